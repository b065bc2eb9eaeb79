/*
 * Gives Java code the same view of a hash that the nodes have: the same int hash for each key, the
 * same test of whether two keys match, and the same freezing of String keys. get, set and entries
 * then walk the store directly, choosing the packed scan or the bucket chains by the store's kind.
 * A hash written here can therefore be read by the nodes, and the other way round. set always
 * freezes a key before hashing it, so the hash that is stored is the hash of the key that is kept.
 */
package org.renvitia.core.hash;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.Nil;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;

/**
 * Hashes from Java: making them, and reading and writing their entries outside of nodes (with the
 * same hashing and key comparison as the nodes: hash and eql?, or object identity).
 */
public abstract class HashOperations {

    /**
     * The hash starts with no store, a size of 0, no sequence links, a nil default proc and value,
     * and comparison by hash and eql?. The first set gives it a packed store.
     */
    public static RubyHash newEmptyHash(RubyContext context) {
        final RubyClass hashClass = context.getCoreLibrary().hashClass;
        return new RubyHash(hashClass, hashClass.instanceShape, null, 0, null, null, Nil.INSTANCE, Nil.INSTANCE,
                false);
    }

    // region Hashing and comparing keys, as the nodes do
    public static int hashBoolean(boolean value) {
        return Boolean.hashCode(value);
    }

    public static int hashLong(long value) {
        return Long.hashCode(value);
    }

    public static int hashDouble(double value) {
        // 0.0.eql?(-0.0), so both hash alike
        return Double.hashCode(value == 0.0 ? 0.0 : value);
    }

    public static int hashBignum(RubyBignum value) {
        return value.value.hashCode();
    }

    /**
     * The int a hash method answered, from an Integer of any size.
     */
    @TruffleBoundary
    public static int castHashResult(RubyContext context, Object result) {
        // An Integer answer is used as it is. A Long is folded to an int by Long.hashCode, which
        // xors its high and low halves, so 4294967296 (2 to the 32) becomes 1.
        if (result instanceof Integer) {
            return (int) result;
        } else if (result instanceof Long) {
            return hashLong((long) result);
        } else if (result instanceof RubyBignum) {
            return hashBignum((RubyBignum) result);
        }
        // Any other answer, such as nil or a Float, raises a TypeError saying it cannot be
        // converted to Integer.
        throw new RaiseException(context, context.getCoreExceptions().typeErrorNoImplicitConversion(
                result, "Integer", null));
    }

    /**
     * What HashingNodes.ToHash answers for the key.
     */
    @TruffleBoundary
    public static int hashKey(RubyContext context, Object key, boolean compareByIdentity) {
        // By identity the hash comes from the object id, so the key's own hash method is never
        // called.
        if (compareByIdentity) {
            return castHashResult(context, ObjectIDNode.getUncached().execute(key));
        } else if (key instanceof Boolean) {
            return hashBoolean((boolean) key);
        } else if (key instanceof Integer) {
            // An int key is widened and hashed as a long, so 1 held as an int and 1 held as a long
            // get the same hash, which keysEqual needs since it treats them as one key.
            return hashLong((int) key);
        } else if (key instanceof Long) {
            return hashLong((long) key);
        } else if (key instanceof Double) {
            return hashDouble((double) key);
        } else if (key instanceof RubyBignum) {
            return hashBignum((RubyBignum) key);
        } else {
            // Any other key has its Ruby hash method called through an uncached dispatch, and the
            // answer goes through castHashResult.
            return castHashResult(context, DispatchNode.getUncached().call(key, "hash"));
        }
    }

    /**
     * Whether two keys are the same key: identical, or for Integers and Floats of equal value, or by eql?
     * (which only the first key is asked).
     */
    @TruffleBoundary
    public static boolean keysEqual(boolean compareByIdentity, Object a, Object b) {
        if (a == b) {
            return true;
        } else if ((a instanceof Integer || a instanceof Long) && (b instanceof Integer || b instanceof Long)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        } else if (a instanceof Double && b instanceof Double) {
            // Doubles are compared with ==, so 0.0 and -0.0 match, which is why hashDouble gives
            // both the same hash.
            return (double) a == (double) b;
        } else if (a instanceof Boolean && b instanceof Boolean) {
            return a.equals(b);
        } else if (compareByIdentity) {
            return false;
        }
        // Only the eql? method of a is called, with b as its argument, and the answer is taken as
        // truthy or falsy by the boolean cast.
        return BooleanCastNode.getUncached().executeToBoolean(DispatchNode.getUncached().call(a, "eql?", b));
    }

    /**
     * A key as the hash keeps it: a String that is not frozen is copied frozen, unless the hash
     * compares by identity.
     */
    @TruffleBoundary
    public static Object freezeKey(RubyContext context, Object key, boolean compareByIdentity) {
        // An unfrozen String key is replaced by a new frozen string built from its rope, so the
        // hash does not keep the object the caller can still change. By identity the object itself
        // must be kept, since its identity is the key.
        if (key instanceof RubyString && !compareByIdentity && !RubyLibrary.getUncached().isFrozen(key)) {
            return StringOperations.createFrozenString(context, ((RubyString) key).rope);
        }
        return key;
    }
    // endregion

    // region Reading and writing entries
    /**
     * The value of the key, or null if the hash has no such key (the default is not used).
     */
    @TruffleBoundary
    public static Object get(RubyContext context, RubyHash hash, Object key) {
        // The key is hashed once, up front. Each entry's stored hash is compared first, and
        // keysEqual, which may call eql?, runs only when the ints agree.
        final int hashed = hashKey(context, key, hash.compareByIdentity);
        if (HashGuards.isPackedHash(hash)) {
            final Object[] store = (Object[]) hash.store;
            for (int n = 0; n < hash.size; n++) {
                if (PackedArrayStrategy.getHashed(store, n) == hashed &&
                        keysEqual(hash.compareByIdentity, key, PackedArrayStrategy.getKey(store, n))) {
                    return PackedArrayStrategy.getValue(store, n);
                }
            }
        } else if (hash.store instanceof Entry[]) {
            final Entry[] buckets = (Entry[]) hash.store;
            for (Entry entry = buckets[BucketsStrategy.getBucketIndex(hashed, buckets.length)]; entry != null; entry = entry
                    .getNextInLookup()) {
                if (entry.getHashed() == hashed && keysEqual(hash.compareByIdentity, key, entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        // Java null, not nil, means the key is absent, so a caller can tell a missing key from a
        // key whose value is nil. An empty hash with a null store also ends here.
        return null;
    }

    /**
     * Sets the value of the key, as Hash#[]= does.
     */
    @TruffleBoundary
    public static void set(RubyContext context, RubyHash hash, Object key, Object value) {
        // The key is frozen before it is hashed, so the stored hash belongs to the key that is
        // kept, just as in SetNode.
        final Object storedKey = freezeKey(context, key, hash.compareByIdentity);
        final int hashed = hashKey(context, storedKey, hash.compareByIdentity);
        if (hash.store == null) {
            hash.store = PackedArrayStrategy.createStore(context.getLanguage(), hashed, storedKey, value);
            hash.size = 1;
            return;
        } else if (HashGuards.isPackedHash(hash)) {
            final Object[] store = (Object[]) hash.store;
            for (int n = 0; n < hash.size; n++) {
                if (PackedArrayStrategy.getHashed(store, n) == hashed &&
                        keysEqual(hash.compareByIdentity, storedKey, PackedArrayStrategy.getKey(store, n))) {
                    PackedArrayStrategy.setValue(store, n, value);
                    return;
                }
            }
            // While the packed store has room, a new key is appended after the size entries
            // already in use, so it goes last in the order.
            if (hash.size < context.getLanguage().options.HASH_PACKED_ARRAY_MAX) {
                PackedArrayStrategy.setHashedKeyValue(store, hash.size, hashed, storedKey, value);
                hash.size++;
                return;
            }
            // A full packed store is first turned into buckets with the same entries. Control then
            // falls through to addNewEntry, which adds the new key.
            PackedArrayStrategy.promoteToBuckets(hash, store, hash.size);
        } else {
            final Entry[] buckets = (Entry[]) hash.store;
            for (Entry entry = buckets[BucketsStrategy.getBucketIndex(hashed, buckets.length)]; entry != null; entry = entry
                    .getNextInLookup()) {
                if (entry.getHashed() == hashed && keysEqual(hash.compareByIdentity, storedKey, entry.getKey())) {
                    entry.setValue(value);
                    return;
                }
            }
        }
        // This line is reached when the bucket chain has no match, or just after promotion.
        BucketsStrategy.addNewEntry(hash, hashed, storedKey, value);
    }

    /**
     * The keys and values of the hash, in insertion order, as pairs {key, value}.
     */
    @TruffleBoundary
    public static List<Object[]> entries(RubyHash hash) {
        // The method builds a new list of pairs, so a caller may write to another hash while
        // walking it, as HashSubtractKeysNode does.
        final List<Object[]> entries = new ArrayList<>(hash.size);
        if (HashGuards.isPackedHash(hash)) {
            final Object[] store = (Object[]) hash.store;
            for (int n = 0; n < hash.size; n++) {
                entries.add(new Object[]{ PackedArrayStrategy.getKey(store, n), PackedArrayStrategy.getValue(store, n) });
            }
        } else if (hash.store instanceof Entry[]) {
            // Bucket entries are walked through the sequence links rather than bucket by bucket,
            // which gives insertion order. A null store gives an empty list.
            for (Entry entry = hash.firstInSequence; entry != null; entry = entry.getNextInSequence()) {
                entries.add(new Object[]{ entry.getKey(), entry.getValue() });
            }
        }
        return entries;
    }
    // endregion

}
