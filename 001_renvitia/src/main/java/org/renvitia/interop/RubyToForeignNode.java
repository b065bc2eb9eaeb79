package org.renvitia.interop;

public abstract class RubyToForeignNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static RubyToForeignNode create() { return RubyToForeignNodeGen.create(); }
    /*SKEL:executeConvert(Object)*/ public abstract Object executeConvert(Object object);
    /*SKEL:convertString(Object,ToJavaStringNode)*/ public Object convertString(Object arg0, org.renvitia.interop.ToJavaStringNode arg1) { throw new UnsupportedOperationException("convertString"); }
    /*SKEL:noConversion(Object)*/ public Object noConversion(Object arg0) { throw new UnsupportedOperationException("noConversion"); }
}
