/*
 * Evaluates the break value and throws a BreakException with this node's ID, which the catch node
 * holding the same ID turns into its result. For a break inside a proc, it first reads the marker
 * from the declaration frame. It raises LocalJumpError when the call that took the block has
 * already ended.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * `break value`: leaves the loop (BreakID.INVALID) or the call the block was given to. In a proc, that
 * call must still run (its CatchBreakNode keeps a marker in the frame around the block), else
 * LocalJumpError.
 */
public final class BreakNode extends RubyContextSourceNode {

    private final BreakID breakID;
    private final FrameSlot markerSlot;
    @Child private RubyNode value;
    private final BranchProfile errorProfile = BranchProfile.create();

    public BreakNode(BreakID breakID, RubyNode value) {
        this(breakID, null, value);
    }

    /**
     * markerSlot: for a `break` in a proc, the variable of the frame around the block where the call keeps
     * its FrameOnStackMarker; else null.
     */
    public BreakNode(BreakID breakID, FrameSlot markerSlot, RubyNode value) {
        this.breakID = breakID;
        this.markerSlot = markerSlot;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The value runs before the marker check, so its effects happen even when the break then
        // raises LocalJumpError.
        final Object result = value.execute(frame);
        if (markerSlot != null) {
            final Object marker = RubyArguments.getDeclarationFrame(frame).getValue(markerSlot);
            // Any other content of the slot, such as no marker at all, does not raise, and the
            // break is thrown.
            if (marker instanceof FrameOnStackMarker && !((FrameOnStackMarker) marker).isOnStack()) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().localJumpError("break from proc-closure", this));
            }
        }
        // Always throws, so execute never returns normally.
        throw new BreakException(breakID, result);
    }

}
