/*
 * Shares the internal contents of a Ruby object by choosing a strategy from what the object is:
 * arrays with an object store, delegated object arrays, arrays with a primitive store, queues, and
 * basic objects whose shape is cached, with an uncached fallback for anything else. executeShare
 * is the fast path: it reads the bits in specializationState once and tries each active strategy
 * in that order. On a miss, executeAndSpecialize runs under the node lock, adds a strategy or
 * cache entry, and then shares the object. The two caches are linked lists that new entries are
 * prepended to and that the fast path reads without locking. Once the fallback is chosen, the
 * other strategies are excluded for the node's lifetime and their caches are dropped.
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
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.queue.RubyQueue;
import org.renvitia.language.RubyDynamicObject;

/**
 * Adds the strategy dispatch and caching to ShareInternalFieldsNode; instances are made only
 * through create.
 */
@GeneratedBy(ShareInternalFieldsNode.class)
@SuppressWarnings("unused")
public final class ShareInternalFieldsNodeGen extends ShareInternalFieldsNode {

    /**
     * Resolved once per class; create(store) at specialization time yields a library instance for
     * that store, which the primitive-array cache keeps.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    /**
     * One bit per strategy, used in both specializationState and excludedSpecializations; the bit
     * order matches the order in which executeShare and executeAndSpecialize try the strategies.
     */
    private static final int STATE_EXECUTE_AND_SPECIALIZE_objectArrayCanShare = 0x1;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_delegatedArrayCanShare = 0x1 << 1;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_primitiveArrayCanShare = 0x1 << 2;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_queueShare = 0x1 << 3;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare = 0x1 << 4;
    private static final int STATE_EXECUTE_AND_SPECIALIZE_shareUncached = 0x1 << 5;
    /**
     * Covers the three array bits (0b001, 0b010, 0b100), so one test tells whether any array
     * strategy is active before the RubyArray cast.
     */
    private static final int MASK_EXECUTE_AND_SPECIALIZE_arrayCanShare = 0b111;

    /**
     * Read once per call into a local, and marked compilation-final, so compiled code treats the
     * bits as constants; every change happens after transferToInterpreterAndInvalidate has
     * discarded that code.
     */
    @CompilationFinal private volatile int specializationState;
    /**
     * Strategies whose bits are set here are never tried again by executeAndSpecialize; only the
     * fallback at the end of its loop sets them.
     */
    @CompilationFinal private volatile int excludedSpecializations;

    /**
     * Each write barrier child is created and adopted the first time its strategy is activated,
     * then reused for every later object handled by that strategy.
     */
    @Child private WriteBarrierNode objectArrayWriteBarrierNode;
    @Child private WriteBarrierNode delegatedArrayWriteBarrierNode;
    /**
     * Head of a list of ArrayStoreLibrary entries, newest first, capped at
     * ArrayGuards.storageStrategyLimit() entries.
     */
    @Child private ShareCachedPrimitiveArrayData primitiveArrayCache;
    /**
     * Created together with queueWriteBarrierNode on the first queue and passed to
     * shareCachedQueue for every queue after that.
     */
    @CompilationFinal private ConditionProfile queueProfileEmpty;
    @Child private WriteBarrierNode queueWriteBarrierNode;
    /**
     * Head of a shape-keyed list, newest first, of at most 8 entries; it is a plain field because
     * the entries hold no child nodes.
     */
    @CompilationFinal private ShareCachedBasicObjectData basicObjectCache;

    private ShareInternalFieldsNodeGen(int depth) {
        super(depth);
    }

    @ExplodeLoop
    @Override
    public void executeShare(RubyDynamicObject object) {
        // A zero state means nothing has been specialized yet, so control skips to specialization
        // below.
        int state = specializationState;
        if (state != 0) /* Constant condition if */ {
            /* Pe evaluated expression */ if ((state & MASK_EXECUTE_AND_SPECIALIZE_arrayCanShare) != 0 /* is-active executeShare(object)Array */ && object instanceof RubyArray) {
                RubyArray ObjectCastarray = ((RubyArray) object);
                // Object arrays are tried before delegated ones, so an array that meets both
                // guards always takes the object-array strategy.
                if ((state & STATE_EXECUTE_AND_SPECIALIZE_objectArrayCanShare) != 0 /* is-active executeShare(object)ObjectArray */ && ArrayGuards.isObjectArray(ObjectCastarray)) {
                    shareCachedObjectArray(ObjectCastarray, this.objectArrayWriteBarrierNode);
                    return;
                } else if ((state & STATE_EXECUTE_AND_SPECIALIZE_delegatedArrayCanShare) != 0 /* is-active executeShare(object)DelegatedArray */ && isDelegatedObjectArray(ObjectCastarray)) {
                    shareCachedDelegatedArray(ObjectCastarray, this.delegatedArrayWriteBarrierNode);
                    return;
                } else /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_primitiveArrayCanShare) != 0 /* is-active executeShare(object)PrimitiveArray */) {
                    // Walks the cached libraries; an entry matches only if its library accepts the
                    // array's store and reports it as primitive. Example: with two entries where
                    // the first rejects the store and the second accepts it as primitive, the
                    // second entry's library is passed on.
                    ShareCachedPrimitiveArrayData primitiveArrayCache__shareDefaults_ = this.primitiveArrayCache;
                    while (primitiveArrayCache__shareDefaults_ != null) {
                        if (primitiveArrayCache__shareDefaults_.stores.accepts(ObjectCastarray.store) && primitiveArrayCache__shareDefaults_.stores.isPrimitive(ObjectCastarray.store)) /* Pe evaluated expression */ {
                            shareCachedPrimitiveArray(ObjectCastarray, primitiveArrayCache__shareDefaults_.stores);
                            return;
                        }
                        primitiveArrayCache__shareDefaults_ = primitiveArrayCache__shareDefaults_.next;
                    }
                }
            }
            /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_queueShare) != 0 /* is-active executeShare(object)Queue */ && object instanceof RubyQueue) {
                RubyQueue queue__shareDefaults_ = ((RubyQueue) object);
                shareCachedQueue(queue__shareDefaults_, this.queueProfileEmpty, this.queueWriteBarrierNode);
                return;
            }
            /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare) != 0 /* is-active executeShare(object)BasicObject */ && object instanceof RubyBasicObject) {
                RubyBasicObject basicObject__shareDefaults_ = ((RubyBasicObject) object);
                ShareCachedBasicObjectData basicObjectCache__shareDefaults_ = this.basicObjectCache;
                while (basicObjectCache__shareDefaults_ != null) {
                    // An invalid shape assumption means the entry can no longer be used: it is
                    // unlinked, compiled code is discarded, and the object is handled by
                    // specializing again.
                    if (!Assumption.isValidAssumption(basicObjectCache__shareDefaults_.assumption)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeShareCachedBasicObject(basicObjectCache__shareDefaults_);
                        executeAndSpecialize(object);
                        return;
                    }
                    if (basicObject__shareDefaults_.getShape() == basicObjectCache__shareDefaults_.cachedShape) /* Pe evaluated expression */ {
                        // Entries are created only when the shape has no finalizer-ref property,
                        // so this flag is false for every entry.
                        assert !basicObjectCache__shareDefaults_.hasFinalizerRef /* negated assertion of a specialization */;
                        shareCachedBasicObject(basicObject__shareDefaults_, basicObjectCache__shareDefaults_.cachedShape, basicObjectCache__shareDefaults_.hasFinalizerRef);
                        return;
                    }
                    basicObjectCache__shareDefaults_ = basicObjectCache__shareDefaults_.next;
                }
            }
            /* Pe evaluated expression */ if ((state & STATE_EXECUTE_AND_SPECIALIZE_shareUncached) != 0 /* is-active executeShare(object)Uncached */) {
                shareUncached(object);
                return;
            }
        }
        // Reached when no active strategy matched; compiled code is invalidated before the state
        // is changed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(object);
    }

    /**
     * Holds the node lock while reading and updating state and caches, then releases it before
     * running the chosen strategy, so the sharing work runs unlocked. isLocked lets the finally
     * block unlock only if an exception escaped before an explicit unlock. The loop body returns
     * on its first pass.
     */
    private void executeAndSpecialize(RubyDynamicObject object) {
        Lock lock = getLock();
        boolean isLocked = true;
        lock.lock();
        try {
            int state = specializationState;
            int exclude = excludedSpecializations;
            while (true) {
                if (object instanceof RubyArray) {
                    RubyArray ObjectCastarray = ((RubyArray) object);
                    if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_objectArrayCanShare) == 0 /* is-not-excluded executeShare(object)ObjectArray */ && ArrayGuards.isObjectArray(ObjectCastarray)) {
                        {
                            // super.insert adopts the new barrier as a child of this node so it
                            // becomes part of the tree.
                            objectArrayWriteBarrierNode = (WriteBarrierNode) super.insert((createWriteBarrierNode()));
                        }
                        state = state | STATE_EXECUTE_AND_SPECIALIZE_objectArrayCanShare /* set-active executeShare(object)ObjectArray */;
                        // The state is written after the barrier field, so a fast-path call that
                        // reads the new bit also finds the barrier set.
                        this.specializationState = state;
                        lock.unlock();
                        isLocked = false;
                        shareCachedObjectArray(ObjectCastarray, objectArrayWriteBarrierNode);
                        return;
                    } else if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_delegatedArrayCanShare) == 0 /* is-not-excluded executeShare(object)DelegatedArray */ && isDelegatedObjectArray(ObjectCastarray)) {
                        {
                            delegatedArrayWriteBarrierNode = (WriteBarrierNode) super.insert((createWriteBarrierNode()));
                        }
                        state = state | STATE_EXECUTE_AND_SPECIALIZE_delegatedArrayCanShare /* set-active executeShare(object)DelegatedArray */;
                        this.specializationState = state;
                        lock.unlock();
                        isLocked = false;
                        shareCachedDelegatedArray(ObjectCastarray, delegatedArrayWriteBarrierNode);
                        return;
                    } else /* Pe evaluated expression */ if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_primitiveArrayCanShare) == 0 /* is-not-excluded executeShare(object)PrimitiveArray */) {
                        // primitiveArrayCount counts entries that did not match, so it equals the
                        // list length when the walk ends without a match.
                        int primitiveArrayCount = 0;
                        ShareCachedPrimitiveArrayData primitiveArrayCache__shareDefaults_ = this.primitiveArrayCache;
                        // The walk happens only when the primitive strategy is already active;
                        // otherwise the list is treated as empty and a first entry may be added.
                        if ((state & STATE_EXECUTE_AND_SPECIALIZE_primitiveArrayCanShare) != 0) /* contains-active executeShare(object)PrimitiveArray */ {
                            while (primitiveArrayCache__shareDefaults_ != null) {
                                if (primitiveArrayCache__shareDefaults_.stores.accepts(ObjectCastarray.store) && primitiveArrayCache__shareDefaults_.stores.isPrimitive(ObjectCastarray.store)) {
                                    break;
                                }
                                primitiveArrayCache__shareDefaults_ = primitiveArrayCache__shareDefaults_.next;
                                primitiveArrayCount++;
                            }
                        }
                        if (primitiveArrayCache__shareDefaults_ == null) {
                            // A library for this store is created and adopted before deciding
                            // whether to keep it. It is linked only when the store is primitive
                            // and fewer than storageStrategyLimit() entries exist. Example: with a
                            // limit of 3 and 3 entries, the count is 3, no entry is added, and
                            // control moves on.
                            ArrayStoreLibrary stores__shareDefaults_ = (ArrayStoreLibrary) super.insert(ARRAY_STORE_LIBRARY_.create(ObjectCastarray.store));
                            if (stores__shareDefaults_.isPrimitive(ObjectCastarray.store) && primitiveArrayCount < ArrayGuards.storageStrategyLimit()) {
                                // The new entry links to the current head and becomes the head, so
                                // later lookups try it first; insertAccessor adopts the library
                                // into the entry node.
                                primitiveArrayCache__shareDefaults_ = super.insert(new ShareCachedPrimitiveArrayData(primitiveArrayCache));
                                primitiveArrayCache__shareDefaults_.stores = primitiveArrayCache__shareDefaults_.insertAccessor((stores__shareDefaults_));
                                primitiveArrayCache = primitiveArrayCache__shareDefaults_;
                                state = state | STATE_EXECUTE_AND_SPECIALIZE_primitiveArrayCanShare /* set-active executeShare(object)PrimitiveArray */;
                                this.specializationState = state;
                            }
                        }
                        if (primitiveArrayCache__shareDefaults_ != null) {
                            lock.unlock();
                            isLocked = false;
                            shareCachedPrimitiveArray(ObjectCastarray, primitiveArrayCache__shareDefaults_.stores);
                            return;
                        }
                    }
                }
                if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_queueShare) == 0 /* is-not-excluded executeShare(object)Queue */ && object instanceof RubyQueue) {
                    RubyQueue queue__shareDefaults_ = ((RubyQueue) object);
                    {
                        // ConditionProfile is not a node, so it is assigned directly, while the
                        // barrier is adopted with insert.
                        queueProfileEmpty = ConditionProfile.create();
                        queueWriteBarrierNode = (WriteBarrierNode) super.insert((createWriteBarrierNode()));
                    }
                    state = state | STATE_EXECUTE_AND_SPECIALIZE_queueShare /* set-active executeShare(object)Queue */;
                    this.specializationState = state;
                    lock.unlock();
                    isLocked = false;
                    shareCachedQueue(queue__shareDefaults_, queueProfileEmpty, queueWriteBarrierNode);
                    return;
                }
                if ((exclude & STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare) == 0 /* is-not-excluded executeShare(object)BasicObject */ && object instanceof RubyBasicObject) {
                    RubyBasicObject basicObject__shareDefaults_ = ((RubyBasicObject) object);
                    int basicObjectCount = 0;
                    ShareCachedBasicObjectData basicObjectCache__shareDefaults_ = this.basicObjectCache;
                    // As with arrays, the walk runs only if the basic-object strategy is active,
                    // and it counts entries that do not match.
                    if ((state & STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare) != 0) /* contains-active executeShare(object)BasicObject */ {
                        while (basicObjectCache__shareDefaults_ != null) {
                            if (basicObject__shareDefaults_.getShape() == basicObjectCache__shareDefaults_.cachedShape) {
                                assert !basicObjectCache__shareDefaults_.hasFinalizerRef /* negated assertion of a specialization */;
                                // A shape-matching entry whose assumption has been invalidated is
                                // skipped and counted, since it cannot be used.
                                if (basicObjectCache__shareDefaults_.assumption == null || Assumption.isValidAssumption(basicObjectCache__shareDefaults_.assumption)) {
                                    break;
                                }
                            }
                            basicObjectCache__shareDefaults_ = basicObjectCache__shareDefaults_.next;
                            basicObjectCount++;
                        }
                    }
                    if (basicObjectCache__shareDefaults_ == null) {
                        {
                            Shape cachedShape__ = (basicObject__shareDefaults_.getShape());
                            // cachedShape__ was just read from the object, so this shape guard
                            // holds for the candidate entry.
                            if (basicObject__shareDefaults_.getShape() == cachedShape__) {
                                // Shapes with a finalizer-ref property get no cache entry, which
                                // sends such objects on to the uncached fallback.
                                boolean hasFinalizerRef__ = (hasFinalizerRefProperty(cachedShape__));
                                if (!hasFinalizerRef__) /* Pe evaluated expression */ {
                                    Assumption assumption__ = (cachedShape__.getValidAssumption());
                                    // A new entry needs a still-valid shape assumption and fewer
                                    // than 8 existing entries. Example: the ninth distinct shape
                                    // finds basicObjectCount at 8 and gets no entry.
                                    if (Assumption.isValidAssumption(assumption__) && basicObjectCount < 8) {
                                        basicObjectCache__shareDefaults_ = new ShareCachedBasicObjectData(basicObjectCache);
                                        basicObjectCache__shareDefaults_.cachedShape = cachedShape__;
                                        basicObjectCache__shareDefaults_.hasFinalizerRef = hasFinalizerRef__;
                                        basicObjectCache__shareDefaults_.assumption = assumption__;
                                        basicObjectCache = basicObjectCache__shareDefaults_;
                                        state = state | STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare /* set-active executeShare(object)BasicObject */;
                                        this.specializationState = state;
                                    }
                                }
                            }
                        }
                    }
                    if (basicObjectCache__shareDefaults_ != null) {
                        lock.unlock();
                        isLocked = false;
                        shareCachedBasicObject(basicObject__shareDefaults_, basicObjectCache__shareDefaults_.cachedShape, basicObjectCache__shareDefaults_.hasFinalizerRef);
                        return;
                    }
                }
                // Reached when nothing cached could take the object, for example a basic object
                // with a ninth shape. The array, queue and basic-object strategies are excluded
                // for good, both caches are dropped and their bits cleared, so from then on every
                // call goes to shareUncached.
                this.excludedSpecializations = exclude = exclude | (MASK_EXECUTE_AND_SPECIALIZE_arrayCanShare | STATE_EXECUTE_AND_SPECIALIZE_queueShare | STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare);
                primitiveArrayCache = null;
                basicObjectCache = null;
                state = state & ~(MASK_EXECUTE_AND_SPECIALIZE_arrayCanShare | STATE_EXECUTE_AND_SPECIALIZE_queueShare | STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare);
                state = state | STATE_EXECUTE_AND_SPECIALIZE_shareUncached /* set-active executeShare(object)Uncached */;
                this.specializationState = state;
                lock.unlock();
                isLocked = false;
                shareUncached(object);
                return;
            }
        } finally {
            if (isLocked) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // UNINITIALIZED when no bits are set; MONOMORPHIC when exactly one bit is set and each
        // cache holds at most one entry; otherwise POLYMORPHIC. Example: 0b10000 & 0b01111 is 0,
        // so state 0b10000 with one basic-object entry is monomorphic, while 0b00101 & 0b00100 is
        // nonzero.
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                ShareCachedPrimitiveArrayData primitiveArrayCache__shareDefaults_ = this.primitiveArrayCache;
                ShareCachedBasicObjectData basicObjectCache__shareDefaults_ = this.basicObjectCache;
                if ((primitiveArrayCache__shareDefaults_ == null || primitiveArrayCache__shareDefaults_.next == null) && (basicObjectCache__shareDefaults_ == null || basicObjectCache__shareDefaults_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Unlinks the given entry from the basic-object list by identity, under the node lock; an
     * entry not in the list leaves the list as is. When the list becomes empty, the basic-object
     * bit is cleared, so the fast path skips that branch until a new entry is added.
     */
    void removeShareCachedBasicObject(Object entry) {
        Lock lock = getLock();
        lock.lock();
        try {
            ShareCachedBasicObjectData prev = null;
            ShareCachedBasicObjectData cur = this.basicObjectCache;
            while (cur != null) {
                if (cur == entry) {
                    if (prev == null) {
                        this.basicObjectCache = cur.next;
                    } else {
                        prev.next = cur.next;
                    }
                    break;
                } else {
                    prev = cur;
                    cur = cur.next;
                }
            }
            if (this.basicObjectCache == null) {
                this.specializationState = this.specializationState & ~(STATE_EXECUTE_AND_SPECIALIZE_basicObjectCanShare);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Factory used in place of the private constructor; depth is passed unchanged to
     * ShareInternalFieldsNode.
     */
    public static ShareInternalFieldsNode create(int depth) {
        return new ShareInternalFieldsNodeGen(depth);
    }

    @GeneratedBy(ShareInternalFieldsNode.class)
    @SuppressWarnings("unused")
    private static final class ShareCachedPrimitiveArrayData extends Node {

        @Child ShareCachedPrimitiveArrayData next;
        @Child ArrayStoreLibrary stores;

        ShareCachedPrimitiveArrayData(ShareCachedPrimitiveArrayData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // Reports NONE, since the entry only holds state for the outer node's primitive-array
            // strategy.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Exposes the protected insert so that the outer node can adopt a library as a child
            // of this entry.
            return super.insert(node);
        }

    }

    @GeneratedBy(ShareInternalFieldsNode.class)
    @SuppressWarnings("unused")
    private static final class ShareCachedBasicObjectData {

        @CompilationFinal ShareCachedBasicObjectData next;
        @CompilationFinal Shape cachedShape;
        @CompilationFinal boolean hasFinalizerRef;
        @CompilationFinal Assumption assumption;

        ShareCachedBasicObjectData(ShareCachedBasicObjectData next) {
            this.next = next;
        }

    }
}
