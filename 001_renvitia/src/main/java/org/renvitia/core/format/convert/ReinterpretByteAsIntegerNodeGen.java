/*
 * Evaluates one child format node and passes a Nil or a Byte to the matching inherited decode
 * overload, returning its result. The signed flag goes to the superclass constructor. In state_,
 * bit 0 marks the Nil path and bit 1 the Byte path. execute tries them, and executeAndSpecialize
 * sets the bit for a new type or throws.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.Nil;

@GeneratedBy(ReinterpretByteAsIntegerNode.class)
public final class ReinterpretByteAsIntegerNodeGen extends ReinterpretByteAsIntegerNode {

    @Node.Child private FormatNode value_;
    /**
     * Holds only the two path bits, with no conversion codes, so getCost can test the whole value.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private ReinterpretByteAsIntegerNodeGen(boolean signed, FormatNode value) {
        super(signed);
        this.value_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object value1 = value_.execute(frameValue);
        if ((state & 0b1) != 0 && value1 instanceof Nil) {
            Nil value = (Nil) value1;
            return decode(value);
        } else if ((state & 0b10) != 0 && value1 instanceof Byte) {
            // The cast unboxes the Byte to a primitive byte for the byte overload.
            byte value = (byte) value1;
            return decode(value);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value1);
        }
    }

    private Object executeAndSpecialize(Object value1) {
        int state = state_;
        if (value1 instanceof Nil) {
            Nil value = (Nil) value1;
            this.state_ = state = state | 0b1;
            return decode(value);
        } else if (value1 instanceof Byte) {
            byte value = (byte) value1;
            this.state_ = state = state | 0b10;
            return decode(value);
        } else {
            // Any value other than Nil or Byte is rejected here, and state_ stays as it was.
            throw new UnsupportedSpecializationException(this, new Node[] {value_}, value1);
        }
    }

    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & (state - 1)) == 0) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ReinterpretByteAsIntegerNode create(boolean signed, FormatNode value) {
        return new ReinterpretByteAsIntegerNodeGen(signed, value);
    }

}
