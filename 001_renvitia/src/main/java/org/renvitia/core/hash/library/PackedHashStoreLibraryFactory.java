/*
 * Builds the executable nodes for packed hash stores: a node that evaluates a small hash literal,
 * and a node that finds an entry in a packed hash by key and hands it to a callback. Each node
 * keeps the state of its helper nodes as bit ranges of one int field, so no separate child objects
 * are needed for that state. The lookup node has two paths: a one-entry cache that remembers where
 * a key sat, and a general search. Execute tries whichever paths the state bits mark active. If
 * none applies, it drops to the interpreter and picks a path, and once the general path is chosen
 * the cache is never used again. A shared uncached instance always takes the general path.
 */
package org.renvitia.core.hash.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;

import java.lang.invoke.MethodHandles;

import org.renvitia.collections.PEBiFunction;
import org.renvitia.core.basicobject.ReferenceEqualNode;
import org.renvitia.core.basicobject.ReferenceEqualNodeGen;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastNodeGen;
import org.renvitia.core.hash.CompareHashKeysNode;
import org.renvitia.core.hash.CompareHashKeysNodeGen;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNode;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNodeGen;
import org.renvitia.core.hash.HashGuards;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.RubyNode;

@GeneratedBy(PackedHashStoreLibrary.class)
public final class PackedHashStoreLibraryFactory {

    @GeneratedBy(PackedHashStoreLibrary.SmallHashLiteralNode.class)
    public static final class SmallHashLiteralNodeGen extends PackedHashStoreLibrary.SmallHashLiteralNode {

        /**
         * The helpers share state_0_: bits 0 to 15 belong to the boolean cast, bit 16 to the
         * duplicate-key profile and bits 17 to 21 to the freeze node, so the ranges must not
         * overlap if a helper's width changes.
         */
        private static final InlineSupport.StateField STATE_0_SmallHashLiteralNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final BooleanCastNode INLINED_BOOLEAN_CAST_NODE_ = BooleanCastNodeGen.inline(InlineSupport.InlineTarget.create(BooleanCastNode.class, STATE_0_SmallHashLiteralNode_UPDATER.subUpdater(0, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "booleanCastNode__field1_", Node.class)));
        private static final InlinedBranchProfile INLINED_DUPLICATE_KEY_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_SmallHashLiteralNode_UPDATER.subUpdater(16, 1)));
        private static final FreezeHashKeyIfNeededNode INLINED_FREEZE_HASH_KEY_IF_NEEDED_NODE_ = FreezeHashKeyIfNeededNodeGen.inline(InlineSupport.InlineTarget.create(FreezeHashKeyIfNeededNode.class, STATE_0_SmallHashLiteralNode_UPDATER.subUpdater(17, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "freezeHashKeyIfNeededNode__field1_", Node.class)));

        /**
         * Stays compilation-final so compiled code can fold the helper state. The two Node fields
         * hold the child node each helper may need besides its state bits.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        @Child @InlineSupport.UnsafeAccessedField private Node booleanCastNode__field1_;
        @Child @InlineSupport.UnsafeAccessedField private Node freezeHashKeyIfNeededNode__field1_;

        private SmallHashLiteralNodeGen(RubyNode[] keyValues) {
            super(keyValues);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            return doHash(frame, INLINED_BOOLEAN_CAST_NODE_, INLINED_DUPLICATE_KEY_PROFILE_, INLINED_FREEZE_HASH_KEY_IF_NEEDED_NODE_);
        }

        @NeverDefault
        public static PackedHashStoreLibrary.SmallHashLiteralNode create(RubyNode[] keyValues) {
            return new SmallHashLiteralNodeGen(keyValues);
        }
    }

    @GeneratedBy(PackedHashStoreLibrary.LookupPackedEntryNode.class)
    public static final class LookupPackedEntryNodeGen extends PackedHashStoreLibrary.LookupPackedEntryNode {

        /**
         * The reference-equality helper keeps its 14 state bits and its child inside each cache
         * entry object rather than on this node, so discarding the entry discards that state too.
         */
        private static final InlineSupport.StateField GET_CONSTANT_INDEX_PACKED_ARRAY_LOOKUP_PACKED_ENTRY_NODE_GET_CONSTANT_INDEX_PACKED_ARRAY_STATE_0_UPDATER = InlineSupport.StateField.create(GetConstantIndexPackedArrayData.lookup_(), "getConstantIndexPackedArray_state_0_");
        private static final ReferenceEqualNode INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_ = ReferenceEqualNodeGen.inline(InlineSupport.InlineTarget.create(ReferenceEqualNode.class, GET_CONSTANT_INDEX_PACKED_ARRAY_LOOKUP_PACKED_ENTRY_NODE_GET_CONSTANT_INDEX_PACKED_ARRAY_STATE_0_UPDATER.subUpdater(0, 14), InlineSupport.ReferenceField.create(GetConstantIndexPackedArrayData.lookup_(), "getConstantIndexPackedArray_refEqual__field1_", Node.class)));
        /**
         * Outer state layout: bit 0 marks the cached-index path active, bit 1 the general path,
         * bits 2 to 17 the key comparer, bit 18 the not-in-hash profile and bits 19 to 20 the
         * by-identity profile.
         */
        private static final InlineSupport.StateField STATE_0_LookupPackedEntryNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final CompareHashKeysNode INLINED_GET_PACKED_ARRAY_COMPARE_HASH_KEYS_ = CompareHashKeysNodeGen.inline(InlineSupport.InlineTarget.create(CompareHashKeysNode.class, STATE_0_LookupPackedEntryNode_UPDATER.subUpdater(2, 16), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getPackedArray_compareHashKeys__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getPackedArray_compareHashKeys__field2_", Node.class)));
        private static final InlinedBranchProfile INLINED_GET_PACKED_ARRAY_NOT_IN_HASH_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_LookupPackedEntryNode_UPDATER.subUpdater(18, 1)));
        private static final InlinedConditionProfile INLINED_GET_PACKED_ARRAY_BY_IDENTITY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_LookupPackedEntryNode_UPDATER.subUpdater(19, 2)));
        /**
         * Gives volatile reads and compare-and-set on the cache field, which executeAndSpecialize
         * uses to install an entry when several threads may race.
         */
        static final InlineSupport.ReferenceField<GetConstantIndexPackedArrayData> GET_CONSTANT_INDEX_PACKED_ARRAY_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getConstantIndexPackedArray_cache", GetConstantIndexPackedArrayData.class);
        private static final Uncached UNCACHED = new Uncached();

        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        @Child @InlineSupport.UnsafeAccessedField private LookupPackedEntryNodeGen.GetConstantIndexPackedArrayData getConstantIndexPackedArray_cache;
        @Child @InlineSupport.UnsafeAccessedField private Node getPackedArray_compareHashKeys__field1_;
        @Child @InlineSupport.UnsafeAccessedField private Node getPackedArray_compareHashKeys__field2_;

        private LookupPackedEntryNodeGen() {
        }

        @Override
        public Object execute(Frame frame, RubyHash hash, Object key, int keyHash, PEBiFunction function) {
            // Reads the state once so every check below uses the same snapshot.
            int state_ = state_0_;
            if ((state_ & 0b11) != 0 /* is-active getConstantIndexPackedArray(RubyHash, Object, int, PEBiFunction, ReferenceEqualNode, boolean, Node, int) || getPackedArray(Frame, RubyHash, Object, int, PEBiFunction, CompareHashKeysNode, InlinedBranchProfile, InlinedConditionProfile, Node) */) {
                if ((state_ & 0b1) != 0 /* is-active getConstantIndexPackedArray(RubyHash, Object, int, PEBiFunction, ReferenceEqualNode, boolean, Node, int) */) {
                    LookupPackedEntryNodeGen.GetConstantIndexPackedArrayData s3_ = getConstantIndexPackedArray_cache;
                    // A cached entry applies only when the hash's identity-comparison mode matches
                    // the mode the index was recorded under.
                    if (s3_ != null && HashGuards.isCompareByIdentity(hash) == s3_.cachedByIdentity_) {
                        assert DSLSupport.assertIdempotence(s3_.cachedIndex_ >= 0);
                        // Checking against hash.size guards against a hash that has shrunk. For
                        // example, a cached index 2 in a hash of size 2 fails here, and so does an
                        // index whose slot now holds a different key; either case falls through to
                        // the general path or to specialization.
                        if (s3_.cachedIndex_ < hash.size && PackedHashStoreLibrary.LookupPackedEntryNode.sameKeysAtIndex(s3_, INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_, hash, key, keyHash, s3_.cachedIndex_, s3_.cachedByIdentity_)) {
                            return PackedHashStoreLibrary.LookupPackedEntryNode.getConstantIndexPackedArray(hash, key, keyHash, function, INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_, s3_.cachedByIdentity_, s3_, s3_.cachedIndex_);
                        }
                    }
                }
                if ((state_ & 0b10) != 0 /* is-active getPackedArray(Frame, RubyHash, Object, int, PEBiFunction, CompareHashKeysNode, InlinedBranchProfile, InlinedConditionProfile, Node) */) {
                    return getPackedArray(frame, hash, key, keyHash, function, INLINED_GET_PACKED_ARRAY_COMPARE_HASH_KEYS_, INLINED_GET_PACKED_ARRAY_NOT_IN_HASH_PROFILE_, INLINED_GET_PACKED_ARRAY_BY_IDENTITY_PROFILE_, this);
                }
            }
            // No active path accepted these arguments, so compiled code is invalidated before the
            // state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frame, hash, key, keyHash, function);
        }

        /**
         * Chooses a path for the current arguments, records it in the state bits and runs it.
         */
        private Object executeAndSpecialize(Frame frame, RubyHash hash, Object key, int keyHash, PEBiFunction function) {
            int state_ = state_0_;
            Node node = null;
            // The cache is considered only while the general path is inactive, so once the general
            // path is chosen every later call skips this block.
            if ((state_ & 0b10) == 0 /* is-not-active getPackedArray(Frame, RubyHash, Object, int, PEBiFunction, CompareHashKeysNode, InlinedBranchProfile, InlinedConditionProfile, Node) */) {
                // retried when another thread replaced the cache entry concurrently
                while (true) {
                    // Counts existing entries that no longer match; with a limit of one, a single
                    // stale entry is enough to stop a new one being made.
                    int count3_ = 0;
                    LookupPackedEntryNodeGen.GetConstantIndexPackedArrayData s3_ = GET_CONSTANT_INDEX_PACKED_ARRAY_CACHE_UPDATER.getVolatile(this);
                    // Kept so the compare-and-set below succeeds only if no other thread has
                    // replaced the entry since it was read.
                    LookupPackedEntryNodeGen.GetConstantIndexPackedArrayData s3_original = s3_;
                    if (s3_ != null) {
                        // An existing entry is reused only if the mode matches, the index is still
                        // in range and the key still sits at that index; otherwise it is counted
                        // as a miss and dropped.
                        if (HashGuards.isCompareByIdentity(hash) == s3_.cachedByIdentity_) {
                            node = s3_;
                            assert DSLSupport.assertIdempotence(s3_.cachedIndex_ >= 0);
                            if (s3_.cachedIndex_ >= hash.size || !PackedHashStoreLibrary.LookupPackedEntryNode.sameKeysAtIndex(node, INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_, hash, key, keyHash, s3_.cachedIndex_, s3_.cachedByIdentity_)) {
                                count3_++;
                                s3_ = null;
                            }
                        } else {
                            count3_++;
                            s3_ = null;
                        }
                    }
                    // the cache holds at most one entry
                    if (s3_ == null && count3_ < 1) {
                        boolean cachedByIdentity = HashGuards.isCompareByIdentity(hash);
                        if (HashGuards.isCompareByIdentity(hash) == cachedByIdentity) {
                            // insert adopts the new entry as a child of this node, so the
                            // reference-equality child it holds belongs to this node's tree.
                            s3_ = insert(new LookupPackedEntryNodeGen.GetConstantIndexPackedArrayData());
                            node = s3_;
                            // A negative index means the key is absent, so no entry is kept and
                            // the general path handles the call.
                            int index = PackedHashStoreLibrary.LookupPackedEntryNode.index(node, INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_, hash, key, keyHash, cachedByIdentity);
                            if (index >= 0 && index < hash.size && PackedHashStoreLibrary.LookupPackedEntryNode.sameKeysAtIndex(node, INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_, hash, key, keyHash, index, cachedByIdentity)) {
                                s3_.cachedByIdentity_ = cachedByIdentity;
                                s3_.cachedIndex_ = index;
                                // If another thread changed the field first, the loop starts over
                                // and checks whatever entry is now there.
                                if (!GET_CONSTANT_INDEX_PACKED_ARRAY_CACHE_UPDATER.compareAndSet(this, s3_original, s3_)) {
                                    continue;
                                }
                                state_ = state_ | 0b1 /* add-active getConstantIndexPackedArray(RubyHash, Object, int, PEBiFunction, ReferenceEqualNode, boolean, Node, int) */;
                                state_0_ = state_;
                            } else {
                                s3_ = null;
                            }
                        } else {
                            s3_ = null;
                        }
                    }
                    if (s3_ != null) {
                        return PackedHashStoreLibrary.LookupPackedEntryNode.getConstantIndexPackedArray(hash, key, keyHash, function, INLINED_GET_CONSTANT_INDEX_PACKED_ARRAY_REF_EQUAL_, s3_.cachedByIdentity_, node, s3_.cachedIndex_);
                    }
                    break;
                }
            }
            // Switching to the general path clears the cache and its active bit and sets bit 1,
            // which is never cleared afterwards.
            this.getConstantIndexPackedArray_cache = null;
            state_ = state_ & 0xfffffffe /* remove-active getConstantIndexPackedArray(RubyHash, Object, int, PEBiFunction, ReferenceEqualNode, boolean, Node, int) */;
            state_ = state_ | 0b10 /* add-active getPackedArray(Frame, RubyHash, Object, int, PEBiFunction, CompareHashKeysNode, InlinedBranchProfile, InlinedConditionProfile, Node) */;
            state_0_ = state_;
            return getPackedArray(frame, hash, key, keyHash, function, INLINED_GET_PACKED_ARRAY_COMPARE_HASH_KEYS_, INLINED_GET_PACKED_ARRAY_NOT_IN_HASH_PROFILE_, INLINED_GET_PACKED_ARRAY_BY_IDENTITY_PROFILE_, this);
        }

        @NeverDefault
        public static PackedHashStoreLibrary.LookupPackedEntryNode create() {
            return new LookupPackedEntryNodeGen();
        }

        @NeverDefault
        public static PackedHashStoreLibrary.LookupPackedEntryNode getUncached() {
            return LookupPackedEntryNodeGen.UNCACHED;
        }

        @GeneratedBy(PackedHashStoreLibrary.LookupPackedEntryNode.class)
        @DenyReplace
        private static final class GetConstantIndexPackedArrayData extends Node implements DSLSupport.SpecializationDataNode {

            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int getConstantIndexPackedArray_state_0_;
            @Child @InlineSupport.UnsafeAccessedField private Node getConstantIndexPackedArray_refEqual__field1_;
            /**
             * Both fields are written only before the entry is published by compare-and-set and
             * are never changed afterwards.
             */
            @CompilerDirectives.CompilationFinal boolean cachedByIdentity_;
            @CompilerDirectives.CompilationFinal int cachedIndex_;

            GetConstantIndexPackedArrayData() {
            }

            /**
             * Supplies a lookup that can reach this class's private fields, which the helper state
             * and child field handles at the top of the enclosing class need.
             */
            private static MethodHandles.Lookup lookup_() {
                return MethodHandles.lookup();
            }
        }

        @GeneratedBy(PackedHashStoreLibrary.LookupPackedEntryNode.class)
        @DenyReplace
        private static final class Uncached extends PackedHashStoreLibrary.LookupPackedEntryNode implements UnadoptableNode {

            @Override
            public Object execute(Frame frame, RubyHash hash, Object key, int keyHash, PEBiFunction function) {
                // Makes sure this path runs in the interpreter, since an uncached node has no
                // state that compiled code could specialize on.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return getPackedArray(frame, hash, key, keyHash, function, CompareHashKeysNodeGen.getUncached(), InlinedBranchProfile.getUncached(), InlinedConditionProfile.getUncached(), this);
            }
        }
    }
}
