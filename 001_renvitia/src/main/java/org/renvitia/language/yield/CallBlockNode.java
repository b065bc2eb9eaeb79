package org.renvitia.language.yield;

public abstract class CallBlockNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:executeCallBlock(DeclarationContext,RubyProc,Object,Object,Object[])*/ public abstract Object executeCallBlock(org.renvitia.language.methods.DeclarationContext declarationContext, org.renvitia.core.proc.RubyProc block, Object self, Object blockArgument, Object[] args);
    /*SKEL:getBlockCallTarget(RubyProc)*/ public static com.oracle.truffle.api.RootCallTarget getBlockCallTarget(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("getBlockCallTarget"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static CallBlockNode create() { return CallBlockNodeGen.create(); }
    /*SKEL:callBlockCached(DeclarationContext,RubyProc,Object,Object,Object[],RubyContext,RootCallTarget,DirectCallNode)*/ public Object callBlockCached(org.renvitia.language.methods.DeclarationContext arg0, org.renvitia.core.proc.RubyProc arg1, Object arg2, Object arg3, Object[] arg4, org.renvitia.RubyContext arg5, com.oracle.truffle.api.RootCallTarget arg6, com.oracle.truffle.api.nodes.DirectCallNode arg7) { throw new UnsupportedOperationException("callBlockCached"); }
    /*SKEL:callBlockUncached(DeclarationContext,RubyProc,Object,Object,Object[],IndirectCallNode)*/ public Object callBlockUncached(org.renvitia.language.methods.DeclarationContext arg0, org.renvitia.core.proc.RubyProc arg1, Object arg2, Object arg3, Object[] arg4, com.oracle.truffle.api.nodes.IndirectCallNode arg5) { throw new UnsupportedOperationException("callBlockUncached"); }
    /*SKEL:createBlockCallNode(RubyContext,RubyProc,RootCallTarget)*/ public Object createBlockCallNode(org.renvitia.RubyContext arg0, org.renvitia.core.proc.RubyProc arg1, com.oracle.truffle.api.RootCallTarget arg2) { throw new UnsupportedOperationException("createBlockCallNode"); }
}
