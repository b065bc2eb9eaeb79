/*
 * Exports ReflectionLibrary for BoxedValue, so that every reflective message sent to a boxed value
 * is forwarded to BoxedValue.send with the message and its arguments. The static initializer
 * registers the export when the class is initialized. From then on the export hands out either a
 * Cached library, which fixes the receiver's exact class when it is created, or an Uncached one
 * that runs behind a boundary. Both variants accept a receiver only if its runtime class equals
 * the recorded class, so an instance of a subclass needs its own library instance.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(BoxedValue.class)
final class BoxedValueGen {

    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration happens in the static initializer, so it runs once, when this class is
        // initialized.
        LibraryExport.register(BoxedValue.class,
                               new ReflectionLibraryExports());
    }

    private BoxedValueGen() {
    }

    @GeneratedBy(BoxedValue.class)
    private static final class ReflectionLibraryExports extends LibraryExport<ReflectionLibrary> {

        private ReflectionLibraryExports() {
            super(ReflectionLibrary.class, BoxedValue.class, false);
        }

        @Override
        protected ReflectionLibrary createUncached(Object receiver) {
            assert receiver instanceof BoxedValue;
            ReflectionLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected ReflectionLibrary createCached(Object receiver) {
            assert receiver instanceof BoxedValue;
            return new Cached(receiver);
        }

        @GeneratedBy(BoxedValue.class)
        private static final class Cached extends ReflectionLibrary {

            /**
             * Exact class of the receiver this library was created for. Both accepts and the exact
             * cast in send depend on it.
             */
            private final Class<? extends BoxedValue> receiverClass_;

            Cached(Object receiver) {
                this.receiverClass_ = ((BoxedValue) receiver).getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // This assertion runs only with assertions enabled. It fails if a receiver of this
                // exact class also reports a dynamic dispatch target, because such a receiver
                // should not be handled by this export.
                assert receiver.getClass() != receiverClass_ || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached()).dispatch(
                                receiver) ==
                                                null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass_;
            }

            @Override
            public java.lang.Object send(Object receiver, Message message, Object... args) throws Exception {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // castExact lets the compiler treat the receiver as exactly receiverClass_, which
                // accepts has already ensured. The send call can then be bound without a further
                // type check.
                BoxedValue type_ = CompilerDirectives.castExact(receiver, receiverClass_);
                return type_.send(message, args);
            }

        }
        @GeneratedBy(BoxedValue.class)
        private static final class Uncached extends ReflectionLibrary {

            private final Class<? extends BoxedValue> receiverClass_;

            Uncached(Object receiver) {
                this.receiverClass_ = ((BoxedValue) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || ((DynamicDispatchLibrary) DYNAMIC_DISPATCH_LIBRARY.getUncached()).dispatch(
                                receiver) ==
                                                null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass_;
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
            public java.lang.Object send(Object receiver, Message message, Object... args) throws Exception {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // A plain cast is enough here because this send runs behind TruffleBoundary and is
                // not compiled together with its caller.
                return ((BoxedValue) receiver).send(message, args);
            }

        }
    }
}
