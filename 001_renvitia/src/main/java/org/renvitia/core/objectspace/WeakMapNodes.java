/*
 * Implements ObjectSpace::WeakMap as Truffle nodes over a RubyWeakMap, whose storage is a
 * WeakMapStorage created at allocation. Every lookup and store first passes the key through
 * normalizeKey, so reads and writes agree on Integer keys. The iterating methods copy the entries
 * into an array through entries() and then yield from that copy. All three share
 * eachNoBlockProvided for the no-block case.
 */
package org.renvitia.core.objectspace;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.collections.WeakValueCache.WeakMapEntry;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.yield.YieldNode;

/**
 * ObjectSpace::WeakMap. Keys are compared by identity; an Integer key is held as a long, so 1 is one
 * key whether it arrives as an int or a long.
 */
@CoreModule(value = "ObjectSpace::WeakMap", isClass = true)
public abstract class WeakMapNodes {

    /**
     * A new WeakMap gets its own empty WeakMapStorage and the instance shape of the class it was
     * called on, so a subclass allocates instances of that subclass.
     */
    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyWeakMap allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            final RubyWeakMap weakMap = new RubyWeakMap(rubyClass, rubyClass.instanceShape, new WeakMapStorage());
            return weakMap;
        }

    }

    @CoreMethod(names = { "size", "length" })
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class SizeNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected int size(RubyWeakMap map) {
            return map.storage.size();
        }

    }

    @CoreMethod(names = { "key?", "member?", "include?" }, required = 1)
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class MemberNode extends CoreMethodNode {

        @Specialization
        protected boolean isMember(RubyWeakMap map, Object key) {
            // A null from storage means there is no entry. Because the key is normalized, an entry
            // stored under int 1 is found by long 1.
            return map.storage.get(normalizeKey(key)) != null;
        }

    }

    @CoreMethod(names = "[]", required = 1)
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class GetIndexNode extends CoreMethodNode {

        @Specialization
        protected Object get(RubyWeakMap map, Object key) {
            final Object value = map.storage.get(normalizeKey(key));
            // An absent key answers nil rather than raising; for example, map[:missing] returns
            // nil.
            return value == null ? nil : value;
        }

    }

    @CoreMethod(names = "[]=", required = 2)
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class SetIndexNode extends CoreMethodNode {

        @Specialization
        protected Object set(RubyWeakMap map, Object key, Object value) {
            // Writes through RubyWeakMap.put rather than directly into storage, using the same
            // normalized key that [] and key? look up. Returning the value makes m[k] = v evaluate
            // to v.
            map.put(normalizeKey(key), value);
            return value;
        }

    }

    @CoreMethod(names = "keys")
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class KeysNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        /**
         * Walking the storage is kept out of compiled code. toArray takes a snapshot, so the
         * returned Array does not follow later changes to the map.
         */
        @TruffleBoundary
        @Specialization
        protected RubyArray getKeys(RubyWeakMap map) {
            return ArrayHelpers.createArray(getContext(), map.storage.keys().toArray());
        }

    }

    @CoreMethod(names = "values")
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class ValuesNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @TruffleBoundary
        @Specialization
        protected RubyArray getValues(RubyWeakMap map) {
            return ArrayHelpers.createArray(getContext(), map.storage.values().toArray());
        }

    }

    @CoreMethod(names = "each_key", needsBlock = true)
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class EachKeyNode extends CoreMethodNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        /**
         * Without a block, an empty map returns itself and a non-empty one raises.
         */
        @Specialization
        protected RubyWeakMap eachKey(RubyWeakMap map, NotProvided block) {
            return eachNoBlockProvided(getContext(), this, map);
        }

        @Specialization
        protected RubyWeakMap eachKey(RubyWeakMap map, RubyProc block) {
            // The loop runs over the array from entries(). A block that adds or deletes keys
            // therefore does not change which entries this call yields.
            for (WeakMapEntry<Object, Object> entry : entries(map)) {
                yieldNode.executeDispatch(block, entry.getKey());
            }
            return map;
        }

    }

    @CoreMethod(names = "each_value", needsBlock = true)
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class EachValueNode extends CoreMethodNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyWeakMap eachValue(RubyWeakMap map, NotProvided block) {
            return eachNoBlockProvided(getContext(), this, map);
        }

        @Specialization
        protected RubyWeakMap eachValue(RubyWeakMap map, RubyProc block) {
            for (WeakMapEntry<Object, Object> entry : entries(map)) {
                yieldNode.executeDispatch(block, entry.getValue());
            }
            return map;
        }

    }

    @CoreMethod(names = { "each", "each_pair" }, needsBlock = true)
    @NodeChild(value = "arguments", type = RubyNode[].class)
    public abstract static class EachNode extends CoreMethodNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected RubyWeakMap each(RubyWeakMap map, NotProvided block) {
            return eachNoBlockProvided(getContext(), this, map);
        }

        @Specialization
        protected RubyWeakMap each(RubyWeakMap map, RubyProc block) {
            for (WeakMapEntry<Object, Object> entry : entries(map)) {
                // Yields the key and the value as two arguments, not as one pair array.
                yieldNode.executeDispatch(block, entry.getKey(), entry.getValue());
            }
            return map;
        }

    }

    /**
     * As in MRI, iterating without a block fails only when there is something to yield.
     */
    private static RubyWeakMap eachNoBlockProvided(RubyContext context, CoreMethodNode node, RubyWeakMap map) {
        // Checking size first means each without a block on an empty WeakMap returns the map
        // instead of raising "no block given".
        if (map.storage.size() == 0) {
            return map;
        }
        throw new RaiseException(context, context.getCoreExceptions().noBlockGiven(node));
    }

    /**
     * Java cannot create a generic array, so toArray receives a raw zero-length WeakMapEntry array
     * and the result is cast unchecked.
     */
    @TruffleBoundary
    private static WeakMapEntry<Object, Object>[] entries(RubyWeakMap map) {
        @SuppressWarnings("unchecked")
        final WeakMapEntry<Object, Object>[] entries = map.storage.entries().toArray(new WeakMapEntry[0]);
        return entries;
    }

    private static Object normalizeKey(Object key) {
        // An Integer is unboxed to int and then widened to long, so Integer 1 becomes Long 1L. A
        // Long, or any other object, is returned unchanged.
        return key instanceof Integer ? (long) (int) key : key;
    }

}
