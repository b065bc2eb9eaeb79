/*
 * Base class of the inlined operator nodes. It holds the original call's parameters and the
 * redefinition assumptions that the subclasses' specializations depend on, and it gives them a way
 * out. When no specialization applies, rewriteAndCallWithBlock swaps this node for an ordinary
 * RubyCallNode and runs that node on values already computed, so the node becomes a normal call
 * once and stays one. normalize narrows long results to int where they fit, and bignum hands
 * BigInteger results to FixnumOrBignumNode.
 */
package org.renvitia.core.inlined;

import java.math.BigInteger;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.CoreMethods;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.RubyCallNode;
import org.renvitia.language.dispatch.RubyCallNodeParameters;

/**
 * A call of a core method that the translator inlines: the common cases run without a call while
 * the method is not redefined (the assumptions hold); anything else rewrites the node into the call.
 */
public abstract class InlinedOperationNode extends RubyContextSourceNode {

    /**
     * Kept so that a rewrite can rebuild the very call that this node stands for.
     */
    protected final RubyCallNodeParameters callNodeParameters;
    /**
     * Valid while none of the inlined core methods is redefined.
     */
    protected final Assumption[] assumptions;

    public InlinedOperationNode(RubyLanguage language, RubyCallNodeParameters callNodeParameters,
            Assumption... assumptions) {
        this.callNodeParameters = callNodeParameters;
        this.assumptions = assumptions;
    }

    /**
     * `defined?(a + b)`: a call of a method, as for the call it stands for.
     */
    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        return language.coreStrings.METHOD.createInstance(context);
    }

    protected CoreMethods coreMethods() {
        return getContext().getCoreMethods();
    }

    /**
     * Replaces this node by the call it stands for, and calls it with the values already evaluated.
     */
    protected Object rewriteAndCallWithBlock(VirtualFrame frame, RubyNode receiver, RubyNode[] arguments,
            Object receiverValue, Object block, Object... argumentValues) {
        // The receiver and argument nodes become the children of the new call, and the original
        // block node is kept as it was.
        final RubyCallNode callNode = new RubyCallNode(
                callNodeParameters.withReceiverAndArguments(receiver, arguments, callNodeParameters.getBlock()));
        // Copying the source section keeps the rewritten call reporting the same source position
        // as this node.
        callNode.copySourceSection(this);
        replace(callNode, "the inlined core method does not apply");
        // The new node runs on the values already evaluated rather than being executed from
        // scratch, so the receiver and argument expressions never run twice.
        return callNode.executeWithArgumentsEvaluated(frame, receiverValue, block, argumentValues);
    }

    @TruffleBoundary
    protected SourceSection getMyEncapsulatingSourceSection() {
        return getEncapsulatingSourceSection();
    }

    protected static Object normalize(long value) {
        // A long that survives a round trip through int becomes an int: 42L gives 42, but
        // 3000000000L casts to -1294967296, so it stays a long.
        if ((int) value == value) {
            return (int) value;
        }
        return value;
    }

    @TruffleBoundary
    protected static Object bignum(BigInteger value) {
        return FixnumOrBignumNode.normalize(value);
    }

}
