package org.renvitia.core.format.unpack;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.RubyContext;
import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.InvalidFormatException;
import org.renvitia.core.format.exceptions.OutsideOfStringException;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;

/** One directive of an unpack format with its count: reads its values from the bytes. */
public final class UnpackDirectiveNode extends FormatNode {

    public static final int NO_COUNT = -1;
    public static final int STAR = -2;

    private final char directive;
    private final int count;
    private final boolean nativeSize;
    private final Boolean littleEndian;

    public UnpackDirectiveNode(char directive, int count, boolean nativeSize, Boolean littleEndian) {
        this.directive = directive;
        this.count = count;
        this.nativeSize = nativeSize;
        this.littleEndian = littleEndian;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final byte[] source = (byte[]) getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
        final int length = getSourceLength(frame);
        final List<Object> values = new ArrayList<>();
        final int position = read(getContext(), source, length, getSourcePosition(frame), values);
        setSourcePosition(frame, position);
        for (Object value : values) {
            appendToOutput(frame, value);
        }
        return null;
    }

    private int size() {
        switch (Character.toLowerCase(directive)) {
            case 'c':
                return 1;
            case 's':
            case 'n':
            case 'v':
                return directive == 'N' || directive == 'V' ? 4 : 2;
            case 'l':
            case 'i':
                return nativeSize && Character.toLowerCase(directive) == 'l' ? 8 : 4;
            case 'q':
            case 'j':
            case 'p':
                return 8;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private boolean isLittle() {
        if (directive == 'n' || directive == 'N') {
            return false;
        }
        if (directive == 'v' || directive == 'V') {
            return true;
        }
        return littleEndian == null ? java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.LITTLE_ENDIAN
                : littleEndian;
    }

    @TruffleBoundary
    private int read(RubyContext context, byte[] source, int length, int position, List<Object> values) {
        switch (directive) {
            case 'a':
            case 'A':
            case 'Z': {
                final int available = length - position;
                int n = count == STAR ? available : Math.min(count == NO_COUNT ? 1 : count, available);
                int end = position + n;
                int resultEnd = end;
                if (directive == 'Z') {
                    for (int i = position; i < end; i++) {
                        if (source[i] == 0) {
                            resultEnd = i;
                            if (count == STAR) {
                                end = i + 1;
                            }
                            break;
                        }
                    }
                } else if (directive == 'A') {
                    while (resultEnd > position && (source[resultEnd - 1] == 0 || source[resultEnd - 1] == ' ' ||
                            (source[resultEnd - 1] >= '\t' && source[resultEnd - 1] <= '\r'))) {
                        resultEnd--;
                    }
                }
                values.add(string(context, source, position, resultEnd, ASCIIEncoding.INSTANCE));
                return end;
            }
            case 'B':
            case 'b': {
                final int bits = count == STAR ? (length - position) * 8
                        : Math.min(count == NO_COUNT ? 1 : count, (length - position) * 8);
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < bits; i++) {
                    final int b = source[position + i / 8] & 0xff;
                    final int bit = directive == 'B' ? (b >> (7 - i % 8)) & 1 : (b >> (i % 8)) & 1;
                    sb.append(bit == 1 ? '1' : '0');
                }
                values.add(ascii(context, sb.toString()));
                return position + (bits + 7) / 8;
            }
            case 'H':
            case 'h': {
                final int nibbles = count == STAR ? (length - position) * 2
                        : Math.min(count == NO_COUNT ? 1 : count, (length - position) * 2);
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < nibbles; i++) {
                    final int b = source[position + i / 2] & 0xff;
                    final int nibble = (directive == 'H') == (i % 2 == 0) ? b >> 4 : b & 0xf;
                    sb.append(Character.forDigit(nibble, 16));
                }
                values.add(ascii(context, sb.toString()));
                return position + (nibbles + 1) / 2;
            }
            case 'U': {
                int times = count == STAR ? Integer.MAX_VALUE : (count == NO_COUNT ? 1 : count);
                while (times-- > 0 && position < length) {
                    final int len = UTF8Encoding.INSTANCE.length(source, position, length);
                    if (len <= 0) {
                        throw new InvalidFormatException("malformed UTF-8 character");
                    }
                    values.add(UTF8Encoding.INSTANCE.mbcToCode(source, position, position + len));
                    position += len;
                }
                return position;
            }
            case 'w': {
                int times = count == STAR ? Integer.MAX_VALUE : (count == NO_COUNT ? 1 : count);
                while (times-- > 0 && position < length) {
                    BigInteger value = BigInteger.ZERO;
                    while (position < length) {
                        final int b = source[position++] & 0xff;
                        value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
                        if ((b & 0x80) == 0) {
                            break;
                        }
                    }
                    values.add(FixnumOrBignumNode.normalize(value));
                }
                return position;
            }
            case 'm': {
                final String text = new String(source, position, length - position,
                        java.nio.charset.StandardCharsets.ISO_8859_1);
                final byte[] decoded;
                try {
                    decoded = count == 0
                            ? Base64.getDecoder().decode(text)
                            : Base64.getMimeDecoder().decode(text.replaceAll("[^A-Za-z0-9+/=]", ""));
                } catch (IllegalArgumentException e) {
                    throw new InvalidFormatException("invalid base64");
                }
                values.add(string(context, decoded, 0, decoded.length, ASCIIEncoding.INSTANCE));
                return length;
            }
            case 'M': {
                final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                int i = position;
                while (i < length) {
                    final byte b = source[i];
                    if (b == '=' && i + 1 < length && source[i + 1] == '\n') {
                        i += 2;
                    } else if (b == '=' && i + 2 < length && Character.digit(source[i + 1], 16) >= 0 &&
                            Character.digit(source[i + 2], 16) >= 0) {
                        out.write(Character.digit(source[i + 1], 16) * 16 + Character.digit(source[i + 2], 16));
                        i += 3;
                    } else {
                        out.write(b);
                        i++;
                    }
                }
                final byte[] decoded = out.toByteArray();
                values.add(string(context, decoded, 0, decoded.length, ASCIIEncoding.INSTANCE));
                return length;
            }
            case 'u': {
                final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                int i = position;
                while (i < length) {
                    final int lineLength = (source[i] - 32) & 0x3f;
                    i++;
                    int written = 0;
                    while (written < lineLength && i + 3 < length + 1) {
                        final int[] c = new int[4];
                        for (int k = 0; k < 4; k++) {
                            c[k] = i + k < length ? (source[i + k] - 32) & 0x3f : 0;
                        }
                        final int[] bytes = { (c[0] << 2) | (c[1] >> 4), ((c[1] & 0xf) << 4) | (c[2] >> 2),
                                ((c[2] & 0x3) << 6) | c[3] };
                        for (int k = 0; k < 3 && written < lineLength; k++) {
                            out.write(bytes[k]);
                            written++;
                        }
                        i += 4;
                    }
                    while (i < length && source[i] != '\n') {
                        i++;
                    }
                    i++;
                }
                final byte[] decoded = out.toByteArray();
                values.add(string(context, decoded, 0, decoded.length, ASCIIEncoding.INSTANCE));
                return length;
            }
            case 'x': {
                final int n = count == STAR ? 0 : (count == NO_COUNT ? 1 : count);
                if (position + n > length) {
                    throw new OutsideOfStringException();
                }
                return position + n;
            }
            case 'X': {
                final int n = count == STAR ? 0 : (count == NO_COUNT ? 1 : count);
                if (n > position) {
                    throw new OutsideOfStringException();
                }
                return position - n;
            }
            case '@': {
                final int n = count == STAR ? 0 : (count == NO_COUNT ? 0 : count);
                if (n > length) {
                    throw new OutsideOfStringException();
                }
                return n;
            }
            case 'd':
            case 'D':
            case 'f':
            case 'F':
            case 'e':
            case 'E':
            case 'g':
            case 'G': {
                final boolean isDouble = "dDEG".indexOf(directive) >= 0;
                final int size = isDouble ? 8 : 4;
                final boolean little = directive == 'e' || directive == 'E' ? true
                        : directive == 'g' || directive == 'G' ? false : isLittle();
                int times = count == STAR ? (length - position) / size : (count == NO_COUNT ? 1 : count);
                while (times-- > 0) {
                    if (position + size > length) {
                        values.add(Nil.INSTANCE);
                        continue;
                    }
                    final long bits = readInteger(source, position, size, little);
                    values.add(isDouble ? Double.longBitsToDouble(bits) : (double) Float.intBitsToFloat((int) bits));
                    position += size;
                }
                return position;
            }
            default: {
                final int size = size();
                final boolean signed = Character.isLowerCase(directive) && directive != 'n' && directive != 'v';
                final boolean little = isLittle();
                int times = count == STAR ? (length - position) / size : (count == NO_COUNT ? 1 : count);
                while (times-- > 0) {
                    if (position + size > length) {
                        values.add(Nil.INSTANCE);
                        continue;
                    }
                    long value = readInteger(source, position, size, little);
                    position += size;
                    if (signed && size < 8) {
                        final int shift = 64 - size * 8;
                        value = (value << shift) >> shift;
                    }
                    if (!signed && size == 8 && value < 0) {
                        values.add(FixnumOrBignumNode.normalize(
                                BigInteger.valueOf(value).add(BigInteger.ONE.shiftLeft(64))));
                    } else {
                        values.add(value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : value);
                    }
                }
                return position;
            }
        }
    }

    private static long readInteger(byte[] source, int position, int size, boolean little) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            final int b = source[position + (little ? size - 1 - i : i)] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    private static Object string(RubyContext context, byte[] source, int start, int end,
            org.jcodings.Encoding encoding) {
        final byte[] bytes = java.util.Arrays.copyOfRange(source, start, end);
        return StringOperations.createString(context, RopeOperations.create(bytes, encoding, CodeRange.CR_UNKNOWN));
    }

    private static Object ascii(RubyContext context, String text) {
        return StringOperations.createString(context, RopeOperations.encodeAscii(text, USASCIIEncoding.INSTANCE));
    }

}
