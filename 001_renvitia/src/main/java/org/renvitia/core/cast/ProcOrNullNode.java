package org.renvitia.core.cast;

public abstract class ProcOrNullNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:executeProcOrNull(Object)*/ public abstract org.renvitia.core.proc.RubyProc executeProcOrNull(Object childValue);
    /*SKEL:doNotProvided(NotProvided)*/ public org.renvitia.core.proc.RubyProc doNotProvided(org.renvitia.language.NotProvided arg0) { throw new UnsupportedOperationException("doNotProvided"); }
    /*SKEL:doNil(Nil)*/ public org.renvitia.core.proc.RubyProc doNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("doNil"); }
    /*SKEL:doProc(RubyProc)*/ public org.renvitia.core.proc.RubyProc doProc(org.renvitia.core.proc.RubyProc arg0) { throw new UnsupportedOperationException("doProc"); }
    /*SKEL:executeProcOrNull(VirtualFrame)*/ public abstract org.renvitia.core.proc.RubyProc executeProcOrNull(com.oracle.truffle.api.frame.VirtualFrame frameValue);
    /*SKEL:create()*/ public static ProcOrNullNode create() { return ProcOrNullNodeGen.create(); }
}
