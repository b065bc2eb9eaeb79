/*
 * Static predicates over a RubyString's current rope, meant to be named in specialization guards
 * through @ImportStatic. Encoding and length questions read the rope directly, while code-range
 * and single-byte questions go through a rope node the caller passes in, so the caller can cache
 * that node. The three case-mapping guards split every string and options pair into exactly one
 * case: single-byte, simple ASCII or complex.
 */
package org.renvitia.core.string;

import org.jcodings.specific.UTF8Encoding;

import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;

public abstract class StringGuards {

    public static boolean isEmpty(RubyString string) {
        return string.rope.isEmpty();
    }

    public static boolean isSingleByteOptimizable(RubyString string,
            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
        return singleByteOptimizableNode.execute(string.rope);
    }

    public static boolean isAsciiCompatible(RubyString string) {
        return string.rope.getEncoding().isAsciiCompatible();
    }

    public static boolean isSingleByteString(RubyString string) {
        // Counts bytes, not characters, so a string holding one multibyte character is not a
        // single-byte string here.
        return string.rope.byteLength() == 1;
    }

    public static boolean isFixedWidthEncoding(RubyString string) {
        return string.rope.getEncoding().isFixedWidth();
    }

    public static boolean isValidUtf8(RubyString string, RopeNodes.CodeRangeNode codeRangeNode) {
        // Needs both a UTF-8 encoding and a code range of exactly CR_VALID, so a UTF-8 rope whose
        // range comes back as CR_7BIT answers false.
        return string.rope.getEncoding().isUTF8() && codeRangeNode.execute(string.rope) == CodeRange.CR_VALID;
    }

    public static boolean is7Bit(RubyString string, RopeNodes.CodeRangeNode codeRangeNode) {
        return codeRangeNode.execute(string.rope) == CodeRange.CR_7BIT;
    }

    public static boolean isBrokenCodeRange(RubyString string, RopeNodes.CodeRangeNode codeRangeNode) {
        return codeRangeNode.execute(string.rope) == CodeRange.CR_BROKEN;
    }

    /**
     * Case mapping that only has to swap ASCII letters byte by byte.
     */
    public static boolean isSingleByteCaseMapping(RubyString string, int caseMappingOptions,
            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
        // True when the rope can be handled byte by byte and either holds only ASCII or the
        // options carry CASE_ASCII_ONLY; a single-byte-optimizable rope that is not ASCII-only
        // qualifies only with that flag set.
        return singleByteOptimizableNode.execute(string.rope) &&
                (string.rope.isAsciiOnly() || (caseMappingOptions & StringSupport.CASE_ASCII_ONLY) != 0);
    }

    /**
     * Case mapping of a multibyte string that only maps ASCII letters.
     */
    public static boolean isSimpleAsciiCaseMapping(RubyString string, int caseMappingOptions,
            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
        return !isSingleByteCaseMapping(string, caseMappingOptions, singleByteOptimizableNode) &&
                (caseMappingOptions & StringSupport.CASE_ASCII_ONLY) != 0;
    }

    public static boolean isComplexCaseMapping(RubyString string, int caseMappingOptions,
            RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
        return !isSingleByteCaseMapping(string, caseMappingOptions, singleByteOptimizableNode) &&
                (caseMappingOptions & StringSupport.CASE_ASCII_ONLY) == 0;
    }

    /**
     * Whether a pattern can be searched for byte by byte: both single-byte, or both valid UTF-8.
     */
    public static boolean canMemcmp(RubyString sourceString, RubyString patternString,
            RopeNodes.SingleByteOptimizableNode singleByteNode) {
        final Rope sourceRope = sourceString.rope;
        final Rope patternRope = patternString.rope;
        // Each side passes on its own, either by being single-byte-optimizable or by having the
        // UTF8Encoding instance, compared by identity; only the encoding is looked at here, not
        // the code range.
        return (singleByteNode.execute(sourceRope) || sourceRope.getEncoding() == UTF8Encoding.INSTANCE) &&
                (singleByteNode.execute(patternRope) || patternRope.getEncoding() == UTF8Encoding.INSTANCE);
    }

}
