/*
 * Stores a key and value into a hash by dispatching on the hash's storage kind: null storage, a
 * packed array, or buckets. executeSet tries each active kind in that order, checking its guard
 * against the given hash. On a miss it deoptimizes into executeAndSpecialize, which under the node
 * lock picks the kind for this hash, creates that kind's profiles and sets its state_ bit, then
 * performs the store unlocked. Bits are only ever added, so a node that has seen several kinds
 * keeps all their paths, and getCost reports how many are active.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;

@GeneratedBy(SetNode.class)
public final class SetNodeGen extends SetNode {

    /**
     * Bit 0b1 enables setNull, 0b10 setPackedArray and 0b100 setBuckets, and several can be set
     * together.
     */
    @CompilationFinal private volatile int state_;

    /**
     * Looked up lazily on the first null or packed specialization and then reused; the bucket path
     * does not read it.
     */
    @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
    @CompilationFinal private ConditionProfile strategyProfile_;
    /**
     * Holds the four bucket-path profiles together, so they are allocated only once a bucket hash
     * is seen.
     */
    @CompilationFinal private SetNodeGen.SetBucketsData setBuckets_cache;

    private SetNodeGen() {
    }

    @Override
    public Object executeSet(RubyHash hashValue, Object key, Object value, boolean byIdentity) {
        int state = state_;
        // A branch is taken only when its bit is set and the hash currently has that storage kind.
        // A hash whose storage kind has not been seen by this node falls through to
        // specialization.
        if (state != 0 /* is-not empty */) {
            if ((state & 0b1) != 0 /* is-active setNull(RubyHash, Object, Object, boolean, RubyLanguage) */ && HashGuards.isNullHash(hashValue)) {
                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                RubyLanguage rubyLanguageValue = rubyLanguageReference__.get();
                return setNull(hashValue, key, value, byIdentity, rubyLanguageValue);
            } else if ((state & 0b10) != 0 /* is-active setPackedArray(RubyHash, Object, Object, boolean, ConditionProfile, RubyLanguage) */ && HashGuards.isPackedHash(hashValue)) {
                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                RubyLanguage rubyLanguageValue = rubyLanguageReference__.get();
                return setPackedArray(hashValue, key, value, byIdentity, strategyProfile_, rubyLanguageValue);
            } else if ((state & 0b100) != 0 /* is-active setBuckets(RubyHash, Object, Object, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                SetNodeGen.SetBucketsData s2_ = this.setBuckets_cache;
                // The holder is read into a local once and null-checked before its profiles are
                // used.
                if (s2_ != null && HashGuards.isBucketHash(hashValue)) {
                    return setBuckets(hashValue, key, value, byIdentity, s2_.foundProfile_, s2_.bucketCollisionProfile_, s2_.appendingProfile_, s2_.resizeProfile_);
                }
            }
        }
        // Drops compiled code built for the current state, so it recompiles with the newly added
        // bit.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(hashValue, key, value, byIdentity);
    }

    private Object executeAndSpecialize(RubyHash hashValue, Object key, Object value, boolean byIdentity) {
        // The lock serializes updates to state_ and the cached profiles. Each branch clears
        // hasLock and unlocks before doing the store, and the finally block unlocks only when an
        // exception escaped first.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        try {
            if (HashGuards.isNullHash(hashValue)) {
                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                if (rubyLanguageReference__ == null) {
                    this.rubyLanguageReference_ = rubyLanguageReference__ = lookupLanguageReference(RubyLanguage.class);
                }
                RubyLanguage rubyLanguageValue_ = rubyLanguageReference__.get();
                state_ = state = state | 0b1 /* add-active setNull(RubyHash, Object, Object, boolean, RubyLanguage) */;
                hasLock = false;
                lock.unlock();
                return setNull(hashValue, key, value, byIdentity, rubyLanguageValue_);
            } else {
                RubyLanguage rubyLanguageValue_1 = null;
                if (HashGuards.isPackedHash(hashValue)) {
                    // Created before bit 0b10 is written to state_, so the fast path uses it only
                    // after it exists.
                    strategyProfile_ = ConditionProfile.create();
                    LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    if (rubyLanguageReference__1 == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__1 = lookupLanguageReference(RubyLanguage.class);
                    }
                    rubyLanguageValue_1 = rubyLanguageReference__1.get();

                    state_ = state = state | 0b10 /* add-active setPackedArray(RubyHash, Object, Object, boolean, ConditionProfile, RubyLanguage) */;
                    hasLock = false;
                    lock.unlock();
                    return setPackedArray(hashValue, key, value, byIdentity, strategyProfile_, rubyLanguageValue_1);
                } else if (HashGuards.isBucketHash(hashValue)){
                    // All four profiles are filled in and the holder is stored before bit 0b100 is
                    // set.
                    SetNodeGen.SetBucketsData s2_ = new SetNodeGen.SetBucketsData();
                    s2_.foundProfile_ = ConditionProfile.create();
                    s2_.bucketCollisionProfile_ = ConditionProfile.create();
                    s2_.appendingProfile_ = ConditionProfile.create();
                    s2_.resizeProfile_ = ConditionProfile.create();
                    setBuckets_cache = s2_;
                    state_ = state = state | 0b100 /* add-active setBuckets(RubyHash, Object, Object, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile) */;
                    hasLock = false;
                    lock.unlock();
                    return setBuckets(hashValue, key, value, byIdentity, s2_.foundProfile_, s2_.bucketCollisionProfile_, s2_.appendingProfile_, s2_.resizeProfile_);
                } else {
                    // Reached when the hash is neither null, packed nor bucket storage. The
                    // exception carries all four arguments, with no child nodes to report.
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null}, hashValue, key, value, byIdentity);
                }
            }
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Subtracting 1 clears the lowest set bit, so the result is zero only for a single
            // active path. A state of 0b100 gives MONOMORPHIC, while 0b110 (6 & 5 = 4) gives
            // POLYMORPHIC.
            if ((state & (state - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static SetNode create() {
        return new SetNodeGen();
    }

    @GeneratedBy(SetNode.class)
    private static final class SetBucketsData {

        @CompilationFinal ConditionProfile foundProfile_;
        @CompilationFinal ConditionProfile bucketCollisionProfile_;
        @CompilationFinal ConditionProfile appendingProfile_;
        @CompilationFinal ConditionProfile resizeProfile_;

        SetBucketsData() {
        }
    }
}
