/*
 * Calls an internal method, keeping a linked list of CallMethodCachedData entries. Each entry ties
 * one call target to a direct call node and a module assumption. When the list cannot serve, the
 * node falls back to an indirect call node. execute walks the list comparing call targets by
 * identity; a stale assumption removes that entry and respecializes, and a miss respecializes too.
 * executeAndSpecialize, under the node lock, reuses or prepends an entry, or switches to the
 * indirect call and drops the list.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(CallInternalMethodNode.class)
@SuppressWarnings("unused")
public final class CallInternalMethodNodeGen extends CallInternalMethodNode {

    @CompilerDirectives.CompilationFinal private volatile int specializationState;

    /**
     * Only bit 0 is used. Once it is set, the cached path is never chosen again for this node.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationExclude;

    /**
     * Head of the cache list. New entries are prepended, so the most recently added target is
     * checked first.
     */
    @Node.Child private CallMethodCachedData callMethodCachedCache;
    @Node.Child private IndirectCallNode callMethodUncachedIndirectCallNode;

    private CallInternalMethodNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object execute(InternalMethod method, Object[] args) {
        int state = this.specializationState;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-state_0 callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */) {
                CallMethodCachedData callMethodCachedCache = this.callMethodCachedCache;
                while (callMethodCachedCache != null) {
                    // An entry whose module assumption is no longer valid is unlinked before
                    // respecializing, so it cannot match again.
                    if (!Assumption.isValidAssumption(callMethodCachedCache.assumption0)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeCallMethodCached(callMethodCachedCache);
                        return executeAndSpecialize(method, args);
                    }
                    if (method.getCallTarget() == callMethodCachedCache.cachedCallTarget) {
                        return callMethodCached(method, args, callMethodCachedCache.cachedCallTarget, callMethodCachedCache.cachedMethod, callMethodCachedCache.callNode);
                    }
                    callMethodCachedCache = callMethodCachedCache.next;
                }
            }
            if ((state & 0b10) != 0 /* is-state_0 callMethodUncached(InternalMethod, Object[], IndirectCallNode) */) {
                // Bit 1 is set only together with clearing bit 0 and the list, so reaching this
                // point means the indirect call handles every method.
                return callMethodUncached(method, args, this.callMethodUncachedIndirectCallNode);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(method, args);
    }

    private Object executeAndSpecialize(InternalMethod method, Object[] args) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = 0;
        int exclude = 0;
        try {
            state = this.specializationState;
            exclude = this.specializationExclude;
            int oldState = state;
            int oldExclude = exclude;
            // The cache size before this change is measured only when the node was already
            // specialized. It feeds the polymorphism report in the finally block.
            int oldCacheCount = oldState == 0 ? 0 : countCaches();
            try {
                if (exclude == 0 /* is-not-excluded */) {
                    int count = 0;
                    CallMethodCachedData callMethodCached__ = null;
                    callMethodCached__ = this.callMethodCachedCache;
                    if ((state & 0b1) != 0 /* is-state_0 callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */) {
                        // Looks for an existing entry for this call target whose assumption is
                        // absent or still valid. When the loop ends without a match, count equals
                        // the number of entries walked, for example 2 for a two-entry list.
                        currentLoop: while (callMethodCached__ != null) {
                            if (method.getCallTarget() == callMethodCached__.cachedCallTarget) {
                                if (callMethodCached__.assumption0 == null || Assumption.isValidAssumption(callMethodCached__.assumption0)) {
                                    break currentLoop;
                                }
                            }
                            callMethodCached__ = callMethodCached__.next;
                            count++;
                        }
                    }
                    if (callMethodCached__ == null) {
                        RootCallTarget newCallTarget = method.getCallTarget();
                        if (method.getCallTarget() == newCallTarget) {
                            InternalMethod newMethod = (method);
                            Assumption assumption0 = (getModuleAssumption(newMethod));
                            // A new entry is added only while its module assumption is valid and
                            // the list holds fewer than getCacheLimit() entries. Otherwise
                            // callMethodCached__ stays null and control falls through to the
                            // indirect call below.
                            if (Assumption.isValidAssumption(assumption0) && count < getCacheLimit()) {
                                // The constructor takes the current head as next, so the new entry
                                // is prepended and becomes the head a few lines later.
                                callMethodCached__ = super.insert(new CallMethodCachedData(callMethodCachedCache));
                                callMethodCached__.cachedCallTarget = newCallTarget;
                                callMethodCached__.cachedMethod = newMethod;
                                callMethodCached__.callNode = callMethodCached__.insertAccessor(createCall(newMethod.getName(), newCallTarget));
                                callMethodCached__.assumption0 = assumption0;
                                this.callMethodCachedCache = callMethodCached__;
                                state = state | 0b1 /* add-active callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */;
                                this.specializationState = state;
                            }
                        }
                    }
                    if (callMethodCached__ != null) {
                        lock.unlock();
                        hasLock = false;
                        return callMethodCached(method, args, callMethodCached__.cachedCallTarget, callMethodCached__.cachedMethod, callMethodCached__.callNode);
                    }
                }
                {
                    // Switching to the indirect call excludes the cached path, clears its bit and
                    // drops the whole list, so later misses never rebuild a direct-call cache.
                    this.callMethodUncachedIndirectCallNode = super.insert(IndirectCallNode.create());
                    exclude = exclude | 0b1 /* add-excluded callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */;
                    this.specializationExclude = exclude;
                    state = (state & 0xfffffffe) /* remove-active callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */;
                    this.callMethodCachedCache = null;
                    state = state | 0b10 /* add-active callMethodUncached(InternalMethod, Object[], IndirectCallNode) */;
                    this.specializationState = state;
                    lock.unlock();
                    hasLock = false;
                    return callMethodUncached(method, args, this.callMethodUncachedIndirectCallNode);
                }
            } finally {
                // A node leaving the uninitialized state is not reported; only later changes are
                // checked.
                if (oldState != 0 || oldExclude != 0) {
                    checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                }
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
        int newState = this.specializationState;
        int newExclude = this.specializationExclude;
        // Reports when the state or exclude bits changed or when the list grew, for example when a
        // third entry is prepended to a two-entry list.
        if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches() /* check-compact-failed callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */) {
            reportPolymorphicSpecialize();
        }
    }

    private int countCaches() {
        int cache = 0;
        CallMethodCachedData cur = callMethodCachedCache;
        while (cur != null) {
            cache++;
            cur = cur.next;
        }
        return cache;
    }

    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0b0 /* is-active uninitialized */) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                CallMethodCachedData c = this.callMethodCachedCache;
                // One active bit with at most one cached entry counts as monomorphic; a list of
                // two or more entries counts as polymorphic.
                if (c == null || c.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Unlinks the given entry, matched by identity, from the list under the node lock, then
     * re-adopts the children of the node whose link changed. If the list becomes empty, the cached
     * bit is cleared so that execute goes straight to specialization.
     */
    void removeCallMethodCached(Object callMethodCached__) {
        Lock lock = getLock();
        lock.lock();
        try {
            CallMethodCachedData prev = null;
            CallMethodCachedData cur = callMethodCachedCache;
            CallMethodCachedData next;
            currentLoop: while (cur != null) {
                if (cur != callMethodCached__) {
                    prev = cur;
                    cur = cur.next;
                } else {
                    next = cur.next;
                    if (prev == null) {
                        callMethodCachedCache = next;
                        adoptChildren();
                    } else {
                        prev.next = next;
                        prev.adoptChildren();
                    }
                    break currentLoop;
                }
            }
            if (callMethodCachedCache == null) {
                this.specializationState = this.specializationState & 0xfffffffe /* remove-active callMethodCached(InternalMethod, Object[], RootCallTarget, InternalMethod, DirectCallNode) */;
            }
        } finally {
            lock.unlock();
        }
    }

    public static CallInternalMethodNode create() {
        return new CallInternalMethodNodeGen();
    }

    public static CallInternalMethodNode getUncached() {
        return UNCACHED;
    }

    /**
     * One cache entry: the call target it matches, the method it was created for, the direct call
     * node aimed at that target, and the module assumption that keeps the entry valid.
     */
    @GeneratedBy(CallInternalMethodNode.class)
    private static final class CallMethodCachedData extends Node {

        @Node.Child CallMethodCachedData next;
        @CompilerDirectives.CompilationFinal RootCallTarget cachedCallTarget;
        @CompilerDirectives.CompilationFinal InternalMethod cachedMethod;
        @Node.Child DirectCallNode callNode;
        @CompilerDirectives.CompilationFinal Assumption assumption0;

        CallMethodCachedData(CallMethodCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        private <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

    @GeneratedBy(CallInternalMethodNode.class)
    private static final class Uncached extends CallInternalMethodNode {

        /**
         * Always uses the shared uncached indirect call, with no cache, behind a compilation
         * boundary.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object execute(InternalMethod method, Object[] args) {
            return callMethodUncached(method, args, IndirectCallNode.getUncached());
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

    private static final CallInternalMethodNodeGen.Uncached UNCACHED = new CallInternalMethodNodeGen.Uncached();

}
