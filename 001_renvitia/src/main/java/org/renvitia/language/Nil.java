/*
 * The private constructor keeps INSTANCE the only Nil, so comparing identity with it tests for
 * nil. On top of the shared immutable behaviour, it answers interop as a null value whose meta
 * object is the core library's nilClass.
 */
package org.renvitia.language;

import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;

/**
 * Ruby's nil: the one instance of NilClass.
 */
@ExportLibrary(InteropLibrary.class)
public final class Nil extends ImmutableRubyObject {

    public static final Nil INSTANCE = new Nil();

    private Nil() {
    }

    @Override
    public String toString() {
        return "nil";
    }

    // region InteropLibrary messages
    @ExportMessage
    protected boolean isNull() {
        // Foreign languages see nil as their null value.
        return true;
    }

    @ExportMessage
    public boolean hasMetaObject() {
        return true;
    }

    @ExportMessage
    public RubyClass getMetaObject(
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getCoreLibrary().nilClass;
    }
    // endregion

}
