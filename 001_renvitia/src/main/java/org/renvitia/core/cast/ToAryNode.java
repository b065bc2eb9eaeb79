package org.renvitia.core.cast;

public abstract class ToAryNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:executeToAry(Object)*/ public abstract org.renvitia.core.array.RubyArray executeToAry(Object childValue);
    /*SKEL:coerceRubyArray(RubyArray)*/ public org.renvitia.core.array.RubyArray coerceRubyArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("coerceRubyArray"); }
    /*SKEL:coerceObject(Object,BranchProfile)*/ public org.renvitia.core.array.RubyArray coerceObject(Object arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("coerceObject"); }
}
