package org.renvitia.language.arguments;

public abstract class ProfileArgumentNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getChild()*/ protected abstract org.renvitia.language.RubyNode getChild();
    /*SKEL:cacheBoolean(boolean,boolean)*/ public Object cacheBoolean(boolean arg0, boolean arg1) { throw new UnsupportedOperationException("cacheBoolean"); }
    /*SKEL:cacheInt(int,int)*/ public Object cacheInt(int arg0, int arg1) { throw new UnsupportedOperationException("cacheInt"); }
    /*SKEL:cacheLong(long,long)*/ public Object cacheLong(long arg0, long arg1) { throw new UnsupportedOperationException("cacheLong"); }
    /*SKEL:exactCompare(double,double)*/ public static boolean exactCompare(double arg0, double arg1) { throw new UnsupportedOperationException("exactCompare"); }
    /*SKEL:cacheDouble(double,double)*/ public Object cacheDouble(double arg0, double arg1) { throw new UnsupportedOperationException("cacheDouble"); }
    /*SKEL:cacheClass(Object,Object)*/ public Object cacheClass(Object arg0, Object arg1) { throw new UnsupportedOperationException("cacheClass"); }
    /*SKEL:unprofiled(Object)*/ public Object unprofiled(Object arg0) { throw new UnsupportedOperationException("unprofiled"); }
}
