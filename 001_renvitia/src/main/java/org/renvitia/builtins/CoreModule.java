/*
 * A run-time annotation naming the Ruby module or class, such as "Truffle::CExt", whose methods a
 * builtins class defines.
 */
package org.renvitia.builtins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Ruby module or class whose methods the annotated class defines.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CoreModule {

    String value();

    boolean isClass() default false;

}
