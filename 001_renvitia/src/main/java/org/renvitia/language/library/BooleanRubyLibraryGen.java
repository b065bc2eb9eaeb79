/*
 * Connects the RubyLibrary messages freeze, isFrozen, isTainted, taint and untaint, for
 * java.lang.Boolean receivers, to the static methods of BooleanRubyLibrary. Loading the class runs
 * the static initializer, which registers a LibraryExport with Truffle. Truffle then asks that
 * export for a cached or an uncached library instance. Both instances are stateless singletons
 * shared by every caller. Each message asserts that the receiver is accepted, casts it to Boolean
 * and delegates. The uncached variant differs only in its TruffleBoundary annotations and its
 * getCost override.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(BooleanRubyLibrary.class)
final class BooleanRubyLibraryGen {

    /**
     * Resolved once at class initialization. It is read only inside the accepts assertions, so
     * with assertions disabled it has no effect on any result.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registration happens in the static initializer, so it runs exactly once, when this
        // holder class is first initialized.
        LibraryExport.register(BooleanRubyLibrary.class, new RubyLibraryExports());
    }

    /**
     * Never instantiated; the class exists only to hold the static registration and the nested
     * export.
     */
    private BooleanRubyLibraryGen() {
    }

    /**
     * Maps any Boolean receiver to one of two shared RubyLibrary instances. The receiver itself is
     * not stored anywhere.
     */
    @GeneratedBy(BooleanRubyLibrary.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        /**
         * One instance each is enough, because neither variant keeps per-receiver state. Sharing
         * them is allowed only because isAdoptable returns false, so neither is ever inserted as a
         * child node of an AST.
         */
        private static final RubyLibrary UNCACHED = new Uncached();
        private static final RubyLibrary CACHE = new Cached();

        private RubyLibraryExports() {
            // The final true marks this as a default export. Any java.lang.Boolean receiver gets
            // these messages without the Boolean class exporting RubyLibrary itself.
            super(RubyLibrary.class, java.lang.Boolean.class, true);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // This is only an assertion. With assertions disabled, a non-Boolean receiver still
            // gets UNCACHED, and its first message call then fails at the cast with a
            // ClassCastException.
            assert receiver instanceof java.lang.Boolean;
            return UNCACHED;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof java.lang.Boolean;
            return CACHE;
        }

        /**
         * Fast-path variant for cached call sites. It has no TruffleBoundary, so its delegations
         * can be compiled inline with the caller.
         */
        @GeneratedBy(BooleanRubyLibrary.class)
        private static final class Cached extends RubyLibrary {

            Cached( ) {
            }

            /**
             * The instanceof test returns false for null and for any other box type, such as
             * Integer.valueOf(1). The assertion also checks that an accepted Boolean does not
             * report a dynamic dispatch target, which would conflict with this static export.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Boolean) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Boolean;
            }

            /**
             * Returning false is what lets the single CACHE instance be shared across many call
             * sites.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public void freeze(Object receiver) {
                // Every message follows the same order: assert acceptance, cast, then delegate.
                // With assertions off, a wrong receiver surfaces as a ClassCastException at the
                // cast instead of this message.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                BooleanRubyLibrary.freeze((java.lang.Boolean) receiver);
            }

            @Override
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BooleanRubyLibrary.isFrozen((java.lang.Boolean) receiver);
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BooleanRubyLibrary.isTainted((java.lang.Boolean) receiver);
            }

            @Override
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                BooleanRubyLibrary.taint((java.lang.Boolean) receiver);
            }

            @Override
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                BooleanRubyLibrary.untaint((java.lang.Boolean) receiver);
            }
        }

        /**
         * Slow-path variant, used when no cached specialization applies. Its behaviour is the same
         * as Cached, but every message is a compilation boundary.
         */
        @GeneratedBy(BooleanRubyLibrary.class)
        private static final class Uncached extends RubyLibrary {

            Uncached( ) {
            }

            /**
             * The boundary keeps the assertion and the dispatch-library lookup out of partially
             * evaluated code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Boolean) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Boolean;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reports MEGAMORPHIC cost in node cost reporting, which marks this as the generic
             * path. Cached keeps the inherited default.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * This is the same assert, cast and delegate sequence as Cached.freeze, but
             * BooleanRubyLibrary.freeze runs behind a boundary here.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                BooleanRubyLibrary.freeze((java.lang.Boolean) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BooleanRubyLibrary.isFrozen((java.lang.Boolean) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return BooleanRubyLibrary.isTainted((java.lang.Boolean) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                BooleanRubyLibrary.taint((java.lang.Boolean) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                BooleanRubyLibrary.untaint((java.lang.Boolean) receiver);
            }
        }
    }
}
