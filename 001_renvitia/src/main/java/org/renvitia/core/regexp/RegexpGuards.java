/*
 * Static predicates that the Regexp nodes name in their specialization guards: receiver identity,
 * literal origin, and whether a regex has been compiled.
 */
package org.renvitia.core.regexp;

public abstract class RegexpGuards {

    public static boolean isSameRegexp(RubyRegexp a, RubyRegexp b) {
        return a == b;
    }

    public static boolean isRegexpLiteral(RubyRegexp regexp) {
        return regexp.options != null && regexp.options.isLiteral();
    }

    public static boolean isInitialized(RubyRegexp regexp) {
        return regexp.regex != null;
    }

}
