/*
 * Base class for inlined operators that take only a receiver. The self child is evaluated before a
 * specialization is chosen, and rewriteAndCall hands both that node and its value to the rewrite.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * An inlined call with a receiver and no argument.
 */
@NodeChild(value = "self", type = RubyNode.class)
public abstract class UnaryInlinedOperationNode extends InlinedOperationNode {

    public UnaryInlinedOperationNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            Assumption... assumptions) {
        super(language, callNodeParameters, assumptions);
    }

    protected abstract RubyNode getSelf();

    protected Object rewriteAndCall(VirtualFrame frame, Object self) {
        // The rewritten call gets no argument nodes and nil as its block value.
        return rewriteAndCallWithBlock(frame, getSelf(), RubyNode.EMPTY_ARRAY, self, nil);
    }

}
