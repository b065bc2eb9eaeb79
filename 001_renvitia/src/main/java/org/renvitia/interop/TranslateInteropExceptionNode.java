package org.renvitia.interop;

public abstract class TranslateInteropExceptionNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:getUncached()*/ public static TranslateInteropExceptionNode getUncached() { return TranslateInteropExceptionNodeGen.getUncached(); }
    /*SKEL:execute(InteropException,boolean,Object,Object[])*/ protected abstract RuntimeException execute(com.oracle.truffle.api.interop.InteropException exception, boolean advanceSourceSection, Object object, Object[] args);
    /*SKEL:handle(UnsupportedMessageException,boolean,Object,Object[],RubyContext)*/ public RuntimeException handle(com.oracle.truffle.api.interop.UnsupportedMessageException arg0, boolean arg1, Object arg2, Object[] arg3, org.renvitia.RubyContext arg4) { throw new UnsupportedOperationException("handle"); }
    /*SKEL:handle(InvalidArrayIndexException,boolean,Object,Object[],RubyContext)*/ public RuntimeException handle(com.oracle.truffle.api.interop.InvalidArrayIndexException arg0, boolean arg1, Object arg2, Object[] arg3, org.renvitia.RubyContext arg4) { throw new UnsupportedOperationException("handle"); }
    /*SKEL:handle(UnknownIdentifierException,boolean,Object,Object[],RubyContext)*/ public RuntimeException handle(com.oracle.truffle.api.interop.UnknownIdentifierException arg0, boolean arg1, Object arg2, Object[] arg3, org.renvitia.RubyContext arg4) { throw new UnsupportedOperationException("handle"); }
    /*SKEL:handle(UnsupportedTypeException,boolean,Object,Object[],RubyContext)*/ public RuntimeException handle(com.oracle.truffle.api.interop.UnsupportedTypeException arg0, boolean arg1, Object arg2, Object[] arg3, org.renvitia.RubyContext arg4) { throw new UnsupportedOperationException("handle"); }
    /*SKEL:handle(ArityException,boolean,Object,Object[],RubyContext)*/ public RuntimeException handle(com.oracle.truffle.api.interop.ArityException arg0, boolean arg1, Object arg2, Object[] arg3, org.renvitia.RubyContext arg4) { throw new UnsupportedOperationException("handle"); }
}
