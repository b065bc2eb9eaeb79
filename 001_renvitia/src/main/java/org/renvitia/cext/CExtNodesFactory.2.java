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
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.interop.TranslateInteropExceptionNodeGen;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * The library factory is resolved once and shared by every node created here.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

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

}
