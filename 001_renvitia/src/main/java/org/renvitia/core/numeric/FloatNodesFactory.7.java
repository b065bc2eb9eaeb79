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
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

// Node factories for the float operations declared in FloatNodes.
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    /**
     * Factory for the binary comparison node. Its node takes its two operands from the two entries
     * of the RubyNode[] it is built with.
     */
    @GeneratedBy(FloatNodes.GreaterNode.class)
    public static final class GreaterNodeFactory implements NodeFactory<FloatNodes.GreaterNode> {

        private GreaterNodeFactory() {}

        @Override
        public FloatNodes.GreaterNode createNode(Object... arguments) {
            // Only one argument is accepted, a RubyNode[] or null, as listed in getNodeSignatures.
            // Any other shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.GreaterNode> getNodeClass() {
            return FloatNodes.GreaterNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two operand children, in the order they are evaluated: receiver first, then the
            // compared value.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * Shared instance. The factory holds no state, so one object serves every caller.
         */
        public static NodeFactory<FloatNodes.GreaterNode> getInstance() {
            return GREATER_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.GreaterNode create(RubyNode[] arguments) {
            return new GreaterNodeGen(arguments);
        }

        private static final GreaterNodeFactory GREATER_NODE_FACTORY_INSTANCE = new GreaterNodeFactory();

        @GeneratedBy(FloatNodes.GreaterNode.class)
        public static final class GreaterNodeGen extends FloatNodes.GreaterNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits 0-3 flag which cases are active: long, double, bignum and coerced. Bits 4-5
             * hold the implicit-double cast for operand 0, bits 6-9 the implicit-long cast for
             * operand 1, and bits 10-11 the implicit-double cast for operand 1. Zero means nothing
             * has been specialized yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Set only when the coerced case is first activated. It is inserted before bit 3 is
             * published, so the fast path never sees that bit with this child still null.
             */
            @Child private DispatchNode greaterCoerced_redoCompare_;

            private GreaterNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the matching child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once, before the children run, so every guard below tests the same
                // snapshot.
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Every active case needs operand 0 as an implicit double. If none is active, or
                // operand 0 no longer fits, control falls through to respecialization.
                if ((state & 0b1111) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    // Cases are tried in the same order as in executeAndSpecialize. A value
                    // accepted by more than one guard therefore takes the same path both times.
                    if ((state & 0b1) != 0 && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return greater(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        // The language reference is non-null here because it is stored before bit
                        // 3 is set.
                        RubyLanguage greaterCoerced_language__ = (RubyLanguage) this.rubyLanguageReference_.get();
                        return greaterCoerced(arguments0Value__, arguments1Value_, this.greaterCoerced_redoCompare_, greaterCoerced_language__);
                    }
                }
                // state_ is compilation-final, so compiled code that folded the old bits must be
                // discarded before new bits are added.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the node lock because it inserts a child and updates state_. The bits are
             * combined with OR, so earlier cases stay active and the node only widens.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Re-read under the lock so bits set by another thread meanwhile are kept.
                int state = state_;
                try {
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_;
                        arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_;
                            arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Example: doubleCast0 = 1 and longCast1 = 2 give state | (1 << 4) |
                            // (2 << 6) | 1, which is 16 + 128 + 1 = 145 for a fresh node.
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1;
                            // The lock is released before the operation runs, so the comparison is
                            // never performed while the lock is held. hasLock tells the finally
                            // block not to unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_;
                            arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return greater(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage greaterCoerced_language__ = null;
                        // Only a value that is not a Ruby number goes to the coerced path. A Ruby
                        // number that is neither long, double nor bignum reaches the exception
                        // below.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            this.greaterCoerced_redoCompare_ = super.insert(DispatchNode.create());
                            // The reference is looked up once and then cached for the fast path.
                            if (this.rubyLanguageReference_ == null) {
                                this.rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            greaterCoerced_language__ = (RubyLanguage) this.rubyLanguageReference_.get();
                            // The child and the reference are stored before this bit is published.
                            this.state_ = state = state | (doubleCast0 << 4) | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return greaterCoerced(arguments0Value_, arguments1Value, this.greaterCoerced_redoCompare_, greaterCoerced_language__);
                        }
                    }
                    // Reached when operand 0 is not an implicit double, or when operand 1 is a
                    // Ruby number that matched none of the cases.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // True only when an exception left the lock held.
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
                } else if ((state & 0b1111 & (state & 0b1111) - 1) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Factory for the one-operand absolute-value node.
     */
    @GeneratedBy(FloatNodes.AbsNode.class)
    public static final class AbsNodeFactory implements NodeFactory<FloatNodes.AbsNode> {

        private AbsNodeFactory() {}

        @Override
        public FloatNodes.AbsNode createNode(Object... arguments) {
            // Same single RubyNode[]-or-null argument rule as the other factories.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.AbsNode> getNodeClass() {
            return FloatNodes.AbsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.AbsNode> getInstance() {
            return ABS_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.AbsNode create(RubyNode[] arguments) {
            return new AbsNodeGen(arguments);
        }

        private static final AbsNodeFactory ABS_NODE_FACTORY_INSTANCE = new AbsNodeFactory();

        @GeneratedBy(FloatNodes.AbsNode.class)
        public static final class AbsNodeGen extends FloatNodes.AbsNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 marks the double case as active. Bits 1-2 hold the implicit-double cast for
             * the operand.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AbsNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // The cast stored in bits 1-2 must still accept the value. A value needing a
                // different cast goes back through executeAndSpecialize.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return abs(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Takes no lock. The only change is OR-ing bits into state_, so a lost concurrent
             * update just means another pass through here.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    // Example: doubleCast0 = 2 gives state | (2 << 1) | 1, which is 5 for a fresh
                    // node.
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return abs(arguments0Value_);
                }
                // Thrown for any operand with no implicit-double conversion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // There is only one case, so the node is either uninitialized or monomorphic.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the one-operand infinity-test node. It uses the same state layout as the
     * absolute-value node.
     */
    @GeneratedBy(FloatNodes.InfiniteNode.class)
    public static final class InfiniteNodeFactory implements NodeFactory<FloatNodes.InfiniteNode> {

        private InfiniteNodeFactory() {}

        @Override
        public FloatNodes.InfiniteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.InfiniteNode> getNodeClass() {
            return FloatNodes.InfiniteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.InfiniteNode> getInstance() {
            return INFINITE_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.InfiniteNode create(RubyNode[] arguments) {
            return new InfiniteNodeGen(arguments);
        }

        private static final InfiniteNodeFactory INFINITE_NODE_FACTORY_INSTANCE = new InfiniteNodeFactory();

        @GeneratedBy(FloatNodes.InfiniteNode.class)
        public static final class InfiniteNodeGen extends FloatNodes.InfiniteNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private InfiniteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Bits 1-2 give the cast accepted on the fast path. Any other value respecializes.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return infinite(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock is taken, since the only change is OR-ing bits into state_.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return infinite(arguments0Value_);
                }
                // Thrown for any operand with no implicit-double conversion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the one-operand NaN-test node. Bit 0 marks the case as active and bits 1-2 hold
     * the cast.
     */
    @GeneratedBy(FloatNodes.NaNNode.class)
    public static final class NaNNodeFactory implements NodeFactory<FloatNodes.NaNNode> {

        private NaNNodeFactory() {}

        @Override
        public FloatNodes.NaNNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.NaNNode> getNodeClass() {
            return FloatNodes.NaNNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.NaNNode> getInstance() {
            return NA_N_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.NaNNode create(RubyNode[] arguments) {
            return new NaNNodeGen(arguments);
        }

        private static final NaNNodeFactory NA_N_NODE_FACTORY_INSTANCE = new NaNNodeFactory();

        @GeneratedBy(FloatNodes.NaNNode.class)
        public static final class NaNNodeGen extends FloatNodes.NaNNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private NaNNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Bits 1-2 give the cast accepted on the fast path. Any other value respecializes.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return nan(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the boolean result directly. Bits are only ever added to state_, never
             * cleared.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return nan(arguments0Value_);
                }
                // Thrown for any operand with no implicit-double conversion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for the one-operand next-float node. Bit 0 marks the case as active and bits 1-2
     * hold the cast.
     */
    @GeneratedBy(FloatNodes.NextFloatNode.class)
    public static final class NextFloatNodeFactory implements NodeFactory<FloatNodes.NextFloatNode> {

        private NextFloatNodeFactory() {}

        @Override
        public FloatNodes.NextFloatNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatNodes.NextFloatNode> getNodeClass() {
            return FloatNodes.NextFloatNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<FloatNodes.NextFloatNode> getInstance() {
            return NEXT_FLOAT_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.NextFloatNode create(RubyNode[] arguments) {
            return new NextFloatNodeGen(arguments);
        }

        private static final NextFloatNodeFactory NEXT_FLOAT_NODE_FACTORY_INSTANCE = new NextFloatNodeFactory();

        @GeneratedBy(FloatNodes.NextFloatNode.class)
        public static final class NextFloatNodeGen extends FloatNodes.NextFloatNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private NextFloatNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Bits 1-2 give the cast accepted on the fast path. Any other value respecializes.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                    return nextFloat(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * No lock is taken, since the only change is OR-ing bits into state_.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_;
                    arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    this.state_ = state = state | (doubleCast0 << 1) | 0b1;
                    return nextFloat(arguments0Value_);
                }
                // Thrown for any operand with no implicit-double conversion.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
