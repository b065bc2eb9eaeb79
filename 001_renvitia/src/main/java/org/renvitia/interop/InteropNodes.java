/*
 * Makes the interop protocol callable from Ruby as singleton methods of Truffle::Interop, each
 * backed by its own node class. A typical node caches an InteropLibrary per receiver and sends a
 * single message. It hands any InteropException to TranslateInteropExceptionNode and throws what
 * that returns, so a Ruby exception surfaces instead. Member names go through ToJavaStringNode
 * first. Nodes generated uncached also offer create or getUncached plus a typed execute, so Java
 * code can use them outside a method call, and Env access, reflection and collection work sit
 * behind TruffleBoundary methods.
 */
package org.renvitia.interop;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleFile;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.TruffleLanguage.Env;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.GenerateNodeFactory;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.NodeLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.LanguageInfo;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.source.Source;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * Truffle::Interop: the interop messages of any value, Ruby or foreign, as Ruby methods. Arguments going
 * out are converted by RubyToForeignNode and results coming back by ForeignToRubyNode, except in the
 * …_without_conversion methods.
 */
@CoreModule("Truffle::Interop")
public abstract class InteropNodes {

    /**
     * Executes a foreign executable with arguments already converted.
     */
    public static Object execute(Object receiver, Object[] args, InteropLibrary receivers,
            TranslateInteropExceptionNode translateInteropExceptionNode) {
        // Only the send is guarded. Every InteropException, such as an arity, type or
        // unsupported-message failure, is turned into the exception the translator returns and
        // thrown. The result comes back raw, so ExecuteNode converts it while
        // ExecuteWithoutConversionNode does not.
        try {
            return receivers.execute(receiver, args);
        } catch (InteropException e) {
            throw translateInteropExceptionNode.execute(e);
        }
    }

    /**
     * The base of the nodes here: the limit of their cached interop libraries.
     */
    @GenerateNodeFactory
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class InteropCoreMethodArrayArgumentsNode extends CoreMethodArrayArgumentsNode {
        protected static int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.METHOD_LOOKUP_CACHE;
        }
    }

    /**
     * Builds a Ruby Array from any interop array, such as the one getMembers returns, using an
     * uncached library because it runs behind a TruffleBoundary. Each element goes through
     * ForeignToRubyNode, so Java String names become Ruby Strings. A members array holding "a" and
     * "b" gives a two-element Array of Ruby Strings, and a failed size or element read is
     * translated and thrown.
     */
    @TruffleBoundary
    static RubyArray toRubyArrayOfStrings(RubyContext context, Object interopArray,
            TranslateInteropExceptionNode translateInteropException) {
        final InteropLibrary arrays = InteropLibrary.getFactory().getUncached(interopArray);
        try {
            // The long size is cast to int to size the store; an empty interop array gives an
            // empty Ruby Array.
            final int size = (int) arrays.getArraySize(interopArray);
            final Object[] store = new Object[size];
            for (int n = 0; n < size; n++) {
                store[n] = ForeignToRubyNode.getUncached().executeConvert(arrays.readArrayElement(interopArray, n));
            }
            return ArrayHelpers.createArray(context, store);
        } catch (InteropException e) {
            throw translateInteropException.execute(e);
        }
    }

    // region Misc
    @CoreMethod(names = "import_file", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ImportFileNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Resolves the path through the public file system, picks the language from the file,
         * parses it and runs its top level once. It returns nil whatever the code evaluated to.
         * Any IOException along the way becomes a Ruby IOError carrying the exception's text.
         */
        @TruffleBoundary
        @Specialization
        protected Object importFile(RubyString fileName) {
            final Env env = getContext().getEnv();
            try {
                final TruffleFile file = env.getPublicTruffleFile(fileName.getJavaString()).getCanonicalFile();
                final Source source = Source.newBuilder(Source.findLanguage(file), file).build();
                env.parsePublic(source).call();
            } catch (IOException e) {
                throw new RaiseException(getContext(), coreExceptions().ioError(e.toString(), this));
            }
            return nil;
        }

    }

    @CoreMethod(names = "export_without_conversion", onSingleton = true, needsSelf = false, required = 2)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "object", type = RubyNode.class)
    public abstract static class ExportWithoutConversionNode extends CoreMethodNode {

        /**
         * Wraps the name argument node in ToJavaStringNode, so export receives a Java String
         * rather than a Ruby value.
         */
        @CreateCast("name")
        protected RubyNode coerceNameToString(RubyNode name) {
            return ToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object export(String name, Object object) {
            getContext().getEnv().exportSymbol(name, object);
            return object;
        }

    }

    @CoreMethod(names = "import_without_conversion", onSingleton = true, needsSelf = false, required = 1)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class ImportWithoutConversionNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceNameToString(RubyNode name) {
            return ToJavaStringNode.create(name);
        }

        /**
         * importSymbol yields null when nothing is bound under the name, and that becomes a
         * NameError naming the symbol. The BranchProfile keeps the raising path out of compiled
         * code until it has run once. A value that is found is returned raw.
         */
        @Specialization
        protected Object importObject(String name,
                @Cached BranchProfile errorProfile) {
            final Object value = doImport(name);
            if (value != null) {
                return value;
            } else {
                errorProfile.enter();
                throw new RaiseException(getContext(),
                        coreExceptions().nameError("import '" + name + "' not found", nil, name, this));
            }
        }

        /**
         * The Env lookup is kept behind a TruffleBoundary, like the other Env calls in this class.
         */
        @TruffleBoundary
        private Object doImport(String name) {
            return getContext().getEnv().importSymbol(name);
        }

    }

    @CoreMethod(names = "mime_type_supported?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class MimeTypeSupportedNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Checks every public language's set of MIME types for an exact match of the given string;
         * languages not public to this context are never consulted. A type that no public language
         * lists gives false.
         */
        @TruffleBoundary
        @Specialization
        protected boolean isMimeTypeSupported(RubyString mimeType) {
            final String type = mimeType.getJavaString();
            for (LanguageInfo info : getContext().getEnv().getPublicLanguages()
                    .values()) {
                if (info.getMimeTypes().contains(type)) {
                    return true;
                }
            }
            return false;
        }

    }

    @CoreMethod(names = "languages", onSingleton = true, needsSelf = false)
    public abstract static class LanguagesNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray languages() {
            // The ids are sorted so the Array's order doesn't depend on the Env's map order; with
            // ids js and ruby the result is ["js", "ruby"]. Each id becomes a new UTF-8 Ruby
            // String.
            final Object[] ids = getContext().getEnv().getPublicLanguages().keySet().toArray();
            Arrays.sort(ids);
            final Object[] store = new Object[ids.length];
            for (int n = 0; n < ids.length; n++) {
                store[n] = StringOperations.createUTF8String(getContext(), (String) ids[n]);
            }
            return ArrayHelpers.createArray(getContext(), store);
        }

    }

    @CoreMethod(names = "other_languages?", onSingleton = true, needsSelf = false)
    public abstract static class HasOtherLanguagesNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean hasOtherlanguages() {
            // True only when at least two public languages are available.
            return getContext().getEnv().getPublicLanguages().size() > 1;
        }

    }

    @CoreMethod(names = "eval", onSingleton = true, needsSelf = false, required = 2)
    @ImportStatic({ StringCachingGuards.class })
    public abstract static class EvalNode extends InteropCoreMethodArrayArgumentsNode {

        // Holds up to EVAL_CACHE pairs of MIME type and source, each parsed once into a
        // DirectCallNode when its entry is made. Later calls match by rope content through the two
        // EqualNodes, so a different String object with the same text still hits. The cached ropes
        // are taken through privatizeRope. Past the limit, evalUncached replaces this case.
        @Specialization(
                guards = {
                        "mimeTypeEqualNode.execute(mimeType.rope, cachedMimeType)",
                        "sourceEqualNode.execute(source.rope, cachedSource)" },
                limit = "getCacheLimit()")
        protected Object evalCached(RubyString mimeType, RubyString source,
                @Cached("privatizeRope(mimeType)") Rope cachedMimeType,
                @Cached("privatizeRope(source)") Rope cachedSource,
                @Cached("create(parse(mimeType, source))") DirectCallNode callNode,
                @Cached RopeNodes.EqualNode mimeTypeEqualNode,
                @Cached RopeNodes.EqualNode sourceEqualNode) {
            // The parsed code is called with no arguments, and its result is returned without
            // conversion.
            return callNode.call(RubyNode.EMPTY_ARGUMENTS);
        }

        @Specialization(replaces = "evalCached")
        protected Object evalUncached(RubyString mimeType, RubyString source,
                @Cached IndirectCallNode callNode) {
            // Parses on every call and dispatches through an IndirectCallNode, so evaluating the
            // same text again pays for parsing again.
            return callNode.call(parse(mimeType, source), RubyNode.EMPTY_ARGUMENTS);
        }

        // Source.findLanguage maps the MIME type to a language id and gives null when no installed
        // language claims it; here that becomes an ArgumentError. The source is named (eval) and
        // keeps the MIME type. parsePublic only reaches public languages, and parse errors from
        // the Env are not caught here.
        @TruffleBoundary
        protected CallTarget parse(RubyString mimeType, RubyString code) {
            final String mimeTypeString = mimeType.getJavaString();
            final String language = Source.findLanguage(mimeTypeString);
            if (language == null) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "no language for MIME type " + mimeTypeString, this));
            }
            final Source source = Source.newBuilder(language, code.getJavaString(), "(eval)")
                    .mimeType(mimeTypeString).build();
            return getContext().getEnv().parsePublic(source);
        }

        // Hides the inherited limit, so evalCached is sized by the EVAL_CACHE option.
        protected static int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.EVAL_CACHE;
        }

    }

    @CoreMethod(names = "eval_nfi", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropEvalNFINode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Parses the given text as an nfi source on every call, with no cache, and calls the
         * result with no arguments.
         */
        @Specialization
        protected Object evalNFI(RubyString source,
                @Cached IndirectCallNode callNode) {
            return callNode.call(parse(source), RubyNode.EMPTY_ARGUMENTS);
        }

        /**
         * parseInternal is used because nfi is an internal language, which parsePublic would not
         * reach. Failures the Env reports as IllegalArgumentException or IllegalStateException
         * become NotImplementedError with the original message.
         */
        @TruffleBoundary
        private CallTarget parse(RubyString code) {
            final Source source = Source.newBuilder("nfi", code.getJavaString(), "(eval)").build();
            try {
                return getContext().getEnv().parseInternal(source);
            } catch (IllegalArgumentException | IllegalStateException e) {
                throw new RaiseException(getContext(), coreExceptions().notImplementedError(
                        "NFI is not available: " + e.getMessage(), this));
            }
        }

    }

    @Primitive(name = "dispatch_missing")
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class DispatchMissingNode extends PrimitiveArrayArgumentsNode {

        /**
         * Hands Ruby code the DispatchNode.MISSING marker; it reads no arguments.
         */
        @Specialization
        protected Object dispatchMissing() {
            return DispatchNode.MISSING;
        }

    }

    @CoreMethod(names = "polyglot_bindings_access?", onSingleton = true, needsSelf = false)
    public abstract static class IsPolyglotBindingsAccessAllowedNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isPolyglotBindingsAccessAllowed() {
            // Reports whether this context may use the polyglot bindings that
            // export_without_conversion and import_without_conversion rely on.
            return getContext().getEnv().isPolyglotBindingsAccessAllowed();
        }

    }
    // endregion

    // region Executable
    @CoreMethod(names = "executable?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsExecutableNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * With limit getCacheLimit(), up to that many library instances specialized to receiver
         * types are kept; beyond that, the DSL falls back to an uncached library. Predicate
         * messages like this one declare no InteropException, so nothing is translated.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isExecutable(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isExecutable(receiver);
        }

    }

    @GenerateUncached
    @CoreMethod(names = "execute", onSingleton = true, needsSelf = false, required = 1, rest = true)
    public abstract static class ExecuteNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Passes null for the argument child nodes. Java callers reach the node through execute,
         * with the receiver and arguments already evaluated.
         */
        public static ExecuteNode create() {
            return InteropNodesFactory.ExecuteNodeFactory.create(null);
        }

        public static ExecuteNode getUncached() {
            return InteropNodesFactory.ExecuteNodeFactory.getUncached();
        }

        /**
         * Entry point for Java code; args are Ruby values and are converted inside.
         */
        abstract Object execute(Object receiver, Object[] args);

        /**
         * Converts each Ruby argument for the foreign side, sends execute through the shared
         * helper, then converts the result back. A foreign function returning a Java Short 3
         * yields the Ruby int 3, and one returning a Java String yields a new Ruby String.
         * Receiver caching here is sized by INTEROP_EXECUTE_CACHE.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object executeForeignCached(Object receiver, Object[] args,
                @Cached RubyToForeignArgumentsNode rubyToForeignArgumentsNode,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ForeignToRubyNode foreignToRubyNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final Object foreign = InteropNodes.execute(receiver, rubyToForeignArgumentsNode.executeConvert(args),
                    receivers, translateInteropException);
            return foreignToRubyNode.executeConvert(foreign);
        }

        protected static int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.INTEROP_EXECUTE_CACHE;
        }

    }

    @CoreMethod(names = "execute_without_conversion", onSingleton = true, needsSelf = false, required = 1,
            rest = true)
    public abstract static class ExecuteWithoutConversionNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * The same call with neither conversion: args go out as the Ruby values they are, and the
         * foreign result comes back raw.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object executeWithoutConversionForeignCached(Object receiver, Object[] args,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            return InteropNodes.execute(receiver, args, receivers, translateInteropException);
        }

    }

    @GenerateUncached
    @CoreMethod(names = "invoke", onSingleton = true, needsSelf = false, required = 2, rest = true)
    public abstract static class InvokeNode extends InteropCoreMethodArrayArgumentsNode {

        public static InvokeNode create() {
            return InteropNodesFactory.InvokeNodeFactory.create(null);
        }

        public static InvokeNode getUncached() {
            return InteropNodesFactory.InvokeNodeFactory.getUncached();
        }

        abstract Object execute(Object receiver, Object identifier, Object[] args);

        /**
         * The identifier is made a Java String, the arguments are converted, and invokeMember is
         * sent. On failure, executeInInvokeMember receives the receiver and the original Ruby
         * args, not the converted ones. The result passes through ForeignToRubyNode, so a Java
         * Byte 7 returns as int 7. Receiver caching is sized by INTEROP_INVOKE_CACHE.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object invokeCached(Object receiver, Object identifier, Object[] args,
                @Cached ToJavaStringNode toJavaStringNode,
                @Cached RubyToForeignArgumentsNode rubyToForeignArgumentsNode,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ForeignToRubyNode foreignToRubyNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final String name = toJavaStringNode.executeToJavaString(identifier);
            final Object[] arguments = rubyToForeignArgumentsNode.executeConvert(args);
            final Object foreign;
            try {
                foreign = receivers.invokeMember(receiver, name, arguments);
            } catch (InteropException e) {
                throw translateInteropException.executeInInvokeMember(e, receiver, args);
            }
            return foreignToRubyNode.executeConvert(foreign);
        }

        protected static int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.INTEROP_INVOKE_CACHE;
        }

    }

    @CoreMethod(names = "instantiable?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InstantiableNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * True when the receiver accepts the instantiate message, which new below sends.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isInstantiable(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isInstantiable(receiver);
        }

    }

    @GenerateUncached
    @CoreMethod(names = "new", onSingleton = true, needsSelf = false, required = 1, rest = true)
    public abstract static class NewNode extends InteropCoreMethodArrayArgumentsNode {

        public static NewNode create() {
            return InteropNodesFactory.NewNodeFactory.create(null);
        }

        public static NewNode getUncached() {
            return InteropNodesFactory.NewNodeFactory.getUncached();
        }

        abstract Object execute(Object receiver, Object[] args);

        /**
         * Arguments are converted before instantiate, and the new object is converted back through
         * ForeignToRubyNode. Any InteropException, such as a wrong argument count, is translated.
         * Receiver caching is sized by INTEROP_NEW_CACHE.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object newCached(Object receiver, Object[] args,
                @Cached RubyToForeignArgumentsNode rubyToForeignArgumentsNode,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ForeignToRubyNode foreignToRubyNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final Object foreign;
            try {
                foreign = receivers.instantiate(receiver, rubyToForeignArgumentsNode.executeConvert(args));
            } catch (InteropException e) {
                throw translateInteropException.execute(e);
            }
            return foreignToRubyNode.executeConvert(foreign);
        }

        protected static int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.INTEROP_NEW_CACHE;
        }

    }
    // endregion

    // region Array elements
    @CoreMethod(names = "has_array_elements?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class HasArrayElementsNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * True when the receiver answers array messages; array_size and the element methods below
         * rely on this.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean hasArrayElements(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.hasArrayElements(receiver);
        }

    }

    @CoreMethod(names = "array_size", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ArraySizeNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Returns the size as the long the library gives, unconverted. A receiver without array
         * elements raises UnsupportedMessageException, which is translated.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object arraySize(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.getArraySize(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @GenerateUncached
    @CoreMethod(names = "read_array_element", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class ReadArrayElementNode extends InteropCoreMethodArrayArgumentsNode {

        public static ReadArrayElementNode create() {
            return InteropNodesFactory.ReadArrayElementNodeFactory.create(null);
        }

        public static ReadArrayElementNode getUncached() {
            return InteropNodesFactory.ReadArrayElementNodeFactory.getUncached();
        }

        /**
         * Takes an index that is already evaluated, so Java code can read elements without Ruby
         * argument nodes.
         */
        abstract Object execute(Object receiver, Object index);

        /**
         * An index outside the array raises InvalidArrayIndexException, and a receiver with no
         * array raises UnsupportedMessageException; both are translated. A read element passes
         * through ForeignToRubyNode, so a Java Float 2.5f comes back as the double 2.5.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object readArrayElement(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ForeignToRubyNode foreignToRubyNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final Object foreign;
            try {
                foreign = receivers.readArrayElement(receiver, index);
            } catch (InteropException e) {
                throw translateInteropException.execute(e);
            }
            return foreignToRubyNode.executeConvert(foreign);
        }

    }

    @GenerateUncached
    @CoreMethod(names = "read_array_element_without_conversion", onSingleton = true, needsSelf = false,
            required = 2)
    public abstract static class ReadArrayElementWithoutConversionNode extends InteropCoreMethodArrayArgumentsNode {

        abstract Object execute(Object receiver, Object index);

        /**
         * Like read_array_element, but returns the element exactly as the library gave it, so a
         * Java Float stays a Float.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object readArrayElement(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.readArrayElement(receiver, index);
            } catch (InteropException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @GenerateUncached
    @CoreMethod(names = "write_array_element", onSingleton = true, needsSelf = false, required = 3)
    public abstract static class WriteArrayElementNode extends InteropCoreMethodArrayArgumentsNode {

        public static WriteArrayElementNode create() {
            return InteropNodesFactory.WriteArrayElementNodeFactory.create(null);
        }

        abstract Object execute(Object receiver, Object index, Object value);

        /**
         * The value is converted only for the write; the method returns the original Ruby value.
         * An index that is neither modifiable nor insertable, or a receiver that rejects writes,
         * fails with an InteropException, which is translated.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object write(Object receiver, long index, Object value,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached RubyToForeignNode valueToForeignNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                receivers.writeArrayElement(receiver, index, valueToForeignNode.executeConvert(value));
            } catch (InteropException e) {
                throw translateInteropException.execute(e);
            }
            return value;
        }

    }

    @GenerateUncached
    @CoreMethod(names = "remove_array_element", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RemoveArrayElementNode extends InteropCoreMethodArrayArgumentsNode {

        abstract Nil execute(Object receiver, Object index);

        /**
         * Removes the element at index and returns nil. An index that doesn't exist or can't be
         * removed surfaces through the translator.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Nil readArrayElement(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                receivers.removeArrayElement(receiver, index);
            } catch (InteropException e) {
                throw translateInteropException.execute(e);
            }
            return nil;
        }

    }

    @CoreMethod(names = "array_element_readable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsArrayElementReadableNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * A typed execute lets Java code ask with a long index directly.
         */
        public abstract boolean execute(Object receiver, long index);

        /**
         * True when the index can be read now; for an index outside the array the library answers
         * false instead of throwing.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isArrayElementReadable(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isArrayElementReadable(receiver, index);
        }

    }

    @CoreMethod(names = "array_element_modifiable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsArrayElementModifiableNode extends InteropCoreMethodArrayArgumentsNode {

        public abstract boolean execute(Object receiver, long index);

        /**
         * Modifiable means the element exists and can be overwritten; compare
         * array_element_insertable? for a slot that doesn't exist yet.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isArrayElementModifiable(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isArrayElementModifiable(receiver, index);
        }

    }

    @CoreMethod(names = "array_element_insertable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsArrayElementInsertableNode extends InteropCoreMethodArrayArgumentsNode {

        public abstract boolean execute(Object receiver, long index);

        /**
         * Insertable means the index does not exist yet but a write there would add it. For a
         * given index it therefore excludes array_element_existing?.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isArrayElementInsertable(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isArrayElementInsertable(receiver, index);
        }

    }

    @CoreMethod(names = "array_element_removable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsArrayElementRemovableNode extends InteropCoreMethodArrayArgumentsNode {

        public abstract boolean execute(Object receiver, long index);

        /**
         * True when remove_array_element would be accepted for this index.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isArrayElementRemovable(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isArrayElementRemovable(receiver, index);
        }

    }

    @CoreMethod(names = "array_element_writable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsArrayElementWritableNode extends InteropCoreMethodArrayArgumentsNode {

        public abstract boolean execute(Object receiver, long index);

        /**
         * By the library's default, writable means modifiable or insertable, so a write to such an
         * index is accepted whether or not the element exists.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isArrayElementWritable(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isArrayElementWritable(receiver, index);
        }

    }

    @CoreMethod(names = "array_element_existing?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsArrayElementExistingNode extends InteropCoreMethodArrayArgumentsNode {

        public abstract boolean execute(Object receiver, long index);

        /**
         * By the library's default, existing means readable, modifiable or removable.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isArrayElementExisting(Object receiver, long index,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isArrayElementExisting(receiver, index);
        }

    }
    // endregion

    // region String
    @CoreMethod(names = "string?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * True for values the library treats as strings; as_string below accepts exactly these.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isString(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isString(receiver);
        }

    }

    @CoreMethod(names = "as_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * asString gives a Java String, which FromJavaStringNode turns into a new UTF-8 Ruby
         * String. A receiver that is not a string raises UnsupportedMessageException, which is
         * translated.
         */
        @Specialization(limit = "getCacheLimit()")
        protected RubyString asString(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached FromJavaStringNode fromJavaStringNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return fromJavaStringNode.executeFromJavaString(receivers.asString(receiver));
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "as_string_without_conversion", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsStringWithoutConversionNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Returns the java.lang.String itself, which is the kind of value java_string? answers
         * true for.
         */
        @Specialization(limit = "getCacheLimit()")
        protected String asString(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.asString(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "to_display_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ToDisplayStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * toDisplayString is called with side effects allowed and gives an interop value rather
         * than a Java String. A second library, limited to one cached instance, reads that value
         * with asString. If the display value isn't a string, the UnsupportedMessageException is
         * translated; otherwise the text becomes a Ruby String.
         */
        @Specialization(limit = "getCacheLimit()")
        protected RubyString toDisplayString(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @CachedLibrary(limit = "1") InteropLibrary asStrings,
                @Cached FromJavaStringNode fromJavaStringNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final Object displayString = receivers.toDisplayString(receiver, true);
            try {
                return fromJavaStringNode.executeFromJavaString(asStrings.asString(displayString));
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "to_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ToStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * A host object is unwrapped first, so String.valueOf calls the Java object's own
         * toString; any other value uses its Java toString as it is. A host Integer 42 gives the
         * Ruby String "42".
         */
        @TruffleBoundary
        @Specialization
        protected RubyString toString(Object value) {
            final Env env = getContext().getEnv();
            final Object javaValue = env.isHostObject(value) ? env.asHostObject(value) : value;
            return StringOperations.createUTF8String(getContext(), String.valueOf(javaValue));
        }

    }

    @CoreMethod(names = "java_string?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropIsJavaStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Checks the JVM type only. A java.lang.String, such as one from
         * as_string_without_conversion, gives true, while a Ruby String gives false.
         */
        @Specialization
        protected boolean isJavaString(Object value) {
            return value instanceof String;
        }

    }

    @CoreMethod(names = "to_java_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropToJavaStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Leaves the whole conversion to RubyToForeignNode and applies no String-specific step of
         * its own.
         */
        @Specialization
        protected Object toJavaString(Object value,
                @Cached RubyToForeignNode toForeignNode) {
            return toForeignNode.executeConvert(value);
        }

    }

    @CoreMethod(names = "from_java_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropFromJavaStringNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * ForeignToRubyNode makes a Java String a Ruby String; numbers widen the way that node
         * does, and any other value comes back unchanged.
         */
        @Specialization
        protected Object fromJavaString(Object value,
                @Cached ForeignToRubyNode foreignToRubyNode) {
            return foreignToRubyNode.executeConvert(value);
        }

    }
    // endregion

    // region Language and meta object
    @CoreMethod(names = "language", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class GetLanguageNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Answers nil both when the receiver has no language and when getLanguage is unsupported
         * anyway, so this method raises no interop error. Otherwise the language class is mapped
         * to an id and returned as a Ruby String.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object getLanguage(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached FromJavaStringNode fromJavaStringNode) {
            if (!receivers.hasLanguage(receiver)) {
                return nil;
            }
            final Class<? extends TruffleLanguage<?>> language;
            try {
                language = receivers.getLanguage(receiver);
            } catch (UnsupportedMessageException e) {
                return nil;
            }
            return fromJavaStringNode.executeFromJavaString(languageId(language));
        }

        /**
         * Ruby's own class maps to RubyLanguage.ID without reflection. For other classes, the
         * Registration id is used only if a public language carries that id. Otherwise, including
         * for a class with no Registration, the class's simple name is returned, so a registered
         * but internal language yields its class name.
         */
        @TruffleBoundary
        private String languageId(Class<? extends TruffleLanguage<?>> language) {
            if (language == RubyLanguage.class) {
                return RubyLanguage.ID;
            }
            final TruffleLanguage.Registration registration = language
                    .getAnnotation(TruffleLanguage.Registration.class);
            for (LanguageInfo info : getContext().getEnv().getPublicLanguages()
                    .values()) {
                if (registration != null && registration.id().equals(info.getId())) {
                    return info.getId();
                }
            }
            return language.getSimpleName();
        }

    }

    @CoreMethod(names = "meta_qualified_name", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class GetMetaQualifiedNameNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * getMetaQualifiedName expects a meta object, so a value that is not one raises
         * UnsupportedMessageException, which is translated; pass something like the result of
         * meta_object. The name is read as a string through a second, one-entry library and made
         * into a Ruby String.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object metaObject(Object value,
                @CachedLibrary("value") InteropLibrary interop,
                @CachedLibrary(limit = "1") InteropLibrary asStrings,
                @Cached FromJavaStringNode fromJavaStringNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                final Object name = interop.getMetaQualifiedName(value);
                return fromJavaStringNode.executeFromJavaString(asStrings.asString(name));
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "meta_object", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropMetaObjectNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Uses an uncached library because it runs behind a TruffleBoundary. A value that has a
         * meta object returns it raw; a value without one gets its Ruby logical class from the
         * core library.
         */
        @TruffleBoundary
        @Specialization
        protected Object metaObject(Object value) {
            final InteropLibrary interop = InteropLibrary.getFactory().getUncached(value);
            if (interop.hasMetaObject(value)) {
                try {
                    return interop.getMetaObject(value);
                } catch (UnsupportedMessageException e) {
                    throw TranslateInteropExceptionNode.getUncached().execute(e);
                }
            } else {
                return coreLibrary().getLogicalClass(value);
            }
        }

    }

    @CoreMethod(names = "identity_hash_code", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropIdentityHashCodeNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Values with an interop identity give the library's hash. All others fall back to
         * System.identityHashCode of the JVM object, so two equal but distinct objects can get
         * different codes.
         */
        @TruffleBoundary
        @Specialization
        protected int identityHashCode(Object value) {
            final InteropLibrary interop = InteropLibrary.getFactory().getUncached(value);
            if (interop.hasIdentity(value)) {
                try {
                    return interop.identityHashCode(value);
                } catch (UnsupportedMessageException e) {
                    throw TranslateInteropExceptionNode.getUncached().execute(e);
                }
            } else {
                return System.identityHashCode(value);
            }
        }

    }
    // endregion

    // region Boolean and numbers
    @CoreMethod(names = "boolean?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsBooleanNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * as_boolean accepts exactly the receivers this answers true for.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isBoolean(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isBoolean(receiver);
        }

    }

    @CoreMethod(names = "as_boolean", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsBooleanNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Returns the Java boolean; a receiver that isn't a boolean raises
         * UnsupportedMessageException, which is translated.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean asBoolean(Object receiver,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            try {
                return receivers.asBoolean(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "number?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsNumberNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * True for any interop number; the fits_in_* methods tell which representation can hold
         * it.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isNumber(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isNumber(receiver);
        }

    }

    @CoreMethod(names = "fits_in_int?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class FitsInIntNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean fitsInInt(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // Asks whether the number converts to int without loss: a foreign long 5 gives true,
            // and 2147483648 gives false.
            return receivers.fitsInInt(receiver);
        }

    }

    @CoreMethod(names = "fits_in_long?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class FitsInLongNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean fitsInLong(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // The conversion must be exact, so a double 3.0 fits in a long while 3.5 does not.
            return receivers.fitsInLong(receiver);
        }

    }

    @CoreMethod(names = "fits_in_double?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class FitsInDoubleNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean fitsInDouble(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // Exactness applies here too: a long 2^53 fits, but 2^53 + 1 cannot be held by a
            // double, so it gives false.
            return receivers.fitsInDouble(receiver);
        }

    }

    @CoreMethod(names = "as_int", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsIntNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Throws UnsupportedMessageException when fits_in_int? would be false, for example for
         * 2147483648, and the translator raises it in Ruby.
         */
        @Specialization(limit = "getCacheLimit()")
        protected int asInt(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.asInt(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "as_long", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsLongNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Returns a Java long; a value that doesn't fit raises through the translator.
         */
        @Specialization(limit = "getCacheLimit()")
        protected long asLong(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.asLong(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "as_double", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsDoubleNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * A long that a double can't hold exactly, such as 2^53 + 1, is refused rather than
         * rounded.
         */
        @Specialization(limit = "getCacheLimit()")
        protected double asDouble(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.asDouble(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }
    // endregion

    // region Null and pointers
    @GenerateUncached
    @CoreMethod(names = "null?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class NullNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Gives a node with no argument children, meant to be used through execute.
         */
        public static NullNode create() {
            return InteropNodesFactory.NullNodeFactory.create(null);
        }

        abstract Object execute(Object receiver);

        /**
         * The library decides, so any value answering isNull counts, foreign null values included.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isNull(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isNull(receiver);
        }

    }

    @CoreMethod(names = "pointer?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class PointerNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Reports whether the receiver is a native pointer, which is what as_pointer requires.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean isPointer(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.isPointer(receiver);
        }

    }

    @CoreMethod(names = "as_pointer", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AsPointerNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * The address comes back as a raw long; a receiver that isn't a pointer raises through the
         * translator.
         */
        @Specialization(limit = "getCacheLimit()")
        protected long asPointer(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return receivers.asPointer(receiver);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "to_native", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ToNativeNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * toNative returns nothing and declares no InteropException, so there is nothing to
         * translate; the method returns nil in every case.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Nil toNative(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            receivers.toNative(receiver);
            return nil;
        }

    }
    // endregion

    // region Members
    @GenerateUncached
    @ImportStatic(RubyGuards.class)
    @CoreMethod(names = "read_member", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class ReadMemberNode extends InteropCoreMethodArrayArgumentsNode {

        public static ReadMemberNode create() {
            return InteropNodesFactory.ReadMemberNodeFactory.create(null);
        }

        public static ReadMemberNode getUncached() {
            return InteropNodesFactory.ReadMemberNodeFactory.getUncached();
        }

        abstract Object execute(Object receiver, Object identifier);

        /**
         * The guard admits only identifiers for which isRubySymbolOrString holds. The name becomes
         * a Java String and readMember is sent, with any failure going to the translator along
         * with the receiver. The member's value passes through ForeignToRubyNode, so a Java String
         * member returns as a Ruby String.
         */
        @Specialization(guards = "isRubySymbolOrString(identifier)", limit = "getCacheLimit()")
        protected Object readMember(Object receiver, Object identifier,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached ToJavaStringNode toJavaStringNode,
                @Cached ForeignToRubyNode foreignToRubyNode) {
            final String name = toJavaStringNode.executeToJavaString(identifier);
            final Object foreign;
            try {
                foreign = receivers.readMember(receiver, name);
            } catch (InteropException e) {
                throw translateInteropException.execute(e, false, receiver, null);
            }
            return foreignToRubyNode.executeConvert(foreign);
        }

    }

    @GenerateUncached
    @ImportStatic(RubyGuards.class)
    @CoreMethod(names = "read_member_without_conversion", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class ReadMemberWithoutConversionNode extends InteropCoreMethodArrayArgumentsNode {

        abstract Object execute(Object receiver, Object identifier);

        /**
         * The same read, but the member's value is returned raw, so a Java String member stays a
         * java.lang.String.
         */
        @Specialization(guards = "isRubySymbolOrString(identifier)", limit = "getCacheLimit()")
        protected Object readMember(Object receiver, Object identifier,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException,
                @Cached ToJavaStringNode toJavaStringNode) {
            final String name = toJavaStringNode.executeToJavaString(identifier);
            try {
                return receivers.readMember(receiver, name);
            } catch (InteropException e) {
                throw translateInteropException.execute(e, false, receiver, null);
            }
        }

    }

    @GenerateUncached
    @ImportStatic(RubyGuards.class)
    @CoreMethod(names = "write_member", onSingleton = true, needsSelf = false, required = 3)
    public abstract static class WriteMemberNode extends InteropCoreMethodArrayArgumentsNode {

        public static WriteMemberNode create() {
            return InteropNodesFactory.WriteMemberNodeFactory.create(null);
        }

        abstract Object execute(Object receiver, Object identifier, Object value);

        /**
         * The name and the value are converted before writeMember, and the method returns the
         * unconverted Ruby value. A missing, read-only or rejected member fails with an
         * InteropException, which the translator raises.
         */
        @Specialization(guards = "isRubySymbolOrString(identifier)", limit = "getCacheLimit()")
        protected Object write(Object receiver, Object identifier, Object value,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ToJavaStringNode toJavaStringNode,
                @Cached RubyToForeignNode valueToForeignNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final String name = toJavaStringNode.executeToJavaString(identifier);
            try {
                receivers.writeMember(receiver, name, valueToForeignNode.executeConvert(value));
            } catch (InteropException e) {
                throw translateInteropException.execute(e, false, receiver, null);
            }
            return value;
        }

    }

    @ImportStatic(RubyGuards.class)
    @CoreMethod(names = "remove_member", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RemoveMemberNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Removes the member and returns nil; an unknown or non-removable name surfaces through
         * the translator.
         */
        @Specialization(guards = "isRubySymbolOrString(identifier)", limit = "getCacheLimit()")
        protected Nil remove(Object receiver, Object identifier,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ToJavaStringNode toJavaStringNode,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final String name = toJavaStringNode.executeToJavaString(identifier);
            try {
                receivers.removeMember(receiver, name);
            } catch (InteropException e) {
                throw translateInteropException.execute(e, false, receiver, null);
            }
            return nil;
        }

    }

    @CoreMethod(names = "has_members?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class HasMembersNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * True when the receiver exposes members; without that, members below raises.
         */
        @Specialization(limit = "getCacheLimit()")
        protected boolean hasMembers(Object receiver,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            return receivers.hasMembers(receiver);
        }

    }

    /**
     * The names of the members as an Array of Strings; with true, the internal ones too.
     */
    @CoreMethod(names = "members", onSingleton = true, needsSelf = false, required = 1, optional = 1)
    public abstract static class GetMembersNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Re-entry point: the NotProvided case calls it with false, so the real work happens only
         * in the boolean case.
         */
        protected abstract Object executeMembers(Object receiver, boolean internal);

        /**
         * Without the optional argument, internal members are left out.
         */
        @Specialization
        protected Object members(Object receiver, NotProvided internal) {
            return executeMembers(receiver, false);
        }

        /**
         * getMembers returns an interop array of names, not a Java list. toRubyArrayOfStrings
         * reads it with uncached libraries and turns each name into a Ruby String. With internal
         * set to true, the library may also list members marked internal.
         */
        @Specialization(limit = "getCacheLimit()")
        protected Object members(Object receiver, boolean internal,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            final Object members;
            try {
                members = receivers.getMembers(receiver, internal);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
            return toRubyArrayOfStrings(getContext(), members, translateInteropException);
        }

    }

    @CoreMethod(names = "member_readable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberReadableNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberReadable(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // Unlike read_member, no guard limits the name to Symbols and Strings; whatever
            // ToJavaStringNode accepts is used. An unknown name gives false.
            return receivers.isMemberReadable(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_modifiable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberModifiableNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberModifiable(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // Modifiable means the member exists and may be overwritten; a name not yet present
            // gives false here even if a write would add it.
            return receivers.isMemberModifiable(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_insertable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberInsertableNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberInsertable(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // Insertable means no member of this name exists yet, but write_member may create it.
            return receivers.isMemberInsertable(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_removable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberRemovableNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberRemovable(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // True when remove_member would be accepted for this name.
            return receivers.isMemberRemovable(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_invocable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberInvocableNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberInvocable(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // True when invoke with this name is supported; invoke is the message that the invoke
            // method sends.
            return receivers.isMemberInvocable(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_internal?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberInternalNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberInternal(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // Internal members are the ones that members leaves out unless called with true.
            return receivers.isMemberInternal(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_writable?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberWritableNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberWritable(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // By the library's default, writable means modifiable or insertable, so it covers both
            // replacing a member and adding one.
            return receivers.isMemberWritable(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "member_existing?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class IsMemberExistingNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean isMemberExisting(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // By default, existing covers members that are readable, modifiable, removable or
            // invocable.
            return receivers.isMemberExisting(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "has_member_read_side_effects?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class HasMemberReadSideEffectsNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean hasMemberReadSideEffects(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // True when reading the member may run code, such as a getter, rather than being a
            // plain field access.
            return receivers.hasMemberReadSideEffects(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }

    @CoreMethod(names = "has_member_write_side_effects?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class HasMemberWriteSideEffectsNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected boolean hasMemberWriteSideEffects(Object receiver, Object name,
                @Cached ToJavaStringNode toJavaStringNode,
                @CachedLibrary("receiver") InteropLibrary receivers) {
            // True when writing the member may run code beyond storing the value.
            return receivers.hasMemberWriteSideEffects(receiver, toJavaStringNode.executeToJavaString(name));
        }

    }
    // endregion

    // region Java host objects
    @CoreMethod(names = "java_instanceof?", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class InteropJavaInstanceOfNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Both cases need javaClass to be a host object wrapping a Class; the guard checks this so
         * the cast holds, and other arguments match neither case. A host object is unwrapped
         * before isInstance, so a host ArrayList tested against java.util.List gives true.
         */
        @Specialization(guards = { "isJavaObject(object)", "isJavaClassOrInterface(javaClass)" })
        protected boolean javaInstanceOfJava(Object object, Object javaClass) {
            final Env env = getContext().getEnv();
            return instanceOf((Class<?>) asHostObject(env, javaClass), asHostObject(env, object));
        }

        /**
         * A non-host value is tested as the JVM object it is: against java.lang.Object any value
         * gives true, while a Ruby String against java.lang.String gives false.
         */
        @Specialization(guards = { "!isJavaObject(object)", "isJavaClassOrInterface(javaClass)" })
        protected boolean javaInstanceOfNotJava(Object object, Object javaClass) {
            return instanceOf((Class<?>) asHostObject(getContext().getEnv(), javaClass), object);
        }

        @TruffleBoundary
        private static boolean instanceOf(Class<?> javaClass, Object object) {
            return javaClass.isInstance(object);
        }

        @TruffleBoundary
        private static Object asHostObject(Env env, Object object) {
            return env.asHostObject(object);
        }

        /**
         * Runs as a guard on every call, so its Env access is kept behind the boundary.
         */
        @TruffleBoundary
        protected boolean isJavaObject(Object object) {
            return getContext().getEnv().isHostObject(object);
        }

        @TruffleBoundary
        protected boolean isJavaClassOrInterface(Object object) {
            final Env env = getContext().getEnv();
            // Interfaces are Class objects too, so java.util.List passes just as a class does.
            return env.isHostObject(object) && env.asHostObject(object) instanceof Class;
        }

    }

    @CoreMethod(names = "java?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropIsJavaNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isJava(Object value) {
            // True for any value the Env wraps as a host object, classes included.
            return getContext().getEnv().isHostObject(value);
        }

    }

    @CoreMethod(names = "java_class?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropIsJavaClassNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isJavaClass(Object value) {
            // True only for a host object wrapping a java.lang.Class.
            final Env env = getContext().getEnv();
            return env.isHostObject(value) && env.asHostObject(value) instanceof Class;
        }

    }

    @CoreMethod(names = "java_map?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropIsJavaMapNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isJavaMap(Object value) {
            // True for a host object whose Java value implements java.util.Map, such as a host
            // HashMap.
            final Env env = getContext().getEnv();
            return env.isHostObject(value) && env.asHostObject(value) instanceof Map;
        }

    }

    @CoreMethod(names = "foreign?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropIsForeignNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isForeign(Object value) {
            return RubyGuards.isForeignObject(value);
        }

    }

    /**
     * A Java host object that boxes a primitive or a string, as the Ruby value it boxes; any other value
     * as it is.
     */
    @CoreMethod(names = "deproxy", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DeproxyNode extends InteropCoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object deproxy(Object value) {
            final Env env = getContext().getEnv();
            if (env.isHostObject(value)) {
                final Object host = env.asHostObject(value);
                if (host instanceof Number || host instanceof Boolean || host instanceof String ||
                        host instanceof Character) {
                    // Unwrapped boxes go through ForeignToRubyNode: a host Byte 7 gives int 7, and
                    // a host Character 'a' gives a one-character Ruby String. Integer, Long,
                    // Double and Boolean values come back as their Java boxes. Host objects of
                    // other types, such as lists, stay wrapped.
                    return ForeignToRubyNode.getUncached().executeConvert(host);
                }
            }
            return value;
        }

    }

    @CoreMethod(names = "java_type", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class JavaTypeNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * A Symbol name and a String name lead to the same lookup.
         */
        @Specialization
        protected Object javaTypeSymbol(RubySymbol name) {
            return javaType(name.getString());
        }

        @Specialization
        protected Object javaTypeString(RubyString name) {
            return javaType(name.getJavaString());
        }

        @TruffleBoundary
        private Object javaType(String name) {
            final Env env = getContext().getEnv();
            // Permission is checked before any lookup, so a context without host lookup gets
            // SecurityError even for a class name that exists.
            if (!env.isHostLookupAllowed()) {
                throw new RaiseException(getContext(), coreExceptions().securityError(
                        "host access is not allowed", this));
            }
            final Object type;
            // lookupHostSymbol may throw a RuntimeException or return null for an unknown name.
            // Both cases become the same NameError, for example "cannot find Java class
            // java.util.Nope".
            try {
                type = env.lookupHostSymbol(name);
            } catch (RuntimeException e) {
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "cannot find Java class " + name, nil, name, this));
            }
            if (type == null) {
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "cannot find Java class " + name, nil, name, this));
            }
            return type;
        }

    }

    @CoreMethod(names = "to_java_array", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropToJavaArrayNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * The store library turns the first array.size slots of the store into a Java array, with
         * one library cached per store kind up to storageStrategyLimit(). asGuestValue then hands
         * that array to Ruby as a host object.
         */
        @Specialization(limit = "storageStrategyLimit()")
        protected Object toJavaArray(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return asGuestValue(stores.toJavaArrayCopy(array.store, array.size));
        }

        /**
         * Anything that isn't a Ruby Array is returned as it is.
         */
        @Specialization(guards = "!isRubyArray(object)")
        protected Object coerce(Object object) {
            return object;
        }

        @TruffleBoundary
        private Object asGuestValue(Object javaArray) {
            return getContext().getEnv().asGuestValue(javaArray);
        }

        protected static int storageStrategyLimit() {
            return ArrayGuards.storageStrategyLimit();
        }

        protected static boolean isRubyArray(Object object) {
            return RubyGuards.isRubyArray(object);
        }

    }

    @CoreMethod(names = "to_java_list", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InteropToJavaListNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "storageStrategyLimit()")
        protected Object toJavaList(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            // boxedCopyOfRange gives an Object[] of the first array.size elements, with primitives
            // boxed. Arrays.asList makes it a fixed-size List backed by that array, so a Java
            // caller can set elements, but add or remove throws UnsupportedOperationException.
            return asGuestValue(stores.boxedCopyOfRange(array.store, 0, array.size));
        }

        @Specialization(guards = "!isRubyArray(object)")
        protected Object coerce(Object object) {
            return object;
        }

        @TruffleBoundary
        private Object asGuestValue(Object[] values) {
            return getContext().getEnv().asGuestValue(Arrays.asList(values));
        }

        protected static int storageStrategyLimit() {
            return ArrayGuards.storageStrategyLimit();
        }

        protected static boolean isRubyArray(Object object) {
            return RubyGuards.isRubyArray(object);
        }

    }

    /**
     * Wraps a foreign object in a proxy that passes on each message; with a logger, each message is first
     * given to {@code logger << [name, *args]}.
     */
    @CoreMethod(names = "proxy_foreign_object", onSingleton = true, needsSelf = false, required = 1,
            optional = 1)
    public abstract static class ProxyForeignObjectNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * With no second argument, the proxy is built without a logger; any argument that
         * wasProvided accepts goes to the two-argument constructor instead.
         */
        @Specialization
        protected Object proxyForeignObject(Object delegate, NotProvided logger) {
            return new ProxyForeignObject(delegate);
        }

        @Specialization(guards = "wasProvided(logger)")
        protected Object proxyForeignObject(Object delegate, Object logger) {
            return new ProxyForeignObject(delegate, logger);
        }

        protected static boolean wasProvided(Object value) {
            return RubyGuards.wasProvided(value);
        }

    }
    // endregion

    // region Scopes
    @CoreMethod(names = "current_scope", onSingleton = true, needsSelf = false)
    public abstract static class GetCurrentScopeNode extends InteropCoreMethodArrayArgumentsNode {

        /**
         * Asks NodeLibrary for the scope of this node in the current frame, with true saying the
         * node is on the stack. One cached library instance is enough because the receiver is
         * always this node. A node without scope support raises through the translator.
         */
        @Specialization
        protected Object getScope(VirtualFrame frame,
                @CachedLibrary(limit = "1") NodeLibrary nodeLibrary,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            try {
                return nodeLibrary.getScope(this, frame, true);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }

    @CoreMethod(names = "top_scope", onSingleton = true, needsSelf = false)
    public abstract static class GetTopScopeNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization
        protected Object getTopScope(
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Reads the context's top scope object directly, without sending any interop message.
            return context.getTopScopeObject();
        }

    }

    @CoreMethod(names = "scope_parent", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class GetScopeParentNode extends InteropCoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected Object getScope(Object scope,
                @CachedLibrary("scope") InteropLibrary interopLibrary,
                @Cached TranslateInteropExceptionNode translateInteropException) {
            // Checks hasScopeParent first, so the outermost scope yields nil rather than an error;
            // only an unsupported getScopeParent after that check raises.
            if (!interopLibrary.hasScopeParent(scope)) {
                return nil;
            }
            try {
                return interopLibrary.getScopeParent(scope);
            } catch (UnsupportedMessageException e) {
                throw translateInteropException.execute(e);
            }
        }

    }
    // endregion

}
