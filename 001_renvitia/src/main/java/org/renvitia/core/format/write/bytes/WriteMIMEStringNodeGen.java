/*
 * Accepts either Nil or a byte[] from its child and dispatches to one of two write overloads, with
 * length passed up to the superclass. stateBits holds one bit per case: bit 0 for Nil and bit 1
 * for byte[]. execute tries each active case in that order and falls back to executeAndSpecialize,
 * which sets the bit for the value's type before calling the matching overload.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;

@GeneratedBy(WriteMIMEStringNode.class)
public final class WriteMIMEStringNodeGen extends WriteMIMEStringNode {

    @Node.Child private FormatNode valueNode;

    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteMIMEStringNodeGen(int length, FormatNode value) {
        super(length);
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);
        // Each case is guarded by its own bit, so a node that has only seen byte[] values still
        // deoptimizes the first time Nil arrives.
        if ((state & 0b1) != 0 /* is-active write(Nil) */ && value instanceof Nil) {
            Nil valueCasted = (Nil) value;
            return write(valueCasted);
        }
        if ((state & 0b10) != 0 /* is-active write(VirtualFrame, byte[]) */ && value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            return write(frameValue, valueCasted);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        int state = stateBits;
        if (value instanceof Nil) {
            Nil valueCasted = (Nil) value;
            this.stateBits = state = state | 0b1 /* add-active write(Nil) */;
            return write(valueCasted);
        }
        if (value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            this.stateBits = state = state | 0b10 /* add-active write(VirtualFrame, byte[]) */;
            return write(frameValue, valueCasted);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {
                this.valueNode
        }, value);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0b0 /* no-active */) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state - 1)) == 0 /* is-single-active */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteMIMEStringNode create(int length, FormatNode value) {
        return new WriteMIMEStringNodeGen(length, value);
    }

}
