/*
 * Copies a RubyArray by one of two strategies chosen on first use and then kept by this node.
 * Arrays of size 16 or less go through dupProfiledSize, using a linked list of entries. Each entry
 * is bound to one store (accepted by its fromStores library) and one exact size, and entries are
 * added up to getCacheLimit(). When an array misses every entry and none can be added, the node
 * switches for good to dup with an ArrayCopyOnWriteNode and drops the list. Bit 0 of state_0_
 * marks the profiled path as active and bit 1 the generic one.
 */
package org.renvitia.core.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.renvitia.core.array.library.ArrayStoreLibrary;

@GeneratedBy(ArrayDupNode.class)
public final class ArrayDupNodeGen extends ArrayDupNode {

    /**
     * Gives a volatile read and compare-and-set on the head of the entry list, used when several
     * threads specialize at once.
     */
    final static InlineSupport.ReferenceField<DupProfiledSizeData> DUP_PROFILED_SIZE_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "dupProfiledSize_cache", DupProfiledSizeData.class);
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @CompilerDirectives.CompilationFinal private int state_0_;
    @Child @InlineSupport.UnsafeAccessedField private DupProfiledSizeData dupProfiledSize_cache;
    @Child private ArrayCopyOnWriteNode cowNode_;

    private ArrayDupNodeGen() {
    }

    @Override
    @ExplodeLoop
    public RubyArray executeDup(RubyArray arg0Value) {
        int state_0 = state_0_;
        // A zero state means nothing is specialized yet, so every first call falls through to
        // executeAndSpecialize.
        if (state_0 != 0 /* is-not Uninitialized && is-not Uninitialized */) {
            if ((state_0 & 0b1) != 0 /* is-active dupProfiledSize(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary, int) */) {
                DupProfiledSizeData s0_ = dupProfiledSize_cache;
                // Entries are tried newest first. An entry for size 3 misses an array of size 4
                // even when the store matches.
                while (s0_ != null) {
                    Object arrayGetStore_executeDup_arg0Value_ = arg0Value.getStore();
                    if (s0_.fromStores_.accepts(arrayGetStore_executeDup_arg0Value_)) {
                        if ((arg0Value.size == s0_.cachedSize_)) {
                            assert DSLSupport.assertIdempotence(s0_.cachedSize_ <= 16);
                            return dupProfiledSize(arg0Value, arrayGetStore_executeDup_arg0Value_, s0_.fromStores_, s0_.toStores_, s0_.cachedSize_);
                        }
                    }
                    s0_ = s0_.next_;
                }
            }
            // Reached only when no entry matched, or when the list was dropped; handles any size
            // and any store.
            if ((state_0 & 0b10) != 0 /* is-active dup(RubyArray, Object, ArrayCopyOnWriteNode) */) {
                ArrayCopyOnWriteNode cowNode__ = this.cowNode_;
                if (cowNode__ != null) {
                    Object arrayGetStore_executeDup_arg0Value_cow_ = arg0Value.getStore();
                    return dup(arg0Value, arrayGetStore_executeDup_arg0Value_cow_, cowNode__);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    private RubyArray executeAndSpecialize(RubyArray arg0Value) {
        int state_0 = state_0_;
        int size_;
        Object arrayGetStore_executeDup_arg0Value_ = null;
        // Bit 1 doubles as the disable flag: once the generic path is chosen, no new profiled
        // entries are created.
        if ((state_0 & 0b10) == 0 /* is-not Disabled */) {
            // Each pass rescans from the head read below and starts over if another thread
            // replaced that head in the meantime.
            while (true) {
                size_ = 0;
                DupProfiledSizeData s1_ = DUP_PROFILED_SIZE_CACHE_UPDATER.getVolatile(this);
                int count0_ = 0;
                // Kept as the expected value for compare-and-set and as the new entry's next_, so
                // new entries are prepended.
                DupProfiledSizeData s1_original = s1_;
                while (s1_ != null) {
                    arrayGetStore_executeDup_arg0Value_ = arg0Value.getStore();
                    if (s1_.fromStores_.accepts(arrayGetStore_executeDup_arg0Value_)) {
                        if ((arg0Value.size == s1_.cachedSize_)) {
                            assert DSLSupport.assertIdempotence(s1_.cachedSize_ <= 16);
                            break;
                        }
                    }
                    // If nothing matches, count0_ ends as the length of the list, which the limit
                    // check below compares.
                    count0_++;
                    s1_ = s1_.next_;
                }
                if (s1_ == null) {
                    {
                        size_ = arg0Value.size;
                        // Example: with an empty list and a positive cache limit, an array of size
                        // 10 has count0_ 0 and gets a new entry for size 10, while an array of
                        // size 17 never gets an entry and goes to the generic path.
                        if (size_ <= 16 && count0_ < (getCacheLimit())) {
                            s1_ = insert(new DupProfiledSizeData(s1_original));
                            arrayGetStore_executeDup_arg0Value_ = arg0Value.getStore();
                            ArrayStoreLibrary fromStores__ = (s1_.insert((ARRAY_STORE_LIBRARY.create(arrayGetStore_executeDup_arg0Value_))));
                            Objects.requireNonNull(fromStores__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.fromStores_ = fromStores__;
                            // No destination store exists yet, so a dispatched library with limit
                            // 1 is used instead of one bound to a store.
                            ArrayStoreLibrary toStores__ = (s1_.insert((ARRAY_STORE_LIBRARY.createDispatched(1))));
                            Objects.requireNonNull(toStores__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s1_.toStores_ = toStores__;
                            s1_.cachedSize_ = size_;
                            // On a lost race, the new entry is thrown away and the scan repeats,
                            // where the other thread's entry may now match.
                            if (!DUP_PROFILED_SIZE_CACHE_UPDATER.compareAndSet(this, s1_original, s1_)) {
                                continue;
                            }
                            state_0 = state_0_ = state_0 | 0b1 /* add-active dupProfiledSize(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary, int) */;
                        }
                    }
                }
                // s1_ is null only when nothing matched and no entry could be added.
                if (s1_ != null) {
                    return dupProfiledSize(arg0Value, arrayGetStore_executeDup_arg0Value_, s1_.fromStores_, s1_.toStores_, s1_.cachedSize_);
                } else {
                    break;
                }
            }
        }
        Object arrayGetStore_executeDup_arg0Value_cow_ = null;
        arrayGetStore_executeDup_arg0Value_cow_ = arg0Value.getStore();
        ArrayCopyOnWriteNode cowNode__ = (ArrayCopyOnWriteNode) insert(ArrayCopyOnWriteNodeGen.create());
        Objects.requireNonNull(cowNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.cowNode_ = cowNode__;
        // With bit 0 cleared and bit 1 set, the list is never read or rebuilt again, so its
        // libraries can be freed.
        this.dupProfiledSize_cache = null;
        state_0 = state_0_ = (state_0 & 0xfffffffe /* remove-active dupProfiledSize(RubyArray, Object, ArrayStoreLibrary, ArrayStoreLibrary, int) */) | 0b10 /* add-active dup(RubyArray, Object, ArrayCopyOnWriteNode) */;
        return dup(arg0Value, arrayGetStore_executeDup_arg0Value_cow_, cowNode__);
    }

    @NeverDefault
    public static ArrayDupNode create() {
        return new ArrayDupNodeGen();
    }

    /**
     * One cache entry holds a source-store library, a destination library and the exact size.
     * next_ points to older entries, and DenyReplace keeps the entry from being replaced while it
     * is linked.
     */
    @GeneratedBy(ArrayDupNode.class)
    @DenyReplace
    private static final class DupProfiledSizeData extends Node implements DSLSupport.SpecializationDataNode {

        @Child DupProfiledSizeData next_;
        @Child ArrayStoreLibrary fromStores_;
        @Child ArrayStoreLibrary toStores_;
        /**
         * Compilation-final, so compiled code compares the array size against a constant.
         */
        @CompilerDirectives.CompilationFinal int cachedSize_;

        DupProfiledSizeData(DupProfiledSizeData next_) {
            this.next_ = next_;
        }

    }

}
