package org.renvitia.core.method;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.methods.InternalMethod;

/** A Ruby Method: a method bound to a receiver. */
@ExportLibrary(InteropLibrary.class)
public final class RubyMethod extends RubyDynamicObject {

    public final Object receiver;
    public final InternalMethod method;

    public RubyMethod(RubyClass rubyClass, Shape shape, Object receiver, InternalMethod method) {
        super(rubyClass, shape);
        this.receiver = receiver;
        this.method = method;
    }

    // region InteropLibrary messages
    /*SKEL:hasSourceLocation()*/ public boolean hasSourceLocation() { throw new UnsupportedOperationException("hasSourceLocation"); }
    /*SKEL:getSourceLocation()*/ public com.oracle.truffle.api.source.SourceSection getSourceLocation() { throw new UnsupportedOperationException("getSourceLocation"); }
    /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],CallBoundMethodNode,ForeignToRubyArgumentsNode)*/ public Object execute(Object[] arg0, org.renvitia.language.methods.CallBoundMethodNode arg1, org.renvitia.interop.ForeignToRubyArgumentsNode arg2) { throw new UnsupportedOperationException("execute"); }
    // endregion

}
