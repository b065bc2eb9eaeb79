// CheckStyle: start generated
package org.renvitia.language.methods;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations.MethodLookupResult;
import org.renvitia.language.dispatch.DispatchConfiguration;

@GeneratedBy(LookupMethodNode.class)
public final class LookupMethodNodeGen extends LookupMethodNode {

    /**
     * The shared node returned by getUncached; it always takes the uncached path.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0 marks the cached specialization as active and bit 1 the uncached one, as the inline
     * notes show. Zero means the node has not run yet.
     */
    @CompilationFinal private volatile int state_0_;
    /**
     * Bit 0 set means the cached specialization is excluded for good, after the uncached one
     * replaced it.
     */
    @CompilationFinal private volatile int exclude_;
    /**
     * The head of the cache list; new entries are pushed at the front, so the newest is tried
     * first.
     */
    @CompilationFinal private LookupMethodCachedData lookupMethodCached_cache;

    private LookupMethodNodeGen() {
    }

    @ExplodeLoop
    @Override
    public InternalMethod execute(Frame frameValue, RubyClass arg0Value, String arg1Value, DispatchConfiguration arg2Value) {
        // The volatile fields are read once into locals, so every check in this call sees one
        // consistent state.
        int state_0 = state_0_;
        if (state_0 != 0 /* is-state_0 lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) || lookupMethodUncached(Frame, RubyClass, String, DispatchConfiguration) */) {
            if ((state_0 & 0b1) != 0 /* is-state_0 lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */) {
                LookupMethodCachedData s1_ = this.lookupMethodCached_cache;
                while (s1_ != null) {
                    // Each entry's validity is checked in list order before its guards. The first
                    // invalid entry reached is unlinked and the call respecializes, whether or not
                    // that entry would have matched.
                    if (!Assumption.isValidAssumption(s1_.assumption0_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeLookupMethodCached_(s1_);
                        return executeAndSpecialize(frameValue, arg0Value, arg1Value, arg2Value);
                    }
                    // Name and config are compared by identity, like the guards in
                    // LookupMethodNode. Refinements are rechecked on each call because they come
                    // from the frame.
                    if ((arg0Value == s1_.cachedMetaClass_) && (arg1Value == s1_.cachedName_) && (arg2Value == s1_.cachedConfig_) && (!(LookupMethodNode.hasRefinements(frameValue)))) {
                        return lookupMethodCached(frameValue, arg0Value, arg1Value, arg2Value, s1_.cachedMetaClass_, s1_.cachedName_, s1_.cachedConfig_, s1_.methodLookupResult_);
                    }
                    s1_ = s1_.next_;
                }
            }
            if ((state_0 & 0b10) != 0 /* is-state_0 lookupMethodUncached(Frame, RubyClass, String, DispatchConfiguration) */) {
                // Reached only when the cached path found no entry. Once uncached is active, the
                // list is empty, so this runs straight away.
                return lookupMethodUncached(frameValue, arg0Value, arg1Value, arg2Value);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // Reached on the first call, or when no active specialization accepts the arguments.
        return executeAndSpecialize(frameValue, arg0Value, arg1Value, arg2Value);
    }

    private InternalMethod executeAndSpecialize(Frame frameValue, RubyClass arg0Value, String arg1Value, DispatchConfiguration arg2Value) {
        // Specializing changes shared state, so it runs under the node's lock. The old state and
        // cache count are kept to decide afterwards whether to report polymorphism.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state_0 = state_0_;
        int exclude = exclude_;
        int oldState_0 = state_0;
        int oldExclude = exclude;
        int oldCacheCount = countCaches();
        try {
            if ((exclude) == 0 /* is-not-exclude lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */) {
                int count1_ = 0;
                LookupMethodCachedData s1_ = this.lookupMethodCached_cache;
                if ((state_0 & 0b1) != 0 /* is-state_0 lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */) {
                    // Searches again for an existing entry under the lock, since another thread
                    // may have added one. Entries with invalid assumptions are skipped rather than
                    // removed, but are still counted in count1_.
                    while (s1_ != null) {
                        if ((arg0Value == s1_.cachedMetaClass_) && (arg1Value == s1_.cachedName_) && (arg2Value == s1_.cachedConfig_) && (!(LookupMethodNode.hasRefinements(frameValue))) && (s1_.assumption0_ == null || Assumption.isValidAssumption(s1_.assumption0_))) {
                            break;
                        }
                        s1_ = s1_.next_;
                        count1_++;
                    }
                }
                // No entry matched. A new one is made only if the frame has no refinements, the
                // fresh lookup's assumptions are still valid, and fewer than getCacheLimit()
                // entries exist. With a limit of 2 and two entries already cached, a third
                // combination fails the count test.
                if (s1_ == null) {
                    if ((!(LookupMethodNode.hasRefinements(frameValue)))) {
                        // assert (arg0Value == s1_.cachedMetaClass_);
                        // assert (arg1Value == s1_.cachedName_);
                        // assert (arg2Value == s1_.cachedConfig_);
                        RubyClass cachedMetaClass__ = (arg0Value);
                        String cachedName__ = (arg1Value);
                        MethodLookupResult methodLookupResult__ = (LookupMethodNode.lookupCached(cachedMetaClass__, cachedName__));
                        Assumption[] assumption0 = (methodLookupResult__.getAssumptions());
                        if (Assumption.isValidAssumption(assumption0)) {
                            if (count1_ < (getCacheLimit())) {
                                // The new entry links to the current head and becomes the head;
                                // the state bit is set only after the entry is fully filled in.
                                s1_ = new LookupMethodCachedData(lookupMethodCached_cache);
                                s1_.cachedMetaClass_ = cachedMetaClass__;
                                s1_.cachedName_ = cachedName__;
                                s1_.cachedConfig_ = (arg2Value);
                                s1_.methodLookupResult_ = methodLookupResult__;
                                s1_.assumption0_ = assumption0;
                                this.lookupMethodCached_cache = s1_;
                                this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */;
                            }
                        }
                    }
                }
                if (s1_ != null) {
                    // The lock is released before the specialization body runs, and hasLock stops
                    // the finally block from unlocking twice.
                    lock.unlock();
                    hasLock = false;
                    return lookupMethodCached(frameValue, arg0Value, arg1Value, arg2Value, s1_.cachedMetaClass_, s1_.cachedName_, s1_.cachedConfig_, s1_.methodLookupResult_);
                }
            }
            // Every case that made no entry ends here. The cached specialization is excluded, its
            // whole list is dropped and its bit is cleared, and the uncached one becomes the only
            // active case, so from then on every call does a full lookup.
            this.exclude_ = exclude = exclude | 0b1 /* add-exclude lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */;
            this.lookupMethodCached_cache = null;
            state_0 = state_0 & 0xfffffffe /* remove-state_0 lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */;
            this.state_0_ = state_0 = state_0 | 0b10 /* add-state_0 lookupMethodUncached(Frame, RubyClass, String, DispatchConfiguration) */;
            lock.unlock();
            hasLock = false;
            return lookupMethodUncached(frameValue, arg0Value, arg1Value, arg2Value);
        } finally {
            // A node that had never specialized before is not reported, so only later changes
            // count as polymorphic.
            if (oldState_0 != 0 || oldExclude != 0) {
                checkForPolymorphicSpecialize(oldState_0, oldExclude, oldCacheCount);
            }
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    private void checkForPolymorphicSpecialize(int oldState_0, int oldExclude, int oldCacheCount) {
        int newState_0 = this.state_0_;
        int newExclude = this.exclude_;
        // Reports when an active or excluded bit changed, or when the cache list grew.
        if (((oldState_0 ^ newState_0) != 0) || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
            this.reportPolymorphicSpecialize();
        }
    }

    private int countCaches() {
        int cacheCount = 0;
        LookupMethodCachedData s1_ = this.lookupMethodCached_cache;
        while (s1_ != null) {
            cacheCount++;
            s1_= s1_.next_;
        }
        return cacheCount;
    }

    @Override
    public NodeCost getCost() {
        int state_0 = state_0_;
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) is zero only when at most one bit is set: 0b10 gives 0b10 & 0b01 = 0, a
            // single case.
            if ((state_0 & (state_0 - 1)) == 0 /* is-single-state_0  */) {
                LookupMethodCachedData s1_ = this.lookupMethodCached_cache;
                // One active case with at most one cache entry is monomorphic; two entries under
                // bit 0 alone still count as polymorphic.
                if ((s1_ == null || s1_.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Unlinks the entry by identity under the lock. If another thread already removed it, the loop
     * finds nothing and leaves the list alone.
     */
    void removeLookupMethodCached_(Object s1_) {
        Lock lock = getLock();
        lock.lock();
        try {
            LookupMethodCachedData prev = null;
            LookupMethodCachedData cur = this.lookupMethodCached_cache;
            while (cur != null) {
                if (cur == s1_) {
                    if (prev == null) {
                        this.lookupMethodCached_cache = cur.next_;
                    } else {
                        prev.next_ = cur.next_;
                    }
                    break;
                }
                prev = cur;
                cur = cur.next_;
            }
            // An empty list clears the cached bit, so the next call goes through
            // executeAndSpecialize and may cache afresh.
            if (this.lookupMethodCached_cache == null) {
                this.state_0_ = this.state_0_ & 0xfffffffe /* remove-state_0 lookupMethodCached(Frame, RubyClass, String, DispatchConfiguration, RubyClass, String, DispatchConfiguration, MethodLookupResult) */;
            }
        } finally {
            lock.unlock();
        }
    }

    public static LookupMethodNode create() {
        return new LookupMethodNodeGen();
    }

    public static LookupMethodNode getUncached() {
        return LookupMethodNodeGen.UNCACHED;
    }

    @GeneratedBy(LookupMethodNode.class)
    private static final class LookupMethodCachedData {

        @CompilationFinal LookupMethodCachedData next_;
        @CompilationFinal RubyClass cachedMetaClass_;
        @CompilationFinal String cachedName_;
        @CompilationFinal DispatchConfiguration cachedConfig_;
        @CompilationFinal MethodLookupResult methodLookupResult_;
        /**
         * dimensions = 1 lets compiled code treat the array elements, not only the reference, as
         * constants.
         */
        @CompilationFinal(dimensions = 1) Assumption[] assumption0_;

        LookupMethodCachedData(LookupMethodCachedData next_) {
            this.next_ = next_;
        }

    }
    @GeneratedBy(LookupMethodNode.class)
    private static final class Uncached extends LookupMethodNode {

        /**
         * Sits behind a boundary, so compiled callers do not inline the lookup.
         */
        @TruffleBoundary
        @Override
        public InternalMethod execute(Frame frameValue, RubyClass arg0Value, String arg1Value, DispatchConfiguration arg2Value) {
            return lookupMethodUncached(frameValue, arg0Value, arg1Value, arg2Value);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // Not adoptable, so this shared instance is never inserted into a node tree.
            return false;
        }

    }
}
