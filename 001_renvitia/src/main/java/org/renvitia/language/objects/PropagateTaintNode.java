package org.renvitia.language.objects;

public abstract class PropagateTaintNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static PropagateTaintNode create() { return PropagateTaintNodeGen.create(); }
    /*SKEL:executePropagate(Object,Object)*/ public abstract void executePropagate(Object arg0Value, Object receiver);
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:propagate(Object,Object,RubyLibrary,RubyLibrary)*/ public Object propagate(Object arg0, Object arg1, org.renvitia.language.library.RubyLibrary arg2, org.renvitia.language.library.RubyLibrary arg3) { throw new UnsupportedOperationException("propagate"); }
}
