/*
 * Lets NativeArrayStorage answer ArrayStoreLibrary messages by registering an export for that
 * class when this holder class is initialized. The export hands out one of two library
 * implementations. The cached one is a node: on the first call of a message that needs helpers, it
 * creates and inserts them under the node lock and sets a bit in state_, and later calls take a
 * fast path that reuses them. The uncached one is not adoptable and runs behind Truffle
 * boundaries, passing the shared uncached helper instances instead. Both implementations cast the
 * receiver and delegate to static helpers or instance methods of NativeArrayStorage.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.cext.UnwrapNode;
import org.renvitia.cext.UnwrapNodeGen;
import org.renvitia.cext.WrapNode;
import org.renvitia.cext.WrapNodeGen;
import org.renvitia.core.array.ArrayGuards;

/**
 * Holder for the resolved library factories and the export; the private constructor keeps it from
 * being instantiated, so only its static state and nested classes are used.
 */
@GeneratedBy(NativeArrayStorage.class)
final class NativeArrayStorageGen {

    /**
     * Each factory is resolved once during class initialization and shared by both
     * implementations: the dynamic-dispatch one only backs the check in accepts, the interop one
     * supplies the write wrappers, and the array-store one supplies the libraries passed to
     * copyContents.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    private NativeArrayStorageGen() {
    }

    static {
        // Runs once when this class is initialized, so the export can only be found after that; it
        // binds ArrayStoreLibrary lookups on NativeArrayStorage receivers to the factory below.
        LibraryExport.register(NativeArrayStorage.class, new ArrayStoreLibraryExports());
    }

    /**
     * Factory that Truffle calls to build cached or uncached ArrayStoreLibrary instances for
     * NativeArrayStorage receivers.
     */
    @GeneratedBy(NativeArrayStorage.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // The false argument marks this as an explicit export for the receiver class rather
            // than a default export.
            super(ArrayStoreLibrary.class, NativeArrayStorage.class, false);
        }

        @Override
        protected ArrayStoreLibrary createUncached(Object receiver) {
            // The type check only runs with assertions enabled; each call returns a new Uncached
            // instance, which holds no state, so instances are interchangeable.
            assert receiver instanceof NativeArrayStorage;
            ArrayStoreLibrary uncached = new Uncached();
            return uncached;
        }

        @Override
        protected ArrayStoreLibrary createCached(Object receiver) {
            // Each cached library starts with state_ at zero and no helper nodes, so every message
            // that needs helpers goes through its specialize path once.
            assert receiver instanceof NativeArrayStorage;
            return new Cached();
        }

        /**
         * Node-based implementation used from compiled code; helpers are created on demand and
         * kept as child nodes, and state_ records which messages have their helpers ready.
         */
        @GeneratedBy(NativeArrayStorage.class)
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * Bit set of initialized messages: 0b1 read, 0b10 write, 0b100 copyContents, 0b1000
             * boxedCopyOfRange, 0b10000 toJavaArrayCopy. Because it is compilation-final, compiled
             * code treats the current value as a constant, so every change to it must first
             * invalidate that code.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * One unwrap node is shared by three messages, so whichever of them specializes first
             * creates it and the others find it already set.
             */
            @Node.Child private UnwrapNode unwrap; // For Read.read and boxedCopyOfRangeNode_ and toJavaArrayCopyNode_
            /**
             * Dispatched interop library with a cache limit of 1, handed to Write.write together
             * with the wrap node and pointer profile below.
             */
            @Node.Child private InteropLibrary write_wrappers_;
            @Node.Child private WrapNode write_wrapNode_;
            @CompilerDirectives.CompilationFinal private ConditionProfile write_isPointerProfile_;
            /**
             * Both copyContents libraries are dispatched, so they can serve receivers other than
             * this library's own; the first is limited to one cached receiver and the second to
             * ArrayGuards.storageStrategyLimit().
             */
            @Node.Child private ArrayStoreLibrary copyContents_srcStores_;
            @Node.Child private ArrayStoreLibrary copyContents_destStores_;

            Cached() {
            }

            public boolean accepts(Object receiver) {
                // The assertion requires that a NativeArrayStorage has no dynamic dispatch target,
                // because this export is bound to the class itself; acceptance then depends only
                // on the receiver's runtime type.
                assert !(receiver instanceof NativeArrayStorage) || ((DynamicDispatchLibrary) (Object) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof NativeArrayStorage;
            }

            public Object read(Object arg0Value_, int arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                // A cached library must be adopted into a tree under a RootNode, because the
                // specialize paths call insert and getLock, which rely on the parent chain.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                int state = state_;
                // Fast path: once bit 0b1 is set the unwrap node is known to exist, so read runs
                // without locking.
                if ((state & 0b1) != 0 /* is-active read(NativeArrayStorage, int, UnwrapNode) */) {
                    return NativeArrayStorage.Read.read(arg0Value, arg1Value, this.unwrap);
                }
                // Leaving compiled code here is needed because state_ is about to change; without
                // invalidation, compiled code would keep the old constant state and never see the
                // new helpers.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readAndSpecialize(arg0Value, arg1Value);
            }

            private Object readAndSpecialize(NativeArrayStorage arg0Value, int arg1Value) {
                // The node lock serializes specialization across threads, so two first calls
                // cannot race while creating helpers and updating state_.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The null check keeps a single shared unwrap node when boxedCopyOfRange or
                    // toJavaArrayCopy already created it.
                    if (this.unwrap == null) {
                        this.unwrap = super.insert((UnwrapNode.create()));
                    }
                    // The bit is published only after the helper is inserted, so a thread that
                    // sees the bit on the fast path also finds a non-null unwrap.
                    state_ = state = state | 0b1 /* add-active read(NativeArrayStorage, int, UnwrapNode) */;
                    // The lock is released before the real read so the read itself runs unlocked;
                    // hasLock becomes false so the finally block does not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return NativeArrayStorage.Read.read(arg0Value, arg1Value, this.unwrap);
                } finally {
                    // The lock is still held here only if something threw before the explicit
                    // unlock, such as node creation or insert, so that failure cannot leave it
                    // locked.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public void write(Object arg0Value_, int arg1Value, Object arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                int state = state_;
                // Write needs three helpers, which are all created together; a set 0b10 bit means
                // none of them is null.
                if ((state & 0b10) != 0 /* is-active write(NativeArrayStorage, int, Object, InteropLibrary, WrapNode, ConditionProfile) */) {
                    NativeArrayStorage.Write.write(arg0Value, arg1Value, arg2Value, this.write_wrappers_, this.write_wrapNode_, this.write_isPointerProfile_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeAndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            private void writeAndSpecialize(NativeArrayStorage arg0Value, int arg1Value, Object arg2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Unlike the unwrap case there is no null check, so these three fields are
                    // assigned on every pass through this method, which callers reach only while
                    // bit 0b10 is clear.
                    this.write_wrappers_ = super.insert((NativeArrayStorageGen.INTEROP_LIBRARY_.createDispatched(1)));
                    this.write_wrapNode_ = super.insert((WrapNode.create()));
                    // A ConditionProfile is not a node, so it is stored directly rather than
                    // inserted.
                    this.write_isPointerProfile_ = (ConditionProfile.create());
                    state_ = state = state | 0b10 /* add-active write(NativeArrayStorage, int, Object, InteropLibrary, WrapNode, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    NativeArrayStorage.Write.write(arg0Value, arg1Value, arg2Value, this.write_wrappers_, this.write_wrapNode_, this.write_isPointerProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Expand takes no helpers, so it keeps no state and delegates the same way in both
             * implementations.
             */
            public Object expand(Object arg0Value_, int arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                return NativeArrayStorage.Expand.expand(arg0Value, arg1Value);
            }

            public void copyContents(Object arg0Value_, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                int state = state_;
                // When bit 0b100 is set, both dispatched libraries exist and copyContents can use
                // them without locking.
                if ((state & 0b100) != 0 /* is-active copyContents(NativeArrayStorage, int, Object, int, int, ArrayStoreLibrary, ArrayStoreLibrary) */) {
                    NativeArrayStorage.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, this.copyContents_srcStores_, this.copyContents_destStores_);
                    return;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                copyContentsAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value);
            }

            private void copyContentsAndSpecialize(NativeArrayStorage arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.copyContents_srcStores_ = super.insert((NativeArrayStorageGen.ARRAY_STORE_LIBRARY_.createDispatched(1)));
                    // The destination library's cache limit comes from
                    // ArrayGuards.storageStrategyLimit(), while the first library keeps a fixed
                    // limit of 1.
                    this.copyContents_destStores_ = super.insert((NativeArrayStorageGen.ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit())));
                    state_ = state = state | 0b100 /* add-active copyContents(NativeArrayStorage, int, Object, int, int, ArrayStoreLibrary, ArrayStoreLibrary) */;
                    lock.unlock();
                    hasLock = false;
                    NativeArrayStorage.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, this.copyContents_srcStores_, this.copyContents_destStores_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * The messages from here down to capacity need no helpers, so they only cast the
             * receiver and call the matching NativeArrayStorage method; none of them touches
             * state_.
             */
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).acceptsValue(value);
            }

            public boolean acceptsAllValues(Object receiver, Object otherStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).acceptsAllValues(otherStore);
            }

            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).isMutable();
            }

            public boolean isNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).isNative();
            }

            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // toString goes through the static NativeArrayStorage.toString, which takes the
                // receiver as an argument, rather than through Object.toString.
                return NativeArrayStorage.toString((NativeArrayStorage) receiver);
            }

            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).capacity();
            }

            public Object[] boxedCopyOfRange(Object arg0Value_, int arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                int state = state_;
                // Bit 0b1000 only guards the shared unwrap node, which read or toJavaArrayCopy may
                // already have created even while this bit is clear.
                if ((state & 0b1000) != 0 /* is-active boxedCopyOfRange(NativeArrayStorage, int, int, UnwrapNode) */) {
                    return arg0Value.boxedCopyOfRange(arg1Value, arg2Value, this.unwrap);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return boxedCopyOfRangeNode_AndSpecialize(arg0Value, arg1Value, arg2Value);
            }

            private Object[] boxedCopyOfRangeNode_AndSpecialize(NativeArrayStorage arg0Value, int arg1Value, int arg2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The same null check as in read, so a second specialize path reuses the one
                    // unwrap child instead of replacing it.
                    if (this.unwrap == null) {
                        this.unwrap = super.insert((UnwrapNode.create()));
                    }
                    state_ = state = state | 0b1000 /* add-active boxedCopyOfRange(NativeArrayStorage, int, int, UnwrapNode) */;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.boxedCopyOfRange(arg1Value, arg2Value, this.unwrap);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * clear uses no helpers and delegates straight to the receiver, so no state bit or
             * lock is involved.
             */
            public void clear(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                ((NativeArrayStorage) receiver).clear(start, length);
            }

            public void fill(Object arg0Value_, int arg1Value, int arg2Value, Object arg3Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // Fill is given this library itself as its stores library, so any calls it makes
                // back through that library reuse this cached instance and its state instead of a
                // new node.
                ArrayStoreLibrary fillNode__stores__ = this;
                NativeArrayStorage.fill(arg0Value, arg1Value, arg2Value, arg3Value, fillNode__stores__);
            }

            public Object toJavaArrayCopy(Object arg0Value_, int arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                int state = state_;
                // Bit 0b10000 is the last of the five state bits and, like 0b1 and 0b1000, only
                // guards the shared unwrap node.
                if ((state & 0b10000) != 0 /* is-active toJavaArrayCopy(NativeArrayStorage, int, UnwrapNode) */) {
                    return arg0Value.toJavaArrayCopy(arg1Value, this.unwrap);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return toJavaArrayCopyNode_AndSpecialize(arg0Value, arg1Value);
            }

            private Object[] toJavaArrayCopyNode_AndSpecialize(NativeArrayStorage arg0Value, int arg1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (this.unwrap == null) {
                        this.unwrap = super.insert((UnwrapNode.create()));
                    }
                    // Setting this bit also leaves every other bit in state_ as it was, so earlier
                    // specializations stay valid.
                    state_ = state = state | 0b10000 /* add-active toJavaArrayCopy(NativeArrayStorage, int, UnwrapNode) */;
                    lock.unlock();
                    hasLock = false;
                    return arg0Value.toJavaArrayCopy(arg1Value, this.unwrap);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public Iterable<Object> getIterable(Object arg0Value_, int arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // As with fill, getIterable receives this cached library, so the iterable it
                // builds dispatches back into this same instance.
                ArrayStoreLibrary getIterableNode__stores__ = this;
                return NativeArrayStorage.getIterable(arg0Value, arg1Value, arg2Value, getIterableNode__stores__);
            }

            /**
             * The remaining messages need no helpers; each casts the receiver and returns the
             * NativeArrayStorage method's result unchanged.
             */
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).isDefaultValue(value);
            }

            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).allocator();
            }

            public ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).generalizeForValue(newValue);
            }

            public ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).generalizeForStore(newStore);
            }

            /**
             * The length argument is passed through unchecked, so any range check is left to
             * allocateForNewValue and allocateForNewStore.
             */
            public Object allocateForNewValue(Object receiver, Object newValue, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).allocateForNewValue(newValue, length);
            }

            public Object allocateForNewStore(Object receiver, Object newStore, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                return ((NativeArrayStorage) receiver).allocateForNewStore(newStore, length);
            }

            /**
             * Only the read bit decides the reported cost. For example, state_ 0b10 (only write
             * specialized) reports UNINITIALIZED, and 0b1 or 0b11 reports MONOMORPHIC.
             */
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not read(NativeArrayStorage, int, UnwrapNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        /**
         * Stateless implementation for calls outside compiled code or past the cache limit; every
         * helper is the shared uncached instance, so nothing is created or locked per call.
         */
        @GeneratedBy(NativeArrayStorage.class)
        private static final class Uncached extends ArrayStoreLibrary {

            Uncached() {
            }

            /**
             * Every message here is behind a Truffle boundary, so compiled callers make a plain
             * call instead of inlining these slow paths; the adoption assertion is absent because
             * this library is never adopted.
             */
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof NativeArrayStorage) || ((DynamicDispatchLibrary) (Object) DYNAMIC_DISPATCH_LIBRARY_.getUncached()).dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof NativeArrayStorage;
            }

            @TruffleBoundary
            public Object read(Object arg0Value_, int arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // The shared uncached unwrap instance stands in for the child node the cached read
                // would use.
                return NativeArrayStorage.Read.read(arg0Value, arg1Value, UnwrapNodeGen.getUncached());
            }

            @TruffleBoundary
            public void write(Object arg0Value_, int arg1Value, Object arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // Each helper the cached write creates lazily is replaced by its uncached
                // equivalent: the uncached interop library, wrap node and condition profile.
                NativeArrayStorage.Write.write(arg0Value, arg1Value, arg2Value, (InteropLibrary) INTEROP_LIBRARY_.getUncached(), WrapNodeGen.getUncached(), ConditionProfile.getUncached());
            }

            @TruffleBoundary
            public Object expand(Object arg0Value_, int arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                return NativeArrayStorage.Expand.expand(arg0Value, arg1Value);
            }

            @TruffleBoundary
            public void copyContents(Object arg0Value_, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // Both library arguments are the same uncached ArrayStoreLibrary, which resolves
                // each store on every call, so no cache limit applies here.
                NativeArrayStorage.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(), (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached());
            }

            @TruffleBoundary
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).acceptsValue(value);
            }

            @TruffleBoundary
            public boolean acceptsAllValues(Object receiver, Object otherStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).acceptsAllValues(otherStore);
            }

            @TruffleBoundary
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).isMutable();
            }

            @TruffleBoundary
            public boolean isNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).isNative();
            }

            @TruffleBoundary
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return NativeArrayStorage.toString((NativeArrayStorage) receiver);
            }

            @TruffleBoundary
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).capacity();
            }

            @TruffleBoundary
            public Object[] boxedCopyOfRange(Object arg0Value_, int arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                return arg0Value.boxedCopyOfRange(arg1Value, arg2Value, UnwrapNodeGen.getUncached());
            }

            @TruffleBoundary
            public void clear(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ((NativeArrayStorage) receiver).clear(start, length);
            }

            @TruffleBoundary
            public void fill(Object arg0Value_, int arg1Value, int arg2Value, Object arg3Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // Passing this keeps fill on the uncached path for any calls back through its
                // stores library.
                NativeArrayStorage.fill(arg0Value, arg1Value, arg2Value, arg3Value, this);
            }

            @TruffleBoundary
            public Object toJavaArrayCopy(Object arg0Value_, int arg1Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // Like read and boxedCopyOfRange, toJavaArrayCopy gets the shared uncached unwrap
                // instance in place of the cached child node.
                return arg0Value.toJavaArrayCopy(arg1Value, UnwrapNodeGen.getUncached());
            }

            @TruffleBoundary
            public Iterable<Object> getIterable(Object arg0Value_, int arg1Value, int arg2Value) {
                assert accepts(arg0Value_) : "Invalid library usage. Library does not accept given receiver.";
                NativeArrayStorage arg0Value = (NativeArrayStorage) arg0Value_;
                // Passing this keeps getIterable on the uncached path for any calls back through
                // its stores library.
                return NativeArrayStorage.getIterable(arg0Value, arg1Value, arg2Value, this);
            }

            @TruffleBoundary
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).isDefaultValue(value);
            }

            @TruffleBoundary
            public ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).allocator();
            }

            @TruffleBoundary
            public ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).generalizeForValue(newValue);
            }

            @TruffleBoundary
            public ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).generalizeForStore(newStore);
            }

            @TruffleBoundary
            public Object allocateForNewValue(Object receiver, Object newValue, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).allocateForNewValue(newValue, length);
            }

            @TruffleBoundary
            public Object allocateForNewStore(Object receiver, Object newStore, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((NativeArrayStorage) receiver).allocateForNewStore(newStore, length);
            }

            /**
             * Returning false keeps this shared instance from being inserted into a node tree,
             * which is why its methods do not require a RootNode.
             */
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Always MEGAMORPHIC, since one uncached instance serves every NativeArrayStorage
             * receiver without specializing.
             */
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }
        }
    }
}
