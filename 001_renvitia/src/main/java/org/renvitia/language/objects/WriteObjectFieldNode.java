package org.renvitia.language.objects;

public abstract class WriteObjectFieldNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static WriteObjectFieldNode create() { return WriteObjectFieldNodeGen.create(); }
    /*SKEL:execute(RubyDynamicObject,Object,Object)*/ public abstract void execute(org.renvitia.language.RubyDynamicObject arg0Value, Object arg1Value, Object value);
    /*SKEL:writeLocal(RubyDynamicObject,Object,Object,DynamicObjectLibrary)*/ public Object writeLocal(org.renvitia.language.RubyDynamicObject arg0, Object arg1, Object arg2, com.oracle.truffle.api.object.DynamicObjectLibrary arg3) { throw new UnsupportedOperationException("writeLocal"); }
    /*SKEL:writeShared(RubyDynamicObject,Object,Object,DynamicObjectLibrary,WriteBarrierNode,BranchProfile)*/ public Object writeShared(org.renvitia.language.RubyDynamicObject arg0, Object arg1, Object arg2, com.oracle.truffle.api.object.DynamicObjectLibrary arg3, org.renvitia.language.objects.shared.WriteBarrierNode arg4, com.oracle.truffle.api.profiles.BranchProfile arg5) { throw new UnsupportedOperationException("writeShared"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}
