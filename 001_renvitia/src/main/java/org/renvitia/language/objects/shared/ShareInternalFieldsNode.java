package org.renvitia.language.objects.shared;

public abstract class ShareInternalFieldsNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(int)*/ public ShareInternalFieldsNode(int arg0) { }
    /*SKEL:executeShare(RubyDynamicObject)*/ public abstract void executeShare(org.renvitia.language.RubyDynamicObject object);
    /*SKEL:shareCachedObjectArray(RubyArray,WriteBarrierNode)*/ public Object shareCachedObjectArray(org.renvitia.core.array.RubyArray arg0, org.renvitia.language.objects.shared.WriteBarrierNode arg1) { throw new UnsupportedOperationException("shareCachedObjectArray"); }
    /*SKEL:isDelegatedObjectArray(RubyArray)*/ public boolean isDelegatedObjectArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("isDelegatedObjectArray"); }
    /*SKEL:shareCachedDelegatedArray(RubyArray,WriteBarrierNode)*/ public Object shareCachedDelegatedArray(org.renvitia.core.array.RubyArray arg0, org.renvitia.language.objects.shared.WriteBarrierNode arg1) { throw new UnsupportedOperationException("shareCachedDelegatedArray"); }
    /*SKEL:shareCachedBasicObject(RubyBasicObject,Shape,boolean)*/ public Object shareCachedBasicObject(org.renvitia.core.basicobject.RubyBasicObject arg0, com.oracle.truffle.api.object.Shape arg1, boolean arg2) { throw new UnsupportedOperationException("shareCachedBasicObject"); }
    /*SKEL:shareUncached(RubyDynamicObject)*/ public Object shareUncached(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("shareUncached"); }
    /*SKEL:createWriteBarrierNode()*/ public Object createWriteBarrierNode() { throw new UnsupportedOperationException("createWriteBarrierNode"); }
    /*SKEL:hasFinalizerRefProperty(Shape)*/ public boolean hasFinalizerRefProperty(com.oracle.truffle.api.object.Shape arg0) { throw new UnsupportedOperationException("hasFinalizerRefProperty"); }
    /*SKEL:shareCachedPrimitiveArray(RubyArray,ArrayStoreLibrary)*/ public Object shareCachedPrimitiveArray(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1) { throw new UnsupportedOperationException("shareCachedPrimitiveArray"); }
    /*SKEL:shareCachedQueue(RubyQueue,ConditionProfile,WriteBarrierNode)*/ public Object shareCachedQueue(org.renvitia.core.queue.RubyQueue arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, org.renvitia.language.objects.shared.WriteBarrierNode arg2) { throw new UnsupportedOperationException("shareCachedQueue"); }
}
