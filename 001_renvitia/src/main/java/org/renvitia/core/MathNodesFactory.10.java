package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.MathNodes.Log10Node;
import org.renvitia.core.MathNodes.Log2Node;
import org.renvitia.core.MathNodes.MinNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.Log10Node.class)
    public static final class Log10NodeFactory implements NodeFactory<Log10Node> {

        private Log10NodeFactory() {
        }

        @Override
        public Class<Log10Node> getNodeClass() {
            return Log10Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public Log10Node createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Any other shape is
            // rejected, and null is passed through to the constructor.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<Log10Node> getInstance() {
            return LOG10_NODE_FACTORY_INSTANCE;
        }

        public static Log10Node create(RubyNode[] arguments) {
            return new Log10NodeGen(arguments);
        }

        /**
         * One shared factory instance. The constructor is private, so getInstance is the only way
         * to get it.
         */
        private static final Log10NodeFactory LOG10_NODE_FACTORY_INSTANCE = new Log10NodeFactory();

        @GeneratedBy(MathNodes.Log10Node.class)
        public static final class Log10NodeGen extends Log10Node {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private Log10NodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. Only element 0 is read.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Layout of state_: bits 0-4 mark the active specializations (int, long,
                // RubyBignum, double, Object). Bits 5-7 hold the implicit int cast tag, bits 8-11
                // the implicit long cast tag and bits 12-13 the implicit double cast tag.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The stored cast tag is shifted down before use. For example, state 0b100001
                // gives tag (0b100001 & 0b11100000) >>> 5 = 1. The value is then converted the
                // same way it was when this path was first specialized.
                if ((state & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active function(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                // state_ is @CompilationFinal, so compiled code must be invalidated before
                // executeAndSpecialize changes it. Otherwise compiled code would keep using the
                // old set of paths.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Tries the cases in the same order as execute, and the first match wins. Bits are
             * only ever added to state_, never cleared, so the node can only widen.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0;
                // A cast tag of 0 means the value cannot be converted implicitly. Any nonzero tag
                // is kept so later calls convert the same way.
                if ((integerCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0, arguments0Value);
                    // For example, tag 2 on a fresh node gives 2 << 5 | 0 = 0b1000000, and then
                    // 0b1000001 after the active bit is set.
                    state = integerCast0 << 5 | state;
                    state = state | 0b1 /* add-active function(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = longCast0 << 8 | state;
                    state = state | 0b10 /* add-active function(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-active function(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state = doubleCast0 << 12 | state;
                    state = state | 0b1000 /* add-active function(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                // Reached only when no typed case applies, so this path accepts any value.
                state = state | 0b10000 /* add-active function(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0/* is-single-active function(int), function(long), function(RubyBignum), function(double), function(Object) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Keeps the Object path from taking values that a typed case could handle. Such values
             * go back through specialization, so the matching typed bit gets set.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                // When the RubyBignum bit is active, a bignum has already matched in execute and
                // never reaches this guard. When the bit is off, the bignum is sent on to
                // specialize.
                if ((state & 0b100) == 0 /* is-not-active function(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    @GeneratedBy(MathNodes.Log2Node.class)
    public static final class Log2NodeFactory implements NodeFactory<Log2Node> {

        private Log2NodeFactory() {
        }

        @Override
        public Class<Log2Node> getNodeClass() {
            return Log2Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public Log2Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<Log2Node> getInstance() {
            return LOG2_NODE_FACTORY_INSTANCE;
        }

        public static Log2Node create(RubyNode[] arguments) {
            return new Log2NodeGen(arguments);
        }

        private static final Log2NodeFactory LOG2_NODE_FACTORY_INSTANCE = new Log2NodeFactory();

        @GeneratedBy(MathNodes.Log2Node.class)
        public static final class Log2NodeGen extends Log2Node {

            @Child private RubyNode arguments0_;
            @CompilationFinal private int state_;

            private Log2NodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Same state_ bit layout and case order as Log10NodeGen.execute.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active function(int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-active function(long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b100) != 0 /* is-active function(RubyBignum) */ && arguments0Value_ instanceof RubyBignum) {
                    RubyBignum arguments0Value__ = (RubyBignum) arguments0Value_;
                    return function(arguments0Value__);
                }
                if ((state & 0b1000) != 0 /* is-active function(double) */ && RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_)) {
                    double arguments0Value__ = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12, arguments0Value_);
                    return function(arguments0Value__);
                }
                if ((state & 0b10000) != 0 /* is-active function(Object) */ && fallbackGuard_(state, arguments0Value_)) {
                    return function(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same order and state_ bits as Log10NodeGen.executeAndSpecialize. The two must stay
             * in step with execute.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int integerCast0;
                if ((integerCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0, arguments0Value);
                    state = integerCast0 << 5 | state;
                    state = state | 0b1 /* add-active function(int) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state = longCast0 << 8 | state;
                    state = state | 0b10 /* add-active function(long) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state = state | 0b100 /* add-active function(RubyBignum) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state = doubleCast0 << 12 | state;
                    state = state | 0b1000 /* add-active function(double) */;
                    state_ = state;
                    return function(arguments0Value_);
                }
                state = state | 0b10000 /* add-active function(Object) */;
                state_ = state;
                return function(arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0/* is-single-active function(int), function(long), function(RubyBignum), function(double), function(Object) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Same rule as Log10NodeGen.fallbackGuard_. Values a typed case could take are kept
             * off the Object path.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value) {
                if (RubyTypesGen.isImplicitLong(arguments0Value)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not-active function(RubyBignum) */ && arguments0Value instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(arguments0Value)) {
                    return false;
                }
                return true;
            }

        }
    }

    @GeneratedBy(MathNodes.MinNode.class)
    public static final class MinNodeFactory implements NodeFactory<MinNode> {

        private MinNodeFactory() {
        }

        @Override
        public Class<MinNode> getNodeClass() {
            return MinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated per call. The node signature still takes a single
            // RubyNode[] that holds both.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public MinNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MinNode> getInstance() {
            return MIN_NODE_FACTORY_INSTANCE;
        }

        public static MinNode create(RubyNode[] arguments) {
            return new MinNodeGen(arguments);
        }

        private static final MinNodeFactory MIN_NODE_FACTORY_INSTANCE = new MinNodeFactory();

        @GeneratedBy(MathNodes.MinNode.class)
        public static final class MinNodeGen extends MinNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Written only while holding the node lock, and read without it. volatile makes a
             * finished update visible to other threads.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile min0_profile_;
            @CompilationFinal private ConditionProfile min1_profile_;

            private MinNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                // Element 1 is read only if the array has at least two entries. Otherwise the
                // second child stays null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Layout of state_: bits 0-1 mark the int and long cases. Bits 2-4 and 5-7 hold
                // the int cast tags for the first and second argument. Bits 8-11 and 12-15 hold
                // the long cast tags.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both arguments must convert with their own stored tags. A mixed pair falls
                // through to specialization.
                if ((state & 0b1) != 0 /* is-active min(int, int, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments0Value_) && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_)) {
                    int arguments0Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments0Value_);
                    int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_);
                    return min(arguments0Value__, arguments1Value__, min0_profile_);
                }
                if ((state & 0b10) != 0 /* is-active min(long, long, ConditionProfile) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_) && RubyTypesGen.isImplicitLong((state & 0b1111000000000000) >>> 12, arguments1Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, arguments0Value_);
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b1111000000000000) >>> 12, arguments1Value_);
                    return min(arguments0Value__, arguments1Value__, min1_profile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes specialization. Without it, two threads reading the same old
                // state_ could each write back only their own bit, and one bit would be lost.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int integerCast0;
                    if ((integerCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                        int arguments0Value_ = RubyTypesGen.asImplicitInteger(integerCast0, arguments0Value);
                        int integerCast1;
                        // The int case needs both arguments to be int-convertible. If only the
                        // first is, control moves on to the long check.
                        if ((integerCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(integerCast1, arguments1Value);
                            // The profile is created before state_ is written. Any thread that
                            // sees the active bit then also finds the profile set.
                            min0_profile_ = ConditionProfile.create();
                            state = integerCast0 << 2 | state;
                            state = integerCast1 << 5 | state;
                            state = state | 0b1 /* add-active min(int, int, ConditionProfile) */;
                            state_ = state;
                            // The lock is released before min runs, so it is not held during the
                            // operation. hasLock is cleared so the finally block does not unlock a
                            // second time.
                            lock.unlock();
                            hasLock = false;
                            return min(arguments0Value_, arguments1Value_, min0_profile_);
                        }
                    }
                    int longCast0;
                    if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            min1_profile_ = ConditionProfile.create();
                            state = longCast0 << 8 | state;
                            state = longCast1 << 12 | state;
                            state = state | 0b10 /* add-active min(long, long, ConditionProfile) */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return min(arguments0Value_, arguments1Value_, min1_profile_);
                        }
                    }
                    // No case fits this pair of values. The exception carries both child nodes and
                    // both values, and state_ is left unchanged.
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
                // Only bits 0-1 mark active cases here. The cast tag bits above them are masked
                // off.
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0/* is-single-active min(int, int, ConditionProfile), min(long, long, ConditionProfile) */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
}
