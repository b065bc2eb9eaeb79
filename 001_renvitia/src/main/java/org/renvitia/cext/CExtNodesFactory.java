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

}
