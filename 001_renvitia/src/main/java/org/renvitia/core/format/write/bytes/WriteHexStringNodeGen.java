/*
 * Writes a hex string from a byte[], with the byte order and length handed to the superclass
 * constructor. execute evaluates valueNode and, when bit 0 of stateBits is set and the value is a
 * byte[], calls write straight away. Any other call deoptimizes and enters executeAndSpecialize,
 * which sets the bit for byte[] input and writes, or throws for anything else.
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

@GeneratedBy(WriteHexStringNode.class)
public final class WriteHexStringNodeGen extends WriteHexStringNode {

    @Node.Child private FormatNode valueNode;

    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteHexStringNodeGen(ByteOrder byteOrder, int length, FormatNode value) {
        super(byteOrder, length);
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode.execute(frameValue);
        // The state check comes first, so an uninitialised node takes the slow path even for a
        // byte[]; that slow path is what sets the bit.
        if (state != 0 /* is-active */ && value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            return write(frameValue, valueCasted);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        int state = stateBits;
        if (value instanceof byte[]) {
            byte[] valueCasted = (byte[]) value;
            this.stateBits = state = state | 0b1 /* add-active */;
            return write(frameValue, valueCasted);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {
                this.valueNode
        }, value);
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        // Only one case exists, so a node that has run once reports MONOMORPHIC.
        if (state == 0b0 /* no-active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static WriteHexStringNode create(ByteOrder byteOrder, int length, FormatNode value) {
        return new WriteHexStringNodeGen(byteOrder, length, value);
    }

}
