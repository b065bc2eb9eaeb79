package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.cext.CExtNodes.RbHashNode;
import org.renvitia.cext.CExtNodes.RbSysErrFail;
import org.renvitia.cext.CExtNodes.StringPointerSizeNode;
import org.renvitia.cext.CExtNodes.StringPointerToNativeNode;
import org.renvitia.cext.CExtNodes.StringToNativeNode;
import org.renvitia.cext.CExtNodes.StringToPointerNode;
import org.renvitia.core.exception.ErrnoErrorNode;
import org.renvitia.core.hash.HashingNodes;
import org.renvitia.core.rope.NativeRope;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.CodeRangeNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    @GeneratedBy(CExtNodes.RbSysErrFail.class)
    public static final class RbSysErrFailFactory implements NodeFactory<RbSysErrFail> {

        @Override
        public RbSysErrFail createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]; any other shape is
            // rejected. A null or short array leaves the missing child fields null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RbSysErrFail> getNodeClass() {
            return RbSysErrFail.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                    RubyNode[].class));
        }

        /**
         * Two RubyNode children, evaluated in order for argument 0 (the errno value) and argument
         * 1 (the message string).
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<RbSysErrFail> getInstance() {
            return RB_SYS_ERR_FAIL_FACTORY_INSTANCE;
        }

        /**
         * One shared factory instance. It holds no state, so every caller can reuse it.
         */
        private static final RbSysErrFailFactory RB_SYS_ERR_FAIL_FACTORY_INSTANCE = new RbSysErrFailFactory();

        public static RbSysErrFail create(RubyNode[] arguments) {
            return new RbSysErrFailNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbSysErrFail.class)
        public static final class RbSysErrFailNodeGen extends RbSysErrFail {

            /**
             * Bit 0 marks the single specialization as active. Bits 1-3 record which implicit
             * integer conversion argument 0 needed when it was first seen. The field is volatile
             * so that a thread seeing bit 0 set also sees the child inserted before it.
             */
            @CompilationFinal private volatile int state_;
            @Child private ErrnoErrorNode errnoErrorNode_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private RbSysErrFailNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are always evaluated, left to right, before any type check, so
                // their side effects happen even when specialization then fails.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active specialization 0 */) {
                    // The stored conversion bits are passed back so only the conversion seen
                    // earlier is accepted. For example, state 0b0011 means active with conversion
                    // index 1; a value needing a different conversion falls through and
                    // respecializes.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-active specialization 0 */, arguments0Value_)) {
                        int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-active specialization 0 */, arguments0Value_);
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            return rbSysErrFail(arguments0Value__, arguments1Value__, this.errnoErrorNode_);
                        }
                    }
                }
                // The fast path rejected the values. Compiled code that assumed the old state is
                // invalidated before the node rewrites itself.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The node lock serializes specialization, so two threads cannot both insert a
                // child and merge state bits at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int argumentImplicitInteger0;
                    // A zero result means argument 0 has no implicit integer form, so no
                    // specialization applies.
                    if ((argumentImplicitInteger0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0 /* is-compatible-primitive specialization 0 */) {
                        int arguments0Value_ = RubyTypesGen.asImplicitInteger(argumentImplicitInteger0, arguments0Value);
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // The child is inserted before the state bit is published. A reader
                            // that sees bit 0 therefore finds errnoErrorNode_ non-null.
                            this.errnoErrorNode_ = super.insert(org.renvitia.core.exception.ErrnoErrorNode.create());
                            // Records the conversion used now so later fast-path calls apply the
                            // same one.
                            state |= argumentImplicitInteger0 << 1 /* set-implicit-cast-state specialization 0 */;
                            state |= 0b1 /* add-active specialization 0 */;
                            state_ = state;
                            // The lock is released before running the operation, which may raise.
                            // Clearing hasLock first stops the finally block from unlocking a
                            // second time.
                            hasLock = false;
                            lock.unlock();
                            return rbSysErrFail(arguments0Value_, arguments1Value_, this.errnoErrorNode_);
                        }
                    }
                    // Reached when argument 0 is not an implicit integer or argument 1 is not a
                    // RubyString. The exception carries both children and both values for the
                    // error report.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 decides whether the node is initialized. The conversion bits do not
                // affect the reported cost.
                if ((state & 0b1) == 0b0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.RbHashNode.class)
    public static final class RbHashNodeFactory implements NodeFactory<RbHashNode> {

        @Override
        public RbHashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RbHashNode> getNodeClass() {
            return RbHashNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        public static NodeFactory<RbHashNode> getInstance() {
            return RB_HASH_NODE_FACTORY_INSTANCE;
        }

        private static final RbHashNodeFactory RB_HASH_NODE_FACTORY_INSTANCE = new RbHashNodeFactory();

        public static RbHashNode create(RubyNode[] arguments) {
            return new RbHashNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbHashNode.class)
        public static final class RbHashNodeGen extends RbHashNode {

            @CompilationFinal private volatile int state_;
            @Child private HashingNodes.ToHashByHashCode toHashByHashCode_;
            @Child private RubyNode arguments0_;

            private RbHashNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // rbHash takes any Object, so once any state bit is set there is no type guard.
                // The node specializes at most once and never fails.
                if (state != 0 /* is-state_0 rbHash(Object, ToHashByHashCode) */) {
                    return rbHash(arguments0Value_, this.toHashByHashCode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No input is rejected here, so this path has no UnsupportedSpecializationException.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Inserted before state_ is written, so the fast path never reads a null
                    // toHashByHashCode_.
                    this.toHashByHashCode_ = super.insert(org.renvitia.core.hash.HashingNodes.ToHashByHashCode.create());
                    state = state | 0b1 /* add-state_0 rbHash(Object, ToHashByHashCode) */;
                    this.state_ = state;
                    hasLock = false;
                    lock.unlock();
                    return rbHash(arguments0Value, this.toHashByHashCode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.StringPointerSizeNode.class)
    public static final class StringPointerSizeNodeFactory implements NodeFactory<StringPointerSizeNode> {

        @Override
        public StringPointerSizeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringPointerSizeNode> getNodeClass() {
            return StringPointerSizeNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        public static NodeFactory<StringPointerSizeNode> getInstance() {
            return STRING_POINTER_SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final StringPointerSizeNodeFactory STRING_POINTER_SIZE_NODE_FACTORY_INSTANCE = new StringPointerSizeNodeFactory();

        public static StringPointerSizeNode create(RubyNode[] arguments) {
            return new StringPointerSizeNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.StringPointerSizeNode.class)
        public static final class StringPointerSizeNodeGen extends StringPointerSizeNode {

            /**
             * Not volatile and set without the lock. This specialization inserts no child, so
             * racing threads can only set the same bit twice.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private StringPointerSizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-state_0 size(RubyString) */) {
                    // Even when specialized, a non-RubyString value falls through to
                    // respecialization. There it throws, because no other specialization exists.
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        return size(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state = state | 0b1 /* add-state_0 size(RubyString) */;
                    this.state_ = state;
                    return size(arguments0Value_);
                }
                // Any value that is not a RubyString is rejected. State is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0b0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.StringToNativeNode.class)
    public static final class StringToNativeNodeGen extends StringToNativeNode {

        @CompilationFinal private volatile int state_;
        /**
         * Holds all cached helpers for toNative in one node, so they are published together
         * through a single field write.
         */
        @Child private ToNativeData toNative_cache;

        private StringToNativeNodeGen() {
        }

        @Override
        public NativeRope executeToNative(RubyString arg0Value) {
            int state = state_;
            // Both the state bit and a non-null cache are required before the cached helpers are
            // used.
            if (state != 0 /* is-state_0 toNative(RubyString, ConditionProfile, BytesNode, CharacterLengthNode, CodeRangeNode) */) {
                ToNativeData s1_ = this.toNative_cache;
                if (s1_ != null) {
                    return this.toNative(arg0Value, s1_.convertProfile_, s1_.bytesNode_, s1_.characterLengthNode_, s1_.codeRangeNode_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        /**
         * This node has no child expressions. The RubyString arrives already evaluated from the
         * caller, so specialization has no type check and cannot fail.
         */
        private NativeRope executeAndSpecialize(RubyString arg0Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                // The holder is adopted into this node's tree first, so the helpers inserted into
                // it get a parent chain back to this node.
                ToNativeData s1_ = super.insert(new ToNativeData());
                s1_.convertProfile_ = ConditionProfile.create();
                // Node.insert is protected, so the holder exposes it through insertAccessor to let
                // the outer node fill its children.
                s1_.bytesNode_ = s1_.insertAccessor(BytesNode.create());
                s1_.characterLengthNode_ = s1_.insertAccessor(CharacterLengthNode.create());
                s1_.codeRangeNode_ = s1_.insertAccessor(CodeRangeNode.create());
                // Published only after all four helpers are set, so a reader that sees a non-null
                // cache sees complete contents.
                this.toNative_cache = s1_;
                state = state | 0b1 /* add-state_0 toNative(RubyString, ConditionProfile, BytesNode, CharacterLengthNode, CodeRangeNode) */;
                this.state_ = state;
                hasLock = false;
                lock.unlock();
                return this.toNative(arg0Value, s1_.convertProfile_, s1_.bytesNode_, s1_.characterLengthNode_, s1_.codeRangeNode_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0b0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * The only way to build this node. It takes no arguments, unlike the factory-based nodes.
         */
        public static StringToNativeNode create() {
            return new StringToNativeNodeGen();
        }

        @GeneratedBy(CExtNodes.StringToNativeNode.class)
        private static final class ToNativeData extends Node {

            /**
             * A ConditionProfile is not a Node, so it is held as a compilation-final field rather
             * than a child.
             */
            @CompilationFinal ConditionProfile convertProfile_;
            @Child BytesNode bytesNode_;
            @Child CharacterLengthNode characterLengthNode_;
            @Child CodeRangeNode codeRangeNode_;

            ToNativeData() {
            }

            /**
             * The holder reports NONE so it adds nothing to the cost of the enclosing node, which
             * reports its own cost.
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

    @GeneratedBy(CExtNodes.StringPointerToNativeNode.class)
    public static final class StringPointerToNativeNodeFactory implements NodeFactory<StringPointerToNativeNode> {

        @Override
        public StringPointerToNativeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringPointerToNativeNode> getNodeClass() {
            return StringPointerToNativeNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        public static NodeFactory<StringPointerToNativeNode> getInstance() {
            return STRING_POINTER_TO_NATIVE_NODE_FACTORY_INSTANCE;
        }

        private static final StringPointerToNativeNodeFactory STRING_POINTER_TO_NATIVE_NODE_FACTORY_INSTANCE = new StringPointerToNativeNodeFactory();

        public static StringPointerToNativeNode create(RubyNode[] arguments) {
            return new StringPointerToNativeNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.StringPointerToNativeNode.class)
        public static final class StringPointerToNativeNodeGen extends StringPointerToNativeNode {

            @CompilationFinal private volatile int state_;
            @Child private StringToNativeNode stringToNativeNode_;
            @Child private RubyNode arguments0_;

            private StringPointerToNativeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The cached StringToNativeNode is reused for every later RubyString. Any other
                // value type goes back through respecialization and is rejected there.
                if (state != 0 /* is-state_0 toNative(RubyString, StringToNativeNode) */) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        return toNative(arguments0Value__, this.stringToNativeNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the native address as a long, while execute widens it to Object.
             */
            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        // Each call site gets its own StringToNativeNode child, so its inline
                        // caches are not shared with other nodes.
                        this.stringToNativeNode_ = super.insert(org.renvitia.cext.CExtNodes.StringToNativeNode.create());
                        state = state | 0b1 /* add-state_0 toNative(RubyString, StringToNativeNode) */;
                        this.state_ = state;
                        hasLock = false;
                        lock.unlock();
                        return toNative(arguments0Value_, this.stringToNativeNode_);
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
                if (state == 0b0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.StringToPointerNode.class)
    public static final class StringToPointerNodeFactory implements NodeFactory<StringToPointerNode> {

        @Override
        public StringToPointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringToPointerNode> getNodeClass() {
            return StringToPointerNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(
                    RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        public static NodeFactory<StringToPointerNode> getInstance() {
            return STRING_TO_POINTER_NODE_FACTORY_INSTANCE;
        }

        private static final StringToPointerNodeFactory STRING_TO_POINTER_NODE_FACTORY_INSTANCE = new StringToPointerNodeFactory();

        public static StringToPointerNode create(RubyNode[] arguments) {
            return new StringToPointerNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.StringToPointerNode.class)
        public static final class StringToPointerNodeGen extends StringToPointerNode {

            @CompilationFinal private volatile int state_;
            @Child private StringToNativeNode stringToNativeNode_;
            @Child private AllocateHelperNode allocateNode_;
            /**
             * Looked up once and then kept. It is marked compilation-final because it never
             * changes after the first specialization.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private RubyNode arguments0_;

            private StringToPointerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-state_0 toNative(RubyString, StringToNativeNode, AllocateHelperNode, RubyLanguage) */) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        // The fast path only calls get on the reference stored during
                        // specialization, so no lookup happens here.
                        RubyLanguage language__ = (RubyLanguage) rubyLanguageReference_.get();
                        return toNative(arguments0Value__, this.stringToNativeNode_, this.allocateNode_, language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyPointer executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Stays null unless argument 0 is a RubyString. The throwing path never uses
                    // it.
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        this.stringToNativeNode_ = super.insert(org.renvitia.cext.CExtNodes.StringToNativeNode.create());
                        this.allocateNode_ = super.insert(org.renvitia.language.objects.AllocateHelperNode.create());
                        state = state | 0b1 /* add-state_0 toNative(RubyString, StringToNativeNode, AllocateHelperNode, RubyLanguage) */;
                        // The language reference is resolved lazily the first time the node
                        // specializes. Later respecializations reuse it.
                        if (rubyLanguageReference_ == null) {
                            rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = (RubyLanguage) rubyLanguageReference_.get();
                        // State is written after both children and the language reference are in
                        // place, so the fast path finds all three set.
                        this.state_ = state;
                        hasLock = false;
                        lock.unlock();
                        return toNative(arguments0Value_, this.stringToNativeNode_, this.allocateNode_, language__);
                    }
                    // Only RubyString inputs are supported. Anything else fails without changing
                    // state or inserting children.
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
                if (state == 0b0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
