/*
 * Wraps a method body: it stores a fresh marker in the given frame slot before the body runs and
 * clears it when the body leaves by any path.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * The body of a method: a marker in a hidden variable tells the procs made in it whether the method
 * still runs (a `return` in such a proc needs it).
 */
public final class MarkFrameOnStackNode extends RubyContextSourceNode {

    private final FrameSlot markerSlot;
    @Child private RubyNode body;

    public MarkFrameOnStackNode(FrameSlot markerSlot, RubyNode body) {
        this.markerSlot = markerSlot;
        this.body = body;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // A new marker for each call, so a recursive call never shares its flag with an outer
        // frame that is still running.
        final FrameOnStackMarker marker = new FrameOnStackMarker();
        frame.setObject(markerSlot, marker);
        try {
            return body.execute(frame);
        } finally {
            // This is in finally so the marker is cleared on normal returns, exceptions and
            // control-flow throws alike.
            marker.setNoLongerOnStack();
        }
    }

}
