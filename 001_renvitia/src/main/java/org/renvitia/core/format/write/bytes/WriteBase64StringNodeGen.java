/*
 * Writes the child's value using write(long) for any value that converts implicitly to long, or
 * write(frame, byte[]) for a byte array. The long conversion is tried first. stateBits marks the
 * active overloads in bits 0–1 and keeps the long cast code in bits 2–5, which execute reuses to
 * test and convert later values. length and ignoreStar go to the superclass constructor unchanged.
 * Other value types fall through to UnsupportedSpecializationException.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WriteBase64StringNode.class)
public final class WriteBase64StringNodeGen extends WriteBase64StringNode {

    @Child private FormatNode value;
    /**
     * Bit 0 means the long path is active and bit 1 the byte[] path. Bits 2–5 hold the implicit
     * long cast code.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteBase64StringNodeGen(int length, boolean ignoreStar, FormatNode value) {
        super(length, ignoreStar);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object valueValue = this.value.execute(frameValue);
        // The mask 0b111100 and shift by 2 extract the stored code. For example, state 0b001101
        // gives code 3.
        if ((state & 0b1) != 0 /* is-active write(long) */ && ((RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2 /* extract-active write(long) */), valueValue)))) {
            long valueValue_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2 /* extract-active write(long) */), valueValue);
            return write(valueValue_);
        }
        if ((state & 0b10) != 0 /* is-active write(VirtualFrame, byte[]) */ && (valueValue instanceof byte[])) {
            byte[] valueValue_ = (byte[]) valueValue;
            return write(frameValue, valueValue_);
        }
        // No active overload accepted the value, so compiled code is invalidated before the node
        // specializes further.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        int state = stateBits;
        {
            int valueLong;
            // A zero code means no implicit long conversion exists. A nonzero code is shifted into
            // bits 2–5 and ORed into the state, alongside any code stored earlier.
            if ((valueLong = RubyTypesGen.specializeImplicitLong(valueValue)) != 0) {
                long valueValue_ = RubyTypesGen.asImplicitLong(valueLong, valueValue);
                this.stateBits = state = state | (valueLong << 2 /* update-active write(long) */) | 0b1 /* add-active write(long) */;
                return write(valueValue_);
            }
        }
        {
            if ((valueValue instanceof byte[])) {
                byte[] valueValue_ = (byte[]) valueValue;
                this.stateBits = state = state | 0b10 /* add-active write(VirtualFrame, byte[]) */;
                return write(frameValue, valueValue_);
            }
        }
        // This is thrown when the value is neither convertible to long nor a byte[].
        throw new UnsupportedSpecializationException(this, new Node[] {
                    this.value}, valueValue);
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        // Only bits 0–1 decide the cost, so the stored cast code is left out.
        if ((state & 0b11) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((Integer.bitCount((state & 0b11)) == 1) /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteBase64StringNode create(int length, boolean ignoreStar, FormatNode value) {
        return new WriteBase64StringNodeGen(length, ignoreStar, value);
    }

}
