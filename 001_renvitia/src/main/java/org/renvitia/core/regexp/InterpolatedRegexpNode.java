package org.renvitia.core.regexp;

public abstract class InterpolatedRegexpNode {

    public abstract static class RegexpBuilderNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Rope[])*/ public abstract Object execute(org.renvitia.core.rope.Rope[] parts);
    /*SKEL:ropesMatch(Rope[],Rope[])*/ public boolean ropesMatch(org.renvitia.core.rope.Rope[] arg0, org.renvitia.core.rope.Rope[] arg1) { throw new UnsupportedOperationException("ropesMatch"); }
    /*SKEL:executeFast(Rope[],Rope[],RubyRegexp)*/ public Object executeFast(org.renvitia.core.rope.Rope[] arg0, org.renvitia.core.rope.Rope[] arg1, org.renvitia.core.regexp.RubyRegexp arg2) { throw new UnsupportedOperationException("executeFast"); }
    /*SKEL:executeSlow(Rope[],NotOptimizedWarningNode)*/ public Object executeSlow(org.renvitia.core.rope.Rope[] arg0, org.renvitia.language.NotOptimizedWarningNode arg1) { throw new UnsupportedOperationException("executeSlow"); }
    /*SKEL:createRegexp(Rope[])*/ public org.renvitia.core.regexp.RubyRegexp createRegexp(org.renvitia.core.rope.Rope[] arg0) { throw new UnsupportedOperationException("createRegexp"); }
    /*SKEL:ctor(RegexpOptions)*/ public RegexpBuilderNode(org.renvitia.core.regexp.RegexpOptions arg0) { }
}
}
