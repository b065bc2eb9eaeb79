/*
 * Exports the RubyLibrary messages for boxed Double receivers, installed as one of RubyLibrary's
 * default exports. The freeze and taint writes are no-ops, while the queries answer frozen and not
 * tainted.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * Double values are always frozen and never tainted.
 */
@ExportLibrary(value = RubyLibrary.class, receiverType = Double.class)
public final class DoubleRubyLibrary {

    /**
     * Nothing needs recording, since isFrozen already answers true for every Double.
     */
    @ExportMessage
    protected static void freeze(Double object) {
    }

    @ExportMessage
    protected static boolean isFrozen(Double object) {
        return true;
    }

    @ExportMessage
    protected static boolean isTainted(Double object) {
        return false;
    }

    @ExportMessage
    protected static void taint(Double object) {
    }

    @ExportMessage
    protected static void untaint(Double object) {
    }

}
