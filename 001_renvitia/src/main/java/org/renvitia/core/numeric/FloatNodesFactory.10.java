package org.renvitia.core.numeric;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.numeric.FloatNodes.DToANode;
import org.renvitia.core.numeric.FloatNodes.FloatRoundDownPrimitiveNode;
import org.renvitia.core.numeric.FloatNodes.FloatRoundGuards;
import org.renvitia.core.numeric.FloatNodes.ToFNode;
import org.renvitia.core.numeric.FloatNodes.ToINode;
import org.renvitia.core.numeric.FloatNodes.ToSNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    @GeneratedBy(FloatNodes.FloatRoundDownPrimitiveNode.class)
    public static final class FloatRoundDownPrimitiveNodeFactory implements NodeFactory<FloatRoundDownPrimitiveNode> {

        private FloatRoundDownPrimitiveNodeFactory() {
        }

        @Override
        public FloatRoundDownPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode array or null. A null
            // array yields a node whose child is null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<FloatRoundDownPrimitiveNode> getNodeClass() {
            return FloatRoundDownPrimitiveNode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        /**
         * Each call builds a new node instance. Nodes are not shared between call sites.
         */
        public static FloatRoundDownPrimitiveNode create(RubyNode[] values) {
            return new FloatRoundDownPrimitiveNodeGen(values);
        }

        public static NodeFactory<FloatRoundDownPrimitiveNode> getInstance() {
            return FLOAT_ROUND_DOWN_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Only one factory instance exists, and getInstance always returns it. The private
         * constructor prevents any others.
         */
        private static final FloatRoundDownPrimitiveNodeFactory FLOAT_ROUND_DOWN_PRIMITIVE_NODE_FACTORY_INSTANCE = new FloatRoundDownPrimitiveNodeFactory();

        /**
         * Specializes Float rounding by range and sign. The narrow int and long variants are tried
         * before the general FixnumOrBignumNode variants.
         */
        @GeneratedBy(FloatNodes.FloatRoundDownPrimitiveNode.class)
        public static final class FloatRoundDownPrimitiveNodeGen extends FloatRoundDownPrimitiveNode {

            @Child private RubyNode arguments0_;
            /**
             * Both the state and exclude words are volatile, because the fast path reads them
             * without the lock while executeAndSpecialize writes them under it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bits 0 to 3 mark narrower variants that a wider variant has replaced. Once set, a
             * bit is never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private FixnumOrBignumNode roundPositive_fixnumOrBignum_;
            @Child private FixnumOrBignumNode roundNegative_fixnumOrBignum_;

            private FloatRoundDownPrimitiveNodeGen(RubyNode[] arguments) {
                // Only the first element is used as the child. Any further elements are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                // Bits 0 to 5 mark the active specializations. Bits 6 and 7 hold the
                // implicit-double type index recorded by executeAndSpecialize. Example: a first
                // value of implicit type 2 sets state to 0b10000000 plus one active bit.
                if ((state & 0b111111) != 0 /* is-active roundFittingIntPositive(double) || roundFittingIntNegative(double) || roundFittingLongPositive(double) || roundFittingLongNegative(double) || roundPositive(double, FixnumOrBignumNode) || roundNegative(double, FixnumOrBignumNode) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b11000000) >>> 6) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b11000000) >>> 6) , valueNodeValue_);
                        // The checks run in the same order as in executeAndSpecialize: int before
                        // long before the general case. The first match wins, so an excluded
                        // narrower variant never shadows a wider one that is active.
                        if ((state & 0b1) != 0 /* is-active roundFittingIntPositive(double) */ && FloatRoundGuards.fitsInInteger(valueNodeValue__) && RubyGuards.isPositive(valueNodeValue__)) {
                            return roundFittingIntPositive(valueNodeValue__);
                        }
                        // Negative variants take every value that isPositive rejects, so each pair
                        // of sign variants covers all doubles that pass the range guard.
                        if ((state & 0b10) != 0 /* is-active roundFittingIntNegative(double) */ && FloatRoundGuards.fitsInInteger(valueNodeValue__) && !(RubyGuards.isPositive(valueNodeValue__))) {
                            return roundFittingIntNegative(valueNodeValue__);
                        }
                        if ((state & 0b100) != 0 /* is-active roundFittingLongPositive(double) */ && FloatRoundGuards.fitsInLong(valueNodeValue__) && RubyGuards.isPositive(valueNodeValue__)) {
                            return roundFittingLongPositive(valueNodeValue__);
                        }
                        if ((state & 0b1000) != 0 /* is-active roundFittingLongNegative(double) */ && FloatRoundGuards.fitsInLong(valueNodeValue__) && !(RubyGuards.isPositive(valueNodeValue__))) {
                            return roundFittingLongNegative(valueNodeValue__);
                        }
                        if ((state & 0b10000) != 0 /* is-active roundPositive(double, FixnumOrBignumNode) */ && RubyGuards.isPositive(valueNodeValue__)) {
                            return roundPositive(valueNodeValue__, roundPositive_fixnumOrBignum_);
                        }
                        if ((state & 0b100000) != 0 /* is-active roundNegative(double, FixnumOrBignumNode) */ && !(RubyGuards.isPositive(valueNodeValue__))) {
                            return roundNegative(valueNodeValue__, roundNegative_fixnumOrBignum_);
                        }
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // executeAndSpecialize changes it. Otherwise compiled code would keep the old
                // specialization set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * Runs under the node lock so that concurrent first executions do not interleave their
             * read-modify-write of state_ and exclude_.
             */
            private Object executeAndSpecialize(Object valueNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Fresh copies of state_ and exclude_ are taken under the lock. Another thread
                    // may have changed them since execute read its copy.
                    int state = state_;
                    int exclude = exclude_;
                    int implicitType0;
                    // A result of 0 means the value cannot be taken as a double. Any other value
                    // is a type index that fits in the two state bits.
                    implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                    if (implicitType0 != 0) {
                        double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                        if ((exclude & 0b1) == 0 /* is-not-excluded roundFittingIntPositive(double) */ && FloatRoundGuards.fitsInInteger(fallbackValue_) && RubyGuards.isPositive(fallbackValue_)) {
                            // The type index is ORed in, not assigned. The bits from each kind of
                            // input seen so far stay set, and the fast path accepts all of them.
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b1 /* add-active roundFittingIntPositive(double) */;
                            // The lock is released before the specialization body runs, so other
                            // threads are not blocked by the rounding work. hasLock stops the
                            // finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return roundFittingIntPositive(fallbackValue_);
                        }
                        if ((exclude & 0b10) == 0 /* is-not-excluded roundFittingIntNegative(double) */ && FloatRoundGuards.fitsInInteger(fallbackValue_) && !(RubyGuards.isPositive(fallbackValue_))) {
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b10 /* add-active roundFittingIntNegative(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingIntNegative(fallbackValue_);
                        }
                        if ((exclude & 0b100) == 0 /* is-not-excluded roundFittingLongPositive(double) */ && FloatRoundGuards.fitsInLong(fallbackValue_) && RubyGuards.isPositive(fallbackValue_)) {
                            // Once a value needs the long range, the positive int variant is
                            // excluded and its active bit cleared, so later positive values that
                            // fit an int go through the long variant too. The node never returns
                            // to the int variant, which keeps the chain of checks in execute
                            // short.
                            exclude_ = exclude = exclude | 0b1 /* add-excluded roundFittingIntPositive(double) */;
                            state = state & 0xfffffffe /* remove-active roundFittingIntPositive(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b100 /* add-active roundFittingLongPositive(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingLongPositive(fallbackValue_);
                        }
                        if ((exclude & 0b1000) == 0 /* is-not-excluded roundFittingLongNegative(double) */ && FloatRoundGuards.fitsInLong(fallbackValue_) && !(RubyGuards.isPositive(fallbackValue_))) {
                            // Same widening for non-positive values. Only the int variant of the
                            // same sign is dropped; the positive side keeps whatever it already
                            // had.
                            exclude_ = exclude = exclude | 0b10 /* add-excluded roundFittingIntNegative(double) */;
                            state = state & 0xfffffffd /* remove-active roundFittingIntNegative(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b1000 /* add-active roundFittingLongNegative(double) */;
                            lock.unlock();
                            hasLock = false;
                            return roundFittingLongNegative(fallbackValue_);
                        }
                        // Between them, this branch and the next cover both results of isPositive.
                        // Any value that converts to a double is handled here, so the throw below
                        // is reached only when the value does not convert.
                        if (RubyGuards.isPositive(fallbackValue_)) {
                            // The child is inserted before state_ is published. The unlocked fast
                            // path reads state_ first and then uses roundPositive_fixnumOrBignum_,
                            // so it must never see the active bit while the child is still null.
                            this.roundPositive_fixnumOrBignum_ = super.insert(new FixnumOrBignumNode());
                            // The general positive variant replaces both narrower positive
                            // variants: 0b101 excludes int and long. Example: state 0b000101
                            // becomes 0b010000 in the low six bits.
                            exclude_ = exclude = exclude | 0b101 /* add-excluded roundFittingIntPositive(double), roundFittingLongPositive(double) */;
                            state = state & 0xfffffffa /* remove-active roundFittingIntPositive(double), roundFittingLongPositive(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b10000 /* add-active roundPositive(double, FixnumOrBignumNode) */;
                            lock.unlock();
                            hasLock = false;
                            return roundPositive(fallbackValue_, roundPositive_fixnumOrBignum_);
                        }
                        if (!(RubyGuards.isPositive(fallbackValue_))) {
                            // As on the positive side, the child must exist before the active bit
                            // is published.
                            this.roundNegative_fixnumOrBignum_ = super.insert(new FixnumOrBignumNode());
                            // 0b1010 excludes the int and long non-positive variants. They are
                            // cleared from state with mask 0xfffffff5, which keeps every other
                            // bit.
                            exclude_ = exclude = exclude | 0b1010 /* add-excluded roundFittingIntNegative(double), roundFittingLongNegative(double) */;
                            state = state & 0xfffffff5 /* remove-active roundFittingIntNegative(double), roundFittingLongNegative(double) */;
                            state = state | implicitType0 << 6 /* set-implicit-state 0 double */;
                            state_ = state = state | 0b100000 /* add-active roundNegative(double, FixnumOrBignumNode) */;
                            lock.unlock();
                            hasLock = false;
                            return roundNegative(fallbackValue_, roundNegative_fixnumOrBignum_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
                } finally {
                    // This handles the exception path, where the lock is still held. On every
                    // return path it was already released and hasLock is false.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // specialization is active. Example: 0b000100 gives 0 (monomorphic), while
                    // 0b000101 gives 0b000100 (polymorphic).
                    if ((state & 0b111111 & ((state & 0b111111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(FloatNodes.ToINode.class)
    public static final class ToINodeFactory implements NodeFactory<ToINode> {

        private ToINodeFactory() {
        }

        @Override
        public ToINode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ToINode> getNodeClass() {
            return ToINode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        public static ToINode create(RubyNode[] values) {
            return new ToINodeGen(values);
        }

        public static NodeFactory<ToINode> getInstance() {
            return TO_I_NODE_FACTORY_INSTANCE;
        }

        private static final ToINodeFactory TO_I_NODE_FACTORY_INSTANCE = new ToINodeFactory();

        @GeneratedBy(FloatNodes.ToINode.class)
        public static final class ToINodeGen extends ToINode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0 marks toI as active, and bits 1 and 2 hold the implicit-double type index.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private ToINodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Entry point for callers that already hold a double. It goes through the same state
             * check and specialization as execute, so both paths share one profile.
             */
            @Override
            public Object executeToI(double value) {
                int state = state_;
                if ((state & 0b1) != 0 /* is-active toI(double, BranchProfile) */) {
                    // The double is boxed to check it against the recorded implicit type, so the
                    // same state word serves both entry points.
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , value)) {
                        double valueNodeChild_ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , value);
                        return toI(valueNodeChild_, errorProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active toI(double, BranchProfile) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return toI(valueNodeValue__, errorProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            private Object executeAndSpecialize(Object valueNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int implicitType0;
                    implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                    if (implicitType0 != 0) {
                        double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                        // The profile is created before the active bit is published. The fast path
                        // passes errorProfile_ straight to toI and must not see it null.
                        this.errorProfile_ = BranchProfile.create();
                        // The type index is shifted by 1 here, not 6, because this node has only
                        // one specialization bit below it.
                        state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                        state_ = state = state | 0b1 /* add-active toI(double, BranchProfile) */;
                        lock.unlock();
                        hasLock = false;
                        return toI(fallbackValue_, errorProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With a single specialization, the cost can only be uninitialized or monomorphic.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(FloatNodes.ToFNode.class)
    public static final class ToFNodeFactory implements NodeFactory<ToFNode> {

        private ToFNodeFactory() {
        }

        @Override
        public ToFNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ToFNode> getNodeClass() {
            return ToFNode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        public static ToFNode create(RubyNode[] values) {
            return new ToFNodeGen(values);
        }

        public static NodeFactory<ToFNode> getInstance() {
            return TO_F_NODE_FACTORY_INSTANCE;
        }

        private static final ToFNodeFactory TO_F_NODE_FACTORY_INSTANCE = new ToFNodeFactory();

        @GeneratedBy(FloatNodes.ToFNode.class)
        public static final class ToFNodeGen extends ToFNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0 marks toF as active, and bits 1 and 2 hold the implicit-double type index.
             * This node keeps no exclude word, because it has only one specialization.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ToFNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active toF(double) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return toF(valueNodeValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * This path takes no lock. It only ORs bits into state_ and has no child or profile to
             * publish.
             */
            private double executeAndSpecialize(Object valueNodeValue) {
                int state = state_;
                int implicitType0;
                implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                if (implicitType0 != 0) {
                    double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                    state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                    state_ = state = state | 0b1 /* add-active toF(double) */;
                    return toF(fallbackValue_);
                }
                // Reached only when the value cannot be taken as a double.
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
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

    @GeneratedBy(FloatNodes.ToSNode.class)
    public static final class ToSNodeFactory implements NodeFactory<ToSNode> {

        private ToSNodeFactory() {
        }

        @Override
        public ToSNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<ToSNode> getNodeClass() {
            return ToSNode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        public static ToSNode create(RubyNode[] values) {
            return new ToSNodeGen(values);
        }

        public static NodeFactory<ToSNode> getInstance() {
            return TO_S_NODE_FACTORY_INSTANCE;
        }

        private static final ToSNodeFactory TO_S_NODE_FACTORY_INSTANCE = new ToSNodeFactory();

        @GeneratedBy(FloatNodes.ToSNode.class)
        public static final class ToSNodeGen extends ToSNode {

            @Child private RubyNode arguments0_;
            /**
             * Same layout as ToFNodeGen: bit 0 marks toS as active, and bits 1 and 2 hold the type
             * index.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ToSNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active toS(double) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return toS(valueNodeValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * The return type is RubyString because toS is the only specialization.
             */
            private RubyString executeAndSpecialize(Object valueNodeValue) {
                int state = state_;
                int implicitType0;
                implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                if (implicitType0 != 0) {
                    double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                    state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                    state_ = state = state | 0b1 /* add-active toS(double) */;
                    return toS(fallbackValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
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

    @GeneratedBy(FloatNodes.DToANode.class)
    public static final class DToANodeFactory implements NodeFactory<DToANode> {

        private DToANodeFactory() {
        }

        @Override
        public DToANode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[] ) ) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public Class<DToANode> getNodeClass() {
            return DToANode.class;
        }

        @Override
        public java.util.List<java.util.List<java.lang.Class<?>>> getNodeSignatures() {
            return java.util.Arrays.asList(
                java.util.Arrays.asList(RubyNode[].class)
            );
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return java.util.Arrays.asList(
                RubyNode.class
            );
        }

        public static DToANode create(RubyNode[] values) {
            return new DToANodeGen(values);
        }

        public static NodeFactory<DToANode> getInstance() {
            return D_TO_A_NODE_FACTORY_INSTANCE;
        }

        private static final DToANodeFactory D_TO_A_NODE_FACTORY_INSTANCE = new DToANodeFactory();

        @GeneratedBy(FloatNodes.DToANode.class)
        public static final class DToANodeGen extends DToANode {

            @Child private RubyNode arguments0_;
            /**
             * Same layout as ToFNodeGen: bit 0 marks dToA as active, and bits 1 and 2 hold the
             * type index.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private DToANodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object valueNodeValue_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active dToA(double) */) {
                    if (RubyTypesGen.isImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_)) {
                        double valueNodeValue__ = RubyTypesGen.asImplicitDouble(((state & 0b110) >>> 1) , valueNodeValue_);
                        return dToA(valueNodeValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(valueNodeValue_);
            }

            /**
             * The return type is RubyArray because dToA is the only specialization.
             */
            private RubyArray executeAndSpecialize(Object valueNodeValue) {
                int state = state_;
                int implicitType0;
                implicitType0 = RubyTypesGen.specializeImplicitDouble(valueNodeValue);
                if (implicitType0 != 0) {
                    double fallbackValue_ = RubyTypesGen.asImplicitDouble(implicitType0, valueNodeValue);
                    state = state | implicitType0 << 1 /* set-implicit-state 0 double */;
                    state_ = state = state | 0b1 /* add-active dToA(double) */;
                    return dToA(fallbackValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_ }, valueNodeValue);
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
