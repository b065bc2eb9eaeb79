package org.renvitia.language.objects.shared;

public abstract class WriteBarrierNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static WriteBarrierNode create() { return WriteBarrierNodeGen.create(); }
    /*SKEL:getDepth()*/ protected abstract int getDepth();
    /*SKEL:executeWriteBarrier(Object)*/ public abstract void executeWriteBarrier(Object receiverValue);
    /*SKEL:noWriteBarrier(Object)*/ public Object noWriteBarrier(Object arg0) { throw new UnsupportedOperationException("noWriteBarrier"); }
    /*SKEL:updateShapeAndWriteBarrier(RubyDynamicObject)*/ public Object updateShapeAndWriteBarrier(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("updateShapeAndWriteBarrier"); }
    /*SKEL:createShareObjectNode(boolean)*/ public Object createShareObjectNode(boolean arg0) { throw new UnsupportedOperationException("createShareObjectNode"); }
    /*SKEL:writeBarrierUncached(RubyDynamicObject,RubyContext)*/ public Object writeBarrierUncached(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("writeBarrierUncached"); }
    /*SKEL:writeBarrierCached(RubyDynamicObject,Shape,ContextReference<RubyContext>,RubyContext,boolean,ShareObjectNode)*/ public Object writeBarrierCached(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.Shape arg1, com.oracle.truffle.api.TruffleLanguage.ContextReference<org.renvitia.RubyContext> arg2, org.renvitia.RubyContext arg3, boolean arg4, org.renvitia.language.objects.shared.ShareObjectNode arg5) { throw new UnsupportedOperationException("writeBarrierCached"); }
}
