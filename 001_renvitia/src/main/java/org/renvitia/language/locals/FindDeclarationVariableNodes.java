package org.renvitia.language.locals;

public abstract class FindDeclarationVariableNodes {

    public abstract static class FindAndReadDeclarationVariableNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(MaterializedFrame,String,Object)*/ public abstract Object execute(com.oracle.truffle.api.frame.MaterializedFrame frame, String name, Object defaultValue);
    /*SKEL:getVariableSlow(MaterializedFrame,String,Object)*/ public Object getVariableSlow(com.oracle.truffle.api.frame.MaterializedFrame arg0, String arg1, Object arg2) { throw new UnsupportedOperationException("getVariableSlow"); }
    /*SKEL:getVariable(MaterializedFrame,String,Object,String,FrameDescriptor,FrameSlotAndDepth,ReadFrameSlotNode)*/ public Object getVariable(com.oracle.truffle.api.frame.MaterializedFrame arg0, String arg1, Object arg2, String arg3, com.oracle.truffle.api.frame.FrameDescriptor arg4, FrameSlotAndDepth arg5, org.renvitia.language.locals.ReadFrameSlotNode arg6) { throw new UnsupportedOperationException("getVariable"); }
    /*SKEL:getVariableDefaultValue(MaterializedFrame,String,Object,String,FrameDescriptor,FrameSlotAndDepth,ReadFrameSlotNode)*/ public Object getVariableDefaultValue(com.oracle.truffle.api.frame.MaterializedFrame arg0, String arg1, Object arg2, String arg3, com.oracle.truffle.api.frame.FrameDescriptor arg4, FrameSlotAndDepth arg5, org.renvitia.language.locals.ReadFrameSlotNode arg6) { throw new UnsupportedOperationException("getVariableDefaultValue"); }
    /*SKEL:createReadNode(FrameSlotAndDepth)*/ public Object createReadNode(FrameSlotAndDepth arg0) { throw new UnsupportedOperationException("createReadNode"); }
    /*SKEL:create()*/ public static FindAndReadDeclarationVariableNode create() { return org.renvitia.language.locals.FindDeclarationVariableNodesFactory.FindAndReadDeclarationVariableNodeGen.create(); }
}

    public abstract static class FrameSlotAndDepth {
    }
    /*SKEL:findFrameSlot(String,FrameDescriptor)*/ public static org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth findFrameSlot(String arg0, com.oracle.truffle.api.frame.FrameDescriptor arg1) { throw new UnsupportedOperationException("findFrameSlot"); }
    /*SKEL:findFrameSlotOrNull(String,MaterializedFrame)*/ public static FrameSlotAndDepth findFrameSlotOrNull(String arg0, com.oracle.truffle.api.frame.MaterializedFrame arg1) { throw new UnsupportedOperationException("findFrameSlotOrNull"); }
}
