package org.renvitia.interop;

public abstract class ForeignToRubyNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static ForeignToRubyNode create() { return ForeignToRubyNodeGen.create(); }
    /*SKEL:executeConvert(Object)*/ public abstract Object executeConvert(Object argument);
    /*SKEL:convertCharacterCached(char,FromJavaStringNode)*/ public Object convertCharacterCached(char arg0, org.renvitia.interop.FromJavaStringNode arg1) { throw new UnsupportedOperationException("convertCharacterCached"); }
    /*SKEL:convertStringCached(String,FromJavaStringNode)*/ public Object convertStringCached(String arg0, org.renvitia.interop.FromJavaStringNode arg1) { throw new UnsupportedOperationException("convertStringCached"); }
    /*SKEL:convert(Object)*/ public Object convert(Object arg0) { throw new UnsupportedOperationException("convert"); }
}
