/*
 * Builds the executable nodes for fifteen VM primitives and hands them out through singleton
 * factories that getFactories lists in a fixed order. Each factory checks the create arguments and
 * wraps them in a node class whose constructor keeps the first one or two RubyNode children. On
 * execute, a node evaluates its children and then takes a fast path when the bits in
 * specializationState show that the argument types were seen before. Otherwise it leaves compiled
 * code and calls executeAndSpecialize, which checks the types, records the chosen case together
 * with any child nodes or profiles it needs, and calls the matching method of the parent class.
 * getCost turns the recorded case bits into an uninitialized, monomorphic or polymorphic cost.
 */
package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.VMPrimitiveNodes.CatchNode;
import org.renvitia.core.VMPrimitiveNodes.ThrowNode;
import org.renvitia.core.VMPrimitiveNodes.VMDevUrandomBytes;
import org.renvitia.core.VMPrimitiveNodes.VMExitNode;
import org.renvitia.core.VMPrimitiveNodes.VMExtendedModulesNode;
import org.renvitia.core.VMPrimitiveNodes.VMGetConfigItemNode;
import org.renvitia.core.VMPrimitiveNodes.VMGetConfigSectionNode;
import org.renvitia.core.VMPrimitiveNodes.VMHashEndNode;
import org.renvitia.core.VMPrimitiveNodes.VMHashStartNode;
import org.renvitia.core.VMPrimitiveNodes.VMHashUpdateNode;
import org.renvitia.core.VMPrimitiveNodes.VMMethodIsBasicNode;
import org.renvitia.core.VMPrimitiveNodes.VMMethodLookupNode;
import org.renvitia.core.VMPrimitiveNodes.VMRaiseExceptionNode;
import org.renvitia.core.VMPrimitiveNodes.VMSetClassNode;
import org.renvitia.core.VMPrimitiveNodes.VMWatchSignalNode;
import org.renvitia.core.basicobject.BasicObjectNodes;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.ToRubyIntegerNode;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.yield.YieldNode;

/**
 * Has only static members: one nested factory per primitive, each a singleton that builds one node
 * class. The factories share no state with each other, so they can be used in any order.
 */
@GeneratedBy(VMPrimitiveNodes.class)
public final class VMPrimitiveNodesFactory {

    /**
     * Returns the fifteen factory singletons in a fixed order. Arrays.asList gives a fixed-size
     * list, so callers can read or replace entries but cannot add or remove any. Each getInstance
     * call returns the same object every time, so calling this method repeatedly yields lists with
     * identical elements.
     */
    public static List<NodeFactory<? extends PrimitiveArrayArgumentsNode>> getFactories() {
        return Arrays.asList(CatchNodeFactory.getInstance(),
        VMExitNodeFactory.getInstance(),
        VMExtendedModulesNodeFactory.getInstance(),
        VMMethodIsBasicNodeFactory.getInstance(),
        VMMethodLookupNodeFactory.getInstance(),
        VMRaiseExceptionNodeFactory.getInstance(),
        ThrowNodeFactory.getInstance(),
        VMWatchSignalNodeFactory.getInstance(),
        VMGetConfigItemNodeFactory.getInstance(),
        VMGetConfigSectionNodeFactory.getInstance(),
        VMSetClassNodeFactory.getInstance(),
        VMDevUrandomBytesFactory.getInstance(),
        VMHashStartNodeFactory.getInstance(),
        VMHashUpdateNodeFactory.getInstance(),
        VMHashEndNodeFactory.getInstance());
    }

    /**
     * Factory for the catch primitive node. It reports the node class and its signatures, and
     * builds a CatchNodeGen from an array of argument nodes. The factories below follow the same
     * shape and differ only in the node class and in how many children that node evaluates.
     */
    @GeneratedBy(VMPrimitiveNodes.CatchNode.class)
    public static final class CatchNodeFactory implements NodeFactory<CatchNode> {

        @Override
        public Class<CatchNode> getNodeClass() {
            return CatchNode.class;
        }

        /**
         * Lists one RubyNode class per value the node evaluates on each execute: two here,
         * matching argument0Node and argument1Node.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        /**
         * The only construction signature offered is a single RubyNode array, which is what both
         * createNode and create accept.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public CatchNode createNode(Object... arguments) {
            // Accepts exactly one argument, and it must be null or a RubyNode[]. A null array
            // passes this check and yields a node with both children null. Any other shape, for
            // example two separate RubyNode values instead of one array, raises
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Always returns the one shared instance built when the class is initialized.
         */
        public static NodeFactory<CatchNode> getInstance() {
            return CATCH_NODE_FACTORY_INSTANCE;
        }

        /**
         * Built eagerly. The private constructor below keeps this the only instance.
         */
        private static final CatchNodeFactory CATCH_NODE_FACTORY_INSTANCE = new CatchNodeFactory();

        /**
         * Direct entry used by createNode after its argument check. Calling it directly skips that
         * check.
         */
        public static CatchNode create(RubyNode[] arguments) {
            return new CatchNodeGen(arguments);
        }

        private CatchNodeFactory() {
        }

        /**
         * Node for the catch primitive, with a single case taken when the second argument is a
         * RubyProc. The first argument may be any value; doCatch receives it unchanged together
         * with the cached profiles and child nodes.
         */
        @GeneratedBy(VMPrimitiveNodes.CatchNode.class)
        public static final class CatchNodeGen extends CatchNode {

            /**
             * Evaluated on every execute, slot 0 before slot 1. Because execute calls both
             * unconditionally, the array passed to the constructor must hold at least two nodes.
             */
            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            /**
             * Zero until the first successful specialization; after that bit 0 is set and never
             * cleared. It is volatile because executeAndSpecialize writes it under the lock while
             * execute reads it without one. CompilationFinal lets compiled code treat it as a
             * constant, so the code must invalidate before changing it.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Holds the profiles and child nodes of the single case. It is stored only after all
             * four of its fields are filled, and the state bit is set after that.
             */
            @Node.Child private CatchData catchCache;

            /**
             * Copies at most two entries. Extra entries are ignored, and a shorter or null array
             * leaves the missing slots null.
             */
            private CatchNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local, so that every test in this call sees the
                // same value even if another thread specializes at the same time.
                int state_ = this.specializationState;
                // Both children run before any type test, so their side effects happen exactly
                // once per call, whichever path is then taken.
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // The fast path needs an active state and a RubyProc second argument. The separate
                // null test on the cache keeps the call from using the holder unless it has been
                // published.
                if ((state_ != 0) && (argument1Value_ instanceof RubyProc)) {
                    RubyProc argument1Value__ = (RubyProc) argument1Value_;
                    CatchData s0_ = this.catchCache;
                    if (s0_ != null) {
                        return doCatch(argument0Value_, argument1Value__, s0_.catchProfile, s0_.matchProfile, s0_.referenceEqualNode, s0_.dispatchNode);
                    }
                }
                // Reaching this line means no cached case fits. Dropping to the interpreter and
                // invalidating compiled code is required because the CompilationFinal state and
                // cache are about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Runs under the lock from getLock, so two threads cannot both build and insert a
             * cache at once. A second argument that is not a RubyProc gets
             * UnsupportedSpecializationException, which names both children and both values.
             * Otherwise a fresh CatchData is adopted with insert, filled, stored, and recorded as
             * bit 0.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                // Tracks whether this thread still holds the lock, so the finally block unlocks
                // exactly once. It is still true on the throw path and false after the early
                // unlock below.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    if (!(argument1Value instanceof RubyProc)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
                    }
                    RubyProc argument1Value_ = (RubyProc) argument1Value;
                    // insert adopts the holder as a child of this node before its own children are
                    // added, so the nodes placed inside it get a parent chain that leads back
                    // here.
                    CatchData s0_ = super.insert(new CatchData());
                    s0_.catchProfile = BranchProfile.create();
                    s0_.matchProfile = ConditionProfile.create();
                    s0_.referenceEqualNode = s0_.insertAccessor(BasicObjectNodes.ReferenceEqualNode.create());
                    s0_.dispatchNode = s0_.insertAccessor(YieldNode.create());
                    // The cache is stored before the state bit is written, so a reader that sees
                    // bit 0 through the volatile state also sees the filled holder.
                    this.catchCache = s0_;
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    // The lock is released before doCatch runs, so it is not held while the catch
                    // body does its work, which may include yielding to the block.
                    lock.unlock();
                    hasLock = false;
                    return doCatch(argument0Value, argument1Value_, s0_.catchProfile, s0_.matchProfile, s0_.referenceEqualNode, s0_.dispatchNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED while the state is 0 and MONOMORPHIC once bit 0 is set; this
             * node has only one case.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

            /**
             * Groups the per-case profiles and child nodes so they can be inserted as one child.
             * Its own cost is NONE, so only the owning node counts toward the tree's cost.
             */
            @GeneratedBy(VMPrimitiveNodes.CatchNode.class)
            private static final class CatchData extends Node {

                @CompilerDirectives.CompilationFinal BranchProfile catchProfile;
                @CompilerDirectives.CompilationFinal ConditionProfile matchProfile;
                @Node.Child BasicObjectNodes.ReferenceEqualNode referenceEqualNode;
                @Node.Child YieldNode dispatchNode;

                CatchData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes the protected Node.insert to the outer node, so it can adopt children
                 * into this holder. The unchecked cast holds because insert returns the same node
                 * it was given.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
        }
    }

    /**
     * Factory for the exit primitive, whose node evaluates a single child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMExitNode.class)
    public static final class VMExitNodeFactory implements NodeFactory<VMExitNode> {

        @Override
        public Class<VMExitNode> getNodeClass() {
            return VMExitNode.class;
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

        @Override
        public VMExitNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMExitNode> getInstance() {
            return VM_EXIT_NODE_FACTORY_INSTANCE;
        }

        private static final VMExitNodeFactory VM_EXIT_NODE_FACTORY_INSTANCE = new VMExitNodeFactory();

        public static VMExitNode create(RubyNode[] arguments) {
            return new VMExitNodeGen(arguments);
        }

        private VMExitNodeFactory() {
        }

        /**
         * Accepts only values that RubyTypesGen treats as implicit integers, and passes each one
         * to vmExit as an int. Anything else raises UnsupportedSpecializationException.
         */
        @GeneratedBy(VMPrimitiveNodes.VMExitNode.class)
        public static final class VMExitNodeGen extends VMExitNode {

            /**
             * The sole child. The constructor leaves it null if the array is empty or null, and
             * execute calls it unconditionally.
             */
            @Node.Child private RubyNode argument0Node;

            /**
             * Bit 0 marks the case as active, and bits 1 to 3 hold the implicit-integer type code.
             * It is neither volatile nor guarded by a lock, because specializing here inserts no
             * child nodes: only this int changes.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;

            private VMExitNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // The stored code is recovered by masking with 0b1110 and shifting right by one.
                // isImplicitInteger then checks the value against that code, so a value whose
                // representation has not been recorded misses the fast path.
                if ((state_ & 0b1) != 0 /* 0b1 == SPECIALIZED_0 */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1, argument0Value_  /* implicit-cast */)) {
                    int argument0Value__ = (int) RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1, argument0Value_  /* implicit-cast */);
                    return vmExit(argument0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * A zero result from specializeImplicitInteger means the value cannot serve as an
             * implicit integer and leads to the throw. Otherwise the code is shifted into bits 1
             * to 3 and ORed with what is already there. For example, a code of 2 becomes 0b100,
             * the state becomes 0b101, and execute later reads (0b101 & 0b1110) >>> 1 = 2 back.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int state_ = this.specializationState;
                int argument0ImplicitType_;
                if ((argument0ImplicitType_ = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                    int argument0Value_ = (int) RubyTypesGen.asImplicitInteger(argument0ImplicitType_, argument0Value);
                    state_ = state_ | (argument0ImplicitType_ << 1);
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    return vmExit(argument0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
            }

            /**
             * Tests only bit 0, because bits 1 to 3 hold a type code rather than further cases.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return (state_ & 0b1) == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the extended-modules primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMExtendedModulesNode.class)
    public static final class VMExtendedModulesNodeFactory implements NodeFactory<VMExtendedModulesNode> {

        @Override
        public Class<VMExtendedModulesNode> getNodeClass() {
            return VMExtendedModulesNode.class;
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

        @Override
        public VMExtendedModulesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMExtendedModulesNode> getInstance() {
            return V_M_EXTENDED_MODULES_NODE_FACTORY_INSTANCE;
        }

        private static final VMExtendedModulesNodeFactory V_M_EXTENDED_MODULES_NODE_FACTORY_INSTANCE = new VMExtendedModulesNodeFactory();

        public static VMExtendedModulesNode create(RubyNode[] arguments) {
            return new VMExtendedModulesNodeGen(arguments);
        }

        private VMExtendedModulesNodeFactory() {
        }

        /**
         * Single case: any first argument with a RubyProc second argument. The MetaClassNode,
         * YieldNode and ConditionProfile that vmExtendedModules needs are built once, on the first
         * matching call, and then reused.
         */
        @GeneratedBy(VMPrimitiveNodes.VMExtendedModulesNode.class)
        public static final class VMExtendedModulesNodeGen extends VMExtendedModulesNode {

            /**
             * Evaluated in order on every execute, so the constructor needs at least two entries
             * in the array.
             */
            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            /**
             * Volatile and written under the lock, because specializing also inserts a child
             * holder that other threads must see before the bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @Node.Child private VmExtendedModulesData vmExtendedModulesCache;

            private VMExtendedModulesNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // Takes the cached case only when the state is set, the second value is a RubyProc
                // and the holder has been published. Any miss falls through to the lock-guarded
                // path.
                if ((state_ != 0) && (argument1Value_ instanceof RubyProc)) {
                    RubyProc argument1Value__ = (RubyProc) argument1Value_;
                    VmExtendedModulesData s0_ = this.vmExtendedModulesCache;
                    if (s0_ != null) {
                        return vmExtendedModules(argument0Value_, argument1Value__, s0_.metaClassNode, s0_.yieldNode, s0_.isSingletonProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Uses the same lock and hasLock pattern as the catch node. It throws for a
             * non-RubyProc second argument while still holding the lock, which the finally block
             * then releases. Otherwise it builds and stores the holder before setting bit 0, and
             * drops the lock before vmExtendedModules runs, so yielding to the block happens
             * unlocked.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    if (!(argument1Value instanceof RubyProc)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
                    }
                    RubyProc argument1Value_ = (RubyProc) argument1Value;
                    // Both child nodes are added through the holder's insertAccessor, so their
                    // parent is the holder and not this node.
                    VmExtendedModulesData s0_ = super.insert(new VmExtendedModulesData());
                    s0_.metaClassNode = s0_.insertAccessor(MetaClassNode.create());
                    s0_.yieldNode = s0_.insertAccessor(YieldNode.create());
                    s0_.isSingletonProfile = ConditionProfile.create();
                    this.vmExtendedModulesCache = s0_;
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    lock.unlock();
                    hasLock = false;
                    return vmExtendedModules(argument0Value, argument1Value_, s0_.metaClassNode, s0_.yieldNode, s0_.isSingletonProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One case only, so any nonzero state means MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

            /**
             * Holds the metaclass lookup, the yield node and the singleton profile used by
             * vmExtendedModules. Its cost of NONE keeps the holder out of cost reports.
             */
            @GeneratedBy(VMPrimitiveNodes.VMExtendedModulesNode.class)
            private static final class VmExtendedModulesData extends Node {

                @Node.Child MetaClassNode metaClassNode;
                @Node.Child YieldNode yieldNode;
                @CompilerDirectives.CompilationFinal ConditionProfile isSingletonProfile;

                VmExtendedModulesData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Lets the outer node call the protected insert on this holder. The cast matches
                 * because insert returns its argument.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
        }
    }

    /**
     * Factory for the method-is-basic primitive, whose node evaluates one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMMethodIsBasicNode.class)
    public static final class VMMethodIsBasicNodeFactory implements NodeFactory<VMMethodIsBasicNode> {

        @Override
        public Class<VMMethodIsBasicNode> getNodeClass() {
            return VMMethodIsBasicNode.class;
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

        @Override
        public VMMethodIsBasicNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMMethodIsBasicNode> getInstance() {
            return V_M_METHOD_IS_BASIC_NODE_FACTORY_INSTANCE;
        }

        private static final VMMethodIsBasicNodeFactory V_M_METHOD_IS_BASIC_NODE_FACTORY_INSTANCE = new VMMethodIsBasicNodeFactory();

        public static VMMethodIsBasicNode create(RubyNode[] arguments) {
            return new VMMethodIsBasicNodeGen(arguments);
        }

        private VMMethodIsBasicNodeFactory() {
        }

        /**
         * Single case for a RubyMethod argument. It caches nothing, so neither a lock nor a
         * volatile state is needed, and vmMethodIsBasic is called directly.
         */
        @GeneratedBy(VMPrimitiveNodes.VMMethodIsBasicNode.class)
        public static final class VMMethodIsBasicNodeGen extends VMMethodIsBasicNode {

            @Node.Child private RubyNode argument0Node;

            @CompilerDirectives.CompilationFinal private int specializationState;

            private VMMethodIsBasicNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // The instanceof test is repeated on every call, because the state only records
                // that the case was chosen once, not that later values have the same type.
                if ((state_ != 0) && (argument0Value_ instanceof RubyMethod)) {
                    RubyMethod argument0Value__ = (RubyMethod) argument0Value_;
                    return vmMethodIsBasic(argument0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Returns the primitive boolean from vmMethodIsBasic; execute boxes it to Object on
             * this slow path. Any non-RubyMethod value raises UnsupportedSpecializationException
             * without touching the state.
             */
            private boolean executeAndSpecialize(Object argument0Value) {
                int state_ = this.specializationState;
                if (argument0Value instanceof RubyMethod) {
                    RubyMethod argument0Value_ = (RubyMethod) argument0Value;
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    return vmMethodIsBasic(argument0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
            }

            /**
             * MONOMORPHIC as soon as bit 0 is set, since this node has only one case.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the method-lookup primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMMethodLookupNode.class)
    public static final class VMMethodLookupNodeFactory implements NodeFactory<VMMethodLookupNode> {

        @Override
        public Class<VMMethodLookupNode> getNodeClass() {
            return VMMethodLookupNode.class;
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

        @Override
        public VMMethodLookupNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMMethodLookupNode> getInstance() {
            return V_M_METHOD_LOOKUP_NODE_FACTORY_INSTANCE;
        }

        private static final VMMethodLookupNodeFactory V_M_METHOD_LOOKUP_NODE_FACTORY_INSTANCE = new VMMethodLookupNodeFactory();

        public static VMMethodLookupNode create(RubyNode[] arguments) {
            return new VMMethodLookupNodeGen(arguments);
        }

        private VMMethodLookupNodeFactory() {
        }

        /**
         * The single case accepts any two argument values, so once bit 0 is set the fast path
         * never falls back. Specializing only creates two helper nodes and finds the language
         * reference; the frame is passed through because vmMethodLookup takes it.
         */
        @GeneratedBy(VMPrimitiveNodes.VMMethodLookupNode.class)
        public static final class VMMethodLookupNodeGen extends VMMethodLookupNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Looked up once through lookupLanguageReference and kept. get() is still called on
             * every execution to obtain the RubyLanguage instance passed to vmMethodLookup.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;
            /**
             * Both helpers are inserted while specializing and read without a null check on the
             * fast path, which is safe to do only because the state bit is set after they are
             * stored.
             */
            @Node.Child private NameToJavaStringNode nameToJavaStringNode;
            @Node.Child private LookupMethodOnSelfNode lookupMethodNode;

            private VMMethodLookupNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // There is no type test at all: an active state is the only condition, so the
                // values go to vmMethodLookup exactly as the children returned them.
                if (state_ != 0 /* is-active SPECIALIZED_0 */) {
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference;
                    RubyLanguage rubyLanguageInstance = rubyLanguageReference_.get();
                    return vmMethodLookup(frameValue, argument0Value_, argument1Value_, this.nameToJavaStringNode, this.lookupMethodNode, rubyLanguageInstance);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_, argument1Value_);
            }

            /**
             * Cannot throw UnsupportedSpecializationException, because no value is rejected. The
             * lock still guards the child inserts and the reference lookup, and it is released
             * before vmMethodLookup runs.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = null;
                    RubyLanguage rubyLanguageInstance = null;
                    // Both helpers are inserted unconditionally on each pass through here. This
                    // method is reached only while the state is still 0.
                    this.nameToJavaStringNode = super.insert((NameToJavaStringNode.create()));
                    this.lookupMethodNode = super.insert((LookupMethodOnSelfNode.create()));
                    rubyLanguageReference_ = this.rubyLanguageReference;
                    // The language reference is fetched only if no earlier pass stored one, and it
                    // is kept in the field for every later call.
                    if (rubyLanguageReference_ == null) {
                        this.rubyLanguageReference = rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    rubyLanguageInstance = rubyLanguageReference_.get();
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    lock.unlock();
                    hasLock = false;
                    return vmMethodLookup(frameValue, argument0Value, argument1Value, this.nameToJavaStringNode, this.lookupMethodNode, rubyLanguageInstance);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One case, so any nonzero state reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the raise-exception primitive, whose node evaluates one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMRaiseExceptionNode.class)
    public static final class VMRaiseExceptionNodeFactory implements NodeFactory<VMRaiseExceptionNode> {

        @Override
        public Class<VMRaiseExceptionNode> getNodeClass() {
            return VMRaiseExceptionNode.class;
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

        @Override
        public VMRaiseExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMRaiseExceptionNode> getInstance() {
            return V_M_RAISE_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        private static final VMRaiseExceptionNodeFactory V_M_RAISE_EXCEPTION_NODE_FACTORY_INSTANCE = new VMRaiseExceptionNodeFactory();

        public static VMRaiseExceptionNode create(RubyNode[] arguments) {
            return new VMRaiseExceptionNodeGen(arguments);
        }

        private VMRaiseExceptionNodeFactory() {
        }

        /**
         * Requires a RubyException argument. The ConditionProfile that vmRaiseException receives
         * is created once, on the first matching call, and shared by every call after it.
         */
        @GeneratedBy(VMPrimitiveNodes.VMRaiseExceptionNode.class)
        public static final class VMRaiseExceptionNodeGen extends VMRaiseExceptionNode {

            @Node.Child private RubyNode argument0Node;

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Read on the fast path without a null check. It is safe to read there only because it
             * is assigned before the state bit is written.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile reRaiseProfile;

            private VMRaiseExceptionNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // A value that is not a RubyException fails this test even after specialization
                // and is then rejected by the slow path.
                if ((state_ != 0) && (argument0Value_ instanceof RubyException)) {
                    RubyException argument0Value__ = (RubyException) argument0Value_;
                    return vmRaiseException(argument0Value__, this.reRaiseProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Under the lock, a non-exception value is rejected with
             * UnsupportedSpecializationException. Otherwise the profile is created, bit 0 is
             * recorded, and the lock is dropped before vmRaiseException runs, since that method is
             * expected to leave by throwing rather than return.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    if (!(argument0Value instanceof RubyException)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
                    }
                    RubyException argument0Value_ = (RubyException) argument0Value;
                    // The profile is assigned before the volatile state write, so any thread that
                    // sees bit 0 also sees the profile.
                    this.reRaiseProfile = ConditionProfile.create();
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    lock.unlock();
                    hasLock = false;
                    return vmRaiseException(argument0Value_, this.reRaiseProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One case, so any nonzero state reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the throw primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.ThrowNode.class)
    public static final class ThrowNodeFactory implements NodeFactory<ThrowNode> {

        @Override
        public Class<ThrowNode> getNodeClass() {
            return ThrowNode.class;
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

        @Override
        public ThrowNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ThrowNode> getInstance() {
            return THROW_NODE_FACTORY_INSTANCE;
        }

        private static final ThrowNodeFactory THROW_NODE_FACTORY_INSTANCE = new ThrowNodeFactory();

        public static ThrowNode create(RubyNode[] arguments) {
            return new ThrowNodeGen(arguments);
        }

        private ThrowNodeFactory() {
        }

        /**
         * Has no specialization state and no type checks: both values go straight to doThrow, so
         * the node needs no slow path.
         */
        @GeneratedBy(VMPrimitiveNodes.ThrowNode.class)
        public static final class ThrowNodeGen extends ThrowNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            private ThrowNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both children are evaluated in order before doThrow is called, so they must both be
             * present.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                return doThrow(argument0Value_, argument1Value_);
            }

            /**
             * Fixed at MONOMORPHIC from creation, because there is only one path and nothing to
             * initialize.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the watch-signal primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMWatchSignalNode.class)
    public static final class VMWatchSignalNodeFactory implements NodeFactory<VMWatchSignalNode> {

        @Override
        public Class<VMWatchSignalNode> getNodeClass() {
            return VMWatchSignalNode.class;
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

        @Override
        public VMWatchSignalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMWatchSignalNode> getInstance() {
            return V_M_WATCH_SIGNAL_NODE_FACTORY_INSTANCE;
        }

        private static final VMWatchSignalNodeFactory V_M_WATCH_SIGNAL_NODE_FACTORY_INSTANCE = new VMWatchSignalNodeFactory();

        public static VMWatchSignalNode create(RubyNode[] arguments) {
            return new VMWatchSignalNodeGen(arguments);
        }

        private VMWatchSignalNodeFactory() {
        }

        /**
         * Two cases share a RubyString first argument. A RubyString second argument selects
         * restoreDefault and sets bit 0; a RubyProc selects watchSignalProc and sets bit 1. Both
         * bits can end up set if the node sees both kinds of second argument.
         */
        @GeneratedBy(VMPrimitiveNodes.VMWatchSignalNode.class)
        public static final class VMWatchSignalNodeGen extends VMWatchSignalNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            /**
             * Holds only case bits, with no type code, so getCost can test the whole value. It is
             * not volatile because no children are ever inserted.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;

            private VMWatchSignalNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // The first-argument test is shared by both cases. Each active case is then tried
                // in bit order, and a second argument of neither type falls through to the slow
                // path.
                if ((state_ != 0) && (argument0Value_ instanceof RubyString)) {
                    RubyString argument0Value__ = (RubyString) argument0Value_;
                    if ((state_ & 0b1) != 0 /* is-state_0 restoreDefault(RubyString, RubyString) */ && (argument1Value_ instanceof RubyString)) {
                        RubyString argument1Value__ = (RubyString) argument1Value_;
                        return restoreDefault(argument0Value__, argument1Value__);
                    }
                    if ((state_ & 0b10) != 0 /* is-state_0 watchSignalProc(RubyString, RubyProc) */ && (argument1Value_ instanceof RubyProc)) {
                        RubyProc argument1Value__ = (RubyProc) argument1Value_;
                        return watchSignalProc(argument0Value__, argument1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Tries the RubyString case before the RubyProc case, ORs that case's bit into the
             * state, and calls it. A non-string first argument, or a second argument of any other
             * type, raises UnsupportedSpecializationException. The boolean result is boxed when
             * execute returns it.
             */
            private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state_ = this.specializationState;
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_ = (RubyString) argument0Value;
                    if (argument1Value instanceof RubyString) {
                        RubyString argument1Value_ = (RubyString) argument1Value;
                        state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                        this.specializationState = state_;
                        return restoreDefault(argument0Value_, argument1Value_);
                    }
                    if (argument1Value instanceof RubyProc) {
                        RubyProc argument1Value_ = (RubyProc) argument1Value;
                        state_ = state_ | 0b10 /* add SPECIALIZED_1 */;
                        this.specializationState = state_;
                        return watchSignalProc(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }

            /**
             * x & (x - 1) is zero only when at most one bit is set. State 0b1 or 0b10 therefore
             * gives MONOMORPHIC, while 0b11 gives 0b11 & 0b10 = 0b10, which is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : (state_ & (state_ -1)) == 0 /* is-single */ ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Factory for the config-item primitive, whose node evaluates one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMGetConfigItemNode.class)
    public static final class VMGetConfigItemNodeFactory implements NodeFactory<VMGetConfigItemNode> {

        @Override
        public Class<VMGetConfigItemNode> getNodeClass() {
            return VMGetConfigItemNode.class;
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

        @Override
        public VMGetConfigItemNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMGetConfigItemNode> getInstance() {
            return V_M_GET_CONFIG_ITEM_NODE_FACTORY_INSTANCE;
        }

        private static final VMGetConfigItemNodeFactory V_M_GET_CONFIG_ITEM_NODE_FACTORY_INSTANCE = new VMGetConfigItemNodeFactory();

        public static VMGetConfigItemNode create(RubyNode[] arguments) {
            return new VMGetConfigItemNodeGen(arguments);
        }

        private VMGetConfigItemNodeFactory() {
        }

        /**
         * Single case for a RubyString key, passed to get with nothing cached. It needs no lock,
         * and the state is not volatile.
         */
        @GeneratedBy(VMPrimitiveNodes.VMGetConfigItemNode.class)
        public static final class VMGetConfigItemNodeGen extends VMGetConfigItemNode {

            @Node.Child private RubyNode argument0Node;

            @CompilerDirectives.CompilationFinal private int specializationState;

            private VMGetConfigItemNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // A non-string key misses here every time and is rejected by the slow path.
                if ((state_ != 0) && (argument0Value_ instanceof RubyString)) {
                    RubyString argument0Value__ = (RubyString) argument0Value_;
                    return get(argument0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Records bit 0 and calls get for a RubyString. Any other value raises
             * UnsupportedSpecializationException and leaves the state unchanged.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int state_ = this.specializationState;
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_ = (RubyString) argument0Value;
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    return get(argument0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
            }

            /**
             * One case, so any nonzero state reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the config-section primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMGetConfigSectionNode.class)
    public static final class VMGetConfigSectionNodeFactory implements NodeFactory<VMGetConfigSectionNode> {

        @Override
        public Class<VMGetConfigSectionNode> getNodeClass() {
            return VMGetConfigSectionNode.class;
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

        @Override
        public VMGetConfigSectionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMGetConfigSectionNode> getInstance() {
            return V_M_GET_CONFIG_SECTION_NODE_FACTORY_INSTANCE;
        }

        private static final VMGetConfigSectionNodeFactory V_M_GET_CONFIG_SECTION_NODE_FACTORY_INSTANCE = new VMGetConfigSectionNodeFactory();

        public static VMGetConfigSectionNode create(RubyNode[] arguments) {
            return new VMGetConfigSectionNodeGen(arguments);
        }

        private VMGetConfigSectionNodeFactory() {
        }

        /**
         * Needs a RubyString and a RubyProc. A MakeStringNode and a YieldNode are inserted on the
         * first matching call and reused by every later call to getSection.
         */
        @GeneratedBy(VMPrimitiveNodes.VMGetConfigSectionNode.class)
        public static final class VMGetConfigSectionNodeGen extends VMGetConfigSectionNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Both helpers live directly on this node rather than in a holder. The fast path reads
             * them without a null check, relying on bit 0 being set only after they are stored.
             */
            @Node.Child private StringNodes.MakeStringNode makeStringNode;
            @Node.Child private YieldNode yieldNode;

            private VMGetConfigSectionNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // Both type tests must pass together. A value of the wrong type in either position
                // falls back to the slow path, which rejects it.
                if ((state_ != 0) && (argument0Value_ instanceof RubyString) && (argument1Value_ instanceof RubyProc)) {
                    RubyString argument0Value__ = (RubyString) argument0Value_;
                    RubyProc argument1Value__ = (RubyProc) argument1Value_;
                    return getSection(argument0Value__, argument1Value__, this.makeStringNode, this.yieldNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    // The nested type tests let a mismatch in either argument reach the throw
                    // while the lock is still held, and the finally block then releases it.
                    if (argument0Value instanceof RubyString) {
                        RubyString argument0Value_ = (RubyString) argument0Value;
                        if (argument1Value instanceof RubyProc) {
                            RubyProc argument1Value_ = (RubyProc) argument1Value;
                            this.makeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                            this.yieldNode = super.insert((YieldNode.create()));
                            state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                            this.specializationState = state_;
                            // The lock is dropped before getSection runs, so any yield to the
                            // block inside it happens unlocked.
                            lock.unlock();
                            hasLock = false;
                            return getSection(argument0Value_, argument1Value_, this.makeStringNode, this.yieldNode);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One case, so any nonzero state reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the set-class primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMSetClassNode.class)
    public static final class VMSetClassNodeFactory implements NodeFactory<VMSetClassNode> {

        @Override
        public Class<VMSetClassNode> getNodeClass() {
            return VMSetClassNode.class;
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

        @Override
        public VMSetClassNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMSetClassNode> getInstance() {
            return V_M_SET_CLASS_NODE_FACTORY_INSTANCE;
        }

        private static final VMSetClassNodeFactory V_M_SET_CLASS_NODE_FACTORY_INSTANCE = new VMSetClassNodeFactory();

        public static VMSetClassNode create(RubyNode[] arguments) {
            return new VMSetClassNodeGen(arguments);
        }

        private VMSetClassNodeFactory() {
        }

        /**
         * Needs a RubyDynamicObject and a RubyClass, and passes them to setClass with nothing
         * cached. It therefore needs no lock, and the state is not volatile.
         */
        @GeneratedBy(VMPrimitiveNodes.VMSetClassNode.class)
        public static final class VMSetClassNodeGen extends VMSetClassNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            @CompilerDirectives.CompilationFinal private int specializationState;

            private VMSetClassNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // The object test comes first and the class test is nested inside it. Either one
                // failing sends the call to the slow path, which throws for that pair.
                if ((state_ != 0) && (argument0Value_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject argument0Value__ = (RubyDynamicObject) argument0Value_;
                    if ((argument1Value_ instanceof RubyClass)) {
                        RubyClass argument1Value__ = (RubyClass) argument1Value_;
                        return setClass(argument0Value__, argument1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * The return type follows setClass, which yields a RubyDynamicObject. The throw names
             * both children and both values, so the error shows which argument was wrong.
             */
            private RubyDynamicObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state_ = this.specializationState;
                if (argument0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject argument0Value_ = (RubyDynamicObject) argument0Value;
                    if (argument1Value instanceof RubyClass) {
                        RubyClass argument1Value_ = (RubyClass) argument1Value;
                        state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                        this.specializationState = state_;
                        return setClass(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }

            /**
             * One case, so any nonzero state reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return state_ == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the random-bytes primitive, whose node evaluates one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMDevUrandomBytes.class)
    public static final class VMDevUrandomBytesFactory implements NodeFactory<VMDevUrandomBytes> {

        @Override
        public Class<VMDevUrandomBytes> getNodeClass() {
            return VMDevUrandomBytes.class;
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

        @Override
        public VMDevUrandomBytes createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMDevUrandomBytes> getInstance() {
            return V_M_DEV_URANDOM_BYTES_FACTORY_INSTANCE;
        }

        private static final VMDevUrandomBytesFactory V_M_DEV_URANDOM_BYTES_FACTORY_INSTANCE = new VMDevUrandomBytesFactory();

        public static VMDevUrandomBytes create(RubyNode[] arguments) {
            return new VMDevUrandomBytesNodeGen(arguments);
        }

        private VMDevUrandomBytesFactory() {
        }

        /**
         * The count must be an implicit integer, and its sign picks the case: a count of 0 or more
         * goes to readRandomBytes with a MakeStringNode (bit 0), and a count below 0 goes to
         * negativeCount (bit 1). Bits 2 to 4 hold the type code.
         */
        @GeneratedBy(VMPrimitiveNodes.VMDevUrandomBytes.class)
        public static final class VMDevUrandomBytesNodeGen extends VMDevUrandomBytes {

            @Node.Child private RubyNode argument0Node;

            /**
             * Volatile because the non-negative case inserts a child under the lock before setting
             * its bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @Node.Child private StringNodes.MakeStringNode readRandomBytesMakeStringNode;

            private VMDevUrandomBytesNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // The type check is shared by both cases, with the code read from bits 2 to 4. The
                // sign then picks a case. A sign whose case is not active falls back: a node that
                // has only seen 16 and now gets -1 specializes bit 1 on this call.
                if ((state_ & 0b11) != 0 /* is-active SPECIALIZED_0 || SPECIALIZED_1 */ && RubyTypesGen.isImplicitInteger((state_ & 0b11100) >>> 2, argument0Value_  /* implicit-cast */)) {
                    int argument0Value__ = (int) RubyTypesGen.asImplicitInteger((state_ & 0b11100) >>> 2, argument0Value_  /* implicit-cast */);
                    if ((state_ & 0b1) != 0 /* is-state_0 readRandomBytes(int, MakeStringNode) */ && (argument0Value__ >= 0)) {
                        return readRandomBytes(argument0Value__, this.readRandomBytesMakeStringNode);
                    }
                    if ((state_ & 0b10) != 0 /* is-state_0 negativeCount(int) */ && (argument0Value__ < 0)) {
                        return negativeCount(argument0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Every integer value takes exactly one of the two sign branches, so the throw is
             * reached only when specializeImplicitInteger returns 0. The MakeStringNode is
             * inserted only in the non-negative branch and before bit 0 is set, which is what lets
             * the fast path pass it without a null check.
             */
            private RubyString executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    int argument0ImplicitType_;
                    if ((argument0ImplicitType_ = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                        int argument0Value_ = (int) RubyTypesGen.asImplicitInteger(argument0ImplicitType_, argument0Value);
                        if ((argument0Value_ >= 0)) {
                            this.readRandomBytesMakeStringNode = super.insert((StringNodes.MakeStringNode.create()));
                            // The type code is ORed in on both branches, so after the node has
                            // seen both signs the state carries both case bits and the recorded
                            // code.
                            state_ = state_ | (argument0ImplicitType_ << 2);
                            state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                            this.specializationState = state_;
                            lock.unlock();
                            hasLock = false;
                            return readRandomBytes(argument0Value_, this.readRandomBytesMakeStringNode);
                        } else if ((argument0Value_ < 0)) {
                            state_ = state_ | (argument0ImplicitType_ << 2);
                            state_ = state_ | 0b10 /* add SPECIALIZED_1 */;
                            this.specializationState = state_;
                            lock.unlock();
                            hasLock = false;
                            return negativeCount(argument0Value_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Masks with 0b11 so that the type code in bits 2 to 4 is not counted as cases. For
             * example, state 0b1101 masks to 0b01, which is MONOMORPHIC, while any state holding
             * both case bits is POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return (state_ & 0b11) == 0 ? NodeCost.UNINITIALIZED : ((state_ & 0b11) & ((state_ & 0b11) -1)) == 0 /* is-exact-single */ ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Factory for the hash-start primitive, whose node evaluates one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMHashStartNode.class)
    public static final class VMHashStartNodeFactory implements NodeFactory<VMHashStartNode> {

        @Override
        public Class<VMHashStartNode> getNodeClass() {
            return VMHashStartNode.class;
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

        @Override
        public VMHashStartNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMHashStartNode> getInstance() {
            return V_M_HASH_START_NODE_FACTORY_INSTANCE;
        }

        private static final VMHashStartNodeFactory V_M_HASH_START_NODE_FACTORY_INSTANCE = new VMHashStartNodeFactory();

        public static VMHashStartNode create(RubyNode[] arguments) {
            return new VMHashStartNodeGen(arguments);
        }

        private VMHashStartNodeFactory() {
        }

        /**
         * Three cases, tried in order: an implicit long goes to startHash (bit 0, code in bits 3
         * to 6), a RubyBignum goes to startHashBigNum (bit 1), and any value that is not a Ruby
         * number goes to startHashNotNumber with a cached ToRubyIntegerNode and three profiles
         * (bit 2).
         */
        @GeneratedBy(VMPrimitiveNodes.VMHashStartNode.class)
        public static final class VMHashStartNodeGen extends VMHashStartNode {

            @Node.Child private RubyNode argument0Node;

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @Node.Child private StartHashNotNumberData startHashNotNumberCache;

            private VMHashStartNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // Each branch of this else-if chain requires its own bit. If bit 0 is set but the
                // value is not an implicit long of the recorded code, the chain moves on to test
                // the Bignum and non-number cases.
                if ((state_ & 0b1) != 0 /* is-active SPECIALIZED_0 */ && RubyTypesGen.isImplicitLong((state_ & 0b1111000) >>> 3, argument0Value_  /* implicit-cast */)) {
                    long argument0Value__ = (long) RubyTypesGen.asImplicitLong((state_ & 0b1111000) >>> 3, argument0Value_  /* implicit-cast */);
                    return startHash(argument0Value__);
                } else if ((state_ & 0b10) != 0 /* is-active SPECIALIZED_1 */ && (argument0Value_ instanceof RubyBignum)) {
                    RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                    return startHashBigNum(argument0Value__);
                } else if ((state_ & 0b100) != 0 /* is-active SPECIALIZED_2 */) {
                    StartHashNotNumberData s2_ = this.startHashNotNumberCache;
                    // isRubyNumber is rechecked on every call, because this case accepts any value
                    // but only as long as it is not a number.
                    if (s2_ != null && !RubyGuards.isRubyNumber(argument0Value_)) {
                        return startHashNotNumber(argument0Value_, s2_.toRubyInteger, s2_.isIntegerProfile, s2_.isLongProfile, s2_.isBignumProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Tests the cases in the same order as execute, so a value that fits an earlier case
             * never reaches a later one. Only the non-number case inserts children, and all three
             * branches release the lock before calling their method.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    int argument0ImplicitType_;
                    if ((argument0ImplicitType_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                        long argument0Value_ = (long) RubyTypesGen.asImplicitLong(argument0ImplicitType_, argument0Value);
                        // The long code is shifted into bits 3 to 6. For example, code 3 gives 3
                        // << 3 = 0b11000, which with bit 0 makes a state of 0b11001.
                        state_ = state_ | (argument0ImplicitType_ << 3);
                        state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                        this.specializationState = state_;
                        lock.unlock();
                        hasLock = false;
                        return startHash(argument0Value_);
                    } else if ((argument0Value instanceof RubyBignum)) {
                        RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                        state_ = state_ | 0b10 /* add SPECIALIZED_1 */;
                        this.specializationState = state_;
                        lock.unlock();
                        hasLock = false;
                        return startHashBigNum(argument0Value_);
                    } else if (!RubyGuards.isRubyNumber(argument0Value)) {
                        StartHashNotNumberData s2_ = super.insert(new StartHashNotNumberData());
                        s2_.toRubyInteger = s2_.insertAccessor(ToRubyIntegerNode.create());
                        s2_.isIntegerProfile = ConditionProfile.create();
                        s2_.isLongProfile = ConditionProfile.create();
                        s2_.isBignumProfile = ConditionProfile.create();
                        this.startHashNotNumberCache = s2_;
                        state_ = state_ | 0b100 /* add SPECIALIZED_2 */;
                        this.specializationState = state_;
                        lock.unlock();
                        hasLock = false;
                        return startHashNotNumber(argument0Value, s2_.toRubyInteger, s2_.isIntegerProfile, s2_.isLongProfile, s2_.isBignumProfile);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                // Masks with 0b111 so that only the case bits are counted. For example, state
                // 0b11001 masks to 0b001, which is MONOMORPHIC; state 0b101 gives 0b101 & 0b100 =
                // 0b100, which is POLYMORPHIC.
                return (state_ & 0b111) == 0 ? NodeCost.UNINITIALIZED : ((state_ & 0b111) & ((state_ & 0b111) -1)) == 0 /* is-exact-single */ ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
            }

            /**
             * Holds the integer converter and three profiles for the non-number case. It is
             * inserted as one child whose cost is NONE.
             */
            @GeneratedBy(VMPrimitiveNodes.VMHashStartNode.class)
            private static final class StartHashNotNumberData extends Node {

                @Node.Child ToRubyIntegerNode toRubyInteger;
                @CompilerDirectives.CompilationFinal ConditionProfile isIntegerProfile;
                @CompilerDirectives.CompilationFinal ConditionProfile isLongProfile;
                @CompilerDirectives.CompilationFinal ConditionProfile isBignumProfile;

                StartHashNotNumberData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Gives the outer node access to the protected insert for adopting the converter
                 * into this holder.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
        }
    }

    /**
     * Factory for the hash-update primitive, whose node evaluates two children.
     */
    @GeneratedBy(VMPrimitiveNodes.VMHashUpdateNode.class)
    public static final class VMHashUpdateNodeFactory implements NodeFactory<VMHashUpdateNode> {

        @Override
        public Class<VMHashUpdateNode> getNodeClass() {
            return VMHashUpdateNode.class;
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

        @Override
        public VMHashUpdateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMHashUpdateNode> getInstance() {
            return V_M_HASH_UPDATE_NODE_FACTORY_INSTANCE;
        }

        private static final VMHashUpdateNodeFactory V_M_HASH_UPDATE_NODE_FACTORY_INSTANCE = new VMHashUpdateNodeFactory();

        public static VMHashUpdateNode create(RubyNode[] arguments) {
            return new VMHashUpdateNodeGen(arguments);
        }

        private VMHashUpdateNodeFactory() {
        }

        /**
         * The first argument must be an implicit long (code in bits 3 to 6). The second argument
         * picks the case: an implicit long (bit 0, code in bits 7 to 10), a RubyBignum (bit 1), or
         * any non-number with a cached converter and profiles (bit 2). Each case calls an overload
         * of updateHash.
         */
        @GeneratedBy(VMPrimitiveNodes.VMHashUpdateNode.class)
        public static final class VMHashUpdateNodeGen extends VMHashUpdateNode {

            @Node.Child private RubyNode argument0Node;
            @Node.Child private RubyNode argument1Node;

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @Node.Child private UpdateHash2Data updateHash2Cache;

            private VMHashUpdateNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                Object argument1Value_ = this.argument1Node.execute(frameValue);
                // The first argument's check is shared by all three cases. If it fails, no
                // second-argument test runs and the call falls back.
                if ((state_ & 0b111) != 0 /* is-active SPECIALIZED_0 || SPECIALIZED_1 || SPECIALIZED_2 */ && RubyTypesGen.isImplicitLong((state_ & 0b1111000) >>> 3, argument0Value_  /* implicit-cast */)) {
                    long argument0Value__ = (long) RubyTypesGen.asImplicitLong((state_ & 0b1111000) >>> 3, argument0Value_  /* implicit-cast */);
                    // The second code sits above the first. A state built from codes a and b is (b
                    // << 7) | (a << 3) | 1, and masking it with 0b11110000000 and shifting right
                    // by 7 gives b back.
                    if ((state_ & 0b1) != 0 /* is-state_0 updateHash(long, long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110000000) >>> 7, argument1Value_  /* implicit-cast */)) {
                        long argument1Value__ = (long) RubyTypesGen.asImplicitLong((state_ & 0b11110000000) >>> 7, argument1Value_  /* implicit-cast */);
                        return updateHash(argument0Value__, argument1Value__);
                    } else if ((state_ & 0b10) != 0 /* is-state_0 updateHash(long, RubyBignum) */ && (argument1Value_ instanceof RubyBignum)) {
                        RubyBignum argument1Value__ = (RubyBignum) argument1Value_;
                        return updateHash(argument0Value__, argument1Value__);
                    } else if ((state_ & 0b100) != 0 /* is-state_0 updateHash(long, Object, ToRubyIntegerNode, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                        UpdateHash2Data s0_ = this.updateHash2Cache;
                        if (s0_ != null && !RubyGuards.isRubyNumber(argument1Value_)) {
                            return updateHash(argument0Value__, argument1Value_, s0_.toRubyInteger, s0_.isIntegerProfile, s0_.isLongProfile, s0_.isBignumProfile);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * If the first argument is not an implicit long, nothing else is tried and the call
             * throws. Otherwise the second argument is tested as an implicit long, then as a
             * RubyBignum, then as a non-number. A value that is a Ruby number but fits neither
             * earlier test also reaches the throw.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.specializationState;
                    int argument0ImplicitType_;
                    if ((argument0ImplicitType_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                        long argument0Value_ = (long) RubyTypesGen.asImplicitLong(argument0ImplicitType_, argument0Value);
                        int argument1ImplicitType_;
                        if ((argument1ImplicitType_ = RubyTypesGen.specializeImplicitLong(argument1Value)) != 0) {
                            long argument1Value_ = (long) RubyTypesGen.asImplicitLong(argument1ImplicitType_, argument1Value);
                            // Both codes are ORed in, each in its own field. They cannot collide,
                            // because bits 3 to 6 and bits 7 to 10 do not overlap.
                            state_ = state_ | (argument0ImplicitType_ << 3);
                            state_ = state_ | (argument1ImplicitType_ << 7);
                            state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                            this.specializationState = state_;
                            lock.unlock();
                            hasLock = false;
                            return updateHash(argument0Value_, argument1Value_);
                        } else if ((argument1Value instanceof RubyBignum)) {
                            RubyBignum argument1Value_ = (RubyBignum) argument1Value;
                            state_ = state_ | (argument0ImplicitType_ << 3);
                            state_ = state_ | 0b10 /* add SPECIALIZED_1 */;
                            this.specializationState = state_;
                            lock.unlock();
                            hasLock = false;
                            return updateHash(argument0Value_, argument1Value_);
                        } else if (!RubyGuards.isRubyNumber(argument1Value)) {
                            // The cache holder is inserted before its converter is added and
                            // before the case bit is set, so the fast path never sees bit 2 with
                            // an empty holder.
                            UpdateHash2Data s0_ = super.insert(new UpdateHash2Data());
                            s0_.toRubyInteger = s0_.insertAccessor(ToRubyIntegerNode.create());
                            s0_.isIntegerProfile = ConditionProfile.create();
                            s0_.isLongProfile = ConditionProfile.create();
                            s0_.isBignumProfile = ConditionProfile.create();
                            this.updateHash2Cache = s0_;
                            state_ = state_ | (argument0ImplicitType_ << 3);
                            state_ = state_ | 0b100 /* add SPECIALIZED_2 */;
                            this.specializationState = state_;
                            lock.unlock();
                            hasLock = false;
                            return updateHash(argument0Value_, argument1Value, s0_.toRubyInteger, s0_.isIntegerProfile, s0_.isLongProfile, s0_.isBignumProfile);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                // Masks with 0b111 so that the two type-code fields do not count as cases. Any two
                // case bits together give POLYMORPHIC.
                return (state_ & 0b111) == 0 ? NodeCost.UNINITIALIZED : ((state_ & 0b111) & ((state_ & 0b111) -1)) == 0 /* is-exact-single */ ? NodeCost.MONOMORPHIC : NodeCost.POLYMORPHIC;
            }

            /**
             * Holds the converter and three profiles that the non-number overload of updateHash
             * receives. Its cost of NONE keeps the holder out of cost reports.
             */
            @GeneratedBy(VMPrimitiveNodes.VMHashUpdateNode.class)
            private static final class UpdateHash2Data extends Node {

                @Node.Child ToRubyIntegerNode toRubyInteger;
                @CompilerDirectives.CompilationFinal ConditionProfile isIntegerProfile;
                @CompilerDirectives.CompilationFinal ConditionProfile isLongProfile;
                @CompilerDirectives.CompilationFinal ConditionProfile isBignumProfile;

                UpdateHash2Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
        }
    }

    /**
     * Factory for the hash-end primitive, whose node evaluates one child.
     */
    @GeneratedBy(VMPrimitiveNodes.VMHashEndNode.class)
    public static final class VMHashEndNodeFactory implements NodeFactory<VMHashEndNode> {

        @Override
        public Class<VMHashEndNode> getNodeClass() {
            return VMHashEndNode.class;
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

        @Override
        public VMHashEndNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<VMHashEndNode> getInstance() {
            return V_M_HASH_END_NODE_FACTORY_INSTANCE;
        }

        private static final VMHashEndNodeFactory V_M_HASH_END_NODE_FACTORY_INSTANCE = new VMHashEndNodeFactory();

        public static VMHashEndNode create(RubyNode[] arguments) {
            return new VMHashEndNodeGen(arguments);
        }

        private VMHashEndNodeFactory() {
        }

        /**
         * Single case: the argument must be an implicit long and is passed to endHash. The code
         * occupies bits 1 to 4, and with nothing cached no lock is needed.
         */
        @GeneratedBy(VMPrimitiveNodes.VMHashEndNode.class)
        public static final class VMHashEndNodeGen extends VMHashEndNode {

            @Node.Child private RubyNode argument0Node;

            @CompilerDirectives.CompilationFinal private int specializationState;

            private VMHashEndNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.specializationState;
                Object argument0Value_ = this.argument0Node.execute(frameValue);
                // The code is read back by masking with 0b11110 and shifting right by 1. A value
                // whose representation differs from the recorded code misses this path.
                if ((state_ & 0b1) != 0 /* is-active SPECIALIZED_0 */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, argument0Value_  /* implicit-cast */)) {
                    long argument0Value__ = (long) RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, argument0Value_  /* implicit-cast */);
                    return endHash(argument0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * A zero result from specializeImplicitLong leads to the throw. Otherwise the code is
             * ORed into bits 1 to 4, and endHash's long result is boxed when execute returns it.
             */
            private long executeAndSpecialize(Object argument0Value) {
                int state_ = this.specializationState;
                int argument0ImplicitType_;
                if ((argument0ImplicitType_ = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    long argument0Value_ = (long) RubyTypesGen.asImplicitLong(argument0ImplicitType_, argument0Value);
                    state_ = state_ | (argument0ImplicitType_ << 1);
                    state_ = state_ | 0b1 /* add SPECIALIZED_0 */;
                    this.specializationState = state_;
                    return endHash(argument0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
            }

            /**
             * Tests only bit 0, because bits 1 to 4 hold the type code rather than extra cases.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.specializationState;
                return (state_ & 0b1) == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

        }
    }
}
