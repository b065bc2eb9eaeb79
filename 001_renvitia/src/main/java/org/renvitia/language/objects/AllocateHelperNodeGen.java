/*
 * Picks the Shape used to allocate instances of a RubyClass. Non-singleton classes are cached by
 * identity, up to getCacheLimit() entries, and each entry keeps the instanceShape read when it was
 * added. Once the limit is passed, a non-singleton class turns the cache off for good and
 * getShapeUncached is used instead. Singleton classes go to allocateSingleton with the current
 * RubyContext. Specialization runs under the node lock. If a node that already had state changes
 * it, reportPolymorphicSpecialize is called. The shared Uncached instance does the same dispatch
 * without any caching.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.Shape;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;

@GeneratedBy(AllocateHelperNode.class)
public final class AllocateHelperNodeGen extends AllocateHelperNode {

    /**
     * Shared instance returned by getUncached; it is never adopted into a tree.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0b1 is the cached shape list, 0b10 is getShapeUncached and 0b100 is allocateSingleton;
     * these bits can combine.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bit 0b1 turns the cached list off for good; it is set only when a non-singleton class fails
     * to find or add an entry.
     */
    @CompilationFinal private volatile int excludeBits;

    /**
     * Resolved only when the singleton path is first taken.
     */
    @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference;
    /**
     * Head of the list of cached classes; new entries are added at the front.
     */
    @CompilationFinal private GetShapeCachedData getShapeCache;

    private AllocateHelperNodeGen() {
    }

    @Override
    @ExplodeLoop
    protected Shape execute(RubyClass rubyClass) {
        int state_ = stateBits;
        if (state_ != 0) {
            /* Check for cached state */
            if ((state_ & 0b1) != 0 /* is-active getShapeCached(RubyClass, RubyClass, boolean, Shape) */) {
                GetShapeCachedData s0_ = this.getShapeCache;
                while (s0_ != null) {
                    // Matches on class identity, so each cached class needs its own entry.
                    if (s0_.cachedClassToAllocate == rubyClass) {
                        // Holds because entries are only added after the isSingleton guard has
                        // rejected singletons.
                        assert (!s0_.cachedIsSingleton);
                        // Returns the shape stored when the entry was added; it is not read from
                        // the class again.
                        return getShapeCached(rubyClass, s0_.cachedClassToAllocate, s0_.cachedIsSingleton, s0_.cachedInstanceShape);
                    }
                    s0_ = s0_.next;
                }
            }
            if ((state_ & 0b10) != 0 /* is-active getShapeUncached(RubyClass) */) {
                // The guard is checked again on every call, because the state bits only record
                // which paths have run before, not what kind of class arrives now.
                if (!(AllocateHelperNode.isSingleton(rubyClass))) {
                    return getShapeUncached(rubyClass);
                }
            }
            if ((state_ & 0b100) != 0 /* is-active allocateSingleton(RubyClass, RubyContext) */) {
                if (AllocateHelperNode.isSingleton(rubyClass)) {
                    ContextReference<RubyContext> ctxRef_ = this.rubyLanguageContextReference;
                    RubyContext ctx__ = ctxRef_.get();
                    return allocateSingleton(rubyClass, ctx__);
                }
            }
        }
        // A miss here discards compiled code, so it is rebuilt for the new state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(rubyClass);
    }

    private Shape executeAndSpecialize(RubyClass rubyClass) {
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        int state_ = stateBits;
        int exclude_ = excludeBits;
        int oldState_ = state_;
        int oldExclude_ = exclude_;
        // Snapshot of the list length, used afterwards to spot growth; a node with no state skips
        // the walk and uses 0.
        int oldCount_ = state_ == 0 ? 0 : countCaches();
        try {
            if (exclude_ == 0) {
                int count0_ = 0;
                GetShapeCachedData s0_ = this.getShapeCache;
                if ((state_ & 0b1) != 0 /* is-active */) {
                    while (s0_ != null) {
                        if (s0_.cachedClassToAllocate == rubyClass) {
                            assert (!s0_.cachedIsSingleton);
                            break;
                        }
                        s0_ = s0_.next;
                        count0_++;
                    }
                }
                if (s0_ == null) {
                    // Specialization 'getShapeCached(RubyClass, RubyClass, boolean, Shape)'
                    {
                        boolean cachedIsSingleton__ = AllocateHelperNode.isSingleton(rubyClass);
                        // Example: with a limit of 3 and three classes cached, a fourth
                        // non-singleton class finds count0_ at 3 and is not added, so it takes the
                        // getShapeUncached branch below. A singleton class that misses is never
                        // added and goes on to allocateSingleton.
                        if (!cachedIsSingleton__ && count0_ < (getCacheLimit())) {
                            s0_ = new GetShapeCachedData(getShapeCache);
                            s0_.cachedClassToAllocate = rubyClass;
                            s0_.cachedIsSingleton = cachedIsSingleton__;
                            // Captures the class's shape now; later hits reuse this captured
                            // value.
                            s0_.cachedInstanceShape = rubyClass.instanceShape;
                            this.getShapeCache = s0_;
                            stateBits = state_ = state_ | 0b1 /* add-active getShapeCached(RubyClass, RubyClass, boolean, Shape) */;
                        }
                    }
                }
                if (s0_ != null) {
                    lock_.unlock();
                    hasLock_ = false;
                    return getShapeCached(rubyClass, s0_.cachedClassToAllocate, s0_.cachedIsSingleton, s0_.cachedInstanceShape);
                }
            }
            // Only a non-singleton class that could not use the list gets here, so singletons
            // never turn the cache off and cached entries survive them.
            if (!(AllocateHelperNode.isSingleton(rubyClass))) {
                // Specialization 'getShapeUncached(RubyClass)'
                excludeBits = exclude_ = exclude_ | 0b1 /* add-exclude getShapeCached(RubyClass, RubyClass, boolean, Shape) */;
                // The list is dropped and its bit cleared, so the fast path stops walking it.
                this.getShapeCache = null;
                state_ = state_ & 0xfffffffe /* remove-active getShapeCached(RubyClass, RubyClass, boolean, Shape) */;
                stateBits = state_ = state_ | 0b10 /* add-active getShapeUncached(RubyClass) */;
                lock_.unlock();
                hasLock_ = false;
                return getShapeUncached(rubyClass);
            }
            if (AllocateHelperNode.isSingleton(rubyClass)) {
                // Specialization 'allocateSingleton(RubyClass, RubyContext)'
                ContextReference<RubyContext> ctxRef_ = null;
                RubyContext ctx__ = null;
                
                ctxRef_ = this.rubyLanguageContextReference;
                if (ctxRef_ == null) {
                    this.rubyLanguageContextReference = ctxRef_ = super.lookupContextReference(RubyLanguage.class);
                }
                ctx__ = ctxRef_.get();
                stateBits = state_ = state_ | 0b100 /* add-active allocateSingleton(RubyClass, RubyContext) */;
                lock_.unlock();
                hasLock_ = false;
                return allocateSingleton(rubyClass, ctx__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, rubyClass);
        } finally {
            // The finally block runs after the chosen specialization has returned its value; a
            // node's first specialization is not reported, since its old state and exclude bits
            // are both 0.
            if (oldState_ != 0 || oldExclude_ != 0) {
                checkForPolymorphicSpecialize(oldState_, oldExclude_, oldCount_);
            }
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    /**
     * Reports if any state or exclude bit changed or the list grew; for example, old state 0b1
     * with one entry that now has two entries triggers a report.
     */
    private void checkForPolymorphicSpecialize(int oldState_, int oldExclude_, int oldCount_) {
        int newState_ = stateBits;
        int newExclude_ = excludeBits;
        if ((oldState_ ^ newState_) != 0 || (oldExclude_ ^ newExclude_) != 0 || oldCount_ < countCaches()) {
            reportPolymorphicSpecialize();
        }
    }

    /**
     * Walks the whole list; callers hold the node lock.
     */
    private int countCaches() {
        int count0_ = 0;
        GetShapeCachedData s0_ = this.getShapeCache;
        while (s0_ != null) {
            s0_ = s0_.next;
            count0_++;
        }
        return count0_;
    }

    @Override
    public NodeCost getCost() {
        int state_ = stateBits;
        if (state_ == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // A single active bit with at most one list entry is MONOMORPHIC; several bits, or a
            // list of two or more entries, is POLYMORPHIC.
            if (Integer.bitCount(state_) == 1 /* is-single-active getShapeCached(RubyClass, RubyClass, boolean, Shape) || getShapeUncached(RubyClass) || allocateSingleton(RubyClass, RubyContext) */) {
                GetShapeCachedData s0_ = this.getShapeCache;
                if (s0_ == null || s0_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static AllocateHelperNode create() {
        return new AllocateHelperNodeGen();
    }

    public static AllocateHelperNode getUncached() {
        return UNCACHED;
    }

    /**
     * One cached class and the shape read from it, linked to older entries through next.
     */
    @GeneratedBy(AllocateHelperNode.class)
    private static final class GetShapeCachedData {

        @CompilationFinal GetShapeCachedData next;
        @CompilationFinal RubyClass cachedClassToAllocate;
        /**
         * Always false when stored, because of the guard applied at insertion.
         */
        @CompilationFinal boolean cachedIsSingleton;
        @CompilationFinal Shape cachedInstanceShape;

        GetShapeCachedData(GetShapeCachedData next) {
            this.next = next;
        }
    }

    /**
     * Dispatches each call by isSingleton alone, with no caching, behind a Truffle boundary.
     */
    @GeneratedBy(AllocateHelperNode.class)
    private static final class Uncached extends AllocateHelperNode {

        private final ContextReference<RubyContext> rubyLanguageContextReference;

        Uncached() {
            this.rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);
        }

        @Override
        @TruffleBoundary
        protected Shape execute(RubyClass rubyClass) {
            // Non-singleton classes read their shape each time; singletons fall through to
            // allocateSingleton with the context looked up when this instance was built.
            if (!(AllocateHelperNode.isSingleton(rubyClass))) {
                return getShapeUncached(rubyClass);
            }
            if (AllocateHelperNode.isSingleton(rubyClass)) {
                ContextReference<RubyContext> ctxRef_ = this.rubyLanguageContextReference;
                RubyContext ctx__ = ctxRef_.get();
                return allocateSingleton(rubyClass, ctx__);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null}, rubyClass);
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            // uncached version is a singleton
            return false;
        }
    }
}
