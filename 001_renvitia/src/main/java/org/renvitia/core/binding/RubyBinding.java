package org.renvitia.core.binding;

public abstract class RubyBinding extends org.renvitia.core.proc.RubyProc {
    public RubyBinding(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

    /*SKEL:getFrame()*/ public com.oracle.truffle.api.frame.MaterializedFrame getFrame() { throw new UnsupportedOperationException("getFrame"); }
}
