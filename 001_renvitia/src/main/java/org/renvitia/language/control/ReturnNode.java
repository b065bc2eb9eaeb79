/*
 * Evaluates the value and, inside a proc, checks that the defining method's frame is still live.
 * It then throws a ReturnException tagged with the return ID.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * `return value` in a method or lambda body: unwinds to that method. In a proc, the method must still
 * run, else LocalJumpError.
 */
public final class ReturnNode extends RubyContextSourceNode {

    private final ReturnID returnID;
    /**
     * Set only through the three-argument constructor; the two-argument constructor is for method
     * and lambda bodies and skips the check.
     */
    private final boolean inProc;
    @Child private RubyNode value;

    public ReturnNode(ReturnID returnID, RubyNode value) {
        this(returnID, false, value);
    }

    public ReturnNode(ReturnID returnID, boolean inProc, RubyNode value) {
        this.returnID = returnID;
        this.inProc = inProc;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // The value is computed before the check, so its side effects happen even when a
        // LocalJumpError follows.
        final Object result = value.execute(frame);
        if (inProc) {
            final FrameOnStackMarker marker = RubyArguments.getFrameOnStackMarker(frame);
            // A null marker skips the check, and the return goes ahead.
            if (marker != null && !marker.isOnStack()) {
                throw new RaiseException(getContext(), coreExceptions().localJumpError("unexpected return", this));
            }
        }
        throw new ReturnException(returnID, result);
    }

}
