/*
 * Builds the Truffle nodes behind the encoding builtins declared in EncodingNodes. getFactories
 * hands out twenty NodeFactory singletons, and six further helper node classes are reached only
 * through their static create methods. Most node classes evaluate their argument children and test
 * a state_ bitset of active specializations against the argument types and guards. If no active
 * specialization fits, execution leaves compiled code and executeAndSpecialize sets new bits,
 * fills per-key caches up to a limit, and moves a cached form to its uncached partner once the
 * limit is hit. Nodes that hold caches, profiles or lazily inserted children do this under the
 * node's lock, and every getCost derives its answer from the same bits.
 */
package org.renvitia.core.encoding;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holder class with no code of its own beyond the factory list; everything else lives in nested
 * factory and node classes, and the annotation ties this holder to EncodingNodes.
 */
@GeneratedBy(EncodingNodes.class)
public final class EncodingNodesFactory {

    /**
     * Returns a new fixed-size list of the twenty factory singletons in this order; because each
     * getInstance returns one static instance, repeated calls yield lists with identical elements.
     * GetRubyEncodingNodeGen, NegotiateCompatibleRopeEncodingNodeGen,
     * NegotiateCompatibleEncodingNodeGen, GetActualEncodingNodeGen, CheckRopeEncodingNodeGen and
     * CheckEncodingNodeGen are absent from it, since they are obtained through their own create()
     * methods.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        // Arrays.asList gives a list backed by an array, so callers can read it but adding or
        // removing elements throws UnsupportedOperationException.
        return Arrays.asList(
                EncodingNodesFactory.AsciiCompatibleNodeFactory.getInstance(),
                EncodingNodesFactory.CompatibleQueryNodeFactory.getInstance(),
                EncodingNodesFactory.EnsureCompatibleNodeFactory.getInstance(),
                EncodingNodesFactory.ListNodeFactory.getInstance(),
                EncodingNodesFactory.LocaleCharacterMapNodeFactory.getInstance(),
                EncodingNodesFactory.DummyNodeFactory.getInstance(),
                EncodingNodesFactory.ToSNodeFactory.getInstance(),
                EncodingNodesFactory.AllocateNodeFactory.getInstance(),
                EncodingNodesFactory.EachAliasNodeFactory.getInstance(),
                EncodingNodesFactory.IsUnicodeNodeFactory.getInstance(),
                EncodingNodesFactory.GetActualEncodingPrimitiveNodeFactory.getInstance(),
                EncodingNodesFactory.GetDefaultEncodingNodeFactory.getInstance(),
                EncodingNodesFactory.SetDefaultExternalNodeFactory.getInstance(),
                EncodingNodesFactory.SetDefaultInternalNodeFactory.getInstance(),
                EncodingNodesFactory.EncodingFindIndexNodeFactory.getInstance(),
                EncodingNodesFactory.EncodingGetObjectEncodingNodeFactory.getInstance(),
                EncodingNodesFactory.EncodingReplicateNodeFactory.getInstance(),
                EncodingNodesFactory.DummyEncodingeNodeFactory.getInstance(),
                EncodingNodesFactory.GetEncodingObjectByIndexNodeFactory.getInstance(),
                EncodingNodesFactory.GetEncodingIndexNodeFactory.getInstance());
    }

    /**
     * Factory for AsciiCompatibleNode, whose node takes one argument child and answers per
     * encoding object, caching the answer by identity.
     */
    @GeneratedBy(EncodingNodes.AsciiCompatibleNode.class)
    public static final class AsciiCompatibleNodeFactory implements NodeFactory<EncodingNodes.AsciiCompatibleNode> {

        /**
         * Built once when the class initializes; the private constructor below prevents any other
         * instance, so getInstance always returns this object.
         */
        private static final AsciiCompatibleNodeFactory ASCII_COMPATIBLE_NODE_FACTORY_INSTANCE = new AsciiCompatibleNodeFactory();

        private AsciiCompatibleNodeFactory() {
        }

        /**
         * Tells the DSL registry which node class this factory produces.
         */
        @Override
        public Class<EncodingNodes.AsciiCompatibleNode> getNodeClass() {
            return EncodingNodes.AsciiCompatibleNode.class;
        }

        /**
         * Lists one RubyNode per child that the node evaluates when executed; here that is the
         * single encoding argument.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        /**
         * Lists the one constructor shape createNode accepts: a single RubyNode[] carrying the
         * argument nodes.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        /**
         * Generic entry point used through the NodeFactory interface; it checks the argument shape
         * at run time because the parameter is an untyped varargs array.
         */
        @Override
        public EncodingNodes.AsciiCompatibleNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[];
            // createNode(new RubyNode[] { enc }) builds a node, while createNode(enc) or
            // createNode(a, b) throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.AsciiCompatibleNode> getInstance() {
            return ASCII_COMPATIBLE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed construction path for callers that already hold the argument array; the node
         * starts with every state bit clear.
         */
        public static EncodingNodes.AsciiCompatibleNode create(RubyNode[] arguments) {
            return new AsciiCompatibleNodeGen(arguments);
        }

        /**
         * Answers the ascii-compatibility question for a RubyEncoding. Up to
         * getIdentityCacheLimit() distinct encoding objects get their own cache entry holding a
         * precomputed answer; after that limit the node drops all entries and calls
         * isAsciiCompatibleUncached for every encoding.
         */
        @GeneratedBy(EncodingNodes.AsciiCompatibleNode.class)
        @SuppressWarnings("unused")
        public static final class AsciiCompatibleNodeGen extends EncodingNodes.AsciiCompatibleNode {

            /**
             * The argument child; its value is checked for RubyEncoding on every call.
             */
            @Child private RubyNode arguments0_;

            /**
             * Bit 0b1 marks the identity-cached form active and 0b10 the uncached form; the field
             * is volatile so that a fast-path read sees bits written under the lock together with
             * the cache they refer to.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the cached form has been given up; from then on
             * executeAndSpecialize neither walks nor grows the cache.
             */
            @CompilationFinal private volatile int exclude_;

            /**
             * Head of a singly linked list of entries, newest first; being compilation-final lets
             * compiled code treat the chain as constant so ExplodeLoop can unroll the walk.
             */
            @CompilationFinal private IsAsciiCompatibleCachedData isAsciiCompatibleCached_cache;

            private AsciiCompatibleNodeGen(RubyNode[] arguments) {
                // Only the first element of the array is kept; a null or empty array leaves the
                // child null.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Evaluates the child, then for a RubyEncoding looks through the cache by reference
             * identity and returns the stored answer on a hit. When only the uncached bit is set,
             * every RubyEncoding goes straight to isAsciiCompatibleUncached; any value that no
             * active form accepts, including a non-encoding, falls through to respecialization.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // A zero state means the node has never specialized, so the type test is skipped
                // and the call goes straight to specialization.
                if (state != 0 /* is-active isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) || isAsciiCompatibleUncached(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) */) {
                        IsAsciiCompatibleCachedData s1_ = isAsciiCompatibleCached_cache;
                        while (s1_ != null) {
                            // Identity comparison, so two distinct RubyEncoding objects describing
                            // the same encoding occupy separate entries.
                            if (arguments0Value__ == s1_.cachedEncoding_) {
                                return isAsciiCompatibleCached(arguments0Value__, s1_.cachedEncoding_, s1_.isAsciiCompatible_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isAsciiCompatibleUncached(RubyEncoding) */) {
                        return isAsciiCompatibleUncached(arguments0Value__);
                    }
                }
                // Any miss has to leave compiled code: this call discards the compiled version so
                // the state change made next is picked up when the node is compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Runs under the node's lock so two threads cannot add entries or flip bits at once.
             * The old state, exclude bits and cache count are snapshotted first so that the inner
             * finally can tell whether this call made the node more polymorphic.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int oldState = state;
                    int oldExclude = exclude;
                    // A node with no active bits has an empty cache, so the count is taken as zero
                    // without walking the list.
                    int oldCacheCount = state == 0 ? 0 : countCaches();
                    try {
                        if (arguments0Value instanceof RubyEncoding) {
                            RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                            if ((exclude & 0b1) == 0 /* is-not-excluded isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) */) {
                                int count1_ = 0;
                                IsAsciiCompatibleCachedData s1_ = isAsciiCompatibleCached_cache;
                                if ((state & 0b1) != 0 /* is-active isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) */) {
                                    // Walks the existing chain; when no entry matches, count1_
                                    // ends as the list length. Example: entries for encodings A
                                    // and B and an argument C leave count1_ at 2 and s1_ null.
                                    while (s1_ != null) {
                                        if (arguments0Value_ == s1_.cachedEncoding_) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // Check limit
                                    if (count1_ < (getIdentityCacheLimit())) {
                                        // The new entry is linked in front of the current head,
                                        // keeping the chain newest first, and its answer is
                                        // computed once here through the static isAsciiCompatible
                                        // and reused by every later hit.
                                        s1_ = new IsAsciiCompatibleCachedData(isAsciiCompatibleCached_cache);
                                        s1_.cachedEncoding_ = arguments0Value_;
                                        s1_.isAsciiCompatible_ = EncodingNodes.AsciiCompatibleNode.isAsciiCompatible(s1_.cachedEncoding_);
                                        // The head is stored before state_ is written, so any
                                        // thread that reads the new cached bit also finds the new
                                        // entry.
                                        this.isAsciiCompatibleCached_cache = s1_;
                                        state |= 0b1 /* add-active isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) */;
                                        state_ = state;
                                    }
                                }
                                if (s1_ != null) {
                                    // The lock is released before the specialization method runs
                                    // so that its work does not hold up other threads; clearing
                                    // hasLock stops the outer finally from unlocking a second
                                    // time.
                                    lock.unlock();
                                    hasLock = false;
                                    return isAsciiCompatibleCached(arguments0Value_, s1_.cachedEncoding_, s1_.isAsciiCompatible_);
                                }
                            }
                            // Reached when the cache is full or already excluded: the cached form
                            // is excluded, its whole list dropped, and the uncached form enabled.
                            // 0xfffffffe clears only bit 0b1, so state 0b01 becomes 0b00 and then
                            // 0b10 after the OR; from here even encodings that were cached go
                            // through isAsciiCompatibleUncached.
                            exclude |= 0b1 /* add-excluded isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) */;
                            exclude_ = exclude;
                            this.isAsciiCompatibleCached_cache = null;
                            state = state & 0xfffffffe /* remove-active isAsciiCompatibleCached(RubyEncoding, RubyEncoding, boolean) */;
                            state |= 0b10 /* add-active isAsciiCompatibleUncached(RubyEncoding) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return isAsciiCompatibleUncached(arguments0Value_);
                        }
                        // Only a value that is not a RubyEncoding gets here; the exception carries
                        // the child node and the value that matched no form.
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
                    } finally {
                        // Skipped on the node's very first specialization, when both snapshots are
                        // zero; every later change is checked for polymorphic growth.
                        if (oldState != 0 || oldExclude != 0) {
                            checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Calls Truffle's reportPolymorphicSpecialize when the active bits, the exclude bits
             * or the cache length changed during this call. Example: old state 0b1 with one entry,
             * a second encoding adds an entry, so oldCacheCount 1 is below the new count 2 and a
             * report is made though no bit changed.
             */
            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = this.state_;
                int newExclude = this.exclude_;
                if (((oldState ^ newState) != 0) || ((oldExclude ^ newExclude) != 0) || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Walks the chain and counts entries; it serves both for the snapshot before
             * specialization and for the comparison after it.
             */
            private int countCaches() {
                int count = 0;
                IsAsciiCompatibleCachedData s1_ = this.isAsciiCompatibleCached_cache;
                while (s1_ != null) {
                    s1_ = s1_.next_;
                    count++;
                }
                return count;
            }

            /**
             * Reports cost from state_ alone plus the cache length, with no side effects.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so it is zero exactly when
                    // one bit is set: 0b10 & 0b01 is 0, meaning one form, while 0b11 & 0b10 is
                    // 0b10, meaning two.
                    if (((state & (state - 1))) == 0 /* only one specialization active */) {
                        IsAsciiCompatibleCachedData s1_ = this.isAsciiCompatibleCached_cache;
                        // One active form still counts as POLYMORPHIC once the cache holds two or
                        // more entries.
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry: the encoding object used as identity key, the answer computed for
             * it, and the link to the older entry. Its fields are filled before it becomes the
             * list head and are not written afterwards.
             */
            @GeneratedBy(EncodingNodes.AsciiCompatibleNode.class)
            private static final class IsAsciiCompatibleCachedData {

                @CompilationFinal IsAsciiCompatibleCachedData next_;
                @CompilationFinal RubyEncoding cachedEncoding_;
                @CompilationFinal boolean isAsciiCompatible_;

                IsAsciiCompatibleCachedData(IsAsciiCompatibleCachedData next_) {
                    this.next_ = next_;
                }
            }
        }
    }

    /**
     * Maps a jcodings Encoding to its RubyEncoding, caching each result up to getCacheLimit()
     * entries and afterwards calling getRubyEncodingUncached for every lookup. It has no argument
     * children: callers pass the Encoding to executeGetRubyEncoding and obtain the node through
     * create().
     */
    @GeneratedBy(EncodingNodes.GetRubyEncodingNode.class)
    public static final class GetRubyEncodingNodeGen extends EncodingNodes.GetRubyEncodingNode {

        /**
         * Bit 0b1 marks the cached form active, 0b10 the uncached one; exclude bit 0b1 records
         * that caching was given up.
         */
        @CompilationFinal private volatile int state_;
        @CompilationFinal private volatile int exclude_;

        /**
         * Newest-first chain of entries, each holding only the RubyEncoding that a lookup
         * produced.
         */
        @CompilationFinal private GetRubyEncodingCachedData getRubyEncodingCached_cache;

        private GetRubyEncodingNodeGen() {
        }

        /**
         * A cached entry answers whenever isSameEncoding holds between the argument and its stored
         * RubyEncoding, not by identity of the argument; the newest matching entry wins.
         */
        @Override
        @ExplodeLoop
        public RubyEncoding executeGetRubyEncoding(Encoding arg0Value) {
            final int state = state_;
            if (state != 0 /* is-active getRubyEncodingCached(Encoding, RubyEncoding) || getRubyEncodingUncached(Encoding) */) {
                if ((state & 0b1) != 0 /* is-active getRubyEncodingCached(Encoding, RubyEncoding) */) {
                    GetRubyEncodingCachedData s1_ = getRubyEncodingCached_cache;
                    while (s1_ != null) {
                        if (isSameEncoding(arg0Value, s1_.cachedRubyEncoding_)) {
                            return getRubyEncodingCached(arg0Value, s1_.cachedRubyEncoding_);
                        }
                        s1_ = s1_.next_;
                    }
                }
                if ((state & 0b10) != 0 /* is-active getRubyEncodingUncached(Encoding) */) {
                    return getRubyEncodingUncached(arg0Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        /**
         * Has neither a type check nor a polymorphism report: every path either returns through a
         * cache entry or switches the node to the uncached form for good.
         */
        private RubyEncoding executeAndSpecialize(Encoding arg0Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                int exclude = exclude_;
                {
                    Encoding arg0Value_ = arg0Value;
                    if ((exclude & 0b1) == 0 /* is-not-excluded getRubyEncodingCached(Encoding, RubyEncoding) */) {
                        int count1_ = 0;
                        GetRubyEncodingCachedData s1_ = getRubyEncodingCached_cache;
                        if ((state & 0b1) != 0 /* is-active getRubyEncodingCached(Encoding, RubyEncoding) */) {
                            while (s1_ != null) {
                                if (isSameEncoding(arg0Value_, s1_.cachedRubyEncoding_)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            // Check limit
                            RubyEncoding cachedRubyEncoding__ = getRubyEncodingUncached(arg0Value_);
                            if (isSameEncoding(arg0Value_, cachedRubyEncoding__) && (count1_ < (getCacheLimit()))) {
                                s1_ = new GetRubyEncodingCachedData(getRubyEncodingCached_cache);
                                s1_.cachedRubyEncoding_ = cachedRubyEncoding__;

                                // Head first, state second, so a reader seeing bit 0b1 also sees
                                // this entry.
                                this.getRubyEncodingCached_cache = s1_;
                                state |= 0b1 /* add-active getRubyEncodingCached(Encoding, RubyEncoding) */;
                                state_ = state;
                            }
                        }
                        // Returning through getRubyEncodingCached with the stored value rather
                        // than the freshly looked-up one keeps first and later calls on the same
                        // path.
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return getRubyEncodingCached(arg0Value_, s1_.cachedRubyEncoding_);
                        }
                    }
                }

                // Disables caching permanently for this node: the list is dropped and 0xfffffffe
                // removes bit 0b1 before 0b10 is added, so the fast path only ever calls the
                // uncached method after this.
                exclude |= 0b1 /* add-excluded getRubyEncodingCached(Encoding, RubyEncoding) */;
                exclude_ = exclude;
                this.getRubyEncodingCached_cache = null;
                state = state & 0xfffffffe /* remove-active getRubyEncodingCached(Encoding, RubyEncoding) */;
                state |= 0b10 /* add-active getRubyEncodingUncached(Encoding) */;
                state_ = state;
                lock.unlock();
                hasLock = false;
                return getRubyEncodingUncached(arg0Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Same rule as the other cached nodes: a single active bit and at most one cache entry
         * give MONOMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & (state - 1))) == 0 /* only one specialization active */) {
                    GetRubyEncodingCachedData s1_ = this.getRubyEncodingCached_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * The only way to obtain this node; it starts with a zero state and specializes on its
         * first call.
         */
        public static EncodingNodes.GetRubyEncodingNode create() {
            return new GetRubyEncodingNodeGen();
        }

        /**
         * Cache entry holding one resolved RubyEncoding and the link to the older entry.
         */
        @GeneratedBy(EncodingNodes.GetRubyEncodingNode.class)
        private static final class GetRubyEncodingCachedData {

            @CompilationFinal GetRubyEncodingCachedData next_;
            @CompilationFinal RubyEncoding cachedRubyEncoding_;

            GetRubyEncodingCachedData(GetRubyEncodingCachedData next_) {
                this.next_ = next_;
            }
        }
    }

    /**
     * Chooses the encoding for combining two ropes. Identical encodings take
     * negotiateSameEncodingUncached (bit 0b1); different encodings use a cache (bit 0b10) keyed by
     * each rope's encoding, emptiness and code range that stores the result of
     * negotiateRopeRopeUncached, and once the cache is full or given up bit 0b100 calls
     * negotiateRopeRopeUncached directly.
     */
    @GeneratedBy(EncodingNodes.NegotiateCompatibleRopeEncodingNode.class)
    public static final class NegotiateCompatibleRopeEncodingNodeGen extends EncodingNodes.NegotiateCompatibleRopeEncodingNode {

        /**
         * Bits 0b1, 0b10 and 0b100 stand for the same-encoding, cached and uncached forms, and any
         * combination can be active at once.
         */
        @CompilationFinal private volatile int state_;
        /**
         * Only bit 0b1 is used here, and it refers to the cached form.
         */
        @CompilationFinal private volatile int exclude_;

        @Child private NegotiateRopeRopeCachedData negotiateRopeRopeCached_cache;

        private NegotiateCompatibleRopeEncodingNodeGen() {
        }

        @Override
        @ExplodeLoop
        public Encoding executeNegotiate(Rope arg0Value, Rope arg1Value) {
            final int state = state_;
            if (state != 0 /* is-active negotiateSameEncodingUncached || negotiateRopeRopeCached || negotiateRopeRopeUncached */) {
                if ((state & 0b1) != 0 /* is-active negotiateSameEncodingUncached(Rope, Rope) */ && arg0Value.getEncoding() == arg1Value.getEncoding()) {
                    return negotiateSameEncodingUncached(arg0Value, arg1Value);
                }
                if ((state & 0b10) != 0 /* is-active negotiateRopeRopeCached */) {
                    NegotiateRopeRopeCachedData s2_ = negotiateRopeRopeCached_cache;
                    while (s2_ != null) {
                        assert (s2_.firstEncoding_ != s2_.secondEncoding_);
                        // All six keys must agree, with the code ranges taken from the entry's own
                        // CodeRangeNode child. Example: an entry made for a non-empty first rope
                        // and an empty second rope does not match a call whose second rope is
                        // non-empty, so that call respecializes and may add a second entry.
                        if ((arg0Value.isEmpty() == s2_.isFirstEmpty_) && (arg1Value.isEmpty() == s2_.isSecondEmpty_) && (arg0Value.getEncoding() == s2_.firstEncoding_) && (arg1Value.getEncoding() == s2_.secondEncoding_) && (s2_.codeRangeNode_.execute(arg0Value) == s2_.firstCodeRange_) && (s2_.codeRangeNode_.execute(arg1Value) == s2_.secondCodeRange_)) {
                            return negotiateRopeRopeCached(arg0Value, arg1Value, s2_.firstEncoding_, s2_.secondEncoding_, s2_.isFirstEmpty_, s2_.isSecondEmpty_, s2_.firstCodeRange_, s2_.secondCodeRange_, s2_.negotiatedEncoding_, s2_.codeRangeNode_);
                        }
                        s2_ = s2_.next_;
                    }
                }
                // The uncached form is guarded by differing encodings, so a same-encoding pair
                // arriving while only this bit is set still respecializes to turn on bit 0b1.
                if ((state & 0b100) != 0 /* is-active negotiateRopeRopeUncached(Rope, Rope) */ && arg0Value.getEncoding() != arg1Value.getEncoding()) {
                    return negotiateRopeRopeUncached(arg0Value, arg1Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Runs under the lock and activates forms in the same order as the fast path, returning
         * through the first one that applies.
         */
        private Encoding executeAndSpecialize(Rope arg0Value, Rope arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                int exclude = exclude_;
                // Same-encoding pairs never touch the cache or the exclude bit; the bit is OR-ed
                // in and the pair is handled by the same-encoding method.
                if (arg0Value.getEncoding() == arg1Value.getEncoding()) {
                    state |= 0b1 /* add-active negotiateSameEncodingUncached(Rope, Rope) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return negotiateSameEncodingUncached(arg0Value, arg1Value);
                } else {
                    if ((exclude & 0b1) == 0 /* is-not-excluded negotiateRopeRopeCached */) {
                        int count2_ = 0;
                        NegotiateRopeRopeCachedData s2_ = negotiateRopeRopeCached_cache;
                        if ((state & 0b10) != 0 /* is-active negotiateRopeRopeCached */) {
                            // count2_ ends as the list length when no entry matches, and is
                            // compared with getCacheLimit() below.
                            while (s2_ != null) {
                                assert (s2_.firstEncoding_ != s2_.secondEncoding_);
                                if ((arg0Value.isEmpty() == s2_.isFirstEmpty_) && (arg1Value.isEmpty() == s2_.isSecondEmpty_) && (arg0Value.getEncoding() == s2_.firstEncoding_) && (arg1Value.getEncoding() == s2_.secondEncoding_) && (s2_.codeRangeNode_.execute(arg0Value) == s2_.firstCodeRange_) && (s2_.codeRangeNode_.execute(arg1Value) == s2_.secondCodeRange_)) {
                                    break;
                                }
                                s2_ = s2_.next_;
                                count2_++;
                            }
                        }
                        if (s2_ == null) {
                            // Check limit
                            Encoding firstEncoding__ = (arg0Value.getEncoding());
                            Encoding secondEncoding__ = (arg1Value.getEncoding());
                            if (firstEncoding__ != secondEncoding__) {
                                boolean isFirstEmpty__ = arg0Value.isEmpty();
                                if (arg0Value.isEmpty() == isFirstEmpty__) {
                                    boolean isSecondEmpty__ = arg1Value.isEmpty();
                                    if (arg1Value.isEmpty() == isSecondEmpty__) {
                                        if (arg0Value.getEncoding() == firstEncoding__) {
                                            if (arg1Value.getEncoding() == secondEncoding__) {
                                                // The code range read directly from the rope forms
                                                // the key, and the newly inserted CodeRangeNode must
                                                // report the same value for both ropes; if either
                                                // differs, no entry is made and the pair falls to
                                                // the exclusion step, which disables caching for
                                                // this node from then on.
                                                CodeRange firstCodeRange__ = ((Rope) arg0Value).getCodeRange();
                                                // The helper node is created and adopted by this
                                                // node before the comparison, then handed to the new
                                                // entry, which becomes its parent.
                                                RopeNodes.CodeRangeNode codeRangeNode__ = (RopeNodes.CodeRangeNode) super.insert(RopeNodes.CodeRangeNode.create());
                                                if (codeRangeNode__.execute(arg0Value) == firstCodeRange__) {
                                                    CodeRange secondCodeRange__ = ((Rope) arg1Value).getCodeRange();
                                                    if (codeRangeNode__.execute(arg1Value) == secondCodeRange__) {
                                                        // Entries are added only while fewer than
                                                        // getCacheLimit() exist; at the limit the pair goes
                                                        // to the uncached form and the cache is dropped.
                                                        if ((count2_ < (getCacheLimit()))) {
                                                            // The entry is a Node, so it is inserted under this
                                                            // node before it is filled; its negotiated encoding
                                                            // is computed once here and reused by every later
                                                            // hit with the same six keys.
                                                            s2_ = (NegotiateRopeRopeCachedData) super.insert(new NegotiateRopeRopeCachedData(negotiateRopeRopeCached_cache));
                                                            s2_.firstEncoding_ = firstEncoding__;
                                                            s2_.secondEncoding_ = secondEncoding__;
                                                            s2_.isFirstEmpty_ = isFirstEmpty__;
                                                            s2_.isSecondEmpty_ = isSecondEmpty__;
                                                            s2_.firstCodeRange_ = firstCodeRange__;
                                                            s2_.secondCodeRange_ = secondCodeRange__;
                                                            s2_.negotiatedEncoding_ = negotiateRopeRopeUncached(arg0Value, arg1Value);
                                                            // insertAccessor makes the entry, not the outer
                                                            // node, the parent of the CodeRangeNode, so the node
                                                            // is used through the entry.
                                                            s2_.codeRangeNode_ = s2_.insertAccessor(codeRangeNode__);
                                                            // The head is set before the state bit so that a
                                                            // reader seeing 0b10 finds the entry.
                                                            this.negotiateRopeRopeCached_cache = s2_;
                                                            state |= 0b10 /* add-active negotiateRopeRopeCached */;
                                                            state_ = state;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (s2_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return negotiateRopeRopeCached(arg0Value, arg1Value, s2_.firstEncoding_, s2_.secondEncoding_, s2_.isFirstEmpty_, s2_.isSecondEmpty_, s2_.firstCodeRange_, s2_.secondCodeRange_, s2_.negotiatedEncoding_, s2_.codeRangeNode_);
                        }
                    }
                    // 0xfffffffd clears only bit 0b10: state 0b011 becomes 0b001, and adding 0b100
                    // gives 0b101, so the same-encoding form stays active beside the uncached one.
                    if (arg0Value.getEncoding() != arg1Value.getEncoding()) {
                        exclude |= 0b1 /* add-excluded negotiateRopeRopeCached */;
                        exclude_ = exclude;
                        this.negotiateRopeRopeCached_cache = null;
                        state = state & 0xfffffffd /* remove-active negotiateRopeRopeCached */;
                        state |= 0b100 /* add-active negotiateRopeRopeUncached(Rope, Rope) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return negotiateRopeRopeUncached(arg0Value, arg1Value);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] { null, null }, arg0Value, arg1Value);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * MONOMORPHIC needs one active bit and a cache of at most one entry; for example state
         * 0b10 with two entries reports POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & (state - 1))) == 0 /* only one specialization active */) {
                    NegotiateRopeRopeCachedData s2_ = this.negotiateRopeRopeCached_cache;
                    if (s2_ == null || s2_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Entry point for callers; the node has no argument children, so callers pass the ropes to
         * executeNegotiate themselves.
         */
        public static EncodingNodes.NegotiateCompatibleRopeEncodingNode create() {
            return new NegotiateCompatibleRopeEncodingNodeGen();
        }

        /**
         * A cache entry that is also a Node so that it can own a CodeRangeNode and link the next
         * entry as a child; all key fields are set once before it becomes the list head.
         */
        @GeneratedBy(EncodingNodes.NegotiateCompatibleRopeEncodingNode.class)
        private static final class NegotiateRopeRopeCachedData extends Node {

            @Child NegotiateRopeRopeCachedData next_;
            @CompilationFinal Encoding firstEncoding_;
            @CompilationFinal Encoding secondEncoding_;
            @CompilationFinal boolean isFirstEmpty_;
            @CompilationFinal boolean isSecondEmpty_;
            @CompilationFinal CodeRange firstCodeRange_;
            @CompilationFinal CodeRange secondCodeRange_;
            @CompilationFinal Encoding negotiatedEncoding_;
            @Child RopeNodes.CodeRangeNode codeRangeNode_;

            NegotiateRopeRopeCachedData(NegotiateRopeRopeCachedData next_) {
                this.next_ = next_;
            }

            /**
             * The entry reports NodeCost.NONE so that it adds nothing of its own to cost reports;
             * the enclosing node's getCost stands for the whole cache.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * Exposes Node.insert to the enclosing class so a child can be adopted by this entry;
             * the cast returns the same node typed as it was passed.
             */
            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return (T) super.insert(node);
            }
        }
    }

    /**
     * Negotiates a common encoding for two arbitrary objects, reading each encoding through
     * getEncoding. State bits: 0b1 and 0b10 same encoding cached and uncached, 0b100 two
     * RubyStrings through a rope-negotiation child, 0b1000 and 0b10000 string with non-string
     * cached and uncached, 0b100000 non-string with string, 0b1000000 and 0b10000000 two
     * non-strings cached and uncached.
     */
    @GeneratedBy(EncodingNodes.NegotiateCompatibleEncodingNode.class)
    public static final class NegotiateCompatibleEncodingNodeGen extends EncodingNodes.NegotiateCompatibleEncodingNode {

        @CompilationFinal private volatile int state_;
        /**
         * Bits 0b1, 0b10 and 0b100 mark the same-encoding, string-object and object-object caches
         * as given up.
         */
        @CompilationFinal private volatile int exclude_;

        /**
         * Entries keyed by one shared encoding; a hit needs both arguments to report it.
         */
        @CompilationFinal private NegotiateSameEncodingCachedData negotiateSameEncodingCached_cache;
        /**
         * Created on the first pair of RubyStrings and kept for all later ones.
         */
        @Child private EncodingNodes.NegotiateCompatibleRopeEncodingNode negotiateStringStringEncoding_ropeNode_;
        /**
         * Entries keyed by the string's code range and both encodings, each holding the negotiated
         * result.
         */
        @CompilationFinal private NegotiateStringObjectCachedData negotiateStringObjectCached_cache;
        /**
         * Entries keyed by both non-null encodings, each holding the areCompatible result.
         */
        @CompilationFinal private NegotiateObjectObjectCachedData negotiateObjectObjectCached_cache;

        private NegotiateCompatibleEncodingNodeGen() {
        }

        @Override
        @ExplodeLoop
        public Encoding executeNegotiate(Object arg0Value, Object arg1Value) {
            final int state = state_;
            // Mask 0b11 covers both same-encoding forms.
            if ((state & 0b11) != 0 /* is-active negotiateSameEncodingCached || negotiateSameEncodingUncached */) {
                if ((state & 0b1) != 0 /* is-active negotiateSameEncodingCached(Object, Object, Encoding) */) {
                    NegotiateSameEncodingCachedData s1_ = negotiateSameEncodingCached_cache;
                    while (s1_ != null) {
                        // getEncoding is called afresh for both arguments against each entry
                        // tried, so the walk costs two lookups per entry.
                        if ((getEncoding(arg0Value) == s1_.cachedEncoding_) && (getEncoding(arg1Value) == s1_.cachedEncoding_)) {
                            assert s1_.cachedEncoding_ != null;
                            return negotiateSameEncodingCached(arg0Value, arg1Value, s1_.cachedEncoding_);
                        }
                        s1_ = s1_.next_;
                    }
                }
                // The uncached same-encoding form also requires a non-null encoding; objects
                // without one are left to the later forms.
                if ((state & 0b10) != 0 /* is-active negotiateSameEncodingUncached(Object, Object) */ && (getEncoding(arg0Value) == getEncoding(arg1Value)) && (getEncoding(arg0Value) != null)) {
                    return negotiateSameEncodingUncached(arg0Value, arg1Value);
                }
            }
            // Mask 0b11100 covers the three forms that need a RubyString first argument.
            if ((state & 0b11100) != 0 /* is-active negotiateStringStringEncoding || negotiateStringObjectCached || negotiateStringObjectUncached */ && arg0Value instanceof RubyString) {
                RubyString arg0Value_ = (RubyString) arg0Value;
                // Any two RubyStrings go to the rope child with no encoding guard;
                // differing-encoding string pairs are settled by that node's own cache.
                if ((state & 0b100) != 0 /* is-active negotiateStringStringEncoding */ && arg1Value instanceof RubyString) {
                    RubyString arg1Value_ = (RubyString) arg1Value;
                    return negotiateStringStringEncoding(arg0Value_, arg1Value_, negotiateStringStringEncoding_ropeNode_);
                }
                if ((state & 0b11000) != 0 /* is-active negotiateStringObjectCached || negotiateStringObjectUncached */) {
                    // The second argument must not be a RubyString according to RubyGuards, so
                    // string pairs never reach this cache.
                    if ((state & 0b1000) != 0 /* is-active negotiateStringObjectCached */ && !(RubyGuards.isRubyString(arg1Value))) {
                        NegotiateStringObjectCachedData s4_ = negotiateStringObjectCached_cache;
                        while (s4_ != null) {
                            // Example: an entry made for a string with code range R and encodings
                            // E1 and E2 misses when the same string later has a different code
                            // range, which sends the call through respecialization.
                            if ((getCodeRange(arg0Value_) == s4_.codeRange_) && (getEncoding(arg0Value_) == s4_.firstEncoding_) && (getEncoding(arg1Value) == s4_.secondEncoding_)) {
                                assert (s4_.firstEncoding_ != s4_.secondEncoding_);
                                return negotiateStringObjectCached(arg0Value_, arg1Value, s4_.firstEncoding_, s4_.secondEncoding_, s4_.codeRange_, s4_.negotiatedEncoding_);
                            }
                            s4_ = s4_.next_;
                        }
                    }
                    // The uncached string-object form needs differing encodings; an equal-encoding
                    // pair whose same-encoding forms do not apply falls to respecialization.
                    if ((state & 0b10000) != 0 /* is-active negotiateStringObjectUncached(RubyString, Object) */ && (getEncoding(arg0Value_) != getEncoding(arg1Value)) && !(RubyGuards.isRubyString(arg1Value))) {
                        return negotiateStringObjectUncached(arg0Value_, arg1Value);
                    }
                }
            }
            // Mask 0b11100000 covers the non-string-with-string form and both object-object forms.
            if ((state & 0b11100000) != 0 /* is-active negotiateObjectString || negotiateObjectObjectCached || negotiateObjectObjectUncached */) {
                // Taken only when the first argument is not a RubyString and the two encodings
                // differ.
                if ((state & 0b100000) != 0 /* is-active negotiateObjectString(Object, RubyString) */ && arg1Value instanceof RubyString) {
                    RubyString arg1Value_ = (RubyString) arg1Value;
                    if ((getEncoding(arg0Value) != getEncoding(arg1Value_)) && !(RubyGuards.isRubyString(arg0Value))) {
                        return negotiateObjectString(arg0Value, arg1Value_);
                    }
                }
                if ((state & 0b11000000) != 0 /* is-active negotiateObjectObjectCached || negotiateObjectObjectUncached */) {
                    // Entries are tried only when neither argument is a RubyString; each stores
                    // non-null, differing encodings.
                    if ((state & 0b1000000) != 0 /* is-active negotiateObjectObjectCached */) {
                        NegotiateObjectObjectCachedData s7_ = negotiateObjectObjectCached_cache;
                        while (s7_ != null) {
                            assert (s7_.firstEncoding_ != s7_.secondEncoding_);
                            if (!(RubyGuards.isRubyString(arg0Value)) && !(RubyGuards.isRubyString(arg1Value))) {
                                assert s7_.firstEncoding_ != null;
                                assert s7_.secondEncoding_ != null;
                                if ((getEncoding(arg0Value) == s7_.firstEncoding_) && (getEncoding(arg1Value) == s7_.secondEncoding_)) {
                                    return negotiateObjectObjectCached(arg0Value, arg1Value, s7_.firstEncoding_, s7_.secondEncoding_, s7_.negotiatedEncoding_);
                                }
                            }
                            s7_ = s7_.next_;
                        }
                    }
                    // The uncached object-object form repeats the cached form's guards except the
                    // non-null checks.
                    if ((state & 0b10000000) != 0 /* is-active negotiateObjectObjectUncached(Object, Object) */ && (getEncoding(arg0Value) != getEncoding(arg1Value)) && !(RubyGuards.isRubyString(arg0Value)) && !(RubyGuards.isRubyString(arg1Value))) {
                        return negotiateObjectObjectUncached(arg0Value, arg1Value);
                    }
                }
            }
            // Any miss leaves compiled code before specializing, as in the other nodes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Activates forms in the fast path's priority and returns through the first whose guards
         * hold; each cached form is tried before its uncached partner unless its exclude bit is
         * set.
         */
        private Encoding executeAndSpecialize(Object arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                int exclude = exclude_;
                if ((exclude & 0b1) == 0 /* is-not-excluded negotiateSameEncodingCached */) {
                    int count1_ = 0;
                    NegotiateSameEncodingCachedData s1_ = negotiateSameEncodingCached_cache;
                    if ((state & 0b1) != 0 /* is-active negotiateSameEncodingCached(Object, Object, Encoding) */) {
                        while (s1_ != null) {
                            if ((getEncoding(arg0Value) == s1_.cachedEncoding_) && (getEncoding(arg1Value) == s1_.cachedEncoding_)) {
                                assert s1_.cachedEncoding_ != null;
                                break;
                            }
                            s1_ = s1_.next_;
                            count1_++;
                        }
                    }
                    // An entry is added only when both encodings are the same non-null object and
                    // fewer than getCacheLimit() entries exist. Example: two arguments with null
                    // encodings pass the equality checks but fail the null check, so no entry is
                    // made and, since the uncached form also needs a non-null encoding, they move
                    // on to the type-based forms.
                    if (s1_ == null) {
                        // Check limit
                        Encoding cachedEncoding__ = (getEncoding(arg0Value));
                        if ((getEncoding(arg0Value) == cachedEncoding__)) {
                            if ((getEncoding(arg1Value) == cachedEncoding__)) {
                                if (cachedEncoding__ != null) {
                                    if ((count1_ < (getCacheLimit()))) {
                                        s1_ = new NegotiateSameEncodingCachedData(negotiateSameEncodingCached_cache);
                                        s1_.cachedEncoding_ = cachedEncoding__;

                                        this.negotiateSameEncodingCached_cache = s1_;
                                        state |= 0b1 /* add-active negotiateSameEncodingCached(Object, Object, Encoding) */;
                                        state_ = state;
                                    }
                                }
                            }
                        }
                    }
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return negotiateSameEncodingCached(arg0Value, arg1Value, s1_.cachedEncoding_);
                    }
                }
                // Reached when the same-encoding cache is full or excluded but the pair still
                // shares a non-null encoding; the node then stops caching same-encoding pairs, and
                // 0xfffffffe clears only bit 0b1.
                if (getEncoding(arg0Value) == getEncoding(arg1Value)) {
                    if (getEncoding(arg0Value) != null) {
                        exclude |= 0b1 /* add-excluded negotiateSameEncodingCached */;
                        exclude_ = exclude;
                        this.negotiateSameEncodingCached_cache = null;
                        state = state & 0xfffffffe /* remove-active negotiateSameEncodingCached */;
                        state |= 0b10 /* add-active negotiateSameEncodingUncached(Object, Object) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return negotiateSameEncodingUncached(arg0Value, arg1Value);
                    }
                }
                // From here on the pair's encodings differ or are null, so only type-based forms
                // remain.
                if (arg0Value instanceof RubyString) {
                    RubyString arg0Value_ = (RubyString) arg0Value;
                    if (arg1Value instanceof RubyString) {
                        RubyString arg1Value_ = (RubyString) arg1Value;
                        // The rope negotiation child is created and adopted by this node before
                        // the bit is set, so the fast path never passes a null child.
                        this.negotiateStringStringEncoding_ropeNode_ = (EncodingNodes.NegotiateCompatibleRopeEncodingNode) super.insert(EncodingNodes.NegotiateCompatibleRopeEncodingNode.create());
                        state |= 0b100 /* add-active negotiateStringStringEncoding */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return negotiateStringStringEncoding(arg0Value_, arg1Value_, negotiateStringStringEncoding_ropeNode_);
                    } else {
                        // Needs the cache not excluded and a non-string second argument according
                        // to RubyGuards.
                        if ((exclude & 0b10) == 0 /* is-not-excluded negotiateStringObjectCached */ && !(RubyGuards.isRubyString(arg1Value))) {
                            int count4_ = 0;
                            NegotiateStringObjectCachedData s4_ = negotiateStringObjectCached_cache;
                            if ((state & 0b1000) != 0 /* is-active negotiateStringObjectCached */) {
                                while (s4_ != null) {
                                    if ((getCodeRange(arg0Value_) == s4_.codeRange_) && (getEncoding(arg0Value_) == s4_.firstEncoding_) && (getEncoding(arg1Value) == s4_.secondEncoding_)) {
                                        assert (s4_.firstEncoding_ != s4_.secondEncoding_);
                                        break;
                                    }
                                    s4_ = s4_.next_;
                                    count4_++;
                                }
                            }
                            if (s4_ == null) {
                                // Check limit
                                CodeRange codeRange__ = (getCodeRange(arg0Value_));
                                if ((getCodeRange(arg0Value_) == codeRange__)) {
                                    Encoding firstEncoding__ = (getEncoding(arg0Value_));
                                    if ((getEncoding(arg0Value_) == firstEncoding__)) {
                                        Encoding secondEncoding__ = (getEncoding(arg1Value));
                                        if ((getEncoding(arg1Value) == secondEncoding__)) {
                                            if ((firstEncoding__ != secondEncoding__)) {
                                                if ((count4_ < (getCacheLimit()))) {
                                                    s4_ = new NegotiateStringObjectCachedData(negotiateStringObjectCached_cache);
                                                    s4_.firstEncoding_ = firstEncoding__;
                                                    s4_.secondEncoding_ = secondEncoding__;
                                                    s4_.codeRange_ = codeRange__;
                                                    // The negotiated encoding is computed once with the
                                                    // uncached method and stored, so later hits skip
                                                    // negotiation.
                                                    s4_.negotiatedEncoding_ = negotiateStringObjectUncached(arg0Value_, arg1Value);

                                                    this.negotiateStringObjectCached_cache = s4_;
                                                    state |= 0b1000 /* add-active negotiateStringObjectCached */;
                                                    state_ = state;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (s4_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return negotiateStringObjectCached(arg0Value_, arg1Value, s4_.firstEncoding_, s4_.secondEncoding_, s4_.codeRange_, s4_.negotiatedEncoding_);
                            }
                        }
                        // 0xfffffff7 clears only bit 0b1000, leaving any same-encoding or
                        // string-string bits untouched before 0b10000 is added.
                        if ((getEncoding(arg0Value_) != getEncoding(arg1Value)) && !(RubyGuards.isRubyString(arg1Value))) {
                            exclude |= 0b10 /* add-excluded negotiateStringObjectCached */;
                            exclude_ = exclude;
                            this.negotiateStringObjectCached_cache = null;
                            state = state & 0xfffffff7 /* remove-active negotiateStringObjectCached */;
                            state |= 0b10000 /* add-active negotiateStringObjectUncached(RubyString, Object) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return negotiateStringObjectUncached(arg0Value_, arg1Value);
                        }
                    }
                }
                // This form keeps no cache and is enabled for a non-string first argument whose
                // encoding differs from the string's. A RubyString first argument with a
                // RubyString second one never arrives here, as the string-string branch returned
                // first.
                if (arg1Value instanceof RubyString) {
                    RubyString arg1Value_ = (RubyString) arg1Value;
                    if ((getEncoding(arg0Value) != getEncoding(arg1Value_)) && !(RubyGuards.isRubyString(arg0Value))) {
                        state |= 0b100000 /* add-active negotiateObjectString(Object, RubyString) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return negotiateObjectString(arg0Value, arg1Value_);
                    }
                }
                // Object-object cache, the last cached form tried.
                if ((exclude & 0b100) == 0 /* is-not-excluded negotiateObjectObjectCached */) {
                    int count7_ = 0;
                    NegotiateObjectObjectCachedData s7_ = negotiateObjectObjectCached_cache;
                    if ((state & 0b1000000) != 0 /* is-active negotiateObjectObjectCached */) {
                        while (s7_ != null) {
                            assert (s7_.firstEncoding_ != s7_.secondEncoding_);
                            if (!(RubyGuards.isRubyString(arg0Value)) && !(RubyGuards.isRubyString(arg1Value))) {
                                assert s7_.firstEncoding_ != null;
                                assert s7_.secondEncoding_ != null;
                                if ((getEncoding(arg0Value) == s7_.firstEncoding_) && (getEncoding(arg1Value) == s7_.secondEncoding_)) {
                                    break;
                                }
                            }
                            s7_ = s7_.next_;
                            count7_++;
                        }
                    }
                    if (s7_ == null) {
                        // Check limit
                        Encoding firstEncoding__1 = (getEncoding(arg0Value));
                        Encoding secondEncoding__1 = (getEncoding(arg1Value));
                        if ((firstEncoding__1 != secondEncoding__1)) {
                            if (!(RubyGuards.isRubyString(arg0Value))) {
                                if (!(RubyGuards.isRubyString(arg1Value))) {
                                    if (firstEncoding__1 != null) {
                                        if (secondEncoding__1 != null) {
                                            if ((getEncoding(arg0Value) == firstEncoding__1)) {
                                                if ((getEncoding(arg1Value) == secondEncoding__1)) {
                                                    if ((count7_ < (getCacheLimit()))) {
                                                        s7_ = new NegotiateObjectObjectCachedData(negotiateObjectObjectCached_cache);
                                                        s7_.firstEncoding_ = firstEncoding__1;
                                                        s7_.secondEncoding_ = secondEncoding__1;
                                                        // The result comes from the static areCompatible on
                                                        // the two encodings alone, so it does not depend on
                                                        // the argument objects themselves.
                                                        s7_.negotiatedEncoding_ = EncodingNodes.NegotiateCompatibleEncodingNode.areCompatible(firstEncoding__1, secondEncoding__1);

                                                        this.negotiateObjectObjectCached_cache = s7_;
                                                        state |= 0b1000000 /* add-active negotiateObjectObjectCached */;
                                                        state_ = state;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (s7_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return negotiateObjectObjectCached(arg0Value, arg1Value, s7_.firstEncoding_, s7_.secondEncoding_, s7_.negotiatedEncoding_);
                    }
                }
                // 0xffffffbf clears only bit 0b1000000 before the uncached object-object bit
                // 0b10000000 is added.
                if (getEncoding(arg0Value) != getEncoding(arg1Value)) {
                    if (!(RubyGuards.isRubyString(arg0Value))) {
                        if (!(RubyGuards.isRubyString(arg1Value))) {
                            exclude |= 0b100 /* add-excluded negotiateObjectObjectCached */;
                            exclude_ = exclude;
                            this.negotiateObjectObjectCached_cache = null;
                            state = state & 0xffffffbf /* remove-active negotiateObjectObjectCached */;
                            state |= 0b10000000 /* add-active negotiateObjectObjectUncached(Object, Object) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return negotiateObjectObjectUncached(arg0Value, arg1Value);
                        }
                    }
                }
                // Reached for pairs no form accepts; for example two non-strings whose encodings
                // are both null fail the same-encoding null check and the object-object inequality
                // check. The child list is two nulls because this node has no argument children.
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, arg0Value, arg1Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * MONOMORPHIC needs a single active bit and every one of the three caches to hold at most
         * one entry.
         */
        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & (state - 1))) == 0 /* only one specialization active */) {
                    NegotiateSameEncodingCachedData s1_ = this.negotiateSameEncodingCached_cache;
                    NegotiateStringObjectCachedData s4_ = this.negotiateStringObjectCached_cache;
                    NegotiateObjectObjectCachedData s7_ = this.negotiateObjectObjectCached_cache;
                    if ((s1_ == null || s1_.next_ == null) && (s4_ == null || s4_.next_ == null) && (s7_ == null || s7_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static EncodingNodes.NegotiateCompatibleEncodingNode create() {
            return new NegotiateCompatibleEncodingNodeGen();
        }

        /**
         * Entry for the same-encoding cache: one encoding object and the link to the older entry.
         */
        @GeneratedBy(EncodingNodes.NegotiateCompatibleEncodingNode.class)
        private static final class NegotiateSameEncodingCachedData {

            @CompilationFinal NegotiateSameEncodingCachedData next_;
            @CompilationFinal Encoding cachedEncoding_;

            NegotiateSameEncodingCachedData(NegotiateSameEncodingCachedData next_) {
                this.next_ = next_;
            }
        }

        /**
         * Entry for the string-object cache: both encodings, the string's code range, and the
         * negotiated result.
         */
        @GeneratedBy(EncodingNodes.NegotiateCompatibleEncodingNode.class)
        private static final class NegotiateStringObjectCachedData {

            @CompilationFinal NegotiateStringObjectCachedData next_;
            @CompilationFinal Encoding firstEncoding_;
            @CompilationFinal Encoding secondEncoding_;
            @CompilationFinal CodeRange codeRange_;
            @CompilationFinal Encoding negotiatedEncoding_;

            NegotiateStringObjectCachedData(NegotiateStringObjectCachedData next_) {
                this.next_ = next_;
            }
        }

        /**
         * Entry for the object-object cache: both encodings and the areCompatible result.
         */
        @GeneratedBy(EncodingNodes.NegotiateCompatibleEncodingNode.class)
        private static final class NegotiateObjectObjectCachedData {

            @CompilationFinal NegotiateObjectObjectCachedData next_;
            @CompilationFinal Encoding firstEncoding_;
            @CompilationFinal Encoding secondEncoding_;
            @CompilationFinal Encoding negotiatedEncoding_;

            NegotiateObjectObjectCachedData(NegotiateObjectObjectCachedData next_) {
                this.next_ = next_;
            }
        }
    }

    /**
     * Factory for CompatibleQueryNode, whose node evaluates two argument children.
     */
    @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
    public static final class CompatibleQueryNodeFactory implements NodeFactory<EncodingNodes.CompatibleQueryNode> {

        private static final CompatibleQueryNodeFactory COMPATIBLE_QUERY_NODE_FACTORY_INSTANCE = new CompatibleQueryNodeFactory();

        private CompatibleQueryNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.CompatibleQueryNode> getNodeClass() {
            return EncodingNodes.CompatibleQueryNode.class;
        }

        /**
         * Two entries because the node evaluates two children, in this order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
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
        public EncodingNodes.CompatibleQueryNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.CompatibleQueryNode> getInstance() {
            return COMPATIBLE_QUERY_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed construction path; the first two array elements become the two children.
         */
        public static EncodingNodes.CompatibleQueryNode create(RubyNode[] arguments) {
            return new CompatibleQueryNodeGen(arguments);
        }

        /**
         * One form only: isCompatible with a ConditionProfile created on the first execution.
         * After that any pair of values, whatever their types, takes the fast path.
         */
        @GeneratedBy(EncodingNodes.CompatibleQueryNode.class)
        @SuppressWarnings("unused")
        public static final class CompatibleQueryNodeGen extends EncodingNodes.CompatibleQueryNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;

            /**
             * Created once during specialization and then reused for every call; it starts out
             * null.
             */
            @CompilationFinal private ConditionProfile noNegotiatedEncodingProfile_;

            private CompatibleQueryNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                // An array shorter than two leaves the second child null, and a null array leaves
                // both null.
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            /**
             * Both children are evaluated, first then second, before the state is checked, so
             * their side effects happen on every call including the first.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active isCompatible(Object, Object, ConditionProfile) */) {
                    return isCompatible(arguments0Value_, arguments1Value_, noNegotiatedEncodingProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * The profile is created and stored under the lock before the state bit is written, so
             * a thread that sees the bit also finds a non-null profile.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        noNegotiatedEncodingProfile_ = ConditionProfile.create();
                        state |= 0b1 /* add-active isCompatible(Object, Object, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return isCompatible(arguments0Value, arguments1Value, this.noNegotiatedEncodingProfile_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * With only one possible bit, any non-zero state reports MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active isCompatible(Object, Object, ConditionProfile) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for EnsureCompatibleNode, whose node evaluates two argument children.
     */
    @GeneratedBy(EncodingNodes.EnsureCompatibleNode.class)
    public static final class EnsureCompatibleNodeFactory implements NodeFactory<EncodingNodes.EnsureCompatibleNode> {

        private static final EnsureCompatibleNodeFactory ENSURE_COMPATIBLE_NODE_FACTORY_INSTANCE = new EnsureCompatibleNodeFactory();

        private EnsureCompatibleNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.EnsureCompatibleNode> getNodeClass() {
            return EncodingNodes.EnsureCompatibleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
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
        public EncodingNodes.EnsureCompatibleNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.EnsureCompatibleNode> getInstance() {
            return ENSURE_COMPATIBLE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.EnsureCompatibleNode create(RubyNode[] arguments) {
            return new EnsureCompatibleNodeGen(arguments);
        }

        /**
         * Keeps no state and never specializes: every call evaluates both children and passes the
         * values to ensureCompatible, so getCost reports MONOMORPHIC from creation.
         */
        @GeneratedBy(EncodingNodes.EnsureCompatibleNode.class)
        @SuppressWarnings("unused")
        public static final class EnsureCompatibleNodeGen extends EncodingNodes.EnsureCompatibleNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private EnsureCompatibleNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            /**
             * Whatever ensureCompatible returns or throws goes straight back to the caller.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                return ensureCompatible(arguments0Value_, arguments1Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for ListNode, whose node evaluates no arguments.
     */
    @GeneratedBy(EncodingNodes.ListNode.class)
    public static final class ListNodeFactory implements NodeFactory<EncodingNodes.ListNode> {

        private static final ListNodeFactory LIST_NODE_FACTORY_INSTANCE = new ListNodeFactory();

        private ListNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.ListNode> getNodeClass() {
            return EncodingNodes.ListNode.class;
        }

        /**
         * Empty because ListNode evaluates no children, though createNode still demands the
         * one-element RubyNode[] shape.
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
        public EncodingNodes.ListNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.ListNode> getInstance() {
            return LIST_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.ListNode create(RubyNode[] arguments) {
            return new ListNodeGen(arguments);
        }

        @GeneratedBy(EncodingNodes.ListNode.class)
        @SuppressWarnings("unused")
        public static final class ListNodeGen extends EncodingNodes.ListNode {

            /**
             * The argument array is accepted for the common factory shape and then ignored.
             */
            private ListNodeGen(RubyNode[] arguments) {
            }

            /**
             * Calls list() on every execution; there are no bits to check.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                return list();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for LocaleCharacterMapNode, whose node takes no argument children.
     */
    @GeneratedBy(EncodingNodes.LocaleCharacterMapNode.class)
    public static final class LocaleCharacterMapNodeFactory implements NodeFactory<EncodingNodes.LocaleCharacterMapNode> {

        private static final LocaleCharacterMapNodeFactory LOCALE_CHARACTER_MAP_NODE_FACTORY_INSTANCE = new LocaleCharacterMapNodeFactory();

        private LocaleCharacterMapNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.LocaleCharacterMapNode> getNodeClass() {
            return EncodingNodes.LocaleCharacterMapNode.class;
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
        public EncodingNodes.LocaleCharacterMapNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.LocaleCharacterMapNode> getInstance() {
            return LOCALE_CHARACTER_MAP_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.LocaleCharacterMapNode create(RubyNode[] arguments) {
            return new LocaleCharacterMapNodeGen(arguments);
        }

        /**
         * Evaluates no arguments; its only specialization step inserts a GetRubyEncodingNode
         * child, which localeCharacterMap receives on every call.
         */
        @GeneratedBy(EncodingNodes.LocaleCharacterMapNode.class)
        @SuppressWarnings("unused")
        public static final class LocaleCharacterMapNodeGen extends EncodingNodes.LocaleCharacterMapNode {

            @CompilationFinal private volatile int state_;

            /**
             * Inserted on first execution and kept for the node's lifetime.
             */
            @Child private EncodingNodes.GetRubyEncodingNode getRubyEncodingNode_;

            private LocaleCharacterMapNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                if (state != 0 /* is-active localeCharacterMap(GetRubyEncodingNode) */) {
                    return localeCharacterMap(getRubyEncodingNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * The helper node is inserted before the state bit is written, so the fast path never
             * passes a null child to localeCharacterMap.
             */
            private RubyString executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        this.getRubyEncodingNode_ = (EncodingNodes.GetRubyEncodingNode) super.insert(EncodingNodes.GetRubyEncodingNode.create());
                        state |= 0b1 /* add-active localeCharacterMap(GetRubyEncodingNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return localeCharacterMap(this.getRubyEncodingNode_);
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
                    if (((state & (state - 1))) == 0 /* only-active localeCharacterMap(GetRubyEncodingNode) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for DummyNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.DummyNode.class)
    public static final class DummyNodeFactory implements NodeFactory<EncodingNodes.DummyNode> {

        private static final DummyNodeFactory DUMMY_NODE_FACTORY_INSTANCE = new DummyNodeFactory();

        private DummyNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.DummyNode> getNodeClass() {
            return EncodingNodes.DummyNode.class;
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
        public EncodingNodes.DummyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.DummyNode> getInstance() {
            return DUMMY_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.DummyNode create(RubyNode[] arguments) {
            return new DummyNodeGen(arguments);
        }

        /**
         * Follows the same scheme as AsciiCompatibleNodeGen with isDummy in place of the ascii
         * check: an identity cache of up to getIdentityCacheLimit() encodings, then the uncached
         * form for every encoding.
         */
        @GeneratedBy(EncodingNodes.DummyNode.class)
        @SuppressWarnings("unused")
        public static final class DummyNodeGen extends EncodingNodes.DummyNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0b1 is the cached form and 0b10 the uncached one, with exclude bit 0b1 recording
             * that caching ended.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            /**
             * Newest-first chain of per-encoding entries, each holding its dummy flag.
             */
            @CompilationFinal private IsDummyCachedData isDummyCached_cache;

            private DummyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * A RubyEncoding that matches an entry by identity returns the stored flag; anything
             * else either takes the uncached form or respecializes.
             */
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active isDummyCached(RubyEncoding, RubyEncoding, boolean) || isDummyUncached(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active isDummyCached(RubyEncoding, RubyEncoding, boolean) */) {
                        IsDummyCachedData s1_ = isDummyCached_cache;
                        while (s1_ != null) {
                            if (arguments0Value__ == s1_.cachedEncoding_) {
                                return isDummyCached(arguments0Value__, s1_.cachedEncoding_, s1_.isDummy_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isDummyUncached(RubyEncoding) */) {
                        return isDummyUncached(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Locked specialization with polymorphism reporting, structured like
             * AsciiCompatibleNodeGen's.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int oldState = state;
                    int oldExclude = exclude;
                    int oldCacheCount = state == 0 ? 0 : countCaches();
                    try {
                        if (arguments0Value instanceof RubyEncoding) {
                            RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                            if ((exclude & 0b1) == 0 /* is-not-excluded isDummyCached(RubyEncoding, RubyEncoding, boolean) */) {
                                int count1_ = 0;
                                IsDummyCachedData s1_ = isDummyCached_cache;
                                if ((state & 0b1) != 0 /* is-active isDummyCached(RubyEncoding, RubyEncoding, boolean) */) {
                                    while (s1_ != null) {
                                        if (arguments0Value_ == s1_.cachedEncoding_) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // Check limit
                                    if (count1_ < (getIdentityCacheLimit())) {
                                        s1_ = new IsDummyCachedData(isDummyCached_cache);
                                        s1_.cachedEncoding_ = arguments0Value_;
                                        // The stored flag is the isDummyUncached result at
                                        // insertion time and is never refreshed for that entry.
                                        s1_.isDummy_ = isDummyUncached(s1_.cachedEncoding_);
                                        this.isDummyCached_cache = s1_;
                                        state |= 0b1 /* add-active isDummyCached(RubyEncoding, RubyEncoding, boolean) */;
                                        state_ = state;
                                    }
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return isDummyCached(arguments0Value_, s1_.cachedEncoding_, s1_.isDummy_);
                                }
                            }
                            // The cache is dropped and bit 0b1 swapped for 0b10, so every later
                            // RubyEncoding goes through isDummyUncached.
                            exclude |= 0b1 /* add-excluded isDummyCached(RubyEncoding, RubyEncoding, boolean) */;
                            exclude_ = exclude;
                            this.isDummyCached_cache = null;
                            state = state & 0xfffffffe /* remove-active isDummyCached(RubyEncoding, RubyEncoding, boolean) */;
                            state |= 0b10 /* add-active isDummyUncached(RubyEncoding) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return isDummyUncached(arguments0Value_);
                        }
                        // Only non-RubyEncoding values reach this throw.
                        throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
                    } finally {
                        if (oldState != 0 || oldExclude != 0) {
                            checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports when bits changed or the cache grew during the specialization call.
             */
            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = this.state_;
                int newExclude = this.exclude_;
                if (((oldState ^ newState) != 0) || ((oldExclude ^ newExclude) != 0) || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Walks the chain to count entries.
             */
            private int countCaches() {
                int count = 0;
                IsDummyCachedData s1_ = this.isDummyCached_cache;
                while (s1_ != null) {
                    s1_ = s1_.next_;
                    count++;
                }
                return count;
            }

            /**
             * MONOMORPHIC needs one active bit and at most one cache entry.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only one specialization active */) {
                        IsDummyCachedData s1_ = this.isDummyCached_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Cache entry holding the identity key, its dummy flag, and the older entry.
             */
            @GeneratedBy(EncodingNodes.DummyNode.class)
            private static final class IsDummyCachedData {

                @CompilationFinal IsDummyCachedData next_;
                @CompilationFinal RubyEncoding cachedEncoding_;
                @CompilationFinal boolean isDummy_;

                IsDummyCachedData(IsDummyCachedData next_) {
                    this.next_ = next_;
                }
            }
        }
    }

    /**
     * Factory for ToSNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<EncodingNodes.ToSNode> {

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        private ToSNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.ToSNode> getNodeClass() {
            return EncodingNodes.ToSNode.class;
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
        public EncodingNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }

        /**
         * Accepts only RubyEncoding values. Specializing takes no lock, because it only ORs in a
         * single bit and creates no cache, profile or child.
         */
        @GeneratedBy(EncodingNodes.ToSNode.class)
        @SuppressWarnings("unused")
        public static final class ToSNodeGen extends EncodingNodes.ToSNode {

            @Child private RubyNode arguments0_;

            /**
             * Single bit 0b1 for the toS form.
             */
            @CompilationFinal private int state_;

            private ToSNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active toS(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    return toS(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * A non-RubyEncoding value throws, naming the child; the state is not changed in that
             * case.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state |= 0b1 /* add-active toS(RubyEncoding) */;
                    state_ = state;
                    return toS(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active toS(RubyEncoding) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for AllocateNode; unlike the other factories in this class, its node is built from
     * one RubyNode operand rather than a RubyNode[].
     */
    @GeneratedBy(EncodingNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<EncodingNodes.AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.AllocateNode> getNodeClass() {
            return EncodingNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        /**
         * The constructor shape is a single RubyNode, matching create(RubyNode).
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class));
        }

        /**
         * Accepts one argument that is null or a RubyNode; passing a RubyNode[] here throws
         * IllegalArgumentException.
         */
        @Override
        public EncodingNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        /**
         * Allocates from a RubyClass operand; any other operand type throws.
         */
        @GeneratedBy(EncodingNodes.AllocateNode.class)
        @SuppressWarnings("unused")
        public static final class AllocateNodeGen extends EncodingNodes.AllocateNode {

            @Child private RubyNode operand_;

            @CompilationFinal private int state_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            /**
             * Returns the stored operand child, which is the node evaluated at each execution.
             */
            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            /**
             * The single form requires the operand to evaluate to a RubyClass.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object operandValue_ = operand_.execute(frameValue);
                if (state != 0 /* is-active allocate(RubyClass) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    return allocate(operandValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private Object executeAndSpecialize(Object operandValue) {
                int state = state_;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    state |= 0b1 /* add-active allocate(RubyClass) */;
                    state_ = state;
                    return allocate(operandValue_);
                }
                // The exception names the operand child and the value it produced.
                throw new UnsupportedSpecializationException(this, new Node[] { this.operand_ }, operandValue);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active allocate(RubyClass) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for EachAliasNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.EachAliasNode.class)
    public static final class EachAliasNodeFactory implements NodeFactory<EncodingNodes.EachAliasNode> {

        private static final EachAliasNodeFactory EACH_ALIAS_NODE_FACTORY_INSTANCE = new EachAliasNodeFactory();

        private EachAliasNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.EachAliasNode> getNodeClass() {
            return EncodingNodes.EachAliasNode.class;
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
        public EncodingNodes.EachAliasNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.EachAliasNode> getInstance() {
            return EACH_ALIAS_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.EachAliasNode create(RubyNode[] arguments) {
            return new EachAliasNodeGen(arguments);
        }

        /**
         * Accepts only a RubyProc argument and hands it to eachAlias; other values throw.
         */
        @GeneratedBy(EncodingNodes.EachAliasNode.class)
        @SuppressWarnings("unused")
        public static final class EachAliasNodeGen extends EncodingNodes.EachAliasNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private EachAliasNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // With the bit set, every RubyProc goes straight to eachAlias; a non-proc value
                // respecializes and then throws.
                if (state != 0 /* is-active eachAlias(RubyProc) */ && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return eachAlias(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state |= 0b1 /* add-active eachAlias(RubyProc) */;
                    state_ = state;
                    return eachAlias(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active eachAlias(RubyProc) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for IsUnicodeNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.IsUnicodeNode.class)
    public static final class IsUnicodeNodeFactory implements NodeFactory<EncodingNodes.IsUnicodeNode> {

        private static final IsUnicodeNodeFactory IS_UNICODE_NODE_FACTORY_INSTANCE = new IsUnicodeNodeFactory();

        private IsUnicodeNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.IsUnicodeNode> getNodeClass() {
            return EncodingNodes.IsUnicodeNode.class;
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
        public EncodingNodes.IsUnicodeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.IsUnicodeNode> getInstance() {
            return IS_UNICODE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.IsUnicodeNode create(RubyNode[] arguments) {
            return new IsUnicodeNodeGen(arguments);
        }

        /**
         * Accepts only a RubyEncoding and returns isUnicode's answer.
         */
        @GeneratedBy(EncodingNodes.IsUnicodeNode.class)
        @SuppressWarnings("unused")
        public static final class IsUnicodeNodeGen extends EncodingNodes.IsUnicodeNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private IsUnicodeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active isUnicode(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    return isUnicode(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The boolean result is boxed when returned through execute's Object result.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state |= 0b1 /* add-active isUnicode(RubyEncoding) */;
                    state_ = state;
                    return isUnicode(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active isUnicode(RubyEncoding) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for GetActualEncodingPrimitiveNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.GetActualEncodingPrimitiveNode.class)
    public static final class GetActualEncodingPrimitiveNodeFactory implements NodeFactory<EncodingNodes.GetActualEncodingPrimitiveNode> {

        private static final GetActualEncodingPrimitiveNodeFactory GET_ACTUAL_ENCODING_PRIMITIVE_NODE_FACTORY_INSTANCE = new GetActualEncodingPrimitiveNodeFactory();

        private GetActualEncodingPrimitiveNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.GetActualEncodingPrimitiveNode> getNodeClass() {
            return EncodingNodes.GetActualEncodingPrimitiveNode.class;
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
        public EncodingNodes.GetActualEncodingPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.GetActualEncodingPrimitiveNode> getInstance() {
            return GET_ACTUAL_ENCODING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.GetActualEncodingPrimitiveNode create(RubyNode[] arguments) {
            return new GetActualEncodingPrimitiveNodeGen(arguments);
        }

        /**
         * Takes a RubyString and resolves it with two helper nodes inserted on the first call,
         * GetActualEncodingNode and GetRubyEncodingNode.
         */
        @GeneratedBy(EncodingNodes.GetActualEncodingPrimitiveNode.class)
        @SuppressWarnings("unused")
        public static final class GetActualEncodingPrimitiveNodeGen extends EncodingNodes.GetActualEncodingPrimitiveNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;

            /**
             * Both helpers are inserted together during specialization and reused for every later
             * string.
             */
            @Child private EncodingNodes.GetActualEncodingNode getActualEncodingNode_;
            @Child private EncodingNodes.GetRubyEncodingNode getRubyEncodingNode_;

            private GetActualEncodingPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getActualEncoding(RubyString, GetActualEncodingNode, GetRubyEncodingNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return getActualEncoding(arguments0Value__, getActualEncodingNode_, getRubyEncodingNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Both helper children are created and inserted before the state bit is set, so the
             * fast path always has them; a non-string argument throws with the lock released by
             * the finally.
             */
            private RubyEncoding executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        this.getActualEncodingNode_ = (EncodingNodes.GetActualEncodingNode) super.insert(EncodingNodes.GetActualEncodingNode.create());
                        this.getRubyEncodingNode_ = (EncodingNodes.GetRubyEncodingNode) super.insert(EncodingNodes.GetRubyEncodingNode.create());
                        state |= 0b1 /* add-active getActualEncoding(RubyString, GetActualEncodingNode, GetRubyEncodingNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return getActualEncoding(arguments0Value_, this.getActualEncodingNode_, this.getRubyEncodingNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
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
                    if (((state & (state - 1))) == 0 /* only-active getActualEncoding(RubyString, GetActualEncodingNode, GetRubyEncodingNode) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Splits on whether a rope's encoding is a dummy: bit 0b1 for non-dummy encodings, 0b10 for
     * dummy ones. Both can become active, after which getCost reports POLYMORPHIC; the node has no
     * children and takes no lock.
     */
    @GeneratedBy(EncodingNodes.GetActualEncodingNode.class)
    public static final class GetActualEncodingNodeGen extends EncodingNodes.GetActualEncodingNode {

        @CompilationFinal private int state_;

        private GetActualEncodingNodeGen() {
        }

        @Override
        public Encoding execute(Rope arg0Value) {
            final int state = state_;
            if (state != 0 /* is-active getActualEncoding(Rope) || getActualEncodingDummy(Rope) */) {
                // The dummy test runs on each call, so one node can serve ropes of both kinds once
                // both bits are set.
                if ((state & 0b1) != 0 /* is-active getActualEncoding(Rope) */ && !(arg0Value.getEncoding().isDummy())) {
                    return getActualEncoding(arg0Value);
                }
                if ((state & 0b10) != 0 /* is-active getActualEncodingDummy(Rope) */ && arg0Value.getEncoding().isDummy()) {
                    return getActualEncodingDummy(arg0Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        /**
         * Sets the bit for whichever side of the dummy test the rope falls on and dispatches to
         * it.
         */
        private Encoding executeAndSpecialize(Rope arg0Value) {
            int state = state_;
            if (!(arg0Value.getEncoding().isDummy())) {
                state |= 0b1 /* add-active getActualEncoding(Rope) */;
                state_ = state;
                return getActualEncoding(arg0Value);
            } else if (arg0Value.getEncoding().isDummy()) {
                state |= 0b10 /* add-active getActualEncodingDummy(Rope) */;
                state_ = state;
                return getActualEncodingDummy(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] { null }, arg0Value);
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & (state - 1))) == 0 /* only one specialization active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static EncodingNodes.GetActualEncodingNode create() {
            return new GetActualEncodingNodeGen();
        }
    }

    /**
     * Factory for GetDefaultEncodingNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.GetDefaultEncodingNode.class)
    public static final class GetDefaultEncodingNodeFactory implements NodeFactory<EncodingNodes.GetDefaultEncodingNode> {

        private static final GetDefaultEncodingNodeFactory GET_DEFAULT_ENCODING_NODE_FACTORY_INSTANCE = new GetDefaultEncodingNodeFactory();

        private GetDefaultEncodingNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.GetDefaultEncodingNode> getNodeClass() {
            return EncodingNodes.GetDefaultEncodingNode.class;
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
        public EncodingNodes.GetDefaultEncodingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.GetDefaultEncodingNode> getInstance() {
            return GET_DEFAULT_ENCODING_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.GetDefaultEncodingNode create(RubyNode[] arguments) {
            return new GetDefaultEncodingNodeGen(arguments);
        }

        /**
         * Accepts only a RubyString and passes it to getDefaultEncoding.
         */
        @GeneratedBy(EncodingNodes.GetDefaultEncodingNode.class)
        @SuppressWarnings("unused")
        public static final class GetDefaultEncodingNodeGen extends EncodingNodes.GetDefaultEncodingNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private GetDefaultEncodingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getDefaultEncoding(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return getDefaultEncoding(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Non-string arguments throw with the child and value; the state stays unchanged for
             * them.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state |= 0b1 /* add-active getDefaultEncoding(RubyString) */;
                    state_ = state;
                    return getDefaultEncoding(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active getDefaultEncoding(RubyString) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for SetDefaultExternalNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
    public static final class SetDefaultExternalNodeFactory implements NodeFactory<EncodingNodes.SetDefaultExternalNode> {

        private static final SetDefaultExternalNodeFactory SET_DEFAULT_EXTERNAL_NODE_FACTORY_INSTANCE = new SetDefaultExternalNodeFactory();

        private SetDefaultExternalNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.SetDefaultExternalNode> getNodeClass() {
            return EncodingNodes.SetDefaultExternalNode.class;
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
        public EncodingNodes.SetDefaultExternalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.SetDefaultExternalNode> getInstance() {
            return SET_DEFAULT_EXTERNAL_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.SetDefaultExternalNode create(RubyNode[] arguments) {
            return new SetDefaultExternalNodeGen(arguments);
        }

        /**
         * Two forms chosen by argument type: a RubyEncoding goes to setDefaultExternal (bit 0b1)
         * and nil to noDefaultExternal (bit 0b10); any other value throws. Having seen both sets
         * both bits, and getCost then answers POLYMORPHIC.
         */
        @GeneratedBy(EncodingNodes.SetDefaultExternalNode.class)
        @SuppressWarnings("unused")
        public static final class SetDefaultExternalNodeGen extends EncodingNodes.SetDefaultExternalNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private SetDefaultExternalNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Each branch is taken only when its own bit is set, so a nil reaching a node that
                // has only seen encodings is sent back through executeAndSpecialize.
                if ((state & 0b1) != 0 /* is-active setDefaultExternal(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    return setDefaultExternal(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active noDefaultExternal(Nil) */ && arguments0Value_ instanceof Nil) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return noDefaultExternal(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The RubyEncoding test comes first; Nil is considered only when the value is not a
             * RubyEncoding.
             */
            private RubyEncoding executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state |= 0b1 /* add-active setDefaultExternal(RubyEncoding) */;
                    state_ = state;
                    return setDefaultExternal(arguments0Value_);
                }
                if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state |= 0b10 /* add-active noDefaultExternal(Nil) */;
                    state_ = state;
                    return noDefaultExternal(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only one specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for SetDefaultInternalNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
    public static final class SetDefaultInternalNodeFactory implements NodeFactory<EncodingNodes.SetDefaultInternalNode> {

        private static final SetDefaultInternalNodeFactory SET_DEFAULT_INTERNAL_NODE_FACTORY_INSTANCE = new SetDefaultInternalNodeFactory();

        private SetDefaultInternalNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.SetDefaultInternalNode> getNodeClass() {
            return EncodingNodes.SetDefaultInternalNode.class;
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
        public EncodingNodes.SetDefaultInternalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.SetDefaultInternalNode> getInstance() {
            return SET_DEFAULT_INTERNAL_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.SetDefaultInternalNode create(RubyNode[] arguments) {
            return new SetDefaultInternalNodeGen(arguments);
        }

        /**
         * Mirrors the external-encoding node: bit 0b1 for a RubyEncoding handled by
         * setDefaultInternal, bit 0b10 for nil handled by noDefaultInternal, and any other value
         * throws.
         */
        @GeneratedBy(EncodingNodes.SetDefaultInternalNode.class)
        @SuppressWarnings("unused")
        public static final class SetDefaultInternalNodeGen extends EncodingNodes.SetDefaultInternalNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private SetDefaultInternalNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active setDefaultInternal(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    return setDefaultInternal(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active noDefaultInternal(Nil) */ && arguments0Value_ instanceof Nil) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return noDefaultInternal(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Bits accumulate by OR, so a node that sees an encoding and later nil keeps both
             * forms active.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state |= 0b1 /* add-active setDefaultInternal(RubyEncoding) */;
                    state_ = state;
                    return setDefaultInternal(arguments0Value_);
                }
                if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state |= 0b10 /* add-active noDefaultInternal(Nil) */;
                    state_ = state;
                    return noDefaultInternal(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only one specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for EncodingFindIndexNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.EncodingFindIndexNode.class)
    public static final class EncodingFindIndexNodeFactory implements NodeFactory<EncodingNodes.EncodingFindIndexNode> {

        private static final EncodingFindIndexNodeFactory ENCODING_FIND_INDEX_NODE_FACTORY_INSTANCE = new EncodingFindIndexNodeFactory();

        private EncodingFindIndexNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.EncodingFindIndexNode> getNodeClass() {
            return EncodingNodes.EncodingFindIndexNode.class;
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
        public EncodingNodes.EncodingFindIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.EncodingFindIndexNode> getInstance() {
            return ENCODING_FIND_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.EncodingFindIndexNode create(RubyNode[] arguments) {
            return new EncodingFindIndexNodeGen(arguments);
        }

        /**
         * Accepts only a RubyString; encodingFindIndex yields a primitive int that execute boxes
         * into its Object result.
         */
        @GeneratedBy(EncodingNodes.EncodingFindIndexNode.class)
        @SuppressWarnings("unused")
        public static final class EncodingFindIndexNodeGen extends EncodingNodes.EncodingFindIndexNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private EncodingFindIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active encodingFindIndex(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return encodingFindIndex(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state |= 0b1 /* add-active encodingFindIndex(RubyString) */;
                    state_ = state;
                    return encodingFindIndex(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active encodingFindIndex(RubyString) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for EncodingGetObjectEncodingNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.EncodingGetObjectEncodingNode.class)
    public static final class EncodingGetObjectEncodingNodeFactory implements NodeFactory<EncodingNodes.EncodingGetObjectEncodingNode> {

        private static final EncodingGetObjectEncodingNodeFactory ENCODING_GET_OBJECT_ENCODING_NODE_FACTORY_INSTANCE = new EncodingGetObjectEncodingNodeFactory();

        private EncodingGetObjectEncodingNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.EncodingGetObjectEncodingNode> getNodeClass() {
            return EncodingNodes.EncodingGetObjectEncodingNode.class;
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
        public EncodingNodes.EncodingGetObjectEncodingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.EncodingGetObjectEncodingNode> getInstance() {
            return ENCODING_GET_OBJECT_ENCODING_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.EncodingGetObjectEncodingNode create(RubyNode[] arguments) {
            return new EncodingGetObjectEncodingNodeGen(arguments);
        }

        /**
         * Five forms keyed by type: RubyString 0b1, RubySymbol 0b10, RubyEncoding 0b100,
         * RubyRegexp 0b1000 with a ConditionProfile, and a fallback 0b10000 for every other value,
         * which calls encodingGetObjectEncodingNil. Because of the fallback, specialization never
         * throws.
         */
        @GeneratedBy(EncodingNodes.EncodingGetObjectEncodingNode.class)
        @SuppressWarnings("unused")
        public static final class EncodingGetObjectEncodingNodeGen extends EncodingNodes.EncodingGetObjectEncodingNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;

            /**
             * Created the first time a RubyRegexp arrives and passed to every later regexp call.
             */
            @CompilationFinal private ConditionProfile encodingGetObjectEncodingRegexp_hasRegexpSource_;

            private EncodingGetObjectEncodingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Type checks run in a fixed order, string, symbol, encoding, regexp and then
             * fallback, each only when its own bit is set.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active encodingGetObjectEncodingString(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return encodingGetObjectEncodingString(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active encodingGetObjectEncodingSymbol(RubySymbol) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return encodingGetObjectEncodingSymbol(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active encodingGetObjectEncoding(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    return encodingGetObjectEncoding(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active encodingGetObjectEncodingRegexp(RubyRegexp, ConditionProfile) */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    return encodingGetObjectEncodingRegexp(arguments0Value__, this.encodingGetObjectEncodingRegexp_hasRegexpSource_);
                }
                // The fallback applies only when fallbackGuard_ agrees that the value is not a
                // type whose dedicated form is still inactive.
                if ((state & 0b10000) != 0 /* is-active encodingGetObjectEncodingNil(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return encodingGetObjectEncodingNil(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Mirrors the fast path's type order; the first matching type turns on its own bit,
             * and a value of none of the four types turns on the fallback.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        state |= 0b1 /* add-active encodingGetObjectEncodingString(RubyString) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return encodingGetObjectEncodingString(arguments0Value_);
                    }
                    if (arguments0Value instanceof RubySymbol) {
                        RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                        state |= 0b10 /* add-active encodingGetObjectEncodingSymbol(RubySymbol) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return encodingGetObjectEncodingSymbol(arguments0Value_);
                    }
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        state |= 0b100 /* add-active encodingGetObjectEncoding(RubyEncoding) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return encodingGetObjectEncoding(arguments0Value_);
                    }
                    if (arguments0Value instanceof RubyRegexp) {
                        RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                        // The profile is stored before the regexp bit is set, so the fast path
                        // never passes a null profile.
                        this.encodingGetObjectEncodingRegexp_hasRegexpSource_ = ConditionProfile.create();
                        state |= 0b1000 /* add-active encodingGetObjectEncodingRegexp(RubyRegexp, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return encodingGetObjectEncodingRegexp(arguments0Value_, this.encodingGetObjectEncodingRegexp_hasRegexpSource_);
                    }
                    // Any value not caught above, whatever its type, enables the fallback form.
                    state |= 0b10000 /* add-active encodingGetObjectEncodingNil(Object) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return encodingGetObjectEncodingNil(arguments0Value);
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
                    if (((state & (state - 1))) == 0 /* only one specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Returns false when the value is one of the four dedicated types whose form is not
             * yet active, so that value respecializes to enable its own form instead of being
             * taken by the fallback. Example: with state 0b10000 a RubyString sees bit 0b1 clear,
             * the guard returns false, and specialization makes the state 0b10001.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (((state & 0b1) == 0 /* is-not-active encodingGetObjectEncodingString(RubyString) */) && arguments0Value instanceof RubyString) {
                    return false;
                }
                if (((state & 0b10) == 0 /* is-not-active encodingGetObjectEncodingSymbol(RubySymbol) */) && arguments0Value instanceof RubySymbol) {
                    return false;
                }
                if (((state & 0b100) == 0 /* is-not-active encodingGetObjectEncoding(RubyEncoding) */) && arguments0Value instanceof RubyEncoding) {
                    return false;
                }
                if (((state & 0b1000) == 0 /* is-not-active encodingGetObjectEncodingRegexp(RubyRegexp, ConditionProfile) */) && arguments0Value instanceof RubyRegexp) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Factory for EncodingReplicateNode, whose node evaluates two argument children.
     */
    @GeneratedBy(EncodingNodes.EncodingReplicateNode.class)
    public static final class EncodingReplicateNodeFactory implements NodeFactory<EncodingNodes.EncodingReplicateNode> {

        private static final EncodingReplicateNodeFactory ENCODING_REPLICATE_NODE_FACTORY_INSTANCE = new EncodingReplicateNodeFactory();

        private EncodingReplicateNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.EncodingReplicateNode> getNodeClass() {
            return EncodingNodes.EncodingReplicateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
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
        public EncodingNodes.EncodingReplicateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.EncodingReplicateNode> getInstance() {
            return ENCODING_REPLICATE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.EncodingReplicateNode create(RubyNode[] arguments) {
            return new EncodingReplicateNodeGen(arguments);
        }

        /**
         * The single form needs a RubyEncoding first and a RubyString second; a call with either
         * type wrong respecializes and then throws, naming both children and both values.
         */
        @GeneratedBy(EncodingNodes.EncodingReplicateNode.class)
        @SuppressWarnings("unused")
        public static final class EncodingReplicateNodeGen extends EncodingNodes.EncodingReplicateNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private int state_;

            private EncodingReplicateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Both type tests must pass inside the active bit; a pair with the right first
                // type but wrong second type still leaves compiled code.
                if (state != 0 /* is-active encodingReplicate(RubyEncoding, RubyString) */) {
                    if (arguments0Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                        if (arguments1Value_ instanceof RubyString) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            return encodingReplicate(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        state |= 0b1 /* add-active encodingReplicate(RubyEncoding, RubyString) */;
                        state_ = state;
                        return encodingReplicate(arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_ }, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active encodingReplicate(RubyEncoding, RubyString) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for DummyEncodingeNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.DummyEncodingeNode.class)
    public static final class DummyEncodingeNodeFactory implements NodeFactory<EncodingNodes.DummyEncodingeNode> {

        private static final DummyEncodingeNodeFactory DUMMY_ENCODINGE_NODE_FACTORY_INSTANCE = new DummyEncodingeNodeFactory();

        private DummyEncodingeNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.DummyEncodingeNode> getNodeClass() {
            return EncodingNodes.DummyEncodingeNode.class;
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
        public EncodingNodes.DummyEncodingeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.DummyEncodingeNode> getInstance() {
            return DUMMY_ENCODINGE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.DummyEncodingeNode create(RubyNode[] arguments) {
            return new DummyEncodingeNodeGen(arguments);
        }

        /**
         * Accepts only a RubyString and returns createDummyEncoding's RubyArray.
         */
        @GeneratedBy(EncodingNodes.DummyEncodingeNode.class)
        @SuppressWarnings("unused")
        public static final class DummyEncodingeNodeGen extends EncodingNodes.DummyEncodingeNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private DummyEncodingeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active createDummyEncoding(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return createDummyEncoding(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Non-string arguments throw; the bit is set only for a RubyString.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state |= 0b1 /* add-active createDummyEncoding(RubyString) */;
                    state_ = state;
                    return createDummyEncoding(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active createDummyEncoding(RubyString) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for GetEncodingObjectByIndexNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.GetEncodingObjectByIndexNode.class)
    public static final class GetEncodingObjectByIndexNodeFactory implements NodeFactory<EncodingNodes.GetEncodingObjectByIndexNode> {

        private static final GetEncodingObjectByIndexNodeFactory GET_ENCODING_OBJECT_BY_INDEX_NODE_FACTORY_INSTANCE = new GetEncodingObjectByIndexNodeFactory();

        private GetEncodingObjectByIndexNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.GetEncodingObjectByIndexNode> getNodeClass() {
            return EncodingNodes.GetEncodingObjectByIndexNode.class;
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
        public EncodingNodes.GetEncodingObjectByIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.GetEncodingObjectByIndexNode> getInstance() {
            return GET_ENCODING_OBJECT_BY_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.GetEncodingObjectByIndexNode create(RubyNode[] arguments) {
            return new GetEncodingObjectByIndexNodeGen(arguments);
        }

        /**
         * Takes any value that RubyTypesGen can treat as an implicit integer and passes the
         * converted int to getEncoding; the conversion recorded at specialization time is reused
         * on later calls.
         */
        @GeneratedBy(EncodingNodes.GetEncodingObjectByIndexNode.class)
        @SuppressWarnings("unused")
        public static final class GetEncodingObjectByIndexNodeGen extends EncodingNodes.GetEncodingObjectByIndexNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0b1 marks getEncoding(int) active; bits 0b1110 hold the implicit-conversion type
             * id that RubyTypesGen.specializeImplicitInteger reported.
             */
            @CompilationFinal private int state_;

            private GetEncodingObjectByIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                int arguments0Value_int1;
                // (state & 0b1110) >>> 1 recovers the stored type id, and both the test and the
                // conversion use it, so only values accepted under that recorded conversion take
                // the fast path.
                if ((state & 0b1) != 0 /* is-active getEncoding(int) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments0Value_)) {
                    arguments0Value_int1 = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments0Value_);
                    return getEncoding(arguments0Value_int1);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyEncoding executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int arguments0Value_int0;
                // A zero result means the value has no implicit integer form and the node throws.
                // Example: a result of 2 gives state (2 << 1) | 1 = 0b101, and the fast path then
                // computes (0b101 & 0b1110) >>> 1 = 2.
                if ((arguments0Value_int0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(arguments0Value_int0, arguments0Value);
                    // The type id is OR-ed into the existing bits rather than replacing them, so a
                    // later specialization merges its id with the one already stored.
                    state |= (arguments0Value_int0 << 1) /* set-implicit Integer for getEncoding(int) */;
                    state |= 0b1 /* add-active getEncoding(int) */;
                    state_ = state;
                    return getEncoding(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            /**
             * Only bit 0b1 is consulted, so this node reports either UNINITIALIZED or MONOMORPHIC
             * and never POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active getEncoding(int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Factory for GetEncodingIndexNode, whose node takes one argument child.
     */
    @GeneratedBy(EncodingNodes.GetEncodingIndexNode.class)
    public static final class GetEncodingIndexNodeFactory implements NodeFactory<EncodingNodes.GetEncodingIndexNode> {

        private static final GetEncodingIndexNodeFactory GET_ENCODING_INDEX_NODE_FACTORY_INSTANCE = new GetEncodingIndexNodeFactory();

        private GetEncodingIndexNodeFactory() {
        }

        @Override
        public Class<EncodingNodes.GetEncodingIndexNode> getNodeClass() {
            return EncodingNodes.GetEncodingIndexNode.class;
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
        public EncodingNodes.GetEncodingIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<EncodingNodes.GetEncodingIndexNode> getInstance() {
            return GET_ENCODING_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static EncodingNodes.GetEncodingIndexNode create(RubyNode[] arguments) {
            return new GetEncodingIndexNodeGen(arguments);
        }

        /**
         * Accepts only a RubyEncoding; getIndex's int result is boxed by execute.
         */
        @GeneratedBy(EncodingNodes.GetEncodingIndexNode.class)
        @SuppressWarnings("unused")
        public static final class GetEncodingIndexNodeGen extends EncodingNodes.GetEncodingIndexNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;

            private GetEncodingIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getIndex(RubyEncoding) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    return getIndex(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Non-encoding values throw with the child and the value; the state changes only for a
             * RubyEncoding.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state |= 0b1 /* add-active getIndex(RubyEncoding) */;
                    state_ = state;
                    return getIndex(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if (((state & (state - 1))) == 0 /* only-active getIndex(RubyEncoding) */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Checks two ropes' encodings through checkEncoding with one BranchProfile. It has no
     * children; callers obtain it through create() and pass the ropes to executeCheckEncoding.
     */
    @GeneratedBy(EncodingNodes.CheckRopeEncodingNode.class)
    public static final class CheckRopeEncodingNodeGen extends EncodingNodes.CheckRopeEncodingNode {

        @CompilationFinal private volatile int state_;

        /**
         * Created on the first call and passed to checkEncoding on every later one.
         */
        @CompilationFinal private BranchProfile errorProfile_;

        private CheckRopeEncodingNodeGen() {
        }

        @Override
        public Encoding executeCheckEncoding(Rope arg0Value, Rope arg1Value) {
            final int state = state_;
            if (state != 0 /* is-active checkEncoding(Rope, Rope, BranchProfile) */) {
                return checkEncoding(arg0Value, arg1Value, errorProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * The profile is created and stored under the lock before the state bit is set, so the
         * fast path never hands checkEncoding a null profile.
         */
        private Encoding executeAndSpecialize(Rope arg0Value, Rope arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                {
                    this.errorProfile_ = BranchProfile.create();
                    state |= 0b1 /* add-active checkEncoding(Rope, Rope, BranchProfile) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return checkEncoding(arg0Value, arg1Value, this.errorProfile_);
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
                if (((state & (state - 1))) == 0 /* only-active checkEncoding(Rope, Rope, BranchProfile) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static EncodingNodes.CheckRopeEncodingNode create() {
            return new CheckRopeEncodingNodeGen();
        }
    }

    /**
     * Same shape as CheckRopeEncodingNodeGen but for arbitrary objects: one form, one
     * BranchProfile created on the first call.
     */
    @GeneratedBy(EncodingNodes.CheckEncodingNode.class)
    public static final class CheckEncodingNodeGen extends EncodingNodes.CheckEncodingNode {

        @CompilationFinal private volatile int state_;

        @CompilationFinal private BranchProfile errorProfile_;

        private CheckEncodingNodeGen() {
        }

        /**
         * Once the single bit is set, every pair of objects goes straight to checkEncoding with
         * the stored profile.
         */
        @Override
        public Encoding executeCheckEncoding(Object arg0Value, Object arg1Value) {
            final int state = state_;
            if (state != 0 /* is-active checkEncoding(Object, Object, BranchProfile) */) {
                return checkEncoding(arg0Value, arg1Value, errorProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * The profile is stored before the bit, and the lock is released before checkEncoding
         * runs.
         */
        private Encoding executeAndSpecialize(Object arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                {
                    this.errorProfile_ = BranchProfile.create();
                    state |= 0b1 /* add-active checkEncoding(Object, Object, BranchProfile) */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return checkEncoding(arg0Value, arg1Value, this.errorProfile_);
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
                if (((state & (state - 1))) == 0 /* only-active checkEncoding(Object, Object, BranchProfile) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Entry point for callers; the node starts with a zero state and a null profile until its
         * first call.
         */
        public static EncodingNodes.CheckEncodingNode create() {
            return new CheckEncodingNodeGen();
        }
    }
}
