/*
 * Runs a method or lambda body and turns a ReturnException carrying this node's ID into the body's
 * value. A return with another ID is rethrown, so it passes on to the catch node holding that ID.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The body of a method or lambda: a `return` of its own ends it with the value.
 */
public final class CatchReturnNode extends RubyContextSourceNode {

    private final ReturnID returnID;
    @Child private RubyNode body;
    private final BranchProfile returnProfile = BranchProfile.create();
    private final ConditionProfile matchingReturnProfile = ConditionProfile.create();

    public CatchReturnNode(ReturnID returnID, RubyNode body) {
        this.returnID = returnID;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } catch (ReturnException e) {
            returnProfile.enter();
            // Only a return carrying this same ReturnID object matches.
            if (matchingReturnProfile.profile(e.getReturnID() == returnID)) {
                return e.getValue();
            } else {
                throw e;
            }
        }
    }

}
