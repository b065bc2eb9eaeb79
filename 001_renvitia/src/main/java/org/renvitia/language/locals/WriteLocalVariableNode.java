/*
 * Evaluates its value node, then stores the result through assign. assign picks the frame by depth
 * and leaves the slot's kind to WriteFrameSlotNode. execute answers the stored value, so an
 * assignment can be used as an expression.
 */
package org.renvitia.language.locals;

import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * Writes a local variable of the frame, or of a frame `depth` declarations out.
 */
public final class WriteLocalVariableNode extends WriteLocalNode {

    private final int depth;
    @Child private RubyNode valueNode;
    @Child private WriteFrameSlotNode writeFrameSlotNode;

    public WriteLocalVariableNode(int depth, FrameSlot frameSlot, RubyNode valueNode) {
        this.depth = depth;
        this.valueNode = valueNode;
        this.writeFrameSlotNode = WriteFrameSlotNode.create(frameSlot);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = valueNode.execute(frame);
        // Evaluated against the executing frame before the declaration frame is looked up.
        assign(frame, value);
        return value;
    }

    @Override
    public void assign(VirtualFrame frame, Object value) {
        // Depth 0 writes the executing frame directly. When assign is called on its own, valueNode
        // does not run.
        final Frame declarationFrame = depth == 0 ? frame : RubyArguments.getDeclarationFrame(frame, depth);
        writeFrameSlotNode.executeWrite(declarationFrame, value);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        // Answers the ASSIGNMENT core string without running the value node.
        return language.coreStrings.ASSIGNMENT.createInstance(context);
    }

}
