package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.MarkingServiceNodes;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.interop.TranslateInteropExceptionNodeGen;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.core.numeric.RubyBignum;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.objects.MetaClassNode;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.module.ModuleNodes;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.support.TypeNodes;
import org.renvitia.core.symbol.RubySymbol;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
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
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.core.proc.RubyProc;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.cext.CExtNodes.BlockProcNode;
import org.renvitia.cext.CExtNodes.RbStrCapacityNode;
import org.renvitia.cext.CExtNodes.RbStrNewNulNode;
import org.renvitia.cext.CExtNodes.RbStrResizeNode;
import org.renvitia.cext.CExtNodes.RbStrSetLenNode;
import org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * The libraries are resolved once per class load and shared by all generated nodes in this
     * file.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * The raw NodeFactory array makes this list unchecked. Every entry must produce a
     * RubyContextSourceNode for the declared element type to hold.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(new NodeFactory[]{CallCWithMuteAndFramexNodeFactory.getInstance(),
                CallCWithMutexNodeFactory.getInstance(), CallCWithoutMutexNodeFactory.getInstance(),
                ULong2NumNodeFactory.getInstance(), IntegerBytesNodeFactory.getInstance(),
                BignumAbsBitLengthNodeFactory.getInstance(), Bignum2sCompBitLengthNodeFactory.getInstance(),
                IntSinglebitPPrimitiveNodeFactory.getInstance(), DBL2BIGNodeFactory.getInstance(),
                RBClassOfNodeFactory.getInstance(), Long2IntFactory.getInstance(),
                RbEncCodeRangeClearFactory.getInstance(), CodeToMbcLenNodeFactory.getInstance(),
                RbEncCodePointLenNodeFactory.getInstance(), RbEncIsAlNumNodeFactory.getInstance(),
                RbEncIsSpaceNodeFactory.getInstance(), RbStrNewNulNodeFactory.getInstance(),
                RbStrCapacityNodeFactory.getInstance(), RbStrSetLenNodeFactory.getInstance(),
                RbStrResizeNodeFactory.getInstance(), BlockProcNodeFactory.getInstance(),
                CheckFrozenNodeFactory.getInstance(), RbConstGetNodeFactory.getInstance(),
                RbConstGetFromNodeFactory.getInstance(), RbConstSetNodeFactory.getInstance(),
                CextModuleFunctionNodeFactory.getInstance(), CallerFrameVisibilityNodeFactory.getInstance(),
                IterBreakValueNodeFactory.getInstance(), SourceFileNodeFactory.getInstance(),
                SourceLineNodeFactory.getInstance(), IsInstanceIdNodeFactory.getInstance(),
                IsConstIdNodeFactory.getInstance(), IsClassVariableIdNodeFactory.getInstance(),
                CallSuperNodeFactory.getInstance(), FrameThisFunctionNodeFactory.getInstance(),
                RbSysErrFailFactory.getInstance(), RbHashNodeFactory.getInstance(),
                StringPointerSizeNodeFactory.getInstance(), StringPointerToNativeNodeFactory.getInstance(),
                StringToPointerNodeFactory.getInstance(), StringPointerIsNativeNodeFactory.getInstance(),
                StringPointerReadNodeFactory.getInstance(), StringPointerWriteNodeFactory.getInstance(),
                ClassNewNodeFactory.getInstance(), DebugNodeFactory.getInstance(),
                CaptureExceptionNodeFactory.getInstance(), RaiseExceptionNodeFactory.getInstance(),
                MBCLEN_NEEDMORE_PNodeFactory.getInstance(), MBCLEN_NEEDMORE_LENNodeFactory.getInstance(),
                MBCLEN_CHARFOUND_PNodeFactory.getInstance(), MBCLEN_CHARFOUND_LENNodeFactory.getInstance(),
                RbTrMbcCaseFoldNodeFactory.getInstance(), RbTrMbcPutNodeFactory.getInstance(),
                RbEncMaxLenNodeFactory.getInstance(), RbEncMinLenNodeFactory.getInstance(),
                RbEncMbLenNodeFactory.getInstance(), RbEncLeftCharHeadNodeFactory.getInstance(),
                RbEncMbcToCodepointNodeFactory.getInstance(), RbEncPreciseMbclenNodeFactory.getInstance(),
                WrapValueNodeFactory.getInstance(), UnwrapValueNodeFactory.getInstance(),
                NewMarkerListFactory.getInstance(), AddToMarkListFactory.getInstance(),
                GCGuardNodeFactory.getInstance(), SetMarkListFactory.getInstance(),
                CreateMarkerNodeFactory.getInstance(), PushPreservingFrameFactory.getInstance(),
                PopPreservingFrameFactory.getInstance(), CheckThreadInterruptFactory.getInstance(),
                IsNativeObjectFunctionNodeFactory.getInstance(), UnwrapperFunctionNodeFactory.getInstance(),
                UnwrapperIDFunctionNodeFactory.getInstance(), Sym2IDFunctionNodeFactory.getInstance(),
                WrapperFunctionNodeFactory.getInstance(), RbCheckSymbolCStrNodeFactory.getInstance()});
    }

    @GeneratedBy(CExtNodes.CallCWithMuteAndFramexNode.class)
    public static final class CallCWithMuteAndFramexNodeFactory implements NodeFactory<CExtNodes.CallCWithMuteAndFramexNode> {

        private CallCWithMuteAndFramexNodeFactory() {}

        @Override
        public Class<CExtNodes.CallCWithMuteAndFramexNode> getNodeClass() {
            return CExtNodes.CallCWithMuteAndFramexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child nodes are evaluated, although the factory is built from a single
            // RubyNode array.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CallCWithMuteAndFramexNode createNode(Object... arguments) {
            // A null array is accepted here and passed on. Each child then ends up null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CallCWithMuteAndFramexNode> getInstance() {
            return CALL_C_WITH_MUTE_AND_FRAMEX_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CallCWithMuteAndFramexNode create(RubyNode[] arguments) {
            return new CallCWithMuteAndFramexNodeGen(arguments);
        }

        private static final CallCWithMuteAndFramexNodeFactory CALL_C_WITH_MUTE_AND_FRAMEX_NODE_FACTORY_INSTANCE = new CallCWithMuteAndFramexNodeFactory();

        @GeneratedBy(CExtNodes.CallCWithMuteAndFramexNode.class)
        public static final class CallCWithMuteAndFramexNodeGen extends CExtNodes.CallCWithMuteAndFramexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * volatile gives other threads the latest specialization state. CompilationFinal lets
             * compiled code treat the value as a constant until invalidation.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private MarkingServiceNodes.GetMarkerThreadLocalDataNode getDataNode_;

            private CallCWithMuteAndFramexNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null. execute would then fail
                // when it evaluates that child.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state is read once into a local before the children run. Every guard below uses
                // that snapshot, not a value a child may have changed meanwhile.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The only specialization needs the second argument to be a RubyArray. Any other
                // value goes to executeAndSpecialize, which throws
                // UnsupportedSpecializationException.
                if (state != 0 /* is-active callCWithMutex(Object, RubyArray, Object, GetMarkerThreadLocalDataNode) */ && arguments1Value_ instanceof RubyArray) {
                    RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                    return callCWithMutex(arguments0Value_, arguments1Value__, arguments2Value_, getDataNode_);
                }
                // state_ is compilation-final, so compiled code is invalidated before the node
                // specializes. The next compilation then sees the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state is read again under the lock. Another thread may have specialized between
                // the fast-path check and lock acquisition.
                int state = state_;
                try {
                    // No other type is handled, so the failure names all three children and their
                    // values.
                    if (!(arguments1Value instanceof RubyArray)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                    }
                    RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                    this.getDataNode_ = super.insert((MarkingServiceNodes.GetMarkerThreadLocalDataNode.create()));
                    // getDataNode_ is inserted before the state bit is set. The fast path in
                    // execute reads getDataNode_ only after seeing state != 0.
                    state_ = state = state | 0b1 /* add-active callCWithMutex(Object, RubyArray, Object, GetMarkerThreadLocalDataNode) */;
                    lock.unlock();
                    hasLock = false;
                    return callCWithMutex(arguments0Value, arguments1Value_, arguments2Value, this.getDataNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // The single specialization has no cache, so any active state counts as
                // monomorphic.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(CExtNodes.CallCWithMutexNode.class)
    public static final class CallCWithMutexNodeFactory implements NodeFactory<CExtNodes.CallCWithMutexNode> {

        private CallCWithMutexNodeFactory() {}

        @Override
        public Class<CExtNodes.CallCWithMutexNode> getNodeClass() {
            return CExtNodes.CallCWithMutexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes are evaluated: the receiver and the argument array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CallCWithMutexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CallCWithMutexNode> getInstance() {
            return CALL_C_WITH_MUTEX_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CallCWithMutexNode create(RubyNode[] arguments) {
            return new CallCWithMutexNodeGen(arguments);
        }

        private static final CallCWithMutexNodeFactory CALL_C_WITH_MUTEX_NODE_FACTORY_INSTANCE = new CallCWithMutexNodeFactory();

        @GeneratedBy(CExtNodes.CallCWithMutexNode.class)
        public static final class CallCWithMutexNodeGen extends CExtNodes.CallCWithMutexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 records that the per-receiver cached form may no longer be used.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private CallCWithMutex0Data callCWithMutex0_cache;
            @Child private CallCWithMutex1Data callCWithMutex1_cache;

            private CallCWithMutexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * This entry point is for callers that already hold the evaluated arguments. The
             * second argument is statically a RubyArray, so no type check is needed here.
             */
            @Override
            @ExplodeLoop
            public Object execute(Object arguments0Value, RubyArray arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */) {
                        CallCWithMutex0Data s1_ = this.callCWithMutex0_cache;
                        while (s1_ != null) {
                            // Only the first entry whose library accepts the receiver is used. If
                            // no entry accepts it, the loop ends and the node specializes again.
                            if ((s1_.receivers_.accepts(arguments0Value))) {
                                return callCWithMutex(arguments0Value, arguments1Value, s1_.receivers_, s1_.arrayToObjectArrayNode_, s1_.translateInteropExceptionNode_, s1_.ownedProfile_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */) {
                        CallCWithMutex1Data s2_ = this.callCWithMutex1_cache;
                        // s2_ is null only if the 0b10 bit was seen before the cache field was
                        // written. In that case the call falls back to executeAndSpecialize.
                        if ((s2_ != null)) {
                            return callCWithMutex1Boundary(state, s2_, arguments0Value, arguments1Value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Uncached library lookups are not partially evaluated, so this path stays behind a
             * boundary. The encapsulating node is set to this node for the length of the call so
             * the uncached library can be attributed to a location. The previous node is restored
             * in finally, even when the call throws.
             */
            @CompilerDirectives.TruffleBoundary
            private Object callCWithMutex1Boundary(int state, CallCWithMutex1Data s2_, Object arguments0Value, RubyArray arguments1Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                    return callCWithMutex(arguments0Value, arguments1Value, receivers__, s2_.arrayToObjectArrayNode_, s2_.translateInteropExceptionNode_, s2_.ownedProfile_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * This entry point evaluates both children first and then applies the same dispatch as
             * the typed execute above.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */ && arguments1Value_ instanceof RubyArray) {
                    RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                    if ((state & 0b1) != 0 /* is-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */) {
                        CallCWithMutex0Data s1_ = this.callCWithMutex0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_))) {
                                return callCWithMutex(arguments0Value_, arguments1Value__, s1_.receivers_, s1_.arrayToObjectArrayNode_, s1_.translateInteropExceptionNode_, s1_.ownedProfile_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */) {
                        CallCWithMutex1Data s2_ = this.callCWithMutex1_cache;
                        if ((s2_ != null)) {
                            return callCWithMutex1Boundary0(state, s2_, arguments0Value_, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object callCWithMutex1Boundary0(int state, CallCWithMutex1Data s2_, Object arguments0Value_, RubyArray arguments1Value__) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value_);
                    return callCWithMutex(arguments0Value_, arguments1Value__, receivers__, s2_.arrayToObjectArrayNode_, s2_.translateInteropExceptionNode_, s2_.ownedProfile_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    // The same rule holds as on the fast path: only a RubyArray second argument
                    // can be specialized.
                    if (!(arguments1Value instanceof RubyArray)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                    // exclude is nonzero only after the uncached form has been chosen. From then
                    // on no new cached entries are created.
                    if (((exclude == 0 /* is-not-exclude callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */))) {
                        int count1_ = 0;
                        CallCWithMutex0Data s1_ = this.callCWithMutex0_cache;
                        if ((state & 0b1) != 0 /* is-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */) {
                            while (s1_ != null) {
                                if ((s1_.receivers_.accepts(arguments0Value))) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // The cached chain holds at most getCacheLimit() entries. count1_ is
                            // the number of entries already walked without a match. When the chain
                            // is full, s1_ stays null and control falls through to the uncached
                            // form below.
                            if (count1_ < (getCacheLimit())) {
                                // New entries are put in front of the chain, with the old head
                                // passed as next_. So the newest receiver type is tried first on
                                // the fast path.
                                s1_ = super.insert(new CallCWithMutex0Data(this.callCWithMutex0_cache));
                                s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments0Value));
                                s1_.arrayToObjectArrayNode_ = s1_.insertAccessor(ArrayToObjectArrayNode.create());
                                s1_.translateInteropExceptionNode_ = s1_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                                s1_.ownedProfile_ = ConditionProfile.create();
                                // The head is published before the state bit. A reader that sees
                                // bit 0b1 set therefore also sees a fully built entry.
                                this.callCWithMutex0_cache = s1_;
                                state_ = state = state | 0b1 /* add-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */;
                            }
                        }
                        // The lock is released before the call. The call may run arbitrary Ruby or
                        // native code, which could reenter this node and need to specialize again.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return callCWithMutex(arguments0Value, arguments1Value_, s1_.receivers_, s1_.arrayToObjectArrayNode_, s1_.translateInteropExceptionNode_, s1_.ownedProfile_);
                        }
                    }
                    {
                        // receivers__ is fetched per call and not kept on the node. Only the array
                        // conversion node, the exception translation node and the profile are kept
                        // in s2_.
                        InteropLibrary receivers__ = null;
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // The data node is inserted before its children are inserted into it.
                            // This way they are adopted into this node's tree.
                            CallCWithMutex1Data s2_ = super.insert(new CallCWithMutex1Data());
                            receivers__ = INTEROP_LIBRARY_.getUncached(arguments0Value);
                            s2_.arrayToObjectArrayNode_ = s2_.insertAccessor(ArrayToObjectArrayNode.create());
                            s2_.translateInteropExceptionNode_ = s2_.insertAccessor((TranslateInteropExceptionNodeGen.create()));
                            s2_.ownedProfile_ = ConditionProfile.create();
                            this.callCWithMutex1_cache = s2_;
                            // Once the uncached form is taken, the exclude bit stops the
                            // per-receiver branch above from ever running again on this node. The
                            // cached chain is dropped, bit 0b1 is cleared and bit 0b10 is set, so
                            // later calls only use the uncached form.
                            exclude_ = exclude = exclude | 0b1 /* add-exclude callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */;
                            this.callCWithMutex0_cache = null;
                            state &= ~0b1 /* remove-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */;
                            state_ = state = state | 0b10 /* add-active callCWithMutex(Object, RubyArray, InteropLibrary, ArrayToObjectArrayNode, TranslateInteropExceptionNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return callCWithMutex(arguments0Value, arguments1Value_, receivers__, s2_.arrayToObjectArrayNode_, s2_.translateInteropExceptionNode_, s2_.ownedProfile_);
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
                    // A power-of-two state means exactly one specialization bit is set. Example:
                    // 0b10 & 0b01 is 0, so the check passes.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        CallCWithMutex0Data s1_ = this.callCWithMutex0_cache;
                        // The node is monomorphic with at most one cached entry, or when the
                        // uncached form is active and the chain is null. Two or more cached
                        // entries report POLYMORPHIC.
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(CExtNodes.CallCWithMutexNode.class)
            private static final class CallCWithMutex0Data extends Node {

                @Child CallCWithMutex0Data next_;
                @Child InteropLibrary receivers_;
                @Child ArrayToObjectArrayNode arrayToObjectArrayNode_;
                @Child TranslateInteropExceptionNode translateInteropExceptionNode_;

                /**
                 * The profile is not a Node, so it is a compilation-final field rather than an
                 * adopted child.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile ownedProfile_;

                CallCWithMutex0Data(CallCWithMutex0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * Data holders report NONE so that only the owning node's cost is counted.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * This exposes insert to the enclosing node so each child is adopted by this data
                 * node rather than by the node that builds it.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) super.insert(node);
                }
            }

            @GeneratedBy(CExtNodes.CallCWithMutexNode.class)
            private static final class CallCWithMutex1Data extends Node {

                @Child ArrayToObjectArrayNode arrayToObjectArrayNode_;
                @Child TranslateInteropExceptionNode translateInteropExceptionNode_;

                @CompilerDirectives.CompilationFinal ConditionProfile ownedProfile_;

                CallCWithMutex1Data() {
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

    @GeneratedBy(CExtNodes.CallCWithoutMutexNode.class)
    public static final class CallCWithoutMutexNodeFactory implements NodeFactory<CExtNodes.CallCWithoutMutexNode> {

        private CallCWithoutMutexNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CallCWithoutMutexNode> getNodeClass() {
            return CExtNodes.CallCWithoutMutexNode.class;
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
        public CExtNodes.CallCWithoutMutexNode createNode(Object... arguments) {
            // A single null argument is accepted and passed to create as a null array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CExtNodes.CallCWithoutMutexNode> getInstance() {
            return CALL_C_WITHOUT_MUTEX_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CallCWithoutMutexNode create(RubyNode[] arguments) {
            return new CallCWithoutMutexNodeGen(arguments);
        }


        private static final CallCWithoutMutexNodeFactory CALL_C_WITHOUT_MUTEX_NODE_FACTORY_INSTANCE = new CallCWithoutMutexNodeFactory();

        @GeneratedBy(CExtNodes.CallCWithoutMutexNode.class)
        public static final class CallCWithoutMutexNodeGen extends CExtNodes.CallCWithoutMutexNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private CallCWithoutMutex0Data callCWithoutMutex0_cache;
            @Node.Child private CallCWithoutMutex1Data callCWithoutMutex1_cache;

            private CallCWithoutMutexNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing children as null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                Object secondArgumentNodeValue_ = this.arguments1_.execute(frameValue);
                // The fast path needs at least one active specialization and a RubyArray second
                // argument; anything else drops to executeAndSpecialize, which either adds a
                // specialization or throws.
                if (stateBits_ != 0 && secondArgumentNodeValue_ instanceof RubyArray) {
                    RubyArray secondArgumentValue_ = (RubyArray) secondArgumentNodeValue_;
                    if ((stateBits_ & 0b1 /* is-active cached callCWithoutMutex */) != 0) {
                        // This loop is unrolled when compiled, so its length is bounded by
                        // getCacheLimit(). Entries are prepended, so the newest receiver type is
                        // tried first. The first entry whose library accepts the receiver is used.
                        for (CallCWithoutMutex0Data cur_ = this.callCWithoutMutex0_cache; cur_ != null; cur_ = cur_.next_) {
                            if (cur_.receivers_.accepts(firstArgumentNodeValue_)) {
                                return callCWithoutMutex(firstArgumentNodeValue_, secondArgumentValue_, cur_.arrayToObjectArrayNode_, cur_.receivers_, cur_.translateInteropExceptionNode_, cur_.ownedProfile_);
                            }
                        }
                    }
                    if ((stateBits_ & 0b10 /* is-active uncached callCWithoutMutex */) != 0) {
                        CallCWithoutMutex1Data s1_ = this.callCWithoutMutex1_cache;
                        if (s1_ != null) {
                            // Once the uncached form is active, the cached list is empty, so every
                            // receiver takes this path.
                            return callCWithoutMutex1Boundary(stateBits_, s1_, firstArgumentNodeValue_, secondArgumentValue_);
                        }
                    }
                }
                // Reaching this point means the compiled code made assumptions that no longer
                // hold. Invalidating first keeps the state rewrite below from racing compiled code
                // that was built on the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue_, secondArgumentNodeValue_);
            }

            /**
             * Uncached interop libraries are not partially evaluated, so this call is kept behind
             * a boundary rather than inlined into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object callCWithoutMutex1Boundary(int stateBits_, CallCWithoutMutex1Data s1_, Object firstArgumentNodeValue_, RubyArray secondArgumentValue_) {
                EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                // The uncached library has no parent node of its own. Setting this node as the
                // encapsulating node gives errors and stack traces a location. The previous value
                // is always restored, even when the call throws.
                Node prev_ = encapsulatingNode_.set(this);
                try {
                    InteropLibrary receivers = (InteropLibrary) INTEROP_LIBRARY_.getUncached(firstArgumentNodeValue_);
                    return callCWithoutMutex(firstArgumentNodeValue_, secondArgumentValue_, s1_.arrayToObjectArrayNode_, receivers, s1_.translateInteropExceptionNode_, s1_.ownedProfile_);
                } finally {
                    encapsulatingNode_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object firstArgumentNodeValue, Object secondArgumentNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                // All state changes happen under the node lock. The state is read again after
                // locking because another thread may have specialized in the meantime.
                lock.lock();
                try {
                    int stateBits_ = this.state_;
                    int excludeBits_ = this.exclude_;
                    if (!(secondArgumentNodeValue instanceof RubyArray)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstArgumentNodeValue, secondArgumentNodeValue);
                    }
                    RubyArray secondArgumentValue_ = (RubyArray) secondArgumentNodeValue;
                    {
                        // Once the uncached form has been chosen, the exclude bit stops any new
                        // cached entries from being built for this node.
                        if (excludeBits_ == 0) {
                            int count0_ = 0;
                            CallCWithoutMutex0Data cur = this.callCWithoutMutex0_cache;
                            if ((stateBits_ & 0b1 /* is-active cached callCWithoutMutex */) != 0) {
                                while (cur != null) {
                                    if (cur.receivers_.accepts(firstArgumentNodeValue)) {
                                        break;
                                    }
                                    cur = cur.next_;
                                    count0_++;
                                }
                            }
                            if (cur == null) {
                                {
                                    // With a limit of 3 and three entries that all reject the
                                    // receiver, count0_ reaches 3. No entry is added, and control
                                    // falls through to the uncached specialization.
                                    if (count0_ < (getCacheLimit())) {
                                        // The new entry's next_ is the old head, so the list grows
                                        // at the front and the earlier entries stay reachable.
                                        cur = super.insert(new CallCWithoutMutex0Data(callCWithoutMutex0_cache));
                                        cur.arrayToObjectArrayNode_ = cur.insertAccessor(ArrayToObjectArrayNode.create());
                                        cur.receivers_ = cur.insertAccessor((INTEROP_LIBRARY_.create(firstArgumentNodeValue)));
                                        cur.translateInteropExceptionNode_ = cur.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                        cur.ownedProfile_ = ConditionProfile.create();
                                        callCWithoutMutex0_cache = cur;
                                        stateBits_ = stateBits_ | 0b1 /* add-active cached callCWithoutMutex */;
                                        this.state_ = stateBits_;
                                    }
                                }
                            }
                            if (cur != null) {
                                ArrayToObjectArrayNode arrayToObjectArrayNode__ = (cur.arrayToObjectArrayNode_);
                                InteropLibrary receivers__ = (cur.receivers_);
                                TranslateInteropExceptionNode translateInteropExceptionNode__ = (cur.translateInteropExceptionNode_);
                                ConditionProfile ownedProfile__ = (cur.ownedProfile_);
                                // The lock is released before the C call so that a long-running or
                                // re-entrant call cannot block other threads that are specializing
                                // this node. Clearing hasLock stops the finally block from
                                // unlocking twice.
                                lock.unlock();
                                hasLock = false;
                                return callCWithoutMutex(firstArgumentNodeValue, secondArgumentValue_, arrayToObjectArrayNode__, receivers__, translateInteropExceptionNode__, ownedProfile__);
                            }
                        }
                    }
                    {
                        InteropLibrary receivers_ = null;
                        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                        Node prev_ = encapsulatingNode_.set(this);
                        try {
                            CallCWithoutMutex1Data s1_ = super.insert(new CallCWithoutMutex1Data());
                            s1_.arrayToObjectArrayNode_ = s1_.insertAccessor(ArrayToObjectArrayNode.create());
                            receivers_ = (INTEROP_LIBRARY_.getUncached(firstArgumentNodeValue));
                            s1_.translateInteropExceptionNode_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                            s1_.ownedProfile_ = ConditionProfile.create();
                            // Going uncached replaces the whole cached list. The exclude bit is
                            // set, the list is dropped and its active bit is cleared, so both
                            // paths are never active at the same time.
                            callCWithoutMutex1_cache = s1_;
                            excludeBits_ = excludeBits_ | 0b1 /* add-excluded cached callCWithoutMutex */;
                            this.exclude_ = excludeBits_;
                            callCWithoutMutex0_cache = null;
                            stateBits_ = (stateBits_ & 0xfffffffe /* remove-active cached callCWithoutMutex */);
                            stateBits_ = stateBits_ | 0b10 /* add-active uncached callCWithoutMutex */;
                            this.state_ = stateBits_;
                            lock.unlock();
                            hasLock = false;
                            return callCWithoutMutex(firstArgumentNodeValue, secondArgumentValue_, s1_.arrayToObjectArrayNode_, receivers_, s1_.translateInteropExceptionNode_, s1_.ownedProfile_);
                        } finally {
                            encapsulatingNode_.set(prev_);
                        }
                    }
                } finally {
                    // This covers the paths that throw while the lock is still held, such as an
                    // unsupported second argument.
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
                } else {
                    // state & (state - 1) is zero only when exactly one bit is set. For example,
                    // 0b10 & 0b01 == 0, but 0b11 & 0b10 != 0.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        CallCWithoutMutex0Data cached_ = this.callCWithoutMutex0_cache;
                        // A single active cached specialization with more than one entry is still
                        // reported as polymorphic.
                        if (cached_ == null || cached_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(CExtNodes.CallCWithoutMutexNode.class)
            private static final class CallCWithoutMutex1Data extends Node {

                @Node.Child ArrayToObjectArrayNode arrayToObjectArrayNode_;
                @Node.Child TranslateInteropExceptionNode translateInteropExceptionNode_;
                /**
                 * The profile is created once when this data node is built and is shared by every
                 * uncached call.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile ownedProfile_;

                CallCWithoutMutex1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(CExtNodes.CallCWithoutMutexNode.class)
            private static final class CallCWithoutMutex0Data extends Node {

                @Node.Child CallCWithoutMutex0Data next_;
                @Node.Child ArrayToObjectArrayNode arrayToObjectArrayNode_;
                @Node.Child InteropLibrary receivers_;
                @Node.Child TranslateInteropExceptionNode translateInteropExceptionNode_;
                /**
                 * Each cached receiver type has its own profile, so branch statistics do not mix
                 * across receiver types.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile ownedProfile_;

                CallCWithoutMutex0Data(CallCWithoutMutex0Data next_) {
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

    @GeneratedBy(CExtNodes.ULong2NumNode.class)
    public static final class ULong2NumNodeFactory implements NodeFactory<CExtNodes.ULong2NumNode> {

        private ULong2NumNodeFactory() {
        }

        @Override
        public Class<CExtNodes.ULong2NumNode> getNodeClass() {
            return CExtNodes.ULong2NumNode.class;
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
        public CExtNodes.ULong2NumNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CExtNodes.ULong2NumNode> getInstance() {
            return U_LONG2_NUM_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.ULong2NumNode create(RubyNode[] arguments) {
            return new ULong2NumNodeGen(arguments);
        }


        private static final ULong2NumNodeFactory U_LONG2_NUM_NODE_FACTORY_INSTANCE = new ULong2NumNodeFactory();

        @GeneratedBy(CExtNodes.ULong2NumNode.class)
        public static final class ULong2NumNodeGen extends CExtNodes.ULong2NumNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private ConditionProfile positiveProfile_;

            private ULong2NumNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateBits_ = this.state_;
                Object argumentNodeValue_ = this.arguments0_.execute(frameValue);
                // Bit 0 marks ulong2num as active. Bits 1 to 4 hold the implicit long casts
                // recorded so far, and this value is passed to RubyTypesGen to pick the
                // conversion.
                if ((stateBits_ & 0b1 /* is-active ulong2num(long, ConditionProfile) */) != 0 && RubyTypesGen.isImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract implicit long cast */, argumentNodeValue_)) {
                    long argumentValue_ = RubyTypesGen.asImplicitLong((stateBits_ & 0b11110) >>> 1 /* extract implicit long cast */, argumentNodeValue_);
                    return ulong2num(argumentValue_, this.positiveProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private Object executeAndSpecialize(Object argumentNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int stateBits_ = this.state_;
                    int argumentNodeInt_ = 0;
                    // A result of zero means no implicit long cast applies, and the node throws
                    // below.
                    if ((argumentNodeInt_ = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentValue_ = RubyTypesGen.asImplicitLong(argumentNodeInt_, argumentNodeValue);
                        this.positiveProfile_ = ConditionProfile.create();
                        // For example, a cast code of 2 is stored as 2 << 1 = 0b100, and with the
                        // active bit the state becomes 0b101. Extracting it with (0b101 & 0b11110)
                        // >>> 1 gives 2 back. Because the codes are ORed in, a later argument with
                        // a different cast widens the set that the fast path accepts.
                        stateBits_ = stateBits_ | argumentNodeInt_ << 1 /* record implicit long cast */ | 0b1;
                        this.state_ = stateBits_;
                        // The lock is released before the conversion runs. hasLock keeps the
                        // finally block from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return ulong2num(argumentValue_, this.positiveProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, argumentNodeValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // This node has only one specialization, so it is either uninitialized or
                // monomorphic.
                if ((state & 0b1 /* has-active ulong2num(long, ConditionProfile) */) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * One factory per node class. Each builds the node from a single RubyNode[] of children.
     */
    @GeneratedBy(CExtNodes.IntegerBytesNode.class)
    public static final class IntegerBytesNodeFactory implements NodeFactory<CExtNodes.IntegerBytesNode> {

        /**
         * One shared instance, returned by getInstance. The constructor is private, so no other
         * instance exists.
         */
        private static final IntegerBytesNodeFactory INTEGER_BYTES_NODE_FACTORY_INSTANCE = new IntegerBytesNodeFactory();

        @GeneratedBy(CExtNodes.IntegerBytesNode.class)
        public static final class IntegerBytesNodeGen extends CExtNodes.IntegerBytesNode {

            @Node.Child
            private RubyNode arguments0_;
            @Node.Child
            private RubyNode arguments1_;
            @Node.Child
            private RubyNode arguments2_;
            @Node.Child
            private RubyNode arguments3_;
            @Node.Child
            private RubyNode arguments4_;
            @Node.Child
            private RubyNode arguments5_;
            /*
             * Bits 0-2: active specializations (int, long, RubyBignum first argument).
             * Bits 3-5: implicit int cast of argument 0; bits 6-8 and 9-11: implicit int casts
             * of arguments 1 and 2; bits 12-15: implicit long cast of argument 0.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            /**
             * A null or shorter array leaves the remaining children null. execute evaluates every
             * child, so all six must be present before it runs.
             */
            private IntegerBytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
                this.arguments5_ = arguments != null && 5 < arguments.length ? arguments[5] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                // All six children are evaluated, in order, before any type check. Each child runs
                // exactly once per call, whichever path is then taken.
                final Object argument0Value_ = arguments0_.execute(frameValue);
                final Object argument1Value_ = arguments1_.execute(frameValue);
                final Object argument2Value_ = arguments2_.execute(frameValue);
                final Object argument3Value_ = arguments3_.execute(frameValue);
                final Object argument4Value_ = arguments4_.execute(frameValue);
                final Object argument5Value_ = arguments5_.execute(frameValue);
                // All three specializations share the same checks on arguments 1 to 5. They are
                // tested once here, and the cast bits for arguments 1 and 2 are shared. If any of
                // these checks fails, argument 0 is never examined on this path.
                if ((state & 0b111) != 0 /* is-active bytes(int, int, int, boolean, boolean, boolean) || bytes(long, int, int, boolean, boolean, boolean) || bytes(RubyBignum, int, int, boolean, boolean, boolean) */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, argument1Value_)
                        && RubyTypesGen.isImplicitInteger((state & 0b111000000000) >>> 9, argument2Value_)
                        && argument3Value_ instanceof Boolean
                        && argument4Value_ instanceof Boolean
                        && argument5Value_ instanceof Boolean) {
                    int argument1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, argument1Value_);
                    int argument2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000000) >>> 9, argument2Value_);
                    boolean argument3Value__ = (boolean) argument3Value_;
                    boolean argument4Value__ = (boolean) argument4Value_;
                    boolean argument5Value__ = (boolean) argument5Value_;
                    // The order is int, then long, then RubyBignum, the same order
                    // executeAndSpecialize uses. A value accepted by more than one active form is
                    // handled by the earliest one.
                    if ((state & 0b1) != 0 /* is-active bytes(int, int, int, boolean, boolean, boolean) */   && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument0Value_)) {
                        int argument0Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument0Value_);
                        return bytes(argument0Value__, argument1Value__, argument2Value__, argument3Value__, argument4Value__, argument5Value__);
                        }
                    if ((state & 0b10) != 0 /* is-active bytes(long, int, int, boolean, boolean, boolean) */   && RubyTypesGen.isImplicitLong((state & 0b1111000000000000) >>> 12, argument0Value_)) {
                        long argument0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000000) >>> 12, argument0Value_);
                        return bytes(argument0Value__, argument1Value__, argument2Value__, argument3Value__, argument4Value__, argument5Value__);
                        }
                    if ((state & 0b100) != 0 /* is-active bytes(RubyBignum, int, int, boolean, boolean, boolean) */   && argument0Value_ instanceof RubyBignum) {
                        RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                        return bytes(argument0Value__, argument1Value__, argument2Value__, argument3Value__, argument4Value__, argument5Value__);
                        }
                    }
                // state_ is compilation-final, so compiled code must be dropped before the
                // specializing path writes it. Otherwise compiled code would keep dispatching on
                // the old bits. The argument values already computed are passed along, so no child
                // runs twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
            }

            /**
             * The declared result is RubyArray. Every successful branch returns the result of one
             * bytes overload.
             */
            private RubyArray executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value, Object argument3Value, Object argument4Value, Object argument5Value) {
                // New bits are only ORed into the current state, so specializations and cast bits
                // collect across calls and are never cleared. Nothing is written back unless a
                // specialization matches.
                int updatedState_ = state_;
                int intCast1;
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(argument1Value)) != 0) {
                    int argument1Value_ = RubyTypesGen.asImplicitInteger(intCast1, argument1Value);
                    int intCast2;
                    if ((intCast2 = RubyTypesGen.specializeImplicitInteger(argument2Value)) != 0) {
                        int argument2Value_ = RubyTypesGen.asImplicitInteger(intCast2, argument2Value);
                        if (argument3Value instanceof Boolean) {
                            boolean argument3Value_ = (boolean) argument3Value;
                            if (argument4Value instanceof Boolean) {
                                boolean argument4Value_ = (boolean) argument4Value;
                                if (argument5Value instanceof Boolean) {
                                    boolean argument5Value_ = (boolean) argument5Value;
                                    int intCast0;
                                    // The int cast is tried before the long cast. A value that
                                    // fits the int specialization therefore never activates the
                                    // long one on this call.
                                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                                        int argument0Value_ = RubyTypesGen.asImplicitInteger(intCast0, argument0Value);
                                        // Worked example: when all three cast codes are 1, the
                                        // state becomes 1 | 1<<3 | 1<<6 | 1<<9 = 585
                                        // (0b1001001001). A later call that needs a different cast
                                        // code for the same argument ORs in a second bit rather
                                        // than replacing the first.
                                        updatedState_ |= intCast0 << 3;
                                        updatedState_ |= intCast1 << 6;
                                        updatedState_ |= intCast2 << 9;
                                        updatedState_ |= 1 /* add-active bytes(int, int, int, boolean, boolean, boolean) */;
                                        state_ = updatedState_;
                                        return bytes(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
                                    }
                                    int longCast0;
                                    // This runs only when argument 0 has no implicit int cast. Its
                                    // cast code occupies bits 12-15, so a code may use up to four
                                    // bits.
                                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                                        long argument0Value_ = RubyTypesGen.asImplicitLong(longCast0, argument0Value);
                                        updatedState_ |= longCast0 << 12;
                                        updatedState_ |= intCast1 << 6;
                                        updatedState_ |= intCast2 << 9;
                                        updatedState_ |= 0b10 /* add-active bytes(long, int, int, boolean, boolean, boolean) */;
                                        state_ = updatedState_;
                                        return bytes(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
                                    }
                                    // A RubyBignum first argument needs no cast, so only the
                                    // shared casts of arguments 1 and 2 are recorded.
                                    if (argument0Value instanceof RubyBignum) {
                                        RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                                        updatedState_ |= intCast1 << 6;
                                        updatedState_ |= intCast2 << 9;
                                        updatedState_ |= 0b100 /* add-active bytes(RubyBignum, int, int, boolean, boolean, boolean) */;
                                        state_ = updatedState_;
                                        return bytes(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_);
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached when any of arguments 1 to 5 fails its check, or when argument 0
                // matches none of the three forms. state_ is left unchanged, so the next call
                // specializes again from the same bits.
                throw new UnsupportedSpecializationException(this, new Node[] { arguments0_, arguments1_, arguments2_, arguments3_, arguments4_, arguments5_}, argument0Value, argument1Value, argument2Value, argument3Value, argument4Value, argument5Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0-2 count here; the cast bits do not affect the cost. No active bit
                // means uninitialized, one means monomorphic, and two or three mean polymorphic.
                if ((state & 0b111) == 0 /* is-uninitialized bytes(int, int, int, boolean, boolean, boolean) || bytes(long, int, int, boolean, boolean, boolean) || bytes(RubyBignum, int, int, boolean, boolean, boolean) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (Integer.bitCount(state & 0b111) == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private IntegerBytesNodeFactory() {
        }

        @Override
        public Class<CExtNodes.IntegerBytesNode> getNodeClass() {
            return CExtNodes.IntegerBytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Six RubyNode children, matching the six fields evaluated by execute.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // A single constructor form, taking the RubyNode[] children array.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.IntegerBytesNode createNode(Object... arguments) {
            // Exactly one argument is accepted: the children array or null. A null is passed
            // through to the constructor and leaves every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.IntegerBytesNode> getInstance() {
            return INTEGER_BYTES_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.IntegerBytesNode create(RubyNode[] arguments) {
            return new IntegerBytesNodeGen(arguments);
        }

    }

    @GeneratedBy(CExtNodes.BignumAbsBitLengthNode.class)
    public static final class BignumAbsBitLengthNodeFactory implements NodeFactory<CExtNodes.BignumAbsBitLengthNode> {

        private static final BignumAbsBitLengthNodeFactory BIGNUM_ABS_BIT_LENGTH_NODE_FACTORY_INSTANCE = new BignumAbsBitLengthNodeFactory();

        @GeneratedBy(CExtNodes.BignumAbsBitLengthNode.class)
        public static final class BignumAbsBitLengthNodeGen extends CExtNodes.BignumAbsBitLengthNode {

            @Node.Child
            private RubyNode arguments0_;
            /* Bits 0-2: active specializations; bits 3-5: implicit int cast; bits 6-9: implicit long cast. */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private BignumAbsBitLengthNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                final Object argument0Value_ = arguments0_.execute(frameValue);
                // Checked in int, long, RubyBignum order. A specialization is used only if its bit
                // is set and its recorded cast accepts the value.
                if ((state & 0b1) != 0 /* is-active bitLength(int) */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument0Value_)) {
                    int argument0Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b10) != 0 /* is-active bitLength(long) */
                        && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, argument0Value_)) {
                    long argument0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b100) != 0 /* is-active bitLength(RubyBignum) */
                        && argument0Value_ instanceof RubyBignum) {
                    RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                    return bitLength(argument0Value__);
                }
                // state_ is compilation-final, so compiled code is invalidated before
                // executeAndSpecialize writes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Because of the else-if chain, at most one specialization bit is added per call. The
             * int result is boxed when returned through execute.
             */
            private int executeAndSpecialize(Object argument0Value) {
                int updatedState_ = state_;
                int intCast0;
                int longCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                    int argument0Value_ = RubyTypesGen.asImplicitInteger(intCast0, argument0Value);
                    updatedState_ |= intCast0 << 3;
                    updatedState_ |= 1 /* add-active bitLength(int) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if ((longCast0 = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    long argument0Value_ = RubyTypesGen.asImplicitLong(longCast0, argument0Value);
                    // Worked example: a long cast code of 0b10 gives 0b10 | 0b10<<6 = 0b10000010
                    // (130).
                    updatedState_ |= longCast0 << 6;
                    updatedState_ |= 0b10 /* add-active bitLength(long) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if (argument0Value instanceof RubyBignum) {
                    RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                    updatedState_ |= 0b100 /* add-active bitLength(RubyBignum) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else {
                    // No bits are written on this path, so a later call with a supported value
                    // still specializes normally.
                    throw new UnsupportedSpecializationException(this, new Node[] { arguments0_}, argument0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0-2 decide the cost; cast bits are ignored.
                if ((state & 0b111) == 0 /* is-uninitialized bitLength(int) || bitLength(long) || bitLength(RubyBignum) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (Integer.bitCount(state & 0b111 /* is-any-active bitLength(int) || bitLength(long) || bitLength(RubyBignum) */) == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private BignumAbsBitLengthNodeFactory() {
        }

        @Override
        public Class<CExtNodes.BignumAbsBitLengthNode> getNodeClass() {
            return CExtNodes.BignumAbsBitLengthNode.class;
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
        public CExtNodes.BignumAbsBitLengthNode createNode(Object... arguments) {
            // Exactly one argument, either the children array or null. A null leaves the single
            // child null, and execute needs it present.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.BignumAbsBitLengthNode> getInstance() {
            return BIGNUM_ABS_BIT_LENGTH_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.BignumAbsBitLengthNode create(RubyNode[] arguments) {
            return new BignumAbsBitLengthNodeGen(arguments);
        }

    }

    @GeneratedBy(CExtNodes.Bignum2sCompBitLengthNode.class)
    public static final class Bignum2sCompBitLengthNodeFactory implements NodeFactory<CExtNodes.Bignum2sCompBitLengthNode> {

        private static final Bignum2sCompBitLengthNodeFactory BIGNUM2S_COMP_BIT_LENGTH_NODE_FACTORY_INSTANCE = new Bignum2sCompBitLengthNodeFactory();

        @GeneratedBy(CExtNodes.Bignum2sCompBitLengthNode.class)
        public static final class Bignum2sCompBitLengthNodeGen extends CExtNodes.Bignum2sCompBitLengthNode {

            @Node.Child
            private RubyNode arguments0_;
            /* Bits 0-2: active specializations; bits 3-5: implicit int cast; bits 6-9: implicit long cast. */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private Bignum2sCompBitLengthNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                final Object argument0Value_ = arguments0_.execute(frameValue);
                // The bit layout matches BignumAbsBitLengthNodeGen: bits 0-2 mark active forms,
                // bits 3-5 hold the int cast and bits 6-9 the long cast. Forms are tried in int,
                // long, RubyBignum order.
                if ((state & 0b1) != 0 /* is-active bitLength(int) */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, argument0Value_)) {
                    int argument0Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b10) != 0 /* is-active bitLength(long) */
                        && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, argument0Value_)) {
                    long argument0Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, argument0Value_);
                    return bitLength(argument0Value__);
                }
                if ((state & 0b100) != 0 /* is-active bitLength(RubyBignum) */
                        && argument0Value_ instanceof RubyBignum) {
                    RubyBignum argument0Value__ = (RubyBignum) argument0Value_;
                    return bitLength(argument0Value__);
                }
                // The write to compilation-final state_ in executeAndSpecialize requires
                // invalidating compiled code first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * The else-if chain adds at most one specialization per call. Bits set by earlier
             * calls are kept.
             */
            private int executeAndSpecialize(Object argument0Value) {
                int updatedState_ = state_;
                int intCast0;
                int longCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(argument0Value)) != 0) {
                    int argument0Value_ = RubyTypesGen.asImplicitInteger(intCast0, argument0Value);
                    updatedState_ |= intCast0 << 3;
                    updatedState_ |= 1 /* add-active bitLength(int) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if ((longCast0 = RubyTypesGen.specializeImplicitLong(argument0Value)) != 0) {
                    long argument0Value_ = RubyTypesGen.asImplicitLong(longCast0, argument0Value);
                    updatedState_ |= longCast0 << 6;
                    updatedState_ |= 0b10 /* add-active bitLength(long) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else if (argument0Value instanceof RubyBignum) {
                    RubyBignum argument0Value_ = (RubyBignum) argument0Value;
                    updatedState_ |= 0b100 /* add-active bitLength(RubyBignum) */;
                    state_ = updatedState_;
                    return bitLength(argument0Value_);
                } else {
                    // state_ is untouched when no form matches.
                    throw new UnsupportedSpecializationException(this, new Node[] { arguments0_}, argument0Value);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // An uninitialized node has no bits among 0-2 set. One set bit means monomorphic;
                // more than one means polymorphic.
                if ((state & 0b111) == 0 /* is-uninitialized bitLength(int) || bitLength(long) || bitLength(RubyBignum) */ ) {
                    return NodeCost.UNINITIALIZED;
                } else if (Integer.bitCount(state & 0b111 /* is-any-active bitLength(int) || bitLength(long) || bitLength(RubyBignum) */) == 1) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }

        private Bignum2sCompBitLengthNodeFactory() {
        }

        @Override
        public Class<CExtNodes.Bignum2sCompBitLengthNode> getNodeClass() {
            return CExtNodes.Bignum2sCompBitLengthNode.class;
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
        public CExtNodes.Bignum2sCompBitLengthNode createNode(Object... arguments) {
            // Exactly one argument, either the children array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.Bignum2sCompBitLengthNode> getInstance() {
            return BIGNUM2S_COMP_BIT_LENGTH_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.Bignum2sCompBitLengthNode create(RubyNode[] arguments) {
            return new Bignum2sCompBitLengthNodeGen(arguments);
        }

    }

    @GeneratedBy(CExtNodes.IntSinglebitPPrimitiveNode.class)
    public static final class IntSinglebitPPrimitiveNodeFactory implements NodeFactory<CExtNodes.IntSinglebitPPrimitiveNode> {

        /**
         * A single shared instance; the private constructor keeps getInstance the only way to
         * obtain a factory.
         */
        private static final IntSinglebitPPrimitiveNodeFactory INT_SINGLEBIT_P_PRIMITIVE_NODE_FACTORY_INSTANCE = new IntSinglebitPPrimitiveNodeFactory();

        @Override
        public CExtNodes.IntSinglebitPPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. Anything else
            // raises IllegalArgumentException.
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.IntSinglebitPPrimitiveNode> getNodeClass() {
            return CExtNodes.IntSinglebitPPrimitiveNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One parameter of type RubyNode[], matching the check in createNode.
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child, argumentNode, whose value is the single execution argument.
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.IntSinglebitPPrimitiveNode.class)
        public static final class IntSinglebitPPrimitiveNodeGen extends CExtNodes.IntSinglebitPPrimitiveNode {

            @Child private RubyNode argumentNode;
            /**
             * CompilationFinal lets compiled code treat the current value as a constant, so every
             * write must follow an invalidation, as in execute.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private IntSinglebitPPrimitiveNodeGen(RubyNode[] arguments0) {
                // Only the first node is used and any further ones are ignored. A null or empty
                // array leaves argumentNode null.
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Layout of state_: bits 0 to 2 mark the int, long and bignum specializations as
                // active. Bits 3 to 5 hold the implicit int cast chosen by the type system, and
                // bits 6 to 9 hold the implicit long cast. Bits are only ever ORed in and never
                // cleared, so the set of active specializations only grows.
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Guards are tried in specialization order: int, then long, then bignum. A value
                // that matches none of the active ones goes to the slow path.
                if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x38) >>> 3, argumentNode_)) {
                    int argument = RubyTypesGen.asImplicitInteger((state & 0x38) >>> 3, argumentNode_);
                    return intSinglebitP(argument);
                }
                if ((state & 0x2) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c0) >>> 6, argumentNode_)) {
                    long argument = RubyTypesGen.asImplicitLong((state & 0x3c0) >>> 6, argumentNode_);
                    return intSinglebitP(argument);
                }
                if ((state & 0x4) != 0 && argumentNode_ instanceof RubyBignum) {
                    RubyBignum argument = (RubyBignum) argumentNode_;
                    return intSinglebitP(argument);
                }
                // Invalidate before state_ changes, so compiled code that folded the old state as
                // a constant is discarded and later recompiled with the new bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            /**
             * Picks the first specialization whose type check accepts the value. It records the
             * specialization's flag and cast bits, then runs it for this call as well.
             */
            private int executeAndSpecialize(Object argumentNode_) {
                int state = this.state_;
                int rubyTypes0_ = 0;
                if ((rubyTypes0_ = RubyTypesGen.specializeImplicitInteger(argumentNode_)) != 0) {
                    int argument = RubyTypesGen.asImplicitInteger(rubyTypes0_, argumentNode_);
                    // The cast type is stored at bit 3 so the fast path can recover it with (state
                    // & 0x38) >>> 3.
                    this.state_ = state = state | ((rubyTypes0_) << 3) | 0x1;
                    return intSinglebitP(argument);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(argumentNode_)) != 0) {
                    long argument = RubyTypesGen.asImplicitLong(longCast0, argumentNode_);
                    this.state_ = state = state | (longCast0 << 6) | 0x2;
                    return intSinglebitP(argument);
                }
                if (argumentNode_ instanceof RubyBignum) {
                    RubyBignum argument = (RubyBignum) argumentNode_;
                    this.state_ = state = state | 0x4;
                    return intSinglebitP(argument);
                }
                // Reached only when the value is neither an implicit int, an implicit long nor a
                // RubyBignum.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0x7) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A nonzero state with its lowest set bit cleared by s & (s - 1) had exactly
                    // one specialization active, which is monomorphic. Example: int and long
                    // active gives 0x3, and 0x3 & 0x2 = 0x2, so polymorphic; bignum alone gives
                    // 0x4 & 0x3 = 0, so monomorphic.
                    boolean monomorphic = (state & 0x7 & ((state & 0x7) - 1)) == 0;
                    if (monomorphic) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }

        public static NodeFactory<CExtNodes.IntSinglebitPPrimitiveNode> getInstance() {
            return INT_SINGLEBIT_P_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.IntSinglebitPPrimitiveNode create(RubyNode[] arguments) {
            return new IntSinglebitPPrimitiveNodeGen(arguments);
        }

        private IntSinglebitPPrimitiveNodeFactory() {
        }

    }

    @GeneratedBy(CExtNodes.DBL2BIGNode.class)
    public static final class DBL2BIGNodeFactory implements NodeFactory<CExtNodes.DBL2BIGNode> {

        private static final DBL2BIGNodeFactory D_B_L2_B_I_G_NODE_FACTORY_INSTANCE = new DBL2BIGNodeFactory();

        @Override
        public CExtNodes.DBL2BIGNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.DBL2BIGNode> getNodeClass() {
            return CExtNodes.DBL2BIGNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.DBL2BIGNode.class)
        public static final class DBL2BIGNodeGen extends CExtNodes.DBL2BIGNode {

            @Child private RubyNode argumentNode;
            /**
             * Volatile because executeAndSpecialize writes it under the lock while execute reads
             * it without one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

            private DBL2BIGNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Bit 0 marks the double specialization as active, and bits 1 and 2 hold the
                // implicit double cast type.
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                if ((state & 0x1) != 0 && RubyTypesGen.isImplicitDouble((state & 0x6) >>> 1, argumentNode_)) {
                    double argument = RubyTypesGen.asImplicitDouble((state & 0x6) >>> 1, argumentNode_);
                    return dbl2big(argument, this.errorProfile);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private Object executeAndSpecialize(Object argumentNode_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int rubyTypes0_ = 0;
                    if ((rubyTypes0_ = RubyTypesGen.specializeImplicitDouble(argumentNode_)) != 0) {
                        double argument = RubyTypesGen.asImplicitDouble(rubyTypes0_, argumentNode_);
                        // The profile is created before state_ publishes bit 0, so a fast path
                        // that sees the bit never gets a null profile.
                        this.errorProfile = BranchProfile.create();
                        this.state_ = state = state | ((rubyTypes0_) << 1) | 0x1;
                        // The lock is released before dbl2big runs, so the conversion and any
                        // error it raises happen outside the lock. Clearing hasLock stops the
                        // finally block from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return dbl2big(argument, this.errorProfile);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // There is only one specialization, so the node is either uninitialized or
                // monomorphic.
                if ((state & 0x1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static NodeFactory<CExtNodes.DBL2BIGNode> getInstance() {
            return D_B_L2_B_I_G_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.DBL2BIGNode create(RubyNode[] arguments) {
            return new DBL2BIGNodeGen(arguments);
        }

        private DBL2BIGNodeFactory() {
        }

    }

    @GeneratedBy(CExtNodes.RBClassOfNode.class)
    public static final class RBClassOfNodeFactory implements NodeFactory<CExtNodes.RBClassOfNode> {

        private static final RBClassOfNodeFactory R_B_CLASS_OF_NODE_FACTORY_INSTANCE = new RBClassOfNodeFactory();

        @Override
        public CExtNodes.RBClassOfNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.RBClassOfNode> getNodeClass() {
            return CExtNodes.RBClassOfNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.RBClassOfNode.class)
        public static final class RBClassOfNodeGen extends CExtNodes.RBClassOfNode {

            @Child private RubyNode argumentNode;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private MetaClassNode metaClassNode;

            private RBClassOfNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Any nonzero state means metaClassNode has been inserted. There is no type guard,
                // so once the node is initialized every argument takes this path.
                if (state != 0) {
                    return rb_class_of(argumentNode_, this.metaClassNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private RubyClass executeAndSpecialize(Object argumentNode_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    {
                        // insert adopts the new node as a child of this node. It is assigned
                        // before the state bit is set so the fast path never reads a null child.
                        this.metaClassNode = (MetaClassNode) super.insert((MetaClassNode.create()));
                        this.state_ = state = state | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return rb_class_of(argumentNode_, this.metaClassNode);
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
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static NodeFactory<CExtNodes.RBClassOfNode> getInstance() {
            return R_B_CLASS_OF_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RBClassOfNode create(RubyNode[] arguments) {
            return new RBClassOfNodeGen(arguments);
        }

        private RBClassOfNodeFactory() {
        }

    }

    @GeneratedBy(CExtNodes.Long2Int.class)
    public static final class Long2IntFactory implements NodeFactory<CExtNodes.Long2Int> {

        private static final Long2IntFactory LONG2_INT_FACTORY_INSTANCE = new Long2IntFactory();

        @Override
        public CExtNodes.Long2Int createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.Long2Int> getNodeClass() {
            return CExtNodes.Long2Int.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.Long2Int.class)
        public static final class Long2IntNodeGen extends CExtNodes.Long2Int {

            @Child private RubyNode argumentNode;
            @CompilerDirectives.CompilationFinal private int state_;

            private Long2IntNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Layout of state_: bit 0 is int, bit 1 is a long that fits into an int, bit 2 is
                // a long that does not. Bits 3 to 5 hold the int cast and bits 6 to 9 hold the
                // long cast.
                if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x38) >>> 3, argumentNode_)) {
                    int argument = RubyTypesGen.asImplicitInteger((state & 0x38) >>> 3, argumentNode_);
                    return long2fix(argument);
                }
                // 0x6 enters this branch if either long specialization is active, and each range
                // guard is then checked separately. Example: with only 0x4 set, the long 5 fits
                // into an int, so neither inner branch returns and the slow path adds 0x2.
                if ((state & 0x6) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c0) >>> 6, argumentNode_)) {
                    long argument = RubyTypesGen.asImplicitLong((state & 0x3c0) >>> 6, argumentNode_);
                    if ((state & 0x2) != 0 && fitsIntoInteger(argument)) {
                        return long2fixInRange(argument);
                    }
                    if ((state & 0x4) != 0 && !fitsIntoInteger(argument)) {
                        return long2fixOutOfRange(argument);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private int executeAndSpecialize(Object argumentNode_) {
                int state = this.state_;
                int rubyTypes0_ = 0;
                if ((rubyTypes0_ = RubyTypesGen.specializeImplicitInteger(argumentNode_)) != 0) {
                    int argument = RubyTypesGen.asImplicitInteger(rubyTypes0_, argumentNode_);
                    this.state_ = state = state | ((rubyTypes0_) << 3) | 0x1;
                    return long2fix(argument);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(argumentNode_)) != 0) {
                    long argument = RubyTypesGen.asImplicitLong(longCast0, argumentNode_);
                    if (fitsIntoInteger(argument)) {
                        this.state_ = state = state | (longCast0 << 6) | 0x2;
                        return long2fixInRange(argument);
                    }
                    // This guard always holds here, since the in-range case already returned
                    // above.
                    if (!fitsIntoInteger(argument)) {
                        this.state_ = state = state | (longCast0 << 6) | 0x4;
                        return long2fixOutOfRange(argument);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0x7) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Same single-bit test as for IntSinglebitP. Example: both long
                    // specializations active gives 0x6, and 0x6 & 0x5 = 0x4, so polymorphic.
                    boolean monomorphic = (state & 0x7 & ((state & 0x7) - 1)) == 0;
                    if (monomorphic) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }

        public static NodeFactory<CExtNodes.Long2Int> getInstance() {
            return LONG2_INT_FACTORY_INSTANCE;
        }

        public static CExtNodes.Long2Int create(RubyNode[] arguments) {
            return new Long2IntNodeGen(arguments);
        }

        private Long2IntFactory() {
        }

    }

    @GeneratedBy(CExtNodes.RbEncCodeRangeClear.class)
    public static final class RbEncCodeRangeClearFactory implements NodeFactory<CExtNodes.RbEncCodeRangeClear> {

        private static final RbEncCodeRangeClearFactory RB_ENC_CODE_RANGE_CLEAR_FACTORY_INSTANCE = new RbEncCodeRangeClearFactory();

        @Override
        public CExtNodes.RbEncCodeRangeClear createNode(Object... arguments) {
            if (arguments.length == 1) {
                Object arguments0_ = arguments[0];
                if ((arguments0_ instanceof RubyNode[]) || arguments0_ == null) {
                    return create((RubyNode[]) arguments0_);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<CExtNodes.RbEncCodeRangeClear> getNodeClass() {
            return CExtNodes.RbEncCodeRangeClear.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @GeneratedBy(CExtNodes.RbEncCodeRangeClear.class)
        public static final class RbEncCodeRangeClearNodeGen extends CExtNodes.RbEncCodeRangeClear {

            @Child private RubyNode argumentNode;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private CExtNodes.StringToNativeNode stringToNativeNode;

            private RbEncCodeRangeClearNodeGen(RubyNode[] arguments0) {
                this.argumentNode = arguments0 != null && 0 < arguments0.length ? arguments0[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNode_ = this.argumentNode.execute(frameValue);
                // Only a RubyString is accepted. Any other value goes to the slow path, which
                // throws.
                if (state != 0 && argumentNode_ instanceof RubyString) {
                    RubyString string = (RubyString) argumentNode_;
                    return clearCodeRange(string, this.stringToNativeNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private RubyString executeAndSpecialize(Object argumentNode_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (argumentNode_ instanceof RubyString) {
                        RubyString string = (RubyString) argumentNode_;
                        {
                            // The child is inserted and assigned before bit 0 is set, so the fast
                            // path never gets a null stringToNativeNode.
                            this.stringToNativeNode = (CExtNodes.StringToNativeNode) super.insert((CExtNodes.StringToNativeNode.create()));
                            this.state_ = state = state | 0x1;
                            lock.unlock();
                            hasLock = false;
                            return clearCodeRange(string, this.stringToNativeNode);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode}, argumentNode_);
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
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static NodeFactory<CExtNodes.RbEncCodeRangeClear> getInstance() {
            return RB_ENC_CODE_RANGE_CLEAR_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncCodeRangeClear create(RubyNode[] arguments) {
            return new RbEncCodeRangeClearNodeGen(arguments);
        }

        private RbEncCodeRangeClearFactory() {
        }

    }

    /**
     * Builds CodeToMbcLenNode instances from an array of two argument nodes.
     */
    @GeneratedBy(CExtNodes.CodeToMbcLenNode.class)
    public static final class CodeToMbcLenNodeFactory implements NodeFactory<CExtNodes.CodeToMbcLenNode> {

        /**
         * One shared instance. The factory holds no state, so getInstance can always return the
         * same object.
         */
        private static final CodeToMbcLenNodeFactory CODE_TO_MBC_LEN_NODE_FACTORY_INSTANCE = new CodeToMbcLenNodeFactory();

        private CodeToMbcLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CodeToMbcLenNode> getNodeClass() {
            return CExtNodes.CodeToMbcLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child nodes, evaluated in this order on every execute.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CodeToMbcLenNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Anything else is
            // rejected, including node arrays spread as separate arguments.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CodeToMbcLenNode> getInstance() {
            return CODE_TO_MBC_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CodeToMbcLenNode create(RubyNode[] arguments) {
            return new CodeToMbcLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CodeToMbcLenNode.class)
        public static final class CodeToMbcLenNodeGen extends CExtNodes.CodeToMbcLenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0 means the specialization is active and bits 1-3 hold the implicit integer cast
             * code for the first argument. Zero means no call has specialized yet. The field is
             * written only on the slow path, after compiled code has been invalidated.
             */
            @CompilationFinal private int state_;

            /**
             * A null or short array leaves the missing children null. Only the first two entries
             * are used.
             */
            private CodeToMbcLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run exactly once, before any type check. Their values are handed
                // to executeAndSpecialize so the fallback never evaluates them a second time.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Taken only when the specialization is active and the first value still matches a
                // cast recorded in bits 1-3. Anything else falls through and specializes again.
                if ((state & 0b1) != 0 /* is-active code0(CExtNodes.CodeToMbcLenNode.codeToMbcLen(int, RubyEncoding)) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        return codeToMbcLen(arguments0Value__, arguments1Value__);
                    }
                }
                // Compiled code treats state_ as a constant, so it must be thrown away before the
                // slow path changes that field.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int intCast0;
                // A result of zero means the first value has no integer cast, so this node cannot
                // specialize.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        {
                            // Bit 0 marks the specialization active and bits 1-3 hold the cast
                            // code from specializeImplicitInteger. For a cast code of 2 the state
                            // becomes (2 << 1) | 1 = 0b101, and (0b101 & 0b1110) >>> 1 reads 2
                            // back. Bits are only ever ORed in, so a later value needing another
                            // cast has its code ORed with the earlier one instead of replacing it.
                            state |= (intCast0 /* implicit-state code0 */) << (1) /* set-implicit-state code0 */;
                            state |= 0b1 /* add-active code0(CExtNodes.CodeToMbcLenNode.codeToMbcLen(int, RubyEncoding)) */;
                            // state_ is stored before the call, so the specialization stays active
                            // even if codeToMbcLen throws.
                            state_ = state;
                            return codeToMbcLen(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // Reached when the first value has no integer cast or the second is not a
                // RubyEncoding. state_ is left unchanged, so the next call tries again.
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 decides the cost. The cast bits do not change it.
                if ((state & 0b1) == 0 /* is-state prim:int, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Builds RbEncCodePointLenNode instances. Unlike the other nodes here, this one keeps cached
     * child nodes and specializes under a lock.
     */
    @GeneratedBy(CExtNodes.RbEncCodePointLenNode.class)
    public static final class RbEncCodePointLenNodeFactory implements NodeFactory<CExtNodes.RbEncCodePointLenNode> {

        private static final RbEncCodePointLenNodeFactory RB_ENC_CODE_POINT_LEN_NODE_FACTORY_INSTANCE = new RbEncCodePointLenNodeFactory();

        private RbEncCodePointLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncCodePointLenNode> getNodeClass() {
            return CExtNodes.RbEncCodePointLenNode.class;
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
        public CExtNodes.RbEncCodePointLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncCodePointLenNode> getInstance() {
            return RB_ENC_CODE_POINT_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncCodePointLenNode create(RubyNode[] arguments) {
            return new RbEncCodePointLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncCodePointLenNode.class)
        public static final class RbEncCodePointLenNodeGen extends CExtNodes.RbEncCodePointLenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Volatile because it is written under the lock but read without it on the fast path.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Null until the first successful specialization. After that it is never replaced.
             */
            @Child private RbEncCodePointLenData rbEncCodePointLen_cache;

            private RbEncCodePointLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // The fast path needs both the active bit and a non-null cache before it uses the
                // cached children.
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments1Value_ instanceof RubyEncoding) {
                            RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                            RbEncCodePointLenData s1_ = rbEncCodePointLen_cache;
                            if (s1_ != null) {
                                return rbEncCodePointLen(arguments0Value__, arguments1Value__, s1_.bytesNode_, s1_.calculateCharacterLengthNode_, s1_.codeRangeNode_, s1_.sameEncodingProfile_, s1_.errorProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // This node inserts child nodes while specializing, so the lock serializes
                // concurrent first calls. The other nodes here only update an int and take no
                // lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyEncoding) {
                            RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                            {
                                // The holder is adopted first and its children are then inserted
                                // into it, so they are parented to the holder and not to this
                                // node.
                                RbEncCodePointLenData s1_ = super.insert((new RbEncCodePointLenData()));
                                s1_.bytesNode_ = s1_.insertAccessor((RopeNodes.BytesNode.create()));
                                s1_.calculateCharacterLengthNode_ = s1_.insertAccessor((RopeNodes.CalculateCharacterLengthNode.create()));
                                s1_.codeRangeNode_ = s1_.insertAccessor((RopeNodes.CodeRangeNode.create()));
                                s1_.sameEncodingProfile_ = ConditionProfile.create();
                                s1_.errorProfile_ = BranchProfile.create();
                                // The cache is fully filled before it is published, and state_ is
                                // set only after that. A thread that sees the active bit therefore
                                // finds complete children.
                                rbEncCodePointLen_cache = s1_;
                                state |= 0b1 /* add-active rbEncCodePointLen(RubyString, RubyEncoding, BytesNode, CalculateCharacterLengthNode, CodeRangeNode, ConditionProfile, BranchProfile) */;
                                state_ = state;
                                // The lock is released before the call so rbEncCodePointLen does
                                // not run while holding it. hasLock stops the finally block from
                                // unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return rbEncCodePointLen(arguments0Value_, arguments1Value_, s1_.bytesNode_, s1_.calculateCharacterLengthNode_, s1_.codeRangeNode_, s1_.sameEncodingProfile_, s1_.errorProfile_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // Unlocks on the path that throws, where the early unlock was never reached.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Any nonzero state means the single specialization is active.
                if (state == 0 /* is-state prim:Object, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Holds the children and profiles for rbEncCodePointLen. They are created once, on
             * first specialization, and reused on every later call.
             */
            @GeneratedBy(CExtNodes.RbEncCodePointLenNode.class)
            private static final class RbEncCodePointLenData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @CompilationFinal ConditionProfile sameEncodingProfile_;
                @CompilationFinal BranchProfile errorProfile_;

                RbEncCodePointLenData() {
                }

                /**
                 * Reports NONE so the holder adds nothing to the cost of the tree. Only the outer
                 * node reports its state.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T n) {
                    // Exposes the protected insert so the outer node can adopt children under this
                    // holder.
                    return super.insert(n);
                }

            }
        }
    }

    /**
     * Builds RbEncIsAlNumNode instances from an array of two argument nodes.
     */
    @GeneratedBy(CExtNodes.RbEncIsAlNumNode.class)
    public static final class RbEncIsAlNumNodeFactory implements NodeFactory<CExtNodes.RbEncIsAlNumNode> {

        private static final RbEncIsAlNumNodeFactory RB_ENC_IS_AL_NUM_NODE_FACTORY_INSTANCE = new RbEncIsAlNumNodeFactory();

        private RbEncIsAlNumNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncIsAlNumNode> getNodeClass() {
            return CExtNodes.RbEncIsAlNumNode.class;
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
        public CExtNodes.RbEncIsAlNumNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncIsAlNumNode> getInstance() {
            return RB_ENC_IS_AL_NUM_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncIsAlNumNode create(RubyNode[] arguments) {
            return new RbEncIsAlNumNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncIsAlNumNode.class)
        public static final class RbEncIsAlNumNodeGen extends CExtNodes.RbEncIsAlNumNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private RbEncIsAlNumNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Same state layout as CodeToMbcLenNodeGen: bit 0 means active, bits 1-3 hold the
                // integer cast code.
                if ((state & 0b1) != 0 /* is-active code0(CExtNodes.RbEncIsAlNumNode.rbEncIsAlNum(int, RubyEncoding)) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        return rbEncIsAlNum(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        {
                            state |= (intCast0 /* implicit-state code0 */) << (1) /* set-implicit-state code0 */;
                            state |= 0b1 /* add-active code0(CExtNodes.RbEncIsAlNumNode.rbEncIsAlNum(int, RubyEncoding)) */;
                            state_ = state;
                            return rbEncIsAlNum(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-state prim:int, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Builds RbEncIsSpaceNode instances from an array of two argument nodes.
     */
    @GeneratedBy(CExtNodes.RbEncIsSpaceNode.class)
    public static final class RbEncIsSpaceNodeFactory implements NodeFactory<CExtNodes.RbEncIsSpaceNode> {

        private static final RbEncIsSpaceNodeFactory RB_ENC_IS_SPACE_NODE_FACTORY_INSTANCE = new RbEncIsSpaceNodeFactory();

        private RbEncIsSpaceNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncIsSpaceNode> getNodeClass() {
            return CExtNodes.RbEncIsSpaceNode.class;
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
        public CExtNodes.RbEncIsSpaceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncIsSpaceNode> getInstance() {
            return RB_ENC_IS_SPACE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncIsSpaceNode create(RubyNode[] arguments) {
            return new RbEncIsSpaceNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncIsSpaceNode.class)
        public static final class RbEncIsSpaceNodeGen extends CExtNodes.RbEncIsSpaceNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private int state_;

            private RbEncIsSpaceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Same state layout as CodeToMbcLenNodeGen: bit 0 means active, bits 1-3 hold the
                // integer cast code.
                if ((state & 0b1) != 0 /* is-active code0(CExtNodes.RbEncIsSpaceNode.rbEncIsSpace(int, RubyEncoding)) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-implicit-state code0 */, arguments0Value_);
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        return rbEncIsSpace(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        {
                            state |= (intCast0 /* implicit-state code0 */) << (1) /* set-implicit-state code0 */;
                            state |= 0b1 /* add-active code0(CExtNodes.RbEncIsSpaceNode.rbEncIsSpace(int, RubyEncoding)) */;
                            state_ = state;
                            return rbEncIsSpace(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* is-state prim:int, prim:Object */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(CExtNodes.CheckFrozenNode.class)
    public static final class CheckFrozenNodeFactory implements NodeFactory<CExtNodes.CheckFrozenNode> {
        /**
         * This is one shared factory instance. Every node comes from create, so the factory holds
         * no per-node state.
         */
        private static final CExtNodesFactory.CheckFrozenNodeFactory CHECK_FROZEN_NODE_FACTORY_INSTANCE = new CExtNodesFactory.CheckFrozenNodeFactory();

        private CheckFrozenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CheckFrozenNode> getNodeClass() {
            return CExtNodes.CheckFrozenNode.class;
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
        public CExtNodes.CheckFrozenNode createNode(Object... arguments) {
            // A null array is accepted and gives a node whose target child is null.
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CheckFrozenNode> getInstance() {
            return CHECK_FROZEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CheckFrozenNode create(RubyNode[] arguments) {
            return new CheckFrozenNodeFactory.CheckFrozenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CheckFrozenNode.class)
        public static final class CheckFrozenNodeGen extends CExtNodes.CheckFrozenNode {
            @Node.Child
            private RubyNode target_;
            /**
             * This field is volatile because it is written under the lock but read without one on
             * the fast path. Once bit 0b1 is set, raiseIfFrozenNode_ has been inserted.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @Node.Child
            private TypeNodes.CheckFrozenNode raiseIfFrozenNode_;

            private CheckFrozenNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves target_ null. Entries after index 0 are ignored.
                this.target_ = arguments != null && 0 < arguments.length ? ((RubyNode) arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // The child runs before the state check, so it runs exactly once per call. Its
                // value is handed to executeAndSpecialize rather than evaluated again.
                Object targetValue_ = this.target_.execute(frameValue);
                // There is no type guard here: rb_check_frozen takes any target value. Once
                // specialized, this node never falls back and never throws
                // UnsupportedSpecializationException.
                if (state != 0 /* is-active executeAndSpecialize */) {
                    return rb_check_frozen(targetValue_, this.raiseIfFrozenNode_);
                } else {
                    // The first call leaves compiled code, because the state and the children are
                    // about to change.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(targetValue_);
                }
            }

            private boolean executeAndSpecialize(Object targetValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    // The child is inserted first and the active bit is set after it. A thread
                    // that sees the bit on the fast path therefore also sees a non-null
                    // raiseIfFrozenNode_. Swapping these two steps would let the fast path run
                    // with a null child.
                    this.raiseIfFrozenNode_ = super.insert((TypeNodes.CheckFrozenNode.create()));
                    this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                    // The lock is released before the specialized body runs, so the body runs
                    // without holding the node lock, even if it raises. hasLock tells the finally
                    // block that the lock is already gone, so it is not unlocked twice.
                    lock.unlock();
                    hasLock = false;
                    return rb_check_frozen(targetValue, this.raiseIfFrozenNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The cost is UNINITIALIZED until the first successful specialization sets bit 0b1.
             * With a single specialization, it never goes past MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.RbConstGetNode.class)
    public static final class RbConstGetNodeFactory implements NodeFactory<CExtNodes.RbConstGetNode> {
        private static final CExtNodesFactory.RbConstGetNodeFactory RB_CONST_GET_NODE_FACTORY_INSTANCE = new CExtNodesFactory.RbConstGetNodeFactory();

        private RbConstGetNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbConstGetNode> getNodeClass() {
            return CExtNodes.RbConstGetNode.class;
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
        public CExtNodes.RbConstGetNode createNode(Object... arguments) {
            // Each argument may be null or a RubyNode, and a null becomes a null child. Any other
            // type or argument count is rejected.
            if (arguments.length == 2 && ((arguments[0] == null || arguments[0] instanceof RubyNode)) && ((arguments[1] == null || arguments[1] instanceof RubyNode))) {
                return create(((RubyNode) arguments[0]), ((RubyNode) arguments[1]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbConstGetNode> getInstance() {
            return RB_CONST_GET_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbConstGetNode create(RubyNode module, RubyNode name) {
            return new RbConstGetNodeFactory.RbConstGetNodeGen(module, name);
        }

        @GeneratedBy(CExtNodes.RbConstGetNode.class)
        public static final class RbConstGetNodeGen extends CExtNodes.RbConstGetNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            /**
             * This field is not volatile and no lock is taken. Specializing only sets one bit and
             * inserts no child, so racing threads all write the same value.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private RbConstGetNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                // The name child is passed through coerceToString once, here. The guards below
                // accept only a Java String from it.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path needs three things: the node is specialized, module is a
                // RubyModule and name is a String. Any miss goes to the slow path, including a
                // wrong type after specialization.
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((nameValue_ instanceof String)) {
                        String nameValue__ = (String) nameValue_;
                        return rbConstGet(moduleValue__, nameValue__);
                    }
                }
                // This is also reached after specialization when a value has the wrong type. Each
                // such call then invalidates compiled code before executeAndSpecialize throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = this.state_;
                {
                    if ((moduleValue instanceof RubyModule)) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if ((nameValue instanceof String)) {
                            String nameValue_ = (String) nameValue;
                            // The bit is set before rbConstGet runs, so the node counts as
                            // specialized even if that call raises.
                            this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                            return rbConstGet(moduleValue_, nameValue_);
                        }
                    }
                }
                // This runs when the values are not a RubyModule and String pair. The exception
                // carries both child nodes and the evaluated values, and the state is left as it
                // was.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.RbConstGetFromNode.class)
    public static final class RbConstGetFromNodeFactory implements NodeFactory<CExtNodes.RbConstGetFromNode> {
        private static final CExtNodesFactory.RbConstGetFromNodeFactory RB_CONST_GET_FROM_NODE_FACTORY_INSTANCE = new CExtNodesFactory.RbConstGetFromNodeFactory();

        private RbConstGetFromNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbConstGetFromNode> getNodeClass() {
            return CExtNodes.RbConstGetFromNode.class;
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
        public CExtNodes.RbConstGetFromNode createNode(Object... arguments) {
            if (arguments.length == 2 && ((arguments[0] == null || arguments[0] instanceof RubyNode)) && ((arguments[1] == null || arguments[1] instanceof RubyNode))) {
                return create(((RubyNode) arguments[0]), ((RubyNode) arguments[1]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbConstGetFromNode> getInstance() {
            return RB_CONST_GET_FROM_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbConstGetFromNode create(RubyNode module, RubyNode name) {
            return new RbConstGetFromNodeFactory.RbConstGetFromNodeGen(module, name);
        }

        @GeneratedBy(CExtNodes.RbConstGetFromNode.class)
        public static final class RbConstGetFromNodeGen extends CExtNodes.RbConstGetFromNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            /**
             * The state follows the same lock-free rule as in RbConstGetNodeGen: setting the
             * single bit is idempotent.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private RbConstGetFromNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((nameValue_ instanceof String)) {
                        String nameValue__ = (String) nameValue_;
                        return rbConstGetFrom(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state = this.state_;
                {
                    if ((moduleValue instanceof RubyModule)) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if ((nameValue instanceof String)) {
                            String nameValue_ = (String) nameValue;
                            // The bit is set before the body runs. A raise from rbConstGetFrom
                            // still leaves the node specialized.
                            this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                            return rbConstGetFrom(moduleValue_, nameValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.RbConstSetNode.class)
    public static final class RbConstSetNodeFactory implements NodeFactory<CExtNodes.RbConstSetNode> {
        private static final CExtNodesFactory.RbConstSetNodeFactory RB_CONST_SET_NODE_FACTORY_INSTANCE = new CExtNodesFactory.RbConstSetNodeFactory();

        private RbConstSetNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbConstSetNode> getNodeClass() {
            return CExtNodes.RbConstSetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public CExtNodes.RbConstSetNode createNode(Object... arguments) {
            if (arguments.length == 3 && ((arguments[0] == null || arguments[0] instanceof RubyNode)) && ((arguments[1] == null || arguments[1] instanceof RubyNode)) && ((arguments[2] == null || arguments[2] instanceof RubyNode))) {
                return create(((RubyNode) arguments[0]), ((RubyNode) arguments[1]), ((RubyNode) arguments[2]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbConstSetNode> getInstance() {
            return RB_CONST_SET_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbConstSetNode create(RubyNode module, RubyNode name, RubyNode value) {
            return new RbConstSetNodeFactory.RbConstSetNodeGen(module, name, value);
        }

        @GeneratedBy(CExtNodes.RbConstSetNode.class)
        public static final class RbConstSetNodeGen extends CExtNodes.RbConstSetNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            @Node.Child
            private RubyNode value_;
            /**
             * This field is volatile for the same reason as in the frozen check: a fast-path
             * reader that sees the bit must also see constSetNode_.
             */
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @Node.Child
            private ModuleNodes.ConstSetNode constSetNode_;

            private RbConstSetNodeGen(RubyNode module, RubyNode name, RubyNode value) {
                this.module_ = module;
                this.name_ = coerceToString(name);
                this.value_ = value;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object valueValue_ = this.value_.execute(frameValue);
                // Once the bit is visible, constSetNode_ is already inserted, so it can be passed
                // straight to rbConstSet.
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if ((nameValue_ instanceof String)) {
                        String nameValue__ = (String) nameValue_;
                        return rbConstSet(moduleValue__, nameValue__, valueValue_, this.constSetNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, valueValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object valueValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    {
                        if ((moduleValue instanceof RubyModule)) {
                            RubyModule moduleValue_ = (RubyModule) moduleValue;
                            if ((nameValue instanceof String)) {
                                String nameValue_ = (String) nameValue;
                                // This follows the same order as the frozen check: insert
                                // constSetNode_, set the bit, then drop the lock before calling
                                // rbConstSet with the new child.
                                this.constSetNode_ = super.insert((ModuleNodes.ConstSetNode.create()));
                                this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                                lock.unlock();
                                hasLock = false;
                                return rbConstSet(moduleValue_, nameValue_, valueValue, this.constSetNode_);
                            }
                        }
                    }
                    // This throw happens with the lock still held, and the finally block releases
                    // it before the exception leaves. The state is not changed here, so a later
                    // call with the right types can still specialize.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.value_}, moduleValue, nameValue, valueValue);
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
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.CextModuleFunctionNode.class)
    public static final class CextModuleFunctionNodeFactory implements NodeFactory<CExtNodes.CextModuleFunctionNode> {
        private static final CExtNodesFactory.CextModuleFunctionNodeFactory CEXT_MODULE_FUNCTION_NODE_FACTORY_INSTANCE = new CExtNodesFactory.CextModuleFunctionNodeFactory();

        private CextModuleFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CextModuleFunctionNode> getNodeClass() {
            return CExtNodes.CextModuleFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from a single RubyNode[], while execution evaluates two children.
            // The constructor splits the array by position.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CextModuleFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CextModuleFunctionNode> getInstance() {
            return CEXT_MODULE_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CextModuleFunctionNode create(RubyNode[] arguments) {
            return new CextModuleFunctionNodeFactory.CextModuleFunctionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CextModuleFunctionNode.class)
        public static final class CextModuleFunctionNodeGen extends CExtNodes.CextModuleFunctionNode {
            @Node.Child
            private RubyNode module_;
            @Node.Child
            private RubyNode name_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private CextModuleFunctionNodeGen(RubyNode[] arguments) {
                // Children are taken by position: index 0 is the module and index 1 the name. A
                // missing index leaves that child null.
                this.module_ = arguments != null && 0 < arguments.length ? ((RubyNode) arguments[0]) : null;
                this.name_ = arguments != null && 1 < arguments.length ? ((RubyNode) arguments[1]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                if (state != 0 /* is-active executeAndSpecialize */ && ((moduleValue_ instanceof RubyModule))) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    // This node needs a RubySymbol name, not a String. The name child is not
                    // coerced here.
                    if ((nameValue_ instanceof RubySymbol)) {
                        RubySymbol nameValue__ = (RubySymbol) nameValue_;
                        return cextModuleFunction(frameValue, moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, moduleValue_, nameValue_);
            }

            /**
             * No lock is taken here. The only state change is setting one bit, which is
             * idempotent.
             */
            private RubyModule executeAndSpecialize(VirtualFrame frameValue, Object moduleValue, Object nameValue) {
                int state = this.state_;
                {
                    if ((moduleValue instanceof RubyModule)) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if ((nameValue instanceof RubySymbol)) {
                            RubySymbol nameValue_ = (RubySymbol) nameValue;
                            // Because the bit is set before cextModuleFunction runs, an exception
                            // from it still leaves the node specialized.
                            this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                            return cextModuleFunction(frameValue, moduleValue_, nameValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(CExtNodes.CallerFrameVisibilityNode.class)
    public static final class CallerFrameVisibilityNodeFactory implements NodeFactory<CExtNodes.CallerFrameVisibilityNode> {
        private static final CExtNodesFactory.CallerFrameVisibilityNodeFactory CALLER_FRAME_VISIBILITY_NODE_FACTORY_INSTANCE = new CExtNodesFactory.CallerFrameVisibilityNodeFactory();

        private CallerFrameVisibilityNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CallerFrameVisibilityNode> getNodeClass() {
            return CExtNodes.CallerFrameVisibilityNode.class;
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
        public CExtNodes.CallerFrameVisibilityNode createNode(Object... arguments) {
            if (arguments.length == 1 && ((arguments[0] == null || arguments[0] instanceof RubyNode[]))) {
                return create(((RubyNode[]) arguments[0]));
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CallerFrameVisibilityNode> getInstance() {
            return CALLER_FRAME_VISIBILITY_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CallerFrameVisibilityNode create(RubyNode[] arguments) {
            return new CExtNodesFactory.CallerFrameVisibilityNodeFactory.CallerFrameVisibilityNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CallerFrameVisibilityNode.class)
        public static final class CallerFrameVisibilityNodeGen extends CExtNodes.CallerFrameVisibilityNode {
            @Node.Child
            private RubyNode name_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private CallerFrameVisibilityNodeGen(RubyNode[] arguments) {
                this.name_ = arguments != null && 0 < arguments.length ? ((RubyNode) arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object nameValue_ = this.name_.execute(frameValue);
                // The only guard is the symbol type. A non-symbol name, before or after
                // specialization, ends in UnsupportedSpecializationException.
                if (state != 0 /* is-active executeAndSpecialize */ && ((nameValue_ instanceof RubySymbol))) {
                    RubySymbol nameValue__ = (RubySymbol) nameValue_;
                    return checkCallerVisibility(nameValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(nameValue_);
            }

            /**
             * This returns a boolean, which execute boxes into its Object result.
             */
            private boolean executeAndSpecialize(Object nameValue) {
                int state = this.state_;
                {
                    if ((nameValue instanceof RubySymbol)) {
                        RubySymbol nameValue_ = (RubySymbol) nameValue;
                        this.state_ = state = state | 0b1 /* add-active executeAndSpecialize */;
                        return checkCallerVisibility(nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.name_}, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the node that evaluates one child and hands its value to iterBreakValue.
     */
    @GeneratedBy(CExtNodes.IterBreakValueNode.class)
    public static final class IterBreakValueNodeFactory implements NodeFactory<CExtNodes.IterBreakValueNode> {

        @Override
        public CExtNodes.IterBreakValueNode createNode(Object... arguments) {
            // Exactly one argument is accepted: null or a RubyNode[]. A RubyNode[] passed bare to
            // this varargs method becomes the argument array itself, so its elements are checked
            // instead and the call is rejected. Callers wrap it as (Object) nodes.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                // Any other count or type is rejected here, before anything is created.
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IterBreakValueNode> getNodeClass() {
            return CExtNodes.IterBreakValueNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor form only: a single RubyNode[]. This matches the check in
            // createNode.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child is evaluated per execution, and its value is passed on.
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IterBreakValueNode> getInstance() {
            return IterBreakValueNodeFactory.ITER_BREAK_VALUE_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared factory. The private constructor keeps getInstance returning this same
         * object every time.
         */
        private static final IterBreakValueNodeFactory ITER_BREAK_VALUE_NODE_FACTORY_INSTANCE = new IterBreakValueNodeFactory();

        private IterBreakValueNodeFactory() {
        }

        public static CExtNodes.IterBreakValueNode create(RubyNode[] arguments) {
            return new IterBreakValueNodeGen(arguments);
        }

        /**
         * Unlike the symbol checks, this node keeps no state and never specializes.
         */
        @GeneratedBy(CExtNodes.IterBreakValueNode.class)
        public static final class IterBreakValueNodeGen extends CExtNodes.IterBreakValueNode {

            @Child
            private RubyNode arguments0_;

            private IterBreakValueNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child, and any extra elements are ignored. A
                // null or empty array leaves the child null, so execute requires that at least one
                // node was passed.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The value is not type-checked, so any result, including null, reaches
                // iterBreakValue.
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                return this.iterBreakValue(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // There is no specialization state, so the cost is fixed from construction.
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for a node that takes no children and returns sourceFile().
     */
    @GeneratedBy(CExtNodes.SourceFileNode.class)
    public static final class SourceFileNodeFactory implements NodeFactory<CExtNodes.SourceFileNode> {

        @Override
        public CExtNodes.SourceFileNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.SourceFileNode> getNodeClass() {
            return CExtNodes.SourceFileNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because this node evaluates no child. It reads its value directly.
            return Arrays.asList();
        }

        public static NodeFactory<CExtNodes.SourceFileNode> getInstance() {
            return SourceFileNodeFactory.SOURCE_FILE_NODE_FACTORY_INSTANCE;
        }

        private static final SourceFileNodeFactory SOURCE_FILE_NODE_FACTORY_INSTANCE = new SourceFileNodeFactory();

        private SourceFileNodeFactory() {
        }

        public static CExtNodes.SourceFileNode create(RubyNode[] arguments) {
            return new SourceFileNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.SourceFileNode.class)
        public static final class SourceFileNodeGen extends CExtNodes.SourceFileNode {

            /**
             * The node array is accepted for a uniform create signature but is never read, so
             * null, empty or full arrays all behave the same.
             */
            private SourceFileNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No child is executed, and the frame is not passed on.
                return this.sourceFile();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for a node that takes no children and returns sourceLine().
     */
    @GeneratedBy(CExtNodes.SourceLineNode.class)
    public static final class SourceLineNodeFactory implements NodeFactory<CExtNodes.SourceLineNode> {

        @Override
        public CExtNodes.SourceLineNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.SourceLineNode> getNodeClass() {
            return CExtNodes.SourceLineNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        public static NodeFactory<CExtNodes.SourceLineNode> getInstance() {
            return SourceLineNodeFactory.SOURCE_LINE_NODE_FACTORY_INSTANCE;
        }

        private static final SourceLineNodeFactory SOURCE_LINE_NODE_FACTORY_INSTANCE = new SourceLineNodeFactory();

        private SourceLineNodeFactory() {
        }

        public static CExtNodes.SourceLineNode create(RubyNode[] arguments) {
            return new SourceLineNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.SourceLineNode.class)
        public static final class SourceLineNodeGen extends CExtNodes.SourceLineNode {

            private SourceLineNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No child is executed, and the frame is not passed on.
                return this.sourceLine();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    /**
     * Factory for a node that accepts only a RubySymbol argument and returns a boolean from
     * isInstanceId.
     */
    @GeneratedBy(CExtNodes.IsInstanceIdNode.class)
    public static final class IsInstanceIdNodeFactory implements NodeFactory<CExtNodes.IsInstanceIdNode> {

        @Override
        public CExtNodes.IsInstanceIdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IsInstanceIdNode> getNodeClass() {
            return CExtNodes.IsInstanceIdNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IsInstanceIdNode> getInstance() {
            return IsInstanceIdNodeFactory.IS_INSTANCE_ID_NODE_FACTORY_INSTANCE;
        }

        private static final IsInstanceIdNodeFactory IS_INSTANCE_ID_NODE_FACTORY_INSTANCE = new IsInstanceIdNodeFactory();

        private IsInstanceIdNodeFactory() {
        }

        public static CExtNodes.IsInstanceIdNode create(RubyNode[] arguments) {
            return new IsInstanceIdNodeGen(arguments);
        }

        /**
         * Specializes on first use, recording that a RubySymbol was seen.
         */
        @GeneratedBy(CExtNodes.IsInstanceIdNode.class)
        public static final class IsInstanceIdNodeGen extends CExtNodes.IsInstanceIdNode {

            @Child
            private RubyNode arguments0_;
            /**
             * Holds a single bit: 0 before the first RubySymbol has been seen, 0b1 after. Because
             * it is compilation-final, writes to it must follow
             * transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;

            private IsInstanceIdNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                // The cached path needs both the active bit and a RubySymbol. On the first call
                // the state is still 0, so even a symbol goes through executeAndSpecialize. Once
                // the bit is set, a non-symbol value also falls through and ends in the exception
                // there.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = ((RubySymbol) arguments0Value_);
                    return this.isInstanceId(arguments0Value__);
                } else {
                    // state_ is compilation-final, so compiled code treats it as a constant. This
                    // call must come before executeAndSpecialize writes it, so that compiled code
                    // built on the old value is thrown away rather than kept running.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * Runs in the interpreter only. The boolean result is boxed by execute, which returns
             * Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // Setting bit 0b1 is the only state change this node makes. It is never
                    // cleared, so getCost stays MONOMORPHIC even if a later value is rejected.
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.isInstanceId(arguments0Value_);
                }
                // Any value that is not a RubySymbol, including null, ends here. The exception
                // names the one child and the value it produced, and the state is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // A state of 0 means no RubySymbol has been accepted yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Same shape as IsInstanceIdNodeFactory, but delegates to isConstId.
     */
    @GeneratedBy(CExtNodes.IsConstIdNode.class)
    public static final class IsConstIdNodeFactory implements NodeFactory<CExtNodes.IsConstIdNode> {

        @Override
        public CExtNodes.IsConstIdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IsConstIdNode> getNodeClass() {
            return CExtNodes.IsConstIdNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IsConstIdNode> getInstance() {
            return IsConstIdNodeFactory.IS_CONST_ID_NODE_FACTORY_INSTANCE;
        }

        private static final IsConstIdNodeFactory IS_CONST_ID_NODE_FACTORY_INSTANCE = new IsConstIdNodeFactory();

        private IsConstIdNodeFactory() {
        }

        public static CExtNodes.IsConstIdNode create(RubyNode[] arguments) {
            return new IsConstIdNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.IsConstIdNode.class)
        public static final class IsConstIdNodeGen extends CExtNodes.IsConstIdNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private IsConstIdNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = ((RubySymbol) arguments0Value_);
                    return this.isConstId(arguments0Value__);
                } else {
                    // Must run before the state write in executeAndSpecialize, for the same reason
                    // as in IsInstanceIdNodeGen.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(arguments0Value_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    // Once set, the bit is never cleared. A later non-symbol value still throws.
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.isConstId(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Same shape as IsInstanceIdNodeFactory, but delegates to isClassVariableId.
     */
    @GeneratedBy(CExtNodes.IsClassVariableIdNode.class)
    public static final class IsClassVariableIdNodeFactory implements NodeFactory<CExtNodes.IsClassVariableIdNode> {

        @Override
        public CExtNodes.IsClassVariableIdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.IsClassVariableIdNode> getNodeClass() {
            return CExtNodes.IsClassVariableIdNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.IsClassVariableIdNode> getInstance() {
            return IsClassVariableIdNodeFactory.IS_CLASS_VARIABLE_ID_NODE_FACTORY_INSTANCE;
        }

        private static final IsClassVariableIdNodeFactory IS_CLASS_VARIABLE_ID_NODE_FACTORY_INSTANCE = new IsClassVariableIdNodeFactory();

        private IsClassVariableIdNodeFactory() {
        }

        public static CExtNodes.IsClassVariableIdNode create(RubyNode[] arguments) {
            return new IsClassVariableIdNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.IsClassVariableIdNode.class)
        public static final class IsClassVariableIdNodeGen extends CExtNodes.IsClassVariableIdNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private IsClassVariableIdNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = ((RubySymbol) arguments0Value_);
                    return this.isClassVariableId(arguments0Value__);
                } else {
                    // Must run before the state write in executeAndSpecialize, for the same reason
                    // as in IsInstanceIdNodeGen.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(arguments0Value_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.isClassVariableId(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Factory for a node whose child must produce an Object[]. That array is passed with the
     * current frame to callSuper.
     */
    @GeneratedBy(CExtNodes.CallSuperNode.class)
    public static final class CallSuperNodeFactory implements NodeFactory<CExtNodes.CallSuperNode> {

        @Override
        public CExtNodes.CallSuperNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.CallSuperNode> getNodeClass() {
            return CExtNodes.CallSuperNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.CallSuperNode> getInstance() {
            return CallSuperNodeFactory.CALL_SUPER_NODE_FACTORY_INSTANCE;
        }

        private static final CallSuperNodeFactory CALL_SUPER_NODE_FACTORY_INSTANCE = new CallSuperNodeFactory();

        private CallSuperNodeFactory() {
        }

        public static CExtNodes.CallSuperNode create(RubyNode[] arguments) {
            return new CallSuperNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CallSuperNode.class)
        public static final class CallSuperNodeGen extends CExtNodes.CallSuperNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private CallSuperNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                // Any Object[] is accepted, whatever its length or element types. A child result
                // of another type, including null, reaches the exception below.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof Object[]) {
                    Object[] arguments0Value__ = ((Object[]) arguments0Value_);
                    // The frame is passed on unchanged, so callSuper sees the caller's frame.
                    return this.callSuper(frameValue, arguments0Value__);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(frameValue, arguments0Value_);
                }
            }

            /**
             * Unlike the symbol checks, the result here is an Object from callSuper, not a
             * boolean.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof Object[]) {
                    Object[] arguments0Value_ = (Object[]) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.callSuper(frameValue, arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    /**
     * Factory for a node whose child must produce an Object[]. That array is passed with the
     * current frame to frameThisFunc.
     */
    @GeneratedBy(CExtNodes.FrameThisFunctionNode.class)
    public static final class FrameThisFunctionNodeFactory implements NodeFactory<CExtNodes.FrameThisFunctionNode> {

        @Override
        public CExtNodes.FrameThisFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.FrameThisFunctionNode> getNodeClass() {
            return CExtNodes.FrameThisFunctionNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<CExtNodes.FrameThisFunctionNode> getInstance() {
            return FrameThisFunctionNodeFactory.FRAME_THIS_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        private static final FrameThisFunctionNodeFactory FRAME_THIS_FUNCTION_NODE_FACTORY_INSTANCE = new FrameThisFunctionNodeFactory();

        private FrameThisFunctionNodeFactory() {
        }

        public static CExtNodes.FrameThisFunctionNode create(RubyNode[] arguments) {
            return new FrameThisFunctionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.FrameThisFunctionNode.class)
        public static final class FrameThisFunctionNodeGen extends CExtNodes.FrameThisFunctionNode {

            @Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private int state_;

            private FrameThisFunctionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (arguments[0]) : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = (Object) this.arguments0_.execute(frameValue);
                // Same guard as CallSuperNodeGen: the active bit plus an Object[]. Anything else
                // takes the slow path.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof Object[]) {
                    Object[] arguments0Value__ = ((Object[]) arguments0Value_);
                    return this.frameThisFunc(frameValue, arguments0Value__);
                } else {
                    // Invalidation must come before the state change in executeAndSpecialize.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return this.executeAndSpecialize(frameValue, arguments0Value_);
                }
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof Object[]) {
                    Object[] arguments0Value_ = (Object[]) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return this.frameThisFunc(frameValue, arguments0Value_);
                }
                // A non-array value leaves the state as it was, so every call with such a value
                // throws.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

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

    @GeneratedBy(CExtNodes.StringPointerIsNativeNode.class)
    public static final class StringPointerIsNativeNodeFactory implements NodeFactory<CExtNodes.StringPointerIsNativeNode> {

        private StringPointerIsNativeNodeFactory() {
        }

        @Override
        public Class<CExtNodes.StringPointerIsNativeNode> getNodeClass() {
            return CExtNodes.StringPointerIsNativeNode.class;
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
        public CExtNodes.StringPointerIsNativeNode createNode(Object... arguments) {
            // Only one creation form is accepted: a single RubyNode[] (or null) holding the child
            // nodes in argument order. Anything else, including a bare RubyNode, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.StringPointerIsNativeNode> getInstance() {
            return STRING_POINTER_IS_NATIVE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.StringPointerIsNativeNode create(RubyNode[] arguments) {
            return new StringPointerIsNativeNodeGen(arguments);
        }

        /**
         * Stateless, so one shared instance serves every caller of getInstance().
         */
        private static final StringPointerIsNativeNodeFactory STRING_POINTER_IS_NATIVE_NODE_FACTORY_INSTANCE = new StringPointerIsNativeNodeFactory();

        @GeneratedBy(CExtNodes.StringPointerIsNativeNode.class)
        public static final class StringPointerIsNativeNodeGen extends CExtNodes.StringPointerIsNativeNode {

            private @Node.Child RubyNode arguments0_;
            /**
             * Bit 0 set means isNative(RubyString) has been selected at least once. It is
             * compilation-final, so compiled code treats the value as a constant and must be
             * invalidated before it changes.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private StringPointerIsNativeNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. The node is only usable once a
                // child is supplied here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // The child is evaluated once, before any type check. On the slow path the already
                // computed value is handed over, so the child's side effects never run twice.
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active isNative(RubyString) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    return isNative(argument0Value);
                }
                // Reaching here means either the node is uninitialized or the value is not a
                // RubyString. Compiled code built on the old state must be discarded before state_
                // is written.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * No lock is taken here. The only change is OR-ing the same single bit, so concurrent
             * first calls reach the same state. Any non-RubyString value fails with the offending
             * value attached.
             */
            private boolean executeAndSpecialize(Object argument0Value_) {
                int state = this.state_;
                if (argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    state = state | 0b1 /* add-active isNative(RubyString) */;
                    this.state_ = state;
                    return isNative(argument0Value);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {argument0Value_});
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // With a single specialization, the cost is either uninitialized or monomorphic.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.StringPointerReadNode.class)
    public static final class StringPointerReadNodeFactory implements NodeFactory<CExtNodes.StringPointerReadNode> {

        private StringPointerReadNodeFactory() {
        }

        @Override
        public Class<CExtNodes.StringPointerReadNode> getNodeClass() {
            return CExtNodes.StringPointerReadNode.class;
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
        public CExtNodes.StringPointerReadNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.StringPointerReadNode> getInstance() {
            return STRING_POINTER_READ_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.StringPointerReadNode create(RubyNode[] arguments) {
            return new StringPointerReadNodeGen(arguments);
        }

        private static final StringPointerReadNodeFactory STRING_POINTER_READ_NODE_FACTORY_INSTANCE = new StringPointerReadNodeFactory();

        @GeneratedBy(CExtNodes.StringPointerReadNode.class)
        public static final class StringPointerReadNodeGen extends CExtNodes.StringPointerReadNode {

            private @Node.Child RubyNode arguments0_;
            private @Node.Child RubyNode arguments1_;
            /**
             * Bit layout of state_: bit 0 marks read(...) as active. Bits 1-3 hold the
             * implicit-integer type code for argument 1; for example, code 0b010 is stored as
             * 0b0100 and recovered by (state & 0b1110) >>> 1. The field is volatile because the
             * slow path writes it under the lock while the fast path reads it without one.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            /**
             * This holds the profiles and GetByteNode for read(...). It is published before
             * state_, so a fast path that sees bit 0 normally also sees this field.
             */
            private @Node.Child StringPointerReadNodeGen.ReadData read_cache;

            private StringPointerReadNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // The fast path applies only if the specialization is active, argument 0 is a
                // RubyString, and argument 1 is convertible by one of the integer source types
                // recorded in bits 1-3.
                if ((state & 0b1) != 0 /* is-active read(RubyString, int, ConditionProfile, ConditionProfile, GetByteNode) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, argument1Value_)) {
                        int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, argument1Value_);
                        StringPointerReadNodeGen.ReadData readCache_ = this.read_cache;
                        // This is a guard against a node whose state bits are visible but whose
                        // cache is not yet assigned. In that case it falls through to the locked
                        // slow path instead of dereferencing null.
                        if (readCache_ != null) {
                            return read(argument0Value, argument1Value, readCache_.nativeRopeProfile_, readCache_.inBoundsProfile_, readCache_.getByteNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value_, Object argument1Value_) {
                // The lock serialises specialization, because children are inserted into the tree
                // and several fields must be set together.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (argument0Value_ instanceof RubyString) {
                        RubyString argument0Value;
                        argument0Value = (RubyString) argument0Value_;
                        int argument1ValueInt_;
                        // specializeImplicitInteger returns 0 when the value cannot be used as an
                        // int. A non-zero result is the type code later stored in bits 1-3.
                        if ((argument1ValueInt_ = RubyTypesGen.specializeImplicitInteger(argument1Value_)) != 0) {
                            int argument1Value = RubyTypesGen.asImplicitInteger(argument1ValueInt_, argument1Value_);
                            // The holder is adopted into the tree first. Its own children are then
                            // adopted through insertAccessor, so GetByteNode gets ReadData as its
                            // parent.
                            StringPointerReadNodeGen.ReadData readCache_ = super.insert(new StringPointerReadNodeGen.ReadData());
                            readCache_.nativeRopeProfile_ = ConditionProfile.create();
                            readCache_.inBoundsProfile_ = ConditionProfile.create();
                            readCache_.getByteNode_ = readCache_.insertAccessor(RopeNodes.GetByteNode.create());
                            this.read_cache = readCache_;
                            // The new type code is OR-ed into the existing bits, so bits from
                            // earlier specializations are not cleared. Setting bit 0 last keeps
                            // the fast-path guard false until the cache and type bits are in
                            // place.
                            state = state | (argument1ValueInt_ << 1);
                            state = state | 0b1 /* add-active read(RubyString, int, ConditionProfile, ConditionProfile, GetByteNode) */;
                            this.state_ = state;
                            // The lock is released before read(...) runs, so the actual byte read
                            // never executes while holding it. hasLock stops the finally block
                            // from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return read(argument0Value, argument1Value, readCache_.nativeRopeProfile_, readCache_.inBoundsProfile_, readCache_.getByteNode_);
                        }
                    }
                    // Reached when argument 0 is not a RubyString or argument 1 has no int
                    // conversion. The exception carries both children and both values for error
                    // reporting.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {argument0Value_, argument1Value_});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active read(RubyString, int, ConditionProfile, ConditionProfile, GetByteNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(CExtNodes.StringPointerReadNode.class)
            private static final class ReadData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile nativeRopeProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile inBoundsProfile_;
                @Node.Child RopeNodes.GetByteNode getByteNode_;

                ReadData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reports NONE so this holder does not count as a separate polymorphism level
                    // in cost accounting.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.StringPointerWriteNode.class)
    public static final class StringPointerWriteNodeFactory implements NodeFactory<CExtNodes.StringPointerWriteNode> {

        private StringPointerWriteNodeFactory() {
        }

        @Override
        public Class<CExtNodes.StringPointerWriteNode> getNodeClass() {
            return CExtNodes.StringPointerWriteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.StringPointerWriteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.StringPointerWriteNode> getInstance() {
            return STRING_POINTER_WRITE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.StringPointerWriteNode create(RubyNode[] arguments) {
            return new StringPointerWriteNodeGen(arguments);
        }

        private static final StringPointerWriteNodeFactory STRING_POINTER_WRITE_NODE_FACTORY_INSTANCE = new StringPointerWriteNodeFactory();

        @GeneratedBy(CExtNodes.StringPointerWriteNode.class)
        public static final class StringPointerWriteNodeGen extends CExtNodes.StringPointerWriteNode {

            private @Node.Child RubyNode arguments0_;
            private @Node.Child RubyNode arguments1_;
            private @Node.Child RubyNode arguments2_;
            /**
             * Bit layout of state_: bit 0 marks write(...) as active. Bits 1-3 hold the integer
             * type code for argument 1, and bits 4-6 hold the code for argument 2. For example,
             * code 0b001 for argument 2 is stored as 0b0010000 and recovered by (state &
             * 0b1110000) >>> 4.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            private @CompilerDirectives.CompilationFinal ConditionProfile newRopeProfile_;
            private @Node.Child RopeNodes.SetByteNode setByteNode_;

            private StringPointerWriteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // All three children run before any type check. Their values are reused on the
                // slow path, so each child executes exactly once per call.
                Object argument2Value_ = this.arguments2_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active write(RubyString, int, int, ConditionProfile, SetByteNode) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, argument1Value_)) {
                        int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, argument1Value_);
                        // Both integer arguments must match their own recorded source types. A
                        // mismatch in either one sends the call to the slow path.
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, argument2Value_)) {
                            int argument2Value1 = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, argument2Value_);
                            return write(argument0Value, argument1Value, argument2Value1, this.newRopeProfile_, this.setByteNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
            }

            /**
             * The int returned here is boxed when passed back through execute. Both paths return
             * write(...)'s result.
             */
            private int executeAndSpecialize(Object argument0Value_, Object argument1Value_, Object argument2Value_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (argument0Value_ instanceof RubyString) {
                        RubyString argument0Value;
                        argument0Value = (RubyString) argument0Value_;
                        int argument1ValueInt_;
                        if ((argument1ValueInt_ = RubyTypesGen.specializeImplicitInteger(argument1Value_)) != 0) {
                            int argument1Value = RubyTypesGen.asImplicitInteger(argument1ValueInt_, argument1Value_);
                            int argument2ValueInt_;
                            if ((argument2ValueInt_ = RubyTypesGen.specializeImplicitInteger(argument2Value_)) != 0) {
                                int argument2Value = RubyTypesGen.asImplicitInteger(argument2ValueInt_, argument2Value_);
                                // The profile and SetByteNode are replaced on every pass through
                                // this path. They are assigned before state_, so the fast path
                                // only reads them once bit 0 is published.
                                this.newRopeProfile_ = ConditionProfile.create();
                                this.setByteNode_ = super.insert(RopeNodes.SetByteNode.create());
                                state = state | (argument1ValueInt_ << 1);
                                // Argument 2's code is shifted past the three bits reserved for
                                // argument 1. Codes therefore must fit in three bits, or they
                                // would overlap.
                                state = state | (argument2ValueInt_ << 4);
                                state = state | 0b1 /* add-active write(RubyString, int, int, ConditionProfile, SetByteNode) */;
                                this.state_ = state;
                                // Unlocking before write(...) keeps the mutation outside the
                                // critical section. hasLock = false prevents the finally block
                                // from unlocking twice.
                                lock.unlock();
                                hasLock = false;
                                return write(argument0Value, argument1Value, argument2Value, this.newRopeProfile_, this.setByteNode_);
                            }
                        }
                    }
                    // Reached when argument 0 is not a RubyString or either integer argument has
                    // no int conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {argument0Value_, argument1Value_, argument2Value_});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active write(RubyString, int, int, ConditionProfile, SetByteNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.ClassNewNode.class)
    public static final class ClassNewNodeFactory implements NodeFactory<CExtNodes.ClassNewNode> {

        private ClassNewNodeFactory() {
        }

        @Override
        public Class<CExtNodes.ClassNewNode> getNodeClass() {
            return CExtNodes.ClassNewNode.class;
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
        public CExtNodes.ClassNewNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.ClassNewNode> getInstance() {
            return CLASS_NEW_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.ClassNewNode create(RubyNode[] arguments) {
            return new ClassNewNodeGen(arguments);
        }

        private static final ClassNewNodeFactory CLASS_NEW_NODE_FACTORY_INSTANCE = new ClassNewNodeFactory();

        @GeneratedBy(CExtNodes.ClassNewNode.class)
        public static final class ClassNewNodeGen extends CExtNodes.ClassNewNode {

            private @Node.Child RubyNode arguments0_;
            /**
             * Bit 0 records that classNew(RubyClass) has been selected. It is only ever set once,
             * so no lock is used.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private ClassNewNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                RubyClass classNewValue;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                // The fast path applies only to RubyClass values. Anything else deoptimizes and is
                // re-checked on the slow path.
                if (state != 0 /* is-active classNew(RubyClass) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Value;
                    argument0Value = (RubyClass) argument0Value_;
                    classNewValue = classNew(argument0Value);
                    return classNewValue;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Marks the specialization active before calling classNew. A non-RubyClass argument
             * throws UnsupportedSpecializationException carrying that value.
             */
            private RubyClass executeAndSpecialize(Object argument0Value_) {
                int state = this.state_;
                RubyClass classNewValue;
                if (argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Value;
                    argument0Value = (RubyClass) argument0Value_;
                    state = state | 0b1 /* add-active classNew(RubyClass) */;
                    this.state_ = state;
                    classNewValue = classNew(argument0Value);
                    return classNewValue;
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {argument0Value_});
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.DebugNode.class)
    public static final class DebugNodeFactory implements NodeFactory<CExtNodes.DebugNode> {

        private DebugNodeFactory() {
        }

        @Override
        public Class<CExtNodes.DebugNode> getNodeClass() {
            return CExtNodes.DebugNode.class;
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
        public CExtNodes.DebugNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.DebugNode> getInstance() {
            return DEBUG_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.DebugNode create(RubyNode[] arguments) {
            return new DebugNodeGen(arguments);
        }

        private static final DebugNodeFactory DEBUG_NODE_FACTORY_INSTANCE = new DebugNodeFactory();

        @GeneratedBy(CExtNodes.DebugNode.class)
        public static final class DebugNodeGen extends CExtNodes.DebugNode {

            private @Node.Child RubyNode arguments0_;
            /**
             * Bit 0 records that debug(Object[]) has been selected. No lock is needed because
             * nothing is inserted into the tree.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private DebugNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object debugValue;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                // Only a Java Object[] matches. Other values, including Ruby arrays, go to the
                // slow path and fail there.
                if (state != 0 /* is-active debug(Object[]) */ && argument0Value_ instanceof Object[]) {
                    Object[] argument0Value;
                    argument0Value = (Object[]) argument0Value_;
                    debugValue = debug(argument0Value);
                    return debugValue;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Sets the single state bit, then calls debug. Any non-Object[] argument raises
             * UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(Object argument0Value_) {
                int state = this.state_;
                Object debugValue;
                if (argument0Value_ instanceof Object[]) {
                    Object[] argument0Value;
                    argument0Value = (Object[]) argument0Value_;
                    state = state | 0b1 /* add-active debug(Object[]) */;
                    this.state_ = state;
                    debugValue = debug(argument0Value);
                    return debugValue;
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {argument0Value_});
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.CaptureExceptionNode.class)
    public static final class CaptureExceptionNodeFactory implements NodeFactory<CExtNodes.CaptureExceptionNode> {

        private CaptureExceptionNodeFactory() {
        }

        @Override
        public CExtNodes.CaptureExceptionNode createNode(Object... arguments) {
            // Exactly one argument is accepted. It may be null, because casting null to RubyNode[]
            // succeeds and the constructor tolerates it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.CaptureExceptionNode> getNodeClass() {
            return CExtNodes.CaptureExceptionNode.class;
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

        public static NodeFactory<CExtNodes.CaptureExceptionNode> getInstance() {
            return CAPTURE_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        /**
         * This is the single shared instance. The private constructor keeps getInstance as the
         * only way to obtain the factory.
         */
        private static final CaptureExceptionNodeFactory CAPTURE_EXCEPTION_NODE_FACTORY_INSTANCE = new CaptureExceptionNodeFactory();

        public static CExtNodes.CaptureExceptionNode create(RubyNode[] arguments) {
            return new CaptureExceptionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CaptureExceptionNode.class)
        public static final class CaptureExceptionNodeGen extends CExtNodes.CaptureExceptionNode {

            @Child private RubyNode arguments0_;

            /**
             * This is volatile because it is read without the lock in execute and written under
             * the lock in executeAndSpecialize. The write also publishes the profile fields.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private BranchProfile exceptionProfile_;
            @CompilerDirectives.CompilationFinal private BranchProfile noExceptionProfile_;

            private CaptureExceptionNodeGen(RubyNode[] arguments) {
                // A null or empty arguments array leaves the child null, and execute then throws
                // NullPointerException on its first call. Only element 0 is used; extra elements
                // are ignored.
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // The fast path needs both the active bit and a RubyProc child value. Any other
                // value falls through to specialization, which throws for it.
                if (state_0 != 0 /* is-active executeWithProtect(RubyProc) */ && (childNodeValue_ instanceof RubyProc)) {
                    RubyProc childNodeValue__ = (RubyProc) childNodeValue_;
                    return executeWithProtect(childNodeValue__, this.exceptionProfile_, this.noExceptionProfile_);
                }
                // The specialization below rewrites @CompilationFinal fields. Compiled code that
                // folded their old values must be invalidated and execution must continue in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                Lock lock = getLock();
                // This starts true because lock.lock() follows immediately. The finally block
                // relies on it to release the lock on every early exit, including the
                // unsupported-type throw.
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (!(childNodeValue instanceof RubyProc)) {
                        // A non-RubyProc value leaves state_ and the profiles untouched, so a
                        // later call with a RubyProc can still specialize.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                    }
                    RubyProc childNodeValue_ = ((RubyProc) childNodeValue);
                    // Both profiles are assigned before the volatile write to state_ below. A
                    // thread that reads state_ != 0 in execute therefore also sees non-null
                    // profiles. Moving these lines after the state write could hand
                    // executeWithProtect null profiles.
                    this.exceptionProfile_ = BranchProfile.create();
                    this.noExceptionProfile_ = BranchProfile.create();
                    // Bit 0 is the only state bit this node uses. Once it is set, execute takes
                    // the fast path for every later RubyProc and never returns here for that type.
                    state_ = state_0 = state_0 | 0b1 /* add-active executeWithProtect(RubyProc) */;
                    // The lock is released before the proc runs. The guest code may run for a long
                    // time, or re-enter this node, and must not do so while holding the
                    // specialization lock.
                    lock.unlock();
                    // Clearing hasLock stops the finally block from unlocking a second time. That
                    // matters when executeWithProtect throws after the explicit unlock.
                    hasLock = false;
                    return executeWithProtect(childNodeValue_, this.exceptionProfile_, this.noExceptionProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                // The cost stays UNINITIALIZED until the first successful specialization. After
                // that there is only one specialization, so the node is MONOMORPHIC.
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(CExtNodes.RaiseExceptionNode.class)
    public static final class RaiseExceptionNodeFactory implements NodeFactory<CExtNodes.RaiseExceptionNode> {

        private RaiseExceptionNodeFactory() {
        }

        @Override
        public CExtNodes.RaiseExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RaiseExceptionNode> getNodeClass() {
            return CExtNodes.RaiseExceptionNode.class;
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

        public static NodeFactory<CExtNodes.RaiseExceptionNode> getInstance() {
            return RAISE_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        private static final RaiseExceptionNodeFactory RAISE_EXCEPTION_NODE_FACTORY_INSTANCE = new RaiseExceptionNodeFactory();

        public static CExtNodes.RaiseExceptionNode create(RubyNode[] arguments) {
            return new RaiseExceptionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RaiseExceptionNode.class)
        public static final class RaiseExceptionNodeGen extends CExtNodes.RaiseExceptionNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private ConditionProfile runtimeExceptionProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile errorProfile_;

            private RaiseExceptionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // Only a CapturedException child value reaches executeThrow. Any other value goes
                // to specialization and is rejected there.
                if (state_0 != 0 /* is-active executeThrow(CapturedException) */ && (childNodeValue_ instanceof CapturedException)) {
                    CapturedException childNodeValue__ = (CapturedException) childNodeValue_;
                    return executeThrow(childNodeValue__, this.runtimeExceptionProfile_, this.errorProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (!(childNodeValue instanceof CapturedException)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                    }
                    CapturedException childNodeValue_ = ((CapturedException) childNodeValue);
                    // Both profiles are set before the volatile state write, with the same
                    // ordering rule as in CaptureExceptionNodeGen.
                    this.runtimeExceptionProfile_ = ConditionProfile.create();
                    this.errorProfile_ = ConditionProfile.create();
                    state_ = state_0 = state_0 | 0b1 /* add-active executeThrow(CapturedException) */;
                    // The lock is released before executeThrow runs, so the lock is never held
                    // while the exception propagates.
                    lock.unlock();
                    hasLock = false;
                    return executeThrow(childNodeValue_, this.runtimeExceptionProfile_, this.errorProfile_);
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
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_PNode.class)
    public static final class MBCLEN_NEEDMORE_PNodeFactory implements NodeFactory<CExtNodes.MBCLEN_NEEDMORE_PNode> {

        private MBCLEN_NEEDMORE_PNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_NEEDMORE_PNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_NEEDMORE_PNode> getNodeClass() {
            return CExtNodes.MBCLEN_NEEDMORE_PNode.class;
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

        public static NodeFactory<CExtNodes.MBCLEN_NEEDMORE_PNode> getInstance() {
            return M_B_C_L_E_N__N_E_E_D_M_O_R_E__P_NODE_FACTORY_INSTANCE;
        }

        private static final MBCLEN_NEEDMORE_PNodeFactory M_B_C_L_E_N__N_E_E_D_M_O_R_E__P_NODE_FACTORY_INSTANCE = new MBCLEN_NEEDMORE_PNodeFactory();

        public static CExtNodes.MBCLEN_NEEDMORE_PNode create(RubyNode[] arguments) {
            return new MBCLEN_NEEDMORE_PNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_PNode.class)
        public static final class MBCLEN_NEEDMORE_PNodeGen extends CExtNodes.MBCLEN_NEEDMORE_PNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 marks mbclenNeedMoreP(int) as active. Bits 1–3 hold the implicit-integer type
             * code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_NEEDMORE_PNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // Bits 1–3 carry the type code chosen at specialization. The same code must be
                // passed to both isImplicitInteger and asImplicitInteger so the check and the
                // conversion agree.
                if ((state_0 & 0b1) != 0 /* is-active mbclenNeedMoreP(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_)) {
                    int childNodeValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_);
                    return mbclenNeedMoreP(childNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                // Specialization here takes no lock, and state_ is a plain field. The new value is
                // written once, after the type code and the active bit are combined in a local.
                int state_0 = state_;
                int fallbackNext;
                // A result of 0 means no implicit integer conversion accepts the value. Any
                // non-zero result is the code that is stored in state_.
                if ((fallbackNext = RubyTypesGen.specializeImplicitInteger(childNodeValue)) != 0) {
                    int childNodeValue_ = RubyTypesGen.asImplicitInteger(fallbackNext, childNodeValue);
                    // The implicit-integer code returned above is stored in bits 1–3, next to the
                    // active bit. For example, a returned code of 2 gives 0b100 here, and 0b101
                    // (5) once bit 0 is added. execute later recovers (5 & 0b1110) >>> 1 = 2. A
                    // code must therefore fit in 3 bits.
                    state_0 = state_0 | (fallbackNext << 1);
                    state_ = state_0 = state_0 | 0b1 /* add-active mbclenNeedMoreP(int) */;
                    return mbclenNeedMoreP(childNodeValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                // Only bit 0 is tested, because bits 1–3 hold the type code and do not by
                // themselves mean the node is specialized.
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_LENNode.class)
    public static final class MBCLEN_NEEDMORE_LENNodeFactory implements NodeFactory<CExtNodes.MBCLEN_NEEDMORE_LENNode> {

        private MBCLEN_NEEDMORE_LENNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_NEEDMORE_LENNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_NEEDMORE_LENNode> getNodeClass() {
            return CExtNodes.MBCLEN_NEEDMORE_LENNode.class;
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

        public static NodeFactory<CExtNodes.MBCLEN_NEEDMORE_LENNode> getInstance() {
            return M_B_C_L_E_N__N_E_E_D_M_O_R_E__L_E_N_NODE_FACTORY_INSTANCE;
        }

        private static final MBCLEN_NEEDMORE_LENNodeFactory M_B_C_L_E_N__N_E_E_D_M_O_R_E__L_E_N_NODE_FACTORY_INSTANCE = new MBCLEN_NEEDMORE_LENNodeFactory();

        public static CExtNodes.MBCLEN_NEEDMORE_LENNode create(RubyNode[] arguments) {
            return new MBCLEN_NEEDMORE_LENNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_LENNode.class)
        public static final class MBCLEN_NEEDMORE_LENNodeGen extends CExtNodes.MBCLEN_NEEDMORE_LENNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_NEEDMORE_LENNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // This decodes the same bit layout as MBCLEN_NEEDMORE_PNodeGen: bit 0 is active
                // and bits 1–3 are the type code.
                if ((state_0 & 0b1) != 0 /* is-active mbclenNeedMoreLen(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_)) {
                    int childNodeValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_);
                    return mbclenNeedMoreLen(childNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                int state_0 = state_;
                int fallbackNext;
                if ((fallbackNext = RubyTypesGen.specializeImplicitInteger(childNodeValue)) != 0) {
                    int childNodeValue_ = RubyTypesGen.asImplicitInteger(fallbackNext, childNodeValue);
                    // For example, a code of 3 gives 0b110, and 0b111 once bit 0 is added.
                    state_0 = state_0 | (fallbackNext << 1);
                    state_ = state_0 = state_0 | 0b1 /* add-active mbclenNeedMoreLen(int) */;
                    return mbclenNeedMoreLen(childNodeValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_PNode.class)
    public static final class MBCLEN_CHARFOUND_PNodeFactory implements NodeFactory<CExtNodes.MBCLEN_CHARFOUND_PNode> {

        private MBCLEN_CHARFOUND_PNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_CHARFOUND_PNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_CHARFOUND_PNode> getNodeClass() {
            return CExtNodes.MBCLEN_CHARFOUND_PNode.class;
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

        public static NodeFactory<CExtNodes.MBCLEN_CHARFOUND_PNode> getInstance() {
            return M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__P_NODE_FACTORY_INSTANCE;
        }

        private static final MBCLEN_CHARFOUND_PNodeFactory M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__P_NODE_FACTORY_INSTANCE = new MBCLEN_CHARFOUND_PNodeFactory();

        public static CExtNodes.MBCLEN_CHARFOUND_PNode create(RubyNode[] arguments) {
            return new MBCLEN_CHARFOUND_PNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_PNode.class)
        public static final class MBCLEN_CHARFOUND_PNodeGen extends CExtNodes.MBCLEN_CHARFOUND_PNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_CHARFOUND_PNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // The type code taken from bits 1–3 selects the int conversion and must match the
                // code used when the node specialized.
                if ((state_0 & 0b1) != 0 /* is-active mbclenCharFoundP(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_)) {
                    int childNodeValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_);
                    return mbclenCharFoundP(childNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                int state_0 = state_;
                int fallbackNext;
                if ((fallbackNext = RubyTypesGen.specializeImplicitInteger(childNodeValue)) != 0) {
                    int childNodeValue_ = RubyTypesGen.asImplicitInteger(fallbackNext, childNodeValue);
                    // The code is shifted past the active bit, so a code of 1 gives 0b010, and
                    // 0b011 with bit 0.
                    state_0 = state_0 | (fallbackNext << 1);
                    state_ = state_0 = state_0 | 0b1 /* add-active mbclenCharFoundP(int) */;
                    return mbclenCharFoundP(childNodeValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_LENNode.class)
    public static final class MBCLEN_CHARFOUND_LENNodeFactory implements NodeFactory<CExtNodes.MBCLEN_CHARFOUND_LENNode> {

        private MBCLEN_CHARFOUND_LENNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_CHARFOUND_LENNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode array. Any other
            // shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_CHARFOUND_LENNode> getNodeClass() {
            return CExtNodes.MBCLEN_CHARFOUND_LENNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.MBCLEN_CHARFOUND_LENNode> getInstance() {
            return M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__L_E_N_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared factory, returned by getInstance.
         */
        private static final MBCLEN_CHARFOUND_LENNodeFactory M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__L_E_N_NODE_FACTORY_INSTANCE = new MBCLEN_CHARFOUND_LENNodeFactory();

        public static CExtNodes.MBCLEN_CHARFOUND_LENNode create(RubyNode[] arguments) {
            return new MBCLEN_CHARFOUND_LENNodeFactory.MBCLEN_CHARFOUND_LENNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_LENNode.class)
        public static final class MBCLEN_CHARFOUND_LENNodeGen extends CExtNodes.MBCLEN_CHARFOUND_LENNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_CHARFOUND_LENNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bit 0 marks the int path as active, and bits 1 to 3 hold the implicit integer
                // conversion chosen on first use. The fast path is taken only while the argument
                // still fits that same conversion. Any other kind of value falls through and adds
                // its own conversion bits.
                if ((state & 0b1) != 0 /* is-state_0 mbclenCharFoundLen(int) */ && RubyTypesGen.isImplicitInteger(((state & 0b1110) >>> 1) /* extract-state-0 mbclenCharFoundLen(int) */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger(((state & 0b1110) >>> 1) /* extract-state-0 mbclenCharFoundLen(int) */, arguments0Value_);
                    return mbclenCharFoundLen(arguments0Value__);
                }
                // state_ is compilation-final, so compiled code that assumed the old state must be
                // dropped before it changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                int intCast0;
                // specializeImplicitInteger returns 0 when the value cannot become an int.
                // Otherwise it returns a conversion id, stored shifted left by one. For example,
                // id 2 gives 2 << 1 = 0b100, and adding bit 0 makes the state 0b101.
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    state = state | (intCast0 << 1) /* set-extracted-state-0 mbclenCharFoundLen(int) */;
                    this.state_ = state = state | 0b1 /* add-state_0 mbclenCharFoundLen(int) */;
                    return mbclenCharFoundLen(arguments0Value_);
                }
                // Reached only for a value with no int conversion. The node keeps no state for
                // that case, so a later call retries specialization.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Only bit 0 is consulted. Once the int path is taken, the node counts as
                // monomorphic whatever conversion bits are set.
                if ((state & 0b1) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.RbTrMbcCaseFoldNode.class)
    public static final class RbTrMbcCaseFoldNodeFactory implements NodeFactory<CExtNodes.RbTrMbcCaseFoldNode> {

        private RbTrMbcCaseFoldNodeFactory() {
        }

        @Override
        public CExtNodes.RbTrMbcCaseFoldNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new java.lang.IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbTrMbcCaseFoldNode> getNodeClass() {
            return CExtNodes.RbTrMbcCaseFoldNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Five child nodes, matching the five argument fields below.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.RbTrMbcCaseFoldNode> getInstance() {
            return RB_TR_MBC_CASE_FOLD_NODE_FACTORY_INSTANCE;
        }

        private static final RbTrMbcCaseFoldNodeFactory RB_TR_MBC_CASE_FOLD_NODE_FACTORY_INSTANCE = new RbTrMbcCaseFoldNodeFactory();

        public static CExtNodes.RbTrMbcCaseFoldNode create(RubyNode[] arguments) {
            return new RbTrMbcCaseFoldNodeFactory.RbTrMbcCaseFoldNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbTrMbcCaseFoldNode.class)
        public static final class RbTrMbcCaseFoldNodeGen extends CExtNodes.RbTrMbcCaseFoldNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                // Bit 0 is the per-receiver cached path and bit 1 the generic path. Bits 2 to 4
                // hold the int conversion for the second argument. The fourth and fifth arguments
                // have no type guard.
                if ((state & 0b11) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger(((state & 0b11100) >>> 2) /* extract-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger(((state & 0b11100) >>> 2) /* extract-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */, arguments1Value_);
                        if (arguments2Value_ instanceof RubyString) {
                            RubyString arguments2Value__ = (RubyString) arguments2Value_;
                            if ((state & 0b1) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                RbTrEncMbcCaseFold0Data s1_ = this.rbTrEncMbcCaseFold0_cache;
                                // Entries are scanned newest first. The first one whose interop
                                // library accepts the fourth argument is used.
                                while (s1_ != null) {
                                    if ((s1_.receivers_.accepts(arguments3Value_))) {
                                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                        RubyLanguage language__ = rubyLanguageReference__.get();
                                        return rbTrEncMbcCaseFold(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_, arguments4Value_, s1_.receivers_, s1_.allocateNode_, s1_.translateInteropExceptionNode_, language__);
                                    }
                                    s1_ = s1_.next_;
                                }
                            }
                            // Cached entries are tried before the generic path. Once the generic
                            // path is on, the cache has been emptied, so only this branch can
                            // match.
                            if ((state & 0b10) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                return rbTrEncMbcCaseFold1Boundary(state, arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_, arguments4Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object rbTrEncMbcCaseFold1Boundary(int state, RubyEncoding arguments0Value__, int arguments1Value__, RubyString arguments2Value__, Object arguments3Value_, Object arguments4Value_) {
                // While the uncached library runs, this node is reported as the current location.
                // The previous one is restored even when the call throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary rbTrEncMbcCaseFold1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments3Value_);
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    RubyLanguage rbTrEncMbcCaseFold1_language__ = rubyLanguageReference__1.get();
                    return rbTrEncMbcCaseFold(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value_, arguments4Value_, rbTrEncMbcCaseFold1_receivers__, this.rbTrEncMbcCaseFold1_allocateNode_, this.rbTrEncMbcCaseFold1_translateInteropExceptionNode_, rbTrEncMbcCaseFold1_language__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                // Specialization runs under the node lock so that concurrent first calls do not
                // build duplicate cache entries or lose state bits.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if (arguments2Value instanceof RubyString) {
                                RubyString arguments2Value_ = (RubyString) arguments2Value;
                                RubyLanguage language__ = null;
                                // Exclude bit 0 is set once the generic path takes over. After
                                // that, no new per-receiver entries are created.
                                if ((exclude & 0b1) == 0 /* is-not-exclude rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                    // Counts the entries walked, so the size check below compares
                                    // the cache length with getCacheLimit().
                                    int count1_ = 0;
                                    RbTrEncMbcCaseFold0Data s1_ = this.rbTrEncMbcCaseFold0_cache;
                                    if ((state & 0b1) != 0 /* is-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                                        while (s1_ != null) {
                                            if ((s1_.receivers_.accepts(arguments3Value))) {
                                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                                                // The language reference is looked up on first use
                                                // only and then kept in the field.
                                                if (rubyLanguageReference__2 == null) {
                                                    this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(RubyLanguage.class);
                                                }
                                                language__ = rubyLanguageReference__2.get();
                                                break;
                                            }
                                            s1_ = s1_.next_;
                                            count1_++;
                                        }
                                    }
                                    if (s1_ == null) {
                                        if (count1_ < getCacheLimit()) {
                                            // A new entry takes the current head as its next_, so
                                            // it is prepended. Its children are inserted before it
                                            // is published as the head, so other readers never see
                                            // an entry with empty children.
                                            s1_ = super.insert(new RbTrEncMbcCaseFold0Data(this.rbTrEncMbcCaseFold0_cache));
                                            s1_.receivers_ = s1_.insertAccessor(INTEROP_LIBRARY_.create(arguments3Value));
                                            s1_.allocateNode_ = s1_.insertAccessor(AllocateHelperNode.create());
                                            s1_.translateInteropExceptionNode_ = s1_.insertAccessor(TranslateInteropExceptionNodeGen.create());
                                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                                            if (rubyLanguageReference__3 == null) {
                                                this.rubyLanguageReference_ = rubyLanguageReference__3 = super.lookupLanguageReference(RubyLanguage.class);
                                            }
                                            language__ = rubyLanguageReference__3.get();
                                            this.rbTrEncMbcCaseFold0_cache = s1_;
                                            state = state | (intCast1 << 2) /* set-extracted-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                            this.state_ = state = state | 0b1 /* add-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                        }
                                    } else {
                                        state = state | (intCast1 << 2) /* set-extracted-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                        this.state_ = state = state | 0b1 /* add-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    }
                                    // s1_ is still null here only when the cache is full. Control
                                    // then falls through to the generic path.
                                    if (s1_ != null) {
                                        // The lock is released before the call so that it is not
                                        // held during interop or allocation work. hasLock stops
                                        // the finally block from unlocking a second time.
                                        lock.unlock();
                                        hasLock = false;
                                        return rbTrEncMbcCaseFold(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value, arguments4Value, s1_.receivers_, s1_.allocateNode_, s1_.translateInteropExceptionNode_, language__);
                                    }
                                }
                                RubyLanguage rbTrEncMbcCaseFold1_language__ = null;
                                InteropLibrary rbTrEncMbcCaseFold1_receivers__ = null;
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    rbTrEncMbcCaseFold1_receivers__ = INTEROP_LIBRARY_.getUncached(arguments3Value);
                                    this.rbTrEncMbcCaseFold1_allocateNode_ = super.insert(AllocateHelperNode.create());
                                    this.rbTrEncMbcCaseFold1_translateInteropExceptionNode_ = super.insert(TranslateInteropExceptionNodeGen.create());
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__4 = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__4 == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__4 = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    rbTrEncMbcCaseFold1_language__ = rubyLanguageReference__4.get();
                                    // Turning on the generic path excludes the cached path for
                                    // good. The cache list is dropped and bit 0 is cleared.
                                    this.exclude_ = exclude = exclude | 0b1 /* add-exclude rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    this.rbTrEncMbcCaseFold0_cache = null;
                                    // 0xfffffffe clears only bit 0. The conversion bits are then
                                    // ORed in.
                                    state = (state & 0xfffffffe /* remove-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */ ) | (intCast1 << 2) /* set-extracted-state-0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    this.state_ = state = state | 0b10 /* add-state_0 rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return rbTrEncMbcCaseFold(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value, arguments4Value, rbTrEncMbcCaseFold1_receivers__, this.rbTrEncMbcCaseFold1_allocateNode_, this.rbTrEncMbcCaseFold1_translateInteropExceptionNode_, rbTrEncMbcCaseFold1_language__);
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    // Thrown when the first argument is not a RubyEncoding, the second has no int
                    // conversion, or the third is not a RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b11) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero when at most one of the two path bits is set. With 0b10,
                    // 0b10 & 0b01 = 0, which counts as single. With 0b11, 0b11 & 0b10 = 0b10,
                    // which counts as polymorphic.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single rbTrEncMbcCaseFold(RubyEncoding, int, RubyString, Object, Object) */) {
                        RbTrEncMbcCaseFold0Data s1_ = this.rbTrEncMbcCaseFold0_cache;
                        // With a single path, the node is monomorphic only if at most one cached
                        // entry exists.
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(CExtNodes.RbTrMbcCaseFoldNode.class)
            private static final class RbTrEncMbcCaseFold0Data extends Node {

                /**
                 * Links to the next older entry. The chain ends in null.
                 */
                @Child RbTrEncMbcCaseFold0Data next_;
                @Child InteropLibrary receivers_;
                @Child AllocateHelperNode allocateNode_;
                @Child TranslateInteropExceptionNode translateInteropExceptionNode_;

                RbTrEncMbcCaseFold0Data(RbTrEncMbcCaseFold0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // The holder only groups child nodes, so it adds nothing to the cost report.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Lets the parent adopt nodes as children of this entry rather than of itself.
                    return super.insert(node);
                }

            }

            /**
             * Read in the lock-protected specialization path and written there. Exclude bit 0
             * means the per-receiver cache is disabled.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private TranslateInteropExceptionNode rbTrEncMbcCaseFold1_translateInteropExceptionNode_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode rbTrEncMbcCaseFold1_allocateNode_;

            private RbTrMbcCaseFoldNodeGen(RubyNode[] arguments) {
                // Each child is filled from the array position of the same index. Positions past
                // the array's end stay null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @Child private RbTrEncMbcCaseFold0Data rbTrEncMbcCaseFold0_cache;

            /**
             * Read without the lock on every execute and written only under the lock. Both paths
             * use the bit layout described in execute.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

        }
    }

    @GeneratedBy(CExtNodes.RbTrMbcPutNode.class)
    public static final class RbTrMbcPutNodeFactory implements NodeFactory<CExtNodes.RbTrMbcPutNode> {

        /**
         * Single shared instance, because the constructor is private; getInstance always returns
         * it.
         */
        private static final RbTrMbcPutNodeFactory RB_TR_MBC_PUT_NODE_FACTORY_INSTANCE = new RbTrMbcPutNodeFactory();

        private RbTrMbcPutNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbTrMbcPutNode> getNodeClass() {
            return CExtNodes.RbTrMbcPutNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry per child node, in evaluation order: the encoding, then the value
            // converted to an int.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Only one creation signature exists, a single RubyNode[] holding the children.
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbTrMbcPutNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null or short array
            // leaves the missing children null, and execute would then fail when it calls them.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbTrMbcPutNode> getInstance() {
            return RB_TR_MBC_PUT_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbTrMbcPutNode create(RubyNode[] arguments) {
            return new RbTrMbcPutNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbTrMbcPutNode.class)
        public static final class RbTrMbcPutNodeGen extends CExtNodes.RbTrMbcPutNode {

            // bit 0: specialized; bits 1-3: implicit integer representation of the second argument
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private com.oracle.truffle.api.TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private AllocateHelperNode allocateNode_;
            @Node.Child private RubyNode arguments1_;

            private RbTrMbcPutNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                // The state is read once, so every check on this call uses the same snapshot even
                // if another thread specializes meanwhile.
                int state = state_;
                // Both children are evaluated before any type check. If the fast path misses, the
                // values already computed are handed on, so no child runs twice.
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    // Bits 1-3 select the int representation recorded at specialization. A second
                    // argument in another representation fails this check and falls through to
                    // re-specialize.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value);
                        com.oracle.truffle.api.TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = rubyLanguageReference_;
                        RubyLanguage language__ = (RubyLanguage)(rubyLanguageReference__.get());
                        return rbTrEncMbcPut(arguments0Value_, arguments1Value_, allocateNode_, language__);
                    }
                }
                // The state is compilation-final, so compiled code that assumed the old state is
                // discarded before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes specialization, so two threads cannot both insert
                // allocateNode_ or interleave their state updates.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    com.oracle.truffle.api.TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = null;
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        int arguments1Value__;
                        // A result of 0 means the value has no implicit int form. Any other code
                        // is kept so the fast path can convert later values the same way.
                        if ((arguments1Value__ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Value__, arguments1Value);
                            // Inserting the child adopts it into this node's tree. A repeated
                            // specialization replaces the earlier child.
                            allocateNode_ = this.insert((AllocateHelperNode.create()));
                            rubyLanguageReference__ = this.rubyLanguageReference_;
                            // The language reference is looked up only once and then cached; the
                            // language itself is fetched from it on every call.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            language__ = (RubyLanguage)(rubyLanguageReference__.get());
                            // Representation bits are OR-ed into those already recorded and never
                            // cleared. For example, code 1 on a fresh node gives (1 << 1) | 1 =
                            // 0b11.
                            state |= arguments1Value__ << 1;
                            // The specialized bit is published in the same volatile write as the
                            // representation bits and after allocateNode_ and the reference are
                            // stored. A thread that sees bit 0 therefore also sees those fields.
                            state_ = state |= 0b1;
                            // The lock is released before the operation runs, so the call is never
                            // made while holding it. hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return rbTrEncMbcPut(arguments0Value_, arguments1Value_, allocateNode_, language__);
                        }
                    }
                    // Reached when the first value is not a RubyEncoding or the second has no
                    // implicit int form. The exception carries the children and the values that
                    // were rejected.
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
                // There is only one specialization, so the node is uninitialized until bit 0 is
                // set and monomorphic after that.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.RbEncMaxLenNode.class)
    public static final class RbEncMaxLenNodeFactory implements NodeFactory<CExtNodes.RbEncMaxLenNode> {

        private static final RbEncMaxLenNodeFactory RB_ENC_MAX_LEN_NODE_FACTORY_INSTANCE = new RbEncMaxLenNodeFactory();

        private RbEncMaxLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncMaxLenNode> getNodeClass() {
            return CExtNodes.RbEncMaxLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbEncMaxLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncMaxLenNode> getInstance() {
            return RB_ENC_MAX_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMaxLenNode create(RubyNode[] arguments) {
            return new RbEncMaxLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMaxLenNode.class)
        public static final class RbEncMaxLenNodeGen extends CExtNodes.RbEncMaxLenNode {

            /**
             * Only 0 or 1 is ever stored here, so this field needs neither volatile nor a lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private RbEncMaxLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = arguments0_.execute(frameValue);
                // Any non-zero state means specialized, because bit 0 is the only bit ever set.
                if (state != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    return rbEncMaxLen(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * No lock is taken because no child or profile is created here. Racing threads can
             * only write the same bit.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state_ = state |= 0b1;
                    return rbEncMaxLen(arguments0Value_);
                }
                // Thrown for any first value that is not a RubyEncoding.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero means no call has specialized the node yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.RbEncMinLenNode.class)
    public static final class RbEncMinLenNodeFactory implements NodeFactory<CExtNodes.RbEncMinLenNode> {

        private static final RbEncMinLenNodeFactory RB_ENC_MIN_LEN_NODE_FACTORY_INSTANCE = new RbEncMinLenNodeFactory();

        private RbEncMinLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncMinLenNode> getNodeClass() {
            return CExtNodes.RbEncMinLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbEncMinLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncMinLenNode> getInstance() {
            return RB_ENC_MIN_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMinLenNode create(RubyNode[] arguments) {
            return new RbEncMinLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMinLenNode.class)
        public static final class RbEncMinLenNodeGen extends CExtNodes.RbEncMinLenNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private RbEncMinLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = arguments0_.execute(frameValue);
                // Any non-zero state means specialized, because bit 0 is the only bit ever set.
                if (state != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    return rbEncMinLen(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * No lock is taken because no child or profile is created here. Racing threads can
             * only write the same bit.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state_ = state |= 0b1;
                    return rbEncMinLen(arguments0Value_);
                }
                // Thrown for any first value that is not a RubyEncoding.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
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
    }

    @GeneratedBy(CExtNodes.RbEncMbLenNode.class)
    public static final class RbEncMbLenNodeFactory implements NodeFactory<CExtNodes.RbEncMbLenNode> {

        private static final RbEncMbLenNodeFactory RB_ENC_MB_LEN_NODE_FACTORY_INSTANCE = new RbEncMbLenNodeFactory();

        private RbEncMbLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncMbLenNode> getNodeClass() {
            return CExtNodes.RbEncMbLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four children in order: the encoding, the string, then two values converted to ints.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbEncMbLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncMbLenNode> getInstance() {
            return RB_ENC_MB_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMbLenNode create(RubyNode[] arguments) {
            return new RbEncMbLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMbLenNode.class)
        public static final class RbEncMbLenNodeGen extends CExtNodes.RbEncMbLenNode {

            // bit 0: specialized; bits 1-3 and 4-6: implicit integer representations of the third and fourth arguments
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;
            @CompilerDirectives.CompilationFinal private com.oracle.truffle.api.profiles.ConditionProfile sameEncodingProfile_;

            private RbEncMbLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                // A single state snapshot covers all four checks on this call.
                int state = state_;
                // All four children run before any check, so a miss passes their values on without
                // evaluating them again.
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);
                Object arguments2Value = this.arguments2_.execute(frameValue);
                Object arguments3Value = this.arguments3_.execute(frameValue);
                if ((state & 0b1) != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        // Bits 1-3 apply to the third value and bits 4-6 to the fourth. Either one
                        // arriving in a new representation forces re-specialization.
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments2Value)) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments2Value);
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments3Value)) {
                                int arguments3Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments3Value);
                                return rbEncMbLen(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, codeRangeNode_, sameEncodingProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * The lock keeps concurrent specializations from inserting codeRangeNode_ or replacing
             * sameEncodingProfile_ while another thread is doing the same.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            int arguments2Value__;
                            // The node specializes only when both of the last two values have an
                            // implicit int form. A 0 from either leads to the exception below.
                            if ((arguments2Value__ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(arguments2Value__, arguments2Value);
                                int arguments3Value__;
                                if ((arguments3Value__ = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = RubyTypesGen.asImplicitInteger(arguments3Value__, arguments3Value);
                                    // codeRangeNode_ and the profile are stored before the
                                    // volatile state write, so the fast path never sees bit 0 set
                                    // while they are still null.
                                    codeRangeNode_ = this.insert((RopeNodes.CodeRangeNode.create()));
                                    sameEncodingProfile_ = com.oracle.truffle.api.profiles.ConditionProfile.create();
                                    // For example, codes 1 and 2 on a fresh node give (1 << 1) |
                                    // (2 << 4) | 1 = 0b100011.
                                    state |= arguments2Value__ << 1;
                                    state |= arguments3Value__ << 4;
                                    state_ = state |= 0b1;
                                    // Unlocked before the operation runs, with hasLock cleared so
                                    // the finally block does not unlock again.
                                    lock.unlock();
                                    hasLock = false;
                                    return rbEncMbLen(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, codeRangeNode_, sameEncodingProfile_);
                                }
                            }
                        }
                    }
                    // Reached when any of the four values fails its type or int check. All four
                    // children and values are reported.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Uninitialized until bit 0 is set, then monomorphic, because there is only one
                // specialization.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Builds the five-argument node. The arguments are an encoding, a string and three values
     * coerced to int.
     */
    @GeneratedBy(CExtNodes.RbEncLeftCharHeadNode.class)
    public static final class RbEncLeftCharHeadNodeFactory implements NodeFactory<CExtNodes.RbEncLeftCharHeadNode> {

        /**
         * This is the only instance. The private constructor means callers go through
         * getInstance().
         */
        private static final RbEncLeftCharHeadNodeFactory RB_ENC_LEFT_CHAR_HEAD_NODE_FACTORY_INSTANCE = new RbEncLeftCharHeadNodeFactory();

        private RbEncLeftCharHeadNodeFactory() {
        }

        @Override
        public CExtNodes.RbEncLeftCharHeadNode createNode(Object... arguments) {
            // This accepts exactly one argument, which must be a RubyNode[] or null. Any other
            // shape, including zero or two arguments, is rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbEncLeftCharHeadNode> getNodeClass() {
            return CExtNodes.RbEncLeftCharHeadNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the five child slots, in the order they are read into arguments0_ to
            // arguments4_.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.RbEncLeftCharHeadNode> getInstance() {
            return RB_ENC_LEFT_CHAR_HEAD_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncLeftCharHeadNode create(RubyNode[] arguments) {
            return new RbEncLeftCharHeadNodeGen(arguments);
        }

        /**
         * Bits of state_: bit 0 means the specialization is active. Bits 1-3, 4-6 and 7-9 hold the
         * implicit-integer cast codes for arguments 2, 3 and 4.
         */
        @GeneratedBy(CExtNodes.RbEncLeftCharHeadNode.class)
        public static final class RbEncLeftCharHeadNodeGen extends CExtNodes.RbEncLeftCharHeadNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;

            @CompilationFinal private int state_;

            /**
             * A null array, or one shorter than five, leaves the missing children null. Because
             * execute calls every child, all five must be supplied.
             */
            private RbEncLeftCharHeadNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
                this.arguments1_ = (((arguments) != null && 1 < (arguments).length) ? (arguments[1]) : null);
                this.arguments2_ = (((arguments) != null && 2 < (arguments).length) ? (arguments[2]) : null);
                this.arguments3_ = (((arguments) != null && 3 < (arguments).length) ? (arguments[3]) : null);
                this.arguments4_ = (((arguments) != null && 4 < (arguments).length) ? (arguments[4]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // Every child is evaluated, left to right, before any type is checked. Side
                // effects of all arguments therefore happen even when dispatch later fails.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                // This is the fast path. It is taken only once bit 0 is set and each argument
                // still matches the type or integer cast recorded in state_.
                if ((state_ & 0b1) != 0 /* is-active rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // The cast code is read from bits 1-3. For example, state_ = 163
                        // (0b10100011) gives (163 & 0b1110) >>> 1 = 1.
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments2Value_);
                            if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments3Value_);
                                if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments4Value_)) {
                                    int arguments4Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments4Value_);
                                    return rbEncLeftCharHead(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__);
                                }
                            }
                        }
                    }
                }
                // A mismatch invalidates any compiled code built on the current state_ before
                // state_ is widened below.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * This records which implicit cast each int argument needed, then performs the call.
             * state_ only ever gains bits, so earlier casts stay accepted.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                int state_ = this.state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        int intCast2;
                        // A return of 0 means the value cannot become an int. The node then falls
                        // through to the exception below and state_ is left unchanged.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            int intCast3;
                            if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                int intCast4;
                                if ((intCast4 = RubyTypesGen.specializeImplicitInteger(arguments4Value)) != 0) {
                                    int arguments4Value_ = RubyTypesGen.asImplicitInteger(intCast4, arguments4Value);
                                    // Cast codes must fit in 3 bits, or they spill into the
                                    // neighbouring field. For example, codes 1, 2 and 1 give 1 | 2
                                    // | 32 | 128 = 163.
                                    this.state_ = state_ = state_ | (intCast2 << 1) | (intCast3 << 4) | (intCast4 << 7) | 0b1 /* add-active rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */;
                                    return rbEncLeftCharHead(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
                                }
                            }
                        }
                    }
                }
                // This is reached when argument 0 is not a RubyEncoding, argument 1 is not a
                // RubyString, or an int argument has no implicit cast. The exception carries the
                // children and the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
            }

            /**
             * The cost is UNINITIALIZED until the first successful call and MONOMORPHIC after it.
             * Only one specialization exists, so nothing is reported as polymorphic.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-active-not rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    /**
     * Builds the three-argument node. The arguments are an encoding, a string and one value
     * coerced to int.
     */
    @GeneratedBy(CExtNodes.RbEncMbcToCodepointNode.class)
    public static final class RbEncMbcToCodepointNodeFactory implements NodeFactory<CExtNodes.RbEncMbcToCodepointNode> {

        private static final RbEncMbcToCodepointNodeFactory RB_ENC_MBC_TO_CODEPOINT_NODE_FACTORY_INSTANCE = new RbEncMbcToCodepointNodeFactory();

        private RbEncMbcToCodepointNodeFactory() {
        }

        @Override
        public CExtNodes.RbEncMbcToCodepointNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbEncMbcToCodepointNode> getNodeClass() {
            return CExtNodes.RbEncMbcToCodepointNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the three child slots, in the order they are read into arguments0_ to
            // arguments2_.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.RbEncMbcToCodepointNode> getInstance() {
            return RB_ENC_MBC_TO_CODEPOINT_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMbcToCodepointNode create(RubyNode[] arguments) {
            return new RbEncMbcToCodepointNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMbcToCodepointNode.class)
        public static final class RbEncMbcToCodepointNodeGen extends CExtNodes.RbEncMbcToCodepointNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 means the specialization is active. Bits 1-3 hold the cast code for argument
             * 2.
             */
            @CompilationFinal private int state_;

            private RbEncMbcToCodepointNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
                this.arguments1_ = (((arguments) != null && 1 < (arguments).length) ? (arguments[1]) : null);
                this.arguments2_ = (((arguments) != null && 2 < (arguments).length) ? (arguments[2]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The fast path needs bit 0 set and the stored cast code to still accept argument
                // 2.
                if ((state_ & 0b1) != 0 /* is-active rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */, arguments2Value_);
                            return rbEncMbcToCodepoint(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * This returns int, which execute passes back as a boxed Object. No child node is
             * created here, so state_ is the only field written.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state_ = this.state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        int intCast2;
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            // For example, cast code 1 gives state_ = 0 | (1 << 1) | 1 = 3.
                            this.state_ = state_ = state_ | (intCast2 << 1) | 0b1 /* add-active rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */;
                            return rbEncMbcToCodepoint(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-active-not rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    /**
     * Builds the four-argument node. It also owns a character-length child and a condition
     * profile, both created on the first call.
     */
    @GeneratedBy(CExtNodes.RbEncPreciseMbclenNode.class)
    public static final class RbEncPreciseMbclenNodeFactory implements NodeFactory<CExtNodes.RbEncPreciseMbclenNode> {

        private static final RbEncPreciseMbclenNodeFactory RB_ENC_PRECISE_MBCLEN_NODE_FACTORY_INSTANCE = new RbEncPreciseMbclenNodeFactory();

        private RbEncPreciseMbclenNodeFactory() {
        }

        @Override
        public CExtNodes.RbEncPreciseMbclenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbEncPreciseMbclenNode> getNodeClass() {
            return CExtNodes.RbEncPreciseMbclenNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the four child slots, in the order they are read into arguments0_ to
            // arguments3_.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.RbEncPreciseMbclenNode> getInstance() {
            return RB_ENC_PRECISE_MBCLEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncPreciseMbclenNode create(RubyNode[] arguments) {
            return new RbEncPreciseMbclenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncPreciseMbclenNode.class)
        public static final class RbEncPreciseMbclenNodeGen extends CExtNodes.RbEncPreciseMbclenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * This and the profile below stay null until executeAndSpecialize runs. The fast path
             * hands them on only after bit 0 is set.
             */
            @Child private RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
            @CompilationFinal private ConditionProfile sameEncodingProfile_;
            /**
             * This field is volatile because it is written under the lock after the child and
             * profile. A thread that sees bit 0 then also sees both of them assigned.
             */
            @CompilationFinal private volatile int state_;

            private RbEncPreciseMbclenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
                this.arguments1_ = (((arguments) != null && 1 < (arguments).length) ? (arguments[1]) : null);
                this.arguments2_ = (((arguments) != null && 2 < (arguments).length) ? (arguments[2]) : null);
                this.arguments3_ = (((arguments) != null && 3 < (arguments).length) ? (arguments[3]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments2Value_);
                            if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments3Value_);
                                // The same helper node and profile are reused on every call, so
                                // the profile collects one branch history for this call site.
                                return rbEncPreciseMbclen(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, calculateCharacterLengthNode_, sameEncodingProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Specialization runs under the node lock. Two threads racing here then cannot both
             * insert a child or replace the profile another thread already uses.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                int intCast3;
                                if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                    // These must be assigned before state_ is written below,
                                    // otherwise a reader could see bit 0 set while the fields are
                                    // still null.
                                    this.calculateCharacterLengthNode_ = this.insert(RopeNodes.CalculateCharacterLengthNode.create());
                                    this.sameEncodingProfile_ = ConditionProfile.create();
                                    this.state_ = state_ = state_ | (intCast2 << 1) | (intCast3 << 4) | 0b1 /* add-active rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */;
                                    // The lock is released before the call, so rbEncPreciseMbclen
                                    // never runs while holding it. hasLock stops the finally block
                                    // from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return rbEncPreciseMbclen(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, calculateCharacterLengthNode_, sameEncodingProfile_);
                                }
                            }
                        }
                    }
                    // This is thrown with the lock still held; the finally block releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-active-not rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    /**
     * Builds the one-argument node. Any value is accepted and passed to wrapInt with a WrapNode
     * child.
     */
    @GeneratedBy(CExtNodes.WrapValueNode.class)
    public static final class WrapValueNodeFactory implements NodeFactory<CExtNodes.WrapValueNode> {

        private static final WrapValueNodeFactory WRAP_VALUE_NODE_FACTORY_INSTANCE = new WrapValueNodeFactory();

        private WrapValueNodeFactory() {
        }

        @Override
        public CExtNodes.WrapValueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.WrapValueNode> getNodeClass() {
            return CExtNodes.WrapValueNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.WrapValueNode> getInstance() {
            return WRAP_VALUE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.WrapValueNode create(RubyNode[] arguments) {
            return new WrapValueNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.WrapValueNode.class)
        public static final class WrapValueNodeGen extends CExtNodes.WrapValueNode {

            @Child private RubyNode arguments0_;

            @Child private WrapNode wrapNode_;
            /**
             * This field is volatile because it is written under the lock after wrapNode_. A
             * nonzero state then implies wrapNode_ is set.
             */
            @CompilationFinal private volatile int state_;

            private WrapValueNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // There is no type test. Once state_ is nonzero every value takes this path, and
                // the node never throws UnsupportedSpecializationException.
                if (state_ != 0 /* is-active wrapInt(Object, WrapNode) */) {
                    return wrapInt(arguments0Value_, wrapNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * This is reached only on the first call. It inserts the WrapNode under the lock,
             * marks the node active, and releases the lock before wrapping the value.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    // The child must be inserted before state_ becomes nonzero, because the fast
                    // path reads wrapNode_ without locking.
                    this.wrapNode_ = this.insert(WrapNode.create());
                    this.state_ = state_ = state_ | 0b1 /* add-active wrapInt(Object, WrapNode) */;
                    lock.unlock();
                    hasLock = false;
                    return wrapInt(arguments0Value, wrapNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only zero versus nonzero matters here, since bit 0 is the only bit ever set.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* is-not-active wrapInt(Object, WrapNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    
    @GeneratedBy(CExtNodes.UnwrapValueNode.class)
    public static final class UnwrapValueNodeFactory implements NodeFactory<CExtNodes.UnwrapValueNode> {
        
        private UnwrapValueNodeFactory() {
        }
        
        @Override
        public CExtNodes.UnwrapValueNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]. Anything
            // else, including a bare RubyNode, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.UnwrapValueNode> getNodeClass() {
            return CExtNodes.UnwrapValueNode.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // This declares a single child evaluated by execute, matching arguments0_.
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        /**
         * There is one stateless factory instance, and all callers share it.
         */
        private static final UnwrapValueNodeFactory UNWRAP_VALUE_NODE_FACTORY_INSTANCE = new UnwrapValueNodeFactory();
        
        public static NodeFactory<CExtNodes.UnwrapValueNode> getInstance() {
            return UNWRAP_VALUE_NODE_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.UnwrapValueNode create(RubyNode[] arguments) {
            return new UnwrapValueNodeGen(arguments);
        }
        
        /**
         * This class calls unwrap value node.
         *
         */
        @GeneratedBy(CExtNodes.UnwrapValueNode.class)
        public static final class UnwrapValueNodeGen extends CExtNodes.UnwrapValueNode {
            
            @Child private RubyNode arguments0_;
            /**
             * Zero means uninitialised, and bit 0b1 means the single specialization is active. The
             * field is volatile so that execute can read it without taking the lock.
             */
            @CompilationFinal private volatile int state_;
            
            @CompilationFinal private BranchProfile exceptionProfile_;
            @Child private UnwrapNode unwrapNode_;
            
            private UnwrapValueNodeGen(RubyNode[] arguments) {
                // Only the first element is used, and extra elements are ignored. A null or empty
                // array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active unwrapValue(Object, BranchProfile, UnwrapNode) */) {
                    return unwrap(arguments0Value_, exceptionProfile_, unwrapNode_);
                }
                // No specialization is active yet. Invalidating before the first specialization
                // keeps compiled code from depending on the uninitialised state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // All specialization changes happen under the node lock, so two threads cannot
                // install competing children at the same time.
                lock.lock();
                int state = state_;
                try {
                    // The profile and the child are created once, on the first call. Later calls
                    // reuse them while state_ stays nonzero.
                    this.exceptionProfile_ = BranchProfile.create();
                    this.unwrapNode_ = (UnwrapNode) super.insert((UnwrapNode.create()));
                    state = state | 0b1 /* add-active unwrapValue(Object, BranchProfile, UnwrapNode) */;
                    
                    // state_ is volatile and written after the profile and child are set, so a
                    // thread that reads a nonzero state also sees both fields initialised.
                    state_ = state;
                    // The lock is released before the specialization runs, so Ruby code called
                    // from it never holds the node lock. hasLock stops the finally block from
                    // unlocking twice if that call throws.
                    lock.unlock();
                    hasLock = false;
                    return unwrap(arguments0Value, exceptionProfile_, unwrapNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                // state & (state - 1) is zero only when exactly one bit is set. For example, 0b1 &
                // 0b0 = 0 gives MONOMORPHIC, but 0b11 & 0b10 = 0b10 does not. Only bit 0b1 is ever
                // set here, so an initialised node always reports MONOMORPHIC.
                if ((state & (state - 0b1)) == 0 /* is-exact unwrapValue(Object, BranchProfile, UnwrapNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }
        
    @GeneratedBy(CExtNodes.NewMarkerList.class)
    public static final class NewMarkerListFactory implements NodeFactory<CExtNodes.NewMarkerList> {
        
        private NewMarkerListFactory() {
        }
        
        @Override
        public CExtNodes.NewMarkerList createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.NewMarkerList> getNodeClass() {
            return CExtNodes.NewMarkerList.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final NewMarkerListFactory NEW_MARKER_LIST_FACTORY_INSTANCE = new NewMarkerListFactory();
        
        public static NodeFactory<CExtNodes.NewMarkerList> getInstance() {
            return NEW_MARKER_LIST_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.NewMarkerList create(RubyNode[] arguments) {
            return new NewMarkerListNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.NewMarkerList.class)
        public static final class NewMarkerListNodeGen extends CExtNodes.NewMarkerList {
            
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached-library path is active, and bit 0b10 means the uncached
             * path is active. Both can be set only for a moment, because exclusion clears 0b1.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 set means the cached specialization may never be used again. This field is
             * only read and written under the node lock.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * This is the head of a singly linked list of per-shape libraries, newest first. It is
             * null until the first cached call and again after exclusion.
             */
            @Child private CreateNewMarkList0Data createNewMarkList0_cache;
            
            private NewMarkerListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                        if ((state & 0b1) != 0 /* is-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */) {
                            CreateNewMarkList0Data s1_ = createNewMarkList0_cache;
                            // Each entry's library accepts a limited set of objects. If no entry
                            // accepts this one, the loop ends and the node falls through to
                            // respecialize.
                            while (s1_ != null) {
                                if (s1_.objectLibrary_.accepts(arguments0Value__)) {
                                    return createNewMarkList(arguments0Value__, s1_.objectLibrary_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // Bit 0b10 handles any RubyDynamicObject without a cache, so once it is
                        // active this path always returns for such objects.
                        if ((state & 0b10) != 0 /* is-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */) {
                            return createNewMarkList1Boundary(state, arguments0Value__);
                        }
                    }
                }
                // Reached with a value that is not a RubyDynamicObject, or with a cache miss.
                // Invalidation discards compiled code so it is recompiled against the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            /**
             * The uncached library lookup runs behind a boundary so compiled code does not inline
             * it.
             */
            @TruffleBoundary
            private Object createNewMarkList1Boundary(int state, RubyDynamicObject arguments0Value__) {
                // The library is looked up again on every call, because this path keeps no
                // per-shape state.
                DynamicObjectLibrary createNewMarkList1_objectLibrary__ = (DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value__));
                return createNewMarkList(arguments0Value__, createNewMarkList1_objectLibrary__);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    {
                        // Only RubyDynamicObject arguments are supported, and any other value
                        // fails here with the offending child node attached.
                        if (!(arguments0Value instanceof RubyDynamicObject)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        // After exclusion the cached path is skipped entirely, and every new call
                        // uses the uncached library.
                        if (exclude == 0 /* is-not-excluded */) {
                            int count1_ = 0;
                            CreateNewMarkList0Data s1_ = this.createNewMarkList0_cache;
                            if ((state & 0b1) != 0 /* is-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */) {
                                // The list is walked only while bit 0b1 is set. Otherwise s1_ may
                                // be a stale or null head, and count1_ stays 0.
                                while (s1_ != null && !s1_.objectLibrary_.accepts(arguments0Value_)) {
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // count1_ is the number of entries already walked without a match.
                                // At the limit no entry is added and s1_ stays null, so control
                                // falls to the uncached path. With a limit of 3 and three entries
                                // that each reject the object, the fourth shape switches the node
                                // to uncached.
                                if (count1_ < (getDynamicObjectCacheLimit())) {
                                    // The new entry is put at the head of the list, with the
                                    // previous head as its next_, so older entries stay reachable.
                                    s1_ = new CreateNewMarkList0Data(createNewMarkList0_cache);
                                    // The library is created for this object's shape and adopted
                                    // by the entry, not by the outer node.
                                    s1_.objectLibrary_ = s1_.insertAccessor((DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.create(arguments0Value_)));
                                    // The entry must be adopted by this node before it is
                                    // published, so its children have a parent when execute
                                    // reaches them.
                                    this.createNewMarkList0_cache = s1_ = super.insert(s1_);
                                    state = state | 0b1 /* add-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                                    state_ = state;
                                }
                            }
                            // s1_ is null here only when the cache limit was reached, and then
                            // control continues to the uncached block.
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return createNewMarkList(arguments0Value_, s1_.objectLibrary_);
                            }
                        }
                        {
                            DynamicObjectLibrary createNewMarkList1_objectLibrary__ = null;
                            createNewMarkList1_objectLibrary__ = (DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_));
                            // Once the inline cache is full, this bit makes the node stop growing
                            // it for good; later calls skip straight to the uncached library, even
                            // for shapes a dropped entry used to accept.
                            this.exclude_ = exclude = exclude | 0b1 /* add-excluded createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                            // The cached list is dropped so it is no longer held, and bit 0b1 is
                            // cleared below so execute never walks a null list.
                            this.createNewMarkList0_cache = null;
                            // The mask 0xfffffffe clears only bit 0. For example, state 0b01
                            // becomes 0b00, and the next line makes it 0b10.
                            state = state & 0xfffffffe /* remove-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                            state = state | 0b10 /* add-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                            // State is published only after exclude_ and the cache are written, so
                            // a thread that sees 0b10 also sees the cache already cleared.
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return createNewMarkList(arguments0Value_, createNewMarkList1_objectLibrary__);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations and the size of the library cache.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                // A single active bit is not enough. The node also needs at most one cache entry,
                // so two cached shapes report POLYMORPHIC. With only bit 0b10 set the cache is
                // null, and the result is MONOMORPHIC.
                if ((state & (state - 0b1)) == 0 /* is-single */) {
                    CreateNewMarkList0Data s1_ = this.createNewMarkList0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
            
            @GeneratedBy(CExtNodes.NewMarkerList.class)
            private static final class CreateNewMarkList0Data extends Node {
                
                /**
                 * next_ is a child node, so the whole chain stays adopted under the first entry.
                 */
                @Child CreateNewMarkList0Data next_;
                @Child DynamicObjectLibrary objectLibrary_;
                
                CreateNewMarkList0Data(CreateNewMarkList0Data next_) {
                    this.next_ = next_;
                }
                
                @Override
                public NodeCost getCost() {
                    // The holder reports no cost of its own, so only the outer node's cost is
                    // counted.
                    return NodeCost.NONE;
                }
                
                <T extends Node> T insertAccessor(T node) {
                    // This exposes insert to the enclosing node so it can adopt the library as a
                    // child of this entry.
                    return super.insert(node);
                }
                
            }
        }
    }
        
    @GeneratedBy(CExtNodes.AddToMarkList.class)
    public static final class AddToMarkListFactory implements NodeFactory<CExtNodes.AddToMarkList> {
        
        private AddToMarkListFactory() {
        }
        
        @Override
        public CExtNodes.AddToMarkList createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.AddToMarkList> getNodeClass() {
            return CExtNodes.AddToMarkList.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final AddToMarkListFactory ADD_TO_MARK_LIST_FACTORY_INSTANCE = new AddToMarkListFactory();
        
        public static NodeFactory<CExtNodes.AddToMarkList> getInstance() {
            return ADD_TO_MARK_LIST_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.AddToMarkList create(RubyNode[] arguments) {
            return new AddToMarkListNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.AddToMarkList.class)
        public static final class AddToMarkListNodeGen extends CExtNodes.AddToMarkList {
            
            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            
            @CompilationFinal private BranchProfile noExceptionProfile_;
            @Child private UnwrapNode.ToWrapperNode toWrapperNode_;
            
            private AddToMarkListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active addToMarkList(Object, BranchProfile, ToWrapperNode) */) {
                    return addToMarkList(arguments0Value_, noExceptionProfile_, toWrapperNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.noExceptionProfile_ = BranchProfile.create();
                    this.toWrapperNode_ = (UnwrapNode.ToWrapperNode) super.insert((UnwrapNode.ToWrapperNode.create()));
                    state = state | 0b1 /* add-active addToMarkList(Object, BranchProfile, ToWrapperNode) */;
                    
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return addToMarkList(arguments0Value, noExceptionProfile_, toWrapperNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                if ((state & (state - 0b1)) == 0 /* is-exact addToMarkList(Object, BranchProfile, ToWrapperNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }
        
    @GeneratedBy(CExtNodes.GCGuardNode.class)
    public static final class GCGuardNodeFactory implements NodeFactory<CExtNodes.GCGuardNode> {
        
        private GCGuardNodeFactory() {
        }
        
        @Override
        public CExtNodes.GCGuardNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.GCGuardNode> getNodeClass() {
            return CExtNodes.GCGuardNode.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final GCGuardNodeFactory G_C_GUARD_NODE_FACTORY_INSTANCE = new GCGuardNodeFactory();
        
        public static NodeFactory<CExtNodes.GCGuardNode> getInstance() {
            return G_C_GUARD_NODE_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.GCGuardNode create(RubyNode[] arguments) {
            return new GCGuardNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.GCGuardNode.class)
        public static final class GCGuardNodeGen extends CExtNodes.GCGuardNode {
            
            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            
            @Child private AddToMarkListData addToMarkList_cache;
            
            private GCGuardNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active addToMarkList(Object, KeepAliveNode, BranchProfile, ToWrapperNode) */) {
                    AddToMarkListData s1_ = addToMarkList_cache;
                    // The null check covers a thread that reads the new state before the cache
                    // field becomes visible to it.
                    if (s1_ != null) {
                        return addToMarkList(arguments0Value_, s1_.keepAliveNode_, s1_.noExceptionProfile_, s1_.toWrapperNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        // The holder is filled completely before it is assigned to the cache
                        // field, and state_ is written last. Readers therefore never see a
                        // half-built holder.
                        AddToMarkListData s1_ = super.insert(new AddToMarkListData());
                        s1_.keepAliveNode_ = s1_.insertAccessor((MarkingServiceNodes.KeepAliveNode.create()));
                        s1_.noExceptionProfile_ = BranchProfile.create();
                        s1_.toWrapperNode_ = s1_.insertAccessor((UnwrapNode.ToWrapperNode.create()));
                        // Every respecialization builds a new holder and replaces the old one, so
                        // at most one holder is ever held.
                        this.addToMarkList_cache = s1_;
                        state = state | 0b1 /* add-active addToMarkList(Object, KeepAliveNode, BranchProfile, ToWrapperNode) */;
                        
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return addToMarkList(arguments0Value, s1_.keepAliveNode_, s1_.noExceptionProfile_, s1_.toWrapperNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                if ((state & (state - 0b1)) == 0 /* is-exact addToMarkList(Object, KeepAliveNode, BranchProfile, ToWrapperNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
            
            @GeneratedBy(CExtNodes.GCGuardNode.class)
            private static final class AddToMarkListData extends Node {
                
                @Child MarkingServiceNodes.KeepAliveNode keepAliveNode_;
                @CompilationFinal BranchProfile noExceptionProfile_;
                @Child UnwrapNode.ToWrapperNode toWrapperNode_;
                
                AddToMarkListData() {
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
        
    @GeneratedBy(CExtNodes.SetMarkList.class)
    public static final class SetMarkListFactory implements NodeFactory<CExtNodes.SetMarkList> {
        
        private SetMarkListFactory() {
        }
        
        @Override
        public CExtNodes.SetMarkList createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.SetMarkList> getNodeClass() {
            return CExtNodes.SetMarkList.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final SetMarkListFactory SET_MARK_LIST_FACTORY_INSTANCE = new SetMarkListFactory();
        
        public static NodeFactory<CExtNodes.SetMarkList> getInstance() {
            return SET_MARK_LIST_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.SetMarkList create(RubyNode[] arguments) {
            return new SetMarkListNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.SetMarkList.class)
        public static final class SetMarkListNodeGen extends CExtNodes.SetMarkList {
            
            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            
            @Child private WriteObjectFieldNode writeMarkedNode_;
            
            private SetMarkListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active setMarkList(RubyDynamicObject, WriteObjectFieldNode) */) {
                    // A value that is not a RubyDynamicObject falls through to
                    // executeAndSpecialize, which throws UnsupportedSpecializationException.
                    if (arguments0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                        return setMarkList(arguments0Value__, writeMarkedNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    {
                        if (!(arguments0Value instanceof RubyDynamicObject)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        // Each pass through here installs a fresh field writer that replaces the
                        // previous child.
                        this.writeMarkedNode_ = super.insert((WriteObjectFieldNode.create()));
                        state = state | 0b1 /* add-active setMarkList(RubyDynamicObject, WriteObjectFieldNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return setMarkList(arguments0Value_, writeMarkedNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                if ((state & (state - 0b1)) == 0 /* is-exact setMarkList(RubyDynamicObject, WriteObjectFieldNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * This builds nodes that evaluate an object and a proc and pass them to createMarker. Nodes
     * start uninitialized and specialize on first use.
     */
    @GeneratedBy(CExtNodes.CreateMarkerNode.class)
    public static final class CreateMarkerNodeFactory implements NodeFactory<CExtNodes.CreateMarkerNode> {

        /**
         * A private constructor plus this constant give one shared factory. getInstance always
         * returns the same object.
         */
        private static final CreateMarkerNodeFactory CREATE_MARKER_NODE_FACTORY_INSTANCE = new CreateMarkerNodeFactory();


        @GeneratedBy(CExtNodes.CreateMarkerNode.class)
        public static final class CreateMarkerNodeGen extends CExtNodes.CreateMarkerNode {

            @Child private RubyNode arguments0Node;
            @Child private RubyNode arguments1Node;

            /**
             * The state is not volatile here, and no lock is taken. Specializing writes only this
             * bit and inserts no child node.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;

            private CreateMarkerNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves the child null. execute needs both children
                // present, so callers must pass at least two nodes.
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1Node = (arguments != null && 0 + 1 < arguments.length) ? arguments[0 + 1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.specializationState;
                // Both children run in order before any type check. The second argument is
                // therefore evaluated even when the first has the wrong type and the call ends in
                // an exception.
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node.execute(frameValue);
                // The fast path runs only once the single specialization is active and both values
                // have the expected types. Any other combination takes the slow path, which either
                // runs createMarker or throws.
                if (state_0 != 0 && arguments0Value_ instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_1 = (RubyDynamicObject) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value_1 = (RubyProc) arguments1Value_;
                        return createMarker(arguments0Value_1, arguments1Value_1);
                    }
                }
                // The state field is compilation-final, so compiled code treats it as a constant.
                // Invalidating before the slow path changes it makes the code recompile with the
                // new value instead of keeping the stale one.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }


            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state_0 = this.specializationState;
                {
                    if (arguments0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // Bit 0b1 marks the only specialization. OR-ing keeps a repeat visit
                            // idempotent, so the state stays 1 and getCost stays MONOMORPHIC.
                            this.specializationState = state_0 = state_0 | 0b1;
                            return createMarker(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // This is reached when the first value is not a RubyDynamicObject or the second is
                // not a RubyProc. It reports both child nodes with their values, and leaves the
                // state untouched.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node, this.arguments1Node}, arguments0Value, arguments1Value);
            }


            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private CreateMarkerNodeFactory() {
        }

        @Override
        public Class<CExtNodes.CreateMarkerNode> getNodeClass() {
            return CExtNodes.CreateMarkerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child values are evaluated per call, in this order: the receiver object, then
            // the proc.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor form exists, taking a single RubyNode[]. createNode accepts only
            // that shape.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CreateMarkerNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. For example,
            // createNode(new RubyNode[] {a, b}) builds a node, while createNode(a, b) throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CreateMarkerNode> getInstance() {
            return CREATE_MARKER_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.CreateMarkerNode create(RubyNode[] arguments) {
            return new CreateMarkerNodeGen(arguments);
        }

    }

    /**
     * This builds nodes that pass a proc to pushFrame together with a marker thread-local data
     * child. That child is created lazily under the node lock.
     */
    @GeneratedBy(CExtNodes.PushPreservingFrame.class)
    public static final class PushPreservingFrameFactory implements NodeFactory<CExtNodes.PushPreservingFrame> {

        /**
         * A private constructor plus this constant give one shared factory. getInstance always
         * returns the same object.
         */
        private static final PushPreservingFrameFactory PUSH_PRESERVING_FRAME_FACTORY_INSTANCE = new PushPreservingFrameFactory();


        @GeneratedBy(CExtNodes.PushPreservingFrame.class)
        public static final class PushPreservingFrameNodeGen extends CExtNodes.PushPreservingFrame {

            @Child private RubyNode arguments0Node;

            /**
             * The field is volatile so that a thread reading a nonzero state also sees the
             * getDataNode written before it. The fast path reads the state without taking the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @Child private MarkingServiceNodes.GetMarkerThreadLocalDataNode getDataNode;

            private PushPreservingFrameNodeGen(RubyNode[] arguments) {
                this.arguments0Node = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, before the child runs, so one execution sees a
                // consistent value.
                int state_0 = this.specializationState;
                Object arguments0Value_ = this.arguments0Node.execute(frameValue);
                if (state_0 != 0 && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value_1 = (RubyProc) arguments0Value_;
                    return pushFrame(arguments0Value_1, this.getDataNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }


            private Object executeAndSpecialize(Object arguments0Value) {
                // The lock serialises specialization. Two threads reaching the slow path together
                // cannot both insert a child and update the state at once.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = this.specializationState;
                try {
                    if (arguments0Value instanceof RubyProc) {
                        RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                        // The child is inserted and assigned before the state bit is set. A reader
                        // on the fast path therefore never sees state 1 with a null getDataNode.
                        this.getDataNode = this.insert(MarkingServiceNodes.GetMarkerThreadLocalDataNode.create());
                        this.specializationState = state_0 = state_0 | 0b1;
                        // The lock is released before pushFrame, so the frame work runs outside
                        // the lock. hasLock is cleared so the finally block does not unlock a
                        // second time.
                        lock.unlock();
                        hasLock = false;
                        return pushFrame(arguments0Value_, this.getDataNode);
                    }
                    // The exception leaves while the lock is still held. The finally block
                    // releases it because hasLock is still true here.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }


            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private PushPreservingFrameFactory() {
        }

        @Override
        public Class<CExtNodes.PushPreservingFrame> getNodeClass() {
            return CExtNodes.PushPreservingFrame.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child value is evaluated per call, and it must be a RubyProc.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.PushPreservingFrame createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.PushPreservingFrame> getInstance() {
            return PUSH_PRESERVING_FRAME_FACTORY_INSTANCE;
        }

        public static CExtNodes.PushPreservingFrame create(RubyNode[] arguments) {
            return new PushPreservingFrameNodeGen(arguments);
        }

    }

    /**
     * This builds nodes with no child values that call popFrame with a lazily created marker
     * thread-local data child.
     */
    @GeneratedBy(CExtNodes.PopPreservingFrame.class)
    public static final class PopPreservingFrameFactory implements NodeFactory<CExtNodes.PopPreservingFrame> {

        /**
         * A private constructor plus this constant give one shared factory. getInstance always
         * returns the same object.
         */
        private static final PopPreservingFrameFactory POP_PRESERVING_FRAME_FACTORY_INSTANCE = new PopPreservingFrameFactory();


        @GeneratedBy(CExtNodes.PopPreservingFrame.class)
        public static final class PopPreservingFrameNodeGen extends CExtNodes.PopPreservingFrame {

            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * This stays null until the first execution inserts it. popFrame on the fast path
             * relies on the state being nonzero only after this is set.
             */
            @Child private MarkingServiceNodes.GetMarkerThreadLocalDataNode getDataNode;

            /**
             * The argument array is ignored, because this node has no child values. Its execution
             * signature is empty.
             */
            private PopPreservingFrameNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.specializationState;
                if (state_0 != 0) {
                    return popFrame(this.getDataNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }


            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = this.specializationState;
                try {
                    // This path has no type guard because the node takes no values. The first
                    // execution always succeeds in specializing, unless creating the child fails.
                    this.getDataNode = this.insert(MarkingServiceNodes.GetMarkerThreadLocalDataNode.create());
                    this.specializationState = state_0 = state_0 | 0b1;
                    // As in the push node, the unlock comes after the state write and before
                    // popFrame. popFrame never runs under the specialization lock.
                    lock.unlock();
                    hasLock = false;
                    return popFrame(this.getDataNode);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }


            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private PopPreservingFrameFactory() {
        }

        @Override
        public Class<CExtNodes.PopPreservingFrame> getNodeClass() {
            return CExtNodes.PopPreservingFrame.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.PopPreservingFrame createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.PopPreservingFrame> getInstance() {
            return POP_PRESERVING_FRAME_FACTORY_INSTANCE;
        }

        public static CExtNodes.PopPreservingFrame create(RubyNode[] arguments) {
            return new PopPreservingFrameNodeGen(arguments);
        }

    }

    /**
     * This builds nodes with no children and no state. Each execution calls checkInts, and the
     * cost is always MONOMORPHIC.
     */
    @GeneratedBy(CExtNodes.CheckThreadInterrupt.class)
    public static final class CheckThreadInterruptFactory implements NodeFactory<CExtNodes.CheckThreadInterrupt> {

        private static final CheckThreadInterruptFactory CHECK_THREAD_INTERRUPT_FACTORY_INSTANCE = new CheckThreadInterruptFactory();


        @GeneratedBy(CExtNodes.CheckThreadInterrupt.class)
        public static final class CheckThreadInterruptNodeGen extends CExtNodes.CheckThreadInterrupt {

            /**
             * The argument array is ignored, and the node has no children to evaluate.
             */
            private CheckThreadInterruptNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return checkInts();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private CheckThreadInterruptFactory() {
        }

        @Override
        public Class<CExtNodes.CheckThreadInterrupt> getNodeClass() {
            return CExtNodes.CheckThreadInterrupt.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.CheckThreadInterrupt createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.CheckThreadInterrupt> getInstance() {
            return CHECK_THREAD_INTERRUPT_FACTORY_INSTANCE;
        }

        public static CExtNodes.CheckThreadInterrupt create(RubyNode[] arguments) {
            return new CheckThreadInterruptNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return isNativeObjectFunction on every execution.
     */
    @GeneratedBy(CExtNodes.IsNativeObjectFunctionNode.class)
    public static final class IsNativeObjectFunctionNodeFactory implements NodeFactory<CExtNodes.IsNativeObjectFunctionNode> {

        private static final IsNativeObjectFunctionNodeFactory IS_NATIVE_OBJECT_FUNCTION_NODE_FACTORY_INSTANCE = new IsNativeObjectFunctionNodeFactory();


        @GeneratedBy(CExtNodes.IsNativeObjectFunctionNode.class)
        public static final class IsNativeObjectFunctionNodeGen extends CExtNodes.IsNativeObjectFunctionNode {

            private IsNativeObjectFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return isNativeObjectFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private IsNativeObjectFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.IsNativeObjectFunctionNode> getNodeClass() {
            return CExtNodes.IsNativeObjectFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.IsNativeObjectFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.IsNativeObjectFunctionNode> getInstance() {
            return IS_NATIVE_OBJECT_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.IsNativeObjectFunctionNode create(RubyNode[] arguments) {
            return new IsNativeObjectFunctionNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return unwrapFunction on every execution.
     */
    @GeneratedBy(CExtNodes.UnwrapperFunctionNode.class)
    public static final class UnwrapperFunctionNodeFactory implements NodeFactory<CExtNodes.UnwrapperFunctionNode> {

        private static final UnwrapperFunctionNodeFactory UNWRAPPER_FUNCTION_NODE_FACTORY_INSTANCE = new UnwrapperFunctionNodeFactory();


        @GeneratedBy(CExtNodes.UnwrapperFunctionNode.class)
        public static final class UnwrapperFunctionNodeGen extends CExtNodes.UnwrapperFunctionNode {

            private UnwrapperFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return unwrapFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private UnwrapperFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.UnwrapperFunctionNode> getNodeClass() {
            return CExtNodes.UnwrapperFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.UnwrapperFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.UnwrapperFunctionNode> getInstance() {
            return UNWRAPPER_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.UnwrapperFunctionNode create(RubyNode[] arguments) {
            return new UnwrapperFunctionNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return this class's unwrapFunction on every execution.
     */
    @GeneratedBy(CExtNodes.UnwrapperIDFunctionNode.class)
    public static final class UnwrapperIDFunctionNodeFactory implements NodeFactory<CExtNodes.UnwrapperIDFunctionNode> {

        private static final UnwrapperIDFunctionNodeFactory UNWRAPPER_I_D_FUNCTION_NODE_FACTORY_INSTANCE = new UnwrapperIDFunctionNodeFactory();


        @GeneratedBy(CExtNodes.UnwrapperIDFunctionNode.class)
        public static final class UnwrapperIDFunctionNodeGen extends CExtNodes.UnwrapperIDFunctionNode {

            private UnwrapperIDFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return unwrapFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private UnwrapperIDFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.UnwrapperIDFunctionNode> getNodeClass() {
            return CExtNodes.UnwrapperIDFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.UnwrapperIDFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.UnwrapperIDFunctionNode> getInstance() {
            return UNWRAPPER_I_D_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.UnwrapperIDFunctionNode create(RubyNode[] arguments) {
            return new UnwrapperIDFunctionNodeGen(arguments);
        }

    }

    /**
     * This builds stateless nodes that return this class's unwrapFunction on every execution.
     */
    @GeneratedBy(CExtNodes.Sym2IDFunctionNode.class)
    public static final class Sym2IDFunctionNodeFactory implements NodeFactory<CExtNodes.Sym2IDFunctionNode> {

        private static final Sym2IDFunctionNodeFactory SYM2_I_D_FUNCTION_NODE_FACTORY_INSTANCE = new Sym2IDFunctionNodeFactory();


        @GeneratedBy(CExtNodes.Sym2IDFunctionNode.class)
        public static final class Sym2IDFunctionNodeGen extends CExtNodes.Sym2IDFunctionNode {

            private Sym2IDFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return unwrapFunction();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
        private Sym2IDFunctionNodeFactory() {
        }

        @Override
        public Class<CExtNodes.Sym2IDFunctionNode> getNodeClass() {
            return CExtNodes.Sym2IDFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.Sym2IDFunctionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.Sym2IDFunctionNode> getInstance() {
            return SYM2_I_D_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.Sym2IDFunctionNode create(RubyNode[] arguments) {
            return new Sym2IDFunctionNodeGen(arguments);
        }

    }

    @GeneratedBy(CExtNodes.WrapperFunctionNode.class)
    @SuppressWarnings("unused")
    public static final class WrapperFunctionNodeFactory implements NodeFactory<CExtNodes.WrapperFunctionNode> {

        private WrapperFunctionNodeFactory() {
        }

        @Override
        public CExtNodes.WrapperFunctionNode createNode(Object... arguments) {
            // A null element still matches because a null cast to RubyNode[] succeeds. Any other
            // count or type of argument is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.WrapperFunctionNode> getNodeClass() {
            return CExtNodes.WrapperFunctionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because execute evaluates no child nodes before calling wrapFunction.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.WrapperFunctionNode> getInstance() {
            return WRAPPER_FUNCTION_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance that getInstance returns; the factory itself holds no state.
         */
        private static final WrapperFunctionNodeFactory WRAPPER_FUNCTION_NODE_FACTORY_INSTANCE = new WrapperFunctionNodeFactory();

        public static CExtNodes.WrapperFunctionNode create(RubyNode[] arguments) {
            return new WrapperFunctionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.WrapperFunctionNode.class)
        public static final class WrapperFunctionNodeGen extends CExtNodes.WrapperFunctionNode {

            /**
             * This node has no children, so the given arguments are not stored.
             */
            private WrapperFunctionNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return wrapFunction();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

    }

    @GeneratedBy(CExtNodes.RbCheckSymbolCStrNode.class)
    @SuppressWarnings("unused")
    public static final class RbCheckSymbolCStrNodeFactory implements NodeFactory<CExtNodes.RbCheckSymbolCStrNode> {

        private RbCheckSymbolCStrNodeFactory() {
        }

        @Override
        public CExtNodes.RbCheckSymbolCStrNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbCheckSymbolCStrNode> getNodeClass() {
            return CExtNodes.RbCheckSymbolCStrNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.RbCheckSymbolCStrNode> getInstance() {
            return RB_CHECK_SYMBOL_C_STR_NODE_FACTORY_INSTANCE;
        }

        private static final RbCheckSymbolCStrNodeFactory RB_CHECK_SYMBOL_C_STR_NODE_FACTORY_INSTANCE = new RbCheckSymbolCStrNodeFactory();

        public static CExtNodes.RbCheckSymbolCStrNode create(RubyNode[] arguments) {
            return new RbCheckSymbolCStrNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbCheckSymbolCStrNode.class)
        public static final class RbCheckSymbolCStrNodeGen extends CExtNodes.RbCheckSymbolCStrNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private RbCheckSymbolCStrNodeGen(RubyNode[] arguments) {
                // Only the first element is kept and any extra elements are ignored. A null or
                // empty array leaves the child unset.
                this.arguments0_ = ((arguments != null && 0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path runs only once a RubyString has been seen. Until then, and for any
                // other argument type, execution falls through to specialization.
                if (state != 0 /* is-active checkSymbolCStr(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return checkSymbolCStr(arguments0Value__);
                }
                // Compiled code treated state_ as a constant, so it must be deoptimized before
                // executeAndSpecialize changes it. Otherwise the machine code would keep the old
                // assumption.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    // Once this bit is set it is never cleared. Later calls with a RubyString stay
                    // on the fast path without deoptimizing.
                    this.state_ = state = state | 0b1 /* add-active checkSymbolCStr(RubyString) */;
                    return checkSymbolCStr(arguments0Value_);
                }
                // Any value that is not a RubyString, including null, has no matching
                // specialization. It is reported along with the child node that produced it.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * Reports UNINITIALIZED until the first RubyString has been handled, and MONOMORPHIC
             * after that, since only one specialization exists.
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    @GeneratedBy(BlockProcNode.class)
    public static final class BlockProcNodeFactory implements NodeFactory<BlockProcNode> {

        private static final BlockProcNodeFactory BLOCK_PROC_NODE_FACTORY_INSTANCE = new BlockProcNodeFactory();

        private BlockProcNodeFactory() {
        }

        @Override
        public Class<BlockProcNode> getNodeClass() {
            return BlockProcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BlockProcNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BlockProcNode> getInstance() {
            return BLOCK_PROC_NODE_FACTORY_INSTANCE;
        }

        public static BlockProcNode create(RubyNode[] arguments) {
            return new BlockProcNodeGen(arguments);
        }

        @GeneratedBy(BlockProcNode.class)
        public static final class BlockProcNodeGen extends BlockProcNode {

            @CompilationFinal private volatile int state_0_;
            @Child private GetMarkerThreadLocalDataNode getDataNode_;

            private BlockProcNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                if (state_0 != 0 /* is-state_0 blockProc(GetMarkerThreadLocalDataNode) */) {
                    return blockProc(this.getDataNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private RubyProc executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    this.getDataNode_ = super.insert((GetMarkerThreadLocalDataNode.create()));
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 blockProc(GetMarkerThreadLocalDataNode) */;
                    lock.unlock();
                    hasLock = false;
                    return blockProc(this.getDataNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RbStrNewNulNode.class)
    public static final class RbStrNewNulNodeFactory implements NodeFactory<RbStrNewNulNode> {

        private static final RbStrNewNulNodeFactory RB_STR_NEW_NUL_NODE_FACTORY_INSTANCE = new RbStrNewNulNodeFactory();

        private RbStrNewNulNodeFactory() {
        }

        @Override
        public Class<RbStrNewNulNode> getNodeClass() {
            return RbStrNewNulNode.class;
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
        public RbStrNewNulNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RbStrNewNulNode> getInstance() {
            return RB_STR_NEW_NUL_NODE_FACTORY_INSTANCE;
        }

        public static RbStrNewNulNode create(RubyNode[] arguments) {
            return new RbStrNewNulNodeGen(arguments);
        }

        @GeneratedBy(RbStrNewNulNode.class)
        public static final class RbStrNewNulNodeGen extends RbStrNewNulNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_0_;

            private RbStrNewNulNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-state_0 rbStrNewNul(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 0:int */, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 0:int */, arguments0Value_);
                    return rbStrNewNul(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state_0 = state_0_;
                {
                    int intCast0;
                    if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                        int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                        state_0 = (state_0 | (intCast0 << 1) /* set-implicit-state_0 0:int */);
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rbStrNewNul(int) */;
                        return rbStrNewNul(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RbStrCapacityNode.class)
    public static final class RbStrCapacityNodeFactory implements NodeFactory<RbStrCapacityNode> {

        private static final RbStrCapacityNodeFactory RB_STR_CAPACITY_NODE_FACTORY_INSTANCE = new RbStrCapacityNodeFactory();

        private RbStrCapacityNodeFactory() {
        }

        @Override
        public Class<RbStrCapacityNode> getNodeClass() {
            return RbStrCapacityNode.class;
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
        public RbStrCapacityNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RbStrCapacityNode> getInstance() {
            return RB_STR_CAPACITY_NODE_FACTORY_INSTANCE;
        }

        public static RbStrCapacityNode create(RubyNode[] arguments) {
            return new RbStrCapacityNodeGen(arguments);
        }

        @GeneratedBy(RbStrCapacityNode.class)
        public static final class RbStrCapacityNodeGen extends RbStrCapacityNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_0_;
            @Child private StringToNativeNode stringToNativeNode_;

            private RbStrCapacityNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_0 != 0 /* is-state_0 capacity(RubyString, StringToNativeNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return capacity(arguments0Value__, this.stringToNativeNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private long executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        this.stringToNativeNode_ = super.insert((StringToNativeNode.create()));
                        this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 capacity(RubyString, StringToNativeNode) */;
                        lock.unlock();
                        hasLock = false;
                        return capacity(arguments0Value_, this.stringToNativeNode_);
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
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RbStrSetLenNode.class)
    public static final class RbStrSetLenNodeFactory implements NodeFactory<RbStrSetLenNode> {

        private static final RbStrSetLenNodeFactory RB_STR_SET_LEN_NODE_FACTORY_INSTANCE = new RbStrSetLenNodeFactory();

        private RbStrSetLenNodeFactory() {
        }

        @Override
        public Class<RbStrSetLenNode> getNodeClass() {
            return RbStrSetLenNode.class;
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
        public RbStrSetLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RbStrSetLenNode> getInstance() {
            return RB_STR_SET_LEN_NODE_FACTORY_INSTANCE;
        }

        public static RbStrSetLenNode create(RubyNode[] arguments) {
            return new RbStrSetLenNodeGen(arguments);
        }

        @GeneratedBy(RbStrSetLenNode.class)
        public static final class RbStrSetLenNodeGen extends RbStrSetLenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private StringToNativeNode stringToNativeNode_;

            private RbStrSetLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-state_0 strSetLen(RubyString, int, StringToNativeNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return strSetLen(arguments0Value__, arguments1Value__, this.stringToNativeNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            this.stringToNativeNode_ = super.insert((StringToNativeNode.create()));
                            state_0 = (state_0 | (intCast1 << 1) /* set-implicit-state_0 1:int */);
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 strSetLen(RubyString, int, StringToNativeNode) */;
                            lock.unlock();
                            hasLock = false;
                            return strSetLen(arguments0Value_, arguments1Value_, this.stringToNativeNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(RbStrResizeNode.class)
    public static final class RbStrResizeNodeFactory implements NodeFactory<RbStrResizeNode> {

        private static final RbStrResizeNodeFactory RB_STR_RESIZE_NODE_FACTORY_INSTANCE = new RbStrResizeNodeFactory();

        private RbStrResizeNodeFactory() {
        }

        @Override
        public Class<RbStrResizeNode> getNodeClass() {
            return RbStrResizeNode.class;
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
        public RbStrResizeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RbStrResizeNode> getInstance() {
            return RB_STR_RESIZE_NODE_FACTORY_INSTANCE;
        }

        public static RbStrResizeNode create(RubyNode[] arguments) {
            return new RbStrResizeNodeGen(arguments);
        }

        @GeneratedBy(RbStrResizeNode.class)
        public static final class RbStrResizeNodeGen extends RbStrResizeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @CompilationFinal private volatile int state_0_;
            @Child private StringToNativeNode stringToNativeNode_;

            private RbStrResizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-state_0 rbStrResize(RubyString, int, StringToNativeNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 1:int */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1 /* extract-implicit-state_0 1:int */, arguments1Value_);
                        return rbStrResize(arguments0Value__, arguments1Value__, this.stringToNativeNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_0_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            this.stringToNativeNode_ = super.insert((StringToNativeNode.create()));
                            state_0 = (state_0 | (intCast1 << 1) /* set-implicit-state_0 1:int */);
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-state_0 rbStrResize(RubyString, int, StringToNativeNode) */;
                            lock.unlock();
                            hasLock = false;
                            return rbStrResize(arguments0Value_, arguments1Value_, this.stringToNativeNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
