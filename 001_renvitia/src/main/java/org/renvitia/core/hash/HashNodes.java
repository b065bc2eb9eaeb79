/*
 * Implements the Ruby Hash core methods and primitives as Truffle nodes. Each node picks a
 * specialization from which of three layouts a RubyHash currently has: no store at all, a packed
 * Object[] of hashed/key/value slots, or an Entry[] bucket array. In the bucket layout every entry
 * sits on a bucket lookup chain and also on an insertion-ordered sequence chain. All nodes here
 * read and write the same hash fields (store, size, firstInSequence, lastInSequence), and these
 * must change together. Lookups call back into a BiFunctionNode when a key is missing. Rehashing
 * rebuilds the store and is also what compare_by_identity relies on.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.collections.BiConsumerNode;
import org.renvitia.collections.BiFunctionNode;
import org.renvitia.core.array.ArrayBuilderNode;
import org.renvitia.core.array.ArrayBuilderNode.BuilderState;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.objects.shared.PropagateSharingNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Hash", isClass = true)
public abstract class HashNodes {

    /**
     * Yields a key and its value: as two values to a block that takes two or more, else as one
     * [key, value] pair.
     */
    static Object yieldPair(RubyContext context, YieldNode yieldNode, RubyProc block, Object key, Object value) {
        // The parameter count of the block decides the call shape. For example, a block written
        // |k, v| has two required parameters, so the sum is 2 and it gets key and value
        // separately. A block written |pair| has a sum of 1 and gets a single [key, value] array.
        final Arity arity = block.sharedMethodInfo.getArity();
        if (arity.getRequired() + arity.getOptional() > 1) {
            return yieldNode.executeDispatch(block, key, value);
        } else {
            // A fresh two-element Ruby array is allocated on every yield in this branch.
            return yieldNode.executeDispatch(block, ArrayHelpers.createArray(context, new Object[]{ key, value }));
        }
    }

    /**
     * Makes the hash empty.
     */
    static void clear(RubyHash hash) {
        // With the store set to null, the isNullHash guards pick the null specializations from now
        // on. The sequence ends are reset so no chain still reaches the dropped entries. The
        // default value, the default proc and compareByIdentity are left as they were.
        hash.store = null;
        hash.size = 0;
        hash.firstInSequence = null;
        hash.lastInSequence = null;
    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyHash allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // A new hash starts with no store, size 0, no sequence chain, nil for both defaults
            // and equality (not identity) comparison.
            return new RubyHash(rubyClass, rubyClass.instanceShape, null, 0, null, null, nil, nil, false);
        }

    }

    /**
     * Hash[...]: from pairs in an array, from another hash, or from keys and values in turn.
     */
    @CoreMethod(names = "[]", onSingleton = true, rest = true)
    @ImportStatic(HashGuards.class)
    public abstract static class ConstructNode extends CoreMethodArrayArgumentsNode {

        /**
         * Fast path for Hash[[[k, v], ...]]. It applies when there is one array argument whose
         * Object[] store holds at most HASH_PACKED_ARRAY_MAX pairs, each pair a two-element array
         * backed by Object[]. The packed store is built directly, without going through
         * HashOperations.set.
         */
        @Specialization(guards = "isSmallArrayOfPairs(args, language)")
        protected Object construct(RubyClass hashClass, Object[] args,
                @CachedLanguage RubyLanguage language,
                @Cached HashingNodes.ToHashByHashCode hashNode) {
            final RubyArray array = (RubyArray) args[0];
            final Object[] store = (Object[]) array.store;
            final int size = array.size;
            // The guard capped the number of pairs at HASH_PACKED_ARRAY_MAX, so the distinct keys
            // written below are never more than that many.
            final Object[] newStore = PackedArrayStrategy.createStore(language);
            int newSize = 0;
            for (int n = 0; n < size; n++) {
                final Object[] pairStore = (Object[]) ((RubyArray) store[n]).store;
                // The key goes through freezeKey before it is hashed, so the object stored is the
                // same object whose hash is recorded.
                final Object key = HashOperations.freezeKey(getContext(), pairStore[0], false);
                final Object value = pairStore[1];
                // A new hash never compares by identity, so the key is hashed by value here;
                // keysEqual below is likewise given false.
                final int hashed = hashNode.execute(key);
                int index = 0;
                // Linear search over the entries written so far. The cheap int comparison of
                // hashes comes first, and keysEqual runs only when the hashes match.
                while (index < newSize && !(PackedArrayStrategy.getHashed(newStore, index) == hashed &&
                        HashOperations.keysEqual(false, key, PackedArrayStrategy.getKey(newStore, index)))) {
                    index++;
                }
                // A repeated key overwrites the value but keeps its first slot. For example, [[:a,
                // 1], [:b, 2], [:a, 3]] gives newSize 2, with :a => 3 first and :b => 2 second.
                if (index < newSize) {
                    PackedArrayStrategy.setValue(newStore, index, value);
                } else {
                    PackedArrayStrategy.setHashedKeyValue(newStore, newSize, hashed, key, value);
                    newSize++;
                }
            }
            // Packed hashes do not use the sequence chain, so both ends are null; iteration order
            // is simply slot order.
            return new RubyHash(hashClass, hashClass.instanceShape, newStore, newSize, null, null, nil, nil, false);
        }

        @Specialization(guards = "!isSmallArrayOfPairs(args, language)")
        protected Object constructFallback(RubyClass hashClass, Object[] args,
                @CachedLanguage RubyLanguage language) {
            // Every shape the fast-path guard rejects ends up here, including large arrays, arrays
            // with a non-Object[] store and malformed pairs.
            return constructFromArguments(getContext(), hashClass, args);
        }

        @TruffleBoundary
        private RubyHash constructFromArguments(RubyContext context, RubyClass hashClass, Object[] args) {
            final RubyHash hash = new RubyHash(hashClass, hashClass.instanceShape, null, 0, null, null, nil, nil,
                    false);
            if (args.length == 1 && args[0] instanceof RubyHash) {
                // Only the pairs of the argument hash are copied. The new hash keeps nil defaults
                // and equality comparison whatever the argument hash had.
                for (Object[] pair : HashOperations.entries((RubyHash) args[0])) {
                    HashOperations.set(context, hash, pair[0], pair[1]);
                }
            } else if (args.length == 1 && args[0] instanceof RubyArray) {
                final RubyArray array = (RubyArray) args[0];
                // boxedCopyOfRange gives an Object[] whatever the storage type of the array, so
                // elements can be type-checked one by one.
                final Object[] elements = ArrayStoreLibrary.getUncached().boxedCopyOfRange(array.store, 0,
                        array.size);
                for (Object element : elements) {
                    if (!(element instanceof RubyArray)) {
                        throw new RaiseException(context, coreExceptions().argumentError(
                                "wrong element type " + context.getCoreLibrary().getLogicalClass(element).fields
                                        .getName() + " (expected array)",
                                this));
                    }
                    final RubyArray pair = (RubyArray) element;
                    // A one-element pair stores nil as the value, so [[:a]] gives {:a => nil}. A
                    // pair with 0 or 3 or more elements raises ArgumentError before anything
                    // further is set.
                    if (pair.size < 1 || pair.size > 2) {
                        throw new RaiseException(context, coreExceptions().argumentError(
                                "invalid number of elements (" + pair.size + " for 1..2)", this));
                    }
                    final Object[] keyValue = ArrayStoreLibrary.getUncached().boxedCopyOfRange(pair.store, 0,
                            pair.size);
                    HashOperations.set(context, hash, keyValue[0], keyValue.length > 1 ? keyValue[1] : nil);
                }
            } else if (args.length % 2 == 0) {
                // Arguments alternate between key and value, so Hash[:a, 1, :b, 2] sets two
                // entries. Zero arguments also reach this branch and give an empty hash, because 0
                // % 2 == 0.
                for (int n = 0; n < args.length; n += 2) {
                    HashOperations.set(context, hash, args[n], args[n + 1]);
                }
            } else {
                // An odd count ends up here. This includes a single argument that is neither a
                // Hash nor an Array, since its length of 1 is odd.
                throw new RaiseException(context, coreExceptions().argumentError(
                        "odd number of arguments for Hash", this));
            }
            return hash;
        }

        /**
         * This is a DSL guard, so it only reads its argument. Both specializations use it, negated
         * in the fallback, so every call matches exactly one of them. For example, [[1, 2], [3]]
         * is rejected because the second pair has size 1.
         */
        protected boolean isSmallArrayOfPairs(Object[] args, RubyLanguage language) {
            if (args.length != 1 || !(args[0] instanceof RubyArray)) {
                return false;
            }
            final RubyArray array = (RubyArray) args[0];
            if (!(array.store instanceof Object[]) || array.size > language.options.HASH_PACKED_ARRAY_MAX) {
                return false;
            }
            final Object[] store = (Object[]) array.store;
            for (int n = 0; n < array.size; n++) {
                final Object pair = store[n];
                if (!(pair instanceof RubyArray) || ((RubyArray) pair).size != 2 ||
                        !(((RubyArray) pair).store instanceof Object[])) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * The value of a key, or what the default node gives for a key the hash lacks.
     */
    @ImportStatic(HashGuards.class)
    public abstract static class HashLookupOrExecuteDefaultNode extends RubyContextNode {

        public static HashLookupOrExecuteDefaultNode create() {
            return HashNodesFactory.HashLookupOrExecuteDefaultNodeGen.create();
        }

        /**
         * defaultValueNode is called only when the key is absent, with the frame, the hash and the
         * key, and its result is returned unchanged. This is the only point where GetIndexNode and
         * GetOrUndefinedNode differ.
         */
        public abstract Object executeGet(VirtualFrame frame, RubyHash hash, Object key, BiFunctionNode defaultValueNode);

        /**
         * A hash without a store has no keys, so the default is always used.
         */
        @Specialization(guards = "isNullHash(hash)")
        protected Object getNull(VirtualFrame frame, RubyHash hash, Object key, BiFunctionNode defaultValueNode) {
            return defaultValueNode.accept(frame, hash, key);
        }

        @Specialization(guards = "isPackedHash(hash)")
        protected Object getPackedArray(VirtualFrame frame, RubyHash hash, Object key, BiFunctionNode defaultValueNode,
                @Cached LookupPackedEntryNode lookupPackedEntryNode,
                @Cached HashingNodes.ToHash hashNode) {
            // The hash is computed by identity or by value to match the hash's mode. The packed
            // search and the default call on a miss are both left to LookupPackedEntryNode.
            final int hashed = hashNode.execute(key, hash.compareByIdentity);
            return lookupPackedEntryNode.executePackedLookup(frame, hash, key, hashed, defaultValueNode);
        }

        @Specialization(guards = "isBucketHash(hash)")
        protected Object getBuckets(VirtualFrame frame, RubyHash hash, Object key, BiFunctionNode defaultValueNode,
                @Cached("new()") LookupEntryNode lookupEntryNode,
                @Cached BranchProfile notInHashProfile) {
            // LookupEntryNode searches the bucket chain; an entry of null is how a missing key is
            // reported.
            final HashLookupResult hashLookupResult = lookupEntryNode.lookup(hash, key);
            if (hashLookupResult.getEntry() != null) {
                return hashLookupResult.getEntry().getValue();
            }
            // The profile records whether a miss ever happens, so compiled code can leave out the
            // default call until one does.
            notInHashProfile.enter();
            return defaultValueNode.accept(frame, hash, key);
        }

    }

    @CoreMethod(names = "[]", required = 1)
    @ImportStatic(HashGuards.class)
    public abstract static class GetIndexNode extends CoreMethodArrayArgumentsNode implements BiFunctionNode {

        /**
         * Each call passes this node itself as the default callback, so accept below decides what
         * a missing key yields.
         */
        @Child private HashLookupOrExecuteDefaultNode lookupNode = HashLookupOrExecuteDefaultNode.create();
        /**
         * Created lazily, because hashes with no default proc never need it.
         * transferToInterpreterAndInvalidate must come before insert, since changing the node tree
         * invalidates any compiled code that embeds this node.
         */
        @Child private YieldNode yieldNode;

        public static GetIndexNode create() {
            return HashNodesFactory.GetIndexNodeFactory.create(null);
        }

        public abstract Object executeGet(VirtualFrame frame, RubyHash hash, Object key);

        @Specialization
        protected Object get(VirtualFrame frame, RubyHash hash, Object key) {
            return lookupNode.executeGet(frame, hash, key, this);
        }

        /**
         * The default for a key the hash lacks: the default proc called with the hash and the key, or
         * the default value.
         */
        @Override
        public Object accept(VirtualFrame frame, Object hash, Object key) {
            // The cast holds because the lookup node passes back the same RubyHash it was given.
            final Object defaultBlock = ((RubyHash) hash).defaultBlock;
            if (defaultBlock instanceof RubyProc) {
                if (yieldNode == null) {
                    transferToInterpreterAndInvalidate();
                    yieldNode = insert(YieldNode.create());
                }
                // The default proc receives the hash and the missing key. Whatever it returns
                // becomes the result; the entry is stored only if the proc itself stores it.
                return yieldNode.executeDispatch((RubyProc) defaultBlock, hash, key);
            }
            return ((RubyHash) hash).defaultValue;
        }

    }

    /**
     * The value of a key, or undefined (NotProvided) if the hash lacks it.
     */
    @CoreMethod(names = "_get_or_undefined", required = 1)
    public abstract static class GetOrUndefinedNode extends CoreMethodArrayArgumentsNode implements BiFunctionNode {

        /**
         * This node also passes itself as the callback, and its accept never falls back to the
         * hash's default value or proc.
         */
        @Child private HashLookupOrExecuteDefaultNode lookupNode = HashLookupOrExecuteDefaultNode.create();

        @Specialization
        protected Object getOrUndefined(VirtualFrame frame, RubyHash hash, Object key) {
            return lookupNode.executeGet(frame, hash, key, this);
        }

        @Override
        public Object accept(VirtualFrame frame, Object hash, Object key) {
            // NotProvided lets callers tell a missing key apart from a key stored with nil.
            return NotProvided.INSTANCE;
        }

    }

    @CoreMethod(names = "[]=", required = 2, raiseIfFrozenSelf = true)
    public abstract static class SetIndexNode extends CoreMethodArrayArgumentsNode {

        @Child private SetNode setNode = SetNode.create();

        @Specialization
        protected Object set(RubyHash hash, Object key, Object value) {
            // Frozen receivers are rejected by raiseIfFrozenSelf before this runs. The comparison
            // mode is read from the hash on every call, so SetNode hashes the key the same way
            // lookups do.
            return setNode.executeSet(hash, key, value, hash.compareByIdentity);
        }

    }

    @CoreMethod(names = "clear", raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class ClearNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isNullHash(hash)")
        protected RubyHash emptyNull(RubyHash hash) {
            // A hash without a store is already empty, and the defaults are kept either way.
            return hash;
        }

        @Specialization(guards = "!isNullHash(hash)")
        protected RubyHash empty(RubyHash hash) {
            clear(hash);
            return hash;
        }

    }

    @CoreMethod(names = "compare_by_identity", raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class CompareByIdentityNode extends CoreMethodArrayArgumentsNode {

        /**
         * The flag is set before the rehash so that InternalRehashNode computes identity hashes.
         * If the order were reversed, the store would keep value hashes that identity lookups
         * would never match.
         */
        @Specialization(guards = "!isCompareByIdentity(hash)")
        protected RubyHash compareByIdentity(RubyHash hash,
                @Cached InternalRehashNode internalRehashNode) {
            hash.compareByIdentity = true;
            return internalRehashNode.executeRehash(hash);
        }

        @Specialization(guards = "isCompareByIdentity(hash)")
        protected RubyHash alreadyCompareByIdentity(RubyHash hash) {
            // Already in identity mode, so the store is left as it is.
            return hash;
        }

    }

    @CoreMethod(names = "compare_by_identity?")
    public abstract static class IsCompareByIdentityNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean compareByIdentity(RubyHash hash) {
            return hash.compareByIdentity;
        }

    }

    @CoreMethod(names = "default_proc")
    public abstract static class DefaultProcNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object defaultProc(RubyHash hash) {
            // This is nil when no proc is set, because initialize and the setters below write nil
            // there.
            return hash.defaultBlock;
        }

    }

    @Primitive(name = "hash_default_value")
    public abstract static class DefaultValueNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object defaultValue(RubyHash hash) {
            // This is nil whenever a default proc is set, because every setter that stores a proc
            // clears it.
            return hash.defaultValue;
        }

    }

    @CoreMethod(names = "delete", required = 1, needsBlock = true, raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class DeleteNode extends CoreMethodArrayArgumentsNode {

        /**
         * These children are shared by the packed and bucket specializations and by notFound.
         */
        @Child private HashingNodes.ToHash hashNode = HashingNodes.ToHash.create();
        @Child private CompareHashKeysNode compareHashKeysNode = CompareHashKeysNode.create();
        @Child private LookupEntryNode lookupEntryNode = new LookupEntryNode();
        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization(guards = "isNullHash(hash)")
        protected Object deleteNull(RubyHash hash, Object key, NotProvided block) {
            // There is no store, so the key cannot be present; without a block the result is nil.
            return nil;
        }

        @Specialization(guards = "isNullHash(hash)")
        protected Object deleteNull(RubyHash hash, Object key, RubyProc block) {
            // There is no store, so the key is missing and the block's result for the key is
            // returned.
            return yieldNode.executeDispatch(block, key);
        }

        @Specialization(guards = "isPackedHash(hash)")
        protected Object deletePackedArray(RubyHash hash, Object key, Object maybeBlock,
                @Cached ConditionProfile byIdentityProfile,
                @CachedLanguage RubyLanguage language) {
            // The mode is profiled once and then passed to both hashing and key comparison, so the
            // two always agree.
            final boolean compareByIdentity = byIdentityProfile.profile(hash.compareByIdentity);
            final int hashed = hashNode.execute(key, compareByIdentity);
            final Object[] store = (Object[]) hash.store;
            final int size = hash.size;
            for (int n = 0; n < size; n++) {
                final Object otherKey = PackedArrayStrategy.getKey(store, n);
                final int otherHashed = PackedArrayStrategy.getHashed(store, n);
                // CompareHashKeysNode is given both stored hashes and the mode, so identity hashes
                // compare by identity only.
                if (compareHashKeysNode.execute(compareByIdentity, key, hashed, otherKey, otherHashed)) {
                    final Object value = PackedArrayStrategy.getValue(store, n);
                    // removeEntry receives the size from before the removal, and hash.size is
                    // lowered only afterwards.
                    PackedArrayStrategy.removeEntry(store, n, size);
                    hash.size = size - 1;
                    // Returning on the first match is enough because a packed store holds each key
                    // at most once.
                    return value;
                }
            }
            return notFound(key, maybeBlock);
        }

        @Specialization(guards = "isBucketHash(hash)")
        protected Object delete(RubyHash hash, Object key, Object maybeBlock) {
            // Besides the entry, the result carries its bucket index and its predecessor on the
            // lookup chain. These let the entry be unlinked without searching again.
            final HashLookupResult result = lookupEntryNode.lookup(hash, key);
            final Entry entry = result.getEntry();
            if (entry == null) {
                return notFound(key, maybeBlock);
            }
            // The entry has to leave both chains: the sequence chain drives iteration order and
            // the lookup chain drives key search. Leaving it on either one would keep a deleted
            // key visible.
            BucketsStrategy.removeFromSequenceChain(hash, entry);
            BucketsStrategy.removeFromLookupChain(hash, result.getIndex(), entry, result.getPreviousEntry());
            hash.size--;
            return entry.getValue();
        }

        /**
         * A missing key goes to the block if one was given, otherwise nil. The hash's own default
         * value and default proc are never consulted on delete.
         */
        private Object notFound(Object key, Object maybeBlock) {
            if (maybeBlock instanceof RubyProc) {
                return yieldNode.executeDispatch((RubyProc) maybeBlock, key);
            }
            return nil;
        }

    }

    @CoreMethod(names = { "each", "each_pair" }, needsBlock = true)
    @ImportStatic(HashGuards.class)
    public abstract static class EachNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization(guards = "isNullHash(hash)")
        protected RubyHash eachNull(RubyHash hash, RubyProc block) {
            // There is no store, so the block is never called.
            return hash;
        }

        @Specialization(guards = "isPackedHash(hash)")
        protected RubyHash eachPackedArray(RubyHash hash, RubyProc block,
                @CachedLanguage RubyLanguage language) {
            // the block may change the hash: walk the entries as they were
            final Object[] store = PackedArrayStrategy.copyStore((Object[]) hash.store);
            // The size is read once. Entries the block adds are not visited, and entries it
            // removes are still yielded from the copy.
            final int size = hash.size;
            for (int n = 0; n < size; n++) {
                yieldPair(getContext(), yieldNode, block, PackedArrayStrategy.getKey(store, n),
                        PackedArrayStrategy.getValue(store, n));
            }
            return hash;
        }

        @Specialization(guards = "isBucketHash(hash)")
        protected RubyHash eachBuckets(RubyHash hash, RubyProc block) {
            // The next link is read after each yield, so entries the block appends to the sequence
            // are visited in the same walk.
            for (Entry entry = hash.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
                yieldPair(getContext(), yieldNode, block, entry.getKey(), entry.getValue());
            }
            return hash;
        }

    }

    @CoreMethod(names = "empty?")
    @ImportStatic(HashGuards.class)
    public abstract static class EmptyNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isNullHash(hash)")
        protected boolean emptyNull(RubyHash hash) {
            return true;
        }

        @Specialization(guards = "!isNullHash(hash)")
        protected boolean emptyPackedArray(RubyHash hash) {
            // A non-null store can still hold no entries, for example a packed store whose last
            // entry was deleted, so the size is checked.
            return hash.size == 0;
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true, optional = 1, raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyHash initialize(RubyHash hash, NotProvided defaultValue, NotProvided block) {
            // Hash.new with no argument and no block: missing keys give nil.
            hash.defaultValue = nil;
            hash.defaultBlock = nil;
            return hash;
        }

        @Specialization
        protected RubyHash initialize(RubyHash hash, NotProvided defaultValue, RubyProc block,
                @Cached PropagateSharingNode propagateSharingNode) {
            // The hash's sharing state is propagated to the proc before the proc is stored. The
            // other setters that store a default in this file follow the same order.
            propagateSharingNode.executePropagate(hash, block);
            hash.defaultValue = nil;
            // Setting a proc always clears the default value, so at most one of the two is ever
            // non-nil.
            hash.defaultBlock = block;
            return hash;
        }

        /**
         * wasProvided separates an explicit argument, including nil, from an absent one, so
         * Hash.new(nil) lands here.
         */
        @Specialization(guards = "wasProvided(defaultValue)")
        protected RubyHash initialize(RubyHash hash, Object defaultValue, NotProvided block,
                @Cached PropagateSharingNode propagateSharingNode) {
            propagateSharingNode.executePropagate(hash, defaultValue);
            hash.defaultValue = defaultValue;
            hash.defaultBlock = nil;
            return hash;
        }

        @Specialization(guards = "wasProvided(defaultValue)")
        protected RubyHash initialize(RubyHash hash, Object defaultValue, RubyProc block) {
            // Giving both a default value and a block raises an ArgumentError built from the
            // counts 1 and 0, before any field is touched.
            throw new RaiseException(getContext(), coreExceptions().argumentError(1, 0, this));
        }

        protected static boolean wasProvided(Object value) {
            return RubyGuards.wasProvided(value);
        }

    }

    @CoreMethod(names = { "initialize_copy", "replace" }, required = 1, raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        public static InitializeCopyNode create() {
            return HashNodesFactory.InitializeCopyNodeFactory.create(null);
        }

        // Also called recursively by replaceCoerce once the argument has been converted to a Hash.
        public abstract RubyHash executeReplace(RubyHash self, RubyHash from);

        @Specialization(guards = "isNullHash(from)")
        protected RubyHash replaceNull(RubyHash self, RubyHash from) {
            // When self is from, there is nothing to copy and the receiver is left exactly as it
            // was; the same check appears in every specialization below.
            if (self != from) {
                clear(self);
                copyOtherFields(self, from);
            }
            return self;
        }

        @Specialization(guards = "isPackedHash(from)")
        protected RubyHash replacePackedArray(RubyHash self, RubyHash from,
                @CachedLanguage RubyLanguage language) {
            if (self != from) {
                // The store is copied so the two hashes never share an array; a later write to
                // either one does not show in the other.
                final Object[] store = PackedArrayStrategy.copyStore((Object[]) from.store);
                self.store = store;
                self.size = from.size;
                // Self may have been a bucket hash before, so its sequence ends are cleared to
                // match the packed layout.
                self.firstInSequence = null;
                self.lastInSequence = null;
                copyOtherFields(self, from);
            }
            return self;
        }

        @Specialization(guards = "isBucketHash(from)")
        protected RubyHash replaceBuckets(RubyHash self, RubyHash from) {
            if (self != from) {
                // BucketsStrategy.copyInto fills self from the bucket store of from;
                // copyOtherFields then brings the defaults and comparison mode across as well.
                BucketsStrategy.copyInto(from, self);
                copyOtherFields(self, from);
            }
            return self;
        }

        @Specialization(guards = "!isRubyHash(from)")
        protected RubyHash replaceCoerce(RubyHash self, Object from,
                @CachedLanguage RubyLanguage language,
                @Cached DispatchNode coerceNode,
                @Cached InitializeCopyNode initializeCopyNode) {
            // The true argument makes respond_to? also look at private methods. An object without
            // to_hash gives nil here, and the check below turns that into a TypeError.
            final Object otherHash = coerceNode.call(from, "respond_to?", getSymbol("to_hash"), true) == Boolean.TRUE
                    ? coerceNode.call(from, "to_hash")
                    : nil;
            // A to_hash that returns something other than a Hash is also rejected with this
            // TypeError.
            if (!(otherHash instanceof RubyHash)) {
                throw new RaiseException(getContext(), coreExceptions().typeErrorNoImplicitConversion(
                        from, "Hash", this));
            }
            // Routing through a cached InitializeCopyNode picks the specialization that matches
            // the layout of the converted hash.
            return initializeCopyNode.executeReplace(self, (RubyHash) otherHash);
        }

        // Besides the entries, replace carries over the default proc, the default value and the
        // identity flag, so self ends up comparing keys the same way from does.
        private static void copyOtherFields(RubyHash self, RubyHash from) {
            self.defaultBlock = from.defaultBlock;
            self.defaultValue = from.defaultValue;
            self.compareByIdentity = from.compareByIdentity;
        }

        protected static boolean isRubyHash(Object value) {
            return RubyGuards.isRubyHash(value);
        }

    }

    @CoreMethod(names = { "map", "collect" }, needsBlock = true)
    @ImportStatic(HashGuards.class)
    public abstract static class MapNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization(guards = "isNullHash(hash)")
        protected RubyArray mapNull(RubyHash hash, RubyProc block) {
            // There is no store, so the result is a new empty array and the block is never called.
            return ArrayHelpers.createEmptyArray(getContext());
        }

        @Specialization(guards = "isPackedHash(hash)")
        protected RubyArray mapPackedArray(RubyHash hash, RubyProc block,
                @Cached ArrayBuilderNode arrayBuilderNode,
                @CachedLanguage RubyLanguage language) {
            // The store is copied and the size read once, as in each, so a block that changes the
            // hash does not change which pairs are mapped.
            final Object[] store = PackedArrayStrategy.copyStore((Object[]) hash.store);
            final int size = hash.size;
            // The builder is told the final length up front; every appendValue writes at index n,
            // from 0 to size - 1.
            final BuilderState state = arrayBuilderNode.start(size);
            for (int n = 0; n < size; n++) {
                arrayBuilderNode.appendValue(state, n, yieldPair(getContext(), yieldNode, block,
                        PackedArrayStrategy.getKey(store, n), PackedArrayStrategy.getValue(store, n)));
            }
            return ArrayHelpers.createArray(getContext(), arrayBuilderNode.finish(state, size), size);
        }

        @Specialization(guards = "isBucketHash(hash)")
        protected RubyArray mapBuckets(RubyHash hash, RubyProc block,
                @Cached ArrayBuilderNode arrayBuilderNode) {
            // hash.size is only the expected length. The walk follows the live sequence chain, so
            // entries the block appends are also mapped; the count n, not hash.size, is passed to
            // finish and createArray.
            final BuilderState state = arrayBuilderNode.start(hash.size);
            int n = 0;
            for (Entry entry = hash.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
                arrayBuilderNode.appendValue(state, n, yieldPair(getContext(), yieldNode, block, entry.getKey(),
                        entry.getValue()));
                n++;
            }
            return ArrayHelpers.createArray(getContext(), arrayBuilderNode.finish(state, n), n);
        }

    }

    /**
     * raiseIfFrozen = 0 checks the first argument, the hash. Storing a proc clears the default
     * value, and the proc is returned.
     */
    @Primitive(name = "hash_set_default_proc", raiseIfFrozen = 0)
    public abstract static class SetDefaultProcNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setDefaultProc(RubyHash hash, RubyProc defaultProc,
                @Cached PropagateSharingNode propagateSharingNode) {
            propagateSharingNode.executePropagate(hash, defaultProc);
            hash.defaultValue = nil;
            hash.defaultBlock = defaultProc;
            return defaultProc;
        }

        /**
         * Passing nil removes both defaults, so missing keys give nil afterwards.
         */
        @Specialization
        protected Object setDefaultProc(RubyHash hash, Nil defaultProc) {
            hash.defaultValue = nil;
            hash.defaultBlock = nil;
            return nil;
        }

    }

    @CoreMethod(names = "default=", required = 1, raiseIfFrozenSelf = true)
    public abstract static class SetDefaultValueNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object setDefault(RubyHash hash, Object defaultValue,
                @Cached PropagateSharingNode propagateSharingNode) {
            // The value is propagated like a default proc. Storing it clears any default proc, and
            // the value itself is returned, as Ruby assignment methods do.
            propagateSharingNode.executePropagate(hash, defaultValue);
            hash.defaultValue = defaultValue;
            hash.defaultBlock = nil;
            return defaultValue;
        }

    }

    /**
     * Removes the first entry and answers it as [key, value]; an empty hash answers its default.
     */
    @CoreMethod(names = "shift", raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class ShiftNode extends CoreMethodArrayArgumentsNode {

        /**
         * Only needed when an empty hash has a default proc, so it is created on first use as in
         * GetIndexNode.
         */
        @Child private YieldNode yieldNode;

        @Specialization(guards = "isEmptyHash(hash)")
        protected Object shiftEmpty(RubyHash hash) {
            // With no entry to remove, the result is the default. A default proc is called with
            // the hash and nil, because there is no key.
            if (hash.defaultBlock instanceof RubyProc) {
                if (yieldNode == null) {
                    transferToInterpreterAndInvalidate();
                    yieldNode = insert(YieldNode.create());
                }
                return yieldNode.executeDispatch((RubyProc) hash.defaultBlock, hash, nil);
            }
            return hash.defaultValue;
        }

        @Specialization(guards = { "!isEmptyHash(hash)", "isPackedHash(hash)" })
        protected RubyArray shiftPackedArray(RubyHash hash,
                @CachedLanguage RubyLanguage language) {
            // Slot 0 always holds the oldest remaining entry, so it is the one removed.
            final Object[] store = (Object[]) hash.store;
            final Object key = PackedArrayStrategy.getKey(store, 0);
            final Object value = PackedArrayStrategy.getValue(store, 0);
            PackedArrayStrategy.removeEntry(store, 0, hash.size);
            hash.size--;
            return ArrayHelpers.createArray(getContext(), new Object[]{ key, value });
        }

        @Specialization(guards = { "!isEmptyHash(hash)", "isBucketHash(hash)" })
        protected RubyArray shiftBuckets(RubyHash hash) {
            // firstInSequence is the oldest entry. Unlinking it from its lookup chain needs its
            // predecessor in the bucket, so the bucket is walked from its head until it reaches
            // that entry.
            final Entry first = hash.firstInSequence;
            final Entry[] buckets = (Entry[]) hash.store;
            // The stored hash, not a freshly computed one, is used because it is the value that
            // chose the entry's bucket when it was inserted.
            final int index = BucketsStrategy.getBucketIndex(first.getHashed(), buckets.length);
            Entry previous = null;
            Entry entry = buckets[index];
            // The loop relies on first being in the bucket its stored hash maps to; otherwise it
            // would run past the end of the chain.
            while (entry != first) {
                previous = entry;
                entry = entry.getNextInLookup();
            }
            BucketsStrategy.removeFromSequenceChain(hash, first);
            BucketsStrategy.removeFromLookupChain(hash, index, first, previous);
            hash.size--;
            return ArrayHelpers.createArray(getContext(), new Object[]{ first.getKey(), first.getValue() });
        }

    }

    @CoreMethod(names = { "size", "length" })
    @ImportStatic(HashGuards.class)
    public abstract static class SizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isNullHash(hash)")
        protected int sizeNull(RubyHash hash) {
            return 0;
        }

        @Specialization(guards = "!isNullHash(hash)")
        protected int sizePackedArray(RubyHash hash) {
            // For a non-null store the size field is exact, whether the layout is packed or
            // buckets.
            return hash.size;
        }

    }

    /**
     * Computes the hashes of all keys again, as they may have changed, merging keys that are now the
     * same (the later value wins).
     */
    @ImportStatic(HashGuards.class)
    public abstract static class InternalRehashNode extends RubyContextNode {

        @Child private HashingNodes.ToHash hashNode = HashingNodes.ToHash.create();
        @Child private CompareHashKeysNode compareHashKeysNode = CompareHashKeysNode.create();

        public static InternalRehashNode create() {
            return HashNodesFactory.InternalRehashNodeGen.create();
        }

        public abstract RubyHash executeRehash(RubyHash hash);

        @Specialization(guards = "isNullHash(hash)")
        protected RubyHash rehashNull(RubyHash hash) {
            return hash;
        }

        /**
         * The packed store is rebuilt with the same rules as the fast Hash[] path, but comparing
         * keys in the hash's own mode. For example, if keys k1 and k2 were mutated until they
         * became equal, they collapse into one slot holding the later value at the earlier
         * position.
         */
        @Specialization(guards = "isPackedHash(hash)")
        protected RubyHash rehashPackedArray(RubyHash hash,
                @Cached ConditionProfile byIdentityProfile,
                @CachedLanguage RubyLanguage language) {
            final boolean compareByIdentity = byIdentityProfile.profile(hash.compareByIdentity);
            final Object[] store = (Object[]) hash.store;
            final int size = hash.size;
            final Object[] newStore = PackedArrayStrategy.createStore(language);
            int newSize = 0;
            for (int n = 0; n < size; n++) {
                final Object key = PackedArrayStrategy.getKey(store, n);
                final Object value = PackedArrayStrategy.getValue(store, n);
                // Every key is hashed again. A rehash exists because keys may have been mutated
                // since their hash was stored.
                final int hashed = hashNode.execute(key, compareByIdentity);
                int index = 0;
                while (index < newSize && !compareHashKeysNode.execute(compareByIdentity, key, hashed,
                        PackedArrayStrategy.getKey(newStore, index), PackedArrayStrategy.getHashed(newStore, index))) {
                    index++;
                }
                if (index < newSize) {
                    PackedArrayStrategy.setValue(newStore, index, value);
                } else {
                    PackedArrayStrategy.setHashedKeyValue(newStore, newSize, hashed, key, value);
                    newSize++;
                }
            }
            // The store is swapped only after the loop, so the reads from the old store never see
            // writes to the new one.
            hash.store = newStore;
            hash.size = newSize;
            return hash;
        }

        @Specialization(guards = "isBucketHash(hash)")
        protected RubyHash rehashBuckets(RubyHash hash,
                @Cached ConditionProfile byIdentityProfile) {
            final boolean compareByIdentity = byIdentityProfile.profile(hash.compareByIdentity);
            // The head of the old sequence chain is taken before the hash fields are reset,
            // because the old entries are walked through their own links.
            final Entry first = hash.firstInSequence;
            // The new bucket array is sized from the size before the rehash; merging can only make
            // the final count smaller.
            final Entry[] buckets = new Entry[BucketsStrategy.capacityGreaterThan(hash.size)];
            hash.store = buckets;
            // Size and sequence ends start from empty, so appendToSequence and size++ below
            // rebuild them from the surviving keys only.
            hash.size = 0;
            hash.firstInSequence = null;
            hash.lastInSequence = null;
            Entry next;
            for (Entry entry = first; entry != null; entry = next) {
                // The next link is read first. Old entries are never relinked, since new Entry
                // objects are made, so the old chain stays intact while it is walked.
                next = entry.getNextInSequence();
                final Object key = entry.getKey();
                final int hashed = hashNode.execute(key, compareByIdentity);
                final int index = BucketsStrategy.getBucketIndex(hashed, buckets.length);
                Entry previous = null;
                Entry existing = buckets[index];
                while (existing != null && !compareHashKeysNode.execute(compareByIdentity, key, hashed,
                        existing.getKey(), existing.getHashed())) {
                    previous = existing;
                    existing = existing.getNextInLookup();
                }
                // A key that now equals an earlier one keeps the earlier entry and position and
                // takes the later value.
                if (existing != null) {
                    existing.setValue(entry.getValue());
                } else {
                    final Entry newEntry = new Entry(hashed, key, entry.getValue());
                    // A new entry goes at the tail of its bucket's lookup chain, or becomes the
                    // head if the bucket was empty.
                    if (previous == null) {
                        buckets[index] = newEntry;
                    } else {
                        previous.setNextInLookup(newEntry);
                    }
                    BucketsStrategy.appendToSequence(hash, newEntry);
                    hash.size++;
                }
            }
            return hash;
        }

    }

    /**
     * Gives each key and value, with a state, to a callback node.
     */
    @ImportStatic(HashGuards.class)
    public abstract static class EachKeyValueNode extends RubyContextNode {

        public static EachKeyValueNode create() {
            return HashNodesFactory.EachKeyValueNodeGen.create();
        }

        /**
         * The callback receives the frame, key, value and the caller's state object unchanged on
         * each call; the return value is whatever the specialization returns.
         */
        public abstract Object executeEachKeyValue(VirtualFrame frame, RubyHash hash, BiConsumerNode callbackNode,
                Object state);

        @Specialization(guards = "isNullHash(hash)")
        protected RubyHash eachNull(RubyHash hash, BiConsumerNode callbackNode, Object state) {
            return hash;
        }

        /**
         * ExplodeLoop unrolls the loop over cachedSize, which is a constant for each instance. The
         * guard keeps one instance per distinct size, up to getPackedHashLimit of them.
         */
        @ExplodeLoop
        @Specialization(guards = { "isPackedHash(hash)", "getSize(hash) == cachedSize" },
                limit = "getPackedHashLimit()")
        protected Object eachPackedArrayCached(VirtualFrame frame, RubyHash hash, BiConsumerNode callbackNode,
                Object state,
                @Cached("getSize(hash)") int cachedSize) {
            // The store is copied as in each, so callbacks that change the hash do not change
            // which pairs are visited.
            final Object[] store = PackedArrayStrategy.copyStore((Object[]) hash.store);
            for (int n = 0; n < cachedSize; n++) {
                callbackNode.accept(frame, PackedArrayStrategy.getKey(store, n), PackedArrayStrategy.getValue(store, n),
                        state);
            }
            return hash;
        }

        @Specialization(guards = "isBucketHash(hash)")
        protected RubyHash eachBuckets(VirtualFrame frame, RubyHash hash, BiConsumerNode callbackNode,
                Object state) {
            // This follows the live sequence chain, reading each next link after the callback
            // returns.
            for (Entry entry = hash.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
                callbackNode.accept(frame, entry.getKey(), entry.getValue(), state);
            }
            return hash;
        }

        /**
         * Used by the guard and also as the cached value, so a packed hash matches only the
         * instance built for its size.
         */
        protected int getSize(RubyHash hash) {
            return hash.size;
        }

        protected int getPackedHashLimit() {
            // Allows one cached instance for each size from 0 through HASH_PACKED_ARRAY_MAX.
            return getLanguage().options.HASH_PACKED_ARRAY_MAX + 1;
        }

    }

    @CoreMethod(names = "rehash", raiseIfFrozenSelf = true)
    @ImportStatic(HashGuards.class)
    public abstract static class RehashNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isCompareByIdentity(hash)")
        protected RubyHash rehashIdentity(RubyHash hash) {
            // the identity of a key does not change
            return hash;
        }

        /**
         * Value-compared hashes need every key hashed again; InternalRehashNode also merges keys
         * that have become equal.
         */
        @Specialization(guards = "!isCompareByIdentity(hash)")
        protected RubyHash rehashNotIdentity(RubyHash hash,
                @Cached InternalRehashNode internalRehashNode) {
            return internalRehashNode.executeRehash(hash);
        }

    }

}
