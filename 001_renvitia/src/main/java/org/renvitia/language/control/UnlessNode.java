/*
 * Casts the condition to a boolean and negates it. The body runs only when the condition counts as
 * false; otherwise the node answers nil.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `unless condition … end` without an else part: the body when the condition is false or nil, else
 * nil. (UnlessNodeGen is of a later framework version; this node does its work.)
 */
public class UnlessNode extends RubyContextSourceNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode thenBody;
    /**
     * Profiles the negated condition, so its counts record how often the body runs.
     */
    private final ConditionProfile conditionProfile = ConditionProfile.createCountingProfile();

    public UnlessNode(RubyNode condition, RubyNode thenBody) {
        // Like IfElseNode, wraps the raw condition in a boolean cast here.
        this.condition = BooleanCastNodeGen.create(condition);
        this.thenBody = thenBody;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (conditionProfile.profile(!condition.executeBoolean(frame))) {
            return thenBody.execute(frame);
        } else {
            return nil;
        }
    }

}
