/*
 * Checks Ruby Array behaviour by evaluating Ruby snippets and comparing their results as text. The
 * text is the inspect output, the storage name that Truffle::Debug.array_storage reports, or the
 * class name or message of a rescued exception. Every helper wraps the snippet in more Ruby and
 * reads the outcome back as a Java String, so almost every assertion compares strings. State that
 * must survive from one eval call to the next is kept in Ruby globals such as $a and $s, because a
 * local set in one eval is not visible to the next.
 */
package org.renvitia.core.array;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.renvitia.RubyTest;

public class ArrayTest extends RubyTest {

    /**
     * The parentheses let a snippet hold several statements separated by semicolons while .inspect
     * still applies to the value of the last one: "a = [1]; a << 2" gives "[1, 2]".
     */
    private static String inspect(String code) {
        return eval("(" + code + ").inspect").asString();
    }

    /**
     * Returns the name of the array's backing store, such as "int[]" or
     * "DelegatedArrayStorage(int[], 1, 2)".
     */
    private static String storage(String code) {
        return eval("Truffle::Debug.array_storage(" + code + ")").asString();
    }

    @Test
    public void storesGeneralizeAsValuesArrive() {
        // Copying through map gives an array whose storage starts as int[].
        eval("$a = [1, 2].map { |x| x }");
        assertEquals("int[]", storage("$a"));
        // 5000000000 is outside the int range, so the store widens to long[] and keeps 1 and 2.
        eval("$a << 5000000000");
        assertEquals("long[]", storage("$a"));
        // A Float does not fit in long storage, so the store becomes Object[]; the inspect check
        // confirms the earlier values survived both widenings.
        eval("$a << 2.5");
        assertEquals("Object[]", storage("$a"));
        assertEquals("[1, 2, 5000000000, 2.5]", inspect("$a"));
        // Array.new filled with a Float gets double[] storage from the start.
        assertEquals("double[]", storage("Array.new(2, 0.5)"));
        assertEquals("[1, 2.5, :a]", inspect("[1, 2.5, :a].map { |x| x }"));
        // Writing index 3 of a one-element array fills indices 1 and 2 with nil.
        assertEquals("[0, nil, nil, 3]", inspect("b = Array.new(1, 0); b[3] = 3; b"));
    }

    @Test
    public void slicesShareUntilWritten() {
        // $t holds two elements of $s starting at index 1, so it is reported as a view on the
        // int[] of $s with offset 1 and length 2.
        eval("$s = [1, 2, 3, 4].map { |x| x }; $t = $s[1, 2]");
        assertEquals("DelegatedArrayStorage(int[], 1, 2)", storage("$t"));
        // After the slice is appended to and the source is written, neither sees the other's
        // change: $t keeps 2 and 3, and $s shows only its own write.
        eval("$t << 9; $s[1] = 7");
        assertEquals("[2, 3, 9]", inspect("$t"));
        assertEquals("[1, 7, 3, 4]", inspect("$s"));
        // An endless range from -2 on a four-element array selects indices 2 and 3.
        assertEquals("[3, 4]", inspect("$s[-2..]"));
        // A start equal to the size (4) gives an empty array, while start 5, past the end, gives
        // nil.
        assertEquals("[]", inspect("$s[4, 1]"));
        assertEquals("nil", inspect("$s[5, 1]"));
    }

    @Test
    public void coreMethods() {
        assertEquals("[1, 2, 3, 4]", inspect("a = [1]; a << 2; a.push(3, 4)"));
        assertEquals("[1, 3, 4]", inspect("a = [1, 2, 3, 2]; a.delete(2); a.concat([4])"));
        assertEquals("[3, 1]", inspect("a = [3, 0, 1]; a.delete_at(1); a"));
        assertEquals("[1, 2]", inspect("[1, nil, 2].compact"));
        // compact! returns nil when nothing was removed.
        assertEquals("nil", inspect("[1, 2].compact!"));
        // fill(9, 1) overwrites from index 1 to the end.
        assertEquals("[0, 9, 9]", inspect("[0, 1, 2].fill(9, 1)"));
        // The block form receives each index, so indices 0, 1 and 2 become 0, 2 and 4.
        assertEquals("[0, 2, 4]", inspect("[5, 5, 5].fill { |i| i * 2 }"));
        assertEquals("[3, 4]", inspect("[1, 2, 3, 4].select { |x| x > 2 }"));
        // The first reject! removes 3 and returns a itself, which is then [1, 2]; the second
        // removes nothing and returns nil.
        assertEquals("[[1, 2], nil]", inspect("a = [1, 2, 3]; [a.reject! { |x| x > 2 }, a.reject! { |x| x > 2 }]"));
        assertEquals("[2, 4]", inspect("a = [1, 2]; a.map! { |x| x * 2 }"));
        // shift on an empty array returns nil instead of raising.
        assertEquals("[1, [2], nil]", inspect("a = [1, 2]; [a.shift, a, [].shift]"));
        assertEquals("[2, [1]]", inspect("a = [1, 2]; [a.pop, a]"));
        assertEquals("[1, 2, 3]", inspect("[3, 1, 2].sort"));
        assertEquals("[3, 2, 1]", inspect("[1, 3, 2].sort { |a, b| b <=> a }"));
        assertEquals("[7, 8]", inspect("[1].replace([7, 8])"));
        assertEquals("[]", inspect("[1, 2].clear"));
        // include? compares nested arrays by value, and equal arrays must produce equal hashes.
        assertEquals(true, eval("[1, [2]].include?([2]) && [1, 2] == [1, 2] && [1].hash == [1].hash").asBoolean());
        assertEquals(3, eval("[1, 2, 3].size").asInt());
    }

    @Test
    public void primitives() {
        // Zipping pads the shorter argument with nil.
        assertEquals("[[1, 3], [2, nil]]", inspect("Primitive.array_zip([1, 2], [3])"));
        assertEquals("[1, 2, 1, 2]", inspect("Primitive.array_mul([1, 2], 2)"));
        assertEquals("[2, 3, 1]", inspect("Primitive.array_rotate([1, 2, 3], 1)"));
        // A rotate_inplace of -1 moves the last element to the front.
        assertEquals("[3, 1, 2]", inspect("a = [1, 2, 3]; Primitive.array_rotate_inplace(a, -1); a"));
        assertEquals(6, eval("Primitive.array_inject([1, 2, 3], 0, :+)").asInt());
        assertEquals("[10, 21]", inspect("r = []; Primitive.array_each_with_index([10, 20]) { |x, i| r << x + i }; r"));
        // Flattening to depth 1 appends into o and opens [2, [3]] once, which leaves [3] nested.
        assertEquals("[1, 2, [3]]", inspect("o = []; Primitive.array_flatten_helper([1, [2, [3]]], o, 1); o"));
        // The storage moves from b into a, and b is left empty.
        assertEquals("[[2], []]", inspect("a = []; b = [2]; Primitive.steal_array_storage(a, b); [a, b]"));
        // 1.0 and 1 are not eql?, so the whole expression must be false.
        assertEquals(false, eval("Primitive.array_eql([1.0], [1]) || Primitive.array_equal([1], [2])").asBoolean());
        assertEquals(20, eval("Primitive.array_read_normalized([10, 20], 1)").asInt());
        // A length of 5 that runs past the end is cut to what exists, which gives only [20].
        assertEquals("[20]", inspect("Primitive.array_read_slice_normalized([10, 20], 1, 5)"));
    }

    @Test
    public void errors() {
        // Index -3 lies before the start of a one-element array, so the assignment raises
        // IndexError instead of padding.
        assertEquals("IndexError", errorOf("a = [1]; a[-3] = 0"));
        assertEquals("FrozenError", errorOf("[1].freeze << 2"));
        assertEquals("ArgumentError", errorOf("Array.new(-1)"));
        assertEquals("ArgumentError", errorOf("[1].pop(-1)"));
        assertEquals("TypeError", errorOf("[1] + 1"));
        // The array contains itself, and flattening it with level -1 raises ArgumentError.
        assertEquals("ArgumentError", errorOf("Primitive.array_flatten_helper((a = [1]; a << a), [], -1)"));
    }

    @Test
    public void errorMessages() {
        // The range start -5 lies before the start of the three-element array, so the message
        // quotes the range as given.
        assertEquals("-5..1 out of range", messageOf("[1, 2, 3].fill(9, -5..1)"));
        assertEquals("comparison of Object with Object failed", messageOf("[Object.new, Object.new].sort"));
        // The message names the class of one operand and the inspect of the other.
        assertEquals("comparison of String with 1 failed", messageOf("[1, 'a'].sort"));
    }

    private static String messageOf(String code) {
        // Returns the message of the StandardError that was raised, or nil when the snippet raised
        // nothing.
        return eval("begin; " + code + "; nil; rescue => e; e.message; end").asString();
    }

    private static String errorOf(String code) {
        // Returns the class name of the StandardError that was raised, or nil when the snippet
        // raised nothing.
        return eval("begin; " + code + "; nil; rescue => e; e.class.name; end").asString();
    }

}
