package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

/**
 * Node implementations for the nodes declared in RopeNodes. Each one keeps an int state_ bitmask
 * with one bit per case it has activated, and bits are only ever added here. Most also offer a
 * shared uncached instance.
 */
@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    /**
     * Reads one byte of a rope, choosing by rope kind and, for ManagedRope, by whether raw bytes
     * are present.
     */
    @GeneratedBy(RopeNodes.ByteSlowNode.class)
    public static final class ByteSlowNodeGen extends RopeNodes.ByteSlowNode {

        private static final ByteSlowNodeGen.Uncached UNCACHED = new ByteSlowNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.ByteSlowNode getByteFromSubString_childNode_;

        private ByteSlowNodeGen() {
        }

        @Override
        public byte execute(Rope rope, int index) {
            // These checks run in the same order as executeAndSpecialize and the uncached node. A
            // rope that fits more than one active case therefore takes the same one on every path.
            // index is passed through unchecked, and bounds are left to the case methods.
            int specializationState_ = this.state_;
            if ((specializationState_ & 15) != 0) {
                if ((specializationState_ & 0x1) != 0 /* is-active getByteFromSubString */ && rope instanceof SubstringRope) {
                    SubstringRope substringRope = (SubstringRope) rope;
                    return getByteFromSubString(substringRope, index, this.getByteFromSubString_childNode_);
                }
                if ((specializationState_ & 0x2) != 0 /* is-active fastByte */ && rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    // The raw-bytes guards of fastByte and getByteFromRope are complementary, so a
                    // ManagedRope fits exactly one of them. If only the other one's bit is active,
                    // the call falls through and specializes.
                    if (managedRope.getRawBytes() != null) {
                        return fastByte(managedRope, index);
                    }
                }
                if ((specializationState_ & 0x4) != 0 /* is-active getByteFromNativeRope */ && rope instanceof NativeRope) {
                    NativeRope nativeRope = (NativeRope) rope;
                    return getByteFromNativeRope(nativeRope, index);
                }
                if ((specializationState_ & 0x8) != 0 /* is-active getByteFromRope */ && rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() == null) {
                        return getByteFromRope(managedRope, index);
                    }
                }
            }
            // state_ and the cached children are compilation-final, so compiled code is
            // invalidated before a new case is added. Otherwise code that folded in the old state
            // would keep running after the bit changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope, index);
        }

        private byte executeAndSpecialize(Rope rope, int index) {
            Lock lock = getLock();
            // hasLock records whether the finally block still owns the lock. Each matching branch
            // unlocks before calling out. Only the throw paths are unlocked by finally: a rope
            // that matches no case, or a failing insert or create.
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    if (rope instanceof SubstringRope) {
                        SubstringRope substringRope = (SubstringRope) rope;
                        this.getByteFromSubString_childNode_ = this.insert(RopeNodes.ByteSlowNode.create());
                        // The child is inserted before bit 0x1 is published. A thread that sees
                        // the bit in the volatile state_ therefore also sees the child. The lock
                        // is released before the call, so the case body never runs while the lock
                        // is held.
                        this.state_ = specializationState_ = specializationState_ | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return getByteFromSubString(substringRope, index, this.getByteFromSubString_childNode_);
                    }
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        if (managedRope.getRawBytes() != null) {
                            this.state_ = specializationState_ = specializationState_ | 0x2;
                            lock.unlock();
                            hasLock = false;
                            return fastByte(managedRope, index);
                        }
                    }
                    if (rope instanceof NativeRope) {
                        NativeRope nativeRope = (NativeRope) rope;
                        this.state_ = specializationState_ = specializationState_ | 0x4;
                        lock.unlock();
                        hasLock = false;
                        return getByteFromNativeRope(nativeRope, index);
                    }
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        if (managedRope.getRawBytes() == null) {
                            this.state_ = specializationState_ = specializationState_ | 0x8;
                            lock.unlock();
                            hasLock = false;
                            return getByteFromRope(managedRope, index);
                        }
                    }
                    // Reached for any rope that matches none of the cases, null included. The two
                    // nulls stand for the two arguments, which have no child nodes.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            // sl & (sl - 1) clears the lowest set bit, so the result is zero only when at most one
            // case is active. For example, 0x2 & 0x1 = 0 gives MONOMORPHIC, 0x3 & 0x2 = 0x2 gives
            // POLYMORPHIC, and 0 gives UNINITIALIZED.
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.ByteSlowNode create() {
            return new ByteSlowNodeGen();
        }

        public static RopeNodes.ByteSlowNode getUncached() {
            return ByteSlowNodeGen.UNCACHED;
        }

        /**
         * A single shared instance used outside any node tree. isAdoptable returning false keeps
         * it from being inserted as a child, and TruffleBoundary keeps its body out of compiled
         * code. It tests the cases in the cached order but records no state.
         */
        @GeneratedBy(RopeNodes.ByteSlowNode.class)
        private static final class Uncached extends RopeNodes.ByteSlowNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public byte execute(Rope rope, int index) {
                if (rope instanceof SubstringRope) {
                    SubstringRope substringRope = (SubstringRope) rope;
                    // The recursive lookup reuses the uncached node, so no child is created for
                    // substrings here.
                    return getByteFromSubString(substringRope, index, ByteSlowNodeGen.getUncached());
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() != null) {
                        return fastByte(managedRope, index);
                    }
                }
                if (rope instanceof NativeRope) {
                    NativeRope nativeRope = (NativeRope) rope;
                    return getByteFromNativeRope(nativeRope, index);
                }
                if (rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    if (managedRope.getRawBytes() == null) {
                        return getByteFromRope(managedRope, index);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, rope, index);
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

    /**
     * Answers whether a rope is ASCII-only, using a CodeRangeNode child.
     */
    @GeneratedBy(RopeNodes.AsciiOnlyNode.class)
    public static final class AsciiOnlyNodeGen extends RopeNodes.AsciiOnlyNode {

        private static final AsciiOnlyNodeGen.Uncached UNCACHED = new AsciiOnlyNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;

        private AsciiOnlyNodeGen() {
        }

        @Override
        public boolean execute(Rope rope) {
            int specializationState_ = this.state_;
            // This node has a single case, so any nonzero state means codeRangeNode_ is already in
            // place.
            if (specializationState_ != 0 /* is-active asciiOnly(Rope,CodeRangeNode) */) {
                return asciiOnly(rope, this.codeRangeNode_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private boolean executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    RopeNodes.CodeRangeNode codeRangeNode__ = null;
                    // The local holds the new child, so the call below does not reread the field.
                    this.codeRangeNode_ = codeRangeNode__ = super.insert(RopeNodes.CodeRangeNode.create());
                    this.state_ = specializationState_ = specializationState_ | 0x1;
                    lock.unlock();
                    hasLock = false;
                    return asciiOnly(rope, codeRangeNode__);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if (sl == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static RopeNodes.AsciiOnlyNode create() {
            return new AsciiOnlyNodeGen();
        }

        public static RopeNodes.AsciiOnlyNode getUncached() {
            return AsciiOnlyNodeGen.UNCACHED;
        }

        @GeneratedBy(RopeNodes.AsciiOnlyNode.class)
        private static final class Uncached extends RopeNodes.AsciiOnlyNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean execute(Rope rope) {
                // Pairs with the uncached CodeRangeNode instead of creating a child.
                RopeNodes.CodeRangeNode codeRangeNode__ = CodeRangeNodeGen.getUncached();
                return asciiOnly(rope, codeRangeNode__);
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

    /**
     * Gives the code range of a rope. ManagedRope needs no cached helpers, while NativeRope needs
     * an attributes node and a profile.
     */
    @GeneratedBy(RopeNodes.CodeRangeNode.class)
    public static final class CodeRangeNodeGen extends RopeNodes.CodeRangeNode {

        private static final CodeRangeNodeGen.Uncached UNCACHED = new CodeRangeNodeGen.Uncached();

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.CalculateAttributesNode getCodeRangeNative_calculateAttributesNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile getCodeRangeNative_unknownCodeRangeProfile_;

        private CodeRangeNodeGen() {
        }

        @Override
        public CodeRange execute(Rope rope) {
            int specializationState_ = this.state_;
            if ((specializationState_ & 0x1) != 0 /* is-active getCodeRangeManaged(ManagedRope) */ && rope instanceof ManagedRope) {
                ManagedRope managedRope = (ManagedRope) rope;
                return getCodeRangeManaged(managedRope);
            }
            if ((specializationState_ & 0x2) != 0 /* is-active getCodeRangeNative(NativeRope,CalculateAttributesNode,ConditionProfile) */ && rope instanceof NativeRope) {
                NativeRope nativeRope = (NativeRope) rope;
                return getCodeRangeNative(nativeRope, this.getCodeRangeNative_calculateAttributesNode_, this.getCodeRangeNative_unknownCodeRangeProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private CodeRange executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        this.state_ = specializationState_ = specializationState_ | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return getCodeRangeManaged(managedRope);
                    }
                    if (rope instanceof NativeRope) {
                        NativeRope nativeRope = (NativeRope) rope;
                        // The attributes child and the profile are both set before bit 0x2 is
                        // published, because the fast path reads them as soon as it sees the bit.
                        this.getCodeRangeNative_calculateAttributesNode_ = this.insert(RopeNodes.CalculateAttributesNode.create());
                        this.getCodeRangeNative_unknownCodeRangeProfile_ = ConditionProfile.create();
                        this.state_ = specializationState_ = specializationState_ | 0x2;
                        lock.unlock();
                        hasLock = false;
                        return getCodeRangeNative(nativeRope, this.getCodeRangeNative_calculateAttributesNode_, this.getCodeRangeNative_unknownCodeRangeProfile_);
                    }
                    // Any rope that is neither ManagedRope nor NativeRope, null included, ends
                    // here.
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.CodeRangeNode create() {
            return new CodeRangeNodeGen();
        }

        public static RopeNodes.CodeRangeNode getUncached() {
            return CodeRangeNodeGen.UNCACHED;
        }

        @GeneratedBy(RopeNodes.CodeRangeNode.class)
        private static final class Uncached extends RopeNodes.CodeRangeNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public CodeRange execute(Rope rope) {
                if (rope instanceof ManagedRope) {
                    ManagedRope managedRope = (ManagedRope) rope;
                    return getCodeRangeManaged(managedRope);
                }
                if (rope instanceof NativeRope) {
                    NativeRope nativeRope = (NativeRope) rope;
                    RopeNodes.CalculateAttributesNode getCodeRangeNativeCalculateAttributesNode__ = CalculateAttributesNodeGen.getUncached();
                    // With the uncached profile the native case still works but keeps no branch
                    // statistics.
                    ConditionProfile getCodeRangeNativeUnknownCodeRangeProfile__ = ConditionProfile.getUncached();
                    return getCodeRangeNative(nativeRope, getCodeRangeNativeCalculateAttributesNode__, getCodeRangeNativeUnknownCodeRangeProfile__);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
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

    /**
     * Hash of a rope, split on whether the rope has already calculated its hash code. There is no
     * uncached variant.
     */
    @GeneratedBy(RopeNodes.HashNode.class)
    public static final class HashNodeGen extends RopeNodes.HashNode {

        /**
         * Unlike the other nodes here, this field is not volatile and no lock is taken when it
         * changes.
         */
        @CompilerDirectives.CompilationFinal private int state_;

        private HashNodeGen() {
        }

        @Override
        public int execute(Rope rope) {
            int specializationState_ = this.state_;
            if (specializationState_ != 0) {
                // A rope whose hash is not yet calculated takes the second case. Once both bits
                // are set, getCost reports POLYMORPHIC.
                if ((specializationState_ & 0x1) != 0 /* is-active executeHashCalculated(Rope) */ && rope.isHashCodeCalculated()) {
                    return this.executeHashCalculated(rope);
                }
                if ((specializationState_ & 0x2) != 0 /* is-active executeHashNotCalculated(Rope) */ && !rope.isHashCodeCalculated()) {
                    return this.executeHashNotCalculated(rope);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private int executeAndSpecialize(Rope rope) {
            int specializationState_ = this.state_;
            if (rope.isHashCodeCalculated()) {
                this.state_ = specializationState_ = specializationState_ | 0x1;
                return this.executeHashCalculated(rope);
            } else if (!rope.isHashCodeCalculated()) {
                this.state_ = specializationState_ = specializationState_ | 0x2;
                return this.executeHashNotCalculated(rope);
            } else {
                // Reached only if isHashCodeCalculated answers false at the first check and true
                // at the second.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.HashNode create() {
            return new HashNodeGen();
        }
    }

    /**
     * Character length with the same managed and native split as CodeRangeNodeGen.
     */
    @GeneratedBy(RopeNodes.CharacterLengthNode.class)
    public static final class CharacterLengthNodeGen extends RopeNodes.CharacterLengthNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.CalculateAttributesNode getCharacterLengthNative_calculateAttributesNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile getCharacterLengthNative_unknownCharacterLengthProfile_;

        private CharacterLengthNodeGen() {
        }

        @Override
        public int execute(Rope rope) {
            int specializationState_ = this.state_;
            if ((specializationState_ & 0x1) != 0 /* is-active getCharacterLengthManaged(ManagedRope) */ && rope instanceof ManagedRope) {
                ManagedRope managedRope = (ManagedRope) rope;
                return getCharacterLengthManaged(managedRope);
            }
            if ((specializationState_ & 0x2) != 0 /* is-active getCharacterLengthNative(NativeRope,CalculateAttributesNode,ConditionProfile) */ && rope instanceof NativeRope) {
                NativeRope nativeRope = (NativeRope) rope;
                return getCharacterLengthNative(nativeRope, this.getCharacterLengthNative_calculateAttributesNode_, this.getCharacterLengthNative_unknownCharacterLengthProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private int executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    if (rope instanceof ManagedRope) {
                        ManagedRope managedRope = (ManagedRope) rope;
                        this.state_ = specializationState_ = specializationState_ | 0x1;
                        lock.unlock();
                        hasLock = false;
                        return getCharacterLengthManaged(managedRope);
                    }
                    if (rope instanceof NativeRope) {
                        NativeRope nativeRope = (NativeRope) rope;
                        // Created before bit 0x2 is set, for the same reason as in
                        // CodeRangeNodeGen.
                        this.getCharacterLengthNative_calculateAttributesNode_ = this.insert(RopeNodes.CalculateAttributesNode.create());
                        this.getCharacterLengthNative_unknownCharacterLengthProfile_ = ConditionProfile.create();
                        this.state_ = specializationState_ = specializationState_ | 0x2;
                        lock.unlock();
                        hasLock = false;
                        return getCharacterLengthNative(nativeRope, this.getCharacterLengthNative_calculateAttributesNode_, this.getCharacterLengthNative_unknownCharacterLengthProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, rope);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if ((sl & (sl - 1)) == 0) {
                if (sl == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static RopeNodes.CharacterLengthNode create() {
            return new CharacterLengthNodeGen();
        }
    }

    /**
     * Single case that relies on an AsciiOnlyNode child and a profile of its answer.
     */
    @GeneratedBy(RopeNodes.SingleByteOptimizableNode.class)
    public static final class SingleByteOptimizableNodeGen extends RopeNodes.SingleByteOptimizableNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @Node.Child private RopeNodes.AsciiOnlyNode asciiOnlyNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile asciiOnlyProfile_;

        private SingleByteOptimizableNodeGen() {
        }

        @Override
        public boolean execute(Rope rope) {
            int specializationState_ = this.state_;
            if (specializationState_ != 0 /* is-active isSingleByteOptimizable(Rope,AsciiOnlyNode,ConditionProfile) */) {
                return isSingleByteOptimizable(rope, this.asciiOnlyNode_, this.asciiOnlyProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rope);
        }

        private boolean executeAndSpecialize(Rope rope) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int specializationState_ = this.state_;
                {
                    // Both helpers exist before state_ becomes nonzero, because the fast path uses
                    // them as soon as it does.
                    this.asciiOnlyNode_ = this.insert(RopeNodes.AsciiOnlyNode.create());
                    this.asciiOnlyProfile_ = ConditionProfile.create();
                    this.state_ = specializationState_ = specializationState_ | 0x1;
                    lock.unlock();
                    hasLock = false;
                    return isSingleByteOptimizable(rope, this.asciiOnlyNode_, this.asciiOnlyProfile_);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int sl = this.state_;
            if (sl == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static RopeNodes.SingleByteOptimizableNode create() {
            return new SingleByteOptimizableNodeGen();
        }

    }

}
