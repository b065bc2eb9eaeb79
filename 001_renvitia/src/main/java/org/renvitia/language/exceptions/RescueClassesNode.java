/*
 * Handles a rescue clause that lists classes by evaluating each class expression in order. Each
 * value is tested through RescueNode.matches, and testing stops at the first match.
 */
package org.renvitia.language.exceptions;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.core.exception.RubyException;
import org.renvitia.language.RubyNode;

/**
 * `rescue A, B`: handles a kind of any of the classes, evaluated in order.
 */
public final class RescueClassesNode extends RescueNode {

    @Children private final RubyNode[] handlingClassNodes;

    public RescueClassesNode(RubyNode[] handlingClassNodes, RubyNode rescueBody) {
        super(rescueBody);
        this.handlingClassNodes = handlingClassNodes;
    }

    @ExplodeLoop
    @Override
    public boolean canHandle(VirtualFrame frame, RubyException exception) {
        // Class expressions after the first match are never evaluated. A non-module value raises
        // TypeError from matches only when it is reached.
        for (RubyNode handlingClassNode : handlingClassNodes) {
            if (matches(exception, handlingClassNode.execute(frame))) {
                return true;
            }
        }
        return false;
    }

}
