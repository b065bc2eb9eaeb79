package org.renvitia.core.mutex;

public abstract class ConditionVariableNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class WaitNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:noTimeout(RubyConditionVariable,RubyMutex,Nil,GetCurrentRubyThreadNode,BranchProfile)*/ public org.renvitia.core.mutex.RubyConditionVariable noTimeout(org.renvitia.core.mutex.RubyConditionVariable arg0, org.renvitia.core.mutex.RubyMutex arg1, org.renvitia.language.Nil arg2, org.renvitia.core.thread.GetCurrentRubyThreadNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("noTimeout"); }
    /*SKEL:withTimeout(RubyConditionVariable,RubyMutex,long,GetCurrentRubyThreadNode,BranchProfile)*/ public org.renvitia.core.mutex.RubyConditionVariable withTimeout(org.renvitia.core.mutex.RubyConditionVariable arg0, org.renvitia.core.mutex.RubyMutex arg1, long arg2, org.renvitia.core.thread.GetCurrentRubyThreadNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("withTimeout"); }
}

    public abstract static class SignalNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:signal(RubyConditionVariable)*/ public org.renvitia.core.mutex.RubyConditionVariable signal(org.renvitia.core.mutex.RubyConditionVariable arg0) { throw new UnsupportedOperationException("signal"); }
}

    public abstract static class BroadCastNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:broadcast(RubyConditionVariable)*/ public org.renvitia.core.mutex.RubyConditionVariable broadcast(org.renvitia.core.mutex.RubyConditionVariable arg0) { throw new UnsupportedOperationException("broadcast"); }
}
}
