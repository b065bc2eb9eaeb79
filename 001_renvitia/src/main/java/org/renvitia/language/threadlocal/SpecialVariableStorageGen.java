/*
 * Registers an InteropLibrary export for SpecialVariableStorage so that interop calls on such a
 * receiver reach its own toDisplayString method. The static initializer registers the export when
 * the class loads. The export then hands out either a cached library, which remembers the
 * receiver's exact class and casts to it, or an uncached one for slow-path use. Both accept a
 * receiver only when its class equals the class captured at creation, and both pass the
 * allowSideEffects flag to the receiver unchanged.
 */
package org.renvitia.language.threadlocal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(SpecialVariableStorage.class)
final class SpecialVariableStorageGen {

    /**
     * Resolved once so that both accepts assertions can check that a receiver of the exported
     * class does not also report a dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs once at class load, before any library for SpecialVariableStorage is created
        // through this export.
        LibraryExport.register(SpecialVariableStorage.class, new InteropLibraryExports());
    }

    private SpecialVariableStorageGen() {
    }

    @GeneratedBy(SpecialVariableStorage.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, SpecialVariableStorage.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof SpecialVariableStorage;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof SpecialVariableStorage;
            return new Cached(receiver);
        }

        @GeneratedBy(SpecialVariableStorage.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact runtime class of the receiver this library was created for; accepts compares
             * it with ==, so an instance of a subclass is not accepted.
             */
            private final Class<? extends SpecialVariableStorage> receiverClass_;

            Cached(Object originalReceiver) {
                SpecialVariableStorage receiver = (SpecialVariableStorage) originalReceiver;
                this.receiverClass_ = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // Assertion only, so it costs nothing with assertions disabled; a matching
                // receiver that also answers to dynamic dispatch is reported as an invalid export.
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass_;
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // castExact uses the class captured at creation so the compiler can assume the
                // exact type, which holds only after accepts has matched it.
                SpecialVariableStorage acceptedReceiver_ = (SpecialVariableStorage) CompilerDirectives.castExact(receiver, receiverClass_);
                return acceptedReceiver_.toDisplayString(allowSideEffects);
            }
        }

        @GeneratedBy(SpecialVariableStorage.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends SpecialVariableStorage> receiverClass_;

            Uncached(Object receiver) {
                // Same exact-class capture as the cached variant; here it is only used by accepts.
                this.receiverClass_ = ((SpecialVariableStorage) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Not adoptable, so this library is never inserted as a child into a node tree.
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                SpecialVariableStorage acceptedReceiver_ = (SpecialVariableStorage) receiver;
                return acceptedReceiver_.toDisplayString(allowSideEffects);
            }
        }
    }
}
