/*
 * Performs a write on a RubyDynamicObject by passing the object, arg1Value and value to one of two
 * inherited operations. writeLocal handles objects that DynamicObjectLibrary reports as not
 * shared. writeShared handles shared objects and also receives a WriteBarrierNode and a
 * BranchProfile. Each operation has a chain of per-shape cached libraries plus an uncached
 * fallback, giving four paths tracked by four bits in stateBits, while excludeBits records which
 * chains were given up at getCacheLimit(). execute tries the live paths in order and otherwise
 * calls executeAndSpecialize, which works under the node lock to extend a chain or switch to the
 * uncached path and then performs the write. Any change in state or cache count is reported
 * through reportPolymorphicSpecialize.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.shared.WriteBarrierNode;
import org.renvitia.language.objects.shared.WriteBarrierNodeGen;

@GeneratedBy(WriteObjectFieldNode.class)
public final class WriteObjectFieldNodeGen extends WriteObjectFieldNode {

    /**
     * Shared instance returned by getUncached; it resolves the library on every call.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * create gives a library specialized to one object's shape; getUncached gives one that accepts
     * any object.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Bit 0 is the cached local chain, bit 1 uncached local, bit 2 the cached shared chain and bit
     * 3 uncached shared. For example, 0b0101 means both cached chains are live.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Bit 0 bars the cached local chain and bit 1 the cached shared chain. Neither bit is cleared
     * anywhere in this class.
     */
    @CompilerDirectives.CompilationFinal private volatile int excludeBits;

    /**
     * Head of the cached local chain. Entries are pushed at the front, so the newest shape is
     * tried first.
     */
    @Node.Child private WriteLocal0Data localCache;
    @Node.Child private WriteShared0Data sharedCache;
    /**
     * Used only by the uncached shared path. executeAndSpecialize assigns both fields before
     * setting bit 3.
     */
    @Node.Child private WriteBarrierNode sharedWriteBarrierNode_;
    @CompilerDirectives.CompilationFinal private BranchProfile sharedShapeRaceProfile_;

    private WriteObjectFieldNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void execute(RubyDynamicObject arg0Value, Object arg1Value, Object value) {
        // Read once so every test in this call sees the same bits.
        int stateBits_ = this.stateBits;
        if (stateBits_ != 0 /* is-active */) {
            if ((stateBits_ & 0b1) != 0 /* is-active writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */) {
                WriteLocal0Data cachedData = this.localCache;
                while (cachedData != null) {
                    // An entry matches only if its library accepts the object and the object is
                    // not shared now. An object that has become shared falls through to the shared
                    // paths.
                    if (cachedData.objectLibrary_.accepts(arg0Value) && !cachedData.objectLibrary_.isShared(arg0Value)) {
                        writeLocal(arg0Value, arg1Value, value, cachedData.objectLibrary_);
                        return;
                    }
                    cachedData = cachedData.next;
                }
            }
            if ((stateBits_ & 0b10) != 0 /* is-active writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */) {
                // The bit shows only that the uncached local path was taken before, so sharing is
                // checked again for this object.
                DynamicObjectLibrary localUncachedLibrary = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached();
                if (!(localUncachedLibrary.isShared(arg0Value))) {
                    writeLocal1Boundary(stateBits_, arg0Value, arg1Value, value);
                    return;
                }
            }
            if ((stateBits_ & 0b100) != 0 /* is-active writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */) {
                WriteShared0Data cachedData = this.sharedCache;
                while (cachedData != null) {
                    // The same shape test as the local chain, but it requires the object to be
                    // shared.
                    if (cachedData.objectLibrary_.accepts(arg0Value) && cachedData.objectLibrary_.isShared(arg0Value)) {
                        writeShared(arg0Value, arg1Value, value, cachedData.objectLibrary_, cachedData.writeBarrierNode_, cachedData.shapeRaceProfile_);
                        return;
                    }
                    cachedData = cachedData.next;
                }
            }
            if ((stateBits_ & 0b1000) != 0 /* is-active writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */) {
                DynamicObjectLibrary sharedUncachedLibrary = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached();
                // A shared object reaching here with bit 3 set skips any shape lookup and goes
                // through the node-level barrier and profile.
                if ((sharedUncachedLibrary.isShared(arg0Value))) {
                    writeShared1Boundary(stateBits_, arg0Value, arg1Value, value);
                    return;
                }
            }
        }
        // Reached when no live path fits, for example on the first call, or when a shared object
        // reaches a node that has only specialized local writes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(arg0Value, arg1Value, value);
    }

    @CompilerDirectives.TruffleBoundary
    private void writeLocal1Boundary(int stateBits, RubyDynamicObject arg0Value, Object arg1Value, Object value) {
        DynamicObjectLibrary localUncachedLibrary = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached();
        writeLocal(arg0Value, arg1Value, value, localUncachedLibrary);
    }

    @CompilerDirectives.TruffleBoundary
    private void writeShared1Boundary(int stateBits, RubyDynamicObject arg0Value, Object arg1Value, Object value) {
        DynamicObjectLibrary sharedUncachedLibrary = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached();
        // Unlike cached shared entries, this path uses the single barrier node and profile owned
        // by the node itself.
        writeShared(arg0Value, arg1Value, value, sharedUncachedLibrary, sharedWriteBarrierNode_, sharedShapeRaceProfile_);
    }

    private void executeAndSpecialize(RubyDynamicObject arg0Value, Object arg1Value, Object value) {
        Lock lock_ = getLock();
        boolean hasLock_ = true;
        lock_.lock();
        try {
            int stateBits_ = this.stateBits;
            int excludeBits_ = this.excludeBits;
            // Snapshot taken before any change so the outer finally can tell whether specializing
            // changed anything. countCaches is skipped while stateBits is still zero.
            int oldStateBits = stateBits_;
            int oldExcludeBits = excludeBits_;
            int oldCount = stateBits_ == 0 ? 0 : countCaches();

            try {
                if ((excludeBits_ & 0b1) == 0 /* is-not-excluded writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */) {
                    {
                        int cacheCount = 0;
                        // cacheCount counts entries walked without a match and is compared with
                        // getCacheLimit() below.
                        WriteLocal0Data cachedData_ = this.localCache;
                        if ((stateBits_ & 0b1) != 0 /* is-active writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */) {
                            while (cachedData_ != null) {
                                if (cachedData_.objectLibrary_.accepts(arg0Value) && !cachedData_.objectLibrary_.isShared(arg0Value)) {
                                    break;
                                }
                                cachedData_ = cachedData_.next;
                                cacheCount++;
                            }
                        }
                        if (cachedData_ == null) {
                            // A library specialized to this object is created first so that
                            // isShared can be asked through it. It is stored in an entry only if
                            // the object is local and the chain is below the limit.
                            DynamicObjectLibrary localLibrary = (DynamicObjectLibrary) super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arg0Value));
                            // For example, with a limit of 2 and two non-matching local entries,
                            // cacheCount is 2, no entry is added, and control reaches the uncached
                            // local block.
                            if (!(localLibrary.isShared(arg0Value)) && cacheCount < (getCacheLimit())) {
                                // The new entry links to the old head so that earlier shapes stay
                                // cached.
                                cachedData_ = super.insert(new WriteLocal0Data(localCache));
                                cachedData_.objectLibrary_ = cachedData_.insertAccessor((localLibrary));
                                localCache = cachedData_;
                                stateBits_ = stateBits = stateBits_ | 0b1 /* add-active writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */;
                            }
                        }
                        if (cachedData_ != null) {
                            // Unlocks before writing so the write does not run under the node
                            // lock. hasLock_ stops a second unlock in finally.
                            lock_.unlock();
                            hasLock_ = false;
                            writeLocal(arg0Value, arg1Value, value, cachedData_.objectLibrary_);
                            return;
                        }
                    }
                }
                {
                    DynamicObjectLibrary localUncachedLibrary = null;
                    localUncachedLibrary = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached();
                    // Reached for a local object when the local chain is barred or full. The chain
                    // is barred, dropped, and replaced by the uncached path, so stateBits 0b0101
                    // becomes 0b0110.
                    if (!(localUncachedLibrary.isShared(arg0Value))) {
                        excludeBits_ = excludeBits = excludeBits_ | 0b1 /* add-excluded writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */;
                        this.localCache = null;
                        stateBits_ = stateBits = (stateBits_ & 0xfffffffe /* remove-active writeLocal(RubyDynamicObject, Object, Object, DynamicObjectLibrary) */) | 0b10 /* add-active writeLocal1Boundary(int, RubyDynamicObject, Object, Object) */;
                        lock_.unlock();
                        hasLock_ = false;
                        writeLocal(arg0Value, arg1Value, value, localUncachedLibrary);
                        return;
                    }
                }
                // Shared writes are considered only after the local blocks, which return for every
                // object the uncached library reports as not shared.
                if ((excludeBits_ & 0b10) == 0 /* is-not-excluded writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */) {
                    {
                        int cacheCount = 0;
                        WriteShared0Data cachedData_ = this.sharedCache;
                        if ((stateBits_ & 0b100) != 0 /* is-active writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */) {
                            while (cachedData_ != null) {
                                if (cachedData_.objectLibrary_.accepts(arg0Value) && cachedData_.objectLibrary_.isShared(arg0Value)) {
                                    break;
                                }
                                cachedData_ = cachedData_.next;
                                cacheCount++;
                            }
                        }
                        if (cachedData_ == null) {
                            DynamicObjectLibrary sharedLibrary = (DynamicObjectLibrary) super.insert((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arg0Value));
                            // Each shared entry gets its own barrier node and profile, so every
                            // cached shape has its own barrier node and profile.
                            if ((sharedLibrary.isShared(arg0Value)) && cacheCount < (getCacheLimit())) {
                                cachedData_ = super.insert(new WriteShared0Data(sharedCache));
                                cachedData_.objectLibrary_ = cachedData_.insertAccessor((sharedLibrary));
                                cachedData_.writeBarrierNode_ = cachedData_.insertAccessor((WriteBarrierNode.create()));
                                cachedData_.shapeRaceProfile_ = BranchProfile.create();
                                sharedCache = cachedData_;
                                stateBits_ = stateBits = stateBits_ | 0b100 /* add-active writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */;
                            }
                        }
                        if (cachedData_ != null) {
                            lock_.unlock();
                            hasLock_ = false;
                            writeShared(arg0Value, arg1Value, value, cachedData_.objectLibrary_, cachedData_.writeBarrierNode_, cachedData_.shapeRaceProfile_);
                            return;
                        }
                    }
                }
                {
                    DynamicObjectLibrary sharedUncachedLibrary = null;
                    sharedUncachedLibrary = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached();
                    if ((sharedUncachedLibrary.isShared(arg0Value))) {
                        // Created before bit 3 is set so that writeShared1Boundary finds them once
                        // the bit is live.
                        sharedWriteBarrierNode_ = (WriteBarrierNode) super.insert(WriteBarrierNode.create());
                        sharedShapeRaceProfile_ = BranchProfile.create();
                        {
                            excludeBits_ = excludeBits = excludeBits_ | 0b10 /* add-excluded writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */;
                            this.sharedCache = null;
                            // 0xfffffffb clears bit 2 and bit 3 is added, so 0b0110 becomes
                            // 0b1010.
                            stateBits_ = stateBits = (stateBits_ & 0xfffffffb /* remove-active writeShared(RubyDynamicObject, Object, Object, DynamicObjectLibrary, WriteBarrierNode, BranchProfile) */) | 0b1000 /* add-active writeShared1Boundary(int, RubyDynamicObject, Object, Object) */;
                            lock_.unlock();
                            hasLock_ = false;
                            writeShared(arg0Value, arg1Value, value, sharedUncachedLibrary, sharedWriteBarrierNode_, sharedShapeRaceProfile_);
                            return;
                        }
                    }
                }
                // Both isShared answers from the uncached library return earlier, so this is
                // reached only if isShared answers differently across its calls.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, value);
            } finally {
                // Skipped on the first specialization, when both snapshots are zero, so only later
                // changes are reported.
                if (oldStateBits != 0 || oldExcludeBits != 0) {
                    checkForPolymorphicSpecialize(oldStateBits, oldExcludeBits, oldCount);
                }
            }
        } finally {
            if (hasLock_) {
                lock_.unlock();
            }
        }
    }

    /**
     * Reports when the active or excluded bits differ from the snapshot or the chains grew. For
     * example, old stateBits 0b0001 and new 0b0010 give the difference 0b0011.
     */
    private void checkForPolymorphicSpecialize(int oldStateBits, int oldExcludeBits, int oldCount) {
        int stateBitsAll_ = 0;
        stateBitsAll_ |= stateBits;
        int excludeBitsAll_ = 0;
        excludeBitsAll_ |= excludeBits;
        int stateBitsDiff_ = oldStateBits ^ stateBitsAll_;
        int excludeBitsDiff_ = oldExcludeBits ^ excludeBitsAll_;
        if (stateBitsDiff_ != 0 || excludeBitsDiff_ != 0 || oldCount < countCaches()) {
            reportPolymorphicSpecialize();
        }
    }

    /**
     * Total entries across both chains. An increase means a new shape was added without any change
     * in bits.
     */
    private int countCaches() {
        int count0_ = 0;
        WriteLocal0Data cached0_ = this.localCache;
        while (cached0_ != null) {
            count0_++;
            cached0_ = cached0_.next;
        }
        WriteShared0Data cached1_ = this.sharedCache;
        while (cached1_ != null) {
            count0_++;
            cached1_ = cached1_.next;
        }
        return count0_;
    }

    @Override
    public NodeCost getCost() {
        int stateBits_ = this.stateBits;
        if (stateBits_ == 0 /* is-not-active */) {
            return NodeCost.UNINITIALIZED;
        } else {
            // True only when at most one bit is set, for example 0b0100 & 0b0011 is 0.
            if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active */) {
                WriteLocal0Data cached0_ = this.localCache;
                WriteShared0Data cached1_ = this.sharedCache;
                // Monomorphic only if each chain holds at most one entry.
                if ((cached0_ == null || cached0_.next == null) && (cached1_ == null || cached1_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    public static WriteObjectFieldNode create() {
        return new WriteObjectFieldNodeGen();
    }

    public static WriteObjectFieldNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(WriteObjectFieldNode.class)
    private static final class Uncached extends WriteObjectFieldNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public void execute(RubyDynamicObject arg0Value, Object arg1Value, Object value) {
            // Resolves a library per call and branches on isShared with no caching. The shared
            // branch gets uncached barrier and profile instances.
            if (!((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value)).isShared(arg0Value)) {
                writeLocal(arg0Value, arg1Value, value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value));
                return;
            }
            if (((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value)).isShared(arg0Value)) {
                writeShared(arg0Value, arg1Value, value, (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arg0Value), WriteBarrierNodeGen.getUncached(), BranchProfile.getUncached());
                return;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, value);
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

    }

    /**
     * Cached entry for shared writes: a shape-specific library plus its own barrier node and
     * profile, linked to older entries.
     */
    @GeneratedBy(WriteObjectFieldNode.class)
    private static final class WriteShared0Data extends Node {

        @Node.Child WriteShared0Data next;
        @Node.Child DynamicObjectLibrary objectLibrary_;
        @Node.Child WriteBarrierNode writeBarrierNode_;
        /**
         * CompilationFinal, so compiled code treats this profile reference as a constant once it
         * is set.
         */
        @CompilerDirectives.CompilationFinal BranchProfile shapeRaceProfile_;

        WriteShared0Data(WriteShared0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }

    /**
     * Cached entry for local writes: one shape-specific library and a link to the next older
     * entry.
     */
    @GeneratedBy(WriteObjectFieldNode.class)
    private static final class WriteLocal0Data extends Node {

        @Node.Child WriteLocal0Data next;
        @Node.Child DynamicObjectLibrary objectLibrary_;

        WriteLocal0Data(WriteLocal0Data next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            // NONE keeps entries out of the owning node's cost.
            return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
            // Gives the outer class access to the protected insert so the library is adopted as a
            // child of this entry.
            return super.insert(node);
        }

    }
}
