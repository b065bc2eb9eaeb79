package org.renvitia.core.rope;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.jcodings.Encoding;
import org.renvitia.core.string.StringAttributes;

@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.MakeSubstringRopeNode.class)
    public static final class MakeSubstringRopeNodeGen extends RopeNodes.MakeSubstringRopeNode {

        /**
         * One stateless instance serves every caller of getUncached.
         */
        private static final Uncached UNCACHED = new Uncached();

        /** Bit 1: 7-bit managed rope, bit 2: non-7-bit managed rope, bit 4: native rope. */
        @CompilerDirectives.CompilationFinal
        private volatile int state_;

        /**
         * Stays null until the non-ASCII managed specialization is first chosen.
         */
        @Node.Child
        private RopeNodes.CalculateAttributesNode makeSubstringNon7Bit_calculateAttributesNode_;
        @Node.Child
        private MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData makeSubstringNativeRope_cache;

        private MakeSubstringRopeNodeGen() {
        }

        @Override
        public Rope executeMake(Encoding encoding, Rope base, int byteOffset, int byteLength) {
            int state = state_;
            // Guards are checked in the same order as in executeAndSpecialize: ASCII-only managed,
            // then non-ASCII managed, then native.
            if ((state & 0b111) != 0) {
                if ((state & 0b11) != 0 && base instanceof ManagedRope) {
                    ManagedRope managedBase = (ManagedRope) base;
                    if ((state & 0b1) != 0 && managedBase.isAsciiOnly()) {
                        return makeSubstring7Bit(encoding, managedBase, byteOffset, byteLength);
                    }
                    if ((state & 0b10) != 0 && (!managedBase.isAsciiOnly())) {
                        return makeSubstringNon7Bit(encoding, managedBase, byteOffset, byteLength, this.makeSubstringNon7Bit_calculateAttributesNode_);
                    }
                }
                if ((state & 0b100) != 0 && base instanceof NativeRope) {
                    NativeRope nativeBase = (NativeRope) base;
                    MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData makeSubstringNativeRopeCache__ = this.makeSubstringNativeRope_cache;
                    // The cache is read once into a local, so the null check and the use refer to
                    // the same object.
                    if (makeSubstringNativeRopeCache__ != null) {
                        return makeSubstringNativeRope(encoding, nativeBase, byteOffset, byteLength, makeSubstringNativeRopeCache__.asciiOnlyProfile_, makeSubstringNativeRopeCache__.asciiOnlyNode_, makeSubstringNativeRopeCache__.makeLeafRopeNode_);
                    }
                }
            }
            // No active specialization matched. Compiled code is invalidated, since the state is
            // about to change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(encoding, base, byteOffset, byteLength);
        }

        private Rope executeAndSpecialize(Encoding encoding, Rope base, int byteOffset, int byteLength) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                if (base instanceof ManagedRope) {
                    ManagedRope managedBase = (ManagedRope) base;
                    if (managedBase.isAsciiOnly()) {
                        this.state_ = state = state | 0b1;
                        // Release the lock before running the specialization, so it guards only
                        // the state change. Clearing hasLock keeps the finally block from
                        // unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return makeSubstring7Bit(encoding, managedBase, byteOffset, byteLength);
                    }
                    if (!managedBase.isAsciiOnly()) {
                        // The child is inserted before its state bit is published, so the fast
                        // path never sees bit 2 with a null child.
                        this.makeSubstringNon7Bit_calculateAttributesNode_ = super.insert((RopeNodes.CalculateAttributesNode.create()));
                        this.state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return makeSubstringNon7Bit(encoding, managedBase, byteOffset, byteLength, this.makeSubstringNon7Bit_calculateAttributesNode_);
                    }
                }
                if (base instanceof NativeRope) {
                    NativeRope nativeBase = (NativeRope) base;
                    // The holder node is inserted first. Its own children are then adopted through
                    // insertAccessor, so they belong to the holder rather than to this node.
                    MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData makeSubstringNativeRopeCache_create = (super.insert((new MakeSubstringRopeNodeGen.MakeSubstringNativeRopeData())));
                    makeSubstringNativeRopeCache_create.asciiOnlyProfile_ = ConditionProfile.create();
                    makeSubstringNativeRopeCache_create.asciiOnlyNode_ = makeSubstringNativeRopeCache_create.insertAccessor((RopeNodes.AsciiOnlyNode.create()));
                    makeSubstringNativeRopeCache_create.makeLeafRopeNode_ = makeSubstringNativeRopeCache_create.insertAccessor((RopeNodes.MakeLeafRopeNode.create()));
                    // The cache and its children are fully set up before the volatile state write.
                    // A reader that sees bit 4 therefore also sees the populated cache.
                    this.makeSubstringNativeRope_cache = makeSubstringNativeRopeCache_create;
                    this.state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return makeSubstringNativeRope(encoding, nativeBase, byteOffset, byteLength, makeSubstringNativeRopeCache_create.asciiOnlyProfile_, makeSubstringNativeRopeCache_create.asciiOnlyNode_, makeSubstringNativeRopeCache_create.makeLeafRopeNode_);
                }
                // Reached when base is neither a ManagedRope nor a NativeRope, which includes null
                // because instanceof fails on it. No argument comes from a child node, hence the
                // array of nulls.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {encoding, base, byteOffset, byteLength});
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            // Only the three specialization bits count. No bit set means nothing has run yet.
            if ((state & 0b111) == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & 0b111 & ((state & 0b111) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Each call gives a fresh uninitialized node with no specialization active.
         */
        public static RopeNodes.MakeSubstringRopeNode create() {
            return new MakeSubstringRopeNodeGen();
        }

        public static RopeNodes.MakeSubstringRopeNode getUncached() {
            return UNCACHED;
        }

        /**
         * Groups the native-rope profile and children so they are created together, and reached
         * through one field, only when a native rope is first seen.
         */
        @GeneratedBy(RopeNodes.MakeSubstringRopeNode.class)
        private static final class MakeSubstringNativeRopeData extends Node {

            @CompilerDirectives.CompilationFinal ConditionProfile asciiOnlyProfile_;
            @Node.Child RopeNodes.AsciiOnlyNode asciiOnlyNode_;
            @Node.Child RopeNodes.MakeLeafRopeNode makeLeafRopeNode_;

            MakeSubstringNativeRopeData() {
            }

            /**
             * A holder adds no cost of its own to the node tree.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }
        }

        /**
         * Shared singleton that runs outside a node tree, using uncached profiles and child nodes.
         * It rebuilds nothing and keeps no state.
         */
        @GeneratedBy(RopeNodes.MakeSubstringRopeNode.class)
        private static final class Uncached extends RopeNodes.MakeSubstringRopeNode {

            /**
             * Kept behind a boundary so the dispatch is not partially evaluated in compiled code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public Rope executeMake(Encoding encoding, Rope base, int byteOffset, int byteLength) {
                if (base instanceof ManagedRope) {
                    ManagedRope managedBase = (ManagedRope) base;
                    if (managedBase.isAsciiOnly()) {
                        return makeSubstring7Bit(encoding, managedBase, byteOffset, byteLength);
                    }
                    if (!managedBase.isAsciiOnly()) {
                        // The ASCII-compatible generic path is used instead of the ASCII-only one,
                        // so no exception-driven rewrite is needed here.
                        return makeSubstringNon7Bit(encoding, managedBase, byteOffset, byteLength, RopeNodesFactory.CalculateAttributesNodeGen.getUncached());
                    }
                }
                if (base instanceof NativeRope) {
                    NativeRope nativeBase = (NativeRope) base;
                    return makeSubstringNativeRope(encoding, nativeBase, byteOffset, byteLength, ConditionProfile.getUncached(), RopeNodesFactory.AsciiOnlyNodeGen.getUncached(), RopeNodesFactory.MakeLeafRopeNodeGen.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, new Object[] {encoding, base, byteOffset, byteLength});
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The single shared instance must not be adopted into any tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(RopeNodes.CalculateAttributesNode.class)
    public static final class CalculateAttributesNodeGen extends RopeNodes.CalculateAttributesNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 1 empty bytes, bit 2 binary encoding, bit 4 ASCII-only fast path, bit 8
         * ASCII-compatible generic, bit 16 fully generic.
         */
        @CompilerDirectives.CompilationFinal
        private volatile int state_;
        /** Bit 1 is set once the ASCII-only fast path has met a non-ASCII character. */
        @CompilerDirectives.CompilationFinal
        private volatile int exclude_;

        @CompilerDirectives.CompilationFinal private ConditionProfile calculateAttributesEmpty_isAsciiCompatible_;
        @CompilerDirectives.CompilationFinal private BranchProfile calculateAttributesBinaryString_nonAsciiStringProfile_;
        @Node.Child private RopeNodes.CalculateCharacterLengthNode calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_;
        @CompilerDirectives.CompilationFinal private ConditionProfile calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_;
        /**
         * Stays null until a non-empty, non-binary, non-ASCII-compatible encoding is first seen.
         */
        @Node.Child private CalculateAttributesNodeGen.CalculateAttributesGenericData calculateAttributesGeneric_cache;

        private CalculateAttributesNodeGen() {
        }

        @Override
        StringAttributes executeCalculateAttributes(Encoding encoding, byte[] bytes) {
            int state = state_;
            if (state != 0) {
                // Empty bytes are tested first. Every later guard also requires non-empty bytes,
                // so the empty case never reaches them.
                if ((state & 0b1) != 0 && RopeGuards.isEmpty(bytes)) {
                    return calculateAttributesEmpty(encoding, bytes, this.calculateAttributesEmpty_isAsciiCompatible_);
                }
                if ((state & 0b10) != 0 && !RopeGuards.isEmpty(bytes) && RopeGuards.isBinaryString(encoding)) {
                    return calculateAttributesBinaryString(encoding, bytes, this.calculateAttributesBinaryString_nonAsciiStringProfile_);
                }
                if ((state & 0b100) != 0 && !RopeGuards.isEmpty(bytes) && (!RopeGuards.isBinaryString(encoding)) && RopeGuards.isAsciiCompatible(encoding)) {
                    try {
                        return calculateAttributesAsciiCompatible(encoding, bytes);
                    } catch (RopeNodes.CalculateAttributesNode.NonAsciiCharException ex) {
                        Lock lock = getLock();
                        lock.lock();
                        try {
                            this.exclude_ |= 0b1;
                            this.state_ &= ~0b100;
                        } finally {
                            lock.unlock();
                        }
                        // The lock is already released here, so respecializing takes it afresh.
                        return executeAndSpecialize(encoding, bytes);
                    }
                }
                if ((state & 0b1000) != 0 && !RopeGuards.isEmpty(bytes) && (!RopeGuards.isBinaryString(encoding)) && RopeGuards.isAsciiCompatible(encoding)) {
                    return calculateAttributesAsciiCompatibleGeneric(encoding, bytes, this.calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_, this.calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_);
                }
                if ((state & 0b10000) != 0) {
                    CalculateAttributesNodeGen.CalculateAttributesGenericData calculateAttributesGenericCache__ = this.calculateAttributesGeneric_cache;
                    if (calculateAttributesGenericCache__ != null && !RopeGuards.isEmpty(bytes) && (!RopeGuards.isBinaryString(encoding)) && (!RopeGuards.isAsciiCompatible(encoding))) {
                        return calculateAttributesGeneric(encoding, bytes, calculateAttributesGenericCache__.calculateCharacterLengthNode_, calculateAttributesGenericCache__.validCharacterProfile_, calculateAttributesGenericCache__.fixedWidthProfile_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(encoding, bytes);
        }

        private StringAttributes executeAndSpecialize(Encoding encoding, byte[] bytes) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = state_;
                // Read under the lock together with state, so both reflect the same moment.
                int exclude = exclude_;
                if (RopeGuards.isEmpty(bytes)) {
                    // The profile is created before bit 1 is set, so the fast path never reads a
                    // null profile.
                    this.calculateAttributesEmpty_isAsciiCompatible_ = ConditionProfile.create();
                    this.state_ = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesEmpty(encoding, bytes, this.calculateAttributesEmpty_isAsciiCompatible_);
                }
                if (!RopeGuards.isEmpty(bytes) && RopeGuards.isBinaryString(encoding)) {
                    this.calculateAttributesBinaryString_nonAsciiStringProfile_ = BranchProfile.create();
                    this.state_ = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesBinaryString(encoding, bytes, this.calculateAttributesBinaryString_nonAsciiStringProfile_);
                }
                // Taken only while the ASCII-only path has never failed: bytes non-empty, encoding
                // not binary and ASCII-compatible. Its state bit is set before the lock is
                // released, so the failure handler below can clear it.
                if (!(exclude != 0 || RopeGuards.isEmpty(bytes) || RopeGuards.isBinaryString(encoding) || (!RopeGuards.isAsciiCompatible(encoding)))) {
                    this.state_ = state = state | 0b100;
                    try {
                        lock.unlock();
                        hasLock = false;
                        return calculateAttributesAsciiCompatible(encoding, bytes);
                    } catch (RopeNodes.CalculateAttributesNode.NonAsciiCharException ex) {
                        lock.lock();
                        try {
                            this.exclude_ |= 0b1;
                            this.state_ &= ~0b100;
                        } finally {
                            lock.unlock();
                        }
                        return executeAndSpecialize(encoding, bytes);
                    }
                }
                // Reached only once the exclude bit is set, because with it clear the branch above
                // has already returned or rethrown into a fresh specialization.
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                    this.calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode.create()));
                    this.calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_ = ConditionProfile.create();
                    this.exclude_ = exclude = exclude | 0b1;
                    // Clearing bit 4 while setting bit 8 keeps the ASCII-only and ASCII-compatible
                    // generic paths from both being active, since the generic one covers every
                    // input the other would.
                    this.state_ = state = (state & ~0b100) | 0b1000;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesAsciiCompatibleGeneric(encoding, bytes, this.calculateAttributesAsciiCompatibleGeneric_calculateCharacterLengthNode_, this.calculateAttributesAsciiCompatibleGeneric_validCharacterProfile_);
                }
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                    CalculateAttributesNodeGen.CalculateAttributesGenericData calculateAttributesGenericCache_create = (super.insert((new CalculateAttributesNodeGen.CalculateAttributesGenericData())));
                    calculateAttributesGenericCache_create.calculateCharacterLengthNode_ = calculateAttributesGenericCache_create.insertAccessor((RopeNodes.CalculateCharacterLengthNode.create()));
                    calculateAttributesGenericCache_create.validCharacterProfile_ = ConditionProfile.create();
                    calculateAttributesGenericCache_create.fixedWidthProfile_ = ConditionProfile.create();
                    this.calculateAttributesGeneric_cache = calculateAttributesGenericCache_create;
                    this.state_ = state = state | 0b10000;
                    lock.unlock();
                    hasLock = false;
                    return calculateAttributesGeneric(encoding, bytes, calculateAttributesGenericCache_create.calculateCharacterLengthNode_, calculateAttributesGenericCache_create.validCharacterProfile_, calculateAttributesGenericCache_create.fixedWidthProfile_);
                }
                // Reached only if no guard set matches. The guards above cover every combination
                // of empty, binary and ASCII-compatible.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {encoding, bytes});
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
            } else if ((state & ((state) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        public static RopeNodes.CalculateAttributesNode create() {
            return new CalculateAttributesNodeGen();
        }

        public static RopeNodes.CalculateAttributesNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RopeNodes.CalculateAttributesNode.class)
        private static final class CalculateAttributesGenericData extends Node {

            @Node.Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
            @CompilerDirectives.CompilationFinal ConditionProfile validCharacterProfile_;
            @CompilerDirectives.CompilationFinal ConditionProfile fixedWidthProfile_;

            CalculateAttributesGenericData() {
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            <T extends Node> T insertAccessor(T node) {
                return super.insert(node);
            }
        }

        @GeneratedBy(RopeNodes.CalculateAttributesNode.class)
        private static final class Uncached extends RopeNodes.CalculateAttributesNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            StringAttributes executeCalculateAttributes(Encoding encoding, byte[] bytes) {
                if (RopeGuards.isEmpty(bytes)) {
                    return calculateAttributesEmpty(encoding, bytes, ConditionProfile.getUncached());
                }
                if (!RopeGuards.isEmpty(bytes) && RopeGuards.isBinaryString(encoding)) {
                    return calculateAttributesBinaryString(encoding, bytes, BranchProfile.getUncached());
                }
                // The ASCII-only fast path is left out, since there is no state in which to record
                // its exclusion after a non-ASCII character.
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                    return calculateAttributesAsciiCompatibleGeneric(encoding, bytes, RopeNodesFactory.CalculateCharacterLengthNodeGen.getUncached(), ConditionProfile.getUncached());
                }
                if (!RopeGuards.isEmpty(bytes) && !RopeGuards.isBinaryString(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                    return calculateAttributesGeneric(encoding, bytes, RopeNodesFactory.CalculateCharacterLengthNodeGen.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, new Object[] {encoding, bytes});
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
}
