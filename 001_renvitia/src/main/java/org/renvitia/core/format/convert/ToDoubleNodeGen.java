package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ToDoubleNode.class)
public final class ToDoubleNodeGen extends ToDoubleNode {

    @Child private FormatNode valueNode;

    /**
     * Bits 0, 1 and 2 flag the int, long and double paths. The cast codes sit above them: int in
     * bits 3 to 5, long in bits 6 to 9 and double in bits 10 and 11. Each code is shifted back
     * down with the same mask before the cast is repeated.
     */
    private @CompilationFinal int stateBits;

    private ToDoubleNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public double executeToDouble(VirtualFrame frameValue, Object value) {
        int state = stateBits;
        if ((state & 0b1) != 0 /* is-active toDouble(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
            int valueCasted = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
            return toDouble(valueCasted);
        } else if ((state & 0b10) != 0 /* is-active toDouble(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, value)) {
            long valueCasted = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, value);
            return toDouble(valueCasted);
        } else if ((state & 0b100) != 0 /* is-active toDouble(double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, value)) {
            double valueCasted = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, value);
            return toDouble(valueCasted);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        // Unlike executeToDouble, this entry point evaluates its own child before dispatching.
        Object value = valueNode.execute(frameValue);

        if ((state & 0b1) != 0 /* is-active toDouble(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
            int valueCasted = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
            return toDouble(valueCasted);
        } else if ((state & 0b10) != 0 /* is-active toDouble(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, value)) {
            long valueCasted = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, value);
            return toDouble(valueCasted);
        } else if ((state & 0b100) != 0 /* is-active toDouble(double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, value)) {
            double valueCasted = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, value);
            return toDouble(valueCasted);
        }
        // When no enabled path fits, compiled code is discarded before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private double executeAndSpecialize(Object value) {
        int state = stateBits;
        int integerCast;
        // Casts are tried in the order int, long, double, and only the first that returns a
        // nonzero code is enabled. A value that both the int and the long cast accept therefore
        // turns on only the int path.
        if ((integerCast = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
            int valueCasted = RubyTypesGen.asImplicitInteger(integerCast, value);
            state |= integerCast << 3 /* set-active toDouble(int) */;
            this.stateBits = state = state | 0b1 /* add-active toDouble(int) */;
            return toDouble(valueCasted);
        } else {
            int longCast;
            if ((longCast = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueCasted = RubyTypesGen.asImplicitLong(longCast, value);
                state |= longCast << 6 /* set-active toDouble(long) */;
                this.stateBits = state = state | 0b10 /* add-active toDouble(long) */;
                return toDouble(valueCasted);
            } else {
                int doubleCast;
                if ((doubleCast = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
                    double valueCasted = RubyTypesGen.asImplicitDouble(doubleCast, value);
                    // The double code is shifted by 10, above the four long bits that start at 6.
                    state |= doubleCast << 10 /* set-active toDouble(double) */;
                    this.stateBits = state = state | 0b100 /* add-active toDouble(double) */;
                    return toDouble(valueCasted);
                }
            }
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
    }

    @Override
    public NodeCost getCost() {
        int s = stateBits;
        // The cast codes are masked off, so only the three path flags decide the cost.
        if ((s & 0b111) == 0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else if ((s & 0b111 & (s & 0b111) - 1) == 0 /* is-single-active  */) {
            return NodeCost.MONOMORPHIC;
        }
        return NodeCost.POLYMORPHIC;
    }

    public static ToDoubleNode create(FormatNode value) {
        return new ToDoubleNodeGen(value);
    }

}
