/*
 * Runs Ruby scripts through the inherited eval and compares each inspected result with a fixed
 * string, checking that ObjectSpace::WeakMap and WeakKeyMap store and look up entries and then
 * forget them after Primitive.gc_force. Each expected array follows the order of the expressions
 * in its script.
 */
package org.renvitia.core.objectspace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class WeakMapTest extends RubyTest {

    @Test
    public void weakMapStoresAndDropsEntriesOfCollectedValues() {
        // Before collection wm holds keys 1 and :gone, so size, keys.size and pairs.size are all
        // 2. Once gone is set to nil and a GC is forced, only the entry for v is left, because v
        // is still held by a local. That gives the final 1.
        assertEquals("[true, true, true, 2, 2, true, true, 2, 1]", eval("wm = ObjectSpace::WeakMap.new\n" +
                "v = Object.new\n" +
                "wm[1] = v\n" +
                "gone = Object.new\n" +
                "wm[:gone] = gone\n" +
                "pairs = []\n" +
                "wm.each { |k, value| pairs << k }\n" +
                "result = [wm[1].equal?(v), wm.key?(1), wm.include?(:gone), wm.size, wm.keys.size,\n" +
                "          wm.values.include?(v), wm[:missing].nil?, pairs.size]\n" +
                "gone = nil\n" +
                "Primitive.gc_force\n" +
                "result << wm.size\n" +
                "result.inspect").asString());
    }

    @Test
    public void weakKeyMapComparesKeysAndDropsCollectedOnes() {
        // The first delete(k) returns the stored 1, the second returns nil, and the third returns
        // its block's :none. After the forced GC the gone key has been dropped as well, so the
        // size is 0.
        assertEquals("[1, true, true, 1, false, nil, :none, 0]", eval("wkm = ObjectSpace::WeakKeyMap.new\n" +
                "k = Object.new\n" +
                "wkm[k] = 1\n" +
                "gone = Object.new\n" +
                "wkm[gone] = 2\n" +
                "result = [wkm[k], wkm.key?(k), wkm.getkey(k).equal?(k), wkm.delete(k), wkm.key?(k),\n" +
                "          wkm.delete(k), wkm.delete(k) { |key| :none }]\n" +
                "gone = nil\n" +
                "Primitive.gc_force\n" +
                "result << wkm.size\n" +
                "result.inspect").asString());
    }

    @Test
    public void weakKeyMapRejectsKeysThatAreNeverCollected() {
        // A symbol key is refused with ArgumentError, and the rescue clause turns its message into
        // the script's value.
        assertEquals("WeakKeyMap keys must be garbage collectable", eval("begin\n" +
                "  ObjectSpace::WeakKeyMap.new[:symbol] = 1\n" +
                "rescue ArgumentError => e\n" +
                "  e.message\n" +
                "end").asString());
    }

}
