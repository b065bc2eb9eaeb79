package org.renvitia.core.range;

public abstract class RangeNodes {

    public abstract static class IntegerMapNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:map(RubyIntRange,RubyProc,ArrayBuilderNode,YieldNode,ConditionProfile)*/ public Object map(org.renvitia.core.range.RubyIntRange arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.array.ArrayBuilderNode arg2, org.renvitia.language.yield.YieldNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("map"); }
    /*SKEL:mapFallback(RubyRange,Object)*/ public Object mapFallback(org.renvitia.core.range.RubyRange arg0, Object arg1) { throw new UnsupportedOperationException("mapFallback"); }
}

    public abstract static class EachNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eachInt(RubyIntRange,RubyProc)*/ public Object eachInt(org.renvitia.core.range.RubyIntRange arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachInt"); }
    /*SKEL:eachLong(RubyLongRange,RubyProc)*/ public Object eachLong(org.renvitia.core.range.RubyLongRange arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachLong"); }
    /*SKEL:eachObject(VirtualFrame,RubyLongRange,NotProvided)*/ public int eachObject(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.range.RubyLongRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("eachObject"); }
    /*SKEL:each(VirtualFrame,RubyObjectRange,NotProvided)*/ public org.renvitia.core.objectspace.RubyWeakMap each(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.range.RubyObjectRange arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("each"); }
    /*SKEL:each(VirtualFrame,RubyObjectRange,RubyProc)*/ public org.renvitia.core.objectspace.RubyWeakMap each(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.range.RubyObjectRange arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("each"); }
}

    public abstract static class ExcludeEndNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:excludeEnd(RubyRange)*/ public boolean excludeEnd(org.renvitia.core.range.RubyRange arg0) { throw new UnsupportedOperationException("excludeEnd"); }
}

    public abstract static class BeginNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eachInt(RubyIntRange)*/ public Object eachInt(org.renvitia.core.range.RubyIntRange arg0) { throw new UnsupportedOperationException("eachInt"); }
    /*SKEL:eachLong(RubyLongRange)*/ public Object eachLong(org.renvitia.core.range.RubyLongRange arg0) { throw new UnsupportedOperationException("eachLong"); }
    /*SKEL:eachObject(RubyObjectRange)*/ public int eachObject(org.renvitia.core.range.RubyObjectRange arg0) { throw new UnsupportedOperationException("eachObject"); }
}

    public abstract static class DupNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:dupIntRange(RubyIntRange,RubyLanguage)*/ public org.renvitia.core.range.RubyRange dupIntRange(org.renvitia.core.range.RubyIntRange arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("dupIntRange"); }
    /*SKEL:dupLongRange(RubyLongRange,RubyLanguage)*/ public org.renvitia.core.range.RubyRange dupLongRange(org.renvitia.core.range.RubyLongRange arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("dupLongRange"); }
    /*SKEL:dup(RubyObjectRange,RubyLanguage)*/ public org.renvitia.core.binding.RubyBinding dup(org.renvitia.core.range.RubyObjectRange arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("dup"); }
}

    public abstract static class EndNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lastInt(RubyIntRange)*/ public Object lastInt(org.renvitia.core.range.RubyIntRange arg0) { throw new UnsupportedOperationException("lastInt"); }
    /*SKEL:lastLong(RubyLongRange)*/ public Object lastLong(org.renvitia.core.range.RubyLongRange arg0) { throw new UnsupportedOperationException("lastLong"); }
    /*SKEL:lastObject(RubyObjectRange)*/ public Object lastObject(org.renvitia.core.range.RubyObjectRange arg0) { throw new UnsupportedOperationException("lastObject"); }
}

    public abstract static class StepNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:stepInt(RubyIntRange,int,RubyProc)*/ public Object stepInt(org.renvitia.core.range.RubyIntRange arg0, int arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("stepInt"); }
    /*SKEL:stepLong(RubyLongRange,int,RubyProc)*/ public Object stepLong(org.renvitia.core.range.RubyLongRange arg0, int arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("stepLong"); }
    /*SKEL:stepFallback(VirtualFrame,Object,Object,Object)*/ public Object stepFallback(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2, Object arg3) { throw new UnsupportedOperationException("stepFallback"); }
}

    public abstract static class ToANode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toA(RubyIntRange)*/ public org.renvitia.core.array.RubyArray toA(org.renvitia.core.range.RubyIntRange arg0) { throw new UnsupportedOperationException("toA"); }
    /*SKEL:boundedToA(RubyObjectRange)*/ public Object boundedToA(org.renvitia.core.range.RubyObjectRange arg0) { throw new UnsupportedOperationException("boundedToA"); }
    /*SKEL:endlessToA(RubyObjectRange)*/ public Object endlessToA(org.renvitia.core.range.RubyObjectRange arg0) { throw new UnsupportedOperationException("endlessToA"); }
}

    public abstract static class ToIntRangeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:intRange(RubyIntRange,RubyArray)*/ public org.renvitia.core.range.RubyIntRange intRange(org.renvitia.core.range.RubyIntRange arg0, org.renvitia.core.array.RubyArray arg1) { throw new UnsupportedOperationException("intRange"); }
    /*SKEL:longRange(RubyLongRange,RubyArray)*/ public org.renvitia.core.range.RubyIntRange longRange(org.renvitia.core.range.RubyLongRange arg0, org.renvitia.core.array.RubyArray arg1) { throw new UnsupportedOperationException("longRange"); }
    /*SKEL:boundedObjectRange(RubyObjectRange,RubyArray)*/ public org.renvitia.core.range.RubyIntRange boundedObjectRange(org.renvitia.core.range.RubyObjectRange arg0, org.renvitia.core.array.RubyArray arg1) { throw new UnsupportedOperationException("boundedObjectRange"); }
    /*SKEL:endlessObjectRange(RubyObjectRange,RubyArray)*/ public org.renvitia.core.range.RubyIntRange endlessObjectRange(org.renvitia.core.range.RubyObjectRange arg0, org.renvitia.core.array.RubyArray arg1) { throw new UnsupportedOperationException("endlessObjectRange"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:initialize(RubyObjectRange,Object,Object,boolean)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.range.RubyObjectRange arg0, Object arg1, Object arg2, boolean arg3) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class NewNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:getRangeClass()*/ public Object getRangeClass() { throw new UnsupportedOperationException("getRangeClass"); }
    /*SKEL:intRange(RubyClass,int,int,boolean,RubyLanguage)*/ public org.renvitia.core.range.RubyIntRange intRange(org.renvitia.core.klass.RubyClass arg0, int arg1, int arg2, boolean arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("intRange"); }
    /*SKEL:longFittingIntRange(RubyClass,long,long,boolean,RubyLanguage)*/ public org.renvitia.core.range.RubyRange longFittingIntRange(org.renvitia.core.klass.RubyClass arg0, long arg1, long arg2, boolean arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("longFittingIntRange"); }
    /*SKEL:longRange(RubyClass,long,long,boolean,RubyLanguage)*/ public org.renvitia.core.range.RubyIntRange longRange(org.renvitia.core.klass.RubyClass arg0, long arg1, long arg2, boolean arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("longRange"); }
    /*SKEL:objectRange(RubyClass,Object,Object,boolean,DispatchNode,RubyLanguage)*/ public org.renvitia.core.range.RubyRange objectRange(org.renvitia.core.klass.RubyClass arg0, Object arg1, Object arg2, boolean arg3, org.renvitia.language.dispatch.DispatchNode arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("objectRange"); }
}

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class NormalizedStartLengthPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:normalize(RubyRange,int)*/ public org.renvitia.core.array.RubyArray normalize(org.renvitia.core.range.RubyRange arg0, int arg1) { throw new UnsupportedOperationException("normalize"); }
}

    public abstract static class NormalizedStartLengthNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(RubyRange,int)*/ public abstract int[] execute(org.renvitia.core.range.RubyRange arg0Value, int arg1Value);
    /*SKEL:normalizeIntRange(RubyIntRange,int)*/ public int[] normalizeIntRange(org.renvitia.core.range.RubyIntRange arg0, int arg1) { throw new UnsupportedOperationException("normalizeIntRange"); }
    /*SKEL:normalizeLongRange(RubyLongRange,int,ToIntNode)*/ public int[] normalizeLongRange(org.renvitia.core.range.RubyLongRange arg0, int arg1, org.renvitia.core.cast.ToIntNode arg2) { throw new UnsupportedOperationException("normalizeLongRange"); }
    /*SKEL:normalizeEndlessRange(RubyObjectRange,int,ToIntNode)*/ public int[] normalizeEndlessRange(org.renvitia.core.range.RubyObjectRange arg0, int arg1, org.renvitia.core.cast.ToIntNode arg2) { throw new UnsupportedOperationException("normalizeEndlessRange"); }
    /*SKEL:normalizeObjectRange(RubyObjectRange,int,ToIntNode)*/ public int[] normalizeObjectRange(org.renvitia.core.range.RubyObjectRange arg0, int arg1, org.renvitia.core.cast.ToIntNode arg2) { throw new UnsupportedOperationException("normalizeObjectRange"); }
}
}
