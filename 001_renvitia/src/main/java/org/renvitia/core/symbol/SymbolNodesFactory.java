/*
 * Builds the execution nodes for six symbol-related core methods: listing all symbols, equality,
 * hashing, conversion to a proc, conversion to a string, and allocation. Each factory checks the
 * raw creation arguments, describes its node's signatures, and hands out one shared instance;
 * getFactories gathers those instances. Each node runs its child nodes, then uses an int bit mask
 * to pick the specialized method that is already active. On a miss it leaves compiled code and
 * updates the mask, throwing UnsupportedSpecializationException for unsupported input. The hash
 * and to_proc nodes also keep bounded linked caches of per-symbol results.
 */
package org.renvitia.core.symbol;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.symbol.SymbolNodes.AllSymbolsNode;
import org.renvitia.core.symbol.SymbolNodes.AllocateNode;
import org.renvitia.core.symbol.SymbolNodes.EqualNode;
import org.renvitia.core.symbol.SymbolNodes.HashNode;
import org.renvitia.core.symbol.SymbolNodes.ToProcNode;
import org.renvitia.core.symbol.SymbolNodes.ToSNode;
import org.renvitia.language.RubyNode;

@GeneratedBy(SymbolNodes.class)
public final class SymbolNodesFactory {

    /**
     * Returns a fixed-size list of the six shared factory instances, in a set order: all-symbols,
     * equal, hash, to_proc, to_s, allocate. Callers can read the list but cannot add to it or
     * remove from it.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(
            AllSymbolsNodeFactory.getInstance(),
            EqualNodeFactory.getInstance(),
            HashNodeFactory.getInstance(),
            ToProcNodeFactory.getInstance(),
            ToSNodeFactory.getInstance(),
            AllocateNodeFactory.getInstance());
    }

    @GeneratedBy(SymbolNodes.AllSymbolsNode.class)
    public static final class AllSymbolsNodeFactory implements NodeFactory<AllSymbolsNode> {

        @Override
        public AllSymbolsNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]. A null array
            // is passed on unchanged, and this node's constructor ignores it anyway. A call with
            // no arguments, or with two, throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<AllSymbolsNode> getNodeClass() {
            return AllSymbolsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The empty execution signature means this node evaluates no child nodes before it
            // runs.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is one construction form, which takes a single RubyNode[] parameter to match
            // create below.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<AllSymbolsNode> getInstance() {
            return ALL_SYMBOLS_NODE;
        }

        /**
         * Every call to getInstance returns this single instance, so the factory must hold no
         * per-node state.
         */
        private static final AllSymbolsNodeFactory ALL_SYMBOLS_NODE = new AllSymbolsNodeFactory();

        @GeneratedBy(SymbolNodes.AllSymbolsNode.class)
        public static final class AllSymbolsNodeGen extends AllSymbolsNode {

            /**
             * The argument array is dropped, so this node has no children and no specialization
             * state.
             */
            private AllSymbolsNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // With nothing to check, each execution goes straight to allSymbols. That is also
                // why getCost below reports MONOMORPHIC at all times.
                return allSymbols();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static AllSymbolsNode create(RubyNode[] arguments) {
            return new AllSymbolsNodeGen(arguments);
        }
    }

    @GeneratedBy(SymbolNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<EqualNode> {

        @Override
        public EqualNode createNode(Object... arguments) {
            // Takes the same single-argument form as the other array-based factories: one element
            // that is null or a RubyNode[].
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EqualNode> getNodeClass() {
            return EqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two RubyNode entries are the receiver and the compared value, which are
            // evaluated in that order.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<EqualNode> getInstance() {
            return EQUAL_NODE;
        }

        private static final EqualNodeFactory EQUAL_NODE = new EqualNodeFactory();

        @GeneratedBy(SymbolNodes.EqualNode.class)
        public static final class EqualNodeGen extends EqualNode {

            /**
             * Receiver child node. It is evaluated first, before argument1Node.
             */
            @Child private RubyNode argument0Node;
            @Child private RubyNode argument1Node;
            /**
             * Bit 0b1 marks equal(RubySymbol, Object) as active. The field is neither volatile nor
             * guarded by a lock in this node, unlike the hash, to_proc and to_s nodes.
             */
            @CompilationFinal private int state;

            private EqualNodeGen(RubyNode[] arguments) {
                // A null array, or one that is too short, leaves the matching child field null
                // instead of failing here.
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state;
                // Both children run before any type check. Their side effects therefore happen
                // even when the receiver turns out not to be a symbol.
                Object argument0Value = argument0Node.execute(frameValue);
                Object argument1Value = argument1Node.execute(frameValue);
                // The fast path needs the state bit and a RubySymbol receiver. The second value
                // can be any object.
                if (stateValue != 0 /* is-active equal(RubySymbol, Object) */ && argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    return equal(argument0Value_, argument1Value);
                }
                // Any other case discards the compiled code, so the state change made next is
                // picked up the next time the node is compiled.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value, argument1Value);
            }

            /**
             * Turns on the only specialization and returns its boolean result, which execute
             * boxes. A receiver that is not a symbol throws with both child nodes and both values
             * attached.
             */
            private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int stateValue = state;
                if (argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    state = stateValue = stateValue | 0b1 /* add-active equal(RubySymbol, Object) */;
                    return equal(argument0Value_, argument1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node, argument1Node}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state;
                // State 0 means the node has never run successfully. Any other value means the
                // single specialization is in use.
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static EqualNode create(RubyNode[] arguments) {
            return new EqualNodeGen(arguments);
        }
    }

    @GeneratedBy(SymbolNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<HashNode> {

        @Override
        public HashNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<HashNode> getNodeClass() {
            return HashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Takes one child: the symbol whose hash is computed.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNode> getInstance() {
            return HASH_NODE;
        }

        private static final HashNodeFactory HASH_NODE = new HashNodeFactory();

        @GeneratedBy(SymbolNodes.HashNode.class)
        public static final class HashNodeGen extends HashNode {

            @Child private RubyNode argument0Node;
            /**
             * Bit 0b1 enables the per-symbol cache and bit 0b10 enables the generic hash. The
             * field is volatile because the fast paths read it without the lock, while
             * executeAndSpecialize writes it while holding the lock.
             */
            @CompilationFinal private volatile int state;
            /**
             * Head of a singly linked list of cache entries, with the newest first. It stays null
             * until the first entry is added.
             */
            @CompilationFinal private HashCachedData hashCachedCache;

            private HashNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public long execute(RubySymbol argument0Value) {
                int stateValue = state;
                if (stateValue != 0) {
                    if ((stateValue & 0b1) != 0 /* is-active hashCached(RubySymbol, boolean, RubySymbol, long) */) {
                        HashCachedData s0_ = this.hashCachedCache;
                        if (s0_ != null) {
                            // Walks the cache and compares symbols by identity (==), not by
                            // equals. The list is bounded by the identity cache limit, which lets
                            // @ExplodeLoop unroll the walk.
                            do {
                                if (argument0Value == (s0_.cachedSymbol)) {
                                    // Entries are created only when isPreInitializing() was false,
                                    // so the stored flag is false in every entry.
                                    assert !(s0_.preInitializing);
                                    return hashCached(argument0Value, s0_.preInitializing, s0_.cachedSymbol, s0_.cachedHash);
                                }
                                s0_ = s0_.next;
                            } while (s0_ != null);
                        }
                    }
                    // The generic hash is reached only for symbols that are not in the cache.
                    // Cached symbols still return their stored hash even after this bit is set.
                    if ((stateValue & 0b10) != 0 /* is-active hash(RubySymbol) */) {
                        return hash(argument0Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state;
                // The child is evaluated before the state check. A value that is not a symbol
                // skips every fast path and ends in an exception during specialization.
                Object argument0Value = argument0Node.execute(frameValue);
                if (stateValue != 0 && argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    if ((stateValue & 0b1) != 0 /* is-active hashCached(RubySymbol, boolean, RubySymbol, long) */) {
                        HashCachedData s0_ = this.hashCachedCache;
                        if (s0_ != null) {
                            do {
                                if (argument0Value_ == (s0_.cachedSymbol)) {
                                    assert !(s0_.preInitializing);
                                    return hashCached(argument0Value_, s0_.preInitializing, s0_.cachedSymbol, s0_.cachedHash);
                                }
                                s0_ = s0_.next;
                            } while (s0_ != null);
                        }
                    }
                    if ((stateValue & 0b10) != 0 /* is-active hash(RubySymbol) */) {
                        return hash(argument0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            private long executeAndSpecialize(Object argument0Value) {
                // Both state and cache are read and changed only under the node's lock, so
                // concurrent first calls specialize one at a time. hasLock records whether the
                // finally block still has to unlock, because the success paths unlock early,
                // before calling the specialized method.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int stateValue = state;
                try {
                    if (!(argument0Value instanceof RubySymbol)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
                    } else {
                        RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                        // count1 counts the entries passed over. When the walk finds nothing, it
                        // equals the current cache length.
                        int count1 = 0;
                        HashCachedData s0_ = this.hashCachedCache;
                        if ((stateValue & 0b1) != 0 /* is-active hashCached(RubySymbol, boolean, RubySymbol, long) */) {
                            while (s0_ != null) {
                                if (argument0Value_ == (s0_.cachedSymbol)) {
                                    assert !(s0_.preInitializing);
                                    break;
                                }
                                s0_ = s0_.next;
                                count1++;
                            }
                        }
                        if (s0_ == null) {
                            {
                                boolean preInitializing1 = isPreInitializing();
                                // A new entry is added only outside pre-initialization and while
                                // the cache is shorter than the limit. For example, with a limit
                                // of 3 and three other symbols already cached, count1 is 3, no
                                // entry is added, and the call falls through to the generic hash.
                                if (!preInitializing1 && count1 < getIdentityCacheLimit()) {
                                    s0_ = new HashCachedData(this.hashCachedCache);
                                    s0_.preInitializing = preInitializing1;
                                    s0_.cachedSymbol = argument0Value_;
                                    // The hash is computed once here and stored, so later hits for
                                    // this symbol return cachedHash without recomputing it.
                                    s0_.cachedHash = hash(s0_.cachedSymbol);
                                    // The new entry becomes the list head before the 0b1 bit is
                                    // set, so a reader that sees the bit also finds the entry.
                                    this.hashCachedCache = s0_;
                                    state = stateValue = stateValue | 0b1;
                                }
                            }
                        }
                        // A non-null s0_ means either an existing entry matched or one was just
                        // added. In both cases the lock is released before the result is computed.
                        if (s0_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return hashCached(argument0Value_, s0_.preInitializing, s0_.cachedSymbol, s0_.cachedHash);
                        }
                        // The generic hash is added next to the cache rather than replacing it.
                        // Entries already in the cache stay in use.
                        state = stateValue = stateValue | 0b10 /* add-active hash(RubySymbol) */;
                        lock.unlock();
                        hasLock = false;
                        return hash(argument0Value_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The expression stateValue & (stateValue - 1) clears the lowest set bit, so a
                    // result of zero means exactly one bit is set. For example, 0b01 gives 0,
                    // which is single, while 0b11 gives 0b10, which is not. The cost counts as
                    // MONOMORPHIC only when a single bit is set and the cache holds at most one
                    // entry.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        HashCachedData cache = hashCachedCache;
                        if (cache == null || cache.next == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(HashNode.class)
            private static final class HashCachedData {

                /**
                 * Link to the next older entry. All of these fields are CompilationFinal, so
                 * compiled code can treat the whole list as constants.
                 */
                @CompilationFinal HashCachedData next;
                @CompilationFinal boolean preInitializing;
                @CompilationFinal RubySymbol cachedSymbol;
                @CompilationFinal long cachedHash;

                /**
                 * The constructor takes the current head, so each new entry is placed in front of
                 * the existing ones.
                 */
                HashCachedData(HashCachedData next) {
                    this.next = next;
                }
            }
        }

        public static HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }
    }

    @GeneratedBy(SymbolNodes.ToProcNode.class)
    public static final class ToProcNodeFactory implements NodeFactory<ToProcNode> {

        @Override
        public ToProcNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ToProcNode> getNodeClass() {
            return ToProcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<ToProcNode> getInstance() {
            return TO_PROC_NODE;
        }

        private static final ToProcNodeFactory TO_PROC_NODE = new ToProcNodeFactory();

        @GeneratedBy(SymbolNodes.ToProcNode.class)
        public static final class ToProcNodeGen extends ToProcNode {

            @Child private RubyNode argument0Node;
            /**
             * State bits: 0b1 means the per-symbol cache is active, and 0b10 means the uncached
             * conversion is active.
             */
            @CompilationFinal private volatile int state;
            /**
             * Bit 0b1 here marks the cached specialization as given up for good. Nothing in this
             * node ever clears it again.
             */
            @CompilationFinal private volatile int excludeState;
            /**
             * A linked list whose entries are keyed by both the symbol and the refinements map.
             * Each entry holds the proc built for that pair.
             */
            @CompilationFinal private ToProcCachedData toProcCachedCache;

            private ToProcNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public RubyProc execute(VirtualFrame frameValue, RubySymbol argument0Value) {
                int stateValue = state;
                if (stateValue != 0) {
                    if ((stateValue & 0b1) != 0 /* is-active toProcCached(VirtualFrame, RubySymbol, RubySymbol, Map, RubyProc) */) {
                        ToProcCachedData s0_ = this.toProcCachedCache;
                        if (s0_ != null) {
                            do {
                                // A hit needs the same symbol object and the same refinements map
                                // object from the current frame. The same symbol used under
                                // different refinements gets its own entry.
                                if (argument0Value == (s0_.cachedSymbol) && getRefinements(frameValue) == (s0_.cachedRefinements)) {
                                    return toProcCached(frameValue, argument0Value, s0_.cachedSymbol, s0_.cachedRefinements, s0_.cachedProc);
                                }
                                s0_ = s0_.next;
                            } while (s0_ != null);
                        }
                    }
                    // After the node has switched over, this is the only active path, because the
                    // cached bit has been cleared.
                    if ((stateValue & 0b10) != 0 /* is-active toProcUncached(VirtualFrame, RubySymbol) */) {
                        return toProcUncached(frameValue, argument0Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state;
                // The child is evaluated first. A value that is not a symbol goes straight to
                // specialization, which throws.
                Object argument0Value = argument0Node.execute(frameValue);
                if (stateValue != 0 && argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    if ((stateValue & 0b1) != 0 /* is-active toProcCached(VirtualFrame, RubySymbol, RubySymbol, Map, RubyProc) */) {
                        ToProcCachedData s0_ = this.toProcCachedCache;
                        if (s0_ != null) {
                            do {
                                if (argument0Value_ == (s0_.cachedSymbol) && getRefinements(frameValue) == (s0_.cachedRefinements)) {
                                    return toProcCached(frameValue, argument0Value_, s0_.cachedSymbol, s0_.cachedRefinements, s0_.cachedProc);
                                }
                                s0_ = s0_.next;
                            } while (s0_ != null);
                        }
                    }
                    if ((stateValue & 0b10) != 0 /* is-active toProcUncached(VirtualFrame, RubySymbol) */) {
                        return toProcUncached(frameValue, argument0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value);
            }

            private RubyProc executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
                // Specialization runs under the node's lock. Both state and excludeState are read
                // only after the lock is taken.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int stateValue = state;
                int exclude = excludeState;
                try {
                    if (!(argument0Value instanceof RubySymbol)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
                    } else {
                        RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                        // New entries are looked up or added only until caching has been excluded.
                        if ((exclude & 0b1) == 0 /* is-not-excluded toProcCached(VirtualFrame, RubySymbol, RubySymbol, Map, RubyProc) */) {
                            int count1 = 0;
                            ToProcCachedData s0_ = this.toProcCachedCache;
                            if ((stateValue & 0b1) != 0 /* is-active toProcCached(VirtualFrame, RubySymbol, RubySymbol, Map, RubyProc) */) {
                                while (s0_ != null) {
                                    if (argument0Value_ == (s0_.cachedSymbol) && getRefinements(frameValue) == (s0_.cachedRefinements)) {
                                        break;
                                    }
                                    s0_ = s0_.next;
                                    count1++;
                                }
                            }
                            if (s0_ == null) {
                                Map<RubyModule, RubyModule[]> rr = getRefinements(frameValue);
                                // An entry is added only if a second read of the frame's
                                // refinements returns the same map as the first read, and only
                                // while the list is shorter than the identity cache limit.
                                if (getRefinements(frameValue) == rr && count1 < getIdentityCacheLimit()) {
                                    s0_ = new ToProcCachedData(this.toProcCachedCache);
                                    s0_.cachedSymbol = (argument0Value_);
                                    s0_.cachedRefinements = (rr);
                                    // The proc is obtained once from ToProcNode.getOrCreateProc,
                                    // using the context, the refinements and the symbol. It is
                                    // kept in the entry so later hits can reuse it.
                                    s0_.cachedProc = ToProcNode.getOrCreateProc(getContext(), rr, argument0Value_);
                                    this.toProcCachedCache = s0_;
                                    state = stateValue = stateValue | 0b1;
                                }
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return toProcCached(frameValue, argument0Value_, s0_.cachedSymbol, s0_.cachedRefinements, s0_.cachedProc);
                            }
                        }
                        // This is reached when no entry matched and none could be added. For
                        // example, with a limit of 2, cached :a and :b, and a call with :c, count1
                        // is 2, which is not below 2. The node then marks caching as excluded and
                        // drops the entire list.
                        excludeState = exclude = exclude | 0b1 /* add-excluded toProcCached(VirtualFrame, RubySymbol, RubySymbol, Map, RubyProc) */;
                        this.toProcCachedCache = null;
                        // The mask 0xfffffffe clears only bit 0, which turns off the cached path,
                        // while leaving the other bits as they were.
                        state = stateValue = stateValue & 0xfffffffe /* remove-active toProcCached(VirtualFrame, RubySymbol, RubySymbol, Map, RubyProc) */;
                        // From now on every call uses toProcUncached. No new cache entries are
                        // ever created, because the exclude bit stays set.
                        state = stateValue = stateValue | 0b10 /* add-active toProcUncached(VirtualFrame, RubySymbol) */;
                        lock.unlock();
                        hasLock = false;
                        return toProcUncached(frameValue, argument0Value_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // After the switch, state is 0b10 alone and the cache is null, so the cost
                    // reports MONOMORPHIC. It reports the same with the cache alone holding one
                    // entry.
                    if ((stateValue & (stateValue - 1)) == 0 /* is-single-active  */) {
                        ToProcCachedData cache = toProcCachedCache;
                        if (cache == null || cache.next == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(ToProcNode.class)
            private static final class ToProcCachedData {

                @CompilationFinal ToProcCachedData next;
                @CompilationFinal RubySymbol cachedSymbol;
                /**
                 * Refinement maps are compared by reference identity, not by their contents.
                 */
                @CompilationFinal Map<RubyModule, RubyModule[]> cachedRefinements;
                @CompilationFinal RubyProc cachedProc;

                ToProcCachedData(ToProcCachedData next) {
                    this.next = next;
                }
            }
        }

        public static ToProcNode create(RubyNode[] arguments) {
            return new ToProcNodeGen(arguments);
        }
    }

    @GeneratedBy(SymbolNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<ToSNode> {

        @Override
        public ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<ToSNode> getInstance() {
            return TO_SNODE;
        }

        private static final ToSNodeFactory TO_SNODE = new ToSNodeFactory();

        @GeneratedBy(SymbolNodes.ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            @Child private RubyNode argument0Node;
            @CompilationFinal private volatile int state;
            /**
             * Helper child that toS uses to build the result string. It is null until the first
             * successful specialization creates it.
             */
            @Child private MakeStringNode makeStringNode;

            private ToSNodeGen(RubyNode[] arguments) {
                this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state;
                Object argument0Value = argument0Node.execute(frameValue);
                // Once the state bit is set, symbols go directly to toS together with the helper
                // node that was created earlier.
                if (stateValue != 0 && argument0Value instanceof RubySymbol) {
                    RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                    return toS(argument0Value_, makeStringNode);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            private RubyString executeAndSpecialize(Object argument0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int stateValue = state;
                try {
                    // A non-symbol is rejected before any helper node is created, so the state
                    // stays 0 after such a call.
                    if (!(argument0Value instanceof RubySymbol)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
                    } else {
                        RubySymbol argument0Value_ = (RubySymbol) argument0Value;
                        // insert adopts the new helper as a child of this node. It is stored
                        // before the volatile state write, so a reader that sees the state bit
                        // also sees the helper.
                        makeStringNode = super.insert((MakeStringNode.create()));
                        state = stateValue = stateValue | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return toS(argument0Value_, makeStringNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int stateValue = state;
                // The node counts as UNINITIALIZED until a symbol has gone through specialization.
                // After that it counts as MONOMORPHIC.
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static ToSNode create(RubyNode[] arguments) {
            return new ToSNodeGen(arguments);
        }
    }

    @GeneratedBy(SymbolNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        @Override
        public AllocateNode createNode(Object... arguments) {
            // Unlike the other factories, this one takes one RubyNode (or null) as its single
            // argument, not an array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The single construction form takes one RubyNode operand, which is the class being
            // allocated.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE;
        }

        private static final AllocateNodeFactory ALLOCATE_NODE = new AllocateNodeFactory();

        @GeneratedBy(SymbolNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            /**
             * The only child. Its value must be a RubyClass for the allocation to go ahead.
             */
            @Child private RubyNode operandNode;
            /**
             * Bit 0b1 marks allocate(RubyClass) as active. As in the equal node, it is written
             * without a lock.
             */
            @CompilationFinal private int state;

            private AllocateNodeGen(RubyNode operand) {
                this.operandNode = operand;
            }

            /**
             * Gives other code access to the operand child that this node evaluates.
             */
            @Override
            public RubyNode getOperand() {
                return operandNode;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int stateValue = state;
                Object operandValue = operandNode.execute(frameValue);
                // The fast path needs both the state bit and a RubyClass value. Any other value
                // goes to specialization.
                if (stateValue != 0 /* is-active allocate(RubyClass) */ && operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    return allocate(operandValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue);
            }

            /**
             * A RubyClass turns on the only specialization and is allocated right away. Any other
             * value throws with the operand node and its value attached.
             */
            private Object executeAndSpecialize(Object operandValue) {
                int stateValue = state;
                if (operandValue instanceof RubyClass) {
                    RubyClass operandValue_ = (RubyClass) operandValue;
                    state = stateValue = stateValue | 0b1 /* add-active allocate(RubyClass) */;
                    return allocate(operandValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {operandNode}, operandValue);
            }

            @Override
            public NodeCost getCost() {
                // State 0 means allocate has not run yet. Any other value means its single
                // specialization is active.
                int stateValue = state;
                if (stateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        public static AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }
    }
}
