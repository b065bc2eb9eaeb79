/*
 * Makes the debug ForeignExecutable object callable through Truffle interop by registering an
 * InteropLibrary export for its class when this class loads. The registered InteropLibraryExports
 * yields a Cached library tied to one receiver class for specialized call sites, or an Uncached
 * one for the slow path. Both accept only receivers of that exact class. Both forward
 * isExecutable, execute and toDisplayString to the receiver, passing arguments and exceptions
 * through as they are.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable.class)
final class ForeignExecutableGen {

    /**
     * Used only by the accepts assertions, to check that receivers do not use dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs on class initialization; until then interop has no export for ForeignExecutable.
        LibraryExport.register(TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable.class, new InteropLibraryExports());
    }

    private ForeignExecutableGen() {
    }

    @GeneratedBy(TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // The false flag registers a normal, non-default export for this receiver class.
            super(InteropLibrary.class, TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable;
            // A new instance per call, bound to this receiver's exact runtime class.
            return new Cached(receiver);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Fixed at construction; a receiver of any different class, including a subclass,
             * fails accepts.
             */
            private final Class<? extends TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable> receiverClass;

            Cached(Object originalReceiver) {
                TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable receiver = (TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) originalReceiver;
                this.receiverClass = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || ForeignExecutableGen.DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Returns false for anything whose class is not identical to receiverClass, which
                // makes the caller choose a different library.
                return receiver.getClass() == this.receiverClass;
            }

            @Override
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // castExact lets compiled code treat the receiver as exactly receiverClass and
                // call isExecutable directly.
                return ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) CompilerDirectives.castExact(receiver, receiverClass)).isExecutable();
            }

            @Override
            public Object execute(Object receiver, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The varargs array is handed over as is; ArityException or
                // UnsupportedTypeException from the receiver reach the caller unchanged.
                return ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) CompilerDirectives.castExact(receiver, receiverClass)).execute(arguments);
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) CompilerDirectives.castExact(receiver, receiverClass)).toDisplayString(allowSideEffects);
            }

        }

        /**
         * Shared slow-path variant; each message sits behind TruffleBoundary, so compiled code
         * calls it rather than inlining the receiver's logic.
         */
        @GeneratedBy(TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable> receiverClass;

            Uncached(Object receiver) {
                // The cast rejects a receiver that is not a ForeignExecutable with
                // ClassCastException, even when assertions are off.
                this.receiverClass = ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || ForeignExecutableGen.DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == this.receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the same instance can be used outside any node tree.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // MEGAMORPHIC marks this as the unspecialized variant.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) receiver).isExecutable();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain cast, since this path is not compiled against the exact receiver class.
                return ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) receiver).execute(arguments);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignExecutableNode.ForeignExecutable) receiver).toDisplayString(allowSideEffects);
            }

        }
    }
}
