/*
 * Supplies the InteropLibrary behaviour for NotProvided receivers. A static initializer registers
 * an export with LibraryExport. That export hands out one shared Cached and one shared Uncached
 * library, each accepting only NotProvided instances. Both forward hasLanguage, getLanguage and
 * toDisplayString to the receiver's own methods, and the uncached copies run behind
 * TruffleBoundary.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(NotProvided.class)
final class NotProvidedGen {

    /**
     * Used only inside asserts, to check that a NotProvided receiver does not also declare dynamic
     * dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when this class is initialized, and registers the export under NotProvided.class.
        LibraryExport.register(NotProvided.class, new InteropLibraryExports());
    }

    private NotProvidedGen() {
    }

    @GeneratedBy(NotProvided.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private static final Uncached UNCACHED = new Uncached();
        private static final Cached CACHE = new Cached();

        private InteropLibraryExports() {
            super(InteropLibrary.class, NotProvided.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof NotProvided;
            // The receiver is not stored, so one instance serves all NotProvided receivers. The
            // type check is only an assert and is skipped when assertions are off.
            return UNCACHED;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof NotProvided;
            // Also shared: the cached library holds no per-receiver state, so there is nothing to
            // specialize.
            return CACHE;
        }

        @GeneratedBy(NotProvided.class)
        private static final class Uncached extends InteropLibrary {

            Uncached() {
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                // Accepts by class alone, so any NotProvided instance is accepted. The assert
                // fails if such a receiver also has a dynamic dispatch target.
                assert !(receiver instanceof NotProvided) || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof NotProvided;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so the shared instance is never made a child of a node tree.
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                // accepts is checked only under assertions; with them off, a wrong receiver fails
                // at the cast with a ClassCastException instead.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NotProvided) receiver).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NotProvided) receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NotProvided) receiver).toDisplayString(allowSideEffects);
            }
        }

        @GeneratedBy(NotProvided.class)
        private static final class Cached extends InteropLibrary {

            Cached() {
            }

            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof NotProvided) || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof NotProvided;
            }

            @Override
            public boolean isAdoptable() {
                // The cached form is non-adoptable as well, which lets the single CACHE instance
                // be returned for every receiver.
                return false;
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NotProvided) receiver).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NotProvided) receiver).getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NotProvided) receiver).toDisplayString(allowSideEffects);
            }
        }
    }
}
