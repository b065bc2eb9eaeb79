/*
 * Writes the child's value, which must be a byte[], through write(frame, byte[]). stateBits has a
 * single bit, set on the first byte[] value. After that execute calls write directly for byte
 * arrays. A value of any other type goes back to executeAndSpecialize, which throws
 * UnsupportedSpecializationException. byteOrder, star and length go to the superclass constructor
 * unchanged.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.nio.ByteOrder;

import org.renvitia.core.format.FormatNode;

@GeneratedBy(WriteBitStringNode.class)
public final class WriteBitStringNodeGen extends WriteBitStringNode {

    @Child private FormatNode value;
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteBitStringNodeGen(ByteOrder byteOrder, boolean star, int length, FormatNode value) {
        super(byteOrder, star, length);
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object valueValue = this.value.execute(frameValue);
        // With only one path, any nonzero state means byte[] is active.
        if (state != 0 /* is-active */ && (valueValue instanceof byte[])) {
            byte[] valueValue_ = (byte[]) valueValue;
            return write(frameValue, valueValue_);
        }
        // The node is either unspecialized or the value is not a byte[]. In both cases it leaves
        // compiled code and retries.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object valueValue) {
        int state = stateBits;
        {
            if ((valueValue instanceof byte[])) {
                byte[] valueValue_ = (byte[]) valueValue;
                this.stateBits = state = state | 0b1 /* add-active write(VirtualFrame, byte[]) */;
                return write(frameValue, valueValue_);
            }
        }
        // This is thrown for every value that is not a byte[], including on later calls.
        throw new UnsupportedSpecializationException(this, new Node[] {
                    this.value}, valueValue);
    }

    @Override
    public NodeCost getCost() {
        // With only one path, any nonzero state means the node is monomorphic.
        int state = this.stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    public static WriteBitStringNode create(ByteOrder byteOrder, boolean star, int length, FormatNode value) {
        return new WriteBitStringNodeGen(byteOrder, star, length, value);
    }

}
