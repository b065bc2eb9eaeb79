package org.renvitia.extra;

public abstract class TrufflePosixNodes {

    public abstract static class InvalidateEnvNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:invalidate(RubyString)*/ public org.renvitia.core.string.RubyString invalidate(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("invalidate"); }
}
}
