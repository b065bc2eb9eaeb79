/*
 * Dispatches a block call with an array of arguments through a CallBlockNode. The first execution
 * creates and adopts that child under the node lock and sets state_, after which each call passes
 * straight to dispatch with it. The shared Uncached instance instead passes CallBlockNodeGen's
 * uncached node.
 */
package org.renvitia.language.yield;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.proc.RubyProc;

@GeneratedBy(YieldNode.class)
public final class YieldNodeGen extends YieldNode {

    private static final Uncached UNCACHED = new Uncached();
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Stays null until the first execution; the fast path reads it only once state_ is non-zero.
     */
    @Node.Child private CallBlockNode callBlockNode_;

    private YieldNodeGen() {
    }

    @Override
    public Object executeDispatchWithArrayArguments(RubyProc block, Object[] args) {
        int state = state_;
        if (state != 0) {
            return dispatch(block, args, callBlockNode_);
        }
        // Invalidates compiled code before the child is inserted, because the child becomes part
        // of the compiled tree.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(block, args);
    }

    private Object executeAndSpecialize(RubyProc block, Object[] args) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            callBlockNode_ = super.insert(CallBlockNode.create());
            // Only bit 0b1 is used; it marks the child as present.
            state = state | 0b1;
            state_ = state;
            // The lock is released before dispatch, so the block runs without holding it; clearing
            // hasLock stops the finally block from unlocking again.
            lock.unlock();
            hasLock = false;
            return dispatch(block, args, callBlockNode_);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Once the child exists there is just one case, so the node reports monomorphic.
            return NodeCost.MONOMORPHIC;
        }
    }

    public static YieldNode create() {
        return new YieldNodeGen();
    }

    public static YieldNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(YieldNode.class)
    private static final class Uncached extends YieldNode {

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object executeDispatchWithArrayArguments(RubyProc block, Object[] args) {
            return dispatch(block, args, CallBlockNodeGen.getUncached());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}
