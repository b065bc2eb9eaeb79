package org.renvitia.language.objects;

public abstract class CheckIVarNameNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static CheckIVarNameNode create() { return CheckIVarNameNodeGen.create(); }
    /*SKEL:execute(RubyDynamicObject,String)*/ public abstract void execute(org.renvitia.language.RubyDynamicObject object, String name);
    /*SKEL:cached(RubyDynamicObject,String,String)*/ public Object cached(org.renvitia.language.RubyDynamicObject arg0, String arg1, String arg2) { throw new UnsupportedOperationException("cached"); }
    /*SKEL:uncached(RubyDynamicObject,String)*/ public Object uncached(org.renvitia.language.RubyDynamicObject arg0, String arg1) { throw new UnsupportedOperationException("uncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}
