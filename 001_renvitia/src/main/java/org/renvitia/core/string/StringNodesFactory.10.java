package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    /**
     * Resolved once per class and shared by every node. Cached entries call create() on it for one
     * receiver, and the boundary paths call getUncached().
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    @GeneratedBy(StringNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<StringNodes.InitializeCopyNode> {

        @Override
        public Class<StringNodes.InitializeCopyNode> getNodeClass() {
            return StringNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class,
                            RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.InitializeCopyNode createNode(Object... arguments) {
            // Takes exactly one argument, a RubyNode[] or null. Any other count or type is
            // rejected, so a wrong factory call fails here and not at execution.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        private InitializeCopyNodeFactory() {
        }

        public static NodeFactory<StringNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends StringNodes.InitializeCopyNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit 0b1: self copy. 0b10: cached copy. 0b100: uncached copy. 0b1000: cached native
             * copy. 0b10000: uncached native copy. Bits are only added under the lock, except when
             * a cached bit is swapped for its uncached one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 bars the cached copy branch, and 0b10 bars the cached native-copy branch.
             * Once set, these bits are never cleared here.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Linked chains of cached libraries, one entry per accepted source shape. Each is
             * ended by a null next_.
             */
            @Node.Child private InitializeCopy0Data initializeCopy0_cache;
            @Node.Child private InitializeCopyFromNative0Data initializeCopyFromNative0_cache;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                // Only the first two elements are used, and extra elements are ignored. A null or
                // shorter array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is volatile and read once, so every guard below tests the same snapshot.
                // A concurrent specialization cannot make one call see half-updated bits.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // Guard order matters. Copying a string onto itself is caught first, and
                        // every later branch also requires two distinct objects, so the self case
                        // can never reach them.
                        if ((state & 0b1) != 0 /* is-state_0 initializeCopySelfIsSameAsFrom(RubyString, RubyString) */ && arguments0Value__ == arguments1Value__) {
                            return initializeCopySelfIsSameAsFrom(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */) {
                            InitializeCopy0Data s2_ = initializeCopy0_cache;
                            while (s2_ != null) {
                                // A cached entry is used only when its library accepts the source
                                // object and the source is not a native rope. Native ropes are
                                // handled by the initializeCopyFromNative branches below.
                                if ((s2_.fromLibrary_.accepts(arguments1Value__)) && arguments0Value__ != arguments1Value__ && !(isNativeRope(arguments1Value__))) {
                                    return initializeCopy(arguments0Value__, arguments1Value__, s2_.fromLibrary_);
                                }
                                s2_ = s2_.next_;
                            }
                        }
                        if ((state & 0b100) != 0 /* is-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */ && arguments0Value__ != arguments1Value__ && !(isNativeRope(arguments1Value__))) {
                            return initializeCopy1Boundary(state, arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b1000) != 0 /* is-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */) {
                            InitializeCopyFromNative0Data s4_ = initializeCopyFromNative0_cache;
                            while (s4_ != null) {
                                if ((s4_.fromLibrary_.accepts(arguments1Value__)) && arguments0Value__ != arguments1Value__ && isNativeRope(arguments1Value__)) {
                                    return initializeCopyFromNative(arguments0Value__, arguments1Value__, s4_.fromLibrary_);
                                }
                                s4_ = s4_.next_;
                            }
                        }
                        if ((state & 0b10000) != 0 /* is-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */ && arguments0Value__ != arguments1Value__ && isNativeRope(arguments1Value__)) {
                            return initializeCopyFromNative1Boundary(state, arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // No active specialization matched these values. Any compiled code is invalidated
                // before state changes, so it cannot keep running on stale state_ bits and caches.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The uncached library looks up a library for each object at run time. The boundary
             * keeps that lookup out of compiled code, which only calls it.
             */
            @CompilerDirectives.TruffleBoundary
            private Object initializeCopy1Boundary(int state, RubyString arguments0Value__, RubyString arguments1Value__) {
                DynamicObjectLibrary initializeCopy1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value__);
                return initializeCopy(arguments0Value__, arguments1Value__, initializeCopy1_fromLibrary__);
            }

            @CompilerDirectives.TruffleBoundary
            private Object initializeCopyFromNative1Boundary(int state, RubyString arguments0Value__, RubyString arguments1Value__) {
                DynamicObjectLibrary initializeCopyFromNative1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value__);
                return initializeCopyFromNative(arguments0Value__, arguments1Value__, initializeCopyFromNative1_fromLibrary__);
            }

            /**
             * Runs only in the interpreter and under the node lock, so two threads cannot grow the
             * same cache or lose each other's state bits. The lock is released before the chosen
             * specialization runs, so Ruby code it triggers does not hold the lock. hasLock tells
             * the finally block whether the lock still needs releasing.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            if (arguments0Value_ == arguments1Value_) {
                                // The self-copy branch has no cache. Setting its bit is enough for
                                // the fast path to take it next time.
                                this.state_ = state = state | 0b1 /* add-state_0 initializeCopySelfIsSameAsFrom(RubyString, RubyString) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeCopySelfIsSameAsFrom(arguments0Value_, arguments1Value_);
                            }
                            if ((exclude & 0b1) == 0 /* is-not-excluded initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */) {
                                // count2_ ends up as the number of cached entries that were
                                // checked without a match. Checking it against
                                // getDynamicObjectCacheLimit() caps the chain length. For example,
                                // with a limit of 8, the ninth distinct source shape falls through
                                // to the uncached path.
                                int count2_ = 0;
                                InitializeCopy0Data s2_ = initializeCopy0_cache;
                                if ((state & 0b10) != 0 /* is-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */) {
                                    while (s2_ != null) {
                                        if ((s2_.fromLibrary_.accepts(arguments1Value_)) && arguments0Value_ != arguments1Value_ && !(isNativeRope(arguments1Value_))) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                if (s2_ == null) {
                                    if (arguments0Value_ != arguments1Value_ && !(isNativeRope(arguments1Value_)) && count2_ < (getDynamicObjectCacheLimit())) {
                                        // New entries are put at the head, pointing at the old
                                        // chain. The newest shape is therefore checked first on
                                        // the next call, and existing entries stay valid while the
                                        // field is replaced.
                                        s2_ = super.insert(new InitializeCopy0Data(initializeCopy0_cache));
                                        s2_.fromLibrary_ = s2_.insertAccessor((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arguments1Value_));
                                        if (s2_ != null) {
                                            this.initializeCopy0_cache = s2_;
                                            this.state_ = state = state | 0b10 /* add-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */;
                                        }
                                    }
                                }
                                if (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return initializeCopy(arguments0Value_, arguments1Value_, s2_.fromLibrary_);
                                }
                            }

                            DynamicObjectLibrary initializeCopy1_fromLibrary__ = null;
                            if (arguments0Value_ != arguments1Value_ && !(isNativeRope(arguments1Value_))) {
                                initializeCopy1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value_);
                                // The cache limit was reached, so the uncached variant takes over
                                // for good. The exclude bit stops any new cached entries, the
                                // cached chain is dropped and its state bit cleared, and only the
                                // 0b100 bit stays set. From then on, every non-native copy goes
                                // through the uncached library.
                                exclude_ = exclude = exclude | 0b1 /* add-excluded-flag initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */;
                                {
                                    initializeCopy0_cache = null;
                                    state &= ~(0b10 /* remove-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */);
                                    this.state_ = state = state | 0b100 /* add-state_0 initializeCopy(RubyString, RubyString, DynamicObjectLibrary) || initializeCopy(RubyString, RubyString, DynamicObjectLibrary) */;
                                }
                                lock.unlock();
                                hasLock = false;
                                return initializeCopy(arguments0Value_, arguments1Value_, initializeCopy1_fromLibrary__);
                            }

                            if ((exclude & 0b10) == 0 /* is-not-excluded initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */) {
                                int count4_ = 0;
                                InitializeCopyFromNative0Data s4_ = initializeCopyFromNative0_cache;
                                if ((state & 0b1000) != 0 /* is-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */) {
                                    while (s4_ != null) {
                                        if ((s4_.fromLibrary_.accepts(arguments1Value_)) && arguments0Value_ != arguments1Value_ && isNativeRope(arguments1Value_)) {
                                            break;
                                        }
                                        s4_ = s4_.next_;
                                        count4_++;
                                    }
                                }
                                if (s4_ == null) {
                                    if (arguments0Value_ != arguments1Value_ && isNativeRope(arguments1Value_) && count4_ < (getDynamicObjectCacheLimit())) {
                                        s4_ = super.insert(new InitializeCopyFromNative0Data(initializeCopyFromNative0_cache));
                                        s4_.fromLibrary_ = s4_.insertAccessor((DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.create(arguments1Value_));
                                        if (s4_ != null) {
                                            this.initializeCopyFromNative0_cache = s4_;
                                            this.state_ = state = state | 0b1000 /* add-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */;
                                        }
                                    }
                                }
                                if (s4_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return initializeCopyFromNative(arguments0Value_, arguments1Value_, s4_.fromLibrary_);
                                }
                            }

                            DynamicObjectLibrary initializeCopyFromNative1_fromLibrary__ = null;
                            if (arguments0Value_ != arguments1Value_ && isNativeRope(arguments1Value_)) {
                                initializeCopyFromNative1_fromLibrary__ = (DynamicObjectLibrary) DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments1Value_);
                                // Same switch as for non-native copies: after the limit,
                                // native-rope copies use only the uncached library. The cached
                                // chain and bit 0b1000 are discarded, and bit 0b10 in exclude_
                                // keeps them from coming back.
                                exclude_ = exclude = exclude | 0b10 /* add-excluded-flag initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */;
                                {
                                    initializeCopyFromNative0_cache = null;
                                    state &= ~(0b1000 /* remove-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */);
                                    this.state_ = state = state | 0b10000 /* add-state_0 initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) || initializeCopyFromNative(RubyString, RubyString, DynamicObjectLibrary) */;
                                }
                                lock.unlock();
                                hasLock = false;
                                return initializeCopyFromNative(arguments0Value_, arguments1Value_, initializeCopyFromNative1_fromLibrary__);
                            }

                        }
                    }
                    // Reached only when either argument is not a RubyString. Each pair of two
                    // distinct RubyStrings matches one of the branches above.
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Clearing the lowest set bit leaves zero only if exactly one bit was set. For
                    // example, 0b100 & 0b011 = 0, but 0b110 & 0b101 = 0b100. One active
                    // specialization counts as monomorphic only when none of its cache chains
                    // holds more than one entry.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        InitializeCopy0Data s2_ = initializeCopy0_cache;
                        InitializeCopyFromNative0Data s4_ = initializeCopyFromNative0_cache;
                        if ((s2_ == null || s2_.next_ == null) && (s4_ == null || s4_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One entry in the cached initializeCopy chain. As a Node, its library child is
             * adopted into the tree, and it reports NodeCost.NONE so it does not affect the
             * parent's cost.
             */
            @GeneratedBy(StringNodes.InitializeCopyNode.class)
            private static final class InitializeCopy0Data extends Node {

                @Node.Child InitializeCopy0Data next_;
                @Node.Child DynamicObjectLibrary fromLibrary_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                InitializeCopy0Data(InitializeCopy0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            @GeneratedBy(StringNodes.InitializeCopyNode.class)
            private static final class InitializeCopyFromNative0Data extends Node {

                @Node.Child InitializeCopyFromNative0Data next_;
                @Node.Child DynamicObjectLibrary fromLibrary_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                InitializeCopyFromNative0Data(InitializeCopyFromNative0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(StringNodes.LstripBangNode.class)
    public static final class LstripBangNodeFactory implements NodeFactory<StringNodes.LstripBangNode> {

        @Override
        public Class<StringNodes.LstripBangNode> getNodeClass() {
            return StringNodes.LstripBangNode.class;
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
        public StringNodes.LstripBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        private static final LstripBangNodeFactory LSTRIP_BANG_NODE_FACTORY_INSTANCE = new LstripBangNodeFactory();

        private LstripBangNodeFactory() {
        }

        public static NodeFactory<StringNodes.LstripBangNode> getInstance() {
            return LSTRIP_BANG_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.LstripBangNode create(RubyNode[] arguments) {
            return new LstripBangNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.LstripBangNode.class)
        public static final class LstripBangNodeGen extends StringNodes.LstripBangNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1: empty string. 0b10: single-byte path. 0b100: general path. No exclude field
             * is used, so the caches are never replaced by an uncached variant.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Head of the cached chains for the single-byte and general paths. New entries are put
             * at the front.
             */
            @Node.Child private LstripBangSingleByteData lstripBangSingleByte_cache;
            @Node.Child private LstripBangData lstripBang_cache;

            private LstripBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Empty strings are checked first. Both other branches require a non-empty
                    // string, so an empty receiver never reaches them.
                    if ((state & 0b1) != 0 /* is-state_0 lstripBangEmptyString(RubyString) */ && StringGuards.isEmpty(arguments0Value__)) {
                        return lstripBangEmptyString(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-state_0 lstripBangSingleByte(RubyString, BytesNode, SingleByteOptimizableNode, ConditionProfile) */ && !(StringGuards.isEmpty(arguments0Value__))) {
                        LstripBangSingleByteData s2_ = lstripBangSingleByte_cache;
                        while (s2_ != null) {
                            // Single-byte-optimizable strings go to lstripBangSingleByte. The next
                            // branch takes the opposite guard, so for a non-empty string exactly
                            // one of the two can apply per entry.
                            if (StringGuards.isSingleByteOptimizable(arguments0Value__, s2_.singleByteOptimizableNode_)) {
                                return lstripBangSingleByte(arguments0Value__, s2_.bytesNode_, s2_.singleByteOptimizableNode_, s2_.noopProfile_);
                            }
                            s2_ = s2_.next_;
                        }
                    }
                    if ((state & 0b100) != 0 /* is-state_0 lstripBang(RubyString, SingleByteOptimizableNode, GetActualEncodingNode) */ && !(StringGuards.isEmpty(arguments0Value__))) {
                        LstripBangData s3_ = lstripBang_cache;
                        while (s3_ != null) {
                            if (!(StringGuards.isSingleByteOptimizable(arguments0Value__, s3_.singleByteOptimizableNode_))) {
                                return lstripBang(arguments0Value__, s3_.singleByteOptimizableNode_, s3_.getActualEncodingNode_);
                            }
                            s3_ = s3_.next_;
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (StringGuards.isEmpty(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-state_0 lstripBangEmptyString(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return lstripBangEmptyString(arguments0Value_);
                        }
                        if (!(StringGuards.isEmpty(arguments0Value_))) {
                            // count2_ is capped at 3 entries for the single-byte chain. Once all
                            // three are present and none match, this block adds nothing and
                            // control falls through to the next block.
                            int count2_ = 0;
                            LstripBangSingleByteData s2_ = lstripBangSingleByte_cache;
                            if ((state & 0b10) != 0 /* is-state_0 lstripBangSingleByte(RubyString, BytesNode, SingleByteOptimizableNode, ConditionProfile) */) {
                                while (s2_ != null) {
                                    if (StringGuards.isSingleByteOptimizable(arguments0Value_, s2_.singleByteOptimizableNode_)) {
                                        break;
                                    }
                                    s2_ = s2_.next_;
                                    count2_++;
                                }
                            }
                            if (s2_ == null) {
                                // A fresh SingleByteOptimizableNode is adopted first so the guard
                                // can be evaluated before deciding to create an entry. It becomes
                                // the entry's own node only when the guard holds.
                                RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert((RopeNodes.SingleByteOptimizableNode.create()));
                                // The guard is evaluated with the new node, and the entry is
                                // created only if it passes. A string that fails goes on to the
                                // general lstripBang block below.
                                if (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__) && count2_ < (3)) {
                                    s2_ = super.insert(new LstripBangSingleByteData(lstripBangSingleByte_cache));
                                    s2_.bytesNode_ = s2_.insertAccessor((RopeNodes.BytesNode.create()));
                                    s2_.singleByteOptimizableNode_ = s2_.insertAccessor((singleByteOptimizableNode__));
                                    // Each entry gets its own profile, so branch statistics are
                                    // not shared between entries.
                                    s2_.noopProfile_ = ConditionProfile.create();
                                    if (s2_ != null) {
                                        this.lstripBangSingleByte_cache = s2_;
                                        this.state_ = state = state | 0b10 /* add-state_0 lstripBangSingleByte(RubyString, BytesNode, SingleByteOptimizableNode, ConditionProfile) */;
                                    }
                                }
                            }
                            if (s2_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return lstripBangSingleByte(arguments0Value_, s2_.bytesNode_, s2_.singleByteOptimizableNode_, s2_.noopProfile_);
                            }
                        }
                        if (!(StringGuards.isEmpty(arguments0Value_))) {
                            // Like the single-byte chain, capped at 3 entries. A non-empty
                            // RubyString matched by neither chain, with both chains full, ends in
                            // UnsupportedSpecializationException.
                            int count3_ = 0;
                            LstripBangData s3_ = lstripBang_cache;
                            if ((state & 0b100) != 0 /* is-state_0 lstripBang(RubyString, SingleByteOptimizableNode, GetActualEncodingNode) */) {
                                while (s3_ != null) {
                                    if (!(StringGuards.isSingleByteOptimizable(arguments0Value_, s3_.singleByteOptimizableNode_))) {
                                        break;
                                    }
                                    s3_ = s3_.next_;
                                    count3_++;
                                }
                            }
                            if (s3_ == null) {
                                RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = super.insert((RopeNodes.SingleByteOptimizableNode.create()));
                                if (!(StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode__1)) && count3_ < (3)) {
                                    s3_ = super.insert(new LstripBangData(lstripBang_cache));
                                    s3_.singleByteOptimizableNode_ = s3_.insertAccessor((singleByteOptimizableNode__1));
                                    s3_.getActualEncodingNode_ = s3_.insertAccessor((EncodingNodes.GetActualEncodingNode.create()));
                                    if (s3_ != null) {
                                        this.lstripBang_cache = s3_;
                                        this.state_ = state = state | 0b100 /* add-state_0 lstripBang(RubyString, SingleByteOptimizableNode, GetActualEncodingNode) */;
                                    }
                                }
                            }
                            if (s3_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return lstripBang(arguments0Value_, s3_.singleByteOptimizableNode_, s3_.getActualEncodingNode_);
                            }
                        }
                    }
                    // Reached for a non-RubyString receiver, or when the caches cannot take a new
                    // entry as described above.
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Same test as in InitializeCopyNodeGen: one state bit set, and each chain
                    // holding at most one entry, gives MONOMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        LstripBangSingleByteData s2_ = lstripBangSingleByte_cache;
                        LstripBangData s3_ = lstripBang_cache;
                        if ((s2_ == null || s2_.next_ == null) && (s3_ == null || s3_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cached entry for the single-byte path. It holds the bytes node, the
             * optimizability node and the no-op profile used together on each call.
             */
            @GeneratedBy(StringNodes.LstripBangNode.class)
            private static final class LstripBangSingleByteData extends Node {

                @Node.Child LstripBangSingleByteData next_;
                @Node.Child RopeNodes.BytesNode bytesNode_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile noopProfile_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                LstripBangSingleByteData(LstripBangSingleByteData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }

            /**
             * One cached entry for the general path. It keeps its own optimizability node and
             * encoding node.
             */
            @GeneratedBy(StringNodes.LstripBangNode.class)
            private static final class LstripBangData extends Node {

                @Node.Child LstripBangData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                @Node.Child EncodingNodes.GetActualEncodingNode getActualEncodingNode_;

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                LstripBangData(LstripBangData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }
}
