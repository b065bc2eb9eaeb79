/*
 * Evaluates `a && b` lazily: the right side runs only when the left value is truthy, and the left
 * value itself is returned otherwise.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `a && b` and `a and b`: the left value if it is false or nil, else the right one.
 */
public final class AndNode extends RubyContextSourceNode {

    @Child private RubyNode left;
    @Child private RubyNode right;
    @Child private BooleanCastNode leftCast = BooleanCastNode.create();
    /**
     * A counting profile records how often each branch is taken, so compiled code can weigh the
     * two.
     */
    private final ConditionProfile conditionProfile = ConditionProfile.createCountingProfile();

    public AndNode(RubyNode left, RubyNode right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object leftValue = left.execute(frame);
        // For example, `nil && f` returns nil without calling f, and `1 && 2` returns 2.
        if (conditionProfile.profile(leftCast.executeToBoolean(leftValue))) {
            return right.execute(frame);
        } else {
            return leftValue;
        }
    }

}
