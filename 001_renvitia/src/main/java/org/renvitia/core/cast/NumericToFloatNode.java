package org.renvitia.core.cast;

public abstract class NumericToFloatNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:isNumeric(RubyDynamicObject)*/ public boolean isNumeric(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isNumeric"); }
    /*SKEL:executeDouble(RubyDynamicObject)*/ public abstract double executeDouble(org.renvitia.language.RubyDynamicObject value);
    /*SKEL:castNumeric(RubyDynamicObject,BranchProfile)*/ public double castNumeric(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("castNumeric"); }
    /*SKEL:fallback(RubyDynamicObject)*/ public double fallback(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("fallback"); }
}
