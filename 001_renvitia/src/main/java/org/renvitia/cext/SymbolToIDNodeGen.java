/*
 * Turns a RubySymbol into its ID, using an inline cache keyed by symbol identity. Up to two
 * symbols are stored in a chain of GetIDCachedData entries, each with its ID computed once. When a
 * third distinct symbol arrives, the chain is dropped and the cached path is excluded for good, so
 * every later call goes through getIDUncached. state_, exclude_ and the chain change only inside
 * executeAndSpecialize while it holds the node lock. Uncached always takes the uncached path.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.symbol.RubySymbol;

@GeneratedBy(SymbolToIDNode.class)
public final class SymbolToIDNodeGen extends SymbolToIDNode {

    private static final Uncached UNCACHED = new Uncached();

    /**
     * state_ bit 0 means the cached chain is active and bit 1 means the uncached path is active.
     * exclude_ bit 0 means the cached path can never be used again.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    @CompilerDirectives.CompilationFinal private volatile int exclude_;
    /**
     * Head of the chain. The newest entry is first, and each entry links to older ones through
     * next_.
     */
    @Node.Child private GetIDCachedData getIDCached_cache;
    @Node.Child private WrapNode getIDUncached_wrapNode_;
    @CompilerDirectives.CompilationFinal private ConditionProfile getIDUncached_staticSymbolProfile_;

    private SymbolToIDNodeGen() {
    }

    @Override
    @ExplodeLoop
    public Object execute(Object sym) {
        int state = state_;
        // A value that is not a RubySymbol, or any symbol on a node with no active path, goes to
        // executeAndSpecialize. For a non-symbol, that method throws.
        if (state != 0 /* is-active */ && sym instanceof RubySymbol) {
            RubySymbol s = ((RubySymbol) sym);
            if ((state & 0b1) != 0 /* is-active getIDCached */) {
                // Symbols are compared by identity. The chain holds at most two compilation-final
                // entries, so ExplodeLoop can unroll this loop fully.
                for (GetIDCachedData s0_ = this.getIDCached_cache; s0_ != null; s0_ = s0_.next_) {
                    if (s == s0_.cachedSymbol_) {
                        return getIDCached(s, s0_.wrapNode_, s0_.cachedSymbol_, s0_.cachedID_);
                    }
                }
            }
            if ((state & 0b10) != 0 /* is-active getIDUncached(RubySymbol, WrapNode, ConditionProfile) */) {
                return getIDUncached(s, getIDUncached_wrapNode_, getIDUncached_staticSymbolProfile_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(sym);
    }

    private Object executeAndSpecialize(Object sym) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        int exclude = exclude_;
        int oldState = state;
        int oldExclude = exclude;
        // The cache size before any change, read for the polymorphism check in finally. It is 0 on
        // a node that has never specialized.
        int count_specialization_getIDCached0 = state == 0 /* is-not active */ ? 0 : countCaches();
        try {
            do {
                if (sym instanceof RubySymbol) {
                    RubySymbol s = ((RubySymbol) sym);
                    if ((exclude & 0b1) == 0 /* is-not-excluded getIDCached */) {
                        int count0_ = 0;
                        GetIDCachedData s0_ = this.getIDCached_cache;
                        if ((state & 0b1) != 0 /* is-active getIDCached */) {
                            // The chain is scanned again under the lock, because another thread
                            // may have added this symbol after the lock-free lookup missed.
                            while (s0_ != null) {
                                if (s == s0_.cachedSymbol_) {
                                    break;
                                }
                                s0_ = s0_.next_;
                                count0_++;
                            }
                        }
                        // Example: the chain holds :a and :b and :c arrives. The scan passes both
                        // entries, so count0_ is 2, which is not below 2. No entry is added, s0_
                        // stays null, and control falls to the uncached switch below.
                        if (s0_ == null && count0_ < (2)) {
                            // The new entry takes the old head as its next_, then becomes the head
                            // itself below.
                            s0_ = super.insert(new GetIDCachedData(getIDCached_cache));
                            s0_.wrapNode_ = s0_.insertAccessor((WrapNode.create()));
                            s0_.cachedSymbol_ = s;
                            // The ID is computed once, here, and reused by getIDCached on every
                            // later hit.
                            s0_.cachedID_ = getID(s0_.cachedSymbol_, s0_.wrapNode_);
                            getIDCached_cache = s0_;
                            this.state_ = state = state | 0b1 /* set-active getIDCached */;
                        }
                        if (s0_ != null) {
                            // The lock is released before the ID lookup, so the lookup is not done
                            // while holding it.
                            lock.unlock();
                            hasLock = false;
                            return getIDCached(s, s0_.wrapNode_, s0_.cachedSymbol_, s0_.cachedID_);
                        }
                    }
                    // Switching to the uncached path: it creates that path's WrapNode and profile,
                    // sets the exclude bit, discards the chain, and replaces state bit 0 with bit
                    // 1. Because of the exclude check above, the cached path is never re-entered
                    // afterwards.
                    this.getIDUncached_wrapNode_ = super.insert((WrapNode.create()));
                    this.getIDUncached_staticSymbolProfile_ = ((ConditionProfile.create()));
                    this.exclude_ = exclude = exclude | 0b1 /* exclude getIDCached */;
                    getIDCached_cache = null;
                    this.state_ = state = (state & 0xfffffffe) /* remove-active getIDCached */ | 0b10 /* set-active getIDUncached(RubySymbol, WrapNode, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return getIDUncached(s, getIDUncached_wrapNode_, getIDUncached_staticSymbolProfile_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, sym);
            } while (false);
        } finally {
            // A node's first specialization is not reported. Only changes to a node that already
            // had state or exclusions are checked.
            if (oldState != 0 || oldExclude != 0) {
                checkForPolymorphicSpecialize(oldState, oldExclude, count_specialization_getIDCached0);
            }
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports polymorphic specialization whenever state_, exclude_ or the cache size changed. For
     * example, an old count of 1 and a new count of 2 means the cache grew, and that is reported.
     * With the exclude bit set both before and after, and the state unchanged, nothing is
     * reported.
     */
    private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
        int newState = state_;
        int newExclude = exclude_;
        boolean sameState = (oldState ^ newState) == 0;
        boolean sameExclude = (oldExclude ^ newExclude) == 0;
        boolean oldSingleton = sameExclude && ((oldExclude & 0b1) != 0);
        boolean isSingleton = sameExclude && ((newExclude & 0b1) != 0);
        boolean sameCached = false;
        if (sameState && sameExclude) {
            if (oldSingleton) {
                sameCached = isSingleton;
            } else {
                if (oldCacheCount >= countCaches()) {
                    sameCached = true;
                }
            }
        }
        if (!sameState || !sameExclude || !sameCached) {
            reportPolymorphicSpecialize();
        }
    }

    private int countCaches() {
        int cacheCount = 0;
        GetIDCachedData s0_ = this.getIDCached_cache;
        while (s0_ != null) {
            s0_ = s0_.next_;
            cacheCount++;
        }
        return cacheCount;
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Monomorphic requires exactly one active bit and at most one chain entry. Bit 0 with
            // two entries, or both bits set, counts as polymorphic.
            if (!(((state & (state - 1)) == 0 /* has-single-active */) && (getIDCached_cache == null || getIDCached_cache.next_ == null))) {
                return NodeCost.POLYMORPHIC;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(SymbolToIDNode.class)
    private static final class GetIDCachedData extends Node {

        @Node.Child GetIDCachedData next_;
        @Node.Child WrapNode wrapNode_;
        @CompilerDirectives.CompilationFinal RubySymbol cachedSymbol_;
        @CompilerDirectives.CompilationFinal Object cachedID_;

        GetIDCachedData(GetIDCachedData next_) {
            this.next_ = next_;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }
    }

    public static SymbolToIDNode create() {
        return new SymbolToIDNodeGen();
    }

    public static SymbolToIDNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(SymbolToIDNode.class)
    private static final class Uncached extends SymbolToIDNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public Object execute(Object sym) {
            // Every symbol goes through getIDUncached with shared uncached nodes. Any other value
            // throws.
            if (sym instanceof RubySymbol) {
                RubySymbol s_ = ((RubySymbol) sym);
                return getIDUncached(s_, WrapNodeGen.getUncached(), ConditionProfile.getUncached());
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, sym);
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

    }

}
