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
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds one factory per BigDecimal core method node. getFactories lists them for registration.
 */
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.NewNode.class)
    public static final class NewNodeFactory implements NodeFactory<BigDecimalNodes.NewNode> {

        @GeneratedBy(BigDecimalNodes.NewNode.class)
        public static final class NewNodeGen extends BigDecimalNodes.NewNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;

            @CompilerDirectives.CompilationFinal private int state_;

            private NewNodeGen(RubyNode[] arguments) {
                // An array that is null or too short leaves the missing children null. execute
                // runs all three, so callers must supply three nodes.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once, so every guard in this call sees the same bits.
                final int state = state_;
                // All children are executed before any guard is checked, so each argument is
                // evaluated exactly once. The slow path gets the values already computed and never
                // re-executes a child.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Only the low two bits are activation flags. The bits above them hold cast data,
                // so the test masks with 0b11 instead of comparing the whole state with zero.
                if ((state & 0b11) != 0 /* is-active newBigDecimal(Object, NotProvided, boolean) || newBigDecimal(Object, int, boolean) */) {
                    if (arguments2Value_ instanceof Boolean) {
                        boolean arguments2Value__ = (boolean) arguments2Value_;
                        if ((state & 0b1) != 0 /* is-active newBigDecimal(Object, NotProvided, boolean) */) {
                            if (arguments1Value_ instanceof NotProvided) {
                                NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                                return newBigDecimal(arguments0Value_, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active newBigDecimal(Object, int, boolean) */) {
                            // Bits 2 to 4 hold the implicit-integer cast chosen when this
                            // specialization was activated, and they are shifted down to recover
                            // it. For example, state 0b1010 gives (0b1010 & 0b11100) >>> 2 = 2,
                            // which is then passed to the same cast check.
                            if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments1Value_)) {
                                int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments1Value_);
                                return newBigDecimal(arguments0Value_, arguments1Value__, arguments2Value__);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code treats it as a constant. Compiled
                // code must be invalidated before the slow path changes it, or stale code would
                // keep skipping the new specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private RubyBigDecimal executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments2Value instanceof Boolean) {
                    boolean arguments2Value_ = (boolean) arguments2Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                        state_ = state = state | 0b1 /* add-active newBigDecimal(Object, NotProvided, boolean) */;
                        return newBigDecimal(arguments0Value, arguments1Value_, arguments2Value_);
                    }
                    {
                        int intCast1;
                        // A result of 0 means no implicit-integer conversion accepts the value, so
                        // the branch is skipped and the call falls through to the exception.
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            // Records the cast selector in bits 2 to 4 before the active bit is
                            // set. For example, intCast1 = 2 adds 0b1000, and the next line makes
                            // state 0b1010.
                            state = state | (intCast1 << 2);
                            state_ = state = state | 0b10 /* add-active newBigDecimal(Object, int, boolean) */;
                            return newBigDecimal(arguments0Value, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                // Reached when the third argument is not a Boolean, or when the second is neither
                // NotProvided nor an implicit integer.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // specialization is active. For example, 0b10 & 0b01 = 0 is monomorphic, while
                    // 0b11 & 0b10 = 0b10 is polymorphic.
                    if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        /**
         * A single shared factory instance. The constructor is private, so getInstance is the only
         * access.
         */
        private static final NewNodeFactory NEW_NODE_FACTORY_INSTANCE = new NewNodeFactory();

        private NewNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.NewNode> getNodeClass() {
            return BigDecimalNodes.NewNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Execution uses three children, while the node signature below is a single array. The
            // constructor splits that array into the three children.
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.NewNode createNode(Object... arguments) {
            // null is accepted as the array argument and passed on to the constructor, which
            // leaves every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.NewNode> getInstance() {
            return NEW_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.NewNode create(RubyNode[] arguments) {
            return new NewNodeGen(arguments);
        }

    }
    @GeneratedBy(BigDecimalNodes.AddOpNode.class)
    public static final class AddOpNodeFactory implements NodeFactory<BigDecimalNodes.AddOpNode> {

        @GeneratedBy(BigDecimalNodes.AddOpNode.class)
        public static final class AddOpNodeGen extends BigDecimalNodes.AddOpNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;

            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            @Node.Child private DispatchNode addCoerced_redoCoerced_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            private AddOpNodeGen(RubyNode left, RubyNode right) {
                this.a_ = left;
                // The right child is stored as whatever coerceB returns, not the node that was
                // passed in.
                this.b_ = this.coerceB(right);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                // Any nonzero state means some specialization is active. There are no cast bits in
                // this node.
                if (state != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal) || addSpecial(RubyBigDecimal, RubyBigDecimal) || addCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */) {
                    if (leftValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                        if ((state & 0b11) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal) || addSpecial(RubyBigDecimal, RubyBigDecimal) */) {
                            if (rightValue_ instanceof RubyBigDecimal) {
                                RubyBigDecimal rightValue__ = (RubyBigDecimal) rightValue_;
                                // The double negation is isNormal(left) && isNormal(right), the
                                // same guard used when add was activated.
                                if ((state & 0b1) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal) */ && !(!isNormal(leftValue__) || !isNormal(rightValue__))) {
                                    return add(leftValue__, rightValue__);
                                }
                                // addSpecial is tested once for each operand. Either operand being
                                // non-normal selects it, which matches the "or" used when it was
                                // activated.
                                if ((state & 0b10) != 0 /* is-active addSpecial(RubyBigDecimal, RubyBigDecimal) */ && !(isNormal(leftValue__))) {
                                    return addSpecial(leftValue__, rightValue__);
                                }
                                if ((state & 0b10) != 0 /* is-active addSpecial(RubyBigDecimal, RubyBigDecimal) */ && !(isNormal(rightValue__))) {
                                    return addSpecial(leftValue__, rightValue__);
                                }
                            }
                        }
                        // Reached only when the right operand is not a RubyBigDecimal, so this
                        // never overlaps with add or addSpecial.
                        if ((state & 0b100) != 0 /* is-active addCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */) {
                            if (!RubyGuards.isRubyBigDecimal(rightValue_)) {
                                // The language reference is assigned in executeAndSpecialize
                                // before bit 0b100 is set, so it is non-null whenever this branch
                                // runs.
                                RubyLanguage addCoerced_language__ = (RubyLanguage) rubyLanguageReference_.get();
                                return addCoerced(leftValue__, rightValue_, addCoerced_redoCoerced_, addCoerced_language__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_);
            }

            private Object executeAndSpecialize(Object leftValue, Object rightValue) {
                // The lock serialises specialization, so two threads adding different bits cannot
                // overwrite each other's state. The state is read only after the lock is held.
                Lock lock = getLock();
                // Tracks whether the finally block still owes an unlock. Each successful branch
                // releases the lock itself before calling the operation, so the operation never
                // runs while the lock is held.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (leftValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        if (rightValue instanceof RubyBigDecimal) {
                            RubyBigDecimal rightValue_ = (RubyBigDecimal) rightValue;
                            if (isNormal(leftValue_) && isNormal(rightValue_)) {
                                // The new state is published before the lock is released, so other
                                // threads see the activated specialization.
                                state_ = state = state | 0b1 /* add-active add(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return add(leftValue_, rightValue_);
                            }
                            // This test is always true once the previous one failed, because that
                            // one required both operands to be normal. Every pair of
                            // RubyBigDecimal operands is therefore handled before the coerced
                            // branch is reached.
                            if (!(isNormal(leftValue_)) || !(isNormal(rightValue_))) {
                                state_ = state = state | 0b10 /* add-active addSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return addSpecial(leftValue_, rightValue_);
                            }
                        }
                        {
                            RubyLanguage addCoerced_language__ = null;
                            if (!RubyGuards.isRubyBigDecimal(rightValue)) {
                                // insert adopts the dispatch node as a child of this node before
                                // addCoerced uses it.
                                addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                // The language reference is looked up on first use and cached in a
                                // compilation-final field.
                                addCoerced_language__ = (RubyLanguage) (rubyLanguageReference_ == null
                                                        ? (rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class))
                                                        : rubyLanguageReference_).get();
                                state_ = state = state | 0b100 /* add-active addCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                                lock.unlock();
                                hasLock = false;
                                return addCoerced(leftValue_, rightValue, addCoerced_redoCoerced_, addCoerced_language__);
                            }
                        }
                    }
                    // Reached only when the left operand is not a RubyBigDecimal.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, leftValue, rightValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                // Every bit of this state is an activation flag, so the whole value is tested.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        private static final AddOpNodeFactory ADD_OP_NODE_FACTORY_INSTANCE = new AddOpNodeFactory();

        private AddOpNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.AddOpNode> getNodeClass() {
            return BigDecimalNodes.AddOpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.AddOpNode createNode(Object... arguments) {
            // Each argument may be null or a RubyNode. Any other count or type is rejected.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.AddOpNode> getInstance() {
            return ADD_OP_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.AddOpNode create(RubyNode left, RubyNode right) {
            return new AddOpNodeGen(left, right);
        }

    }
    @GeneratedBy(BigDecimalNodes.AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<BigDecimalNodes.AddNode> {

        @GeneratedBy(BigDecimalNodes.AddNode.class)
        public static final class AddNodeGen extends BigDecimalNodes.AddNode {

            @Node.Child private RubyNode a_;
            @Node.Child private RubyNode b_;
            @Node.Child private RubyNode precision_;

            @Node.Child private DispatchNode addCoerced_redoCoerced_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            private AddNodeGen(RubyNode left, RubyNode right, RubyNode precision) {
                this.a_ = left;
                // The right child is stored as whatever coerceB returns, not the node that was
                // passed in.
                this.b_ = this.coerceB(right);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                final int state = state_;
                Object leftValue_ = this.a_.execute(frameValue);
                Object rightValue_ = this.b_.execute(frameValue);
                Object precisionValue_ = this.precision_.execute(frameValue);
                // Bits 0 to 2 are activation flags, and bits 3 to 5 hold the precision cast. All
                // three specializations share the same cast field.
                if ((state & 0b111) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal, int) || addSpecial(RubyBigDecimal, RubyBigDecimal, int) || addCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                    if (leftValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue__ = (RubyBigDecimal) leftValue_;
                        // The precision guard comes before the right-operand checks. A precision
                        // that fails the recorded cast sends every call to the slow path, whatever
                        // the operands are.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, precisionValue_)) {
                            int precisionValue__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, precisionValue_);
                            if ((state & 0b11) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal, int) || addSpecial(RubyBigDecimal, RubyBigDecimal, int) */) {
                                if (rightValue_ instanceof RubyBigDecimal) {
                                    RubyBigDecimal rightValue__ = (RubyBigDecimal) rightValue_;
                                    if ((state & 0b1) != 0 /* is-active add(RubyBigDecimal, RubyBigDecimal, int) */ && !(!isNormal(leftValue__) || !isNormal(rightValue__))) {
                                        return add(leftValue__, rightValue__, precisionValue__);
                                    }
                                    if ((state & 0b10) != 0 /* is-active addSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && (!isNormal(leftValue__) || !isNormal(rightValue__))) {
                                        return addSpecial(leftValue__, rightValue__, precisionValue__);
                                    }
                                }
                            }
                            if ((state & 0b100) != 0 /* is-active addCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                                if (!RubyGuards.isRubyBigDecimal(rightValue_)) {
                                    return addCoerced(leftValue__, rightValue_, precisionValue__, addCoerced_redoCoerced_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(leftValue_, rightValue_, precisionValue_);
            }

            private Object executeAndSpecialize(Object leftValue, Object rightValue, Object precisionValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (leftValue instanceof RubyBigDecimal) {
                        RubyBigDecimal leftValue_ = (RubyBigDecimal) leftValue;
                        int intCast2;
                        // A result of 0 means the precision cannot be taken as an int. In that
                        // case none of the specializations apply, and the call ends in the
                        // exception below.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(precisionValue)) != 0) {
                            int precisionValue_ = RubyTypesGen.asImplicitInteger(intCast2, precisionValue);
                            if (rightValue instanceof RubyBigDecimal) {
                                RubyBigDecimal rightValue_ = (RubyBigDecimal) rightValue;
                                if (isNormal(leftValue_) && isNormal(rightValue_)) {
                                    // Stores the cast selector in bits 3 to 5. For example,
                                    // intCast2 = 1 adds 0b1000, and the next line makes state
                                    // 0b1001.
                                    state = state | (intCast2 << 3) /* set-implicit-state add(RubyBigDecimal, RubyBigDecimal, int) */;
                                    state_ = state = state | 0b1 /* add-active add(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return add(leftValue_, rightValue_, precisionValue_);
                                }
                                if (!(isNormal(leftValue_)) || !(isNormal(rightValue_))) {
                                    state = state | (intCast2 << 3) /* set-implicit-state addSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    state_ = state = state | 0b10 /* add-active addSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return addSpecial(leftValue_, rightValue_, precisionValue_);
                                }
                            }
                            {
                                if (!RubyGuards.isRubyBigDecimal(rightValue)) {
                                    addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                    state = state | (intCast2 << 3) /* set-implicit-state addCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    state_ = state = state | 0b100 /* add-active addCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return addCoerced(leftValue_, rightValue, precisionValue_, addCoerced_redoCoerced_);
                                }
                            }
                        }
                    }
                    // Reached when the left operand is not a RubyBigDecimal or the precision is
                    // not an implicit integer.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, leftValue, rightValue, precisionValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                // Only the three activation bits are counted, so cast data in bits 3 to 5 does not
                // affect the cost.
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        private AddNodeFactory() {
        }

        @Override
        public Class<BigDecimalNodes.AddNode> getNodeClass() {
            return BigDecimalNodes.AddNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>>asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(Arrays.<Class<?>>asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public BigDecimalNodes.AddNode createNode(Object... arguments) {
            // Exactly three arguments are required, and each must be null or a RubyNode.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.AddNode create(RubyNode left, RubyNode right, RubyNode precision) {
            return new AddNodeGen(left, right, precision);
        }

    }

    public static List<NodeFactory<? extends BigDecimalCoreMethodNode>> getFactories() {
        return Arrays.<NodeFactory<? extends BigDecimalCoreMethodNode>>asList(NewNodeFactory.getInstance(), AddOpNodeFactory.getInstance(), AddNodeFactory.getInstance(), SubOpNodeFactory.getInstance(), SubNodeFactory.getInstance(), NegNodeFactory.getInstance(), MultOpNodeFactory.getInstance(), MultNodeFactory.getInstance(), DivOpNodeFactory.getInstance(), DivNodeFactory.getInstance(), DivModNodeFactory.getInstance(), RemainderNodeFactory.getInstance(), ModuloNodeFactory.getInstance(), PowerNodeFactory.getInstance(), SqrtNodeFactory.getInstance(), CompareNodeFactory.getInstance(), ZeroNodeFactory.getInstance(), SignNodeFactory.getInstance(), NanNodeFactory.getInstance(), ExponentNodeFactory.getInstance(), AbsNodeFactory.getInstance(), RoundNodeFactory.getInstance(), FiniteNodeFactory.getInstance(), InfiniteNodeFactory.getInstance(), PrecsNodeFactory.getInstance(), ToFNodeFactory.getInstance(), ToRNodeFactory.getInstance(), UnscaledNodeFactory.getInstance(), ToINodeFactory.getInstance(), HashNodeFactory.getInstance());
    }

}
