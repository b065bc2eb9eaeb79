package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringSubstringPrimitiveNode.class)
    public static final class StringSubstringPrimitiveNodeFactory
        implements NodeFactory<StringNodes.StringSubstringPrimitiveNode> {

        private static final StringSubstringPrimitiveNodeFactory STRING_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE =
            new StringSubstringPrimitiveNodeFactory();

        private StringSubstringPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringSubstringPrimitiveNode> getNodeClass() {
            return StringNodes.StringSubstringPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The three children are evaluated in order as strings, start and length.
            return Arrays.asList(RubyNode.class,RubyNode.class,RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringSubstringPrimitiveNode createNode(Object... arguments) {
            // Exactly one argument is accepted, a RubyNode array or null. A null array leaves
            // every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringSubstringPrimitiveNode> getInstance() {
            return STRING_SUBSTRING_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringSubstringPrimitiveNode create(RubyNode[] arguments) {
            return new StringSubstringPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringSubstringPrimitiveNode.class)
        public static final class StringSubstringPrimitiveNodeGen extends StringNodes.StringSubstringPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            @CompilationFinal private ConditionProfile stringSubstringSingleByte_negativeIndexProfile_;
            @CompilationFinal private ConditionProfile stringSubstringSingleByte_tooLargeTotalProfile_;
            @Child private StringSubstringGenericData stringSubstringGeneric_cache;

            private StringSubstringPrimitiveNodeGen(RubyNode[] arguments) {
                // A short or null array leaves the missing children null rather than failing here.
                // The failure comes later when a null child is executed.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(RubyString strings, int start, int length) {
                int state = state_;
                // Bits 0-2 of state_ mark the active specializations (0b001 single-byte, 0b010
                // generic, 0b100 negative length). Bits 3-5 hold the implicit cast chosen for
                // start and bits 6-8 the one for length. For example, single-byte with start cast
                // 1 and length cast 2 gives 1 | 1<<3 | 2<<6 = 137.
                if ((state & 0b111) != 0 /* is-active stringSubstringSingleByte || stringSubstringGeneric || stringSubstringNegativeLength */
                        && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, start)) {
                    int start_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, start);
                    if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, length)) {
                        int length_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, length);
                        // The single-byte and generic guards are exact opposites on
                        // noCharacterSearch, and both exclude the negative-length guard. So each
                        // call matches at most one branch, though several bits can be active
                        // across calls.
                        if ((state & 0b001) != 0 /* is-active stringSubstringSingleByte */ && (!(indexTriviallyOutOfBounds(strings, characterLengthNode,  start_, length_))) && noCharacterSearch(strings, singleByteOptimizableNode)) {
                            LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                            RubyLanguage rubyLanguage = languageReference.get();
                            return stringSubstringSingleByte(strings, start_, length_, this.stringSubstringSingleByte_negativeIndexProfile_, this.stringSubstringSingleByte_tooLargeTotalProfile_, rubyLanguage);
                        }
                        if ((state & 0b010) != 0 /* is-active stringSubstringGeneric */) {
                            StringSubstringGenericData s = this.stringSubstringGeneric_cache;
                            // The null check covers a state_ read that shows the generic bit while
                            // the cache is still unset.
                            if (s != null && (!(indexTriviallyOutOfBounds(strings, characterLengthNode,  start_, length_))) && (!(noCharacterSearch(strings, singleByteOptimizableNode)))) {
                                LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                                RubyLanguage rubyLanguage = languageReference.get();
                                return stringSubstringGeneric(strings, start_, length_, s.negativeIndexProfile_, s.tooLargeTotalProfile_, s.foundSingleByteOptimizableDescendentProfile_, s.singleByteOptimizableBaseProfile_, s.leafBaseProfile_, s.slowSearchProfile_, s.byteIndexFromCharIndexNode_, rubyLanguage);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active stringSubstringNegativeLength */) {
                            if (indexTriviallyOutOfBounds(strings, characterLengthNode,  start_, length_)) {
                                return stringSubstringNegativeLength(strings, start_, length_);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code assumed the set of active bits. A
                // miss must invalidate that code before executeAndSpecialize changes state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(strings, start, length);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated before any type check, so their side effects
                // happen even if no specialization applies.
                Object strings = arguments0_.execute(frameValue);
                Object start = arguments1_.execute(frameValue);
                Object length = arguments2_.execute(frameValue);
                if ((state & 0b111) != 0 /* is-active stringSubstringSingleByte || stringSubstringGeneric || stringSubstringNegativeLength */) {
                    if (strings instanceof RubyString) {
                        RubyString strings_ = (RubyString) strings;
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, start)) {
                            int start_ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, start);
                            if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, length)) {
                                int length_ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, length);
                                if ((state & 0b001) != 0 /* is-active stringSubstringSingleByte */
                                        && (!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start_, length_)))
                                        && noCharacterSearch(strings_, singleByteOptimizableNode)) {
                                    LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                                    RubyLanguage rubyLanguage = languageReference.get();
                                    return stringSubstringSingleByte(strings_, start_, length_, this.stringSubstringSingleByte_negativeIndexProfile_, this.stringSubstringSingleByte_tooLargeTotalProfile_, rubyLanguage);
                                }
                                if ((state & 0b010) != 0 /* is-active stringSubstringGeneric */) {
                                    StringSubstringGenericData s1 = this.stringSubstringGeneric_cache;
                                    if (s1 != null && (!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start_, length_))) && (!(noCharacterSearch(strings_, singleByteOptimizableNode)))) {
                                        LanguageReference<RubyLanguage> languageReference = rubyLanguageReference_;
                                        RubyLanguage rubyLanguage = languageReference.get();
                                        return stringSubstringGeneric(strings_, start_, length_, s1.negativeIndexProfile_, s1.tooLargeTotalProfile_, s1.foundSingleByteOptimizableDescendentProfile_, s1.singleByteOptimizableBaseProfile_, s1.leafBaseProfile_, s1.slowSearchProfile_, s1.byteIndexFromCharIndexNode_, rubyLanguage);
                                    }
                                }
                                if ((state & 0b100) != 0 /* is-active stringSubstringNegativeLength */) {
                                    if (indexTriviallyOutOfBounds(strings_, characterLengthNode,  start_, length_)) {
                                        return stringSubstringNegativeLength(strings_, start_, length_);
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(strings, start, length);
            }

            private Object executeAndSpecialize(Object strings, Object start, Object length) {
                // state_ and the cached profiles change only under this lock. The fast paths read
                // state_ without it.
                Lock lock = getLock();
                // Each successful branch releases the lock itself and clears this flag, so the
                // finally block does not unlock a second time. The unsupported-specialization
                // throw still unlocks through finally.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (strings instanceof RubyString) {
                        RubyString strings_ = (RubyString) strings;
                        int startCast;
                        // A zero cast id means the value cannot be taken as an implicit int. The
                        // nonzero id is stored in state_ so later fast-path calls use the same
                        // conversion.
                        if ((startCast = RubyTypesGen.specializeImplicitInteger(start)) != 0) {
                            int start__ = RubyTypesGen.asImplicitInteger(startCast, start);
                            int lengthCast;
                            if ((lengthCast = RubyTypesGen.specializeImplicitInteger(length)) != 0) {
                                int length__ = RubyTypesGen.asImplicitInteger(lengthCast, length);
                                {
                                    LanguageReference<RubyLanguage> rubyLanguageReference__ = null;
                                    if ((!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start__, length__)))) {
                                        if (noCharacterSearch(strings_, singleByteOptimizableNode)) {
                                            this.stringSubstringSingleByte_negativeIndexProfile_ = ConditionProfile.create();
                                            this.stringSubstringSingleByte_tooLargeTotalProfile_ = ConditionProfile.create();
                                            rubyLanguageReference__ = this.rubyLanguageReference_;
                                            // The language reference is looked up once and reused
                                            // by both specializations that need it. The
                                            // negative-length path never looks it up.
                                            if (rubyLanguageReference__ == null) {
                                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                            }
                                            RubyLanguage rubyLanguage = rubyLanguageReference__.get();
                                            state |= (startCast << 3);
                                            state |= (lengthCast << 6);
                                            // Profiles and the language reference are assigned
                                            // before this volatile write. A thread that reads the
                                            // new state_ therefore also sees them.
                                            state |= 0b001 /* add-active stringSubstringSingleByte */;
                                            state_ = state;
                                            // The lock is dropped before the specialization runs,
                                            // so the body never executes while holding it.
                                            lock.unlock();
                                            hasLock = false;
                                            return stringSubstringSingleByte(strings_, start__, length__, this.stringSubstringSingleByte_negativeIndexProfile_, this.stringSubstringSingleByte_tooLargeTotalProfile_, rubyLanguage);
                                        }
                                    }
                                    if ((!(indexTriviallyOutOfBounds(strings_, characterLengthNode,  start__, length__)))) {
                                        if ((!(noCharacterSearch(strings_, singleByteOptimizableNode)))) {
                                            // insert adopts the data node as a child of this node,
                                            // so the profiles and the ByteIndexFromCharIndexNode
                                            // share one tree parent.
                                            StringSubstringGenericData s2 = super.insert(new StringSubstringGenericData());
                                            s2.negativeIndexProfile_ = ConditionProfile.create();
                                            s2.tooLargeTotalProfile_ = ConditionProfile.create();
                                            s2.foundSingleByteOptimizableDescendentProfile_ = ConditionProfile.create();
                                            s2.singleByteOptimizableBaseProfile_ = BranchProfile.create();
                                            s2.leafBaseProfile_ = BranchProfile.create();
                                            s2.slowSearchProfile_ = BranchProfile.create();
                                            s2.byteIndexFromCharIndexNode_ = s2.insertAccessor((StringNodes.ByteIndexFromCharIndexNode.create()));
                                            rubyLanguageReference__ = this.rubyLanguageReference_;
                                            if (rubyLanguageReference__ == null) {
                                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                                            }
                                            RubyLanguage rubyLanguage = rubyLanguageReference__.get();
                                            // The cache is stored before state_ gains the generic
                                            // bit, so a reader that sees the bit normally finds
                                            // the cache set.
                                            stringSubstringGeneric_cache = s2;
                                            state |= (startCast << 3);
                                            state |= (lengthCast << 6);
                                            state |= 0b010 /* add-active stringSubstringGeneric */;
                                            state_ = state;
                                            lock.unlock();
                                            hasLock = false;
                                            return stringSubstringGeneric(strings_, start__, length__, s2.negativeIndexProfile_, s2.tooLargeTotalProfile_, s2.foundSingleByteOptimizableDescendentProfile_, s2.singleByteOptimizableBaseProfile_, s2.leafBaseProfile_, s2.slowSearchProfile_, s2.byteIndexFromCharIndexNode_, rubyLanguage);
                                        }
                                    }
                                    // Reached when the single-byte and generic guards both fail,
                                    // which for a RubyString with int arguments happens only when
                                    // the index is trivially out of bounds.
                                    if (indexTriviallyOutOfBounds(strings_, characterLengthNode,  start__, length__)) {
                                        state |= (startCast << 3);
                                        state |= (lengthCast << 6);
                                        state |= 0b100 /* add-active stringSubstringNegativeLength */;
                                        state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return stringSubstringNegativeLength(strings_, start__, length__);
                                    }
                                }
                            }
                        }
                    }
                    // Reached when strings is not a RubyString or start or length has no implicit
                    // int conversion. The exception carries the three child nodes and the rejected
                    // values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, strings, start, length);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No active bit means no call has specialized yet.
                if ((state & 0b111) == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b111) & ((state & 0b111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.StringSubstringPrimitiveNode.class)
            private static final class StringSubstringGenericData extends Node {

                @CompilationFinal ConditionProfile negativeIndexProfile_;
                @CompilationFinal ConditionProfile tooLargeTotalProfile_;
                @CompilationFinal ConditionProfile foundSingleByteOptimizableDescendentProfile_;
                @CompilationFinal BranchProfile singleByteOptimizableBaseProfile_;
                @CompilationFinal BranchProfile leafBaseProfile_;
                @CompilationFinal BranchProfile slowSearchProfile_;
                @Child StringNodes.ByteIndexFromCharIndexNode byteIndexFromCharIndexNode_;

                StringSubstringGenericData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reports no cost of its own, so only the outer node's state counts toward
                    // cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected Node.insert so the outer node can adopt a child into
                    // this holder.
                    return super.insert(node);
                }

            }
        }
    }

}
