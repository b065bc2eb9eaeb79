/*
 * Registers an InteropLibrary export for CapturedException when this class is initialized, so
 * interop can build library instances for such receivers. The export yields a cached instance,
 * meant to sit in a node tree, and an uncached one whose accepts check runs behind a
 * TruffleBoundary. Each remembers the exact runtime class of the receiver it was made for and
 * accepts only objects of that same class. Only acceptance and cost are defined here, so every
 * other interop message keeps InteropLibrary's default behavior.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(CapturedException.class)
final class CapturedExceptionGen {

    /**
     * Resolved once and used only inside assertions, to check that an accepted receiver does not
     * also export dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private CapturedExceptionGen() {
    }

    static {
        LibraryExport.register(CapturedException.class, new CapturedExceptionGen.InteropLibraryExports());
    }

    @GeneratedBy(CapturedException.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // The false flag marks this as a regular export bound to CapturedException rather than
            // a default export.
            super(InteropLibrary.class, CapturedException.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof CapturedException;
            InteropLibrary uncached = new CapturedExceptionGen.InteropLibraryExports.Uncached(receiver_);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert receiver_ instanceof CapturedException;
            return new CapturedExceptionGen.InteropLibraryExports.Cached(receiver_);
        }

        @GeneratedBy(CapturedException.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends CapturedException> receiverClass_;

            Uncached(Object receiver_) {
                this.receiverClass_ = ((CapturedException) receiver_).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                // Runs only with assertions enabled: a receiver of the remembered class must not
                // ask for dynamic dispatch, since acceptance here rests on class identity alone.
                assert receiver_.getClass() != this.receiverClass_ || CapturedExceptionGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
        
                // Exact class equality rather than instanceof, so an instance of a subclass is
                // rejected here.
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

        }

        @GeneratedBy(CapturedException.class)
        private static final class Cached extends InteropLibrary {

            private final Class<? extends CapturedException> receiverClass_;

            Cached(Object receiver) {
                this.receiverClass_ = ((CapturedException) receiver).getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || CapturedExceptionGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
        
                return receiver_.getClass() == this.receiverClass_;
            }

        }
    }
}
