package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    /**
     * Factory for the round-even primitive. Its nodes treat the argument as a double and choose a
     * case by sign and by whether the value fits in an int or a long.
     */
    @GeneratedBy(FloatNodes.FloatRoundEvenPrimitiveNode.class)
    public static final class FloatRoundEvenPrimitiveNodeFactory
            implements NodeFactory<FloatNodes.FloatRoundEvenPrimitiveNode> {

        /**
         * The constructor is private, so this shared instance, reached through getInstance, is the
         * only factory.
         */
        private static final FloatRoundEvenPrimitiveNodeFactory FLOAT_ROUND_EVEN_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatRoundEvenPrimitiveNodeFactory();

        private FloatRoundEvenPrimitiveNodeFactory() {}

        @Override
        public FloatNodes.FloatRoundEvenPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode array or null. Anything else is
            // rejected below.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.FloatRoundEvenPrimitiveNode> getNodeClass() {
            return FloatNodes.FloatRoundEvenPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child per node, matching the single arguments0_ field.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only creation signature is create(RubyNode[]).
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Self-specializing node. It starts with no active case and adds cases, under a lock, as
         * matching values arrive.
         */
        @GeneratedBy(FloatNodes.FloatRoundEvenPrimitiveNode.class)
        public static final class FloatRoundEvenPrimitiveNodeGen extends FloatNodes.FloatRoundEvenPrimitiveNode {

            /**
             * Bits 0-5 each mark one active specialization, in the order the fast path tests them.
             * Bits 6-7 record which implicit source types have been cast to double. Compiled code
             * treats this field as a constant, so every change to it comes after that code has
             * been invalidated.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bits 0-3 mark int and long cases that a wider case has replaced.
             * executeAndSpecialize never picks an excluded case again, so the node never switches
             * back to a narrower one.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private RubyNode arguments0_;
            /**
             * Null until the general positive case is first activated.
             */
            @Child private FixnumOrBignumNode roundPositive_fixnumOrBignum_;
            /**
             * Null until the general negative case is first activated.
             */
            @Child private FixnumOrBignumNode roundNegative_fixnumOrBignum_;

            private FloatRoundEvenPrimitiveNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object argument0Value = this.arguments0_.execute(frameValue);
                // Cached cases are tried only when at least one is active and the argument's type
                // is among the recorded implicit-double source types. Otherwise control falls
                // through to respecialization.
                if ((state_ & 0b111111) != 0 /* is-active roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */
                        && RubyTypesGen.isImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value)) {
                    double argument0Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value);
                    // Guards are rechecked on every call because a value may fall in a different
                    // range than the one that activated the case. The order runs from int to long
                    // to general, the same order executeAndSpecialize uses.
                    if ((state_ & 0b1) != 0 /* is-state_0 roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntPositive(argument0Value_);
                    }
                    if ((state_ & 0b10) != 0 /* is-state_0 roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntNegative(argument0Value_);
                    }
                    if ((state_ & 0b100) != 0 /* is-state_0 roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongPositive(argument0Value_);
                    }
                    if ((state_ & 0b1000) != 0 /* is-state_0 roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongNegative(argument0Value_);
                    }
                    if ((state_ & 0b10000) != 0 /* is-state_0 roundPositive(double,FixnumOrBignumNode) */ && (RubyGuards.isPositive(argument0Value_))) {
                        return roundPositive(argument0Value_, this.roundPositive_fixnumOrBignum_);
                    }
                    if ((state_ & 0b100000) != 0 /* is-state_0 roundNegative(double,FixnumOrBignumNode) */ && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundNegative(argument0Value_, this.roundNegative_fixnumOrBignum_);
                    }
                }
                // No active case accepts this value. Compiled code is discarded before state_
                // changes, so it never runs with stale constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            /**
             * Picks and activates a case for a value the fast path could not handle, then runs it.
             * Throws UnsupportedSpecializationException when the value cannot be converted to
             * double.
             */
            private Object executeAndSpecialize(Object argument0Value) {
                // Specialization runs under the node's lock so concurrent calls cannot interleave
                // their updates to state_, exclude_ and the child fields.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock, since another thread may have changed these after
                    // execute read state_.
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    int argument0Value_;
                    // A result of 0 means the argument cannot be converted to double implicitly. A
                    // non-zero result is shifted into bits 6-7 of state_.
                    if ((argument0Value_ = RubyTypesGen.specializeImplicitDouble(argument0Value)) != 0) {
                        double argument0Value__ = RubyTypesGen.asImplicitDouble(argument0Value_, argument0Value);
                        if ((exclude_ & 0b1) == 0 /* is-not-exclude roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            // The implicit-type bits are OR'ed in and never cleared, so they
                            // accumulate every source type seen. The fast path accepts a value
                            // whose type matches any recorded one.
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1 /* add-state_-bit roundFittingIntPositive(double) */;
                            // The lock is released before the specialization runs, so the rounding
                            // never holds it. Clearing hasLock keeps the finally block from
                            // unlocking a second time.
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntPositive(argument0Value__);
                        } else if ((exclude_ & 0b10) == 0 /* is-not-exclude roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10 /* add-state_-bit roundFittingIntNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntNegative(argument0Value__);
                        } else if ((exclude_ & 0b100) == 0 /* is-not-exclude roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            // A positive value that reaches this branch failed the int guard, so
                            // the long case takes over everything the int-positive case handled.
                            // The int case is excluded and its state bit cleared.
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude-bit roundFittingIntPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b1 /* remove-state_-bit roundFittingIntPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100 /* add-state_-bit roundFittingLongPositive(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongPositive(argument0Value__);
                        } else if ((exclude_ & 0b1000) == 0 /* is-not-exclude roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            this.exclude_ = exclude_ = exclude_ | 0b10 /* add-exclude-bit roundFittingIntNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b10 /* remove-state_-bit roundFittingIntNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1000 /* add-state_-bit roundFittingLongNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongNegative(argument0Value__);
                        } else if (RubyGuards.isPositive(argument0Value__)) {
                            // The child is stored before state_ gains this case's bit, so the fast
                            // path never sees the bit while the child is still null.
                            this.roundPositive_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            // The general positive case covers every value the int and long
                            // positive cases cover, so both are excluded and dropped from state_.
                            // The negative cases are left as they are.
                            this.exclude_ = exclude_ = exclude_ | 0b101 /* add-exclude-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b101 /* remove-state_-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10000 /* add-state_-bit roundPositive(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundPositive(argument0Value__, this.roundPositive_fixnumOrBignum_);
                        } else if (!RubyGuards.isPositive(argument0Value__)) {
                            this.roundNegative_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            this.exclude_ = exclude_ = exclude_ | 0b1010 /* add-exclude-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b1010 /* remove-state_-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100000 /* add-state_-bit roundNegative(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundNegative(argument0Value__, this.roundNegative_fixnumOrBignum_);
                        }
                    }
                    // The positive and non-positive branches together cover every double. So this
                    // is reached only when the argument has no implicit conversion to double.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, argument0Value);
                } finally {
                    // Covers the exception path, where the lock is still held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // No case bit is set until the first specialization.
                if ((state_ & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one case is active. For example, 0b100 & 0b011 = 0 gives
                    // monomorphic, while 0b101 & 0b100 = 0b100 gives polymorphic. The mask leaves
                    // out the implicit-type bits 6-7.
                    if ((state_ & 0b111111 & ((state_ & 0b111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static NodeFactory<FloatNodes.FloatRoundEvenPrimitiveNode> getInstance() {
            return FLOAT_ROUND_EVEN_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Returns a new, unspecialized node on every call.
         */
        public static FloatNodes.FloatRoundEvenPrimitiveNode create(RubyNode[] arguments) {
            return new FloatRoundEvenPrimitiveNodeGen(arguments);
        }
    }

    /**
     * Factory for the round-up primitive. Its node uses the same state layout and case order as
     * the round-even node above.
     */
    @GeneratedBy(FloatNodes.FloatRoundUpPrimitiveNode.class)
    public static final class FloatRoundUpPrimitiveNodeFactory
            implements NodeFactory<FloatNodes.FloatRoundUpPrimitiveNode> {

        private static final FloatRoundUpPrimitiveNodeFactory FLOAT_ROUND_UP_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatRoundUpPrimitiveNodeFactory();

        private FloatRoundUpPrimitiveNodeFactory() {}

        @Override
        public FloatNodes.FloatRoundUpPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.FloatRoundUpPrimitiveNode> getNodeClass() {
            return FloatNodes.FloatRoundUpPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @GeneratedBy(FloatNodes.FloatRoundUpPrimitiveNode.class)
        public static final class FloatRoundUpPrimitiveNodeGen extends FloatNodes.FloatRoundUpPrimitiveNode {

            /**
             * Same layout as in the round-even node: bits 0-5 hold active cases and bits 6-7 hold
             * accumulated implicit-double source types. Changes follow invalidation of compiled
             * code.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bits 0-3 mark int and long cases that a wider case has replaced. Those cases are
             * never chosen again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private RubyNode arguments0_;
            @Child private FixnumOrBignumNode roundPositive_fixnumOrBignum_;
            @Child private FixnumOrBignumNode roundNegative_fixnumOrBignum_;

            private FloatRoundUpPrimitiveNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object argument0Value = this.arguments0_.execute(frameValue);
                // Cached cases apply only when one is active and the argument's type matches a
                // recorded implicit-double source type.
                if ((state_ & 0b111111) != 0 /* is-active roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */
                        && RubyTypesGen.isImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value)) {
                    double argument0Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b11000000) >>> 6 /* extract-implicit-index roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */, argument0Value);
                    if ((state_ & 0b1) != 0 /* is-state_0 roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntPositive(argument0Value_);
                    }
                    if ((state_ & 0b10) != 0 /* is-state_0 roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingIntNegative(argument0Value_);
                    }
                    if ((state_ & 0b100) != 0 /* is-state_0 roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongPositive(argument0Value_);
                    }
                    if ((state_ & 0b1000) != 0 /* is-state_0 roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value_) && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundFittingLongNegative(argument0Value_);
                    }
                    if ((state_ & 0b10000) != 0 /* is-state_0 roundPositive(double,FixnumOrBignumNode) */ && (RubyGuards.isPositive(argument0Value_))) {
                        return roundPositive(argument0Value_, this.roundPositive_fixnumOrBignum_);
                    }
                    if ((state_ & 0b100000) != 0 /* is-state_0 roundNegative(double,FixnumOrBignumNode) */ && (!RubyGuards.isPositive(argument0Value_))) {
                        return roundNegative(argument0Value_, this.roundNegative_fixnumOrBignum_);
                    }
                }
                // Stale compiled code is discarded before respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value);
            }

            private Object executeAndSpecialize(Object argument0Value) {
                // A lock serializes updates to state_, exclude_ and the children across threads.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock, since another thread may have changed these.
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    int argument0Value_;
                    if ((argument0Value_ = RubyTypesGen.specializeImplicitDouble(argument0Value)) != 0) {
                        double argument0Value__ = RubyTypesGen.asImplicitDouble(argument0Value_, argument0Value);
                        if ((exclude_ & 0b1) == 0 /* is-not-exclude roundFittingIntPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1 /* add-state_-bit roundFittingIntPositive(double) */;
                            // Unlocking before the rounding keeps the specialization out of the
                            // lock. hasLock false prevents a second unlock in finally.
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntPositive(argument0Value__);
                        } else if ((exclude_ & 0b10) == 0 /* is-not-exclude roundFittingIntNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInInteger(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            this.state_ = state_ = state_ | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10 /* add-state_-bit roundFittingIntNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingIntNegative(argument0Value__);
                        } else if ((exclude_ & 0b100) == 0 /* is-not-exclude roundFittingLongPositive(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (RubyGuards.isPositive(argument0Value__))) {
                            // The long case takes over all positive values the int case handled,
                            // so the int case is excluded and its bit cleared.
                            this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude-bit roundFittingIntPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b1 /* remove-state_-bit roundFittingIntPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100 /* add-state_-bit roundFittingLongPositive(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongPositive(argument0Value__);
                        } else if ((exclude_ & 0b1000) == 0 /* is-not-exclude roundFittingLongNegative(double) */ && FloatNodes.FloatRoundGuards.fitsInLong(argument0Value__) && (!RubyGuards.isPositive(argument0Value__))) {
                            this.exclude_ = exclude_ = exclude_ | 0b10 /* add-exclude-bit roundFittingIntNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b10 /* remove-state_-bit roundFittingIntNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b1000 /* add-state_-bit roundFittingLongNegative(double) */;
                            hasLock = false;
                            lock.unlock();
                            return roundFittingLongNegative(argument0Value__);
                        } else if (RubyGuards.isPositive(argument0Value__)) {
                            // The child is stored before the state bit is published, so the fast
                            // path never reads it as null.
                            this.roundPositive_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            // The general positive case covers the int and long positive cases, so
                            // both are excluded.
                            this.exclude_ = exclude_ = exclude_ | 0b101 /* add-exclude-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */;
                            this.state_ = state_ = (state_ & ~0b101 /* remove-state_-bit roundFittingIntPositive(double) || roundFittingLongPositive(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b10000 /* add-state_-bit roundPositive(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundPositive(argument0Value__, this.roundPositive_fixnumOrBignum_);
                        } else if (!RubyGuards.isPositive(argument0Value__)) {
                            this.roundNegative_fixnumOrBignum_ = super.insert((new FixnumOrBignumNode()));
                            this.exclude_ = exclude_ = exclude_ | 0b1010 /* add-exclude-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */;
                            this.state_ = state_ = (state_ & ~0b1010 /* remove-state_-bit roundFittingIntNegative(double) || roundFittingLongNegative(double) */) | argument0Value_ << 6 /* implicit-state_-bits roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double,FixnumOrBignumNode) || roundNegative(double,FixnumOrBignumNode) */ | 0b100000 /* add-state_-bit roundNegative(double,FixnumOrBignumNode) */;
                            hasLock = false;
                            lock.unlock();
                            return roundNegative(argument0Value__, this.roundNegative_fixnumOrBignum_);
                        }
                    }
                    // Reached only when the argument has no implicit conversion to double, because
                    // the two sign branches cover every double.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.arguments0_}, argument0Value);
                } finally {
                    // Still held only when an exception left the try block.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Zero only when exactly one case bit is set. For example, 0b1000 gives
                    // monomorphic and 0b1010 gives polymorphic.
                    if ((state_ & 0b111111 & ((state_ & 0b111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static NodeFactory<FloatNodes.FloatRoundUpPrimitiveNode> getInstance() {
            return FLOAT_ROUND_UP_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.FloatRoundUpPrimitiveNode create(RubyNode[] arguments) {
            return new FloatRoundUpPrimitiveNodeGen(arguments);
        }
    }
}
