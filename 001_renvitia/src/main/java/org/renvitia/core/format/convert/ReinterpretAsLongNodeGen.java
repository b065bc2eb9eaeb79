/*
 * Evaluates one child format node and passes either a Float or a value RubyTypesGen treats as an
 * implicit double to the inherited asLong, returning the long it gives. In state_, bit 0 marks the
 * Float path, bit 1 the double path, and bits 2 and 3 hold the double conversion code. execute
 * tries the active paths, and executeAndSpecialize adds a new one or throws.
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

@GeneratedBy(ReinterpretAsLongNode.class)
public final class ReinterpretAsLongNodeGen extends ReinterpretAsLongNode {

    @Node.Child private FormatNode value_;
    @CompilerDirectives.CompilationFinal private int state_;

    private ReinterpretAsLongNodeGen(FormatNode value) {
        this.value_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object value1 = value_.execute(frameValue);
        // Float is tested first, so once bit 0 is set, a Float takes the float overload.
        if ((state & 0b1) != 0 && value1 instanceof Float) {
            float value = (float) value1;
            return asLong(value);
        } else if ((state & 0b10) != 0 && RubyTypesGen.isImplicitDouble(state >>> 2 & 0b11, value1)) {
            // Example: double code 1 is stored as 1 << 2 plus bit 1, giving 0b110, and 0b110 >>> 2
            // & 0b11 yields 1.
            double value = RubyTypesGen.asImplicitDouble(state >>> 2 & 0b11, value1);
            return asLong(value);
        } else {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value1);
        }
    }

    private long executeAndSpecialize(Object value1) {
        int state = state_;
        if (value1 instanceof Float) {
            float value = (float) value1;
            this.state_ = state = state | 0b1;
            return asLong(value);
        }
        int type = 0;
        if ((type = RubyTypesGen.specializeImplicitDouble(value1)) != 0) {
            double value = RubyTypesGen.asImplicitDouble(type, value1);
            state = state | type << 2;
            this.state_ = state = state | 0b10;
            return asLong(value);
        }
        // The value is neither a Float nor convertible to a double, so state_ is untouched.
        throw new UnsupportedSpecializationException(this, new Node[] {value_}, value1);
    }

    public NodeCost getCost() {
        int state = state_;
        // Only the two path bits count. x & (x - 1) is zero when exactly one bit is set, so 0b11
        // gives 0b10 and the node reports POLYMORPHIC.
        if ((state & 0b11) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static ReinterpretAsLongNode create(FormatNode value) {
        return new ReinterpretAsLongNodeGen(value);
    }

}
