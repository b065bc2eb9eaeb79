/*
 * Exposes the debug array object ForeignArrayFromJava to Truffle interop by registering an
 * InteropLibrary export for its class, so interop calls on such an object reach its own methods.
 * Loading this class runs the static block, which hands an InteropLibraryExports instance to
 * LibraryExport. The library system then asks that export for a Cached library bound to one
 * receiver class when it specializes nodes, or for an Uncached one on slow-path calls. Both
 * variants answer accepts by exact class equality. They forward each array message (element
 * checks, read, write, insertability, size) and toDisplayString straight to the receiver, passing
 * its exceptions through unchanged.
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

@GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava.class)
final class ForeignArrayFromJavaGen {

    /**
     * Resolved once, when the class loads; it is used only inside the accepts assertions to
     * confirm that the receiver is not set up for dynamic dispatch, which this export does not
     * expect.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration must happen before interop can resolve InteropLibrary for
        // ForeignArrayFromJava receivers, and it runs the first time this class is initialized.
        LibraryExport.register(TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava.class, new InteropLibraryExports());
    }

    private ForeignArrayFromJavaGen() {
    }

    @GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // The false flag registers this as a regular export for the receiver class rather than
            // as a default export.
            super(InteropLibrary.class, TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // The assert only runs with assertions enabled; without them, a wrong receiver
            // surfaces as a ClassCastException in the Uncached constructor.
            assert receiver instanceof TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava;
            // Each call builds a new Cached bound to this receiver's runtime class, and it later
            // accepts only receivers of that exact class.
            return new Cached(receiver);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Captured from the first receiver and never changed; both accepts and the castExact
             * calls depend on it, so a subclass instance would be rejected even though it is an
             * instance of ForeignArrayFromJava.
             */
            private final Class<? extends TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava> receiverClass;

            Cached(Object originalReceiver) {
                TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava receiver = (TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) originalReceiver;
                this.receiverClass = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // With assertions enabled, an accepted receiver must report null from
                // DynamicDispatchLibrary.dispatch, meaning it does not redirect to another export;
                // a non-null result trips the assertion with the message shown.
                assert receiver.getClass() != receiverClass || ForeignArrayFromJavaGen.DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Exact class comparison, not instanceof: if receiverClass is ForeignArrayFromJava
                // and an instance of any other class arrives, this returns false and the caller
                // must pick a different library instance.
                return receiver.getClass() == this.receiverClass;
            }

            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // castExact tells the compiler the receiver has exactly receiverClass, so the call
                // below binds to that class's method without a type check; it relies on accepts
                // having returned true first.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).hasArrayElements();
            }

            @Override
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Readability and modifiability (next method) are both answered by the same
                // isArrayElement check, so for index 3 either both are true or both are false.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).isArrayElement(index);
            }

            @Override
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).isArrayElement(index);
            }

            @Override
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Exceptions such as InvalidArrayIndexException thrown by the receiver propagate
                // to the interop caller unchanged.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).readArrayElement(index);
            }

            @Override
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                // Nothing is returned; an UnsupportedTypeException the receiver raises for a value
                // it rejects passes straight through.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).writeArrayElement(index, value);
            }

            @Override
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Insertability uses its own receiver method, separate from isArrayElement, so its
                // answer can differ from the readable and modifiable answers for the same index.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).isArrayElementInsertable(index);
            }

            @Override
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The size is asked of the receiver on every call and nothing is stored here, so a
                // change in the receiver's size is seen on the next call.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).getArraySize();
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // allowSideEffects is forwarded as given, so the receiver alone decides what it
                // may do while building the string.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) CompilerDirectives.castExact(receiver, receiverClass)).toDisplayString(allowSideEffects);
            }

        }

        /**
         * Slow-path variant used where no specialized node exists; one instance serves any
         * receiver of the captured class, and each message is kept out of partial evaluation by
         * TruffleBoundary.
         */
        @GeneratedBy(TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava> receiverClass;

            Uncached(Object receiver) {
                // The cast here fails fast with ClassCastException for a receiver that is not a
                // ForeignArrayFromJava, even when assertions are off.
                this.receiverClass = ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || ForeignArrayFromJavaGen.DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Same exact-class rule as in Cached, so both variants accept the same receivers.
                return receiver.getClass() == this.receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                // Returning false keeps this library from being adopted into a node tree, so one
                // instance can be shared across call sites.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reports MEGAMORPHIC, the cost class for a library that handles receivers without
                // specialization.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain cast instead of castExact, since this code runs behind a TruffleBoundary
                // and is not compiled against the receiver's exact type.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).hasArrayElements();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Uses the same shared isArrayElement answer as Cached for both readability and
                // modifiability.
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).isArrayElement(index);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementModifiable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).isArrayElement(index);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).readArrayElement(index);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void writeArrayElement(Object receiver, long index, Object value) throws UnsupportedMessageException, UnsupportedTypeException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).writeArrayElement(index, value);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementInsertable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).isArrayElementInsertable(index);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).getArraySize();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignArrayFromJavaNode.ForeignArrayFromJava) receiver).toDisplayString(allowSideEffects);
            }

        }
    }
}
