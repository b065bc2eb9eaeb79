package org.renvitia.core.method;

import org.renvitia.language.RubyDynamicObject;

public class RubyMethod extends RubyDynamicObject {
    public RubyMethod(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

    /*SKEL:method*/ public org.renvitia.language.methods.InternalMethod method;
    /*SKEL:hasSourceLocation()*/ public boolean hasSourceLocation() { throw new UnsupportedOperationException("hasSourceLocation"); }
    /*SKEL:getSourceLocation()*/ public com.oracle.truffle.api.source.SourceSection getSourceLocation() { throw new UnsupportedOperationException("getSourceLocation"); }
    /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],CallBoundMethodNode,ForeignToRubyArgumentsNode)*/ public Object execute(Object[] arg0, org.renvitia.language.methods.CallBoundMethodNode arg1, org.renvitia.interop.ForeignToRubyArgumentsNode arg2) { throw new UnsupportedOperationException("execute"); }
}
