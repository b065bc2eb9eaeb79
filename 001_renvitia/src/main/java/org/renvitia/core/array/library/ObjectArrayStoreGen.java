/*
 * Exports the ArrayStoreLibrary messages for receivers that are plain Object[] arrays and forwards
 * each message to a static method on ObjectArrayStore. A static initializer registers an export
 * object, which creates either a Cached node that specializes at run time or an Uncached instance
 * that decides on every call. All messages except copyContents only cast the receiver to Object[]
 * and delegate. copyContents chooses among three routes: a direct copy when the destination is
 * also an Object[], a bounded chain of per-destination cached libraries, and a fallback that looks
 * up an uncached library for each call. The fast path reads the specialization bits without
 * locking, and executeAndSpecialize changes them only while it holds the node's lock.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.array.ArrayGuards;

/**
 * Holder class that is never instantiated. Its static initializer performs the export
 * registration, so the export exists once this class has been initialized.
 */
@GeneratedBy(ObjectArrayStore.class)
@SuppressWarnings({"javadoc", "unused", "static-method"})
final class ObjectArrayStoreGen {

    // Private so that no instance is ever created; only the static members and nested classes are
    // used.
    private ObjectArrayStoreGen() {
    }

    // Ties ArrayStoreLibrary to Object[] receivers and supplies the factory methods the library
    // framework calls to get cached or uncached implementations.
    @GeneratedBy(ObjectArrayStore.class)
    private static final class ArrayStoreLibraryExports extends LibraryExport<ArrayStoreLibrary> {

        private ArrayStoreLibraryExports() {
            // Names the library and Object[] as the receiver class, so accepts and every cast
            // below can rely on the receiver being an Object[].
            super(ArrayStoreLibrary.class, Object[].class, true);
        }

        @SuppressWarnings("hiding")
        @Override
        protected ArrayStoreLibrary createUncached(Object receiver) {
            // The framework should call this only for Object[] receivers. When assertions are
            // disabled, a wrong receiver is not caught here and would fail later at a cast.
            assert receiver instanceof Object[];
            // Uncached has no fields, so creating a new one per call shares no state between
            // callers.
            ArrayStoreLibrary uncached = new Uncached();
            return uncached;
        }

        @SuppressWarnings("hiding")
        @Override
        protected ArrayStoreLibrary createCached(Object receiver) {
            assert receiver instanceof Object[];
            // A new node for each request, because each Cached instance keeps its own
            // specialization state and cache chain.
            return new Cached();
        }

        /**
         * Debugging information for the specialization states in this library:
         * <ul>
         * <li>Specialization {@link #copyContents(Object, int, Object, int, int)}
         * <ul>
         * <li>contains specializations 1:</> {@link CopyContents1Data}
         * </ul>
         * <li>State information: <code>bitSets=1</code>
         * </ul>
         */
        @GeneratedBy(ObjectArrayStore.class)
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * Bit set of active copyContents routes: 0b1 for an Object[] destination, 0b10 for the
             * cached-library chain, 0b100 for the uncached-library fallback. Compiled code treats
             * it as constant, so every change to it goes through the interpreter after an
             * invalidation.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the cached chain has been given up for this node. No code in
             * this class clears it again, so it stays excluded for the node's lifetime.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            /**
             * Head of a singly linked chain of destination-specific libraries, newest first. The
             * length is capped by ArrayGuards.storageStrategyLimit() when entries are added.
             */
            @Node.Child private ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data copyContents1_cache;

            Cached() {
            }

            /**
             * Test assumptions used by this library to determine compatible receiver instances at
             * run-time. This method returns <code>false</code> if any of the assumption do not hold
             * anymore.
             *
             */
            @Override
            public boolean accepts(Object receiver) {
                // With assertions enabled, checks that an Object[] receiver is not also routed
                // through dynamic dispatch, which would conflict with this class-based export.
                assert !(receiver instanceof Object[]) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Acceptance depends only on the runtime class, so one Cached node serves every
                // Object[] receiver whatever its length or contents.
                return receiver instanceof Object[];
            }

            @ExplodeLoop
            @Override
            public void copyContents(Object arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                // A cached library is a node and must be adopted into an AST before use; the
                // Uncached variant skips this check.
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Reads the volatile field once so that every branch below tests the same
                // snapshot, even if another thread specializes at the same time.
                int state = state_;
                // Zero means no route has been specialized yet, so control falls straight to the
                // slow path at the end.
                if (state != 0) {
                    if ((state & 0b1) != 0 /* is-state_0 copyContents(Object[], int, Object[], int, int) */) {
                        // Fastest route: both sides are Object[], so the copy needs no library for
                        // the destination.
                        if (arg2Value instanceof Object[]) {
                            Object[] arg2Value_ = (Object[]) arg2Value;
                            ObjectArrayStore.CopyContents.copyContents(arg0Value_, arg1Value, arg2Value_, arg3Value, arg4Value);
                            return;
                        }
                    }
                    // Tests both library routes at once, so a node that has only the Object[]
                    // route skips the inner checks.
                    if ((state & 0b110) != 0 /* is-state_0 cached or uncached copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */) {
                        if ((state & 0b10) != 0 /* is-state_0 cached copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */) {
                            // Walks the chain. ExplodeLoop lets the compiler unroll it, which
                            // relies on the chain being capped in length.
                            for (ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data s2_ = copyContents1_cache; s2_ != null; s2_ = s2_.next_) {
                                // An entry matches when its cached library accepts the destination
                                // and the destination is not an object store. For a non-matching
                                // destination every entry is tried before the next route.
                                if (s2_.destStores_.accepts(arg2Value)) {
                                    // Re-checks the guard that was required when the entry was
                                    // created, because a matching library alone does not prove
                                    // that guard.
                                    if (!ObjectArrayStore.CopyContents.isObjectStore(arg2Value)) {
                                        ObjectArrayStore.CopyContents.copyContents(arg0Value_, arg1Value, arg2Value, arg3Value, arg4Value, s2_.destStores_);
                                        return;
                                    }
                                }
                            }
                        }
                        // Fallback route, which is active only after the cached chain was given up
                        // in executeAndSpecialize.
                        if ((state & 0b100) != 0 /* is-state_0 copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */) {
                            if (!ObjectArrayStore.CopyContents.isObjectStore(arg2Value)) {
                                // Calls the boundary method so that the uncached library lookup
                                // and the copy stay out of compiled code.
                                this.copyContents2Boundary(state, arg0Value_, arg1Value, arg2Value, arg3Value, arg4Value);
                                return ;
                            }
                        }
                    }
                }
                // No active route fits these arguments. Compiled code is invalidated here, because
                // the state is about to change and compiled code must not keep assuming the old
                // state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Adds a route to the state and also performs this copy, so the caller does not
                // have to retry.
                executeAndSpecialize(arg0Value_, arg1Value, arg2Value, arg3Value, arg4Value);
                return ;
            }

            /**
             * Performs the uncached-library copy behind a TruffleBoundary. It sets this node as
             * the encapsulating node during the call so that code running without a parent node
             * can still find a location.
             */
            @CompilerDirectives.TruffleBoundary
            private void copyContents2Boundary(int state, java.lang.Object[] arg0Value_, int arg1Value, java.lang.Object arg2Value, int arg3Value, int arg4Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Saves the previous encapsulating node so it can be restored exactly, even for
                // nested calls.
                Node prev_ = encapsulating_.set(this);
                try {
                    // Gets an uncached library for this particular destination on every call,
                    // which avoids growing the AST at the cost of a lookup per copy.
                    ArrayStoreLibrary copyContents2_destStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value);
                    ObjectArrayStore.CopyContents.copyContents(arg0Value_, arg1Value, arg2Value, arg3Value, arg4Value, copyContents2_destStores__);
                } finally {
                    // Restores the saved node in finally, so an exception from the copy does not
                    // leave this node set as the encapsulating node.
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Slow path that picks the first applicable route, records it in state_ and runs it.
             * The lock is released before the copy runs, and hasLock tells the outer finally
             * whether an unlock is still owed.
             */
            private void executeAndSpecialize(Object[] arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // Reads again under the lock, because another thread may have specialized
                    // after the unlocked fast path read the bits.
                    int state = state_;
                    int exclude = exclude_;
                    // The Object[] route is tried first and does not depend on exclude_, so
                    // Object[] destinations keep the direct copy even after the chain was given
                    // up.
                    if (arg2Value instanceof Object[]) {
                        Object[] arg2Value_ = (Object[]) arg2Value;
                        // Writes the bit before unlocking, so the next fast-path call takes the
                        // direct branch without coming here.
                        this.state_ = state = state | 0b1 /* add-state_0 copyContents(Object[], int, Object[], int, int) */;
                        // Releases the lock before the copy so that a copy which calls back into
                        // this node cannot deadlock or hold up other threads.
                        lock.unlock();
                        hasLock = false;
                        ObjectArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value_, arg3Value, arg4Value);
                        return;
                    }
                    // The cached chain is used only while it has not been excluded. After that,
                    // non-Object[] destinations go straight to the uncached route.
                    if ((exclude & 0b1) == 0 /* is-not-excluded copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */) {
                        // Counts how many existing entries were examined without a match, to
                        // compare with the chain limit.
                        int copyContents1_cacheCount_ = 0;
                        {
                            ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data s2_ = this.copyContents1_cache;
                            // Searches the chain only if its bit is set. This keeps the slow path
                            // from matching a chain that the fast path would not use.
                            if ((state & 0b10) != 0 /* is-state_0 cached copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */) {
                                // Looks for an entry the fast path missed, possibly one that
                                // another thread added in the meantime. On a match, s2_ stays
                                // non-null and the count stops growing.
                                while (s2_ != null) {
                                    if (s2_.destStores_.accepts(arg2Value)) {
                                        if (!ObjectArrayStore.CopyContents.isObjectStore(arg2Value)) {
                                            break;
                                        }
                                    }
                                    s2_ = s2_.next_;
                                    copyContents1_cacheCount_++;
                                }
                            }
                            // Nothing matched, so a new entry is added if the guard holds and the
                            // chain is not yet full.
                            if (s2_ == null) {
                                {
                                    boolean guard_state_res = !ObjectArrayStore.CopyContents.isObjectStore(arg2Value);
                                    // Example: if the limit is 3 and three entries exist but none
                                    // accepts the destination, the count is 3, nothing is added,
                                    // and the uncached route below takes over.
                                    if (guard_state_res && copyContents1_cacheCount_ < (ArrayGuards.storageStrategyLimit())) {
                                        // The new entry is adopted as a child of this node and
                                        // takes the current head as its next link, so it is added
                                        // at the front.
                                        s2_ = super.insert(new ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data(this.copyContents1_cache));
                                        // Creates a cached library for this destination and adopts
                                        // it under the entry, so it takes part in the AST and in
                                        // compilation.
                                        s2_.destStores_ = s2_.insertAccessor((ArrayStoreLibrary) (ARRAY_STORE_LIBRARY_.create(arg2Value)));
                                        // The entry becomes the head only after its library is
                                        // set, so a fast-path reader that reaches it always finds
                                        // a library.
                                        this.copyContents1_cache = s2_;
                                        // Marks the chain route active. Earlier bits are kept, so
                                        // a node can hold the Object[] route and the chain
                                        // together.
                                        this.state_ = state = state | 0b10 /* add-state_0 cached copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */;
                                    }
                                }
                            }
                            // s2_ is non-null either from a match or from a newly added entry.
                            // Both cases copy through that entry's library.
                            if (s2_ != null) {
                                lock.unlock();
                                hasLock = false;
                                // The copy runs after the unlock. Because hasLock is false, the
                                // outer finally does not unlock a second time.
                                ObjectArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, s2_.destStores_);
                                return;
                            }
                        }
                    }
                    // Reached when the destination is not an Object[] and the chain was excluded,
                    // is full, or the guard failed because the destination is an object store.
                    ArrayStoreLibrary copyContents2_destStores__ = null;
                    {
                        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                        // Sets this node as the encapsulating node for the uncached lookup and
                        // copy below, and restores it in the inner finally.
                        Node prev_ = encapsulating_.set(this);
                        try {
                            // The fallback has the same guard as the chain: object-store
                            // destinations that are not Object[] are not handled by any route.
                            if (!ObjectArrayStore.CopyContents.isObjectStore(arg2Value)) {
                                copyContents2_destStores__ = (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value);
                                // Excludes the chain for good, so later slow-path calls never
                                // rebuild it.
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */;
                                // Drops the whole chain, so the fast path no longer walks entries
                                // that can never match again and the cached libraries can be
                                // freed.
                                this.copyContents1_cache = null;
                                // Swaps the chain bit for the fallback bit. Example: state 0b011
                                // loses 0b10 to become 0b001, then gains 0b100 to become 0b101.
                                state = state & ~(0b10) /* remove-state_0 cached copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */;
                                this.state_ = state = state | 0b100 /* add-state_0 copyContents(Object[], int, Object, int, int, ArrayStoreLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                ObjectArrayStore.CopyContents.copyContents(arg0Value, arg1Value, arg2Value, arg3Value, arg4Value, copyContents2_destStores__);
                                return;
                            }
                            // No route applies, which means the destination is an object store but
                            // not an Object[]. The exception carries all five arguments, and no
                            // child nodes are given for them.
                            throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, arg0Value, arg1Value, arg2Value, arg3Value, arg4Value);
                        } finally {
                            encapsulating_.set(prev_);
                        }
                    }
                } finally {
                    // Unlocks only if no branch above already did, so exceptions thrown while the
                    // lock is held still release it exactly once.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Reports how specialized this node is, based on the same state bits the fast path
                // reads.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 specializations */) {
                    ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data s2_ = copyContents1_cache;
                    // A lone chain bit still counts as polymorphic if the chain holds two or more
                    // entries. Any other single bit leaves the chain empty or unused.
                    if (s2_ == null || s2_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @Override
            public Object read(Object arg0Value, int arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                // Non-copy messages have no specialization state. Each one casts the receiver and
                // forwards the arguments in order to the matching ObjectArrayStore method.
                Object[] arg0Value_ = (Object[]) arg0Value;
                // The result comes straight from ObjectArrayStore.read. An index outside the array
                // is handled there, not checked here.
                return ObjectArrayStore.read(arg0Value_, arg1Value);
            }

            @Override
            public boolean acceptsValue(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Answers whether the array can hold the given value, with no caching of the
                // value's type in this node.
                return ObjectArrayStore.acceptsValue(arg0Value_, arg1Value);
            }

            @Override
            public boolean acceptsAllValues(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Same delegation pattern. Only the receiver cast can fail here, and accepts
                // already guarantees it will not.
                return ObjectArrayStore.acceptsAllValues(arg0Value_, arg1Value);
            }

            @Override
            public boolean isMutable(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.isMutable(arg0Value_);
            }

            @Override
            public String toString(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.toString(arg0Value_);
            }

            @Override
            public void write(Object arg0Value, int arg1Value, Object arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // The write goes straight to ObjectArrayStore.write. Deciding whether the value
                // fits is left to the caller through acceptsValue.
                ObjectArrayStore.write(arg0Value_, arg1Value, arg2Value);
            }

            @Override
            public int capacity(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.capacity(arg0Value_);
            }

            @Override
            public Object expand(Object arg0Value, int arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Whatever ObjectArrayStore.expand returns is passed back unchanged. It may be a
                // different object from the receiver.
                return ObjectArrayStore.expand(arg0Value_, arg1Value);
            }

            @Override
            public Object[] boxedCopyOfRange(Object arg0Value, int arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.boxedCopyOfRange(arg0Value_, arg1Value, arg2Value);
            }

            @Override
            public void clear(Object arg0Value, int arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // The range arguments are passed through as given. Range rules belong to
                // ObjectArrayStore.clear.
                ObjectArrayStore.clear(arg0Value_, arg1Value, arg2Value);
            }

            @Override
            public void fill(Object arg0Value, int arg1Value, int arg2Value, Object arg3Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                ObjectArrayStore.fill(arg0Value_, arg1Value, arg2Value, arg3Value);
            }

            @Override
            public Object toJavaArrayCopy(Object arg0Value, int arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // The returned object is exactly what ObjectArrayStore.toJavaArrayCopy produces
                // for the given length argument.
                return ObjectArrayStore.toJavaArrayCopy(arg0Value_, arg1Value);
            }

            @Override
            public Iterable<Object> getIterable(Object arg0Value, int arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.getIterable(arg0Value_, arg1Value, arg2Value);
            }

            @Override
            public ArrayAllocator generalizeForValue(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Generalization decisions belong entirely to ObjectArrayStore. This node adds no
                // caching of the value's type.
                return ObjectArrayStore.generalizeForValue(arg0Value_, arg1Value);
            }

            @Override
            public ArrayAllocator generalizeForStore(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.generalizeForStore(arg0Value_, arg1Value);
            }

            @Override
            public Object allocateForNewValue(Object arg0Value, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // The allocation helpers are forwarded in the same argument order: receiver, the
                // other value or store, then the length.
                return ObjectArrayStore.allocateForNewValue(arg0Value_, arg1Value, arg2Value);
            }

            @Override
            public Object allocateForNewStore(Object arg0Value, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.allocateForNewStore(arg0Value_, arg1Value, arg2Value);
            }

            @Override
            public boolean isDefaultValue(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.isDefaultValue(arg0Value_, arg1Value);
            }

            @Override
            public ArrayAllocator allocator(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Returns the allocator that ObjectArrayStore reports for Object[] stores. The
                // receiver is passed only after the cast.
                return ObjectArrayStore.allocator(arg0Value_);
            }

            /**
             * One link of the copyContents chain. It is a Node so that its cached library and its
             * next link are adopted into the AST along with it.
             */
            @GeneratedBy(ObjectArrayStore.class)
            private static final class CopyContents1Data extends Node {

                /**
                 * A child field, so the whole chain stays adopted under the Cached node and is
                 * replaced together when the head changes.
                 */
                @Node.Child ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data next_;

                /**
                 * Cached library for one kind of destination store. It is filled in after
                 * construction, before the entry is published as the chain head.
                 */
                @Node.Child ArrayStoreLibrary destStores_;

                CopyContents1Data(ObjectArrayStoreGen.ArrayStoreLibraryExports.Cached.CopyContents1Data next_) {
                    // Only the link is set here. The library is assigned by the caller through
                    // insertAccessor.
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report no cost of their own, so only the enclosing Cached node's
                    // getCost describes the specialization.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T arg0) {
                    // Exposes Node.insert to the enclosing class, so the library is adopted with
                    // this entry as its parent rather than the Cached node.
                    return super.insert(arg0);
                }

            }
        }

        /**
         * Debugging information for the specialization states in this library:
         * <ul>
         * <li>Specialization {@link #copyContents(Object, int, Object, int, int)}
         * <ul>
         * <li>uncached:</> uses <code>(ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value)</code>
         * </ul>
         * </ul>
         */
        @GeneratedBy(ObjectArrayStore.class)
        private static final class Uncached extends ArrayStoreLibrary {

            /**
             * Stateless implementation used when no node caching is wanted. Each message decides
             * on every call and runs behind a TruffleBoundary.
             */
            Uncached() {
            }

            /**
             * Test assumptions used by this library to determine compatible receiver instances at
             * run-time. This method returns <code>false</code> if any of the assumption do not hold
             * anymore.
             *
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                // Same receiver rule as the cached variant: any Object[] is accepted, checked only
                // by its runtime class.
                assert !(receiver instanceof Object[]) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof Object[];
            }

            @Override
            public boolean isAdoptable() {
                // Never adopted into an AST, which is why the message methods here do not check
                // getRootNode.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reported as megamorphic because it handles any receiver with no specialization.
                return NodeCost.MEGAMORPHIC;
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void copyContents(Object arg0Value, int arg1Value, Object arg2Value, int arg3Value, int arg4Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                if (arg2Value instanceof Object[]) {
                    Object[] arg2Value_ = (Object[]) arg2Value;
                    ObjectArrayStore.CopyContents.copyContents(arg0Value_, arg1Value, arg2Value_, arg3Value, arg4Value);
                    return ;
                }
                if (!ObjectArrayStore.CopyContents.isObjectStore(arg2Value)) {
                    // Looks up an uncached library for the destination on each call. No state is
                    // recorded, so the next call repeats the same checks.
                    ObjectArrayStore.CopyContents.copyContents(arg0Value_, arg1Value, arg2Value, arg3Value, arg4Value, (ArrayStoreLibrary) ARRAY_STORE_LIBRARY_.getUncached(arg2Value));
                    return ;
                }
                // Same failure as in the cached path: the destination is an object store that is
                // not an Object[].
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null, null, null}, arg0Value_, arg1Value, arg2Value, arg3Value, arg4Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object read(Object arg0Value, int arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Each remaining message only casts the receiver and forwards to ObjectArrayStore.
                // The boundary keeps the call out of compiled code.
                return ObjectArrayStore.read(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean acceptsValue(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.acceptsValue(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean acceptsAllValues(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.acceptsAllValues(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMutable(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.isMutable(arg0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public String toString(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.toString(arg0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void write(Object arg0Value, int arg1Value, Object arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Write behaves as in the cached variant. The only difference is that the call
                // runs behind the boundary.
                ObjectArrayStore.write(arg0Value_, arg1Value, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public int capacity(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.capacity(arg0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object expand(Object arg0Value, int arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.expand(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object[] boxedCopyOfRange(Object arg0Value, int arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.boxedCopyOfRange(arg0Value_, arg1Value, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void clear(Object arg0Value, int arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Clearing passes both range arguments through unchanged, as in the cached
                // variant.
                ObjectArrayStore.clear(arg0Value_, arg1Value, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void fill(Object arg0Value, int arg1Value, int arg2Value, Object arg3Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                ObjectArrayStore.fill(arg0Value_, arg1Value, arg2Value, arg3Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toJavaArrayCopy(Object arg0Value, int arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.toJavaArrayCopy(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Iterable<Object> getIterable(Object arg0Value, int arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Returns the Iterable from ObjectArrayStore directly. No copy or wrapper is added
                // here.
                return ObjectArrayStore.getIterable(arg0Value_, arg1Value, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator generalizeForValue(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.generalizeForValue(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator generalizeForStore(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.generalizeForStore(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewValue(Object arg0Value, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.allocateForNewValue(arg0Value_, arg1Value, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewStore(Object arg0Value, Object arg1Value, int arg2Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Allocation for a new store is forwarded with the length argument last, matching
                // the cached variant.
                return ObjectArrayStore.allocateForNewStore(arg0Value_, arg1Value, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDefaultValue(Object arg0Value, Object arg1Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                return ObjectArrayStore.isDefaultValue(arg0Value_, arg1Value);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayAllocator allocator(Object arg0Value) {
                assert accepts(arg0Value) : "Invalid library usage. Library does not accept given receiver.";
                Object[] arg0Value_ = (Object[]) arg0Value;
                // Returns ObjectArrayStore's allocator for the receiver, the same call the cached
                // variant makes.
                return ObjectArrayStore.allocator(arg0Value_);
            }

        }
    }

    // Used only inside the accepts assertions, to check that Object[] receivers have no dynamic
    // dispatch.
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    // Supplies the destination libraries for copyContents: create for cached chain entries,
    // getUncached for the fallback routes.
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);


    static {
        // Registers the export at class initialization, linking ObjectArrayStore to the export
        // object and its Object[] receiver class.
        LibraryExport.register(ObjectArrayStore.class, new ArrayStoreLibraryExports());
    }

}
