/*
 * Answers whether a method can be bound to a target module, caching one boolean per pair of
 * declaring module and target module in a linked list of entries. execute first walks that list,
 * comparing both modules by identity. If no entry matches and the uncached path is not enabled, it
 * leaves compiled code and calls executeAndSpecialize. Under the node lock, executeAndSpecialize
 * either adds a new entry, computing canBindMethodTo once, or, when getCacheLimit entries already
 * exist, switches on the uncached path for later misses.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.module.RubyModule;

@GeneratedBy(CanBindMethodToModuleNode.class)
public final class CanBindMethodToModuleNodeGen extends CanBindMethodToModuleNode {

    /**
     * Bit 0b1 means the entry list is in use and bit 0b10 means the uncached fallback is enabled;
     * zero means the node has never run.
     */
    @CompilationFinal private volatile int state_;
    /**
     * Head of the entry list; each new entry is put at the front, so the newest pair is checked
     * first.
     */
    @CompilationFinal private CanBindMethodToCachedData canBindMethodToCache;

    private CanBindMethodToModuleNodeGen() {
    }

    @Override
    @ExplodeLoop
    public boolean executeCanBindMethodToModule(InternalMethod method, RubyModule target) {
        // Reading the volatile state once gives the whole call one consistent view of it.
        int state = this.state_;
        if ((state != 0)) {
            {
                CanBindMethodToCachedData s0_ = this.canBindMethodToCache;
                if ((state & 0b1) != 0 /* is-active canBindMethodToCached */) {
                    while (s0_ != null) {
                        // An entry matches only when both the declaring module and the target are
                        // the same objects.
                        if (method.getDeclaringModule() == s0_.declaringModule_ && target == s0_.cachedModule_) {
                            return canBindMethodToCached(method, target, s0_.declaringModule_, s0_.cachedModule_, s0_.canBindMethodToResult_);
                        }
                        s0_ = s0_.next_;
                    }
                }
            }
            // Reached only when no entry matched, so a miss goes to the uncached path without
            // growing the list.
            if ((state & 0b10) != 0 /* is-active canBindMethodToUncached */) {
                return canBindMethodToUncached(method, target);
            }
        }
        // The state is about to change, so code compiled under the old state is invalidated.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(method, target);
    }

    // Adds a cache entry under the lock, or falls back to the uncached specialization once the limit is reached
    private boolean executeAndSpecialize(InternalMethod method, RubyModule target) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state1 = this.state_;
        try {
            int count8_ = 0;
            CanBindMethodToCachedData s0_ = this.canBindMethodToCache;
            if ((state1 & 0b1) != 0 /* is-active canBindMethodToCached */) {
                // On a miss this leaves count8_ equal to the list length, which is then checked
                // against the cache limit.
                while (s0_ != null && (method.getDeclaringModule() != s0_.declaringModule_ || target != s0_.cachedModule_)) {
                    s0_ = s0_.next_;
                    count8_++;
                }
            }
            if (s0_ == null) {
                RubyModule declaringModule__ = method.getDeclaringModule();
                // With a limit of 3, the first three distinct pairs each get an entry; a fourth
                // new pair finds count8_ equal to 3 and falls through to the uncached path.
                if ((method.getDeclaringModule() == declaringModule__) && count8_ < (getCacheLimit())) {
                    s0_ = new CanBindMethodToCachedData(this.canBindMethodToCache);
                    s0_.declaringModule_ = declaringModule__;
                    s0_.cachedModule_ = target;
                    // The answer is computed once here, and every later hit for this pair returns
                    // the stored value.
                    s0_.canBindMethodToResult_ = canBindMethodTo(method, s0_.cachedModule_);
                    this.canBindMethodToCache = s0_;
                    state1 = state_ = state1 | 0b1 /* add-active canBindMethodToCached */;
                }
            }
            if (s0_ != null) {
                // The lock is released before the specialization runs; clearing hasLock stops the
                // finally block from unlocking a second time.
                lock.unlock();
                hasLock = false;
                return canBindMethodToCached(method, target, s0_.declaringModule_, s0_.cachedModule_, s0_.canBindMethodToResult_);
            }
            // Once this bit is set, every later miss in execute goes straight to the uncached
            // path, so the list stops growing.
            state1 = state_ = state1 | 0b10 /* add-active canBindMethodToUncached */;
            lock.unlock();
            hasLock = false;
            return canBindMethodToUncached(method, target);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = this.state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // The check on state & (state - 1) is true only when a single bit is set; for example
            // state 0b1 with one entry is monomorphic, while state 0b11 is polymorphic.
            if ((state & (state - 1)) == 0 /* is-single-active  */ && (this.canBindMethodToCache == null || this.canBindMethodToCache.next_ == null)) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static CanBindMethodToModuleNode create() {
        return new CanBindMethodToModuleNodeGen();
    }

    @GeneratedBy(CanBindMethodToModuleNode.class)
    private static final class CanBindMethodToCachedData {

        @CompilationFinal CanBindMethodToCachedData next_;
        @CompilationFinal RubyModule declaringModule_;
        @CompilationFinal RubyModule cachedModule_;
        @CompilationFinal boolean canBindMethodToResult_;

        /**
         * The entry is created with the current head as its successor, which is how it is put at
         * the front of the list.
         */
        CanBindMethodToCachedData(CanBindMethodToCachedData next_) {
            this.next_ = next_;
        }
    }
}
