package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/** A required parameter after the optional or rest ones: counted from the end of the arguments, but
 * never before the required parameters before it. */
public final class ReadPostArgumentNode extends RubyContextSourceNode {

    private final int indexFromEnd;
    private final int preCount;
    private final int postCount;

    public ReadPostArgumentNode(int indexFromEnd, int preCount, int postCount) {
        this.indexFromEnd = indexFromEnd;
        this.preCount = preCount;
        this.postCount = postCount;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int count = RubyArguments.getArgumentsCount(frame);
        final int index = Math.max(count, preCount + postCount) - indexFromEnd;
        if (index < count) {
            return RubyArguments.getArgument(frame, index);
        }
        return nil;
    }

}
