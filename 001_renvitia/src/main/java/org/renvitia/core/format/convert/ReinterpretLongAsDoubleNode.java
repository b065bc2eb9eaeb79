/*
 * Treats a long read from the source as the bits of a double, and returns its value. Missing
 * values and nil pass through.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.language.Nil;

/**
 * The double whose bits a long holds.
 */
@NodeChild("value")
public abstract class ReinterpretLongAsDoubleNode extends FormatNode {

    @Specialization
    protected MissingValue decode(MissingValue missingValue) {
        return missingValue;
    }

    @Specialization
    protected Object decode(Nil nil) {
        return nil;
    }

    @Specialization
    protected double decode(long value) {
        // Every long is a valid pattern. For example, 0x3FF0000000000000L gives 1.0, and NaN
        // patterns give NaN.
        return Double.longBitsToDouble(value);
    }

}
