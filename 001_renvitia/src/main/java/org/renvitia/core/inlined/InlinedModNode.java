/*
 * Computes Ruby's % inline for two Integers or two Floats while the integer and float modulo
 * assumptions hold. A zero divisor, or any other pair of operand types, goes to fallback, which
 * rewrites the node into a real call.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.numeric.FloatNodes;
import org.renvitia.RubyLanguage;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * Inline % for Integer and Float operands: the result takes the sign of the divisor, as Ruby's modulo does.
 */
public abstract class InlinedModNode extends BinaryInlinedOperationNode {

    public InlinedModNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters,
                language.coreMethodAssumptions.integerModAssumption,
                language.coreMethodAssumptions.floatModAssumption);
    }

    @Specialization(guards = "b != 0", assumptions = "assumptions")
    protected Object intMod(int a, int b) {
        // floorMod takes the sign of the divisor: floorMod(-7, 3) is 2 and floorMod(7, -3) is -2.
        // An int result always fits, so it needs no normalize.
        return Math.floorMod(a, b);
    }

    @Specialization(guards = "b != 0", assumptions = "assumptions")
    protected Object longMod(long a, long b) {
        return normalize(Math.floorMod(a, b));
    }

    /**
     * In Java, -0.0 == 0.0 is true, so a negative zero divisor also fails this guard and goes to
     * fallback.
     */
    @Specialization(guards = "b != 0.0", assumptions = "assumptions")
    protected Object floatMod(double a, double b,
            @Cached FloatNodes.ModNode modNode) {
        return modNode.executeMod(a, b);
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object a, Object b) {
        return rewriteAndCall(frame, a, b);
    }
}
