package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds one singleton factory per C-extension node. Each builds a node that evaluates its argument
 * children and dispatches to the single specialization that node declares.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    /**
     * Builds the five-argument node. The arguments are an encoding, a string and three values
     * coerced to int.
     */
    @GeneratedBy(CExtNodes.RbEncLeftCharHeadNode.class)
    public static final class RbEncLeftCharHeadNodeFactory implements NodeFactory<CExtNodes.RbEncLeftCharHeadNode> {

        /**
         * This is the only instance. The private constructor means callers go through
         * getInstance().
         */
        private static final RbEncLeftCharHeadNodeFactory RB_ENC_LEFT_CHAR_HEAD_NODE_FACTORY_INSTANCE = new RbEncLeftCharHeadNodeFactory();

        private RbEncLeftCharHeadNodeFactory() {
        }

        @Override
        public CExtNodes.RbEncLeftCharHeadNode createNode(Object... arguments) {
            // This accepts exactly one argument, which must be a RubyNode[] or null. Any other
            // shape, including zero or two arguments, is rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbEncLeftCharHeadNode> getNodeClass() {
            return CExtNodes.RbEncLeftCharHeadNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the five child slots, in the order they are read into arguments0_ to
            // arguments4_.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.RbEncLeftCharHeadNode> getInstance() {
            return RB_ENC_LEFT_CHAR_HEAD_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncLeftCharHeadNode create(RubyNode[] arguments) {
            return new RbEncLeftCharHeadNodeGen(arguments);
        }

        /**
         * Bits of state_: bit 0 means the specialization is active. Bits 1-3, 4-6 and 7-9 hold the
         * implicit-integer cast codes for arguments 2, 3 and 4.
         */
        @GeneratedBy(CExtNodes.RbEncLeftCharHeadNode.class)
        public static final class RbEncLeftCharHeadNodeGen extends CExtNodes.RbEncLeftCharHeadNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;

            @CompilationFinal private int state_;

            /**
             * A null array, or one shorter than five, leaves the missing children null. Because
             * execute calls every child, all five must be supplied.
             */
            private RbEncLeftCharHeadNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
                this.arguments1_ = (((arguments) != null && 1 < (arguments).length) ? (arguments[1]) : null);
                this.arguments2_ = (((arguments) != null && 2 < (arguments).length) ? (arguments[2]) : null);
                this.arguments3_ = (((arguments) != null && 3 < (arguments).length) ? (arguments[3]) : null);
                this.arguments4_ = (((arguments) != null && 4 < (arguments).length) ? (arguments[4]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // Every child is evaluated, left to right, before any type is checked. Side
                // effects of all arguments therefore happen even when dispatch later fails.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                // This is the fast path. It is taken only once bit 0 is set and each argument
                // still matches the type or integer cast recorded in state_.
                if ((state_ & 0b1) != 0 /* is-active rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        // The cast code is read from bits 1-3. For example, state_ = 163
                        // (0b10100011) gives (163 & 0b1110) >>> 1 = 1.
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments2Value_);
                            if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments3Value_);
                                if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments4Value_)) {
                                    int arguments4Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000000) >>> 7 /* extract-implicit-bits rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */, arguments4Value_);
                                    return rbEncLeftCharHead(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__);
                                }
                            }
                        }
                    }
                }
                // A mismatch invalidates any compiled code built on the current state_ before
                // state_ is widened below.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
            }

            /**
             * This records which implicit cast each int argument needed, then performs the call.
             * state_ only ever gains bits, so earlier casts stay accepted.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value) {
                int state_ = this.state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        int intCast2;
                        // A return of 0 means the value cannot become an int. The node then falls
                        // through to the exception below and state_ is left unchanged.
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            int intCast3;
                            if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                int intCast4;
                                if ((intCast4 = RubyTypesGen.specializeImplicitInteger(arguments4Value)) != 0) {
                                    int arguments4Value_ = RubyTypesGen.asImplicitInteger(intCast4, arguments4Value);
                                    // Cast codes must fit in 3 bits, or they spill into the
                                    // neighbouring field. For example, codes 1, 2 and 1 give 1 | 2
                                    // | 32 | 128 = 163.
                                    this.state_ = state_ = state_ | (intCast2 << 1) | (intCast3 << 4) | (intCast4 << 7) | 0b1 /* add-active rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */;
                                    return rbEncLeftCharHead(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_);
                                }
                            }
                        }
                    }
                }
                // This is reached when argument 0 is not a RubyEncoding, argument 1 is not a
                // RubyString, or an int argument has no implicit cast. The exception carries the
                // children and the values they produced.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value);
            }

            /**
             * The cost is UNINITIALIZED until the first successful call and MONOMORPHIC after it.
             * Only one specialization exists, so nothing is reported as polymorphic.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-active-not rbEncLeftCharHead(RubyEncoding, RubyString, int, int, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    /**
     * Builds the three-argument node. The arguments are an encoding, a string and one value
     * coerced to int.
     */
    @GeneratedBy(CExtNodes.RbEncMbcToCodepointNode.class)
    public static final class RbEncMbcToCodepointNodeFactory implements NodeFactory<CExtNodes.RbEncMbcToCodepointNode> {

        private static final RbEncMbcToCodepointNodeFactory RB_ENC_MBC_TO_CODEPOINT_NODE_FACTORY_INSTANCE = new RbEncMbcToCodepointNodeFactory();

        private RbEncMbcToCodepointNodeFactory() {
        }

        @Override
        public CExtNodes.RbEncMbcToCodepointNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbEncMbcToCodepointNode> getNodeClass() {
            return CExtNodes.RbEncMbcToCodepointNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the three child slots, in the order they are read into arguments0_ to
            // arguments2_.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.RbEncMbcToCodepointNode> getInstance() {
            return RB_ENC_MBC_TO_CODEPOINT_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMbcToCodepointNode create(RubyNode[] arguments) {
            return new RbEncMbcToCodepointNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMbcToCodepointNode.class)
        public static final class RbEncMbcToCodepointNodeGen extends CExtNodes.RbEncMbcToCodepointNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 means the specialization is active. Bits 1-3 hold the cast code for argument
             * 2.
             */
            @CompilationFinal private int state_;

            private RbEncMbcToCodepointNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
                this.arguments1_ = (((arguments) != null && 1 < (arguments).length) ? (arguments[1]) : null);
                this.arguments2_ = (((arguments) != null && 2 < (arguments).length) ? (arguments[2]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // The fast path needs bit 0 set and the stored cast code to still accept argument
                // 2.
                if ((state_ & 0b1) != 0 /* is-active rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */, arguments2Value_);
                            return rbEncMbcToCodepoint(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * This returns int, which execute passes back as a boxed Object. No child node is
             * created here, so state_ is the only field written.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state_ = this.state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        int intCast2;
                        if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                            // For example, cast code 1 gives state_ = 0 | (1 << 1) | 1 = 3.
                            this.state_ = state_ = state_ | (intCast2 << 1) | 0b1 /* add-active rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */;
                            return rbEncMbcToCodepoint(arguments0Value_, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-active-not rbEncMbcToCodepoint(RubyEncoding, RubyString, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
    /**
     * Builds the four-argument node. It also owns a character-length child and a condition
     * profile, both created on the first call.
     */
    @GeneratedBy(CExtNodes.RbEncPreciseMbclenNode.class)
    public static final class RbEncPreciseMbclenNodeFactory implements NodeFactory<CExtNodes.RbEncPreciseMbclenNode> {

        private static final RbEncPreciseMbclenNodeFactory RB_ENC_PRECISE_MBCLEN_NODE_FACTORY_INSTANCE = new RbEncPreciseMbclenNodeFactory();

        private RbEncPreciseMbclenNodeFactory() {
        }

        @Override
        public CExtNodes.RbEncPreciseMbclenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RbEncPreciseMbclenNode> getNodeClass() {
            return CExtNodes.RbEncPreciseMbclenNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the four child slots, in the order they are read into arguments0_ to
            // arguments3_.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.RbEncPreciseMbclenNode> getInstance() {
            return RB_ENC_PRECISE_MBCLEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncPreciseMbclenNode create(RubyNode[] arguments) {
            return new RbEncPreciseMbclenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncPreciseMbclenNode.class)
        public static final class RbEncPreciseMbclenNodeGen extends CExtNodes.RbEncPreciseMbclenNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * This and the profile below stay null until executeAndSpecialize runs. The fast path
             * hands them on only after bit 0 is set.
             */
            @Child private RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
            @CompilationFinal private ConditionProfile sameEncodingProfile_;
            /**
             * This field is volatile because it is written under the lock after the child and
             * profile. A thread that sees bit 0 then also sees both of them assigned.
             */
            @CompilationFinal private volatile int state_;

            private RbEncPreciseMbclenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
                this.arguments1_ = (((arguments) != null && 1 < (arguments).length) ? (arguments[1]) : null);
                this.arguments2_ = (((arguments) != null && 2 < (arguments).length) ? (arguments[2]) : null);
                this.arguments3_ = (((arguments) != null && 3 < (arguments).length) ? (arguments[3]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */ && arguments0Value_ instanceof RubyEncoding) {
                    RubyEncoding arguments0Value__ = (RubyEncoding) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments2Value_);
                            if (RubyTypesGen.isImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b1110000) >>> 4 /* extract-implicit-bits rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */, arguments3Value_);
                                // The same helper node and profile are reused on every call, so
                                // the profile collects one branch history for this call site.
                                return rbEncPreciseMbclen(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, calculateCharacterLengthNode_, sameEncodingProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Specialization runs under the node lock. Two threads racing here then cannot both
             * insert a child or replace the profile another thread already uses.
             */
            private int executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                int intCast3;
                                if ((intCast3 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = RubyTypesGen.asImplicitInteger(intCast3, arguments3Value);
                                    // These must be assigned before state_ is written below,
                                    // otherwise a reader could see bit 0 set while the fields are
                                    // still null.
                                    this.calculateCharacterLengthNode_ = this.insert(RopeNodes.CalculateCharacterLengthNode.create());
                                    this.sameEncodingProfile_ = ConditionProfile.create();
                                    this.state_ = state_ = state_ | (intCast2 << 1) | (intCast3 << 4) | 0b1 /* add-active rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */;
                                    // The lock is released before the call, so rbEncPreciseMbclen
                                    // never runs while holding it. hasLock stops the finally block
                                    // from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return rbEncPreciseMbclen(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, calculateCharacterLengthNode_, sameEncodingProfile_);
                                }
                            }
                        }
                    }
                    // This is thrown with the lock still held; the finally block releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-active-not rbEncPreciseMbclen(RubyEncoding, RubyString, int, int, CalculateCharacterLengthNode, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    /**
     * Builds the one-argument node. Any value is accepted and passed to wrapInt with a WrapNode
     * child.
     */
    @GeneratedBy(CExtNodes.WrapValueNode.class)
    public static final class WrapValueNodeFactory implements NodeFactory<CExtNodes.WrapValueNode> {

        private static final WrapValueNodeFactory WRAP_VALUE_NODE_FACTORY_INSTANCE = new WrapValueNodeFactory();

        private WrapValueNodeFactory() {
        }

        @Override
        public CExtNodes.WrapValueNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.WrapValueNode> getNodeClass() {
            return CExtNodes.WrapValueNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        public static NodeFactory<CExtNodes.WrapValueNode> getInstance() {
            return WRAP_VALUE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.WrapValueNode create(RubyNode[] arguments) {
            return new WrapValueNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.WrapValueNode.class)
        public static final class WrapValueNodeGen extends CExtNodes.WrapValueNode {

            @Child private RubyNode arguments0_;

            @Child private WrapNode wrapNode_;
            /**
             * This field is volatile because it is written under the lock after wrapNode_. A
             * nonzero state then implies wrapNode_ is set.
             */
            @CompilationFinal private volatile int state_;

            private WrapValueNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (((arguments) != null && 0 < (arguments).length) ? (arguments[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // There is no type test. Once state_ is nonzero every value takes this path, and
                // the node never throws UnsupportedSpecializationException.
                if (state_ != 0 /* is-active wrapInt(Object, WrapNode) */) {
                    return wrapInt(arguments0Value_, wrapNode_);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Value_);
                }
            }

            /**
             * This is reached only on the first call. It inserts the WrapNode under the lock,
             * marks the node active, and releases the lock before wrapping the value.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    // The child must be inserted before state_ becomes nonzero, because the fast
                    // path reads wrapNode_ without locking.
                    this.wrapNode_ = this.insert(WrapNode.create());
                    this.state_ = state_ = state_ | 0b1 /* add-active wrapInt(Object, WrapNode) */;
                    lock.unlock();
                    hasLock = false;
                    return wrapInt(arguments0Value, wrapNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only zero versus nonzero matters here, since bit 0 is the only bit ever set.
             */
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* is-not-active wrapInt(Object, WrapNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

}
