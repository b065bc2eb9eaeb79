package org.renvitia.core.binding;

public abstract class BindingNodes {

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class CallerBindingNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:binding(VirtualFrame)*/ public org.renvitia.core.binding.RubyBinding binding(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("binding"); }
}

    public abstract static class DupNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:dup(RubyBinding)*/ public org.renvitia.core.binding.RubyBinding dup(org.renvitia.core.binding.RubyBinding arg0) { throw new UnsupportedOperationException("dup"); }
}

    public abstract static class LocalVariableDefinedNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:execute(final RubyBinding,final String)*/ public abstract boolean execute( final org.renvitia.core.binding.RubyBinding bindingValue, final String nameValue);
    /*SKEL:execute(final RubyBinding,final String,final Object)*/ public abstract Object execute( final org.renvitia.core.binding.RubyBinding bindingValue, final String nameValue, final Object valueValue);
    /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:localVariableDefinedCached(RubyBinding,String,String,FrameDescriptor,FrameSlotAndDepth)*/ public boolean localVariableDefinedCached(org.renvitia.core.binding.RubyBinding arg0, String arg1, String arg2, com.oracle.truffle.api.frame.FrameDescriptor arg3, org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth arg4) { throw new UnsupportedOperationException("localVariableDefinedCached"); }
    /*SKEL:localVariableDefinedUncached(RubyBinding,String)*/ public boolean localVariableDefinedUncached(org.renvitia.core.binding.RubyBinding arg0, String arg1) { throw new UnsupportedOperationException("localVariableDefinedUncached"); }
    /*SKEL:localVariableDefinedLastLine(RubyBinding,String,RubyContext)*/ public Object localVariableDefinedLastLine(org.renvitia.core.binding.RubyBinding arg0, String arg1, org.renvitia.RubyContext arg2) { throw new UnsupportedOperationException("localVariableDefinedLastLine"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:localVariableGet(RubyBinding,String,FindAndReadDeclarationVariableNode,RubyContext)*/ public Object localVariableGet(org.renvitia.core.binding.RubyBinding arg0, String arg1, org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode arg2, org.renvitia.RubyContext arg3) { throw new UnsupportedOperationException("localVariableGet"); }
    /*SKEL:localVariableGetLastLine(RubyBinding,String,RubyContext)*/ public Object localVariableGetLastLine(org.renvitia.core.binding.RubyBinding arg0, String arg1, org.renvitia.RubyContext arg2) { throw new UnsupportedOperationException("localVariableGetLastLine"); }
    /*SKEL:localVariableSetUncached(RubyBinding,String,Object)*/ public Object localVariableSetUncached(org.renvitia.core.binding.RubyBinding arg0, String arg1, Object arg2) { throw new UnsupportedOperationException("localVariableSetUncached"); }
    /*SKEL:localVariableSetLastLine(RubyBinding,String,Object,RubyContext)*/ public Object localVariableSetLastLine(org.renvitia.core.binding.RubyBinding arg0, String arg1, Object arg2, org.renvitia.RubyContext arg3) { throw new UnsupportedOperationException("localVariableSetLastLine"); }
    /*SKEL:create()*/ public static LocalVariableDefinedNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class LocalVariableGetNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(final RubyBinding,final String)*/ public abstract Object execute( final org.renvitia.core.binding.RubyBinding bindingValue, final String nameValue);
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:localVariableGet(RubyBinding,String,FindAndReadDeclarationVariableNode,RubyContext)*/ public Object localVariableGet(org.renvitia.core.binding.RubyBinding arg0, String arg1, org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode arg2, org.renvitia.RubyContext arg3) { throw new UnsupportedOperationException("localVariableGet"); }
    /*SKEL:localVariableGetLastLine(RubyBinding,String,RubyContext)*/ public Object localVariableGetLastLine(org.renvitia.core.binding.RubyBinding arg0, String arg1, org.renvitia.RubyContext arg2) { throw new UnsupportedOperationException("localVariableGetLastLine"); }
    /*SKEL:create()*/ public static LocalVariableGetNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class LocalVariableSetNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(final RubyBinding,final String,final Object)*/ public abstract Object execute( final org.renvitia.core.binding.RubyBinding bindingValue, final String nameValue, final Object valueValue);
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:coerceToString(RubyNode)*/ public org.renvitia.language.RubyNode coerceToString(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToString"); }
    /*SKEL:localVariableSetCached(RubyBinding,String,Object,String,FrameDescriptor,FrameSlotAndDepth,WriteFrameSlotNode)*/ public Object localVariableSetCached(org.renvitia.core.binding.RubyBinding arg0, String arg1, Object arg2, String arg3, com.oracle.truffle.api.frame.FrameDescriptor arg4, org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth arg5, org.renvitia.language.locals.WriteFrameSlotNode arg6) { throw new UnsupportedOperationException("localVariableSetCached"); }
    /*SKEL:localVariableSetNewCached(RubyBinding,String,Object,String,FrameDescriptor,FrameSlotAndDepth,FrameDescriptor,FrameSlotAndDepth,WriteFrameSlotNode)*/ public Object localVariableSetNewCached(org.renvitia.core.binding.RubyBinding arg0, String arg1, Object arg2, String arg3, com.oracle.truffle.api.frame.FrameDescriptor arg4, org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth arg5, com.oracle.truffle.api.frame.FrameDescriptor arg6, org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth arg7, org.renvitia.language.locals.WriteFrameSlotNode arg8) { throw new UnsupportedOperationException("localVariableSetNewCached"); }
    /*SKEL:localVariableSetUncached(RubyBinding,String,Object)*/ public Object localVariableSetUncached(org.renvitia.core.binding.RubyBinding arg0, String arg1, Object arg2) { throw new UnsupportedOperationException("localVariableSetUncached"); }
    /*SKEL:localVariableSetLastLine(RubyBinding,String,Object,RubyContext)*/ public Object localVariableSetLastLine(org.renvitia.core.binding.RubyBinding arg0, String arg1, Object arg2, org.renvitia.RubyContext arg3) { throw new UnsupportedOperationException("localVariableSetLastLine"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:createWriteNode(FrameSlotAndDepth)*/ public Object createWriteNode(org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth arg0) { throw new UnsupportedOperationException("createWriteNode"); }
    /*SKEL:create()*/ public static LocalVariableSetNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class LocalVariablesNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:localVariablesCached(RubyBinding,FrameDescriptor,RubyArray)*/ public org.renvitia.core.array.RubyArray localVariablesCached(org.renvitia.core.binding.RubyBinding arg0, com.oracle.truffle.api.frame.FrameDescriptor arg1, org.renvitia.core.array.RubyArray arg2) { throw new UnsupportedOperationException("localVariablesCached"); }
    /*SKEL:localVariables(RubyBinding)*/ public org.renvitia.core.array.RubyArray localVariables(org.renvitia.core.binding.RubyBinding arg0) { throw new UnsupportedOperationException("localVariables"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:listLocalVariables(Object,Object)*/ public static org.renvitia.core.array.RubyArray listLocalVariables(Object arg0, Object arg1) { throw new UnsupportedOperationException("listLocalVariables"); }
}

    public abstract static class ReceiverNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:receiver(RubyBinding)*/ public Object receiver(org.renvitia.core.binding.RubyBinding arg0) { throw new UnsupportedOperationException("receiver"); }
}

    public abstract static class SourceLocationNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:execute(final VirtualFrame)*/ public abstract Object execute( final com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:sourceLocation(RubyBinding,MakeStringNode)*/ public org.renvitia.core.string.RubyString sourceLocation(org.renvitia.core.binding.RubyBinding arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("sourceLocation"); }
}
    /*SKEL:isHiddenVariable(String)*/ public static boolean isHiddenVariable(String arg0) { throw new UnsupportedOperationException("isHiddenVariable"); }
    /*SKEL:newFrameDescriptor(String)*/ public static com.oracle.truffle.api.frame.FrameDescriptor newFrameDescriptor(String arg0) { throw new UnsupportedOperationException("newFrameDescriptor"); }
    /*SKEL:getFrameDescriptor(RubyBinding)*/ public static com.oracle.truffle.api.frame.FrameDescriptor getFrameDescriptor(org.renvitia.core.binding.RubyBinding arg0) { throw new UnsupportedOperationException("getFrameDescriptor"); }
}
