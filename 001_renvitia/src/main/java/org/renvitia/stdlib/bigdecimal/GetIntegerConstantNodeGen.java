/*
 * Runs a constant lookup on a module and name through three child nodes that are created on the
 * first call and reused by later calls. executeGetIntegerConstant takes the fast path when state_
 * is set and the holder exists. Otherwise it drops to the interpreter, and executeAndSpecialize
 * builds the holder under the node lock, stores it, sets state_ and makes the call. state_ and
 * integerCache are read by both paths and by getCost.
 */
package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.constants.GetConstantNode;
import org.renvitia.language.constants.LookupConstantNode;

@GeneratedBy(GetIntegerConstantNode.class)
public final class GetIntegerConstantNodeGen extends GetIntegerConstantNode {

    /**
     * Holds 0 until the first specialization, then bit 0b1; because it is compilation-final,
     * changing it needs compiled code invalidated first, which the slow path does.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Holder for the three child nodes; null until executeAndSpecialize first runs.
     */
    @Child private IntegerData integerCache;

    private GetIntegerConstantNodeGen() {
    }

    @Override
    public int executeGetIntegerConstant(RubyModule module, String name) {
        int state = state_;
        if (state != 0 /* is-active Integer */) {
            IntegerData s0_ = this.integerCache;
            if (s0_ != null) {
                return doInteger(module, name, s0_.lookupConstantNode_, s0_.getConstantNode_, s0_.toIntNode_);
            }
        }
        // Invalidates before specializing, because compiled code assumed that state_ and
        // integerCache would not change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(module, name);
    }

    private int executeAndSpecialize(RubyModule module, String name) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_;
            // Each pass through here adopts a fresh holder as a child, and it replaces any earlier
            // holder once it is assigned to integerCache.
            IntegerData s0_ = super.insert(new IntegerData());
            s0_.lookupConstantNode_ = s0_.insertAccessor(createLookupConstantNode());
            s0_.getConstantNode_ = s0_.insertAccessor(GetConstantNode.create());
            s0_.toIntNode_ = s0_.insertAccessor(ToIntNode.create());
            // The cache is stored before state_ is written, so the holder is in place before the
            // bit can be seen; the fast path still checks it for null.
            integerCache = s0_;
            state |= 0b1 /* add-active Integer */;
            state_ = state;
            // Releases the lock before doInteger runs, so the lookup does not hold it; hasLock
            // tells the finally block whether an exception came before this point.
            lock.unlock();
            hasLock = false;
            return doInteger(module, name, s0_.lookupConstantNode_, s0_.getConstantNode_, s0_.toIntNode_);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports UNINITIALIZED until the first call sets state_ and MONOMORPHIC after it, since 0b1
     * is the only bit ever set.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static GetIntegerConstantNode create() {
        return new GetIntegerConstantNodeGen();
    }

    @GeneratedBy(GetIntegerConstantNode.class)
    private static final class IntegerData extends Node {

        @Child LookupConstantNode lookupConstantNode_;
        @Child GetConstantNode getConstantNode_;
        @Child ToIntNode toIntNode_;

        IntegerData() {
        }

        /**
         * The holder reports no cost of its own, so the cost comes from the outer node.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes Node.insert so the outer class can adopt children with this holder as their
            // parent.
            return super.insert(node);
        }

    }
}
