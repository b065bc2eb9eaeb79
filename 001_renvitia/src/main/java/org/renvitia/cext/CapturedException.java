/*
 * Holds a Throwable caught during a protected call as an interop object, so it can pass through
 * native code and be raised again later.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;

/**
 * An exception caught inside a protected call, to be raised again by whoever asks for it later.
 */
@ExportLibrary(InteropLibrary.class)
public final class CapturedException implements TruffleObject {

    /**
     * Set once at construction; getException hands back this same Throwable.
     */
    private final Throwable exception;

    public CapturedException(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

}
