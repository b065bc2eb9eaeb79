/*
 * Builds one format node per directive, in order, and wraps them in a FormatRootNode of kind PACK.
 * Per-value directives share a pattern: readValue takes the next array element, a conversion node
 * turns it into a long, double or string, a writer emits bytes, and repeat applies the count or
 * star. String directives instead pass their count and star to the writer, and x, X and @ move the
 * output position. The first directive also fixes the result encoding.
 */
package org.renvitia.core.format.pack;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;

import org.renvitia.RubyLanguage;
import org.renvitia.core.format.FormatEncoding;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.FormatRootNode;
import org.renvitia.core.format.control.AtOutputNode;
import org.renvitia.core.format.control.BackOutputNode;
import org.renvitia.core.format.control.RepeatNode;
import org.renvitia.core.format.control.SequenceNode;
import org.renvitia.core.format.control.StarNode;
import org.renvitia.core.format.control.WriteNullBytesNode;
import org.renvitia.core.format.convert.Integer16BigToBytesNodeGen;
import org.renvitia.core.format.convert.Integer16LittleToBytesNodeGen;
import org.renvitia.core.format.convert.Integer32BigToBytesNodeGen;
import org.renvitia.core.format.convert.Integer32LittleToBytesNodeGen;
import org.renvitia.core.format.convert.Integer64BigToBytesNodeGen;
import org.renvitia.core.format.convert.Integer64LittleToBytesNodeGen;
import org.renvitia.core.format.convert.ReinterpretAsLongNodeGen;
import org.renvitia.core.format.convert.StringToPointerNodeGen;
import org.renvitia.core.format.convert.ToDoubleWithCoercionNodeGen;
import org.renvitia.core.format.convert.ToFloatNodeGen;
import org.renvitia.core.format.convert.ToLongNodeGen;
import org.renvitia.core.format.convert.ToStringNodeGen;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.format.read.array.ReadLongOrBigIntegerNodeGen;
import org.renvitia.core.format.read.array.ReadValueNodeGen;
import org.renvitia.core.format.write.bytes.WriteBERNodeGen;
import org.renvitia.core.format.write.bytes.WriteBase64StringNodeGen;
import org.renvitia.core.format.write.bytes.WriteBinaryStringNodeGen;
import org.renvitia.core.format.write.bytes.WriteBitStringNodeGen;
import org.renvitia.core.format.write.bytes.WriteByteNodeGen;
import org.renvitia.core.format.write.bytes.WriteBytesNodeGen;
import org.renvitia.core.format.write.bytes.WriteHexStringNodeGen;
import org.renvitia.core.format.write.bytes.WriteMIMEStringNodeGen;
import org.renvitia.core.format.write.bytes.WriteUTF8CharacterNodeGen;
import org.renvitia.core.format.write.bytes.WriteUUStringNodeGen;

/**
 * Compiles an Array#pack format string into a call target. It is called with the array's store
 * and size and answers a BytesResult. Each directive becomes a chain of format nodes that reads a
 * value of the array, converts it and writes its bytes, repeated as its count says.
 */
public class PackCompiler {

    /**
     * Passed to the root node of each compiled call target.
     */
    private final RubyLanguage language;

    public PackCompiler(RubyLanguage language) {
        this.language = language;
    }

    public RootCallTarget compile(String format) {
        final List<FormatNode> nodes = new ArrayList<>();
        FormatEncoding encoding = FormatEncoding.DEFAULT;
        for (PackDirective directive : PackDirective.parse(format, "pack")) {
            // Only a U as the very first directive makes the result UTF-8; any other first
            // directive makes it ASCII-8BIT, and once set the encoding never changes: "U*" is
            // UTF-8, "CU" is ASCII-8BIT.
            if (directive.type == 'U' && nodes.isEmpty()) {
                encoding = FormatEncoding.UTF_8;
            } else if (encoding == FormatEncoding.DEFAULT) {
                encoding = FormatEncoding.ASCII_8BIT;
            }
            nodes.add(compile(directive));
        }
        // An empty format leaves the encoding DEFAULT, which is mapped to ASCII-8BIT here as well.
        return Truffle.getRuntime().createCallTarget(new FormatRootNode(
                language,
                FormatRootNode.Kind.PACK,
                nodes.toArray(new FormatNode[0]),
                encoding == FormatEncoding.DEFAULT ? FormatEncoding.ASCII_8BIT : encoding));
    }

    private FormatNode compile(PackDirective directive) {
        switch (directive.type) {
            case 'c':
            case 'C':
                // The value is converted to a long and written as one byte.
                return repeat(directive, WriteByteNodeGen.create(readLong()));
            case 's':
            case 'S':
            case 'l':
            case 'L':
            case 'q':
            case 'Q':
            case 'j':
            case 'J':
            case 'i':
            case 'I':
            case 'n':
            case 'N':
            case 'v':
            case 'V':
                // The integer width and byte order come from the directive itself, and toBytes
                // cuts the long into 2, 4 or 8 bytes.
                return repeat(directive, WriteBytesNodeGen.create(
                        toBytes(directive.size(), directive.byteOrder(), readLong())));
            case 'd':
            case 'D':
            case 'E':
            case 'G':
                // Doubles are coerced, reinterpreted as their 64-bit pattern and written as 8
                // bytes in the directive's byte order.
                return repeat(directive, WriteBytesNodeGen.create(toBytes(8, directive.byteOrder(),
                        ReinterpretAsLongNodeGen.create(ToDoubleWithCoercionNodeGen.create(readValue())))));
            case 'f':
            case 'F':
            case 'e':
            case 'g':
                // Single floats are first narrowed by ToFloat, then their bit pattern is written
                // as 4 bytes.
                return repeat(directive, WriteBytesNodeGen.create(toBytes(4, directive.byteOrder(),
                        ReinterpretAsLongNodeGen.create(ToFloatNodeGen.create(
                                ToDoubleWithCoercionNodeGen.create(readValue()))))));
            case 'U':
                // Each value is converted to a long and written as a UTF-8 encoded character.
                return repeat(directive, WriteUTF8CharacterNodeGen.create(readLong()));
            case 'w':
                // This reader also accepts big integers, so BER output is not limited to the range
                // of a long.
                return repeat(directive, WriteBERNodeGen.create(ReadLongOrBigIntegerNodeGen.create(new SourceNode())));
            case 'p':
            case 'P':
                // Pointers are written as 8 bytes in the platform's native order.
                return repeat(directive, WriteBytesNodeGen.create(toBytes(8, ByteOrder.nativeOrder(),
                        StringToPointerNodeGen.create(readValue()))));
            case 'a':
            case 'A':
            case 'Z':
                // The whole string is one value, so there is no repeat; the count and star go to
                // the writer, and the pad byte is a space for A and NUL for a and Z.
                return WriteBinaryStringNodeGen.create(
                        !directive.star,
                        false,
                        directive.count,
                        directive.type == 'A' ? (byte) ' ' : (byte) 0,
                        directive.star,
                        directive.star && directive.type == 'Z',
                        readString());
            case 'B':
            case 'b':
                return WriteBitStringNodeGen.create(
                        directive.type == 'B' ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN,
                        directive.star,
                        directive.count,
                        readString());
            case 'H':
            case 'h':
                return WriteHexStringNodeGen.create(
                        directive.type == 'H' ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN,
                        directive.star ? -1 : directive.count,
                        readString());
            case 'm': {
                final int length;
                // An explicit zero count is passed through as 0; no count or a count of 1 or 2
                // means 45 input bytes per line, and larger counts are rounded down to a multiple
                // of 3: m10 gives 9.
                if (directive.hasCount && directive.count == 0) {
                    length = 0;
                } else if (!directive.hasCount || directive.count <= 2) {
                    length = 45;
                } else {
                    length = directive.count / 3 * 3;
                }
                return WriteBase64StringNodeGen.create(length, directive.star, readString());
            }
            case 'M':
                return WriteMIMEStringNodeGen.create(
                        !directive.hasCount || directive.count <= 1 ? 72 : directive.count,
                        ToStringNodeGen.create(true, "to_s", false, new byte[0], readValue()));
            case 'u': {
                final int length;
                // Like m but without the zero case, and capped at 63: u100 gives 63, u20 gives 18.
                if (!directive.hasCount || directive.count <= 2) {
                    length = 45;
                } else if (directive.count > 63) {
                    length = 63;
                } else {
                    length = directive.count / 3 * 3;
                }
                return WriteUUStringNodeGen.create(length, directive.star, readString());
            }
            case 'x':
                // A star means zero null bytes; likewise X* backs up by nothing.
                return new WriteNullBytesNode(directive.star ? 0 : directive.count);
            case 'X':
                return new BackOutputNode(directive.star ? 0 : directive.count);
            case '@':
                // @* becomes an empty sequence that does nothing.
                return directive.star ? new SequenceNode(new FormatNode[0]) : new AtOutputNode(directive.count);
            default:
                // Unknown directives raise a plain Java exception, not a FormatException.
                throw new UnsupportedOperationException("pack directive " + directive.type);
        }
    }

    /**
     * A star wraps the node in StarNode, a count of 1 returns it unwrapped, and any other count, 0
     * included, goes into a RepeatNode.
     */
    private static FormatNode repeat(PackDirective directive, FormatNode node) {
        if (directive.star) {
            return new StarNode(node);
        } else if (directive.count == 1) {
            return node;
        } else {
            return new RepeatNode(directive.count, node);
        }
    }

    private static FormatNode readValue() {
        // Builds a fresh node on each call, since a Truffle node can belong to only one parent.
        return ReadValueNodeGen.create(new SourceNode());
    }

    private static FormatNode readLong() {
        return ToLongNodeGen.create(false, readValue());
    }

    private static FormatNode readString() {
        // String directives convert their value with to_str.
        return ToStringNodeGen.create(false, "to_str", false, null, readValue());
    }

    private static FormatNode toBytes(int size, ByteOrder byteOrder, FormatNode value) {
        final boolean big = byteOrder == ByteOrder.BIG_ENDIAN;
        // Any size other than 2 or 4 is written as 8 bytes.
        switch (size) {
            case 2:
                return big ? Integer16BigToBytesNodeGen.create(value) : Integer16LittleToBytesNodeGen.create(value);
            case 4:
                return big ? Integer32BigToBytesNodeGen.create(value) : Integer32LittleToBytesNodeGen.create(value);
            default:
                return big ? Integer64BigToBytesNodeGen.create(value) : Integer64LittleToBytesNodeGen.create(value);
        }
    }

}
