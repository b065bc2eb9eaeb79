/*
 * Reads the positional argument at a fixed index; when the call gave fewer arguments, the
 * MissingArgumentBehavior decides the result.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;

/**
 * Reads a positional argument, counting from the first.
 */
public class ReadPreArgumentNode extends RubyContextSourceNode {

    private final int index;
    private final MissingArgumentBehavior missingArgumentBehavior;
    private final ConditionProfile argumentGivenProfile = ConditionProfile.create();

    public ReadPreArgumentNode(int index, MissingArgumentBehavior missingArgumentBehavior) {
        this.index = index;
        this.missingArgumentBehavior = missingArgumentBehavior;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The count includes a trailing keyword Hash, so such a Hash reads here as an ordinary
        // argument. Index 0 with no arguments goes to the switch.
        if (argumentGivenProfile.profile(index < RubyArguments.getArgumentsCount(frame))) {
            return RubyArguments.getArgument(frame, index);
        }
        switch (missingArgumentBehavior) {
            case NOT_PROVIDED:
                return NotProvided.INSTANCE;
            case NIL:
                return Nil.INSTANCE;
            // RUNTIME_ERROR lands here and throws a Java IndexOutOfBoundsException, not a Ruby
            // exception.
            default:
                throw new IndexOutOfBoundsException("argument " + index + " was not given");
        }
    }

    public int getIndex() {
        return index;
    }

}
