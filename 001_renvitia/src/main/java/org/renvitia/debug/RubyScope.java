package org.renvitia.debug;

public abstract class RubyScope {
    /*SKEL:toDisplayString(boolean)*/ public org.renvitia.core.string.RubyString toDisplayString(boolean arg0) { throw new UnsupportedOperationException("toDisplayString"); }
    /*SKEL:isScope()*/ public boolean isScope() { throw new UnsupportedOperationException("isScope"); }
    /*SKEL:hasScopeParent()*/ public boolean hasScopeParent() { throw new UnsupportedOperationException("hasScopeParent"); }
    /*SKEL:getScopeParent(RubyContext)*/ public Object getScopeParent(org.renvitia.RubyContext arg0) { throw new UnsupportedOperationException("getScopeParent"); }
    /*SKEL:hasSourceLocation()*/ public boolean hasSourceLocation() { throw new UnsupportedOperationException("hasSourceLocation"); }
    /*SKEL:getSourceLocation()*/ public com.oracle.truffle.api.source.SourceSection getSourceLocation() { throw new UnsupportedOperationException("getSourceLocation"); }
    /*SKEL:hasLanguage()*/ public boolean hasLanguage() { throw new UnsupportedOperationException("hasLanguage"); }
    /*SKEL:getLanguage()*/ public Class<? extends com.oracle.truffle.api.TruffleLanguage<?>> getLanguage() { throw new UnsupportedOperationException("getLanguage"); }
    /*SKEL:hasMembers()*/ public boolean hasMembers() { throw new UnsupportedOperationException("hasMembers"); }
    /*SKEL:getMembers(boolean)*/ public Object getMembers(boolean arg0) { throw new UnsupportedOperationException("getMembers"); }
    /*SKEL:isMemberInsertable(String)*/ public boolean isMemberInsertable(String arg0) { throw new UnsupportedOperationException("isMemberInsertable"); }

    public abstract static class ReadMember {
        /*SKEL:readSelf(RubyScope,String)*/ public static boolean readSelf(org.renvitia.debug.RubyScope arg0, String arg1) { throw new UnsupportedOperationException("readSelf"); }
    /*SKEL:read(RubyScope,String,LocalVariableGetNode)*/ public static Object read(org.renvitia.debug.RubyScope arg0, String arg1, org.renvitia.core.binding.BindingNodes.LocalVariableGetNode arg2) { throw new UnsupportedOperationException("read"); }
}

    public abstract static class IsMemberReadable {
        /*SKEL:readSelf(RubyScope,String)*/ public static boolean readSelf(org.renvitia.debug.RubyScope arg0, String arg1) { throw new UnsupportedOperationException("readSelf"); }
    /*SKEL:isMemberReadable(RubyScope,String,LocalVariableDefinedNode)*/ public static boolean isMemberReadable(org.renvitia.debug.RubyScope arg0, String arg1, org.renvitia.core.binding.BindingNodes.LocalVariableDefinedNode arg2) { throw new UnsupportedOperationException("isMemberReadable"); }
}

    public abstract static class IsMemberModifiable {
        /*SKEL:readSelf(RubyScope,String)*/ public static boolean readSelf(org.renvitia.debug.RubyScope arg0, String arg1) { throw new UnsupportedOperationException("readSelf"); }
    /*SKEL:isMemberReadable(RubyScope,String,LocalVariableDefinedNode)*/ public static boolean isMemberReadable(org.renvitia.debug.RubyScope arg0, String arg1, org.renvitia.core.binding.BindingNodes.LocalVariableDefinedNode arg2) { throw new UnsupportedOperationException("isMemberReadable"); }
}

    public abstract static class WriteMember {
        /*SKEL:writeMember(RubyScope,String,Object,Cached,LocalVariableSetNode)*/ public static Object writeMember(org.renvitia.debug.RubyScope arg0, String arg1, Object arg2, Cached arg3, org.renvitia.core.binding.BindingNodes.LocalVariableSetNode arg4) { throw new UnsupportedOperationException("writeMember"); }
    /*SKEL:writeMember(RubyScope,String,Object,InteropLibrary,LocalVariableSetNode)*/ public static Object writeMember(org.renvitia.debug.RubyScope arg0, String arg1, Object arg2, com.oracle.truffle.api.interop.InteropLibrary arg3, org.renvitia.core.binding.BindingNodes.LocalVariableSetNode arg4) { throw new UnsupportedOperationException("writeMember"); }
    /*SKEL:writeMember(RubyScope,String,Object,Uncached,LocalVariableSetNode)*/ public static Object writeMember(org.renvitia.debug.RubyScope arg0, String arg1, Object arg2, Uncached arg3, org.renvitia.core.binding.BindingNodes.LocalVariableSetNode arg4) { throw new UnsupportedOperationException("writeMember"); }
}
}
