/*
 * Implements the native side of Encoding::Converter on jcodings' EConv. Each converter object
 * holds one EConv, opened by the initialize primitive. Every other method reads it through
 * checkInitialized, which raises TypeError while none is stored. primitive_convert runs the
 * transcoder over the source bytes into a growing target buffer and rewrites both Strings.
 * last_error and primitive_errinfo turn the EConv's last error into an exception or an Array,
 * while putback and replacement read and change other EConv state. Encodings and transcoders are
 * always looked up by US-ASCII byte names.
 */
package org.renvitia.core.encoding;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import org.jcodings.Encoding;
import org.jcodings.Ptr;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;
import org.jcodings.transcode.EConv;
import org.jcodings.transcode.EConvFlags;
import org.jcodings.transcode.EConvResult;
import org.jcodings.transcode.TranscoderDB;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.ToStrNodeGen;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;

/**
 * Encoding::Converter over the jcodings transcoders. Ruby code (strings.rb) builds convert, finish
 * and the option handling on the primitives here.
 */
@CoreModule(value = "Encoding::Converter", isClass = true)
public abstract class EncodingConverterNodes {

    @Primitive(name = "encoding_converter_initialize", lowerFixnum = 3)
    public abstract static class InitializeNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object initialize(RubyEncodingConverter self, RubyEncoding source, RubyEncoding destination,
                int flags) {
            // The transcoder is chosen by the two encodings' names plus the caller's flags. A null
            // answer means jcodings has no path between them, which is raised as
            // ConverterNotFoundError.
            final EConv econv = TranscoderDB.open(source.encoding.getName(), destination.encoding.getName(), flags);
            if (econv == null) {
                throw new RaiseException(getContext(), coreExceptions().create(
                        coreLibrary().encodingConverterNotFoundErrorClass,
                        "code converter not found (" + source.encoding + " to " + destination.encoding + ")",
                        this));
            }
            // The Encoding objects are kept on the EConv because later steps read them: convert
            // uses the destination encoding for the target, and putback uses the source encoding
            // for its String.
            econv.sourceEncoding = source.encoding;
            econv.destinationEncoding = destination.encoding;
            self.econv = econv;
            return nil;
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyEncodingConverter allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // The new object holds no EConv. Every method here that calls checkInitialized
            // therefore raises TypeError until initialize has run.
            return new RubyEncodingConverter(rubyClass, rubyClass.instanceShape, null);
        }

    }

    /**
     * The names of the encodings a transcoder goes to straight from the given one, or nil.
     */
    @Primitive(name = "encoding_transcoders_from_encoding")
    public abstract static class TranscodersFromEncodingNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object search(RubySymbol source) {
            // The key is the Symbol's name as US-ASCII bytes. An encoding that no transcoder
            // starts from gives nil, not an empty Array.
            final var transcoders = TranscoderDB.transcoders.get(source.getString().getBytes(StandardCharsets.US_ASCII));
            if (transcoders == null) {
                return nil;
            }
            final List<Object> destinations = new ArrayList<>();
            for (TranscoderDB.Entry entry : transcoders) {
                // Each destination name becomes a Symbol, in the order the transcoder table lists
                // them.
                destinations.add(getSymbol(new String(entry.getDestination(), StandardCharsets.US_ASCII)));
            }
            return ArrayHelpers.createArray(getContext(), destinations.toArray());
        }

    }

    /**
     * Converts the source into the target from its byte offset, writing at most size bytes (-1:
     * as many as it takes). The converted part of the source is removed from it. Answers the
     * result as a Symbol (:source_buffer_empty, :finished, :invalid_byte_sequence, ...).
     */
    @Primitive(name = "encoding_converter_primitive_convert", lowerFixnum = { 3, 4, 5 })
    public abstract static class PrimitiveConvertNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object encodingConverterPrimitiveConvert(RubyEncodingConverter encodingConverter,
                RubyString source, RubyString target, int offset, int size, RubyHash options) {
            // An options Hash is first reduced to flag bits and then handled like the int form.
            return encodingConverterPrimitiveConvert(encodingConverter, source, target, offset, size,
                    flagsOf(options));
        }

        @Specialization
        protected Object primitiveConvertNilSource(RubyEncodingConverter encodingConverter, Nil source,
                RubyString target, int offset, int size, int options) {
            // A nil source marks the end of input, so PARTIAL_INPUT is removed from whatever flags
            // were given.
            return convert(encodingConverter, null, target, offset, size, options & ~EConvFlags.PARTIAL_INPUT);
        }

        @Specialization
        protected Object encodingConverterPrimitiveConvert(RubyEncodingConverter encodingConverter,
                RubyString source, RubyString target, int offset, int size, int options) {
            return convert(encodingConverter, source, target, offset, size, options);
        }

        @TruffleBoundary
        private int flagsOf(RubyHash options) {
            // Only :partial_input and :after_output are read, and other keys are ignored. A bit is
            // set when BooleanCastNode finds the value true, so a nil value leaves it clear.
            int flags = 0;
            // Uncached nodes are used because this runs behind a TruffleBoundary and has no cached
            // children.
            final DispatchNode dispatch = DispatchNode.getUncached();
            final BooleanCastNode booleanCast = BooleanCastNode.getUncached();
            if (booleanCast.executeToBoolean(dispatch.call(options, "[]", getSymbol("partial_input")))) {
                flags |= EConvFlags.PARTIAL_INPUT;
            }
            if (booleanCast.executeToBoolean(dispatch.call(options, "[]", getSymbol("after_output")))) {
                flags |= EConvFlags.AFTER_OUTPUT;
            }
            return flags;
        }

        @TruffleBoundary
        private Object convert(RubyEncodingConverter encodingConverter, RubyString source, RubyString target,
                int offset, int size, int flags) {
            final EConv econv = checkInitialized(encodingConverter);
            final RubyLibrary rubyLibrary = RubyLibrary.getUncached();
            // Both Strings are rewritten below, so a frozen one is refused before the converter
            // consumes any input. When both are frozen, the target is the one named.
            if (rubyLibrary.isFrozen(target) || (source != null && rubyLibrary.isFrozen(source))) {
                throw new RaiseException(getContext(), coreExceptions().frozenError(
                        rubyLibrary.isFrozen(target) ? target : source, this));
            }

            final byte[] targetBytes = target.rope.getBytes();
            // A negative offset means appending at the end: -1 on a 5-byte target starts writing
            // at 5. An offset equal to the length is allowed; one past it raises ArgumentError.
            final int start = offset < 0 ? targetBytes.length : offset;
            if (start > targetBytes.length) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("offset too big", this));
            }

            // A nil source is read as zero bytes.
            final byte[] sourceBytes = source == null ? new byte[0] : source.rope.getBytes();
            final Ptr in = new Ptr(0);
            final Ptr out = new Ptr(start);
            // The buffer holds the kept prefix of the target plus room for output. That room is
            // size bytes when size is given, otherwise twice the source length but at least 16.
            // For example, offset 5, size -1 and a 10-byte source give 5 + 20 = 25 bytes. Target
            // bytes after the offset are not copied, so the output replaces them.
            byte[] buffer = new byte[start + (size >= 0 ? size : Math.max(16, sourceBytes.length * 2))];
            System.arraycopy(targetBytes, 0, buffer, 0, start);

            EConvResult result;
            while (true) {
                // The converter advances in.p and out.p, which are kept across passes. A retry
                // after the buffer grows therefore resumes at the same positions.
                result = econv.convert(sourceBytes, in, sourceBytes.length, buffer, out, buffer.length, flags);
                // A fixed size gets one pass even if the buffer fills, and that result goes back
                // to the caller. With size -1, the buffer doubles until the converter stops for
                // another reason.
                if (size >= 0 || !result.isDestinationBufferFull()) {
                    break;
                }
                buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }

            // The target takes the converter's destination encoding. Its own encoding is kept only
            // when none was stored.
            final Encoding destinationEncoding = econv.destinationEncoding != null
                    ? econv.destinationEncoding
                    : target.rope.getEncoding();
            // The buffer is cut at out.p, where writing stopped. The code range is left unknown
            // because the bytes were not scanned.
            target.setRope(RopeOperations.create(Arrays.copyOf(buffer, out.p), destinationEncoding,
                    CodeRange.CR_UNKNOWN));
            if (source != null) {
                final Rope sourceRope = source.rope;
                // The consumed bytes, up to in.p, are dropped from the source so a later call
                // continues with the rest. For example, after 7 of 10 bytes are read, the source
                // keeps the last 3.
                source.setRope(RopeOperations.create(
                        Arrays.copyOfRange(sourceBytes, in.p, sourceBytes.length),
                        sourceRope.getEncoding(),
                        CodeRange.CR_UNKNOWN));
            }
            // The result's symbolic name becomes the Symbol that Ruby code receives.
            return getSymbol(result.symbolicName());
        }

    }

    /**
     * Puts back the bytes the converter read but has not converted (all, or the given number).
     */
    @CoreMethod(names = "putback", optional = 1)
    public abstract static class EncodingConverterPutbackNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString encodingConverterPutback(RubyEncodingConverter encodingConverter, int maxBytes) {
            return putback(encodingConverter, maxBytes);
        }

        @Specialization
        protected RubyString encodingConverterPutback(RubyEncodingConverter encodingConverter,
                NotProvided maxBytes) {
            // Without an argument, every putbackable byte is returned, because the cap below takes
            // the smaller of the two counts.
            return putback(encodingConverter, Integer.MAX_VALUE);
        }

        @TruffleBoundary
        private RubyString putback(RubyEncodingConverter encodingConverter, int maxBytes) {
            final EConv econv = checkInitialized(encodingConverter);
            // The count is clamped to 0..putbackable. For example, -3 gives 0, and 10 with 4
            // putbackable gives 4.
            final int length = Math.min(Math.max(maxBytes, 0), econv.putbackable());
            final byte[] bytes = new byte[length];
            econv.putback(bytes, 0, length);
            // The bytes come from the input side, so they are tagged with the source encoding, or
            // with ASCII-8BIT when none was stored.
            final Encoding encoding = econv.sourceEncoding != null ? econv.sourceEncoding : ASCIIEncoding.INSTANCE;
            return StringOperations.createString(getContext(),
                    RopeOperations.create(bytes, encoding, CodeRange.CR_UNKNOWN));
        }

    }

    /**
     * The error of the last conversion as an exception to raise, or nil.
     */
    @Primitive(name = "encoding_converter_last_error")
    public abstract static class EncodingConverterLastErrorNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object encodingConverterLastError(RubyEncodingConverter encodingConverter,
                @Cached MakeStringNode makeStringNode) {
            final EConv econv = checkInitialized(encodingConverter);
            final EConv.LastError lastError = econv.lastError;
            final EConvResult result = lastError.getResult();
            // Only the three error results give an exception. Any other result, or no result at
            // all, gives nil.
            if (result == null || !(result.isInvalidByteSequence() || result.isIncompleteInput() ||
                    result.isUndefinedConversion())) {
                return nil;
            }

            // The error bytes are a slice of a larger array, located by the offset and length that
            // LastError holds.
            final byte[] errorBytes = Arrays.copyOfRange(lastError.getErrorBytes(),
                    lastError.getErrorBytesP(), lastError.getErrorBytesP() + lastError.getErrorBytesLength());
            final String errorSource = ascii(lastError.getSource());
            final String errorDestination = ascii(lastError.getDestination());
            final String message;
            final RubyClass errorClass;
            if (result.isUndefinedConversion()) {
                errorClass = coreLibrary().encodingUndefinedConversionErrorClass;
                String shown = null;
                // A UTF-8 error that is exactly one complete character is shown as its code point;
                // for example, bytes E2 82 AC show as U+20AC. Anything else is dumped as escaped
                // bytes.
                if (errorSource.equals("UTF-8") && errorBytes.length > 0 &&
                        UTF8Encoding.INSTANCE.length(errorBytes, 0, errorBytes.length) == errorBytes.length) {
                    shown = String.format("U+%04X", UTF8Encoding.INSTANCE.mbcToCode(errorBytes, 0, errorBytes.length));
                }
                if (shown == null) {
                    shown = dump(errorBytes, 0, errorBytes.length);
                }
                // If the error arose in the converter's own outer pair, the message names that
                // pair once. If it arose in an inner step of a multi-step conversion, the message
                // names both the step's destination and the overall pair.
                if (errorSource.equals(ascii(econv.source)) && errorDestination.equals(ascii(econv.destination))) {
                    message = shown + " from " + errorSource + " to " + errorDestination;
                } else {
                    message = shown + " to " + errorDestination + " in conversion from " + ascii(econv.source) +
                            " to " + ascii(econv.destination);
                }
            } else {
                errorClass = coreLibrary().encodingInvalidByteSequenceErrorClass;
                final String dumped = dump(errorBytes, 0, errorBytes.length);
                final int readAgain = lastError.getReadAgainLength();
                // Incomplete input takes precedence. Otherwise, any bytes to read again are dumped
                // after the error bytes, taken from the same array just past them.
                if (result.isIncompleteInput()) {
                    message = "incomplete " + dumped + " on " + errorSource;
                } else if (readAgain > 0) {
                    final int end = lastError.getErrorBytesP() + lastError.getErrorBytesLength();
                    message = dumped + " followed by " + dump(lastError.getErrorBytes(), end, readAgain) + " on " +
                            errorSource;
                } else {
                    message = dumped + " on " + errorSource;
                }
            }
            // The exception is returned rather than thrown, so no RaiseException leaves this
            // primitive because of a conversion error.
            return coreExceptions().create(errorClass, message, this);
        }

    }

    /**
     * What the last conversion did: [result, source encoding name, destination encoding name, error
     * bytes, bytes to read again], the last four nil when there was no error.
     */
    @CoreMethod(names = "primitive_errinfo")
    public abstract static class EncodingConverterErrinfoNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray encodingConverterLastError(RubyEncodingConverter encodingConverter,
                @Cached MakeStringNode makeStringNode) {
            final EConv econv = checkInitialized(encodingConverter);
            final EConv.LastError lastError = econv.lastError;
            final EConvResult result = lastError.getResult();
            // No conversion has recorded a result yet, so the answer looks as if the source buffer
            // ran empty, with no error details.
            if (result == null) {
                return ArrayHelpers.createArray(getContext(),
                        new Object[]{ getSymbol("source_buffer_empty"), nil, nil, nil, nil });
            }
            final Object[] info = new Object[]{ getSymbol(result.symbolicName()), nil, nil, nil, nil };
            // The detail fields are filled only when the error recorded a source name; otherwise
            // only the result is given.
            if (lastError.getSource() != null) {
                info[1] = makeString(makeStringNode, lastError.getSource(), 0, lastError.getSource().length);
                info[2] = makeString(makeStringNode, lastError.getDestination(), 0,
                        lastError.getDestination().length);
                final int errorStart = lastError.getErrorBytesP();
                final int errorLength = lastError.getErrorBytesLength();
                info[3] = makeString(makeStringNode, lastError.getErrorBytes(), errorStart, errorLength);
                // The read-again bytes sit right after the error bytes in the same array, which is
                // why they start at errorStart + errorLength.
                info[4] = makeString(makeStringNode, lastError.getErrorBytes(), errorStart + errorLength,
                        lastError.getReadAgainLength());
            }
            return ArrayHelpers.createArray(getContext(), info);
        }

        private static RubyString makeString(MakeStringNode makeStringNode, byte[] bytes, int start, int length) {
            // All four strings are copies tagged ASCII-8BIT, so later changes to the EConv's
            // arrays do not reach them.
            return makeStringNode.executeMake(Arrays.copyOfRange(bytes, start, start + length),
                    ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN);
        }

    }

    @CoreMethod(names = "replacement")
    public abstract static class EncodingConverterReplacementNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString getReplacement(RubyEncodingConverter encodingConverter) {
            final EConv econv = checkInitialized(encodingConverter);
            // A replacement is built on first read when none is stored. If makeReplacement answers
            // -1, the read raises.
            if (econv.replacementString == null && econv.makeReplacement() == -1) {
                throw new RaiseException(getContext(), coreExceptions().create(
                        coreLibrary().encodingUndefinedConversionErrorClass, "replacement string is broken",
                        this));
            }
            // The encoding is found through EncodingManager by the replacement's encoding name.
            // Only replacementLength bytes of the stored array are copied.
            final Encoding encoding = EncodingManager.get(getContext())
                    .getRubyEncoding(ascii(econv.replacementEncoding)).encoding;
            return StringOperations.createString(getContext(), RopeOperations.create(
                    Arrays.copyOf(econv.replacementString, econv.replacementLength),
                    encoding,
                    CodeRange.CR_UNKNOWN));
        }

    }

    @CoreMethod(names = "replacement=", required = 1)
    @NodeChild(value = "encodingConverter", type = RubyNode.class)
    @NodeChild(value = "replacement", type = RubyNode.class)
    public abstract static class EncodingConverterSetReplacementNode extends CoreMethodNode {

        @CreateCast("replacement")
        protected RubyNode coerceReplacementToString(RubyNode replacement) {
            // The argument is converted with ToStrNode before the specialisation runs, so
            // setReplacement always receives a RubyString and a non-string raises TypeError at
            // this point.
            return ToStrNodeGen.create(replacement);
        }

        @Specialization
        protected RubyString setReplacement(RubyEncodingConverter encodingConverter, RubyString replacement,
                @Cached BranchProfile errorProfile,
                @Cached RopeNodes.BytesNode bytesNode) {
            final Rope rope = replacement.rope;
            final byte[] bytes = bytesNode.execute(rope);
            // The bytes go to the EConv together with the name of the string's own encoding. A
            // result of -1 means the EConv rejected them, and the error reports the string and its
            // encoding.
            final int result = setReplacement(checkInitialized(encodingConverter), bytes, rope.getEncoding());
            if (result == -1) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().create(
                        coreLibrary().encodingUndefinedConversionErrorClass,
                        "replacement string is broken: " + replacement.getJavaString() + " as " +
                                rope.getEncoding(),
                        this));
            }
            // Answers the argument itself, as an assignment method does.
            return replacement;
        }

        @TruffleBoundary
        private static int setReplacement(EConv econv, byte[] bytes, Encoding encoding) {
            return econv.setReplacement(bytes, 0, bytes.length, encoding.getName());
        }

    }

    private static EConv checkInitialized(RubyEncodingConverter encodingConverter) {
        final EConv econv = encodingConverter.econv;
        if (econv == null) {
            // The method is static, so there is no node to take the context from. The current
            // context is fetched instead, and null is passed as the node.
            final RubyContext context = RubyLanguage.getCurrentContext();
            throw new RaiseException(context, context.getCoreExceptions().typeError(
                    "uninitialized encoding converter", null));
        }
        return econv;
    }

    private static String ascii(byte[] bytes) {
        // A null name becomes the empty string, so the string comparisons in last_error need no
        // null checks.
        return bytes == null ? "" : new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * The bytes as String#dump shows them, quotes included.
     */
    private static String dump(byte[] bytes, int start, int length) {
        final StringBuilder builder = new StringBuilder("\"");
        for (int i = start; i < start + length; i++) {
            // Masking with 0xff maps the signed byte to 0..255. For example, byte -1 becomes 255
            // and is written \xFF.
            final int b = bytes[i] & 0xff;
            // A quote or backslash gets a preceding backslash, and printable ASCII from 0x20 to
            // 0x7E is kept as is. Every other byte becomes \xHH in upper-case hex. For example,
            // bytes 41 0A 22 give "A\x0A\"", quotes included.
            if (b == '"' || b == '\\') {
                builder.append('\\').append((char) b);
            } else if (b >= 0x20 && b < 0x7f) {
                builder.append((char) b);
            } else {
                builder.append(String.format("\\x%02X", b));
            }
        }
        return builder.append('"').toString();
    }

}
