package org.renvitia.core.format.pack;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Base64;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.CantCompressNegativeException;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.format.exceptions.OutsideOfStringException;
import org.renvitia.core.format.exceptions.RangeException;
import org.renvitia.core.format.exceptions.TooFewArgumentsException;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.dispatch.DispatchNode;

/** One directive of a pack format with its count: takes its values from the array and writes their bytes. */
public final class PackDirectiveNode extends FormatNode {

    public static final int NO_COUNT = -1;
    public static final int STAR = -2;

    private final char directive;
    private final int count;
    private final boolean nativeSize;
    private final Boolean littleEndian;

    public PackDirectiveNode(char directive, int count, boolean nativeSize, Boolean littleEndian) {
        this.directive = directive;
        this.count = count;
        this.nativeSize = nativeSize;
        this.littleEndian = littleEndian;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final Object store = getObject(frame, FormatFrameDescriptor.SOURCE_SLOT);
        final int sourceLength = getSourceLength(frame);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] current = (byte[]) getOutput(frame);
        final int outputPosition = getOutputPosition(frame);
        final int[] position = { getSourcePosition(frame) };
        final int newOutputPosition = pack(store, sourceLength, position, current, outputPosition, out);
        setSourcePosition(frame, position[0]);
        if (newOutputPosition >= 0) {
            // x, X and @ move the output position.
            if (newOutputPosition > current.length) {
                current = java.util.Arrays.copyOf(current, newOutputPosition * 2);
                setOutput(frame, current);
            }
            setOutputPosition(frame, newOutputPosition);
            setStringLength(frame, Math.max(getStringLength(frame), newOutputPosition));
        } else {
            writeBytes(frame, out.toByteArray());
        }
        return null;
    }

    @TruffleBoundary
    private Object next(Object store, int sourceLength, int[] position) {
        if (position[0] >= sourceLength) {
            throw new TooFewArgumentsException();
        }
        return ArrayStoreLibrary.getFactory().getUncached().read(store, position[0]++);
    }

    @TruffleBoundary
    private int pack(Object store, int sourceLength, int[] position, byte[] output, int outputPosition,
            ByteArrayOutputStream out) {
        switch (directive) {
            case 'a':
            case 'A':
            case 'Z': {
                final byte[] bytes = toBytes(next(store, sourceLength, position));
                int n = count == STAR ? bytes.length + (directive == 'Z' ? 1 : 0)
                        : (count == NO_COUNT ? 1 : count);
                for (int i = 0; i < n; i++) {
                    out.write(i < bytes.length ? bytes[i] : (directive == 'A' ? ' ' : 0));
                }
                return -1;
            }
            case 'B':
            case 'b':
            case 'H':
            case 'h': {
                final byte[] bytes = toBytes(next(store, sourceLength, position));
                final boolean bits = directive == 'B' || directive == 'b';
                final int n = count == STAR || count == NO_COUNT ? (count == NO_COUNT ? 1 : bytes.length)
                        : count;
                final int perByte = bits ? 8 : 2;
                int current = 0;
                int filled = 0;
                for (int i = 0; i < n; i++) {
                    final int c = i < bytes.length ? bytes[i] & 0xff : 0;
                    final int value;
                    if (bits) {
                        value = c & 1;
                    } else {
                        value = Character.isDigit(c) ? c - '0' : ((c | 0x20) - 'a' + 10) & 0xf;
                    }
                    if (directive == 'B') {
                        current |= value << (7 - filled);
                    } else if (directive == 'b') {
                        current |= value << filled;
                    } else if (directive == 'H') {
                        current |= value << (filled == 0 ? 4 : 0);
                    } else {
                        current |= value << (filled == 0 ? 0 : 4);
                    }
                    filled += bits ? 1 : 1;
                    if (filled == perByte) {
                        out.write(current);
                        current = 0;
                        filled = 0;
                    }
                }
                if (filled > 0) {
                    out.write(current);
                }
                return -1;
            }
            case 'x': {
                final int n = count == STAR ? 0 : (count == NO_COUNT ? 1 : count);
                for (int i = 0; i < n; i++) {
                    out.write(0);
                }
                return -1;
            }
            case 'X': {
                final int n = count == STAR ? 0 : (count == NO_COUNT ? 1 : count);
                if (n > outputPosition) {
                    throw new OutsideOfStringException();
                }
                return outputPosition - n;
            }
            case '@': {
                final int n = count == STAR ? outputPosition : (count == NO_COUNT ? 1 : count);
                return n;
            }
            case 'm': {
                final byte[] bytes = toBytes(next(store, sourceLength, position));
                if (count == 0) {
                    writeAscii(out, Base64.getEncoder().encodeToString(bytes));
                } else {
                    final int lineLength = count == NO_COUNT || count == STAR || count < 3 ? 45 : count / 3 * 3;
                    for (int i = 0; i < bytes.length; i += lineLength) {
                        final byte[] line = java.util.Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + lineLength));
                        writeAscii(out, Base64.getEncoder().encodeToString(line));
                        out.write('\n');
                    }
                }
                return -1;
            }
            case 'U': {
                int times = count == STAR ? sourceLength - position[0] : (count == NO_COUNT ? 1 : count);
                while (times-- > 0) {
                    final long code = toLong(next(store, sourceLength, position));
                    if (code < 0) {
                        throw new RangeException("pack(U): value out of range");
                    }
                    final byte[] buffer = new byte[6];
                    final int length = UTF8Encoding.INSTANCE.codeToMbcLength((int) code);
                    UTF8Encoding.INSTANCE.codeToMbc((int) code, buffer, 0);
                    out.write(buffer, 0, length);
                }
                return -1;
            }
            case 'w': {
                int times = count == STAR ? sourceLength - position[0] : (count == NO_COUNT ? 1 : count);
                while (times-- > 0) {
                    BigInteger value = toBigInteger(next(store, sourceLength, position));
                    if (value.signum() < 0) {
                        throw new CantCompressNegativeException();
                    }
                    final ByteArrayOutputStream ber = new ByteArrayOutputStream();
                    ber.write(value.and(BigInteger.valueOf(0x7f)).intValue());
                    value = value.shiftRight(7);
                    while (value.signum() > 0) {
                        ber.write(value.and(BigInteger.valueOf(0x7f)).intValue() | 0x80);
                        value = value.shiftRight(7);
                    }
                    final byte[] reversed = ber.toByteArray();
                    for (int i = reversed.length - 1; i >= 0; i--) {
                        out.write(reversed[i]);
                    }
                }
                return -1;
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
                final boolean little = directive == 'e' || directive == 'E' ? true
                        : directive == 'g' || directive == 'G' ? false : isLittle();
                int times = count == STAR ? sourceLength - position[0] : (count == NO_COUNT ? 1 : count);
                while (times-- > 0) {
                    final double value = toDouble(next(store, sourceLength, position));
                    final long bits = isDouble ? Double.doubleToRawLongBits(value)
                            : Float.floatToRawIntBits((float) value) & 0xffffffffL;
                    writeInteger(out, bits, isDouble ? 8 : 4, little);
                }
                return -1;
            }
            default: {
                final int size = size();
                final boolean little = isLittle();
                int times = count == STAR ? sourceLength - position[0] : (count == NO_COUNT ? 1 : count);
                while (times-- > 0) {
                    final Object value = next(store, sourceLength, position);
                    final long bits = value instanceof RubyBignum
                            ? ((RubyBignum) value).value.longValue()
                            : toLong(value);
                    writeInteger(out, bits, size, little);
                }
                return -1;
            }
        }
    }

    private int size() {
        switch (Character.toLowerCase(directive)) {
            case 'c':
                return 1;
            case 's':
                return 2;
            case 'n':
            case 'v':
                return Character.isUpperCase(directive) ? 4 : 2;
            case 'l':
                return nativeSize ? 8 : 4;
            case 'i':
                return 4;
            default:
                return 8;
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

    private static void writeInteger(ByteArrayOutputStream out, long value, int size, boolean little) {
        for (int i = 0; i < size; i++) {
            final int shift = little ? i * 8 : (size - 1 - i) * 8;
            out.write((int) (value >>> shift) & 0xff);
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }

    private static byte[] toBytes(Object value) {
        if (value instanceof RubyString) {
            return ((RubyString) value).rope.getBytes();
        }
        final Object converted = value == Nil.INSTANCE ? null : DispatchNode.getUncached().call(value, "to_str");
        if (converted instanceof RubyString) {
            return ((RubyString) converted).rope.getBytes();
        }
        throw new NoImplicitConversionException(value, "String");
    }

    private static long toLong(Object value) {
        if (value instanceof Integer) {
            return (int) value;
        } else if (value instanceof Long) {
            return (long) value;
        } else if (value instanceof Double) {
            return (long) (double) value;
        } else if (value instanceof RubyBignum) {
            return ((RubyBignum) value).value.longValue();
        } else if (value == Nil.INSTANCE) {
            throw new NoImplicitConversionException(value, "Integer");
        }
        final Object converted = DispatchNode.getUncached().call(value, "to_int");
        if (converted instanceof Integer || converted instanceof Long) {
            return ((Number) converted).longValue();
        }
        throw new NoImplicitConversionException(value, "Integer");
    }

    private static BigInteger toBigInteger(Object value) {
        if (value instanceof RubyBignum) {
            return ((RubyBignum) value).value;
        }
        return BigInteger.valueOf(toLong(value));
    }

    private static double toDouble(Object value) {
        if (value instanceof Double) {
            return (double) value;
        } else if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).doubleValue();
        } else if (value instanceof RubyBignum) {
            return ((RubyBignum) value).value.doubleValue();
        }
        final Object converted = DispatchNode.getUncached().call(value, "to_f");
        if (converted instanceof Double) {
            return (double) converted;
        }
        throw new NoImplicitConversionException(value, "Float");
    }

}
