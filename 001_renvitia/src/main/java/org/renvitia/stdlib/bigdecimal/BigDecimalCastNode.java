/*
 * Converts an Integer, Float, Bignum or normal BigDecimal to a java.math.BigDecimal through
 * Truffle DSL specializations. The specializations are tried in declaration order. Anything else
 * returns nil, including special BigDecimals such as NaN, the infinities and -0.
 */
package org.renvitia.stdlib.bigdecimal;

import java.math.BigDecimal;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyBaseNode;

/**
 * A number as a java.math.BigDecimal, exactly; nil for a value that is no such number.
 */
public abstract class BigDecimalCastNode extends RubyBaseNode {

    public static BigDecimalCastNode create() {
        return BigDecimalCastNodeGen.create();
    }

    public abstract Object execute(Object value);

    @Specialization
    protected BigDecimal doLong(long value) {
        // valueOf(long) is exact, with scale 0.
        return BigDecimal.valueOf(value);
    }

    @TruffleBoundary
    @Specialization
    protected BigDecimal doDouble(double value) {
        // The double's binary value is kept exactly, so 0.1 becomes a long expansion slightly
        // above 0.1, not 0.1.
        return new BigDecimal(value);
    }

    @TruffleBoundary
    @Specialization
    protected BigDecimal doBignum(RubyBignum value) {
        return new BigDecimal(value.value);
    }

    /**
     * Only normal values carry a finite value to return; NaN, the infinities and -0 fall through
     * to doOther and give nil.
     */
    @Specialization(guards = "isNormal(value)")
    protected BigDecimal doBigDecimal(RubyBigDecimal value) {
        return value.value;
    }

    @Fallback
    protected Object doOther(Object value) {
        return nil;
    }

    protected static boolean isNormal(RubyBigDecimal value) {
        return BigDecimalCoreMethodNode.isNormal(value);
    }

}
