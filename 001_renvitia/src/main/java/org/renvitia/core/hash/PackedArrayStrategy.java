/*
 * Every accessor finds entry n at slots n*3, n*3+1 and n*3+2; entry 2, for example, keeps its hash
 * at slot 6, its key at 7 and its value at 8. No method checks n against the size, so callers must
 * keep n below the hash's size.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyLanguage;

/**
 * The packed store of a small hash: an Object[] of (hashed, key, value) triples in insertion order,
 * with room for HASH_PACKED_ARRAY_MAX entries. The hash's size says how many are in use.
 */
public abstract class PackedArrayStrategy {

    public static final int ELEMENTS_PER_ENTRY = 3;

    public static Object[] createStore(RubyLanguage language) {
        // The array always has room for the maximum number of entries, so appending never
        // reallocates it. Unused slots are null.
        return new Object[language.options.HASH_PACKED_ARRAY_MAX * ELEMENTS_PER_ENTRY];
    }

    public static Object[] createStore(RubyLanguage language, int hashed, Object key, Object value) {
        final Object[] store = createStore(language);
        setHashedKeyValue(store, 0, hashed, key, value);
        return store;
    }

    public static int getHashed(Object[] store, int n) {
        return (int) store[n * ELEMENTS_PER_ENTRY];
    }

    public static Object getKey(Object[] store, int n) {
        return store[n * ELEMENTS_PER_ENTRY + 1];
    }

    public static Object getValue(Object[] store, int n) {
        return store[n * ELEMENTS_PER_ENTRY + 2];
    }

    public static void setValue(Object[] store, int n, Object value) {
        store[n * ELEMENTS_PER_ENTRY + 2] = value;
    }

    public static void setHashedKeyValue(Object[] store, int n, int hashed, Object key, Object value) {
        store[n * ELEMENTS_PER_ENTRY] = hashed;
        store[n * ELEMENTS_PER_ENTRY + 1] = key;
        store[n * ELEMENTS_PER_ENTRY + 2] = value;
    }

    /**
     * Removes entry n of the size entries in use, moving the later ones down.
     */
    public static void removeEntry(Object[] store, int n, int size) {
        // For example, with size 3 and n 0, the 6 slots of entries 1 and 2 move to slots 0 to 5,
        // and slots 6 to 8, which held the old last entry, are set to null. The caller must lower
        // the hash's size.
        System.arraycopy(store, (n + 1) * ELEMENTS_PER_ENTRY, store, n * ELEMENTS_PER_ENTRY,
                (size - n - 1) * ELEMENTS_PER_ENTRY);
        for (int i = (size - 1) * ELEMENTS_PER_ENTRY; i < size * ELEMENTS_PER_ENTRY; i++) {
            store[i] = null;
        }
    }

    public static Object[] copyStore(Object[] store) {
        // clone copies only the array, so keys and values are shared with the original store.
        return store.clone();
    }

    /**
     * Replaces the packed store of the hash by buckets holding the same entries.
     */
    @TruffleBoundary
    public static void promoteToBuckets(RubyHash hash, Object[] store, int size) {
        // Chains are built by pushing each entry onto the head of its bucket, so later entries
        // come first within a chain. The sequence links follow the array, which keeps insertion
        // order.
        final Entry[] buckets = new Entry[BucketsStrategy.capacityGreaterThan(size)];
        Entry firstInSequence = null;
        Entry lastInSequence = null;
        for (int n = 0; n < size; n++) {
            final int hashed = getHashed(store, n);
            final Entry entry = new Entry(hashed, getKey(store, n), getValue(store, n));
            final int index = BucketsStrategy.getBucketIndex(hashed, buckets.length);
            entry.setNextInLookup(buckets[index]);
            buckets[index] = entry;
            if (firstInSequence == null) {
                firstInSequence = entry;
            } else {
                lastInSequence.setNextInSequence(entry);
                entry.setPreviousInSequence(lastInSequence);
            }
            lastInSequence = entry;
        }
        // The size is unchanged; a caller that is adding a key adds its entry afterward.
        hash.store = buckets;
        hash.size = size;
        hash.firstInSequence = firstInSequence;
        hash.lastInSequence = lastInSequence;
    }

}
