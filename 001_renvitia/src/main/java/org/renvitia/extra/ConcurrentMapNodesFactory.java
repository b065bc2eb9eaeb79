/*
 * Builds the Truffle node objects that run the operations of ConcurrentMapNodes on
 * RubyConcurrentMap receivers, with one NodeFactory per operation, all gathered by getFactories.
 * Each factory creates a final node subclass whose constructor takes up to four RubyNode children
 * from an argument array. Its execute evaluates those children and then takes a fast path guarded
 * by its state bits and instanceof checks. If the guard fails, it leaves compiled code, sets the
 * bit in executeAndSpecialize and calls the same inherited specialization method. Operations that
 * hash keys, call blocks, propagate sharing or compare references pass the specialization static
 * inlined helper nodes, whose state lives in this node's own fields and in bit ranges of state_0_
 * and state_1_. Arguments of a type no specialization accepts end in
 * UnsupportedSpecializationException, with the state left unchanged.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.renvitia.core.basicobject.ReferenceEqualNode;
import org.renvitia.core.basicobject.ReferenceEqualNodeGen;
import org.renvitia.core.hash.HashingNodes.ToHashByHashCode;
import org.renvitia.core.hash.HashingNodesFactory.ToHashByHashCodeNodeGen;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.shared.PropagateSharingNode;
import org.renvitia.language.objects.shared.PropagateSharingNodeGen;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.CallBlockNodeGen;

/**
 * Holds the per-operation factories and no instance state of its own. Callers reach an operation
 * either through the list from getFactories or through a nested factory's static getInstance or
 * create.
 */
@GeneratedBy(ConcurrentMapNodes.class)
public final class ConcurrentMapNodesFactory {

    /**
     * Returns the 19 singleton factories in a fixed order, from allocation and initialization
     * through to size, default lookup and pair iteration. List.of builds an unmodifiable list, so
     * a caller that tries to add or remove an entry gets UnsupportedOperationException. A nested
     * factory left out of this call is not returned here, even though it can still be reached
     * through its own getInstance.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        // Each getInstance call loads its nested factory class on first use. That class's static
        // field then holds the one instance returned here and on every later call.
        return List.of(AllocateNodeFactory.getInstance(), InitializeNodeFactory.getInstance(),
                        InitializeCopyNodeFactory.getInstance(), GetIndexNodeFactory.getInstance(),
                        SetIndexNodeFactory.getInstance(), ComputeIfAbsentNodeFactory.getInstance(),
                        ComputeIfPresentNodeFactory.getInstance(), ComputeNodeFactory.getInstance(),
                        MergePairNodeFactory.getInstance(), ReplacePairNodeFactory.getInstance(),
                        DeletePairNodeFactory.getInstance(), ReplaceIfExistsNodeFactory.getInstance(),
                        GetAndSetNodeFactory.getInstance(), KeyNodeFactory.getInstance(), DeleteNodeFactory.getInstance(),
                        ClearNodeFactory.getInstance(), SizeNodeFactory.getInstance(),
                        GetOrDefaultNodeFactory.getInstance(), EachPairNodeFactory.getInstance());
    }

    /**
     * Factory for the one-child allocation node. It reports AllocateNode as its node type and a
     * single RubyNode child as its execution signature, and it builds AllocateNodeGen from a
     * RubyNode array.
     */
    @GeneratedBy(ConcurrentMapNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<ConcurrentMapNodes.AllocateNode> {

        /**
         * The only instance, created when this nested class is initialized. The constructor is
         * private, so code outside the class cannot make another, and getInstance and getFactories
         * both hand out this object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Evaluates one child and, once that child yields a RubyClass, calls the inherited
         * allocate method with it. It keeps no cached helper nodes, so its whole specialization
         * state is one bit of state_0_.
         */
        @GeneratedBy(ConcurrentMapNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends ConcurrentMapNodes.AllocateNode {

            @Child private RubyNode argumentNodes0_;

            @CompilationFinal private int state_0_;

            /**
             * Takes element 0 of the array as the child and ignores any further elements. A null
             * or empty array leaves the child null, and execute calls it without a check, so
             * callers must pass at least one node.
             */
            private AllocateNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);

            }

            /**
             * Fast path for a node that is already specialized: it evaluates the child once and,
             * if the state is set and the value is a RubyClass, calls allocate. Otherwise it falls
             * through to the slow path with the value already computed, so the child is never
             * evaluated twice in one execution.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the field once into a local so that the guard and the rest of this call
                // see one consistent value.
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                // With a single specialization, any nonzero state means allocate is active. The
                // instanceof test still runs because a later call can produce a value of another
                // type.
                if ((state_0 != 0) && (argumentNodes0Value_ instanceof RubyClass)) {
                    RubyClass argumentNodes0Value__ = (RubyClass) argumentNodes0Value_;
                    return this.allocate(argumentNodes0Value__);
                }
                // Reached on the first call or on an unexpected type. In compiled code this
                // deoptimizes and discards the compiled code that assumed the current state, so
                // the state write that follows is seen when the code is recompiled. In the
                // interpreter it has no effect.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Passes the evaluated value rather than the frame, so the child's side effects
                // are not repeated.
                return executeAndSpecialize(argumentNodes0Value_);
            }

            /**
             * Slow path: chooses the specialization from the actual value, records it and
             * completes the call. A RubyClass moves the state from 0 to 1, so the next execute
             * takes the fast path; any other value leaves the state as it was and throws.
             */
            private RubyConcurrentMap executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyClass) {
                    RubyClass argumentNodes0Value_ = (RubyClass) argumentNodes0Value;
                    // Sets the bit in the local first and then stores it, which keeps any bits
                    // already in the field. Bit 0 is the only bit used by this class.
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return this.allocate(argumentNodes0Value_);
                }
                // The exception carries this node, the child node and the offending value, so the
                // error can say which argument had an unsupported type.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_}, argumentNodes0Value);
            }

        }

        /**
         * Private, so the static field holds the only instance.
         */
        private AllocateNodeFactory() {
        }

        /**
         * Reports the abstract node type. The object returned by create is of the concrete
         * subclass AllocateNodeGen.
         */
        @Override
        public Class<ConcurrentMapNodes.AllocateNode> getNodeClass() {
            return ConcurrentMapNodes.AllocateNode.class;
        }

        /**
         * One entry per child evaluated by execute, in evaluation order; here that is only the
         * class argument.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        /**
         * The single accepted construction shape: one RubyNode array. createNode checks its
         * arguments against this shape.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        /**
         * Accepts exactly one argument, which must be null or a RubyNode array. The parameter is
         * varargs and a RubyNode[] is itself an Object[], so passing the array directly spreads it
         * into its elements. Callers must wrap it, as in createNode((Object) nodes); otherwise a
         * one-node array arrives as a bare RubyNode and is rejected.
         */
        @Override
        public ConcurrentMapNodes.AllocateNode createNode(Object... arguments) {
            // A null argument passes this check and reaches create, where the constructor turns it
            // into a null child.
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            // Thrown for any other argument count or type, before any node is built.
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Returns the shared factory, the same object that getFactories lists.
         */
        public static NodeFactory<ConcurrentMapNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.AllocateNode create(RubyNode[] argumentNodes) {
            return new AllocateNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child initialization node, whose third argument may arrive as either
     * an int or a double.
     */
    @GeneratedBy(ConcurrentMapNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<ConcurrentMapNodes.InitializeNode> {

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        /**
         * Has two specializations of initializeWithOptions that share the first two argument
         * types: a RubyConcurrentMap receiver and an Integer second value. The type of the third
         * value picks the overload. Bit 0b1 enables the int form and bit 0b10 the double form, and
         * both can be set at once.
         */
        @GeneratedBy(ConcurrentMapNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends ConcurrentMapNodes.InitializeNode {

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            /**
             * Holds up to two bits, so the values 0, 1, 2 and 3 are all reachable. Example: a
             * first call with an Integer third value gives 1; a later call with a Double adds 0b10
             * for 3, after which both forms run without leaving compiled code.
             */
            @CompilationFinal private int state_0_;

            /**
             * Copies elements 0, 1 and 2 where present. An array with fewer than three elements
             * leaves the later children null, and execute calls them without a check, so callers
             * must supply three nodes.
             */
            private InitializeNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            /**
             * Builds a new array on each call, in child order, so a caller that changes the array
             * does not change this node's children. A child left null by the constructor appears
             * as a null entry.
             */
            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_};
            }

            /**
             * Evaluates the three children left to right before any guard. It then picks the int
             * or double overload from the third value's type and the bits already set.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All three values are computed first. If no guard matches, these same values go
                // to the slow path, so each child runs once per execution.
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // A nonzero state only says that some form is active. The inner checks test the
                // individual bit of the overload each one calls.
                if ((state_0 != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // Both forms need the second value to be a boxed Integer, which is unboxed to
                    // int before the call. A second value of any other type skips both forms, and
                    // the slow path then throws.
                    if ((argumentNodes1Value_ instanceof Integer)) {
                        int argumentNodes1Value__ = (int) ((Integer) argumentNodes1Value_);
                        // The int form needs bit 0b1 as well as an Integer third value. A node
                        // that has only ever seen Double third values therefore deoptimizes on its
                        // first Integer.
                        if (((state_0 & 0b1) != 0) && (argumentNodes2Value_ instanceof Integer)) {
                            int argumentNodes2Value__ = (int) ((Integer) argumentNodes2Value_);
                            return this.initializeWithOptions(argumentNodes0Value__, argumentNodes1Value__, argumentNodes2Value__);
                        }
                        // The double form is tested only after the int form misses. A Double third
                        // value with bit 0b10 not yet set falls through to specialization.
                        if (((state_0 & 0b10) != 0) && (argumentNodes2Value_ instanceof Double)) {
                            double argumentNodes2Value__ = (double) ((Double) argumentNodes2Value_);
                            return this.initializeWithOptions(argumentNodes0Value__, argumentNodes1Value__, argumentNodes2Value__);
                        }
                    }
                }
                // Leaves compiled code before executeAndSpecialize changes the compilation-final
                // state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Chooses the overload from the value types, sets its bit and calls it. The Integer
             * test comes first, so an Integer third value always takes the int form. A third value
             * that is neither Integer nor Double, or a receiver or second value of the wrong type,
             * leaves the state unchanged and throws.
             */
            private RubyConcurrentMap executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes1Value instanceof Integer) {
                        int argumentNodes1Value_ = (int) ((Integer) argumentNodes1Value);
                        if (argumentNodes2Value instanceof Integer) {
                            int argumentNodes2Value_ = (int) ((Integer) argumentNodes2Value);
                            // OR keeps the double bit if it is already set, so a state of 2
                            // becomes 3 rather than 1.
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                            return this.initializeWithOptions(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
                        }
                        if (argumentNodes2Value instanceof Double) {
                            double argumentNodes2Value_ = (double) ((Double) argumentNodes2Value);
                            // Likewise, a state of 1 becomes 3 here when a Double follows earlier
                            // Integers.
                            state_0 = state_0 | 0b10;
                            state_0_ = state_0;
                            return this.initializeWithOptions(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
                        }
                    }
                }
                // Lists all three children and all three values together, whichever of the type
                // checks failed.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

        }

        private InitializeNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.InitializeNode> getNodeClass() {
            return ConcurrentMapNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three entries, for the receiver, the second value and the third value, in the order
            // execute evaluates them.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.InitializeNode createNode(Object... arguments) {
            // The same single-argument rule as for the allocation factory applies: pass the array
            // wrapped as one Object.
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.InitializeNode create(RubyNode[] argumentNodes) {
            return new InitializeNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the two-child copy node. The source and the target must both be
     * RubyConcurrentMap.
     */
    @GeneratedBy(ConcurrentMapNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<ConcurrentMapNodes.InitializeCopyNode> {

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        /**
         * Copies one RubyConcurrentMap into another. Both evaluated values must be
         * RubyConcurrentMap, and initializeCopy also receives two inlined PropagateSharingNode
         * helpers, one named for keys and one for values.
         */
        @GeneratedBy(ConcurrentMapNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends ConcurrentMapNodes.InitializeCopyNode {

            /**
             * Accessor for state_0_, made through a method-handle lookup. The inlined sharing
             * nodes below take bit ranges of this one int through subUpdater, so they and the
             * specialization bit share the field.
             */
            private static final StateField STATE_0_InitializeCopyNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            /**
             * Storage for the inlined key sharing node: two compilation-final Object slots and one
             * child Node slot. That node manages their contents through the ReferenceField
             * accessors built below.
             */
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingKey__field4_;

            /**
             * The same three-slot layout for the value sharing node, kept separate so that the two
             * helpers cannot overwrite each other's cached data.
             */
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            /**
             * Two children: the target first, then the source, in the order of the RubyNode array.
             */
            private InitializeCopyNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);

            }

            /**
             * Both values are evaluated before the guard. The fast path needs bit 0 and a
             * RubyConcurrentMap for each of them.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // The mask 0b1 is needed here, unlike in the allocation node, because the higher
                // bits of state_0 belong to the sharing nodes. A nonzero state_0 alone therefore
                // does not show that this specialization is active.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    if ((argumentNodes1Value_ instanceof RubyConcurrentMap)) {
                        RubyConcurrentMap argumentNodes1Value__ = (RubyConcurrentMap) argumentNodes1Value_;
                        // The static helpers are passed as arguments. They keep their per-node
                        // data in this instance's fields, which they reach through the accessors
                        // they were built with.
                        return this.initializeCopy(argumentNodes0Value__, argumentNodes1Value__, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Slow path that needs a RubyConcurrentMap for both values. Setting bit 0 leaves bits
             * 1 to 24 untouched, because they may already hold state written by the sharing nodes.
             */
            private RubyConcurrentMap executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes1Value instanceof RubyConcurrentMap) {
                        RubyConcurrentMap argumentNodes1Value_ = (RubyConcurrentMap) argumentNodes1Value;
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return this.initializeCopy(argumentNodes0Value_, argumentNodes1Value_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                // Throws without setting any bit, for example when the source is some other kind
                // of object.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * Key helper built on two slices of state_0_: 8 bits from offset 1 (bits 1 to 8) and 4
             * bits from offset 9 (bits 9 to 12), plus the three field slots named here.
             * ReferenceField.create finds each field by the string given, so renaming a field
             * without changing its string makes the lookup fail. Static fields are initialized in
             * textual order, and the updater declared at the top already exists when this runs.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_InitializeCopyNode_UPDATER.subUpdater(1, 8), STATE_0_InitializeCopyNode_UPDATER.subUpdater(9, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field4_", Node.class)));
            /**
             * Value helper on the next free bits: 8 from offset 13 (bits 13 to 20) and 4 from
             * offset 21 (bits 21 to 24). If these ranges overlapped bit 0 or the key helper's bits
             * 1 to 12, one helper's state writes would change the other's.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_InitializeCopyNode_UPDATER.subUpdater(13, 8), STATE_0_InitializeCopyNode_UPDATER.subUpdater(21, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private InitializeCopyNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.InitializeCopyNode> getNodeClass() {
            return ConcurrentMapNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two entries: the target, then the source.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.InitializeCopyNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.InitializeCopyNode create(RubyNode[] argumentNodes) {
            return new InitializeCopyNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the two-child lookup node, which is built from a receiver and a key.
     */
    @GeneratedBy(ConcurrentMapNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<ConcurrentMapNodes.GetIndexNode> {

        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        /**
         * Looks up a key. The receiver must be a RubyConcurrentMap; the key is passed to getIndex
         * untyped, together with an inlined ToHashByHashCode node.
         */
        @GeneratedBy(ConcurrentMapNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends ConcurrentMapNodes.GetIndexNode {

            /**
             * Gives the inlined hash node access to part of state_0_. There is no state_1_,
             * because bit 0 plus the hash node's 20 bits fit in one int.
             */
            private static final StateField STATE_0_GetIndexNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            /**
             * Storage that the inlined hash node manages: a child Node, a compilation-final Object
             * and another child Node. They correspond in order to field1_, field2_ and field3_ in
             * INLINED_HASH_NODE_.
             */
            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            private GetIndexNodeGen(RubyNode[] argumentNodes) {
                // Element 0 is the receiver and element 1 the key; both must be present for
                // execute to run.
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Only the receiver is type-checked. The key may be any object, since it is passed
                // on as Object.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // getIndex's result is returned unchanged; what it yields for an absent key is
                    // decided by that method.
                    return getIndex(argumentNodes0Value__, argumentNodes1Value_, this.INLINED_HASH_NODE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Specializes on the receiver alone. Once bit 0 is set, no key type makes this node
             * deoptimize through its own guard, while the hash node keeps its state in bits 1 to
             * 20.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    // The same hash helper is passed on the slow path, so any state it records on
                    // this first call is kept for the fast path.
                    return getIndex(argumentNodes0Value_, argumentNodes1Value, this.INLINED_HASH_NODE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * Inlined hash node on bits 1 to 20 of state_0_ (offset 1, length 20), which leaves
             * bits 21 and up free in this class.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_GetIndexNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));

        }

        private GetIndexNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.GetIndexNode> getNodeClass() {
            return ConcurrentMapNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Receiver, then key.
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.GetIndexNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.GetIndexNode> getInstance() {
            return GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.GetIndexNode create(RubyNode[] argumentNodes) {
            return new GetIndexNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child store node: receiver, key and value.
     */
    @GeneratedBy(ConcurrentMapNodes.SetIndexNode.class)
    public static final class SetIndexNodeFactory implements NodeFactory<ConcurrentMapNodes.SetIndexNode> {

        private static final SetIndexNodeFactory SET_INDEX_NODE_FACTORY_INSTANCE = new SetIndexNodeFactory();

        /**
         * Stores a key and value. The receiver must be a RubyConcurrentMap, and setIndex receives
         * one hash node and two sharing nodes, which together need more state bits than one int
         * holds.
         */
        @GeneratedBy(ConcurrentMapNodes.SetIndexNode.class)
        public static final class SetIndexNodeGen extends ConcurrentMapNodes.SetIndexNode {

            private static final StateField STATE_0_SetIndexNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Second state int, needed because of the bit count: bit 0, 20 hash bits and 8
             * key-sharing bits fill bits 0 to 28 of state_0_. The key helper's further 4 bits
             * would then need bits 29 to 32, which is one past the end.
             */
            private static final StateField STATE_1_SetIndexNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            /**
             * state_0_ holds bit 0 for the specialization, the hash node in bits 1 to 20 and the
             * key sharing node's first slice in bits 21 to 28.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;
            /**
             * state_1_ holds the key sharing node's second slice in bits 0 to 3 and the value
             * sharing node in bits 4 to 11 and 12 to 15. Nothing in this class reads it by name;
             * only the inlined accessors use it.
             */
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            /**
             * Three slots for the hash node, separate from the six sharing slots below, so that
             * all three helpers can hold cached data at once.
             */
            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            /**
             * Key sharing storage, in the same shape as in the copy node: two compilation-final
             * Objects and a child Node.
             */
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingKey__field4_;

            /**
             * Value sharing storage, kept apart from the key slots above.
             */
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private SetIndexNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                // Element 2 is the value. Callers must supply all three nodes because execute
                // calls each child without a check.
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            /**
             * Evaluates the receiver, the key and the value in that order. The key and value are
             * evaluated even when the receiver then proves not to be a RubyConcurrentMap and the
             * call throws.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Bit 0 is tested with a mask because bits 1 to 28 of the same int belong to the
                // helpers.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The three helpers are passed in the order of setIndex's parameters: hash,
                    // key sharing, value sharing.
                    return setIndex(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Only the receiver's type decides the specialization; the key and value are not
             * inspected here.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return setIndex(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_, the same layout as in the lookup node.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_SetIndexNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            /**
             * Key sharing node whose first slice is 8 bits at 21 to 28 of state_0_ and whose
             * second slice is 4 bits at 0 to 3 of state_1_. The two slices of one helper need not
             * be adjacent or in the same int.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_SetIndexNode_UPDATER.subUpdater(21, 8), STATE_1_SetIndexNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field4_", Node.class)));
            /**
             * Value sharing node lying wholly in state_1_: 8 bits at 4 to 11 and 4 bits at 12 to
             * 15, which leaves bits 16 to 31 free.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_1_SetIndexNode_UPDATER.subUpdater(4, 8), STATE_1_SetIndexNode_UPDATER.subUpdater(12, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private SetIndexNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.SetIndexNode> getNodeClass() {
            return ConcurrentMapNodes.SetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.SetIndexNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.SetIndexNode> getInstance() {
            return SET_INDEX_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.SetIndexNode create(RubyNode[] argumentNodes) {
            return new SetIndexNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child compute-if-absent node: receiver, key and block.
     */
    @GeneratedBy(ConcurrentMapNodes.ComputeIfAbsentNode.class)
    public static final class ComputeIfAbsentNodeFactory implements NodeFactory<ConcurrentMapNodes.ComputeIfAbsentNode> {

        private static final ComputeIfAbsentNodeFactory COMPUTE_IF_ABSENT_NODE_FACTORY_INSTANCE = new ComputeIfAbsentNodeFactory();

        /**
         * Runs computeIfAbsent with a block. The receiver must be a RubyConcurrentMap and the
         * third value a RubyProc, while the key passes untyped. An inlined CallBlockNode is added
         * to the hash and sharing helpers.
         */
        @GeneratedBy(ConcurrentMapNodes.ComputeIfAbsentNode.class)
        public static final class ComputeIfAbsentNodeGen extends ConcurrentMapNodes.ComputeIfAbsentNode {

            private static final StateField STATE_0_ComputeIfAbsentNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Second state int, for the key sharing node's second slice and for the whole value
             * sharing node.
             */
            private static final StateField STATE_1_ComputeIfAbsentNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            /**
             * Two child Node slots for the inlined block-call node. Unlike the hash and sharing
             * nodes, it keeps no compilation-final Object slot.
             */
            @Child @UnsafeAccessedField private Node yieldNode__field1_;
            @Child @UnsafeAccessedField private Node yieldNode__field2_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingKey__field4_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private ComputeIfAbsentNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The RubyProc check is nested inside the receiver check. A third value that is
                // not a RubyProc drops to the slow path, which then throws.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    if ((argumentNodes2Value_ instanceof RubyProc)) {
                        RubyProc argumentNodes2Value__ = (RubyProc) argumentNodes2Value_;
                        // Four helpers are passed: hash, yield, key sharing and value sharing, in
                        // the order of computeIfAbsent's parameters.
                        return computeIfAbsent(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Both the receiver and the third value take part in the specialization decision; the
             * key is untyped.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes2Value instanceof RubyProc) {
                        RubyProc argumentNodes2Value_ = (RubyProc) argumentNodes2Value;
                        // Only bit 0 is set. The block-call node manages its own bits 21 and 22.
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return computeIfAbsent(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                // Reached when the receiver is not a RubyConcurrentMap or the third value is not a
                // RubyProc. All three values are reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_ComputeIfAbsentNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            /**
             * Block-call node on the 2 bits 21 and 22 of state_0_, which moves the key sharing
             * slice up to start at bit 23.
             */
            private static final CallBlockNode INLINED_YIELD_NODE_ = CallBlockNodeGen.inline(InlineTarget.create(CallBlockNode.class, STATE_0_ComputeIfAbsentNode_UPDATER.subUpdater(21, 2), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field2_", Node.class)));
            /**
             * Key sharing node: 8 bits at 23 to 30 of state_0_ and 4 bits at 0 to 3 of state_1_.
             * Bit 31 of state_0_ is left free, since 4 bits cannot fit there.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_ComputeIfAbsentNode_UPDATER.subUpdater(23, 8), STATE_1_ComputeIfAbsentNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field4_", Node.class)));
            /**
             * Value sharing node at bits 4 to 11 and 12 to 15 of state_1_.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_1_ComputeIfAbsentNode_UPDATER.subUpdater(4, 8), STATE_1_ComputeIfAbsentNode_UPDATER.subUpdater(12, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private ComputeIfAbsentNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.ComputeIfAbsentNode> getNodeClass() {
            return ConcurrentMapNodes.ComputeIfAbsentNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.ComputeIfAbsentNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.ComputeIfAbsentNode> getInstance() {
            return COMPUTE_IF_ABSENT_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.ComputeIfAbsentNode create(RubyNode[] argumentNodes) {
            return new ComputeIfAbsentNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child compute-if-present node.
     */
    @GeneratedBy(ConcurrentMapNodes.ComputeIfPresentNode.class)
    public static final class ComputeIfPresentNodeFactory implements NodeFactory<ConcurrentMapNodes.ComputeIfPresentNode> {

        private static final ComputeIfPresentNodeFactory COMPUTE_IF_PRESENT_NODE_FACTORY_INSTANCE = new ComputeIfPresentNodeFactory();

        /**
         * Runs computeIfPresent with a block. It carries hash, yield and value sharing helpers but
         * no key sharing helper, so it declares no propagateSharingKey fields.
         */
        @GeneratedBy(ConcurrentMapNodes.ComputeIfPresentNode.class)
        public static final class ComputeIfPresentNodeGen extends ConcurrentMapNodes.ComputeIfPresentNode {

            private static final StateField STATE_0_ComputeIfPresentNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Second state int, which holds only the value sharing node's 4-bit slice.
             */
            private static final StateField STATE_1_ComputeIfPresentNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            /**
             * Slots for the inlined block-call node.
             */
            @Child @UnsafeAccessedField private Node yieldNode__field1_;
            @Child @UnsafeAccessedField private Node yieldNode__field2_;

            /**
             * Value sharing storage. With no key helper, the value helper takes the bit positions
             * that the key helper uses in the compute-if-absent node.
             */
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private ComputeIfPresentNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The same guard as the compute-if-absent node: bit 0, a RubyConcurrentMap
                // receiver and then a RubyProc third value.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    if ((argumentNodes2Value_ instanceof RubyProc)) {
                        RubyProc argumentNodes2Value__ = (RubyProc) argumentNodes2Value_;
                        // Three helpers in the order hash, yield, value sharing, matching
                        // computeIfPresent's parameters.
                        return computeIfPresent(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Sets bit 0 only for a RubyConcurrentMap receiver with a RubyProc third value;
             * otherwise it throws.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes2Value instanceof RubyProc) {
                        RubyProc argumentNodes2Value_ = (RubyProc) argumentNodes2Value;
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return computeIfPresent(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_ComputeIfPresentNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            private static final CallBlockNode INLINED_YIELD_NODE_ = CallBlockNodeGen.inline(InlineTarget.create(CallBlockNode.class, STATE_0_ComputeIfPresentNode_UPDATER.subUpdater(21, 2), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field2_", Node.class)));
            /**
             * Value sharing node: 8 bits at 23 to 30 of state_0_ and 4 bits at 0 to 3 of state_1_.
             * These 4 bits are the only bits of state_1_ in use.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_ComputeIfPresentNode_UPDATER.subUpdater(23, 8), STATE_1_ComputeIfPresentNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private ComputeIfPresentNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.ComputeIfPresentNode> getNodeClass() {
            return ConcurrentMapNodes.ComputeIfPresentNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.ComputeIfPresentNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.ComputeIfPresentNode> getInstance() {
            return COMPUTE_IF_PRESENT_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.ComputeIfPresentNode create(RubyNode[] argumentNodes) {
            return new ComputeIfPresentNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child compute node.
     */
    @GeneratedBy(ConcurrentMapNodes.ComputeNode.class)
    public static final class ComputeNodeFactory implements NodeFactory<ConcurrentMapNodes.ComputeNode> {

        private static final ComputeNodeFactory COMPUTE_NODE_FACTORY_INSTANCE = new ComputeNodeFactory();

        /**
         * Runs compute with a block. Its guards, fields and state layout match the
         * compute-if-absent node; only the called method differs.
         */
        @GeneratedBy(ConcurrentMapNodes.ComputeNode.class)
        public static final class ComputeNodeGen extends ConcurrentMapNodes.ComputeNode {

            private static final StateField STATE_0_ComputeNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            private static final StateField STATE_1_ComputeNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            @Child @UnsafeAccessedField private Node yieldNode__field1_;
            @Child @UnsafeAccessedField private Node yieldNode__field2_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingKey__field4_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private ComputeNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // The guard needs bit 0 and a RubyConcurrentMap receiver, and the RubyProc block
                // is checked inside it.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    if ((argumentNodes2Value_ instanceof RubyProc)) {
                        RubyProc argumentNodes2Value__ = (RubyProc) argumentNodes2Value_;
                        // Four helpers in the same order as computeIfAbsent: hash, yield, key
                        // sharing, value sharing.
                        return compute(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value__, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Specializes on the receiver and the block and passes the key untyped.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes2Value instanceof RubyProc) {
                        RubyProc argumentNodes2Value_ = (RubyProc) argumentNodes2Value;
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return compute(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Hash node on bits 1 to 20 and block-call node on bits 21 and 22 of state_0_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_ComputeNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            private static final CallBlockNode INLINED_YIELD_NODE_ = CallBlockNodeGen.inline(InlineTarget.create(CallBlockNode.class, STATE_0_ComputeNode_UPDATER.subUpdater(21, 2), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field2_", Node.class)));
            /**
             * Key sharing node across both ints: bits 23 to 30 of state_0_ and bits 0 to 3 of
             * state_1_.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_ComputeNode_UPDATER.subUpdater(23, 8), STATE_1_ComputeNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field4_", Node.class)));
            /**
             * Value sharing node on bits 4 to 15 of state_1_, in two slices of 8 and 4.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_1_ComputeNode_UPDATER.subUpdater(4, 8), STATE_1_ComputeNode_UPDATER.subUpdater(12, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private ComputeNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.ComputeNode> getNodeClass() {
            return ConcurrentMapNodes.ComputeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.ComputeNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.ComputeNode> getInstance() {
            return COMPUTE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.ComputeNode create(RubyNode[] argumentNodes) {
            return new ComputeNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the four-child merge node: receiver, key, value and block.
     */
    @GeneratedBy(ConcurrentMapNodes.MergePairNode.class)
    public static final class MergePairNodeFactory implements NodeFactory<ConcurrentMapNodes.MergePairNode> {

        private static final MergePairNodeFactory MERGE_PAIR_NODE_FACTORY_INSTANCE = new MergePairNodeFactory();

        /**
         * Has four children. Only the receiver (RubyConcurrentMap) and the fourth value (RubyProc)
         * are type-checked; the key and value pass to mergePair as Object.
         */
        @GeneratedBy(ConcurrentMapNodes.MergePairNode.class)
        public static final class MergePairNodeGen extends ConcurrentMapNodes.MergePairNode {

            private static final StateField STATE_0_MergePairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            private static final StateField STATE_1_MergePairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;
            /**
             * Fourth child, the block. The constructor reads index 3, so the array must have four
             * elements for execute to run.
             */
            @Child private RubyNode argumentNodes3_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            @Child @UnsafeAccessedField private Node yieldNode__field1_;
            @Child @UnsafeAccessedField private Node yieldNode__field2_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingKey__field4_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private MergePairNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);
                this.argumentNodes3_ = ((argumentNodes == null) || (3 >= argumentNodes.length) ? null : argumentNodes[3]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // All four children are evaluated before the guard, block last.
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // The block is the fourth value here, not the third as in the compute nodes. The
                // guard tests argumentNodes3 and never the value.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    if ((argumentNodes3Value_ instanceof RubyProc)) {
                        RubyProc argumentNodes3Value__ = (RubyProc) argumentNodes3Value_;
                        // The key and value pass untyped, and the four helpers follow in the same
                        // order as for compute.
                        return mergePair(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value__, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            /**
             * Specialization needs a RubyConcurrentMap receiver and a RubyProc fourth value; any
             * other fourth value throws.
             */
            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes3Value instanceof RubyProc) {
                        RubyProc argumentNodes3Value_ = (RubyProc) argumentNodes3Value;
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return mergePair(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value_, this.INLINED_HASH_NODE_, this.INLINED_YIELD_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

            /**
             * The same state layout as the compute nodes: hash in bits 1 to 20 and yield in 21 to
             * 22 of state_0_, key sharing in 23 to 30 of state_0_ and 0 to 3 of state_1_, and
             * value sharing in 4 to 15 of state_1_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_MergePairNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            private static final CallBlockNode INLINED_YIELD_NODE_ = CallBlockNodeGen.inline(InlineTarget.create(CallBlockNode.class, STATE_0_MergePairNode_UPDATER.subUpdater(21, 2), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field2_", Node.class)));
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_MergePairNode_UPDATER.subUpdater(23, 8), STATE_1_MergePairNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field4_", Node.class)));
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_1_MergePairNode_UPDATER.subUpdater(4, 8), STATE_1_MergePairNode_UPDATER.subUpdater(12, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private MergePairNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.MergePairNode> getNodeClass() {
            return ConcurrentMapNodes.MergePairNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four entries, in child order.
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.MergePairNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.MergePairNode> getInstance() {
            return MERGE_PAIR_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.MergePairNode create(RubyNode[] argumentNodes) {
            return new MergePairNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the four-child replace-pair node.
     */
    @GeneratedBy(ConcurrentMapNodes.ReplacePairNode.class)
    public static final class ReplacePairNodeFactory implements NodeFactory<ConcurrentMapNodes.ReplacePairNode> {

        private static final ReplacePairNodeFactory REPLACE_PAIR_NODE_FACTORY_INSTANCE = new ReplacePairNodeFactory();

        /**
         * Four children, all passed untyped after the receiver. replacePair returns a boolean that
         * execute boxes, and besides hash and value sharing it uses a ReferenceEqualNode and an
         * InlinedConditionProfile.
         */
        @GeneratedBy(ConcurrentMapNodes.ReplacePairNode.class)
        public static final class ReplacePairNodeGen extends ConcurrentMapNodes.ReplacePairNode {

            private static final StateField STATE_0_ReplacePairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Second state int, which holds the value sharing node's second slice and the
             * reference equality node.
             */
            private static final StateField STATE_1_ReplacePairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;
            @Child private RubyNode argumentNodes3_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            /**
             * Value sharing storage. There is no key sharing storage because no key sharing helper
             * is built here.
             */
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            /**
             * The single child slot for the inlined ReferenceEqualNode, whose state bits lie in
             * state_1_.
             */
            @Child @UnsafeAccessedField private Node equalNode__field1_;

            private ReplacePairNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);
                this.argumentNodes3_ = ((argumentNodes == null) || (3 >= argumentNodes.length) ? null : argumentNodes[3]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                Object argumentNodes3Value_ = this.argumentNodes3_.execute(frameValue);
                // Only the receiver is type-checked; the key and the two values pass as Object.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // Helpers in the order hash, value sharing, reference equality and profile,
                    // matching replacePair's parameters. There is no key sharing helper.
                    return replacePair(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_VALUE_, this.INLINED_EQUAL_NODE_, this.INLINED_IS_PRIMITIVE_PROFILE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_, argumentNodes3Value_);
            }

            /**
             * Declared boolean because replacePair returns a boolean; execute's Object return type
             * boxes it.
             */
            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value, Object argumentNodes3Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    // Sets only bit 0 and leaves bits 1 to 30, which belong to the helpers, as
                    // they are.
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return replacePair(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_VALUE_, this.INLINED_EQUAL_NODE_, this.INLINED_IS_PRIMITIVE_PROFILE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_, this.argumentNodes3_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value, argumentNodes3Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_ReplacePairNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            /**
             * Value sharing node: 8 bits at 21 to 28 of state_0_ and 4 bits at 0 to 3 of state_1_.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_ReplacePairNode_UPDATER.subUpdater(21, 8), STATE_1_ReplacePairNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));
            /**
             * Reference equality node on the 14 bits 4 to 17 of state_1_, placed after the value
             * sharing slice.
             */
            private static final ReferenceEqualNode INLINED_EQUAL_NODE_ = ReferenceEqualNodeGen.inline(InlineTarget.create(ReferenceEqualNode.class, STATE_1_ReplacePairNode_UPDATER.subUpdater(4, 14), ReferenceField.create(MethodHandles.lookup(), "equalNode__field1_", Node.class)));
            /**
             * Condition profile on bits 29 and 30 of state_0_, which stay free after the sharing
             * slice ends at bit 28. Together the helpers use bits 0 to 30 of state_0_ and 0 to 17
             * of state_1_.
             */
            private static final InlinedConditionProfile INLINED_IS_PRIMITIVE_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_ReplacePairNode_UPDATER.subUpdater(29, 2)));

        }

        private ReplacePairNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.ReplacePairNode> getNodeClass() {
            return ConcurrentMapNodes.ReplacePairNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.ReplacePairNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.ReplacePairNode> getInstance() {
            return REPLACE_PAIR_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.ReplacePairNode create(RubyNode[] argumentNodes) {
            return new ReplacePairNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child delete-pair node.
     */
    @GeneratedBy(ConcurrentMapNodes.DeletePairNode.class)
    public static final class DeletePairNodeFactory implements NodeFactory<ConcurrentMapNodes.DeletePairNode> {

        private static final DeletePairNodeFactory DELETE_PAIR_NODE_FACTORY_INSTANCE = new DeletePairNodeFactory();

        /**
         * Takes a receiver, a key and a value. deletePair returns a boolean and uses hash,
         * reference equality and condition profile helpers, with no sharing helpers.
         */
        @GeneratedBy(ConcurrentMapNodes.DeletePairNode.class)
        public static final class DeletePairNodeGen extends ConcurrentMapNodes.DeletePairNode {

            private static final StateField STATE_0_DeletePairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Second state int, which holds only the reference equality node.
             */
            private static final StateField STATE_1_DeletePairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            /**
             * Child slot for the inlined reference equality node.
             */
            @Child @UnsafeAccessedField private Node equalNode__field1_;

            private DeletePairNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The key and value pass as Object; only the receiver type matters for the
                    // fast path.
                    return deletePair(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_EQUAL_NODE_, this.INLINED_IS_PRIMITIVE_PROFILE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            /**
             * Boolean result, boxed by execute as in the replace-pair node.
             */
            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return deletePair(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, this.INLINED_HASH_NODE_, this.INLINED_EQUAL_NODE_, this.INLINED_IS_PRIMITIVE_PROFILE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_DeletePairNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            /**
             * Reference equality node on bits 0 to 13 of state_1_. It goes into the second int
             * because state_0_ already uses bits 0 to 22, and 23 + 14 = 37 exceeds 32.
             */
            private static final ReferenceEqualNode INLINED_EQUAL_NODE_ = ReferenceEqualNodeGen.inline(InlineTarget.create(ReferenceEqualNode.class, STATE_1_DeletePairNode_UPDATER.subUpdater(0, 14), ReferenceField.create(MethodHandles.lookup(), "equalNode__field1_", Node.class)));
            /**
             * Profile on bits 21 and 22 of state_0_, right after the hash node's bits 1 to 20.
             */
            private static final InlinedConditionProfile INLINED_IS_PRIMITIVE_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_DeletePairNode_UPDATER.subUpdater(21, 2)));

        }

        private DeletePairNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.DeletePairNode> getNodeClass() {
            return ConcurrentMapNodes.DeletePairNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.DeletePairNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.DeletePairNode> getInstance() {
            return DELETE_PAIR_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.DeletePairNode create(RubyNode[] argumentNodes) {
            return new DeletePairNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child replace-if-exists node.
     */
    @GeneratedBy(ConcurrentMapNodes.ReplaceIfExistsNode.class)
    public static final class ReplaceIfExistsNodeFactory implements NodeFactory<ConcurrentMapNodes.ReplaceIfExistsNode> {

        private static final ReplaceIfExistsNodeFactory REPLACE_IF_EXISTS_NODE_FACTORY_INSTANCE = new ReplaceIfExistsNodeFactory();

        /**
         * Takes a receiver, a key and a new value, and uses only a hash node and a value sharing
         * node.
         */
        @GeneratedBy(ConcurrentMapNodes.ReplaceIfExistsNode.class)
        public static final class ReplaceIfExistsNodeGen extends ConcurrentMapNodes.ReplaceIfExistsNode {

            private static final StateField STATE_0_ReplaceIfExistsNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Second state int, which holds only the value sharing node's 4-bit slice.
             */
            private static final StateField STATE_1_ReplaceIfExistsNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private ReplaceIfExistsNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Guarded by bit 0 and the receiver type only.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The key and value pass as Object, and the result of replaceIfExists is
                    // returned as it is.
                    return replaceIfExists(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    // Same helpers and order as on the fast path, so state they record now is
                    // reused afterwards.
                    return replaceIfExists(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_ReplaceIfExistsNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            /**
             * Value sharing node: 8 bits at 21 to 28 of state_0_ and 4 bits at 0 to 3 of state_1_,
             * so state_1_ holds just these 4 bits.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_ReplaceIfExistsNode_UPDATER.subUpdater(21, 8), STATE_1_ReplaceIfExistsNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private ReplaceIfExistsNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.ReplaceIfExistsNode> getNodeClass() {
            return ConcurrentMapNodes.ReplaceIfExistsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.ReplaceIfExistsNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.ReplaceIfExistsNode> getInstance() {
            return REPLACE_IF_EXISTS_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.ReplaceIfExistsNode create(RubyNode[] argumentNodes) {
            return new ReplaceIfExistsNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child get-and-set node.
     */
    @GeneratedBy(ConcurrentMapNodes.GetAndSetNode.class)
    public static final class GetAndSetNodeFactory implements NodeFactory<ConcurrentMapNodes.GetAndSetNode> {

        private static final GetAndSetNodeFactory GET_AND_SET_NODE_FACTORY_INSTANCE = new GetAndSetNodeFactory();

        /**
         * Takes a receiver, a key and a value. Its fields and state layout match the store node,
         * with getAndSet called in place of setIndex.
         */
        @GeneratedBy(ConcurrentMapNodes.GetAndSetNode.class)
        public static final class GetAndSetNodeGen extends ConcurrentMapNodes.GetAndSetNode {

            private static final StateField STATE_0_GetAndSetNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            private static final StateField STATE_1_GetAndSetNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingKey__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingKey__field4_;

            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field2_;
            @CompilationFinal @UnsafeAccessedField private Object propagateSharingValue__field3_;
            @Child @UnsafeAccessedField private Node propagateSharingValue__field4_;

            private GetAndSetNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Only the receiver type and bit 0 are checked.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // Helpers in the order hash, key sharing, value sharing.
                    return getAndSet(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    // Specializes on the receiver alone and passes the key and value through
                    // untouched.
                    return getAndSet(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, this.INLINED_HASH_NODE_, this.INLINED_PROPAGATE_SHARING_KEY_, this.INLINED_PROPAGATE_SHARING_VALUE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_GetAndSetNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));
            /**
             * Key sharing node across bits 21 to 28 of state_0_ and bits 0 to 3 of state_1_.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_0_GetAndSetNode_UPDATER.subUpdater(21, 8), STATE_1_GetAndSetNode_UPDATER.subUpdater(0, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey__field4_", Node.class)));
            /**
             * Value sharing node on bits 4 to 11 and 12 to 15 of state_1_.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, STATE_1_GetAndSetNode_UPDATER.subUpdater(4, 8), STATE_1_GetAndSetNode_UPDATER.subUpdater(12, 4), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field3_", Object.class), ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue__field4_", Node.class)));

        }

        private GetAndSetNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.GetAndSetNode> getNodeClass() {
            return ConcurrentMapNodes.GetAndSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.GetAndSetNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.GetAndSetNode> getInstance() {
            return GET_AND_SET_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.GetAndSetNode create(RubyNode[] argumentNodes) {
            return new GetAndSetNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the two-child key node.
     */
    @GeneratedBy(ConcurrentMapNodes.KeyNode.class)
    public static final class KeyNodeFactory implements NodeFactory<ConcurrentMapNodes.KeyNode> {

        private static final KeyNodeFactory KEY_NODE_FACTORY_INSTANCE = new KeyNodeFactory();

        /**
         * Takes a receiver and one untyped value. key returns a boolean, and a hash node is its
         * only helper.
         */
        @GeneratedBy(ConcurrentMapNodes.KeyNode.class)
        public static final class KeyNodeGen extends ConcurrentMapNodes.KeyNode {

            private static final StateField STATE_0_KeyNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            private KeyNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Masked test of bit 0, because bits 1 to 20 belong to the hash node.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The second value passes as Object, and execute boxes the boolean from key.
                    return key(argumentNodes0Value__, argumentNodes1Value_, this.INLINED_HASH_NODE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            /**
             * Specializes on the receiver only and returns a boolean.
             */
            private boolean executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return key(argumentNodes0Value_, argumentNodes1Value, this.INLINED_HASH_NODE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_, which is the only state int.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_KeyNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));

        }

        private KeyNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.KeyNode> getNodeClass() {
            return ConcurrentMapNodes.KeyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.KeyNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.KeyNode> getInstance() {
            return KEY_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.KeyNode create(RubyNode[] argumentNodes) {
            return new KeyNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the two-child delete node: receiver and key.
     */
    @GeneratedBy(ConcurrentMapNodes.DeleteNode.class)
    public static final class DeleteNodeFactory implements NodeFactory<ConcurrentMapNodes.DeleteNode> {

        private static final DeleteNodeFactory DELETE_NODE_FACTORY_INSTANCE = new DeleteNodeFactory();

        /**
         * Takes a receiver and a key. delete receives a hash node and returns an Object.
         */
        @GeneratedBy(ConcurrentMapNodes.DeleteNode.class)
        public static final class DeleteNodeGen extends ConcurrentMapNodes.DeleteNode {

            private static final StateField STATE_0_DeleteNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            private DeleteNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Masked test of bit 0, as in the other nodes with a hash helper.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The key passes as Object.
                    return delete(argumentNodes0Value__, argumentNodes1Value_, this.INLINED_HASH_NODE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    // Sets bit 0 without touching the hash node's bits.
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return delete(argumentNodes0Value_, argumentNodes1Value, this.INLINED_HASH_NODE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * Hash node on bits 1 to 20, as in the lookup node.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_DeleteNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));

        }

        private DeleteNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.DeleteNode> getNodeClass() {
            return ConcurrentMapNodes.DeleteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.DeleteNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.DeleteNode> getInstance() {
            return DELETE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.DeleteNode create(RubyNode[] argumentNodes) {
            return new DeleteNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the one-child clear node.
     */
    @GeneratedBy(ConcurrentMapNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<ConcurrentMapNodes.ClearNode> {

        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        /**
         * One child and no helpers. Once the receiver is a RubyConcurrentMap it calls clear, whose
         * result type is RubyConcurrentMap.
         */
        @GeneratedBy(ConcurrentMapNodes.ClearNode.class)
        public static final class ClearNodeGen extends ConcurrentMapNodes.ClearNode {

            @Child private RubyNode argumentNodes0_;

            @CompilationFinal private int state_0_;

            private ClearNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                // A nonzero state is enough here, as in the allocation node, because bit 0 is the
                // only bit this class uses.
                if ((state_0 != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    return this.clear(argumentNodes0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            /**
             * Moves the state from 0 to 1 for a RubyConcurrentMap and throws for any other value.
             */
            private RubyConcurrentMap executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return this.clear(argumentNodes0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_}, argumentNodes0Value);
            }

        }

        private ClearNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.ClearNode> getNodeClass() {
            return ConcurrentMapNodes.ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.ClearNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.ClearNode create(RubyNode[] argumentNodes) {
            return new ClearNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the one-child size node.
     */
    @GeneratedBy(ConcurrentMapNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<ConcurrentMapNodes.SizeNode> {

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        /**
         * One child, returning the int from size; there are no helpers.
         */
        @GeneratedBy(ConcurrentMapNodes.SizeNode.class)
        public static final class SizeNodeGen extends ConcurrentMapNodes.SizeNode {

            @Child private RubyNode argumentNodes0_;

            @CompilationFinal private int state_0_;

            private SizeNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                if ((state_0 != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The Object return type of execute boxes the int to an Integer.
                    return this.size(argumentNodes0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_);
            }

            /**
             * Returns an unboxed int, which execute boxes when it returns it.
             */
            private int executeAndSpecialize(Object argumentNodes0Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    return this.size(argumentNodes0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_}, argumentNodes0Value);
            }

        }

        private SizeNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.SizeNode> getNodeClass() {
            return ConcurrentMapNodes.SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.SizeNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.SizeNode create(RubyNode[] argumentNodes) {
            return new SizeNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the three-child default-lookup node: receiver, key and default.
     */
    @GeneratedBy(ConcurrentMapNodes.GetOrDefaultNode.class)
    public static final class GetOrDefaultNodeFactory implements NodeFactory<ConcurrentMapNodes.GetOrDefaultNode> {

        private static final GetOrDefaultNodeFactory GET_OR_DEFAULT_NODE_FACTORY_INSTANCE = new GetOrDefaultNodeFactory();

        /**
         * Takes a receiver, a key and a default value. getOrDefault receives only the hash node,
         * and the default is passed untyped.
         */
        @GeneratedBy(ConcurrentMapNodes.GetOrDefaultNode.class)
        public static final class GetOrDefaultNodeGen extends ConcurrentMapNodes.GetOrDefaultNode {

            private static final StateField STATE_0_GetOrDefaultNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;
            @Child private RubyNode argumentNodes2_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            @Child @UnsafeAccessedField private Node hashNode__field1_;
            @CompilationFinal @UnsafeAccessedField private Object hashNode__field2_;
            @Child @UnsafeAccessedField private Node hashNode__field3_;

            private GetOrDefaultNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);
                this.argumentNodes2_ = ((argumentNodes == null) || (2 >= argumentNodes.length) ? null : argumentNodes[2]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                Object argumentNodes2Value_ = this.argumentNodes2_.execute(frameValue);
                // Only bit 0 and the receiver type are checked; the default may be any object.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // The key and default go through as Object; getOrDefault decides which value
                    // comes back.
                    return getOrDefault(argumentNodes0Value__, argumentNodes1Value_, argumentNodes2Value_, this.INLINED_HASH_NODE_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_, argumentNodes2Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value, Object argumentNodes2Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    state_0 = state_0 | 0b1;
                    state_0_ = state_0;
                    // Specializes on the receiver alone.
                    return getOrDefault(argumentNodes0Value_, argumentNodes1Value, argumentNodes2Value, this.INLINED_HASH_NODE_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_, this.argumentNodes2_}, argumentNodes0Value, argumentNodes1Value, argumentNodes2Value);
            }

            /**
             * Hash node on bits 1 to 20 of state_0_.
             */
            private static final ToHashByHashCode INLINED_HASH_NODE_ = ToHashByHashCodeNodeGen.inline(InlineTarget.create(ToHashByHashCode.class, STATE_0_GetOrDefaultNode_UPDATER.subUpdater(1, 20), ReferenceField.create(MethodHandles.lookup(), "hashNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field2_", Object.class), ReferenceField.create(MethodHandles.lookup(), "hashNode__field3_", Node.class)));

        }

        private GetOrDefaultNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.GetOrDefaultNode> getNodeClass() {
            return ConcurrentMapNodes.GetOrDefaultNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.GetOrDefaultNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.GetOrDefaultNode> getInstance() {
            return GET_OR_DEFAULT_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.GetOrDefaultNode create(RubyNode[] argumentNodes) {
            return new GetOrDefaultNodeGen(argumentNodes);
        }

    }

    /**
     * Factory for the two-child pair-iteration node.
     */
    @GeneratedBy(ConcurrentMapNodes.EachPairNode.class)
    public static final class EachPairNodeFactory implements NodeFactory<ConcurrentMapNodes.EachPairNode> {

        private static final EachPairNodeFactory EACH_PAIR_NODE_FACTORY_INSTANCE = new EachPairNodeFactory();

        /**
         * Takes a receiver and a block. Both values are type-checked, and eachPair receives a
         * single inlined CallBlockNode.
         */
        @GeneratedBy(ConcurrentMapNodes.EachPairNode.class)
        public static final class EachPairNodeGen extends ConcurrentMapNodes.EachPairNode {

            private static final StateField STATE_0_EachPairNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            @Child private RubyNode argumentNodes0_;
            @Child private RubyNode argumentNodes1_;

            @CompilationFinal @UnsafeAccessedField private int state_0_;

            /**
             * Two child slots for the inlined block-call node, the only helper storage in this
             * class.
             */
            @Child @UnsafeAccessedField private Node yieldNode__field1_;
            @Child @UnsafeAccessedField private Node yieldNode__field2_;

            private EachPairNodeGen(RubyNode[] argumentNodes) {
                this.argumentNodes0_ = ((argumentNodes == null) || (0 >= argumentNodes.length) ? null : argumentNodes[0]);
                this.argumentNodes1_ = ((argumentNodes == null) || (1 >= argumentNodes.length) ? null : argumentNodes[1]);

            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argumentNodes0Value_ = this.argumentNodes0_.execute(frameValue);
                Object argumentNodes1Value_ = this.argumentNodes1_.execute(frameValue);
                // Checks the receiver first and the block second, inside it.
                if (((state_0 & 0b1) != 0) && (argumentNodes0Value_ instanceof RubyConcurrentMap)) {
                    RubyConcurrentMap argumentNodes0Value__ = (RubyConcurrentMap) argumentNodes0Value_;
                    // A second value that is not a RubyProc falls through to the slow path, which
                    // then throws.
                    if ((argumentNodes1Value_ instanceof RubyProc)) {
                        RubyProc argumentNodes1Value__ = (RubyProc) argumentNodes1Value_;
                        // The block and the block-call helper are passed, and eachPair's result is
                        // returned unchanged.
                        return eachPair(argumentNodes0Value__, argumentNodes1Value__, this.INLINED_YIELD_NODE_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodes0Value_, argumentNodes1Value_);
            }

            private Object executeAndSpecialize(Object argumentNodes0Value, Object argumentNodes1Value) {
                int state_0 = state_0_;
                if (argumentNodes0Value instanceof RubyConcurrentMap) {
                    RubyConcurrentMap argumentNodes0Value_ = (RubyConcurrentMap) argumentNodes0Value;
                    if (argumentNodes1Value instanceof RubyProc) {
                        RubyProc argumentNodes1Value_ = (RubyProc) argumentNodes1Value;
                        // Sets bit 0 only after both the receiver and the block have matched.
                        state_0 = state_0 | 0b1;
                        state_0_ = state_0;
                        return eachPair(argumentNodes0Value_, argumentNodes1Value_, this.INLINED_YIELD_NODE_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNodes0_, this.argumentNodes1_}, argumentNodes0Value, argumentNodes1Value);
            }

            /**
             * Block-call node on bits 1 and 2 of state_0_, right after the specialization bit;
             * this class has no other helpers.
             */
            private static final CallBlockNode INLINED_YIELD_NODE_ = CallBlockNodeGen.inline(InlineTarget.create(CallBlockNode.class, STATE_0_EachPairNode_UPDATER.subUpdater(1, 2), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "yieldNode__field2_", Node.class)));

        }

        private EachPairNodeFactory() {
        }

        @Override
        public Class<ConcurrentMapNodes.EachPairNode> getNodeClass() {
            return ConcurrentMapNodes.EachPairNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(List.of(RubyNode[].class));
        }

        @Override
        public ConcurrentMapNodes.EachPairNode createNode(Object... arguments) {
            if ((arguments.length == 1) && ((arguments[0] == null) || (arguments[0] instanceof RubyNode[]))) {
                return create((RubyNode[]) arguments[0]);
            }
            // Any other argument shape, such as an unwrapped array of two nodes, is rejected here.
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ConcurrentMapNodes.EachPairNode> getInstance() {
            return EACH_PAIR_NODE_FACTORY_INSTANCE;
        }

        @NeverDefault
        public static ConcurrentMapNodes.EachPairNode create(RubyNode[] argumentNodes) {
            return new EachPairNodeGen(argumentNodes);
        }

    }

}
