/*
 * Implements the node-free parts of Ruby's String methods over ropes. Most operations first split
 * a rope into Character records through characters(). count, delete and squeeze test each
 * character against tables built by makeTables from the argument specs. tr parses its two specs
 * the same way, succ works on raw bytes, inspect and dump render quoted escaped text, and caseMap
 * maps case through Java's Unicode tables or the encoding's own case map. The mutating helpers
 * return null when nothing changed, so callers can tell a no-op from a new rope.
 */
package org.renvitia.core.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jcodings.Config;
import org.jcodings.Encoding;
import org.jcodings.IntHolder;
import org.jcodings.specific.USASCIIEncoding;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeBuilder;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.language.control.RaiseException;

/**
 * The work of the String methods that needs no node: character sets, tr, succ, escaping, case mapping.
 */
public abstract class StringSupport {

    /**
     * One character of a rope: its byte range and its code point (the byte, if it is broken).
     */
    public static final class Character {
        public final int start;
        public final int length;
        public final int codePoint;
        /**
         * False when the bytes at start do not form a complete character; then codePoint is only
         * the unsigned first byte.
         */
        public final boolean valid;

        Character(int start, int length, int codePoint, boolean valid) {
            this.start = start;
            this.length = length;
            this.codePoint = codePoint;
            this.valid = valid;
        }
    }

    @TruffleBoundary
    public static List<Character> characters(Rope rope) {
        final byte[] bytes = rope.getBytes();
        final Encoding encoding = rope.getEncoding();
        final List<Character> result = new ArrayList<>();
        // When every byte is one character, decoding is skipped and each byte value from 0 to 255
        // is taken as its code point.
        final boolean singleByte = rope.isSingleByteOptimizable();
        int p = 0;
        while (p < bytes.length) {
            if (singleByte) {
                result.add(new Character(p, 1, bytes[p] & 0xff, true));
                p++;
                continue;
            }
            // A non-positive length, or one running past the end of the bytes, is treated as a
            // broken character.
            final int length = encoding.length(bytes, p, bytes.length);
            if (length > 0 && length <= bytes.length - p) {
                result.add(new Character(p, length, encoding.mbcToCode(bytes, p, p + length), true));
                p += length;
            } else {
                // Skips the encoding's minimum character width, clipped to the remaining bytes, so
                // the loop always advances at least one byte. For a stray 0xFF in UTF-8 this gives
                // width 1 and code point 255.
                final int width = Math.min(encoding.minLength(), bytes.length - p);
                result.add(new Character(p, width, bytes[p] & 0xff, false));
                p += width;
            }
        }
        return result;
    }

    /**
     * The characters of a rope; a broken one raises ArgumentError, as count, delete, squeeze and tr do.
     */
    private static List<Character> validCharacters(Rope rope) {
        // The whole rope is decoded first and then scanned, so any broken character anywhere
        // raises before the caller does any work.
        final List<Character> chars = characters(rope);
        for (Character c : chars) {
            if (!c.valid) {
                final RubyContext context = RubyLanguage.getCurrentContext();
                throw new RaiseException(context, context.getCoreExceptions().argumentError(
                        "invalid byte sequence in " + rope.getEncoding(), null));
            }
        }
        return chars;
    }

    public static void appendCodePoint(RopeBuilder builder, Encoding encoding, int codePoint) {
        // Writes the encoded bytes into a scratch buffer and appends exactly length of them; for
        // example 0xE9 in UTF-8 gives two bytes.
        final int length = encoding.codeToMbcLength(codePoint);
        final byte[] buffer = new byte[Math.max(length, 1)];
        encoding.codeToMbc(codePoint, buffer, 0);
        builder.append(buffer, 0, length);
    }

    // region Character sets of count, delete, squeeze and tr
    /**
     * The characters of one argument of count/delete/squeeze, such as "a-z" or "^aeiou".
     */
    public static final class CharSet {
        final List<Integer> codePoints;
        final boolean negated;

        CharSet(List<Integer> codePoints, boolean negated) {
            this.codePoints = codePoints;
            this.negated = negated;
        }

        boolean contains(int codePoint) {
            // Acts as an exclusive or: a negated set holds every code point not in the list. For
            // "^aeiou", 'b' is not listed, so the result is true.
            return negated != codePoints.contains(codePoint);
        }
    }

    /**
     * The sets of all arguments; a character matches when every set holds it.
     */
    public static final class TrTables {
        final CharSet[] sets;

        TrTables(CharSet[] sets) {
            this.sets = sets;
        }

        /**
         * Intersects all argument sets, and an empty array matches every code point. For example,
         * specs "a-y" and "^l" over "hello" match h, e and o.
         */
        public boolean contains(int codePoint) {
            for (CharSet set : sets) {
                if (!set.contains(codePoint)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The code points of a tr or set spec, with ranges expanded and escapes read.
     */
    private static List<Integer> specCodePoints(Rope spec, boolean[] negated, boolean allowNegation) {
        final List<Character> chars = validCharacters(spec);
        final List<Integer> points = new ArrayList<>();
        int i = 0;
        // A leading '^' negates only when negation is allowed and the spec has more than one
        // character, so a lone "^" is a literal caret.
        if (allowNegation && chars.size() > 1 && chars.get(0).codePoint == '^') {
            negated[0] = true;
            i = 1;
        }
        for (; i < chars.size(); i++) {
            int c = chars.get(i).codePoint;
            // A backslash takes the next character literally and skips the range check, so "\\a-c"
            // yields a, '-', c. A trailing backslash falls through and is added as itself.
            if (c == '\\' && i + 1 < chars.size()) {
                i++;
                c = chars.get(i).codePoint;
                points.add(c);
                continue;
            }
            // A range needs three characters c, '-', last. A '-' at either end of the spec is
            // therefore literal, so "a-" yields 'a' and '-'.
            if (i + 2 < chars.size() && chars.get(i + 1).codePoint == '-') {
                final int last = chars.get(i + 2).codePoint;
                // A reversed range such as "z-a" raises a Java IllegalArgumentException here, not
                // a RaiseException.
                if (last < c) {
                    throw new IllegalArgumentException(String.format(
                            "invalid range \"%c-%c\" in string transliteration", c, last));
                }
                // Both ends are included, so "a-c" adds 97, 98 and 99.
                for (int cp = c; cp <= last; cp++) {
                    points.add(cp);
                }
                i += 2;
                continue;
            }
            points.add(c);
        }
        return points;
    }

    @TruffleBoundary
    public static TrTables makeTables(Rope[] specs) {
        final CharSet[] sets = new CharSet[specs.length];
        for (int i = 0; i < specs.length; i++) {
            // The one-element array works as an out-parameter through which specCodePoints reports
            // negation.
            final boolean[] negated = new boolean[1];
            final List<Integer> codePoints = specCodePoints(specs[i], negated, true);
            sets[i] = new CharSet(codePoints, negated[0]);
        }
        return new TrTables(sets);
    }

    @TruffleBoundary
    public static int count(Rope rope, TrTables tables) {
        int count = 0;
        // Through validCharacters, a broken byte in the receiver raises ArgumentError instead of
        // being counted.
        for (Character c : validCharacters(rope)) {
            if (tables.contains(c.codePoint)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The rope without the characters the tables hold, or null if none was removed.
     */
    @TruffleBoundary
    public static Rope delete(Rope rope, TrTables tables) {
        final byte[] bytes = rope.getBytes();
        final RopeBuilder builder = new RopeBuilder(rope.getEncoding());
        boolean modified = false;
        for (Character c : validCharacters(rope)) {
            if (tables.contains(c.codePoint)) {
                modified = true;
            } else {
                // Kept characters are copied as their original bytes, so the result keeps the
                // receiver's byte encoding unchanged.
                builder.append(bytes, c.start, c.length);
            }
        }
        return modified ? builder.toRope() : null;
    }

    /**
     * The rope with runs of one character (held by the tables, or any if null) cut to one, or null.
     */
    @TruffleBoundary
    public static Rope squeeze(Rope rope, TrTables tables) {
        final byte[] bytes = rope.getBytes();
        final RopeBuilder builder = new RopeBuilder(rope.getEncoding());
        boolean modified = false;
        // No code point is -1, so the first character is always kept. last changes only when a
        // character is appended.
        int last = -1;
        for (Character c : validCharacters(rope)) {
            // With null tables, "aaabbb" becomes "ab". With tables holding only 'a', it becomes
            // "abbb".
            if (c.codePoint == last && (tables == null || tables.contains(c.codePoint))) {
                modified = true;
                continue;
            }
            builder.append(bytes, c.start, c.length);
            last = c.codePoint;
        }
        return modified ? builder.toRope() : null;
    }

    /**
     * String#tr!/tr_s!: the translated rope, or null if nothing changed.
     */
    @TruffleBoundary
    public static Rope tr(Rope source, Rope fromSpec, Rope toSpec, Encoding encoding, boolean squeeze) {
        final boolean[] negated = new boolean[1];
        final List<Integer> from = specCodePoints(fromSpec, negated, true);
        // The target spec never negates, so a leading '^' there is a literal caret.
        final List<Integer> to = specCodePoints(toSpec, new boolean[1], false);
        final byte[] bytes = source.getBytes();
        final RopeBuilder builder = new RopeBuilder(encoding);
        boolean modified = false;
        int lastTo = -1;
        for (Character c : validCharacters(source)) {
            // index is the first position of the code point in the expanded from list.
            final int index = from.indexOf(c.codePoint);
            // Under negation, every character absent from the list matches, and all such
            // characters map to the last target code point.
            final boolean matches = negated[0] ? index < 0 : index >= 0;
            if (!matches) {
                builder.append(bytes, c.start, c.length);
                // Resetting lastTo makes tr_s collapse only replacements that are adjacent in the
                // source.
                lastTo = -1;
                continue;
            }
            final int replacement;
            // An empty target list deletes every matched character.
            if (to.isEmpty()) {
                modified = true;
                continue;
            } else if (negated[0]) {
                replacement = to.get(to.size() - 1);
            } else {
                // An index past the end of the target reuses its last code point. From "el" and to
                // "x", both e and l map to x, so "hello" becomes "hxxxo".
                replacement = to.get(Math.min(index, to.size() - 1));
            }
            // For tr_s, adjacent matches with equal replacements collapse even when their source
            // characters differ, so "hello" becomes "hxo" in the example above.
            if (squeeze && replacement == lastTo) {
                modified = true;
                continue;
            }
            // A character replaced by itself does not count as a change, so translating "a" to "a"
            // returns null.
            if (replacement != c.codePoint) {
                modified = true;
            }
            // Replacements are encoded in the given encoding, while unmatched characters were
            // copied as raw source bytes.
            appendCodePoint(builder, encoding, replacement);
            lastTo = replacement;
        }
        return modified ? builder.toRope() : null;
    }
    // endregion

    // region succ
    private static boolean isAlnum(int c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * The bytes of String#succ.
     */
    @TruffleBoundary
    public static byte[] succ(Rope rope) {
        // Works on a copy so the receiver's rope is never mutated.
        final byte[] bytes = rope.getBytesCopy();
        if (bytes.length == 0) {
            return bytes;
        }
        boolean hasAlnum = false;
        for (byte b : bytes) {
            // A byte of 0x80 or above is negative as a Java byte, so it never counts as
            // alphanumeric.
            if (isAlnum(b)) {
                hasAlnum = true;
                break;
            }
        }
        if (!hasAlnum) {
            // Increment the rightmost byte, carrying over 0xff.
            for (int i = bytes.length - 1; i >= 0; i--) {
                if ((bytes[i] & 0xff) != 0xff) {
                    bytes[i]++;
                    return bytes;
                }
                bytes[i] = 0;
            }
            final byte[] longer = new byte[bytes.length + 1];
            longer[0] = 1;
            System.arraycopy(bytes, 0, longer, 1, bytes.length);
            return longer;
        }
        // Starts at the rightmost alphanumeric byte, so trailing punctuation stays as it is: "a!"
        // becomes "b!".
        int i = bytes.length - 1;
        while (!isAlnum(bytes[i])) {
            i--;
        }
        int lastAlnum = i;
        while (true) {
            final byte b = bytes[i];
            byte carry;
            if (b == 'z') {
                bytes[i] = 'a';
                carry = 'a';
            } else if (b == 'Z') {
                bytes[i] = 'A';
                carry = 'A';
            } else if (b == '9') {
                bytes[i] = '0';
                // A wrapped digit carries '1' while wrapped letters carry the same letter, so "99"
                // becomes "100" and "zz" becomes "aaa".
                carry = '1';
            } else {
                bytes[i]++;
                return bytes;
            }
            lastAlnum = i;
            int j = i - 1;
            // The carry skips non-alphanumeric bytes to the next alphanumeric byte on the left, so
            // "a-z" becomes "b-a".
            while (j >= 0 && !isAlnum(bytes[j])) {
                j--;
            }
            if (j < 0) {
                // With no alphanumeric byte left, the carry is inserted just before the leftmost
                // wrapped one, so "-9" becomes "-10".
                final byte[] longer = new byte[bytes.length + 1];
                System.arraycopy(bytes, 0, longer, 0, lastAlnum);
                longer[lastAlnum] = carry;
                System.arraycopy(bytes, lastAlnum, longer, lastAlnum + 1, bytes.length - lastAlnum);
                return longer;
            }
            i = j;
        }
    }
    // endregion

    // region inspect and dump
    private static boolean isPrintable(Encoding encoding, int codePoint) {
        if (codePoint < 0x80) {
            return codePoint >= 0x20 && codePoint < 0x7f;
        }
        if (encoding.isUnicode()) {
            // Unicode code points are printable unless Java classifies them as control,
            // unassigned, surrogate, private use, format or a line or paragraph separator.
            final int type = java.lang.Character.getType(codePoint);
            return type != java.lang.Character.CONTROL && type != java.lang.Character.UNASSIGNED &&
                    type != java.lang.Character.SURROGATE && type != java.lang.Character.PRIVATE_USE &&
                    type != java.lang.Character.FORMAT && type != java.lang.Character.LINE_SEPARATOR &&
                    type != java.lang.Character.PARAGRAPH_SEPARATOR;
        }
        // Other encodings fall back to their own print classification.
        return encoding.isPrint(codePoint);
    }

    private static String simpleEscape(int c) {
        switch (c) {
            case '\n':
                return "\\n";
            case '\r':
                return "\\r";
            case '\t':
                return "\\t";
            case '\f':
                return "\\f";
            case 0x0b:
                return "\\v";
            case 0x08:
                return "\\b";
            case 0x07:
                return "\\a";
            case 0x1b:
                return "\\e";
            default:
                return null;
        }
    }

    /**
     * Appends the escape of the i-th character if it is a quote, a backslash, a # that would start an
     * interpolation or a control character with a letter escape; false if it is none of these.
     */
    private static boolean appendEscape(RopeBuilder out, List<Character> chars, int i) {
        final int c = chars.get(i).codePoint;
        if (c == '"' || c == '\\') {
            out.append('\\');
            out.append(c);
        } else if (c == '#' && i + 1 < chars.size() &&
                (chars.get(i + 1).codePoint == '{' || chars.get(i + 1).codePoint == '$' ||
                        chars.get(i + 1).codePoint == '@')) {
            out.append("\\#");
        } else if (simpleEscape(c) != null) {
            out.append(simpleEscape(c));
        } else {
            return false;
        }
        return true;
    }

    private static void appendHexBytes(RopeBuilder out, byte[] bytes, Character ch) {
        for (int k = 0; k < ch.length; k++) {
            // Each byte of the character becomes an uppercase \xHH escape, so a stray 0xFF in
            // UTF-8 renders as "\xFF".
            out.append(String.format("\\x%02X", bytes[ch.start + k] & 0xff));
        }
    }

    /**
     * The text of String#inspect, in the result encoding (a string in it keeps what it can print).
     */
    @TruffleBoundary
    public static Rope inspect(Rope rope, Encoding resultEncoding) {
        final Encoding encoding = rope.getEncoding();
        final byte[] bytes = rope.getBytes();
        final boolean unicode = encoding.isUnicode();
        // Printable non-ASCII characters stay literal only when the result encoding equals the
        // source's. Otherwise they are escaped.
        final boolean keepNonAscii = encoding == resultEncoding;
        final RopeBuilder out = new RopeBuilder(resultEncoding);
        out.append('"');
        final List<Character> chars = characters(rope);
        for (int i = 0; i < chars.size(); i++) {
            final Character ch = chars.get(i);
            final int c = ch.codePoint;
            // Broken characters, single high bytes of multibyte encodings that are not Unicode,
            // and high bytes of single-byte encodings that are not ASCII-compatible are all shown
            // as raw hex bytes.
            if (!ch.valid || (ch.length == 1 && c >= 0x80 && !encoding.isSingleByte() && !unicode) ||
                    (ch.length == 1 && c >= 0x80 && encoding.isSingleByte() && !encoding.isAsciiCompatible())) {
                appendHexBytes(out, bytes, ch);
            } else if (appendEscape(out, chars, i)) {
                continue;
            } else if (c < 0x80 && isPrintable(encoding, c)) {
                out.append(c);
            } else if (c >= 0x80 && keepNonAscii && isPrintable(encoding, c)) {
                appendCodePoint(out, resultEncoding, c);
            } else if (unicode && ch.valid) {
                out.append(c > 0xffff ? String.format("\\u{%X}", c) : String.format("\\u%04X", c));
            } else {
                // Everything else takes a hex escape of its code point, so U+0001 in a US-ASCII
                // string gives "\x01".
                out.append(String.format(c < 0x100 ? "\\x%02X" : "\\x{%X}", c));
            }
        }
        out.append('"');
        return out.toRope();
    }

    /**
     * The text of String#dump: ASCII only, with .force_encoding for encodings that are not ASCII-compatible.
     */
    @TruffleBoundary
    public static Rope dump(Rope rope) {
        final Encoding encoding = rope.getEncoding();
        final byte[] bytes = rope.getBytes();
        // The output stays ASCII-only, so an ASCII-compatible source keeps its encoding and any
        // other encoding produces US-ASCII text.
        final RopeBuilder out = new RopeBuilder(encoding.isAsciiCompatible() ? encoding : USASCIIEncoding.INSTANCE);
        out.append('"');
        final boolean utf8 = encoding.isUTF8() && rope.getCodeRange() != CodeRange.CR_BROKEN;
        final List<Character> chars = characters(rope);
        for (int i = 0; i < chars.size(); i++) {
            final Character ch = chars.get(i);
            final int c = ch.codePoint;
            if (ch.length == 1 && c < 0x80) {
                if (appendEscape(out, chars, i)) {
                    continue;
                } else if (c >= 0x20 && c < 0x7f) {
                    out.append(c);
                } else {
                    // Non-printable ASCII without a letter escape becomes hex, so 0x7F gives
                    // "\x7F".
                    out.append(String.format("\\x%02X", c));
                }
            } else if (utf8 && ch.valid) {
                out.append(c > 0xffff ? String.format("\\u{%X}", c) : String.format("\\u%04X", c));
            } else {
                // For example, "é" in ISO-8859-1 gives "\xE9", and "a" in UTF-16LE gives
                // "\x61\x00", because it is two bytes long.
                appendHexBytes(out, bytes, ch);
            }
        }
        out.append('"');
        if (!encoding.isAsciiCompatible()) {
            // The suffix names the source encoding, for example .force_encoding("UTF-16LE").
            out.append(".force_encoding(\"" + new String(encoding.getName()) + "\")");
        }
        return out.toRope();
    }
    // endregion

    // region Case mapping
    public static final int CASE_ASCII_ONLY = Config.CASE_ASCII_ONLY;

    /**
     * The order of the constants matters, because encodingCaseMap indexes its flags array by
     * ordinal.
     */
    public enum CaseMapping {
        UPCASE,
        DOWNCASE,
        SWAPCASE,
        CAPITALIZE
    }

    private static int mapAscii(int c, boolean upper) {
        if (upper && c >= 'a' && c <= 'z') {
            // ASCII upper and lower case letters differ by 32, so 'a' (97) maps to 'A' (65).
            return c - 32;
        } else if (!upper && c >= 'A' && c <= 'Z') {
            return c + 32;
        }
        return c;
    }

    /**
     * The mapped rope, or null if no character changed.
     */
    @TruffleBoundary
    public static Rope caseMap(Rope rope, CaseMapping mapping, int options) {
        final Encoding encoding = rope.getEncoding();
        final boolean asciiOnly = (options & CASE_ASCII_ONLY) != 0;
        final byte[] bytes = rope.getBytes();
        // Full Unicode mapping on an encoding that is not Unicode is delegated to the encoding's
        // own case map.
        if (!asciiOnly && !encoding.isUnicode()) {
            return encodingCaseMap(rope, mapping);
        }
        final RopeBuilder out = new RopeBuilder(encoding);
        boolean modified = false;
        boolean first = true;
        for (Character ch : characters(rope)) {
            final int c = ch.codePoint;
            final boolean upper;
            switch (mapping) {
                case UPCASE:
                    upper = true;
                    break;
                case DOWNCASE:
                    upper = false;
                    break;
                case SWAPCASE:
                    // Swapcase upcases lowercase characters and downcases everything else, which
                    // leaves uncased characters unchanged.
                    upper = asciiOnly ? (c >= 'a' && c <= 'z') : java.lang.Character.isLowerCase(c);
                    break;
                default:
                    // Capitalize upcases, by title case, only the first character and downcases
                    // the rest.
                    upper = first;
                    break;
            }
            // first is cleared even when the first character is broken or skipped, so in that case
            // no character is title-cased.
            first = false;
            // Broken characters, and non-ASCII characters under ASCII-only mode, are copied
            // through as their original bytes.
            if (!ch.valid || (asciiOnly && c >= 0x80)) {
                out.append(bytes, ch.start, ch.length);
                continue;
            }
            if (asciiOnly) {
                final int mapped = mapAscii(c, upper);
                modified |= mapped != c;
                appendCodePoint(out, encoding, mapped);
                continue;
            }
            // Mapping is done on a Java String because one code point can map to several: "ß"
            // upcases to "SS".
            final String s = new String(java.lang.Character.toChars(c));
            final String mapped;
            if (mapping == CaseMapping.CAPITALIZE && upper) {
                // Capitalize uses title case, which turns U+01C6 into U+01C5 rather than U+01C4.
                // Characters that are neither lowercase nor title case are left as they are.
                mapped = java.lang.Character.isLowerCase(c) || java.lang.Character.isTitleCase(c)
                        ? new String(java.lang.Character.toChars(java.lang.Character.toTitleCase(c)))
                        : s;
            } else {
                // Locale.ROOT keeps the result independent of the default locale, such as the
                // Turkish dotted and dotless i rules.
                mapped = upper ? s.toUpperCase(Locale.ROOT) : s.toLowerCase(Locale.ROOT);
            }
            if (mapped.equals(s)) {
                out.append(bytes, ch.start, ch.length);
            } else {
                modified = true;
                // Each resulting code point is encoded separately, so "SS" appends two characters.
                mapped.codePoints().forEach(cp -> appendCodePoint(out, encoding, cp));
            }
        }
        return modified ? out.toRope() : null;
    }

    /**
     * The case mapping of an encoding other than Unicode, by the encoding's own case map (a byte maps
     * to three at most); null if no character changed.
     */
    private static Rope encodingCaseMap(Rope rope, CaseMapping mapping) {
        // Indexed by CaseMapping ordinal: swapcase sets both directions, and capitalize combines
        // upcase with titlecase.
        final int[] flags = { Config.CASE_UPCASE, Config.CASE_DOWNCASE, Config.CASE_UPCASE | Config.CASE_DOWNCASE,
                Config.CASE_UPCASE | Config.CASE_TITLECASE };
        final IntHolder flag = new IntHolder();
        flag.value = flags[mapping.ordinal()];
        final byte[] bytes = rope.getBytes();
        // The output buffer allows three bytes per input byte.
        final byte[] to = new byte[bytes.length * 3];
        final IntHolder p = new IntHolder();
        final int length = rope.getEncoding().caseMap(flag, bytes, p, bytes.length, to, 0, to.length);
        // The encoding sets CASE_MODIFIED in the flag it was passed, and this is checked to decide
        // whether to return null.
        if ((flag.value & Config.CASE_MODIFIED) == 0) {
            return null;
        }
        // Only the written prefix is kept, and the code range is left unknown rather than derived
        // here.
        return RopeOperations.create(Arrays.copyOf(to, length), rope.getEncoding(), CodeRange.CR_UNKNOWN);
    }
    // endregion

    // region Strip
    public static boolean isAsciiSpaceOrNull(int c) {
        // The range '\t' to '\r' covers tab, line feed, vertical tab, form feed and carriage
        // return, and NUL counts as well.
        return c == ' ' || (c >= '\t' && c <= '\r') || c == 0;
    }
    // endregion

}
