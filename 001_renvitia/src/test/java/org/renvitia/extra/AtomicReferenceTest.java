/*
 * Drives RenviTia::AtomicReference and RenviTia::ConcurrentMap from Ruby and compares the
 * inspected results of a fixed sequence of operations.
 */
package org.renvitia.extra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class AtomicReferenceTest extends RubyTest {

    @Test
    public void getSetAndCompareAndSet() {
        // Trace: get gives 1; cas(1, 2) succeeds, leaving 2; cas(1, 3) fails against 2;
        // get_and_set(4) returns the old 2; get gives 4; cas with the same object `o` that was set
        // succeeds.
        assertEquals("[1, true, false, 2, 4, true]", eval("r = RenviTia::AtomicReference.new(1)\n" +
                "o = Object.new\n" +
                "a = [r.get, r.compare_and_set(1, 2), r.compare_and_set(1, 3), r.get_and_set(4), r.get]\n" +
                "r.set(o)\n" +
                "(a << r.compare_and_set(o, 5)).inspect").asString());
    }

    @Test
    public void concurrentMap() {
        // compute_if_absent leaves :a at 1 because it is present, delete returns that 1, and only
        // :b => 2 remains, giving size 1 and sum 2.
        assertEquals("[nil, 2, 1, 2, 1]", eval("m = RenviTia::ConcurrentMap.new\n" +
                "m[:a] = 1\n" +
                "m.compute_if_absent(:b) { 2 }\n" +
                "m.compute_if_absent(:a) { 9 }\n" +
                "old = m.delete(:a)\n" +
                "sum = 0\n" +
                "m.each_pair { |k, v| sum += v }\n" +
                "[m[:a], m[:b], m.size, sum, old].inspect").asString());
        // A lookup with a duplicated string finds the entry stored under an equal string, and
        // compute_if_absent called without a block raises LocalJumpError.
        assertEquals("[3, LocalJumpError]", eval("m = RenviTia::ConcurrentMap.new\n" +
                "m['k'] = 3\n" +
                "[m['k'.dup], (begin; m.compute_if_absent(:x); rescue LocalJumpError => e; e.class; end)].inspect").asString());
    }

}
