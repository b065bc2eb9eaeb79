/*
 * Casts the condition to a Java boolean and runs exactly one of the two bodies, answering that
 * body's value.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `if`, `unless` and `?:`: nil and false are false, anything else true.
 */
public final class IfElseNode extends RubyContextSourceNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode thenBody;
    @Child private RubyNode elseBody;
    /**
     * The counting profile records how often each branch is taken, so the compiler can weight the
     * branches or drop one never taken.
     */
    private final ConditionProfile conditionProfile = ConditionProfile.createCountingProfile();

    public IfElseNode(RubyNode condition, RubyNode thenBody, RubyNode elseBody) {
        // The raw condition node is wrapped here, so callers pass any Ruby expression rather than
        // a cast node.
        this.condition = BooleanCastNodeGen.create(condition);
        this.thenBody = thenBody;
        this.elseBody = elseBody;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        if (conditionProfile.profile(condition.executeBoolean(frame))) {
            return thenBody.execute(frame);
        } else {
            return elseBody.execute(frame);
        }
    }

}
