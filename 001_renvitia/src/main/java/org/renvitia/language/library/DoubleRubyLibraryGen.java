/*
 * Routes RubyLibrary's freezing and tainting messages for java.lang.Double receivers to the static
 * methods of DoubleRubyLibrary. The static initializer registers the export with Truffle when the
 * class is initialized. Truffle then obtains one of two shared, stateless library instances
 * through createCached or createUncached. Each message asserts acceptance, casts the receiver to
 * Double and calls the matching DoubleRubyLibrary method. The uncached variant adds
 * TruffleBoundary to every message and reports a megamorphic cost.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;

@GeneratedBy(DoubleRubyLibrary.class)
final class DoubleRubyLibraryGen {

    /**
     * Used only inside the accepts assertions to confirm that Double receivers declare no dynamic
     * dispatch. With assertions off it is never consulted.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs once, on class initialization. From then on Truffle can find this export for Double
        // receivers.
        LibraryExport.register(DoubleRubyLibrary.class, new RubyLibraryExports());
    }

    /**
     * A private constructor; the class holds only static state and the nested export.
     */
    private DoubleRubyLibraryGen() {
    }

    /**
     * The export hands out the same two instances regardless of which Double value is the
     * receiver.
     */
    @GeneratedBy(DoubleRubyLibrary.class)
    private static final class RubyLibraryExports extends LibraryExport<RubyLibrary> {

        /**
         * These are shared singletons. That is valid because they hold no fields and declare
         * themselves non-adoptable.
         */
        private static final RubyLibrary UNCACHED = new Uncached();
        private static final RubyLibrary CACHE = new Cached();

        private RubyLibraryExports() {
            // A default export bound to the exact class java.lang.Double. A Float or Integer
            // receiver is not covered by it.
            super(RubyLibrary.class, java.lang.Double.class, true);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // The type check is assertion-only. Without assertions, a wrong receiver is caught
            // later, when a message's cast throws ClassCastException.
            assert receiver instanceof java.lang.Double;
            return UNCACHED;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            assert receiver instanceof java.lang.Double;
            return CACHE;
        }

        /**
         * Cached variant. Its calls into DoubleRubyLibrary carry no boundary, so they can be
         * compiled with the caller.
         */
        @GeneratedBy(DoubleRubyLibrary.class)
        private static final class Cached extends RubyLibrary {

            Cached( ) {
            }

            /**
             * This accepts only java.lang.Double. For example, 1.0 boxed is accepted, while null
             * or Float.valueOf(1f) returns false. The assertion rejects a Double that would also
             * resolve to a dynamic dispatch target.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Double) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Double;
            }

            /**
             * Non-adoptable, so the one CACHE object can serve every call site without being
             * parented to a node.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public void freeze(Object receiver) {
                // The assertion documents the precondition that callers check accepts first. The
                // cast that follows relies on it.
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleRubyLibrary.freeze((java.lang.Double) receiver);
            }

            @Override
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleRubyLibrary.isFrozen((java.lang.Double) receiver);
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleRubyLibrary.isTainted((java.lang.Double) receiver);
            }

            @Override
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleRubyLibrary.taint((java.lang.Double) receiver);
            }

            @Override
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleRubyLibrary.untaint((java.lang.Double) receiver);
            }
        }

        /**
         * Uncached variant, used when a call site does not specialize. Each message sits behind a
         * TruffleBoundary.
         */
        @GeneratedBy(DoubleRubyLibrary.class)
        private static final class Uncached extends RubyLibrary {

            Uncached( ) {
            }

            /**
             * Kept behind a boundary so that the assertion's uncached dispatch-library call is
             * never partially evaluated.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof java.lang.Double) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof java.lang.Double;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * MEGAMORPHIC marks this instance as the generic, unspecialized path in cost
             * reporting.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * This behaves the same as Cached.freeze, except that the call to
             * DoubleRubyLibrary.freeze is not inlined into compiled code.
             */
            @Override
            @CompilerDirectives.TruffleBoundary
            public void freeze(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleRubyLibrary.freeze((java.lang.Double) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isFrozen(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleRubyLibrary.isFrozen((java.lang.Double) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isTainted(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return DoubleRubyLibrary.isTainted((java.lang.Double) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void taint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleRubyLibrary.taint((java.lang.Double) receiver);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void untaint(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DoubleRubyLibrary.untaint((java.lang.Double) receiver);
            }
        }
    }
}
