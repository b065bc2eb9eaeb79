package org.renvitia.interop;

public abstract class RubyToForeignArgumentsNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static RubyToForeignArgumentsNode create() { return RubyToForeignArgumentsNodeGen.create(); }
    /*SKEL:executeConvert(Object[])*/ public abstract Object[] executeConvert(Object[] arguments);
    /*SKEL:convertCached(Object[],int,RubyToForeignNode)*/ public Object[] convertCached(Object[] arg0, int arg1, org.renvitia.interop.RubyToForeignNode arg2) { throw new UnsupportedOperationException("convertCached"); }
    /*SKEL:convertUncached(Object[],RubyToForeignNode)*/ public Object[] convertUncached(Object[] arg0, org.renvitia.interop.RubyToForeignNode arg1) { throw new UnsupportedOperationException("convertUncached"); }
    /*SKEL:getLimit()*/ public int getLimit() { throw new UnsupportedOperationException("getLimit"); }
}
