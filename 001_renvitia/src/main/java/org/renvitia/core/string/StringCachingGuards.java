package org.renvitia.core.string;

public abstract class StringCachingGuards {
    /*SKEL:privatizeRope(RubyString)*/ public static org.renvitia.core.rope.Rope privatizeRope(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("privatizeRope"); }
}
