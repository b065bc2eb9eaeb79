/*
 * An immutable value handed from a lookup to the code that changes the buckets, carrying what an
 * insert or a removal needs without searching again.
 */
package org.renvitia.core.hash;

/**
 * Where a key is, or would go, in the buckets of a hash: the hash of the key, the bucket, the entry
 * (null if the key is absent) and the entry before it in the bucket's chain (null if first).
 */
public final class HashLookupResult {

    private final int hashed;
    /**
     * The bucket from getBucketIndex for that hash and the bucket count at lookup time, so it
     * holds only until the store is resized.
     */
    private final int index;
    /**
     * Fits the previousEntry argument of removeFromLookupChain.
     */
    private final Entry previousEntry;
    private final Entry entry;

    public HashLookupResult(int hashed, int index, Entry previousEntry, Entry entry) {
        this.hashed = hashed;
        this.index = index;
        this.previousEntry = previousEntry;
        this.entry = entry;
    }

    public int getHashed() {
        return hashed;
    }

    public int getIndex() {
        return index;
    }

    public Entry getPreviousEntry() {
        return previousEntry;
    }

    public Entry getEntry() {
        return entry;
    }

}
