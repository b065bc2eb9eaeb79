/*
 * Evaluates width, precision and value child nodes and hands them to the superclass's format
 * overloads, picking an int, long or RubyBignum path for the value. execute tries only the paths
 * already recorded in specializationState_. A miss drops to the interpreter, where
 * executeAndSpecialize picks a path, ORs its flag and implicit-conversion codes into that int, and
 * formats. getCost reads the same bits, so all three methods share one bit layout.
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

@GeneratedBy(FormatIntegerBinaryNode.class)
public final class FormatIntegerBinaryNodeGen extends FormatIntegerBinaryNode {

    @Child private FormatNode widthNode_;
    @Child private FormatNode precisionNode_;
    @Child private FormatNode valueNode_;

    /**
     * Bits 0-2 flag the int, long and RubyBignum paths. Bits 3-5 hold the width's implicit-integer
     * code, 6-8 the precision's, 9-11 the value's int code and 12-15 its long code. It starts at
     * 0, meaning no path has been chosen.
     */
    @CompilerDirectives.CompilationFinal private int specializationState_;

    private FormatIntegerBinaryNodeGen(char format, boolean hasPlusFlag, boolean useAlternativeFormat, boolean hasMinusFlag, boolean hasSpaceFlag, boolean hasZeroFlag, FormatNode width, FormatNode precision, FormatNode value) {
        super(format, hasPlusFlag, useAlternativeFormat, hasMinusFlag, hasSpaceFlag, hasZeroFlag);
        this.widthNode_ = width;
        this.precisionNode_ = precision;
        this.valueNode_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = specializationState_;
        // All children run before any type test, so their effects happen once even on a miss; the
        // computed values are passed to executeAndSpecialize rather than evaluated again.
        Object widthNodeValue = this.widthNode_.execute(frameValue);
        Object precisionNodeValue = this.precisionNode_.execute(frameValue);
        Object valueNodeValue = this.valueNode_.execute(frameValue);
        if ((state_ & 0b111) != 0) {
            // A width whose kind was not seen before misses here even when a value path is already
            // active.
            if (RubyTypesGen.isImplicitInteger((state_ & 0b111000) >>> 3, widthNodeValue)) {
                int width = RubyTypesGen.asImplicitInteger((state_ & 0b111000) >>> 3, widthNodeValue);
                {
                    if (RubyTypesGen.isImplicitInteger((state_ & 0b111000000) >>> 6, precisionNodeValue)) {
                        int precision = RubyTypesGen.asImplicitInteger((state_ & 0b111000000) >>> 6, precisionNodeValue);
                        {
                            // Paths are tried int, then long, then RubyBignum, the same order
                            // executeAndSpecialize picks them in.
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
        // Compiled code is thrown away before the state changes, so the widened state is what gets
        // compiled next.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(widthNodeValue, precisionNodeValue, valueNodeValue);
    }

    /**
     * Bits are only ever OR-ed in, never cleared, so earlier paths stay active. Example, if each
     * specialize call returned 1: an int width, precision and value give 1<<3 | 1<<6 | 1<<9 | 1 =
     * 585.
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
                                // The RubyBignum path stores no value code, since instanceof alone
                                // matches it.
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
        // Reached when width or precision has no implicit int conversion or the value is none of
        // the three kinds; the state is left as it was.
        throw new UnsupportedSpecializationException(this, new Node[] {this.widthNode_, this.precisionNode_, this.valueNode_}, widthNodeValue, precisionNodeValue, valueNodeValue);
    }

    @Override
    public NodeCost getCost() {
        int state_ = specializationState_;
        if ((state_ & 0b111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is zero only when x has a single bit set: 0b100 & 0b011 = 0 gives
            // MONOMORPHIC, while 0b011 & 0b010 = 0b010 gives POLYMORPHIC.
            if ((state_ & 0b111 & (state_ & 0b111) - 1) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * This is the only way to build the node, as the constructor is private; the flags follow the
     * superclass's order.
     */
    public static FormatIntegerBinaryNode create(char format, boolean hasPlusFlag, boolean useAlternativeFormat, boolean hasMinusFlag, boolean hasSpaceFlag, boolean hasZeroFlag, FormatNode width, FormatNode precision, FormatNode value) {
        return new FormatIntegerBinaryNodeGen(format, hasPlusFlag, useAlternativeFormat, hasMinusFlag, hasSpaceFlag, hasZeroFlag, width, precision, value);
    }

}
