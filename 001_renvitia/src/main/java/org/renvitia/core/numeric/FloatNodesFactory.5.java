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

@GeneratedBy(FloatNodes.class)
public final class FloatNodesFactory {

    @GeneratedBy(FloatNodes.LessEqualNode.class)
    public static final class LessEqualNodeFactory implements NodeFactory<FloatNodes.LessEqualNode> {

        /**
         * One shared factory instance is kept, and the private constructor prevents any other.
         */
        private static final LessEqualNodeFactory LESS_EQUAL_NODE_FACTORY_INSTANCE = new LessEqualNodeFactory();

        private LessEqualNodeFactory() { }

        @Override
        public Class<FloatNodes.LessEqualNode> getNodeClass() {
            return FloatNodes.LessEqualNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Both operands are evaluated as RubyNode children: the receiver first, then the
            // argument.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        @Override
        public FloatNodes.LessEqualNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. Any other
            // shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.LessEqualNode> getInstance() {
            return LESS_EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.LessEqualNode create(RubyNode[] arguments) {
            return new LessEqualNodeGen(arguments);
        }

        @GeneratedBy(FloatNodes.LessEqualNode.class)
        public static final class LessEqualNodeGen extends FloatNodes.LessEqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Layout of state_: bits 0-3 mark which of the four specializations are active, bits
             * 4-5 hold the receiver's implicit-double index, bits 6-9 the argument's implicit-long
             * index and bits 10-11 its implicit-double index. For example, a receiver cast index
             * of 1 with a long cast index of 2 gives 1 | 1<<4 | 2<<6 = 145. The field is volatile
             * because executeAndSpecialize writes it under a lock while execute reads it without
             * one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private DispatchNode lessEqualCoerced_redoCompare_;

            private LessEqualNodeGen(RubyNode[] arguments) {
                // Entries missing from a short or null array leave the child null. Entries past
                // the second are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ?  arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ?  arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // Both operands have already been evaluated once at this point, whatever happens
                // next. A receiver that fails the implicit-double check under the recorded index
                // skips every fast path.
                if ((state & 0b1111) != 0 /* is-active lessEqual(double, long) || lessEqual(double, double) || lessEqual(double, RubyBignum) || lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active lessEqual(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index lessEqual(double, long) */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index lessEqual(double, long) */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active lessEqual(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index lessEqual(double, double) */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index lessEqual(double, double) */, arguments1Value_);
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active lessEqual(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return lessEqual(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b1000) != 0 /* is-active lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage lessEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return lessEqualCoerced(arguments0Value__, arguments1Value_, lessEqualCoerced_redoCompare_, lessEqualCoerced_language__);
                    }
                }
                // state_ is compilation-final, so compiled code that assumed the old set of active
                // specializations must be discarded before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // A lock is taken here, unlike in EqlNodeGen and EqualNodeGen. This path inserts a
                // child DispatchNode and caches the language reference as well as updating state_.
                Lock lock = getLock();
                // Each successful branch releases the lock before calling its specialization and
                // clears this flag. That way the comparison, which may dispatch into other code,
                // never runs under the lock, and the finally block does not unlock a second time.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int doubleCast0;
                    if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                        double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                        int longCast1;
                        // The order of these checks decides the winner when a value fits several
                        // of them. The long cast is tried before the double cast, and RubyBignum
                        // before the coercing fallback. Execute tests the active bits in the same
                        // order.
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            // Cast indices are only ever ORed into state_, never cleared. With the
                            // example above, (145 & 0b110000) >>> 4 gives back 1 and (145 &
                            // 0b1111000000) >>> 6 gives back 2.
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqual(double, long) */;
                            state = state | (longCast1) << 6 /* set-implicit-index lessEqual(double, long) */;
                            state_ = state = state | 0b1 /* add-active lessEqual(double, long) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                        int doubleCast1;
                        if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                            double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqual(double, double) */;
                            state = state | (doubleCast1) << 10 /* set-implicit-index lessEqual(double, double) */;
                            state_ = state = state | 0b10 /* add-active lessEqual(double, double) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                        if (arguments1Value instanceof RubyBignum) {
                            RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqual(double, RubyBignum) */;
                            state_ = state = state | 0b100 /* add-active lessEqual(double, RubyBignum) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqual(arguments0Value_, arguments1Value_);
                        }
                        RubyLanguage lessEqualCoerced_language__ = null;
                        // The coercing fallback is limited to arguments that are not Ruby numbers.
                        // A number that is none of long, double or RubyBignum therefore reaches
                        // the exception below.
                        if (!RubyGuards.isRubyNumber(arguments1Value)) {
                            // Inserting the node adopts it as a child of this node, so it has a
                            // parent before lessEqualCoerced dispatches through it.
                            lessEqualCoerced_redoCompare_ = (DispatchNode) super.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            // The language reference is looked up at most once and then cached in
                            // a compilation-final field, where execute reads it without a null
                            // check.
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            lessEqualCoerced_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            state = state | (doubleCast0) << 4 /* set-implicit-index lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            state_ = state = state | 0b1000 /* add-active lessEqualCoerced(double, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return lessEqualCoerced(arguments0Value_, arguments1Value, lessEqualCoerced_redoCompare_, lessEqualCoerced_language__);
                        }
                    }
                    // Reached when the receiver has no implicit double form, or when no guard
                    // matches the argument. Both child nodes and both evaluated values are
                    // reported.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) /* is-active == 0 */ {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) /* is-single-active */ {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(FloatNodes.EqlNode.class)
    public static final class EqlNodeFactory implements NodeFactory<FloatNodes.EqlNode> {

        private static final EqlNodeFactory EQL_NODE_FACTORY_INSTANCE = new EqlNodeFactory();

        private EqlNodeFactory() { }

        @Override
        public Class<FloatNodes.EqlNode> getNodeClass() {
            return FloatNodes.EqlNode.class;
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

        @Override
        public FloatNodes.EqlNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. Any other
            // shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.EqlNode> getInstance() {
            return EQL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.EqlNode create(RubyNode[] arguments) {
            return new EqlNodeGen(arguments);
        }

        @GeneratedBy(FloatNodes.EqlNode.class)
        public static final class EqlNodeGen extends FloatNodes.EqlNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Layout of state_: bits 0-1 mark eql(double, double) and eqlGeneral as active, bits
             * 2-3 hold the receiver's implicit-double index and bits 4-5 the argument's. No lock
             * is used here, because specializing only updates this field.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EqlNodeGen(RubyNode[] arguments) {
                // Entries missing from a short or null array leave the child null. Entries past
                // the second are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ?  arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ?  arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active eql(double, double) || eqlGeneral(double, Object) */ && RubyTypesGen.isImplicitDouble((state & 0b1100) >>> 2 /* extract-implicit-index of the receiver */, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b1100) >>> 2 /* extract-implicit-index of the receiver */, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active eql(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index eql(double, double) */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index eql(double, double) */, arguments1Value_);
                        return eql(arguments0Value__, arguments1Value__);
                    }
                    // The fallback takes any argument that is not a double. An argument whose
                    // implicit double form is not itself a double can therefore match either
                    // branch, depending on which bits are active.
                    if ((state & 0b10) != 0 /* is-active eqlGeneral(double, Object) */ && !RubyGuards.isDouble(arguments1Value_)) {
                        return eqlGeneral(arguments0Value__, arguments1Value_);
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int doubleCast1;
                    // The double-double case is tried first. eqlGeneral is recorded only for
                    // arguments that fail this cast and are not doubles.
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | (doubleCast0) << 2 /* set-implicit-index eql(double, double) */;
                        state = state | (doubleCast1) << 4 /* set-implicit-index eql(double, double) */;
                        state_ = state = state | 0b1 /* add-active eql(double, double) */;
                        return eql(arguments0Value_, arguments1Value_);
                    }
                    if (!RubyGuards.isDouble(arguments1Value)) {
                        state = state | (doubleCast0) << 2 /* set-implicit-index eqlGeneral(double, Object) */;
                        state_ = state = state | 0b10 /* add-active eqlGeneral(double, Object) */;
                        return eqlGeneral(arguments0Value_, arguments1Value);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0) /* is-active == 0 */ {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0) /* is-single-active */ {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(FloatNodes.EqualNode.class)
    public static final class EqualNodeFactory implements NodeFactory<FloatNodes.EqualNode> {

        private static final EqualNodeFactory EQUAL_NODE_FACTORY_INSTANCE = new EqualNodeFactory();

        private EqualNodeFactory() { }

        @Override
        public Class<FloatNodes.EqualNode> getNodeClass() {
            return FloatNodes.EqualNode.class;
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

        @Override
        public FloatNodes.EqualNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. Any other
            // shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<FloatNodes.EqualNode> getInstance() {
            return EQUAL_NODE_FACTORY_INSTANCE;
        }

        public static FloatNodes.EqualNode create(RubyNode[] arguments) {
            return new EqualNodeGen(arguments);
        }

        @GeneratedBy(FloatNodes.EqualNode.class)
        public static final class EqualNodeGen extends FloatNodes.EqualNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Same bit layout as LessEqualNodeGen: bits 0-3 for the active specializations, 4-5
             * for the receiver index, 6-9 for the long index and 10-11 for the argument double
             * index. There is no lock or volatile here, since only this field changes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EqualNodeGen(RubyNode[] arguments) {
                // Entries missing from a short or null array leave the child null. Entries past
                // the second are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ?  arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ?  arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1111) != 0 /* is-active equal(double, long) || equal(double, double) || equal(double, RubyBignum) || equal(VirtualFrame, double, Object) */ && RubyTypesGen.isImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000) >>> 4 /* extract-implicit-index of the receiver */, arguments0Value_);
                    if ((state & 0b1) != 0 /* is-active equal(double, long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index equal(double, long) */, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6 /* extract-implicit-index equal(double, long) */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active equal(double, double) */ && RubyTypesGen.isImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index equal(double, double) */, arguments1Value_)) {
                        double arguments1Value__ = RubyTypesGen.asImplicitDouble((state & 0b110000000000) >>> 10 /* extract-implicit-index equal(double, double) */, arguments1Value_);
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    if ((state & 0b100) != 0 /* is-active equal(double, RubyBignum) */ && arguments1Value_ instanceof RubyBignum) {
                        RubyBignum arguments1Value__ = (RubyBignum) arguments1Value_;
                        return equal(arguments0Value__, arguments1Value__);
                    }
                    // This specialization is the only one that receives the frame, which is why
                    // executeAndSpecialize takes the frame as well.
                    if ((state & 0b1000) != 0 /* is-active equal(VirtualFrame, double, Object) */ && !RubyGuards.isRubyNumber(arguments1Value_)) {
                        return equal(frameValue, arguments0Value__, arguments1Value_);
                    }
                }
                // state_ is compilation-final, so compiled code must be invalidated before
                // executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value,
                            Object arguments1Value) {
                int state = state_;
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    int longCast1;
                    // As in LessEqualNodeGen, the long cast is tried before the double cast and
                    // RubyBignum before the general case. Execute re-checks them in the same
                    // order.
                    if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(double, long) */;
                        state = state | (longCast1) << 6 /* set-implicit-index equal(double, long) */;
                        state_ = state = state | 0b1 /* add-active equal(double, long) */;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    int doubleCast1;
                    if ((doubleCast1 = RubyTypesGen.specializeImplicitDouble(arguments1Value)) != 0) {
                        double arguments1Value_ = RubyTypesGen.asImplicitDouble(doubleCast1, arguments1Value);
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(double, double) */;
                        state = state | (doubleCast1) << 10 /* set-implicit-index equal(double, double) */;
                        state_ = state = state | 0b10 /* add-active equal(double, double) */;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    if (arguments1Value instanceof RubyBignum) {
                        RubyBignum arguments1Value_ = (RubyBignum) arguments1Value;
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(double, RubyBignum) */;
                        state_ = state = state | 0b100 /* add-active equal(double, RubyBignum) */;
                        return equal(arguments0Value_, arguments1Value_);
                    }
                    if (!RubyGuards.isRubyNumber(arguments1Value)) {
                        state = state | (doubleCast0) << 4 /* set-implicit-index equal(VirtualFrame, double, Object) */;
                        state_ = state = state | 0b1000 /* add-active equal(VirtualFrame, double, Object) */;
                        return equal(frameValue, arguments0Value_, arguments1Value);
                    }
                }
                // Reached when the receiver has no implicit double form, or when the argument is a
                // Ruby number that fits none of the typed cases.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111) == 0) /* is-active == 0 */ {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b1111 & ((state & 0b1111) - 1)) == 0) /* is-single-active */ {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

}
