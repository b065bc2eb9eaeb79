package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Node factories for Float multiplication and power. Each factory is a single shared instance, and
 * every node it creates reads exactly two child nodes: the receiver and the argument.
 */
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    @GeneratedBy(FloatNodes.MulNode.class)
    public static final class MulNodeFactory implements NodeFactory<FloatNodes.MulNode> {

        private static final MulNodeFactory MUL_NODE_FACTORY_INSTANCE = new MulNodeFactory();

        private MulNodeFactory() {
        }

        @Override
        public Class<FloatNodes.MulNode> getNodeClass() {
            return FloatNodes.MulNode.class;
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
        public FloatNodes.MulNode createNode(Object... arguments) {
            // Only one shape is accepted: a single RubyNode[] or null. Any other argument count or
            // type is rejected with IllegalArgumentException.
            if (arguments.length == 1 &&
                            (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.MulNode> getInstance() {
            return MUL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.MulNode create(RubyNode[] arguments) {
            return new MulNodeGen(arguments);
        }

        /**
         * Multiplication node that narrows itself to the operand types it has seen. Types not seen
         * before go through executeAndSpecialize.
         */
        @GeneratedBy(FloatNodes.MulNode.class)
        public static final class MulNodeGen extends FloatNodes.MulNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit layout: bits 0-3 mark the active specializations (long, double, Bignum,
             * coerced). Bits 4-5 hold the implicit-double cast seen for the receiver. Bits 6-9
             * hold the implicit-long cast for the argument, and bits 10-11 the implicit-double
             * cast for the argument. Casts are ORed in, so a node accepts every cast it has
             * recorded so far.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private DispatchNode mulCoerced_redoCoerced_;

            private MulNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Any active bit implies the receiver was an implicit double. Its recorded cast
                // bits are then rechecked against the current value.
                if ((state
                                & 0b1111) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[0]) */
                                && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    if ((state
                                    & 0b1) != 0 /* is-implicit-long(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    if ((state
                                    & 0b10) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    if ((state
                                    & 0b100) != 0 /* is-implicit-double(0) && is-exact(arguments[1]) */
                                    && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return mul(arguments0Value__, arguments1Value__);
                    }
                    // Only non-numbers are coerced. This relies on the dispatch node and language
                    // reference having been stored before bit 0b1000 was published.
                    if ((state
                                    & 0b1000) != 0 /* is-implicit-double(0) && is-default(0, 1, arguments[1]) */
                                    && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage mulCoerced_language__ = rubyLanguageReference__.get();
                        return mulCoerced(
                                        arguments0Value__,
                                        arguments1Value_,
                                        this.mulCoerced_redoCoerced_,
                                        mulCoerced_language__);
                    }
                }
                // No active specialization matched. Leave compiled code and widen the state, so
                // later calls with these types take the fast path.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the node lock. Checks are made in a fixed order, so an argument
             * convertible to both long and double is always recorded as long. After state_ is
             * written, the lock is released before the operation runs, and hasLock stops the
             * finally block from unlocking twice.
             */
            private Object executeAndSpecialize(Object arguments0Value,
                            Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1 /* add-implicit-long(0) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10 /* add-implicit-double(0) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100 /* add-exact(arguments1) */;
                            lock.unlock();
                            hasLock = false;
                            return mul(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage mulCoerced_language__ = null;
                        // A Ruby number that is neither an implicit long, an implicit double nor a
                        // Bignum has no specialization. Coercion is reserved for non-numbers.
                        if ((RubyGuards.isRubyNumber(arguments1Value))) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                        }
                        // The child is inserted and the language reference resolved before the
                        // state bit is set. The lock-free path reads both fields once it sees the
                        // bit.
                        this.mulCoerced_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        mulCoerced_language__ = rubyLanguageReference__.get();
                        this.state_ = state = state | (doubleCast0 << 4) | 0b1000 /* add-default(0, 1, arguments[1]) */;
                        lock.unlock();
                        hasLock = false;
                        return mulCoerced(arguments0Value_, arguments1Value, this.mulCoerced_redoCoerced_, mulCoerced_language__);
                    }
                    // A receiver that is not an implicit double has no specialization.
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
                // Only bits 0-3 count. Exactly one set bit means MONOMORPHIC, for example 0b0100.
                // Two, as in 0b0110, mean POLYMORPHIC.
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111) & ((state & 0b1111) - 1)) == 0 /* is-single bit */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(FloatNodes.PowNode.class)
    public static final class PowNodeFactory implements NodeFactory<FloatNodes.PowNode> {

        private static final PowNodeFactory POW_NODE_FACTORY_INSTANCE = new PowNodeFactory();

        private PowNodeFactory() {
        }

        @Override
        public Class<FloatNodes.PowNode> getNodeClass() {
            return FloatNodes.PowNode.class;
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
        public FloatNodes.PowNode createNode(Object... arguments) {
            if (arguments.length == 1 &&
                            (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.PowNode> getInstance() {
            return POW_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.PowNode create(RubyNode[] arguments) {
            return new PowNodeGen(arguments);
        }

        /**
         * Power node with the same scheme as multiplication, plus a per-exponent cache for small
         * long exponents.
         */
        @GeneratedBy(FloatNodes.PowNode.class)
        public static final class PowNodeGen extends FloatNodes.PowNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Bit layout: bits 0-4 mark active specializations (cached long exponent, generic
             * long, double, Bignum, coerced). Bits 5-6 hold the receiver's implicit-double cast.
             * Bits 7-10 hold the argument's implicit-long cast, and bits 11-12 the argument's
             * implicit-double cast.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached-exponent specialization is permanently disabled for this
             * node.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Singly linked list of cached exponents, newest first. Entries are only added under
             * the lock and hold values 0 to 9, so it has at most 10 entries.
             */
            @CompilerDirectives.CompilationFinal private PowCachedData powCached_cache;
            @Node.Child private DispatchNode powCoerced_redoCoerced_;

            private PowNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state
                                & 0b11111) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[0]) */
                                && RubyTypesGen.isImplicitDouble((state & 0b1100000) >>> 5, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100000) >>> 5, arguments0Value_);
                    if ((state
                                    & 0b11) != 0 /* is-implicit-long(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, arguments1Value_);
                        if ((state
                                        & 0b1) != 0 /* is-active_ powCached(double, long, long) */) {
                            PowCachedData s1_ = powCached_cache;
                            // The loop is unrolled per cached entry, which is why the list length
                            // is bounded. Example: after exponents 2 then 3, the list is 3 -> 2.
                            while (s1_ != null) {
                                if ((arguments1Value__ == s1_.cachedExponent_)) {
                                    assert (s1_.cachedExponent_ >= 0);
                                    assert (s1_.cachedExponent_ < 10);
                                    return powCached(arguments0Value__, arguments1Value__, s1_.cachedExponent_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // The generic long path is tried only if no cached entry matched the
                        // exponent.
                        if ((state
                                        & 0b10) != 0 /* is-active_ pow(double, long) */) {
                            return pow(arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state
                                    & 0b100) != 0 /* is-implicit-double(0) && is-compatible(1, arguments[1]) */
                                    && RubyTypesGen.isImplicitDouble((state & 0b1100000000000) >>> 11, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100000000000) >>> 11, arguments1Value_);
                        return pow(frameValue, arguments0Value__, arguments1Value__);
                    }
                    if ((state
                                    & 0b1000) != 0 /* is-implicit-double(0) && is-exact(arguments[1]) */
                                    && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return pow(arguments0Value__, arguments1Value__);
                    }
                    if ((state
                                    & 0b10000) != 0 /* is-implicit-double(0) && is-default(0, 1, arguments[1]) */
                                    && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage powCoerced_language__ = rubyLanguageReference__.get();
                        return powCoerced(
                                        arguments0Value__,
                                        arguments1Value_,
                                        this.powCoerced_redoCoerced_,
                                        powCoerced_language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue,
                            Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // The cache is tried only until it has once been excluded. After that,
                            // every long exponent takes the generic path.
                            if ((exclude
                                            & 0b1) == 0 /* is-not-excluded powCached(double, long, long) */) {
                                // count1_ ends as the number of entries walked, and it caps growth
                                // at 10.
                                int count1_ = 0;
                                PowCachedData s1_ = powCached_cache;
                                if ((state & 0b1) != 0 /* is-active powCached(double, long, long) */) {
                                    while (s1_ != null) {
                                        if ((arguments1Value_ == s1_.cachedExponent_)) {
                                            assert (s1_.cachedExponent_ >= 0);
                                            assert (s1_.cachedExponent_ < 10);
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    long cachedExponent__ = (arguments1Value_);
                                    // Only exponents 0 to 9 get an entry. Example: exponent 3 adds
                                    // an entry, while 10 or -1 fall through to exclusion.
                                    if (cachedExponent__ >= 0 && cachedExponent__ < 10 && count1_ < (10)) {
                                        s1_ = new PowCachedData(powCached_cache);
                                        s1_.cachedExponent_ = cachedExponent__;
                                        powCached_cache = s1_;
                                        this.state_ = state = state | (doubleCast0 << 5) | (longCast1 << 7) | 0b1 /* add-specialization-instance powCached(double, long, long) */;
                                    }
                                } else {
                                    // The exponent is already cached, but the cast bits for this
                                    // receiver and argument may be new, so they are ORed in
                                    // anyway.
                                    this.state_ = state = state | (doubleCast0 << 5) | (longCast1 << 7) | 0b1 /* add-specialization-instance powCached(double, long, long) */;
                                }
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return powCached(arguments0Value_, arguments1Value_, s1_.cachedExponent_);
                                }
                            }
                            // Reached for an out-of-range exponent or a full cache. The cache is
                            // dropped, bit 0 of state_ is cleared by the mask, and pow(double,
                            // long) takes over for all long exponents.
                            this.exclude_ = exclude = exclude | 0b1 /* exclude powCached(double, long, long) */;
                            this.powCached_cache = null;
                            state = state & 0xfffffffe /* remove-specialization-instance powCached(double, long, long) */;
                            this.state_ = state = state | (doubleCast0 << 5) | (longCast1 << 7) | 0b10 /* add-specialization-instance pow(double, long) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            // The double exponent path receives the frame, unlike the other pow
                            // variants.
                            this.state_ = state = state | (doubleCast0 << 5) | (doubleCast1 << 11) | 0b100 /* add-specialization-instance pow(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(frameValue, arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state = state | (doubleCast0 << 5) | 0b1000 /* add-specialization-instance pow(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return pow(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage powCoerced_language__ = null;
                        // Same rule as for multiplication: an unhandled Ruby number is unsupported
                        // rather than coerced.
                        if ((RubyGuards.isRubyNumber(arguments1Value))) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                        }
                        // Stored before bit 0b10000 is published, because the lock-free path reads
                        // this child once it sees the bit.
                        this.powCoerced_redoCoerced_ = (DispatchNode) super.insert((DispatchNode.create()));
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        powCoerced_language__ = rubyLanguageReference__.get();
                        this.state_ = state = state | (doubleCast0 << 5) | 0b10000 /* add-specialization-instance powCoerced(double, Object, DispatchNode, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return powCoerced(arguments0Value_, arguments1Value, this.powCoerced_redoCoerced_, powCoerced_language__);
                    }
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
                // Besides a single active bit, MONOMORPHIC here also needs a cache of at most one
                // entry. One specialization with exponents 2 and 3 cached counts as POLYMORPHIC.
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-single bit */) {
                    PowCachedData s1_ = this.powCached_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One cached exponent. Fields are written only under the node lock, before the entry
             * becomes the list head.
             */
            @GeneratedBy(FloatNodes.PowNode.class)
            private static final class PowCachedData {

                @CompilerDirectives.CompilationFinal PowCachedData next_;
                @CompilerDirectives.CompilationFinal long cachedExponent_;

                PowCachedData(PowCachedData next_) {
                    this.next_ = next_;
                }

            }
        }
    }

}
