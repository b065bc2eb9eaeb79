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
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Holds the node factories and the specializing node classes for the Float operations of
 * FloatNodes.
 */
@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    /**
     * Builds DivModNode instances. There is a single shared instance, and the constructor is
     * private.
     */
    @GeneratedBy(FloatNodes.DivModNode.class)
    public static final class DivModNodeFactory implements NodeFactory<FloatNodes.DivModNode> {

        private DivModNodeFactory() {
        }

        @Override
        public FloatNodes.DivModNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Any other shape
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<FloatNodes.DivModNode> getNodeClass() {
            return FloatNodes.DivModNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node has two child operands: the receiver first, then the argument.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<FloatNodes.DivModNode> getInstance() {
            return DIV_MOD_NODE_FACTORY_INSTANCE;
        }
        private static final DivModNodeFactory DIV_MOD_NODE_FACTORY_INSTANCE = new DivModNodeFactory();

        public static FloatNodes.DivModNode create(RubyNode[] arguments) {
            return new DivModNodeGen(arguments);
        }

        /**
         * Specializing DivModNode. state_ selects which divMod variant runs, so the right-hand
         * type decides the path without a generic dispatch on every call.
         */
        @GeneratedBy(FloatNodes.DivModNode.class)
        public static final class DivModNodeGen extends FloatNodes.DivModNode {

            /**
             * Bit layout of state_. Bits 0-3 mark the active specializations: 0b1 (double, long),
             * 0b10 (double, double), 0b100 (double, RubyBignum) and 0b1000 (coerced). Bits 4-5
             * hold the implicit-double cast seen for the left operand. Bits 6-9 hold the
             * implicit-long cast for the right operand, and bits 10-11 its implicit-double cast.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Created only when the coerced specialization is first taken, and null until then.
             */
            @Node.Child private DispatchNode divModCoerced_redoCoerced_;

            private DivModNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once so that every guard below tests the same snapshot, even if
                // another thread specializes meanwhile.
                int state = state_;
                // Both operands are evaluated exactly once, left before right. The values are then
                // handed to executeAndSpecialize, so a miss never re-runs a child.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The left operand is accepted only through an implicit cast already recorded in
                // bits 4-5. A new source type falls through and gets specialized.
                if ((state & 0b1111) != 0 /* is-active any specialization */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    // The long variant is tried before the double variant. A right operand
                    // convertible to both therefore takes divMod(double, long) whenever that
                    // variant is active.
                    if ((state & 0b1) != 0 /* is-active divMod(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active divMod(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active divMod(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return divMod(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b1000) != 0 /* is-active divModCoerced(double, RubyDynamicObject, DispatchNode, RubyLanguage) */ && arguments1Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments1Value__ = (RubyDynamicObject) arguments1Value_;
                        // Bignums are excluded here. If only the coerced variant is active, a
                        // RubyBignum falls through and activates 0b100 rather than being coerced.
                        if (!RubyGuards.isRubyBignum(arguments1Value__)) {
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage divModCoerced_language__ = (rubyLanguageReference__.get());
                            return divModCoerced(arguments0Value__, arguments1Value__, this.divModCoerced_redoCoerced_, divModCoerced_language__);
                        }
                    }
                }
                // Any guard miss invalidates compiled code and returns to the interpreter, so the
                // widened state_ can be compiled afresh.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Chooses the first matching specialization in the same order as execute, ORs its bits
             * into state_ under the node lock, and then runs it.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // Re-read under the lock so bits added by another thread are kept, not
                // overwritten.
                int state = state_;
                try {
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // state_ is only ever ORed, so specializations and cast bits
                            // accumulate and are never removed.
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1;
                            // The lock is released before the operation runs, so the operation
                            // never executes while holding it. hasLock stops the finally block
                            // from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return divMod(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                        RubyLanguage divModCoerced_language__ = null;
                        if (arguments1Value instanceof RubyDynamicObject) {
                            RubyDynamicObject arguments1Value_ = (RubyDynamicObject) arguments1Value;
                            if (!RubyGuards.isRubyBignum(arguments1Value_)) {
                                // The dispatch node and the language reference are stored before
                                // state_ gains 0b1000. This way the fast path never sees the
                                // coerced bit with a null child or a null reference.
                                this.divModCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                                if ((rubyLanguageReference__ = this.rubyLanguageReference_) == null) {
                                    rubyLanguageReference__ = this.rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
                                }
                                divModCoerced_language__ = (rubyLanguageReference__.get());
                                this.state_ = state = state | (doubleCast0 << 4) | 0b1000;
                                lock.unlock();
                                hasLock = false;
                                return divModCoerced(arguments0Value_, arguments1Value_, this.divModCoerced_redoCoerced_, divModCoerced_language__);
                            }
                        }
                    }
                    // Reached when the left operand has no implicit double cast, or when the right
                    // operand matches none of the four guards. state_ is left unchanged.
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
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    /**
     * Builds LessNode instances through one shared instance, with the same create signature as
     * DivModNodeFactory.
     */
    @GeneratedBy(FloatNodes.LessNode.class)
    public static final class LessNodeFactory implements NodeFactory<FloatNodes.LessNode> {

        private LessNodeFactory() {
        }

        @Override
        public FloatNodes.LessNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<FloatNodes.LessNode> getNodeClass() {
            return FloatNodes.LessNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<FloatNodes.LessNode> getInstance() {
            return LESS_NODE_FACTORY_INSTANCE;
        }
        private static final LessNodeFactory LESS_NODE_FACTORY_INSTANCE = new LessNodeFactory();

        public static FloatNodes.LessNode create(RubyNode[] arguments) {
            return new LessNodeGen(arguments);
        }

        /**
         * Specializing LessNode. It uses the same state_ bit layout as DivModNodeGen, with bit
         * 0b100 selecting lessBignum and bit 0b1000 selecting lessCoerced.
         */
        @GeneratedBy(FloatNodes.LessNode.class)
        public static final class LessNodeGen extends FloatNodes.LessNode {

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private DispatchNode lessCoerced_redoCompare_;

            private LessNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0 /* is-active any specialization */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active less(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active less(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10, arguments1Value_);
                        return less(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active lessBignum(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return lessBignum(arguments0Value__, arguments1Value__);
                    }
                    // Unlike divMod, the coerced guard accepts any Object that isRubyNumber
                    // rejects, not just RubyDynamicObject. A value passing isRubyNumber never
                    // reaches lessCoerced.
                    if ((state & 0b1000) != 0 /* is-active lessCoerced(double, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage lessCoerced_language__ = (rubyLanguageReference__.get());
                        return lessCoerced(arguments0Value__, arguments1Value_, this.lessCoerced_redoCompare_, lessCoerced_language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            this.state_ = state = state | (doubleCast0 << 4) | (longCast1 << 6) | 0b1;
                            lock.unlock();
                            hasLock = false;
                            return less(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            this.state_ = state = state | (doubleCast0 << 4) | (doubleCast1 << 10) | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return less(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state = state | (doubleCast0 << 4) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return lessBignum(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                        RubyLanguage lessCoerced_language__ = null;
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // As in DivModNodeGen, the child and the language reference are set
                            // before the 0b1000 bit is published in state_.
                            this.lessCoerced_redoCompare_ = super.insert((DispatchNode.create()));
                            if ((rubyLanguageReference__ = this.rubyLanguageReference_) == null) {
                                rubyLanguageReference__ = this.rubyLanguageReference_ = lookupLanguageReference(RubyLanguage.class);
                            }
                            lessCoerced_language__ = (rubyLanguageReference__.get());
                            this.state_ = state = state | (doubleCast0 << 4) | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return lessCoerced(arguments0Value_, arguments1Value, this.lessCoerced_redoCompare_, lessCoerced_language__);
                        }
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
                if ((state & 0b1111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }
}
