/*
 * A Truffle node that evaluates its child source node and passes the result, with an
 * ArrayStoreLibrary, to the inherited read method. It has two modes, picked by bits in state. In
 * cached mode it keeps a linked list of library instances, one for each kind of store seen. In
 * uncached mode it uses the shared uncached library. execute tries whichever modes are set and
 * otherwise falls back to executeAndSpecialize, which grows the list or switches modes. Once
 * uncached mode is chosen, the list is dropped and cached mode is not entered again.
 */
package org.renvitia.core.format.read.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.format.read.SourceNode;

@GeneratedBy(ReadStringOrDefaultValueNode.class)
public final class ReadStringOrDefaultValueNodeGen extends ReadStringOrDefaultValueNode {

    /**
     * Gives atomic access to read0_cache, so racing specializations compare-and-set the list head
     * instead of overwriting each other's entries.
     */
    static final InlineSupport.ReferenceField<CacheEntry> CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "read0_cache", CacheEntry.class);
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @Child private SourceNode source;

    /**
     * Bit 0b1 means the cache list is active and bit 0b10 means uncached mode. As a
     * compilation-final field it is constant in compiled code, so execute invalidates before it
     * calls executeAndSpecialize, which may change it.
     */
    @CompilerDirectives.CompilationFinal private int state;

    @Child @InlineSupport.UnsafeAccessedField private CacheEntry read0_cache;

    private ReadStringOrDefaultValueNodeGen(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, SourceNode source) {
        super(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil);
        this.source = source;
    }

    private ReadStringOrDefaultValueNodeGen(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, boolean specialClassBehaviour, SourceNode source) {
        super(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, specialClassBehaviour);
        this.source = source;
    }

    /**
     * Unrolls the cache walk in compiled code; the list stays no longer than
     * ArrayGuards.storageStrategyLimit().
     */
    @ExplodeLoop
    public Object execute(VirtualFrame frame) {
        int s = state;
        // The source is evaluated once, before dispatch, so every path reads the same value.
        Object source_ = source.execute(frame);
        if (s != 0) {
            if ((s & 0b1) != 0) {
                for (CacheEntry cache0 = read0_cache; cache0 != null; cache0 = cache0.next) {
                    if (cache0.sources.accepts(source_)) {
                        return read(frame, source_, cache0.sources);
                    }
                }
            }
            if ((s & 0b10) != 0) {
                // The uncached read runs behind a boundary, and the frame is materialized because
                // it escapes into that call.
                return read1Boundary(s, frame.materialize(), source_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frame, source_);
    }

    @CompilerDirectives.TruffleBoundary
    private Object read1Boundary(int s, MaterializedFrame frame, Object source_) {
        // Marks this node as the current location for calls made through the uncached library; the
        // finally block restores the previous node even if read throws.
        Node prev = EncapsulatingNodeReference.getCurrent().set(this);
        try {
            ArrayStoreLibrary sources;
            sources = ARRAY_STORE_LIBRARY.getUncached();
            return read(frame, source_, sources);
        } finally {
            EncapsulatingNodeReference.getCurrent().set(prev);
        }
    }

    private Object executeAndSpecialize(VirtualFrame frame, Object source_) {
        ArrayStoreLibrary sources;
        CacheEntry cache0;
        int s = state;
        if ((s & 0b10) == 0) {
            while (true) {
                int count0_ = 0;
                cache0 = CACHE_UPDATER.getVolatile(this);
                CacheEntry cache0_original = cache0;
                // count0_ ends as the number of entries checked. For example, with a limit of 3
                // and three entries that all reject the source, count0_ is 3, no entry is added,
                // and control falls through to uncached mode.
                while (cache0 != null && !(cache0.sources.accepts(source_))) {
                    cache0 = cache0.next;
                    count0_++;
                }
                if (cache0 == null) {
                    // Bound the number of specializations
                    if (count0_ < (ArrayGuards.storageStrategyLimit())) {
                        // The new entry is put at the head, and its next is the head this scan
                        // started from; insert adopts it as a child of this node.
                        cache0 = insert(new CacheEntry(cache0_original));
                        sources = cache0.insert(ARRAY_STORE_LIBRARY.create(source_));
                        sources = Objects.requireNonNull(sources, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        cache0.sources = sources;
                        // If another thread changed the head since it was read, this entry is
                        // discarded and the scan restarts from the new head.
                        if (!CACHE_UPDATER.compareAndSet(this, cache0_original, cache0)) {
                            continue;
                        }
                        s = s | 0b1;
                        state = s;
                    }
                }
                // Here cache0 is either an existing accepting entry or the entry just published.
                if (cache0 != null) {
                    return read(frame, source_, cache0.sources);
                }
                break;
            }
        }
        sources = null;
        Node prev = EncapsulatingNodeReference.getCurrent().set(this);
        try {
            sources = ARRAY_STORE_LIBRARY.getUncached();
            // Switching modes drops the list and clears bit 0b1, so execute never walks stale
            // entries again.
            read0_cache = null;
            s = s & 0xfffffffe;
            s = s | 0b10;
            state = s;
            return read(frame, source_, sources);
        } finally {
            EncapsulatingNodeReference.getCurrent().set(prev);
        }
    }

    @NeverDefault
    public static ReadStringOrDefaultValueNode create(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, SourceNode source) {
        return new ReadStringOrDefaultValueNodeGen(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, source);
    }

    @NeverDefault
    public static ReadStringOrDefaultValueNode create(boolean convertNumbersToStrings, String conversionMethod, boolean inspectOnConversionFailure, Object valueOnNil, boolean specialClassBehaviour, SourceNode source) {
        return new ReadStringOrDefaultValueNodeGen(convertNumbersToStrings, conversionMethod, inspectOnConversionFailure, valueOnNil, specialClassBehaviour, source);
    }

    @GeneratedBy(ReadStringOrDefaultValueNode.class)
    @DenyReplace
    private static final class CacheEntry extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Links entries from newest to oldest; the oldest entry has a null next.
         */
        @Child CacheEntry next;
        @Child ArrayStoreLibrary sources;

        CacheEntry(CacheEntry next) {
            this.next = next;
        }

    }

}
