/*
 * Takes the unpack output array and a decoded value as children, and appends the value through the
 * frame, so unpack collects its answers in the order they are decoded.
 */
package org.renvitia.core.format.write.array;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.core.format.write.OutputNode;

/**
 * Appends a value to the array unpack answers; a missing value adds nothing.
 */
@NodeChildren({
        @NodeChild(value = "output", type = OutputNode.class),
        @NodeChild(value = "value", type = FormatNode.class),
})
@ImportStatic(FormatGuards.class)
public abstract class WriteValueNode extends FormatNode {

    // A MissingValue matches here and is dropped, so the output array is left unchanged.
    @Specialization
    protected Object doWrite(Object output, MissingValue value) {
        return null;
    }

    // The guard keeps MissingValue out of this case, and the value goes in through appendToOutput
    // on the frame, not through the output parameter.
    @Specialization(guards = "!isMissingValue(value)")
    protected Object doWrite(VirtualFrame frame, Object[] output, Object value) {
        appendToOutput(frame, value);
        return null;
    }

}
