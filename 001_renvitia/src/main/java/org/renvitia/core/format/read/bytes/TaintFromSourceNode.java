package org.renvitia.core.format.read.bytes;

public abstract class TaintFromSourceNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:isSourceTainted(VirtualFrame)*/ public boolean isSourceTainted(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("isSourceTainted"); }
    /*SKEL:noTaintNeeded(VirtualFrame,Object)*/ public Object noTaintNeeded(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("noTaintNeeded"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:taintNeeded(VirtualFrame,Object,RubyLibrary)*/ public Object taintNeeded(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.library.RubyLibrary arg2) { throw new UnsupportedOperationException("taintNeeded"); }
}
