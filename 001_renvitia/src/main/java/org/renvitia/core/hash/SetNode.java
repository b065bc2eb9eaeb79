/*
 * The specialization is chosen by the kind of store: null, a packed Object[], or an Entry[] of
 * buckets. Each one first freezes the key if needed and then hashes the frozen key, so the stored
 * hash belongs to the key that is kept. The byIdentity argument, not the hash's own flag, decides
 * how keys are frozen, hashed and compared. The packed and bucket paths look for the key first
 * and, when they find it, only replace its value.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyContextNode;

/**
 * Sets the value of a key in a hash, as Hash#[]= does; a new key goes last in the order. A packed
 * hash that is full becomes a buckets hash. Answers the value.
 */
@ImportStatic(HashGuards.class)
public abstract class SetNode extends RubyContextNode {

    @Child private HashingNodes.ToHash hashNode = HashingNodes.ToHash.create();
    /**
     * Created on first use, so it exists only once a hash with buckets has been set through this
     * node.
     */
    @Child private LookupEntryNode lookupEntryNode;
    @Child private CompareHashKeysNode compareHashKeysNode = CompareHashKeysNode.create();
    @Child private FreezeHashKeyIfNeededNode freezeHashKeyIfNeededNode = FreezeHashKeyIfNeededNode.create();

    public static SetNode create() {
        return SetNodeGen.create();
    }

    public abstract Object executeSet(RubyHash hash, Object key, Object value, boolean byIdentity);

    @Specialization(guards = "isNullHash(hash)")
    protected Object setNull(RubyHash hash, Object originalKey, Object value, boolean byIdentity,
            @CachedLanguage RubyLanguage language) {
        final Object key = freezeHashKeyIfNeededNode.executeFreezeIfNeeded(originalKey, byIdentity);
        final int hashed = hashNode.execute(key, byIdentity);
        hash.store = PackedArrayStrategy.createStore(language, hashed, key, value);
        hash.size = 1;
        // The sequence links are cleared because only hashes with buckets use them.
        hash.firstInSequence = null;
        hash.lastInSequence = null;
        return value;
    }

    @Specialization(guards = "isPackedHash(hash)")
    protected Object setPackedArray(RubyHash hash, Object originalKey, Object value, boolean byIdentity,
            @Cached ConditionProfile strategyProfile,
            @CachedLanguage RubyLanguage language) {
        final Object key = freezeHashKeyIfNeededNode.executeFreezeIfNeeded(originalKey, byIdentity);
        final int hashed = hashNode.execute(key, byIdentity);
        final Object[] store = (Object[]) hash.store;
        final int size = hash.size;
        final int packedMax = language.options.HASH_PACKED_ARRAY_MAX;

        for (int n = 0; n < size; n++) {
            final Object otherKey = PackedArrayStrategy.getKey(store, n);
            final int otherHashed = PackedArrayStrategy.getHashed(store, n);
            if (compareHashKeysNode.execute(byIdentity, key, hashed, otherKey, otherHashed)) {
                PackedArrayStrategy.setValue(store, n, value);
                return value;
            }
        }

        // The entry is appended in place while size is below the maximum, since the store was
        // created with room for that many entries.
        if (strategyProfile.profile(size < packedMax)) {
            PackedArrayStrategy.setHashedKeyValue(store, size, hashed, key, value);
            hash.size = size + 1;
        } else {
            // When the store is full, the packed entries become buckets in the same order and the
            // new entry is added after them, so the new key still goes last.
            PackedArrayStrategy.promoteToBuckets(hash, store, size);
            BucketsStrategy.addNewEntry(hash, hashed, key, value);
        }
        return value;
    }

    @Specialization(guards = "isBucketHash(hash)")
    protected Object setBuckets(RubyHash hash, Object originalKey, Object value, boolean byIdentity,
            @Cached ConditionProfile foundProfile,
            @Cached ConditionProfile bucketCollisionProfile,
            @Cached ConditionProfile appendingProfile,
            @Cached ConditionProfile resizeProfile) {
        final Object key = freezeHashKeyIfNeededNode.executeFreezeIfNeeded(originalKey, byIdentity);
        // transferToInterpreterAndInvalidate runs before the child is inserted, so compiled code
        // is invalidated first.
        if (lookupEntryNode == null) {
            transferToInterpreterAndInvalidate();
            lookupEntryNode = insert(new LookupEntryNode());
        }
        final HashLookupResult result = lookupEntryNode.lookup(hash, key, byIdentity);
        final Entry entry = result.getEntry();

        // The lookup gives a null entry when the key is absent, and only in that case is a new
        // entry linked in.
        if (foundProfile.profile(entry == null)) {
            final Entry[] entries = (Entry[]) hash.store;
            final Entry newEntry = new Entry(result.getHashed(), key, value);
            // A null previous entry means the bucket was empty, so the new entry becomes its head;
            // otherwise it is linked after the tail of the chain.
            if (bucketCollisionProfile.profile(result.getPreviousEntry() == null)) {
                entries[result.getIndex()] = newEntry;
            } else {
                result.getPreviousEntry().setNextInLookup(newEntry);
            }

            final Entry lastInSequence = hash.lastInSequence;
            // A null last entry means the insertion-order list is empty, so the new entry starts
            // it.
            if (appendingProfile.profile(lastInSequence == null)) {
                hash.firstInSequence = newEntry;
            } else {
                lastInSequence.setNextInSequence(newEntry);
                newEntry.setPreviousInSequence(lastInSequence);
            }
            hash.lastInSequence = newEntry;

            final int newSize = hash.size + 1;
            hash.size = newSize;
            // entries is the array read before the add, so the check uses the bucket count that
            // the entry went into. BucketsStrategy.resize runs once the size exceeds that count
            // times LOAD_FACTOR.
            if (resizeProfile.profile(newSize > entries.length * BucketsStrategy.LOAD_FACTOR)) {
                BucketsStrategy.resize(hash);
            }
        } else {
            entry.setValue(value);
        }
        return value;
    }

}
