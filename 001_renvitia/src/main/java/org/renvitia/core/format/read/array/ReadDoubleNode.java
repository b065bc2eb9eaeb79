/*
 * Reads the next element of the source array and widens it to a double, for conversions that need
 * a floating-point number.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.format.read.SourceNode;

/**
 * The next value of the source array, an Integer or a Float, as a double.
 */
@NodeChild(value = "source", type = SourceNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ReadDoubleNode extends FormatNode {

    @Specialization(limit = "storageStrategyLimit()")
    protected Object read(VirtualFrame frame, Object source,
            @CachedLibrary("source") ArrayStoreLibrary sources) {
        // The element is taken from the array store at the position advanceSourcePosition answers,
        // so each call consumes one element.
        final Object value = sources.read(source, advanceSourcePosition(frame));
        if (value instanceof Double) {
            return value;
        } else if (value instanceof Integer) {
            // Integer and Long values become the same number as a double; any other value, even a
            // numeric one, is not converted here.
            return (double) (int) value;
        } else if (value instanceof Long) {
            return (double) (long) value;
        }
        // Anything that is not already a Double, Integer or Long fails here, naming Float as the
        // type it could not convert to.
        throw new NoImplicitConversionException(value, "Float");
    }

}
