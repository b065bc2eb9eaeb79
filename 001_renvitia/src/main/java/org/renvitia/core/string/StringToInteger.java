/*
 * Parses an optional sign, an optional radix prefix and a run of digits from text, using the
 * whitespace, prefix and underscore rules of String#to_i and Integer(). One index moves forward
 * through the text in order: blanks, then sign, then prefix, then digits. Strict mode then
 * requires that only blanks follow the digits. The digits, with underscores removed, are gathered
 * in a builder, turned into a BigInteger and handed to FixnumOrBignumNode.normalize.
 */
package org.renvitia.core.string;

import java.math.BigInteger;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.core.numeric.FixnumOrBignumNode;

/**
 * Reads an Integer from text the way String#to_i and Integer() do.
 */
public abstract class StringToInteger {

    /**
     * The Integer the text spells in the base (0 or a negative base: the prefix decides, as in
     * Integer()), or null when strict and the text is not exactly an Integer.
     */
    @TruffleBoundary
    public static Object parse(String text, int fixBase, boolean strict) {
        // A negative fixBase keeps its magnitude as the default base but still lets a prefix
        // choose the base, just as base 0 does.
        int base = Math.abs(fixBase);
        int i = 0;
        final int n = text.length();
        while (i < n && isSpace(text.charAt(i))) {
            i++;
        }
        boolean negative = false;
        if (i < n && (text.charAt(i) == '+' || text.charAt(i) == '-')) {
            negative = text.charAt(i) == '-';
            i++;
        }
        // Only bases that some prefix can name look for one. With base 0, "0x1F" moves i past "0x"
        // and yields 31. With base 10, "0x1F" keeps base 10, reads "0" and stops at 'x', yielding
        // 0.
        if (base == 0 || fixBase < 0 || base == 16 || base == 2 || base == 8 || base == 10) {
            if (i + 1 < n && text.charAt(i) == '0') {
                final char p = Character.toLowerCase(text.charAt(i + 1));
                int prefixBase = -1;
                if (p == 'x') {
                    prefixBase = 16;
                } else if (p == 'b') {
                    prefixBase = 2;
                } else if (p == 'o') {
                    prefixBase = 8;
                } else if (p == 'd') {
                    prefixBase = 10;
                } else if ((base == 0 || fixBase < 0) && (Character.isDigit(p) || p == '_')) {
                    prefixBase = 8;
                    i++;
                }
                // A letter prefix is skipped only when it agrees with the base or the base is
                // open; the octal zero has already been skipped above.
                if (prefixBase != -1 && p != '_' && !Character.isDigit(p)) {
                    if (base == 0 || fixBase < 0 || base == prefixBase) {
                        base = prefixBase;
                        i += 2;
                    }
                } else if (prefixBase == 8) {
                    base = 8;
                }
            }
        }
        if (base == 0) {
            base = 10;
        }
        // A base left outside 2..36 after prefix handling throws, even in strict mode, instead of
        // returning null.
        if (base < 2 || base > 36) {
            throw new IllegalArgumentException("invalid radix " + base);
        }
        final StringBuilder digits = new StringBuilder();
        boolean lastUnderscore = false;
        int j = i;
        for (; j < n; j++) {
            final char c = text.charAt(j);
            if (c == '_') {
                // One underscore between digits is dropped. A leading or doubled underscore ends
                // the digits, and an underscore at the end leaves lastUnderscore set.
                if (lastUnderscore || digits.length() == 0) {
                    break;
                }
                lastUnderscore = true;
                continue;
            }
            if (Character.digit(c, base) < 0) {
                break;
            }
            digits.append(c);
            lastUnderscore = false;
        }
        if (strict) {
            int k = j;
            while (k < n && isSpace(text.charAt(k))) {
                k++;
            }
            // Strict mode returns null for no digits, for anything but blanks after the digits, or
            // for a trailing underscore: "12 " passes, while "12x" and "12_" fail.
            if (digits.length() == 0 || k != n || lastUnderscore) {
                return null;
            }
        }
        // Outside strict mode, text with no digits, such as "" or "-", reads as 0.
        if (digits.length() == 0) {
            return 0;
        }
        BigInteger value = new BigInteger(digits.toString(), base);
        if (negative) {
            value = value.negate();
        }
        return FixnumOrBignumNode.normalize(value);
    }

    private static boolean isSpace(char c) {
        return c == ' ' || (c >= '\t' && c <= '\r');
    }

}
