package org.renvitia.cext;

public abstract class ValueWrapper {
    /*SKEL:getHandle()*/ public long getHandle() { throw new UnsupportedOperationException("getHandle"); }
    /*SKEL:hasLanguage()*/ public boolean hasLanguage() { throw new UnsupportedOperationException("hasLanguage"); }
    /*SKEL:getLanguage()*/ public Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguage() { throw new UnsupportedOperationException("getLanguage"); }
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
    /*SKEL:isPointer()*/ public boolean isPointer() { throw new UnsupportedOperationException("isPointer"); }
    /*SKEL:toNative(ValueWrapper,AllocateHandleNode,BranchProfile)*/ public static long toNative(org.renvitia.cext.ValueWrapper arg0, org.renvitia.cext.ValueWrapperManager.AllocateHandleNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("toNative"); }
    /*SKEL:asPointer(ValueWrapper,KeepAliveNode,BranchProfile)*/ public static long asPointer(org.renvitia.cext.ValueWrapper arg0, org.renvitia.core.MarkingServiceNodes.KeepAliveNode arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("asPointer"); }
}
