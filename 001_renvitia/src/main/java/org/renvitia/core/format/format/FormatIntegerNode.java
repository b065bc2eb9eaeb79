/*
 * Formats a decimal integer: int values widen to long, long and RubyBignum values are split into a
 * negative flag and magnitude digits, and the private format picks the sign character before
 * padToString lays everything out. pad and padToString are static and package-visible, and the
 * float and radix formatters reuse them for their own width, precision and zero-flag handling.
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
 * Formats an Integer in decimal (%d, %i, %u) with its flags, width and precision. A negative width
 * (from a *) left-justifies; a negative precision means none was given.
 */
@NodeChildren({
        @NodeChild("width"),
        @NodeChild("precision"),
        @NodeChild("value"),
})
public abstract class FormatIntegerNode extends FormatNode {

    private final char format;
    private final boolean hasSpaceFlag;
    private final boolean hasZeroFlag;
    private final boolean hasPlusFlag;
    private final boolean hasMinusFlag;
    private final boolean hasFSharp;

    public FormatIntegerNode(char format, boolean hasSpaceFlag, boolean hasZeroFlag, boolean hasPlusFlag,
            boolean hasMinusFlag, boolean hasFSharp) {
        this.format = format;
        this.hasSpaceFlag = hasSpaceFlag;
        this.hasZeroFlag = hasZeroFlag;
        this.hasPlusFlag = hasPlusFlag;
        this.hasMinusFlag = hasMinusFlag;
        this.hasFSharp = hasFSharp;
    }

    @Specialization
    protected byte[] format(int width, int precision, int value) {
        // Widens to the long specialization so both share one layout.
        return format(width, precision, (long) value);
    }

    @TruffleBoundary
    @Specialization
    protected byte[] format(int width, int precision, long value) {
        // The sign is cut from the text instead of negating, since Long.MIN_VALUE has no positive
        // long: it yields "9223372036854775808".
        final String digits = value < 0 ? Long.toString(value).substring(1) : Long.toString(value);
        return format(width, precision, value < 0, digits);
    }

    @TruffleBoundary
    @Specialization
    protected byte[] format(int width, int precision, RubyBignum value) {
        final BigInteger bigInteger = value.value;
        // A bignum's magnitude comes from abs and its sign from signum.
        return format(width, precision, bigInteger.signum() < 0, bigInteger.abs().toString());
    }

    private byte[] format(int width, int precision, boolean negative, String digits) {
        // A minus sign takes priority, then the plus flag, then the space flag; zero counts as
        // non-negative.
        final String sign = negative ? "-" : hasPlusFlag ? "+" : hasSpaceFlag ? " " : "";
        return pad(sign, "", digits, '0', width, precision, hasMinusFlag, hasZeroFlag);
    }

    /**
     * Lays out sign, prefix and digits: the digits are filled to the precision with the fill
     * character, or, with the zero flag and no precision, to the width; the rest of the width is
     * spaces, before the number or (left justified) after it.
     */
    static byte[] pad(String sign, String prefix, String digits, char fill, int width, int precision,
            boolean leftJustified, boolean zeroPadded) {
        return padToString(sign, prefix, digits, fill, width, precision, leftJustified, zeroPadded)
                .getBytes(StandardCharsets.US_ASCII);
    }

    @TruffleBoundary
    static String padToString(String sign, String prefix, String digits, char fill, int width, int precision,
            boolean leftJustified, boolean zeroPadded) {
        boolean left = leftJustified;
        // A negative width, from a * argument, means left-justify with its absolute value.
        if (width < 0) {
            left = true;
            width = -width;
        }
        final StringBuilder body = new StringBuilder();
        int fillTo = digits.length();
        // A given precision wins over the zero flag: "%05.3d" of 7 fills only to "007" and then
        // pads with spaces to "  007".
        if (precision >= 0) {
            fillTo = precision;
        } else if (zeroPadded && !left) {
            // With the zero flag the fill reaches the width after sign and prefix: width 6 with
            // "-" and "42" fills to 5 digits, giving "-00042". Left-justified output is never zero
            // filled.
            fillTo = width - sign.length() - prefix.length();
        }
        // If the digits already reach fillTo, or fillTo is negative, nothing is added.
        for (int i = digits.length(); i < fillTo; i++) {
            body.append(fill);
        }
        body.append(digits);
        final String number = sign + prefix + body;
        final StringBuilder result = new StringBuilder();
        // The width is checked against the whole number including sign and prefix; a number wider
        // than the width is never cut.
        if (!left) {
            for (int i = number.length(); i < width; i++) {
                result.append(' ');
            }
        }
        result.append(number);
        if (left) {
            for (int i = number.length(); i < width; i++) {
                result.append(' ');
            }
        }
        return result.toString();
    }

}
