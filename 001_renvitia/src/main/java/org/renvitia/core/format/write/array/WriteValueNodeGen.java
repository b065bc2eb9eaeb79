/*
 * Evaluates the output child and then the value child, in that order, and writes the value into
 * the output. A MissingValue always goes to doWrite(Object, MissingValue), whatever the output is.
 * Any other value goes to doWrite(frame, Object[], Object), but only when the output is an
 * Object[]. Each path sets its own bit in stateBits the first time it is used, and from then on
 * execute tests only those bits. Any other combination throws UnsupportedSpecializationException.
 */
package org.renvitia.core.format.write.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatGuards;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.MissingValue;
import org.renvitia.core.format.write.OutputNode;

@GeneratedBy(WriteValueNode.class)
public final class WriteValueNodeGen extends WriteValueNode {

    @Child private OutputNode output;
    @Child private FormatNode value;
    /**
     * Bit 0 means the MissingValue path is active and bit 1 the Object[] path. It is not volatile
     * and no lock guards it.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;

    private WriteValueNodeGen(OutputNode output, FormatNode value) {
        this.output = output;
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        // Both children run on every call, before any type test, even on the MissingValue path
        // where the output is not looked at.
        Object outputValue = this.output.execute(frameValue);
        Object valueValue = this.value.execute(frameValue);
        if ((state & 0b1) != 0 /* is-active doWrite(Object, MissingValue) */ && (valueValue instanceof MissingValue)) {
            MissingValue valueValue_ = (MissingValue) valueValue;
            return doWrite(outputValue, valueValue_);
        }
        if ((state & 0b10) != 0 /* is-active doWrite(VirtualFrame, Object[], Object) */ && (outputValue instanceof Object[])) {
            Object[] outputValue_ = (Object[]) outputValue;
            // The array path leaves out missing values, so that both paths never claim the same
            // input.
            if (!(FormatGuards.isMissingValue(valueValue))) {
                return doWrite(frameValue, outputValue_, valueValue);
            }
        }
        // No active path matched, so compiled code is invalidated before the node widens its
        // state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, outputValue, valueValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object outputValue, Object valueValue) {
        int state = stateBits;
        {
            // MissingValue is tested first, so for a missing value the type of the output does not
            // matter.
            if ((valueValue instanceof MissingValue)) {
                MissingValue valueValue_ = (MissingValue) valueValue;
                this.stateBits = state = state | 0b1 /* add-active doWrite(Object, MissingValue) */;
                return doWrite(outputValue, valueValue_);
            }
        }
        {
            if ((outputValue instanceof Object[])) {
                Object[] outputValue_ = (Object[]) outputValue;
                if (!(FormatGuards.isMissingValue(valueValue))) {
                    this.stateBits = state = state | 0b10 /* add-active doWrite(VirtualFrame, Object[], Object) */;
                    return doWrite(frameValue, outputValue_, valueValue);
                }
            }
        }
        // This is thrown when the value is not missing and the output is not an Object[], for
        // example when the output is a byte[].
        throw new UnsupportedSpecializationException(this, new Node[] {
                    this.output, this.value}, outputValue, valueValue);
    }

    @Override
    public NodeCost getCost() {
        int state = this.stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // With both bits set (0b11), 0b11 & 0b10 is nonzero, so the node reports POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteValueNode create(OutputNode output, FormatNode value) {
        return new WriteValueNodeGen(output, value);
    }

}
