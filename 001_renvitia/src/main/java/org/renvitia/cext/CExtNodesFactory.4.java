package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Generated node factories for the C extension nodes. Each nested factory creates and
 * specializes a single node type, choosing the cached fast paths for the argument types it has seen.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    @GeneratedBy(CExtNodes.IntSinglebitPPrimitiveNode.class)
    public static final class IntSinglebitPPrimitiveNodeFactory implements NodeFactory<CExtNodes.IntSinglebitPPrimitiveNode> {

        /**
         * A single shared instance; the private constructor keeps getInstance the only way to
         * obtain a factory.
         */
        private static final IntSinglebitPPrimitiveNodeFactory INT_SINGLEBIT_P_PRIMITIVE_NODE_FACTORY_INSTANCE = new IntSinglebitPPrimitiveNodeFactory();

        @Override
        public CExtNodes.IntSinglebitPPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Anything else
            // raises IllegalArgumentException.
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.IntSinglebitPPrimitiveNode> getNodeClass() {
            return CExtNodes.IntSinglebitPPrimitiveNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One parameter of type RubyNode[], matching the check in createNode.
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child, argumentNode, whose value is the single execution argument.
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.IntSinglebitPPrimitiveNode.class)
        public static final class IntSinglebitPPrimitiveNodeGen extends CExtNodes.IntSinglebitPPrimitiveNode {

            @Child private RubyNode argumentNode;
            /**
             * CompilationFinal lets compiled code treat the current value as a constant, so every
             * write must follow an invalidation, as in execute.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private IntSinglebitPPrimitiveNodeGen(RubyNode[] arguments0) {
                // Only the first node is used and any further ones are ignored. A null or empty
                // array leaves argumentNode null.
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Layout of state_: bits 0 to 2 mark the int, long and bignum specializations as
                // active. Bits 3 to 5 hold the implicit int cast chosen by the type system, and
                // bits 6 to 9 hold the implicit long cast. Bits are only ever ORed in and never
                // cleared, so the set of active specializations only grows.
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Guards are tried in specialization order: int, then long, then bignum. A value
                // that matches none of the active ones goes to the slow path.
                if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x38) >>> 3, argumentNode_)) {
                    int argument = RubyTypesGen.asImplicitInteger((state & 0x38) >>> 3, argumentNode_);
                    return intSinglebitP(argument);
                }
                if ((state & 0x2) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c0) >>> 6, argumentNode_)) {
                    long argument = RubyTypesGen.asImplicitLong((state & 0x3c0) >>> 6, argumentNode_);
                    return intSinglebitP(argument);
                }
                if ((state & 0x4) != 0 && argumentNode_ instanceof RubyBignum) {
                    RubyBignum argument = (RubyBignum) argumentNode_;
                    return intSinglebitP(argument);
                }
                // Invalidate before state_ changes, so compiled code that folded the old state as
                // a constant is discarded and later recompiled with the new bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            /**
             * Picks the first specialization whose type check accepts the value. It records the
             * specialization's flag and cast bits, then runs it for this call as well.
             */
            private int executeAndSpecialize(Object argumentNode_) {
                int state = this.state_;
                int rubyTypes0_ = 0;
                if ((rubyTypes0_ = RubyTypesGen.specializeImplicitInteger(argumentNode_)) != 0) {
                    int argument = RubyTypesGen.asImplicitInteger(rubyTypes0_, argumentNode_);
                    // The cast type is stored at bit 3 so the fast path can recover it with (state
                    // & 0x38) >>> 3.
                    this.state_ = state = state | ((rubyTypes0_) << 3) | 0x1;
                    return intSinglebitP(argument);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(argumentNode_)) != 0) {
                    long argument = RubyTypesGen.asImplicitLong(longCast0, argumentNode_);
                    this.state_ = state = state | (longCast0 << 6) | 0x2;
                    return intSinglebitP(argument);
                }
                if (argumentNode_ instanceof RubyBignum) {
                    RubyBignum argument = (RubyBignum) argumentNode_;
                    this.state_ = state = state | 0x4;
                    return intSinglebitP(argument);
                }
                // Reached only when the value is neither an implicit int, an implicit long nor a
                // RubyBignum.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0x7) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A nonzero state with its lowest set bit cleared by s & (s - 1) had exactly
                    // one specialization active, which is monomorphic. Example: int and long
                    // active gives 0x3, and 0x3 & 0x2 = 0x2, so polymorphic; bignum alone gives
                    // 0x4 & 0x3 = 0, so monomorphic.
                    boolean monomorphic = (state & 0x7 & ((state & 0x7) - 1)) == 0;
                    if (monomorphic) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }

        public static NodeFactory<CExtNodes.IntSinglebitPPrimitiveNode> getInstance() {
            return INT_SINGLEBIT_P_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.IntSinglebitPPrimitiveNode create(RubyNode[] arguments) {
            return new IntSinglebitPPrimitiveNodeGen(arguments);
        }

        private IntSinglebitPPrimitiveNodeFactory() {
        }

    }

    @GeneratedBy(CExtNodes.DBL2BIGNode.class)
    public static final class DBL2BIGNodeFactory implements NodeFactory<CExtNodes.DBL2BIGNode> {

        private static final DBL2BIGNodeFactory D_B_L2_B_I_G_NODE_FACTORY_INSTANCE = new DBL2BIGNodeFactory();

        @Override
        public CExtNodes.DBL2BIGNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.DBL2BIGNode> getNodeClass() {
            return CExtNodes.DBL2BIGNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.DBL2BIGNode.class)
        public static final class DBL2BIGNodeGen extends CExtNodes.DBL2BIGNode {

            @Child private RubyNode argumentNode;
            /**
             * Volatile because executeAndSpecialize writes it under the lock while execute reads
             * it without one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

            private DBL2BIGNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Bit 0 marks the double specialization as active, and bits 1 and 2 hold the
                // implicit double cast type.
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                if ((state & 0x1) != 0 && RubyTypesGen.isImplicitDouble((state & 0x6) >>> 1, argumentNode_)) {
                    double argument = RubyTypesGen.asImplicitDouble((state & 0x6) >>> 1, argumentNode_);
                    return dbl2big(argument, this.errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private Object executeAndSpecialize(Object argumentNode_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int rubyTypes0_ = 0;
                    if ((rubyTypes0_ = RubyTypesGen.specializeImplicitDouble(argumentNode_)) != 0) {
                        double argument = RubyTypesGen.asImplicitDouble(rubyTypes0_, argumentNode_);
                        // The profile is created before state_ publishes bit 0, so a fast path
                        // that sees the bit never gets a null profile.
                        this.errorProfile = BranchProfile.create();
                        this.state_ = state = state | ((rubyTypes0_) << 1) | 0x1;
                        // The lock is released before dbl2big runs, so the conversion and any
                        // error it raises happen outside the lock. Clearing hasLock stops the
                        // finally block from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return dbl2big(argument, this.errorProfile);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // There is only one specialization, so the node is either uninitialized or
                // monomorphic.
                if ((state & 0x1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static NodeFactory<CExtNodes.DBL2BIGNode> getInstance() {
            return D_B_L2_B_I_G_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.DBL2BIGNode create(RubyNode[] arguments) {
            return new DBL2BIGNodeGen(arguments);
        }

        private DBL2BIGNodeFactory() {
        }

    }

    @GeneratedBy(CExtNodes.RBClassOfNode.class)
    public static final class RBClassOfNodeFactory implements NodeFactory<CExtNodes.RBClassOfNode> {

        private static final RBClassOfNodeFactory R_B_CLASS_OF_NODE_FACTORY_INSTANCE = new RBClassOfNodeFactory();

        @Override
        public CExtNodes.RBClassOfNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.RBClassOfNode> getNodeClass() {
            return CExtNodes.RBClassOfNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.RBClassOfNode.class)
        public static final class RBClassOfNodeGen extends CExtNodes.RBClassOfNode {

            @Child private RubyNode argumentNode;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private MetaClassNode metaClassNode;

            private RBClassOfNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Any nonzero state means metaClassNode has been inserted. There is no type guard,
                // so once the node is initialized every argument takes this path.
                if (state != 0) {
                    return rb_class_of(argumentNode_, this.metaClassNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private RubyClass executeAndSpecialize(Object argumentNode_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    {
                        // insert adopts the new node as a child of this node. It is assigned
                        // before the state bit is set so the fast path never reads a null child.
                        this.metaClassNode = (MetaClassNode) super.insert((MetaClassNode.create()));
                        this.state_ = state = state | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return rb_class_of(argumentNode_, this.metaClassNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static NodeFactory<CExtNodes.RBClassOfNode> getInstance() {
            return R_B_CLASS_OF_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RBClassOfNode create(RubyNode[] arguments) {
            return new RBClassOfNodeGen(arguments);
        }

        private RBClassOfNodeFactory() {
        }

    }

    @GeneratedBy(CExtNodes.Long2Int.class)
    public static final class Long2IntFactory implements NodeFactory<CExtNodes.Long2Int> {

        private static final Long2IntFactory LONG2_INT_FACTORY_INSTANCE = new Long2IntFactory();

        @Override
        public CExtNodes.Long2Int createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.Long2Int> getNodeClass() {
            return CExtNodes.Long2Int.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.Long2Int.class)
        public static final class Long2IntNodeGen extends CExtNodes.Long2Int {

            @Child private RubyNode argumentNode;
            @CompilerDirectives.CompilationFinal private int state_;

            private Long2IntNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Layout of state_: bit 0 is int, bit 1 is a long that fits into an int, bit 2 is
                // a long that does not. Bits 3 to 5 hold the int cast and bits 6 to 9 hold the
                // long cast.
                if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x38) >>> 3, argumentNode_)) {
                    int argument = RubyTypesGen.asImplicitInteger((state & 0x38) >>> 3, argumentNode_);
                    return long2fix(argument);
                }
                // 0x6 enters this branch if either long specialization is active, and each range
                // guard is then checked separately. Example: with only 0x4 set, the long 5 fits
                // into an int, so neither inner branch returns and the slow path adds 0x2.
                if ((state & 0x6) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c0) >>> 6, argumentNode_)) {
                    long argument = RubyTypesGen.asImplicitLong((state & 0x3c0) >>> 6, argumentNode_);
                    if ((state & 0x2) != 0 && fitsIntoInteger(argument)) {
                        return long2fixInRange(argument);
                    }
                    if ((state & 0x4) != 0 && !fitsIntoInteger(argument)) {
                        return long2fixOutOfRange(argument);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private int executeAndSpecialize(Object argumentNode_) {
                int state = this.state_;
                int rubyTypes0_ = 0;
                if ((rubyTypes0_ = RubyTypesGen.specializeImplicitInteger(argumentNode_)) != 0) {
                    int argument = RubyTypesGen.asImplicitInteger(rubyTypes0_, argumentNode_);
                    this.state_ = state = state | ((rubyTypes0_) << 3) | 0x1;
                    return long2fix(argument);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(argumentNode_)) != 0) {
                    long argument = RubyTypesGen.asImplicitLong(longCast0, argumentNode_);
                    if (fitsIntoInteger(argument)) {
                        this.state_ = state = state | (longCast0 << 6) | 0x2;
                        return long2fixInRange(argument);
                    }
                    // This guard always holds here, since the in-range case already returned
                    // above.
                    if (!fitsIntoInteger(argument)) {
                        this.state_ = state = state | (longCast0 << 6) | 0x4;
                        return long2fixOutOfRange(argument);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0x7) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Same single-bit test as for IntSinglebitP. Example: both long
                    // specializations active gives 0x6, and 0x6 & 0x5 = 0x4, so polymorphic.
                    boolean monomorphic = (state & 0x7 & ((state & 0x7) - 1)) == 0;
                    if (monomorphic) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }

        public static NodeFactory<CExtNodes.Long2Int> getInstance() {
            return LONG2_INT_FACTORY_INSTANCE;
        }

        public static CExtNodes.Long2Int create(RubyNode[] arguments) {
            return new Long2IntNodeGen(arguments);
        }

        private Long2IntFactory() {
        }

    }

    @GeneratedBy(CExtNodes.RbEncCodeRangeClear.class)
    public static final class RbEncCodeRangeClearFactory implements NodeFactory<CExtNodes.RbEncCodeRangeClear> {

        private static final RbEncCodeRangeClearFactory RB_ENC_CODE_RANGE_CLEAR_FACTORY_INSTANCE = new RbEncCodeRangeClearFactory();

        @Override
        public CExtNodes.RbEncCodeRangeClear createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.RbEncCodeRangeClear> getNodeClass() {
            return CExtNodes.RbEncCodeRangeClear.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.RbEncCodeRangeClear.class)
        public static final class RbEncCodeRangeClearNodeGen extends CExtNodes.RbEncCodeRangeClear {

            @Child private RubyNode argumentNode;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private CExtNodes.StringToNativeNode stringToNativeNode;

            private RbEncCodeRangeClearNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Only a RubyString is accepted. Any other value goes to the slow path, which
                // throws.
                if (state != 0 && argumentNode_ instanceof RubyString) {
                    RubyString string = (RubyString) argumentNode_;
                    return clearCodeRange(string, this.stringToNativeNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private RubyString executeAndSpecialize(Object argumentNode_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (argumentNode_ instanceof RubyString) {
                        RubyString string = (RubyString) argumentNode_;
                        {
                            // The child is inserted and assigned before bit 0 is set, so the fast
                            // path never gets a null stringToNativeNode.
                            this.stringToNativeNode = (CExtNodes.StringToNativeNode) super.insert((CExtNodes.StringToNativeNode.create()));
                            this.state_ = state = state | 0x1;
                            lock.unlock();
                            hasLock = false;
                            return clearCodeRange(string, this.stringToNativeNode);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static NodeFactory<CExtNodes.RbEncCodeRangeClear> getInstance() {
            return RB_ENC_CODE_RANGE_CLEAR_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncCodeRangeClear create(RubyNode[] arguments) {
            return new RbEncCodeRangeClearNodeGen(arguments);
        }

        private RbEncCodeRangeClearFactory() {
        }

    }
}
