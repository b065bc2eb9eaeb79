/*
 * A map from keys to weakly held values, built on a ConcurrentHashMap. Each value sits in a
 * KeyedReference registered with a reference queue. Every public call first polls that queue and
 * removes the entries of collected values, and readers skip references that are cleared but not
 * yet queued.
 */
package org.renvitia.collections;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

/**
 * A map whose values are held weakly: an entry is gone once its value has been collected. Keys are
 * held strongly and compared with equals and hashCode. Safe for use by several threads.
 */
public class WeakValueCache<Key, Value> {

    /**
     * Keys are held strongly until their value's reference is dequeued.
     */
    private final Map<Key, KeyedReference<Key, Value>> map = new ConcurrentHashMap<>();
    private final ReferenceQueue<Value> deadReferences = new ReferenceQueue<>();

    /**
     * The value of the key, or null.
     */
    @TruffleBoundary
    public Value get(Key key) {
        // Cleanup happens at the start of each call that uses it, not on a thread of its own.
        removeStaleEntries();
        final KeyedReference<Key, Value> reference = map.get(key);
        // Also null when the value was collected but its entry has not been removed yet.
        return reference == null ? null : reference.get();
    }

    @TruffleBoundary
    public void put(Key key, Value value) {
        removeStaleEntries();
        // Replacing a key's value leaves the old reference to be queued later; removeStaleEntries
        // handles that case.
        map.put(key, new KeyedReference<>(value, key, deadReferences));
    }

    @TruffleBoundary
    public int size() {
        // Counts only live values, so the result can be less than the map's size.
        return entries().size();
    }

    @TruffleBoundary
    public Collection<Key> keys() {
        final List<Key> keys = new ArrayList<>();
        for (WeakMapEntry<Key, Value> entry : entries()) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    @TruffleBoundary
    public Collection<Value> values() {
        final List<Value> values = new ArrayList<>();
        for (WeakMapEntry<Key, Value> entry : entries()) {
            values.add(entry.getValue());
        }
        return values;
    }

    /**
     * The live entries at the time of the call.
     */
    @TruffleBoundary
    public Collection<WeakMapEntry<Key, Value>> entries() {
        removeStaleEntries();
        final List<WeakMapEntry<Key, Value>> entries = new ArrayList<>();
        for (KeyedReference<Key, Value> reference : map.values()) {
            final Value value = reference.get();
            if (value != null) {
                // Each entry holds its value strongly, so listed values stay alive while the list
                // is held.
                entries.add(new WeakMapEntry<>(reference.key, value));
            }
        }
        return entries;
    }

    /**
     * Drops the entries whose value the queue reports as collected. A reference cleared but not yet
     * enqueued is skipped by the readers above, as its get() is already null.
     */
    private void removeStaleEntries() {
        KeyedReference<?, ?> reference;
        while ((reference = (KeyedReference<?, ?>) deadReferences.poll()) != null) {
            // The two-argument remove drops the entry only if it still holds this reference. After
            // put has replaced a key's value, the old dead reference therefore cannot remove the
            // new one.
            map.remove(reference.key, reference);
        }
    }

    private static final class KeyedReference<Key, Value> extends WeakReference<Value> {

        /**
         * Kept so that a dequeued reference can still find its entry once its value is gone.
         */
        private final Key key;

        KeyedReference(Value value, Key key, ReferenceQueue<? super Value> queue) {
            super(value, queue);
            this.key = key;
        }

    }

    public static final class WeakMapEntry<Key, Value> {

        private final Key key;
        private final Value value;

        public WeakMapEntry(Key key, Value value) {
            this.key = key;
            this.value = value;
        }

        public Key getKey() {
            return key;
        }

        public Value getValue() {
            return value;
        }

    }

}
