/*
 * Guards that read the fields of a RubyHash to tell which kind of store it has, no store, a packed
 * Object[] or an Entry[] of buckets, and its size and comparison mode.
 */
package org.renvitia.core.hash;

public abstract class HashGuards {

    public static boolean isNullHash(RubyHash hash) {
        return hash.store == null;
    }

    public static boolean isPackedHash(RubyHash hash) {
        // an Entry[] is an Object[] too
        final Object store = hash.store;
        return store != null && store.getClass() == Object[].class;
    }

    public static boolean isBucketHash(RubyHash hash) {
        // A null store fails instanceof, so a hash with no store is never a bucket hash.
        return hash.store instanceof Entry[];
    }

    public static boolean isCompareByIdentity(RubyHash hash) {
        return hash.compareByIdentity;
    }

    public static boolean isEmptyHash(RubyHash hash) {
        return hash.size == 0;
    }

}
