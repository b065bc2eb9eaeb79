/*
 * Tests Hash: its switch from a packed Object[] store to Entry[] buckets as it grows, key hashing
 * and equality, defaults, iteration, shift and replace, and errors. One test drives
 * HashingNodes.ToHashByHashCode directly from Java. It enters the context and gives the node a
 * RootNode parent, then checks that the node computes nil's hash when its hashCallNode was set
 * before first use.
 */
package org.renvitia.core.hash;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.RootNode;

import org.junit.Test;

import org.renvitia.RubyLanguage;
import org.renvitia.RubyTest;
import org.renvitia.language.Nil;
import org.renvitia.language.dispatch.DispatchNode;

public class HashTest extends RubyTest {

    private static String inspect(String code) {
        return eval("(" + code + ").inspect").asString();
    }

    @Test
    public void growsFromPackedToBuckets() {
        // Two entries with different key types stay in the packed Object[] store.
        eval("$h = {}; $h[:a] = 1; $h['b'] = 2.5");
        assertEquals("Object[]", eval("Truffle::Debug.hash_storage($h)").asString());
        // Forty more keys move the store to Entry[]; reassigning :a updates it in place, so the
        // hash holds 42 keys.
        eval("(1..40).each { |i| $h[i] = i * i }; $h[:a] = 10");
        assertEquals("Entry[]", eval("Truffle::Debug.hash_storage($h)").asString());
        assertEquals(42, eval("$h.size").asInt());
        assertEquals(1600, eval("$h[40]").asInt());
        assertEquals("[10, 2.5, 1]", inspect("[$h[:a], $h['b'], $h[1]]"));
        // delete returns the value, then nil once the key is gone, or the block's result.
        assertEquals("[1600, nil, 5]", inspect("[$h.delete(40), $h.delete(40), $h.delete(40) { 5 }]"));
        // Keys stay in insertion order across the switch to buckets, and :a keeps its first place
        // after reassignment.
        assertEquals("[:a, \"b\", 1]", inspect("k = $h.keys; [k[0], k[1], k[2]]"));
    }

    @Test
    public void hashingOfKeys() {
        // Custom keys are found through their hash and eql?, and P.new(2) has a different x, so it
        // misses.
        assertEquals("[:s, :a, :f, :o, nil]", inspect(
                "class P; attr_reader :x; def initialize(x); @x = x; end; def hash; x.hash; end; " +
                        "def eql?(o); P === o && x == o.x; end; end\n" +
                        "h = { 'str' => :s, [1, 2] => :a, 1.5 => :f, P.new(1) => :o }\n" +
                        "[h['str'], h[[1, 2]], h[1.5], h[P.new(1)], h[P.new(2)]]"));
        // A String key is stored as a frozen copy, which leaves the caller's string unfrozen.
        assertEquals("[true, false]", inspect("s = 'k'; h = { s => 1 }; [h.keys[0].frozen?, s.frozen?]"));
        // 1.0 is not eql? to 1, so it does not find the Integer key.
        assertEquals("[1, nil]", inspect("h = { 2**70 => 1, 1 => 2 }; [h[2**70], h[1.0]]"));
        // Appending to the array key changes its hash, so the lookup misses until rehash
        // recomputes the positions.
        assertEquals("[nil, :v]", inspect("k = [1]; h = { k => :v }; k << 2; [h[[1, 2]], h.rehash[[1, 2]]]"));
        // compare_by_identity keeps two equal but distinct strings as separate keys.
        assertEquals("[2, true, 1]",
                inspect("a = 'x'; b = 'x'; h = {}.compare_by_identity; h[a] = 1; h[b] = 2; " +
                        "[h.size, h.compare_by_identity?, h[a]]"));
    }

    /**
     * A thread can find a new node with the call of the hash method set up by another thread and the
     * cast of its result not yet (as threads storing keys into a ConcurrentMap do).
     */
    @Test
    public void hashByHashCodeOfANodeSetUpHalfway() throws ReflectiveOperationException {
        // The node is created and executed with the context entered, and the context is left in
        // finally even when an assertion fails.
        context.enter();
        try {
            final HashingNodes.ToHashByHashCode node = HashingNodes.ToHashByHashCode.create();
            // Sets the private hashCallNode by reflection, which builds a node whose dispatch is
            // in place while the cast of its result is not.
            final Field hashCallNode = HashingNodes.ToHashByHashCode.class.getDeclaredField("hashCallNode");
            hashCallNode.setAccessible(true);
            hashCallNode.set(node, DispatchNode.create());
            // The anonymous RootNode only adopts node as a child, giving it a parent before it
            // executes; the root's own execute is never called here.
            new RootNode(RubyLanguage.getCurrentLanguage()) {
                @Child private Node child = node;

                @Override
                public Object execute(VirtualFrame frame) {
                    return null;
                }
            }.adoptChildren();
            // The result must equal hashLong applied to the value that nil.hash returns in Ruby.
            assertEquals(HashOperations.hashLong(eval("nil.hash").asLong()), node.execute(Nil.INSTANCE));
        } finally {
            context.leave();
        }
    }

    @Test
    public void defaultsEachAndOthers() {
        assertEquals("[5, 5]", inspect("h = Hash.new(5); [h[:x], h.default]"));
        // The default block stores its value, so size becomes 1; once the proc is removed, a miss
        // gives nil.
        assertEquals("[\"k!\", 1, nil]",
                inspect("h = Hash.new { |hh, k| hh[k] = k.to_s + '!' }; r = [h[:k], h.size]; " +
                        "h.default_proc = nil; r << h[:z]"));
        assertEquals("[:a, 1, :b, 2]", inspect("r = []; { a: 1, b: 2 }.each { |k, v| r << k << v }; r"));
        // With one block parameter, each pair arrives as a two-element array.
        assertEquals("[[:a, 2]]", inspect("{ a: 1 }.map { |pair| [pair[0], pair[1] * 2] }"));
        // shift removes and returns the first pair, leaving :b.
        assertEquals("[[:a, 1], {:b=>2}, true]", inspect("h = { a: 1, b: 2 }; [h.shift, h, h.key?(:b)]"));
        assertEquals("{:k=>:v}", inspect("Hash[[[:k, :v]]]"));
        assertEquals("{:a=>1, :b=>2}", inspect("Hash[:a, 1, :b, 2]"));
        assertEquals("[0, true, [[:b, 2]]]", inspect("h = { a: 1 }; [h.clear.size, h.empty?, h.replace({ b: 2 }).to_a]"));
    }

    @Test
    public void errors() {
        assertEquals("FrozenError", errorOf("{ a: 1 }.freeze[:b] = 2"));
        assertEquals("ArgumentError", errorOf("Hash.new(1) { }"));
        // An odd number of arguments cannot be paired into keys and values.
        assertEquals("ArgumentError", errorOf("Hash[1, 2, 3]"));
    }

    @Test
    public void badArgumentMessages() {
        // Each pair array must have 1 or 2 elements, and this one has 3.
        assertEquals("invalid number of elements (3 for 1..2)", messageOf("Hash[[[1, 2, 3]]]"));
        assertEquals("no implicit conversion of Integer into Hash", messageOf("{}.replace(3)"));
    }

    private static String errorOf(String code) {
        return eval("begin; " + code + "; nil; rescue => e; e.class.name; end").asString();
    }

    private static String messageOf(String code) {
        return eval("begin; " + code + "; nil; rescue => e; e.message; end").asString();
    }

}
