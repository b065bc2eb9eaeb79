/*
 * Holds a hash's entries and settings as plain public fields, which the hash nodes and
 * HashOperations read and write directly, changing the kind of store as the hash grows.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Hash. Its entries live in the store, which is one of three kinds:
 * <ul>
 * <li>null: no entries;</li>
 * <li>Object[]: up to HASH_PACKED_ARRAY_MAX entries packed in insertion order (see PackedArrayStrategy);</li>
 * <li>Entry[]: buckets of chained entries, also linked in insertion order from firstInSequence (see
 * BucketsStrategy).</li>
 * </ul>
 * Make hashes with HashOperations.newEmptyHash; read and write them with the nodes of HashNodes and
 * SetNode, or from Java with HashOperations.
 */
public final class RubyHash extends RubyDynamicObject {

    public Object store;
    /**
     * The number of entries in use; for a packed store, entries 0 to size-1 are live.
     */
    public int size;
    /**
     * The two ends of the insertion-order list. They are used only when the store is an Entry[],
     * and SetNode sets them to null when it gives an empty hash a packed store.
     */
    public Entry firstInSequence;
    public Entry lastInSequence;
    /**
     * The default proc, or nil.
     */
    public Object defaultBlock;
    /**
     * The default value, or nil.
     */
    public Object defaultValue;
    /**
     * When true, keys are hashed by object id and matched by identity instead of by hash and eql?,
     * and String keys are kept as they are rather than as frozen copies.
     */
    public boolean compareByIdentity;

    public RubyHash(RubyClass rubyClass, Shape shape, Object store, int size, Entry firstInSequence,
            Entry lastInSequence, Object defaultBlock, Object defaultValue, boolean compareByIdentity) {
        super(rubyClass, shape);
        this.store = store;
        this.size = size;
        this.firstInSequence = firstInSequence;
        this.lastInSequence = lastInSequence;
        this.defaultBlock = defaultBlock;
        this.defaultValue = defaultValue;
        this.compareByIdentity = compareByIdentity;
    }

}
