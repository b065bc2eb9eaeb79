package org.renvitia.language.objects.shared;

public abstract class IsSharedNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static IsSharedNode create() { return IsSharedNodeGen.create(); }
    /*SKEL:executeIsShared(RubyDynamicObject)*/ public abstract boolean executeIsShared(org.renvitia.language.RubyDynamicObject object);
    /*SKEL:updateShapeAndIsShared(RubyDynamicObject)*/ public boolean updateShapeAndIsShared(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("updateShapeAndIsShared"); }
    /*SKEL:isShareCached(RubyDynamicObject,Shape,ContextReference<RubyContext>,RubyContext,boolean)*/ public boolean isShareCached(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.Shape arg1, com.oracle.truffle.api.TruffleLanguage.ContextReference<org.renvitia.RubyContext> arg2, org.renvitia.RubyContext arg3, boolean arg4) { throw new UnsupportedOperationException("isShareCached"); }
    /*SKEL:isSharedUncached(RubyDynamicObject,RubyContext)*/ public boolean isSharedUncached(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("isSharedUncached"); }
}
