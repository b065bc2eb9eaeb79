/*
 * Implements RenviTia::ConcurrentMap over the map field of a RubyConcurrentMap. Each call first
 * evaluates all argument nodes into an array. call then takes self from slot 0, checks its type
 * and any block, wraps the Ruby key with its hash in a Key, and runs one map operation inside a
 * TruffleBoundary method. Absent entries come back as Java null and are turned into nil for Ruby,
 * while nil from a block is turned into null so the map drops the entry. The pair operations
 * re-read and retry until their conditional update lands or the value stops matching.
 */
package org.renvitia.extra;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.hash.HashingNodes.ToHashByHashCode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.yield.YieldNode;
import org.renvitia.extra.RubyConcurrentMap.Key;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * The methods of RenviTia::ConcurrentMap. The generated ConcurrentMapNodesFactory of the first commit
 * comes from a later framework version (inlined nodes) and is not built, so these nodes are written by
 * hand: each evaluates its argument nodes and checks their types itself, and each node class is its own
 * factory ({@link #getInstance} of the class is what the Builtins name).
 */
@CoreModule(value = "RenviTia::ConcurrentMap", isClass = true)
public abstract class ConcurrentMapNodes {

    /**
     * A core method with its self, arguments and block as argument nodes.
     */
    public abstract static class ConcurrentMapNode extends CoreMethodNode {

        /**
         * Slot 0 is self, then the declared arguments, then the block for methods that need one.
         * For merge_pair, values[1] is the key, values[2] the value and values[3] the block.
         */
        @Children private final RubyNode[] argumentNodes;

        protected ConcurrentMapNode(RubyNode[] argumentNodes) {
            this.argumentNodes = argumentNodes;
        }

        /**
         * The array length is fixed per node, so the loop can be unrolled. Every argument is
         * evaluated left to right before call runs, so a type error for self is raised only after
         * all arguments have been evaluated.
         */
        @ExplodeLoop
        @Override
        public Object execute(VirtualFrame frame) {
            final Object[] values = new Object[argumentNodes.length];
            for (int i = 0; i < argumentNodes.length; i++) {
                values[i] = argumentNodes[i].execute(frame);
            }
            return call(values);
        }

        protected abstract Object call(Object[] values);

        protected RubyConcurrentMap self(Object[] values) {
            // Any other receiver, including nil, raises the Ruby error built by
            // typeErrorWrongArgumentType instead of a ClassCastException at the cast below.
            if (!(values[0] instanceof RubyConcurrentMap)) {
                throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(values[0],
                        "ConcurrentMap", this));
            }
            return (RubyConcurrentMap) values[0];
        }

        protected RubyProc block(Object value) {
            // Any value that is not a RubyProc raises the noBlockGiven error, so methods that
            // require a block fail before touching the map.
            if (!(value instanceof RubyProc)) {
                throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
            }
            return (RubyProc) value;
        }

    }

    /**
     * A node that computes the hash of keys and calls blocks.
     */
    public abstract static class ConcurrentMapKeyNode extends ConcurrentMapNode {

        /**
         * Shared by every key call of this node, and each call hashes the Ruby key again.
         */
        @Child private ToHashByHashCode hashNode = ToHashByHashCode.create();
        /**
         * Stays null until the first yield, so nodes that never call a block never create one.
         */
        @Child private YieldNode yieldNode;

        protected ConcurrentMapKeyNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        protected Key key(Object key) {
            // Pairs the Ruby key with its hash, so the map is keyed by Key objects rather than the
            // bare Ruby values.
            return new Key(key, hashNode.execute(key));
        }

        protected Object yield(RubyProc block, Object... arguments) {
            // The first call invalidates compiled code before inserting the child, because the
            // node tree changes; later calls reuse the inserted YieldNode.
            if (yieldNode == null) {
                transferToInterpreterAndInvalidate();
                yieldNode = insert(YieldNode.create());
            }
            // Also called from lambdas inside the boundary methods below, which is why those
            // methods are instance methods rather than static ones.
            return yieldNode.executeDispatch(block, arguments);
        }

    }

    /**
     * The NodeFactory of a node class, for the core method manager.
     */
    static final class Factory<T extends ConcurrentMapNode> implements NodeFactory<T> {

        private final Class<T> nodeClass;
        /**
         * Builds a node from its argument nodes; each node class passes its own constructor
         * reference.
         */
        private final Function<RubyNode[], T> constructor;

        Factory(Class<T> nodeClass, Function<RubyNode[], T> constructor) {
            this.nodeClass = nodeClass;
            this.constructor = constructor;
        }

        @Override
        public T createNode(Object... arguments) {
            // Only arguments[0] is used, and it must be a RubyNode[]; anything else fails with a
            // ClassCastException.
            return constructor.apply((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<T> getNodeClass() {
            return nodeClass;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One signature with a single RubyNode[] parameter, matching the one argument
            // createNode reads.
            return Collections.singletonList(Collections.singletonList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Collections.emptyList();
        }

    }

    /**
     * Whether two values are the same: the same object, or equal Integers, Floats or booleans.
     */
    static boolean sameValue(Object a, Object b) {
        // Identity comes first, and it is the only test for values that are not numbers or
        // booleans.
        if (a == b) {
            return true;
        } else if ((a instanceof Integer || a instanceof Long) && (b instanceof Integer || b instanceof Long)) {
            // Integer and Long compare by numeric value, so Integer 1 and Long 1L give 1 == 1 and
            // answer true.
            return ((Number) a).longValue() == ((Number) b).longValue();
        } else if (a instanceof Double || a instanceof Boolean) {
            // Double and Boolean use equals, which also checks the class, so Double 1.0 against
            // Long 1 answers false.
            return a.equals(b);
        }
        // Any other pair of distinct objects is unequal, even when their contents match.
        return false;
    }

    static Object nilIfNull(Object value) {
        // The map answers null for an absent key, and Ruby callers see nil instead.
        return value == null ? Nil.INSTANCE : value;
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public static final class AllocateNode extends ConcurrentMapNode {

        // One factory per node class, shared by all the nodes it creates and returned by
        // getInstance.
        private static final Factory<AllocateNode> FACTORY = new Factory<>(AllocateNode.class, AllocateNode::new);

        public static NodeFactory<AllocateNode> getInstance() {
            return FACTORY;
        }

        AllocateNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            // values[0] is the class receiving __allocate__, and it is cast without a check.
            final RubyClass rubyClass = (RubyClass) values[0];
            return new RubyConcurrentMap(rubyClass, rubyClass.instanceShape);
        }

    }

    /**
     * The options (initial capacity, load factor) are accepted and not used.
     */
    @CoreMethod(names = "initialize", optional = 1, visibility = Visibility.PRIVATE)
    public static final class InitializeNode extends ConcurrentMapNode {

        private static final Factory<InitializeNode> FACTORY = new Factory<>(InitializeNode.class,
                InitializeNode::new);

        public static NodeFactory<InitializeNode> getInstance() {
            return FACTORY;
        }

        InitializeNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            // Only checks that self is a ConcurrentMap and answers it.
            return self(values);
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1, visibility = Visibility.PRIVATE)
    public static final class InitializeCopyNode extends ConcurrentMapNode {

        private static final Factory<InitializeCopyNode> FACTORY = new Factory<>(InitializeCopyNode.class,
                InitializeCopyNode::new);

        public static NodeFactory<InitializeCopyNode> getInstance() {
            return FACTORY;
        }

        InitializeCopyNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            final Object from = values[1];
            // The source gets the same type check as self, with the same error.
            if (!(from instanceof RubyConcurrentMap)) {
                throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(from,
                        "ConcurrentMap", this));
            }
            copy(self, (RubyConcurrentMap) from);
            return self;
        }

        @TruffleBoundary
        private static void copy(RubyConcurrentMap self, RubyConcurrentMap from) {
            // Copying a map into itself is skipped, because clearing first would empty it and
            // leave nothing to copy.
            if (self != from) {
                self.map.clear();
                self.map.putAll(from.map);
            }
        }

    }

    @CoreMethod(names = "[]", required = 1)
    public static final class GetIndexNode extends ConcurrentMapKeyNode {

        private static final Factory<GetIndexNode> FACTORY = new Factory<>(GetIndexNode.class, GetIndexNode::new);

        public static NodeFactory<GetIndexNode> getInstance() {
            return FACTORY;
        }

        GetIndexNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            // A missing key answers nil, so a missing key and a stored nil look the same to the
            // caller.
            return nilIfNull(get(self(values), key(values[1])));
        }

        @TruffleBoundary
        private static Object get(RubyConcurrentMap self, Key key) {
            return self.map.get(key);
        }

    }

    @CoreMethod(names = "[]=", required = 2)
    public static final class SetIndexNode extends ConcurrentMapKeyNode {

        private static final Factory<SetIndexNode> FACTORY = new Factory<>(SetIndexNode.class, SetIndexNode::new);

        public static NodeFactory<SetIndexNode> getInstance() {
            return FACTORY;
        }

        SetIndexNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            put(self(values), key(values[1]), values[2]);
            // Answers the assigned value, not the one it replaced; get_and_set answers the old
            // one.
            return values[2];
        }

        @TruffleBoundary
        private static void put(RubyConcurrentMap self, Key key, Object value) {
            self.map.put(key, value);
        }

    }

    /**
     * The value of the key; when there is none, the block's value, which is stored.
     */
    @CoreMethod(names = "compute_if_absent", required = 1, needsBlock = true)
    public static final class ComputeIfAbsentNode extends ConcurrentMapKeyNode {

        private static final Factory<ComputeIfAbsentNode> FACTORY = new Factory<>(ComputeIfAbsentNode.class,
                ComputeIfAbsentNode::new);

        public static NodeFactory<ComputeIfAbsentNode> getInstance() {
            return FACTORY;
        }

        ComputeIfAbsentNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            // The block is checked before the key is hashed, so a missing block raises without
            // hashing the key.
            final RubyProc block = block(values[2]);
            return computeIfAbsent(self, key(values[1]), block);
        }

        @TruffleBoundary
        private Object computeIfAbsent(RubyConcurrentMap self, Key key, RubyProc block) {
            // The block is called with no arguments, and only when the key is absent. Its result,
            // nil included, is stored as is, because it does not pass through nullIfNil.
            return self.map.computeIfAbsent(key, k -> yield(block));
        }

    }

    /**
     * When the key has a value, replaces it by the block's value for it, or removes it if that is nil;
     * answers the new value or nil.
     */
    @CoreMethod(names = "compute_if_present", required = 1, needsBlock = true)
    public static final class ComputeIfPresentNode extends ConcurrentMapKeyNode {

        private static final Factory<ComputeIfPresentNode> FACTORY = new Factory<>(ComputeIfPresentNode.class,
                ComputeIfPresentNode::new);

        public static NodeFactory<ComputeIfPresentNode> getInstance() {
            return FACTORY;
        }

        ComputeIfPresentNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            final RubyProc block = block(values[2]);
            return nilIfNull(computeIfPresent(self, key(values[1]), block));
        }

        @TruffleBoundary
        private Object computeIfPresent(RubyConcurrentMap self, Key key, RubyProc block) {
            // The block gets the old value, and a nil result becomes null, which removes the
            // entry. An absent key calls no block and answers nil.
            return self.map.computeIfPresent(key, (k, oldValue) -> nullIfNil(yield(block, oldValue)));
        }

    }

    /**
     * Replaces the value of the key by the block's value for the old one (nil if none), removing the key
     * if that is nil; answers the new value.
     */
    @CoreMethod(names = "compute", required = 1, needsBlock = true)
    public static final class ComputeNode extends ConcurrentMapKeyNode {

        private static final Factory<ComputeNode> FACTORY = new Factory<>(ComputeNode.class, ComputeNode::new);

        public static NodeFactory<ComputeNode> getInstance() {
            return FACTORY;
        }

        ComputeNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            final RubyProc block = block(values[2]);
            return nilIfNull(compute(self, key(values[1]), block));
        }

        @TruffleBoundary
        private Object compute(RubyConcurrentMap self, Key key, RubyProc block) {
            // An absent key reaches the block as nil. For example, on a missing key a block
            // answering nil stores nothing and compute answers nil, while a block answering 5
            // stores and answers 5.
            return self.map.compute(key, (k, oldValue) -> nullIfNil(yield(block, nilIfNull(oldValue))));
        }

    }

    /**
     * Stores the value if the key has none; else replaces the old value by the block's value for it (nil
     * removes the key). Answers the new value or nil.
     */
    @CoreMethod(names = "merge_pair", required = 2, needsBlock = true)
    public static final class MergePairNode extends ConcurrentMapKeyNode {

        private static final Factory<MergePairNode> FACTORY = new Factory<>(MergePairNode.class,
                MergePairNode::new);

        public static NodeFactory<MergePairNode> getInstance() {
            return FACTORY;
        }

        MergePairNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            // The block sits in slot 3, after the key and the value.
            final RubyProc block = block(values[3]);
            return nilIfNull(merge(self, key(values[1]), values[2], block));
        }

        @TruffleBoundary
        private Object merge(RubyConcurrentMap self, Key key, Object value, RubyProc block) {
            // The block receives only the old value. The given value is stored only when the key
            // was absent, and then the block is not called. For example, with 1 stored and a block
            // adding one, 2 is stored and answered.
            return self.map.merge(key, value, (oldValue, newValue) -> nullIfNil(yield(block, oldValue)));
        }

    }

    /**
     * Replaces the value of the key by the new one if it is the old one; answers whether it did.
     */
    @CoreMethod(names = "replace_pair", required = 3)
    public static final class ReplacePairNode extends ConcurrentMapKeyNode {

        private static final Factory<ReplacePairNode> FACTORY = new Factory<>(ReplacePairNode.class,
                ReplacePairNode::new);

        public static NodeFactory<ReplacePairNode> getInstance() {
            return FACTORY;
        }

        ReplacePairNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            // values[2] is the expected value and values[3] the new one.
            return replacePair(self(values), key(values[1]), values[2], values[3]);
        }

        @TruffleBoundary
        private static boolean replacePair(RubyConcurrentMap self, Key key, Object expectedValue, Object newValue) {
            // The conditional replace fails when another thread changes the value between the read
            // and the replace; the loop then re-reads and tests again.
            while (true) {
                final Object currentValue = self.map.get(key);
                // null means the key is absent, so even an expected nil fails when nothing is
                // stored.
                if (currentValue == null || !sameValue(currentValue, expectedValue)) {
                    return false;
                }
                // Passing currentValue, the object actually read, lets a sameValue match such as
                // stored Integer 1 against expected Long 1 go through, because replace compares
                // against what is stored rather than using sameValue.
                if (self.map.replace(key, currentValue, newValue)) {
                    return true;
                }
            }
        }

    }

    /**
     * Removes the key if its value is the given one; answers whether it did.
     */
    @CoreMethod(names = "delete_pair", required = 2)
    public static final class DeletePairNode extends ConcurrentMapKeyNode {

        private static final Factory<DeletePairNode> FACTORY = new Factory<>(DeletePairNode.class,
                DeletePairNode::new);

        public static NodeFactory<DeletePairNode> getInstance() {
            return FACTORY;
        }

        DeletePairNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            return deletePair(self(values), key(values[1]), values[2]);
        }

        @TruffleBoundary
        private static boolean deletePair(RubyConcurrentMap self, Key key, Object expectedValue) {
            while (true) {
                // Same retry pattern as replacePair: remove with the exact object read, and
                // re-read if another thread changed it first.
                final Object currentValue = self.map.get(key);
                if (currentValue == null || !sameValue(currentValue, expectedValue)) {
                    return false;
                }
                if (self.map.remove(key, currentValue)) {
                    return true;
                }
            }
        }

    }

    /**
     * Replaces the value of the key if it has one; answers the old value or nil.
     */
    @CoreMethod(names = "replace_if_exists", required = 2)
    public static final class ReplaceIfExistsNode extends ConcurrentMapKeyNode {

        private static final Factory<ReplaceIfExistsNode> FACTORY = new Factory<>(ReplaceIfExistsNode.class,
                ReplaceIfExistsNode::new);

        public static NodeFactory<ReplaceIfExistsNode> getInstance() {
            return FACTORY;
        }

        ReplaceIfExistsNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            return nilIfNull(replace(self(values), key(values[1]), values[2]));
        }

        @TruffleBoundary
        private static Object replace(RubyConcurrentMap self, Key key, Object value) {
            // The two-argument replace changes only an existing entry, so an absent key stays
            // absent and answers nil.
            return self.map.replace(key, value);
        }

    }

    /**
     * Stores the value; answers the old one or nil.
     */
    @CoreMethod(names = "get_and_set", required = 2)
    public static final class GetAndSetNode extends ConcurrentMapKeyNode {

        private static final Factory<GetAndSetNode> FACTORY = new Factory<>(GetAndSetNode.class,
                GetAndSetNode::new);

        public static NodeFactory<GetAndSetNode> getInstance() {
            return FACTORY;
        }

        GetAndSetNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            return nilIfNull(put(self(values), key(values[1]), values[2]));
        }

        @TruffleBoundary
        private static Object put(RubyConcurrentMap self, Key key, Object value) {
            // Stores even for a new key and answers what was there before, or nil when nothing
            // was.
            return self.map.put(key, value);
        }

    }

    /**
     * A key whose value is the given one (compared with ==), or nil.
     */
    @CoreMethod(names = "key", required = 1)
    public static final class KeyNode extends ConcurrentMapNode {

        private static final Factory<KeyNode> FACTORY = new Factory<>(KeyNode.class, KeyNode::new);

        public static NodeFactory<KeyNode> getInstance() {
            return FACTORY;
        }

        KeyNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            // values[1] is a value to search for, not a key, so no Key is built and this node
            // needs no hash node.
            return findKey(self(values), values[1]);
        }

        @TruffleBoundary
        private static Object findKey(RubyConcurrentMap self, Object value) {
            // A linear scan calling Ruby == on each stored value; with several matches, the key
            // answered is whichever one the map's iteration reaches first.
            for (Map.Entry<Key, Object> entry : self.map.entrySet()) {
                final Object equal = DispatchNode.getUncached()
                        .call(entry.getValue(), "==", value);
                // Only a Java Boolean true counts, so an == that answers some other truthy object
                // is not a match.
                if (equal instanceof Boolean && (boolean) equal) {
                    // Answers the Ruby key unwrapped from Key, not the Key itself.
                    return entry.getKey().key;
                }
            }
            return Nil.INSTANCE;
        }

    }

    /**
     * Removes the key; answers its value or nil.
     */
    @CoreMethod(names = "delete", required = 1)
    public static final class DeleteNode extends ConcurrentMapKeyNode {

        private static final Factory<DeleteNode> FACTORY = new Factory<>(DeleteNode.class, DeleteNode::new);

        public static NodeFactory<DeleteNode> getInstance() {
            return FACTORY;
        }

        DeleteNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            // Removes the key whatever its value; delete_pair is the conditional form.
            return nilIfNull(remove(self(values), key(values[1])));
        }

        @TruffleBoundary
        private static Object remove(RubyConcurrentMap self, Key key) {
            return self.map.remove(key);
        }

    }

    @CoreMethod(names = "clear")
    public static final class ClearNode extends ConcurrentMapNode {

        private static final Factory<ClearNode> FACTORY = new Factory<>(ClearNode.class, ClearNode::new);

        public static NodeFactory<ClearNode> getInstance() {
            return FACTORY;
        }

        ClearNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            clear(self);
            // Answers the map itself after emptying it.
            return self;
        }

        @TruffleBoundary
        private static void clear(RubyConcurrentMap self) {
            self.map.clear();
        }

    }

    @CoreMethod(names = "size")
    public static final class SizeNode extends ConcurrentMapNode {

        private static final Factory<SizeNode> FACTORY = new Factory<>(SizeNode.class, SizeNode::new);

        public static NodeFactory<SizeNode> getInstance() {
            return FACTORY;
        }

        SizeNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            return size(self(values));
        }

        @TruffleBoundary
        private static int size(RubyConcurrentMap self) {
            return self.map.size();
        }

    }

    /**
     * The value of the key, or the default when it has none.
     */
    @CoreMethod(names = "get_or_default", required = 2)
    public static final class GetOrDefaultNode extends ConcurrentMapKeyNode {

        private static final Factory<GetOrDefaultNode> FACTORY = new Factory<>(GetOrDefaultNode.class,
                GetOrDefaultNode::new);

        public static NodeFactory<GetOrDefaultNode> getInstance() {
            return FACTORY;
        }

        GetOrDefaultNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            return getOrDefault(self(values), key(values[1]), values[2]);
        }

        @TruffleBoundary
        private static Object getOrDefault(RubyConcurrentMap self, Key key, Object defaultValue) {
            // The default is answered but never stored, and a key holding nil answers nil, not the
            // default.
            return self.map.getOrDefault(key, defaultValue);
        }

    }

    /**
     * Calls the block with each key and value, those of a moment of the map; answers the map.
     */
    @CoreMethod(names = "each_pair", needsBlock = true)
    public static final class EachPairNode extends ConcurrentMapKeyNode {

        private static final Factory<EachPairNode> FACTORY = new Factory<>(EachPairNode.class, EachPairNode::new);

        public static NodeFactory<EachPairNode> getInstance() {
            return FACTORY;
        }

        EachPairNode(RubyNode[] argumentNodes) {
            super(argumentNodes);
        }

        @Override
        protected Object call(Object[] values) {
            final RubyConcurrentMap self = self(values);
            // The block is in slot 1, because each_pair takes no other argument.
            final RubyProc block = block(values[1]);
            // Iterates a copied array, so the block may add or remove keys without disturbing this
            // loop, and the loop does not see those changes. The block's results are discarded.
            for (Object[] pair : entries(self)) {
                yield(block, pair[0], pair[1]);
            }
            return self;
        }

        @TruffleBoundary
        private static Object[][] entries(RubyConcurrentMap self) {
            // Each pair holds the unwrapped Ruby key and its value, in the map's iteration order.
            return self.map.entrySet().stream().map(e -> new Object[]{ e.getKey().key, e.getValue() })
                    .toArray(Object[][]::new);
        }

    }

    /**
     * Used in the compute lambdas: a null result tells the map to remove the entry or not add one,
     * which is how nil from a block deletes.
     */
    static Object nullIfNil(Object value) {
        return value == Nil.INSTANCE ? null : value;
    }

}
