package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.frame.FrameInstance.FrameAccess;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyBaseNode;

/** The frame of the method's caller: passed by the call, or found on the stack when the call came
 * from Java code. */
public class ReadCallerFrameNode extends RubyBaseNode {

    public static ReadCallerFrameNode create() {
        return new ReadCallerFrameNode();
    }

    public MaterializedFrame execute(VirtualFrame frame) {
        final MaterializedFrame callerFrame = RubyArguments.getCallerFrame(frame);
        if (callerFrame != null) {
            return callerFrame;
        }
        return getCallerFrame();
    }

    @TruffleBoundary
    private static MaterializedFrame getCallerFrame() {
        return Truffle.getRuntime().getCallerFrame().getFrame(FrameAccess.MATERIALIZE).materialize();
    }

}
