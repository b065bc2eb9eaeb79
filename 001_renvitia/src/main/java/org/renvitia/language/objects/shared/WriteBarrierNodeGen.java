/*
 * Runs a write barrier on a value by choosing one of four behaviors of WriteBarrierNode: a
 * per-shape cached barrier, a shape update followed by a barrier, an uncached barrier, or no
 * barrier for values that are not Ruby dynamic objects. The fast path executeWriteBarrier reads a
 * bit set of active behaviors and a linked list of per-shape cache entries. When nothing fits, it
 * falls into executeAndSpecialize, which updates that state under the node's lock and then runs
 * the chosen behavior. An entry whose shape assumption has become invalid is unlinked by
 * removeWriteBarrierCached before the choice is made again.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.Shape;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.objects.ShapeCachingGuards;

@GeneratedBy(WriteBarrierNode.class)
public final class WriteBarrierNodeGen extends WriteBarrierNode {

    /**
     * Stateless form handed out by getUncached: it decides on every call, caches nothing, reports
     * MEGAMORPHIC and refuses adoption into a node tree.
     */
    @GeneratedBy(WriteBarrierNode.class)
    private static final class Uncached extends WriteBarrierNode {

        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;

        private Uncached() {
            // The context reference for RubyLanguage is looked up once, when the single UNCACHED
            // instance is built.
            this.rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);
        }

        @Override
        protected int getDepth() {
            // This form carries no depth, so any call to getDepth throws.
            throw new UnsupportedOperationException();
        }

        @Override
        @CompilerDirectives.TruffleBoundary
        public void executeWriteBarrier(Object receiverValue) {
            Object value;
            value = receiverValue;
            if (value instanceof RubyDynamicObject) {
                RubyDynamicObject receiver_ = (RubyDynamicObject) value;
                writeBarrierUncached(receiver_, rubyLanguageContextReference.get());
                return;
            }
            // Reached only for values that are not RubyDynamicObject instances; the guard decides
            // whether they take no barrier.
            if (!RubyGuards.isRubyDynamicObject(value)) {
                noWriteBarrier(receiverValue);
                return;
            }
            // Thrown only when the instanceof test fails yet RubyGuards.isRubyDynamicObject still
            // returns true.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, receiverValue);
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

    /**
     * One cache entry for a single shape and context pair; entries form a singly linked list
     * through next, with the newest entry at the head.
     */
    @GeneratedBy(WriteBarrierNode.class)
    private static final class WriteBarrierCachedData extends Node {

        @Child WriteBarrierCachedData next;
        @CompilerDirectives.CompilationFinal Shape cachedShape;
        @CompilerDirectives.CompilationFinal RubyContext cachedContext;
        @CompilerDirectives.CompilationFinal boolean alreadyShared;
        @Child ShareObjectNode shareObjectNode;
        /**
         * Taken from the shape's getValidAssumption when the entry is built; once it is invalid,
         * the fast path removes the entry.
         */
        @CompilerDirectives.CompilationFinal Assumption assumption;

        WriteBarrierCachedData(WriteBarrierCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the protected insert so the outer node can adopt the ShareObjectNode as a
            // child of this entry.
            return super.insert(node);
        }
    }

    /**
     * Single instance shared by every getUncached caller.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Fixed at create; a new cache entry is only built while depth is below 3.
     */
    private final int depth;
    /**
     * Bit 0b1 means cached entries are in use, 0b10 shape update, 0b100 uncached and 0b1000 no
     * barrier; zero means nothing has run yet.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Once the uncached barrier is chosen, bits 0b11 are set here, so the cached and shape-update
     * behaviors are never selected again.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludedSpecializations;
    /**
     * Null until executeAndSpecialize first needs it, after which it is reused.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;

    /**
     * Head of the cache list; executeAndSpecialize stops adding entries once it has counted 8
     * non-matching ones.
     */
    @Child private WriteBarrierCachedData writeBarrierCached_cache;

    private WriteBarrierNodeGen(int depth) {
        this.depth = depth;
    }

    @Override
    protected int getDepth() {
        return depth;
    }

    @Override
    @ExplodeLoop
    public void executeWriteBarrier(Object receiverValue) {
        // Read once so that every test in this call sees the same snapshot of the volatile field.
        final int state = specializationState;
        if ((state & 0b111) != 0 /* is-active writeBarrierCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean, ShareObjectNode) || updateShapeAndWriteBarrier(RubyDynamicObject) || writeBarrierUncached(RubyDynamicObject, RubyContext) */) {
            if (receiverValue instanceof RubyDynamicObject) {
                RubyDynamicObject receiverValue_ = (RubyDynamicObject) receiverValue;
                if ((state & 0b1) != 0 /* is-active writeBarrierCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean, ShareObjectNode) */) {
                    WriteBarrierCachedData s0_ = writeBarrierCached_cache;
                    while (s0_ != null) {
                        // The assumption is checked before the shape; an invalid one unlinks that
                        // entry and redoes the choice under the lock instead of trying later
                        // entries.
                        if ((Assumption.isValidAssumption(s0_.assumption))) {
                            // A hit needs both the same Shape identity and the same current
                            // context as the entry.
                            if ((receiverValue_.getShape() == (s0_.cachedShape))
                                            && ((rubyLanguageContextReference.get() == (s0_.cachedContext)))) {
                                assert getDepth() < 3;
                                writeBarrierCached(receiverValue_, s0_.cachedShape, rubyLanguageContextReference, s0_.cachedContext, s0_.alreadyShared, s0_.shareObjectNode);
                                return;
                            }
                        } else {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            removeWriteBarrierCached(s0_);
                            executeAndSpecialize(receiverValue_);
                            return;
                        }
                        s0_ = s0_.next;
                    }
                }
                // Tried only after no cache entry matched, and only when
                // ShapeCachingGuards.updateShape returns true.
                if ((state & 0b10) != 0 /* is-active updateShapeAndWriteBarrier(RubyDynamicObject) */) {
                    if (ShapeCachingGuards.updateShape(receiverValue_)) {
                        updateShapeAndWriteBarrier(receiverValue_);
                        return;
                    }
                }
                if ((state & 0b100) != 0 /* is-active writeBarrierUncached(RubyDynamicObject, RubyContext) */) {
                    writeBarrierUncached(receiverValue_, rubyLanguageContextReference.get());
                    return;
                }
                // A dynamic object for which no active behavior applied, so the choice must be
                // made again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                executeAndSpecialize(receiverValue_);
                return;
            }
        }
        // The no-barrier path also rechecks the guard, so a dynamic object never takes it.
        if ((state & 0b1000) != 0 /* is-active noWriteBarrier(Object) */ && (!(RubyGuards.isRubyDynamicObject(receiverValue)))) {
            noWriteBarrier(receiverValue);
            return;
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(receiverValue);
    }

    /**
     * Holds the lock only while reading and changing state; each branch unlocks before running its
     * behavior, and the finally block unlocks only if no branch already did.
     */
    private void executeAndSpecialize(Object receiverValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = excludedSpecializations;
            if (receiverValue instanceof RubyDynamicObject) {
                RubyDynamicObject receiverValue_ = (RubyDynamicObject) receiverValue;
                {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = null;
                    if ((exclude & 0b1) == 0 /* is-not-excluded writeBarrierCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean, ShareObjectNode) */) {
                        int count0_ = 0;
                        WriteBarrierCachedData s0_ = writeBarrierCached_cache;
                        if ((state & 0b1) != 0 /* is-active writeBarrierCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean, ShareObjectNode) */) {
                            // Looks for an entry that matches on shape and context and whose
                            // assumption is null or valid, counting the entries it passes on the
                            // way.
                            while (s0_ != null) {
                                if ((receiverValue_.getShape() == (s0_.cachedShape))) {
                                    rubyLanguageContextReference__ = rubyLanguageContextReference;
                                    if (rubyLanguageContextReference__ == null) {
                                        rubyLanguageContextReference__ = this.rubyLanguageContextReference = super.lookupContextReference(RubyLanguage.class);
                                    }
                                    if ((rubyLanguageContextReference__.get() == (s0_.cachedContext))) {
                                        assert getDepth() < 3;
                                        if (s0_.assumption == null || Assumption.isValidAssumption(s0_.assumption)) {
                                            break;
                                        }
                                    }
                                }
                                s0_ = s0_.next;
                                count0_++;
                            }
                        }
                        // No usable entry exists, so a new one may be built.
                        if (s0_ == null) {
                            {
                                Shape shape__ = receiverValue_.getShape();
                                // This compares the shape with itself and always holds; the real
                                // limits are depth below 3, a valid shape assumption and fewer
                                // than 8 counted entries.
                                if (receiverValue_.getShape() == (shape__)) {
                                    rubyLanguageContextReference__ = rubyLanguageContextReference;
                                    if (rubyLanguageContextReference__ == null) {
                                        rubyLanguageContextReference__ = this.rubyLanguageContextReference = super.lookupContextReference(RubyLanguage.class);
                                    }
                                    RubyContext context__ = rubyLanguageContextReference__.get();
                                    if (((rubyLanguageContextReference__.get() == (context__)))
                                                    && ((getDepth() < 3))) {
                                        Assumption assumption__ = shape__.getValidAssumption();
                                        // Example: with 8 entries and none matching, count0_ is 8,
                                        // so no entry is added and control moves on to the
                                        // shape-update and uncached options.
                                        if (Assumption.isValidAssumption(assumption__) && count0_ < (8)) {
                                            // The new entry points to the old head, so it becomes
                                            // the first one the fast path tests.
                                            s0_ = super.insert(new WriteBarrierCachedData(writeBarrierCached_cache));
                                            s0_.cachedShape = shape__;
                                            s0_.cachedContext = context__;
                                            // Records whether the shape was already shared when
                                            // cached; that flag is passed to
                                            // createShareObjectNode.
                                            s0_.alreadyShared = shape__.isShared();
                                            s0_.shareObjectNode = s0_.insertAccessor(createShareObjectNode(s0_.alreadyShared));
                                            s0_.assumption = assumption__;
                                            // The head and the active bit change only after every
                                            // field of the entry has been set.
                                            writeBarrierCached_cache = s0_;
                                            specializationState = state |= 0b1;
                                        }
                                    }
                                }
                            }
                        }
                        // Non-null means either a matching entry was found or a new one was just
                        // added.
                        if (s0_ != null) {
                            lock.unlock();
                            hasLock = false;
                            writeBarrierCached(receiverValue_, s0_.cachedShape, rubyLanguageContextReference__, s0_.cachedContext, s0_.alreadyShared, s0_.shareObjectNode);
                            return;
                        }
                    }
                }
                // Reached when cached entries are excluded, the list is full, depth is 3 or more,
                // or the shape assumption is invalid.
                if ((exclude & 0b10) == 0 /* is-not-excluded updateShapeAndWriteBarrier(RubyDynamicObject) */) {
                    if (ShapeCachingGuards.updateShape(receiverValue_)) {
                        specializationState = state |= 0b10;
                        lock.unlock();
                        hasLock = false;
                        updateShapeAndWriteBarrier(receiverValue_);
                        return;
                    }
                }
                {
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = null;
                    rubyLanguageContextReference_ = rubyLanguageContextReference;
                    if (rubyLanguageContextReference_ == null) {
                        rubyLanguageContextReference_ = this.rubyLanguageContextReference = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext context_ = rubyLanguageContextReference_.get();
                    // Moving to the uncached barrier drops the cache list and clears bits 0b11
                    // from the state (0xfffffffc keeps every other bit), so those behaviors cannot
                    // return.
                    exclude |= 0b11 /* add-excluded writeBarrierCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean, ShareObjectNode), updateShapeAndWriteBarrier(RubyDynamicObject) */;
                    writeBarrierCached_cache = null;
                    state = state & 0xfffffffc /* remove-active writeBarrierCached(RubyDynamicObject, Shape, ContextReference, RubyContext, boolean, ShareObjectNode), updateShapeAndWriteBarrier(RubyDynamicObject) */;
                    specializationState = state |= 0b100;
                    excludedSpecializations = exclude;
                    lock.unlock();
                    hasLock = false;
                    writeBarrierUncached(receiverValue_, context_);
                    return;
                }
            }
            {
                // Non-dynamic values take the no-barrier behavior unless the guard claims they are
                // dynamic objects.
                boolean isRubyDynamicObject__ = RubyGuards.isRubyDynamicObject(receiverValue);
                if (isRubyDynamicObject__) {
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, receiverValue);
                } else {
                    specializationState = state |= 0b1000;
                    lock.unlock();
                    hasLock = false;
                    noWriteBarrier(receiverValue);
                    return;
                }
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // Zero means nothing has run; exactly one active bit with at most one cache entry is
        // monomorphic, anything else is polymorphic.
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Clearing the lowest set bit leaves zero only when exactly one bit is set, e.g. 0b100
            // & 0b011 = 0, while 0b1010 & 0b1001 = 0b1000.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                WriteBarrierCachedData s0_ = writeBarrierCached_cache;
                if ((s0_ == null || s0_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Unlinks the given entry by identity under the lock; if it is not in the list, nothing is
     * unlinked, and the cached bit is cleared whenever the list ends up empty.
     */
    void removeWriteBarrierCached(Object searchNode) {
        Lock lock = getLock();
        lock.lock();
        try {
            WriteBarrierCachedData prev = null;
            WriteBarrierCachedData current = writeBarrierCached_cache;
            while (current != null) {
                if (current == searchNode) {
                    if (prev == null) {
                        writeBarrierCached_cache = current.next;
                        // After the head changes, the new head must be adopted again so this node
                        // stays its parent.
                        adoptChildren();
                    } else {
                        prev.next = current.next;
                        prev.adoptChildren();
                    }
                    break;
                }
                prev = current;
                current = current.next;
            }
            if (writeBarrierCached_cache == null) {
                // 0xfffffffe clears only bit 0b1, so the other behaviors remain active.
                specializationState &= 0xfffffffe;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Each call returns a new node that starts with no active behavior.
     */
    public static WriteBarrierNode create(int depth) {
        return new WriteBarrierNodeGen(depth);
    }

    /**
     * Always returns the same shared stateless instance.
     */
    public static WriteBarrierNode getUncached() {
        return UNCACHED;
    }
}
