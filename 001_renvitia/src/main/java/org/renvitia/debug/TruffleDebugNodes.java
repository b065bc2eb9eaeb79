/*
 * Implements the singleton methods of the Truffle::Debug Ruby module, each a core-method node
 * class with its own specializations. They fall into groups: printing and inspecting interpreter
 * internals such as ASTs, object shapes, array and hash storage, backtraces and threads; setting
 * and removing line break points through the TracePointManager; logging, asserting and throwing
 * Java errors; and building foreign objects that each show a single interop trait (null, pointer,
 * plain identity object, map-backed members, array, executable, boxed value) for exercising
 * interop handling. The nodes share no state with one another, and each foreign-object class keeps
 * only what its constructor is given.
 */
package org.renvitia.debug;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.TruffleLanguage.Env;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeUtil;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.utilities.TriState;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.RubyHandle;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.tracepoint.RubyTracePoint;
import org.renvitia.core.tracepoint.TracePointManager;
import org.renvitia.interop.BoxedValue;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;

/**
 * Truffle::Debug: looking into the interpreter (ASTs, shapes, storages), making foreign test objects of
 * each interop kind, and throwing Java exceptions on purpose.
 */
@CoreModule("Truffle::Debug")
public abstract class TruffleDebugNodes {

    @CoreMethod(names = "print", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DebugPrintNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object debugPrint(Object string) {
            // Prints the Java toString of the argument, not its Ruby to_s, straight to the JVM's
            // standard error stream.
            System.err.println(string.toString());
            return nil;
        }

    }

    /**
     * A break point: the block is called with a Binding whenever a statement at the line of the file
     * starts, reported as the line events of TracePoint are.
     */
    @CoreMethod(names = "break_handle", onSingleton = true, needsSelf = false, required = 2, needsBlock = true)
    public abstract static class BreakNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyHandle setBreak(RubyString file, int line, RubyProc block,
                @CachedLanguage RubyLanguage language) {
            final RubyClass tracePointClass = coreLibrary().tracePointClass;
            // A fresh TracePoint that the caller only ever holds through the returned RubyHandle.
            final RubyTracePoint breakPoint = new RubyTracePoint(tracePointClass, tracePointClass.instanceShape);
            // Only line events are requested; breakPath and breakLine carry the file and line this
            // break point is for.
            breakPoint.events = new String[]{ "line" };
            breakPoint.proc = block;
            breakPoint.breakPath = file.getJavaString();
            breakPoint.breakLine = line;
            // Enabled at once; the returned handle is what remove_handle needs later to disable
            // it.
            TracePointManager.get(getContext()).enable(breakPoint);
            return new RubyHandle(breakPoint);
        }

    }

    @CoreMethod(names = "remove_handle", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RemoveNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Nil remove(RubyHandle handle) {
            // Handles that wrap anything other than a TracePoint are ignored, so removing such a
            // handle does nothing and still returns nil.
            if (handle.object instanceof RubyTracePoint) {
                TracePointManager.get(getContext()).disable((RubyTracePoint) handle.object);
            }
            return nil;
        }

    }

    @CoreMethod(names = "java_class_of", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class JavaClassOfNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object javaClassOf(Object value) {
            // Answers the simple name of the Java class of the argument as it arrives here, so a
            // primitive shows as its boxed class name.
            return StringOperations.createUTF8String(getContext(), value.getClass().getSimpleName());
        }

    }

    @CoreMethod(names = "print_backtrace", onSingleton = true, needsSelf = false)
    public abstract static class PrintBacktraceNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object printBacktrace() {
            // Prints the call target of each Truffle frame, starting from the current one, to
            // standard error; the visitor returns null so iteration goes on over every frame
            // instead of stopping at the first.
            Truffle.getRuntime().iterateFrames(frameInstance -> {
                System.err.println(frameInstance.getCallTarget());
                return null;
            });
            return nil;
        }

    }

    /**
     * The AST of a method, an unbound method, a proc or the block, as nested Arrays of Symbols: the
     * class of each node followed by its children.
     */
    @CoreMethod(names = "ast", onSingleton = true, needsSelf = false, optional = 1, needsBlock = true)
    public abstract static class ASTNode extends CoreMethodArrayArgumentsNode {

        /**
         * The four specializations take the call target from a method, an unbound method, a proc
         * argument, or the block; exactly one of the optional argument and the block must be given
         * to match one of them.
         */
        @Specialization
        protected Object astMethod(RubyMethod method, NotProvided block) {
            return ast(method.method.getCallTarget());
        }

        @Specialization
        protected Object astUnboundMethod(RubyUnboundMethod method, NotProvided block) {
            return ast(method.method.getCallTarget());
        }

        @Specialization
        protected Object astProc(RubyProc proc, NotProvided block) {
            return ast(proc.callTarget);
        }

        @Specialization
        protected Object astBlock(NotProvided proc, RubyProc block) {
            return ast(block.callTarget);
        }

        @TruffleBoundary
        private Object ast(RootCallTarget callTarget) {
            return ast(callTarget.getRootNode());
        }

        /**
         * Recursive: each node becomes an Array whose first element is the Symbol of its Java
         * class's simple name, followed by one entry per child in getChildren order. Example: a
         * root with a single childless child gives [:RootName, [:ChildName]].
         */
        private Object ast(Node node) {
            // A null node becomes nil in its parent's array rather than an empty Array.
            if (node == null) {
                return nil;
            }
            final List<Object> array = new ArrayList<>();
            array.add(getSymbol(node.getClass().getSimpleName()));
            for (Node child : node.getChildren()) {
                array.add(ast(child));
            }
            return ArrayHelpers.createArray(getContext(), array.toArray());
        }

    }

    @CoreMethod(names = "print_ast", onSingleton = true, needsSelf = false, optional = 1, needsBlock = true)
    public abstract static class PrintASTNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object astMethod(RubyMethod method, NotProvided block) {
            return printAST(method.method.getCallTarget());
        }

        @Specialization
        protected Object astUnboundMethod(RubyUnboundMethod method, NotProvided block) {
            return printAST(method.method.getCallTarget());
        }

        @Specialization
        protected Object astProc(RubyProc proc, NotProvided block) {
            return printAST(proc.callTarget);
        }

        @Specialization
        protected Object astBlock(NotProvided proc, RubyProc block) {
            return printAST(block.callTarget);
        }

        @TruffleBoundary
        private Object printAST(RootCallTarget callTarget) {
            // Writes to the language environment's error stream rather than System.err, unlike
            // print and print_backtrace, so a redirected err stream receives the tree.
            NodeUtil.printCompactTree(getContext().getEnv().err(), callTarget.getRootNode());
            return nil;
        }

    }

    @CoreMethod(names = "object_type_of", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ObjectTypeOfNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubySymbol objectTypeOf(RubyDynamicObject value) {
            // Reports the Java class of the object, not its Ruby class.
            return getSymbol(value.getClass().getSimpleName());
        }

    }

    @CoreMethod(names = "shape", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ShapeNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString shape(RubyDynamicObject object) {
            // The Shape's toString text, describing the object's current layout.
            return StringOperations.createUTF8String(getContext(), object.getShape().toString());
        }

    }

    @CoreMethod(names = "array_storage", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ArrayStorageNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString arrayStorage(RubyArray array) {
            // Behind a boundary, so the uncached library is used; the text is whatever that
            // library's toString gives for this store.
            final String storage = ArrayStoreLibrary.getFactory().getUncached(array.store).toString(array.store);
            return StringOperations.createUTF8String(getContext(), storage);
        }

    }

    @CoreMethod(names = "array_capacity", onSingleton = true, needsSelf = false, required = 1)
    @ImportStatic(ArrayGuards.class)
    public abstract static class ArrayCapacityNode extends CoreMethodArrayArgumentsNode {

        /**
         * Cached per store kind up to the storage strategy limit; answers the store's capacity,
         * which is a property of the store rather than the Ruby array's size.
         */
        @Specialization(limit = "storageStrategyLimit()")
        protected long arrayStorage(RubyArray array,
                @CachedLibrary("array.store") ArrayStoreLibrary stores) {
            return stores.capacity(array.store);
        }

    }

    @CoreMethod(names = "hash_storage", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class HashStorageNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString hashStorage(RubyHash hash) {
            final Object store = hash.store;
            // A null store is reported as the text null rather than throwing.
            final String name = store == null ? "null" : store.getClass().getSimpleName();
            return StringOperations.createUTF8String(getContext(), name);
        }

    }

    @CoreMethod(names = "shared?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsSharedNode extends CoreMethodArrayArgumentsNode {

        /**
         * Inline cache keyed on shape: while the cached shape is valid, the shared flag read once
         * when caching is answered without consulting the object again; up to getCacheLimit shapes
         * are kept.
         */
        @Specialization(
                guards = "object.getShape() == cachedShape",
                assumptions = "cachedShape.getValidAssumption()",
                limit = "getCacheLimit()")
        protected boolean isSharedCached(RubyDynamicObject object,
                @Cached("object.getShape()") Shape cachedShape,
                @Cached("cachedShape.isShared()") boolean shared) {
            return shared;
        }

        /**
         * Takes over once the cache limit is exceeded and reads the flag from the object's current
         * shape on every call.
         */
        @Specialization(replaces = "isSharedCached")
        protected boolean isShared(RubyDynamicObject object) {
            return object.getShape().isShared();
        }

        @Specialization
        protected boolean isSharedImmutable(ImmutableRubyObject object) {
            // Immutable objects are always reported as shared.
            return true;
        }

        protected int getCacheLimit() {
            // Borrows the instance variable cache size option as this cache's limit.
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }

    }

    @CoreMethod(names = "log_config", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class LogConfigNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object logConfig(Object value,
                @Cached ToJavaStringNode toJavaStringNode) {
            // The conversion to a Java string runs through the cached node, and only the logger
            // call is kept behind a boundary.
            config(toJavaStringNode.executeToJavaString(value));
            return nil;
        }

        @TruffleBoundary
        static void config(String message) {
            RubyLanguage.LOGGER.config(message);
        }

    }

    @CoreMethod(names = "log_warning", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class LogWarningNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object logWarning(Object value,
                @Cached ToJavaStringNode toJavaStringNode) {
            // Same split as log_config: conversion through the cached node, then the logger call
            // behind a boundary.
            warning(toJavaStringNode.executeToJavaString(value));
            return nil;
        }

        @TruffleBoundary
        static void warning(String message) {
            RubyLanguage.LOGGER.warning(message);
        }

    }

    @CoreMethod(names = "throw_java_exception", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ThrowJavaExceptionNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object throwJavaException(RubyString message) {
            // Throws a plain unchecked Java exception rather than raising a Ruby exception.
            throw new RuntimeException(message.getJavaString());
        }

    }

    @CoreMethod(names = "throw_java_exception_with_cause", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ThrowJavaExceptionWithCauseNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object throwJavaExceptionWithCause(RubyString message) {
            // The cause chain is three levels deep: the given message, then cause 1, then cause 2.
            throw new RuntimeException(message.getJavaString(),
                    new RuntimeException("cause 1", new RuntimeException("cause 2")));
        }

    }

    @CoreMethod(names = "throw_assertion_error", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ThrowAssertionErrorNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object throwAssertionError(RubyString message) {
            // An Error, not an Exception, so it escapes catch blocks that only catch Exception.
            throw new AssertionError(message.getJavaString());
        }

    }

    @CoreMethod(names = "assert", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AssertNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object doAssert(boolean condition) {
            // Fails with a Java AssertionError, not a Ruby exception, when the condition is false;
            // otherwise returns nil.
            if (!condition) {
                throw new AssertionError("Truffle::Debug.assert failed");
            }
            return nil;
        }

    }

    @CoreMethod(names = "java_class", onSingleton = true, needsSelf = false)
    public abstract static class JavaClassNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object javaObject() {
            // Answers the BigInteger class itself, wrapped as a guest value.
            return getContext().getEnv().asGuestValue(BigInteger.class);
        }

    }

    @CoreMethod(names = "java_object", onSingleton = true, needsSelf = false)
    public abstract static class JavaObjectNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object javaObject() {
            // Answers a BigInteger instance, wrapped as a guest value.
            return getContext().getEnv().asGuestValue(BigInteger.valueOf(14));
        }

    }

    @CoreMethod(names = "java_null", onSingleton = true, needsSelf = false)
    public abstract static class JavaNullNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object javaNull() {
            // Answers the host null, wrapped as a guest value.
            return getContext().getEnv().asGuestValue(null);
        }

    }

    @CoreMethod(names = "foreign_null", onSingleton = true, needsSelf = false)
    public abstract static class ForeignNullNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignNull implements TruffleObject {

            /**
             * Only isNull and a display string are exported, so this value has no interop trait
             * besides being null.
             */
            @ExportMessage
            protected boolean isNull() {
                return true;
            }

            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign null]";
            }

        }

        @Specialization
        protected Object foreignNull() {
            return new ForeignNull();
        }

    }

    @CoreMethod(names = "foreign_pointer", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignPointerNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignPointer implements TruffleObject {

            /**
             * Answered as is by asPointer; nothing here reads memory through it.
             */
            private final long address;

            public ForeignPointer(long address) {
                this.address = address;
            }

            @ExportMessage
            protected boolean isPointer() {
                return true;
            }

            @ExportMessage
            protected long asPointer() {
                return address;
            }

            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign pointer]";
            }

        }

        @Specialization
        protected Object foreignPointer(long address) {
            return new ForeignPointer(address);
        }

    }

    @CoreMethod(names = "foreign_object", onSingleton = true, needsSelf = false)
    public abstract static class ForeignObjectNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignObject implements TruffleObject {

            @ExportMessage
            protected TriState isIdenticalOrUndefined(Object other) {
                // Identity is defined only among ForeignObject instances: the same instance gives
                // TRUE, another ForeignObject FALSE, and any other value UNDEFINED, which leaves
                // the decision to the other value's own identity message.
                return other instanceof ForeignObject ? TriState.valueOf(this == other) : TriState.UNDEFINED;
            }

            @ExportMessage
            protected int identityHashCode() {
                // Consistent with the identity above: identical objects are the same instance and
                // so share this hash code.
                return System.identityHashCode(this);
            }

            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign object]";
            }

        }

        @Specialization
        protected Object foreignObject() {
            return new ForeignObject();
        }

    }

    /**
     * A foreign object whose members are the entries of a Java map (given as a host object).
     */
    @CoreMethod(names = "foreign_object_from_map", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignObjectFromMapNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignObjectFromMap implements TruffleObject {

            /**
             * The host map as unwrapped, stored by reference, so members read whatever the map
             * holds at the time of the read.
             */
            private final Map<?, ?> map;

            public ForeignObjectFromMap(Map<?, ?> map) {
                this.map = map;
            }

            @ExportMessage
            protected boolean hasMembers() {
                return true;
            }

            @TruffleBoundary
            @ExportMessage
            protected Object getMembers(boolean includeInternal,
                    @CachedContext(RubyLanguage.class) RubyContext context) {
                // Names come from each key's toString in the map's iteration order; the array is
                // sized from map.size() before the loop fills it.
                final String[] names = new String[map.size()];
                int n = 0;
                for (Object key : map.keySet()) {
                    names[n++] = key.toString();
                }
                return new VariableNamesObject(names);
            }

            @TruffleBoundary
            @ExportMessage
            protected boolean isMemberReadable(String member) {
                // Looks the member String up directly, so only keys equal to that String count as
                // readable.
                return map.containsKey(member);
            }

            @TruffleBoundary
            @ExportMessage
            protected Object readMember(String member) throws UnknownIdentifierException {
                final Object value = map.get(member);
                // A key mapped to null reads as unknown, just like an absent key, since Map.get
                // answers null for both.
                if (value == null) {
                    throw UnknownIdentifierException.create(member);
                }
                return value;
            }

            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign object with members]";
            }

        }

        @TruffleBoundary
        @Specialization
        protected Object foreignObjectFromMap(Object map) {
            // The unwrapped host value is cast to Map, so a host value that is not a Map fails
            // here with ClassCastException.
            return new ForeignObjectFromMap((Map<?, ?>) getContext().getEnv().asHostObject(map));
        }

    }

    /**
     * A foreign array of the elements of a Java array (given as a host object).
     */
    @CoreMethod(names = "foreign_array_from_java", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignArrayFromJavaNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignArrayFromJava implements TruffleObject {

            /**
             * Backing elements for reads and writes; its length fixes the foreign array's size.
             */
            private final Object[] array;

            public ForeignArrayFromJava(Object[] array) {
                this.array = array;
            }

            @ExportMessage
            protected boolean hasArrayElements() {
                return true;
            }

            @ExportMessage(name = "isArrayElementReadable")
            @ExportMessage(name = "isArrayElementModifiable")
            protected boolean isArrayElement(long index) {
                // Shared by the readable and modifiable messages: every index from 0 to length
                // minus 1 is both, any other neither. Example: with length 3, indices 0, 1 and 2
                // pass, while -1 and 3 fail.
                return index >= 0 && index < array.length;
            }

            @ExportMessage
            protected Object readArrayElement(long index) throws InvalidArrayIndexException {
                if (!isArrayElement(index)) {
                    throw InvalidArrayIndexException.create(index);
                }
                // The int cast runs only after the bounds check has put index below array.length.
                return array[(int) index];
            }

            @ExportMessage
            protected void writeArrayElement(long index, Object value) throws InvalidArrayIndexException {
                if (!isArrayElement(index)) {
                    throw InvalidArrayIndexException.create(index);
                }
                array[(int) index] = value;
            }

            @ExportMessage
            protected boolean isArrayElementInsertable(long index) {
                // No index is insertable, so the size never changes through interop.
                return false;
            }

            @ExportMessage
            protected long getArraySize() {
                return array.length;
            }

            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign array]";
            }

        }

        /**
         * The library is cached on the unwrapped host array, up to the storage strategy limit, and
         * takes every element from 0 up to its capacity as boxed Objects.
         */
        @Specialization(limit = "storageStrategyLimit()")
        protected Object foreignArrayFromJava(Object array,
                @CachedLibrary("hostObject(array)") ArrayStoreLibrary hostObjects) {
            final Object hostArray = hostObject(array);
            return new ForeignArrayFromJava(
                    hostObjects.boxedCopyOfRange(hostArray, 0, hostObjects.capacity(hostArray)));
        }

        @TruffleBoundary
        protected Object hostObject(Object array) {
            return getContext().getEnv().asHostObject(array);
        }

        protected static int storageStrategyLimit() {
            return ArrayGuards.storageStrategyLimit();
        }

    }

    /**
     * Like foreign_array_from_java, and also a pointer.
     */
    @CoreMethod(names = "foreign_pointer_array_from_java", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignPointerArrayFromJavaNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignPointerArrayFromJava extends ForeignArrayFromJavaNode.ForeignArrayFromJava {

            public ForeignPointerArrayFromJava(Object[] array) {
                super(array);
            }

            @ExportMessage
            protected boolean isPointer() {
                return true;
            }

            @ExportMessage
            protected long asPointer() {
                return 0; // shouldn't be used
            }

            @Override
            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign pointer array]";
            }

        }

        @Specialization
        protected Object foreignArrayFromJava(Object array,
                @CachedLibrary(limit = "storageStrategyLimit()") ArrayStoreLibrary stores) {
            final Object hostArray = hostObject(array);
            return new ForeignPointerArrayFromJava(stores.boxedCopyOfRange(hostArray, 0, stores.capacity(hostArray)));
        }

        @TruffleBoundary
        private Object hostObject(Object array) {
            return getContext().getEnv().asHostObject(array);
        }

        protected static int storageStrategyLimit() {
            return ArrayGuards.storageStrategyLimit();
        }

    }

    /**
     * A foreign executable that answers the given value whatever its arguments.
     */
    @CoreMethod(names = "foreign_executable", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignExecutableNode extends CoreMethodArrayArgumentsNode {

        @ExportLibrary(InteropLibrary.class)
        public static class ForeignExecutable implements TruffleObject {

            private final Object value;

            public ForeignExecutable(Object value) {
                this.value = value;
            }

            @ExportMessage
            protected boolean isExecutable() {
                return true;
            }

            @ExportMessage
            protected Object execute(Object... arguments) {
                // Arguments are ignored; every call answers the same stored value.
                return value;
            }

            @ExportMessage
            protected String toDisplayString(boolean allowSideEffects) {
                return "[foreign executable]";
            }

        }

        @Specialization
        protected Object foreignExecutable(Object value) {
            return new ForeignExecutable(value);
        }

    }

    /**
     * A foreign string: a Java string boxed so that it is a foreign object.
     */
    @CoreMethod(names = "foreign_string", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignStringNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object foreignString(RubyString string) {
            // Wraps the Java string, not the RubyString itself, in a BoxedValue.
            return new BoxedValue(string.getJavaString());
        }

    }

    @CoreMethod(names = "foreign_boxed_value", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ForeignBoxedNumberNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object foreignBoxedNumber(Object number) {
            // Wraps whatever value is given in a BoxedValue, unconverted.
            return new BoxedValue(number);
        }

    }

    /**
     * The number as a Java float, a value Ruby has no type of its own for.
     */
    @CoreMethod(names = "float", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class FloatNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected float foreignBoxedNumber(long value) {
            // Widening long to float rounds to float's 24-bit precision; for example 16777217
            // becomes 16777216.0.
            return value;
        }

        @TruffleBoundary
        @Specialization
        protected float foreignBoxedNumber(RubyBignum value) {
            // BigInteger.floatValue answers Infinity for magnitudes beyond float range.
            return value.value.floatValue();
        }

        @Specialization
        protected float foreignBoxedNumber(double value) {
            // A narrowing cast: doubles beyond float range become Infinity, and smaller ones lose
            // precision.
            return (float) value;
        }

    }

    @CoreMethod(names = "thread_info", onSingleton = true, needsSelf = false)
    public abstract static class ThreadInfoNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object threadInfo() {
            final StringBuilder builder = new StringBuilder();
            // One block per live JVM thread: its name, then one line per stack frame indented by
            // two spaces.
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                builder.append(entry.getKey().getName()).append('\n');
                for (StackTraceElement element : entry.getValue()) {
                    builder.append("  ").append(element).append('\n');
                }
            }
            return StringOperations.createUTF8String(getContext(), builder.toString());
        }

    }

    @CoreMethod(names = "dead_block", onSingleton = true, needsSelf = false)
    public abstract static class DeadBlockNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object deadBlock() {
            // Raised as a Ruby RuntimeError, unlike the throw_* methods above, which throw Java
            // exceptions.
            throw new RaiseException(getContext(),
                    coreExceptions().runtimeError("Truffle::Debug.dead_block was reached", this));
        }

    }

    /**
     * The native objects kept alive with the string: none, as no C extension runs here.
     */
    @CoreMethod(names = "associated", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AssociatedNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray associated(RubyString string) {
            // Always a new empty Array, whatever string is passed.
            return ArrayHelpers.createEmptyArray(getContext());
        }

    }

    @CoreMethod(names = "drain_finalization_queue", onSingleton = true, needsSelf = false)
    public abstract static class DrainFinalizationQueueNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object drainFinalizationQueue() {
            // Runs the finalizers the object space manager has pending before returning nil.
            getContext().getObjectSpaceManager().runPendingFinalizers();
            return nil;
        }

    }

    @CoreMethod(names = "frame_declaration_context_to_string", onSingleton = true, needsSelf = false)
    public abstract static class FrameDeclarationContextToStringNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object getDeclarationContextToString(VirtualFrame frame) {
            // Reads the declaration context from the frame this core method runs in;
            // String.valueOf turns a null context into the text null instead of throwing.
            return toRubyString(String.valueOf(RubyArguments.getDeclarationContext(frame)));
        }

        @TruffleBoundary
        private RubyString toRubyString(String string) {
            return StringOperations.createUTF8String(getContext(), string);
        }

    }

}
