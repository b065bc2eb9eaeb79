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
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.RubyNode;

/**
 * Factories and specialized node implementations generated for the BigDecimal core method nodes.
 */
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    /**
     * Builds FiniteNode instances and describes their constructor and child layout to the node
     * framework.
     */
    @GeneratedBy(BigDecimalNodes.FiniteNode.class)
    public static final class FiniteNodeFactory implements NodeFactory<BigDecimalNodes.FiniteNode> {

        @Override
        public BigDecimalNodes.FiniteNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode[]. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.FiniteNode> getNodeClass() {
            return BigDecimalNodes.FiniteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor signature: a single RubyNode[] holding the argument nodes.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node has one child, evaluated as a RubyNode.
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.FiniteNode> getInstance() {
            return FINITE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The factory holds no state, so getInstance hands out this one shared instance.
         */
        private static final FiniteNodeFactory FINITE_NODE_FACTORY_INSTANCE = new FiniteNodeFactory();

        public static BigDecimalNodes.FiniteNode create(RubyNode[] arguments) {
            return new FiniteNodeGen(arguments);
        }

        private FiniteNodeFactory() {
        }

        @GeneratedBy(BigDecimalNodes.FiniteNode.class)
        public static final class FiniteNodeGen extends BigDecimalNodes.FiniteNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit set of the specializations that have been active; 0 means none yet. It is
             * compilation-final, so compiled code treats it as a constant and must be invalidated
             * before it changes.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            private FiniteNodeGen(RubyNode[] arguments) {

                // A null or empty array leaves the child unset, and elements after the first are
                // ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both bits may be set. The normal case is tried first, and the isNormal guards
                // send each value to exactly one specialization.
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active finiteNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.finiteNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active finiteSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.finiteSpecial(arguments0Value__);
                    }
                }
                // Reached when no active specialization fits, including the first call with state
                // 0. Compiled code is invalidated first because state_ is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        // Bits are only ever added, never cleared. A node that has seen a normal
                        // and then a special value keeps state 0b11.
                        this.state_ = state = state | 0b1 /* add-active finiteNormal(RubyBigDecimal) */;
                        return this.finiteNormal(arguments0Value_);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b10 /* add-active finiteSpecial(RubyBigDecimal) */;
                        return this.finiteSpecial(arguments0Value_);
                    }
                }

                // Reached only when the argument is not a RubyBigDecimal. state_ is left
                // unchanged, so the next call tries to specialize again.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one
                    // bit is set. 0b01 and 0b10 give MONOMORPHIC; 0b11 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Builds InfiniteNode instances; same construction rules as the FiniteNode factory.
     */
    @GeneratedBy(BigDecimalNodes.InfiniteNode.class)
    public static final class InfiniteNodeFactory implements NodeFactory<BigDecimalNodes.InfiniteNode> {

        @Override
        public BigDecimalNodes.InfiniteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.InfiniteNode> getNodeClass() {
            return BigDecimalNodes.InfiniteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.InfiniteNode> getInstance() {
            return INFINITE_NODE_FACTORY_INSTANCE;
        }

        private static final InfiniteNodeFactory INFINITE_NODE_FACTORY_INSTANCE = new InfiniteNodeFactory();

        public static BigDecimalNodes.InfiniteNode create(RubyNode[] arguments) {
            return new InfiniteNodeGen(arguments);
        }

        private InfiniteNodeFactory() {
        }

        @GeneratedBy(BigDecimalNodes.InfiniteNode.class)
        public static final class InfiniteNodeGen extends BigDecimalNodes.InfiniteNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;
            private InfiniteNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active infiniteNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.infiniteNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active infiniteSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.infiniteSpecial(arguments0Value__);
                    }
                }
                // State changes below, so compiled code that assumed the old state is dropped
                // first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active infiniteNormal(RubyBigDecimal) */;
                        return this.infiniteNormal(arguments0Value_);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b10 /* add-active infiniteSpecial(RubyBigDecimal) */;
                        return this.infiniteSpecial(arguments0Value_);
                    }
                }

                // Only a non-RubyBigDecimal argument gets here; no bit is set.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one bit set means one specialization is in use.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Builds PrecsNode instances; same construction rules as the FiniteNode factory.
     */
    @GeneratedBy(BigDecimalNodes.PrecsNode.class)
    public static final class PrecsNodeFactory implements NodeFactory<BigDecimalNodes.PrecsNode> {

        @Override
        public BigDecimalNodes.PrecsNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.PrecsNode> getNodeClass() {
            return BigDecimalNodes.PrecsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.PrecsNode> getInstance() {
            return PRECS_NODE_FACTORY_INSTANCE;
        }

        private static final PrecsNodeFactory PRECS_NODE_FACTORY_INSTANCE = new PrecsNodeFactory();

        public static BigDecimalNodes.PrecsNode create(RubyNode[] arguments) {
            return new PrecsNodeGen(arguments);
        }

        private PrecsNodeFactory() {
        }

        @GeneratedBy(BigDecimalNodes.PrecsNode.class)
        public static final class PrecsNodeGen extends BigDecimalNodes.PrecsNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;
            private PrecsNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active precsNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.precsNormal(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active precsSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.precsSpecial(arguments0Value__);
                    }
                }
                // State changes below, so compiled code that assumed the old state is dropped
                // first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyArray executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                if (arguments0Value instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                    if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active precsNormal(RubyBigDecimal) */;
                        return this.precsNormal(arguments0Value_);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                        this.state_ = state = state | 0b10 /* add-active precsSpecial(RubyBigDecimal) */;
                        return this.precsSpecial(arguments0Value_);
                    }
                }

                // Only a non-RubyBigDecimal argument gets here; no bit is set.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one bit set means one specialization is in use.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
    /**
     * Builds ToFNode instances; same construction rules as the FiniteNode factory.
     */
    @GeneratedBy(BigDecimalNodes.ToFNode.class)
    public static final class ToFNodeFactory implements NodeFactory<BigDecimalNodes.ToFNode> {

        @Override
        public BigDecimalNodes.ToFNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<BigDecimalNodes.ToFNode> getNodeClass() {
            return BigDecimalNodes.ToFNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static NodeFactory<BigDecimalNodes.ToFNode> getInstance() {
            return TO_F_NODE_FACTORY_INSTANCE;
        }

        private static final ToFNodeFactory TO_F_NODE_FACTORY_INSTANCE = new ToFNodeFactory();

        public static BigDecimalNodes.ToFNode create(RubyNode[] arguments) {
            return new ToFNodeGen(arguments);
        }

        private ToFNodeFactory() {
        }

        /**
         * Unlike the other nodes here, the special case carries cached profiles, so specialization
         * takes the node lock and state_ is volatile.
         */
        @GeneratedBy(BigDecimalNodes.ToFNode.class)
        public static final class ToFNodeGen extends BigDecimalNodes.ToFNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Holds the four branch profiles passed to toFSpecial. They are created once, on the
             * first special value, and then shared by every later call.
             */
            @GeneratedBy(BigDecimalNodes.ToFNode.class)
            private static final class ToFSpecialData {

                @CompilerDirectives.CompilationFinal BranchProfile negInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile posInfinityProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile nanProfile_;

                ToFSpecialData() {
                }
            }
            @CompilerDirectives.CompilationFinal private ToFSpecialData toFSpecial_cache;

            /**
             * Volatile, so execute, which reads without the lock, sees the cache write before the
             * state bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private ToFNodeGen(RubyNode[] arguments) {

                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-active */ && arguments0Value_ instanceof RubyBigDecimal) {
                    RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active toFNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                        return this.toFNormal(arguments0Value__);
                    }
                    // The special case also depends on toFSpecial_cache, which is filled in only
                    // when this bit is first set.
                    if ((state & 0b10) != 0 /* is-active toFSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                        ToFSpecialData s2_ = this.toFSpecial_cache;
                        // The null check covers a state bit seen without its cache. isNormal is
                        // tested again because a node with both bits set must route each value to
                        // its own case.
                        if (s2_ != null && !BigDecimalCoreMethodNode.isNormal(arguments0Value__)) {
                            return this.toFSpecial(arguments0Value__, s2_.negInfinityProfile_, s2_.posInfinityProfile_, s2_.negZeroProfile_, s2_.nanProfile_);
                        }
                    }
                }
                // State and cache may change below, so compiled code is invalidated first.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private double executeAndSpecialize(Object arguments0Value) {
                // Specializing under the node lock stops two threads from each building a
                // ToFSpecialData, which would overwrite each other's cache or lose a state bit.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-active toFNormal(RubyBigDecimal) */;
                            // The lock is released before the specialization runs, so toFNormal
                            // never runs while holding it. Clearing hasLock stops the finally
                            // block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return this.toFNormal(arguments0Value_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            ToFSpecialData s2_ = new ToFSpecialData();
                            s2_.negInfinityProfile_ = BranchProfile.create();
                            s2_.posInfinityProfile_ = BranchProfile.create();
                            s2_.negZeroProfile_ = BranchProfile.create();
                            s2_.nanProfile_ = BranchProfile.create();
                            // The cache is stored before the state bit is set, and state_ is
                            // volatile, so a thread that sees bit 0b10 in execute also sees the
                            // profiles filled in. Execute still checks the cache for null before
                            // using it.
                            this.toFSpecial_cache = s2_;
                            this.state_ = state = state | 0b10 /* add-active toFSpecial(RubyBigDecimal, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                            // Same ordering as the normal path. The cache and bit are already
                            // stored, so only the conversion itself runs outside the lock.
                            lock.unlock();
                            hasLock = false;
                            return this.toFSpecial(arguments0Value_, s2_.negInfinityProfile_, s2_.posInfinityProfile_, s2_.negZeroProfile_, s2_.nanProfile_);
                        }
                    }

                    // Only a non-RubyBigDecimal argument gets here. Neither state nor cache is
                    // changed, and the finally block releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // Only the path that throws UnsupportedSpecializationException reaches here
                    // still holding the lock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one bit set means one specialization is in use.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
}
