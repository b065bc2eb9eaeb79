/*
 * Implements the ArrayStoreLibrary messages for DelegatedArrayStorage receivers by forwarding each
 * message to the matching DelegatedArrayStorage method. Most calls also pass along a library bound
 * to the receiver's inner storage field. A static initializer registers an export object. That
 * object hands out either a shared Uncached library or a per-receiver Cached node. Uncached looks
 * up the storage library again on every call and runs behind a Truffle boundary. Cached fixes the
 * storage library when it is built and refuses receivers whose storage it cannot handle. Its
 * copyContents keeps a capped linked list of destination libraries and falls back to an uncached
 * lookup once that list overflows.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.array.ArrayGuards;

@GeneratedBy(DelegatedArrayStorage.class)
@SuppressWarnings("javadoc")
final class DelegatedArrayStorageGen {
    /**
     * Resolved once per class load. Used only to assert, in both accepts methods, that a
     * DelegatedArrayStorage receiver does not redirect through dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Source of every ArrayStoreLibrary used here: uncached ones for the inner storage and for
     * copy destinations, and cached ones created for a specific storage or destination object.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    static {
        // Registration happens when this class is initialized. Until then Truffle has no export
        // linking DelegatedArrayStorage to ArrayStoreLibrary, and library lookups for such
        // receivers cannot use these implementations.
        LibraryExport.register(DelegatedArrayStorage.class, new ArrayStoreLibraryExports());
    }

    /**
     * Holder for the static registration only; never instantiated.
     */
    private DelegatedArrayStorageGen() {
    }

    @GeneratedBy(DelegatedArrayStorage.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // Binds the export to ArrayStoreLibrary and to DelegatedArrayStorage as the exact
            // receiver class that accepts checks with instanceof.
            super(ArrayStoreLibrary.class, DelegatedArrayStorage.class, false, false, 0);
        }

        @Override
        protected ArrayStoreLibrary createUncached(Object receiverValue) {
            // Callers must already have established the receiver type; only enabled assertions
            // catch a mismatch.
            assert receiverValue instanceof DelegatedArrayStorage;
            // A fresh Uncached is built on each call. It carries no per-receiver state, so it
            // works for any DelegatedArrayStorage.
            ArrayStoreLibrary uncached = new Uncached();
            return uncached;
        }

        @Override
        protected ArrayStoreLibrary createCached(Object receiverValue) {
            assert receiverValue instanceof DelegatedArrayStorage;
            // The receiver is passed in so the Cached constructor can bind a child library to that
            // receiver's current storage.
            return new Cached(receiverValue);
        }

        @GeneratedBy(DelegatedArrayStorage.class)
        @SuppressWarnings("javadoc")
        @DenyReplace
        private static final class Uncached extends ArrayStoreLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                // The assertion fails only for a DelegatedArrayStorage whose dynamic dispatch
                // returns a non-null class. Acceptance itself is a plain type test, with no check
                // of the inner storage.
                assert !(receiver instanceof DelegatedArrayStorage) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof DelegatedArrayStorage;
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // The storage library is looked up from receiver_.storage on each call, so a
                // storage of any kind works here, unlike the Cached variant, which is fixed to one
                // kind.
                return receiver_.read(index, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.isPrimitive(ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object backingStore(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.backingStore(ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object makeShared(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // This library, the one for the delegating receiver, is passed instead of a
                // storage library. makeShared therefore gets a library that dispatches on
                // DelegatedArrayStorage and not on its inner storage.
                return receiver_.makeShared(length, this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void shareElements(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                receiver_.shareElements(start, end, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.toString(ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // capacity, expand, extractRange, clear and sort are forwarded with no library
                // argument; the receiver answers them from its own fields.
                return receiver_.capacity();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.expand(capacity);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object extractRange(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.extractRange(start, end);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object[] boxedCopyOfRange(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.boxedCopyOfRange(start, end, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // Needs libraries for both sides of the copy. The source is the inner storage, and
                // the destination is looked up from dest itself, which may be any storage kind. An
                // uncached loop profile stands in for the cached one.
                receiver_.copyContents(srcStart, dest, destStart, length, this, LoopConditionProfile.getUncached(), ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage), ARRAY_STORE_LIBRARY_.getUncached(dest));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void clear(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                receiver_.clear(start, length);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // The length argument bounds the copy; the receiver decides how the inner storage
                // is read through the supplied library.
                return receiver_.toJavaArrayCopy(length, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                receiver_.sort(size);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Iterable<Object> getIterable(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.getIterable(start, end, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator generalizeForValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // generalizeForValue, generalizeForStore, generalizeForSharing, the allocate
                // methods, isDefaultValue and allocator all consult the inner storage through its
                // library to reach their answer.
                return receiver_.generalizeForValue(value, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator generalizeForStore(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.generalizeForStore(value, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator generalizeForSharing(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.generalizeForSharing(ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewValue(Object receiver, Object value, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.allocateForNewValue(value, length, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewStore(Object receiver, Object value, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.allocateForNewStore(value, length, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.isDefaultValue(value, ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.allocator(ARRAY_STORE_LIBRARY_.getUncached(receiver_.storage));
            }
        }

        @GeneratedBy(DelegatedArrayStorage.class)
        @SuppressWarnings("javadoc")
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * Bit 0b1 means the list of cached destination libraries for copyContents is in use.
             * Bit 0b10 means the generic path with an uncached destination lookup is in use. Zero
             * means copyContents has not run yet.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            /**
             * Loop profile for the generic copyContents path. It is published after a store-store
             * fence, so a non-null value seen by the fast path is fully built.
             */
            @CompilerDirectives.CompilationFinal private com.oracle.truffle.api.profiles.LoopConditionProfile copyContentsNode__copyContents1_loopProfile_;
            /**
             * Library created for the storage object held by the receiver this node was created
             * for. Every forwarded call reuses it, which is why accepts also checks the storage.
             */
            @Child private ArrayStoreLibrary receiverStorageArrayStoreLibrary_;
            /**
             * Head of a singly linked list of destination caches. Each entry is prepended and
             * swapped in with compare-and-set through the updater declared at the end of the
             * class.
             */
            @Child @InlineSupport.UnsafeAccessedField private CopyContentsNode_CopyContents0Data copyContentsNode__copyContents0_cache;

            @SuppressWarnings("unchecked")
            protected Cached(Object receiver) {
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // The storage is read once here. If a receiver later holds a storage this library
                // does not accept, accepts returns false for it.
                this.receiverStorageArrayStoreLibrary_ = ARRAY_STORE_LIBRARY_.create(receiver_.storage);
            }

            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof DelegatedArrayStorage) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver instanceof DelegatedArrayStorage)) {
                    return false;
                }
                // A DelegatedArrayStorage is not enough. Its current storage must also match the
                // child library, so the forwarded calls always get a library that accepts the
                // object they work on.
                if (!this.receiverStorageArrayStoreLibrary_.accepts(((DelegatedArrayStorage) receiver).storage)) {
                    return false;
                }
                return true;
            }

            @Override
            public Object read(Object receiver, int index) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                // Checks with enabled assertions that this node has a parent. A cached library
                // used without being adopted into a tree trips here.
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.read(index, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public boolean isPrimitive(Object receiver) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.isPrimitive(receiverStorageArrayStoreLibrary__);
            }

            @Override
            public Object backingStore(Object receiver) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.backingStore(receiverStorageArrayStoreLibrary__);
            }

            @Override
            public Object makeShared(Object receiver, int length) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // As in the Uncached version, makeShared gets this library rather than the storage
                // library.
                ArrayStoreLibrary library_ = this;
                return receiver_.makeShared(length, library_);
            }

            @Override
            public void shareElements(Object receiver, int start, int end) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                receiver_.shareElements(start, end, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public String toString(Object receiver) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.toString(receiverStorageArrayStoreLibrary__);
            }

            @Override
            public int capacity(Object receiver) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // No cached state is needed; the receiver answers alone.
                return receiver_.capacity();
            }

            @Override
            public Object expand(Object receiver, int capacity) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.expand(capacity);
            }

            @Override
            public Object extractRange(Object receiver, int start, int end) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                return receiver_.extractRange(start, end);
            }

            @Override
            public Object[] boxedCopyOfRange(Object receiver, int start, int end) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.boxedCopyOfRange(start, end, receiverStorageArrayStoreLibrary__);
            }

            @Override
            @ExplodeLoop
            public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // The state is read once into a local, so both bit tests see the same value even
                // if specialization changes the field meanwhile.
                int state_0 = this.state_0_;
                if (state_0 != 0 /* is-active */) {
                    // Cached-destination path: the first entry whose library accepts dest handles
                    // the copy with that entry's own loop profile.
                    if ((state_0 & 0b1) != 0 /* is-set */) {
                        {
                            CopyContentsNode_CopyContents0Data s0_ = this.copyContentsNode__copyContents0_cache;
                            if ((s0_ != null)) {
                                do {
                                    // Entries are tested newest first, since new ones are
                                    // prepended. With entries for destination kinds A then B, a B
                                    // destination matches on the first test.
                                    if ((s0_.destStores_.accepts(dest))) {
                                        ArrayStoreLibrary node__ = (this);
                                        ArrayStoreLibrary srcStores__ = (this.receiverStorageArrayStoreLibrary_);
                                        receiver_.copyContents(srcStart, dest, destStart, length, node__, s0_.loopProfile_, srcStores__, s0_.destStores_);
                                        return;
                                    }
                                    s0_ = s0_.next_;
                                } while ((s0_ != null));
                            }
                        }
                    }
                    // Generic path: reached when no cached entry matched or only the generic bit
                    // is set. It runs the copy behind a boundary with an uncached destination
                    // library.
                    if ((state_0 & 0b10) != 0 /* is-set */) {
                        com.oracle.truffle.api.profiles.LoopConditionProfile loopProfile__;
                        loopProfile__ = this.copyContentsNode__copyContents1_loopProfile_;
                        // A null profile means the generic state was seen before its profile was
                        // published. The call then drops to specialization instead of using an
                        // incomplete state.
                        if (loopProfile__ != null) {
                            copyContentsNode__CopyContents1Boundary(state_0, receiver_, srcStart, dest, destStart, length, loopProfile__);
                            return;
                        }
                    }
                }
                // Any miss means the specialization state is about to change, so compiled code
                // relying on the old state is discarded and the rest runs in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                copyContentsNode_AndSpecialize(receiver_, srcStart, dest, destStart, length);
            }

            @CompilerDirectives.TruffleBoundary
            private void copyContentsNode__CopyContents1Boundary(int state_0, DelegatedArrayStorage receiver_, int srcStart, Object dest, int destStart, int length, com.oracle.truffle.api.profiles.LoopConditionProfile loopProfile) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                // Makes this node the current encapsulating node during the uncached call, so code
                // deeper in the call can find a location node. The previous node is restored in
                // finally even if the copy throws.
                com.oracle.truffle.api.nodes.Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    ArrayStoreLibrary node__ = (this);
                    ArrayStoreLibrary srcStores__ = (this.receiverStorageArrayStoreLibrary_);
                    ArrayStoreLibrary destStores__ = ARRAY_STORE_LIBRARY_.getUncached(dest);
                    receiver_.copyContents(srcStart, dest, destStart, length, node__, loopProfile, srcStores__, destStores__);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * Decides which copyContents variant serves this destination, updates the cache and
             * state, and performs the copy. It is called only from the interpreter after
             * invalidation.
             */
            private void copyContentsNode_AndSpecialize(DelegatedArrayStorage receiver_, int srcStart, Object dest, int destStart, int length) {
                int state_0 = this.state_0_;
                // Once the generic bit is set, new cache entries are never added; every later miss
                // goes straight to the generic block.
                if ((state_0 & 0b10) == 0 /* is-not-set */) {
                    ArrayStoreLibrary node__ = null;
                    ArrayStoreLibrary srcStores__ = null;
                    // Loops only to retry after a failed compare-and-set. Each other route leaves
                    // through return or break.
                    while (true) {
                        int copyContentsNode__copyContents0__entryCount_ = 0;
                        // Volatile read of the list head, so entries published by other threads
                        // through compare-and-set are seen.
                        CopyContentsNode_CopyContents0Data s0_ = COPY_CONTENTS_NODE__COPY_CONTENTS0_CACHE_UPDATER.getVolatile(this);
                        // Kept so the new entry can be linked to this head and the compare-and-set
                        // can detect a change made since the read.
                        CopyContentsNode_CopyContents0Data copyContentsNode__copyContents0_cache_original_ = s0_;
                        if ((s0_ != null)) {
                            do {
                                // A hit leaves s0_ non-null and skips insertion, so the copy below
                                // reuses the existing entry.
                                if ((s0_.destStores_.accepts(dest))) {
                                    node__ = (this);
                                    srcStores__ = (this.receiverStorageArrayStoreLibrary_);
                                    break;
                                }
                                s0_ = s0_.next_;
                                // Counts the entries walked without a match. After a full miss
                                // this is the list length, which the cap below is checked against.
                                copyContentsNode__copyContents0__entryCount_++;
                            } while ((s0_ != null));
                        }
                        // A new entry is added only on a full miss while the list is below the
                        // cap. If the cap is 3 and three entries all reject dest, the count
                        // reaches 3, nothing is added, s0_ stays null and control falls to the
                        // generic block.
                        if ((null == s0_ && copyContentsNode__copyContents0__entryCount_ < ArrayGuards.storageStrategyLimit())) {
                            // The new entry points at the old head and is adopted by this node
                            // before it becomes visible.
                            s0_ = super.insert(new CopyContentsNode_CopyContents0Data(copyContentsNode__copyContents0_cache_original_));
                            node__ = (this);
                            com.oracle.truffle.api.profiles.LoopConditionProfile loopProfile__ = com.oracle.truffle.api.profiles.LoopConditionProfile.create();
                            Objects.requireNonNull(loopProfile__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.loopProfile_ = loopProfile__;
                            srcStores__ = (this.receiverStorageArrayStoreLibrary_);
                            // The destination library is created for this particular dest and
                            // adopted under the entry node, so it can specialize to that
                            // destination kind.
                            ArrayStoreLibrary destStores__ = s0_.insert((ARRAY_STORE_LIBRARY_).create(dest));
                            Objects.requireNonNull(destStores__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.destStores_ = destStores__;
                            // The new head is published only if no other thread changed the list
                            // since the read. Otherwise the whole lookup repeats against the new
                            // list.
                            if (!COPY_CONTENTS_NODE__COPY_CONTENTS0_CACHE_UPDATER.compareAndSet(this, copyContentsNode__copyContents0_cache_original_, s0_)) {
                                // the cache was changed concurrently; retry
                                continue;
                            }
                            // The active bit is set only after the entry is visible in the list.
                            state_0 = state_0 | 0b1 /* add-active */;
                            this.state_0_ = state_0;
                        }
                        if ((s0_ != null)) {
                            // Covers both a cache hit and a freshly inserted entry.
                            receiver_.copyContents(srcStart, dest, destStart, length, node__, s0_.loopProfile_, srcStores__, s0_.destStores_);
                            return;
                        }
                        // Reached only on a full miss at the cap, leaving the loop for the generic
                        // block.
                        break;
                    }
                }
                {
                    // Generic specialization: replaces the destination list with one shared loop
                    // profile and an uncached destination lookup per call.
                    ArrayStoreLibrary destStores__ = null;
                    com.oracle.truffle.api.profiles.LoopConditionProfile loopProfile__ = null;
                    ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = null;
                    ArrayStoreLibrary node__ = null;
                    com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                    com.oracle.truffle.api.nodes.Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        node__ = (this);
                        loopProfile__ = com.oracle.truffle.api.profiles.LoopConditionProfile.create();
                        Objects.requireNonNull(loopProfile__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // Orders the profile's construction before its publication, matching the
                        // null check on the fast path.
                        VarHandle.storeStoreFence();
                        this.copyContentsNode__copyContents1_loopProfile_ = loopProfile__;
                        receiverStorageArrayStoreLibrary__ = (this.receiverStorageArrayStoreLibrary_);
                        destStores__ = ARRAY_STORE_LIBRARY_.getUncached(dest);
                        // Dropping the list and clearing bit 0b1 ensures the fast path no longer
                        // tests cached entries. Every destination then goes through the generic
                        // path.
                        this.copyContentsNode__copyContents0_cache = null;
                        state_0 = state_0 & 0xfffffffe;
                        state_0 = state_0 | 0b10 /* add-active */;
                        // The state is written before the copy runs, so a copy that throws still
                        // leaves the node generic.
                        this.state_0_ = state_0;
                        receiver_.copyContents(srcStart, dest, destStart, length, node__, loopProfile__, receiverStorageArrayStoreLibrary__, destStores__);
                        return;
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                }
            }

            @SuppressWarnings("static-method")
            @Override
            public void clear(Object receiver, int start, int length) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                // Needs no cached state; the static-method suppression reflects that this
                // library's fields are unused here.
                receiver_.clear(start, length);
            }

            @Override
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                // The storage library is reused, so this copy, like the other forwarded calls,
                // relies on accepts having matched the storage.
                return receiver_.toJavaArrayCopy(length, receiverStorageArrayStoreLibrary__);
            }

            @SuppressWarnings("static-method")
            @Override
            public void sort(Object receiver, int size) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                receiver_.sort(size);
            }

            @Override
            public Iterable<Object> getIterable(Object receiver, int start, int end) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.getIterable(start, end, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public ArrayAllocator generalizeForValue(Object receiver, Object value) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.generalizeForValue(value, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public ArrayAllocator generalizeForStore(Object receiver, Object value) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.generalizeForStore(value, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public ArrayAllocator generalizeForSharing(Object receiver) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.generalizeForSharing(receiverStorageArrayStoreLibrary__);
            }

            @Override
            public Object allocateForNewValue(Object receiver, Object value, int length) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.allocateForNewValue(value, length, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public Object allocateForNewStore(Object receiver, Object value, int length) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.allocateForNewStore(value, length, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public boolean isDefaultValue(Object receiver, Object value) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.isDefaultValue(value, receiverStorageArrayStoreLibrary__);
            }

            @Override
            public ArrayAllocator allocator(Object receiver) {
                assert receiver instanceof DelegatedArrayStorage : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                DelegatedArrayStorage receiver_ = (DelegatedArrayStorage) receiver;
                ArrayStoreLibrary receiverStorageArrayStoreLibrary__ = this.receiverStorageArrayStoreLibrary_;
                return receiver_.allocator(receiverStorageArrayStoreLibrary__);
            }

            /**
             * Field accessor for the list head, used for the volatile read and compare-and-set in
             * specialization.
             */
            static final InlineSupport.ReferenceField<CopyContentsNode_CopyContents0Data> COPY_CONTENTS_NODE__COPY_CONTENTS0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "copyContentsNode__copyContents0_cache", CopyContentsNode_CopyContents0Data.class);

            @GeneratedBy(DelegatedArrayStorage.class)
            @SuppressWarnings("javadoc")
            @DenyReplace
            private static final class CopyContentsNode_CopyContents0Data extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Next older entry, or null at the end of the list. Declared as a child, so the
                 * chain stays adopted under this node.
                 */
                @Child CopyContentsNode_CopyContents0Data next_;
                /**
                 * Profile for this entry's copy loop, set once before the entry is published.
                 */
                @CompilerDirectives.CompilationFinal com.oracle.truffle.api.profiles.LoopConditionProfile loopProfile_;
                /**
                 * Adopted child library created for the destination that caused this entry; it
                 * decides which later destinations the entry serves.
                 */
                @Child ArrayStoreLibrary destStores_;

                CopyContentsNode_CopyContents0Data(CopyContentsNode_CopyContents0Data next_) {
                    // The link is set at construction, so an entry is complete before the
                    // compare-and-set publishes it.
                    this.next_ = next_;
                }

            }
        }
    }
}
