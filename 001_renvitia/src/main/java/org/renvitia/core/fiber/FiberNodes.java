package org.renvitia.core.fiber;

public abstract class FiberNodes {

    public abstract static class FiberTransferNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:executeTransferControlTo(RubyThread,RubyFiber,RubyFiber,FiberOperation,Object[])*/ public abstract Object executeTransferControlTo(org.renvitia.core.thread.RubyThread arguments0Value, org.renvitia.core.fiber.RubyFiber arguments1Value, org.renvitia.core.fiber.RubyFiber arguments2Value, org.renvitia.core.fiber.FiberOperation arguments3Value, Object[] arguments4Value);
    /*SKEL:transfer(RubyThread,RubyFiber,RubyFiber,FiberOperation,Object[],BranchProfile)*/ public Object transfer(org.renvitia.core.thread.RubyThread arg0, org.renvitia.core.fiber.RubyFiber arg1, org.renvitia.core.fiber.RubyFiber arg2, org.renvitia.core.fiber.FiberOperation arg3, Object[] arg4, com.oracle.truffle.api.profiles.BranchProfile arg5) { throw new UnsupportedOperationException("transfer"); }
}

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:allocate(RubyClass,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class InitializeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:initialize(RubyFiber,RubyProc)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.fiber.RubyFiber arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class TransferNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:resume(RubyFiber,Object[],GetCurrentRubyThreadNode,ConditionProfile)*/ public Object resume(org.renvitia.core.fiber.RubyFiber arg0, Object[] arg1, org.renvitia.core.thread.GetCurrentRubyThreadNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("resume"); }
}

    public abstract static class ResumeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:resume(RubyFiber,Object[],GetCurrentRubyThreadNode,ConditionProfile,ConditionProfile)*/ public Object resume(org.renvitia.core.fiber.RubyFiber arg0, Object[] arg1, org.renvitia.core.thread.GetCurrentRubyThreadNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("resume"); }
}

    public abstract static class YieldNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:yield(Object[],GetCurrentRubyThreadNode,BranchProfile)*/ public Object yield(Object[] arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("yield"); }
}

    public abstract static class AliveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:alive(RubyFiber)*/ public boolean alive(org.renvitia.core.fiber.RubyFiber arg0) { throw new UnsupportedOperationException("alive"); }
}

    public abstract static class CurrentNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:current(GetCurrentRubyThreadNode)*/ public org.renvitia.core.fiber.RubyFiber current(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("current"); }
}

    public abstract static class FiberGetCatchTagsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getCatchTags(GetCurrentRubyThreadNode)*/ public org.renvitia.core.array.RubyArray getCatchTags(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("getCatchTags"); }
}
}
