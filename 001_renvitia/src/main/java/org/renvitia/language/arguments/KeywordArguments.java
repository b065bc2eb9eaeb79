/*
 * Decides from the frame's arguments alone whether the last argument is a keyword Hash and how
 * many positional arguments remain. The argument-reading nodes share this decision.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.Frame;

import org.renvitia.core.hash.RubyHash;

/**
 * Keyword arguments travel as a Hash after the positional ones. For a method or block that takes
 * keywords, a trailing Hash is the keywords when the required positional parameters are given without
 * it.
 */
public abstract class KeywordArguments {

    /**
     * The Hash of the keywords the call gave, or null.
     */
    public static RubyHash getKeywordHash(Frame frame, int requiredPositional) {
        final int count = RubyArguments.getArgumentsCount(frame);
        // With 1 required, args (1, {a: 2}) make the Hash keywords. Args ({a: 2}) alone put the
        // Hash in the required slot, and null is returned.
        if (count > requiredPositional) {
            final Object last = RubyArguments.getArgument(frame, count - 1);
            if (last instanceof RubyHash) {
                return (RubyHash) last;
            }
        }
        return null;
    }

    /**
     * The number of arguments but the keyword Hash.
     */
    public static int getPositionalCount(Frame frame, boolean acceptsKeywords, int requiredPositional) {
        final int count = RubyArguments.getArgumentsCount(frame);
        // When the method takes no keywords, a trailing Hash always counts as positional.
        if (acceptsKeywords && getKeywordHash(frame, requiredPositional) != null) {
            return count - 1;
        }
        return count;
    }

}
