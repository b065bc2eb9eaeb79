/*
 * Gives the debug ForeignNull object interop null handling by registering an InteropLibrary export
 * for its class when this class loads. Interop obtains from InteropLibraryExports either a Cached
 * library fixed to one receiver class or an Uncached slow-path one. Both accept only that exact
 * class and forward isNull and toDisplayString to the receiver. Every other InteropLibrary message
 * keeps the library's inherited behavior.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(TruffleDebugNodes.ForeignNullNode.ForeignNull.class)
final class ForeignNullGen {

    /**
     * Consulted only in the accepts assertions, to check that the receiver has no dynamic
     * dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration happens once, when this class is initialized.
        LibraryExport.register(TruffleDebugNodes.ForeignNullNode.ForeignNull.class, new InteropLibraryExports());
    }

    private ForeignNullGen() {
    }

    @GeneratedBy(TruffleDebugNodes.ForeignNullNode.ForeignNull.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // Registered as an ordinary export (false), not as a default export.
            super(InteropLibrary.class, TruffleDebugNodes.ForeignNullNode.ForeignNull.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignNullNode.ForeignNull;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof TruffleDebugNodes.ForeignNullNode.ForeignNull;
            return new Cached(receiver);
        }

        @GeneratedBy(TruffleDebugNodes.ForeignNullNode.ForeignNull.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Set from the first receiver; accepts compares each later receiver's class against it
             * by identity.
             */
            private final Class<? extends TruffleDebugNodes.ForeignNullNode.ForeignNull> receiverClass;

            Cached(Object originalReceiver) {
                TruffleDebugNodes.ForeignNullNode.ForeignNull receiver = (TruffleDebugNodes.ForeignNullNode.ForeignNull) originalReceiver;
                this.receiverClass = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || ForeignNullGen.DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Class identity, not instanceof, so a subclass instance is not accepted.
                return receiver.getClass() == this.receiverClass;
            }

            @Override
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The receiver decides the result; this class does not fix it to true.
                return ((TruffleDebugNodes.ForeignNullNode.ForeignNull) CompilerDirectives.castExact(receiver, receiverClass)).isNull();
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // allowSideEffects is passed on unchanged.
                return ((TruffleDebugNodes.ForeignNullNode.ForeignNull) CompilerDirectives.castExact(receiver, receiverClass)).toDisplayString(allowSideEffects);
            }

        }

        /**
         * Slow-path variant: not adoptable, reports MEGAMORPHIC cost, and keeps each message
         * behind TruffleBoundary.
         */
        @GeneratedBy(TruffleDebugNodes.ForeignNullNode.ForeignNull.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends TruffleDebugNodes.ForeignNullNode.ForeignNull> receiverClass;

            Uncached(Object receiver) {
                // The cast throws ClassCastException for a receiver that is not a ForeignNull,
                // regardless of assertions.
                this.receiverClass = ((TruffleDebugNodes.ForeignNullNode.ForeignNull) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || ForeignNullGen.DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == this.receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isNull(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Plain cast rather than castExact, as this path is not compiled for one exact
                // class.
                return ((TruffleDebugNodes.ForeignNullNode.ForeignNull) receiver).isNull();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((TruffleDebugNodes.ForeignNullNode.ForeignNull) receiver).toDisplayString(allowSideEffects);
            }

        }
    }
}
