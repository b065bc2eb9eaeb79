/*
 * Reads the argument a numbered conversion refers to, by its fixed index. Unlike the sequential
 * readers, it leaves the source position alone.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.TooFewArgumentsException;
import org.renvitia.core.format.read.SourceNode;

/**
 * The argument a format names by its number (%2$s), counted from 0 here.
 */
@NodeChild(value = "source", type = SourceNode.class)
public abstract class ReadArgumentIndexValueNode extends FormatNode {

    private final int index;

    public ReadArgumentIndexValueNode(int index) {
        this.index = index;
    }

    @Specialization
    protected Object read(VirtualFrame frame, Object[] source) {
        // An index at or past the source length throws too few arguments, such as %3$s given two
        // arguments.
        if (index >= getSourceLength(frame)) {
            throw new TooFewArgumentsException();
        }
        return source[index];
    }

}
