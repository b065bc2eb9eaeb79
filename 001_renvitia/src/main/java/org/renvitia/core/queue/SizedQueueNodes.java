package org.renvitia.core.queue;

public abstract class SizedQueueNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initialize(RubySizedQueue,int,BranchProfile)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.queue.RubySizedQueue arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubySizedQueue,Object,BranchProfile)*/ public org.renvitia.core.queue.RubySizedQueue initialize(org.renvitia.core.queue.RubySizedQueue arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class SetMaxNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:setMax(RubySizedQueue,int,BranchProfile)*/ public int setMax(org.renvitia.core.queue.RubySizedQueue arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("setMax"); }
    /*SKEL:setMax(RubySizedQueue,Object,BranchProfile)*/ public int setMax(org.renvitia.core.queue.RubySizedQueue arg0, Object arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("setMax"); }
}

    public abstract static class MaxNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:max(RubySizedQueue)*/ public int max(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("max"); }
}

    public abstract static class PushNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:pushBlocking(RubySizedQueue,Object,boolean)*/ public org.renvitia.core.queue.RubySizedQueue pushBlocking(org.renvitia.core.queue.RubySizedQueue arg0, Object arg1, boolean arg2) { throw new UnsupportedOperationException("pushBlocking"); }
    /*SKEL:pushNonBlock(RubySizedQueue,Object,boolean,BranchProfile)*/ public org.renvitia.core.queue.RubySizedQueue pushNonBlock(org.renvitia.core.queue.RubySizedQueue arg0, Object arg1, boolean arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("pushNonBlock"); }
}

    public abstract static class PopNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:popBlocking(RubySizedQueue,boolean)*/ public Object popBlocking(org.renvitia.core.queue.RubySizedQueue arg0, boolean arg1) { throw new UnsupportedOperationException("popBlocking"); }
    /*SKEL:popNonBlock(RubySizedQueue,boolean,BranchProfile)*/ public Object popNonBlock(org.renvitia.core.queue.RubySizedQueue arg0, boolean arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("popNonBlock"); }
}

    public abstract static class EmptyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:empty(RubySizedQueue)*/ public org.renvitia.core.hash.RubyHash empty(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("empty"); }
}

    public abstract static class SizeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:size(RubySizedQueue)*/ public int size(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("size"); }
}

    public abstract static class ClearNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:clear(RubySizedQueue)*/ public org.renvitia.core.queue.RubyQueue clear(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("clear"); }
}

    public abstract static class NumWaitingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:num_waiting(RubySizedQueue)*/ public int num_waiting(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("num_waiting"); }
}

    public abstract static class CloseNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:close(RubySizedQueue)*/ public org.renvitia.core.queue.RubyQueue close(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("close"); }
}

    public abstract static class ClosedNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:closed(RubySizedQueue)*/ public boolean closed(org.renvitia.core.queue.RubySizedQueue arg0) { throw new UnsupportedOperationException("closed"); }
}
}
