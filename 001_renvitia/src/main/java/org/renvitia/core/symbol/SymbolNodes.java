package org.renvitia.core.symbol;

public abstract class SymbolNodes {

    public abstract static class AllSymbolsNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:allSymbols()*/ public Object allSymbols() { throw new UnsupportedOperationException("allSymbols"); }
}

    public abstract static class EqualNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:equal(RubySymbol,Object)*/ public boolean equal(org.renvitia.core.symbol.RubySymbol arg0, Object arg1) { throw new UnsupportedOperationException("equal"); }
}

    public abstract static class HashNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:execute(RubySymbol)*/ public abstract long execute(org.renvitia.core.symbol.RubySymbol argument0Value);
    /*SKEL:hashCached(RubySymbol,boolean,RubySymbol,long)*/ public long hashCached(org.renvitia.core.symbol.RubySymbol arg0, boolean arg1, org.renvitia.core.symbol.RubySymbol arg2, long arg3) { throw new UnsupportedOperationException("hashCached"); }
    /*SKEL:hash(RubySymbol)*/ public long hash(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("hash"); }
    /*SKEL:isPreInitializing()*/ public boolean isPreInitializing() { throw new UnsupportedOperationException("isPreInitializing"); }
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
    /*SKEL:create()*/ public static org.renvitia.core.rope.RopeNodes.HashNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ToProcNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:execute(VirtualFrame,RubySymbol)*/ public abstract org.renvitia.core.proc.RubyProc execute(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.symbol.RubySymbol argument0Value);
    /*SKEL:getRefinements(VirtualFrame)*/ public org.renvitia.core.proc.RubyProc getRefinements(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("getRefinements"); }
    /*SKEL:toProcCached(VirtualFrame,RubySymbol,RubySymbol,Map<RubyModule,RubyModule[]>,RubyProc)*/ public org.renvitia.core.proc.RubyProc toProcCached(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.symbol.RubySymbol arg1, org.renvitia.core.symbol.RubySymbol arg2, java.util.Map<org.renvitia.core.module.RubyModule,org.renvitia.core.module.RubyModule[]> arg3, org.renvitia.core.proc.RubyProc arg4) { throw new UnsupportedOperationException("toProcCached"); }
    /*SKEL:toProcUncached(VirtualFrame,RubySymbol)*/ public org.renvitia.core.proc.RubyProc toProcUncached(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.symbol.RubySymbol arg1) { throw new UnsupportedOperationException("toProcUncached"); }
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
    /*SKEL:getOrCreateProc(Object,Map<RubyModule,RubyModule[]>,RubySymbol)*/ public static org.renvitia.core.proc.RubyProc getOrCreateProc(Object arg0, java.util.Map<org.renvitia.core.module.RubyModule,org.renvitia.core.module.RubyModule[]> arg1, org.renvitia.core.symbol.RubySymbol arg2) { throw new UnsupportedOperationException("getOrCreateProc"); }
}

    public abstract static class ToSNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:toS(RubySymbol,MakeStringNode)*/ public org.renvitia.core.string.RubyString toS(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("toS"); }
}

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}
}
