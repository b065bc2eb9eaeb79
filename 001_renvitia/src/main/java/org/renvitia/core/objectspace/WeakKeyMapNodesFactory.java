/*
 * Supplies Truffle node factories for the weak-key-map operations declared in WeakKeyMapNodes:
 * allocation, size, lookup by index or key, membership, store, clear and delete. Each nested
 * factory is a singleton, and its create method builds a concrete subclass that holds one child
 * RubyNode per argument. When executed, that subclass evaluates every child in order, then routes
 * the values to the parent class's operation chosen by their runtime types. A per-node int bitmask
 * records which cases have been seen. The fast path tests those bits; a miss drops to the
 * interpreter, where executeAndSpecialize sets the matching bit, or throws
 * UnsupportedSpecializationException when no case fits.
 */
package org.renvitia.core.objectspace;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.List;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.objectspace.WeakKeyMapNodes.AllocateNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.ClearNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.DeleteNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.GetIndexNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.GetKeyNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.MemberNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.SetIndexNode;
import org.renvitia.core.objectspace.WeakKeyMapNodes.SizeNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypes;
import org.renvitia.language.yield.CallBlockNode;

/**
 * Holds no state of its own; it only groups the per-operation factories and their node classes.
 */
@GeneratedBy(WeakKeyMapNodes.class)
public final class WeakKeyMapNodesFactory {

    /**
     * Returns an immutable list of all eight singleton factories, so a caller can register every
     * operation in one step. The order is allocate, size, get-index, get-key, member, set-index,
     * clear and delete.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return List.of(AllocateNodeFactory.getInstance(), SizeNodeFactory.getInstance(),
                GetIndexNodeFactory.getInstance(), GetKeyNodeFactory.getInstance(), MemberNodeFactory.getInstance(),
                SetIndexNodeFactory.getInstance(), ClearNodeFactory.getInstance(), DeleteNodeFactory.getInstance());
    }

    /**
     * Describes and builds allocation nodes, whose single child is expected to yield the RubyClass
     * passed to allocate.
     */
    @GeneratedBy(WeakKeyMapNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        /**
         * Private, so the only instance is the shared one returned by getInstance.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // Reflective entry point that accepts exactly one argument, which must be null or a
            // RubyNode array. Anything else, including several loose RubyNode values, is rejected
            // with IllegalArgumentException. A null array is passed on and yields a node whose
            // child is null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        /**
         * One entry per child the node evaluates; here there is only the class operand.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return List.of(
                            RubyNode.class);
        }

        /**
         * Reports the single constructor shape, one RubyNode array, which matches what createNode
         * accepts.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Built when the nested class initialises, so getInstance never returns null and always
         * returns the same object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Typed alternative to createNode that skips the argument-shape check.
         */
        public static AllocateNode create(RubyNode[] argumentNodes) {
            return new AllocateNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Child private RubyNode argumentNode0;
            @CompilerDirectives.CompilationFinal private int state0;

            private AllocateNodeGen(RubyNode[] argumentNodes) {
                // Takes the first array element if there is one; a null or empty array leaves the
                // child null.
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once into a local, so every check in this call sees one consistent snapshot
                // of the field.
                int state0 = this.state0;
                // The child is evaluated before any type check, so its side effects happen even if
                // the call later fails to specialise.
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                {
                    // Fast path, taken only when the RubyClass case is already enabled and the
                    // value really is a RubyClass. On the first call state0 is 0, so execution
                    // always falls through to the slow path.
                    if ((state0 != 0) && argumentValue0 instanceof RubyClass) {
                        RubyClass argumentValue0_ = (RubyClass) argumentValue0;
                        return allocate(argumentValue0_);
                    }
                }
                // Invalidates compiled code that assumed the current state, so the field write in
                // executeAndSpecialize cannot clash with a constant already folded into machine
                // code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0);
            }

            /**
             * Slow path, reached on the first call or when the fast path rejects the value. It
             * enables the matching case and then runs it, so this call still gets its result.
             */
            private RubyWeakKeyMap executeAndSpecialize(Object argumentValue0) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyClass) {
                        RubyClass argumentValue0_ = (RubyClass) argumentValue0;
                        // Example: state0 goes from 0 to 0 | 0b1 = 1, and after that later calls
                        // with a RubyClass stay on the fast path.
                        this.state0 = state0 = state0 | 0b1;
                        return allocate(argumentValue0_);
                    }
                }
                // An operand that is not a RubyClass, such as nil, matches no case. The exception
                // carries the child node and the offending value for error reporting.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0}, argumentValue0);
            }

        }
    }

    /**
     * Builds nodes that hand a RubyWeakKeyMap receiver to the parent's size method.
     */
    @GeneratedBy(WeakKeyMapNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<SizeNode> {

        private SizeNodeFactory() {
        }

        @Override
        public SizeNode createNode(Object... arguments) {
            // Same shape check as the other factories: exactly one argument, either null or
            // RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<SizeNode> getNodeClass() {
            return SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single operand, the map whose size is read.
            return List.of(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Shared instance; the private constructor rules out any other.
         */
        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        public static SizeNode create(RubyNode[] argumentNodes) {
            return new SizeNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.SizeNode.class)
        public static final class SizeNodeGen extends SizeNode {

            /**
             * Child producing the receiver map, evaluated at the start of every execute.
             */
            @Child private RubyNode argumentNode0;
            /**
             * Uses only bit 0b1, so the value is either 0 or 1.
             */
            @CompilerDirectives.CompilationFinal private int state0;

            private SizeNodeGen(RubyNode[] argumentNodes) {
                // A null or empty array leaves the child null.
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            /**
             * Exposes the child to code that walks the node's arguments. A fresh one-element array
             * is built on each call, so writing into it does not replace the child.
             */
            @Override
            public RubyNode[] getArgumentNodes() {
                return new RubyNode[] {argumentNode0};
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state0 = this.state0;
                // Evaluated before the guard below; a value that is not a map is only detected
                // afterwards.
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                {
                    // The int from size is boxed here, because execute returns Object.
                    if ((state0 != 0) && argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        return size(argumentValue0_);
                    }
                }
                // Leaves compiled code before the state field is written on the slow path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0);
            }

            /**
             * Declared int, so the result stays primitive until execute's return boxes it.
             */
            private int executeAndSpecialize(Object argumentValue0) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        // Example: on the first call with a map, state0 becomes 1 and every later
                        // map receiver skips this method.
                        this.state0 = state0 = state0 | 0b1;
                        return size(argumentValue0_);
                    }
                }
                // Raised for any receiver that is not a RubyWeakKeyMap, with its child and value
                // attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0}, argumentValue0);
            }

        }
    }

    /**
     * Lookup by key, with two operands: the map, then the key.
     */
    @GeneratedBy(WeakKeyMapNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<GetIndexNode> {

        private GetIndexNodeFactory() {
        }

        @Override
        public GetIndexNode createNode(Object... arguments) {
            // Rejects any call that does not pass exactly one argument, which must be a RubyNode
            // array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<GetIndexNode> getNodeClass() {
            return GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children, the receiver map and then the key, in evaluation order.
            return List.of(
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<GetIndexNode> getInstance() {
            return GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared factory, created when the class initialises.
         */
        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        public static GetIndexNode create(RubyNode[] argumentNodes) {
            return new GetIndexNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends GetIndexNode {

            @Child private RubyNode argumentNode0;
            /**
             * Key child; its value is passed on as a plain Object with no type check.
             */
            @Child private RubyNode argumentNode1;
            /**
             * Bit 0b1 is set once a map receiver has been seen.
             */
            @CompilerDirectives.CompilationFinal private int state0;

            private GetIndexNodeGen(RubyNode[] argumentNodes) {
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                // Takes the second element if present; a one-element array leaves argumentNode1
                // null.
                this.argumentNode1 = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state0 = this.state0;
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                // Both operands are evaluated before dispatch, receiver first.
                Object argumentValue1 = this.argumentNode1.execute(frameValue);
                {
                    // Only the receiver's type is checked; any key value, including nil, goes to
                    // get unchanged.
                    if ((state0 != 0) && argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        return get(argumentValue0_, argumentValue1);
                    }
                }
                // Drops out of compiled code so the slow path may change the state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0, argumentValue1);
            }

            /**
             * Enables the single map case and performs the lookup in the same call.
             */
            private Object executeAndSpecialize(Object argumentValue0, Object argumentValue1) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        // After this write the state is 1 and later calls take the fast path.
                        this.state0 = state0 = state0 | 0b1;
                        return get(argumentValue0_, argumentValue1);
                    }
                }
                // Thrown only when the receiver is not a RubyWeakKeyMap; both children and both
                // values are reported.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0, this.argumentNode1}, argumentValue0, argumentValue1);
            }

        }
    }

    /**
     * Same two-operand layout as get-index, but dispatches to getKey.
     */
    @GeneratedBy(WeakKeyMapNodes.GetKeyNode.class)
    public static final class GetKeyNodeFactory implements NodeFactory<GetKeyNode> {

        private GetKeyNodeFactory() {
        }

        @Override
        public GetKeyNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; every other argument shape throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<GetKeyNode> getNodeClass() {
            return GetKeyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Receiver then key, the order in which execute evaluates them.
            return List.of(
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<GetKeyNode> getInstance() {
            return GET_KEY_NODE_FACTORY_INSTANCE;
        }

        /**
         * Eagerly built single instance.
         */
        private static final GetKeyNodeFactory GET_KEY_NODE_FACTORY_INSTANCE = new GetKeyNodeFactory();

        public static GetKeyNode create(RubyNode[] argumentNodes) {
            return new GetKeyNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.GetKeyNode.class)
        public static final class GetKeyNodeGen extends GetKeyNode {

            @Child private RubyNode argumentNode0;
            /**
             * Key operand, forwarded as Object with no conversion.
             */
            @Child private RubyNode argumentNode1;
            /**
             * Stays 0 until the first map receiver arrives, then becomes 1.
             */
            @CompilerDirectives.CompilationFinal private int state0;

            private GetKeyNodeGen(RubyNode[] argumentNodes) {
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                // Missing second element leaves this child null.
                this.argumentNode1 = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state0 = this.state0;
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                // Key evaluated after the receiver and before any guard.
                Object argumentValue1 = this.argumentNode1.execute(frameValue);
                {
                    // Same guard as get-index; only the map operand constrains the path.
                    if ((state0 != 0) && argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        return getKey(argumentValue0_, argumentValue1);
                    }
                }
                // Any receiver other than a map, or a first call, leaves compiled code here.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0, argumentValue1);
            }

            /**
             * The single map case is enabled, and getKey's result becomes this call's value.
             */
            private Object executeAndSpecialize(Object argumentValue0, Object argumentValue1) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        // Sets the only bit this node uses.
                        this.state0 = state0 = state0 | 0b1;
                        return getKey(argumentValue0_, argumentValue1);
                    }
                }
                // Reached when the receiver is not a map; the key plays no part in this failure.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0, this.argumentNode1}, argumentValue0, argumentValue1);
            }

        }
    }

    /**
     * Membership test by key, dispatching to containsKey.
     */
    @GeneratedBy(WeakKeyMapNodes.MemberNode.class)
    public static final class MemberNodeFactory implements NodeFactory<MemberNode> {

        private MemberNodeFactory() {
        }

        @Override
        public MemberNode createNode(Object... arguments) {
            // Same one-argument check as the sibling factories.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<MemberNode> getNodeClass() {
            return MemberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two operands: map and candidate key.
            return List.of(
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<MemberNode> getInstance() {
            return MEMBER_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared instance.
         */
        private static final MemberNodeFactory MEMBER_NODE_FACTORY_INSTANCE = new MemberNodeFactory();

        public static MemberNode create(RubyNode[] argumentNodes) {
            return new MemberNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.MemberNode.class)
        public static final class MemberNodeGen extends MemberNode {

            @Child private RubyNode argumentNode0;
            @Child private RubyNode argumentNode1;
            /**
             * One bit, 0b1, for the map receiver case.
             */
            @CompilerDirectives.CompilationFinal private int state0;

            private MemberNodeGen(RubyNode[] argumentNodes) {
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                // Null or a short array leaves this child null.
                this.argumentNode1 = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state0 = this.state0;
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                // The key is evaluated even on calls that later fail to specialise.
                Object argumentValue1 = this.argumentNode1.execute(frameValue);
                {
                    // The boolean from containsKey is boxed to Boolean by the Object return type.
                    if ((state0 != 0) && argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        return containsKey(argumentValue0_, argumentValue1);
                    }
                }
                // Switches to the interpreter before the state field changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0, argumentValue1);
            }

            /**
             * Declared boolean because containsKey's result is returned directly.
             */
            private boolean executeAndSpecialize(Object argumentValue0, Object argumentValue1) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        // Example: state0 goes from 0 to 1 on the first map receiver.
                        this.state0 = state0 = state0 | 0b1;
                        return containsKey(argumentValue0_, argumentValue1);
                    }
                }
                // Non-map receivers end here, with both operands attached to the exception.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0, this.argumentNode1}, argumentValue0, argumentValue1);
            }

        }
    }

    /**
     * Store operation with three operands: map, key and value.
     */
    @GeneratedBy(WeakKeyMapNodes.SetIndexNode.class)
    public static final class SetIndexNodeFactory implements NodeFactory<SetIndexNode> {

        private SetIndexNodeFactory() {
        }

        @Override
        public SetIndexNode createNode(Object... arguments) {
            // Exactly one argument, a RubyNode[] or null, is accepted.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<SetIndexNode> getNodeClass() {
            return SetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Receiver, key and value, evaluated in this order.
            return List.of(
                            RubyNode.class,
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<SetIndexNode> getInstance() {
            return SET_INDEX_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared instance, created at class initialisation.
         */
        private static final SetIndexNodeFactory SET_INDEX_NODE_FACTORY_INSTANCE = new SetIndexNodeFactory();

        public static SetIndexNode create(RubyNode[] argumentNodes) {
            return new SetIndexNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.SetIndexNode.class)
        public static final class SetIndexNodeGen extends SetIndexNode {

            @Child private RubyNode argumentNode0;
            @Child private RubyNode argumentNode1;
            /**
             * Value child; its result is forwarded as a plain Object.
             */
            @Child private RubyNode argumentNode2;
            /**
             * Two bits: 0b1 for keys that isGarbageCollectable accepts, routed to set, and 0b10
             * for keys it rejects, routed to setWithInvalidKey. Both may be set at once.
             */
            @CompilerDirectives.CompilationFinal private int state0;

            private SetIndexNodeGen(RubyNode[] argumentNodes) {
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNode1 = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                // Third element if present; shorter arrays leave argumentNode2 null.
                this.argumentNode2 = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state0 = this.state0;
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                Object argumentValue1 = this.argumentNode1.execute(frameValue);
                // All three operands are evaluated before any guard is tested.
                Object argumentValue2 = this.argumentNode2.execute(frameValue);
                {
                    if ((state0 != 0) && argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        // isGarbageCollectable is called again even when the bit is set, because
                        // the state only records which cases have been seen, not which one this
                        // key belongs to.
                        if ((((state0 & 0b1)) != 0 /* is-state_0 isGarbageCollectable(argumentValue1) */) && isGarbageCollectable(argumentValue1)) {
                            return set(argumentValue0_, argumentValue1, argumentValue2);
                        } else if ((((state0 & 0b10)) != 0 /* is-state_0 !isGarbageCollectable(argumentValue1) */) && !(isGarbageCollectable(argumentValue1))) {
                            // The result of this call, if any, is not used; execute returns null
                            // for this case.
                            setWithInvalidKey(argumentValue0_, argumentValue1, argumentValue2);
                            return null;
                        }
                    }
                }
                // Reached on the first call, on a non-map receiver, or on a key kind whose bit is
                // still clear.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0, argumentValue1, argumentValue2);
            }

            /**
             * Tries the collectable case first, then the non-collectable one. The two conditions
             * negate each other, so when the receiver is a map exactly one of them matches.
             */
            private Object executeAndSpecialize(Object argumentValue0, Object argumentValue1, Object argumentValue2) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        if (isGarbageCollectable(argumentValue1)) {
                            // Example: a collectable first key makes state0 0b1. A later
                            // non-collectable key fails both fast checks because 0b10 is clear,
                            // arrives here, and the state becomes 0b11, after which both kinds
                            // stay on the fast path.
                            this.state0 = state0 = state0 | 0b1;
                            return set(argumentValue0_, argumentValue1, argumentValue2);
                        }
                    }
                }
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        if (!(isGarbageCollectable(argumentValue1))) {
                            // Enables the rejected-key case alongside any bit already set.
                            this.state0 = state0 = state0 | 0b10;
                            setWithInvalidKey(argumentValue0_, argumentValue1, argumentValue2);
                            return null;
                        }
                    }
                }
                // Reached only when the receiver is not a RubyWeakKeyMap, since the two key
                // conditions between them cover every key.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0, this.argumentNode1, this.argumentNode2}, argumentValue0, argumentValue1, argumentValue2);
            }

        }
    }

    /**
     * Empties a map through clear, whose result is typed RubyWeakKeyMap.
     */
    @GeneratedBy(WeakKeyMapNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<ClearNode> {

        private ClearNodeFactory() {
        }

        @Override
        public ClearNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; anything else throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ClearNode> getNodeClass() {
            return ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single operand, the map to clear.
            return List.of(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        /**
         * Shared factory instance.
         */
        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        public static ClearNode create(RubyNode[] argumentNodes) {
            return new ClearNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.ClearNode.class)
        public static final class ClearNodeGen extends ClearNode {

            @Child private RubyNode argumentNode0;
            /**
             * Bit 0b1 is set after the first map receiver.
             */
            @CompilerDirectives.CompilationFinal private int state0;

            private ClearNodeGen(RubyNode[] argumentNodes) {
                // A null or empty array leaves the child null.
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state0 = this.state0;
                // The receiver is evaluated before the guard.
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                {
                    // Fast path for a map receiver once the case is enabled.
                    if ((state0 != 0) && argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        return clear(argumentValue0_);
                    }
                }
                // Drops to the interpreter before specialising.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0);
            }

            /**
             * Returns clear's result so the first call also yields the map-typed value.
             */
            private RubyWeakKeyMap executeAndSpecialize(Object argumentValue0) {
                int state0 = this.state0;
                {
                    if (argumentValue0 instanceof RubyWeakKeyMap) {
                        RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                        // Sets the only bit this node uses.
                        this.state0 = state0 = state0 | 0b1;
                        return clear(argumentValue0_);
                    }
                }
                // Any receiver that is not a map ends here.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0}, argumentValue0);
            }

        }
    }

    /**
     * Removal by key. The third operand, either a RubyProc block or nil, selects one of two delete
     * overloads.
     */
    @GeneratedBy(WeakKeyMapNodes.DeleteNode.class)
    public static final class DeleteNodeFactory implements NodeFactory<DeleteNode> {

        private DeleteNodeFactory() {
        }

        @Override
        public DeleteNode createNode(Object... arguments) {
            // Same one-argument check as every factory in this class.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<DeleteNode> getNodeClass() {
            return DeleteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Map, key and block operand, evaluated in this order.
            return List.of(
                            RubyNode.class,
                            RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return List.of(
                            List.of(
                                            RubyNode[].class)
            );
        }

        public static NodeFactory<DeleteNode> getInstance() {
            return DELETE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared instance.
         */
        private static final DeleteNodeFactory DELETE_NODE_FACTORY_INSTANCE = new DeleteNodeFactory();

        public static DeleteNode create(RubyNode[] argumentNodes) {
            return new DeleteNodeGen(argumentNodes);
        }

        @GeneratedBy(WeakKeyMapNodes.DeleteNode.class)
        public static final class DeleteNodeGen extends DeleteNode {

            // Mended for Truffle 21.0, which cannot inline nodes: the profile and the block-call
            // node are plain per-node instances under the names the code below uses.
            private final ConditionProfile INLINED_IS_CONTAINED_PROFILE = ConditionProfile.create();
            /**
             * A child, so the block-call node is adopted into this tree; it is passed only to the
             * RubyProc overload.
             */
            @Node.Child private CallBlockNode INLINED_YIELD_NODE = CallBlockNode.create();

            @Node.Child private RubyNode argumentNode0;
            @Node.Child private RubyNode argumentNode1;
            /**
             * Block operand; its runtime type decides which delete overload runs.
             */
            @Node.Child private RubyNode argumentNode2;
            /**
             * Bit 0b1 marks the block case and 0b10 the nil case; both can be enabled together.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            private DeleteNodeGen(RubyNode[] argumentNodes) {
                this.argumentNode0 = argumentNodes != null && 0 < argumentNodes.length ? argumentNodes[0] : null;
                this.argumentNode1 = argumentNodes != null && 1 < argumentNodes.length ? argumentNodes[1] : null;
                // A missing third element leaves the block child null.
                this.argumentNode2 = argumentNodes != null && 2 < argumentNodes.length ? argumentNodes[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // This node's state field is named state_0_, unlike state0 in the sibling nodes.
                int state0 = this.state_0_;
                Object argumentValue0 = this.argumentNode0.execute(frameValue);
                Object argumentValue1 = this.argumentNode1.execute(frameValue);
                // The block operand is evaluated last, after the key.
                Object argumentValue2 = this.argumentNode2.execute(frameValue);
                // No case runs until at least one bit is set and the receiver is a map; inside,
                // the block case is tested before nil.
                if ((state0 & 0b11) != 0 /* is-state_0 delete(RubyWeakKeyMap, Object, RubyProc, InlinedConditionProfile, CallBlockNode) || delete(RubyWeakKeyMap, Object, Nil, InlinedConditionProfile) */ && argumentValue0 instanceof RubyWeakKeyMap) {
                    RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                    if ((state0 & 0b1) != 0 /* is-state_0 delete(RubyWeakKeyMap, Object, RubyProc, InlinedConditionProfile, CallBlockNode) */ && argumentValue2 instanceof RubyProc) {
                        RubyProc argumentValue2_ = (RubyProc) argumentValue2;
                        // Both overloads receive the same ConditionProfile instance, so its
                        // recorded outcomes come from block and nil calls alike.
                        return delete(argumentValue0_, argumentValue1, argumentValue2_, INLINED_IS_CONTAINED_PROFILE, INLINED_YIELD_NODE);
                    }
                    // RubyTypes.isNil tests the value and asNil converts it to the Nil type that
                    // the second overload expects.
                    if ((state0 & 0b10) != 0 /* is-state_0 delete(RubyWeakKeyMap, Object, Nil, InlinedConditionProfile) */ && RubyTypes.isNil(argumentValue2)) {
                        Nil argumentValue2_ = RubyTypes.asNil(argumentValue2);
                        return delete(argumentValue0_, argumentValue1, argumentValue2_, INLINED_IS_CONTAINED_PROFILE);
                    }
                }
                // Reached on the first call, on a non-map receiver, or on a block operand whose
                // case is not yet enabled.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0, argumentValue1, argumentValue2);
            }

            /**
             * The block case is tried before nil. A value that is neither, such as an integer,
             * sets no bit and throws.
             */
            private Object executeAndSpecialize(Object argumentValue0, Object argumentValue1, Object argumentValue2) {
                int state0 = this.state_0_;
                if (argumentValue0 instanceof RubyWeakKeyMap) {
                    RubyWeakKeyMap argumentValue0_ = (RubyWeakKeyMap) argumentValue0;
                    if (argumentValue2 instanceof RubyProc) {
                        RubyProc argumentValue2_ = (RubyProc) argumentValue2;
                        // Example: a first call with nil sets the state to 0b10. A later call with
                        // a proc fails the fast checks, lands here, and the state becomes 0b11.
                        this.state_0_ = state0 = state0 | 0b1;
                        return delete(argumentValue0_, argumentValue1, argumentValue2_, INLINED_IS_CONTAINED_PROFILE, INLINED_YIELD_NODE);
                    }
                    if (RubyTypes.isNil(argumentValue2)) {
                        Nil argumentValue2_ = RubyTypes.asNil(argumentValue2);
                        // Enables the nil case without clearing the block bit.
                        this.state_0_ = state0 = state0 | 0b10;
                        return delete(argumentValue0_, argumentValue1, argumentValue2_, INLINED_IS_CONTAINED_PROFILE);
                    }
                }
                // Reports all three operands when the receiver is not a map or the block operand
                // is neither a RubyProc nor nil.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode0, this.argumentNode1, this.argumentNode2}, argumentValue0, argumentValue1, argumentValue2);
            }

        }
    }
}
