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
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds one factory per Float operation node. Each factory builds its node from the child nodes
 * that produce the operand values.
 */
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    /**
     * Returns every factory below, each as its shared single instance. The list is fixed-size.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(
            NegNodeFactory.getInstance(),
            AddNodeFactory.getInstance(),
            SubNodeFactory.getInstance(),
            MulNodeFactory.getInstance(),
            PowNodeFactory.getInstance(),
            DivNodeFactory.getInstance(),
            ModNodeFactory.getInstance(),
            DivModNodeFactory.getInstance(),
            LessNodeFactory.getInstance(),
            LessEqualNodeFactory.getInstance(),
            EqlNodeFactory.getInstance(),
            EqualNodeFactory.getInstance(),
            CompareNodeFactory.getInstance(),
            GreaterEqualNodeFactory.getInstance(),
            GreaterNodeFactory.getInstance(),
            AbsNodeFactory.getInstance(),
            InfiniteNodeFactory.getInstance(),
            NaNNodeFactory.getInstance(),
            NextFloatNodeFactory.getInstance(),
            PrevFloatNodeFactory.getInstance(),
            FloatCeilPrimitiveNodeFactory.getInstance(),
            FloatCeilNDigitsPrimitiveNodeFactory.getInstance(),
            FloatFloorPrimitiveNodeFactory.getInstance(),
            FloatFloorNDigitsPrimitiveNodeFactory.getInstance(),
            FloatRoundUpPrimitiveNodeFactory.getInstance(),
            FloatRoundEvenPrimitiveNodeFactory.getInstance(),
            FloatRoundDownPrimitiveNodeFactory.getInstance(),
            ToINodeFactory.getInstance(),
            ToFNodeFactory.getInstance(),
            ToSNodeFactory.getInstance(),
            DToANodeFactory.getInstance()
        );
    }

    /**
     * Builds unary negation nodes. The only accepted input is one value that converts implicitly
     * to double.
     */
    @GeneratedBy(FloatNodes.NegNode.class)
    public static final class NegNodeFactory implements NodeFactory<FloatNodes.NegNode> {

        private NegNodeFactory() {
        }

        @Override
        public Class<FloatNodes.NegNode> getNodeClass() {
            return FloatNodes.NegNode.class;
        }

        @Override public List<Class<? extends Node>> getExecutionSignature() { return Arrays.asList(
            RubyNode.class); }

        @Override public List<List<Class<?>>> getNodeSignatures() { return Arrays.asList(
            Arrays.asList(
                RubyNode[].class)); }

        @Override
        public FloatNodes.NegNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Any other shape
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) { return create((RubyNode[]) arguments[0]); }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.NegNode> getInstance() {
            return NEG_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.NegNode create(RubyNode[] arguments) {
            return new NegNodeGen(arguments);
        }

        private static final NegNodeFactory NEG_NODE_FACTORY_INSTANCE = new NegNodeFactory();

        /**
         * State layout in state_: bit 0 is set once neg(double) has been specialized. Bits 1-2
         * hold the implicit-cast code used to read the operand as a double.
         */
        @GeneratedBy(FloatNodes.NegNode.class)
        public static final class NegNodeGen extends FloatNodes.NegNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bits are only ever ORed in and never cleared, so the node can only widen.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private NegNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // The fast path applies only when the operand still converts with the same cast
                // code recorded at specialization. For a different source type, it falls through
                // and re-specializes.
                if ((state & 0b1) != 0 /* is-state_0 neg(double) */ 
                    && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110) >>> 1, arguments0Value_)) {
                        double arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110) >>> 1, arguments0Value_);
                        return neg(arguments0Value__);
                }
                // Leaves compiled code and invalidates it, so the widened state is compiled in on
                // the next compilation.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Records the cast code the first time it sees a convertible operand, so later
             * executions read the value the same way. A zero code means the value does not convert
             * to double.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state |= (doubleCast0 << 1) /* set-implicit-state_0 neg(double) */;
                    state = state_ = state | 0b1 /* set-state_0 neg(double) */;
                    return neg(arguments0Value_);
                }
                // Reached when the operand cannot be read as a double.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only one specialization exists, so any set bit means monomorphic.
                if ((state & 0b1) == 0 /* is-not-state_0 neg(double) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Builds Float addition nodes. The left operand must convert to double. The right operand may
     * be a long, a double, a RubyBignum, or any non-number, which is handled through coercion.
     */
    @GeneratedBy(FloatNodes.AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<FloatNodes.AddNode> {

        private AddNodeFactory() {
        }

        @Override
        public Class<FloatNodes.AddNode> getNodeClass() {
            return FloatNodes.AddNode.class;
        }

        @Override public List<Class<? extends Node>> getExecutionSignature() { return Arrays.asList(
            RubyNode.class,
            RubyNode.class); }

        @Override public List<List<Class<?>>> getNodeSignatures() { return Arrays.asList(
            Arrays.asList(
                RubyNode[].class)); }

        @Override
        public FloatNodes.AddNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) { return create((RubyNode[]) arguments[0]); }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.AddNode create(RubyNode[] arguments) {
            return new AddNodeGen(arguments);
        }

        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        /**
         * State layout in state_: bits 0-3 mark the four specializations, in this order: long,
         * double, RubyBignum, coerced. Bits 4-5 hold the left cast code, bits 6-9 the right long
         * cast code, and bits 10-11 the right double cast code.
         */
        @GeneratedBy(FloatNodes.AddNode.class)
        public static final class AddNodeGen extends FloatNodes.AddNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Volatile because state changes under the lock, while execute reads it without the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Inserted only when the coerced case is first specialized; it stays null until then.
             */
            @Node.Child private DispatchNode addCoerced_redoCoerced_;

            private AddNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both operands are evaluated left then right before any type check, so their side
                // effects run in source order regardless of which case matches.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0 /* is-state_0 add(double, long) || add(double, double) || add(double, RubyBignum) || addCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                    && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                        double arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                        // The cases are tried in the same order executeAndSpecialize adds them, so
                        // a value that fits more than one case takes the earliest enabled one.
                        if ((state & 0b1) != 0 /* is-state_0 add(double, long) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                                long arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                                return add(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b10) != 0 /* is-state_0 add(double, double) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                                double arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                                return add(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b100) != 0 /* is-state_0 add(double, RubyBignum) */ 
                            && arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return add(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b1000) != 0 /* is-state_0 addCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                            && !(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value_))) {
                                // This is already non-null here, because the bit guarding this
                                // branch is set only after the reference has been looked up.
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                RubyLanguage addCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                                return addCoerced(arguments0Value__, arguments1Value_, addCoerced_redoCoerced_, addCoerced_language__);
                        }
                }
                // Falls through here if nothing is enabled yet or no enabled case matches the
                // current operand types. It then adds a case and widens the node.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the node lock so two threads cannot interleave changes to state_ and the
             * child fields. Bits from earlier cases are kept, because state starts from the
             * current state_ and is only ORed.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        // Tried before double so an integer right operand takes the long case.
                        // Right-operand values that satisfy both checks are never recorded as a
                        // double case.
                        if ((longCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 add(double, long) */;
                            state |= (longCast1 << 6) /* set-implicit-state_0 add(double, long) */;
                            state_ = state = state | 0b1 /* set-state_0 add(double, long) */;
                            // The lock is released before the operation runs, so the operation,
                            // including any Ruby-level coercion dispatch, never runs while holding
                            // it. hasLock stops the finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 add(double, double) */;
                            state |= (doubleCast1 << 10) /* set-implicit-state_0 add(double, double) */;
                            state_ = state = state | 0b10 /* set-state_0 add(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                        // The left cast code is still recorded here, because the fast path checks
                        // the left operand for every case.
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 add(double, RubyBignum) */;
                            state_ = state = state | 0b100 /* set-state_0 add(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return add(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage addCoerced_language__ = null;
                        if (!(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value))) {
                            // The dispatch child is inserted before the state bit is published.
                            // This ensures a reader that sees bit 3 also sees a non-null child.
                            this.addCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            // The language reference is looked up once and cached for every later
                            // coerced call.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            addCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 addCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            state_ = state = state | 0b1000 /* set-state_0 addCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return addCoerced(arguments0Value_, arguments1Value, this.addCoerced_redoCoerced_, addCoerced_language__);
                        }
                    }
                    // Reached when the left operand is not convertible to double, or when the
                    // right operand is a Ruby number matching none of the first three cases. The
                    // lock is still held here and is released in finally.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                   if (hasLock) {
                      lock.unlock();
                   }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0 /* is-not-state_0 add(double, long) || add(double, double) || add(double, RubyBignum) || addCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((((state & 0b1111)) & (((state & 0b1111)) - 1)) == 0 /* is-single-state_0 add(double, long) || add(double, double) || add(double, RubyBignum) || addCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Builds Float subtraction nodes. The operand rules, the case order and the state bit layout
     * match the addition node.
     */
    @GeneratedBy(FloatNodes.SubNode.class)
    public static final class SubNodeFactory implements NodeFactory<FloatNodes.SubNode> {

        private SubNodeFactory() {
        }

        @Override
        public Class<FloatNodes.SubNode> getNodeClass() {
            return FloatNodes.SubNode.class;
        }

        @Override public List<Class<? extends Node>> getExecutionSignature() { return Arrays.asList(
            RubyNode.class,
            RubyNode.class); }

        @Override public List<List<Class<?>>> getNodeSignatures() { return Arrays.asList(
            Arrays.asList(
                RubyNode[].class)); }

        @Override
        public FloatNodes.SubNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Any other shape
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) { return create((RubyNode[]) arguments[0]); }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.SubNode> getInstance() {
            return SUB_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.SubNode create(RubyNode[] arguments) {
            return new SubNodeGen(arguments);
        }

        private static final SubNodeFactory SUB_NODE_FACTORY_INSTANCE = new SubNodeFactory();

        @GeneratedBy(FloatNodes.SubNode.class)
        public static final class SubNodeGen extends FloatNodes.SubNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Volatile because state changes under the lock, while execute reads it without the
             * lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private DispatchNode subCoerced_redoCoerced_;

            private SubNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Left operand first, then right, before any type check, so their side effects
                // keep source order.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0 /* is-state_0 sub(double, long) || sub(double, double) || sub(double, RubyBignum) || subCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                    && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                        double arguments0Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                        if ((state & 0b1) != 0 /* is-state_0 sub(double, long) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                                long arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                                return sub(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b10) != 0 /* is-state_0 sub(double, double) */ 
                            && org.renvitia.language.RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                                double arguments1Value__ = org.renvitia.language.RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                                return sub(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b100) != 0 /* is-state_0 sub(double, RubyBignum) */ 
                            && arguments1Value_ instanceof RubyBignum) {
                                RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                                return sub(arguments0Value__, arguments1Value__);
                        } else if ((state & 0b1000) != 0 /* is-state_0 subCoerced(double, Object, DispatchNode, RubyLanguage) */ 
                            && !(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value_))) {
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                RubyLanguage subCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                                return subCoerced(arguments0Value__, arguments1Value_, subCoerced_redoCoerced_, subCoerced_language__);
                        }
                }
                // Falls through when no enabled case matches, then adds a case and invalidates
                // compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Changes to state happen under the node lock. Earlier bits are kept, since new bits
             * are only ORed in.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        // The long check comes before the double check, so integer right operands
                        // are recorded as the long case.
                        if ((longCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 sub(double, long) */;
                            state |= (longCast1 << 6) /* set-implicit-state_0 sub(double, long) */;
                            state_ = state = state | 0b1 /* set-state_0 sub(double, long) */;
                            // Unlocks before running the operation, so any coercion dispatch runs
                            // without the lock. Clearing hasLock stops the finally block from
                            // unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = org.renvitia.language.RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = org.renvitia.language.RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 sub(double, double) */;
                            state |= (doubleCast1 << 10) /* set-implicit-state_0 sub(double, double) */;
                            state_ = state = state | 0b10 /* set-state_0 sub(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 sub(double, RubyBignum) */;
                            state_ = state = state | 0b100 /* set-state_0 sub(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return sub(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage subCoerced_language__ = null;
                        if (!(org.renvitia.language.RubyGuards.isRubyNumber(arguments1Value))) {
                            // The child is inserted before bit 3 is published, so the fast path
                            // never sees the bit without the dispatch node.
                            this.subCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            subCoerced_language__ = (RubyLanguage) (rubyLanguageReference__.get());
                            state |= (doubleCast0 << 4) /* set-implicit-state_0 subCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            state_ = state = state | 0b1000 /* set-state_0 subCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return subCoerced(arguments0Value_, arguments1Value, this.subCoerced_redoCoerced_, subCoerced_language__);
                        }
                    }
                    // Reached with the lock still held, when the left operand does not convert to
                    // double or a numeric right operand matches no case.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                   if (hasLock) {
                      lock.unlock();
                   }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0 /* is-not-state_0 sub(double, long) || sub(double, double) || sub(double, RubyBignum) || subCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((((state & 0b1111)) & (((state & 0b1111)) - 1)) == 0 /* is-single-state_0 sub(double, long) || sub(double, double) || sub(double, RubyBignum) || subCoerced(double, Object, DispatchNode, RubyLanguage) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

}
