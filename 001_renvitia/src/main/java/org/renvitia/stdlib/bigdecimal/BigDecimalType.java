package org.renvitia.stdlib.bigdecimal;

public abstract class BigDecimalType {
    /*SKEL:NEGATIVE_INFINITY*/ public static Object NEGATIVE_INFINITY;
    /*SKEL:POSITIVE_INFINITY*/ public static Object POSITIVE_INFINITY;
    /*SKEL:NAN*/ public static Object NAN;
    /*SKEL:NEGATIVE_ZERO*/ public static Object NEGATIVE_ZERO;
}
