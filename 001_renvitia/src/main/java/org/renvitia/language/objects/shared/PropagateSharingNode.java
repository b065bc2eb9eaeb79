package org.renvitia.language.objects.shared;

public abstract class PropagateSharingNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static PropagateSharingNode create() { return PropagateSharingNodeGen.create(); }
    /*SKEL:executePropagate(RubyDynamicObject,Object)*/ public abstract void executePropagate(org.renvitia.language.RubyDynamicObject object, Object value);
    /*SKEL:propagateNotShared(RubyDynamicObject,Object,IsSharedNode)*/ public Object propagateNotShared(org.renvitia.language.RubyDynamicObject arg0, Object arg1, org.renvitia.language.objects.shared.IsSharedNode arg2) { throw new UnsupportedOperationException("propagateNotShared"); }
    /*SKEL:propagateShared(RubyDynamicObject,Object,IsSharedNode,WriteBarrierNode)*/ public Object propagateShared(org.renvitia.language.RubyDynamicObject arg0, Object arg1, org.renvitia.language.objects.shared.IsSharedNode arg2, org.renvitia.language.objects.shared.WriteBarrierNode arg3) { throw new UnsupportedOperationException("propagateShared"); }
}
