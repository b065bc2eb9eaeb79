/*
 * Finds the caller's frame for the current Ruby frame, first from the caller slot in RubyArguments
 * and otherwise by walking the Truffle stack behind a boundary. getRubyCallerFrame is a separate
 * stack-only lookup that ignores callers whose root is not a RubyRootNode.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameInstance.FrameAccess;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyRootNode;

/**
 * The frame of the method's caller: passed by the call, or else found on the stack. Calls don't pass it,
 * so that a frame lives no longer than its own method and the blocks made in it.
 */
public class ReadCallerFrameNode extends RubyBaseNode {

    public static ReadCallerFrameNode create() {
        return new ReadCallerFrameNode();
    }

    public MaterializedFrame execute(VirtualFrame frame) {
        return getCallerFrame(frame);
    }

    public static MaterializedFrame getCallerFrame(Frame frame) {
        final MaterializedFrame callerFrame = RubyArguments.getCallerFrame(frame);
        // The slot holds a frame only when the call passed one, and RubyArguments.getCallerFrame
        // returns null for anything else.
        if (callerFrame != null) {
            return callerFrame;
        }
        return getCallerFrameFromStack();
    }

    @TruffleBoundary
    private static MaterializedFrame getCallerFrameFromStack() {
        // Materializing lets the frame outlive this lookup, so it can be stored and read later.
        return Truffle.getRuntime().getCallerFrame().getFrame(FrameAccess.MATERIALIZE).materialize();
    }

    /**
     * The frame of the caller on the stack, or null if the caller runs no Ruby code (as a call from the host).
     */
    @TruffleBoundary
    public static MaterializedFrame getRubyCallerFrame() {
        final FrameInstance caller = Truffle.getRuntime().getCallerFrame();
        // Checks both the call target type and the root node type, so a host caller or another
        // language's frame yields null instead of a frame.
        return caller != null && caller.getCallTarget() instanceof RootCallTarget &&
                ((RootCallTarget) caller.getCallTarget()).getRootNode() instanceof RubyRootNode
                        ? caller.getFrame(FrameAccess.MATERIALIZE).materialize()
                        : null;
    }

}
