/*
 * Calls a block the way `yield` does, through CallBlockNode. The declaration context is the proc's
 * own, self is the self of the frame the proc was declared in, and the block argument is always
 * nil, so the yielded block receives no block of its own. YieldExpressionNode calls
 * executeDispatchWithArrayArguments with its evaluated values, and Java callers can use
 * executeDispatch with varargs.
 */
package org.renvitia.language.yield;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * Calls a block as yield does: with the block's own self and declaration context.
 */
@GenerateUncached
public abstract class YieldNode extends RubyBaseNode {

    public static YieldNode create() {
        return YieldNodeGen.create();
    }

    public static YieldNode getUncached() {
        return YieldNodeGen.getUncached();
    }

    /**
     * Varargs form for Java callers: executeDispatch(block, a, b) passes the array {a, b}.
     */
    public final Object executeDispatch(RubyProc block, Object... args) {
        return executeDispatchWithArrayArguments(block, args);
    }

    public abstract Object executeDispatchWithArrayArguments(RubyProc block, Object[] args);

    @Specialization
    protected Object dispatch(RubyProc block, Object[] args,
            @Cached CallBlockNode callBlockNode) {
        return callBlockNode.executeCallBlock(block.declarationContext, block, getSelf(block), Nil.INSTANCE, args);
    }

    /**
     * The self of the frame the block was declared in (nil for a proc of no frame, as Symbol#to_proc's).
     */
    public static Object getSelf(RubyProc block) {
        if (block.declarationFrame == null) {
            return Nil.INSTANCE;
        }
        return RubyArguments.getSelf(block.declarationFrame);
    }

}
