package org.renvitia.cext;

public abstract class WrapNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static WrapNode create() { return WrapNodeGen.create(); }
    /*SKEL:execute(Object)*/ public abstract org.renvitia.cext.ValueWrapper execute(Object value);
    /*SKEL:wrapNil(Nil)*/ public org.renvitia.cext.ValueWrapper wrapNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("wrapNil"); }
    /*SKEL:wrapImmutable(ImmutableRubyObject,BranchProfile)*/ public org.renvitia.cext.ValueWrapper wrapImmutable(org.renvitia.language.ImmutableRubyObject arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("wrapImmutable"); }
    /*SKEL:wrapValue(RubyDynamicObject,DynamicObjectLibrary,BranchProfile)*/ public org.renvitia.cext.ValueWrapper wrapValue(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("wrapValue"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
    /*SKEL:wrapLong(long,BranchProfile,RubyContext)*/ public org.renvitia.cext.ValueWrapper wrapLong(long arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, org.renvitia.RubyContext arg2) { throw new UnsupportedOperationException("wrapLong"); }
    /*SKEL:wrapDouble(double,RubyContext)*/ public org.renvitia.cext.ValueWrapper wrapDouble(double arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("wrapDouble"); }
    /*SKEL:wrapBoolean(boolean,RubyContext)*/ public org.renvitia.cext.ValueWrapper wrapBoolean(boolean arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("wrapBoolean"); }
    /*SKEL:wrapUndef(NotProvided,RubyContext)*/ public org.renvitia.cext.ValueWrapper wrapUndef(org.renvitia.language.NotProvided arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("wrapUndef"); }
    /*SKEL:wrapWrappedValue(ValueWrapper,RubyContext)*/ public org.renvitia.cext.ValueWrapper wrapWrappedValue(org.renvitia.cext.ValueWrapper arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("wrapWrappedValue"); }
    /*SKEL:wrapNonRubyObject(Object,RubyContext)*/ public org.renvitia.cext.ValueWrapper wrapNonRubyObject(Object arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("wrapNonRubyObject"); }
}
