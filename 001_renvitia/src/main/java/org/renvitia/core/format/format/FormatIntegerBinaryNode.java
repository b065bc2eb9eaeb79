/*
 * Formats an integer in radix 16, 8 or 2: every specialization widens its value to BigInteger so a
 * single path builds the digits, sign and prefix, and FormatIntegerNode.padToString then applies
 * precision and width. Negative numbers without the plus or space flag take the two's-complement
 * path, which writes ".." after the prefix and pads with the radix's highest digit instead of
 * zeros. Only %X upper-cases the result.
 */
package org.renvitia.core.format.format;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.NodeChildren;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.format.FormatNode;
import org.renvitia.core.numeric.RubyBignum;

/**
 * Formats an Integer in hex, octal or binary (%x %X %o %b %B). A negative number without the plus
 * or space flag is shown in two's complement, as if it had infinitely many leading 1 bits: "..f01"
 * for -255 in hex.
 */
@NodeChildren({
        @NodeChild("width"),
        @NodeChild("precision"),
        @NodeChild("value"),
})
public abstract class FormatIntegerBinaryNode extends FormatNode {

    private final char format;
    private final boolean hasPlusFlag;
    private final boolean useAlternativeFormat;
    private final boolean hasMinusFlag;
    private final boolean hasSpaceFlag;
    private final boolean hasZeroFlag;

    public FormatIntegerBinaryNode(char format, boolean hasPlusFlag, boolean useAlternativeFormat,
            boolean hasMinusFlag, boolean hasSpaceFlag, boolean hasZeroFlag) {
        this.format = format;
        this.hasPlusFlag = hasPlusFlag;
        this.useAlternativeFormat = useAlternativeFormat;
        this.hasMinusFlag = hasMinusFlag;
        this.hasSpaceFlag = hasSpaceFlag;
        this.hasZeroFlag = hasZeroFlag;
    }

    @Specialization
    protected byte[] format(int width, int precision, int value) {
        // int and long values go through BigInteger too, so all sizes share one formatting path.
        return format(width, precision, BigInteger.valueOf(value));
    }

    @Specialization
    protected byte[] format(int width, int precision, long value) {
        return format(width, precision, BigInteger.valueOf(value));
    }

    @Specialization
    protected byte[] format(int width, int precision, RubyBignum value) {
        return format(width, precision, value.value);
    }

    @TruffleBoundary
    private byte[] format(int width, int precision, BigInteger value) {
        final int radix = radix();
        final boolean negative = value.signum() < 0;
        // With the plus or space flag a negative number is shown as a minus sign and its magnitude
        // instead.
        final boolean twosComplement = negative && !hasPlusFlag && !hasSpaceFlag;
        // The all-ones digit of the radix: 'f', '7' or '1'.
        final char maxDigit = Character.forDigit(radix - 1, radix);

        String digits;
        if (twosComplement) {
            digits = twosComplementDigits(value, radix, maxDigit);
        } else {
            digits = value.abs().toString(radix);
        }

        // Two's-complement output carries no sign character; otherwise a minus comes first, then
        // the plus flag, then the space flag.
        final String sign = negative && !twosComplement ? "-" : !negative && hasPlusFlag ? "+" :
                !negative && hasSpaceFlag ? " " : "";
        String prefix = "";
        // Zero never gets an alternative-form prefix.
        if (useAlternativeFormat && value.signum() != 0) {
            switch (format) {
                case 'o':
                    // Octal's "0" prefix is left out when the precision already adds leading
                    // zeros, and for two's complement.
                    prefix = twosComplement || precision > digits.length() ? "" : "0";
                    break;
                case 'x':
                case 'X':
                case 'b':
                case 'B':
                    // The prefix reuses the conversion letter, so %#B gives "0B" while %#X is
                    // upper-cased as a whole below.
                    prefix = "0" + format;
                    break;
            }
        }

        if (twosComplement) {
            // The ".." follows the prefix, giving "0x..f01" for -255 with the # flag.
            prefix = prefix + "..";
        }
        // The ".." of a negative number counts in the precision: "%.8x" % -123 is "..ffff85".
        String result = FormatIntegerNode.padToString(sign, prefix, digits, twosComplement ? maxDigit : '0',
                width, twosComplement && precision > 0 ? Math.max(precision - 2, 0) : precision, hasMinusFlag,
                hasZeroFlag);
        // Only X upper-cases; this also turns the digits and the "0x" prefix into capitals.
        if (format == 'X') {
            result = result.toUpperCase();
        }
        return result.getBytes(StandardCharsets.US_ASCII);
    }

    private int radix() {
        switch (format) {
            case 'o':
                return 8;
            case 'b':
            case 'B':
                return 2;
            default:
                return 16;
        }
    }

    /**
     * The digits of a negative number in two's complement, with one leading all-ones digit.
     */
    private static String twosComplementDigits(BigInteger value, int radix, char maxDigit) {
        // Adds radix^length, one digit longer than the magnitude, so the result starts with an
        // all-ones digit, then collapses the run of those digits to one. Example for -255 in hex:
        // magnitude "ff" gives length 3, 4096 - 255 = 3841 is "f01", and stripping the leading 'f'
        // and adding one back keeps "f01"; -1 gives "ff", stripped to "", then "f".
        final int length = value.negate().toString(radix).length() + 1;
        final String digits = BigInteger.valueOf(radix).pow(length).add(value).toString(radix);
        int start = 0;
        while (start < digits.length() && digits.charAt(start) == maxDigit) {
            start++;
        }
        return maxDigit + digits.substring(start);
    }

}
