/*
 * Truffle DSL nodes for the rope operations of strings: substring, concatenation, repetition,
 * building leaves, changing encoding, reading bytes and code points, flattening, equality,
 * hashing, counting, and ordering. Each node picks a specialization from the rope's class (leaf,
 * substring, concat, repeating, lazy integer or native) and from its code range. Most delegate:
 * substring and concat end in MakeLeafRopeNode or MakeSubstringRopeNode, which rely on
 * CalculateAttributesNode and CalculateCharacterLengthNode to count characters. Native ropes are
 * turned into leaves before entering a managed tree, and their unknown code range and length are
 * computed on demand and stored back.
 */
package org.renvitia.core.rope;

import static org.renvitia.core.rope.CodeRange.CR_7BIT;
import static org.renvitia.core.rope.CodeRange.CR_BROKEN;
import static org.renvitia.core.rope.CodeRange.CR_UNKNOWN;
import static org.renvitia.core.rope.CodeRange.CR_VALID;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.SlowPathException;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode;
import org.renvitia.core.string.StringAttributes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.control.RaiseException;

public abstract class RopeNodes {

    /**
     * Deeper concatenations are flattened into a leaf, so reading their bytes never recurses deeply.
     */
    public static final int MAX_CONCAT_DEPTH = 64;

    // Preserves encoding of the top-level Rope
    @ImportStatic(RopeGuards.class)
    @GenerateUncached
    public abstract static class SubstringNode extends RubyBaseNode {

        public static SubstringNode create() {
            return RopeNodesFactory.SubstringNodeGen.create();
        }

        /**
         * Offsets and lengths are in bytes and are not checked against the base here; the result
         * keeps the base's encoding.
         */
        public abstract Rope executeSubstring(Rope base, int byteOffset, int byteLength);

        @Specialization(guards = "byteLength == 0")
        protected Rope substringZeroBytes(Rope base, int byteOffset, int byteLength,
                @Cached MakeLeafRopeNode makeLeafRopeNode) {
            // With an unknown code range and empty bytes, this reaches MakeLeafRopeNode's empty
            // case, which returns the shared empty rope for the three common encodings.
            return makeLeafRopeNode.executeMake(RopeConstants.EMPTY_BYTES, base.getEncoding(), CR_UNKNOWN, 0);
        }

        @Specialization(guards = "byteLength == 1")
        protected Rope substringOneByte(Rope base, int byteOffset, int byteLength,
                @Cached ConditionProfile isUTF8,
                @Cached ConditionProfile isUSAscii,
                @Cached ConditionProfile isAscii8Bit,
                @Cached GetByteNode getByteNode,
                @Cached WithEncodingNode withEncodingNode) {
            // The byte comes back unsigned, from 0 to 255, so it indexes the 256-entry tables
            // directly: byte 0xC3 of a UTF-8 rope gives entry 195, a broken one-character rope.
            final int index = getByteNode.executeGetByte(base, byteOffset);
            final Encoding encoding = base.getEncoding();
            if (isUTF8.profile(encoding == UTF8Encoding.INSTANCE)) {
                return RopeConstants.UTF8_SINGLE_BYTE_ROPES[index];
            }
            if (isUSAscii.profile(encoding == USASCIIEncoding.INSTANCE)) {
                return RopeConstants.US_ASCII_SINGLE_BYTE_ROPES[index];
            }
            if (isAscii8Bit.profile(encoding == ASCIIEncoding.INSTANCE)) {
                return RopeConstants.ASCII_8BIT_SINGLE_BYTE_ROPES[index];
            }
            // Other encodings re-tag the binary one-byte rope. WithEncodingNode keeps the 7-bit
            // range for an ASCII byte in an ASCII-compatible encoding and rescans in every other
            // case.
            return withEncodingNode.executeWithEncoding(RopeConstants.ASCII_8BIT_SINGLE_BYTE_ROPES[index], encoding);
        }

        @Specialization(guards = { "byteLength > 1", "sameAsBase(base, byteLength)" })
        protected Rope substringSameAsBase(Rope base, int byteOffset, int byteLength) {
            return base;
        }

        @Specialization(guards = { "byteLength > 1", "!sameAsBase(base, byteLength)" })
        protected Rope substringLeafRope(LeafRope base, int byteOffset, int byteLength,
                @Cached MakeSubstringRopeNode makeSubstringRopeNode) {
            // A leaf base is wrapped by MakeSubstringRopeNode, which counts characters only when
            // the base is not ASCII-only.
            return makeSubstringRopeNode.executeMake(base.getEncoding(), base, byteOffset, byteLength);
        }

        @Specialization(guards = { "byteLength > 1", "!sameAsBase(base, byteLength)" })
        protected Rope substringSubstringRope(SubstringRope base, int byteOffset, int byteLength,
                @Cached MakeSubstringRopeNode makeSubstringRopeNode) {
            // A substring of a substring points at the grandchild with the offsets added, so these
            // ropes never nest: offset 2 in a substring at offset 3 becomes offset 5 in the child.
            return makeSubstringRopeNode.executeMake(base.getEncoding(), base.getChild(),
                    byteOffset + base.getByteOffset(), byteLength);
        }

        @Specialization(guards = { "byteLength > 1", "!sameAsBase(base, byteLength)" })
        protected Rope substringRepeatingRope(RepeatingRope base, int byteOffset, int byteLength,
                @Cached WithEncodingNode withEncodingNode,
                @Cached MakeSubstringRopeNode makeSubstringRopeNode,
                @Cached ConditionProfile matchesChildProfile) {
            final ManagedRope child = base.getChild();
            final int childLength = child.byteLength();
            // Offsets into a repeating rope wrap by the child's length. When the range covers
            // exactly one aligned copy, the child itself is returned under the base encoding. For
            // "ab" repeated three times, offset 4 with length 2 gives offset 0 in the child and
            // returns the "ab" child.
            final int offsetInChild = byteOffset % childLength;
            if (matchesChildProfile.profile(offsetInChild == 0 && byteLength == childLength)) {
                return withEncodingNode.executeWithEncoding(child, base.getEncoding());
            }
            // Any other range, including one that crosses copies, becomes a substring of the whole
            // repeating rope.
            return makeSubstringRopeNode.executeMake(base.getEncoding(), base, byteOffset, byteLength);
        }

        @Specialization(guards = { "byteLength > 1", "!sameAsBase(base, byteLength)" })
        protected Rope substringLazyRope(LazyIntRope base, int byteOffset, int byteLength,
                @Cached MakeSubstringRopeNode makeSubstringRopeNode) {
            // A lazy integer rope is referenced by the substring rather than flattened first.
            return makeSubstringRopeNode.executeMake(base.getEncoding(), base, byteOffset, byteLength);
        }

        @Specialization(guards = { "byteLength > 1", "!sameAsBase(base, byteLength)" })
        protected Rope substringNativeRope(NativeRope base, int byteOffset, int byteLength,
                @Cached MakeLeafRopeNode makeLeafRopeNode) {
            // The range of a native rope is extracted into a leaf instead of a SubstringRope, so
            // the result holds no reference to the native rope.
            return makeLeafRopeNode.executeMake(RopeOperations.extractRange(base, byteOffset, byteLength),
                    base.getEncoding(), CR_UNKNOWN, NotProvided.INSTANCE);
        }

        @Specialization(guards = { "byteLength > 1", "!sameAsBase(base, byteLength)" })
        protected Rope substringConcatRope(ConcatRope base, int byteOffset, int byteLength,
                @Cached WithEncodingNode withEncodingNode,
                @Cached MakeSubstringRopeNode makeSubstringRopeNode,
                @Cached ConditionProfile matchesChildProfile) {
            final ManagedRope left = base.getLeft();
            final ManagedRope right = base.getRight();
            final int leftLength = left.byteLength();
            // A range wholly inside one child is cut from that child with RopeOperations.substring
            // and re-tagged to the concat's encoding. With a 5-byte left child, offset 6 with
            // length 3 is taken from the right child at offset 1.
            if (matchesChildProfile.profile(byteOffset + byteLength <= leftLength)) {
                return withEncodingNode.executeWithEncoding(
                        RopeOperations.substring(left, byteOffset, byteLength), base.getEncoding());
            }
            if (byteOffset >= leftLength) {
                return withEncodingNode.executeWithEncoding(
                        RopeOperations.substring(right, byteOffset - leftLength, byteLength), base.getEncoding());
            }
            // A range spanning both children stays a substring of the concat itself.
            return makeSubstringRopeNode.executeMake(base.getEncoding(), base, byteOffset, byteLength);
        }

        protected static boolean sameAsBase(Rope base, int byteLength) {
            return byteLength == base.byteLength();
        }

    }

    @ImportStatic(RopeGuards.class)
    @GenerateUncached
    public abstract static class MakeSubstringRopeNode extends RubyBaseNode {

        public static MakeSubstringRopeNode create() {
            return RopeNodesFactory.MakeSubstringRopeNodeGen.create();
        }

        /**
         * The encoding argument, not the base's own, becomes the result's encoding.
         */
        public abstract Rope executeMake(Encoding encoding, Rope base, int byteOffset, int byteLength);

        @Specialization(guards = "base.isAsciiOnly()")
        protected Rope makeSubstring7Bit(Encoding encoding, ManagedRope base, int byteOffset, int byteLength) {
            // Every byte of an ASCII-only base is one character, so any range is 7-bit, has as
            // many characters as bytes, and needs no scan.
            return new SubstringRope(encoding, base, byteOffset, byteLength, byteLength, CR_7BIT);
        }

        @Specialization(guards = "!base.isAsciiOnly()")
        protected Rope makeSubstringNon7Bit(Encoding encoding, ManagedRope base, int byteOffset, int byteLength,
                @Cached CalculateAttributesNode calculateAttributesNode) {
            // A range of a valid rope may cut a character, so the range is extracted and scanned
            // for its own code range and count. The SubstringRope still points into the base; the
            // extracted array serves only the count.
            final StringAttributes attributes = calculateAttributesNode
                    .executeCalculateAttributes(encoding, RopeOperations.extractRange(base, byteOffset, byteLength));
            final CodeRange codeRange = attributes.getCodeRange();
            final int characterLength = attributes.getCharacterLength();
            return new SubstringRope(encoding, base, byteOffset, byteLength, characterLength, codeRange);
        }

        @Specialization
        protected Rope makeSubstringNativeRope(Encoding encoding, NativeRope base, int byteOffset, int byteLength,
                @Cached ConditionProfile asciiOnlyProfile,
                @Cached AsciiOnlyNode asciiOnlyNode,
                @Cached MakeLeafRopeNode makeLeafRopeNode) {
            // A native base becomes a leaf of the extracted bytes. If the whole rope is
            // ASCII-only, so is any range, which skips the scan; otherwise the leaf's code range
            // is computed.
            final byte[] bytes = RopeOperations.extractRange(base, byteOffset, byteLength);
            if (asciiOnlyProfile.profile(asciiOnlyNode.execute(base))) {
                return makeLeafRopeNode.executeMake(bytes, encoding, CR_7BIT, byteLength);
            }
            return makeLeafRopeNode.executeMake(bytes, encoding, CR_UNKNOWN, NotProvided.INSTANCE);
        }

    }

    @ImportStatic(RopeGuards.class)
    @GenerateUncached
    public abstract static class CalculateAttributesNode extends RubyBaseNode {

        public static CalculateAttributesNode create() {
            return RopeNodesFactory.CalculateAttributesNodeGen.create();
        }

        /**
         * Returns the character count and code range of the bytes; the specializations here never
         * return CR_UNKNOWN.
         */
        abstract StringAttributes executeCalculateAttributes(Encoding encoding, byte[] bytes);

        @Specialization(guards = "isEmpty(bytes)")
        protected StringAttributes calculateAttributesEmpty(Encoding encoding, byte[] bytes,
                @Cached ConditionProfile isAsciiCompatible) {
            // Empty input has no characters. It is 7-bit in an ASCII-compatible encoding and valid
            // otherwise, matching RopeConstants.emptyRope.
            return new StringAttributes(0, isAsciiCompatible.profile(encoding.isAsciiCompatible()) ? CR_7BIT : CR_VALID);
        }

        @Specialization(guards = { "!isEmpty(bytes)", "isBinaryString(encoding)" })
        protected StringAttributes calculateAttributesBinaryString(Encoding encoding, byte[] bytes,
                @Cached BranchProfile nonAsciiStringProfile) {
            // In binary every byte is one character, so the count is the byte length. The only
            // question is whether any byte has its high bit set, which Java sees as a negative
            // byte.
            CodeRange codeRange = CR_7BIT;
            for (byte b : bytes) {
                if (b < 0) {
                    nonAsciiStringProfile.enter();
                    codeRange = CR_VALID;
                    break;
                }
            }
            return new StringAttributes(bytes.length, codeRange);
        }

        @Specialization(
                rewriteOn = NonAsciiCharException.class,
                guards = { "!isEmpty(bytes)", "!isBinaryString(encoding)", "isAsciiCompatible(encoding)" })
        protected StringAttributes calculateAttributesAsciiCompatible(Encoding encoding, byte[] bytes)
                throws NonAsciiCharException {
            // Optimistically assume that only ASCII characters are present; a non-ASCII byte rewrites the node.
            for (byte b : bytes) {
                // The first non-ASCII byte throws. The DSL then drops this specialization for good
                // and runs the call again, which reaches the generic specialization that replaces
                // it.
                if (b < 0) {
                    throw new NonAsciiCharException();
                }
            }
            return new StringAttributes(bytes.length, CR_7BIT);
        }

        @Specialization(
                replaces = "calculateAttributesAsciiCompatible",
                guards = { "!isEmpty(bytes)", "!isBinaryString(encoding)", "isAsciiCompatible(encoding)" })
        protected StringAttributes calculateAttributesAsciiCompatibleGeneric(Encoding encoding, byte[] bytes,
                @Cached CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached ConditionProfile validCharacterProfile) {
            CodeRange codeRange = CR_7BIT;
            int characters = 0;
            int p = 0;
            final int end = bytes.length;
            // ASCII bytes count as one character each, and any other byte starts a character
            // measured by the encoding. A byte that does not start a valid character makes the
            // range broken, moves the scan on one byte, and still counts as one character. UTF-8
            // bytes 61 C3 A9 FF give a, then a two-byte character, then a broken byte: 3
            // characters, CR_BROKEN.
            while (p < end) {
                if (bytes[p] >= 0) {
                    p++;
                } else {
                    final int length = calculateCharacterLengthNode
                            .characterLength(encoding, CR_UNKNOWN, bytes, p, end);
                    if (validCharacterProfile.profile(length > 0)) {
                        // Once broken, the range stays broken even if later characters are valid.
                        if (codeRange != CR_BROKEN) {
                            codeRange = CR_VALID;
                        }
                        p += length;
                    } else {
                        codeRange = CR_BROKEN;
                        p++;
                    }
                }
                characters++;
            }
            return new StringAttributes(characters, codeRange);
        }

        @Specialization(guards = { "!isEmpty(bytes)", "!isBinaryString(encoding)", "!isAsciiCompatible(encoding)" })
        protected StringAttributes calculateAttributesGeneric(Encoding encoding, byte[] bytes,
                @Cached CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached ConditionProfile validCharacterProfile,
                @Cached ConditionProfile fixedWidthProfile) {
            final int end = bytes.length;
            // A fixed-width encoding whose length divides evenly is counted by division without
            // looking at the bytes: 12 bytes at width 4 give 3 characters.
            if (fixedWidthProfile.profile(encoding.isFixedWidth() && end % encoding.minLength() == 0)) {
                return new StringAttributes(end / encoding.minLength(), CR_VALID);
            }
            // Starts at valid because an ASCII-incompatible encoding never yields 7-bit.
            CodeRange codeRange = CR_VALID;
            int characters = 0;
            int p = 0;
            while (p < end) {
                final int length = calculateCharacterLengthNode.characterLength(encoding, CR_UNKNOWN, bytes, p, end);
                if (validCharacterProfile.profile(length > 0)) {
                    p += length;
                } else {
                    codeRange = CR_BROKEN;
                    // After an invalid character, the scan skips the encoding's minimum width, or
                    // only the bytes left if fewer remain, so it always moves forward and stops at
                    // end.
                    p += Math.min(encoding.minLength(), end - p);
                }
                characters++;
            }
            return new StringAttributes(characters, codeRange);
        }

        /**
         * Thrown only as the rewriteOn signal above; it carries no data.
         */
        public static final class NonAsciiCharException extends SlowPathException {
            private static final long serialVersionUID = 5550642254188358382L;
        }

    }

    @ImportStatic(RopeGuards.class)
    public abstract static class ConcatNode extends RubyContextNode {

        public static ConcatNode create() {
            return RopeNodesFactory.ConcatNodeGen.create();
        }

        /**
         * Joins two ropes into one tagged with the given encoding, which may differ from both
         * inputs.
         */
        public abstract Rope executeConcat(Rope left, Rope right, Encoding encoding);

        @Specialization
        protected Rope concatNativeRopeLeft(NativeRope left, Rope right, Encoding encoding,
                @Cached NativeToManagedNode nativeToManagedNode,
                @Cached ConditionProfile emptyNativeRopeProfile) {
            // An empty native side contributes nothing, so the other side is only re-tagged.
            // Otherwise the native rope becomes a leaf and the call is dispatched again, so the
            // managed specializations handle it.
            if (emptyNativeRopeProfile.profile(left.isEmpty())) {
                return RopeOperations.withEncoding(right, encoding);
            }
            return executeConcat(nativeToManagedNode.execute(left), right, encoding);
        }

        @Specialization
        protected Rope concatNativeRopeRight(Rope left, NativeRope right, Encoding encoding,
                @Cached NativeToManagedNode nativeToManagedNode,
                @Cached ConditionProfile emptyNativeRopeProfile) {
            // Mirror of the left-native case.
            if (emptyNativeRopeProfile.profile(right.isEmpty())) {
                return RopeOperations.withEncoding(left, encoding);
            }
            return executeConcat(left, nativeToManagedNode.execute(right), encoding);
        }

        @Specialization(guards = "left.isEmpty()")
        protected Rope concatLeftEmpty(Rope left, ManagedRope right, Encoding encoding,
                @Cached WithEncodingNode withEncodingNode) {
            // An empty left side leaves the right rope under the new encoding; native ropes on
            // either side were already taken by the specializations above.
            return withEncodingNode.executeWithEncoding(right, encoding);
        }

        @Specialization(guards = "right.isEmpty()")
        protected Rope concatRightEmpty(ManagedRope left, Rope right, Encoding encoding,
                @Cached WithEncodingNode withEncodingNode) {
            return withEncodingNode.executeWithEncoding(left, encoding);
        }

        @Specialization(guards = { "!left.isEmpty()", "!right.isEmpty()", "!isCodeRangeBroken(left, right)" })
        protected Rope concat(ManagedRope left, ManagedRope right, Encoding encoding,
                @Cached ConditionProfile sameCodeRangeProfile,
                @Cached ConditionProfile brokenCodeRangeProfile) {
            final CodeRange codeRange;
            // Equal code ranges carry over. Otherwise a broken side makes the result broken, and a
            // 7-bit side joined to a valid one gives valid.
            if (sameCodeRangeProfile.profile(left.getCodeRange() == right.getCodeRange())) {
                codeRange = left.getCodeRange();
            } else if (brokenCodeRangeProfile
                    .profile(left.getCodeRange() == CR_BROKEN || right.getCodeRange() == CR_BROKEN)) {
                codeRange = CR_BROKEN;
            } else {
                codeRange = CR_VALID;
            }
            // A 7-bit result in an encoding that is not ASCII-compatible is handed to
            // RopeOperations.concat rather than built as a ConcatRope.
            if (codeRange == CR_7BIT && !encoding.isAsciiCompatible()) {
                return RopeOperations.concat(left, right, encoding);
            }
            // Once either child is MAX_CONCAT_DEPTH deep, the join is done by
            // RopeOperations.concat, so the tree stops growing: a left child of depth 64 is not
            // nested any further.
            if (Math.max(ConcatRope.depthOf(left), ConcatRope.depthOf(right)) >= MAX_CONCAT_DEPTH) {
                return RopeOperations.concat(left, right, encoding);
            }
            // Neither side is broken, so each side ends on a whole character and the counts add: 3
            // characters plus 4 give 7.
            return new ConcatRope(left, right, encoding, codeRange,
                    left.characterLength() + right.characterLength());
        }

        @Specialization(guards = { "!left.isEmpty()", "!right.isEmpty()", "isCodeRangeBroken(left, right)" })
        protected Rope concatCrBroken(ManagedRope left, ManagedRope right, Encoding encoding,
                @Cached MakeLeafRopeNode makeLeafRopeNode,
                @Cached BytesNode leftBytesNode,
                @Cached BytesNode rightBytesNode) {
            // A broken rope may end in part of a character that the other rope completes: count again.
            final byte[] leftBytes = leftBytesNode.execute(left);
            final byte[] rightBytes = rightBytesNode.execute(right);
            final byte[] bytes = new byte[leftBytes.length + rightBytes.length];
            System.arraycopy(leftBytes, 0, bytes, 0, leftBytes.length);
            System.arraycopy(rightBytes, 0, bytes, leftBytes.length, rightBytes.length);
            return makeLeafRopeNode.executeMake(bytes, encoding, CR_UNKNOWN, NotProvided.INSTANCE);
        }

        /**
         * True when either side is broken; such joins are rescanned as one flat leaf.
         */
        public static boolean isCodeRangeBroken(ManagedRope first, ManagedRope second) {
            return first.getCodeRange() == CR_BROKEN || second.getCodeRange() == CR_BROKEN;
        }

    }

    @ImportStatic(RopeGuards.class)
    @GenerateUncached
    public abstract static class MakeLeafRopeNode extends RubyBaseNode {

        public static MakeLeafRopeNode create() {
            return RopeNodesFactory.MakeLeafRopeNodeGen.create();
        }

        /**
         * The character length is an Integer when the caller knows it and NotProvided.INSTANCE
         * when it does not. The specializations split on that type and on the code range, which
         * the caller vouches for unless it is CR_UNKNOWN.
         */
        public abstract LeafRope executeMake(byte[] bytes, Encoding encoding, CodeRange codeRange,
                Object characterLength);

        @Specialization(guards = "is7Bit(codeRange)")
        protected LeafRope makeAsciiOnlyLeafRope(byte[] bytes, Encoding encoding, CodeRange codeRange,
                Object characterLength) {
            // The count is ignored for 7-bit bytes.
            return new AsciiOnlyLeafRope(bytes, encoding);
        }

        @Specialization(guards = "isValid(codeRange)")
        protected LeafRope makeValidLeafRopeWithCharacterLength(byte[] bytes, Encoding encoding, CodeRange codeRange,
                int characterLength) {
            // A known count for valid bytes is taken as given.
            return new ValidLeafRope(bytes, encoding, characterLength);
        }

        @Specialization(guards = { "isValid(codeRange)", "isFixedWidth(encoding)" })
        protected LeafRope makeValidLeafRopeFixedWidthEncoding(byte[] bytes, Encoding encoding, CodeRange codeRange,
                NotProvided characterLength) {
            // With fixed width and no count, the count is the byte length divided by the width, so
            // 8 bytes at width 2 give 4.
            return new ValidLeafRope(bytes, encoding, bytes.length / encoding.minLength());
        }

        @Specialization(guards = { "isValid(codeRange)", "!isFixedWidth(encoding)", "isAsciiCompatible(encoding)" })
        protected LeafRope makeValidLeafRopeAsciiCompat(byte[] bytes, Encoding encoding, CodeRange codeRange,
                NotProvided characterLength,
                @Cached BranchProfile errorProfile,
                @Cached CalculateCharacterLengthNode calculateCharacterLengthNode) {
            int characters = 0;
            int p = 0;
            final int end = bytes.length;
            // Counts the characters of bytes declared valid. A byte that still fails to decode is
            // counted as one character and skipped by one byte rather than raising.
            while (p < end) {
                if (bytes[p] >= 0) {
                    p++;
                } else {
                    final int length = calculateCharacterLengthNode.characterLength(encoding, CR_VALID, bytes, p, end);
                    if (length <= 0) {
                        errorProfile.enter();
                        p++;
                    } else {
                        p += length;
                    }
                }
                characters++;
            }
            return new ValidLeafRope(bytes, encoding, characters);
        }

        @TruffleBoundary
        @Specialization(guards = { "isValid(codeRange)", "!isFixedWidth(encoding)", "!isAsciiCompatible(encoding)" })
        protected LeafRope makeValidLeafRope(byte[] bytes, Encoding encoding, CodeRange codeRange,
                NotProvided characterLength) {
            // The packed result holds both the code range and the length. Only the length is used,
            // since the caller has declared the bytes valid.
            final long packed = RopeOperations.calculateCodeRangeAndLength(encoding, bytes, 0, bytes.length);
            return new ValidLeafRope(bytes, encoding, RopeOperations.unpackCharacterLength(packed));
        }

        @Specialization(guards = "isBroken(codeRange)")
        protected LeafRope makeInvalidLeafRope(byte[] bytes, Encoding encoding, CodeRange codeRange,
                Object characterLength) {
            // Uses the caller's count when given, and otherwise does a full scan of the bytes.
            final int length = characterLength instanceof Integer
                    ? (int) characterLength
                    : RopeOperations.unpackCharacterLength(
                            RopeOperations.calculateCodeRangeAndLength(encoding, bytes, 0, bytes.length));
            return new InvalidLeafRope(bytes, encoding, length);
        }

        @Specialization(guards = { "isUnknown(codeRange)", "isEmpty(bytes)" })
        protected LeafRope makeUnknownLeafRopeEmpty(byte[] bytes, Encoding encoding, CodeRange codeRange,
                Object characterLength,
                @Cached ConditionProfile isUTF8,
                @Cached ConditionProfile isUSAscii,
                @Cached ConditionProfile isAscii8Bit,
                @Cached ConditionProfile isAsciiCompatible) {
            // The three common encodings share their empty constant. Any other encoding gets a new
            // empty rope, 7-bit when ASCII-compatible and valid otherwise.
            if (isUTF8.profile(encoding == UTF8Encoding.INSTANCE)) {
                return RopeConstants.EMPTY_UTF8_ROPE;
            }
            if (isUSAscii.profile(encoding == USASCIIEncoding.INSTANCE)) {
                return RopeConstants.EMPTY_US_ASCII_ROPE;
            }
            if (isAscii8Bit.profile(encoding == ASCIIEncoding.INSTANCE)) {
                return RopeConstants.EMPTY_ASCII_8BIT_ROPE;
            }
            if (isAsciiCompatible.profile(encoding.isAsciiCompatible())) {
                return new AsciiOnlyLeafRope(RopeConstants.EMPTY_BYTES, encoding);
            }
            return new ValidLeafRope(RopeConstants.EMPTY_BYTES, encoding, 0);
        }

        @Specialization(guards = { "isUnknown(codeRange)", "!isEmpty(bytes)" })
        protected LeafRope makeUnknownLeafRopeGeneric(byte[] bytes, Encoding encoding, CodeRange codeRange,
                Object characterLength,
                @Cached CalculateAttributesNode calculateAttributesNode,
                @Cached BranchProfile asciiOnlyProfile,
                @Cached BranchProfile validProfile,
                @Cached BranchProfile brokenProfile,
                @Cached BranchProfile errorProfile) {
            // With an unknown code range, the bytes are scanned once, and the result picks the
            // leaf class together with its count.
            final StringAttributes attributes = calculateAttributesNode.executeCalculateAttributes(encoding, bytes);
            switch (attributes.getCodeRange()) {
                case CR_7BIT:
                    asciiOnlyProfile.enter();
                    return new AsciiOnlyLeafRope(bytes, encoding);
                case CR_VALID:
                    validProfile.enter();
                    return new ValidLeafRope(bytes, encoding, attributes.getCharacterLength());
                case CR_BROKEN:
                    brokenProfile.enter();
                    return new InvalidLeafRope(bytes, encoding, attributes.getCharacterLength());
                default:
                    // CalculateAttributesNode never returns CR_UNKNOWN, so this branch is reached
                    // only for an unexpected value.
                    errorProfile.enter();
                    throw new UnsupportedOperationException("Bad code range: " + attributes.getCodeRange());
            }
        }

        protected static boolean is7Bit(CodeRange codeRange) {
            return codeRange == CR_7BIT;
        }

        protected static boolean isValid(CodeRange codeRange) {
            return codeRange == CR_VALID;
        }

        protected static boolean isBroken(CodeRange codeRange) {
            return codeRange == CR_BROKEN;
        }

        protected static boolean isUnknown(CodeRange codeRange) {
            return codeRange == CR_UNKNOWN;
        }

        protected static boolean isFixedWidth(Encoding encoding) {
            return encoding.isFixedWidth();
        }

    }

    @ImportStatic(RopeGuards.class)
    public abstract static class RepeatNode extends RubyContextNode {

        public static RepeatNode create() {
            return RopeNodesFactory.RepeatNodeGen.create();
        }

        /**
         * Repeats a rope the given number of times under its own encoding. No specialization here
         * accepts a negative count.
         */
        public abstract Rope executeRepeat(Rope base, int times);

        @Specialization(guards = "times == 0")
        protected Rope repeatZero(Rope base, int times,
                @Cached WithEncodingNode withEncodingNode) {
            // Zero repeats give an empty rope in the base encoding.
            return withEncodingNode.executeWithEncoding(RopeConstants.EMPTY_ASCII_8BIT_ROPE, base.getEncoding());
        }

        @Specialization(guards = "times == 1")
        protected Rope repeatOne(Rope base, int times) {
            return base;
        }

        @TruffleBoundary
        @Specialization(guards = { "isSingleByteString(base)", "times > 1" })
        protected Rope multiplySingleByteString(Rope base, int times,
                @Cached MakeLeafRopeNode makeLeafRopeNode) {
            // A one-byte rope repeats into a flat array filled with that byte. The code range
            // carries over and the count is times, since each copy of the byte is one character:
            // "a" repeated 3 times is "aaa" with 3 characters.
            final byte filler = base.getBytes()[0];
            final byte[] buffer = new byte[times];
            Arrays.fill(buffer, filler);
            return makeLeafRopeNode.executeMake(buffer, base.getEncoding(), base.getCodeRange(), times);
        }

        @Specialization(guards = { "!isSingleByteString(base)", "times > 1" })
        protected Rope repeatManaged(ManagedRope base, int times) {
            final int byteLength;
            try {
                // The total byte length must fit an int: a 2^20-byte rope repeated 2^12 times
                // needs 2^32 bytes, overflows, and raises ArgumentError "argument too big".
                byteLength = Math.multiplyExact(base.byteLength(), times);
            } catch (ArithmeticException e) {
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("argument too big", this));
            }
            // RepeatingRope holds the base and the count rather than the repeated bytes.
            return new RepeatingRope(base, times, byteLength);
        }

        @Specialization(guards = { "!isSingleByteString(base)", "times > 1" })
        protected Rope repeatNative(NativeRope base, int times,
                @Cached NativeToManagedNode nativeToManagedNode) {
            // A native base is made a leaf first and then repeated like a managed rope.
            return repeatManaged(nativeToManagedNode.execute(base), times);
        }

    }

    public abstract static class DebugPrintRopeNode extends RubyContextNode {

        /**
         * Prints the rope tree to standard error, one line per node, indented by level. The text
         * is decoded only when printString is true.
         */
        public abstract Object executeDebugPrint(Rope rope, int currentLevel, boolean printString);

        @TruffleBoundary
        @Specialization
        protected Object debugPrintLeafRope(LeafRope rope, int currentLevel, boolean printString) {
            printPreamble(currentLevel);
            // BL, CL, CR, O, T, V and E label byte length, character length, code range, offset,
            // repeat count, integer value and encoding.
            System.err.println(String.format("%s (LEAF; BL: %d; CL: %d; CR: %s; E: %s)",
                    printString ? RopeOperations.decodeRope(rope) : "<skipped>",
                    rope.byteLength(), rope.characterLength(), rope.getCodeRange(), rope.getEncoding()));
            return nil;
        }

        @TruffleBoundary
        @Specialization
        protected Object debugPrintSubstringRope(SubstringRope rope, int currentLevel, boolean printString) {
            printPreamble(currentLevel);
            System.err.println(String.format("%s (SUBSTRING; BL: %d; CL: %d; CR: %s; O: %d; E: %s)",
                    printString ? RopeOperations.decodeRope(rope) : "<skipped>",
                    rope.byteLength(), rope.characterLength(), rope.getCodeRange(), rope.getByteOffset(),
                    rope.getEncoding()));
            // Children print one level deeper.
            executeDebugPrint(rope.getChild(), currentLevel + 1, printString);
            return nil;
        }

        @TruffleBoundary
        @Specialization
        protected Object debugPrintConcatRope(ConcatRope rope, int currentLevel, boolean printString) {
            printPreamble(currentLevel);
            System.err.println(String.format("%s (CONCAT; BL: %d; CL: %d; CR: %s; E: %s)",
                    printString ? RopeOperations.decodeRope(rope) : "<skipped>",
                    rope.byteLength(), rope.characterLength(), rope.getCodeRange(), rope.getEncoding()));
            // The left child prints before the right, each one level deeper.
            executeDebugPrint(rope.getLeft(), currentLevel + 1, printString);
            executeDebugPrint(rope.getRight(), currentLevel + 1, printString);
            return nil;
        }

        @TruffleBoundary
        @Specialization
        protected Object debugPrintRepeatingRope(RepeatingRope rope, int currentLevel, boolean printString) {
            printPreamble(currentLevel);
            System.err.println(String.format("%s (REPEATING; BL: %d; CL: %d; CR: %s; T: %d; E: %s)",
                    printString ? RopeOperations.decodeRope(rope) : "<skipped>",
                    rope.byteLength(), rope.characterLength(), rope.getCodeRange(), rope.getTimes(),
                    rope.getEncoding()));
            executeDebugPrint(rope.getChild(), currentLevel + 1, printString);
            return nil;
        }

        @TruffleBoundary
        @Specialization
        protected Object debugPrintLazyInt(LazyIntRope rope, int currentLevel, boolean printString) {
            printPreamble(currentLevel);
            System.err.println(String.format("%s (LAZY_INT; BL: %d; CL: %d; CR: %s; V: %d; E: %s)",
                    printString ? RopeOperations.decodeRope(rope) : "<skipped>",
                    rope.byteLength(), rope.characterLength(), rope.getCodeRange(), rope.getValue(),
                    rope.getEncoding()));
            return nil;
        }

        /**
         * Each level adds one "|  " prefix; level 0 prints none.
         */
        private void printPreamble(int level) {
            if (level > 0) {
                for (int i = 0; i < level; i++) {
                    System.err.print("|  ");
                }
            }
        }

    }

    @GenerateUncached
    public abstract static class WithEncodingNode extends RubyBaseNode {

        public static WithEncodingNode create() {
            return RopeNodesFactory.WithEncodingNodeGen.create();
        }

        /**
         * Returns a rope with the same bytes in the given encoding, reusing the rope, or its
         * class's withEncoding, wherever the code range can be kept.
         */
        public abstract Rope executeWithEncoding(Rope rope, Encoding encoding);

        @Specialization(guards = "rope.getEncoding() == encoding")
        protected Rope withEncodingSameEncoding(Rope rope, Encoding encoding) {
            return rope;
        }

        @Specialization(guards = "rope.getEncoding() != encoding")
        protected Rope nativeRopeWithEncoding(NativeRope rope, Encoding encoding) {
            // A native rope is re-tagged with an unknown code range, which CodeRangeNode computes
            // when asked.
            return rope.withEncoding(encoding, CR_UNKNOWN);
        }

        /**
         * Cached per concrete rope class, up to getCacheLimit classes, so the cast lets
         * withEncoding bind to one known class.
         */
        @Specialization(
                guards = { "rope.getEncoding() != encoding", "rope.getClass() == cachedRopeClass" },
                limit = "getCacheLimit()")
        protected Rope withEncodingAsciiCompatible(ManagedRope rope, Encoding encoding,
                @Cached("rope.getClass()") Class<? extends Rope> cachedRopeClass,
                @Cached ConditionProfile asciiCompatibleProfile,
                @Cached ConditionProfile asciiOnlyProfile,
                @Cached ConditionProfile binaryEncodingProfile,
                @Cached BytesNode bytesNode,
                @Cached MakeLeafRopeNode makeLeafRopeNode) {
            // The code range is kept in two cases: the target is ASCII-compatible and the rope is
            // 7-bit, or binary receives a valid rope from an ASCII-compatible encoding, where
            // every byte is one character. Everything else is rebuilt with an unknown code range.
            if (asciiCompatibleProfile.profile(encoding.isAsciiCompatible())) {
                if (asciiOnlyProfile.profile(rope.isAsciiOnly())) {
                    // ASCII-only strings can trivially convert to other ASCII-compatible encodings.
                    return cachedRopeClass.cast(rope).withEncoding(encoding, CR_7BIT);
                } else if (binaryEncodingProfile.profile(encoding == ASCIIEncoding.INSTANCE &&
                        rope.getCodeRange() == CR_VALID &&
                        rope.getEncoding().isAsciiCompatible())) {
                    // ASCII-compatible CR_VALID strings are also CR_VALID in binary.
                    return cachedRopeClass.cast(rope).withEncoding(ASCIIEncoding.INSTANCE, CR_VALID);
                }
            }
            // Any other case is the slow path, where the code range is worked out again.
            return makeLeafRopeNode.executeMake(bytesNode.execute(rope), encoding, CR_UNKNOWN, NotProvided.INSTANCE);
        }

        protected int getCacheLimit() {
            return 8;
        }

    }

    @GenerateUncached
    public abstract static class GetByteNode extends RubyBaseNode {

        public static GetByteNode create() {
            return RopeNodesFactory.GetByteNodeGen.create();
        }

        /**
         * Returns the byte as a value from 0 to 255. Ropes with flat bytes take the first
         * specialization whatever their class.
         */
        public abstract int executeGetByte(Rope rope, int index);

        @Specialization(guards = "rope.getRawBytes() != null")
        protected int getByte(Rope rope, int index) {
            return rope.getRawBytes()[index] & 0xff;
        }

        @Specialization(guards = "rope.getRawBytes() == null")
        protected int getByte(NativeRope rope, int index) {
            // Native ropes are read one byte at a time through get.
            return rope.get(index) & 0xff;
        }

        @Specialization(guards = "rope.getRawBytes() == null")
        protected int getByte(LazyIntRope rope, int index) {
            // getBytes flattens a lazy integer rope and keeps the bytes, so later reads find raw
            // bytes.
            return rope.getBytes()[index] & 0xff;
        }

        @Specialization(guards = "rope.getRawBytes() == null")
        protected int getByteSubstringRope(SubstringRope rope, int index,
                @Cached ConditionProfile childRawBytesNullProfile,
                @Cached ByteSlowNode slowByte) {
            // A flat child is indexed directly at index plus the substring's offset. Otherwise
            // ByteSlowNode starts from the substring itself and adds the offset there.
            if (childRawBytesNullProfile.profile(rope.getChild().getRawBytes() == null)) {
                return slowByte.execute(rope, index) & 0xff;
            }
            return rope.getChild().getRawBytes()[index + rope.getByteOffset()] & 0xff;
        }

        @Specialization(guards = "rope.getRawBytes() == null")
        protected int getByteRepeatingRope(RepeatingRope rope, int index,
                @Cached ConditionProfile childRawBytesNullProfile,
                @Cached ByteSlowNode slowByte) {
            final ManagedRope child = rope.getChild();
            // Indexes wrap by the child's length: a 3-byte child read at index 7 gives child index
            // 1.
            final int childIndex = index % child.byteLength();
            if (childRawBytesNullProfile.profile(child.getRawBytes() == null)) {
                return slowByte.execute(child, childIndex) & 0xff;
            }
            return child.getRawBytes()[childIndex] & 0xff;
        }

        @Specialization(guards = "rope.getRawBytes() == null")
        protected int getByteConcatRope(ConcatRope rope, int index,
                @Cached ConditionProfile chooseLeftChildProfile,
                @Cached ConditionProfile leftChildRawBytesNullProfile,
                @Cached ConditionProfile rightChildRawBytesNullProfile,
                @Cached ByteSlowNode byteSlowLeft,
                @Cached ByteSlowNode byteSlowRight) {
            final ManagedRope left = rope.getLeft();
            // Indexes below the left length read the left child, and others read the right child
            // at index minus that length. With a 5-byte left child, index 7 reads right index 2.
            if (chooseLeftChildProfile.profile(index < left.byteLength())) {
                if (leftChildRawBytesNullProfile.profile(left.getRawBytes() == null)) {
                    return byteSlowLeft.execute(left, index) & 0xff;
                }
                return left.getRawBytes()[index] & 0xff;
            }
            final ManagedRope right = rope.getRight();
            final int rightIndex = index - left.byteLength();
            if (rightChildRawBytesNullProfile.profile(right.getRawBytes() == null)) {
                return byteSlowRight.execute(right, rightIndex) & 0xff;
            }
            return right.getRawBytes()[rightIndex] & 0xff;
        }

    }

    public abstract static class SetByteNode extends RubyContextNode {

        public static SetByteNode create() {
            return RopeNodesFactory.SetByteNodeGen.create();
        }

        /**
         * Returns a rope with one byte replaced. Managed ropes are copied, and native ropes are
         * changed in place.
         */
        public abstract Rope executeSetByte(Rope rope, int index, int value);

        @TruffleBoundary
        @Specialization
        protected Rope setByte(ManagedRope rope, int index, int value) {
            // Working on a copy leaves the original rope unchanged for everything else that shares
            // it.
            final byte[] bytes = rope.getBytesCopy();
            bytes[index] = (byte) value;
            // The stored byte is the low 8 bits of value. Writing 0 to 127 into an ASCII-only rope
            // keeps it 7-bit without a scan; any other write rebuilds the rope with an unknown
            // code range, so it is scanned again.
            if (rope.isAsciiOnly() && value >= 0 && value < 0x80) {
                return new AsciiOnlyLeafRope(bytes, rope.getEncoding());
            }
            return RopeOperations.create(bytes, rope.getEncoding(), CR_UNKNOWN);
        }

        @Specialization
        protected Rope setByte(NativeRope rope, int index, int value) {
            // The native rope itself changes and is returned, so every holder of it sees the new
            // byte.
            rope.set(index, value);
            return rope;
        }

    }

    @ImportStatic({ RopeGuards.class, CodeRange.class })
    public abstract static class GetCodePointNode extends RubyContextNode {

        // Used in the guards below to choose between single-byte and multi-byte decoding.
        @Child protected SingleByteOptimizableNode singleByteOptimizableNode = SingleByteOptimizableNode.create();

        public static GetCodePointNode create() {
            return RopeNodesFactory.GetCodePointNodeGen.create();
        }

        public abstract int executeGetCodePoint(Rope rope, int index);

        @Specialization(guards = "singleByteOptimizableNode.execute(rope)")
        protected int getCodePointSingleByte(Rope rope, int index,
                @Cached GetByteNode getByteNode) {
            // When each character is one byte, the code point is the byte value, from 0 to 255.
            return getByteNode.executeGetByte(rope, index);
        }

        @Specialization(guards = { "!singleByteOptimizableNode.execute(rope)", "rope.getEncoding().isUTF8()" })
        protected int getCodePointUTF8(Rope rope, int index,
                @Cached GetByteNode getByteNode,
                @Cached BytesNode bytesNode,
                @Cached CodeRangeNode codeRangeNode,
                @Cached GetActualEncodingNode getActualEncodingNode,
                @Cached ConditionProfile singleByteCharProfile,
                @Cached BranchProfile errorProfile) {
            final int firstByte = getByteNode.executeGetByte(rope, index);
            // A UTF-8 lead byte below 128 is itself the code point. Other lead bytes decode
            // through the multi-byte path, using this specialization's cached nodes.
            if (singleByteCharProfile.profile(firstByte < 128)) {
                return firstByte;
            }
            return getCodePointMultiByte(rope, index, errorProfile, bytesNode, codeRangeNode, getActualEncodingNode);
        }

        @Specialization(guards = { "!singleByteOptimizableNode.execute(rope)", "!rope.getEncoding().isUTF8()" })
        protected int getCodePointMultiByte(Rope rope, int index,
                @Cached BranchProfile errorProfile,
                @Cached BytesNode bytesNode,
                @Cached CodeRangeNode codeRangeNode,
                @Cached GetActualEncodingNode getActualEncodingNode) {
            final byte[] bytes = bytesNode.execute(rope);
            final Encoding encoding = getActualEncodingNode.execute(rope);
            final CodeRange codeRange = codeRangeNode.execute(rope);
            // The character's byte length bounds the bytes that mbcToCode reads, from index to
            // index plus that length.
            final int characterLength = RopeOperations.characterLength(encoding, bytes, index, bytes.length);
            // Only a broken rope whose bytes at index fail to form a character raises an
            // ArgumentError naming the encoding; every other rope is decoded directly.
            if (codeRange == CR_BROKEN && encoding.length(bytes, index, bytes.length) <= 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("invalid byte sequence in " + encoding, this));
            }
            return mbcToCode(encoding, bytes, index, index + characterLength);
        }

        @TruffleBoundary
        private int mbcToCode(Encoding encoding, byte[] bytes, int start, int end) {
            return encoding.mbcToCode(bytes, start, end);
        }

    }

    @ImportStatic(RopeGuards.class)
    public abstract static class FlattenNode extends RubyContextNode {

        public static FlattenNode create() {
            return RopeNodesFactory.FlattenNodeGen.create();
        }

        /**
         * Returns a leaf with the rope's bytes. Leaves are returned as they are and native ropes
         * are converted. Other ropes are built from their raw bytes if already flattened, or
         * flattened by RopeOperations otherwise.
         */
        public abstract LeafRope executeFlatten(Rope rope);

        @Specialization
        protected LeafRope flattenLeafRope(LeafRope rope) {
            return rope;
        }

        @Specialization
        protected LeafRope flattenNativeRope(NativeRope rope,
                @Cached NativeToManagedNode nativeToManagedNode) {
            // NativeToManagedNode carries over the native rope's code range and character length.
            return nativeToManagedNode.execute(rope);
        }

        @Specialization(guards = { "!isLeafRope(rope)", "rope.getRawBytes() != null" })
        protected LeafRope flattenNonLeafWithBytes(ManagedRope rope) {
            // The rope has been flattened before, so its bytes only need a leaf to hold them.
            return RopeOperations.create(rope.getRawBytes(), rope.getEncoding(), rope.getCodeRange(),
                    rope.characterLength());
        }

        @Specialization(guards = { "!isLeafRope(rope)", "rope.getRawBytes() == null" })
        protected LeafRope flatten(ManagedRope rope) {
            return RopeOperations.flatten(rope);
        }

    }

    public abstract static class EqualNode extends RubyContextNode {

        public static EqualNode create() {
            return RopeNodesFactory.EqualNodeGen.create();
        }

        /**
         * Equal means the same encoding object and the same bytes. Equal bytes in different
         * encodings, even two empty ropes, are unequal.
         */
        public abstract boolean execute(Rope a, Rope b);

        @Specialization(guards = "a == b")
        protected boolean sameRopeEqual(Rope a, Rope b) {
            return true;
        }

        @Specialization
        protected boolean ropesEqual(Rope a, Rope b,
                @Cached BranchProfile differentEncodingProfile,
                @Cached BytesEqualNode bytesEqualNode) {
            // Encodings are compared by identity before any byte is read.
            if (a.getEncoding() != b.getEncoding()) {
                differentEncodingProfile.enter();
                return false;
            }
            return bytesEqualNode.execute(a, b);
        }

    }

    // This node type checks for the equality of the bytes owned by a rope but does not pay
    // attention to the encoding.
    public abstract static class BytesEqualNode extends RubyContextNode {

        public static BytesEqualNode create() {
            return RopeNodesFactory.BytesEqualNodeGen.create();
        }

        public abstract boolean execute(Rope a, Rope b);

        @Specialization(guards = "a == b")
        protected boolean sameRopes(Rope a, Rope b) {
            return true;
        }

        /**
         * For up to getIdentityCacheLimit rope pairs, the answer is computed once, when the
         * specialization is made, and reused for those exact two ropes.
         */
        @Specialization(
                guards = { "a == cachedA", "b == cachedB", "canBeCached" },
                limit = "getIdentityCacheLimit()")
        protected boolean cachedRopes(Rope a, Rope b,
                @Cached("a") Rope cachedA,
                @Cached("b") Rope cachedB,
                @Cached("canBeCached(a, b)") boolean canBeCached,
                @Cached("a.bytesEqual(b)") boolean equal) {
            return equal;
        }

        @Specialization(guards = { "a != b", "a.getRawBytes() != null", "a.getRawBytes() == b.getRawBytes()" })
        protected boolean sameByteArrays(Rope a, Rope b) {
            return true;
        }

        @Specialization(
                guards = {
                        "a != b",
                        "a.getRawBytes() != null",
                        "b.getRawBytes() != null",
                        "a.byteLength() == 1",
                        "b.byteLength() == 1" })
        protected boolean characterEqual(Rope a, Rope b) {
            // With one byte each, comparing the first bytes settles it.
            return a.getRawBytes()[0] == b.getRawBytes()[0];
        }

        /**
         * Replaces the three specializations above once it is activated, so a call site that has
         * met varied inputs stops caching.
         */
        @Specialization(guards = "a != b", replaces = { "cachedRopes", "sameByteArrays", "characterEqual" })
        protected boolean fullRopeEqual(Rope a, Rope b,
                @Cached ConditionProfile aRawBytesProfile,
                @Cached BranchProfile sameByteArraysProfile,
                @Cached BranchProfile differentLengthProfile,
                @Cached ConditionProfile aCalculatedHashProfile,
                @Cached ConditionProfile bCalculatedHashProfile,
                @Cached ConditionProfile differentHashProfile,
                @Cached BytesNode aBytesNode,
                @Cached BytesNode bBytesNode) {
            // Two ropes over the same array are equal without a scan. The lengths are checked
            // next, so ropes of different sizes are never flattened.
            if (aRawBytesProfile.profile(a.getRawBytes() != null) && a.getRawBytes() == b.getRawBytes()) {
                sameByteArraysProfile.enter();
                return true;
            }
            if (a.byteLength() != b.byteLength()) {
                differentLengthProfile.enter();
                return false;
            }
            // Hashes are compared only when both are already computed, so no hash is forced here.
            // Two 10-byte ropes with hashes 5 and 7 are unequal without reading their bytes.
            if (aCalculatedHashProfile.profile(a.isHashCodeCalculated()) &&
                    bCalculatedHashProfile.profile(b.isHashCodeCalculated())) {
                if (differentHashProfile.profile(a.calculatedHashCode() != b.calculatedHashCode())) {
                    return false;
                }
            }
            // As a last resort, both ropes are flattened and compared byte for byte.
            return Arrays.equals(aBytesNode.execute(a), bBytesNode.execute(b));
        }

        protected boolean canBeCached(Rope a, Rope b) {
            // Native ropes change in place through SetByteNode, so a remembered answer for them
            // could go stale.
            return !(a instanceof NativeRope) && !(b instanceof NativeRope);
        }

        protected int getIdentityCacheLimit() {
            return 4;
        }

    }

    @GenerateUncached
    public abstract static class BytesNode extends RubyBaseNode {

        public static BytesNode create() {
            return RopeNodesFactory.BytesNodeGen.create();
        }

        /**
         * Returns the rope's bytes. For flat ropes this is the rope's own array, which callers
         * must not change.
         */
        public abstract byte[] execute(Rope rope);

        @Specialization(guards = "rope.getRawBytes() != null")
        protected byte[] getBytesManaged(ManagedRope rope) {
            return rope.getRawBytes();
        }

        @TruffleBoundary
        @Specialization(guards = "rope.getRawBytes() == null")
        protected byte[] getBytesManagedAndFlatten(ManagedRope rope) {
            // Flattening here stores the bytes in the rope, so later calls take the first
            // specialization.
            return rope.getBytes();
        }

        @Specialization
        protected byte[] getBytesNative(NativeRope rope) {
            // Native bytes are produced afresh on each call, since Rope.getBytes never stores
            // them.
            return rope.getBytes();
        }

    }

    @GenerateUncached
    public abstract static class ByteSlowNode extends RubyBaseNode {

        public static ByteSlowNode create() {
            return RopeNodesFactory.ByteSlowNodeGen.create();
        }

        /**
         * Reads one byte without flattening the rope; the result is a signed Java byte.
         */
        public abstract byte execute(Rope rope, int index);

        @Specialization
        protected byte getByteFromSubString(SubstringRope rope, int index,
                @Cached ByteSlowNode childNode) {
            // Substrings always take this path, adding their offset and recursing into the child,
            // even when the substring itself is flat.
            return childNode.execute(rope.getChild(), rope.getByteOffset() + index);
        }

        @Specialization(guards = "rope.getRawBytes() != null")
        protected byte fastByte(ManagedRope rope, int index) {
            return rope.getRawBytes()[index];
        }

        @Specialization
        protected byte getByteFromNativeRope(NativeRope rope, int index) {
            return rope.get(index);
        }

        @TruffleBoundary
        @Specialization(guards = "rope.getRawBytes() == null")
        protected byte getByteFromRope(ManagedRope rope, int index) {
            // Rope.get reads through getByteSlow, since the raw bytes are null.
            return rope.get(index);
        }

    }

    @GenerateUncached
    public abstract static class AsciiOnlyNode extends RubyBaseNode {

        public static AsciiOnlyNode create() {
            return RopeNodesFactory.AsciiOnlyNodeGen.create();
        }

        public abstract boolean execute(Rope rope);

        @Specialization
        protected boolean asciiOnly(Rope rope,
                @Cached CodeRangeNode codeRangeNode) {
            // Goes through CodeRangeNode, so a native rope's code range is computed and stored if
            // unknown.
            return codeRangeNode.execute(rope) == CR_7BIT;
        }

    }

    @GenerateUncached
    public abstract static class CodeRangeNode extends RubyBaseNode {

        public static CodeRangeNode create() {
            return RopeNodesFactory.CodeRangeNodeGen.create();
        }

        public abstract CodeRange execute(Rope rope);

        @Specialization
        protected CodeRange getCodeRangeManaged(ManagedRope rope) {
            return rope.getCodeRange();
        }

        @Specialization
        protected CodeRange getCodeRangeNative(NativeRope rope,
                @Cached CalculateAttributesNode calculateAttributesNode,
                @Cached ConditionProfile unknownCodeRangeProfile) {
            // An unknown native code range triggers one scan. Both results are stored in the rope,
            // so later calls here and in CharacterLengthNode skip the scan.
            if (unknownCodeRangeProfile.profile(rope.getRawCodeRange() == CR_UNKNOWN)) {
                final StringAttributes attributes = calculateAttributesNode
                        .executeCalculateAttributes(rope.getEncoding(), rope.getBytes());
                rope.updateAttributes(attributes.getCodeRange(), attributes.getCharacterLength());
                return attributes.getCodeRange();
            }
            // A known native code range is returned without scanning.
            return rope.getRawCodeRange();
        }

    }

    public abstract static class HashNode extends RubyContextNode {

        public static HashNode create() {
            return RopeNodesFactory.HashNodeGen.create();
        }

        public abstract int execute(Rope rope);

        /**
         * A stored hash is returned directly. Otherwise hashCode computes and stores it, never as
         * 0.
         */
        @Specialization(guards = "rope.isHashCodeCalculated()")
        protected int executeHashCalculated(Rope rope) {
            return rope.calculatedHashCode();
        }

        @Specialization(guards = "!rope.isHashCodeCalculated()")
        protected int executeHashNotCalculated(Rope rope) {
            return rope.hashCode();
        }

    }

    public abstract static class CharacterLengthNode extends RubyContextNode {

        public static CharacterLengthNode create() {
            return RopeNodesFactory.CharacterLengthNodeGen.create();
        }

        public abstract int execute(Rope rope);

        @Specialization
        protected int getCharacterLengthManaged(ManagedRope rope) {
            return rope.characterLength();
        }

        @Specialization
        protected int getCharacterLengthNative(NativeRope rope,
                @Cached CalculateAttributesNode calculateAttributesNode,
                @Cached ConditionProfile unknownCharacterLengthProfile) {
            // A negative stored length means unknown. The scan also stores the code range, as
            // CodeRangeNode does.
            if (unknownCharacterLengthProfile.profile(rope.getRawCharacterLength() < 0)) {
                final StringAttributes attributes = calculateAttributesNode
                        .executeCalculateAttributes(rope.getEncoding(), rope.getBytes());
                rope.updateAttributes(attributes.getCodeRange(), attributes.getCharacterLength());
                return attributes.getCharacterLength();
            }
            return rope.getRawCharacterLength();
        }

    }

    public abstract static class SingleByteOptimizableNode extends RubyContextNode {

        public static SingleByteOptimizableNode create() {
            return RopeNodesFactory.SingleByteOptimizableNodeGen.create();
        }

        public abstract boolean execute(Rope rope);

        @Specialization
        protected boolean isSingleByteOptimizable(Rope rope,
                @Cached AsciiOnlyNode asciiOnlyNode,
                @Cached ConditionProfile asciiOnlyProfile) {
            // Each character is one byte when the rope is ASCII-only or its encoding is
            // single-byte.
            if (asciiOnlyProfile.profile(asciiOnlyNode.execute(rope))) {
                return true;
            }
            return rope.getEncoding().isSingleByte();
        }

    }

    /**
     * Whether two ropes can be compared byte by byte (both 7-bit, or encodings ASCII-compatible and one 7-bit).
     */
    @ImportStatic(RopeGuards.class)
    public abstract static class AreComparableRopesNode extends RubyContextNode {

        /**
         * Used by the is7Bit guards below.
         */
        @Child protected CodeRangeNode codeRangeNode = CodeRangeNode.create();

        public static AreComparableRopesNode create() {
            return RopeNodesFactory.AreComparableRopesNodeGen.create();
        }

        public abstract boolean execute(Rope a, Rope b);

        /**
         * Guards are tried in order: same encoding, either side empty, both 7-bit, then one 7-bit
         * side beside an ASCII-compatible encoding. Anything else is not comparable.
         */
        @Specialization(guards = "a.getEncoding() == b.getEncoding()")
        protected boolean sameEncoding(Rope a, Rope b) {
            return true;
        }

        @Specialization(guards = "a.isEmpty()")
        protected boolean firstEmpty(Rope a, Rope b) {
            return true;
        }

        @Specialization(guards = "b.isEmpty()")
        protected boolean secondEmpty(Rope a, Rope b) {
            return true;
        }

        @Specialization(guards = { "is7Bit(a, codeRangeNode)", "is7Bit(b, codeRangeNode)" })
        protected boolean bothCR7bit(Rope a, Rope b) {
            return true;
        }

        @Specialization(guards = { "is7Bit(a, codeRangeNode)", "isAsciiCompatible(b)" })
        protected boolean CR7bitASCII(Rope a, Rope b) {
            return true;
        }

        @Specialization(guards = { "isAsciiCompatible(a)", "is7Bit(b, codeRangeNode)" })
        protected boolean ASCIICR7bit(Rope a, Rope b) {
            return true;
        }

        @Fallback
        protected boolean notCompatible(Rope a, Rope b) {
            return false;
        }

    }

    @ImportStatic({ CodeRange.class })
    @GenerateUncached
    public abstract static class CalculateCharacterLengthNode extends RubyBaseNode {

        public static CalculateCharacterLengthNode create() {
            return RopeNodesFactory.CalculateCharacterLengthNodeGen.create();
        }

        // The recoverable flag picks between the two public entry points below.
        protected abstract int executeLength(Encoding encoding, CodeRange codeRange, byte[] bytes,
                int byteOffset, int end, boolean recoverable);

        /**
         * The byte length of the character at byteOffset, or a value of 0 or below if it is not valid.
         */
        public int characterLength(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end) {
            return executeLength(encoding, codeRange, bytes, byteOffset, end, false);
        }

        /**
         * The byte length of the character at byteOffset, at least 1 even for a broken character.
         */
        public int characterLengthWithRecovery(Encoding encoding, CodeRange codeRange, byte[] bytes,
                int byteOffset, int end) {
            return executeLength(encoding, codeRange, bytes, byteOffset, end, true);
        }

        @Specialization(guards = "codeRange == CR_7BIT")
        protected int cr7Bit(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                boolean recoverable) {
            // A 7-bit character is always one byte.
            assert byteOffset < bytes.length;
            return 1;
        }

        @Specialization(guards = { "codeRange == CR_VALID", "encoding.isUTF8()" })
        protected int validUtf8(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                boolean recoverable,
                @Cached BranchProfile oneByteProfile,
                @Cached BranchProfile twoBytesProfile,
                @Cached BranchProfile threeBytesProfile,
                @Cached BranchProfile fourBytesProfile) {
            // Valid UTF-8 is measured from the lead byte alone: high nibble 0xE gives 3 bytes, 0xF
            // gives 4, and any other non-ASCII lead gives 2, so 0xE2 gives 3. This specialization
            // is declared before the ASCII-compatible one, which UTF-8 would also match.
            final byte b = bytes[byteOffset];
            final int ret;
            if (b >= 0) {
                oneByteProfile.enter();
                ret = 1;
            } else {
                switch (b & 0xf0) {
                    case 0xe0:
                        threeBytesProfile.enter();
                        ret = 3;
                        break;
                    case 0xf0:
                        fourBytesProfile.enter();
                        ret = 4;
                        break;
                    default:
                        twoBytesProfile.enter();
                        ret = 2;
                        break;
                }
            }
            return ret;
        }

        @Specialization(guards = { "codeRange == CR_VALID", "encoding.isAsciiCompatible()" })
        protected int validAsciiCompatible(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset,
                int end, boolean recoverable,
                @Cached ConditionProfile asciiCharProfile) {
            if (asciiCharProfile.profile(bytes[byteOffset] >= 0)) {
                return 1;
            }
            // ASCII bytes are one character; others are measured by the encoding.
            return encodingLength(encoding, bytes, byteOffset, end);
        }

        @Specialization(guards = { "codeRange == CR_VALID", "encoding.isFixedWidth()" })
        protected int validFixedWidth(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                boolean recoverable) {
            // Every character of a valid fixed-width string is minLength bytes.
            final int width = encoding.minLength();
            assert (end - byteOffset) >= width;
            return width;
        }

        @Specialization(guards = {
                "codeRange == CR_VALID",
                /* UTF-8 is ASCII-compatible, so we don't need to check the encoding is not UTF-8 here. */
                "!encoding.isAsciiCompatible()",
                "!encoding.isFixedWidth()" })
        protected int validGeneral(Encoding encoding, CodeRange codeRange, byte[] bytes, int byteOffset, int end,
                boolean recoverable) {
            // Valid text in an ASCII-incompatible, variable-width encoding has each character
            // measured by the encoding.
            return encodingLength(encoding, bytes, byteOffset, end);
        }

        @Specialization(guards = { "codeRange == CR_BROKEN || codeRange == CR_UNKNOWN", "recoverable" })
        protected int brokenOrUnknownWithRecovery(Encoding encoding, CodeRange codeRange, byte[] bytes,
                int byteOffset, int end, boolean recoverable,
                @Cached ConditionProfile validCharWidthProfile,
                @Cached ConditionProfile minEncodingWidthUsedProfile) {
            // Never below 1 while bytes remain: the result is the encoding's width if it fits,
            // else the minimum width if that fits, else all remaining bytes. With 2 bytes left, a
            // width of 3 falls back to the minimum.
            final int width = encodingLength(encoding, bytes, byteOffset, end);
            if (validCharWidthProfile.profile(width > 0 && width <= end - byteOffset)) {
                return width;
            }
            final int minWidth = encoding.minLength();
            if (minEncodingWidthUsedProfile.profile(minWidth <= end - byteOffset)) {
                return minWidth;
            }
            return end - byteOffset;
        }

        @Specialization(guards = { "codeRange == CR_BROKEN || codeRange == CR_UNKNOWN", "!recoverable" })
        protected int brokenOrUnknownWithoutRecovery(Encoding encoding, CodeRange codeRange, byte[] bytes,
                int byteOffset, int end, boolean recoverable,
                @Cached ConditionProfile byteOffsetOutOfBoundsProfile,
                @Cached ConditionProfile validCharWidthProfile) {
            // Returns -1 at or past end. A width that fits, or a value of 0 or below for an
            // invalid character, is returned as is. A character running past end gives -1 minus
            // the missing bytes: width 4 with 2 bytes left gives -3.
            if (byteOffsetOutOfBoundsProfile.profile(byteOffset >= end)) {
                return -1;
            }
            final int width = encodingLength(encoding, bytes, byteOffset, end);
            if (validCharWidthProfile.profile(width <= end - byteOffset)) {
                return width;
            }
            return -1 - (width - (end - byteOffset));
        }

        @TruffleBoundary
        private static int encodingLength(Encoding encoding, byte[] bytes, int p, int e) {
            return encoding.length(bytes, p, e);
        }

    }

    public abstract static class NativeToManagedNode extends RubyContextNode {

        public static NativeToManagedNode create() {
            return RopeNodesFactory.NativeToManagedNodeGen.create();
        }

        /**
         * Builds a leaf from a native rope's bytes, encoding, code range and character length.
         */
        public abstract LeafRope execute(NativeRope rope);

        @Specialization
        protected LeafRope nativeToManaged(NativeRope rope,
                @Cached BytesNode bytesNode,
                @Cached MakeLeafRopeNode makeLeafRopeNode) {
            // Ideally, a NativeRope would always have an accurate code range and character length.
            return makeLeafRopeNode.executeMake(bytesNode.execute(rope), rope.getEncoding(), rope.getCodeRange(),
                    rope.characterLength());
        }

    }

    public abstract static class CompareRopesNode extends RubyContextNode {

        public static CompareRopesNode create() {
            return RopeNodesFactory.CompareRopesNodeGen.create();
        }

        /**
         * Orders ropes by unsigned bytes, then by length, then by encoding index when the bytes
         * match but the ropes are not comparable. Returns -1, 0 or 1.
         */
        public abstract int execute(Rope left, Rope right);

        @Specialization
        protected int compareRopes(Rope first, Rope second,
                @Cached ConditionProfile equalSubsequenceProfile,
                @Cached ConditionProfile equalLengthProfile,
                @Cached ConditionProfile firstStringShorterProfile,
                @Cached ConditionProfile greaterThanProfile,
                @Cached ConditionProfile equalProfile,
                @Cached ConditionProfile notComparableProfile,
                @Cached ConditionProfile encodingIndexGreaterThanProfile,
                @Cached BytesNode firstBytesNode,
                @Cached BytesNode secondBytesNode,
                @Cached AreComparableRopesNode areComparableRopesNode) {
            final boolean firstStringShorter = firstStringShorterProfile
                    .profile(first.byteLength() < second.byteLength());
            // Only the shared prefix is compared byte by byte.
            final int memcmpLength = firstStringShorter ? first.byteLength() : second.byteLength();
            // Both ropes are flattened before the loop; for a native rope this produces its bytes.
            final byte[] bytes = firstBytesNode.execute(first);
            final byte[] otherBytes = secondBytesNode.execute(second);
            final int ret;
            int cmp = 0;
            // Bytes compare as unsigned values, so 0x80 sorts after 0x7F.
            for (int i = 0; i < memcmpLength; i++) {
                cmp = (bytes[i] & 0xff) - (otherBytes[i] & 0xff);
                if (cmp != 0) {
                    break;
                }
            }
            if (equalSubsequenceProfile.profile(cmp == 0)) {
                if (equalLengthProfile.profile(first.byteLength() == second.byteLength())) {
                    ret = 0;
                } else {
                    // A shared prefix puts the shorter rope first: "ab" against "abc" gives -1.
                    ret = firstStringShorter ? -1 : 1;
                }
            } else {
                ret = greaterThanProfile.profile(cmp > 0) ? 1 : -1;
            }
            if (equalProfile.profile(ret == 0)) {
                // Equal bytes in encodings that are not comparable still differ, ordered by
                // encoding index: the same bytes with indexes 3 and 5 give -1.
                if (notComparableProfile.profile(!areComparableRopesNode.execute(first, second))) {
                    if (encodingIndexGreaterThanProfile.profile(
                            first.getEncoding().getIndex() > second.getEncoding().getIndex())) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }
            return ret;
        }

    }

}
