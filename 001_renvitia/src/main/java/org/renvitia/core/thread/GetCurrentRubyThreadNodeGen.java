/*
 * Returns the Ruby thread for the current context, either from a short linked list of cached
 * entries or from an uncached path. executeInternal reads stateBits and walks the list, matching
 * an entry by its Java thread and by hasThread on its fiber. On a miss it leaves compiled code and
 * calls executeAndSpecialize. That method, under the lock, either prepends a new entry while the
 * list is below the cache limit, or switches for good to the uncached path and drops the list.
 * getCost reports the node's cost from the same bits.
 */
package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.fiber.RubyFiber;

@GeneratedBy(GetCurrentRubyThreadNode.class)
public final class GetCurrentRubyThreadNodeGen extends GetCurrentRubyThreadNode {

    /**
     * Bit 0b1 means the cached path is active and bit 0b10 means the uncached path is; zero means
     * no call has specialized yet.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Once bit 0b1 is set here, executeAndSpecialize never builds cache entries again and always
     * takes the uncached path.
     */
    @CompilationFinal private volatile int excludeBits;
    /**
     * Newest entry first, because each new entry is prepended with the old head as its next.
     */
    @CompilationFinal private GetRubyThreadCachedData getRubyThreadCachedCache;

    private GetCurrentRubyThreadNodeGen() {
    }

    @ExplodeLoop
    @Override
    protected RubyThread executeInternal(Object rubyContext) {
        // The volatile field is read once, so every check below sees the same value.
        int stateBits_ = this.stateBits;
        if (stateBits_ != 0) {
            if ((stateBits_ & 0b1) != 0 /* is-active getRubyThreadCached(Object, boolean, Thread, RubyThread, RubyFiber) */) {
                for (GetRubyThreadCachedData s = this.getRubyThreadCachedCache; s != null; s = s.next) {
                    // An entry matches only when the current Java thread is the same object as the
                    // cached one and hasThread holds for the cached fiber.
                    if ((getCurrentJavaThread(rubyContext) == s.cachedJavaThread && hasThread(rubyContext, s.cachedFiber))) {
                        assert !s.preInitializing;
                        return getRubyThreadCached(rubyContext, s.preInitializing, s.cachedJavaThread, s.cachedRubyThread, s.cachedFiber);
                    }
                }
            }
            if ((stateBits_ & 0b10) != 0 /* is-active getRubyThreadUncached(Object) */) {
                return getRubyThreadUncached(rubyContext);
            }
        }
        // Either no path is active or no entry matched, so compiled code is invalidated and
        // specialization runs in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(rubyContext);
    }

    private RubyThread executeAndSpecialize(Object rubyContext) {
        // The lock keeps two threads from prepending entries or excluding the cache at the same
        // time.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int stateBits_ = this.stateBits;
            int excludeBits_ = this.excludeBits;
            if (excludeBits_ == 0 /* is-not-excluded getRubyThreadCached(Object, boolean, Thread, RubyThread, RubyFiber) */) {
                // Counts the entries walked before a match; on a miss it equals the list length,
                // which is then compared with the cache limit.
                int count0_ = 0;
                GetRubyThreadCachedData s = this.getRubyThreadCachedCache;
                if ((stateBits_ & 0b1) != 0 /* is-active getRubyThreadCached(Object, boolean, Thread, RubyThread, RubyFiber) */) {
                    while (s != null) {
                        if (getCurrentJavaThread(rubyContext) == s.cachedJavaThread && hasThread(rubyContext, s.cachedFiber)) {
                            assert !s.preInitializing;
                            break;
                        }
                        s = s.next;
                        count0_++;
                    }
                }
                
                if (s == null) {
                    Thread javaThread__ = getCurrentJavaThread(rubyContext);
                    if (getCurrentJavaThread(rubyContext) == javaThread__) {
                        RubyThread rubyThread__ = getCurrentRubyThread(rubyContext);
                        RubyFiber fiber__ = getCurrentFiber(rubyThread__);
                        if (hasThread(rubyContext, fiber__)) {
                            boolean preInitializing__ = isPreInitializing();
                            // No entry is made while pre-initializing or once the list is full;
                            // for example, with a limit of 3 and 3 entries, control falls through
                            // to the exclusion below.
                            if (!preInitializing__ && count0_ < (getCacheLimit())) {
                                s = new GetRubyThreadCachedData(getRubyThreadCachedCache);
                                s.preInitializing = preInitializing__;
                                s.cachedJavaThread = javaThread__;
                                s.cachedRubyThread = rubyThread__;
                                s.cachedFiber = fiber__;
                                getRubyThreadCachedCache = s;
                                stateBits_ = stateBits |= 0b1 /* add-active getRubyThreadCached(Object, boolean, Thread, RubyThread, RubyFiber) */;
                            }
                        }
                    }
                }
                
                if (s != null) {
                    // The lock is released before the call, and hasLock is cleared so that the
                    // finally block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return getRubyThreadCached(rubyContext, s.preInitializing, s.cachedJavaThread, s.cachedRubyThread, s.cachedFiber);
                }
            }
            // Reached when caching is already excluded, the list is full, pre-initialization is
            // on, or hasThread fails: the cached path is excluded and cleared, and 0b10 replaces
            // 0b1.
            excludeBits_ = excludeBits |= 0b1 /* add-exclude getRubyThreadCached(Object, boolean, Thread, RubyThread, RubyFiber) */;
            this.getRubyThreadCachedCache = null;
            stateBits_ = stateBits = (stateBits & (~0b1 /* remove-active getRubyThreadCached(Object, boolean, Thread, RubyThread, RubyFiber) */)) | 0b10 /* add-active getRubyThreadUncached(Object) */;
            lock.unlock();
            hasLock = false;
            return getRubyThreadUncached(rubyContext);
        } finally {
            // True only if an exception escaped before one of the explicit unlocks.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    public NodeCost getCost() {
        int stateBits_ = this.stateBits;
        if (stateBits_ == 0) {
            return NodeCost.UNINITIALIZED;
        }
        // x & (x - 1) is zero only when at most one bit is set; for example, 0b10 & 0b01 is 0.
        if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
            // A single active path counts as monomorphic only when at most one cache entry exists.
            if ((this.getRubyThreadCachedCache == null || this.getRubyThreadCachedCache.next == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * The constructor is private, so new nodes are made only through this method.
     */
    public static GetCurrentRubyThreadNode create() {
        return new GetCurrentRubyThreadNodeGen();
    }

    @GeneratedBy(GetCurrentRubyThreadNode.class)
    private static final class GetRubyThreadCachedData {

        @CompilationFinal GetRubyThreadCachedData next;
        /**
         * Entries are created only when pre-initialization is off, so this is always false.
         */
        @CompilationFinal boolean preInitializing;
        @CompilationFinal Thread cachedJavaThread;
        @CompilationFinal RubyThread cachedRubyThread;
        @CompilationFinal RubyFiber cachedFiber;

        GetRubyThreadCachedData(GetRubyThreadCachedData next) {
            this.next = next;
        }

    }
}
