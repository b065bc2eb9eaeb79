package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Holds one factory per CExtNodes node; each node class below specializes on its first use and
 * keeps a single specialization.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    @GeneratedBy(CExtNodes.RbTrMbcPutNode.class)
    public static final class RbTrMbcPutNodeFactory implements NodeFactory<CExtNodes.RbTrMbcPutNode> {

        /**
         * Single shared instance, because the constructor is private; getInstance always returns
         * it.
         */
        private static final RbTrMbcPutNodeFactory RB_TR_MBC_PUT_NODE_FACTORY_INSTANCE = new RbTrMbcPutNodeFactory();

        private RbTrMbcPutNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbTrMbcPutNode> getNodeClass() {
            return CExtNodes.RbTrMbcPutNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry per child node, in evaluation order: the encoding, then the value
            // converted to an int.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Only one creation signature exists, a single RubyNode[] holding the children.
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbTrMbcPutNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null or short array
            // leaves the missing children null, and execute would then fail when it calls them.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbTrMbcPutNode> getInstance() {
            return RB_TR_MBC_PUT_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbTrMbcPutNode create(RubyNode[] arguments) {
            return new RbTrMbcPutNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbTrMbcPutNode.class)
        public static final class RbTrMbcPutNodeGen extends CExtNodes.RbTrMbcPutNode {

            // bit 0: specialized; bits 1-3: implicit integer representation of the second argument
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private com.oracle.truffle.api.TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Node.Child private AllocateHelperNode allocateNode_;
            @Node.Child private RubyNode arguments1_;

            private RbTrMbcPutNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                // The state is read once, so every check on this call uses the same snapshot even
                // if another thread specializes meanwhile.
                int state = state_;
                // Both children are evaluated before any type check. If the fast path misses, the
                // values already computed are handed on, so no child runs twice.
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    // Bits 1-3 select the int representation recorded at specialization. A second
                    // argument in another representation fails this check and falls through to
                    // re-specialize.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value);
                        com.oracle.truffle.api.TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = rubyLanguageReference_;
                        RubyLanguage language__ = (RubyLanguage)(rubyLanguageReference__.get());
                        return rbTrEncMbcPut(arguments0Value_, arguments1Value_, allocateNode_, language__);
                    }
                }
                // The state is compilation-final, so compiled code that assumed the old state is
                // discarded before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes specialization, so two threads cannot both insert
                // allocateNode_ or interleave their state updates.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    com.oracle.truffle.api.TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = null;
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        int arguments1Value__;
                        // A result of 0 means the value has no implicit int form. Any other code
                        // is kept so the fast path can convert later values the same way.
                        if ((arguments1Value__ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(arguments1Value__, arguments1Value);
                            // Inserting the child adopts it into this node's tree. A repeated
                            // specialization replaces the earlier child.
                            allocateNode_ = this.insert((AllocateHelperNode.create()));
                            rubyLanguageReference__ = this.rubyLanguageReference_;
                            // The language reference is looked up only once and then cached; the
                            // language itself is fetched from it on every call.
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                            }
                            language__ = (RubyLanguage)(rubyLanguageReference__.get());
                            // Representation bits are OR-ed into those already recorded and never
                            // cleared. For example, code 1 on a fresh node gives (1 << 1) | 1 =
                            // 0b11.
                            state |= arguments1Value__ << 1;
                            // The specialized bit is published in the same volatile write as the
                            // representation bits and after allocateNode_ and the reference are
                            // stored. A thread that sees bit 0 therefore also sees those fields.
                            state_ = state |= 0b1;
                            // The lock is released before the operation runs, so the call is never
                            // made while holding it. hasLock stops the finally block from
                            // unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return rbTrEncMbcPut(arguments0Value_, arguments1Value_, allocateNode_, language__);
                        }
                    }
                    // Reached when the first value is not a RubyEncoding or the second has no
                    // implicit int form. The exception carries the children and the values that
                    // were rejected.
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
                // There is only one specialization, so the node is uninitialized until bit 0 is
                // set and monomorphic after that.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.RbEncMaxLenNode.class)
    public static final class RbEncMaxLenNodeFactory implements NodeFactory<CExtNodes.RbEncMaxLenNode> {

        private static final RbEncMaxLenNodeFactory RB_ENC_MAX_LEN_NODE_FACTORY_INSTANCE = new RbEncMaxLenNodeFactory();

        private RbEncMaxLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncMaxLenNode> getNodeClass() {
            return CExtNodes.RbEncMaxLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbEncMaxLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncMaxLenNode> getInstance() {
            return RB_ENC_MAX_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMaxLenNode create(RubyNode[] arguments) {
            return new RbEncMaxLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMaxLenNode.class)
        public static final class RbEncMaxLenNodeGen extends CExtNodes.RbEncMaxLenNode {

            /**
             * Only 0 or 1 is ever stored here, so this field needs neither volatile nor a lock.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private RbEncMaxLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = arguments0_.execute(frameValue);
                // Any non-zero state means specialized, because bit 0 is the only bit ever set.
                if (state != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    return rbEncMaxLen(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * No lock is taken because no child or profile is created here. Racing threads can
             * only write the same bit.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state_ = state |= 0b1;
                    return rbEncMaxLen(arguments0Value_);
                }
                // Thrown for any first value that is not a RubyEncoding.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero means no call has specialized the node yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.RbEncMinLenNode.class)
    public static final class RbEncMinLenNodeFactory implements NodeFactory<CExtNodes.RbEncMinLenNode> {

        private static final RbEncMinLenNodeFactory RB_ENC_MIN_LEN_NODE_FACTORY_INSTANCE = new RbEncMinLenNodeFactory();

        private RbEncMinLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncMinLenNode> getNodeClass() {
            return CExtNodes.RbEncMinLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbEncMinLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncMinLenNode> getInstance() {
            return RB_ENC_MIN_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMinLenNode create(RubyNode[] arguments) {
            return new RbEncMinLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMinLenNode.class)
        public static final class RbEncMinLenNodeGen extends CExtNodes.RbEncMinLenNode {

            @CompilerDirectives.CompilationFinal private int state_;
            @Node.Child private RubyNode arguments0_;

            private RbEncMinLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = arguments0_.execute(frameValue);
                // Any non-zero state means specialized, because bit 0 is the only bit ever set.
                if (state != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    return rbEncMinLen(arguments0Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * No lock is taken because no child or profile is created here. Racing threads can
             * only write the same bit.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    state_ = state |= 0b1;
                    return rbEncMinLen(arguments0Value_);
                }
                // Thrown for any first value that is not a RubyEncoding.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.RbEncMbLenNode.class)
    public static final class RbEncMbLenNodeFactory implements NodeFactory<CExtNodes.RbEncMbLenNode> {

        private static final RbEncMbLenNodeFactory RB_ENC_MB_LEN_NODE_FACTORY_INSTANCE = new RbEncMbLenNodeFactory();

        private RbEncMbLenNodeFactory() {
        }

        @Override
        public Class<CExtNodes.RbEncMbLenNode> getNodeClass() {
            return CExtNodes.RbEncMbLenNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four children in order: the encoding, the string, then two values converted to ints.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public CExtNodes.RbEncMbLenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.RbEncMbLenNode> getInstance() {
            return RB_ENC_MB_LEN_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.RbEncMbLenNode create(RubyNode[] arguments) {
            return new RbEncMbLenNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RbEncMbLenNode.class)
        public static final class RbEncMbLenNodeGen extends CExtNodes.RbEncMbLenNode {

            // bit 0: specialized; bits 1-3 and 4-6: implicit integer representations of the third and fourth arguments
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;
            @CompilerDirectives.CompilationFinal private com.oracle.truffle.api.profiles.ConditionProfile sameEncodingProfile_;

            private RbEncMbLenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                // A single state snapshot covers all four checks on this call.
                int state = state_;
                // All four children run before any check, so a miss passes their values on without
                // evaluating them again.
                Object arguments0Value = arguments0_.execute(frameValue);
                Object arguments1Value = arguments1_.execute(frameValue);
                Object arguments2Value = this.arguments2_.execute(frameValue);
                Object arguments3Value = this.arguments3_.execute(frameValue);
                if ((state & 0b1) != 0 && arguments0Value instanceof RubyEncoding) {
                    RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        // Bits 1-3 apply to the third value and bits 4-6 to the fourth. Either one
                        // arriving in a new representation forces re-specialization.
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments2Value)) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments2Value);
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments3Value)) {
                                int arguments3Value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments3Value);
                                return rbEncMbLen(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, codeRangeNode_, sameEncodingProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * The lock keeps concurrent specializations from inserting codeRangeNode_ or replacing
             * sameEncodingProfile_ while another thread is doing the same.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyEncoding) {
                        RubyEncoding arguments0Value_ = (RubyEncoding) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            int arguments2Value__;
                            // The node specializes only when both of the last two values have an
                            // implicit int form. A 0 from either leads to the exception below.
                            if ((arguments2Value__ = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(arguments2Value__, arguments2Value);
                                int arguments3Value__;
                                if ((arguments3Value__ = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                    int arguments3Value_ = RubyTypesGen.asImplicitInteger(arguments3Value__, arguments3Value);
                                    // codeRangeNode_ and the profile are stored before the
                                    // volatile state write, so the fast path never sees bit 0 set
                                    // while they are still null.
                                    codeRangeNode_ = this.insert((RopeNodes.CodeRangeNode.create()));
                                    sameEncodingProfile_ = com.oracle.truffle.api.profiles.ConditionProfile.create();
                                    // For example, codes 1 and 2 on a fresh node give (1 << 1) |
                                    // (2 << 4) | 1 = 0b100011.
                                    state |= arguments2Value__ << 1;
                                    state |= arguments3Value__ << 4;
                                    state_ = state |= 0b1;
                                    // Unlocked before the operation runs, with hasLock cleared so
                                    // the finally block does not unlock again.
                                    lock.unlock();
                                    hasLock = false;
                                    return rbEncMbLen(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, codeRangeNode_, sameEncodingProfile_);
                                }
                            }
                        }
                    }
                    // Reached when any of the four values fails its type or int check. All four
                    // children and values are reported.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Uninitialized until bit 0 is set, then monomorphic, because there is only one
                // specialization.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
}
