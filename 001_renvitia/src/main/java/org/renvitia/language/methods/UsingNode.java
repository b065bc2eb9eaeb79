package org.renvitia.language.methods;

public abstract class UsingNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeUsing(RubyModule)*/ public abstract void executeUsing(org.renvitia.core.module.RubyModule module);
    /*SKEL:using(RubyModule)*/ public Object using(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("using"); }
}
