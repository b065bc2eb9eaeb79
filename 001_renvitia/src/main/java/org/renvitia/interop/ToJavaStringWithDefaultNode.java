package org.renvitia.interop;

public abstract class ToJavaStringWithDefaultNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(String)*/ public ToJavaStringWithDefaultNode(String arg0) { }
    /*SKEL:doDefault(NotProvided)*/ public boolean doDefault(org.renvitia.language.NotProvided arg0) { throw new UnsupportedOperationException("doDefault"); }
    /*SKEL:doProvided(Object,ToJavaStringNode)*/ public String doProvided(Object arg0, org.renvitia.interop.ToJavaStringNode arg1) { throw new UnsupportedOperationException("doProvided"); }
}
