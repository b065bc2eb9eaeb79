package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.RubyNode;

/*
 * Factories and specialised node classes for the BigDecimal zero, sign, NaN and exponent operations.
 */
@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    /**
     * Factory for the zero operation's node. It describes one RubyNode child, passed in as a
     * RubyNode array, and builds ZeroNodeGen instances.
     */
    @GeneratedBy(BigDecimalNodes.ZeroNode.class)
    public static final class ZeroNodeFactory implements NodeFactory<BigDecimalNodes.ZeroNode> {

        private ZeroNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.ZeroNode> getNodeClass() {
            return BigDecimalNodes.ZeroNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.ZeroNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode array. Any other
            // count or type throws IllegalArgumentException rather than building a node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.ZeroNode> getInstance() {
            return ZERO_NODE_FACTORY_INSTANCE;
        }

        /**
         * There is a single shared factory per node type, and getInstance always returns it.
         */
        private static final ZeroNodeFactory ZERO_NODE_FACTORY_INSTANCE = new ZeroNodeFactory();

        /**
         * Bit set state_ records which specializations have run: 0b1 for zeroNormal and 0b10 for
         * zeroSpecial. A value of 0 means the node has never executed.
         */
        @GeneratedBy(BigDecimalNodes.ZeroNode.class)
        public static final class ZeroNodeGen extends BigDecimalNodes.ZeroNode {

            /**
             * Compiled code treats state_ as a constant. For that reason it is only written after
             * transferToInterpreterAndInvalidate, which discards any compiled code built on the
             * old value.
             */
            @CompilerDirectives.CompilationFinal private int state_ = 0;
            @Node.Child private RubyNode arguments0_;

            private ZeroNodeGen(RubyNode[] arguments) {
                // Only the first array element becomes the child and later elements are ignored. A
                // null or empty array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is evaluated exactly once, before any state check. Its value is handed
                // to executeAndSpecialize so a slow-path call does not run the child a second
                // time.
                Object selfValue_ = this.arguments0_.execute(frameValue);
                // A specialization is taken only if its bit is set and its guard holds. Otherwise
                // execution falls through to the slow path, which adds the missing bit.
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        if (((state & 0b1)) != 0 /* is-state_0 zeroNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return zeroNormal(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 zeroSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return zeroSpecial(selfValue);
                        }
                    }
                }
                // Leaving compiled code here is required because the next step writes state_, and
                // compiled code assumed the old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * The guards isNormal and !isNormal together cover every RubyBigDecimal. The exception
             * below is therefore reached only for values of other types. Bits are only ever added,
             * so state_ grows monotonically.
             */
            private boolean executeAndSpecialize(Object selfValue_) {
                int state = state_;
                if (selfValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                    if (BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b1 /* add-state_0 zeroNormal(RubyBigDecimal) */;
                        return zeroNormal(selfValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b10 /* add-state_0 zeroSpecial(RubyBigDecimal) */;
                        return zeroSpecial(selfValue);
                    }
                }
                // The child node and the offending value are reported so the failure names what
                // could not be handled.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so it is 0 only when exactly
                    // one bit is set. Example: 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 &
                    // 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static BigDecimalNodes.ZeroNode create(RubyNode[] arguments) {
            return new ZeroNodeGen(arguments);
        }
    }

    /**
     * Factory for the sign operation's node. It has the same one-child RubyNode array signature as
     * the zero factory.
     */
    @GeneratedBy(BigDecimalNodes.SignNode.class)
    public static final class SignNodeFactory implements NodeFactory<BigDecimalNodes.SignNode> {

        private SignNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.SignNode> getNodeClass() {
            return BigDecimalNodes.SignNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.SignNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.SignNode> getInstance() {
            return SIGN_NODE_FACTORY_INSTANCE;
        }

        private static final SignNodeFactory SIGN_NODE_FACTORY_INSTANCE = new SignNodeFactory();

        /**
         * Three bits: 0b1 for signNormalZero, 0b10 for signNormal and 0b100 for signSpecial.
         * Unlike the other nodes here, signNormal carries a ConditionProfile, so specializing it
         * must publish that object as well.
         */
        @GeneratedBy(BigDecimalNodes.SignNode.class)
        public static final class SignNodeGen extends BigDecimalNodes.SignNode {

            /**
             * The fast path reads state_ without taking the lock. Declaring it volatile makes the
             * profile written before a bit is set visible to a thread that sees that bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Remains null until the 0b10 bit is first added. It is only read on the path guarded
             * by that bit.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile signNormal_positiveProfile_;
            @Node.Child private RubyNode arguments0_;

            private SignNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        // isNormal is tested before isNormalZero, so isNormalZero is only
                        // consulted for normal values, in both the fast path and
                        // executeAndSpecialize.
                        if (((state & 0b1)) != 0 /* is-state_0 signNormalZero(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return signNormalZero(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 signNormal(RubyBigDecimal, ConditionProfile) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return signNormal(selfValue, this.signNormal_positiveProfile_);
                        } else if (((state & 0b100)) != 0 /* is-state_0 signSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return signSpecial(selfValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            private int executeAndSpecialize(Object selfValue_) {
                // The lock serializes specialization so that concurrent first calls cannot lose
                // each other's state bits or overwrite the profile.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ is read only after the lock is held, so bits added by another thread are
                // kept when the new bit is ORed in.
                int state = state_;
                try {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        if (BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            this.state_ = state = state | 0b1 /* add-state_0 signNormalZero(RubyBigDecimal) */;
                            // The lock is released before the specialization body runs, so that
                            // body never executes under the lock. Setting hasLock to false stops
                            // the finally block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return signNormalZero(selfValue);
                        }
                        if (BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            // The profile is stored before the state bit. A thread that observes
                            // 0b10 therefore never passes a null profile to signNormal.
                            this.signNormal_positiveProfile_ = ConditionProfile.create();
                            this.state_ = state = state | 0b10 /* add-state_0 signNormal(RubyBigDecimal, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return signNormal(selfValue, this.signNormal_positiveProfile_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            this.state_ = state = state | 0b100 /* add-state_0 signSpecial(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return signSpecial(selfValue);
                        }
                    }
                    // This is reached only for non-RubyBigDecimal values, since the three guards
                    // cover every RubyBigDecimal. The lock is still held here and is released by
                    // the finally block.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
                } finally {
                    // The lock is released here only on the throwing path, because every
                    // successful branch has already unlocked.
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
                    // This uses the same single-bit test as ZeroNodeGen. Example: 0b100 alone is
                    // MONOMORPHIC, while 0b101 is POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static BigDecimalNodes.SignNode create(RubyNode[] arguments) {
            return new SignNodeGen(arguments);
        }
    }

    @GeneratedBy(BigDecimalNodes.NanNode.class)
    public static final class NanNodeFactory implements NodeFactory<BigDecimalNodes.NanNode> {

        private NanNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.NanNode> getNodeClass() {
            return BigDecimalNodes.NanNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.NanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.NanNode> getInstance() {
            return NAN_NODE_FACTORY_INSTANCE;
        }

        private static final NanNodeFactory NAN_NODE_FACTORY_INSTANCE = new NanNodeFactory();

        /**
         * Two bits: 0b1 for nanNormal and 0b10 for nanSpecial. The guards split RubyBigDecimal
         * values on isNormal alone, the same way as ZeroNodeGen.
         */
        @GeneratedBy(BigDecimalNodes.NanNode.class)
        public static final class NanNodeGen extends BigDecimalNodes.NanNode {

            @CompilerDirectives.CompilationFinal private int state_ = 0;
            @Node.Child private RubyNode arguments0_;

            private NanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        if (((state & 0b1)) != 0 /* is-state_0 nanNormal(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return nanNormal(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 nanSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return nanSpecial(selfValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * No lock is taken here, and state_ is a plain field. Specialization order and guards
             * mirror ZeroNodeGen's.
             */
            private boolean executeAndSpecialize(Object selfValue_) {
                int state = state_;
                if (selfValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                    if (BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b1 /* add-state_0 nanNormal(RubyBigDecimal) */;
                        return nanNormal(selfValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b10 /* add-state_0 nanSpecial(RubyBigDecimal) */;
                        return nanSpecial(selfValue);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static BigDecimalNodes.NanNode create(RubyNode[] arguments) {
            return new NanNodeGen(arguments);
        }
    }

    @GeneratedBy(BigDecimalNodes.ExponentNode.class)
    public static final class ExponentNodeFactory implements NodeFactory<BigDecimalNodes.ExponentNode> {

        private ExponentNodeFactory() {}

        @Override
        public Class<BigDecimalNodes.ExponentNode> getNodeClass() {
            return BigDecimalNodes.ExponentNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public BigDecimalNodes.ExponentNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<BigDecimalNodes.ExponentNode> getInstance() {
            return EXPONENT_NODE_FACTORY_INSTANCE;
        }

        private static final ExponentNodeFactory EXPONENT_NODE_FACTORY_INSTANCE = new ExponentNodeFactory();

        /**
         * Three bits: 0b1 for exponent (normal, non-zero), 0b10 for exponentZero and 0b100 for
         * exponentSpecial.
         */
        @GeneratedBy(BigDecimalNodes.ExponentNode.class)
        public static final class ExponentNodeGen extends BigDecimalNodes.ExponentNode {

            @CompilerDirectives.CompilationFinal private int state_ = 0;
            @Node.Child private RubyNode arguments0_;

            private ExponentNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object selfValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (selfValue_ instanceof RubyBigDecimal) {
                        RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                        // The non-zero normal case is tested first, the reverse of SignNodeGen's
                        // order. Because the guards are mutually exclusive, the order changes
                        // which bit a value sets but not which method handles it.
                        if (((state & 0b1)) != 0 /* is-state_0 exponent(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return exponent(selfValue);
                        } else if (((state & 0b10)) != 0 /* is-state_0 exponentZero(RubyBigDecimal) */ && BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                            return exponentZero(selfValue);
                        } else if (((state & 0b100)) != 0 /* is-state_0 exponentSpecial(RubyBigDecimal) */ && !BigDecimalCoreMethodNode.isNormal(selfValue)) {
                            return exponentSpecial(selfValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_);
            }

            /**
             * The three guards split every RubyBigDecimal into non-zero normal, normal zero and
             * special. Only other types reach the exception.
             */
            private Object executeAndSpecialize(Object selfValue_) {
                int state = state_;
                if (selfValue_ instanceof RubyBigDecimal) {
                    RubyBigDecimal selfValue = (RubyBigDecimal) selfValue_;
                    if (BigDecimalCoreMethodNode.isNormal(selfValue) && !BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                        this.state_ = state = state | 0b1 /* add-state_0 exponent(RubyBigDecimal) */;
                        return exponent(selfValue);
                    }
                    if (BigDecimalCoreMethodNode.isNormal(selfValue) && BigDecimalCoreMethodNode.isNormalZero(selfValue)) {
                        this.state_ = state = state | 0b10 /* add-state_0 exponentZero(RubyBigDecimal) */;
                        return exponentZero(selfValue);
                    }
                    if (!BigDecimalCoreMethodNode.isNormal(selfValue)) {
                        this.state_ = state = state | 0b100 /* add-state_0 exponentSpecial(RubyBigDecimal) */;
                        return exponentSpecial(selfValue);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, selfValue_);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static BigDecimalNodes.ExponentNode create(RubyNode[] arguments) {
            return new ExponentNodeGen(arguments);
        }
    }

}
