/*
 * Represents an UnboundMethod object holding an InternalMethod and the origin module it is tied
 * to. Only its source location is exposed to interop: unlike RubyMethod, it is not executable.
 */
package org.renvitia.core.method;

import com.oracle.truffle.api.source.SourceSection;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.methods.InternalMethod;

/**
 * A Ruby UnboundMethod: a method that can be bound to instances of its origin module.
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyUnboundMethod extends RubyDynamicObject {

    /**
     * The module instance_method was called on.
     */
    public final RubyModule origin;
    /**
     * This is the same InternalMethod that any Method produced by bind wraps.
     */
    public final InternalMethod method;

    public RubyUnboundMethod(RubyClass rubyClass, Shape shape, RubyModule origin, InternalMethod method) {
        super(rubyClass, shape);
        this.origin = origin;
        this.method = method;
    }

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasSourceLocation() {
        // Always true, so the location is taken straight from the method's shared info.
        return true;
    }
    @ExportMessage
    public SourceSection getSourceLocation() {
        return method.getSharedMethodInfo().getSourceSection();
    }
    // endregion

}
