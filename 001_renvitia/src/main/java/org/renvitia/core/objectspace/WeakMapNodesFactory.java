/*
 * Builds the Truffle nodes for ten weak-map core methods: allocation, size, membership, index read
 * and write, keys, values and three iterators. getFactories hands out one shared NodeFactory per
 * method; a factory checks the arguments given to createNode and constructs its nested node class,
 * which keeps the argument expressions as child nodes. At run time a node evaluates its children,
 * then tests bits in its state_0_ field that record which argument types it has already accepted.
 * A match calls the inherited operation directly; a miss leaves compiled code, records the new
 * case in executeAndSpecialize, or throws UnsupportedSpecializationException. getCost reads the
 * same bits to report how far the node has specialized.
 */
package org.renvitia.core.objectspace;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

/**
 * Holds no fields of its own; the nested factory and node classes are static, so they can be used
 * without an instance of this class.
 */
@GeneratedBy(WeakMapNodes.class)
public final class WeakMapNodesFactory {

    /**
     * Arrays.asList returns a new fixed-size list on every call, so a caller cannot add or remove
     * factories through it; callers receive the factories in the order written here.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(
        AllocateNodeFactory.getInstance(),
        SizeNodeFactory.getInstance(),
        MemberNodeFactory.getInstance(),
        GetIndexNodeFactory.getInstance(),
        SetIndexNodeFactory.getInstance(),
        KeysNodeFactory.getInstance(),
        ValuesNodeFactory.getInstance(),
        EachKeyNodeFactory.getInstance(),
        EachValueNodeFactory.getInstance(),
        EachNodeFactory.getInstance());
    }

    /**
     * Factory for the allocation node. It has no instance fields, so the one object returned by
     * getInstance can be shared between call sites.
     */
    @GeneratedBy(WeakMapNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<WeakMapNodes.AllocateNode> {

        /**
         * Private, so ALLOCATE_NODE_FACTORY_INSTANCE is the one instance this class creates.
         */
        private AllocateNodeFactory() {

        }

        /**
         * Reports the abstract declared node type, not the concrete AllocateNodeGen subclass that
         * createNode instantiates.
         */
        @Override
        public Class<WeakMapNodes.AllocateNode> getNodeClass() {
            return WeakMapNodes.AllocateNode.class;
        }

        /**
         * Lists one RubyNode per child that execute evaluates; this node has a single operand,
         * which is expected to yield a RubyClass.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * One inner list per accepted constructor shape, naming its parameter types; the only
         * shape here takes one RubyNode, matching create(RubyNode).
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        /**
         * Reflective entry point: it checks the varargs shape before casting, so a wrong count or
         * type fails with IllegalArgumentException rather than ClassCastException. Example:
         * createNode(node) builds a node, while createNode(node, node) and createNode() both
         * throw.
         */
        @Override
        public WeakMapNodes.AllocateNode createNode(Object... arguments) {
            // A null argument passes this test, because a null reference casts to RubyNode without
            // error, and it is handed on to the constructor unchanged.
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode))) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Built eagerly when the class is initialized, so getInstance returns this same object on
         * every call without a null check.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        public static NodeFactory<WeakMapNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed shortcut that skips the shape checks of createNode and builds a fresh node on
         * every call.
         */
        public static WeakMapNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * Concrete allocation node. It has one specialization, an operand that evaluates to a
         * RubyClass, and it also needs the RubyLanguage instance, whose reference it looks up once
         * and caches.
         */
        @GeneratedBy(WeakMapNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends WeakMapNodes.AllocateNode {

            @Child private RubyNode operand;
            /**
             * Bit 0b1 means the RubyClass case is enabled; zero means the slow path has not yet
             * succeeded. It is volatile here, and it is written only while the lock is held in
             * executeAndSpecialize but read without the lock in execute and getCost.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Null until the first slow-path run stores it, then treated as a constant by compiled
             * code; it is non-null whenever bit 0b1 is set, since the reference is stored before
             * the state is written.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;

            /**
             * Private; instances come from create or createNode.
             */
            private AllocateNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            /**
             * Returns the child given to the constructor, or null if createNode received null.
             */
            @Override
            public RubyNode getOperand() {
                return this.operand;
            }


            /**
             * Fast path. The operand is evaluated once, before any state test, so its side effects
             * happen once even when the call falls through to the slow path, which receives the
             * computed value instead of re-running the child.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                // A single read of the volatile field into a local gives the test below one
                // consistent snapshot.
                int state_0 = state_0_;

                Object operandValue_ = this.operand.execute(frameValue);
                // Both tests are needed: the bit says the case is enabled, and the instanceof
                // catches a later call whose operand is not a class, which then goes to the slow
                // path and fails there.
                if ((state_0 & 0b1) != 0 /* is-state_0 allocate(RubyClass, RubyLanguage) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    // The reference cannot be null here, because the bit tested above is set only
                    // after executeAndSpecialize stored it.
                    RubyLanguage rubyLanguage__ = (RubyLanguage) rubyLanguageReference.get();
                    return allocate(operandValue__, rubyLanguage__);
                }


                // The state is about to change and the field is @CompilationFinal, so compiled
                // code that folded the old value is discarded and this call continues in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Passes the value already computed, so the operand child is not executed a second
                // time.
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Slow path. Under the node lock it caches the language reference if needed, enables
             * the RubyClass case and computes the result; any other operand type ends in
             * UnsupportedSpecializationException.
             */
            private RubyWeakMap executeAndSpecialize(Object operandValue) {

                // getLock is the lock Truffle provides for changes to a node tree; holding it
                // serialises concurrent first runs, so two threads do not both look up and store
                // the language reference at once.
                Lock lock = getLock();
                // Records whether this method still owns the lock, so the finally block unlocks
                // exactly once: after the early unlock on success it is false, and on the
                // exception path it is still true.
                boolean hasLock = true;
                lock.lock();
                // Read after locking, so a bit set by another thread while this one waited is kept
                // when the new bit is OR-ed in.
                int state_0 = state_0_;

                try {
                    RubyLanguage rubyLanguage = null;

                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference;
                        // The lookup happens once per node; later slow-path runs reuse the stored
                        // reference.
                        if (rubyLanguageReference__ == null) {
                            // Stores the field and the local in one expression, so the rest of the
                            // block works from the local.
                            this.rubyLanguageReference = rubyLanguageReference__ = ((TruffleLanguage.LanguageReference<RubyLanguage>) super.lookupLanguageReference(RubyLanguage.class));
                        }
                        rubyLanguage = (RubyLanguage) rubyLanguageReference__.get();
                        // OR keeps any bits already present; with only bit 0b1 defined for this
                        // node, the result is 0b1 whether the old value was 0 or 0b1.
                        state_0 = state_0 | 0b1 /* add-state_0 allocate(RubyClass, RubyLanguage) */;
                        // This volatile write comes after the reference store, which is what lets
                        // execute read rubyLanguageReference without taking the lock.
                        state_0_ = state_0;
                        // Released before allocate runs, so the allocation does not happen while
                        // holding the tree lock; hasLock is cleared right after so the finally
                        // block skips a second unlock.
                        lock.unlock();
                        hasLock = false;
                        return allocate(operandValue_, rubyLanguage);
                    }

                    // Reached for any operand that is not a RubyClass; state_0_ is left unchanged
                    // and the finally block releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operandValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports the specialization level read from state_0_: UNINITIALIZED before the first
             * successful slow-path run, MONOMORPHIC once the single case is enabled.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the size node, shaped like AllocateNodeFactory: one operand, which must evaluate
     * to a RubyWeakMap.
     */
    @GeneratedBy(WeakMapNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<WeakMapNodes.SizeNode> {

        private SizeNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.SizeNode> getNodeClass() {
            return WeakMapNodes.SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        @Override
        public WeakMapNodes.SizeNode createNode(Object... arguments) {
            // Same one-argument check as the allocation factory; null is accepted and forwarded.
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode))) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        public static NodeFactory<WeakMapNodes.SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.SizeNode create(RubyNode operand) {
            return new SizeNodeGen(operand);
        }

        /**
         * Unlike the allocation node it caches no language reference and takes no lock;
         * executeAndSpecialize writes state_0_ directly.
         */
        @GeneratedBy(WeakMapNodes.SizeNode.class)
        public static final class SizeNodeGen extends WeakMapNodes.SizeNode {

            @Child private RubyNode operand;
            /**
             * Plain int, not volatile; bit 0b1 records that a RubyWeakMap operand has been seen.
             */
            @CompilationFinal private int state_0_;

            private SizeNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object operandValue_ = this.operand.execute(frameValue);
                // After specialization, an operand that is not a RubyWeakMap still reaches the
                // slow path, where the same instanceof fails and an exception is thrown.
                if ((state_0 & 0b1) != 0 /* is-state_0 size(RubyWeakMap) */ && operandValue_ instanceof RubyWeakMap) {
                    RubyWeakMap operandValue__ = (RubyWeakMap) operandValue_;
                    return size(operandValue__);
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Returns an int, which execute boxes into an Integer through its Object return type;
             * running it again on an enabled node just sets the same bit.
             */
            private int executeAndSpecialize(Object operandValue) {
                int state_0 = state_0_;

                if (operandValue instanceof RubyWeakMap) {
                    RubyWeakMap operandValue_ = (RubyWeakMap) operandValue;
                    state_0 = state_0 | 0b1 /* add-state_0 size(RubyWeakMap) */;
                    state_0_ = state_0;
                    return size(operandValue_);
                }

                // Carries the operand node and the offending value, and leaves state_0_ untouched.
                throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operandValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the membership node, which takes two child expressions supplied together in one
     * array.
     */
    @GeneratedBy(WeakMapNodes.MemberNode.class)
    public static final class MemberNodeFactory implements NodeFactory<WeakMapNodes.MemberNode> {

        private MemberNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.MemberNode> getNodeClass() {
            return WeakMapNodes.MemberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two evaluated children: the map and the object whose membership is tested.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape takes a RubyNode[] rather than two separate parameters;
            // the execution signature still lists two entries because the constructor splits the
            // array into two fields.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public WeakMapNodes.MemberNode createNode(Object... arguments) {
            // Accepts exactly one argument that is a RubyNode[] or null; passing two RubyNode
            // values as separate arguments is rejected.
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final MemberNodeFactory MEMBER_NODE_FACTORY_INSTANCE = new MemberNodeFactory();

        public static NodeFactory<WeakMapNodes.MemberNode> getInstance() {
            return MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.MemberNode create(RubyNode[] arguments) {
            return new MemberNodeGen(arguments);
        }

        /**
         * Specializes on the first argument being a RubyWeakMap; the second argument is passed
         * through untyped.
         */
        @GeneratedBy(WeakMapNodes.MemberNode.class)
        public static final class MemberNodeGen extends WeakMapNodes.MemberNode {

            @Child private RubyNode arguments0;
            @Child private RubyNode arguments1;
            @CompilationFinal private int state_0_;

            private MemberNodeGen(RubyNode[] arguments) {
                // A null array, or one shorter than the needed length, leaves the missing children
                // null; entries past index 1 are ignored. Example: an array of length one sets
                // arguments0 and leaves arguments1 null.
                this.arguments0 = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1 = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                // The children run left to right, map then member, before any state test, so the
                // first expression's effects come before the second's.
                Object arguments0Value_ = this.arguments0.execute(frameValue);
                Object arguments1Value_ = this.arguments1.execute(frameValue);
                // Only the first value is type-checked; the second reaches isMember as a plain
                // Object of any type.
                if ((state_0 & 0b1) != 0 /* is-state_0 isMember(RubyWeakMap, Object) */ && arguments0Value_ instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value__ = (RubyWeakMap) arguments0Value_;
                    // The boolean result is boxed through the Object return type.
                    return isMember(arguments0Value__, arguments1Value_);
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;

                if (arguments0Value instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value_ = (RubyWeakMap) arguments0Value;
                    state_0 = state_0 | 0b1 /* add-state_0 isMember(RubyWeakMap, Object) */;
                    state_0_ = state_0;
                    return isMember(arguments0Value_, arguments1Value);
                }

                // Lists both children and both values, although only the first value's type
                // decided the failure.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0, this.arguments1 }, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the index read node; the argument layout matches the membership factory, a
     * two-element RubyNode[].
     */
    @GeneratedBy(WeakMapNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<WeakMapNodes.GetIndexNode> {

        private GetIndexNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.GetIndexNode> getNodeClass() {
            return WeakMapNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public WeakMapNodes.GetIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        public static NodeFactory<WeakMapNodes.GetIndexNode> getInstance() {
            return GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.GetIndexNode create(RubyNode[] arguments) {
            return new GetIndexNodeGen(arguments);
        }

        /**
         * Same layout as the membership node: arguments0 holds the map expression and arguments1
         * the key expression.
         */
        @GeneratedBy(WeakMapNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends WeakMapNodes.GetIndexNode {

            @Child private RubyNode arguments0;
            @Child private RubyNode arguments1;
            @CompilationFinal private int state_0_;

            private GetIndexNodeGen(RubyNode[] arguments) {
                this.arguments0 = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1 = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object arguments0Value_ = this.arguments0.execute(frameValue);
                Object arguments1Value_ = this.arguments1.execute(frameValue);
                // As in the membership node, the key is not type-checked, so any value can be
                // passed to get once the map case is enabled.
                if ((state_0 & 0b1) != 0 /* is-state_0 get(RubyWeakMap, Object) */ && arguments0Value_ instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value__ = (RubyWeakMap) arguments0Value_;
                    return get(arguments0Value__, arguments1Value_);
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Returns whatever get yields, as an Object, with no conversion in between.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;

                if (arguments0Value instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value_ = (RubyWeakMap) arguments0Value;
                    state_0 = state_0 | 0b1 /* add-state_0 get(RubyWeakMap, Object) */;
                    state_0_ = state_0;
                    return get(arguments0Value_, arguments1Value);
                }

                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0, this.arguments1 }, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the index write node, which takes three child expressions in one array.
     */
    @GeneratedBy(WeakMapNodes.SetIndexNode.class)
    public static final class SetIndexNodeFactory implements NodeFactory<WeakMapNodes.SetIndexNode> {

        private SetIndexNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.SetIndexNode> getNodeClass() {
            return WeakMapNodes.SetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three evaluated children: the map, the key and the value to store.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public WeakMapNodes.SetIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final SetIndexNodeFactory SET_INDEX_NODE_FACTORY_INSTANCE = new SetIndexNodeFactory();

        public static NodeFactory<WeakMapNodes.SetIndexNode> getInstance() {
            return SET_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.SetIndexNode create(RubyNode[] arguments) {
            return new SetIndexNodeGen(arguments);
        }

        /**
         * The only specialization requires a RubyWeakMap as the first value; key and value are not
         * typed.
         */
        @GeneratedBy(WeakMapNodes.SetIndexNode.class)
        public static final class SetIndexNodeGen extends WeakMapNodes.SetIndexNode {

            @Child private RubyNode arguments0;
            @Child private RubyNode arguments1;
            @Child private RubyNode arguments2;
            @CompilationFinal private int state_0_;

            private SetIndexNodeGen(RubyNode[] arguments) {
                this.arguments0 = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1 = arguments != null && 1 < arguments.length ? arguments[1] : null;
                // The third entry is read only when the array has at least three elements; an
                // array of length two leaves arguments2 null.
                this.arguments2 = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                // Evaluation order is map, key, value; all three children run before the state
                // test.
                Object arguments0Value_ = this.arguments0.execute(frameValue);
                Object arguments1Value_ = this.arguments1.execute(frameValue);
                Object arguments2Value_ = this.arguments2.execute(frameValue);
                // Key and value pass through unchecked; only the map's type selects this case.
                if ((state_0 & 0b1) != 0 /* is-state_0 set(RubyWeakMap, Object, Object) */ && arguments0Value_ instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value__ = (RubyWeakMap) arguments0Value_;
                    return set(arguments0Value__, arguments1Value_, arguments2Value_);
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state_0 = state_0_;

                if (arguments0Value instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value_ = (RubyWeakMap) arguments0Value;
                    state_0 = state_0 | 0b1 /* add-state_0 set(RubyWeakMap, Object, Object) */;
                    state_0_ = state_0;
                    return set(arguments0Value_, arguments1Value, arguments2Value);
                }

                // Carries all three children and all three values.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0, this.arguments1, this.arguments2 }, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the keys node: one operand, which must evaluate to a RubyWeakMap.
     */
    @GeneratedBy(WeakMapNodes.KeysNode.class)
    public static final class KeysNodeFactory implements NodeFactory<WeakMapNodes.KeysNode> {

        private KeysNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.KeysNode> getNodeClass() {
            return WeakMapNodes.KeysNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        @Override
        public WeakMapNodes.KeysNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode))) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final KeysNodeFactory KEYS_NODE_FACTORY_INSTANCE = new KeysNodeFactory();

        public static NodeFactory<WeakMapNodes.KeysNode> getInstance() {
            return KEYS_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.KeysNode create(RubyNode operand) {
            return new KeysNodeGen(operand);
        }

        /**
         * Single-operand node like the size node, without lock or cached reference.
         */
        @GeneratedBy(WeakMapNodes.KeysNode.class)
        public static final class KeysNodeGen extends WeakMapNodes.KeysNode {

            @Child private RubyNode operand;
            @CompilationFinal private int state_0_;

            private KeysNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object operandValue_ = this.operand.execute(frameValue);
                // A non-map operand skips the call here and fails in the slow path.
                if ((state_0 & 0b1) != 0 /* is-state_0 getKeys(RubyWeakMap) */ && operandValue_ instanceof RubyWeakMap) {
                    RubyWeakMap operandValue__ = (RubyWeakMap) operandValue_;
                    return getKeys(operandValue__);
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Returns the RubyArray produced by getKeys; execute widens it to Object.
             */
            private RubyArray executeAndSpecialize(Object operandValue) {
                int state_0 = state_0_;

                if (operandValue instanceof RubyWeakMap) {
                    RubyWeakMap operandValue_ = (RubyWeakMap) operandValue;
                    state_0 = state_0 | 0b1 /* add-state_0 getKeys(RubyWeakMap) */;
                    state_0_ = state_0;
                    return getKeys(operandValue_);
                }

                throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operandValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the values node, built the same way as the keys factory.
     */
    @GeneratedBy(WeakMapNodes.ValuesNode.class)
    public static final class ValuesNodeFactory implements NodeFactory<WeakMapNodes.ValuesNode> {

        private ValuesNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.ValuesNode> getNodeClass() {
            return WeakMapNodes.ValuesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        @Override
        public WeakMapNodes.ValuesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode))) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final ValuesNodeFactory VALUES_NODE_FACTORY_INSTANCE = new ValuesNodeFactory();

        public static NodeFactory<WeakMapNodes.ValuesNode> getInstance() {
            return VALUES_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.ValuesNode create(RubyNode operand) {
            return new ValuesNodeGen(operand);
        }

        @GeneratedBy(WeakMapNodes.ValuesNode.class)
        public static final class ValuesNodeGen extends WeakMapNodes.ValuesNode {

            @Child private RubyNode operand;
            @CompilationFinal private int state_0_;

            private ValuesNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object operandValue_ = this.operand.execute(frameValue);
                // Same guard as the keys node: bit 0b1 plus a RubyWeakMap operand.
                if ((state_0 & 0b1) != 0 /* is-state_0 getValues(RubyWeakMap) */ && operandValue_ instanceof RubyWeakMap) {
                    RubyWeakMap operandValue__ = (RubyWeakMap) operandValue_;
                    return getValues(operandValue__);
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Returns the RubyArray produced by getValues; a non-map operand throws instead.
             */
            private RubyArray executeAndSpecialize(Object operandValue) {
                int state_0 = state_0_;

                if (operandValue instanceof RubyWeakMap) {
                    RubyWeakMap operandValue_ = (RubyWeakMap) operandValue;
                    state_0 = state_0 | 0b1 /* add-state_0 getValues(RubyWeakMap) */;
                    state_0_ = state_0;
                    return getValues(operandValue_);
                }

                throw new UnsupportedSpecializationException(this, new Node[] { this.operand }, operandValue);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the key iteration node; its second child may yield NotProvided or a RubyProc.
     */
    @GeneratedBy(WeakMapNodes.EachKeyNode.class)
    public static final class EachKeyNodeFactory implements NodeFactory<WeakMapNodes.EachKeyNode> {

        private EachKeyNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.EachKeyNode> getNodeClass() {
            return WeakMapNodes.EachKeyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two evaluated children: the map and the second argument, which selects between the
            // two specializations.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public WeakMapNodes.EachKeyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final EachKeyNodeFactory EACH_KEY_NODE_FACTORY_INSTANCE = new EachKeyNodeFactory();

        public static NodeFactory<WeakMapNodes.EachKeyNode> getInstance() {
            return EACH_KEY_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.EachKeyNode create(RubyNode[] arguments) {
            return new EachKeyNodeGen(arguments);
        }

        /**
         * Has two specializations, chosen by the type of the second value; both can be enabled in
         * the same node.
         */
        @GeneratedBy(WeakMapNodes.EachKeyNode.class)
        public static final class EachKeyNodeGen extends WeakMapNodes.EachKeyNode {

            @Child private RubyNode arguments0;
            @Child private RubyNode arguments1;
            /**
             * Bit 0b1 enables the NotProvided case and bit 0b10 the RubyProc case; the field
             * becomes 0b11 once both forms have been seen.
             */
            @CompilationFinal private int state_0_;

            private EachKeyNodeGen(RubyNode[] arguments) {
                this.arguments0 = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1 = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object arguments0Value_ = this.arguments0.execute(frameValue);
                Object arguments1Value_ = this.arguments1.execute(frameValue);
                // The combined mask 0b11 rejects an unspecialized node with one test before the
                // per-case checks. Example: with state 0b10 this passes, a NotProvided second
                // value then fails the 0b1 test, and a RubyProc passes the 0b10 test.
                if ((state_0 & 0b11) != 0 /* is-state_0 eachKey(RubyWeakMap, NotProvided) || eachKey(RubyWeakMap, RubyProc) */ && arguments0Value_ instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value__ = (RubyWeakMap) arguments0Value_;
                    // With state 0b10 this test fails at the bit check, so a NotProvided call
                    // takes the slow path, which then adds bit 0b1.
                    if ((state_0 & 0b1) != 0 /* is-state_0 eachKey(RubyWeakMap, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return eachKey(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 eachKey(RubyWeakMap, RubyProc) */ && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return eachKey(arguments0Value__, arguments1Value__);
                    }
                }


                // Reached when the first value is not a RubyWeakMap, when the second value's case
                // is not yet enabled, or when it is neither NotProvided nor a RubyProc.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Adds at most one bit per call, chosen by the second value's type. Example: state
             * 0b01 and a RubyProc argument give 0b01 | 0b10 = 0b11.
             */
            private RubyWeakMap executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;

                if (arguments0Value instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value_ = (RubyWeakMap) arguments0Value;
                    // NotProvided is tested before RubyProc; the first matching type decides which
                    // bit is added.
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        // OR keeps an already enabled RubyProc case, so both cases can be active
                        // at once.
                        state_0 = state_0 | 0b1 /* add-state_0 eachKey(RubyWeakMap, NotProvided) */;
                        state_0_ = state_0;
                        return eachKey(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state_0 = state_0 | 0b10 /* add-state_0 eachKey(RubyWeakMap, RubyProc) */;
                        state_0_ = state_0;
                        return eachKey(arguments0Value_, arguments1Value_);
                    }
                }

                // Thrown when the first value is not a RubyWeakMap, or when it is but the second
                // is neither NotProvided nor a RubyProc; no bit is set in that case.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0, this.arguments1 }, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero exactly when
                    // one bit is set: 0b01 & 0b00 = 0 and 0b10 & 0b01 = 0 give MONOMORPHIC, while
                    // 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* only-active eachKey(RubyWeakMap, NotProvided) || eachKey(RubyWeakMap, RubyProc) */) { return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Factory for the value iteration node, with the same two-child layout and two cases as the
     * key iteration factory.
     */
    @GeneratedBy(WeakMapNodes.EachValueNode.class)
    public static final class EachValueNodeFactory implements NodeFactory<WeakMapNodes.EachValueNode> {

        private EachValueNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.EachValueNode> getNodeClass() {
            return WeakMapNodes.EachValueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public WeakMapNodes.EachValueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final EachValueNodeFactory EACH_VALUE_NODE_FACTORY_INSTANCE = new EachValueNodeFactory();

        public static NodeFactory<WeakMapNodes.EachValueNode> getInstance() {
            return EACH_VALUE_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.EachValueNode create(RubyNode[] arguments) {
            return new EachValueNodeGen(arguments);
        }

        /**
         * Bits mean the same as in the key iteration node: 0b1 for NotProvided, 0b10 for a
         * RubyProc second value.
         */
        @GeneratedBy(WeakMapNodes.EachValueNode.class)
        public static final class EachValueNodeGen extends WeakMapNodes.EachValueNode {

            @Child private RubyNode arguments0;
            @Child private RubyNode arguments1;
            @CompilationFinal private int state_0_;

            private EachValueNodeGen(RubyNode[] arguments) {
                this.arguments0 = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1 = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object arguments0Value_ = this.arguments0.execute(frameValue);
                Object arguments1Value_ = this.arguments1.execute(frameValue);
                // One combined test on 0b11 first, then a separate bit and type test per case, as
                // in the key iteration node.
                if ((state_0 & 0b11) != 0 /* is-state_0 eachValue(RubyWeakMap, NotProvided) || eachValue(RubyWeakMap, RubyProc) */ && arguments0Value_ instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value__ = (RubyWeakMap) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 eachValue(RubyWeakMap, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return eachValue(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 eachValue(RubyWeakMap, RubyProc) */ && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return eachValue(arguments0Value__, arguments1Value__);
                    }
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Enables the NotProvided case before checking for a RubyProc; a value of neither type
             * falls through to the exception.
             */
            private RubyWeakMap executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;

                if (arguments0Value instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value_ = (RubyWeakMap) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_0 = state_0 | 0b1 /* add-state_0 eachValue(RubyWeakMap, NotProvided) */;
                        state_0_ = state_0;
                        return eachValue(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state_0 = state_0 | 0b10 /* add-state_0 eachValue(RubyWeakMap, RubyProc) */;
                        state_0_ = state_0;
                        return eachValue(arguments0Value_, arguments1Value_);
                    }
                }

                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0, this.arguments1 }, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    // One set bit gives MONOMORPHIC; state 0b11, after calls with both argument
                    // types, gives POLYMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* only-active eachValue(RubyWeakMap, NotProvided) || eachValue(RubyWeakMap, RubyProc) */) { return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    /**
     * Factory for the pair iteration node, with the same two-child layout and two cases as the
     * other iteration factories.
     */
    @GeneratedBy(WeakMapNodes.EachNode.class)
    public static final class EachNodeFactory implements NodeFactory<WeakMapNodes.EachNode> {

        private EachNodeFactory() {

        }

        @Override
        public Class<WeakMapNodes.EachNode> getNodeClass() {
            return WeakMapNodes.EachNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public WeakMapNodes.EachNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final EachNodeFactory EACH_NODE_FACTORY_INSTANCE = new EachNodeFactory();

        public static NodeFactory<WeakMapNodes.EachNode> getInstance() {
            return EACH_NODE_FACTORY_INSTANCE;
        }

        public static WeakMapNodes.EachNode create(RubyNode[] arguments) {
            return new EachNodeGen(arguments);
        }

        /**
         * Like the other iteration nodes, it returns a RubyWeakMap from the slow path and holds up
         * to two enabled cases in state_0_.
         */
        @GeneratedBy(WeakMapNodes.EachNode.class)
        public static final class EachNodeGen extends WeakMapNodes.EachNode {

            @Child private RubyNode arguments0;
            @Child private RubyNode arguments1;
            @CompilationFinal private int state_0_;

            private EachNodeGen(RubyNode[] arguments) {
                this.arguments0 = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1 = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;

                Object arguments0Value_ = this.arguments0.execute(frameValue);
                Object arguments1Value_ = this.arguments1.execute(frameValue);
                // A first value that is not a RubyWeakMap fails this combined test and goes
                // straight to the slow path, which then throws.
                if ((state_0 & 0b11) != 0 /* is-state_0 each(RubyWeakMap, NotProvided) || each(RubyWeakMap, RubyProc) */ && arguments0Value_ instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value__ = (RubyWeakMap) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-state_0 each(RubyWeakMap, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return each(arguments0Value__, arguments1Value__);
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 each(RubyWeakMap, RubyProc) */ && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return each(arguments0Value__, arguments1Value__);
                    }
                }


                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Example: a first call with a RubyProc sets 0b10; a later call with NotProvided
             * misses the fast path, lands here and moves the state to 0b11.
             */
            private RubyWeakMap executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = state_0_;

                if (arguments0Value instanceof RubyWeakMap) {
                    RubyWeakMap arguments0Value_ = (RubyWeakMap) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_0 = state_0 | 0b1 /* add-state_0 each(RubyWeakMap, NotProvided) */;
                        state_0_ = state_0;
                        return each(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        state_0 = state_0 | 0b10 /* add-state_0 each(RubyWeakMap, RubyProc) */;
                        state_0_ = state_0;
                        return each(arguments0Value_, arguments1Value_);
                    }
                }

                // No case matched, so state_0_ keeps its previous bits and the call ends with this
                // exception.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0, this.arguments1 }, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;

                if (state_0 == 0) { return NodeCost.UNINITIALIZED;
                } else {
                    // Same single-bit test as the other iteration nodes: 0b01 or 0b10 is
                    // MONOMORPHIC, 0b11 is POLYMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* only-active each(RubyWeakMap, NotProvided) || each(RubyWeakMap, RubyProc) */) { return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }
}
