/*
 * Turns a literal block passed to lambda into a lambda-type proc in place when the method self
 * finds for lambda, ignoring visibility, is the core one; the block child is evaluated to a
 * RubyProc, and if the guard fails the general call is rebuilt with that proc as its block and no
 * arguments.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;

/**
 * Inline Kernel#lambda with a literal block: the block as a lambda.
 */
@NodeChild(value = "self", type = RubyNode.class)
@NodeChild(value = "block", type = RubyNode.class)
public abstract class InlinedLambdaNode extends InlinedOperationNode {

    public InlinedLambdaNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters) {
        super(language, callNodeParameters);
    }

    protected abstract RubyNode getSelf();

    protected abstract RubyNode getBlock();

    @Specialization(
            guards = "lookupNode.lookupIgnoringVisibility(frame, self, \"lambda\") == coreMethods().LAMBDA",
            assumptions = "assumptions")
    protected RubyProc lambda(VirtualFrame frame, Object self, RubyProc block,
            @Cached LookupMethodOnSelfNode lookupNode) {
        // The result is the proc that withType gives for the LAMBDA type, keeping the block's own
        // metaclass and shape.
        return block.withType(ProcType.LAMBDA, block.getMetaClass(), block.getShape());
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self, RubyProc block) {
        // This fallback also accepts only a RubyProc block.
        return rewriteAndCallWithBlock(frame, getSelf(), RubyNode.EMPTY_ARRAY, self, block);
    }
}
