package org.renvitia.language.yield;

public abstract class YieldNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static YieldNode create() { return YieldNodeGen.create(); }
    /*SKEL:getUncached()*/ public static YieldNode getUncached() { return YieldNodeGen.getUncached(); }
    /*SKEL:executeDispatchWithArrayArguments(RubyProc,Object[])*/ public abstract Object executeDispatchWithArrayArguments(org.renvitia.core.proc.RubyProc block, Object[] args);
    /*SKEL:dispatch(RubyProc,Object[],CallBlockNode)*/ public Object dispatch(org.renvitia.core.proc.RubyProc arg0, Object[] arg1, org.renvitia.language.yield.CallBlockNode arg2) { throw new UnsupportedOperationException("dispatch"); }
}
