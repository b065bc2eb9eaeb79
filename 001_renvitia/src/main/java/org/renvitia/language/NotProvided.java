/*
 * INSTANCE is the only instance, because the constructor is private, so identity tells an omitted
 * argument apart even from an explicit nil. For interop it belongs to RubyLanguage and displays as
 * "undefined"; this class exports no other interop messages.
 */
package org.renvitia.language;

import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.RubyLanguage;

/**
 * The value of an optional argument of a core method that the caller did not give.
 */
@ExportLibrary(InteropLibrary.class)
public final class NotProvided implements TruffleObject {

    public static final NotProvided INSTANCE = new NotProvided();

    private NotProvided() {
    }

    // region InteropLibrary messages
    @ExportMessage
    protected boolean hasLanguage() {
        return true;
    }

    @ExportMessage
    protected Class<? extends TruffleLanguage<?>> getLanguage() {
        return RubyLanguage.class;
    }

    @ExportMessage
    public String toDisplayString(boolean allowSideEffects) {
        return "undefined";
    }
    // endregion

}
