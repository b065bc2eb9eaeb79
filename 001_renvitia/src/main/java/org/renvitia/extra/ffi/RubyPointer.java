package org.renvitia.extra.ffi;

public abstract class RubyPointer extends org.renvitia.language.RubyDynamicObject {
    public RubyPointer(org.renvitia.core.klass.RubyClass rubyClass, com.oracle.truffle.api.object.Shape shape) {
        super(rubyClass, shape);
    }

    /*SKEL:isPointer()*/ public boolean isPointer() { throw new UnsupportedOperationException("isPointer"); }
    /*SKEL:asPointer()*/ public long asPointer() { throw new UnsupportedOperationException("asPointer"); }
    /*SKEL:toNative()*/ public long toNative() { throw new UnsupportedOperationException("toNative"); }
}
