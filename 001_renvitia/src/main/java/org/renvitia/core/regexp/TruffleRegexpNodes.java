package org.renvitia.core.regexp;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;
import org.joni.Matcher;
import org.joni.NameEntry;
import org.joni.Option;
import org.joni.Regex;
import org.joni.Region;
import org.joni.Syntax;
import org.joni.WarnCallback;
import org.joni.exception.JOniException;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayBuilderNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.control.RaiseException;

@CoreModule("Truffle::RegexpOperations")
public abstract class TruffleRegexpNodes {

    // region Compiling and matching, from Java

    /**
     * Compiles the source and makes the Regexp hold it.
     */
    @TruffleBoundary
    public static void initialize(RubyContext context, RubyRegexp regexp, Rope source, RegexpOptions options,
            Node currentNode) {
        final Rope preprocessed;
        try {
            preprocessed = preprocess(source);
        } catch (JOniException e) {
            throw new RaiseException(context, context.getCoreExceptions().regexpError(
                    e.getMessage() + ": /" + RopeOperations.decodeRope(source) + "/", currentNode));
        }
        // The first rule that applies chooses the encoding. An explicit kcode is used and fixed.
        // NOENCODING gives US-ASCII if the pattern and its escapes stay below 0x80, otherwise
        // ASCII-8BIT, and is never fixed. Non-ASCII bytes fix the source's own encoding. An
        // ASCII-only source keeps its encoding only if already fixed, otherwise it becomes
        // US-ASCII and unfixed.
        Encoding encoding;
        boolean fixed = options.isFixed();
        if (options.getKCode() != null) {
            encoding = options.getKCode();
            fixed = true;
        } else if (options.isEncodingNone()) {
            encoding = preprocessed.isAsciiOnly() && !hasNonAsciiEscape(preprocessed) ? USASCIIEncoding.INSTANCE
                    : ASCIIEncoding.INSTANCE;
            fixed = false;
        } else if (!preprocessed.isAsciiOnly()) {
            encoding = preprocessed.encoding;
            fixed = true;
        } else if (fixed) {
            encoding = preprocessed.encoding;
        } else {
            encoding = USASCIIEncoding.INSTANCE;
        }
        // The FIXEDENCODING bit is rewritten to match the decision above. For example, options 1
        // with a non-ASCII source give 1 | 16 = 17, and options 48 (NOENCODING and FIXEDENCODING)
        // give 32.
        final int bits = fixed ? (options.toOptions() | RegexpOptions.FIXEDENCODING)
                : (options.toOptions() & ~RegexpOptions.FIXEDENCODING);
        final RegexpOptions regexpOptions = options.withOptions(bits);
        // Compiled from the preprocessed bytes, while error messages and the stored source keep
        // the pattern as written.
        final Regex regex = compile(context, preprocessed, regexpOptions, encoding, source, currentNode);
        regexp.regex = regex;
        regexp.source = RopeOperations.withEncoding(source, encoding);
        regexp.options = regexpOptions;
        // Starts with an empty cache of regexes recompiled for other encodings.
        regexp.cachedEncodings = new EncodingCache();
    }

    @TruffleBoundary
    private static Regex compile(RubyContext context, Rope preprocessed, RegexpOptions options, Encoding encoding,
            Rope source, Node currentNode) {
        final byte[] bytes = preprocessed.getBytes();
        try {
            // Uses Ruby syntax and the joni flags from the options, and discards warnings. A
            // syntax error such as an unclosed group in a( becomes RegexpError: joni's message
            // followed by ": /a(/".
            return new Regex(bytes, 0, bytes.length, options.toJoniOptions(), encoding, Syntax.RUBY,
                    WarnCallback.NONE);
        } catch (JOniException e) {
            throw new RaiseException(context, context.getCoreExceptions().regexpError(
                    e.getMessage() + ": /" + RopeOperations.decodeRope(source) + "/", currentNode));
        }
    }

    /**
     * Turns the \\u escapes, which joni does not read, into the characters they stand for.
     */
    @TruffleBoundary
    private static Rope preprocess(Rope source) {
        final byte[] bytes = source.getBytes();
        boolean hasEscape = false;
        for (int i = 0; i < bytes.length - 1; i++) {
            if (bytes[i] == '\\') {
                if (bytes[i + 1] == 'u') {
                    hasEscape = true;
                    break;
                }
                i++;
            }
        }
        if (!hasEscape) {
            return source;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean nonAscii = false;
        int i = 0;
        while (i < bytes.length) {
            final byte b = bytes[i];
            if (b == '\\' && i + 1 < bytes.length && bytes[i + 1] == 'u') {
                i += 2;
                if (i < bytes.length && bytes[i] == '{') {
                    i++;
                    while (i < bytes.length && bytes[i] != '}') {
                        if (bytes[i] == ' ') {
                            i++;
                            continue;
                        }
                        final int start = i;
                        while (i < bytes.length && isHex(bytes[i])) {
                            i++;
                        }
                        // A byte that is neither a hex digit, a space nor the brace ends the list.
                        if (start == i) {
                            break;
                        }
                        nonAscii |= writeCodePoint(out, Integer.parseInt(ascii(bytes, start, i), 16));
                    }
                    // Steps past the closing brace, or past whatever byte ended the list.
                    i++;
                } else {
                    final int end = Math.min(i + 4, bytes.length);
                    for (int j = i; j < i + 4; j++) {
                        if (j >= end || !isHex(bytes[j])) {
                            throw new JOniException("invalid Unicode escape");
                        }
                    }
                    nonAscii |= writeCodePoint(out, Integer.parseInt(ascii(bytes, i, end), 16));
                    i = end;
                }
            } else if (b == '\\' && i + 1 < bytes.length) {
                out.write(bytes, i, 2);
                i += 2;
            } else {
                out.write(b);
                i++;
            }
        }
        // A code point of 0x80 or above makes the result UTF-8; otherwise every escape became a \x
        // form and the source encoding still fits.
        final Encoding encoding = nonAscii ? UTF8Encoding.INSTANCE : source.encoding;
        return RopeOperations.create(out.toByteArray(), encoding, CodeRange.CR_UNKNOWN);
    }

    private static boolean isHex(byte b) {
        return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
    }

    /**
     * Whether an escape gives a byte above 0x7F (\xHH, \NNN, \M-x), as in /\xff/n.
     */
    private static boolean hasNonAsciiEscape(Rope source) {
        final byte[] bytes = source.getBytes();
        // At each backslash, looks up to three bytes ahead. It matches \x whose first hex digit is
        // 8 to f, \M-, or an octal escape starting 2 or 3 with two more octal digits, as in \377.
        // Other escapes are skipped as a pair.
        for (int i = 0; i < bytes.length - 2; i++) {
            if (bytes[i] == '\\') {
                final byte next = bytes[i + 1];
                final byte third = bytes[i + 2];
                if ((next == 'x' && Character.digit(third, 16) >= 8) || (next == 'M' && third == '-') ||
                        ((next == '2' || next == '3') && Character.digit(third, 8) >= 0 && i + 3 < bytes.length &&
                                Character.digit(bytes[i + 3], 8) >= 0)) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    private static String ascii(byte[] bytes, int start, int end) {
        return new String(bytes, start, end - start, StandardCharsets.US_ASCII);
    }

    /**
     * Writes a character below 0x80 as a \x escape, so that it keeps being a literal.
     */
    private static boolean writeCodePoint(ByteArrayOutputStream out, int codePoint) {
        // Returns whether the written character is non-ASCII. For example, 0x41 writes the four
        // bytes \x41 and returns false, while 0x3042 writes three UTF-8 bytes and returns true.
        if (codePoint < 0x80) {
            final byte[] escape = String.format("\\x%02X", codePoint).getBytes(StandardCharsets.US_ASCII);
            out.write(escape, 0, escape.length);
            return false;
        }
        final byte[] utf8 = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8);
        out.write(utf8, 0, utf8.length);
        return true;
    }

    /**
     * The regex to match the string with: the regexp's own, or one compiled for the string's encoding.
     */
    @TruffleBoundary
    public static Regex regexForString(RubyContext context, RubyRegexp regexp, Rope string, Node currentNode) {
        final Regex regex = regexp.regex;
        final Encoding regexpEncoding = regex.getEncoding();
        final Encoding stringEncoding = string.encoding;
        // Same encoding: the compiled regex is used as is.
        if (stringEncoding == regexpEncoding) {
            return regex;
        }
        // An ASCII-only string has the same bytes under any ASCII-compatible encoding, so the
        // regex can run on it unchanged.
        if (string.isAsciiOnly() && stringEncoding.isAsciiCompatible() && regexpEncoding.isAsciiCompatible()) {
            return regex;
        }
        // A regexp that is not fixed adapts to any ASCII-compatible string. NOENCODING regexps run
        // on the bytes as they are; others are compiled once per string encoding and kept in
        // cachedEncodings.
        if (!regexp.options.isFixed() && stringEncoding.isAsciiCompatible()) {
            if (regexp.options.isEncodingNone()) {
                return regex;
            }
            // Recompiles from the stored source, preprocessed again, with the same options. A
            // failure raises RegexpError.
            return regexp.cachedEncodings.getOrCreate(stringEncoding, encoding -> compile(context,
                    preprocess(regexp.source), regexp.options, encoding, regexp.source, currentNode));
        }
        // Everything else raises the encoding compatibility error. Examples are a fixed UTF-8
        // regexp against a non-ASCII string in another encoding, and any string whose encoding is
        // not ASCII-compatible and differs from the regexp's.
        throw new RaiseException(context, context.getCoreExceptions().encodingCompatibilityError(
                String.format("incompatible encoding regexp match (%s regexp with %s string)", regexpEncoding,
                        stringEncoding),
                currentNode));
    }

    @TruffleBoundary
    public static RubyMatchData createMatchData(RubyContext context, Object regexp, RubyString string,
            Region region) {
        // The MatchData gets its own frozen String sharing the matched rope rather than the
        // caller's String object; the taint flag is carried over.
        final RubyString source = new RubyString(context.getCoreLibrary().stringClass,
                context.getCoreLibrary().stringClass.instanceShape, true, string.tainted, string.rope);
        return new RubyMatchData(context.getCoreLibrary().matchDataClass,
                context.getCoreLibrary().matchDataClass.instanceShape, regexp, source, region);
    }

    /**
     * The name entry of the name in the regexp, or null.
     */
    @TruffleBoundary
    public static NameEntry findNameEntry(RubyRegexp regexp, Rope name) {
        // Quick exit for regexps without named groups.
        if (regexp.regex.numberOfNames() == 0) {
            return null;
        }
        final byte[] nameBytes = name.getBytes();
        for (Iterator<NameEntry> i = regexp.regex.namedBackrefIterator(); i.hasNext();) {
            final NameEntry entry = i.next();
            // Compares the name's bytes with the entry's slice byte for byte, without regard to
            // encoding. The first equal entry wins, and an unknown name gives null.
            if (Arrays.equals(nameBytes, Arrays.copyOfRange(entry.name, entry.nameP, entry.nameEnd))) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The source written the way Regexp#to_s shows it, as (?flags-flags:source).
     */
    @TruffleBoundary
    public static Rope toSRope(RubyRegexp regexp) {
        final RegexpOptions options = regexp.options;
        final StringBuilder on = new StringBuilder();
        final StringBuilder off = new StringBuilder();
        (options.isMultiline() ? on : off).append('m');
        (options.isIgnorecase() ? on : off).append('i');
        (options.isExtended() ? on : off).append('x');
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] head = ("(?" + on + (off.length() > 0 ? "-" + off : "") + ":")
                .getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        final byte[] source = regexp.source.getBytes();
        // Copies the source, keeping escape pairs whole and escaping a bare slash. With no
        // options, a/b becomes (?-mix:a\/b), while a\/b stays as it is.
        for (int i = 0; i < source.length; i++) {
            if (source[i] == '\\' && i + 1 < source.length) {
                out.write(source, i, 2);
                i++;
            } else if (source[i] == '/') {
                out.write('\\');
                out.write('/');
            } else {
                out.write(source[i]);
            }
        }
        out.write(')');
        // Tagged with the source's encoding; the header and the added bytes are all ASCII.
        return RopeOperations.create(out.toByteArray(), regexp.source.encoding, CodeRange.CR_UNKNOWN);
    }

    /**
     * The string with the characters a regexp gives a meaning to escaped, as Regexp.escape does.
     */
    @TruffleBoundary
    public static Rope quote(Rope string) {
        final byte[] bytes = string.getBytes();
        final ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
        // Each byte is handled alone; bytes of 0x80 and above are negative as Java bytes, never
        // hit a case, and pass through unchanged.
        for (byte b : bytes) {
            switch (b) {
                case '[': case ']': case '{': case '}': case '(': case ')': case '|': case '-': case '*':
                case '.': case '\\': case '?': case '+': case '^': case '$': case '#':
                    out.write('\\');
                    out.write(b);
                    break;
                // Whitespace becomes a visible escape: space as a backslash before the space, and
                // tab, newline, carriage return, form feed and 0x0b as \t, \n, \r, \f and \v.
                case ' ':
                    out.write('\\');
                    out.write(' ');
                    break;
                case '\t':
                    out.write('\\');
                    out.write('t');
                    break;
                case '\n':
                    out.write('\\');
                    out.write('n');
                    break;
                case '\r':
                    out.write('\\');
                    out.write('r');
                    break;
                case '\f':
                    out.write('\\');
                    out.write('f');
                    break;
                case 0x0b:
                    out.write('\\');
                    out.write('v');
                    break;
                default:
                    out.write(b);
            }
        }
        // ASCII-only input in an ASCII-compatible encoding yields US-ASCII, so quoting a UTF-8
        // "a.b" gives a US-ASCII "a\.b". Otherwise the input's encoding is kept.
        final Encoding encoding = string.isAsciiOnly() && string.encoding.isAsciiCompatible()
                ? USASCIIEncoding.INSTANCE
                : string.encoding;
        return RopeOperations.create(out.toByteArray(), encoding, CodeRange.CR_UNKNOWN);
    }
    // endregion

    @CoreMethod(names = "union", onSingleton = true, needsSelf = false, required = 2, rest = true)
    public abstract static class RegexpUnionNode extends CoreMethodArrayArgumentsNode {

        /**
         * Caches up to the default limit of argument lists together with the union built for each;
         * a call whose patterns match a cached list returns that very Regexp object. Once the
         * limit is passed, executeSlowUnion replaces all entries and builds a new union on every
         * call.
         */
        @Specialization(guards = "argsMatch(frame, cachedArgs, args)", limit = "getDefaultCacheLimit()")
        protected Object executeFastUnion(VirtualFrame frame, RubyString str, RubyString sep, Object[] args,
                @Cached(value = "args", dimensions = 1) Object[] cachedArgs,
                @Cached("buildUnion(str, sep, args)") RubyRegexp union) {
            return union;
        }

        @Specialization(replaces = "executeFastUnion")
        protected Object executeSlowUnion(RubyString str, RubyString sep, Object[] args) {
            return buildUnion(str, sep, args);
        }

        /**
         * Whether the patterns are those the union was built of: the same Regexps, equal Strings.
         */
        @TruffleBoundary
        protected boolean argsMatch(VirtualFrame frame, Object[] cachedArgs, Object[] args) {
            // Strings match by encoding and bytes, so an equal String built anew still hits the
            // cache. Regexps match only by identity. Any other argument, such as a Symbol, never
            // matches.
            if (cachedArgs.length != args.length) {
                return false;
            }
            for (int i = 0; i < args.length; i++) {
                final Object cached = cachedArgs[i];
                final Object arg = args[i];
                if (cached instanceof RubyString && arg instanceof RubyString) {
                    final Rope a = ((RubyString) cached).rope;
                    final Rope b = ((RubyString) arg).rope;
                    if (a.encoding != b.encoding || !a.bytesEqual(b)) {
                        return false;
                    }
                } else if (cached != arg || !(arg instanceof RubyRegexp)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * A Regexp of the patterns joined by sep: Regexps as their to_s, Strings quoted, after str.
         */
        @TruffleBoundary
        protected RubyRegexp buildUnion(RubyString str, RubyString sep, Object[] args) {
            // A single Regexp is returned itself, without str and without a copy.
            if (args.length == 1 && args[0] instanceof RubyRegexp) {
                return (RubyRegexp) args[0];
            }
            // The joined source starts with str.
            Rope source = str.rope;
            for (int i = 0; i < args.length; i++) {
                final Object arg = args[i];
                final Rope part;
                // Regexps keep their flags through the (?flags:...) form, while Strings and
                // Symbols are quoted so they match literally; anything else raises TypeError. With
                // sep "|" and the patterns "a.b" and /c/i, the source is str followed by
                // a\.b|(?i-mx:c).
                if (arg instanceof RubyRegexp) {
                    part = toSRope((RubyRegexp) arg);
                } else if (arg instanceof RubyString) {
                    part = quote(((RubyString) arg).rope);
                } else if (arg instanceof RubySymbol) {
                    part = quote(((RubySymbol) arg).getRope());
                } else {
                    throw new RaiseException(getContext(),
                            coreExceptions().typeErrorNoImplicitConversion(arg, "String", this));
                }
                if (i > 0) {
                    source = concat(source, sep.rope);
                }
                source = concat(source, part);
            }
            // Compiled without options and not literal, so a bad pattern raises RegexpError and
            // initialize chooses the encoding.
            return RubyRegexp.create(getContext(), source, RegexpOptions.NONE, this);
        }

        private static Rope concat(Rope left, Rope right) {
            // The result takes the right part's encoding unless that part is ASCII-only. A
            // US-ASCII separator or quoted ASCII string therefore does not replace the UTF-8 of an
            // earlier part.
            final Encoding encoding = right.isAsciiOnly() ? left.encoding : right.encoding;
            return RopeOperations.concat(left, right, encoding);
        }

    }

    @CoreMethod(names = "compilation_stats_array", onSingleton = true, needsSelf = false)
    public abstract static class CompilationStatsArrayNode extends CoreMethodArrayArgumentsNode {

        /**
         * The statistics of compiled regexps; none are kept, so it is empty.
         */
        @Specialization
        protected Object buildStatsArray(
                @Cached ArrayBuilderNode arrayBuilderNode) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

    }

    @CoreMethod(names = "match_stats_array", onSingleton = true, needsSelf = false)
    public abstract static class MatchStatsArrayNode extends CoreMethodArrayArgumentsNode {

        /**
         * The statistics of matches; none are kept, so it is empty.
         */
        @Specialization
        protected Object buildStatsArray(
                @Cached ArrayBuilderNode arrayBuilderNode) {
            return ArrayHelpers.createEmptyArray(getContext());
        }

    }

    /**
     * Moves the positions of the groups by startPos, for a match made on a part of the string.
     */
    @Primitive(name = "matchdata_fixup_positions", lowerFixnum = 1)
    public abstract static class FixupMatchData extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyMatchData fixupMatchData(RubyMatchData matchData, int startPos) {
            final Region region = matchData.region;
            // Groups with a negative start did not take part and keep their -1. With startPos 5, a
            // group at bytes 2 to 4 becomes 7 to 9.
            for (int i = 0; i < region.getNumRegs(); i++) {
                if (region.getBeg(i) >= 0) {
                    region.setBeg(i, region.getBeg(i) + startPos);
                    region.setEnd(i, region.getEnd(i) + startPos);
                }
            }
            // Character offsets computed from the old byte positions no longer hold, so they are
            // cleared to be worked out again.
            matchData.charOffsets = null;
            return matchData;
        }

    }

    @Primitive(name = "regexp_initialized?")
    public abstract static class InitializedNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean initialized(RubyRegexp regexp) {
            return RegexpGuards.isInitialized(regexp);
        }

    }

    /**
     * regexp_match_in_region(regexp, string, from, to, at_start, encoding_conversion, start): matches the
     * string from the byte position from, forwards up to to or backwards down to it, anchored at from if
     * at_start; the string is seen as beginning at start; with encoding_conversion the regexp is adapted to
     * the string's encoding. Gives a MatchData or nil.
     */
    @Primitive(name = "regexp_match_in_region", lowerFixnum = { 2, 3, 6 })
    public abstract static class MatchInRegionNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object matchInRegion(RubyRegexp regexp, RubyString string, int fromPos, int toPos,
                boolean atStart, boolean encodingConversion, int startPos,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached MatchNode matchNode) {
            final Rope rope = string.rope;
            // Without encoding_conversion, the regexp's own regex is used whatever the string's
            // encoding.
            final Regex regex = encodingConversion ? regexForString(getContext(), regexp, rope, this)
                    : regexp.regex;
            // bytesNode gives the rope's flat byte array; the matcher treats the bytes from
            // startPos to the end as the string, and fromPos and toPos are passed on unchanged.
            final Matcher matcher = getMatcher(regex, bytesNode.execute(rope), startPos);
            return matchNode.execute(regexp, string, matcher, fromPos, toPos, atStart);
        }

        @TruffleBoundary
        private static Matcher getMatcher(Regex regex, byte[] bytes, int startPos) {
            return regex.matcher(bytes, startPos, bytes.length);
        }

    }

    /**
     * Runs one anchored match or one search on a prepared Matcher and wraps the result for Ruby.
     */
    public abstract static class MatchNode extends RubyContextNode {

        public static MatchNode create() {
            return TruffleRegexpNodesFactory.MatchNodeGen.create();
        }

        public abstract Object execute(RubyRegexp regexp, RubyString string, Matcher matcher, int startPos,
                int range, boolean onlyMatchAtStart);

        @Specialization
        protected Object executeMatch(
                RubyRegexp regexp, RubyString string, Matcher matcher, int startPos, int range,
                boolean onlyMatchAtStart,
                @Cached ConditionProfile matchesProfile,
                @CachedLanguage RubyLanguage language) {
            // A negative result means no match and gives nil; the profile records how often each
            // branch runs.
            final int match = runMatch(matcher, startPos, range, onlyMatchAtStart);
            if (matchesProfile.profile(match < 0)) {
                return nil;
            }
            // The region is taken from the matcher now. The MatchData records the RubyRegexp, not
            // the joni regex, even when a recompiled one matched.
            return createMatchData(getContext(), regexp, string, matcher.getEagerRegion());
        }

        @TruffleBoundary
        private static int runMatch(Matcher matcher, int startPos, int range, boolean onlyMatchAtStart) {
            // Anchored mode succeeds only at startPos. search scans from startPos towards range,
            // which may lie before it for a backward search.
            if (onlyMatchAtStart) {
                return matcher.match(startPos, range, Option.DEFAULT);
            } else {
                return matcher.search(startPos, range, Option.DEFAULT);
            }
        }

    }

}
