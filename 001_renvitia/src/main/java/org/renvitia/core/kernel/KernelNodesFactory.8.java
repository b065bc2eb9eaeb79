package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.CheckIVarNameNode;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    /**
     * Resolved once and shared by every node created here. Each node creates its own dispatched
     * instance from it when it specializes.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    @GeneratedBy(KernelNodes.InitializeDupCloneNode.class)
    public static final class InitializeDupCloneNodeFactory implements NodeFactory<KernelNodes.InitializeDupCloneNode> {

        private InitializeDupCloneNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InitializeDupCloneNode> getNodeClass() {
            return KernelNodes.InitializeDupCloneNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // The node is executed with two RubyNode children. getNodeSignatures describes
            // construction from a single RubyNode[] array instead.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public KernelNodes.InitializeDupCloneNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null argument is
            // passed on to create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InitializeDupCloneNode> getInstance() {
            return INITIALIZE_DUP_CLONE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InitializeDupCloneNode create(RubyNode[] arguments) {
            return new InitializeDupCloneNodeGen(arguments);
        }

        /**
         * A single stateless factory instance serves all callers of getInstance.
         */
        private static final InitializeDupCloneNodeFactory INITIALIZE_DUP_CLONE_NODE_FACTORY_INSTANCE = new InitializeDupCloneNodeFactory();

        @GeneratedBy(KernelNodes.InitializeDupCloneNode.class)
        public static final class InitializeDupCloneNodeGen extends KernelNodes.InitializeDupCloneNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Compiled code treats this field as a constant. It is changed only in
             * executeAndSpecialize, after execute has invalidated compiled code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private InitializeDupCloneNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the corresponding child null. execute dereferences
                // both children, so callers must supply at least two.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // Both children are evaluated exactly once, left to right, before any type test.
                // Their values are handed to executeAndSpecialize instead of being evaluated
                // again, which would repeat any side effects.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_ != 0 /* is-active initializeDup(VirtualFrame, RubyDynamicObject, RubyDynamicObject) */ && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        return initializeDup(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                // Reaching this point means the compiled code assumed a state that no longer
                // covers these values. Deoptimizing and invalidating lets the next compilation
                // include the newly added specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state_ = this.state_;
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (arguments1Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                        this.state_ = state_ = state_ | 0b1 /* add-active initializeDup(VirtualFrame, RubyDynamicObject, RubyDynamicObject) */;
                        return initializeDup(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                // Anything other than two RubyDynamicObject values ends here. No generic fallback
                // is attempted.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // A zero state means no call has yet specialized the node. There is only one
                // specialization, so any other state is monomorphic.
                if (state_ == 0) return NodeCost.UNINITIALIZED;
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceOfNode.class)
    public static final class InstanceOfNodeFactory implements NodeFactory<KernelNodes.InstanceOfNode> {

        private InstanceOfNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InstanceOfNode> getNodeClass() {
            return KernelNodes.InstanceOfNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public KernelNodes.InstanceOfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InstanceOfNode> getInstance() {
            return INSTANCE_OF_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceOfNode create(RubyNode[] arguments) {
            return new InstanceOfNodeGen(arguments);
        }

        private static final InstanceOfNodeFactory INSTANCE_OF_NODE_FACTORY_INSTANCE = new InstanceOfNodeFactory();

        @GeneratedBy(KernelNodes.InstanceOfNode.class)
        public static final class InstanceOfNodeGen extends KernelNodes.InstanceOfNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InstanceOfNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Only the module argument is type checked. The tested value may be any Object,
                // including primitives and nil.
                if (state_ != 0 /* is-active instanceOf(Object, RubyModule) */ && arguments1Value_ instanceof RubyModule) {
                    RubyModule arguments1Value__ = (RubyModule) arguments1Value_;
                    return instanceOf(arguments0Value_, arguments1Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_ = this.state_;
                // A non-module second argument is rejected with UnsupportedSpecializationException
                // rather than evaluated as false.
                if (arguments1Value instanceof RubyModule) {
                    RubyModule arguments1Value_ = (RubyModule) arguments1Value;
                    this.state_ = state_ = state_ | 0b1 /* add-active instanceOf(Object, RubyModule) */;
                    return instanceOf(arguments0Value, arguments1Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) return NodeCost.UNINITIALIZED;
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceVariableDefinedNode.class)
    public static final class InstanceVariableDefinedNodeFactory implements NodeFactory<KernelNodes.InstanceVariableDefinedNode> {

        private InstanceVariableDefinedNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InstanceVariableDefinedNode> getNodeClass() {
            return KernelNodes.InstanceVariableDefinedNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public KernelNodes.InstanceVariableDefinedNode createNode(Object... arguments) {
            // Exactly two arguments are accepted. Each must be a RubyNode or null, matching the
            // object and name children in that order.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InstanceVariableDefinedNode> getInstance() {
            return INSTANCE_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariableDefinedNode create(RubyNode object, RubyNode name) {
            return new InstanceVariableDefinedNodeGen(object, name);
        }

        private static final InstanceVariableDefinedNodeFactory INSTANCE_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE = new InstanceVariableDefinedNodeFactory();

        @GeneratedBy(KernelNodes.InstanceVariableDefinedNode.class)
        public static final class InstanceVariableDefinedNodeGen extends KernelNodes.InstanceVariableDefinedNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InstanceVariableDefinedNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is wrapped before it is stored. The specializations all expect a
                // String name, and any other value reaches executeAndSpecialize and throws.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Bits 0 to 6 each mark one active specialization, in declaration order from
                // boolean (0b1) to RubyDynamicObject (0b1000000). Bits 7 to 9 hold the int cast
                // code, bits 10 to 13 the long cast code and bits 14 and 15 the double cast code.
                // This mask looks only at the active bits, so stored cast codes alone never enable
                // the fast path.
                if ((state_ & 0b1111111) != 0 /* is-active isInstanceVariableDefinedBoolean(boolean, String) || isInstanceVariableDefinedInt(int, String) || isInstanceVariableDefinedLong(long, String) || isInstanceVariableDefinedDouble(double, String) || isInstanceVariableDefinedNil(Nil, String) || isInstanceVariableDefinedSymbolOrNil(RubySymbol, String) || isInstanceVariableDefined(RubyDynamicObject, String) */ && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    if ((state_ & 0b1) != 0 /* is-active isInstanceVariableDefinedBoolean(boolean, String) */ && objectValue_ instanceof Boolean) {
                        boolean objectValue__ = (boolean) objectValue_;
                        return isInstanceVariableDefinedBoolean(objectValue__, nameValue__);
                    } else if ((state_ & 0b10) != 0 /* is-active isInstanceVariableDefinedInt(int, String) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-state-bits isInstanceVariableDefinedInt(int, String) */, objectValue_)) {
                        int objectValue__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-state-bits isInstanceVariableDefinedInt(int, String) */, objectValue_);
                        return isInstanceVariableDefinedInt(objectValue__, nameValue__);
                    } else if ((state_ & 0b100) != 0 /* is-active isInstanceVariableDefinedLong(long, String) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110000000000) >>> 10 /* extract-implicit-state-bits isInstanceVariableDefinedLong(long, String) */, objectValue_)) {
                        long objectValue__ = RubyTypesGen.asImplicitLong((state_ & 0b11110000000000) >>> 10 /* extract-implicit-state-bits isInstanceVariableDefinedLong(long, String) */, objectValue_);
                        return isInstanceVariableDefinedLong(objectValue__, nameValue__);
                    } else if ((state_ & 0b1000) != 0 /* is-active isInstanceVariableDefinedDouble(double, String) */ && RubyTypesGen.isImplicitDouble((state_ & 0b1100000000000000) >>> 14 /* extract-implicit-state-bits isInstanceVariableDefinedDouble(double, String) */, objectValue_)) {
                        double objectValue__ = RubyTypesGen.asImplicitDouble((state_ & 0b1100000000000000) >>> 14 /* extract-implicit-state-bits isInstanceVariableDefinedDouble(double, String) */, objectValue_);
                        return isInstanceVariableDefinedDouble(objectValue__, nameValue__);
                    } else if ((state_ & 0b10000) != 0 /* is-active isInstanceVariableDefinedNil(Nil, String) */ && objectValue_ instanceof Nil) {
                        Nil objectValue__ = (Nil) objectValue_;
                        return isInstanceVariableDefinedNil(objectValue__, nameValue__);
                    } else if ((state_ & 0b100000) != 0 /* is-active isInstanceVariableDefinedSymbolOrNil(RubySymbol, String) */ && objectValue_ instanceof RubySymbol) {
                        RubySymbol objectValue__ = (RubySymbol) objectValue_;
                        return isInstanceVariableDefinedSymbolOrNil(objectValue__, nameValue__);
                    } else if ((state_ & 0b1000000) != 0 /* is-active isInstanceVariableDefined(RubyDynamicObject, String) */ && objectValue_ instanceof RubyDynamicObject) {
                        RubyDynamicObject objectValue__ = (RubyDynamicObject) objectValue_;
                        return isInstanceVariableDefined(objectValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, nameValue_);
            }

            private boolean executeAndSpecialize(Object objectValue, Object nameValue) {
                int state_ = this.state_;
                if (nameValue instanceof String) {
                    String nameValue_ = (String) nameValue;
                    // The checks run in a fixed order: boolean, int, long, double, Nil, symbol,
                    // then RubyDynamicObject. A value that converts implicitly to int is bound to
                    // the int specialization before long or double are considered. Reordering
                    // these checks changes which specialization a value lands in.
                    if (objectValue instanceof Boolean) {
                        boolean objectValue_ = (boolean) objectValue;
                        this.state_ = state_ = state_ | 0b1 /* add-active isInstanceVariableDefinedBoolean(boolean, String) */;
                        return isInstanceVariableDefinedBoolean(objectValue_, nameValue_);
                    }
                    int intCast0;
                    // A nonzero code records which source representation was converted to int. It
                    // is stored at bit 7, so a code of 1 becomes 1 << 7 = 0b10000000. The fast
                    // path then accepts only representations already seen, rather than every
                    // implicit conversion.
                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(objectValue)) != 0 /* only-active isInstanceVariableDefinedInt(int, String) */) {
                        int objectValue_ = RubyTypesGen.asImplicitInteger(intCast0, objectValue);
                        // State bits are only ever ORed in and never cleared. Once a
                        // specialization or cast code is added, it stays active for the life of
                        // the node.
                        this.state_ = state_ = state_ | (intCast0 << 7) /* set-implicit-state-bits isInstanceVariableDefinedInt(int, String) */ | 0b10 /* add-active isInstanceVariableDefinedInt(int, String) */;
                        return isInstanceVariableDefinedInt(objectValue_, nameValue_);
                    }
                    int longCast0;
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(objectValue)) != 0 /* only-active isInstanceVariableDefinedLong(long, String) */) {
                        long objectValue_ = RubyTypesGen.asImplicitLong(longCast0, objectValue);
                        this.state_ = state_ = state_ | (longCast0 << 10) /* set-implicit-state-bits isInstanceVariableDefinedLong(long, String) */ | 0b100 /* add-active isInstanceVariableDefinedLong(long, String) */;
                        return isInstanceVariableDefinedLong(objectValue_, nameValue_);
                    }
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(objectValue)) != 0 /* only-active isInstanceVariableDefinedDouble(double, String) */) {
                        double objectValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, objectValue);
                        this.state_ = state_ = state_ | (doubleCast0 << 14) /* set-implicit-state-bits isInstanceVariableDefinedDouble(double, String) */ | 0b1000 /* add-active isInstanceVariableDefinedDouble(double, String) */;
                        return isInstanceVariableDefinedDouble(objectValue_, nameValue_);
                    }
                    if (objectValue instanceof Nil) {
                        Nil objectValue_ = (Nil) objectValue;
                        this.state_ = state_ = state_ | 0b10000 /* add-active isInstanceVariableDefinedNil(Nil, String) */;
                        return isInstanceVariableDefinedNil(objectValue_, nameValue_);
                    } else if (objectValue instanceof RubySymbol) {
                        RubySymbol objectValue_ = (RubySymbol) objectValue;
                        this.state_ = state_ = state_ | 0b100000 /* add-active isInstanceVariableDefinedSymbolOrNil(RubySymbol, String) */;
                        return isInstanceVariableDefinedSymbolOrNil(objectValue_, nameValue_);
                    } else if (objectValue instanceof RubyDynamicObject) {
                        RubyDynamicObject objectValue_ = (RubyDynamicObject) objectValue;
                        this.state_ = state_ = state_ | 0b1000000 /* add-active isInstanceVariableDefined(RubyDynamicObject, String) */;
                        return isInstanceVariableDefined(objectValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {object_, name_}, objectValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1111111) == 0) return NodeCost.UNINITIALIZED;
                else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization bit is set. For example, 0b0100000 & 0b0011111 is
                    // 0, which is monomorphic; 0b0000011 & 0b0000010 is 0b10, which is
                    // polymorphic. The cast-code bits are masked off first so they are not counted
                    // as specializations.
                    if ((state_ & 0b1111111 & (state_ & 0b1111111) - 1) == 0)  return NodeCost.MONOMORPHIC;
                    else return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.InstanceVariableGetNode.class)
    public static final class InstanceVariableGetNodeFactory implements NodeFactory<KernelNodes.InstanceVariableGetNode> {

        private InstanceVariableGetNodeFactory() {
        }

        @Override
        public Class<KernelNodes.InstanceVariableGetNode> getNodeClass() {
            return KernelNodes.InstanceVariableGetNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public KernelNodes.InstanceVariableGetNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InstanceVariableGetNode> getInstance() {
            return INSTANCE_VARIABLE_GET_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InstanceVariableGetNode create(RubyNode object, RubyNode name) {
            return new InstanceVariableGetNodeGen(object, name);
        }

        private static final InstanceVariableGetNodeFactory INSTANCE_VARIABLE_GET_NODE_FACTORY_INSTANCE = new InstanceVariableGetNodeFactory();

        @GeneratedBy(KernelNodes.InstanceVariableGetNode.class)
        public static final class InstanceVariableGetNodeGen extends KernelNodes.InstanceVariableGetNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;

            /**
             * This field is volatile, unlike in the other nodes here. Fast-path readers outside
             * the lock need to see state and children published together.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private CheckIVarNameNode checkIVarNameNode_;
            @Child private DynamicObjectLibrary objectLibrary_;

            private InstanceVariableGetNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is wrapped by coerceName. The fast path and the slow path both
                // require its value to be a String.
                this.name_ = coerceName(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // Both the object and the name must match; a String name on a
                // non-RubyDynamicObject receiver still takes the slow path and throws.
                if (state_ != 0 /* is-active instanceVariableGetSymbol(RubyDynamicObject, String, CheckIVarNameNode, DynamicObjectLibrary) */ && objectValue_ instanceof RubyDynamicObject) {
                    RubyDynamicObject objectValue__ = (RubyDynamicObject) objectValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return instanceVariableGetSymbol(objectValue__, nameValue__, this.checkIVarNameNode_, this.objectLibrary_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object objectValue, Object nameValue) {
                // Specializing this node inserts child nodes, so the state change and the
                // insertions are serialized under the node lock. Other threads on the fast path
                // read state_ without taking the lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (objectValue instanceof RubyDynamicObject) {
                        RubyDynamicObject objectValue_ = (RubyDynamicObject) objectValue;
                        if (nameValue instanceof String) {
                            String nameValue_ = (String) nameValue;
                            this.checkIVarNameNode_ = super.insert((CheckIVarNameNode.create()));
                            // The dispatched library handles differing object shapes up to the
                            // limit from getDynamicObjectCacheLimit, and is reused for every later
                            // call on this node.
                            this.objectLibrary_ = super.insert((KernelNodesFactory.DYNAMIC_OBJECT_LIBRARY_.createDispatched(getDynamicObjectCacheLimit())));
                            // The children are inserted before the volatile state write. A thread
                            // that reads the new state bit on the fast path therefore also sees
                            // both children in place.
                            this.state_ = state_ = state_ | 0b1 /* add-active instanceVariableGetSymbol(RubyDynamicObject, String, CheckIVarNameNode, DynamicObjectLibrary) */;
                            // The lock is released before the specialization runs, so the lookup
                            // is never performed while holding it. hasLock keeps the finally block
                            // from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return instanceVariableGetSymbol(objectValue_, nameValue_, this.checkIVarNameNode_, this.objectLibrary_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {object_, name_}, objectValue, nameValue);
                } finally {
                    // This releases the lock only on the paths that still hold it, which are the
                    // throw and any exception raised while inserting children.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) return NodeCost.UNINITIALIZED;
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
