package org.renvitia.core.cast;

public abstract class ArrayCastNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getChild()*/ protected abstract org.renvitia.language.RubyNode getChild();
    /*SKEL:execute(Object)*/ public abstract Object execute(Object childValue);
    /*SKEL:cast(boolean)*/ public Object cast(boolean arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(int)*/ public Object cast(int arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(long)*/ public Object cast(long arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(double)*/ public Object cast(double arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:castBignum(RubyBignum)*/ public Object castBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("castBignum"); }
    /*SKEL:castArray(RubyArray)*/ public Object castArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("castArray"); }
    /*SKEL:cast(Nil)*/ public Object cast(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(RubyDynamicObject,BranchProfile)*/ public Object cast(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:ctor(NilBehavior)*/ public ArrayCastNode(org.renvitia.core.cast.SplatCastNode.NilBehavior arg0) { }
    /*SKEL:ctor()*/ public ArrayCastNode() { }
}
