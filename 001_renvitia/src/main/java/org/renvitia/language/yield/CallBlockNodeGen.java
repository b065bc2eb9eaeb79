/*
 * Specializes block calls at one call site. Each distinct call target seen here gets a
 * DirectCallNode in a linked list of cache entries. Once a target missing from the list arrives
 * while the list already holds getCacheLimit() entries, the node switches for good to a single
 * IndirectCallNode. executeCallBlock is the fast path: it walks the list comparing call targets by
 * identity, else uses the indirect node, else falls to executeAndSpecialize, which changes state
 * under the node lock. A shared Uncached instance serves callers outside a node tree.
 */
package org.renvitia.language.yield;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.methods.DeclarationContext;

@GeneratedBy(CallBlockNode.class)
public final class CallBlockNodeGen extends CallBlockNode {

    private static final Uncached UNCACHED = new Uncached();
    /**
     * Bit 0b1 means cache entries are in use, bit 0b10 means the indirect call is in use; the two
     * are never set together, because going indirect clears 0b1.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Bit 0b1 is set once the node has gone indirect; after that executeAndSpecialize skips the
     * cache logic entirely.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude_;
    /**
     * Looked up lazily on the first cached specialization and then reused; the fast path relies on
     * it being set whenever state bit 0b1 is.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
    /**
     * Head of the cache list. New entries are prepended, so the most recently added target is
     * checked first.
     */
    @Child private CallBlockCachedData callBlockCached_cache;
    @Child private IndirectCallNode callBlockUncached_callNode_;

    private CallBlockNodeGen() {
    }

    @ExplodeLoop
    @Override
    public Object executeCallBlock(DeclarationContext declarationContext, RubyProc block, Object self, Object blockArgument, Object[] args) {
        int state = state_;
        if (state != 0) {
            if ((state & 0b1) != 0) {
                // Linear search by call-target identity. The list never grows beyond
                // getCacheLimit() entries, and ExplodeLoop unrolls it.
                for (CallBlockCachedData cur = callBlockCached_cache; cur != null; cur = cur.next_) {
                    if (CallBlockNode.getBlockCallTarget(block) == cur.cachedCallTarget_) {
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference_;
                        RubyContext rubyLanguageContextReference_ = rubyLanguageContextReference__.get();
                        return callBlockCached(declarationContext, block, self, blockArgument, args, rubyLanguageContextReference_, cur.cachedCallTarget_, cur.callNode_);
                    }
                }
            }
            if ((state & 0b10) != 0) {
                return callBlockUncached(declarationContext, block, self, blockArgument, args, callBlockUncached_callNode_);
            }
        }
        // No case matched, so compiled code is invalidated before specializing changes the
        // compilation-final fields.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(declarationContext, block, self, blockArgument, args);
    }

    private Object executeAndSpecialize(DeclarationContext declarationContext, RubyProc block, Object self, Object blockArgument, Object[] args) {
        // The lock serializes specialization across threads. state_ and exclude_ are re-read after
        // locking, because another thread may have changed them meanwhile.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        int exclude = exclude_;
        int oldState = state;
        int oldExclude = exclude;
        // Cache size before any change; the finally block uses it to tell whether this call grew
        // the list.
        int oldCacheCount = state == 0 ? 0 : countCaches();
        try {
            RubyContext rubyLanguageContextReference_ = null;
            if (exclude == 0) {
                int count0_ = 0;
                CallBlockCachedData cur = callBlockCached_cache;
                if ((state & 0b1) != 0) {
                    while (cur != null) {
                        if (CallBlockNode.getBlockCallTarget(block) == cur.cachedCallTarget_) {
                            TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference =
                            this.rubyLanguageContextReference_;
                            if (rubyLanguageContextReference == null) {
                                this.rubyLanguageContextReference_ = rubyLanguageContextReference = super.lookupContextReference(RubyLanguage.class);
                            }
                            rubyLanguageContextReference_ = rubyLanguageContextReference.get();
                            break;
                        }
                        cur = cur.next_;
                        count0_ += 1;
                    }
                }
                if (cur == null) {
                    RootCallTarget callTarget = CallBlockNode.getBlockCallTarget(block);
                    // Example: with a limit of 3 and three different targets already cached, a
                    // fourth target fails count0_ < 3, leaves cur null and falls through to the
                    // indirect path.
                    if (CallBlockNode.getBlockCallTarget(block) == callTarget && count0_ < (getCacheLimit())) {
                        cur = super.insert(new CallBlockCachedData(callBlockCached_cache));
                        TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference =
                        this.rubyLanguageContextReference_;
                        if (rubyLanguageContextReference == null) {
                            this.rubyLanguageContextReference_ = rubyLanguageContextReference = super.lookupContextReference(RubyLanguage.class);
                        }
                        rubyLanguageContextReference_ = rubyLanguageContextReference.get();
                        cur.cachedCallTarget_ = callTarget;
                        // The call node is built from the context, the block and its call target;
                        // insertAccessor adopts it as a child of the entry.
                        cur.callNode_ = cur.insertAccessor(createBlockCallNode(rubyLanguageContextReference_, block, callTarget));
                        // Prepends: the constructor linked the new entry to the old head, and it
                        // now becomes the head.
                        callBlockCached_cache = cur;
                        state = state | 0b1;
                        state_ = state;
                    }
                }
                if (cur != null) {
                    // The lock is released before the call, so the block runs without holding it;
                    // clearing hasLock keeps the finally block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return callBlockCached(declarationContext, block, self, blockArgument, args, rubyLanguageContextReference_, cur.cachedCallTarget_, cur.callNode_);
                }
            }
            // Reached when exclude_ is set or the cache is full. One IndirectCallNode replaces all
            // entries, the list is dropped, bit 0b1 is cleared and 0b10 is set, so later calls go
            // straight to the indirect path.
            callBlockUncached_callNode_ = (IndirectCallNode) super.insert(IndirectCallNode.create());
            exclude = exclude | 0b1;
            exclude_ = exclude;
            callBlockCached_cache = null;
            state = state & 0xfffffffe;
            state = state | 0b10;
            state_ = state;
            lock.unlock();
            hasLock = false;
            return callBlockUncached(declarationContext, block, self, blockArgument, args, callBlockUncached_callNode_);
        } finally {
            // A node specializing from the empty state does not report; only a change to an
            // already specialized node can count as polymorphic.
            if ((oldState != 0) || (oldExclude != 0)) {
                checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
            }
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
        int newState = this.state_;
        int newExclude = this.exclude_;
        // Reports when either bit set changed or the cache list grew during this specialization.
        if (((oldState ^ newState) != 0) || ((oldExclude ^ newExclude) != 0) || oldCacheCount < countCaches())
            reportPolymorphicSpecialize();
    }

    private int countCaches() {
        int count0_ = 0;
        CallBlockCachedData cur = callBlockCached_cache;
        while (cur != null) {
            cur = cur.next_;
            count0_ += 1;
        }
        return count0_;
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) is zero when exactly one bit is set; for example, 0b10 gives
            // 0b10 & 0b01 = 0.
            if ((state & (state - 1)) == 0 /* is-single-state */) {
                CallBlockCachedData cur = callBlockCached_cache;
                if (cur == null || cur.next_ == null) {
                    // One cache entry, or the indirect case with no list, counts as monomorphic;
                    // two or more entries count as polymorphic.
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static CallBlockNode create() {
        return new CallBlockNodeGen();
    }

    public static CallBlockNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(CallBlockNode.class)
    private static final class CallBlockCachedData extends Node {

        @Child CallBlockCachedData next_;
        /**
         * Target this entry matches, compared by identity with the block's call target.
         */
        @CompilerDirectives.CompilationFinal RootCallTarget cachedCallTarget_;
        @Child DirectCallNode callNode_;

        CallBlockCachedData(CallBlockCachedData next_) {
            this.next_ = next_;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }
    }

    @GeneratedBy(CallBlockNode.class)
    private static final class Uncached extends CallBlockNode {

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object executeCallBlock(DeclarationContext declarationContext, RubyProc block, Object self, Object blockArgument, Object[] args) {
            // Uses the shared uncached IndirectCallNode, since this instance has no tree in which
            // to adopt children.
            return callBlockUncached(declarationContext, block, self, blockArgument, args, IndirectCallNode.getUncached());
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
