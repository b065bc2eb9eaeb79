/*
 * Checks two ObjectSpace functions of the objspace library by evaluating Ruby code through
 * RubyTest's eval and comparing the inspect text of the array of results.
 */
package org.renvitia.stdlib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class ObjSpaceTest extends RubyTest {

    @Test
    public void memsizeOfGrowsWithContentsAndIsZeroForImmediates() {
        // Sizes are only compared, never fixed to byte counts: a longer String and a fuller Array
        // must be bigger, a plain object positive, and the immediate 42 must give 0.
        assertEquals("[true, true, true, 0]", eval("require 'objspace'\n" +
                "[ObjectSpace.memsize_of('a' * 100) > ObjectSpace.memsize_of('a'),\n" +
                " ObjectSpace.memsize_of([1, 2, 3]) > ObjectSpace.memsize_of([]),\n" +
                " ObjectSpace.memsize_of(Object.new) > 0, ObjectSpace.memsize_of(42)].inspect").asString());
    }

    @Test
    public void reachableObjectsFromAnObjectAndFromTheRoots() {
        // Expects the instance variable's object and the class among the holder's adjacent
        // objects, nil for the immediate 1, and Object among the objects under the 'roots' key.
        assertEquals("[true, true, nil, true]", eval("class ObjSpaceHolder\n" +
                "  def initialize(item)\n" +
                "    @item = item\n" +
                "  end\n" +
                "end\n" +
                "item = Object.new\n" +
                "holder = ObjSpaceHolder.new(item)\n" +
                "adjacent = ObjectSpace.reachable_objects_from(holder)\n" +
                "roots = ObjectSpace.reachable_objects_from_root['roots']\n" +
                "[adjacent.include?(item), adjacent.include?(ObjSpaceHolder),\n" +
                " ObjectSpace.reachable_objects_from(1), roots.include?(Object)].inspect").asString());
    }

}
