package org.renvitia.core.support;

public abstract class WeakRefNodes {

    public abstract static class WeakRefObjectPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:weakRefObject(RubyDynamicObject,DynamicObjectLibrary)*/ public Object weakRefObject(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1) { throw new UnsupportedOperationException("weakRefObject"); }
    /*SKEL:getDynamicObjectCacheLimit()*/ public int getDynamicObjectCacheLimit() { throw new UnsupportedOperationException("getDynamicObjectCacheLimit"); }
}

    public abstract static class WeakRefSetObjectPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:weakRefSetObject(RubyDynamicObject,Object)*/ public Object weakRefSetObject(org.renvitia.language.RubyDynamicObject arg0, Object arg1) { throw new UnsupportedOperationException("weakRefSetObject"); }
}
}
