/*
 * Turns width, precision and value children into a call to one of the superclass's format
 * overloads, with the value taken as int, long or RubyBignum. specializationState_ records which
 * of those paths have been seen and which implicit conversions each input needed. execute replays
 * them on later calls, executeAndSpecialize extends them after a miss, and getCost reports how
 * many paths are live.
 */
package org.renvitia.core.format.format;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(FormatIntegerNode.class)
public final class FormatIntegerNodeGen extends FormatIntegerNode {

    @Child private FormatNode widthNode_;
    @Child private FormatNode precisionNode_;
    @Child private FormatNode valueNode_;

    /**
     * The low bits hold three path flags, followed by three-bit conversion codes for width,
     * precision and the int value, and a four-bit long code from bit 12. It is compilation-final
     * and written only in executeAndSpecialize, which runs after invalidation.
     */
    @CompilerDirectives.CompilationFinal private int specializationState_;

    /**
     * Flags arrive as space, zero, plus, minus, then hasFSharp, unlike
     * FormatIntegerBinaryNodeGen's order; all are boolean, so a swapped argument still compiles.
     */
    private FormatIntegerNodeGen(char format, boolean hasSpaceFlag, boolean hasZeroFlag, boolean hasPlusFlag, boolean hasMinusFlag, boolean hasFSharp, FormatNode width, FormatNode precision, FormatNode value) {
        super(format, hasSpaceFlag, hasZeroFlag, hasPlusFlag, hasMinusFlag, hasFSharp);
        this.widthNode_ = width;
        this.precisionNode_ = precision;
        this.valueNode_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = specializationState_;
        // Each child is executed unconditionally, so none may be null; on a miss these values are
        // reused, not recomputed.
        Object widthNodeValue = this.widthNode_.execute(frameValue);
        Object precisionNodeValue = this.precisionNode_.execute(frameValue);
        Object valueNodeValue = this.valueNode_.execute(frameValue);
        // With no path flag set, the nested checks are skipped and the first call always
        // specializes.
        if ((state_ & 0b111) != 0) {
            if (RubyTypesGen.isImplicitInteger((state_ & 0b111000) >>> 3, widthNodeValue)) {
                int width = RubyTypesGen.asImplicitInteger((state_ & 0b111000) >>> 3, widthNodeValue);
                {
                    // Precision is matched against its own recorded code, independent of the
                    // width's, since each sits in a separate field.
                    if (RubyTypesGen.isImplicitInteger((state_ & 0b111000000) >>> 6, precisionNodeValue)) {
                        int precision = RubyTypesGen.asImplicitInteger((state_ & 0b111000000) >>> 6, precisionNodeValue);
                        {
                            if (((state_ & 0b1)) != 0 && RubyTypesGen.isImplicitInteger((state_ & 0b111000000000) >>> 9, valueNodeValue)) {
                                int value = RubyTypesGen.asImplicitInteger((state_ & 0b111000000000) >>> 9, valueNodeValue);
                                return format(width, precision, value);
                            } else if (((state_ & 0b10)) != 0 && RubyTypesGen.isImplicitLong((state_ & 0b111100000000000) >>> 12, valueNodeValue)) {
                                long value = RubyTypesGen.asImplicitLong((state_ & 0b111100000000000) >>> 12, valueNodeValue);
                                return format(width, precision, value);
                            } else if (((state_ & 0b100)) != 0 && (valueNodeValue instanceof RubyBignum)) {
                                RubyBignum value = (RubyBignum) valueNodeValue;
                                return format(width, precision, value);
                            }
                        }
                    }
                }
            }
        }
        // Any unmatched combination ends here; invalidation precedes the state write below so
        // compiled code built on the old state is discarded.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(widthNodeValue, precisionNodeValue, valueNodeValue);
    }

    /**
     * Finds the first workable conversion for each input, width then precision then value, and
     * commits only when all three succeed. Example: a long value arriving after int calls sets
     * 0b10 beside 0b1, so the low bits read 0b011 and getCost turns POLYMORPHIC.
     */
    private byte[] executeAndSpecialize(Object widthNodeValue, Object precisionNodeValue, Object valueNodeValue) {
        int state_ = specializationState_;
        {
            int type0;
            if ((type0 = RubyTypesGen.specializeImplicitInteger(widthNodeValue)) != 0) {
                int width = RubyTypesGen.asImplicitInteger(type0, widthNodeValue);
                {
                    int type1;
                    if ((type1 = RubyTypesGen.specializeImplicitInteger(precisionNodeValue)) != 0) {
                        int precision = RubyTypesGen.asImplicitInteger(type1, precisionNodeValue);
                        {
                            int type2;
                            if ((type2 = RubyTypesGen.specializeImplicitInteger(valueNodeValue)) != 0) {
                                int value = RubyTypesGen.asImplicitInteger(type2, valueNodeValue);
                                // The width and precision codes are OR-ed with any already stored,
                                // so their fields hold the union of codes seen so far.
                                state_ = state_ | type0 << 3 /* set-implicit-active-state:widthNode_ */ | type1 << 6 /* set-implicit-active-state:precisionNode_ */ | type2 << 9 /* set-implicit-active-state:valueNode_ */;
                                state_ = state_ | 0b1;
                                this.specializationState_ = state_;
                                return format(width, precision, value);
                            } else if ((type2 = RubyTypesGen.specializeImplicitLong(valueNodeValue)) != 0) {
                                long value = RubyTypesGen.asImplicitLong(type2, valueNodeValue);
                                state_ = state_ | type0 << 3 /* set-implicit-active-state:widthNode_ */ | type1 << 6 /* set-implicit-active-state:precisionNode_ */ | type2 << 12 /* set-implicit-active-state:valueNode_ */;
                                state_ = state_ | 0b10;
                                this.specializationState_ = state_;
                                return format(width, precision, value);
                            } else if (valueNodeValue instanceof RubyBignum) {
                                RubyBignum value = (RubyBignum) valueNodeValue;
                                // No value field changes here; the 0b100 flag alone marks the
                                // RubyBignum path.
                                state_ = state_ | type0 << 3 /* set-implicit-active-state:widthNode_ */ | type1 << 6 /* set-implicit-active-state:precisionNode_ */;
                                state_ = state_ | 0b100;
                                this.specializationState_ = state_;
                                return format(width, precision, value);
                            }
                        }
                    }
                }
            }
        }
        // The children and their three evaluated values are attached to the exception; no state
        // bit is written on this path.
        throw new UnsupportedSpecializationException(this, new Node[] {this.widthNode_, this.precisionNode_, this.valueNode_}, widthNodeValue, precisionNodeValue, valueNodeValue);
    }

    @Override
    public NodeCost getCost() {
        int state_ = specializationState_;
        if ((state_ & 0b111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Clears the lowest set flag and tests what is left: one flag leaves zero and gives
            // MONOMORPHIC, while two or three leave a bit and give POLYMORPHIC.
            if ((state_ & 0b111 & (state_ & 0b111) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Public entry point; the arguments are forwarded to the private constructor unchanged and in
     * order.
     */
    public static FormatIntegerNode create(char format, boolean hasSpaceFlag, boolean hasZeroFlag, boolean hasPlusFlag, boolean hasMinusFlag, boolean hasFSharp, FormatNode width, FormatNode precision, FormatNode value) {
        return new FormatIntegerNodeGen(format, hasSpaceFlag, hasZeroFlag, hasPlusFlag, hasMinusFlag, hasFSharp, width, precision, value);
    }

}
