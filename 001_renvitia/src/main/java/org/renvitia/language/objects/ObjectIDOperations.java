package org.renvitia.language.objects;

public abstract class ObjectIDOperations {
    /*SKEL:isSmallFixnumID(long)*/ public static boolean isSmallFixnumID(long arg0) { throw new UnsupportedOperationException("isSmallFixnumID"); }
    /*SKEL:isBasicObjectID(long)*/ public static boolean isBasicObjectID(long arg0) { throw new UnsupportedOperationException("isBasicObjectID"); }
}
