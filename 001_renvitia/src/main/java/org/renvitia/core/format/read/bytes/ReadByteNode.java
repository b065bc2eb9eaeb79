/*
 * Reads one byte of the source as a Java byte, answering nil instead of failing when none is left.
 */
package org.renvitia.core.format.read.bytes;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.language.Nil;

/**
 * The next byte of the source, or nil past its end.
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadByteNode extends FormatNode {

    /**
     * With a null source the position still advances by one, and no value is produced.
     */
    @Specialization(guards = "isNull(source)")
    protected void read(VirtualFrame frame, Object source) {
        advanceSourcePosition(frame);
    }

    @Specialization
    protected Object read(VirtualFrame frame, byte[] source) {
        // -1 means no byte remained. The byte answered is signed; UnpackCompiler wraps this node
        // in ReinterpretByteAsIntegerNode to make it the final value.
        final int index = advanceSourcePositionNoThrow(frame, 1, false);
        if (index == -1) {
            return Nil.INSTANCE;
        }
        return source[index];
    }

    protected static boolean isNull(Object source) {
        return FormatGuards.isNull(source);
    }

}
