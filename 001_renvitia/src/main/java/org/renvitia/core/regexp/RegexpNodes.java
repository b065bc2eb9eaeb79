/*
 * Implements the Ruby-visible Regexp methods and primitives on RubyRegexp objects: hashing,
 * quoting, source and to_s, named group names, allocation, options and the two private
 * initializers. Allocation yields a RubyRegexp with every field null, and compile or
 * initialize_copy fills it. Their guards from RegexpGuards decide the outcome in order: a receiver
 * made from a literal raises SecurityError, an already compiled one raises TypeError, and only an
 * empty one is filled. to_s and options check for a compiled receiver and raise TypeError; the
 * other readers take one for granted. String building, quoting and compiling are done by the
 * static helpers of TruffleRegexpNodes.
 */
package org.renvitia.core.regexp;

import java.util.Iterator;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Fallback;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import org.joni.NameEntry;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

@CoreModule(value = "Regexp", isClass = true)
public abstract class RegexpNodes {

    @CoreMethod(names = "hash")
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int hash(RubyRegexp regexp) {
            // An allocated but uncompiled Regexp has null options and source; both count as 0
            // here, so every such Regexp hashes to 0.
            final int options = regexp.options == null ? 0 : regexp.options.toOptions();
            final int sourceHash = regexp.source == null ? 0 : regexp.source.hashCode();
            // The option bits XORed with the source rope's hash. For example, ignorecase (1) with
            // a source hash of 6 gives 7. The literal and once flags are not part of toOptions, so
            // a literal and a copy of it hash alike.
            return options ^ sourceHash;
        }

    }

    @CoreMethod(names = { "quote", "escape" }, onSingleton = true, needsSelf = false, required = 1)
    public abstract static class QuoteNode extends CoreMethodArrayArgumentsNode {

        // Created on the first call that reaches the fallback, so String and Symbol arguments
        // never need a dispatch node.
        @Child private DispatchNode toStrNode;

        @Specialization
        protected RubyString quoteString(RubyString raw) {
            return StringOperations.createString(getContext(), TruffleRegexpNodes.quote(raw.rope));
        }

        @Specialization
        protected RubyString quoteSymbol(RubySymbol raw) {
            return StringOperations.createString(getContext(), TruffleRegexpNodes.quote(raw.getRope()));
        }

        @Fallback
        protected RubyString quote(VirtualFrame frame, Object raw) {
            if (toStrNode == null) {
                // The node tree is about to change, so compiled code is invalidated before the new
                // child is adopted by insert.
                transferToInterpreterAndInvalidate();
                toStrNode = insert(DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING));
            }
            // The dispatch mode lets a private to_str be called; any result that is not a
            // RubyString is turned into the TypeError below.
            final Object string = toStrNode.call(raw, "to_str");
            if (!(string instanceof RubyString)) {
                throw new RaiseException(getContext(),
                        coreExceptions().typeErrorNoImplicitConversion(raw, "String", this));
            }
            // The converted String is quoted exactly as if it had been passed directly.
            return quoteString((RubyString) string);
        }

    }

    @CoreMethod(names = "source")
    public abstract static class SourceNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString source(RubyRegexp regexp,
                @Cached StringNodes.MakeStringNode makeStringNode) {
            // Wraps the stored source rope in a new String on every call; the two NotProvided
            // arguments leave the remaining choices to MakeStringNode's defaults.
            return makeStringNode.executeMake(regexp.source, NotProvided.INSTANCE, NotProvided.INSTANCE);
        }

    }

    @CoreMethod(names = "to_s")
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        /**
         * Lets other nodes ask for the to_s of a Regexp without a method call.
         */
        public abstract RubyString execute(RubyRegexp regexp);

        /**
         * Up to three Regexps, told apart by identity, each keep the rope built once for them. A
         * fourth distinct receiver at this call site falls through to toS, which builds the rope
         * on every call. This relies on a Regexp's source and options not changing once set, which
         * the guards of compile and initialize_copy keep.
         */
        @Specialization(guards = "isSameRegexp(regexp, cachedRegexp)", limit = "3")
        protected RubyString toSCached(RubyRegexp regexp,
                @Cached("regexp") RubyRegexp cachedRegexp,
                @Cached("createRope(cachedRegexp)") Rope rope) {
            // A new String around the cached rope, so each call still returns a distinct object.
            return StringOperations.createString(getContext(), rope);
        }

        @Specialization
        protected RubyString toS(RubyRegexp regexp) {
            return StringOperations.createString(getContext(), createRope(regexp));
        }

        @TruffleBoundary
        protected Rope createRope(RubyRegexp regexp) {
            // An allocated but never compiled Regexp has no regex. Raising here also means no rope
            // is ever cached for such a receiver.
            if (!RegexpGuards.isInitialized(regexp)) {
                throw new RaiseException(getContext(), coreExceptions().typeError("uninitialized Regexp", this));
            }
            return TruffleRegexpNodes.toSRope(regexp);
        }

    }

    /**
     * The names of the named groups, as Strings, in the order they first appear.
     */
    @Primitive(name = "regexp_names")
    public abstract static class RegexpNamesNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray regexpNames(RubyRegexp regexp) {
            // Reads regex directly, so the receiver must already be compiled. The array is sized
            // by numberOfNames and filled in the order the iterator yields entries; a regexp with
            // no named groups gives an empty Array.
            final int count = regexp.regex.numberOfNames();
            final Object[] names = new Object[count];
            int n = 0;
            for (Iterator<NameEntry> i = regexp.regex.namedBackrefIterator(); i.hasNext();) {
                final NameEntry entry = i.next();
                // A name is the slice from nameP up to nameEnd of the entry's name buffer. With
                // nameP 4 and nameEnd 7, three bytes are copied into a new array, so the String
                // does not share joni's buffer.
                final byte[] bytes = new byte[entry.nameEnd - entry.nameP];
                System.arraycopy(entry.name, entry.nameP, bytes, 0, bytes.length);
                // Tagged with the regex's encoding; the code range is left to be computed later.
                final Rope name = RopeOperations.create(bytes, regexp.regex.getEncoding(), CodeRange.CR_UNKNOWN);
                names[n++] = StringOperations.createString(getContext(), name);
            }
            return ArrayHelpers.createArray(getContext(), names);
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyRegexp allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // Every field is null, which is exactly the uninitialized state that isInitialized and
            // the compile guards test for.
            return new RubyRegexp(rubyClass, rubyClass.instanceShape, null, null, null, null);
        }

    }

    @CoreMethod(names = "fixed_encoding?")
    public abstract static class RegexpIsFixedEncodingNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean fixedEncoding(RubyRegexp regexp) {
            // Answers the FIXEDENCODING bit, which TruffleRegexpNodes.initialize settles from the
            // source and the given options.
            return regexp.options.isFixed();
        }

    }

    /**
     * compile(source, options): what Regexp#initialize does once the arguments are a String and an Integer.
     */
    @CoreMethod(names = "compile", required = 2, visibility = Visibility.PRIVATE)
    @ImportStatic(RegexpGuards.class)
    public abstract static class RegexpCompileNode extends CoreMethodArrayArgumentsNode {

        /**
         * The three guards are exclusive. A literal is refused first even though it is also
         * compiled, then an already compiled Regexp is refused, and only an empty one reaches
         * initialize.
         */
        @Specialization(guards = "isRegexpLiteral(regexp)")
        protected RubyRegexp initializeRegexpLiteral(RubyRegexp regexp, RubyString pattern, int options) {
            throw new RaiseException(getContext(), coreExceptions().securityError("can't modify literal regexp", this));
        }

        @Specialization(guards = { "!isRegexpLiteral(regexp)", "isInitialized(regexp)" })
        protected RubyRegexp initializeAlreadyInitialized(RubyRegexp regexp, RubyString pattern, int options) {
            throw new RaiseException(getContext(), coreExceptions().typeError("already initialized regexp", this));
        }

        @Specialization(guards = { "!isRegexpLiteral(regexp)", "!isInitialized(regexp)" })
        protected RubyRegexp initialize(RubyRegexp regexp, RubyString pattern, int options) {
            // fromOptions masks the Integer to the known bits and marks the result as not literal,
            // so a Regexp compiled here never takes the literal branch later.
            TruffleRegexpNodes.initialize(getContext(), regexp, pattern.rope, RegexpOptions.fromOptions(options),
                    this);
            // Returns the receiver itself, now holding the compiled regex, source, options and a
            // fresh encoding cache.
            return regexp;
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1)
    @ImportStatic(RegexpGuards.class)
    public abstract static class RegexpInitializeCopyNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isRegexpLiteral(regexp)")
        protected RubyRegexp initializeRegexpLiteral(RubyRegexp regexp, RubyRegexp other) {
            throw new RaiseException(getContext(), coreExceptions().securityError("can't modify literal regexp", this));
        }

        @Specialization(guards = { "!isRegexpLiteral(regexp)", "isInitialized(regexp)" })
        protected RubyRegexp initializeAlreadyInitialized(RubyRegexp regexp, RubyRegexp other) {
            throw new RaiseException(getContext(), coreExceptions().typeError("already initialized regexp", this));
        }

        @Specialization(guards = { "!isRegexpLiteral(regexp)", "!isInitialized(regexp)" })
        protected RubyRegexp initialize(RubyRegexp regexp, RubyRegexp other) {
            // The copy source must be compiled, otherwise its null options would be read below.
            if (!RegexpGuards.isInitialized(other)) {
                throw new RaiseException(getContext(), coreExceptions().typeError("uninitialized Regexp", this));
            }
            // Shares the compiled Regex, the source rope and the encoding cache with other instead
            // of copying them, so a regex compiled for a new encoding through either object is
            // seen by both.
            regexp.regex = other.regex;
            regexp.source = other.source;
            // Drops only the literal flag, so the copy can be compiled again no more than any
            // other initialized Regexp; once and kcode are kept.
            regexp.options = other.options.withoutLiteral();
            regexp.cachedEncodings = other.cachedEncodings;
            return regexp;
        }

    }

    @CoreMethod(names = "options")
    @ImportStatic(RegexpGuards.class)
    public abstract static class RegexpOptionsNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isInitialized(regexp)")
        protected int options(RubyRegexp regexp) {
            // Only the bits kept by RegexpOptions; literal, once and kcode never appear in the
            // Integer.
            return regexp.options.toOptions();
        }

        @Specialization(guards = "!isInitialized(regexp)")
        protected int optionsNotInitialized(RubyRegexp regexp) {
            // An allocated Regexp has null options, so this raises instead of reading them.
            throw new RaiseException(getContext(), coreExceptions().typeError("uninitialized Regexp", this));
        }

    }

}
