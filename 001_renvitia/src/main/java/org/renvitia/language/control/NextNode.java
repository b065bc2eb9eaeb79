/*
 * Evaluates the value first and then always throws NextException with it, so the node never
 * returns normally; WhileNode's body runner is one catcher.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `next value`: ends the current run of the block or loop body.
 */
public final class NextNode extends RubyContextSourceNode {

    @Child private RubyNode value;

    public NextNode(RubyNode value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        throw new NextException(value.execute(frame));
    }

}
