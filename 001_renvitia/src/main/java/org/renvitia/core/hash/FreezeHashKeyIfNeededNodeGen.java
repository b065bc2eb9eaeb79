/*
 * Routes a value and a byIdentity flag to one of four inherited handlers. A RubyString goes to
 * alreadyFrozen when its RubyLibrary reports it frozen, to dupAndFreeze when it is not frozen and
 * byIdentity is false, and to compareByIdentity when it is not frozen and byIdentity is true; any
 * other value goes to passThrough. executeFreezeIfNeeded is the fast path: it reads stateBits once
 * and tries only the variants already enabled. On a miss it deoptimizes and calls
 * executeAndSpecialize, which, under the node lock, either adds a cached library entry or switches
 * a variant to its uncached form, recording the change in stateBits and excludeBits.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.library.RubyLibrary;

/**
 * Built only through create(). stateBits and excludeBits start at zero and change only inside
 * executeAndSpecialize while the node lock is held.
 */
@GeneratedBy(FreezeHashKeyIfNeededNode.class)
public final class FreezeHashKeyIfNeededNodeGen extends FreezeHashKeyIfNeededNode {

    /**
     * Shared by all instances. create(receiver) gives a library bound to the kind of one receiver,
     * used by the cached lists. getUncached() gives one library usable with any receiver.
     * createDispatched(limit) gives a library that dispatches on each call.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    /**
     * Bits 0, 2 and 4 enable the cached alreadyFrozen, dupAndFreeze and compareByIdentity
     * variants; bits 1, 3 and 5 enable their uncached forms; bit 6 enables passThrough. Zero means
     * nothing has run yet. It is compilation-final, so any change must go with an invalidation of
     * compiled code.
     */
    @CompilationFinal private volatile int stateBits;
    /**
     * Bits 0, 1 and 2 mark the cached alreadyFrozen, dupAndFreeze and compareByIdentity variants
     * as replaced by their uncached forms, so executeAndSpecialize never rebuilds those lists.
     */
    @CompilationFinal private volatile int excludeBits;
    /**
     * Head of a list of cached libraries, newest first, each accepted for frozen receivers. It is
     * set to null once the uncached alreadyFrozen variant takes over.
     */
    @Child private AlreadyFrozenData alreadyFrozenCache;
    /**
     * Head of a list of cached entries used when the receiver is not frozen and byIdentity is
     * false. Each entry also holds its own dispatched library.
     */
    @Child private DupAndFreezeData dupAndFreezeCache;
    /** Dispatched library used by the uncached dupAndFreeze specialization. */
    @Child private RubyLibrary dupAndFreezeRubyLibrary_;
    /**
     * Head of a list of cached libraries used when the receiver is not frozen and byIdentity is
     * true.
     */
    @Child private CompareByIdentityData compareByIdentityCache;

    private FreezeHashKeyIfNeededNodeGen() {
    }

    /**
     * The loops are unrolled in compiled code. Their length is bounded because
     * executeAndSpecialize stops adding entries at getRubyLibraryCacheLimit().
     */
    @Override
    @ExplodeLoop
    public Object executeFreezeIfNeeded(Object string, boolean byIdentity) {
        // Reads the volatile field once, so every check below works from one consistent snapshot
        // even if another thread specializes concurrently.
        int state_0 = this.stateBits;
        if (state_0 != 0 /* is-active */) {
            // 0b111111 covers bits 0 to 5, the six RubyString variants, so this whole block is
            // skipped when only passThrough is enabled.
            if ((state_0 & 0b111111) != 0 /* is-active alreadyFrozen || dupAndFreeze || compareByIdentity, cached or uncached */ && string instanceof RubyString) {
                RubyString rubyString = (RubyString) string;
                if ((state_0 & 0b1) != 0 /* is-active */) {
                    for (AlreadyFrozenData s0_ = this.alreadyFrozenCache; s0_ != null; s0_ = s0_.next) {
                        // accepts must hold before isFrozen is asked, because a cached library may
                        // only be used for receivers it accepts. The first entry that matches
                        // wins.
                        if (s0_.rubyLibrary.accepts(rubyString) && s0_.rubyLibrary.isFrozen(rubyString)) {
                            return alreadyFrozen(rubyString, byIdentity, s0_.rubyLibrary);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active */) {
                    {
                        // Makes this node the current encapsulating node while the uncached
                        // library runs, so those calls can locate it. The previous node is
                        // restored in finally, even when isFrozen throws.
                        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                        Node prev = encapsulating.set(this);
                        try {
                            RubyLibrary alreadyFrozenRubyLibrary = (RubyLibrary) RUBY_LIBRARY_.getUncached();
                            if (alreadyFrozenRubyLibrary.isFrozen(rubyString)) {
                                // Only the isFrozen test runs inline. The boundary method fetches
                                // the uncached library again and calls alreadyFrozen outside
                                // compiled code.
                                return alreadyFrozen_boundary1(state_0, rubyString, byIdentity);
                            }
                        } finally {
                            encapsulating.set(prev);
                        }
                    }
                }
                if ((state_0 & 0b100) != 0 /* is-active */) {
                    for (DupAndFreezeData s1_ = this.dupAndFreezeCache; s1_ != null; s1_ = s1_.next) {
                        // This guard matches the one used when the entry was added. A frozen
                        // receiver, or byIdentity being true, skips the entry and lets later
                        // variants try.
                        if (s1_.rubyLibrary.accepts(rubyString) && !s1_.rubyLibrary.isFrozen(rubyString) && !byIdentity) {
                            return dupAndFreeze(rubyString, byIdentity, s1_.rubyLibrary, s1_.rubyLibraryObject);
                        }
                    }
                }
                if ((state_0 & 0b1000) != 0 /* is-active */) {
                    {
                        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                        Node prev = encapsulating.set(this);
                        try {
                            RubyLibrary dupAndFreezeRubyLibrary = (RubyLibrary) RUBY_LIBRARY_.getUncached();
                            if (!dupAndFreezeRubyLibrary.isFrozen(rubyString) && !byIdentity) {
                                // The boundary method also passes the dispatched library held in
                                // dupAndFreezeRubyLibrary_, which executeAndSpecialize sets before
                                // it enables bit 3.
                                return dupAndFreeze_boundary1(state_0, rubyString, byIdentity);
                            }
                        } finally {
                            encapsulating.set(prev);
                        }
                    }
                }
                if ((state_0 & 0b10000) != 0 /* is-active */) {
                    for (CompareByIdentityData s3_ = this.compareByIdentityCache; s3_ != null; s3_ = s3_.next) {
                        // This guard is the same as the dupAndFreeze guard except that byIdentity
                        // must be true, so the two variants never both match one call.
                        if (s3_.rubyLibrary.accepts(rubyString) && !s3_.rubyLibrary.isFrozen(rubyString) && byIdentity) {
                            return compareByIdentity(rubyString, byIdentity, s3_.rubyLibrary);
                        }
                    }
                }
                if ((state_0 & 0b100000) != 0 /* is-active */) {
                    {
                        EncapsulatingNodeReference encapsulating = EncapsulatingNodeReference.getCurrent();
                        Node prev = encapsulating.set(this);
                        try {
                            RubyLibrary compareByIdentityRubyLibrary = (RubyLibrary) RUBY_LIBRARY_.getUncached();
                            if (!compareByIdentityRubyLibrary.isFrozen(rubyString) && byIdentity) {
                                return compareByIdentity_boundary1(state_0, rubyString, byIdentity);
                            }
                        } finally {
                            encapsulating.set(prev);
                        }
                    }
                }
            }
            // Non-RubyString values reach passThrough only once bit 6 is set. Values that are
            // RubyString instances never get here, because the outer block catches them first.
            if ((state_0 & 0b1000000) != 0 /* is-active */ && !RubyGuards.isRubyString(string)) {
                return passThrough(string, byIdentity);
            }
        }
        // No enabled variant matched, so compiled code is discarded before the state changes; a
        // recompile then sees the new stateBits.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(string, byIdentity);
    }

    /**
     * Each boundary method keeps an uncached library call out of compiled code. Its state_0
     * argument is not read.
     */
    @TruffleBoundary
    private Object alreadyFrozen_boundary1(int state_0, RubyString rubyString, boolean byIdentity) {
        RubyLibrary alreadyFrozenRubyLibrary = (RubyLibrary) RUBY_LIBRARY_.getUncached();
        return alreadyFrozen(rubyString, byIdentity, alreadyFrozenRubyLibrary);
    }

    @TruffleBoundary
    private Object dupAndFreeze_boundary1(int state_0, RubyString rubyString, boolean byIdentity) {
        RubyLibrary dupAndFreezeRubyLibrary = (RubyLibrary) RUBY_LIBRARY_.getUncached();
        return dupAndFreeze(rubyString, byIdentity, dupAndFreezeRubyLibrary, this.dupAndFreezeRubyLibrary_);
    }

    @TruffleBoundary
    private Object compareByIdentity_boundary1(int state_0, RubyString rubyString, boolean byIdentity) {
        RubyLibrary compareByIdentityRubyLibrary = (RubyLibrary) RUBY_LIBRARY_.getUncached();
        return compareByIdentity(rubyString, byIdentity, compareByIdentityRubyLibrary);
    }

    /**
     * Runs with the node lock held. It tries the variants in the same order as the fast path,
     * cached form before uncached, and changes the fields only in this method.
     */
    private Object executeAndSpecialize(Object string, boolean byIdentity) {
        Lock lock = getLock();
        // Tracks whether the lock is still held. Each branch unlocks before it calls a handler, so
        // the handler runs without the lock, and finally releases the lock only on the paths that
        // did not.
        boolean hasLock = true;
        lock.lock();
        try {
            // The fields are read again under the lock, because another thread may have
            // specialized between the fast-path miss and lock acquisition.
            int state_0 = this.stateBits;
            int exclude = this.excludeBits;
            if (string instanceof RubyString) {
                RubyString rubyString = (RubyString) string;
                // Skipped once bit 0 of exclude is set; control then goes straight to the uncached
                // check below.
                if ((exclude & 0b1) == 0 /* is-not-exclude alreadyFrozen(RubyString, boolean, RubyLibrary) */) {
                    int alreadyFrozenCache_size = 0;
                    AlreadyFrozenData alreadyFrozenCache__ = this.alreadyFrozenCache;
                    if ((state_0 & 0b1) != 0 /* is-active alreadyFrozen(RubyString, boolean, RubyLibrary) */) {
                        // Counts the entries that do not match, so the count equals the list
                        // length when nothing matches, and the limit check below can compare
                        // against it.
                        while (alreadyFrozenCache__ != null) {
                            if ((alreadyFrozenCache__.rubyLibrary.accepts(rubyString)) && (alreadyFrozenCache__.rubyLibrary.isFrozen(rubyString))) {
                                break;
                            }
                            alreadyFrozenCache__ = alreadyFrozenCache__.next;
                            alreadyFrozenCache_size++;
                        }
                    }
                    if (alreadyFrozenCache__ == null) {
                        {
                            // The cached library is inserted as a child before its guard is
                            // tested, because adopted nodes are required for library calls.
                            RubyLibrary alreadyFrozenRubyLibrary__ = (RubyLibrary) super.insert((RubyLibrary) RUBY_LIBRARY_.create(rubyString));
                            // A new entry is added only while the list is below the limit. For
                            // example, with a limit of 3 and three non-matching entries, size is 3
                            // and nothing is added, so control moves to the uncached form.
                            if (alreadyFrozenRubyLibrary__.isFrozen(rubyString) && alreadyFrozenCache_size < (getRubyLibraryCacheLimit())) {
                                // The constructor takes the current head as next, so the new entry
                                // is prepended and the newest receiver kind is checked first.
                                alreadyFrozenCache__ = (AlreadyFrozenData) super.insert(new AlreadyFrozenData(this.alreadyFrozenCache));
                                alreadyFrozenCache__.rubyLibrary = alreadyFrozenCache__.insertAccessor((alreadyFrozenRubyLibrary__));
                                this.alreadyFrozenCache = alreadyFrozenCache__;
                                this.stateBits = state_0 = state_0 | 0b1 /* add-active alreadyFrozen(RubyString, boolean, RubyLibrary) */;
                            }
                        }
                    }
                    // Either an existing entry matched or a new one was just added; both return
                    // through the cached handler.
                    if (alreadyFrozenCache__ != null) {
                        lock.unlock();
                        hasLock = false;
                        return alreadyFrozen(rubyString, byIdentity, alreadyFrozenCache__.rubyLibrary);
                    }
                }
                {
                    RubyLibrary alreadyFrozenRubyLibrary_ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        alreadyFrozenRubyLibrary_ = (RubyLibrary) RUBY_LIBRARY_.getUncached();
                        if (alreadyFrozenRubyLibrary_.isFrozen(rubyString)) {
                            // 0xfffffffe clears bit 0 and 0b10 sets bit 1. For example, state
                            // 0b101 becomes 0b110: the cached alreadyFrozen list is dropped and
                            // its uncached form takes over, while dupAndFreeze stays cached.
                            this.excludeBits = exclude = exclude | 0b1 /* exclude cached alreadyFrozen(RubyString, boolean, RubyLibrary) */;
                            this.alreadyFrozenCache = null;
                            this.stateBits = state_0 = (state_0 & 0xfffffffe /* remove-active alreadyFrozen(RubyString, boolean, RubyLibrary) */) | 0b10 /* add-active uncached alreadyFrozen(RubyString, boolean, RubyLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return alreadyFrozen(rubyString, byIdentity, alreadyFrozenRubyLibrary_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                if ((exclude & 0b10) == 0 /* is-not-exclude dupAndFreeze(RubyString, boolean, RubyLibrary, RubyLibrary) */) {
                    int dupAndFreezeCache_size = 0;
                    DupAndFreezeData dupAndFreezeCache__ = this.dupAndFreezeCache;
                    if ((state_0 & 0b100) != 0 /* is-active dupAndFreeze(RubyString, boolean, RubyLibrary, RubyLibrary) */) {
                        while (dupAndFreezeCache__ != null) {
                            if ((dupAndFreezeCache__.rubyLibrary.accepts(rubyString)) && (!dupAndFreezeCache__.rubyLibrary.isFrozen(rubyString)) && (!byIdentity)) {
                                break;
                            }
                            dupAndFreezeCache__ = dupAndFreezeCache__.next;
                            dupAndFreezeCache_size++;
                        }
                    }
                    if (dupAndFreezeCache__ == null) {
                        {
                            RubyLibrary dupAndFreezeRubyLibrary_1 = (RubyLibrary) super.insert((RubyLibrary) RUBY_LIBRARY_.create(rubyString));
                            // The limit test comes last, so a frozen receiver or byIdentity being
                            // true rejects the entry whatever the list size.
                            if (!dupAndFreezeRubyLibrary_1.isFrozen(rubyString) && !byIdentity && dupAndFreezeCache_size < (getRubyLibraryCacheLimit())) {
                                dupAndFreezeCache__ = (DupAndFreezeData) super.insert(new DupAndFreezeData(this.dupAndFreezeCache));
                                dupAndFreezeCache__.rubyLibrary = dupAndFreezeCache__.insertAccessor((dupAndFreezeRubyLibrary_1));
                                // Each cached entry gets its own dispatched library with the same
                                // limit. It is passed as the fourth argument to dupAndFreeze.
                                dupAndFreezeCache__.rubyLibraryObject = dupAndFreezeCache__.insertAccessor((RubyLibrary) (RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit()))));
                                this.dupAndFreezeCache = dupAndFreezeCache__;
                                this.stateBits = state_0 = state_0 | 0b100 /* add-active dupAndFreeze(RubyString, boolean, RubyLibrary, RubyLibrary) */;
                            }
                        }
                    }
                    if (dupAndFreezeCache__ != null) {
                        lock.unlock();
                        hasLock = false;
                        return dupAndFreeze(rubyString, byIdentity, dupAndFreezeCache__.rubyLibrary, dupAndFreezeCache__.rubyLibraryObject);
                    }
                }
                {
                    RubyLibrary dupAndFreezeRubyLibrary_ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        dupAndFreezeRubyLibrary_ = (RubyLibrary) RUBY_LIBRARY_.getUncached();
                        if (!dupAndFreezeRubyLibrary_.isFrozen(rubyString) && !byIdentity) {
                            // This is set before bit 3 is enabled, so the fast-path boundary
                            // method never reads it as null. 0xfffffffb then clears bit 2 and
                            // 0b1000 sets bit 3.
                            this.dupAndFreezeRubyLibrary_ = (RubyLibrary) super.insert((RubyLibrary) RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit())));
                            this.excludeBits = exclude = exclude | 0b10 /* exclude cached dupAndFreeze(RubyString, boolean, RubyLibrary, RubyLibrary) */;
                            this.dupAndFreezeCache = null;
                            this.stateBits = state_0 = (state_0 & 0xfffffffb /* remove-active dupAndFreeze(RubyString, boolean, RubyLibrary, RubyLibrary) */) | 0b1000 /* add-active uncached dupAndFreeze(RubyString, boolean, RubyLibrary, RubyLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return dupAndFreeze(rubyString, byIdentity, dupAndFreezeRubyLibrary_, this.dupAndFreezeRubyLibrary_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
                if ((exclude & 0b100) == 0 /* is-not-exclude compareByIdentity(RubyString, boolean, RubyLibrary) */) {
                    int compareByIdentityCache_size = 0;
                    CompareByIdentityData compareByIdentityCache__ = this.compareByIdentityCache;
                    if ((state_0 & 0b10000) != 0 /* is-active compareByIdentity(RubyString, boolean, RubyLibrary) */) {
                        while (compareByIdentityCache__ != null) {
                            if ((compareByIdentityCache__.rubyLibrary.accepts(rubyString)) && (!compareByIdentityCache__.rubyLibrary.isFrozen(rubyString)) && (byIdentity)) {
                                break;
                            }
                            compareByIdentityCache__ = compareByIdentityCache__.next;
                            compareByIdentityCache_size++;
                        }
                    }
                    if (compareByIdentityCache__ == null) {
                        {
                            RubyLibrary compareByIdentityRubyLibrary__ = (RubyLibrary) super.insert((RubyLibrary) RUBY_LIBRARY_.create(rubyString));
                            // Same pattern as the two variants above, but byIdentity must be true.
                            if (!compareByIdentityRubyLibrary__.isFrozen(rubyString) && byIdentity && compareByIdentityCache_size < (getRubyLibraryCacheLimit())) {
                                compareByIdentityCache__ = (CompareByIdentityData) super.insert(new CompareByIdentityData(this.compareByIdentityCache));
                                compareByIdentityCache__.rubyLibrary = compareByIdentityCache__.insertAccessor((compareByIdentityRubyLibrary__));
                                this.compareByIdentityCache = compareByIdentityCache__;
                                this.stateBits = state_0 = state_0 | 0b10000 /* add-active compareByIdentity(RubyString, boolean, RubyLibrary) */;
                            }
                        }
                    }
                    if (compareByIdentityCache__ != null) {
                        lock.unlock();
                        hasLock = false;
                        return compareByIdentity(rubyString, byIdentity, compareByIdentityCache__.rubyLibrary);
                    }
                }
                {
                    RubyLibrary compareByIdentityRubyLibrary_ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        compareByIdentityRubyLibrary_ = (RubyLibrary) RUBY_LIBRARY_.getUncached();
                        if (!compareByIdentityRubyLibrary_.isFrozen(rubyString) && byIdentity) {
                            this.excludeBits = exclude = exclude | 0b100 /* exclude cached compareByIdentity(RubyString, boolean, RubyLibrary) */;
                            this.compareByIdentityCache = null;
                            // 0xffffffef clears bit 4, the cached compareByIdentity variant, and
                            // 0b100000 enables its uncached form.
                            this.stateBits = state_0 = (state_0 & 0xffffffef /* remove-active compareByIdentity(RubyString, boolean, RubyLibrary) */) | 0b100000 /* add-active uncached compareByIdentity(RubyString, boolean, RubyLibrary) */;
                            lock.unlock();
                            hasLock = false;
                            return compareByIdentity(rubyString, byIdentity, compareByIdentityRubyLibrary_);
                        }
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }
            // Reached when RubyGuards.isRubyString accepts the value but no RubyString branch
            // returned, so no variant applies and the call fails with both argument values.
            if (RubyGuards.isRubyString(string)) {
                throw new UnsupportedSpecializationException(this, new Node[] {null, null}, string, byIdentity);
            }
            // Any value that gets here is not a RubyString by RubyGuards, so passThrough is
            // enabled and stays enabled.
            this.stateBits = state_0 = state_0 | 0b1000000 /* add-active passThrough(Object, boolean) */;
            lock.unlock();
            hasLock = false;
            return passThrough(string, byIdentity);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        // Reports UNINITIALIZED for zero state. It reports MONOMORPHIC when exactly one bit is set
        // and no list has more than one entry, and POLYMORPHIC otherwise.
        int state_0 = this.stateBits;
        if (state_0 == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // x & (x - 1) clears the lowest set bit. For 0b100 it gives 0b100 & 0b011 = 0, one
            // variant; for 0b101 it gives 0b100, more than one.
            if ((state_0 & (state_0 - 1)) == 0 /* is-single-active */) {
                AlreadyFrozenData alreadyFrozenCache__ = this.alreadyFrozenCache;
                DupAndFreezeData dupAndFreezeCache__ = this.dupAndFreezeCache;
                CompareByIdentityData compareByIdentityCache__ = this.compareByIdentityCache;
                // A single enabled cached variant still counts as polymorphic once its list holds
                // two or more receiver kinds.
                if ((alreadyFrozenCache__ == null || alreadyFrozenCache__.next == null) && (dupAndFreezeCache__ == null || dupAndFreezeCache__.next == null) && (compareByIdentityCache__ == null || compareByIdentityCache__.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * The only way to build this node; it starts with all state bits clear.
     */
    public static FreezeHashKeyIfNeededNode create() {
        return new FreezeHashKeyIfNeededNodeGen();
    }

    /**
     * One entry of the alreadyFrozen list. Being a Node, its library is adopted as a child and can
     * be replaced in the tree.
     */
    @GeneratedBy(FreezeHashKeyIfNeededNode.class)
    private static final class AlreadyFrozenData extends Node {

        @Child AlreadyFrozenData next;
        @Child RubyLibrary rubyLibrary;

        /**
         * The caller passes the current list head, so the entry becomes the new head once it is
         * stored in the outer field.
         */
        AlreadyFrozenData(AlreadyFrozenData next) {
            this.next = next;
        }

        /**
         * NONE keeps these entries from adding their own cost; the outer node reports cost for the
         * whole list.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Gives the outer class access to insert so it can adopt the library under this entry and
         * not under the outer node.
         */
        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
    @GeneratedBy(FreezeHashKeyIfNeededNode.class)
    private static final class DupAndFreezeData extends Node {

        @Child DupAndFreezeData next;
        @Child RubyLibrary rubyLibrary;
        /**
         * A dispatched library created with the cache limit for each entry; dupAndFreeze receives
         * it as its last argument.
         */
        @Child RubyLibrary rubyLibraryObject;

        DupAndFreezeData(DupAndFreezeData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
    @GeneratedBy(FreezeHashKeyIfNeededNode.class)
    private static final class CompareByIdentityData extends Node {

        @Child CompareByIdentityData next;
        /**
         * Filled through insertAccessor right after the entry is created, under the node lock.
         */
        @Child RubyLibrary rubyLibrary;

        CompareByIdentityData(CompareByIdentityData next) {
            this.next = next;
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Same purpose as in the other holders: it adopts the cached library as a child of this
         * entry.
         */
        final <T extends Node> T insertAccessor(T node) {
            return super.insert(node);
        }

    }
}
