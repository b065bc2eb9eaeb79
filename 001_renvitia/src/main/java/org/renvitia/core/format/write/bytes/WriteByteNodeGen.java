/*
 * Writes the child's value as one byte, using the byte overload for a boxed Byte or the long
 * overload for any value that converts implicitly to long. Byte is tried first. stateBits marks
 * the active overloads in bits 0–1 and stores the long cast code in bits 2–5, which execute uses
 * to test and convert later values. Values of other types throw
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
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WriteByteNode.class)
public final class WriteByteNodeGen extends WriteByteNode {

    @Child private FormatNode value;
    /**
     * Bit 0 means the Byte path is active and bit 1 the long path. Bits 2–5 hold the implicit long
     * cast code.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteByteNodeGen(FormatNode value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object valueValue = this.value.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active doWrite(VirtualFrame, byte) */ && (valueValue instanceof Byte)) {
            // The value has been checked as a Byte, so the cast unboxes it into a primitive byte.
            byte valueValue_ = (byte) valueValue;
            return doWrite(frameValue, valueValue_);
        }
        // The stored code is extracted from bits 2–5. For example, state 0b001010 gives code 2,
        // which then decides how the value converts to long.
        if ((state & 0b10) != 0 /* is-active doWrite(VirtualFrame, long) */ && ((RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2 /* extract-active doWrite(VirtualFrame, long) */), valueValue)))) {
            long valueValue_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2 /* extract-active doWrite(VirtualFrame, long) */), valueValue);
            return doWrite(frameValue, valueValue_);
        }
        // No active overload matched, so compiled code is dropped before the node specializes
        // further.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        int state = stateBits;
        {
            // The Byte test comes first, so a Byte goes to the byte overload even if it could also
            // convert to long.
            if ((valueValue instanceof Byte)) {
                byte valueValue_ = (byte) valueValue;
                this.stateBits = state = state | 0b1 /* add-active doWrite(VirtualFrame, byte) */;
                return doWrite(frameValue, valueValue_);
            }
        }
        {
            int valueLong;
            // A nonzero code from specializeImplicitLong is ORed into bits 2–5 together with the
            // long-active bit. A zero code means the value does not qualify.
            if ((valueLong = RubyTypesGen.specializeImplicitLong(valueValue)) != 0) {
                long valueValue_ = RubyTypesGen.asImplicitLong(valueLong, valueValue);
                this.stateBits = state = state | (valueLong << 2 /* update-active doWrite(VirtualFrame, long) */) | 0b10 /* add-active doWrite(VirtualFrame, long) */;
                return doWrite(frameValue, valueValue_);
            }
        }
        // This is thrown when the value is neither a Byte nor convertible to long.
        throw new UnsupportedSpecializationException(this, new Node[] {
                    this.value}, valueValue);
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        // Only bits 0–1 decide the cost, so the stored cast code does not affect it.
        if ((state & 0b11) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((Integer.bitCount((state & 0b11)) == 1) /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteByteNode create(FormatNode value) {
        return new WriteByteNodeGen(value);
    }

}
