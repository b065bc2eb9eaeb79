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

import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

// Generated node factories and node implementations for the specialized Float operations.
@GeneratedBy(value = FloatNodes.class)
public final class FloatNodesFactory {

    /**
     * Builds DivNodeGen nodes from an array of two operand nodes.
     */
    @GeneratedBy(value = FloatNodes.DivNode.class)
    public static final class DivNodeFactory implements NodeFactory<FloatNodes.DivNode> {

        private DivNodeFactory() {
        }

        public Class<FloatNodes.DivNode> getNodeClass() {
            return FloatNodes.DivNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode children supply the operands, left operand first.
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public FloatNodes.DivNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. Null is passed on to
            // create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.DivNode> getInstance() {
            return DIV_NODE_FACTORY_INSTANCE;
        }

        /**
         * One shared instance is returned by getInstance; the factory holds no per-node state.
         */
        private static final DivNodeFactory DIV_NODE_FACTORY_INSTANCE = new DivNodeFactory();

        public static FloatNodes.DivNode create(RubyNode[] arguments) {
            return new DivNodeGen(arguments);
        }

        @GeneratedBy(value = FloatNodes.DivNode.class)
        public static final class DivNodeGen extends FloatNodes.DivNode {

            /**
             * Bits 0-3 record which specializations have been taken: 0b1 is double with long, 0b10
             * double with double, 0b100 double with Bignum, and 0b1000 the coerced path. Bits 4-5
             * hold the implicit double cast for the first operand, bits 6-9 the implicit long cast
             * for the second, and bits 10-11 the second operand's implicit double cast. Bits are
             * only ever ORed in, never cleared.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private DispatchNode divCoerced_redoCoerced_;

            private DivNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Read the state once so every guard below tests the same snapshot, even if
                // another thread specializes at the same time.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // With no specialization bit set nothing can match, so control goes straight to
                // specializing.
                if ((state_ & 0b1111) != 0) {
                    // Every specialization needs the first operand in implicit double form, so
                    // this check is shared by all of them.
                    if (RubyTypesGen.isImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_)) {
                        double arguments0Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_);
                        // The order here is long, double, Bignum, then coerced. It matches the
                        // order executeAndSpecialize tries them, so a value that fits several
                        // paths takes the one it was first specialized to.
                        if ((state_ & 0b1) != 0 && RubyTypesGen.isImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_)) {
                            long arguments1Value__ = RubyTypesGen.asImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_);
                            return div(arguments0Value__, arguments1Value__);
                        }
                        if ((state_ & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_)) {
                            double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_);
                            return div(arguments0Value__, arguments1Value__);
                        }
                        if ((state_ & 0b100) != 0 && arguments1Value_ instanceof RubyBignum) {
                            RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                            return div(arguments0Value__, arguments1Value__);
                        }
                        // Only non-numeric right operands take the coerced path. A number outside
                        // long, double and Bignum matches nothing here and falls through to
                        // specializing.
                        if ((state_ & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value_)) {
                            // The reference and the dispatch node are stored before bit 0b1000 is
                            // published, so they are non-null here.
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage divCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__.get();
                            return divCoerced(arguments0Value__, arguments1Value_, this.divCoerced_redoCoerced_, divCoerced_language__);
                        }
                    }
                }
                // These values are not covered by the current state. Compiled code is left and
                // invalidated, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries the specializations in the same order as execute, records the first that
             * applies together with the casts it used, then runs it. The operands are already
             * evaluated, so the children are not executed again.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes changes to state_ and child insertion across threads.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int doubleCast00 = RubyTypesGen.specializeImplicitDouble(arguments0Value);
                    if (doubleCast00 != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast00, arguments0Value);
                        int longCast11 = RubyTypesGen.specializeImplicitLong(arguments1Value);
                        if (longCast11 != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast11, arguments1Value);
                            // The cast codes are stored at their fixed offsets. For example,
                            // double cast 1 and long cast 2 give 1<<4 | 2<<6 | 0b1 = 0b10010001.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (longCast11 << 6) /* set-implicit-state_0-0-long */ | 0b1;
                            // The lock is released before running the operation so it does not
                            // execute under the lock. Clearing hasLock stops the finally block
                            // from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast12 = RubyTypesGen.specializeImplicitDouble(arguments1Value);
                        if (doubleCast12 != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast12, arguments1Value);
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (doubleCast12 << 10) /* set-implicit-state_0-1-double */ | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return div(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__1 = null;
                        org.renvitia.RubyLanguage divCoerced_language__1 = null;
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // The dispatch node is inserted as a child so it is adopted into this
                            // node's tree before use.
                            this.divCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            rubyLanguageReference__1 = this.rubyLanguageReference_;
                            // The language reference is looked up once and then cached for later
                            // calls on either path.
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            divCoerced_language__1 = (org.renvitia.RubyLanguage) rubyLanguageReference__1.get();
                            // The state bit is written last, after the dispatch node and reference
                            // are stored, so a reader that sees 0b1000 also sees both fields.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return divCoerced(arguments0Value_, arguments1Value, this.divCoerced_redoCoerced_, divCoerced_language__1);
                        }
                    }
                    // Reached when the first operand has no implicit double form, or when the
                    // second is a number none of the specializations accept.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Only bits 0-3 count here. The cast bits say nothing about how many paths are
                // active.
                if ((state_ & 0b1111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state_ & 0b1111) & ((state_ & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    /**
     * Builds ModNodeGen nodes from an array of two operand nodes.
     */
    @GeneratedBy(value = FloatNodes.ModNode.class)
    public static final class ModNodeFactory implements NodeFactory<FloatNodes.ModNode> {

        private ModNodeFactory() {
        }

        public Class<FloatNodes.ModNode> getNodeClass() {
            return FloatNodes.ModNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[]{RubyNode[].class}));
        }

        @Override
        public FloatNodes.ModNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<FloatNodes.ModNode> getInstance() {
            return MOD_NODE_FACTORY_INSTANCE;
        }

        private static final ModNodeFactory MOD_NODE_FACTORY_INSTANCE = new ModNodeFactory();

        public static FloatNodes.ModNode create(RubyNode[] arguments) {
            return new ModNodeGen(arguments);
        }

        @GeneratedBy(value = FloatNodes.ModNode.class)
        public static final class ModNodeGen extends FloatNodes.ModNode {

            /**
             * Uses the same bit layout as DivNodeGen.state_.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private DispatchNode modCoerced_redoCoerced_;

            private ModNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object executeMod(double arguments0Value, double arguments1Value) {
                int state_ = this.state_;
                // Only the double-with-double and coerced bits are tested, because this entry
                // receives both operands as primitive doubles.
                if ((state_ & 0b1010) != 0) {
                    if (RubyTypesGen.isImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value)) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value);
                        if ((state_ & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value)) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value);
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        if ((state_ & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value)) {
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage modCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__.get();
                            return modCoerced(arguments0Value_, arguments1Value, this.modCoerced_redoCoerced_, modCoerced_language__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // The doubles are boxed to reach the shared specialization logic. Any bit set
                // there is also seen by execute.
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Uses the same guards and order as DivNodeGen.execute, with mod in place of div.
                if ((state_ & 0b1111) != 0) {
                    if (RubyTypesGen.isImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_)) {
                        double arguments0Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000) >>> 4 /* extract-implicit-state-0-double */, arguments0Value_);
                        if ((state_ & 0b1) != 0 && RubyTypesGen.isImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_)) {
                            long arguments1Value__ = RubyTypesGen.asImplicitLong((state_ & 0b1111000000) >>> 6 /* extract-implicit-state_0-0-long */, arguments1Value_);
                            return mod(arguments0Value__, arguments1Value__);
                        }
                        if ((state_ & 0b10) != 0 && RubyTypesGen.isImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_)) {
                            double arguments1Value__ = RubyTypesGen.asImplicitDouble((state_ & 0b110000000000) >>> 10 /* extract-implicit-state_0-1-double */, arguments1Value_);
                            return mod(arguments0Value__, arguments1Value__);
                        }
                        if ((state_ & 0b100) != 0 && arguments1Value_ instanceof RubyBignum) {
                            RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                            return mod(arguments0Value__, arguments1Value__);
                        }
                        // The reference and dispatch node are stored before bit 0b1000 is
                        // published, so they are non-null here.
                        if ((state_ & 0b1000) != 0 && !RubyGuards.isRubyNumber(arguments1Value_)) {
                            TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage modCoerced_language__ = (org.renvitia.RubyLanguage) rubyLanguageReference__1.get();
                            return modCoerced(arguments0Value__, arguments1Value_, this.modCoerced_redoCoerced_, modCoerced_language__);
                        }
                    }
                }
                // The state does not cover these values, so compiled code is invalidated before
                // specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Tries long, double, Bignum and then coerced under the lock, recording the first that
             * applies.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int doubleCast00 = RubyTypesGen.specializeImplicitDouble(arguments0Value);
                    if (doubleCast00 != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast00, arguments0Value);
                        int longCast11 = RubyTypesGen.specializeImplicitLong(arguments1Value);
                        if (longCast11 != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast11, arguments1Value);
                            // Cast codes sit at offsets 4, 6 and 10, next to the specialization
                            // bit for this path.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (longCast11 << 6) /* set-implicit-state_0-0-long */ | 0b1;
                            // The lock is released before running mod. Clearing hasLock prevents a
                            // second unlock in finally.
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast12 = RubyTypesGen.specializeImplicitDouble(arguments1Value);
                        if (doubleCast12 != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast12, arguments1Value);
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | (doubleCast12 << 10) /* set-implicit-state_0-1-double */ | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return mod(arguments0Value_, arguments1Value_);
                        }
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__2 = null;
                        org.renvitia.RubyLanguage modCoerced_language__1 = null;
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // The dispatch node is adopted into this node's tree before modCoerced
                            // uses it.
                            this.modCoerced_redoCoerced_ = super.insert((DispatchNode.create()));
                            rubyLanguageReference__2 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__2 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            modCoerced_language__1 = (org.renvitia.RubyLanguage) rubyLanguageReference__2.get();
                            // The bit is published after the dispatch node and reference are
                            // stored.
                            this.state_ = state_ = state_ | (doubleCast00 << 4) /* set-implicit-state-0-double */ | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return modCoerced(arguments0Value_, arguments1Value, this.modCoerced_redoCoerced_, modCoerced_language__1);
                        }
                    }
                    // Reached when the first operand has no implicit double form, or when the
                    // second is a number no path accepts.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state_ & 0b1111) & ((state_ & 0b1111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
}
