package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * One factory per node class. Each builds the node from a single RubyNode[] of children.
     */
    @GeneratedBy(CExtNodes.IntegerBytesNode.class)
    public static final class IntegerBytesNodeFactory implements NodeFactory<CExtNodes.IntegerBytesNode> {

        /**
         * One shared instance, returned by getInstance. The constructor is private, so no other
         * instance exists.
         */
        private static final IntegerBytesNodeFactory INTEGER_BYTES_NODE_FACTORY_INSTANCE = new IntegerBytesNodeFactory();

        @GeneratedBy(CExtNodes.IntegerBytesNode.class)
        public static final class IntegerBytesNodeGen extends CExtNodes.IntegerBytesNode {

            @Node.Child
            private RubyNode arguments0_;
            @Node.Child
            private RubyNode arguments1_;
            @Node.Child
            private RubyNode arguments2_;
            @Node.Child
            private RubyNode arguments3_;
            @Node.Child
            private RubyNode arguments4_;
            @Node.Child
            private RubyNode arguments5_;
            /*
             * Bits 0-2: active specializations (int, long, RubyBignum first argument).
             * Bits 3-5: implicit int cast of argument 0; bits 6-8 and 9-11: implicit int casts
             * of arguments 1 and 2; bits 12-15: implicit long cast of argument 0.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            /**
             * A null or shorter array leaves the remaining children null. execute evaluates every
             * child, so all six must be present before it runs.
             */
            private IntegerBytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
                this.arguments5_ = arguments != null && 5 < arguments.length ? arguments[5] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                // All six children are evaluated, in order, before any type check. Each child runs
                // exactly once per call, whichever path is then taken.
                final Object argument0Value_ = arguments0_.execute(frameValue);
                final Object argument1Value_ = arguments1_.execute(frameValue);
                final Object argument2Value_ = arguments2_.execute(frameValue);
                final Object argument3Value_ = arguments3_.execute(frameValue);
                final Object argument4Value_ = arguments4_.execute(frameValue);
                final Object argument5Value_ = arguments5_.execute(frameValue);
                // All three specializations share the same checks on arguments 1 to 5. They are
                // tested once here, and the cast bits for arguments 1 and 2 are shared. If any of
                // these checks fails, argument 0 is never examined on this path.
                if ((state & 0b111) != 0 /* is-active bytes(int, int, int, boolean, boolean, boolean) || bytes(long, int, int, boolean, boolean, boolean) || bytes(RubyBignum, int, int, boolean, boolean, boolean) */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, argument1Value_)
                        && RubyTypesGen.isImplicitInteger((state & 0b111000000000) >>> 9, argument2Value_)
                        && argument3Value_ instanceof Boolean
                        && argument4Value_ instanceof Boolean
                        && argument5Value_ instanceof Boolean) {
                    int argument1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, argument1Value_);
                    int argument2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000000) >>> 9, argument2Value_);
                    boolean argument3Value__ = (boolean) argument3Value_;
                    boolean argument4Value__ = (boolean) argument4Value_;
                    boolean argument5Value__ = (boolean) argument5Value_;
                    // The order is int, then long, then RubyBignum, the same order
                    // executeAndSpecialize uses. A value accepted by more than one active form is
                    // handled by the earliest one.
                    if ((state & 0b1) != 0 /* is-active bytes(int, int, int, boolean, boolean, boolean) */   && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument0Value_)) {
                        int argument0Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument0Value_);
                        return bytes(argument0Value__, argument1Value__, argument2Value__, argument3Value__, argument4Value__, argument5Value__);
                        }
                    if ((state & 0b10) != 0 /* is-active bytes(long, int, int, boolean, boolean, boolean) */   && RubyTypesGen.isImplicitLong((state & 0b1111000000000000) >>> 12, argument0Value_)) {
                        long argument0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000000) >>> 12, argument0Value_);
                        return bytes(argument0Value__, argument1Value__, argument2Value__, argument3Value__, argument4Value__, argument5Value__);
                        }
                    if ((state & 0b100) != 0 /* is-active bytes(RubyBignum, int, int, boolean, boolean, boolean) */   && argument0Value_ instanceof RubyBignum) {
                        RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                        return bytes(argument0Value__, argument1Value__, argument2Value__, argument3Value__, argument4Value__, argument5Value__);
                        }
                    }
                // state_ is compilation-final, so compiled code must be dropped before the
                // specializing path writes it. Otherwise compiled code would keep dispatching on
                // the old bits. The argument values already computed are passed along, so no child
                // runs twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
            }

            /**
             * The declared result is RubyArray. Every successful branch returns the result of one
             * bytes overload.
             */
            private RubyArray executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value, Object argument3Value, Object argument4Value, Object argument5Value) {
                // New bits are only ORed into the current state, so specializations and cast bits
                // collect across calls and are never cleared. Nothing is written back unless a
                // specialization matches.
                int updatedState_ = state_;
                int intCast1;
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(argument1Value)) != 0) {
                    int argument1Value_ = RubyTypesGen.asImplicitInteger(intCast1, argument1Value);
                    int intCast2;
                    if ((intCast2 = RubyTypesGen.specializeImplicitInteger(argument2Value)) != 0) {
                        int argument2Value_ = RubyTypesGen.asImplicitInteger(intCast2, argument2Value);
                        if (argument3Value instanceof Boolean) {
                            boolean argument3Value_ = (boolean) argument3Value;
                            if (argument4Value instanceof Boolean) {
                                boolean argument4Value_ = (boolean) argument4Value;
                                if (argument5Value instanceof Boolean) {
                                    boolean argument5Value_ = (boolean) argument5Value;
                                    int intCast0;
                                    // The int cast is tried before the long cast. A value that
                                    // fits the int specialization therefore never activates the
                                    // long one on this call.
                                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                                        int argument0Value_ = RubyTypesGen.asImplicitInteger(intCast0, argument0Value);
                                        // Worked example: when all three cast codes are 1, the
                                        // state becomes 1 | 1<<3 | 1<<6 | 1<<9 = 585
                                        // (0b1001001001). A later call that needs a different cast
                                        // code for the same argument ORs in a second bit rather
                                        // than replacing the first.
                                        updatedState_ |= intCast0 << 3;
                                        updatedState_ |= intCast1 << 6;
                                        updatedState_ |= intCast2 << 9;
                                        updatedState_ |= 1 /* add-active bytes(int, int, int, boolean, boolean, boolean) */;
                                        state_ = updatedState_;
                                        return bytes(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
                                    }
                                    int longCast0;
                                    // This runs only when argument 0 has no implicit int cast. Its
                                    // cast code occupies bits 12-15, so a code may use up to four
                                    // bits.
                                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                                        long argument0Value_ = RubyTypesGen.asImplicitLong(longCast0, argument0Value);
                                        updatedState_ |= longCast0 << 12;
                                        updatedState_ |= intCast1 << 6;
                                        updatedState_ |= intCast2 << 9;
                                        updatedState_ |= 0b10 /* add-active bytes(long, int, int, boolean, boolean, boolean) */;
                                        state_ = updatedState_;
                                        return bytes(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
                                    }
                                    // A RubyBignum first argument needs no cast, so only the
                                    // shared casts of arguments 1 and 2 are recorded.
                                    if (argument0Value instanceof RubyBignum) {
                                        RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                                        updatedState_ |= intCast1 << 6;
                                        updatedState_ |= intCast2 << 9;
                                        updatedState_ |= 0b100 /* add-active bytes(RubyBignum, int, int, boolean, boolean, boolean) */;
                                        state_ = updatedState_;
                                        return bytes(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached when any of arguments 1 to 5 fails its check, or when argument 0
                // matches none of the three forms. state_ is left unchanged, so the next call
                // specializes again from the same bits.
                throw new UnsupportedSpecializationException(this, new Node[] { arguments0_, arguments1_, arguments2_, arguments3_, arguments4_, arguments5_}, argument0Value, argument1Value, argument2Value, argument3Value, argument4Value, argument5Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0-2 count here; the cast bits do not affect the cost. No active bit
                // means uninitialized, one means monomorphic, and two or three mean polymorphic.
                if ((state & 0b111) == 0 /* is-uninitialized bytes(int, int, int, boolean, boolean, boolean) || bytes(long, int, int, boolean, boolean, boolean) || bytes(RubyBignum, int, int, boolean, boolean, boolean) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (Integer.bitCount(state & 0b111) == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private IntegerBytesNodeFactory() {
        }

        @Override
        public Class<CExtNodes.IntegerBytesNode> getNodeClass() {
            return CExtNodes.IntegerBytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Six RubyNode children, matching the six fields evaluated by execute.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // A single constructor form, taking the RubyNode[] children array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.IntegerBytesNode createNode(Object... arguments) {
            // Exactly one argument is accepted: the children array or null. A null is passed
            // through to the constructor and leaves every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.IntegerBytesNode> getInstance() {
            return INTEGER_BYTES_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.IntegerBytesNode create(RubyNode[] arguments) {
            return new IntegerBytesNodeGen(arguments);
        }

    }

    @GeneratedBy(CExtNodes.BignumAbsBitLengthNode.class)
    public static final class BignumAbsBitLengthNodeFactory implements NodeFactory<CExtNodes.BignumAbsBitLengthNode> {

        private static final BignumAbsBitLengthNodeFactory BIGNUM_ABS_BIT_LENGTH_NODE_FACTORY_INSTANCE = new BignumAbsBitLengthNodeFactory();

        @GeneratedBy(CExtNodes.BignumAbsBitLengthNode.class)
        public static final class BignumAbsBitLengthNodeGen extends CExtNodes.BignumAbsBitLengthNode {

            @Node.Child
            private RubyNode arguments0_;
            /* Bits 0-2: active specializations; bits 3-5: implicit int cast; bits 6-9: implicit long cast. */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private BignumAbsBitLengthNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                final Object argument0Value_ = arguments0_.execute(frameValue);
                // Checked in int, long, RubyBignum order. A specialization is used only if its bit
                // is set and its recorded cast accepts the value.
                if ((state & 0b1) != 0 /* is-active bitLength(int) */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument0Value_)) {
                    int argument0Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b10) != 0 /* is-active bitLength(long) */
                        && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, argument0Value_)) {
                    long argument0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b100) != 0 /* is-active bitLength(RubyBignum) */
                        && argument0Value_ instanceof RubyBignum) {
                    RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                    return bitLength(argument0Value__);
                }
                // state_ is compilation-final, so compiled code is invalidated before
                // executeAndSpecialize writes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Because of the else-if chain, at most one specialization bit is added per call. The
             * int result is boxed when returned through execute.
             */
            private int executeAndSpecialize(Object argument0Value) {
                int updatedState_ = state_;
                int intCast0;
                int longCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                    int argument0Value_ = RubyTypesGen.asImplicitInteger(intCast0, argument0Value);
                    updatedState_ |= intCast0 << 3;
                    updatedState_ |= 1 /* add-active bitLength(int) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if ((longCast0 = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    long argument0Value_ = RubyTypesGen.asImplicitLong(longCast0, argument0Value);
                    // Worked example: a long cast code of 0b10 gives 0b10 | 0b10<<6 = 0b10000010
                    // (130).
                    updatedState_ |= longCast0 << 6;
                    updatedState_ |= 0b10 /* add-active bitLength(long) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if (argument0Value instanceof RubyBignum) {
                    RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                    updatedState_ |= 0b100 /* add-active bitLength(RubyBignum) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else {
                    // No bits are written on this path, so a later call with a supported value
                    // still specializes normally.
                    throw new UnsupportedSpecializationException(this, new Node[] { arguments0_}, argument0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0-2 decide the cost; cast bits are ignored.
                if ((state & 0b111) == 0 /* is-uninitialized bitLength(int) || bitLength(long) || bitLength(RubyBignum) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (Integer.bitCount(state & 0b111 /* is-any-active bitLength(int) || bitLength(long) || bitLength(RubyBignum) */) == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private BignumAbsBitLengthNodeFactory() {
        }

        @Override
        public Class<CExtNodes.BignumAbsBitLengthNode> getNodeClass() {
            return CExtNodes.BignumAbsBitLengthNode.class;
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
        public CExtNodes.BignumAbsBitLengthNode createNode(Object... arguments) {
            // Exactly one argument, either the children array or null. A null leaves the single
            // child null, and execute needs it present.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.BignumAbsBitLengthNode> getInstance() {
            return BIGNUM_ABS_BIT_LENGTH_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.BignumAbsBitLengthNode create(RubyNode[] arguments) {
            return new BignumAbsBitLengthNodeGen(arguments);
        }

    }

    @GeneratedBy(CExtNodes.Bignum2sCompBitLengthNode.class)
    public static final class Bignum2sCompBitLengthNodeFactory implements NodeFactory<CExtNodes.Bignum2sCompBitLengthNode> {

        private static final Bignum2sCompBitLengthNodeFactory BIGNUM2S_COMP_BIT_LENGTH_NODE_FACTORY_INSTANCE = new Bignum2sCompBitLengthNodeFactory();

        @GeneratedBy(CExtNodes.Bignum2sCompBitLengthNode.class)
        public static final class Bignum2sCompBitLengthNodeGen extends CExtNodes.Bignum2sCompBitLengthNode {

            @Node.Child
            private RubyNode arguments0_;
            /* Bits 0-2: active specializations; bits 3-5: implicit int cast; bits 6-9: implicit long cast. */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private Bignum2sCompBitLengthNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                final Object argument0Value_ = arguments0_.execute(frameValue);
                // The bit layout matches BignumAbsBitLengthNodeGen: bits 0-2 mark active forms,
                // bits 3-5 hold the int cast and bits 6-9 the long cast. Forms are tried in int,
                // long, RubyBignum order.
                if ((state & 0b1) != 0 /* is-active bitLength(int) */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument0Value_)) {
                    int argument0Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b10) != 0 /* is-active bitLength(long) */
                        && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, argument0Value_)) {
                    long argument0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b100) != 0 /* is-active bitLength(RubyBignum) */
                        && argument0Value_ instanceof RubyBignum) {
                    RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                    return bitLength(argument0Value__);
                }
                // The write to compilation-final state_ in executeAndSpecialize requires
                // invalidating compiled code first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The else-if chain adds at most one specialization per call. Bits set by earlier
             * calls are kept.
             */
            private int executeAndSpecialize(Object argument0Value) {
                int updatedState_ = state_;
                int intCast0;
                int longCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                    int argument0Value_ = RubyTypesGen.asImplicitInteger(intCast0, argument0Value);
                    updatedState_ |= intCast0 << 3;
                    updatedState_ |= 1 /* add-active bitLength(int) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if ((longCast0 = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    long argument0Value_ = RubyTypesGen.asImplicitLong(longCast0, argument0Value);
                    updatedState_ |= longCast0 << 6;
                    updatedState_ |= 0b10 /* add-active bitLength(long) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if (argument0Value instanceof RubyBignum) {
                    RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                    updatedState_ |= 0b100 /* add-active bitLength(RubyBignum) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else {
                    // state_ is untouched when no form matches.
                    throw new UnsupportedSpecializationException(this, new Node[] { arguments0_}, argument0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // An uninitialized node has no bits among 0-2 set. One set bit means monomorphic;
                // more than one means polymorphic.
                if ((state & 0b111) == 0 /* is-uninitialized bitLength(int) || bitLength(long) || bitLength(RubyBignum) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (Integer.bitCount(state & 0b111 /* is-any-active bitLength(int) || bitLength(long) || bitLength(RubyBignum) */) == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private Bignum2sCompBitLengthNodeFactory() {
        }

        @Override
        public Class<CExtNodes.Bignum2sCompBitLengthNode> getNodeClass() {
            return CExtNodes.Bignum2sCompBitLengthNode.class;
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
        public CExtNodes.Bignum2sCompBitLengthNode createNode(Object... arguments) {
            // Exactly one argument, either the children array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.Bignum2sCompBitLengthNode> getInstance() {
            return BIGNUM2S_COMP_BIT_LENGTH_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.Bignum2sCompBitLengthNode create(RubyNode[] arguments) {
            return new Bignum2sCompBitLengthNodeGen(arguments);
        }

    }
}
