package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/** A call given a literal block: a `break` in that block ends the call with its value. */
public final class CatchBreakNode extends RubyContextSourceNode {

    private final BreakID breakID;
    @Child private RubyNode body;
    private final BranchProfile breakProfile = BranchProfile.create();
    private final ConditionProfile matchingBreakProfile = ConditionProfile.create();

    public CatchBreakNode(BreakID breakID, RubyNode body) {
        this.breakID = breakID;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            return body.execute(frame);
        } catch (BreakException e) {
            breakProfile.enter();
            if (matchingBreakProfile.profile(e.getBreakID() == breakID)) {
                return e.getResult();
            } else {
                throw e;
            }
        }
    }

}
