package org.renvitia.core.method;

import org.renvitia.language.RubyDynamicObject;

public class RubyUnboundMethod extends RubyDynamicObject {
    public RubyUnboundMethod(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

    /*SKEL:hasSourceLocation()*/ public boolean hasSourceLocation() { throw new UnsupportedOperationException("hasSourceLocation"); }
    /*SKEL:getSourceLocation()*/ public com.oracle.truffle.api.source.SourceSection getSourceLocation() { throw new UnsupportedOperationException("getSourceLocation"); }
}
