package org.renvitia.core.format.convert;

public abstract class ToDoubleWithCoercionNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:toDouble(VirtualFrame,Object)*/ public Object toDouble(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("toDouble"); }
}
