package org.renvitia.stdlib.bigdecimal;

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

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.MultOpNode.class)
    public static final class MultOpNodeFactory implements NodeFactory<BigDecimalNodes.MultOpNode> {

        /**
         * This one shared instance holds no state. The private constructor keeps it the only one.
         */
        private static final MultOpNodeFactory MULT_OP_NODE_FACTORY_INSTANCE = new MultOpNodeFactory();

        private MultOpNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.MultOpNode> getNodeClass() {
            return BigDecimalNodes.MultOpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The children are a then b, in the order the constructor and create take them.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[]{RubyNode.class, RubyNode.class}));
        }

        @Override
        public BigDecimalNodes.MultOpNode createNode(Object... arguments) {
            // Null children are accepted. Any other count or type is rejected rather than cast.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode)
                    && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return MultOpNodeFactory.create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.MultOpNode> getInstance() {
            return MULT_OP_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.MultOpNode create(RubyNode a, RubyNode b) {
            return new MultOpNodeGen(a, b);
        }

        @GeneratedBy(BigDecimalNodes.MultOpNode.class)
        public static final class MultOpNodeGen extends BigDecimalNodes.MultOpNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private DispatchNode multCoerced_redoCoerced_;

            private MultOpNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                // b is kept as the node coerceB returns, so bValue_ below is that node's result
                // rather than the raw operand.
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object aValue_ = this.a_.execute(frameValue);
                Object bValue_ = this.b_.execute(frameValue);
                // The state is read once into a local before the children run, so every guard
                // below tests the same snapshot even if another thread widens state_ meanwhile.
                // Bits 0 to 3 are the four BigDecimal-by-BigDecimal cases and bit 4 is the coerced
                // case. Any set bit sends a BigDecimal a down this path.
                if (state != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal) || multSpecial(RubyBigDecimal, RubyBigDecimal) || multCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && aValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                    if ((state & 0b1111) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal) || multSpecial(RubyBigDecimal, RubyBigDecimal) */ && bValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                        // The guards are tried in this order. A pair matching more than one active
                        // case always takes the earliest.
                        if ((state & 0b1) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                            return mult(aValue__, bValue__);
                        }
                        if ((state & 0b10) != 0 /* is-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                            return multNormalSpecial(aValue__, bValue__);
                        }
                        if ((state & 0b100) != 0 /* is-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                            return multSpecialNormal(aValue__, bValue__);
                        }
                        if ((state & 0b1000) != 0 /* is-active multSpecial(RubyBigDecimal, RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                            return multSpecial(aValue__, bValue__);
                        }
                    }
                    if ((state & 0b10000) != 0 /* is-active multCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyBigDecimal(bValue_)) {
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        org.renvitia.RubyLanguage multCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__.get();
                        return multCoerced(aValue__, bValue_, this.multCoerced_redoCoerced_, multCoerced_language__);
                    }
                }
                // No active case matched, so compiled code built for the old state is thrown away
                // before state_ grows. The values already computed are passed on, so a and b are
                // never evaluated twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_);
            }

            private Object executeAndSpecialize(Object aValue, Object bValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                // The lock guards the state bits and the child insert. Each branch unlocks before
                // calling the operation, so the multiply, which may dispatch back into Ruby, runs
                // without the lock. hasLock stops the finally block from unlocking a second time.
                lock.lock();
                int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        if (bValue instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                            if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                this.state_ = state = state | 0b1 /* add-active mult(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return mult(aValue_, bValue_);
                            } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                this.state_ = state = state | 0b10 /* add-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return multNormalSpecial(aValue_, bValue_);
                            } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                this.state_ = state = state | 0b100 /* add-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return multSpecialNormal(aValue_, bValue_);
                            } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                this.state_ = state = state | 0b1000 /* add-active multSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return multSpecial(aValue_, bValue_);
                            }
                        }
                        // Reached when b is not a BigDecimal, or when b is a BigDecimal that none
                        // of the four guards accept. In the second case this guard also fails and
                        // the exception below is thrown.
                        RubyLanguage multCoerced_language__ = null;
                        if (!RubyGuards.isRubyBigDecimal(bValue)) {
                            // insert adopts the dispatch node into the tree. It is stored before
                            // bit 4 is published, so the fast path never sees the bit with a null
                            // child.
                            this.multCoerced_redoCoerced_ = this.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            // The language reference is looked up once and then cached. It is set
                            // before bit 4 is published, so execute can read it without a null
                            // check.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            multCoerced_language__ = rubyLanguageReference__.get();
                            this.state_ = state = state | 0b10000 /* add-active multCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return multCoerced(aValue_, bValue, this.multCoerced_redoCoerced_, multCoerced_language__);
                        }
                    }
                    // Thrown when a is not a BigDecimal, or when b is a BigDecimal that none of
                    // the four guards accept.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, aValue, bValue);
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
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one case is active. For example, 0b10 & 0b01 = 0 is
                    // monomorphic, while 0b11 & 0b10 = 0b10 is polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

    @GeneratedBy(BigDecimalNodes.MultNode.class)
    public static final class MultNodeFactory implements NodeFactory<BigDecimalNodes.MultNode> {

        private static final MultNodeFactory MULT_NODE_FACTORY_INSTANCE = new MultNodeFactory();

        private MultNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.MultNode> getNodeClass() {
            return BigDecimalNodes.MultNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The children are a, b, then precision, in the order the constructor and create take
            // them.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(new Class<?>[]{RubyNode.class, RubyNode.class, RubyNode.class}));
        }

        @Override
        public BigDecimalNodes.MultNode createNode(Object... arguments) {
            // Null children are accepted. Any other count or type is rejected rather than cast.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode)
                    && (arguments[1] == null || arguments[1] instanceof RubyNode)
                    && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return MultNodeFactory.create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<BigDecimalNodes.MultNode> getInstance() {
            return MULT_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.MultNode create(RubyNode a, RubyNode b, RubyNode precision) {
            return new MultNodeGen(a, b, precision);
        }

        @GeneratedBy(BigDecimalNodes.MultNode.class)
        public static final class MultNodeGen extends BigDecimalNodes.MultNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;
            @Node.Child private RubyNode precision_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private DispatchNode multCoerced_redoCoerced_;

            private MultNodeGen(RubyNode a, RubyNode b, RubyNode precision) {
                this.a_ = a;
                // b is kept as the node coerceB returns, so bValue_ below is that node's result
                // rather than the raw operand.
                this.b_ = coerceB(b);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object aValue_ = this.a_.execute(frameValue);
                Object bValue_ = this.b_.execute(frameValue);
                // All three children run before any guard, so each is evaluated once per call
                // whatever path is taken.
                Object precisionValue_ = this.precision_.execute(frameValue);
                // Masked to bits 0 to 4 because bits 5 to 7 hold precision cast kinds, not cases.
                if ((state & 0b11111) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && aValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal aValue__ = (RubyBigDecimal) aValue_;
                    // Bits 5 to 7 record which implicit-integer conversions the precision has
                    // needed so far. Only a precision of one of those kinds takes the fast path,
                    // and any other kind goes back through specialization.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precisionValue_)) {
                        int precisionValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precisionValue_);
                        if ((state & 0b1111) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && bValue_ instanceof RubyBigDecimal) {
                            RubyBigDecimal bValue__ = (RubyBigDecimal) bValue_;
                            if ((state & 0b1) != 0 /* is-active mult(RubyBigDecimal, RubyBigDecimal, int) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                                return mult(aValue__, bValue__, precisionValue__);
                            }
                            if ((state & 0b10) != 0 /* is-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                                return multNormalSpecial(aValue__, bValue__, precisionValue__);
                            }
                            if ((state & 0b100) != 0 /* is-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isNormal(bValue__)) {
                                return multSpecialNormal(aValue__, bValue__, precisionValue__);
                            }
                            if ((state & 0b1000) != 0 /* is-active multSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && !BigDecimalCoreMethodNode.isNormal(aValue__) && BigDecimalCoreMethodNode.isSpecial(bValue__)) {
                                return multSpecial(aValue__, bValue__, precisionValue__);
                            }
                        }
                        if ((state & 0b10000) != 0 /* is-active multCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && !RubyGuards.isRubyBigDecimal(bValue_)) {
                            // The coerced case needs no language reference here, only the dispatch
                            // node inserted when its bit was set.
                            return multCoerced(aValue__, bValue_, precisionValue__, this.multCoerced_redoCoerced_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(aValue_, bValue_, precisionValue_);
            }

            private Object executeAndSpecialize(Object aValue, Object bValue, Object precisionValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (aValue instanceof RubyBigDecimal) {
                        RubyBigDecimal aValue_ = (RubyBigDecimal) aValue;
                        int intCast2;
                        // A result of 0 means the precision cannot be taken as an int. No case
                        // then applies, and the exception below is thrown.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(precisionValue)) != 0) {
                            int precisionValue_ = RubyTypesGen.asImplicitInteger(intCast2, precisionValue);
                            if (bValue instanceof RubyBigDecimal) {
                                RubyBigDecimal bValue_ = (RubyBigDecimal) bValue;
                                if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                    // The cast kind is OR-ed in rather than assigned, so
                                    // precisions of every kind seen before still pass the
                                    // fast-path check. The local is only published together with
                                    // an active bit on the next line.
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b1 /* add-active mult(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return mult(aValue_, bValue_, precisionValue_);
                                } else if (BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b10 /* add-active multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return multNormalSpecial(aValue_, bValue_, precisionValue_);
                                } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isNormal(bValue_)) {
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b100 /* add-active multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return multSpecialNormal(aValue_, bValue_, precisionValue_);
                                } else if (!BigDecimalCoreMethodNode.isNormal(aValue_) && BigDecimalCoreMethodNode.isSpecial(bValue_)) {
                                    state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    this.state_ = state = state | 0b1000 /* add-active multSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return multSpecial(aValue_, bValue_, precisionValue_);
                                }
                            }
                            // Only non-BigDecimal b reaches the coerced case. A BigDecimal b that
                            // none of the four guards accept falls through to the exception.
                            if (!RubyGuards.isRubyBigDecimal(bValue)) {
                                this.multCoerced_redoCoerced_ = this.insert(DispatchNode.create());
                                state = state | (intCast2 << 5) /* set-extracted mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                this.state_ = state = state | 0b10000 /* add-active multCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                lock.unlock();
                                hasLock = false;
                                return multCoerced(aValue_, bValue, precisionValue_, this.multCoerced_redoCoerced_);
                            }
                        }
                    }
                    // Thrown when a is not a BigDecimal, the precision has no int form, or b is a
                    // BigDecimal that none of the guards accept.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, aValue, bValue, precisionValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bits 0 to 4 are cases. The cast bits in 5 to 7 are masked off so they do
                // not count as active cases.
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The same single-bit test is applied to the masked value. For example, with
                    // state 0b0100001, masked to 0b00001, the node reports monomorphic.
                    if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-single-active mult(RubyBigDecimal, RubyBigDecimal, int) || multNormalSpecial(RubyBigDecimal, RubyBigDecimal, int) || multSpecialNormal(RubyBigDecimal, RubyBigDecimal, int) || multSpecial(RubyBigDecimal, RubyBigDecimal, int) || multCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
}
