package org.renvitia.core.cast;

public abstract class ToPathNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:coerceRubyString(RubyString)*/ public org.renvitia.core.string.RubyString coerceRubyString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("coerceRubyString"); }
    /*SKEL:coerceObject(Object,DispatchNode)*/ public org.renvitia.core.string.RubyString coerceObject(Object arg0, org.renvitia.language.dispatch.DispatchNode arg1) { throw new UnsupportedOperationException("coerceObject"); }
}
