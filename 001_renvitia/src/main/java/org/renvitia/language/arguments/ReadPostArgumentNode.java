/*
 * Locates a post parameter by its distance from the end of the positional arguments, with any
 * keyword Hash excluded. It answers nil when too few arguments were given to reach it.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;

/**
 * A required parameter after the optional or rest ones: counted from the end of the arguments, but
 * never before the required parameters before it.
 */
public final class ReadPostArgumentNode extends RubyContextSourceNode {

    private final int indexFromEnd;
    private final int preCount;
    private final int postCount;
    private final boolean acceptsKeywords;

    public ReadPostArgumentNode(int indexFromEnd, int preCount, int postCount) {
        this(indexFromEnd, preCount, postCount, false);
    }

    /**
     * acceptsKeywords: the method takes keywords, so a trailing keyword Hash is no positional argument.
     */
    public ReadPostArgumentNode(int indexFromEnd, int preCount, int postCount, boolean acceptsKeywords) {
        this.indexFromEnd = indexFromEnd;
        this.preCount = preCount;
        this.postCount = postCount;
        this.acceptsKeywords = acceptsKeywords;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int count = KeywordArguments.getPositionalCount(frame, acceptsKeywords, preCount + postCount);
        // indexFromEnd counts from 1 at the last argument. With preCount 1 and postCount 2, 5
        // arguments put indexFromEnd 2 at index 3. With 2 arguments, indexFromEnd 2 lands at
        // max(2, 3) - 2 = 1, and indexFromEnd 1 lands at 2, which is past the end, so it reads
        // nil.
        final int index = Math.max(count, preCount + postCount) - indexFromEnd;
        if (index < count) {
            return RubyArguments.getArgument(frame, index);
        }
        return nil;
    }

}
