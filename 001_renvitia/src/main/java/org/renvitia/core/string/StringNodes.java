/*
 * Implements the methods and primitives of Ruby's String class as node classes, each registered
 * through @CoreMethod or @Primitive and chosen at run time by its @Specialization guards. Every
 * RubyString holds a rope: read-only methods inspect string.rope, while bang methods and other
 * mutators install a new rope with setRope and answer nil when nothing changed. Static helpers at
 * class level hold the encoding check, character-indexed slicing, range bounds, byte search and
 * translation, and several nodes share them. Guards often receive cached rope nodes as arguments,
 * so code-range and single-byte questions are answered by nodes that can specialize themselves.
 */
package org.renvitia.core.string;

import static org.renvitia.core.rope.CodeRange.CR_7BIT;
import static org.renvitia.core.rope.CodeRange.CR_BROKEN;
import static org.renvitia.core.rope.CodeRange.CR_UNKNOWN;
import static org.renvitia.core.rope.CodeRange.CR_VALID;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.jcodings.Config;
import org.jcodings.Encoding;
import org.jcodings.exception.EncodingException;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF8Encoding;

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
import org.renvitia.core.cast.ProcOrNullNode;
import org.renvitia.core.cast.ToIntNodeGen;
import org.renvitia.core.cast.ToLongNode;
import org.renvitia.core.cast.ToLongNodeGen;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.cast.ToStrNodeGen;
import org.renvitia.core.encoding.EncodingManager;
import org.renvitia.core.encoding.EncodingNodes;
import org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.format.FormatExceptionTranslator;
import org.renvitia.core.format.exceptions.FormatException;
import org.renvitia.core.format.unpack.ArrayResult;
import org.renvitia.core.format.unpack.UnpackCompiler;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.FixnumLowerNode;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.range.RubyLongRange;
import org.renvitia.core.range.RubyObjectRange;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.LeafRope;
import org.renvitia.core.rope.NativeRope;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeBuilder;
import org.renvitia.core.rope.RopeConstants;
import org.renvitia.core.rope.RopeGuards;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.support.RubyByteArray;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.ReadCallerStorageNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "String", isClass = true)
public abstract class StringNodes {

    /**
     * Shared zero-length array passed as rest when ConcatNode feeds itself one argument at a time,
     * so the rest.length == 0 specializations handle each argument.
     */
    static final Object[] EMPTY_ARGUMENTS = new Object[0];

    /**
     * Builds the string through StringOperations.createString from the context alone; the overload
     * below takes the class explicitly instead.
     */
    static RubyString newString(RubyContext context, Rope rope) {
        return StringOperations.createString(context, rope);
    }

    static RubyString newString(RubyClass rubyClass, Rope rope) {
        // Uses the given class and its instanceShape, so allocate and pattern can produce
        // instances of a subclass rather than of String itself.
        return new RubyString(rubyClass, rubyClass.instanceShape, false, false, rope);
    }

    static void checkFrozen(RubyContextNode node, RubyString string) {
        // Called explicitly by nodes whose annotation does not ask for a frozen check, such as
        // string_append and string_initialize; it raises FrozenError through the current context.
        if (string.frozen) {
            throw new RaiseException(RubyLanguage.getCurrentContext(), RubyLanguage.getCurrentContext().getCoreExceptions().frozenError(string, node));
        }
    }

    /**
     * The encoding both ropes can be joined in, or an Encoding::CompatibilityError.
     */
    @TruffleBoundary
    static Encoding checkEncoding(RubyContextNode node, Rope a, Rope b) {
        // compatibleEncodingForRopes answers null when the two ropes share no encoding; that null
        // becomes Encoding::CompatibilityError here, so a caller that gets a return value always
        // gets a usable Encoding.
        final Encoding encoding = EncodingNodes.compatibleEncodingForRopes(a, b);
        if (encoding == null) {
            throw new RaiseException(RubyLanguage.getCurrentContext(), RubyLanguage.getCurrentContext().getCoreExceptions()
                    .encodingCompatibilityError(String.format("incompatible character encodings: %s and %s",
                            a.getEncoding(), b.getEncoding()), node));
        }
        return encoding;
    }

    @GenerateUncached
    public abstract static class MakeStringNode extends RubyBaseNode {

        /**
         * payload is a Rope, a byte[] or a java.lang.String; encoding and codeRange are
         * NotProvided with a Rope and real values otherwise, and any other combination matches no
         * specialization.
         */
        public abstract RubyString executeMake(Object payload, Object encoding, Object codeRange);

        public RubyString fromRope(Rope rope) {
            // Shorthand for the rope case, passing NotProvided for both extra arguments so
            // makeStringFromRope is selected.
            return executeMake(rope, NotProvided.INSTANCE, NotProvided.INSTANCE);
        }

        public static MakeStringNode create() {
            return StringNodesFactory.MakeStringNodeGen.create();
        }

        public static MakeStringNode getUncached() {
            return StringNodesFactory.MakeStringNodeGen.getUncached();
        }

        @Specialization
        protected RubyString makeStringFromRope(Rope rope, NotProvided encoding, NotProvided codeRange,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedContext(RubyLanguage.class) RubyContext context,
                @CachedLanguage RubyLanguage language) {
            return StringOperations.createString(context, rope);
        }

        @Specialization
        protected RubyString makeStringFromBytes(byte[] bytes, Encoding encoding, CodeRange codeRange,
                @Cached AllocateHelperNode allocateHelperNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @CachedContext(RubyLanguage.class) RubyContext context,
                @CachedLanguage RubyLanguage language) {
            // The bytes are wrapped in a leaf rope with the caller's encoding and code range; the
            // trailing NotProvided means no character length is supplied.
            final LeafRope rope = makeLeafRopeNode.executeMake(bytes, encoding, codeRange, NotProvided.INSTANCE);
            return StringOperations.createString(context, rope);
        }

        @Specialization(guards = "is7Bit(codeRange)")
        protected RubyString makeAsciiStringFromString(String string, Encoding encoding, CodeRange codeRange) {
            return StringOperations.createString(getContext(), RopeOperations.encodeAscii(string, encoding));
        }

        @Specialization(guards = "!is7Bit(codeRange)")
        protected RubyString makeStringFromString(String string, Encoding encoding, CodeRange codeRange) {
            return StringOperations.createString(getContext(), RopeOperations.encodeRope(string, encoding));
        }

        protected static boolean is7Bit(CodeRange codeRange) {
            return codeRange == CR_7BIT;
        }

    }

    public abstract static class SubstringNode extends RubyContextNode {

        public abstract RubyString executeSubstring(RubyString string, int start, int length);

        @Specialization
        protected RubyString substring(RubyString string, int start, int length,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            // start and length are byte offsets, as in every other RopeOperations.substring call
            // here, and are not checked, so callers must pass an in-range slice.
            return newString(getContext(), RopeOperations.substring(string.rope, start, length));
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString allocate(RubyClass rubyClass,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            // A new instance of the receiver class starts out empty with the ASCII-8BIT empty
            // rope; string_initialize can later replace that rope.
            return newString(rubyClass, RopeConstants.EMPTY_ASCII_8BIT_ROPE);
        }

    }

    @CoreMethod(names = "+", required = 1)
    @NodeChild(value = "string", type = RubyNode.class)
    @NodeChild(value = "other", type = RubyNode.class)
    @ImportStatic(StringGuards.class)
    public abstract static class AddNode extends CoreMethodNode {

        @CreateCast("other")
        protected RubyNode coerceOtherToString(RubyNode other) {
            return ToStrNodeGen.create(other);
        }

        @Specialization
        protected RubyString add(RubyString string, RubyString other,
                @Cached StringAppendNode stringAppendNode,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            // checkEncoding inside StringAppendNode raises when the encodings cannot be joined;
            // neither operand is changed, and the result is a new string holding the joined rope.
            final Rope concatRope = stringAppendNode.executeStringAppend(string, other);
            return newString(getContext(), concatRope);
        }

    }

    @CoreMethod(names = "*", required = 1)
    @NodeChild(value = "string", type = RubyNode.class)
    @NodeChild(value = "times", type = RubyNode.class)
    @ImportStatic(StringGuards.class)
    public abstract static class MulNode extends CoreMethodNode {

        @CreateCast("times")
        protected RubyNode coerceToInteger(RubyNode times) {
            // Not ToIntNode, because we want to throw String-specific errors; lowered so that
            // counts that fit an int reach the int specializations
            return FixnumLowerNode.create(ToLongNodeGen.create(times));
        }

        @Specialization(guards = "times == 0")
        protected RubyString multiplyZero(RubyString string, int times,
                @CachedLanguage RubyLanguage language) {
            // Zero repetitions yield an empty string that keeps the receiver's encoding, whether
            // or not the receiver was empty.
            return newString(getContext(), RopeConstants.emptyRope(string.rope.getEncoding()));
        }

        @Specialization(guards = "times < 0")
        protected RubyString multiplyTimesNegative(RubyString string, long times) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("negative argument", this));
        }

        @Specialization(guards = { "times > 0", "!isEmpty(string)" })
        protected RubyString multiply(RubyString string, int times,
                @Cached RopeNodes.RepeatNode repeatNode,
                @Cached BranchProfile tooBigProfile,
                @CachedLanguage RubyLanguage language) {
            // The product is taken in long so it cannot wrap; e.g. a 3-byte string times
            // 1_000_000_000 gives 3_000_000_000, above Integer.MAX_VALUE of 2_147_483_647, so
            // ArgumentError is raised before any rope is built.
            final long longLength = (long) times * string.rope.byteLength();
            if (longLength > Integer.MAX_VALUE) {
                tooBigProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().argumentError("argument too big", this));
            }
            return newString(getContext(), repeatNode.executeRepeat(string.rope, times));
        }

        @Specialization(guards = { "times > 0", "isEmpty(string)" })
        protected RubyString multiplyEmpty(RubyString string, long times,
                @Cached RopeNodes.RepeatNode repeatNode,
                @CachedLanguage RubyLanguage language) {
            // An empty receiver stays empty however large the count, so the repeat runs zero times
            // and the count itself, even one that does not fit an int, plays no part.
            return newString(getContext(), repeatNode.executeRepeat(string.rope, 0));
        }

        @Specialization(guards = { "times > 0", "!isEmpty(string)" })
        protected RubyString multiplyNonEmpty(RubyString string, long times) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("argument too big", this));
        }

    }

    /**
     * ==, === and eql? share one implementation, so eql? gets the same encoding-aware comparison
     * as ==.
     */
    @CoreMethod(names = { "==", "===", "eql?" }, required = 1)
    public abstract static class EqualNode extends CoreMethodArrayArgumentsNode {

        @Child private StringEqualNode stringEqualNode = StringEqualNode.create();

        @Specialization
        protected boolean equal(RubyString a, RubyString b) {
            // StringEqualNode answers true for the same rope object, false when the encodings
            // cannot be joined, and otherwise compares the bytes.
            return stringEqualNode.executeStringEqual(a, b);
        }

        @Specialization(guards = "!isRubyString(b)")
        protected boolean equal(RubyString a, Object b) {
            // Any argument that is not a RubyString compares unequal; no to_str conversion is
            // tried, even on objects that support it.
            return false;
        }

        protected static boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

    }

    @Primitive(name = "string_cmp")
    public abstract static class CompareNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int compare(RubyString a, RubyString b,
                @Cached ConditionProfile sameRopeProfile,
                @Cached RopeNodes.CompareRopesNode compareNode) {
            final Rope firstRope = a.rope;
            final Rope secondRope = b.rope;
            // Two strings holding the same rope object are equal without a scan; the profile
            // records how often that shortcut is taken.
            if (sameRopeProfile.profile(firstRope == secondRope)) {
                return 0;
            }
            // Ordering of distinct ropes is left to CompareRopesNode, and its int answer is passed
            // back unchanged.
            return compareNode.execute(firstRope, secondRope);
        }

    }

    /**
     * optional = 1 together with rest = true means the first argument arrives as first
     * (NotProvided when missing) and any further ones in rest.
     */
    @CoreMethod(names = { "<<", "concat" }, optional = 1, rest = true, raiseIfFrozenSelf = true)
    @ImportStatic(StringGuards.class)
    public abstract static class ConcatNode extends CoreMethodArrayArgumentsNode {

        @Child private ToStrNode toStrNode = ToStrNode.create();

        public static ConcatNode create() {
            // Created with null for its argument children, so the node is driven through
            // executeConcat by its parent rather than by evaluating children of its own.
            return StringNodesFactory.ConcatNodeFactory.create(null);
        }

        public abstract Object executeConcat(RubyString string, Object first, Object[] rest);

        @Specialization(guards = "rest.length == 0")
        protected RubyString concatZero(RubyString string, NotProvided first, Object[] rest) {
            // With no argument at all the receiver comes back unchanged.
            return string;
        }

        @Specialization(guards = "rest.length == 0")
        protected RubyString concat(RubyString string, RubyString first, Object[] rest,
                @Cached StringAppendPrimitiveNode stringAppendNode) {
            // A single String argument goes to StringAppendPrimitiveNode, which checks the frozen
            // flag, settles the encoding through StringAppendNode and installs the joined rope on
            // the receiver.
            return stringAppendNode.executeStringAppend(string, first);
        }

        @Specialization(guards = { "rest.length == 0", "wasProvided(first)", "!isRubyString(first)" })
        protected Object concatGeneric(RubyString string, Object first, Object[] rest,
                @Cached DispatchNode callNode) {
            // Integer arguments are code points, not text: each is encoded and appended as one
            // character.
            if (first instanceof Integer || first instanceof Long) {
                final long codePoint = ((Number) first).longValue();
                // A US-ASCII receiver cannot hold a code point of 0x80 or above, so the append is
                // done as ASCII-8BIT instead; e.g. a US-ASCII string << 200 passes the range check
                // (200 <= 0xff) and gets byte 200 with the ASCII-8BIT encoding.
                final Encoding encoding = codePoint >= 0x80 && string.rope.getEncoding() == USASCIIEncoding.INSTANCE
                        ? ASCIIEncoding.INSTANCE
                        : string.rope.getEncoding();
                // RangeError for negative values, values above 0x10ffff, and anything above 0xff
                // when the target encoding is single-byte; e.g. 256 appended to an ASCII-8BIT
                // string raises.
                if (codePoint < 0 || codePoint > 0x10ffff ||
                        (codePoint > 0xff && encoding.isSingleByte())) {
                    throw new RaiseException(getContext(), coreExceptions().rangeError(
                            codePoint + " out of char range", this));
                }
                final Rope appended;
                // One raw byte is enough for code points below 0x80, for any value in ASCII-8BIT,
                // and for values up to 0xff in another single-byte encoding; the code range is
                // left CR_UNKNOWN rather than asserted.
                if (codePoint < 0x80 || encoding == ASCIIEncoding.INSTANCE ||
                        (encoding.isSingleByte() && codePoint <= 0xff)) {
                    appended = RopeOperations.create(new byte[]{ (byte) codePoint }, encoding, CR_UNKNOWN);
                } else {
                    // Every other code point is encoded by StringSupport.appendCodePoint in the
                    // target encoding, which may write several bytes.
                    final RopeBuilder builder = new RopeBuilder(encoding);
                    StringSupport.appendCodePoint(builder, encoding, (int) codePoint);
                    appended = builder.toRope();
                }
                // The joined rope takes the encoding chosen above, which may be the widened
                // ASCII-8BIT; no checkEncoding call is made on this path.
                string.setRope(RopeOperations.concat(string.rope, appended, encoding));
                return string;
            }
            // Any other object is converted with to_str and appended only if checkEncoding finds a
            // common encoding, which then becomes the encoding of the result.
            final RubyString other = toStrNode.executeToStr(first);
            string.setRope(RopeOperations.concat(string.rope, other.rope, checkEncoding(this, string.rope, other.rope)));
            return string;
        }

        // For a call site that keeps passing the same number of extra arguments, up to two
        // different counts, the loop over rest is unrolled by @ExplodeLoop for that fixed
        // cachedLength.
        @ExplodeLoop
        @Specialization(
                guards = { "wasProvided(first)", "rest.length > 0", "rest.length == cachedLength" },
                limit = "2")
        protected Object concatMany(RubyString string, Object first, Object[] rest,
                @Cached("rest.length") int cachedLength,
                @Cached ConcatNode argConcatNode,
                @Cached ConditionProfile selfArgProfile) {
            // rope is captured before anything is appended, so an argument that is the receiver
            // itself appends the receiver's original content; e.g. s = 'ab', s.concat('x', s)
            // gives 'abx' and then 'abxab', not 'abxabx'.
            Rope rope = string.rope;
            // Each argument goes through a nested ConcatNode with an empty rest, so one of the
            // single-argument specializations above handles it, with its frozen and encoding
            // checks.
            Object result = argConcatNode.executeConcat(string, first, EMPTY_ARGUMENTS);
            for (int i = 0; i < cachedLength; ++i) {
                final Object argOrCopy = selfArgProfile.profile(rest[i] == string)
                        ? newString(getContext(), rope)
                        : rest[i];
                result = argConcatNode.executeConcat(string, argOrCopy, EMPTY_ARGUMENTS);
            }
            // The answer of the last single-argument append is returned; every such path answers
            // the receiver.
            return result;
        }

        // Takes over from concatMany once a third distinct argument count is seen, looping without
        // unrolling; self arguments are copied from the original rope in the same way.
        @Specialization(guards = { "wasProvided(first)", "rest.length > 0" }, replaces = "concatMany")
        protected Object concatManyGeneral(RubyString string, Object first, Object[] rest,
                @Cached ConcatNode argConcatNode,
                @Cached ConditionProfile selfArgProfile) {
            final Rope rope = string.rope;
            Object result = argConcatNode.executeConcat(string, first, EMPTY_ARGUMENTS);
            for (Object arg : rest) {
                if (selfArgProfile.profile(arg == string)) {
                    final RubyString copy = newString(getContext(), rope);
                    result = argConcatNode.executeConcat(string, copy, EMPTY_ARGUMENTS);
                } else {
                    result = argConcatNode.executeConcat(string, arg, EMPTY_ARGUMENTS);
                }
            }
            return result;
        }

        protected static boolean wasProvided(Object value) {
            return RubyGuards.wasProvided(value);
        }

        protected static boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

    }

    /**
     * Character-indexed substring with the bounds rules of String#[]: nil when out of range.
     */
    @TruffleBoundary
    static Object substringOrNil(RubyContext context, RubyString string, long startLong, long lengthLong) {
        final Rope rope = string.rope;
        final int characterLength = rope.characterLength();
        long start = startLong;
        // A negative start counts back from the end; e.g. -2 on a 5-character string becomes 3.
        if (start < 0) {
            start += characterLength;
        }
        // A start equal to the character length is allowed and gives an empty string; a start past
        // it, a start still negative after adjustment, or a negative length gives nil.
        if (start < 0 || start > characterLength || lengthLong < 0) {
            return Nil.INSTANCE;
        }
        // The length is clamped to what remains; e.g. start 3 and length 10 on a 5-character
        // string give 2. The int cast cannot lose bits, as the min lies between 0 and
        // characterLength - start.
        final int length = (int) Math.min(lengthLong, characterLength - start);
        // Both ends are turned from character positions into byte offsets, since a multibyte
        // character makes the byte slice wider than its character count.
        final int byteStart = RopeOperations.byteIndexOfCharacter(rope, (int) start);
        final int byteEnd = RopeOperations.byteIndexOfCharacter(rope, (int) start + length);
        return newString(context, RopeOperations.substring(rope, byteStart, byteEnd - byteStart));
    }

    /**
     * begin, length and whether it is in range, of a Range applied to a sequence of the given length.
     */
    @TruffleBoundary
    static long[] rangeStartLength(ToLongNode toLongNode, Object range, long length) {
        // begin, end and exclude_end? are read through uncached dynamic dispatch, so any object
        // answering them works; this is why the method sits behind a TruffleBoundary.
        final DispatchNode dispatch = DispatchNode.getUncached();
        final Object begin = dispatch.call(range, "begin");
        final Object end = dispatch.call(range, "end");
        final boolean excludeEnd = (boolean) dispatch.call(range, "exclude_end?");
        // A nil begin means 0 and a nil end means the full length; other bounds are converted to
        // long with the caller's ToLongNode.
        long b = begin == Nil.INSTANCE ? 0 : toLongNode.execute(begin);
        long e = end == Nil.INSTANCE ? length : toLongNode.execute(end);
        // A negative begin counts from the end; if it is still negative, or lies past length,
        // there is no slice and null is returned for the caller to turn into nil. A begin equal to
        // length is kept and gives an empty slice.
        if (b < 0) {
            b += length;
            if (b < 0) {
                return null;
            }
        }
        if (b > length) {
            return null;
        }
        // A negative end also counts from the end but is never rejected; an end still before begin
        // simply yields length 0 below.
        if (e < 0) {
            e += length;
        }
        // Inclusive ranges get one added to the end to make it exclusive, except endless ones that
        // already stop at length; e.g. with length 10, 1..3 gives {1, 3}, 1...3 gives {1, 2} and
        // -3..-1 gives {7, 3}.
        if (!excludeEnd && end != Nil.INSTANCE) {
            e++;
        }
        // The length is not clamped to the sequence here; substringOrNil clamps it when the slice
        // is taken.
        return new long[]{ b, Math.max(e - b, 0) };
    }

    @CoreMethod(names = { "[]", "slice" }, required = 1, optional = 1)
    public abstract static class GetIndexNode extends CoreMethodArrayArgumentsNode {

        // One conversion node shared by every specialization that has to turn an index, length or
        // bound into a long.
        @Child private ToLongNode toLongNode = ToLongNode.create();

        @Specialization
        protected Object getIndex(RubyString string, int index, NotProvided length) {
            return getIndex(string, (long) index, length);
        }

        @Specialization
        protected Object getIndex(RubyString string, long index, NotProvided length) {
            // A single index picks one character, and unlike substringOrNil an index equal to the
            // length is out of range here, so 'abc'[3] is nil while 'abc'[3, 1] is an empty
            // string.
            final int characterLength = string.rope.characterLength();
            final long normalized = index < 0 ? index + characterLength : index;
            if (normalized < 0 || normalized >= characterLength) {
                return nil;
            }
            return substringOrNil(getContext(), string, normalized, 1);
        }

        // Objects other than ranges, regexps and strings are converted to an integer index; those
        // three kinds have specializations of their own.
        @Specialization(guards = { "!isRubyRange(index)", "!isRubyRegexp(index)", "!isRubyString(index)" })
        protected Object getIndex(RubyString string, Object index, NotProvided length) {
            return getIndex(string, toLongNode.execute(index), length);
        }

        // Two-argument form: start and length count characters and follow the bounds rules of
        // substringOrNil.
        @Specialization
        protected Object slice(RubyString string, int start, int length) {
            return substringOrNil(getContext(), string, start, length);
        }

        @Specialization
        protected Object slice(RubyString string, long start, long length) {
            return substringOrNil(getContext(), string, start, length);
        }

        // A length that is neither int nor long is converted with to_int-style conversion through
        // toLongNode, while start stays as given.
        @Specialization(guards = "wasProvided(length)")
        protected Object slice(RubyString string, long start, Object length) {
            return substringOrNil(getContext(), string, start, toLongNode.execute(length));
        }

        @Specialization(
                guards = {
                        "!isRubyRange(start)",
                        "!isRubyRegexp(start)",
                        "!isRubyString(start)",
                        "wasProvided(length)" })
        protected Object slice(RubyString string, Object start, Object length) {
            return substringOrNil(getContext(), string, toLongNode.execute(start), toLongNode.execute(length));
        }

        @Specialization
        protected Object sliceIntegerRange(RubyString string, RubyIntRange range, NotProvided length) {
            return sliceRange(string, range);
        }

        @Specialization
        protected Object sliceLongRange(RubyString string, RubyLongRange range, NotProvided length) {
            return sliceRange(string, range);
        }

        // Object ranges are taken when endless or bounded; their bounds are then read through
        // dynamic calls in rangeStartLength.
        @Specialization(guards = "range.isEndless()")
        protected Object sliceEndlessRange(RubyString string, RubyObjectRange range, NotProvided length) {
            return sliceRange(string, range);
        }

        @Specialization(guards = "range.isBounded()")
        protected Object sliceObjectRange(RubyString string, RubyObjectRange range, NotProvided length) {
            return sliceRange(string, range);
        }

        private Object sliceRange(RubyString string, Object range) {
            // Range positions are in characters, since the character length is what
            // rangeStartLength treats as the sequence length.
            final long[] startLength = rangeStartLength(toLongNode, range, string.rope.characterLength());
            if (startLength == null) {
                return nil;
            }
            return substringOrNil(getContext(), string, startLength[0], startLength[1]);
        }

        // Without a capture argument, group 0, the whole match, is selected.
        @Specialization
        protected Object sliceCapture0(VirtualFrame frame, RubyString string, RubyRegexp regexp, NotProvided capture,
                @Cached DispatchNode callNode,
                @Cached ReadCallerStorageNode readCallerNode,
                @Cached ConditionProfile unsetProfile,
                @Cached ConditionProfile sameThreadProfile) {
            return sliceCapture(frame, string, regexp, 0, callNode, readCallerNode, unsetProfile, sameThreadProfile);
        }

        @Specialization(guards = "wasProvided(capture)")
        protected Object sliceCapture(VirtualFrame frame, RubyString string, RubyRegexp regexp, Object capture,
                @Cached DispatchNode callNode,
                @Cached ReadCallerStorageNode readCallerStorageNode,
                @Cached ConditionProfile unsetProfile,
                @Cached ConditionProfile sameThreadProfile) {
            // Matching goes through Regexp#match by dynamic dispatch and the group through
            // MatchData#[], so a failed match gives nil before any group is looked up.
            final Object matchData = callNode.call(regexp, "match", string);
            if (matchData == nil) {
                return nil;
            }
            return callNode.call(matchData, "[]", capture);
        }

        @Specialization
        protected Object slice2(RubyString string, RubyString matchStr, NotProvided length,
                @Cached DispatchNode includeNode,
                @Cached BooleanCastNode booleanCastNode,
                @Cached DispatchNode dupNode) {
            // The search runs over bytes from offset 0; on a hit the result is a new string built
            // on the argument's rope, so it carries the argument's encoding.
            if (indexOf(string.rope, matchStr.rope, 0) >= 0) {
                return newString(getContext(), matchStr.rope);
            }
            return nil;
        }

        protected static boolean isRubyRange(Object value) {
            return RubyGuards.isRubyRange(value);
        }

        protected static boolean isRubyRegexp(Object value) {
            return value instanceof RubyRegexp;
        }

        protected static boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

        protected static boolean wasProvided(Object value) {
            return RubyGuards.wasProvided(value);
        }

    }

    /**
     * The byte index of the first match of pattern at or after fromByte, or -1.
     */
    @TruffleBoundary
    static int indexOf(Rope source, Rope pattern, int fromByte) {
        final byte[] s = source.getBytes();
        final byte[] p = pattern.getBytes();
        // Tries every byte offset up to s.length - p.length, so a pattern longer than the source
        // gives -1 at once and an empty pattern matches at max(fromByte, 0) if that is within the
        // source; a hit can start inside a multibyte character, which findByteIndex filters out.
        for (int i = Math.max(fromByte, 0); i <= s.length - p.length; i++) {
            if (matches(s, i, p)) {
                return i;
            }
        }
        return -1;
    }

    @CoreMethod(names = "ascii_only?")
    public abstract static class ASCIIOnlyNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean asciiOnly(RubyString string,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            final CodeRange codeRange = codeRangeNode.execute(string.rope);
            // Besides a 7-bit code range, an empty string in an ASCII-compatible encoding also
            // answers true.
            return codeRange == CR_7BIT || (string.rope.isEmpty() && string.rope.getEncoding().isAsciiCompatible());
        }

    }

    @CoreMethod(names = "bytes", needsBlock = true)
    public abstract static class BytesNode extends CoreMethodArrayArgumentsNode {

        /**
         * Created lazily on the first call with a block, so calls that only build the array never
         * allocate it.
         */
        @Child private YieldNode yieldNode;

        @Specialization
        protected RubyArray bytes(VirtualFrame frame, RubyString string, NotProvided block) {
            // Without a block each byte becomes its unsigned value in an int array; e.g. the byte
            // -61 is stored as 195.
            final byte[] bytes = string.rope.getBytes();
            final int[] store = new int[bytes.length];
            for (int n = 0; n < store.length; n++) {
                store[n] = bytes[n] & 0xFF;
            }
            return ArrayHelpers.createArray(getContext(), store, bytes.length);
        }

        @Specialization
        protected RubyString bytes(RubyString string, RubyProc block) {
            // Adding a child changes the tree, so compiled code is invalidated first and the new
            // node is adopted with insert.
            if (yieldNode == null) {
                transferToInterpreterAndInvalidate();
                yieldNode = insert(YieldNode.create());
            }
            // The byte array is taken from the rope held at the start; unlike each_byte below, a
            // rope installed by the block is not picked up by this loop.
            final byte[] bytes = string.rope.getBytes();
            for (byte b : bytes) {
                yieldNode.executeDispatch(block, b & 0xff);
            }
            return string;
        }

    }

    @CoreMethod(names = "bytesize")
    public abstract static class ByteSizeNode extends CoreMethodArrayArgumentsNode {

        public abstract int executeByteSize(RubyString string);

        @Specialization
        protected int byteSize(RubyString string) {
            // Bytes, not characters: a character encoded in two bytes counts 2.
            return string.rope.byteLength();
        }

    }

    @Primitive(name = "string_casecmp")
    @NodeChild(value = "string", type = RubyNode.class)
    @NodeChild(value = "other", type = RubyNode.class)
    public abstract static class CaseCmpNode extends PrimitiveArrayArgumentsNode {

        @CreateCast("other")
        protected RubyNode coerceOtherToString(RubyNode other) {
            return ToStrNodeGen.create(other);
        }

        /**
         * When both ropes can be handled byte by byte, bytes are compared directly with only A-Z
         * folded; ropes whose encodings cannot be joined give nil, not an error.
         */
        @Specialization(guards = "bothSingleByteOptimizable(string, other)")
        protected Object caseCmpSingleByte(RubyString string, RubyString other) {
            if (EncodingNodes.compatibleEncodingForRopes(string.rope, other.rope) == null) {
                return nil;
            }
            // Calls the byte[] overload of caseCmp below, not the specialization that shares its
            // name.
            return caseCmp(string.rope.getBytes(), other.rope.getBytes());
        }

        @Specialization(guards = "!bothSingleByteOptimizable(string, other)")
        protected Object caseCmp(RubyString string, RubyString other) {
            if (EncodingNodes.compatibleEncodingForRopes(string.rope, other.rope) == null) {
                return nil;
            }
            return multiByteCaseCmp(string.rope, other.rope);
        }

        /**
         * Lexicographic over unsigned bytes with only ASCII letters folded, the shorter sorting
         * first when one is a prefix of the other; e.g. 'abc' vs 'ABD' meets 99 against 100 and
         * gives -1, and 'ab' vs 'abc' gives -1 from the length compare.
         */
        @TruffleBoundary
        private static int caseCmp(byte[] a, byte[] b) {
            final int length = Math.min(a.length, b.length);
            for (int i = 0; i < length; i++) {
                final int x = toLowerAscii(a[i] & 0xff);
                final int y = toLowerAscii(b[i] & 0xff);
                if (x != y) {
                    return x < y ? -1 : 1;
                }
            }
            return Integer.compare(a.length, b.length);
        }

        @TruffleBoundary
        private static int multiByteCaseCmp(Rope a, Rope b) {
            // Compares one decoded code point at a time over StringSupport.characters, folding
            // only A-Z, so two non-ASCII letters that differ only in case still compare unequal.
            final List<StringSupport.Character> x = StringSupport.characters(a);
            final List<StringSupport.Character> y = StringSupport.characters(b);
            final int length = Math.min(x.size(), y.size());
            for (int i = 0; i < length; i++) {
                final int cx = toLowerAscii(x.get(i).codePoint);
                final int cy = toLowerAscii(y.get(i).codePoint);
                if (cx != cy) {
                    return cx < cy ? -1 : 1;
                }
            }
            return Integer.compare(x.size(), y.size());
        }

        /**
         * Adds 32 to move 'A'..'Z' onto 'a'..'z'; every other value, including non-ASCII code
         * points, is returned as is.
         */
        private static int toLowerAscii(int c) {
            return c >= 'A' && c <= 'Z' ? c + 32 : c;
        }

        protected boolean bothSingleByteOptimizable(RubyString string, RubyString other) {
            return string.rope.isSingleByteOptimizable() && other.rope.isSingleByteOptimizable();
        }

    }

    /**
     * Converts each argument of count/delete!/squeeze! to a rope, checking its encoding.
     */
    static Rope[] argumentRopes(ToStrNode toStrNode, Object[] args) {
        // Only to_str conversion happens here; the encoding of each rope is checked later by
        // tables or findEncoding.
        final Rope[] ropes = new Rope[args.length];
        for (int i = 0; i < args.length; i++) {
            ropes[i] = toStrNode.executeToStr(args[i]).rope;
        }
        return ropes;
    }

    @TruffleBoundary
    static StringSupport.TrTables tables(RubyContextNode node, RubyString string, Rope[] ropes) {
        // Every argument must share an encoding with the receiver; the first one that does not
        // raises Encoding::CompatibilityError before any table is built.
        for (Rope rope : ropes) {
            checkEncoding(node, string.rope, rope);
        }
        // StringSupport.makeTables reports a malformed set with IllegalArgumentException, which is
        // rethrown as a Ruby ArgumentError carrying the same message.
        try {
            return StringSupport.makeTables(ropes);
        } catch (IllegalArgumentException e) {
            throw new RaiseException(RubyLanguage.getCurrentContext(),
                    RubyLanguage.getCurrentContext().getCoreExceptions().argumentError(e.getMessage(), node));
        }
    }

    @CoreMethod(names = "count", rest = true)
    @ImportStatic(StringGuards.class)
    public abstract static class CountNode extends CoreMethodArrayArgumentsNode {

        @Child private ToStrNode toStrNode = ToStrNode.create();
        @Child private CountRopesNode countRopesNode = CountRopesNode.create();

        /**
         * One instance per distinct argument count, up to the default cache limit, each running
         * the same body as countSlow.
         */
        @Specialization(guards = "args.length == size", limit = "getDefaultCacheLimit()")
        protected int count(VirtualFrame frame, RubyString string, Object[] args,
                @Cached("args.length") int size) {
            return countSlow(frame, string, args);
        }

        @Specialization(replaces = "count")
        protected int countSlow(VirtualFrame frame, RubyString string, Object[] args) {
            // count needs at least one set argument; with none, an empty-varargs ArgumentError is
            // raised before anything is converted.
            if (args.length == 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentErrorEmptyVarargs(this));
            }
            // Arguments become ropes first, then CountRopesNode picks between its cached-table and
            // rebuilt-table paths.
            return countRopesNode.executeCount(string, argumentRopes(toStrNode, args));
        }

    }

    @ImportStatic({ StringGuards.class, StringOperations.class })
    public abstract static class CountRopesNode extends TrTableNode {

        public static CountRopesNode create() {
            return StringNodesFactory.CountRopesNodeFactory.create(null);
        }

        public abstract int executeCount(RubyString string, Rope[] ropes);

        // An empty receiver counts 0 without checking argument encodings or building tables.
        @Specialization(guards = "isEmpty(string)")
        protected int count(RubyString string, Object[] args) {
            return 0;
        }

        // Fast path keyed on the exact argument ropes and the receiver's encoding: the @Cached
        // initializers check encodings and build the tables once when this instance is created,
        // and later calls with equal ropes reuse them.
        @Specialization(
                guards = {
                        "cachedArgs.length > 0",
                        "!isEmpty(string)",
                        "cachedArgs.length == args.length",
                        "argsMatch(cachedArgs, args)",
                        "encodingsMatch(string, cachedEncoding)" })
        protected int countFast(RubyString string, Rope[] args,
                @Cached(value = "args", dimensions = 1) Rope[] cachedArgs,
                @Cached("string.rope.getEncoding()") Encoding cachedEncoding,
                @Cached(value = "squeeze()", dimensions = 1) boolean[] squeeze,
                @Cached("findEncoding(string, cachedArgs)") Encoding compatEncoding,
                @Cached("makeTables(string, cachedArgs, squeeze, compatEncoding)") StringSupport.TrTables tables) {
            return StringSupport.count(string.rope, tables);
        }

        // Used when the cached ropes or encoding differ: the tables are rebuilt on every call. The
        // empty-arguments check is repeated because executeCount can be called on this node
        // directly.
        @Specialization(guards = "!isEmpty(string)")
        protected int count(RubyString string, Rope[] args,
                @Cached BranchProfile errorProfile) {
            if (args.length == 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().argumentErrorEmptyVarargs(this));
            }
            return StringSupport.count(string.rope, tables(this, string, args));
        }

    }

    public abstract static class TrTableNode extends RubyContextSourceNode {

        protected boolean[] squeeze() {
            return new boolean[256 + 1];
        }

        /**
         * Runs checkEncoding for each rope in order and so raises on the first incompatible one;
         * the answer is the encoding from the last check, or the receiver's own encoding when
         * there are no ropes.
         */
        protected Encoding findEncoding(RubyString string, Rope[] ropes) {
            Encoding encoding = string.rope.getEncoding();
            for (Rope rope : ropes) {
                encoding = checkEncoding(this, string.rope, rope);
            }
            return encoding;
        }

        protected StringSupport.TrTables makeTables(RubyString string, Rope[] ropes, boolean[] squeeze,
                Encoding encoding) {
            return tables(this, string, ropes);
        }

        /**
         * Unrolled over the cached length, which an earlier guard has already made equal to
         * ropes.length; ropes are compared with equals, not identity.
         */
        @ExplodeLoop
        protected boolean argsMatch(Rope[] cachedRopes, Rope[] ropes) {
            for (int i = 0; i < cachedRopes.length; i++) {
                if (!cachedRopes[i].equals(ropes[i])) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Encodings are compared by identity.
         */
        protected boolean encodingsMatch(RubyString string, Encoding encoding) {
            return encoding == string.rope.getEncoding();
        }

    }

    @CoreMethod(names = "delete!", rest = true, raiseIfFrozenSelf = true)
    @ImportStatic(StringGuards.class)
    public abstract static class DeleteBangNode extends CoreMethodArrayArgumentsNode {

        @Child private ToStrNode toStrNode = ToStrNode.create();
        @Child private DeleteBangRopesNode deleteBangRopesNode = DeleteBangRopesNode.create();

        public abstract Object executeDeleteBang(RubyString string, Object[] args);

        @Specialization(guards = "args.length == size", limit = "getDefaultCacheLimit()")
        protected Object deleteBang(RubyString string, Object[] args,
                @Cached("args.length") int size) {
            return deleteBangSlow(string, args);
        }

        @Specialization(replaces = "deleteBang")
        protected Object deleteBangSlow(RubyString string, Object[] args) {
            if (args.length == 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentErrorEmptyVarargs(this));
            }
            return deleteBangRopesNode.executeDeleteBang(string, argumentRopes(toStrNode, args));
        }

    }

    @ImportStatic({ StringGuards.class, StringOperations.class })
    public abstract static class DeleteBangRopesNode extends TrTableNode {

        public static DeleteBangRopesNode create() {
            return StringNodesFactory.DeleteBangRopesNodeFactory.create(null);
        }

        public abstract Object executeDeleteBang(RubyString string, Rope[] ropes);

        // There is nothing to delete from an empty string, so nil comes back without looking at
        // the arguments.
        @Specialization(guards = "isEmpty(string)")
        protected Object deleteBangEmpty(RubyString string, Object[] args) {
            return nil;
        }

        @Specialization(
                guards = {
                        "cachedArgs.length > 0",
                        "!isEmpty(string)",
                        "cachedArgs.length == args.length",
                        "argsMatch(cachedArgs, args)",
                        "encodingsMatch(string, cachedEncoding)" })
        protected Object deleteBangFast(RubyString string, Rope[] args,
                @Cached(value = "args", dimensions = 1) Rope[] cachedArgs,
                @Cached("string.rope.getEncoding()") Encoding cachedEncoding,
                @Cached(value = "squeeze()", dimensions = 1) boolean[] squeeze,
                @Cached("findEncoding(string, cachedArgs)") Encoding compatEncoding,
                @Cached("makeTables(string, cachedArgs, squeeze, compatEncoding)") StringSupport.TrTables tables,
                @Cached BranchProfile nullProfile) {
            // StringSupport.delete answers null when no character was removed; that becomes nil
            // and the rope is left as it was.
            final Rope processedRope = StringSupport.delete(string.rope, tables);
            if (processedRope == null) {
                nullProfile.enter();
                return nil;
            }
            string.setRope(processedRope);
            return string;
        }

        // Uncached path with the tables rebuilt on every call; the empty-arguments check is
        // repeated for direct callers of executeDeleteBang.
        @Specialization(guards = "!isEmpty(string)")
        protected Object deleteBang(RubyString string, Rope[] args,
                @Cached BranchProfile errorProfile) {
            if (args.length == 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().argumentErrorEmptyVarargs(this));
            }
            final Rope processedRope = StringSupport.delete(string.rope, tables(this, string, args));
            if (processedRope == null) {
                return nil;
            }
            string.setRope(processedRope);
            return string;
        }

    }

    /**
     * Runs a case mapping and stores the result; nil when nothing changed.
     */
    static Object applyCaseMap(RubyContextNode node, RubyString string, StringSupport.CaseMapping mapping, int options) {
        // Dummy encodings raise Encoding::CompatibilityError before any mapping is tried.
        if (string.rope.getEncoding().isDummy()) {
            throw new RaiseException(RubyLanguage.getCurrentContext(), RubyLanguage.getCurrentContext().getCoreExceptions().encodingCompatibilityError(
                    "incompatible encoding with this operation: " + string.rope.getEncoding(), node));
        }
        // caseMap answers null when the mapping changes nothing, which becomes nil; otherwise the
        // mapped rope replaces the receiver's.
        final Rope mapped = StringSupport.caseMap(string.rope, mapping, options);
        if (mapped == null) {
            return Nil.INSTANCE;
        }
        string.setRope(mapped);
        return string;
    }

    /**
     * Exactly one of the three specializations applies to any string and options, because the
     * StringGuards case-mapping guards split every pair into one case.
     */
    @Primitive(name = "string_downcase!", raiseIfFrozen = 0, lowerFixnum = 1)
    @ImportStatic({ StringGuards.class, Config.class })
    public abstract static class StringDowncaseBangPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        // Byte-wise path: A-Z are turned into a-z by XOR with 0x20 in InvertAsciiCaseNode, which
        // answers nil when no byte changed.
        @Specialization(guards = "isSingleByteCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object downcaseSingleByte(RubyString string, int caseMappingOptions,
                @Cached("createUpperToLower()") InvertAsciiCaseNode invertAsciiCaseNode) {
            return invertAsciiCaseNode.executeInvert(string);
        }

        // Both multibyte paths end in applyCaseMap with DOWNCASE and the caller's options; they
        // differ only in the guard that selects them.
        @Specialization(guards = "isSimpleAsciiCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object downcaseMultiByteAsciiSimple(RubyString string, int caseMappingOptions,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CharacterLengthNode characterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile dummyEncodingProfile,
                @Cached ConditionProfile modifiedProfile) {
            return applyCaseMap(this, string, StringSupport.CaseMapping.DOWNCASE, caseMappingOptions);
        }

        @Specialization(guards = "isComplexCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object downcaseMultiByteComplex(RubyString string, int caseMappingOptions,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile dummyEncodingProfile,
                @Cached ConditionProfile modifiedProfile) {
            return applyCaseMap(this, string, StringSupport.CaseMapping.DOWNCASE, caseMappingOptions);
        }

    }

    @CoreMethod(names = "getbyte", required = 1)
    public abstract static class GetByteNode extends CoreMethodArrayArgumentsNode {

        @Child private RopeNodes.GetByteNode ropeGetByteNode = RopeNodes.GetByteNode.create();

        @Specialization
        protected Object getByte(RubyString string, int index,
                @Cached ConditionProfile negativeIndexProfile,
                @Cached ConditionProfile indexOutOfBoundsProfile) {
            final Rope rope = string.rope;
            // A negative index counts from the end; e.g. -1 on a 4-byte string reads byte 3.
            // Anything still outside 0..byteLength-1 gives nil, never an error.
            if (negativeIndexProfile.profile(index < 0)) {
                index += rope.byteLength();
            }
            if (indexOutOfBoundsProfile.profile((index < 0) || (index >= rope.byteLength()))) {
                return nil;
            }
            return ropeGetByteNode.executeGetByte(rope, index);
        }

    }

    @CoreMethod(names = "force_encoding", required = 1, raiseIfFrozenSelf = true)
    public abstract static class ForceEncodingNode extends CoreMethodArrayArgumentsNode {

        @Child private RopeNodes.WithEncodingNode withEncodingNode = RopeNodes.WithEncodingNode.create();

        @Specialization
        protected RubyString forceEncodingString(RubyString string, RubyString encodingName,
                @Cached BranchProfile errorProfile) {
            // The name is looked up in the EncodingManager; an unknown name raises ArgumentError
            // quoting it.
            final String stringName = encodingName.getJavaString();
            final RubyEncoding rubyEncoding = EncodingManager.get(getContext())
                    .getRubyEncoding(stringName);
            if (rubyEncoding == null) {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("unknown encoding name - " + stringName, this));
            }
            return forceEncodingEncoding(string, rubyEncoding);
        }

        @Specialization
        protected RubyString forceEncodingEncoding(RubyString string, RubyEncoding rubyEncoding) {
            final Encoding encoding = rubyEncoding.encoding;
            final Rope rope = string.rope;
            // Only a different encoding installs a new rope, so forcing the encoding the string
            // already has leaves the rope object as it was.
            if (rope.getEncoding() != encoding) {
                string.setRope(withEncodingNode.executeWithEncoding(rope, encoding));
            }
            return string;
        }

        /**
         * Anything else is converted with to_str and treated as an encoding name, reusing
         * forceEncodingString's error profile.
         */
        @Specialization(guards = { "!isRubyString(encoding)", "!isRubyEncoding(encoding)" })
        protected RubyString forceEncoding(VirtualFrame frame, RubyString string, Object encoding,
                @Cached ToStrNode toStrNode,
                @Cached BranchProfile errorProfile) {
            return forceEncodingString(string, toStrNode.executeToStr(encoding), errorProfile);
        }

        protected static boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

        protected static boolean isRubyEncoding(Object value) {
            return value instanceof RubyEncoding;
        }

    }

    @CoreMethod(names = "each_char", needsBlock = true)
    public abstract static class EachCharNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyString eachChar(RubyString string, RubyProc block,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            final Rope rope = string.rope;
            final byte[] ptrBytes = rope.getBytes();
            final int len = ptrBytes.length;
            final Encoding enc = rope.getEncoding();
            // The code range is computed once for the whole rope and passed to every
            // character-length call in the loop.
            final CodeRange cr = codeRangeNode.execute(rope);
            int n;
            // Each step yields the bytes from i for n bytes, n being what
            // characterLengthWithRecovery answers for that position, as a new string, then moves
            // on by n.
            for (int i = 0; i < len; i += n) {
                n = calculateCharacterLengthNode.characterLengthWithRecovery(enc, cr, ptrBytes, i, len);
                yieldNode.executeDispatch(block, substr(rope, i, n));
            }
            return string;
        }

        /**
         * Kept behind a TruffleBoundary so substring creation and allocation are not compiled into
         * the loop body.
         */
        @TruffleBoundary
        private Object substr(Rope rope, int beg, int len) {
            final Rope substringRope = RopeOperations.substring(rope, beg, len);
            return newString(getContext(), substringRope);
        }

    }

    @CoreMethod(names = "each_byte", needsBlock = true)
    public abstract static class EachByteNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyString eachByte(RubyString string, RubyProc block,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.BytesNode updatedBytesNode,
                @Cached ConditionProfile ropeChangedProfile) {
            // The rope is re-read after each yield; if the block installs a new rope, the
            // remaining iterations use its bytes and continue at the same index.
            Rope rope = string.rope;
            byte[] bytes = bytesNode.execute(rope);
            // The bound is read again every pass because bytes may have been swapped for a longer
            // or shorter array; e.g. if the block appends to 'ab' on the first byte, the loop also
            // reaches the appended bytes.
            for (int i = 0; i < bytes.length; i++) {
                yieldNode.executeDispatch(block, bytes[i] & 0xff);
                Rope updatedRope = string.rope;
                if (ropeChangedProfile.profile(rope != updatedRope)) {
                    rope = updatedRope;
                    bytes = updatedBytesNode.execute(updatedRope);
                }
            }
            return string;
        }

    }

    @CoreMethod(names = "hash")
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        public static HashNode create() {
            return StringNodesFactory.HashNodeFactory.create(null);
        }

        public abstract long execute(RubyString string);

        @Specialization
        protected long hash(RubyString string,
                @Cached RopeNodes.HashNode hashNode) {
            // The hash depends only on the rope passed in, not on the String object or its class.
            return hashNode.execute(string.rope);
        }

    }

    @Primitive(name = "string_initialize")
    public abstract static class InitializeNode extends PrimitiveArrayArgumentsNode {

        /**
         * A Java String is encoded into a rope in the given Ruby encoding; the form with nil for
         * the encoding is refused with ArgumentError.
         */
        @Specialization
        protected RubyString initializeJavaString(RubyString string, String from, RubyEncoding encoding) {
            string.setRope(RopeOperations.encodeRope(from, encoding.encoding));
            return string;
        }

        @Specialization
        protected RubyString initializeJavaStringNoEncoding(RubyString string, String from, Nil encoding) {
            throw new RaiseException(
                    getContext(),
                    coreExceptions().argumentError(
                            "String.new(javaString) needs to be called with an Encoding like String.new(javaString, encoding: someEncoding)",
                            this));
        }

        @Specialization
        protected RubyString initialize(RubyString string, RubyString from, Object encoding) {
            // The frozen check comes first, so a frozen receiver is never modified, even when from
            // is the receiver itself.
            checkFrozen(this, string);
            Rope rope = from.rope;
            // Any value other than a RubyEncoding, such as NotProvided or nil, keeps from's
            // encoding, and then the receiver shares from's rope object.
            if (encoding instanceof RubyEncoding) {
                rope = RopeOperations.withEncoding(rope, ((RubyEncoding) encoding).encoding);
            }
            string.setRope(rope);
            return string;
        }

        /**
         * Other sources are converted with to_str first; RubyString and java.lang.String have
         * their own specializations.
         */
        @Specialization(guards = { "!isRubyString(from)", "!isString(from)" })
        protected RubyString initialize(VirtualFrame frame, RubyString string, Object from, Object encoding,
                @Cached ToStrNode toStrNode) {
            return initialize(string, toStrNode.executeToStr(from), encoding);
        }

        protected static boolean isRubyString(Object value) {
            return value instanceof RubyString;
        }

        protected static boolean isString(Object value) {
            return value instanceof String;
        }

    }

    @Primitive(name = "string_get_coderange")
    public abstract static class GetCodeRangeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int getCodeRange(RubyString string,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            // Hands the code range to Ruby code as a plain integer through CodeRange.toInt.
            return codeRangeNode.execute(string.rope).toInt();
        }

    }

    @Primitive(name = "string_get_rope")
    public abstract static class GetRopeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Rope getRope(RubyString string) {
            // Hands out the Rope object itself, not a copy and not a String.
            return string.rope;
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        /**
         * Copying a string onto itself is a no-op and skips the frozen check.
         */
        @Specialization(guards = "self == from")
        protected Object initializeCopySelfIsSameAsFrom(RubyString self, RubyString from) {
            return self;
        }

        @Specialization(guards = { "self != from", "!isNativeRope(from)" }, limit = "getDynamicObjectCacheLimit()")
        protected Object initializeCopy(RubyString self, RubyString from,
                @CachedLibrary("from") DynamicObjectLibrary fromLibrary) {
            checkFrozen(this, self);
            // The rope object is shared between the two strings rather than copied.
            self.setRope(from.rope);
            return self;
        }

        @Specialization(guards = { "self != from", "isNativeRope(from)" }, limit = "getDynamicObjectCacheLimit()")
        protected Object initializeCopyFromNative(RubyString self, RubyString from,
                @CachedLibrary("from") DynamicObjectLibrary fromLibrary) {
            checkFrozen(this, self);
            // A NativeRope source is converted with toLeafRope instead of being shared.
            self.setRope(((NativeRope) from.rope).toLeafRope());
            return self;
        }

        protected boolean isNativeRope(RubyString other) {
            return other.rope instanceof NativeRope;
        }

        /**
         * Caps how many DynamicObjectLibrary instances each specialization keeps, one per distinct
         * cached from object.
         */
        protected int getDynamicObjectCacheLimit() {
            return 3;
        }

    }

    @CoreMethod(names = "lstrip!", raiseIfFrozenSelf = true)
    @ImportStatic(StringGuards.class)
    public abstract static class LstripBangNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isEmpty(string)")
        protected Object lstripBangEmptyString(RubyString string) {
            return nil;
        }

        /**
         * Byte-wise path for strings that can be handled one byte per character.
         */
        @Specialization(
                guards = { "!isEmpty(string)", "isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected Object lstripBangSingleByte(RubyString string,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode,
                @Cached ConditionProfile noopProfile) {
            final Rope rope = string.rope;
            final byte[] bytes = bytesNode.execute(rope);
            int p = 0;
            // Counts leading bytes accepted by StringSupport.isAsciiSpaceOrNull, stopping at the
            // first other byte or at the end; p is how many bytes to drop.
            while (p < bytes.length && StringSupport.isAsciiSpaceOrNull(bytes[p])) {
                p++;
            }
            // p == 0 means nothing to strip and gives nil; if every byte is stripped the string
            // becomes empty.
            if (noopProfile.profile(p == 0)) {
                return nil;
            }
            string.setRope(RopeOperations.substring(rope, p, bytes.length - p));
            return string;
        }

        @TruffleBoundary
        @Specialization(
                guards = { "!isEmpty(string)", "!isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected Object lstripBang(RubyString string,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode,
                @Cached GetActualEncodingNode getActualEncodingNode) {
            final Rope rope = string.rope;
            int p = 0;
            // A character is dropped when it is valid and either one byte long and accepted by
            // isAsciiSpaceOrNull, or a space of the rope's encoding with a code point below 0x80;
            // anything else, including an invalid byte, ends the scan.
            for (StringSupport.Character c : StringSupport.characters(rope)) {
                if (c.valid && c.length == 1 && StringSupport.isAsciiSpaceOrNull(c.codePoint)) {
                    p += c.length;
                } else if (c.valid && rope.getEncoding().isSpace(c.codePoint) && c.codePoint < 0x80) {
                    p += c.length;
                } else {
                    break;
                }
            }
            if (p == 0) {
                return nil;
            }
            // p counts whole characters' bytes, so the remaining substring starts on a character
            // boundary.
            string.setRope(RopeOperations.substring(rope, p, rope.byteLength() - p));
            return string;
        }

    }

    @CoreMethod(names = "ord")
    @ImportStatic(StringGuards.class)
    public abstract static class OrdNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isEmpty(string)")
        protected int ordEmpty(RubyString string) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("empty string", this));
        }

        @Specialization(guards = "!isEmpty(string)")
        protected int ord(RubyString string,
                @Cached RopeNodes.GetCodePointNode getCodePointNode) {
            final Rope rope = string.rope;
            final byte[] bytes = rope.getBytes();
            final Encoding encoding = rope.getEncoding();
            // For multibyte ropes the first character must decode: a non-positive answer from
            // Encoding.length over the bytes is reported as an invalid byte sequence.
            if (!rope.isSingleByteOptimizable() && encoding.length(bytes, 0, bytes.length) <= 0) {
                throw new RaiseException(getContext(),
                        coreExceptions().argumentError("invalid byte sequence in " + encoding, this));
            }
            // Only the first character's code point is returned; single-byte-optimizable ropes
            // skip the decode check above.
            return getCodePointNode.executeGetCodePoint(rope, 0);
        }

    }

    @CoreMethod(names = "replace", required = 1, raiseIfFrozenSelf = true)
    @NodeChild(value = "string", type = RubyNode.class)
    @NodeChild(value = "other", type = RubyNode.class)
    public abstract static class ReplaceNode extends CoreMethodNode {

        @CreateCast("other")
        protected RubyNode coerceOtherToString(RubyNode other) {
            return ToStrNodeGen.create(other);
        }

        /**
         * Replacing a string with itself returns at once.
         */
        @Specialization(guards = "string == other")
        protected RubyString replaceStringIsSameAsOther(RubyString string, RubyString other) {
            return string;
        }

        @Specialization(guards = "string != other")
        protected RubyString replace(RubyString string, RubyString other) {
            // The receiver adopts other's rope object, so both strings then refer to the same
            // rope.
            string.setRope(other.rope);
            return string;
        }

    }

    @CoreMethod(names = "rstrip!", raiseIfFrozenSelf = true)
    @ImportStatic(StringGuards.class)
    public abstract static class RstripBangNode extends CoreMethodArrayArgumentsNode {

        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        @Specialization(guards = "isEmpty(string)")
        protected Object rstripBangEmptyString(RubyString string) {
            return nil;
        }

        @Specialization(guards = { "!isEmpty(string)", "isSingleByteOptimizable(string, singleByteOptimizableNode)" })
        protected Object rstripBangSingleByte(RubyString string,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached ConditionProfile noopProfile) {
            final Rope rope = string.rope;
            final byte[] bytes = bytesNode.execute(rope);
            int end = bytes.length;
            // Walks back from the end over bytes accepted by isAsciiSpaceOrNull; end becomes the
            // new byte length, e.g. a 4-byte string with two such trailing bytes is cut to 2.
            while (end > 0 && StringSupport.isAsciiSpaceOrNull(bytes[end - 1])) {
                end--;
            }
            if (noopProfile.profile(end == bytes.length)) {
                return nil;
            }
            string.setRope(RopeOperations.substring(rope, 0, end));
            return string;
        }

        @TruffleBoundary
        @Specialization(guards = { "!isEmpty(string)", "!isSingleByteOptimizable(string, singleByteOptimizableNode)" })
        protected Object rstripBang(RubyString string,
                @Cached GetActualEncodingNode getActualEncodingNode,
                @Cached ConditionProfile dummyEncodingProfile) {
            final Rope rope = string.rope;
            // Dummy encodings raise Encoding::CompatibilityError before any decoding.
            if (dummyEncodingProfile.profile(rope.getEncoding().isDummy())) {
                throw new RaiseException(getContext(), coreExceptions().encodingCompatibilityError(
                        "incompatible encoding with this operation: " + rope.getEncoding(), this));
            }
            final List<StringSupport.Character> chars = StringSupport.characters(rope);
            int end = rope.byteLength();
            // Scans characters from the last one backwards; each trailing valid character below
            // 0x80 that isAsciiSpaceOrNull accepts moves end to its start byte, and the first
            // other character stops the scan.
            for (int i = chars.size() - 1; i >= 0; i--) {
                final StringSupport.Character c = chars.get(i);
                if (c.valid && c.codePoint < 0x80 && StringSupport.isAsciiSpaceOrNull(c.codePoint)) {
                    end = c.start;
                } else {
                    break;
                }
            }
            if (end == rope.byteLength()) {
                return nil;
            }
            string.setRope(RopeOperations.substring(rope, 0, end));
            return string;
        }

    }

    @Primitive(name = "string_scrub")
    @ImportStatic(StringGuards.class)
    public abstract static class ScrubNode extends PrimitiveArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();
        @Child protected RopeNodes.CodeRangeNode codeRangeNode = RopeNodes.CodeRangeNode.create();

        /**
         * Only strings with a broken code range reach either specialization, and both run the same
         * scrub.
         */
        @Specialization(guards = { "isBrokenCodeRange(string, codeRangeNode)", "isAsciiCompatible(string)" })
        protected RubyString scrubAsciiCompat(RubyString string, RubyProc block) {
            return scrub(string, block);
        }

        @Specialization(guards = { "isBrokenCodeRange(string, codeRangeNode)", "!isAsciiCompatible(string)" })
        protected RubyString scrubAsciiIncompatible(RubyString string, RubyProc block,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode) {
            return scrub(string, block);
        }

        /**
         * Replaces each run of invalid bytes by what the block answers for it.
         */
        private RubyString scrub(RubyString string, RubyProc block) {
            final Rope rope = string.rope;
            final Encoding encoding = rope.getEncoding();
            final byte[] bytes = rope.getBytes();
            final RopeBuilder buf = new RopeBuilder(encoding);
            final List<StringSupport.Character> chars = StringSupport.characters(rope);
            int i = 0;
            while (i < chars.size()) {
                final StringSupport.Character c = chars.get(i);
                // Valid characters are copied through unchanged, byte for byte.
                if (c.valid) {
                    buf.append(bytes, c.start, c.length);
                    i++;
                    continue;
                }
                // An invalid character opens a run covering its bytes, from start to end; the loop
                // below may grow the run.
                final int start = c.start;
                int end = c.start + c.length;
                i++;
                // A truncated multibyte sequence is one invalid unit: take bytes that cannot start a character.
                while (i < chars.size() && !chars.get(i).valid && (bytes[chars.get(i).start] & 0xc0) == 0x80 &&
                        encoding.isUTF8() && end - start < encoding.maxLength() - 1 &&
                        encoding.length(bytes, start, chars.get(i).start + chars.get(i).length) < -1) {
                    // The next unit joins the run only in UTF-8, when it is invalid, its first
                    // byte matches 0x80 under mask 0xc0, the run is still shorter than the
                    // encoding's maximum length minus one, and Encoding.length over the bytes from
                    // start through it answers less than -1.
                    end = chars.get(i).start + chars.get(i).length;
                    i++;
                }
                // The block receives the invalid run as a new string in the receiver's encoding;
                // its answer is expected to be a String, and its bytes are appended in place of
                // the run.
                final Object repl = yieldNode.executeDispatch(block,
                        newString(getContext(), RopeOperations.create(Arrays.copyOfRange(bytes, start, end),
                                encoding, CR_UNKNOWN)));
                buf.append(((RubyString) repl).rope.getBytes());
            }
            // A new string is returned and the receiver keeps its old rope.
            return newString(getContext(), buf.toRope());
        }

    }

    /**
     * Same three-way split as downcase!, with both letter cases flipped on the byte-wise path.
     */
    @Primitive(name = "string_swapcase!", raiseIfFrozen = 0, lowerFixnum = 1)
    @ImportStatic({ StringGuards.class, Config.class })
    public abstract static class StringSwapcaseBangPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        // Byte-wise swap in one pass; e.g. 'aB' becomes 'Ab', each byte being tested on its
        // original value so it is flipped at most once.
        @Specialization(guards = "isSingleByteCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object swapcaseSingleByte(RubyString string, int caseMappingOptions,
                @Cached("createSwapCase()") InvertAsciiCaseNode invertAsciiCaseNode) {
            return invertAsciiCaseNode.executeInvert(string);
        }

        @Specialization(guards = "isSimpleAsciiCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object swapcaseMultiByteAsciiSimple(RubyString string, int caseMappingOptions,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CharacterLengthNode characterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile dummyEncodingProfile,
                @Cached ConditionProfile modifiedProfile) {
            return applyCaseMap(this, string, StringSupport.CaseMapping.SWAPCASE, caseMappingOptions);
        }

        @Specialization(guards = "isComplexCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object swapcaseMultiByteComplex(RubyString string, int caseMappingOptions,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile dummyEncodingProfile,
                @Cached ConditionProfile modifiedProfile) {
            return applyCaseMap(this, string, StringSupport.CaseMapping.SWAPCASE, caseMappingOptions);
        }

    }

    @CoreMethod(names = "dump")
    @ImportStatic(StringGuards.class)
    public abstract static class DumpNode extends CoreMethodArrayArgumentsNode {

        /**
         * Both specializations make the same call to StringSupport.dump and wrap the answer in a
         * new string.
         */
        @Specialization(guards = "isAsciiCompatible(string)")
        protected RubyString dumpAsciiCompatible(RubyString string,
                @CachedLanguage RubyLanguage language) {
            return newString(getContext(), StringSupport.dump(string.rope));
        }

        @Specialization(guards = "!isAsciiCompatible(string)")
        protected RubyString dump(RubyString string,
                @CachedLanguage RubyLanguage language) {
            return newString(getContext(), StringSupport.dump(string.rope));
        }

    }

    @CoreMethod(names = "setbyte", required = 2, raiseIfFrozenSelf = true)
    @NodeChild(value = "string", type = RubyNode.class)
    @NodeChild(value = "index", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    @ImportStatic(StringGuards.class)
    public abstract static class SetByteNode extends CoreMethodNode {

        @Child private CheckIndexNode checkIndexNode = StringNodesFactory.CheckIndexNodeGen.create();
        @Child private RopeNodes.SetByteNode setByteNode = RopeNodes.SetByteNode.create();

        public abstract int executeSetByte(RubyString string, int index, Object value);

        @CreateCast("index")
        protected RubyNode coerceIndexToInt(RubyNode index) {
            return ToIntNodeGen.create(index);
        }

        @CreateCast("value")
        protected RubyNode coerceValueToInt(RubyNode value) {
            return ToIntNodeGen.create(value);
        }

        @Specialization
        protected int setByte(RubyString string, int index, int value,
                @Cached ConditionProfile newRopeProfile) {
            final Rope rope = string.rope;
            // CheckIndexNode raises IndexError for out-of-range indexes and turns a negative one
            // into its position from the start.
            final int normalizedIndex = checkIndexNode.executeCheck(index, rope.byteLength());
            final Rope newRope = setByteNode.executeSetByte(rope, normalizedIndex, value);
            // SetByteNode may answer the very same rope object; the receiver gets a new rope only
            // when a different one comes back.
            if (newRopeProfile.profile(newRope != rope)) {
                string.setRope(newRope);
            }
            // Answers the value argument as converted, whatever byte ends up stored.
            return value;
        }

    }

    public abstract static class CheckIndexNode extends RubyContextNode {

        public abstract int executeCheck(int index, int length);

        @Specialization
        protected int checkIndex(int index, int length,
                @Cached ConditionProfile negativeIndexProfile,
                @Cached BranchProfile errorProfile) {
            // The upper bound is checked on the raw index first; e.g. for length 4, index 4
            // raises, -4 becomes 0 and -5 raises.
            if (index >= length) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().indexError(
                        String.format("index %d out of string", index), this));
            }
            if (negativeIndexProfile.profile(index < 0)) {
                if (-index > length) {
                    errorProfile.enter();
                    throw new RaiseException(getContext(), coreExceptions().indexError(
                            String.format("index %d out of string", index), this));
                }
                index += length;
            }
            return index;
        }

    }

    public abstract static class NormalizeIndexNode extends RubyContextNode {

        public static NormalizeIndexNode create() {
            return StringNodesFactory.NormalizeIndexNodeGen.create();
        }

        public abstract int executeNormalize(int index, int length);

        @Specialization
        protected int normalizeIndex(int index, int length,
                @Cached ConditionProfile negativeIndexProfile) {
            // Adds length to a negative index with no range check, so -5 with length 4 gives -1;
            // callers must handle results still out of range.
            if (negativeIndexProfile.profile(index < 0)) {
                return index + length;
            }
            return index;
        }

    }

    @CoreMethod(names = { "size", "length" })
    @ImportStatic(StringGuards.class)
    public abstract static class SizeNode extends CoreMethodArrayArgumentsNode {

        public abstract int execute(RubyString string);

        @Specialization
        protected int size(RubyString string,
                @Cached RopeNodes.CharacterLengthNode characterLengthNode) {
            // Counts characters, which differs from bytesize for multibyte text.
            return characterLengthNode.execute(string.rope);
        }

    }

    @CoreMethod(names = "squeeze!", rest = true, raiseIfFrozenSelf = true)
    @ImportStatic(StringGuards.class)
    public abstract static class SqueezeBangNode extends CoreMethodArrayArgumentsNode {

        /**
         * An empty receiver answers nil without converting the arguments.
         */
        @Specialization(guards = "isEmpty(string)")
        protected Object squeezeBangEmptyString(RubyString string, Object[] args) {
            return nil;
        }

        @TruffleBoundary
        @Specialization(guards = { "!isEmpty(string)", "noArguments(args)" })
        protected Object squeezeBangZeroArgs(RubyString string, Object[] args) {
            // Without arguments no tables are built and null is passed in their place; a null
            // answer from squeeze means nothing was removed and becomes nil.
            final Rope squeezed = StringSupport.squeeze(string.rope, null);
            if (squeezed == null) {
                return nil;
            }
            string.setRope(squeezed);
            return string;
        }

        @Specialization(guards = { "!isEmpty(string)", "!noArguments(args)" })
        protected Object squeezeBang(VirtualFrame frame, RubyString string, Object[] args,
                @Cached ToStrNode toStrNode) {
            // Arguments are converted and checked against the receiver's encoding before
            // squeezing, so an incompatible one raises and the string is left as it was.
            final Rope[] ropes = argumentRopes(toStrNode, args);
            final Rope squeezed = StringSupport.squeeze(string.rope, tables(this, string, ropes));
            if (squeezed == null) {
                return nil;
            }
            string.setRope(squeezed);
            return string;
        }

        protected static boolean noArguments(Object[] args) {
            return args.length == 0;
        }

    }

    @CoreMethod(names = "succ!", raiseIfFrozenSelf = true)
    public abstract static class SuccBangNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString succBang(RubyString string) {
            final Rope rope = string.rope;
            // An empty string stays empty; otherwise the bytes from StringSupport.succ replace the
            // rope, keeping the encoding with the code range left unknown.
            if (!rope.isEmpty()) {
                string.setRope(RopeOperations.create(StringSupport.succ(rope), rope.getEncoding(), CR_UNKNOWN));
            }
            return string;
        }

    }

    @CoreMethod(names = "sum", optional = 1)
    public abstract static class SumNode extends CoreMethodArrayArgumentsNode {

        public static SumNode create() {
            return StringNodesFactory.SumNodeFactory.create(null);
        }

        public abstract Object executeSum(VirtualFrame frame, RubyString string, Object bits);

        @Specialization
        protected Object sum(VirtualFrame frame, RubyString string, long bits) {
            final byte[] bytes = string.rope.getBytes();
            // bits outside 1..63 use BigInteger: bits <= 0 returns the whole sum and bits >= 64
            // reduces it modulo 2^bits.
            if (bits <= 0 || bits >= 64) {
                BigInteger sum = BigInteger.ZERO;
                for (byte b : bytes) {
                    sum = sum.add(BigInteger.valueOf(b & 0xff));
                }
                if (bits > 0) {
                    sum = sum.mod(BigInteger.ONE.shiftLeft((int) bits));
                }
                return FixnumOrBignumNode.normalize(sum);
            }
            long sum = 0;
            for (byte b : bytes) {
                sum += b & 0xff;
            }
            // For 1..63 bits the long sum is masked to its low bits; e.g. 'ab' sums 97 + 98 = 195,
            // and with bits 7 that gives 195 & 127 = 67. The long cannot overflow, since at most
            // Integer.MAX_VALUE bytes of at most 255 are added.
            return sum & ((1L << bits) - 1);
        }

        @Specialization
        protected Object sum(VirtualFrame frame, RubyString string, NotProvided bits) {
            // The default width is 16 bits.
            return sum(frame, string, 16);
        }

        /**
         * Other objects are converted to long and the call goes through a nested SumNode so the
         * long specialization handles it.
         */
        @Specialization(guards = { "!isInteger(bits)", "!isLong(bits)", "wasProvided(bits)" })
        protected Object sum(VirtualFrame frame, RubyString string, Object bits,
                @Cached ToLongNode toLongNode,
                @Cached SumNode sumNode) {
            return sumNode.executeSum(frame, string, toLongNode.execute(bits));
        }

        protected static boolean isInteger(Object value) {
            return value instanceof Integer;
        }

        protected static boolean isLong(Object value) {
            return value instanceof Long;
        }

        protected static boolean wasProvided(Object value) {
            return RubyGuards.wasProvided(value);
        }

    }

    @CoreMethod(names = "to_f")
    public abstract static class ToFNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected double toF(RubyString string) {
            // Non-strict parse of the receiver's Java String, so trailing text is ignored and NaN
            // never comes back.
            return parseFloat(string.getJavaString(), false);
        }

    }

    /**
     * Ruby's String#to_f: the longest prefix that reads as a float, 0.0 if none. With strict, the
     * whole string must be a float, else NaN is answered for the caller to raise.
     */
    @TruffleBoundary
    public static double parseFloat(String source, boolean strict) {
        // Strict mode trims both ends; lenient mode drops only leading whitespace, since text
        // after the number is ignored anyway.
        final String s = strict ? source.trim() : source.replaceFirst("^\\s+", "");
        // Optional sign, integer digits, fraction and exponent, each digit part allowing single
        // underscores between groups; every part is optional, so the anchored pattern can match an
        // empty prefix.
        final Matcher m = Pattern
                .compile("^[+-]?(\\d+(_\\d+)*)?(\\.\\d+(_\\d+)*)?([eE][+-]?\\d+)?")
                .matcher(s);
        // Without digits before the point, only to_f reads a number (".5".to_f is 0.5).
        if (!m.find() || m.group(1) == null && (strict || m.group(3) == null)) {
            // e.g. strict '.5' ends here with NaN because it has no integer digits, and lenient
            // 'abc' ends here with 0.0 because neither digit group matched.
            return strict ? Double.NaN : 0.0;
        }
        String number = m.group();
        // Strict mode needs the match to cover the whole trimmed string; e.g. '1.5x' matches only
        // '1.5' and gives NaN, while to_f reads 1.5.
        if (strict && number.length() != s.length()) {
            return Double.NaN;
        }
        // Underscores are removed before Java parses the digits; e.g. '1_000.5' becomes 1000.5.
        number = number.replace("_", "");
        // Double.parseDouble sees only digits, sign, point and exponent here; an exponent too
        // large gives Infinity rather than an exception.
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return strict ? Double.NaN : 0.0;
        }
    }

    @CoreMethod(names = { "to_s", "to_str" })
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        // A plain String returns itself; an instance of a subclass returns a new string built on
        // the same rope.
        @Specialization(guards = "!isStringSubclass(string)")
        protected RubyString toS(RubyString string) {
            return string;
        }

        @Specialization(guards = "isStringSubclass(string)")
        protected RubyString toSOnSubclass(RubyString string,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            return newString(getContext(), string.rope);
        }

        public boolean isStringSubclass(RubyString string) {
            return string.getLogicalClass() != coreLibrary().stringClass;
        }

    }

    @CoreMethod(names = { "to_sym", "intern" })
    @ImportStatic({ StringCachingGuards.class, StringGuards.class, StringOperations.class })
    public abstract static class ToSymNode extends CoreMethodArrayArgumentsNode {

        @Child protected RopeNodes.CodeRangeNode codeRangeNode = RopeNodes.CodeRangeNode.create();

        // Up to the default limit of distinct contents per node: cachedRope is the privatized rope
        // of the first string seen, and later strings whose rope EqualNode finds equal reuse the
        // symbol without a table lookup.
        @Specialization(
                guards = { "!isBrokenCodeRange(string, codeRangeNode)", "equalNode.execute(string.rope, cachedRope)" },
                limit = "getDefaultCacheLimit()")
        protected RubySymbol toSymCached(RubyString string,
                @Cached("privatizeRope(string)") Rope cachedRope,
                @Cached("getSymbol(cachedRope)") RubySymbol cachedSymbol,
                @Cached RopeNodes.EqualNode equalNode) {
            return cachedSymbol;
        }

        // Once the cache is full, every call looks the symbol up by rope.
        @Specialization(guards = "!isBrokenCodeRange(string, codeRangeNode)", replaces = "toSymCached")
        protected RubySymbol toSym(RubyString string) {
            return getSymbol(string.rope);
        }

        @Specialization(guards = "isBrokenCodeRange(string, codeRangeNode)")
        protected RubySymbol toSymBroken(RubyString string) {
            // Strings with a broken code range cannot become symbols; the message shows the bytes
            // inspected as UTF-8.
            throw new RaiseException(getContext(), coreExceptions().encodingError("invalid symbol in encoding " +
                    string.rope.getEncoding() + " :" + StringSupport.inspect(string.rope, UTF8Encoding.INSTANCE), this));
        }

        protected RubySymbol getSymbol(Rope rope) {
            return getLanguage().getSymbol(rope);
        }

    }

    @CoreMethod(names = "reverse!", raiseIfFrozenSelf = true)
    @ImportStatic(StringGuards.class)
    public abstract static class ReverseBangNode extends CoreMethodArrayArgumentsNode {

        @Child protected RopeNodes.CharacterLengthNode characterLengthNode = RopeNodes.CharacterLengthNode.create();

        /**
         * Zero or one character reads the same reversed, so the receiver is returned untouched.
         */
        @Specialization(guards = "reverseIsEqualToSelf(string, characterLengthNode)")
        protected RubyString reverseNoOp(RubyString string) {
            return string;
        }

        @Specialization(
                guards = {
                        "!reverseIsEqualToSelf(string, characterLengthNode)",
                        "isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected RubyString reverseSingleByteOptimizable(RubyString string,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            final Rope rope = string.rope;
            final byte[] originalBytes = bytesNode.execute(rope);
            final int len = originalBytes.length;
            final byte[] reversedBytes = new byte[len];
            // Reverses byte by byte; the code range and character length are carried over, since
            // reordering single-byte characters changes neither.
            for (int i = 0; i < len; i++) {
                reversedBytes[len - i - 1] = originalBytes[i];
            }
            string.setRope(RopeOperations.create(reversedBytes, rope.getEncoding(), codeRangeNode.execute(rope),
                    rope.characterLength()));
            return string;
        }

        @TruffleBoundary
        @Specialization(
                guards = {
                        "!reverseIsEqualToSelf(string, characterLengthNode)",
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected RubyString reverse(RubyString string,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            final Rope rope = string.rope;
            final byte[] originalBytes = bytesNode.execute(rope);
            final int len = originalBytes.length;
            final byte[] reversedBytes = new byte[len];
            // Each character's bytes are copied as a block to the mirrored position, so multibyte
            // characters keep their inner order; e.g. in a 3-byte string a 1-byte character at 0
            // lands at 2 and a 2-byte character at 1 lands at 0.
            for (StringSupport.Character c : StringSupport.characters(rope)) {
                System.arraycopy(originalBytes, c.start, reversedBytes, len - c.start - c.length, c.length);
            }
            string.setRope(RopeOperations.create(reversedBytes, rope.getEncoding(), codeRangeNode.execute(rope),
                    rope.characterLength()));
            return string;
        }

        public static boolean reverseIsEqualToSelf(RubyString string,
                RopeNodes.CharacterLengthNode characterLengthNode) {
            return characterLengthNode.execute(string.rope) <= 1;
        }

    }

    @CoreMethod(names = "tr!", required = 2, raiseIfFrozenSelf = true)
    @NodeChild(value = "self", type = RubyNode.class)
    @NodeChild(value = "fromStr", type = RubyNode.class)
    @NodeChild(value = "toStr", type = RubyNode.class)
    @ImportStatic(StringGuards.class)
    public abstract static class TrBangNode extends CoreMethodNode {

        @CreateCast("fromStr")
        protected RubyNode coerceFromStrToString(RubyNode fromStr) {
            return ToStrNodeGen.create(fromStr);
        }

        @CreateCast("toStr")
        protected RubyNode coerceToStrToString(RubyNode toStr) {
            return ToStrNodeGen.create(toStr);
        }

        /**
         * tr! on an empty string answers nil without looking at the sets.
         */
        @Specialization(guards = "isEmpty(self)")
        protected Object trBangSelfEmpty(RubyString self, RubyString fromStr, RubyString toStr) {
            return nil;
        }

        /**
         * Empty and non-empty replacement sets take the same call, translate with squeeze false.
         */
        @Specialization(guards = { "!isEmpty(self)", "isEmpty(toStr)" })
        protected Object trBangToEmpty(RubyString self, RubyString fromStr, RubyString toStr) {
            return translate(this, self, fromStr, toStr, false);
        }

        @Specialization(guards = { "!isEmpty(self)", "!isEmpty(toStr)" })
        protected Object trBangNoEmpty(RubyString self, RubyString fromStr, RubyString toStr) {
            return translate(this, self, fromStr, toStr, false);
        }

    }

    @TruffleBoundary
    static Object translate(RubyContextNode node, RubyString self, RubyString fromStr, RubyString toStr,
            boolean squeeze) {
        // The encoding is settled in two steps: the receiver with the from-set, then the receiver
        // relabelled to that result with the to-set, so the to-set is checked against the already
        // combined encoding.
        Encoding encoding = checkEncoding(node, self.rope, fromStr.rope);
        encoding = checkEncoding(node, RopeOperations.withEncoding(self.rope, encoding), toStr.rope);
        final Rope result;
        try {
            // StringSupport.tr reports malformed sets with IllegalArgumentException, which becomes
            // ArgumentError with the same message.
            result = StringSupport.tr(self.rope, fromStr.rope, toStr.rope, encoding, squeeze);
        } catch (IllegalArgumentException e) {
            throw new RaiseException(RubyLanguage.getCurrentContext(),
                    RubyLanguage.getCurrentContext().getCoreExceptions().argumentError(e.getMessage(), node));
        }
        // A null result means no character changed, giving nil and leaving the rope as it was.
        if (result == null) {
            return Nil.INSTANCE;
        }
        self.setRope(result);
        return self;
    }

    @CoreMethod(names = "tr_s!", required = 2, raiseIfFrozenSelf = true)
    @NodeChild(value = "self", type = RubyNode.class)
    @NodeChild(value = "fromStr", type = RubyNode.class)
    @NodeChild(value = "toStrNode", type = RubyNode.class)
    @ImportStatic(StringGuards.class)
    public abstract static class TrSBangNode extends CoreMethodNode {

        @CreateCast("fromStr")
        protected RubyNode coerceFromStrToString(RubyNode fromStr) {
            return ToStrNodeGen.create(fromStr);
        }

        @CreateCast("toStrNode")
        protected RubyNode coerceToStrToString(RubyNode toStr) {
            return ToStrNodeGen.create(toStr);
        }

        @Specialization(guards = "isEmpty(self)")
        protected Object trSBangEmpty(RubyString self, RubyString fromStr, RubyString toStr) {
            return nil;
        }

        /**
         * Same path as tr! but with squeeze passed as true to StringSupport.tr.
         */
        @Specialization(guards = "!isEmpty(self)")
        protected Object trSBang(RubyString self, RubyString fromStr, RubyString toStr) {
            return translate(this, self, fromStr, toStr, true);
        }

    }

    @CoreMethod(names = "unpack", required = 1)
    @NodeChild(value = "string", type = RubyNode.class)
    @NodeChild(value = "format", type = RubyNode.class)
    @ImportStatic({ StringCachingGuards.class, StringOperations.class })
    @ReportPolymorphism
    public abstract static class UnpackNode extends CoreMethodNode {

        @CreateCast("format")
        protected RubyNode coerceFormat(RubyNode format) {
            // The format is converted with to_str before any specialization sees it.
            return ToStrNodeGen.create(format);
        }

        // Per node, up to eight distinct formats are each compiled once into a CallTarget and
        // called directly; the format's rope is privatized when cached, and later formats are
        // matched against it with EqualNode.
        @Specialization(guards = "equalNode.execute(format.rope, cachedFormat)", limit = "getCacheLimit()")
        protected RubyArray unpackCached(RubyString string, RubyString format,
                @Cached("privatizeRope(format)") Rope cachedFormat,
                @Cached("create(compileFormat(format))") DirectCallNode callUnpackNode,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.EqualNode equalNode) {
            final Rope rope = string.rope;
            final ArrayResult result;
            try {
                // The compiled unpacker takes the byte array and the byte length as its two
                // arguments and answers an ArrayResult.
                result = (ArrayResult) callUnpackNode.call(
                        new Object[]{ bytesNode.execute(rope), rope.byteLength() });
            } catch (FormatException e) {
                // Format errors raised while unpacking become Ruby exceptions through
                // FormatExceptionTranslator.
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
            return finishUnpack(result);
        }

        // After eight formats, every call compiles its format again and runs it through an
        // IndirectCallNode.
        @Specialization(replaces = "unpackCached")
        protected RubyArray unpackUncached(RubyString string, RubyString format,
                @Cached IndirectCallNode callUnpackNode,
                @Cached RopeNodes.BytesNode bytesNode) {
            final Rope rope = string.rope;
            final ArrayResult result;
            try {
                result = (ArrayResult) callUnpackNode.call(compileFormat(format),
                        new Object[]{ bytesNode.execute(rope), rope.byteLength() });
            } catch (FormatException e) {
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
            return finishUnpack(result);
        }

        private RubyArray finishUnpack(ArrayResult result) {
            // The array is built from the output store with getOutputLength() as its size.
            return ArrayHelpers.createArray(getContext(), result.getOutput(), result.getOutputLength());
        }

        // Errors in the format itself are translated as well; on the cached path this happens
        // while the @Cached initializer runs.
        @TruffleBoundary
        protected CallTarget compileFormat(RubyString format) {
            try {
                return new UnpackCompiler(getLanguage()).compile(format.getJavaString());
            } catch (FormatException e) {
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
        }

        protected int getCacheLimit() {
            return 8;
        }

    }

    /**
     * Flips ASCII letter case in a byte array, in one of three fixed modes chosen by the factory
     * method.
     */
    public abstract static class InvertAsciiCaseBytesNode extends RubyContextNode {

        /**
         * Which flips to apply, both true meaning swapcase; fixed at construction, so each factory
         * yields a node for one mapping.
         */
        private final boolean lowerToUpper;
        private final boolean upperToLower;

        public static InvertAsciiCaseBytesNode createLowerToUpper() {
            return StringNodesFactory.InvertAsciiCaseBytesNodeGen.create(true, false);
        }

        public static InvertAsciiCaseBytesNode createUpperToLower() {
            return StringNodesFactory.InvertAsciiCaseBytesNodeGen.create(false, true);
        }

        public static InvertAsciiCaseBytesNode createSwapCase() {
            return StringNodesFactory.InvertAsciiCaseBytesNodeGen.create(true, true);
        }

        protected InvertAsciiCaseBytesNode(boolean lowerToUpper, boolean upperToLower) {
            this.lowerToUpper = lowerToUpper;
            this.upperToLower = upperToLower;
        }

        /**
         * The inverted bytes of the first length bytes, or null if none changed.
         */
        public abstract byte[] executeInvert(byte[] bytes, int length);

        @Specialization
        protected byte[] invert(byte[] bytes, int length,
                @Cached BranchProfile foundLowerCaseCharProfile,
                @Cached BranchProfile foundUpperCaseCharProfile) {
            // Copy on first write: the array is cloned only when the first letter needs changing,
            // so unchanged input costs no allocation and is reported as null.
            byte[] modified = null;
            for (int i = 0; i < length; i++) {
                final byte b = bytes[i];
                // Tests read the original byte b, not the modified one, so in swapcase mode a
                // letter flipped by one test is not flipped back by the other; e.g. 'a' matches
                // only the first test and becomes 'A'.
                if (lowerToUpper && b >= 'a' && b <= 'z') {
                    foundLowerCaseCharProfile.enter();
                    if (modified == null) {
                        modified = bytes.clone();
                    }
                    // Convert lower-case ASCII char to upper-case.
                    modified[i] ^= 0x20;
                }
                if (upperToLower && b >= 'A' && b <= 'Z') {
                    foundUpperCaseCharProfile.enter();
                    if (modified == null) {
                        modified = bytes.clone();
                    }
                    // Convert upper-case ASCII char to lower-case.
                    modified[i] ^= 0x20;
                }
            }
            return modified;
        }

    }

    public abstract static class InvertAsciiCaseNode extends RubyContextNode {

        /**
         * The byte-level inverter given by the factory method, deciding which direction of flips
         * this node performs.
         */
        @Child private InvertAsciiCaseBytesNode invertNode;

        public static InvertAsciiCaseNode createLowerToUpper() {
            return StringNodesFactory.InvertAsciiCaseNodeGen.create(InvertAsciiCaseBytesNode.createLowerToUpper());
        }

        public static InvertAsciiCaseNode createUpperToLower() {
            return StringNodesFactory.InvertAsciiCaseNodeGen.create(InvertAsciiCaseBytesNode.createUpperToLower());
        }

        public static InvertAsciiCaseNode createSwapCase() {
            return StringNodesFactory.InvertAsciiCaseNodeGen.create(InvertAsciiCaseBytesNode.createSwapCase());
        }

        protected InvertAsciiCaseNode(InvertAsciiCaseBytesNode invertNode) {
            this.invertNode = invertNode;
        }

        public abstract Object executeInvert(RubyString string);

        @Specialization
        protected Object invert(RubyString string,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CharacterLengthNode characterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile noopProfile) {
            final Rope rope = string.rope;
            final byte[] bytes = bytesNode.execute(rope);
            // The whole byte array is passed with its full length.
            final byte[] modified = invertNode.executeInvert(bytes, bytes.length);
            if (noopProfile.profile(modified == null)) {
                return nil;
            }
            // The new leaf rope keeps the original encoding, code range and character length,
            // since flipping ASCII letters changes none of them.
            final Rope newRope = makeLeafRopeNode.executeMake(modified, rope.getEncoding(),
                    codeRangeNode.execute(rope), characterLengthNode.execute(rope));
            string.setRope(newRope);
            return string;
        }

    }

    /**
     * Same three-way split as downcase!, with a-z turned into A-Z on the byte-wise path.
     */
    @Primitive(name = "string_upcase!", raiseIfFrozen = 0, lowerFixnum = 1)
    @ImportStatic({ StringGuards.class, Config.class })
    public abstract static class StringUpcaseBangPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        // Byte-wise path: a-z become A-Z through the lower-to-upper inverter, nil when no byte
        // changed.
        @Specialization(guards = "isSingleByteCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object upcaseSingleByte(RubyString string, int caseMappingOptions,
                @Cached("createLowerToUpper()") InvertAsciiCaseNode invertAsciiCaseNode) {
            return invertAsciiCaseNode.executeInvert(string);
        }

        @Specialization(guards = "isSimpleAsciiCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object upcaseMultiByteAsciiSimple(RubyString string, int caseMappingOptions,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CharacterLengthNode characterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile dummyEncodingProfile,
                @Cached ConditionProfile modifiedProfile) {
            return applyCaseMap(this, string, StringSupport.CaseMapping.UPCASE, caseMappingOptions);
        }

        @Specialization(guards = "isComplexCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object upcaseMultiByteComplex(RubyString string, int caseMappingOptions,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.MakeLeafRopeNode makeLeafRopeNode,
                @Cached ConditionProfile dummyEncodingProfile,
                @Cached ConditionProfile modifiedProfile) {
            return applyCaseMap(this, string, StringSupport.CaseMapping.UPCASE, caseMappingOptions);
        }

    }

    @CoreMethod(names = "valid_encoding?")
    public abstract static class ValidEncodingQueryNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean validEncoding(RubyString string,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            // Only CR_BROKEN makes this false; 7-bit and valid ranges both answer true.
            return codeRangeNode.execute(string.rope) != CR_BROKEN;
        }

    }

    /**
     * Same three-way split as the other case-mapping primitives, with a capitalize of its own on
     * the byte-wise path.
     */
    @Primitive(name = "string_capitalize!", raiseIfFrozen = 0, lowerFixnum = 1)
    @ImportStatic({ StringGuards.class, Config.class })
    public abstract static class StringCapitalizeBangPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        // The byte-wise path lowercases every byte with an upper-to-lower inverter and then fixes
        // byte 0, so only ASCII letters are touched.
        @Specialization(guards = "isSingleByteCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object capitalizeSingleByte(RubyString string, int caseMappingOptions,
                @Cached("createUpperToLower()") InvertAsciiCaseBytesNode invertAsciiCaseNode,
                @Cached ConditionProfile emptyStringProfile,
                @Cached ConditionProfile firstCharIsLowerProfile,
                @Cached ConditionProfile otherCharsAlreadyLowerProfile,
                @Cached ConditionProfile mustCapitalizeFirstCharProfile) {
            final Rope rope = string.rope;
            if (emptyStringProfile.profile(rope.isEmpty())) {
                return nil;
            }
            final byte[] sourceBytes = rope.getBytes();
            final byte[] finalBytes;
            // processedBytes is the whole string with A-Z lowered, including byte 0, or null when
            // no byte was upper case.
            final byte[] processedBytes = invertAsciiCaseNode.executeInvert(sourceBytes, sourceBytes.length);
            if (otherCharsAlreadyLowerProfile.profile(processedBytes == null)) {
                // Bytes 1..N are either not letters or already lowercased. Time to check the first byte.
                if (firstCharIsLowerProfile.profile(sourceBytes[0] >= 'a' && sourceBytes[0] <= 'z')) {
                    // The first char is lowercase: invert it.
                    finalBytes = sourceBytes.clone();
                    // Only the first byte differs from the source; e.g. 'abc' becomes 'Abc'.
                    finalBytes[0] ^= 0x20;
                } else {
                    // No upper-case byte anywhere and a first byte that is not a-z means nothing
                    // changes; e.g. '1abc' answers nil.
                    return nil;
                }
            } else {
                finalBytes = processedBytes;
                // After lowering, byte 0 goes back to upper case if it was a letter of either
                // case; e.g. 'hELLO' and 'HELLO' both become 'Hello'.
                if (mustCapitalizeFirstCharProfile.profile(sourceBytes[0] >= 'a' && sourceBytes[0] <= 'z' ||
                        sourceBytes[0] >= 'A' && sourceBytes[0] <= 'Z')) {
                    // Restore the first char to upper case.
                    finalBytes[0] = (byte) (sourceBytes[0] >= 'a' && sourceBytes[0] <= 'z' ? sourceBytes[0] ^ 0x20
                            : sourceBytes[0]);
                }
                // When the result equals the source, as for 'Hello', nil is returned.
                if (Arrays.equals(finalBytes, sourceBytes)) {
                    // Only the first char was upper case: nothing changes.
                    return nil;
                }
            }
            // The code range and character length of the source rope are carried over, since ASCII
            // case changes alter neither.
            string.setRope(RopeOperations.create(finalBytes, rope.getEncoding(), rope.getCodeRange(),
                    rope.characterLength()));
            return string;
        }

        @Specialization(guards = "isSimpleAsciiCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object capitalizeMultiByteAsciiSimple(RubyString string, int caseMappingOptions,
                @Cached BranchProfile dummyEncodingProfile,
                @Cached ConditionProfile emptyStringProfile,
                @Cached ConditionProfile modifiedProfile) {
            return capitalize(string, caseMappingOptions);
        }

        @Specialization(guards = "isComplexCaseMapping(string, caseMappingOptions, singleByteOptimizableNode)")
        protected Object capitalizeMultiByteComplex(RubyString string, int caseMappingOptions,
                @Cached BranchProfile dummyEncodingProfile,
                @Cached ConditionProfile emptyStringProfile,
                @Cached ConditionProfile modifiedProfile) {
            return capitalize(string, caseMappingOptions);
        }

        @TruffleBoundary
        private Object capitalize(RubyString string, int options) {
            if (string.rope.isEmpty()) {
                return nil;
            }
            final Rope before = string.rope;
            final List<StringSupport.Character> chars = StringSupport.characters(before);
            // The first character is mapped with CAPITALIZE and the rest with DOWNCASE,
            // separately; caseMap's null means that part is unchanged, and only when both are null
            // is nil returned.
            final StringSupport.Character first = chars.get(0);
            final Rope head = RopeOperations.substring(before, 0, first.length);
            final Rope tail = RopeOperations.substring(before, first.length, before.byteLength() - first.length);
            final Rope mappedHead = StringSupport.caseMap(head, StringSupport.CaseMapping.CAPITALIZE, options);
            final Rope mappedTail = StringSupport.caseMap(tail, StringSupport.CaseMapping.DOWNCASE, options);
            if (mappedHead == null && mappedTail == null) {
                return nil;
            }
            // Unchanged parts are reused as they are, and the two are joined in the receiver's
            // original encoding.
            string.setRope(RopeOperations.concat(mappedHead == null ? head : mappedHead,
                    mappedTail == null ? tail : mappedTail, before.getEncoding()));
            return string;
        }

    }

    @CoreMethod(names = "clear", raiseIfFrozenSelf = true)
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString clear(RubyString string) {
            // The emptied string keeps its encoding.
            string.setRope(RopeConstants.emptyRope(string.rope.getEncoding()));
            return string;
        }

    }

    @Primitive(name = "character_printable_p")
    public abstract static class CharacterPrintablePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isCharacterPrintable(RubyString character,
                @Cached ConditionProfile is7BitProfile,
                @Cached RopeNodes.AsciiOnlyNode asciiOnlyNode,
                @Cached RopeNodes.GetCodePointNode getCodePointNode) {
            final Rope rope = character.rope;
            // An empty string is not printable.
            if (rope.isEmpty()) {
                return false;
            }
            // Only the first character is examined; the argument is expected to hold a single
            // character.
            final int codePoint = getCodePointNode.executeGetCodePoint(rope, 0);
            // For all-ASCII ropes the answer is just whether the code point lies in 0x20..0x7e.
            if (is7BitProfile.profile(asciiOnlyNode.execute(rope))) {
                return codePoint >= 0x20 && codePoint < 0x7f;
            }
            return isPrintable(rope.getEncoding(), codePoint);
        }

        @TruffleBoundary
        private static boolean isPrintable(Encoding encoding, int codePoint) {
            // Unicode encodings use Java's character categories, rejecting control, unassigned,
            // surrogate and format; other encodings ask the encoding's own isPrint.
            if (encoding.isUnicode()) {
                final int type = Character.getType(codePoint);
                return type != Character.CONTROL && type != Character.UNASSIGNED &&
                        type != Character.SURROGATE && type != Character.FORMAT;
            }
            return encoding.isPrint(codePoint);
        }

    }

    @Primitive(name = "string_append")
    public abstract static class StringAppendPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private StringAppendNode stringAppendNode = StringAppendNode.create();

        public static StringAppendPrimitiveNode create() {
            return StringNodesFactory.StringAppendPrimitiveNodeFactory.create(null);
        }

        public abstract RubyString executeStringAppend(RubyString string, RubyString other);

        @Specialization
        protected RubyString stringAppend(RubyString string, RubyString other) {
            // The frozen check comes before the rope is touched; StringAppendNode then raises if
            // the encodings cannot be joined.
            checkFrozen(this, string);
            string.setRope(stringAppendNode.executeStringAppend(string, other));
            return string;
        }

    }

    @Primitive(name = "string_awk_split", lowerFixnum = 1)
    @ImportStatic(StringGuards.class)
    public abstract static class StringAwkSplitPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.CodeRangeNode codeRangeNode = RopeNodes.CodeRangeNode.create();
        @Child private YieldNode yieldNode = YieldNode.create();

        /**
         * Both specializations call the same awkSplit.
         */
        @Specialization(guards = "is7Bit(string, codeRangeNode)")
        protected Object stringAwkSplitSingleByte(RubyString string, int limit, Object block,
                @Cached ConditionProfile executeBlockProfile,
                @Cached ConditionProfile growArrayProfile,
                @Cached ConditionProfile trailingSubstringProfile,
                @Cached ConditionProfile trailingEmptyStringProfile,
                @Cached ProcOrNullNode procOrNullNode) {
            return awkSplit(string, limit, block);
        }

        @Specialization(guards = "!is7Bit(string, codeRangeNode)")
        protected Object stringAwkSplit(RubyString string, int limit, Object block,
                @Cached ConditionProfile executeBlockProfile,
                @Cached ConditionProfile growArrayProfile,
                @Cached ConditionProfile trailingSubstringProfile,
                @Cached ProcOrNullNode procOrNullNode) {
            return awkSplit(string, limit, block);
        }

        @TruffleBoundary
        private Object awkSplit(RubyString string, int limit, Object block) {
            final Rope rope = string.rope;
            final List<Object> fields = new ArrayList<>();
            final List<StringSupport.Character> chars = StringSupport.characters(rope);
            int i = 0;
            // Each round skips whitespace, then takes one field of non-space characters; fields
            // are cut on character starts, as byte ranges of the rope.
            while (i < chars.size()) {
                while (i < chars.size() && isSpace(chars.get(i))) {
                    i++;
                }
                if (i >= chars.size()) {
                    break;
                }
                final int start = chars.get(i).start;
                // With a positive limit, the last allowed field takes everything from its start to
                // the end, spaces included; e.g. 'a b  c d' with limit 2 gives 'a' and 'b  c d'.
                // With limit 0 or less there is no cap and trailing whitespace is dropped.
                if (limit > 0 && fields.size() == limit - 1) {
                    fields.add(newString(getContext(), RopeOperations.substring(rope, start, rope.byteLength() - start)));
                    break;
                }
                while (i < chars.size() && !isSpace(chars.get(i))) {
                    i++;
                }
                final int end = i < chars.size() ? chars.get(i).start : rope.byteLength();
                fields.add(newString(getContext(), RopeOperations.substring(rope, start, end - start)));
            }
            // All fields are split before the first yield; with a block they are yielded one by
            // one and the receiver is returned, otherwise they come back as an array.
            if (block instanceof RubyProc) {
                for (Object field : fields) {
                    yieldNode.executeDispatch((RubyProc) block, field);
                }
                return string;
            }
            return ArrayHelpers.createArray(getContext(), fields.toArray());
        }

        private static boolean isSpace(StringSupport.Character c) {
            // Whitespace is a valid character equal to space or lying in tab through carriage
            // return, code points 9 to 13.
            return c.valid && c.codePoint < 0x80 && (c.codePoint == ' ' || (c.codePoint >= '\t' && c.codePoint <= '\r'));
        }

    }

    @Primitive(name = "string_byte_substring", lowerFixnum = { 1, 2 })
    public abstract static class StringByteSubstringPrimitiveNode extends PrimitiveArrayArgumentsNode {

        public static StringByteSubstringPrimitiveNode create() {
            return StringNodesFactory.StringByteSubstringPrimitiveNodeFactory.create(null);
        }

        public abstract Object executeStringByteSubstring(RubyString string, Object index, Object length);

        @Specialization
        protected Object stringByteSubstring(RubyString string, int index, NotProvided length,
                @Cached ConditionProfile negativeLengthProfile,
                @Cached ConditionProfile indexOutOfBoundsProfile,
                @Cached ConditionProfile lengthTooLongProfile,
                @Cached ConditionProfile nilSubstringProfile,
                @Cached ConditionProfile emptySubstringProfile) {
            // Single-index form takes one byte; an index equal to the byte length gives an empty
            // substring, which is turned into nil here.
            final Object subString = stringByteSubstring(string, index, 1, negativeLengthProfile,
                    indexOutOfBoundsProfile, lengthTooLongProfile);
            if (nilSubstringProfile.profile(subString == nil)) {
                return subString;
            }
            if (emptySubstringProfile.profile(((RubyString) subString).rope.isEmpty())) {
                return nil;
            }
            return subString;
        }

        @Specialization
        protected Object stringByteSubstring(RubyString string, int index, int length,
                @Cached ConditionProfile negativeLengthProfile,
                @Cached ConditionProfile indexOutOfBoundsProfile,
                @Cached ConditionProfile lengthTooLongProfile) {
            // A negative length gives nil; a negative index counts from the end, and an index
            // equal to the byte length is in bounds with nothing left to take.
            if (negativeLengthProfile.profile(length < 0)) {
                return nil;
            }
            final Rope rope = string.rope;
            final int stringByteLength = rope.byteLength();
            final int normalizedIndex = index < 0 ? index + stringByteLength : index;
            if (indexOutOfBoundsProfile.profile((normalizedIndex < 0) || (normalizedIndex > stringByteLength))) {
                return nil;
            }
            // The length is clamped to the bytes remaining; e.g. index 3 and length 10 on a 5-byte
            // string give 2 bytes. Offsets are bytes, so the slice can split a multibyte
            // character.
            if (lengthTooLongProfile.profile(normalizedIndex + length > stringByteLength)) {
                length = rope.byteLength() - normalizedIndex;
            }
            return newString(getContext(), RopeOperations.substring(rope, normalizedIndex, length));
        }

        // Arguments of any other types give nil.
        @Fallback
        protected Object stringByteSubstring(Object string, Object range, Object length) {
            return nil;
        }

    }

    @Primitive(name = "string_chr_at", lowerFixnum = 1)
    @ImportStatic(StringGuards.class)
    public abstract static class StringChrAtPrimitiveNode extends PrimitiveArrayArgumentsNode {

        /**
         * A byteIndex outside 0..byteLength-1 gives nil.
         */
        @Specialization(guards = "indexOutOfBounds(string, byteIndex)")
        protected Object stringChrAtOutOfBounds(RubyString string, int byteIndex) {
            return nil;
        }

        @Specialization(
                guards = {
                        "!indexOutOfBounds(string, byteIndex)",
                        "isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected Object stringChrAtSingleByte(RubyString string, int byteIndex,
                @Cached StringByteSubstringPrimitiveNode stringByteSubstringNode,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            // Byte-wise case: the one byte at byteIndex, taken through the byte-substring node.
            return stringByteSubstringNode.executeStringByteSubstring(string, byteIndex, 1);
        }

        @Specialization(
                guards = {
                        "!indexOutOfBounds(string, byteIndex)",
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected Object stringChrAt(RubyString string, int byteIndex,
                @Cached GetActualEncodingNode getActualEncodingNode,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode,
                @Cached MakeStringNode makeStringNode) {
            final Rope rope = string.rope;
            // The encoding from GetActualEncodingNode both measures the character and labels the
            // result.
            final Encoding encoding = getActualEncodingNode.execute(rope);
            final int end = rope.byteLength();
            final byte[] bytes = bytesNode.execute(rope);
            final int c = calculateCharacterLengthNode.characterLength(encoding, codeRangeNode.execute(rope), bytes,
                    byteIndex, end);
            // A non-positive length, or one running past the end, gives nil; the character's bytes
            // are copied out into the new string.
            if (c <= 0 || byteIndex + c > end) {
                return nil;
            }
            return makeStringNode.executeMake(Arrays.copyOfRange(bytes, byteIndex, byteIndex + c), encoding,
                    CR_UNKNOWN);
        }

        protected static boolean indexOutOfBounds(RubyString string, int byteIndex) {
            return ((byteIndex < 0) || (byteIndex >= string.rope.byteLength()));
        }

    }

    public abstract static class StringAreComparableNode extends RubyContextNode {

        public abstract boolean executeAreComparable(RubyString first, RubyString second);

        @Specialization
        protected boolean areComparable(RubyString first, RubyString second) {
            // Comparable exactly when a compatible encoding exists for the two ropes.
            return EncodingNodes.compatibleEncodingForRopes(first.rope, second.rope) != null;
        }

    }

    @ImportStatic({ StringGuards.class, StringOperations.class })
    public abstract static class StringEqualNode extends RubyContextNode {

        @Child private StringAreComparableNode areComparableNode;

        public static StringEqualNode create() {
            return StringNodesFactory.StringEqualNodeGen.create();
        }

        public abstract boolean executeStringEqual(RubyString string, RubyString other);

        // Same Rope implies same Encoding and therefore comparable
        @Specialization(guards = "string.rope == other.rope")
        protected boolean sameRope(RubyString string, RubyString other) {
            return true;
        }

        // Strings whose encodings cannot be joined are unequal, even when their bytes match.
        @Specialization(guards = "!areComparable(string, other)")
        protected boolean notComparable(RubyString string, RubyString other) {
            return false;
        }

        @Specialization(guards = "areComparable(string, other)")
        protected boolean stringEquals(RubyString string, RubyString other,
                @Cached RopeNodes.BytesEqualNode bytesEqualNode) {
            // For comparable strings, equality is decided by BytesEqualNode over the two ropes.
            return bytesEqualNode.execute(string.rope, other.rope);
        }

        protected boolean areComparable(RubyString first, RubyString second) {
            // The comparability node is created lazily, since a call site may only ever see the
            // same-rope case.
            if (areComparableNode == null) {
                transferToInterpreterAndInvalidate();
                areComparableNode = insert(StringNodesFactory.StringAreComparableNodeGen.create());
            }
            return areComparableNode.executeAreComparable(first, second);
        }

    }

    @Primitive(name = "string_escape")
    public abstract static class StringEscapePrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString string_escape(RubyString string,
                @Cached MakeStringNode makeStringNode) {
            // The rope is inspected as UTF-8 text and the answer wrapped in a new string.
            return makeStringNode.fromRope(StringSupport.inspect(string.rope, UTF8Encoding.INSTANCE));
        }

    }

    @Primitive(name = "string_find_character", lowerFixnum = 1)
    @ImportStatic(StringGuards.class)
    public abstract static class StringFindCharacterNode extends PrimitiveArrayArgumentsNode {

        /**
         * A negative offset, like one at or past the byte length below, answers nil.
         */
        @Specialization(guards = "offset < 0")
        protected Object stringFindCharacterNegativeOffset(RubyString string, int offset) {
            return nil;
        }

        @Specialization(guards = "offsetTooLarge(string, offset)")
        protected Object stringFindCharacterOffsetTooLarge(RubyString string, int offset) {
            return nil;
        }

        @Specialization(
                guards = {
                        "offset >= 0",
                        "!offsetTooLarge(string, offset)",
                        "isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected Object stringFindCharacterSingleByte(RubyString string, int offset,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            // Byte-wise case: exactly one byte at offset.
            return newString(getContext(), RopeOperations.substring(string.rope, offset, 1));
        }

        @Specialization(
                guards = {
                        "offset >= 0",
                        "!offsetTooLarge(string, offset)",
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected Object stringFindCharacter(RubyString string, int offset,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            final Rope rope = string.rope;
            final Encoding enc = rope.getEncoding();
            final CodeRange cr = codeRangeNode.execute(rope);
            // offset is a byte position expected to start a character; the slice length comes from
            // characterLengthWithRecovery.
            final int clen = calculateCharacterLengthNode.characterLengthWithRecovery(enc, cr, rope.getBytes(),
                    offset, rope.byteLength());
            return newString(getContext(), RopeOperations.substring(rope, offset, clen));
        }

        protected static boolean offsetTooLarge(RubyString string, int offset) {
            return offset >= string.rope.byteLength();
        }

    }

    @CoreMethod(names = "from_codepoint", required = 2, onSingleton = true, needsSelf = false)
    public abstract static class StringFromCodepointPrimitiveNode extends CoreMethodArrayArgumentsNode {

        /**
         * ASCII-range code points in ASCII-compatible encodings, and 0..0xFF in ASCII-8BIT, fit
         * one byte; the three common encodings take a prebuilt rope indexed by the code point, and
         * any other builds a one-byte rope.
         */
        @Specialization(guards = { "isSimple(code, rubyEncoding)", "isCodepoint(code)" })
        protected RubyString stringFromCodepointSimple(long code, RubyEncoding rubyEncoding,
                @Cached ConditionProfile isUTF8Profile,
                @Cached ConditionProfile isUSAsciiProfile,
                @Cached ConditionProfile isAscii8BitProfile) {
            final int intCode = (int) code; // isSimple() guarantees this is OK
            final Encoding encoding = rubyEncoding.encoding;
            final Rope rope;
            if (isUTF8Profile.profile(encoding == UTF8Encoding.INSTANCE)) {
                rope = RopeConstants.UTF8_SINGLE_BYTE_ROPES[intCode];
            } else if (isUSAsciiProfile.profile(encoding == USASCIIEncoding.INSTANCE)) {
                rope = RopeConstants.US_ASCII_SINGLE_BYTE_ROPES[intCode];
            } else if (isAscii8BitProfile.profile(encoding == ASCIIEncoding.INSTANCE)) {
                rope = RopeConstants.ASCII_8BIT_SINGLE_BYTE_ROPES[intCode];
            } else {
                rope = RopeOperations.create(new byte[]{ (byte) intCode }, encoding, CodeRange.CR_UNKNOWN);
            }
            return newString(getContext(), rope);
        }

        @TruffleBoundary
        @Specialization(guards = { "!isSimple(code, rubyEncoding)", "isCodepoint(code)" })
        protected RubyString stringFromCodepoint(long code, RubyEncoding rubyEncoding,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode) {
            final Encoding encoding = rubyEncoding.encoding;
            byte[] bytes;
            try {
                // codeToMbcLength gives the byte count; a non-positive count, a negative answer
                // from codeToMbc or an EncodingException all mean the code point cannot be
                // encoded, and RangeError is raised.
                final int mbcLength = encoding.codeToMbcLength((int) code);
                bytes = mbcLength <= 0 ? null : new byte[mbcLength];
                if (bytes != null && encoding.codeToMbc((int) code, bytes, 0) < 0) {
                    bytes = null;
                }
            } catch (EncodingException e) {
                bytes = null;
            }
            if (bytes == null) {
                throw new RaiseException(getContext(), coreExceptions().rangeError(code + " out of char range", this));
            }
            final int length = bytes.length;
            // The encoded bytes are read back as one character; if that character does not span
            // exactly the whole array, the code point is invalid in this encoding and RangeError
            // is raised.
            final int checked = calculateCharacterLengthNode.characterLength(encoding, CR_UNKNOWN, bytes, 0, length);
            if (checked != length) {
                throw new RaiseException(getContext(), coreExceptions().rangeError(
                        String.format("invalid codepoint 0x%X in %s", code, encoding), this));
            }
            return newString(getContext(), RopeOperations.create(bytes, encoding, CR_VALID));
        }

        protected boolean isCodepoint(long code) {
            // Fits in an unsigned int
            return code >= 0 && code < (1L << 32);
        }

        protected boolean isSimple(long code, RubyEncoding encoding) {
            final Encoding enc = encoding.encoding;
            return (enc.isAsciiCompatible() && code >= 0x00 && code < 0x80) ||
                    (enc == ASCIIEncoding.INSTANCE && code >= 0x00 && code <= 0xFF);
        }

    }

    @Primitive(name = "string_to_f")
    public abstract static class StringToFPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object stringToF(RubyString string,
                @Cached FixnumOrBignumNode fixnumOrBignumNode,
                @Cached RopeNodes.BytesNode bytesNode) {
            // Strict parse: NaN from parseFloat marks failure and becomes nil.
            final double value = parseFloat(string.getJavaString(), true);
            if (Double.isNaN(value)) {
                return nil;
            }
            return value;
        }

    }

    /**
     * The byte index of the first match of pattern at or after byte start, or nil.
     */
    @Primitive(name = "find_string", lowerFixnum = 2)
    @ImportStatic(StringGuards.class)
    public abstract static class StringIndexPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.CodeRangeNode codeRangeNode = RopeNodes.CodeRangeNode.create();
        @Child protected RopeNodes.SingleByteOptimizableNode singleByteNode = RopeNodes.SingleByteOptimizableNode
                .create();

        /**
         * An empty pattern is found at start itself; start is asserted non-negative, not checked.
         */
        @Specialization(guards = "isEmpty(pattern)")
        protected Object stringIndexEmptyPattern(RubyString string, RubyString pattern, int start) {
            assert start >= 0;
            return start;
        }

        @Specialization(
                guards = {
                        "isSingleByteString(pattern)",
                        "!isBrokenCodeRange(pattern, codeRangeNode)",
                        "canMemcmp(string, pattern, singleByteNode)" })
        protected Object stringIndexSingleBytePattern(RubyString string, RubyString pattern, int start,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached ConditionProfile offsetTooLargeProfile) {
            // All three non-broken specializations end in findByteIndex and differ only in their
            // guards.
            return findByteIndex(string, pattern, start);
        }

        @Specialization(
                guards = {
                        "!isEmpty(pattern)",
                        "!isSingleByteString(pattern)",
                        "!isBrokenCodeRange(pattern, codeRangeNode)",
                        "canMemcmp(string, pattern, singleByteNode)" })
        protected Object stringIndexMultiBytePattern(RubyString string, RubyString pattern, int start,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached BranchProfile matchFoundProfile,
                @Cached BranchProfile noMatchProfile) {
            return findByteIndex(string, pattern, start);
        }

        /**
         * A pattern with a broken code range never matches.
         */
        @Specialization(guards = "isBrokenCodeRange(pattern, codeRangeNode)")
        protected Object stringIndexBrokenPattern(RubyString string, RubyString pattern, int start) {
            return nil;
        }

        @Specialization(
                guards = {
                        "!isBrokenCodeRange(pattern, codeRangeNode)",
                        "!canMemcmp(string, pattern, singleByteNode)" })
        protected Object stringIndexGeneric(RubyString string, RubyString pattern, int start,
                @Cached ByteIndexFromCharIndexNode byteIndexFromCharIndexNode,
                @Cached StringByteCharacterIndexNode byteIndexToCharIndexNode,
                @Cached NormalizeIndexNode normalizeIndexNode,
                @Cached ConditionProfile badIndexProfile) {
            return findByteIndex(string, pattern, start);
        }

        @TruffleBoundary
        private Object findByteIndex(RubyString string, RubyString pattern, int start) {
            final Rope rope = string.rope;
            // A start beyond the byte length finds nothing.
            if (start > rope.byteLength()) {
                return nil;
            }
            int from = start;
            while (true) {
                final int found = indexOf(rope, pattern.rope, from);
                if (found < 0) {
                    return nil;
                }
                // A byte match inside a multibyte character is skipped by searching again one byte
                // later, so only hits starting a character are answered.
                if (characterIndexAtByte(rope, found) >= 0) {
                    return found;
                }
                from = found + 1;
            }
        }

    }

    /**
     * The character index of a byte index that starts a character, or -1 if it is inside one.
     */
    @TruffleBoundary
    static int characterIndexAtByte(Rope rope, int byteIndex) {
        // For single-byte-optimizable ropes the byte and character indexes are the same.
        if (rope.isSingleByteOptimizable()) {
            return byteIndex;
        }
        int index = 0;
        // Walks characters counting them: the first one starting exactly at byteIndex gives its
        // count, and stepping past byteIndex means it fell inside a character.
        for (StringSupport.Character c : StringSupport.characters(rope)) {
            if (c.start == byteIndex) {
                return index;
            } else if (c.start > byteIndex) {
                return -1;
            }
            index++;
        }
        // byteIndex equal to the byte length maps to the character count, e.g. 3 for a 3-character
        // string; anything beyond gives -1.
        return byteIndex == rope.byteLength() ? index : -1;
    }

    @Primitive(name = "string_byte_character_index", lowerFixnum = 1)
    @ImportStatic(StringGuards.class)
    public abstract static class StringByteCharacterIndexNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        public static StringByteCharacterIndexNode create() {
            return StringNodesFactory.StringByteCharacterIndexNodeFactory.create(null);
        }

        public abstract int executeStringByteCharacterIndex(RubyString string, int byteIndex);

        @Specialization(guards = "isSingleByteOptimizable(string, singleByteOptimizableNode)")
        protected int singleByte(RubyString string, int byteIndex) {
            return byteIndex;
        }

        @Specialization(
                guards = { "!isSingleByteOptimizable(string, singleByteOptimizableNode)", "isFixedWidthEncoding(string)" })
        protected int fixedWidth(RubyString string, int byteIndex) {
            // Fixed-width encodings divide by the character width; e.g. byte 8 with a 4-byte width
            // is character 2.
            return byteIndex / string.rope.getEncoding().minLength();
        }

        @Specialization(
                guards = {
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)",
                        "!isFixedWidthEncoding(string)",
                        "isValidUtf8(string, codeRangeNode)" },
                limit = "3")
        protected int validUtf8(RubyString string, int byteIndex,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            // Variable-width encodings count characters up to the byte with
            // RopeOperations.characterIndexOfByte, in both the valid-UTF-8 and the other case.
            return RopeOperations.characterIndexOfByte(string.rope, byteIndex);
        }

        @Specialization(
                guards = {
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)",
                        "!isFixedWidthEncoding(string)",
                        "!isValidUtf8(string, codeRangeNode)" },
                limit = "3")
        protected int notValidUtf8(RubyString string, int byteIndex,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            return RopeOperations.characterIndexOfByte(string.rope, byteIndex);
        }

    }

    /**
     * Search pattern in string starting after offset characters, and return a character index or nil.
     */
    @Primitive(name = "string_character_index", lowerFixnum = 2)
    public abstract static class StringCharacterIndexPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object stringCharacterIndex(RubyString string, RubyString pattern, int offset,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode) {
            if (offset < 0) {
                return nil;
            }
            final Rope stringRope = string.rope;
            final Rope patternRope = pattern.rope;
            final int total = stringRope.byteLength();
            int p = 0;
            final byte[] stringBytes = stringRope.getBytes();
            final byte[] patternBytes = patternRope.getBytes();
            final int patternLength = patternBytes.length;
            final Encoding enc = stringRope.getEncoding();
            final CodeRange cr = stringRope.getCodeRange();
            int index = 0;
            // First skips offset characters by stepping over their byte lengths; if the string has
            // fewer characters, the loop stops at the end.
            while (p < total && index < offset) {
                p += calculateCharacterLengthNode.characterLengthWithRecovery(enc, cr, stringBytes, p, total);
                index++;
            }
            // Then tries a byte match at each character start, so hits never begin mid-character
            // and index counts characters; e.g. UTF-8 'héllo' with pattern 'l' and offset 0
            // answers 2.
            for (; p + patternLength <= total; index++) {
                if (matches(stringBytes, p, patternBytes)) {
                    return index;
                }
                p += calculateCharacterLengthNode.characterLengthWithRecovery(enc, cr, stringBytes, p, total);
            }
            return nil;
        }

    }

    /**
     * The caller must ensure at + pattern.length <= source.length, as every loop here does.
     */
    static boolean matches(byte[] source, int at, byte[] pattern) {
        for (int i = 0; i < pattern.length; i++) {
            if (source[at + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Search pattern in string starting after offset bytes, and return a byte index or nil.
     */
    @Primitive(name = "string_byte_index", lowerFixnum = 2)
    public abstract static class StringByteIndexPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object stringCharacterIndex(RubyString string, RubyString pattern, int offset,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode) {
            if (offset < 0) {
                return nil;
            }
            final Rope stringRope = string.rope;
            final Rope patternRope = pattern.rope;
            final int total = stringRope.byteLength();
            // Starts at byte offset as given and steps by whole characters from there, so offset
            // should be a character start; the answer is a byte index.
            int p = offset;
            final byte[] stringBytes = stringRope.getBytes();
            final byte[] patternBytes = patternRope.getBytes();
            final int patternLength = patternBytes.length;
            final Encoding enc = stringRope.getEncoding();
            final CodeRange cr = stringRope.getCodeRange();
            while (p + patternLength <= total) {
                if (matches(stringBytes, p, patternBytes)) {
                    return p;
                }
                p += calculateCharacterLengthNode.characterLengthWithRecovery(enc, cr, stringBytes, p, total);
            }
            return nil;
        }

    }

    @ImportStatic({ StringGuards.class, RopeGuards.class })
    public abstract static class ByteIndexFromCharIndexNode extends RubyContextNode {

        public static ByteIndexFromCharIndexNode create() {
            return StringNodesFactory.ByteIndexFromCharIndexNodeGen.create();
        }

        // Answers the byte index reached after characterIndex characters from startByteOffset, or
        // -1 when the rope ends first.
        public abstract int execute(Rope rope, int startByteOffset, int characterIndex);

        @Specialization(guards = "isSingleByteOptimizable(rope)")
        protected int singleByteOptimizable(Rope rope, int startByteOffset, int characterIndex) {
            // One byte per character.
            return startByteOffset + characterIndex;
        }

        @Specialization(guards = { "!isSingleByteOptimizable(rope)", "isFixedWidthEncoding(rope)" })
        protected int fixedWidthEncoding(Rope rope, int startByteOffset, int characterIndex) {
            final Encoding encoding = rope.getEncoding();
            // e.g. start 0 and character 3 with a 2-byte fixed width give byte 6.
            return startByteOffset + characterIndex * encoding.minLength();
        }

        @Specialization(
                guards = { "!isSingleByteOptimizable(rope)", "!isFixedWidthEncoding(rope)", "characterIndex == 0" })
        protected int multiByteZeroIndex(Rope rope, int startByteOffset, int characterIndex) {
            return startByteOffset;
        }

        @Specialization(guards = { "!isSingleByteOptimizable(rope)", "!isFixedWidthEncoding(rope)" })
        protected int multiBytes(Rope rope, int startByteOffset, int characterIndex,
                @Cached ConditionProfile indexTooLargeProfile,
                @Cached ConditionProfile invalidByteProfile,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            final Encoding enc = rope.getEncoding();
            final byte[] bytes = bytesNode.execute(rope);
            final int e = rope.byteLength();
            int p = startByteOffset;
            int i, k = characterIndex;
            // Advances one character at a time, an invalid byte counting as one character of one
            // byte; the loop also ends at the end of the rope.
            for (i = 0; i < k && p < e; i++) {
                final int c = calculateCharacterLengthNode.characterLength(enc, codeRangeNode.execute(rope), bytes, p, e);
                // If it's an invalid byte, just treat it as a single byte
                if (invalidByteProfile.profile(c <= 0)) {
                    ++p;
                } else {
                    p += c;
                }
            }
            // Ending with fewer than k characters gives -1, while reaching the end with exactly k
            // is allowed; e.g. for UTF-8 'aé' from 0, k = 2 gives 3 and k = 3 gives -1.
            if (indexTooLargeProfile.profile(i < k)) {
                return -1;
            } else {
                return p;
            }
        }

        protected boolean isSingleByteOptimizable(Rope rope) {
            return rope.isSingleByteOptimizable();
        }

    }

    @Primitive(name = "string_byte_index_from_char_index", lowerFixnum = 1)
    @ImportStatic({ StringGuards.class, RopeGuards.class })
    public abstract static class StringByteIndexFromCharIndexNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object singleByteOptimizable(RubyString string, int characterIndex,
                @Cached ByteIndexFromCharIndexNode byteIndexFromCharIndexNode) {
            // Counts from the start of the string.
            return byteIndexFromCharIndexNode.execute(string.rope, 0, characterIndex);
        }

    }

    // This method takes a byte index, finds the corresponding character the byte index belongs to, and then returns
    // the byte index marking the start of the previous character in the string.
    @Primitive(name = "string_previous_byte_index", lowerFixnum = 1)
    @ImportStatic(StringGuards.class)
    public abstract static class StringPreviousByteIndexNode extends PrimitiveArrayArgumentsNode {

        @Specialization(guards = "index < 0")
        protected Object negativeIndex(RubyString string, int index) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("negative index given", this));
        }

        @Specialization(guards = "index == 0")
        protected Object zeroIndex(RubyString string, int index) {
            // Nothing comes before byte 0, so nil.
            return nil;
        }

        @Specialization(
                guards = { "index > 0", "isSingleByteOptimizable(string, singleByteOptimizableNode)" },
                limit = "3")
        protected int singleByteOptimizable(RubyString string, int index,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            // Byte-wise: the previous character starts one byte earlier.
            return index - 1;
        }

        @Specialization(
                guards = {
                        "index > 0",
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)",
                        "isFixedWidthEncoding(string)" },
                limit = "3")
        protected int fixedWidthEncoding(RubyString string, int index,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode,
                @Cached ConditionProfile firstCharacterProfile) {
            final Encoding encoding = string.rope.getEncoding();
            // In a fixed-width encoding an index within the first character width gives -1;
            // otherwise it steps back one width.
            if (firstCharacterProfile.profile(index < encoding.minLength())) {
                return -1;
            }
            return index - encoding.minLength();
        }

        @TruffleBoundary
        @Specialization(
                guards = {
                        "index > 0",
                        "!isSingleByteOptimizable(string, singleByteOptimizableNode)",
                        "!isFixedWidthEncoding(string)" },
                limit = "3")
        protected Object other(RubyString string, int index,
                @Cached RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            int previous = -1;
            // Keeps the start of the last character that begins before index, -1 if none does;
            // e.g. in UTF-8 'aéb' with starts 0, 1 and 3, index 3 gives 1 and index 2 also gives
            // 1.
            for (StringSupport.Character c : StringSupport.characters(string.rope)) {
                if (c.start >= index) {
                    break;
                }
                previous = c.start;
            }
            return previous;
        }

    }

    /**
     * The byte index of the last match of pattern at or before byte start, or nil.
     */
    @Primitive(name = "find_string_reverse", lowerFixnum = 2)
    @ImportStatic(StringGuards.class)
    public abstract static class StringRindexPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.CodeRangeNode codeRangeNode = RopeNodes.CodeRangeNode.create();
        @Child protected RopeNodes.SingleByteOptimizableNode singleByteNode = RopeNodes.SingleByteOptimizableNode
                .create();

        @Specialization(guards = "isEmpty(pattern)")
        protected Object stringRindexEmptyPattern(RubyString string, RubyString pattern, int start) {
            // An empty pattern matches at start; start is asserted, not clamped.
            assert start >= 0;
            return start;
        }

        @Specialization(
                guards = {
                        "isSingleByteString(pattern)",
                        "!isBrokenCodeRange(pattern, codeRangeNode)",
                        "canMemcmp(string, pattern, singleByteNode)" })
        protected Object stringRindexSingleBytePattern(RubyString string, RubyString pattern, int start,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached BranchProfile startTooLargeProfile,
                @Cached BranchProfile matchFoundProfile,
                @Cached BranchProfile noMatchProfile) {
            return rindex(string.rope, pattern.rope, start);
        }

        @Specialization(
                guards = {
                        "!isEmpty(pattern)",
                        "!isSingleByteString(pattern)",
                        "!isBrokenCodeRange(pattern, codeRangeNode)",
                        "canMemcmp(string, pattern, singleByteNode)" })
        protected Object stringRindexMultiBytePattern(RubyString string, RubyString pattern, int start,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached BranchProfile startOutOfBoundsProfile,
                @Cached BranchProfile startTooCloseToEndProfile,
                @Cached BranchProfile matchFoundProfile,
                @Cached BranchProfile noMatchProfile) {
            return rindex(string.rope, pattern.rope, start);
        }

        /**
         * A pattern with a broken code range never matches.
         */
        @Specialization(guards = "isBrokenCodeRange(pattern, codeRangeNode)")
        protected Object stringRindexBrokenPattern(RubyString string, RubyString pattern, int start) {
            return nil;
        }

        @Specialization(
                guards = {
                        "!isBrokenCodeRange(pattern, codeRangeNode)",
                        "!canMemcmp(string, pattern, singleByteNode)" })
        protected Object stringRindex(RubyString string, RubyString pattern, int start,
                @Cached RopeNodes.BytesNode stringBytes,
                @Cached RopeNodes.BytesNode patternBytes,
                @Cached RopeNodes.GetByteNode patternGetByteNode,
                @Cached RopeNodes.GetByteNode stringGetByteNode) {
            return rindex(string.rope, pattern.rope, start);
        }

        @TruffleBoundary
        private Object rindex(Rope stringRope, Rope patternRope, int start) {
            final byte[] s = stringRope.getBytes();
            final byte[] p = patternRope.getBytes();
            // The search starts at start or at the last place the pattern fits, whichever is
            // lower, and moves left; e.g. a 2-byte pattern in a 5-byte string from start 9 first
            // tries byte 3, and a pattern longer than the string gives nil at once.
            int i = Math.min(start, s.length - p.length);
            for (; i >= 0; i--) {
                if (matches(s, i, p)) {
                    return i;
                }
            }
            return nil;
        }

    }

    @CoreMethod(names = "pattern", required = 2, onSingleton = true)
    public abstract static class StringPatternPrimitiveNode extends CoreMethodArrayArgumentsNode {

        /**
         * A non-negative integer value fills size bytes of ASCII-8BIT with that byte; the code
         * range is 7-bit below 0x80 and valid otherwise, e.g. value 65 with size 3 gives three 65
         * bytes.
         */
        @Specialization(guards = "value >= 0")
        protected RubyString stringPatternZero(RubyClass stringClass, int size, int value,
                @CachedLanguage RubyLanguage language) {
            final byte[] bytes = new byte[size];
            // A new byte array is already zero-filled, so value 0 needs no fill.
            if (value != 0) {
                Arrays.fill(bytes, (byte) value);
            }
            return newString(stringClass, RopeOperations.create(bytes, ASCIIEncoding.INSTANCE,
                    value < 0x80 ? CR_7BIT : CR_VALID));
        }

        /**
         * Sizes that are a whole multiple of the pattern length get their own specialization,
         * running the same repeating fill.
         */
        @Specialization(guards = "patternFitsEvenly(string, size)")
        protected RubyString stringPatternFitsEvenly(RubyClass stringClass, int size, RubyString string,
                @CachedLanguage RubyLanguage language) {
            return stringPattern(stringClass, size, string, language);
        }

        @Specialization(guards = "!patternFitsEvenly(string, size)")
        protected RubyString stringPattern(RubyClass stringClass, int size, RubyString string,
                @CachedLanguage RubyLanguage language) {
            final Rope rope = string.rope;
            final byte[] bytes = new byte[size];
            final byte[] pattern = rope.getBytes();
            // The pattern bytes repeat cyclically with the last copy cut short; e.g. 'abc' with
            // size 7 gives 'abcabca'. An empty pattern leaves size zero bytes.
            if (pattern.length > 0) {
                for (int n = 0; n < size; n++) {
                    bytes[n] = pattern[n % pattern.length];
                }
            }
            // The result takes the pattern's encoding with an unknown code range, since a cut last
            // copy can end partway through a character.
            return newString(stringClass, RopeOperations.create(bytes, rope.getEncoding(), CR_UNKNOWN));
        }

        protected boolean patternFitsEvenly(RubyString string, int size) {
            final int byteLength = string.rope.byteLength();
            return byteLength > 0 && (size % byteLength) == 0;
        }

    }

    @Primitive(name = "string_splice", lowerFixnum = { 2, 3 })
    @ImportStatic({ RopeGuards.class, StringGuards.class })
    public abstract static class StringSplicePrimitiveNode extends PrimitiveArrayArgumentsNode {

        // Splicing at byte 0: the insert is joined to the source with its first byteCountToReplace
        // bytes removed.
        @Specialization(guards = "indexAtStartBound(spliceByteIndex)")
        protected Object splicePrepend(RubyString source, RubyString insert, int spliceByteIndex,
                int byteCountToReplace, RubyEncoding rubyEncoding,
                @Cached RopeNodes.SubstringNode prependSubstringNode,
                @Cached RopeNodes.ConcatNode prependConcatNode) {
            final Encoding encoding = rubyEncoding.encoding;
            final Rope original = source.rope;
            final Rope left = insert.rope;
            final Rope right = prependSubstringNode
                    .executeSubstring(original, byteCountToReplace, original.byteLength() - byteCountToReplace);
            source.setRope(prependConcatNode.executeConcat(left, right, encoding));
            return source;
        }

        // Splicing at the very end only appends, as no bytes follow to replace.
        @Specialization(guards = { "!indexAtStartBound(spliceByteIndex)", "indexAtEndBound(source, spliceByteIndex)" })
        protected Object spliceAppend(RubyString source, RubyString insert, int spliceByteIndex,
                int byteCountToReplace, RubyEncoding rubyEncoding,
                @Cached RopeNodes.ConcatNode appendConcatNode) {
            final Encoding encoding = rubyEncoding.encoding;
            final Rope left = source.rope;
            final Rope right = insert.rope;
            source.setRope(appendConcatNode.executeConcat(left, right, encoding));
            return source;
        }

        @Specialization(guards = "!indexAtEitherBounds(source, spliceByteIndex)")
        protected RubyString splice(RubyString source, RubyString insert, int spliceByteIndex,
                int byteCountToReplace, RubyEncoding rubyEncoding,
                @Cached ConditionProfile insertStringIsEmptyProfile,
                @Cached ConditionProfile splitRightIsEmptyProfile,
                @Cached RopeNodes.SubstringNode leftSubstringNode,
                @Cached RopeNodes.SubstringNode rightSubstringNode,
                @Cached RopeNodes.ConcatNode leftConcatNode,
                @Cached RopeNodes.ConcatNode rightConcatNode) {
            final Encoding encoding = rubyEncoding.encoding;
            final Rope sourceRope = source.rope;
            final Rope insertRope = insert.rope;
            // The result is source[0, index] + insert + source[index + count, rest]; e.g. 'hello'
            // with index 1, count 3 and insert 'EY' gives 'hEYo'.
            final int rightSideStartingIndex = spliceByteIndex + byteCountToReplace;
            final Rope splitLeft = leftSubstringNode.executeSubstring(sourceRope, 0, spliceByteIndex);
            final Rope splitRight = rightSubstringNode.executeSubstring(sourceRope, rightSideStartingIndex,
                    sourceRope.byteLength() - rightSideStartingIndex);
            final Rope joinedLeft;
            // Empty pieces are skipped so no concatenation runs for them.
            if (insertStringIsEmptyProfile.profile(insertRope.isEmpty())) {
                joinedLeft = splitLeft;
            } else {
                joinedLeft = leftConcatNode.executeConcat(splitLeft, insertRope, encoding);
            }
            final Rope joinedRight;
            if (splitRightIsEmptyProfile.profile(splitRight.isEmpty())) {
                joinedRight = joinedLeft;
            } else {
                joinedRight = rightConcatNode.executeConcat(joinedLeft, splitRight, encoding);
            }
            // The caller's encoding is also applied to the final rope, since if both joins were
            // skipped it would still carry the source's encoding.
            source.setRope(RopeOperations.withEncoding(joinedRight, encoding));
            return source;
        }

        protected boolean indexAtStartBound(int index) {
            return index == 0;
        }

        protected boolean indexAtEndBound(RubyString string, int index) {
            return index == string.rope.byteLength();
        }

        protected boolean indexAtEitherBounds(RubyString string, int index) {
            return indexAtStartBound(index) || indexAtEndBound(string, index);
        }

    }

    @Primitive(name = "string_to_inum", lowerFixnum = 1)
    public abstract static class StringToInumPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object stringToInum(RubyString string, int fixBase, boolean strict, boolean raiseOnError,
                @Cached FixnumOrBignumNode fixnumOrBignumNode,
                @Cached RopeNodes.BytesNode bytesNode,
                @Cached BranchProfile exceptionProfile) {
            // StringToInteger.parse answers null on failure; raiseOnError then decides between an
            // ArgumentError showing the inspected string and nil.
            final Object result = StringToInteger.parse(string.getJavaString(), fixBase, strict);
            if (result == null) {
                exceptionProfile.enter();
                if (raiseOnError) {
                    throw new RaiseException(getContext(), coreExceptions().argumentError(
                            "invalid value for Integer(): " + StringSupport.inspect(string.rope,
                                    UTF8Encoding.INSTANCE).toString(),
                            this));
                }
                return nil;
            }
            return result;
        }

    }

    @Primitive(name = "string_byte_append")
    public abstract static class StringByteAppendPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child private RopeNodes.ConcatNode concatNode = RopeNodes.ConcatNode.create();

        @Specialization
        protected RubyString stringByteAppend(RubyString string, RubyString other) {
            // The receiver's encoding always wins: a right side in another encoding has its bytes
            // relabelled to the left's encoding with an unknown code range, and no compatibility
            // check is made.
            final Rope left = string.rope;
            final Rope right = other.rope;
            // The semantics of this primitive are such that the original string's byte[] should be extended without
            // any modification to the other properties of the string. This is counter-intuitive because adding bytes
            // from another string may very well change the code range for the source string. Updating the code range,
            // however, breaks other things so we can't do it.
            string.setRope(RopeOperations.concat(left, right.getEncoding() == left.getEncoding() ? right
                    : RopeOperations.create(right.getBytes(), left.getEncoding(), CR_UNKNOWN), left.getEncoding()));
            return string;
        }

    }

    @Primitive(name = "string_substring", lowerFixnum = { 1, 2 })
    @ImportStatic(StringGuards.class)
    public abstract static class StringSubstringPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Child protected RopeNodes.CharacterLengthNode characterLengthNode = RopeNodes.CharacterLengthNode.create();
        @Child protected RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode = RopeNodes.SingleByteOptimizableNode
                .create();

        public abstract Object execute(RubyString string, int index, int length);

        // Empty or byte-wise strings and multibyte strings both go to substringOrNil, which does
        // the character-to-byte work.
        @Specialization(
                guards = {
                        "!indexTriviallyOutOfBounds(string, characterLengthNode, index, length)",
                        "noCharacterSearch(string, singleByteOptimizableNode)" })
        protected Object stringSubstringSingleByte(RubyString string, int index, int length,
                @Cached ConditionProfile negativeIndexProfile,
                @Cached ConditionProfile tooLargeTotalProfile,
                @CachedLanguage RubyLanguage language) {
            return substringOrNil(getContext(), string, index, length);
        }

        @Specialization(
                guards = {
                        "!indexTriviallyOutOfBounds(string, characterLengthNode, index, length)",
                        "!noCharacterSearch(string, singleByteOptimizableNode)" })
        protected Object stringSubstringGeneric(RubyString string, int index, int length,
                @Cached ConditionProfile negativeIndexProfile,
                @Cached ConditionProfile tooLargeTotalProfile,
                @Cached ConditionProfile foundSingleByteOptimizableDescendentProfile,
                @Cached BranchProfile singleByteOptimizableBaseProfile,
                @Cached BranchProfile leafBaseProfile,
                @Cached BranchProfile slowSearchProfile,
                @Cached ByteIndexFromCharIndexNode byteIndexFromCharIndexNode,
                @CachedLanguage RubyLanguage language) {
            return substringOrNil(getContext(), string, index, length);
        }

        // A negative length or an index past the character count gives nil at once; an index equal
        // to the count passes and yields an empty string.
        @Specialization(guards = "indexTriviallyOutOfBounds(string, characterLengthNode, index, length)")
        protected Object stringSubstringNegativeLength(RubyString string, int index, int length) {
            return nil;
        }

        protected static boolean indexTriviallyOutOfBounds(RubyString string,
                RopeNodes.CharacterLengthNode characterLengthNode, int index, int length) {
            return (length < 0) || (index > characterLengthNode.execute(string.rope));
        }

        protected static boolean noCharacterSearch(RubyString string,
                RopeNodes.SingleByteOptimizableNode singleByteOptimizableNode) {
            final Rope rope = string.rope;
            // An empty rope counts as needing no character search.
            return rope.isEmpty() || singleByteOptimizableNode.execute(rope);
        }

    }

    @CoreMethod(names = "from_bytearray", onSingleton = true, required = 4, needsSelf = false)
    public abstract static class StringFromByteArrayPrimitiveNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString stringFromByteArray(RubyByteArray byteArray, int start, int count,
                RubyEncoding rubyEncoding,
                @Cached MakeStringNode makeStringNode) {
            final byte[] bytes = byteArray.bytes;
            // count bytes starting at start are copied out of the byte array, so the string does
            // not share it; the code range is left unknown.
            final byte[] array = Arrays.copyOfRange(bytes, start, start + count);
            return makeStringNode.executeMake(array, rubyEncoding.encoding, CR_UNKNOWN);
        }

    }

    public abstract static class StringAppendNode extends RubyContextNode {

        @Child private RopeNodes.ConcatNode concatNode = RopeNodes.ConcatNode.create();

        public static StringAppendNode create() {
            return StringNodesFactory.StringAppendNodeGen.create();
        }

        public abstract Rope executeStringAppend(RubyString string, RubyString other);

        @Specialization
        protected Rope stringAppend(RubyString string, RubyString other) {
            final Rope left = string.rope;
            final Rope right = other.rope;
            // The joined rope takes the encoding checkEncoding settles on; neither string is
            // modified, and the caller decides where the rope goes.
            final Encoding compatibleEncoding = checkEncoding(this, left, right);
            return concatNode.executeConcat(left, right, compatibleEncoding);
        }

    }

    @Primitive(name = "string_to_null_terminated_byte_array")
    public abstract static class StringToNullTerminatedByteArrayNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object stringToNullTerminatedByteArray(RubyString string,
                @Cached RopeNodes.BytesNode bytesNode) {
            // NOTE: we always need one copy here, as native code could modify the passed byte[]
            final byte[] bytes = bytesNode.execute(string.rope);
            // One extra byte at the end; a new array is zero-filled, so only the content needs
            // copying.
            final byte[] bytesWithNull = new byte[bytes.length + 1];
            System.arraycopy(bytes, 0, bytesWithNull, 0, bytes.length);
            // The Java array is wrapped with asGuestValue before being handed back.
            return getContext().getEnv().asGuestValue(bytesWithNull);
        }

        @Specialization
        protected Object emptyString(Nil string) {
            // nil becomes a wrapped Java null.
            return getContext().getEnv().asGuestValue(null);
        }

    }

    @Primitive(name = "string_intern")
    public abstract static class InternNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyString internString(RubyString string) {
            // A frozen instance of exactly String is returned as is; anything else gets a new
            // frozen string built on a privatized rope.
            if (string.frozen && string.getLogicalClass() == coreLibrary().stringClass) {
                return string;
            }
            return StringOperations.createFrozenString(getContext(), Rope.privatizeRope(string));
        }

    }

}
