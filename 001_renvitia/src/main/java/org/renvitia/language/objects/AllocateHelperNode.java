package org.renvitia.language.objects;

public abstract class AllocateHelperNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static AllocateHelperNode create() { return AllocateHelperNodeGen.create(); }
    /*SKEL:execute(RubyClass)*/ protected abstract com.oracle.truffle.api.object.Shape execute(org.renvitia.core.klass.RubyClass rubyClass);
    /*SKEL:getShapeCached(RubyClass,RubyClass,boolean,Shape)*/ public com.oracle.truffle.api.object.Shape getShapeCached(org.renvitia.core.klass.RubyClass arg0, org.renvitia.core.klass.RubyClass arg1, boolean arg2, com.oracle.truffle.api.object.Shape arg3) { throw new UnsupportedOperationException("getShapeCached"); }
    /*SKEL:isSingleton(RubyClass)*/ public static boolean isSingleton(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("isSingleton"); }
    /*SKEL:getShapeUncached(RubyClass)*/ public com.oracle.truffle.api.object.Shape getShapeUncached(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("getShapeUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:allocateSingleton(RubyClass,RubyContext)*/ public com.oracle.truffle.api.object.Shape allocateSingleton(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("allocateSingleton"); }
}
