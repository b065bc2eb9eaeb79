/*
 * Evaluates one child node and passes its result to the parent's decode overload for that runtime
 * type: MissingValue, Nil, or any value RubyTypesGen can implicitly cast to int. stateBits records
 * which of these three paths have been seen, so execute tests only those. Any other value goes to
 * executeAndSpecialize, which enables the matching path and returns its result, or throws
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

@GeneratedBy(ReinterpretIntegerAsFloatNode.class)
public final class ReinterpretIntegerAsFloatNodeGen extends ReinterpretIntegerAsFloatNode {

    @Child private FormatNode valueNode;

    /**
     * Bit 0 is MissingValue, bit 1 is Nil and bit 2 is int. Bits 3 to 5 keep the nonzero code from
     * specializeImplicitInteger, which is passed back to isImplicitInteger and asImplicitInteger
     * to repeat the same cast. The field is compilation-final, so compiled code must be
     * invalidated before it changes.
     */
    private @CompilationFinal int stateBits;

    private ReinterpretIntegerAsFloatNodeGen(FormatNode value) {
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
        } else if ((state & 0b100) != 0 /* is-active Integer(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
            int valueCasted = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
            return decode(valueCasted);
        }
        // On a miss a new path must be enabled, so compiled code built on the old bits is
        // discarded before stateBits is written.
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
            int integerCast;
            // A zero code means no implicit int cast applies, so the value falls through to the
            // exception.
            if ((integerCast = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                int valueCasted = RubyTypesGen.asImplicitInteger(integerCast, value);
                state |= integerCast << 3 /* set-active Integer(int) */;
                this.stateBits = state = state | 0b100 /* add-active Integer(int) */;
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

    public static ReinterpretIntegerAsFloatNode create(FormatNode value) {
        return new ReinterpretIntegerAsFloatNodeGen(value);
    }

}
