package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
    public static final class StringPreviousByteIndexNodeFactory implements NodeFactory<StringNodes.StringPreviousByteIndexNode> {

        private static final StringPreviousByteIndexNodeFactory STRING_PREVIOUS_BYTE_INDEX_NODE_FACTORY_INSTANCE = new StringPreviousByteIndexNodeFactory();

        private StringPreviousByteIndexNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringPreviousByteIndexNode> getNodeClass() {
            return StringNodes.StringPreviousByteIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public StringNodes.StringPreviousByteIndexNode createNode(Object... arguments) {
            // Only a single argument that is null or a RubyNode[] is accepted. Anything else is
            // rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringPreviousByteIndexNode> getInstance() {
            return STRING_PREVIOUS_BYTE_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringPreviousByteIndexNode create(RubyNode[] arguments) {
            return new StringPreviousByteIndexNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
        public static final class StringPreviousByteIndexNodeGen extends StringNodes.StringPreviousByteIndexNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * Volatile so the lock-protected writes in executeAndSpecialize are seen by threads
             * reading state on the fast path. Compilation-final so compiled code folds the state
             * checks to constants.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private SingleByteOptimizableData singleByteOptimizable_cache;
            @Node.Child private FixedWidthEncodingData fixedWidthEncoding_cache;
            @Node.Child private OtherData other_cache;

            private StringPreviousByteIndexNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null. Extra entries beyond two
                // are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? (RubyNode) arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringNodeValue_ = this.arguments0_.execute(frameValue);
                Object indexNodeValue_ = this.arguments1_.execute(frameValue);
                // Bits 0-4 mark the active specializations, in order negativeIndex, zeroIndex,
                // singleByteOptimizable, fixedWidthEncoding and other. Bits 5-7 hold the
                // implicit-integer type flags, so the fast path is tried only once at least one
                // specialization is active.
                if (((state & 0b11111)) != 0 /* is-active negativeIndex || zeroIndex || singleByteOptimizable || fixedWidthEncoding || other */) {
                    if ((stringNodeValue_ instanceof RubyString)) {
                        RubyString stringNodeValue__ = (RubyString) stringNodeValue_;
                        // The three type bits are shifted down and passed as a mask. For example,
                        // state 0b01000100 gives (0b01000100 & 0b11100000) >>> 5 = 2, with
                        // singleByteOptimizable active.
                        if (RubyTypesGen.isImplicitInteger(((state & 0b11100000) >>> 5), indexNodeValue_)) {
                            int indexNodeValue_int = RubyTypesGen.asImplicitInteger(((state & 0b11100000) >>> 5), indexNodeValue_);
                            // Guards are checked in the same order as in executeAndSpecialize. The
                            // negative and zero cases need no cache and return before the
                            // positive-index lists are walked.
                            if ((state & 0b1) != 0 /* is-active negativeIndex */ && indexNodeValue_int < 0) {
                                return negativeIndex(stringNodeValue__, indexNodeValue_int);
                            }
                            if ((state & 0b10) != 0 /* is-active zeroIndex */ && indexNodeValue_int == 0) {
                                return zeroIndex(stringNodeValue__, indexNodeValue_int);
                            }
                            if ((state & 0b100) != 0 /* is-active singleByteOptimizable */ && indexNodeValue_int > 0) {
                                SingleByteOptimizableData s2_ = this.singleByteOptimizable_cache;
                                // Walks every cached entry. Each holds its own
                                // SingleByteOptimizableNode, and the first entry whose guard holds
                                // handles the call.
                                while (s2_ != null) {
                                    if ((StringGuards.isSingleByteOptimizable(stringNodeValue__, s2_.singleByteOptimizableNode_))) {
                                        return singleByteOptimizable(stringNodeValue__, indexNodeValue_int, s2_.singleByteOptimizableNode_);
                                    }
                                    s2_ = s2_.next_;
                                }
                            }
                            if ((state & 0b1000) != 0 /* is-active fixedWidthEncoding */ && indexNodeValue_int > 0) {
                                FixedWidthEncodingData s3_ = this.fixedWidthEncoding_cache;
                                while (s3_ != null) {
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue__, s3_.singleByteOptimizableNode_)) && (StringGuards.isFixedWidthEncoding(stringNodeValue__))) {
                                        return fixedWidthEncoding(stringNodeValue__, indexNodeValue_int, s3_.singleByteOptimizableNode_, s3_.firstCharacterProfile_);
                                    }
                                    s3_ = s3_.next_;
                                }
                            }
                            if ((state & 0b10000) != 0 /* is-active other */ && indexNodeValue_int > 0) {
                                OtherData s4_ = this.other_cache;
                                while (s4_ != null) {
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue__, s4_.singleByteOptimizableNode_)) && !(StringGuards.isFixedWidthEncoding(stringNodeValue__))) {
                                        return other(stringNodeValue__, indexNodeValue_int, s4_.singleByteOptimizableNode_);
                                    }
                                    s4_ = s4_.next_;
                                }
                            }
                        }
                    }
                }
                // Specializing rewrites compilation-final state and child nodes. Compiled code
                // must be invalidated and execution moved to the interpreter before
                // executeAndSpecialize runs.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringNodeValue_, indexNodeValue_);
            }

            /**
             * Holds the node lock while reading and updating state_ and the caches, so concurrent
             * first executions do not both add entries. The state is re-read under the lock
             * because another thread may have changed it.
             */
            private Object executeAndSpecialize(Object stringNodeValue, Object indexNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((stringNodeValue instanceof RubyString)) {
                        RubyString stringNodeValue_ = (RubyString) stringNodeValue;
                        int indexNodeValue_;
                        // Returns 0 when the index cannot be taken as an implicit integer. Such a
                        // value skips every specialization and reaches the exception below.
                        if ((indexNodeValue_ = RubyTypesGen.specializeImplicitInteger(indexNodeValue)) != 0) {
                            int indexNodeValue_int = RubyTypesGen.asImplicitInteger(indexNodeValue_, indexNodeValue);
                            if (indexNodeValue_int < 0) {
                                // ORing the type flags into bits 5-7 accumulates the accepted
                                // integer types instead of replacing them. The lock is released
                                // before the specialization body runs, so user-visible work never
                                // happens while it is held.
                                this.state_ = state = state | indexNodeValue_ << 5 | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return negativeIndex(stringNodeValue_, indexNodeValue_int);
                            } else if (indexNodeValue_int == 0) {
                                this.state_ = state = state | indexNodeValue_ << 5 | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return zeroIndex(stringNodeValue_, indexNodeValue_int);
                            } else if (indexNodeValue_int > 0) {
                                int singleByteOptimizable__cacheSize = 0;
                                SingleByteOptimizableData singleByteOptimizable__cache = this.singleByteOptimizable_cache;
                                if ((state & 0b100) != 0 /* is-active singleByteOptimizable */) {
                                    while (singleByteOptimizable__cache != null && !(StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizable__cache.singleByteOptimizableNode_))) {
                                        singleByteOptimizable__cache = singleByteOptimizable__cache.next_;
                                        singleByteOptimizable__cacheSize++;
                                    }
                                }
                                if (singleByteOptimizable__cache == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__ = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    if (StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizableNode__)) {
                                        // Each guarded specialization keeps at most three cache
                                        // entries. The count only grows while walking an active
                                        // list, so a full list whose entries all fail their guards
                                        // falls through to the next specialization.
                                        if (singleByteOptimizable__cacheSize < 3) {
                                            // New entries are prepended: the new node's next_ is
                                            // the old head, so the most recently added entry is
                                            // tried first.
                                            singleByteOptimizable__cache = super.insert(new SingleByteOptimizableData(this.singleByteOptimizable_cache));
                                            singleByteOptimizable__cache.singleByteOptimizableNode_ = singleByteOptimizable__cache.insertAccessor(singleByteOptimizableNode__);
                                            this.singleByteOptimizable_cache = singleByteOptimizable__cache;
                                            this.state_ = state = state | indexNodeValue_ << 5 | 0b100;
                                        }
                                    }
                                } else {
                                    // An existing entry matched. Re-ORing the bit is harmless and
                                    // still records the type flags for this index value.
                                    this.state_ = state = state | indexNodeValue_ << 5 | 0b100;
                                }
                                if (singleByteOptimizable__cache != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return singleByteOptimizable(stringNodeValue_, indexNodeValue_int, singleByteOptimizable__cache.singleByteOptimizableNode_);
                                }
                            }
                            // The three positive-index specializations have mutually exclusive
                            // guards: single-byte optimizable; not single-byte but fixed width;
                            // neither. A given string therefore lands in exactly one of them.
                            if (indexNodeValue_int > 0) {
                                int fixedWidthEncoding__cacheSize = 0;
                                FixedWidthEncodingData fixedWidthEncoding__cache = this.fixedWidthEncoding_cache;
                                if ((state & 0b1000) != 0 /* is-active fixedWidthEncoding */) {
                                    while (fixedWidthEncoding__cache != null && (StringGuards.isSingleByteOptimizable(stringNodeValue_, fixedWidthEncoding__cache.singleByteOptimizableNode_) || !(StringGuards.isFixedWidthEncoding(stringNodeValue_)))) {
                                        fixedWidthEncoding__cache = fixedWidthEncoding__cache.next_;
                                        fixedWidthEncoding__cacheSize++;
                                    }
                                }
                                if (fixedWidthEncoding__cache == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__1 = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizableNode__1))) {
                                        if (StringGuards.isFixedWidthEncoding(stringNodeValue_)) {
                                            if (fixedWidthEncoding__cacheSize < 3) {
                                                fixedWidthEncoding__cache = super.insert(new FixedWidthEncodingData(this.fixedWidthEncoding_cache));
                                                fixedWidthEncoding__cache.singleByteOptimizableNode_ = fixedWidthEncoding__cache.insertAccessor(singleByteOptimizableNode__1);
                                                // The profile is created once per cache entry and is
                                                // never replaced, which is why its field can be
                                                // compilation-final.
                                                fixedWidthEncoding__cache.firstCharacterProfile_ = ConditionProfile.create();
                                                this.fixedWidthEncoding_cache = fixedWidthEncoding__cache;
                                                this.state_ = state = state | indexNodeValue_ << 5 | 0b1000;
                                            }
                                        }
                                    }
                                } else {
                                    this.state_ = state = state | indexNodeValue_ << 5 | 0b1000;
                                }
                                if (fixedWidthEncoding__cache != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return fixedWidthEncoding(stringNodeValue_, indexNodeValue_int, fixedWidthEncoding__cache.singleByteOptimizableNode_, fixedWidthEncoding__cache.firstCharacterProfile_);
                                }
                            }
                            if (indexNodeValue_int > 0) {
                                int other__cacheSize = 0;
                                OtherData other__cache = this.other_cache;
                                if ((state & 0b10000) != 0 /* is-active other */) {
                                    while (other__cache != null && (StringGuards.isSingleByteOptimizable(stringNodeValue_, other__cache.singleByteOptimizableNode_) || StringGuards.isFixedWidthEncoding(stringNodeValue_))) {
                                        other__cache = other__cache.next_;
                                        other__cacheSize++;
                                    }
                                }
                                if (other__cache == null) {
                                    RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode__2 = super.insert(RopeNodes.SingleByteOptimizableNode.create());
                                    if (!(StringGuards.isSingleByteOptimizable(stringNodeValue_, singleByteOptimizableNode__2))) {
                                        if (!(StringGuards.isFixedWidthEncoding(stringNodeValue_))) {
                                            if (other__cacheSize < 3) {
                                                other__cache = super.insert(new OtherData(this.other_cache));
                                                other__cache.singleByteOptimizableNode_ = other__cache.insertAccessor(singleByteOptimizableNode__2);
                                                this.other_cache = other__cache;
                                                this.state_ = state = state | indexNodeValue_ << 5 | 0b10000;
                                            }
                                        }
                                    }
                                } else {
                                    this.state_ = state = state | indexNodeValue_ << 5 | 0b10000;
                                }
                                if (other__cache != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return other(stringNodeValue_, indexNodeValue_int, other__cache.singleByteOptimizableNode_);
                                }
                            }
                        }
                    }
                    // Reached when the string is not a RubyString, the index is not an implicit
                    // integer, or a positive index finds every matching cache full.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.arguments0_, this.arguments1_}, stringNodeValue, indexNodeValue);
                } finally {
                    // Covers only the exception path. Every successful return has already unlocked
                    // and cleared hasLock, so unlocking twice cannot happen.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // No specialization bit is set yet, so the node has never executed successfully.
                if ((state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization bit is set. For example, 0b00100 & 0b00011 = 0
                    // counts as single, while 0b00110 & 0b00101 = 0b00100 does not.
                    if ((state & 0b11111 & (state & 0b11111) - 1) == 0 /* is-single-active negativeIndex || zeroIndex || singleByteOptimizable || fixedWidthEncoding || other */) {
                        SingleByteOptimizableData singleByteOptimizable_cache = this.singleByteOptimizable_cache;
                        FixedWidthEncodingData fixedWidthEncoding_cache = this.fixedWidthEncoding_cache;
                        OtherData other_cache = this.other_cache;
                        // Monomorphic only when one specialization is active and none of the
                        // caches holds more than one entry.
                        if ((singleByteOptimizable_cache == null || singleByteOptimizable_cache.next_ == null) && (fixedWidthEncoding_cache == null || fixedWidthEncoding_cache.next_ == null) && (other_cache == null || other_cache.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One entry in a linked cache list. next_ is a child, so the whole chain is adopted
             * into the tree.
             */
            @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
            private static final class SingleByteOptimizableData extends Node {

                @Node.Child SingleByteOptimizableData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                SingleByteOptimizableData(SingleByteOptimizableData next_) {
                    this.next_ = next_;
                }

                /**
                 * Returning NONE keeps these holder nodes out of cost reporting. The node's cost
                 * comes only from its own getCost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
            private static final class FixedWidthEncodingData extends Node {

                @Node.Child FixedWidthEncodingData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;
                /**
                 * Set once when the entry is created and never changed afterwards.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile firstCharacterProfile_;

                FixedWidthEncodingData(FixedWidthEncodingData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringPreviousByteIndexNode.class)
            private static final class OtherData extends Node {

                @Node.Child OtherData next_;
                @Node.Child RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode_;

                OtherData(OtherData next_) {
                    this.next_ = next_;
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
