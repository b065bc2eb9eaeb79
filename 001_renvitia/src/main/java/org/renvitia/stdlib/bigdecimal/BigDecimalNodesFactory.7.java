package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.ModuloNode.class)
    public static final class ModuloNodeFactory implements NodeFactory<BigDecimalNodes.ModuloNode> {

        private ModuloNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.ModuloNode> getNodeClass() {
            return BigDecimalNodes.ModuloNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.ModuloNode createNode(Object... arguments) {
            // Null children are accepted, but anything other than exactly two RubyNode-or-null
            // arguments is rejected.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.ModuloNode> getInstance() {
            return MODULO_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.ModuloNode create(RubyNode a, RubyNode b) {
            return new ModuloNodeGen(a, b);
        }

        /**
         * One shared, stateless factory instance serves every caller of getInstance.
         */
        private static final ModuloNodeFactory MODULO_NODE_FACTORY_INSTANCE = new ModuloNodeFactory();

        @GeneratedBy(BigDecimalNodes.ModuloNode.class)
        public static final class ModuloNodeGen extends BigDecimalNodes.ModuloNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;

            /**
             * Bit set of specializations seen so far: 0b1 modulo, 0b10 moduloZero, 0b100
             * moduloSpecial, 0b1000 moduloCoerced. Bits are only ever added, and zero means
             * nothing has run yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private ModuloSpecialData moduloSpecial_cache;
            @Node.Child private DispatchNode moduloCoerced_redoCoerced_;

            private ModuloNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                // b is stored as returned by coerceB rather than as passed in.
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once before the children run, so the dispatch below uses one
                // consistent snapshot even if another thread specializes meanwhile.
                int state = state_;
                // Both operands are evaluated exactly once here and passed on to
                // executeAndSpecialize, so a miss never re-runs the child nodes.
                Object a_value_ = a_.execute(frameValue);
                Object b_value_ = b_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (a_value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal a_value__ = (RubyBigDecimal) a_value_;
                        if ((state & 0b111) != 0 /* is-active modulo(RubyBigDecimal, RubyBigDecimal) || moduloZero(RubyBigDecimal, RubyBigDecimal) || moduloSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */ && b_value_ instanceof RubyBigDecimal) {
                            RubyBigDecimal b_value__ = (RubyBigDecimal) b_value_;
                            // The first three guards are mutually exclusive: a normal nonzero
                            // divisor, a normal zero divisor, or at least one non-normal operand.
                            // Their order does not change the result.
                            if ((state & 0b1) != 0 /* is-active modulo(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(a_value__) && BigDecimalCoreMethodNode.isNormal(b_value__) && !(BigDecimalCoreMethodNode.isNormalZero(b_value__))) {
                                return modulo(a_value__, b_value__);
                            }
                            if ((state & 0b10) != 0 /* is-active moduloZero(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(a_value__) && BigDecimalCoreMethodNode.isNormal(b_value__) && BigDecimalCoreMethodNode.isNormalZero(b_value__)) {
                                return moduloZero(a_value__, b_value__);
                            }
                            if ((state & 0b100) != 0 /* is-active moduloSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                                ModuloSpecialData s3_ = moduloSpecial_cache;
                                // The cache is published before bit 0b100 is set, but this check
                                // still keeps a racing reader from using a null cache.
                                if (s3_ != null && (!BigDecimalCoreMethodNode.isNormal(a_value__) || !BigDecimalCoreMethodNode.isNormal(b_value__))) {
                                    return moduloSpecial(a_value__, b_value__, s3_.nanProfile_, s3_.normalNegProfile_, s3_.negNormalProfile_, s3_.posNegInfProfile_, s3_.negPosInfProfile_);
                                }
                            }
                        }
                        // Any b that is not a RubyBigDecimal goes to the coercion path, including
                        // values the other guards rejected.
                        if ((state & 0b1000) != 0 /* is-active moduloCoerced(RubyBigDecimal, Object, DispatchNode) */ && !(RubyGuards.isRubyBigDecimal(b_value_))) {
                            return moduloCoerced(a_value__, b_value_, this.moduloCoerced_redoCoerced_);
                        }
                    }
                }
                // Reaching here means the compiled code saw a case it was not built for. It must
                // be invalidated before the state changes, or stale machine code would keep
                // missing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a_value_, b_value_);
            }

            /**
             * Picks the specialization for these values, records it in state_ and runs it. It is
             * entered only through a fast-path miss.
             */
            private Object executeAndSpecialize(Object a_value, Object b_value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // The lock serialises writers of state_ and the caches. State is re-read under the
                // lock so concurrent specializations merge their bits instead of overwriting them.
                lock.lock();
                try {
                    int state = state_;
                    if (a_value instanceof RubyBigDecimal) {
                        RubyBigDecimal a_value_ = (RubyBigDecimal) a_value;
                        if (b_value instanceof RubyBigDecimal) {
                            RubyBigDecimal b_value_ = (RubyBigDecimal) b_value;
                            if (BigDecimalCoreMethodNode.isNormal(a_value_) && BigDecimalCoreMethodNode.isNormal(b_value_) && !(BigDecimalCoreMethodNode.isNormalZero(b_value_))) {
                                this.state_ = state = state | 0b1 /* add-active modulo(RubyBigDecimal, RubyBigDecimal) */;
                                // The lock is released before the operation runs, so arbitrary
                                // work, such as a coercion call, never happens while holding it.
                                // hasLock stops the finally block from unlocking twice.
                                lock.unlock();
                                hasLock = false;
                                return modulo(a_value_, b_value_);
                            }
                            if (BigDecimalCoreMethodNode.isNormal(a_value_) && BigDecimalCoreMethodNode.isNormal(b_value_) && BigDecimalCoreMethodNode.isNormalZero(b_value_)) {
                                this.state_ = state = state | 0b10 /* add-active moduloZero(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return moduloZero(a_value_, b_value_);
                            }
                            if (!BigDecimalCoreMethodNode.isNormal(a_value_) || !BigDecimalCoreMethodNode.isNormal(b_value_)) {
                                ModuloSpecialData s3_ = new ModuloSpecialData();
                                s3_.nanProfile_ = ConditionProfile.create();
                                s3_.normalNegProfile_ = ConditionProfile.create();
                                s3_.negNormalProfile_ = ConditionProfile.create();
                                s3_.posNegInfProfile_ = ConditionProfile.create();
                                s3_.negPosInfProfile_ = ConditionProfile.create();
                                // The profiles are stored before the state bit is set, so a reader
                                // that sees 0b100 finds the cache filled.
                                this.moduloSpecial_cache = s3_;
                                this.state_ = state = state | 0b100 /* add-active moduloSpecial(RubyBigDecimal, RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return moduloSpecial(a_value_, b_value_, s3_.nanProfile_, s3_.normalNegProfile_, s3_.negNormalProfile_, s3_.posNegInfProfile_, s3_.negPosInfProfile_);
                            }
                        }
                        if (!(RubyGuards.isRubyBigDecimal(b_value))) {
                            // The dispatch child is inserted into the tree before the state bit
                            // makes it reachable from execute.
                            this.moduloCoerced_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                            this.state_ = state = state | 0b1000 /* add-active moduloCoerced(RubyBigDecimal, Object, DispatchNode) */;
                            lock.unlock();
                            hasLock = false;
                            return moduloCoerced(a_value_, b_value, this.moduloCoerced_redoCoerced_);
                        }
                    }
                    // An a that is not a RubyBigDecimal has no specialization, and neither has a
                    // RubyBigDecimal b that fails every guard.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, a_value, b_value);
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
                    // A power-of-two state has exactly one bit set. For example, 0b0100 & 0b0011 =
                    // 0 gives MONOMORPHIC, while 0b0101 & 0b0100 != 0 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            @GeneratedBy(BigDecimalNodes.ModuloNode.class)
            private static final class ModuloSpecialData {

                @CompilerDirectives.CompilationFinal ConditionProfile nanProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile normalNegProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile negNormalProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile posNegInfProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile negPosInfProfile_;

                ModuloSpecialData() {
                }
            }
        }
    }

    @GeneratedBy(BigDecimalNodes.PowerNode.class)
    public static final class PowerNodeFactory implements NodeFactory<BigDecimalNodes.PowerNode> {

        private PowerNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.PowerNode> getNodeClass() {
            return BigDecimalNodes.PowerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Power nodes are built from one array argument, while getExecutionSignature lists the
            // three children they evaluate.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.PowerNode createNode(Object... arguments) {
            // The power factory takes a single RubyNode array, which may be null, instead of
            // separate child nodes.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.PowerNode> getInstance() {
            return POWER_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.PowerNode create(RubyNode[] arguments) {
            return new PowerNodeGen(arguments);
        }

        private static final PowerNodeFactory POWER_NODE_FACTORY_INSTANCE = new PowerNodeFactory();

        @GeneratedBy(BigDecimalNodes.PowerNode.class)
        public static final class PowerNodeGen extends BigDecimalNodes.PowerNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            /**
             * Bits 0-2 mark the active power variants, bits 3-5 hold the implicit-integer
             * conversion chosen for arguments1, and bits 6-8 hold the one for arguments2.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private Power1Data power1_cache;
            @CompilerDirectives.CompilationFinal private Power2Data power2_cache;

            private PowerNodeGen(RubyNode[] arguments) {
                // Entries missing from a short array leave that child null, and entries past index
                // 2 are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object executePower(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                // Only the low three bits count as active. Conversion bits alone do not let the
                // fast path run.
                if ((state & 0b111) != 0 /* is-active power(RubyBigDecimal, int, Object), power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile), power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    // The stored conversion bits limit which integer representations the fast path
                    // accepts. Any other representation falls through and widens the bits.
                    if (RubyTypesGen.isImplicitInteger(((state & 0b111000) >>> 3), arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(((state & 0b111000) >>> 3), arguments1Value);
                        if ((state & 0b1) != 0 /* is-active power(RubyBigDecimal, int, Object) */ && arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                return power(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }
                        // This variant needs the third argument to convert to int using the
                        // conversion recorded in bits 6-8.
                        if ((state & 0b10) != 0 /* is-active power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile) */ && RubyTypesGen.isImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value)) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value);
                            Power1Data s2_ = power1_cache;
                            if (s2_ != null && BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                return power(arguments0Value_, arguments1Value_, arguments2Value_, s2_.positiveExponentProfile_, s2_.zeroProfile_, s2_.zeroExponentProfile_);
                            }
                        }
                        // A non-normal base accepts any third argument, NotProvided included. Only
                        // the exponent must be an int.
                        if ((state & 0b100) != 0 /* is-active power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                            Power2Data s3_ = power2_cache;
                            if (s3_ != null && !BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                return power(arguments0Value_, arguments1Value_, arguments2Value, s3_.nanProfile_, s3_.posInfinityProfile_, s3_.negInfinityProfile_, s3_.negZeroProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if ((state & 0b111) != 0 /* is-active power(RubyBigDecimal, int, Object), power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile), power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if (RubyTypesGen.isImplicitInteger(((state & 0b111000) >>> 3), arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger(((state & 0b111000) >>> 3), arguments1Value_);
                        if ((state & 0b1) != 0 /* is-active power(RubyBigDecimal, int, Object) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            if (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                return power(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile) */ && RubyTypesGen.isImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger(((state & 0b111000000) >>> 6), arguments2Value_);
                            Power1Data s2_ = power1_cache;
                            if (s2_ != null && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                return power(arguments0Value__, arguments1Value__, arguments2Value__, s2_.positiveExponentProfile_, s2_.zeroProfile_, s2_.zeroExponentProfile_);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                            Power2Data s3_ = power2_cache;
                            if (s3_ != null && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                                return power(arguments0Value__, arguments1Value__, arguments2Value_, s3_.nanProfile_, s3_.posInfinityProfile_, s3_.negInfinityProfile_, s3_.negZeroProfile_);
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
                try {
                    int state = state_;
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        // Existing bits are kept and new conversion bits are ORed in. The accepted
                        // representations therefore only grow, and a value that once fit keeps
                        // fitting.
                        int exclude = state;
                        int integer_;
                        // A zero result means arguments1 has no implicit int form. That case ends
                        // in UnsupportedSpecializationException whatever the other arguments are.
                        if ((integer_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(integer_, arguments1Value);
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    // For example, conversion code 0b001 for arguments1 puts
                                    // 0b001000 into state, together with 0b1 for this variant.
                                    this.state_ = state = exclude | (integer_ << 3) /* set-implicit-bits arguments1 */ | 0b1 /* add-active power(RubyBigDecimal, int, Object) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return power(arguments0Value_, arguments1Value_, arguments2Value_);
                                }
                            }
                            // Reached for a normal base with an explicit third argument, or for a
                            // non-normal base with a NotProvided third argument.
                            int integer2_;
                            if ((integer2_ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(integer2_, arguments2Value);
                                // A normal base whose third argument is neither NotProvided nor an
                                // int matches nothing and ends in
                                // UnsupportedSpecializationException.
                                if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                    Power1Data s2_ = new Power1Data();
                                    s2_.positiveExponentProfile_ = ConditionProfile.create();
                                    s2_.zeroProfile_ = ConditionProfile.create();
                                    s2_.zeroExponentProfile_ = ConditionProfile.create();
                                    this.power1_cache = s2_;
                                    this.state_ = state = exclude | (integer2_ << 6) /* set-implicit-bits arguments2 */ | (integer_ << 3) /* set-implicit-bits arguments1 */ | 0b10 /* add-active power(RubyBigDecimal, int, int, ConditionProfile, ConditionProfile, ConditionProfile) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return power(arguments0Value_, arguments1Value_, arguments2Value_, s2_.positiveExponentProfile_, s2_.zeroProfile_, s2_.zeroExponentProfile_);
                                }
                            }
                            // The non-normal check comes after the int-modulus check but cannot
                            // overlap with it, since that check needed a normal base.
                            if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                                Power2Data s3_ = new Power2Data();
                                s3_.nanProfile_ = BranchProfile.create();
                                s3_.posInfinityProfile_ = BranchProfile.create();
                                s3_.negInfinityProfile_ = BranchProfile.create();
                                s3_.negZeroProfile_ = BranchProfile.create();
                                this.power2_cache = s3_;
                                this.state_ = state = exclude | (integer_ << 3) /* set-implicit-bits arguments1 */ | 0b100 /* add-active power(RubyBigDecimal, int, Object, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                                lock.unlock();
                                hasLock = false;
                                return power(arguments0Value_, arguments1Value_, arguments2Value, s3_.nanProfile_, s3_.posInfinityProfile_, s3_.negInfinityProfile_, s3_.negZeroProfile_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Only the active bits are tested for a single set bit. For example, low bits
                    // 0b010 give mask 0b001, and 0b001 & 0b010 = 0 gives MONOMORPHIC.
                    if ((state & (((state & 0b111)) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            @GeneratedBy(BigDecimalNodes.PowerNode.class)
            private static final class Power1Data {

                @CompilerDirectives.CompilationFinal ConditionProfile positiveExponentProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile zeroProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile zeroExponentProfile_;

                Power1Data() {
                }
            }

            @GeneratedBy(BigDecimalNodes.PowerNode.class)
            private static final class Power2Data {

                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;

                Power2Data() {
                }
            }
        }
    }
}
