/*
 * Exports the RubyLibrary messages for boxed Long receivers, installed as one of RubyLibrary's
 * default exports. The freeze and taint writes are no-ops, while the queries answer frozen and not
 * tainted.
 */
package org.renvitia.language.library;

import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

/**
 * Long values are always frozen and never tainted.
 */
@ExportLibrary(value = RubyLibrary.class, receiverType = Long.class)
public final class LongRubyLibrary {

    /**
     * Nothing needs recording, since isFrozen already answers true for every Long.
     */
    @ExportMessage
    protected static void freeze(Long object) {
    }

    @ExportMessage
    protected static boolean isFrozen(Long object) {
        return true;
    }

    @ExportMessage
    protected static boolean isTainted(Long object) {
        return false;
    }

    @ExportMessage
    protected static void taint(Long object) {
    }

    @ExportMessage
    protected static void untaint(Long object) {
    }

}
