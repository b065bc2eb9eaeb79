/*
 * Formats a double for one printf float conversion: execute evaluates width, precision and value,
 * format settles the sign and digits, and FormatIntegerNode.padToString lays out width and
 * justification. The conversion letter picks fixed, exponential, general or hex digits; general
 * reuses fixed and exponential, and every path works on the absolute value with the sign added
 * separately. Upper-case letters upper-case the whole result, including "INF", "NAN" and the hex
 * prefix.
 */
package org.renvitia.core.format.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.format.FormatNode;

/**
 * Formats a Float for %f %e %E %g %G %a %A, rounding the exact binary value half to even as C's
 * printf does. A negative width (from a *) left-justifies; a negative precision means none.
 */
public class FormatFloatNode extends FormatNode {

    private final char format;
    private final boolean hasSpaceFlag;
    private final boolean hasZeroFlag;
    private final boolean hasPlusFlag;
    private final boolean hasMinusFlag;
    private final boolean hasFSharp;

    @Child private FormatNode widthNode;
    @Child private FormatNode precisionNode;
    @Child private FormatNode valueNode;

    public FormatFloatNode(char format, boolean hasSpaceFlag, boolean hasZeroFlag, boolean hasPlusFlag,
            boolean hasMinusFlag, boolean hasFSharp, FormatNode width, FormatNode precision, FormatNode value) {
        this.format = format;
        this.hasSpaceFlag = hasSpaceFlag;
        this.hasZeroFlag = hasZeroFlag;
        this.hasPlusFlag = hasPlusFlag;
        this.hasMinusFlag = hasMinusFlag;
        this.hasFSharp = hasFSharp;
        this.widthNode = width;
        this.precisionNode = precision;
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final int width = (int) widthNode.execute(frame);
        final int precision = (int) precisionNode.execute(frame);
        final double value = (double) valueNode.execute(frame);
        return format(width, precision, value);
    }

    @TruffleBoundary
    private byte[] format(int width, int precision, double value) {
        // 1 / -0.0 is negative infinity, so negative zero also gets a minus sign.
        final boolean negative = value < 0 || (value == 0 && 1 / value < 0);
        // A minus sign wins over the plus flag, which wins over the space flag.
        final String sign = negative ? "-" : hasPlusFlag ? "+" : hasSpaceFlag ? " " : "";
        final String digits;
        boolean zeroPadded = hasZeroFlag;
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            digits = Double.isNaN(value) ? "NaN" : "Inf";
            // NaN and Inf are never zero padded, only space padded.
            zeroPadded = false;
        } else {
            // Without a precision six digits are used, as in C.
            digits = formatFinite(Math.abs(value), precision < 0 ? 6 : precision);
        }
        // Precision -1 is passed because the digits already carry their precision; padToString
        // then only fills to the width, with zeros if the zero flag applies.
        final String result = FormatIntegerNode.padToString(sign, "", digits, '0', width, -1, hasMinusFlag,
                zeroPadded);
        // Upper-casing covers the exponent letter, "INF", "NAN" and the hex digits and "0X"
        // prefix; only ASCII text is produced, so US-ASCII bytes hold all of it.
        return (Character.isUpperCase(format) ? result.toUpperCase() : result).getBytes(StandardCharsets.US_ASCII);
    }

    private String formatFinite(double value, int precision) {
        switch (Character.toLowerCase(format)) {
            case 'f':
                return fixed(value, precision);
            case 'e':
                return exponential(value, precision);
            case 'g':
                return general(value, precision);
            default:
                return hex(value);
        }
    }

    private String fixed(double value, int precision) {
        // BigDecimal holds the exact binary value, so ties are real ties: 0.125 with precision 2
        // gives "0.12" and 2.5 with precision 0 gives "2". With the # flag and precision 0 a
        // trailing point is kept.
        final String digits = new BigDecimal(value).setScale(precision, RoundingMode.HALF_EVEN).toPlainString();
        return precision == 0 && hasFSharp ? digits + "." : digits;
    }

    private String exponential(double value, int precision) {
        String mantissa;
        int exponent;
        if (value == 0) {
            mantissa = "0";
            exponent = 0;
        } else {
            // Rounds to precision + 1 significant digits and derives the exponent from digit count
            // and scale. Example: 12345.678 with precision 2 rounds to 1.23E+4, unscaled 123,
            // scale -2, precision 3, so exponent 3 + 2 - 1 = 4 and the result is "1.23e+04".
            final BigDecimal rounded = new BigDecimal(value).round(new MathContext(precision + 1, RoundingMode.HALF_EVEN));
            mantissa = rounded.unscaledValue().toString();
            exponent = rounded.precision() - rounded.scale() - 1;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(mantissa.charAt(0));
        // The point is dropped for precision 0 unless the # flag asks for it.
        if (precision > 0 || hasFSharp) {
            builder.append('.');
        }
        // The mantissa can have fewer digits than asked, as for zero or exactly 1.0, so missing
        // digits are zeros: 1.0 with precision 6 gives "1.000000e+00".
        for (int i = 1; i <= precision; i++) {
            builder.append(i < mantissa.length() ? mantissa.charAt(i) : '0');
        }
        builder.append('e').append(exponent < 0 ? '-' : '+');
        // The exponent always has at least two digits.
        if (Math.abs(exponent) < 10) {
            builder.append('0');
        }
        builder.append(Math.abs(exponent));
        return builder.toString();
    }

    private String general(double value, int precision) {
        // A precision of 0 means one significant digit, as in C.
        final int significant = precision == 0 ? 1 : precision;
        int exponent = 0;
        if (value != 0) {
            final BigDecimal rounded = new BigDecimal(value).round(new MathContext(significant, RoundingMode.HALF_EVEN));
            // The exponent is taken after rounding, so 999999.5 with six digits rounds to
            // 1.00000E+6 and moves to exponential form.
            exponent = rounded.precision() - rounded.scale() - 1;
        }
        String result;
        // Fixed notation when -4 <= exponent < significant digits, keeping significant - 1 -
        // exponent decimals. Example: 0.0001 has exponent -4, gets 9 decimals, "0.000100000", and
        // then loses its trailing zeros to become "0.0001".
        if (exponent < significant && exponent >= -4) {
            result = fixed(value, significant - 1 - exponent);
            if (!hasFSharp && result.indexOf('.') >= 0) {
                // Without the # flag trailing zeros and a bare point are removed; zero itself ends
                // up as "0".
                result = result.replaceAll("\\.?0+$", "");
            }
        } else {
            result = exponential(value, significant - 1);
            if (!hasFSharp) {
                // Trailing zeros of the mantissa are removed in front of the exponent:
                // "1.50000e+10" becomes "1.5e+10".
                result = result.replaceAll("\\.?0+e", "e");
            }
        }
        return result;
    }

    private static String hex(double value) {
        // Java's hex form, such as "0x1.8p1" for 3.0, is reshaped: a ".0" mantissa is shortened,
        // so 1.0 gives "0x1p+0", and a non-negative exponent gets a plus sign.
        final String java = Double.toHexString(value);
        final int p = java.indexOf('p');
        String mantissa = java.substring(0, p);
        if (mantissa.endsWith(".0")) {
            mantissa = mantissa.substring(0, mantissa.length() - 2);
        }
        final String exponent = java.substring(p + 1);
        return mantissa + "p" + (exponent.startsWith("-") ? exponent : "+" + exponent);
    }

}
