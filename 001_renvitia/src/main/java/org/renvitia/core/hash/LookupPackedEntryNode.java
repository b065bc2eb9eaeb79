/*
 * Reads a key, with its hash already computed, from a hash whose store the caller has checked is
 * packed. The first specialization finds the key's index once and caches it together with the
 * comparison mode. On later calls it only checks that the same key still sits at that index. When
 * that check fails, the node is replaced by getPackedArray, which scans every entry and asks the
 * default value node when the key is missing.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.collections.BiFunctionNode;
import org.renvitia.language.RubyContextNode;

/**
 * The value of a key in a packed hash, or what the default node gives for it. A site that keeps
 * finding its key at one index reads that index directly.
 */
@ImportStatic(HashGuards.class)
public abstract class LookupPackedEntryNode extends RubyContextNode {

    @Child private CompareHashKeysNode compareHashKeysNode = CompareHashKeysNode.create();

    public static LookupPackedEntryNode create() {
        return LookupPackedEntryNodeGen.create();
    }

    public abstract Object executePackedLookup(VirtualFrame frame, RubyHash hash, Object key, int hashed,
            BiFunctionNode defaultValueNode);

    /**
     * With limit 1, only one cached index is kept. On each call the guards check that the
     * comparison mode is unchanged, that the index is still within size, and that the key there
     * still matches. For example, if the key was cached at index 2 and an earlier entry is
     * removed, the key moves down to index 1 and the last guard fails.
     */
    @Specialization(
            guards = {
                    "isCompareByIdentity(hash) == cachedByIdentity",
                    "cachedIndex >= 0",
                    "cachedIndex < getSize(hash)",
                    "sameKeysAtIndex(hash, key, hashed, cachedIndex, cachedByIdentity)" },
            limit = "1")
    protected Object getConstantIndexPackedArray(RubyHash hash, Object key, int hashed,
            BiFunctionNode defaultValueNode,
            @Cached("index(hash, key, hashed)") int cachedIndex,
            @Cached("isCompareByIdentity(hash)") boolean cachedByIdentity) {
        return PackedArrayStrategy.getValue((Object[]) hash.store, cachedIndex);
    }

    /**
     * The size is read through a method so that the guard expressions can use it.
     */
    protected int getSize(RubyHash hash) {
        return hash.size;
    }

    protected boolean sameKeysAtIndex(RubyHash hash, Object key, int hashed, int cachedIndex,
            boolean cachedByIdentity) {
        final Object[] store = (Object[]) hash.store;
        final Object otherKey = PackedArrayStrategy.getKey(store, cachedIndex);
        final int otherHashed = PackedArrayStrategy.getHashed(store, cachedIndex);
        return compareHashKeysNode.execute(cachedByIdentity, key, hashed, otherKey, otherHashed);
    }

    @TruffleBoundary
    protected int index(RubyHash hash, Object key, int hashed) {
        // A result of -1 means the key was not found, which fails the cachedIndex >= 0 guard, so
        // this site uses the general scan instead.
        if (!HashGuards.isPackedHash(hash)) {
            return -1;
        }
        final boolean compareByIdentity = hash.compareByIdentity;
        final Object[] store = (Object[]) hash.store;
        for (int n = 0; n < hash.size; n++) {
            // By identity the stored hash is not compared, because keysEqual alone decides;
            // otherwise the key and the hash must both match.
            if (HashOperations.keysEqual(compareByIdentity, key, PackedArrayStrategy.getKey(store, n)) &&
                    (compareByIdentity || hashed == PackedArrayStrategy.getHashed(store, n))) {
                return n;
            }
        }
        return -1;
    }

    @Specialization(replaces = "getConstantIndexPackedArray")
    protected Object getPackedArray(VirtualFrame frame, RubyHash hash, Object key, int hashed,
            BiFunctionNode defaultValueNode,
            @Cached BranchProfile notInHashProfile,
            @Cached ConditionProfile byIdentityProfile,
            @CachedLanguage RubyLanguage language) {
        // The profile lets compiled code specialize on the comparison mode seen at this site.
        final boolean compareByIdentity = byIdentityProfile.profile(hash.compareByIdentity);
        final Object[] store = (Object[]) hash.store;
        final int size = hash.size;
        for (int n = 0; n < size; n++) {
            final Object otherKey = PackedArrayStrategy.getKey(store, n);
            final int otherHashed = PackedArrayStrategy.getHashed(store, n);
            if (compareHashKeysNode.execute(compareByIdentity, key, hashed, otherKey, otherHashed)) {
                return PackedArrayStrategy.getValue(store, n);
            }
        }
        // Only a miss reaches the default node, which receives the frame, the hash and the key.
        notInHashProfile.enter();
        return defaultValueNode.accept(frame, hash, key);
    }

}
