/*
 * Maps Ruby values to the long handles that native code sees as VALUE, and maps them back, with
 * one manager per context found through get. WrapNode makes one ValueWrapper per value.
 * AllocateHandleNode gives that wrapper a handle only when it needs one, taking a slot from a
 * 4096-slot block that its own thread fills. getWrapperFromHandleMap turns a handle back into its
 * wrapper by working out the block and slot. The manager also hands out fake addresses for native
 * String memory and collects the per-thread lists that mark functions fill between startMarkList
 * and finishMarkList. It exposes the wrap, unwrap and ID functions that native code calls as
 * executable interop objects.
 */
package org.renvitia.cext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.library.ExportMessage;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.NativeRope;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyBaseNode;

/**
 * The C extension state of one context: the handle table that gives Ruby objects their VALUE, and
 * the global lock C code runs under.
 *
 * <p>A handle is a long. false, true, nil and undef have the fixed handles 0, 2, 4 and 6; an Integer
 * that fits in 62 bits is tagged in its handle as {@code (n << 1) | 1}; any other value gets the
 * next free 8-byte aligned address from {@link #ALLOCATION_BASE} up. Handles below that base that
 * are 8-byte aligned are pointers to memory that native code owns. The table holds the wrappers
 * weakly: the object holds its wrapper, and a wrapper passed to C is kept alive until the extension
 * call returns (see {@link ValueWrapper#asPointer}). Handles are not reused.
 */
public final class ValueWrapperManager {

    /**
     * The fixed handles are even, so isTaggedLong never takes them for an Integer. Each of these
     * values has one shared wrapper, declared below.
     */
    public static final long FALSE_HANDLE = 0L;
    public static final long TRUE_HANDLE = 2L;
    public static final long NIL_HANDLE = 4L;
    public static final long UNDEF_HANDLE = 6L;
    /**
     * Marks a wrapper that has no handle yet; allocateHandle compares against it. It is negative,
     * so it never equals an allocated handle, which is at least ALLOCATION_BASE. Its low bit is 0,
     * so it is not a tagged Integer either.
     */
    public static final long UNSET_HANDLE = -2L;

    /**
     * Handles from allocateHandle start here and only grow, and both the block and the slot of a
     * handle are counted from this base.
     */
    public static final long ALLOCATION_BASE = 0x0BAD_0000_0000_0000L;
    /**
     * Allocated handles are spaced 8 apart, so their low three bits are 0, which is what
     * isMallocAligned and isTaggedObject test.
     */
    private static final int TAG_BITS = 3;
    /**
     * Slots per HandleBlock; one block spans 4096 * 8 = 32768 bytes of handle space.
     */
    private static final int BLOCK_SIZE = 4096;

    /**
     * With 62 bits the tag cannot overflow: MAX_FIXNUM_VALUE << 1 | 1 is Long.MAX_VALUE and
     * MIN_FIXNUM_VALUE << 1 | 1 is Long.MIN_VALUE + 1. WrapNode gives values outside this range an
     * allocated handle instead.
     */
    public static final long MIN_FIXNUM_VALUE = -(1L << 62);
    public static final long MAX_FIXNUM_VALUE = (1L << 62) - 1;

    /**
     * Fake addresses of the memory of Strings moved to native, below the handles.
     */
    private static final long NATIVE_STRING_BASE = 0x0A00_0000_0000_0000L;

    /**
     * Every wrap of these values returns the same wrapper, which already carries its handle, so
     * these values never reach allocateHandle.
     */
    public static final ValueWrapper FALSE_WRAPPER = new ValueWrapper(false, FALSE_HANDLE);
    public static final ValueWrapper TRUE_WRAPPER = new ValueWrapper(true, TRUE_HANDLE);
    public static final ValueWrapper NIL_WRAPPER = new ValueWrapper(Nil.INSTANCE, NIL_HANDLE);
    public static final ValueWrapper UNDEF_WRAPPER = new ValueWrapper(NotProvided.INSTANCE, UNDEF_HANDLE);

    /**
     * Weak keys let a manager go with its context. WeakHashMap is not thread-safe, which is why
     * get locks it.
     */
    private static final Map<RubyContext, ValueWrapperManager> MANAGERS = new WeakHashMap<>();

    /**
     * Element n is block n, whose base is ALLOCATION_BASE + n * 32768. The list is guarded by its
     * own monitor, because threads add blocks while other threads look handles up.
     */
    private final List<HandleBlock> blocks = new ArrayList<>();
    /**
     * Each thread keeps its own current block, so threads never contend for slots.
     */
    private final ThreadLocal<HandleThreadData> threadData = ThreadLocal.withInitial(HandleThreadData::new);
    /**
     * Held strongly, so an entry lasts as long as the manager and the handle of a Symbol or Bignum
     * never changes.
     */
    private final Map<ImmutableRubyObject, ValueWrapper> immutableWrappers = new HashMap<>();
    /**
     * Arrays hash by identity, so each memory array gets its own address, and the weak key lets
     * the entry go with the array. This map and the next field are guarded by the synchronized
     * getNativeStringAddress.
     */
    private final Map<byte[], Long> nativeStringAddresses = new WeakHashMap<>();
    private long nextNativeStringAddress = NATIVE_STRING_BASE;
    /**
     * Null on a thread that is outside a startMarkList/finishMarkList pair.
     */
    private final ThreadLocal<List<Object>> markList = new ThreadLocal<>();
    /**
     * Reentrant, so a thread that already holds it can take it again without blocking on itself.
     */
    private final ReentrantLock cextLock = new ReentrantLock();

    /**
     * These are handed to native code as callable interop objects; each one reads only
     * arguments[0].
     */
    public final WrapperFunction wrapperFunction = new WrapperFunction();
    public final UnwrapperFunction unwrapperFunction = new UnwrapperFunction();
    public final ID2SymbolFunction id2SymbolFunction = new ID2SymbolFunction();
    public final Symbol2IDFunction symbol2IDFunction = new Symbol2IDFunction();
    public final IsNativeObjectFunction isNativeObjectFunction = new IsNativeObjectFunction();

    @TruffleBoundary
    public static ValueWrapperManager get(RubyContext context) {
        synchronized (MANAGERS) {
            // The first call for a context makes its manager, and later calls get the same one.
            return MANAGERS.computeIfAbsent(context, c -> new ValueWrapperManager());
        }
    }

    public static boolean isMallocAligned(long handle) {
        // Masks the low three bits: 0x10 gives 0, so it is aligned; 0x12 gives 2, so it is not.
        return (handle & ((1 << TAG_BITS) - 1)) == 0;
    }

    public static boolean isWrapper(Object value) {
        return value instanceof ValueWrapper;
    }

    public static boolean isTaggedLong(long handle) {
        // Only tagged Integers have the low bit set, because fixed and allocated handles are even.
        return (handle & 1) == 1;
    }

    public static boolean isTaggedObject(long handle) {
        // Needs both tests: at or above the base, and a multiple of 8.
        return handle >= ALLOCATION_BASE && isMallocAligned(handle);
    }

    public static long taggedLong(long value) {
        // 5 gives 11 and -3 gives -5. The shift keeps the value intact only between
        // MIN_FIXNUM_VALUE and MAX_FIXNUM_VALUE.
        return (value << 1) | 1;
    }

    public static long untagLong(long handle) {
        // The arithmetic shift keeps the sign: 11 gives 5 and -5 gives -3.
        return handle >> 1;
    }

    /**
     * The global lock: C code that is not thread-safe runs holding it.
     */
    public ReentrantLock getCExtLock() {
        return cextLock;
    }

    // region Handle table
    @TruffleBoundary
    long allocateHandle(ValueWrapper wrapper, HandleThreadData data) {
        // Locking the wrapper makes allocation happen once. A second thread that waited here finds
        // the handle already set and returns it, so a wrapper never holds two handles.
        synchronized (wrapper) {
            if (wrapper.getHandle() == UNSET_HANDLE) {
                HandleBlock block = data.block;
                // A thread has no block before its first allocation and has a full one after 4096
                // allocations. In either case it takes a fresh block, never one that another
                // thread fills.
                if (block == null || block.isFull()) {
                    block = newBlock();
                    data.block = block;
                }
                // The handle is stored in the wrapper before the lock is released, so the next
                // caller of this method sees it.
                wrapper.setHandle(block.add(wrapper));
            }
            return wrapper.getHandle();
        }
    }

    private HandleBlock newBlock() {
        synchronized (blocks) {
            // `*` binds tighter than `<<`, so block n starts at ALLOCATION_BASE + (n * 4096 << 3);
            // for example, block 2 starts at ALLOCATION_BASE + 65536.
            final HandleBlock block = new HandleBlock(
                    ALLOCATION_BASE + ((long) blocks.size() * BLOCK_SIZE << TAG_BITS));
            blocks.add(block);
            return block;
        }
    }

    /**
     * The wrapper of an allocated handle, or null if its object is gone or it was never given.
     */
    @TruffleBoundary
    public ValueWrapper getWrapperFromHandleMap(long handle) {
        // This inverts newBlock and HandleBlock.add: ALLOCATION_BASE + 0x8010 gives index 4098,
        // which is block 1, slot 2. A handle below the base makes the difference negative, and >>>
        // turns it into a huge index past every block, so the method returns null.
        final long index = (handle - ALLOCATION_BASE) >>> TAG_BITS;
        final long blockIndex = index / BLOCK_SIZE;
        final HandleBlock block;
        synchronized (blocks) {
            // This also returns null for a handle in a block that has not been made yet.
            if (blockIndex >= blocks.size()) {
                return null;
            }
            block = blocks.get((int) blockIndex);
        }
        // The block is read outside the lock; its slots are an atomic array, so reading them needs
        // no lock.
        return block.get((int) (index % BLOCK_SIZE));
    }

    /**
     * Symbols and Bignums keep no wrapper of their own, so the manager keeps theirs, as long as the
     * context lives (a Symbol's ID must not change anyway).
     */
    @TruffleBoundary
    ValueWrapper getImmutableWrapper(ImmutableRubyObject value) {
        // WrapNode calls this lookup first, so its usual path allocates nothing.
        synchronized (immutableWrappers) {
            return immutableWrappers.get(value);
        }
    }

    @TruffleBoundary
    ValueWrapper createImmutableWrapper(ImmutableRubyObject value) {
        synchronized (immutableWrappers) {
            // computeIfAbsent runs under the lock, so two threads wrapping the same value get the
            // same wrapper and later the same handle.
            return immutableWrappers.computeIfAbsent(value, v -> new ValueWrapper(v, UNSET_HANDLE));
        }
    }

    HandleThreadData getHandleThreadData() {
        // Makes the thread's data on its first call.
        return threadData.get();
    }
    // endregion

    /**
     * A fake address for the memory of a String that went native: this runtime keeps that memory on
     * the Java heap, so C reads and writes it through the string_pointer_* functions.
     */
    @TruffleBoundary
    public synchronized long getNativeStringAddress(NativeRope rope) {
        final byte[] memory = rope.getMemory();
        Long address = nativeStringAddresses.get(memory);
        if (address == null) {
            address = nextNativeStringAddress;
            // Reserves the length plus one byte, rounded up to a multiple of 8: 10 bytes take 16,
            // and 7 bytes or 0 bytes take 8. Addresses therefore stay 8-byte aligned and never
            // overlap.
            nextNativeStringAddress += (memory.length + 1 + 7) & ~7L;
            // Later calls with the same memory array get this address back.
            nativeStringAddresses.put(memory, address);
        }
        return address;
    }

    // region Mark lists
    /**
     * Starts the list of the objects a mark function marks, on this thread.
     */
    @TruffleBoundary
    void startMarkList(int expectedSize) {
        // Any list already started on this thread is dropped.
        markList.set(new ArrayList<>(expectedSize));
    }

    @TruffleBoundary
    void addToMarkList(ValueWrapper wrapper) {
        final List<Object> list = markList.get();
        // A mark made outside a startMarkList call is ignored.
        if (list != null) {
            list.add(wrapper);
        }
    }

    @TruffleBoundary
    Object[] finishMarkList() {
        final List<Object> list = markList.get();
        // The list is removed before returning so the next mark function starts from nothing. If
        // no list was started, the result is an empty array.
        markList.remove();
        return list == null ? new Object[0] : list.toArray();
    }
    // endregion

    /**
     * The handles one thread gives out: it fills its own block, so allocation takes no global lock.
     */
    public static final class HandleThreadData {

        /**
         * Only allocateHandle writes this field.
         */
        private HandleBlock block;

    }

    private static final class HandleBlock {

        private final long base;
        /**
         * Atomic slots let threads other than the one filling the block read a wrapper that add
         * stored. Weak references let a wrapper be collected, after which get answers null.
         */
        private final AtomicReferenceArray<WeakReference<ValueWrapper>> wrappers = new AtomicReferenceArray<>(
                BLOCK_SIZE);
        /**
         * Advanced without a lock; the only caller of add is allocateHandle, which reaches a block
         * through one thread's HandleThreadData.
         */
        private int count;

        HandleBlock(long base) {
            this.base = base;
        }

        boolean isFull() {
            return count == BLOCK_SIZE;
        }

        long add(ValueWrapper wrapper) {
            // Slot 0 gives the block's base, and slot 3 gives base + 24.
            final int index = count++;
            wrappers.set(index, new WeakReference<>(wrapper));
            return base + ((long) index << TAG_BITS);
        }

        ValueWrapper get(int index) {
            final WeakReference<ValueWrapper> reference = wrappers.get(index);
            // Null both for a slot that was never filled and for a wrapper that has been
            // collected.
            return reference == null ? null : reference.get();
        }

    }

    /**
     * The HandleThreadData of the current thread, cached per thread.
     */
    @GenerateUncached
    public abstract static class GetHandleBlockHolderNode extends RubyBaseNode {

        public static GetHandleBlockHolderNode create() {
            return ValueWrapperManagerFactory.GetHandleBlockHolderNodeGen.create();
        }

        public abstract HandleThreadData execute(ValueWrapper wrapper);

        /**
         * Up to THREAD_CACHE threads each keep their HandleThreadData in the node and skip the
         * ThreadLocal lookup. Past that limit, the node falls back to getBlockHolder for every
         * thread.
         */
        @Specialization(guards = "cachedThread == currentJavaThread(wrapper)", limit = "getCacheLimit()")
        protected HandleThreadData getHolderOnKnownThread(ValueWrapper wrapper,
                @CachedContext(RubyLanguage.class) RubyContext context,
                @Cached("currentJavaThread(wrapper)") Thread cachedThread,
                @Cached("getBlockHolder(wrapper, context)") HandleThreadData threadData) {
            return threadData;
        }

        @Specialization(replaces = "getHolderOnKnownThread")
        protected HandleThreadData getBlockHolder(ValueWrapper wrapper,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Does the ThreadLocal lookup on every call.
            return get(context).getHandleThreadData();
        }

        /**
         * The argument only makes the guard depend on each call.
         */
        public static Thread currentJavaThread(ValueWrapper wrapper) {
            return Thread.currentThread();
        }

        protected int getCacheLimit() {
            return getLanguage().options.THREAD_CACHE;
        }

    }

    /**
     * Gives a wrapper its handle (it has none yet).
     */
    @GenerateUncached
    public abstract static class AllocateHandleNode extends RubyBaseNode {

        public static AllocateHandleNode create() {
            return ValueWrapperManagerFactory.AllocateHandleNodeGen.create();
        }

        public abstract long execute(ValueWrapper wrapper);

        @Specialization
        protected long allocateHandleOnKnownThread(ValueWrapper wrapper,
                @CachedContext(RubyLanguage.class) RubyContext context,
                @Cached GetHandleBlockHolderNode getBlockHolderNode) {
            // allocateHandle returns the existing handle when the wrapper already has one.
            return get(context).allocateHandle(wrapper, getBlockHolderNode.execute(wrapper));
        }

    }

    // region Functions that native code calls
    /**
     * VALUE rb_tr_wrap(Object): the wrapper of a Ruby value.
     */
    @ExportLibrary(InteropLibrary.class)
    public static final class WrapperFunction implements TruffleObject {

        @ExportMessage
        public boolean isExecutable() {
            return true;
        }

        @ExportMessage
        public Object execute(Object[] arguments,
                @Cached WrapNode wrapNode) {
            // Expects at least one argument and reads only the first.
            return wrapNode.execute(arguments[0]);
        }

    }

    /**
     * Object rb_tr_unwrap(VALUE): the Ruby value of a handle or wrapper.
     */
    @ExportLibrary(InteropLibrary.class)
    public static final class UnwrapperFunction implements TruffleObject {

        @ExportMessage
        public boolean isExecutable() {
            return true;
        }

        @ExportMessage
        public Object execute(Object[] arguments,
                @Cached UnwrapNode unwrapNode) {
            return unwrapNode.execute(arguments[0]);
        }

    }

    /**
     * The Symbol of an ID.
     */
    @ExportLibrary(InteropLibrary.class)
    public static final class ID2SymbolFunction implements TruffleObject {

        @ExportMessage
        public boolean isExecutable() {
            return true;
        }

        @ExportMessage
        public Object execute(Object[] arguments,
                @Cached IDToSymbolNode unwrapIDNode) {
            return unwrapIDNode.execute(arguments[0]);
        }

    }

    /**
     * The ID of a Symbol given as a VALUE.
     */
    @ExportLibrary(InteropLibrary.class)
    public static final class Symbol2IDFunction implements TruffleObject {

        @ExportMessage
        public boolean isExecutable() {
            return true;
        }

        @ExportMessage
        public Object execute(Object[] arguments,
                @Cached UnwrapNode unwrapNode,
                @Cached SymbolToIDNode symbolToIDNode) {
            // Unwraps the VALUE to its Symbol first, then takes the Symbol's ID.
            return symbolToIDNode.execute(unwrapNode.execute(arguments[0]));
        }

    }

    /**
     * Whether a handle is a pointer to memory that native code owns rather than a Ruby value.
     */
    @ExportLibrary(InteropLibrary.class)
    public static final class IsNativeObjectFunction implements TruffleObject {

        @ExportMessage
        public boolean isExecutable() {
            return true;
        }

        @ExportMessage
        public Object execute(Object[] arguments,
                @Cached IsNativeObjectNode isNativeObjectNode) {
            return isNativeObjectNode.execute(arguments[0]);
        }

    }

    /**
     * The handle of a wrapper, given one if it has none: what a host that cannot send toNative
     * itself calls to turn a VALUE it got into a pointer.
     */
    @ExportLibrary(InteropLibrary.class)
    public static final class ToNativeObjectFunction implements TruffleObject {

        @ExportMessage
        public boolean isExecutable() {
            return true;
        }

        @ExportMessage
        public long execute(Object[] arguments,
                @CachedLibrary(limit = "1") InteropLibrary values) throws UnsupportedMessageException {
            // toNative gives the wrapper a handle if it has none, and asPointer then reads it. For
            // a value that does not support these messages, they throw
            // UnsupportedMessageException.
            values.toNative(arguments[0]);
            return values.asPointer(arguments[0]);
        }

    }
    // endregion

}
