/*
 * Reads the next element of the source array unchanged, for conversions whose own node does the
 * type conversion afterwards.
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
import org.renvitia.core.format.read.SourceNode;

/**
 * The next value of the source array.
 */
@NodeChild(value = "source", type = SourceNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ReadValueNode extends FormatNode {

    @Specialization(limit = "storageStrategyLimit()")
    protected Object read(VirtualFrame frame, Object source,
            @CachedLibrary("source") ArrayStoreLibrary sources) {
        // Each call takes one element at the position advanceSourcePosition answers, in
        // left-to-right order.
        return sources.read(source, advanceSourcePosition(frame));
    }

}
