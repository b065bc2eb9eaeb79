// CheckStyle: start generated
package org.renvitia.core.exception;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.RubyLanguage;
import org.renvitia.core.exception.SystemCallErrorNodes.AllocateNode;
import org.renvitia.core.exception.SystemCallErrorNodes.ErrnoNode;
import org.renvitia.core.exception.SystemCallErrorNodes.ErrnoSetNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(SystemCallErrorNodes.class)
public final class SystemCallErrorNodesFactory {

    /**
     * Lists one factory per node class, in the order allocate, errno, errno setter; each entry is
     * that factory's single shared instance.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), ErrnoNodeFactory.getInstance(), ErrnoSetNodeFactory.getInstance());
    }

    @GeneratedBy(AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        /**
         * The only instance: the constructor below is private, so getInstance always answers this
         * one.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        /**
         * One child node, whose value is the receiver, here the class being allocated.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * The node has one way to be built: from a single RubyNode array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is either null or a RubyNode array; for example
            // createNode(new RubyNode[]{ n }) builds a node, while createNode(n) or two arguments
            // throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a new node on every call; only the factory is shared.
         */
        public static AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        @GeneratedBy(AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 is set once the allocate case has been taken; it is volatile because execute
             * reads it without the lock under which executeAndSpecialize writes it.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Filled on the first specializing call, before the state bit is set.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local, so one call works on one consistent state even if
                // another thread specializes the node meanwhile.
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 allocate(RubyClass, RubyLanguage) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    {
                        // Cannot be null here: executeAndSpecialize stores this reference before
                        // it sets the state bit, and the volatile write of the bit makes the
                        // stored reference visible to this read.
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = rubyLanguageReference__.get();
                        return allocate(arguments0Value__, language__);
                    }
                }
                // Reached on the first call or when the receiver is not a RubyClass; leaving
                // compiled code and invalidating it lets the node change its state in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubySystemCallError executeAndSpecialize(Object arguments0Value) {
                // Specializing takes the node's lock, so two threads cannot update state_0_ and
                // the language reference at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Read again under the lock, since another thread may have set the bit after
                // execute read it.
                int state_0 = state_0_;
                try {
                    {
                        RubyLanguage language__ = null;
                        if (arguments0Value instanceof RubyClass) {
                            RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                            LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            language__ = rubyLanguageReference__1.get();
                            // The bit goes in only after the reference above is stored, which is
                            // what the fast path in execute relies on.
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 allocate(RubyClass, RubyLanguage) */;
                            // The lock is released before allocate runs, so allocation never
                            // happens while holding it; setting hasLock to false stops the finally
                            // block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return allocate(arguments0Value_, language__);
                        }
                    }
                    // A receiver that is not a RubyClass, say an Integer, ends here; the exception
                    // carries the child node and the failing value, and the state stays unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // UNINITIALIZED until the first successful call, MONOMORPHIC after, since there is
                // only one case to take.
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Same shape as the allocate factory: one shared instance, a one-child signature, and
     * construction from a single RubyNode array.
     */
    @GeneratedBy(ErrnoNode.class)
    public static final class ErrnoNodeFactory implements NodeFactory<ErrnoNode> {

        private static final ErrnoNodeFactory ERRNO_NODE_FACTORY_INSTANCE = new ErrnoNodeFactory();

        private ErrnoNodeFactory() {
        }

        @Override
        public Class<ErrnoNode> getNodeClass() {
            return ErrnoNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child: the receiver whose errno is read.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ErrnoNode createNode(Object... arguments) {
            // Same argument rule as the allocate factory: exactly one argument, either null or a
            // RubyNode array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ErrnoNode> getInstance() {
            return ERRNO_NODE_FACTORY_INSTANCE;
        }

        public static ErrnoNode create(RubyNode[] arguments) {
            return new ErrnoNodeGen(arguments);
        }

        @GeneratedBy(ErrnoNode.class)
        public static final class ErrnoNodeGen extends ErrnoNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 marks the errno case as taken; unlike the allocate node there is no volatile
             * field and no lock, and the shown code only ever sets the bit.
             */
            @CompilationFinal private int state_0_;

            private ErrnoNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Fast path once specialized and the receiver is a RubySystemCallError; any other
                // receiver falls through to executeAndSpecialize.
                if (state_0 != 0 /* is-state_0 errno(RubySystemCallError) */ && arguments0Value_ instanceof RubySystemCallError) {
                    RubySystemCallError arguments0Value__ = (RubySystemCallError) arguments0Value_;
                    return errno(arguments0Value__);
                }
                // First call, or a wrong receiver: drop to the interpreter and invalidate compiled
                // code before changing state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubySystemCallError) {
                    RubySystemCallError arguments0Value_ = (RubySystemCallError) arguments0Value;
                    // Sets the bit and answers in the same call, so the very first call already
                    // returns the errno.
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 errno(RubySystemCallError) */;
                    return errno(arguments0Value_);
                }
                // For a receiver that is not a RubySystemCallError, for example nil, the call
                // fails here with the child and the value, and the bit is not set.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Same shape as the other two factories, but the node has two children.
     */
    @GeneratedBy(ErrnoSetNode.class)
    public static final class ErrnoSetNodeFactory implements NodeFactory<ErrnoSetNode> {

        private static final ErrnoSetNodeFactory ERRNO_SET_NODE_FACTORY_INSTANCE = new ErrnoSetNodeFactory();

        private ErrnoSetNodeFactory() {
        }

        @Override
        public Class<ErrnoSetNode> getNodeClass() {
            return ErrnoSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the error first, then the new errno value.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ErrnoSetNode createNode(Object... arguments) {
            // Same one-argument rule as the other factories.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ErrnoSetNode> getInstance() {
            return ERRNO_SET_NODE_FACTORY_INSTANCE;
        }

        public static ErrnoSetNode create(RubyNode[] arguments) {
            return new ErrnoSetNodeGen(arguments);
        }

        @GeneratedBy(ErrnoSetNode.class)
        public static final class ErrnoSetNodeGen extends ErrnoSetNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_0_;

            private ErrnoSetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // With a one-element array the second child stays null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // Both children are evaluated, receiver first, before the receiver's type is
                // checked, so the errno expression runs even when the receiver turns out to be
                // wrong.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the receiver is checked; the new errno may be any object.
                if (state_0 != 0 /* is-state_0 setErrno(RubySystemCallError, Object) */ && arguments0Value_ instanceof RubySystemCallError) {
                    RubySystemCallError arguments0Value__ = (RubySystemCallError) arguments0Value_;
                    return setErrno(arguments0Value__, arguments1Value_);
                }
                // First call or a wrong receiver: leave compiled code before specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;
                if (arguments0Value instanceof RubySystemCallError) {
                    RubySystemCallError arguments0Value_ = (RubySystemCallError) arguments0Value;
                    // Marks the case as taken and stores the errno in this same call.
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 setErrno(RubySystemCallError, Object) */;
                    return setErrno(arguments0Value_, arguments1Value);
                }
                // Both children and both values are reported, the errno value included, even
                // though only the first one's type caused the failure.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                // Same cost rule as the other nodes: there is one case, so the node is MONOMORPHIC
                // once the bit is set.
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
