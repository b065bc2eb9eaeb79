package org.renvitia.core.hash;

public abstract class HashGuards {
    /*SKEL:isNullHash(RubyHash)*/ public static boolean isNullHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("isNullHash"); }
    /*SKEL:isPackedHash(RubyHash)*/ public static boolean isPackedHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("isPackedHash"); }
    /*SKEL:isBucketHash(RubyHash)*/ public static boolean isBucketHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("isBucketHash"); }
    /*SKEL:isCompareByIdentity(RubyHash)*/ public static boolean isCompareByIdentity(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("isCompareByIdentity"); }
    /*SKEL:isEmptyHash(RubyHash)*/ public static boolean isEmptyHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("isEmptyHash"); }
}
