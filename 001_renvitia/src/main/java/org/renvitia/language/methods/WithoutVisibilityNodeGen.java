/*
 * Maps a DeclarationContext to the value of uncached(received) and remembers that value per
 * context object. Up to three contexts are kept in a linked list of CachedData, each holding the
 * context and the value computed for it. The fast path matches the argument by reference and
 * passes the stored value to cached. A fourth distinct context makes executeAndSpecialize set the
 * exclude bit and drop the list. From then on, every call computes uncached(received) afresh.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(WithoutVisibilityNode.class)
public final class WithoutVisibilityNodeGen extends WithoutVisibilityNode {

    /**
     * Bit 0b1 marks the cached list as active and 0b10 marks uncached as active; when uncached is
     * added, the cached bit is removed.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bit 0b1 set here means the cached specialization is off for good, and executeAndSpecialize
     * no longer looks at the list.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Head of the list; new entries are added at the front, so the newest context is checked
     * first.
     */
    @CompilationFinal private CachedData cache;

    private WithoutVisibilityNodeGen() {
    }

    @Override
    @ExplodeLoop
    public DeclarationContext executeWithoutVisibility(DeclarationContext received) {
        int state_ = stateBits;
        if (state_ != 0) {
            /* Check for cached state */
            if ((state_ & 0b1) != 0 /* is-active cached(DeclarationContext, DeclarationContext, DeclarationContext) */) {
                CachedData s0_ = this.cache;
                while (s0_ != null) {
                    // Compares by identity, not equals: two equal but distinct context objects
                    // take separate entries.
                    if (received == s0_.cachedContext) {
                        return cached(received, s0_.cachedContext, s0_.without);
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state_ & 0b10) != 0 /* is-active uncached(DeclarationContext) */) {
                return uncached(received);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(received);
    }

    private DeclarationContext executeAndSpecialize(DeclarationContext received) {
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        try {
            int state_ = stateBits;
            int exclude_ = excludeBits;
            if (exclude_ == 0) {
                // Counts the entries passed; when no match is found, it ends equal to the length
                // of the list.
                int count0_ = 0;
                CachedData s0_ = this.cache;
                if ((state_ & 0b1) != 0 /* is-active */) {
                    while (s0_ != null) {
                        if (received == s0_.cachedContext) {
                            break;
                        }
                        s0_ = s0_.next;
                        count0_++;
                    }
                }
                // Example: with three contexts cached and a new one arriving, count0_ is 3, no
                // entry is added, and control drops to the uncached branch below.
                if (s0_ == null && count0_ < 3) {
                    // Specialization 'cached(DeclarationContext, DeclarationContext, DeclarationContext)'
                    s0_ = new CachedData(cache);
                    s0_.cachedContext = received;
                    // The value is computed once, when the entry is added, and every later hit
                    // reuses it.
                    s0_.without = uncached(s0_.cachedContext);
                    this.cache = s0_;
                    stateBits = state_ = state_ | 0b1 /* add-active cached(DeclarationContext, DeclarationContext, DeclarationContext) */;
                }
                if (s0_ != null) {
                    lock_.unlock();
                    hasLock_ = false;
                    return cached(received, s0_.cachedContext, s0_.without);
                }
            }
            // Specialization 'uncached(DeclarationContext)'
            excludeBits = exclude_ = exclude_ | 0b1 /* add-exclude cached(DeclarationContext, DeclarationContext, DeclarationContext) */;
            this.cache = null;
            state_ = state_ & 0xfffffffe /* remove-active cached(DeclarationContext, DeclarationContext, DeclarationContext) */;
            stateBits = state_ = state_ | 0b10 /* add-active uncached(DeclarationContext) */;
            lock_.unlock();
            hasLock_ = false;
            return uncached(received);
        } finally {
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state_ = stateBits;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single active bit with at most one list entry is MONOMORPHIC; a list of two or
            // more entries counts as POLYMORPHIC.
            if (Integer.bitCount(state_) == 1 /* is-single-active cached(DeclarationContext, DeclarationContext, DeclarationContext) || uncached(DeclarationContext) */) {
                CachedData s0_ = this.cache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WithoutVisibilityNode create() {
        return new WithoutVisibilityNodeGen();
    }

    @GeneratedBy(WithoutVisibilityNode.class)
    private static final class CachedData {

        /**
         * Points to the next older entry, or null at the end of the list.
         */
        @CompilationFinal CachedData next;
        @CompilationFinal DeclarationContext cachedContext;
        @CompilationFinal DeclarationContext without;

        CachedData(CachedData next) {
            this.next = next;
        }
    }
}
