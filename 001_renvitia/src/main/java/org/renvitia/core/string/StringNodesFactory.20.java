package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Factory and node for the byte-substring primitive, dispatching on the string, start and optional
 * length arguments.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
    public static final class StringByteSubstringPrimitiveNodeFactory implements NodeFactory<StringNodes.StringByteSubstringPrimitiveNode> {

        private StringByteSubstringPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringByteSubstringPrimitiveNode> getNodeClass() {
            return StringNodes.StringByteSubstringPrimitiveNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only construction signature is one RubyNode[] holding the argument nodes.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three child nodes at execution: string, start and length.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public StringNodes.StringByteSubstringPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted because the node constructor tolerates it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringByteSubstringPrimitiveNode> getInstance() {
            return STRING_BYTE_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringByteSubstringPrimitiveNode create(RubyNode[] arguments) {
            return new StringByteSubstringPrimitiveNodeGen(arguments);
        }

        /**
         * One shared instance; the factory itself holds no per-node state.
         */
        private static final StringByteSubstringPrimitiveNodeFactory STRING_BYTE_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteSubstringPrimitiveNodeFactory();

        @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
        public static final class StringByteSubstringPrimitiveNodeGen extends StringNodes.StringByteSubstringPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Bit 0 is the NotProvided-length case, bit 1 the int-length case and bit 2 the
             * fallback. Bits 3-5 hold the implicit-integer source types seen for the start, and
             * bits 6-8 those for the length. It is volatile so that a reader which sees a case bit
             * also sees the cache written before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private StringByteSubstring0Data stringByteSubstring0_cache;
            @CompilerDirectives.CompilationFinal private StringByteSubstring1Data stringByteSubstring1_cache;

            private StringByteSubstringPrimitiveNodeGen(RubyNode[] arguments) {
                // An absent or short array leaves the remaining children null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children run exactly once, before any dispatch, and their values are
                // handed on to specialization rather than evaluated again.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                // Either typed case being active requires a RubyString and an implicit integer
                // start.
                if ((state & 0b11) != 0) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        // Only the integer source types already recorded match here. A new source
                        // type falls through to specialization, which widens bits 3-5.
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value_);
                            // The NotProvided-length case is tried before the int-length case.
                            if ((state & 0b1) != 0 && arguments2Value_ instanceof NotProvided) {
                                NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                                StringByteSubstring0Data s0_ = stringByteSubstring0_cache;
                                if ((s0_ != null)) {
                                    return stringByteSubstring(arguments0Value__, arguments1Value__, arguments2Value__, s0_.negativeLengthProfile_, s0_.indexOutOfBoundsProfile_, s0_.lengthTooLongProfile_, s0_.nilSubstringProfile_, s0_.emptySubstringProfile_);
                                }
                            }
                            if ((state & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments2Value_)) {
                                int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments2Value_);
                                StringByteSubstring1Data s1_ = stringByteSubstring1_cache;
                                if ((s1_ != null)) {
                                    return stringByteSubstring(arguments0Value__, arguments1Value__, arguments2Value__, s1_.negativeLengthProfile_, s1_.indexOutOfBoundsProfile_, s1_.lengthTooLongProfile_);
                                }
                            }
                        }
                    }
                }
                // The fallback runs only for inputs that no typed case could take, so it never
                // hides a case that should be specialized.
                if ((state & 0b100) != 0 && fallbackGuard_(state, arguments0Value_, arguments1Value_, arguments2Value_)) {
                    return stringByteSubstring(arguments0Value_, arguments1Value_, arguments2Value_);
                }
                // The state is about to change, so compiled code that assumed the old state is
                // invalidated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            @Override
            public Object executeStringByteSubstring(RubyString arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if ((state & 0b11) != 0) {
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments1Value)) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments1Value);
                        if ((state & 0b1) != 0 && arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            StringByteSubstring0Data s0_ = stringByteSubstring0_cache;
                            if ((s0_ != null)) {
                                return stringByteSubstring(arguments0Value, arguments1Value_, arguments2Value_, s0_.negativeLengthProfile_, s0_.indexOutOfBoundsProfile_, s0_.lengthTooLongProfile_, s0_.nilSubstringProfile_, s0_.emptySubstringProfile_);
                            }
                        }
                        if ((state & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments2Value)) {
                            int arguments2Value_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments2Value);
                            StringByteSubstring1Data s1_ = stringByteSubstring1_cache;
                            if ((s1_ != null)) {
                                return stringByteSubstring(arguments0Value, arguments1Value_, arguments2Value_, s1_.negativeLengthProfile_, s1_.indexOutOfBoundsProfile_, s1_.lengthTooLongProfile_);
                            }
                        }
                    }
                }
                if ((state & 0b100) != 0 && fallbackGuard_(state, arguments0Value, arguments1Value, arguments2Value)) {
                    return stringByteSubstring(arguments0Value, arguments1Value, arguments2Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value, arguments2Value);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // State is read again under the lock because another thread may have
                    // specialized since the caller read it.
                    int state = state_;
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int executeStringByteSubstringAndSpecializationState;
                        if ((executeStringByteSubstringAndSpecializationState = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(executeStringByteSubstringAndSpecializationState, arguments1Value);
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                StringByteSubstring0Data s0_ = new StringByteSubstring0Data();
                                s0_.negativeLengthProfile_ = ConditionProfile.create();
                                s0_.indexOutOfBoundsProfile_ = ConditionProfile.create();
                                s0_.lengthTooLongProfile_ = ConditionProfile.create();
                                s0_.nilSubstringProfile_ = ConditionProfile.create();
                                s0_.emptySubstringProfile_ = ConditionProfile.create();
                                // The cache is stored before the volatile state write, so a thread
                                // that sees bit 0 finds it non-null.
                                this.stringByteSubstring0_cache = s0_;
                                state |= executeStringByteSubstringAndSpecializationState << 3;
                                state |= 0b1;
                                state_ = state;
                                // The lock is released before the substring call so that no
                                // user-visible work runs while holding it. hasLock stops the
                                // finally block from unlocking twice.
                                lock.unlock();
                                hasLock = false;
                                return stringByteSubstring(arguments0Value_, arguments1Value_, arguments2Value_, s0_.negativeLengthProfile_, s0_.indexOutOfBoundsProfile_, s0_.lengthTooLongProfile_, s0_.nilSubstringProfile_, s0_.emptySubstringProfile_);
                            }
                            int executeStringByteSubstringAndSpecializationState1;
                            if ((executeStringByteSubstringAndSpecializationState1 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(executeStringByteSubstringAndSpecializationState1, arguments2Value);
                                StringByteSubstring1Data s1_ = new StringByteSubstring1Data();
                                s1_.negativeLengthProfile_ = ConditionProfile.create();
                                s1_.indexOutOfBoundsProfile_ = ConditionProfile.create();
                                s1_.lengthTooLongProfile_ = ConditionProfile.create();
                                this.stringByteSubstring1_cache = s1_;
                                // Both typed cases share bits 3-5, so start types accumulate
                                // across them.
                                state |= executeStringByteSubstringAndSpecializationState << 3;
                                state |= executeStringByteSubstringAndSpecializationState1 << 6;
                                state |= 0b10;
                                state_ = state;
                                lock.unlock();
                                hasLock = false;
                                return stringByteSubstring(arguments0Value_, arguments1Value_, arguments2Value_, s1_.negativeLengthProfile_, s1_.indexOutOfBoundsProfile_, s1_.lengthTooLongProfile_);
                            }
                        }
                    }
                    // Reached for anything that is not a RubyString with an implicit integer start
                    // and a NotProvided or implicit integer length.
                    state |= 0b100;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return stringByteSubstring(arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Unlike the fast path, this checks implicit integers against every source type, not
             * just the recorded ones.
             */
            private static boolean fallbackGuard_(int state, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                if (arguments0Value instanceof RubyString && RubyTypesGen.isImplicitInteger(arguments1Value)) {
                    // A NotProvided length while bit 0 is still clear belongs to specialization,
                    // not to the fallback.
                    if ((state & 0b1) == 0 && arguments2Value instanceof NotProvided) {
                        return false;
                    }
                    // An integer length is always left to the int-length case, even before bit 1
                    // is set.
                    if (RubyTypesGen.isImplicitInteger(arguments2Value)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // case is active. For example, 0b010 gives 0b010 & 0b001 = 0, which is
                    // monomorphic, while 0b101 gives 0b101 & 0b100 = 0b100, which is polymorphic.
                    if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
            private static final class StringByteSubstring0Data {

                @CompilerDirectives.CompilationFinal ConditionProfile negativeLengthProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile indexOutOfBoundsProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile lengthTooLongProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile nilSubstringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile emptySubstringProfile_;

                StringByteSubstring0Data() {
                }
            }

            @GeneratedBy(StringNodes.StringByteSubstringPrimitiveNode.class)
            private static final class StringByteSubstring1Data {

                @CompilerDirectives.CompilationFinal ConditionProfile negativeLengthProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile indexOutOfBoundsProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile lengthTooLongProfile_;

                StringByteSubstring1Data() {
                }
            }
        }
    }

}
