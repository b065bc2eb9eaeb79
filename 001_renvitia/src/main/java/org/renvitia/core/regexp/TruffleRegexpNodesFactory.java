/*
 * Builds and specializes the Truffle nodes behind the regexp primitives. Each factory checks the
 * arguments passed to createNode and reports the node's signatures. Each node subclass evaluates
 * its child nodes and then dispatches to the node's specialization method. Every node subclass
 * keeps an int specializationState bitmask. Its execute takes the fast path when the needed bits
 * are set and the values have the right types; otherwise it invalidates compiled code and calls
 * executeAndSpecialize, which sets the bits and then runs the specialization, under the node lock
 * in most nodes. RegexpUnionNodeGen also keeps a linked cache of unions keyed by argument arrays
 * and switches to an uncached slow union once that cache cannot take a new array. MatchNodeGen has
 * no factory, and on its first call it captures a ConditionProfile and the language reference.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.joni.Matcher;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayBuilderNode;
import org.renvitia.core.regexp.TruffleRegexpNodes.CompilationStatsArrayNode;
import org.renvitia.core.regexp.TruffleRegexpNodes.FixupMatchData;
import org.renvitia.core.regexp.TruffleRegexpNodes.InitializedNode;
import org.renvitia.core.regexp.TruffleRegexpNodes.MatchInRegionNode;
import org.renvitia.core.regexp.TruffleRegexpNodes.MatchNode;
import org.renvitia.core.regexp.TruffleRegexpNodes.MatchStatsArrayNode;
import org.renvitia.core.regexp.TruffleRegexpNodes.RegexpUnionNode;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holder for the node factories. getFactories exposes six of them, while MatchNodeGen is made only
 * through its own create method.
 */
@GeneratedBy(TruffleRegexpNodes.class)
public final class TruffleRegexpNodesFactory {

    /**
     * The list order is fixed: union, compilation stats, match stats, match data fixup,
     * initialized check, then region match.
     */
    public static java.util.List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubyContextSourceNode>> asList(RegexpUnionNodeFactory.getInstance(), CompilationStatsArrayNodeFactory.getInstance(), MatchStatsArrayNodeFactory.getInstance(), FixupMatchDataFactory.getInstance(), InitializedNodeFactory.getInstance(), MatchInRegionNodeFactory.getInstance());
    }

    /**
     * Factory for the union node. The node reads two strings and an argument array from its
     * children and produces a regexp union, cached per array where possible.
     */
    @GeneratedBy(TruffleRegexpNodes.RegexpUnionNode.class)
    public static final class RegexpUnionNodeFactory implements NodeFactory<RegexpUnionNode> {

        private RegexpUnionNodeFactory() {
        }

        @Override
        public RegexpUnionNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode[] or null. A null array
            // leaves every child field null, because the constructor checks for null before
            // indexing. Any other shape, such as two arguments or a list, is rejected with
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RegexpUnionNode> getNodeClass() {
            return RegexpUnionNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // One entry per executed child. At run time these children must yield a RubyString, a
            // RubyString and an Object[], in that order.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            // This differs from the execution signature: it describes the constructor's parameter
            // list, which is the single RubyNode[] that createNode and create both take.
            return Arrays.<java.util.List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<RegexpUnionNode> getInstance() {
            return REGEXP_UNION_NODE_FACTORY_INSTANCE;
        }

        public static RegexpUnionNode create(RubyNode[] arguments) {
            return new RegexpUnionNodeGen(arguments);
        }

        /**
         * Single shared factory. The constructor is private, so getInstance always hands back this
         * one object.
         */
        private static final RegexpUnionNodeFactory REGEXP_UNION_NODE_FACTORY_INSTANCE = new RegexpUnionNodeFactory();

        @GeneratedBy(TruffleRegexpNodes.RegexpUnionNode.class)
        public static final class RegexpUnionNodeGen extends RegexpUnionNode {

            /**
             * The three children are evaluated left to right in execute. Their values become the
             * two RubyString arguments and the Object[] argument of both union specializations.
             */
            @Child private RubyNode argument0Node_;
            @Child private RubyNode argument1Node_;
            @Child private RubyNode argument2Node_;
            /**
             * Bit 0 means the cached fast union is active, and bit 1 means the slow union is
             * active. The field is volatile, so a reader in execute that sees bit 0 also sees the
             * cache entries written before it.
             */
            @CompilationFinal private volatile int specializationState;
            /**
             * Bit 0 here marks the fast union as permanently disabled. Once it is set,
             * executeAndSpecialize never adds cache entries again and goes straight to the slow
             * union.
             */
            @CompilationFinal private volatile int excludeState;

            /**
             * One cache entry holds the argument array it was built for and the union built from
             * that array. Entries are chained through next_, with the newest at the head.
             */
            @GeneratedBy(TruffleRegexpNodes.RegexpUnionNode.class)
            private static final class ExecuteFastUnionData {

                @CompilationFinal ExecuteFastUnionData next_;
                @CompilationFinal(dimensions = 1) Object[] cachedArgs;
                @CompilationFinal RubyRegexp union;

                ExecuteFastUnionData(ExecuteFastUnionData next_) {
                    this.next_ = next_;
                }

            }
            /**
             * Head of the cache chain. It is null before the first fast specialization, and null
             * again after the fast union is excluded.
             */
            @CompilationFinal private ExecuteFastUnionData executeFastUnionCache;

            /**
             * Missing positions are tolerated. An array of length 2 leaves argument2Node_ null,
             * and a null array leaves all three children null.
             */
            private RegexpUnionNodeGen(RubyNode[] arguments) {
                argument0Node_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                argument1Node_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                argument2Node_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            /**
             * The walk over the cache chain is unrolled when compiled. Because the chain fields
             * are CompilationFinal, the compiled code holds one argsMatch test per cached entry.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                // All three children are evaluated before any state check, so each runs once per
                // call. Their values are passed on to executeAndSpecialize instead of being
                // recomputed.
                Object argument0Value_ = argument0Node_.execute(frameValue);
                Object argument1Value_ = argument1Node_.execute(frameValue);
                Object argument2Value_ = argument2Node_.execute(frameValue);
                if (state != 0) /* Constant condition */  {
                    if (argument0Value_ instanceof RubyString) {
                        RubyString argument0Value = (RubyString) argument0Value_;
                        if (argument1Value_ instanceof RubyString) {
                            RubyString argument1Value = (RubyString) argument1Value_;
                            if (argument2Value_ instanceof Object[]) {
                                Object[] argument2Value = (Object[]) argument2Value_;
                                // Entries are tried newest first, and the first one whose
                                // cachedArgs argsMatch accepts for the incoming array wins. A miss
                                // on every entry drops through to the slow check and then to
                                // respecialization.
                                if ((state & 0b1) != 0 /* is-active executeFastUnion(RubyString, RubyString, Object[]) */) {
                                    ExecuteFastUnionData s0_ = executeFastUnionCache;
                                    while (s0_ != null) {
                                        if (argsMatch(frameValue, s0_.cachedArgs, argument2Value)) {
                                            return executeFastUnion(frameValue, argument0Value, argument1Value, argument2Value, s0_.cachedArgs, s0_.union);
                                        }
                                        s0_ = s0_.next_;
                                    }
                                }
                                // The two bits are never both set here, because activating the
                                // slow union clears the fast bit. So this runs only once the fast
                                // union has been given up.
                                if ((state & 0b10) != 0 /* is-active executeSlowUnion(RubyString, RubyString, Object[]) */) {
                                    return executeSlowUnion(argument0Value, argument1Value, argument2Value);
                                }
                            }
                        }
                    }
                }
                // No active specialization fits these values. Examples are the first call, a
                // non-string first argument, or an array that no cached entry matches while the
                // slow union is still inactive. Compiled code is discarded before the state
                // changes, so it is rebuilt for the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_, argument1Value_, argument2Value_);
            }

            /**
             * Runs in the interpreter and rereads both state fields under the lock, so two threads
             * specializing at once see each other's changes. It returns the union result, or
             * throws UnsupportedSpecializationException when the first two values are not
             * RubyString or the third is not an Object[].
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value, Object argument1Value, Object argument2Value) {
                Lock lock = getLock();
                // hasLock tells the finally block whether it must still unlock. Each successful
                // path releases the lock itself before running the specialization.
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                int exclude = excludeState;
                try {
                    if (argument0Value instanceof RubyString) {
                        RubyString argument0Value_ = (RubyString) argument0Value;
                        if (argument1Value instanceof RubyString) {
                            RubyString argument1Value_ = (RubyString) argument1Value;
                            if (argument2Value instanceof Object[]) {
                                Object[] argument2Value_ = (Object[]) argument2Value;
                                if ((exclude & 0b1) == 0 /* not-active executeFastUnion(RubyString, RubyString, Object[]) */) {
                                    int count0_ = 0;
                                    ExecuteFastUnionData s0_ = executeFastUnionCache;
                                    // Repeats the fast-path lookup under the lock and counts the
                                    // entries passed. When nothing matches, count0_ ends as the
                                    // chain length, which is the size compared with the cache
                                    // limit.
                                    if ((state & 0b1) != 0 /* is-active executeFastUnion(RubyString, RubyString, Object[]) */) {
                                        while (s0_ != null) {
                                            if (argsMatch(frameValue, s0_.cachedArgs, argument2Value_)) {
                                                break;
                                            }
                                            s0_ = s0_.next_;
                                            count0_++;
                                        }
                                    }
                                    // No cached entry fits, so the code tries to add one. The
                                    // counted block is left early if the array is not accepted by
                                    // argsMatch against itself. In that case no entry is made, and
                                    // control falls through to the exclusion below.
                                    if (s0_ == null) {
                                        counted: {
                                            {
                                                final Object[] args = argument2Value_;
                                                if (!argsMatch(frameValue, args, argument2Value_)) {
                                                    break counted;
                                                }
                                            }
                                            // Example: if getDefaultCacheLimit() returned 3 and
                                            // three entries were already cached, count0_ is 3 and
                                            // no entry is added. The node then switches to the
                                            // slow union for good.
                                            if (count0_ < getDefaultCacheLimit()) {
                                                // New entries go at the head of the chain, so the
                                                // most recent array is tested first on the fast
                                                // path.
                                                s0_ = new ExecuteFastUnionData(executeFastUnionCache);
                                                {
                                                    final Object[] args = argument2Value_;
                                                    s0_.cachedArgs = args;
                                                }
                                                // The union is built once per cached array and
                                                // reused by every later call whose array matches
                                                // that entry.
                                                s0_.union = buildUnion(argument0Value_, argument1Value_, argument2Value_);
                                                // The head is written before the volatile write of
                                                // specializationState, so a thread that reads the
                                                // fast bit in execute also sees this entry.
                                                executeFastUnionCache = s0_;
                                                specializationState = state = state | 0b1 /* add-active executeFastUnion(RubyString, RubyString, Object[]) */;
                                            }
                                        }
                                    }
                                    if (s0_ != null) {
                                        // The lock is released before the specialization runs, so
                                        // building or applying the union does not hold the node
                                        // lock.
                                        lock.unlock();
                                        hasLock = false;
                                        return executeFastUnion(frameValue, argument0Value_, argument1Value_, argument2Value_, s0_.cachedArgs, s0_.union);
                                    }
                                }
                                // Reached when the fast union was already excluded or could not
                                // cache this array. The exclusion is permanent: the chain is
                                // dropped, and from then on only the slow union is active for this
                                // node.
                                excludeState = exclude = exclude | 0b1 /* add-excluded executeFastUnion(RubyString, RubyString, Object[]) */;
                                executeFastUnionCache = null;
                                // Clearing bit 0 keeps exactly one bit set, which getCost relies
                                // on to report the slow-only state as monomorphic.
                                state = (state & 0xfffffffe) /* remove-active executeFastUnion(RubyString, RubyString, Object[]) */;
                                specializationState = state = state | 0b10 /* add-active executeSlowUnion(RubyString, RubyString, Object[]) */;
                                lock.unlock();
                                hasLock = false;
                                return executeSlowUnion(argument0Value_, argument1Value_, argument2Value_);
                            }
                        }
                    }
                    // The error carries both the child nodes and the values they produced, so it
                    // shows which input had the wrong type.
                    throw new UnsupportedSpecializationException(this, new Node[] {argument0Node_, argument1Node_, argument2Node_}, new Object[] {argument0Value, argument1Value, argument2Value});
                } finally {
                    // Only the throw path still holds the lock at this point; each return has
                    // already unlocked and cleared hasLock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports the node's polymorphism: UNINITIALIZED before any specialization,
             * MONOMORPHIC for the slow union alone or a fast union with one cached entry, and
             * POLYMORPHIC otherwise.
             */
            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero exactly
                    // when one bit is set. For example, 0b10 & 0b01 is 0, while 0b11 & 0b10 is
                    // 0b10.
                    if ((state & (state - 1)) == 0 /* is-single-active  */ ) {
                        ExecuteFastUnionData cache = executeFastUnionCache;
                        // With only the slow bit set the cache is null. With only the fast bit
                        // set, a single entry counts as monomorphic and a chain of two or more as
                        // polymorphic.
                        if (cache == null || cache.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for a node that reads no child inputs. It still takes the common one-array create
     * signature but ignores the array.
     */
    @GeneratedBy(TruffleRegexpNodes.CompilationStatsArrayNode.class)
    public static final class CompilationStatsArrayNodeFactory implements NodeFactory<CompilationStatsArrayNode> {

        private CompilationStatsArrayNodeFactory() {
        }

        @Override
        public CompilationStatsArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CompilationStatsArrayNode> getNodeClass() {
            return CompilationStatsArrayNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // Empty because this node evaluates no children; execute only builds the stats array.
            return Arrays.<Class<? extends Node>> asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<CompilationStatsArrayNode> getInstance() {
            return COMPILATION_STATS_ARRAY_NODE_FACTORY_INSTANCE;
        }

        public static CompilationStatsArrayNode create(RubyNode[] arguments) {
            return new CompilationStatsArrayNodeGen(arguments);
        }

        private static final CompilationStatsArrayNodeFactory COMPILATION_STATS_ARRAY_NODE_FACTORY_INSTANCE = new CompilationStatsArrayNodeFactory();

        @GeneratedBy(TruffleRegexpNodes.CompilationStatsArrayNode.class)
        public static final class CompilationStatsArrayNodeGen extends CompilationStatsArrayNode {

            /**
             * Created on the first execute and adopted into the tree there, so it stays null until
             * the state bit is set.
             */
            @Child private ArrayBuilderNode arrayBuilderNode_;
            @CompilationFinal private volatile int specializationState;

            /**
             * The array is accepted only to match the shared create signature and is never stored.
             */
            private CompilationStatsArrayNodeGen(@SuppressWarnings("unused") RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                // Any nonzero state means the builder child exists, because the only bit is set
                // right after the builder is inserted.
                if (state != 0) /* Constant condition */  {
                    return buildStatsArray(arrayBuilderNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    // insert adopts the new builder as a child of this node. This happens before
                    // the volatile state write, so the fast path sees the builder once it sees the
                    // bit.
                    arrayBuilderNode_ = super.insert((ArrayBuilderNode.create()));
                    specializationState = state = state | 0b1 /* add-active buildStatsArray(ArrayBuilderNode) */;
                    // Unlocked before buildStatsArray runs, so building the array does not hold
                    // the node lock.
                    lock.unlock();
                    hasLock = false;
                    return buildStatsArray(arrayBuilderNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * There is a single specialization with no cache, so the only costs are uninitialized
             * and monomorphic.
             */
            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Same shape as the compilation stats factory: no children, an ignored create array, and an
     * ArrayBuilderNode inserted on first use and passed to buildStatsArray.
     */
    @GeneratedBy(TruffleRegexpNodes.MatchStatsArrayNode.class)
    public static final class MatchStatsArrayNodeFactory implements NodeFactory<MatchStatsArrayNode> {

        private MatchStatsArrayNodeFactory() {
        }

        @Override
        public MatchStatsArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MatchStatsArrayNode> getNodeClass() {
            return MatchStatsArrayNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList();
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<MatchStatsArrayNode> getInstance() {
            return MATCH_STATS_ARRAY_NODE_FACTORY_INSTANCE;
        }

        public static MatchStatsArrayNode create(RubyNode[] arguments) {
            return new MatchStatsArrayNodeGen(arguments);
        }

        private static final MatchStatsArrayNodeFactory MATCH_STATS_ARRAY_NODE_FACTORY_INSTANCE = new MatchStatsArrayNodeFactory();

        @GeneratedBy(TruffleRegexpNodes.MatchStatsArrayNode.class)
        public static final class MatchStatsArrayNodeGen extends MatchStatsArrayNode {

            /**
             * Null until the first execute inserts it; from then on it is reused by every call.
             */
            @Child private ArrayBuilderNode arrayBuilderNode_;
            @CompilationFinal private volatile int specializationState;

            /**
             * The array is accepted only to match the shared create signature and is never stored.
             */
            private MatchStatsArrayNodeGen(@SuppressWarnings("unused") RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                if (state != 0) /* Constant condition */  {
                    return buildStatsArray(arrayBuilderNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    // As in the compilation stats node, the builder is adopted before the bit is
                    // published, so the fast path never reads it as null.
                    arrayBuilderNode_ = super.insert((ArrayBuilderNode.create()));
                    specializationState = state = state | 0b1 /* add-active buildStatsArray(ArrayBuilderNode) */;
                    lock.unlock();
                    hasLock = false;
                    return buildStatsArray(arrayBuilderNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the match data fixup node, which takes a match data object and an integer and
     * returns the adjusted RubyMatchData.
     */
    @GeneratedBy(TruffleRegexpNodes.FixupMatchData.class)
    public static final class FixupMatchDataFactory implements NodeFactory<FixupMatchData> {

        private FixupMatchDataFactory() {
        }

        @Override
        public FixupMatchData createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<FixupMatchData> getNodeClass() {
            return FixupMatchData.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // Two children. The first must yield a RubyMatchData, and the second a value that
            // RubyTypesGen accepts as an implicit integer.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<FixupMatchData> getInstance() {
            return FIXUP_MATCH_DATA_FACTORY_INSTANCE;
        }

        public static FixupMatchData create(RubyNode[] arguments) {
            return new FixupMatchDataNodeGen(arguments);
        }

        private static final FixupMatchDataFactory FIXUP_MATCH_DATA_FACTORY_INSTANCE = new FixupMatchDataFactory();

        @GeneratedBy(TruffleRegexpNodes.FixupMatchData.class)
        public static final class FixupMatchDataNodeGen extends FixupMatchData {

            @Child private RubyNode argument0Node_;
            @Child private RubyNode argument1Node_;
            /**
             * Bit 0 marks the specialization active. Bits 1 to 3 hold the implicit-integer type
             * codes returned by RubyTypesGen.specializeImplicitInteger, ORed together across
             * calls. This field is not volatile, and this node takes no lock when specializing.
             */
            @CompilationFinal private int specializationState;

            private FixupMatchDataNodeGen(RubyNode[] arguments) {
                argument0Node_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                argument1Node_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                Object argument0Value_ = argument0Node_.execute(frameValue);
                Object argument1Value_ = argument1Node_.execute(frameValue);
                // Both values are checked again on every call, since a later call can bring a
                // different type even after the bit is set.
                if ((state & 0b1) != 0 /* is-active fixupMatchData(RubyMatchData, int) */) {
                    if (argument0Value_ instanceof RubyMatchData) {
                        RubyMatchData argument0Value = (RubyMatchData) argument0Value_;
                        // (state & 0b1110) >>> 1 recovers the stored type codes. For example, a
                        // state of 0b101 gives 0b100 >>> 1 = 2, and that code drives both the
                        // check and the int conversion on the next line.
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-active javaInt fixupMatchData(RubyMatchData, int) */, argument1Value_)) {
                            int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-active javaInt fixupMatchData(RubyMatchData, int) */, argument1Value_);
                            return fixupMatchData(argument0Value, argument1Value);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private RubyMatchData executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = specializationState;
                if (argument0Value instanceof RubyMatchData) {
                    RubyMatchData argument0Value_ = (RubyMatchData) argument0Value;
                    int argument1Value_;
                    // The code treats a 0 return as "no int form". In that case the call ends in
                    // UnsupportedSpecializationException below.
                    if ((argument1Value_ = RubyTypesGen.specializeImplicitInteger(argument1Value)) != 0) {
                        int argument1Value__ = RubyTypesGen.asImplicitInteger(argument1Value_, argument1Value);
                        // The new code is ORed into bits 1 to 3 rather than replacing them, so
                        // codes from earlier calls stay in the mask that execute passes to
                        // isImplicitInteger.
                        state = state | (argument1Value_ << 1) /* add-active extract-active javaInt fixupMatchData(RubyMatchData, int) */;
                        specializationState = state = state | 0b1 /* add-active fixupMatchData(RubyMatchData, int) */;
                        return fixupMatchData(argument0Value_, argument1Value__);
                    }
                }
                // Thrown when the first value is not a RubyMatchData or the second has no
                // implicit-integer form.
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node_, argument1Node_}, new Object[] {argument0Value, argument1Value});
            }

            /**
             * Only bit 0 decides the cost; the type-code bits do not make the node polymorphic.
             */
            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if ((state & 0b1) == 0) /* is-not-active fixupMatchData(RubyMatchData, int) */ {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for a node that takes one regexp from its child and returns the boolean produced by
     * initialized.
     */
    @GeneratedBy(TruffleRegexpNodes.InitializedNode.class)
    public static final class InitializedNodeFactory implements NodeFactory<InitializedNode> {

        private InitializedNodeFactory() {
        }

        @Override
        public InitializedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<InitializedNode> getNodeClass() {
            return InitializedNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<InitializedNode> getInstance() {
            return INITIALIZED_NODE_FACTORY_INSTANCE;
        }

        public static InitializedNode create(RubyNode[] arguments) {
            return new InitializedNodeGen(arguments);
        }

        private static final InitializedNodeFactory INITIALIZED_NODE_FACTORY_INSTANCE = new InitializedNodeFactory();

        /**
         * Has one child that must yield a RubyRegexp. Any other value reaches
         * UnsupportedSpecializationException, even after specialization.
         */
        @GeneratedBy(TruffleRegexpNodes.InitializedNode.class)
        public static final class InitializedNodeGen extends InitializedNode {

            @Child private RubyNode argument0Node_;
            /**
             * Only bit 0 is used. As in the fixup node, it is not volatile and is set without a
             * lock.
             */
            @CompilationFinal private int specializationState;

            private InitializedNodeGen(RubyNode[] arguments) {
                argument0Node_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                Object argument0Value_ = argument0Node_.execute(frameValue);
                // A nonzero state still needs a RubyRegexp; any other type falls through to
                // executeAndSpecialize, which throws.
                if (state != 0) /* Constant condition */  {
                    if (argument0Value_ instanceof RubyRegexp) {
                        RubyRegexp argument0Value = (RubyRegexp) argument0Value_;
                        return initialized(argument0Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private boolean executeAndSpecialize(Object argument0Value) {
                int state = specializationState;
                if (argument0Value instanceof RubyRegexp) {
                    RubyRegexp argument0Value_ = (RubyRegexp) argument0Value;
                    // The bit is set before calling initialized, so later calls with a regexp stay
                    // on the fast path.
                    specializationState = state = state | 0b1 /* add-active initialized(RubyRegexp) */;
                    return initialized(argument0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {argument0Node_}, new Object[] {argument0Value});
            }

            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the region match node. Its seven children supply the regexp, the string, two
     * ints, two booleans and a final int, which are passed to matchInRegion.
     */
    @GeneratedBy(TruffleRegexpNodes.MatchInRegionNode.class)
    public static final class MatchInRegionNodeFactory implements NodeFactory<MatchInRegionNode> {

        private MatchInRegionNodeFactory() {
        }

        @Override
        public MatchInRegionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MatchInRegionNode> getNodeClass() {
            return MatchInRegionNode.class;
        }

        @Override
        public java.util.List<Class<? extends Node>> getExecutionSignature() {
            // Seven children, in the order of matchInRegion's parameters: regexp, string, int,
            // int, boolean, boolean, int.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public java.util.List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.<java.util.List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<MatchInRegionNode> getInstance() {
            return MATCH_IN_REGION_NODE_FACTORY_INSTANCE;
        }

        public static MatchInRegionNode create(RubyNode[] arguments) {
            return new MatchInRegionNodeGen(arguments);
        }

        private static final MatchInRegionNodeFactory MATCH_IN_REGION_NODE_FACTORY_INSTANCE = new MatchInRegionNodeFactory();

        @GeneratedBy(TruffleRegexpNodes.MatchInRegionNode.class)
        public static final class MatchInRegionNodeGen extends MatchInRegionNode {

            @Child private RubyNode argument0Node_;
            @Child private RubyNode argument1Node_;
            @Child private RubyNode argument2Node_;
            @Child private RubyNode argument3Node_;
            @Child private RubyNode argument4Node_;
            @Child private RubyNode argument5Node_;
            @Child private RubyNode argument6Node_;
            /**
             * Bit 0 marks matchInRegion as active. Three 3-bit fields hold the implicit-integer
             * type codes for the int arguments: bits 1 to 3 for argument 2, bits 4 to 6 for
             * argument 3, and bits 7 to 9 for argument 6.
             */
            @CompilationFinal private volatile int specializationState;

            /**
             * A short or null array leaves the missing children null, as in the other node
             * constructors here.
             */
            private MatchInRegionNodeGen(RubyNode[] arguments) {
                argument0Node_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                argument1Node_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                argument2Node_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                argument3Node_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                argument4Node_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
                argument5Node_ = arguments != null && 5 < arguments.length ? arguments[5] : null;
                argument6Node_ = arguments != null && 6 < arguments.length ? arguments[6] : null;
            }

            /**
             * Helper children created during specialization and passed to matchInRegion on every
             * call. They stay null until bit 0 is set.
             */
            @Child private RopeNodes.BytesNode bytesNode_;
            @Child private MatchNode matchNode_;

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = specializationState;
                // All seven children run before any state check, so each executes once per call
                // whatever path follows.
                Object argument0Value_ = argument0Node_.execute(frameValue);
                Object argument1Value_ = argument1Node_.execute(frameValue);
                Object argument2Value_ = argument2Node_.execute(frameValue);
                Object argument3Value_ = argument3Node_.execute(frameValue);
                Object argument4Value_ = argument4Node_.execute(frameValue);
                Object argument5Value_ = argument5Node_.execute(frameValue);
                Object argument6Value_ = argument6Node_.execute(frameValue);
                // The checks run in parameter order, and a failed test at any position drops to
                // respecialization.
                if ((state & 0b1) != 0 /* is-active matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */) {
                    if (argument0Value_ instanceof RubyRegexp) {
                        RubyRegexp argument0Value = (RubyRegexp) argument0Value_;
                        if (argument1Value_ instanceof RubyString) {
                            RubyString argument1Value = (RubyString) argument1Value_;
                            // Example: if every type code were 1, state is 1 | 1<<1 | 1<<4 | 1<<7
                            // = 147. Masking then gives (147 & 0b1110) >>> 1 = 1, (147 &
                            // 0b1110000) >>> 4 = 1 and (147 & 0b1110000000) >>> 7 = 1, one code
                            // per int argument.
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1 /* extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */, argument2Value_)) {
                                int argument2Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1 /* extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */, argument2Value_);
                                if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4 /* extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */, argument3Value_)) {
                                    int argument3Value = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4 /* extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */, argument3Value_);
                                    // The booleans arrive boxed, so only Boolean instances pass;
                                    // nothing else is converted to a boolean.
                                    if (argument4Value_ instanceof Boolean) {
                                        boolean argument4Value = (boolean) argument4Value_;
                                        if (argument5Value_ instanceof Boolean) {
                                            boolean argument5Value = (boolean) argument5Value_;
                                            if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7 /* extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */, argument6Value_)) {
                                                int argument6Value = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7 /* extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */, argument6Value_);
                                                return matchInRegion(argument0Value, argument1Value, argument2Value, argument3Value, argument4Value, argument5Value, argument6Value, bytesNode_, matchNode_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_, argument3Value_, argument4Value_, argument5Value_, argument6Value_);
            }

            /**
             * Rereads the state under the lock and tests every value in parameter order. If any
             * value fails, it throws with all seven children and values.
             */
            private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value, Object argument3Value, Object argument4Value, Object argument5Value, Object argument6Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = specializationState;
                try {
                    if (argument0Value instanceof RubyRegexp) {
                        RubyRegexp argument0Value_ = (RubyRegexp) argument0Value;
                        if (argument1Value instanceof RubyString) {
                            RubyString argument1Value_ = (RubyString) argument1Value;
                            int argument2Value_;
                            // A 0 from specializeImplicitInteger is treated as "no int form" for
                            // that argument, which leads to the exception below.
                            if ((argument2Value_ = RubyTypesGen.specializeImplicitInteger(argument2Value)) != 0) {
                                int argument2Value__ = RubyTypesGen.asImplicitInteger(argument2Value_, argument2Value);
                                int argument3Value_;
                                if ((argument3Value_ = RubyTypesGen.specializeImplicitInteger(argument3Value)) != 0) {
                                    int argument3Value__ = RubyTypesGen.asImplicitInteger(argument3Value_, argument3Value);
                                    if (argument4Value instanceof Boolean) {
                                        boolean argument4Value_ = (boolean) argument4Value;
                                        if (argument5Value instanceof Boolean) {
                                            boolean argument5Value_ = (boolean) argument5Value;
                                            int argument6Value_;
                                            if ((argument6Value_ = RubyTypesGen.specializeImplicitInteger(argument6Value)) != 0) {
                                                int argument6Value__ = RubyTypesGen.asImplicitInteger(argument6Value_, argument6Value);
                                                // Both helpers are created and adopted here, under
                                                // the lock and before the volatile state write, so
                                                // the fast path never sees them null once bit 0 is
                                                // set.
                                                this.bytesNode_ = super.insert((RopeNodes.BytesNode.create()));
                                                this.matchNode_ = super.insert((MatchNode.create()));
                                                // Each argument's code is shifted into its own
                                                // field. ORing keeps codes from any earlier
                                                // specialization of this node.
                                                state = state | (argument2Value_ << 1) /* add-active extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */;
                                                state = state | (argument3Value_ << 4) /* add-active extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */;
                                                state = state | (argument6Value_ << 7) /* add-active extract-active javaInt matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */;
                                                specializationState = state = state | 0b1 /* add-active matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */;
                                                // The lock is dropped before the match runs, so
                                                // regexp matching never holds the node lock.
                                                lock.unlock();
                                                hasLock = false;
                                                return matchInRegion(argument0Value_, argument1Value_, argument2Value__, argument3Value__, argument4Value_, argument5Value_, argument6Value__, bytesNode_, matchNode_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reports every child together with its value, so the one with the wrong type
                    // can be found.
                    throw new UnsupportedSpecializationException(this, new Node[] {argument0Node_, argument1Node_, argument2Node_, argument3Node_, argument4Node_, argument5Node_, argument6Node_}, new Object[] {argument0Value, argument1Value, argument2Value, argument3Value, argument4Value, argument5Value, argument6Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The int type codes do not change the cost; only bit 0 is checked.
             */
            @Override
            public NodeCost getCost() {
                int state = specializationState;
                if ((state & 0b1) == 0) /* is-not-active matchInRegion(RubyRegexp, RubyString, int, int, boolean, boolean, int) */ {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * MatchNode implementation with no children. Callers pass the regexp, string, matcher, range
     * bounds and start flag directly to execute, and instances come only from create.
     */
    @GeneratedBy(MatchNode.class)
    public static final class MatchNodeGen extends MatchNode {

        /**
         * Only bit 0 is used; it means the profile and language reference below are ready.
         */
        @CompilationFinal private volatile int specializationState;
        /**
         * Looked up once and then reused. execute calls get() on it for every call to obtain the
         * RubyLanguage.
         */
        @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
        /**
         * Profile passed to executeMatch. It is made when the specialization is first taken.
         */
        @CompilationFinal private ConditionProfile matchesProfile_;

        private MatchNodeGen() {
        }

        @Override
        public Object execute(RubyRegexp regexpValue, RubyString stringValue, Matcher matcherValue, int startValue, int endValue, boolean atStartValue) {
            int state = specializationState;
            // Once the bit is set, the stored reference and profile are non-null, because both are
            // assigned before the volatile state write.
            if ((state & 0b1) != 0 /* is-active executeMatch(RubyRegexp, RubyString, Matcher, int, int, boolean, ConditionProfile, RubyLanguage) */) {
                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                RubyLanguage rubyLanguage__ = (RubyLanguage) rubyLanguageReference__.get();
                return executeMatch(regexpValue, stringValue, matcherValue, startValue, endValue, atStartValue, matchesProfile_, rubyLanguage__);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(regexpValue, stringValue, matcherValue, startValue, endValue, atStartValue);
        }

        private Object executeAndSpecialize(RubyRegexp regexpValue, RubyString stringValue, Matcher matcherValue, int startValue, int endValue, boolean atStartValue) {
            RubyLanguage rubyLanguage_;
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = specializationState;
            try {
                rubyLanguage_ = null;
                // A fresh profile is made on each pass through here. Once the bit is set, execute
                // no longer calls this method.
                this.matchesProfile_ = ((ConditionProfile.create()));
                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                // Only the first specialization looks up the reference; any later pass reuses the
                // stored one.
                if (rubyLanguageReference__ == null) {
                    this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                }
                rubyLanguage_ = (RubyLanguage) rubyLanguageReference__.get();
                specializationState = state = state | 0b1 /* add-active executeMatch(RubyRegexp, RubyString, Matcher, int, int, boolean, ConditionProfile, RubyLanguage) */;
                // The lock is released before executeMatch, so the match itself runs without
                // holding the node lock.
                lock.unlock();
                hasLock = false;
                return executeMatch(regexpValue, stringValue, matcherValue, startValue, endValue, atStartValue, matchesProfile_, rubyLanguage_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * There is one specialization and no cache, so the cost is monomorphic as soon as bit 0 is
         * set.
         */
        @Override
        public NodeCost getCost() {
            int state = specializationState;
            if ((state & 0b1) == 0) /* is-not-active executeMatch(RubyRegexp, RubyString, Matcher, int, int, boolean, ConditionProfile, RubyLanguage) */ {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * The only way to obtain this node: it returns a fresh, unspecialized instance whose
         * profile and language are filled in on the first execute.
         */
        public static MatchNode create() {
            return new MatchNodeGen();
        }

    }
}
