/*
 * Exports the RubyLibrary messages for boxed Boolean receivers, installed as one of RubyLibrary's
 * default exports. The freeze and taint writes are no-ops, while the queries answer frozen and not
 * tainted.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * Boolean values are always frozen and never tainted.
 */
@ExportLibrary(value = RubyLibrary.class, receiverType = Boolean.class)
public final class BooleanRubyLibrary {

    /**
     * Nothing needs recording, since isFrozen already answers true for every Boolean.
     */
    @ExportMessage
    protected static void freeze(Boolean object) {
    }

    @ExportMessage
    protected static boolean isFrozen(Boolean object) {
        return true;
    }

    @ExportMessage
    protected static boolean isTainted(Boolean object) {
        return false;
    }

    @ExportMessage
    protected static void taint(Boolean object) {
    }

    @ExportMessage
    protected static void untaint(Boolean object) {
    }

}
