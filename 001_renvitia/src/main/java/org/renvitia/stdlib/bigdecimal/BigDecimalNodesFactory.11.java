package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds one factory per BigDecimal node class. Each factory is a stateless singleton, and each
 * nested *Gen class is the concrete node that picks a specialization at run time.
 */
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    /**
     * Builds AbsNode instances. The execution signature lists one RubyNode child, so the arguments
     * array is expected to hold a single receiver node.
     */
    @GeneratedBy(BigDecimalNodes.AbsNode.class)
    public static final class AbsNodeFactory implements NodeFactory<BigDecimalNodes.AbsNode> {

        private static final AbsNodeFactory ABS_NODE_FACTORY_INSTANCE = new AbsNodeFactory();

        private AbsNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.AbsNode> getNodeClass() {
            return BigDecimalNodes.AbsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList( //
                    Arrays.asList( //
                    RubyNode[].class //
                    ));
        }

        @Override
        public BigDecimalNodes.AbsNode createNode(Object... arguments) {
            // Only a single argument is accepted, and it must be a RubyNode[] or null. Any other
            // shape throws IllegalArgumentException rather than building a half-initialised node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.AbsNode> getInstance() {
            return ABS_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.AbsNode create(RubyNode[] arguments) {
            return new AbsNodeGen(arguments);
        }

        /**
         * Bit 0b1 of state_ marks absNormal as active and 0b10 marks absSpecial. A state of zero
         * means no call has reached this node yet, so the next call goes through
         * executeAndSpecialize.
         */
        @GeneratedBy(BigDecimalNodes.AbsNode.class)
        public static final class AbsNodeGen extends BigDecimalNodes.AbsNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Read without the lock on the fast path, but only ever written while holding
             * getLock(). Being volatile makes a bit set by one thread visible to the others.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private AbsSpecialData absSpecial_cache;

            private AbsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments != null && 0 < arguments.length)) ? (arguments[0]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so that every check below sees the same snapshot, even if another
                // thread adds a bit in the meantime.
                int state = state_;
                // The child runs before any state check, so it is evaluated exactly once per call.
                // Its value is handed to executeAndSpecialize instead of being evaluated a second
                // time.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ ) {
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        // The isNormal and !isNormal guards are complementary, so at most one of
                        // the two branches can accept a given RubyBigDecimal.
                        if (((state & 0b1)) != 0 /* is-state_0 absNormal(RubyBigDecimal) */  && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                            return absNormal(arguments0Value__);
                        }
                        if (((state & 0b10)) != 0 /* is-state_0 absSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile) */ ) {
                            AbsSpecialData s2_ = absSpecial_cache;
                            // The null check covers a thread that sees the state bit before it
                            // sees the cache.
                            if (s2_ != null && !(BigDecimalCoreMethodNode.isNormal(arguments0Value__))) {
                                return absSpecial(arguments0Value__, s2_.negInfProfile_, s2_.negZeroProfile_, s2_.posInfProfile_);
                            }
                        }
                    }
                }
                // The active specializations did not match this value, so compiled code relying on
                // the current state is invalidated before the state grows.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State is re-read under the lock because another thread may have added bits since
                // execute read it.
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            // The state bit is set before the lock is released, and the lock is
                            // released before the specialization runs, so the method body never
                            // executes while holding it. Clearing hasLock stops the finally block
                            // from unlocking a second time.
                            this.state_ = state = state | 0b1 /* add-state_0 absNormal(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return absNormal(arguments0Value_);
                        }
                        if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_))) {
                            // The cache is fully filled before it is stored in absSpecial_cache,
                            // and the state bit is set only after that.
                            AbsSpecialData s2_ = new AbsSpecialData();
                            s2_.negInfProfile_ = BranchProfile.create();
                            s2_.negZeroProfile_ = BranchProfile.create();
                            s2_.posInfProfile_ = BranchProfile.create();
                            this.absSpecial_cache = s2_;
                            this.state_ = state = state | 0b10 /* add-state_0 absSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return absSpecial(arguments0Value_, s2_.negInfProfile_, s2_.negZeroProfile_, s2_.posInfProfile_);
                        }
                    }
                    // Reached when the receiver is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // This is true only when exactly one bit is set. For example, 0b10 & 0b01 = 0
                    // gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-state */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * A plain holder rather than a Node, because it keeps only profiles and no child
             * nodes.
             */
            @GeneratedBy(BigDecimalNodes.AbsNode.class)
            private static final class AbsSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile negInfProfile_;

                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;

                @CompilerDirectives.CompilationFinal BranchProfile posInfProfile_;

                AbsSpecialData() {
                }
            }
        }
    }

    @GeneratedBy(BigDecimalNodes.RoundNode.class)
    public static final class RoundNodeFactory implements NodeFactory<BigDecimalNodes.RoundNode> {

        private static final RoundNodeFactory ROUND_NODE_FACTORY_INSTANCE = new RoundNodeFactory();

        private RoundNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.RoundNode> getNodeClass() {
            return BigDecimalNodes.RoundNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList( //
                    Arrays.asList( //
                    RubyNode[].class //
                    ));
        }

        @Override
        public BigDecimalNodes.RoundNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.RoundNode> getInstance() {
            return ROUND_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.RoundNode create(RubyNode[] arguments) {
            return new RoundNodeGen(arguments);
        }

        /**
         * Bits 0 to 6 of state_ mark the seven round and roundSpecial specializations, in the
         * order they are tried in executeAndSpecialize. Bits 7 to 9 record how the second argument
         * is converted to int, and bits 10 to 12 record the same for the third argument.
         */
        @GeneratedBy(BigDecimalNodes.RoundNode.class)
        public static final class RoundNodeGen extends BigDecimalNodes.RoundNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            /**
             * Both children stay null until their specialization is first chosen. They are
             * inserted before the matching state bit is set.
             */
            @Node.Child private FixnumOrBignumNode round0_fixnumOrBignumNode_;
            @Node.Child private DispatchNode round2_callRoundModeFromSymbol_;

            /**
             * Kept as a child node, so the FixnumOrBignumNode it holds is adopted into this node's
             * tree.
             */
            @Node.Child private RoundSpecial0Data roundSpecial0_cache;

            private RoundNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments != null && 0 < arguments.length)) ? (arguments[0]) : (null));
                this.arguments1_ = (((arguments != null && 1 < arguments.length)) ? (arguments[1]) : (null));
                this.arguments2_ = (((arguments != null && 2 < arguments.length)) ? (arguments[2]) : (null));
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Only the specialization bits count as active. The conversion bits in 7 to 12 are
                // ignored here.
                if ((state & 0b1111111) != 0 /* is-active */ ) {
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        if (((state & 0b11)) != 0 /* is-state_0 round(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode) || round(RubyBigDecimal, int, NotProvided) */  && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            if (((state & 0b1)) != 0 /* is-state_0 round(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode) */  && arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__, round0_fixnumOrBignumNode_);
                                }
                            }
                            // The stored conversion code is reused, so the fast path applies the
                            // same int conversion that was chosen when this specialization was
                            // added.
                            if (((state & 0b10)) != 0 /* is-state_0 round(RubyBigDecimal, int, NotProvided) */  && RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                        }
                        // Both int-second-argument cases share the conversion code held in bits 7
                        // to 9.
                        if (((state & 0b1100)) != 0 /* is-state_0 round(RubyBigDecimal, int, RubySymbol, DispatchNode) || round(RubyBigDecimal, int, int) */  && RubyTypesGen.isImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000) >>> 7, arguments1Value_);
                            if (((state & 0b100)) != 0 /* is-state_0 round(RubyBigDecimal, int, RubySymbol, DispatchNode) */  && arguments2Value_ instanceof RubySymbol) {
                                RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__, round2_callRoundModeFromSymbol_);
                                }
                            }
                            // The third argument is converted using its own code from bits 10 to
                            // 12.
                            if (((state & 0b1000)) != 0 /* is-state_0 round(RubyBigDecimal, int, int) */  && RubyTypesGen.isImplicitInteger((state & 0b1110000000000) >>> 10, arguments2Value_)) {
                                int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000000000) >>> 10, arguments2Value_);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                    return round(arguments0Value__, arguments1Value__, arguments2Value__);
                                }
                            }
                        }
                        if (((state & 0b10000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */  && arguments1Value_ instanceof NotProvided) {
                            NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                            if (arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                RoundSpecial0Data s5_ = roundSpecial0_cache;
                                if (s5_ != null && !(BigDecimalCoreMethodNode.isNormal(arguments0Value__))) {
                                    return roundSpecial(arguments0Value__, arguments1Value__, arguments2Value__, s5_.fixnumOrBignumNode_, s5_.negInfinityProfile_, s5_.posInfinityProfile_, s5_.negZeroProfile_, s5_.nanProfile_);
                                }
                            }
                        }
                        if (((state & 0b1100000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, Object, Object) || roundSpecial(RubyBigDecimal, Object, NotProvided) */ ) {
                            // Both optional arguments must have been given. The one-argument form
                            // is handled by 0b1000000 just below.
                            if (((state & 0b100000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, Object, Object) */  && !(BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && RubyGuards.wasProvided(arguments1Value_) && RubyGuards.wasProvided(arguments2Value_)) {
                                return roundSpecial(arguments0Value__, arguments1Value_, arguments2Value_);
                            }
                            if (((state & 0b1000000)) != 0 /* is-state_0 roundSpecial(RubyBigDecimal, Object, NotProvided) */  && arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && RubyGuards.wasProvided(arguments1Value_)) {
                                    return roundSpecial(arguments0Value__, arguments1Value_, arguments2Value__);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The checks run in the same order as the state bits, so the first matching
                    // specialization wins. Normal values are tried before the special-value forms.
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (arguments1Value instanceof NotProvided) {
                                NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // The child is inserted before the state bit is published, so
                                    // the fast path never sees 0b1 while this field is still null.
                                    this.round0_fixnumOrBignumNode_ = this.insert(new FixnumOrBignumNode());
                                    this.state_ = state = state | 0b1 /* add-state_0 round(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_, round0_fixnumOrBignumNode_);
                                }
                            }
                            int intCast1;
                            // A result of zero means the value cannot be converted implicitly to
                            // int. Any other value identifies the conversion and is stored in the
                            // state.
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // the implicit cast of the second argument is kept in bits 7 to 9
                                    this.state_ = state = state | (intCast1 << 7) | 0b10 /* add-state_0 round(RubyBigDecimal, int, NotProvided) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                        }
                        // Reached when the third argument was provided, or when the second could
                        // not be used with NotProvided. The second argument's conversion is
                        // recomputed here.
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            if (arguments2Value instanceof RubySymbol) {
                                RubySymbol arguments2Value_ = (RubySymbol) arguments2Value;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    this.round2_callRoundModeFromSymbol_ = this.insert(DispatchNode.create());
                                    this.state_ = state = state | (intCast1 << 7) | 0b100 /* add-state_0 round(RubyBigDecimal, int, RubySymbol, DispatchNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_, round2_callRoundModeFromSymbol_);
                                }
                            }
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // the implicit cast of the third argument is kept in bits 10 to 12
                                    this.state_ = state = state | (intCast1 << 7) | (intCast2 << 10) | 0b1000 /* add-state_0 round(RubyBigDecimal, int, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return round(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                        }
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_))) {
                                    // Inserting the data node adopts it first. The
                                    // FixnumOrBignumNode is then adopted by the data node through
                                    // insertAccessor, and the profiles are created before the
                                    // cache field and state bit are published.
                                    RoundSpecial0Data s5_ = this.insert(new RoundSpecial0Data());
                                    s5_.fixnumOrBignumNode_ = s5_.insertAccessor(new FixnumOrBignumNode());
                                    s5_.negInfinityProfile_ = BranchProfile.create();
                                    s5_.posInfinityProfile_ = BranchProfile.create();
                                    s5_.negZeroProfile_ = BranchProfile.create();
                                    s5_.nanProfile_ = BranchProfile.create();
                                    this.roundSpecial0_cache = s5_;
                                    this.state_ = state = state | 0b10000 /* add-state_0 roundSpecial(RubyBigDecimal, NotProvided, NotProvided, FixnumOrBignumNode, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return roundSpecial(arguments0Value_, arguments1Value_, arguments2Value_, s5_.fixnumOrBignumNode_, s5_.negInfinityProfile_, s5_.posInfinityProfile_, s5_.negZeroProfile_, s5_.nanProfile_);
                                }
                            }
                        }
                        // Covers every non-normal receiver called with both optional arguments,
                        // whatever their types.
                        if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_)) && RubyGuards.wasProvided(arguments1Value) && RubyGuards.wasProvided(arguments2Value)) {
                            this.state_ = state = state | 0b100000 /* add-state_0 roundSpecial(RubyBigDecimal, Object, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return roundSpecial(arguments0Value_, arguments1Value, arguments2Value);
                        }
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (!(BigDecimalCoreMethodNode.isNormal(arguments0Value_)) && RubyGuards.wasProvided(arguments1Value)) {
                                this.state_ = state = state | 0b1000000 /* add-state_0 roundSpecial(RubyBigDecimal, Object, NotProvided) */;
                                lock.unlock();
                                hasLock = false;
                                return roundSpecial(arguments0Value_, arguments1Value, arguments2Value_);
                            }
                        }
                    }
                    // Reached for a non-BigDecimal receiver, or for argument combinations that
                    // none of the guards accept, such as a normal value with a non-integer
                    // precision.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The mask keeps conversion bits out of the single-bit test. For example,
                    // state 0b10000010 gives (state - 1) & 0b1111111 = 0b0000001, and ANDing with
                    // state gives 0, so the node is MONOMORPHIC.
                    if ((state & (0b1111111 & (state - 1))) == 0 /* is-single-state */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Extends Node only so that it can own the FixnumOrBignumNode child. The four profiles
             * are created once, when this specialization is first chosen.
             */
            @GeneratedBy(BigDecimalNodes.RoundNode.class)
            private static final class RoundSpecial0Data extends Node {

                @Node.Child FixnumOrBignumNode fixnumOrBignumNode_;
                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;

                RoundSpecial0Data() {
                }

                /**
                 * Reports NONE so this holder does not affect the cost reported for the
                 * surrounding node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes Node.insert so the outer node can adopt a child into this holder
                    // before publishing it.
                    return super.insert(node);
                }
            }
        }
    }

}
