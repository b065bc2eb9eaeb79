/*
 * Supplies RubyLibrary behaviour for java.lang.Integer receivers by forwarding freeze, isFrozen,
 * isTainted, taint and untaint to IntegerRubyLibrary's static methods. The static initializer
 * registers the export with Truffle. Truffle then requests library instances through createCached
 * and createUncached, and both return preallocated singletons. In every message, acceptance is
 * asserted first, then the receiver is cast and passed on. The cached and uncached variants differ
 * only in their compilation boundaries and their reported node cost.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(IntegerRubyLibrary.class)
final class IntegerRubyLibraryGen {

    /**
     * The dispatch library is only used inside the assertions in accepts. It is resolved once, so
     * no lookup happens per call.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // The export becomes visible to Truffle once this holder class is initialized, and it is
        // registered exactly once.
        LibraryExport.register(IntegerRubyLibrary.class, new RubyLibraryExports());
    }

    /**
     * Not meant to be instantiated; all state is static.
     */
    private IntegerRubyLibraryGen() {
    }

    /**
     * Every Integer receiver is mapped to the shared CACHE or UNCACHED instance.
     */
    @GeneratedBy(IntegerRubyLibrary.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        /**
         * No per-receiver fields exist, so a single instance per variant is shared. Because
         * isAdoptable is false, these instances are never adopted into a node tree.
         */
        private static final RubyLibrary UNCACHED = new Uncached();
        private static final RubyLibrary CACHE = new Cached();

        private RubyLibraryExports() {
            // The final true registers this as a default export for exactly java.lang.Integer. A
            // Long such as 5L does not match, because the class test is exact for boxed types.
            super(RubyLibrary.class, java.lang.Integer.class, true);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // Only asserted. With assertions disabled, a Long receiver would still get UNCACHED,
            // and its first message would then throw ClassCastException at the cast.
            assert receiver instanceof java.lang.Integer;
            return UNCACHED;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof java.lang.Integer;
            return CACHE;
        }

        /**
         * Cached variant. Its methods have no boundary, so the IntegerRubyLibrary calls can be
         * inlined into compiled callers.
         */
        @GeneratedBy(IntegerRubyLibrary.class)
        private static final class Cached extends RubyLibrary {

            Cached( ) {
            }

            /**
             * Acceptance is a plain instanceof test. Integer.valueOf(5) passes, while null and
             * Long.valueOf(5) both return false. The assertion also requires that an Integer
             * receiver has no dynamic dispatch target.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Integer) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Integer;
            }

            /**
             * Returning false allows CACHE to be shared instead of being copied per call site.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public void freeze(Object receiver) {
                // Callers must check accepts before sending a message. Otherwise the cast below
                // fails when assertions are disabled.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerRubyLibrary.freeze((java.lang.Integer) receiver);
            }

            @Override
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerRubyLibrary.isFrozen((java.lang.Integer) receiver);
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerRubyLibrary.isTainted((java.lang.Integer) receiver);
            }

            @Override
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerRubyLibrary.taint((java.lang.Integer) receiver);
            }

            @Override
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerRubyLibrary.untaint((java.lang.Integer) receiver);
            }
        }

        /**
         * Uncached variant for generic call sites. It does the same work as Cached, with every
         * message placed behind a TruffleBoundary.
         */
        @GeneratedBy(IntegerRubyLibrary.class)
        private static final class Uncached extends RubyLibrary {

            Uncached( ) {
            }

            /**
             * The boundary prevents the uncached dispatch lookup in the assertion from being
             * compiled.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Integer) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Integer;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reports MEGAMORPHIC, distinguishing this generic instance from the cached one, which
             * keeps the default cost.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * This mirrors Cached.freeze, and the boundary keeps IntegerRubyLibrary.freeze out of
             * compiled code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerRubyLibrary.freeze((java.lang.Integer) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerRubyLibrary.isFrozen((java.lang.Integer) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return IntegerRubyLibrary.isTainted((java.lang.Integer) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerRubyLibrary.taint((java.lang.Integer) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                IntegerRubyLibrary.untaint((java.lang.Integer) receiver);
            }
        }
    }
}
