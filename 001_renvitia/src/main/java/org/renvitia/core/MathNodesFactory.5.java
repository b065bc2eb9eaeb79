package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one NodeFactory per Math node. CosH, Erf and Erfc use the same state layout and the same
 * dispatch order.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.CosHNode.class)
    public static final class CosHNodeFactory implements NodeFactory<MathNodes.CosHNode> {

        /**
         * Single-argument node that picks a typed overload of function from the runtime type of
         * its argument. It remembers each type seen in state_, so later calls skip the full
         * search.
         */
        @GeneratedBy(MathNodes.CosHNode.class)
        public static final class CosHNodeGen extends MathNodes.CosHNode {

            @Child private RubyNode arguments0_;
            /**
             * Bits 0-4 mark which overloads are active, in this order: int, long, RubyBignum,
             * double, Object. Bits 5-7, 8-11 and 12-13 hold the implicit-cast signatures for int,
             * long and double. Example: 0xf00 >>> 8 yields 0..15, and 0x3000 >>> 12 yields 0..3.
             * Bits are only ever OR'ed in, so a node never returns to a narrower state.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private CosHNodeGen(RubyNode[] argumentNode) {
                // Only the first element is used and extra elements are ignored. A null or empty
                // array leaves the child unset.
                this.arguments0_ = argumentNode == null || argumentNode.length < 1 ? null : argumentNode[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reading state_ once keeps every guard in this call on the same snapshot.
                int state = state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                // The int path is tried before long, so a value that fits both stays on the
                // narrower overload. The stored cast signature must match how the value was first
                // converted.
                if ((state & 0x01) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue_int = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue_int);
                }
                if ((state & 0x02) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue_long1 = RubyTypesGen.asImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue_long1);
                }
                if ((state & 0x04) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_Bignum1 = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue_Bignum1);
                }
                if ((state & 0x08) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue_double2 = RubyTypesGen.asImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue_double2);
                }
                // The Object overload is used only when fallbackGuard_ agrees that no typed path
                // applies.
                if ((state & 0x10) != 0 /* is-active function(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                // state_ is compilation-final, so compiled code treats it as a constant. Compiled
                // code must be invalidated before the new bits are written, or it would keep the
                // old dispatch.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Runs on a miss. It records the first matching type in the same order as execute,
             * then computes the result. Every function overload used here yields a double.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                int implicitSignature;
                if ((implicitSignature = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValueInt_ = RubyTypesGen.asImplicitInteger(implicitSignature, argumentNodeValue);
                    // state_ is written before function runs, so the specialization stays recorded
                    // even if function throws. The local state is updated along with it.
                    state_ = (state |= (implicitSignature << 5 /*implicit-cast int*/  | 1 /*active function(int)*/));
                    return function(argumentNodeValueInt_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValueLong_ = RubyTypesGen.asImplicitLong(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 8 /*implicit-cast long*/  | 2 /*active function(long)*/));
                    return function(argumentNodeValueLong_);
                }
                // RubyBignum needs no implicit cast, so only its active bit is set.
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValueBignum_ = (RubyBignum) argumentNodeValue;
                    state_ = (state |= (4 /*active function(RubyBignum)*/));
                    return function(argumentNodeValueBignum_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValueDouble_ = RubyTypesGen.asImplicitDouble(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 12 /*implicit-cast double*/  | 8 /*active function(double)*/));
                    return function(argumentNodeValueDouble_);
                }
                {/* generic function(Object) */
                    // Reached only when no typed check matched. Adding bit 16 does not clear
                    // earlier bits.
                    state_ = (state |= (16 /*active function(Object)*/));
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // A zero in the low five bits means no call has specialized yet.
                if ((state & 0x1f) == 0 /* states-not-active CosHNode.function(int, long, RubyBignum, double, Object) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1f /* states-active CosHNode.function(int, long, RubyBignum, double, Object) */ ) & ((state & 0x1f /* states-active CosHNode.function(int, long, RubyBignum, double, Object) */ ) - 1) /* more-than-one-bit-active */) != 0) {
                    return NodeCost.POLYMORPHIC;
                } else /* one-bit-active */ {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Returns false for values that a typed path handles, so the Object overload does not
             * take them. A RubyBignum is rejected only while its own path is inactive, which sends
             * it to respecialization. Once that path is active, execute has already claimed it.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if (((state & 0x04 /* is-active function(RubyBignum) */ )) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
        /**
         * One stateless instance serves all callers. The private constructor prevents other
         * copies.
         */
        private static final CosHNodeFactory COS_H_NODE_FACTORY_INSTANCE = new CosHNodeFactory();

        private CosHNodeFactory() {
        }

        @Override
        public Class<MathNodes.CosHNode> getNodeClass() {
            return MathNodes.CosHNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Declares one child, of type RubyNode.
            return Arrays.asList(new Class[] {
                            RubyNode.class
            });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Declares one creation form, taking a single RubyNode[].
            return Arrays.asList(Arrays.asList(new Class<?>[] {
                            RubyNode[].class
            }));
        }

        @Override
        public MathNodes.CosHNode createNode(Object... arguments) {
            // Takes exactly one argument, null or a RubyNode[]. Casting null to RubyNode[]
            // succeeds and ends up as a node with no child. Any other count or type throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.CosHNode> getInstance() {
            return COS_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.CosHNode create(RubyNode[] argumentNode) {
            return new CosHNodeGen(argumentNode);
        }

    }

    @GeneratedBy(MathNodes.ErfNode.class)
    public static final class ErfNodeFactory implements NodeFactory<MathNodes.ErfNode> {

        /**
         * Same dispatch as CosHNodeGen, with the same bit layout, bound to ErfNode.function.
         */
        @GeneratedBy(MathNodes.ErfNode.class)
        public static final class ErfNodeGen extends MathNodes.ErfNode {

            @Child private RubyNode arguments0_;
            /**
             * Bits 0-4 are active overloads (int, long, RubyBignum, double, Object). Bits 5-7,
             * 8-11 and 12-13 are cast signatures for int, long and double.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ErfNodeGen(RubyNode[] argumentNode) {
                this.arguments0_ = argumentNode == null || argumentNode.length < 1 ? null : argumentNode[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0x01) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue_int = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue_int);
                }
                if ((state & 0x02) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue_long1 = RubyTypesGen.asImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue_long1);
                }
                if ((state & 0x04) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_Bignum1 = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue_Bignum1);
                }
                if ((state & 0x08) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue_double2 = RubyTypesGen.asImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue_double2);
                }
                if ((state & 0x10) != 0 /* is-active function(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                // The compiled code must be invalidated before state_ changes, because state_ is
                // compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                int implicitSignature;
                if ((implicitSignature = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValueInt_ = RubyTypesGen.asImplicitInteger(implicitSignature, argumentNodeValue);
                    // state_ is written before function runs, so the chosen path stays recorded if
                    // function throws.
                    state_ = (state |= (implicitSignature << 5 /*implicit-cast int*/  | 1 /*active function(int)*/));
                    return function(argumentNodeValueInt_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValueLong_ = RubyTypesGen.asImplicitLong(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 8 /*implicit-cast long*/  | 2 /*active function(long)*/));
                    return function(argumentNodeValueLong_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValueBignum_ = (RubyBignum) argumentNodeValue;
                    state_ = (state |= (4 /*active function(RubyBignum)*/));
                    return function(argumentNodeValueBignum_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValueDouble_ = RubyTypesGen.asImplicitDouble(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 12 /*implicit-cast double*/  | 8 /*active function(double)*/));
                    return function(argumentNodeValueDouble_);
                }
                {/* generic function(Object) */
                    state_ = (state |= (16 /*active function(Object)*/));
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1f) == 0 /* states-not-active ErfNode.function(int, long, RubyBignum, double, Object) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1f /* states-active ErfNode.function(int, long, RubyBignum, double, Object) */ ) & ((state & 0x1f /* states-active ErfNode.function(int, long, RubyBignum, double, Object) */ ) - 1) /* more-than-one-bit-active */) != 0) {
                    return NodeCost.POLYMORPHIC;
                } else /* one-bit-active */ {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Keeps long-convertible, double-convertible and not-yet-specialized RubyBignum values
             * out of the Object overload.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if (((state & 0x04 /* is-active function(RubyBignum) */ )) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
        private static final ErfNodeFactory ERF_NODE_FACTORY_INSTANCE = new ErfNodeFactory();

        private ErfNodeFactory() {
        }

        @Override
        public Class<MathNodes.ErfNode> getNodeClass() {
            return MathNodes.ErfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {
                            RubyNode.class
            });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {
                            RubyNode[].class
            }));
        }

        @Override
        public MathNodes.ErfNode createNode(Object... arguments) {
            // Accepts only one argument that is null or a RubyNode[]. Anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.ErfNode> getInstance() {
            return ERF_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ErfNode create(RubyNode[] argumentNode) {
            return new ErfNodeGen(argumentNode);
        }

    }

    @GeneratedBy(MathNodes.ErfcNode.class)
    public static final class ErfcNodeFactory implements NodeFactory<MathNodes.ErfcNode> {

        /**
         * Same dispatch as CosHNodeGen, with the same bit layout, bound to ErfcNode.function.
         */
        @GeneratedBy(MathNodes.ErfcNode.class)
        public static final class ErfcNodeGen extends MathNodes.ErfcNode {

            @Child private RubyNode arguments0_;
            /**
             * Bits 0-4 are active overloads, and bits 5-13 are implicit-cast signatures, as in
             * CosHNodeGen.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ErfcNodeGen(RubyNode[] argumentNode) {
                this.arguments0_ = argumentNode == null || argumentNode.length < 1 ? null : argumentNode[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0x01) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_)) {
                    int argumentNodeValue_int = RubyTypesGen.asImplicitInteger((state & 0xe0) >>> 5, argumentNodeValue_);
                    return function(argumentNodeValue_int);
                }
                if ((state & 0x02) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_)) {
                    long argumentNodeValue_long1 = RubyTypesGen.asImplicitLong((state & 0xf00) >>> 8, argumentNodeValue_);
                    return function(argumentNodeValue_long1);
                }
                if ((state & 0x04) != 0 /* is-active function(RubyBignum) */ && argumentNodeValue_ instanceof RubyBignum) {
                    RubyBignum argumentNodeValue_Bignum1 = (RubyBignum) argumentNodeValue_;
                    return function(argumentNodeValue_Bignum1);
                }
                if ((state & 0x08) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_)) {
                    double argumentNodeValue_double2 = RubyTypesGen.asImplicitDouble((state & 0x3000) >>> 12, argumentNodeValue_);
                    return function(argumentNodeValue_double2);
                }
                if ((state & 0x10) != 0 /* is-active function(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return function(argumentNodeValue_);
                }
                // Compiled code must be invalidated before state_ changes, because state_ is
                // compilation-final.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                int implicitSignature;
                if ((implicitSignature = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                    int argumentNodeValueInt_ = RubyTypesGen.asImplicitInteger(implicitSignature, argumentNodeValue);
                    // State bits only accumulate. They are recorded before function runs.
                    state_ = (state |= (implicitSignature << 5 /*implicit-cast int*/  | 1 /*active function(int)*/));
                    return function(argumentNodeValueInt_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                    long argumentNodeValueLong_ = RubyTypesGen.asImplicitLong(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 8 /*implicit-cast long*/  | 2 /*active function(long)*/));
                    return function(argumentNodeValueLong_);
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNodeValueBignum_ = (RubyBignum) argumentNodeValue;
                    state_ = (state |= (4 /*active function(RubyBignum)*/));
                    return function(argumentNodeValueBignum_);
                }
                if ((implicitSignature = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                    double argumentNodeValueDouble_ = RubyTypesGen.asImplicitDouble(implicitSignature, argumentNodeValue);
                    state_ = (state |= (implicitSignature << 12 /*implicit-cast double*/  | 8 /*active function(double)*/));
                    return function(argumentNodeValueDouble_);
                }
                {/* generic function(Object) */
                    state_ = (state |= (16 /*active function(Object)*/));
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x1f) == 0 /* states-not-active ErfcNode.function(int, long, RubyBignum, double, Object) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0x1f /* states-active ErfcNode.function(int, long, RubyBignum, double, Object) */ ) & ((state & 0x1f /* states-active ErfcNode.function(int, long, RubyBignum, double, Object) */ ) - 1) /* more-than-one-bit-active */) != 0) {
                    return NodeCost.POLYMORPHIC;
                } else /* one-bit-active */ {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Rejects values that a typed path covers, so the Object overload sees only the rest.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if (((state & 0x04 /* is-active function(RubyBignum) */ )) == 0 && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
        private static final ErfcNodeFactory ERFC_NODE_FACTORY_INSTANCE = new ErfcNodeFactory();

        private ErfcNodeFactory() {
        }

        @Override
        public Class<MathNodes.ErfcNode> getNodeClass() {
            return MathNodes.ErfcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {
                            RubyNode.class
            });
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {
                            RubyNode[].class
            }));
        }

        @Override
        public MathNodes.ErfcNode createNode(Object... arguments) {
            // Accepts only one argument that is null or a RubyNode[]. Anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MathNodes.ErfcNode> getInstance() {
            return ERFC_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ErfcNode create(RubyNode[] argumentNode) {
            return new ErfcNodeGen(argumentNode);
        }

    }

}
