package org.renvitia.interop;

public abstract class FromJavaStringNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static FromJavaStringNode create() { return FromJavaStringNodeGen.create(); }
    /*SKEL:executeFromJavaString(Object)*/ public abstract org.renvitia.core.string.RubyString executeFromJavaString(Object value);
    /*SKEL:stringsEquals(String,String)*/ public boolean stringsEquals(String arg0, String arg1) { throw new UnsupportedOperationException("stringsEquals"); }
    /*SKEL:doGeneric(String,MakeStringNode)*/ public org.renvitia.core.string.RubyString doGeneric(String arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("doGeneric"); }
    /*SKEL:getLimit()*/ public int getLimit() { throw new UnsupportedOperationException("getLimit"); }
    /*SKEL:getRope(String)*/ public org.renvitia.core.rope.Rope getRope(String arg0) { throw new UnsupportedOperationException("getRope"); }
    /*SKEL:doCached(String,String,Rope,MakeStringNode)*/ public org.renvitia.core.string.RubyString doCached(String arg0, String arg1, org.renvitia.core.rope.Rope arg2, org.renvitia.core.string.StringNodes.MakeStringNode arg3) { throw new UnsupportedOperationException("doCached"); }
}
