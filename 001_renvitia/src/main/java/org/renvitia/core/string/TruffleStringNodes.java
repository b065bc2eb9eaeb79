package org.renvitia.core.string;

public abstract class TruffleStringNodes {

    public abstract static class TruncateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isNewLengthTooLarge(RubyString,int)*/ public static boolean isNewLengthTooLarge(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("isNewLengthTooLarge"); }
    /*SKEL:truncateLengthNegative(RubyString,int)*/ public org.renvitia.core.string.RubyString truncateLengthNegative(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("truncateLengthNegative"); }
    /*SKEL:truncateLengthTooLong(RubyString,int)*/ public org.renvitia.core.string.RubyString truncateLengthTooLong(org.renvitia.core.string.RubyString arg0, int arg1) { throw new UnsupportedOperationException("truncateLengthTooLong"); }
    /*SKEL:stealStorage(RubyString,int,SubstringNode)*/ public org.renvitia.core.string.RubyString stealStorage(org.renvitia.core.string.RubyString arg0, int arg1, org.renvitia.core.rope.RopeNodes.SubstringNode arg2) { throw new UnsupportedOperationException("stealStorage"); }
}
}
