/*
 * Evaluates its child, accepts any value RubyTypesGen can implicitly cast to double, and narrows
 * it through toFloat. There is one path, so stateBits only records whether it is enabled and which
 * cast code to repeat. Values with no implicit double cast raise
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
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(ToFloatNode.class)
public final class ToFloatNodeGen extends ToFloatNode {

    @Child private FormatNode valueNode;

    /**
     * Bit 0 marks the double path as enabled. Bits 1 and 2 hold the code from
     * specializeImplicitDouble.
     */
    private @CompilationFinal int stateBits;

    private ToFloatNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);

        // A value that needs a different double cast than the recorded one fails here and is
        // specialized again.
        if ((state & 0b1) != 0 /* is-active toFloat(double) */ && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, value)) {
            double valueCasted = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, value);
            return toFloat(valueCasted);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private float executeAndSpecialize(Object value) {
        int state = stateBits;
        int doubleCast;
        if ((doubleCast = RubyTypesGen.specializeImplicitDouble(value)) != 0) {
            double valueCasted = RubyTypesGen.asImplicitDouble(doubleCast, value);
            // The new code is ORed into bits 1 and 2, next to any code already set.
            state |= doubleCast << 1 /* set-active toFloat(double) */;
            this.stateBits = state = state | 0b1 /* add-active toFloat(double) */;
            return toFloat(valueCasted);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.valueNode}, value);
    }

    @Override
    public NodeCost getCost() {
        int s = stateBits;
        // There is only one path, so the cost is either uninitialized or monomorphic, never
        // polymorphic.
        if ((s & 0b1) == 0 /* only-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static ToFloatNode create(FormatNode value) {
        return new ToFloatNodeGen(value);
    }

}
