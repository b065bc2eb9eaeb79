/*
 * Sends one value to one of four operations inherited from FixnumLowerNode: lower for an int,
 * lower for a long that canLower accepts, lowerFails for a long that canLower rejects, and
 * passThrough for a value that is neither int nor long. stateBits records which of these cases
 * have been seen. execute and executeLower test only the recorded cases. On a miss they leave
 * compiled code and call executeAndSpecialize, which chooses a case, records it and returns its
 * result. getCost derives the node's cost from how many cases are recorded.
 */
package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(FixnumLowerNode.class)
public final class FixnumLowerNodeGen extends FixnumLowerNode {

    /**
     * Child that computes the operand for execute; executeLower skips it and takes the operand as
     * an argument.
     */
    @Child private RubyNode valueNode;
    // Bits 0-3: active specializations; bits 4-6: implicit int cast; bits 7-10: implicit long cast.
    @CompilerDirectives.CompilationFinal private int stateBits;

    private FixnumLowerNodeGen(RubyNode value) {
        this.valueNode = value;
    }

    @Override
    public Object executeLower(Object value0) {
        {
            int state = stateBits;
            // The int case is tested first, and bits 4-6 select how asImplicitInteger converts the
            // value.
            if ((state & 0b1) != 0 && RubyTypesGen.isImplicitInteger(state >>> 4 & 0b111, value0)) {
                int value0_ = RubyTypesGen.asImplicitInteger(state >>> 4 & 0b111, value0);
                return lower(value0_);
            }
            // Mask 0b110 covers both long cases, so the long conversion is done once and shared by
            // both.
            if ((state & 0b110) != 0) {
                if (RubyTypesGen.isImplicitLong(state >>> 7 & 0b1111, value0)) {
                    long value1_ = RubyTypesGen.asImplicitLong(state >>> 7 & 0b1111, value0);
                    if ((state & 0b10) != 0) {
                        if (canLower(value1_)) {
                            return lower(value1_);
                        }
                    }
                    if ((state & 0b100) != 0) {
                        if (!canLower(value1_)) {
                            return lowerFails(value1_);
                        }
                    }
                }
            }
            // Excluding int and long keeps passThrough from overlapping the numeric cases.
            if ((state & 0b1000) != 0 && !(RubyGuards.isInteger(value0)) && !(RubyGuards.isLong(value0))) {
                return passThrough(value0);
            }
        }
        // Reached when no recorded case fits, including every first call while stateBits is still
        // 0.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value0);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        int state = stateBits;
        Object value0 = valueNode.execute(frame);
        if ((state & 0b1) != 0 && RubyTypesGen.isImplicitInteger(state >>> 4 & 0b111, value0)) {
            int value0_ = RubyTypesGen.asImplicitInteger(state >>> 4 & 0b111, value0);
            return lower(value0_);
        }
        if ((state & 0b110) != 0) {
            if (RubyTypesGen.isImplicitLong(state >>> 7 & 0b1111, value0)) {
                long value1_ = RubyTypesGen.asImplicitLong(state >>> 7 & 0b1111, value0);
                if ((state & 0b10) != 0) {
                    if (canLower(value1_)) {
                        return lower(value1_);
                    }
                }
                if ((state & 0b100) != 0) {
                    if (!canLower(value1_)) {
                        return lowerFails(value1_);
                    }
                }
            }
        }
        if ((state & 0b1000) != 0 && !(RubyGuards.isInteger(value0)) && !(RubyGuards.isLong(value0))) {
            return passThrough(value0);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value0);
    }

    private Object executeAndSpecialize(Object value0) {
        int state = stateBits;
        int specializeImplicitInteger;
        if ((specializeImplicitInteger = RubyTypesGen.specializeImplicitInteger(value0)) != 0) {
            int value0_ = RubyTypesGen.asImplicitInteger(specializeImplicitInteger, value0);
            // For example, if specializeImplicitInteger returned 1, state would gain 1 << 4 =
            // 0x10, and adding bit 0 would give 0x11.
            state |= specializeImplicitInteger << 4;
            stateBits = state |= 0b1;
            return lower(value0_);
        }
        int specializeImplicitLong;
        if ((specializeImplicitLong = RubyTypesGen.specializeImplicitLong(value0)) != 0) {
            long value1_ = RubyTypesGen.asImplicitLong(specializeImplicitLong, value0);
            // The guards at this line and at the next if are complements, so a value converted to
            // long always ends in one of the two branches.
            if (canLower(value1_)) {
                state |= specializeImplicitLong << 7;
                stateBits = state |= 0b10;
                return lower(value1_);
            }
            if (!canLower(value1_)) {
                state |= specializeImplicitLong << 7;
                stateBits = state |= 0b100;
                return lowerFails(value1_);
            }
        }
        if (!(RubyGuards.isInteger(value0)) && !(RubyGuards.isLong(value0))) {
            stateBits = state |= 0b1000;
            return passThrough(value0);
        }
        // Thrown only when the value matches no case; it names the child node and the offending
        // value.
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value0);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b1111) == 0) {
            return NodeCost.UNINITIALIZED;
        }
        // x & (x - 1) clears the lowest set bit, so a zero result means exactly one case bit is
        // set. For example, 0b0110 & 0b0101 = 0b0100, which is nonzero, so that state is
        // POLYMORPHIC.
        if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static FixnumLowerNode create(RubyNode value) {
        return new FixnumLowerNodeGen(value);
    }

}
