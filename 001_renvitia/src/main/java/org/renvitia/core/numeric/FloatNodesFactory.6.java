package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds one NodeFactory per FloatNodes operation, each with a single shared instance and a static
 * create method.
 */
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    @GeneratedBy(FloatNodes.CompareNode.class)
    public static final class CompareNodeFactory implements NodeFactory<FloatNodes.CompareNode> {

        private CompareNodeFactory() {
        }

        @Override
        public Class<FloatNodes.CompareNode> getNodeClass() {
            return FloatNodes.CompareNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.CompareNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null; any other shape is
            // rejected. A null array leaves both child slots null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.CompareNode> getInstance() {
            return COMPARE_NODE_FACTORY_INSTANCE;
        }

        private static final CompareNodeFactory COMPARE_NODE_FACTORY_INSTANCE = new CompareNodeFactory();

        public static FloatNodes.CompareNode create(RubyNode[] arguments) {
            return new CompareNodeGen(arguments);
        }

        /**
         * Node for Float <=>. The fast path in execute tries the active specializations in a fixed
         * order. Any value no active one accepts goes to executeAndSpecialize, which enables one
         * more and then runs it.
         */
        @GeneratedBy(FloatNodes.CompareNode.class)
        public static final class CompareNodeGen extends FloatNodes.CompareNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit layout: bits 0-7 each mark one active specialization, in the order they are
             * checked. Bits 8-9 hold the implicit-double cast code for the first value, bits 10-11
             * the implicit-double code for the second, and bits 12-15 the implicit-long code for
             * the second. Bits are only ever ORed in, never cleared, so a specialization stays
             * active once enabled.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private DispatchNode compare2_redoCompare_;
            @Node.Child private DispatchNode compare3_redoCompare_;

            private CompareNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read once so a whole execution sees one consistent snapshot, even if another
                // thread widens state_ meanwhile.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The NaN cases are tested before every other comparison. Those cases all require
                // a non-NaN operand, so a NaN on either side must be caught here, not by
                // compare(double, double).
                if ((state & 0b1) != 0 /* is-active compareFirstNaN(double, Object) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_);
                    if (RubyGuards.isNaN(arguments0Value__)) {
                        return compareFirstNaN(arguments0Value__, arguments1Value_);
                    }
                }
                if ((state & 0b10) != 0 /* is-active compareSecondNaN(Object, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_)) {
                    double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_);
                    if (RubyGuards.isNaN(arguments1Value__)) {
                        return compareSecondNaN(arguments0Value_, arguments1Value__);
                    }
                }
                // Bits 2-7 share the first-value conversion, so it is decoded once for all of
                // them.
                if ((state & 0b11111100) != 0 /* is-active compare(double, long), compare(double, double), compareInfinity(double, RubyBignum), compareBignum(double, RubyBignum), compare(double, RubyDynamicObject, DispatchNode), compare(double, Nil, DispatchNode) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 8) >>> 8, arguments0Value_);
                    // The long case is tried before the double case, so a second value that
                    // converts to both ends up in compare(double, long).
                    if ((state & 0b100) != 0 /* is-active compare(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111 << 12) >>> 12, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111 << 12) >>> 12, arguments1Value_);
                        if (!RubyGuards.isNaN(arguments0Value__)) {
                            return compare(arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state & 0b11000) != 0 /* is-active compareInfinity(double, RubyBignum), compareBignum(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        // Infinity is split off from compareBignum, whose guard excludes infinite
                        // and NaN receivers.
                        if ((state & 0b1000) != 0 /* is-active compareInfinity(double, RubyBignum) */ && RubyGuards.isInfinity(arguments0Value__)) {
                            return compareInfinity(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10000) != 0 /* is-active compareBignum(double, RubyBignum) */ && !RubyGuards.isNaN(arguments0Value__) && !RubyGuards.isInfinity(arguments0Value__)) {
                            return compareBignum(arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state & 0b100000) != 0 /* is-active compare(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_);
                        if (!RubyGuards.isNaN(arguments0Value__) && !RubyGuards.isNaN(arguments1Value__)) {
                            return compare(arguments0Value__, arguments1Value__);
                        }
                    }
                    // Bignums are excluded here because they have their own two specializations
                    // above. This keeps a bignum off the dispatching path.
                    if ((state & 0b1000000) != 0 /* is-active compare(double, RubyDynamicObject, DispatchNode) */ && arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        if (!RubyGuards.isNaN(arguments0Value__) && !RubyGuards.isRubyBignum(arguments1Value__)) {
                            return compare(arguments0Value__, arguments1Value__, this.compare2_redoCompare_);
                        }
                    }
                    if ((state & 0b10000000) != 0 /* is-active compare(double, Nil, DispatchNode) */ && arguments1Value_ instanceof Nil) {
                        Nil arguments1Value__ = (Nil) arguments1Value_;
                        if (!RubyGuards.isNaN(arguments0Value__)) {
                            return compare(arguments0Value__, arguments1Value__, this.compare3_redoCompare_);
                        }
                    }
                }
                // No active specialization fits, and state_ is about to change. Compiled code
                // built on the old state is invalidated, and execution continues in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the node lock. It re-checks guards in the same order as execute, ORs the
             * matching bit and cast code into state_, and then calls that specialization.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        if (RubyGuards.isNaN(arguments0Value_)) {
                            // Example: a first value whose cast code is 1 sets state to 0b1 | (1
                            // << 8) = 0x101.
                            state = state | 0b1 | (doubleCast0 << 8);
                            state_ = state;
                            // The lock is released before the specialization runs, so its body
                            // never runs under it. Clearing hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return compareFirstNaN(arguments0Value_, arguments1Value);
                        }
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        if (RubyGuards.isNaN(arguments1Value_)) {
                            state = state | 0b10 | (doubleCast1 << 10);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return compareSecondNaN(arguments0Value, arguments1Value_);
                        }
                    }
                    int doubleCast01;
                    if ((doubleCast01 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast01, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            if (!RubyGuards.isNaN(arguments0Value_)) {
                                state = state | 0b100 | (doubleCast01 << 8)
                                        | (longCast1 << 12);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            if (RubyGuards.isInfinity(arguments0Value_)) {
                                state = state | 0b1000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compareInfinity(arguments0Value_, arguments1Value_);
                            }
                            if (!RubyGuards.isNaN(arguments0Value_)
                                    && !RubyGuards.isInfinity(arguments0Value_)) {
                                state = state | 0b10000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compareBignum(arguments0Value_, arguments1Value_);
                            }
                        }
                        int doubleCast11;
                        if ((doubleCast11 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast11, arguments1Value);
                            if (!RubyGuards.isNaN(arguments0Value_) && !RubyGuards.isNaN(arguments1Value_)) {
                                state = state | 0b100000 | (doubleCast01 << 8)
                                        | (doubleCast11 << 10);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_);
                            }
                        }
                        if (arguments1Value instanceof RubyDynamicObject) {
                            RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                            if (!RubyGuards.isNaN(arguments0Value_) && !RubyGuards.isRubyBignum(arguments1Value_)) {
                                // The dispatch child is inserted before the state bit is
                                // published. A fast path that sees bit 0b1000000 therefore always
                                // finds compare2_redoCompare_ assigned.
                                this.compare2_redoCompare_ = this.insert((DispatchNode.create()));
                                state = state | 0b1000000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_, this.compare2_redoCompare_);
                            }
                        }
                        if (arguments1Value instanceof Nil) {
                            Nil arguments1Value_ = (Nil) arguments1Value;
                            if (!RubyGuards.isNaN(arguments0Value_)) {
                                this.compare3_redoCompare_ = this.insert((DispatchNode.create()));
                                state = state | 0b10000000 | (doubleCast01 << 8);
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return compare(arguments0Value_, arguments1Value_, this.compare3_redoCompare_);
                            }
                        }
                    }
                    // Reached when the first value has no implicit double conversion. Also reached
                    // when it is a non-NaN double and the second value is none of long, bignum,
                    // double, dynamic object or nil.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the eight specialization bits count. Cast codes in bits 8-15 are ignored
                // here.
                if ((state & 0b11111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so it yields zero only when exactly
                    // one specialization is active. Example: 0b100 & 0b011 = 0 is monomorphic,
                    // while 0b101 & 0b100 = 0b100 is polymorphic.
                    if ((state & 0b11111111 & (state & 0b11111111) - 1) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(FloatNodes.GreaterEqualNode.class)
    public static final class GreaterEqualNodeFactory implements NodeFactory<FloatNodes.GreaterEqualNode> {

        private GreaterEqualNodeFactory() {
        }

        @Override
        public Class<FloatNodes.GreaterEqualNode> getNodeClass() {
            return FloatNodes.GreaterEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.GreaterEqualNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.GreaterEqualNode> getInstance() {
            return GREATER_EQUAL_NODE_FACTORY_INSTANCE;
        }

        private static final GreaterEqualNodeFactory GREATER_EQUAL_NODE_FACTORY_INSTANCE = new GreaterEqualNodeFactory();

        public static FloatNodes.GreaterEqualNode create(RubyNode[] arguments) {
            return new GreaterEqualNodeGen(arguments);
        }

        /**
         * Node for Float >=. It follows the same check-then-specialize scheme as CompareNodeGen,
         * but with no NaN cases.
         */
        @GeneratedBy(FloatNodes.GreaterEqualNode.class)
        public static final class GreaterEqualNodeGen extends FloatNodes.GreaterEqualNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit layout: bits 0-3 mark the active specializations. Bits 4-5 hold the
             * implicit-double code for the first value, bits 6-9 the implicit-long code for the
             * second, and bits 10-11 the implicit-double code for the second.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Looked up once under the lock and then kept. Being compilation-final, it is treated
             * as a constant by compiled code.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private DispatchNode greaterEqualCoerced_redoCompare_;

            private GreaterEqualNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Every specialization requires the first value to be an implicit double. If it is
                // not, all checks are skipped and the call falls through to executeAndSpecialize.
                if ((state & 0b1111) != 0 /* is-active greaterEqual(double, long), greaterEqual(double, double), greaterEqual(double, RubyBignum), greaterEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 4) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 4) >>> 4, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active greaterEqual(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111 << 6) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111 << 6) >>> 6, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active greaterEqual(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b11 << 10) >>> 10, arguments1Value_);
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active greaterEqual(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greaterEqual(arguments0Value__, arguments1Value__);
                    }
                    // The fast path reads rubyLanguageReference_ without a null check. Bit 0b1000
                    // is only set after executeAndSpecialize has assigned it.
                    if ((state & 0b1000) != 0 /* is-active greaterEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage greaterEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return greaterEqualCoerced(arguments0Value__, arguments1Value_, this.greaterEqualCoerced_redoCompare_, greaterEqualCoerced_language__);
                    }
                }
                // Falls back to the interpreter and invalidates compiled code before the state
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        // Long is tried before double and bignum. A second value that converts
                        // implicitly to long therefore always selects greaterEqual(double, long).
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state = state | 0b1 | (doubleCast0 << 4)
                                    | (longCast1 << 6);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state = state | 0b10 | (doubleCast0 << 4)
                                    | (doubleCast1 << 10);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state = state | 0b100 | (doubleCast0 << 4);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqual(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage greaterEqualCoerced_language__ = null;
                        // Any non-number second value is sent through the coerced path. Numbers
                        // not caught above reach the exception below instead.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // The child and the language reference are both set before the 0b1000
                            // bit is published to state_.
                            this.greaterEqualCoerced_redoCompare_ = this.insert((DispatchNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = this.lookupLanguageReference(RubyLanguage.class);
                            }
                            greaterEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            state = state | 0b1000 | (doubleCast0 << 4);
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return greaterEqualCoerced(arguments0Value_, arguments1Value, this.greaterEqualCoerced_redoCompare_, greaterEqualCoerced_language__);
                        }
                    }
                    // Thrown when the first value is not an implicit double, or the second is a
                    // number that none of the numeric cases accepted.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, new Object[] {arguments0Value, arguments1Value});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cast bits 4-11 are masked off, and only the four specialization bits decide the
                // cost. Exactly one set bit means monomorphic.
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
}
