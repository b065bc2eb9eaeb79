/*
 * Implements the interop messages (display string, Java string conversion, meta object, string
 * checks) for ImmutableRubyString receivers and registers them with Truffle's library system.
 * There are two variants. The node variant keeps a bit set in state_0_ that records which
 * specializations are active, and stores their helper nodes in child data nodes. When the fast
 * path misses, it returns to the interpreter, builds and publishes those helpers, sets the bit and
 * answers the call. The uncached variant calls the same ImmutableRubyString and AsString methods
 * with uncached helpers, behind Truffle boundaries.
 */
package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleString.GetByteCodeRangeNode;
import com.oracle.truffle.api.strings.TruffleString.ToJavaStringNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.kernel.KernelNodes.ToSNode;
import org.renvitia.core.kernel.KernelNodesFactory.ToSNodeGen;
import org.renvitia.core.string.ImmutableRubyString.AsString;
import org.renvitia.core.string.StringHelperNodes.EqualNode;
import org.renvitia.language.ImmutableRubyObjectGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.library.RubyStringLibrary;

@GeneratedBy(ImmutableRubyString.class)
final class ImmutableRubyStringGen {

    static {
        // Runs once when the class loads, so that library lookups for ImmutableRubyString find
        // these exports.
        LibraryExport.register(ImmutableRubyString.class, new InteropLibraryExports());
    }

    /**
     * Holder for the nested export types only; it is never instantiated.
     */
    private ImmutableRubyStringGen() {
    }

    /**
     * Hands each receiver either a specializing node (Cached) or a shared-style uncached instance,
     * both reached through the InteropLibrary API.
     */
    @GeneratedBy(ImmutableRubyString.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ImmutableRubyString.class, false, false, 0);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Callers must already have checked the receiver type; the assertion only reports
            // misuse when assertions are enabled.
            assert receiver instanceof ImmutableRubyString;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof ImmutableRubyString;
            return new Cached(receiver);
        }

        /**
         * Specializing version whose fast paths depend on state_0_ and on the child caches below,
         * which are filled in lazily on first use.
         */
        @GeneratedBy(ImmutableRubyString.class)
        private static final class Cached extends ImmutableRubyObjectGen.InteropLibraryExports.Cached {
            /**
             * Bits 0 to 5 of state_1_ hold the state of the inlined RubyStringLibrary used when
             * comparing against cached entries.
             */
            private static final StateField STATE_1_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");
            private static final RubyStringLibrary INLINED_LIB_STRING = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_1_UPDATER.subUpdater(0, 6)));
            private static final StateField STATE_1_AsString_UPDATER = StateField.create(MethodHandles.lookup(), "state_1_");
            /**
             * The uncached asString path's inlined string library is also mapped onto bits 0 to 5
             * of state_1_.
             */
            private static final RubyStringLibrary INLINED_AS_STRING_UNCACHED_LIB_STRING = RubyStringLibrary.inline(InlineTarget.create(RubyStringLibrary.class, STATE_1_AsString_UPDATER.subUpdater(0, 6)));
            /**
             * This field lives in the uncached data node, so the binary-non-ASCII profile's two
             * state bits belong to that node rather than to this one.
             */
            private static final StateField AS_STRING_UNCACHED_AS_STRING_AS_STRING_UNCACHED_STATE_0_UPDATER = StateField.create(AsStringAsStringUncachedData.lookup_(), "asStringUncached_state_0_");
            private static final InlinedConditionProfile INLINED_AS_STRING_AS_STRING_UNCACHED_BINARY_NON_ASCII_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, AS_STRING_UNCACHED_AS_STRING_AS_STRING_UNCACHED_STATE_0_UPDATER.subUpdater(0, 2)));
            /**
             * Compare-and-set access to the head of the cached asString list, so that racing
             * specializations cannot overwrite each other's new entries unnoticed.
             */
            static final ReferenceField<AsStringAsStringCachedData> AS_STRING_AS_STRING_CACHED_CACHE_UPDATER = ReferenceField.create(MethodHandles.lookup(), "asString_asStringCached_cache", AsStringAsStringCachedData.class);

            /**
             * Bit 0b1 marks toDisplayString as set up, 0b10 asStringCached and 0b100
             * asStringUncached. Compiled code treats the field as a constant, so every write
             * follows an invalidation.
             */
            @CompilationFinal private int state_0_;
            @CompilationFinal @UnsafeAccessedField private int state_1_;
            @Child private InternalRespondToNode definedNode;
            @CompilationFinal private BranchProfile errorProfile;
            @Child private ToDisplayStringNode_ToDisplayStringData toDisplayStringNode__toDisplayString_cache;
            /**
             * Head of a singly linked list of per-string entries, newest first. It is written
             * through the updater above and cleared once the uncached path takes over.
             */
            @Child @UnsafeAccessedField private AsStringAsStringCachedData asString_asStringCached_cache;
            @Child private AsStringAsStringUncachedData asString_asStringUncached_cache;

            protected Cached(Object receiver) {
                super(receiver);
            }

            /**
             * Fast path that uses the stored dispatch and to_s helpers once bit 0b1 is set. Any
             * other state deoptimizes and goes through the setup below.
             */
            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyString rubyString = (ImmutableRubyString) receiver;
                int state_0 = state_0_;
                if ((state_0 & 0b1) != 0) /* is-active toDisplayString(ImmutableRubyString, boolean, DispatchNode, ToSNode) */ {
                    ToDisplayStringNode_ToDisplayStringData s0_ = toDisplayStringNode__toDisplayString_cache;
                    if (s0_ != null) {
                        return rubyString.toDisplayString(allowSideEffects, s0_.dispatchNode_, s0_.kernelToSNode_);
                    }
                }
                // The state is about to change, so compiled code that assumed the old state must
                // be discarded first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return toDisplayStringNode_AndSpecialize(rubyString, allowSideEffects);
            }

            /**
             * The order matters: build the data node, insert its children so they are adopted,
             * fence, publish the node, then set the bit. A reader that sees the node therefore
             * sees complete children.
             */
            private Object toDisplayStringNode_AndSpecialize(ImmutableRubyString rubyString, boolean allowSideEffects) {
                int state_0 = state_0_;
                ToDisplayStringNode_ToDisplayStringData s0_ = insert(new ToDisplayStringNode_ToDisplayStringData());
                DispatchNode dispatchNode__ = s0_.insert(DispatchNode.create());
                // Fails with a NullPointerException if the factory ever returns null, rather than
                // storing a null child.
                Objects.requireNonNull(dispatchNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                s0_.dispatchNode_ = dispatchNode__;
                KernelNodes.ToSNode kernelToSNode__ = s0_.insert(ToSNode.create());
                Objects.requireNonNull(kernelToSNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                s0_.kernelToSNode_ = kernelToSNode__;
                // Makes the stores into s0_ visible before the reference that the fast path reads
                // without locking.
                VarHandle.storeStoreFence();
                toDisplayStringNode__toDisplayString_cache = s0_;
                state_0 = state_0 | 0b1 /* add-active toDisplayString(ImmutableRubyString, boolean, DispatchNode, ToSNode) */;
                state_0_ = state_0;
                return rubyString.toDisplayString(allowSideEffects, dispatchNode__, kernelToSNode__);
            }

            /**
             * Walks the cached list and returns the stored Java string of the first entry whose
             * string and encoding equal the receiver's. Otherwise it uses the uncached conversion
             * if that is active. The loop can be unrolled because the list is bounded by
             * AsString.getLimit() and does not change in compiled code.
             */
            @Override
            @ExplodeLoop
            public String asString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyString rubyString = (ImmutableRubyString) receiver;
                int state_0 = state_0_;
                if ((state_0 & 0b110) != 0 /* is-active asStringCached || asStringUncached */) {
                    if ((state_0 & 0b10) != 0 /* is-active asStringCached */) {
                        for (AsStringAsStringCachedData s0_ = asString_asStringCached_cache; s0_ != null; s0_ = s0_.next_) {
                            Node node__ = (this);
                            // An entry matches only when both the TruffleString content and the
                            // Ruby encoding are equal, so the same bytes in another encoding miss.
                            if (s0_.equalNode_.execute(rubyString.tstring, INLINED_LIB_STRING.getEncoding(node__, rubyString), s0_.cachedTString_, s0_.cachedEncoding_)) {
                                return AsString.asStringCached(rubyString, node__, INLINED_LIB_STRING, s0_.cachedTString_, s0_.cachedEncoding_, s0_.javaString_, s0_.equalNode_);
                            }
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-active asStringUncached */) {
                        AsStringAsStringUncachedData s1_ = asString_asStringUncached_cache;
                        if (s1_ != null) {
                            // The data node is passed as the owner node because the inlined
                            // profile's state field is stored inside it.
                            Node node__1 = (s1_);
                            return AsString.asStringUncached(rubyString, INLINED_AS_STRING_UNCACHED_LIB_STRING, s1_.codeRangeNode_, s1_.toJavaStringNode_, INLINED_AS_STRING_AS_STRING_UNCACHED_BINARY_NON_ASCII_PROFILE_, node__1);
                        }
                    }
                }
                // No active specialization matched this receiver, so compiled code is invalidated
                // and the slow path picks or adds one.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return asStringAndSpecialize(rubyString);
            }

            /**
             * Records the active asString bits and the list length before specializing, so the
             * finally block can tell whether this call made the node more polymorphic.
             */
            private String asStringAndSpecialize(ImmutableRubyString rubyString) {
                int state_0 = state_0_;
                int oldState_0 = state_0 & 0b110;
                int oldCacheCount = asString_countCaches();
                try {
                    Node node__ = null;
                    // New cached entries are only added while the uncached path is inactive. After
                    // the switch, the list stays empty for good.
                    if ((state_0 & 0b100) == 0 /* asStringUncached not active */) {
                        // Repeats the scan whenever the compare-and-set below loses a race with
                        // another thread.
                        while (true) {
                            int count0_ = 0;
                            // Volatile read, so the scan starts from the latest head that another
                            // thread may have just published.
                            AsStringAsStringCachedData s0_ = AS_STRING_AS_STRING_CACHED_CACHE_UPDATER.getVolatile(this);
                            AsStringAsStringCachedData s0_original = s0_;
                            for (; s0_ != null; s0_ = s0_.next_) {
                                node__ = (this);
                                if (s0_.equalNode_.execute(rubyString.tstring, INLINED_LIB_STRING.getEncoding(node__, rubyString), s0_.cachedTString_, s0_.cachedEncoding_)) {
                                    // Leaves s0_ pointing at the matching entry.
                                    break;
                                }
                                // After a full scan without a match, count0_ equals the list
                                // length.
                                count0_++;
                            }
                            // No entry matched, so a candidate is built from the receiver's own
                            // string and encoding.
                            if (s0_ == null) {
                                node__ = (this);
                                TruffleString cachedTString__ = rubyString.asTruffleStringUncached();
                                RubyEncoding cachedEncoding__ = rubyString.getEncodingUncached();
                                EqualNode equalNode__ = insert(StringHelperNodesFactory.EqualNodeGen.create());
                                // The entry is added only if the equality check passes and the
                                // list is below the limit. For example, with a limit of 3 and 3
                                // entries, count0_ is 3 and the check fails, so s0_ stays null and
                                // the code falls to the uncached path.
                                if (equalNode__.execute(rubyString.tstring, INLINED_LIB_STRING.getEncoding(node__, rubyString), cachedTString__, cachedEncoding__) && (count0_ < (AsString.getLimit()))) {
                                    // The new entry becomes the head and links to the head that
                                    // was scanned.
                                    s0_ = insert(new AsStringAsStringCachedData(s0_original));
                                    s0_.cachedTString_ = cachedTString__;
                                    s0_.cachedEncoding_ = cachedEncoding__;
                                    s0_.javaString_ = rubyString.getJavaString();
                                    Objects.requireNonNull(s0_.insert(equalNode__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    s0_.equalNode_ = equalNode__;
                                    // The compare-and-set fails if the head changed since it was
                                    // read. The built entry is then dropped and the list is
                                    // rescanned, which may now contain a matching entry.
                                    if (!AS_STRING_AS_STRING_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                        continue;
                                    }
                                    state_0 = state_0 | 0b10 /* add-active asStringCached */;
                                    state_0_ = state_0;
                                }
                            }
                            // Here s0_ is either the matched entry or the newly published one.
                            if (s0_ != null) {
                                return AsString.asStringCached(rubyString, node__, INLINED_LIB_STRING, s0_.cachedTString_, s0_.cachedEncoding_, s0_.javaString_, s0_.equalNode_);
                            }
                            // Reached when the list is full or the candidate was rejected, so
                            // control moves to the uncached specialization.
                            break;
                        }
                    }
                    Node node__1 = null;
                    // Sets up the general conversion once: helper nodes for the code range and the
                    // Java string, adopted under their own data node.
                    AsStringAsStringUncachedData s1_ = this.insert(new AsStringAsStringUncachedData());
                    GetByteCodeRangeNode codeRangeNode__ = s1_.insert(GetByteCodeRangeNode.create());
                    Objects.requireNonNull(codeRangeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.codeRangeNode_ = codeRangeNode__;
                    ToJavaStringNode toJavaStringNode__ = s1_.insert(ToJavaStringNode.create());
                    Objects.requireNonNull(toJavaStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.toJavaStringNode_ = toJavaStringNode__;
                    node__1 = (s1_);
                    // Publishes the fully built data node only after its children are stored, as
                    // in toDisplayString.
                    VarHandle.storeStoreFence();
                    asString_asStringUncached_cache = s1_;
                    // Discards the cached list. The mask 0xfffffffd clears bit 0b10, so later
                    // calls go straight to the uncached path.
                    asString_asStringCached_cache = null;
                    state_0 = (state_0 & 0xfffffffd) | 0b100 /* remove-active asStringCached, add-active asStringUncached */;
                    state_0_ = state_0;
                    return AsString.asStringUncached(rubyString, INLINED_AS_STRING_UNCACHED_LIB_STRING, codeRangeNode__, toJavaStringNode__, INLINED_AS_STRING_AS_STRING_UNCACHED_BINARY_NON_ASCII_PROFILE_, node__1);
                } finally {
                    if (oldState_0 != 0) {
                        asString_checkForPolymorphicSpecialize(oldState_0, oldCacheCount);
                    }
                }
            }

            /**
             * Reports polymorphism when the set of active asString specializations changed or the
             * list grew. For example, old bits 0b10 with 1 entry and new bits 0b10 with 2 entries
             * gives a report. Switching from 0b10 to 0b100 also gives one.
             */
            private void asString_checkForPolymorphicSpecialize(int oldState_0, int oldCacheCount) {
                int state_0 = state_0_;
                int newState_0 = state_0 & 0b110;
                if ((oldState_0 ^ newState_0) != 0 || oldCacheCount < asString_countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Returns 0 once the uncached path is active, because the list head has then been set
             * to null.
             */
            private int asString_countCaches() {
                int cacheCount = 0;
                for (AsStringAsStringCachedData s0_ = asString_asStringCached_cache; s0_ != null; s0_ = s0_.next_) {
                    cacheCount++;
                }
                return cacheCount;
            }

            @Override
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((ImmutableRubyString) receiver).hasMetaObject();
            }

            @Override
            public Object getMetaObject(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ImmutableRubyString rubyString = (ImmutableRubyString) receiver;
                // This library node is passed as the node context for the meta-object lookup.
                InteropLibrary node__ = (this);
                return rubyString.getMetaObject(node__);
            }

            @Override
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((ImmutableRubyString) receiver).isString();
            }

            @Override
            public TruffleString asTruffleString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((ImmutableRubyString) receiver).asTruffleString();
            }

            /**
             * Holds the dispatch and to_s helper nodes for toDisplayString. Replacement is denied
             * so they stay attached to this data node.
             */
            @GeneratedBy(ImmutableRubyString.class)
            @DenyReplace
            private static final class ToDisplayStringNode_ToDisplayStringData extends Node implements DSLSupport.SpecializationDataNode {

                @Child DispatchNode dispatchNode_;
                @Child ToSNode kernelToSNode_;

                ToDisplayStringNode_ToDisplayStringData() {
                }
            }

            @GeneratedBy(ImmutableRubyString.class)
            @DenyReplace
            private static final class AsStringAsStringCachedData extends Node implements DSLSupport.SpecializationDataNode {

                /**
                 * Link to the older entry. The list is only ever extended at its head.
                 */
                @Child AsStringAsStringCachedData next_;
                @CompilationFinal TruffleString cachedTString_;
                @CompilationFinal RubyEncoding cachedEncoding_;
                /**
                 * Java string computed once when the entry is created and returned for every later
                 * matching receiver.
                 */
                @CompilationFinal String javaString_;
                @Child EqualNode equalNode_;

                AsStringAsStringCachedData(AsStringAsStringCachedData next_) {
                    this.next_ = next_;
                }
            }

            @GeneratedBy(ImmutableRubyString.class)
            @DenyReplace
            private static final class AsStringAsStringUncachedData extends Node implements DSLSupport.SpecializationDataNode {

                @CompilationFinal @UnsafeAccessedField private int asStringUncached_state_0_;
                @Child GetByteCodeRangeNode codeRangeNode_;
                @Child ToJavaStringNode toJavaStringNode_;

                AsStringAsStringUncachedData() {
                }

                /**
                 * Gives the StateField for asStringUncached_state_0_ access to this class's
                 * private field.
                 */
                private static Lookup lookup_() {
                    return MethodHandles.lookup();
                }
            }
        }

        /**
         * Variant used without a node tree. Each message sits behind a boundary and passes
         * uncached helpers, so it keeps no per-call-site state.
         */
        @GeneratedBy(ImmutableRubyString.class)
        @DenyReplace
        private static final class Uncached extends ImmutableRubyObjectGen.InteropLibraryExports.Uncached {

            protected Uncached(Object receiver) {
                super(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Overridden only to put a boundary around the inherited check.
                return super.accepts(receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyString rubyString = (ImmutableRubyString) receiver;
                // Uses the uncached dispatch and to_s nodes, so display-string conversion works
                // without any adopted children.
                return rubyString.toDisplayString(allowSideEffects, DispatchNode.getUncached(), ToSNodeGen.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public String asString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyString rubyString = (ImmutableRubyString) receiver;
                // Always takes the general conversion with uncached helpers and an uncached
                // profile, and passes this instance as the node context.
                return AsString.asStringUncached(rubyString, RubyStringLibrary.getUncached(), GetByteCodeRangeNode.getUncached(), ToJavaStringNode.getUncached(), InlinedConditionProfile.getUncached(), this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyString) receiver).hasMetaObject();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object getMetaObject(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ImmutableRubyString rubyString = (ImmutableRubyString) receiver;
                // Passes this instance as the node context, as the cached variant does with its
                // own node.
                return rubyString.getMetaObject(this);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyString) receiver).isString();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public TruffleString asTruffleString(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ImmutableRubyString) receiver).asTruffleString();
            }
        }
    }
}
