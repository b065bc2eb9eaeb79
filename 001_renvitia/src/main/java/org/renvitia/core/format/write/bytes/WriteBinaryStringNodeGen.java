/*
 * Writes the child's value with write(frame, Nil) or write(frame, byte[]), chosen by the value's
 * runtime type. The first call with each type sets that type's bit in stateBits, and execute then
 * tests only the active types. pad, padOnNil, width, padding, takeAll and appendNull go to the
 * superclass constructor unchanged and are not read here. Any other value type throws
 * UnsupportedSpecializationException.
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

@GeneratedBy(WriteBinaryStringNode.class)
public final class WriteBinaryStringNodeGen extends WriteBinaryStringNode {

    @Child private FormatNode value;
    /**
     * Bit 0 means the Nil path is active and bit 1 the byte[] path. No other bits are used, so the
     * whole value decides the cost.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteBinaryStringNodeGen(boolean pad, boolean padOnNil, int width, byte padding, boolean takeAll, boolean appendNull, FormatNode value) {
        super(pad, padOnNil, width, padding, takeAll, appendNull);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object valueValue = this.value.execute(frameValue);
        // A Nil value never reaches the byte[] check, because the Nil test runs first.
        if ((state & 0b1) != 0 /* is-active write(VirtualFrame, Nil) */ && (valueValue instanceof Nil)) {
            Nil valueValue_ = (Nil) valueValue;
            return write(frameValue, valueValue_);
        }
        if ((state & 0b10) != 0 /* is-active write(VirtualFrame, byte[]) */ && (valueValue instanceof byte[])) {
            byte[] valueValue_ = (byte[]) valueValue;
            return write(frameValue, valueValue_);
        }
        // The value's type has no active path yet, so compiled code is dropped before the new bit
        // is set.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        int state = stateBits;
        {
            if ((valueValue instanceof Nil)) {
                Nil valueValue_ = (Nil) valueValue;
                this.stateBits = state = state | 0b1 /* add-active write(VirtualFrame, Nil) */;
                return write(frameValue, valueValue_);
            }
        }
        {
            if ((valueValue instanceof byte[])) {
                byte[] valueValue_ = (byte[]) valueValue;
                this.stateBits = state = state | 0b10 /* add-active write(VirtualFrame, byte[]) */;
                return write(frameValue, valueValue_);
            }
        }
        // This is thrown for any value that is neither Nil nor a byte[].
        throw new UnsupportedSpecializationException(this, new Node[] {
                    this.value}, valueValue);
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The node is monomorphic when only one of the two bits is set, and polymorphic when
            // state is 0b11.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteBinaryStringNode create(boolean pad, boolean padOnNil, int width, byte padding, boolean takeAll, boolean appendNull, FormatNode value) {
        return new WriteBinaryStringNodeGen(pad, padOnNil, width, padding, takeAll, appendNull, value);
    }

}
