/*
 * Registers an InteropLibrary export for RaiseException that forwards interop messages to the
 * object stored in its exception field. Registration happens in the static initializer, so it
 * takes effect when this class is initialized. createCached builds a Cached delegate that holds a
 * child library made for one receiver's exception. createUncached wraps a single shared Uncached
 * delegate that looks up a library on each call. Both delegates report the same ENABLED_MESSAGES
 * set and pass the value from readDelegateExport to the library that getDelegateExportLibrary
 * returns.
 */
package org.renvitia.language.control;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.utilities.FinalBitSet;

@GeneratedBy(RaiseException.class)
final class RaiseExceptionGen {

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        LibraryExport.register(RaiseException.class, new InteropLibraryExports());
    }

    private RaiseExceptionGen() {
    }

    @GeneratedBy(RaiseException.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        /**
         * Computed once from the resolved factory and returned by both delegate kinds, so the
         * cached and uncached paths expose the same messages.
         */
        static final FinalBitSet ENABLED_MESSAGES = LibraryExport.createMessageBitSet(RaiseExceptionGen.INTEROP_LIBRARY);
        /**
         * One instance serves every uncached request, since Uncached keeps no per-receiver data.
         */
        private static final Uncached UNCACHED = new Uncached();

        private InteropLibraryExports() {
            super(InteropLibrary.class, RaiseException.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            assert (receiver_ instanceof RaiseException);
            InteropLibrary uncached = (InteropLibrary) createDelegate(RaiseExceptionGen.INTEROP_LIBRARY, UNCACHED);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert (receiver_ instanceof RaiseException);
            // A fresh Cached is made on each call, because each one binds its child library to
            // this receiver's exception.
            return (InteropLibrary) createDelegate(RaiseExceptionGen.INTEROP_LIBRARY, new Cached(receiver_));
        }

        @GeneratedBy(RaiseException.class)
        private static final class Cached extends InteropLibrary implements DelegateExport {

            @Node.Child private InteropLibrary exceptionInteropLibrary;

            protected Cached(Object receiver_) {
                super();
                RaiseException castReceiver = (RaiseException) receiver_;
                // Created once at construction from this receiver's exception. accepts later
                // rejects any receiver whose exception this library does not accept.
                this.exceptionInteropLibrary = (InteropLibrary) INTEROP_LIBRARY.create(castReceiver.exception);
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return InteropLibraryExports.ENABLED_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver_) {
                RaiseException castReceiver = ((RaiseException) (receiver_));
                return castReceiver.exception;
            }

            @Override
            public Library getDelegateExportLibrary(Object delegate) {
                return this.exceptionInteropLibrary;
            }

            @Override
            public boolean accepts(Object receiver_) {
                // When assertions are enabled, checks that a RaiseException receiver has no
                // dynamic dispatch target, since this export is registered statically for the
                // class.
                assert !(receiver_ instanceof RaiseException) || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                if (!(receiver_ instanceof RaiseException)) {
                    return false;
                }
                // Example: a Cached built for a first exception value serves a second
                // RaiseException only if its child library also accepts the second one's
                // exception. Otherwise accepts returns false.
                if (!this.exceptionInteropLibrary.accepts(((RaiseException) receiver_).exception))
                    return false;
                return true;
            }
        }

        @GeneratedBy(RaiseException.class)
        private static final class Uncached extends InteropLibrary implements DelegateExport {

            protected Uncached() {
                super();
            }

            @Override
            public FinalBitSet getDelegateExportMessages() {
                return InteropLibraryExports.ENABLED_MESSAGES;
            }

            @Override
            public Object readDelegateExport(Object receiver_) {
                RaiseException castReceiver = ((RaiseException) (receiver_));
                return castReceiver.exception;
            }

            @Override
            public Library getDelegateExportLibrary(Object delegate) {
                // Looks up an uncached library for the delegate on each call, because nothing is
                // kept between calls.
                return INTEROP_LIBRARY.getUncached(delegate);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver_) {
                assert !(receiver_ instanceof RaiseException) || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Every RaiseException is accepted, because this delegate holds no state tied to a
                // particular exception.
                return receiver_ instanceof RaiseException;
            }
        }
    }
}
