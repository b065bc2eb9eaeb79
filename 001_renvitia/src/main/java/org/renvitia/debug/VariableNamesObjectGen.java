/*
 * Registers an InteropLibrary export for VariableNamesObject when the class loads, so interop
 * calls on such a receiver (array checks, size and element reads) go to that object's own methods.
 * There are two library variants. Cached specializes per call site and lazily creates a
 * BranchProfile the first time readArrayElement runs. Uncached runs behind TruffleBoundary and
 * uses the shared uncached profile. Both accept only receivers whose exact class equals the class
 * seen when the library was created.
 */
package org.renvitia.debug;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.concurrent.locks.Lock;

@GeneratedBy(VariableNamesObject.class)
final class VariableNamesObjectGen {

    /**
     * Resolved once and used only inside the accepts assertions, to check that a matching receiver
     * has no dynamic dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // The static initializer does the registration at class load; without it interop lookups
        // would not find these implementations for VariableNamesObject.
        LibraryExport.register(org.renvitia.debug.VariableNamesObject.class, new InteropLibraryExports());
    }

    private VariableNamesObjectGen() {
    }

    @GeneratedBy(VariableNamesObject.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // The false argument registers this as a non-default export for the receiver class.
            super(InteropLibrary.class, org.renvitia.debug.VariableNamesObject.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof VariableNamesObject;
            InteropLibrary uncached = new InteropLibraryExports.Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof VariableNamesObject;
            return new InteropLibraryExports.Cached(receiver);
        }

        @GeneratedBy(VariableNamesObject.class)
        private static final class Cached extends InteropLibrary {
            /**
             * The exact runtime class captured at creation; accepts compares by identity, so a
             * subclass instance is not accepted by this instance.
             */
            private final Class<? extends VariableNamesObject> receiverClass;
            /**
             * Bit 0 is set once errorProfile exists. CompilationFinal lets compiled code fold the
             * check, and volatile makes the write made under the lock visible to other threads.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

            Cached(Object originalReceiver) {
                VariableNamesObject receiver = (VariableNamesObject) originalReceiver;
                this.receiverClass = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                // Assertion only: a receiver of the exported class must not also declare a dynamic
                // dispatch target.
                assert receiver.getClass() != receiverClass ||
                        DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null :
                        "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // castExact lets the compiler treat the receiver as exactly receiverClass, with no
                // type check at run time.
                return CompilerDirectives.castExact(receiver, receiverClass).hasArrayElements();
            }

            @Override
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return CompilerDirectives.castExact(receiver, receiverClass).getArraySize();
            }

            @Override
            public Object readArrayElement(Object receiver, long index) throws UnsupportedMessageException, InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                VariableNamesObject typedReceiver = CompilerDirectives.castExact(receiver, receiverClass);
                // Reads the field once into a local, so the test below works on a single snapshot.
                int state = stateBits;
                if ((state & 0b1) != 0) {
                    return typedReceiver.readArrayElement(index, errorProfile);
                }
                // First call with bit 0 clear: drop compiled code and continue in the interpreter
                // so the CompilationFinal fields may be written.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(typedReceiver, index);
            }

            private Object executeAndSpecialize(VariableNamesObject typedReceiver, long index) throws InvalidArrayIndexException {
                Lock lock = getLock();
                boolean hasLock = true;
                // The lock serializes concurrent first calls so that only one thread updates
                // errorProfile and stateBits at a time.
                lock.lock();
                int state = stateBits;
                try {
                    {
                        // The profile is assigned before the bit is set, because the fast path
                        // reads errorProfile as soon as it sees bit 0.
                        this.errorProfile = BranchProfile.create();
                        this.stateBits = state = state | 0b1 /* represent errorProfile */;
                        // Unlocks before calling into the receiver so its code does not run under
                        // the lock; clearing hasLock keeps finally from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return typedReceiver.readArrayElement(index, errorProfile);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // For example, state 0 gives UNINITIALIZED, and state 1 (profile created) gives
                // MONOMORPHIC.
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

            @Override
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return CompilerDirectives.castExact(receiver, receiverClass).isArrayElementReadable(index);
            }
        }

        @GeneratedBy(VariableNamesObject.class)
        private static final class Uncached extends InteropLibrary {
            private final Class<? extends VariableNamesObject> receiverClass;

            Uncached(Object receiver) {
                this.receiverClass = ((VariableNamesObject) receiver).getClass();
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
                // Uncached instances are never adopted into a node tree, so they keep no per-site
                // state.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reported as MEGAMORPHIC because one instance serves every call site without
                // specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean hasArrayElements(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((VariableNamesObject) receiver).hasArrayElements();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public long getArraySize(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((VariableNamesObject) receiver).getArraySize();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object readArrayElement(Object receiver, long index) throws InvalidArrayIndexException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                VariableNamesObject typedReceiver = (VariableNamesObject) receiver;
                // Passes the shared uncached profile, so this path creates no profile of its own.
                return typedReceiver.readArrayElement(index, BranchProfile.getUncached());
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isArrayElementReadable(Object receiver, long index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((VariableNamesObject) receiver).isArrayElementReadable(index);
            }
        }
    }
}
