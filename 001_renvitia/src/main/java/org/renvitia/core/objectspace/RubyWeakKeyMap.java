/*
 * Sorts entries into buckets by the long taken from each key's Ruby hash, with a list per bucket
 * for colliding hashes and a counter of entries. Collected keys are swept lazily. Every lookup
 * drains the queue of dead keys, and size also walks every bucket for keys cleared but not yet
 * enqueued. The monitor is reentrant, so put can call getEntry, and the sweeps can call remove,
 * while holding it.
 */
package org.renvitia.core.objectspace;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * An ObjectSpace::WeakKeyMap: keys are held weakly and compared with eql? and hash, values strongly
 * while their key lives. An entry goes once its key has been collected.
 *
 * <p>The methods run under the lock of the map, and call hash and eql? of the keys there.
 */
public final class RubyWeakKeyMap extends RubyDynamicObject {

    private final Map<Long, List<Entry>> buckets = new HashMap<>();
    private final ReferenceQueue<Object> deadKeys = new ReferenceQueue<>();
    /**
     * Counts the entries in all buckets; every add and removal keeps it in step.
     */
    private int size = 0;

    public RubyWeakKeyMap(RubyClass rubyClass, Shape shape) {
        super(rubyClass, shape);
    }

    @TruffleBoundary
    public synchronized int size() {
        // Both sweeps run so that the count leaves out keys cleared but not yet enqueued.
        removeCollectedEntries();
        removeClearedEntries();
        return size;
    }

    /**
     * The live entry of a key eql? to the given one, or null.
     */
    @TruffleBoundary
    public synchronized Entry getEntry(Object key) {
        removeCollectedEntries();
        // Only the bucket for the key's hash is searched, so the key's hash method runs on every
        // lookup.
        final List<Entry> bucket = buckets.get(hash(key));
        if (bucket != null) {
            for (Entry entry : bucket) {
                final Object entryKey = entry.get();
                // An entry whose key is cleared but not yet enqueued is skipped, never matched.
                if (entryKey != null && isEql(entryKey, key)) {
                    return entry;
                }
            }
        }
        return null;
    }

    @TruffleBoundary
    public synchronized void put(Object key, Object value) {
        // When an eql? key exists, its stored key object stays and only the value is replaced.
        final Entry entry = getEntry(key);
        if (entry != null) {
            entry.value = value;
        } else {
            final long hash = hash(key);
            // The hash is computed again after getEntry, so an insert calls the key's hash method
            // twice.
            buckets.computeIfAbsent(hash, h -> new ArrayList<>()).add(new Entry(key, hash, value, deadKeys));
            size++;
        }
    }

    /**
     * Removes the entry of the key, which must be one of getEntry.
     */
    @TruffleBoundary
    public synchronized void remove(Entry entry) {
        // The stored hash finds the bucket even after the key is collected.
        final List<Entry> bucket = buckets.get(entry.hash);
        // List removal compares entries by identity, so only this entry goes. Removing an entry
        // already gone changes nothing, which lets the queue drain meet entries that the sweep
        // took earlier.
        if (bucket != null && bucket.remove(entry)) {
            size--;
            if (bucket.isEmpty()) {
                buckets.remove(entry.hash);
            }
        }
    }

    @TruffleBoundary
    public synchronized void clear() {
        buckets.clear();
        size = 0;
        // Entries whose keys are still alive can be enqueued after this. remove then finds no
        // bucket for them and ignores them.
        while (deadKeys.poll() != null) {
            // The entries are gone already.
        }
    }

    /**
     * Removes the entries whose key the queue reports as collected. A key cleared but not yet
     * enqueued is skipped by the lookups; size() sweeps for those too.
     */
    private void removeCollectedEntries() {
        Entry entry;
        while ((entry = (Entry) deadKeys.poll()) != null) {
            remove(entry);
        }
    }

    private void removeClearedEntries() {
        for (Iterator<List<Entry>> bucketIterator = buckets.values().iterator(); bucketIterator.hasNext();) {
            final List<Entry> bucket = bucketIterator.next();
            for (Iterator<Entry> entries = bucket.iterator(); entries.hasNext();) {
                // size is lowered here directly. When such an entry is later enqueued, remove
                // finds it gone and does not lower size again.
                if (entries.next().get() == null) {
                    entries.remove();
                    size--;
                }
            }
            if (bucket.isEmpty()) {
                bucketIterator.remove();
            }
        }
    }

    private static long hash(Object key) {
        final Object hash = DispatchNode.getUncached().call(key, "hash");
        // An Integer or Long hash keeps its value and a Bignum keeps only its low 64 bits. Any
        // other result falls back to the identity hash of the object returned.
        if (hash instanceof Integer) {
            return (int) hash;
        } else if (hash instanceof Long) {
            return (long) hash;
        } else if (hash instanceof RubyBignum) {
            return ((RubyBignum) hash).value.longValue();
        } else {
            return System.identityHashCode(hash);
        }
    }

    private static boolean isEql(Object entryKey, Object key) {
        // The identity test saves a Ruby call. Otherwise only a result of exactly true counts as a
        // match.
        return entryKey == key || DispatchNode.getUncached().call(entryKey, "eql?", key) == Boolean.TRUE;
    }

    public static final class Entry extends WeakReference<Object> {

        /**
         * Lets remove find the bucket after the key is gone.
         */
        private final long hash;
        /**
         * Held strongly; put overwrites it in place.
         */
        public Object value;

        private Entry(Object key, long hash, Object value, ReferenceQueue<Object> queue) {
            super(key, queue);
            this.hash = hash;
            this.value = value;
        }

    }

}
