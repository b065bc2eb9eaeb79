/*
 * Exposes RubyHash objects to Truffle interop as hashes. Each hash message (size, entry checks,
 * read, write, remove, and the entry, key and value iterators) is forwarded to a like-named method
 * on RubyHash, together with the helper nodes or libraries that method needs. A static initializer
 * registers one InteropLibrary export. Its factory hands out either a Cached library, which
 * specializes per call site and holds its helpers as child nodes, or an Uncached one, which
 * fetches every helper on each call. In Cached, one int records which specializations are active.
 * Each fast path reads that int, and on a miss calls an AndSpecialize method that adds nodes and
 * sets bits before delegating.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownKeyException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import org.renvitia.core.hash.library.HashStoreLibrary;
import org.renvitia.interop.ForeignToRubyNode;
import org.renvitia.interop.ForeignToRubyNodeGen;
import org.renvitia.interop.TranslateInteropRubyExceptionNode;
import org.renvitia.language.RubyDynamicObjectGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.objects.IsFrozenNode;
import org.renvitia.language.objects.IsFrozenNodeGen;

@GeneratedBy(RubyHash.class)
final class RubyHashGen {

    /**
     * Resolved once and shared by both library flavours. create(store) builds a cached
     * HashStoreLibrary specialised for the given store. getUncached(store) returns one that can
     * serve any store but caches nothing.
     */
    private static final LibraryFactory<HashStoreLibrary> HASH_STORE_LIBRARY_ = LibraryFactory.resolve(HashStoreLibrary.class);

    // Registers the interop exports for RubyHash
    static {
        LibraryExport.register(RubyHash.class, new LibraryExport[]{new InteropLibraryExports()});
    }

    /**
     * The class holds only static state and nested classes, so the constructor is private and
     * never called here.
     */
    private RubyHashGen() {
    }

    @GeneratedBy(RubyHash.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, RubyHash.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Only runs with assertions enabled. Every message below casts its receiver to
            // RubyHash without a check, so passing anything else fails with ClassCastException.
            assert receiver instanceof RubyHash;
            // A fresh Uncached is returned per request. It keeps no per-call state of its own, so
            // sharing or discarding it has no effect on specialization.
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof RubyHash;
            // A new Cached starts with state_0_ at 0, no child nodes and empty entry lists. The
            // first call of every message therefore misses its fast path and goes through the
            // matching AndSpecialize method.
            return new Cached(receiver);
        }

        /**
         * Messages not overridden here come from RubyDynamicObjectGen's cached export. Helper
         * nodes are created lazily and adopted with insert, so the library must sit in a node tree
         * before use, which the assertAdopted checks enforce.
         */
        @GeneratedBy(RubyHash.class)
        private static final class Cached extends RubyDynamicObjectGen.InteropLibraryExports.Cached {

            /**
             * Bits 0 and 1 select the cached entry list or the uncached fallback shared by
             * isHashEntryExisting and isHashEntryReadable. Bit 2 is modifiable/removable and bit 3
             * is insertable. Bits 4 and 5 are the two readHashValue paths. Bits 6 to 10 are write,
             * remove and the entries, keys and values iterators. Bits 11 and 12 are the two
             * readHashValueOrDefault paths. Bits 13 to 16 belong to INLINED_TO_RUBY, and bits 17
             * to 22 to the readHashValue fallback's inlined nodes.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * subUpdater hands fixed slices of state_0_ to inlined nodes, so their profiling state
             * lives in this same int rather than in separate node objects.
             */
            private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            @Node.Child private TranslateInteropRubyExceptionNode translateRubyException;
            /**
             * Shared by isHashEntryModifiable, isHashEntryRemovable, isHashEntryInsertable,
             * writeHashEntry and removeHashEntry. Whichever of these specializes first creates it,
             * and the others reuse it.
             */
            @Node.Child private IsFrozenNode isFrozenNode;
            /**
             * Used only by writeHashEntry. The fast path needs bit 6 set and both this field and
             * isFrozenNode non-null; otherwise the call specializes again.
             */
            @Node.Child private DispatchNode setNode;
            /**
             * Used only by removeHashEntry. Its fast path requires bit 7 plus this field and
             * isFrozenNode.
             */
            @Node.Child private DispatchNode deleteNode;
            /**
             * Dispatch node handed to RubyHash.getHashEntriesIterator, guarded by bit 8.
             */
            @Node.Child private DispatchNode eachPairNode;
            /**
             * Dispatch node for getHashKeysIterator, guarded by bit 9.
             */
            @Node.Child private DispatchNode eachKeyNode;
            /**
             * Dispatch node for getHashValuesIterator, guarded by bit 10.
             */
            @Node.Child private DispatchNode eachValueNode;
            /**
             * Head of a singly linked list with one entry per store kind, each holding a
             * HashStoreLibrary that accepts that kind. New entries are pushed at the front with a
             * compare-and-set through the updater below, so a racing specializer retries instead
             * of overwriting another's entry.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private IsHashEntryExistingData isHashEntryExistingNode__isHashEntryExisting0_cache;
            static final InlineSupport.ReferenceField<IsHashEntryExistingData> IS_HASH_ENTRY_EXISTING_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isHashEntryExistingNode__isHashEntryExisting0_cache", IsHashEntryExistingData.class);
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Occupies bits 13 to 16 of state_0_ (offset 13, width 4). The existing/readable,
             * readHashValueOrDefault, write and remove paths all pass this library as the node, so
             * they share this one profiling state.
             */
            private static final ForeignToRubyNode INLINED_TO_RUBY = ForeignToRubyNodeGen.inline(InlineSupport.InlineTarget.create(ForeignToRubyNode.class, STATE_UPDATER.subUpdater(13, 4)));
            /**
             * Targets each ReadHashValueData entry's own int instead of state_0_. This gives every
             * cached store kind of readHashValue separate profile bits.
             */
            private static final InlineSupport.StateField READ_HASH_VALUE0_STATE_UPDATER = InlineSupport.StateField.create(ReadHashValueData.lookup(), "readHashValue0_state_0_");
            @Node.Child @InlineSupport.UnsafeAccessedField private ReadHashValueData readHashValueNode__readHashValue0_cache;
            static final InlineSupport.ReferenceField<ReadHashValueData> READ_HASH_VALUE_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "readHashValueNode__readHashValue0_cache", ReadHashValueData.class);
            /**
             * Uses bits 0 to 3 of an entry's int. It only works if the node argument is that
             * entry, which the cached readHashValue path ensures.
             */
            private static final ForeignToRubyNode INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE0_TO_RUBY_ = ForeignToRubyNodeGen.inline(InlineSupport.InlineTarget.create(ForeignToRubyNode.class, READ_HASH_VALUE0_STATE_UPDATER.subUpdater(0, 4)));
            /**
             * Uses bits 4 and 5 of the same entry int. It records which outcomes of the
             * unknown-key check have been seen for that store kind.
             */
            private static final InlinedConditionProfile INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE0_UNKNOWN_KEY_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, READ_HASH_VALUE0_STATE_UPDATER.subUpdater(4, 2)));
            /**
             * Entry list for readHashValueOrDefault, built like the isHashEntryExisting list.
             * These entries carry no state of their own, so calls through them pass this library
             * as the node.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private ReadHashValueOrDefaultData readHashValueOrDefaultNode__readHashValueOrDefault0_cache;
            static final InlineSupport.ReferenceField<ReadHashValueOrDefaultData> READ_HASH_VALUE_OR_DEFAULT_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "readHashValueOrDefaultNode__readHashValueOrDefault0_cache", ReadHashValueOrDefaultData.class);
            /**
             * A second updater on state_0_, used only to place the readHashValue fallback's
             * inlined nodes above bit 16.
             */
            private static final InlineSupport.StateField READ_HASH_VALUE_STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bits 17 to 20 of state_0_. Used only when readHashValue has switched to the uncached
             * fallback, where no entry exists to hold state.
             */
            private static final ForeignToRubyNode INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE1_TO_RUBY_ = ForeignToRubyNodeGen.inline(InlineSupport.InlineTarget.create(ForeignToRubyNode.class, READ_HASH_VALUE_STATE_UPDATER.subUpdater(17, 4)));
            /**
             * Bits 21 and 22 of state_0_, the fallback counterpart of the per-entry unknown-key
             * profile.
             */
            private static final InlinedConditionProfile INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE1_UNKNOWN_KEY_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, READ_HASH_VALUE_STATE_UPDATER.subUpdater(21, 2)));
            @Node.Child private InternalRespondToNode definedNode;
            @CompilerDirectives.CompilationFinal private ConditionProfile dynamicProfile;
            @CompilerDirectives.CompilationFinal private ConditionProfile ivarFoundProfile;

            protected Cached(Object receiver) {
                super(receiver);
            }

            @Override
            public boolean hasHashEntries(Object receiver) {
                // Both assertions are skipped without assertions enabled. The message needs no
                // helper, so no state bit is read or set.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((RubyHash) receiver).hasHashEntries();
            }

            @Override
            public long getHashSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // No helper nodes are needed, so this path never specializes or touches state_0_.
                return ((RubyHash) receiver).getHashSize();
            }

            @Override
            @ExplodeLoop
            public boolean isHashEntryReadable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                // The state is read once into a local, so every check below sees the same snapshot
                // even if another thread specializes meanwhile.
                int state = state_0_;
                // 0b11 tests bits 0 and 1 together. If neither is set, the call falls through to
                // specialization.
                if ((state & 0b11) != 0 /* is-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                    if ((state & 0b1) != 0 /* is-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                        // ExplodeLoop unrolls this walk during compilation into one accepts guard
                        // per entry. The list never grows past hashStrategyLimit entries, which
                        // keeps that unrolling bounded.
                        for (IsHashEntryExistingData s0_ = this.isHashEntryExistingNode__isHashEntryExisting0_cache; s0_ != null; s0_ = s0_.next) {
                            if ((s0_.hashStores.accepts(hash.store))) {
                                // The node is this library, not the entry, because INLINED_TO_RUBY
                                // keeps its bits in this library's state_0_.
                                Node node = (this);
                                return hash.isHashEntryExisting(key, s0_.hashStores, INLINED_TO_RUBY, node);
                            }
                        }
                    }
                    // Reached once the fallback is active. Switching to the fallback clears bit 0
                    // and the list, so from then on only this branch runs.
                    if ((state & 0b10) != 0 /* is-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                        return isHashEntryExistingBoundary(state, hash, key);
                    }
                }
                // No path matched. Invalidating drops compiled code built on the old state, so the
                // new specialization is compiled in next time. Specialization then runs in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryExistingAndSpecialize(hash, key);
            }

            /**
             * TruffleBoundary keeps the uncached library lookup and the call out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private boolean isHashEntryExistingBoundary(int state, RubyHash hash, Object key) {
                // This node becomes the current encapsulating node while uncached helpers run, so
                // they have a location to report. The finally block restores the previous node
                // even when the call throws.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    HashStoreLibrary hashStores = (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store);
                    Node node = this;
                    return hash.isHashEntryExisting(key, hashStores, INLINED_TO_RUBY, node);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Looks for a cached entry whose library accepts the receiver's store, and adds one if
             * the list is under hashStrategyLimit. If the list is already full and nothing
             * matches, it switches for good to the uncached fallback.
             */
            private boolean isHashEntryExistingAndSpecialize(RubyHash hash, Object key) {
                int state = state_0_;
                Node node = null;
                // Once bit 1 is set, the list is never rebuilt, and every later specialization
                // goes straight to the fallback below.
                if ((state & 0b10) == 0 /* is-not-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                    // The loop repeats only when the compare-and-set loses a race. Every other
                    // path returns or breaks on the first pass.
                    while (true) {
                        int count0_ = 0;
                        // The volatile read makes sure the search sees a fully published list.
                        // original_ remembers the head the new entry will link to and be compared
                        // against.
                        IsHashEntryExistingData s0_ = (IsHashEntryExistingData) IS_HASH_ENTRY_EXISTING_CACHE_UPDATER.getVolatile(this);
                        IsHashEntryExistingData original_ = s0_;
                        search: {
                            while (s0_ != null) {
                                // When the search falls through without a match, count0_ equals
                                // the number of entries examined, which is the list length.
                                if (s0_.hashStores.accepts(hash.store)) {
                                    node = (this);
                                    break search;
                                }
                                s0_ = s0_.next;
                                count0_++;
                            }
                        }
                        if ((s0_ == null)) {
                            // For example, with two entries and a limit greater than two, a third
                            // store kind gets its own entry. When count0_ already equals the
                            // limit, this block is skipped and the fallback runs.
                            if (count0_ < (HashGuards.hashStrategyLimit())) {
                                // The entry is adopted as a child of this node, and its
                                // HashStoreLibrary as a child of the entry, so both belong to the
                                // node tree before first use.
                                s0_ = (IsHashEntryExistingData) this.insert(new IsHashEntryExistingData(original_));
                                HashStoreLibrary hashStores = (HashStoreLibrary) s0_.insert((HashStoreLibrary) HASH_STORE_LIBRARY_.create(hash.store));
                                // A null library would look the same as an unfilled slot, so it is
                                // rejected with this message.
                                java.util.Objects.requireNonNull(hashStores,
                                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s0_.hashStores = hashStores;
                                node = (this);
                                // The new head is published only if no other thread changed the
                                // list since original_ was read. Otherwise the new entry is
                                // dropped and the search restarts on the updated list, where the
                                // winner's entry may already match.
                                if (!IS_HASH_ENTRY_EXISTING_CACHE_UPDATER.compareAndSet(this, original_, s0_)) {
                                    continue;
                                }
                                // Bit 0 switches on the cached loop in isHashEntryExisting and
                                // isHashEntryReadable.
                                state = state | 0b1 /* add-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */;
                                state_0_ = state;
                            }
                        }
                        // Either a matching entry was found or one was just added, and the call
                        // uses that entry's library.
                        if ((s0_ != null)) {
                            return hash.isHashEntryExisting(key, s0_.hashStores, INLINED_TO_RUBY, node);
                        }
                        // Only reached when the limit prevented a new entry. It leaves the loop
                        // for the fallback below.
                        break;
                    }
                }
                Node node1 = null;
                HashStoreLibrary hashStores = null;
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    hashStores = (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store);
                    node1 = this;
                    // The list is dropped and bit 0 cleared, so the fast paths test only bit 1
                    // afterward. For example, state 0b01 & 0xfffffffe gives 0b00, and 0b00 | 0b10
                    // gives 0b10; any higher bits stay as they were.
                    this.isHashEntryExistingNode__isHashEntryExisting0_cache = null;
                    state = state & 0xfffffffe /* remove-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */;
                    state = state | 0b10 /* add-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */;
                    state_0_ = state;
                    return hash.isHashEntryExisting(key, hashStores, INLINED_TO_RUBY, node1);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Shares bit 2 and the specialization with isHashEntryRemovable, since both delegate
             * to RubyHash.isHashEntryModifiableAndRemovable.
             */
            @Override
            public boolean isHashEntryModifiable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b100) != 0 /* is-active isHashEntryModifiableAndRemovable(RubyHash, Object, InteropLibrary, IsFrozenNode) */) {
                    IsFrozenNode frozen = (this.isFrozenNode);
                    // The bit alone is not enough. The shared node must also be visible before the
                    // fast path uses it.
                    if (frozen != null) {
                        // The library passes itself as the InteropLibrary argument instead of
                        // requesting a separate one.
                        InteropLibrary interop = (this);
                        return hash.isHashEntryModifiableAndRemovable(key, interop, frozen);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryModifiableAndRemovableAndSpecialize(hash, key);
            }

            /**
             * Reuses the shared IsFrozenNode if another message already created it; otherwise it
             * creates and adopts one. Then it sets bit 2 and delegates.
             */
            private boolean isHashEntryModifiableAndRemovableAndSpecialize(RubyHash hash, Object key) {
                int state = state_0_;
                InteropLibrary interop = null;
                interop = this;
                IsFrozenNode s0_;
                IsFrozenNode sharedFrozen = this.isFrozenNode;
                if (sharedFrozen != null) {
                    s0_ = sharedFrozen;
                } else {
                    s0_ = (IsFrozenNode) this.insert(IsFrozenNodeGen.create());
                    // insert returns the node it was given, so this check fails only if
                    // IsFrozenNodeGen.create() returned null. Null is reserved to mean the shared
                    // node does not exist yet.
                    if (s0_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. "
                            + "Default values are not supported for shared cached initializers "
                            + "because the default value is reserved for the uninitialized state.");
                    }
                    if (this.isFrozenNode == null) {
                        // The fence orders the node's construction and adoption before the field
                        // write. A fast path that reads isFrozenNode without synchronization
                        // therefore sees a fully built node.
                        VarHandle.storeStoreFence();
                        this.isFrozenNode = s0_;
                    }
                }
                // For example, if only bit 0 was set, the state becomes 0b101.
                state = state | 0b100 /* add-active isHashEntryModifiableAndRemovable(RubyHash, Object, InteropLibrary, IsFrozenNode) */;
                state_0_ = state;
                return hash.isHashEntryModifiableAndRemovable(key, interop, s0_);
            }

            /**
             * Uses bit 3 and calls a different RubyHash method from the modifiable check, but
             * shares the same IsFrozenNode.
             */
            @Override
            public boolean isHashEntryInsertable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b1000) != 0 /* is-active isHashEntryInsertable(RubyHash, Object, InteropLibrary, IsFrozenNode) */) {
                    IsFrozenNode frozen = (this.isFrozenNode);
                    if (frozen != null) {
                        InteropLibrary interop = (this);
                        return hash.isHashEntryInsertable(key, interop, frozen);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryInsertableAndSpecialize(hash, key);
            }

            /**
             * Same steps as the modifiable specialization, but it sets bit 3.
             */
            private boolean isHashEntryInsertableAndSpecialize(RubyHash hash, Object key) {
                int state = state_0_;
                InteropLibrary interop = null;
                interop = this;
                IsFrozenNode s0_;
                IsFrozenNode sharedFrozen = this.isFrozenNode;
                if (sharedFrozen != null) {
                    s0_ = sharedFrozen;
                } else {
                    s0_ = (IsFrozenNode) this.insert(IsFrozenNodeGen.create());
                    if (s0_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. "
                            + "Default values are not supported for shared cached initializers "
                            + "because the default value is reserved for the uninitialized state.");
                    }
                    if (this.isFrozenNode == null) {
                        VarHandle.storeStoreFence();
                        this.isFrozenNode = s0_;
                    }
                }
                // For example, with bit 2 already set, 0b100 | 0b1000 gives 0b1100.
                state = state | 0b1000 /* add-active isHashEntryInsertable(RubyHash, Object, InteropLibrary, IsFrozenNode) */;
                state_0_ = state;
                return hash.isHashEntryInsertable(key, interop, s0_);
            }

            /**
             * Same bit, helper and RubyHash method as isHashEntryModifiable, so specializing
             * either one makes the other's fast path ready.
             */
            @Override
            public boolean isHashEntryRemovable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b100) != 0 /* is-active isHashEntryModifiableAndRemovable(RubyHash, Object, InteropLibrary, IsFrozenNode) */) {
                    IsFrozenNode frozen = (this.isFrozenNode);
                    if (frozen != null) {
                        InteropLibrary interop = (this);
                        return hash.isHashEntryModifiableAndRemovable(key, interop, frozen);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryModifiableAndRemovableAndSpecialize(hash, key);
            }

            /**
             * Follows the same scheme as isHashEntryExisting, using bits 4 and 5. The difference
             * is that each cached entry carries its own state for the inlined ForeignToRubyNode
             * and the unknown-key profile.
             */
            @Override
            @ExplodeLoop
            public Object readHashValue(Object receiverValue, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                // 0b110000 tests bits 4 and 5 together.
                if ((state & 0b110000) != 0 /* is-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */) {
                    if ((state & 0b10000) != 0 /* is-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */) {
                        for (ReadHashValueData s0_ = this.readHashValueNode__readHashValue0_cache; s0_ != null; s0_ = s0_.next) {
                            if ((s0_.hashStores.accepts(hash.store))) {
                                // The entry itself is the node, because the inlined nodes read
                                // their bits from that entry's readHashValue0_state_0_.
                                Node node = (s0_);
                                // An UnknownKeyException thrown by RubyHash.readHashValue is not
                                // caught here and reaches the caller unchanged.
                                return hash.readHashValue(key, s0_.hashStores, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE0_TO_RUBY_, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE0_UNKNOWN_KEY_, node);
                            }
                        }
                    }
                    if ((state & 0b100000) != 0 /* is-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */) {
                        return readHashValueBoundary(state, hash, key);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readHashValueAndSpecialize(hash, key);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readHashValueBoundary(int state, RubyHash hash, Object key) throws UnsupportedMessageException, UnknownKeyException {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    HashStoreLibrary hashStores = (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store);
                    Node node = this;
                    return hash.readHashValue(key, hashStores, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE1_TO_RUBY_, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE1_UNKNOWN_KEY_, node);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Same search, insert and fallback steps as isHashEntryExistingAndSpecialize, applied
             * to ReadHashValueData entries and bits 4 and 5.
             */
            private Object readHashValueAndSpecialize(RubyHash hash, Object key) throws UnknownKeyException {
                int state = state_0_;
                Node node = null;
                if ((state & 0b100000) == 0 /* is-not-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */) {
                    while (true) {
                        int count0_ = 0;
                        ReadHashValueData s0_ = (ReadHashValueData) READ_HASH_VALUE_CACHE_UPDATER.getVolatile(this);
                        ReadHashValueData original_ = s0_;
                        search: {
                            while (s0_ != null) {
                                if (s0_.hashStores.accepts(hash.store)) {
                                    // The node must be the entry, so that the VALUE0 inlined nodes
                                    // read the entry's own state int.
                                    node = (s0_);
                                    break search;
                                }
                                s0_ = s0_.next;
                                count0_++;
                            }
                        }
                        if ((s0_ == null)) {
                            if (count0_ < (HashGuards.hashStrategyLimit())) {
                                s0_ = (ReadHashValueData) this.insert(new ReadHashValueData(original_));
                                HashStoreLibrary hashStores = (HashStoreLibrary) s0_.insert((HashStoreLibrary) HASH_STORE_LIBRARY_.create(hash.store));
                                java.util.Objects.requireNonNull(hashStores,
                                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s0_.hashStores = hashStores;
                                node = (s0_);
                                // If another thread changed the list first, the new entry and its
                                // fresh profile state are discarded and the search starts again.
                                if (!READ_HASH_VALUE_CACHE_UPDATER.compareAndSet(this, original_, s0_)) {
                                    continue;
                                }
                                state = state | 0b10000 /* add-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */;
                                state_0_ = state;
                            }
                        }
                        if ((s0_ != null)) {
                            return hash.readHashValue(key, s0_.hashStores, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE0_TO_RUBY_, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE0_UNKNOWN_KEY_, node);
                        }
                        break;
                    }
                }
                Node node1 = null;
                HashStoreLibrary hashStores = null;
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    hashStores = (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store);
                    node1 = this;
                    // For example, state 0b10001 & 0xffffffef gives 0b00001, and | 0b100000 gives
                    // 0b100001; bit 0 from another message is preserved.
                    this.readHashValueNode__readHashValue0_cache = null;
                    state = state & 0xffffffef /* remove-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */;
                    state = state | 0b100000 /* add-active readHashValue(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, InlinedConditionProfile, Node) */;
                    state_0_ = state;
                    // The first fallback call runs here in the interpreter. Later fallback calls
                    // go through readHashValueBoundary.
                    return hash.readHashValue(key, hashStores, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE1_TO_RUBY_, INLINED_READ_HASH_VALUE_NODE__READ_HASH_VALUE1_UNKNOWN_KEY_, node1);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Needs setNode, the shared isFrozenNode, and INLINED_TO_RUBY at bits 13 to 16 with
             * this library as the node.
             */
            @Override
            public void writeHashEntry(Object receiverValue, Object key, Object value) throws UnsupportedMessageException, UnknownKeyException, UnsupportedTypeException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b1000000) != 0 /* is-active writeHashEntry(RubyHash, Object, Object, DispatchNode, IsFrozenNode, ForeignToRubyNode, Node) */) {
                    DispatchNode set = (this.setNode);
                    if (set != null) {
                        IsFrozenNode frozen = (this.isFrozenNode);
                        if (frozen != null) {
                            Node node = (this);
                            hash.writeHashEntry(key, value, set, frozen, INLINED_TO_RUBY, node);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeHashEntryAndSpecialize(hash, key, value);
                return;
            }

            /**
             * Each run creates a new DispatchNode and stores it in setNode, replacing any earlier
             * one. This method is reached only when the fast path's bit or field checks fail.
             */
            private void writeHashEntryAndSpecialize(RubyHash hash, Object key, Object value) throws UnsupportedMessageException {
                int state = state_0_;
                Node node = null;
                DispatchNode s1_;
                s1_ = (DispatchNode) this.insert((DispatchNode.create()));
                java.util.Objects.requireNonNull(s1_,
                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the node's adoption before it is published to the
                // unsynchronized fast-path read.
                VarHandle.storeStoreFence();
                this.setNode = s1_;
                IsFrozenNode s2_;
                IsFrozenNode sharedFrozen = this.isFrozenNode;
                if (sharedFrozen != null) {
                    s2_ = sharedFrozen;
                } else {
                    s2_ = (IsFrozenNode) this.insert(IsFrozenNodeGen.create());
                    if (s2_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. "
                            + "Default values are not supported for shared cached initializers "
                            + "because the default value is reserved for the uninitialized state.");
                    }
                    if (this.isFrozenNode == null) {
                        VarHandle.storeStoreFence();
                        this.isFrozenNode = s2_;
                    }
                }
                node = (this);
                // Bit 6 is 0b1000000. For example, with only bit 2 set, the state becomes
                // 0b1000100.
                state = state | 0b1000000 /* add-active writeHashEntry(RubyHash, Object, Object, DispatchNode, IsFrozenNode, ForeignToRubyNode, Node) */;
                state_0_ = state;
                // The state is written before this call, so the specialization stays in place even
                // if the write throws.
                hash.writeHashEntry(key, value, s1_, s2_, INLINED_TO_RUBY, node);
                return;
            }

            /**
             * Bit 7 guards the fast path, which also needs deleteNode and isFrozenNode. The
             * library passes itself both as the InteropLibrary and as the node.
             */
            @Override
            public void removeHashEntry(Object receiverValue, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b10000000) != 0 /* is-active removeHashEntry(RubyHash, Object, DispatchNode, IsFrozenNode, InteropLibrary, ForeignToRubyNode, Node) */) {
                    DispatchNode delete = (this.deleteNode);
                    if (delete != null) {
                        IsFrozenNode frozen = (this.isFrozenNode);
                        if (frozen != null) {
                            InteropLibrary interop = (this);
                            Node node = (this);
                            hash.removeHashEntry(key, delete, frozen, interop, INLINED_TO_RUBY, node);
                            return;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                removeHashEntryAndSpecialize(hash, key);
                return;
            }

            /**
             * Builds deleteNode, reuses or creates the shared IsFrozenNode, sets bit 7, then
             * delegates. Exceptions from the removal reach the caller after the state has already
             * been saved.
             */
            private void removeHashEntryAndSpecialize(RubyHash hash, Object key) throws UnsupportedMessageException, UnknownKeyException {
                int state = state_0_;
                Node node = null;
                InteropLibrary interop = null;
                DispatchNode s1_;
                s1_ = (DispatchNode) this.insert((DispatchNode.create()));
                java.util.Objects.requireNonNull(s1_,
                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.deleteNode = s1_;
                IsFrozenNode s2_;
                IsFrozenNode sharedFrozen = this.isFrozenNode;
                if (sharedFrozen != null) {
                    s2_ = sharedFrozen;
                } else {
                    s2_ = (IsFrozenNode) this.insert(IsFrozenNodeGen.create());
                    if (s2_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. "
                            + "Default values are not supported for shared cached initializers "
                            + "because the default value is reserved for the uninitialized state.");
                    }
                    if (this.isFrozenNode == null) {
                        VarHandle.storeStoreFence();
                        this.isFrozenNode = s2_;
                    }
                }
                // This library serves both as the InteropLibrary argument and as the node for
                // INLINED_TO_RUBY.
                interop = (this);
                node = (this);
                state = state | 0b10000000 /* add-active removeHashEntry(RubyHash, Object, DispatchNode, IsFrozenNode, InteropLibrary, ForeignToRubyNode, Node) */;
                state_0_ = state;
                hash.removeHashEntry(key, s1_, s2_, interop, INLINED_TO_RUBY, node);
                return;
            }

            /**
             * Bit 8 plus a non-null eachPairNode take the fast path. No store-kind guard is
             * involved.
             */
            @Override
            public Object getHashEntriesIterator(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b100000000) != 0 /* is-active getHashEntriesIterator(RubyHash, DispatchNode) */) {
                    DispatchNode eachPair = (this.eachPairNode);
                    if (eachPair != null) {
                        return hash.getHashEntriesIterator(eachPair);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashEntriesIteratorAndSpecialize(hash);
            }

            /**
             * Creates and publishes eachPairNode, then sets bit 8 (0b100000000, value 256).
             */
            private Object getHashEntriesIteratorAndSpecialize(RubyHash hash) {
                int state = state_0_;
                DispatchNode s0_;
                s0_ = (DispatchNode) this.insert((DispatchNode.create()));
                java.util.Objects.requireNonNull(s0_,
                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.eachPairNode = s0_;
                state = state | 0b100000000 /* add-active getHashEntriesIterator(RubyHash, DispatchNode) */;
                state_0_ = state;
                return hash.getHashEntriesIterator(s0_);
            }

            /**
             * Bit 9 (value 512) and eachKeyNode guard the fast path.
             */
            @Override
            public Object getHashKeysIterator(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b1000000000) != 0 /* is-active getHashKeysIterator(RubyHash, DispatchNode) */) {
                    DispatchNode eachKey = (this.eachKeyNode);
                    if (eachKey != null) {
                        return hash.getHashKeysIterator(eachKey);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashKeysIteratorAndSpecialize(hash);
            }

            /**
             * Same steps as the entries iterator, but for eachKeyNode and bit 9.
             */
            private Object getHashKeysIteratorAndSpecialize(RubyHash hash) {
                int state = state_0_;
                DispatchNode s0_;
                s0_ = (DispatchNode) this.insert((DispatchNode.create()));
                java.util.Objects.requireNonNull(s0_,
                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.eachKeyNode = s0_;
                state = state | 0b1000000000 /* add-active getHashKeysIterator(RubyHash, DispatchNode) */;
                state_0_ = state;
                return hash.getHashKeysIterator(s0_);
            }

            /**
             * Bit 10 (value 1024) and eachValueNode guard the fast path.
             */
            @Override
            public Object getHashValuesIterator(Object receiverValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b10000000000) != 0 /* is-active getHashValuesIterator(RubyHash, DispatchNode) */) {
                    DispatchNode eachValue = (this.eachValueNode);
                    if (eachValue != null) {
                        return hash.getHashValuesIterator(eachValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getHashValuesIteratorAndSpecialize(hash);
            }

            /**
             * Same steps as the entries iterator, but for eachValueNode and bit 10.
             */
            private Object getHashValuesIteratorAndSpecialize(RubyHash hash) {
                int state = state_0_;
                DispatchNode s0_;
                s0_ = (DispatchNode) this.insert((DispatchNode.create()));
                java.util.Objects.requireNonNull(s0_,
                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.eachValueNode = s0_;
                state = state | 0b10000000000 /* add-active getHashValuesIterator(RubyHash, DispatchNode) */;
                state_0_ = state;
                return hash.getHashValuesIterator(s0_);
            }

            /**
             * Same body as isHashEntryReadable. Both use bits 0 and 1, the same entry list and
             * isHashEntryExistingAndSpecialize, so specializing one also prepares the other.
             */
            @Override
            @ExplodeLoop
            public boolean isHashEntryExisting(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                if ((state & 0b11) != 0 /* is-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                    if ((state & 0b1) != 0 /* is-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                        for (IsHashEntryExistingData s0_ = this.isHashEntryExistingNode__isHashEntryExisting0_cache; s0_ != null; s0_ = s0_.next) {
                            if ((s0_.hashStores.accepts(hash.store))) {
                                Node node = (this);
                                return hash.isHashEntryExisting(key, s0_.hashStores, INLINED_TO_RUBY, node);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isHashEntryExisting(RubyHash, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                        return isHashEntryExistingBoundary(state, hash, key);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isHashEntryExistingAndSpecialize(hash, key);
            }

            /**
             * Uses bits 11 and 12. Its entries hold no state of their own, so both the cached and
             * the fallback path use INLINED_TO_RUBY at bits 13 to 16 with this library as the
             * node.
             */
            @Override
            @ExplodeLoop
            public Object readHashValueOrDefault(Object receiverValue, Object key, Object defaultValue) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                RubyHash hash = (RubyHash) receiverValue;
                int state = state_0_;
                // 0b1100000000000 is 0x1800, which covers bits 11 and 12.
                if ((state & 0b1100000000000) != 0 /* is-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                    if ((state & 0b100000000000) != 0 /* is-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                        for (ReadHashValueOrDefaultData s0_ = this.readHashValueOrDefaultNode__readHashValueOrDefault0_cache; s0_ != null; s0_ = s0_.next) {
                            if ((s0_.hashStores.accepts(hash.store))) {
                                Node node = (this);
                                return hash.readHashValueOrDefault(key, defaultValue, s0_.hashStores, INLINED_TO_RUBY, node);
                            }
                        }
                    }
                    if ((state & 0b1000000000000) != 0 /* is-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                        return readHashValueOrDefaultBoundary(state, hash, key, defaultValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readHashValueOrDefaultAndSpecialize(hash, key, defaultValue);
            }

            /**
             * Like the other boundary methods, it runs the uncached library outside compiled code
             * with this node set as the encapsulating node.
             */
            @CompilerDirectives.TruffleBoundary
            private Object readHashValueOrDefaultBoundary(int state, RubyHash hash, Object key, Object defaultValue) throws UnsupportedMessageException {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    HashStoreLibrary hashStores = (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store);
                    Node node = this;
                    return hash.readHashValueOrDefault(key, defaultValue, hashStores, INLINED_TO_RUBY, node);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Same search, insert and fallback steps as the other entry lists, applied to
             * ReadHashValueOrDefaultData entries and bits 11 and 12.
             */
            private Object readHashValueOrDefaultAndSpecialize(RubyHash hash, Object key, Object defaultValue) {
                int state = state_0_;
                Node node = null;
                if ((state & 0b1000000000000) == 0 /* is-not-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */) {
                    while (true) {
                        int count0_ = 0;
                        ReadHashValueOrDefaultData s0_ = (ReadHashValueOrDefaultData) READ_HASH_VALUE_OR_DEFAULT_CACHE_UPDATER.getVolatile(this);
                        ReadHashValueOrDefaultData original_ = s0_;
                        search: {
                            while (s0_ != null) {
                                if (s0_.hashStores.accepts(hash.store)) {
                                    node = (this);
                                    break search;
                                }
                                s0_ = s0_.next;
                                count0_++;
                            }
                        }
                        if ((s0_ == null)) {
                            if (count0_ < (HashGuards.hashStrategyLimit())) {
                                s0_ = (ReadHashValueOrDefaultData) this.insert(new ReadHashValueOrDefaultData(original_));
                                HashStoreLibrary hashStores = (HashStoreLibrary) s0_.insert((HashStoreLibrary) HASH_STORE_LIBRARY_.create(hash.store));
                                java.util.Objects.requireNonNull(hashStores,
                                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s0_.hashStores = hashStores;
                                node = (this);
                                if (!READ_HASH_VALUE_OR_DEFAULT_CACHE_UPDATER.compareAndSet(this, original_, s0_)) {
                                    continue;
                                }
                                state = state | 0b100000000000 /* add-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */;
                                state_0_ = state;
                            }
                        }
                        if ((s0_ != null)) {
                            return hash.readHashValueOrDefault(key, defaultValue, s0_.hashStores, INLINED_TO_RUBY, node);
                        }
                        break;
                    }
                }
                Node node1 = null;
                HashStoreLibrary hashStores = null;
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    hashStores = (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store);
                    node1 = this;
                    // For example, state 0x800 & 0xfffff7ff gives 0, and | 0x1000 gives 0x1000,
                    // switching the cached path off and the fallback on.
                    this.readHashValueOrDefaultNode__readHashValueOrDefault0_cache = null;
                    state = state & 0xfffff7ff /* remove-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */;
                    state = state | 0b1000000000000 /* add-active readHashValueOrDefault(RubyHash, Object, Object, HashStoreLibrary, ForeignToRubyNode, Node) */;
                    state_0_ = state;
                    return hash.readHashValueOrDefault(key, defaultValue, hashStores, INLINED_TO_RUBY, node1);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * One list entry per store kind accepted by its HashStoreLibrary. next points to the
             * entries added earlier. DenyReplace stops the node from being swapped out through
             * Node.replace.
             */
            @GeneratedBy(RubyHash.class)
            @DenyReplace
            private static final class IsHashEntryExistingData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Marked as a child so the whole chain is adopted into the node tree as entries
                 * are pushed.
                 */
                @Node.Child IsHashEntryExistingData next;
                @Node.Child HashStoreLibrary hashStores;

                IsHashEntryExistingData(IsHashEntryExistingData next) {
                    this.next = next;
                }

            }
            /**
             * Like IsHashEntryExistingData, but with an int of its own for the cached
             * readHashValue inlined nodes. lookup() gives READ_HASH_VALUE0_STATE_UPDATER access to
             * that private field.
             */
            @GeneratedBy(RubyHash.class)
            @DenyReplace
            private static final class ReadHashValueData extends Node implements DSLSupport.SpecializationDataNode {
                private static MethodHandles.Lookup lookup() {
                    return MethodHandles.lookup();
                }

                @Node.Child ReadHashValueData next;
                /**
                 * Bits 0 to 3 belong to the inlined ForeignToRubyNode and bits 4 to 5 to the
                 * unknown-key profile. The value starts at 0 for every new entry.
                 */
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int readHashValue0_state_0_;
                @Node.Child HashStoreLibrary hashStores;

                ReadHashValueData(ReadHashValueData next) {
                    this.next = next;
                }

            }
            /**
             * Entry for the readHashValueOrDefault list. It holds only the link and the library,
             * since its calls use the shared INLINED_TO_RUBY.
             */
            @GeneratedBy(RubyHash.class)
            @DenyReplace
            private static final class ReadHashValueOrDefaultData extends Node implements DSLSupport.SpecializationDataNode {

                @Node.Child ReadHashValueOrDefaultData next;
                @Node.Child HashStoreLibrary hashStores;

                ReadHashValueOrDefaultData(ReadHashValueOrDefaultData next) {
                    this.next = next;
                }

            }
        }

        /**
         * Keeps no state. Every overridden message is a TruffleBoundary and fetches uncached
         * helpers on each call: a HashStoreLibrary for the current store, DispatchNode,
         * IsFrozenNode, ForeignToRubyNode and InlinedConditionProfile.
         */
        @GeneratedBy(RubyHash.class)
        @DenyReplace
        private static final class Uncached extends RubyDynamicObjectGen.InteropLibraryExports.Uncached {

            protected Uncached(Object receiver) {
                super(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Delegates to the inherited check. The annotation only keeps the call out of
                // compiled code.
                return super.accepts(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasHashEntries(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyHash) receiver).hasHashEntries();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getHashSize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((RubyHash) receiver).getHashSize();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryReadable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // The uncached ForeignToRubyNode replaces the inlined one, and this library serves
                // as the node argument.
                return hash.isHashEntryExisting(key, (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store), ForeignToRubyNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryModifiable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // Same RubyHash method and uncached IsFrozenNode as isHashEntryRemovable, with
                // this library passed as the InteropLibrary.
                return hash.isHashEntryModifiableAndRemovable(key, this, IsFrozenNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryInsertable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // The same uncached IsFrozenNode is used as in the modifiable check, but with
                // RubyHash's insertable logic.
                return hash.isHashEntryInsertable(key, this, IsFrozenNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryRemovable(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                return hash.isHashEntryModifiableAndRemovable(key, this, IsFrozenNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readHashValue(Object receiverValue, Object key) throws UnknownKeyException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // An uncached InlinedConditionProfile keeps no profile, so a missing key is
                // handled without recording anything.
                return hash.readHashValue(key, (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store), ForeignToRubyNodeGen.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeHashEntry(Object receiverValue, Object key, Object value) throws UnsupportedMessageException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // The library's own UnsupportedMessageException clause is narrower than in Cached,
                // matching what RubyHash.writeHashEntry is called with here.
                hash.writeHashEntry(key, value, DispatchNode.getUncached(), IsFrozenNodeGen.getUncached(), ForeignToRubyNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void removeHashEntry(Object receiverValue, Object key) throws UnsupportedMessageException, UnknownKeyException {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // This library is passed twice: once as the InteropLibrary and once as the node.
                hash.removeHashEntry(key, DispatchNode.getUncached(), IsFrozenNodeGen.getUncached(), this, ForeignToRubyNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashEntriesIterator(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // Gets a fresh uncached DispatchNode each call, unlike Cached, which keeps
                // eachPairNode.
                return hash.getHashEntriesIterator(DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashKeysIterator(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // Gets a fresh uncached DispatchNode each call, unlike Cached, which keeps
                // eachKeyNode.
                return hash.getHashKeysIterator(DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getHashValuesIterator(Object receiverValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // Gets a fresh uncached DispatchNode each call, unlike Cached, which keeps
                // eachValueNode.
                return hash.getHashValuesIterator(DispatchNode.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isHashEntryExisting(Object receiverValue, Object key) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // Identical to isHashEntryReadable above. Both check existence through
                // RubyHash.isHashEntryExisting.
                return hash.isHashEntryExisting(key, (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store), ForeignToRubyNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readHashValueOrDefault(Object receiverValue, Object key, Object defaultValue) {
                assert accepts(receiverValue) : "Invalid library usage. Library does not accept given receiver.";
                RubyHash hash = (RubyHash) receiverValue;
                // Looks up the HashStoreLibrary for the store this hash holds at call time, so a
                // store change between calls needs no invalidation.
                return hash.readHashValueOrDefault(key, defaultValue, (HashStoreLibrary) HASH_STORE_LIBRARY_.getUncached(hash.store), ForeignToRubyNodeGen.getUncached(), this);
            }
        }
    }
}
