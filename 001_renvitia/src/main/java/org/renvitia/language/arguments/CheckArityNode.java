package org.renvitia.language.arguments;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.methods.Arity;

/** Raises ArgumentError when a call gives a number of arguments the arity does not accept. */
public class CheckArityNode extends RubyContextSourceNode {

    private final Arity arity;
    private final BranchProfile checkFailedProfile = BranchProfile.create();

    public CheckArityNode(Arity arity) {
        this.arity = arity;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        int given = RubyArguments.getArgumentsCount(frame);
        if (arity.acceptsKeywords() && given > arity.getRequired() &&
                RubyArguments.getArgument(frame, given - 1) instanceof org.renvitia.core.hash.RubyHash) {
            given--;
        }
        if (!arity.check(given)) {
            checkFailedProfile.enter();
            throw new RaiseException(getContext(), arityError(given));
        }
        return nil;
    }

    private org.renvitia.core.exception.RubyException arityError(int given) {
        if (arity.hasRest()) {
            return coreExceptions().argumentErrorPlus(given, arity.getRequired(), this);
        } else if (arity.getOptional() > 0) {
            return coreExceptions().argumentError(given, arity.getRequired(), arity.getOptional(), this);
        } else {
            return coreExceptions().argumentError(given, arity.getRequired(), this);
        }
    }

}
