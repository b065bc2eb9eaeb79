package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.stdlib.bigdecimal.BigDecimalNodes.DivOpNode;

/**
 * Generated factories for the BigDecimal nodes, here the factory and the generated node for the division
 * operation, including its specialisation logic.
 */
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.DivOpNode.class)
    public static final class DivOpNodeFactory implements NodeFactory<DivOpNode> {

        private DivOpNodeFactory() {
        }

        @Override
        public DivOpNode createNode(Object... arguments) {
            // Exactly two arguments are required. Either one may be null, but a non-null argument
            // must be a RubyNode, and anything else is rejected.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<DivOpNode> getNodeClass() {
            return DivOpNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static NodeFactory<DivOpNode> getInstance() {
            return DIV_OP_NODE_FACTORY_INSTANCE;
        }

        private static final DivOpNodeFactory DIV_OP_NODE_FACTORY_INSTANCE = new DivOpNodeFactory();

        public static DivOpNode create(RubyNode left, RubyNode right) {
            return new DivOpNodeGen(left, right);
        }

        @GeneratedBy(DivOpNode.class)
        public static final class DivOpNodeGen extends DivOpNode {

            @Child private RubyNode a_;
            @Child private RubyNode b_;

            /**
             * Bit set of active cases, where 0b1 is div, 0b10 divNormalSpecial, 0b100
             * divSpecialNormal, 0b1000 divSpecialSpecial and 0b10000 divCoerced. Bits are only
             * ever ORed in and never cleared, and 0 means no case has run yet.
             */
            @CompilationFinal private volatile int state_;

            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private DispatchNode divCoerced_redoCoerced_;

            private DivOpNodeGen(RubyNode left, RubyNode right) {
                this.a_ = left;
                // Only the right child passes through coerceB, and the left child is stored as
                // given.
                this.b_ = coerceB(right);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read the volatile state once, so every guard below tests the same snapshot even
                // if another thread adds a bit meanwhile.
                int state = state_;
                // Both operands are evaluated before any guard, and the values are handed to
                // executeAndSpecialize, so each child runs exactly once per call.
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                if (state != 0 /* is-active */ && leftValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                    // The low four bits cover the BigDecimal by BigDecimal cases. If none of them
                    // matches, control falls through to the coerced check and then to
                    // specialization.
                    if ((state & 0b1111) != 0 /* is-active div || divNormalSpecial || divSpecialNormal || divSpecialSpecial */ && rightValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal rightValue__ = (RubyBigDecimal) rightValue_;
                        if ((state & 0b1) != 0 /* is-active div(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isNormal(rightValue__)) {
                            return div(leftValue__, rightValue__);
                        } else if ((state & 0b10) != 0 /* is-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(leftValue__) && BigDecimalCoreMethodNode.isSpecial(rightValue__)) {
                            return divNormalSpecial(leftValue__, rightValue__);
                        } else if ((state & 0b100) != 0 /* is-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal) */ && !(BigDecimalCoreMethodNode.isNormal(leftValue__)) && BigDecimalCoreMethodNode.isNormal(rightValue__)) {
                            return divSpecialNormal(leftValue__, rightValue__);
                        } else if ((state & 0b1000) != 0 /* is-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal) */ && !(BigDecimalCoreMethodNode.isNormal(leftValue__)) && BigDecimalCoreMethodNode.isSpecial(rightValue__)) {
                            return divSpecialSpecial(leftValue__, rightValue__);
                        }
                    }
                    if ((state & 0b10000) != 0 /* is-active divCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && !(RubyGuards.isRubyBigDecimal(rightValue_))) {
                        // There is no null check here because bit 0b10000 is set only after this
                        // field and the dispatch node have been assigned.
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage divCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return divCoerced(leftValue__, rightValue_, divCoerced_redoCoerced_, divCoerced_language__);
                    }
                }
                // Discard compiled code before changing state, so it is recompiled with the new
                // set of active cases.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_);
            }

            /**
             * Guards are tried in the same order as in execute, and the first match wins and
             * records its bit.
             */
            private Object executeAndSpecialize(Object leftValue, Object rightValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State is re-read under the lock, so bits added by another thread are kept when
                // ORing in the new one.
                int state = state_;
                try {
                    if (leftValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        {
                            if (rightValue instanceof RubyBigDecimal) {
                                RubyBigDecimal rightValue_ = (RubyBigDecimal) rightValue;
                                if ((BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isNormal(rightValue_))) {
                                    this.state_ = state = state | 0b1 /* add-active div(RubyBigDecimal, RubyBigDecimal) */;
                                    // The lock is released before the case body runs, and hasLock
                                    // stops the finally block from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return div(leftValue_, rightValue_);
                                } else if ((BigDecimalCoreMethodNode.isNormal(leftValue_) && BigDecimalCoreMethodNode.isSpecial(rightValue_))) {
                                    this.state_ = state = state | 0b10 /* add-active divNormalSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divNormalSpecial(leftValue_, rightValue_);
                                } else if ((!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && BigDecimalCoreMethodNode.isNormal(rightValue_))) {
                                    this.state_ = state = state | 0b100 /* add-active divSpecialNormal(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialNormal(leftValue_, rightValue_);
                                } else if ((!(BigDecimalCoreMethodNode.isNormal(leftValue_)) && BigDecimalCoreMethodNode.isSpecial(rightValue_))) {
                                    this.state_ = state = state | 0b1000 /* add-active divSpecialSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divSpecialSpecial(leftValue_, rightValue_);
                                }
                            }
                            {
                                RubyLanguage divCoerced_language__ = null;
                                if (!(RubyGuards.isRubyBigDecimal(rightValue))) {
                                    // The dispatch node and the language reference must be in
                                    // place before the state bit is published at 159.
                                    this.divCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    divCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                                    this.state_ = state = state | 0b10000 /* add-active divCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return divCoerced(leftValue_, rightValue, divCoerced_redoCoerced_, divCoerced_language__);
                                }
                            }
                        }
                    }
                    // Reached when the left value is not a RubyBigDecimal, or when a
                    // RubyBigDecimal pair matches none of the four guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, leftValue, rightValue);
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
                    // Clearing the lowest set bit leaves zero only when exactly one bit was set.
                    // For example, 0b10000 gives MONOMORPHIC, while 0b00011 & 0b00010 = 0b00010
                    // gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }

}
