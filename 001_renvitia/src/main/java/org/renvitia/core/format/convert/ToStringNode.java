/*
 * Turns a value into bytes for string directives. It sends the configured conversion method and,
 * when allowed, falls back to inspect. It can print numbers directly and maps nil to a chosen
 * value. Foreign strings are encoded as UTF-8. Along the way it marks the frame tainted when the
 * converted String is tainted. When the frame tracks an encoding, it updates that encoding to one
 * compatible with both the output so far and the string's encoding.
 */
package org.renvitia.core.format.convert;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import org.jcodings.Encoding;

import org.renvitia.core.array.RubyArray;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.format.FormatEncoding;
import org.renvitia.core.format.FormatFrameDescriptor;
import org.renvitia.core.format.FormatNode;
import org.renvitia.core.format.exceptions.NoImplicitConversionException;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;

/**
 * The bytes of the String a value converts to with the conversion method (to_str for pack, to_s
 * or inspect for format). nil gives valueOnNil when there is one; numbers are printed directly when
 * convertNumbersToStrings.
 */
@NodeChild("value")
@ImportStatic(RubyGuards.class)
public abstract class ToStringNode extends FormatNode {

    /**
     * When this is false, numbers get no shortcut and fall to the general case, which sends
     * conversionMethod. An Integer has no to_str, for example, so it raises unless inspect is
     * allowed as a fallback.
     */
    protected final boolean convertNumbersToStrings;
    private final String conversionMethod;
    private final boolean inspectOnConversionFailure;
    /**
     * A null here means nil has no default and raises.
     */
    private final Object valueOnNil;
    /**
     * This is fixed at construction, so the String specialization can skip the conversion call
     * except when the method is inspect.
     */
    private final boolean inspect;

    @Child private DispatchNode toStrNode;
    @Child private DispatchNode inspectNode;

    public ToStringNode(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure,
            Object valueOnNil) {
        this.convertNumbersToStrings = convertNumbersToStrings;
        this.conversionMethod = conversionMethod;
        this.inspectOnConversionFailure = inspectOnConversionFailure;
        this.valueOnNil = valueOnNil;
        this.inspect = "inspect".equals(conversionMethod);
    }

    /**
     * The frame is null where the caller has none (ToStringOrDefaultValueNode): no taint mark is set and no
     * result encoding is kept.
     */
    public abstract Object executeToString(VirtualFrame frame, Object value);

    @Specialization
    protected Object toStringNil(Nil nil) {
        if (valueOnNil == null) {
            throw new NoImplicitConversionException(nil, "String");
        }
        return valueOnNil;
    }

    @Specialization(guards = "convertNumbersToStrings")
    protected byte[] toString(int value) {
        // For example, 42 becomes the two ASCII bytes "42".
        return toString((long) value);
    }

    @TruffleBoundary
    @Specialization(guards = "convertNumbersToStrings")
    protected byte[] toString(long value) {
        return Long.toString(value).getBytes(StandardCharsets.US_ASCII);
    }

    @TruffleBoundary
    @Specialization(guards = "convertNumbersToStrings")
    protected byte[] toString(double value) {
        // Ruby's own Float#to_s is used, so 1.0 prints "1.0" and 1e20 prints "1.0e+20" rather than
        // Java's spelling. The uncached call runs behind a TruffleBoundary.
        final Object string = DispatchNode.getUncached().call(value, "to_s");
        return ((RubyString) string).rope.getBytes();
    }

    @Specialization(limit = "getRubyLibraryCacheLimit()")
    protected byte[] toStringString(VirtualFrame frame, RubyString string,
            @CachedLibrary("string") RubyLibrary rubyLibrary,
            @Cached RopeNodes.BytesNode bytesNode) {
        if (inspect) {
            // With inspect, a String must be quoted and escaped, so it takes the full conversion
            // path instead of returning its bytes.
            return convert(frame, string, rubyLibrary, bytesNode);
        }
        // A null frame skips taint propagation. This is how ToStringOrDefaultValueNode calls the
        // node.
        if (frame != null && rubyLibrary.isTainted(string)) {
            setTainted(frame);
        }
        checkEncoding(frame, string.rope);
        return bytesNode.execute(string.rope);
    }

    @Specialization
    protected byte[] toString(VirtualFrame frame, RubyArray array,
            @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary,
            @Cached RopeNodes.BytesNode bytesNode) {
        // An Array is not joined here; it is converted with conversionMethod like any other
        // object.
        return convert(frame, array, rubyLibrary, bytesNode);
    }

    /**
     * The guards leave Strings, Arrays and foreign objects to their own specializations. Numbers
     * land here only when convertNumbersToStrings is false.
     */
    @Specialization(guards = { "!isRubyString(object)", "!isRubyArray(object)", "!isForeignObject(object)" })
    protected byte[] toString(VirtualFrame frame, Object object,
            @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary,
            @Cached RopeNodes.BytesNode bytesNode) {
        return convert(frame, object, rubyLibrary, bytesNode);
    }

    @TruffleBoundary
    @Specialization(guards = "isForeignObject(object)")
    protected byte[] toStringForeign(Object object) {
        final InteropLibrary interop = InteropLibrary.getUncached();
        if (interop.isString(object)) {
            try {
                // isString was checked just before, so asString cannot throw here.
                return interop.asString(object).getBytes(StandardCharsets.UTF_8);
            } catch (UnsupportedMessageException e) {
                throw CompilerDirectives.shouldNotReachHere(e);
            }
        }
        throw new NoImplicitConversionException(object, "String");
    }

    /**
     * This is the shared conversion path. It sends conversionMethod, falls back to inspect when
     * allowed, requires a RubyString, then propagates taint, updates the encoding and returns the
     * rope's bytes.
     */
    private byte[] convert(VirtualFrame frame, Object object, RubyLibrary rubyLibrary, RopeNodes.BytesNode bytesNode) {
        if (toStrNode == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            toStrNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
        }
        // A missing method returns the missing marker rather than raising. The marker is not a
        // RubyString, so it takes the inspect fallback or the error below.
        Object value = toStrNode.call(object, conversionMethod);
        if (!(value instanceof RubyString) && inspectOnConversionFailure) {
            if (inspectNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                inspectNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
            }
            value = inspectNode.call(object, "inspect");
        }
        if (!(value instanceof RubyString)) {
            throw new NoImplicitConversionException(object, "String");
        }
        if (frame != null && rubyLibrary.isTainted(value)) {
            setTainted(frame);
        }
        checkEncoding(frame, ((RubyString) value).rope);
        return bytesNode.execute(((RubyString) value).rope);
    }

    /**
     * In a format, the result so far and the string must be compatible, and the result takes the
     * encoding they join in (an ASCII-only result takes the string's).
     */
    private void checkEncoding(VirtualFrame frame, Rope rope) {
        // A null frame, or a frame whose encoding slot holds null, means no encoding is tracked,
        // so nothing is checked.
        final Object encoding = frame == null ? null : getObject(frame, FormatFrameDescriptor.ENCODING_SLOT);
        if (encoding != null) {
            frame.setObject(FormatFrameDescriptor.ENCODING_SLOT, compatibleEncoding((FormatEncoding) encoding,
                    (byte[]) getOutput(frame), getOutputPosition(frame), rope));
        }
    }

    @TruffleBoundary
    private FormatEncoding compatibleEncoding(FormatEncoding encoding, byte[] output, int length, Rope rope) {
        // The output is copied only up to the current position, and the encoding of that prefix is
        // recomputed each time. The cost grows with the output written so far. CR_UNKNOWN makes
        // the code range be scanned rather than assumed.
        final Rope result = RopeOperations.create(Arrays.copyOf(output, length), encoding.getEncoding(),
                CodeRange.CR_UNKNOWN);
        final Encoding compatible = EncodingNodes.compatibleEncodingForRopes(result, rope);
        if (compatible == null) {
            // With no common encoding, for example UTF-8 output with non-ASCII bytes beside a
            // non-ASCII Shift_JIS string, Encoding::CompatibilityError is raised.
            throw new RaiseException(getContext(), coreExceptions().encodingCompatibilityError(String.format(
                    "incompatible character encodings: %s and %s", encoding.getEncoding(), rope.getEncoding()), this));
        }
        return FormatEncoding.find(compatible);
    }

    protected int getRubyLibraryCacheLimit() {
        return getLanguage().options.RUBY_LIBRARY_CACHE;
    }

}
