/*
 * Exports Truffle InteropLibrary messages for ValueWrapper receivers (language queries, display
 * string, isPointer, toNative and asPointer), each forwarded to the wrapper. The export is
 * registered when the class initializes, and it hands out a cached library for use inside an AST
 * and an uncached one for calls from outside. The cached form specializes toNative and asPointer
 * separately. Each adopts its own child node and branch profile on first use and records that in
 * its own bit of a shared state field. The other messages hold no nodes and never read the state.
 * The uncached form supplies uncached nodes and profiles on every call instead.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

import org.renvitia.core.MarkingServiceNodes;
import org.renvitia.core.MarkingServiceNodesFactory;

@GeneratedBy(ValueWrapper.class)
final class ValueWrapperGen {

    /**
     * Read only inside assertions, to check that an accepted receiver does not also dispatch
     * dynamically.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs once when this class is initialized; the private constructor below keeps the class
        // itself from being instantiated.
        LibraryExport.register(ValueWrapper.class, new InteropLibraryExports());
    }

    private ValueWrapperGen() {
    }

    @GeneratedBy(ValueWrapper.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ValueWrapper.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof ValueWrapper;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof ValueWrapper;
            return new Cached(receiver);
        }

        @GeneratedBy(ValueWrapper.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Captured from the first receiver; accepts matches it by identity, so each concrete
             * ValueWrapper subclass needs its own library.
             */
            private final Class<? extends ValueWrapper> receiverClass;
            /**
             * Bit 0b01 means toNative is specialized and bit 0b10 means asPointer is; they are set
             * independently and never cleared. For example, a first toNative moves 0 to 0b01, and
             * a later first asPointer moves 0b01 to 0b11, after which both fast paths run.
             * Compiled code may fold this field, so changes go through an invalidating slow path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state;
            /**
             * This node and createHandleProfile are both null until the first toNative, and they
             * are set together under the lock.
             */
            @Node.Child private ValueWrapperManager.AllocateHandleNode createNativeHandleNode;
            @CompilerDirectives.CompilationFinal private BranchProfile createHandleProfile;
            /**
             * This node and taggedObjectProfile are both null until the first asPointer, and they
             * are set together under the lock.
             */
            @Node.Child private MarkingServiceNodes.KeepAliveNode keepAliveNode;
            @CompilerDirectives.CompilationFinal private BranchProfile taggedObjectProfile;

            Cached(Object receiver) {
                ValueWrapper wrapper = (ValueWrapper) receiver;
                this.receiverClass = wrapper.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass ||
                        DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null :
                        "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // castExact lets compiled code assume the exact receiver class, so the delegated
                // calls need no type check.
                return CompilerDirectives.castExact(receiver, receiverClass).hasLanguage();
            }

            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return CompilerDirectives.castExact(receiver, receiverClass).getLanguage();
            }

            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return CompilerDirectives.castExact(receiver, receiverClass).toDisplayString(allowSideEffects);
            }

            @Override
            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return CompilerDirectives.castExact(receiver, receiverClass).isPointer();
            }

            @Override
            public void toNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ValueWrapper wrapper = CompilerDirectives.castExact(receiver, receiverClass);
                int state = this.state;
                // Only bit 0b01 matters here; a set asPointer bit does not make toNative's nodes
                // available.
                if ((state & 0b1) != 0) {
                    ValueWrapper.toNative(wrapper, createNativeHandleNode, createHandleProfile);
                } else {
                    // Compiled code that read the old state is discarded before the state is
                    // changed.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    toNativeAndSpecialize(wrapper);
                }
            }

            private void toNativeAndSpecialize(ValueWrapper wrapper) {
                // The library lock keeps node insertion and the state update from racing with
                // other threads specializing this library.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state;
                try {
                    // insert adopts the new node as a child of this library, so it has a parent in
                    // the AST.
                    this.createNativeHandleNode = super.insert(ValueWrapperManager.AllocateHandleNode.create());
                    this.createHandleProfile = BranchProfile.create();
                    // OR keeps any asPointer bit already set. The write comes after both fields
                    // are stored, so a thread that sees bit 0b01 sees them too.
                    this.state = state = state | 0b1;
                    // Released before the wrapper's toNative runs, so that work happens outside
                    // the lock; hasLock then stops finally from unlocking twice.
                    lock.unlock();
                    hasLock = false;
                    ValueWrapper.toNative(wrapper, createNativeHandleNode, createHandleProfile);
                } finally {
                    // True only if node creation or insertion threw before the explicit unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state;
                // Only bit 0b01 is read, so state 0b10 (asPointer specialized, toNative not)
                // reports UNINITIALIZED, while 0b01 or 0b11 reports MONOMORPHIC.
                return (state & 0b1) == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }

            @Override
            public long asPointer(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ValueWrapper wrapper = CompilerDirectives.castExact(receiver, receiverClass);
                int state = this.state;
                // Tests only bit 0b10, so a library that has already specialized toNative still
                // takes the slow path on its first asPointer.
                if ((state & 0b10) != 0) {
                    return ValueWrapper.asPointer(wrapper, keepAliveNode, taggedObjectProfile);
                } else {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return asPointerAndSpecialize(wrapper);
                }
            }

            private long asPointerAndSpecialize(ValueWrapper wrapper) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state;
                try {
                    this.keepAliveNode = super.insert(MarkingServiceNodes.KeepAliveNode.create());
                    this.taggedObjectProfile = BranchProfile.create();
                    // OR preserves a toNative bit already set, turning 0b01 into 0b11; the write
                    // follows the stores of keepAliveNode and taggedObjectProfile.
                    this.state = state = state | 0b10;
                    lock.unlock();
                    hasLock = false;
                    // Runs after the unlock above, so the wrapper's asPointer is not executed
                    // while holding the lock.
                    return ValueWrapper.asPointer(wrapper, keepAliveNode, taggedObjectProfile);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }
        }

        @GeneratedBy(ValueWrapper.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends ValueWrapper> receiverClass;

            Uncached(Object receiver) {
                this.receiverClass = ((ValueWrapper) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass ||
                        DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null :
                        "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                // One instance serves every receiver of the accepted class with no cached nodes.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapper) receiver).hasLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapper) receiver).getLanguage();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapper) receiver).toDisplayString(allowSideEffects);
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapper) receiver).isPointer();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public void toNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ValueWrapper wrapper = (ValueWrapper) receiver;
                // Calls the same delegate as the cached path, but with the uncached
                // handle-allocation node and an uncached branch profile on every call.
                ValueWrapper.toNative(wrapper, ValueWrapperManagerFactory.AllocateHandleNodeGen.getUncached(), BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long asPointer(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ValueWrapper wrapper = (ValueWrapper) receiver;
                // Gets the uncached KeepAliveNode and profile each time, so no state is kept
                // between calls.
                return ValueWrapper.asPointer(wrapper, MarkingServiceNodesFactory.KeepAliveNodeGen.getUncached(), BranchProfile.getUncached());
            }
        }
    }
}
