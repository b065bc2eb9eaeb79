/*
 * Evaluates one child format node and hands its result to the matching inherited asUnsigned
 * overload: MissingValue, Nil, Short, an implicit int or an implicit long. It returns whatever
 * that overload gives. state_ keeps one bit per overload seen, plus conversion codes for the two
 * implicit cases. execute tries each active path in a fixed order, and executeAndSpecialize
 * enables the first that fits or throws.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ReinterpretAsUnsignedNode.class)
public final class ReinterpretAsUnsignedNodeGen extends ReinterpretAsUnsignedNode {

    @Node.Child private FormatNode value_;
    /**
     * Bits 0 to 4 enable MissingValue, Nil, Short, implicit int and implicit long, in that order.
     * Bits 5 to 7 hold the int conversion code, and bits 8 to 11 hold the long one.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private ReinterpretAsUnsignedNodeGen(FormatNode value) {
        this.value_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object value1 = value_.execute(frameValue);
        if ((state & 0b1) != 0 && value1 instanceof MissingValue) {
            MissingValue value = (MissingValue) value1;
            return asUnsigned(value);
        } else if ((state & 0b10) != 0 && value1 instanceof Nil) {
            Nil value = (Nil) value1;
            return asUnsigned(value);
        } else if ((state & 0b100) != 0 && value1 instanceof Short) {
            short value = (short) value1;
            return asUnsigned(value);
        } else if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitInteger(state >>> 5 & 0b111, value1)) {
            int value = RubyTypesGen.asImplicitInteger(state >>> 5 & 0b111, value1);
            return asUnsigned(value);
        } else if ((state & 0b10000) != 0 && RubyTypesGen.isImplicitLong(state >>> 8 & 0b1111, value1)) {
            long value = RubyTypesGen.asImplicitLong(state >>> 8 & 0b1111, value1);
            return asUnsigned(value);
        } else {
            // Also reached when a matching type arrives whose path bit has not yet been set.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value1);
        }
    }

    private Object executeAndSpecialize(Object value1) {
        int state = state_;
        if (value1 instanceof MissingValue) {
            MissingValue value = (MissingValue) value1;
            this.state_ = state = state | 0b1;
            return asUnsigned(value);
        } else if (value1 instanceof Nil) {
            Nil value = (Nil) value1;
            this.state_ = state = state | 0b10;
            return asUnsigned(value);
        } else if (value1 instanceof Short) {
            short value = (short) value1;
            this.state_ = state = state | 0b100;
            return asUnsigned(value);
        }
        int type = 0;
        // The implicit int conversion is tried before the implicit long one, so a value accepted
        // by both enables only the int path.
        if ((type = RubyTypesGen.specializeImplicitInteger(value1)) != 0) {
            int value = RubyTypesGen.asImplicitInteger(type, value1);
            // Example: int code 1 gives 1 << 5 = 32, and adding bit 3 makes state 40. execute then
            // reads 40 >>> 5 & 0b111 = 1.
            state = state | type << 5;
            this.state_ = state = state | 0b1000;
            return asUnsigned(value);
        }
        if ((type = RubyTypesGen.specializeImplicitLong(value1)) != 0) {
            long value = RubyTypesGen.asImplicitLong(type, value1);
            // The long code sits above the int code's three bits, so the two codes never overlap.
            state = state | type << 8;
            this.state_ = state = state | 0b10000;
            return asUnsigned(value);
        }
        // None of the five cases matched, so no bits are set.
        throw new UnsupportedSpecializationException(this, new Node[] {value_}, value1);
    }

    public NodeCost getCost() {
        int state = state_;
        // The mask 0b11111 drops the code bits, so state 40 counts as one path (8) and the node
        // reports MONOMORPHIC.
        if ((state & 0b11111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ReinterpretAsUnsignedNode create(FormatNode value) {
        return new ReinterpretAsUnsignedNodeGen(value);
    }

}
