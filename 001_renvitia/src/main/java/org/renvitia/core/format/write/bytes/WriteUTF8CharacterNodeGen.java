/*
 * Encodes an integer character code as one to six bytes, with separate cases for negative codes
 * and codes above 2^31 - 1. The child's value is first converted to long through RubyTypesGen's
 * implicit casts. The range it falls into then picks one of eight cases, each owning a bit in
 * stateBits bits 0-7, while bits 8-11 hold the type codes of the source types seen. Each of the
 * six byte-length cases owns a ConditionProfile, created the first time that case is taken and
 * passed to its write method. Specialization runs under the node's lock, and stateBits is
 * volatile, so its writes are visible across threads.
 */
package org.renvitia.core.format.write.bytes;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.format.FormatNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(WriteUTF8CharacterNode.class)
public final class WriteUTF8CharacterNodeGen extends WriteUTF8CharacterNode {

    @Node.Child private FormatNode valueNode_;

    /**
     * Bits 0-7 have one bit per case, from writeSingleByte (bit 0) through writeOutOfRange (bit
     * 7). Bits 8-11 hold the OR of every implicit long type code recorded, read back with mask
     * 0b111100000000 and >>> 8.
     */
    @CompilerDirectives.CompilationFinal private volatile int stateBits;
    /**
     * Each profile stays null until its case is first specialized; executeAndSpecialize assigns it
     * before setting the matching state bit.
     */
    @CompilerDirectives.CompilationFinal private ConditionProfile writeSingleByteRangeProfile;
    @CompilerDirectives.CompilationFinal private ConditionProfile writeTwoBytesRangeProfile;
    @CompilerDirectives.CompilationFinal private ConditionProfile writeThreeBytesRangeProfile;
    @CompilerDirectives.CompilationFinal private ConditionProfile writeFourBytesRangeProfile;
    @CompilerDirectives.CompilationFinal private ConditionProfile writeFiveBytesRangeProfile;
    @CompilerDirectives.CompilationFinal private ConditionProfile writeSixBytesRangeProfile;

    private WriteUTF8CharacterNodeGen(FormatNode value) {
        this.valueNode_ = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = stateBits;
        Object value = valueNode_.execute(frameValue);
        // The low 8 bits must show at least one active case, and the value must convert to long
        // through the recorded type codes; otherwise no case below is tried.
        if ((state & 0b11111111) != 0 /* is-active any specialization */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8, value)) {
            long valueCasted = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8, value);
            // The ranges are disjoint and together cover every long, with upper bounds 127, 2^11 -
            // 1, 2^16 - 1, 2^21 - 1, 2^26 - 1 and 2^31 - 1. A value matches only when its range's
            // bit is already set, so a node that has only seen codes up to 127 deoptimizes on its
            // first code above 127.
            if ((state & 0b1) != 0 /* is-active writeSingleByte(VirtualFrame, long, ConditionProfile) */ && valueCasted >= 0L && valueCasted <= 127L) {
                return writeSingleByte(frameValue, valueCasted, writeSingleByteRangeProfile);
            }
            if ((state & 0b10) != 0 /* is-active writeTwoBytes(VirtualFrame, long, ConditionProfile) */ && valueCasted > 127L && valueCasted <= 2047L) {
                return writeTwoBytes(frameValue, valueCasted, writeTwoBytesRangeProfile);
            }
            if ((state & 0b100) != 0 /* is-active writeThreeBytes(VirtualFrame, long, ConditionProfile) */ && valueCasted > 2047L && valueCasted <= 65535L) {
                return writeThreeBytes(frameValue, valueCasted, writeThreeBytesRangeProfile);
            }
            if ((state & 0b1000) != 0 /* is-active writeFourBytes(VirtualFrame, long, ConditionProfile) */ && valueCasted > 65535L && valueCasted <= 2097151L) {
                return writeFourBytes(frameValue, valueCasted, writeFourBytesRangeProfile);
            }
            if ((state & 0b10000) != 0 /* is-active writeFiveBytes(VirtualFrame, long, ConditionProfile) */ && valueCasted > 2097151L && valueCasted <= 67108863L) {
                return writeFiveBytes(frameValue, valueCasted, writeFiveBytesRangeProfile);
            }
            if ((state & 0b100000) != 0 /* is-active writeSixBytes(VirtualFrame, long, ConditionProfile) */ && valueCasted > 67108863L && valueCasted <= 2147483647L) {
                return writeSixBytes(frameValue, valueCasted, writeSixBytesRangeProfile);
            }
            if ((state & 0b1000000) != 0 /* is-active writeNegative(long) */ && valueCasted < 0L) {
                return writeNegative(valueCasted);
            }
            if ((state & 0b10000000) != 0 /* is-active writeOutOfRange(long) */ && valueCasted > 2147483647L) {
                return writeOutOfRange(valueCasted);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, value);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object value) {
        // The lock serializes specialization of this node. State is read only after the lock is
        // held, so when new bits are OR'ed in, no bits set by another thread are lost.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = stateBits;
        try {
            int longType;
            // A zero code means the value has no implicit long conversion; in that case no range
            // is tested and the exception below is thrown.
            if ((longType = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                long valueCasted = RubyTypesGen.asImplicitLong(longType, value);
                // Example: a code of 200 fails this test and matches 127 < v <= 2047 below. That
                // branch creates writeTwoBytesRangeProfile, sets bit 1 plus the type code in bits
                // 8-11, and calls writeTwoBytes.
                if (valueCasted >= 0L && valueCasted <= 127L) {
                    // The profile field is written before the volatile stateBits, so a thread that
                    // reads the new bit in execute also sees the profile.
                    this.writeSingleByteRangeProfile = ConditionProfile.create();
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b1 /* add-active writeSingleByte(VirtualFrame, long, ConditionProfile) */;
                    // The lock is released before the write method runs, so the encoding happens
                    // outside it. Clearing hasLock stops the finally block from unlocking a second
                    // time.
                    lock.unlock();
                    hasLock = false;
                    return writeSingleByte(frameValue, valueCasted, writeSingleByteRangeProfile);
                }
                if (valueCasted > 127L && valueCasted <= 2047L) {
                    this.writeTwoBytesRangeProfile = ConditionProfile.create();
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b10 /* add-active writeTwoBytes(VirtualFrame, long, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return writeTwoBytes(frameValue, valueCasted, writeTwoBytesRangeProfile);
                }
                if (valueCasted > 2047L && valueCasted <= 65535L) {
                    this.writeThreeBytesRangeProfile = ConditionProfile.create();
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b100 /* add-active writeThreeBytes(VirtualFrame, long, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return writeThreeBytes(frameValue, valueCasted, writeThreeBytesRangeProfile);
                }
                if (valueCasted > 65535L && valueCasted <= 2097151L) {
                    this.writeFourBytesRangeProfile = ConditionProfile.create();
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b1000 /* add-active writeFourBytes(VirtualFrame, long, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return writeFourBytes(frameValue, valueCasted, writeFourBytesRangeProfile);
                }
                if (valueCasted > 2097151L && valueCasted <= 67108863L) {
                    this.writeFiveBytesRangeProfile = ConditionProfile.create();
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b10000 /* add-active writeFiveBytes(VirtualFrame, long, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return writeFiveBytes(frameValue, valueCasted, writeFiveBytesRangeProfile);
                }
                if (valueCasted > 67108863L && valueCasted <= 2147483647L) {
                    this.writeSixBytesRangeProfile = ConditionProfile.create();
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b100000 /* add-active writeSixBytes(VirtualFrame, long, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return writeSixBytes(frameValue, valueCasted, writeSixBytesRangeProfile);
                }
                // The negative and out-of-range cases create no profile, because their write
                // methods take only the value.
                if (valueCasted < 0L) {
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b1000000 /* add-active writeNegative(long) */;
                    lock.unlock();
                    hasLock = false;
                    return writeNegative(valueCasted);
                }
                if (valueCasted > 2147483647L) {
                    this.stateBits = state = state | (longType << 8) /* set-implicit-state 1:value */ | 0b10000000 /* add-active writeOutOfRange(long) */;
                    lock.unlock();
                    hasLock = false;
                    return writeOutOfRange(valueCasted);
                }
            }
            // This is reached only for values with no implicit long conversion, since the eight
            // ranges cover every long.
            throw new UnsupportedSpecializationException(this, new Node[] {
                    this.valueNode_
            }, value);
        } finally {
            // On the exception path hasLock is still true, so the lock is released here.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = stateBits;
        if ((state & 0b11111111) == 0b0 /* no-active */) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b11111111 & ((state & 0b11111111) - 1)) == 0 /* is-single-active */) {
            return NodeCost.MONOMORPHIC;
        } else {
            return NodeCost.POLYMORPHIC;
        }
    }

    public static WriteUTF8CharacterNode create(FormatNode value) {
        return new WriteUTF8CharacterNodeGen(value);
    }

}
