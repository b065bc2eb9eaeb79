package org.renvitia.interop;

public abstract class PolyglotNodes {

    public abstract static class EvalNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:evalCached(RubyString,RubyString,Rope,Rope,DirectCallNode,EqualNode,EqualNode)*/ public Object evalCached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.rope.Rope arg2, org.renvitia.core.rope.Rope arg3, com.oracle.truffle.api.nodes.DirectCallNode arg4, org.renvitia.core.rope.RopeNodes.EqualNode arg5, org.renvitia.core.rope.RopeNodes.EqualNode arg6) { throw new UnsupportedOperationException("evalCached"); }
    /*SKEL:evalUncached(RubyString,RubyString,IndirectCallNode)*/ public Object evalUncached(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, com.oracle.truffle.api.nodes.IndirectCallNode arg2) { throw new UnsupportedOperationException("evalUncached"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:parse(RubyString,RubyString)*/ public com.oracle.truffle.api.CallTarget parse(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("parse"); }
}

    public abstract static class EvalFileNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:evalFile(RubyString,NotProvided)*/ public Object evalFile(org.renvitia.core.string.RubyString arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("evalFile"); }
    /*SKEL:evalFile(RubyString,RubyString)*/ public Object evalFile(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("evalFile"); }
}
}
