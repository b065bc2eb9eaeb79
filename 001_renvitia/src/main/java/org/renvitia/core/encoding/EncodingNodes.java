/*
 * Implements the Ruby Encoding class's core methods and primitives as Truffle nodes over the
 * per-context EncodingManager, and works out a common encoding for two values. Negotiation flows
 * from CheckEncodingNode or CompatibleQueryNode into NegotiateCompatibleEncodingNode. That node
 * sends two Strings to NegotiateCompatibleRopeEncodingNode and compatibleEncodingForRopes, and
 * other pairs through getObjectEncoding and areCompatible; a null result means incompatible.
 * GetRubyEncodingNode then turns a jcodings Encoding back into its Ruby object. Most nodes cache
 * per encoding identity up to a small limit, then switch to an uncached specialization that
 * computes the same answer.
 */
package org.renvitia.core.encoding;

import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.jcodings.Encoding;
import org.jcodings.specific.ASCIIEncoding;
import org.jcodings.specific.USASCIIEncoding;
import org.jcodings.specific.UTF16BEEncoding;
import org.jcodings.specific.UTF16LEEncoding;
import org.jcodings.specific.UTF32BEEncoding;
import org.jcodings.specific.UTF32LEEncoding;
import org.jcodings.specific.UTF8Encoding;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Encoding", isClass = true)
public abstract class EncodingNodes {

    /**
     * Ignores the node argument and always uses the current context's manager, which is created on
     * the first call.
     */
    static EncodingManager manager(RubyContextNode node) {
        return EncodingManager.get(RubyLanguage.getCurrentContext());
    }

    /**
     * Caches the answer per Encoding object, compared by identity, for up to four objects; a fifth
     * replaces the cache with the uncached path, which asks jcodings on every call.
     */
    @CoreMethod(names = "ascii_compatible?")
    public abstract static class AsciiCompatibleNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "encoding == cachedEncoding", limit = "getIdentityCacheLimit()")
        protected boolean isAsciiCompatibleCached(RubyEncoding encoding,
                @Cached("encoding") RubyEncoding cachedEncoding,
                @Cached("isAsciiCompatible(cachedEncoding)") boolean isAsciiCompatible) {
            return isAsciiCompatible;
        }

        @Specialization(replaces = "isAsciiCompatibleCached")
        protected boolean isAsciiCompatibleUncached(RubyEncoding encoding) {
            return isAsciiCompatible(encoding);
        }

        protected int getIdentityCacheLimit() {
            return 4;
        }

        protected static boolean isAsciiCompatible(RubyEncoding encoding) {
            return encoding.encoding.isAsciiCompatible();
        }

    }

    @GenerateUncached
    public abstract static class GetRubyEncodingNode extends RubyContextNode {

        public static GetRubyEncodingNode create() {
            return EncodingNodesFactory.GetRubyEncodingNodeGen.create();
        }

        public abstract RubyEncoding executeGetRubyEncoding(Encoding encoding);

        @Specialization(guards = "isSameEncoding(encoding, cachedRubyEncoding)", limit = "getCacheLimit()")
        protected RubyEncoding getRubyEncodingCached(Encoding encoding,
                @Cached("getRubyEncodingUncached(encoding)") RubyEncoding cachedRubyEncoding) {
            return cachedRubyEncoding;
        }

        @Specialization(replaces = "getRubyEncodingCached")
        protected RubyEncoding getRubyEncodingUncached(Encoding encoding) {
            return EncodingManager.get(getContext()).getRubyEncoding(encoding);
        }

        protected boolean isSameEncoding(Encoding encoding, RubyEncoding rubyEncoding) {
            return encoding == rubyEncoding.encoding;
        }

        protected int getCacheLimit() {
            return 8;
        }

    }

    /**
     * The encoding two ropes can be joined in, or null (Ruby's rb_enc_compatible for two strings).
     */
    @TruffleBoundary
    public static Encoding compatibleEncodingForRopes(Rope firstRope, Rope secondRope) {
        final Encoding firstEncoding = firstRope.getEncoding();
        final Encoding secondEncoding = secondRope.getEncoding();
        // Equal encodings always join, even when neither is ASCII-compatible.
        if (firstEncoding == secondEncoding) {
            return firstEncoding;
        }
        // The empty checks run before the ASCII-compatibility test, so an empty rope joins with
        // any encoding; an empty second rope keeps the first encoding.
        if (secondRope.isEmpty()) {
            return firstEncoding;
        }
        if (firstRope.isEmpty()) {
            // Example: an empty UTF-8 first rope and an ASCII-only US-ASCII second give UTF-8,
            // while a second rope with non-ASCII content gives the second encoding.
            return (firstEncoding.isAsciiCompatible() && secondRope.isAsciiOnly()) ? firstEncoding : secondEncoding;
        }
        // From here on, both ropes are non-empty and have different encodings.
        if (!firstEncoding.isAsciiCompatible() || !secondEncoding.isAsciiCompatible()) {
            return null;
        }
        // The 7-bit side gives way. UTF-8 "abc" joined with ISO-8859-1 bytes above 0x7F fails this
        // test, then passes the next one and returns ISO-8859-1. If both are 7-bit the first
        // encoding wins, and if neither is, there is no common encoding.
        if (secondRope.getCodeRange() == CodeRange.CR_7BIT) {
            return firstEncoding;
        }
        if (firstRope.getCodeRange() == CodeRange.CR_7BIT) {
            return secondEncoding;
        }
        return null;
    }

    /**
     * Node form of compatibleEncodingForRopes. Equal encodings return at once. Otherwise up to
     * eight results are cached, keyed by both encodings, both emptiness flags and both code
     * ranges, and the ninth combination replaces them with a direct call.
     */
    public abstract static class NegotiateCompatibleRopeEncodingNode extends RubyContextNode {

        public static NegotiateCompatibleRopeEncodingNode create() {
            return EncodingNodesFactory.NegotiateCompatibleRopeEncodingNodeGen.create();
        }

        public abstract Encoding executeNegotiate(Rope first, Rope second);

        @Specialization(guards = "first.getEncoding() == second.getEncoding()")
        protected Encoding negotiateSameEncodingUncached(Rope first, Rope second) {
            return first.getEncoding();
        }

        @Specialization(
                guards = {
                        "firstEncoding != secondEncoding",
                        "first.isEmpty() == isFirstEmpty",
                        "second.isEmpty() == isSecondEmpty",
                        "first.getEncoding() == firstEncoding",
                        "second.getEncoding() == secondEncoding",
                        "codeRangeNode.execute(first) == firstCodeRange",
                        "codeRangeNode.execute(second) == secondCodeRange" },
                limit = "getCacheLimit()")
        protected Encoding negotiateRopeRopeCached(Rope first, Rope second,
                @Cached("first.getEncoding()") Encoding firstEncoding,
                @Cached("second.getEncoding()") Encoding secondEncoding,
                @Cached("first.isEmpty()") boolean isFirstEmpty,
                @Cached("second.isEmpty()") boolean isSecondEmpty,
                @Cached("first.getCodeRange()") CodeRange firstCodeRange,
                @Cached("second.getCodeRange()") CodeRange secondCodeRange,
                @Cached("negotiateRopeRopeUncached(first, second)") Encoding negotiatedEncoding,
                @Cached RopeNodes.CodeRangeNode codeRangeNode) {
            // The cached result was computed once from the ropes that first filled this entry;
            // later ropes reuse it only when every guard fact matches.
            return negotiatedEncoding;
        }

        @Specialization(guards = "first.getEncoding() != second.getEncoding()", replaces = "negotiateRopeRopeCached")
        protected Encoding negotiateRopeRopeUncached(Rope first, Rope second) {
            return compatibleEncodingForRopes(first, second);
        }

        protected int getCacheLimit() {
            return 8;
        }

    }

    /**
     * Routes a pair of arbitrary values by type. Specializations are tried in the order written:
     * same non-null encoding first, then String with String, String with non-String, non-String
     * with String, and finally two non-Strings. Every route returns null when there is no common
     * encoding.
     */
    public abstract static class NegotiateCompatibleEncodingNode extends RubyContextNode {

        /**
         * Created lazily by getCodeRange, since only the String paths need it.
         */
        @Child private RopeNodes.CodeRangeNode codeRangeNode;

        public static NegotiateCompatibleEncodingNode create() {
            return EncodingNodesFactory.NegotiateCompatibleEncodingNodeGen.create();
        }

        public abstract Encoding executeNegotiate(Object first, Object second);

        /**
         * Holds up to eight shared encodings; the null guard keeps pairs where neither value has
         * an encoding out of this path.
         */
        @Specialization(
                guards = {
                        "getEncoding(first) == cachedEncoding",
                        "getEncoding(second) == cachedEncoding",
                        "cachedEncoding != null" },
                limit = "getCacheLimit()")
        protected Encoding negotiateSameEncodingCached(Object first, Object second,
                @Cached("getEncoding(first)") Encoding cachedEncoding) {
            return cachedEncoding;
        }

        @Specialization(
                guards = { "getEncoding(first) == getEncoding(second)", "getEncoding(first) != null" },
                replaces = "negotiateSameEncodingCached")
        protected Encoding negotiateSameEncodingUncached(Object first, Object second) {
            return getEncoding(first);
        }

        /**
         * Two Strings that missed the same-encoding cases go to the rope node, which applies the
         * full rope rule including emptiness.
         */
        @Specialization
        protected Encoding negotiateStringStringEncoding(RubyString first, RubyString second,
                @Cached NegotiateCompatibleRopeEncodingNode ropeNode) {
            return ropeNode.executeNegotiate(first.rope, second.rope);
        }

        /**
         * The cache key includes the String's code range because the uncached rule reads it; the
         * result is computed once per key.
         */
        @Specialization(
                guards = {
                        "!isRubyString(second)",
                        "getCodeRange(first) == codeRange",
                        "getEncoding(first) == firstEncoding",
                        "getEncoding(second) == secondEncoding",
                        "firstEncoding != secondEncoding" },
                limit = "getCacheLimit()")
        protected Encoding negotiateStringObjectCached(RubyString first, Object second,
                @Cached("getEncoding(first)") Encoding firstEncoding,
                @Cached("getEncoding(second)") Encoding secondEncoding,
                @Cached("getCodeRange(first)") CodeRange codeRange,
                @Cached("negotiateStringObjectUncached(first, second)") Encoding negotiatedEncoding) {
            return negotiatedEncoding;
        }

        @Specialization(
                guards = { "getEncoding(first) != getEncoding(second)", "!isRubyString(second)" },
                replaces = "negotiateStringObjectCached")
        protected Encoding negotiateStringObjectUncached(RubyString first, Object second) {
            final Encoding stringEncoding = first.rope.getEncoding();
            final Encoding objectEncoding = getEncoding(second);
            // A value other than a String, Symbol, Encoding or Regexp, or a Regexp whose encoding
            // call gives no Encoding, is never compatible.
            if (objectEncoding == null) {
                return null;
            }
            if (!stringEncoding.isAsciiCompatible() || !objectEncoding.isAsciiCompatible()) {
                return null;
            }
            // A US-ASCII object fits any ASCII-compatible string; for example, a non-7-bit UTF-8
            // string with a US-ASCII Symbol gives UTF-8.
            if (objectEncoding == USASCIIEncoding.INSTANCE) {
                return stringEncoding;
            }
            // Otherwise the object's encoding wins only if the string is empty or 7-bit: UTF-8
            // "abc" with an ISO-8859-1 Encoding object gives ISO-8859-1, while UTF-8 "é" with it
            // gives null. Unlike the rope rule, emptiness is checked only after ASCII
            // compatibility.
            if (first.rope.isEmpty()) {
                return objectEncoding;
            }
            if (getCodeRange(first) == CodeRange.CR_7BIT) {
                return objectEncoding;
            }
            return null;
        }

        @Specialization(guards = { "getEncoding(first) != getEncoding(second)", "!isRubyString(first)" })
        protected Encoding negotiateObjectString(Object first, RubyString second) {
            // Reuses the String-first rule by swapping the arguments, so a String in second place
            // is decided exactly as if it came first.
            return negotiateStringObjectUncached(second, first);
        }

        /**
         * Caches both encodings with their areCompatible answer, up to eight pairs; the null
         * guards leave pairs with a missing encoding to the uncached case, which returns null for
         * them.
         */
        @Specialization(
                guards = {
                        "firstEncoding != secondEncoding",
                        "!isRubyString(first)",
                        "!isRubyString(second)",
                        "firstEncoding != null",
                        "secondEncoding != null",
                        "getEncoding(first) == firstEncoding",
                        "getEncoding(second) == secondEncoding", },
                limit = "getCacheLimit()")
        protected Encoding negotiateObjectObjectCached(Object first, Object second,
                @Cached("getEncoding(first)") Encoding firstEncoding,
                @Cached("getEncoding(second)") Encoding secondEncoding,
                @Cached("areCompatible(firstEncoding, secondEncoding)") Encoding negotiatedEncoding) {
            return negotiatedEncoding;
        }

        @Specialization(
                guards = { "getEncoding(first) != getEncoding(second)", "!isRubyString(first)", "!isRubyString(second)" },
                replaces = "negotiateObjectObjectCached")
        protected Encoding negotiateObjectObjectUncached(Object first, Object second) {
            final Encoding firstEncoding = getEncoding(first);
            final Encoding secondEncoding = getEncoding(second);
            if (firstEncoding == null || secondEncoding == null) {
                return null;
            }
            return areCompatible(firstEncoding, secondEncoding);
        }

        /**
         * A pair joins only when both are ASCII-compatible and one side is US-ASCII, and the other
         * side's encoding is the answer. For example, UTF-8 with US-ASCII gives UTF-8, and UTF-8
         * with ISO-8859-1 gives null. Callers pass distinct encodings, which the assert checks.
         */
        @TruffleBoundary
        protected static Encoding areCompatible(Encoding enc1, Encoding enc2) {
            assert enc1 != enc2;
            if (enc1 == null || enc2 == null) {
                return null;
            }
            if (!enc1.isAsciiCompatible() || !enc2.isAsciiCompatible()) {
                return null;
            }
            if (enc2 instanceof USASCIIEncoding) {
                return enc1;
            }
            if (enc1 instanceof USASCIIEncoding) {
                return enc2;
            }
            return null;
        }

        /**
         * Inserts the code-range child on first use; the transfer to the interpreter comes first
         * because the node tree may only be changed outside compiled code.
         */
        protected CodeRange getCodeRange(RubyString string) {
            if (codeRangeNode == null) {
                transferToInterpreterAndInvalidate();
                codeRangeNode = insert(RopeNodes.CodeRangeNode.create());
            }
            return codeRangeNode.execute(string.rope);
        }

        /**
         * The overload is chosen at compile time: guards with a RubyString argument use this one,
         * and all others go through getObjectEncoding.
         */
        protected Encoding getEncoding(RubyString string) {
            return string.rope.getEncoding();
        }

        protected Encoding getEncoding(Object object) {
            return getObjectEncoding(object);
        }

        protected static boolean isRubyString(Object object) {
            return object instanceof RubyString;
        }

        protected int getCacheLimit() {
            return 8;
        }

    }

    /**
     * The encoding of a String, Symbol, Regexp or Encoding, else null.
     */
    public static Encoding getObjectEncoding(Object object) {
        if (object instanceof RubyString) {
            return ((RubyString) object).rope.getEncoding();
        } else if (object instanceof RubySymbol) {
            return ((RubySymbol) object).getRope().getEncoding();
        } else if (object instanceof RubyEncoding) {
            return ((RubyEncoding) object).encoding;
        } else if (object instanceof RubyRegexp) {
            return regexpEncoding((RubyRegexp) object);
        }
        return null;
    }

    @TruffleBoundary
    private static Encoding regexpEncoding(RubyRegexp regexp) {
        // Uses an uncached dispatch, hence the boundary; any result that is not an Encoding object
        // becomes null.
        final Object encoding = DispatchNode.getUncached().call(regexp, "encoding");
        return encoding instanceof RubyEncoding ? ((RubyEncoding) encoding).encoding : null;
    }

    /**
     * Encoding.compatible?(a, b) returns the common Encoding object, or nil when negotiation
     * yields null; it never raises for an incompatible pair.
     */
    @CoreMethod(names = "compatible?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class CompatibleQueryNode extends CoreMethodArrayArgumentsNode {

        @Child private GetRubyEncodingNode getRubyEncodingNode = GetRubyEncodingNode.create();
        @Child private NegotiateCompatibleEncodingNode negotiateCompatibleEncodingNode = NegotiateCompatibleEncodingNode
                .create();

        @Specialization
        protected Object isCompatible(Object first, Object second,
                @Cached ConditionProfile noNegotiatedEncodingProfile) {
            final Encoding negotiatedEncoding = negotiateCompatibleEncodingNode.executeNegotiate(first, second);
            if (noNegotiatedEncodingProfile.profile(negotiatedEncoding == null)) {
                return nil;
            }
            return getRubyEncodingNode.executeGetRubyEncoding(negotiatedEncoding);
        }

    }

    /**
     * Like compatible?, but it raises through CheckEncodingNode when there is no common encoding,
     * so it always returns an Encoding object.
     */
    @Primitive(name = "encoding_ensure_compatible")
    public abstract static class EnsureCompatibleNode extends PrimitiveArrayArgumentsNode {

        @Child private CheckEncodingNode checkEncodingNode = CheckEncodingNode.create();
        @Child private GetRubyEncodingNode getRubyEncodingNode = GetRubyEncodingNode.create();

        @Specialization
        protected RubyEncoding ensureCompatible(Object first, Object second) {
            return getRubyEncodingNode.executeGetRubyEncoding(checkEncodingNode.executeCheckEncoding(first, second));
        }

    }

    /**
     * Returns every defined encoding in index order, so element i has index i.
     */
    @CoreMethod(names = "list", onSingleton = true, needsSelf = false)
    public abstract static class ListNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray list() {
            final Object[] encodingsList = manager(this).getEncodingList();
            return ArrayHelpers.createArray(getContext(), encodingsList);
        }

    }

    /**
     * Returns a new String holding the name of the locale encoding chosen when the manager was
     * built.
     */
    @CoreMethod(names = "locale_charmap", onSingleton = true, needsSelf = false)
    public abstract static class LocaleCharacterMapNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString localeCharacterMap(
                @Cached GetRubyEncodingNode getRubyEncodingNode) {
            final RubyEncoding rubyEncoding = getRubyEncodingNode
                    .executeGetRubyEncoding(manager(this).getLocaleEncoding());
            return StringOperations.createString(getContext(), rubyEncoding.name.rope);
        }

    }

    /**
     * Uses the same four-entry identity cache as ascii_compatible?, here over jcodings' dummy
     * flag.
     */
    @CoreMethod(names = "dummy?")
    public abstract static class DummyNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "encoding == cachedEncoding", limit = "getIdentityCacheLimit()")
        protected boolean isDummyCached(RubyEncoding encoding,
                @Cached("encoding") RubyEncoding cachedEncoding,
                @Cached("isDummyUncached(cachedEncoding)") boolean isDummy) {
            return isDummy;
        }

        @Specialization(replaces = "isDummyCached")
        protected boolean isDummyUncached(RubyEncoding encoding) {
            return encoding.encoding.isDummy();
        }

        protected int getIdentityCacheLimit() {
            return 4;
        }

    }

    /**
     * Both to_s and name return a new String over the frozen name rope made when the encoding was
     * defined.
     */
    @CoreMethod(names = { "to_s", "name" })
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString toS(RubyEncoding encoding) {
            return StringOperations.createString(getContext(), encoding.name.rope);
        }

    }

    /**
     * Always raises TypeError, so Encoding objects come only from the manager and never from these
     * allocators.
     */
    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object allocate(RubyClass rubyClass) {
            throw new RaiseException(getContext(), coreExceptions().typeError("allocator undefined for " + rubyClass.fields.getName(), this));
        }

    }

    /**
     * Yields each entry of the manager's alias map as a US-ASCII alias String plus the index of
     * the encoding it names, found by case-insensitive lookup; nil replaces the index if that name
     * is not found. The order follows the map's iteration, which is unspecified.
     */
    @CoreMethod(names = "each_alias", onSingleton = true, needsSelf = false, needsBlock = true)
    public abstract static class EachAliasNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @TruffleBoundary
        @Specialization
        protected Object eachAlias(RubyProc block) {
            for (Map.Entry<String, String> entry : manager(this).getAliases().entrySet()) {
                final RubyEncoding encoding = manager(this).getRubyEncoding(entry.getValue());
                yieldNode.executeDispatch(block,
                        StringOperations.createString(getContext(),
                                RopeOperations.encodeAscii(entry.getKey(), USASCIIEncoding.INSTANCE)),
                        encoding == null ? nil : encoding.index);
            }
            return nil;
        }

    }

    @Primitive(name = "encoding_is_unicode")
    public abstract static class IsUnicodeNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean isUnicode(RubyEncoding encoding) {
            return encoding.encoding.isUnicode();
        }

    }

    /**
     * Returns the Ruby Encoding that a String's bytes actually use, resolving dummy UTF-16 and
     * UTF-32 the way GetActualEncodingNode does.
     */
    @Primitive(name = "get_actual_encoding")
    public abstract static class GetActualEncodingPrimitiveNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyEncoding getActualEncoding(RubyString string,
                @Cached GetActualEncodingNode getActualEncodingNode,
                @Cached GetRubyEncodingNode getRubyEncodingNode) {
            final Encoding actualEncoding = getActualEncodingNode.execute(string.rope);
            return getRubyEncodingNode.executeGetRubyEncoding(actualEncoding);
        }

    }

    // Port of MRI's `get_actual_encoding`.
    @GenerateUncached
    public abstract static class GetActualEncodingNode extends RubyContextNode {

        public static GetActualEncodingNode create() {
            return EncodingNodesFactory.GetActualEncodingNodeGen.create();
        }

        public abstract Encoding execute(Rope rope);

        /**
         * A non-dummy encoding is already the actual one and returns unchanged; only dummy
         * encodings take the boundary path below.
         */
        @Specialization(guards = "!rope.getEncoding().isDummy()")
        protected Encoding getActualEncoding(Rope rope) {
            return rope.getEncoding();
        }

        @TruffleBoundary
        @Specialization(guards = "rope.getEncoding().isDummy()")
        protected Encoding getActualEncodingDummy(Rope rope) {
            final Encoding encoding = rope.getEncoding();
            // Only dummy Unicode encodings are inspected; any other dummy comes back unchanged.
            if (encoding.isUnicode()) {
                final byte[] bytes = rope.getBytes();
                // p is always 0, so the byte-order mark is looked for only at the start of the
                // whole rope.
                final int p = 0;
                final int end = bytes.length;
                final String name = encoding.toString();
                // UTF-16 with at least two bytes is decided by the byte-order mark: FE FF gives
                // UTF-16BE, FF FE gives UTF-16LE, and any other start gives ASCIIEncoding. Shorter
                // content keeps the dummy encoding.
                if (name.equals("UTF-16") && end - p >= 2) {
                    final int c0 = bytes[p] & 0xff;
                    final int c1 = bytes[p + 1] & 0xff;
                    if (c0 == 0xFE && c1 == 0xFF) {
                        return UTF16BEEncoding.INSTANCE;
                    } else if (c0 == 0xFF && c1 == 0xFE) {
                        return UTF16LEEncoding.INSTANCE;
                    }
                    return ASCIIEncoding.INSTANCE;
                } else if (name.equals("UTF-32") && end - p >= 4) {
                    final int c0 = bytes[p] & 0xff;
                    final int c1 = bytes[p + 1] & 0xff;
                    final int c2 = bytes[p + 2] & 0xff;
                    final int c3 = bytes[p + 3] & 0xff;
                    if (c0 == 0 && c1 == 0 && c2 == 0xFE && c3 == 0xFF) {
                        return UTF32BEEncoding.INSTANCE;
                    } else if (c3 == 0 && c2 == 0 && c1 == 0xFE && c0 == 0xFF) {
                        return UTF32LEEncoding.INSTANCE;
                    }
                    return ASCIIEncoding.INSTANCE;
                }
            }
            return encoding;
        }

    }

    @Primitive(name = "encoding_get_default_encoding")
    public abstract static class GetDefaultEncodingNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object getDefaultEncoding(RubyString name) {
            // Accepts only internal, external, filesystem or locale, and filesystem shares the
            // external default. Any other name throws a Java UnsupportedOperationException rather
            // than a Ruby error, and an unset internal default gives nil.
            final String string = name.getJavaString();
            final Encoding encoding;
            if (string.equals("internal")) {
                encoding = manager(this).getDefaultInternalEncoding();
            } else if (string.equals("external") || string.equals("filesystem")) {
                encoding = manager(this).getDefaultExternalEncoding();
            } else if (string.equals("locale")) {
                encoding = manager(this).getLocaleEncoding();
            } else {
                throw new UnsupportedOperationException();
            }
            if (encoding == null) {
                return nil;
            }
            return manager(this).getRubyEncoding(encoding);
        }

    }

    @Primitive(name = "encoding_set_default_external")
    public abstract static class SetDefaultExternalNode extends PrimitiveArrayArgumentsNode {

        /**
         * Setting the default also moves the external and filesystem aliases; a nil argument is
         * refused with ArgumentError, so the external default is never left unset.
         */
        @Specialization
        protected RubyEncoding setDefaultExternal(RubyEncoding encoding) {
            manager(this).setDefaultExternalEncoding(encoding.encoding);
            return encoding;
        }

        @Specialization
        protected RubyEncoding noDefaultExternal(Nil encoding) {
            throw new RaiseException(getContext(), coreExceptions().argumentError("default external can not be nil", this));
        }

    }

    @Primitive(name = "encoding_set_default_internal")
    public abstract static class SetDefaultInternalNode extends PrimitiveArrayArgumentsNode {

        /**
         * Unlike the external default, the internal default accepts nil, which clears both the
         * default and its alias.
         */
        @Specialization
        protected Object setDefaultInternal(RubyEncoding encoding) {
            manager(this).setDefaultInternalEncoding(encoding.encoding);
            return encoding;
        }

        @Specialization
        protected Object noDefaultInternal(Nil encoding) {
            manager(this).setDefaultInternalEncoding(null);
            return nil;
        }

    }

    @Primitive(name = "encoding_find_index")
    public abstract static class EncodingFindIndexNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int encodingFindIndex(RubyString nameObject) {
            // Looks up by name or alias in any case; -1 means not found, since valid indices start
            // at 0.
            final RubyEncoding encoding = manager(this).getRubyEncoding(nameObject.getJavaString());
            return encoding != null ? encoding.index : -1;
        }

    }

    /**
     * Primitive form of getObjectEncoding that returns Ruby objects: an Encoding passes through
     * unchanged, while a Regexp whose encoding call gives no Encoding, or any other type, gives
     * nil.
     */
    @Primitive(name = "encoding_get_object_encoding")
    public abstract static class EncodingGetObjectEncodingNode extends PrimitiveArrayArgumentsNode {

        @Child private GetRubyEncodingNode getRubyEncodingNode = GetRubyEncodingNode.create();

        @Specialization
        protected Object encodingGetObjectEncodingString(RubyString object) {
            return getRubyEncodingNode.executeGetRubyEncoding(object.rope.getEncoding());
        }

        @Specialization
        protected Object encodingGetObjectEncodingSymbol(RubySymbol object) {
            return getRubyEncodingNode.executeGetRubyEncoding(object.getRope().getEncoding());
        }

        @Specialization
        protected Object encodingGetObjectEncoding(RubyEncoding object) {
            return object;
        }

        @Specialization
        protected Object encodingGetObjectEncodingRegexp(RubyRegexp object,
                @Cached ConditionProfile hasRegexpSource) {
            final Encoding encoding = regexpEncoding(object);
            if (hasRegexpSource.profile(encoding != null)) {
                return getRubyEncodingNode.executeGetRubyEncoding(encoding);
            }
            return nil;
        }

        @Fallback
        protected Object encodingGetObjectEncodingNil(Object object) {
            return nil;
        }

    }

    @Primitive(name = "encoding_replicate")
    public abstract static class EncodingReplicateNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray encodingReplicate(RubyEncoding object, RubyString nameObject) {
            final String name = nameObject.getJavaString();
            final RubyEncoding newEncoding = manager(this).replicateEncoding(object.encoding, name);
            if (newEncoding == null) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "encoding " + name + " is already registered", this));
            }
            return ArrayHelpers.createArray(getContext(), new Object[]{ newEncoding, newEncoding.index });
        }

    }

    @Primitive(name = "encoding_create_dummy")
    public abstract static class DummyEncodingeNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray createDummyEncoding(RubyString nameObject) {
            final String name = nameObject.getJavaString();
            final RubyEncoding newEncoding = manager(this).createDummyEncoding(name);
            if (newEncoding == null) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "encoding " + name + " is already registered", this));
            }
            return ArrayHelpers.createArray(getContext(), new Object[]{ newEncoding, newEncoding.index });
        }

    }

    @Primitive(name = "encoding_get_encoding_by_index", lowerFixnum = 0)
    public abstract static class GetEncodingObjectByIndexNode extends PrimitiveArrayArgumentsNode {

        /**
         * An out-of-range index gets null from the manager.
         */
        @Specialization
        protected RubyEncoding getEncoding(int index) {
            return manager(this).getRubyEncoding(index);
        }

    }

    @Primitive(name = "encoding_get_encoding_index")
    public abstract static class GetEncodingIndexNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected int getIndex(RubyEncoding encoding) {
            return encoding.index;
        }

    }

    /**
     * Turns a null rope negotiation into an encoding compatibility error naming both encodings,
     * such as "incompatible character encodings: UTF-8 and UTF-16LE"; otherwise it returns the
     * negotiated encoding. The branch profile keeps the raise path out of compiled code until it
     * is first taken.
     */
    public abstract static class CheckRopeEncodingNode extends RubyContextNode {

        @Child private NegotiateCompatibleRopeEncodingNode negotiateCompatibleEncodingNode = NegotiateCompatibleRopeEncodingNode
                .create();

        public static CheckRopeEncodingNode create() {
            return EncodingNodesFactory.CheckRopeEncodingNodeGen.create();
        }

        public abstract Encoding executeCheckEncoding(Rope first, Rope second);

        @Specialization
        protected Encoding checkEncoding(Rope first, Rope second,
                @Cached BranchProfile errorProfile) {
            final Encoding negotiatedEncoding = negotiateCompatibleEncodingNode.executeNegotiate(first, second);
            if (negotiatedEncoding == null) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().encodingCompatibilityError(
                        String.format("incompatible character encodings: %s and %s", first.getEncoding(),
                                second.getEncoding()),
                        this));
            }
            return negotiatedEncoding;
        }

    }

    /**
     * Object form of CheckRopeEncodingNode: its negotiation child is inserted on first execution.
     * The error message takes its encodings from getObjectEncoding, so a value without an encoding
     * appears as null in the message.
     */
    public abstract static class CheckEncodingNode extends RubyContextNode {

        @Child private NegotiateCompatibleEncodingNode negotiateCompatibleEncodingNode;

        public static CheckEncodingNode create() {
            return EncodingNodesFactory.CheckEncodingNodeGen.create();
        }

        public abstract Encoding executeCheckEncoding(Object first, Object second);

        @Specialization
        protected Encoding checkEncoding(Object first, Object second,
                @Cached BranchProfile errorProfile) {
            if (negotiateCompatibleEncodingNode == null) {
                transferToInterpreterAndInvalidate();
                negotiateCompatibleEncodingNode = insert(NegotiateCompatibleEncodingNode.create());
            }
            final Encoding negotiatedEncoding = negotiateCompatibleEncodingNode.executeNegotiate(first, second);
            if (negotiatedEncoding == null) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().encodingCompatibilityError(
                        String.format("incompatible character encodings: %s and %s", getObjectEncoding(first),
                                getObjectEncoding(second)),
                        this));
            }
            return negotiatedEncoding;
        }

    }

}
