/*
 * Connects BucketsHashStore to HashStoreLibrary by registering an export that supplies two
 * implementations: a cached one, one node per call site, and an uncached one. Each library method
 * casts the receiver to BucketsHashStore and calls the store's method of the same name, passing in
 * helper nodes, condition profiles and a node that anchors their state. The cached variant records
 * in the bit set state_0_ which operations have been set up. The first call of such an operation
 * drops to the interpreter, creates its helpers, sets its bit and then delegates; later calls take
 * a short path. lookupOrDefault, set and delete share one LookupEntryNode held in the lookup
 * field. The uncached variant passes uncached helpers and runs most calls behind a
 * TruffleBoundary.
 */
package org.renvitia.core.hash.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport.SpecializationDataNode;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.profiles.LoopConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.collections.PEBiFunction;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNode;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNodeGen;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.objects.shared.PropagateSharingNode;
import org.renvitia.language.objects.shared.PropagateSharingNodeGen;

@GeneratedBy(BucketsHashStore.class)
final class BucketsHashStoreGen {

    /**
     * The private constructor blocks instances; the class only holds nested types and the static
     * registration at the bottom.
     */
    private BucketsHashStoreGen() {
    }

    /**
     * Binds the two HashStoreLibrary implementations below to the BucketsHashStore receiver class.
     */
    @GeneratedBy(BucketsHashStore.class)
    private static final class HashStoreLibraryExports extends LibraryExport<HashStoreLibrary> {

        private HashStoreLibraryExports() {
            // Ties this export to HashStoreLibrary as the library and to BucketsHashStore as the
            // only receiver class.
            super(HashStoreLibrary.class, org.renvitia.core.hash.library.BucketsHashStore.class, false, false, 0);
        }

        /**
         * Returns a new Uncached on each call. The receiver is used only in the type assertion, so
         * the result does not depend on which store is passed.
         */
        @Override
        protected HashStoreLibrary createUncached(Object receiver) {
            assert receiver instanceof org.renvitia.core.hash.library.BucketsHashStore;
            HashStoreLibrary uncached = new Uncached();
            return uncached;
        }

        /**
         * Each call yields a fresh Cached node with state_0_ at zero, so every call site builds
         * its helper nodes and profiles separately from other sites.
         */
        @Override
        protected HashStoreLibrary createCached(Object receiver) {
            assert receiver instanceof org.renvitia.core.hash.library.BucketsHashStore;
            return new Cached();
        }

        /**
         * Per-call-site implementation. Its operations are set up lazily, and it is adopted into a
         * node tree, which HashStoreLibraryExports.assertAdopted checks on every call.
         */
        @GeneratedBy(BucketsHashStore.class)
        private static final class Cached extends HashStoreLibrary {

            private static final InlineSupport.StateField STATE_0_LookupOrDefaultNode__UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_LOOKUP_OR_DEFAULT_NODE__LOOKUP_OR_DEFAULT_FOUND_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_LookupOrDefaultNode__UPDATER.subUpdater(4, 2)));
            /**
             * The state for set lives in fields of SetNode_SetData rather than of Cached. It is
             * reached through that class's lookup_(), so the updaters below read and write the
             * data node that set passes as its node argument.
             */
            private static final InlineSupport.StateField SET_SET_NODE__SET_STATE_0_UPDATER = InlineSupport.StateField.create(SetNode_SetData.lookup_(), "set_state_0_");
            /**
             * The freeze helper takes bits 0 to 4 of set_state_0_ plus one child reference field.
             * subUpdater(offset, length) picks a bit range, so subUpdater(0, 5) covers bits 0
             * through 4.
             */
            private static final FreezeHashKeyIfNeededNode INLINED_SET_NODE__SET_FREEZE_HASH_KEY_IF_NEEDED_ = FreezeHashKeyIfNeededNodeGen.inline(InlineSupport.InlineTarget.create(FreezeHashKeyIfNeededNode.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(0, 5), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_freezeHashKeyIfNeeded__field1_", Node.class)));
            /**
             * The key's sharing helper uses bits 5 to 12 and bits 13 to 16 of set_state_0_, plus
             * three reference fields of its own. The value's helper on the next line takes bits 17
             * to 24 and 25 to 28 and three separate fields, so the two never share state.
             */
            private static final PropagateSharingNode INLINED_SET_NODE__SET_PROPAGATE_SHARING_KEY_ = PropagateSharingNodeGen.inline(InlineSupport.InlineTarget.create(PropagateSharingNode.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(5, 8), SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(13, 4), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingKey__field2_", Object.class), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingKey__field3_", Object.class), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingKey__field4_", Node.class)));
            private static final PropagateSharingNode INLINED_SET_NODE__SET_PROPAGATE_SHARING_VALUE_ = PropagateSharingNodeGen.inline(InlineSupport.InlineTarget.create(PropagateSharingNode.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(17, 8), SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(25, 4), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingValue__field2_", Object.class), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingValue__field3_", Object.class), InlineSupport.ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingValue__field4_", Node.class)));
            /**
             * The "missing" profile takes bits 29 and 30. That leaves bit 31 as the only free bit
             * in set_state_0_, which is why the next three profiles move to a second int.
             */
            private static final InlinedConditionProfile INLINED_SET_NODE__SET_MISSING_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(29, 2)));
            /**
             * set_state_1_ holds the bucket-collision, appending and resize profiles in bits 0 and
             * 1, 2 and 3, and 4 and 5.
             */
            private static final InlineSupport.StateField SET_SET_NODE__SET_STATE_1_UPDATER = InlineSupport.StateField.create(SetNode_SetData.lookup_(), "set_state_1_");
            private static final InlinedConditionProfile INLINED_SET_NODE__SET_BUCKET_COLLISION_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SET_SET_NODE__SET_STATE_1_UPDATER.subUpdater(0, 2)));
            private static final InlinedConditionProfile INLINED_SET_NODE__SET_APPENDING_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SET_SET_NODE__SET_STATE_1_UPDATER.subUpdater(2, 2)));
            private static final InlinedConditionProfile INLINED_SET_NODE__SET_RESIZE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, SET_SET_NODE__SET_STATE_1_UPDATER.subUpdater(4, 2)));
            private static final InlineSupport.StateField STATE_0_DeleteNode__UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_DELETE_NODE__DELETE_MISSING_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_DeleteNode__UPDATER.subUpdater(6, 2)));
            private static final InlineSupport.StateField STATE_0_DeleteLastNode__UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
            private static final InlinedConditionProfile INLINED_DELETE_LAST_NODE__DELETE_LAST_SINGLE_ENTRY_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_DeleteLastNode__UPDATER.subUpdater(8, 2)));
            /**
             * The sharing helper for replace takes bits 0 to 11 of replace_state_0_ in
             * ReplaceNode_ReplaceData and its three reference fields, on the same pattern as the
             * sharing helpers for set.
             */
            private static final InlineSupport.StateField REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER = InlineSupport.StateField.create(ReplaceNode_ReplaceData.lookup_(), "replace_state_0_");
            private static final PropagateSharingNode INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_ = PropagateSharingNodeGen.inline(InlineSupport.InlineTarget.create(PropagateSharingNode.class, REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(0, 8), REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(8, 4), InlineSupport.ReferenceField.create(ReplaceNode_ReplaceData.lookup_(), "replaceNode__replace_propagateSharing__field2_", Object.class), InlineSupport.ReferenceField.create(ReplaceNode_ReplaceData.lookup_(), "replaceNode__replace_propagateSharing__field3_", Object.class), InlineSupport.ReferenceField.create(ReplaceNode_ReplaceData.lookup_(), "replaceNode__replace_propagateSharing__field4_", Node.class)));

            /**
             * Holds the active-operation bits and the inline profiles described above. Because the
             * field is CompilationFinal, compiled code treats its value as a constant. That is why
             * every path that changes it first calls transferToInterpreterAndInvalidate.
             */
            @CompilationFinal @UnsafeAccessedField private int state_0_;
            /**
             * Shared by lookupOrDefault, set and delete. Whichever of them specializes first
             * creates the node, and the others reuse it rather than build a second one.
             */
            @Child private org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookup;
            /**
             * Non-null once set has specialized. It carries the state fields and child helpers for
             * set, and it is the node handed to set as the state anchor.
             */
            @Child private SetNode_SetData setNode__set_cache;
            /**
             * Created when eachEntry first specializes and then reused for every later call from
             * this site.
             */
            @CompilationFinal private LoopConditionProfile eachEntryNode__eachEntry_loopProfile_;
            /**
             * replace has no bit in state_0_. A non-null value in this field is the only sign that
             * replace is set up.
             */
            @Child private ReplaceNode_ReplaceData replaceNode__replace_cache;

            protected Cached() {
            }

            /**
             * Accepts any BucketsHashStore by plain instanceof. The assertion also checks that
             * such a receiver does not ask for dynamic dispatch, which this export does not
             * handle.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof org.renvitia.core.hash.library.BucketsHashStore) || ((com.oracle.truffle.api.library.DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof org.renvitia.core.hash.library.BucketsHashStore;
            }

            /**
             * The short path needs both bit 0 and a non-null shared lookup node. Checking the node
             * as well covers the case where the bit was set but the field is not yet visible. Any
             * miss invalidates compiled code and goes to the specializing path.
             */
            @Override
            public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultFunction) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                int state = state_0_;
                if ((state & 0x1) != 0) {
                    org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupNode;
                    lookupNode = lookup;
                    if (lookupNode != null) {
                        // The found profile lives in this node's state_0_, so this node, not a
                        // data node, is passed as its anchor.
                        Node node = this;
                        return store.lookupOrDefault(frame, hash, key, defaultFunction, lookupNode, INLINED_LOOKUP_OR_DEFAULT_NODE__LOOKUP_OR_DEFAULT_FOUND_, node);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return lookupOrDefaultNode_AndSpecialize(store, frame, hash, key, defaultFunction);
            }

            /**
             * Runs in the interpreter only. If another operation already created the shared lookup
             * node, that node is reused; otherwise a new one is inserted as a child of this node.
             * Either way bit 0 is then set and the call is delegated.
             */
            private Object lookupOrDefaultNode_AndSpecialize(org.renvitia.core.hash.library.BucketsHashStore store, Frame frame, RubyHash hash, Object key, PEBiFunction defaultFunction) {
                int state = state_0_;
                Node node = null;
                org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupNode;
                org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupShared1 = lookup;
                if (lookupShared1 != null) {
                    lookupNode = lookupShared1;
                } else {
                    lookupNode = insert(org.renvitia.core.hash.library.BucketsHashStoreFactory.LookupEntryNodeGen.create());
                    // The null check enforces that a shared cached value is never null, since a
                    // null lookup field means "not yet created".
                    if (lookupNode == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (lookup == null) {
                    // The fence makes the inserted node's construction visible before other
                    // threads can read it from the lookup field.
                    VarHandle.storeStoreFence();
                    lookup = lookupNode;
                }
                node = this;
                state |= 0x1 /* add-active SpecializationActive[BucketsHashStore.lookupOrDefault(Frame, RubyHash, Object, PEBiFunction, LookupEntryNode, InlinedConditionProfile, Node)] */;
                state_0_ = state;
                return store.lookupOrDefault(frame, hash, key, defaultFunction, lookupNode, INLINED_LOOKUP_OR_DEFAULT_NODE__LOOKUP_OR_DEFAULT_FOUND_, node);
            }

            @Override
            public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                int state = state_0_;
                if ((state & 0x2) != 0) {
                    SetNode_SetData setNode;
                    setNode = setNode__set_cache;
                    if (setNode != null) {
                        org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupNode;
                        lookupNode = lookup;
                        if (lookupNode != null) {
                            // The data node is passed as the anchor because every inline helper
                            // and profile for set keeps its state in that node's fields.
                            Node node = setNode;
                            return store.set(hash, key, value, byIdentity, INLINED_SET_NODE__SET_FREEZE_HASH_KEY_IF_NEEDED_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_KEY_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_VALUE_, lookupNode, INLINED_SET_NODE__SET_MISSING_, INLINED_SET_NODE__SET_BUCKET_COLLISION_, INLINED_SET_NODE__SET_APPENDING_, INLINED_SET_NODE__SET_RESIZE_, node);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return setNode_AndSpecialize(store, hash, key, value, byIdentity);
            }

            /**
             * Inserts a new data node each time it runs. When the shared lookup node does not
             * exist yet, it is created under that data node rather than under this node, but it is
             * still stored in the shared lookup field for the other operations.
             */
            private boolean setNode_AndSpecialize(org.renvitia.core.hash.library.BucketsHashStore store, RubyHash hash, Object key, Object value, boolean byIdentity) {
                int state = state_0_;
                Node node = null;
                SetNode_SetData setNode = insert(new SetNode_SetData());
                org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupNode;
                org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupShared1 = lookup;
                if (lookupShared1 != null) {
                    lookupNode = lookupShared1;
                } else {
                    lookupNode = setNode.insert(org.renvitia.core.hash.library.BucketsHashStoreFactory.LookupEntryNodeGen.create());
                    if (lookupNode == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (lookup == null) {
                    lookup = lookupNode;
                }
                node = setNode;
                // This one fence comes after the lookup write and before setNode__set_cache is
                // published, so a thread that sees the data node also sees what was stored before
                // it.
                VarHandle.storeStoreFence();
                setNode__set_cache = setNode;
                state = state | 0x2 /* add-active SpecializationActive[BucketsHashStore.set(RubyHash, Object, Object, boolean, FreezeHashKeyIfNeededNode, PropagateSharingNode, PropagateSharingNode, LookupEntryNode, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile, Node)] */;
                state_0_ = state;
                return store.set(hash, key, value, byIdentity, INLINED_SET_NODE__SET_FREEZE_HASH_KEY_IF_NEEDED_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_KEY_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_VALUE_, lookupNode, INLINED_SET_NODE__SET_MISSING_, INLINED_SET_NODE__SET_BUCKET_COLLISION_, INLINED_SET_NODE__SET_APPENDING_, INLINED_SET_NODE__SET_RESIZE_, node);
            }

            /**
             * Same pattern as lookupOrDefault, guarded by bit 0x4. The "missing" profile sits in
             * bits 6 and 7 of this node's state_0_.
             */
            @Override
            public Object delete(Object receiver_, RubyHash hash, Object key) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                int state = state_0_;
                if ((state & 0x4) != 0) {
                    org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupNode;
                    lookupNode = lookup;
                    if (lookupNode != null) {
                        Node node = this;
                        return store.delete(hash, key, lookupNode, INLINED_DELETE_NODE__DELETE_MISSING_, node);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return deleteNode_AndSpecialize(store, hash, key);
            }

            /**
             * Mirrors the lookupOrDefault set-up: it reuses or creates the shared lookup node,
             * publishes it behind a fence, then sets bit 0x4 and delegates.
             */
            private Object deleteNode_AndSpecialize(org.renvitia.core.hash.library.BucketsHashStore store, RubyHash hash, Object key) {
                int state = state_0_;
                Node node = null;
                org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupNode;
                org.renvitia.core.hash.library.BucketsHashStore.LookupEntryNode lookupShared1 = lookup;
                if (lookupShared1 != null) {
                    lookupNode = lookupShared1;
                } else {
                    lookupNode = insert(org.renvitia.core.hash.library.BucketsHashStoreFactory.LookupEntryNodeGen.create());
                    if (lookupNode == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (lookup == null) {
                    VarHandle.storeStoreFence();
                    lookup = lookupNode;
                }
                node = this;
                state |= 0x4 /* add-active SpecializationActive[BucketsHashStore.delete(RubyHash, Object, LookupEntryNode, InlinedConditionProfile, Node)] */;
                state_0_ = state;
                return store.delete(hash, key, lookupNode, INLINED_DELETE_NODE__DELETE_MISSING_, node);
            }

            /**
             * Needs no set-up. It delegates directly with the single-entry profile stored in bits
             * 8 and 9 of state_0_.
             */
            @Override
            public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                {
                    Node node = this;
                    return store.deleteLast(hash, key, INLINED_DELETE_LAST_NODE__DELETE_LAST_SINGLE_ENTRY_, node);
                }
            }

            @Override
            public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                int state_ = state_0_;
                if ((state_ & 0x8) != 0) {
                    LoopConditionProfile loopProfile;
                    loopProfile = eachEntryNode__eachEntry_loopProfile_;
                    if (loopProfile != null) {
                        HashStoreLibrary library = this;
                        return store.eachEntry(hash, callback, state, library, loopProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return eachEntryNode_AndSpecialize(store, hash, callback, state);
            }

            /**
             * Creates the loop profile, refuses a null result, and publishes it behind a fence
             * before setting bit 0x8. A thread that sees the bit then also finds the profile in
             * place.
             */
            private Object eachEntryNode_AndSpecialize(org.renvitia.core.hash.library.BucketsHashStore store, RubyHash hash, EachEntryCallback callback, Object state) {
                int state_ = state_0_;
                HashStoreLibrary library = null;
                library = this;
                LoopConditionProfile loopProfile = LoopConditionProfile.create();
                Objects.requireNonNull(loopProfile, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                eachEntryNode__eachEntry_loopProfile_ = loopProfile;
                state_ = state_ | 0x8 /* add-active SpecializationActive[BucketsHashStore.eachEntry(RubyHash, EachEntryCallback, Object, HashStoreLibrary, LoopConditionProfile)] */;
                state_0_ = state_;
                return store.eachEntry(hash, callback, state, library, loopProfile);
            }

            /**
             * No cached state. The store receives this library node for any calls it makes back
             * through the library.
             */
            @Override
            public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                {
                    HashStoreLibrary self = this;
                    return store.eachEntrySafe(hash, callback, state, self);
                }
            }

            @Override
            public void replace(Object receiver_, RubyHash hash, RubyHash other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                ReplaceNode_ReplaceData replaceNode;
                replaceNode = replaceNode__replace_cache;
                if (replaceNode != null) {
                    Node node = replaceNode;
                    store.replace(hash, other, INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_, node);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                replaceNode_AndSpecialize(store, hash, other);
                return;
            }

            /**
             * Inserts the data node and publishes it behind a fence. It does not touch state_0_,
             * because replace is recognized by the field alone.
             */
            private void replaceNode_AndSpecialize(org.renvitia.core.hash.library.BucketsHashStore store, RubyHash hash, RubyHash other) {
                Node node = null;
                ReplaceNode_ReplaceData replaceNode = insert(new ReplaceNode_ReplaceData());
                node = replaceNode;
                VarHandle.storeStoreFence();
                replaceNode__replace_cache = replaceNode;
                store.replace(hash, other, INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_, node);
                return;
            }

            /**
             * Needs no cached state. This node is handed to the store as the library for any calls
             * it makes back through the library.
             */
            @Override
            public RubyArray shift(Object receiver_, RubyHash hash) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                {
                    HashStoreLibrary node = this;
                    return store.shift(hash, node);
                }
            }

            /**
             * Delegates directly, passing this node as the library for the store's own library
             * calls during the rehash.
             */
            @Override
            public void rehash(Object receiver_, RubyHash hash) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                {
                    HashStoreLibrary library = this;
                    store.rehash(hash, library);
                    return;
                }
            }

            /**
             * The TruffleBoundary keeps this check out of compiled code. The call is a straight
             * delegation with no cached helpers.
             */
            @Override
            @TruffleBoundary
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                return ((org.renvitia.core.hash.library.BucketsHashStore) (receiver)).verify(hash);
            }

            /**
             * Holds the inline state for set: two ints of profile and helper bits, plus the
             * reference fields of the freeze and sharing helpers. DenyReplace stops the node from
             * being replaced in the tree. The fields are read and written only through the static
             * updaters in Cached, hence UnsafeAccessedField.
             */
            @DenyReplace
            @GeneratedBy(BucketsHashStore.class)
            private static final class SetNode_SetData extends Node implements SpecializationDataNode {

                @CompilationFinal @UnsafeAccessedField private int set_state_0_;
                @CompilationFinal @UnsafeAccessedField private int set_state_1_;
                @Child @UnsafeAccessedField private Node setNode__set_freezeHashKeyIfNeeded__field1_;
                @CompilationFinal @UnsafeAccessedField private Object setNode__set_propagateSharingKey__field2_;
                @CompilationFinal @UnsafeAccessedField private Object setNode__set_propagateSharingKey__field3_;
                @Child @UnsafeAccessedField private Node setNode__set_propagateSharingKey__field4_;
                @CompilationFinal @UnsafeAccessedField private Object setNode__set_propagateSharingValue__field2_;
                @CompilationFinal @UnsafeAccessedField private Object setNode__set_propagateSharingValue__field3_;
                @Child @UnsafeAccessedField private Node setNode__set_propagateSharingValue__field4_;

                SetNode_SetData() {
                }

                /**
                 * Hands out a lookup scoped to this class so that the updaters in Cached can reach
                 * these private fields.
                 */
                private static java.lang.invoke.MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

            /**
             * Holds the inline state and reference fields of the sharing helper used by replace,
             * accessed through updaters in the same way as SetNode_SetData.
             */
            @DenyReplace
            @GeneratedBy(BucketsHashStore.class)
            private static final class ReplaceNode_ReplaceData extends Node implements SpecializationDataNode {

                @CompilationFinal @UnsafeAccessedField private int replace_state_0_;
                @CompilationFinal @UnsafeAccessedField private Object replaceNode__replace_propagateSharing__field2_;
                @CompilationFinal @UnsafeAccessedField private Object replaceNode__replace_propagateSharing__field3_;
                @Child @UnsafeAccessedField private Node replaceNode__replace_propagateSharing__field4_;

                ReplaceNode_ReplaceData() {
                }

                /**
                 * Scoped lookup that lets the replace updaters reach this class's private fields.
                 */
                private static java.lang.invoke.MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

            }

        }

        /**
         * Implementation with no per-site state. It passes getUncached() helpers and profiles,
         * which keep no profiling data. Because it is an UnadoptableNode it cannot be adopted into
         * a tree, so it skips the adoption assertions the cached variant runs.
         */
        @DenyReplace
        @GeneratedBy(BucketsHashStore.class)
        private static final class Uncached extends HashStoreLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof org.renvitia.core.hash.library.BucketsHashStore) || ((com.oracle.truffle.api.library.DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof org.renvitia.core.hash.library.BucketsHashStore;
            }

            /**
             * This method carries no TruffleBoundary and takes a Frame. Instead, it moves
             * execution to the interpreter before delegating with uncached helpers.
             */
            @Override
            public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultFunction) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return store.lookupOrDefault(frame, hash, key, defaultFunction, org.renvitia.core.hash.library.BucketsHashStoreFactory.LookupEntryNodeGen.getUncached(), InlinedConditionProfile.getUncached(), this);
                }
            }

            /**
             * The same uncached PropagateSharingNode instance serves both the key and the value,
             * because uncached helpers hold no state that the two uses could mix.
             */
            @Override
            @TruffleBoundary
            public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                return store.set(hash, key, value, byIdentity, FreezeHashKeyIfNeededNodeGen.getUncached(), PropagateSharingNodeGen.getUncached(), PropagateSharingNodeGen.getUncached(), org.renvitia.core.hash.library.BucketsHashStoreFactory.LookupEntryNodeGen.getUncached(), InlinedConditionProfile.getUncached(), InlinedConditionProfile.getUncached(), InlinedConditionProfile.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            @Override
            @TruffleBoundary
            public Object delete(Object receiver_, RubyHash hash, Object key) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                return store.delete(hash, key, org.renvitia.core.hash.library.BucketsHashStoreFactory.LookupEntryNodeGen.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            /**
             * Passes the uncached single-entry profile, which records nothing, and this node as
             * the anchor.
             */
            @Override
            @TruffleBoundary
            public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                return store.deleteLast(hash, key, InlinedConditionProfile.getUncached(), this);
            }

            /**
             * The uncached loop profile stands in for the per-site profile that the cached variant
             * creates on first use.
             */
            @Override
            @TruffleBoundary
            public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                return store.eachEntry(hash, callback, state, this, LoopConditionProfile.getUncached());
            }

            /**
             * Delegates directly, passing this node as the library for any calls back through it.
             */
            @Override
            @TruffleBoundary
            public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                return store.eachEntrySafe(hash, callback, state, this);
            }

            /**
             * Passes the uncached sharing helper and this node in place of the cached variant's
             * data node.
             */
            @Override
            @TruffleBoundary
            public void replace(Object receiver_, RubyHash hash, RubyHash other) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                store.replace(hash, other, PropagateSharingNodeGen.getUncached(), this);
            }

            /**
             * Delegates directly, passing this node as the library the store uses for its own
             * calls.
             */
            @Override
            @TruffleBoundary
            public RubyArray shift(Object receiver_, RubyHash hash) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                return store.shift(hash, this);
            }

            /**
             * Delegates directly, passing this node as the library for the rehash's nested calls.
             */
            @Override
            @TruffleBoundary
            public void rehash(Object receiver_, RubyHash hash) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                org.renvitia.core.hash.library.BucketsHashStore store = (org.renvitia.core.hash.library.BucketsHashStore) receiver_;
                store.rehash(hash, this);
            }

            /**
             * Same delegation as the cached verify, without the adoption assertion.
             */
            @Override
            @TruffleBoundary
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((org.renvitia.core.hash.library.BucketsHashStore) (receiver)).verify(hash);
            }
        }
    }

    /**
     * Used only inside the accepts assertions, to check that a BucketsHashStore receiver does not
     * ask for dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration happens when this class is initialized, so HashStoreLibrary can only find
        // the export for BucketsHashStore once this class has been loaded.
        LibraryExport.register(org.renvitia.core.hash.library.BucketsHashStore.class, new HashStoreLibraryExports());
    }
}
