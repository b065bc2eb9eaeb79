/*
 * Formats the Double produced by a child node. It calls formatInteger when isIntegerValue holds
 * and format otherwise. Each branch has its own state bit, set the first time executeAndSpecialize
 * runs it, and the fast path serves only branches already seen. For example, 2.5 arriving after
 * only 3.0 has been formatted falls to the slow path, which adds bit 0b10. A value that is not a
 * Double raises UnsupportedSpecializationException.
 */
package org.renvitia.core.format.format;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.core.format.FormatNode;

@GeneratedBy(FormatFloatHumanReadableNode.class)
public final class FormatFloatHumanReadableNodeGen extends FormatFloatHumanReadableNode {

    @Child private FormatNode value;

    @CompilerDirectives.CompilationFinal private int state;

    private FormatFloatHumanReadableNodeGen(FormatNode value) {
        this.value = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = state;
        Object valueValue_ = value.execute(frameValue);
        // The child returns a boxed Object, so only a Double instance qualifies; any other type
        // skips both branches.
        if (state_ != 0 && valueValue_ instanceof Double) {
            double valueValue__ = (double) valueValue_;
            if ((state_ & 0b1) != 0 /* is-active-formatInteger(double) */ && isIntegerValue(valueValue__)) {
                return formatInteger(valueValue__);
            }
            // The guard is rechecked on every call, so an active bit alone does not pick a branch.
            if ((state_ & 0b10) != 0 /* is-active-format(double) */ && !(isIntegerValue(valueValue__))) {
                return format(valueValue__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(valueValue_);
    }

    private byte[] executeAndSpecialize(Object valueValue) {
        int state_ = state;
        if (valueValue instanceof Double) {
            double valueValue_ = (double) valueValue;
            if (isIntegerValue(valueValue_)) {
                state_ = state_ | 0b1 /* add-active-formatInteger(double) */;
                state = state_;
                return formatInteger(valueValue_);
            }
            // This test is the complement of the one above, so every Double returns from one of
            // the two branches; the throw below is reached only for non-Double values.
            if (!isIntegerValue(valueValue_)) {
                state_ = state_ | 0b10 /* add-active-format(double) */;
                state = state_;
                return format(valueValue_);
            }
        }
        throw new UnsupportedSpecializationException(this, new Node[] { value }, valueValue);
    }

    public static FormatFloatHumanReadableNode create(FormatNode value) {
        return new FormatFloatHumanReadableNodeGen(value);
    }

}
