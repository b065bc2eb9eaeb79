/*
 * Chooses between a given argument and the default by comparing the positional count from
 * KeywordArguments with a fixed minimum. The default node runs in the current frame only when the
 * argument is absent.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * An optional parameter: the argument at the index if the call gave enough arguments for it and for
 * the required ones after it, else the default value.
 */
public final class ReadOptionalArgumentNode extends RubyContextSourceNode {

    private final int index;
    private final int minimum;
    @Child private RubyNode defaultValue;
    private final boolean acceptsKeywords;
    private final int required;
    private final ConditionProfile givenProfile = ConditionProfile.create();

    public ReadOptionalArgumentNode(int index, int minimum, RubyNode defaultValue) {
        this(index, minimum, defaultValue, false, 0);
    }

    /**
     * acceptsKeywords: the method takes keywords, so a trailing keyword Hash is no positional argument.
     */
    public ReadOptionalArgumentNode(int index, int minimum, RubyNode defaultValue, boolean acceptsKeywords,
            int required) {
        this.index = index;
        this.minimum = minimum;
        this.defaultValue = defaultValue;
        this.acceptsKeywords = acceptsKeywords;
        this.required = required;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // For def m(a, b = 1, c), index is 1 and minimum is 3. A call with 3 arguments reads
        // argument 1; a call with 2 runs the default, since a and c take both.
        if (givenProfile.profile(
                KeywordArguments.getPositionalCount(frame, acceptsKeywords, required) >= minimum)) {
            return RubyArguments.getArgument(frame, index);
        }
        return defaultValue.execute(frame);
    }

}
