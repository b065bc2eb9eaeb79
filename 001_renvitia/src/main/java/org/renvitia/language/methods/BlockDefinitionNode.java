/*
 * Builds a new RubyProc each time it runs. The proc captures the materialized current frame
 * together with that frame's method, block and declaration context. It carries both a proc and a
 * lambda call target, so the same block body can later run either way. Its FrameOnStackMarker
 * comes from a frame slot for a block directly in a method body, and from the frame's arguments
 * otherwise.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.FrameOnStackMarker;

/**
 * A literal block `{ |args| body }` or `do … end`: a new Proc over the current frame.
 */
public final class BlockDefinitionNode extends RubyContextSourceNode {

    private final ProcType type;
    private final SharedMethodInfo sharedMethodInfo;
    private final RootCallTarget callTargetForProc;
    private final RootCallTarget callTargetForLambda;
    /**
     * Not passed to the RubyProc; other code reads it through getBreakID.
     */
    private final BreakID breakID;
    private final FrameSlot frameOnStackMarkerSlot;

    public BlockDefinitionNode(ProcType type, SharedMethodInfo sharedMethodInfo, RootCallTarget callTargetForProc,
            RootCallTarget callTargetForLambda, BreakID breakID) {
        // Without a slot, getFrameOnStackMarker always takes the marker from the frame's
        // arguments.
        this(type, sharedMethodInfo, callTargetForProc, callTargetForLambda, breakID, null);
    }

    /**
     * frameOnStackMarkerSlot: for a block in a method body, the variable of the method's FrameOnStackMarker;
     * else null (a block in a block takes the marker of the block around).
     */
    public BlockDefinitionNode(ProcType type, SharedMethodInfo sharedMethodInfo, RootCallTarget callTargetForProc,
            RootCallTarget callTargetForLambda, BreakID breakID, FrameSlot frameOnStackMarkerSlot) {
        this.type = type;
        this.sharedMethodInfo = sharedMethodInfo;
        this.callTargetForProc = callTargetForProc;
        this.callTargetForLambda = callTargetForLambda;
        this.breakID = breakID;
        this.frameOnStackMarkerSlot = frameOnStackMarkerSlot;
    }

    private FrameOnStackMarker getFrameOnStackMarker(VirtualFrame frame) {
        if (frameOnStackMarkerSlot == null) {
            return RubyArguments.getFrameOnStackMarker(frame);
        }
        // Anything in the slot other than a FrameOnStackMarker, null included, gives null, and the
        // proc is built with no marker.
        final Object marker = frame.getValue(frameOnStackMarkerSlot);
        return marker instanceof FrameOnStackMarker ? (FrameOnStackMarker) marker : null;
    }

    public BreakID getBreakID() {
        return breakID;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyClass procClass = coreLibrary().procClass;
        // Each execution makes a distinct proc, so a block literal in a loop yields a new proc per
        // pass, all sharing the same call targets and method info.
        return new RubyProc(
                procClass,
                procClass.instanceShape,
                type,
                sharedMethodInfo,
                callTargetForProc,
                callTargetForLambda,
                frame.materialize(),
                RubyArguments.getMethod(frame),
                RubyArguments.getBlock(frame),
                getFrameOnStackMarker(frame),
                RubyArguments.getDeclarationContext(frame));
    }

}
