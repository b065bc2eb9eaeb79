/*
 * Invokes a named method on a foreign receiver through call. It supplies an outgoing foreign call
 * node, an exception translator, a condition profile for the block and a branch profile for
 * errors. These four live together in one CallData child, which is built and inserted under the
 * node lock on first use, after which bit 0 of specializationState is set. The fast path uses the
 * cached group only when the bit is set and callCache is non-null; otherwise it respecializes.
 * getUncached supplies a shared instance built from the uncached helpers.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.interop.OutgoingForeignCallNode;
import org.renvitia.interop.OutgoingForeignCallNodeGen;

@GeneratedBy(CallForeignMethodNode.class)
@SuppressWarnings("unused")
public final class CallForeignMethodNodeGen extends CallForeignMethodNode {

    @CompilerDirectives.CompilationFinal private volatile int specializationState;

    @Node.Child private CallData callCache;

    private CallForeignMethodNodeGen() {
    }

    @Override
    public Object execute(Object receiver, String name, Object block, Object[] args) {
        int state = this.specializationState;
        // Because callCache is checked as well as the state bit, a node whose cache reference is
        // still null falls back to specialization rather than dereferencing it.
        if (state != 0 /* is-active call(Object, String, Object, Object[], OutgoingForeignCallNode, TranslateExceptionNode, ConditionProfile, BranchProfile) */ && this.callCache != null) {
            return call(receiver, name, block, args, this.callCache.foreignCall, this.callCache.translateException, this.callCache.hasBlock, this.callCache.errorProfile);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(receiver, name, block, args);
    }

    private Object executeAndSpecialize(Object receiver, String name, Object block, Object[] args) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = this.specializationState;
            {
                // CallData is inserted as a child first, so that the helper nodes inserted into it
                // get it as their parent. The local next is then used for the call instead of
                // rereading the field.
                CallData next = super.insert(new CallData());
                next.foreignCall = next.insertAccessor(OutgoingForeignCallNodeGen.create());
                next.translateException = next.insertAccessor(TranslateExceptionNode.create());
                next.hasBlock = ConditionProfile.create();
                next.errorProfile = BranchProfile.create();
                // callCache is written before the volatile state bit, so a thread that sees the
                // bit also sees this cache.
                this.callCache = next;
                state = state | 0b1 /* add-active call(Object, String, Object, Object[], OutgoingForeignCallNode, TranslateExceptionNode, ConditionProfile, BranchProfile) */;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                return call(receiver, name, block, args, next.foreignCall, next.translateException, next.hasBlock, next.errorProfile);
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0b0 /* is-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else {
            return NodeCost.MONOMORPHIC;
        }
    }

    public static CallForeignMethodNode create() {
        return new CallForeignMethodNodeGen();
    }

    public static CallForeignMethodNode getUncached() {
        return UNCACHED;
    }

    /**
     * Groups the four helpers of the single specialization in one node, so they are created,
     * adopted and replaced together. It reports NONE, so it adds no cost of its own.
     */
    @GeneratedBy(CallForeignMethodNode.class)
    private static final class CallData extends Node {

        @Node.Child OutgoingForeignCallNode foreignCall;
        @Node.Child TranslateExceptionNode translateException;
        @CompilerDirectives.CompilationFinal ConditionProfile hasBlock;
        @CompilerDirectives.CompilationFinal BranchProfile errorProfile;

        CallData() {
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Exposes the protected insert to the enclosing class, so the helper nodes get this holder
         * as their parent.
         */
        private <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

    @GeneratedBy(CallForeignMethodNode.class)
    private static final class Uncached extends CallForeignMethodNode {

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object execute(Object receiver, String name, Object block, Object[] args) {
            return call(receiver, name, block, args, OutgoingForeignCallNodeGen.getUncached(), TranslateExceptionNodeGen.getUncached(), ConditionProfile.getUncached(), BranchProfile.getUncached());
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

    private static final CallForeignMethodNodeGen.Uncached UNCACHED = new CallForeignMethodNodeGen.Uncached();

}
