/*
 * Runs a call's body and ends it with the value of a matching break: one with this node's ID, or
 * the shared CExtNodes.ITER_BREAK. Given a marker slot, it stores a fresh marker there before the
 * body runs and marks it off the stack on every exit. BreakNode reads that marker to allow or
 * refuse a break from a proc.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.cext.CExtNodes;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * A call given a literal block: a `break` in that block, or rb_iter_break_value while it runs, ends the call
 * with its value. While the call runs, a FrameOnStackMarker in a hidden variable tells the block's `break`
 * that it may leave it.
 */
public final class CatchBreakNode extends RubyContextSourceNode {

    private final BreakID breakID;
    private final FrameSlot markerSlot;
    @Child private RubyNode body;
    private final BranchProfile breakProfile = BranchProfile.create();
    private final ConditionProfile matchingBreakProfile = ConditionProfile.create();

    public CatchBreakNode(BreakID breakID, RubyNode body) {
        this(breakID, null, body);
    }

    public CatchBreakNode(BreakID breakID, FrameSlot markerSlot, RubyNode body) {
        this.breakID = breakID;
        this.markerSlot = markerSlot;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final FrameOnStackMarker marker;
        if (markerSlot != null) {
            // A new marker for each execution, so one call ending never marks a later call's
            // marker.
            marker = new FrameOnStackMarker();
            frame.setObject(markerSlot, marker);
        } else {
            marker = null;
        }
        try {
            return body.execute(frame);
        } catch (BreakException e) {
            breakProfile.enter();
            // A break with ITER_BREAK ends this call whatever block it came from; other IDs
            // propagate.
            if (matchingBreakProfile.profile(e.getBreakID() == breakID || e.getBreakID() == CExtNodes.ITER_BREAK)) {
                return e.getResult();
            } else {
                throw e;
            }
        } finally {
            // This runs in finally, so a return, a raise or a break that does not match also marks
            // the call as ended.
            if (marker != null) {
                marker.setNoLongerOnStack();
            }
        }
    }

}
