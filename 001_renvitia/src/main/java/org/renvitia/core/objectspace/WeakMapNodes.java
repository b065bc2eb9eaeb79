package org.renvitia.core.objectspace;

public abstract class WeakMapNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class SizeNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:size(RubyWeakMap)*/ public int size(org.renvitia.core.objectspace.RubyWeakMap arg0) { throw new UnsupportedOperationException("size"); }
}

    public abstract static class MemberNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:isMember(RubyWeakMap,Object)*/ public boolean isMember(org.renvitia.core.objectspace.RubyWeakMap arg0, Object arg1) { throw new UnsupportedOperationException("isMember"); }
}

    public abstract static class GetIndexNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:get(RubyWeakMap,Object)*/ public Object get(org.renvitia.core.objectspace.RubyWeakMap arg0, Object arg1) { throw new UnsupportedOperationException("get"); }
}

    public abstract static class SetIndexNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:set(RubyWeakMap,Object,Object)*/ public Object set(org.renvitia.core.objectspace.RubyWeakMap arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("set"); }
}

    public abstract static class KeysNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:getKeys(RubyWeakMap)*/ public org.renvitia.core.array.RubyArray getKeys(org.renvitia.core.objectspace.RubyWeakMap arg0) { throw new UnsupportedOperationException("getKeys"); }
}

    public abstract static class ValuesNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:getValues(RubyWeakMap)*/ public org.renvitia.core.array.RubyArray getValues(org.renvitia.core.objectspace.RubyWeakMap arg0) { throw new UnsupportedOperationException("getValues"); }
}

    public abstract static class EachKeyNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:eachKey(RubyWeakMap,NotProvided)*/ public org.renvitia.core.objectspace.RubyWeakMap eachKey(org.renvitia.core.objectspace.RubyWeakMap arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("eachKey"); }
    /*SKEL:eachKey(RubyWeakMap,RubyProc)*/ public org.renvitia.core.objectspace.RubyWeakMap eachKey(org.renvitia.core.objectspace.RubyWeakMap arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachKey"); }
}

    public abstract static class EachValueNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:eachValue(RubyWeakMap,NotProvided)*/ public org.renvitia.core.objectspace.RubyWeakMap eachValue(org.renvitia.core.objectspace.RubyWeakMap arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("eachValue"); }
    /*SKEL:eachValue(RubyWeakMap,RubyProc)*/ public org.renvitia.core.objectspace.RubyWeakMap eachValue(org.renvitia.core.objectspace.RubyWeakMap arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachValue"); }
}

    public abstract static class EachNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:each(RubyWeakMap,NotProvided)*/ public org.renvitia.core.objectspace.RubyWeakMap each(org.renvitia.core.objectspace.RubyWeakMap arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("each"); }
    /*SKEL:each(RubyWeakMap,RubyProc)*/ public org.renvitia.core.objectspace.RubyWeakMap each(org.renvitia.core.objectspace.RubyWeakMap arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("each"); }
}
}
