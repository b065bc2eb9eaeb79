/*
 * Base of the rescue clause nodes. Subclasses decide in canHandle which values to test, every test
 * goes through matches, and execute runs only the clause body. TryNode calls canHandle first and
 * calls execute only on a match.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * One `rescue` clause: whether it handles an exception, and its body.
 */
public abstract class RescueNode extends RubyContextSourceNode {

    @Child private RubyNode rescueBody;
    @Child private DispatchNode caseEqualNode;
    @Child private BooleanCastNode booleanCastNode;

    public RescueNode(RubyNode rescueBody) {
        this.rescueBody = rescueBody;
    }

    public abstract boolean canHandle(VirtualFrame frame, RubyException exception);

    @Override
    public Object execute(VirtualFrame frame) {
        return rescueBody.execute(frame);
    }

    /**
     * Whether `handlingClass === exception` holds; the value a clause names must be a class or module.
     */
    protected boolean matches(RubyException exception, Object handlingClass) {
        // Checked before dispatching, so a clause naming a non-module value raises TypeError
        // instead of sending it `===`.
        if (!(handlingClass instanceof RubyModule)) {
            throw new RaiseException(getContext(),
                    coreExceptions().typeError("class or module required for rescue clause", this));
        }
        // The `===` dispatch and the boolean cast are created lazily on the first test, after
        // deoptimizing, so clauses that are never tested allocate neither.
        if (caseEqualNode == null) {
            transferToInterpreterAndInvalidate();
            caseEqualNode = insert(DispatchNode.create());
            booleanCastNode = insert(BooleanCastNode.create());
        }
        // The result of `===` can be any object; BooleanCastNode turns it into the Java boolean
        // that decides the match.
        return booleanCastNode.executeToBoolean(caseEqualNode.call(handlingClass, "===", exception));
    }

}
