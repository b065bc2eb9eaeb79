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
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node.Child;
import org.renvitia.interop.InteropNodes.FitsInIntNode;
import org.renvitia.interop.InteropNodes.FitsInLongNode;
import org.renvitia.interop.InteropNodes.IsNumberNode;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.interop.InteropNodes.ReadMemberWithoutConversionNode;
import org.renvitia.language.NotProvided;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.interop.InteropNodes.DispatchMissingNode;
import org.renvitia.interop.InteropNodes.EvalNode;
import org.renvitia.interop.InteropNodes.HasOtherLanguagesNode;
import org.renvitia.interop.InteropNodes.InteropEvalNFINode;
import org.renvitia.interop.InteropNodes.InteropIsJavaStringNode;
import org.renvitia.interop.InteropNodes.LanguagesNode;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.symbol.RubySymbol;
import com.oracle.truffle.api.TruffleLanguage;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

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

    @GeneratedBy(InteropNodes.ExecuteNode.class)
    public static final class ExecuteNodeFactory implements NodeFactory<InteropNodes.ExecuteNode> {

        private static final ExecuteNodeFactory EXECUTE_NODE_FACTORY_INSTANCE = new ExecuteNodeFactory();

        private ExecuteNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ExecuteNode> getNodeClass() {
            return InteropNodes.ExecuteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are evaluated: the receiver and the argument array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape takes one RubyNode[] holding both children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ExecuteNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.ExecuteNode getUncachedInstance() {
            return ExecuteNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.ExecuteNode> getInstance() {
            return EXECUTE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ExecuteNode create(RubyNode[] arguments) {
            return new ExecuteNodeGen(arguments);
        }

        public static InteropNodes.ExecuteNode getUncached() {
            return ExecuteNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.ExecuteNode.class)
        public static final class ExecuteNodeGen extends InteropNodes.ExecuteNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * The state and exclude words are read as constants in compiled code. They are written
             * only while holding the lock in executeAndSpecialize. Bit 0b1 marks the per-receiver
             * cached chain and bit 0b10 marks the uncached-library variant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private ExecuteForeignCached0Data executeForeignCached0_cache;
            @Child private ExecuteForeignCached1Data executeForeignCached1_cache;

            private ExecuteNodeGen(RubyNode[] arguments) {
                // Children are taken by position. A null array, or one with fewer than two
                // elements, leaves the missing child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);
                // The array check on the second argument applies only once something is active.
                // With state 0, or with a value that is not an Object[], control falls through to
                // executeAndSpecialize, which throws UnsupportedSpecializationException for a
                // non-array.
                if (state != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */ && arguments1Value instanceof Object[]) {
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    if ((state & 0b1) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return executeForeignCached(arguments0Value, arguments1Value_, s1_.rubyToForeignArgumentsNode_, s1_.receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached1Data s2_ = executeForeignCached1_cache;
                        if (s2_ != null) {
                            return executeForeignCached1Boundary0(state, s2_, arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Leaving the fast path changes state that compiled code treated as constant, so
                // the compiled code is invalidated before specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object executeForeignCached1Boundary0(int state, ExecuteForeignCached1Data s2_, Object arguments0Value_, Object[] arguments1Value__) {
                // The encapsulating node is set to this node while the uncached library runs, so
                // it reports this node as the current location. It is restored in finally even
                // when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return executeForeignCached(arguments0Value_, arguments1Value__, s2_.rubyToForeignArgumentsNode_, receivers__, s2_.foreignToRubyNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            /**
             * Same dispatch as execute(VirtualFrame), but for callers that already hold evaluated
             * arguments. The second argument is statically an Object[], so no type check is needed
             * here.
             */
            @Override
            @ExplodeLoop
            Object execute(Object arguments0Value, Object[] arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                    if ((state & 0b1) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return executeForeignCached(arguments0Value, arguments1Value, s1_.rubyToForeignArgumentsNode_, s1_.receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ExecuteForeignCached1Data s2_ = executeForeignCached1_cache;
                        {
                            if (s2_ != null) {
                                return executeForeignCached1Boundary(state, s2_, arguments0Value, arguments1Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object executeForeignCached1Boundary(int state, ExecuteForeignCached1Data s2_, Object arguments0Value, Object[] arguments1Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return executeForeignCached(arguments0Value, arguments1Value, s2_.rubyToForeignArgumentsNode_, receivers__, s2_.foreignToRubyNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock, so two threads cannot add to the chain or change the state
             * at the same time. The lock is released before executeForeignCached runs, so the
             * foreign call never runs while holding it. hasLock stops the finally block from
             * unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (!(arguments1Value instanceof Object[])) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    // The per-receiver variant is tried only while its exclude bit is still clear.
                    if ((exclude == 0)) {
                        int count1_ = 0;
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        // When bit 0 is not active the chain is not scanned, so count1_ stays 0
                        // and the first entry can always be added.
                        if ((state & 0b1) != 0 /* is-active */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // No cached entry accepts this receiver. An entry is added only while
                        // fewer than getCacheLimit() entries were scanned. For example, with a
                        // limit of 3 and three entries that all reject the receiver, the code
                        // falls through to the uncached-library variant.
                        if (s1_ == null) {
                            if (count1_ < (InteropNodes.ExecuteNode.getCacheLimit())) {
                                // The constructor takes the current head as next_, so each new
                                // entry is put at the front of the chain and is checked first on
                                // later calls.
                                s1_ = (ExecuteForeignCached0Data) super.insert(new ExecuteForeignCached0Data(executeForeignCached0_cache));
                                s1_.rubyToForeignArgumentsNode_ = s1_.insertAccessor(RubyToForeignArgumentsNode.create());
                                // The library is created for this particular receiver. Its
                                // accepts() check on later calls decides whether this entry can be
                                // reused.
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                s1_.foreignToRubyNode_ = s1_.insertAccessor(ForeignToRubyNode.create());
                                s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                executeForeignCached0_cache = s1_;
                                state = state | 0b1 /* add-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        // Either an existing entry accepted the receiver or a new entry was just
                        // added. In both cases the call runs with the lock released.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return executeForeignCached(arguments0Value, arguments1Value_, s1_.rubyToForeignArgumentsNode_, s1_.receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            ExecuteForeignCached1Data s2_ = (ExecuteForeignCached1Data) super.insert(new ExecuteForeignCached1Data());
                            s2_.rubyToForeignArgumentsNode_ = s2_.insertAccessor(RubyToForeignArgumentsNode.create());
                            // The library is fetched per receiver through getUncached instead of
                            // being stored. This is why the fast paths reach this variant only
                            // through a TruffleBoundary method.
                            receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                            s2_.foreignToRubyNode_ = s2_.insertAccessor(ForeignToRubyNode.create());
                            s2_.translateInteropException_ = s2_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            executeForeignCached1_cache = s2_;
                            // Setting this exclude bit means the per-receiver variant can never be
                            // chosen again. Exclusion happens once and is not undone.
                            exclude = exclude | 0b1 /* add-excluded executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                            exclude_ = exclude;
                            // The chain is dropped and bit 0 is cleared, so later calls skip
                            // straight to the single uncached-library entry. Because of this,
                            // state never keeps both bits after this point.
                            executeForeignCached0_cache = null;
                            // 0xfffffffe clears only bit 0, the per-receiver variant, and keeps
                            // every other bit.
                            state = state & 0xfffffffe /* remove-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                            state = state | 0b10 /* add-active executeForeignCached(Object, Object[], RubyToForeignArgumentsNode, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return executeForeignCached(arguments0Value, arguments1Value_, s2_.rubyToForeignArgumentsNode_, receivers__, s2_.foreignToRubyNode_, s2_.translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when exactly one state bit is set, since subtracting one clears
                    // the lowest set bit. For example, 0b10 & 0b01 is 0, while 0b11 & 0b10 is not.
                    // A single active variant counts as monomorphic only if the receiver chain
                    // holds at most one entry.
                    if ((state & state - 1) == 0) {
                        ExecuteForeignCached0Data s1_ = executeForeignCached0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.ExecuteNode.class)
            private static final class ExecuteForeignCached0Data extends Node {

                @Child ExecuteForeignCached0Data next_;
                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child InteropLibrary receivers_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ExecuteForeignCached0Data(ExecuteForeignCached0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
            @GeneratedBy(InteropNodes.ExecuteNode.class)
            private static final class ExecuteForeignCached1Data extends Node {

                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ExecuteForeignCached1Data() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }

            }
            @GeneratedBy(InteropNodes.ExecuteNode.class)
            private static final class Uncached extends InteropNodes.ExecuteNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object arguments0Value, Object[] arguments1Value) {
                    return executeForeignCached(arguments0Value, arguments1Value, RubyToForeignArgumentsNodeGen.getUncached(), (INTEROP_LIBRARY_.getUncached(arguments0Value)), ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // This instance has no children to evaluate, so only the argument-taking
                    // execute can be used.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    // Every receiver goes through uncached libraries, so this instance reports
                    // itself as megamorphic.
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.ExecuteWithoutConversionNode.class)
    public static final class ExecuteWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ExecuteWithoutConversionNode> {

        private static final ExecuteWithoutConversionNodeFactory EXECUTE_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ExecuteWithoutConversionNodeFactory();

        @GeneratedBy(InteropNodes.ExecuteWithoutConversionNode.class)
        public static final class ExecuteWithoutConversionNodeGen extends InteropNodes.ExecuteWithoutConversionNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private ExecuteWithoutConversionForeignCached0Data executeWithoutConversionForeignCached0_cache;
            @Node.Child private TranslateInteropExceptionNode executeWithoutConversionForeignCached1_translateInteropException_;

            @SuppressWarnings("unused")
            private ExecuteWithoutConversionNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The fast path reads only the volatile state and never locks. A zero state or a
                // non-array second argument falls through to specialization.
                if (state != 0 /* is-state_0(executeWithoutConversionForeignCached) */ && arguments1Value_ instanceof Object[]) {
                    Object[] arguments1Value__ = (Object[]) arguments1Value_;
                    if ((state & 0b1) != 0 /* is-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                        ExecuteWithoutConversionForeignCached0Data s1_ = executeWithoutConversionForeignCached0_cache;
                        while (s1_ != null) {
                            // Each cached entry holds a library created for one receiver shape.
                            // The first entry whose library accepts the receiver is used; the list
                            // is walked in order.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return executeWithoutConversionForeignCached(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                        // Bit 0b10 marks the uncached mode. Once it is set, every receiver goes
                        // through a library looked up per call, behind a boundary.
                        return executeWithoutConversionForeignCached1Boundary(state, arguments0Value_, arguments1Value__);
                    }
                }
                // Specializing changes the state that compiled code folded as constant, so that
                // code must be invalidated before continuing in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object executeWithoutConversionForeignCached1Boundary(int state, Object arguments0Value_, Object[] arguments1Value__) {
                // The uncached library has no parent node, so this node is set as the
                // encapsulating node for the call. The finally block restores the previous node
                // even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary executeWithoutConversionForeignCached1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return executeWithoutConversionForeignCached(arguments0Value_, arguments1Value__, executeWithoutConversionForeignCached1_receivers__, executeWithoutConversionForeignCached1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }

            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes cache and state updates between threads. Readers on the fast
                // path see them through the volatile state.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // No specialization accepts a second argument that is not an Object[], so this
                    // always throws.
                    if (!(arguments1Value instanceof Object[])) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    Object[] arguments1Value_ = (Object[]) arguments1Value;
                    // Once the exclude bit is set, the cached specialization is never tried again,
                    // even if the cache would have room.
                    if ((exclude & 0b1) == 0 /* is-not-exclude executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                        int count1_ = 0;
                        ExecuteWithoutConversionForeignCached0Data s1_ = executeWithoutConversionForeignCached0_cache;
                        if ((state & 0b1) != 0 /* is-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The count is the number of entries that rejected the receiver. With
                            // a limit of 3 and three rejecting entries, no entry is added and the
                            // node switches to the uncached mode.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is linked in front of the old head, so the newest
                                // shape is checked first.
                                s1_ = super.insert(new ExecuteWithoutConversionForeignCached0Data(executeWithoutConversionForeignCached0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                // Both children of the entry are filled before it becomes the head
                                // and before the state is written, so the fast path never sees an
                                // empty entry.
                                executeWithoutConversionForeignCached0_cache = s1_;
                                state |= 0b1 /* add-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before running the specialization so the call
                            // does not run while holding it. Clearing hasLock stops the finally
                            // block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return executeWithoutConversionForeignCached(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    {
                        InteropLibrary executeWithoutConversionForeignCached1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            executeWithoutConversionForeignCached1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                            // The move to the uncached mode excludes the cached form, drops the
                            // whole cache list, and swaps bit 0b1 for 0b10 in one state write.
                            executeWithoutConversionForeignCached1_translateInteropException_ = this.insert((TranslateInteropExceptionNodeGen.create()));
                            exclude |= 0b1 /* add-exclude executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */;
                            exclude_ = exclude;
                            executeWithoutConversionForeignCached0_cache = null;
                            state = (state & ~(0b1 /* remove-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */)) | 0b10 /* add-state_0 executeWithoutConversionForeignCached(Object, Object[], InteropLibrary, TranslateInteropExceptionNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return executeWithoutConversionForeignCached(arguments0Value, arguments1Value_, executeWithoutConversionForeignCached1_receivers__, executeWithoutConversionForeignCached1_translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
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
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    ExecuteWithoutConversionForeignCached0Data s1_ = executeWithoutConversionForeignCached0_cache;
                    // In the uncached mode the list is null, which still counts as monomorphic.
                    if ((s1_ == null || s1_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ExecuteWithoutConversionNode.class)
            private static final class ExecuteWithoutConversionForeignCached0Data extends Node {

                @Node.Child ExecuteWithoutConversionForeignCached0Data next_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                ExecuteWithoutConversionForeignCached0Data(ExecuteWithoutConversionForeignCached0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Cache entries report no cost of their own, so only the owning node's cost is
                    // counted.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private ExecuteWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ExecuteWithoutConversionNode> getNodeClass() {
            return InteropNodes.ExecuteWithoutConversionNode.class;
        }

        @Override
        public List<Class< ? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ExecuteWithoutConversionNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Anything else
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.ExecuteWithoutConversionNode> getInstance() {
            return EXECUTE_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ExecuteWithoutConversionNode create(RubyNode[] arguments) {
            return new ExecuteWithoutConversionNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InvokeNode.class)
    public static final class InvokeNodeFactory implements NodeFactory<InteropNodes.InvokeNode> {

        private static final InvokeNodeFactory INVOKE_NODE_FACTORY_INSTANCE = new InvokeNodeFactory();

        private InvokeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InvokeNode> getNodeClass() {
            return InteropNodes.InvokeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children are evaluated in order: receiver, symbol and argument array.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InvokeNode createNode(Object... arguments) {
            // Exactly one argument is accepted, a RubyNode[] or null. A null array leaves every
            // child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.InvokeNode getUncachedInstance() {
            // All callers share one uncached instance.
            return InvokeNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.InvokeNode> getInstance() {
            return INVOKE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InvokeNode create(RubyNode[] arguments) {
            return new InvokeNodeGen(arguments);
        }

        public static InteropNodes.InvokeNode getUncached() {
            return InvokeNodeGen.UNCACHED;
        }
        @GeneratedBy(InteropNodes.InvokeNode.class)
        public static final class InvokeNodeGen extends InteropNodes.InvokeNode {

            private static final Uncached UNCACHED = new Uncached();

            /**
             * The source position and flags live on the node itself; the uncached instance has
             * none.
             */
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            // bit 0: per-receiver cached libraries, bit 1: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once per-receiver caching has been given up and is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Child private InvokeCached0Data invokeCached0_cache;
            @Child private InvokeCached1Data invokeCached1_cache;

            private InvokeNodeGen(RubyNode[] arguments) {
                // Positions missing from the array leave that child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            @ExplodeLoop
            Object execute(Object objectValue, Object symbolValue, Object[] argumentValuesValue) {
                // state_ is read once, so every check in this call sees the same snapshot even if
                // another thread specializes concurrently.
                int state = state_;
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        // Because of ExplodeLoop, this walk is unrolled in compiled code. The
                        // first entry whose library accepts the receiver is used.
                        for (InvokeCached0Data cached = invokeCached0_cache; cached != null; cached = cached.next_) {
                            if (cached.receivers_.accepts(objectValue)) {
                                return (invokeCached(objectValue, symbolValue, argumentValuesValue, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, cached.receivers_, cached.foreignToRubyNode_, cached.translateInteropException_));
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        InvokeCached1Data cached = invokeCached1_cache;
                        if (cached != null) {
                            return invokeCached1Boundary(state, cached, objectValue, symbolValue, argumentValuesValue);
                        }
                    }
                }
                // Any miss deoptimizes compiled code before the specialization state is changed.
                // Compiled code keeps the state_ value it was built with, so it would otherwise go
                // stale.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue, symbolValue, argumentValuesValue);
            }

            /**
             * The uncached library lookup happens behind a TruffleBoundary, so it is called rather
             * than inlined into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object invokeCached1Boundary(int state, InvokeCached1Data cached, Object objectValue, Object symbolValue, Object[] argumentValuesValue) {
                // This node is made the encapsulating node while uncached library calls run, so
                // they are attributed to this location. The previous value is restored in finally,
                // even when the call throws.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(objectValue);
                    return invokeCached(objectValue, symbolValue, argumentValuesValue, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, receivers, cached.foreignToRubyNode_, cached.translateInteropException_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.arguments0_.execute(frameValue);
                Object symbolValue_ = this.arguments1_.execute(frameValue);
                Object argumentValuesValue_ = this.arguments2_.execute(frameValue);
                // A non-array argument list skips both fast paths. executeAndSpecialize then
                // rejects it with UnsupportedSpecializationException.
                if (state != 0  && argumentValuesValue_ instanceof Object[]) {
                    Object[] argumentValuesValue__ = (Object[]) argumentValuesValue_;
                    if ((state & 0b1) != 0) {
                        for (InvokeCached0Data cached = invokeCached0_cache; cached != null; cached = cached.next_) {
                            if (cached.receivers_.accepts(objectValue_)) {
                                return (invokeCached(objectValue_, symbolValue_, argumentValuesValue__, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, cached.receivers_, cached.foreignToRubyNode_, cached.translateInteropException_));
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        InvokeCached1Data cached = invokeCached1_cache;
                        if (cached != null) {
                            return invokeCached1Boundary0(state, cached, objectValue_, symbolValue_, argumentValuesValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, symbolValue_, argumentValuesValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object invokeCached1Boundary0(int state, InvokeCached1Data cached, Object objectValue_, Object symbolValue_, Object[] argumentValuesValue__) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(objectValue_);
                    return invokeCached(objectValue_, symbolValue_, argumentValuesValue__, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, receivers, cached.foreignToRubyNode_, cached.translateInteropException_);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Slow path, run under the node's lock. State and exclude are re-read here because
             * another thread may have specialized the node after the fast path read them. Input
             * that is not an Object[] is rejected before any cache is touched, so a bad call never
             * changes the node's state.
             */
            private Object executeAndSpecialize(Object objectValue, Object symbolValue, Object argumentValuesValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    Object[] argumentValuesValue_;
                    if (argumentValuesValue instanceof Object[]) {
                        argumentValuesValue_ = (Object[]) argumentValuesValue;
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, objectValue, symbolValue, argumentValuesValue);
                    }
                    if (exclude == 0) {
                        int count = 0;
                        InvokeCached0Data cached = invokeCached0_cache;
                        if ((state & 0b1) != 0) {
                            // Walk the existing entries looking for one whose library accepts this
                            // receiver. count ends as the number of entries that rejected it,
                            // which is the list length when no entry matches.
                            while (cached != null) {
                                if (cached.receivers_.accepts(objectValue)) {
                                    break;
                                }
                                cached = cached.next_;
                                count++;
                            }
                        }
                        if (cached == null) {
                            // A new per-receiver entry is added only while the list is below the
                            // cache limit. For example, with a limit of 3 and three entries that
                            // all reject a fourth kind of receiver, count is 3 and nothing is
                            // added. The code then falls through to the uncached specialization.
                            if (count < (InteropNodes.InvokeNode.getCacheLimit())) {
                                // The new entry is linked in front of the old head, so the newest
                                // receiver kind is checked first.
                                cached = super.insert((new InvokeCached0Data(invokeCached0_cache)));
                                cached.toJavaStringNode_ = cached.insertAccessor((ToJavaStringNode.create()));
                                cached.rubyToForeignArgumentsNode_ = cached.insertAccessor((RubyToForeignArgumentsNode.create()));
                                // This library instance is specialized to the current receiver.
                                // Later receivers reuse it only if it accepts them.
                                cached.receivers_ = cached.insertAccessor((INTEROP_LIBRARY_.create(objectValue)));
                                cached.foreignToRubyNode_ = cached.insertAccessor((ForeignToRubyNode.create()));
                                cached.translateInteropException_ = cached.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.invokeCached0_cache = cached;
                                // The new entry is stored in invokeCached0_cache before state_ is
                                // written. A fast path that sees bit 0 set therefore always finds
                                // a non-empty list.
                                state = state | 0b1;
                                state_ = state;
                            }
                        }
                        if (cached != null) {
                            // The lock is released before the foreign call runs, so other threads
                            // can specialize meanwhile. hasLock stops the outer finally from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return invokeCached(objectValue, symbolValue, argumentValuesValue_, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, cached.receivers_, cached.foreignToRubyNode_, cached.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        // The uncached specialization still keeps its helper nodes as children.
                        // Only the interop library is looked up per call, by receiver.
                        InvokeCached1Data cached = super.insert((new InvokeCached1Data()));
                        cached.toJavaStringNode_ = cached.insertAccessor((ToJavaStringNode.create()));
                        cached.rubyToForeignArgumentsNode_ = cached.insertAccessor((RubyToForeignArgumentsNode.create()));
                        receivers = INTEROP_LIBRARY_.getUncached(objectValue);
                        cached.foreignToRubyNode_ = cached.insertAccessor((ForeignToRubyNode.create()));
                        cached.translateInteropException_ = cached.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                        this.invokeCached1_cache = cached;
                        // From here on, per-receiver caching is switched off for good. exclude bit
                        // 0 makes every later slow path skip the cached branch. The list is
                        // dropped, and state moves from bit 0 to bit 1 in one write. The cache
                        // field is set before state_ so the fast path never sees bit 1 with a null
                        // invokeCached1_cache.
                        exclude = exclude | 0b1;
                        this.exclude_ = exclude;
                        // Clearing the list lets the per-receiver libraries be released.
                        this.invokeCached0_cache = null;
                        state = (state & ~(0b1)) | 0b10;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return invokeCached(objectValue, symbolValue, argumentValuesValue_, cached.toJavaStringNode_, cached.rubyToForeignArgumentsNode_, receivers, cached.foreignToRubyNode_, cached.translateInteropException_);
                    } finally {
                        encapsulating.set(prev);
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
                }
                // state & (state - 1) is zero only when at most one specialization bit is set. For
                // example, 0b10 & 0b01 = 0, but 0b11 & 0b10 = 0b10. The node is monomorphic only
                // if that holds and the per-receiver list has at most one entry.
                if ((state & (state - 1)) == 0 && (this.invokeCached0_cache == null || this.invokeCached0_cache.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.InvokeNode.class)
            private static final class InvokeCached0Data extends Node {

                /**
                 * next_ links to the entry that was head before this one was added; null ends the
                 * list.
                 */
                @Child InvokeCached0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child InteropLibrary receivers_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                InvokeCached0Data(InvokeCached0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Data holders report NONE so they do not add to the node's cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
            @GeneratedBy(InteropNodes.InvokeNode.class)
            private static final class InvokeCached1Data extends Node {

                @Child ToJavaStringNode toJavaStringNode_;
                @Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                InvokeCached1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
            @GeneratedBy(InteropNodes.InvokeNode.class)
            private static final class Uncached extends InteropNodes.InvokeNode {

                @Override
                protected int getSourceCharIndex() {
                    // The shared uncached instance has no source position of its own, so these
                    // accessors are unsupported.
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object objectValue, Object symbolValue, Object[] argumentValuesValue) {
                    // Every helper is the uncached variant, and the library is looked up per
                    // receiver on each call.
                    return (invokeCached(objectValue, symbolValue, argumentValuesValue, ToJavaStringNodeGen.getUncached(), RubyToForeignArgumentsNodeGen.getUncached(), INTEROP_LIBRARY_.getUncached(objectValue), ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached()));
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // The shared uncached node has no children to evaluate. Callers must use the
                    // execute that takes the values directly.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    // The shared instance must never be inserted into a tree, since it is used
                    // from many places at once.
                    return false;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.InstantiableNode.class)
    public static final class InstantiableNodeFactory implements NodeFactory<InteropNodes.InstantiableNode> {

        private static final InstantiableNodeFactory INSTANTIABLE_NODE_FACTORY_INSTANCE = new InstantiableNodeFactory();

        private InstantiableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InstantiableNode> getNodeClass() {
            return InteropNodes.InstantiableNode.class;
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
        public InteropNodes.InstantiableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.InstantiableNode> getInstance() {
            return INSTANTIABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InstantiableNode create(RubyNode[] arguments) {
            return new InstantiableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InstantiableNode.class)
        public static final class InstantiableNodeGen extends InteropNodes.InstantiableNode {

            @Child private RubyNode arguments0_;

            // bit 0: per-receiver cached libraries, bit 1: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsInstantiable0Data isInstantiable0_cache;

            private InstantiableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (IsInstantiable0Data cached = isInstantiable0_cache; cached != null; cached = cached.next_) {
                            if (cached.receivers_.accepts(objectValue_)) {
                                return (isInstantiable(objectValue_, cached.receivers_));
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // No cached data is needed here. The library is looked up per call behind
                        // the boundary.
                        return isInstantiable1Boundary(state, objectValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isInstantiable1Boundary(int state, Object objectValue_) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prev = encapsulating.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(objectValue_);
                    return isInstantiable(objectValue_, receivers);
                } finally {
                    encapsulating.set(prev);
                }
            }

            /**
             * Same protocol as the invoke node's slow path. The uncached path here needs no data
             * node, because the library is the only thing it uses.
             */
            private boolean executeAndSpecialize(Object objectValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count = 0;
                        IsInstantiable0Data cached = isInstantiable0_cache;
                        if ((state & 0b1) != 0) {
                            while (cached != null) {
                                if (cached.receivers_.accepts(objectValue)) {
                                    break;
                                }
                                cached = cached.next_;
                                count++;
                            }
                        }
                        if (cached == null) {
                            // The same cache limit rule applies. A receiver that no entry accepts,
                            // arriving when the list is full, moves the node to the uncached
                            // library permanently.
                            if (count < (getCacheLimit())) {
                                cached = super.insert((new IsInstantiable0Data(isInstantiable0_cache)));
                                cached.receivers_ = cached.insertAccessor((INTEROP_LIBRARY_.create(objectValue)));
                                this.isInstantiable0_cache = cached;
                                // The list is published before the state bit, so a fast path that
                                // sees bit 0 finds it.
                                state = state | 0b1;
                                state_ = state;
                            }
                        }
                        if (cached != null) {
                            lock.unlock();
                            hasLock = false;
                            return isInstantiable(objectValue, cached.receivers_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prev = encapsulating.set(this);
                    try {
                        receivers = INTEROP_LIBRARY_.getUncached(objectValue);
                        exclude = exclude | 0b1;
                        this.exclude_ = exclude;
                        this.isInstantiable0_cache = null;
                        state = (state & ~(0b1)) | 0b10;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return isInstantiable(objectValue, receivers);
                    } finally {
                        encapsulating.set(prev);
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
                }
                if ((state & (state - 1)) == 0 && (this.isInstantiable0_cache == null || this.isInstantiable0_cache.next_ == null)) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.InstantiableNode.class)
            private static final class IsInstantiable0Data extends Node {

                @Child IsInstantiable0Data next_;
                @Child InteropLibrary receivers_;

                IsInstantiable0Data(IsInstantiable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.NewNode.class)
    public static final class NewNodeFactory implements NodeFactory<InteropNodes.NewNode> {

        private static final NewNodeFactory NEW_NODE_FACTORY_INSTANCE = new NewNodeFactory();

        private NewNodeFactory() {
        }

        @Override
        public Class<InteropNodes.NewNode> getNodeClass() {
            return InteropNodes.NewNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children in execution order: the receiver, then the arguments.
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.NewNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode array. Null yields a node
            // whose children are both null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.NewNode getUncachedInstance() {
            return NewNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.NewNode> getInstance() {
            return NEW_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.NewNode create(RubyNode[] arguments) {
            return new NewNodeGen(arguments);
        }

        /**
         * Returns the uncached version of the node. The uncached version does not have
         * any {@link Node.Child children} and therefore does not need to be adopted.
         */
        public static InteropNodes.NewNode getUncached() {
            return NewNodeGen.UNCACHED;
        }


        @GeneratedBy(InteropNodes.NewNode.class)
        public static final class NewNodeGen extends InteropNodes.NewNode {

            private static final Uncached UNCACHED = new Uncached();
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0b1 marks the per-receiver cache list as active and bit 0b10 the
             * uncached-library path; zero means nothing has run yet. Compiled code folds this
             * value as a constant, so it changes only after transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the per-receiver cache has overflowed. After that the cached
             * list is never tried or rebuilt again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private NewNodeGen.NewCached0Data newCached0_cache;
            @Node.Child private NewNodeGen.NewCached1Data newCached1_cache;

            private NewNodeGen(RubyNode[] children) {
                // Entries missing from the array leave the matching child null.
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
                this.arguments1_ = children != null && 1 < children.length ? children[1] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte data) {
                this.flags = data;
            }

            @Override
            @ExplodeLoop
            Object execute(Object receiverValue, Object[] argumentsValue) {
                // Read once so every branch below tests the same snapshot, even if another thread
                // respecialises meanwhile.
                int state = this.state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (NewNodeGen.NewCached0Data s0_ = this.newCached0_cache; s0_ != null; s0_ = s0_.next_) {
                            // Entries are tried newest first, and the first library that accepts
                            // the receiver wins.
                            if (s0_.receivers_.accepts(receiverValue)) {
                                return newCached(receiverValue, argumentsValue, s0_.rubyToForeignArgumentsNode_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        NewNodeGen.NewCached1Data s1_ = this.newCached1_cache;
                        if (s1_ != null) {
                            // If the bit is set but the data node is absent, control falls through
                            // and the node respecialises.
                            return newCached1Boundary(state, s1_, receiverValue, argumentsValue);
                        }
                    }
                }
                // Reached when no active path fits the receiver. Invalidation discards compiled
                // code that assumed the current state before that state can change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, argumentsValue);
            }

            /**
             * The uncached library handles any receiver and is kept out of compiled code by this
             * boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object newCached1Boundary(int state, NewNodeGen.NewCached1Data s1_, Object receiverValue, Object[] argumentsValue) {
                // Makes this node the current location while the uncached library runs; the
                // previous node is restored in finally, even when the call throws.
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulating.set(this);
                try {
                    // A fresh uncached library is looked up on every call, so any receiver is
                    // accepted.
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return newCached(receiverValue, argumentsValue, s1_.rubyToForeignArgumentsNode_, receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                } finally {
                    encapsulating.set(prevNode);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // Both children run, receiver first, before any type check, so their side effects
                // happen exactly once whatever path is taken.
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object argumentsValue_ = this.arguments1_.execute(frameValue);
                // A value that is not an Object[] skips every cached path; executeAndSpecialize
                // then rejects it.
                if (state != 0 /* is-active */ && argumentsValue_ instanceof Object[]) {
                    Object[] argumentsValue__ = (Object[]) argumentsValue_;
                    if ((state & 0b1) != 0) {
                        for (NewNodeGen.NewCached0Data s0_ = this.newCached0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(receiverValue_)) {
                                return newCached(receiverValue_, argumentsValue__, s0_.rubyToForeignArgumentsNode_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        NewNodeGen.NewCached1Data s1_ = this.newCached1_cache;
                        if (s1_ != null) {
                            return newCached1Boundary0(state, s1_, receiverValue_, argumentsValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, argumentsValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object newCached1Boundary0(int state, NewNodeGen.NewCached1Data s1_, Object receiverValue_, Object[] argumentsValue__) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulating.set(this);
                try {
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return newCached(receiverValue_, argumentsValue__, s1_.rubyToForeignArgumentsNode_, receivers_, s1_.foreignToRubyNode_, s1_.translateInteropException_);
                } finally {
                    encapsulating.set(prevNode);
                }
            }

            /**
             * Runs under the node lock so two threads cannot grow the cache list or switch paths
             * at the same time. The lock is released before the operation itself runs, and hasLock
             * keeps the outer finally from unlocking twice.
             */
            private Object executeAndSpecialize(Object receiverValue, Object argumentsValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (!(argumentsValue instanceof Object[])) {
                        // Both children are passed so the error can report which nodes produced
                        // the unsupported values.
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, receiverValue, argumentsValue);
                    }
                    Object[] argumentsValue_ = (Object[]) argumentsValue;
                    // Once the cached path is excluded, every call goes straight to the uncached
                    // setup below.
                    if (exclude == 0) {
                        int count0_ = 0;
                        NewNodeGen.NewCached0Data cached__ = this.newCached0_cache;
                        if ((state & 0b1) != 0) {
                            while (cached__ != null) {
                                if (cached__.receivers_.accepts(receiverValue)) {
                                    break;
                                }
                                cached__ = cached__.next_;
                                // Counts the entries that rejected the receiver. With a limit of 3
                                // and three rejecting entries, count0_ reaches 3 and no fourth
                                // entry is added; control falls to the uncached path.
                                count0_++;
                            }
                        }
                        if (cached__ == null && count0_ < (InteropNodes.NewNode.getCacheLimit())) {
                            // The new entry is adopted and takes the current head as its next, so
                            // it is prepended. Its children are filled in before it is published
                            // as the head and the state bit is set.
                            cached__ = super.insert(new NewNodeGen.NewCached0Data(this.newCached0_cache));
                            cached__.rubyToForeignArgumentsNode_ = cached__.insertAccessor((RubyToForeignArgumentsNode.create()));
                            cached__.receivers_ = cached__.insertAccessor((INTEROP_LIBRARY_.create(receiverValue)));
                            cached__.foreignToRubyNode_ = cached__.insertAccessor((ForeignToRubyNode.create()));
                            cached__.translateInteropException_ = cached__.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            this.newCached0_cache = cached__;
                            state = state | 0b1;
                            this.state_ = state;
                        }
                        if (cached__ != null) {
                            // The lock is dropped before the operation, so the operation runs
                            // without holding it and other threads may specialise meanwhile.
                            lock.unlock();
                            hasLock = false;
                            return newCached(receiverValue, argumentsValue_, cached__.rubyToForeignArgumentsNode_, cached__.receivers_, cached__.foreignToRubyNode_, cached__.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers_ = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prevNode = encapsulating.set(this);
                    try {
                        // Replaces any existing uncached data node. The library itself is not
                        // stored; it is fetched again on each call.
                        NewNodeGen.NewCached1Data uncached__ = super.insert(new NewNodeGen.NewCached1Data());
                        uncached__.rubyToForeignArgumentsNode_ = uncached__.insertAccessor((RubyToForeignArgumentsNode.create()));
                        receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                        uncached__.foreignToRubyNode_ = uncached__.insertAccessor((ForeignToRubyNode.create()));
                        uncached__.translateInteropException_ = uncached__.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                        this.newCached1_cache = uncached__;
                        // Order matters: exclude is set and the list dropped before the state
                        // flips from 0b1 to 0b10, so an overflowed cache is never grown again.
                        this.exclude_ = exclude = exclude | 0b1;
                        this.newCached0_cache = null;
                        state = state & ~0b1;
                        state = state | 0b10;
                        // The state is written after newCached1_cache, so the fast path that sees
                        // bit 0b10 finds the data node already set.
                        this.state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return newCached(receiverValue, argumentsValue_, uncached__.rubyToForeignArgumentsNode_, receivers_, uncached__.foreignToRubyNode_, uncached__.translateInteropException_);
                    } finally {
                        encapsulating.set(prevNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state-1)) == 0) {
                    // With only a single bit set, an empty or one-entry list counts as monomorphic
                    // and two or more entries as polymorphic.
                    if (this.newCached0_cache == null) {
                        return NodeCost.MONOMORPHIC;
                    } else if (this.newCached0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.NewNode.class)
            private static final class NewCached0Data extends Node {

                @Node.Child NewNodeGen.NewCached0Data next_;
                @Node.Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child ForeignToRubyNode foreignToRubyNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                NewCached0Data(NewNodeGen.NewCached0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }
            }

            @GeneratedBy(InteropNodes.NewNode.class)
            private static final class NewCached1Data extends Node {

                @Node.Child RubyToForeignArgumentsNode rubyToForeignArgumentsNode_;
                @Node.Child ForeignToRubyNode foreignToRubyNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                NewCached1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }
            }

            /**
             * Shared instance that looks up libraries per call and keeps no state, so it has no
             * source position and no child nodes.
             */
            @GeneratedBy(InteropNodes.NewNode.class)
            private static final class Uncached extends InteropNodes.NewNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int byteIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object receiverValue, Object[] argumentsValue) {
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return newCached(receiverValue, argumentsValue, RubyToForeignArgumentsNodeGen.getUncached(), receivers_, ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                }

                @Override
                public Object execute(VirtualFrame frame) {
                    // This variant has no child nodes to evaluate, so only the overload taking
                    // receiver and arguments can be used.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    // Not adoptable, so the single UNCACHED instance can be used in many places
                    // without being inserted into a tree.
                    return false;
                }
            }
        }

    }

    @GeneratedBy(InteropNodes.HasArrayElementsNode.class)
    public static final class HasArrayElementsNodeFactory implements NodeFactory<InteropNodes.HasArrayElementsNode> {

        private static final HasArrayElementsNodeFactory HAS_ARRAY_ELEMENTS_NODE_FACTORY_INSTANCE = new HasArrayElementsNodeFactory();

        private HasArrayElementsNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasArrayElementsNode> getNodeClass() {
            return InteropNodes.HasArrayElementsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.HasArrayElementsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.HasArrayElementsNode> getInstance() {
            return HAS_ARRAY_ELEMENTS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasArrayElementsNode create(RubyNode[] arguments) {
            return new HasArrayElementsNodeGen(arguments);
        }


        @GeneratedBy(InteropNodes.HasArrayElementsNode.class)
        public static final class HasArrayElementsNodeGen extends InteropNodes.HasArrayElementsNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private HasArrayElementsNodeGen.HasArrayElements0Data hasArrayElements0_cache;

            private HasArrayElementsNodeGen(RubyNode[] children) {
                this.arguments0_ = children != null && 0 < children.length ? children[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (HasArrayElementsNodeGen.HasArrayElements0Data s0_ = this.hasArrayElements0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(receiverValue_)) {
                                return hasArrayElements(receiverValue_, s0_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Unlike NewNode this path keeps no data node, so the bit alone selects
                        // the uncached library.
                        return hasArrayElements1Boundary(state, receiverValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object hasArrayElements1Boundary(int state, Object receiverValue_) {
                EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulating.set(this);
                try {
                    InteropLibrary receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return hasArrayElements(receiverValue_, receivers_);
                } finally {
                    encapsulating.set(prevNode);
                }
            }

            /**
             * Same rules as NewNode's executeAndSpecialize: the list is grown under the lock up to
             * the limit, then replaced for good by the uncached path, and the lock is released
             * before the check runs.
             */
            private boolean executeAndSpecialize(Object receiverValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        HasArrayElementsNodeGen.HasArrayElements0Data cached__ = this.hasArrayElements0_cache;
                        if ((state & 0b1) != 0) {
                            while (cached__ != null) {
                                if (cached__.receivers_.accepts(receiverValue)) {
                                    break;
                                }
                                cached__ = cached__.next_;
                                count0_++;
                            }
                        }
                        // Same limit rule as NewNode, but taken from this node's own
                        // getCacheLimit().
                        if (cached__ == null && count0_ < (getCacheLimit())) {
                            cached__ = super.insert(new HasArrayElementsNodeGen.HasArrayElements0Data(this.hasArrayElements0_cache));
                            cached__.receivers_ = cached__.insertAccessor((INTEROP_LIBRARY_.create(receiverValue)));
                            this.hasArrayElements0_cache = cached__;
                            state = state | 0b1;
                            this.state_ = state;
                        }
                        if (cached__ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hasArrayElements(receiverValue, cached__.receivers_);
                        }
                    }
                    InteropLibrary receivers_ = null;
                    EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                    Node prevNode = encapsulating.set(this);
                    try {
                        receivers_ = INTEROP_LIBRARY_.getUncached(receiverValue);
                        // As in NewNode, the exclude bit and the dropped list come before the
                        // state switch, so the cached path is never re-entered.
                        this.exclude_ = exclude = exclude | 0b1;
                        this.hasArrayElements0_cache = null;
                        state = state & ~0b1;
                        state = state | 0b10;
                        this.state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return hasArrayElements(receiverValue, receivers_);
                    } finally {
                        encapsulating.set(prevNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    // A node that has never run reports UNINITIALIZED, whatever its children.
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state-1)) == 0) {
                    if (this.hasArrayElements0_cache == null) {
                        return NodeCost.MONOMORPHIC;
                    } else if (this.hasArrayElements0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.HasArrayElementsNode.class)
            private static final class HasArrayElements0Data extends Node {

                @Node.Child HasArrayElementsNodeGen.HasArrayElements0Data next_;
                @Node.Child InteropLibrary receivers_;

                HasArrayElements0Data(HasArrayElementsNodeGen.HasArrayElements0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }
            }
        }

    }

    @GeneratedBy(InteropNodes.ArraySizeNode.class)
    public static final class ArraySizeNodeFactory implements NodeFactory<InteropNodes.ArraySizeNode> {

        @Override
        public InteropNodes.ArraySizeNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode array. Any other shape
            // throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private ArraySizeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ArraySizeNode> getNodeClass() {
            return InteropNodes.ArraySizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Each node evaluates one child whose value is the receiver.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        /**
         * The factory holds no state, so a single instance is shared.
         */
        public static NodeFactory<InteropNodes.ArraySizeNode> getInstance() {
            return ARRAY_SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final ArraySizeNodeFactory ARRAY_SIZE_NODE_FACTORY_INSTANCE = new ArraySizeNodeFactory();

        @GeneratedBy(InteropNodes.ArraySizeNode.class)
        public static final class ArraySizeNodeGen extends InteropNodes.ArraySizeNode {

            @Child private RubyNode argument_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen.ArraySize0Data arraySizeCache_;
            @Child private TranslateInteropExceptionNode arraySizeTranslateInteropException_;

            private ArraySizeNodeGen(RubyNode[] arguments) {
                // Only the first element is used. Any further elements are ignored.
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the argument runs. If it is stale, the code falls
                // through to executeAndSpecialize, which re-reads it under the lock.
                int state = state_;
                Object argumentValue0_ = argument_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        // ExplodeLoop unrolls this walk in compiled code. That is only bounded
                        // because executeAndSpecialize never grows the list past getCacheLimit().
                        for (InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen.ArraySize0Data s = arraySizeCache_; s != null; s = s.next_) {
                            if (s.receivers_.accepts(argumentValue0_)) {
                                return arraySize(argumentValue0_, s.receivers_, s.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Bit 0b10 is only set after the cache has been given up, so every
                        // receiver goes through the uncached library here.
                        return arraySizeBoundary(state, argumentValue0_);
                    }
                }
                // A receiver none of the active modes accept means the compiled code is out of
                // date. Control goes to the interpreter and the code is invalidated before the
                // state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0_);
            }

            /**
             * Getting an uncached library is kept out of compiled code. The node for exception
             * translation is shared by every receiver in this mode.
             */
            @CompilerDirectives.TruffleBoundary
            private Object arraySizeBoundary(int state, Object argumentValue0_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                    return arraySize(argumentValue0_, receivers__uncached, arraySizeTranslateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter only, under the node lock, so that two threads cannot grow
             * the cache or switch modes at the same time. State and exclude are re-read here
             * because another thread may have specialized since execute read them.
             */
            private Object executeAndSpecialize(Object argumentValue0_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int cacheLimit = 0;
                        InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen.ArraySize0Data s = arraySizeCache_;
                        if ((state & 0b1) != 0) {
                            // Counts the entries walked past. With a limit of 3 and three entries
                            // that all reject the receiver, cacheLimit ends at 3, so no fourth
                            // entry is added and the node switches to the uncached mode.
                            while (s != null && (!(s.receivers_.accepts(argumentValue0_)))) {
                                s = s.next_; cacheLimit++;
                            }
                        }

                        if (s == null && (cacheLimit < getCacheLimit())) {
                            // A new entry goes at the head, with the old head as its next, so the
                            // newest receiver is tested first. It is adopted before its children
                            // are inserted so they get a parent.
                            s = super.insert(new ArraySize0Data(arraySizeCache_));
                            s.receivers_ = s.insertChild(INTEROP_LIBRARY_.create(argumentValue0_));
                            s.translateInteropException_ = s.insertChild(TranslateInteropExceptionNodeGen.create());
                            this.arraySizeCache_ = s;
                            // State is written to the field only after the entry is fully built
                            // and linked. The fast path reads state_ and then walks the list, so
                            // it must never see the bit before the entry exists.
                            state_ = state = state | 0b1;
                        }
                        if (s != null) {
                            // The lock is released before the specialization runs, because
                            // arraySize may call into foreign code. Clearing hasLock stops the
                            // outer finally from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return arraySize(argumentValue0_, s.receivers_, s.translateInteropException_);
                        }
                    }
                    // Reached when the cache is full or already excluded. From here on the node
                    // keeps no per-receiver libraries.
                    InteropLibrary receivers__uncached = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    // Marks this node as the current location while the uncached library is used,
                    // so anything it reports points here. The previous value is restored in
                    // finally, even on an exception.
                    Node prev_ = encapsulating_.set(this);
                    try {
                        receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                        arraySizeTranslateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        // Exclude is set before the cache is dropped, so a later specialize never
                        // builds cached entries again. Bit 0b1 is cleared and 0b10 set, leaving
                        // state at exactly 0b10.
                        exclude_ = exclude |= 0b1;
                        arraySizeCache_ = null;
                        state &= ~(0b1);
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return arraySize(argumentValue0_, receivers__uncached, arraySizeTranslateInteropException_);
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
                int s = state_;
                if (s == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // s & (s - 1) is zero only when exactly one bit is set, for example 0b10 &
                    // 0b01 = 0. Even with only the cache bit set, more than one entry counts as
                    // polymorphic.
                    if ((s & (s - 1)) == 0) {
                        if (arraySizeCache_ == null || arraySizeCache_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry per receiver kind that its library accepts. Entries form a singly
             * linked list of child nodes, so the whole chain belongs to the AST.
             */
            @GeneratedBy(InteropNodes.ArraySizeNode.class)
            private static final class ArraySize0Data extends Node {

                @Child ArraySize0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ArraySize0Data(ArraySize0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The entry is bookkeeping inside its parent and adds no cost of its own.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertChild(T child) {
                    return super.insert(child);
                }

            }
        }

        /**
         * Takes the same array form that createNode checks.
         */
        public static InteropNodes.ArraySizeNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.ArraySizeNodeFactory.ArraySizeNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsStringNode.class)
    public static final class IsStringNodeFactory implements NodeFactory<InteropNodes.IsStringNode> {

        @Override
        public InteropNodes.IsStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private IsStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsStringNode> getNodeClass() {
            return InteropNodes.IsStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.IsStringNode> getInstance() {
            return IS_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final IsStringNodeFactory IS_STRING_NODE_FACTORY_INSTANCE = new IsStringNodeFactory();

        @GeneratedBy(InteropNodes.IsStringNode.class)
        public static final class IsStringNodeGen extends InteropNodes.IsStringNode {

            @Child private RubyNode argument_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data isStringCache_;

            private IsStringNodeGen(RubyNode[] arguments) {
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // Same state protocol as ArraySizeNodeGen: 0b1 means cached libraries, 0b10 means
                // the uncached library once the cache limit is exceeded.
                int state = state_;
                Object argumentValue0_ = argument_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data s = isStringCache_; s != null; s = s.next_) {
                            if (s.receivers_.accepts(argumentValue0_)) {
                                return isString(argumentValue0_, s.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Only reached after the cache has been given up. Each receiver is then
                        // checked through the uncached library.
                        return isStringBoundary(state, argumentValue0_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isStringBoundary(int state, Object argumentValue0_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                    return isString(argumentValue0_, receivers__uncached);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specializes under the node lock. State and exclude are re-read because another
             * thread may already have changed them.
             */
            private boolean executeAndSpecialize(Object argumentValue0_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int cacheLimit = 0;
                        InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data s = isStringCache_;
                        if ((state & 0b1) != 0) {
                            while (s != null && (!(s.receivers_.accepts(argumentValue0_)))) {
                                s = s.next_; cacheLimit++;
                            }
                        }

                        // A new entry is prepended once the walk finds no match, but only while
                        // fewer than getCacheLimit() entries exist.
                        if (s == null && (cacheLimit < getCacheLimit())) {
                            s = super.insert(new IsString0Data(isStringCache_));
                            s.receivers_ = s.insertChild(INTEROP_LIBRARY_.create(argumentValue0_));
                            this.isStringCache_ = s;
                            state_ = state = state | 0b1;
                        }
                        if (s != null) {
                            // The lock is dropped before isString runs, and the flag stops the
                            // finally from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return isString(argumentValue0_, s.receivers_);
                        }
                    }
                    InteropLibrary receivers__uncached = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                        // Once excluded, the cache is never rebuilt. The entries are dropped and
                        // only bit 0b10 stays set.
                        exclude_ = exclude |= 0b1;
                        isStringCache_ = null;
                        state &= ~(0b1);
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return isString(argumentValue0_, receivers__uncached);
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
                int s = state_;
                if (s == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one state bit and at most one cache entry counts as monomorphic.
                    if ((s & (s - 1)) == 0) {
                        if (isStringCache_ == null || isStringCache_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cached library per receiver kind, linked newest first.
             */
            @GeneratedBy(InteropNodes.IsStringNode.class)
            private static final class IsString0Data extends Node {

                @Child InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data next_;
                @Child InteropLibrary receivers_;

                IsString0Data(InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen.IsString0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertChild(T child) {
                    return super.insert(child);
                }

            }
        }

        public static InteropNodes.IsStringNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.IsStringNodeFactory.IsStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.AsStringNode.class)
    public static final class AsStringNodeFactory implements NodeFactory<InteropNodes.AsStringNode> {

        @Override
        public InteropNodes.AsStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private AsStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsStringNode> getNodeClass() {
            return InteropNodes.AsStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.AsStringNode> getInstance() {
            return AS_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final AsStringNodeFactory AS_STRING_NODE_FACTORY_INSTANCE = new AsStringNodeFactory();

        @GeneratedBy(InteropNodes.AsStringNode.class)
        public static final class AsStringNodeGen extends InteropNodes.AsStringNode {

            @Child private RubyNode argument_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data asStringCache_;
            @Child private FromJavaStringNode asStringFromJavaString_;
            @Child private TranslateInteropExceptionNode asStringTranslateInteropException_;

            private AsStringNodeGen(RubyNode[] arguments) {
                this.argument_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The receiver comes from the single child. Cached entries are tried before the
                // uncached mode.
                Object argumentValue0_ = argument_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data s = asStringCache_; s != null; s = s.next_) {
                            if (s.receivers_.accepts(argumentValue0_)) {
                                // Each entry carries its own string-conversion and exception
                                // nodes, so they specialize per receiver kind.
                                return asString(argumentValue0_, s.receivers_, s.fromJavaStringNode_, s.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return asStringBoundary(state, argumentValue0_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentValue0_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asStringBoundary(int state, Object argumentValue0_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                    return asString(argumentValue0_, receivers__uncached, asStringFromJavaString_, asStringTranslateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specializes under the node lock. The state is re-read because another thread may
             * have changed it.
             */
            private RubyString executeAndSpecialize(Object argumentValue0_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int cacheLimit = 0;
                        InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data s = asStringCache_;
                        if ((state & 0b1) != 0) {
                            while (s != null && (!(s.receivers_.accepts(argumentValue0_)))) {
                                s = s.next_; cacheLimit++;
                            }
                        }

                        // The limit check counts the entries that rejected the receiver, so at
                        // most getCacheLimit() entries ever exist.
                        if (s == null && (cacheLimit < getCacheLimit())) {
                            s = super.insert(new AsString0Data(asStringCache_));
                            s.receivers_ = s.insertChild(INTEROP_LIBRARY_.create(argumentValue0_));
                            // Children are inserted through the entry so they are adopted by it,
                            // not by this node.
                            s.fromJavaStringNode_ = s.insertChild(FromJavaStringNode.create());
                            s.translateInteropException_ = s.insertChild(TranslateInteropExceptionNodeGen.create());
                            this.asStringCache_ = s;
                            state_ = state = state | 0b1;
                        }
                        if (s != null) {
                            lock.unlock();
                            hasLock = false;
                            return asString(argumentValue0_, s.receivers_, s.fromJavaStringNode_, s.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers__uncached = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        receivers__uncached = INTEROP_LIBRARY_.getUncached(argumentValue0_);
                        // The shared nodes are inserted before the mode bits change, so the
                        // boundary path never reads them as null once 0b10 is set.
                        asStringFromJavaString_ = super.insert(FromJavaStringNode.create());
                        asStringTranslateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        exclude_ = exclude |= 0b1;
                        asStringCache_ = null;
                        state &= ~(0b1);
                        state_ = state = state | 0b10;
                        // Released before asString runs any foreign code. Clearing hasLock keeps
                        // the finally from unlocking again.
                        lock.unlock();
                        hasLock = false;
                        return asString(argumentValue0_, receivers__uncached, asStringFromJavaString_, asStringTranslateInteropException_);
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
                int s = state_;
                if (s == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single bit with one cache entry or none counts as monomorphic. Anything
                    // more is polymorphic.
                    if ((s & (s - 1)) == 0) {
                        if (asStringCache_ == null || asStringCache_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                        return NodeCost.POLYMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * A cache entry holding the library, string-conversion and exception nodes for one
             * receiver kind.
             */
            @GeneratedBy(InteropNodes.AsStringNode.class)
            private static final class AsString0Data extends Node {

                @Child InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data next_;
                @Child InteropLibrary receivers_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsString0Data(InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen.AsString0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertChild(T child) {
                    return super.insert(child);
                }

            }
        }

        public static InteropNodes.AsStringNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.AsStringNodeFactory.AsStringNodeGen(arguments);
        }

    }

    /**
     * @see InteropNodes.AsStringWithoutConversionNode
     */
    @GeneratedBy(InteropNodes.AsStringWithoutConversionNode.class)
    public static final class AsStringWithoutConversionNodeFactory implements NodeFactory<InteropNodes.AsStringWithoutConversionNode> {

        /**
         * The factory holds no state, so one shared instance serves every getInstance call.
         */
        private static final AsStringWithoutConversionNodeFactory AS_STRING_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new AsStringWithoutConversionNodeFactory();

        @GeneratedBy(InteropNodes.AsStringWithoutConversionNode.class)
        public static final class AsStringWithoutConversionNodeGen extends InteropNodes.AsStringWithoutConversionNode {

            private @Child RubyNode arguments0_;

            /**
             * Bit 0b1 means the per-receiver cache chain is active and bit 0b10 means the uncached
             * path is active. Compiled code treats this field as a constant, so every change is
             * preceded by transferToInterpreterAndInvalidate. The field is volatile so that other
             * threads see updates made under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 means the cached path has been given up for good. Once it is set,
             * executeAndSpecialize never adds to the cache chain again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private AsString0Data asString0_cache;

            private @Child TranslateInteropExceptionNode asString1_translateInteropException_;

            private AsStringWithoutConversionNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves this child unset.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.state_;
                Object argument = this.arguments0_.execute(frameValue);
                if (stateBits != 0) {
                    if ((stateBits & 0b1) != 0 /* is-active cached asString */) {
                        AsString0Data cache = this.asString0_cache;
                        while (cache != null) {
                            // A cached library only handles receivers it accepts. A receiver that
                            // falls through every entry goes to the uncached path or to
                            // respecialization.
                            if (cache.receivers_.accepts(argument)) {
                                return asString(argument, cache.receivers_, cache.translateInteropException_);
                            }
                            cache = cache.next_;
                        }
                    }
                    if ((stateBits & 0b10) != 0 /* is-active uncached asString */) {
                        return asString1Boundary(stateBits, argument);
                    }
                }
                // This is reached when the node is uninitialized, or when no cached entry accepts
                // the receiver and the uncached path is not yet active. The compiled code is
                // discarded before the node rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument);
            }

            /**
             * The uncached path runs behind a boundary, so partial evaluation does not inline the
             * dynamic library lookup.
             */
            @CompilerDirectives.TruffleBoundary
            private Object asString1Boundary(int maxState, Object argument) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node oldNode_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(argument);
                    return asString(argument, receivers, this.asString1_translateInteropException_);
                } finally {
                    encapsulatingNode_.set(oldNode_);
                }
            }

            private String executeAndSpecialize(Object argument) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // The state is read again under the lock because another thread may have
                    // specialized since execute read it.
                    int stateBits = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int cachedInitialization = 0;
                        AsString0Data cache = this.asString0_cache;
                        if ((stateBits & 0b1) != 0 /* is-active cached asString */) {
                            while (cache != null) {
                                if (cache.receivers_.accepts(argument)) {
                                    break;
                                }
                                cachedInitialization += 1;
                                cache = cache.next_;
                            }
                        }
                        // The new entry is added only if no entry accepts the receiver and fewer
                        // than getCacheLimit() entries exist. For example, with a limit of 3 and
                        // three entries already present, a fourth receiver kind moves the node to
                        // the uncached path instead.
                        if (cache == null && cachedInitialization < getCacheLimit()) {
                            // The entry is put in front of the old head, so the newest receiver
                            // kind is checked first.
                            cache = super.insert(new AsString0Data(this.asString0_cache));
                            cache.receivers_ = cache.insertAccessor(INTEROP_LIBRARY_.create(argument));
                            cache.translateInteropException_ = cache.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            this.asString0_cache = cache;
                            this.state_ = stateBits = stateBits | 0b1 /* add-active cached asString */;
                        }
                        if (cache != null) {
                            // The lock is released before the operation runs, so it is not held
                            // across interop calls that may re-enter this node. Clearing hasLock
                            // stops the outer finally from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return asString(argument, cache.receivers_, cache.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    // The uncached library is used while this node is the encapsulating node, so
                    // the call is attributed to it. The previous node is restored even if the call
                    // throws.
                    Node oldNode_ = encapsulatingNode_.set(this);
                    try {
                        receivers = INTEROP_LIBRARY_.getUncached(argument);
                        this.asString1_translateInteropException_ = this.insert(TranslateInteropExceptionNodeGen.create());
                        // Moving to the uncached path also drops the whole cache chain and clears
                        // only bit 0b1 of the state. After this, every receiver goes through the
                        // uncached library.
                        this.exclude_ = exclude = exclude | 0b1 /* add-excluded cached asString */;
                        this.asString0_cache = null;
                        this.state_ = stateBits = (stateBits & 0xfffffffe /* remove-active cached asString */) | 0b10 /* add-active uncached asString */;
                        lock.unlock();
                        hasLock = false;
                        return asString(argument, receivers, this.asString1_translateInteropException_);
                    } finally {
                        encapsulatingNode_.set(oldNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 1)) == 0 /* is-single-active  */) {
                    AsString0Data cache = this.asString0_cache;
                    // The node reports MONOMORPHIC when only the uncached path is active or the
                    // chain has a single entry. Otherwise it reports POLYMORPHIC.
                    if (cache == null || cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.AsStringWithoutConversionNode.class)
            private static final class AsString0Data extends Node {

                @Child AsString0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsString0Data(AsString0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The entry reports NONE so that the node's cost comes only from the getCost of
                 * the enclosing node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

        }

        private AsStringWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsStringWithoutConversionNode> getNodeClass() {
            return InteropNodes.AsStringWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.AsStringWithoutConversionNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]. Anything else
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * @see InteropNodes.AsStringWithoutConversionNode
         */
        public static NodeFactory<InteropNodes.AsStringWithoutConversionNode> getInstance() {
            return AS_STRING_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        /**
         * @see InteropNodes.AsStringWithoutConversionNode
         */
        public static InteropNodes.AsStringWithoutConversionNode create(RubyNode[] arguments) {
            return new AsStringWithoutConversionNodeGen(arguments);
        }

    }

    /**
     * @see InteropNodes.ToDisplayStringNode
     */
    @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
    public static final class ToDisplayStringNodeFactory implements NodeFactory<InteropNodes.ToDisplayStringNode> {

        private static final ToDisplayStringNodeFactory TO_DISPLAY_STRING_NODE_FACTORY_INSTANCE = new ToDisplayStringNodeFactory();

        @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
        public static final class ToDisplayStringNodeGen extends InteropNodes.ToDisplayStringNode {

            private @Child RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private ToDisplayString0Data toDisplayString0_cache;

            @Child private ToDisplayString1Data toDisplayString1_cache;

            private ToDisplayStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits = this.state_;
                Object argument = this.arguments0_.execute(frameValue);
                if (stateBits != 0) {
                    if ((stateBits & 0b1) != 0 /* is-active cached toDisplayString */) {
                        ToDisplayString0Data cache = this.toDisplayString0_cache;
                        while (cache != null) {
                            if (cache.receivers_.accepts(argument)) {
                                return toDisplayString(argument, cache.receivers_, cache.asStrings_, cache.fromJavaStringNode_, cache.translateInteropException_);
                            }
                            cache = cache.next_;
                        }
                    }
                    if ((stateBits & 0b10) != 0 /* is-active uncached toDisplayString */) {
                        ToDisplayString1Data s = this.toDisplayString1_cache;
                        // The uncached path is used only once its data node has been published.
                        // Otherwise the node specializes again.
                        if (s != null) {
                            return toDisplayString1Boundary(stateBits, s, argument);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument);
            }

            @CompilerDirectives.TruffleBoundary
            private Object toDisplayString1Boundary(int maxState, ToDisplayString1Data s, Object argument) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node oldNode_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(argument);
                    return toDisplayString(argument, receivers, s.asStrings_, s.fromJavaStringNode_, s.translateInteropException_);
                } finally {
                    encapsulatingNode_.set(oldNode_);
                }
            }

            private RubyString executeAndSpecialize(Object argument) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int cachedInitialization = 0;
                        ToDisplayString0Data cache = this.toDisplayString0_cache;
                        if ((stateBits & 0b1) != 0 /* is-active cached toDisplayString */) {
                            while (cache != null) {
                                if (cache.receivers_.accepts(argument)) {
                                    break;
                                }
                                cachedInitialization += 1;
                                cache = cache.next_;
                            }
                        }
                        if (cache == null && cachedInitialization < getCacheLimit()) {
                            cache = super.insert(new ToDisplayString0Data(this.toDisplayString0_cache));
                            cache.receivers_ = cache.insertAccessor(INTEROP_LIBRARY_.create(argument));
                            // This library is dispatched with a limit of 1 and is created
                            // separately from receivers_, since it is used on a value other than
                            // the receiver.
                            cache.asStrings_ = cache.insertAccessor(INTEROP_LIBRARY_.createDispatched(1));
                            cache.fromJavaStringNode_ = cache.insertAccessor(FromJavaStringNode.create());
                            cache.translateInteropException_ = cache.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            this.toDisplayString0_cache = cache;
                            this.state_ = stateBits = stateBits | 0b1 /* add-active cached toDisplayString */;
                        }
                        if (cache != null) {
                            lock.unlock();
                            hasLock = false;
                            return toDisplayString(argument, cache.receivers_, cache.asStrings_, cache.fromJavaStringNode_, cache.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node oldNode_ = encapsulatingNode_.set(this);
                    try {
                        // Unlike the plain string node, the uncached path keeps its helper nodes
                        // in a data node. These helpers are shared by every receiver after the
                        // switch.
                        ToDisplayString1Data s = super.insert(new ToDisplayString1Data());
                        receivers = INTEROP_LIBRARY_.getUncached(argument);
                        s.asStrings_ = s.insertAccessor(INTEROP_LIBRARY_.createDispatched(1));
                        s.fromJavaStringNode_ = s.insertAccessor(FromJavaStringNode.create());
                        s.translateInteropException_ = s.insertAccessor(TranslateInteropExceptionNodeGen.create());
                        // The data node is published before the state gains 0b10, so a reader that
                        // sees the bit also finds the data.
                        this.toDisplayString1_cache = s;
                        this.exclude_ = exclude = exclude | 0b1 /* add-excluded cached toDisplayString */;
                        this.toDisplayString0_cache = null;
                        // The mask clears only bit 0b1 and keeps every other state bit.
                        this.state_ = stateBits = (stateBits & 0xfffffffe /* remove-active cached toDisplayString */) | 0b10 /* add-active uncached toDisplayString */;
                        lock.unlock();
                        hasLock = false;
                        return toDisplayString(argument, receivers, s.asStrings_, s.fromJavaStringNode_, s.translateInteropException_);
                    } finally {
                        encapsulatingNode_.set(oldNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 1)) == 0 /* is-single-active  */) {
                    ToDisplayString0Data cache = this.toDisplayString0_cache;
                    if (cache == null || cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
            private static final class ToDisplayString0Data extends Node {

                @Child ToDisplayString0Data next_;
                @Child InteropLibrary receivers_;
                @Child InteropLibrary asStrings_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ToDisplayString0Data(ToDisplayString0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(InteropNodes.ToDisplayStringNode.class)
            private static final class ToDisplayString1Data extends Node {

                @Child InteropLibrary asStrings_;
                @Child FromJavaStringNode fromJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ToDisplayString1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

        }

        private ToDisplayStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ToDisplayStringNode> getNodeClass() {
            return InteropNodes.ToDisplayStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.ToDisplayStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * @see InteropNodes.ToDisplayStringNode
         */
        public static NodeFactory<InteropNodes.ToDisplayStringNode> getInstance() {
            return TO_DISPLAY_STRING_NODE_FACTORY_INSTANCE;
        }

        /**
         * @see InteropNodes.ToDisplayStringNode
         */
        public static InteropNodes.ToDisplayStringNode create(RubyNode[] arguments) {
            return new ToDisplayStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetLanguageNode.class)
    public static final class GetLanguageNodeFactory implements NodeFactory<InteropNodes.GetLanguageNode> {

        private static final GetLanguageNodeFactory GET_LANGUAGE_NODE_FACTORY_INSTANCE = new GetLanguageNodeFactory();

        private GetLanguageNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetLanguageNode> getNodeClass() {
            return InteropNodes.GetLanguageNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        /**
         * Accepts exactly one argument, which is a RubyNode[] or null. Any other count or type
         * throws IllegalArgumentException.
         */
        @Override
        public InteropNodes.GetLanguageNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance. The private constructor prevents others.
         */
        public static NodeFactory<InteropNodes.GetLanguageNode> getInstance() {
            return GET_LANGUAGE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetLanguageNode create(RubyNode[] arguments) {
            return new GetLanguageNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.GetLanguageNode.class)
        public static final class GetLanguageNodeGen extends InteropNodes.GetLanguageNode {

            /**
             * Left null when the array passed in is null or empty, since the constructor only
             * reads index 0.
             */
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 marks the cached specialization as active and bit 0b10 the uncached one.
             * Both 0 means nothing has run yet and the next call goes through
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 here means the cached specialization was given up for good. No code shown
             * ever clears it, so once the uncached path is taken, new cache entries are never
             * added.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private GetLanguage0Data getLanguage0_cache;
            @Child private FromJavaStringNode getLanguage1_fromJavaStringNode_;

            private GetLanguageNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the child runs, so one call tests a single consistent
                // set of bits even if another thread specializes meanwhile.
                int stateValue = this.state_;
                Object argument0Value = arguments0_.execute(frameValue);
                if (stateValue != 0 /* is-active */) {
                    if ((stateValue & 0b1) != 0 /* is-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */) {
                        // Walks the cache list head-first. The list holds at most getCacheLimit()
                        // entries, which keeps the exploded loop bounded.
                        for (GetLanguage0Data s0_ = this.getLanguage0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(argument0Value)) {
                                return getLanguage(argument0Value, s0_.receivers_, s0_.fromJavaStringNode_);
                            }
                        }
                    }
                    // Reached when no cache entry accepted the receiver and the node has already
                    // moved to the uncached library.
                    if ((stateValue & 0b10) != 0 /* is-active uncached getLanguage(Object, InteropLibrary, FromJavaStringNode) */) {
                        return getLanguage1Boundary(stateValue, argument0Value);
                    }
                }
                // No active path matched. The node is about to change shape, so any compiled code
                // that assumed the old state must be thrown away first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            /**
             * The uncached library lookup and call stay behind a boundary so they are not inlined
             * into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object getLanguage1Boundary(int stateValue, Object argument0Value) {
                // This node is set as the encapsulating node so uncached library calls can use it
                // as their location. The previous value is restored even when getLanguage throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulating = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(argument0Value);
                    // This helper node was inserted in executeAndSpecialize before bit 0b10 was
                    // set, so it is non-null here.
                    return getLanguage(argument0Value, receivers__, this.getLanguage1_fromJavaStringNode_);
                } finally {
                    encapsulating_.set(encapsulating);
                }
            }

            /**
             * Picks or adds a specialization under the node lock. It then runs the chosen path
             * with the lock released.
             */
            private Object executeAndSpecialize(Object argumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateValue = this.state_;
                    int exclude_Value = this.exclude_;
                    if (exclude_Value == 0) {
                        {
                            int cacheCount0 = 0;
                            GetLanguage0Data s0_ = null;
                            s0_ = this.getLanguage0_cache;
                            if ((stateValue & 0b1) != 0 /* is-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */) {
                                // Counts the entries that reject the receiver. If none accepts,
                                // s0_ ends null and cacheCount0 equals the list length.
                                while (s0_ != null) {
                                    if (s0_.receivers_.accepts(argumentValue)) {
                                        break;
                                    }
                                    cacheCount0++;
                                    s0_ = s0_.next_;
                                }
                            }
                            if (s0_ == null) {
                                // A new entry is added only while the list is shorter than the
                                // limit. With a limit of 3 and three entries that all reject, 3 <
                                // 3 fails, and the code falls through to the uncached path.
                                if (cacheCount0 < (getCacheLimit())) {
                                    // The new entry is prepended, with the old head as its next.
                                    // Its fields are filled before it is published as the head,
                                    // and the head is published before the state bit. A reader
                                    // that sees bit 0b1 therefore finds complete entries.
                                    s0_ = super.insert(new GetLanguage0Data(this.getLanguage0_cache));
                                    // insertAccessor adopts the library as a child of the entry,
                                    // not of this node, because insert is protected.
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue));
                                    s0_.fromJavaStringNode_ = s0_.insertAccessor(FromJavaStringNode.create());
                                    this.getLanguage0_cache = s0_;
                                    this.state_ = stateValue = stateValue | 0b1 /* add-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                                }
                            }
                            // The lock is released before getLanguage runs, so the lock is not
                            // held while the specialization runs. hasLock stops the outer finally
                            // from unlocking a second time.
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return getLanguage(argumentValue, s0_.receivers_, s0_.fromJavaStringNode_);
                            }
                        }
                    }
                    // Fallback: every cached slot is used and none accepts this receiver, or the
                    // cached path was already excluded.
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulating = encapsulating_.set(this);
                    try {
                        receivers__ = INTEROP_LIBRARY_.getUncached(argumentValue);
                        getLanguage1_fromJavaStringNode_ = super.insert(FromJavaStringNode.create());
                        // Order matters here. The cached path is excluded, its list is dropped,
                        // then bit 0b1 is cleared and bit 0b10 is set. From then on execute goes
                        // straight to the boundary method.
                        this.exclude_ = exclude_Value = exclude_Value | 0b1 /* exclude cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                        this.getLanguage0_cache = null;
                        // 0xfffffffe clears only bit 0b1. For example, 0b11 becomes 0b10.
                        stateValue = stateValue & 0xfffffffe /* remove-active cached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                        this.state_ = stateValue = stateValue | 0b10 /* add-active uncached getLanguage(Object, InteropLibrary, FromJavaStringNode) */;
                        lock.unlock();
                        hasLock = false;
                        return getLanguage(argumentValue, receivers__, getLanguage1_fromJavaStringNode_);
                    } finally {
                        encapsulating_.set(encapsulating);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports cost from the state bits and the cache length. This is derived only, with no
             * side effects.
             */
            @Override
            public NodeCost getCost() {
                int stateValue = this.state_;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is 0 only when a single bit is set. 0b10 & 0b01 = 0, which
                    // counts as single, while 0b11 & 0b10 = 0b10 does not.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        GetLanguage0Data s0_ = this.getLanguage0_cache;
                        // Monomorphic needs one active path and at most one cache entry. When only
                        // the uncached path is active, the cache is null and this also holds.
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One polymorphic cache entry: a library specialized for the receivers it accepts,
             * plus its own helper node, linked to the next entry.
             */
            @GeneratedBy(InteropNodes.GetLanguageNode.class)
            private static final class GetLanguage0Data extends Node {

                @Child GetLanguage0Data next_;
                @Child InteropLibrary receivers_;
                @Child FromJavaStringNode fromJavaStringNode_;

                GetLanguage0Data(GetLanguage0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so that only the owning node's cost is counted.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    /**
     * Same scheme as GetLanguageNodeFactory, for isBoolean. Cache entries hold only a library,
     * with no helper node.
     */
    @GeneratedBy(InteropNodes.IsBooleanNode.class)
    public static final class IsBooleanNodeFactory implements NodeFactory<InteropNodes.IsBooleanNode> {

        private static final IsBooleanNodeFactory IS_BOOLEAN_NODE_FACTORY_INSTANCE = new IsBooleanNodeFactory();

        private IsBooleanNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsBooleanNode> getNodeClass() {
            return InteropNodes.IsBooleanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.IsBooleanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsBooleanNode> getInstance() {
            return IS_BOOLEAN_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsBooleanNode create(RubyNode[] arguments) {
            return new IsBooleanNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsBooleanNode.class)
        public static final class IsBooleanNodeGen extends InteropNodes.IsBooleanNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * A head-first list of cached libraries. It is non-null only while bit 0b1 of state_
             * is set, and it is set to null once the cached path is excluded.
             */
            @Child private IsBoolean0Data isBoolean0_cache;

            private IsBooleanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // Read before the child runs, so one call sees one consistent set of bits.
                int stateValue = this.state_;
                Object argument0Value = arguments0_.execute(frameValue);
                if (stateValue != 0 /* is-active */) {
                    if ((stateValue & 0b1) != 0 /* is-active cached isBoolean(Object, InteropLibrary) */) {
                        for (IsBoolean0Data s0_ = this.isBoolean0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(argument0Value)) {
                                return isBoolean(argument0Value, s0_.receivers_);
                            }
                        }
                    }
                    if ((stateValue & 0b10) != 0 /* is-active uncached isBoolean(Object, InteropLibrary) */) {
                        return isBoolean1Boundary(stateValue, argument0Value);
                    }
                }
                // Specialization changes the node, so compiled code built on the old state is
                // invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isBoolean1Boundary(int stateValue, Object argument0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulating = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(argument0Value);
                    return isBoolean(argument0Value, receivers__);
                } finally {
                    encapsulating_.set(encapsulating);
                }
            }

            /**
             * Same scheme as in GetLanguageNodeGen. The lock is always released before isBoolean
             * runs, either on the path taken or in the finally block.
             */
            private boolean executeAndSpecialize(Object argumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateValue = this.state_;
                    int exclude_Value = this.exclude_;
                    if (exclude_Value == 0) {
                        {
                            int cacheCount0 = 0;
                            IsBoolean0Data s0_ = null;
                            s0_ = this.isBoolean0_cache;
                            if ((stateValue & 0b1) != 0 /* is-active cached isBoolean(Object, InteropLibrary) */) {
                                while (s0_ != null) {
                                    if (s0_.receivers_.accepts(argumentValue)) {
                                        break;
                                    }
                                    cacheCount0++;
                                    s0_ = s0_.next_;
                                }
                            }
                            if (s0_ == null) {
                                // The list grows only below getCacheLimit(). Once it is full and
                                // no entry accepts, the node switches permanently to the uncached
                                // library.
                                if (cacheCount0 < (getCacheLimit())) {
                                    s0_ = super.insert(new IsBoolean0Data(this.isBoolean0_cache));
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue));
                                    this.isBoolean0_cache = s0_;
                                    // State is published after the entry is complete and set as
                                    // the head.
                                    this.state_ = stateValue = stateValue | 0b1 /* add-active cached isBoolean(Object, InteropLibrary) */;
                                }
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return isBoolean(argumentValue, s0_.receivers_);
                            }
                        }
                    }
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulating = encapsulating_.set(this);
                    try {
                        receivers__ = INTEROP_LIBRARY_.getUncached(argumentValue);
                        // This cached path is excluded for good, so later receivers never refill
                        // the list.
                        this.exclude_ = exclude_Value = exclude_Value | 0b1 /* exclude cached isBoolean(Object, InteropLibrary) */;
                        this.isBoolean0_cache = null;
                        stateValue = stateValue & 0xfffffffe /* remove-active cached isBoolean(Object, InteropLibrary) */;
                        this.state_ = stateValue = stateValue | 0b10 /* add-active uncached isBoolean(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isBoolean(argumentValue, receivers__);
                    } finally {
                        encapsulating_.set(encapsulating);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = this.state_;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when exactly one state bit is set.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        IsBoolean0Data s0_ = this.isBoolean0_cache;
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsBooleanNode.class)
            private static final class IsBoolean0Data extends Node {

                @Child IsBoolean0Data next_;
                @Child InteropLibrary receivers_;

                IsBoolean0Data(IsBoolean0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    /**
     * Same scheme, for asBoolean. Each cache entry also owns its own exception-translating node.
     */
    @GeneratedBy(InteropNodes.AsBooleanNode.class)
    public static final class AsBooleanNodeFactory implements NodeFactory<InteropNodes.AsBooleanNode> {

        private static final AsBooleanNodeFactory AS_BOOLEAN_NODE_FACTORY_INSTANCE = new AsBooleanNodeFactory();

        private AsBooleanNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsBooleanNode> getNodeClass() {
            return InteropNodes.AsBooleanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.AsBooleanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.AsBooleanNode> getInstance() {
            return AS_BOOLEAN_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsBooleanNode create(RubyNode[] arguments) {
            return new AsBooleanNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.AsBooleanNode.class)
        public static final class AsBooleanNodeGen extends InteropNodes.AsBooleanNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private AsBoolean0Data asBoolean0_cache;
            /**
             * Inserted on the uncached switch, before bit 0b10 is published, so asBoolean1Boundary
             * never sees it null.
             */
            @Child private TranslateInteropExceptionNode asBoolean1_translateInteropException_;

            private AsBooleanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // Read before the child runs, so one call sees one consistent set of bits.
                int stateValue = this.state_;
                Object argument0Value = arguments0_.execute(frameValue);
                if (stateValue != 0 /* is-active */) {
                    if ((stateValue & 0b1) != 0 /* is-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */) {
                        for (AsBoolean0Data s0_ = this.asBoolean0_cache; s0_ != null; s0_ = s0_.next_) {
                            if (s0_.receivers_.accepts(argument0Value)) {
                                return asBoolean(argument0Value, s0_.translateInteropException_, s0_.receivers_);
                            }
                        }
                    }
                    if ((stateValue & 0b10) != 0 /* is-active uncached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */) {
                        return asBoolean1Boundary(stateValue, argument0Value);
                    }
                }
                // Specialization changes the node, so compiled code built on the old state is
                // invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asBoolean1Boundary(int stateValue, Object argument0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulating = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(argument0Value);
                    return asBoolean(argument0Value, this.asBoolean1_translateInteropException_, receivers__);
                } finally {
                    encapsulating_.set(encapsulating);
                }
            }

            /**
             * Same scheme as in GetLanguageNodeGen. The lock is released before asBoolean runs,
             * and hasLock prevents a second unlock.
             */
            private boolean executeAndSpecialize(Object argumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateValue = this.state_;
                    int exclude_Value = this.exclude_;
                    if (exclude_Value == 0) {
                        {
                            int cacheCount0 = 0;
                            AsBoolean0Data s0_ = null;
                            s0_ = this.asBoolean0_cache;
                            if ((stateValue & 0b1) != 0 /* is-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */) {
                                while (s0_ != null) {
                                    if (s0_.receivers_.accepts(argumentValue)) {
                                        break;
                                    }
                                    cacheCount0++;
                                    s0_ = s0_.next_;
                                }
                            }
                            if (s0_ == null) {
                                // The list grows only below getCacheLimit(). Once it is full and
                                // no entry accepts, the uncached path takes over for good.
                                if (cacheCount0 < (getCacheLimit())) {
                                    s0_ = super.insert(new AsBoolean0Data(this.asBoolean0_cache));
                                    // Each entry gets its own translator, inserted under the
                                    // entry, before the entry is published.
                                    s0_.translateInteropException_ = s0_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(argumentValue));
                                    this.asBoolean0_cache = s0_;
                                    this.state_ = stateValue = stateValue | 0b1 /* add-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                                }
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return asBoolean(argumentValue, s0_.translateInteropException_, s0_.receivers_);
                            }
                        }
                    }
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulating = encapsulating_.set(this);
                    try {
                        // Created before the state bit is set, because asBoolean1Boundary reads
                        // this field without a null check.
                        this.asBoolean1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        receivers__ = INTEROP_LIBRARY_.getUncached(argumentValue);
                        this.exclude_ = exclude_Value = exclude_Value | 0b1 /* exclude cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                        this.asBoolean0_cache = null;
                        // 0xfffffffe clears only the cached bit. 0b01 becomes 0, and the next line
                        // then sets 0b10.
                        stateValue = stateValue & 0xfffffffe /* remove-active cached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                        this.state_ = stateValue = stateValue | 0b10 /* add-active uncached asBoolean(Object, TranslateInteropExceptionNode, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return asBoolean(argumentValue, this.asBoolean1_translateInteropException_, receivers__);
                    } finally {
                        encapsulating_.set(encapsulating);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = this.state_;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when exactly one state bit is set.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        AsBoolean0Data s0_ = this.asBoolean0_cache;
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsBooleanNode.class)
            private static final class AsBoolean0Data extends Node {

                @Child AsBoolean0Data next_;
                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child InteropLibrary receivers_;

                AsBoolean0Data(AsBoolean0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsNumberNode.class)
    public static final class IsNumberNodeFactory implements NodeFactory<IsNumberNode> {

        /**
         * One shared factory, returned by getInstance(). The private constructor prevents other
         * instances.
         */
        private static final IsNumberNodeFactory IS_NUMBER_NODE_FACTORY_INSTANCE = new IsNumberNodeFactory();

        @GeneratedBy(InteropNodes.IsNumberNode.class)
        public static final class IsNumberNodeGen extends IsNumberNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            /**
            * Bit 0 is set once the cached specialization has been given up for the uncached one.
            */
            @CompilationFinal private volatile int exclude_;
            @Child private IsNumber0Data isNumber0_cache;

            private IsNumberNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null. Only the first element is used.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so every branch below tests the same snapshot.
                // Bit 0 means the cached libraries are active and bit 1 means the uncached library
                // is active.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active isNumber(Object, InteropLibrary) */) {
                        IsNumber0Data s1_ = this.isNumber0_cache;
                        while (s1_ != null) {
                            // accepts selects the entry whose library was created for a receiver
                            // like this one. The loop is unrolled by @ExplodeLoop and is bounded
                            // by the cache limit.
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return isNumber(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isNumber(Object, InteropLibrary) */) {
                        return this.isNumber1Boundary(state, arguments0Value_);
                    }
                }
                // Reached when no active path handles the value. Compiled code is invalidated
                // before the node rewrites itself, so it is not kept with an outdated state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Kept out of compilation because the uncached library is looked up anew for each
             * value.
             */
            @TruffleBoundary
            private Object isNumber1Boundary(int state, Object arguments0Value_) {
                // The current encapsulating node is set to this node while the uncached library
                // runs, because that library has no parent node of its own. The previous value is
                // put back in finally, even when isNumber throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    final InteropLibrary receivers__ =
                            INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isNumber(arguments0Value_, receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
            * Executes the node and specializes it if required.
            *
            * @param arguments0Value the evaluated value of first argument of this node.
            */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // exclude_ and state_ are read again under the lock because another thread may
                    // have specialized since execute read state_.
                    int exclude = exclude_;
                    int state = state_;
                    InteropLibrary receivers__ = null;
                    IsNumber0Data s1_ = null;
                    // Zero means the cached path has not been given up, so a matching entry can
                    // still be found or a new one added.
                    if (exclude == 0 /* is-not-exclude isNumber(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        s1_ = this.isNumber0_cache;
                        // The cache is walked only while bit 0 is set. Otherwise count1_ stays 0
                        // and s1_ stays null, because the cache is null whenever bit 0 is clear.
                        if ((state & 0b1) != 0 /* is-active isNumber(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cache stops growing at getCacheLimit() entries. With a limit of
                            // 3, three receivers not accepted by one another each get an entry,
                            // and a fourth such receiver reaches the limit fallback below.
                            if (count1_ < getCacheLimit()) {
                                // Each new entry is put at the head and points to the old head, so
                                // the newest library is tried first.
                                s1_ = super.insert(new IsNumber0Data(this.isNumber0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.isNumber0_cache = s1_;
                                // Bit 0 is set only after the entry is linked in, so a reader that
                                // sees the bit also finds at least one entry.
                                this.state_ = state = state | 0b1 /* add-active isNumber(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before isNumber runs, so the call never holds
                            // it. hasLock = false keeps the finally block from unlocking a second
                            // time.
                            lock.unlock();
                            hasLock = false;
                            return isNumber(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Create the limit fallback.
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // Setting bit 0 of exclude_ is permanent: no later call re-enters the
                            // cached branch above, so the node stays on the uncached library from
                            // now on.
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude isNumber(Object, InteropLibrary) */;
                            // Drops every cached entry so their libraries are no longer reachable
                            // from this node once the uncached path takes over.
                            this.isNumber0_cache = null;
                            // Clears bit 0 and then sets bit 1 before publishing, so state_ never
                            // shows the cached and the uncached paths active together.
                            state = state & 0xfffffffe /* remove-active isNumber(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active isNumber(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isNumber(arguments0Value, receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // Unlocks only on paths that did not already release the lock, including when
                    // library creation or a check throws.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */){
                    // A single active path counts as monomorphic only with at most one cache
                    // entry. The uncached state, 0b10 with a null cache, counts as monomorphic.
                    if (isNumber0_cache == null || isNumber0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsNumberNode.class)
            private static final class IsNumber0Data extends Node {

                /**
                 * Links to the next older entry. It is null at the tail.
                 */
                @Child IsNumber0Data next_;
                @Child InteropLibrary receivers_;

                IsNumber0Data(IsNumber0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    // The entries hold the libraries but are not counted in the node's cost.
                    // getCost of the owning node covers them.
                    return NodeCost.NONE;
                }
            }
        }

        private IsNumberNodeFactory() {
        }

        @Override
        public Class<IsNumberNode> getNodeClass() {
            return IsNumberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child is evaluated per execute.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape is accepted, taking a single RubyNode[].
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IsNumberNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. A null is passed on to
            // create, and any other shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<IsNumberNode> getInstance() {
            return IS_NUMBER_NODE_FACTORY_INSTANCE;
        }

        public static IsNumberNode create(RubyNode[] arguments) {
            return new IsNumberNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.FitsInIntNode.class)
    public static final class FitsInIntNodeFactory implements NodeFactory<FitsInIntNode> {

        private static final FitsInIntNodeFactory FITS_IN_INT_NODE_FACTORY_INSTANCE = new FitsInIntNodeFactory();

        @GeneratedBy(InteropNodes.FitsInIntNode.class)
        public static final class FitsInIntNodeGen extends FitsInIntNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            /**
            * Bit 0 is set once the cached specialization has been given up for the uncached one.
            */
            @CompilationFinal private volatile int exclude_;
            @Child private FitsInInt0Data fitsInInt0_cache;

            private FitsInIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active fitsInInt(Object, InteropLibrary) */) {
                        FitsInInt0Data s1_ = this.fitsInInt0_cache;
                        while (s1_ != null) {
                            // Same lookup as IsNumberNodeGen: the first entry whose library
                            // accepts the value handles it.
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return fitsInInt(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active fitsInInt(Object, InteropLibrary) */) {
                        return this.fitsInInt1Boundary(state, arguments0Value_);
                    }
                }
                // As in IsNumberNodeGen, compiled code is invalidated before respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object fitsInInt1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    final InteropLibrary receivers__ =
                            INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return fitsInInt(arguments0Value_, receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
            * Executes the node and specializes it if required.
            *
            * @param arguments0Value the evaluated value of first argument of this node.
            */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock because another thread may have specialized since
                    // execute read the state.
                    int exclude = exclude_;
                    int state = state_;
                    InteropLibrary receivers__ = null;
                    FitsInInt0Data s1_ = null;
                    if (exclude == 0 /* is-not-exclude fitsInInt(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        s1_ = this.fitsInInt0_cache;
                        if ((state & 0b1) != 0 /* is-active fitsInInt(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cache stops at getCacheLimit() entries. The next unaccepted
                            // receiver switches the node to the uncached library for good.
                            if (count1_ < getCacheLimit()) {
                                s1_ = super.insert(new FitsInInt0Data(this.fitsInInt0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.fitsInInt0_cache = s1_;
                                this.state_ = state = state | 0b1 /* add-active fitsInInt(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before fitsInInt runs. hasLock = false prevents
                            // a second unlock.
                            lock.unlock();
                            hasLock = false;
                            return fitsInInt(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Create the limit fallback.
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // This exclusion is permanent. The cache is dropped, and bit 0 is
                            // cleared before bit 1 is set.
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude fitsInInt(Object, InteropLibrary) */;
                            this.fitsInInt0_cache = null;
                            state = state & 0xfffffffe /* remove-active fitsInInt(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active fitsInInt(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return fitsInInt(arguments0Value, receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */){
                    if (fitsInInt0_cache == null || fitsInInt0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.FitsInIntNode.class)
            private static final class FitsInInt0Data extends Node {

                @Child FitsInInt0Data next_;
                @Child InteropLibrary receivers_;

                FitsInInt0Data(FitsInInt0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }

        private FitsInIntNodeFactory() {
        }

        @Override
        public Class<FitsInIntNode> getNodeClass() {
            return FitsInIntNode.class;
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
        public FitsInIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FitsInIntNode> getInstance() {
            return FITS_IN_INT_NODE_FACTORY_INSTANCE;
        }

        public static FitsInIntNode create(RubyNode[] arguments) {
            return new FitsInIntNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.FitsInLongNode.class)
    public static final class FitsInLongNodeFactory implements NodeFactory<FitsInLongNode> {

        private static final FitsInLongNodeFactory FITS_IN_LONG_NODE_FACTORY_INSTANCE = new FitsInLongNodeFactory();

        @GeneratedBy(InteropNodes.FitsInLongNode.class)
        public static final class FitsInLongNodeGen extends FitsInLongNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            /**
            * Bit 0 is set once the cached specialization has been given up for the uncached one.
            */
            @CompilationFinal private volatile int exclude_;
            @Child private FitsInLong0Data fitsInLong0_cache;

            private FitsInLongNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active fitsInLong(Object, InteropLibrary) */) {
                        FitsInLong0Data s1_ = this.fitsInLong0_cache;
                        while (s1_ != null) {
                            // Same lookup as IsNumberNodeGen: the first entry whose library
                            // accepts the value handles it.
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return fitsInLong(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active fitsInLong(Object, InteropLibrary) */) {
                        return this.fitsInLong1Boundary(state, arguments0Value_);
                    }
                }
                // As in IsNumberNodeGen, compiled code is invalidated before respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object fitsInLong1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    final InteropLibrary receivers__ =
                            INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return fitsInLong(arguments0Value_, receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
            * Executes the node and specializes it if required.
            *
            * @param arguments0Value the evaluated value of first argument of this node.
            */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock because another thread may have specialized since
                    // execute read the state.
                    int exclude = exclude_;
                    int state = state_;
                    InteropLibrary receivers__ = null;
                    FitsInLong0Data s1_ = null;
                    if (exclude == 0 /* is-not-exclude fitsInLong(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        s1_ = this.fitsInLong0_cache;
                        if ((state & 0b1) != 0 /* is-active fitsInLong(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cache stops at getCacheLimit() entries. The next unaccepted
                            // receiver switches the node to the uncached library for good.
                            if (count1_ < getCacheLimit()) {
                                s1_ = super.insert(new FitsInLong0Data(this.fitsInLong0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.fitsInLong0_cache = s1_;
                                this.state_ = state = state | 0b1 /* add-active fitsInLong(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before fitsInLong runs. hasLock = false
                            // prevents a second unlock.
                            lock.unlock();
                            hasLock = false;
                            return fitsInLong(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Create the limit fallback.
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // This exclusion is permanent. The cache is dropped, and bit 0 is
                            // cleared before bit 1 is set.
                            this.exclude_ = exclude = exclude | 0b1 /* add-exclude fitsInLong(Object, InteropLibrary) */;
                            this.fitsInLong0_cache = null;
                            state = state & 0xfffffffe /* remove-active fitsInLong(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active fitsInLong(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return fitsInLong(arguments0Value, receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active  */){
                    if (fitsInLong0_cache == null || fitsInLong0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.FitsInLongNode.class)
            private static final class FitsInLong0Data extends Node {

                @Child FitsInLong0Data next_;
                @Child InteropLibrary receivers_;

                FitsInLong0Data(FitsInLong0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }

        private FitsInLongNodeFactory() {
        }

        @Override
        public Class<FitsInLongNode> getNodeClass() {
            return FitsInLongNode.class;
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
        public FitsInLongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FitsInLongNode> getInstance() {
            return FITS_IN_LONG_NODE_FACTORY_INSTANCE;
        }

        public static FitsInLongNode create(RubyNode[] arguments) {
            return new FitsInLongNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.FitsInDoubleNode.class)
    public static final class FitsInDoubleNodeFactory implements NodeFactory<InteropNodes.FitsInDoubleNode> {

        private FitsInDoubleNodeFactory() {
        }

        @Override
        public Class<InteropNodes.FitsInDoubleNode> getNodeClass() {
            return InteropNodes.FitsInDoubleNode.class;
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
        public InteropNodes.FitsInDoubleNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it may be null or a RubyNode[]; any other
            // count or type raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.FitsInDoubleNode> getInstance() {
            return FITS_IN_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.FitsInDoubleNode create(RubyNode[] arguments) {
            return new FitsInDoubleNodeGen(arguments);
        }

        private static final FitsInDoubleNodeFactory FITS_IN_DOUBLE_NODE_FACTORY_INSTANCE = new FitsInDoubleNodeFactory();

        @GeneratedBy(InteropNodes.FitsInDoubleNode.class)
        public static final class FitsInDoubleNodeGen extends InteropNodes.FitsInDoubleNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached-library chain is in use and bit 0b10 means the uncached
             * fallback is in use. The field is compilation-final, so it only changes after
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Once bit 0b1 is set here, executeAndSpecialize never builds a cached entry again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Newest entry first. The chain never grows past getCacheLimit() entries and is
             * dropped on the switch to the uncached form.
             */
            @Child private FitsInDouble0Data fitsInDouble0_cache;

            private FitsInDoubleNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null, and execute dereferences it, so
                // callers must pass at least one child node.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, before the child runs, so every branch below tests the
                // same snapshot even if another thread specializes in the meantime.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active fitsInDouble(Object, InteropLibrary) */) {
                        // @ExplodeLoop unrolls this walk in compiled code, which works because the
                        // chain length is bounded by the cache limit.
                        for (FitsInDouble0Data s1_ = fitsInDouble0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return fitsInDouble(arguments0Value_, s1_.receivers_);
                            }
                        }
                    }
                    // This is reached only when no cached entry accepted the value, or when the
                    // chain has been replaced by the uncached form.
                    if ((state & 0b10) != 0 /* is-active fitsInDouble(Object, InteropLibrary) */) {
                        return fitsInDouble1Boundary(state, arguments0Value_);
                    }
                }
                // Neither form matched, so compiled code is discarded before the node rewrites
                // itself in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The uncached library is looked up per value. The boundary keeps that lookup and call
             * out of partial evaluation.
             */
            @CompilerDirectives.TruffleBoundary
            private Object fitsInDouble1Boundary(int state, Object arguments0Value_) {
                // With no adopted library, this node is made the current encapsulating node for
                // the duration of the call. The finally block restores the previous one even when
                // the operation throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary fitsInDouble1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return fitsInDouble(arguments0Value_, fitsInDouble1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                // Specialization is serialized on the node lock. State and exclusion are re-read
                // under it because another thread may have changed them since execute's snapshot.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // The cached form is tried only while nothing has been excluded.
                    if (exclude == 0) {
                        int count1_ = 0;
                        FitsInDouble0Data s1_ = fitsInDouble0_cache;
                        if ((state & 0b1) != 0 /* is-active fitsInDouble(Object, InteropLibrary) */) {
                            // This counts the entries passed, so count1_ ends equal to the chain
                            // length when no entry accepts the value.
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // For example, with a limit of 3 and three entries that all reject the
                            // value, count1_ is 3, nothing is added, and control falls through to
                            // the uncached form.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry links to the old head and becomes the new head.
                                // Its library is inserted before state_ is published, so the fast
                                // path never sees bit 0b1 without a usable entry.
                                s1_ = super.insert(new FitsInDouble0Data(fitsInDouble0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create((arguments0Value))));
                                this.fitsInDouble0_cache = s1_;
                                state = state | 0b1 /* add-active fitsInDouble(Object, InteropLibrary) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the operation runs, so the operation
                            // itself never executes under it. hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return fitsInDouble(arguments0Value, s1_.receivers_);
                        }
                    }
                    {
                        InteropLibrary fitsInDouble1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            fitsInDouble1_receivers__ = (INTEROP_LIBRARY_.getUncached((arguments0Value)));
                            // Exclusion is recorded first and the chain is cleared. Clearing 0b1
                            // and setting 0b10 in one write means the two bits are never both set
                            // by this code.
                            this.exclude_ = exclude |= 0b1 /* add-excluded fitsInDouble(Object, InteropLibrary) */;
                            this.fitsInDouble0_cache = null;
                            state = state & ~0b1 /* remove-active fitsInDouble(Object, InteropLibrary) */;
                            this.state_ = state = state | 0b10 /* add-active fitsInDouble(Object, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return fitsInDouble(arguments0Value, fitsInDouble1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // This covers exceptions thrown while the lock is still held, such as from
                    // accepts or library creation.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int s_ = state_;
                if (s_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // This is true when exactly one bit is set. For example, 0b10 & 0b01 is 0, so
                    // it counts as single, while 0b11 & 0b10 is 0b10, so it does not.
                    if ((s_ & (s_ - 1)) == 0 /* is-single-active  */) {
                        FitsInDouble0Data fitsInDouble0__ = this.fitsInDouble0_cache;
                        // With only the uncached form active, the chain is null, which also counts
                        // as monomorphic.
                        if (fitsInDouble0__ == null || fitsInDouble0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.FitsInDoubleNode.class)
            private static final class FitsInDouble0Data extends Node {

                @Child FitsInDouble0Data next_;
                @Child InteropLibrary receivers_;

                FitsInDouble0Data(FitsInDouble0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The entry adds no cost of its own. The owning node's getCost accounts for the
                 * chain.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes insert so the outer node can adopt children into the entry
                    // rather than into itself.
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.AsIntNode.class)
    public static final class AsIntNodeFactory implements NodeFactory<InteropNodes.AsIntNode> {

        private AsIntNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsIntNode> getNodeClass() {
            return InteropNodes.AsIntNode.class;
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
        public InteropNodes.AsIntNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.AsIntNode> getInstance() {
            return AS_INT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsIntNode create(RubyNode[] arguments) {
            return new AsIntNodeGen(arguments);
        }

        private static final AsIntNodeFactory AS_INT_NODE_FACTORY_INSTANCE = new AsIntNodeFactory();

        @GeneratedBy(InteropNodes.AsIntNode.class)
        public static final class AsIntNodeGen extends InteropNodes.AsIntNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private AsInt0Data asInt0_cache;
            /**
             * Used only by the uncached form. It is null until executeAndSpecialize switches to
             * that form.
             */
            @Child private TranslateInteropExceptionNode asInt1_translateInteropException_;

            private AsIntNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        for (AsInt0Data s1_ = asInt0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return asInt(arguments0Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return asInt1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asInt1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary asInt1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    // This relies on asInt1_translateInteropException_ having been inserted before
                    // bit 0b10 was published.
                    return asInt(arguments0Value_, asInt1_receivers__, asInt1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private int executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count1_ = 0;
                        AsInt0Data s1_ = asInt0_cache;
                        if ((state & 0b1) != 0 /* is-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new AsInt0Data(asInt0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create((arguments0Value))));
                                // Each cached entry owns its own exception-translation node next
                                // to its library.
                                s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.asInt0_cache = s1_;
                                state = state | 0b1 /* add-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return asInt(arguments0Value, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    {
                        InteropLibrary asInt1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            asInt1_receivers__ = (INTEROP_LIBRARY_.getUncached((arguments0Value)));
                            // The shared translation node is adopted before state_ gains 0b10, so
                            // asInt1Boundary never reads it as null.
                            asInt1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            // From here on the cached chain is never rebuilt. Every later value
                            // goes through asInt1Boundary.
                            this.exclude_ = exclude |= 0b1 /* add-excluded asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.asInt0_cache = null;
                            state = state & ~0b1 /* remove-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.state_ = state = state | 0b10 /* add-active asInt(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            lock.unlock();
                            hasLock = false;
                            return asInt(arguments0Value, asInt1_receivers__, asInt1_translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int s_ = state_;
                if (s_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The cost check follows the same rule as in FitsInDoubleNodeGen.
                    if ((s_ & (s_ - 1)) == 0 /* is-single-active  */) {
                        AsInt0Data asInt0__ = this.asInt0_cache;
                        if (asInt0__ == null || asInt0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsIntNode.class)
            private static final class AsInt0Data extends Node {

                @Child AsInt0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsInt0Data(AsInt0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.AsLongNode.class)
    public static final class AsLongNodeFactory implements NodeFactory<InteropNodes.AsLongNode> {

        private AsLongNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsLongNode> getNodeClass() {
            return InteropNodes.AsLongNode.class;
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
        public InteropNodes.AsLongNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.AsLongNode> getInstance() {
            return AS_LONG_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsLongNode create(RubyNode[] arguments) {
            return new AsLongNodeGen(arguments);
        }

        private static final AsLongNodeFactory AS_LONG_NODE_FACTORY_INSTANCE = new AsLongNodeFactory();

        @GeneratedBy(InteropNodes.AsLongNode.class)
        public static final class AsLongNodeGen extends InteropNodes.AsLongNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private AsLong0Data asLong0_cache;
            /**
             * Used only by the uncached form. It is assigned under the lock before bit 0b10 is
             * published.
             */
            @Child private TranslateInteropExceptionNode asLong1_translateInteropException_;

            private AsLongNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The state snapshot is taken before evaluating the child, as in the other nodes.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        for (AsLong0Data s1_ = asLong0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return asLong(arguments0Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return asLong1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object asLong1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary asLong1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    // The translation node read here is guaranteed to be set because bit 0b10 is
                    // written only after it has been inserted.
                    return asLong(arguments0Value_, asLong1_receivers__, asLong1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count1_ = 0;
                        AsLong0Data s1_ = asLong0_cache;
                        if ((state & 0b1) != 0 /* is-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The limit is checked against the chain length. A full chain with no
                            // accepting entry leads to the uncached form.
                            if (count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new AsLong0Data(asLong0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create((arguments0Value))));
                                // The translation node is adopted by the entry, not by this node,
                                // so it is dropped together with the entry when the chain is
                                // cleared.
                                s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.asLong0_cache = s1_;
                                state = state | 0b1 /* add-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = state;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return asLong(arguments0Value, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    {
                        InteropLibrary asLong1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            asLong1_receivers__ = (INTEROP_LIBRARY_.getUncached((arguments0Value)));
                            // The node is inserted into this node before exclusion and state
                            // change, so asLong1Boundary can use it.
                            asLong1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            this.exclude_ = exclude |= 0b1 /* add-excluded asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.asLong0_cache = null;
                            state = state & ~0b1 /* remove-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.state_ = state = state | 0b10 /* add-active asLong(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                            // The lock is released before the conversion runs. The finally block
                            // unlocks only if this point was not reached.
                            lock.unlock();
                            hasLock = false;
                            return asLong(arguments0Value, asLong1_receivers__, asLong1_translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int s_ = state_;
                if (s_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((s_ & (s_ - 1)) == 0 /* is-single-active  */) {
                        AsLong0Data asLong0__ = this.asLong0_cache;
                        if (asLong0__ == null || asLong0__.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsLongNode.class)
            private static final class AsLong0Data extends Node {

                @Child AsLong0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsLong0Data(AsLong0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.AsDoubleNode.class)
    public static final class AsDoubleNodeFactory implements NodeFactory<InteropNodes.AsDoubleNode> {

        private AsDoubleNodeFactory() {}

        @Override
        public InteropNodes.AsDoubleNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode array. Anything else
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.AsDoubleNode> getNodeClass() {
            return InteropNodes.AsDoubleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.AsDoubleNode> getInstance() {
            return AS_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.AsDoubleNode create(RubyNode[] argument) {
            return new AsDoubleNodeGen(argument);
        }

        private static final AsDoubleNodeFactory AS_DOUBLE_NODE_FACTORY_INSTANCE = new AsDoubleNodeFactory();

        @GeneratedBy(InteropNodes.AsDoubleNode.class)
        public static final class AsDoubleNodeGen extends InteropNodes.AsDoubleNode {

            @Child private RubyNode arguments0_;
            @Child private AsDoubleNodeGen.AsDouble0Data asDouble0_cache;
            @Child private TranslateInteropExceptionNode asDouble1_translateInteropException_;
            // bit 0b1: cached receiver libraries, bit 0b10: uncached receiver library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 means the cached receiver specialization is excluded, so no new cache
             * entries are made. Once set, it is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            private AsDoubleNodeGen(RubyNode[] argument) {
                // Only the first element is used as the child. A null or empty array leaves the
                // child null.
                this.arguments0_ = argument != null && 0 < argument.length ? argument[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The state is read before the child is evaluated. Because the field is
                // compilation-final, compiled code folds it to a constant, and any later change
                // has to go through transferToInterpreterAndInvalidate.
                int stateBits_ = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if (stateBits_ != 0 /* is-not-uninitialized */) {
                    if ((stateBits_ & 0b1) != 0 /* is-state_0 cached */) {
                        // Compiled code unrolls this walk, which stays short because the list
                        // never has more entries than the cache limit. The first entry whose
                        // library accepts the value handles it.
                        for (AsDoubleNodeGen.AsDouble0Data thisCache_ = this.asDouble0_cache; thisCache_ != null; thisCache_ = thisCache_.next_) {
                            if (thisCache_.receivers_.accepts(argumentValue_)) {
                                return this.asDouble(argumentValue_, thisCache_.receivers_, thisCache_.translateInteropException_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-state_0 uncached(argumentValue_) && asDouble(...) */) {
                        return this.asDouble1Boundary(stateBits_, argumentValue_);
                    }
                }
                // No enabled specialization matched, or the node has never run. Compiled code is
                // thrown away before state changes, so it never relies on outdated state bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(argumentValue_);
            }

            /**
             * The uncached library chooses its behaviour on every call, so it is kept out of
             * compiled code. The encapsulating node is set to this node while it runs and restored
             * afterwards, even if an exception is thrown.
             */
            @CompilerDirectives.TruffleBoundary
            private Object asDouble1Boundary(int stateBits, Object argumentValue) {
                EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulatingReference_.set(this);
                try {
                    InteropLibrary receiversValue_ = InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue);
                    return this.asDouble(argumentValue, receiversValue_, this.asDouble1_translateInteropException_);
                } finally {
                    encapsulatingReference_.set(encapsulatingNode_);
                }
            }

            /**
             * Runs with the node lock held, so two threads cannot both grow the cache list or both
             * switch modes. Each path unlocks before calling asDouble, so the lock is never held
             * while foreign code runs. The hasLock flag stops the finally block from unlocking a
             * second time.
             */
            private double executeAndSpecialize(Object argumentValue) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int exclude = this.exclude_;
                    int oldBits_ = this.state_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        AsDoubleNodeGen.AsDouble0Data cache = this.asDouble0_cache;
                        if ((oldBits_ & 0b1) != 0 /* is-state_0 cache.receivers_.accepts(argumentValue) && (asDouble(...)) */) {
                            // The list is searched only if the cached bit is set. With a fresh
                            // node, count0_ stays 0 and a first entry is always made, unless
                            // exclusion has already happened.
                            while (cache != null && !cache.receivers_.accepts(argumentValue)) {
                                cache = cache.next_;
                                count0_ = count0_ + 1;
                            }
                        }
                        if (cache == null) {
                            // The cache grows only while fewer entries than the limit have
                            // rejected this receiver. For example, with a limit of 3 and three
                            // entries that all reject it, count0_ is 3 and the code falls through
                            // to the uncached path. A new entry is pushed at the head, and its
                            // next_ points to the old head.
                            if (count0_ < getCacheLimit()) {
                                cache = super.insert(new AsDoubleNodeGen.AsDouble0Data(this.asDouble0_cache));
                                cache.receivers_ = cache.insertAccessor((InteropNodesFactory.INTEROP_LIBRARY_.create(argumentValue)));
                                cache.translateInteropException_ = cache.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                this.asDouble0_cache = cache;
                                this.state_ = oldBits_ = oldBits_ | 0b1 /* add-state_0 cache.receivers_.accepts(argumentValue) && (asDouble(...)) */;
                            }
                        }
                        // The value is either accepted by an existing entry or matched to a new
                        // one, so it goes through the cached library.
                        if (cache != null) {
                            lock.unlock();
                            hasLock = false;
                            return this.asDouble(argumentValue, cache.receivers_, cache.translateInteropException_);
                        }
                    }
                    // The cached specialization is dropped for good here. The exclude bit stops
                    // executeAndSpecialize from rebuilding the list, bit 0b1 is cleared and the
                    // list is set to null. Every later call then goes through the boundary with an
                    // uncached library.
                    EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulatingReference_.set(this);
                    try {
                        InteropLibrary receiversValue_ = (InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue));
                        TranslateInteropExceptionNode translateInteropExceptionValue_ = (TranslateInteropExceptionNodeGen.create());
                        // The exception translator is attached to this node once, and
                        // asDouble1Boundary reuses it on every later uncached call.
                        this.asDouble1_translateInteropException_ = super.insert((translateInteropExceptionValue_));
                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude asDouble(...) */;
                        this.asDouble0_cache = null;
                        // The mask keeps every bit except 0b1. Because 0b1 is cleared when 0b10 is
                        // set, the two mode bits are never left set together.
                        oldBits_ = oldBits_ & 0xfffffffe /* remove-state_0 cache.receivers_.accepts(argumentValue) && (asDouble(...)) */;
                        this.state_ = oldBits_ = oldBits_ | 0b10 /* add-state_0 uncached(argumentValue_) && asDouble(...) */;
                        lock.unlock();
                        hasLock = false;
                        return this.asDouble(argumentValue, receiversValue_, this.asDouble1_translateInteropException_);
                    } finally {
                        encapsulatingReference_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0b0) { /* is-uninitialized */
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 0b1)) == 0 /* is-single-state_0 */) {
                    if (this.asDouble0_cache == null || this.asDouble0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.AsDoubleNode.class)
            private static final class AsDouble0Data extends Node {

                @Child AsDoubleNodeGen.AsDouble0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsDouble0Data(AsDoubleNodeGen.AsDouble0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE so that only the owning node counts toward cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.NullNode.class)
    public static final class NullNodeFactory implements NodeFactory<InteropNodes.NullNode> {

        private NullNodeFactory() {}

        @Override
        public InteropNodes.NullNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.NullNode> getNodeClass() {
            return InteropNodes.NullNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<InteropNodes.NullNode> getInstance() {
            return NULL_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.NullNode create(RubyNode[] argument) {
            return new NullNodeGen(argument);
        }

        @Override
        public InteropNodes.NullNode getUncachedInstance() {
            return NullNodeGen.UNCACHED;
        }

        public static InteropNodes.NullNode getUncached() {
            return NullNodeGen.UNCACHED;
        }

        private static final NullNodeFactory NULL_NODE_FACTORY_INSTANCE = new NullNodeFactory();

        @GeneratedBy(InteropNodes.NullNode.class)
        public static final class NullNodeGen extends InteropNodes.NullNode {

            private static final NullNodeGen.Uncached UNCACHED = new NullNodeGen.Uncached();

            /**
             * These fields store the values behind the flag and source-section accessors that
             * NullNode overrides.
             */
            private byte flags;
            private int sourceCharIndex;
            private int sourceLength;
            @Child private RubyNode arguments0_;
            @Child private NullNodeGen.IsNull0Data isNull0_cache;
            // bit 0b1: cached receiver libraries, bit 0b10: uncached receiver library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            private NullNodeGen(RubyNode[] argument) {
                this.arguments0_ = argument != null && 0 < argument.length ? argument[0] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return this.sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return this.sourceLength;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return this.flags;
            }

            @Override
            protected void setFlags(byte newValue) {
                this.flags = newValue;
            }

            @Override
            @ExplodeLoop
            Object execute(Object argumentValue_) {
                int stateBits_ = this.state_;
                if (stateBits_ != 0 /* is-not-uninitialized */) {
                    if ((stateBits_ & 0b1) != 0 /* is-state_0 cached */) {
                        for (NullNodeGen.IsNull0Data thisCache_ = this.isNull0_cache; thisCache_ != null; thisCache_ = thisCache_.next_) {
                            if (thisCache_.receivers_.accepts(argumentValue_)) {
                                return this.isNull(argumentValue_, thisCache_.receivers_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-state_0 uncached(argumentValue_) && isNull(...) */) {
                        return this.isNull1Boundary(stateBits_, argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(argumentValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isNull1Boundary(int stateBits, Object argumentValue) {
                EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulatingReference_.set(this);
                try {
                    InteropLibrary receiversValue_ = InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue);
                    return this.isNull(argumentValue, receiversValue_);
                } finally {
                    encapsulatingReference_.set(encapsulatingNode_);
                }
            }

            /**
             * This evaluates the child first and then takes the same dispatch as execute(Object),
             * using its own boundary method.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.state_;
                Object argumentValue_ = this.arguments0_.execute(frameValue);
                if (stateBits_ != 0 /* is-not-uninitialized */) {
                    if ((stateBits_ & 0b1) != 0 /* is-state_0 cached */) {
                        for (NullNodeGen.IsNull0Data thisCache_ = this.isNull0_cache; thisCache_ != null; thisCache_ = thisCache_.next_) {
                            if (thisCache_.receivers_.accepts(argumentValue_)) {
                                return this.isNull(argumentValue_, thisCache_.receivers_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10) != 0 /* is-state_0 uncached(argumentValue_) && isNull(...) */) {
                        return this.isNull1Boundary0(stateBits_, argumentValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(argumentValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isNull1Boundary0(int stateBits, Object argumentValue) {
                EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulatingReference_.set(this);
                try {
                    InteropLibrary receiversValue_ = InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue);
                    return this.isNull(argumentValue, receiversValue_);
                } finally {
                    encapsulatingReference_.set(encapsulatingNode_);
                }
            }

            /**
             * This follows the same rules as the asDouble version. The uncached switch happens
             * once count0_ reaches InteropNodes.NullNode.getCacheLimit().
             */
            private boolean executeAndSpecialize(Object argumentValue) {
                Lock lock = this.getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int exclude = this.exclude_;
                    int oldBits_ = this.state_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        NullNodeGen.IsNull0Data cache = this.isNull0_cache;
                        if ((oldBits_ & 0b1) != 0 /* is-state_0 cache.receivers_.accepts(argumentValue) && (isNull(...)) */) {
                            while (cache != null && !cache.receivers_.accepts(argumentValue)) {
                                cache = cache.next_;
                                count0_ = count0_ + 1;
                            }
                        }
                        if (cache == null) {
                            if (count0_ < InteropNodes.NullNode.getCacheLimit()) {
                                cache = super.insert(new NullNodeGen.IsNull0Data(this.isNull0_cache));
                                cache.receivers_ = cache.insertAccessor((InteropNodesFactory.INTEROP_LIBRARY_.create(argumentValue)));
                                this.isNull0_cache = cache;
                                this.state_ = oldBits_ = oldBits_ | 0b1 /* add-state_0 cache.receivers_.accepts(argumentValue) && (isNull(...)) */;
                            }
                        }
                        if (cache != null) {
                            lock.unlock();
                            hasLock = false;
                            return this.isNull(argumentValue, cache.receivers_);
                        }
                    }
                    EncapsulatingNodeReference encapsulatingReference_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulatingReference_.set(this);
                    try {
                        InteropLibrary receiversValue_ = (InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue));
                        this.exclude_ = exclude = exclude | 0b1 /* add-exclude isNull(...) */;
                        this.isNull0_cache = null;
                        oldBits_ = oldBits_ & 0xfffffffe /* remove-state_0 cache.receivers_.accepts(argumentValue) && (isNull(...)) */;
                        this.state_ = oldBits_ = oldBits_ | 0b10 /* add-state_0 uncached(argumentValue_) && isNull(...) */;
                        lock.unlock();
                        hasLock = false;
                        return this.isNull(argumentValue, receiversValue_);
                    } finally {
                        encapsulatingReference_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateBits = this.state_;
                if (stateBits == 0b0) { /* is-uninitialized */
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits & (stateBits - 0b1)) == 0 /* is-single-state_0 */) {
                    if (this.isNull0_cache == null || this.isNull0_cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.NullNode.class)
            private static final class IsNull0Data extends Node {

                @Child NullNodeGen.IsNull0Data next_;
                @Child InteropLibrary receivers_;

                IsNull0Data(NullNodeGen.IsNull0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.NullNode.class)
            private static final class Uncached extends InteropNodes.NullNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte newValue) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object argumentValue_) {
                    return this.isNull(argumentValue_, InteropNodesFactory.INTEROP_LIBRARY_.getUncached(argumentValue_));
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * A shared instance with no parent cannot be inserted into a node tree.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.PointerNode.class)
    public static final class PointerNodeFactory implements NodeFactory<InteropNodes.PointerNode> {

        private PointerNodeFactory() {
        }

        @Override
        public Class<InteropNodes.PointerNode> getNodeClass() {
            return InteropNodes.PointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>>asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.PointerNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.PointerNode> getInstance() {
            return POINTER_NODE_FACTORY_INSTANCE;
        }

        private static final PointerNodeFactory POINTER_NODE_FACTORY_INSTANCE = new PointerNodeFactory();

        public static InteropNodes.PointerNode create(RubyNode[] arguments) {
            return new PointerNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.PointerNode.class)
        public static final class PointerNodeGen extends InteropNodes.PointerNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0b1 marks the per-receiver cached chain as active and bit 0b10 the uncached
             * path. Because both fields are compilation-final, changing them requires
             * invalidation. In exclude_, bit 0b1 records that the cached chain was abandoned.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private IsPointer0Data isPointer0_cache;

            private PointerNodeGen(RubyNode[] arguments) {
                // Only the first element is used; a null or empty array leaves the child unset.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local so every check below uses one snapshot, even if
                // another thread specializes meanwhile.
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if ((state_ & 0b1) != 0 /* is-active isPointer(Object, InteropLibrary) */) {
                        IsPointer0Data s1_ = isPointer0_cache;
                        // Because the state is compilation-final, @ExplodeLoop unrolls this walk
                        // into one accepts() test per cached entry.
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isPointer(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active isPointer(Object, InteropLibrary) */) {
                        return isPointer1Boundary(state_, arguments0Value_);
                    }
                }
                // No active path took the value, so compiled code built on the current state is
                // invalidated before specializing in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Uncached library dispatch stays behind a boundary so it is not inlined into compiled
             * code.
             */
            @TruffleBoundary
            private Object isPointer1Boundary(int state_, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is made the encapsulating node so uncached library calls are
                // attributed to this location. The previous node is restored in finally, even when
                // the call throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isPointer(arguments0Value_, isPointer1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter under the node lock. It either reuses a matching cache
             * entry, adds a new one, or switches to the uncached path, and then performs the
             * operation.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock, since another thread may have specialized after
                    // execute read these fields.
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // The cached chain is considered only while it has not been excluded.
                    if (exclude_ == 0) {
                        int count1_ = 0;
                        IsPointer0Data s1_ = this.isPointer0_cache;
                        if ((state_ & 0b1) != 0 /* is-active isPointer(Object, InteropLibrary) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            {
                                // The chain grows only while it holds fewer entries than
                                // getCacheLimit(). For example, with a limit of 3 and three
                                // entries that all reject the value, count1_ reaches 3 and the
                                // node falls through to the uncached path.
                                if (count1_ < (getCacheLimit())) {
                                    // New entries are prepended, with the old head becoming next_,
                                    // so the newest receiver is tested first on the fast path.
                                    // Adopting the entry with insert before storing it in the
                                    // field keeps it parented in the tree.
                                    s1_ = super.insert(new IsPointer0Data(isPointer0_cache));
                                    // The library is created for this particular receiver; its
                                    // accepts() later decides whether this entry matches a value.
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    this.isPointer0_cache = s1_;
                                    state_ = this.state_ = state_ | 0b1 /* add-active isPointer(Object, InteropLibrary) */;
                                }
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before running the operation so the interop
                            // call never runs while holding the node lock. Clearing hasLock stops
                            // the finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return isPointer(arguments0Value, s1_.receivers_);
                        }
                    }
                    // Reached once the cache limit is hit or the chain is already excluded; from
                    // here on every call uses the uncached library.
                    InteropLibrary isPointer1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        isPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // Dropping the per-receiver cache is permanent. The exclude bit makes
                        // every later specialization skip straight to the uncached path. The chain
                        // is dropped, and bit 0b1 is swapped for 0b10 so execute goes directly to
                        // the boundary call.
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isPointer(Object, InteropLibrary) */;
                        this.isPointer0_cache = null;
                        state_ = this.state_ = state_ & 0xfffffffe /* remove-active isPointer(Object, InteropLibrary) */;
                        state_ = this.state_ = state_ | 0b10 /* add-active isPointer(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isPointer(arguments0Value, isPointer1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A value with exactly one bit set gives zero here, for example 0b10 & 0b01 ==
                    // 0. In that case the node counts as monomorphic unless the chain holds two or
                    // more entries.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        IsPointer0Data s1_ = this.isPointer0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry per receiver that its library accepts, linked through next_ with the
             * newest entry first.
             */
            @GeneratedBy(InteropNodes.PointerNode.class)
            private static final class IsPointer0Data extends Node {

                @Child IsPointer0Data next_;
                @Child InteropLibrary receivers_;

                IsPointer0Data(IsPointer0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Reports NONE so that only the owning node's cost is counted.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.AsPointerNode.class)
    public static final class AsPointerNodeFactory implements NodeFactory<InteropNodes.AsPointerNode> {

        private AsPointerNodeFactory() {
        }

        @Override
        public Class<InteropNodes.AsPointerNode> getNodeClass() {
            return InteropNodes.AsPointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>>asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.AsPointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.AsPointerNode> getInstance() {
            return AS_POINTER_NODE_FACTORY_INSTANCE;
        }

        private static final AsPointerNodeFactory AS_POINTER_NODE_FACTORY_INSTANCE = new AsPointerNodeFactory();

        public static InteropNodes.AsPointerNode create(RubyNode[] arguments) {
            return new AsPointerNodeGen(arguments);
        }

        /**
         * The per-receiver cache and uncached path work as in PointerNodeGen, and each step also
         * carries an exception translation node.
         */
        @GeneratedBy(InteropNodes.AsPointerNode.class)
        public static final class AsPointerNodeGen extends InteropNodes.AsPointerNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private AsPointer0Data asPointer0_cache;
            /**
             * Used only by the uncached path; it is set when the node switches away from the
             * per-receiver cache.
             */
            @Child private TranslateInteropExceptionNode asPointer1_translateInteropException_;

            private AsPointerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if ((state_ & 0b1) != 0 /* is-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        AsPointer0Data s1_ = asPointer0_cache;
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return asPointer(arguments0Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return asPointer1Boundary(state_, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object asPointer1Boundary(int state_, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary asPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    // Unlike the cached path, this uses the node-level translation node rather
                    // than a per-entry one.
                    return asPointer(arguments0Value_, asPointer1_receivers__, asPointer1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Follows the same protocol as PointerNodeGen.executeAndSpecialize; here the result is
             * typed long.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // The cached chain is considered only until the exclude bit is set.
                    if (exclude_ == 0) {
                        int count1_ = 0;
                        AsPointer0Data s1_ = asPointer0_cache;
                        if ((state_ & 0b1) != 0 /* is-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            {
                                // Grows up to getCacheLimit() entries, prepending each new one.
                                if (count1_ < (getCacheLimit())) {
                                    s1_ = super.insert(new AsPointer0Data(asPointer0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    // Each cached entry carries its own exception translation node
                                    // alongside its library.
                                    s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    this.asPointer0_cache = s1_;
                                    state_ = this.state_ = state_ | 0b1 /* add-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                }
                            }
                        }
                        // The lock is dropped before the call, as in PointerNodeGen.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return asPointer(arguments0Value, s1_.receivers_, s1_.translateInteropException_);
                        }
                    }
                    InteropLibrary asPointer1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        asPointer1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The translation node is inserted before the state switches to 0b10,
                        // because asPointer1Boundary reads this field once that bit is set.
                        asPointer1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        this.asPointer0_cache = null;
                        // The switch is permanent: the chain is dropped and only the uncached bit
                        // stays set.
                        state_ = this.state_ = state_ & 0xfffffffe /* remove-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        state_ = this.state_ = state_ | 0b10 /* add-active asPointer(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        lock.unlock();
                        hasLock = false;
                        return asPointer(arguments0Value, asPointer1_receivers__, asPointer1_translateInteropException_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Monomorphic when only one path is active and the chain has at most one
                    // entry.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        AsPointer0Data s1_ = this.asPointer0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.AsPointerNode.class)
            private static final class AsPointer0Data extends Node {

                @Child AsPointer0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                AsPointer0Data(AsPointer0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.ToNativeNode.class)
    public static final class ToNativeNodeFactory implements NodeFactory<InteropNodes.ToNativeNode> {

        private ToNativeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ToNativeNode> getNodeClass() {
            return InteropNodes.ToNativeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.<Class<?>>asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.ToNativeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.ToNativeNode> getInstance() {
            return TO_NATIVE_NODE_FACTORY_INSTANCE;
        }

        private static final ToNativeNodeFactory TO_NATIVE_NODE_FACTORY_INSTANCE = new ToNativeNodeFactory();

        public static InteropNodes.ToNativeNode create(RubyNode[] arguments) {
            return new ToNativeNodeGen(arguments);
        }

        /**
         * The same cached-then-uncached protocol as PointerNodeGen, applied to toNative.
         */
        @GeneratedBy(InteropNodes.ToNativeNode.class)
        public static final class ToNativeNodeGen extends InteropNodes.ToNativeNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private ToNative0Data toNative0_cache;

            private ToNativeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The fast path reads the state once, tries each cached entry, and then tries the
                // uncached path.
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if ((state_ & 0b1) != 0 /* is-active toNative(Object, InteropLibrary) */) {
                        ToNative0Data s1_ = toNative0_cache;
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return toNative(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active toNative(Object, InteropLibrary) */) {
                        return toNative1Boundary(state_, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @TruffleBoundary
            private Object toNative1Boundary(int state_, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary toNative1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return toNative(arguments0Value_, toNative1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Follows the same protocol as PointerNodeGen.executeAndSpecialize; here the result is
             * typed Nil.
             */
            private Nil executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    if (exclude_ == 0) {
                        int count1_ = 0;
                        ToNative0Data s1_ = toNative0_cache;
                        if ((state_ & 0b1) != 0 /* is-active toNative(Object, InteropLibrary) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            {
                                // Grows up to getCacheLimit() entries, prepending each new one.
                                if (count1_ < (getCacheLimit())) {
                                    s1_ = super.insert(new ToNative0Data(toNative0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    this.toNative0_cache = s1_;
                                    state_ = this.state_ = state_ | 0b1 /* add-active toNative(Object, InteropLibrary) */;
                                }
                            }
                        }
                        // The lock is released before the call so the operation runs unlocked.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return toNative(arguments0Value, s1_.receivers_);
                        }
                    }
                    InteropLibrary toNative1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        toNative1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The exclude bit is set before the chain is dropped, so later
                        // specializations never rebuild the cache.
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude toNative(Object, InteropLibrary) */;
                        this.toNative0_cache = null;
                        state_ = this.state_ = state_ & 0xfffffffe /* remove-active toNative(Object, InteropLibrary) */;
                        state_ = this.state_ = state_ | 0b10 /* add-active toNative(Object, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return toNative(arguments0Value, toNative1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Monomorphic when exactly one state bit is set and the chain has at most one
                    // entry.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        ToNative0Data s1_ = this.toNative0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry per accepted receiver, linked newest-first through next_.
             */
            @GeneratedBy(InteropNodes.ToNativeNode.class)
            private static final class ToNative0Data extends Node {

                @Child ToNative0Data next_;
                @Child InteropLibrary receivers_;

                ToNative0Data(ToNative0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.ReadMemberNode.class)
    public static final class ReadMemberNodeFactory implements NodeFactory<InteropNodes.ReadMemberNode> {

        private ReadMemberNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ReadMemberNode> getNodeClass() {
            return InteropNodes.ReadMemberNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,RubyNode.class);
        }

        @Override
        public InteropNodes.ReadMemberNode createNode(Object... arguments) {
            // Only a single RubyNode[] (or null) is accepted; any other argument count or type is
            // rejected, so reflective creation cannot mismatch the constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.ReadMemberNode getUncachedInstance() {
            return ReadMemberNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.ReadMemberNode> getInstance() {
            return READ_MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ReadMemberNode create(RubyNode[] arguments) {
            return new ReadMemberNodeGen(arguments);
        }

        public static InteropNodes.ReadMemberNode getUncached() {
            return ReadMemberNodeGen.UNCACHED;
        }

        private static final ReadMemberNodeFactory READ_MEMBER_NODE_FACTORY_INSTANCE = new ReadMemberNodeFactory();

        @GeneratedBy(InteropNodes.ReadMemberNode.class)
        public static final class ReadMemberNodeGen extends InteropNodes.ReadMemberNode {

            /**
             * Stateless shared instance; it never holds children, so every interop message is
             * resolved per call.
             */
            private final static Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the receiver-cached readMember list is active; bit 0b10 means the
             * uncached-library variant is active. It is volatile and compilation-final, so
             * compiled code treats it as a constant and deoptimizes when specialization rewrites
             * it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 permanently excludes the receiver-cached variant once the uncached variant
             * has replaced it, so the node never goes back to per-receiver caching.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private ReadMember0Data readMember0_cache;

            @Child private ReadMember1Data readMember1_cache;

            private ReadMemberNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves the matching child null; execute(VirtualFrame)
                // then fails on it, while execute(Object, Object) does not touch the children.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex    ;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength    ;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return flags    ;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            @ExplodeLoop
            Object execute(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // Zero means nothing is specialized yet, so every call goes straight to
                // specialization.
                if (state != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                    if ((state & 0b1) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        for (ReadMember0Data s1_ = readMember0_cache; s1_ != null; s1_ = s1_.next_) {
                            // The first cache entry whose library accepts the receiver wins.
                            // Entries are kept newest first because specialization prepends them.
                            if ((s1_.receivers_.accepts(arguments0Value)) && (RubyGuards.isRubySymbolOrString(arguments1Value))) {
                                return readMember(arguments0Value, arguments1Value, s1_.receivers_, s1_.translateInteropException_, s1_.toJavaStringNode_, s1_.foreignToRubyNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        ReadMember1Data s2_ = readMember1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                return readMember1Boundary(state, s2_, arguments0Value, arguments1Value);
                            }
                        }
                    }
                }
                // Reaching here means no active guard matched. Compiled code must be discarded
                // before the node is rewritten, or it would keep using the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Runs outside compilation because the library is looked up again for each receiver,
             * which cannot be partially evaluated.
             */
            @CompilerDirectives.TruffleBoundary
            private Object readMember1Boundary(int state, ReadMember1Data s2_, Object arguments0Value, Object arguments1Value) {
                // The current node is published so that uncached library calls made inside can
                // attribute errors and source locations to it. The previous value is restored in
                // finally, even on exception.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return readMember(arguments0Value, arguments1Value, receivers__, s2_.translateInteropException_, s2_.toJavaStringNode_, s2_.foreignToRubyNode_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Both children are always evaluated, in order, before any guard is checked, so their
             * side effects happen even when specialization then throws.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                    if ((state & 0b1) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        for (ReadMember0Data s1_ = readMember0_cache; s1_ != null; s1_ = s1_.next_) {
                            if ((s1_.receivers_.accepts(arguments0Value_)) && (RubyGuards.isRubySymbolOrString(arguments1Value_))) {
                                return readMember(arguments0Value_, arguments1Value_, s1_.receivers_, s1_.translateInteropException_, s1_.toJavaStringNode_, s1_.foreignToRubyNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        ReadMember1Data s2_ = readMember1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                                return readMember1Boundary0(state, s2_, arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readMember1Boundary0(int state, ReadMember1Data s2_, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return readMember(arguments0Value_, arguments1Value_, receivers__, s2_.translateInteropException_, s2_.toJavaStringNode_, s2_.foreignToRubyNode_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * All rewrites of state_, exclude_ and the caches happen under the node's lock, so
             * concurrent first calls cannot add duplicate entries or lose one.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // Once excluded, the receiver cache is skipped entirely and every call takes
                    // the uncached variant below.
                    if (exclude == 0 /* is-not-excluded readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        int count1_ = 0;
                        ReadMember0Data s1_ = readMember0_cache;
                        if ((state & 0b1) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                            // count1_ ends as the number of entries checked before a match, or the
                            // full list length when none matched.
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value)) && (RubyGuards.isRubySymbolOrString(arguments1Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                // Growth stops at the cache limit. If the limit were 3, a fourth
                                // distinct receiver finds count1_ == 3, adds no entry and falls
                                // through to the uncached variant, which drops all three entries.
                                if (count1_ < (InteropNodes.ReadMemberNode.getCacheLimit())) {
                                    // The new entry is adopted and linked in front of the existing
                                    // list before it is published in readMember0_cache.
                                    s1_ = super.insert(new ReadMember0Data(readMember0_cache));
                                    s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                    s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                    s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                    s1_.foreignToRubyNode_ = s1_.insertAccessor(ForeignToRubyNode.create());
                                    readMember0_cache = s1_;
                                    // The state bit is written after the cache field, so a
                                    // fast-path reader that sees the bit also sees the entry.
                                    state_ = state = state | 0b1 /* add-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */;
                                }
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before readMember runs, so guest code reached
                            // through interop never executes while holding the node lock. hasLock
                            // stops the finally block from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return readMember(arguments0Value, arguments1Value, s1_.receivers_, s1_.translateInteropException_, s1_.toJavaStringNode_, s1_.foreignToRubyNode_);
                        }
                    }
                    {
                        // This is reached when the receiver cache is excluded, full, or the name
                        // guard failed.
                        InteropLibrary receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                // A fresh holder is created on each such call, replacing any
                                // previous one. Only the helper nodes are kept; the library is
                                // fetched uncached per call.
                                ReadMember1Data s2_ = super.insert(new ReadMember1Data());
                                receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                                s2_.translateInteropException_ = s2_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                s2_.toJavaStringNode_ = s2_.insertAccessor(ToJavaStringNode.create());
                                s2_.foreignToRubyNode_ = s2_.insertAccessor(ForeignToRubyNode.create());
                                readMember1_cache = s2_;
                                // Switching is one-way: the variant is excluded, its list is
                                // dropped so its nodes can be collected, and its active bit is
                                // cleared. 0xfffffffe clears only bit 0b1.
                                exclude_ = exclude = exclude | 0b1 /* add-excluded readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */;
                                readMember0_cache = null;
                                state = (state & 0xfffffffe /* remove-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */);
                                // state_ is written last, after readMember1_cache and the cleared
                                // list, so the fast path never sees the new bit without its
                                // holder.
                                state_ = state = state | 0b10 /* add-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */;
                                lock.unlock();
                                hasLock = false;
                                return readMember(arguments0Value, arguments1Value, receivers__, s2_.translateInteropException_, s2_.toJavaStringNode_, s2_.foreignToRubyNode_);
                            }
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    // Reached only when the member name is neither a Ruby Symbol nor a String.
                    // Because state_ is unchanged, each such call deoptimizes again before
                    // throwing.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED when no bit is set, MONOMORPHIC for a single bit with at most one
             * cache entry, otherwise POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero exactly when at most one bit is set. For
                    // example, 0b10 & 0b01 == 0, but 0b11 & 0b10 != 0.
                    if ((state & (state - 1) /*is-exactly-one readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) == 0 /* is-single-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode, ForeignToRubyNode) */) {
                        ReadMember0Data s1_ = readMember0_cache;
                        // A null list here means only the uncached variant is active, which still
                        // counts as monomorphic.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberNode.class)
            private static final class ReadMember0Data extends Node {

                @Child ReadMember0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;

                ReadMember0Data(ReadMember0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes insert so the specializing node can adopt children under this holder
                 * rather than under itself.
                 */
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberNode.class)
            private static final class ReadMember1Data extends Node {

                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child ForeignToRubyNode foreignToRubyNode_;

                ReadMember1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberNode.class)
            private static final class Uncached extends InteropNodes.ReadMemberNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @CompilerDirectives.TruffleBoundary
                @Override
                Object execute(Object arguments0Value, Object arguments1Value) {
                    if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                        return readMember(arguments0Value, arguments1Value, INTEROP_LIBRARY_.getUncached(arguments0Value), TranslateInteropExceptionNode.getUncached(), ToJavaStringNodeGen.getUncached(), ForeignToRubyNodeGen.getUncached());
                    }
                    // The null child array reflects that this instance has no children to report.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arguments0Value, arguments1Value);
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // Children are never present here, so only the two-argument execute can be
                    // used.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                /**
                 * This instance is shared, so it must never be adopted into a tree, which would
                 * give it a single parent.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
    public static final class ReadArrayElementNodeFactory implements NodeFactory<InteropNodes.ReadArrayElementNode> {

        private static final ReadArrayElementNodeFactory READ_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE = new ReadArrayElementNodeFactory();

        private ReadArrayElementNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ReadArrayElementNode> getNodeClass() {
            return InteropNodes.ReadArrayElementNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.ReadArrayElementNode createNode(Object... arguments) {
            // A single null argument is accepted and gives a node whose two children are both
            // null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.ReadArrayElementNode getUncachedInstance() {
            return ReadArrayElementNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.ReadArrayElementNode> getInstance() {
            return READ_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ReadArrayElementNode create(RubyNode[] arguments) {
            return new ReadArrayElementNodeGen(arguments);
        }

        public static InteropNodes.ReadArrayElementNode getUncached() {
            return ReadArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
        public static final class ReadArrayElementNodeGen extends InteropNodes.ReadArrayElementNode {

            private static final ReadArrayElementNodeGen.Uncached UNCACHED = new ReadArrayElementNodeGen.Uncached();
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // bit 0: cached library active, bit 1: uncached library active, bits 2-5: implicit long cast of the index
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private ReadArrayElementNodeGen.ReadArrayElement0Data readArrayElement0_cache;
            @Child private ForeignToRubyNode readArrayElement1_foreignToRubyNode_;
            @Child private TranslateInteropExceptionNode readArrayElement1_translateInteropException_;

            private ReadArrayElementNodeGen(RubyNode[] arguments) {
                // If the array is shorter, the missing entries leave the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            @ExplodeLoop
            Object execute(Object receiver, Object index) {
                // state_ is read once so that every check in this call uses the same snapshot.
                int state = state_;
                // Both an active specialization bit and a recorded index cast must match. An index
                // of a type not seen before goes to executeAndSpecialize, which records it.
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, index); // implicit cast
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                        while (s0_ != null) {
                            if (s0_.receivers_.accepts(receiver)) {
                                return readArrayElement(receiver, indexLong_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary(state, receiver, indexLong_);
                    }
                }
                // Reached when nothing matches. Compiled code is invalidated before the node
                // rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readArrayElement1Boundary(int state, Object receiver, long indexLong_) {
                // This node is set as the encapsulating node so that uncached library calls made
                // here can locate their call site. The previous node is restored even if the read
                // throws.
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                    return readArrayElement(receiver, indexLong_, receivers, this.readArrayElement1_foreignToRubyNode_, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated before any state check, receiver first, so argument
                // side effects happen in the same order on every path.
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object indexObject_ = this.arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, indexObject_)) {
                    long index = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, indexObject_); // implicit cast
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                        // Each entry's library decides by accepts whether it can handle this
                        // receiver. The first entry that accepts it is used.
                        while (s0_ != null) {
                            if (s0_.receivers_.accepts(receiverValue_)) {
                                return readArrayElement(receiverValue_, index, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary0(state, receiverValue_, index);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The already evaluated values are passed on, so the children are not executed a
                // second time.
                return executeAndSpecialize(receiverValue_, indexObject_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readArrayElement1Boundary0(int state, Object receiverValue_, long index) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return readArrayElement(receiverValue_, index, receivers, this.readArrayElement1_foreignToRubyNode_, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }

            /**
             * Runs under the node's lock so that concurrent first executions cannot both change
             * state_, exclude_ or the cache list.
             */
            private Object executeAndSpecialize(Object receiver, Object index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                Object result;
                try {
                    int indexCast_;
                    // A return of 0 means the index has no implicit conversion to long, so no
                    // specialization applies and the call fails.
                    if ((indexCast_ = RubyTypesGen.specializeImplicitLong(index)) == 0) {
                        throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, receiver, index);
                    }
                    long indexLong_ = RubyTypesGen.asImplicitLong(indexCast_, index); // implicit cast
                    // exclude_ stays 0 while cached entries are still allowed.
                    if (exclude == 0) {
                        int cachedCount_ = 0;
                        ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                        if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, ForeignToRubyNode, TranslateInteropExceptionNode) */) {
                            while (s0_ != null && !s0_.receivers_.accepts(receiver)) {
                                s0_ = s0_.next_;
                                cachedCount_++;
                            }
                        }
                        if (s0_ == null) {
                            // At most getCacheLimit() entries may exist. A receiver that matches
                            // none of a full list falls through to the uncached case below.
                            if (cachedCount_ < InteropNodes.ReadArrayElementNode.getCacheLimit()) {
                                // New entries are prepended, with the old head as next_, so the
                                // most recently added receiver is checked first.
                                s0_ = super.insert(new ReadArrayElementNodeGen.ReadArrayElement0Data(readArrayElement0_cache));
                                s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(receiver));
                                s0_.foreignToRubyNode_ = s0_.insertAccessor(ForeignToRubyNode.create());
                                s0_.translateInteropException_ = s0_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                // The new entry is stored in readArrayElement0_cache before bit 0
                                // is set in state_, so the fast path never sees the bit without a
                                // list.
                                readArrayElement0_cache = s0_;
                                // The cast bits are ORed in, so an index seen first as one type
                                // and later as another keeps both conversions. For example, a cast
                                // code of 1 sets 0b100 in state.
                                state |= indexCast_ << 2;
                                state_ = state |= 0b1;
                            }
                        } else {
                            // A matching entry already exists, but the index may have arrived as a
                            // type not yet recorded, so its cast bit is still added.
                            state |= indexCast_ << 2;
                            state_ = state |= 0b1;
                        }
                        if (s0_ != null) {
                            // The lock is released before readArrayElement runs, because the read
                            // may call into foreign code. hasLock tells the outer finally not to
                            // unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return readArrayElement(receiver, indexLong_, s0_.receivers_, s0_.foreignToRubyNode_, s0_.translateInteropException_);
                        }
                    }
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulatingNode_.set(this);
                    try {
                        receivers__ = INTEROP_LIBRARY_.getUncached(receiver);
                        // The helper nodes are inserted before state_ is written. An execute call
                        // that sees bit 1 therefore always finds them non-null.
                        this.readArrayElement1_foreignToRubyNode_ = super.insert(ForeignToRubyNode.create());
                        this.readArrayElement1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        // Setting bit 0 of exclude_ stops this node from ever creating cached
                        // entries again. The list is dropped and bit 0 of state is cleared, so
                        // every later receiver goes through the uncached library.
                        exclude_ = exclude |= 0b1;
                        readArrayElement0_cache = null;
                        state &= ~0b1;
                        state |= indexCast_ << 2;
                        state_ = state |= 0b10;
                        lock.unlock();
                        hasLock = false;
                        result = readArrayElement(receiver, indexLong_, receivers__, this.readArrayElement1_foreignToRubyNode_, this.readArrayElement1_translateInteropException_);
                    } finally {
                        encapsulatingNode_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return result;
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // x & (x - 1) is zero when at most one bit is set. With 0b11 it gives 0b10, so a
                // node that has used both specializations counts as polymorphic.
                if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                    ReadArrayElementNodeGen.ReadArrayElement0Data s0_ = readArrayElement0_cache;
                    // One specialization with at most one cache entry is monomorphic. The uncached
                    // case leaves the list null.
                    if (s0_ == null || s0_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
            private static final class ReadArrayElement0Data extends Node {

                @Child ReadArrayElementNodeGen.ReadArrayElement0Data next_;
                @Child InteropLibrary receivers_;
                @Child ForeignToRubyNode foreignToRubyNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                ReadArrayElement0Data(ReadArrayElementNodeGen.ReadArrayElement0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(InteropNodes.ReadArrayElementNode.class)
            private static final class Uncached extends InteropNodes.ReadArrayElementNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @CompilerDirectives.TruffleBoundary
                Object execute(Object receiver, Object index) {
                    // With no state word, the index check runs against every supported conversion
                    // on each call.
                    if (RubyTypesGen.isImplicitLong(index)) {
                        long indexLong_ = RubyTypesGen.asImplicitLong(index); // implicit cast
                        InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                        return readArrayElement(receiver, indexLong_, receivers, ForeignToRubyNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{null, null}, receiver, index);
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
    public static final class RemoveArrayElementNodeFactory
            implements NodeFactory<InteropNodes.RemoveArrayElementNode> {

        private RemoveArrayElementNodeFactory() {
        }

        @Override
        public Class<InteropNodes.RemoveArrayElementNode> getNodeClass() {
            return InteropNodes.RemoveArrayElementNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.RemoveArrayElementNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other count or
            // type throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public InteropNodes.RemoveArrayElementNode getUncachedInstance() {
            return RemoveArrayElementNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.RemoveArrayElementNode> getInstance() {
            return REMOVE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE;
        }

        private static final RemoveArrayElementNodeFactory REMOVE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE = new RemoveArrayElementNodeFactory();

        public static InteropNodes.RemoveArrayElementNode create(RubyNode[] passedArguments) {
            return new RemoveArrayElementNodeGen(passedArguments);
        }

        public static InteropNodes.RemoveArrayElementNode getUncached() {
            return RemoveArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
        public static final class RemoveArrayElementNodeGen extends InteropNodes.RemoveArrayElementNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private RemoveArrayElementNodeGen(RubyNode[] arguments) {
                // A null array, or one shorter than two, leaves the missing child null.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            @Override
            protected int getSourceCharIndex() { return sourceCharIndex; }
            @Override
            protected void setSourceCharIndex(int index) { sourceCharIndex = index;}

            @Override
            protected int getSourceLength() { return sourceLength; }
            @Override
            protected void setSourceLength(int length) { sourceLength = length;}

            @Override
            protected byte getFlags() { return flags; }
            @Override
            protected void setFlags(byte value) { flags = value;}

            @Override
            @ExplodeLoop
            Nil execute(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                // Bits 0 and 1 of state_ mark the cached and uncached variants as active; bits 2
                // to 5 hold the implicit long cast recorded during specialization. With cast 1 and
                // the cached variant active, state is 0b101, and (0b101 & 0b111100) >>> 2 gives 1
                // back as the cast. An argument the recorded cast cannot convert falls through to
                // respecialization.
                if (((state & 0b11)) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2/* is-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */, arguments1Value)) {
                    long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value);
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                        // The loop is unrolled, and its length is bounded because
                        // executeAndSpecialize never grows the list past getCacheLimit() entries.
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return readArrayElement(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // Bit 1 is set only once the cached variant has been excluded, so receivers
                    // that no cache entry accepts go through the uncached library.
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary(state, arguments0Value, arguments1Value_);
                    }
                }
                // A miss on every active path invalidates compiled code before the node rewrites
                // itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Nil readArrayElement1Boundary(int state,
                            Object arguments0Value,
                            long arguments1Value_) {
                // The current node is set as the encapsulating node so the uncached library can
                // find a location; the previous value is restored even when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return readArrayElement(arguments0Value, arguments1Value_, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // This repeats the guards of execute(Object, Object) on the values of the two
                // children, which are evaluated first and in order.
                if (((state & 0b11)) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2/* is-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */, arguments1Value_)) {
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                    if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return readArrayElement(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return readArrayElement1Boundary0(state, arguments0Value_, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object readArrayElement1Boundary0(int state,
                            Object arguments0Value_,
                            long arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return readArrayElement(arguments0Value_, arguments1Value__, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Both fields are volatile and are written under getLock(); the fast paths read state_
             * once into a local so that every guard sees the same snapshot.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private ReadArrayElement0Data readArrayElement0_cache;
            @Child private TranslateInteropExceptionNode readArrayElement1_translateInteropException_;

            /**
             * Runs under the node lock. The lock is released before readArrayElement is called, so
             * the operation never runs while the lock is held; hasLock stops the finally block
             * from unlocking a second time.
             */
            private Nil executeAndSpecialize(Object arguments0Value,
                            Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int longCast1;
                    // A result of zero means arguments1Value has no implicit long conversion, and
                    // the UnsupportedSpecializationException below is thrown.
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        if ((exclude & 0b1) == 0 /* is-not-excluded readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                            int count1_ = 0;
                            ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                            if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                                // Counts the entries that do not accept the receiver, so count1_
                                // is the current list length when no entry matches.
                                while (s1_ != null && !(s1_.receivers_.accepts(arguments0Value))) {
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // A receiver that no entry accepts gets a new entry only while the
                                // list is below the cache limit; otherwise s1_ stays null and
                                // control falls through to the uncached variant.
                                if (count1_ < (InteropNodes.RemoveArrayElementNode.getCacheLimit())) {
                                    // The new entry becomes the head and links to the old list.
                                    // Its children are inserted before it is stored in
                                    // readArrayElement0_cache, and state_ is written last, so a
                                    // fast path that sees bit 0 set finds complete entries.
                                    s1_ = (ReadArrayElement0Data) super.insert(new ReadArrayElement0Data(readArrayElement0_cache));
                                    s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                    s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                    this.readArrayElement0_cache = s1_;
                                    // Cast bits are ORed into the existing state, so a cast
                                    // recorded earlier stays accepted.
                                    state = state | (longCast1 << 2 /* pop-index-readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */);
                                    state_ = state = state | 0b1 /* add-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                                }
                            } else {
                                state = state | (longCast1 << 2 /* pop-index-readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */);
                                state_ = state = state | 0b1 /* add-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                            }
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return readArrayElement(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                            }
                        }
                        InteropLibrary readArrayElement1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // After the switch, a single TranslateInteropExceptionNode is shared
                            // by all uncached calls.
                            this.readArrayElement1_translateInteropException_ = (TranslateInteropExceptionNode) super.insert(TranslateInteropExceptionNodeGen.create());
                            // Setting the exclude bit keeps the cached variant from coming back.
                            // The cache is then dropped and bit 0 cleared, so only bit 1 stays
                            // active for this argument.
                            exclude_ = exclude |= 0b1 /* add-exclude readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                            this.readArrayElement0_cache = null;
                            state = (state & 0xfffffffe /* remove-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) | (longCast1 << 2 /* pop-index-readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */);
                            state_ = state = state | 0b10 /* add-state_0 readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                            lock.unlock();
                            hasLock = false;
                            return readArrayElement(arguments0Value, arguments1Value_, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until a variant is active. MONOMORPHIC only when one variant is active
             * and the cache holds at most one entry; POLYMORPHIC otherwise.
             */
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (Integer.bitCount((state & 0b11)) == 1 /* is-single-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                        ReadArrayElement0Data s1_ = this.readArrayElement0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
            private static final class ReadArrayElement0Data extends Node {

                @Child
                ReadArrayElement0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                /**
                 * Entries are prepended, so next is the previous head of the list.
                 */
                ReadArrayElement0Data(ReadArrayElement0Data next) {
                    this.next_ = next;
                }

                /**
                 * An entry adds no cost of its own; the owning node reports the cost through
                 * getCost().
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

            /**
             * One shared instance that is never adopted into a tree. Each call looks up the
             * library for its own receiver, so there are no cache, state or source fields.
             */
            @GeneratedBy(InteropNodes.RemoveArrayElementNode.class)
            private static final class Uncached extends InteropNodes.RemoveArrayElementNode {

                /**
                 * The uncached instance has no source section, so every source and flag accessor
                 * throws.
                 */
                @Override
                protected int getSourceCharIndex() { throw new UnsupportedOperationException(); }
                @Override
                protected void setSourceCharIndex(int index) { throw new UnsupportedOperationException();}

                @Override
                protected int getSourceLength() { throw new UnsupportedOperationException(); }
                @Override
                protected void setSourceLength(int length) { throw new UnsupportedOperationException();}

                @Override
            protected byte getFlags() { throw new UnsupportedOperationException(); }
                @Override
                protected void setFlags(byte value) { throw new UnsupportedOperationException();}

                @Override
                @CompilerDirectives.TruffleBoundary
                Nil execute(Object arguments0Value, Object arguments1Value) {
                    // This uses the overload without a recorded cast, because the uncached node
                    // keeps no state.
                    if (RubyTypesGen.isImplicitLong(arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(arguments1Value);
                        return readArrayElement(arguments0Value, arguments1Value_, INTEROP_LIBRARY_.getUncached(arguments0Value), TranslateInteropExceptionNode.getUncached());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arguments0Value, arguments1Value);
                }

                /**
                 * There are no child nodes to evaluate here; callers must pass both arguments to
                 * execute(Object, Object).
                 */
                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }
            }
        }
    }

  @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
  public static final class ReadArrayElementWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ReadArrayElementWithoutConversionNode> {

    private static final ReadArrayElementWithoutConversionNodeFactory READ_ARRAY_ELEMENT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ReadArrayElementWithoutConversionNodeFactory();

    private ReadArrayElementWithoutConversionNodeFactory() {
    }

    @Override
    public Class<InteropNodes.ReadArrayElementWithoutConversionNode> getNodeClass() {
      return InteropNodes.ReadArrayElementWithoutConversionNode.class;
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
      return Arrays.asList(RubyNode.class,
          RubyNode.class);
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
      return Arrays.asList(
          Arrays.asList(
            RubyNode[].class));
    }

    @Override
    public InteropNodes.ReadArrayElementWithoutConversionNode createNode(Object... arguments) {
      // Only a single argument is accepted, either null or a RubyNode array. Anything else is
      // rejected here and never reaches create.
      if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
        return create((RubyNode[]) arguments[0]);
      } else {
        throw new IllegalArgumentException("Invalid create signature.");
      }
    }

    @Override
    public InteropNodes.ReadArrayElementWithoutConversionNode getUncachedInstance() {
      return ReadArrayElementWithoutConversionNodeGen.UNCACHED;
    }

    public static NodeFactory<InteropNodes.ReadArrayElementWithoutConversionNode> getInstance() {
      return READ_ARRAY_ELEMENT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
    }

    public static InteropNodes.ReadArrayElementWithoutConversionNode create(RubyNode[] arguments) {
      return new ReadArrayElementWithoutConversionNodeGen(arguments);
    }

    public static InteropNodes.ReadArrayElementWithoutConversionNode getUncached() {
      return ReadArrayElementWithoutConversionNodeGen.UNCACHED;
    }

    @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
    @SuppressWarnings("unused")
    public static final class ReadArrayElementWithoutConversionNodeGen extends InteropNodes.ReadArrayElementWithoutConversionNode {

      private static final Uncached UNCACHED = new Uncached();

      private int sourceCharIndex;
      private int sourceLength;
      private byte flags;
      @CompilerDirectives.CompilationFinal private volatile int state_;
      @CompilerDirectives.CompilationFinal private volatile int exclude_;
      @Node.Child private ReadArrayElement0Data readArrayElement0_cache;
      @Node.Child private RubyNode arguments0_;
      @Node.Child private RubyNode arguments1_;
      @Node.Child private TranslateInteropExceptionNode readArrayElement1_translateInteropException_;

      private ReadArrayElementWithoutConversionNodeGen(RubyNode[] arguments) {
        // A null or short array leaves the missing children null. execute(VirtualFrame) then fails
        // when it calls them.
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
      }

      @Override
      protected int getSourceCharIndex() {
        return sourceCharIndex;
      }

      @Override
      protected void setSourceCharIndex(int value) {
        this.sourceCharIndex = value;
      }

      @Override
      protected int getSourceLength() {
        return sourceLength;
      }

      @Override
      protected void setSourceLength(int value) {
        this.sourceLength = value;
      }

      @Override
      protected byte getFlags() {
        return flags;
      }

      @Override
      protected void setFlags(byte value) {
        this.flags = (byte) value;
      }

      @Override
      @ExplodeLoop
      Object execute(Object arguments0Value_, Object arguments1Value_) {
        // state_ is volatile and read once, so every check in this call uses the same snapshot
        // even if another thread respecializes meanwhile.
        int state = state_;
        // Bits 0 and 1 of the state mark the cached and the generic variant, and bits 2 to 5
        // record which implicit long conversions the second argument has been seen with. A value
        // of any other type goes to respecialization.
        if ((state & 0b11) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
          long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
          if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            ReadArrayElement0Data s1_ = readArrayElement0_cache;
            while (s1_ != null) {
              if ((s1_.receivers_.accepts(arguments0Value_))) {
                return readArrayElement(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
              }
              s1_ = s1_.next_;
            }
          }
          if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            return readArrayElement1Boundary(state, arguments0Value_, arguments1Value__);
          }
        }
        // Nothing matched: no variant is active, the index type is new, or no cache entry accepts
        // the receiver. Compiled code is invalidated before the specialization state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_);
      }

      @CompilerDirectives.TruffleBoundary
      private Object readArrayElement1Boundary(int state, Object arguments0Value_, long arguments1Value__) {
        // The uncached library has no parent node, so this node is made the encapsulating node for
        // the call. The previous one is put back in finally, even when the read throws.
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
          InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
          return readArrayElement(arguments0Value_, arguments1Value__, readArrayElement1_receivers__, readArrayElement1_translateInteropException_);
        } finally {
          encapsulating_.set(prev_);
        }
      }

      @Override
      @ExplodeLoop
      public Object execute(VirtualFrame frameValue) {
        int state = state_;
        Object arguments0Value_ = this.arguments0_.execute(frameValue);
        Object arguments1Value_ = this.arguments1_.execute(frameValue);
        if ((state & 0b11) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
          long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
          if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            ReadArrayElement0Data s1_ = readArrayElement0_cache;
            while (s1_ != null) {
              if ((s1_.receivers_.accepts(arguments0Value_))) {
                return readArrayElement(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.translateInteropException_);
              }
              s1_ = s1_.next_;
            }
          }
          if ((state & 0b10) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
            return readArrayElement1Boundary0(state, arguments0Value_, arguments1Value__);
          }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_, arguments1Value_);
      }

      @CompilerDirectives.TruffleBoundary
      private Object readArrayElement1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
          InteropLibrary readArrayElement1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
          return readArrayElement(arguments0Value_, arguments1Value__, readArrayElement1_receivers__, readArrayElement1_translateInteropException_);
        } finally {
          encapsulating_.set(prev_);
        }
      }

      /**
       * Every rewrite of state_, exclude_ and the cache happens under the node lock. The lock is
       * released before readArrayElement runs, so the read itself never holds it, and hasLock
       * keeps the finally block from unlocking a second time.
       */
      private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
          int state = state_;
          int exclude = exclude_;
          int longCast1;
          if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) /* Accept IntConversionGuard of readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */
          {
            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
            // exclude bit 0 is set once the generic variant takes over. After that the cached list
            // is never searched or grown again.
            if (exclude == 0 /* is-not-exclude readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */)  {
              {
                // count1_ counts the entries passed, so it equals the cache size only when no
                // entry accepts the receiver.
                int count1_ = 0;
                ReadArrayElement0Data s1_ = readArrayElement0_cache;
                if ((state & 0b1) != 0 /* is-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */) {
                  while (s1_ != null) {
                    if ((s1_.receivers_.accepts(arguments0Value))) {
                      break;
                    }
                    s1_ = s1_.next_;
                    count1_++;
                  }
                }
                if (s1_ == null) {
                  // With a limit of 3 and three entries that all reject the receiver, count1_ is
                  // 3, no entry is added, and control falls through to the generic variant below.
                  if (count1_ < (InteropNodes.ReadArrayElementWithoutConversionNode.getCacheLimit())) {
                    // The new entry is put at the head and links to the old head, so the most
                    // recently added receiver type is checked first.
                    s1_ = super.insert(new ReadArrayElement0Data(readArrayElement0_cache));
                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                    s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                    readArrayElement0_cache = s1_;
                    // The new conversion bits are ORed into the old ones, so an index seen first
                    // as one implicit type and later as another is accepted in both forms.
                    state = state | (longCast1 << 2) /* add-active-state readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                    state = state | 0b1 /* add-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                    this.state_ = state;
                  }
                } else {
                  // The receiver already has an entry here; only the index conversion may be new,
                  // so its bits and the cached bit are set again.
                  state = state | (longCast1 << 2) /* add-active-state readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                  this.state_ = state = state | 0b1 /* add-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                }
                if (s1_ != null) {
                  lock.unlock();
                  hasLock = false;
                  return readArrayElement(arguments0Value, arguments1Value_, s1_.receivers_, s1_.translateInteropException_);
                }
              }
            }
            {
              InteropLibrary readArrayElement1_receivers__ = null;
              EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
              Node prev_ = encapsulating_.set(this);
              try {
                readArrayElement1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                // The generic variant replaces the cached one. The exclude bit is set, the list is
                // dropped, and bit 0 is cleared in favour of bit 1, so the fast path never walks a
                // stale cache.
                this.readArrayElement1_translateInteropException_ = super.insert((TranslateInteropExceptionNodeGen.create()));
                this.exclude_ = exclude = exclude | 0b1 /* add-exclude readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                this.readArrayElement0_cache = null;
                state = (state & 0xfffffffe) /* remove-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                state = state | (longCast1 << 2) /* add-active-state readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                state = state | 0b10 /* add-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) > readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */;
                state_ = state;
                lock.unlock();
                hasLock = false;
                return readArrayElement(arguments0Value, arguments1Value_, readArrayElement1_receivers__, this.readArrayElement1_translateInteropException_);
              } finally {
                encapsulating_.set(prev_);
              }
            }
          }
          // Reached only when the second argument has no implicit long form. The receiver alone
          // never causes this failure, since the generic variant accepts any receiver.
          throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        } finally {
          if (hasLock) {
            lock.unlock();
          }
        }
      }

      public NodeCost getCost() {
        int state = state_;
        if ((state & 0b11) == 0b0) {
          return NodeCost.UNINITIALIZED;
        } else {
          // x & (x - 1) is zero only when at most one bit is set. For example, 0b01 & 0b00 is 0,
          // while 0b11 & 0b10 is 0b10.
          if ((state & 0b11 & (state & 0b11) - 1) == 0) /* is-single-active readArrayElement(Object, long, InteropLibrary, TranslateInteropExceptionNode) */ {
            ReadArrayElement0Data s1_ = readArrayElement0_cache;
            // With one cache entry or none, the node counts as monomorphic. A longer list makes it
            // polymorphic.
            if (s1_ == null || s1_.next_ == null) {
              return NodeCost.MONOMORPHIC;
            }
          }
          return NodeCost.POLYMORPHIC;
        }
      }

      @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
      private static final class ReadArrayElement0Data extends Node {

        @Node.Child ReadArrayElement0Data next_;
        @Node.Child InteropLibrary receivers_;
        @Node.Child TranslateInteropExceptionNode translateInteropException_;

        ReadArrayElement0Data(ReadArrayElement0Data next_) {
          this.next_ = next_;
        }

        public NodeCost getCost() {
          return NodeCost.NONE;
        }

        <T extends Node> T insertAccessor(T node) {
          return super.insert(node);
        }

      }
      @GeneratedBy(InteropNodes.ReadArrayElementWithoutConversionNode.class)
      private static final class Uncached extends InteropNodes.ReadArrayElementWithoutConversionNode {

        protected int getSourceCharIndex() {
          throw new UnsupportedOperationException();
        }

        protected void setSourceCharIndex(int index) {
          throw new UnsupportedOperationException();
        }

        protected int getSourceLength() {
          throw new UnsupportedOperationException();
        }

        protected void setSourceLength(int length) {
          throw new UnsupportedOperationException();
        }

        protected byte getFlags() {
          throw new UnsupportedOperationException();
        }

        protected void setFlags(byte value) {
          throw new UnsupportedOperationException();
        }

        @CompilerDirectives.TruffleBoundary
        Object execute(Object arguments0Value_, Object arguments1Value_) {
          // The implicit long check here takes no recorded state, so any accepted index form works
          // without specialization.
          if (RubyTypesGen.isImplicitLong(arguments1Value_)) {
            long arguments1Value__ = RubyTypesGen.asImplicitLong(arguments1Value_);
            return readArrayElement(arguments0Value_, arguments1Value__, (INTEROP_LIBRARY_.getUncached(arguments0Value_)), TranslateInteropExceptionNode.getUncached());
          } else {
            throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arguments0Value_, arguments1Value_);
          }
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
          throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
          return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returns false so this shared instance is never inserted into a tree, because a node can
         * have only one parent.
         */
        @Override
        public boolean isAdoptable() {
          return false;
        }

      }
    }

  }

    @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
    public static final class ReadMemberWithoutConversionNodeFactory implements NodeFactory<ReadMemberWithoutConversionNode> {

        private ReadMemberWithoutConversionNodeFactory() {
        }

        @Override
        public Class<ReadMemberWithoutConversionNode> getNodeClass() {
            return ReadMemberWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public ReadMemberWithoutConversionNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode[] or null. A null or short array leaves the
            // missing children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public ReadMemberWithoutConversionNode getUncachedInstance() {
            return ReadMemberWithoutConversionNodeGen.UNCACHED;
        }

        public static NodeFactory<ReadMemberWithoutConversionNode> getInstance() {
            return READ_MEMBER_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
        public static final class ReadMemberWithoutConversionNodeGen extends ReadMemberWithoutConversionNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Marked volatile so that threads outside the lock see state changes made in
             * executeAndSpecialize.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;
            @Child private ReadMember0Data readMember0_cache;
            @Child private TranslateInteropExceptionNode readMember1_translateInteropException_;
            @Child private ToJavaStringNode readMember1_toJavaStringNode_;

            private ReadMemberWithoutConversionNodeGen(RubyNode[] arguments) {
                // arguments[0] evaluates the receiver and arguments[1] evaluates the member.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int index) {
                this.sourceCharIndex = index;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int length) {
                this.sourceLength = length;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            @ExplodeLoop
            Object execute(Object receiver, Object member) {
                // state_ is read once so that the whole dispatch works from one consistent
                // snapshot. Bit 0b1 means the per-receiver cache chain is in use, bit 0b10 means
                // the uncached-library form is in use, and 0 means nothing is specialized yet.
                int state = this.state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (ReadMember0Data cache = this.readMember0_cache; cache != null; cache = cache.next_) {
                            if (cache.receivers_.accepts(receiver) && RubyGuards.isRubySymbolOrString(member)) {
                                return readMember(receiver, member, cache.receivers_, cache.translateInteropException_, cache.toJavaStringNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */ && RubyGuards.isRubySymbolOrString(member)) {
                        return readMember1Boundary(state, receiver, member);
                    }
                }
                // No active specialization matched. Compiled code that assumed the current state
                // is invalidated before the node rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, member);
            }

            @TruffleBoundary
            private Object readMember1Boundary(int state, Object receiver, Object member) {
                Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                    return readMember(receiver, member, receivers, readMember1_translateInteropException_, readMember1_toJavaStringNode_);
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                Object receiverValue_;
                int state = this.state_;
                receiverValue_ = this.arguments0_.execute(frameValue);
                Object memberValue_;
                memberValue_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0) {
                        for (ReadMember0Data cache = this.readMember0_cache; cache != null; cache = cache.next_) {
                            if (cache.receivers_.accepts(receiverValue_) && RubyGuards.isRubySymbolOrString(memberValue_)) {
                                return readMember(receiverValue_, memberValue_, cache.receivers_, cache.translateInteropException_, cache.toJavaStringNode_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */ && RubyGuards.isRubySymbolOrString(memberValue_)) {
                        return readMember1Boundary0(state, receiverValue_, memberValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, memberValue_);
            }

            @TruffleBoundary
            private Object readMember1Boundary0(int state, Object receiverValue_, Object memberValue_) {
                Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                try {
                    InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return readMember(receiverValue_, memberValue_, receivers, readMember1_translateInteropException_, readMember1_toJavaStringNode_);
                } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev);
                }
            }

            /**
             * Rewrites the node under the node lock so that concurrent callers cannot both extend
             * the cache or both switch to the uncached form. The lock is always released before
             * readMember runs, so the read itself never executes while holding it.
             */
            private Object executeAndSpecialize(Object receiver, Object member) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude == 0)) {
                        int count = 0;
                        ReadMember0Data cache = this.readMember0_cache;
                        if ((state & 0b1) != 0 /* is-not-exclude readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */) {
                            // Walks the chain looking for an entry whose library accepts the
                            // receiver. count ends up as the number of entries passed, which is
                            // the number of cached receiver types so far.
                            while (cache != null && (!(cache.receivers_.accepts(receiver)) || !(RubyGuards.isRubySymbolOrString(member)))) {
                                cache = cache.next_;
                                count++;
                            }
                        }
                        // A new entry is added only while fewer than getCacheLimit() entries
                        // exist. With a limit of 3 and three non-matching entries, count is 3,
                        // nothing is added, and control falls through to the uncached path below.
                        if (cache == null && RubyGuards.isRubySymbolOrString(member) && count < (ReadMemberWithoutConversionNode.getCacheLimit())) {
                            // The new entry is prepended, so the most recently specialized
                            // receiver type is checked first in execute.
                            cache = this.insert(new ReadMember0Data(this.readMember0_cache));
                            cache.receivers_ = cache.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                            cache.translateInteropException_ = cache.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            cache.toJavaStringNode_ = cache.insertAccessor((ToJavaStringNode.create()));
                            this.readMember0_cache = cache;
                            // The state bit is set only after readMember0_cache points at a fully
                            // built entry, so fast paths that see the bit find a complete chain.
                            this.state_ = state = state | 0b1;
                        }
                        if (cache != null) {
                            // hasLock is cleared so the outer finally does not unlock a second
                            // time.
                            lock.unlock();
                            hasLock = false;
                            return readMember(receiver, member, cache.receivers_, cache.translateInteropException_, cache.toJavaStringNode_);
                        }
                    }
                    InteropLibrary receivers = null;
                    // Marks this node as the current encapsulating node while uncached libraries
                    // run, and restores the previous one even if the read throws.
                    Node prev = EncapsulatingNodeReference.getCurrent().set(this);
                    try {
                        if (RubyGuards.isRubySymbolOrString(member)) {
                            receivers = INTEROP_LIBRARY_.getUncached(receiver);
                            readMember1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            readMember1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            // Once the cache overflows, the cached variant is excluded for good.
                            // The chain is dropped and bit 0b1 is swapped for 0b10, so every later
                            // call goes through the uncached library in readMember1Boundary.
                            this.exclude_ = exclude = exclude | 0b1;
                            this.readMember0_cache = null;
                            state = state & 0xfffffffe /* remove-state_0readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */;
                            this.state_ = state = state | 0b10 /* add-state_0readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */;
                            lock.unlock();
                            hasLock = false;
                            return readMember(receiver, member, receivers, readMember1_translateInteropException_, readMember1_toJavaStringNode_);
                        }
                    } finally {
                        EncapsulatingNodeReference.getCurrent().set(prev);
                    }
                    // Reached only when member is neither a Ruby Symbol nor a String, because
                    // every specialization requires that guard.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, receiver, member);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // state & (state - 1) is zero when at most one bit is set. For example, 0b10 &
                // 0b01 = 0 counts as a single specialization, while 0b11 & 0b10 = 0b10 does not.
                // With one specialization, a chain of zero or one entries is monomorphic.
                if ((state & (state - 0b1)) == 0 /* only-active readMember(Object, Object, InteropLibrary, TranslateInteropExceptionNode, ToJavaStringNode) */) {
                    ReadMember0Data caches = this.readMember0_cache;
                    if (caches == null || caches.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
            private static final class Uncached extends ReadMemberWithoutConversionNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                /**
                 * Applies the same Symbol-or-String guard as the cached node. Any other member
                 * raises UnsupportedSpecializationException with no child nodes to report.
                 */
                @Override
                @TruffleBoundary
                Object execute(Object receiver, Object member) {
                    if (RubyGuards.isRubySymbolOrString(member)) {
                        InteropLibrary receivers = INTEROP_LIBRARY_.getUncached(receiver);
                        TranslateInteropExceptionNode translateInteropException = TranslateInteropExceptionNode.getUncached();
                        ToJavaStringNode toJavaStringNode = ToJavaStringNodeGen.getUncached();
                        return readMember(receiver, member, receivers, translateInteropException, toJavaStringNode);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, receiver, member);
                }

                @Override
                public Object execute(VirtualFrame frameValue) {
                    // This instance has no child nodes to evaluate, so callers must pass receiver
                    // and member directly.
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }
            }

            @GeneratedBy(InteropNodes.ReadMemberWithoutConversionNode.class)
            private static final class ReadMember0Data extends Node {

                @Child ReadMember0Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;
                @Child ToJavaStringNode toJavaStringNode_;

                ReadMember0Data(ReadMember0Data next) {
                    this.next_ = next;
                }

                /**
                 * Reports NONE so that the entry does not count toward the cost of the owning
                 * node.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Makes the protected insert available to the owning node, so the helper nodes
                    // are adopted by this entry rather than by the owner.
                    return super.insert(node);
                }
            }
        }

        public static ReadMemberWithoutConversionNode create(RubyNode[] arguments) {
            return new ReadMemberWithoutConversionNodeGen(arguments);
        }

        public static ReadMemberWithoutConversionNode getUncached() {
            return ReadMemberWithoutConversionNodeGen.UNCACHED;
        }

        private static final ReadMemberWithoutConversionNodeFactory READ_MEMBER_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ReadMemberWithoutConversionNodeFactory();

    }

    @GeneratedBy(InteropNodes.WriteMemberNode.class)
    public static final class WriteMemberNodeFactory implements NodeFactory<InteropNodes.WriteMemberNode> {

        /**
         * One shared factory instance, returned by getInstance().
         */
        private static final WriteMemberNodeFactory WRITE_MEMBER_NODE_FACTORY_INSTANCE = new WriteMemberNodeFactory();

        private WriteMemberNodeFactory() {
        }

        @Override
        public Class<InteropNodes.WriteMemberNode> getNodeClass() {
            return InteropNodes.WriteMemberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                org.renvitia.language.RubyNode.class,
                org.renvitia.language.RubyNode.class,
                org.renvitia.language.RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    org.renvitia.language.RubyNode[].class));
        }

        @Override
        public InteropNodes.WriteMemberNode createNode(Object... arguments) {
            // A single argument that is null or a RubyNode[] is accepted. Any other argument count
            // or type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public InteropNodes.WriteMemberNode getUncachedInstance() {
            return WriteMemberNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.WriteMemberNode> getInstance() {
            return WRITE_MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.WriteMemberNode create(RubyNode[] arguments) {
            return new WriteMemberNodeGen(arguments);
        }

        public static InteropNodes.WriteMemberNode getUncached() {
            return WriteMemberNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.WriteMemberNode.class)
        public static final class WriteMemberNodeGen extends InteropNodes.WriteMemberNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Node.Child private Write0Data write0_cache;
            @Node.Child private Write1Data write1_cache;

            private WriteMemberNodeGen(RubyNode[] arguments) {
                // Missing or null entries leave the matching child null. execute(VirtualFrame)
                // needs all three children to be set.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (arguments[1]) : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? (arguments[2]) : null;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setFlags(byte newFlags) {
                flags = newFlags;
            }

            @Override
            protected void setSourceCharIndex(int newSourceCharIndex) {
                sourceCharIndex = newSourceCharIndex;
            }

            @Override
            protected void setSourceLength(int newSourceLength) {
                sourceLength = newSourceLength;
            }

            @Override
            @ExplodeLoop
            Object execute(Object receiverValue, Object nameValue, Object value) {
                int state = state_;
                // A state of 0 means no form has been chosen yet, so every call goes to
                // executeAndSpecialize.
                if (state != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                    if ((state & 0b1) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s1_ = write0_cache;
                        while (s1_ != null) {
                            // An entry is used only if its library accepts this receiver. The name
                            // guard is the same for every entry.
                            if ((s1_.receivers_.accepts(receiverValue)) && ((RubyGuards.isRubySymbolOrString(nameValue)))) {
                                return write(receiverValue, nameValue, value, s1_.receivers_, s1_.toJavaStringNode_, s1_.valueToForeignNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write1Data s2_ = write1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(nameValue)) {
                                return write1Boundary(state, s2_, receiverValue, nameValue, value);
                            }
                        }
                    }
                }
                // Any miss drops compiled code before the node is respecialized.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, nameValue, value);
            }

            /**
             * The uncached library lookup runs behind a boundary, so it is not compiled into the
             * caller. This node is set as the encapsulating node for the duration of the call and
             * restored in finally, even when write() throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary(int state, Write1Data s2_, Object receiverValue, Object nameValue, Object value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(receiverValue));
                    return write(receiverValue, nameValue, value, receivers__, s2_.toJavaStringNode_, s2_.valueToForeignNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are always evaluated, in order, before any guard is checked.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                    if ((state & 0b1) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s1_ = write0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_)) && ((RubyGuards.isRubySymbolOrString(arguments1Value_)))) {
                                return write(arguments0Value_, arguments1Value_, arguments2Value_, s1_.receivers_, s1_.toJavaStringNode_, s1_.valueToForeignNode_, s1_.translateInteropException_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write1Data s2_ = write1_cache;
                        if (s2_ != null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                                return write1Boundary0(state, s2_, arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary0(int state, Write1Data s2_, Object arguments0Value_, Object arguments1Value_, Object arguments2Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return write(arguments0Value_, arguments1Value_, arguments2Value_, receivers__, s2_.toJavaStringNode_, s2_.valueToForeignNode_, s2_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs on a cache miss and holds the node lock while it changes state_, exclude_ and
             * the caches. State is read again after locking so that changes made by another thread
             * are seen.
             */
            private Object executeAndSpecialize(Object receiverValue, Object nameValue, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ bit 0b1 means the cached-library chain in write0_cache is active. Bit
                // 0b10 means the single uncached-library entry in write1_cache is active.
                int state = state_;
                int exclude = exclude_;
                try {
                    if (exclude == 0) {
                        int count1_ = 0;
                        Write0Data s1_ = write0_cache;
                        if ((state & 0b1) != 0 /* is-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                            while (s1_ != null && (!s1_.receivers_.accepts(receiverValue) || !RubyGuards.isRubySymbolOrString(nameValue))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // A new cached entry is added only if no existing entry matches and fewer
                        // than getCacheLimit() entries were scanned. For example, with a limit of
                        // 3 and three entries that all reject the receiver, count1_ reaches 3 and
                        // the code moves on to the uncached-library form below.
                        if (s1_ == null && RubyGuards.isRubySymbolOrString(nameValue) && count1_ < (getCacheLimit())) {
                            // The new entry points to the old head, so it is placed at the front
                            // of the chain.
                            s1_ = super.insert(new Write0Data(write0_cache));
                            s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(receiverValue)));
                            s1_.toJavaStringNode_ = s1_.insertAccessor((ToJavaStringNode.create()));
                            s1_.valueToForeignNode_ = s1_.insertAccessor((RubyToForeignNode.create()));
                            s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            // The chain head is published before the active bit, so a fast path
                            // that sees bit 0b1 also sees the entry.
                            write0_cache = s1_;
                            state_ = state = state | 0b1 /* add-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */;
                        }
                        if (s1_ != null) {
                            // The lock is released before write() runs, so the write never runs
                            // under the lock. hasLock stops the outer finally from unlocking a
                            // second time.
                            lock.unlock();
                            hasLock = false;
                            return write(receiverValue, nameValue, value, s1_.receivers_, s1_.toJavaStringNode_, s1_.valueToForeignNode_, s1_.translateInteropException_);
                        }
                    }
                    // Reached when the cached form is excluded, when the name guard fails, or when
                    // the chain is full. The receiver library is looked up uncached on every call
                    // from here on.
                    InteropLibrary receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        if ((RubyGuards.isRubySymbolOrString(nameValue))) {
                            Write1Data s2_ = super.insert(new Write1Data());
                            receivers__ = (INTEROP_LIBRARY_.getUncached(receiverValue));
                            s2_.toJavaStringNode_ = s2_.insertAccessor((ToJavaStringNode.create()));
                            s2_.valueToForeignNode_ = s2_.insertAccessor((RubyToForeignNode.create()));
                            s2_.translateInteropException_ = s2_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            write1_cache = s2_;
                            // Once the limit is passed, exclude bit 0b1 blocks the cached form for
                            // good. Its chain is dropped, its state bit is cleared, and bit 0b10
                            // is set instead. write1_cache is assigned before state_ is written.
                            exclude_ = exclude = exclude | 0b1 /* add-exclude write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */;
                            write0_cache = null;
                            state = (state & 0xfffffffe /* remove-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */) | 0b10 /* add-active write(Object, Object, Object, InteropLibrary, ToJavaStringNode, RubyToForeignNode, TranslateInteropExceptionNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return write(receiverValue, nameValue, value, receivers__, s2_.toJavaStringNode_, s2_.valueToForeignNode_, s2_.translateInteropException_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                    // Thrown only when RubyGuards.isRubySymbolOrString rejects the name. Neither
                    // form accepts it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, receiverValue, nameValue, value);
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
                    // (state & (state - 1)) == 0 is true when exactly one bit is set. The node is
                    // monomorphic when only the uncached-library form is active, or when the chain
                    // holds at most one entry.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        Write0Data s1_ = write0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One link in the chain of cached-library entries. Each link holds the library for the
             * receivers it accepts and its own helper nodes.
             */
            @GeneratedBy(InteropNodes.WriteMemberNode.class)
            private static final class Write0Data extends Node {

                @Node.Child Write0Data next_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child RubyToForeignNode valueToForeignNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                Write0Data(Write0Data next_) {
                    this.next_ = next_;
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
             * Helper nodes for the uncached-library form. The receiver library is not kept here
             * because it is looked up on each call.
             */
            @GeneratedBy(InteropNodes.WriteMemberNode.class)
            private static final class Write1Data extends Node {

                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child RubyToForeignNode valueToForeignNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                Write1Data() {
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
             * Shared instance for uncached use. It has no children or source section, so the
             * source accessors throw, and it refuses adoption.
             */
            @GeneratedBy(InteropNodes.WriteMemberNode.class)
            private static final class Uncached extends InteropNodes.WriteMemberNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                /**
                 * Applies the same name guard as the specialized node, but uses uncached versions
                 * of every helper.
                 */
                @CompilerDirectives.TruffleBoundary
                @Override
                Object execute(Object receiverValue, Object nameValue, Object value) {
                    if ((RubyGuards.isRubySymbolOrString(nameValue))) {
                        return write(receiverValue, nameValue, value, (INTEROP_LIBRARY_.getUncached(receiverValue)), ToJavaStringNodeGen.getUncached(), RubyToForeignNodeGen.getUncached(), TranslateInteropExceptionNode.getUncached());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, receiverValue, nameValue, value);
                }

                /**
                 * This execute method cannot be used here, because there are no child nodes to
                 * evaluate.
                 */
                @Override
                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }
        }
}

    @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
    public static final class WriteArrayElementNodeFactory implements NodeFactory<InteropNodes.WriteArrayElementNode> {

        private static final WriteArrayElementNodeFactory WRITE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE = new WriteArrayElementNodeFactory();

        private WriteArrayElementNodeFactory() {
        }

        public Class<InteropNodes.WriteArrayElementNode> getNodeClass() {
            return InteropNodes.WriteArrayElementNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children: receiver, index and value, in that order.
            return Arrays.asList(new Class[] { RubyNode.class, RubyNode.class, RubyNode.class });
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(new Class<?>[] { RubyNode[].class }));
        }

        public InteropNodes.WriteArrayElementNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode array; null produces a
            // node with no children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public InteropNodes.WriteArrayElementNode getUncachedInstance() {
            return WriteArrayElementNodeFactory.WriteArrayElementNodeGen.UNCACHED;
        }

        public static NodeFactory<InteropNodes.WriteArrayElementNode> getInstance() {
            return WRITE_ARRAY_ELEMENT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.WriteArrayElementNode create(RubyNode[] argNodes) {
            return new WriteArrayElementNodeGen(argNodes);
        }

        public static InteropNodes.WriteArrayElementNode getUncached() {
            return WriteArrayElementNodeFactory.WriteArrayElementNodeGen.UNCACHED;
        }

        @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
        public static final class WriteArrayElementNodeGen extends InteropNodes.WriteArrayElementNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            /**
             * Bit 0 enables the per-receiver library cache and bit 1 the uncached-library path.
             * Bits 2-5 hold the implicit-long type mask for the index. For example, a mask of
             * 0b0010 from specializeImplicitLong is stored as 0b1000, giving state 0b1001 with the
             * cache active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached specialization has been given up for good; see
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private WriteArrayElementNodeFactory.WriteArrayElementNodeGen.Write0Data write0_cache;
            @Node.Child private RubyToForeignNode write1_valueToForeignNode_;
            @Node.Child private TranslateInteropExceptionNode write1_translateInteropException_;

            private WriteArrayElementNodeGen(RubyNode[] argNodes) {
                // A missing or short argNodes array leaves the matching children null. Only the
                // three-argument execute can be used then.
                this.arguments0_ = ((argNodes != null && argNodes.length > 0) ? (argNodes[0]) : null);
                this.arguments1_ = ((argNodes != null && argNodes.length > 1) ? (argNodes[1]) : null);
                this.arguments2_ = ((argNodes != null && argNodes.length > 2) ? (argNodes[2]) : null);
            }

            protected int getSourceCharIndex() {
                return this.sourceCharIndex;
            }

            protected void setSourceCharIndex(int value) {
                this.sourceCharIndex = value;
            }

            protected int getSourceLength() {
                return this.sourceLength;
            }

            protected void setSourceLength(int value) {
                this.sourceLength = value;
            }

            protected byte getFlags() {
                return this.flags;
            }

            protected void setFlags(byte value) {
                this.flags = value;
            }

            @ExplodeLoop
            Object execute(Object receiver, Object index, Object value) {
                int state = state_;
                // Both the active bits and the index's implicit-long kind must match. Otherwise
                // the call drops to executeAndSpecialize, which may widen the mask.
                if ((state & 0b11) != 0 /* is-active */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), index);
                    if ((state & 0b1) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s0_ = write0_cache;
                        if (s0_ != null) {
                            do {
                                // A cached library only serves receivers it accepts; any other
                                // receiver goes on to the next entry.
                                if (s0_.receivers_.accepts(receiver)) {
                                    return write(receiver, indexLong_, value, s0_.receivers_, s0_.valueToForeignNode_, s0_.translateInteropException_);
                                }
                                s0_ = s0_.next_;
                            } while (s0_ != null);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        return write1Boundary(state, receiver, indexLong_, value);
                    }
                }
                // Reached when no active specialization matches, or the index type is outside the
                // recorded mask. Compiled code is invalidated because specializing changes state_
                // and the cache.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index, value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary(int state, Object receiver, long indexLong_, Object value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(receiver);
                    return write(receiver, indexLong_, value, receivers__, write1_valueToForeignNode_, write1_translateInteropException_);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Receiver, index and value are always evaluated in that order, before any type
                // check, so their side effects happen even when specialization fails.
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object indexValue_ = this.arguments1_.execute(frameValue);
                Object valueValue_ = this.arguments2_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, indexValue_)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), indexValue_);
                    if ((state & 0b1) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        Write0Data s0_ = write0_cache;
                        if (s0_ != null) {
                            do {
                                if (s0_.receivers_.accepts(receiverValue_)) {
                                    return write(receiverValue_, indexLong_, valueValue_, s0_.receivers_, s0_.valueToForeignNode_, s0_.translateInteropException_);
                                }
                                s0_ = s0_.next_;
                            } while (s0_ != null);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */) {
                        return write1Boundary0(state, receiverValue_, indexLong_, valueValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, indexValue_, valueValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object write1Boundary0(int state, Object receiverValue, long indexLong_, Object valueValue) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(receiverValue);
                    return write(receiverValue, indexLong_, valueValue, receivers__, write1_valueToForeignNode_, write1_translateInteropException_);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * Runs under the node lock so that concurrent first calls do not build the cache
             * twice. The lock is always released before write() runs, so the foreign write never
             * runs while the lock is held; hasLock keeps the finally block from unlocking a second
             * time.
             */
            private Object executeAndSpecialize(Object receiver, Object index, Object value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    {
                        int index__ = RubyTypesGen.specializeImplicitLong(index);
                        if (index__ != 0) {
                            long indexLong_ = RubyTypesGen.asImplicitLong(index__, index);
                            if (exclude == 0) {
                                int count1_ = 0;
                                Write0Data s0_ = write0_cache;
                                if ((state & 0b1) != 0 /* is-active */) {
                                    while (s0_ != null) {
                                        if (s0_.receivers_.accepts(receiver)) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        count1_++;
                                    }
                                }
                                if (s0_ == null) {
                                    // count1_ is the number of cache entries already walked. When
                                    // it reaches the cache limit, no entry is added and control
                                    // falls through to the uncached-library path, which then
                                    // replaces the whole cache.
                                    if (count1_ < (InteropNodes.WriteArrayElementNode.getCacheLimit())) {
                                        // The new entry is linked in front of the old head, so the
                                        // most recently added receiver is tested first.
                                        s0_ = super.insert(new WriteArrayElementNodeFactory.WriteArrayElementNodeGen.Write0Data(write0_cache));
                                        s0_.receivers_ = s0_.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                                        s0_.valueToForeignNode_ = s0_.insertAccessor(RubyToForeignNode.create());
                                        s0_.translateInteropException_ = s0_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                        // The cache head and its children are set before state_ is
                                        // written. A fast path that sees bit 0 therefore finds a
                                        // fully filled entry.
                                        write0_cache = s0_;
                                        // Or-ing widens the accepted index types: a later index of
                                        // another implicit-long kind adds its bit rather than
                                        // replacing the earlier ones.
                                        state = state | (index__ << 2);
                                        state = state | 0b1 /* add-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                        state_ = state;
                                    }
                                } else {
                                    state = state | (index__ << 2);
                                    state = state | 0b1 /* add-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                    state_ = state;
                                }
                                if (s0_ != null) {
                                    {
                                        lock.unlock();
                                        hasLock = false;
                                        return write(receiver, indexLong_, value, s0_.receivers_, s0_.valueToForeignNode_, s0_.translateInteropException_);
                                    }
                                }
                            }
                            {
                                InteropLibrary receivers__ = null;
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node encapsulatingNode_ = encapsulating_.set(this);
                                try {
                                    receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(receiver);
                                    write1_valueToForeignNode_ = (RubyToForeignNode) super.insert(RubyToForeignNode.create());
                                    write1_translateInteropException_ = (TranslateInteropExceptionNode) super.insert(TranslateInteropExceptionNodeGen.create());
                                    // Once this bit is set, the per-receiver cache is never
                                    // rebuilt. Nulling write0_cache and clearing bit 0 moves every
                                    // later receiver onto the uncached-library path.
                                    exclude_ = exclude |= 0b1 /* add-excluded write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                    write0_cache = null;
                                    state = state & ~(0b1 /* remove-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */);
                                    state = state | (index__ << 2);
                                    state = state | 0b10 /* add-active write(Object, long, Object, InteropLibrary, RubyToForeignNode, TranslateInteropExceptionNode) */;
                                    state_ = state;
                                    lock.unlock();
                                    hasLock = false;
                                    return write(receiver, indexLong_, value, receivers__, write1_valueToForeignNode_, write1_translateInteropException_);
                                } finally {
                                    encapsulating_.set(encapsulatingNode_);
                                }
                            }
                        }
                    }
                    // Reached only when the index cannot be converted to a long.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_, this.arguments2_ }, receiver, index, value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // exactly one of the two specializations is active
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                        // With only bit 1 active the cache is null, so the node still counts as
                        // monomorphic. With bit 0 it counts as monomorphic only while the cache
                        // has a single entry.
                        Write0Data cache0CacheNode_ = this.write0_cache;
                        if (cache0CacheNode_ == null || cache0CacheNode_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
            private static final class Write0Data extends Node {

                @Node.Child Write0Data next_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child RubyToForeignNode valueToForeignNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                Write0Data(Write0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(InteropNodes.WriteArrayElementNode.class)
            private static final class Uncached extends InteropNodes.WriteArrayElementNode {

                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                protected void setSourceLength(int value) {
                    throw new UnsupportedOperationException();
                }

                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                protected void setFlags(byte value) {
                    throw new UnsupportedOperationException();
                }

                @CompilerDirectives.TruffleBoundary
                Object execute(Object receiver, Object index, Object value) {
                    // With no recorded mask, every implicit-long conversion is tried on each call.
                    if (RubyTypesGen.isImplicitLong(index)) {
                        long indexLong_ = RubyTypesGen.asImplicitLong(index);
                        {
                            InteropLibrary receivers__ = (INTEROP_LIBRARY_.getUncached(receiver));
                            RubyToForeignNode writeValueToForeignNode__Node__ = (RubyToForeignNodeGen.getUncached());
                            TranslateInteropExceptionNode writeTranslateInteropException__Node__ = (TranslateInteropExceptionNode.getUncached());
                            return write(receiver, indexLong_, value, receivers__, writeValueToForeignNode__Node__, writeTranslateInteropException__Node__);
                        }
                    }
                    // No children exist, so the exception carries null placeholders for all three.
                    throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, receiver, index, value);
                }

                public Object execute(VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    // The single UNCACHED instance is shared by all callers, so it must never be
                    // adopted into a tree.
                    return false;
                }

            }

        }
    }

    @GeneratedBy(InteropNodes.RemoveMemberNode.class)
    public static final class RemoveMemberNodeFactory implements NodeFactory<InteropNodes.RemoveMemberNode> {

        private static final RemoveMemberNodeFactory REMOVE_MEMBER_NODE_FACTORY_INSTANCE = new RemoveMemberNodeFactory();

        @GeneratedBy(InteropNodes.RemoveMemberNode.class)
        public static final class RemoveMemberNodeGen extends InteropNodes.RemoveMemberNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the cached chain is in use and bit 0b10 means the uncached path is in
             * use; 0 means the node has not run yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 set means the cached variant is disabled for good once the cache limit was
             * hit, so it is never rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private Remove0Data remove0_cache;
            @Child private ToJavaStringNode remove1_toJavaStringNode_;
            @Child private TranslateInteropExceptionNode remove1_translateInteropException_;

            private RemoveMemberNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so every guard below tests the same snapshot, even if another thread
                // respecializes during the call.
                final int state = state_;
                // Both children run exactly once per call, before any guard, so a respecialization
                // never evaluates an argument twice.
                final Object arguments0Value_ = this.arguments0_.execute(frameValue);
                final Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */) {
                        Remove0Data s1_ = remove0_cache;
                        while (s1_ != null) {
                            // accepts picks the entry whose library was created for a receiver
                            // like this one; the first match wins.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                                    return remove(arguments0Value_, arguments1Value_, s1_.receivers_, s1_.toJavaStringNode_, s1_.translateInteropException_);
                                }
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached remove */) {
                        if (RubyGuards.isRubySymbolOrString(arguments1Value_)) {
                            // Only a Symbol or String name qualifies; any other name falls through
                            // to executeAndSpecialize, which then throws
                            // UnsupportedSpecializationException.
                            return remove1Boundary(state, arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // The compiled code assumed the current state; leaving for the interpreter
                // discards it so the new state is compiled next time.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached libraries must stay out of compiled code, so this call runs behind a
             * boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object remove1Boundary(int state, Object arguments0Value, Object arguments1Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Makes this node the current location for the uncached library calls; the
                // previous node is restored in finally, even on an exception.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary remove1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return remove(arguments0Value, arguments1Value, remove1_receivers__, remove1_toJavaStringNode_, remove1_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock so two threads cannot both grow the cache or change state_
             * and exclude_ together.
             */
            private Nil executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                // Set false right before each early unlock, so the outer finally never unlocks
                // twice.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */) {
                        int count1_ = 0;
                        Remove0Data s1_ = remove0_cache;
                        if ((state & 0b1) != 0 /* is-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                        break;
                                    }
                                }
                                s1_ = s1_.next_;
                                // Counts entries checked; if no entry matched, this ends up as the
                                // chain length.
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                                // With a limit of 3 and three entries, a fourth receiver kind is
                                // not cached and goes to the uncached path below.
                                if (count1_ < (getCacheLimit())) {
                                    // New entries go at the head of the chain, so the newest
                                    // receiver kind is checked first.
                                    s1_ = (Remove0Data) super.insert(new Remove0Data(remove0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                    s1_.translateInteropException_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                    // The entry is fully filled in before it is published, so
                                    // execute never sees one with null children.
                                    this.remove0_cache = s1_;
                                    state_ = state = state | 0b1 /* add-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */;
                                }
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the operation so that remove itself
                            // never runs while holding the node lock.
                            lock.unlock();
                            hasLock = false;
                            return remove(arguments0Value, arguments1Value, s1_.receivers_, s1_.toJavaStringNode_, s1_.translateInteropException_);
                        }
                    }
                    InteropLibrary remove1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        if (RubyGuards.isRubySymbolOrString(arguments1Value)) {
                            remove1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // These helper nodes are inserted once at this change and reused by
                            // every later call of remove1Boundary.
                            remove1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            remove1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                            exclude_ = exclude = exclude | 0b1 /* add-exclude remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */;
                            // Dropping the chain and clearing bit 0b1 leaves only the uncached
                            // path; with exclude set the chain is never built again.
                            remove0_cache = null;
                            state = state & ~0b1 /* remove-active remove(Object, Object, InteropLibrary, ToJavaStringNode, TranslateInteropExceptionNode) */;
                            state_ = state = state | 0b10 /* add-active uncached remove */;
                            lock.unlock();
                            hasLock = false;
                            return remove(arguments0Value, arguments1Value, remove1_receivers__, remove1_toJavaStringNode_, remove1_translateInteropException_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                    // Reached only when the name is neither a Symbol nor a String.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Exactly one state bit means one path is in use: 0b1 with a single entry, or 0b10
             * alone, is MONOMORPHIC; two or more entries are POLYMORPHIC.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        Remove0Data remove0_cache = this.remove0_cache;
                        if ((remove0_cache == null || remove0_cache.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.RemoveMemberNode.class)
            private static final class Remove0Data extends Node {

                @Child Remove0Data next_;
                @Child InteropLibrary receivers_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                Remove0Data(Remove0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * The holder reports no cost of its own, so getCost of the outer node decides.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }

        private RemoveMemberNodeFactory() {
        }

        @Override
        public Class<InteropNodes.RemoveMemberNode> getNodeClass() {
            return InteropNodes.RemoveMemberNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes: the receiver first, then the member name.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.RemoveMemberNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode array or null; anything else is rejected.
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.RemoveMemberNode> getInstance() {
            return REMOVE_MEMBER_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.RemoveMemberNode create(RubyNode[] arguments) {
            return new RemoveMemberNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.HasMembersNode.class)
    public static final class HasMembersNodeFactory implements NodeFactory<InteropNodes.HasMembersNode> {

        private static final HasMembersNodeFactory HAS_MEMBERS_NODE_FACTORY_INSTANCE = new HasMembersNodeFactory();

        @GeneratedBy(InteropNodes.HasMembersNode.class)
        public static final class HasMembersNodeGen extends InteropNodes.HasMembersNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * Head of the cached chain, newest entry first; null before the first call and again
             * after the uncached path takes over.
             */
            @Child private HasMembers0Data hasMembers0_cache;

            private HasMembersNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                final Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active hasMembers(Object, InteropLibrary) */) {
                        HasMembers0Data s1_ = hasMembers0_cache;
                        while (s1_ != null) {
                            // Unlike remove there is no guard on an argument, so any receiver an
                            // entry accepts is served here.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return hasMembers(arguments0Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached hasMembers */) {
                        // With no guard, this path handles every receiver once active, so no call
                        // reaches executeAndSpecialize again.
                        return hasMembers1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object hasMembers1Boundary(int state, Object arguments0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary hasMembers1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return hasMembers(arguments0Value, hasMembers1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same lock, cache-limit and state rules as for remove; with no guard the uncached
             * path always returns, so this never throws UnsupportedSpecializationException.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if ((exclude & 0b1) == 0 /* is-not-exclude hasMembers(Object, InteropLibrary) */) {
                        int count1_ = 0;
                        HasMembers0Data s1_ = hasMembers0_cache;
                        if ((state & 0b1) != 0 /* is-active hasMembers(Object, InteropLibrary) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Once the chain holds getCacheLimit() entries, a receiver that
                            // matches none of them switches the node to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                s1_ = (HasMembers0Data) super.insert(new HasMembers0Data(hasMembers0_cache));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                this.hasMembers0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active hasMembers(Object, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hasMembers(arguments0Value, s1_.receivers_);
                        }
                    }
                    InteropLibrary hasMembers1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        hasMembers1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // The exclude bit is set before the chain is dropped so that later
                        // specializations skip the cached branch entirely.
                        exclude_ = exclude = exclude | 0b1 /* add-exclude hasMembers(Object, InteropLibrary) */;
                        hasMembers0_cache = null;
                        state = state & ~0b1 /* remove-active hasMembers(Object, InteropLibrary) */;
                        state_ = state = state | 0b10 /* add-active uncached hasMembers */;
                        // The lock is released before hasMembers runs, the same as in remove.
                        lock.unlock();
                        hasLock = false;
                        return hasMembers(arguments0Value, hasMembers1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The same single-bit test as in remove: exactly one of 0b1 or 0b10 set.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        HasMembers0Data hasMembers0_cache = this.hasMembers0_cache;
                        if ((hasMembers0_cache == null || hasMembers0_cache.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.HasMembersNode.class)
            private static final class HasMembers0Data extends Node {

                @Child HasMembers0Data next_;
                @Child InteropLibrary receivers_;

                HasMembers0Data(HasMembers0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }

        private HasMembersNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasMembersNode> getNodeClass() {
            return InteropNodes.HasMembersNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.HasMembersNode createNode(Object... arguments) {
            if (arguments.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if (arguments[0] == null || arguments[0] instanceof RubyNode[]) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.HasMembersNode> getInstance() {
            return HAS_MEMBERS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasMembersNode create(RubyNode[] arguments) {
            return new HasMembersNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetMembersNode.class)
    public static final class GetMembersNodeFactory implements NodeFactory<InteropNodes.GetMembersNode> {
        /**
         * One stateless factory instance is shared by all callers.
         */
        private static final GetMembersNodeFactory GET_MEMBERS_NODE_FACTORY_INSTANCE = new GetMembersNodeFactory();

        private GetMembersNodeFactory() {
        }

        public Class<InteropNodes.GetMembersNode> getNodeClass() {
            return InteropNodes.GetMembersNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public InteropNodes.GetMembersNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null; null yields a
            // node with both children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetMembersNode> getInstance() {
            return GET_MEMBERS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetMembersNode create(RubyNode[] arguments) {
            return new GetMembersNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.GetMembersNode.class)
        public static final class GetMembersNodeGen extends InteropNodes.GetMembersNode {
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // 0x1: NotProvided argument, 0x2: cached libraries, 0x4: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0x1 marks the cached-library specialization as replaced by the uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private Members1Data members1_cache;
            @Child private TranslateInteropExceptionNode members2_translateInteropException_;

            private GetMembersNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            protected Object executeMembers(Object arguments0Value, boolean arguments1Value) {
                int state = state_;
                // This method takes a boolean directly, so the NotProvided bit 0x1 can never match
                // here; only bits 0x6 are checked.
                if ((state & 0x6) != 0) {
                    if ((state & 0x2) != 0) {
                        for (Members1Data s2_ = members1_cache; s2_ != null; s2_ = s2_.next_) {
                            if ((s2_.receivers_.accepts(arguments0Value))) {
                                return members(arguments0Value, arguments1Value, s2_.receivers_, s2_.translateInteropException_);
                            }
                        }
                    }
                    // Reached when no cached entry accepts the receiver, or when the cache has
                    // already been dropped.
                    if ((state & 0x4) != 0) {
                        return members2Boundary(state, arguments0Value, arguments1Value);
                    }
                }
                // No fast path matched, so compiled code is invalidated before the state changes.
                // The next compilation then sees the new state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * The uncached library is looked up at run time, so this call stays out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object members2Boundary(int state, Object arguments0Value, boolean arguments1Value) {
                // The encapsulating node is set to this node so the uncached library has a
                // location while it runs. It is restored in finally even if members throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary members2_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return members(arguments0Value, arguments1Value, members2_receivers__, members2_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once before the children run, so a whole call works from one
                // state.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // A zero state means nothing is specialized yet; every call takes the slow path
                // until one specialization is recorded.
                if (state != 0) {
                    if ((state & 0x1) != 0 && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return members(arguments0Value_, arguments1Value__);
                    }
                    if ((state & 0x6) != 0 && arguments1Value_ instanceof Boolean) {
                        boolean arguments1Value__ = (boolean) arguments1Value_;
                        if ((state & 0x2) != 0) {
                            for (Members1Data s2_ = members1_cache; s2_ != null; s2_ = s2_.next_) {
                                if ((s2_.receivers_.accepts(arguments0Value_))) {
                                    return members(arguments0Value_, arguments1Value__, s2_.receivers_, s2_.translateInteropException_);
                                }
                            }
                        }
                        if ((state & 0x4) != 0) {
                            return members2Boundary0(state, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                // The children are already evaluated, so the specializing call gets the values and
                // does not execute them again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object members2Boundary0(int state, Object arguments0Value_, boolean arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary members2_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return members(arguments0Value_, arguments1Value__, members2_receivers__, members2_translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // All state, exclude and cache writes happen under this lock. The fast paths read
                // the volatile fields without it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0x1;
                        // The lock is released before members runs, so the interop call never
                        // executes while the lock is held. hasLock stops the finally block from
                        // unlocking twice.
                        lock.unlock();
                        hasLock = false;
                        return members(arguments0Value, arguments1Value_);
                    }
                    if (arguments1Value instanceof Boolean) {
                        boolean arguments1Value_ = (boolean) arguments1Value;
                        if ((exclude & 0x1) == 0) {
                            {
                                int count2_ = 0;
                                Members1Data s2_ = members1_cache;
                                if ((state & 0x2) != 0) {
                                    while (s2_ != null && !s2_.receivers_.accepts(arguments0Value)) {
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                // A new entry is added only when no entry accepts the receiver and
                                // fewer than getCacheLimit() entries were walked. With a limit of
                                // 3, a fourth distinct receiver finds count2_ == 3 and falls
                                // through to the uncached path.
                                if (s2_ == null && count2_ < (getCacheLimit())) {
                                    // The new entry is prepended: its next_ is the old head, and
                                    // insert adopts it as a child of this node.
                                    s2_ = super.insert(new Members1Data(members1_cache));
                                    s2_.receivers_ = s2_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    s2_.translateInteropException_ = s2_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                    members1_cache = s2_;
                                    state = state | 0x2;
                                    state_ = state;
                                }
                                if (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return members(arguments0Value, arguments1Value_, s2_.receivers_, s2_.translateInteropException_);
                                }
                            }
                        }
                        InteropLibrary members2_receivers__ = null;
                        {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                members2_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                                members2_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                                // Once exclude bit 0x1 is set, the cached-library branch is
                                // skipped for good, so the list can never grow again.
                                exclude_ = exclude = exclude | 0x1;
                                members1_cache = null;
                                // Clearing bit 0x2 (0xfffffffd) and dropping the list leaves the
                                // uncached path as the only receiver route for Boolean calls. Bit
                                // 0x1 for NotProvided is kept.
                                state = state & 0xfffffffd;
                                state_ = state = state | 0x4;
                                lock.unlock();
                                hasLock = false;
                                return members(arguments0Value, arguments1Value_, members2_receivers__, members2_translateInteropException_);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // Reached when the second argument is neither NotProvided nor a Boolean.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // This covers only exits that did not already unlock, such as the exception
                    // below.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0) {
                    Members1Data s2_ = members1_cache;
                    if (s2_ == null || s2_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.GetMembersNode.class)
            private static final class Members1Data extends Node {
                @Child Members1Data next_;
                @Child InteropLibrary receivers_;
                @Child TranslateInteropExceptionNode translateInteropException_;

                Members1Data(Members1Data next_) {
                    this.next_ = next_;
                }

                /**
                 * An entry is only a container; its cost is carried by the owning node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }
    @GeneratedBy(InteropNodes.IsMemberReadableNode.class)
    public static final class IsMemberReadableNodeFactory implements NodeFactory<InteropNodes.IsMemberReadableNode> {
        private static final IsMemberReadableNodeFactory IS_MEMBER_READABLE_NODE_FACTORY_INSTANCE = new IsMemberReadableNodeFactory();

        private IsMemberReadableNodeFactory() {
        }

        public Class<InteropNodes.IsMemberReadableNode> getNodeClass() {
            return InteropNodes.IsMemberReadableNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public InteropNodes.IsMemberReadableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberReadableNode> getInstance() {
            return IS_MEMBER_READABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberReadableNode create(RubyNode[] arguments) {
            return new IsMemberReadableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberReadableNode.class)
        public static final class IsMemberReadableNodeGen extends InteropNodes.IsMemberReadableNode {
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            // 0x1: cached libraries, 0x2: uncached library
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsMemberReadable0Data isMemberReadable0_cache;
            @Child private ToJavaStringNode isMemberReadable1_toJavaStringNode_;

            private IsMemberReadableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Cached entries are tried before the uncached path. An entry that rejects the
                // receiver is skipped, not replaced.
                if (state != 0) {
                    if ((state & 0x1) != 0) {
                        for (IsMemberReadable0Data s1_ = isMemberReadable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return isMemberReadable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0x2) != 0) {
                        return isMemberReadable1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The uncached lookup happens at run time and stays out of compiled code; the
             * encapsulating node is restored in finally.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberReadable1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberReadable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberReadable(arguments0Value_, arguments1Value_, isMemberReadable1_toJavaStringNode_, isMemberReadable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    // After exclude bit 0x1 is set, new receivers always go to the uncached
                    // library.
                    if ((exclude & 0x1) == 0) {
                        {
                            int count1_ = 0;
                            IsMemberReadable0Data s1_ = isMemberReadable0_cache;
                            if ((state & 0x1) != 0) {
                                while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            // The limit rule is the same as for members: the walk counts the
                            // existing entries, and a new entry is prepended only while that count
                            // is below getCacheLimit().
                            if (s1_ == null && count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new IsMemberReadable0Data(isMemberReadable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor((ToJavaStringNode.create()));
                                s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                isMemberReadable0_cache = s1_;
                                state = state | 0x1;
                                state_ = state;
                            }
                            if (s1_ != null) {
                                // The lock is released before isMemberReadable runs, for the same
                                // reason as in members.
                                lock.unlock();
                                hasLock = false;
                                return isMemberReadable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    InteropLibrary isMemberReadable1_receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // The uncached path needs its own ToJavaStringNode, since the
                            // per-entry ones are discarded with the list.
                            isMemberReadable1_toJavaStringNode_ = super.insert((ToJavaStringNode.create()));
                            isMemberReadable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            exclude_ = exclude = exclude | 0x1;
                            isMemberReadable0_cache = null;
                            // 0xfffffffe clears bit 0x1, so the cached list is no longer consulted
                            // once the uncached bit 0x2 is set.
                            state = state & 0xfffffffe;
                            state_ = state = state | 0x2;
                            lock.unlock();
                            hasLock = false;
                            return isMemberReadable(arguments0Value, arguments1Value, isMemberReadable1_toJavaStringNode_, isMemberReadable1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0) {
                    IsMemberReadable0Data s1_ = isMemberReadable0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsMemberReadableNode.class)
            private static final class IsMemberReadable0Data extends Node {
                @Child IsMemberReadable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberReadable0Data(IsMemberReadable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsMemberModifiableNode.class)
    public static final class IsMemberModifiableNodeFactory implements NodeFactory<InteropNodes.IsMemberModifiableNode> {

        /**
         * The factory holds no state, so one instance serves every caller.
         */
        private static final IsMemberModifiableNodeFactory IS_MEMBER_MODIFIABLE_NODE_FACTORY_INSTANCE = new IsMemberModifiableNodeFactory();

        @GeneratedBy(InteropNodes.IsMemberModifiableNode.class)
        public static final class IsMemberModifiableNodeGen extends InteropNodes.IsMemberModifiableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0 marks the cached specialization and bit 1 the uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached specialization is permanently disabled for this node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsMemberModifiable0Data isMemberModifiable0_cache;
            /**
             * A single ToJavaStringNode is shared by every receiver on the uncached path.
             */
            @Node.Child private ToJavaStringNode isMemberModifiable1_toJavaStringNode_;

            private IsMemberModifiableNodeGen(RubyNode[] arguments) {
                // A null or shorter array leaves the matching child null. Index 0 is the receiver
                // and index 1 the name.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once, so the whole call works from one consistent
                // snapshot.
                int stateBits_ = this.state_;
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object nameValue_ = this.arguments1_.execute(frameValue);
                // A zero state means no specialization is active yet. Control then falls through
                // to executeAndSpecialize.
                if (stateBits_ != 0 /* is-not executeAndSpecialize and not fallback */) {
                    if ((stateBits_ & 0b1 /* is-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        IsMemberModifiable0Data s1_ = this.isMemberModifiable0_cache;
                        // ExplodeLoop unrolls this walk in compiled code. The list length is
                        // bounded by getCacheLimit().
                        while (s1_ != null) {
                            // accepts tells whether this cached library was created for a receiver
                            // of the same kind as this one.
                            if (s1_.receivers_.accepts(receiverValue_)) {
                                return isMemberModifiable(receiverValue_, nameValue_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((stateBits_ & 0b10 /* is-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        return isMemberModifiable1Boundary(stateBits_, receiverValue_, nameValue_);
                    }
                }
                // The state bits are compilation-final, so compiled code must be invalidated
                // before executeAndSpecialize changes them; otherwise compiled code would keep
                // running on the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, nameValue_);
            }

            /**
             * The uncached lookup sits behind a boundary, so it is never partially evaluated into
             * compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberModifiable1Boundary(int stateBits_, Object receiverValue_, Object nameValue_) {
                // This node is installed as the encapsulating node while the uncached library
                // runs, so that work can be attributed to a location in the AST. The previous node
                // is restored in finally even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return isMemberModifiable(receiverValue_, nameValue_, isMemberModifiable1_toJavaStringNode_, uncachedReceivers_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object nameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // State and exclude are read again under the lock because another thread may
                    // have specialized since execute took its snapshot.
                    int stateBits_ = this.state_;
                    int exclude = this.exclude_;
                    // Cached entries are only looked up or added while nothing is excluded.
                    if (exclude == 0) {
                        int count1_ = 0;
                        IsMemberModifiable0Data s1_ = this.isMemberModifiable0_cache;
                        if ((stateBits_ & 0b1) != 0 /* is-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(receiverValue))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ is the number of entries scanned without a match. With a
                            // cache limit of 3 and three non-matching entries, count1_ is 3 and 3
                            // < 3 fails, so control falls through to the uncached path.
                            if (count1_ < getCacheLimit()) {
                                // A new entry is prepended: its next_ is the old head, so the
                                // newest receiver type is tested first.
                                s1_ = super.insert(new IsMemberModifiable0Data(isMemberModifiable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                isMemberModifiable0_cache = s1_;
                                // The state bit is published only after the entry's children are
                                // inserted and it is linked as the cache head. This way a
                                // lock-free reader in execute never sees an active bit with a
                                // half-built entry.
                                state_ = stateBits_ = stateBits_ | 0b1 /* add-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                                // The lock is released before the specialization runs, so the
                                // member query never runs under it. hasLock is cleared so the
                                // finally block does not unlock a second time.
                                lock.unlock();
                                hasLock = false;
                                return isMemberModifiable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        } else {
                            lock.unlock();
                            hasLock = false;
                            // A matching entry already exists, for example one added by another
                            // thread between the lock-free lookup and taking the lock, so it is
                            // reused instead of adding a duplicate.
                            return isMemberModifiable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    {
                        InteropLibrary uncachedReceivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberModifiable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            uncachedReceivers__ = INTEROP_LIBRARY_.getUncached(receiverValue);
                            // Setting exclude bit 0 stops any later cached entries. Together with
                            // the exclude == 0 check above, the node stays on the uncached path
                            // from now on.
                            exclude_ = exclude = exclude | 0b1 /* add-excluded isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // Dropping the cache list releases its library nodes, because bit 0 is
                            // cleared in the same step and the list is never read again.
                            isMemberModifiable0_cache = null;
                            // 0xfffffffe clears bit 0 (cached) while bit 1 (uncached) is set. The
                            // two bits are therefore never active together, so the single-bit test
                            // in getCost holds for every non-zero state.
                            state_ = stateBits_ = (stateBits_ & 0xfffffffe /* remove-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberModifiable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberModifiable(receiverValue, nameValue, isMemberModifiable1_toJavaStringNode_, uncachedReceivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int stateBits_ = this.state_;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                    IsMemberModifiable0Data cache_ = isMemberModifiable0_cache;
                    // One cached entry, or the uncached path with no list, counts as monomorphic.
                    // Two or more entries make the node polymorphic.
                    if (cache_ == null || cache_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry: a library specialized for one receiver kind, its own string
             * converter, and a link to the next entry.
             */
            @GeneratedBy(InteropNodes.IsMemberModifiableNode.class)
            private static final class IsMemberModifiable0Data extends Node {

                @Node.Child IsMemberModifiable0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                IsMemberModifiable0Data(IsMemberModifiable0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * An entry reports no cost of its own; the enclosing node's getCost accounts for
                 * the cache.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private IsMemberModifiableNodeFactory() {
        }

        public Class<InteropNodes.IsMemberModifiableNode> getNodeClass() {
            return InteropNodes.IsMemberModifiableNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // The two children are evaluated in order: receiver, then name.
            return Arrays.asList(
                            RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                            RubyNode[].class));
        }

        public InteropNodes.IsMemberModifiableNode createNode(Object... arguments) {
            // Only a single argument that is a RubyNode[] or null matches the one declared
            // signature.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberModifiableNode> getInstance() {
            return IS_MEMBER_MODIFIABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberModifiableNode create(RubyNode[] arguments) {
            return new IsMemberModifiableNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsMemberInsertableNode.class)
    public static final class IsMemberInsertableNodeFactory implements NodeFactory<InteropNodes.IsMemberInsertableNode> {

        private static final IsMemberInsertableNodeFactory IS_MEMBER_INSERTABLE_NODE_FACTORY_INSTANCE = new IsMemberInsertableNodeFactory();

        /**
         * This uses the same state layout, exclude bit, cache list and locking order as
         * IsMemberModifiableNodeGen, applied to isMemberInsertable.
         */
        @GeneratedBy(InteropNodes.IsMemberInsertableNode.class)
        public static final class IsMemberInsertableNodeGen extends InteropNodes.IsMemberInsertableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsMemberInsertable0Data isMemberInsertable0_cache;
            @Node.Child private ToJavaStringNode isMemberInsertable1_toJavaStringNode_;

            private IsMemberInsertableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.state_;
                Object receiverValue_ = this.arguments0_.execute(frameValue);
                Object nameValue_ = this.arguments1_.execute(frameValue);
                if (stateBits_ != 0 /* is-not executeAndSpecialize and not fallback */) {
                    if ((stateBits_ & 0b1 /* is-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        IsMemberInsertable0Data s1_ = this.isMemberInsertable0_cache;
                        while (s1_ != null) {
                            if (s1_.receivers_.accepts(receiverValue_)) {
                                return isMemberInsertable(receiverValue_, nameValue_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((stateBits_ & 0b10 /* is-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) != 0 /* is-active */) {
                        return isMemberInsertable1Boundary(stateBits_, receiverValue_, nameValue_);
                    }
                }
                // The node must be invalidated before its compilation-final state is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue_, nameValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isMemberInsertable1Boundary(int stateBits_, Object receiverValue_, Object nameValue_) {
                // This node is the encapsulating node during the uncached call, and the previous
                // node is restored afterwards.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers_ = INTEROP_LIBRARY_.getUncached(receiverValue_);
                    return isMemberInsertable(receiverValue_, nameValue_, isMemberInsertable1_toJavaStringNode_, uncachedReceivers_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object nameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.state_;
                    int exclude = this.exclude_;
                    if (exclude == 0) {
                        int count1_ = 0;
                        IsMemberInsertable0Data s1_ = this.isMemberInsertable0_cache;
                        if ((stateBits_ & 0b1) != 0 /* is-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null && !(s1_.receivers_.accepts(receiverValue))) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Past the cache limit, the node switches to the uncached path for
                            // good.
                            if (count1_ < getCacheLimit()) {
                                s1_ = super.insert(new IsMemberInsertable0Data(isMemberInsertable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                isMemberInsertable0_cache = s1_;
                                // The state bit is set only after the new entry is complete and
                                // linked, for the lock-free readers in execute.
                                state_ = stateBits_ = stateBits_ | 0b1 /* add-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                                // The lock is released before the query runs; clearing hasLock
                                // stops a second unlock in finally.
                                lock.unlock();
                                hasLock = false;
                                return isMemberInsertable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        } else {
                            lock.unlock();
                            hasLock = false;
                            return isMemberInsertable(receiverValue, nameValue, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    {
                        InteropLibrary uncachedReceivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberInsertable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            uncachedReceivers__ = INTEROP_LIBRARY_.getUncached(receiverValue);
                            // This excludes the cached variant so later calls never build entries
                            // again.
                            exclude_ = exclude = exclude | 0b1 /* add-excluded isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            isMemberInsertable0_cache = null;
                            // The cached bit is cleared and the uncached bit set together, so only
                            // one bit is ever active.
                            state_ = stateBits_ = (stateBits_ & 0xfffffffe /* remove-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberInsertable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberInsertable(receiverValue, nameValue, isMemberInsertable1_toJavaStringNode_, uncachedReceivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int stateBits_ = this.state_;
                if (stateBits_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((stateBits_ & (stateBits_ - 1)) == 0 /* is-single-active  */) {
                    IsMemberInsertable0Data cache_ = isMemberInsertable0_cache;
                    if (cache_ == null || cache_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsMemberInsertableNode.class)
            private static final class IsMemberInsertable0Data extends Node {

                @Node.Child IsMemberInsertable0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                IsMemberInsertable0Data(IsMemberInsertable0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

        private IsMemberInsertableNodeFactory() {
        }

        public Class<InteropNodes.IsMemberInsertableNode> getNodeClass() {
            return InteropNodes.IsMemberInsertableNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                            RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                            RubyNode[].class));
        }

        public InteropNodes.IsMemberInsertableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberInsertableNode> getInstance() {
            return IS_MEMBER_INSERTABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberInsertableNode create(RubyNode[] arguments) {
            return new IsMemberInsertableNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsMemberRemovableNode.class)
    public static final class IsMemberRemovableNodeFactory implements NodeFactory<InteropNodes.IsMemberRemovableNode> {

        @GeneratedBy(InteropNodes.IsMemberRemovableNode.class)
        public static final class IsMemberRemovableNodeGen extends InteropNodes.IsMemberRemovableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the per-receiver cache chain is in use, and bit 0b10 means the
             * uncached fallback is in use. Zero means nothing has run yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the cache limit is exceeded. After that no cache entries are
             * ever added again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsMemberRemovable0Data isMemberRemovable0_cache;
            @Child private ToJavaStringNode isMemberRemovable1_toJavaStringNode_;

            private IsMemberRemovableNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the children run. The dispatch below therefore uses a
                // single consistent snapshot, even if another thread specializes meanwhile.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state & 0b1) != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        // The loop is unrolled at compile time, so the chain length must stay
                        // bounded by getCacheLimit().
                        for (IsMemberRemovable0Data s1_ = isMemberRemovable0_cache; s1_ != null; s1_ = s1_.next_) {
                            // The first entry whose library accepts the receiver is used. The
                            // order of entries is newest first.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberRemovable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return isMemberRemovable1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // No active path matched this receiver. The compiled code is dropped, and the node
                // rewrites itself in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached library calls are kept out of compiled code behind this boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberRemovable1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                // The encapsulating node is set to this node so that uncached library calls can
                // locate a node for this call site. The previous value is restored in the finally
                // block, even when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberRemovable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberRemovable(arguments0Value_, arguments1Value_, isMemberRemovable1_toJavaStringNode_, isMemberRemovable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * This method runs under the node lock, so concurrent specializations cannot corrupt
             * the cache chain. The boolean result is boxed to Object by execute.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0 /* is-not-exclude isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        int count1_ = 0;
                        IsMemberRemovable0Data s1_ = isMemberRemovable0_cache;
                        if ((state & 0b1) != 0 /* is-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            // count1_ ends up as the number of entries walked without a match.
                            // When nothing matches, that is the chain length.
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // With a limit of 3 and three non-matching entries, count1_ is 3 and
                            // the node moves to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is prepended, so its next_ is the old head. Its
                                // children are adopted before the head and state are published.
                                s1_ = super.insert(new IsMemberRemovable0Data(isMemberRemovable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                // The library is specialized to this receiver. Later receivers
                                // reuse the entry only if accepts() returns true.
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                isMemberRemovable0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the member query runs, so the guest code
                            // it reaches is never executed while holding the node lock.
                            lock.unlock();
                            hasLock = false;
                            return isMemberRemovable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary isMemberRemovable1_receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // The string node is inserted before bit 0b10 is published. The
                            // boundary method reads this field without taking the lock.
                            isMemberRemovable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberRemovable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            // Excluding the cached path first keeps later specializations from
                            // rebuilding the chain.
                            exclude_ = exclude = exclude | 0b1 /* add-exclude isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // The cached entries are discarded. The uncached path now handles
                            // every receiver.
                            isMemberRemovable0_cache = null;
                            // 0xfffffffe clears bit 0b1 and 0b10 is then set, so state 0b01
                            // becomes 0b10.
                            state_ = state = (state & 0xfffffffe /* remove-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberRemovable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberRemovable(arguments0Value, arguments1Value, isMemberRemovable1_toJavaStringNode_, isMemberRemovable1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // The lock is only released here if an exception is thrown before either
                    // return path has already unlocked it.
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
                    // True when exactly one state bit is set. For example, 0b10 & 0b01 is 0.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        IsMemberRemovable0Data s1 = isMemberRemovable0_cache;
                        // A chain of at most one entry, or the uncached path alone, counts as
                        // monomorphic.
                        if (s1 == null || s1.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberRemovableNode.class)
            private static final class IsMemberRemovable0Data extends Node {

                @Child IsMemberRemovable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberRemovable0Data(IsMemberRemovable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // An entry is only a holder; its cost is reported through the owning node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can adopt children into this
                    // entry.
                    return super.insert(node);
                }
            }
        }

        private static final IsMemberRemovableNodeFactory IS_MEMBER_REMOVABLE_NODE_FACTORY_INSTANCE = new IsMemberRemovableNodeFactory();

        private IsMemberRemovableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberRemovableNode> getNodeClass() {
            return InteropNodes.IsMemberRemovableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two children match arguments0_ (the receiver) and arguments1_ (the member).
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberRemovableNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode array or null. Anything else is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsMemberRemovableNode> getInstance() {
            return IS_MEMBER_REMOVABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberRemovableNode create(RubyNode[] arguments) {
            return new IsMemberRemovableNodeGen(arguments);
        }

    }

    /**
     * Same structure as the removable-member factory above, but it queries invocability instead.
     */
    @GeneratedBy(InteropNodes.IsMemberInvocableNode.class)
    public static final class IsMemberInvocableNodeFactory implements NodeFactory<InteropNodes.IsMemberInvocableNode> {

        @GeneratedBy(InteropNodes.IsMemberInvocableNode.class)
        public static final class IsMemberInvocableNodeGen extends InteropNodes.IsMemberInvocableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Uses the same bit layout as the removable node: 0b1 for the cache chain and 0b10 for
             * the uncached fallback.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsMemberInvocable0Data isMemberInvocable0_cache;
            @Child private ToJavaStringNode isMemberInvocable1_toJavaStringNode_;

            private IsMemberInvocableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state & 0b1) != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        for (IsMemberInvocable0Data s1_ = isMemberInvocable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberInvocable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return isMemberInvocable1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // No active path matched this receiver, so the node respecializes in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isMemberInvocable1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                // The encapsulating node is set for uncached library calls and restored
                // afterwards.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberInvocable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberInvocable(arguments0Value_, arguments1Value_, isMemberInvocable1_toJavaStringNode_, isMemberInvocable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock. The lock is released before the query runs.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0 /* is-not-exclude isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        int count1_ = 0;
                        IsMemberInvocable0Data s1_ = isMemberInvocable0_cache;
                        if ((state & 0b1) != 0 /* is-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Once count1_ reaches getCacheLimit(), the node switches to the
                            // uncached path.
                            if (count1_ < (getCacheLimit())) {
                                s1_ = super.insert(new IsMemberInvocable0Data(isMemberInvocable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                isMemberInvocable0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isMemberInvocable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary isMemberInvocable1_receivers__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // This is set before bit 0b10 is published, because the boundary reads
                            // this field without the lock.
                            isMemberInvocable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberInvocable1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                            exclude_ = exclude = exclude | 0b1 /* add-exclude isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            isMemberInvocable0_cache = null;
                            // Clears bit 0b1 and sets 0b10, so state 0b01 becomes 0b10.
                            state_ = state = (state & 0xfffffffe /* remove-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */) | 0b10 /* add-active isMemberInvocable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return isMemberInvocable(arguments0Value, arguments1Value, isMemberInvocable1_toJavaStringNode_, isMemberInvocable1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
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
                    // True when exactly one state bit is set.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        IsMemberInvocable0Data s1 = isMemberInvocable0_cache;
                        if (s1 == null || s1.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberInvocableNode.class)
            private static final class IsMemberInvocable0Data extends Node {

                @Child IsMemberInvocable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberInvocable0Data(IsMemberInvocable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can adopt children into this
                    // entry.
                    return super.insert(node);
                }
            }
        }

        private static final IsMemberInvocableNodeFactory IS_MEMBER_INVOCABLE_NODE_FACTORY_INSTANCE = new IsMemberInvocableNodeFactory();

        private IsMemberInvocableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberInvocableNode> getNodeClass() {
            return InteropNodes.IsMemberInvocableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                            Arrays.asList(
                                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberInvocableNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsMemberInvocableNode> getInstance() {
            return IS_MEMBER_INVOCABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberInvocableNode create(RubyNode[] arguments) {
            return new IsMemberInvocableNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsMemberInternalNode.class)
    public static final class IsMemberInternalNodeFactory implements NodeFactory<InteropNodes.IsMemberInternalNode> {

        /**
         * The factory holds no state, so a single shared instance serves all callers.
         */
        private static final IsMemberInternalNodeFactory IS_MEMBER_INTERNAL_NODE_FACTORY_INSTANCE = new IsMemberInternalNodeFactory();

        private IsMemberInternalNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberInternalNode> getNodeClass() {
            return InteropNodes.IsMemberInternalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated in order. The first is the receiver the interop library
            // dispatches on.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberInternalNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null. Anything else is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberInternalNode> getInstance() {
            return IS_MEMBER_INTERNAL_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberInternalNode create(RubyNode[] arguments) {
            return new IsMemberInternalNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberInternalNode.class)
        public static final class IsMemberInternalNodeGen extends InteropNodes.IsMemberInternalNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Written only under the lock and read without it. Bit 0 marks the cached chain active
             * and bit 1 the uncached path. Compiled code folds the value as a constant.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached chain may never be used again.
             */
            @CompilationFinal private volatile int exclude_;

            /* isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */
            @Child private IsMemberInternal0Data isMemberInternal0_cache;
            /**
             * Used only by the uncached path; chain entries carry their own.
             */
            @Child private ToJavaStringNode isMemberInternal1_toJavaStringNode_;

            private IsMemberInternalNodeGen(RubyNode[] arguments) {
                // Only the first two entries are used; any further entries are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so every guard in this call sees one value,
                // even if another thread respecializes meanwhile.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_ != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state_ & 0b1) != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        // The loop is unrolled in compiled code. The chain length is bounded by
                        // getCacheLimit, so the unrolling is finite.
                        for (IsMemberInternal0Data s1_ = this.isMemberInternal0_cache; s1_ != null; s1_ = s1_.next_) {
                            // Each entry's library was created for one receiver. accepts decides
                            // whether this receiver may use that entry.
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberInternal(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return this.isMemberInternal1Boundary(state_, arguments0Value_, arguments1Value_);
                    }
                }
                // Reaching here means no active path matched. Compiled code treats state_ as
                // constant, so it is invalidated before the state changes under the lock.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached library calls are kept out of partial evaluation so compiled code does not
             * inline them.
             */
            @TruffleBoundary
            private Object isMemberInternal1Boundary(int state_, Object arguments0Value, Object arguments1Value) {
                // The uncached library has no parent node of its own. This node is published as
                // the encapsulating node for the duration of the call and restored afterwards,
                // even on exception.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberInternal1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return isMemberInternal(arguments0Value, arguments1Value, this.isMemberInternal1_toJavaStringNode_, isMemberInternal1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter under the node's lock. The boolean result is boxed when
             * returned through execute.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // A set exclude bit means the cached chain was already given up. Any later
                    // respecialization goes straight to the uncached path and never adds chain
                    // entries again.
                    if (exclude_ != 0) {
                        InteropLibrary isMemberInternal1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberInternal1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberInternal1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.isMemberInternal0_cache = null;
                            // After this the cached chain is never rebuilt: bit 0 is cleared, the
                            // chain is dropped and only bit 1 stays set. Every receiver then goes
                            // through the uncached library.
                            state_ = state_ & 0xfffffffe /* remove-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.state_ = state_ = state_ | 0b10 /* add-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // The lock is released before the operation runs, so the call never
                            // holds it. hasLock is cleared so the outer finally does not unlock a
                            // second time.
                            lock.unlock();
                            hasLock = false;
                            return isMemberInternal(arguments0Value, arguments1Value, this.isMemberInternal1_toJavaStringNode_, isMemberInternal1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    {
                        int count1_ = 0;
                        IsMemberInternal0Data s1_ = this.isMemberInternal0_cache;
                        if ((state_ & 0b1) != 0 /* is-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            // This walk runs only while the chained path is active. Otherwise s1_
                            // is taken as the head, and a new entry is considered.
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ is the number of entries walked without a match. A new entry
                            // is added only while it stays below the limit. With a limit of 3 and
                            // three non-matching entries, count1_ is 3, so no entry is added and
                            // control falls through to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is prepended: its next_ is the old head. insert
                                // adopts it as a child of this node.
                                s1_ = super.insert(new IsMemberInternal0Data(this.isMemberInternal0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                // This library is specialized to the receiver that caused the
                                // entry to be created.
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                this.isMemberInternal0_cache = s1_;
                                this.state_ = state_ = state_ | 0b1 /* add-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        // s1_ is non-null here either because an existing entry accepted the
                        // receiver or because one was just added.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isMemberInternal(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    // Reached only when the chain is full. This switches permanently to the
                    // uncached path, the same as the excluded branch above.
                    InteropLibrary isMemberInternal1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        this.isMemberInternal1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                        isMemberInternal1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.isMemberInternal0_cache = null;
                        state_ = state_ & 0xfffffffe /* remove-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.state_ = state_ = state_ | 0b10 /* add-state isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isMemberInternal(arguments0Value, arguments1Value, this.isMemberInternal1_toJavaStringNode_, isMemberInternal1_receivers__);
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
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero only when a single bit is set. For example 0b10 & 0b01 =
                    // 0, but 0b11 & 0b10 = 0b10.
                    if ((state_ & (state_ - 0b1)) == 0 /* is-single-active isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberInternal(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        IsMemberInternal0Data s1_ = this.isMemberInternal0_cache;
                        // One path active with at most one chain entry counts as monomorphic. This
                        // includes the uncached-only state, where the chain is null.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberInternalNode.class)
            private static final class IsMemberInternal0Data extends Node {

                /**
                 * Links to the previously added entry; the chain ends at null.
                 */
                @Child IsMemberInternal0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberInternal0Data(IsMemberInternal0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report no cost of their own, so only the owning node's cost is
                    // counted.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // insert is protected in Node. This lets the owning node adopt children with
                    // this entry as their parent.
                    return insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsMemberWritableNode.class)
    public static final class IsMemberWritableNodeFactory implements NodeFactory<InteropNodes.IsMemberWritableNode> {

        private static final IsMemberWritableNodeFactory IS_MEMBER_WRITABLE_NODE_FACTORY_INSTANCE = new IsMemberWritableNodeFactory();

        private IsMemberWritableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberWritableNode> getNodeClass() {
            return InteropNodes.IsMemberWritableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberWritableNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberWritableNode> getInstance() {
            return IS_MEMBER_WRITABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberWritableNode create(RubyNode[] arguments) {
            return new IsMemberWritableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberWritableNode.class)
        public static final class IsMemberWritableNodeGen extends InteropNodes.IsMemberWritableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Written only under the lock. Bit 0 marks the chain active and bit 1 the uncached
             * path.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            /* isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */
            @Child private IsMemberWritable0Data isMemberWritable0_cache;
            @Child private ToJavaStringNode isMemberWritable1_toJavaStringNode_;

            private IsMemberWritableNodeGen(RubyNode[] arguments) {
                // Only the first two entries are used.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once so all guards in this call agree.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state_ != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                    if ((state_ & 0b1) != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        // The loop is unrolled in compiled code. Its length is bounded by
                        // getCacheLimit.
                        for (IsMemberWritable0Data s1_ = this.isMemberWritable0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberWritable(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state_ & 0b10) != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        return this.isMemberWritable1Boundary(state_, arguments0Value_, arguments1Value_);
                    }
                }
                // Compiled code treated state_ as constant, so it is invalidated before
                // respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @TruffleBoundary
            private Object isMemberWritable1Boundary(int state_, Object arguments0Value, Object arguments1Value) {
                // This node is published as the encapsulating node for the uncached library and
                // restored in finally.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberWritable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return isMemberWritable(arguments0Value, arguments1Value, this.isMemberWritable1_toJavaStringNode_, isMemberWritable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    // A set exclude bit sends every later respecialization straight to the
                    // uncached path.
                    if (exclude_ != 0) {
                        InteropLibrary isMemberWritable1_receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            this.isMemberWritable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                            isMemberWritable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.isMemberWritable0_cache = null;
                            // Same as for IsMemberInternalNodeGen: bit 0 is cleared and the chain
                            // dropped, so only the uncached path remains from now on.
                            state_ = state_ & 0xfffffffe /* remove-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            this.state_ = state_ = state_ | 0b10 /* add-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            // The lock is released before the operation runs, and hasLock is
                            // cleared to prevent a second unlock.
                            lock.unlock();
                            hasLock = false;
                            return isMemberWritable(arguments0Value, arguments1Value, this.isMemberWritable1_toJavaStringNode_, isMemberWritable1_receivers__);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                    {
                        int count1_ = 0;
                        IsMemberWritable0Data s1_ = this.isMemberWritable0_cache;
                        if ((state_ & 0b1) != 0 /* is-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                            while (s1_ != null) {
                                if (s1_.receivers_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // count1_ counts entries walked without a match. An entry is added
                            // only below the limit; otherwise control falls to the uncached path.
                            if (count1_ < (getCacheLimit())) {
                                // The new entry is prepended and adopted as a child.
                                s1_ = super.insert(new IsMemberWritable0Data(this.isMemberWritable0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                this.isMemberWritable0_cache = s1_;
                                this.state_ = state_ = state_ | 0b1 /* add-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isMemberWritable(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    // Reached only when the chain is full. This switches permanently to the
                    // uncached path.
                    InteropLibrary isMemberWritable1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        this.isMemberWritable1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                        isMemberWritable1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.isMemberWritable0_cache = null;
                        state_ = state_ & 0xfffffffe /* remove-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        this.state_ = state_ = state_ | 0b10 /* add-state isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return isMemberWritable(arguments0Value, arguments1Value, this.isMemberWritable1_toJavaStringNode_, isMemberWritable1_receivers__);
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
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // True only when a single state bit is set.
                    if ((state_ & (state_ - 0b1)) == 0 /* is-single-active isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) >> isMemberWritable(Object, Object, ToJavaStringNode, InteropLibrary) */) {
                        IsMemberWritable0Data s1_ = this.isMemberWritable0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsMemberWritableNode.class)
            private static final class IsMemberWritable0Data extends Node {

                @Child IsMemberWritable0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                IsMemberWritable0Data(IsMemberWritable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries add no cost of their own.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can parent children on this
                    // entry.
                    return insert(node);
                }
            }
        }
    }

    /**
     * Factory for IsMemberExistingNode. It has two child nodes and a single constructor that takes
     * a RubyNode array.
     */
    @GeneratedBy(InteropNodes.IsMemberExistingNode.class)
    public static final class IsMemberExistingNodeFactory implements NodeFactory<InteropNodes.IsMemberExistingNode> {

        /**
         * The factory is stateless, so one instance serves every caller.
         */
        private static final IsMemberExistingNodeFactory IS_MEMBER_EXISTING_NODE_FACTORY_INSTANCE = new IsMemberExistingNodeFactory();

        private IsMemberExistingNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsMemberExistingNode> getNodeClass() {
            return InteropNodes.IsMemberExistingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsMemberExistingNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsMemberExistingNode> getInstance() {
            return IS_MEMBER_EXISTING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsMemberExistingNode create(RubyNode[] arguments) {
            return new IsMemberExistingNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsMemberExistingNode.class)
        @SuppressWarnings("unused")
        public static final class IsMemberExistingNodeGen extends InteropNodes.IsMemberExistingNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsMemberExisting0Data isMemberExisting0_cache;
            @Node.Child private ToJavaStringNode isMemberExisting1_toJavaStringNode_;

            /**
             * Missing array slots, or a null array, leave the matching child null.
             */
            private IsMemberExistingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both argument nodes are evaluated before any state check, so each runs exactly once
             * per call, even when the call ends up specializing.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ bit 0b1 means the per-receiver cached list is active and bit 0b10 means
                // the uncached library path is active. Reading it once keeps this call consistent
                // if another thread changes it.
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active cached */) {
                        for (IsMemberExisting0Data s1_ = isMemberExisting0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return isMemberExisting(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached */) {
                        return isMemberExisting1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // Specializing changes state_ and adopts new children, so any compiled code built
                // on the old state must be discarded first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uncached library dispatch is kept out of compiled code. This node is set as the
             * encapsulating node so the uncached call reports it as its location, and the previous
             * node is restored even if the call throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isMemberExisting1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isMemberExisting1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return isMemberExisting(arguments0Value_, arguments1Value_, this.isMemberExisting1_toJavaStringNode_, isMemberExisting1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Picks a specialization while holding the node lock. state_ and exclude_ are re-read
             * under the lock because another thread may have specialized after execute read them.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                boolean memberExisting;
                try {
                    // Once exclude_ has bit 0b1 set, the cached list is never rebuilt, and every
                    // later miss goes straight to the uncached path.
                    if (exclude == 0 /* is-not-excluded cached */) {
                        int count1_ = 0;
                        IsMemberExisting0Data s1_ = this.isMemberExisting0_cache;
                        if ((state & 0b1) != 0) {
                            // count1_ only grows when the cached bit is set. With no active list,
                            // a null head gives 0 and an entry is always created.
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // The cache is bounded by getCacheLimit(). For example, with a limit of 3
                        // and three entries that all reject the receiver, count1_ is 3, no entry
                        // is added, and the node switches to uncached.
                        if (s1_ == null && count1_ < getCacheLimit()) {
                            // The new entry is prepended, with its next_ pointing at the old head,
                            // so the newest receiver type is checked first.
                            s1_ = (IsMemberExisting0Data) super.insert(new IsMemberExisting0Data(this.isMemberExisting0_cache));
                            s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                            // The library is created for this specific receiver, so its accepts()
                            // decides which later receivers may reuse this entry.
                            s1_.receivers_ = s1_.insertAccessor((InteropLibrary) INTEROP_LIBRARY_.create(arguments0Value));
                            this.isMemberExisting0_cache = s1_;
                            this.state_ = state |= 0b1 /* add-active cached */;
                        }
                        if (s1_ != null) {
                            // The lock is released before the interop call, which may run
                            // arbitrary code or re-enter this node. hasLock stops the outer
                            // finally from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return isMemberExisting(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary isMemberExisting1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // Order matters here. The shared string node and the exclude bit are set
                        // first. The cached list is then dropped and the cached bit is cleared in
                        // the same write that sets the uncached bit, so execute never sees the
                        // cached bit without a list.
                        this.isMemberExisting1_toJavaStringNode_ = (ToJavaStringNode) super.insert(ToJavaStringNode.create());
                        isMemberExisting1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.exclude_ = exclude |= 0b1 /* add-excluded cached */;
                        this.isMemberExisting0_cache = null;
                        state &= ~0b1 /* remove-active cached */;
                        this.state_ = state |= 0b10 /* add-active uncached */;
                        lock.unlock();
                        hasLock = false;
                        memberExisting = isMemberExisting(arguments0Value, arguments1Value, this.isMemberExisting1_toJavaStringNode_, isMemberExisting1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    // This path is reached only when an exception escapes before an explicit
                    // unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return memberExisting;
            }

            /**
             * Reports UNINITIALIZED when no bit is set. It reports MONOMORPHIC when exactly one
             * bit is set and there is at most one cached entry. Otherwise it reports POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit. 0b01 and 0b10 give 0, while
                    // 0b11 gives 0b10, so the node counts as polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single */) {
                        IsMemberExisting0Data s1_ = this.isMemberExisting0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cached entry: a receiver library plus its own string conversion node, linked
             * through next_.
             */
            @GeneratedBy(InteropNodes.IsMemberExistingNode.class)
            private static final class IsMemberExisting0Data extends Node {

                @Node.Child IsMemberExisting0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                IsMemberExisting0Data(IsMemberExisting0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries add no cost of their own; the owning node reports the cost for the whole
                 * list.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Makes insert() callable from the owning node, so the children it creates are
                 * adopted by this entry rather than by the owner.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

        }
    }

    /**
     * Factory for HasMemberReadSideEffectsNode. It uses the same layout and specialization rules
     * as IsMemberExistingNodeFactory.
     */
    @GeneratedBy(InteropNodes.HasMemberReadSideEffectsNode.class)
    public static final class HasMemberReadSideEffectsNodeFactory implements NodeFactory<InteropNodes.HasMemberReadSideEffectsNode> {

        private static final HasMemberReadSideEffectsNodeFactory HAS_MEMBER_READ_SIDE_EFFECTS_NODE_FACTORY_INSTANCE = new HasMemberReadSideEffectsNodeFactory();

        private HasMemberReadSideEffectsNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasMemberReadSideEffectsNode> getNodeClass() {
            return InteropNodes.HasMemberReadSideEffectsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.HasMemberReadSideEffectsNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.HasMemberReadSideEffectsNode> getInstance() {
            return HAS_MEMBER_READ_SIDE_EFFECTS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasMemberReadSideEffectsNode create(RubyNode[] arguments) {
            return new HasMemberReadSideEffectsNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.HasMemberReadSideEffectsNode.class)
        @SuppressWarnings("unused")
        public static final class HasMemberReadSideEffectsNodeGen extends InteropNodes.HasMemberReadSideEffectsNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private HasMemberReadSideEffects0Data hasMemberReadSideEffects0_cache;
            @Node.Child private ToJavaStringNode hasMemberReadSideEffects1_toJavaStringNode_;

            /**
             * Missing array slots, or a null array, leave the matching child null.
             */
            private HasMemberReadSideEffectsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Same scheme as IsMemberExistingNodeGen.execute. Bit 0b1 marks the cached list and
             * bit 0b10 marks the uncached path.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-active cached */) {
                        for (HasMemberReadSideEffects0Data s1_ = hasMemberReadSideEffects0_cache; s1_ != null; s1_ = s1_.next_) {
                            if (s1_.receivers_.accepts(arguments0Value_)) {
                                return hasMemberReadSideEffects(arguments0Value_, arguments1Value_, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached */) {
                        return hasMemberReadSideEffects1Boundary(state, arguments0Value_, arguments1Value_);
                    }
                }
                // State is about to change, so compiled code is invalidated before specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Keeps uncached dispatch out of compiled code, and restores the previous
             * encapsulating node even on an exception.
             */
            @CompilerDirectives.TruffleBoundary
            private Object hasMemberReadSideEffects1Boundary(int state, Object arguments0Value_, Object arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary hasMemberReadSideEffects1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return hasMemberReadSideEffects(arguments0Value_, arguments1Value_, this.hasMemberReadSideEffects1_toJavaStringNode_, hasMemberReadSideEffects1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Re-reads state_ and exclude_ under the lock because another thread may have already
             * specialized.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                boolean hasMemberReadSideEffects;
                try {
                    if (exclude == 0 /* is-not-excluded cached */) {
                        int count1_ = 0;
                        HasMemberReadSideEffects0Data s1_ = this.hasMemberReadSideEffects0_cache;
                        if ((state & 0b1) != 0) {
                            while (s1_ != null && !s1_.receivers_.accepts(arguments0Value)) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // When the limit is reached with no accepting entry, the node falls
                        // through to the uncached path and never caches again.
                        if (s1_ == null && count1_ < getCacheLimit()) {
                            s1_ = (HasMemberReadSideEffects0Data) super.insert(new HasMemberReadSideEffects0Data(this.hasMemberReadSideEffects0_cache));
                            s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                            s1_.receivers_ = s1_.insertAccessor((InteropLibrary) INTEROP_LIBRARY_.create(arguments0Value));
                            this.hasMemberReadSideEffects0_cache = s1_;
                            this.state_ = state |= 0b1 /* add-active cached */;
                        }
                        if (s1_ != null) {
                            // Unlocks before the interop call, which may run arbitrary code.
                            lock.unlock();
                            hasLock = false;
                            return hasMemberReadSideEffects(arguments0Value, arguments1Value, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    InteropLibrary hasMemberReadSideEffects1_receivers__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        this.hasMemberReadSideEffects1_toJavaStringNode_ = (ToJavaStringNode) super.insert(ToJavaStringNode.create());
                        hasMemberReadSideEffects1_receivers__ = (InteropLibrary) INTEROP_LIBRARY_.getUncached(arguments0Value);
                        // Sets the exclude bit and drops the list before switching the state bits
                        // from cached to uncached.
                        this.exclude_ = exclude |= 0b1 /* add-excluded cached */;
                        this.hasMemberReadSideEffects0_cache = null;
                        state &= ~0b1 /* remove-active cached */;
                        this.state_ = state |= 0b10 /* add-active uncached */;
                        lock.unlock();
                        hasLock = false;
                        hasMemberReadSideEffects = hasMemberReadSideEffects(arguments0Value, arguments1Value, this.hasMemberReadSideEffects1_toJavaStringNode_, hasMemberReadSideEffects1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return hasMemberReadSideEffects;
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one state bit is set.
                    if ((state & (state - 1)) == 0 /* is-single */) {
                        HasMemberReadSideEffects0Data s1_ = this.hasMemberReadSideEffects0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.HasMemberReadSideEffectsNode.class)
            private static final class HasMemberReadSideEffects0Data extends Node {

                @Node.Child HasMemberReadSideEffects0Data next_;
                @Node.Child ToJavaStringNode toJavaStringNode_;
                @Node.Child InteropLibrary receivers_;

                HasMemberReadSideEffects0Data(HasMemberReadSideEffects0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

        }
    }

    @GeneratedBy(InteropNodes.HasMemberWriteSideEffectsNode.class)
    public static final class HasMemberWriteSideEffectsNodeFactory implements NodeFactory<InteropNodes.HasMemberWriteSideEffectsNode> {

        private HasMemberWriteSideEffectsNodeFactory() {
        }

        @Override
        public Class<InteropNodes.HasMemberWriteSideEffectsNode> getNodeClass() {
            return InteropNodes.HasMemberWriteSideEffectsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.HasMemberWriteSideEffectsNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Any other
            // shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.HasMemberWriteSideEffectsNode> getInstance() {
            return HAS_MEMBER_WRITE_SIDE_EFFECTS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.HasMemberWriteSideEffectsNode create(RubyNode[] arguments) {
            return new HasMemberWriteSideEffectsNodeGen(arguments);
        }

        /**
         * A single factory instance is handed out by getInstance.
         */
        private static final HasMemberWriteSideEffectsNodeFactory HAS_MEMBER_WRITE_SIDE_EFFECTS_NODE_FACTORY_INSTANCE = new HasMemberWriteSideEffectsNodeFactory();

        @GeneratedBy(InteropNodes.HasMemberWriteSideEffectsNode.class)
        public static final class HasMemberWriteSideEffectsNodeGen extends InteropNodes.HasMemberWriteSideEffectsNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * state_ and exclude_ are only written while holding the lock. Compiled code treats
             * them as constants until it is invalidated.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private HasMemberWriteSideEffects0Data hasMemberWriteSideEffects0_cache;
            @Child private ToJavaStringNode hasMemberWriteSideEffects1_toJavaStringNode_;

            private HasMemberWriteSideEffectsNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = ((arguments != null && arguments.length > 0) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && arguments.length > 1) ? arguments[1] : null);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object receiverValue = this.arguments0_.execute(frameValue);
                Object memberValue = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // bit 0: per-receiver cached libraries
                    if ((state & 0b1) != 0) {
                        HasMemberWriteSideEffects0Data s1_ = hasMemberWriteSideEffects0_cache;
                        // The list never grows past getCacheLimit(), which keeps this loop bounded
                        // when it is unrolled.
                        while (s1_ != null) {
                            // accepts picks the entry whose library was created for a receiver
                            // like this one. If no entry matches, the node specializes again.
                            if ((s1_.receivers_.accepts(receiverValue))) {
                                return hasMemberWriteSideEffects(receiverValue, memberValue, s1_.toJavaStringNode_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // bit 1: uncached library
                    if ((state & 0b10) != 0) {
                        return hasMemberWriteSideEffects1Boundary(state, receiverValue, memberValue);
                    }
                }
                // Compiled code that reaches here was built for an older state. It is invalidated
                // before the state is changed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, memberValue);
            }

            /**
             * The uncached library is looked up per call, so this path is kept out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object hasMemberWriteSideEffects1Boundary(int state, Object receiverValue, Object memberValue) {
                // This node is made the current encapsulating node while the uncached library
                // runs, so that library has a node to refer to. The previous one is restored in
                // finally, even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return hasMemberWriteSideEffects(receiverValue, memberValue, hasMemberWriteSideEffects1_toJavaStringNode_, uncachedReceivers);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object memberValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (exclude == 0) {
                        int count0_ = 0;
                        HasMemberWriteSideEffects0Data s1_ = hasMemberWriteSideEffects0_cache;
                        if ((state & 0b1) != 0) {
                            while (s1_ != null && !(s1_.receivers_.accepts(receiverValue))) {
                                s1_ = s1_.next_;
                                count0_++;
                            }
                        }
                        if (s1_ == null) {
                            // count0_ is the number of entries walked without a match. A new entry
                            // is added only below getCacheLimit(). For example, with a limit of 3
                            // and 3 entries already present, count0_ is 3, nothing is added, and
                            // control falls through to the uncached path.
                            if (count0_ < (getCacheLimit())) {
                                // The new entry is put at the head of the list: its next_ is the
                                // old head, and the head field is then replaced.
                                s1_ = super.insert(new HasMemberWriteSideEffects0Data(hasMemberWriteSideEffects0_cache));
                                s1_.toJavaStringNode_ = s1_.insertAccessor(ToJavaStringNode.create());
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                hasMemberWriteSideEffects0_cache = s1_;
                                state_ = state | 0b1;
                            }
                        }
                        // The lock is released before the specialization runs, so code it calls
                        // does not run while holding the node lock. Clearing hasLock stops the
                        // finally block from unlocking a second time.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hasMemberWriteSideEffects(receiverValue, memberValue, s1_.toJavaStringNode_, s1_.receivers_);
                        }
                    }
                    // cache limit reached: switch to the uncached library
                    InteropLibrary uncachedReceivers = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        // A single string-conversion child is shared by all receivers once the
                        // node has switched to the uncached library.
                        this.hasMemberWriteSideEffects1_toJavaStringNode_ = super.insert(ToJavaStringNode.create());
                        uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                        // This is set before state_ changes and the cache is dropped, all while
                        // the lock is held, so no other thread can add a cached entry after the
                        // switch.
                        exclude_ = exclude | 0b1;
                        hasMemberWriteSideEffects0_cache = null;
                        // Clearing bit 0 means the fast path stops walking the per-receiver list.
                        // Bit 0 of exclude_ (set above) makes sure executeAndSpecialize never
                        // rebuilds that list, so the node stays on the uncached library for good.
                        state = state & 0xfffffffe;
                        state_ = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return hasMemberWriteSideEffects(receiverValue, memberValue, hasMemberWriteSideEffects1_toJavaStringNode_, uncachedReceivers);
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
                    // state & (state - 1) is zero when exactly one specialization bit is set. A
                    // single entry, or the uncached library alone, then counts as monomorphic.
                    if (((state & (state - 1)) == 0)) {
                        HasMemberWriteSideEffects0Data cache = this.hasMemberWriteSideEffects0_cache;
                        if (cache == null || ((cache.next_ == null))) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.HasMemberWriteSideEffectsNode.class)
            private static final class HasMemberWriteSideEffects0Data extends Node {

                @Child HasMemberWriteSideEffects0Data next_;
                @Child ToJavaStringNode toJavaStringNode_;
                @Child InteropLibrary receivers_;

                HasMemberWriteSideEffects0Data(HasMemberWriteSideEffects0Data next) {
                    this.next_ = next;
                }

                /**
                 * This makes insert available to the enclosing node, so the children it creates
                 * are adopted by this entry rather than by the outer node.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementReadableNode.class)
    public static final class IsArrayElementReadableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementReadableNode> {

        private IsArrayElementReadableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementReadableNode> getNodeClass() {
            return InteropNodes.IsArrayElementReadableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementReadableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsArrayElementReadableNode> getInstance() {
            return IS_ARRAY_ELEMENT_READABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementReadableNode create(RubyNode[] arguments) {
            return new IsArrayElementReadableNodeGen(arguments);
        }

        private static final IsArrayElementReadableNodeFactory IS_ARRAY_ELEMENT_READABLE_NODE_FACTORY_INSTANCE = new IsArrayElementReadableNodeFactory();

        @GeneratedBy(InteropNodes.IsArrayElementReadableNode.class)
        public static final class IsArrayElementReadableNodeGen extends InteropNodes.IsArrayElementReadableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsArrayElementReadable0Data isArrayElementReadable0_cache;

            private IsArrayElementReadableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null && arguments.length > 0) ? arguments[0] : null);
                this.arguments1_ = ((arguments != null && arguments.length > 1) ? arguments[1] : null);
            }

            @Override
            @ExplodeLoop
            public boolean execute(Object receiverValue, long indexValue) {
                int state = state_;
                // bits 2-5 hold the implicit long cast of the index
                if (((state & 3) != 0) && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, indexValue)) {
                    long indexValue_ = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, indexValue);
                    if ((state & 0b1) != 0) {
                        IsArrayElementReadable0Data s0_ = isArrayElementReadable0_cache;
                        while (s0_ != null) {
                            if ((s0_.receivers_.accepts(receiverValue))) {
                                return isArrayElementReadable(receiverValue, indexValue_, s0_.receivers_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementReadable1Boundary(state, receiverValue, indexValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, indexValue);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementReadable1Boundary(int state, Object receiverValue, long indexValue_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return isArrayElementReadable(receiverValue, indexValue_, uncachedReceivers);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object receiverValue = this.arguments0_.execute(frameValue);
                Object indexValue = this.arguments1_.execute(frameValue);
                // The same checks as the typed execute apply, except that the index comes from a
                // child node and may not be a long at all.
                if (((state & 3) != 0) && RubyTypesGen.isImplicitLong((state & 0x3c) >>> 2, indexValue)) {
                    long indexValue_ = RubyTypesGen.asImplicitLong((state & 0x3c) >>> 2, indexValue);
                    if ((state & 0b1) != 0) {
                        IsArrayElementReadable0Data s0_ = isArrayElementReadable0_cache;
                        while (s0_ != null) {
                            if ((s0_.receivers_.accepts(receiverValue))) {
                                return isArrayElementReadable(receiverValue, indexValue_, s0_.receivers_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementReadable1Boundary0(state, receiverValue, indexValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiverValue, indexValue);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementReadable1Boundary0(int state, Object receiverValue, long indexValue_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                    return isArrayElementReadable(receiverValue, indexValue_, uncachedReceivers);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiverValue, Object indexValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int castValue;
                    // A zero result means the index cannot be treated as a long. No specialization
                    // applies then, which ends in the UnsupportedSpecializationException below.
                    if ((castValue = RubyTypesGen.specializeImplicitLong(indexValue)) != 0) {
                        long indexValue_ = RubyTypesGen.asImplicitLong(castValue, indexValue);
                        if (exclude == 0) {
                            int count2_ = 0;
                            IsArrayElementReadable0Data s0_ = isArrayElementReadable0_cache;
                            if ((state & 0b1) != 0) {
                                while (s0_ != null && !(s0_.receivers_.accepts(receiverValue))) {
                                    s0_ = s0_.next_;
                                    count2_++;
                                }
                            }
                            if (s0_ == null) {
                                if (count2_ < (getCacheLimit())) {
                                    s0_ = super.insert(new IsArrayElementReadable0Data(isArrayElementReadable0_cache));
                                    s0_.receivers_ = s0_.insertAccessor(INTEROP_LIBRARY_.create(receiverValue));
                                    isArrayElementReadable0_cache = s0_;
                                    // The cast code is OR-ed into bits 2-5, so every cast seen so
                                    // far stays recorded. A castValue of 1 adds 0b100.
                                    state = state | (castValue << 2);
                                    state_ = state | 0b1;
                                }
                            } else {
                                // The receiver already has an entry, but this index may use a cast
                                // not seen before, so it is recorded here too.
                                state = state | (castValue << 2);
                                state_ = state | 0b1;
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return isArrayElementReadable(receiverValue, indexValue_, s0_.receivers_);
                            }
                        }
                        // cache limit reached: switch to the uncached library
                        InteropLibrary uncachedReceivers = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            uncachedReceivers = INTEROP_LIBRARY_.getUncached(receiverValue);
                            exclude_ = exclude | 0b1;
                            isArrayElementReadable0_cache = null;
                            state = state & 0xfffffffe;
                            // The cast is recorded on the uncached path as well. Otherwise the
                            // fast path's implicit long check would keep failing and fall back
                            // here.
                            state = state | (castValue << 2);
                            state_ = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return isArrayElementReadable(receiverValue, indexValue_, uncachedReceivers);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, receiverValue, indexValue);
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
                // Cast bits set without any specialization bit still count as uninitialized.
                if ((state & 3) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Masking with 3 ignores the cast bits, so only the two specialization bits
                    // decide the cost.
                    if (((state & 3 & ((state & 3) - 1)) == 0)) {
                        IsArrayElementReadable0Data cache = this.isArrayElementReadable0_cache;
                        if (cache == null || ((cache.next_ == null))) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsArrayElementReadableNode.class)
            private static final class IsArrayElementReadable0Data extends Node {

                @Child IsArrayElementReadable0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementReadable0Data(IsArrayElementReadable0Data next) {
                    this.next_ = next;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementModifiableNode.class)
    public static final class IsArrayElementModifiableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementModifiableNode> {

        private IsArrayElementModifiableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementModifiableNode> getNodeClass() {
            return InteropNodes.IsArrayElementModifiableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two child nodes, receiver first and index second.
            return Arrays.<Class<? extends Node>>asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                    Arrays.<Class<?>>asList(
                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementModifiableNode createNode(final Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementModifiableNode> getInstance() {
            return IS_ARRAY_ELEMENT_MODIFIABLE_NODE_FACTORY_INSTANCE;
        }

        /**
         * This is the single shared factory instance, returned by getInstance.
         */
        private static final IsArrayElementModifiableNodeFactory IS_ARRAY_ELEMENT_MODIFIABLE_NODE_FACTORY_INSTANCE = new IsArrayElementModifiableNodeFactory();

        public static InteropNodes.IsArrayElementModifiableNode create(final RubyNode[] arguments) {
            return new IsArrayElementModifiableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementModifiableNode.class)
        public static final class IsArrayElementModifiableNodeGen extends InteropNodes.IsArrayElementModifiableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            // bit 0: cached libraries active, bit 1: uncached library active, bits 2-5: implicit long cast
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 records that cached libraries were abandoned for the uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * This is the head of a singly linked list of cached libraries, newest first, with
             * length bounded by getCacheLimit.
             */
            @Node.Child private IsArrayElementModifiable0Data isArrayElementModifiable0_cache;

            private IsArrayElementModifiableNodeGen(final RubyNode[] arguments) {
                // A null or short array leaves the missing children null, and only execute(Object,
                // long) works without them.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public boolean execute(final Object receiver, final long index) {
                int state = state_;
                // The fast path needs an active path (bit 0 or 1) and an index that one of the
                // casts recorded in bits 2-5 accepts. Anything else goes to executeAndSpecialize.
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), index);
                    if ((state & 0b1) != 0) {
                        IsArrayElementModifiable0Data s1_ = isArrayElementModifiable0_cache;
                        while (s1_ != null) {
                            // accepts picks the cached library created for this kind of receiver.
                            // Because of @ExplodeLoop the walk is unrolled over the list as it
                            // stands at compile time.
                            if ((s1_.receivers_.accepts(receiver))) {
                                return isArrayElementModifiable(receiver, indexLong_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        // Uncached lookup happens behind a boundary, so the library lookup and
                        // dispatch stay out of compiled code.
                        return isArrayElementModifiable1Boundary(state, receiver, indexLong_);
                    }
                }
                // state_ is compilation-final, so compiled code is invalidated before the slow
                // path rewrites it. Otherwise the compiled code would keep using stale state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementModifiable1Boundary(int state, Object receiver, long indexLong) {
                // This node is made the encapsulating node while the uncached library runs, and
                // the previous node is restored in finally even if the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                    return isArrayElementModifiable(receiver, indexLong, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated before state is checked, so their side effects
                // happen on every path, including specialization.
                Object receiver__ = (Object) arguments0_.execute(frameValue);
                Object indexValue_ = (Object) arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), indexValue_)) {
                    long indexLong1__ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), indexValue_);
                    if ((state & 0b1) != 0) {
                        IsArrayElementModifiable0Data s1_ = isArrayElementModifiable0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(receiver__))) {
                                return isArrayElementModifiable(receiver__, indexLong1__, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementModifiable1Boundary0(state, receiver__, indexLong1__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver__, indexValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementModifiable1Boundary0(int state, Object receiver__, long indexLong1__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver__);
                    return isArrayElementModifiable(receiver__, indexLong1__, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiver, Object index) {
                // Specialization is serialized under the node lock, and state_ and exclude_ are
                // re-read under it because another thread may have changed them since the fast
                // path read them.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int indexLong_ = ((int) 0);
                    // The return value is the bit mask of the implicit cast that turns index into
                    // a long, and 0 means no cast applies. A nonzero mask is shifted into bits 2-5
                    // of state, so a mask of 1 makes state 0b000101 once the cached path is
                    // active.
                    if ((indexLong_ = RubyTypesGen.specializeImplicitLong(index)) != 0) {
                        {
                            long indexLong = RubyTypesGen.asImplicitLong(indexLong_, index);
                            // Cached libraries are tried only while no exclusion has been
                            // recorded. Once the uncached path is chosen, this block is skipped
                            // for good.
                            if (exclude == 0) {
                                int count0_ = 0;
                                IsArrayElementModifiable0Data s1_ = isArrayElementModifiable0_cache;
                                if ((state & 0b1) != 0) {
                                    while (s1_ != null) {
                                        if ((s1_.receivers_.accepts(receiver))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        // When no entry matches, count0_ ends equal to the list
                                        // length, which is compared against the cache limit.
                                        count0_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // A new entry is added only below the cache limit. With a
                                    // limit of 3 and three non-matching entries, count0_ is 3 and
                                    // control falls through to the uncached path below.
                                    if (count0_ < (getCacheLimit())) {
                                        // The new entry is linked in front of the current head and
                                        // adopted through insert, so it becomes part of the node
                                        // tree before it is published.
                                        s1_ = (IsArrayElementModifiable0Data) super.insert(new IsArrayElementModifiable0Data(isArrayElementModifiable0_cache));
                                        s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                                        isArrayElementModifiable0_cache = s1_;
                                        // Cast masks are ORed in and never cleared, so the fast
                                        // path keeps accepting every index type seen so far. For
                                        // example, masks 1 and 2 leave bits 2-5 holding 3.
                                        state = state | (indexLong_ << 2);
                                        state = state | 0b1;
                                        state_ = state;
                                    }
                                } else {
                                    // The receiver already has a cache entry, but this index may
                                    // have arrived through a different cast, so its mask is still
                                    // added to state.
                                    state = state | (indexLong_ << 2);
                                    state = state | 0b1;
                                    state_ = state;
                                }
                                if (s1_ != null) {
                                    // The lock is released before the library call, so the call
                                    // never runs under it. hasLock stops the finally block from
                                    // unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return isArrayElementModifiable(receiver, indexLong, s1_.receivers_);
                                }
                            }
                            InteropLibrary receiverLibrary = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                                // Giving up on cached libraries is one-way: bit 0 of exclude_ is
                                // set and never cleared, the cache list is dropped, bit 0 of state
                                // is cleared with 0xfffffffe, and bit 1 is set. From then on every
                                // receiver goes through the uncached library.
                                exclude = exclude | 0b1;
                                exclude_ = exclude;
                                isArrayElementModifiable0_cache = null;
                                state = state & 0xfffffffe;
                                state = state | (indexLong_ << 2);
                                state = state | 0b10;
                                state_ = state;
                                // The unlock stays inside the try, so this node remains the
                                // encapsulating node for the duration of the uncached call.
                                lock.unlock();
                                hasLock = false;
                                return isArrayElementModifiable(receiver, indexLong, receiverLibrary);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // This is reached only when index has no implicit conversion to long. The
                    // exception reports both child nodes and the values they produced.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, receiver, index);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero only when at most one bit of x is set. For example, 0b10
                    // & 0b01 = 0, while 0b11 & 0b10 = 0b10 reports POLYMORPHIC. The result is
                    // MONOMORPHIC only with a single active path and at most one cache entry.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                        IsArrayElementModifiable0Data s0_ = isArrayElementModifiable0_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsArrayElementModifiableNode.class)
            private static final class IsArrayElementModifiable0Data extends Node {

                @Node.Child IsArrayElementModifiable0Data next_;
                @Node.Child InteropLibrary receivers_;

                IsArrayElementModifiable0Data(IsArrayElementModifiable0Data next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    // An entry is bookkeeping only and adds no cost of its own.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // The protected insert is exposed so the owning node can adopt the library
                    // under this entry.
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementInsertableNode.class)
    public static final class IsArrayElementInsertableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementInsertableNode> {

        private IsArrayElementInsertableNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementInsertableNode> getNodeClass() {
            return InteropNodes.IsArrayElementInsertableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                    Arrays.<Class<?>>asList(
                            RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementInsertableNode createNode(final Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementInsertableNode> getInstance() {
            return IS_ARRAY_ELEMENT_INSERTABLE_NODE_FACTORY_INSTANCE;
        }

        private static final IsArrayElementInsertableNodeFactory IS_ARRAY_ELEMENT_INSERTABLE_NODE_FACTORY_INSTANCE = new IsArrayElementInsertableNodeFactory();

        public static InteropNodes.IsArrayElementInsertableNode create(final RubyNode[] arguments) {
            return new IsArrayElementInsertableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementInsertableNode.class)
        public static final class IsArrayElementInsertableNodeGen extends InteropNodes.IsArrayElementInsertableNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            // bit 0: cached libraries active, bit 1: uncached library active, bits 2-5: implicit long cast
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsArrayElementInsertable0Data isArrayElementInsertable0_cache;

            private IsArrayElementInsertableNodeGen(final RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public boolean execute(final Object receiver, final long index) {
                int state = state_;
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), index)) {
                    long indexLong_ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), index);
                    if ((state & 0b1) != 0) {
                        IsArrayElementInsertable0Data s1_ = isArrayElementInsertable0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(receiver))) {
                                return isArrayElementInsertable(receiver, indexLong_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementInsertable1Boundary(state, receiver, indexLong_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, index);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementInsertable1Boundary(int state, Object receiver, long indexLong) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                    return isArrayElementInsertable(receiver, indexLong, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object receiver__ = (Object) arguments0_.execute(frameValue);
                Object indexValue_ = (Object) arguments1_.execute(frameValue);
                // The children have already run here, whether or not the fast path applies.
                if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong(((state & 0b111100) >>> 2), indexValue_)) {
                    long indexLong1__ = RubyTypesGen.asImplicitLong(((state & 0b111100) >>> 2), indexValue_);
                    if ((state & 0b1) != 0) {
                        IsArrayElementInsertable0Data s1_ = isArrayElementInsertable0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(receiver__))) {
                                return isArrayElementInsertable(receiver__, indexLong1__, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0) {
                        return isArrayElementInsertable1Boundary0(state, receiver__, indexLong1__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver__, indexValue_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementInsertable1Boundary0(int state, Object receiver__, long indexLong1__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver__);
                    return isArrayElementInsertable(receiver__, indexLong1__, receiverLibrary);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object receiver, Object index) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int indexLong_ = ((int) 0);
                    if ((indexLong_ = RubyTypesGen.specializeImplicitLong(index)) != 0) {
                        {
                            long indexLong = RubyTypesGen.asImplicitLong(indexLong_, index);
                            if (exclude == 0) {
                                int count0_ = 0;
                                IsArrayElementInsertable0Data s1_ = isArrayElementInsertable0_cache;
                                if ((state & 0b1) != 0) {
                                    while (s1_ != null) {
                                        if ((s1_.receivers_.accepts(receiver))) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count0_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // Past the cache limit, control falls through to the uncached
                                    // path.
                                    if (count0_ < (getCacheLimit())) {
                                        s1_ = (IsArrayElementInsertable0Data) super.insert(new IsArrayElementInsertable0Data(isArrayElementInsertable0_cache));
                                        s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(receiver)));
                                        isArrayElementInsertable0_cache = s1_;
                                        // Cast masks accumulate in bits 2-5 and are never cleared.
                                        state = state | (indexLong_ << 2);
                                        state = state | 0b1;
                                        state_ = state;
                                    }
                                } else {
                                    state = state | (indexLong_ << 2);
                                    state = state | 0b1;
                                    state_ = state;
                                }
                                if (s1_ != null) {
                                    // The lock is released before the library call, and hasLock
                                    // prevents a second unlock.
                                    lock.unlock();
                                    hasLock = false;
                                    return isArrayElementInsertable(receiver, indexLong, s1_.receivers_);
                                }
                            }
                            InteropLibrary receiverLibrary = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                receiverLibrary = INTEROP_LIBRARY_.getUncached(receiver);
                                // Setting this bit is one-way, as in the modifiable node: the
                                // cache is dropped, bit 0 is cleared and bit 1 is set.
                                exclude = exclude | 0b1;
                                exclude_ = exclude;
                                isArrayElementInsertable0_cache = null;
                                state = state & 0xfffffffe;
                                state = state | (indexLong_ << 2);
                                state = state | 0b10;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return isArrayElementInsertable(receiver, indexLong, receiverLibrary);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, receiver, index);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // MONOMORPHIC requires at most one active path bit and at most one cache
                    // entry.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                        IsArrayElementInsertable0Data s0_ = isArrayElementInsertable0_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.IsArrayElementInsertableNode.class)
            private static final class IsArrayElementInsertable0Data extends Node {

                @Node.Child IsArrayElementInsertable0Data next_;
                @Node.Child InteropLibrary receivers_;

                IsArrayElementInsertable0Data(IsArrayElementInsertable0Data next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementRemovableNode.class)
    @SuppressWarnings({"unused", "cast", "unchecked", "unused", "cast", "unchecked", "rawtypes", "hiding", "unchecked", "rawtypes", "static-method"})
    public static final class IsArrayElementRemovableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementRemovableNode> {

        private static final IsArrayElementRemovableNodeFactory IS_ARRAY_ELEMENT_REMOVABLE_NODE_FACTORY_INSTANCE = new IsArrayElementRemovableNodeFactory();

        private IsArrayElementRemovableNodeFactory() {}

        @Override
        public Class<InteropNodes.IsArrayElementRemovableNode> getNodeClass() {
            return InteropNodes.IsArrayElementRemovableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.IsArrayElementRemovableNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementRemovableNode> getInstance() {
            // A single shared factory. It holds no per-node state.
            return IS_ARRAY_ELEMENT_REMOVABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementRemovableNode create(RubyNode[] arguments) {
            return new IsArrayElementRemovableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementRemovableNode.class)
        public static final class IsArrayElementRemovableNodeGen extends InteropNodes.IsArrayElementRemovableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 means the cached-library path is active and bit 1 the uncached path. Bits 2 to
             * 5 hold the implicit-long type flags seen so far for the index argument. Compiled
             * code treats this value as a constant, so every change must go through invalidation.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the receiver cache has overflowed. After that the cached path is
             * never re-enabled for this node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a singly linked list of cached libraries. New entries are prepended, so the
             * newest receiver is checked first.
             */
            @Child private IsArrayElementRemovable0Data isArrayElementRemovable0_cache;

            private IsArrayElementRemovableNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null. execute(VirtualFrame) will
                // then fail, while the typed execute still works.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public boolean execute(Object arguments0Value, long arguments1Value) {
                // Read the state once so the whole call sees one consistent snapshot, even if
                // another thread respecializes meanwhile.
                int state = state_;
                if ((state & 0b11) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                    // The index is accepted only in a representation already recorded in bits 2 to
                    // 5. Any other representation falls through to respecialization, which adds
                    // its flag.
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value);
                        if ((state & 0b1) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            IsArrayElementRemovable0Data s1_ = isArrayElementRemovable0_cache;
                            // Loop is exploded in compiled code, so its length is bounded by the
                            // cache limit.
                            while (s1_ != null) {
                                // The first library that accepts the receiver handles it. A
                                // receiver that no entry accepts goes to the uncached path if that
                                // is active, otherwise to respecialization.
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    return isArrayElementRemovable(arguments0Value, arguments1Value_, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            return isArrayElementRemovable1Boundary(state, arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Invalidate compiled code before changing state_, because the compiled code
                // assumed the old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Kept out of compiled code, because the uncached library lookup is not
             * partial-evaluation friendly.
             */
            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementRemovable1Boundary(int state, Object arguments0Value, long arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Makes this node the current location while the uncached library runs. The
                // previous value is restored in finally, even when the call throws.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementRemovable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return isArrayElementRemovable(arguments0Value, arguments1Value_, isArrayElementRemovable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same dispatch as the typed execute. Both children are evaluated first, argument 0
             * before argument 1, so their side effects happen even when respecialization follows.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                        if ((state & 0b1) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            IsArrayElementRemovable0Data s1_ = isArrayElementRemovable0_cache;
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value_))) {
                                    return isArrayElementRemovable(arguments0Value_, arguments1Value__, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            return isArrayElementRemovable1Boundary0(state, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementRemovable1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementRemovable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return isArrayElementRemovable(arguments0Value_, arguments1Value__, isArrayElementRemovable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs under the node lock so concurrent first calls cannot build the cache twice or
             * interleave state writes.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int typesLong0;
                    long arguments1Value_;
                    // A zero result means the index has no implicit-long representation. No
                    // specialization applies then, and the call fails with
                    // UnsupportedSpecializationException.
                    if ((typesLong0 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        arguments1Value_ = RubyTypesGen.asImplicitLong(typesLong0, arguments1Value);
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                    }
                    // Skipped for good once the cache has overflowed. From then on every call
                    // lands in the uncached branch below.
                    if (exclude == 0 /* is-not-exclude isArrayElementRemovable(Object, long, InteropLibrary) */) {
                        int isArrayElementRemovable0_cache_count = 0;
                        IsArrayElementRemovable0Data s1_ = isArrayElementRemovable0_cache;
                        if ((state & 0b1) != 0 /* is-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                            // Counts the entries walked past. When no entry matches, the count
                            // equals the list length and is compared with the limit.
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                isArrayElementRemovable0_cache_count++;
                            }
                        }
                        if (s1_ == null) {
                            // With a limit of 3, the first three distinct receivers each get an
                            // entry. The fourth falls through to the uncached branch, which drops
                            // all three.
                            if (isArrayElementRemovable0_cache_count < (getCacheLimit())) {
                                // insert adopts the entry as a child of this node. The new entry
                                // links to the current head, so it becomes the head and the older
                                // entries follow it.
                                s1_ = super.insert(new IsArrayElementRemovable0Data(isArrayElementRemovable0_cache));
                                s1_.receivers_ = s1_.insertAccessor((InteropLibrary) (INTEROP_LIBRARY_.create(arguments0Value)));
                                isArrayElementRemovable0_cache = s1_;
                                // OR-ing keeps flags recorded earlier. A type flag of 0b1 lands at
                                // 0b100 and leaves bits 0 and 1 untouched.
                                state = state | (typesLong0 << 2);
                                state_ = state = (state | 0b1);
                            }
                        } else {
                            // Reached on a cache hit when the index arrived in a representation
                            // not yet recorded. Only the type flag is new here.
                            state = state | (typesLong0 << 2);
                            state_ = state = (state | 0b1);
                        }
                        if (s1_ != null) {
                            // Unlock before running the interop message so that code, which may
                            // call back into this node, does not run under the lock. hasLock stops
                            // the outer finally from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return isArrayElementRemovable(arguments0Value, arguments1Value_, s1_.receivers_);
                        }
                    }
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary isArrayElementRemovable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                        // Order matters. Exclude first, then drop the cache and clear bit 0, then
                        // set bit 1. This leaves no state in which a fast path still reads the
                        // discarded cache.
                        exclude = exclude | 0b1 /* add-exclude isArrayElementRemovable(Object, long, InteropLibrary) */;
                        exclude_ = exclude;
                        isArrayElementRemovable0_cache = null;
                        state = (state & ~1) /* remove-active isArrayElementRemovable(Object, long, InteropLibrary) */;
                        state = state | (typesLong0 << 2);
                        state_ = state = (state | 0b10);
                        lock.unlock();
                        hasLock = false;
                        return isArrayElementRemovable(arguments0Value, arguments1Value_, isArrayElementRemovable1_receivers__);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports to the runtime how specialized this node is.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0 /* is-not-active  */) {
                    return NodeCost.UNINITIALIZED;
                }
                // x & (x - 1) is zero when at most one bit is set. For 0b11 it gives 0b10, meaning
                // both paths are active. For 0b01 or 0b10 it gives 0.
                if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active isArrayElementRemovable(Object, long, InteropLibrary) */) {
                    IsArrayElementRemovable0Data s0_ = isArrayElementRemovable0_cache;
                    // An empty cache counts as monomorphic too, which covers the uncached-only
                    // state.
                    if (s0_ == null || s0_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cache entry, holding the library adopted for one receiver plus a link to the
             * next entry.
             */
            @GeneratedBy(InteropNodes.IsArrayElementRemovableNode.class)
            @SuppressWarnings("unused")
            private static final class IsArrayElementRemovable0Data extends Node {

                @Child IsArrayElementRemovable0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementRemovable0Data(IsArrayElementRemovable0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries are bookkeeping, so they add nothing to the cost the enclosing node
                 * reports.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    // Exposes the protected insert so the enclosing node can adopt the library as
                    // a child of this entry.
                    return super.insert(n);
                }

            }
        }
    }

    /**
     * Same structure and state layout as IsArrayElementRemovableNodeFactory, for the writable
     * predicate.
     */
    @GeneratedBy(InteropNodes.IsArrayElementWritableNode.class)
    @SuppressWarnings({"unused", "cast", "unchecked", "unused", "cast", "unchecked", "rawtypes", "hiding", "unchecked", "rawtypes", "static-method"})
    public static final class IsArrayElementWritableNodeFactory implements NodeFactory<InteropNodes.IsArrayElementWritableNode> {

        private static final IsArrayElementWritableNodeFactory IS_ARRAY_ELEMENT_WRITABLE_NODE_FACTORY_INSTANCE = new IsArrayElementWritableNodeFactory();

        private IsArrayElementWritableNodeFactory() {}

        @Override
        public Class<InteropNodes.IsArrayElementWritableNode> getNodeClass() {
            return InteropNodes.IsArrayElementWritableNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public InteropNodes.IsArrayElementWritableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<InteropNodes.IsArrayElementWritableNode> getInstance() {
            return IS_ARRAY_ELEMENT_WRITABLE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementWritableNode create(RubyNode[] arguments) {
            return new IsArrayElementWritableNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.IsArrayElementWritableNode.class)
        public static final class IsArrayElementWritableNodeGen extends InteropNodes.IsArrayElementWritableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Same bit layout as IsArrayElementRemovableNodeGen.state_: bit 0 cached, bit 1
             * uncached, bits 2 to 5 index type flags.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the cache has overflowed, and it is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsArrayElementWritable0Data isArrayElementWritable0_cache;

            private IsArrayElementWritableNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            @Override
            public boolean execute(Object arguments0Value, long arguments1Value) {
                int state = state_;
                if ((state & 0b11) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value)) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value);
                        if ((state & 0b1) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            IsArrayElementWritable0Data s1_ = isArrayElementWritable0_cache;
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    return isArrayElementWritable(arguments0Value, arguments1Value_, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            return isArrayElementWritable1Boundary(state, arguments0Value, arguments1Value_);
                        }
                    }
                }
                // Invalidate before state changes. The compiled code assumed the current state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementWritable1Boundary(int state, Object arguments0Value, long arguments1Value_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementWritable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return isArrayElementWritable(arguments0Value, arguments1Value_, isArrayElementWritable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                    if (RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2, arguments1Value_);
                        if ((state & 0b1) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            IsArrayElementWritable0Data s1_ = isArrayElementWritable0_cache;
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value_))) {
                                    return isArrayElementWritable(arguments0Value_, arguments1Value__, s1_.receivers_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            return isArrayElementWritable1Boundary0(state, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementWritable1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementWritable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return isArrayElementWritable(arguments0Value_, arguments1Value__, isArrayElementWritable1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Same locking and cache-limit rules as the removable node. The lock is released
             * before the interop message runs.
             */
            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int typesLong0;
                    long arguments1Value_;
                    if ((typesLong0 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        arguments1Value_ = RubyTypesGen.asImplicitLong(typesLong0, arguments1Value);
                    } else {
                        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                    }
                    if (exclude == 0 /* is-not-exclude isArrayElementWritable(Object, long, InteropLibrary) */) {
                        int isArrayElementWritable0_cache_count = 0;
                        IsArrayElementWritable0Data s1_ = isArrayElementWritable0_cache;
                        if ((state & 0b1) != 0 /* is-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                isArrayElementWritable0_cache_count++;
                            }
                        }
                        if (s1_ == null) {
                            // Once the count reaches getCacheLimit(), no entry is added. The
                            // uncached branch below takes over and the cache is dropped.
                            if (isArrayElementWritable0_cache_count < (getCacheLimit())) {
                                s1_ = super.insert(new IsArrayElementWritable0Data(isArrayElementWritable0_cache));
                                s1_.receivers_ = s1_.insertAccessor((InteropLibrary) (INTEROP_LIBRARY_.create(arguments0Value)));
                                isArrayElementWritable0_cache = s1_;
                                state = state | (typesLong0 << 2);
                                state_ = state = (state | 0b1);
                            }
                        } else {
                            state = state | (typesLong0 << 2);
                            state_ = state = (state | 0b1);
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return isArrayElementWritable(arguments0Value, arguments1Value_, s1_.receivers_);
                        }
                    }
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        InteropLibrary isArrayElementWritable1_receivers__ = (InteropLibrary) (INTEROP_LIBRARY_.getUncached(arguments0Value));
                        // Exclude, clear the cache and bit 0, then set bit 1, so no fast path
                        // keeps using the discarded entries.
                        exclude = exclude | 0b1 /* add-exclude isArrayElementWritable(Object, long, InteropLibrary) */;
                        exclude_ = exclude;
                        isArrayElementWritable0_cache = null;
                        state = (state & ~1) /* remove-active isArrayElementWritable(Object, long, InteropLibrary) */;
                        state = state | (typesLong0 << 2);
                        state_ = state = (state | 0b10);
                        lock.unlock();
                        hasLock = false;
                        return isArrayElementWritable(arguments0Value, arguments1Value_, isArrayElementWritable1_receivers__);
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
                if ((state & 0b11) == 0 /* is-not-active  */) {
                    return NodeCost.UNINITIALIZED;
                }
                // True when at most one of bits 0 and 1 is set, since x & (x - 1) clears the
                // lowest set bit.
                if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active isArrayElementWritable(Object, long, InteropLibrary) */) {
                    IsArrayElementWritable0Data s0_ = isArrayElementWritable0_cache;
                    if (s0_ == null || s0_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.IsArrayElementWritableNode.class)
            @SuppressWarnings("unused")
            private static final class IsArrayElementWritable0Data extends Node {

                @Child IsArrayElementWritable0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementWritable0Data(IsArrayElementWritable0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    return super.insert(n);
                }

            }
        }
    }

    @GeneratedBy(InteropNodes.IsArrayElementExistingNode.class)
    public static final class IsArrayElementExistingNodeFactory implements NodeFactory<InteropNodes.IsArrayElementExistingNode> {

        /**
         * A single shared factory instance, returned by getInstance. The private constructor
         * prevents creating others.
         */
        private static final IsArrayElementExistingNodeFactory IS_ARRAY_ELEMENT_EXISTING_NODE_FACTORY_INSTANCE = new IsArrayElementExistingNodeFactory();

        /**
         * Implements the array element existence check for a receiver and a long index. Each
         * receiver gets its own cached InteropLibrary until the cache limit is reached; after
         * that, the check uses the uncached library. Bit 0b1 of state_ marks the cached
         * specialization, 0b10 the uncached one, and bits 2 to 5 record the accepted types of the
         * second argument.
         */
        @GeneratedBy(InteropNodes.IsArrayElementExistingNode.class)
        public static final class IsArrayElementExistingNodeGen extends InteropNodes.IsArrayElementExistingNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the cached specialization has been given up. It is never cleared
             * in this class.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsArrayElementExisting0Data isArrayElementExisting0_cache;

            /**
             * A null or short array leaves the missing children null. The frame-based execute then
             * fails on them, while execute(Object, long) does not use them.
             */
            private IsArrayElementExistingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public boolean execute(Object arguments0Value, long arguments1Value) {
                int state = state_;
                // Runs the fast path only if some specialization is active and the second
                // argument's type has already been recorded in bits 2 to 5. A second argument of a
                // type not yet seen falls through and triggers respecialization, even when a
                // library is already cached.
                if ((state & 0b11) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value)) {
                    long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value);
                    if ((state & 0b1) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                        IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                        // Walks the cached libraries and uses the first one that accepts the
                        // receiver. If none accepts it, the receiver falls through to the uncached
                        // check or to respecialization.
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value) )) {
                                return isArrayElementExisting(arguments0Value, arguments1Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */) {
                        return isArrayElementExisting1Boundary(state, arguments0Value, arguments1Value_);
                    }
                }
                // Discards compiled code for this node before changing its state, because the
                // compiled fast path relies on state_ being fixed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Uncached library calls stay behind a boundary so compiled code does not try to
             * inline them. This node is set as the encapsulating node for the duration of the
             * call, so the uncached library can report it as the current location. The finally
             * block restores the previous node even if the call throws.
             */
            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementExisting1Boundary(int state, Object arguments0Value, long arguments1Value_) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementExisting1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return isArrayElementExisting(arguments0Value, arguments1Value_, isArrayElementExisting1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = (Object) arguments0_.execute(frameValue);
                Object arguments1Value_ = (Object) arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value_)) {
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value_);
                    if ((state & 0b1) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                        IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_) )) {
                                return isArrayElementExisting(arguments0Value_, arguments1Value__, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */) {
                        return isArrayElementExisting1Boundary0(state, arguments0Value_, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Same as isArrayElementExisting1Boundary, but returns Object for the frame-based
             * execute.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementExisting1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementExisting1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return (isArrayElementExisting(arguments0Value_, arguments1Value__, isArrayElementExisting1_receivers__));
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // All changes to state_, exclude_ and the cache chain happen under the node lock,
                // so two threads cannot grow the chain or flip bits at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int isImplicitLong1 = RubyTypesGen.specializeImplicitLong(arguments1Value);
                    if (isImplicitLong1 != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(isImplicitLong1, arguments1Value);
                        if ((exclude & 0b1) == 0 /* is-not-exclude isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                            int count1_ = 0;
                            IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                            if ((state & 0b1) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                                // Looks for a cached library that already accepts the receiver.
                                // count1_ counts the entries passed, which is the chain length
                                // when none matches.
                                while (s1_ != null) {
                                    if ((s1_.receivers_.accepts(arguments0Value) )) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // Caps the chain length at getCacheLimit(). With a limit of 3,
                                // three distinct receivers get entries, and a fourth moves the
                                // node to the uncached path below.
                                if (count1_ < (getCacheLimit())) {
                                    // The new entry links to the old head and then becomes the
                                    // head, so the most recently added receiver is checked first.
                                    // insert adopts it as a child of this node.
                                    s1_ = super.insert(new IsArrayElementExisting0Data(isArrayElementExisting0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    isArrayElementExisting0_cache = s1_;
                                    // The type-check code is shifted into bits 2 to 5 and ORed in,
                                    // so these bits collect every source type accepted so far. For
                                    // example, a code of 0b11 becomes 0b1100.
                                    state = state | (isImplicitLong1 /* typeCheck */ << 2 /* add-active-arguments1 */) /* current is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                    // The state is written only after the new entry has been
                                    // published as the cache head. A reader that sees bit 0b1
                                    // therefore also finds the entry. state_ is volatile so that
                                    // this order holds across threads.
                                    state_ = state = state | 0b1 /* add-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                }
                            } else {
                                // A cached entry already accepts this receiver, so only the second
                                // argument's type bits may be new.
                                state = state | (isImplicitLong1 /* typeCheck */ << 2 /* add-active-arguments1 */) /* current is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                state_ = state = state | 0b1 /* add-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                            }
                            if (s1_ != null) {
                                // The lock is released before the operation runs, so the interop
                                // call never executes while holding it. hasLock stops the finally
                                // block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return (isArrayElementExisting(arguments0Value, arguments1Value_, s1_.receivers_));
                            }
                        }
                        {
                            InteropLibrary isArrayElementExisting1_receivers__ = null;
                            com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                isArrayElementExisting1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                                // The limit is exceeded from here on. The exclude bit stops any
                                // further cached entries, the cached chain is dropped, and bit 0b1
                                // is cleared. After that, every receiver goes through the uncached
                                // library.
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                this.isArrayElementExisting0_cache = null;
                                state = state & 0xfffffffe /* remove-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                state = state | (isImplicitLong1 /* typeCheck */ << 2 /* add-active-arguments1 */) /* current is-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */;
                                state_ = state = state | 0b10 /* add-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */;
                                lock.unlock();
                                hasLock = false;
                                return (isArrayElementExisting(arguments0Value, arguments1Value_, isArrayElementExisting1_receivers__));
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // Reached only when the second argument cannot be treated as a long, because
                    // specializeImplicitLong returned 0. No specialization accepts it.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // The expression x & (x - 1) is zero when at most one bit is set. For example,
                // 0b10 & 0b01 = 0 counts as single, while 0b11 & 0b10 = 0b10 does not. A single
                // active specialization counts as monomorphic only with no chain, or with a chain
                // of one entry.
                if ((state & 0b11) == 0 /* is-not-active isArrayElementExisting(Object, long, InteropLibrary) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active isArrayElementExisting(Object, long, InteropLibrary) */) {
                    IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One link in the chain of cached libraries, each one bound to the receivers it
             * accepts.
             */
            @GeneratedBy(InteropNodes.IsArrayElementExistingNode.class)
            private static final class IsArrayElementExisting0Data extends Node {

                @Child IsArrayElementExisting0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementExisting0Data(IsArrayElementExisting0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * A holder only, so its cost is accounted for by the parent node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes the protected insert so the parent can adopt the library node into this
                 * holder.
                 */
                @SuppressWarnings({"unchecked", "unused"})
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

        }

        private IsArrayElementExistingNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementExistingNode> getNodeClass() {
            return InteropNodes.IsArrayElementExistingNode.class;
        }

        /**
         * Lists one child type per evaluated child. getNodeSignatures lists the constructor
         * parameter types instead, which here is a single RubyNode[].
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementExistingNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return new IsArrayElementExistingNodeGen((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsArrayElementExistingNode> getInstance() {
            return IS_ARRAY_ELEMENT_EXISTING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementExistingNode create(RubyNode[] arguments) {
            return new IsArrayElementExistingNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.ExportWithoutConversionNode.class)
    public static final class ExportWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ExportWithoutConversionNode> {

        private static final ExportWithoutConversionNodeFactory EXPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ExportWithoutConversionNodeFactory();

        /**
         * Exports an object under a name that must evaluate to a java.lang.String. Any other name
         * value throws UnsupportedSpecializationException.
         */
        @GeneratedBy(InteropNodes.ExportWithoutConversionNode.class)
        public static final class ExportWithoutConversionNodeGen extends InteropNodes.ExportWithoutConversionNode {

            @Child private RubyNode name_;
            @Child private RubyNode object_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ExportWithoutConversionNodeGen(RubyNode name, RubyNode object) {
                // The name child is wrapped by coerceNameToString before it is stored.
                this.name_ = coerceNameToString(name);
                this.object_ = object;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object nameValue_ = name_.execute(frameValue);
                Object objectValue_ = object_.execute(frameValue);
                if (state != 0 /* is-active export(String, Object) */
                        && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    return export(nameValue__, objectValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(nameValue_, objectValue_);
            }

            /**
             * No lock is taken here. The only change is setting one bit, and threads that race to
             * set it write the same value.
             */
            private Object executeAndSpecialize(Object nameValue, Object objectValue) {
                int state = state_;
                if (nameValue instanceof String) {
                    String nameValue_ = (String) nameValue;
                    state_ = state = state | 0b1 /* add-active export(String, Object) */;
                    return export(nameValue_, objectValue);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {name_, object_}, nameValue, objectValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active export(String, Object)  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ExportWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ExportWithoutConversionNode> getNodeClass() {
            return InteropNodes.ExportWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public InteropNodes.ExportWithoutConversionNode createNode(Object... arguments) {
            // Requires exactly two arguments, each a RubyNode or null.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return new ExportWithoutConversionNodeGen((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.ExportWithoutConversionNode> getInstance() {
            return EXPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ExportWithoutConversionNode create(RubyNode name, RubyNode object) {
            return new ExportWithoutConversionNodeGen(name, object);
        }

    }

    @GeneratedBy(InteropNodes.ImportWithoutConversionNode.class)
    public static final class ImportWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ImportWithoutConversionNode> {

        private static final ImportWithoutConversionNodeFactory IMPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ImportWithoutConversionNodeFactory();

        /**
         * Imports an object by String name. A branch profile for the error path is created when
         * the node first specializes.
         */
        @GeneratedBy(InteropNodes.ImportWithoutConversionNode.class)
        public static final class ImportWithoutConversionNodeGen extends InteropNodes.ImportWithoutConversionNode {

            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private ImportWithoutConversionNodeGen(RubyNode name) {
                this.name_ = coerceNameToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object nameValue_ = name_.execute(frameValue);
                if (state != 0 /* is-active importObject(String, BranchProfile) */
                        && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    return importObject(nameValue__, errorProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(nameValue_);
            }

            private Object executeAndSpecialize(Object nameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The profile is stored before the volatile state write. A thread that
                        // sees the active bit therefore sees a non-null profile.
                        this.errorProfile_ = BranchProfile.create();
                        state_ = state = state | 0b1 /* add-active importObject(String, BranchProfile) */;
                        // Unlocks before importObject runs, so the lookup does not happen under
                        // the node lock.
                        lock.unlock();
                        hasLock = false;
                        return importObject(nameValue_, errorProfile_);
                    }
                    // Thrown when the name does not evaluate to a String. The finally block then
                    // releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {name_}, nameValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active importObject(String, BranchProfile)  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ImportWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ImportWithoutConversionNode> getNodeClass() {
            return InteropNodes.ImportWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public InteropNodes.ImportWithoutConversionNode createNode(Object... arguments) {
            // Requires exactly one argument, a RubyNode or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return new ImportWithoutConversionNodeGen((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.ImportWithoutConversionNode> getInstance() {
            return IMPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ImportWithoutConversionNode create(RubyNode name) {
            return new ImportWithoutConversionNodeGen(name);
        }

    }

    @GeneratedBy(InteropNodes.MimeTypeSupportedNode.class)
    public static final class MimeTypeSupportedNodeFactory implements NodeFactory<InteropNodes.MimeTypeSupportedNode> {

        private static final MimeTypeSupportedNodeFactory MIME_TYPE_SUPPORTED_NODE_FACTORY_INSTANCE = new MimeTypeSupportedNodeFactory();

        /**
         * Answers whether a MIME type is supported. The argument must be a RubyString; anything
         * else throws UnsupportedSpecializationException.
         */
        @GeneratedBy(InteropNodes.MimeTypeSupportedNode.class)
        public static final class MimeTypeSupportedNodeGen extends InteropNodes.MimeTypeSupportedNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private MimeTypeSupportedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = (Object) arguments0_.execute(frameValue);
                if (state != 0 /* is-active isMimeTypeSupported(RubyString) */
                        && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return isMimeTypeSupported(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Unlocked like the export node, since specializing only sets a single bit.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state_ = state = state | 0b1 /* add-active isMimeTypeSupported(RubyString) */;
                    return (isMimeTypeSupported(arguments0Value_));
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active isMimeTypeSupported(RubyString)  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private MimeTypeSupportedNodeFactory() {
        }

        @Override
        public Class<InteropNodes.MimeTypeSupportedNode> getNodeClass() {
            return InteropNodes.MimeTypeSupportedNode.class;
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
        public InteropNodes.MimeTypeSupportedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return new MimeTypeSupportedNodeGen((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.MimeTypeSupportedNode> getInstance() {
            return MIME_TYPE_SUPPORTED_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.MimeTypeSupportedNode create(RubyNode[] arguments) {
            return new MimeTypeSupportedNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.LanguagesNode.class)
    public static final class LanguagesNodeFactory implements NodeFactory<LanguagesNode> {
        private LanguagesNodeFactory() {}

        @Override
        public Class<LanguagesNode> getNodeClass() {
            return LanguagesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // An empty list matches a node that evaluates no child nodes.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor signature, taking the argument nodes as a single RubyNode[].
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public LanguagesNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]; anything else
            // throws IllegalArgumentException. A null argument is passed on to create.
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.LanguagesNode> getInstance() {
            return LANGUAGES_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance, reached through getInstance; the private constructor prevents
         * others.
         */
        private static final LanguagesNodeFactory LANGUAGES_NODE_FACTORY_INSTANCE = new LanguagesNodeFactory();

        public static LanguagesNode create(RubyNode[] arguments) {
            return new LanguagesNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.LanguagesNode.class)
        public static final class LanguagesNodeGen extends LanguagesNode {

            /**
             * This node has no children, so the argument array is ignored.
             */
            private LanguagesNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                return languages();
            }

            @Override
            public NodeCost getCost() {
                // No specializations and no state, so the cost never changes.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.HasOtherLanguagesNode.class)
    public static final class HasOtherLanguagesNodeFactory implements NodeFactory<HasOtherLanguagesNode> {
        private HasOtherLanguagesNodeFactory() {}

        @Override
        public Class<HasOtherLanguagesNode> getNodeClass() {
            return HasOtherLanguagesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public HasOtherLanguagesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.HasOtherLanguagesNode> getInstance() {
            return HAS_OTHER_LANGUAGES_NODE_FACTORY_INSTANCE;
        }

        private static final HasOtherLanguagesNodeFactory HAS_OTHER_LANGUAGES_NODE_FACTORY_INSTANCE = new HasOtherLanguagesNodeFactory();

        public static HasOtherLanguagesNode create(RubyNode[] arguments) {
            return new HasOtherLanguagesNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.HasOtherLanguagesNode.class)
        public static final class HasOtherLanguagesNodeGen extends HasOtherLanguagesNode {

            private HasOtherLanguagesNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                return hasOtherlanguages();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<EvalNode> {
        private EvalNodeFactory() {}

        @Override
        public Class<EvalNode> getNodeClass() {
            return EvalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two RubyNode entries match the two children, arguments0_ and arguments1_, which
            // execute in that order.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public EvalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.EvalNode> getInstance() {
            return EVAL_NODE_FACTORY_INSTANCE;
        }

        private static final EvalNodeFactory EVAL_NODE_FACTORY_INSTANCE = new EvalNodeFactory();

        public static EvalNode create(RubyNode[] arguments) {
            return new EvalNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.EvalNode.class)
        public static final class EvalNodeGen extends EvalNode {

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;
            @Child private EvalCachedData evalCached_cache;
            @Child private IndirectCallNode evalUncached_callNode_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private EvalNodeGen(RubyNode[] arguments) {
                // A null or shorter array leaves the corresponding child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is volatile and read once, so one snapshot drives the whole dispatch
                // below.
                int state = state_;
                // Both arguments are evaluated once, before any guard, and the same values are
                // handed to executeAndSpecialize. A respecialization therefore never evaluates
                // them twice.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Bit 0b1 means evalCached is active and 0b10 means evalUncached is active. Zero
                // means nothing is specialized yet.
                if (state != 0) /* Skip-next */  {
                    if ((arguments0Value_ instanceof RubyString)) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if ((arguments1Value_ instanceof RubyString)) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            if ((state & 0b1) != 0 /* is-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */) {
                                EvalCachedData s1_ = evalCached_cache;
                                while (s1_ != null) {
                                    // A cached entry applies only when both the mime type rope and
                                    // the source rope are equal to the ones stored in it.
                                    if ((s1_.mimeTypeEqualNode_.execute(arguments0Value__.rope, s1_.cachedMimeType_)) && (s1_.sourceEqualNode_.execute(arguments1Value__.rope, s1_.cachedSource_))) {
                                        return evalCached(arguments0Value__, arguments1Value__, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.mimeTypeEqualNode_, s1_.sourceEqualNode_);
                                    }
                                    s1_ = s1_.next_;
                                }
                            }
                            if ((state & 0b10) != 0 /* is-state_0 evalUncached(RubyString, RubyString, IndirectCallNode) */) {
                                return evalUncached(arguments0Value__, arguments1Value__, this.evalUncached_callNode_);
                            }
                        }
                    }
                }
                // Execution leaves compiled code and invalidates it before the node rewrites its
                // own state and children.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State, exclude and the cache are re-read under the lock, because another thread
                // may have specialized this node after execute read state_.
                int state = state_;
                int exclude = exclude_;
                int oldState = state;
                int oldExclude = exclude;
                // The chain is walked only when some specialization is already active; an
                // uninitialized node counts as zero caches.
                int oldCacheCount = state == 0 ? 0 : countCaches();
                try {
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((arguments1Value instanceof RubyString)) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // Once evalCached has been excluded, cache lookup and creation are
                            // skipped and every string pair goes straight to the uncached path.
                            if ((exclude) == 0) {
                                int count1_ = 0;
                                EvalCachedData s1_ = evalCached_cache;
                                if ((state & 0b1) != 0 /* is-state_0 evalCached(arguments0Value_, arguments1Value_, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.mimeTypeEqualNode_, s1_.sourceEqualNode_) */) {
                                    while (s1_ != null && (!(s1_.mimeTypeEqualNode_.execute(arguments0Value_.rope, s1_.cachedMimeType_)) || !(s1_.sourceEqualNode_.execute(arguments1Value_.rope, s1_.cachedSource_)))) {
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    Rope cachedMimeType__ = StringCachingGuards.privatizeRope(arguments0Value_);
                                    // The equality nodes are first adopted by this node so they
                                    // can run the guard. They are then adopted by the cache entry
                                    // through insertAccessor.
                                    RopeNodes.EqualNode mimeTypeEqualNode__ = super.insert(RopeNodes.EqualNode.create());
                                    // The equality guard is rechecked against the rope returned by
                                    // privatizeRope before an entry is kept. If it fails, no entry
                                    // is made and s1_ stays null, so the call falls to the
                                    // uncached path.
                                    if ((mimeTypeEqualNode__.execute(arguments0Value_.rope, cachedMimeType__))) {
                                        Rope cachedSource__ = StringCachingGuards.privatizeRope(arguments1Value_);
                                        RopeNodes.EqualNode sourceEqualNode__ = super.insert(RopeNodes.EqualNode.create());
                                        if ((sourceEqualNode__.execute(arguments1Value_.rope, cachedSource__))) {
                                            // When no entry matched, count1_ equals the chain
                                            // length. Once it reaches getCacheLimit(), no entry is
                                            // added and control falls to the uncached path. With a
                                            // limit of 3 and three entries, a fourth distinct pair
                                            // switches the node to uncached.
                                            if (count1_ < (getCacheLimit())) {
                                                s1_ = super.insert(new EvalCachedData(evalCached_cache));
                                                s1_.cachedMimeType_ = cachedMimeType__;
                                                s1_.cachedSource_ = cachedSource__;
                                                s1_.callNode_ = s1_.insertAccessor(DirectCallNode.create(parse(arguments0Value_, arguments1Value_)));
                                                s1_.mimeTypeEqualNode_ = s1_.insertAccessor(mimeTypeEqualNode__);
                                                s1_.sourceEqualNode_ = s1_.insertAccessor(sourceEqualNode__);
                                                evalCached_cache = s1_;
                                                 // The new entry is prepended and becomes the head,
                                                 // so the newest (mime type, source) pair is tried
                                                 // first on the next call.
                                                 state_ = state = state | 0b1 /* add-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                            }
                                        }
                                    }
                                }
                                if (s1_ != null) {
                                    // The lock is released before the cached call runs, and
                                    // hasLock is cleared so the finally block does not unlock a
                                    // second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return evalCached(arguments0Value_, arguments1Value_, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.mimeTypeEqualNode_, s1_.sourceEqualNode_);
                                }
                            }
                            {
                                // Switching to uncached is one-way: the exclude bit stops
                                // evalCached from being tried again, the chain is dropped, and bit
                                // 0 of state is cleared (0xfffffffe), leaving only 0b10.
                                this.evalUncached_callNode_ = super.insert(IndirectCallNode.create());
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                this.evalCached_cache = null;
                                state = state & 0xfffffffe /* remove-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                 state_ = state = state | 0b10 /* add-state_0 evalUncached(RubyString, RubyString, IndirectCallNode) */;
                                // The uncached call also runs without the lock. hasLock is cleared
                                // so the finally block skips its unlock.
                                lock.unlock();
                                hasLock = false;
                                return evalUncached(arguments0Value_, arguments1Value_, this.evalUncached_callNode_);
                            }
                        }
                    }
                    // Reached when either argument is not a RubyString. Both child nodes and both
                    // values go into the exception.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // The first specialization of a fresh node is not reported. Later ones are
                    // passed on so growth in state, exclude or cache size can be reported.
                    if (oldState != 0 || oldExclude != 0) {
                        checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = state_;
                int newExclude = exclude_;
                // Any flipped bit in state or exclude, or a longer cache chain than before, counts
                // as a polymorphic specialization.
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            private int countCaches() {
                int cacheCount = 0;
                EvalCachedData evalCached_cache__ = this.evalCached_cache;
                while (evalCached_cache__ != null) {
                    cacheCount++;
                    evalCached_cache__ = evalCached_cache__.next_;
                }
                return cacheCount;
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) /* Boolean: state-is-not-active state_0 */ {
                    return NodeCost.UNINITIALIZED;
                }
                // state & (state - 1) is zero only when exactly one bit is set. For example, 0b10
                // & 0b01 is 0, but 0b11 & 0b10 is 0b10. A single active specialization with at
                // most one cache entry reports MONOMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) /* Boolean: state-is-single-active state_0 */ {
                    EvalCachedData cache = this.evalCached_cache;
                    if (cache == null || cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.EvalNode.class)
            private static final class EvalCachedData extends Node {

                /**
                 * Compilation-final, so compiled code can treat the cached ropes as constants.
                 */
                @CompilationFinal Rope cachedMimeType_;
                @CompilationFinal Rope cachedSource_;
                @Child DirectCallNode callNode_;
                @Child RopeNodes.EqualNode mimeTypeEqualNode_;
                @Child RopeNodes.EqualNode sourceEqualNode_;
                @Child EvalCachedData next_;

                EvalCachedData(EvalCachedData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T accessor) {
                        return super.insert((accessor));
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropEvalNFINode.class)
    public static final class InteropEvalNFINodeFactory implements NodeFactory<InteropEvalNFINode> {
        private InteropEvalNFINodeFactory() {}

        @Override
        public Class<InteropEvalNFINode> getNodeClass() {
            return InteropEvalNFINode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropEvalNFINode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropEvalNFINode> getInstance() {
            return INTEROP_EVAL_N_F_I_NODE_FACTORY_INSTANCE;
        }

        private static final InteropEvalNFINodeFactory INTEROP_EVAL_N_F_I_NODE_FACTORY_INSTANCE = new InteropEvalNFINodeFactory();

        public static InteropEvalNFINode create(RubyNode[] arguments) {
            return new InteropEvalNFINodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropEvalNFINode.class)
        public static final class InteropEvalNFINodeGen extends InteropEvalNFINode {

            @CompilationFinal private volatile int state_;
            @Child private IndirectCallNode callNode_;
            @Child private RubyNode arguments0_;

            private InteropEvalNFINodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // After specializing, a non-RubyString argument returns to executeAndSpecialize
                // and ends in UnsupportedSpecializationException.
                if (state != 0) /* Skip-next */  {
                    if ((arguments0Value_ instanceof RubyString)) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if ((state & 0b1) != 0 /* is-state_0 evalNFI(RubyString, IndirectCallNode) */) {
                            return evalNFI(arguments0Value__, this.callNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Only one specialization exists. A RubyString installs an indirect call node and sets
             * bit 0b1; any other value throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        {
                            this.callNode_ = super.insert(IndirectCallNode.create());
                             state_ = state = state | 0b1 /* add-state_0 evalNFI(RubyString, IndirectCallNode) */;
                            // The lock is released before evalNFI runs, and hasLock is cleared so
                            // the finally block does not unlock again.
                            lock.unlock();
                            hasLock = false;
                            return evalNFI(arguments0Value_, this.callNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) /* Boolean: state-is-not-active state_0 */ {
                    return NodeCost.UNINITIALIZED;
                }
                // With one specialization, any active state is monomorphic.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.DispatchMissingNode.class)
    public static final class DispatchMissingNodeFactory implements NodeFactory<DispatchMissingNode> {
        private DispatchMissingNodeFactory() {}

        @Override
        public Class<DispatchMissingNode> getNodeClass() {
            return DispatchMissingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public DispatchMissingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.DispatchMissingNode> getInstance() {
            return DISPATCH_MISSING_NODE_FACTORY_INSTANCE;
        }

        private static final DispatchMissingNodeFactory DISPATCH_MISSING_NODE_FACTORY_INSTANCE = new DispatchMissingNodeFactory();

        public static DispatchMissingNode create(RubyNode[] arguments) {
            return new DispatchMissingNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.DispatchMissingNode.class)
        public static final class DispatchMissingNodeGen extends DispatchMissingNode {

            private DispatchMissingNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                return dispatchMissing();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropIsJavaStringNode.class)
    public static final class InteropIsJavaStringNodeFactory implements NodeFactory<InteropIsJavaStringNode> {
        private InteropIsJavaStringNodeFactory() {}

        @Override
        public Class<InteropIsJavaStringNode> getNodeClass() {
            return InteropIsJavaStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropIsJavaStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropIsJavaStringNode> getInstance() {
            return INTEROP_IS_JAVA_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final InteropIsJavaStringNodeFactory INTEROP_IS_JAVA_STRING_NODE_FACTORY_INSTANCE = new InteropIsJavaStringNodeFactory();

        public static InteropIsJavaStringNode create(RubyNode[] arguments) {
            return new InteropIsJavaStringNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropIsJavaStringNode.class)
        public static final class InteropIsJavaStringNodeGen extends InteropIsJavaStringNode {

            @Child private RubyNode arguments0_;

            private InteropIsJavaStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // No type check here: any value from the child is passed to isJavaString.
                return isJavaString(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropJavaInstanceOfNode.class)
    public static final class InteropJavaInstanceOfNodeFactory implements NodeFactory<InteropNodes.InteropJavaInstanceOfNode> {

        @GeneratedBy(InteropNodes.InteropJavaInstanceOfNode.class)
        public static final class InteropJavaInstanceOfNodeGen extends InteropNodes.InteropJavaInstanceOfNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0b1 marks the Java-object case and 0b10 the non-Java-object case. Bits are only
             * ever added, never cleared. Unlike the other nodes here, this field is not volatile
             * and is changed without taking the lock; this node inserts no child nodes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private InteropJavaInstanceOfNodeGen(RubyNode[] arguments) {
                // A null array, or one with too few entries, leaves the child null rather than
                // failing here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both arguments are evaluated before any guard is checked. Their values are
                // handed to executeAndSpecialize rather than evaluated again, so side effects
                // happen once per call whichever path runs.
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                Object secondArgumentValue = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active JavaInstanceOfJava(Object, Object) || JavaInstanceOfNotJava(Object, Object) */) {
                    if ((state & 0b1) != 0 /* is-active JavaInstanceOfJava(Object, Object) */) {
                        if (isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue)) {
                            return javaInstanceOfJava(firstArgumentValue, secondArgumentValue);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active JavaInstanceOfNotJava(Object, Object) */) {
                        if (!isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue)) {
                            return javaInstanceOfNotJava(firstArgumentValue, secondArgumentValue);
                        }
                    }
                }
                // Reaching here means no active case matched. Because state_ is compilation-final,
                // compiled code that assumed the current state is discarded before the state
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue, secondArgumentValue);
            }

            /**
             * Tries the cases in the same order as execute, adds the bit of the one that matches
             * and runs it. Both cases need a Java class or interface as the second argument. Any
             * other second value throws UnsupportedSpecializationException and leaves state_
             * unchanged.
             */
            private boolean executeAndSpecialize(Object firstArgumentValue, Object secondArgumentValue) {
                int state = state_;
                if ((isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue))) {
                    state_ = state = state | 0b1 /* add-active JavaInstanceOfJava(Object, Object) */;
                    return javaInstanceOfJava(firstArgumentValue, secondArgumentValue);
                }
                // This guard is the complement of the previous one on the first argument. A node
                // that sees both Java and non-Java objects therefore ends up with both bits set.
                if ((!isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue))) {
                    state_ = state = state | 0b10 /* add-active JavaInstanceOfNotJava(Object, Object) */;
                    return javaInstanceOfNotJava(firstArgumentValue, secondArgumentValue);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstArgumentValue, secondArgumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private static final InteropJavaInstanceOfNodeFactory INTEROP_JAVA_INSTANCE_OF_NODE_FACTORY_INSTANCE = new InteropJavaInstanceOfNodeFactory();

        private InteropJavaInstanceOfNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropJavaInstanceOfNode> getNodeClass() {
            return InteropNodes.InteropJavaInstanceOfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The order matches the children: the first entry is arguments0_ and the second is
            // arguments1_.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropJavaInstanceOfNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. A null array passes
            // through to the constructor, which then leaves the children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropJavaInstanceOfNode> getInstance() {
            return INTEROP_JAVA_INSTANCE_OF_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropJavaInstanceOfNode create(RubyNode[] arguments) {
            return new InteropJavaInstanceOfNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropToJavaStringNode.class)
    public static final class InteropToJavaStringNodeFactory implements NodeFactory<InteropNodes.InteropToJavaStringNode> {

        @GeneratedBy(InteropNodes.InteropToJavaStringNode.class)
        public static final class InteropToJavaStringNodeGen extends InteropNodes.InteropToJavaStringNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * This field is volatile because it is written under the lock and read without it.
             * Once it is non-zero, toForeignNode_ has been set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyToForeignNode toForeignNode_;

            private InteropToJavaStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                // Only one case exists, so any non-zero state means the child is ready.
                if (state != 0 /* is-state_0 toJavaString(Object, RubyToForeignNode) */) {
                    return toJavaString(firstArgumentValue, this.toForeignNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                // Child insertion and the state change are done under getLock(), so they are
                // serialized against other threads that fall through at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // The child is inserted before the state bit is written. The volatile write of
                    // state_ then makes the child visible to threads that read a non-zero state
                    // without the lock. Reversing the two would let such a thread call
                    // toJavaString with a null child.
                    this.toForeignNode_ = super.insert((org.renvitia.interop.RubyToForeignNode) (RubyToForeignNode.create()));
                    state_ = state = state | 0b1 /* set-state_0 toJavaString(Object, RubyToForeignNode) */;
                    // The lock is released before the case body runs, so the conversion never runs
                    // while holding it. The hasLock flag stops the finally block from unlocking a
                    // second time, and it still releases the lock if anything before this point
                    // throws.
                    lock.unlock();
                    hasLock = false;
                    return toJavaString(firstArgumentValue, this.toForeignNode_);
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
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private static final InteropToJavaStringNodeFactory INTEROP_TO_JAVA_STRING_NODE_FACTORY_INSTANCE = new InteropToJavaStringNodeFactory();

        private InteropToJavaStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropToJavaStringNode> getNodeClass() {
            return InteropNodes.InteropToJavaStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropToJavaStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropToJavaStringNode> getInstance() {
            return INTEROP_TO_JAVA_STRING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropToJavaStringNode create(RubyNode[] arguments) {
            return new InteropToJavaStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropFromJavaStringNode.class)
    public static final class InteropFromJavaStringNodeFactory implements NodeFactory<InteropNodes.InteropFromJavaStringNode> {

        @GeneratedBy(InteropNodes.InteropFromJavaStringNode.class)
        public static final class InteropFromJavaStringNodeGen extends InteropNodes.InteropFromJavaStringNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * This field is volatile because it is written under the lock and read without it. A
             * non-zero value means foreignToRubyNode_ is set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ForeignToRubyNode foreignToRubyNode_;

            private InteropFromJavaStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-state_0 fromJavaString(Object, ForeignToRubyNode) */) {
                    return fromJavaString(firstArgumentValue, this.foreignToRubyNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Same ordering as in InteropToJavaStringNodeGen: the child is set before the
                    // state bit is published.
                    this.foreignToRubyNode_ = super.insert((org.renvitia.interop.ForeignToRubyNode) (ForeignToRubyNode.create()));
                    state_ = state = state | 0b1 /* set-state_0 fromJavaString(Object, ForeignToRubyNode) */;
                    // The lock is released before fromJavaString runs; hasLock keeps the finally
                    // block from unlocking twice.
                    lock.unlock();
                    hasLock = false;
                    return fromJavaString(firstArgumentValue, this.foreignToRubyNode_);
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
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private static final InteropFromJavaStringNodeFactory INTEROP_FROM_JAVA_STRING_NODE_FACTORY_INSTANCE = new InteropFromJavaStringNodeFactory();

        private InteropFromJavaStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropFromJavaStringNode> getNodeClass() {
            return InteropNodes.InteropFromJavaStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropFromJavaStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropFromJavaStringNode> getInstance() {
            return INTEROP_FROM_JAVA_STRING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropFromJavaStringNode create(RubyNode[] arguments) {
            return new InteropFromJavaStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropToJavaArrayNode.class)
    public static final class InteropToJavaArrayNodeFactory implements NodeFactory<InteropNodes.InteropToJavaArrayNode> {

        @GeneratedBy(InteropNodes.InteropToJavaArrayNode.class)
        public static final class InteropToJavaArrayNodeGen extends InteropNodes.InteropToJavaArrayNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * This cached dispatched library is valid only while bit 0b1 of state_ is set.
             */
            @Node.Child private ArrayStoreLibrary toJavaArray_stores_;

            private InteropToJavaArrayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active toJavaArray(RubyArray, ArrayStoreLibrary), coerce(Object) */) {
                    if ((state & 0b1) != 0 /* is-active toJavaArray(RubyArray, ArrayStoreLibrary) */ && firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        // The cached library covers a limited set of store kinds. A store it does
                        // not accept falls through to respecialization rather than being coerced.
                        if (this.toJavaArray_stores_.accepts(arrayValue.store)) {
                            return toJavaArray(arrayValue, this.toJavaArray_stores_);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active coerce(Object) */) {
                        // coerce is never used for a value that RubyGuards.isRubyArray accepts,
                        // even when the coerce bit is set.
                        if (!(RubyGuards.isRubyArray(firstArgumentValue))) {
                            return coerce(firstArgumentValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        {
                            // A fresh library is created that dispatches over up to
                            // ArrayGuards.storageStrategyLimit() store kinds. It is kept only if
                            // it accepts this array's store.
                            ArrayStoreLibrary arrayStores__ = super.insert((ArrayStoreLibrary) InteropNodesFactory.ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                            if (arrayStores__.accepts(arrayValue.store)) {
                                this.toJavaArray_stores_ = super.insert(arrayStores__);
                                // The child is stored before the bit is published, because execute
                                // reads toJavaArray_stores_ as soon as it sees the bit set.
                                state_ = state = state | 0b1 /* add-active toJavaArray(RubyArray, ArrayStoreLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                return toJavaArray(arrayValue, arrayStores__);
                            }
                        }
                    }
                    // An array that no toJavaArray case took ends here with
                    // UnsupportedSpecializationException, and the coerce bit is not added for it.
                    if (RubyGuards.isRubyArray(firstArgumentValue)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentValue);
                    }
                    // Any other value activates coerce. Once both bits are set, getCost reports
                    // POLYMORPHIC.
                    state_ = state = state | 0b10 /* add-active coerce(Object) */;
                    lock.unlock();
                    hasLock = false;
                    return coerce(firstArgumentValue);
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
                } else if ((state & state - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private static final InteropToJavaArrayNodeFactory INTEROP_TO_JAVA_ARRAY_NODE_FACTORY_INSTANCE = new InteropToJavaArrayNodeFactory();

        private InteropToJavaArrayNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropToJavaArrayNode> getNodeClass() {
            return InteropNodes.InteropToJavaArrayNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropToJavaArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropToJavaArrayNode> getInstance() {
            return INTEROP_TO_JAVA_ARRAY_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropToJavaArrayNode create(RubyNode[] arguments) {
            return new InteropToJavaArrayNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropToJavaListNode.class)
    public static final class InteropToJavaListNodeFactory implements NodeFactory<InteropNodes.InteropToJavaListNode> {

        @GeneratedBy(InteropNodes.InteropToJavaListNode.class)
        public static final class InteropToJavaListNodeGen extends InteropNodes.InteropToJavaListNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * This cached dispatched library is valid only while bit 0b1 of state_ is set.
             */
            @Node.Child private ArrayStoreLibrary toJavaList_stores_;

            private InteropToJavaListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active toJavaList(RubyArray, ArrayStoreLibrary), coerce(Object) */) {
                    if ((state & 0b1) != 0 /* is-active toJavaList(RubyArray, ArrayStoreLibrary) */ && firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        // Same rule as for arrays: a store the cached library rejects triggers
                        // respecialization, never coerce.
                        if (this.toJavaList_stores_.accepts(arrayValue.store)) {
                            return toJavaList(arrayValue, this.toJavaList_stores_);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active coerce(Object) */) {
                        if (!(RubyGuards.isRubyArray(firstArgumentValue))) {
                            return coerce(firstArgumentValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        {
                            // A new dispatched library is kept only if it accepts this array's
                            // store, as in InteropToJavaArrayNodeGen.
                            ArrayStoreLibrary arrayStores__ = super.insert((ArrayStoreLibrary) InteropNodesFactory.ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                            if (arrayStores__.accepts(arrayValue.store)) {
                                this.toJavaList_stores_ = super.insert(arrayStores__);
                                // The child is stored before the bit, so execute never sees the
                                // bit with a null library.
                                state_ = state = state | 0b1 /* add-active toJavaList(RubyArray, ArrayStoreLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                return toJavaList(arrayValue, arrayStores__);
                            }
                        }
                    }
                    // Arrays that no toJavaList case accepted fail here rather than being coerced.
                    if (RubyGuards.isRubyArray(firstArgumentValue)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentValue);
                    }
                    state_ = state = state | 0b10 /* add-active coerce(Object) */;
                    lock.unlock();
                    hasLock = false;
                    return coerce(firstArgumentValue);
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
                } else if ((state & state - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private static final InteropToJavaListNodeFactory INTEROP_TO_JAVA_LIST_NODE_FACTORY_INSTANCE = new InteropToJavaListNodeFactory();

        private InteropToJavaListNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropToJavaListNode> getNodeClass() {
            return InteropNodes.InteropToJavaListNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropToJavaListNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropToJavaListNode> getInstance() {
            return INTEROP_TO_JAVA_LIST_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropToJavaListNode create(RubyNode[] arguments) {
            return new InteropToJavaListNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
    public static final class GetMetaQualifiedNameNodeFactory implements NodeFactory<InteropNodes.GetMetaQualifiedNameNode> {

        private static final GetMetaQualifiedNameNodeFactory GET_META_QUALIFIED_NAME_NODE_FACTORY_INSTANCE = new GetMetaQualifiedNameNodeFactory();

        private GetMetaQualifiedNameNodeFactory() {
        }

        @Override
        public InteropNodes.GetMetaQualifiedNameNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null; any other
            // shape is rejected rather than coerced.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.GetMetaQualifiedNameNode> getNodeClass() {
            return InteropNodes.GetMetaQualifiedNameNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.GetMetaQualifiedNameNode create(RubyNode[] arguments) {
            return new GetMetaQualifiedNameNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.GetMetaQualifiedNameNode> getInstance() {
            return GET_META_QUALIFIED_NAME_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
        public static final class GetMetaQualifiedNameNodeGen extends InteropNodes.GetMetaQualifiedNameNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached chain in metaObject0_cache is active, and bit 0b10 means
             * the uncached path in metaObject1_cache is active.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the uncached path has taken over, and it keeps the cached chain
             * from ever being rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private MetaObject0Data metaObject0_cache;
            @Node.Child private MetaObject1Data metaObject1_cache;

            private GetMetaQualifiedNameNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null; entries past the first are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, so the whole dispatch below tests one consistent
                // snapshot even if another thread specializes meanwhile.
                int state_0 = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0) {
                    if ((state_0 & 0b1) != 0) {
                        MetaObject0Data s0_ = this.metaObject0_cache;
                        while (s0_ != null) {
                            // A cached library only accepts receivers like the one it was created
                            // for, so this is the guard that picks the matching chain entry.
                            if ((s0_.interop_.accepts(argument0Value_))) {
                                return metaObject(argument0Value_, s0_.interop_, s0_.asStrings_, s0_.fromJavaStringNode_, s0_.translateInteropException_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state_0 & 0b10) != 0) {
                        MetaObject1Data s1_ = this.metaObject1_cache;
                        if (s1_ != null) {
                            return metaObject1Boundary(state_0, s1_, argument0Value_);
                        }
                    }
                }
                // Reaching here means no active specialization matched, so compiled code built on
                // the old state is invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The uncached library is looked up per receiver, so this call stays out of compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object metaObject1Boundary(int state_0, MetaObject1Data s1_, Object argument0Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is registered as the current encapsulating node so uncached library
                // calls can report a location; the previous node is restored in finally even on
                // exceptions.
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary interopUncached = INTEROP_LIBRARY_.getUncached(argument0Value);
                    return metaObject(argument0Value, interopUncached, s1_.asStrings_, s1_.fromJavaStringNode_, s1_.translateInteropException_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Specialization runs under the node lock, so two threads cannot grow the chain or
             * switch to the uncached path at the same time.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                // This tracks whether the lock is still held, so the outer finally unlocks only
                // when a return path has not already done it.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = state_;
                    int exclude = exclude_;
                    // While the exclude bit is clear, a new receiver may still get its own cached
                    // entry.
                    if ((exclude == 0)) {
                        int metaObject_cacheA_limit_ = 0;
                        MetaObject0Data s0_ = this.metaObject0_cache;
                        if ((state_0 & 0b1) != 0) {
                            // This counts the entries that do not accept the receiver; the count
                            // is compared against the cache limit below.
                            while (s0_ != null && !(s0_.interop_.accepts(argument0Value))) {
                                s0_ = s0_.next_;
                                metaObject_cacheA_limit_++;
                            }
                        }
                        // A new entry is added only when no existing one accepts the receiver and
                        // fewer than getCacheLimit() entries exist. For example, with a limit of 3
                        // and 3 non-matching entries, the code falls through to the uncached path.
                        if (s0_ == null && metaObject_cacheA_limit_ < (getCacheLimit())) {
                            // The new entry is put at the head of the chain, with the old head as
                            // its next_.
                            s0_ = super.insert(new MetaObject0Data(this.metaObject0_cache));
                            // Each child is adopted under the data node so it belongs to the node
                            // tree. The entry is fully filled in before it is published through
                            // metaObject0_cache and the state bit.
                            s0_.interop_ = s0_.insertAccessor((INTEROP_LIBRARY_.create(argument0Value)));
                            // A dispatched library with limit 1 is created here; it is passed to
                            // metaObject as asStrings_.
                            s0_.asStrings_ = s0_.insertAccessor((INTEROP_LIBRARY_.createDispatched(1)));
                            s0_.fromJavaStringNode_ = s0_.insertAccessor(FromJavaStringNode.create());
                            s0_.translateInteropException_ = s0_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            this.metaObject0_cache = s0_;
                            state_0 = state_0 | 0b1;
                            this.state_ = state_0;
                        }
                        if (s0_ != null) {
                            {
                                // The lock is released before metaObject runs, so the interop call
                                // itself never executes while holding the lock.
                                lock.unlock();
                                hasLock = false;
                                return metaObject(argument0Value, s0_.interop_, s0_.asStrings_, s0_.fromJavaStringNode_, s0_.translateInteropException_);
                            }
                        }
                    }
                    {
                        InteropLibrary interopUncached = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // This point is reached when the cached path is excluded, or when the
                            // limit is hit and no entry accepts the receiver. From then on, every
                            // receiver takes the uncached path.
                            MetaObject1Data s1_ = super.insert(new MetaObject1Data());
                            interopUncached = INTEROP_LIBRARY_.getUncached(argument0Value);
                            s1_.asStrings_ = s1_.insertAccessor((INTEROP_LIBRARY_.createDispatched(1)));
                            s1_.fromJavaStringNode_ = s1_.insertAccessor(FromJavaStringNode.create());
                            s1_.translateInteropException_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            // The uncached data is published before its state bit is set, so any
                            // reader that sees bit 0b10 finds a non-null metaObject1_cache.
                            this.metaObject1_cache = s1_;
                            // the uncached specialization replaces the cached one
                            exclude = exclude | 0b1;
                            this.exclude_ = exclude;
                            // The cached entries are dropped so they are no longer part of the
                            // tree.
                            this.metaObject0_cache = null;
                            // The mask 0xfffffffe clears only bit 0b1, which turns off the cached
                            // specialization; bit 0b10 is set next.
                            state_0 = (state_0 & 0xfffffffe);
                            state_0 = state_0 | 0b10;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return metaObject(argument0Value, interopUncached, s1_.asStrings_, s1_.fromJavaStringNode_, s1_.translateInteropException_);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state_0 & (state_0 - 1) is zero only when a single bit is set. For example,
                    // 0b10 & 0b01 = 0, but 0b11 & 0b10 = 0b10.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        MetaObject0Data metaObject_cacheA__ = this.metaObject0_cache;
                        // Even with only the cached bit set, a chain of two or more entries counts
                        // as polymorphic.
                        if ((metaObject_cacheA__ == null || metaObject_cacheA__.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
            private static final class MetaObject0Data extends Node {

                @Node.Child MetaObject0Data next_;
                @Node.Child InteropLibrary interop_;
                @Node.Child InteropLibrary asStrings_;
                @Node.Child FromJavaStringNode fromJavaStringNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                MetaObject0Data(MetaObject0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Data holders only carry children; they are not dispatch points themselves
                    // and add no cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(InteropNodes.GetMetaQualifiedNameNode.class)
            private static final class MetaObject1Data extends Node {

                @Node.Child InteropLibrary asStrings_;
                @Node.Child FromJavaStringNode fromJavaStringNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropException_;

                MetaObject1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.JavaTypeNode.class)
    public static final class JavaTypeNodeFactory implements NodeFactory<InteropNodes.JavaTypeNode> {

        private static final JavaTypeNodeFactory JAVA_TYPE_NODE_FACTORY_INSTANCE = new JavaTypeNodeFactory();

        private JavaTypeNodeFactory() {
        }

        @Override
        public InteropNodes.JavaTypeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.JavaTypeNode> getNodeClass() {
            return InteropNodes.JavaTypeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.JavaTypeNode create(RubyNode[] arguments) {
            return new JavaTypeNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.JavaTypeNode> getInstance() {
            return JAVA_TYPE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.JavaTypeNode.class)
        public static final class JavaTypeNodeGen extends InteropNodes.JavaTypeNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1 is RubySymbol and bit 0b10 is RubyString. Bits are only ever added, and no
             * lock is taken.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private JavaTypeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b11) != 0 /* is-active */) {
                    // RubySymbol is tested before RubyString, both here and in
                    // executeAndSpecialize.
                    if ((state_0 & 0b1) != 0 /* is-active of [org.renvitia.core.symbol.RubySymbol] */ && argument0Value_ instanceof RubySymbol) {
                        RubySymbol argument0Value__ = (RubySymbol) argument0Value_;
                        return javaTypeSymbol(argument0Value__);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active of [org.renvitia.core.string.RubyString] */ && argument0Value_ instanceof RubyString) {
                        RubyString argument0Value_1 = (RubyString) argument0Value_;
                        return javaTypeString(argument0Value_1);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * This marks the first matching type active and dispatches to it. Any value that is
             * neither a RubySymbol nor a RubyString throws UnsupportedSpecializationException and
             * leaves the state unchanged.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                int state_0 = state_;
                if (argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    state_0 = state_0 | 0b1 /* add-active [org.renvitia.core.symbol.RubySymbol] */;
                    this.state_ = state_0;
                    return javaTypeSymbol(argument0Value_);
                }
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_1 = (RubyString) argument0Value;
                    state_0 = state_0 | 0b10 /* add-active [org.renvitia.core.string.RubyString] */;
                    this.state_ = state_0;
                    return javaTypeString(argument0Value_1);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, new Object[]{argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.ProxyForeignObjectNode.class)
    public static final class ProxyForeignObjectNodeFactory implements NodeFactory<InteropNodes.ProxyForeignObjectNode> {

        private static final ProxyForeignObjectNodeFactory PROXY_FOREIGN_OBJECT_NODE_FACTORY_INSTANCE = new ProxyForeignObjectNodeFactory();

        private ProxyForeignObjectNodeFactory() {
        }

        @Override
        public InteropNodes.ProxyForeignObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.ProxyForeignObjectNode> getNodeClass() {
            return InteropNodes.ProxyForeignObjectNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // This lists two children, the object and an optional second value, even though the
            // node signature takes a single array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.ProxyForeignObjectNode create(RubyNode[] arguments) {
            return new ProxyForeignObjectNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.ProxyForeignObjectNode> getInstance() {
            return PROXY_FOREIGN_OBJECT_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.ProxyForeignObjectNode.class)
        public static final class ProxyForeignObjectNodeGen extends InteropNodes.ProxyForeignObjectNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0b1 means the second value was a NotProvided instance, and bit 0b10 means
             * RubyGuards.wasProvided held for it.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ProxyForeignObjectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Each child takes its entry only if the array is long enough; otherwise it stays
                // null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                if (state_0 != 0) {
                    // Only the second value decides the specialization; the first is passed
                    // through unchanged.
                    if ((state_0 & 0b1) != 0 /* is-active [org.renvitia.language.NotProvided] */ && argument1Value_ instanceof NotProvided) {
                        NotProvided argument1Value__ = (NotProvided) argument1Value_;
                        return proxyForeignObject(argument0Value_, argument1Value__);
                    }
                    if ((state_0 & 0b10) != 0 && RubyGuards.wasProvided(argument1Value_)) {
                        return proxyForeignObject(argument0Value_, argument1Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * The NotProvided case is checked first. If neither guard holds,
             * UnsupportedSpecializationException carries both children and both values.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state_0 = state_;
                if (argument1Value instanceof NotProvided) {
                    NotProvided argument1Value_ = (NotProvided) argument1Value;
                    state_0 = state_0 | 0b1 /* add-active [org.renvitia.language.NotProvided] */;
                    this.state_ = state_0;
                    return proxyForeignObject(argument0Value, argument1Value_);
                }
                if (RubyGuards.wasProvided(argument1Value)) {
                    state_0 = state_0 | 0b10;
                    this.state_ = state_0;
                    return proxyForeignObject(argument0Value, argument1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, new Object[]{argument0Value, argument1Value});
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.ToStringNode.class)
    public static final class ToStringNodeFactory implements NodeFactory<InteropNodes.ToStringNode> {

        private static final ToStringNodeFactory TO_STRING_NODE_FACTORY_INSTANCE = new ToStringNodeFactory();

        private ToStringNodeFactory() {
        }

        @Override
        public InteropNodes.ToStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.ToStringNode> getNodeClass() {
            return InteropNodes.ToStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.ToStringNode create(RubyNode[] arguments) {
            return new ToStringNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.ToStringNode> getInstance() {
            return TO_STRING_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.ToStringNode.class)
        public static final class ToStringNodeGen extends InteropNodes.ToStringNode {

            @Node.Child private RubyNode arguments0_;

            private ToStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                return toString(argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropIdentityHashCodeNode.class)
    public static final class InteropIdentityHashCodeNodeFactory implements NodeFactory<InteropNodes.InteropIdentityHashCodeNode> {

        private static final InteropIdentityHashCodeNodeFactory INTEROP_IDENTITY_HASH_CODE_NODE_FACTORY_INSTANCE = new InteropIdentityHashCodeNodeFactory();

        private InteropIdentityHashCodeNodeFactory() {
        }

        @Override
        public InteropNodes.InteropIdentityHashCodeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InteropNodes.InteropIdentityHashCodeNode> getNodeClass() {
            return InteropNodes.InteropIdentityHashCodeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static InteropNodes.InteropIdentityHashCodeNode create(RubyNode[] arguments) {
            return new InteropIdentityHashCodeNodeGen(arguments);
        }

        public static NodeFactory<InteropNodes.InteropIdentityHashCodeNode> getInstance() {
            return INTEROP_IDENTITY_HASH_CODE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(InteropNodes.InteropIdentityHashCodeNode.class)
        public static final class InteropIdentityHashCodeNodeGen extends InteropNodes.InteropIdentityHashCodeNode {

            @Node.Child private RubyNode arguments0_;

            private InteropIdentityHashCodeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                return identityHashCode(argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.GetCurrentScopeNode.class)
    @SuppressWarnings("javadoc")
    public static final class GetCurrentScopeNodeFactory implements NodeFactory<InteropNodes.GetCurrentScopeNode> {

        private static final GetCurrentScopeNodeFactory GET_CURRENT_SCOPE_NODE_FACTORY_INSTANCE = new GetCurrentScopeNodeFactory();

        @GeneratedBy(InteropNodes.GetCurrentScopeNode.class)
        @SuppressWarnings("unused")
        public static final class GetCurrentScopeNodeGen extends InteropNodes.GetCurrentScopeNode {

            @Child
            private NodeLibrary nodeLibrary_;
            @Child
            private TranslateInteropExceptionNode translateInteropException_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            private GetCurrentScopeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // A state of zero means the children have not been created yet. Any other value
                // means they exist and can be used directly.
                int state = state_;
                if (state != 0 /* is-active getScope(VirtualFrame, NodeLibrary, TranslateInteropExceptionNode) */) {
                    return getScope(frameValue, nodeLibrary_, translateInteropException_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue);
            }

            /**
             * Runs at most once per node under normal use. It creates both children under the
             * lock, marks the node active, and calls getScope after unlocking.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;

                try {
                    // The dispatched library is created with a cache limit of 1.
                    nodeLibrary_ = super.insert((NodeLibrary) InteropNodesFactory.NODE_LIBRARY_.createDispatched(1));
                    translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                    state = state | 0b1 /* add-active getScope(VirtualFrame, NodeLibrary, TranslateInteropExceptionNode) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return getScope(frameValue, nodeLibrary_, translateInteropException_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Zero means the node has never executed. After that it has exactly one
                // specialization.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        private GetCurrentScopeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetCurrentScopeNode> getNodeClass() {
            return InteropNodes.GetCurrentScopeNode.class;
        }

        /**
         * An empty list means this node has no evaluated child nodes.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.GetCurrentScopeNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode array or null. Anything
            // else is rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetCurrentScopeNode> getInstance() {
            return GET_CURRENT_SCOPE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetCurrentScopeNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.GetCurrentScopeNodeFactory.GetCurrentScopeNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.IsPolyglotBindingsAccessAllowedNode.class)
    @SuppressWarnings("javadoc")
    public static final class IsPolyglotBindingsAccessAllowedNodeFactory implements NodeFactory<InteropNodes.IsPolyglotBindingsAccessAllowedNode> {

        private static final IsPolyglotBindingsAccessAllowedNodeFactory IS_POLYGLOT_BINDINGS_ACCESS_ALLOWED_NODE_FACTORY_INSTANCE = new IsPolyglotBindingsAccessAllowedNodeFactory();

        @GeneratedBy(InteropNodes.IsPolyglotBindingsAccessAllowedNode.class)
        @SuppressWarnings("unused")
        public static final class IsPolyglotBindingsAccessAllowedNodeGen extends InteropNodes.IsPolyglotBindingsAccessAllowedNode {

            private IsPolyglotBindingsAccessAllowedNodeGen(RubyNode[] arguments) {
            }

            /**
             * There is no state to specialize, so every execution calls
             * isPolyglotBindingsAccessAllowed directly.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                return isPolyglotBindingsAccessAllowed();
            }

            /**
             * Always monomorphic because there is only one path.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private IsPolyglotBindingsAccessAllowedNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsPolyglotBindingsAccessAllowedNode> getNodeClass() {
            return InteropNodes.IsPolyglotBindingsAccessAllowedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.IsPolyglotBindingsAccessAllowedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsPolyglotBindingsAccessAllowedNode> getInstance() {
            return IS_POLYGLOT_BINDINGS_ACCESS_ALLOWED_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsPolyglotBindingsAccessAllowedNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.IsPolyglotBindingsAccessAllowedNodeFactory.IsPolyglotBindingsAccessAllowedNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetTopScopeNode.class)
    @SuppressWarnings("javadoc")
    public static final class GetTopScopeNodeFactory implements NodeFactory<InteropNodes.GetTopScopeNode> {

        private static final GetTopScopeNodeFactory GET_TOP_SCOPE_NODE_FACTORY_INSTANCE = new GetTopScopeNodeFactory();

        @GeneratedBy(InteropNodes.GetTopScopeNode.class)
        @SuppressWarnings("unused")
        public static final class GetTopScopeNodeGen extends InteropNodes.GetTopScopeNode {

            @CompilerDirectives.CompilationFinal
            private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;

            private GetTopScopeNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Once state is non-zero, the context reference has already been stored, so the
                // fast path can read it without a null check.
                int state = state_;
                if (state != 0 /* is-active getTopScope(RubyContext) */) {
                    TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference_;
                    RubyContext context = contextReference.get();
                    return getTopScope(context);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;

                try {
                    RubyContext context = null;
                    TruffleLanguage.ContextReference<RubyContext> contextReference = this.rubyLanguageContextReference_;
                    // The context reference is looked up once and kept in a compilation-final
                    // field for later executions.
                    if (contextReference == null) {
                        this.rubyLanguageContextReference_ = contextReference = super.lookupContextReference(RubyLanguage.class);
                    }
                    context = contextReference.get();
                    state = state | 0b1 /* add-active getTopScope(RubyContext) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return getTopScope(context);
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
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        private GetTopScopeNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetTopScopeNode> getNodeClass() {
            return InteropNodes.GetTopScopeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.GetTopScopeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetTopScopeNode> getInstance() {
            return GET_TOP_SCOPE_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetTopScopeNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.GetTopScopeNodeFactory.GetTopScopeNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.GetScopeParentNode.class)
    @SuppressWarnings("javadoc")
    public static final class GetScopeParentNodeFactory implements NodeFactory<InteropNodes.GetScopeParentNode> {

        private static final GetScopeParentNodeFactory GET_SCOPE_PARENT_NODE_FACTORY_INSTANCE = new GetScopeParentNodeFactory();

        @GeneratedBy(InteropNodes.GetScopeParentNode.class)
        @SuppressWarnings("unused")
        public static final class GetScopeParentNodeGen extends InteropNodes.GetScopeParentNode {

            @Child
            private GetScope0Data getScope0_cache;
            @Child
            private TranslateInteropExceptionNode getScope1_translateInteropException_;

            @Child
            private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            /**
             * Set once the receiver cache has been abandoned. After that, specialization goes
             * straight to the uncached path and never builds cached entries again.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int exclude_;

            private GetScopeParentNodeGen(RubyNode[] arguments) {
                // Only the first argument node is kept. A null or empty array leaves the child
                // null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The argument is evaluated before the state check, so it runs exactly once per
                // execution, including when the node specializes.
                Object arguments0Value = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                    // Bit 0b1 means the cached entries are in use and bit 0b10 means the uncached
                    // path is. The shown code clears 0b1 when it sets 0b10, so at most one of them
                    // is active at a time.
                    if ((state & 0b1) != 0 /* is-active does-not-need-to-check getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        for (GetScope0Data s = getScope0_cache; s != null; s = s.next_) {
                            // The list is newest first and the first entry whose library accepts
                            // the receiver is used. If none accepts, control falls through to
                            // respecialize.
                            if (s.interopLibrary_.accepts(arguments0Value)) {
                                return getScope(arguments0Value, s.interopLibrary_, s.translateInteropException_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                        return getScope1Boundary(state, arguments0Value);
                    }
                }
                // Compiled code built for the old state is invalidated before the state changes,
                // so it is never reused with a state it did not assume.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Uncached library calls are kept out of compiled code. This node is set as the
             * encapsulating node for the duration of the call, and the finally block restores the
             * previous one even if getScope throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object getScope1Boundary(int state, Object arguments0Value) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                com.oracle.truffle.api.nodes.Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    InteropLibrary interopLibrary = (InteropLibrary) InteropNodesFactory.INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return getScope(arguments0Value, interopLibrary, getScope1_translateInteropException_);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * All changes to state_, exclude_ and the cache happen under the node lock. The lock
             * is released before getScope runs, so the operation itself never executes while
             * holding it. hasLock stops the finally block from unlocking a second time.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State is read again under the lock because another thread may have specialized
                // this node after the fast path failed.
                int oldState = state_;
                int oldExclude = exclude_;

                try {
                    if (oldExclude == 0) {
                        int count0_ = 0;
                        GetScope0Data s0_ = getScope0_cache;
                        // Existing entries are searched only while the cached path is active.
                        // count0_ ends up as the number of entries that rejected the receiver.
                        if ((oldState & 0b1) != 0 /* is-active does-not-need-to-check getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */) {
                            while (s0_ != null) {
                                if (s0_.interopLibrary_.accepts(arguments0Value)) {
                                    break;
                                }
                                s0_ = s0_.next_;
                                count0_++;
                            }
                        }
                        if (s0_ == null) {
                            // A new entry is added only below the cache limit. For example, with a
                            // limit of 3 and three entries that all reject the value, the fourth
                            // kind of receiver switches the node to the uncached path.
                            if (count0_ < (getCacheLimit())) {
                                // The new entry points to the old head, so it is prepended. insert
                                // adopts it as a child of this node.
                                s0_ = super.insert(new GetScope0Data(getScope0_cache));
                                s0_.interopLibrary_ = s0_.insertAccessor((InteropLibrary) InteropNodesFactory.INTEROP_LIBRARY_.create(arguments0Value));
                                s0_.translateInteropException_ = s0_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                // The list head is written before the volatile state_ write, so a
                                // thread that sees bit 0b1 also sees the entry.
                                getScope0_cache = s0_;
                                oldState = oldState | 0b1 /* add-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                                state_ = oldState;
                            }
                        }
                        // s0_ is non-null here when an existing entry accepted the receiver or a
                        // new one was just created.
                        if (s0_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return getScope(arguments0Value, s0_.interopLibrary_, s0_.translateInteropException_);
                        }
                    }

                    // This point is reached when the cache is excluded or full. From then on every
                    // receiver goes through the uncached library.
                    InteropLibrary interopLibrary = null;
                    com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                    com.oracle.truffle.api.nodes.Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        interopLibrary = (InteropLibrary) InteropNodesFactory.INTEROP_LIBRARY_.getUncached(arguments0Value);
                        this.getScope1_translateInteropException_ = super.insert(TranslateInteropExceptionNodeGen.create());
                        oldExclude = oldExclude | 0b1 /* add-exclude getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        exclude_ = oldExclude;
                        // Dropping the list and clearing bit 0b1 (mask 0xfffffffe) leaves the
                        // uncached path as the only active specialization.
                        this.getScope0_cache = null;
                        oldState = oldState & 0xfffffffe /* remove-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        oldState = oldState | 0b10 /* add-active getScope(Object, InteropLibrary, TranslateInteropExceptionNode) */;
                        state_ = oldState;
                        lock.unlock();
                        hasLock = false;
                        return getScope(arguments0Value, interopLibrary, getScope1_translateInteropException_);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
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
                    // state & (state - 1) is zero only when exactly one bit is set. The node is
                    // monomorphic when it is uncached-only or has a single cache entry.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        GetScope0Data s0_ = getScope0_cache;
                        // s0_ is null when only the uncached path is active.
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cached receiver entry: a library for receivers it accepts, its own exception
             * translator, and a link to the next, older entry.
             */
            @GeneratedBy(InteropNodes.GetScopeParentNode.class)
            private static final class GetScope0Data extends Node {

                @Child
                GetScope0Data next_;
                @Child
                InteropLibrary interopLibrary_;
                @Child
                TranslateInteropExceptionNode translateInteropException_;

                GetScope0Data(GetScope0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so they do not add to the cost of the enclosing node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
        private GetScopeParentNodeFactory() {
        }

        @Override
        public Class<InteropNodes.GetScopeParentNode> getNodeClass() {
            return InteropNodes.GetScopeParentNode.class;
        }

        /**
         * The single RubyNode entry matches the one child that execute evaluates.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public InteropNodes.GetScopeParentNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.GetScopeParentNode> getInstance() {
            return GET_SCOPE_PARENT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.GetScopeParentNode create(RubyNode[] arguments) {
            return new InteropNodesFactory.GetScopeParentNodeFactory.GetScopeParentNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropMetaObjectNode.class)
    public static final class InteropMetaObjectNodeFactory implements NodeFactory<InteropNodes.InteropMetaObjectNode> {

        private static final InteropMetaObjectNodeFactory INTEROP_META_OBJECT_NODE_FACTORY_INSTANCE = new InteropMetaObjectNodeFactory();

        private InteropMetaObjectNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropMetaObjectNode> getNodeClass() {
            return InteropNodes.InteropMetaObjectNode.class;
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
        public InteropNodes.InteropMetaObjectNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropMetaObjectNode> getInstance() {
            return INTEROP_META_OBJECT_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropMetaObjectNode create(RubyNode[] arguments) {
            return new InteropMetaObjectNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropMetaObjectNode.class)
        public static final class InteropMetaObjectNodeGen extends InteropNodes.InteropMetaObjectNode {

            @Child private RubyNode arguments0_;

            private InteropMetaObjectNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return metaObject(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(InteropNodes.InteropIsJavaNode.class)
    public static final class InteropIsJavaNodeFactory implements NodeFactory<InteropNodes.InteropIsJavaNode> {

        private static final InteropIsJavaNodeFactory INTEROP_IS_JAVA_NODE_FACTORY_INSTANCE = new InteropIsJavaNodeFactory();

        private InteropIsJavaNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsJavaNode> getNodeClass() {
            return InteropNodes.InteropIsJavaNode.class;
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
        public InteropNodes.InteropIsJavaNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropIsJavaNode> getInstance() {
            return INTEROP_IS_JAVA_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsJavaNode create(RubyNode[] arguments) {
            return new InteropIsJavaNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropIsJavaNode.class)
        public static final class InteropIsJavaNodeGen extends InteropNodes.InteropIsJavaNode {

            @Child private RubyNode arguments0_;

            private InteropIsJavaNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isJava(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(InteropNodes.InteropIsJavaClassNode.class)
    public static final class InteropIsJavaClassNodeFactory implements NodeFactory<InteropNodes.InteropIsJavaClassNode> {

        private static final InteropIsJavaClassNodeFactory INTEROP_IS_JAVA_CLASS_NODE_FACTORY_INSTANCE = new InteropIsJavaClassNodeFactory();

        private InteropIsJavaClassNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsJavaClassNode> getNodeClass() {
            return InteropNodes.InteropIsJavaClassNode.class;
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
        public InteropNodes.InteropIsJavaClassNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropIsJavaClassNode> getInstance() {
            return INTEROP_IS_JAVA_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsJavaClassNode create(RubyNode[] arguments) {
            return new InteropIsJavaClassNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropIsJavaClassNode.class)
        public static final class InteropIsJavaClassNodeGen extends InteropNodes.InteropIsJavaClassNode {

            @Child private RubyNode arguments0_;

            private InteropIsJavaClassNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isJavaClass(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(InteropNodes.InteropIsJavaMapNode.class)
    public static final class InteropIsJavaMapNodeFactory implements NodeFactory<InteropNodes.InteropIsJavaMapNode> {

        private static final InteropIsJavaMapNodeFactory INTEROP_IS_JAVA_MAP_NODE_FACTORY_INSTANCE = new InteropIsJavaMapNodeFactory();

        private InteropIsJavaMapNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsJavaMapNode> getNodeClass() {
            return InteropNodes.InteropIsJavaMapNode.class;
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
        public InteropNodes.InteropIsJavaMapNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropIsJavaMapNode> getInstance() {
            return INTEROP_IS_JAVA_MAP_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsJavaMapNode create(RubyNode[] arguments) {
            return new InteropIsJavaMapNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropIsJavaMapNode.class)
        public static final class InteropIsJavaMapNodeGen extends InteropNodes.InteropIsJavaMapNode {

            @Child private RubyNode arguments0_;

            private InteropIsJavaMapNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isJavaMap(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(InteropNodes.InteropIsForeignNode.class)
    public static final class InteropIsForeignNodeFactory implements NodeFactory<InteropNodes.InteropIsForeignNode> {

        private static final InteropIsForeignNodeFactory INTEROP_IS_FOREIGN_NODE_FACTORY_INSTANCE = new InteropIsForeignNodeFactory();

        private InteropIsForeignNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropIsForeignNode> getNodeClass() {
            return InteropNodes.InteropIsForeignNode.class;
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
        public InteropNodes.InteropIsForeignNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropIsForeignNode> getInstance() {
            return INTEROP_IS_FOREIGN_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropIsForeignNode create(RubyNode[] arguments) {
            return new InteropIsForeignNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropIsForeignNode.class)
        public static final class InteropIsForeignNodeGen extends InteropNodes.InteropIsForeignNode {

            @Child private RubyNode arguments0_;

            private InteropIsForeignNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return isForeign(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(InteropNodes.DeproxyNode.class)
    public static final class DeproxyNodeFactory implements NodeFactory<InteropNodes.DeproxyNode> {

        private static final DeproxyNodeFactory DEPROXY_NODE_FACTORY_INSTANCE = new DeproxyNodeFactory();

        private DeproxyNodeFactory() {
        }

        @Override
        public Class<InteropNodes.DeproxyNode> getNodeClass() {
            return InteropNodes.DeproxyNode.class;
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
        public InteropNodes.DeproxyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.DeproxyNode> getInstance() {
            return DEPROXY_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.DeproxyNode create(RubyNode[] arguments) {
            return new DeproxyNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.DeproxyNode.class)
        public static final class DeproxyNodeGen extends InteropNodes.DeproxyNode {

            @Child private RubyNode arguments0_;

            private DeproxyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return deproxy(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
