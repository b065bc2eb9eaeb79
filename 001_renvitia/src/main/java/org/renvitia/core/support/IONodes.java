package org.renvitia.core.support;

public abstract class IONodes {

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class IOFDNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fd(RubyIO)*/ public int fd(org.renvitia.core.support.RubyIO arg0) { throw new UnsupportedOperationException("fd"); }
}

    public abstract static class IOSetFDNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fd(RubyIO,int)*/ public int fd(org.renvitia.core.support.RubyIO arg0, int arg1) { throw new UnsupportedOperationException("fd"); }
}

    public abstract static class FileFNMatchPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:fnmatch(RubyString,RubyString,int)*/ public boolean fnmatch(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, int arg2) { throw new UnsupportedOperationException("fnmatch"); }
}

    public abstract static class IOEnsureOpenPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:ensureOpen(RubyIO,BranchProfile)*/ public Object ensureOpen(org.renvitia.core.support.RubyIO arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("ensureOpen"); }
}

    public abstract static class IOReadPolyglotNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:read(int,MakeStringNode)*/ public Object read(int arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("read"); }
}

    public abstract static class IOWritePolyglotNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:write(int,RubyString)*/ public int write(int arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("write"); }
}

    public abstract static class IOThreadBufferAllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getThreadBuffer(long,GetCurrentRubyThreadNode,ConditionProfile,RubyLanguage)*/ public org.renvitia.extra.ffi.RubyPointer getThreadBuffer(long arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("getThreadBuffer"); }
}

    public abstract static class IOThreadBufferFreeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:getThreadBuffer(RubyPointer,GetCurrentRubyThreadNode,ConditionProfile)*/ public org.renvitia.extra.ffi.RubyPointer getThreadBuffer(org.renvitia.extra.ffi.RubyPointer arg0, org.renvitia.core.thread.GetCurrentRubyThreadNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("getThreadBuffer"); }
}
}
