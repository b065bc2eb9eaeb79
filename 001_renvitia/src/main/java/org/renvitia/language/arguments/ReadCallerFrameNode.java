package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance.FrameAccess;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyBaseNode;

/** The frame of the method's caller: passed by the call, or else found on the stack. Calls don't pass it,
 * so that a frame lives no longer than its own method and the blocks made in it. */
public class ReadCallerFrameNode extends RubyBaseNode {

    public static ReadCallerFrameNode create() {
        return new ReadCallerFrameNode();
    }

    public MaterializedFrame execute(VirtualFrame frame) {
        return getCallerFrame(frame);
    }

    public static MaterializedFrame getCallerFrame(Frame frame) {
        final MaterializedFrame callerFrame = RubyArguments.getCallerFrame(frame);
        if (callerFrame != null) {
            return callerFrame;
        }
        return getCallerFrameFromStack();
    }

    @TruffleBoundary
    private static MaterializedFrame getCallerFrameFromStack() {
        return Truffle.getRuntime().getCallerFrame().getFrame(FrameAccess.MATERIALIZE).materialize();
    }

}
