/*
 * Handles `rescue *list`. It evaluates the splat node on every test, unwraps its array and tests
 * each element with matches in order.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.exception.RubyException;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.ArgumentsExpander.SplattedArgument;

/**
 * `rescue *classes`: handles a kind of any class of the Array.
 */
public final class RescueSplatNode extends RescueNode {

    /**
     * Gives a SplattedArgument (the translator uses SplatToArgumentNode).
     */
    @Child private RubyNode splatNode;
    @Child private ArrayToObjectArrayNode toObjectArrayNode = ArrayToObjectArrayNode.create();

    public RescueSplatNode(RubyNode splatNode, RubyNode rescueBody) {
        super(rescueBody);
        this.splatNode = splatNode;
    }

    @Override
    public boolean canHandle(VirtualFrame frame, RubyException exception) {
        // Relies on splatNode yielding a SplattedArgument. The list is rebuilt on every canHandle
        // call, so later changes to the array are seen.
        for (Object handlingClass : toObjectArrayNode.executeToObjectArray(
                ((SplattedArgument) splatNode.execute(frame)).array)) {
            // An empty list handles nothing, and a non-module element raises TypeError only when
            // reached.
            if (matches(exception, handlingClass)) {
                return true;
            }
        }
        return false;
    }

}
