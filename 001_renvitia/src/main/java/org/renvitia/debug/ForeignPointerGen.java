/*
 * Registers an InteropLibrary export that presents ForeignPointer objects to Truffle interop as
 * native pointers with a display string. The export hands out one of two libraries. Cached keeps
 * the receiver's exact class and uses castExact so compiled code can call the receiver's methods
 * directly, while Uncached casts plainly and runs each message behind a TruffleBoundary. Both
 * accept only receivers whose runtime class equals the one they were built from, assert acceptance
 * before every message, and forward isPointer, asPointer and toDisplayString to the receiver.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(TruffleDebugNodes.ForeignPointerNode.ForeignPointer.class)
final class ForeignPointerGen {

    /**
     * Used only inside assertions to confirm receivers have no dynamic dispatch; resolved once at
     * class initialization.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private ForeignPointerGen() {
    }

    static {
        // Runs once when this class initializes, linking the receiver class to the factory that
        // builds Cached and Uncached libraries.
        LibraryExport.register(TruffleDebugNodes.ForeignPointerNode.ForeignPointer.class, new InteropLibraryExports());
    }

    @GeneratedBy(TruffleDebugNodes.ForeignPointerNode.ForeignPointer.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // false marks a normal, non-default export for exactly this receiver class.
            super(InteropLibrary.class, TruffleDebugNodes.ForeignPointerNode.ForeignPointer.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // The type is checked here only with assertions on; otherwise the cast in the Uncached
            // constructor rejects other types.
            assert receiver instanceof TruffleDebugNodes.ForeignPointerNode.ForeignPointer;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignPointerNode.ForeignPointer;
            return new Cached(receiver);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignPointerNode.ForeignPointer.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact runtime class, final so castExact can treat it as a constant during
             * compilation.
             */
            private final Class<? extends TruffleDebugNodes.ForeignPointerNode.ForeignPointer> receiverClass;

            Cached(Object originalReceiver) {
                TruffleDebugNodes.ForeignPointerNode.ForeignPointer receiver = (TruffleDebugNodes.ForeignPointerNode.ForeignPointer) originalReceiver;
                // Storing getClass means a subclass of ForeignPointer yields a library that
                // accepts only that subclass.
                this.receiverClass = receiver.getClass();
            }

            public boolean accepts(Object receiver) {
                // The dispatch check runs only when the classes match, because || short-circuits.
                assert receiver.getClass() != this.receiverClass || hasNoDynamicDispatch(receiver) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // For a library built from class X, a subclass receiver is rejected, so the caller
                // must obtain another library.
                return receiver.getClass() == this.receiverClass;
            }

            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // castExact lets the compiler bind to the exact class's isPointer without a
                // virtual call.
                return CompilerDirectives.castExact(receiver, this.receiverClass).isPointer();
            }

            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // UnsupportedMessageException from the receiver reaches the caller unchanged.
                return CompilerDirectives.castExact(receiver, this.receiverClass).asPointer();
            }

            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return CompilerDirectives.castExact(receiver, this.receiverClass).toDisplayString(allowSideEffects);
            }

            private boolean hasNoDynamicDispatch(Object receiver) {
                // A null dispatch target means the receiver does not redirect to another export.
                return DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null;
            }
        }

        @GeneratedBy(TruffleDebugNodes.ForeignPointerNode.ForeignPointer.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends TruffleDebugNodes.ForeignPointerNode.ForeignPointer> receiverClass;

            Uncached(Object receiver) {
                this.receiverClass = ((TruffleDebugNodes.ForeignPointerNode.ForeignPointer) receiver).getClass();
            }

            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != this.receiverClass || hasNoDynamicDispatch(receiver) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == this.receiverClass;
            }

            /**
             * Not adoptable, so one instance can be used outside any AST without a parent node.
             */
            public boolean isAdoptable() {
                return false;
            }

            public NodeCost getCost() {
                // MEGAMORPHIC: one instance serves any accepted receiver through a single generic
                // path.
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The TruffleBoundary keeps these generic calls from being inlined into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignPointerNode.ForeignPointer) receiver).isPointer();
            }

            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignPointerNode.ForeignPointer) receiver).asPointer();
            }

            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // allowSideEffects is forwarded as given; the receiver decides the text.
                return ((TruffleDebugNodes.ForeignPointerNode.ForeignPointer) receiver).toDisplayString(allowSideEffects);
            }

            private boolean hasNoDynamicDispatch(Object receiver) {
                return DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null;
            }
        }
    }
}
