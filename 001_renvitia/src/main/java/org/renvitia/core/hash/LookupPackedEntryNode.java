package org.renvitia.core.hash;

public abstract class LookupPackedEntryNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static LookupPackedEntryNode create() { return LookupPackedEntryNodeGen.create(); }
    /*SKEL:executePackedLookup(VirtualFrame,RubyHash,Object,int,BiFunctionNode)*/ public abstract Object executePackedLookup(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.hash.RubyHash hashValue, Object keyValue, int hashedKeyValue, org.renvitia.collections.BiFunctionNode eqlNode);
    /*SKEL:getSize(RubyHash)*/ public int getSize(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("getSize"); }
    /*SKEL:sameKeysAtIndex(RubyHash,Object,int,int,boolean)*/ public boolean sameKeysAtIndex(org.renvitia.core.hash.RubyHash arg0, Object arg1, int arg2, int arg3, boolean arg4) { throw new UnsupportedOperationException("sameKeysAtIndex"); }
    /*SKEL:getConstantIndexPackedArray(RubyHash,Object,int,BiFunctionNode,int,boolean)*/ public Object getConstantIndexPackedArray(org.renvitia.core.hash.RubyHash arg0, Object arg1, int arg2, org.renvitia.collections.BiFunctionNode arg3, int arg4, boolean arg5) { throw new UnsupportedOperationException("getConstantIndexPackedArray"); }
    /*SKEL:index(RubyHash,Object,int)*/ public int index(org.renvitia.core.hash.RubyHash arg0, Object arg1, int arg2) { throw new UnsupportedOperationException("index"); }
    /*SKEL:getPackedArray(VirtualFrame,RubyHash,Object,int,BiFunctionNode,BranchProfile,ConditionProfile,RubyLanguage)*/ public Object getPackedArray(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, Object arg2, int arg3, org.renvitia.collections.BiFunctionNode arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, org.renvitia.RubyLanguage arg7) { throw new UnsupportedOperationException("getPackedArray"); }
}
