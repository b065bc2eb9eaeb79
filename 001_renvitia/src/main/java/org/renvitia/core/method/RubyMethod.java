/*
 * Represents a Method object holding a receiver and the InternalMethod bound to it, and lets other
 * languages call it through interop. Execution converts foreign arguments to Ruby values and
 * dispatches through CallBoundMethodNode with a nil block.
 */
package org.renvitia.core.method;

import org.renvitia.language.Nil;
import org.renvitia.language.methods.CallBoundMethodNode;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import com.oracle.truffle.api.source.SourceSection;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.methods.InternalMethod;

/**
 * A Ruby Method: a method bound to a receiver.
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyMethod extends RubyDynamicObject {

    /**
     * Stored as given, possibly a boxed primitive. Equality and hashing in MethodNodes read it.
     */
    public final Object receiver;
    public final InternalMethod method;

    public RubyMethod(RubyClass rubyClass, Shape shape, Object receiver, InternalMethod method) {
        super(rubyClass, shape);
        this.receiver = receiver;
        this.method = method;
    }

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasSourceLocation() {
        // Always true, so getSourceLocation hands out the shared info's section without any check.
        return true;
    }
    @ExportMessage
    public SourceSection getSourceLocation() {
        return method.getSharedMethodInfo().getSourceSection();
    }
    @ExportMessage
    public boolean isExecutable() {
        return true;
    }
    @ExportMessage
    public Object execute(Object[] arguments,
            @Cached CallBoundMethodNode callBoundMethodNode,
            @Cached ForeignToRubyArgumentsNode foreignToRubyArgumentsNode) {
        // Foreign callers cannot pass a Ruby block, so nil is always given as the block.
        return callBoundMethodNode.executeCallBoundMethod(this,
                foreignToRubyArgumentsNode.executeConvert(arguments), Nil.INSTANCE);
    }
    // endregion

}
