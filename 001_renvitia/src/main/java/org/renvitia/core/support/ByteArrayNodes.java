package org.renvitia.core.support;

public abstract class ByteArrayNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:initialize(RubyByteArray,int)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.support.RubyByteArray arg0, int arg1) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class GetByteNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getByte(RubyByteArray,int)*/ public int getByte(org.renvitia.core.support.RubyByteArray arg0, int arg1) { throw new UnsupportedOperationException("getByte"); }
}

    public abstract static class PrependNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:prepend(RubyByteArray,RubyString,BytesNode,RubyLanguage)*/ public org.renvitia.core.support.RubyByteArray prepend(org.renvitia.core.support.RubyByteArray arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.rope.RopeNodes.BytesNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("prepend"); }
}

    public abstract static class SetByteNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:setByte(RubyByteArray,int,int,BranchProfile)*/ public int setByte(org.renvitia.core.support.RubyByteArray arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("setByte"); }
}

    public abstract static class FillNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:fillFromString(RubyByteArray,int,RubyString,int,int,BytesNode)*/ public Object fillFromString(org.renvitia.core.support.RubyByteArray arg0, int arg1, org.renvitia.core.string.RubyString arg2, int arg3, int arg4, org.renvitia.core.rope.RopeNodes.BytesNode arg5) { throw new UnsupportedOperationException("fillFromString"); }
    /*SKEL:fillFromPointer(RubyByteArray,int,RubyPointer,int,int,BranchProfile)*/ public Object fillFromPointer(org.renvitia.core.support.RubyByteArray arg0, int arg1, org.renvitia.extra.ffi.RubyPointer arg2, int arg3, int arg4, com.oracle.truffle.api.profiles.BranchProfile arg5) { throw new UnsupportedOperationException("fillFromPointer"); }
}

    public abstract static class LocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:isSingleBytePattern(RubyString)*/ public boolean isSingleBytePattern(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isSingleBytePattern"); }
    /*SKEL:getByteSingleByte(RubyByteArray,RubyString,int,int,BytesNode,BranchProfile,BranchProfile)*/ public Object getByteSingleByte(org.renvitia.core.support.RubyByteArray arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.rope.RopeNodes.BytesNode arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6) { throw new UnsupportedOperationException("getByteSingleByte"); }
    /*SKEL:getByte(RubyByteArray,RubyString,int,int,BytesNode,CharacterLengthNode,ConditionProfile)*/ public int getByte(org.renvitia.core.support.RubyByteArray arg0, org.renvitia.core.string.RubyString arg1, int arg2, int arg3, org.renvitia.core.rope.RopeNodes.BytesNode arg4, org.renvitia.core.rope.RopeNodes.CharacterLengthNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("getByte"); }
}
}
