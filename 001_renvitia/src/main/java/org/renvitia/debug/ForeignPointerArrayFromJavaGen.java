/*
 * Exposes ForeignPointerArrayFromJava objects to Truffle interop as arrays that also answer
 * pointer messages. It does this by registering an InteropLibrary export for that class when this
 * holder class is initialized. The registered InteropLibraryExports builds one of two library
 * implementations per request. Cached remembers the receiver's exact class and uses castExact so
 * compiled code can bind calls directly, while Uncached casts plainly and keeps each message
 * behind a TruffleBoundary. Each message first asserts that the library accepts the receiver, then
 * forwards to a method on the receiver, so the array, pointer and display behaviour lives in the
 * receiver class.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava.class)
final class ForeignPointerArrayFromJavaGen {

    /**
     * Resolved once when the class initializes and shared by both implementations; it is consulted
     * only inside assertions, so with assertions off it is never used at run time.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private ForeignPointerArrayFromJavaGen() {
    }

    static {
        // Runs once, on class initialization, tying the receiver class to the factory below so
        // InteropLibrary lookups for that class can obtain Cached or Uncached instances.
        LibraryExport.register(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava.class, new InteropLibraryExports());
    }

    @GeneratedBy(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // The false flag marks this as a regular, non-default export bound to exactly this
            // receiver class.
            super(InteropLibrary.class, TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // The assertion guards the type only when assertions are enabled; otherwise a wrong
            // receiver fails with ClassCastException in the Uncached constructor.
            assert receiver instanceof TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava;
            // A fresh Cached is created per request; it captures the receiver's exact class, which
            // later decides what it accepts.
            return new Cached(receiver);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact runtime class of the receiver it was built from; being final, it lets
             * castExact act as a compile-time constant type.
             */
            private final Class<? extends TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava> receiverClass;

            Cached(Object originalReceiver) {
                TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava receiver = (TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava) originalReceiver;
                // getClass, not the declared type, is stored, so a subclass receiver produces a
                // library that accepts only that subclass.
                this.receiverClass = receiver.getClass();
            }

            public boolean accepts(Object receiver) {
                // Because of the ||, the dynamic-dispatch lookup runs only for receivers of the
                // matching class, and such receivers must not name a dispatch target.
                assert receiver.getClass() != this.receiverClass || hasNoDynamicDispatch(receiver) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Exact match: for a library built from class X, an X returns true while a
                // subclass of X returns false, so the caller must obtain another library for it.
                return receiver.getClass() == this.receiverClass;
            }

            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // castExact tells the compiler the receiver is exactly receiverClass, so the call
                // can bind to that class's method without a type check or virtual dispatch.
                return CompilerDirectives.castExact(receiver, this.receiverClass).hasArrayElements();
            }

            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Readability is answered by isArrayElement, the same check used for modifiability
                // below, so an index is either both readable and modifiable or neither.
                return CompilerDirectives.castExact(receiver, this.receiverClass).isArrayElement(index);
            }

            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return CompilerDirectives.castExact(receiver, this.receiverClass).isArrayElement(index);
            }

            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Exceptions thrown by the receiver, such as InvalidArrayIndexException, pass to
                // the caller unchanged.
                return CompilerDirectives.castExact(receiver, this.receiverClass).readArrayElement(index);
            }

            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompilerDirectives.castExact(receiver, this.receiverClass).writeArrayElement(index, value);
            }

            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Insertability uses its own receiver method, separate from the isArrayElement
                // check used for reading and modifying.
                return CompilerDirectives.castExact(receiver, this.receiverClass).isArrayElementInsertable(index);
            }

            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return CompilerDirectives.castExact(receiver, this.receiverClass).getArraySize();
            }

            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return CompilerDirectives.castExact(receiver, this.receiverClass).isPointer();
            }

            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // UnsupportedMessageException from the receiver propagates to the caller as
                // declared.
                return CompilerDirectives.castExact(receiver, this.receiverClass).asPointer();
            }

            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // allowSideEffects is passed through unchanged; the receiver decides how to render
                // itself.
                return CompilerDirectives.castExact(receiver, this.receiverClass).toDisplayString(allowSideEffects);
            }

            private boolean hasNoDynamicDispatch(Object receiver) {
                // The uncached dispatch library suffices because this runs only under assertions;
                // a null result means the receiver does not redirect to another export.
                return DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null;
            }
        }

        @GeneratedBy(TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Same exact-class rule as in Cached; within this class the field is read only by
             * accepts.
             */
            private final Class<? extends TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava> receiverClass;

            Uncached(Object receiver) {
                // A receiver of another type fails this cast with ClassCastException.
                this.receiverClass = ((TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava) receiver).getClass();
            }

            /**
             * Kept behind a TruffleBoundary so compiled callers see an opaque call instead of
             * inlining this generic path.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != this.receiverClass || hasNoDynamicDispatch(receiver) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == this.receiverClass;
            }

            /**
             * Returning false keeps this instance out of any AST, so it can be shared and called
             * without a parent node.
             */
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reports MEGAMORPHIC because one instance serves any accepted receiver without
             * specializing.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Each message here uses a plain cast and a TruffleBoundary, trading compiled speed
             * for a path that needs no per-call-site state.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).hasArrayElements();
            }

            /**
             * As in the cached version, readability and modifiability both reduce to
             * isArrayElement.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).isArrayElement(index);
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).isArrayElement(index);
            }

            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).readArrayElement(index);
            }

            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                // Exceptions thrown by the receiver propagate unchanged, matching the cached path.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).writeArrayElement(index, value);
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).isArrayElementInsertable(index);
            }

            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).getArraySize();
            }

            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava) receiver).isPointer();
            }

            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava) receiver).asPointer();
            }

            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignPointerArrayFromJavaNode.ForeignPointerArrayFromJava) receiver).toDisplayString(allowSideEffects);
            }

            /**
             * Same check as the Cached helper, used only inside the assertion in accepts.
             */
            private boolean hasNoDynamicDispatch(Object receiver) {
                return DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null;
            }
        }
    }
}
