package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.RubyLanguage;
import org.renvitia.core.cast.ToLongNode;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.StringNodes.SumNode;
import org.renvitia.core.string.StringNodes.ToFNode;
import org.renvitia.core.string.StringNodes.ToSNode;
import org.renvitia.core.string.StringNodes.ToSymNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

// Node factories for the string nodes, with their specialization and cost logic.
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.ToSymNode.class)
    public static final class ToSymNodeFactory implements NodeFactory<StringNodes.ToSymNode> {

        /**
         * One shared factory instance is returned by getInstance.
         */
        private static final ToSymNodeFactory TO_SYM_NODE_FACTORY_INSTANCE = new ToSymNodeFactory();

        private ToSymNodeFactory() {
        }

        @Override
        public Class<StringNodes.ToSymNode> getNodeClass() {
            return ToSymNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public ToSymNode createNode(Object... arguments) {
            // Only a single RubyNode[] or a null array is accepted. Any other shape of arguments
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToSymNode> getInstance() {
            return TO_SYM_NODE_FACTORY_INSTANCE;
        }

        public static ToSymNode create(RubyNode[] arguments) {
            return new ToSymNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.ToSymNode.class)
        public static final class ToSymNodeGen extends ToSymNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 marks the cached case, bit 1 the generic toSym and bit 2 toSymBroken. Several
             * bits can be set at once.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0 is set once the cached case has been given up. After that it is never tried
             * again, even if the cache would have room.
             */
            @CompilationFinal private volatile int exclude_;

            /**
             * This is the head of a singly linked list of cached rope/symbol pairs. It is null
             * when empty or after exclusion.
             */
            @Child private ToSymCachedData toSymCached_cache;

            private ToSymNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Strings with a broken code range never use the cache or toSym. Only
                    // toSymBroken handles them.
                    if ((state & 0b1) != 0 /* is-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */ && (!(StringGuards.isBrokenCodeRange(arguments0Value__, this.codeRangeNode)))) {
                        ToSymCachedData s1_ = toSymCached_cache;
                        // Entries are compared in list order and the first rope that EqualNode
                        // reports equal wins.
                        while (s1_ != null) {
                            if (s1_.equalNode_.execute(arguments0Value__.rope, s1_.cachedRope_)) {
                                return toSymCached(arguments0Value__, s1_.cachedRope_, s1_.cachedSymbol_, s1_.equalNode_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active toSym(RubyString) */ && (!(StringGuards.isBrokenCodeRange(arguments0Value__, this.codeRangeNode)))) {
                        return toSym(arguments0Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active toSymBroken(RubyString) */ && (StringGuards.isBrokenCodeRange(arguments0Value__, this.codeRangeNode))) {
                        return toSymBroken(arguments0Value__);
                    }
                }
                // Compiled code that assumed the current state is invalidated before any
                // respecialization, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubySymbol executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((exclude & 0b1) == 0 /* is-not-excluded toSymCached(RubyString, Rope, RubySymbol, EqualNode) */) {
                            if (!(StringGuards.isBrokenCodeRange(arguments0Value_, this.codeRangeNode))) {
                                int toSymCached_cache_size = 0;
                                {
                                    ToSymCachedData s1_ = toSymCached_cache;
                                    if ((state & 0b1) != 0 /* is-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */) {
                                        // This walks the list to find a matching entry and counts
                                        // every entry it passes. On a miss the count is the full
                                        // list length, which is then compared with the cache
                                        // limit.
                                        while (s1_ != null && !s1_.equalNode_.execute(arguments0Value_.rope, s1_.cachedRope_)) {
                                            s1_ = s1_.next_;
                                            toSymCached_cache_size++;
                                        }
                                    }
                                    if (s1_ == null) {
                                        {
                                            // The rope kept in the cache comes from privatizeRope,
                                            // not directly from the string's rope field.
                                            final Rope cachedRope__ = StringCachingGuards.privatizeRope(arguments0Value_);
                                            RopeNodes.EqualNode equalNode__ = super.insert(RopeNodes.EqualNode.create());
                                            // The guard is checked again against the newly
                                            // privatized rope. A new entry is added only while the
                                            // list holds fewer than getDefaultCacheLimit()
                                            // entries. If the check or the limit fails, s1_ stays
                                            // null and control reaches the exclusion step below.
                                            if (equalNode__.execute(arguments0Value_.rope, cachedRope__) && toSymCached_cache_size < (getDefaultCacheLimit())) {
                                                // The new entry is pushed onto the head of the list,
                                                // so the most recently cached rope is tried first on
                                                // the fast path.
                                                s1_ = super.insert(new ToSymCachedData(toSymCached_cache));
                                                s1_.cachedRope_ = cachedRope__;
                                                s1_.cachedSymbol_ = getSymbol(cachedRope__);
                                                s1_.equalNode_ = s1_.insertAccessor(equalNode__);
                                                toSymCached_cache = s1_;
                                                state = state | 0b1 /* add-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */;
                                                // state_ is published only after the entry's rope,
                                                // symbol and EqualNode are set and it has become the
                                                // list head, so the fast path never finds bit 0
                                                // active with a half-built entry.
                                                state_ = state;
                                            }
                                        }
                                    }
                                    if (s1_ != null) {
                                        // The lock is released before the specialization body
                                        // runs, so that call does not happen under the node lock.
                                        // Clearing hasLock stops the finally block from unlocking
                                        // a second time.
                                        lock.unlock();
                                        hasLock = false;
                                        return toSymCached(arguments0Value_, s1_.cachedRope_, s1_.cachedSymbol_, s1_.equalNode_);
                                    }
                                }
                            }
                        }
                        if (!(StringGuards.isBrokenCodeRange(arguments0Value_, this.codeRangeNode))) {
                            // Once the cache is full or the string's rope cannot be cached, the
                            // cached case is excluded for good, its list is dropped and the
                            // generic toSym takes over. The mask 0xfffffffe clears only bit 0, so
                            // a toSymBroken bit already set is kept.
                            exclude_ =  exclude = exclude | 0b1 /* add-excluded toSymCached(RubyString, Rope, RubySymbol, EqualNode) */;
                            this.toSymCached_cache = null;
                            state = (state & 0xfffffffe /* remove-active toSymCached(RubyString, Rope, RubySymbol, EqualNode) */) | 0b10 /* add-active toSym(RubyString) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toSym(arguments0Value_);
                        }
                        if (StringGuards.isBrokenCodeRange(arguments0Value_, this.codeRangeNode)) {
                            state = state | 0b100 /* add-active toSymBroken(RubyString) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toSymBroken(arguments0Value_);
                        }
                    }
                    // This is reached only when the argument is not a RubyString. Every RubyString
                    // matches one of the guards above.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // This releases the lock only on paths that did not already release it before
                    // returning, i.e. when an exception is thrown.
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
                    // state & (state - 1) is zero only when exactly one bit is set, e.g. 0b100 &
                    // 0b011 = 0. With only the cached case active, the node is still polymorphic
                    // if the list holds two or more entries.
                    if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                        ToSymCachedData s0_ = this.toSymCached_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.ToSymNode.class)
            private static final class ToSymCachedData extends Node {

                @CompilationFinal Rope cachedRope_;
                @CompilationFinal RubySymbol cachedSymbol_;
                /**
                 * Each entry owns its own EqualNode, which is used to compare incoming ropes
                 * against cachedRope_.
                 */
                @Child RopeNodes.EqualNode equalNode_;
                @Child ToSymCachedData next_;

                ToSymCachedData(ToSymCachedData next_) {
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

    @GeneratedBy(StringNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<StringNodes.ToSNode> {

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        private ToSNodeFactory() {
        }

        @Override
        public Class<StringNodes.ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        public static ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;

            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode toSOnSubclass_allocateHelperNode_;

            private ToSNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The two guards are complementary, so any RubyString selects exactly one of
                    // toS and toSOnSubclass. Both bits may be active at once.
                    if ((state & 0b1) != 0 /* is-active toS(RubyString) */ && (!(isStringSubclass(arguments0Value__)))) {
                        return toS(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active toSOnSubclass(RubyString, AllocateHelperNode, RubyLanguage) */ && (isStringSubclass(arguments0Value__))) {
                        return toSOnSubclass(arguments0Value__, this.toSOnSubclass_allocateHelperNode_, rubyLanguageReference_.get());
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (!(isStringSubclass(arguments0Value_))) {
                            state = state | 0b1 /* add-active toS(RubyString) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toS(arguments0Value_);
                        }
                        if (isStringSubclass(arguments0Value_)) {
                            // The AllocateHelperNode and the language reference are only needed
                            // for subclass instances. They are created when that case is first
                            // activated, and the reference is looked up only if it is still null.
                            this.toSOnSubclass_allocateHelperNode_ = super.insert((AllocateHelperNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference = this.rubyLanguageReference_;
                            if (languageReference == null) {
                                this.rubyLanguageReference_ = languageReference = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            RubyLanguage toSOnSubclass_language__ = languageReference.get();
                            state = state | 0b10 /* add-active toSOnSubclass(RubyString, AllocateHelperNode, RubyLanguage) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return toSOnSubclass(arguments0Value_, this.toSOnSubclass_allocateHelperNode_, toSOnSubclass_language__);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * With at most two bits in use, one bit means monomorphic and both bits mean
             * polymorphic.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(StringNodes.ToFNode.class)
    public static final class ToFNodeFactory implements NodeFactory<StringNodes.ToFNode> {

        private static final ToFNodeFactory TO_F_NODE_FACTORY_INSTANCE = new ToFNodeFactory();

        private ToFNodeFactory() {
        }

        @Override
        public Class<StringNodes.ToFNode> getNodeClass() {
            return ToFNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public ToFNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ToFNode> getInstance() {
            return TO_F_NODE_FACTORY_INSTANCE;
        }

        public static ToFNode create(RubyNode[] arguments) {
            return new ToFNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.ToFNode.class)
        public static final class ToFNodeGen extends ToFNode {

            @Child private RubyNode arguments0_;

            /**
             * This is a single bit. Any nonzero value means toF is active.
             */
            @CompilationFinal private int state_;

            private ToFNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                // A nonzero state can only mean toF is active, because no other bit is ever set.
                if (state != 0 /* is-active toF(RubyString) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return toF(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * There is no lock here. The only transition sets bit 0, so racing threads all store
             * the same value.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state = state | 0b1 /* add-active toF(RubyString) */;
                    state_ = state;
                    return toF(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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

    @GeneratedBy(StringNodes.SumNode.class)
    public static final class SumNodeFactory implements NodeFactory<StringNodes.SumNode> {

        private static final SumNodeFactory SUM_NODE_FACTORY_INSTANCE = new SumNodeFactory();

        private SumNodeFactory() {
        }

        @Override
        public Class<StringNodes.SumNode> getNodeClass() {
            return SumNode.class;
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
        public SumNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SumNode> getInstance() {
            return SUM_NODE_FACTORY_INSTANCE;
        }

        public static SumNode create(RubyNode[] arguments) {
            return new SumNodeGen(arguments);
        }


        @GeneratedBy(StringNodes.SumNode.class)
        public static final class SumNodeGen extends SumNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits 0 to 2 are the active sum cases: long, NotProvided and generic Object. Bits 3
             * to 6 hold the implicit type id used to read the second argument as a long.
             */
            @CompilationFinal private volatile int state_;

            /**
             * These children stay null until the generic Object case is first activated.
             */
            @Child private ToLongNode sum2_toLongNode_;
            @Child private SumNode sum2_sumNode_;

            private SumNodeGen(RubyNode[] arguments) {
                // Missing slots leave the child null. The first array element is the receiver and
                // the second is the optional argument.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            }

            @Override
            public Object executeSum(VirtualFrame frameValue, RubyString arguments0Value, Object arguments1Value) {
                int state = state_;
                // The receiver is already typed as RubyString here, so unlike execute no
                // instanceof check is needed.
                if ((state & 0b111) != 0  /* is-active sum(VirtualFrame, RubyString, long) || sum(VirtualFrame, RubyString, NotProvided) || sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */) {
                    // (state & 0b1111000) >>> 3 recovers the stored type id. For example, id 2 is
                    // stored as 0b0010000 and read back as 2. Only values of that recorded
                    // implicit type take this path.
                    if ((state & 0b1) != 0 /* is-active sum(VirtualFrame, RubyString, long) */ && (RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arguments1Value))) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arguments1Value);
                        return sum(frameValue, arguments0Value, arguments1Value_);
                    }
                    if ((state & 0b10) != 0 /* is-active sum(VirtualFrame, RubyString, NotProvided) */ && (arguments1Value instanceof NotProvided)) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        return sum(frameValue, arguments0Value, arguments1Value_);
                    }
                    if ((state & 0b100) != 0 /* is-active sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */ && (!(RubyGuards.isInteger(arguments1Value))) && (!(RubyGuards.isLong(arguments1Value))) && (RubyGuards.wasProvided(arguments1Value))) {
                        return sum(frameValue, arguments0Value, arguments1Value, this.sum2_toLongNode_, this.sum2_sumNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_;
                Object arguments1Value_;
                int state = state_;
                arguments0Value_ = arguments0_.execute(frameValue);
                arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b111) != 0  /* is-active sum(VirtualFrame, RubyString, long) || sum(VirtualFrame, RubyString, NotProvided) || sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */ && (arguments0Value_ instanceof RubyString)) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active sum(VirtualFrame, RubyString, long) */ && (RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arguments1Value_))) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arguments1Value_);
                        return sum(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active sum(VirtualFrame, RubyString, NotProvided) */ && (arguments1Value_ instanceof NotProvided)) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return sum(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */ && (!(RubyGuards.isInteger(arguments1Value_))) && (!(RubyGuards.isLong(arguments1Value_))) && (RubyGuards.wasProvided(arguments1Value_))) {
                        return sum(frameValue, arguments0Value__, arguments1Value_, this.sum2_toLongNode_, this.sum2_sumNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        {
                            int argument1TypeId_ = 0;
                            // specializeImplicitLong returns 0 when the value cannot be treated as
                            // a long, so a nonzero id both selects this case and is recorded in
                            // the state.
                            if ((argument1TypeId_ = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(argument1TypeId_, arguments1Value);
                                // Shifting by 3 keeps the type id clear of the three
                                // specialization bits.
                                state = state | (argument1TypeId_ << 3) /* set-implicit-state sum(VirtualFrame, RubyString, long) 0:long */;
                                state = state | 0b1 /* add-active sum(VirtualFrame, RubyString, long) */;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return sum(frameValue, arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            state = state | 0b10 /* add-active sum(VirtualFrame, RubyString, NotProvided) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return sum(frameValue, arguments0Value_, arguments1Value_);
                        }
                        // The generic case takes only provided values that are neither Integer nor
                        // long, so it never overlaps the two cases above. Its ToLongNode and
                        // nested SumNode are created once here and reused afterwards.
                        if (!(RubyGuards.isInteger(arguments1Value)) && !(RubyGuards.isLong(arguments1Value)) && RubyGuards.wasProvided(arguments1Value)) {
                            this.sum2_toLongNode_ = super.insert((ToLongNode.create()));
                            this.sum2_sumNode_ = super.insert((SumNode.create()));
                            state = state | 0b100 /* add-active sum(VirtualFrame, RubyString, Object, ToLongNode, SumNode) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return sum(frameValue, arguments0Value_, arguments1Value, this.sum2_toLongNode_, this.sum2_sumNode_);
                        }
                    }
                    // This is reached when the first argument is not a RubyString, or when the
                    // second matches none of the three guards.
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
                // Only the three specialization bits are counted. The type id bits above them do
                // not affect the cost, e.g. state 0b0010001 is still monomorphic.
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active */ ) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

}
