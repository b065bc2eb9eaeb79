/*
 * Makes java.lang.Long values usable as RubyLibrary receivers by forwarding the five freeze and
 * taint messages to LongRubyLibrary's static methods. Class initialization registers the export
 * with Truffle. Truffle then calls createCached or createUncached and receives one of two shared,
 * stateless instances. Each message asserts that the receiver is accepted, casts it to Long and
 * delegates. The uncached instance adds TruffleBoundary to its messages and reports megamorphic
 * cost.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(LongRubyLibrary.class)
final class LongRubyLibraryGen {

    /**
     * This field matters only to the assertions in accepts, which verify that Long receivers do
     * not use dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Executed once, when this class is initialized, making the Long export available to
        // Truffle's lookup.
        LibraryExport.register(LongRubyLibrary.class, new RubyLibraryExports());
    }

    /**
     * A private constructor; this holder carries only static members.
     */
    private LongRubyLibraryGen() {
    }

    /**
     * Returns the same preallocated instance for every Long receiver.
     */
    @GeneratedBy(LongRubyLibrary.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        /**
         * Stateless and non-adoptable, so one instance of each variant can serve all call sites.
         */
        private static final RubyLibrary UNCACHED = new Uncached();
        private static final RubyLibrary CACHE = new Cached();

        private RubyLibraryExports() {
            // A default export for exactly java.lang.Long. An Integer value such as 5 is not a
            // Long and is not covered.
            super(RubyLibrary.class, java.lang.Long.class, true);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // The check is an assertion only. With assertions disabled, a wrong receiver fails
            // later, at a message's cast, with ClassCastException.
            assert receiver instanceof java.lang.Long;
            return UNCACHED;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof java.lang.Long;
            return CACHE;
        }

        /**
         * Cached variant. Without boundaries, its delegations can be compiled along with the
         * calling code.
         */
        @GeneratedBy(LongRubyLibrary.class)
        private static final class Cached extends RubyLibrary {

            Cached( ) {
            }

            /**
             * Long.valueOf(5) is accepted, while Integer.valueOf(5) and null are rejected. The
             * assertion additionally requires that no dynamic dispatch target exists for an
             * accepted Long.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Long) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Long;
            }

            /**
             * Keeping this false is what allows CACHE to be a shared singleton.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public void freeze(Object receiver) {
                // The precondition is that the receiver is accepted. The cast below depends on it.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                LongRubyLibrary.freeze((java.lang.Long) receiver);
            }

            @Override
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return LongRubyLibrary.isFrozen((java.lang.Long) receiver);
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return LongRubyLibrary.isTainted((java.lang.Long) receiver);
            }

            @Override
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                LongRubyLibrary.taint((java.lang.Long) receiver);
            }

            @Override
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                LongRubyLibrary.untaint((java.lang.Long) receiver);
            }
        }

        /**
         * Uncached variant, used by generic call sites. Each message is wrapped in a
         * TruffleBoundary.
         */
        @GeneratedBy(LongRubyLibrary.class)
        private static final class Uncached extends RubyLibrary {

            Uncached( ) {
            }

            /**
             * The boundary keeps the uncached dispatch lookup inside the assertion out of compiled
             * code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Long) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Long;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * MEGAMORPHIC cost identifies this as the generic, unspecialized instance.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * This is identical to Cached.freeze apart from the boundary around the
             * LongRubyLibrary.freeze call.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                LongRubyLibrary.freeze((java.lang.Long) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return LongRubyLibrary.isFrozen((java.lang.Long) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return LongRubyLibrary.isTainted((java.lang.Long) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                LongRubyLibrary.taint((java.lang.Long) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                LongRubyLibrary.untaint((java.lang.Long) receiver);
            }
        }
    }
}
