/*
 * Wraps the operand in a boolean cast and answers the negated Java boolean, so the result is
 * always true or false whatever the operand's type.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `not a` and `!a` when no `!` method is called: the truth of the value, reversed.
 */
public final class NotNode extends RubyContextSourceNode {

    @Child private BooleanCastNode child;

    public NotNode(RubyNode child) {
        this.child = BooleanCastNodeGen.create(child);
    }

    @Override
    public Object execute(VirtualFrame frame) {
        return !child.executeBoolean(frame);
    }

}
