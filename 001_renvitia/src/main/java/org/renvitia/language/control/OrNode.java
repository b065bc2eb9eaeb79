/*
 * Evaluates the left side once and, when it counts as true, answers that same value rather than
 * its boolean. Only otherwise is the right side evaluated, so its side effects are skipped when
 * the left wins. For `nil || 5` the left is false and the answer is 5.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `a || b` and `a or b`: the left value if it is true, else the right one.
 */
public class OrNode extends RubyContextSourceNode {

    @Child private RubyNode left;
    @Child private RubyNode right;
    @Child private BooleanCastNode leftCast = BooleanCastNode.create();
    /**
     * Counts how often the left side wins, which guides the compiler's layout of the branch.
     */
    private final ConditionProfile conditionProfile = ConditionProfile.createCountingProfile();

    public OrNode(RubyNode left, RubyNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object leftValue = left.execute(frame);
        if (conditionProfile.profile(leftCast.executeToBoolean(leftValue))) {
            return leftValue;
        } else {
            return right.execute(frame);
        }
    }

}
