/*
 * Turns the signed value a decoder read back into the non-negative Integer with the same bits.
 * Each width adds its own power of two to negative values. Markers for missing values and nil pass
 * through unchanged.
 */
package org.renvitia.core.format.convert;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.language.Nil;

/**
 * Reads a signed short, int or long as the unsigned Integer with the same bits.
 */
@NodeChild("value")
public abstract class ReinterpretAsUnsignedNode extends FormatNode {

    /**
     * This is 2^64, the value added to a negative long to get its unsigned value.
     */
    private static final BigInteger TWO_TO_THE_64 = BigInteger.ONE.shiftLeft(64);

    @Specialization
    protected MissingValue asUnsigned(MissingValue missingValue) {
        return missingValue;
    }

    @Specialization
    protected Object asUnsigned(Nil nil) {
        return nil;
    }

    @Specialization
    protected int asUnsigned(short value) {
        // For example, the short -1 becomes 65535.
        return value & 0xffff;
    }

    @Specialization
    protected Object asUnsigned(int value) {
        if (value >= 0) {
            return value;
        }
        // The long mask yields a long, so the int -1 becomes 4294967295L.
        return value & 0xffffffffL;
    }

    @Specialization
    protected Object asUnsigned(long value) {
        if (value >= 0) {
            // A value that fits an int comes back as an Integer, and a larger one as a Long. The
            // casts to Object keep the ternary from widening both branches to long.
            return (int) value == value ? (Object) (int) value : (Object) value;
        }
        return asUnsignedBig(value);
    }

    @TruffleBoundary
    private static Object asUnsignedBig(long value) {
        // For example, the long -1 becomes 2^64 - 1, which is too big for a long, so normalize
        // gives a Bignum.
        return FixnumOrBignumNode.normalize(BigInteger.valueOf(value).add(TWO_TO_THE_64));
    }

}
