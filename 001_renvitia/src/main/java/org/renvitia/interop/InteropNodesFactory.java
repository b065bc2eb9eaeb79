package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.NodeLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;

@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once when the class loads and shared by every node below; cached libraries are
     * created from it and uncached ones looked up from it.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);
    private static final LibraryFactory<NodeLibrary> NODE_LIBRARY_ = LibraryFactory.resolve(NodeLibrary.class);

    /**
     * Every entry is the shared singleton of its factory, so calling this repeatedly builds a new
     * list but no new factories.
     */
    public static List<NodeFactory<? extends RubyNode>> getFactories() {
        return Arrays.asList(ImportFileNodeFactory.getInstance(),
                IsExecutableNodeFactory.getInstance(), ExecuteNodeFactory.getInstance(),
                ExecuteWithoutConversionNodeFactory.getInstance(), InvokeNodeFactory.getInstance(),
                InstantiableNodeFactory.getInstance(), NewNodeFactory.getInstance(),
                HasArrayElementsNodeFactory.getInstance(), ArraySizeNodeFactory.getInstance(),
                IsStringNodeFactory.getInstance(), AsStringNodeFactory.getInstance(),
                AsStringWithoutConversionNodeFactory.getInstance(), ToDisplayStringNodeFactory.getInstance(),
                GetLanguageNodeFactory.getInstance(), IsBooleanNodeFactory.getInstance(),
                AsBooleanNodeFactory.getInstance(), IsNumberNodeFactory.getInstance(),
                FitsInIntNodeFactory.getInstance(), FitsInLongNodeFactory.getInstance(),
                FitsInDoubleNodeFactory.getInstance(), AsIntNodeFactory.getInstance(), AsLongNodeFactory.getInstance(),
                AsDoubleNodeFactory.getInstance(), NullNodeFactory.getInstance(), PointerNodeFactory.getInstance(),
                AsPointerNodeFactory.getInstance(), ToNativeNodeFactory.getInstance(),
                ReadMemberNodeFactory.getInstance(), ReadArrayElementNodeFactory.getInstance(),
                RemoveArrayElementNodeFactory.getInstance(), ReadArrayElementWithoutConversionNodeFactory.getInstance(),
                ReadMemberWithoutConversionNodeFactory.getInstance(), WriteMemberNodeFactory.getInstance(),
                WriteArrayElementNodeFactory.getInstance(), RemoveMemberNodeFactory.getInstance(),
                HasMembersNodeFactory.getInstance(), GetMembersNodeFactory.getInstance(),
                IsMemberReadableNodeFactory.getInstance(), IsMemberModifiableNodeFactory.getInstance(),
                IsMemberInsertableNodeFactory.getInstance(), IsMemberRemovableNodeFactory.getInstance(),
                IsMemberInvocableNodeFactory.getInstance(), IsMemberInternalNodeFactory.getInstance(),
                IsMemberWritableNodeFactory.getInstance(), IsMemberExistingNodeFactory.getInstance(),
                HasMemberReadSideEffectsNodeFactory.getInstance(), HasMemberWriteSideEffectsNodeFactory.getInstance(),
                IsArrayElementReadableNodeFactory.getInstance(), IsArrayElementModifiableNodeFactory.getInstance(),
                IsArrayElementInsertableNodeFactory.getInstance(), IsArrayElementRemovableNodeFactory.getInstance(),
                IsArrayElementWritableNodeFactory.getInstance(), IsArrayElementExistingNodeFactory.getInstance(),
                ExportWithoutConversionNodeFactory.getInstance(), ImportWithoutConversionNodeFactory.getInstance(),
                MimeTypeSupportedNodeFactory.getInstance(), LanguagesNodeFactory.getInstance(),
                HasOtherLanguagesNodeFactory.getInstance(), EvalNodeFactory.getInstance(),
                InteropEvalNFINodeFactory.getInstance(), DispatchMissingNodeFactory.getInstance(),
                InteropIsJavaStringNodeFactory.getInstance(), InteropJavaInstanceOfNodeFactory.getInstance(),
                InteropToJavaStringNodeFactory.getInstance(), InteropFromJavaStringNodeFactory.getInstance(),
                InteropToJavaArrayNodeFactory.getInstance(), InteropToJavaListNodeFactory.getInstance(),
                DeproxyNodeFactory.getInstance(), InteropIsForeignNodeFactory.getInstance(),
                InteropIsJavaNodeFactory.getInstance(), InteropIsJavaClassNodeFactory.getInstance(),
                InteropIsJavaMapNodeFactory.getInstance(), InteropMetaObjectNodeFactory.getInstance(),
                GetMetaQualifiedNameNodeFactory.getInstance(), JavaTypeNodeFactory.getInstance(),
                ProxyForeignObjectNodeFactory.getInstance(), ToStringNodeFactory.getInstance(),
                InteropIdentityHashCodeNodeFactory.getInstance(),
                IsPolyglotBindingsAccessAllowedNodeFactory.getInstance(), GetCurrentScopeNodeFactory.getInstance(),
                GetTopScopeNodeFactory.getInstance(), GetScopeParentNodeFactory.getInstance());
    }

    @GeneratedBy(InteropNodes.ImportFileNode.class)
    public static final class ImportFileNodeFactory implements NodeFactory<InteropNodes.ImportFileNode> {

        private static final ImportFileNodeFactory IMPORT_FILE_NODE_FACTORY_INSTANCE = new ImportFileNodeFactory();

        private ImportFileNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ImportFileNode> getNodeClass() {
            return InteropNodes.ImportFileNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ImportFileNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode array; any other count or
            // type raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.ImportFileNode> getInstance() {
            return IMPORT_FILE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ImportFileNode create(RubyNode[] arguments) {
            return new ImportFileNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.ImportFileNode.class)
        public static final class ImportFileNodeGen extends InteropNodes.ImportFileNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0 set means importFile(RubyString) has been reached at least once; there is no
             * other specialization.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ImportFileNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child; a null or empty array leaves the child
                // unset.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active importFile(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return importFile(arguments0Value__);
                }
                // Any value that is not a RubyString, or the very first call, deoptimizes and goes
                // through specialization again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state_ = state = state | 0b1 /* add-active importFile(RubyString) */;
                    return importFile(arguments0Value_);
                }
                // Only RubyString is handled, so any other value ends here rather than in a
                // fallback.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.IsExecutableNode.class)
    public static final class IsExecutableNodeFactory implements NodeFactory<InteropNodes.IsExecutableNode> {

        private static final IsExecutableNodeFactory IS_EXECUTABLE_NODE_FACTORY_INSTANCE = new IsExecutableNodeFactory();

        private IsExecutableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsExecutableNode> getNodeClass() {
            return InteropNodes.IsExecutableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsExecutableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsExecutableNode> getInstance() {
            return IS_EXECUTABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsExecutableNode create(RubyNode[] arguments) {
            return new IsExecutableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsExecutableNode.class)
        public static final class IsExecutableNodeGen extends InteropNodes.IsExecutableNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0 marks the cached library list as active and bit 1 the uncached path. The field
             * is volatile because execute reads it without the lock, while specialization writes
             * it under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set: the cached isExecutable(Object, InteropLibrary) specialization was replaced
             * by the uncached one and is not created again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a linked list of cached libraries, newest first, capped by getCacheLimit().
             */
            @Node.Child private IsExecutable0Data isExecutable0_cache;

            private IsExecutableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active isExecutable(Object, InteropLibrary) */) {
                        // The loop is unrolled in compiled code, which stays bounded because the
                        // list never grows past the cache limit.
                        for (IsExecutable0Data s1_ = isExecutable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isExecutable(arguments0Value_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isExecutable(Object, InteropLibrary) */) {
                        // The uncached lookup runs behind a boundary, so only a call to it appears
                        // in compiled code.
                        return isExecutable1Boundary(state, arguments0Value_);
                    }
                }
                // A value that no cached library accepts, with no uncached path active,
                // deoptimizes and respecializes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isExecutable1Boundary(int state, Object arguments0Value_) {
                // This node is set as the encapsulating node while the uncached library runs and
                // is restored in finally, even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isExecutable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isExecutable(arguments0Value_, isExecutable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude isExecutable(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        IsExecutable0Data s1_ = this.isExecutable0_cache;
                        if ((state & 0b1) != 0 /* is-active isExecutable(Object, InteropLibrary) */) {
                            // The list is searched only while bit 0 is active. count1_ ends as the
                            // number of entries that rejected the value.
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // With a limit of 3, three rejecting entries give count1_ == 3, so no
                            // entry is added and the code falls through to the uncached path.
                            if (count1_ < getCacheLimit()) {
                                // The new entry is prepended, with the old head as its next_, and
                                // is adopted into the tree before it is published.
                                s1_ = super.insert(new IsExecutable0Data(isExecutable0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                isExecutable0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active isExecutable(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the library call, and hasLock is cleared
                            // so the outer finally does not unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return isExecutable(arguments0Value, s1_.receivers_);
                        }
                    }
                    InteropLibrary isExecutable1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // The uncached library is obtained before any field changes, so a throw
                        // here leaves the state and the cache untouched.
                        isExecutable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The order matters. The cached variant is excluded and its list dropped
                        // first, then bit 0 is cleared and bit 1 set, so the list is never rebuilt
                        // once the uncached path is in use.
                        exclude_ = exclude = exclude | 0b1 /* add-exclude isExecutable(Object, InteropLibrary) */;
                        isExecutable0_cache = null;
                        // 0xfffffffe clears only bit 0, for example 0b11 becomes 0b10.
                        state = state & 0xfffffffe /* remove-active isExecutable(Object, InteropLibrary) */;
                        state_ = state = state | 0b10 /* add-active isExecutable(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isExecutable(arguments0Value, isExecutable1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // This is true when exactly one bit is set. For example, 0b10 & 0b01 == 0, but
                    // 0b11 & 0b10 != 0. A single active bit counts as monomorphic only if the list
                    // holds at most one entry; with bit 1 alone, the list is null.
                    if ((state & (state - 1)) == 0) {
                        IsExecutable0Data s1_ = this.isExecutable0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsExecutableNode.class)
            private static final class IsExecutable0Data extends Node {

                /**
                 * next_ is a child, so each entry, and the library it holds, stays adopted into
                 * this node's tree.
                 */
                @Node.Child IsExecutable0Data next_;
                @Node.Child InteropLibrary receivers_;

                IsExecutable0Data(IsExecutable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps the entries from adding to the cost reported by the owning node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes insert so the owning node can adopt a library as a child of this
                    // entry rather than of itself.
                    return super.insert(node);
                }
            }
        }
    }

}
