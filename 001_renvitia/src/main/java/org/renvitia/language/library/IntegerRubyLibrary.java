/*
 * Exports the RubyLibrary messages for boxed Integer receivers, installed as one of RubyLibrary's
 * default exports. The freeze and taint writes are no-ops, while the queries answer frozen and not
 * tainted.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * Integer values are always frozen and never tainted.
 */
@ExportLibrary(value = RubyLibrary.class, receiverType = Integer.class)
public final class IntegerRubyLibrary {

    /**
     * Nothing needs recording, since isFrozen already answers true for every Integer.
     */
    @ExportMessage
    protected static void freeze(Integer object) {
    }

    @ExportMessage
    protected static boolean isFrozen(Integer object) {
        return true;
    }

    @ExportMessage
    protected static boolean isTainted(Integer object) {
        return false;
    }

    @ExportMessage
    protected static void taint(Integer object) {
    }

    @ExportMessage
    protected static void untaint(Integer object) {
    }

}
