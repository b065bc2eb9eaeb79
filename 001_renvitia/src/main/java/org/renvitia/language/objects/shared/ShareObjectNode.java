package org.renvitia.language.objects.shared;

public abstract class ShareObjectNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(int)*/ public ShareObjectNode(int arg0) { }
    /*SKEL:executeShare(RubyDynamicObject)*/ public abstract void executeShare(org.renvitia.language.RubyDynamicObject object);
    /*SKEL:shareCached(RubyDynamicObject,Shape,DynamicObjectLibrary,ShareInternalFieldsNode,ReadAndShareFieldNode[],Shape)*/ public Object shareCached(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.Shape arg1, com.oracle.truffle.api.object.DynamicObjectLibrary arg2, org.renvitia.language.objects.shared.ShareInternalFieldsNode arg3, org.renvitia.language.objects.shared.ReadAndShareFieldNode[] arg4, com.oracle.truffle.api.object.Shape arg5) { throw new UnsupportedOperationException("shareCached"); }
    /*SKEL:updateShapeAndShare(RubyDynamicObject)*/ public Object updateShapeAndShare(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("updateShapeAndShare"); }
    /*SKEL:shareUncached(RubyDynamicObject)*/ public Object shareUncached(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("shareUncached"); }
    /*SKEL:createSharedShape(Shape)*/ public com.oracle.truffle.api.object.Shape createSharedShape(com.oracle.truffle.api.object.Shape arg0) { throw new UnsupportedOperationException("createSharedShape"); }
    /*SKEL:createShareInternalFieldsNode()*/ public Object createShareInternalFieldsNode() { throw new UnsupportedOperationException("createShareInternalFieldsNode"); }
    /*SKEL:getObjectProperties(Shape)*/ public Object getObjectProperties(com.oracle.truffle.api.object.Shape arg0) { throw new UnsupportedOperationException("getObjectProperties"); }
    /*SKEL:createReadAndShareFieldNodes(Object)*/ public Object createReadAndShareFieldNodes(Object arg0) { throw new UnsupportedOperationException("createReadAndShareFieldNodes"); }
}
