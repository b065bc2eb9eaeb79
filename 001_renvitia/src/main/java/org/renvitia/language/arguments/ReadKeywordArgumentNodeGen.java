/*
 * Reads one keyword argument from a RubyHash by choosing among three strategies recorded in the
 * `stateBits` field: null hashes go to `nullHash`, and other hashes go to `lookupKeywordInHash`.
 * That lookup runs either with a per-store cached `HashStoreLibrary` or with the uncached library
 * behind a boundary. `execute` tries every strategy already enabled and falls back to
 * `executeAndSpecialize`, which enables a new strategy and then runs it. Cached libraries live in
 * a linked chain of `LookupKeywordInHash0Data` nodes whose head is swapped by compare-and-set, and
 * the chain is dropped once the node switches to the uncached strategy.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

import org.renvitia.core.hash.HashGuards;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.hash.library.HashStoreLibrary;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(ReadKeywordArgumentNode.class)
public final class ReadKeywordArgumentNodeGen extends ReadKeywordArgumentNode {

    /**
     * Gives volatile reads and compare-and-set on the chain head, so concurrent specializations
     * cannot lose each other's entries.
     */
    static final InlineSupport.ReferenceField<ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data> LOOKUP_KEYWORD_IN_HASH0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "lookupKeywordInHash0_cache", ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data.class);
    /**
     * Resolved once per class; used to create one cached library per store kind, and to fetch the
     * shared uncached instance.
     */
    private static final LibraryFactory<HashStoreLibrary> HASH_STORE_LIBRARY_ = LibraryFactory.resolve(HashStoreLibrary.class);
    /**
     * Bit 0b1 enables the null-hash path, 0b10 the cached lookup chain and 0b100 the uncached
     * lookup; 0b10 and 0b100 are never left set together.
     */
    @CompilerDirectives.CompilationFinal private int stateBits;
    /**
     * Head of the cache chain; the most recently added entry is first.
     */
    @Child @InlineSupport.UnsafeAccessedField private ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data lookupKeywordInHash0_cache;

    private ReadKeywordArgumentNodeGen(RubySymbol name, RubyNode defaultValue) {
        super(name, defaultValue);
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue, RubyHash hashValue) {
        int state_0 = stateBits;
        // A zero state means no strategy is enabled yet, so the first call always specializes.
        if (state_0 != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-state_0 nullHash(frame, hash) */ && ReadKeywordArgumentNode.isNull(hashValue)) {
                return nullHash(frameValue, hashValue);
            }
            if ((state_0 & 0b10) != 0 /* is-state_0 lookupKeywordInHash(frame, hash, hashStore) */) {
                ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data s1_ = this.lookupKeywordInHash0_cache;
                while (s1_ != null) {
                    // The first entry whose library accepts this hash's store handles the call;
                    // entries that reject it are skipped.
                    if ((s1_.hashStore.accepts(this.getHashStore(hashValue))) && !ReadKeywordArgumentNode.isNull(hashValue)) {
                        return lookupKeywordInHash(frameValue, hashValue, s1_.hashStore);
                    }
                    s1_ = s1_.next;
                }
            }
            if ((state_0 & 0b100) != 0 /* is-state_0 lookupKeywordInHash(frame, hash, hashStore) */ && !ReadKeywordArgumentNode.isNull(hashValue)) {
                // The frame is materialized because a virtual frame cannot be passed into the
                // boundary method.
                return lookupKeywordInHash1Boundary(state_0, frameValue.materialize(), hashValue);
            }
        }
        // Reached when no enabled strategy matched, so compiled code is discarded before the state
        // changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, hashValue);
    }

    /**
     * Keeps the uncached library dispatch out of compiled code; runs only once the chain has hit
     * its limit.
     */
    @CompilerDirectives.TruffleBoundary
    private Object lookupKeywordInHash1Boundary(int state_0, MaterializedFrame frameValue, RubyHash hashValue) {
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        // Makes this node the current location while the uncached library runs, and restores the
        // previous node in `finally`.
        Node prev_ = encapsulating_.set(this);
        try {
            HashStoreLibrary hashStore = HASH_STORE_LIBRARY_.getUncached();
            return lookupKeywordInHash(frameValue, hashValue, hashStore);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, RubyHash hashValue) {
        int state_0 = stateBits;
        if (ReadKeywordArgumentNode.isNull(hashValue)) {
            this.stateBits = state_0 = state_0 | 0b1 /* add-state_0 nullHash(frame, hash) */;
            return nullHash(frameValue, hashValue);
        }
        // Skipped once the uncached strategy is on, because the chain has then already been
        // cleared.
        if ((state_0 & 0b100) == 0 /* is-not-state_0 lookupKeywordInHash(frame, hash, hashStore) */) {
            while (true) {
                int count0_ = 0;
                ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data s1_ = LOOKUP_KEYWORD_IN_HASH0_CACHE_UPDATER.getVolatile(this);
                ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data s1_original = s1_;
                // Counts the entries scanned, so a miss knows how long the chain already is.
                while (s1_ != null) {
                    if ((s1_.hashStore.accepts(this.getHashStore(hashValue)) /* is-compatible */) && !ReadKeywordArgumentNode.isNull(hashValue)) {
                        break;
                    }
                    s1_ = s1_.next;
                    count0_++;
                }
                if (s1_ == null) {
                    // The chain grows only below `HashGuards.hashStrategyLimit()`; with a limit of
                    // 2, a third store kind finds two non-matching entries, so `count0_` is 2 and
                    // it falls through to the uncached path.
                    if (!ReadKeywordArgumentNode.isNull(hashValue) && count0_ < (HashGuards.hashStrategyLimit())) {
                        // The new entry points at the old head, so it becomes the front of the
                        // chain.
                        s1_ = super.insert(new ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data(s1_original));
                        HashStoreLibrary hashStore__ = (s1_.insert((HASH_STORE_LIBRARY_.create(this.getHashStore(hashValue)))));
                        s1_.hashStore = (Objects.requireNonNull((hashStore__), "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value."));
                        // If another thread changed the head meanwhile, the scan restarts against
                        // the new chain instead of overwriting it.
                        if (!LOOKUP_KEYWORD_IN_HASH0_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                            continue;
                        }
                        // Clearing bit 0b10 and then setting it leaves the other bits untouched
                        // and enables the cached path.
                        this.stateBits = (state_0 = (state_0 & 0xfffffffd /* remove-state_0 lookupKeywordInHash(frame, hash, hashStore) */) | 0b10 /* add-state_0 lookupKeywordInHash(frame, hash, hashStore) */);
                    }
                }
                if (s1_ != null) {
                    return lookupKeywordInHash(frameValue, hashValue, s1_.hashStore);
                }
                break;
            }
        }
        HashStoreLibrary hashStore = null;
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            if (!ReadKeywordArgumentNode.isNull(hashValue)) {
                hashStore = (HASH_STORE_LIBRARY_.getUncached());
                // Dropping the chain before setting 0b100 means the fast path no longer scans
                // entries that can only miss.
                this.lookupKeywordInHash0_cache = (null);
                this.stateBits = (state_0 = (state_0 & 0xfffffffd /* remove-state_0 lookupKeywordInHash(frame, hash, hashStore) */) | 0b100 /* add-state_0 lookupKeywordInHash(frame, hash, hashStore) */);
                return lookupKeywordInHash(frameValue, hashValue, hashStore);
            }
        } finally {
            encapsulating_.set(prev_);
        }
        // Thrown when none of the strategies above handled the call.
        throw new UnsupportedSpecializationException(this, null, hashValue);
    }

    @NeverDefault
    public static ReadKeywordArgumentNode create(RubySymbol name, RubyNode defaultValue) {
        return new ReadKeywordArgumentNodeGen(name, defaultValue);
    }

    /**
     * One cache entry, holding a library created for a single store kind and a link to the next
     * entry.
     */
    @GeneratedBy(ReadKeywordArgumentNode.class)
    @DenyReplace
    private static final class LookupKeywordInHash0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data next;
        @Child HashStoreLibrary hashStore;

        LookupKeywordInHash0Data(ReadKeywordArgumentNodeGen.LookupKeywordInHash0Data next) {
            this.next = next;
        }

    }
}
