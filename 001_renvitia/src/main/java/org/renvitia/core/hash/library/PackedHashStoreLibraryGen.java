/*
 * Exports HashStoreLibrary for Object[] receivers by forwarding every message to the static
 * methods of PackedHashStoreLibrary, in two forms. Cached is a node that builds its helper nodes
 * on first use. Each message first checks a flag bit in state_0_ and its cached fields. On a miss
 * it drops to the interpreter, builds the missing helpers, sets the bit and then delegates.
 * Uncached takes shared uncached helpers and runs each message behind a TruffleBoundary. In
 * Cached, one hashNode serves set, lookupOrDefault, delete and rehash, and the inlined helper
 * nodes keep their own state in bit ranges of state_0_ and state_1_.
 */
package org.renvitia.core.hash.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.collections.PEBiFunction;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.CompareHashKeysNode;
import org.renvitia.core.hash.CompareHashKeysNodeGen;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNode;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNodeGen;
import org.renvitia.core.hash.HashGuards;
import org.renvitia.core.hash.HashingNodes;
import org.renvitia.core.hash.HashingNodesFactory;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.objects.shared.PropagateSharingNode;
import org.renvitia.language.objects.shared.PropagateSharingNodeGen;

/**
 * Holder for the export; its static initializer registers the export when the class is
 * initialized, and it is never instantiated.
 */
@GeneratedBy(PackedHashStoreLibrary.class) final class PackedHashStoreLibraryGen {

    /**
     * Used only in the accepts assertions, to check that an Object[] receiver does not also
     * declare a dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Source of HashStoreLibrary instances: the Cached set specialization creates a dispatched
     * one, and Uncached.set uses the uncached one.
     */
    private static final LibraryFactory<HashStoreLibrary> HASH_STORE_LIBRARY_ = LibraryFactory.resolve(HashStoreLibrary.class);

    static {
        // Registration runs once per class initialization, so the export is only known to the
        // library system after this class is loaded.
        LibraryExport.register(PackedHashStoreLibrary.class, new HashStoreLibraryExports());
    }

    private PackedHashStoreLibraryGen() {
    }

    @GeneratedBy(PackedHashStoreLibrary.class)
    private static final class HashStoreLibraryExports extends LibraryExport<HashStoreLibrary> {

        private HashStoreLibraryExports() {
            // Binds this export to HashStoreLibrary messages on receivers whose class is Object[];
            // the trailing flag and number arguments are passed as given.
            super(HashStoreLibrary.class, Object[].class, true, false, 0);
        }


        @Override
        protected HashStoreLibrary createUncached(Object receiver) {
            assert receiver instanceof Object[];
            HashStoreLibrary lib = new Uncached();
            return lib;
        }

        @Override
        protected HashStoreLibrary createCached(Object receiver) {
            assert receiver instanceof Object[];
            return new Cached();
        }


        @GeneratedBy(PackedHashStoreLibrary.class)
        private static final class Cached extends HashStoreLibrary {

            /**
             * Bits 0 to 5 of state_0_ are this node's own flags, one per specialization: 0b1
             * setFirst, 0b10 set, 0b100 eachEntry, 0b1000 lookupOrDefault, 0b10000 delete and
             * 0b100000 rehash. The inlined nodes declared next take the higher bits through
             * subUpdater(offset, length).
             */
            private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Freeze helper state occupies bits 6 to 10 of state_0_ (offset 6, length 5), and its
             * one child node is kept in freezeHashKeyIfNeeded_field1_.
             */
            private static final FreezeHashKeyIfNeededNode INLINED_FREEZE_HASH_KEY_IF_NEEDED = FreezeHashKeyIfNeededNodeGen.inline(InlineSupport.InlineTarget.create(FreezeHashKeyIfNeededNode.class, STATE_0_UPDATER.subUpdater(6, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "freezeHashKeyIfNeeded_field1_", Node.class)));
            /**
             * Key-sharing helper takes bits 11 to 18 and 19 to 22 of state_0_, plus two object
             * fields and one child node field.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_KEY = PropagateSharingNodeGen.inline(InlineSupport.InlineTarget.create(PropagateSharingNode.class, STATE_0_UPDATER.subUpdater(11, 8), STATE_0_UPDATER.subUpdater(19, 4), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey_field2_", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey_field3_", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "propagateSharingKey_field4_", Node.class)));
            private static final InlineSupport.StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * Value-sharing helper takes bits 23 to 30 of state_0_ and bits 0 to 3 of state_1_,
             * because state_0_ has no room left for its second range.
             */
            private static final PropagateSharingNode INLINED_PROPAGATE_SHARING_VALUE = PropagateSharingNodeGen.inline(InlineSupport.InlineTarget.create(PropagateSharingNode.class, STATE_0_UPDATER.subUpdater(23, 8), STATE_1_UPDATER.subUpdater(0, 4), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue_field2_", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue_field3_", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "propagateSharingValue_field4_", Node.class)));
            /**
             * Key-comparison helper takes bits 4 to 19 of state_1_ (offset 4, length 16) and two
             * child node fields; set, delete and rehash all share this single instance.
             */
            private static final CompareHashKeysNode INLINED_COMPARE_HASH_KEYS = CompareHashKeysNodeGen.inline(InlineSupport.InlineTarget.create(CompareHashKeysNode.class, STATE_1_UPDATER.subUpdater(4, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "compareHashKeys_field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "compareHashKeys_field2_", Node.class)));
            /**
             * A second updater over the same state_1_ field; the condition profile below uses it
             * for bits 20 and 21, just past the comparison helper's range.
             */
            private static final InlineSupport.StateField STATE_1_Set_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
            private static final InlinedConditionProfile INLINED_SET_SET_WITHIN_CAPACITY_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_1_Set_UPDATER.subUpdater(20, 2)));
            /**
             * Addresses replace_state_0_ inside ReplaceNode_ReplaceData, using that class's lookup
             * because the field is private to it.
             */
            private static final InlineSupport.StateField REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER = InlineSupport.StateField.create(ReplaceNode_ReplaceData.lookup(), "replace_state_0_");
            /**
             * Sharing helper for replace keeps its state in ReplaceNode_ReplaceData, in bits 0 to
             * 7 and 8 to 11 of replace_state_0_ plus its three fields, so the node passed with it
             * must be that data node.
             */
            private static final PropagateSharingNode INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_ = PropagateSharingNodeGen.inline(InlineSupport.InlineTarget.create(PropagateSharingNode.class, REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(0, 8), REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(8, 4), InlineSupport.ReferenceField.create(ReplaceNode_ReplaceData.lookup(), "replaceNode__replace_propagateSharing__field2_", Object.class), InlineSupport.ReferenceField.create(ReplaceNode_ReplaceData.lookup(), "replaceNode__replace_propagateSharing__field3_", Object.class), InlineSupport.ReferenceField.create(ReplaceNode_ReplaceData.lookup(), "replaceNode__replace_propagateSharing__field4_", Node.class)));
            /**
             * Gives volatile reads and compare-and-set on the head of the eachEntry cache list, so
             * threads that add entries at the same time do not lose each other's entries.
             */
            static final InlineSupport.ReferenceField<EachEntryEachEntryData> EACH_ENTRY_EACH_ENTRY_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "eachEntry_eachEntry_cache", EachEntryEachEntryData.class);

            /**
             * Holds the specialization flags and the inlined nodes' bits; it is written only after
             * a transfer to the interpreter, which drops compiled code that relied on the old
             * value.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            @Child @InlineSupport.UnsafeAccessedField private Node freezeHashKeyIfNeeded_field1_;
            /**
             * Shared hashing node: whichever specialization runs first creates it, and the rest
             * reuse it instead of creating their own.
             */
            @Child private HashingNodes.ToHash hashNode;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object propagateSharingKey_field2_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object propagateSharingKey_field3_;
            @Child @InlineSupport.UnsafeAccessedField private Node propagateSharingKey_field4_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object propagateSharingValue_field2_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object propagateSharingValue_field3_;
            @Child @InlineSupport.UnsafeAccessedField private Node propagateSharingValue_field4_;
            @Child @InlineSupport.UnsafeAccessedField private Node compareHashKeys_field1_;
            @Child @InlineSupport.UnsafeAccessedField private Node compareHashKeys_field2_;
            /**
             * Dispatched library handed to Set.set; it is created when the size>0 set
             * specialization is activated.
             */
            @Child private HashStoreLibrary setHashes;
            /**
             * Head of a linked list of per-size eachEntry data; it is read and replaced only
             * through EACH_ENTRY_EACH_ENTRY_CACHE_UPDATER.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private EachEntryEachEntryData eachEntry_eachEntry_cache;
            /**
             * Created fresh by each run of the lookupOrDefault specializer.
             */
            @Child private PackedHashStoreLibrary.LookupPackedEntryNode lookupPackedEntryNode;
            /**
             * Non-null once replace has specialized; it acts as replace's only active flag, since
             * replace has no bit in state_0_.
             */
            @Child private ReplaceNode_ReplaceData replaceCache;

            protected Cached() {
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert !((receiver_ instanceof Object[])) || (((DynamicDispatchLibrary) PackedHashStoreLibraryGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return (receiver_ instanceof Object[]);
            }

            @Override
            public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                int state_0 = this.state_0_;
                // A single test on both set bits lets the common case skip the per-specialization
                // checks when neither is active.
                if ((state_0 & 3) != 0 /* is-active set(Object[], RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, ToHash, PropagateSharingNode, PropagateSharingNode, Node) || set(Object[], RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, ToHash, PropagateSharingNode, PropagateSharingNode, CompareHashKeysNode, HashStoreLibrary, InlinedConditionProfile, Node) */) {
                    if ((state_0 & 0b1) != 0 /* is-active set(Object[], RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, ToHash, PropagateSharingNode, PropagateSharingNode, Node) */) {
                        HashingNodes.ToHash hashNode_ = this.hashNode;
                        // The null check on the shared hashNode keeps this path from running
                        // before the specializer has published the node.
                        if (hashNode_ != null && hash.size == 0) {
                            return PackedHashStoreLibrary.Set.setFirst(receiverCasted_, hash, key, value, byIdentity, INLINED_FREEZE_HASH_KEY_IF_NEEDED, hashNode_, INLINED_PROPAGATE_SHARING_KEY, INLINED_PROPAGATE_SHARING_VALUE, this);
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-active set(Object[], RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, ToHash, PropagateSharingNode, PropagateSharingNode, CompareHashKeysNode, HashStoreLibrary, InlinedConditionProfile, Node) */) {
                        HashingNodes.ToHash hashNode__ = this.hashNode;
                        if (hashNode__ != null) {
                            HashStoreLibrary hashes = this.setHashes;
                            // setHashes must also be present, since the size>0 path passes it to
                            // Set.set.
                            if (hashes != null && hash.size > 0) {
                                return PackedHashStoreLibrary.Set.set(receiverCasted_, hash, key, value, byIdentity, INLINED_FREEZE_HASH_KEY_IF_NEEDED, hashNode__, INLINED_PROPAGATE_SHARING_KEY, INLINED_PROPAGATE_SHARING_VALUE, INLINED_COMPARE_HASH_KEYS, hashes, INLINED_SET_SET_WITHIN_CAPACITY_, this);
                            }
                        }
                    }
                }
                // Reached on any miss: a new size class or a helper that is still missing.
                // Compiled code is invalidated because the flags are about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return setAndSpecialize(receiverCasted_, hash, key, value, byIdentity);
            }

            /**
             * Runs in the interpreter and evaluates the same size guards in order. Each matching
             * branch makes sure the shared hashNode exists, sets its flag bit and delegates. A
             * negative size matches neither guard and ends in UnsupportedSpecializationException.
             */
            private boolean setAndSpecialize(Object[] receiver, RubyHash hash, Object key, Object value, boolean byIdentity) {
                int state_0 = this.state_0_;
                if (hash.size == 0) {
                    HashingNodes.ToHash hashNode_ = this.hashNode;
                    HashingNodes.ToHash hashNode__;
                    if (hashNode_ != null) {
                        hashNode__ = hashNode_;
                    } else {
                        // insert adopts the new hashing node as a child of this node, so it has a
                        // parent before it is stored or used.
                        hashNode__ = insert(HashingNodesFactory.ToHashNodeGen.create());
                        if (hashNode__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // hashNode is written only if no other path set it first; the store-store
                    // fence makes the node's construction visible before the field that publishes
                    // it.
                    if (this.hashNode == null) {
                        VarHandle.storeStoreFence();
                        this.hashNode = hashNode__;
                    }
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active set(Object[], RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, ToHash, PropagateSharingNode, PropagateSharingNode, Node) */;
                    return PackedHashStoreLibrary.Set.setFirst(receiver, hash, key, value, byIdentity, INLINED_FREEZE_HASH_KEY_IF_NEEDED, hashNode__, INLINED_PROPAGATE_SHARING_KEY, INLINED_PROPAGATE_SHARING_VALUE, this);
                }
                if (hash.size > 0) {
                    HashingNodes.ToHash hashNode_ = this.hashNode;
                    HashingNodes.ToHash hashNode__;
                    if (hashNode_ != null) {
                        hashNode__ = hashNode_;
                    } else {
                        hashNode__ = insert(HashingNodesFactory.ToHashNodeGen.create());
                        if (hashNode__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.hashNode == null) {
                        VarHandle.storeStoreFence();
                        this.hashNode = hashNode__;
                    }
                    HashStoreLibrary hashes;
                    // Creates a new dispatched HashStoreLibrary whose dispatch cache is capped at
                    // HashGuards.hashStrategyLimit() receiver types, and adopts it as a child.
                    hashes = insert((HashStoreLibrary) HASH_STORE_LIBRARY_.createDispatched(HashGuards.hashStrategyLimit()));
                    Objects.requireNonNull(hashes, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence orders the adopted library's setup before its publication in
                    // setHashes, and the flag bit is only set after that.
                    VarHandle.storeStoreFence();
                    this.setHashes = hashes;
                    this.state_0_ = state_0 = state_0 | 0b10 /* add-active set(Object[], RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, ToHash, PropagateSharingNode, PropagateSharingNode, CompareHashKeysNode, HashStoreLibrary, InlinedConditionProfile, Node) */;
                    return PackedHashStoreLibrary.Set.set(receiver, hash, key, value, byIdentity, INLINED_FREEZE_HASH_KEY_IF_NEEDED, hashNode__, INLINED_PROPAGATE_SHARING_KEY, INLINED_PROPAGATE_SHARING_VALUE, INLINED_COMPARE_HASH_KEYS, hashes, INLINED_SET_SET_WITHIN_CAPACITY_, this);
                }
                throw new UnsupportedSpecializationException(this, null, receiver, hash, key, value, byIdentity);
            }

            @Override
            @ExplodeLoop
            public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                int state_0 = this.state_0_;
                if ((state_0 & 0b100) != 0 /* is-active eachEntry(Object[], RubyHash, EachEntryCallback, Object, HashStoreLibrary, int, LoopConditionProfile) */) {
                    EachEntryEachEntryData s1_ = this.eachEntry_eachEntry_cache;
                    while (s1_ != null) {
                        // Only an exact size match is reused; any other size falls through to the
                        // specializer.
                        if (hash.size == s1_.cachedSize) {
                            return PackedHashStoreLibrary.EachEntry.eachEntry(receiverCasted_, hash, callback, state, this, s1_.cachedSize, s1_.loopProfile);
                        }
                        s1_ = s1_.next;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return eachEntryAndSpecialize(receiverCasted_, hash, callback, state);
            }

            /**
             * Walks the current list. It stops either at an entry with the same size or after
             * counting packedHashLimit() entries. Otherwise it prepends a new entry and installs
             * it with compare-and-set. If packedHashLimit() returns N and N other sizes are
             * already cached, no entry is added, s1_ stays null and the call throws
             * UnsupportedSpecializationException.
             */
            private Object eachEntryAndSpecialize(Object[] receiver, RubyHash hash, EachEntryCallback callback, Object state) {
                int state_0 = this.state_0_;
                EachEntryEachEntryData s1_;
                // Retry when another thread changed the cache list concurrently
                while (true) {
                    int entries = 0;
                    // A volatile read, so the walk sees entries fully set up by other threads
                    // before they installed them.
                    s1_ = ((EachEntryEachEntryData) EACH_ENTRY_EACH_ENTRY_CACHE_UPDATER.getVolatile(this));
                    EachEntryEachEntryData s1_original = s1_;
                    while (s1_ != null) {
                        if (hash.size == s1_.cachedSize) {
                            break;
                        }
                        entries++;
                        s1_ = s1_.next;
                    }
                    if (s1_ != null || entries >= HashGuards.packedHashLimit()) {
                        break;
                    }
                    // The new entry becomes the head and links to the old head, so existing
                    // entries stay reachable.
                    s1_ = new EachEntryEachEntryData(s1_original);
                    s1_.cachedSize = hash.size;
                    s1_.loopProfile = LoopConditionProfile.create();
                    Objects.requireNonNull(s1_.loopProfile, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The list head changes only if it is still the node read above; otherwise the
                    // loop rereads and counts again.
                    if (EACH_ENTRY_EACH_ENTRY_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                        // Bit 2 is set only after a successful install, so the fast path never
                        // runs against an empty list.
                        this.state_0_ = state_0 = state_0 | 0b100 /* add-active eachEntry(Object[], RubyHash, EachEntryCallback, Object, HashStoreLibrary, int, LoopConditionProfile) */;
                        break;
                    }
                }
                if (s1_ != null) {
                    return PackedHashStoreLibrary.EachEntry.eachEntry(receiver, hash, callback, state, this, s1_.cachedSize, s1_.loopProfile);
                }
                throw new UnsupportedSpecializationException(this, null, receiver, hash, callback, state);
            }

            @Override
            public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                int state_0 = this.state_0_;
                if ((state_0 & 0b1000) != 0 /* is-active lookupOrDefault(Object[], Frame, RubyHash, Object, PEBiFunction, LookupPackedEntryNode, ToHash) */ && (this.lookupPackedEntryNode) != null && (this.hashNode) != null) {
                    return PackedHashStoreLibrary.lookupOrDefault(receiverCasted_, frame, hash, key, defaultNode, this.lookupPackedEntryNode, this.hashNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return lookupOrDefaultNode_AndSpecialize(receiverCasted_, frame, hash, key, defaultNode);
            }

            /**
             * Always creates and publishes a new lookup node. The hashNode, by contrast, is reused
             * when set, delete or rehash already created it.
             */
            private Object lookupOrDefaultNode_AndSpecialize(Object[] receiver, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
                int state_0 = this.state_0_;
                PackedHashStoreLibrary.LookupPackedEntryNode lookupPackedEntryNode_;
                // insert adopts the new lookup node as a child of this node before it is
                // published.
                lookupPackedEntryNode_ = insert((PackedHashStoreLibrary.LookupPackedEntryNode) PackedHashStoreLibraryFactory.LookupPackedEntryNodeGen.create());
                Objects.requireNonNull(lookupPackedEntryNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.lookupPackedEntryNode = lookupPackedEntryNode_;
                HashingNodes.ToHash hashNode_ = this.hashNode;
                HashingNodes.ToHash hashNode__;
                if (hashNode_ != null) {
                    hashNode__ = hashNode_;
                } else {
                    hashNode__ = insert(HashingNodesFactory.ToHashNodeGen.create());
                    if (hashNode__ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashNode == null) {
                    VarHandle.storeStoreFence();
                    this.hashNode = hashNode__;
                }
                this.state_0_ = state_0 = state_0 | 0b1000 /* add-active lookupOrDefault(Object[], Frame, RubyHash, Object, PEBiFunction, LookupPackedEntryNode, ToHash) */;
                return PackedHashStoreLibrary.lookupOrDefault(receiver, frame, hash, key, defaultNode, lookupPackedEntryNode_, hashNode__);
            }

            @Override
            public Object delete(Object receiver_, RubyHash hash, Object key) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                int state_0 = this.state_0_;
                if ((state_0 & 0b10000) != 0 /* is-active delete(Object[], RubyHash, Object, ToHash, CompareHashKeysNode, Node) */ && (this.hashNode) != null) {
                    return PackedHashStoreLibrary.delete(receiverCasted_, hash, key, this.hashNode, INLINED_COMPARE_HASH_KEYS, this);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return deleteNode_AndSpecialize(receiverCasted_, hash, key);
            }

            /**
             * Makes sure the shared hashNode exists, sets bit 4 and delegates, in the same order
             * as the other specializers.
             */
            private Object deleteNode_AndSpecialize(Object[] receiver, RubyHash hash, Object key) {
                int state_0 = this.state_0_;
                HashingNodes.ToHash hashNode_ = this.hashNode;
                HashingNodes.ToHash hashNode__;
                if (hashNode_ != null) {
                    hashNode__ = hashNode_;
                } else {
                    hashNode__ = insert(HashingNodesFactory.ToHashNodeGen.create());
                    if (hashNode__ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashNode == null) {
                    VarHandle.storeStoreFence();
                    this.hashNode = hashNode__;
                }
                this.state_0_ = state_0 = state_0 | 0b10000 /* add-active delete(Object[], RubyHash, Object, ToHash, CompareHashKeysNode, Node) */;
                return PackedHashStoreLibrary.delete(receiver, hash, key, hashNode__, INLINED_COMPARE_HASH_KEYS, this);
            }

            @Override
            public Object deleteLast(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted = (Object[]) receiver;
                return PackedHashStoreLibrary.deleteLast(receiverCasted, hash, key);
            }

            @Override
            public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                return PackedHashStoreLibrary.eachEntrySafe(receiverCasted_, hash, callback, state, this);
            }

            @Override
            public void replace(Object receiver_, RubyHash hash, RubyHash other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                ReplaceNode_ReplaceData s0_ = this.replaceCache;
                if (s0_ != null) {
                    PackedHashStoreLibrary.replace(receiverCasted_, hash, other, INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_, s0_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                replaceNode_AndSpecialize(receiverCasted_, hash, other);
            }

            /**
             * Creates and adopts the data node holding the sharing helper's state, publishes it
             * after a store-store fence and then runs replace with it.
             */
            private void replaceNode_AndSpecialize(Object[] receiver, RubyHash hash, RubyHash other) {
                ReplaceNode_ReplaceData s0_ = null;
                s0_ = insert(new ReplaceNode_ReplaceData());
                VarHandle.storeStoreFence();
                this.replaceCache = s0_;
                PackedHashStoreLibrary.replace(receiver, hash, other, INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_, s0_);
            }

            @Override
            public RubyArray shift(Object receiver_, RubyHash hash) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                return PackedHashStoreLibrary.shift(receiverCasted_, hash, this);
            }

            @Override
            public void rehash(Object receiver_, RubyHash hash) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted_ = (Object[]) receiver_;
                int state_0 = this.state_0_;
                if ((state_0 & 0b100000) != 0 /* is-active rehash(Object[], RubyHash, CompareHashKeysNode, ToHash, Node) */ && (this.hashNode) != null) {
                    PackedHashStoreLibrary.rehash(receiverCasted_, hash, INLINED_COMPARE_HASH_KEYS, this.hashNode, this);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                rehashNode_AndSpecialize(receiverCasted_, hash);
            }

            /**
             * Makes sure the shared hashNode exists, sets bit 5 and then rehashes with it.
             */
            private void rehashNode_AndSpecialize(Object[] receiver, RubyHash hash) {
                int state_0 = this.state_0_;
                HashingNodes.ToHash hashNode_ = this.hashNode;
                HashingNodes.ToHash hashNode__;
                if (hashNode_ != null) {
                    hashNode__ = hashNode_;
                } else {
                    hashNode__ = insert(HashingNodesFactory.ToHashNodeGen.create());
                    if (hashNode__ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashNode == null) {
                    VarHandle.storeStoreFence();
                    this.hashNode = hashNode__;
                }
                this.state_0_ = state_0 = state_0 | 0b100000 /* add-active rehash(Object[], RubyHash, CompareHashKeysNode, ToHash, Node) */;
                PackedHashStoreLibrary.rehash(receiver, hash, INLINED_COMPARE_HASH_KEYS, hashNode__, this);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted(this);
                Object[] receiverCasted = (Object[]) receiver;
                return PackedHashStoreLibrary.verify(receiverCasted, hash);
            }

            @DenyReplace
            @GeneratedBy(PackedHashStoreLibrary.class)
            private static final class EachEntryEachEntryData implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal final EachEntryEachEntryData next;
                @CompilerDirectives.CompilationFinal int cachedSize;
                /**
                 * Loop profile kept separately for each cached size, so the counts for one size do
                 * not affect another.
                 */
                @CompilerDirectives.CompilationFinal LoopConditionProfile loopProfile;

                EachEntryEachEntryData(EachEntryEachEntryData next) {
                    this.next = next;
                }
            }

            @DenyReplace
            @GeneratedBy(PackedHashStoreLibrary.class)
            private static final class ReplaceNode_ReplaceData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int replace_state_0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object replaceNode__replace_propagateSharing__field2_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object replaceNode__replace_propagateSharing__field3_;
                @Child @InlineSupport.UnsafeAccessedField private Node replaceNode__replace_propagateSharing__field4_;

                ReplaceNode_ReplaceData() {
                }

                /**
                 * Exposes this class's lookup, so the outer updaters can reach its private fields.
                 */
                private static MethodHandles.Lookup lookup() {
                    return MethodHandles.lookup();
                }
            }

        }

    @DenyReplace
    @GeneratedBy(PackedHashStoreLibrary.class)
    private static final class Uncached extends HashStoreLibrary implements UnadoptableNode {

        protected Uncached() {
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean accepts(Object receiver_) {
            assert !((receiver_ instanceof Object[])) || (((DynamicDispatchLibrary) PackedHashStoreLibraryGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver_) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
            return (receiver_ instanceof Object[]);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            if (hash.size == 0) {
                return PackedHashStoreLibrary.Set.setFirst(receiverCasted_, hash, key, value, byIdentity, FreezeHashKeyIfNeededNodeGen.getUncached(), HashingNodes.ToHash.getUncached(), PropagateSharingNodeGen.getUncached(), PropagateSharingNodeGen.getUncached(), this);
            }
            if (hash.size > 0) {
                return PackedHashStoreLibrary.Set.set(receiverCasted_, hash, key, value, byIdentity, FreezeHashKeyIfNeededNodeGen.getUncached(), HashingNodes.ToHash.getUncached(), PropagateSharingNodeGen.getUncached(), PropagateSharingNodeGen.getUncached(), CompareHashKeysNodeGen.getUncached(), ((HashStoreLibrary) PackedHashStoreLibraryGen.HASH_STORE_LIBRARY_.getUncached()), InlinedConditionProfile.getUncached(), this);
            }
            // Reached only when size is negative; the exception is created in a separate boundary
            // method.
            throw newUnsupportedSpecializationException(this, receiverCasted_, hash, key, value, byIdentity);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            // The current hash size stands in for the cached size, and an uncached loop profile
            // does no profiling.
            return PackedHashStoreLibrary.EachEntry.eachEntry(receiverCasted_, hash, callback, state, this, hash.size, LoopConditionProfile.getUncached());
        }

        @Override
        public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return PackedHashStoreLibrary.lookupOrDefault(receiverCasted_, frame, hash, key, defaultNode, PackedHashStoreLibraryFactory.LookupPackedEntryNodeGen.getUncached(), HashingNodes.ToHash.getUncached());
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object delete(Object receiver_, RubyHash hash, Object key) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            return PackedHashStoreLibrary.delete(receiverCasted_, hash, key, HashingNodes.ToHash.getUncached(), CompareHashKeysNodeGen.getUncached(), this);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object deleteLast(Object receiver, RubyHash hash, Object key) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted = (Object[]) receiver;
            return PackedHashStoreLibrary.deleteLast(receiverCasted, hash, key);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            return PackedHashStoreLibrary.eachEntrySafe(receiverCasted_, hash, callback, state, this);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public void replace(Object receiver_, RubyHash hash, RubyHash other) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            // This Uncached instance is passed as the node for the uncached sharing helper.
            PackedHashStoreLibrary.replace(receiverCasted_, hash, other, PropagateSharingNodeGen.getUncached(), this);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public RubyArray shift(Object receiver_, RubyHash hash) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            return PackedHashStoreLibrary.shift(receiverCasted_, hash, this);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public void rehash(Object receiver_, RubyHash hash) {
            assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted_ = (Object[]) receiver_;
            // Rehashing uses the uncached comparison and hashing helpers with this node.
            PackedHashStoreLibrary.rehash(receiverCasted_, hash, CompareHashKeysNodeGen.getUncached(), HashingNodes.ToHash.getUncached(), this);
        }

        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean verify(Object receiver, RubyHash hash) {
            assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
            Object[] receiverCasted = (Object[]) receiver;
            return PackedHashStoreLibrary.verify(receiverCasted, hash);
        }
        @CompilerDirectives.TruffleBoundary
        private static UnsupportedSpecializationException newUnsupportedSpecializationException(Node node, Object receiver_, Object hash, Object key, Object value, boolean byIdentity) {
            return new UnsupportedSpecializationException(node, null, receiver_, hash, key, value, byIdentity);
        }

    }
    }

}
