package org.renvitia.core.string;

public abstract class StringGuards {
    /*SKEL:isEmpty(RubyString)*/ public static boolean isEmpty(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isEmpty"); }
    /*SKEL:isSingleByteOptimizable(RubyString,SingleByteOptimizableNode)*/ public static boolean isSingleByteOptimizable(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.SingleByteOptimizableNode arg1) { throw new UnsupportedOperationException("isSingleByteOptimizable"); }
    /*SKEL:isAsciiCompatible(RubyString)*/ public static boolean isAsciiCompatible(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isAsciiCompatible"); }
    /*SKEL:isSingleByteString(RubyString)*/ public static boolean isSingleByteString(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isSingleByteString"); }
    /*SKEL:isFixedWidthEncoding(RubyString)*/ public static boolean isFixedWidthEncoding(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("isFixedWidthEncoding"); }
    /*SKEL:isValidUtf8(RubyString,CodeRangeNode)*/ public static boolean isValidUtf8(org.renvitia.core.string.RubyString arg0, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg1) { throw new UnsupportedOperationException("isValidUtf8"); }
    /*SKEL:isSingleByteCaseMapping(RubyString,int,Object)*/ public static boolean isSingleByteCaseMapping(org.renvitia.core.string.RubyString arg0, int arg1, Object arg2) { throw new UnsupportedOperationException("isSingleByteCaseMapping"); }
    /*SKEL:isSimpleAsciiCaseMapping(RubyString,int,Object)*/ public static boolean isSimpleAsciiCaseMapping(org.renvitia.core.string.RubyString arg0, int arg1, Object arg2) { throw new UnsupportedOperationException("isSimpleAsciiCaseMapping"); }
    /*SKEL:isComplexCaseMapping(RubyString,int,Object)*/ public static boolean isComplexCaseMapping(org.renvitia.core.string.RubyString arg0, int arg1, Object arg2) { throw new UnsupportedOperationException("isComplexCaseMapping"); }
    /*SKEL:isBrokenCodeRange(RubyString,Object)*/ public static boolean isBrokenCodeRange(org.renvitia.core.string.RubyString arg0, Object arg1) { throw new UnsupportedOperationException("isBrokenCodeRange"); }
    /*SKEL:canMemcmp(RubyString,RubyString,Object)*/ public static boolean canMemcmp(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1, Object arg2) { throw new UnsupportedOperationException("canMemcmp"); }
}
