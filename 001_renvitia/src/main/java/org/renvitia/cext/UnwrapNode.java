package org.renvitia.cext;

public abstract class UnwrapNode extends org.renvitia.language.RubyBaseNode {

    public abstract static class NativeToWrapperNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:execute(long)*/ public abstract org.renvitia.cext.ValueWrapper execute(long value);
    /*SKEL:unwrapFalse(long)*/ public org.renvitia.cext.ValueWrapper unwrapFalse(long arg0) { throw new UnsupportedOperationException("unwrapFalse"); }
    /*SKEL:unwrapTrue(long)*/ public org.renvitia.cext.ValueWrapper unwrapTrue(long arg0) { throw new UnsupportedOperationException("unwrapTrue"); }
    /*SKEL:unwrapUndef(long)*/ public org.renvitia.cext.ValueWrapper unwrapUndef(long arg0) { throw new UnsupportedOperationException("unwrapUndef"); }
    /*SKEL:unwrapNil(long)*/ public org.renvitia.cext.ValueWrapper unwrapNil(long arg0) { throw new UnsupportedOperationException("unwrapNil"); }
    /*SKEL:unwrapTaggedLong(long)*/ public org.renvitia.cext.ValueWrapper unwrapTaggedLong(long arg0) { throw new UnsupportedOperationException("unwrapTaggedLong"); }
    /*SKEL:unWrapUnexpectedHandle(long)*/ public org.renvitia.cext.ValueWrapper unWrapUnexpectedHandle(long arg0) { throw new UnsupportedOperationException("unWrapUnexpectedHandle"); }
    /*SKEL:unwrapTaggedObject(long,RubyContext)*/ public org.renvitia.cext.ValueWrapper unwrapTaggedObject(long arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("unwrapTaggedObject"); }
    /*SKEL:create()*/ public static NativeToWrapperNode create() { return org.renvitia.cext.UnwrapNodeGen.NativeToWrapperNodeGen.create(); }
}

    public abstract static class ToWrapperNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Object)*/ public abstract org.renvitia.cext.ValueWrapper execute(Object value);
    /*SKEL:longToWrapper(long,NativeToWrapperNode)*/ public org.renvitia.cext.ValueWrapper longToWrapper(long arg0, NativeToWrapperNode arg1) { throw new UnsupportedOperationException("longToWrapper"); }
    /*SKEL:genericToWrapper(Object,InteropLibrary,NativeToWrapperNode,BranchProfile)*/ public org.renvitia.cext.ValueWrapper genericToWrapper(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, NativeToWrapperNode arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("genericToWrapper"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:wrappedValueWrapper(ValueWrapper)*/ public org.renvitia.cext.ValueWrapper wrappedValueWrapper(org.renvitia.cext.ValueWrapper arg0) { throw new UnsupportedOperationException("wrappedValueWrapper"); }
    /*SKEL:create()*/ public static ToWrapperNode create() { return org.renvitia.cext.UnwrapNodeGen.ToWrapperNodeGen.create(); }
}
    /*SKEL:create()*/ public static UnwrapNode create() { return UnwrapNodeGen.create(); }
    /*SKEL:execute(Object)*/ public abstract Object execute(Object value);
    /*SKEL:longToWrapper(long,UnwrapNativeNode)*/ public Object longToWrapper(long arg0, org.renvitia.cext.UnwrapNativeNode arg1) { throw new UnsupportedOperationException("longToWrapper"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:execute(long)*/ public abstract Object execute(long value);
    /*SKEL:unwrapFalse(long)*/ public Object unwrapFalse(long arg0) { throw new UnsupportedOperationException("unwrapFalse"); }
    /*SKEL:unwrapTrue(long)*/ public Object unwrapTrue(long arg0) { throw new UnsupportedOperationException("unwrapTrue"); }
    /*SKEL:unwrapUndef(long)*/ public Object unwrapUndef(long arg0) { throw new UnsupportedOperationException("unwrapUndef"); }
    /*SKEL:unwrapNil(long)*/ public Object unwrapNil(long arg0) { throw new UnsupportedOperationException("unwrapNil"); }
    /*SKEL:unwrapTaggedLong(long)*/ public Object unwrapTaggedLong(long arg0) { throw new UnsupportedOperationException("unwrapTaggedLong"); }
    /*SKEL:unWrapUnexpectedHandle(long)*/ public Object unWrapUnexpectedHandle(long arg0) { throw new UnsupportedOperationException("unWrapUnexpectedHandle"); }
    /*SKEL:unwrapValueObject(ValueWrapper)*/ public Object unwrapValueObject(org.renvitia.cext.ValueWrapper arg0) { throw new UnsupportedOperationException("unwrapValueObject"); }
    /*SKEL:unwrapValueTaggedLong(ValueWrapper)*/ public Object unwrapValueTaggedLong(org.renvitia.cext.ValueWrapper arg0) { throw new UnsupportedOperationException("unwrapValueTaggedLong"); }
    /*SKEL:unwrapGeneric(Object,InteropLibrary,RubyContext,UnwrapNativeNode,BranchProfile)*/ public Object unwrapGeneric(Object arg0, com.oracle.truffle.api.interop.InteropLibrary arg1, org.renvitia.RubyContext arg2, org.renvitia.cext.UnwrapNativeNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("unwrapGeneric"); }
    /*SKEL:unwrapTaggedObject(long,RubyContext,BranchProfile)*/ public Object unwrapTaggedObject(long arg0, org.renvitia.RubyContext arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("unwrapTaggedObject"); }
}
