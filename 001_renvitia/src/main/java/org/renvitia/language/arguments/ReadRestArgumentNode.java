package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.language.RubyContextSourceNode;

/** `*rest`: a new Array of the arguments from the index up to those the post parameters take. */
public final class ReadRestArgumentNode extends RubyContextSourceNode {

    private final int startIndex;
    private final int postCount;

    public ReadRestArgumentNode(int startIndex, int postCount) {
        this.startIndex = startIndex;
        this.postCount = postCount;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int count = RubyArguments.getArgumentsCount(frame);
        final int length = Math.max(0, count - postCount - startIndex);
        final Object[] rest = new Object[length];
        for (int n = 0; n < length; n++) {
            rest[n] = RubyArguments.getArgument(frame, startIndex + n);
        }
        return ArrayHelpers.createArray(getContext(), rest);
    }

}
