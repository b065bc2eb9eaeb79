/*
 * Answers block_given? without a call by reading the block slot of the enclosing method's frame,
 * reached through declaration frames, so a call written inside a nested block still asks about the
 * method; if the method self finds is not the core one, the general call runs.
 */
package org.renvitia.core.inlined;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.dispatch.RubyCallNodeParameters;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.parser.TranslatorEnvironment;

/**
 * Inline Kernel#block_given?: whether the method around the call (not a block inside it) was given a
 * block.
 */
public abstract class InlinedBlockGivenNode extends UnaryInlinedOperationNode {

    /**
     * How many declaration frames lie between the call and the method's frame.
     */
    private final int methodFrameDepth;

    public InlinedBlockGivenNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            TranslatorEnvironment environment) {
        super(language, callNodeParameters);
        // The depth is fixed at translation time from the environment's block nesting, so a node
        // is tied to one place in the source.
        this.methodFrameDepth = environment.blockDepth;
    }

    @Specialization(
            guards = "lookupNode.lookupIgnoringVisibility(frame, self, \"block_given?\") == coreMethods().BLOCK_GIVEN",
            assumptions = "assumptions")
    protected boolean blockGiven(VirtualFrame frame, Object self,
            @Cached LookupMethodOnSelfNode lookupNode) {
        final Frame methodFrame = RubyArguments.getDeclarationFrame(frame, methodFrameDepth);
        // An absent block is stored as nil, so any other value means a block was given.
        return RubyArguments.getBlock(methodFrame) != nil;
    }

    @Specialization
    protected Object fallback(VirtualFrame frame, Object self) {
        return rewriteAndCall(frame, self);
    }
}
