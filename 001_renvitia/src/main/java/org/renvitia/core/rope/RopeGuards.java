package org.renvitia.core.rope;

public abstract class RopeGuards {
    /*SKEL:isEmpty(byte[])*/ public static boolean isEmpty(byte[] arg0) { throw new UnsupportedOperationException("isEmpty"); }
    /*SKEL:isBinaryString(Encoding)*/ public static boolean isBinaryString(org.jcodings.Encoding arg0) { throw new UnsupportedOperationException("isBinaryString"); }
    /*SKEL:isAsciiCompatible(Encoding)*/ public static boolean isAsciiCompatible(org.jcodings.Encoding arg0) { throw new UnsupportedOperationException("isAsciiCompatible"); }
    /*SKEL:isSingleByteString(Rope)*/ public static boolean isSingleByteString(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("isSingleByteString"); }
    /*SKEL:isSingleByteString(ManagedRope)*/ public static boolean isSingleByteString(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("isSingleByteString"); }
    /*SKEL:isSingleByteString(NativeRope)*/ public static boolean isSingleByteString(org.renvitia.core.rope.NativeRope arg0) { throw new UnsupportedOperationException("isSingleByteString"); }
    /*SKEL:isLeafRope(ManagedRope)*/ public static boolean isLeafRope(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("isLeafRope"); }
    /*SKEL:is7Bit(Rope,Object)*/ public static boolean is7Bit(org.renvitia.core.rope.Rope arg0, Object arg1) { throw new UnsupportedOperationException("is7Bit"); }
    /*SKEL:isAsciiCompatible(Rope)*/ public static boolean isAsciiCompatible(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("isAsciiCompatible"); }
    /*SKEL:isFixedWidthEncoding(Rope)*/ public static boolean isFixedWidthEncoding(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("isFixedWidthEncoding"); }
}
