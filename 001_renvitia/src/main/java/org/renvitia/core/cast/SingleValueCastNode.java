package org.renvitia.core.cast;

public abstract class SingleValueCastNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeSingleValue(Object[])*/ public abstract Object executeSingleValue(Object[] arguments);
    /*SKEL:castNil(Object[])*/ public Object castNil(Object[] arg0) { throw new UnsupportedOperationException("castNil"); }
    /*SKEL:castSingle(Object[])*/ public Object castSingle(Object[] arg0) { throw new UnsupportedOperationException("castSingle"); }
    /*SKEL:castMany(Object[])*/ public Object castMany(Object[] arg0) { throw new UnsupportedOperationException("castMany"); }
}
