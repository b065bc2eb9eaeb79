/*
 * Answers whether a RubyDynamicObject is shared, choosing among three strategies recorded in
 * stateBits. The fast path walks a linked list of at most 8 entries keyed by shape identity and
 * the current RubyContext. Each entry stores the shape's isShared result and its valid assumption,
 * and an entry whose assumption has gone invalid is removed before the node respecializes. Calls
 * that no active strategy serves go to executeAndSpecialize under the node lock, which adds a
 * cache entry, tries the updateShape path, or else switches to isSharedUncached for good by
 * setting excludeBits. getUncached returns one shared node that always calls isSharedUncached.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.Shape;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.ShapeCachingGuards;

@GeneratedBy(IsSharedNode.class)
public final class IsSharedNodeGen extends IsSharedNode {

    /**
     * Single instance handed out by getUncached, so every caller of getUncached gets this same
     * node.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0 marks the cached-shape list as active, bit 1 marks updateShapeAndIsShared and bit 2
     * marks isSharedUncached; 0 means nothing is specialized yet, so the first call always goes to
     * executeAndSpecialize.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bits 0 and 1 are set together when the node falls back to isSharedUncached, and stop
     * executeAndSpecialize from ever filling the cache or taking the updateShape path again.
     */
    @CompilationFinal private volatile int excludeBits;

    @Override
    @ExplodeLoop
    public boolean executeIsShared(RubyDynamicObject object) {
        // The volatile field is read once, so every branch below tests the same snapshot even if
        // another thread respecializes meanwhile.
        int state = stateBits;
        if (state != 0) {
            if ((state & 0b1) != 0 /* is-active isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) */) {
                for (IsShareCachedData cached = isSharedCache_; cached != null; cached = cached.next) {
                    // The assumption is checked before the shape, so an entry for an invalidated
                    // shape is unlinked under the lock and the call goes through
                    // executeAndSpecialize instead of using the stale stored result.
                    if (!Assumption.isValidAssumption(cached.assumption)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        this.removeIsShareCached(cached);
                        return executeAndSpecialize(object);
                    }
                    // A hit needs both the same Shape instance and the same context; the same
                    // shape seen from another context is a miss and the loop moves on.
                    if (object.getShape() == cached.cachedShape) {
                        // executeAndSpecialize fills this field before it sets bit 0, so it is
                        // non-null whenever this loop runs.
                        ContextReference<RubyContext> contextReference = languageContextReference_;
                        if (contextReference.get() == cached.cachedContext) {
                            return isShareCached(object, cached.cachedShape, contextReference, cached.cachedContext, cached.shared);
                        }
                    }
                }
            }
            // Reached when no cache entry matched; the call uses this strategy only while
            // ShapeCachingGuards.updateShape returns true, otherwise it falls through.
            if ((state & 0b10) != 0 /* is-active updateShapeAndIsShared(RubyDynamicObject) */) {
                if (ShapeCachingGuards.updateShape(object)) {
                    return updateShapeAndIsShared(object);
                }
            }
            // Once bit 2 is set this branch serves every object that missed the earlier branches,
            // reading the context on each call.
            if ((state & 0b100) != 0 /* is-active isSharedUncached(RubyDynamicObject, RubyContext) */) {
                ContextReference<RubyContext> contextReference = languageContextReference_;
                RubyContext context = contextReference.get();
                return isSharedUncached(object, context);
            }
        }
        // No active strategy applied, so compiled code is dropped and the call goes to
        // executeAndSpecialize.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(object);
    }

    /**
     * Reads and changes stateBits, excludeBits and the cache list only while holding the node
     * lock. The lock is released before the chosen specialization runs, and hasLock lets the
     * finally block unlock only if the lock is still held.
     */
    private boolean executeAndSpecialize(RubyDynamicObject object) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        int exclude = excludeBits;
        try {
            ContextReference<RubyContext> contextReference_ = null;
            IsShareCachedData cached_;
            if ((exclude & 0b1) == 0 /* is-not-excluded isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) */ ) {
                // Counts the entries scanned; after a full walk it equals the list length and caps
                // growth, so with 8 non-matching entries it reaches 8, nothing is added and the
                // call moves on to the updateShape check.
                int count15_ = 0;
                cached_ = isSharedCache_;
                if ((state & 0b1) != 0 /* is-active isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) */) {
                    // The list is scanned again under the lock because another thread may have
                    // added a matching entry after the fast path missed.
                    while (cached_ != null) {
                        if (object.getShape() == cached_.cachedShape) {
                            ContextReference<RubyContext> contextReference_1_;
                            contextReference_1_ = this.languageContextReference_;
                            // The context reference is looked up lazily and stored in the field,
                            // so later calls and the fast path reuse it.
                            if (contextReference_1_ == null) {
                                contextReference_1_ = super.lookupContextReference(RubyLanguage.class);
                                this.languageContextReference_ = contextReference_1_;
                            }
                            contextReference_ = contextReference_1_;
                            if (contextReference_.get() == cached_.cachedContext)
                                if (cached_.assumption == null || Assumption.isValidAssumption(cached_.assumption)) {
                                    break;
                                }
                        }
                        cached_ = cached_.next;
                        count15_++;
                    }
                }
                // No usable entry was found, so a new one is built for the object's current shape
                // and the current context.
                if (cached_ == null) {
                    Shape cachedShape = object.getShape();
                    if (object.getShape() == cachedShape) {
                        ContextReference<RubyContext> contextReference_2_;
                        contextReference_2_ = this.languageContextReference_;
                        if (contextReference_2_ == null) {
                            contextReference_2_ = super.lookupContextReference(RubyLanguage.class);
                            this.languageContextReference_ = contextReference_2_;
                        }
                        contextReference_ = contextReference_2_;
                        RubyContext cachedContext = contextReference_.get();
                        if (contextReference_.get() == cachedContext) {
                            // The shape's valid assumption is captured here; once the shape is
                            // invalidated, the fast path unlinks this entry.
                            Assumption assumption = cachedShape.getValidAssumption();
                            if (Assumption.isValidAssumption(assumption)) {
                                if (count15_ < (8)) {
                                    cached_ = new IsShareCachedData(isSharedCache_);
                                    cached_.cachedShape = cachedShape;
                                    cached_.cachedContext = cachedContext;
                                    // isShared is read once when the entry is built, and cached
                                    // calls pass the stored flag instead of asking the shape
                                    // again.
                                    cached_.shared = cachedShape.isShared();
                                    cached_.assumption = assumption;
                                    // The new entry becomes the head of the list, with the old
                                    // head as its next, so the newest entries are checked first.
                                    isSharedCache_ = cached_;
                                    state |= 0b1 /* add-active isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) */;
                                    stateBits = state;
                                }
                            }
                        }
                    }
                }
                // Non-null means an entry was either found or just added; either way the cached
                // strategy answers this call.
                if (cached_ != null) {
                    lock.unlock();
                    hasLock = false;
                    return isShareCached(object, cached_.cachedShape, contextReference_, cached_.cachedContext, cached_.shared);
                }
            }
            // Reached when the cache is excluded, full or could not take an entry because the
            // shape's assumption was invalid.
            if ((exclude & 0b10) == 0 /* is-not-excluded updateShapeAndIsShared(RubyDynamicObject) */ ) {
                if (ShapeCachingGuards.updateShape(object)) {
                    state |= 0b10 /* add-active updateShapeAndIsShared(RubyDynamicObject) */;
                    stateBits = state;
                    lock.unlock();
                    hasLock = false;
                    return updateShapeAndIsShared(object);
                }
            }
            RubyContext context = null;
            ContextReference<RubyContext> contextReference_3_;
            contextReference_3_ = this.languageContextReference_;
            if (contextReference_3_ == null) {
                contextReference_3_ = super.lookupContextReference(RubyLanguage.class);
                this.languageContextReference_ = contextReference_3_;
            }
            context = contextReference_3_.get();
            // Falling back for good: the cache and updateShape strategies are excluded, the list
            // is dropped and bits 0 and 1 are cleared, so a state of 0b011 becomes 0b000 and then
            // 0b100.
            exclude |= 0b11 /* add-excluded isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) add-excluded updateShapeAndIsShared(RubyDynamicObject) */;
            excludeBits = exclude;
            isSharedCache_ = null;
            state = state & 0xfffffffc /* remove-active isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) updateShapeAndIsShared(RubyDynamicObject) */;
            state |= 0b100 /* add-active isSharedUncached(RubyDynamicObject, RubyContext) */;
            stateBits = state;
            lock.unlock();
            hasLock = false;
            return isSharedUncached(object, context);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * A single state bit with at most one cache entry counts as monomorphic: 0b100 alone or 0b1
     * with one entry gives MONOMORPHIC, while 0b1 with two entries or 0b101 gives POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0) {
                IsShareCachedData cache = isSharedCache_;
                if (cache == null || cache.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Unlinks the given entry by identity under the lock, leaving the list unchanged if it is
     * absent. When the list becomes empty, bit 0 is cleared so the fast path skips the loop.
     */
    void removeIsShareCached(Object cache) {
        Lock lock = getLock();
        lock.lock();
        try {
            IsShareCachedData prev = null;
            IsShareCachedData cur = isSharedCache_;
            while (cur != null) {
                if (cur == cache) {
                    if (prev == null) {
                        isSharedCache_ = cur.next;
                    } else {
                        prev.next = cur.next;
                    }
                    break;
                }
                prev = cur;
                cur = cur.next;
            }
            if (isSharedCache_ == null) {
                stateBits = stateBits & 0xfffffffe /* remove-active isShareCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean) */;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Filled lazily by executeAndSpecialize; null until the first specialization needs the
     * context.
     */
    @CompilationFinal
    private ContextReference<RubyContext> languageContextReference_;

    /**
     * Head of the cache list, newest entry first, holding at most 8 entries.
     */
    @CompilationFinal private IsShareCachedData isSharedCache_;

    /**
     * One cache entry, which pairs a shape and a context with the stored isShared result and the
     * shape assumption that keeps the entry valid.
     */
    @GeneratedBy(IsSharedNode.class)
    private static final class IsShareCachedData {

        @CompilationFinal IsShareCachedData next;
        @CompilationFinal Shape cachedShape;
        @CompilationFinal RubyContext cachedContext;
        @CompilationFinal boolean shared;
        @CompilationFinal Assumption assumption;

        IsShareCachedData(IsShareCachedData next) {
            this.next = next;
        }
    }

    /**
     * Instances are made only through create, which starts them with stateBits 0.
     */
    private IsSharedNodeGen() {
    }

    public static IsSharedNode create() {
        return new IsSharedNodeGen();
    }

    public static IsSharedNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(IsSharedNode.class)
    private static final class Uncached extends IsSharedNode {

        /**
         * The context reference is looked up once, when the shared uncached instance is built.
         */
        private final ContextReference<RubyContext> languageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * Behind a TruffleBoundary, so each call uses isSharedUncached without caching or state.
         */
        @Override
        @TruffleBoundary
        public boolean executeIsShared(RubyDynamicObject object) {
            return isSharedUncached(object, languageContextReference.get());
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps this single shared instance from being adopted into any node tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
}
