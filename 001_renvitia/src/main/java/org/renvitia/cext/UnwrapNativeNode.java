package org.renvitia.cext;

public abstract class UnwrapNativeNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static UnwrapNativeNode create() { return org.renvitia.cext.UnwrapNodeGen.UnwrapNativeNodeGen.create(); }
    /*SKEL:execute(long)*/ public abstract Object execute(long value);
    /*SKEL:unwrapFalse(long)*/ public Object unwrapFalse(long arg0) { throw new UnsupportedOperationException("unwrapFalse"); }
    /*SKEL:unwrapTrue(long)*/ public Object unwrapTrue(long arg0) { throw new UnsupportedOperationException("unwrapTrue"); }
    /*SKEL:unwrapUndef(long)*/ public Object unwrapUndef(long arg0) { throw new UnsupportedOperationException("unwrapUndef"); }
    /*SKEL:unwrapNil(long)*/ public Object unwrapNil(long arg0) { throw new UnsupportedOperationException("unwrapNil"); }
    /*SKEL:unwrapTaggedLong(long)*/ public Object unwrapTaggedLong(long arg0) { throw new UnsupportedOperationException("unwrapTaggedLong"); }
    /*SKEL:unWrapUnexpectedHandle(long)*/ public Object unWrapUnexpectedHandle(long arg0) { throw new UnsupportedOperationException("unWrapUnexpectedHandle"); }
    /*SKEL:unwrapTaggedObject(long,RubyContext,BranchProfile)*/ public Object unwrapTaggedObject(long arg0, org.renvitia.RubyContext arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("unwrapTaggedObject"); }
}
