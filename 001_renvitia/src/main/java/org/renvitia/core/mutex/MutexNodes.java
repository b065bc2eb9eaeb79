package org.renvitia.core.mutex;

public abstract class MutexNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class LockNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:lock(RubyMutex,GetCurrentRubyThreadNode,BranchProfile)*/ public org.renvitia.core.mutex.RubyMutex lock(org.renvitia.core.mutex.RubyMutex arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("lock"); }
}

    public abstract static class IsLockedNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:isLocked(RubyMutex)*/ public boolean isLocked(org.renvitia.core.mutex.RubyMutex arg0) { throw new UnsupportedOperationException("isLocked"); }
}

    public abstract static class IsOwnedNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:isOwned(RubyMutex)*/ public boolean isOwned(org.renvitia.core.mutex.RubyMutex arg0) { throw new UnsupportedOperationException("isOwned"); }
}

    public abstract static class TryLockNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:tryLock(RubyMutex,GetCurrentRubyThreadNode,ConditionProfile)*/ public boolean tryLock(org.renvitia.core.mutex.RubyMutex arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("tryLock"); }
}

    public abstract static class UnlockNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:unlock(RubyMutex,GetCurrentRubyThreadNode,BranchProfile)*/ public org.renvitia.core.mutex.RubyMutex unlock(org.renvitia.core.mutex.RubyMutex arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("unlock"); }
}

    public abstract static class SynchronizeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:synchronize(RubyMutex,RubyProc,GetCurrentRubyThreadNode,BranchProfile)*/ public Object synchronize(org.renvitia.core.mutex.RubyMutex arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.thread.GetCurrentRubyThreadNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("synchronize"); }
}

    public abstract static class SleepNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceDuration(RubyNode)*/ public org.renvitia.language.RubyNode coerceDuration(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceDuration"); }
    /*SKEL:sleep(RubyMutex,long,GetCurrentRubyThreadNode,BranchProfile)*/ public long sleep(org.renvitia.core.mutex.RubyMutex arg0, long arg1, org.renvitia.core.thread.GetCurrentRubyThreadNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("sleep"); }
}
}
