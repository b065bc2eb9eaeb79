/*
 * Builds the Truffle nodes that allocate, wait on, signal and broadcast a ConditionVariable. Each
 * nested NodeFactory is a singleton that checks the create arguments and wraps the child RubyNode
 * array in a node subclass. Each node evaluates its children first, then runs the handler whose
 * bit is set in state_, provided the values have the types that handler needs. Otherwise it calls
 * transferToInterpreterAndInvalidate and passes the computed values to executeAndSpecialize, which
 * either sets a bit and runs the handler or throws UnsupportedSpecializationException. getCost
 * reads the same bits to report how many handlers are active.
 */
package org.renvitia.core.mutex;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds only static nested factories; getFactories is the one place that gathers all four.
 */
@GeneratedBy(ConditionVariableNodes.class)
public final class ConditionVariableNodesFactory {

    /**
     * Lists the four factory singletons in a fixed order: allocate, wait, signal, broadcast.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubyContextSourceNode>> asList(AllocateNodeFactory.getInstance(), WaitNodeFactory.getInstance(), SignalNodeFactory.getInstance(), BroadCastNodeFactory.getInstance());
    }

    /**
     * Factory for the allocate node, which takes one child and runs allocate only when that child
     * yields a RubyClass.
     */
    @GeneratedBy(ConditionVariableNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ConditionVariableNodes.AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public ConditionVariableNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode array. Any other shape, such
            // as two arguments or a bare RubyNode, raises IllegalArgumentException.
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]) )) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ConditionVariableNodes.AllocateNode> getNodeClass() {
            return ConditionVariableNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child is executed per call, and its value is tested against RubyClass.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor form takes the whole RubyNode array, matching create below.
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<ConditionVariableNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static ConditionVariableNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        /**
         * Node that caches the language reference and records in bit 0 of state_ that the
         * RubyClass case has been seen.
         */
        @GeneratedBy(ConditionVariableNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ConditionVariableNodes.AllocateNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Zero until the first RubyClass argument, then 1. It is volatile and written only
             * under the node lock in executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Looked up once, under the lock, on the first specialization. The fast path reuses it
             * without a null check because bit 0 is set only after it is stored.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode[] arguments) {
                // Takes element 0 only; a null or empty array leaves the child null.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child runs before the state check, so its value is computed once per call
                // even when the slow path is taken.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path needs a nonzero state and a RubyClass value. Anything else, including
                // every first call, falls through.
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(arguments0Value__, language__);
                }
                // Leaves compiled code and invalidates it, because the slow path may change
                // state_, which is marked CompilationFinal.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyConditionVariable executeAndSpecialize(Object arguments0Value) {
                // The node lock serializes specialization among threads that share this node.
                Lock lock = getLock();
                // Records whether finally must still unlock, since the success path unlocks early.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyClass) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // The first specialization stores the reference before the state bit
                            // is set below.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = (RubyLanguage) rubyLanguageReference__.get();
                        // The bit is set while the lock is still held; any later execute that
                        // reads it takes the fast path.
                        this.state_ = state = state | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                        // allocate runs after the lock is released, so the node lock is not held
                        // during allocation.
                        lock.unlock();
                        hasLock = false;
                        return allocate(arguments0Value_, language__);
                    }
                    // Any value that is not a RubyClass, nil for example, reaches here with the
                    // lock held, and finally releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // This node has only two states: 0 before any specialization and 1 after.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

    }

    /**
     * Factory for the wait node behind the condition_variable_wait primitive. It takes three
     * children: the condition variable, the mutex and the timeout.
     */
    @GeneratedBy(ConditionVariableNodes.WaitNode.class)
    public static final class WaitNodeFactory implements NodeFactory<ConditionVariableNodes.WaitNode> {

        private WaitNodeFactory() {
        }

        @Override
        public ConditionVariableNodes.WaitNode createNode(Object... arguments) {
            // Same shape check as the other factories: one argument, either null or a RubyNode
            // array.
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]) )) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ConditionVariableNodes.WaitNode> getNodeClass() {
            return ConditionVariableNodes.WaitNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children are executed per call, in array order.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<ConditionVariableNodes.WaitNode> getInstance() {
            return WAIT_NODE_FACTORY_INSTANCE;
        }

        public static ConditionVariableNodes.WaitNode create(RubyNode[] arguments) {
            return new WaitNodeGen(arguments);
        }

        /**
         * Node with two handlers: noTimeout for a nil timeout and withTimeout for a timeout
         * convertible to long. Each handler owns its own thread-lookup child and error profile.
         */
        @GeneratedBy(ConditionVariableNodes.WaitNode.class)
        public static final class WaitNodeGen extends ConditionVariableNodes.WaitNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            /**
             * Bit 0 marks noTimeout active, bit 1 marks withTimeout, and bits 2 to 5 hold the
             * timeout's implicit-cast code recorded by withTimeout. For example, cast code 1 gives
             * 0b10 | 1 << 2 = 0b110.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Created and adopted only when noTimeout is first specialized; null until then.
             */
            @Node.Child private GetCurrentRubyThreadNode noTimeout_getCurrentRubyThreadNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile noTimeout_errorProfile_;
            /**
             * The withTimeout counterpart of the pair above, so each handler keeps a separate
             * child node and profile.
             */
            @Node.Child private GetCurrentRubyThreadNode withTimeout_getCurrentRubyThreadNode_;
            @CompilerDirectives.CompilationFinal private BranchProfile withTimeout_errorProfile_;

            private WaitNodeGen(RubyNode[] arguments) {
                // Missing array elements leave the matching child null; a full call passes three.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run, in order, before any type test. On a miss their values
                // go unchanged to executeAndSpecialize.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Both handlers need a RubyConditionVariable and then a RubyMutex; a miss on
                // either goes to the slow path.
                if ((state & 0b11) != 0 /* is-active */ && arguments0Value_ instanceof RubyConditionVariable) {
                    RubyConditionVariable arguments0Value__ = (RubyConditionVariable) arguments0Value_;
                    if (arguments1Value_ instanceof RubyMutex) {
                        RubyMutex arguments1Value__ = (RubyMutex) arguments1Value_;
                        // Nil is tested first, so a nil timeout never goes through the long
                        // conversion.
                        if ((state & 0b1) != 0 /* is-active noTimeout(RubyConditionVariable, RubyMutex, Nil, GetCurrentRubyThreadNode, BranchProfile) */ && arguments2Value_ instanceof Nil) {
                            Nil arguments2Value__ = (Nil) arguments2Value_;
                            return noTimeout(arguments0Value__, arguments1Value__, arguments2Value__, this.noTimeout_getCurrentRubyThreadNode_, this.noTimeout_errorProfile_);
                        }
                        // Masking the state and shifting it right by 2 recovers the saved cast
                        // code: with state 0b110, (0b110 & 0b111100) >>> 2 = 1. Only values that
                        // this code accepts take this path.
                        if ((state & 0b10) != 0 /* is-active withTimeout(RubyConditionVariable, RubyMutex, long, GetCurrentRubyThreadNode, BranchProfile) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments2Value_)) {
                            long arguments2Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments2Value_);
                            return withTimeout(arguments0Value__, arguments1Value__, arguments2Value__, this.withTimeout_getCurrentRubyThreadNode_, this.withTimeout_errorProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Tries the handlers in the same order as execute, under the node lock. It creates the
             * chosen handler's child and profile before setting that handler's bit.
             */
            private RubyConditionVariable executeAndSpecialize(Object arguments0Value, Object arguments1Value,
                            Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyConditionVariable) {
                        RubyConditionVariable arguments0Value_ = (RubyConditionVariable) arguments0Value;
                        if (arguments1Value instanceof RubyMutex) {
                            RubyMutex arguments1Value_ = (RubyMutex) arguments1Value;
                            if (arguments2Value instanceof Nil) {
                                Nil arguments2Value_ = (Nil) arguments2Value;
                                // insert adopts the new thread-lookup node as a child of this node
                                // before it is stored.
                                this.noTimeout_getCurrentRubyThreadNode_ = super.insert((org.renvitia.core.thread.GetCurrentRubyThreadNode.create()));
                                this.noTimeout_errorProfile_ = BranchProfile.create();
                                // Written after the child and profile, and state_ is volatile, so
                                // a thread that reads this bit also sees those fields.
                                this.state_ = state = state | 0b1 /* add active noTimeout(RubyConditionVariable, RubyMutex, Nil, GetCurrentRubyThreadNode, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return noTimeout(arguments0Value_, arguments1Value_, arguments2Value_, this.noTimeout_getCurrentRubyThreadNode_, this.noTimeout_errorProfile_);
                            }
                            int arguments2ImplicitCast_0_;
                            // specializeImplicitLong returns 0 when the value cannot be taken as a
                            // long. A nonzero code therefore both selects withTimeout and is the
                            // value stored.
                            if ((((arguments2ImplicitCast_0_) = RubyTypesGen.specializeImplicitLong(arguments2Value))) != 0) {
                                long arguments2Value_ = RubyTypesGen.asImplicitLong(arguments2ImplicitCast_0_, arguments2Value);
                                this.withTimeout_getCurrentRubyThreadNode_ = super.insert((org.renvitia.core.thread.GetCurrentRubyThreadNode.create()));
                                this.withTimeout_errorProfile_ = BranchProfile.create();
                                // OR keeps any cast bits already present in bits 2 to 5 rather
                                // than replacing them.
                                state = state | (arguments2ImplicitCast_0_ << 2) /* add entry withTimeout(RubyConditionVariable, RubyMutex, long, GetCurrentRubyThreadNode, BranchProfile) */;
                                // The active bit is added last, in the single volatile write that
                                // publishes the cast code and the new fields.
                                this.state_ = state = state | 0b10 /* add active withTimeout(RubyConditionVariable, RubyMutex, long, GetCurrentRubyThreadNode, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return withTimeout(arguments0Value_, arguments1Value_, arguments2Value_, this.withTimeout_getCurrentRubyThreadNode_, this.withTimeout_errorProfile_);
                            }
                        }
                    }
                    // Reached with the lock held for a wrong receiver, a second value that is not
                    // a RubyMutex, or a timeout that is neither nil nor convertible to long.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so zero means exactly one handler is
                    // active: 0b01 or 0b10 is monomorphic and 0b11 is polymorphic.
                    if ((((state & 0b11) & ((state & 0b11) - 1)) == 0)) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final WaitNodeFactory WAIT_NODE_FACTORY_INSTANCE = new WaitNodeFactory();

    }

    /**
     * Factory for the signal node, which takes one child and accepts only a RubyConditionVariable.
     */
    @GeneratedBy(ConditionVariableNodes.SignalNode.class)
    public static final class SignalNodeFactory implements NodeFactory<ConditionVariableNodes.SignalNode> {

        private SignalNodeFactory() {
        }

        @Override
        public ConditionVariableNodes.SignalNode createNode(Object... arguments) {
            // Same single-argument check as the allocate and wait factories.
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]) )) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ConditionVariableNodes.SignalNode> getNodeClass() {
            return ConditionVariableNodes.SignalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<ConditionVariableNodes.SignalNode> getInstance() {
            return SIGNAL_NODE_FACTORY_INSTANCE;
        }

        public static ConditionVariableNodes.SignalNode create(RubyNode[] arguments) {
            return new SignalNodeGen(arguments);
        }

        @GeneratedBy(ConditionVariableNodes.SignalNode.class)
        public static final class SignalNodeGen extends ConditionVariableNodes.SignalNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Not volatile, and set below without the node lock, unlike in the allocate and wait
             * nodes. Its only transition is from 0 to 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private SignalNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path for a RubyConditionVariable once bit 0 is set; the first call always
                // takes the slow path.
                if (state != 0 /* is-active signal(RubyConditionVariable) */ && arguments0Value_ instanceof RubyConditionVariable) {
                    RubyConditionVariable arguments0Value__ = (RubyConditionVariable) arguments0Value_;
                    return signal(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Takes no lock: its only change is setting bit 0 before signal runs.
             */
            private RubyConditionVariable executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyConditionVariable) {
                    RubyConditionVariable arguments0Value_ = (RubyConditionVariable) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active signal(RubyConditionVariable) */;
                    return signal(arguments0Value_);
                }
                // Any value that is not a RubyConditionVariable ends here as
                // UnsupportedSpecializationException naming the single child.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        private static final SignalNodeFactory SIGNAL_NODE_FACTORY_INSTANCE = new SignalNodeFactory();

    }

    /**
     * Factory for the broadcast node. It mirrors the signal factory but calls broadcast.
     */
    @GeneratedBy(ConditionVariableNodes.BroadCastNode.class)
    public static final class BroadCastNodeFactory implements NodeFactory<ConditionVariableNodes.BroadCastNode> {

        private BroadCastNodeFactory() {
        }

        @Override
        public ConditionVariableNodes.BroadCastNode createNode(Object... arguments) {
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]) )) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ConditionVariableNodes.BroadCastNode> getNodeClass() {
            return ConditionVariableNodes.BroadCastNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        public static NodeFactory<ConditionVariableNodes.BroadCastNode> getInstance() {
            return BROAD_CAST_NODE_FACTORY_INSTANCE;
        }

        public static ConditionVariableNodes.BroadCastNode create(RubyNode[] arguments) {
            return new BroadCastNodeGen(arguments);
        }

        @GeneratedBy(ConditionVariableNodes.BroadCastNode.class)
        public static final class BroadCastNodeGen extends ConditionVariableNodes.BroadCastNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Same as in the signal node: 0 until the first RubyConditionVariable, then 1, set
             * without the lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private BroadCastNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active broadcast(RubyConditionVariable) */ && arguments0Value_ instanceof RubyConditionVariable) {
                    RubyConditionVariable arguments0Value__ = (RubyConditionVariable) arguments0Value_;
                    return broadcast(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // As in the other nodes, the slow path receives the value already computed, so the
                // child does not run twice.
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyConditionVariable executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyConditionVariable) {
                    RubyConditionVariable arguments0Value_ = (RubyConditionVariable) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active broadcast(RubyConditionVariable) */;
                    return broadcast(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With one handler, the cost can only be uninitialized or monomorphic.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        /**
         * Single shared instance returned by getInstance and listed by getFactories; the private
         * constructor means no other instance is made.
         */
        private static final BroadCastNodeFactory BROAD_CAST_NODE_FACTORY_INSTANCE = new BroadCastNodeFactory();

    }
}
