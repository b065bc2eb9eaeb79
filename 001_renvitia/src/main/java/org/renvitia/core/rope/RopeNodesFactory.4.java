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
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyTypesGen;

// Generated factory for the rope nodes; this holds the node that creates leaf ropes,
// with its specialization cache classes and its uncached variant.
@GeneratedBy(RopeNodes.class)
public final class RopeNodesFactory {

    @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
    public static final class MakeLeafRopeNodeGen extends RopeNodes.MakeLeafRopeNode {

        /**
         * This one instance is shared by every caller of getUncached.
         */
        private static final Uncached UNCACHED = new Uncached();
        /**
         * Bits 0 to 7 each mark one specialization as active, in the order they are checked below.
         * Bits 8 to 10 hold the implicit integer type chosen for characterLength. The field is
         * volatile, so a reader on the fast path sees the cache fields written before each bit was
         * set.
         */
        @CompilationFinal private volatile int state_;
        @CompilationFinal private BranchProfile makeValidLeafRopeAsciiCompat_errorProfile_;
        @Child private RopeNodes.CalculateCharacterLengthNode makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_;
        @CompilationFinal private MakeUnknownLeafRopeEmptyData makeUnknownLeafRopeEmpty_cache;
        @Child private MakeUnknownLeafRopeGenericData makeUnknownLeafRopeGeneric_cache;

        /**
         * Instances are obtained only through create().
         */
        private MakeLeafRopeNodeGen() {
        }

        @Override
        public LeafRope executeMake(byte[] bytes, Encoding encoding, CodeRange codeRange, Object characterLength) {
            int state_0 = state_;
            // The low eight bits being zero means nothing is specialized yet, so execution goes
            // straight to the slow path.
            if ((state_0 & 0b11111111) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 && is7Bit(codeRange)) {
                    return makeAsciiOnlyLeafRope(bytes, encoding, codeRange, characterLength);
                }
                // The integer-length case is tried only after the 7-bit case. A 7-bit code range
                // with an integer length therefore goes to makeAsciiOnlyLeafRope.
                if ((state_0 & 0b10) != 0 && RubyTypesGen.isImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-type */, characterLength)) {
                    int characterLength__ = RubyTypesGen.asImplicitInteger((state_0 & 0b11100000000) >>> 8 /* extract-implicit-type */, characterLength);
                    if (isValid(codeRange)) {
                        return makeValidLeafRopeWithCharacterLength(bytes, encoding, codeRange, characterLength__);
                    }
                }
                if ((state_0 & 0b11100) != 0 && characterLength instanceof NotProvided) {
                    NotProvided characterLength_ = (NotProvided) characterLength;
                    if ((state_0 & 0b100) != 0 && isValid(codeRange) && isFixedWidth(encoding)) {
                        return makeValidLeafRopeFixedWidthEncoding(bytes, encoding, codeRange, characterLength_);
                    }
                    if ((state_0 & 0b1000) != 0 && isValid(codeRange) && !isFixedWidth(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRopeAsciiCompat(bytes, encoding, codeRange, characterLength_, makeValidLeafRopeAsciiCompat_errorProfile_, makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_);
                    }
                    if ((state_0 & 0b10000) != 0 && isValid(codeRange) && !isFixedWidth(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRope(bytes, encoding, codeRange, characterLength_);
                    }
                }
                if ((state_0 & 0b11100000) != 0) {
                    if ((state_0 & 0b100000) != 0 && isBroken(codeRange)) {
                        return makeInvalidLeafRope(bytes, encoding, codeRange, characterLength);
                    }
                    if ((state_0 & 0b1000000) != 0) {
                        MakeUnknownLeafRopeEmptyData s7_ = this.makeUnknownLeafRopeEmpty_cache;
                        // The null check stops the fast path from using the cache if the bit was
                        // observed without the cache being visible.
                        if (s7_ != null && isUnknown(codeRange) && RopeGuards.isEmpty(bytes)) {
                            return makeUnknownLeafRopeEmpty(bytes, encoding, codeRange, characterLength, s7_.isUTF8_, s7_.isUSAscii_, s7_.isAscii8Bit_, s7_.isAsciiCompatible_);
                        }
                    }
                    if ((state_0 & 0b10000000) != 0) {
                        MakeUnknownLeafRopeGenericData s14_ = this.makeUnknownLeafRopeGeneric_cache;
                        if (s14_ != null && isUnknown(codeRange) && !RopeGuards.isEmpty(bytes)) {
                            return makeUnknownLeafRopeGeneric(bytes, encoding, codeRange, characterLength, s14_.calculateAttributesNode_, s14_.asciiOnlyProfile_, s14_.validProfile_, s14_.brokenProfile_, s14_.errorProfile_);
                        }
                    }
                }
            }
            // Compiled code treats state_ as constant, so it must be invalidated before a new
            // specialization bit can be added.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(bytes, encoding, codeRange, characterLength);
        }

        private LeafRope executeAndSpecialize(byte[] bytes, Encoding encoding, CodeRange codeRange, Object characterLength) {
            // All specialization changes happen under the node lock, so concurrent first calls
            // cannot interleave their state updates.
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state_0 = state_;
                // The guard order here must match executeMake, or the fast path and this slow path
                // could pick different specializations for the same arguments.
                if (is7Bit(codeRange)) {
                    this.state_ = state_0 = state_0 | 0b1;
                    // The lock is released before the specialization body runs, so that body never
                    // executes while holding the node lock. Clearing hasLock keeps the finally
                    // block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return makeAsciiOnlyLeafRope(bytes, encoding, codeRange, characterLength);
                }
                int characterLengthCast__implicitType0;
                if ((characterLengthCast__implicitType0 = RubyTypesGen.specializeImplicitInteger(characterLength)) != 0) {
                    int characterLength__ = RubyTypesGen.asImplicitInteger(characterLengthCast__implicitType0, characterLength);
                    if (isValid(codeRange)) {
                        // The implicit type is stored in bits 8 to 10 so the fast path converts
                        // characterLength the same way later. For example, a type code of 1 ORs in
                        // 0b100000000.
                        state_0 = state_0 | (characterLengthCast__implicitType0 << 8) /* set-implicit-type */;
                        this.state_ = state_0 = state_0 | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRopeWithCharacterLength(bytes, encoding, codeRange, characterLength__);
                    }
                }
                if (characterLength instanceof NotProvided) {
                    NotProvided characterLength_ = (NotProvided) characterLength;
                    if (isValid(codeRange) && isFixedWidth(encoding)) {
                        this.state_ = state_0 = state_0 | 0b100;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRopeFixedWidthEncoding(bytes, encoding, codeRange, characterLength_);
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                        this.makeValidLeafRopeAsciiCompat_errorProfile_ = BranchProfile.create();
                        this.makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_ = super.insert((RopeNodes.CalculateCharacterLengthNode.create()));
                        // The profile and the child node are assigned before bit 0b1000 is
                        // published. A fast-path reader that sees the bit therefore finds both
                        // fields filled.
                        this.state_ = state_0 = state_0 | 0b1000;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRopeAsciiCompat(bytes, encoding, codeRange, characterLength_, makeValidLeafRopeAsciiCompat_errorProfile_, makeValidLeafRopeAsciiCompat_calculateCharacterLengthNode_);
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                        this.state_ = state_0 = state_0 | 0b10000;
                        lock.unlock();
                        hasLock = false;
                        return makeValidLeafRope(bytes, encoding, codeRange, characterLength_);
                    }
                }
                if (isBroken(codeRange)) {
                    this.state_ = state_0 = state_0 | 0b100000;
                    lock.unlock();
                    hasLock = false;
                    return makeInvalidLeafRope(bytes, encoding, codeRange, characterLength);
                }
                if (isUnknown(codeRange) && RopeGuards.isEmpty(bytes)) {
                    MakeUnknownLeafRopeEmptyData s7_ = new MakeUnknownLeafRopeEmptyData();
                    s7_.isUTF8_ = ConditionProfile.create();
                    s7_.isUSAscii_ = ConditionProfile.create();
                    s7_.isAscii8Bit_ = ConditionProfile.create();
                    s7_.isAsciiCompatible_ = ConditionProfile.create();
                    this.makeUnknownLeafRopeEmpty_cache = s7_;
                    // The cache object is stored before its bit is set, for the same
                    // publication-order reason as the other cached specializations.
                    this.state_ = state_0 = state_0 | 0b1000000;
                    lock.unlock();
                    hasLock = false;
                    return makeUnknownLeafRopeEmpty(bytes, encoding, codeRange, characterLength, s7_.isUTF8_, s7_.isUSAscii_, s7_.isAscii8Bit_, s7_.isAsciiCompatible_);
                }
                if (isUnknown(codeRange) && !RopeGuards.isEmpty(bytes)) {
                    // This holder is a Node, so it can own the adopted CalculateAttributesNode
                    // child. It is inserted into the tree before its fields are filled.
                    MakeUnknownLeafRopeGenericData s14_ = super.insert(new MakeUnknownLeafRopeGenericData());
                    s14_.calculateAttributesNode_ = s14_.insertAccessor((RopeNodes.CalculateAttributesNode.create()));
                    s14_.asciiOnlyProfile_ = BranchProfile.create();
                    s14_.validProfile_ = BranchProfile.create();
                    s14_.brokenProfile_ = BranchProfile.create();
                    s14_.errorProfile_ = BranchProfile.create();
                    this.makeUnknownLeafRopeGeneric_cache = s14_;
                    this.state_ = state_0 = state_0 | 0b10000000;
                    lock.unlock();
                    hasLock = false;
                    return makeUnknownLeafRopeGeneric(bytes, encoding, codeRange, characterLength, s14_.calculateAttributesNode_, s14_.asciiOnlyProfile_, s14_.validProfile_, s14_.brokenProfile_, s14_.errorProfile_);
                }
                // This is reached only when none of the guards above hold for the given arguments.
                // All four are reported, with no child nodes attached.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, bytes, encoding, codeRange, characterLength);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state_0 = state_;
            // No specialization bit set means the node has never run.
            if ((state_0 & 0b11111111) == 0b0 /* is-not-active */) {
                return NodeCost.UNINITIALIZED;
            } else {
                // x & (x - 1) clears the lowest set bit, so the result is zero only when exactly
                // one bit is set. For example, 0b100 & 0b011 is 0 (monomorphic), while 0b101 &
                // 0b100 is 0b100 (polymorphic).
                if ((state_0 & 0b11111111 & ((state_0 & 0b11111111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        public static RopeNodes.MakeLeafRopeNode create() {
            return new MakeLeafRopeNodeGen();
        }

        public static RopeNodes.MakeLeafRopeNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
        private static final class MakeUnknownLeafRopeEmptyData {

            @CompilationFinal ConditionProfile isUTF8_;
            @CompilationFinal ConditionProfile isUSAscii_;
            @CompilationFinal ConditionProfile isAscii8Bit_;
            @CompilationFinal ConditionProfile isAsciiCompatible_;

            MakeUnknownLeafRopeEmptyData() {
            }
        }

        @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
        private static final class MakeUnknownLeafRopeGenericData extends Node {

            @Child RopeNodes.CalculateAttributesNode calculateAttributesNode_;
            @CompilationFinal BranchProfile asciiOnlyProfile_;
            @CompilationFinal BranchProfile validProfile_;
            @CompilationFinal BranchProfile brokenProfile_;
            @CompilationFinal BranchProfile errorProfile_;

            MakeUnknownLeafRopeGenericData() {
            }

            /**
             * The holder only carries cached state and adds no cost of its own.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.NONE;
            }

            /**
             * This exposes the protected insert so the enclosing node can adopt a child on behalf
             * of the holder.
             */
            @SuppressWarnings("unchecked")
            <T extends Node> T insertAccessor(T node) {
                return (T) super.insert(node);
            }
        }

        @GeneratedBy(RopeNodes.MakeLeafRopeNode.class)
        private static final class Uncached extends RopeNodes.MakeLeafRopeNode {

            /**
             * Kept out of partial evaluation because this path is not specialized.
             */
            @TruffleBoundary
            @Override
            public LeafRope executeMake(byte[] bytes, Encoding encoding, CodeRange codeRange, Object characterLength) {
                if (is7Bit(codeRange)) {
                    return makeAsciiOnlyLeafRope(bytes, encoding, codeRange, characterLength);
                }
                if (RubyTypesGen.isImplicitInteger(characterLength)) {
                    int characterLength__ = RubyTypesGen.asImplicitInteger(characterLength);
                    if (isValid(codeRange)) {
                        return makeValidLeafRopeWithCharacterLength(bytes, encoding, codeRange, characterLength__);
                    }
                }
                if (characterLength instanceof NotProvided) {
                    NotProvided characterLength_ = (NotProvided) characterLength;
                    if (isValid(codeRange) && isFixedWidth(encoding)) {
                        return makeValidLeafRopeFixedWidthEncoding(bytes, encoding, codeRange, characterLength_);
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRopeAsciiCompat(bytes, encoding, codeRange, characterLength_, BranchProfile.getUncached(), CalculateCharacterLengthNodeGen.getUncached());
                    }
                    if (isValid(codeRange) && !isFixedWidth(encoding) && !RopeGuards.isAsciiCompatible(encoding)) {
                        return makeValidLeafRope(bytes, encoding, codeRange, characterLength_);
                    }
                }
                if (isBroken(codeRange)) {
                    return makeInvalidLeafRope(bytes, encoding, codeRange, characterLength);
                }
                if (isUnknown(codeRange) && RopeGuards.isEmpty(bytes)) {
                    return makeUnknownLeafRopeEmpty(bytes, encoding, codeRange, characterLength, ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached(), ConditionProfile.getUncached());
                }
                if (isUnknown(codeRange) && !RopeGuards.isEmpty(bytes)) {
                    return makeUnknownLeafRopeGeneric(bytes, encoding, codeRange, characterLength, CalculateAttributesNodeGen.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached(), BranchProfile.getUncached());
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, bytes, encoding, codeRange, characterLength);
            }

            /**
             * A single shared instance is returned by getUncached, so it must never be adopted
             * into a tree.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }
    }

}
