/*
 * Tags each BigDecimal as finite or as one of four special cases.
 */
package org.renvitia.stdlib.bigdecimal;

/**
 * What a BigDecimal is: a finite value (NORMAL, which includes +0) or one of the special values.
 */
public enum BigDecimalType {
    NORMAL,
    NEGATIVE_ZERO,
    POSITIVE_INFINITY,
    NEGATIVE_INFINITY,
    NAN;
}
