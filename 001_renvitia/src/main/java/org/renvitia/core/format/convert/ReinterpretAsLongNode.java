/*
 * Returns the IEEE 754 bit pattern of a float or double as a long, so the integer byte writers can
 * pack it.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;

/**
 * The bits of a float or double, as a long.
 */
@NodeChild("value")
public abstract class ReinterpretAsLongNode extends FormatNode {

    @Specialization
    protected long asLong(float object) {
        // The raw variant keeps NaN payload bits. The int widens with sign extension, so -1.0f,
        // whose bits are 0xBF800000, comes back as a negative long.
        return Float.floatToRawIntBits(object);
    }

    @Specialization
    protected long asLong(double object) {
        return Double.doubleToRawLongBits(object);
    }

}
