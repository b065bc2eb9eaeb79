/*
 * Forwards every interop message it receives, with its arguments, to the wrapped value through the
 * reflection library. It therefore answers messages as that value does while being a distinct
 * object.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;

/**
 * A foreign object that answers every interop message as the value it boxes would: a boxed number or
 * string, as other languages hand them over.
 */
@ExportLibrary(ReflectionLibrary.class)
public class BoxedValue implements TruffleObject {

    private static final ReflectionLibrary REFLECTION = ReflectionLibrary.getFactory().getUncached();

    private final Object value;

    public BoxedValue(Object value) {
        this.value = value;
    }

    @ExportMessage
    protected Object send(Message message, Object[] args) throws Exception {
        // The uncached library serves any value without a cached specialization. Any exception the
        // message raises, such as UnsupportedMessageException, reaches the caller unchanged.
        return REFLECTION.send(value, message, args);
    }

}
