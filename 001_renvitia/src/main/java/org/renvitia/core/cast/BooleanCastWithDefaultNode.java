package org.renvitia.core.cast;

public abstract class BooleanCastWithDefaultNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean)*/ public BooleanCastWithDefaultNode(boolean arg0) { }
    /*SKEL:doDefault(NotProvided)*/ public boolean doDefault(org.renvitia.language.NotProvided arg0) { throw new UnsupportedOperationException("doDefault"); }
    /*SKEL:doBoolean(boolean)*/ public boolean doBoolean(boolean arg0) { throw new UnsupportedOperationException("doBoolean"); }
    /*SKEL:doNil(Nil)*/ public boolean doNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("doNil"); }
    /*SKEL:doSymbol(RubySymbol)*/ public boolean doSymbol(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("doSymbol"); }
    /*SKEL:doInt(int)*/ public boolean doInt(int arg0) { throw new UnsupportedOperationException("doInt"); }
    /*SKEL:doLong(long)*/ public boolean doLong(long arg0) { throw new UnsupportedOperationException("doLong"); }
    /*SKEL:doFloat(double)*/ public boolean doFloat(double arg0) { throw new UnsupportedOperationException("doFloat"); }
    /*SKEL:doBasicObject(RubyDynamicObject)*/ public boolean doBasicObject(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("doBasicObject"); }
}
