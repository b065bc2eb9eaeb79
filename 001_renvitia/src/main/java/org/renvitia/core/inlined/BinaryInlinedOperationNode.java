/*
 * Base for inlined operators with a receiver child and one argument child: the Truffle DSL
 * generates the two getters from the NodeChild annotations and passes each child's evaluated value
 * to a subclass's specializations, and every subclass's fallback hands both values back to
 * rewriteAndCall.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * An inlined operator with a receiver and one argument.
 */
@NodeChild(value = "left", type = RubyNode.class)
@NodeChild(value = "right", type = RubyNode.class)
public abstract class BinaryInlinedOperationNode extends InlinedOperationNode {

    public BinaryInlinedOperationNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            Assumption... assumptions) {
        super(language, callNodeParameters, assumptions);
    }

    protected abstract RubyNode getLeft();

    protected abstract RubyNode getRight();

    /**
     * Rebuilds the general call with the left node as receiver, the right node as the only
     * argument node and nil as block, followed by the two values already evaluated.
     */
    protected Object rewriteAndCall(VirtualFrame frame, Object left, Object right) {
        return rewriteAndCallWithBlock(frame, getLeft(), new RubyNode[]{ getRight() }, left, nil, right);
    }

}
