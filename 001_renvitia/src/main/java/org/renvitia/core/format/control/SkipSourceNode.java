/*
 * Moves the source read position forward without reading anything. A starred directive jumps
 * straight to the end of the source. A counted skip must stay inside the source or it raises.
 */
package org.renvitia.core.format.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.OutsideOfStringException;

/**
 * Skips bytes of the source (unpack x), or with a * all that are left.
 */
public class SkipSourceNode extends FormatNode {

    private final int count;
    private final boolean star;

    public SkipSourceNode(int count, boolean star) {
        this.count = count;
        this.star = star;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int position = getSourcePosition(frame);
        final int length = getSourceLength(frame);
        // The star case ignores count, so skipping from any position, even the end, never fails.
        if (star) {
            setSourcePosition(frame, length);
        } else if (position + count > length) {
            throw new OutsideOfStringException('x');
        } else {
            setSourcePosition(frame, position + count);
        }
        return null;
    }

}
