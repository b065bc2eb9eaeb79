/*
 * Builds the runtime nodes behind four object-space methods: looking up an object by id, iterating
 * objects, and defining and removing finalizers. Each nested factory keeps one shared instance and
 * creates a node. That node's execute first evaluates its argument child nodes. It then checks a
 * state bitmask so that only cases it has already seen are tried. On a miss it leaves compiled
 * code, records the newly matched case in the bitmask and calls the matching method of the parent
 * node class, so the bitmask only ever gains bits. getFactories gathers all four factories into
 * one list.
 */
package org.renvitia.core.objectspace;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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

import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.objectspace.ObjectSpaceNodes.DefineFinalizerNode;
import org.renvitia.core.objectspace.ObjectSpaceNodes.EachObjectNode;
import org.renvitia.core.objectspace.ObjectSpaceNodes.ID2RefNode;
import org.renvitia.core.objectspace.ObjectSpaceNodes.UndefineFinalizerNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.ObjectIDOperations;
import org.renvitia.language.objects.shared.WriteBarrierNode;

@GeneratedBy(ObjectSpaceNodes.class)
public final class ObjectSpaceNodesFactory {

    @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
    public static final class ID2RefNodeFactory implements NodeFactory<ID2RefNode> {

        /**
         * The constructor is private, so this instance, returned by getInstance, is the only one
         * the class creates itself.
         */
        private static final ID2RefNodeFactory ID2_REF_NODE_FACTORY_INSTANCE = new ID2RefNodeFactory();

        private ID2RefNodeFactory() {
        }

        @GeneratedBy(ObjectSpaceNodes.ID2RefNode.class)
        public static final class ID2RefNodeGen extends ID2RefNode {

            /**
             * Bits 0 to 6 of state_ each mark one case as already taken. Bits 7 to 10 hold the
             * implicit long type code from RubyTypesGen, shifted left by 7. The fast path passes
             * that code back so the argument is converted the same way it was when the case was
             * recorded.
             */
            private static final int STATE_0_ID2_REF_nil = 1 << 0;
            private static final int STATE_0_ID2_REF_true = 1 << 1;
            private static final int STATE_0_ID2_REF_false = 1 << 2;
            private static final int STATE_0_ID2_REF_smallInt = 1 << 3;
            private static final int STATE_0_ID2_REF = 1 << 4;
            private static final int STATE_0_ID2_REF_LargeFixnum = 1 << 5;
            private static final int STATE_0_ID2_REF_Float = 1 << 6;

            @Child private RubyNode arguments0Node;
            /**
             * Not volatile, and executeAndSpecialize below updates it without taking the node
             * lock.
             */
            @CompilationFinal private int state_;

            private ID2RefNodeGen(RubyNode[] arguments) {
                // Only the first array entry is used; a null or empty array leaves the child field
                // null.
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local, so every bit test in this call sees the same
                // snapshot even if specialization later changes the field.
                int state = state_;
                Object value0 = this.arguments0Node.execute(frameValue);
                // The long cases are tried only if one of bits 0 to 4 is set and the value
                // converts as a long under the recorded type code. For example, state 0b10000001
                // has the nil case active and type code 1 in bit 7.
                if ((state & 0b11111) != 0  /* is-active ID2_REF(long) || ID2_REF_nil(long) || ID2_REF_true(long) || ID2_REF_false(long) || ID2_REF_smallInt(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, value0)) {
                    long longValue0 = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, value0);
                    // Order matters: the fixed ids 4, 2 and 0 are tested before the range
                    // predicates. The first active case whose guard holds wins, so 4 goes to
                    // id2RefNil even if isSmallFixnumID would also accept it.
                    if ((state & 0b1) != 0  /* is-active ID2_REF_nil(long) */ && (longValue0 == 4L)) {
                        return id2RefNil(longValue0);
                    }
                    if ((state & 0b10) != 0  /* is-active ID2_REF_true(long) */ && (longValue0 == 2L)) {
                        return id2RefTrue(longValue0);
                    }
                    if ((state & 0b100) != 0  /* is-active ID2_REF_false(long) */ && (longValue0 == 0L)) {
                        return id2RefFalse(longValue0);
                    }
                    if ((state & 0b1000) != 0  /* is-active ID2_REF_smallInt(long) */ && ObjectIDOperations.isSmallFixnumID(longValue0)) {
                        return id2RefSmallInt(longValue0);
                    }
                    if ((state & 0b10000) != 0  /* is-active ID2_REF(long) */ && ObjectIDOperations.isBasicObjectID(longValue0)) {
                        return id2Ref(longValue0);
                    }
                }
                // The bignum cases use bits 5 and 6 and need no type code, since the value is only
                // cast.
                if ((state & 0b1100000) != 0  /* is-active ID2_REF_LargeFixnum(Object) || ID2_REF_Float(Object) */ && (value0 instanceof RubyBignum)) {
                    RubyBignum bignumValue0 = (RubyBignum) value0;
                    if ((state & 0b100000) != 0  /* is-active ID2_REF_LargeFixnum(Object) */ && isLargeFixnumID(bignumValue0)) {
                        return id2RefLargeFixnum(bignumValue0);
                    }
                    if ((state & 0b1000000) != 0  /* is-active ID2_REF_Float(Object) */ && isFloatID(bignumValue0)) {
                        return id2RefFloat(bignumValue0);
                    }
                }
                // No active case matched. Compiled code that assumed the old bitmask is discarded
                // before state_ changes, and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            /**
             * Repeats the guards of execute in the same order with every case enabled. It sets the
             * bit of the first case that holds, stores state_ and then runs that case, so the same
             * kind of value takes the fast path on the next call.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int implicitLongType;
                // specializeImplicitLong returns 0 when the value cannot be treated as a long,
                // which skips straight to the bignum checks.
                if ((implicitLongType = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long longValue0 = RubyTypesGen.asImplicitLong(implicitLongType, arguments0Value);
                    if (longValue0 == 4L) {
                        // OR-ing keeps any type codes recorded earlier alongside this one rather
                        // than replacing them.
                        state |=  implicitLongType << (7);
                        state |= STATE_0_ID2_REF_nil;
                        state_ = state;
                        return id2RefNil(longValue0);
                    }
                    if (longValue0 == 2L) {
                        state |=  implicitLongType << (7);
                        state |= STATE_0_ID2_REF_true;
                        state_ = state;
                        return id2RefTrue(longValue0);
                    }
                    if (longValue0 == 0L) {
                        state |=  implicitLongType << (7);
                        state |= STATE_0_ID2_REF_false;
                        state_ = state;
                        return id2RefFalse(longValue0);
                    }
                    if (ObjectIDOperations.isSmallFixnumID(longValue0)) {
                        state |=  implicitLongType << (7);
                        state |= STATE_0_ID2_REF_smallInt;
                        state_ = state;
                        return id2RefSmallInt(longValue0);
                    }
                    if (ObjectIDOperations.isBasicObjectID(longValue0)) {
                        state |=  implicitLongType << (7);
                        state |= STATE_0_ID2_REF;
                        state_ = state;
                        return id2Ref(longValue0);
                    }
                }
                // A long that matched none of the guards above also reaches this point, but it is
                // not a RubyBignum, so it falls through to the exception.
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum bignumValue0 = (RubyBignum) arguments0Value;
                    if (isLargeFixnumID(bignumValue0)) {
                        state |= STATE_0_ID2_REF_LargeFixnum;
                        state_ = state;
                        return id2RefLargeFixnum(bignumValue0);
                    }
                    if (isFloatID(bignumValue0)) {
                        state |= STATE_0_ID2_REF_Float;
                        state_ = state;
                        return id2RefFloat(bignumValue0);
                    }
                }
                // Reached for a value that is neither a convertible long nor a bignum, or whose
                // value no guard accepts. The exception carries the child node and the offending
                // value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node}, arguments0Value);
            }

            /**
             * Counts only bits 0 to 6, ignoring the type code: no bits gives UNINITIALIZED, one
             * bit gives MONOMORPHIC and more gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // case. For example, 0b0011 & 0b0010 = 0b0010 means two cases, which is
                    // POLYMORPHIC.
                    if ((state & 0b1111111 & ((state & 0b1111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        @SuppressWarnings("unchecked")
        public Class<ID2RefNode> getNodeClass() {
            return ID2RefNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child node per call, matching the single value execute evaluates.
            return Arrays.asList(RubyNode.class );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only construction signature is a single RubyNode array, which is the shape
            // createNode checks for.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public ID2RefNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode array. Anything else,
            // such as two arrays or a List, throws IllegalArgumentException.
            if (arguments.length == 1 && 
                (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ID2RefNode> getInstance() {
            return ID2_REF_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh node on each call; nodes are never shared or cached here.
         */
        public static ID2RefNode create(RubyNode[] arguments) {
            return new ID2RefNodeGen(arguments);
        }

    }
    @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
    public static final class EachObjectNodeFactory implements NodeFactory<EachObjectNode> {

        private static final EachObjectNodeFactory EACH_OBJECT_NODE_FACTORY_INSTANCE = new EachObjectNodeFactory();

        private EachObjectNodeFactory() {
        }

        @GeneratedBy(ObjectSpaceNodes.EachObjectNode.class)
        public static final class EachObjectNodeGen extends EachObjectNode {

            /**
             * Bit 0 marks the call whose first argument is NotProvided and bit 1 the call with a
             * RubyModule; both require a RubyProc as the second argument.
             */
            private static final int STATE_0_EACH_OBJECT_NotProvided_RubyProc = 1 << 0;
            private static final int STATE_0_EACH_OBJECT_RubyModule_RubyProc = 1 << 1;

            @Child private RubyNode arguments0Node;
            @Child private RubyNode arguments1Node;
            /**
             * volatile because executeAndSpecialize writes it while holding the node lock, while
             * execute reads it without taking the lock.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Created only when the module case is first taken, then passed to eachObject on every
             * later module call.
             */
            @Child private IsANode isANode;

            private EachObjectNodeGen(RubyNode[] arguments) {
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1Node = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before any type check, so their side effects happen even when
                // the call then has to specialize or fails.
                Object value0 = this.arguments0Node.execute(frameValue);
                Object value1 = this.arguments1Node.execute(frameValue);
                // A second argument that is not a RubyProc always falls to the slow path, whatever
                // bits are set.
                if (state != 0  /* is-active EACH_OBJECT(NotProvided, RubyProc) || EACH_OBJECT(RubyModule, RubyProc) */ && (value1 instanceof RubyProc)) {
                    RubyProc procValue = (RubyProc) value1;
                    if ((state & 0b1) != 0  /* is-active EACH_OBJECT(NotProvided, RubyProc) */ && (value0 instanceof NotProvided)) {
                        NotProvided notProvidedValue = (NotProvided) value0;
                        return eachObject(notProvidedValue, procValue);
                    }
                    if ((state & 0b10) != 0  /* is-active EACH_OBJECT(RubyModule, RubyProc) */ && (value0 instanceof RubyModule)) {
                        RubyModule moduleValue = (RubyModule) value0;
                        return eachObject(moduleValue, procValue, isANode);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0, value1);
            }

            /**
             * Takes the node lock so that state_ and isANode are updated by one thread at a time.
             * The lock is released before the chosen case runs, so eachObject itself executes
             * without holding it.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ is reread after locking so that a bit set by another thread in the
                // meantime is kept by the OR below.
                int state = state_;
                try {
                    if ((arguments1Value instanceof RubyProc)) {
                        RubyProc procValue = (RubyProc) arguments1Value;
                        if (arguments0Value instanceof NotProvided) {
                            NotProvided notProvidedValue = (NotProvided) arguments0Value;
                            this.state_ = state = state | STATE_0_EACH_OBJECT_NotProvided_RubyProc;
                            lock.unlock();
                            hasLock = false;
                            return eachObject(notProvidedValue, procValue);
                        }
                        if (arguments0Value instanceof RubyModule) {
                            RubyModule moduleValue = (RubyModule) arguments0Value;
                            // isANode is assigned before the volatile write to state_, so a thread
                            // that reads bit 1 also sees the adopted node.
                            this.isANode = super.insert((IsANode.create()));
                            this.state_ = state = state | STATE_0_EACH_OBJECT_RubyModule_RubyProc;
                            lock.unlock();
                            hasLock = false;
                            return eachObject(moduleValue, procValue, isANode);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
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
                    // Same single-bit test as ID2RefNodeGen, applied to the whole state since this
                    // node stores no type code.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        @SuppressWarnings("unchecked")
        public Class<EachObjectNode> getNodeClass() {
            return EachObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes: the optional module argument first, then the block.
            return Arrays.asList(RubyNode.class , RubyNode.class );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public EachObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && 
                (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EachObjectNode> getInstance() {
            return EACH_OBJECT_NODE_FACTORY_INSTANCE;
        }

        public static EachObjectNode create(RubyNode[] arguments) {
            return new EachObjectNodeGen(arguments);
        }

    }
    @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
    public static final class DefineFinalizerNodeFactory implements NodeFactory<DefineFinalizerNode> {

        private static final DefineFinalizerNodeFactory DEFINE_FINALIZER_NODE_FACTORY_INSTANCE = new DefineFinalizerNodeFactory();

        private DefineFinalizerNodeFactory() {
        }

        @GeneratedBy(ObjectSpaceNodes.DefineFinalizerNode.class)
        public static final class DefineFinalizerNodeGen extends DefineFinalizerNode {

            private static final int STATE_0_DEFINE_FINALIZER = 1 << 0;

            @Child private RubyNode arguments0Node;
            @Child private RubyNode arguments1Node;
            /**
             * volatile for the same reason as EachObjectNodeGen: written under the lock, read
             * without it.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Stays null until the first specialization, which creates it together with
             * writeBarrierNode; both are passed to defineFinalizer on every call.
             */
            @CompilationFinal private BranchProfile errorProfile;

            @Child private WriteBarrierNode writeBarrierNode;

            private DefineFinalizerNodeGen(RubyNode[] arguments) {
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1Node = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = this.arguments0Node.execute(frameValue);
                Object value1 = this.arguments1Node.execute(frameValue);
                // Only the first argument's type is checked; the second is passed on as any
                // Object.
                if (state != 0  /* is-active DEFINE_FINALIZER(RubyDynamicObject, Object) */ && (value0 instanceof RubyDynamicObject)) {
                    RubyDynamicObject dynamicObjectValue = (RubyDynamicObject) value0;
                    // The frame is forwarded because defineFinalizer takes it as its first
                    // parameter.
                    return defineFinalizer(frameValue, dynamicObjectValue, value1, errorProfile, writeBarrierNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, value0, value1);
            }

            /**
             * The RubyArray return type means defineFinalizer's result, returned directly below,
             * is a RubyArray.
             */
            private RubyArray executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyDynamicObject)) {
                        RubyDynamicObject dynamicObjectValue = (RubyDynamicObject) arguments0Value;
                        // The profile and barrier node are assigned before the volatile write to
                        // state_, so the fast path, which uses them after seeing the bit, finds
                        // them set.
                        this.errorProfile = BranchProfile.create();
                        this.writeBarrierNode = super.insert((WriteBarrierNode.create()));
                        this.state_ = state = state | STATE_0_DEFINE_FINALIZER;
                        lock.unlock();
                        hasLock = false;
                        return defineFinalizer(frameValue, dynamicObjectValue, arguments1Value, errorProfile, writeBarrierNode);
                    }
                    // A first argument that is not a RubyDynamicObject, such as a boxed Integer,
                    // lands here whatever the second argument is.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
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
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        @SuppressWarnings("unchecked")
        public Class<DefineFinalizerNode> getNodeClass() {
            return DefineFinalizerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class , RubyNode.class );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public DefineFinalizerNode createNode(Object... arguments) {
            if (arguments.length == 1 && 
                (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<DefineFinalizerNode> getInstance() {
            return DEFINE_FINALIZER_NODE_FACTORY_INSTANCE;
        }

        public static DefineFinalizerNode create(RubyNode[] arguments) {
            return new DefineFinalizerNodeGen(arguments);
        }

    }
    @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
    public static final class UndefineFinalizerNodeFactory implements NodeFactory<UndefineFinalizerNode> {

        private static final UndefineFinalizerNodeFactory UNDEFINE_FINALIZER_NODE_FACTORY_INSTANCE = new UndefineFinalizerNodeFactory();

        private UndefineFinalizerNodeFactory() {
        }

        @GeneratedBy(ObjectSpaceNodes.UndefineFinalizerNode.class)
        public static final class UndefineFinalizerNodeGen extends UndefineFinalizerNode {

            private static final int STATE_0_UNDEFINE_FINALIZER = 1 << 0;

            @Child private RubyNode arguments0Node;
            /**
             * Neither volatile nor updated under the lock; specialization writes only this single
             * bit and no other field.
             */
            @CompilationFinal private int state_;

            private UndefineFinalizerNodeGen(RubyNode[] arguments) {
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = this.arguments0Node.execute(frameValue);
                // The only case: any RubyDynamicObject goes straight to undefineFinalizer, and
                // every other value takes the slow path.
                if (state != 0  /* is-active UNDEFINE_FINALIZER(RubyDynamicObject) */ && (value0 instanceof RubyDynamicObject)) {
                    RubyDynamicObject dynamicObjectValue = (RubyDynamicObject) value0;
                    return undefineFinalizer(dynamicObjectValue);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                // Unlike the two-argument nodes, this path takes no lock and only ORs in the
                // single bit before running the case.
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject dynamicObjectValue = (RubyDynamicObject) arguments0Value;
                    state |= STATE_0_UNDEFINE_FINALIZER;
                    state_ = state;
                    return undefineFinalizer(dynamicObjectValue);
                }
                // Thrown for any value that is not a RubyDynamicObject; the bit stays clear, so
                // the next call retries the slow path.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        @SuppressWarnings("unchecked")
        public Class<UndefineFinalizerNode> getNodeClass() {
            return UndefineFinalizerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public UndefineFinalizerNode createNode(Object... arguments) {
            if (arguments.length == 1 && 
                (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<UndefineFinalizerNode> getInstance() {
            return UNDEFINE_FINALIZER_NODE_FACTORY_INSTANCE;
        }

        public static UndefineFinalizerNode create(RubyNode[] arguments) {
            return new UndefineFinalizerNodeGen(arguments);
        }

    }
    /**
     * Lists the four shared factory instances in a fixed order: id lookup, object iteration,
     * finalizer definition and finalizer removal.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(ID2RefNodeFactory.getInstance(), EachObjectNodeFactory.getInstance(), DefineFinalizerNodeFactory.getInstance(), UndefineFinalizerNodeFactory.getInstance());
    }

}
