package org.renvitia.core.cast;

public abstract class ToProcNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:doNil(Nil)*/ public boolean doNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("doNil"); }
    /*SKEL:doRubyProc(RubyProc)*/ public Object doRubyProc(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("doRubyProc"); }
    /*SKEL:doRubySymbolASTInlined(VirtualFrame,RubySymbol,RubySymbol,RubyProc)*/ public Object doRubySymbolASTInlined(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.symbol.RubySymbol arg1, org.renvitia.core.symbol.RubySymbol arg2, org.renvitia.core.proc.RubyProc arg3) { throw new UnsupportedOperationException("doRubySymbolASTInlined"); }
    /*SKEL:getRefinements(VirtualFrame)*/ public static org.renvitia.core.proc.RubyProc getRefinements(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("getRefinements"); }
    /*SKEL:doObject(VirtualFrame,Object,DispatchNode,BranchProfile)*/ public Object doObject(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("doObject"); }
    /*SKEL:getProcForSymbol(Object,RubySymbol)*/ public org.renvitia.core.proc.RubyProc getProcForSymbol(Object arg0, org.renvitia.core.symbol.RubySymbol arg1) { throw new UnsupportedOperationException("getProcForSymbol"); }
}
