package org.renvitia.language.objects;

public abstract class SingletonClassNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:executeSingletonClass(Object)*/ public abstract org.renvitia.core.klass.RubyClass executeSingletonClass(Object value);
    /*SKEL:singletonClassClassCached(RubyClass,RubyClass,RubyClass)*/ public org.renvitia.core.klass.RubyClass singletonClassClassCached(org.renvitia.core.klass.RubyClass arg0, org.renvitia.core.klass.RubyClass arg1, org.renvitia.core.klass.RubyClass arg2) { throw new UnsupportedOperationException("singletonClassClassCached"); }
    /*SKEL:singletonClassInstanceCached(RubyDynamicObject,RubyDynamicObject,RubyClass)*/ public org.renvitia.core.klass.RubyClass singletonClassInstanceCached(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.language.RubyDynamicObject arg1, org.renvitia.core.klass.RubyClass arg2) { throw new UnsupportedOperationException("singletonClassInstanceCached"); }
    /*SKEL:singletonClassInstanceUncached(RubyDynamicObject)*/ public org.renvitia.core.klass.RubyClass singletonClassInstanceUncached(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("singletonClassInstanceUncached"); }
    /*SKEL:getSingletonClassOrNull(RubyClass)*/ public org.renvitia.core.klass.RubyClass getSingletonClassOrNull(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("getSingletonClassOrNull"); }
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
    /*SKEL:getSingletonClassForInstance(RubyDynamicObject)*/ public org.renvitia.core.klass.RubyClass getSingletonClassForInstance(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("getSingletonClassForInstance"); }
    /*SKEL:singletonClassTrue(boolean,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClassTrue(boolean arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClassTrue"); }
    /*SKEL:singletonClassFalse(boolean,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClassFalse(boolean arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClassFalse"); }
    /*SKEL:singletonClassNil(Nil,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClassNil(org.renvitia.language.Nil arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClassNil"); }
    /*SKEL:singletonClass(int,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClass(int arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClass"); }
    /*SKEL:singletonClass(long,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClass(long arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClass"); }
    /*SKEL:singletonClass(double,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClass(double arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClass"); }
    /*SKEL:singletonClassBignum(RubyBignum,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClassBignum(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClassBignum"); }
    /*SKEL:singletonClassSymbol(RubySymbol,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClassSymbol(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClassSymbol"); }
    /*SKEL:singletonClassClassUncached(RubyClass,RubyContext)*/ public org.renvitia.core.klass.RubyClass singletonClassClassUncached(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("singletonClassClassUncached"); }
}
