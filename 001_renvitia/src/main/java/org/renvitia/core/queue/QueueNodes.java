package org.renvitia.core.queue;

public abstract class QueueNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class PushNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:push(RubyQueue,Object)*/ public org.renvitia.core.queue.RubyQueue push(org.renvitia.core.queue.RubyQueue arg0, Object arg1) { throw new UnsupportedOperationException("push"); }
}

    public abstract static class PopNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:coerceToBoolean(RubyNode)*/ public org.renvitia.language.RubyNode coerceToBoolean(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceToBoolean"); }
    /*SKEL:popBlocking(RubyQueue,boolean,BranchProfile)*/ public Object popBlocking(org.renvitia.core.queue.RubyQueue arg0, boolean arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("popBlocking"); }
    /*SKEL:popNonBlock(RubyQueue,boolean,BranchProfile)*/ public Object popNonBlock(org.renvitia.core.queue.RubyQueue arg0, boolean arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("popNonBlock"); }
}

    public abstract static class ReceiveTimeoutNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:receiveTimeout(RubyQueue,int)*/ public Object receiveTimeout(org.renvitia.core.queue.RubyQueue arg0, int arg1) { throw new UnsupportedOperationException("receiveTimeout"); }
    /*SKEL:receiveTimeout(RubyQueue,double)*/ public Object receiveTimeout(org.renvitia.core.queue.RubyQueue arg0, double arg1) { throw new UnsupportedOperationException("receiveTimeout"); }
}

    public abstract static class EmptyNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:empty(RubyQueue)*/ public org.renvitia.core.hash.RubyHash empty(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("empty"); }
}

    public abstract static class SizeNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:size(RubyQueue)*/ public int size(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("size"); }
}

    public abstract static class ClearNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:clear(RubyQueue)*/ public org.renvitia.core.queue.RubyQueue clear(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("clear"); }
}

    public abstract static class MarshalDumpNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:marshal_dump(RubyQueue)*/ public Object marshal_dump(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("marshal_dump"); }
}

    public abstract static class NumWaitingNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:num_waiting(RubyQueue)*/ public int num_waiting(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("num_waiting"); }
}

    public abstract static class CloseNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:close(RubyQueue)*/ public org.renvitia.core.queue.RubyQueue close(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("close"); }
}

    public abstract static class ClosedNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:closed(RubyQueue)*/ public boolean closed(org.renvitia.core.queue.RubyQueue arg0) { throw new UnsupportedOperationException("closed"); }
}
}
