package org.renvitia.core.format.convert;

public abstract class ToStringNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(boolean,String,boolean,Object)*/ public ToStringNode(boolean arg0, String arg1, boolean arg2, Object arg3) { }
    /*SKEL:executeToString(VirtualFrame,Object)*/ public abstract Object executeToString(com.oracle.truffle.api.frame.VirtualFrame frame, Object value);
    /*SKEL:toStringNil(Nil)*/ public Object toStringNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("toStringNil"); }
    /*SKEL:convertNumbersToStrings*/ public boolean convertNumbersToStrings;
    /*SKEL:toStringForeign(Object)*/ public Object toStringForeign(Object arg0) { throw new UnsupportedOperationException("toStringForeign"); }
    /*SKEL:getRubyLibraryCacheLimit()*/ public int getRubyLibraryCacheLimit() { throw new UnsupportedOperationException("getRubyLibraryCacheLimit"); }
    /*SKEL:toStringString(VirtualFrame,RubyString,RubyLibrary,BytesNode)*/ public Object toStringString(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.language.library.RubyLibrary arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3) { throw new UnsupportedOperationException("toStringString"); }
}
