/*
 * Builds the executable node classes for a set of type-related built-ins and hands each one out
 * through a singleton NodeFactory, all of which getFactories lists. Each node class evaluates its
 * child RubyNode arguments. It then checks its state bits to find a specialization that is already
 * enabled and calls the matching method inherited from its abstract parent. When no enabled
 * specialization fits, execution drops to the interpreter and executeAndSpecialize records a new
 * bit, creating helper child nodes under the node lock where needed, before serving the call on
 * the new path. Nodes that use Truffle libraries keep a linked chain of cached library nodes up to
 * a limit, then switch for good to an uncached library reached through a TruffleBoundary method;
 * getCost reads the same bits to report polymorphism.
 */
package org.renvitia.core.support;

import static org.renvitia.language.RubyGuards.isForeignObject;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.support.TypeNodes.CanContainObjectNode;
import org.renvitia.core.support.TypeNodes.CheckFrozenNode;
import org.renvitia.core.support.TypeNodes.DoubleToFloatNode;
import org.renvitia.core.support.TypeNodes.InfectNode;
import org.renvitia.core.support.TypeNodes.IsNilNode;
import org.renvitia.core.support.TypeNodes.IsUndefinedNode;
import org.renvitia.core.support.TypeNodes.ModuleNameNode;
import org.renvitia.core.support.TypeNodes.ObjectClassNode;
import org.renvitia.core.support.TypeNodes.ObjectEqualNode;
import org.renvitia.core.support.TypeNodes.ObjectHiddenVarCreateNode;
import org.renvitia.core.support.TypeNodes.ObjectHiddenVarGetNode;
import org.renvitia.core.support.TypeNodes.ObjectHiddenVarSetNode;
import org.renvitia.core.support.TypeNodes.ObjectIVarGetPrimitiveNode;
import org.renvitia.core.support.TypeNodes.ObjectIVarIsDefinedNode;
import org.renvitia.core.support.TypeNodes.ObjectIVarSetPrimitiveNode;
import org.renvitia.core.support.TypeNodes.ObjectInstanceVariablesNode;
import org.renvitia.core.support.TypeNodes.ObjectKindOfNode;
import org.renvitia.core.support.TypeNodes.ObjectRespondToNode;
import org.renvitia.core.support.TypeNodes.ObjectToSNode;
import org.renvitia.core.support.TypeNodes.RbNum2IntPrimitiveNode;
import org.renvitia.core.support.TypeNodes.RbNum2LongPrimitiveNode;
import org.renvitia.core.support.TypeNodes.RbToIntNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.support.TypeNodes.AsBooleanNode;
import org.renvitia.core.support.TypeNodes.CheckMutableStringNode;
import org.renvitia.core.support.TypeNodes.CheckRealNode;
import org.renvitia.core.support.TypeNodes.FreezePrimitive;
import org.renvitia.core.support.TypeNodes.IsBooleanOrNilNode;
import org.renvitia.core.support.TypeNodes.IsFalse;
import org.renvitia.core.support.TypeNodes.IsFrozenPrimitive;
import org.renvitia.core.support.TypeNodes.IsImmediateValueNode;
import org.renvitia.core.support.TypeNodes.IsTrue;
import org.renvitia.core.support.TypeNodes.MetaClassPrimitiveNode;
import org.renvitia.core.support.TypeNodes.ObjectHiddenVarDefinedNode;
import org.renvitia.core.support.TypeNodes.SingletonClassPrimitiveNode;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.objects.SingletonClassNode;

/**
 * Holds only the three shared library factories, the getFactories list and one nested factory
 * class per node kind; it has no instance state, and every nested factory is reached through a
 * static getInstance.
 */
@GeneratedBy(TypeNodes.class)
public final class TypeNodesFactory {

    /**
     * Resolved once when this class initializes and shared by every node below that reads hidden
     * or instance variables; create(receiver) yields a cached library specialized to that
     * receiver, while getUncached(receiver) yields the general slow form used after a cache
     * overflows.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    /**
     * Source of the dispatched ArrayStoreLibrary instances that the can-contain-object node
     * creates on its first array argument to inspect the array's store.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);
    /**
     * Shared source of RubyLibrary instances used by the infect, frozen-check, freeze and
     * is-frozen nodes, both as cached per-receiver children and as uncached fallbacks looked up on
     * each slow call.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    /**
     * Returns the singleton factory of each of the 34 node kinds in a fixed order; Arrays.asList
     * gives a fixed-size list backed by a new array on every call, so callers can neither add nor
     * remove entries but each call gets its own list.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(ObjectKindOfNodeFactory.getInstance(), ObjectRespondToNodeFactory.getInstance(), ObjectClassNodeFactory.getInstance(), ObjectEqualNodeFactory.getInstance(), IsNilNodeFactory.getInstance(), ObjectInstanceVariablesNodeFactory.getInstance(), ObjectIVarIsDefinedNodeFactory.getInstance(), ObjectIVarGetPrimitiveNodeFactory.getInstance(), ObjectIVarSetPrimitiveNodeFactory.getInstance(), ObjectHiddenVarCreateNodeFactory.getInstance(), ObjectHiddenVarGetNodeFactory.getInstance(), ObjectHiddenVarSetNodeFactory.getInstance(), CanContainObjectNodeFactory.getInstance(), ObjectToSNodeFactory.getInstance(), InfectNodeFactory.getInstance(), ModuleNameNodeFactory.getInstance(), RbNum2LongPrimitiveNodeFactory.getInstance(), RbNum2IntPrimitiveNodeFactory.getInstance(), RbToIntNodeFactory.getInstance(), DoubleToFloatNodeFactory.getInstance(), CheckFrozenNodeFactory.getInstance(), IsUndefinedNodeFactory.getInstance(), MetaClassPrimitiveNodeFactory.getInstance(), SingletonClassPrimitiveNodeFactory.getInstance(), FreezePrimitiveFactory.getInstance(), IsFrozenPrimitiveFactory.getInstance(), IsImmediateValueNodeFactory.getInstance(), IsBooleanOrNilNodeFactory.getInstance(), IsTrueFactory.getInstance(), IsFalseFactory.getInstance(), ObjectHiddenVarDefinedNodeFactory.getInstance(), CheckMutableStringNodeFactory.getInstance(), CheckRealNodeFactory.getInstance(), AsBooleanNodeFactory.getInstance());
    }

    /**
     * Singleton factory for the two-argument kind-of node; the NodeFactory methods describe its
     * shape so a caller can build it reflectively from a RubyNode[], while create builds it
     * directly.
     */
    @GeneratedBy(TypeNodes.ObjectKindOfNode.class)
    public static final class ObjectKindOfNodeFactory implements NodeFactory<ObjectKindOfNode> {

        @Override
        public Class<ObjectKindOfNode> getNodeClass() {
            return ObjectKindOfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode entries, one for each child that execute evaluates, listed in
            // evaluation order.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor form this factory knows is a single RubyNode[] argument, which
            // createNode checks before casting.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectKindOfNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode[]; a null array is passed on
            // and leaves both child fields null. Any other count or type of argument throws
            // IllegalArgumentException instead of building a node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectKindOfNode> getInstance() {
            return OBJECT_KIND_OF_NODE_FACTORY_INSTANCE;
        }

        /**
         * Created eagerly when the nested class initializes; the private constructor below keeps
         * this the only instance, so getInstance always returns the same object.
         */
        private static final ObjectKindOfNodeFactory OBJECT_KIND_OF_NODE_FACTORY_INSTANCE = new ObjectKindOfNodeFactory();

        private ObjectKindOfNodeFactory() {
        }

        /**
         * Skips the reflective argument check of createNode and builds the specialized subclass
         * directly from the child array.
         */
        public static ObjectKindOfNode create(RubyNode[] arguments) {
            return new ObjectKindOfNodeGen(arguments);
        }

        /**
         * Specializes objectKindOf to a second argument that is a RubyModule; state_ is 0 until
         * the first such call and 1 afterwards, and nothing else is cached, so there is only one
         * path once it is set.
         */
        @GeneratedBy(TypeNodes.ObjectKindOfNode.class)
        public static final class ObjectKindOfNodeGen extends ObjectKindOfNode {

            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Takes the first two array elements as children; a short or null array leaves the
             * missing children null, and any elements past the second are ignored.
             */
            private ObjectKindOfNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is copied into a local once, so the guard below and the specialization
                // decision in this call work from a single value.
                int state = state_;
                // Both children are always evaluated, left to right, before any type test, so
                // their side effects happen even when the call then fails for an unsupported type.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the second argument is type-checked; the first goes to objectKindOf as a
                // plain Object. A non-module second argument falls through to respecialization,
                // which then throws because no other case exists.
                if ((state != 0) && (arguments1Value_ instanceof RubyModule)) {
                    RubyModule arguments1Value__ = (RubyModule) arguments1Value_;
                    return objectKindOf(arguments0Value_, arguments1Value__);
                }
                // Leaves compiled code and invalidates it before state_ is changed, so no compiled
                // version keeps running with a guard set that no longer matches the node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs only in the interpreter. For a RubyModule second argument it sets bit 0 and
             * returns the result; otherwise it raises UnsupportedSpecializationException carrying
             * both children and both evaluated values. No lock is taken, since the only change is
             * one bit and no child node is created.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments1Value instanceof RubyModule) {
                    RubyModule arguments1Value_ = (RubyModule) arguments1Value;
                    state = state_ = state | 0b1;
                    return objectKindOf(arguments0Value, arguments1Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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
    }
    /**
     * Singleton factory for the three-argument respond-to node, whose third argument must evaluate
     * to a Boolean.
     */
    @GeneratedBy(TypeNodes.ObjectRespondToNode.class)
    public static final class ObjectRespondToNodeFactory implements NodeFactory<ObjectRespondToNode> {

        @Override
        public Class<ObjectRespondToNode> getNodeClass() {
            return ObjectRespondToNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three RubyNode entries matching the three children evaluated in execute.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectRespondToNode createNode(Object... arguments) {
            // Same one-argument check as the other factories: a RubyNode[] or null is accepted,
            // anything else throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectRespondToNode> getInstance() {
            return OBJECT_RESPOND_TO_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectRespondToNodeFactory OBJECT_RESPOND_TO_NODE_FACTORY_INSTANCE = new ObjectRespondToNodeFactory();

        private ObjectRespondToNodeFactory() {
        }

        public static ObjectRespondToNode create(RubyNode[] arguments) {
            return new ObjectRespondToNodeGen(arguments);
        }

        /**
         * Single specialization keyed only on the third argument being a Boolean; the first two
         * values are forwarded untyped to objectRespondTo.
         */
        @GeneratedBy(TypeNodes.ObjectRespondToNode.class)
        public static final class ObjectRespondToNodeGen extends ObjectRespondToNode {

            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Copies up to three children from the array; positions missing from a short or null
             * array stay null.
             */
            private ObjectRespondToNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run in order before any check, so the flag expression is
                // evaluated even when the first two values are later rejected.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // A non-Boolean flag, for example a Nil value, fails this test even after
                // specialization and reaches executeAndSpecialize, where it ends in
                // UnsupportedSpecializationException.
                if ((state != 0) && (arguments2Value_ instanceof Boolean)) {
                    // The cast unboxes the Boolean; the instanceof test above has already ruled
                    // out null.
                    boolean arguments2Value__ = (boolean) arguments2Value_;
                    return objectRespondTo(arguments0Value_, arguments1Value_, arguments2Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Interpreter-only path that sets bit 0 for a Boolean flag and otherwise throws with
             * all three children and values; there is no second case to try.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments2Value instanceof Boolean) {
                    boolean arguments2Value_ = (boolean) arguments2Value;
                    state = state_ = state | 0b1;
                    return objectRespondTo(arguments0Value, arguments1Value, arguments2Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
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
    }
    /**
     * Singleton factory for the one-argument class lookup node.
     */
    @GeneratedBy(TypeNodes.ObjectClassNode.class)
    public static final class ObjectClassNodeFactory implements NodeFactory<ObjectClassNode> {

        @Override
        public Class<ObjectClassNode> getNodeClass() {
            return ObjectClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectClassNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectClassNode> getInstance() {
            return OBJECT_CLASS_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectClassNodeFactory OBJECT_CLASS_NODE_FACTORY_INSTANCE = new ObjectClassNodeFactory();

        private ObjectClassNodeFactory() {
        }

        public static ObjectClassNode create(RubyNode[] arguments) {
            return new ObjectClassNodeGen(arguments);
        }

        /**
         * Has a single unconditional specialization, so it keeps no state field: execute evaluates
         * the child and calls objectClass, and getCost is always MONOMORPHIC.
         */
        @GeneratedBy(TypeNodes.ObjectClassNode.class)
        public static final class ObjectClassNodeGen extends ObjectClassNode {

            @Child private RubyNode arguments0_;

            private ObjectClassNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The value is passed on with no type test, so every kind of value reaches
                // objectClass.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return objectClass(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for the two-argument equality node, which needs a helper child node
     * created on first use.
     */
    @GeneratedBy(TypeNodes.ObjectEqualNode.class)
    public static final class ObjectEqualNodeFactory implements NodeFactory<ObjectEqualNode> {

        @Override
        public Class<ObjectEqualNode> getNodeClass() {
            return ObjectEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectEqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectEqualNode> getInstance() {
            return OBJECT_EQUAL_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectEqualNodeFactory OBJECT_EQUAL_NODE_FACTORY_INSTANCE = new ObjectEqualNodeFactory();

        private ObjectEqualNodeFactory() {
        }

        public static ObjectEqualNode create(RubyNode[] arguments) {
            return new ObjectEqualNodeGen(arguments);
        }

        /**
         * Creates one ReferenceEqualNode child on the first call and passes it to objectEqual on
         * every call; the argument types are never tested, so any pair of values is accepted.
         */
        @GeneratedBy(TypeNodes.ObjectEqualNode.class)
        public static final class ObjectEqualNodeGen extends ObjectEqualNode {

            /**
             * Declared volatile: referenceEqualNode_ is assigned before bit 0 is written, so by
             * Java's happens-before rule a thread that reads the bit on the fast path also sees
             * the child.
             */
            @CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Stays null until the first call; the fast path reads it only after seeing bit 0.
             */
            @Child private BasicObjectNodes.ReferenceEqualNode referenceEqualNode_;

            private ObjectEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Bit 0 means referenceEqualNode_ is already set, because executeAndSpecialize
                // assigns the child before it sets the bit.
                if ((state != 0) ) {
                    return objectEqual(arguments0Value_, arguments1Value_, this.referenceEqualNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // Serialized by the node tree lock, so concurrent first calls insert the child and
                // set the bit one at a time. The lock is released before objectEqual runs, and
                // hasLock tells the finally block whether it still has to unlock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // insert adopts the new node as a child of this one so it belongs to the tree
                    // before it is published through state_.
                    this.referenceEqualNode_ = this.insert(BasicObjectNodes.ReferenceEqualNode.create());
                    state = state_ = state | 0b1;
                    // Unlocks before delegating so objectEqual never runs while the lock is held;
                    // the flag change keeps the finally block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return objectEqual(arguments0Value, arguments1Value, this.referenceEqualNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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
    }
    /**
     * Singleton factory for the one-argument nil test.
     */
    @GeneratedBy(TypeNodes.IsNilNode.class)
    public static final class IsNilNodeFactory implements NodeFactory<IsNilNode> {

        @Override
        public Class<IsNilNode> getNodeClass() {
            return IsNilNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsNilNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsNilNode> getInstance() {
            return IS_NIL_NODE_FACTORY_INSTANCE;
        }

        private static final IsNilNodeFactory IS_NIL_NODE_FACTORY_INSTANCE = new IsNilNodeFactory();

        private IsNilNodeFactory() {
        }

        public static IsNilNode create(RubyNode[] arguments) {
            return new IsNilNodeGen(arguments);
        }

        /**
         * Unconditional like the class node: the value goes straight to isNil with no type test,
         * no state and no helper children.
         */
        @GeneratedBy(TypeNodes.IsNilNode.class)
        public static final class IsNilNodeGen extends IsNilNode {

            @Child private RubyNode arguments0_;

            private IsNilNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isNil(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for the node that lists a receiver's instance variables.
     */
    @GeneratedBy(TypeNodes.ObjectInstanceVariablesNode.class)
    public static final class ObjectInstanceVariablesNodeFactory implements NodeFactory<ObjectInstanceVariablesNode> {

        @Override
        public Class<ObjectInstanceVariablesNode> getNodeClass() {
            return ObjectInstanceVariablesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectInstanceVariablesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectInstanceVariablesNode> getInstance() {
            return OBJECT_INSTANCE_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectInstanceVariablesNodeFactory OBJECT_INSTANCE_VARIABLES_NODE_FACTORY_INSTANCE = new ObjectInstanceVariablesNodeFactory();

        private ObjectInstanceVariablesNodeFactory() {
        }

        public static ObjectInstanceVariablesNode create(RubyNode[] arguments) {
            return new ObjectInstanceVariablesNodeGen(arguments);
        }

        /**
         * Eight specializations chosen by receiver kind, each a bit in the low byte of state_,
         * plus three bit fields above them that remember which implicit conversions produced int,
         * long or double values.
         */
        @GeneratedBy(TypeNodes.ObjectInstanceVariablesNode.class)
        public static final class ObjectInstanceVariablesNodeGen extends ObjectInstanceVariablesNode {

            /**
             * Layout: bits 0-7 are the active cases (dynamic object, int, long, double, Boolean,
             * Nil, symbol, foreign); bits 8-10 hold implicit-int cast codes, bits 11-14
             * implicit-long codes and bits 15-16 implicit-double codes. For example, a first call
             * whose value takes implicit-int code 1 leaves state_ = (1 << 8) | 0b10 = 0x102.
             */
            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;

            private ObjectInstanceVariablesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Typed entry point for callers that already hold the receiver; it tests the same
             * guards in the same order as execute but evaluates no child.
             */
            @Override
            public RubyArray executeGetIVars(Object arguments0Value) {
                int state = state_;
                // Checks run in the fixed case order, so a value matching more than one enabled
                // guard is served by the earliest one.
                if (((state & 0b1) != 0) && (arguments0Value instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    return instanceVariables(arguments0Value_);
                }
                // The recorded cast codes, taken from bits 8-10, are passed to both
                // isImplicitInteger and asImplicitInteger, so the test and the conversion use only
                // the conversions seen so far; a value needing another conversion respecializes
                // and ORs its code in as well.
                if (((state & 0b10) != 0) && (RubyTypesGen.isImplicitInteger((state & 0b11100000000) >>> 8, arguments0Value))) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger((state & 0b11100000000) >>> 8, arguments0Value);
                    return instanceVariables(arguments0Value_);
                }
                // Same pattern for long, with the codes taken from bits 11-14 and shifted down by
                // 11.
                if (((state & 0b100) != 0) && (RubyTypesGen.isImplicitLong((state & 0b111100000000000) >>> 11, arguments0Value))) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong((state & 0b111100000000000) >>> 11, arguments0Value);
                    return instanceVariables(arguments0Value_);
                }
                // Same pattern for double, with the codes taken from bits 15-16 and shifted down
                // by 15.
                if (((state & 0b1000) != 0) && (RubyTypesGen.isImplicitDouble((state & 0b11000000000000000) >>> 15, arguments0Value))) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000000) >>> 15, arguments0Value);
                    return instanceVariables(arguments0Value_);
                }
                if (((state & 0b10000) != 0) && (arguments0Value instanceof Boolean)) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    return instanceVariables(arguments0Value_);
                }
                if (((state & 0b100000) != 0) && (arguments0Value instanceof Nil)) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    return instanceVariablesNil(arguments0Value_);
                }
                if (((state & 0b1000000) != 0) && (arguments0Value instanceof RubySymbol)) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    return instanceVariablesSymbol(arguments0Value_);
                }
                // Foreign values are detected by the statically imported isForeignObject and
                // passed on uncast.
                if (((state & 0b10000000) != 0) && (isForeignObject(arguments0Value))) {
                    return instanceVariablesForeign(arguments0Value);
                }
                // Reached when no enabled guard matches; invalidation happens before
                // executeAndSpecialize changes state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Evaluates the child once and then follows exactly the guard order of
             * executeGetIVars; both methods read the same state_ bits, so a change to one path
             * must be mirrored in the other.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (((state & 0b1) != 0) && (arguments0Value_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    return instanceVariables(arguments0Value__);
                }
                if (((state & 0b10) != 0) && (RubyTypesGen.isImplicitInteger((state & 0b11100000000) >>> 8, arguments0Value_))) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000000) >>> 8, arguments0Value_);
                    return instanceVariables(arguments0Value__);
                }
                if (((state & 0b100) != 0) && (RubyTypesGen.isImplicitLong((state & 0b111100000000000) >>> 11, arguments0Value_))) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000000) >>> 11, arguments0Value_);
                    return instanceVariables(arguments0Value__);
                }
                if (((state & 0b1000) != 0) && (RubyTypesGen.isImplicitDouble((state & 0b11000000000000000) >>> 15, arguments0Value_))) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000000) >>> 15, arguments0Value_);
                    return instanceVariables(arguments0Value__);
                }
                if (((state & 0b10000) != 0) && (arguments0Value_ instanceof Boolean)) {
                    boolean arguments0Value__ = (boolean) arguments0Value_;
                    return instanceVariables(arguments0Value__);
                }
                if (((state & 0b100000) != 0) && (arguments0Value_ instanceof Nil)) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return instanceVariablesNil(arguments0Value__);
                }
                if (((state & 0b1000000) != 0) && (arguments0Value_ instanceof RubySymbol)) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return instanceVariablesSymbol(arguments0Value__);
                }
                if (((state & 0b10000000) != 0) && (isForeignObject(arguments0Value_))) {
                    return instanceVariablesForeign(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Picks the first case that fits in the fixed order dynamic object, implicit int,
             * long, double, Boolean, Nil, symbol, foreign, sets its bit and calls the matching
             * method. A value fitting none of them raises UnsupportedSpecializationException. No
             * lock is taken because only bits of state_ change.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    state = state_ = state | 0b1;
                    return instanceVariables(arguments0Value_);
                }
                int intCast0;
                // specializeImplicitInteger returns 0 when no implicit conversion to int applies,
                // so a nonzero result both selects this case and is the code that gets recorded.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    // The cast code is written to state_ before the active bit, and both writes OR
                    // into the previous value, so codes from earlier calls are kept; the end
                    // result here has the code in bits 8-10 and bit 1 set.
                    this.state_ = state = state | (intCast0 << 8);
                    state = state_ = state | 0b10;
                    return instanceVariables(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    // Long codes occupy four bits starting at bit 11, one more than the int field.
                    this.state_ = state = state | (longCast0 << 11);
                    state = state_ = state | 0b100;
                    return instanceVariables(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Double codes occupy two bits starting at bit 15, the highest field used in
                    // this state word.
                    this.state_ = state = state | (doubleCast0 << 15);
                    state = state_ = state | 0b1000;
                    return instanceVariables(arguments0Value_);
                }
                if (arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    state = state_ = state | 0b10000;
                    return instanceVariables(arguments0Value_);
                } else if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state = state_ = state | 0b100000;
                    return instanceVariablesNil(arguments0Value_);
                } else if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    state = state_ = state | 0b1000000;
                    return instanceVariablesSymbol(arguments0Value_);
                } else if (isForeignObject(arguments0Value)) {
                    state = state_ = state | 0b10000000;
                    return instanceVariablesForeign(arguments0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                // Masks off the cast-code bits so only the eight case bits count. state & (state -
                // 1) clears the lowest set bit, so it is zero exactly when one bit is set: 0b100 &
                // 0b011 = 0 gives MONOMORPHIC, while 0b110 & 0b101 = 0b100 gives POLYMORPHIC.
                int state = state_ & 0xff;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Singleton factory for the instance-variable-defined test, which takes a receiver and a name.
     */
    @GeneratedBy(TypeNodes.ObjectIVarIsDefinedNode.class)
    public static final class ObjectIVarIsDefinedNodeFactory implements NodeFactory<ObjectIVarIsDefinedNode> {

        @Override
        public Class<ObjectIVarIsDefinedNode> getNodeClass() {
            return ObjectIVarIsDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectIVarIsDefinedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectIVarIsDefinedNode> getInstance() {
            return OBJECT_I_VAR_IS_DEFINED_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectIVarIsDefinedNodeFactory OBJECT_I_VAR_IS_DEFINED_NODE_FACTORY_INSTANCE = new ObjectIVarIsDefinedNodeFactory();

        private ObjectIVarIsDefinedNodeFactory() {
        }

        public static ObjectIVarIsDefinedNode create(RubyNode[] arguments) {
            return new ObjectIVarIsDefinedNodeGen(arguments);
        }

        /**
         * Requires a RubyDynamicObject receiver and a RubySymbol name; both are tested on every
         * call, even after the single bit is set.
         */
        @GeneratedBy(TypeNodes.ObjectIVarIsDefinedNode.class)
        public static final class ObjectIVarIsDefinedNodeGen extends ObjectIVarIsDefinedNode {

            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private ObjectIVarIsDefinedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The receiver test comes first and the name test is nested inside it; failing
                // either one drops to the interpreter, where the same pair of tests decides
                // between setting bit 0 and throwing.
                if ((state != 0) && (arguments0Value_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubySymbol) {
                        RubySymbol arguments1Value__ = (RubySymbol) arguments1Value_;
                        return ivarIsDefined(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * No lock is needed here because only bit 0 of state_ changes and no child is created.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (arguments1Value instanceof RubySymbol) {
                        RubySymbol arguments1Value_ = (RubySymbol) arguments1Value;
                        state = state_ = state | 0b1;
                        return ivarIsDefined(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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
    }
    /**
     * Singleton factory for the instance-variable read, which keeps a per-receiver cache of
     * DynamicObjectLibrary nodes.
     */
    @GeneratedBy(TypeNodes.ObjectIVarGetPrimitiveNode.class)
    public static final class ObjectIVarGetPrimitiveNodeFactory implements NodeFactory<ObjectIVarGetPrimitiveNode> {

        @Override
        public Class<ObjectIVarGetPrimitiveNode> getNodeClass() {
            return ObjectIVarGetPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectIVarGetPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectIVarGetPrimitiveNode> getInstance() {
            return OBJECT_I_VAR_GET_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectIVarGetPrimitiveNodeFactory OBJECT_I_VAR_GET_PRIMITIVE_NODE_FACTORY_INSTANCE = new ObjectIVarGetPrimitiveNodeFactory();

        private ObjectIVarGetPrimitiveNodeFactory() {
        }

        public static ObjectIVarGetPrimitiveNode create(RubyNode[] arguments) {
            return new ObjectIVarGetPrimitiveNodeGen(arguments);
        }

        /**
         * Reads an instance variable through a DynamicObjectLibrary. Bit 0 of state_ means a chain
         * of cached libraries is active, one entry per receiver kind; bit 1 means the uncached
         * library is used. Once the chain would exceed its limit, exclude_ bit 0 bans the cached
         * form, the chain is dropped and only the uncached form remains.
         */
        @GeneratedBy(TypeNodes.ObjectIVarGetPrimitiveNode.class)
        public static final class ObjectIVarGetPrimitiveNodeGen extends ObjectIVarGetPrimitiveNode {

            /**
             * Volatile because cache entries and exclusions are changed under the lock while other
             * threads read these words on the fast path without it.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bits set here mark cases that must never be enabled again; in this node only bit 0
             * is ever set, once the cached chain has overflowed.
             */
            @CompilationFinal private volatile int exclude_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Head of a singly linked list of IvarGet0Data nodes; new entries are pushed at the
             * front, so the newest receiver kind is tried first.
             */
            @Child private IvarGet0Data ivarGet0_cache;

            private ObjectIVarGetPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Any active bit is enough to enter, but the receiver must still be a
                // RubyDynamicObject and the name a RubySymbol before either library form is tried.
                if ((state != 0) && (arguments0Value_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubySymbol) {
                        RubySymbol arguments1Value__ = (RubySymbol) arguments1Value_;
                        if ((state & 0b1) != 0) {
                            IvarGet0Data s1_ = ivarGet0_cache;
                            while (s1_ != null) {
                                // accepts asks whether this cached library was created for a
                                // receiver like this one; the first entry that accepts serves the
                                // read.
                                if ((s1_.objectLibrary_.accepts(arguments0Value__))) {
                                    return ivarGet(arguments0Value__, arguments1Value__, s1_.objectLibrary_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0) {
                            // After the switch to the uncached form, every dynamic-object receiver
                            // with a symbol name goes through the boundary method, whatever its
                            // kind.
                            return ivarGet1Boundary(state, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @TruffleBoundary
            private Object ivarGet1Boundary(int state, RubyDynamicObject arguments0Value__, RubySymbol arguments1Value__) {
                DynamicObjectLibrary ivarGet1_objectLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value__);
                return ivarGet(arguments0Value__, arguments1Value__, ivarGet1_objectLibrary__);
            }

            /**
             * Holds the node lock while it inspects and changes the cache. It first searches the
             * chain for an accepting entry, counting the entries it passes; if none accepts and
             * the count is below getDynamicObjectCacheLimit(), it pushes a new entry. Only when no
             * entry can be found or added does it fall through to the uncached form.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if (arguments1Value instanceof RubySymbol) {
                            RubySymbol arguments1Value_ = (RubySymbol) arguments1Value;
                            // Skipped entirely once the cached form has been excluded, so after an
                            // overflow every new receiver goes straight to the uncached setup
                            // below.
                            if ((exclude & 0b1) == 0 /* is-not-exclude ivarGet(RubyDynamicObject, RubySymbol, DynamicObjectLibrary) */) {
                                // count1_ ends as the chain length when no entry accepts; for
                                // example, with a limit of 3 and three entries present, it reaches
                                // 3, nothing is added, and the code below switches to the uncached
                                // library.
                                int count1_ = 0;
                                IvarGet0Data s1_ = ivarGet0_cache;
                                if ((state & 0b1) != 0 /* is-active ivarGet(RubyDynamicObject, RubySymbol, DynamicObjectLibrary) */) {
                                    while (s1_ != null) {
                                        if ((s1_.objectLibrary_.accepts(arguments0Value_))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    if (count1_ < getDynamicObjectCacheLimit()) {
                                        s1_ = new IvarGet0Data(ivarGet0_cache);
                                        // The library is created for this receiver and adopted as
                                        // a child of the new entry through insertAccessor, which
                                        // forwards to the protected Node.insert.
                                        s1_.objectLibrary_ = s1_.insertAccessor((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arguments0Value_));
                                        // The entry itself is adopted by this node before it
                                        // becomes the chain head, so the whole chain hangs off
                                        // this node in the tree.
                                        s1_ = this.insert(s1_);
                                        ivarGet0_cache = s1_;
                                        state = state_ = state | 0b1 /* add-active ivarGet(RubyDynamicObject, RubySymbol, DynamicObjectLibrary) */;
                                    }
                                }
                                if (s1_ != null) {
                                    // The lock is released before the read so ivarGet runs
                                    // unlocked; setting hasLock to false stops the finally block
                                    // from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return ivarGet(arguments0Value_, arguments1Value_, s1_.objectLibrary_);
                                }
                            }
                            // Overflow path: the uncached library is looked up, the cached case is
                            // excluded, its chain is dropped and its bit cleared (0xfffffffe keeps
                            // every bit except bit 0), and bit 1 is set. From then on execute
                            // never tries a cached entry again.
                            DynamicObjectLibrary ivarGet1_objectLibrary__ = null;
                            ivarGet1_objectLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_);
                            exclude = exclude_ = exclude | 0b1 /* add-exclude ivarGet(RubyDynamicObject, RubySymbol, DynamicObjectLibrary) */;
                            ivarGet0_cache = null;
                            state = state_ = state & 0xfffffffe /* remove-active ivarGet(RubyDynamicObject, RubySymbol, DynamicObjectLibrary) */;
                            state = state_ = state | 0b10 /* add-active ivarGet(RubyDynamicObject, RubySymbol, DynamicObjectLibrary.Uncached) */;
                            lock.unlock();
                            hasLock = false;
                            return ivarGet(arguments0Value_, arguments1Value_, ivarGet1_objectLibrary__);
                        }
                    }
                    // Reached only when the receiver is not a RubyDynamicObject or the name not a
                    // RubySymbol; no other case exists for such pairs.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        IvarGet0Data s0 = ivarGet0_cache;
                        if ((s0 == null || s0.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(TypeNodes.ObjectIVarGetPrimitiveNode.class)
            private static final class IvarGet0Data extends Node {

                @Child IvarGet0Data next_;
                @Child DynamicObjectLibrary objectLibrary_;

                IvarGet0Data(IvarGet0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Reports NONE because the entry itself executes nothing; the owning node's
                    // getCost accounts for the chain.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }
    /**
     * Singleton factory for the instance-variable write, which needs a write helper node created
     * on first use.
     */
    @GeneratedBy(TypeNodes.ObjectIVarSetPrimitiveNode.class)
    public static final class ObjectIVarSetPrimitiveNodeFactory implements NodeFactory<ObjectIVarSetPrimitiveNode> {

        @Override
        public Class<ObjectIVarSetPrimitiveNode> getNodeClass() {
            return ObjectIVarSetPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectIVarSetPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectIVarSetPrimitiveNode> getInstance() {
            return OBJECT_I_VAR_SET_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectIVarSetPrimitiveNodeFactory OBJECT_I_VAR_SET_PRIMITIVE_NODE_FACTORY_INSTANCE = new ObjectIVarSetPrimitiveNodeFactory();

        private ObjectIVarSetPrimitiveNodeFactory() {
        }

        public static ObjectIVarSetPrimitiveNode create(RubyNode[] arguments) {
            return new ObjectIVarSetPrimitiveNodeGen(arguments);
        }

        /**
         * Writes an instance variable through a WriteObjectFieldNode created once under the lock;
         * the receiver must be a RubyDynamicObject and the name a RubySymbol, while the value is
         * passed on untyped.
         */
        @GeneratedBy(TypeNodes.ObjectIVarSetPrimitiveNode.class)
        public static final class ObjectIVarSetPrimitiveNodeGen extends ObjectIVarSetPrimitiveNode {

            @CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @Child private WriteObjectFieldNode writeNode_;

            private ObjectIVarSetPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated in order before the receiver and name are
                // tested, so the value expression runs even when the call then fails with an
                // unsupported-type error.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The single bit only says writeNode_ exists; the receiver and name types are
                // still tested on every call.
                if ((state != 0) && (arguments0Value_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubySymbol) {
                        RubySymbol arguments1Value__ = (RubySymbol) arguments1Value_;
                        return ivarSet(arguments0Value__, arguments1Value__, arguments2Value_, this.writeNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if (arguments1Value instanceof RubySymbol) {
                            RubySymbol arguments1Value_ = (RubySymbol) arguments1Value;
                            // The write helper is created and adopted before bit 0 is published
                            // through the volatile state_, so fast-path readers that see the bit
                            // also see writeNode_.
                            this.writeNode_ = this.insert(WriteObjectFieldNode.create());
                            state = state_ = state | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return ivarSet(arguments0Value_, arguments1Value_, arguments2Value, this.writeNode_);
                        }
                    }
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Singleton factory for the node that creates a hidden key from a symbol.
     */
    @GeneratedBy(TypeNodes.ObjectHiddenVarCreateNode.class)
    public static final class ObjectHiddenVarCreateNodeFactory implements NodeFactory<ObjectHiddenVarCreateNode> {

        @Override
        public Class<ObjectHiddenVarCreateNode> getNodeClass() {
            return ObjectHiddenVarCreateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectHiddenVarCreateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectHiddenVarCreateNode> getInstance() {
            return OBJECT_HIDDEN_VAR_CREATE_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectHiddenVarCreateNodeFactory OBJECT_HIDDEN_VAR_CREATE_NODE_FACTORY_INSTANCE = new ObjectHiddenVarCreateNodeFactory();

        private ObjectHiddenVarCreateNodeFactory() {
        }

        public static ObjectHiddenVarCreateNode create(RubyNode[] arguments) {
            return new ObjectHiddenVarCreateNodeGen(arguments);
        }

        /**
         * Turns a RubySymbol argument into the HiddenKey returned by createHiddenVar; any other
         * argument type ends in UnsupportedSpecializationException. Only one bit is ever set,
         * without a lock.
         */
        @GeneratedBy(TypeNodes.ObjectHiddenVarCreateNode.class)
        public static final class ObjectHiddenVarCreateNodeGen extends ObjectHiddenVarCreateNode {

            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;

            private ObjectHiddenVarCreateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) && (arguments0Value_ instanceof RubySymbol)) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return createHiddenVar(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private HiddenKey executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    state = state_ = state | 0b1;
                    return createHiddenVar(arguments0Value_);
                }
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
    }
    /**
     * Singleton factory for the hidden-variable read, which caches DynamicObjectLibrary nodes and
     * has a separate case for other receivers.
     */
    @GeneratedBy(TypeNodes.ObjectHiddenVarGetNode.class)
    public static final class ObjectHiddenVarGetNodeFactory implements NodeFactory<ObjectHiddenVarGetNode> {

        @Override
        public Class<ObjectHiddenVarGetNode> getNodeClass() {
            return ObjectHiddenVarGetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectHiddenVarGetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectHiddenVarGetNode> getInstance() {
            return OBJECT_HIDDEN_VAR_GET_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectHiddenVarGetNodeFactory OBJECT_HIDDEN_VAR_GET_NODE_FACTORY_INSTANCE = new ObjectHiddenVarGetNodeFactory();

        private ObjectHiddenVarGetNodeFactory() {
        }

        public static ObjectHiddenVarGetNode create(RubyNode[] arguments) {
            return new ObjectHiddenVarGetNodeGen(arguments);
        }

        /**
         * Like the instance-variable read but with an untyped key and a third case, immutable, for
         * receivers that are not RubyDynamicObject. Bits of state_: 0 is the cached library chain,
         * 1 the uncached library, 2 immutable.
         */
        @GeneratedBy(TypeNodes.ObjectHiddenVarGetNode.class)
        public static final class ObjectHiddenVarGetNodeGen extends ObjectHiddenVarGetNode {

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Chain head of per-receiver library entries, newest first, bounded by
             * getDynamicObjectCacheLimit(); set to null when the cached form is excluded.
             */
            @Child private ObjectHiddenVarGet0Data objectHiddenVarGet0_cache;

            private ObjectHiddenVarGetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // 0b11 tests whether either library form is active before casting the
                    // receiver; a non-dynamic receiver skips straight to the immutable check.
                    if ((state & 0b11) != 0 && arguments0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                        if ((state & 0b1) != 0) {
                            ObjectHiddenVarGet0Data s1_ = objectHiddenVarGet0_cache;
                            while (s1_ != null) {
                                if ((s1_.objectLibrary_.accepts(arguments0Value__))) {
                                    return objectHiddenVarGet(arguments0Value__, arguments1Value_, s1_.objectLibrary_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0) {
                            return objectHiddenVarGet1Boundary(state, arguments0Value__, arguments1Value_);
                        }
                    }
                    // fallbackGuard_ keeps dynamic objects away from immutable while the uncached
                    // form is not active: such an object has missed every cache entry and must
                    // respecialize so it can get a new entry or the uncached form.
                    if ((state & 0b100) != 0 && fallbackGuard_(state, arguments0Value_, arguments1Value_)) {
                        return immutable(arguments0Value_, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @TruffleBoundary
            private Object objectHiddenVarGet1Boundary(int state, RubyDynamicObject arguments0Value__, Object arguments1Value_) {
                DynamicObjectLibrary objectHiddenVarGet1_objectLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value__);
                return objectHiddenVarGet(arguments0Value__, arguments1Value_, objectHiddenVarGet1_objectLibrary__);
            }

            /**
             * Under the lock, dynamic objects either find or add a cache entry or move the node to
             * the uncached form, and every other value enables immutable. Since every input has a
             * case, this method has no unsupported-type throw.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // Dynamic objects always leave this block with a result, through a cache entry
                    // or the uncached form, so the code after it sees only other receivers.
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if ((exclude & 0b1) == 0 /* is-not-exclude objectHiddenVarGet(RubyDynamicObject, Object, DynamicObjectLibrary) */) {
                            int count1_ = 0;
                            ObjectHiddenVarGet0Data s1_ = objectHiddenVarGet0_cache;
                            if ((state & 0b1) != 0 /* is-active objectHiddenVarGet(RubyDynamicObject, Object, DynamicObjectLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.objectLibrary_.accepts(arguments0Value_))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // A new entry is added only below the limit; at the limit the
                                // chain is abandoned rather than trimmed.
                                if (count1_ < getDynamicObjectCacheLimit()) {
                                    s1_ = new ObjectHiddenVarGet0Data(objectHiddenVarGet0_cache);
                                    s1_.objectLibrary_ = s1_.insertAccessor((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arguments0Value_));
                                    s1_ = this.insert(s1_);
                                    objectHiddenVarGet0_cache = s1_;
                                    state = state_ = state | 0b1 /* add-active objectHiddenVarGet(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return objectHiddenVarGet(arguments0Value_, arguments1Value, s1_.objectLibrary_);
                            }
                        }
                        DynamicObjectLibrary objectHiddenVarGet1_objectLibrary__ = null;
                        objectHiddenVarGet1_objectLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_);
                        // The same overflow sequence as the instance-variable read: exclude bit 0,
                        // drop the chain, clear bit 0 and set bit 1, all before the lock is
                        // released.
                        exclude = exclude_ = exclude | 0b1 /* add-exclude objectHiddenVarGet(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                        objectHiddenVarGet0_cache = null;
                        state = state_ = state & 0xfffffffe /* remove-active objectHiddenVarGet(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                        state = state_ = state | 0b10 /* add-active objectHiddenVarGet(RubyDynamicObject, Object, DynamicObjectLibrary.Uncached) */;
                        lock.unlock();
                        hasLock = false;
                        return objectHiddenVarGet(arguments0Value_, arguments1Value, objectHiddenVarGet1_objectLibrary__);
                    }
                    // Every non-dynamic receiver ends up here and enables immutable, which then
                    // serves such receivers on the fast path.
                    state = state_ = state | 0b100 /* add-active immutable(Object, Object) */;
                    lock.unlock();
                    hasLock = false;
                    return immutable(arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        ObjectHiddenVarGet0Data s0 = objectHiddenVarGet0_cache;
                        if ((s0 == null || s0.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Returns false only for a RubyDynamicObject while bit 1 is clear. Example: state
             * 0b101 with a dynamic receiver gives false and forces respecialization, while state
             * 0b110 with a non-dynamic receiver gives true and the value goes to immutable.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value, Object arguments1Value) {
                if (((state & 0b10) == 0) && (arguments0Value instanceof RubyDynamicObject)) {
                    return false;
                }
                return true;
            }

            @GeneratedBy(TypeNodes.ObjectHiddenVarGetNode.class)
            private static final class ObjectHiddenVarGet0Data extends Node {

                @Child ObjectHiddenVarGet0Data next_;
                @Child DynamicObjectLibrary objectLibrary_;

                ObjectHiddenVarGet0Data(ObjectHiddenVarGet0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }
    /**
     * Singleton factory for the hidden-variable write.
     */
    @GeneratedBy(TypeNodes.ObjectHiddenVarSetNode.class)
    public static final class ObjectHiddenVarSetNodeFactory implements NodeFactory<ObjectHiddenVarSetNode> {

        @Override
        public Class<ObjectHiddenVarSetNode> getNodeClass() {
            return ObjectHiddenVarSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectHiddenVarSetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectHiddenVarSetNode> getInstance() {
            return OBJECT_HIDDEN_VAR_SET_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectHiddenVarSetNodeFactory OBJECT_HIDDEN_VAR_SET_NODE_FACTORY_INSTANCE = new ObjectHiddenVarSetNodeFactory();

        private ObjectHiddenVarSetNodeFactory() {
        }

        public static ObjectHiddenVarSetNode create(RubyNode[] arguments) {
            return new ObjectHiddenVarSetNodeGen(arguments);
        }

        /**
         * Writes through a WriteObjectFieldNode like the instance-variable write, but only the
         * receiver is type-checked; the key and value reach objectHiddenVarSet as plain Objects.
         */
        @GeneratedBy(TypeNodes.ObjectHiddenVarSetNode.class)
        public static final class ObjectHiddenVarSetNodeGen extends ObjectHiddenVarSetNode {

            @CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @Child private WriteObjectFieldNode writeNode_;

            private ObjectHiddenVarSetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if ((state != 0) && (arguments0Value_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    // The write helper stored during specialization is reused for every later
                    // receiver; only the receiver type guards this path.
                    return objectHiddenVarSet(arguments0Value__, arguments1Value_, arguments2Value_, this.writeNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        // Helper is assigned before bit 0 is written to the volatile state_, so
                        // the fast path never passes a null writeNode_.
                        this.writeNode_ = this.insert(WriteObjectFieldNode.create());
                        state = state_ = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return objectHiddenVarSet(arguments0Value_, arguments1Value, arguments2Value, this.writeNode_);
                    }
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Singleton factory for the node that decides from an array's store kind, or from the value
     * not being an array, which of three methods answers.
     */
    @GeneratedBy(TypeNodes.CanContainObjectNode.class)
    public static final class CanContainObjectNodeFactory implements NodeFactory<CanContainObjectNode> {

        @Override
        public Class<CanContainObjectNode> getNodeClass() {
            return CanContainObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CanContainObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CanContainObjectNode> getInstance() {
            return CAN_CONTAIN_OBJECT_NODE_FACTORY_INSTANCE;
        }

        private static final CanContainObjectNodeFactory CAN_CONTAIN_OBJECT_NODE_FACTORY_INSTANCE = new CanContainObjectNodeFactory();

        private CanContainObjectNodeFactory() {
        }

        public static CanContainObjectNode create(RubyNode[] arguments) {
            return new CanContainObjectNodeGen(arguments);
        }

        /**
         * Three cases: bit 0 for arrays whose store the library reports as primitive, bit 1 for
         * arrays with a non-primitive store, and bit 2 for values that RubyGuards.isRubyArray
         * rejects. Each array case owns its own ArrayStoreLibrary child.
         */
        @GeneratedBy(TypeNodes.CanContainObjectNode.class)
        public static final class CanContainObjectNodeGen extends CanContainObjectNode {

            @CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;

            /**
             * Library kept for the primitive-store case, created with createDispatched and the
             * limit from ArrayGuards.storageStrategyLimit().
             */
            @Child private ArrayStoreLibrary primitiveArray_stores_;
            /**
             * Separate library for the non-primitive case, so each array case keeps its own
             * dispatch state.
             */
            @Child private ArrayStoreLibrary objectArray_stores_;

            private CanContainObjectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Typed entry for callers that already have a RubyArray; it tries the two array cases
             * and then the non-array case with the same guards as the frame-based execute.
             */
            @Override
            public boolean execute(RubyArray arguments0Value) {
                int state = state_;
                if ((state & 0b11) != 0) {
                    // The guards read arguments0Value.store on each call, so an array whose store
                    // has changed kind since specialization is routed by its current kind.
                    if ((state & 0b1) != 0 && primitiveArray_stores_.accepts(arguments0Value.store) && primitiveArray_stores_.isPrimitive(arguments0Value.store)) {
                        return primitiveArray(arguments0Value, primitiveArray_stores_);
                    }
                    if ((state & 0b10) != 0 && objectArray_stores_.accepts(arguments0Value.store) && !objectArray_stores_.isPrimitive(arguments0Value.store)) {
                        return objectArray(arguments0Value, objectArray_stores_);
                    }
                }
                if ((state & 0b100) != 0 && (!RubyGuards.isRubyArray(arguments0Value))) {
                    return other(arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The receiver is cast only when an array bit is active; when only bit 2 is
                // active, an array value goes on to the isRubyArray test, fails it, and
                // respecializes.
                if ((state & 0b11) != 0 && arguments0Value_ instanceof RubyArray) {
                    RubyArray arguments0Value__ = (RubyArray) arguments0Value_;
                    if ((state & 0b1) != 0 && primitiveArray_stores_.accepts(arguments0Value__.store) && primitiveArray_stores_.isPrimitive(arguments0Value__.store)) {
                        return primitiveArray(arguments0Value__, primitiveArray_stores_);
                    }
                    if ((state & 0b10) != 0 && objectArray_stores_.accepts(arguments0Value__.store) && !objectArray_stores_.isPrimitive(arguments0Value__.store)) {
                        return objectArray(arguments0Value__, objectArray_stores_);
                    }
                }
                if ((state & 0b100) != 0 && (!RubyGuards.isRubyArray(arguments0Value_))) {
                    return other(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Under the lock, an array is tried against the primitive case and then the
             * non-primitive case, each with a newly created library; any other value goes to the
             * third case.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyArray) {
                        RubyArray arguments0Value_ = (RubyArray) arguments0Value;
                        // A dispatched library is created and adopted to evaluate the guard for
                        // this array; it is stored in primitiveArray_stores_ only when the store
                        // is primitive.
                        ArrayStoreLibrary primitiveArray_stores__ = this.insert(ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                        if (primitiveArray_stores__.accepts(arguments0Value_.store) && primitiveArray_stores__.isPrimitive(arguments0Value_.store)) {
                            {
                                primitiveArray_stores_ = this.insert(primitiveArray_stores__);
                                state = state_ = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return primitiveArray(arguments0Value_, primitiveArray_stores__);
                            }
                        }
                        // Reached for arrays whose store did not pass the primitive test; a second
                        // library is created for the non-primitive test.
                        ArrayStoreLibrary objectArray_stores__ = this.insert(ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                        if (objectArray_stores__.accepts(arguments0Value_.store) && !objectArray_stores__.isPrimitive(arguments0Value_.store)) {
                            {
                                objectArray_stores_ = this.insert(objectArray_stores__);
                                state = state_ = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return objectArray(arguments0Value_, objectArray_stores__);
                            }
                        }
                    }
                    // Any value that isRubyArray rejects takes the third case; any value left over
                    // reaches the throw below.
                    if (!RubyGuards.isRubyArray(arguments0Value)) {
                        state = state_ = state | 0b100;
                        lock.unlock();
                        hasLock = false;
                        return other(arguments0Value);
                    }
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }
    /**
     * Singleton factory for the to-string node, which needs a helper created on first use.
     */
    @GeneratedBy(TypeNodes.ObjectToSNode.class)
    public static final class ObjectToSNodeFactory implements NodeFactory<ObjectToSNode> {

        @Override
        public Class<ObjectToSNode> getNodeClass() {
            return ObjectToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ObjectToSNode> getInstance() {
            return OBJECT_TO_S_NODE_FACTORY_INSTANCE;
        }

        private static final ObjectToSNodeFactory OBJECT_TO_S_NODE_FACTORY_INSTANCE = new ObjectToSNodeFactory();

        private ObjectToSNodeFactory() {
        }

        public static ObjectToSNode create(RubyNode[] arguments) {
            return new ObjectToSNodeGen(arguments);
        }

        /**
         * Creates a KernelNodes.ToSNode on the first call and then passes every value to toS with
         * it, with no type test.
         */
        @GeneratedBy(TypeNodes.ObjectToSNode.class)
        public static final class ObjectToSNodeGen extends ObjectToSNode {

            @CompilationFinal private volatile int state_;

            @Child private RubyNode arguments0_;

            @Child private KernelNodes.ToSNode kernelToSNode_;

            private ObjectToSNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) ) {
                    return toS(arguments0Value_, this.kernelToSNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // The helper is adopted and assigned before bit 0 is published through the
                    // volatile state_, so later fast-path calls always find it.
                    this.kernelToSNode_ = this.insert(KernelNodes.ToSNode.create());
                    state = state_ = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return toS(arguments0Value, this.kernelToSNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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
    }
    /**
     * Singleton factory for the two-argument infect node, which caches RubyLibrary nodes.
     */
    @GeneratedBy(TypeNodes.InfectNode.class)
    public static final class InfectNodeFactory implements NodeFactory<InfectNode> {

        @Override
        public Class<InfectNode> getNodeClass() {
            return InfectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InfectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InfectNode> getInstance() {
            return INFECT_NODE_FACTORY_INSTANCE;
        }

        private static final InfectNodeFactory INFECT_NODE_FACTORY_INSTANCE = new InfectNodeFactory();

        private InfectNodeFactory() {
        }

        public static InfectNode create(RubyNode[] arguments) {
            return new InfectNodeGen(arguments);
        }

        /**
         * Caches RubyLibrary instances chosen by the second argument, not the first: accepts is
         * always asked about arguments1Value, and the first argument is passed through untouched.
         * Bit 0 is the cached chain, bit 1 the uncached form.
         */
        @GeneratedBy(TypeNodes.InfectNode.class)
        public static final class InfectNodeGen extends InfectNode {

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Chain of Infect0Data entries, newest first, bounded by getRubyLibraryCacheLimit().
             */
            @Child private Infect0Data infect0_cache;

            private InfectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        Infect0Data s1_ = infect0_cache;
                        while (s1_ != null) {
                            // An entry is picked by its library accepting the second value; the
                            // first value plays no part in choosing it.
                            if ((s1_.rubyLibrary_.accepts(arguments1Value_))) {
                                return infect(arguments0Value_, arguments1Value_, s1_.rubyLibrary_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return infect1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @TruffleBoundary
            private Object infect1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                // Registers this node as the encapsulating node while the uncached library runs,
                // so that call is attributed to this node; the previous value is restored in
                // finally even if infect throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary infect1_rubyLibrary__ = (RubyLibrary) RUBY_LIBRARY_.getUncached(arguments1Value_);
                    return infect(arguments0Value_, arguments1Value_, infect1_rubyLibrary__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same cache-then-overflow scheme as the variable reads, but keyed on the second
             * argument and limited by getRubyLibraryCacheLimit(). With no type guard on either
             * value, every call ends in a cached entry or the uncached form.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude infect(Object, Object, RubyLibrary) */) {
                        int count1_ = 0;
                        Infect0Data s1_ = infect0_cache;
                        if ((state & 0b1) != 0 /* is-active infect(Object, Object, RubyLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.rubyLibrary_.accepts(arguments1Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The limit comes from getRubyLibraryCacheLimit() rather than the
                            // dynamic-object limit used by the variable nodes.
                            if (count1_ < getRubyLibraryCacheLimit()) {
                                s1_ = new Infect0Data(infect0_cache);
                                s1_.rubyLibrary_ = s1_.insertAccessor((RubyLibrary) RUBY_LIBRARY_.create(arguments1Value));
                                s1_ = this.insert(s1_);
                                infect0_cache = s1_;
                                state = state_ = state | 0b1 /* add-active infect(Object, Object, RubyLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return infect(arguments0Value, arguments1Value, s1_.rubyLibrary_);
                        }
                    }
                    RubyLibrary infect1_rubyLibrary__ = null;
                    // The encapsulating node is set around the uncached lookup here too, matching
                    // infect1Boundary; it is restored after infect returns or throws.
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        infect1_rubyLibrary__ = (RubyLibrary) RUBY_LIBRARY_.getUncached(arguments1Value);
                        exclude = exclude_ = exclude | 0b1 /* add-exclude infect(Object, Object, RubyLibrary) */;
                        infect0_cache = null;
                        state = state_ = state & 0xfffffffe /* remove-active infect(Object, Object, RubyLibrary) */;
                        state = state_ = state | 0b10 /* add-active infect(Object, Object, RubyLibrary.Uncached) */;
                        lock.unlock();
                        hasLock = false;
                        return infect(arguments0Value, arguments1Value, infect1_rubyLibrary__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        Infect0Data s0 = infect0_cache;
                        if ((s0 == null || s0.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Cache entry holding one RubyLibrary child and the link to the previous head.
             */
            @GeneratedBy(TypeNodes.InfectNode.class)
            private static final class Infect0Data extends Node {

                @Child Infect0Data next_;
                @Child RubyLibrary rubyLibrary_;

                Infect0Data(Infect0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }
    /**
     * Singleton factory for the module-name node.
     */
    @GeneratedBy(TypeNodes.ModuleNameNode.class)
    public static final class ModuleNameNodeFactory implements NodeFactory<ModuleNameNode> {

        @Override
        public Class<ModuleNameNode> getNodeClass() {
            return ModuleNameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ModuleNameNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNameNode> getInstance() {
            return MODULE_NAME_NODE_FACTORY_INSTANCE;
        }

        private static final ModuleNameNodeFactory MODULE_NAME_NODE_FACTORY_INSTANCE = new ModuleNameNodeFactory();

        private ModuleNameNodeFactory() {
        }

        public static ModuleNameNode create(RubyNode[] arguments) {
            return new ModuleNameNodeGen(arguments);
        }

        /**
         * Requires a RubyModule argument and returns the RubyString from moduleName; any other
         * value fails with UnsupportedSpecializationException. Only bit 0 is ever set, without a
         * lock.
         */
        @GeneratedBy(TypeNodes.ModuleNameNode.class)
        public static final class ModuleNameNodeGen extends ModuleNameNode {

            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;

            private ModuleNameNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) && (arguments0Value_ instanceof RubyModule)) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    return moduleName(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    state = state_ = state | 0b1;
                    return moduleName(arguments0Value_);
                }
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
    }
    /**
     * Singleton factory for the conversion node that hands its value to numToLong.
     */
    @GeneratedBy(TypeNodes.RbNum2LongPrimitiveNode.class)
    public static final class RbNum2LongPrimitiveNodeFactory implements NodeFactory<RbNum2LongPrimitiveNode> {

        @Override
        public Class<RbNum2LongPrimitiveNode> getNodeClass() {
            return RbNum2LongPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RbNum2LongPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RbNum2LongPrimitiveNode> getInstance() {
            return RB_NUM2_LONG_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final RbNum2LongPrimitiveNodeFactory RB_NUM2_LONG_PRIMITIVE_NODE_FACTORY_INSTANCE = new RbNum2LongPrimitiveNodeFactory();

        private RbNum2LongPrimitiveNodeFactory() {
        }

        public static RbNum2LongPrimitiveNode create(RubyNode[] arguments) {
            return new RbNum2LongPrimitiveNodeGen(arguments);
        }

        /**
         * Unconditional: numToLong receives whatever the child produced, with no type test and no
         * state kept here.
         */
        @GeneratedBy(TypeNodes.RbNum2LongPrimitiveNode.class)
        public static final class RbNum2LongPrimitiveNodeGen extends RbNum2LongPrimitiveNode {

            @Child private RubyNode arguments0_;

            private RbNum2LongPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return numToLong(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for the conversion node that hands its value to numToInt.
     */
    @GeneratedBy(TypeNodes.RbNum2IntPrimitiveNode.class)
    public static final class RbNum2IntPrimitiveNodeFactory implements NodeFactory<RbNum2IntPrimitiveNode> {

        @Override
        public Class<RbNum2IntPrimitiveNode> getNodeClass() {
            return RbNum2IntPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RbNum2IntPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RbNum2IntPrimitiveNode> getInstance() {
            return RB_NUM2_INT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final RbNum2IntPrimitiveNodeFactory RB_NUM2_INT_PRIMITIVE_NODE_FACTORY_INSTANCE = new RbNum2IntPrimitiveNodeFactory();

        private RbNum2IntPrimitiveNodeFactory() {
        }

        public static RbNum2IntPrimitiveNode create(RubyNode[] arguments) {
            return new RbNum2IntPrimitiveNodeGen(arguments);
        }

        /**
         * Unconditional like the long conversion: the child's value goes straight to numToInt.
         */
        @GeneratedBy(TypeNodes.RbNum2IntPrimitiveNode.class)
        public static final class RbNum2IntPrimitiveNodeGen extends RbNum2IntPrimitiveNode {

            @Child private RubyNode arguments0_;

            private RbNum2IntPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return numToInt(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for the node that hands its value to toRubyInteger.
     */
    @GeneratedBy(TypeNodes.RbToIntNode.class)
    public static final class RbToIntNodeFactory implements NodeFactory<RbToIntNode> {

        @Override
        public Class<RbToIntNode> getNodeClass() {
            return RbToIntNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public RbToIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<RbToIntNode> getInstance() {
            return RB_TO_INT_NODE_FACTORY_INSTANCE;
        }

        private static final RbToIntNodeFactory RB_TO_INT_NODE_FACTORY_INSTANCE = new RbToIntNodeFactory();

        private RbToIntNodeFactory() {
        }

        public static RbToIntNode create(RubyNode[] arguments) {
            return new RbToIntNodeGen(arguments);
        }

        /**
         * No state or guards; every value is passed to toRubyInteger and getCost is fixed at
         * MONOMORPHIC.
         */
        @GeneratedBy(TypeNodes.RbToIntNode.class)
        public static final class RbToIntNodeGen extends RbToIntNode {

            @Child private RubyNode arguments0_;

            private RbToIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return toRubyInteger(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    /**
     * Singleton factory for the double-to-float node.
     */
    @GeneratedBy(TypeNodes.DoubleToFloatNode.class)
    public static final class DoubleToFloatNodeFactory implements NodeFactory<DoubleToFloatNode> {

        @Override
        public Class<DoubleToFloatNode> getNodeClass() {
            return DoubleToFloatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public DoubleToFloatNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DoubleToFloatNode> getInstance() {
            return DOUBLE_TO_FLOAT_NODE_FACTORY_INSTANCE;
        }

        private static final DoubleToFloatNodeFactory DOUBLE_TO_FLOAT_NODE_FACTORY_INSTANCE = new DoubleToFloatNodeFactory();

        private DoubleToFloatNodeFactory() {
        }

        public static DoubleToFloatNode create(RubyNode[] arguments) {
            return new DoubleToFloatNodeGen(arguments);
        }

        /**
         * Accepts any value that RubyTypesGen can implicitly convert to double and narrows it with
         * doubleToFloat; bit 0 marks the case and bits 1-2 hold the implicit-double cast codes
         * seen so far.
         */
        @GeneratedBy(TypeNodes.DoubleToFloatNode.class)
        public static final class DoubleToFloatNodeGen extends DoubleToFloatNode {

            @CompilationFinal private int state_;

            @Child private RubyNode arguments0_;

            private DoubleToFloatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // (state & 0b110) >>> 1 extracts the cast codes; for example, state 0b101 gives
                // code 0b10, which both the test and the conversion receive.
                if (((state & 0b1) != 0) && (RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_))) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return doubleToFloat(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock: only state_ bits change. A value with no implicit double conversion gets
             * code 0 from specializeImplicitDouble and is rejected with
             * UnsupportedSpecializationException.
             */
            private float executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // The cast code is shifted into bits 1-2 and written first, then bit 0;
                    // earlier codes stay because both writes OR into state_.
                    this.state_ = state = state | (doubleCast0 << 1);
                    state = state_ = state | 0b1;
                    return doubleToFloat(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Tests bit 0 alone, so cast-code bits on their own never count as initialized.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    /**
     * Singleton factory for the frozen check; unlike most factories here it builds from one
     * RubyNode, not an array.
     */
    @GeneratedBy(TypeNodes.CheckFrozenNode.class)
    public static final class CheckFrozenNodeFactory implements NodeFactory<CheckFrozenNode> {

        @Override
        public Class<CheckFrozenNode> getNodeClass() {
            return CheckFrozenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The signature is a single RubyNode, so createNode expects one RubyNode or null
            // instead of an array.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public CheckFrozenNode createNode(Object... arguments) {
            // A null argument passes the check and yields a node whose value_ child is null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CheckFrozenNode> getInstance() {
            return CHECK_FROZEN_NODE_FACTORY_INSTANCE;
        }

        private static final CheckFrozenNodeFactory CHECK_FROZEN_NODE_FACTORY_INSTANCE = new CheckFrozenNodeFactory();

        private CheckFrozenNodeFactory() {
        }

        public static CheckFrozenNode create(RubyNode value) {
            return new CheckFrozenNodeGen(value);
        }

        /**
         * Caches a RubyLibrary and BranchProfile pair per receiver kind, then falls back to an
         * uncached library with one shared profile. It also offers a void execute(Object) for
         * callers that already hold the value and only want the check.
         */
        @GeneratedBy(TypeNodes.CheckFrozenNode.class)
        public static final class CheckFrozenNodeGen extends CheckFrozenNode {

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private RubyNode value_;

            @Child private Check0Data check0_cache;
            /**
             * Profile for the uncached form, created when that form is enabled; each cached entry
             * keeps its own profile in Check0Data.
             */
            @CompilationFinal private BranchProfile check1_errorProfile_;

            private CheckFrozenNodeGen(RubyNode value) {
                this.value_ = value;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueValue_ = this.value_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        Check0Data s1_ = check0_cache;
                        while (s1_ != null) {
                            if ((s1_.rubyLibrary_.accepts(valueValue_))) {
                                // Each entry passes its own profile along with its library, so
                                // profiling stays separate per receiver kind.
                                return check(valueValue_, s1_.rubyLibrary_, s1_.errorProfile_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return check1Boundary(state, valueValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueValue_);
            }

            /**
             * Boundary for the uncached form on the frame-based path; the encapsulating node is
             * set and restored around the lookup and the check.
             */
            @TruffleBoundary
            private Object check1Boundary(int state, Object valueValue_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary check1_rubyLibrary__ = (RubyLibrary) RUBY_LIBRARY_.getUncached(valueValue_);
                    return check(valueValue_, check1_rubyLibrary__, this.check1_errorProfile_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same dispatch as the frame-based execute, but for an already computed value, and the
             * result of check is discarded; on respecialization the Object returned by
             * executeAndSpecialize is discarded too.
             */
            @Override
            @ExplodeLoop
            public void execute(Object valueValue) {
                int state = state_;
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        Check0Data s1_ = check0_cache;
                        while (s1_ != null) {
                            if ((s1_.rubyLibrary_.accepts(valueValue))) {
                                check(valueValue, s1_.rubyLibrary_, s1_.errorProfile_);
                                return;
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        check1Boundary0(state, valueValue);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                executeAndSpecialize(valueValue);
            }

            /**
             * Void twin of check1Boundary, used by execute(Object); it performs the same uncached
             * lookup and check without returning the result.
             */
            @TruffleBoundary
            private void check1Boundary0(int state, Object valueValue) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary check1_rubyLibrary__ = (RubyLibrary) RUBY_LIBRARY_.getUncached(valueValue);
                    check(valueValue, check1_rubyLibrary__, this.check1_errorProfile_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same cache-then-overflow scheme as the infect node, except that each new entry also
             * gets its own BranchProfile, and the uncached form creates one shared profile before
             * its bit is set.
             */
            private Object executeAndSpecialize(Object valueValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude check(Object, RubyLibrary, BranchProfile) */) {
                        int count1_ = 0;
                        Check0Data s1_ = check0_cache;
                        if ((state & 0b1) != 0 /* is-active check(Object, RubyLibrary, BranchProfile) */) {
                            while (s1_ != null) {
                                if ((s1_.rubyLibrary_.accepts(valueValue))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (count1_ < getRubyLibraryCacheLimit()) {
                                s1_ = new Check0Data(check0_cache);
                                s1_.rubyLibrary_ = s1_.insertAccessor((RubyLibrary) RUBY_LIBRARY_.create(valueValue));
                                // A fresh BranchProfile per entry, so an error branch taken for
                                // one receiver kind is recorded only in that kind's profile.
                                s1_.errorProfile_ = BranchProfile.create();
                                s1_ = this.insert(s1_);
                                check0_cache = s1_;
                                state = state_ = state | 0b1 /* add-active check(Object, RubyLibrary, BranchProfile) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return check(valueValue, s1_.rubyLibrary_, s1_.errorProfile_);
                        }
                    }
                    RubyLibrary check1_rubyLibrary__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        check1_rubyLibrary__ = (RubyLibrary) RUBY_LIBRARY_.getUncached(valueValue);
                        // The shared profile is assigned before bit 1 is published, so both
                        // boundary methods find it set once they can be reached.
                        this.check1_errorProfile_ = BranchProfile.create();
                        exclude = exclude_ = exclude | 0b1 /* add-exclude check(Object, RubyLibrary, BranchProfile) */;
                        check0_cache = null;
                        state = state_ = state & 0xfffffffe /* remove-active check(Object, RubyLibrary, BranchProfile) */;
                        state = state_ = state | 0b10 /* add-active check(Object, RubyLibrary.Uncached, BranchProfile) */;
                        lock.unlock();
                        hasLock = false;
                        return check(valueValue, check1_rubyLibrary__, this.check1_errorProfile_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        Check0Data s0 = check0_cache;
                        if ((s0 == null || s0.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(TypeNodes.CheckFrozenNode.class)
            private static final class Check0Data extends Node {

                @Child Check0Data next_;
                @Child RubyLibrary rubyLibrary_;
                @CompilationFinal BranchProfile errorProfile_;

                Check0Data(Check0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }
    /**
     * Singleton factory for the undefined test, built from a single RubyNode like the frozen
     * check.
     */
    @GeneratedBy(TypeNodes.IsUndefinedNode.class)
    public static final class IsUndefinedNodeFactory implements NodeFactory<IsUndefinedNode> {

        @Override
        public Class<IsUndefinedNode> getNodeClass() {
            return IsUndefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public IsUndefinedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsUndefinedNode> getInstance() {
            return IS_UNDEFINED_NODE_FACTORY_INSTANCE;
        }

        private static final IsUndefinedNodeFactory IS_UNDEFINED_NODE_FACTORY_INSTANCE = new IsUndefinedNodeFactory();

        private IsUndefinedNodeFactory() {
        }

        public static IsUndefinedNode create(RubyNode value) {
            return new IsUndefinedNodeGen(value);
        }

        /**
         * The value goes straight to isUndefined with no guards or state.
         */
        @GeneratedBy(TypeNodes.IsUndefinedNode.class)
        public static final class IsUndefinedNodeGen extends IsUndefinedNode {

            @Child private RubyNode value_;

            private IsUndefinedNodeGen(RubyNode value) {
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object valueValue_ = this.value_.execute(frameValue);
                return isUndefined(valueValue_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Singleton factory for the metaclass lookup; from here on, each factory declares its
     * singleton field before its methods.
     */
    @GeneratedBy(MetaClassPrimitiveNode.class)
    public static final class MetaClassPrimitiveNodeFactory implements NodeFactory<MetaClassPrimitiveNode> {

        private static final MetaClassPrimitiveNodeFactory META_CLASS_PRIMITIVE_NODE_FACTORY_INSTANCE = new MetaClassPrimitiveNodeFactory();

        private MetaClassPrimitiveNodeFactory() {
        }

        @Override
        public Class<MetaClassPrimitiveNode> getNodeClass() {
            return MetaClassPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MetaClassPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MetaClassPrimitiveNode> getInstance() {
            return META_CLASS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static MetaClassPrimitiveNode create(RubyNode[] arguments) {
            return new MetaClassPrimitiveNodeGen(arguments);
        }

        /**
         * Creates one MetaClassNode on the first call under the lock and then hands every value to
         * metaClass with it. The state field here is named state_0_ but plays the same single-bit
         * role as state_ elsewhere.
         */
        @GeneratedBy(MetaClassPrimitiveNode.class)
        public static final class MetaClassPrimitiveNodeGen extends MetaClassPrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @Child private MetaClassNode metaClassNode_;

            private MetaClassPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Any value is accepted once bit 0 is set, because metaClass takes a plain Object.
                if (state_0 != 0 /* is-state_0 metaClass(Object, MetaClassNode) */) {
                    return metaClass(arguments0Value_, this.metaClassNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_0_ is read only after the lock is taken, so a thread that waited for the
                // lock starts from the bits the previous holder wrote.
                int state_0 = state_0_;
                try {
                    // The helper is adopted through super.insert and assigned before the volatile
                    // write of bit 0, so readers that see the bit also see the helper.
                    this.metaClassNode_ = super.insert((MetaClassNode.create()));
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 metaClass(Object, MetaClassNode) */;
                    lock.unlock();
                    hasLock = false;
                    return metaClass(arguments0Value, this.metaClassNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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
     * Singleton factory for the singleton-class lookup.
     */
    @GeneratedBy(SingletonClassPrimitiveNode.class)
    public static final class SingletonClassPrimitiveNodeFactory implements NodeFactory<SingletonClassPrimitiveNode> {

        private static final SingletonClassPrimitiveNodeFactory SINGLETON_CLASS_PRIMITIVE_NODE_FACTORY_INSTANCE = new SingletonClassPrimitiveNodeFactory();

        private SingletonClassPrimitiveNodeFactory() {
        }

        @Override
        public Class<SingletonClassPrimitiveNode> getNodeClass() {
            return SingletonClassPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public SingletonClassPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SingletonClassPrimitiveNode> getInstance() {
            return SINGLETON_CLASS_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static SingletonClassPrimitiveNode create(RubyNode[] arguments) {
            return new SingletonClassPrimitiveNodeGen(arguments);
        }

        /**
         * Same shape as the metaclass node: one SingletonClassNode created under the lock on the
         * first call, then every value is passed to singletonClass with it.
         */
        @GeneratedBy(SingletonClassPrimitiveNode.class)
        public static final class SingletonClassPrimitiveNodeGen extends SingletonClassPrimitiveNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @Child private SingletonClassNode singletonClassNode_;

            private SingletonClassPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 singletonClass(Object, SingletonClassNode) */) {
                    return singletonClass(arguments0Value_, this.singletonClassNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    // Adopted and assigned before bit 0 is published, so the fast path never
                    // passes a null helper.
                    this.singletonClassNode_ = super.insert((SingletonClassNode.create()));
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 singletonClass(Object, SingletonClassNode) */;
                    lock.unlock();
                    hasLock = false;
                    return singletonClass(arguments0Value, this.singletonClassNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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
     * Singleton factory for the freeze node.
     */
    @GeneratedBy(FreezePrimitive.class)
    public static final class FreezePrimitiveFactory implements NodeFactory<FreezePrimitive> {

        private static final FreezePrimitiveFactory FREEZE_PRIMITIVE_FACTORY_INSTANCE = new FreezePrimitiveFactory();

        private FreezePrimitiveFactory() {
        }

        @Override
        public Class<FreezePrimitive> getNodeClass() {
            return FreezePrimitive.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public FreezePrimitive createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FreezePrimitive> getInstance() {
            return FREEZE_PRIMITIVE_FACTORY_INSTANCE;
        }

        public static FreezePrimitive create(RubyNode[] arguments) {
            return new FreezePrimitiveNodeGen(arguments);
        }

        /**
         * Caches a RubyLibrary per receiver kind up to getRubyLibraryCacheLimit(), then switches
         * to an uncached library reached through freeze1Boundary; state_0_ bit 0 is the cached
         * chain and bit 1 the uncached form.
         */
        @GeneratedBy(FreezePrimitive.class)
        public static final class FreezePrimitiveNodeGen extends FreezePrimitive {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private Freeze0Data freeze0_cache;

            private FreezePrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Either bit lets the call try the matching form; if the chain has no accepting
                // entry and the uncached form is off, the call respecializes.
                if (state_0 != 0 /* is-state_0 freeze(Object, RubyLibrary) || freeze(Object, RubyLibrary) */) {
                    if ((state_0 & 0b1) != 0 /* is-state_0 freeze(Object, RubyLibrary) */) {
                        Freeze0Data s1_ = this.freeze0_cache;
                        while (s1_ != null) {
                            if ((s1_.rubyLibrary_.accepts(arguments0Value_))) {
                                return freeze(arguments0Value_, s1_.rubyLibrary_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 freeze(Object, RubyLibrary) */) {
                        return this.freeze1Boundary(state_0, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Boundary for the uncached form; the encapsulating node is set before the library
             * lookup and restored in finally.
             */
            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object freeze1Boundary(int state_0, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        RubyLibrary freeze1_rubyLibrary__ = (RUBY_LIBRARY_.getUncached(arguments0Value_));
                        return freeze(arguments0Value_, freeze1_rubyLibrary__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Reads state_0_ and exclude_ after taking the lock, so a thread that waited sees any
             * cache entries or exclusion added while it waited.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    // exclude_ never holds anything but bit 0 in this node, so comparing the whole
                    // word with 0 is the same as testing that bit.
                    if ((exclude) == 0 /* is-not-exclude freeze(Object, RubyLibrary) */) {
                        int count1_ = 0;
                        Freeze0Data s1_ = this.freeze0_cache;
                        if ((state_0 & 0b1) != 0 /* is-state_0 freeze(Object, RubyLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.rubyLibrary_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // assert (s1_.rubyLibrary_.accepts(arguments0Value));
                            if (count1_ < (getRubyLibraryCacheLimit())) {
                                // The new entry is adopted first and then given its library
                                // through insertAccessor; both happen before it becomes the chain
                                // head and before bit 0 is published.
                                s1_ = super.insert(new Freeze0Data(freeze0_cache));
                                s1_.rubyLibrary_ = s1_.insertAccessor((RUBY_LIBRARY_.create(arguments0Value)));
                                this.freeze0_cache = s1_;
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 freeze(Object, RubyLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return freeze(arguments0Value, s1_.rubyLibrary_);
                        }
                    }
                    {
                        RubyLibrary freeze1_rubyLibrary__ = null;
                        {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                freeze1_rubyLibrary__ = (RUBY_LIBRARY_.getUncached(arguments0Value));
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude freeze(Object, RubyLibrary) */;
                                this.freeze0_cache = null;
                                // Bit 0 is cleared only in the local copy; the next line writes
                                // state_0_ once with bit 0 cleared and bit 1 set, so for example
                                // 0b01 becomes 0b10.
                                state_0 = state_0 & 0xfffffffe /* remove-state_0 freeze(Object, RubyLibrary) */;
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 freeze(Object, RubyLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                return freeze(arguments0Value, freeze1_rubyLibrary__);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        Freeze0Data s1_ = this.freeze0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Cache entry holding one RubyLibrary child and the link to the previous head.
             */
            @GeneratedBy(FreezePrimitive.class)
            private static final class Freeze0Data extends Node {

                @Child Freeze0Data next_;
                @Child RubyLibrary rubyLibrary_;

                Freeze0Data(Freeze0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    /**
     * Singleton factory for the is-frozen node.
     */
    @GeneratedBy(IsFrozenPrimitive.class)
    public static final class IsFrozenPrimitiveFactory implements NodeFactory<IsFrozenPrimitive> {

        private static final IsFrozenPrimitiveFactory IS_FROZEN_PRIMITIVE_FACTORY_INSTANCE = new IsFrozenPrimitiveFactory();

        private IsFrozenPrimitiveFactory() {
        }

        @Override
        public Class<IsFrozenPrimitive> getNodeClass() {
            return IsFrozenPrimitive.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsFrozenPrimitive createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsFrozenPrimitive> getInstance() {
            return IS_FROZEN_PRIMITIVE_FACTORY_INSTANCE;
        }

        public static IsFrozenPrimitive create(RubyNode[] arguments) {
            return new IsFrozenPrimitiveNodeGen(arguments);
        }

        /**
         * Same cached-then-uncached RubyLibrary scheme as the freeze node, applied to isFrozen,
         * and executeAndSpecialize returns its result as a boolean.
         */
        @GeneratedBy(IsFrozenPrimitive.class)
        public static final class IsFrozenPrimitiveNodeGen extends IsFrozenPrimitive {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private IsFrozen0Data isFrozen0_cache;

            private IsFrozenPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 isFrozen(Object, RubyLibrary) || isFrozen(Object, RubyLibrary) */) {
                    if ((state_0 & 0b1) != 0 /* is-state_0 isFrozen(Object, RubyLibrary) */) {
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        while (s1_ != null) {
                            if ((s1_.rubyLibrary_.accepts(arguments0Value_))) {
                                return isFrozen(arguments0Value_, s1_.rubyLibrary_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 isFrozen(Object, RubyLibrary) */) {
                        return this.isFrozen1Boundary(state_0, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Boundary for the uncached form, with the encapsulating node set around the lookup
             * and the call.
             */
            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object isFrozen1Boundary(int state_0, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    {
                        RubyLibrary isFrozen1_rubyLibrary__ = (RUBY_LIBRARY_.getUncached(arguments0Value_));
                        return isFrozen(arguments0Value_, isFrozen1_rubyLibrary__);
                    }
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Finds or adds a cache entry below getRubyLibraryCacheLimit(); otherwise it excludes
             * the cached form, drops the chain and enables the uncached form, all while holding
             * the lock.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if ((exclude) == 0 /* is-not-exclude isFrozen(Object, RubyLibrary) */) {
                        int count1_ = 0;
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        if ((state_0 & 0b1) != 0 /* is-state_0 isFrozen(Object, RubyLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.rubyLibrary_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // assert (s1_.rubyLibrary_.accepts(arguments0Value));
                            if (count1_ < (getRubyLibraryCacheLimit())) {
                                s1_ = super.insert(new IsFrozen0Data(isFrozen0_cache));
                                s1_.rubyLibrary_ = s1_.insertAccessor((RUBY_LIBRARY_.create(arguments0Value)));
                                this.isFrozen0_cache = s1_;
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 isFrozen(Object, RubyLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isFrozen(arguments0Value, s1_.rubyLibrary_);
                        }
                    }
                    {
                        RubyLibrary isFrozen1_rubyLibrary__ = null;
                        {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                isFrozen1_rubyLibrary__ = (RUBY_LIBRARY_.getUncached(arguments0Value));
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude isFrozen(Object, RubyLibrary) */;
                                this.isFrozen0_cache = null;
                                // Bit 0 is cleared locally and written together with bit 1 on the
                                // next line, so state_0_ never shows both library forms at once.
                                state_0 = state_0 & 0xfffffffe /* remove-state_0 isFrozen(Object, RubyLibrary) */;
                                this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 isFrozen(Object, RubyLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                return isFrozen(arguments0Value, isFrozen1_rubyLibrary__);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Cache entry for the is-frozen chain; NONE is reported since the owning node accounts
             * for it.
             */
            @GeneratedBy(IsFrozenPrimitive.class)
            private static final class IsFrozen0Data extends Node {

                @Child IsFrozen0Data next_;
                @Child RubyLibrary rubyLibrary_;

                IsFrozen0Data(IsFrozen0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    /**
     * Singleton factory for the immediate-value test.
     */
    @GeneratedBy(IsImmediateValueNode.class)
    public static final class IsImmediateValueNodeFactory implements NodeFactory<IsImmediateValueNode> {

        private static final IsImmediateValueNodeFactory IS_IMMEDIATE_VALUE_NODE_FACTORY_INSTANCE = new IsImmediateValueNodeFactory();

        private IsImmediateValueNodeFactory() {
        }

        @Override
        public Class<IsImmediateValueNode> getNodeClass() {
            return IsImmediateValueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsImmediateValueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsImmediateValueNode> getInstance() {
            return IS_IMMEDIATE_VALUE_NODE_FACTORY_INSTANCE;
        }

        public static IsImmediateValueNode create(RubyNode[] arguments) {
            return new IsImmediateValueNodeGen(arguments);
        }

        /**
         * Unconditional: every value goes straight to isImmediate, with no state and a fixed
         * MONOMORPHIC cost.
         */
        @GeneratedBy(IsImmediateValueNode.class)
        public static final class IsImmediateValueNodeGen extends IsImmediateValueNode {

            @Child private RubyNode arguments0_;

            private IsImmediateValueNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isImmediate(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Singleton factory for the boolean-or-nil test.
     */
    @GeneratedBy(IsBooleanOrNilNode.class)
    public static final class IsBooleanOrNilNodeFactory implements NodeFactory<IsBooleanOrNilNode> {

        private static final IsBooleanOrNilNodeFactory IS_BOOLEAN_OR_NIL_NODE_FACTORY_INSTANCE = new IsBooleanOrNilNodeFactory();

        private IsBooleanOrNilNodeFactory() {
        }

        @Override
        public Class<IsBooleanOrNilNode> getNodeClass() {
            return IsBooleanOrNilNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsBooleanOrNilNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsBooleanOrNilNode> getInstance() {
            return IS_BOOLEAN_OR_NIL_NODE_FACTORY_INSTANCE;
        }

        public static IsBooleanOrNilNode create(RubyNode[] arguments) {
            return new IsBooleanOrNilNodeGen(arguments);
        }

        /**
         * Unconditional: every value goes straight to isBooleanOrNil with no state.
         */
        @GeneratedBy(IsBooleanOrNilNode.class)
        public static final class IsBooleanOrNilNodeGen extends IsBooleanOrNilNode {

            @Child private RubyNode arguments0_;

            private IsBooleanOrNilNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isBooleanOrNil(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Singleton factory for the true test.
     */
    @GeneratedBy(IsTrue.class)
    public static final class IsTrueFactory implements NodeFactory<IsTrue> {

        private static final IsTrueFactory IS_TRUE_FACTORY_INSTANCE = new IsTrueFactory();

        private IsTrueFactory() {
        }

        @Override
        public Class<IsTrue> getNodeClass() {
            return IsTrue.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsTrue createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsTrue> getInstance() {
            return IS_TRUE_FACTORY_INSTANCE;
        }

        public static IsTrue create(RubyNode[] arguments) {
            return new IsTrueNodeGen(arguments);
        }

        /**
         * Unconditional: the child's value goes straight to isTrue.
         */
        @GeneratedBy(IsTrue.class)
        public static final class IsTrueNodeGen extends IsTrue {

            @Child private RubyNode arguments0_;

            private IsTrueNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isTrue(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Singleton factory for the false test.
     */
    @GeneratedBy(IsFalse.class)
    public static final class IsFalseFactory implements NodeFactory<IsFalse> {

        private static final IsFalseFactory IS_FALSE_FACTORY_INSTANCE = new IsFalseFactory();

        private IsFalseFactory() {
        }

        @Override
        public Class<IsFalse> getNodeClass() {
            return IsFalse.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsFalse createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IsFalse> getInstance() {
            return IS_FALSE_FACTORY_INSTANCE;
        }

        public static IsFalse create(RubyNode[] arguments) {
            return new IsFalseNodeGen(arguments);
        }

        /**
         * Unconditional: the child's value goes straight to isFalse.
         */
        @GeneratedBy(IsFalse.class)
        public static final class IsFalseNodeGen extends IsFalse {

            @Child private RubyNode arguments0_;

            private IsFalseNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isFalse(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Singleton factory for the hidden-variable-defined test, which takes a receiver and a key.
     */
    @GeneratedBy(ObjectHiddenVarDefinedNode.class)
    public static final class ObjectHiddenVarDefinedNodeFactory implements NodeFactory<ObjectHiddenVarDefinedNode> {

        private static final ObjectHiddenVarDefinedNodeFactory OBJECT_HIDDEN_VAR_DEFINED_NODE_FACTORY_INSTANCE = new ObjectHiddenVarDefinedNodeFactory();

        private ObjectHiddenVarDefinedNodeFactory() {
        }

        @Override
        public Class<ObjectHiddenVarDefinedNode> getNodeClass() {
            return ObjectHiddenVarDefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ObjectHiddenVarDefinedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ObjectHiddenVarDefinedNode> getInstance() {
            return OBJECT_HIDDEN_VAR_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static ObjectHiddenVarDefinedNode create(RubyNode[] arguments) {
            return new ObjectHiddenVarDefinedNodeGen(arguments);
        }

        /**
         * Three cases like the hidden-variable read: a cached DynamicObjectLibrary chain (bit 0),
         * the uncached library (bit 1), and immutable for anything RubyGuards.isRubyDynamicObject
         * rejects (bit 2).
         */
        @GeneratedBy(ObjectHiddenVarDefinedNode.class)
        public static final class ObjectHiddenVarDefinedNodeGen extends ObjectHiddenVarDefinedNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private volatile int exclude_;
            @Child private ObjectHiddenVarDefined0Data objectHiddenVarDefined0_cache;

            private ObjectHiddenVarDefinedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) || objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) || immutable(Object, Object) */) {
                    // The receiver is cast only if a library bit is active and it is a
                    // RubyDynamicObject; the key is never type-checked.
                    if ((state_0 & 0b11) != 0 /* is-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) || objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */ && arguments0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                        if ((state_0 & 0b1) != 0 /* is-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */) {
                            ObjectHiddenVarDefined0Data s1_ = this.objectHiddenVarDefined0_cache;
                            while (s1_ != null) {
                                if ((s1_.objectLibrary_.accepts(arguments0Value__))) {
                                    return objectHiddenVarDefined(arguments0Value__, arguments1Value_, s1_.objectLibrary_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_0 & 0b10) != 0 /* is-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */) {
                            return this.objectHiddenVarDefined1Boundary(state_0, arguments0Value__, arguments1Value_);
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-state_0 immutable(Object, Object) */) {
                        // The immutable case is guarded directly by isRubyDynamicObject rather
                        // than by a state-dependent helper, so a dynamic object that misses every
                        // cache entry respecializes instead of reaching immutable.
                        if ((!(RubyGuards.isRubyDynamicObject(arguments0Value_)))) {
                            return immutable(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Looks up the uncached library for this receiver on each call and runs
             * objectHiddenVarDefined with it outside compiled code.
             */
            @SuppressWarnings("static-method")
            @TruffleBoundary
            private Object objectHiddenVarDefined1Boundary(int state_0, RubyDynamicObject arguments0Value__, Object arguments1Value_) {
                {
                    DynamicObjectLibrary objectHiddenVarDefined1_objectLibrary__ = (DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value__));
                    return objectHiddenVarDefined(arguments0Value__, arguments1Value_, objectHiddenVarDefined1_objectLibrary__);
                }
            }

            /**
             * Dynamic objects get a cache entry or the uncached form, any value
             * isRubyDynamicObject rejects gets immutable, and anything left throws; the lock is
             * held for all state changes and released before the delegated call.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                int exclude = exclude_;
                try {
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if ((exclude) == 0 /* is-not-exclude objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */) {
                            int count1_ = 0;
                            ObjectHiddenVarDefined0Data s1_ = this.objectHiddenVarDefined0_cache;
                            if ((state_0 & 0b1) != 0 /* is-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */) {
                                while (s1_ != null) {
                                    if ((s1_.objectLibrary_.accepts(arguments0Value_))) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // assert (s1_.objectLibrary_.accepts(arguments0Value_));
                                if (count1_ < (getDynamicObjectCacheLimit())) {
                                    s1_ = super.insert(new ObjectHiddenVarDefined0Data(objectHiddenVarDefined0_cache));
                                    s1_.objectLibrary_ = s1_.insertAccessor((DYNAMIC_OBJECT_LIBRARY_.create(arguments0Value_)));
                                    this.objectHiddenVarDefined0_cache = s1_;
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                                }
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return objectHiddenVarDefined(arguments0Value_, arguments1Value, s1_.objectLibrary_);
                            }
                        }
                        {
                            DynamicObjectLibrary objectHiddenVarDefined1_objectLibrary__ = null;
                            objectHiddenVarDefined1_objectLibrary__ = (DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_));
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                            this.objectHiddenVarDefined0_cache = null;
                            // Bit 0 is cleared locally and written together with bit 1 on the next
                            // line; for example, state 0b101 becomes 0b110.
                            state_0 = state_0 & 0xfffffffe /* remove-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 objectHiddenVarDefined(RubyDynamicObject, Object, DynamicObjectLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return objectHiddenVarDefined(arguments0Value_, arguments1Value, objectHiddenVarDefined1_objectLibrary__);
                        }
                    }
                    // Reached by values that are not RubyDynamicObject instances; a value that is
                    // not such an instance yet is accepted by isRubyDynamicObject reaches the
                    // throw below.
                    if ((!(RubyGuards.isRubyDynamicObject(arguments0Value)))) {
                        this.state_0_ = state_0 = state_0 | 0b100 /* add-state_0 immutable(Object, Object) */;
                        lock.unlock();
                        hasLock = false;
                        return immutable(arguments0Value, arguments1Value);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        ObjectHiddenVarDefined0Data s1_ = this.objectHiddenVarDefined0_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(ObjectHiddenVarDefinedNode.class)
            private static final class ObjectHiddenVarDefined0Data extends Node {

                @Child ObjectHiddenVarDefined0Data next_;
                @Child DynamicObjectLibrary objectLibrary_;

                ObjectHiddenVarDefined0Data(ObjectHiddenVarDefined0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    /**
     * Singleton factory for the mutable-string check.
     */
    @GeneratedBy(CheckMutableStringNode.class)
    public static final class CheckMutableStringNodeFactory implements NodeFactory<CheckMutableStringNode> {

        private static final CheckMutableStringNodeFactory CHECK_MUTABLE_STRING_NODE_FACTORY_INSTANCE = new CheckMutableStringNodeFactory();

        private CheckMutableStringNodeFactory() {
        }

        @Override
        public Class<CheckMutableStringNode> getNodeClass() {
            return CheckMutableStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CheckMutableStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CheckMutableStringNode> getInstance() {
            return CHECK_MUTABLE_STRING_NODE_FACTORY_INSTANCE;
        }

        public static CheckMutableStringNode create(RubyNode[] arguments) {
            return new CheckMutableStringNodeGen(arguments);
        }

        /**
         * Accepts only RubyString values and passes a single BranchProfile, created on first use,
         * to checkMutableString; other values fail with UnsupportedSpecializationException.
         */
        @GeneratedBy(CheckMutableStringNode.class)
        public static final class CheckMutableStringNodeGen extends CheckMutableStringNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @CompilationFinal private BranchProfile errorProfile_;

            private CheckMutableStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // After specialization every RubyString is served here; a value of another type
                // drops to the interpreter and is rejected.
                if (state_0 != 0 /* is-state_0 checkMutableString(RubyString, BranchProfile) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return checkMutableString(arguments0Value__, this.errorProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        // The profile is assigned before bit 0 is published through the volatile
                        // state_0_, so the fast path never passes a null profile.
                        this.errorProfile_ = (BranchProfile.create());
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 checkMutableString(RubyString, BranchProfile) */;
                        lock.unlock();
                        hasLock = false;
                        return checkMutableString(arguments0Value_, this.errorProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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
     * Singleton factory for the real-number check.
     */
    @GeneratedBy(CheckRealNode.class)
    public static final class CheckRealNodeFactory implements NodeFactory<CheckRealNode> {

        private static final CheckRealNodeFactory CHECK_REAL_NODE_FACTORY_INSTANCE = new CheckRealNodeFactory();

        private CheckRealNodeFactory() {
        }

        @Override
        public Class<CheckRealNode> getNodeClass() {
            return CheckRealNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CheckRealNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CheckRealNode> getInstance() {
            return CHECK_REAL_NODE_FACTORY_INSTANCE;
        }

        public static CheckRealNode create(RubyNode[] arguments) {
            return new CheckRealNodeGen(arguments);
        }

        /**
         * Splits on RubyGuards.isRubyNumber: numbers go to checkRealNumber with no helpers (bit
         * 0), and everything else goes to checkReal with a DispatchNode and a BooleanCastNode
         * created when that case is first enabled (bit 1).
         */
        @GeneratedBy(CheckRealNode.class)
        public static final class CheckRealNodeGen extends CheckRealNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @Child private DispatchNode checkReal_realNode_;
            @Child private BooleanCastNode checkReal_booleanCastNode_;

            private CheckRealNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 checkRealNumber(Object) || checkReal(Object, DispatchNode, BooleanCastNode) */) {
                    if ((state_0 & 0b1) != 0 /* is-state_0 checkRealNumber(Object) */) {
                        // The guards are rechecked on each call, so once both bits are set each
                        // value still goes to the case that its kind selects.
                        if ((RubyGuards.isRubyNumber(arguments0Value_))) {
                            return checkRealNumber(arguments0Value_);
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-state_0 checkReal(Object, DispatchNode, BooleanCastNode) */) {
                        if ((!(RubyGuards.isRubyNumber(arguments0Value_)))) {
                            return checkReal(arguments0Value_, this.checkReal_realNode_, this.checkReal_booleanCastNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Under the lock, numbers enable bit 0 with no allocation; any other value creates
             * both helpers, enables bit 1 and is checked with them.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if ((RubyGuards.isRubyNumber(arguments0Value))) {
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 checkRealNumber(Object) */;
                        lock.unlock();
                        hasLock = false;
                        return checkRealNumber(arguments0Value);
                    }
                    if ((!(RubyGuards.isRubyNumber(arguments0Value)))) {
                        // The DispatchNode is created with DispatchNode.PUBLIC_RETURN_MISSING and
                        // stored, together with the cast node, before bit 1 is published.
                        this.checkReal_realNode_ = super.insert((DispatchNode.create(DispatchNode.PUBLIC_RETURN_MISSING)));
                        this.checkReal_booleanCastNode_ = super.insert((BooleanCastNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 checkReal(Object, DispatchNode, BooleanCastNode) */;
                        lock.unlock();
                        hasLock = false;
                        return checkReal(arguments0Value, this.checkReal_realNode_, this.checkReal_booleanCastNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Singleton factory for the boolean conversion node.
     */
    @GeneratedBy(AsBooleanNode.class)
    public static final class AsBooleanNodeFactory implements NodeFactory<AsBooleanNode> {

        private static final AsBooleanNodeFactory AS_BOOLEAN_NODE_FACTORY_INSTANCE = new AsBooleanNodeFactory();

        private AsBooleanNodeFactory() {
        }

        @Override
        public Class<AsBooleanNode> getNodeClass() {
            return AsBooleanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public AsBooleanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AsBooleanNode> getInstance() {
            return AS_BOOLEAN_NODE_FACTORY_INSTANCE;
        }

        public static AsBooleanNode create(RubyNode[] arguments) {
            return new AsBooleanNodeGen(arguments);
        }

        /**
         * Creates one BooleanCastNode on the first call and passes every value to asBoolean with
         * it, with no type test.
         */
        @GeneratedBy(AsBooleanNode.class)
        public static final class AsBooleanNodeGen extends AsBooleanNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @Child private BooleanCastNode booleanCastNode_;

            private AsBooleanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 asBoolean(Object, BooleanCastNode) */) {
                    return asBoolean(arguments0Value_, this.booleanCastNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    // The cast node is adopted and assigned before bit 0 is set in the volatile
                    // state_0_, so later calls on the fast path always find it.
                    this.booleanCastNode_ = super.insert((BooleanCastNode.create()));
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 asBoolean(Object, BooleanCastNode) */;
                    lock.unlock();
                    hasLock = false;
                    return asBoolean(arguments0Value, this.booleanCastNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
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
}
