/*
 * Reads a local at a depth fixed when the node is built. Depth 0 reads the executing frame;
 * otherwise it reads the frame reached by walking out that many declaration frames. The typed read
 * itself is left to ReadFrameSlotNode.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * Reads a local variable of the frame, or of a frame `depth` declarations out (a block's outer
 * variables).
 */
public final class ReadLocalVariableNode extends RubyContextSourceNode {

    private final int depth;
    @Child private ReadFrameSlotNode readFrameSlotNode;

    public ReadLocalVariableNode(int depth, FrameSlot frameSlot) {
        this.depth = depth;
        this.readFrameSlotNode = ReadFrameSlotNode.create(frameSlot);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // Depth 0 skips the argument lookup and reads the virtual frame itself.
        final Frame declarationFrame = depth == 0 ? frame : RubyArguments.getDeclarationFrame(frame, depth);
        return readFrameSlotNode.executeRead(declarationFrame);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // Always answers the LOCAL_VARIABLE core string and never reads the slot.
        return language.coreStrings.LOCAL_VARIABLE.createInstance(context);
    }

}
