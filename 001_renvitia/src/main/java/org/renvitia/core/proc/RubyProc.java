package org.renvitia.core.proc;

import org.renvitia.language.RubyDynamicObject;

public class RubyProc extends RubyDynamicObject {
    public RubyProc(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

    /*SKEL:hasSourceLocation()*/ public boolean hasSourceLocation() { throw new UnsupportedOperationException("hasSourceLocation"); }
    /*SKEL:getSourceLocation()*/ public com.oracle.truffle.api.source.SourceSection getSourceLocation() { throw new UnsupportedOperationException("getSourceLocation"); }
    /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],YieldNode,ForeignToRubyArgumentsNode)*/ public Object execute(Object[] arg0, org.renvitia.language.yield.YieldNode arg1, org.renvitia.interop.ForeignToRubyArgumentsNode arg2) { throw new UnsupportedOperationException("execute"); }
}
