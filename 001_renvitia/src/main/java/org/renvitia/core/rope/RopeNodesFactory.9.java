package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;
import org.renvitia.core.rope.RopeNodes.AreComparableRopesNode;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.core.rope.RopeNodes.NativeToManagedNode;

import static org.renvitia.core.rope.CodeRange.CR_7BIT;
import static org.renvitia.core.rope.CodeRange.CR_BROKEN;
import static org.renvitia.core.rope.CodeRange.CR_UNKNOWN;
import static org.renvitia.core.rope.CodeRange.CR_VALID;

/**
 * Each nested node class keeps a bit set in state_ with one bit per specialization, in the order
 * the specializations are tried. Bits are only ever added, so a node never falls back to an
 * earlier state.
 */
@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.AreComparableRopesNode.class)
    public static final class AreComparableRopesNodeGen extends AreComparableRopesNode {

        /**
         * Bit 0b1 is sameEncoding, and each next bit is the next specialization in execute, up to
         * 0b1000000 for notCompatible. A value of zero means nothing has run yet.
         */
        @CompilationFinal private int state_;

        private AreComparableRopesNodeGen() {
        }

        // True when no specialization that is not yet active would accept the arguments.
        private boolean fallbackGuard_(int state, Rope a, Rope b) {
            if ((state & 0b1) == 0 && a.getEncoding() == b.getEncoding()) {
                return false;
            }
            if ((state & 0b10) == 0 && a.isEmpty()) {
                return false;
            }
            if ((state & 0b100) == 0 && b.isEmpty()) {
                return false;
            }
            if ((state & 0b1000) == 0 && RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.is7Bit(b, codeRangeNode)) {
                return false;
            }
            if ((state & 0b10000) == 0 && RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.isAsciiCompatible(b)) {
                return false;
            }
            if ((state & 0b100000) == 0 && RopeGuards.isAsciiCompatible(a) && RopeGuards.is7Bit(b, codeRangeNode)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean execute(Rope a, Rope b) {
            int state = state_;
            // The guards below are tested in the same order as in executeAndSpecialize. When two
            // specializations both accept the arguments, the earlier one always wins.
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 sameEncoding(Rope, Rope) */) {
                    if (a.getEncoding() == b.getEncoding()) {
                        return sameEncoding(a, b);
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 firstEmpty(Rope, Rope) */) {
                    if (a.isEmpty()) {
                        return firstEmpty(a, b);
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 secondEmpty(Rope, Rope) */) {
                    if (b.isEmpty()) {
                        return secondEmpty(a, b);
                    }
                }
                if ((state & 0b1000) != 0 /* is-state_0 bothCR7bit(Rope, Rope) */) {
                    if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.is7Bit(b, codeRangeNode)) {
                        return bothCR7bit(a, b);
                    }
                }
                if ((state & 0b10000) != 0 /* is-state_0 CR7bitASCII(Rope, Rope) */) {
                    if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.isAsciiCompatible(b)) {
                        return CR7bitASCII(a, b);
                    }
                }
                if ((state & 0b100000) != 0 /* is-state_0 ASCIICR7bit(Rope, Rope) */) {
                    if (RopeGuards.isAsciiCompatible(a) && RopeGuards.is7Bit(b, codeRangeNode)) {
                        return ASCIICR7bit(a, b);
                    }
                }
                // notCompatible is the catch-all. It may serve a call only while no inactive
                // specialization would accept it; otherwise the call goes on to
                // executeAndSpecialize, which turns that specialization on.
                if ((state & 0b1000000) != 0 /* is-state_0 notCompatible(Rope, Rope) */) {
                    if (fallbackGuard_(state, a, b)) {
                        return notCompatible(a, b);
                    }
                }
            }
            // No active specialization matched, so compiled code built for the current state is
            // dropped before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(a, b);
        }

        /**
         * The first matching guard in order sets its bit, so at most one new bit is added per
         * call.
         */
        private boolean executeAndSpecialize(Rope a, Rope b) {
            int state = state_;
            if (a.getEncoding() == b.getEncoding()) {
                state_ = state |= 0b1 /* add-state_0 sameEncoding(Rope, Rope) */;
                return sameEncoding(a, b);
            }
            if (a.isEmpty()) {
                state_ = state |= 0b10 /* add-state_0 firstEmpty(Rope, Rope) */;
                return firstEmpty(a, b);
            }
            if (b.isEmpty()) {
                state_ = state |= 0b100 /* add-state_0 secondEmpty(Rope, Rope) */;
                return secondEmpty(a, b);
            }
            if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.is7Bit(b, codeRangeNode)) {
                state_ = state |= 0b1000 /* add-state_0 bothCR7bit(Rope, Rope) */;
                return bothCR7bit(a, b);
            }
            if (RopeGuards.is7Bit(a, codeRangeNode) && RopeGuards.isAsciiCompatible(b)) {
                state_ = state |= 0b10000 /* add-state_0 CR7bitASCII(Rope, Rope) */;
                return CR7bitASCII(a, b);
            }
            if (RopeGuards.isAsciiCompatible(a) && RopeGuards.is7Bit(b, codeRangeNode)) {
                state_ = state |= 0b100000 /* add-state_0 ASCIICR7bit(Rope, Rope) */;
                return ASCIICR7bit(a, b);
            }
            state_ = state |= 0b1000000 /* add-state_0 notCompatible(Rope, Rope) */;
            return notCompatible(a, b);
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) clears the lowest set bit, so zero means exactly one bit is
                // set. For example 0b100 & 0b011 is 0 (monomorphic), while 0b110 & 0b101 is 0b100
                // (polymorphic).
                if ((state & state - 1) == 0) // is-single-state_0
                    return NodeCost.MONOMORPHIC;
                else
                    return NodeCost.POLYMORPHIC;
            }
        }

        public static AreComparableRopesNode create() {
            return new AreComparableRopesNodeGen();
        }

    }

    @GeneratedBy(RopeNodes.CalculateCharacterLengthNode.class)
    public static final class CalculateCharacterLengthNodeGen extends CalculateCharacterLengthNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * volatile because executeAndSpecialize publishes state_ under the lock while other
         * threads read it without one. The profile and cache fields are written before state_, so
         * a reader that sees a bit also sees that specialization's profiles.
         */
        @CompilationFinal private volatile int state_;
        @CompilationFinal private ConditionProfile validAsciiCompatible_asciiCharProfile_;
        @CompilationFinal private ValidUtf8Data validUtf8_cache;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithRecovery_validCharWidthProfile_;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_;
        @CompilationFinal private ConditionProfile brokenOrUnknownWithoutRecovery_validCharWidthProfile_;

        private CalculateCharacterLengthNodeGen() {
        }

        @Override
        protected int executeLength(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                boolean recoverable) {
            int state = state_;
            // Only the low seven bits, one per specialization, count as activity.
            if ((state & 0b1111111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-state_0 cr7Bit(Encoding, CodeRange, byte[], int, int, boolean) */) {
                    if (codeRange == CR_7BIT) {
                        return cr7Bit(encoding, codeRange, bytes, byteOffset, end, recoverable);
                    }
                }
                if ((state & 0b10) != 0 /* is-state_0 validUtf8(Encoding, CodeRange, byte[], int, int, boolean, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */) {
                    // The cache field is read once into a local, so the null check and the use see
                    // the same object.
                    ValidUtf8Data s1_ = this.validUtf8_cache;
                    if (s1_ != null) {
                        // A UTF-8 encoding also reports ASCII compatibility, so this test must
                        // come before the validAsciiCompatible test below, or valid UTF-8 would
                        // take the more general path.
                        if (codeRange == CR_VALID && encoding.isUTF8()) {
                            return validUtf8(encoding, codeRange, bytes, byteOffset, end, recoverable, s1_.oneByteProfile_, s1_.twoBytesProfile_, s1_.threeBytesProfile_, s1_.fourBytesProfile_);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-state_0 validAsciiCompatible(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile) */) {
                    if (codeRange == CR_VALID && encoding.isAsciiCompatible()) {
                        return validAsciiCompatible(encoding, codeRange, bytes, byteOffset, end, recoverable, validAsciiCompatible_asciiCharProfile_);
                    }
                }
                if ((state & 0b1000) != 0 /* is-state_0 validFixedWidth(Encoding, CodeRange, byte[], int, int, boolean) */) {
                    if (codeRange == CR_VALID && encoding.isFixedWidth()) {
                        return validFixedWidth(encoding, codeRange, bytes, byteOffset, end, recoverable);
                    }
                }
                if ((state & 0b10000) != 0 /* is-state_0 validGeneral(Encoding, CodeRange, byte[], int, int, boolean) */) {
                    // Reached only for valid ropes whose encoding is neither ASCII compatible nor
                    // fixed width, so validGeneral never overlaps the two branches above it.
                    if (codeRange == CR_VALID && !encoding.isAsciiCompatible() && !encoding.isFixedWidth()) {
                        return validGeneral(encoding, codeRange, bytes, byteOffset, end, recoverable);
                    }
                }
                if ((state & 0b100000) != 0 /* is-state_0 brokenOrUnknownWithRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */) {
                    if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && recoverable) {
                        return brokenOrUnknownWithRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithRecovery_validCharWidthProfile_, brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_);
                    }
                }
                if ((state & 0b1000000) != 0 /* is-state_0 brokenOrUnknownWithoutRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */) {
                    if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && !recoverable) {
                        return brokenOrUnknownWithoutRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_, brokenOrUnknownWithoutRecovery_validCharWidthProfile_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(encoding, codeRange, bytes, byteOffset, end, recoverable);
        }

        private int executeAndSpecialize(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end, boolean recoverable) {
            // The lock serializes specialization, so two threads cannot both add bits from a stale
            // copy of state_ and lose one of them.
            Lock lock = getLock();
            // hasLock records whether the lock is still held, so the finally block unlocks exactly
            // once: after an early unlock on a success path, or on the throw path where no unlock
            // happened yet.
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (codeRange == CR_7BIT) {
                    state_ = state |= 0b1 /* add-state_0 cr7Bit(Encoding, CodeRange, byte[], int, int, boolean) */;
                    // The lock is released before the specialization runs, so the specialization's
                    // own work is done outside the lock.
                    lock.unlock();
                    hasLock = false;
                    return cr7Bit(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && encoding.isUTF8()) {
                    // The four profiles are grouped in one object and fully filled in before it is
                    // stored, so the fast path never sees a half-built cache.
                    ValidUtf8Data s1_ = new ValidUtf8Data();
                    s1_.oneByteProfile_ = BranchProfile.create();
                    s1_.twoBytesProfile_ = BranchProfile.create();
                    s1_.threeBytesProfile_ = BranchProfile.create();
                    s1_.fourBytesProfile_ = BranchProfile.create();
                    validUtf8_cache = s1_;
                    // The state bit is written after the cache and profiles it guards.
                    state_ = state |= 0b10 /* add-state_0 validUtf8(Encoding, CodeRange, byte[], int, int, boolean, BranchProfile, BranchProfile, BranchProfile, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return validUtf8(encoding, codeRange, bytes, byteOffset, end, recoverable, s1_.oneByteProfile_, s1_.twoBytesProfile_, s1_.threeBytesProfile_, s1_.fourBytesProfile_);
                } else if (codeRange == CR_VALID && encoding.isAsciiCompatible()) {
                    validAsciiCompatible_asciiCharProfile_ = ConditionProfile.create();
                    state_ = state |= 0b100 /* add-state_0 validAsciiCompatible(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return validAsciiCompatible(encoding, codeRange, bytes, byteOffset, end, recoverable, validAsciiCompatible_asciiCharProfile_);
                } else if (codeRange == CR_VALID && encoding.isFixedWidth()) {
                    state_ = state |= 0b1000 /* add-state_0 validFixedWidth(Encoding, CodeRange, byte[], int, int, boolean) */;
                    lock.unlock();
                    hasLock = false;
                    return validFixedWidth(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && !encoding.isAsciiCompatible() && !encoding.isFixedWidth()) {
                    state_ = state |= 0b10000 /* add-state_0 validGeneral(Encoding, CodeRange, byte[], int, int, boolean) */;
                    lock.unlock();
                    hasLock = false;
                    return validGeneral(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && recoverable) {
                    brokenOrUnknownWithRecovery_validCharWidthProfile_ = ConditionProfile.create();
                    brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_ = ConditionProfile.create();
                    state_ = state |= 0b100000 /* add-state_0 brokenOrUnknownWithRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return brokenOrUnknownWithRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithRecovery_validCharWidthProfile_, brokenOrUnknownWithRecovery_minEncodingWidthUsedProfile_);
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && !recoverable) {
                    brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_ = ConditionProfile.create();
                    brokenOrUnknownWithoutRecovery_validCharWidthProfile_ = ConditionProfile.create();
                    state_ = state |= 0b1000000 /* add-state_0 brokenOrUnknownWithoutRecovery(Encoding, CodeRange, byte[], int, int, boolean, ConditionProfile, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return brokenOrUnknownWithoutRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, brokenOrUnknownWithoutRecovery_byteOffsetOutOfBoundsProfile_, brokenOrUnknownWithoutRecovery_validCharWidthProfile_);
                } else {
                    // Reached only when codeRange is none of CR_7BIT, CR_VALID, CR_BROKEN or
                    // CR_UNKNOWN, for example null. The array has one null entry per argument.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null, null}, encoding, codeRange, bytes, byteOffset, end, recoverable);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b1111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // Like the single-bit test above, but masked to the seven specialization bits.
                if ((state & 0b1111111 & (state & 0b1111111) - 1) == 0) // is-single-state_0
                    return NodeCost.MONOMORPHIC;
                else
                    return NodeCost.POLYMORPHIC;
            }
        }

        public static CalculateCharacterLengthNode create() {
            return new CalculateCharacterLengthNodeGen();
        }

        /**
         * One shared instance serves every caller that has no node tree to hold a cached node.
         */
        public static CalculateCharacterLengthNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RopeNodes.CalculateCharacterLengthNode.class)
        private static final class ValidUtf8Data {

            @CompilationFinal BranchProfile oneByteProfile_;
            @CompilationFinal BranchProfile twoBytesProfile_;
            @CompilationFinal BranchProfile threeBytesProfile_;
            @CompilationFinal BranchProfile fourBytesProfile_;

            ValidUtf8Data() {
            }
        }

        /**
         * Picks a specialization on every call, with no state and with uncached profiles, in the
         * same order as the cached node so both give the same result.
         */
        @GeneratedBy(RopeNodes.CalculateCharacterLengthNode.class)
        private static final class Uncached extends CalculateCharacterLengthNode {

            @Override
            @TruffleBoundary
            protected int executeLength(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                    boolean recoverable) {
                if (codeRange == CR_7BIT) {
                    return cr7Bit(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && encoding.isUTF8()) {
                    return validUtf8(encoding, codeRange, bytes, byteOffset, end, recoverable, BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached());
                } else if (codeRange == CR_VALID && encoding.isAsciiCompatible()) {
                    return validAsciiCompatible(encoding, codeRange, bytes, byteOffset, end, recoverable, ConditionProfile.getUncached());
                } else if (codeRange == CR_VALID && encoding.isFixedWidth()) {
                    return validFixedWidth(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if (codeRange == CR_VALID && !encoding.isAsciiCompatible() && !encoding.isFixedWidth()) {
                    return validGeneral(encoding, codeRange, bytes, byteOffset, end, recoverable);
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && recoverable) {
                    return brokenOrUnknownWithRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, ConditionProfile.getUncached(), ConditionProfile.getUncached());
                } else if ((codeRange == CR_BROKEN || codeRange == CR_UNKNOWN) && !recoverable) {
                    return brokenOrUnknownWithoutRecovery(encoding, codeRange, bytes, byteOffset, end, recoverable, ConditionProfile.getUncached(), ConditionProfile.getUncached());
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null, null}, encoding, codeRange, bytes, byteOffset, end, recoverable);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(RopeNodes.NativeToManagedNode.class)
    public static final class NativeToManagedNodeGen extends NativeToManagedNode {

        @CompilationFinal private volatile int state_;
        @Child private BytesNode bytesNode_;
        @Child private MakeLeafRopeNode makeLeafRopeNode_;

        private NativeToManagedNodeGen() {
        }

        @Override
        public LeafRope execute(NativeRope rope) {
            int state = state_;
            // There is a single specialization, so any nonzero state means both children exist.
            if (state != 0 /* is-active */) {
                return nativeToManaged(rope, bytesNode_, makeLeafRopeNode_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private LeafRope executeAndSpecialize(NativeRope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                {
                    // insert adopts each child into this node's tree. Both children are stored
                    // before the state bit is set, so the fast path never passes a null child.
                    bytesNode_ = (BytesNode) super.insert((BytesNode.create()));
                    makeLeafRopeNode_ = (MakeLeafRopeNode) super.insert((MakeLeafRopeNode.create()));
                    state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return nativeToManaged(rope, bytesNode_, makeLeafRopeNode_);
                }
            } finally {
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
                return NodeCost.MONOMORPHIC;
            }
        }

        public static NativeToManagedNode create() {
            return new NativeToManagedNodeGen();
        }

    }
}
