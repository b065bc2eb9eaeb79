package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;

@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.RepeatNode.class)
    public static final class RepeatNodeGen extends RopeNodes.RepeatNode {

        /**
         * Bit mask of specializations activated so far: 0b1 repeatZero, 0b10 repeatOne, 0b100
         * multiplySingleByteString, 0b1000 repeatManaged, 0b10000 repeatNative. Bits are only ever
         * added, never cleared.
         */
        @CompilationFinal private volatile int state_;
        @Child private RopeNodes.WithEncodingNode repeatZero_withEncodingNode_;
        @Child private RopeNodes.MakeLeafRopeNode multiplySingleByteString_makeLeafRopeNode_;
        @Child private RopeNodes.NativeToManagedNode repeatNative_nativeToManagedNode_;

        private RepeatNodeGen() {
        }

        @Override
        public Rope executeRepeat(Rope rope, int times) {
            // Read the volatile state once so every guard below tests the same snapshot, even if
            // another thread specializes meanwhile.
            int state = state_;
            if ((state & 0b11111) != 0 /* is-active */) {
                // Guards are tried in a fixed order: times 0, then times 1, then single-byte with
                // times > 1. A single-byte rope repeated 0 or 1 times therefore never reaches
                // multiplySingleByteString.
                if ((state & 0b111) != 0 /* is-one-active repeatZero(Rope, int, WithEncodingNode) || repeatOne(Rope, int) || multiplySingleByteString(Rope, int, MakeLeafRopeNode) */) {
                    if ((state & 0b1) != 0 /* is-active repeatZero(Rope, int, WithEncodingNode) */ && times == 0) {
                        return repeatZero(rope, times, repeatZero_withEncodingNode_);
                    } else if ((state & 0b10) != 0 /* is-active repeatOne(Rope, int) */ && times == 1) {
                        return repeatOne(rope, times);
                    } else if ((state & 0b100) != 0 /* is-active multiplySingleByteString(Rope, int, MakeLeafRopeNode) */ && (RopeGuards.isSingleByteString(rope)) && times > 1) {
                        return multiplySingleByteString(rope, times, multiplySingleByteString_makeLeafRopeNode_);
                    }
                }
                // The managed and native cases both exclude single-byte strings, so they never
                // overlap with multiplySingleByteString.
                if ((state & 0b1000) != 0 /* is-active repeatManaged(ManagedRope, int) */ && rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        return repeatManaged(rope1, times);
                    }
                }
                if ((state & 0b10000) != 0 /* is-active repeatNative(NativeRope, int, NativeToManagedNode) */ && rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        return repeatNative(rope1, times, repeatNative_nativeToManagedNode_);
                    }
                }
            }
            // No active specialization accepted the arguments. Drop compiled code and pick or add
            // a specialization in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, times);
        }

        /**
         * Activates the first specialization whose guard matches and then runs it. The lock is
         * released before running it, so the body never executes while the lock is held. hasLock
         * stops the finally block from unlocking a second time.
         */
        private Rope executeAndSpecialize(Rope rope, int times) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                // The child node is inserted before the state bit is published, so a reader that
                // sees the bit also finds the child set.
                if ((times == 0)) {
                    repeatZero_withEncodingNode_ = super.insert((RopeNodes.WithEncodingNode.create()));
                    state_ = state = state | 0b1 /* add-active repeatZero(Rope, int, WithEncodingNode) */;
                    lock.unlock();
                    hasLock = false;
                    return repeatZero(rope, times, repeatZero_withEncodingNode_);
                } else if ((times == 1)) {
                    state_ = state = state | 0b10 /* add-active repeatOne(Rope, int) */;
                    lock.unlock();
                    hasLock = false;
                    return repeatOne(rope, times);
                } else if ((RopeGuards.isSingleByteString(rope)) && times > 1) {
                    multiplySingleByteString_makeLeafRopeNode_ = super.insert((RopeNodes.MakeLeafRopeNode.create()));
                    state_ = state = state | 0b100 /* add-active multiplySingleByteString(Rope, int, MakeLeafRopeNode) */;
                    lock.unlock();
                    hasLock = false;
                    return multiplySingleByteString(rope, times, multiplySingleByteString_makeLeafRopeNode_);
                } else if (rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        state_ = state = state | 0b1000 /* add-active repeatManaged(ManagedRope, int) */;
                        lock.unlock();
                        hasLock = false;
                        return repeatManaged(rope1, times);
                    }
                }
                // Reached when a ManagedRope fails its inner guard or when the rope is not
                // managed. A negative times matches no guard here and ends in the exception below.
                if (rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if (!(RopeGuards.isSingleByteString(rope1)) && times > 1) {
                        repeatNative_nativeToManagedNode_ = super.insert((RopeNodes.NativeToManagedNode.create()));
                        state_ = state = state | 0b10000 /* add-active repeatNative(NativeRope, int, NativeToManagedNode) */;
                        lock.unlock();
                        hasLock = false;
                        return repeatNative(rope1, times, repeatNative_nativeToManagedNode_);
                    }
                }
                // One null per argument, because neither argument comes from a child node.
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, rope, times);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b11111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly
                // one bit is set. For example, 0b100 & 0b011 = 0 is monomorphic, while 0b101 &
                // 0b100 = 0b100 is polymorphic.
                if ((state & 0b11111 & ((state & 0b11111) - 1 /* One active */)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.RepeatNode create() {
            return new RepeatNodeGen();
        }

    }

    @GeneratedBy(RopeNodes.DebugPrintRopeNode.class)
    public static final class DebugPrintRopeNodeGen extends RopeNodes.DebugPrintRopeNode {

        /**
         * Same bit-per-specialization scheme as RepeatNodeGen, one bit per rope class handled.
         * Here the state is updated without a lock.
         */
        @CompilationFinal private int state_;

        private DebugPrintRopeNodeGen() {
        }

        @Override
        public Object executeDebugPrint(Rope rope, int depth, boolean verbose) {
            int state = state_;
            // Dispatch goes by the rope's runtime class, in the fixed order leaf, substring,
            // concat, repeating, lazy int. The first matching active bit wins.
            if ((state & 0b11111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active debugPrintLeafRope(LeafRope, int, boolean) */ && rope instanceof LeafRope) {
                    LeafRope rope1 = (LeafRope) rope;
                    return debugPrintLeafRope(rope1, depth, verbose);
                } else if ((state & 0b10) != 0 /* is-active debugPrintSubstringRope(SubstringRope, int, boolean) */ && rope instanceof SubstringRope) {
                    SubstringRope rope1 = (SubstringRope) rope;
                    return debugPrintSubstringRope(rope1, depth, verbose);
                } else if ((state & 0b100) != 0 /* is-active debugPrintConcatRope(ConcatRope, int, boolean) */ && rope instanceof ConcatRope) {
                    ConcatRope rope1 = (ConcatRope) rope;
                    return debugPrintConcatRope(rope1, depth, verbose);
                } else if ((state & 0b1000) != 0 /* is-active debugPrintRepeatingRope(RepeatingRope, int, boolean) */ && rope instanceof RepeatingRope) {
                    RepeatingRope rope1 = (RepeatingRope) rope;
                    return debugPrintRepeatingRope(rope1, depth, verbose);
                } else if ((state & 0b10000) != 0 /* is-active debugPrintLazyInt(LazyIntRope, int, boolean) */ && rope instanceof LazyIntRope) {
                    LazyIntRope rope1 = (LazyIntRope) rope;
                    return debugPrintLazyInt(rope1, depth, verbose);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, depth, verbose);
        }

        /**
         * A rope of any other class has no specialization and throws.
         */
        private Object executeAndSpecialize(Rope rope, int depth, boolean verbose) {
            int state = state_;
            if (rope instanceof LeafRope) {
                LeafRope rope1 = (LeafRope) rope;
                state_ = state = state | 0b1 /* add-active debugPrintLeafRope(LeafRope, int, boolean) */;
                return debugPrintLeafRope(rope1, depth, verbose);
            } else if (rope instanceof SubstringRope) {
                SubstringRope rope1 = (SubstringRope) rope;
                state_ = state = state | 0b10 /* add-active debugPrintSubstringRope(SubstringRope, int, boolean) */;
                return debugPrintSubstringRope(rope1, depth, verbose);
            } else if (rope instanceof ConcatRope) {
                ConcatRope rope1 = (ConcatRope) rope;
                state_ = state = state | 0b100 /* add-active debugPrintConcatRope(ConcatRope, int, boolean) */;
                return debugPrintConcatRope(rope1, depth, verbose);
            } else if (rope instanceof RepeatingRope) {
                RepeatingRope rope1 = (RepeatingRope) rope;
                state_ = state = state | 0b1000 /* add-active debugPrintRepeatingRope(RepeatingRope, int, boolean) */;
                return debugPrintRepeatingRope(rope1, depth, verbose);
            } else if (rope instanceof LazyIntRope) {
                LazyIntRope rope1 = (LazyIntRope) rope;
                state_ = state = state | 0b10000 /* add-active debugPrintLazyInt(LazyIntRope, int, boolean) */;
                return debugPrintLazyInt(rope1, depth, verbose);
            } else {
                throw new UnsupportedSpecializationException(this, new Node[] { null, null, null }, rope, depth, verbose);
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b11111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if ((state & 0b11111 & ((state & 0b11111) - 1 /* One active */)) == 0) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.DebugPrintRopeNode create() {
            return new DebugPrintRopeNodeGen();
        }

    }

    @GeneratedBy(RopeNodes.WithEncodingNode.class)
    public static final class WithEncodingNodeGen extends RopeNodes.WithEncodingNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * 0b1 same encoding, 0b10 native rope with a different encoding, 0b100 managed rope with a
         * different encoding, cached per rope class.
         */
        @CompilationFinal private volatile int state_;
        /**
         * Head of a linked list holding one entry per rope class seen. New entries are prepended,
         * and the length is bounded by getCacheLimit().
         */
        @Child private WithEncodingNodeGen.WithEncodingAsciiCompatibleData withEncodingAsciiCompatible_cache;

        private WithEncodingNodeGen() {
        }

        /**
         * The cache list is unrolled during compilation. This relies on its length staying bounded
         * by the cache limit.
         */
        @ExplodeLoop
        @Override
        public Rope executeWithEncoding(Rope rope, Encoding encoding) {
            int state = state_;
            if (state != 0 /* is-active */) {
                // The same-encoding check comes first, so the two later cases only ever see a rope
                // whose encoding differs from the target.
                if ((state & 0b1) != 0 /* is-active withEncodingSameEncoding(Rope, Encoding) */ && rope.getEncoding() == encoding) {
                    return withEncodingSameEncoding(rope, encoding);
                } else if ((state & 0b10) != 0 /* is-active nativeRopeWithEncoding(NativeRope, Encoding) */ && rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        return nativeRopeWithEncoding(rope1, encoding);
                    }
                }
                if ((state & 0b100) != 0 /* is-active withEncodingAsciiCompatible(ManagedRope, Encoding, Class, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, MakeLeafRopeNode) */ && rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        for (WithEncodingNodeGen.WithEncodingAsciiCompatibleData s1_ = withEncodingAsciiCompatible_cache; s1_ != null; s1_ = s1_.next_) {
                            // Exact class comparison, not instanceof. Each concrete rope class
                            // gets its own profiles and child nodes.
                            if ((rope1.getClass() == s1_.cachedRopeClass_)) {
                                return withEncodingAsciiCompatible(rope1, encoding, s1_.cachedRopeClass_, s1_.asciiCompatibleProfile_, s1_.asciiOnlyProfile_, s1_.binaryEncodingProfile_, s1_.bytesNode_, s1_.makeLeafRopeNode_);
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, encoding);
        }

        private Rope executeAndSpecialize(Rope rope, Encoding encoding) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                if (rope.getEncoding() == encoding) {
                    state_ = state = state | 0b1 /* add-active withEncodingSameEncoding(Rope, Encoding) */;
                    lock.unlock();
                    hasLock = false;
                    return withEncodingSameEncoding(rope, encoding);
                } else if (rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        state_ = state = state | 0b10 /* add-active nativeRopeWithEncoding(NativeRope, Encoding) */;
                        lock.unlock();
                        hasLock = false;
                        return nativeRopeWithEncoding(rope1, encoding);
                    }
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        // Counts the entries walked. When no entry matches, this equals the list
                        // length and is compared against the cache limit.
                        int count1_ = 0;
                        WithEncodingNodeGen.WithEncodingAsciiCompatibleData s1_ = this.withEncodingAsciiCompatible_cache;
                        if ((state & 0b100) != 0 /* is-active withEncodingAsciiCompatible(ManagedRope, Encoding, Class, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, MakeLeafRopeNode) */) {
                            while (s1_ != null) {
                                if ((rope1.getClass() == s1_.cachedRopeClass_)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        // Either no entry for this class exists, or the specialization is not
                        // active yet.
                        if (s1_ == null) {
                            Class<? extends Rope> cachedRopeClass__ = rope1.getClass();
                            // Once the list already holds getCacheLimit() classes, no entry is
                            // added, s1_ stays null and a new class ends in
                            // UnsupportedSpecializationException. For example, with a limit of 3
                            // and three classes cached, a fourth class throws.
                            if (rope1.getClass() == cachedRopeClass__ && (count1_ < (getCacheLimit()))) {
                                // Insert adopts the new entry into this node's tree. The current
                                // head becomes its next_, so the newest class is checked first.
                                s1_ = super.insert(new WithEncodingNodeGen.WithEncodingAsciiCompatibleData(withEncodingAsciiCompatible_cache));
                                s1_.cachedRopeClass_ = cachedRopeClass__;
                                s1_.asciiCompatibleProfile_ = ConditionProfile.create();
                                s1_.asciiOnlyProfile_ = ConditionProfile.create();
                                s1_.binaryEncodingProfile_ = ConditionProfile.create();
                                s1_.bytesNode_ = s1_.insertAccessor((RopeNodes.BytesNode.create()));
                                s1_.makeLeafRopeNode_ = s1_.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                                // The entry is fully initialized before it becomes the list head
                                // and before the state bit is set.
                                this.withEncodingAsciiCompatible_cache = s1_;
                                state_ = state = state | 0b100 /* add-active withEncodingAsciiCompatible(ManagedRope, Encoding, Class, ConditionProfile, ConditionProfile, ConditionProfile, BytesNode, MakeLeafRopeNode) */;
                            }
                        }
                        if (s1_ != null) {
                            lock.unlock();
                            hasLock = false;
                            return withEncodingAsciiCompatible(rope1, encoding, s1_.cachedRopeClass_, s1_.asciiCompatibleProfile_, s1_.asciiOnlyProfile_, s1_.binaryEncodingProfile_, s1_.bytesNode_, s1_.makeLeafRopeNode_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, rope, encoding);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0 /* is-not-active */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Monomorphic needs exactly one active bit and at most one cached rope class. Two
                // cached classes under the single 0b100 bit already count as polymorphic.
                if ((state & (state - 1 /* One active */)) == 0) {
                    WithEncodingNodeGen.WithEncodingAsciiCompatibleData s1_ = this.withEncodingAsciiCompatible_cache;
                    if ((s1_ == null || s1_.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static RopeNodes.WithEncodingNode create() {
            return new WithEncodingNodeGen();
        }

        /**
         * Shared instance for callers that cannot keep a cached node tree.
         */
        public static RopeNodes.WithEncodingNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RopeNodes.WithEncodingNode.class)
        private static final class WithEncodingAsciiCompatibleData extends Node {

            @Child WithEncodingNodeGen.WithEncodingAsciiCompatibleData next_;
            @CompilationFinal Class<? extends Rope> cachedRopeClass_;
            @CompilationFinal ConditionProfile asciiCompatibleProfile_;
            @CompilationFinal ConditionProfile asciiOnlyProfile_;
            @CompilationFinal ConditionProfile binaryEncodingProfile_;
            @Child RopeNodes.BytesNode bytesNode_;
            @Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;

            WithEncodingAsciiCompatibleData(WithEncodingNodeGen.WithEncodingAsciiCompatibleData next__) {
                this.next_ = next__;
            }

            @Override
            public NodeCost getCost() {
                // Reports NONE so the entry does not add to the cost of the owning node.
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }

        }
        @GeneratedBy(RopeNodes.WithEncodingNode.class)
        private static final class Uncached extends RopeNodes.WithEncodingNode {

            /**
             * Kept out of compiled code, because every call walks all guards with nothing cached.
             */
            @TruffleBoundary
            @Override
            public Rope executeWithEncoding(Rope rope, Encoding encoding) {
                if (rope.getEncoding() == encoding) {
                    return withEncodingSameEncoding(rope, encoding);
                }
                if (rope instanceof NativeRope) {
                    NativeRope rope1 = (NativeRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        return nativeRopeWithEncoding(rope1, encoding);
                    }
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope rope1 = (ManagedRope) rope;
                    if ((rope1.getEncoding() != encoding)) {
                        Class<? extends Rope> ropeClass = rope1.getClass();
                        if (rope1.getClass() == ropeClass) {
                            return withEncodingAsciiCompatible(rope1, encoding, rope1.getClass(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), BytesNodeGen.getUncached(), MakeLeafRopeNodeGen.getUncached());
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] { null, null }, rope, encoding);
            }

            @Override
            public NodeCost getCost() {
                // With no specialization state, every call is handled generically.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                // The instance is a shared singleton and must never be inserted into a node tree.
                return false;
            }

        }
    }

}
