package org.renvitia.core.format.convert;

public abstract class StringToPointerNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:toPointer(Nil)*/ public long toPointer(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("toPointer"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
}
