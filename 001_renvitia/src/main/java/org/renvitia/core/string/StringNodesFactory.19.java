package org.renvitia.core.string;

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
import org.renvitia.core.cast.ProcOrNullNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringAppendPrimitiveNode.class)
    public static final class StringAppendPrimitiveNodeFactory implements NodeFactory<StringNodes.StringAppendPrimitiveNode> {

        private static final StringAppendPrimitiveNodeFactory STRING_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringAppendPrimitiveNodeFactory();

        private StringAppendPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringAppendPrimitiveNode> getNodeClass() {
            return StringNodes.StringAppendPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode[].class})});
        }

        @Override
        public StringNodes.StringAppendPrimitiveNode createNode(Object... arguments) {
            // A single null argument is accepted and yields a node whose children are both null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringAppendPrimitiveNode> getInstance() {
            return STRING_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringAppendPrimitiveNode create(RubyNode[] arguments) {
            return new StringAppendPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringAppendPrimitiveNode.class)
        public static final class StringAppendPrimitiveNodeGen extends StringNodes.StringAppendPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Zero means never specialized. Bit 0 means the RubyString, RubyString case is active.
             * There is no other case, so the state only ever goes from 0 to 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private StringAppendPrimitiveNodeGen(RubyNode[] arguments) {
                // A shorter or null array leaves the missing children null. execute would then
                // fail on them, so only typed entry points can be used on such a node.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyString executeStringAppend(RubyString arguments0Value_, RubyString arguments1Value_) {
                int state = state_;
                // Once active, the typed entry point needs no type checks, because its parameters
                // are already RubyString.
                if (state != 0) {
                    return stringAppend(arguments0Value_, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The children are executed before the state check, so each one runs exactly once
                // per call on either path.
                if (state != 0 /* is-active stringAppend(RubyString, RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        return stringAppend(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    if (arguments1Value instanceof RubyString) {
                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                        // The bit is set before the call, so later calls take the fast path even
                        // if this append throws.
                        this.state_ = state = state | 0b1 /* add-active stringAppend(RubyString, RubyString) */;
                        return stringAppend(arguments0Value_, arguments1Value_);
                    }
                }
                // Non-RubyString operands end up here on every call, because the state is never
                // set for them.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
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

    @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
    public static final class StringAwkSplitPrimitiveNodeFactory implements NodeFactory<StringNodes.StringAwkSplitPrimitiveNode> {

        private static final StringAwkSplitPrimitiveNodeFactory STRING_AWK_SPLIT_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringAwkSplitPrimitiveNodeFactory();

        private StringAwkSplitPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringAwkSplitPrimitiveNode> getNodeClass() {
            return StringNodes.StringAwkSplitPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode[].class})});
        }

        @Override
        public StringNodes.StringAwkSplitPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.StringAwkSplitPrimitiveNode> getInstance() {
            return STRING_AWK_SPLIT_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringAwkSplitPrimitiveNode create(RubyNode[] arguments) {
            return new StringAwkSplitPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
        public static final class StringAwkSplitPrimitiveNodeGen extends StringNodes.StringAwkSplitPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 marks the 7-bit specialization active, bit 1 the other one, and bits 2-4 hold
             * the implicit-integer cast state for the second argument. Being volatile, a write
             * made under the lock is seen by the unlocked fast path in execute.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private StringAwkSplitPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Child private StringAwkSplitSingleByteData stringAwkSplitSingleByte_cache;
            @Child private StringAwkSplitData stringAwkSplit_cache;

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Either active bit lets a RubyString receiver into the fast path. Anything else
                // falls through to respecialization below.
                if ((state & 0b11) != 0 /* is-active stringAwkSplitSingleByte(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) || stringAwkSplit(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // Only the integer source types already recorded in bits 2-4 pass here. A
                    // value of a new source type fails and respecializes, which ORs that type's
                    // cast bits into the state.
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state implicit-int-state_ */, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2 /* extract-implicit-state implicit-int-state_ */, arguments1Value_) /* asImplicitInteger(implicit-int-state_,  arguments1Value) */;
                        if ((state & 0b1) != 0 /* is-active stringAwkSplitSingleByte(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */) {
                            StringAwkSplitSingleByteData s1_ = stringAwkSplitSingleByte_cache;
                            // The guard is checked again on each call, because the same node can
                            // see both 7-bit and non-7-bit strings. The null check covers a state
                            // bit seen before its cache field.
                            if (s1_ != null && StringGuards.is7Bit(arguments0Value__, this.codeRangeNode)) {
                                return stringAwkSplitSingleByte(arguments0Value__, arguments1Value__, arguments2Value_, s1_.executeBlockProfile_, s1_.growArrayProfile_, s1_.trailingSubstringProfile_, s1_.trailingEmptyStringProfile_, s1_.procOrNullNode_);
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active stringAwkSplit(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */) {
                            StringAwkSplitData s2_ = stringAwkSplit_cache;
                            // The negated guard keeps the two specializations disjoint, so exactly
                            // one of them can accept a given string.
                            if (s2_ != null && !StringGuards.is7Bit(arguments0Value__, this.codeRangeNode)) {
                                return stringAwkSplit(arguments0Value__, arguments1Value__, arguments2Value_, s2_.executeBlockProfile_, s2_.growArrayProfile_, s2_.trailingSubstringProfile_, s2_.procOrNullNode_);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code that relied on the old state must
                // be invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                // Specialization runs under the node lock, so two threads cannot both insert
                // caches or lose each other's state bits.
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        int intCast1_;
                        // A return of 0 means the value has no implicit conversion to int. Any
                        // other value is the cast state kept in bits 2-4.
                        if ((intCast1_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1_, arguments1Value) /* asImplicitInteger(implicit-int-state_,  arguments1Value) */;
                            if (StringGuards.is7Bit(arguments0Value_, this.codeRangeNode)) {
                                // The cache is built completely and stored before the active bit
                                // is published, so a reader that sees the bit finds usable
                                // profiles.
                                StringAwkSplitSingleByteData s1_ = super.insert((new StringAwkSplitSingleByteData()));
                                s1_.executeBlockProfile_ = ConditionProfile.create();
                                s1_.growArrayProfile_ = ConditionProfile.create();
                                s1_.trailingSubstringProfile_ = ConditionProfile.create();
                                s1_.trailingEmptyStringProfile_ = ConditionProfile.create();
                                s1_.procOrNullNode_ = s1_.insertAccessor(ProcOrNullNode.create());
                                this.stringAwkSplitSingleByte_cache = s1_;
                                // The cast state is shifted past the two active bits. A cast state
                                // of 1 sets 0b100, so together with bit 0 the state becomes 0b101.
                                state = state | (intCast1_ << 2) /* set-implicit-state implicit-int-state_ */;
                                this.state_ = state = state | 0b1 /* add-active stringAwkSplitSingleByte(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */;
                                // The lock is released before the specialization body runs, so it
                                // is not held while the split runs. hasLock_ stops the finally
                                // block from unlocking a second time.
                                lock_.unlock();
                                hasLock_ = false;
                                return stringAwkSplitSingleByte(arguments0Value_, arguments1Value_, arguments2Value, s1_.executeBlockProfile_, s1_.growArrayProfile_, s1_.trailingSubstringProfile_, s1_.trailingEmptyStringProfile_, s1_.procOrNullNode_);
                            }
                            if (!StringGuards.is7Bit(arguments0Value_, this.codeRangeNode)) {
                                StringAwkSplitData s2_ = super.insert((new StringAwkSplitData()));
                                s2_.executeBlockProfile_ = ConditionProfile.create();
                                s2_.growArrayProfile_ = ConditionProfile.create();
                                s2_.trailingSubstringProfile_ = ConditionProfile.create();
                                s2_.procOrNullNode_ = s2_.insertAccessor(ProcOrNullNode.create());
                                this.stringAwkSplit_cache = s2_;
                                state = state | (intCast1_ << 2) /* set-implicit-state implicit-int-state_ */;
                                this.state_ = state = state | 0b10 /* add-active stringAwkSplit(RubyString, int, Object, ConditionProfile, ConditionProfile, ConditionProfile, ProcOrNullNode) */;
                                lock_.unlock();
                                hasLock_ = false;
                                return stringAwkSplit(arguments0Value_, arguments1Value_, arguments2Value, s2_.executeBlockProfile_, s2_.growArrayProfile_, s2_.trailingSubstringProfile_, s2_.procOrNullNode_);
                            }
                        }
                    }
                    // Reached when the receiver is not a RubyString or the second argument cannot
                    // become an int. The state is left as it was.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    // Unlocks only on the throwing path, because every returning path has already
                    // released the lock.
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // With no active bit the node has not run yet.
                if ((state & 0b11) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Holds the profiles and child node for the non-7-bit specialization, so they are
             * created only when that case is first hit.
             */
            @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
            private static final class StringAwkSplitData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile executeBlockProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile growArrayProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile trailingSubstringProfile_;
                @Child ProcOrNullNode procOrNullNode_;

                StringAwkSplitData() {
                }

                @Override
                public NodeCost getCost() {
                    // A holder of profiles reports no cost of its own, so it does not change the
                    // cost reported for the parent node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert, so the ProcOrNullNode is adopted as a child of
                    // this holder.
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringAwkSplitPrimitiveNode.class)
            private static final class StringAwkSplitSingleByteData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile executeBlockProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile growArrayProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile trailingSubstringProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile trailingEmptyStringProfile_;
                @Child ProcOrNullNode procOrNullNode_;

                StringAwkSplitSingleByteData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

}
