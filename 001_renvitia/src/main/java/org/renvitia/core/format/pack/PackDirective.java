/*
 * Parses a pack or unpack format string into a list of directives, each holding its letter, its
 * count and, for the integer letters, the modifiers that change size or byte order. parse walks
 * the format once, from left to right, and skips whitespace, NUL characters and # comments on the
 * way. The code that packs and unpacks then asks each directive for its size, byte order and
 * signedness. The letter decides these first, and the modifiers only fill in what the letter
 * leaves open.
 */
package org.renvitia.core.format.pack;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.renvitia.core.format.exceptions.InvalidFormatException;

/**
 * One directive of a pack or unpack format: its letter, its count (a number, * or none) and, for
 * the integer letters, the size and byte order its modifiers (_ ! < >) give.
 */
public final class PackDirective {

    /**
     * Only after these letters may the _ ! < > modifiers appear; parse throws if a modifier
     * follows any other letter.
     */
    private static final String INTEGER_TYPES = "sSiIlLqQjJ";

    public final char type;
    public final int count;
    /**
     * Set when the count was written as *; hasCount then stays false, so countOr still answers its
     * default.
     */
    public final boolean star;
    /**
     * Set only when the count was written as digits; with neither digits nor *, count keeps its
     * default of 1.
     */
    public final boolean hasCount;
    /**
     * Set by _ or !; size() reads it only for l and L, so "l_" is 8 bytes and "l" is 4.
     */
    private final boolean nativeSize;
    /**
     * Null unless a < or > was given; byteOrder() then uses the platform's native order.
     */
    private final ByteOrder explicitOrder;

    private PackDirective(char type, int count, boolean star, boolean hasCount, boolean nativeSize,
            ByteOrder explicitOrder) {
        this.type = type;
        this.count = count;
        this.star = star;
        this.hasCount = hasCount;
        this.nativeSize = nativeSize;
        this.explicitOrder = explicitOrder;
    }

    /**
     * The count, or the given default when the directive has none.
     */
    public int countOr(int defaultCount) {
        // For example, "a3" answers 3, while "a" and "a*" both answer defaultCount.
        return hasCount ? count : defaultCount;
    }

    /**
     * The size in bytes of an integer or float directive.
     */
    public int size() {
        // The letter alone picks the size, apart from l and L. For example, "n" gives 2 and "l"
        // gives 4. Letters not listed, such as q, Q, j, J, d, D, E and G, fall through to 8.
        switch (type) {
            case 'c':
            case 'C':
                return 1;
            case 's':
            case 'S':
            case 'n':
            case 'v':
                return 2;
            case 'l':
            case 'L':
                return nativeSize ? 8 : 4;
            case 'i':
            case 'I':
            case 'N':
            case 'V':
            case 'f':
            case 'F':
            case 'e':
            case 'g':
                return 4;
            default:
                return 8;
        }
    }

    /**
     * n N g G are always big-endian and v V e E are always little-endian, whatever the modifiers
     * say. Other letters take < or > if one was given, otherwise the native order, so "s>" is
     * big-endian.
     */
    public ByteOrder byteOrder() {
        switch (type) {
            case 'n':
            case 'N':
            case 'g':
            case 'G':
                return ByteOrder.BIG_ENDIAN;
            case 'v':
            case 'V':
            case 'e':
            case 'E':
                return ByteOrder.LITTLE_ENDIAN;
            default:
                return explicitOrder != null ? explicitOrder : ByteOrder.nativeOrder();
        }
    }

    public boolean isSigned() {
        // Lower-case letters count as signed, except n and v. So "s" is signed, while "S" and "n"
        // are not.
        return Character.isLowerCase(type) && type != 'n' && type != 'v';
    }

    /**
     * Reads the directives of a format; kind is "pack" or "unpack", for the messages.
     */
    public static List<PackDirective> parse(String format, String kind) {
        final List<PackDirective> directives = new ArrayList<>();
        final int n = format.length();
        int i = 0;
        while (i < n) {
            // i now points past the letter, where its modifiers and count may follow.
            final char type = format.charAt(i++);
            // Whitespace and NUL only separate directives, so "s 2" reads as s with no count,
            // followed by the digit 2 as a letter of its own, which the letter check then rejects.
            if (Character.isWhitespace(type) || type == 0) {
                continue;
            }
            if (type == '#') {
                // Skips to the newline but not past it; the newline is dropped as whitespace on
                // the next pass.
                while (i < n && format.charAt(i) != '\n') {
                    i++;
                }
                continue;
            }
            if (type == '%') {
                throw new InvalidFormatException("% is not supported");
            }

            boolean nativeSize = false;
            ByteOrder order = null;
            // Modifiers may repeat and mix, such as "s_<" or "s<<". Only < together with > is
            // refused.
            while (i < n && "_!<>".indexOf(format.charAt(i)) >= 0) {
                final char modifier = format.charAt(i++);
                if (INTEGER_TYPES.indexOf(type) < 0) {
                    throw new InvalidFormatException(
                            "'" + modifier + "' allowed only after types " + INTEGER_TYPES);
                }
                if (modifier == '_' || modifier == '!') {
                    nativeSize = true;
                } else {
                    final ByteOrder newOrder = modifier == '<' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
                    if (order != null && order != newOrder) {
                        throw new InvalidFormatException("Can't use both '<' and '>'");
                    }
                    order = newOrder;
                }
            }

            int count = 1;
            boolean star = false;
            boolean hasCount = false;
            // A * takes the place of a number, so "a*5" reads a* and then 5 as a letter of its
            // own.
            if (i < n && format.charAt(i) == '*') {
                star = true;
                i++;
            } else if (i < n && Character.isDigit(format.charAt(i))) {
                final int start = i;
                while (i < n && Character.isDigit(format.charAt(i))) {
                    i++;
                }
                try {
                    // A run of digits too long for an int makes parseInt fail, and this becomes
                    // the "length too big" error, as for "a99999999999".
                    count = Integer.parseInt(format.substring(start, i));
                } catch (NumberFormatException e) {
                    throw new InvalidFormatException(kind + " length too big");
                }
                hasCount = true;
            }

            // The letter is checked only after its modifiers and count are consumed, so an unknown
            // letter is reported with the whole format in the message.
            if ("aAZBbHhUwmMuxX@CcSsLlQqJjIiNnVvdDfFeEgGpP".indexOf(type) < 0) {
                throw new InvalidFormatException("unknown " + kind + " directive '" + type + "' in '" + format + "'");
            }
            directives.add(new PackDirective(type, count, star, hasCount, nativeSize, order));
        }
        return directives;
    }

}
