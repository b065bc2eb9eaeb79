/*
 * Builds the executable nodes behind six atomic-reference core methods: allocate, initialize, get,
 * set, getAndSet and compare-and-set. Each nested factory is a stateless singleton that turns an
 * array of child RubyNodes into a node subclass, and getFactories hands all six to the caller. At
 * run time every node evaluates its children, then checks its stateBits. If a specialization is
 * already active and the arguments match its guard, the node calls the matching method directly.
 * Otherwise it drops to the interpreter and calls executeAndSpecialize, which sets the bit for the
 * case it picks, or throws UnsupportedSpecializationException. The allocate and compare-and-set
 * nodes do this under the node lock, because they also fill a cached field.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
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
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Only a holder for the six factories; it keeps no state of its own beyond their static
 * singletons.
 */
@GeneratedBy(AtomicReferenceNodes.class)
public final class AtomicReferenceNodesFactory {

    @GeneratedBy(AtomicReferenceNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AtomicReferenceNodes.AllocateNode> {

        /**
         * Shared by every caller through getInstance; the factory has no fields, so one instance
         * serves all node creations.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(AtomicReferenceNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AtomicReferenceNodes.AllocateNode {

            /**
             * Child that yields the receiver; it is null when the constructor gets a null or empty
             * array, and execute dereferences it unconditionally, so it must be present before the
             * node runs.
             */
            @Child private RubyNode arguments0Node;
            /**
             * Filled lazily by the first call to executeAndSpecialize and never reset; marking it
             * compilation-final lets compiled code treat the reference as a constant.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;
            /**
             * Only bit 0b1 is used here, meaning the RubyClass allocate case is active. Being
             * volatile, a fast-path read that sees the bit also sees the languageReference written
             * before it under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;

            private AllocateNodeGen(RubyNode[] arguments) {
                // Entries past the array length are treated as absent and leave the child null
                // rather than throwing.
                this.arguments0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local so both the guard and the branch taken use the same
                // snapshot even if another thread specializes concurrently.
                int stateBits = this.stateBits;
                // The child is evaluated before the state check, so its side effects happen once
                // on either path; the slow path receives this value instead of re-executing the
                // child.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                // A nonzero state here implies languageReference is already set, because
                // executeAndSpecialize stores it before setting the bit.
                if (stateBits != 0 /* is-active is-cached allocate(RubyClass, RubyLanguage) */ && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass arguments0Value_1_ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue = this.languageReference;
                    RubyLanguage languageValue_ = languageReferenceValue.get();
                    return this.allocate(arguments0Value_1_, languageValue_);
                } else {
                    // Invalidates any compiled code for this node so the state change made next is
                    // seen after recompilation.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Slow path: picks the specialization for the receiver, records it in stateBits and
             * returns allocate's result, or throws when the receiver is not a RubyClass.
             */
            private RubyAtomicReference executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // The lock serializes concurrent specializations of this node so the lazy
                // languageReference store and the state update are not interleaved.
                lock.lock();
                try {
                    int stateBits = this.stateBits;
                    RubyLanguage languageValue = null;
                    if ((arguments0Value instanceof RubyClass)) {
                        RubyClass arguments0Value1_ = (RubyClass) arguments0Value;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue = this.languageReference;
                        // Only the first specialization looks the reference up; later calls reuse
                        // the cached value.
                        if (languageReferenceValue == null) {
                            this.languageReference = languageReferenceValue = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        languageValue = languageReferenceValue.get();
                        // The bit is set after the reference is stored; reversing the order would
                        // let the fast path read a null languageReference.
                        this.stateBits = stateBits = stateBits | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                        // Releases the lock before running allocate so the allocation itself is
                        // not serialized; clearing hasLock stops the finally block from unlocking
                        // a second time.
                        lock.unlock();
                        hasLock = false;
                        return allocate(arguments0Value1_, languageValue);
                    }
                    // Reached for any receiver that is not a RubyClass; the finally block releases
                    // the lock as this exception propagates.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED while no call has specialized the node and MONOMORPHIC once
             * bit 0b1 is set.
             */
            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & 0b1) != 0 /* is-active allocate(RubyClass, RubyLanguage) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.MEGAMORPHIC;
            }
        }

        /**
         * Private so that the singleton from getInstance is the only instance.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public Class<AtomicReferenceNodes.AllocateNode> getNodeClass() {
            return AtomicReferenceNodes.AllocateNode.class;
        }

        /**
         * One RubyNode child, the receiver, in evaluation order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class);
        }

        /**
         * The only accepted construction shape is a single RubyNode array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                                    RubyNode[].class));
        }

        /**
         * Accepts exactly one argument that is a RubyNode array or null; for example
         * createNode(new RubyNode[] {recv}) builds a node, while createNode(a, b) or a non-array
         * argument throws IllegalArgumentException.
         */
        @Override
        public AtomicReferenceNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AtomicReferenceNodes.AllocateNode> getInstance() {
            return AllocateNodeFactory.ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct creation without the argument-shape check done by createNode; a null array
         * produces a node with no child.
         */
        public static AtomicReferenceNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

    }
    @GeneratedBy(AtomicReferenceNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<AtomicReferenceNodes.InitializeNode> {

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        @GeneratedBy(AtomicReferenceNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends AtomicReferenceNodes.InitializeNode {

            /**
             * Child that yields the receiver, expected to be a RubyAtomicReference.
             */
            @Child private RubyNode arguments0Node;
            /**
             * Child that yields the value, which may be NotProvided, Nil or any other object; each
             * case has its own specialization.
             */
            @Child private RubyNode arguments1Node;
            /**
             * Bits 0b1, 0b10 and 0b100 mark the NotProvided, Nil and provided-value cases. Bits
             * are only ever added, so the field grows as new argument kinds are seen. It is not
             * volatile, and this node specializes without a lock, since there is no cached field
             * to publish alongside it.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // With a one-element array the value child stays null, and execute would then fail
                // when it evaluates it.
                this.arguments1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                // Both children run left to right before any dispatch, so their side effects occur
                // once regardless of which path follows.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node.execute(frameValue);
                // The receiver is checked once; the three value cases are then tried in a fixed
                // order, and the first active case whose guard matches wins.
                if (stateBits != 0 /* is-active is-cached initializeNoValue(RubyAtomicReference, NotProvided) || is-active is-cached initializeNil(RubyAtomicReference, Nil) || is-active initializeWithValue(RubyAtomicReference, Object) */ && (arguments0Value_ instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value_;
                    // A value child that yields NotProvided goes to initializeNoValue once bit 0b1
                    // has been set by an earlier call.
                    if ((stateBits & 0b1) != 0 /* is-active is-cached initializeNoValue(RubyAtomicReference, NotProvided) */ && (arguments1Value_ instanceof NotProvided)) {
                        NotProvided arguments1Value1_ = (NotProvided) arguments1Value_;
                        return this.initializeNoValue(arguments0Value1_, arguments1Value1_);
                    }
                    // A Nil value goes to initializeNil, but only if that case was seen before;
                    // otherwise it falls through to the slow path.
                    if ((stateBits & 0b10) != 0 /* is-active is-cached initializeNil(RubyAtomicReference, Nil) */ && (arguments1Value_ instanceof Nil)) {
                        Nil arguments1Value1_ = (Nil) arguments1Value_;
                        return this.initializeNil(arguments0Value1_, arguments1Value1_);
                    }
                    // The general case requires a value that is neither nil per RubyGuards nor
                    // NotProvided, so it never overlaps the two cases above.
                    if ((stateBits & 0b100) != 0 /* is-active initializeWithValue(RubyAtomicReference, Object) */ && !(RubyGuards.isNil(arguments1Value_)) && RubyGuards.wasProvided(arguments1Value_)) {
                        return this.initializeWithValue(arguments0Value1_, arguments1Value_);
                    }
                }
                // Reached when no active case matches; for example, a node that has seen only Nil
                // has state 0b10, and an integer value then misses every check and lands here.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tests the same three cases in the same order as execute. The first match ORs in its
             * bit and calls its method; in the example above, 0b10 becomes 0b110 and
             * initializeWithValue runs.
             */
            private RubyAtomicReference executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int stateBits = this.stateBits;
                if ((arguments0Value instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value;
                    if ((arguments1Value instanceof NotProvided)) {
                        NotProvided arguments1Value1_ = (NotProvided) arguments1Value;
                        this.stateBits = stateBits = stateBits | 0b1 /* add-active initializeNoValue(RubyAtomicReference, NotProvided) */;
                        return this.initializeNoValue(arguments0Value1_, arguments1Value1_);
                    } else if ((arguments1Value instanceof Nil)) {
                        Nil arguments1Value2_ = (Nil) arguments1Value;
                        this.stateBits = stateBits = stateBits | 0b10 /* add-active initializeNil(RubyAtomicReference, Nil) */;
                        return this.initializeNil(arguments0Value1_, arguments1Value2_);
                    } else if (!(RubyGuards.isNil(arguments1Value)) && RubyGuards.wasProvided(arguments1Value)) {
                        this.stateBits = stateBits = stateBits | 0b100 /* add-active initializeWithValue(RubyAtomicReference, Object) */;
                        return this.initializeWithValue(arguments0Value1_, arguments1Value);
                    }
                }
                // Thrown for a receiver that is not a RubyAtomicReference, or for a value that
                // fits none of the three guards.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
            }

            /**
             * The mask isolates the state bits; exactly one set bit means MONOMORPHIC. For example
             * 0b100 is MONOMORPHIC, while 0b110 is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & 0b11111) == 0b1 /* is-single-active initializeNoValue(RubyAtomicReference, NotProvided) */ || (stateBits & 0b11111) == 0b10 /* is-single-active initializeNil(RubyAtomicReference, Nil) */ || (stateBits & 0b11111) == 0b100 /* is-single-active initializeWithValue(RubyAtomicReference, Object) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Private so that the singleton from getInstance is the only instance.
         */
        private InitializeNodeFactory() {
        }

        @Override
        public Class<AtomicReferenceNodes.InitializeNode> getNodeClass() {
            return AtomicReferenceNodes.InitializeNode.class;
        }

        /**
         * Two RubyNode children, the receiver and the value, in evaluation order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                                    RubyNode[].class));
        }

        /**
         * Same shape rule as the other factories: exactly one RubyNode array or null, otherwise
         * IllegalArgumentException.
         */
        @Override
        public AtomicReferenceNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AtomicReferenceNodes.InitializeNode> getInstance() {
            return InitializeNodeFactory.INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds the node directly; missing array entries leave the matching children null.
         */
        public static AtomicReferenceNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

    }
    @GeneratedBy(AtomicReferenceNodes.GetNode.class)
    public static final class GetNodeFactory implements NodeFactory<AtomicReferenceNodes.GetNode> {

        private static final GetNodeFactory GET_NODE_FACTORY_INSTANCE = new GetNodeFactory();

        @GeneratedBy(AtomicReferenceNodes.GetNode.class)
        public static final class GetNodeGen extends AtomicReferenceNodes.GetNode {

            /**
             * Child that yields the receiver whose current value is read.
             */
            @Child private RubyNode arguments0Node;
            /**
             * Only bit 0b1 is used, marking the RubyAtomicReference case; no lock is taken, since
             * no cached field depends on it.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private GetNodeGen(RubyNode[] arguments) {
                this.arguments0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                // The child runs once here; its value is reused by the slow path rather than
                // recomputed.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                // Fast path needs both an active state and a RubyAtomicReference receiver; any
                // other receiver takes the slow path and then throws.
                if (stateBits != 0 /* is-active is-cached get(RubyAtomicReference) */ && (arguments0Value_ instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value_;
                    return this.get(arguments0Value1_);
                } else {
                    // Invalidates compiled code so the state change that follows takes effect.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Records the single case on first use and returns get's result; the bit is set before
             * the call, so a throwing get still leaves the node specialized.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int stateBits = this.stateBits;
                if ((arguments0Value instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value;
                    this.stateBits = stateBits = stateBits | 0b1 /* add-active get(RubyAtomicReference) */;
                    return this.get(arguments0Value1_);
                }
                // Any receiver that is not a RubyAtomicReference ends here with the child and the
                // value attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node}, arguments0Value);
            }

            /**
             * 0 means never run, and bit 0b1 means the one case is active.
             */
            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & 0b1) != 0 /* is-active get(RubyAtomicReference) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.MEGAMORPHIC;
            }
        }

        /**
         * Private so that the singleton from getInstance is the only instance.
         */
        private GetNodeFactory() {
        }

        @Override
        public Class<AtomicReferenceNodes.GetNode> getNodeClass() {
            return AtomicReferenceNodes.GetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                                    RubyNode[].class));
        }

        /**
         * Exactly one RubyNode array or null is accepted; any other shape throws
         * IllegalArgumentException.
         */
        @Override
        public AtomicReferenceNodes.GetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AtomicReferenceNodes.GetNode> getInstance() {
            return GetNodeFactory.GET_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct construction; a null array gives a node with no receiver child.
         */
        public static AtomicReferenceNodes.GetNode create(RubyNode[] arguments) {
            return new GetNodeGen(arguments);
        }

    }
    @GeneratedBy(AtomicReferenceNodes.SetNode.class)
    public static final class SetNodeFactory implements NodeFactory<AtomicReferenceNodes.SetNode> {

        private static final SetNodeFactory SET_NODE_FACTORY_INSTANCE = new SetNodeFactory();

        @GeneratedBy(AtomicReferenceNodes.SetNode.class)
        public static final class SetNodeGen extends AtomicReferenceNodes.SetNode {

            /**
             * Child that yields the receiver to be written.
             */
            @Child private RubyNode arguments0Node;
            /**
             * Child that yields the new value; any object is accepted, since only the receiver is
             * type-checked.
             */
            @Child private RubyNode arguments1Node;
            /**
             * Bit 0b1 marks the single RubyAtomicReference case; it is set without a lock.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private SetNodeGen(RubyNode[] arguments) {
                this.arguments0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                // The receiver child runs before the value child, so any side effects keep that
                // order.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node.execute(frameValue);
                // Only the receiver is guarded; the value reaches set unchanged whatever its type.
                if (stateBits != 0 /* is-active is-cached set(RubyAtomicReference, Object) */ && (arguments0Value_ instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value_;
                    return this.set(arguments0Value1_, arguments1Value_);
                } else {
                    // Invalidates compiled code before the slow path rewrites the state.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Sets the bit and then performs the write, returning set's result; the value is not
             * checked on this path either.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int stateBits = this.stateBits;
                if ((arguments0Value instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value;
                    this.stateBits = stateBits = stateBits | 0b1 /* add-active set(RubyAtomicReference, Object) */;
                    return this.set(arguments0Value1_, arguments1Value);
                }
                // Thrown only for a receiver that is not a RubyAtomicReference.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
            }

            /**
             * Two reachable outcomes: UNINITIALIZED before the first call, MONOMORPHIC after it.
             */
            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & 0b1) != 0 /* is-active set(RubyAtomicReference, Object) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.MEGAMORPHIC;
            }
        }

        /**
         * Private so that the singleton from getInstance is the only instance.
         */
        private SetNodeFactory() {
        }

        @Override
        public Class<AtomicReferenceNodes.SetNode> getNodeClass() {
            return AtomicReferenceNodes.SetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                                    RubyNode[].class));
        }

        /**
         * Exactly one RubyNode array or null is accepted; any other shape throws
         * IllegalArgumentException.
         */
        @Override
        public AtomicReferenceNodes.SetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AtomicReferenceNodes.SetNode> getInstance() {
            return SetNodeFactory.SET_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct construction with no check of the array shape.
         */
        public static AtomicReferenceNodes.SetNode create(RubyNode[] arguments) {
            return new SetNodeGen(arguments);
        }

    }
    @GeneratedBy(AtomicReferenceNodes.GetAndSetNode.class)
    public static final class GetAndSetNodeFactory implements NodeFactory<AtomicReferenceNodes.GetAndSetNode> {

        private static final GetAndSetNodeFactory GET_AND_SET_NODE_FACTORY_INSTANCE = new GetAndSetNodeFactory();

        @GeneratedBy(AtomicReferenceNodes.GetAndSetNode.class)
        public static final class GetAndSetNodeGen extends AtomicReferenceNodes.GetAndSetNode {

            /**
             * Child that yields the receiver whose value is swapped.
             */
            @Child private RubyNode arguments0Node;
            /**
             * Child that yields the replacement value; it is passed through without any type
             * guard.
             */
            @Child private RubyNode arguments1Node;
            /**
             * Bit 0b1 marks the single RubyAtomicReference case, set without locking.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private GetAndSetNodeGen(RubyNode[] arguments) {
                this.arguments0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                // Both children are evaluated before dispatch, receiver first, so each runs
                // exactly once per call.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node.execute(frameValue);
                // Only the receiver type decides the path; getAndSet gets the replacement value as
                // is.
                if (stateBits != 0 /* is-active is-cached getAndSet(RubyAtomicReference, Object) */ && (arguments0Value_ instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value_;
                    return this.getAndSet(arguments0Value1_, arguments1Value_);
                } else {
                    // Invalidates compiled code before the slow path rewrites the state.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_, arguments1Value_);
                }
            }

            /**
             * Sets the bit, then returns getAndSet's result; a non-atomic receiver throws instead.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int stateBits = this.stateBits;
                if ((arguments0Value instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value;
                    this.stateBits = stateBits = stateBits | 0b1 /* add-active getAndSet(RubyAtomicReference, Object) */;
                    return this.getAndSet(arguments0Value1_, arguments1Value);
                }
                // The exception carries both children and both evaluated values for error
                // reporting.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
            }

            /**
             * 0 maps to UNINITIALIZED and bit 0b1 maps to MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & 0b1) != 0 /* is-active getAndSet(RubyAtomicReference, Object) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.MEGAMORPHIC;
            }
        }

        /**
         * Private so that the singleton from getInstance is the only instance.
         */
        private GetAndSetNodeFactory() {
        }

        @Override
        public Class<AtomicReferenceNodes.GetAndSetNode> getNodeClass() {
            return AtomicReferenceNodes.GetAndSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                                    RubyNode[].class));
        }

        /**
         * Exactly one RubyNode array or null is accepted; any other shape throws
         * IllegalArgumentException.
         */
        @Override
        public AtomicReferenceNodes.GetAndSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AtomicReferenceNodes.GetAndSetNode> getInstance() {
            return GetAndSetNodeFactory.GET_AND_SET_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct construction; a short array leaves the later children null.
         */
        public static AtomicReferenceNodes.GetAndSetNode create(RubyNode[] arguments) {
            return new GetAndSetNodeGen(arguments);
        }

    }
    @GeneratedBy(AtomicReferenceNodes.CompareAndSetReferenceNode.class)
    public static final class CompareAndSetReferenceNodeFactory implements NodeFactory<AtomicReferenceNodes.CompareAndSetReferenceNode> {

        private static final CompareAndSetReferenceNodeFactory COMPARE_AND_SET_REFERENCE_NODE_FACTORY_INSTANCE = new CompareAndSetReferenceNodeFactory();

        @GeneratedBy(AtomicReferenceNodes.CompareAndSetReferenceNode.class)
        public static final class CompareAndSetReferenceNodeGen extends AtomicReferenceNodes.CompareAndSetReferenceNode {

            /**
             * Child that yields the receiver, expected to be a RubyAtomicReference.
             */
            @Child private RubyNode arguments0Node;
            /**
             * Child that yields the value whose primitive-ness, per RubyGuards.isPrimitive, picks
             * the specialization.
             */
            @Child private RubyNode arguments1Node;
            /**
             * Child that yields the third value, passed unchanged to whichever compare-and-set
             * method runs.
             */
            @Child private RubyNode arguments2Node;
            /**
             * Created and adopted only when the primitive case is first specialized, then handed
             * to compareAndSetPrimitive on every later call; until then it is null.
             */
            @Child private BasicObjectNodes.ReferenceEqualNode equalNode;
            /**
             * Bit 0b1 is the primitive case and 0b10 the reference case. Being volatile, a
             * fast-path read that sees bit 0b1 also sees the equalNode stored before it under the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;

            private CompareAndSetReferenceNodeGen(RubyNode[] arguments) {
                this.arguments0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2Node = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.stateBits;
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node.execute(frameValue);
                // All three children run in order before dispatch, so side effects happen once
                // even when the slow path follows.
                Object arguments2Value_ = this.arguments2Node.execute(frameValue);
                if (stateBits != 0 /* is-active is-cached compareAndSetPrimitive(RubyAtomicReference, Object, Object, ReferenceEqualNode) || is-active compareAndSetReference(RubyAtomicReference, Object, Object) */ && (arguments0Value_ instanceof RubyAtomicReference)) {
                    RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value_;
                    // The two guards are exact complements on the second argument, so once both
                    // bits are set every RubyAtomicReference receiver matches one of them.
                    if ((stateBits & 0b1) != 0 /* is-active is-cached compareAndSetPrimitive(RubyAtomicReference, Object, Object, ReferenceEqualNode) */ && RubyGuards.isPrimitive(arguments1Value_)) {
                        // Uses the cached equalNode; this is non-null here, because the bit is
                        // only set after the node is inserted.
                        return this.compareAndSetPrimitive(arguments0Value1_, arguments1Value_, arguments2Value_, this.equalNode);
                    }
                    if ((stateBits & 0b10) != 0 /* is-active compareAndSetReference(RubyAtomicReference, Object, Object) */ && !RubyGuards.isPrimitive(arguments1Value_)) {
                        return this.compareAndSetReference(arguments0Value1_, arguments1Value_, arguments2Value_);
                    }
                }
                // Reached when the case needed is not yet active; for example, state 0b1 with a
                // non-primitive second argument comes here, and the slow path turns it into 0b11.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Returns the boolean from the chosen compare-and-set method. Specialization happens
             * under the node lock because it may insert the equalNode child as well as update
             * stateBits.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Unlike execute, this does not consult the current bits when choosing; it
                    // picks purely from the argument types and ORs in the matching bit.
                    int stateBits = this.stateBits;
                    if ((arguments0Value instanceof RubyAtomicReference)) {
                        RubyAtomicReference arguments0Value1_ = (RubyAtomicReference) arguments0Value;
                        if (RubyGuards.isPrimitive(arguments1Value)) {
                            // insert adopts the new equality node into this node's tree; storing
                            // it before setting bit 0b1 keeps the fast path from reading a null
                            // equalNode.
                            this.equalNode = this.insert((BasicObjectNodes.ReferenceEqualNode.create()));
                            this.stateBits = stateBits = stateBits | 0b1 /* add-active compareAndSetPrimitive(RubyAtomicReference, Object, Object, ReferenceEqualNode) */;
                            // The lock is released before the comparison runs so the atomic
                            // operation is not serialized behind other specializations; hasLock
                            // stops a second unlock in finally.
                            lock.unlock();
                            hasLock = false;
                            return compareAndSetPrimitive(arguments0Value1_, arguments1Value, arguments2Value, this.equalNode);
                        } else if (!(RubyGuards.isPrimitive(arguments1Value))) {
                            this.stateBits = stateBits = stateBits | 0b10 /* add-active compareAndSetReference(RubyAtomicReference, Object, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return compareAndSetReference(arguments0Value1_, arguments1Value, arguments2Value);
                        }
                    }
                    // In practice only a receiver that is not a RubyAtomicReference gets here; the
                    // finally block then releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node, this.arguments2Node}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Mask 0b11 covers both cases: exactly one bit set, such as 0b10, is MONOMORPHIC,
             * while 0b11 is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int stateBits = this.stateBits;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & 0b11) == 0b1 /* is-single-active compareAndSetPrimitive(RubyAtomicReference, Object, Object, ReferenceEqualNode) */ || (stateBits & 0b11) == 0b10 /* is-single-active compareAndSetReference(RubyAtomicReference, Object, Object) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Private so that the singleton from getInstance is the only instance.
         */
        private CompareAndSetReferenceNodeFactory() {
        }

        @Override
        public Class<AtomicReferenceNodes.CompareAndSetReferenceNode> getNodeClass() {
            return AtomicReferenceNodes.CompareAndSetReferenceNode.class;
        }

        /**
         * Three RubyNode children: the receiver followed by the two values, in evaluation order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(
                                    RubyNode[].class));
        }

        /**
         * Exactly one RubyNode array or null is accepted; any other shape throws
         * IllegalArgumentException.
         */
        @Override
        public AtomicReferenceNodes.CompareAndSetReferenceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AtomicReferenceNodes.CompareAndSetReferenceNode> getInstance() {
            return CompareAndSetReferenceNodeFactory.COMPARE_AND_SET_REFERENCE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct construction; missing array entries leave the matching children null.
         */
        public static AtomicReferenceNodes.CompareAndSetReferenceNode create(RubyNode[] arguments) {
            return new CompareAndSetReferenceNodeGen(arguments);
        }

    }
    /**
     * Lists the six singletons in a fixed order: allocate, initialize, get, set, getAndSet, then
     * compare-and-set. Repeated calls return a new fixed-size list that holds the same factory
     * instances.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), GetNodeFactory.getInstance(), SetNodeFactory.getInstance(), GetAndSetNodeFactory.getInstance(), CompareAndSetReferenceNodeFactory.getInstance());
    }
}
