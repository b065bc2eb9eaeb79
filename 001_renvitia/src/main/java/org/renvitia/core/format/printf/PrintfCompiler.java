/*
 * Turns a Kernel#format string into a tree of format nodes and wraps them in a call target.
 * compile scans the bytes once. Plain bytes gather in a literal buffer, and each % hands over to
 * compileConversion, which reads flags, width, precision and the argument reference until a type
 * letter adds one formatting node. Every node is added behind the buffered literal text, so output
 * keeps the order of the format. argumentMode is shared across all conversions of one compile and
 * rejects formats that mix unnumbered, numbered and named arguments. The instance holds this state
 * for a single format, because nodes and argumentMode are never reset.
 */
package org.renvitia.core.format.printf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import org.jcodings.Encoding;

import org.renvitia.RubyLanguage;
import org.renvitia.core.format.FormatEncoding;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.FormatRootNode;
import org.renvitia.core.format.control.CheckAllArgumentsUsedNode;
import org.renvitia.core.format.control.LiteralFormatNode;
import org.renvitia.core.format.convert.ToDoubleWithCoercionNodeGen;
import org.renvitia.core.format.convert.ToIntegerNodeGen;
import org.renvitia.core.format.convert.ToStringNodeGen;
import org.renvitia.core.format.exceptions.InvalidFormatException;
import org.renvitia.core.format.format.FormatCharacterNode;
import org.renvitia.core.format.format.FormatFloatNode;
import org.renvitia.core.format.format.FormatIntegerBinaryNodeGen;
import org.renvitia.core.format.format.FormatIntegerNodeGen;
import org.renvitia.core.format.format.FormatStringNodeGen;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.format.read.array.ReadArgumentIndexValueNodeGen;
import org.renvitia.core.format.read.array.ReadHashValueNodeGen;
import org.renvitia.core.format.read.array.ReadIntegerNodeGen;
import org.renvitia.core.format.read.array.ReadValueNodeGen;
import org.renvitia.core.format.write.bytes.WriteBytesNodeGen;
import org.renvitia.core.rope.Rope;

/**
 * Compiles a Kernel#format string into a call target. It is called with the arguments and their
 * count and answers a BytesResult. Plain text is written as it is; each conversion
 * (%[flags][width][.precision]type, with n$ or &lt;name&gt; naming its argument) becomes a chain
 * of format nodes that reads an argument, converts it and writes it formatted.
 */
public class PrintfCompiler {

    private final RubyLanguage language;

    /**
     * The bytes of the format being compiled, and index, the next byte to read; compileConversion
     * and readNumber both move index forward.
     */
    private byte[] bytes;
    private int index;
    private Encoding encoding;
    private final List<FormatNode> nodes = new ArrayList<>();
    /**
     * Plain text waiting to be written; flushLiteral turns it into one literal node before the
     * next conversion node.
     */
    private final ByteArrayOutputStream literal = new ByteArrayOutputStream();
    /**
     * How the conversions so far took their arguments: NONE, n &gt; 0 unnumbered (n of them), NUMBERED or NAMED.
     */
    private int argumentMode = NONE;
    private static final int NONE = 0;
    /**
     * Negative values mark the numbered and named modes, so argumentMode > 0 can count unnumbered
     * uses without clashing with them.
     */
    private static final int NUMBERED = -1;
    private static final int NAMED = -2;

    public PrintfCompiler(RubyLanguage language) {
        this.language = language;
    }

    /**
     * Walks the format a byte at a time. Each % hands control to compileConversion, which leaves
     * index just after the conversion it read.
     */
    public RootCallTarget compile(Rope format, Object[] arguments, boolean isDebug) {
        bytes = format.getBytes();
        encoding = format.getEncoding();
        index = 0;
        while (index < bytes.length) {
            final byte b = bytes[index++];
            if (b == '%') {
                compileConversion();
            } else {
                literal.write(b);
            }
        }
        // Text after the last conversion is still in the buffer and must become a node here, or
        // the tail of the format would be lost.
        flushLiteral();
        // The check that all arguments were used is added only in debug mode, and only when no
        // numbered or named reference appeared, since argumentMode >= 0 means none or unnumbered.
        if (isDebug && argumentMode >= 0) {
            nodes.add(new CheckAllArgumentsUsedNode());
        }
        // The encoding of the format string becomes the encoding of the result.
        return Truffle.getRuntime().createCallTarget(new FormatRootNode(
                language,
                FormatRootNode.Kind.PRINTF,
                nodes.toArray(new FormatNode[0]),
                FormatEncoding.find(encoding)));
    }

    /**
     * Reads one conversion, starting just after the %. Flags, widths, precisions and argument
     * references are gathered one byte at a time until a type letter adds a node and returns.
     * Reaching the end of the bytes first is an error.
     */
    private void compileConversion() {
        boolean space = false;
        boolean zero = false;
        boolean plus = false;
        boolean minus = false;
        boolean sharp = false;
        // Null means not given. The width() and precision() helpers turn null into 0 and -1 when
        // the node is built.
        FormatNode width = null;
        FormatNode precision = null;
        FormatNode value = null;

        while (true) {
            if (index >= bytes.length) {
                throw new InvalidFormatException("incomplete format specifier; use %% (double %) instead");
            }
            final byte b = bytes[index++];
            // Flags must come before the width and precision, so "%5-d" and "%.2+f" are refused.
            if ((b == ' ' || b == '0' || b == '+' || b == '-' || b == '#') && (width != null || precision != null)) {
                throw new InvalidFormatException(width != null ? "flag after width" : "flag after precision");
            }
            switch (b) {
                case ' ':
                    space = true;
                    break;
                case '0':
                    zero = true;
                    break;
                case '+':
                    plus = true;
                    break;
                case '-':
                    minus = true;
                    break;
                case '#':
                    sharp = true;
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9': {
                    // A number not starting with 0 is either an argument number or a width. For
                    // "%2$5d", the 2 is followed by $ and picks the second argument, and the 5
                    // becomes the width.
                    final int number = readNumber(b - '0');
                    if (index < bytes.length && bytes[index] == '$') {
                        index++;
                        if (value != null) {
                            throw new InvalidFormatException("value given twice - " + number + "$");
                        }
                        useArgument(NUMBERED, "numbered(" + number + ")");
                        // Argument numbers count from 1 in the format, so %2$ reads slot 1 of the
                        // arguments.
                        value = ReadArgumentIndexValueNodeGen.create(number - 1, new SourceNode());
                    } else {
                        checkWidth(width, precision);
                        width = new LiteralFormatNode(number);
                    }
                    break;
                }
                case '*':
                    // A * width takes its value from the next unnumbered argument at run time, so
                    // it counts against argumentMode like any unnumbered value.
                    checkWidth(width, precision);
                    width = readInteger();
                    break;
                case '.':
                    if (precision != null) {
                        throw new InvalidFormatException("precision given twice");
                    }
                    // ".*" reads the precision from the next argument. A plain "." with no digits
                    // gives precision 0, as in "%.f".
                    if (index < bytes.length && bytes[index] == '*') {
                        index++;
                        precision = readInteger();
                    } else {
                        precision = new LiteralFormatNode(readNumber(0));
                    }
                    break;
                case '<':
                case '{': {
                    // A name runs to the matching > or }. For %<a>d the type letter still follows
                    // the name, but %{a} ends the conversion at once.
                    final byte end = b == '<' ? (byte) '>' : (byte) '}';
                    final int start = index;
                    while (index < bytes.length && bytes[index] != end) {
                        index++;
                    }
                    if (index >= bytes.length) {
                        throw new InvalidFormatException("malformed name - unmatched parenthesis");
                    }
                    // The name is decoded as UTF-8 and used as the symbol that is looked up in the
                    // hash argument.
                    final String name = new String(bytes, start, index - start, StandardCharsets.UTF_8);
                    index++;
                    useArgument(NAMED, "named" + (char) b + name + (char) end);
                    value = ReadHashValueNodeGen.create(language.getSymbol(name), new SourceNode());
                    // %{name} always formats the value with to_s, honouring width, precision and
                    // the - flag, and reads no type letter after the name.
                    if (b == '{') {
                        add(FormatStringNodeGen.create(
                                width(width),
                                precision(precision),
                                ToStringNodeGen.create(true, "to_s", false, new byte[0], value))
                                .initialize(encoding, minus));
                        return;
                    }
                    break;
                }
                case '%':
                    // "%%" writes a single %, but only when nothing else has been read since the
                    // first %, so "%5%" is refused.
                    if (width != null || precision != null || value != null) {
                        throw new InvalidFormatException("invalid format character - %");
                    }
                    literal.write('%');
                    return;
                case '\n':
                // A % directly before a newline or NUL is kept as text, both the % and that byte.
                case '\0':
                    literal.write('%');
                    literal.write(b);
                    return;
                case 'd':
                case 'i':
                case 'u':
                    // value(value) is called only here, at the type letter, so a conversion
                    // without $ or a name takes the next unnumbered argument at this point.
                    add(FormatIntegerNodeGen.create(
                            (char) b, space, zero, plus, minus, sharp,
                            width(width),
                            precision(precision),
                            ToIntegerNodeGen.create(value(value))));
                    return;
                case 'x':
                case 'X':
                case 'o':
                case 'b':
                case 'B':
                    add(FormatIntegerBinaryNodeGen.create(
                            (char) b, plus, sharp, minus, space, zero,
                            width(width),
                            precision(precision),
                            ToIntegerNodeGen.create(value(value))));
                    return;
                case 'f':
                case 'e':
                case 'E':
                case 'g':
                case 'G':
                case 'a':
                case 'A':
                    add(new FormatFloatNode(
                            (char) b, space, zero, plus, minus, sharp,
                            width(width),
                            precision(precision),
                            ToDoubleWithCoercionNodeGen.create(value(value)).parsingStrings()));
                    return;
                case 's':
                case 'p':
                    // s formats with to_s and p with inspect; for nil, p writes "nil" and s writes
                    // nothing.
                    add(FormatStringNodeGen.create(
                            width(width),
                            precision(precision),
                            ToStringNodeGen.create(
                                    true,
                                    b == 's' ? "to_s" : "inspect",
                                    false,
                                    b == 's' ? new byte[0] : "nil".getBytes(StandardCharsets.US_ASCII),
                                    value(value)))
                            .initialize(encoding, minus));
                    return;
                case 'c':
                    add(new FormatCharacterNode(minus, encoding, width(width), value(value)));
                    return;
                default:
                    // Masking with 0xff shows the byte as an unsigned value, so a non-ASCII byte
                    // does not show as a negative char.
                    throw new InvalidFormatException("malformed format string - %" + (char) (b & 0xff));
            }
        }
    }

    /**
     * Reads decimal digits after the one already taken. The sum is kept in a long so overflow can
     * be caught before the cast; "%2147483648d" is refused as "width too big".
     */
    private int readNumber(int first) {
        long number = first;
        while (index < bytes.length && bytes[index] >= '0' && bytes[index] <= '9') {
            number = number * 10 + bytes[index++] - '0';
            if (number > Integer.MAX_VALUE) {
                throw new InvalidFormatException("width too big");
            }
        }
        return (int) number;
    }

    /**
     * 0 stands for no width.
     */
    private static FormatNode width(FormatNode width) {
        return width == null ? new LiteralFormatNode(0) : width;
    }

    /**
     * -1 stands for no precision, which keeps it apart from an explicit ".0".
     */
    private static FormatNode precision(FormatNode precision) {
        return precision == null ? new LiteralFormatNode(-1) : precision;
    }

    /**
     * Only when no numbered or named argument was given does this read the next argument in order,
     * counting one more unnumbered use.
     */
    private FormatNode value(FormatNode value) {
        if (value != null) {
            return value;
        }
        useArgument(NONE, null);
        return ReadValueNodeGen.create(new SourceNode());
    }

    private FormatNode readInteger() {
        useArgument(NONE, null);
        return ReadIntegerNodeGen.create(new SourceNode());
    }

    /**
     * Takes the next argument (NONE), or one by number or name as what says, refusing a mix as Ruby does.
     */
    private void useArgument(int mode, String what) {
        // Refuses every mix of modes. "%1$s %s" fails on the second conversion as unnumbered after
        // numbered, "%s %1$s" fails as numbered(1) after unnumbered(1), and "%<a>s %1$s" fails as
        // numbered after named.
        if (mode == NONE && argumentMode < 0) {
            throw new InvalidFormatException(
                    "unnumbered(1) mixed with " + (argumentMode == NUMBERED ? "numbered" : "named"));
        } else if (mode != NONE && argumentMode > 0) {
            throw new InvalidFormatException(what + " after unnumbered(" + argumentMode + ")");
        } else if (mode != NONE && argumentMode != NONE && argumentMode != mode) {
            throw new InvalidFormatException(what + " after " + (argumentMode == NUMBERED ? "numbered" : "named"));
        }
        // Unnumbered uses add up, so "%d %s" leaves argumentMode at 2, and the error messages
        // quote that count. A numbered or named use stores its mode instead.
        argumentMode = mode == NONE ? argumentMode + 1 : mode;
    }

    /**
     * "%5 5d" style repeats and a width given after the precision are both refused.
     */
    private static void checkWidth(FormatNode width, FormatNode precision) {
        if (width != null || precision != null) {
            throw new InvalidFormatException(width != null ? "width given twice" : "width after precision");
        }
    }

    /**
     * The literal is flushed first so that text written before this conversion comes out before
     * its output.
     */
    private void add(FormatNode node) {
        flushLiteral();
        nodes.add(WriteBytesNodeGen.create(node));
    }

    /**
     * Does nothing when the buffer is empty, so two conversions next to each other get no empty
     * literal node between them.
     */
    private void flushLiteral() {
        if (literal.size() > 0) {
            nodes.add(WriteBytesNodeGen.create(new LiteralFormatNode(literal.toByteArray())));
            literal.reset();
        }
    }

}
