package org.renvitia.core.thread;

public abstract class ThreadNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class AliveNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:alive(RubyThread)*/ public boolean alive(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("alive"); }
}

    public abstract static class BacktraceNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:backtrace(RubyThread,int,NotProvided)*/ public Object backtrace(org.renvitia.core.thread.RubyThread arg0, int arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("backtrace"); }
    /*SKEL:backtrace(RubyThread,int,int)*/ public Object backtrace(org.renvitia.core.thread.RubyThread arg0, int arg1, int arg2) { throw new UnsupportedOperationException("backtrace"); }
}

    public abstract static class BacktraceLocationsNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:backtraceLocations(RubyThread,int,NotProvided)*/ public Object backtraceLocations(org.renvitia.core.thread.RubyThread arg0, int arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("backtraceLocations"); }
    /*SKEL:backtraceLocations(RubyThread,int,int)*/ public Object backtraceLocations(org.renvitia.core.thread.RubyThread arg0, int arg1, int arg2) { throw new UnsupportedOperationException("backtraceLocations"); }
}

    public abstract static class CurrentNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:current(GetCurrentRubyThreadNode)*/ public org.renvitia.core.fiber.RubyFiber current(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("current"); }
}

    public abstract static class GroupNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:group(RubyThread)*/ public Object group(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("group"); }
}

    public abstract static class KillNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:kill(RubyThread)*/ public org.renvitia.core.thread.RubyThread kill(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("kill"); }
}

    public abstract static class HandleInterruptNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:handleInterrupt(RubyThread,RubyClass,RubySymbol,RubyProc,RubyLanguage)*/ public Object handleInterrupt(org.renvitia.core.thread.RubyThread arg0, org.renvitia.core.klass.RubyClass arg1, org.renvitia.core.symbol.RubySymbol arg2, org.renvitia.core.proc.RubyProc arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("handleInterrupt"); }
}

    public abstract static class ThreadAllocateNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,AllocateHelperNode,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.language.objects.AllocateHelperNode arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class ThreadIsInitializedNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:isInitialized(RubyThread)*/ public boolean isInitialized(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("isInitialized"); }
}

    public abstract static class ThreadInitializeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:initialize(RubyThread,RubyArray,RubyProc,ArrayStoreLibrary)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.thread.RubyThread arg0, org.renvitia.core.array.RubyArray arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class JoinNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:join(RubyThread,NotProvided)*/ public Object join(org.renvitia.core.thread.RubyThread arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("join"); }
    /*SKEL:join(RubyThread,Nil)*/ public Object join(org.renvitia.core.thread.RubyThread arg0, org.renvitia.language.Nil arg1) { throw new UnsupportedOperationException("join"); }
    /*SKEL:join(RubyThread,int)*/ public Object join(org.renvitia.core.thread.RubyThread arg0, int arg1) { throw new UnsupportedOperationException("join"); }
    /*SKEL:join(RubyThread,double)*/ public Object join(org.renvitia.core.thread.RubyThread arg0, double arg1) { throw new UnsupportedOperationException("join"); }
}

    public abstract static class MainNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:main()*/ public int main() { throw new UnsupportedOperationException("main"); }
}

    public abstract static class PassNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:pass()*/ public Object pass() { throw new UnsupportedOperationException("pass"); }
}

    public abstract static class StatusNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class StopNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class ValueNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class WakeupNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class CallWithUnblockingFunctionNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:call(RubyThread,Object,Object,Object,Object,InteropLibrary,TranslateInteropExceptionNode)*/ public Object call(org.renvitia.core.thread.RubyThread arg0, Object arg1, Object arg2, Object arg3, Object arg4, com.oracle.truffle.api.interop.InteropLibrary arg5, org.renvitia.interop.TranslateInteropExceptionNode arg6) { throw new UnsupportedOperationException("call"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
}

    public abstract static class ListNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class ThreadLocalVariablesPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:threadLocalVariables(RubyThread)*/ public org.renvitia.core.hash.RubyHash threadLocalVariables(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("threadLocalVariables"); }
}

    public abstract static class ThreadRandomizerPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:randomizer(GetCurrentRubyThreadNode)*/ public org.renvitia.core.support.RubyRandomizer randomizer(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("randomizer"); }
}

    public abstract static class ThreadRecursiveObjectsPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:recursiveObjects(GetCurrentRubyThreadNode)*/ public org.renvitia.core.hash.RubyHash recursiveObjects(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("recursiveObjects"); }
}

    public abstract static class ThreadGetReportOnExceptionPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getReportOnException(RubyThread)*/ public boolean getReportOnException(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("getReportOnException"); }
}

    public abstract static class ThreadSetReportOnExceptionPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setReportOnException(RubyThread,boolean)*/ public org.renvitia.core.thread.RubyThread setReportOnException(org.renvitia.core.thread.RubyThread arg0, boolean arg1) { throw new UnsupportedOperationException("setReportOnException"); }
}

    public abstract static class ThreadGetAbortOnExceptionPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getAbortOnException(RubyThread)*/ public boolean getAbortOnException(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("getAbortOnException"); }
}

    public abstract static class ThreadSetAbortOnExceptionPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setAbortOnException(RubyThread,boolean)*/ public org.renvitia.core.thread.RubyThread setAbortOnException(org.renvitia.core.thread.RubyThread arg0, boolean arg1) { throw new UnsupportedOperationException("setAbortOnException"); }
}

    public abstract static class ThreadRaisePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:raise(RubyThread,RubyException)*/ public Object raise(org.renvitia.core.thread.RubyThread arg0, org.renvitia.core.exception.RubyException arg1) { throw new UnsupportedOperationException("raise"); }
}

    public abstract static class ThreadSourceLocationNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:sourceLocation(RubyThread)*/ public org.renvitia.core.string.RubyString sourceLocation(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("sourceLocation"); }
}

    public abstract static class ThreadNameNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getName(RubyThread)*/ public Object getName(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("getName"); }
}

    public abstract static class ThreadSetNamePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setName(RubyThread,Object)*/ public java.lang.Object setName(org.renvitia.core.thread.RubyThread arg0, Object arg1) { throw new UnsupportedOperationException("setName"); }
}

    public abstract static class ThreadGetPriorityPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getPriority(RubyThread)*/ public java.lang.Object getPriority(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("getPriority"); }
}

    public abstract static class ThreadSetPriorityPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getPriority(RubyThread,int)*/ public java.lang.Object getPriority(org.renvitia.core.thread.RubyThread arg0, int arg1) { throw new UnsupportedOperationException("getPriority"); }
}

    public abstract static class ThreadSetGroupPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setGroup(RubyThread,Object)*/ public java.lang.Object setGroup(org.renvitia.core.thread.RubyThread arg0, Object arg1) { throw new UnsupportedOperationException("setGroup"); }
}

    public abstract static class ThreadGetExceptionNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getException(GetCurrentRubyThreadNode)*/ public java.lang.Object getException(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("getException"); }
}

    public abstract static class SetThreadLocalReturnCodeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getException(Object,GetCurrentRubyThreadNode)*/ public Object getException(Object arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1) { throw new UnsupportedOperationException("getException"); }
}

    public abstract static class SetThreadLocalExceptionNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setException(Object,GetCurrentRubyThreadNode)*/ public Object setException(Object arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1) { throw new UnsupportedOperationException("setException"); }
}

    public abstract static class ThreadGetReturnCodeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getExitCode(GetCurrentRubyThreadNode)*/ public Object getExitCode(org.renvitia.core.thread.GetCurrentRubyThreadNode arg0) { throw new UnsupportedOperationException("getExitCode"); }
}

    public abstract static class ThreadGetFiberLocalsNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getFiberLocals(RubyThread)*/ public org.renvitia.core.basicobject.RubyBasicObject getFiberLocals(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("getFiberLocals"); }
}

    public abstract static class ThreadRunBlockingSystemCallNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:runBlockingSystemCall(RubyProc,LoopConditionProfile,YieldNode)*/ public Object runBlockingSystemCall(org.renvitia.core.proc.RubyProc arg0, com.oracle.truffle.api.profiles.LoopConditionProfile arg1, org.renvitia.language.yield.YieldNode arg2) { throw new UnsupportedOperationException("runBlockingSystemCall"); }
}
}
