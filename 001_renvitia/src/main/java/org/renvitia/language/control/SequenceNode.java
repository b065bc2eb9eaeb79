/*
 * Runs every statement but the last for effect only and answers the last one's value; defined?
 * also asks only the last statement.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * Runs its statements in order and answers the value of the last.
 */
public final class SequenceNode extends RubyContextSourceNode {

    @Children private final RubyNode[] body;

    public SequenceNode(RubyNode[] body) {
        // At least one statement is needed, because the last index is body.length - 1.
        assert body.length > 0;
        this.body = body;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        for (int n = 0; n < body.length - 1; n++) {
            body[n].doExecuteVoid(frame);
        }
        return body[body.length - 1].execute(frame);
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return body[body.length - 1].isDefined(frame, language, context);
    }

    public RubyNode[] getSequence() {
        // This is the node's own array, not a copy, so changes to it reach this node.
        return body;
    }

}
