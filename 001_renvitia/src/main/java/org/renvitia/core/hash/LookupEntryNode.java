/*
 * Hashes a key and walks the chain of the bucket it falls in. The answer holds the hash, the
 * bucket index, the entry found (or null) and the entry before it. The hash's store must already
 * be an Entry[].
 */
package org.renvitia.core.hash;

import org.renvitia.language.RubyBaseNode;

/**
 * Finds a key in the buckets of a hash.
 */
public class LookupEntryNode extends RubyBaseNode {

    @Child private HashingNodes.ToHash hashNode = HashingNodes.ToHash.create();
    @Child private CompareHashKeysNode compareHashKeysNode = CompareHashKeysNode.create();

    public HashLookupResult lookup(RubyHash hash, Object key) {
        return lookup(hash, key, hash.compareByIdentity);
    }

    public HashLookupResult lookup(RubyHash hash, Object key, boolean compareByIdentity) {
        final int hashed = hashNode.execute(key, compareByIdentity);
        final Entry[] entries = (Entry[]) hash.store;
        final int index = BucketsStrategy.getBucketIndex(hashed, entries.length);
        Entry entry = entries[index];
        // previousEntry trails the walk, so on a miss it is the tail of the chain, or null for an
        // empty bucket. SetNode links a new entry at exactly that point.
        Entry previousEntry = null;
        while (entry != null) {
            if (compareHashKeysNode.execute(compareByIdentity, key, hashed, entry.getKey(), entry.getHashed())) {
                return new HashLookupResult(hashed, index, previousEntry, entry);
            }
            previousEntry = entry;
            entry = entry.getNextInLookup();
        }
        return new HashLookupResult(hashed, index, previousEntry, null);
    }

}
