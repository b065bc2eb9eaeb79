package org.renvitia.core.exception;

public abstract class ExceptionNodes {

    public abstract static class AllocateNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:allocateException(RubyClass,RubyLanguage)*/ public org.renvitia.core.exception.RubyException allocateException(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocateException"); }
}

    public abstract static class InitializeNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:initialize(RubyException,NotProvided)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.exception.RubyException arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("initialize"); }
    /*SKEL:initialize(RubyException,Object)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.exception.RubyException arg0, Object arg1) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:initializeCopySelfIsSameAsFrom(RubyException,RubyException)*/ public org.renvitia.core.exception.RubyException initializeCopySelfIsSameAsFrom(org.renvitia.core.exception.RubyException arg0, org.renvitia.core.exception.RubyException arg1) { throw new UnsupportedOperationException("initializeCopySelfIsSameAsFrom"); }
    /*SKEL:isNameError(RubyException)*/ public boolean isNameError(org.renvitia.core.exception.RubyException arg0) { throw new UnsupportedOperationException("isNameError"); }
    /*SKEL:isSystemCallError(RubyException)*/ public boolean isSystemCallError(org.renvitia.core.exception.RubyException arg0) { throw new UnsupportedOperationException("isSystemCallError"); }
    /*SKEL:initializeCopy(RubyException,RubyException)*/ public org.renvitia.core.exception.RubyException initializeCopy(org.renvitia.core.exception.RubyException arg0, org.renvitia.core.exception.RubyException arg1) { throw new UnsupportedOperationException("initializeCopy"); }
    /*SKEL:initializeSystemCallErrorCopy(RubySystemCallError,RubySystemCallError)*/ public org.renvitia.core.exception.RubyException initializeSystemCallErrorCopy(org.renvitia.core.exception.RubySystemCallError arg0, org.renvitia.core.exception.RubySystemCallError arg1) { throw new UnsupportedOperationException("initializeSystemCallErrorCopy"); }
    /*SKEL:initializeCopyNoMethodError(RubyNoMethodError,RubyNoMethodError)*/ public org.renvitia.core.exception.RubyException initializeCopyNoMethodError(org.renvitia.core.exception.RubyNoMethodError arg0, org.renvitia.core.exception.RubyNoMethodError arg1) { throw new UnsupportedOperationException("initializeCopyNoMethodError"); }
    /*SKEL:isNoMethodError(RubyNameError)*/ public boolean isNoMethodError(org.renvitia.core.exception.RubyNameError arg0) { throw new UnsupportedOperationException("isNoMethodError"); }
    /*SKEL:initializeCopyNameError(RubyNameError,RubyNameError)*/ public org.renvitia.core.exception.RubyException initializeCopyNameError(org.renvitia.core.exception.RubyNameError arg0, org.renvitia.core.exception.RubyNameError arg1) { throw new UnsupportedOperationException("initializeCopyNameError"); }
}

    public abstract static class BacktraceNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:backtrace(RubyException,ConditionProfile,ConditionProfile)*/ public Object backtrace(org.renvitia.core.exception.RubyException arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("backtrace"); }
}

    public abstract static class BacktraceLocationsNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:backtraceLocations(RubyException,ConditionProfile,ConditionProfile)*/ public Object backtraceLocations(org.renvitia.core.exception.RubyException arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("backtraceLocations"); }
}

    public abstract static class BacktraceQueryPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:backtraceQuery(VirtualFrame,RubyException,LookupMethodOnSelfNode)*/ public Object backtraceQuery(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.exception.RubyException arg1, org.renvitia.language.methods.LookupMethodOnSelfNode arg2) { throw new UnsupportedOperationException("backtraceQuery"); }
    /*SKEL:fallback(RubyException)*/ public Object fallback(org.renvitia.core.exception.RubyException arg0) { throw new UnsupportedOperationException("fallback"); }
}

    public abstract static class CaptureBacktraceNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:captureBacktrace(RubyException,int)*/ public Object captureBacktrace(org.renvitia.core.exception.RubyException arg0, int arg1) { throw new UnsupportedOperationException("captureBacktrace"); }
}

    public abstract static class MessagePrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:message(RubyException)*/ public Object message(org.renvitia.core.exception.RubyException arg0) { throw new UnsupportedOperationException("message"); }
}

    public abstract static class MessageSetNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setMessage(RubyException,Object)*/ public Object setMessage(org.renvitia.core.exception.RubyException arg0, Object arg1) { throw new UnsupportedOperationException("setMessage"); }
}

    public abstract static class SetCustomBacktrace extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:set(RubyException,Object)*/ public Object set(org.renvitia.core.exception.RubyException arg0, Object arg1) { throw new UnsupportedOperationException("set"); }
}

    public abstract static class FormatterPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:formatter(RubyException)*/ public Object formatter(org.renvitia.core.exception.RubyException arg0) { throw new UnsupportedOperationException("formatter"); }
}

    public abstract static class CauseNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:cause(RubyException)*/ public Object cause(org.renvitia.core.exception.RubyException arg0) { throw new UnsupportedOperationException("cause"); }
}

    public abstract static class ExceptionSetCauseNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:setCause(RubyException,Object)*/ public org.renvitia.core.exception.RubyException setCause(org.renvitia.core.exception.RubyException arg0, Object arg1) { throw new UnsupportedOperationException("setCause"); }
}

    public abstract static class ExceptionErrnoErrorPrimitiveNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:exceptionErrnoError(RubyString,int)*/ public org.renvitia.core.exception.RubySystemCallError exceptionErrnoError(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("exceptionErrnoError"); }
}

    public abstract static class Breakpoint extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:breakpoint()*/ public Object breakpoint() { throw new UnsupportedOperationException("breakpoint"); }
}
}
