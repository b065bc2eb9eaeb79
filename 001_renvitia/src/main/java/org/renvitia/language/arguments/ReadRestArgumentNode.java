/*
 * Builds the *rest Array by copying the positional arguments between the pre and post parameters.
 * The count excludes a trailing keyword Hash when the method takes keywords.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.language.RubyContextSourceNode;

/**
 * `*rest`: a new Array of the arguments from the index up to those the post parameters take.
 */
public final class ReadRestArgumentNode extends RubyContextSourceNode {

    private final int startIndex;
    private final int postCount;
    private final boolean acceptsKeywords;
    private final int required;

    public ReadRestArgumentNode(int startIndex, int postCount) {
        this(startIndex, postCount, false, 0);
    }

    /**
     * acceptsKeywords: the method takes keywords, so a trailing keyword Hash is no positional argument.
     */
    public ReadRestArgumentNode(int startIndex, int postCount, boolean acceptsKeywords, int required) {
        this.startIndex = startIndex;
        this.postCount = postCount;
        this.acceptsKeywords = acceptsKeywords;
        this.required = required;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int count = KeywordArguments.getPositionalCount(frame, acceptsKeywords, required);
        // With startIndex 1, postCount 1 and 5 arguments, length is 3 and indexes 1 to 3 are
        // copied. With 1 argument the raw length is -1, so max yields an empty Array.
        final int length = Math.max(0, count - postCount - startIndex);
        final Object[] rest = new Object[length];
        for (int n = 0; n < length; n++) {
            rest[n] = RubyArguments.getArgument(frame, startIndex + n);
        }
        return ArrayHelpers.createArray(getContext(), rest);
    }

}
