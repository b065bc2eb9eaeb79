package org.renvitia.core.cast;

public abstract class HashCastNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:getChild()*/ protected abstract org.renvitia.language.RubyNode getChild();
    /*SKEL:cast(boolean)*/ public Object cast(boolean arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(int)*/ public Object cast(int arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(long)*/ public Object cast(long arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:cast(double)*/ public Object cast(double arg0) { throw new UnsupportedOperationException("cast"); }
    /*SKEL:castNil(Nil)*/ public Object castNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("castNil"); }
    /*SKEL:castBignum(RubyBignum)*/ public Object castBignum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("castBignum"); }
    /*SKEL:castHash(RubyHash)*/ public Object castHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("castHash"); }
    /*SKEL:cast(RubyDynamicObject,BranchProfile)*/ public Object cast(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("cast"); }
}
