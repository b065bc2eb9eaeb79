/*
 * Connects CompactHashStore receivers to HashStoreLibrary and supplies two implementations of
 * every message: a cached one that specializes lazily and an uncached one. Each message casts the
 * receiver to CompactHashStore and forwards to the store method of the same name, passing helper
 * nodes, profiles and a Node that owns their inlined state. In the cached form, a fast path checks
 * a state bit and/or a cached child. If either is missing, it leaves compiled code and calls a
 * matching _AndSpecialize method. That method creates and adopts the children, publishes them
 * behind a store-store fence, sets the bit and then makes the same store call. The uncached form
 * passes getUncached() singletons and itself, so it keeps no per-call-site state.
 */
package org.renvitia.core.hash.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.IntField;
import com.oracle.truffle.api.dsl.InlineSupport.LongField;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.profiles.InlinedLoopConditionProfile;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

import org.renvitia.collections.PEBiFunction;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNode;
import org.renvitia.core.hash.FreezeHashKeyIfNeededNodeGen;
import org.renvitia.core.hash.HashingNodes.ToHash;
import org.renvitia.core.hash.HashingNodesFactory.ToHashNodeGen;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.language.objects.shared.PropagateSharingNode;
import org.renvitia.language.objects.shared.PropagateSharingNodeGen;

@GeneratedBy(CompactHashStore.class)
final class CompactHashStoreGen {

    /**
     * Used only inside the accepts assertions, to check that a CompactHashStore receiver does not
     * also report a dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    /**
     * Never instantiated; the only work this holder does is in its static initializer.
     */
    private CompactHashStoreGen() {
    }

    static {
        // Runs once, when this class is initialized. It links CompactHashStore to the export below
        // so that HashStoreLibrary lookups for such receivers resolve to Cached or Uncached.
        LibraryExport.register(CompactHashStore.class, new HashStoreLibraryExports());
    }

    /**
     * Factory handed to the library system. It builds a stateless Uncached or a fresh Cached for a
     * CompactHashStore receiver.
     */
    @GeneratedBy(CompactHashStore.class)
    private static final class HashStoreLibraryExports extends LibraryExport<HashStoreLibrary> {

        private HashStoreLibraryExports() {
            super(HashStoreLibrary.class, CompactHashStore.class, false, false, 0);
        }

        /**
         * The assertion only fires with assertions enabled. Uncached holds no fields, so the
         * returned instance works for any CompactHashStore.
         */
        protected HashStoreLibrary createUncached(Object receiver) {
            assert receiver instanceof CompactHashStore;
            HashStoreLibrary uncached = new Uncached();
            return uncached;
        }

        /**
         * Every call yields a new Cached with all state zero. Each message specializes
         * independently the first time it is invoked through that instance.
         */
        protected HashStoreLibrary createCached(Object receiver) {
            assert receiver instanceof CompactHashStore;
            return new Cached();
        }

        /**
         * Cached library instance whose fields hold the specialization state for one call site.
         * state_0_ packs five message bits plus inlined-node and profile bits, and state_1_ holds
         * further inlined state. Four child data nodes carry per-message state for set, eachEntry,
         * replace and rehash.
         */
        @GeneratedBy(CompactHashStore.class)
        private static final class Cached extends HashStoreLibrary {

            /**
             * Bit layout, taken from the updaters below: bits 0..4 mark lookupOrDefault, set,
             * delete, deleteLast and shift as active. Bits 5..24 belong to the inlined
             * GetIndexPosForKeyNode, bits 25..26 to the lookupOrDefault key-not-found profile, and
             * bits 27..28 to the delete key-not-found profile.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Only bits 0..3 are used, by the inlined GetIndexPosFromKeyPosNode shared by
             * deleteLast and shift.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_1_;
            /**
             * These two fields back the inlined GetIndexPosForKeyNode. Both the
             * lookupOrDefault/delete binding and the set binding point at them, so all three
             * messages share that node's state.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private Node getIndexPosForKeyNode_field1_;
            @Node.Child @InlineSupport.UnsafeAccessedField private Node getIndexPosForKeyNode_field2_;
            /**
             * Shared ToHash child. Whichever of lookupOrDefault, set, delete, deleteLast or shift
             * specializes first creates it, and later ones reuse it. Once non-null it is never
             * reassigned, because each specializer writes it only when it is still null.
             */
            @Node.Child private ToHash hashFunction;
            /**
             * This long and the int below back the inlined loop condition profile that deleteLast
             * and shift both pass to the store.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private long nonNullKeyNotYetFound_field0_;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int nonNullKeyNotYetFound_field1_;
            /**
             * Non-null once set has specialized. The set fast path requires both this field and
             * bit 1 of state_0_.
             */
            @Node.Child private SetNode_SetData setNode__set_cache;
            /**
             * For eachEntry, replace and rehash, a non-null cache field alone marks the message as
             * specialized; no state_0_ bit is used for them.
             */
            @Node.Child private EachEntryNode_EachEntryData eachEntryNode__eachEntry_cache;
            @Node.Child private ReplaceNode_ReplaceData replaceNode__replace_cache;
            @Node.Child private RehashNode_RehashData rehashNode__rehash_cache;

            protected Cached() {
            }

            @Override
            public boolean accepts(Object receiver) {
                // Only CompactHashStore instances are accepted. The assertion rejects a
                // CompactHashStore that also answers a dynamic dispatch, since that would route
                // its messages elsewhere than this export.
                assert !(receiver instanceof CompactHashStore) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof CompactHashStore;
            }

            @Override
            public Object lookupOrDefault(Object receiver, Frame frame, RubyHash hash, Object key, PEBiFunction defaultFunction) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                // The state is read once into a local, so both the bit test and the later calls
                // see one snapshot.
                int state_0 = state_0_;
                // Bit 0 is set only by lookupOrDefaultNode_AndSpecialize, after hashFunction has
                // been stored.
                if ((state_0 & 0b1) != 0 /* is-active lookupOrDefault(CompactHashStore, Frame, RubyHash, Object, PEBiFunction, GetIndexPosForKeyNode, ToHash, InlinedConditionProfile, Node) */) {
                    ToHash hashFunction_ = this.hashFunction;
                    if (hashFunction_ != null) {
                        // The inlined GetIndexPosForKeyNode and the condition profile keep their
                        // state in fields of this object, so this is the node handed to the store.
                        Node node = this;
                        return store.lookupOrDefault(frame, hash, key, defaultFunction, INLINED_GET_INDEX_POS_FOR_KEY_NODE, hashFunction_, INLINED_LOOKUP_OR_DEFAULT_NODE__LOOKUP_OR_DEFAULT_KEY_NOT_FOUND_, node);
                    }
                }
                // Reached on the first call or if the state is incomplete. It invalidates any
                // compiled code that assumed the old state, and the specializer runs in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return lookupOrDefaultNode_AndSpecialize(store, frame, hash, key, defaultFunction);
            }

            /**
             * Creates or reuses the shared ToHash, marks lookupOrDefault active and then performs
             * the lookup itself. The next call takes the fast path.
             */
            private Object lookupOrDefaultNode_AndSpecialize(CompactHashStore store, Frame frame, RubyHash hash, Object key, PEBiFunction defaultFunction) {
                int state_0 = this.state_0_;
                Node node = null;
                ToHash hashFunction__shared = this.hashFunction;
                ToHash hashFunction_;
                if (hashFunction__shared != null) {
                    hashFunction_ = hashFunction__shared;
                } else {
                    // insert adopts the new ToHash as a child of this library node before it is
                    // used.
                    hashFunction_ = insert(ToHashNodeGen.create());
                    // A null here would be indistinguishable from the uninitialized shared field.
                    // It is rejected rather than cached.
                    if (hashFunction_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashFunction == null) {
                    // Orders the ToHash construction and adoption before the field store, so a
                    // reader that sees the field non-null sees a fully built node.
                    VarHandle.storeStoreFence();
                    this.hashFunction = hashFunction_;
                }
                node = this;
                // The bit is set only after hashFunction is in place. Even so, the fast path still
                // checks the child for null before using it.
                state_0 = state_0 | 0b1 /* add-active lookupOrDefault(CompactHashStore, Frame, RubyHash, Object, PEBiFunction, GetIndexPosForKeyNode, ToHash, InlinedConditionProfile, Node) */;
                state_0_ = state_0;
                // Makes the same call the fast path makes, so the first invocation returns a real
                // result.
                return store.lookupOrDefault(frame, hash, key, defaultFunction, INLINED_GET_INDEX_POS_FOR_KEY_NODE, hashFunction_, INLINED_LOOKUP_OR_DEFAULT_NODE__LOOKUP_OR_DEFAULT_KEY_NOT_FOUND_, node);
            }

            @Override
            public boolean set(Object receiver, RubyHash hash, Object key, Object value, boolean replace) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                int state_0 = state_0_;
                // Both bit 1 and the data node must be present; either check failing sends the
                // call to the specializer.
                if ((state_0 & 0b10) != 0 /* is-active set(CompactHashStore, RubyHash, Object, Object, boolean, ToHash, GetIndexPosForKeyNode, FreezeHashKeyIfNeededNode, PropagateSharingNode, PropagateSharingNode, SetKvAtNode, Node) */) {
                    SetNode_SetData setData__ = this.setNode__set_cache;
                    if (setData__ != null) {
                        // The freeze, sharing-propagation and SetKvAt nodes inlined for set keep
                        // their state in SetNode_SetData fields. That data node is therefore what
                        // the store receives.
                        Node node = setData__;
                        ToHash hashFunction_ = this.hashFunction;
                        if (hashFunction_ != null) {
                            return store.set(hash, key, value, replace, hashFunction_, INLINED_SET_GET_INDEX_POS_FOR_KEY_NODE, INLINED_SET_NODE__SET_FREEZE_KEY_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_FOR_KEY_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_FOR_VAL_, INLINED_SET_NODE__SET_SET_KV_, node);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return setNode_AndSpecialize(store, hash, key, value, replace);
            }

            /**
             * Builds a new SetNode_SetData and adopts it, creates or reuses the shared ToHash,
             * publishes the data node, sets bit 1 and then performs the set.
             */
            private boolean setNode_AndSpecialize(CompactHashStore store, RubyHash hash, Object key, Object value, boolean replace) {
                int state_0 = this.state_0_;
                Node node = null;
                SetNode_SetData setData = new SetNode_SetData();
                // The data node is adopted under this library node first, so it has a parent
                // before anything is inserted under it.
                setData = insert(setData);
                ToHash hashFunction__shared = this.hashFunction;
                ToHash hashFunction_;
                if (hashFunction__shared != null) {
                    hashFunction_ = hashFunction__shared;
                } else {
                    // When no ToHash exists yet, it is created and adopted through the new data
                    // node and then also stored in the shared hashFunction field.
                    hashFunction_ = setData.insert(ToHashNodeGen.create());
                    if (hashFunction_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // There is no fence directly here. The fence further down orders this write,
                // together with the data node's construction, before setNode__set_cache is
                // published.
                if (this.hashFunction == null) {
                    this.hashFunction = hashFunction_;
                }

                node = setData;
                VarHandle.storeStoreFence();
                this.setNode__set_cache = setData;
                // Bit 1 is added last, after both children are visible.
                state_0 = state_0 | 0b10 /* add-active set(CompactHashStore, RubyHash, Object, Object, boolean, ToHash, GetIndexPosForKeyNode, FreezeHashKeyIfNeededNode, PropagateSharingNode, PropagateSharingNode, SetKvAtNode, Node) */;
                state_0_ = state_0;
                return store.set(hash, key, value, replace, hashFunction_, INLINED_SET_GET_INDEX_POS_FOR_KEY_NODE, INLINED_SET_NODE__SET_FREEZE_KEY_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_FOR_KEY_, INLINED_SET_NODE__SET_PROPAGATE_SHARING_FOR_VAL_, INLINED_SET_NODE__SET_SET_KV_, node);
            }

            @Override
            public Object delete(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                int state_0 = state_0_;
                // Same shape as lookupOrDefault, with bit 2. The delete key-not-found profile
                // lives in bits 27..28 of this node's state_0_.
                if ((state_0 & 0b100) != 0 /* is-active delete(CompactHashStore, RubyHash, Object, GetIndexPosForKeyNode, ToHash, InlinedConditionProfile, Node) */) {
                    ToHash hashFunction_ = this.hashFunction;
                    if (hashFunction_ != null) {
                        Node node = this;
                        return store.delete(hash, key, INLINED_GET_INDEX_POS_FOR_KEY_NODE, hashFunction_, INLINED_DELETE_NODE__DELETE_KEY_NOT_FOUND_, node);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return deleteNode_AndSpecialize(store, hash, key);
            }

            /**
             * Mirrors lookupOrDefaultNode_AndSpecialize apart from the bit (2) and the store call.
             * It reuses hashFunction if another message already created it.
             */
            private Object deleteNode_AndSpecialize(CompactHashStore store, RubyHash hash, Object key) {
                int state_0 = this.state_0_;
                Node node = null;
                ToHash hashFunction__shared = this.hashFunction;
                ToHash hashFunction_;
                if (hashFunction__shared != null) {
                    hashFunction_ = hashFunction__shared;
                } else {
                    hashFunction_ = insert(ToHashNodeGen.create());
                    if (hashFunction_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashFunction == null) {
                    VarHandle.storeStoreFence();
                    this.hashFunction = hashFunction_;
                }
                node = this;
                state_0 = state_0 | 0b100 /* add-active delete(CompactHashStore, RubyHash, Object, GetIndexPosForKeyNode, ToHash, InlinedConditionProfile, Node) */;
                state_0_ = state_0;
                return store.delete(hash, key, INLINED_GET_INDEX_POS_FOR_KEY_NODE, hashFunction_, INLINED_DELETE_NODE__DELETE_KEY_NOT_FOUND_, node);
            }

            @Override
            public Object deleteLast(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                int state_0 = state_0_;
                // Bit 3. deleteLast uses GetIndexPosFromKeyPosNode (state_1_) and the shared loop
                // profile instead of GetIndexPosForKeyNode.
                if ((state_0 & 0b1000) != 0 /* is-active deleteLast(CompactHashStore, RubyHash, Object, ToHash, GetIndexPosFromKeyPosNode, InlinedLoopConditionProfile, Node) */) {
                    ToHash hashFunction_ = this.hashFunction;
                    if (hashFunction_ != null) {
                        Node node = this;
                        return store.deleteLast(hash, key, hashFunction_, INLINED_GET_INDEX_POS_FROM_KEY_POS_NODE, INLINED_NON_NULL_KEY_NOT_YET_FOUND, node);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return deleteLastNode_AndSpecialize(store, hash, key);
            }

            /**
             * Reuses or creates the shared ToHash, sets bit 3 and then performs the deletion.
             */
            private Object deleteLastNode_AndSpecialize(CompactHashStore store, RubyHash hash, Object key) {
                int state_0 = this.state_0_;
                Node node = null;
                ToHash hashFunction__shared = this.hashFunction;
                ToHash hashFunction_;
                if (hashFunction__shared != null) {
                    hashFunction_ = hashFunction__shared;
                } else {
                    hashFunction_ = insert(ToHashNodeGen.create());
                    if (hashFunction_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashFunction == null) {
                    VarHandle.storeStoreFence();
                    this.hashFunction = hashFunction_;
                }
                node = this;
                state_0 = state_0 | 0b1000 /* add-active deleteLast(CompactHashStore, RubyHash, Object, ToHash, GetIndexPosFromKeyPosNode, InlinedLoopConditionProfile, Node) */;
                state_0_ = state_0;
                return store.deleteLast(hash, key, hashFunction_, INLINED_GET_INDEX_POS_FROM_KEY_POS_NODE, INLINED_NON_NULL_KEY_NOT_YET_FOUND, node);
            }

            @Override
            public RubyArray shift(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                int state_0 = state_0_;
                // Bit 4. shift passes the same inlined GetIndexPosFromKeyPosNode and loop profile
                // as deleteLast, so profiling gathered by one message is seen by the other.
                if ((state_0 & 0b10000) != 0 /* is-active shift(CompactHashStore, RubyHash, ToHash, GetIndexPosFromKeyPosNode, InlinedLoopConditionProfile, Node) */) {
                    ToHash hashFunction_ = this.hashFunction;
                    if (hashFunction_ != null) {
                        Node node = this;
                        return store.shift(hash, hashFunction_, INLINED_GET_INDEX_POS_FROM_KEY_POS_NODE, INLINED_NON_NULL_KEY_NOT_YET_FOUND, node);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return shiftNode_AndSpecialize(store, hash);
            }

            /**
             * Reuses or creates the shared ToHash, sets bit 4 and then shifts.
             */
            private RubyArray shiftNode_AndSpecialize(CompactHashStore store, RubyHash hash) {
                int state_0 = this.state_0_;
                Node node = null;
                ToHash hashFunction__shared = this.hashFunction;
                ToHash hashFunction_;
                if (hashFunction__shared != null) {
                    hashFunction_ = hashFunction__shared;
                } else {
                    hashFunction_ = insert(ToHashNodeGen.create());
                    if (hashFunction_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.hashFunction == null) {
                    VarHandle.storeStoreFence();
                    this.hashFunction = hashFunction_;
                }
                node = this;
                state_0 = state_0 | 0b10000 /* add-active shift(CompactHashStore, RubyHash, ToHash, GetIndexPosFromKeyPosNode, InlinedLoopConditionProfile, Node) */;
                state_0_ = state_0;
                return store.shift(hash, hashFunction_, INLINED_GET_INDEX_POS_FROM_KEY_POS_NODE, INLINED_NON_NULL_KEY_NOT_YET_FOUND, node);
            }

            @Override
            public Object eachEntry(Object receiver, RubyHash hash, HashStoreLibrary.EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                // eachEntry needs no ToHash. The cached data node is its only marker and holds its
                // key-not-null and loop profile state.
                EachEntryNode_EachEntryData eachEntryData = this.eachEntryNode__eachEntry_cache;
                if (eachEntryData != null) {
                    Node node = eachEntryData;
                    return store.eachEntry(hash, callback, state, INLINED_EACH_ENTRY_NODE__EACH_ENTRY_KEY_NOT_NULL_, INLINED_EACH_ENTRY_NODE__EACH_ENTRY_LOOP_PROFILE_, node);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return eachEntryNode_AndSpecialize(store, hash, callback, state);
            }

            /**
             * Creates and adopts the data node, publishes it after the fence and then iterates. No
             * state_0_ bit is touched.
             */
            private Object eachEntryNode_AndSpecialize(CompactHashStore store, RubyHash hash, HashStoreLibrary.EachEntryCallback callback, Object state) {
                Node node = null;
                EachEntryNode_EachEntryData eachEntryData = new EachEntryNode_EachEntryData();
                eachEntryData = insert(eachEntryData);

                node = eachEntryData;
                VarHandle.storeStoreFence();
                this.eachEntryNode__eachEntry_cache = eachEntryData;
                return store.eachEntry(hash, callback, state, INLINED_EACH_ENTRY_NODE__EACH_ENTRY_KEY_NOT_NULL_, INLINED_EACH_ENTRY_NODE__EACH_ENTRY_LOOP_PROFILE_, node);
            }

            @Override
            public Object eachEntrySafe(Object receiver, RubyHash hash, HashStoreLibrary.EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                // Keeps no cached state of its own. It hands this library instance to the store.
                HashStoreLibrary hashLib = this;
                return store.eachEntrySafe(hash, callback, state, hashLib);
            }

            @Override
            public void replace(Object receiver, RubyHash hash, RubyHash other) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                // The data node holds the inlined PropagateSharingNode and the no-replace-needed
                // profile used by the store's replace.
                ReplaceNode_ReplaceData replaceData = this.replaceNode__replace_cache;
                if (replaceData != null) {
                    Node node = replaceData;
                    store.replace(hash, other, INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_, INLINED_REPLACE_NODE__REPLACE_NO_REPLACE_NEEDED_, node);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                replaceNode_AndSpecialize(store, hash, other);
                return;
            }

            /**
             * Creates, adopts and publishes the replace data node, then performs the replacement.
             */
            private void replaceNode_AndSpecialize(CompactHashStore store, RubyHash hash, RubyHash other) {
                Node node = null;
                ReplaceNode_ReplaceData replaceData = new ReplaceNode_ReplaceData();
                replaceData = insert(replaceData);

                node = replaceData;
                VarHandle.storeStoreFence();
                this.replaceNode__replace_cache = replaceData;
                store.replace(hash, other, INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_, INLINED_REPLACE_NODE__REPLACE_NO_REPLACE_NEEDED_, node);
            }

            @Override
            public void rehash(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                CompactHashStore store = (CompactHashStore) receiver;
                // rehash receives both this library, as hashLib, and the data node, which owns the
                // slot-used profile and the loop profile.
                RehashNode_RehashData rehashData = this.rehashNode__rehash_cache;
                if (rehashData != null) {
                    HashStoreLibrary hashLib = this;
                    Node node = rehashData;
                    store.rehash(hash, INLINED_REHASH_NODE__REHASH_SLOT_USED_, INLINED_REHASH_NODE__REHASH_LOOP_PROFILE_, hashLib, node);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                rehashNode_AndSpecialize(store, hash);
                return;
            }

            /**
             * Creates, adopts and publishes the rehash data node, then rehashes with this as the
             * library.
             */
            private void rehashNode_AndSpecialize(CompactHashStore store, RubyHash hash) {
                Node node = null;
                HashStoreLibrary hashLib = null;
                RehashNode_RehashData rehashData = new RehashNode_RehashData();
                rehashData = insert(rehashData);
                hashLib = this;
                node = rehashData;
                VarHandle.storeStoreFence();
                this.rehashNode__rehash_cache = rehashData;
                store.rehash(hash, INLINED_REHASH_NODE__REHASH_SLOT_USED_, INLINED_REHASH_NODE__REHASH_LOOP_PROFILE_, hashLib, node);
            }

            @Override
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert HashStoreLibraryExports.assertAdopted(this);
                // No helpers or state: the store's verify is called directly.
                return ((CompactHashStore) receiver).verify(hash);
            }

            /**
             * Accessor for state_0_. subUpdater(5, 20) below gives the inlined
             * GetIndexPosForKeyNode bits 5..24, which lie above message bits 0..4 and below the
             * profile bits that start at 25.
             */
            private static final StateField STATE_0_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
            /**
             * Bound to state_0_ bits 5..24 and the two getIndexPosForKeyNode reference fields of
             * this class. lookupOrDefault and delete pass this instance.
             */
            private static final CompactHashStore.GetIndexPosForKeyNode INLINED_GET_INDEX_POS_FOR_KEY_NODE = CompactHashStoreFactory.GetIndexPosForKeyNodeGen.inline(InlineTarget.create(CompactHashStore.GetIndexPosForKeyNode.class, STATE_0_UPDATER.subUpdater(5, 20), ReferenceField.create(MethodHandles.lookup(), "getIndexPosForKeyNode_field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "getIndexPosForKeyNode_field2_", Node.class)));

            private static final StateField STATE_1_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");

            /**
             * subUpdater(0, 4) reserves bits 0..3 of state_1_ for this node.
             */
            private static final CompactHashStore.GetIndexPosFromKeyPosNode INLINED_GET_INDEX_POS_FROM_KEY_POS_NODE = CompactHashStoreFactory.GetIndexPosFromKeyPosNodeGen.inline(InlineTarget.create(CompactHashStore.GetIndexPosFromKeyPosNode.class, STATE_1_UPDATER.subUpdater(0, 4)));

            /**
             * A loop profile needs a long and an int of storage, supplied by the two
             * nonNullKeyNotYetFound fields.
             */
            private static final InlinedLoopConditionProfile INLINED_NON_NULL_KEY_NOT_YET_FOUND = InlinedLoopConditionProfile.inline(InlineTarget.create(InlinedLoopConditionProfile.class, LongField.create(MethodHandles.lookup(), "nonNullKeyNotYetFound_field0_"), IntField.create(MethodHandles.lookup(), "nonNullKeyNotYetFound_field1_")));

            /**
             * A separate StateField over the same state_0_ field. It is used only to bind the
             * lookupOrDefault profile.
             */
            private static final StateField STATE_0_LookupOrDefaultNode__UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * subUpdater(25, 2) takes bits 25..26 of state_0_, directly after the
             * GetIndexPosForKeyNode range that ends at 24.
             */
            private static final InlinedConditionProfile INLINED_LOOKUP_OR_DEFAULT_NODE__LOOKUP_OR_DEFAULT_KEY_NOT_FOUND_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_LookupOrDefaultNode__UPDATER.subUpdater(25, 2)));

            private static final StateField STATE_0_SetNode__UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Same field names and same bits 5..24 as the binding above, so set shares
             * GetIndexPosForKeyNode state with lookupOrDefault and delete.
             */
            private static final CompactHashStore.GetIndexPosForKeyNode INLINED_SET_GET_INDEX_POS_FOR_KEY_NODE = CompactHashStoreFactory.GetIndexPosForKeyNodeGen.inline(InlineTarget.create(CompactHashStore.GetIndexPosForKeyNode.class, STATE_0_SetNode__UPDATER.subUpdater(5, 20), ReferenceField.create(MethodHandles.lookup(), "getIndexPosForKeyNode_field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "getIndexPosForKeyNode_field2_", Node.class)));

            /**
             * The Lookup comes from SetNode_SetData.lookup_(), which gives access to that class's
             * private state fields.
             */
            private static final StateField SET_SET_NODE__SET_STATE_0_UPDATER = StateField.create(SetNode_SetData.lookup_(), "set_state_0_");

            /**
             * Key freezing uses bits 0..4 of set_state_0_ and one child reference field of the
             * data node.
             */
            private static final FreezeHashKeyIfNeededNode INLINED_SET_NODE__SET_FREEZE_KEY_ = FreezeHashKeyIfNeededNodeGen.inline(InlineTarget.create(FreezeHashKeyIfNeededNode.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(0, 5), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_freezeKey__field1_", Node.class)));

            /**
             * Sharing propagation for the key takes two ranges, bits 5..12 and 13..16, plus three
             * reference fields.
             */
            private static final PropagateSharingNode INLINED_SET_NODE__SET_PROPAGATE_SHARING_FOR_KEY_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(5, 8), SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(13, 4), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingForKey__field2_", Object.class), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingForKey__field3_", Object.class), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingForKey__field4_", Node.class)));

            /**
             * The value's propagation takes bits 17..24 and 25..28, so set_state_0_ is used up
             * through bit 28 without overlapping the key's ranges.
             */
            private static final PropagateSharingNode INLINED_SET_NODE__SET_PROPAGATE_SHARING_FOR_VAL_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(17, 8), SET_SET_NODE__SET_STATE_0_UPDATER.subUpdater(25, 4), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingForVal__field2_", Object.class), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingForVal__field3_", Object.class), ReferenceField.create(SetNode_SetData.lookup_(), "setNode__set_propagateSharingForVal__field4_", Node.class)));

            private static final StateField SET_SET_NODE__SET_STATE_1_UPDATER = StateField.create(SetNode_SetData.lookup_(), "set_state_1_");

            /**
             * SetKvAtNode gets bits 0..5 of set_state_1_.
             */
            private static final CompactHashStore.SetKvAtNode INLINED_SET_NODE__SET_SET_KV_ = CompactHashStoreFactory.SetKvAtNodeGen.inline(InlineTarget.create(CompactHashStore.SetKvAtNode.class, SET_SET_NODE__SET_STATE_1_UPDATER.subUpdater(0, 6)));

            private static final StateField STATE_0_DeleteNode__UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * subUpdater(27, 2) places the delete profile at bits 27..28, right after the
             * lookupOrDefault profile at 25..26.
             */
            private static final InlinedConditionProfile INLINED_DELETE_NODE__DELETE_KEY_NOT_FOUND_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_DeleteNode__UPDATER.subUpdater(27, 2)));

            private static final StateField EACH_ENTRY_EACH_ENTRY_NODE__EACH_ENTRY_STATE_0_UPDATER = StateField.create(EachEntryNode_EachEntryData.lookup_(), "eachEntry_state_0_");

            /**
             * The key-not-null profile uses bits 0..1 of eachEntry_state_0_ in the eachEntry data
             * node.
             */
            private static final InlinedConditionProfile INLINED_EACH_ENTRY_NODE__EACH_ENTRY_KEY_NOT_NULL_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, EACH_ENTRY_EACH_ENTRY_NODE__EACH_ENTRY_STATE_0_UPDATER.subUpdater(0, 2)));

            /**
             * Loop profile storage is the long/int pair in EachEntryNode_EachEntryData.
             */
            private static final InlinedLoopConditionProfile INLINED_EACH_ENTRY_NODE__EACH_ENTRY_LOOP_PROFILE_ = InlinedLoopConditionProfile.inline(InlineTarget.create(InlinedLoopConditionProfile.class, LongField.create(EachEntryNode_EachEntryData.lookup_(), "eachEntryNode__eachEntry_loopProfile__field0_"), IntField.create(EachEntryNode_EachEntryData.lookup_(), "eachEntryNode__eachEntry_loopProfile__field1_")));

            private static final StateField REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER = StateField.create(ReplaceNode_ReplaceData.lookup_(), "replace_state_0_");

            /**
             * Propagation for replace uses bits 0..7 and 8..11 of replace_state_0_ plus three
             * reference fields.
             */
            private static final PropagateSharingNode INLINED_REPLACE_NODE__REPLACE_PROPAGATE_SHARING_ = PropagateSharingNodeGen.inline(InlineTarget.create(PropagateSharingNode.class, REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(0, 8), REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(8, 4), ReferenceField.create(ReplaceNode_ReplaceData.lookup_(), "replaceNode__replace_propagateSharing__field2_", Object.class), ReferenceField.create(ReplaceNode_ReplaceData.lookup_(), "replaceNode__replace_propagateSharing__field3_", Object.class), ReferenceField.create(ReplaceNode_ReplaceData.lookup_(), "replaceNode__replace_propagateSharing__field4_", Node.class)));

            /**
             * Bits 12..13 follow the propagation ranges, so the two replace helpers do not
             * overlap.
             */
            private static final InlinedConditionProfile INLINED_REPLACE_NODE__REPLACE_NO_REPLACE_NEEDED_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, REPLACE_REPLACE_NODE__REPLACE_STATE_0_UPDATER.subUpdater(12, 2)));

            private static final StateField REHASH_REHASH_NODE__REHASH_STATE_0_UPDATER = StateField.create(RehashNode_RehashData.lookup_(), "rehash_state_0_");

            /**
             * Bits 0..1 of rehash_state_0_ hold the slot-used profile.
             */
            private static final InlinedConditionProfile INLINED_REHASH_NODE__REHASH_SLOT_USED_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, REHASH_REHASH_NODE__REHASH_STATE_0_UPDATER.subUpdater(0, 2)));

            /**
             * Loop profile storage is the long/int pair in RehashNode_RehashData.
             */
            private static final InlinedLoopConditionProfile INLINED_REHASH_NODE__REHASH_LOOP_PROFILE_ = InlinedLoopConditionProfile.inline(InlineTarget.create(InlinedLoopConditionProfile.class, LongField.create(RehashNode_RehashData.lookup_(), "rehashNode__rehash_loopProfile__field0_"), IntField.create(RehashNode_RehashData.lookup_(), "rehashNode__rehash_loopProfile__field1_")));

            @GeneratedBy(CompactHashStore.class)
            @DenyReplace
            private static final class SetNode_SetData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int set_state_0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int set_state_1_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node setNode__set_freezeKey__field1_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object setNode__set_propagateSharingForKey__field2_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object setNode__set_propagateSharingForKey__field3_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node setNode__set_propagateSharingForKey__field4_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object setNode__set_propagateSharingForVal__field2_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object setNode__set_propagateSharingForVal__field3_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node setNode__set_propagateSharingForVal__field4_;

                SetNode_SetData() {
                }

                /**
                 * Lets the enclosing class build field accessors for this class's private fields.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

            /**
             * Holds eachEntry's condition-profile bits and its loop-profile counters.
             */
            @GeneratedBy(CompactHashStore.class)
            @DenyReplace
            private static final class EachEntryNode_EachEntryData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int eachEntry_state_0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private long eachEntryNode__eachEntry_loopProfile__field0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int eachEntryNode__eachEntry_loopProfile__field1_;

                EachEntryNode_EachEntryData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

            /**
             * Holds the inlined sharing-propagation state and the no-replace-needed profile for
             * replace.
             */
            @GeneratedBy(CompactHashStore.class)
            @DenyReplace
            private static final class ReplaceNode_ReplaceData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int replace_state_0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object replaceNode__replace_propagateSharing__field2_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object replaceNode__replace_propagateSharing__field3_;
                @Node.Child @InlineSupport.UnsafeAccessedField private Node replaceNode__replace_propagateSharing__field4_;

                ReplaceNode_ReplaceData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }

            /**
             * Holds the slot-used profile bits and the loop-profile counters for rehash.
             */
            @GeneratedBy(CompactHashStore.class)
            @DenyReplace
            private static final class RehashNode_RehashData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int rehash_state_0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private long rehashNode__rehash_loopProfile__field0_;
                @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int rehashNode__rehash_loopProfile__field1_;

                RehashNode_RehashData() {
                }

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }
        }

        /**
         * Stateless fallback that cannot be adopted into a node tree. It passes getUncached()
         * helpers and itself as the node. All messages except lookupOrDefault run behind a
         * TruffleBoundary.
         */
        @GeneratedBy(CompactHashStore.class)
        @DenyReplace
        private static final class Uncached extends HashStoreLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Same acceptance rule and assertion as in Cached.
                assert !(receiver instanceof CompactHashStore) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof CompactHashStore;
            }

            @Override
            public Object lookupOrDefault(Object receiver, Frame frame, RubyHash hash, Object key, PEBiFunction defaultFunction) {
                // lookupOrDefault is not marked as a boundary here. It leaves compiled code
                // through transferToInterpreterAndInvalidate before doing the uncached lookup.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return store.lookupOrDefault(frame, hash, key, defaultFunction, CompactHashStoreFactory.GetIndexPosForKeyNodeGen.getUncached(), ToHash.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean set(Object receiver, RubyHash hash, Object key, Object value, boolean replace) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                // Both PropagateSharingNode arguments, for the key and for the value, receive the
                // uncached instance.
                return store.set(hash, key, value, replace, ToHash.getUncached(), CompactHashStoreFactory.GetIndexPosForKeyNodeGen.getUncached(), FreezeHashKeyIfNeededNodeGen.getUncached(), PropagateSharingNodeGen.getUncached(), PropagateSharingNodeGen.getUncached(), CompactHashStoreFactory.SetKvAtNodeGen.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object delete(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                return store.delete(hash, key, CompactHashStoreFactory.GetIndexPosForKeyNodeGen.getUncached(), ToHash.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object deleteLast(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                return store.deleteLast(hash, key, ToHash.getUncached(), CompactHashStoreFactory.GetIndexPosFromKeyPosNodeGen.getUncached(), InlinedLoopConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public RubyArray shift(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                return store.shift(hash, ToHash.getUncached(), CompactHashStoreFactory.GetIndexPosFromKeyPosNodeGen.getUncached(), InlinedLoopConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object eachEntry(Object receiver, RubyHash hash, HashStoreLibrary.EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                // Uncached profiles are passed; they record nothing.
                return store.eachEntry(hash, callback, state, InlinedConditionProfile.getUncached(), InlinedLoopConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object eachEntrySafe(Object receiver, RubyHash hash, HashStoreLibrary.EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                // As in Cached, the library passed to the store is this instance.
                return store.eachEntrySafe(hash, callback, state, this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void replace(Object receiver, RubyHash hash, RubyHash other) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                store.replace(hash, other, PropagateSharingNodeGen.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void rehash(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompactHashStore store = (CompactHashStore) receiver;
                // this is passed twice, once as the library and once as the node that would own
                // profile state.
                store.rehash(hash, InlinedConditionProfile.getUncached(), InlinedLoopConditionProfile.getUncached(), this, this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Delegates straight to the store, as in Cached.
                return ((CompactHashStore) receiver).verify(hash);
            }
        }
    }
}
