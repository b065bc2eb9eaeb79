/*
 * Evaluates the case value first, then the splat, and tests each splatted element in order,
 * stopping at the first match. An empty splat answers false.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.ArgumentsExpander.SplattedArgument;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * `when *values`: whether `value === case value` holds for one of the values, in order. Without a case
 * value, whether one of them is true.
 */
public final class WhenSplatNode extends RubyContextSourceNode {

    /**
     * Gives a SplattedArgument (the translator uses SplatToArgumentNode).
     */
    @Child private RubyNode splatNode;
    /**
     * null for `case` without a value.
     */
    @Child private RubyNode caseValueNode;
    @Child private DispatchNode caseEqualNode = DispatchNode.create();
    @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();
    @Child private ArrayToObjectArrayNode toObjectArrayNode = ArrayToObjectArrayNode.create();

    public WhenSplatNode(RubyNode splatNode, RubyNode caseValueNode) {
        this.splatNode = splatNode;
        this.caseValueNode = caseValueNode;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        // null stands for no case value; each element's own truth then decides.
        final Object caseValue = caseValueNode == null ? null : caseValueNode.execute(frame);
        final RubyArray values = ((SplattedArgument) splatNode.execute(frame)).array;
        for (Object value : toObjectArrayNode.executeToObjectArray(values)) {
            // The element is the receiver. For `when *[Integer, String]` with case value 3,
            // Integer === 3 is called first and matches, so String is never tried.
            final Object matched = caseValue == null ? value : caseEqualNode.call(value, "===", caseValue);
            if (booleanCastNode.executeToBoolean(matched)) {
                // Answers Java booleans rather than Ruby values, so the caller always gets true or
                // false.
                return true;
            }
        }
        return false;
    }

}
