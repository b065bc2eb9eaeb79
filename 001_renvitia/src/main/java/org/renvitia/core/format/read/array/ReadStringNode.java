/*
 * Reads the next element of the source array and passes it through a ToStringNode built from the
 * constructor's settings, producing the bytes a string conversion writes.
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
import org.renvitia.core.format.convert.ToStringNode;
import org.renvitia.core.format.convert.ToStringNodeGen;
import org.renvitia.core.format.read.SourceNode;

/**
 * The bytes of the next value of the source array, converted as ToStringNode converts.
 */
@NodeChild(value = "source", type = SourceNode.class)
@ImportStatic(ArrayGuards.class)
public abstract class ReadStringNode extends FormatNode {

    @Child private ToStringNode toStringNode;

    public ReadStringNode(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure,
            Object valueOnNil) {
        // The conversion node is built once, with no child of its own (null); read passes it the
        // element directly through executeToString.
        toStringNode = ToStringNodeGen.create(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure,
                valueOnNil, null);
    }

    @Specialization(limit = "storageStrategyLimit()")
    protected Object read(VirtualFrame frame, Object source,
            @CachedLibrary("source") ArrayStoreLibrary sources) {
        // One element is consumed per call and converted in the same frame. The method, the number
        // handling and the nil value are all fixed at construction.
        return toStringNode.executeToString(frame, sources.read(source, advanceSourcePosition(frame)));
    }

}
