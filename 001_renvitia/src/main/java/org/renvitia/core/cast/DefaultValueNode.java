package org.renvitia.core.cast;

public abstract class DefaultValueNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(Object)*/ public DefaultValueNode(Object arg0) { }
    /*SKEL:doDefault(NotProvided)*/ public boolean doDefault(org.renvitia.language.NotProvided arg0) { throw new UnsupportedOperationException("doDefault"); }
    /*SKEL:doProvided(Object)*/ public String doProvided(Object arg0) { throw new UnsupportedOperationException("doProvided"); }
}
