/*
 * Runs `yield`. It finds the block of the enclosing method and raises through
 * coreExceptions().noBlockGiven when there is none. It then evaluates the argument nodes in order,
 * expands them when the call had a splat, and hands the RubyProc and the values to YieldNode.
 * BodyTranslator builds it with the environment's blockDepth, so the block is read from the frame
 * that holds the method's arguments. isDefined uses the same lookup and answers "yield" or nil
 * without running the arguments.
 */
package org.renvitia.language.yield;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.ArgumentsExpander;

/**
 * `yield arguments`: calls the block of the method, raising LocalJumpError if it has none. In a block,
 * the method is `depth` declaration frames out.
 */
public final class YieldExpressionNode extends RubyContextSourceNode {

    /**
     * 0 when `yield` stands in the method body itself, n when it is n blocks deep; for example, 2
     * for a yield inside a block inside a block of the method.
     */
    private final int depth;
    @Children private final RubyNode[] arguments;
    @Child private YieldNode yieldNode = YieldNode.create();
    /**
     * Null unless the yield had a splat; in that case expand turns the evaluated values, splat
     * included, into the final argument array.
     */
    @Child private ArgumentsExpander argumentsExpander;
    private final BranchProfile noBlockProfile = BranchProfile.create();

    public YieldExpressionNode(int depth, RubyNode[] arguments, boolean isSplatted) {
        this.depth = depth;
        this.arguments = arguments;
        this.argumentsExpander = isSplatted ? new ArgumentsExpander() : null;
    }

    /**
     * arguments has a fixed length per node, so ExplodeLoop lets the compiler unroll the
     * evaluation loop.
     */
    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        final Object block = getBlock(frame);
        // The block is checked before any argument runs, so `yield foo` with no block raises
        // without calling foo. The profile keeps the raising path out of compiled code until it
        // has been taken once.
        if (!(block instanceof RubyProc)) {
            noBlockProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
        }
        Object[] values = new Object[arguments.length];
        for (int n = 0; n < arguments.length; n++) {
            values[n] = arguments[n].execute(frame);
        }
        if (argumentsExpander != null) {
            values = argumentsExpander.expand(values);
        }
        return yieldNode.executeDispatchWithArrayArguments((RubyProc) block, values);
    }

    private Object getBlock(VirtualFrame frame) {
        // RubyArguments.getDeclarationFrame walks depth declaration frames out from this one.
        return RubyArguments.getBlock(depth == 0 ? frame : RubyArguments.getDeclarationFrame(frame, depth));
    }

    @Override
    public Object isDefined(VirtualFrame frame, RubyLanguage language, RubyContext context) {
        if (getBlock(frame) instanceof RubyProc) {
            return language.coreStrings.YIELD.createInstance(context);
        }
        return nil;
    }

}
