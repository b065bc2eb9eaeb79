package org.renvitia.core.objectspace;

public abstract class ObjectSpaceNodes {

    public abstract static class ID2RefNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:id2RefNil(long)*/ public Object id2RefNil(long arg0) { throw new UnsupportedOperationException("id2RefNil"); }
    /*SKEL:id2RefTrue(long)*/ public Object id2RefTrue(long arg0) { throw new UnsupportedOperationException("id2RefTrue"); }
    /*SKEL:id2RefFalse(long)*/ public Object id2RefFalse(long arg0) { throw new UnsupportedOperationException("id2RefFalse"); }
    /*SKEL:id2RefSmallInt(long)*/ public Object id2RefSmallInt(long arg0) { throw new UnsupportedOperationException("id2RefSmallInt"); }
    /*SKEL:id2Ref(long)*/ public Object id2Ref(long arg0) { throw new UnsupportedOperationException("id2Ref"); }
    /*SKEL:isLargeFixnumID(RubyBignum)*/ public boolean isLargeFixnumID(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("isLargeFixnumID"); }
    /*SKEL:id2RefLargeFixnum(RubyBignum)*/ public Object id2RefLargeFixnum(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("id2RefLargeFixnum"); }
    /*SKEL:isFloatID(RubyBignum)*/ public boolean isFloatID(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("isFloatID"); }
    /*SKEL:id2RefFloat(RubyBignum)*/ public Object id2RefFloat(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("id2RefFloat"); }
}

    public abstract static class EachObjectNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eachObject(NotProvided,RubyProc)*/ public int eachObject(org.renvitia.language.NotProvided arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("eachObject"); }
    /*SKEL:eachObject(RubyModule,RubyProc,IsANode)*/ public int eachObject(org.renvitia.core.module.RubyModule arg0, org.renvitia.core.proc.RubyProc arg1, org.renvitia.language.objects.IsANode arg2) { throw new UnsupportedOperationException("eachObject"); }
}

    public abstract static class DefineFinalizerNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:defineFinalizer(VirtualFrame,RubyDynamicObject,Object,BranchProfile,WriteBarrierNode)*/ public org.renvitia.core.array.RubyArray defineFinalizer(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.language.RubyDynamicObject arg1, Object arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, org.renvitia.language.objects.shared.WriteBarrierNode arg4) { throw new UnsupportedOperationException("defineFinalizer"); }
}

    public abstract static class UndefineFinalizerNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:undefineFinalizer(RubyDynamicObject)*/ public Object undefineFinalizer(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("undefineFinalizer"); }
}
}
