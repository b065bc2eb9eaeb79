/*
 * Shares a Ruby dynamic object by caching, per shape, what sharing it needs: a dispatched object
 * library, a node that shares internal fields, one read-and-share node per object property of the
 * shape, and the shared shape to move to. executeShare tries up to 8 shape entries whose two
 * assumptions still hold, then a path for objects whose shape needs updating, then an uncached
 * fallback. On a miss, executeAndSpecialize runs under the node lock, adds an entry or activates a
 * path, and then shares the object. Entries with a broken assumption are removed with
 * removeShareCached before specializing again.
 */
package org.renvitia.language.objects.shared;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Shape;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.ShapeCachingGuards;

@GeneratedBy(ShareObjectNode.class)
@SuppressWarnings("unused")
public final class ShareObjectNodeGen extends ShareObjectNode {

    /**
     * Resolved once; createDispatched(1) builds a per-entry library that dispatches on the object
     * it receives and keeps a single specialization.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Bits used in specializationState and excludedSpecializations; the mask covers the cached and
     * update-shape bits, which the fallback excludes together.
     */
    private static final int STATE_EXECUTE_AND_SPECIALIZE_shareCached = 0x1;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_updateShape = 0x1 << 1;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_shareUncached = 0x1 << 2;
    private static final int MASK_EXECUTE_AND_SPECIALIZE_object = 0b11;

    /**
     * Read once per call into a local; changes come only after compiled code has been invalidated.
     */
    @CompilationFinal private volatile int specializationState;
    @CompilationFinal private volatile int excludedSpecializations;

    /**
     * Head of the shape cache, newest first, with at most 8 entries; it is a child so that each
     * entry's nodes are part of the tree.
     */
    @Child private ShareCachedData shareCachedCache;

    private ShareObjectNodeGen(int depth) {
        super(depth);
    }

    @ExplodeLoop
    @Override
    public void executeShare(RubyDynamicObject object) {
        int state = specializationState;
        if (state != 0) /* Constant condition if */ {
            /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_shareCached) != 0 /* is-active executeShare(object)Cached */) {
                ShareCachedData shareCached__shareDefaults_ = this.shareCachedCache;
                while (shareCached__shareDefaults_ != null) {
                    // Both the cached shape and the shared shape must still be valid; if either
                    // has been invalidated, the entry is removed, compiled code is discarded, and
                    // the object is specialized again.
                    if (!Assumption.isValidAssumption(shareCached__shareDefaults_.cachedShapeAssumption) || !Assumption.isValidAssumption(shareCached__shareDefaults_.sharedShapeAssumption)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeShareCached(shareCached__shareDefaults_);
                        executeAndSpecialize(object);
                        return;
                    }
                    // Shape identity decides a hit; an object whose shape differs from every entry
                    // falls through to the update-shape check.
                    if (object.getShape() == shareCached__shareDefaults_.cachedShape) /* Pe evaluated expression */ {
                        shareCached(object, shareCached__shareDefaults_.cachedShape, shareCached__shareDefaults_.objectLibrary, shareCached__shareDefaults_.shareInternalFieldsNode, shareCached__shareDefaults_.readAndShareFieldNodes, shareCached__shareDefaults_.sharedShape);
                        return;
                    }
                    shareCached__shareDefaults_ = shareCached__shareDefaults_.next;
                }
            }
            /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_updateShape) != 0 /* is-active executeShare(object)UpdateShape */ && ShapeCachingGuards.updateShape(object)) {
                updateShapeAndShare(object);
                return;
            }
            /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_shareUncached) != 0 /* is-active executeShare(object)Uncached */) {
                shareUncached(object);
                return;
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object);
    }

    /**
     * Same lock discipline as elsewhere: state and caches change under the node lock, the lock is
     * released before the chosen path runs, and finally unlocks only when an exception left it
     * held.
     */
    private void executeAndSpecialize(RubyDynamicObject object) {
        Lock lock = getLock();
        boolean isLocked = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = excludedSpecializations;
            while (true) {
                if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_shareCached) == 0 /* is-not-excluded executeShare(object)Cached */) {
                    int shareCachedCount = 0;
                    ShareCachedData shareCached__shareDefaults_ = this.shareCachedCache;
                    if ((state & STATE_EXECUTE_AND_SPECIALIZE_shareCached) != 0) /* contains-active executeShare(object)Cached */ {
                        while (shareCached__shareDefaults_ != null) {
                            // An entry counts as a hit only when its shape matches and both
                            // assumptions are absent or valid; each miss increments
                            // shareCachedCount.
                            if (object.getShape() == shareCached__shareDefaults_.cachedShape && (shareCached__shareDefaults_.cachedShapeAssumption == null || Assumption.isValidAssumption(shareCached__shareDefaults_.cachedShapeAssumption)) && (shareCached__shareDefaults_.sharedShapeAssumption == null || Assumption.isValidAssumption(shareCached__shareDefaults_.sharedShapeAssumption))) {
                                break;
                            }
                            shareCached__shareDefaults_ = shareCached__shareDefaults_.next;
                            shareCachedCount++;
                        }
                    }
                    if (shareCached__shareDefaults_ == null) {
                        {
                            Shape cachedShape__ = (object.getShape());
                            if (object.getShape() == cachedShape__) {
                                Assumption cachedShapeAssumption__ = (cachedShape__.getValidAssumption());
                                // An entry is built only for a shape whose assumption is still
                                // valid; otherwise control moves on to the update-shape check.
                                if (Assumption.isValidAssumption(cachedShapeAssumption__)) {
                                    // The shared shape is derived from the cached one before the
                                    // entry exists. Its assumption must also be valid, and fewer
                                    // than 8 entries may exist. Example: with 8 entries for other
                                    // shapes, the count is 8 and no entry is added.
                                    Shape sharedShape__ = (createSharedShape(cachedShape__));
                                    Assumption sharedShapeAssumption__ = (sharedShape__.getValidAssumption());
                                    if (Assumption.isValidAssumption(sharedShapeAssumption__) && shareCachedCount < 8) {
                                        shareCached__shareDefaults_ = super.insert(new ShareCachedData(shareCachedCache));
                                        shareCached__shareDefaults_.cachedShape = cachedShape__;
                                        // insertAccessor adopts each new node into the entry
                                        // rather than into this node; the field nodes are built
                                        // from the properties listed in the cached shape.
                                        shareCached__shareDefaults_.objectLibrary = shareCached__shareDefaults_.insertAccessor((DYNAMIC_OBJECT_LIBRARY_.createDispatched(1)));
                                        shareCached__shareDefaults_.shareInternalFieldsNode = shareCached__shareDefaults_.insertAccessor((createShareInternalFieldsNode()));
                                        shareCached__shareDefaults_.readAndShareFieldNodes = shareCached__shareDefaults_.insertAccessor((createReadAndShareFieldNodes(getObjectProperties(cachedShape__))));
                                        shareCached__shareDefaults_.sharedShape = sharedShape__;
                                        shareCached__shareDefaults_.cachedShapeAssumption = cachedShapeAssumption__;
                                        shareCached__shareDefaults_.sharedShapeAssumption = sharedShapeAssumption__;
                                        // The entry becomes the new head only after all of its
                                        // fields are set, and the state bit is written after that.
                                        shareCachedCache = shareCached__shareDefaults_;
                                        state = state | STATE_EXECUTE_AND_SPECIALIZE_shareCached /* set-active executeShare(object)Cached */;
                                        this.specializationState = state;
                                    }
                                }
                            }
                        }
                    }
                    if (shareCached__shareDefaults_ != null) {
                        lock.unlock();
                        isLocked = false;
                        shareCached(object, shareCached__shareDefaults_.cachedShape, shareCached__shareDefaults_.objectLibrary, shareCached__shareDefaults_.shareInternalFieldsNode, shareCached__shareDefaults_.readAndShareFieldNodes, shareCached__shareDefaults_.sharedShape);
                        return;
                    }
                }
                if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_updateShape) == 0 /* is-not-excluded executeShare(object)UpdateShape */ && ShapeCachingGuards.updateShape(object)) {
                    state = state | STATE_EXECUTE_AND_SPECIALIZE_updateShape /* set-active executeShare(object)UpdateShape */;
                    this.specializationState = state;
                    lock.unlock();
                    isLocked = false;
                    updateShapeAndShare(object);
                    return;
                }
                {
                    // Reached when neither the cache nor the update-shape path applies, for
                    // example a ninth shape for which updateShape is false. Both are excluded for
                    // good, the cache is dropped, and every later call goes to shareUncached.
                    this.excludedSpecializations = exclude = exclude | (MASK_EXECUTE_AND_SPECIALIZE_object);
                    shareCachedCache = null;
                    state = state & ~(MASK_EXECUTE_AND_SPECIALIZE_object);
                    state = state | STATE_EXECUTE_AND_SPECIALIZE_shareUncached /* set-active executeShare(object)Uncached */;
                    this.specializationState = state;
                    lock.unlock();
                    isLocked = false;
                    shareUncached(object);
                    return;
                }
            }
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // No bits gives UNINITIALIZED; one bit with at most one cache entry gives MONOMORPHIC;
        // otherwise POLYMORPHIC. Example: state 0b001 with two entries is polymorphic.
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                ShareCachedData shareCached__shareDefaults_ = this.shareCachedCache;
                if (shareCached__shareDefaults_ == null || shareCached__shareDefaults_.next == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Unlinks the entry by identity under the lock. Because entries are nodes, whichever node now
     * holds the relinked next child calls adoptChildren, so that child's parent points to it.
     * Clearing the cached bit once the list is empty stops the fast path from walking it.
     */
    void removeShareCached(Object entry) {
        Lock lock = getLock();
        lock.lock();
        try {
            ShareCachedData prev = null;
            ShareCachedData cur = this.shareCachedCache;
            while (cur != null) {
                if (cur == entry) {
                    if (prev == null) {
                        this.shareCachedCache = cur.next;
                        adoptChildren();
                    } else {
                        prev.next = cur.next;
                        prev.adoptChildren();
                    }
                    break;
                } else {
                    prev = cur;
                    cur = cur.next;
                }
            }
            if (this.shareCachedCache == null) {
                this.specializationState = this.specializationState & ~(STATE_EXECUTE_AND_SPECIALIZE_shareCached);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Factory used in place of the private constructor; depth goes unchanged to ShareObjectNode.
     */
    public static ShareObjectNode create(int depth) {
        return new ShareObjectNodeGen(depth);
    }

    @GeneratedBy(ShareObjectNode.class)
    @SuppressWarnings("unused")
    private static final class ShareCachedData extends Node {

        @Child ShareCachedData next;
        @CompilationFinal Shape cachedShape;
        @Child DynamicObjectLibrary objectLibrary;
        @Child ShareInternalFieldsNode shareInternalFieldsNode;
        /**
         * One node per property returned by getObjectProperties for the cached shape, set once
         * when the entry is built.
         */
        @Children ReadAndShareFieldNode[] readAndShareFieldNodes;
        @CompilationFinal Shape sharedShape;
        /**
         * Assumptions of the cached and shared shapes, checked each time the fast path passes
         * through this entry.
         */
        @CompilationFinal Assumption cachedShapeAssumption;
        @CompilationFinal Assumption sharedShapeAssumption;

        ShareCachedData(ShareCachedData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // Reports NONE; the outer node's getCost accounts for the cache.
            return NodeCost.NONE;
        }

        <T extends Node> T[] insertAccessor(T[] node) {
            // The array and single-node forms of insertAccessor expose the protected insert, so
            // that the outer node can adopt children under this entry.
            return super.insert(node);
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
}
