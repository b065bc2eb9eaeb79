/*
 * Reads the next element of the source array as an int, such as the width or precision that a *
 * stands for.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.format.exceptions.RangeException;
import org.renvitia.core.format.read.SourceNode;

/**
 * The next value of the source array as an int, such as the width a * in a format stands for.
 */
@NodeChild(value = "source", type = SourceNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ReadIntegerNode extends FormatNode {

    @Specialization(limit = "storageStrategyLimit()")
    protected Object read(VirtualFrame frame, Object source,
            @CachedLibrary("source") ArrayStoreLibrary sources) {
        // Each call consumes one element, at the position advanceSourcePosition answers.
        final Object value = sources.read(source, advanceSourcePosition(frame));
        if (value instanceof Integer) {
            return value;
        } else if (value instanceof Long) {
            final long longValue = (long) value;
            // A long that changes when cast to int is out of range, so 3000000000 throws "integer
            // 3000000000 too big to convert to `int'" and negative values say "too small".
            if ((int) longValue != longValue) {
                throw new RangeException(rangeMessage(longValue));
            }
            return (int) longValue;
        } else if (value instanceof Double) {
            // A Double is truncated toward zero, so 3.7 gives 3 and -3.7 gives -3.
            return (int) (double) value;
        }
        throw new NoImplicitConversionException(value, "Integer");
    }

    @TruffleBoundary
    private static String rangeMessage(long value) {
        return "integer " + value + " too " + (value < 0 ? "small" : "big") + " to convert to `int'";
    }

}
