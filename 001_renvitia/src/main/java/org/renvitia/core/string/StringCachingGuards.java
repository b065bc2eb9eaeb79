/*
 * Exposes rope privatization as a static helper for DSL guard expressions.
 */
package org.renvitia.core.string;

import org.renvitia.core.rope.Rope;

public abstract class StringCachingGuards {

    public static Rope privatizeRope(RubyString string) {
        return Rope.privatizeRope(string);
    }

}
