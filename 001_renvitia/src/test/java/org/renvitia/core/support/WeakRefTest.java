/*
 * Checks that a WeakRef returns its target while the target is reachable and raises RefError once
 * a forced GC has collected it.
 */
package org.renvitia.core.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class WeakRefTest extends RubyTest {

    @Test
    public void weakRefGivesItsObjectUntilCollected() {
        // o stays referenced by a local, so the helper method swaps r's target for a fresh object
        // that only r points to. After gc_force, r is dead and __getobj__ raises. A WeakRef to the
        // immediate 1 reports alive.
        assertEquals("[true, true, true, false, \"Invalid Reference - probably recycled\"]", eval("o = Object.new\n" +
                "r = WeakRef.new(o)\n" +
                "result = [r.__getobj__.equal?(o), r.weakref_alive?]\n" +
                "def objspace_drop_target(ref)\n" +
                "  ref.__setobj__(Object.new)\n" +
                "  nil\n" +
                "end\n" +
                "result << WeakRef.new(1).weakref_alive?\n" +
                "objspace_drop_target(r)\n" +
                "Primitive.gc_force\n" +
                "result << r.weakref_alive?\n" +
                "begin\n" +
                "  r.__getobj__\n" +
                "rescue WeakRef::RefError => e\n" +
                "  result << e.message\n" +
                "end\n" +
                "result.inspect").asString());
    }

}
