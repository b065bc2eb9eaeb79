/*
 * Builds the Truffle nodes for the Range operations declared in RangeNodes and dispatches their
 * calls. Each nested factory creates one node class, and each node evaluates its child nodes, then
 * passes the values to a specialization method inherited from its superclass. Each node keeps an
 * int bit set, state_. Its low bits mark the specializations already chosen, and a few nodes also
 * store implicit-cast codes in higher bits. execute tests only the chosen bits; on a miss it calls
 * executeAndSpecialize, which tries the cases in a fixed order, sets the matching bit and runs
 * that case. Nodes that cache child nodes or a language reference hold the AST lock while they
 * change state. getFactories returns the thirteen factories for registration.
 */
package org.renvitia.core.range;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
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
import org.renvitia.core.array.ArrayBuilderNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.yield.YieldNode;

@GeneratedBy(RangeNodes.class)
public final class RangeNodesFactory {

    /**
     * Each call builds a new fixed-size list, but the elements are the same singleton factories
     * every time. NormalizedStartLengthNodeGen, at the end of this class, has no factory and is
     * not in this list; callers build it through its own static create method.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(
            RangeNodesFactory.IntegerMapNodeFactory.getInstance(),
            RangeNodesFactory.EachNodeFactory.getInstance(),
            RangeNodesFactory.ExcludeEndNodeFactory.getInstance(),
            RangeNodesFactory.BeginNodeFactory.getInstance(),
            RangeNodesFactory.DupNodeFactory.getInstance(),
            RangeNodesFactory.EndNodeFactory.getInstance(),
            RangeNodesFactory.StepNodeFactory.getInstance(),
            RangeNodesFactory.ToANodeFactory.getInstance(),
            RangeNodesFactory.ToIntRangeNodeFactory.getInstance(),
            RangeNodesFactory.InitializeNodeFactory.getInstance(),
            RangeNodesFactory.NewNodeFactory.getInstance(),
            RangeNodesFactory.AllocateNodeFactory.getInstance(),
            RangeNodesFactory.NormalizedStartLengthPrimitiveNodeFactory.getInstance());
    }

    /**
     * Singleton factory for the integer map node. createNode is the reflective entry point and
     * create is the typed one; both construct an IntegerMapNodeGen from a RubyNode array.
     */
    @GeneratedBy(RangeNodes.IntegerMapNode.class)
    public static final class IntegerMapNodeFactory implements NodeFactory<RangeNodes.IntegerMapNode> {

        private IntegerMapNodeFactory() {
        }

        @Override
        public RangeNodes.IntegerMapNode createNode(Object... arguments) {
            // Accepts exactly one element that is null or a RubyNode[]. For example,
            // createNode(new Object[] {nodes}) passes, but createNode(a, b) with two separate
            // RubyNode values has length 2 and raises IllegalArgumentException. A null array
            // passes the test and yields a node whose children are all null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.IntegerMapNode> getNodeClass() {
            return RangeNodes.IntegerMapNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two entries because the node evaluates two children: the receiver range first, then
            // the block value.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // A single constructor shape, one RubyNode[], which is why createNode unwraps
            // arguments[0] instead of taking several parameters.
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<RangeNodes.IntegerMapNode> getInstance() {
            return INTEGER_MAP_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.IntegerMapNode create(RubyNode[] arguments) {
            return new IntegerMapNodeGen(arguments);
        }

        /**
         * Created during class initialization, so getInstance always returns this same instance.
         */
        private static final IntegerMapNodeFactory INTEGER_MAP_NODE_FACTORY_INSTANCE = new IntegerMapNodeFactory();

        /**
         * The node runs map for an int range with a RubyProc block and mapFallback for any range
         * that RubyGuards.isIntRange rejects. Because map caches child nodes, specialization
         * happens under the AST lock.
         */
        @GeneratedBy(RangeNodes.IntegerMapNode.class)
        public static final class IntegerMapNodeGen extends RangeNodes.IntegerMapNode {

            /**
             * Evaluates to the receiver, which must be a RubyRange for any specialization to
             * match.
             */
            @Child private RubyNode arguments0_;
            /**
             * Evaluates to the block; only the map case requires it to be a RubyProc, and
             * mapFallback accepts any Object.
             */
            @Child private RubyNode arguments1_;

            /**
             * Bit 0b1 marks map and 0b10 marks mapFallback. The field is volatile because
             * executeAndSpecialize writes it under the lock while execute reads it without the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Holds the ArrayBuilderNode, YieldNode and ConditionProfile that map needs. It is
             * stored before bit 0b1 is published, so a set bit normally finds the cache filled.
             */
            @Child private MapData map_cache;

            private IntegerMapNodeGen(RubyNode[] arguments) {
                // A missing or short array leaves the child null, and execute calls it without a
                // check, so the array must hold at least two nodes.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so that every test in this call sees the
                // same snapshot, even if another thread specializes in the meantime.
                int state = state_;
                // Both children are evaluated exactly once, before any type test. The values are
                // then handed to executeAndSpecialize, so a miss never repeats the children's side
                // effects.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The map case needs three things at once: its bit, an int range receiver and a
                // RubyProc block. The nested test also requires a non-null cache before it reads
                // the cached helpers.
                if ((state & 0b1) != 0 /* is-active map(RubyIntRange, RubyProc, ArrayBuilderNode, YieldNode, ConditionProfile) */ && arguments0Value_ instanceof RubyIntRange) {
                    RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        MapData s1_ = this.map_cache;
                        if (s1_ != null) {
                            return map(arguments0Value__, arguments1Value__, s1_.arrayBuilder_, s1_.yieldNode_, s1_.noopProfile_);
                        }
                    }
                }
                // mapFallback takes any RubyRange that RubyGuards.isIntRange rejects, and passes
                // the block value through untyped. As a result, a non-proc block can only reach
                // this branch.
                if ((state & 0b10) != 0 /* is-active mapFallback(RubyRange, Object) */ && arguments0Value_ instanceof RubyRange) {
                    RubyRange arguments0Value__ = (RubyRange) arguments0Value_;
                    if (!RubyGuards.isIntRange(arguments0Value__)) {
                        return mapFallback(arguments0Value__, arguments1Value_);
                    }
                }
                // Leaves compiled code and invalidates it, because state_ is CompilationFinal and
                // compiled code has the old bits folded in as constants. The recompiled code will
                // test the new bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the AST lock so that two threads cannot both build and insert a MapData.
             * It tries map first and mapFallback second, in the same order execute uses.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyIntRange) {
                        RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // The holder is adopted as a child of this node, and its helpers
                            // become children of the holder, so the Truffle tree owns all of them.
                            // Each pass through here builds a fresh holder and replaces any
                            // earlier one.
                            MapData s1_ = super.insert(new MapData());
                            s1_.arrayBuilder_ = s1_.insertAccessor((ArrayBuilderNode.create()));
                            s1_.yieldNode_ = s1_.insertAccessor((YieldNode.create()));
                            // A ConditionProfile is not a Node, so it is assigned directly instead
                            // of being inserted.
                            s1_.noopProfile_ = ConditionProfile.create();
                            // The cache is assigned before the bit is written to state_. A reader
                            // that sees bit 0b1 through the volatile field therefore also sees
                            // this cache.
                            this.map_cache = s1_;
                            state |= 0b1;
                            state_ = state;
                            // The lock is released before map runs, so the block call does not
                            // hold it. hasLock is cleared so that the finally clause does not
                            // release the lock a second time.
                            lock.unlock();
                            hasLock = false;
                            return map(arguments0Value_, arguments1Value_, s1_.arrayBuilder_, s1_.yieldNode_, s1_.noopProfile_);
                        }
                    }
                    if (arguments0Value instanceof RubyRange) {
                        RubyRange arguments0Value_ = (RubyRange) arguments0Value;
                        if (!RubyGuards.isIntRange(arguments0Value_)) {
                            // mapFallback caches nothing, so setting its bit is the only change
                            // made under the lock.
                            this.state_ = state | 0b10 /* add-active mapFallback(RubyRange, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return mapFallback(arguments0Value_, arguments1Value);
                        }
                    }
                    // Reached when the receiver is not a RubyRange, or is a range that neither the
                    // map test nor the mapFallback guard accepts. The exception carries both
                    // children and both values for the error report.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * No bits means UNINITIALIZED. state & (state - 1) clears the lowest set bit, so a
             * zero result means exactly one bit is set. For example, 0b10 & 0b01 = 0 gives
             * MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Groups map's three helpers behind one child field, so one null test in execute
             * covers all of them.
             */
            @GeneratedBy(RangeNodes.IntegerMapNode.class)
            private static final class MapData extends Node {

                @Child ArrayBuilderNode arrayBuilder_;
                @Child YieldNode yieldNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile noopProfile_;

                MapData() {
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps the holder out of the cost count; the cost is reported by the
                    // owning node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Node.insert is protected, so this package-level wrapper lets the enclosing
                    // node adopt children into the holder from outside it.
                    return super.insert(node);
                }
            }
        }
    }

    /**
     * Singleton factory for the each node. It has the same shape as the other array-based
     * factories: one RubyNode[] argument and a singleton returned by getInstance.
     */
    @GeneratedBy(RangeNodes.EachNode.class)
    public static final class EachNodeFactory implements NodeFactory<RangeNodes.EachNode> {

        private EachNodeFactory() {
        }

        @Override
        public RangeNodes.EachNode createNode(Object... arguments) {
            // Rejects any call that is not a single null or RubyNode[] argument, with
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.EachNode> getNodeClass() {
            return RangeNodes.EachNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the receiver range, then either a RubyProc block or NotProvided when
            // no block is given.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<RangeNodes.EachNode> getInstance() {
            return EACH_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.EachNode create(RubyNode[] arguments) {
            return new EachNodeGen(arguments);
        }

        private static final EachNodeFactory EACH_NODE_FACTORY_INSTANCE = new EachNodeFactory();

        /**
         * Six specializations split on two values: int, long or object range, and block or no
         * block. This node caches nothing, so it specializes without the AST lock.
         */
        @GeneratedBy(RangeNodes.EachNode.class)
        public static final class EachNodeGen extends RangeNodes.EachNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Not volatile and no lock. None of these specializations caches children, so two
             * racing specializations only OR in bits and each still returns a valid result. Bits:
             * 0b1 eachInt and 0b10 eachLong (both with a RubyProc), 0b100 eachObject (int range,
             * no block), 0b1000 eachObject (long range, no block), 0b10000 each (object range, no
             * block), 0b100000 each (object range with a RubyProc).
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EachNodeGen(RubyNode[] arguments) {
                // As in the other array-based constructors, absent entries become null children,
                // which execute would dereference.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The two block cases share one RubyProc test: if neither eachInt nor eachLong is
                // active, the cast is skipped entirely.
                if ((state & 0b11) != 0 /* is-active eachInt(RubyIntRange, RubyProc) || eachLong(RubyLongRange, RubyProc) */ && arguments1Value_ instanceof RubyProc) {
                    RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                    // The int range is tried before the long range. An object range with a block
                    // does not match here and falls through to the separate test further down.
                    if ((state & 0b1) != 0 /* is-active eachInt(RubyIntRange, RubyProc) */ && arguments0Value_ instanceof RubyIntRange) {
                        RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                        return eachInt(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active eachLong(RubyLongRange, RubyProc) */ && arguments0Value_ instanceof RubyLongRange) {
                        RubyLongRange arguments0Value__ = (RubyLongRange) arguments0Value_;
                        return eachLong(arguments0Value__, arguments1Value__);
                    }
                }
                // Same grouping for calls without a block: one NotProvided test covers the three
                // block-less specializations.
                if ((state & 0b11100) != 0 /* is-active eachObject(VirtualFrame, RubyIntRange, NotProvided) || eachObject(VirtualFrame, RubyLongRange, NotProvided) || each(VirtualFrame, RubyObjectRange, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                    NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                    if ((state & 0b100) != 0 /* is-active eachObject(VirtualFrame, RubyIntRange, NotProvided) */ && arguments0Value_ instanceof RubyIntRange) {
                        RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                        return eachObject(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b1000) != 0 /* is-active eachObject(VirtualFrame, RubyLongRange, NotProvided) */ && arguments0Value_ instanceof RubyLongRange) {
                        RubyLongRange arguments0Value__ = (RubyLongRange) arguments0Value_;
                        return eachObject(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10000) != 0 /* is-active each(VirtualFrame, RubyObjectRange, NotProvided) */ && arguments0Value_ instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                        return each(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                // The object-range-with-block case comes last and is tested separately. Its bit,
                // 0b100000, does not belong to either group above.
                if ((state & 0b100000) != 0 /* is-active each(VirtualFrame, RubyObjectRange, RubyProc) */ && arguments0Value_ instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return each(frameValue, arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The frame is passed on because the block-less each and eachObject cases need it.
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the cases in three passes. A RubyProc block with an int or long range comes
             * first. Next is NotProvided with an int, long or object range. Last is an object
             * range with a RubyProc. Any other combination throws, for example an int range whose
             * second value is neither a RubyProc nor NotProvided.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments1Value instanceof RubyProc) {
                    RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                    if (arguments0Value instanceof RubyIntRange) {
                        RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                        // This assignment updates both the field and the local. The local is not
                        // used again here, because each branch returns at once.
                        this.state_ = state = state | 0b1 /* add-active eachInt(RubyIntRange, RubyProc) */;
                        return eachInt(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyLongRange) {
                        RubyLongRange arguments0Value_ = (RubyLongRange) arguments0Value;
                        this.state_ = state = state | 0b10 /* add-active eachLong(RubyLongRange, RubyProc) */;
                        return eachLong(arguments0Value_, arguments1Value_);
                    }
                }
                if (arguments1Value instanceof NotProvided) {
                    NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                    if (arguments0Value instanceof RubyIntRange) {
                        RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                        this.state_ = state = state | 0b100 /* add-active eachObject(VirtualFrame, RubyIntRange, NotProvided) */;
                        return eachObject(frameValue, arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyLongRange) {
                        RubyLongRange arguments0Value_ = (RubyLongRange) arguments0Value;
                        this.state_ = state = state | 0b1000 /* add-active eachObject(VirtualFrame, RubyLongRange, NotProvided) */;
                        return eachObject(frameValue, arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                        this.state_ = state = state | 0b10000 /* add-active each(VirtualFrame, RubyObjectRange, NotProvided) */;
                        return each(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                // The object range with a block is tested after the block-less cases. This matches
                // the order execute checks them in, so both paths pick the same case for the same
                // values.
                if (arguments0Value instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        this.state_ = state = state | 0b100000 /* add-active each(VirtualFrame, RubyObjectRange, RubyProc) */;
                        return each(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                // Reached only for combinations that none of the six cases covers, such as a
                // receiver that is not one of the three range classes.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * With six bits, a single case such as 0b100000 gives MONOMORPHIC, while two cases
             * such as 0b100001 give POLYMORPHIC because 0b100001 & 0b100000 is not zero.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the exclude-end query node, which takes one child: the receiver range.
     */
    @GeneratedBy(RangeNodes.ExcludeEndNode.class)
    public static final class ExcludeEndNodeFactory implements NodeFactory<RangeNodes.ExcludeEndNode> {

        private ExcludeEndNodeFactory() {
        }

        @Override
        public RangeNodes.ExcludeEndNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.ExcludeEndNode> getNodeClass() {
            return RangeNodes.ExcludeEndNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single entry, because the node evaluates only the receiver.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<RangeNodes.ExcludeEndNode> getInstance() {
            return EXCLUDE_END_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.ExcludeEndNode create(RubyNode[] arguments) {
            return new ExcludeEndNodeGen(arguments);
        }

        private static final ExcludeEndNodeFactory EXCLUDE_END_NODE_FACTORY_INSTANCE = new ExcludeEndNodeFactory();

        /**
         * The node has only one case: excludeEnd on any RubyRange. Its state is therefore either
         * zero or 0b1.
         */
        @GeneratedBy(RangeNodes.ExcludeEndNode.class)
        public static final class ExcludeEndNodeGen extends RangeNodes.ExcludeEndNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ExcludeEndNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // With only one bit in use, state != 0 is the same test as checking that bit.
                if (state != 0 /* is-active excludeEnd(RubyRange) */ && arguments0Value_ instanceof RubyRange) {
                    RubyRange arguments0Value__ = (RubyRange) arguments0Value_;
                    return excludeEnd(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The declared boolean return shows that excludeEnd yields a primitive boolean;
             * execute boxes it when it returns the value as Object.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyRange) {
                    RubyRange arguments0Value_ = (RubyRange) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active excludeEnd(RubyRange) */;
                    return excludeEnd(arguments0Value_);
                }
                // Any receiver that is not a RubyRange ends here, and the state is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * With one case, the cost can only be UNINITIALIZED or MONOMORPHIC, so the single-bit
             * test used elsewhere is not needed.
             */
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

    /**
     * Singleton factory for the node that returns the range's begin value, with one receiver
     * child.
     */
    @GeneratedBy(RangeNodes.BeginNode.class)
    public static final class BeginNodeFactory implements NodeFactory<RangeNodes.BeginNode> {

        private BeginNodeFactory() {
        }

        @Override
        public RangeNodes.BeginNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.BeginNode> getNodeClass() {
            return RangeNodes.BeginNode.class;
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

        public static NodeFactory<RangeNodes.BeginNode> getInstance() {
            return BEGIN_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.BeginNode create(RubyNode[] arguments) {
            return new BeginNodeGen(arguments);
        }

        private static final BeginNodeFactory BEGIN_NODE_FACTORY_INSTANCE = new BeginNodeFactory();

        /**
         * Three cases keyed on the receiver class: eachInt for RubyIntRange, eachLong for
         * RubyLongRange and eachObject for RubyObjectRange, on bits 0b1, 0b10 and 0b100.
         */
        @GeneratedBy(RangeNodes.BeginNode.class)
        public static final class BeginNodeGen extends RangeNodes.BeginNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private BeginNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The combined mask lets an unspecialized node skip all three instanceof tests and
                // go straight to specialization.
                if ((state & 0b111) != 0 /* is-active eachInt(RubyIntRange) || eachLong(RubyLongRange) || eachObject(RubyObjectRange) */) {
                    if ((state & 0b1) != 0 /* is-active eachInt(RubyIntRange) */ && arguments0Value_ instanceof RubyIntRange) {
                        RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                        return eachInt(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active eachLong(RubyLongRange) */ && arguments0Value_ instanceof RubyLongRange) {
                        RubyLongRange arguments0Value__ = (RubyLongRange) arguments0Value_;
                        return eachLong(arguments0Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active eachObject(RubyObjectRange) */ && arguments0Value_ instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                        return eachObject(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The int range is tested before the long range and the object range. Each value
             * matches at most one class here, so the order only affects how quickly a case is
             * found.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyIntRange) {
                    RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active eachInt(RubyIntRange) */;
                    return eachInt(arguments0Value_);
                }
                if (arguments0Value instanceof RubyLongRange) {
                    RubyLongRange arguments0Value_ = (RubyLongRange) arguments0Value;
                    this.state_ = state = state | 0b10 /* add-active eachLong(RubyLongRange) */;
                    return eachLong(arguments0Value_);
                }
                if (arguments0Value instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                    this.state_ = state = state | 0b100 /* add-active eachObject(RubyObjectRange) */;
                    return eachObject(arguments0Value_);
                }
                // Reached for any value that is not one of the three range classes, for example a
                // plain RubyRange of some other subclass.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the dup node. Unlike most factories here, it takes a single RubyNode
     * operand instead of a RubyNode[].
     */
    @GeneratedBy(RangeNodes.DupNode.class)
    public static final class DupNodeFactory implements NodeFactory<RangeNodes.DupNode> {

        private DupNodeFactory() {
        }

        @Override
        public RangeNodes.DupNode createNode(Object... arguments) {
            // Accepts exactly one element that is null or a RubyNode. Passing a RubyNode[] here
            // fails the test and raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.DupNode> getNodeClass() {
            return RangeNodes.DupNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor shape is one RubyNode, which matches create(RubyNode operand).
            return Arrays.asList(
                Arrays.asList(RubyNode.class));
        }

        public static NodeFactory<RangeNodes.DupNode> getInstance() {
            return DUP_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.DupNode create(RubyNode operand) {
            return new DupNodeGen(operand);
        }

        private static final DupNodeFactory DUP_NODE_FACTORY_INSTANCE = new DupNodeFactory();

        /**
         * Copies a range, choosing the int, long or object variant by receiver class. Each variant
         * also receives the RubyLanguage instance through a lazily cached language reference.
         */
        @GeneratedBy(RangeNodes.DupNode.class)
        public static final class DupNodeGen extends RangeNodes.DupNode {

            @Child private RubyNode operand_;

            /**
             * Bits 0b1 dupIntRange, 0b10 dupLongRange and 0b100 dup. The field is volatile because
             * it is written under the lock and read without it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Stays null until the first specialization looks it up. The fast path relies on a set
             * state bit meaning this field has already been filled.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private DupNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            /**
             * Exposes the operand child to code that works with the operand through the
             * superclass.
             */
            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // The language reference is used here without a null check. That is valid only
                // because executeAndSpecialize stores the reference before it sets any bit, and
                // then writes state_, which is volatile.
                if ((state & 0b1) != 0 /* is-active dupIntRange(RubyIntRange, RubyLanguage) */ && operandValue_ instanceof RubyIntRange) {
                    RubyIntRange operandValue__ = (RubyIntRange) operandValue_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The language is fetched through the reference on every call rather than
                    // stored, and is then passed into the specialization as an argument.
                    RubyLanguage dupIntRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return dupIntRange(operandValue__, dupIntRange_language__);
                }
                if ((state & 0b10) != 0 /* is-active dupLongRange(RubyLongRange, RubyLanguage) */ && operandValue_ instanceof RubyLongRange) {
                    RubyLongRange operandValue__ = (RubyLongRange) operandValue_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage dupLongRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return dupLongRange(operandValue__, dupLongRange_language__);
                }
                if ((state & 0b100) != 0 /* is-active dup(RubyObjectRange, RubyLanguage) */ && operandValue_ instanceof RubyObjectRange) {
                    RubyObjectRange operandValue__ = (RubyObjectRange) operandValue_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage dup_language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return dup(operandValue__, dup_language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Takes the AST lock because the reference field is written here. Each branch returns
             * a RubyRange, which matches the declared return type.
             */
            private RubyRange executeAndSpecialize(Object operandValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLanguage dupIntRange_language__ = null;
                    if (operandValue instanceof RubyIntRange) {
                        RubyIntRange operandValue_ = (RubyIntRange) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        // Each of the three branches repeats this lazy lookup, so whichever class
                        // arrives first fills the shared field and later branches reuse it.
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        dupIntRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        // The bit is published only after the language value has been obtained,
                        // which keeps the invariant the fast path relies on.
                        this.state_ = state = state | 0b1 /* add-active dupIntRange(RubyIntRange, RubyLanguage) */;
                        // The lock is dropped before the copy runs. hasLock is cleared so that the
                        // finally clause skips its own unlock.
                        lock.unlock();
                        hasLock = false;
                        return dupIntRange(operandValue_, dupIntRange_language__);
                    }
                    RubyLanguage dupLongRange_language__ = null;
                    if (operandValue instanceof RubyLongRange) {
                        RubyLongRange operandValue_ = (RubyLongRange) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        dupLongRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        this.state_ = state = state | 0b10 /* add-active dupLongRange(RubyLongRange, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return dupLongRange(operandValue_, dupLongRange_language__);
                    }
                    RubyLanguage dup_language__ = null;
                    if (operandValue instanceof RubyObjectRange) {
                        RubyObjectRange operandValue_ = (RubyObjectRange) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        dup_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        this.state_ = state = state | 0b100 /* add-active dup(RubyObjectRange, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return dup(operandValue_, dup_language__);
                    }
                    // Reached for a value of any other class. The finally clause releases the
                    // lock, because hasLock is still true at this point.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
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
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the node that returns the range's end value, with one receiver child.
     */
    @GeneratedBy(RangeNodes.EndNode.class)
    public static final class EndNodeFactory implements NodeFactory<RangeNodes.EndNode> {

        private EndNodeFactory() {
        }

        @Override
        public RangeNodes.EndNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.EndNode> getNodeClass() {
            return RangeNodes.EndNode.class;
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

        public static NodeFactory<RangeNodes.EndNode> getInstance() {
            return END_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.EndNode create(RubyNode[] arguments) {
            return new EndNodeGen(arguments);
        }

        private static final EndNodeFactory END_NODE_FACTORY_INSTANCE = new EndNodeFactory();

        /**
         * Mirrors the begin node: lastInt, lastLong and lastObject on bits 0b1, 0b10 and 0b100,
         * chosen by the receiver's range class, with no lock and no cached children.
         */
        @GeneratedBy(RangeNodes.EndNode.class)
        public static final class EndNodeGen extends RangeNodes.EndNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private EndNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // One combined test covers the three bits before the instanceof checks, so a node
                // with no cases set goes straight to specialization.
                if ((state & 0b111) != 0 /* is-active lastInt(RubyIntRange) || lastLong(RubyLongRange) || lastObject(RubyObjectRange) */) {
                    if ((state & 0b1) != 0 /* is-active lastInt(RubyIntRange) */ && arguments0Value_ instanceof RubyIntRange) {
                        RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                        return lastInt(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active lastLong(RubyLongRange) */ && arguments0Value_ instanceof RubyLongRange) {
                        RubyLongRange arguments0Value__ = (RubyLongRange) arguments0Value_;
                        return lastLong(arguments0Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active lastObject(RubyObjectRange) */ && arguments0Value_ instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                        return lastObject(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same class order as execute: int, then long, then object. Anything else throws and
             * leaves the state unchanged.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyIntRange) {
                    RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active lastInt(RubyIntRange) */;
                    return lastInt(arguments0Value_);
                }
                if (arguments0Value instanceof RubyLongRange) {
                    RubyLongRange arguments0Value_ = (RubyLongRange) arguments0Value;
                    this.state_ = state = state | 0b10 /* add-active lastLong(RubyLongRange) */;
                    return lastLong(arguments0Value_);
                }
                if (arguments0Value instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                    this.state_ = state = state | 0b100 /* add-active lastObject(RubyObjectRange) */;
                    return lastObject(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the step node, which evaluates three children: range, step and block.
     */
    @GeneratedBy(RangeNodes.StepNode.class)
    public static final class StepNodeFactory implements NodeFactory<RangeNodes.StepNode> {

        private StepNodeFactory() {
        }

        @Override
        public RangeNodes.StepNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.StepNode> getNodeClass() {
            return RangeNodes.StepNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three entries, in evaluation order: receiver range, step amount and block value.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<RangeNodes.StepNode> getInstance() {
            return STEP_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.StepNode create(RubyNode[] arguments) {
            return new StepNodeGen(arguments);
        }

        private static final StepNodeFactory STEP_NODE_FACTORY_INSTANCE = new StepNodeFactory();

        /**
         * Steps through int or long ranges with a positive int step and a RubyProc block. Every
         * other input goes to stepFallback, so specialization never throws.
         */
        @GeneratedBy(RangeNodes.StepNode.class)
        public static final class StepNodeGen extends RangeNodes.StepNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bits 0b1 stepInt, 0b10 stepLong and 0b100 stepFallback. Bits 3 to 5 hold the
             * implicit-integer cast code recorded for the step value, which execute reads back
             * with (state & 0b111000) >>> 3.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private StepNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                // A third child is needed here; a two-element array leaves it null, and execute
                // would fail when it calls it.
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The step value must pass the implicit-integer test for the cast code already
                // stored in bits 3 to 5. A step of another kind falls through even when the range
                // and block match.
                if ((state & 0b11) != 0 /* is-active stepInt(RubyIntRange, int, RubyProc) || stepLong(RubyLongRange, int, RubyProc) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                    int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                    if (arguments2Value_ instanceof RubyProc) {
                        RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                        if ((state & 0b1) != 0 /* is-active stepInt(RubyIntRange, int, RubyProc) */ && arguments0Value_ instanceof RubyIntRange) {
                            RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                            // Only a step greater than zero takes the fast int path. A step of 0
                            // or -1 skips both typed cases and can only reach stepFallback.
                            if (arguments1Value__ > 0) {
                                return stepInt(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active stepLong(RubyLongRange, int, RubyProc) */ && arguments0Value_ instanceof RubyLongRange) {
                            RubyLongRange arguments0Value__ = (RubyLongRange) arguments0Value_;
                            if (arguments1Value__ > 0) {
                                return stepLong(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                    }
                }
                // fallbackGuard_ rejects exactly the inputs that the two typed cases accept.
                // Without it, once both the fallback bit and a typed bit are set, an input could
                // take the fallback here only because its cast code was not recorded yet.
                if ((state & 0b100) != 0 /* is-active stepFallback(VirtualFrame, Object, Object, Object) */ && fallbackGuard_(arguments0Value_, arguments1Value_, arguments2Value_)) {
                    return stepFallback(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The frame is passed along because stepFallback receives it.
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * No exception path: if neither typed case accepts the values, the final two
             * statements always enable stepFallback.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                int intCast1;
                // specializeImplicitInteger returns 0 when the value cannot be taken as an int;
                // otherwise it returns a code that is later stored in the state. Here it selects
                // the conversion that asImplicitInteger applies.
                if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                    int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                    if (arguments2Value instanceof RubyProc) {
                        RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                        if (arguments0Value instanceof RubyIntRange) {
                            RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                            if (arguments1Value_ > 0) {
                                // The cast code is shifted into bits 3 to 5 and the stepInt bit is
                                // set. For example, a code of 1 gives 0b1000 | 0b1 = 0b1001.
                                this.state_ = state = state | intCast1 << 3 | 0b1 /* add-active stepInt(RubyIntRange, int, RubyProc) */;
                                return stepInt(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                        if (arguments0Value instanceof RubyLongRange) {
                            RubyLongRange arguments0Value_ = (RubyLongRange) arguments0Value;
                            if (arguments1Value_ > 0) {
                                this.state_ = state = state | intCast1 << 3 | 0b10 /* add-active stepLong(RubyLongRange, int, RubyProc) */;
                                return stepLong(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                    }
                }
                // Reached for a non-positive step, a non-RubyProc block, a non-integer step or
                // another range class. For example, an int range with step 0 fails the test at the
                // stepInt branch and the stepLong branch, then lands here.
                this.state_ = state = state | 0b100 /* add-active stepFallback(VirtualFrame, Object, Object, Object) */;
                return stepFallback(frameValue, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the three case bits count. Cast codes in bits 3 to 5 are masked off, so a
                // state of 0b1001 reads as 0b001 and is reported as MONOMORPHIC.
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Returns false only when the typed test would match: an implicit-integer step, a
             * RubyProc block, an int or long range and a step above zero. For example, an int
             * range with step 2 and a proc gives false, while the same input with step 0 gives
             * true.
             */
            private static boolean fallbackGuard_(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (RubyTypesGen.isImplicitInteger(arguments1Value) && arguments2Value instanceof RubyProc) {
                    if (arguments0Value instanceof RubyIntRange) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Value);
                        if (arguments1Value_ > 0) {
                            return false;
                        }
                    }
                    if (arguments0Value instanceof RubyLongRange) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Value);
                        if (arguments1Value_ > 0) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Singleton factory for the to-array node, with one receiver child.
     */
    @GeneratedBy(RangeNodes.ToANode.class)
    public static final class ToANodeFactory implements NodeFactory<RangeNodes.ToANode> {

        private ToANodeFactory() {
        }

        @Override
        public RangeNodes.ToANode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.ToANode> getNodeClass() {
            return RangeNodes.ToANode.class;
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

        public static NodeFactory<RangeNodes.ToANode> getInstance() {
            return TO_A_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.ToANode create(RubyNode[] arguments) {
            return new ToANodeGen(arguments);
        }

        private static final ToANodeFactory TO_A_NODE_FACTORY_INSTANCE = new ToANodeFactory();

        /**
         * Converts an int range with toA, a bounded object range with boundedToA and an endless
         * object range with endlessToA, on bits 0b1, 0b10 and 0b100.
         */
        @GeneratedBy(RangeNodes.ToANode.class)
        public static final class ToANodeGen extends RangeNodes.ToANode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ToANodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b111) != 0 /* is-active toA(RubyIntRange) || boundedToA(RubyObjectRange) || endlessToA(RubyObjectRange) */) {
                    if ((state & 0b1) != 0 /* is-active toA(RubyIntRange) */ && arguments0Value_ instanceof RubyIntRange) {
                        RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                        return toA(arguments0Value__);
                    }
                    // The two object-range cases share one instanceof test, and then split on the
                    // range's own isBounded and isEndless checks.
                    if ((state & 0b110) != 0 /* is-active boundedToA(RubyObjectRange) || endlessToA(RubyObjectRange) */ && arguments0Value_ instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                        // Bounded is tried before endless, in both execute and
                        // executeAndSpecialize, so a range that passes both checks always takes
                        // boundedToA.
                        if ((state & 0b10) != 0 /* is-active boundedToA(RubyObjectRange) */ && arguments0Value__.isBounded()) {
                            return boundedToA(arguments0Value__);
                        }
                        if ((state & 0b100) != 0 /* is-active endlessToA(RubyObjectRange) */ && arguments0Value__.isEndless()) {
                            return endlessToA(arguments0Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The order is RubyIntRange, then a bounded object range, then an endless object
             * range. A RubyLongRange, or an object range that is neither bounded nor endless,
             * matches none of them and throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyIntRange) {
                    RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active toA(RubyIntRange) */;
                    return toA(arguments0Value_);
                }
                if (arguments0Value instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                    if (arguments0Value_.isBounded()) {
                        this.state_ = state = state | 0b10 /* add-active boundedToA(RubyObjectRange) */;
                        return boundedToA(arguments0Value_);
                    }
                    if (arguments0Value_.isEndless()) {
                        this.state_ = state = state | 0b100 /* add-active endlessToA(RubyObjectRange) */;
                        return endlessToA(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the node that turns a range into an int range. It evaluates two
     * children: the range and an array.
     */
    @GeneratedBy(RangeNodes.ToIntRangeNode.class)
    public static final class ToIntRangeNodeFactory implements NodeFactory<RangeNodes.ToIntRangeNode> {

        private ToIntRangeNodeFactory() {
        }

        @Override
        public RangeNodes.ToIntRangeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.ToIntRangeNode> getNodeClass() {
            return RangeNodes.ToIntRangeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<RangeNodes.ToIntRangeNode> getInstance() {
            return TO_INT_RANGE_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.ToIntRangeNode create(RubyNode[] arguments) {
            return new ToIntRangeNodeGen(arguments);
        }

        private static final ToIntRangeNodeFactory TO_INT_RANGE_NODE_FACTORY_INSTANCE = new ToIntRangeNodeFactory();

        /**
         * Each case needs a RubyArray second value and returns a RubyIntRange, as the declared
         * return type of executeAndSpecialize shows. The cases cover int, long, bounded object and
         * endless object ranges, on bits 0b1 to 0b1000.
         */
        @GeneratedBy(RangeNodes.ToIntRangeNode.class)
        public static final class ToIntRangeNodeGen extends RangeNodes.ToIntRangeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ToIntRangeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Any set bit enters this block, and the RubyArray test is shared by all four
                // cases. A non-array second value goes straight to specialization, which then
                // throws.
                if (state != 0 /* is-active intRange(RubyIntRange, RubyArray) || longRange(RubyLongRange, RubyArray) || boundedObjectRange(RubyObjectRange, RubyArray) || endlessObjectRange(RubyObjectRange, RubyArray) */ && arguments1Value_ instanceof RubyArray) {
                    RubyArray arguments1Value__ = (RubyArray) arguments1Value_;
                    if ((state & 0b1) != 0 /* is-active intRange(RubyIntRange, RubyArray) */ && arguments0Value_ instanceof RubyIntRange) {
                        RubyIntRange arguments0Value__ = (RubyIntRange) arguments0Value_;
                        return intRange(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active longRange(RubyLongRange, RubyArray) */ && arguments0Value_ instanceof RubyLongRange) {
                        RubyLongRange arguments0Value__ = (RubyLongRange) arguments0Value_;
                        return longRange(arguments0Value__, arguments1Value__);
                    }
                    // The two object-range cases share one instanceof test. Bounded is tried
                    // before endless, as in the to-array node.
                    if ((state & 0b1100) != 0 /* is-active boundedObjectRange(RubyObjectRange, RubyArray) || endlessObjectRange(RubyObjectRange, RubyArray) */ && arguments0Value_ instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                        if ((state & 0b100) != 0 /* is-active boundedObjectRange(RubyObjectRange, RubyArray) */ && arguments0Value__.isBounded()) {
                            return boundedObjectRange(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b1000) != 0 /* is-active endlessObjectRange(RubyObjectRange, RubyArray) */ && arguments0Value__.isEndless()) {
                            return endlessObjectRange(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Requires the second value to be a RubyArray before it looks at the range. For
             * example, an int range paired with a non-array value matches no case and throws.
             */
            private RubyIntRange executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments1Value instanceof RubyArray) {
                    RubyArray arguments1Value_ = (RubyArray) arguments1Value;
                    if (arguments0Value instanceof RubyIntRange) {
                        RubyIntRange arguments0Value_ = (RubyIntRange) arguments0Value;
                        this.state_ = state = state | 0b1 /* add-active intRange(RubyIntRange, RubyArray) */;
                        return intRange(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyLongRange) {
                        RubyLongRange arguments0Value_ = (RubyLongRange) arguments0Value;
                        this.state_ = state = state | 0b10 /* add-active longRange(RubyLongRange, RubyArray) */;
                        return longRange(arguments0Value_, arguments1Value_);
                    }
                    if (arguments0Value instanceof RubyObjectRange) {
                        RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                        if (arguments0Value_.isBounded()) {
                            this.state_ = state = state | 0b100 /* add-active boundedObjectRange(RubyObjectRange, RubyArray) */;
                            return boundedObjectRange(arguments0Value_, arguments1Value_);
                        }
                        if (arguments0Value_.isEndless()) {
                            this.state_ = state = state | 0b1000 /* add-active endlessObjectRange(RubyObjectRange, RubyArray) */;
                            return endlessObjectRange(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                // Reached for a non-array second value, a receiver of another class, or an object
                // range that is neither bounded nor endless.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the initialize node, which evaluates four children.
     */
    @GeneratedBy(RangeNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<RangeNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public RangeNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.InitializeNode> getNodeClass() {
            return RangeNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four entries: receiver, begin value, end value and the exclude-end flag.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<RangeNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        /**
         * A single case: initialize on a RubyObjectRange with a Boolean exclude-end flag. The
         * begin and end values are passed through as untyped Objects.
         */
        @GeneratedBy(RangeNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends RangeNodes.InitializeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // Only the receiver class and the flag are checked. Bit 0b1 is the only bit, so
                // state != 0 means the case is active.
                if (state != 0 /* is-active initialize(RubyObjectRange, Object, Object, boolean) */ && arguments0Value_ instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value__ = (RubyObjectRange) arguments0Value_;
                    // The Boolean test must come before the cast; the cast then unboxes the value
                    // to the primitive boolean that initialize expects.
                    if (arguments3Value_ instanceof Boolean) {
                        boolean arguments3Value__ = (boolean) arguments3Value_;
                        return initialize(arguments0Value__, arguments1Value_, arguments2Value_, arguments3Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * The declared RubyObjectRange return shows what initialize yields. Any receiver that
             * is not a RubyObjectRange, or any non-Boolean flag, throws.
             */
            private RubyObjectRange executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state = state_;
                if (arguments0Value instanceof RubyObjectRange) {
                    RubyObjectRange arguments0Value_ = (RubyObjectRange) arguments0Value;
                    if (arguments3Value instanceof Boolean) {
                        boolean arguments3Value_ = (boolean) arguments3Value;
                        this.state_ = state = state | 0b1 /* add-active initialize(RubyObjectRange, Object, Object, boolean) */;
                        return initialize(arguments0Value_, arguments1Value, arguments2Value, arguments3Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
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

    /**
     * Singleton factory for the range-creation node. It takes four separate RubyNode arguments
     * instead of one array.
     */
    @GeneratedBy(RangeNodes.NewNode.class)
    public static final class NewNodeFactory implements NodeFactory<RangeNodes.NewNode> {

        private NewNodeFactory() {
        }

        @Override
        public RangeNodes.NewNode createNode(Object... arguments) {
            // Requires exactly four elements, each null or a RubyNode. Passing them wrapped in one
            // RubyNode[] gives length 1 and raises IllegalArgumentException.
            if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.NewNode> getNodeClass() {
            return RangeNodes.NewNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class));
        }

        public static NodeFactory<RangeNodes.NewNode> getInstance() {
            return NEW_NODE_FACTORY_INSTANCE;
        }

        /**
         * The parameter order here (class, begin, end, excludeEnd) is also the order in which
         * execute evaluates the children.
         */
        public static RangeNodes.NewNode create(RubyNode rubyClass, RubyNode begin, RubyNode end, RubyNode excludeEnd) {
            return new NewNodeGen(rubyClass, begin, end, excludeEnd);
        }

        private static final NewNodeFactory NEW_NODE_FACTORY_INSTANCE = new NewNodeFactory();

        /**
         * Creates a range, choosing among an int range, an int range built from long bounds, a
         * long range and an object range. The choice depends on whether the class is the Range
         * class and on the types of the bounds.
         */
        @GeneratedBy(RangeNodes.NewNode.class)
        public static final class NewNodeGen extends RangeNodes.NewNode {

            @Child private RubyNode rubyClass_;
            @Child private RubyNode begin_;
            @Child private RubyNode end_;
            @Child private RubyNode excludeEnd_;

            /**
             * Low bits: 0b1 intRange, 0b10 longFittingIntRange, 0b100 longRange and 0b1000
             * objectRange. Cast codes sit above them: begin and end int casts in bits 4 to 6 and 7
             * to 9, and begin and end long casts in bits 10 to 13 and 14 to 17.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Only objectRange uses this node. It is created and inserted the first time that case
             * is specialized, and stays null until then.
             */
            @Child private DispatchNode objectRange_compare_;

            private NewNodeGen(RubyNode rubyClass, RubyNode begin, RubyNode end, RubyNode excludeEnd) {
                this.rubyClass_ = rubyClass;
                this.begin_ = begin;
                this.end_ = end;
                // The exclude-end child is passed through coerceToBoolean before it is stored.
                // Every case then requires the value it produces to be a Boolean.
                this.excludeEnd_ = coerceToBoolean(excludeEnd);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object rubyClassValue_ = this.rubyClass_.execute(frameValue);
                Object beginValue_ = this.begin_.execute(frameValue);
                Object endValue_ = this.end_.execute(frameValue);
                Object excludeEndValue_ = this.excludeEnd_.execute(frameValue);
                // All four cases need a RubyClass first value and a Boolean exclude-end value.
                // Both tests are done once, before the cases that share them.
                if ((state & 0b1111) != 0 /* is-active intRange(RubyClass, int, int, boolean, RubyLanguage) || longFittingIntRange(RubyClass, long, long, boolean, RubyLanguage) || longRange(RubyClass, long, long, boolean, RubyLanguage) || objectRange(RubyClass, Object, Object, boolean, DispatchNode, RubyLanguage) */ && rubyClassValue_ instanceof RubyClass) {
                    RubyClass rubyClassValue__ = (RubyClass) rubyClassValue_;
                    if (excludeEndValue_ instanceof Boolean) {
                        boolean excludeEndValue__ = (boolean) excludeEndValue_;
                        // Each bound is decoded with the int cast code recorded for it. For
                        // example, if bits 4 to 6 hold code 1, the begin value is tested and
                        // converted with code 1.
                        if ((state & 0b1) != 0 /* is-active intRange(RubyClass, int, int, boolean, RubyLanguage) */ && RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, beginValue_)) {
                            int beginValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, beginValue_);
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, endValue_)) {
                                int endValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, endValue_);
                                // The class is compared by identity with getRangeClass(), so a
                                // subclass of Range never takes the int or long paths and only
                                // objectRange can accept it.
                                if (rubyClassValue__ == getRangeClass()) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    RubyLanguage intRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                    return intRange(rubyClassValue__, beginValue__, endValue__, excludeEndValue__, intRange_language__);
                                }
                            }
                        }
                        // Both bounds are read through long cast codes. The begin code comes from
                        // bits 10 to 13 and the end code from bits 14 to 17, which gives four bits
                        // each.
                        if ((state & 0b110) != 0 /* is-active longFittingIntRange(RubyClass, long, long, boolean, RubyLanguage) || longRange(RubyClass, long, long, boolean, RubyLanguage) */ && RubyTypesGen.isImplicitLong((state & 0b11110000000000) >>> 10, beginValue_)) {
                            long beginValue__ = RubyTypesGen.asImplicitLong((state & 0b11110000000000) >>> 10, beginValue_);
                            if (RubyTypesGen.isImplicitLong((state & 0b111100000000000000) >>> 14, endValue_)) {
                                long endValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000000000) >>> 14, endValue_);
                                // longFittingIntRange needs both bounds to pass
                                // RubyGuards.fitsInInteger, and longRange needs at least one to
                                // fail it. For the Range class, exactly one of the two applies to
                                // a given pair of long bounds.
                                if ((state & 0b10) != 0 /* is-active longFittingIntRange(RubyClass, long, long, boolean, RubyLanguage) */ && rubyClassValue__ == getRangeClass() && RubyGuards.fitsInInteger(beginValue__) && RubyGuards.fitsInInteger(endValue__)) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    RubyLanguage longFittingIntRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                    return longFittingIntRange(rubyClassValue__, beginValue__, endValue__, excludeEndValue__, longFittingIntRange_language__);
                                }
                                if ((state & 0b100) != 0 /* is-active longRange(RubyClass, long, long, boolean, RubyLanguage) */ && rubyClassValue__ == getRangeClass() && (!RubyGuards.fitsInInteger(beginValue__) || !RubyGuards.fitsInInteger(endValue__))) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    RubyLanguage longRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                    return longRange(rubyClassValue__, beginValue__, endValue__, excludeEndValue__, longRange_language__);
                                }
                            }
                        }
                        // objectRange takes any class other than the Range class, or any bound
                        // that RubyGuards.isIntOrLong rejects. It receives the untyped bounds and
                        // the cached dispatch node.
                        if ((state & 0b1000) != 0 /* is-active objectRange(RubyClass, Object, Object, boolean, DispatchNode, RubyLanguage) */ && ((rubyClassValue__ != getRangeClass() || !RubyGuards.isIntOrLong(beginValue_) || !RubyGuards.isIntOrLong(endValue_)))) {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage objectRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return objectRange(rubyClassValue__, beginValue_, endValue_, excludeEndValue__, objectRange_compare_, objectRange_language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(rubyClassValue_, beginValue_, endValue_, excludeEndValue_);
            }

            /**
             * Holds the AST lock because it can write the language reference and insert the
             * dispatch node. The cases are tried in a fixed order: int, long fitting int, long,
             * then object.
             */
            private RubyRange executeAndSpecialize(Object rubyClassValue, Object beginValue, Object endValue, Object excludeEndValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (rubyClassValue instanceof RubyClass) {
                        RubyClass rubyClassValue_ = (RubyClass) rubyClassValue;
                        if (excludeEndValue instanceof Boolean) {
                            boolean excludeEndValue_ = (boolean) excludeEndValue;
                            RubyLanguage intRange_language__ = null;
                            int intCast1;
                            // Both bounds must pass specializeImplicitInteger before intRange is
                            // considered. A zero result for either bound sends the values on to
                            // the long attempt below.
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(beginValue)) != 0) {
                                int beginValue_ = RubyTypesGen.asImplicitInteger(intCast1, beginValue);
                                int intCast2;
                                if ((intCast2 = RubyTypesGen.specializeImplicitInteger(endValue)) != 0) {
                                    int endValue_ = RubyTypesGen.asImplicitInteger(intCast2, endValue);
                                    if (rubyClassValue_ == getRangeClass()) {
                                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                        if (rubyLanguageReference__ == null) {
                                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                        }
                                        intRange_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                        // Both cast codes are packed in with the case bit. For
                                        // example, codes 1 and 2 give (1 << 4) | (2 << 7) | 1 =
                                        // 0b100010001.
                                        state = state | (intCast1 << 4) | (intCast2 << 7) | 0b1 /* add-active intRange(RubyClass, int, int, boolean, RubyLanguage) */;
                                        this.state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return intRange(rubyClassValue_, beginValue_, endValue_, excludeEndValue_, intRange_language__);
                                    }
                                }
                            }
                            int longCast1;
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(beginValue)) != 0) {
                                long beginValue_ = RubyTypesGen.asImplicitLong(longCast1, beginValue);
                                int longCast2;
                                if ((longCast2 = RubyTypesGen.specializeImplicitLong(endValue)) != 0) {
                                    long endValue_ = RubyTypesGen.asImplicitLong(longCast2, endValue);
                                    RubyLanguage longFittingIntRange_language__ = null;
                                    // This case uses the long casts only after the int casts have
                                    // failed, and it still requires both values to pass
                                    // fitsInInteger.
                                    if (rubyClassValue_ == getRangeClass() && RubyGuards.fitsInInteger(beginValue_) && RubyGuards.fitsInInteger(endValue_)) {
                                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                        if (rubyLanguageReference__1 == null) {
                                            this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                                        }
                                        longFittingIntRange_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                        state = state | (longCast1 << 10) | (longCast2 << 14) | 0b10 /* add-active longFittingIntRange(RubyClass, long, long, boolean, RubyLanguage) */;
                                        this.state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return longFittingIntRange(rubyClassValue_, beginValue_, endValue_, excludeEndValue_, longFittingIntRange_language__);
                                    }
                                    RubyLanguage longRange_language__ = null;
                                    // This guard is the opposite of the one above, so when both
                                    // bounds are longs and the class is the Range class, one of
                                    // the two branches always returns.
                                    if (rubyClassValue_ == getRangeClass() && (!RubyGuards.fitsInInteger(beginValue_) || !RubyGuards.fitsInInteger(endValue_))) {
                                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                                        if (rubyLanguageReference__2 == null) {
                                            this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(RubyLanguage.class);
                                        }
                                        longRange_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                                        state = state | (longCast1 << 10) | (longCast2 << 14) | 0b100 /* add-active longRange(RubyClass, long, long, boolean, RubyLanguage) */;
                                        this.state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return longRange(rubyClassValue_, beginValue_, endValue_, excludeEndValue_, longRange_language__);
                                    }
                                }
                            }
                            RubyLanguage objectRange_language__ = null;
                            // Matches the guard execute uses for objectRange. This is the only
                            // branch that creates a child node: it inserts a new DispatchNode
                            // before it sets the bit.
                            if (rubyClassValue_ != getRangeClass() || !RubyGuards.isIntOrLong(beginValue) || !RubyGuards.isIntOrLong(endValue)) {
                                this.objectRange_compare_ = super.insert((DispatchNode.create()));
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__3 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__3 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                objectRange_language__ = (RubyLanguage) rubyLanguageReference__3.get();
                                this.state_ = state = state | 0b1000 /* add-active objectRange(RubyClass, Object, Object, boolean, DispatchNode, RubyLanguage) */;
                                lock.unlock();
                                hasLock = false;
                                return objectRange(rubyClassValue_, beginValue, endValue, excludeEndValue_, objectRange_compare_, objectRange_language__);
                            }
                        }
                    }
                    // Reached when the first value is not a RubyClass, the flag is not a Boolean,
                    // or no guard above accepts the bounds. The lock is released by the finally
                    // clause.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.rubyClass_, this.begin_, this.end_, this.excludeEnd_}, rubyClassValue, beginValue, endValue, excludeEndValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0b1111 are counted, so the cast codes are ignored. For example,
                // 0b10010001 masks to 0b0001 and reports MONOMORPHIC.
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    /**
     * Singleton factory for the allocate node, which takes one operand child: the class to
     * allocate.
     */
    @GeneratedBy(RangeNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<RangeNodes.AllocateNode> {

        private AllocateNodeFactory() {
        }

        @Override
        public RangeNodes.AllocateNode createNode(Object... arguments) {
            // Accepts one element that is null or a single RubyNode; a RubyNode[] is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.AllocateNode> getNodeClass() {
            return RangeNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode.class));
        }

        public static NodeFactory<RangeNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        /**
         * A single case: allocate for a RubyClass, with the RubyLanguage passed in through a
         * lazily cached language reference.
         */
        @GeneratedBy(RangeNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends RangeNodes.AllocateNode {

            @Child private RubyNode operand_;

            /**
             * Volatile because it is written under the lock and read without it. Bit 0b1 is the
             * only bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // The reference is read without a null check, which relies on executeAndSpecialize
                // storing it before state_ becomes non-zero.
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && operandValue_ instanceof RubyClass) {
                    RubyClass operandValue__ = (RubyClass) operandValue_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(operandValue__, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Locks because it may fill the language reference field. Any operand that is not a
             * RubyClass throws, and the finally clause releases the lock.
             */
            private RubyObjectRange executeAndSpecialize(Object operandValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLanguage language__ = null;
                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = (RubyLanguage) rubyLanguageReference__.get();
                        // The bit is set after the reference is stored, which keeps the invariant
                        // that the fast path relies on.
                        this.state_ = state = state | 0b1 /* add-active allocate(RubyClass, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return allocate(operandValue_, language__);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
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
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Singleton factory for the start-and-length primitive. It takes two separate RubyNode
     * arguments: range and size.
     */
    @GeneratedBy(RangeNodes.NormalizedStartLengthPrimitiveNode.class)
    public static final class NormalizedStartLengthPrimitiveNodeFactory implements NodeFactory<RangeNodes.NormalizedStartLengthPrimitiveNode> {

        private NormalizedStartLengthPrimitiveNodeFactory() {
        }

        @Override
        public RangeNodes.NormalizedStartLengthPrimitiveNode createNode(Object... arguments) {
            // Exactly two elements, each null or a RubyNode. Any other count raises
            // IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RangeNodes.NormalizedStartLengthPrimitiveNode> getNodeClass() {
            return RangeNodes.NormalizedStartLengthPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode.class, RubyNode.class));
        }

        public static NodeFactory<RangeNodes.NormalizedStartLengthPrimitiveNode> getInstance() {
            return NORMALIZED_START_LENGTH_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static RangeNodes.NormalizedStartLengthPrimitiveNode create(RubyNode range, RubyNode size) {
            return new NormalizedStartLengthPrimitiveNodeGen(range, size);
        }

        private static final NormalizedStartLengthPrimitiveNodeFactory NORMALIZED_START_LENGTH_PRIMITIVE_NODE_FACTORY_INSTANCE = new NormalizedStartLengthPrimitiveNodeFactory();

        /**
         * A single case: normalize on a RubyRange and an implicit-int size, returning a RubyArray.
         */
        @GeneratedBy(RangeNodes.NormalizedStartLengthPrimitiveNode.class)
        public static final class NormalizedStartLengthPrimitiveNodeGen extends RangeNodes.NormalizedStartLengthPrimitiveNode {

            @Child private RubyNode range_;
            @Child private RubyNode size_;

            /**
             * Bit 0b1 marks normalize. Bits 1 to 3 hold the implicit-integer cast code for the
             * size, which execute reads back with (state & 0b1110) >>> 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private NormalizedStartLengthPrimitiveNodeGen(RubyNode range, RubyNode size) {
                this.range_ = range;
                this.size_ = size;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object rangeValue_ = this.range_.execute(frameValue);
                Object sizeValue_ = this.size_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active normalize(RubyRange, int) */ && rangeValue_ instanceof RubyRange) {
                    RubyRange rangeValue__ = (RubyRange) rangeValue_;
                    // The size must pass the implicit-integer test for the stored cast code. A
                    // size of another kind misses here, and specialization records another code.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, sizeValue_)) {
                        int sizeValue__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, sizeValue_);
                        return normalize(rangeValue__, sizeValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(rangeValue_, sizeValue_);
            }

            private RubyArray executeAndSpecialize(Object rangeValue, Object sizeValue) {
                int state = state_;
                if (rangeValue instanceof RubyRange) {
                    RubyRange rangeValue_ = (RubyRange) rangeValue;
                    int intCast1;
                    if ((intCast1 = RubyTypesGen.specializeImplicitInteger(sizeValue)) != 0) {
                        int sizeValue_ = RubyTypesGen.asImplicitInteger(intCast1, sizeValue);
                        // For example, a cast code of 2 gives (2 << 1) | 1 = 0b101. A size that no
                        // cast accepts, or a non-range value, throws instead.
                        this.state_ = state = state | (intCast1 << 1) | 0b1 /* add-active normalize(RubyRange, int) */;
                        return normalize(rangeValue_, sizeValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.range_, this.size_}, rangeValue, sizeValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0b1 decides the cost, so the stored cast code in bits 1 to 3 does not
                // affect it.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    /**
     * Works out an int[] from a range and an int, for use by other nodes. This node has no
     * children: callers pass values straight to execute(RubyRange, int). Four cases cover int,
     * long, endless object and bounded object ranges, on bits 0b1 to 0b1000.
     */
    @GeneratedBy(RangeNodes.NormalizedStartLengthNode.class)
    public static final class NormalizedStartLengthNodeGen extends RangeNodes.NormalizedStartLengthNode {

        /**
         * Volatile because specialization writes it under the lock, while execute reads it without
         * the lock.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;

        /**
         * Each non-int case gets its own ToIntNode. The node is created the first time that case
         * is specialized and stays null until then.
         */
        @Child private ToIntNode normalizeLongRange_toInt_;
        @Child private ToIntNode normalizeEndlessRange_toInt_;
        @Child private ToIntNode normalizeObjectRange_toInt_;

        private NormalizedStartLengthNodeGen() {
        }

        @Override
        public int[] execute(RubyRange arg0Value, int arg1Value) {
            int state = state_;
            // A single mask over the four bits keeps an unspecialized node from making any
            // instanceof tests.
            if ((state & 0b1111) != 0 /* is-active normalizeIntRange(RubyIntRange, int) || normalizeLongRange(RubyLongRange, int) || normalizeEndlessRange(RubyObjectRange, int) || normalizeObjectRange(RubyObjectRange, int) */) {
                if ((state & 0b1) != 0 /* is-active normalizeIntRange(RubyIntRange, int) */ && arg0Value instanceof RubyIntRange) {
                    RubyIntRange arg0Value_ = (RubyIntRange) arg0Value;
                    return normalizeIntRange(arg0Value_, arg1Value);
                }
                if ((state & 0b10) != 0 /* is-active normalizeLongRange(RubyLongRange, int) */ && arg0Value instanceof RubyLongRange) {
                    RubyLongRange arg0Value_ = (RubyLongRange) arg0Value;
                    return normalizeLongRange(arg0Value_, arg1Value, normalizeLongRange_toInt_);
                }
                if ((state & 0b1100) != 0 /* is-active normalizeEndlessRange(RubyObjectRange, int) || normalizeObjectRange(RubyObjectRange, int) */ && arg0Value instanceof RubyObjectRange) {
                    RubyObjectRange arg0Value_ = (RubyObjectRange) arg0Value;
                    // Endless is tried before bounded, in both execute and executeAndSpecialize.
                    // This is the reverse of the to-array and to-int-range nodes, so a range that
                    // passes both checks takes normalizeEndlessRange here.
                    if ((state & 0b100) != 0 /* is-active normalizeEndlessRange(RubyObjectRange, int) */ && arg0Value_.isEndless()) {
                        return normalizeEndlessRange(arg0Value_, arg1Value, normalizeEndlessRange_toInt_);
                    }
                    if ((state & 0b1000) != 0 /* is-active normalizeObjectRange(RubyObjectRange, int) */ && arg0Value_.isBounded()) {
                        return normalizeObjectRange(arg0Value_, arg1Value, normalizeObjectRange_toInt_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value);
        }

        /**
         * Holds the AST lock because the long, endless and bounded cases insert a ToIntNode. The
         * int case inserts nothing but still sets its bit under the same lock.
         */
        private int[] executeAndSpecialize(RubyRange arg0Value, int arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (arg0Value instanceof RubyIntRange) {
                    RubyIntRange arg0Value_ = (RubyIntRange) arg0Value;
                    this.state_ = state = state | 0b1 /* add-active normalizeIntRange(RubyIntRange, int) */;
                    lock.unlock();
                    hasLock = false;
                    return normalizeIntRange(arg0Value_, arg1Value);
                }
                if (arg0Value instanceof RubyLongRange) {
                    RubyLongRange arg0Value_ = (RubyLongRange) arg0Value;
                    // The converter is inserted before the bit is set, so a fast-path reader that
                    // sees bit 0b10 finds the child already in place.
                    this.normalizeLongRange_toInt_ = super.insert((ToIntNode.create()));
                    this.state_ = state = state | 0b10 /* add-active normalizeLongRange(RubyLongRange, int) */;
                    lock.unlock();
                    hasLock = false;
                    return normalizeLongRange(arg0Value_, arg1Value, normalizeLongRange_toInt_);
                }
                if (arg0Value instanceof RubyObjectRange) {
                    RubyObjectRange arg0Value_ = (RubyObjectRange) arg0Value;
                    if (arg0Value_.isEndless()) {
                        this.normalizeEndlessRange_toInt_ = super.insert((ToIntNode.create()));
                        this.state_ = state = state | 0b100 /* add-active normalizeEndlessRange(RubyObjectRange, int) */;
                        lock.unlock();
                        hasLock = false;
                        return normalizeEndlessRange(arg0Value_, arg1Value, normalizeEndlessRange_toInt_);
                    } else if (arg0Value_.isBounded()) {
                        this.normalizeObjectRange_toInt_ = super.insert((ToIntNode.create()));
                        this.state_ = state = state | 0b1000 /* add-active normalizeObjectRange(RubyObjectRange, int) */;
                        lock.unlock();
                        hasLock = false;
                        return normalizeObjectRange(arg0Value_, arg1Value, normalizeObjectRange_toInt_);
                    }
                }
                // Both node slots are null because this node has no child nodes to report. Reached
                // for a range that is not one of the three classes, or an object range that is
                // neither endless nor bounded.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, arg0Value, arg1Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b1111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Only the four case bits exist here, and the mask keeps the single-bit test to
                // them. For example, 0b0100 is MONOMORPHIC, and 0b0101 is POLYMORPHIC.
                if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        /**
         * The only way to build this node, since no factory in getFactories creates it. Each call
         * returns a new, unspecialized instance.
         */
        public static RangeNodes.NormalizedStartLengthNode create() {
            return new RangeNodesFactory.NormalizedStartLengthNodeGen();
        }
    }
}
