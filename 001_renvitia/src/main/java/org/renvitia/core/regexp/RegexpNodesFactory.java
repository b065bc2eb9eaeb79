/*
 * Builds the regexp nodes of a Truffle-based Ruby interpreter from arrays of child nodes and
 * dispatches each call to the matching behaviour. Each nested factory is a singleton whose create
 * method wraps the array in a final node subclass, and getFactories gathers the ten singletons. On
 * execute a node evaluates its children and reads its state_ bit field, which records the cases
 * already seen, then runs the matching case directly. Any unseen input leaves compiled code
 * through transferToInterpreterAndInvalidate and goes to executeAndSpecialize, which chooses the
 * case, sets its bit and runs it. Nodes that insert a child, look up the language or fill a cache
 * do this while holding the lock from getLock(), and getCost turns the bits into a cost.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Container only: it holds one nested NodeFactory per regexp node and no state of its own. Every
 * factory is a stateless singleton reached through getInstance, and every node class it builds is
 * final, so behaviour can change only through the state_ bits inside each node.
 */
@GeneratedBy(RegexpNodes.class)
public final class RegexpNodesFactory {

    /**
     * Returns a fixed-size list from Arrays.asList: set works but add or remove throws
     * UnsupportedOperationException. Each call builds a new list over the same singleton
     * instances, so callers may not mutate the shared factories through it, and the order of the
     * ten entries is the order written here.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(
                HashNodeFactory.getInstance(),
                QuoteNodeFactory.getInstance(),
                SourceNodeFactory.getInstance(),
                ToSNodeFactory.getInstance(),
                RegexpNamesNodeFactory.getInstance(),
                AllocateNodeFactory.getInstance(),
                RegexpIsFixedEncodingNodeFactory.getInstance(),
                RegexpCompileNodeFactory.getInstance(),
                RegexpInitializeCopyNodeFactory.getInstance(),
                RegexpOptionsNodeFactory.getInstance());
    }

    /**
     * Factory for the hash node, which takes one child that must yield a RubyRegexp; any other
     * value ends in UnsupportedSpecializationException.
     */
    @GeneratedBy(RegexpNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<RegexpNodes.HashNode> {

        /**
         * Created once when the class is initialized; the private constructor keeps this the only
         * instance.
         */
        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        /**
         * Has a single case, hash(RubyRegexp), so state_ holds only bit 0b1 and the node is either
         * uninitialized or monomorphic.
         */
        @GeneratedBy(RegexpNodes.HashNode.class)
        public static final class HashNodeGen extends RegexpNodes.HashNode {

            /**
             * Bit 0b1 is set the first time a RubyRegexp reaches executeAndSpecialize. Compiled
             * code treats the field as a constant, which is why every write to it follows
             * transferToInterpreterAndInvalidate. It is not volatile and no lock is taken, because
             * setting it adds no child and no cached data that other threads would have to see
             * first.
             */
            @CompilationFinal private int state_;
            /**
             * Child that produces the receiver; it is evaluated on every execute before any state
             * check.
             */
            @Child private RubyNode arguments0_;

            private HashNodeGen(RubyNode[] arguments) {
                // Uses the first array element and ignores any others. A null or empty array
                // leaves the child null, so callers must pass at least one node for execute to
                // work.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Fast path: once bit 0b1 is set and the value is a RubyRegexp, hash runs with no
             * further checks. Any other value, or the first call, falls through to the slow path.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active hash(RubyRegexp) */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    return hash(arguments0Value__);
                }
                // Leaves compiled code and discards it, since executeAndSpecialize may change
                // state_, which the compiled code assumed constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit before calling hash, so a hash that throws still leaves the case
             * active. A value that is not a RubyRegexp leaves state_ unchanged and throws with the
             * child and the value, so the next such call again takes the slow path.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRegexp) {
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    state_ = state = state | 0b1 /* add-active hash(RubyRegexp) */;
                    return hash(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * With one case, any non-zero state is a single active case, so only UNINITIALIZED and
             * MONOMORPHIC are possible.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        /**
         * Private so that getInstance is the only way to reach the factory.
         */
        private HashNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.HashNode> getNodeClass() {
            return RegexpNodes.HashNode.class;
        }

        /**
         * One child of type RubyNode is evaluated per call, matching the single arguments0_ field.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        /**
         * One constructor shape: a single RubyNode[] holding the children.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        /**
         * Expects exactly one vararg that is null or a RubyNode[]. A RubyNode[] passed straight to
         * Object... is spread into its elements, so createNode(new RubyNode[] {n}) sees
         * arguments[0] == n and throws; wrap it, as in createNode((Object) children), to reach
         * create.
         */
        @Override
        public RegexpNodes.HashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Shared singleton; the factory holds no per-node state, so sharing it is enough.
         */
        public static NodeFactory<RegexpNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a fresh uninitialized node with state_ 0 for each call; nodes are never shared
         * between calls.
         */
        public static RegexpNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

    }

    /**
     * Factory for the quote node, which handles strings and symbols directly and sends every other
     * value, including null, to a general quote case that takes the frame.
     */
    @GeneratedBy(RegexpNodes.QuoteNode.class)
    public static final class QuoteNodeFactory implements NodeFactory<RegexpNodes.QuoteNode> {

        private static final QuoteNodeFactory QUOTE_NODE_FACTORY_INSTANCE = new QuoteNodeFactory();

        /**
         * Three cases share one child: quoteString, quoteSymbol and the general
         * quote(VirtualFrame, Object). The general case accepts any value, so this node never
         * throws UnsupportedSpecializationException.
         */
        @GeneratedBy(RegexpNodes.QuoteNode.class)
        public static final class QuoteNodeGen extends RegexpNodes.QuoteNode {

            /**
             * Bit 0b1 means quoteString is active, 0b10 quoteSymbol and 0b100 the general quote.
             * Bits are only added, never cleared, so the node moves from uninitialized toward
             * polymorphic.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private QuoteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Tries the active cases in the same order executeAndSpecialize picks them, string,
             * then symbol, then the general case, so a value always gets the most specific case
             * already seen.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Skips all type checks on the first call, when no bit is set yet.
                if ((state & 0b111) != 0 /* is-active quoteString(RubyString) || quoteSymbol(RubySymbol) || quote(VirtualFrame, Object) */) {
                    if ((state & 0b1) != 0 /* is-active quoteString(RubyString) */ && arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        return quoteString(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active quoteSymbol(RubySymbol) */ && arguments0Value_ instanceof RubySymbol) {
                        RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                        return quoteSymbol(arguments0Value__);
                    }
                    // The general case runs only when fallbackGuard_ allows it. For example, with
                    // state 0b100 a first RubyString fails the guard, reaches executeAndSpecialize
                    // and gets bit 0b1, where the general quote would otherwise have taken it.
                    if ((state & 0b100) != 0 /* is-active quote(VirtualFrame, Object) */ && fallbackGuard_(state, arguments0Value_)) {
                        return quote(frameValue, arguments0Value_);
                    }
                }
                // Reached on the first call, or when a value's specific case is not active yet;
                // compiled code is dropped because state_ will gain a bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_);
            }

            /**
             * Checks types in a fixed order, RubyString, then RubySymbol, then anything else. The
             * declared RubyString return type means all three cases produce a RubyString.
             */
            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state_ = state = state | 0b1 /* add-active quoteString(RubyString) */;
                    return quoteString(arguments0Value_);
                }
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    state_ = state = state | 0b10 /* add-active quoteSymbol(RubySymbol) */;
                    return quoteSymbol(arguments0Value_);
                }
                // Catches every value the two type checks missed, including null, so this method
                // always returns and never throws for an unsupported type.
                state_ = state = state | 0b100 /* add-active quote(VirtualFrame, Object) */;
                return quote(frameValue, arguments0Value);
            }

            /**
             * UNINITIALIZED with no bits, MONOMORPHIC with exactly one bit, POLYMORPHIC with two
             * or more.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when one bit was set. For example, 0b100 & 0b011 is 0 (monomorphic), but
                    // 0b101 & 0b100 is 0b100 (polymorphic).
                    if ((state & (state - 1)) /* is-single-active-state specialized(bits=0b111) */ == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Returns false only for a RubyString or RubySymbol whose own case is not yet active.
             * Values of a type whose case is active never get here, because execute returned for
             * them before the general case, so the general case never takes a value that a
             * specific case should handle.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if ((state & 0b1) == 0 /* does-not-have-active quoteString(RubyString) */ && arguments0Value instanceof RubyString) {
                    return false;
                }
                if ((state & 0b10) == 0 /* does-not-have-active quoteSymbol(RubySymbol) */ && arguments0Value instanceof RubySymbol) {
                    return false;
                }
                return true;
            }

        }
        /**
         * Private so the singleton stays unique.
         */
        private QuoteNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.QuoteNode> getNodeClass() {
            return RegexpNodes.QuoteNode.class;
        }

        /**
         * One RubyNode child, matching arguments0_.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        /**
         * Same contract as the other factories: a single argument that is null or a RubyNode[],
         * wrapped so that varargs does not spread it.
         */
        @Override
        public RegexpNodes.QuoteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.QuoteNode> getInstance() {
            return QUOTE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Each call builds a new node with all three case bits clear.
         */
        public static RegexpNodes.QuoteNode create(RubyNode[] arguments) {
            return new QuoteNodeGen(arguments);
        }

    }

    /**
     * Factory for the source node, whose only case needs a MakeStringNode child that is created
     * the first time it runs.
     */
    @GeneratedBy(RegexpNodes.SourceNode.class)
    public static final class SourceNodeFactory implements NodeFactory<RegexpNodes.SourceNode> {

        private static final SourceNodeFactory SOURCE_NODE_FACTORY_INSTANCE = new SourceNodeFactory();

        /**
         * Unlike the plain nodes it adds a child while specializing, so executeAndSpecialize runs
         * under the lock and state_ is volatile.
         */
        @GeneratedBy(RegexpNodes.SourceNode.class)
        public static final class SourceNodeGen extends RegexpNodes.SourceNode {

            /**
             * Bit 0b1 means source(RubyRegexp, MakeStringNode) is active. It is volatile and
             * written only after makeStringNode_ has been inserted, so a thread that reads the bit
             * as set also sees the child.
             */
            @CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            /**
             * Null until the first RubyRegexp is specialized; after that it is the child passed to
             * every source call.
             */
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private SourceNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The state read comes before the child read on the fast path, so the volatile read
             * orders the later read of makeStringNode_.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A value other than RubyRegexp, or an unspecialized node, goes to the slow path,
                // even after the bit is set.
                if (state != 0 /* is-active source(RubyRegexp, MakeStringNode) */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    return source(arguments0Value__, this.makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Takes the lock, and hasLock records whether the finally block still has to release
             * it. The lock is released before source runs, so no work done by source holds it, and
             * the finally covers the exception thrown for a non-regexp value.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    // Checked under the lock; the throw leaves state_ and makeStringNode_
                    // unchanged and the finally block unlocks.
                    if (!(arguments0Value instanceof RubyRegexp)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    // insert adopts the new node as a child of this one. It happens before the bit
                    // is set, so the fast path never sees the bit without a child.
                    this.makeStringNode_ = (StringNodes.MakeStringNode) super.insert((StringNodes.MakeStringNode.create()));
                    this.state_ = state = state | 0b1 /* add-active source(RubyRegexp, MakeStringNode) */;
                    // Released before source runs; hasLock is cleared in the same step so the
                    // finally block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return source(arguments0Value_, this.makeStringNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reads the volatile state once; with a single case only UNINITIALIZED or MONOMORPHIC
             * can result.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        /**
         * Private so that getInstance is the only entry point.
         */
        private SourceNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.SourceNode> getNodeClass() {
            return RegexpNodes.SourceNode.class;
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

        /**
         * Rejects any other argument shape with IllegalArgumentException, not by returning null.
         */
        @Override
        public RegexpNodes.SourceNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.SourceNode> getInstance() {
            return SOURCE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Returns a node with no MakeStringNode yet; the child is added by the first successful
         * execute.
         */
        public static RegexpNodes.SourceNode create(RubyNode[] arguments) {
            return new SourceNodeGen(arguments);
        }

    }

    /**
     * Factory for the to_s node, which keeps a rope per regexp for up to three distinct regexps
     * and then falls back to computing the result on each call.
     */
    @GeneratedBy(RegexpNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<RegexpNodes.ToSNode> {

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        /**
         * Two cases: toSCached, with a per-regexp rope held in a linked list, and the generic toS.
         * Filling the cache changes data that compiled code reads, so it happens under the lock.
         */
        @GeneratedBy(RegexpNodes.ToSNode.class)
        public static final class ToSNodeGen extends RegexpNodes.ToSNode {

            /**
             * Bit 0b1 means at least one cache entry exists and 0b10 means the generic toS is
             * active. The field is volatile and written after the cache head, so the bit is never
             * visible before the entry it refers to.
             */
            @CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            /**
             * Head of a linked list of ToSCachedData, newest entry first, holding at most three
             * entries; null until the first regexp is cached.
             */
            @CompilationFinal private ToSCachedData toSCached_cache;

            private ToSNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Typed entry for callers that already hold a RubyRegexp; it skips child evaluation.
             * ExplodeLoop lets the compiler unroll the cache walk, which works because the list is
             * compilation-final and has at most three entries.
             */
            @ExplodeLoop
            public RubyString execute(RubyRegexp arguments0Value) {
                int state = this.state_;
                if (state != 0 /* is-active toSCached(RubyRegexp, RubyRegexp, Rope) || toS(RubyRegexp) */) {
                    if ((state & 0b1) != 0 /* is-active toSCached(RubyRegexp, RubyRegexp, Rope) */) {
                        // The first entry whose regexp passes isSameRegexp wins, and its rope,
                        // computed when the entry was added, is passed in so toSCached need not
                        // rebuild it.
                        for (ToSCachedData s1_ = this.toSCached_cache; s1_ != null; s1_ = s1_.next_) {
                            if (RegexpGuards.isSameRegexp(arguments0Value, s1_.cachedRegexp_)) {
                                return toSCached(arguments0Value, s1_.cachedRegexp_, s1_.rope_);
                            }
                        }
                    }
                    // Once the generic case is active, a regexp not found in the cache goes
                    // straight to toS and never reaches executeAndSpecialize, so the cache stops
                    // growing from that point.
                    if ((state & 0b10) != 0 /* is-active toS(RubyRegexp) */) {
                        return toS(arguments0Value);
                    }
                }
                // Reached when no bit is set, or when the cache misses while toS is still
                // inactive.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Same dispatch as the typed execute, but it first evaluates the child and requires a
             * RubyRegexp; any other value goes to the slow path, which throws.
             */
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active toSCached(RubyRegexp, RubyRegexp, Rope) || toS(RubyRegexp) */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active toSCached(RubyRegexp, RubyRegexp, Rope) */) {
                        for (ToSCachedData s1_ = this.toSCached_cache; s1_ != null; s1_ = s1_.next_) {
                            if (RegexpGuards.isSameRegexp(arguments0Value__, s1_.cachedRegexp_)) {
                                return toSCached(arguments0Value__, s1_.cachedRegexp_, s1_.rope_);
                            }
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active toS(RubyRegexp) */) {
                        return toS(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Runs under the lock and walks the cache again, because another thread may have added
             * a matching entry since the fast path missed.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (!(arguments0Value instanceof RubyRegexp)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    // Counts the entries walked. A match breaks out early, so when s1_ ends null
                    // the count equals the list length, and that length is compared with the limit
                    // of three.
                    int count1_ = 0;
                    ToSCachedData s1_ = this.toSCached_cache;
                    // The walk is skipped while the cached case is inactive; the list is then
                    // empty, so count1_ stays 0.
                    if ((state & 0b1) != 0 /* is-active toSCached(RubyRegexp, RubyRegexp, Rope) */) {
                        while (s1_ != null) {
                            if (RegexpGuards.isSameRegexp(arguments0Value_, s1_.cachedRegexp_)) {
                                break;
                            }
                            s1_ = s1_.next_;
                            count1_++;
                        }
                    }
                    // Adds a new entry only while fewer than three exist. For example, with three
                    // regexps cached a fourth gives count1_ == 3, no entry is added, s1_ stays
                    // null and control falls through to the generic toS.
                    if (s1_ == null) {
                        {
                            RubyRegexp cachedRegexp__ = (arguments0Value_);
                            // Checks the guard against the argument itself, which becomes the
                            // cached regexp; if it fails, nothing is cached and the call falls to
                            // toS.
                            if (RegexpGuards.isSameRegexp(arguments0Value_, cachedRegexp__)) {
                                if (count1_ < (3)) {
                                    // The new entry is prepended, with next_ pointing at the old
                                    // head, so recent regexps are checked first on later calls.
                                    s1_ = new ToSCachedData(this.toSCached_cache);
                                    s1_.cachedRegexp_ = cachedRegexp__;
                                    // The rope is built once per cached regexp, under the lock,
                                    // and reused by every later call that matches this entry.
                                    s1_.rope_ = createRope(cachedRegexp__);
                                    // The list head is published before the state bit, so a thread
                                    // that sees bit 0b1 also finds the entry in the list.
                                    this.toSCached_cache = s1_;
                                    this.state_ = state = state | 0b1 /* add-active toSCached(RubyRegexp, RubyRegexp, Rope) */;
                                }
                            }
                        }
                    }
                    // Covers both a match found during the walk and an entry just added; the lock
                    // is released before toSCached runs.
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return toSCached(arguments0Value_, s1_.cachedRegexp_, s1_.rope_);
                    }
                    // Reached only when the cache is full or the guard failed. Setting 0b10 makes
                    // later misses use toS directly.
                    state_ = state = state | 0b10 /* add-active toS(RubyRegexp) */;
                    lock.unlock();
                    hasLock = false;
                    return toS(arguments0Value_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * A single active bit gives MONOMORPHIC only when the cache holds at most one entry.
             * For example, bit 0b1 with two entries is POLYMORPHIC, and so are both bits together.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) /* is-single-active-state specialized(bits=0b11) */ == 0) {
                        ToSCachedData s1_ = this.toSCached_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry; its fields are written inside executeAndSpecialize under the lock
             * before the entry becomes reachable from toSCached_cache, and are not changed
             * afterwards.
             */
            @GeneratedBy(RegexpNodes.ToSNode.class)
            private static final class ToSCachedData {

                /**
                 * Next older entry, or null at the tail; the chain length never exceeds three.
                 */
                @CompilationFinal ToSCachedData next_;
                @CompilationFinal RubyRegexp cachedRegexp_;
                @CompilationFinal Rope rope_;

                /**
                 * Takes the current head as next_, which is how new entries are prepended.
                 */
                ToSCachedData(ToSCachedData next__) {
                    this.next_ = next__;
                }
            }

        }
        /**
         * Private so the singleton is the only instance.
         */
        private ToSNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.ToSNode> getNodeClass() {
            return RegexpNodes.ToSNode.class;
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

        /**
         * Accepts only a single null or RubyNode[] argument; anything else is an
         * IllegalArgumentException.
         */
        @Override
        public RegexpNodes.ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        /**
         * The new node starts with an empty cache and no active cases.
         */
        public static RegexpNodes.ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that lists a regexp's names; the node returns a RubyArray and accepts
     * only a RubyRegexp.
     */
    @GeneratedBy(RegexpNodes.RegexpNamesNode.class)
    public static final class RegexpNamesNodeFactory implements NodeFactory<RegexpNodes.RegexpNamesNode> {

        private static final RegexpNamesNodeFactory REGEXP_NAMES_NODE_FACTORY_INSTANCE = new RegexpNamesNodeFactory();

        /**
         * Single case regexpNames(RubyRegexp) in bit 0b1; no children are added and no cache is
         * kept, so no lock is needed.
         */
        @GeneratedBy(RegexpNodes.RegexpNamesNode.class)
        public static final class RegexpNamesNodeGen extends RegexpNodes.RegexpNamesNode {

            /**
             * Non-volatile: the only write is the bit itself, done on the slow path after compiled
             * code has been dropped.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private RegexpNamesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * A RubyRegexp runs regexpNames directly once the bit is set; anything else goes to
             * the slow path.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active regexpNames(RubyRegexp) */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    return regexpNames(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit before calling regexpNames; a value that is not a RubyRegexp throws and
             * leaves state_ at its previous value.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRegexp) {
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    state_ = state = state | 0b1 /* add-active regexpNames(RubyRegexp) */;
                    return regexpNames(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * Only two outcomes, since the node has one case.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        /**
         * Private so the singleton stays unique.
         */
        private RegexpNamesNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.RegexpNamesNode> getNodeClass() {
            return RegexpNodes.RegexpNamesNode.class;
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

        /**
         * Same single-argument contract as the other factories.
         */
        @Override
        public RegexpNodes.RegexpNamesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.RegexpNamesNode> getInstance() {
            return REGEXP_NAMES_NODE_FACTORY_INSTANCE;
        }

        /**
         * Every node starts unspecialized and specializes on its first execute.
         */
        public static RegexpNodes.RegexpNamesNode create(RubyNode[] arguments) {
            return new RegexpNamesNodeGen(arguments);
        }

    }

    /**
     * Factory for the allocate node, which creates a RubyRegexp for a RubyClass receiver using the
     * RubyLanguage instance.
     */
    @GeneratedBy(RegexpNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<RegexpNodes.AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * Specializing looks up and caches a language reference, so it uses the lock and a
         * volatile state.
         */
        @GeneratedBy(RegexpNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends RegexpNodes.AllocateNode {

            /**
             * Bit 0b1 means allocate(RubyClass, RubyLanguage) is active. The reference field is
             * written before this volatile bit, so the fast path never reads a null reference
             * while the bit is set.
             */
            @CompilationFinal private volatile int state_;
            @Child private RubyNode arguments0_;
            /**
             * Looked up once, the first time the node specializes, and reused on every later call;
             * null until then.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The fast path fetches the language through the cached reference on every call, not
             * keeping a RubyLanguage in the node.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return allocate(arguments0Value__, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Locked for the same reason as the other slow paths; the lock is released before
             * allocate runs, and the finally block unlocks if the type check throws.
             */
            private RubyRegexp executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    // Initialized so the local is assigned on every path the compiler checks,
                    // although every path that reaches allocate sets it.
                    RubyLanguage language__ = null;
                    if (!(arguments0Value instanceof RubyClass)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    // The lookup happens only when no reference is cached, so later
                    // specializations on the same node reuse the one already stored.
                    if (rubyLanguageReference__1 == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__1 = (super.lookupLanguageReference(RubyLanguage.class));
                    }
                    language__ = rubyLanguageReference__1.get();
                    // The bit is set after the reference is stored, which keeps the fast path's
                    // read of rubyLanguageReference_ non-null.
                    this.state_ = state = state | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                    lock.unlock();
                    hasLock = false;
                    return allocate(arguments0Value_, language__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * One case, so only UNINITIALIZED or MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        /**
         * Private so the singleton is the only instance.
         */
        private AllocateNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.AllocateNode> getNodeClass() {
            return RegexpNodes.AllocateNode.class;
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

        /**
         * Rejects anything other than a single null or RubyNode[] argument.
         */
        @Override
        public RegexpNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The new node has no language reference until its first execute.
         */
        public static RegexpNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that reports a boolean fixed-encoding flag for a RubyRegexp; other
     * values throw.
     */
    @GeneratedBy(RegexpNodes.RegexpIsFixedEncodingNode.class)
    public static final class RegexpIsFixedEncodingNodeFactory implements NodeFactory<RegexpNodes.RegexpIsFixedEncodingNode> {

        private static final RegexpIsFixedEncodingNodeFactory REGEXP_IS_FIXED_ENCODING_NODE_FACTORY_INSTANCE = new RegexpIsFixedEncodingNodeFactory();

        /**
         * Single case fixedEncoding(RubyRegexp) in bit 0b1; no lock, since specializing adds no
         * child or cached data.
         */
        @GeneratedBy(RegexpNodes.RegexpIsFixedEncodingNode.class)
        public static final class RegexpIsFixedEncodingNodeGen extends RegexpNodes.RegexpIsFixedEncodingNode {

            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private RegexpIsFixedEncodingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The boolean from fixedEncoding is returned through Object, so it is boxed on this
             * generic execute.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active fixedEncoding(RubyRegexp) */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    return fixedEncoding(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets the bit before calling fixedEncoding; a non-regexp value throws and leaves the
             * state as it was.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRegexp) {
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    state_ = state = state | 0b1 /* add-active fixedEncoding(RubyRegexp) */;
                    return fixedEncoding(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * One case, so only two cost levels.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        /**
         * Private so that getInstance is the only way to reach the factory.
         */
        private RegexpIsFixedEncodingNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.RegexpIsFixedEncodingNode> getNodeClass() {
            return RegexpNodes.RegexpIsFixedEncodingNode.class;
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

        /**
         * Same argument contract as the other factories.
         */
        @Override
        public RegexpNodes.RegexpIsFixedEncodingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.RegexpIsFixedEncodingNode> getInstance() {
            return REGEXP_IS_FIXED_ENCODING_NODE_FACTORY_INSTANCE;
        }

        /**
         * Returns a fresh unspecialized node.
         */
        public static RegexpNodes.RegexpIsFixedEncodingNode create(RubyNode[] arguments) {
            return new RegexpIsFixedEncodingNodeGen(arguments);
        }

    }

    /**
     * Factory for the compile node, which takes a regexp, a source string and an integer-like
     * third value, and picks one of three cases from the regexp's literal and initialized flags.
     */
    @GeneratedBy(RegexpNodes.RegexpCompileNode.class)
    public static final class RegexpCompileNodeFactory implements NodeFactory<RegexpNodes.RegexpCompileNode> {

        private static final RegexpCompileNodeFactory REGEXP_COMPILE_NODE_FACTORY_INSTANCE = new RegexpCompileNodeFactory();

        /**
         * Three children, evaluated in order on every call. The cases are split by two guards,
         * isRegexpLiteral and isInitialized, and the third value may need an implicit integer cast
         * whose kind is also recorded in state_.
         */
        @GeneratedBy(RegexpNodes.RegexpCompileNode.class)
        public static final class RegexpCompileNodeGen extends RegexpNodes.RegexpCompileNode {

            /**
             * Bits 0-2 (0b111) mark the cases initializeRegexpLiteral,
             * initializeAlreadyInitialized and initialize. Bits 3-5 (0b111000) hold the cast code
             * for the third argument. For example, state 0b010001 means cast bits 0b010 and only
             * the literal case active.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Reads up to three elements, each guarded by the array length; missing elements leave
             * their child null, so callers must supply all three.
             */
            private RegexpCompileNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * All three children are evaluated before any state check, so each runs once per call
             * even if the node then takes the slow path.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Only the low three bits are tested here, so cast bits alone never count as an
                // active case.
                if ((state & 0b111) != 0 /* is-active initializeRegexpLiteral || initializeAlreadyInitialized || initialize */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // Uses the cast code stored in bits 3-5, shifted down by three, to test
                        // and then convert the third value. A value that no recorded cast accepts
                        // goes to the slow path, which can add its cast.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3 /* extract-implicit-active int cast of the third argument */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3 /* extract-implicit-active int cast of the third argument */, arguments2Value_);
                            // The three guards exclude each other and between them cover every
                            // RubyRegexp: literal; not literal and initialized; not literal and
                            // not initialized. So at most one of these branches can match a given
                            // receiver.
                            if ((state & 0b1) != 0 /* is-active initializeRegexpLiteral(RubyRegexp, RubyString, int) */ && (RegexpGuards.isRegexpLiteral(arguments0Value__))) {
                                return initializeRegexpLiteral(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                            if ((state & 0b10) != 0 /* is-active initializeAlreadyInitialized(RubyRegexp, RubyString, int) */ && (!(RegexpGuards.isRegexpLiteral(arguments0Value__)) && RegexpGuards.isInitialized(arguments0Value__))) {
                                return initializeAlreadyInitialized(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                            if ((state & 0b100) != 0 /* is-active initialize(RubyRegexp, RubyString, int) */ && (!(RegexpGuards.isRegexpLiteral(arguments0Value__)) && !(RegexpGuards.isInitialized(arguments0Value__)))) {
                                return initialize(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                    }
                }
                // Reached on the first call, on a type mismatch, or when the receiver's flags
                // select a case that is not active yet.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * Unlike the locked nodes, this writes state_ without the lock, since it adds no child
             * or cache.
             */
            private RubyRegexp executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRegexp) {
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        int intCast2;
                        // specializeImplicitInteger returns 0 when the value has no integer form;
                        // that skips all three cases and ends in the exception below.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            if (RegexpGuards.isRegexpLiteral(arguments0Value_)) {
                                // The cast code is shifted into bits 3-5 and ORed in beside any
                                // code recorded earlier, and the case bit is added in the same
                                // write to state_, so the fast path can convert the next value the
                                // same way.
                                state = state | intCast2 << 3 /* set-implicit-active int cast of the third argument */;
                                state_ = state = state | 0b1 /* add-active initializeRegexpLiteral(RubyRegexp, RubyString, int) */;
                                return initializeRegexpLiteral(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                            if (!(RegexpGuards.isRegexpLiteral(arguments0Value_)) && RegexpGuards.isInitialized(arguments0Value_)) {
                                state = state | intCast2 << 3 /* set-implicit-active int cast of the third argument */;
                                state_ = state = state | 0b10 /* add-active initializeAlreadyInitialized(RubyRegexp, RubyString, int) */;
                                return initializeAlreadyInitialized(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                            // Written out in full even though the two checks above already rule
                            // out the other combinations, so reaching the throw below always means
                            // a type mismatch.
                            if (!(RegexpGuards.isRegexpLiteral(arguments0Value_)) && !(RegexpGuards.isInitialized(arguments0Value_))) {
                                state = state | intCast2 << 3 /* set-implicit-active int cast of the third argument */;
                                state_ = state = state | 0b100 /* add-active initialize(RubyRegexp, RubyString, int) */;
                                return initialize(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                    }
                }
                // Thrown when the first value is not a RubyRegexp, the second not a RubyString, or
                // the third has no implicit integer form; the exception carries all three children
                // and values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            /**
             * Masks state to the low three bits so that cast bits do not affect the result. For
             * example, 0b011001 counts as one active case and is MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b111 & ((state & 0b111) - 1)) /* is-single-active-state specialized(bits=0b111) */ == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        /**
         * Private so the singleton stays unique.
         */
        private RegexpCompileNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.RegexpCompileNode> getNodeClass() {
            return RegexpNodes.RegexpCompileNode.class;
        }

        /**
         * Three RubyNode children per call, in the order receiver, source, integer value.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        /**
         * Expects the three children in a single RubyNode[]; a different shape is an
         * IllegalArgumentException.
         */
        @Override
        public RegexpNodes.RegexpCompileNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.RegexpCompileNode> getInstance() {
            return REGEXP_COMPILE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Builds a new node with no cases or casts recorded.
         */
        public static RegexpNodes.RegexpCompileNode create(RubyNode[] arguments) {
            return new RegexpCompileNodeGen(arguments);
        }

    }

    /**
     * Factory for the copy-initialization node, which takes two RubyRegexp values and picks one of
     * three cases from the first one's literal and initialized flags.
     */
    @GeneratedBy(RegexpNodes.RegexpInitializeCopyNode.class)
    public static final class RegexpInitializeCopyNodeFactory implements NodeFactory<RegexpNodes.RegexpInitializeCopyNode> {

        private static final RegexpInitializeCopyNodeFactory REGEXP_INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new RegexpInitializeCopyNodeFactory();

        /**
         * Two children, both required to yield RubyRegexp. The same two guards as the compile node
         * split the cases, but no cast bits are needed.
         */
        @GeneratedBy(RegexpNodes.RegexpInitializeCopyNode.class)
        public static final class RegexpInitializeCopyNodeGen extends RegexpNodes.RegexpInitializeCopyNode {

            /**
             * Bit 0b1 marks initializeRegexpLiteral, 0b10 initializeAlreadyInitialized and 0b100
             * initialize. With no other bits in use, the whole field can be checked against zero.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Takes the first two elements; a shorter array leaves a child null, so both must be
             * supplied.
             */
            private RegexpInitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both children run before the state check, so each is evaluated once per call even
             * when the node specializes.
             */
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both values must be RubyRegexp before any case is tried; a mismatch on either
                // goes to the slow path, which throws.
                if (state != 0 /* is-active initializeRegexpLiteral || initializeAlreadyInitialized || initialize */ && arguments0Value_ instanceof RubyRegexp) {
                    RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                    if (arguments1Value_ instanceof RubyRegexp) {
                        RubyRegexp arguments1Value__ = (RubyRegexp) arguments1Value_;
                        // For a given receiver exactly one of the three guards holds, so the order
                        // of these checks does not change which case runs.
                        if ((state & 0b1) != 0 /* is-active initializeRegexpLiteral(RubyRegexp, RubyRegexp) */ && (RegexpGuards.isRegexpLiteral(arguments0Value__))) {
                            return initializeRegexpLiteral(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active initializeAlreadyInitialized(RubyRegexp, RubyRegexp) */ && (!(RegexpGuards.isRegexpLiteral(arguments0Value__)) && RegexpGuards.isInitialized(arguments0Value__))) {
                            return initializeAlreadyInitialized(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b100) != 0 /* is-active initialize(RubyRegexp, RubyRegexp) */ && (!(RegexpGuards.isRegexpLiteral(arguments0Value__)) && !(RegexpGuards.isInitialized(arguments0Value__)))) {
                            return initialize(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // Drops compiled code because the first value's flags may select a case not yet in
                // state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Picks the case from the first value's flags and records its bit before calling it; a
             * non-regexp in either position leaves state_ unchanged.
             */
            private RubyRegexp executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRegexp) {
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    if (arguments1Value instanceof RubyRegexp) {
                        RubyRegexp arguments1Value_ = (RubyRegexp) arguments1Value;
                        if (RegexpGuards.isRegexpLiteral(arguments0Value_)) {
                            state_ = state = state | 0b1 /* add-active initializeRegexpLiteral(RubyRegexp, RubyRegexp) */;
                            return initializeRegexpLiteral(arguments0Value_, arguments1Value_);
                        }
                        if (!(RegexpGuards.isRegexpLiteral(arguments0Value_)) && RegexpGuards.isInitialized(arguments0Value_)) {
                            state_ = state = state | 0b10 /* add-active initializeAlreadyInitialized(RubyRegexp, RubyRegexp) */;
                            return initializeAlreadyInitialized(arguments0Value_, arguments1Value_);
                        }
                        if (!(RegexpGuards.isRegexpLiteral(arguments0Value_)) && !(RegexpGuards.isInitialized(arguments0Value_))) {
                            state_ = state = state | 0b100 /* add-active initialize(RubyRegexp, RubyRegexp) */;
                            return initialize(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // Both children and both values go into the exception so the failing operand can
                // be identified.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * No cast bits exist here, so the unmasked state is tested: one bit gives MONOMORPHIC
             * and two or three give POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) /* is-single-active-state specialized(bits=0b111) */ == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        /**
         * Private so the singleton is the only instance.
         */
        private RegexpInitializeCopyNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.RegexpInitializeCopyNode> getNodeClass() {
            return RegexpNodes.RegexpInitializeCopyNode.class;
        }

        /**
         * Two RubyNode children per call, source and target regexps in that order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        /**
         * Expects both children in a single RubyNode[] argument.
         */
        @Override
        public RegexpNodes.RegexpInitializeCopyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.RegexpInitializeCopyNode> getInstance() {
            return REGEXP_INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        /**
         * Returns a fresh node with no cases active.
         */
        public static RegexpNodes.RegexpInitializeCopyNode create(RubyNode[] arguments) {
            return new RegexpInitializeCopyNodeGen(arguments);
        }

    }

    /**
     * Factory for the options node, which returns an int for a RubyRegexp and picks a case from
     * whether the regexp is initialized.
     */
    @GeneratedBy(RegexpNodes.RegexpOptionsNode.class)
    public static final class RegexpOptionsNodeFactory implements NodeFactory<RegexpNodes.RegexpOptionsNode> {

        private static final RegexpOptionsNodeFactory REGEXP_OPTIONS_NODE_FACTORY_INSTANCE = new RegexpOptionsNodeFactory();

        /**
         * Two cases split by isInitialized; a receiver can move between them, so both bits may end
         * up set.
         */
        @GeneratedBy(RegexpNodes.RegexpOptionsNode.class)
        public static final class RegexpOptionsNodeGen extends RegexpNodes.RegexpOptionsNode {

            /**
             * Bit 0b1 means options is active for initialized regexps and 0b10 means
             * optionsNotInitialized. Both can be set when the same node sees both kinds.
             */
            @CompilationFinal private int state_;
            @Child private RubyNode arguments0_;

            private RegexpOptionsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Skips the type check and guards until at least one case is active.
                if (state != 0 /* is-active options(RubyRegexp) || optionsNotInitialized(RubyRegexp) */) {
                    if (arguments0Value_ instanceof RubyRegexp) {
                        RubyRegexp arguments0Value__ = (RubyRegexp) arguments0Value_;
                        // isInitialized is tested on every call, not only when specializing, so a
                        // regexp that changes state between calls is routed to the other case.
                        if ((state & 0b1) != 0 /* is-active options(RubyRegexp) */ && (RegexpGuards.isInitialized(arguments0Value__))) {
                            return options(arguments0Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active optionsNotInitialized(RubyRegexp) */ && (!(RegexpGuards.isInitialized(arguments0Value__)))) {
                            return optionsNotInitialized(arguments0Value__);
                        }
                    }
                }
                // Reached when the matching case's bit is clear or the value is not a RubyRegexp.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The two guards are complements, so every RubyRegexp is handled and only a value of
             * another type reaches the throw.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRegexp) {
                    RubyRegexp arguments0Value_ = (RubyRegexp) arguments0Value;
                    if (RegexpGuards.isInitialized(arguments0Value_)) {
                        state_ = state = state | 0b1 /* add-active options(RubyRegexp) */;
                        return options(arguments0Value_);
                    }
                    if (!(RegexpGuards.isInitialized(arguments0Value_))) {
                        state_ = state = state | 0b10 /* add-active optionsNotInitialized(RubyRegexp) */;
                        return optionsNotInitialized(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * One set bit gives MONOMORPHIC. Both bits, 0b11, give POLYMORPHIC, since 0b11 & 0b10
             * is 0b10.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) /* is-single-active-state specialized(bits=0b11) */ == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        /**
         * Private so the singleton stays unique.
         */
        private RegexpOptionsNodeFactory() {
        }

        @Override
        public Class<RegexpNodes.RegexpOptionsNode> getNodeClass() {
            return RegexpNodes.RegexpOptionsNode.class;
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

        /**
         * Same single-argument contract: null or one RubyNode[], wrapped so that varargs does not
         * spread it.
         */
        @Override
        public RegexpNodes.RegexpOptionsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<RegexpNodes.RegexpOptionsNode> getInstance() {
            return REGEXP_OPTIONS_NODE_FACTORY_INSTANCE;
        }

        /**
         * Each node starts with both case bits clear and picks its first case on the first
         * execute.
         */
        public static RegexpNodes.RegexpOptionsNode create(RubyNode[] arguments) {
            return new RegexpOptionsNodeGen(arguments);
        }

    }
}
