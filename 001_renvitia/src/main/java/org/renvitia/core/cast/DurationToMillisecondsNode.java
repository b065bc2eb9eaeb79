package org.renvitia.core.cast;

public abstract class DurationToMillisecondsNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(boolean)*/ public DurationToMillisecondsNode(boolean arg0) { }
    /*SKEL:noDuration(NotProvided)*/ public long noDuration(org.renvitia.language.NotProvided arg0) { throw new UnsupportedOperationException("noDuration"); }
    /*SKEL:duration(int)*/ public long duration(int arg0) { throw new UnsupportedOperationException("duration"); }
    /*SKEL:duration(long)*/ public long duration(long arg0) { throw new UnsupportedOperationException("duration"); }
    /*SKEL:duration(double)*/ public long duration(double arg0) { throw new UnsupportedOperationException("duration"); }
    /*SKEL:durationNil(Nil)*/ public long durationNil(org.renvitia.language.Nil arg0) { throw new UnsupportedOperationException("durationNil"); }
    /*SKEL:duration(RubyDynamicObject)*/ public long duration(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("duration"); }
}
