/*
 * Returns a map's value for a key, or computes and inserts one without holding a lock while
 * computing. Callers that race may each compute a value, but all of them get the value that was
 * stored first.
 */
package org.renvitia.collections;

import java.util.Map;
import java.util.function.Function;

public abstract class ConcurrentOperations {
    /**
     * The value of the key, computed and put in the map if absent; ConcurrentHashMap.computeIfAbsent may
     * block other writers while it computes, this only repeats the computation in a race.
     */
    public static <K, V> V getOrCompute(Map<K, V> map, K key, Function<? super K, ? extends V> compute) {
        final V value = map.get(key);
        if (value != null) {
            return value;
        }
        final V newValue = compute.apply(key);
        // putIfAbsent returns the value another thread stored first; in that case this thread's
        // value is dropped and the stored one is returned.
        final V oldValue = map.putIfAbsent(key, newValue);
        return oldValue != null ? oldValue : newValue;
    }
}
