/*
 * Loops over the body so that retry can restart it. A RaiseException goes to handleException,
 * which tries each rescue clause in order. A RetryException thrown while a clause runs restarts
 * the loop. The else part runs outside the try, so exceptions it raises are not rescued by these
 * clauses.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.exception.RubyException;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.control.RetryException;
import org.renvitia.language.threadlocal.ThreadLocalGlobals;

/**
 * `begin … rescue … else … end`: the first rescue clause that handles the exception runs with `$!` set
 * to it; `retry` in a clause runs the body again. The else part runs when the body raised nothing.
 * (TryNodeGen is of a later framework version; this node does its work.)
 */
public class TryNode extends RubyContextSourceNode {

    @Child private RubyNode tryPart;
    @Children private final RescueNode[] rescueParts;
    @Child private RubyNode elsePart;
    private final BranchProfile exceptionProfile = BranchProfile.create();
    private final BranchProfile retryProfile = BranchProfile.create();

    public TryNode(RubyNode tryPart, RescueNode[] rescueParts, RubyNode elsePart) {
        this.tryPart = tryPart;
        this.rescueParts = rescueParts;
        this.elsePart = elsePart;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        while (true) {
            final Object result;
            try {
                result = tryPart.execute(frame);
            } catch (RaiseException exception) {
                exceptionProfile.enter();
                try {
                    return handleException(frame, exception);
                } catch (RetryException e) {
                    retryProfile.enter();
                    continue;
                }
            }
            // With an else part, the expression's value is the else part's, and the body's result
            // is dropped.
            if (elsePart != null) {
                return elsePart.execute(frame);
            }
            return result;
        }
    }

    @ExplodeLoop
    private Object handleException(VirtualFrame frame, RaiseException exception) {
        final RubyException rubyException = exception.getException();
        for (RescueNode rescue : rescueParts) {
            if (rescue.canHandle(frame, rubyException)) {
                // `$!` is set only while the handling clause runs and is restored in finally. It
                // therefore returns to its outer value after the clause, including when the clause
                // retries or raises.
                final ThreadLocalGlobals globals = getContext().getThreadManager().getCurrentThreadLocalGlobals();
                final Object previous = globals.exception;
                globals.exception = rubyException;
                try {
                    return rescue.execute(frame);
                } finally {
                    globals.exception = previous;
                }
            }
        }
        // When no clause matches, the same exception object propagates unchanged.
        throw exception;
    }

}
