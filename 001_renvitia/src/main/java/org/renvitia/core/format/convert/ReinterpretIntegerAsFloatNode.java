/*
 * Treats an int read from the source as the bits of a single-precision float, and returns its
 * value. Missing values and nil pass through.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.language.Nil;

/**
 * The single-precision float whose bits an int holds, as a Float.
 */
@NodeChild("value")
public abstract class ReinterpretIntegerAsFloatNode extends FormatNode {

    @Specialization
    protected MissingValue decode(MissingValue missingValue) {
        return missingValue;
    }

    @Specialization
    protected Object decode(Nil nil) {
        return nil;
    }

    @Specialization
    protected double decode(int value) {
        // The float widens exactly to a double, so 0x3F800000 gives 1.0.
        return Float.intBitsToFloat(value);
    }

}
