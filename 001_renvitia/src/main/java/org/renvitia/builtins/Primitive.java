/*
 * A run-time annotation read by PrimitiveNodeConstructor, which wraps the argument nodes it names
 * before it builds the primitive's node.
 */
package org.renvitia.builtins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A primitive, called from Ruby as {@code Primitive.name(args)}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Primitive {

    String name();

    /**
     * The indices of the arguments that are converted with to_int first.
     */
    int[] lowerFixnum() default {};

    /**
     * Indices of arguments that get a frozen check before the primitive runs.
     */
    int[] raiseIfFrozen() default {};

}
