/*
 * Evaluates one child node and hands its value to the parent's decode overload for MissingValue,
 * Nil, or anything RubyTypesGen can implicitly cast to long. execute checks only the paths already
 * flagged in stateBits. A value matching none of them invalidates compiled code and goes to
 * executeAndSpecialize, which flags the first path that fits or throws
 * UnsupportedSpecializationException.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ReinterpretLongAsDoubleNode.class)
public final class ReinterpretLongAsDoubleNodeGen extends ReinterpretLongAsDoubleNode {

    @Child private FormatNode valueNode;

    /**
     * Bit 0 is MissingValue, bit 1 is Nil and bit 2 is long. Bits 3 to 6 (mask 0b1111000) hold the
     * cast code from specializeImplicitLong, which is reused so later reads apply the same
     * conversion. This field is one bit wider than the int variant's.
     */
    private @CompilationFinal int stateBits;

    private ReinterpretLongAsDoubleNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);

        if ((state & 0b1) != 0 /* is-active MissingValue */ && value instanceof MissingValue) {
            MissingValue valueCasted = (MissingValue) value;
            return decode(valueCasted);
        } else if ((state & 0b10) != 0 /* is-active Nil */ && value instanceof Nil) {
            Nil valueCasted = (Nil) value;
            return decode(valueCasted);
        } else if ((state & 0b100) != 0 /* is-active Long(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, value)) {
            long valueCasted = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, value);
            return decode(valueCasted);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private Object executeAndSpecialize(Object value) {
        int state = stateBits;
        if (value instanceof MissingValue) {
            MissingValue valueCasted = (MissingValue) value;
            this.stateBits = state = state | 0b1 /* add-active MissingValue */;
            return decode(valueCasted);
        } else if (value instanceof Nil) {
            Nil valueCasted = (Nil) value;
            this.stateBits = state = state | 0b10 /* add-active Nil */;
            return decode(valueCasted);
        } else {
            int longCast;
            // specializeImplicitLong returns zero when no implicit long cast fits, which leads to
            // the exception below.
            if ((longCast = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueCasted = RubyTypesGen.asImplicitLong(longCast, value);
                state |= longCast << 3 /* set-active Long(long) */;
                this.stateBits = state = state | 0b100 /* add-active Long(long) */;
                return decode(valueCasted);
            }
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
    }

    @Override
    public NodeCost getCost() {
        int s = stateBits;
        if ((s & 0b111) == 0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else if ((s & 0b111 & (s & 0b111) - 1) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ReinterpretLongAsDoubleNode create(FormatNode value) {
        return new ReinterpretLongAsDoubleNodeGen(value);
    }

}
