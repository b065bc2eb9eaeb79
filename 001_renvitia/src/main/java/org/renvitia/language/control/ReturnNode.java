package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/** `return value` in a method or lambda body: unwinds to that method. */
public final class ReturnNode extends RubyContextSourceNode {

    private final ReturnID returnID;
    @Child private RubyNode value;

    public ReturnNode(ReturnID returnID, RubyNode value) {
        this.returnID = returnID;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        throw new ReturnException(returnID, value.execute(frame));
    }

}
