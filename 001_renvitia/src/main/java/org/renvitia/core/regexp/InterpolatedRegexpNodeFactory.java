/*
 * Dispatches a build call on an array of Ropes either to executeFast with a cached regexp made by
 * createRegexp, or to executeSlow. execute checks the cached entries without locking. On a miss it
 * drops to the interpreter and calls executeAndSpecialize. That method, under the node's lock,
 * either adds a cache entry or, once the cache limit is reached, switches the node for good to the
 * slow path with a warning node. stateBits, excludeBits and executeFastCache are shared by these
 * paths and read by getCost.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.rope.Rope;
import org.renvitia.language.NotOptimizedWarningNode;

@GeneratedBy(InterpolatedRegexpNode.class)
public final class InterpolatedRegexpNodeFactory {

    @GeneratedBy(InterpolatedRegexpNode.RegexpBuilderNode.class)
    public static final class RegexpBuilderNodeGen extends InterpolatedRegexpNode.RegexpBuilderNode {

        /**
         * Bit 0 means the cached fast path is active and bit 1 the slow path; zero means not yet
         * specialized. It is volatile because execute reads it without the lock.
         */
        @CompilerDirectives.CompilationFinal private volatile int stateBits;
        /**
         * Bit 0 set means the fast path is excluded for good, so executeAndSpecialize goes
         * straight to the slow-path setup.
         */
        @CompilerDirectives.CompilationFinal private volatile int excludeBits;

        /**
         * Head of a singly linked list of cache entries, newest first, since each new entry wraps
         * the old head.
         */
        @CompilerDirectives.CompilationFinal private ExecuteFastData executeFastCache;
        @Node.Child private NotOptimizedWarningNode executeSlowWarningNode;

        private RegexpBuilderNodeGen(RegexpOptions options) {
            super(options);
        }

        @Override
        @ExplodeLoop
        public Object execute(Rope[] parts) {
            int state_0 = stateBits;
            if (state_0 != 0 /* is-initialized */) {
                if ((state_0 & 0b1) != 0 /* is EXECUTE_FAST_cached_ropes(Rope[]) */) {
                    ExecuteFastData s0_ = executeFastCache;
                    // The first entry whose cached parts ropesMatch the incoming parts supplies
                    // its regexp.
                    while (s0_ != null) {
                        if (ropesMatch(s0_.cachedParts, parts)) {
                            return executeFast(parts, s0_.cachedParts, s0_.regexp);
                        }
                        s0_ = s0_.next;
                    }
                }
                if ((state_0 & 0b10) != 0 /* is EXECUTE_SLOW_not_optimized(Rope[]) */) {
                    return executeSlow(parts, executeSlowWarningNode);
                }
            }
            // No active specialization fits, so compiled code is discarded before the state
            // changes and gets recompiled later.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(parts);
        }

        private Object executeAndSpecialize(Rope[] parts) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                // State is read again under the lock, because another thread may have specialized
                // since execute checked it.
                int state_0 = stateBits;
                int exclude = excludeBits;
                if (exclude == 0 /* is-not exclude */) {
                    int count0_ = 0;
                    ExecuteFastData s0_ = executeFastCache;
                    if ((state_0 & 0b1) != 0 /* is EXECUTE_FAST_cached_ropes(Rope[]) */) {
                        while (s0_ != null) {
                            if (ropesMatch(s0_.cachedParts, parts)) {
                                break;
                            }
                            s0_ = s0_.next;
                            count0_++;
                        }
                    }
                    if (s0_ == null) {
                        Rope[] cachedParts__ = (parts);
                        // Example: with a limit of 3 and three entries already cached, count0_
                        // ends at 3, the test fails, and control falls through to the slow-path
                        // setup below.
                        if (ropesMatch(cachedParts__, parts) && count0_ < getDefaultCacheLimit()) {
                            s0_ = new ExecuteFastData(executeFastCache);
                            s0_.cachedParts = cachedParts__;
                            s0_.regexp = createRegexp(cachedParts__);
                            this.executeFastCache = s0_;
                            state_0 = state_0 | 0b1 /* add EXECUTE_FAST_cached_ropes(Rope[]) */;
                            this.stateBits = state_0;
                        }
                    }
                    if (s0_ != null) {
                        // The lock is released before executeFast runs; hasLock stops the finally
                        // block from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return executeFast(parts, s0_.cachedParts, s0_.regexp);
                    }
                }
                {
                    executeSlowWarningNode = super.insert((NotOptimizedWarningNode.create()));
                    // Once excluded, the cache is dropped and bit 0 cleared, so later execute
                    // calls go straight to executeSlow.
                    excludeBits = exclude = exclude | 0b1 /* add exclude EXECUTE_FAST_cached_ropes(Rope[]) */;
                    executeFastCache = null;
                    state_0 = state_0 & 0xfffffffe /* remove EXECUTE_FAST_cached_ropes(Rope[]) */;
                    stateBits = state_0 = state_0 | 0b10 /* add EXECUTE_SLOW_not_optimized(Rope[]) */;
                }
                lock.unlock();
                hasLock = false;
                return executeSlow(parts, executeSlowWarningNode);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        public NodeCost getCost() {
            int state_0 = stateBits;
            if (state_0 == 0b0 /* is-state_0 uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) is zero only when a single bit is set, e.g. 0b10 & 0b01 = 0. One
                // state with at most one cache entry counts as monomorphic.
                if ((state_0 & (state_0 - 1)) == 0 /* is-single state_0 */) {
                    ExecuteFastData s0_ = executeFastCache;
                    if (s0_ == null || s0_.next == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static InterpolatedRegexpNode.RegexpBuilderNode create(RegexpOptions options) {
            return new RegexpBuilderNodeGen(options);
        }

        /**
         * One cache entry holds the parts it was built for and their regexp; CompilationFinal lets
         * compiled code treat these as constants, array elements included.
         */
        @GeneratedBy(InterpolatedRegexpNode.RegexpBuilderNode.class)
        private static final class ExecuteFastData {

            @CompilerDirectives.CompilationFinal ExecuteFastData next;
            @CompilerDirectives.CompilationFinal(dimensions = 1) Rope[] cachedParts;
            @CompilerDirectives.CompilationFinal RubyRegexp regexp;

            ExecuteFastData(ExecuteFastData next) {
                this.next = next;
            }
        }
    }
}
