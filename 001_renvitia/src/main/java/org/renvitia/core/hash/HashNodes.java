package org.renvitia.core.hash;

public abstract class HashNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class ConstructNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isSmallArrayOfPairs(Object[],RubyLanguage)*/ public boolean isSmallArrayOfPairs(Object[] arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("isSmallArrayOfPairs"); }
    /*SKEL:construct(RubyClass,Object[],RubyLanguage,ToHashByHashCode)*/ public Object construct(org.renvitia.core.klass.RubyClass arg0, Object[] arg1, org.renvitia.RubyLanguage arg2, org.renvitia.core.hash.HashingNodes.ToHashByHashCode arg3) { throw new UnsupportedOperationException("construct"); }
    /*SKEL:constructFallback(RubyClass,Object[],RubyLanguage)*/ public Object constructFallback(org.renvitia.core.klass.RubyClass arg0, Object[] arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("constructFallback"); }
}

    public abstract static class HashLookupOrExecuteDefaultNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeGet(VirtualFrame,RubyHash,Object,BiFunctionNode)*/ public abstract Object executeGet(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.hash.RubyHash arg0Value, Object arg1Value, org.renvitia.collections.BiFunctionNode arg2Value);
    /*SKEL:getNull(VirtualFrame,RubyHash,Object,BiFunctionNode)*/ public Object getNull(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, Object arg2, org.renvitia.collections.BiFunctionNode arg3) { throw new UnsupportedOperationException("getNull"); }
    /*SKEL:getPackedArray(VirtualFrame,RubyHash,Object,BiFunctionNode,LookupPackedEntryNode,ToHash)*/ public Object getPackedArray(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, Object arg2, org.renvitia.collections.BiFunctionNode arg3, org.renvitia.core.hash.LookupPackedEntryNode arg4, org.renvitia.core.hash.HashingNodes.ToHash arg5) { throw new UnsupportedOperationException("getPackedArray"); }
    /*SKEL:getBuckets(VirtualFrame,RubyHash,Object,BiFunctionNode,LookupEntryNode,BranchProfile)*/ public Object getBuckets(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, Object arg2, org.renvitia.collections.BiFunctionNode arg3, org.renvitia.core.hash.LookupEntryNode arg4, com.oracle.truffle.api.profiles.BranchProfile arg5) { throw new UnsupportedOperationException("getBuckets"); }
}

    public abstract static class GetIndexNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeGet(VirtualFrame,RubyHash,Object)*/ public abstract Object executeGet(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.hash.RubyHash arguments0Value, Object arguments1Value);
    /*SKEL:get(VirtualFrame,RubyHash,Object)*/ public Object get(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, Object arg2) { throw new UnsupportedOperationException("get"); }
}

    public abstract static class GetOrUndefinedNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getOrUndefined(VirtualFrame,RubyHash,Object)*/ public Object getOrUndefined(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, Object arg2) { throw new UnsupportedOperationException("getOrUndefined"); }
}

    public abstract static class SetIndexNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:set(RubyHash,Object,Object)*/ public Object set(org.renvitia.core.hash.RubyHash arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("set"); }
}

    public abstract static class ClearNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:emptyNull(RubyHash)*/ public org.renvitia.core.hash.RubyHash emptyNull(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("emptyNull"); }
    /*SKEL:empty(RubyHash)*/ public org.renvitia.core.hash.RubyHash empty(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("empty"); }
}

    public abstract static class CompareByIdentityNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:compareByIdentity(RubyHash,InternalRehashNode)*/ public boolean compareByIdentity(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.hash.HashNodes.InternalRehashNode arg1) { throw new UnsupportedOperationException("compareByIdentity"); }
    /*SKEL:alreadyCompareByIdentity(RubyHash)*/ public org.renvitia.core.hash.RubyHash alreadyCompareByIdentity(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("alreadyCompareByIdentity"); }
}

    public abstract static class IsCompareByIdentityNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:compareByIdentity(RubyHash)*/ public boolean compareByIdentity(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("compareByIdentity"); }
}

    public abstract static class DefaultProcNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:defaultProc(RubyHash)*/ public Object defaultProc(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("defaultProc"); }
}

    public abstract static class DefaultValueNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:defaultValue(RubyHash)*/ public Object defaultValue(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("defaultValue"); }
}

    public abstract static class DeleteNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:deleteNull(RubyHash,Object,NotProvided)*/ public Object deleteNull(org.renvitia.core.hash.RubyHash arg0, Object arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("deleteNull"); }
    /*SKEL:deleteNull(RubyHash,Object,RubyProc)*/ public Object deleteNull(org.renvitia.core.hash.RubyHash arg0, Object arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("deleteNull"); }
    /*SKEL:deletePackedArray(RubyHash,Object,Object,ConditionProfile,RubyLanguage)*/ public Object deletePackedArray(org.renvitia.core.hash.RubyHash arg0, Object arg1, Object arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("deletePackedArray"); }
    /*SKEL:delete(RubyHash,Object,Object)*/ public Object delete(org.renvitia.core.hash.RubyHash arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("delete"); }
}

    public abstract static class EachNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eachNull(RubyHash,RubyProc)*/ public org.renvitia.core.hash.RubyHash eachNull(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachNull"); }
    /*SKEL:eachPackedArray(RubyHash,RubyProc,RubyLanguage)*/ public org.renvitia.core.hash.RubyHash eachPackedArray(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("eachPackedArray"); }
    /*SKEL:eachBuckets(RubyHash,RubyProc)*/ public org.renvitia.core.hash.RubyHash eachBuckets(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachBuckets"); }
}

    public abstract static class EmptyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:emptyNull(RubyHash)*/ public org.renvitia.core.hash.RubyHash emptyNull(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("emptyNull"); }
    /*SKEL:emptyPackedArray(RubyHash)*/ public boolean emptyPackedArray(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("emptyPackedArray"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initialize(RubyHash,NotProvided,NotProvided)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.hash.RubyHash arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubyHash,NotProvided,RubyProc,PropagateSharingNode)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.hash.RubyHash arg0, org.renvitia.language.NotProvided arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.language.objects.shared.PropagateSharingNode arg3) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubyHash,Object,NotProvided,PropagateSharingNode)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.hash.RubyHash arg0, Object arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.objects.shared.PropagateSharingNode arg3) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubyHash,Object,RubyProc)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.hash.RubyHash arg0, Object arg1, org.renvitia.core.proc.RubyProc arg2) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeReplace(RubyHash,RubyHash)*/ public abstract org.renvitia.core.hash.RubyHash executeReplace(org.renvitia.core.hash.RubyHash arguments0Value, org.renvitia.core.hash.RubyHash arguments1Value);
    /*SKEL:replaceNull(RubyHash,RubyHash)*/ public org.renvitia.core.hash.RubyHash replaceNull(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.hash.RubyHash arg1) { throw new UnsupportedOperationException("replaceNull"); }
    /*SKEL:replacePackedArray(RubyHash,RubyHash,RubyLanguage)*/ public org.renvitia.core.hash.RubyHash replacePackedArray(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.hash.RubyHash arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("replacePackedArray"); }
    /*SKEL:replaceBuckets(RubyHash,RubyHash)*/ public org.renvitia.core.hash.RubyHash replaceBuckets(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.hash.RubyHash arg1) { throw new UnsupportedOperationException("replaceBuckets"); }
    /*SKEL:replaceCoerce(RubyHash,RubyHash,RubyLanguage,DispatchNode,InitializeCopyNode)*/ public org.renvitia.core.hash.RubyHash replaceCoerce(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.hash.RubyHash arg1, org.renvitia.RubyLanguage arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.core.hash.HashNodes.InitializeCopyNode arg4) { throw new UnsupportedOperationException("replaceCoerce"); }
    /*SKEL:replaceCoerce(RubyHash,Object,RubyLanguage,DispatchNode,InitializeCopyNode)*/ public org.renvitia.core.hash.RubyHash replaceCoerce(org.renvitia.core.hash.RubyHash arg0, Object arg1, org.renvitia.RubyLanguage arg2, org.renvitia.language.dispatch.DispatchNode arg3, org.renvitia.core.hash.HashNodes.InitializeCopyNode arg4) { throw new UnsupportedOperationException("replaceCoerce"); }
}

    public abstract static class MapNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:mapNull(RubyHash,RubyProc)*/ public org.renvitia.core.array.RubyArray mapNull(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("mapNull"); }
    /*SKEL:mapPackedArray(RubyHash,RubyProc,ArrayBuilderNode,RubyLanguage)*/ public org.renvitia.core.array.RubyArray mapPackedArray(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.array.ArrayBuilderNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("mapPackedArray"); }
    /*SKEL:mapBuckets(RubyHash,RubyProc,ArrayBuilderNode)*/ public org.renvitia.core.array.RubyArray mapBuckets(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.core.array.ArrayBuilderNode arg2) { throw new UnsupportedOperationException("mapBuckets"); }
}

    public abstract static class SetDefaultProcNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setDefaultProc(RubyHash,RubyProc,PropagateSharingNode)*/ public Object setDefaultProc(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.language.objects.shared.PropagateSharingNode arg2) { throw new UnsupportedOperationException("setDefaultProc"); }
    /*SKEL:setDefaultProc(RubyHash,Nil)*/ public Object setDefaultProc(org.renvitia.core.hash.RubyHash arg0, org.renvitia.language.Nil arg1) { throw new UnsupportedOperationException("setDefaultProc"); }
}

    public abstract static class SetDefaultValueNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:setDefault(RubyHash,Object,PropagateSharingNode)*/ public Object setDefault(org.renvitia.core.hash.RubyHash arg0, Object arg1, org.renvitia.language.objects.shared.PropagateSharingNode arg2) { throw new UnsupportedOperationException("setDefault"); }
}

    public abstract static class ShiftNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:shiftEmpty(RubyHash)*/ public Object shiftEmpty(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("shiftEmpty"); }
    /*SKEL:shiftPackedArray(RubyHash,RubyLanguage)*/ public Object shiftPackedArray(org.renvitia.core.hash.RubyHash arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("shiftPackedArray"); }
    /*SKEL:shiftBuckets(RubyHash)*/ public Object shiftBuckets(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("shiftBuckets"); }
}

    public abstract static class SizeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sizeNull(RubyHash)*/ public int sizeNull(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("sizeNull"); }
    /*SKEL:sizePackedArray(RubyHash)*/ public int sizePackedArray(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("sizePackedArray"); }
}

    public abstract static class InternalRehashNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeRehash(RubyHash)*/ public abstract org.renvitia.core.hash.RubyHash executeRehash(org.renvitia.core.hash.RubyHash arg0Value);
    /*SKEL:rehashNull(RubyHash)*/ public org.renvitia.core.hash.RubyHash rehashNull(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("rehashNull"); }
    /*SKEL:rehashBuckets(RubyHash,ConditionProfile)*/ public org.renvitia.core.hash.RubyHash rehashBuckets(org.renvitia.core.hash.RubyHash arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1) { throw new UnsupportedOperationException("rehashBuckets"); }
    /*SKEL:rehashPackedArray(RubyHash,ConditionProfile,RubyLanguage)*/ public org.renvitia.core.hash.RubyHash rehashPackedArray(org.renvitia.core.hash.RubyHash arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, org.renvitia.RubyLanguage arg2) { throw new UnsupportedOperationException("rehashPackedArray"); }
    /*SKEL:create()*/ public static InternalRehashNode create() { return org.renvitia.core.hash.HashNodesFactory.InternalRehashNodeGen.create(); }
}

    public abstract static class EachKeyValueNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeEachKeyValue(VirtualFrame,RubyHash,BiConsumerNode,Object)*/ public abstract Object executeEachKeyValue(com.oracle.truffle.api.frame.VirtualFrame frameValue, org.renvitia.core.hash.RubyHash arg0Value, org.renvitia.collections.BiConsumerNode arg1Value, Object arg2Value);
    /*SKEL:eachNull(RubyHash,BiConsumerNode,Object)*/ public org.renvitia.core.hash.RubyHash eachNull(org.renvitia.core.hash.RubyHash arg0, org.renvitia.collections.BiConsumerNode arg1, Object arg2) { throw new UnsupportedOperationException("eachNull"); }
    /*SKEL:getSize(RubyHash)*/ public int getSize(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("getSize"); }
    /*SKEL:eachPackedArrayCached(VirtualFrame,RubyHash,BiConsumerNode,Object,int)*/ public Object eachPackedArrayCached(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, org.renvitia.collections.BiConsumerNode arg2, Object arg3, int arg4) { throw new UnsupportedOperationException("eachPackedArrayCached"); }
    /*SKEL:eachBuckets(VirtualFrame,RubyHash,BiConsumerNode,Object)*/ public org.renvitia.core.hash.RubyHash eachBuckets(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.hash.RubyHash arg1, org.renvitia.collections.BiConsumerNode arg2, Object arg3) { throw new UnsupportedOperationException("eachBuckets"); }
    /*SKEL:getPackedHashLimit()*/ public int getPackedHashLimit() { throw new UnsupportedOperationException("getPackedHashLimit"); }
}

    public abstract static class RehashNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:rehashIdentity(RubyHash)*/ public org.renvitia.core.hash.RubyHash rehashIdentity(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("rehashIdentity"); }
    /*SKEL:rehashNotIdentity(RubyHash,InternalRehashNode)*/ public org.renvitia.core.hash.RubyHash rehashNotIdentity(org.renvitia.core.hash.RubyHash arg0, org.renvitia.core.hash.HashNodes.InternalRehashNode arg1) { throw new UnsupportedOperationException("rehashNotIdentity"); }
}
}
