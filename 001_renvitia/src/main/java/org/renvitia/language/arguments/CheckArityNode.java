/*
 * Checks that the positional argument count fits the method's Arity, and builds the ArgumentError
 * message when it does not. The count leaves out a trailing keyword Hash only when the arity
 * accepts keywords, as KeywordArguments decides.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.exception.RubyException;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.methods.Arity;

/**
 * Raises ArgumentError when a call gives a number of arguments the arity does not accept.
 */
public class CheckArityNode extends RubyContextSourceNode {

    private final Arity arity;
    private final BranchProfile checkFailedProfile = BranchProfile.create();

    public CheckArityNode(Arity arity) {
        this.arity = arity;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The required count tells KeywordArguments whether a trailing Hash can be keywords. With
        // 2 required, args (1, 2, {k: 3}) give 2. Args (1, {k: 3}) also give 2, because there the
        // Hash fills a required slot and stays positional.
        final int given = KeywordArguments.getPositionalCount(frame, arity.acceptsKeywords(), arity.getRequired());
        if (!arity.check(given)) {
            // Keeps the error path out of compiled code until a check has failed once.
            checkFailedProfile.enter();
            throw new RaiseException(getContext(), arityError(given));
        }
        return nil;
    }

    /**
     * The message names the required keywords too, if any.
     */
    @TruffleBoundary
    private RubyException arityError(int given) {
        final int required = arity.getRequired();
        final String expected;
        // Rest takes precedence over optional. For example, 1 required with rest gives "1+", 1
        // required with 2 optional gives "1..3", and 2 required alone gives "2".
        if (arity.hasRest()) {
            expected = required + "+";
        } else if (arity.getOptional() > 0) {
            expected = required + ".." + (required + arity.getOptional());
        } else {
            expected = Integer.toString(required);
        }
        final StringBuilder message = new StringBuilder("wrong number of arguments (given ").append(given)
                .append(", expected ").append(expected);
        final int requiredKeywords = arity.getRequiredKeywordArgumentsCount();
        if (requiredKeywords > 0) {
            // Names the first requiredKeywords entries of getKeywordArguments(), comma separated
            // after the expected count, and then closes the parenthesis.
            message.append(requiredKeywords == 1 ? "; required keyword:" : "; required keywords:");
            for (int n = 0; n < requiredKeywords; n++) {
                message.append(n == 0 ? " " : ", ").append(arity.getKeywordArguments()[n]);
            }
        }
        return coreExceptions().argumentError(message.append(')').toString(), this);
    }

}
