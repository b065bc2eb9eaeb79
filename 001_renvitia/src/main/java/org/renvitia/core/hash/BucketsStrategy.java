/*
 * Static helpers that keep the buckets store of a RubyHash and its insertion order in step. Every
 * entry sits in one bucket chain through nextInLookup and in the doubly linked sequence through
 * the sequence links. Adding an entry links it into both and may resize, while removing one takes
 * a separate call for each chain. Resize and copyInto rebuild the buckets by walking the sequence,
 * so the order of iteration survives both.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

/**
 * The store of a larger hash: an Entry[] of buckets, each a chain of the entries whose hash falls
 * in it. The entries are also linked in insertion order, from firstInSequence to lastInSequence.
 */
public abstract class BucketsStrategy {

    /**
     * More entries than this per bucket on average make the buckets grow.
     */
    public static final double LOAD_FACTOR = 0.75;

    private static final int MINIMUM_CAPACITY = 16;
    /**
     * Clears the top bit so that a negative hash still gives a non-negative remainder.
     */
    private static final int SIGN_BIT_MASK = ~(1 << 31);

    /**
     * A number of buckets that holds size entries within the load factor.
     */
    public static int capacityGreaterThan(int size) {
        // For example, size 12 needs 32 buckets, because 12 is not below 16 * 0.75.
        int capacity = MINIMUM_CAPACITY;
        while (size >= capacity * LOAD_FACTOR) {
            capacity *= 2;
        }
        return capacity;
    }

    public static int getBucketIndex(int hashed, int bucketsCount) {
        // For example, -1 masked becomes 0x7fffffff, which falls in bucket 15 of 16.
        return (hashed & SIGN_BIT_MASK) % bucketsCount;
    }

    /**
     * Adds an entry for a key that is not in the hash, which has a buckets store.
     */
    @TruffleBoundary
    public static void addNewEntry(RubyHash hash, int hashed, Object key, Object value) {
        // The caller must already know that the key is absent and that the store is an Entry[];
        // nothing here checks for duplicates.
        final Entry[] buckets = (Entry[]) hash.store;
        final Entry entry = new Entry(hashed, key, value);
        final int index = getBucketIndex(hashed, buckets.length);
        Entry last = buckets[index];
        if (last == null) {
            buckets[index] = entry;
        } else {
            // A new entry goes at the end of its bucket's chain.
            while (last.getNextInLookup() != null) {
                last = last.getNextInLookup();
            }
            last.setNextInLookup(entry);
        }
        appendToSequence(hash, entry);
        hash.size++;
        // The resize comes after the entry is linked in, so it moves along with the rest; for
        // example, with 16 buckets, the 13th entry makes size exceed 12 and grows the store to 32.
        if (hash.size > buckets.length * LOAD_FACTOR) {
            resize(hash);
        }
    }

    /**
     * The entry's own nextInSequence is left as it is, so a fresh entry ends the order.
     */
    public static void appendToSequence(RubyHash hash, Entry entry) {
        final Entry last = hash.lastInSequence;
        if (last == null) {
            hash.firstInSequence = entry;
        } else {
            last.setNextInSequence(entry);
            entry.setPreviousInSequence(last);
        }
        hash.lastInSequence = entry;
    }

    /**
     * Unlinks the entry from the insertion order.
     */
    public static void removeFromSequenceChain(RubyHash hash, Entry entry) {
        final Entry previous = entry.getPreviousInSequence();
        final Entry next = entry.getNextInSequence();
        if (previous == null) {
            hash.firstInSequence = next;
        } else {
            previous.setNextInSequence(next);
        }
        if (next == null) {
            hash.lastInSequence = previous;
        } else {
            next.setPreviousInSequence(previous);
        }
    }

    /**
     * Unlinks the entry from its bucket; previousEntry is the one before it in the chain, or null.
     */
    public static void removeFromLookupChain(RubyHash hash, int index, Entry entry, Entry previousEntry) {
        // A null previousEntry means the entry heads its bucket, so the bucket slot itself moves
        // on to the next entry.
        if (previousEntry == null) {
            ((Entry[]) hash.store)[index] = entry.getNextInLookup();
        } else {
            previousEntry.setNextInLookup(entry.getNextInLookup());
        }
    }

    /**
     * Rebuilds the buckets for the current size, keeping the insertion order.
     */
    @TruffleBoundary
    public static void resize(RubyHash hash) {
        // The new size comes from the current size, so the new store may be the same length as the
        // old one or shorter.
        final Entry[] newBuckets = new Entry[capacityGreaterThan(hash.size)];
        for (Entry entry = hash.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
            entry.setNextInLookup(null);
        }
        for (Entry entry = hash.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
            final int index = getBucketIndex(entry.getHashed(), newBuckets.length);
            // Each entry is pushed onto the head of its new chain, so within a bucket the chain
            // runs in reverse insertion order.
            entry.setNextInLookup(newBuckets[index]);
            newBuckets[index] = entry;
        }
        hash.store = newBuckets;
    }

    /**
     * New buckets with copies of the entries of the hash, set in the copy.
     */
    @TruffleBoundary
    public static void copyInto(RubyHash from, RubyHash to) {
        // The copy keeps the source's bucket count, so every index matches the source without
        // working out a capacity.
        final Entry[] newBuckets = new Entry[((Entry[]) from.store).length];
        Entry firstInSequence = null;
        Entry lastInSequence = null;
        for (Entry entry = from.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
            // Keys and values are shared by reference with the source; only the entries are new.
            final Entry newEntry = new Entry(entry.getHashed(), entry.getKey(), entry.getValue());
            final int index = getBucketIndex(entry.getHashed(), newBuckets.length);
            newEntry.setNextInLookup(newBuckets[index]);
            newBuckets[index] = newEntry;
            if (firstInSequence == null) {
                firstInSequence = newEntry;
            } else {
                lastInSequence.setNextInSequence(newEntry);
                newEntry.setPreviousInSequence(lastInSequence);
            }
            lastInSequence = newEntry;
        }
        to.store = newBuckets;
        // Every field of the target that the store uses is overwritten, so its old content is
        // dropped.
        to.size = from.size;
        to.firstInSequence = firstInSequence;
        to.lastInSequence = lastInSequence;
    }

}
