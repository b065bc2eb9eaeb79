/*
 * Declares five messages as a Truffle library: freeze, isFrozen, isTainted, taint and untaint.
 * Boolean, Integer, Long and Double receivers fall to their default exports. Any other receiver
 * that exports nothing itself runs the bodies here, which make the writes no-ops and the queries
 * answer false. The factory is resolved once into FACTORY, which getFactory and getUncached share.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.library.GenerateLibrary;
import com.oracle.truffle.api.library.GenerateLibrary.DefaultExport;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryFactory;

/**
 * Freezing and tainting, for every kind of Ruby value.
 */
@GenerateLibrary
@DefaultExport(BooleanRubyLibrary.class)
@DefaultExport(IntegerRubyLibrary.class)
@DefaultExport(LongRubyLibrary.class)
@DefaultExport(DoubleRubyLibrary.class)
public abstract class RubyLibrary extends Library {

    public static LibraryFactory<RubyLibrary> getFactory() {
        return FACTORY;
    }

    public static RubyLibrary getUncached() {
        return FACTORY.getUncached();
    }

    /**
     * These defaults apply to receivers with no export of their own, so for such a receiver
     * freezing has no effect and isFrozen stays false.
     */
    public void freeze(Object object) {
    }

    public boolean isFrozen(Object object) {
        return false;
    }

    public boolean isTainted(Object object) {
        return false;
    }

    public void taint(Object object) {
    }

    public void untaint(Object object) {
    }

    /**
     * This is declared last but initialized during class initialization, before any static method
     * here can be called.
     */
    private static final LibraryFactory<RubyLibrary> FACTORY = LibraryFactory.resolve(RubyLibrary.class);

}
