package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;
import org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode;
import org.renvitia.core.rope.RopeNodes.ByteSlowNode;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CodeRangeNode;
import org.renvitia.core.rope.RopeNodes.GetByteNode;
import org.renvitia.core.rope.RopeNodes.GetCodePointNode;
import org.renvitia.core.rope.RopeNodes.SetByteNode;

@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.GetByteNode.class)
    public static final class GetByteNodeGen extends GetByteNode {

        @Child private ByteSlowNode getByteSubstringRope_slowByte_;
        @Child private GetByteConcatRopeData getByteConcatRope_cache;
        @Child private ByteSlowNode getByteRepeatingRope_slowByte_;

        @CompilationFinal private ConditionProfile getByteSubstringRope_childRawBytesNullProfile_;
        @CompilationFinal private ConditionProfile getByteRepeatingRope_childRawBytesNullProfile_;

        /**
         * Bit set of active specializations: bit 0 is raw bytes, then NativeRope, LazyIntRope,
         * SubstringRope, RepeatingRope and ConcatRope in that order. Bits are only ever ORed in
         * and never cleared. It is volatile because the fast path reads it without the lock.
         */
        @CompilationFinal private volatile int state_;
        private static final Uncached UNCACHED = new Uncached();

        private GetByteNodeGen() {
        }

        @Override
        public int executeGetByte(Rope rope, int index) {
            int state = state_;
            // Guards are tried in specialization order. Any rope with raw bytes takes the first
            // branch whatever its subclass, so each later branch also requires the raw bytes to be
            // null.
            if ((state & 0b111111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active: raw bytes */ && (rope.getRawBytes() != null)) {
                    return getByte(rope, index);
                } else if ((state & 0b10) != 0 /* is-active: NativeRope */ && (rope instanceof NativeRope nativeRope) && ((nativeRope.getRawBytes() == null))) {
                    return getByte(nativeRope, index);
                } else if ((state & 0b100) != 0 /* is-active: LazyIntRope */ && (rope instanceof LazyIntRope lazyIntRope) && ((lazyIntRope.getRawBytes() == null))) {
                    return getByte(lazyIntRope, index);
                } else if ((state & 0b1000) != 0 /* is-active: SubstringRope */ && (rope instanceof SubstringRope substringRope) && ((substringRope.getRawBytes() == null))) {
                    return getByteSubstringRope(substringRope, index, getByteSubstringRope_childRawBytesNullProfile_, getByteSubstringRope_slowByte_);
                } else if ((state & 0b10000) != 0 /* is-active: RepeatingRope */ && (rope instanceof RepeatingRope repeatingRope) && ((repeatingRope.getRawBytes() == null))) {
                    return getByteRepeatingRope(repeatingRope, index, getByteRepeatingRope_childRawBytesNullProfile_, getByteRepeatingRope_slowByte_);
                } else if ((state & 0b100000) != 0 /* is-active: ConcatRope */ && (rope instanceof ConcatRope concatRope)) {
                    GetByteConcatRopeData s5_ = getByteConcatRope_cache;
                    // The cache is written before bit 0b100000 is set. A null check still guards
                    // against seeing the bit before the cache field.
                    if (s5_ != null && ((concatRope.getRawBytes() == null))) {
                        return getByteConcatRope(concatRope, index, s5_.chooseLeftChildProfile_, s5_.leftChildRawBytesNullProfile_, s5_.rightChildRawBytesNullProfile_, s5_.byteSlowLeft_, s5_.byteSlowRight_);
                    }
                }
            }
            // state_ is compilation-final, so compiled code that assumed the old bits must be
            // invalidated before a new bit is added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index);
        }

        /**
         * Runs under the node lock so that two threads cannot both insert children and update
         * state_ at once. Each branch fills in its cached children and profiles before setting its
         * state bit, so a thread that sees the bit set also sees the fields. The lock is released
         * before the specialization runs, so the lock is never held during the rope access itself.
         */
        private int executeAndSpecialize(Rope rope, int index) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (rope.getRawBytes() != null) {
                    state_ = state = state | 0b1 /* add-active: raw bytes */;
                    lock.unlock();
                    hasLock = false;
                    return getByte(rope, index);
                } else if (rope instanceof NativeRope nativeRope && ((nativeRope.getRawBytes() == null))) {
                    state_ = state = state | 0b10 /* add-active: NativeRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByte(nativeRope, index);
                } else if (rope instanceof LazyIntRope lazyIntRope && ((lazyIntRope.getRawBytes() == null))) {
                    state_ = state = state | 0b100 /* add-active: LazyIntRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByte(lazyIntRope, index);
                } else if (rope instanceof SubstringRope substringRope && ((substringRope.getRawBytes() == null))) {
                    // Profiles and the ByteSlowNode child are created on first use of this case,
                    // then passed into the specialization on every later call.
                    this.getByteSubstringRope_childRawBytesNullProfile_ = ConditionProfile.create();
                    this.getByteSubstringRope_slowByte_ = super.insert((ByteSlowNode.create()));
                    state_ = state = state | 0b1000 /* add-active: SubstringRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByteSubstringRope(substringRope, index, this.getByteSubstringRope_childRawBytesNullProfile_, this.getByteSubstringRope_slowByte_);
                } else if (rope instanceof RepeatingRope repeatingRope && ((repeatingRope.getRawBytes() == null))) {
                    this.getByteRepeatingRope_childRawBytesNullProfile_ = ConditionProfile.create();
                    this.getByteRepeatingRope_slowByte_ = super.insert((ByteSlowNode.create()));
                    state_ = state = state | 0b10000 /* add-active: RepeatingRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByteRepeatingRope(repeatingRope, index, this.getByteRepeatingRope_childRawBytesNullProfile_, this.getByteRepeatingRope_slowByte_);
                } else if (rope instanceof ConcatRope concatRope && ((concatRope.getRawBytes() == null))) {
                    GetByteConcatRopeData s5_ = super.insert(new GetByteConcatRopeData());
                    s5_.chooseLeftChildProfile_ = ConditionProfile.create();
                    s5_.leftChildRawBytesNullProfile_ = ConditionProfile.create();
                    s5_.rightChildRawBytesNullProfile_ = ConditionProfile.create();
                    s5_.byteSlowLeft_ = s5_.insertAccessor((ByteSlowNode.create()));
                    s5_.byteSlowRight_ = s5_.insertAccessor((ByteSlowNode.create()));
                    getByteConcatRope_cache = s5_;
                    state_ = state = state | 0b100000 /* add-active: ConcatRope */;
                    lock.unlock();
                    hasLock = false;
                    return getByteConcatRope(concatRope, index, s5_.chooseLeftChildProfile_, s5_.leftChildRawBytesNullProfile_, s5_.rightChildRawBytesNullProfile_, s5_.byteSlowLeft_, s5_.byteSlowRight_);
                }
                // Reached only when no raw bytes are present and the rope is none of the five
                // handled subclasses. The null array has one slot per argument because no argument
                // comes from a child node.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
            } finally {
                // hasLock is cleared right after each explicit unlock, so this runs only on the
                // throwing path and the lock is never released twice.
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so it is zero only when exactly one bit
                // is set. For example, 0b100 & 0b011 is 0 (monomorphic), while 0b101 & 0b100 is
                // 0b100 (polymorphic).
                if (((state & 0b111111) & ((state & 0b111111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static GetByteNode create() {
            return new GetByteNodeGen();
        }

        public static GetByteNode getUncached() {
            return UNCACHED;
        }

        /**
         * Holds the five ConcatRope children and profiles, so they are allocated only once a
         * ConcatRope is actually seen.
         */
        @GeneratedBy(RopeNodes.GetByteNode.class)
        private static final class GetByteConcatRopeData extends Node {

            @CompilationFinal ConditionProfile chooseLeftChildProfile_;
            @CompilationFinal ConditionProfile leftChildRawBytesNullProfile_;
            @CompilationFinal ConditionProfile rightChildRawBytesNullProfile_;
            @Child ByteSlowNode byteSlowLeft_;
            @Child ByteSlowNode byteSlowRight_;

            GetByteConcatRopeData() {
            }

            @Override
            public NodeCost getCost() {
                // NONE keeps this holder out of cost reporting; only the outer node's state
                // decides it.
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                // Exposes the protected insert so the enclosing node can adopt children into this
                // holder.
                return super.insert(node);
            }
        }

        /**
         * Shared singleton that keeps no state and uses uncached profiles and child nodes. It
         * follows the same guard order as the cached fast path, so both pick the same
         * specialization for a given rope.
         */
        @GeneratedBy(RopeNodes.GetByteNode.class)
        private static final class Uncached extends GetByteNode {

            @Override
            @TruffleBoundary
            public int executeGetByte(Rope rope, int index) {
                if ((rope.getRawBytes() != null)) {
                    return getByte(rope, index);
                }
                if ((rope instanceof NativeRope)) {
                    NativeRope nativeRope = (NativeRope) rope;
                    if ((((nativeRope.getRawBytes() == null)))) {
                        return getByte(nativeRope, index);
                    }
                }
                if ((rope instanceof LazyIntRope)) {
                    LazyIntRope lazyIntRope = (LazyIntRope) rope;
                    if ((((lazyIntRope.getRawBytes() == null)))) {
                        return getByte(lazyIntRope, index);
                    }
                }
                if ((rope instanceof SubstringRope)) {
                    SubstringRope substringRope = (SubstringRope) rope;
                    if ((((substringRope.getRawBytes() == null)))) {
                        return getByteSubstringRope(substringRope, index, ConditionProfile.getUncached(), ByteSlowNodeGen.getUncached());
                    }
                }
                if ((rope instanceof RepeatingRope)) {
                    RepeatingRope repeatingRope = (RepeatingRope) rope;
                    if ((((repeatingRope.getRawBytes() == null)))) {
                        return getByteRepeatingRope(repeatingRope, index, ConditionProfile.getUncached(), ByteSlowNodeGen.getUncached());
                    }
                }
                if ((rope instanceof ConcatRope)) {
                    ConcatRope concatRope = (ConcatRope) rope;
                    if ((((concatRope.getRawBytes() == null)))) {
                        return getByteConcatRope(concatRope, index, ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), ByteSlowNodeGen.getUncached(), ByteSlowNodeGen.getUncached());
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The singleton is shared, so it must never be inserted into a node tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(RopeNodes.SetByteNode.class)
    public static final class SetByteNodeGen extends SetByteNode {

        /**
         * Unlike the other nodes, specializing here inserts no children and takes no lock; only
         * the state bits change.
         */
        @CompilationFinal private int state_;

        private SetByteNodeGen() {
        }

        @Override
        public Rope executeSetByte(Rope rope, int index, int value) {
            int state = state_;
            if ((state & 0b11) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active ManagedRope */ && (rope instanceof ManagedRope managedRope)) {
                    return setByte(managedRope, index, value);
                } else if ((state & 0b10) != 0 /* is-active NativeRope */ && (rope instanceof NativeRope nativeRope)) {
                    return setByte(nativeRope, index, value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index, value);
        }

        private Rope executeAndSpecialize(Rope rope, int index, int value) {
            int state = state_;
            // ManagedRope is tested before NativeRope, both here and in the fast path.
            if (rope instanceof ManagedRope managedRope) {
                state_ = state = state | 0b1 /* add-active ManagedRope */;
                return setByte(managedRope, index, value);
            } else if (rope instanceof NativeRope nativeRope) {
                state_ = state = state | 0b10 /* add-active NativeRope */;
                return setByte(nativeRope, index, value);
            }
            // Any rope that is neither a ManagedRope nor a NativeRope ends up here.
            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, rope, index, value);
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b11) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & 0b11) & ((state & 0b11) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static SetByteNode create() {
            return new SetByteNodeGen();
        }
    }

    @GeneratedBy(RopeNodes.GetCodePointNode.class)
    public static final class GetCodePointNodeGen extends GetCodePointNode {

        @Child private GetByteNode getCodePointSingleByte_getByteNode_;
        @Child private GetCodePointUTF8Data getCodePointUTF8_cache;
        @Child private GetCodePointMultiByteData getCodePointMultiByte_cache;

        /**
         * Bit 0 is single-byte-optimizable, bit 1 is UTF-8, bit 2 is any other multibyte encoding.
         * The three guards exclude each other, so each rope matches exactly one.
         */
        @CompilationFinal private volatile int state_;

        private GetCodePointNodeGen() {
        }

        @Override
        public int executeGetCodePoint(Rope rope, int index) {
            int state = state_;
            if ((state & 0b111) != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active getCodePointSingleByte(Rope, int, GetByteNode) */ && singleByteOptimizableNode.execute(rope)) {
                    return getCodePointSingleByte(rope, index, getCodePointSingleByte_getByteNode_);
                } else if ((state & 0b10) != 0 /* is-active getCodePointUTF8(Rope, int, GetByteNode, BytesNode, CodeRangeNode, GetActualEncodingNode, ConditionProfile, BranchProfile) */) {
                    GetCodePointUTF8Data s1_ = getCodePointUTF8_cache;
                    // A null cache means the UTF-8 children are not yet visible. In that case the
                    // call falls through to the multibyte check and then to specialization.
                    if (s1_ != null && !singleByteOptimizableNode.execute(rope) && rope.getEncoding().isUTF8()) {
                        return getCodePointUTF8(rope, index, s1_.getByteNode_, s1_.bytesNode_, s1_.codeRangeNode_, s1_.getActualEncodingNode_, s1_.singleByteCharProfile_, s1_.errorProfile_);
                    }
                }
                // This is a separate if rather than an else-if. A rope that fails the UTF-8 guard
                // while bit 1 is set can still match the multibyte specialization here.
                if ((state & 0b100) != 0 /* is-active getCodePointMultiByte(Rope, int, BranchProfile, BytesNode, CodeRangeNode, GetActualEncodingNode) */) {
                    GetCodePointMultiByteData s2_ = getCodePointMultiByte_cache;
                    if (s2_ != null && !singleByteOptimizableNode.execute(rope) && !rope.getEncoding().isUTF8()) {
                        return getCodePointMultiByte(rope, index, s2_.errorProfile_, s2_.bytesNode_, s2_.codeRangeNode_, s2_.getActualEncodingNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index);
        }

        /**
         * Same locking rule as in GetByteNodeGen: children and the holder are published before the
         * state bit, and the lock is released before the specialization runs.
         */
        private int executeAndSpecialize(Rope rope, int index) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                // The single-byte case needs only a GetByteNode. The other two cases also need
                // byte, code-range and encoding nodes.
                if (singleByteOptimizableNode.execute(rope)) {
                    this.getCodePointSingleByte_getByteNode_ = super.insert((GetByteNode.create()));
                    state_ = state = state | 0b1 /* add-active getCodePointSingleByte(Rope, int, GetByteNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodePointSingleByte(rope, index, this.getCodePointSingleByte_getByteNode_);
                } else if (!singleByteOptimizableNode.execute(rope) && rope.getEncoding().isUTF8()) {
                    GetCodePointUTF8Data s1_ = super.insert(new GetCodePointUTF8Data());
                    s1_.getByteNode_ = s1_.insertAccessor((GetByteNode.create()));
                    s1_.bytesNode_ = s1_.insertAccessor((BytesNode.create()));
                    s1_.codeRangeNode_ = s1_.insertAccessor((CodeRangeNode.create()));
                    s1_.getActualEncodingNode_ = s1_.insertAccessor((GetActualEncodingNode.create()));
                    s1_.singleByteCharProfile_ = ConditionProfile.create();
                    s1_.errorProfile_ = BranchProfile.create();
                    getCodePointUTF8_cache = s1_;
                    state_ = state = state | 0b10 /* add-active getCodePointUTF8(Rope, int, GetByteNode, BytesNode, CodeRangeNode, GetActualEncodingNode, ConditionProfile, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodePointUTF8(rope, index, s1_.getByteNode_, s1_.bytesNode_, s1_.codeRangeNode_, s1_.getActualEncodingNode_, s1_.singleByteCharProfile_, s1_.errorProfile_);
                } else if (!singleByteOptimizableNode.execute(rope) && !rope.getEncoding().isUTF8()) {
                    GetCodePointMultiByteData s2_ = super.insert(new GetCodePointMultiByteData());
                    s2_.errorProfile_ = BranchProfile.create();
                    s2_.bytesNode_ = s2_.insertAccessor((BytesNode.create()));
                    s2_.codeRangeNode_ = s2_.insertAccessor((CodeRangeNode.create()));
                    s2_.getActualEncodingNode_ = s2_.insertAccessor((GetActualEncodingNode.create()));
                    getCodePointMultiByte_cache = s2_;
                    state_ = state = state | 0b100 /* add-active getCodePointMultiByte(Rope, int, BranchProfile, BytesNode, CodeRangeNode, GetActualEncodingNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodePointMultiByte(rope, index, s2_.errorProfile_, s2_.bytesNode_, s2_.codeRangeNode_, s2_.getActualEncodingNode_);
                }
                // The three guards together cover every rope, so this line is reached only if
                // singleByteOptimizableNode.execute gives different answers across its repeated
                // calls.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if ((state & 0b111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                if (((state & 0b111) & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static GetCodePointNode create() {
            return new GetCodePointNodeGen();
        }

        @GeneratedBy(RopeNodes.GetCodePointNode.class)
        private static final class GetCodePointUTF8Data extends Node {

            @Child GetByteNode getByteNode_;
            @Child BytesNode bytesNode_;
            @Child CodeRangeNode codeRangeNode_;
            @Child GetActualEncodingNode getActualEncodingNode_;
            @CompilationFinal ConditionProfile singleByteCharProfile_;
            @CompilationFinal BranchProfile errorProfile_;

            GetCodePointUTF8Data() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }
        }

        @GeneratedBy(RopeNodes.GetCodePointNode.class)
        private static final class GetCodePointMultiByteData extends Node {

            @CompilationFinal BranchProfile errorProfile_;
            @Child BytesNode bytesNode_;
            @Child CodeRangeNode codeRangeNode_;
            @Child GetActualEncodingNode getActualEncodingNode_;

            GetCodePointMultiByteData() {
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
