/*
 * Builds a Truffle call target for a String#unpack format. The format is parsed into directives,
 * each directive is compiled into one FormatNode, and the nodes go in order into a FormatRootNode
 * of kind UNPACK. They run one after another, sharing the frame's source position. Value
 * directives go through repeat, which wraps the read-and-convert chain in a write node and then in
 * StarNode or RepeatNode. String directives go through write once, since their node takes the
 * count itself, and x, X and @ only move the source position.
 */
package org.renvitia.core.format.unpack;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;

import org.renvitia.RubyLanguage;
import org.renvitia.core.format.FormatEncoding;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.FormatRootNode;
import org.renvitia.core.format.control.AtSourceNode;
import org.renvitia.core.format.control.BackSourceNode;
import org.renvitia.core.format.control.RepeatNode;
import org.renvitia.core.format.control.SkipSourceNode;
import org.renvitia.core.format.control.StarNode;
import org.renvitia.core.format.convert.ReinterpretAsUnsignedNodeGen;
import org.renvitia.core.format.convert.ReinterpretByteAsIntegerNodeGen;
import org.renvitia.core.format.convert.ReinterpretIntegerAsFloatNodeGen;
import org.renvitia.core.format.convert.ReinterpretLongAsDoubleNodeGen;
import org.renvitia.core.format.pack.PackDirective;
import org.renvitia.core.format.read.SourceNode;
import org.renvitia.core.format.read.bytes.ReadBERNodeGen;
import org.renvitia.core.format.read.bytes.ReadBase64StringNodeGen;
import org.renvitia.core.format.read.bytes.ReadBinaryStringNodeGen;
import org.renvitia.core.format.read.bytes.ReadBitStringNodeGen;
import org.renvitia.core.format.read.bytes.ReadByteNodeGen;
import org.renvitia.core.format.read.bytes.ReadBytesAsIntegerNode;
import org.renvitia.core.format.read.bytes.ReadHexStringNode;
import org.renvitia.core.format.read.bytes.ReadMIMEStringNode;
import org.renvitia.core.format.read.bytes.ReadUTF8CharacterNode;
import org.renvitia.core.format.read.bytes.ReadUUStringNode;
import org.renvitia.core.format.write.OutputNode;
import org.renvitia.core.format.write.array.WriteValueNodeGen;

/**
 * Compiles a String#unpack format string into a call target. It is called with the string's bytes
 * and byte length and answers an ArrayResult. Each directive becomes a chain of format nodes that
 * reads bytes, decodes them and appends the value, repeated as its count says.
 */
public class UnpackCompiler {

    private final RubyLanguage language;

    public UnpackCompiler(RubyLanguage language) {
        this.language = language;
    }

    public RootCallTarget compile(String format) {
        final List<FormatNode> nodes = new ArrayList<>();
        for (PackDirective directive : PackDirective.parse(format, "unpack")) {
            nodes.add(compile(directive));
        }
        return Truffle.getRuntime().createCallTarget(new FormatRootNode(
                language,
                FormatRootNode.Kind.UNPACK,
                nodes.toArray(new FormatNode[0]),
                FormatEncoding.DEFAULT));
    }

    private FormatNode compile(PackDirective directive) {
        switch (directive.type) {
            case 'c':
            case 'C':
                // ReadByteNode gives a raw byte; the flag makes the reinterpreting node treat it
                // as signed for c and unsigned for C.
                return repeat(directive, ReinterpretByteAsIntegerNodeGen.create(
                        directive.type == 'c',
                        ReadByteNodeGen.create(new SourceNode())));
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
            case 'V': {
                final boolean signed = directive.isSigned();
                final FormatNode read = readInteger(directive, signed);
                // Unsigned reads answer the raw short, int or long, which
                // ReinterpretAsUnsignedNode turns into the unsigned value; signed reads already
                // answer the Integer.
                return repeat(directive, signed ? read : ReinterpretAsUnsignedNodeGen.create(read));
            }
            case 'd':
            case 'D':
            case 'E':
            case 'G':
                // Floating directives read their bytes as a signed integer of the directive's
                // size, then reinterpret those bits as a double or a float.
                return repeat(directive, ReinterpretLongAsDoubleNodeGen.create(readInteger(directive, true)));
            case 'f':
            case 'F':
            case 'e':
            case 'g':
                return repeat(directive, ReinterpretIntegerAsFloatNodeGen.create(readInteger(directive, true)));
            case 'U':
                return repeat(directive, new ReadUTF8CharacterNode());
            case 'w':
                return repeat(directive, ReadBERNodeGen.create(new SourceNode()));
            case 'a':
            case 'A':
            case 'Z':
                // Flags by directive: a reads count bytes, or all of them under *; A also strips
                // trailing spaces and NULs; Z* reads up to the NUL and consumes it; Z with a count
                // reads count bytes and cuts at the first NUL.
                return write(ReadBinaryStringNodeGen.create(
                        directive.star,
                        directive.star && directive.type == 'Z',
                        directive.count,
                        directive.type == 'A',
                        directive.type == 'A',
                        !directive.star && directive.type == 'Z',
                        new SourceNode()));
            case 'B':
            case 'b':
                return write(ReadBitStringNodeGen.create(
                        directive.type == 'B' ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN,
                        directive.star,
                        directive.count,
                        new SourceNode()));
            case 'H':
            case 'h':
                return write(new ReadHexStringNode(
                        directive.type == 'H' ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN,
                        directive.star,
                        directive.count));
            case 'm':
                // Because of countOr(-1), only an explicit count of 0 selects strict base64.
                return write(ReadBase64StringNodeGen.create(directive.countOr(-1), new SourceNode()));
            case 'M':
                return write(new ReadMIMEStringNode());
            case 'u':
                return write(new ReadUUStringNode());
            case 'x':
                return new SkipSourceNode(directive.count, directive.star);
            case 'X':
                // Under * both X and @ get 0, and an @ without a count also gets 0.
                return new BackSourceNode(directive.star ? 0 : directive.count);
            case '@':
                return new AtSourceNode(directive.star ? 0 : directive.countOr(0));
            default:
                throw new UnsupportedOperationException("unpack directive " + directive.type);
        }
    }

    private static FormatNode readInteger(PackDirective directive, boolean signed) {
        // directive.star becomes consumePartial, so under * a short tail gives MissingValue
        // instead of nil.
        return new ReadBytesAsIntegerNode(directive.size(), directive.byteOrder(), signed, directive.star);
    }

    private static FormatNode write(FormatNode value) {
        return WriteValueNodeGen.create(new OutputNode(), value);
    }

    private static FormatNode repeat(PackDirective directive, FormatNode value) {
        final FormatNode node = write(value);
        if (directive.star) {
            return new StarNode(node);
        } else if (directive.count == 1) {
            return node;
        } else {
            return new RepeatNode(directive.count, node);
        }
    }

}
