/*
 * A run-time annotation on a core method's node class, read by CoreMethodNodeManager when it
 * builds the method's call target. Where the annotation is present, needsSelf, needsBlock,
 * blockNilIfAbsent and raiseIfFrozenSelf decide which argument nodes are made; without it, self
 * and block are inferred from the number of the node's children.
 */
package org.renvitia.builtins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * A Ruby method that the annotated node implements, as its …Builtins registers it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CoreMethod {

    /**
     * Each name becomes a separate method with its own method info and call target, all built from
     * the same node factory.
     */
    String[] names();

    Visibility visibility() default Visibility.PUBLIC;

    /**
     * Defines the method on the singleton class of the module too, as a private instance method.
     */
    boolean isModuleFunction() default false;

    /**
     * Defines the method on the singleton class of the module.
     */
    boolean onSingleton() default false;

    /**
     * Whether self is the first child of the node.
     */
    boolean needsSelf() default true;

    /**
     * Whether the block, or NotProvided, is the last child of the node.
     */
    boolean needsBlock() default false;

    /**
     * Whether a missing block is nil rather than NotProvided, as later generated nodes expect.
     */
    boolean blockNilIfAbsent() default false;

    int required() default 0;

    int optional() default 0;

    boolean rest() default false;

    String keywordAsOptional() default "";

    /**
     * Wraps the self node in a frozen check, so the method raises on a frozen receiver before its
     * own node runs.
     */
    boolean raiseIfFrozenSelf() default false;

    Split split() default Split.HEURISTIC;

}
