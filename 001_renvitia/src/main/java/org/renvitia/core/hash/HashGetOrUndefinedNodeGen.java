/*
 * Reads a hash child and, for a RubyHash, calls get with a HashStoreLibrary suited to that hash's
 * store, using the key held by the superclass. Cached mode keeps a linked list of Get0Data
 * entries, one per store kind that a library instance accepts, and caps its length at
 * HashGuards.hashStrategyLimit(). When a store matches no entry and the list is full, the node
 * switches to uncached mode. It drops the list and, on each call, fetches an uncached library
 * behind a TruffleBoundary. Bit 0 of state_0_ marks cached mode and bit 1 marks uncached mode.
 * Setting bit 1 clears bit 0, and any value that is not a RubyHash raises
 * UnsupportedSpecializationException.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

import org.renvitia.core.hash.library.HashStoreLibrary;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(HashGetOrUndefinedNode.class)
public final class HashGetOrUndefinedNodeGen extends HashGetOrUndefinedNode {

    /**
     * Lets the list head be swapped by compare-and-set when several threads specialize this node
     * at once.
     */
    static final InlineSupport.ReferenceField<HashGetOrUndefinedNodeGen.Get0Data> GET0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "get0_cache", HashGetOrUndefinedNodeGen.Get0Data.class);
    /**
     * create yields a library instance specialized to one store, and getUncached yields one usable
     * with any store.
     */
    private static final LibraryFactory<HashStoreLibrary> HASH_STORE_LIBRARY_ = LibraryFactory.resolve(HashStoreLibrary.class);

    @CompilerDirectives.CompilationFinal private int state_0_;
    /**
     * Head of the list. The newest entry is first, because each new entry points at the old head.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Get0Data get0_cache;
    @Node.Child private RubyNode hashNode_;

    private HashGetOrUndefinedNodeGen(RubySymbol key, RubyNode hashNode) {
        super(key);
        this.hashNode_ = hashNode;
    }

    @NeverDefault
    public static HashGetOrUndefinedNode create(RubySymbol key, RubyNode hashNode) {
        return new HashGetOrUndefinedNodeGen(key, hashNode);
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        Object hashNodeValue_ = this.hashNode_.execute(frameValue);
        // A zero state means nothing is specialized yet, so both that case and a value that is not
        // a RubyHash go to the slow path.
        if (state_0 != 0 /* is-not 0 */ && hashNodeValue_ instanceof RubyHash) {
            RubyHash hashNodeValue__ = (RubyHash) hashNodeValue_;
            if ((state_0 & 0b1) != 0 /* is-active */) {
                Get0Data s0_ = get0_cache;
                // The walk is bounded by the strategy limit. The first entry whose library accepts
                // the store serves the call.
                while (s0_ != null) {
                    if ((s0_.hashes.accepts(hashNodeValue__.store))) {
                        return get(hashNodeValue__, s0_.hashes);
                    }
                    s0_ = s0_.next_;
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active */) {
                // Reached when the node is in uncached mode. In cached mode with no accepting
                // entry, control instead falls to specialization, which may add an entry.
                return get1Boundary(state_0, hashNodeValue__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(hashNodeValue_);
    }

    @CompilerDirectives.TruffleBoundary
    private Object get1Boundary(int state_0, RubyHash hashNodeValue__) {
        // Makes this node the current encapsulating node while the uncached library runs. The
        // finally block restores the previous one even if get throws.
        EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulatingNode_.set(this);
        try {
            HashStoreLibrary hashes = HASH_STORE_LIBRARY_.getUncached(hashNodeValue__.store);
            return get(hashNodeValue__, hashes);
        } finally {
            encapsulatingNode_.set(prev_);
        }
    }

    private Object executeAndSpecialize(Object hashNodeValue_) {
        int state_0 = state_0_;
        if (hashNodeValue_ instanceof RubyHash) {
            RubyHash hashNodeValue__ = (RubyHash) hashNodeValue_;
            // Once uncached mode is on, no cache entries are built again.
            if ((state_0 & 0b10) == 0 /* is-not 1 */) {
                while (true) {
                    // Counts the entries walked, to compare against the limit.
                    int s0_ = 0;
                    Get0Data s0_original_ = (Get0Data) GET0_CACHE_UPDATER.getVolatile(this);
                    Get0Data s0_update_ = s0_original_;
                    while (s0_update_ != null) {
                        if ((s0_update_.hashes.accepts(hashNodeValue__.store))) {
                            break;
                        }
                        s0_update_ = s0_update_.next_;
                        s0_++;
                    }
                    // For example, with a limit of 3 and three entries that all reject the store,
                    // s0_ is 3, so no entry is added and control moves on to the uncached path.
                    if (s0_update_ == null && s0_ < (HashGuards.hashStrategyLimit())) {
                        s0_update_ = (Get0Data) insert((new Get0Data(s0_original_)));
                        // The library is created inside the new entry and adopted by it, so it
                        // belongs to that entry.
                        HashStoreLibrary hashes = s0_update_.insert((HASH_STORE_LIBRARY_.create(hashNodeValue__.store)));
                        Objects.requireNonNull(hashes, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_update_.hashes = hashes;
                        // another thread changed the cache concurrently: retry
                        if (!GET0_CACHE_UPDATER.compareAndSet(this, s0_original_, s0_update_)) {
                            continue;
                        }
                        // Bit 0 is set only after the new head is published successfully.
                        state_0 = state_0 | 0b1 /* add-active 0 */;
                        state_0_ = state_0;
                    }
                    // Non-null when an existing entry matched or a new one was just added.
                    if (s0_update_ != null) {
                        return get(hashNodeValue__, s0_update_.hashes);
                    }
                    // The limit has been reached, so leave the loop and switch to uncached mode.
                    break;
                }
            }
            {
                HashStoreLibrary hashes = null;
                {
                    EncapsulatingNodeReference encapsulatingNode_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulatingNode_.set(this);
                    try {
                        hashes = HASH_STORE_LIBRARY_.getUncached(hashNodeValue__.store);
                        // Drops the cached list and clears bit 0 below, so later calls go straight
                        // to get1Boundary.
                        this.get0_cache = null;
                        state_0 = (state_0 & 0xfffffffe) | 0b10 /* add-active Uncached */;
                        state_0_ = state_0;
                        return get(hashNodeValue__, hashes);
                    } finally {
                        encapsulatingNode_.set(prev_);
                    }
                }
            }
        }
        // Reached only for values that are not a RubyHash.
        throw new UnsupportedSpecializationException(this, new Node[] {this.hashNode_}, hashNodeValue_);
    }

    @Override
    RubyNode getHashNode() {
        return this.hashNode_;
    }


    @GeneratedBy(HashGetOrUndefinedNode.class)
    @DenyReplace
    private static final class Get0Data extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * The next, older entry, or null at the end of the list.
         */
        @Node.Child Get0Data next_;
        @Node.Child HashStoreLibrary hashes;

        Get0Data(Get0Data next_) {
            this.next_ = next_;
        }

    }
}
