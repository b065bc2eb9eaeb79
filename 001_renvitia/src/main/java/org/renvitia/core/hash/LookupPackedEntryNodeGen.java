/*
 * Looks up a key in a packed-array hash, first through one cached entry index and otherwise
 * through a general lookup. executePackedLookup reads the state_ bits and runs the active path
 * whose guards hold. Any miss deoptimizes and calls executeAndSpecialize, which takes the node
 * lock and then either records the key's index as the cached one or excludes that path for good
 * and switches to the general lookup. state_ and exclude_ are shared between these methods, and
 * getCost reports how many paths are active.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.collections.BiFunctionNode;

@GeneratedBy(LookupPackedEntryNode.class)
public final class LookupPackedEntryNodeGen extends LookupPackedEntryNode {

    /**
     * Bit 0b1 marks the constant-index path active and bit 0b10 the general path. The compiler
     * folds the value as a constant until the node is re-specialized.
     */
    @CompilationFinal private volatile int state_;
    /**
     * Bit 0b1 is set once the constant-index path has failed to apply. After that,
     * executeAndSpecialize goes straight to the general path, so the node does not flip back and
     * forth.
     */
    @CompilationFinal private volatile int exclude_;

    @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
    /**
     * The packed slot where this node expects the key. It is valid only while the hash's
     * compare-by-identity mode equals cachedByIdentity_.
     */
    @CompilationFinal private int cachedIndex_;
    @CompilationFinal private boolean cachedByIdentity_;
    @CompilationFinal private BranchProfile notInHashProfile_;
    @CompilationFinal private ConditionProfile byIdentityProfile_;

    private LookupPackedEntryNodeGen() {
    }

    @Override
    public Object executePackedLookup(VirtualFrame frameValue, RubyHash hashValue, Object keyValue, int hashedKeyValue, BiFunctionNode eqlNode) {
        int state = state_;
        if ((state & 0b11) != 0 /* is-active getConstantIndexPackedArray || getPackedArray */) {
            if ((state & 0b1) != 0 /* is-active getConstantIndexPackedArray */
                    && HashGuards.isCompareByIdentity(hashValue) == cachedByIdentity_) {
                assert cachedIndex_ >= 0;
                // The hash may have shrunk since the index was cached, so the slot is
                // bounds-checked before its keys are compared. For example, a cachedIndex_ of 3
                // with a current size of 2 falls through.
                if (cachedIndex_ < (getSize(hashValue))
                        && sameKeysAtIndex(hashValue, keyValue, hashedKeyValue, cachedIndex_, cachedByIdentity_)) {
                    return getConstantIndexPackedArray(hashValue, keyValue, hashedKeyValue, eqlNode, cachedIndex_, cachedByIdentity_);
                }
            }
            if ((state & 0b10) != 0 /* is-active getPackedArray */) {
                LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                // The reference is stored in executeAndSpecialize before bit 0b10 is set, so it is
                // non-null here.
                RubyLanguage rubyLanguageValue = rubyLanguageReference__.get();
                return getPackedArray(frameValue, hashValue, keyValue, hashedKeyValue, eqlNode, notInHashProfile_, byIdentityProfile_, rubyLanguageValue);
            }
        }
        // Drops compiled code that assumed the current state, so it recompiles with whatever
        // executeAndSpecialize writes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, hashValue, keyValue, hashedKeyValue, eqlNode);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, RubyHash hashValue, Object keyValue, int hashedKeyValue, BiFunctionNode eqlNode) {
        // The lock guards the read-modify-write of state_, exclude_ and the cached fields. It is
        // released before the chosen lookup runs, and the finally block unlocks only if an
        // exception left it held.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        int state = state_;
        int exclude = exclude_;
        try {
            // The cached entry is checked again under the lock, because another thread may have
            // specialized the node since the fast-path miss.
            if (exclude == 0 /* is-not-excluded getConstantIndexPackedArray */) {
                boolean duplicateFound = false;
                if ((state & 0b1) != 0 /* is-active getConstantIndexPackedArray */
                        && HashGuards.isCompareByIdentity(hashValue) == cachedByIdentity_) {
                    assert cachedIndex_ >= 0;
                    if (cachedIndex_ < (getSize(hashValue))
                            && sameKeysAtIndex(hashValue, keyValue, hashedKeyValue, cachedIndex_, cachedByIdentity_)) {
                        duplicateFound = true;
                    }
                }
                if (!duplicateFound) {
                    boolean cachedByIdentity__ = HashGuards.isCompareByIdentity(hashValue);
                    if (HashGuards.isCompareByIdentity(hashValue) == cachedByIdentity__) {
                        int cachedIndex__ = index(hashValue, keyValue, hashedKeyValue);
                        if (cachedIndex__ >= 0
                                && cachedIndex__ < (getSize(hashValue))
                                && sameKeysAtIndex(hashValue, keyValue, hashedKeyValue, cachedIndex__, cachedByIdentity__)
                                && (state & 0b1) == 0 /* is-not-active getConstantIndexPackedArray */) {
                            cachedIndex_ = cachedIndex__;
                            cachedByIdentity_ = cachedByIdentity__;
                            state_ = state = state | 0b1 /* add-active getConstantIndexPackedArray */;
                            duplicateFound = true;
                        }
                    }
                }
                if (duplicateFound) {
                    lock.unlock();
                    hasLock = false;
                    return getConstantIndexPackedArray(hashValue, keyValue, hashedKeyValue, eqlNode, cachedIndex_, cachedByIdentity_);
                }
            }
            // The constant index could not be cached: exclude it and use the generic lookup from now on
            notInHashProfile_ = BranchProfile.create();
            byIdentityProfile_ = ConditionProfile.create();
            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
            if (rubyLanguageReference__ == null) {
                this.rubyLanguageReference_ = rubyLanguageReference__ = lookupLanguageReference(RubyLanguage.class);
            }
            RubyLanguage rubyLanguageValue = rubyLanguageReference__.get();
            // Setting the exclusion and clearing bit 0b1 together leaves state_ at 0b10.
            exclude_ = exclude = exclude | 0b1 /* add-excluded getConstantIndexPackedArray */;
            state = state & ~0b1 /* remove-active getConstantIndexPackedArray */;
            state_ = state = state | 0b10 /* add-active getPackedArray */;
            lock.unlock();
            hasLock = false;
            return getPackedArray(frameValue, hashValue, keyValue, hashedKeyValue, eqlNode, notInHashProfile_, byIdentityProfile_, rubyLanguageValue);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_;
        if ((state & 0b11) == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Subtracting 1 clears the lowest set bit, so the result is zero only when exactly one
            // path is active. A state of 0b10 gives MONOMORPHIC, while 0b11 gives POLYMORPHIC.
            if (((state & 0b11) & ((state & 0b11) - 1)) == 0) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static LookupPackedEntryNode create() {
        return new LookupPackedEntryNodeGen();
    }

}
