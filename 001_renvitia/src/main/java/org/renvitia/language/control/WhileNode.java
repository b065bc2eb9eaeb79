/*
 * Runs the body while the cast condition differs from the until flag, after one unconditional run
 * for the begin-end forms. Each body run polls the thread manager first, reruns on redo and ends
 * early on next. A break whose ID is INVALID ends the loop with its value; any other break is
 * rethrown.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * `while`, `until` and their `begin … end while` forms, with break, next and redo in the body.
 */
public final class WhileNode extends RubyContextSourceNode {

    @Child private BooleanCastNode condition;
    @Child private RubyNode body;
    private final boolean until;
    private final boolean doWhile;
    private final BranchProfile breakProfile = BranchProfile.create();
    private final BranchProfile nextProfile = BranchProfile.create();
    private final BranchProfile redoProfile = BranchProfile.create();

    public WhileNode(RubyNode condition, RubyNode body, boolean until, boolean doWhile) {
        this.condition = BooleanCastNodeGen.create(condition);
        this.body = body;
        this.until = until;
        this.doWhile = doWhile;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        try {
            if (doWhile) {
                runBody(frame);
            }
            // For while, until is false and the loop goes on while the condition is true; for
            // until, it goes on while the condition is false.
            while (condition.executeBoolean(frame) != until) {
                runBody(frame);
            }
        } catch (BreakException e) {
            breakProfile.enter();
            // A break that carries any other ID is not this loop's, so it keeps unwinding.
            if (e.getBreakID() != BreakID.INVALID) {
                throw e;
            }
            return e.getResult();
        }
        // A loop that ends because of its condition answers nil.
        return nil;
    }

    private void runBody(VirtualFrame frame) {
        getContext().getThreadManager().poll(this);
        while (true) {
            try {
                body.doExecuteVoid(frame);
                return;
            } catch (NextException e) {
                nextProfile.enter();
                return;
            } catch (RedoException e) {
                // There is no return here, so the inner loop runs the body again without polling
                // or testing the condition.
                redoProfile.enter();
            }
        }
    }

}
