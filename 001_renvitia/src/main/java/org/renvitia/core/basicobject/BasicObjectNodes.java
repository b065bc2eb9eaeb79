package org.renvitia.core.basicobject;

public abstract class BasicObjectNodes {

    public abstract static class NotNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:not(Object,BooleanCastNode)*/ public boolean not(Object arg0, org.renvitia.core.cast.BooleanCastNode arg1) { throw new UnsupportedOperationException("not"); }
}

    public abstract static class NotEqualNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:equal(VirtualFrame,Object,Object)*/ public boolean equal(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("equal"); }
}

    public abstract static class ReferenceEqualNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeReferenceEqual(Object,Object)*/ public abstract boolean executeReferenceEqual(Object arguments0Value, Object arguments1Value);
    /*SKEL:equal(boolean,boolean)*/ public boolean equal(boolean arg0, boolean arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(int,int)*/ public boolean equal(int arg0, int arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(long,long)*/ public boolean equal(long arg0, long arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(double,double)*/ public boolean equal(double arg0, double arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(RubyDynamicObject,RubyDynamicObject)*/ public boolean equal(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.language.RubyDynamicObject arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:isNotRubyDynamicObject(Object)*/ public boolean isNotRubyDynamicObject(Object arg0) { throw new UnsupportedOperationException("isNotRubyDynamicObject"); }
    /*SKEL:sameClass(Object,Object)*/ public boolean sameClass(Object arg0, Object arg1) { throw new UnsupportedOperationException("sameClass"); }
    /*SKEL:isNotIntLong(Object)*/ public boolean isNotIntLong(Object arg0) { throw new UnsupportedOperationException("isNotIntLong"); }
    /*SKEL:equalIncompatiblePrimitiveTypes(Object,Object)*/ public boolean equalIncompatiblePrimitiveTypes(Object arg0, Object arg1) { throw new UnsupportedOperationException("equalIncompatiblePrimitiveTypes"); }
    /*SKEL:isNotIntLongDouble(Object)*/ public boolean isNotIntLongDouble(Object arg0) { throw new UnsupportedOperationException("isNotIntLongDouble"); }
    /*SKEL:equalOtherSameClass(Object,Object)*/ public boolean equalOtherSameClass(Object arg0, Object arg1) { throw new UnsupportedOperationException("equalOtherSameClass"); }
    /*SKEL:equal(Object,RubyDynamicObject)*/ public boolean equal(Object arg0, org.renvitia.language.RubyDynamicObject arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(RubyDynamicObject,Object)*/ public boolean equal(org.renvitia.language.RubyDynamicObject arg0, Object arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:create()*/ public static ReferenceEqualNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class ObjectIDNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:execute(Object)*/ public abstract Object execute(Object valueValue);
    /*SKEL:execute(RubyDynamicObject)*/ public abstract long execute(org.renvitia.language.RubyDynamicObject valueValue);
    /*SKEL:create()*/ public static org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:getUncached()*/ public static boolean getUncached() { throw new UnsupportedOperationException("getUncached"); }
    /*SKEL:objectIDNil(Nil)*/ public Object objectIDNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("objectIDNil"); }
    /*SKEL:objectIDTrue(boolean)*/ public Object objectIDTrue(boolean arg0) { throw new UnsupportedOperationException("objectIDTrue"); }
    /*SKEL:objectIDFalse(boolean)*/ public Object objectIDFalse(boolean arg0) { throw new UnsupportedOperationException("objectIDFalse"); }
    /*SKEL:objectID(int)*/ public long objectID(int arg0) { throw new UnsupportedOperationException("objectID"); }
    /*SKEL:objectIDSmallFixnumOverflow(long)*/ public Object objectIDSmallFixnumOverflow(long arg0) { throw new UnsupportedOperationException("objectIDSmallFixnumOverflow"); }
    /*SKEL:objectIDLong(long,ConditionProfile)*/ public Object objectIDLong(long arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1) { throw new UnsupportedOperationException("objectIDLong"); }
    /*SKEL:objectID(double)*/ public long objectID(double arg0) { throw new UnsupportedOperationException("objectID"); }
    /*SKEL:objectIDImmutable(ImmutableRubyObject,RubyLanguage)*/ public Object objectIDImmutable(org.renvitia.language.ImmutableRubyObject arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("objectIDImmutable"); }
    /*SKEL:objectID(RubyDynamicObject,DynamicObjectLibrary,RubyContext)*/ public long objectID(org.renvitia.language.RubyDynamicObject arg0, com.oracle.truffle.api.object.DynamicObjectLibrary arg1, org.renvitia.RubyContext arg2) { throw new UnsupportedOperationException("objectID"); }
    /*SKEL:objectIDForeign(Object)*/ public Object objectIDForeign(Object arg0) { throw new UnsupportedOperationException("objectIDForeign"); }
    /*SKEL:objectIDForeign(RubyDynamicObject)*/ public long objectIDForeign(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("objectIDForeign"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class InitializeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:initialize()*/ public org.renvitia.core.exception.RubyException initialize() { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class InstanceEvalNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:instanceEval(VirtualFrame,Object,RubyString,RubyString,int,NotProvided,ReadCallerFrameNode,IndirectCallNode)*/ public Object instanceEval(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.core.string.RubyString arg3, int arg4, org.renvitia.language.NotProvided arg5, org.renvitia.language.arguments.ReadCallerFrameNode arg6, com.oracle.truffle.api.nodes.IndirectCallNode arg7) { throw new UnsupportedOperationException("instanceEval"); }
    /*SKEL:instanceEval(VirtualFrame,Object,RubyString,RubyString,NotProvided,NotProvided,ReadCallerFrameNode,IndirectCallNode)*/ public Object instanceEval(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.core.string.RubyString arg3, org.renvitia.language.NotProvided arg4, org.renvitia.language.NotProvided arg5, org.renvitia.language.arguments.ReadCallerFrameNode arg6, com.oracle.truffle.api.nodes.IndirectCallNode arg7) { throw new UnsupportedOperationException("instanceEval"); }
    /*SKEL:instanceEval(VirtualFrame,Object,RubyString,NotProvided,NotProvided,NotProvided,ReadCallerFrameNode,IndirectCallNode)*/ public Object instanceEval(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.language.NotProvided arg3, org.renvitia.language.NotProvided arg4, org.renvitia.language.NotProvided arg5, org.renvitia.language.arguments.ReadCallerFrameNode arg6, com.oracle.truffle.api.nodes.IndirectCallNode arg7) { throw new UnsupportedOperationException("instanceEval"); }
    /*SKEL:instanceEval(Object,NotProvided,NotProvided,NotProvided,RubyProc,InstanceExecNode)*/ public Object instanceEval(Object arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.NotProvided arg3, org.renvitia.core.proc.RubyProc arg4, org.renvitia.core.basicobject.BasicObjectNodes.InstanceExecNode arg5) { throw new UnsupportedOperationException("instanceEval"); }
}

    public abstract static class InstanceExecNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeInstanceExec(Object,Object[],RubyProc)*/ public abstract Object executeInstanceExec(Object arguments0Value, Object[] arguments1Value, org.renvitia.core.proc.RubyProc arguments2Value);
    /*SKEL:instanceExec(Object,Object[],RubyProc)*/ public Object instanceExec(Object arg0, Object[] arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("instanceExec"); }
    /*SKEL:instanceExec(Object,Object[],NotProvided)*/ public Object instanceExec(Object arg0, Object[] arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("instanceExec"); }
    /*SKEL:create()*/ public static InstanceExecNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class MethodMissingNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:methodMissingNoName(Object,NotProvided,Object[],NotProvided)*/ public Object methodMissingNoName(Object arg0, org.renvitia.language.NotProvided arg1, Object[] arg2, org.renvitia.language.NotProvided arg3) { throw new UnsupportedOperationException("methodMissingNoName"); }
    /*SKEL:methodMissingNoBlock(Object,Object,Object[],NotProvided)*/ public Object methodMissingNoBlock(Object arg0, Object arg1, Object[] arg2, org.renvitia.language.NotProvided arg3) { throw new UnsupportedOperationException("methodMissingNoBlock"); }
    /*SKEL:methodMissingBlock(Object,Object,Object[],RubyProc)*/ public Object methodMissingBlock(Object arg0, Object arg1, Object[] arg2, org.renvitia.core.proc.RubyProc arg3) { throw new UnsupportedOperationException("methodMissingBlock"); }
}

    public abstract static class SendNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:send(VirtualFrame,Object,Object,Object[],NotProvided)*/ public Object send(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2, Object[] arg3, org.renvitia.language.NotProvided arg4) { throw new UnsupportedOperationException("send"); }
    /*SKEL:send(VirtualFrame,Object,Object,Object[],RubyProc)*/ public Object send(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2, Object[] arg3, org.renvitia.core.proc.RubyProc arg4) { throw new UnsupportedOperationException("send"); }
}

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:allocate(RubyClass,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("allocate"); }
}
}
