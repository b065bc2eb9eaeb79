/*
 * Runs one child format node, turns its value into a long through RubyTypesGen's implicit-long
 * conversion and returns the byte array produced by the inherited encode. The fast path in execute
 * relies on bits kept in state_. On a miss, executeAndSpecialize sets those bits for the value's
 * conversion or throws when none exists.
 */
package org.renvitia.core.format.convert;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(Integer16LittleToBytesNode.class)
public final class Integer16LittleToBytesNodeGen extends Integer16LittleToBytesNode {

    @Node.Child private FormatNode value_;
    @CompilerDirectives.CompilationFinal private int state_;

    private Integer16LittleToBytesNodeGen(FormatNode value) {
        this.value_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The child runs once per call, and its result is handed to executeAndSpecialize, so the
        // slow path never evaluates the child a second time.
        Object value1 = value_.execute(frameValue);
        if ((state & 0b1) != 0 && RubyTypesGen.isImplicitLong(state >>> 1 & 0b1111, value1)) {
            long value = RubyTypesGen.asImplicitLong(state >>> 1 & 0b1111, value1);
            return encode(value);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value1);
        }
    }

    private byte[] executeAndSpecialize(Object value1) {
        int state = state_;
        int type = 0;
        if ((type = RubyTypesGen.specializeImplicitLong(value1)) != 0) {
            long value = RubyTypesGen.asImplicitLong(type, value1);
            // The conversion code is shifted past bit 0. For code 3, state becomes 0b110, and
            // setting bit 0 then gives 0b111.
            state = state | type << 1;
            this.state_ = state = state | 0b1;
            return encode(value);
        }
        // No implicit long conversion exists for the value, so state_ is left unchanged.
        throw new UnsupportedSpecializationException(this, new Node[] {value_}, value1);
    }

    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b1) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static Integer16LittleToBytesNode create(FormatNode value) {
        return new Integer16LittleToBytesNodeGen(value);
    }

}
