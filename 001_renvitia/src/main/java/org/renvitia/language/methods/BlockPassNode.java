package org.renvitia.language.methods;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/** `&value` in a call: the Proc itself, nil for none, or what to_proc gives (`&:name`). */
public final class BlockPassNode extends RubyContextSourceNode {

    @Child private RubyNode child;
    @Child private DispatchNode toProc = DispatchNode.create();

    public BlockPassNode(RubyNode child) {
        this.child = child;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object value = child.execute(frame);
        if (value instanceof RubyProc || value == nil) {
            return value;
        }
        final Object proc = toProc.call(value, "to_proc");
        if (!(proc instanceof RubyProc)) {
            throw new RaiseException(getContext(),
                    coreExceptions().typeErrorCantConvertTo(value, "Proc", "to_proc", proc, this));
        }
        return proc;
    }

}
