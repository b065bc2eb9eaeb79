/*
 * Makes ValueWrapperManager.ID2SymbolFunction callable through Truffle interop by registering an
 * InteropLibrary export at class initialization. Both messages defined here, isExecutable and
 * execute, delegate to the receiver's own methods, and execute also hands the receiver an
 * IDToSymbolNode. The uncached library passes IDToSymbolNodeGen's uncached node on every call. The
 * cached library creates and adopts its own IDToSymbolNode child on the first execute, records
 * that in state_, and reuses the child afterward. Both accept by exact runtime class.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

@GeneratedBy(ValueWrapperManager.ID2SymbolFunction.class)
final class ID2SymbolFunctionGen {

    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private ID2SymbolFunctionGen() {
    }

    static {
        LibraryExport.register(ValueWrapperManager.ID2SymbolFunction.class, new ID2SymbolFunctionGen.InteropLibraryExports());
    }

    @GeneratedBy(ValueWrapperManager.ID2SymbolFunction.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ValueWrapperManager.ID2SymbolFunction.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof ValueWrapperManager.ID2SymbolFunction;
            InteropLibrary uncached = new ID2SymbolFunctionGen.InteropLibraryExports.Uncached(receiver_);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert receiver_ instanceof ValueWrapperManager.ID2SymbolFunction;
            return new ID2SymbolFunctionGen.InteropLibraryExports.Cached(receiver_);
        }

        @GeneratedBy(ValueWrapperManager.ID2SymbolFunction.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends ValueWrapperManager.ID2SymbolFunction> receiverClass_;

            Uncached(Object receiver_) {
                // Remembers the receiver's exact class; the cast throws ClassCastException if this
                // is ever built from another type.
                this.receiverClass_ = ((ValueWrapperManager.ID2SymbolFunction) receiver_).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || ID2SymbolFunctionGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
        
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isExecutable(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // The answer comes entirely from the receiver, so this library adds no
                // executability rule of its own.
                return ((ValueWrapperManager.ID2SymbolFunction) (receiver_)).isExecutable();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver_, Object... arguments) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ValueWrapperManager.ID2SymbolFunction receiver = (ValueWrapperManager.ID2SymbolFunction) (receiver_);
                // No per-call state is kept here; the single UNCACHED IDToSymbolNode instance is
                // used for every call, so this path needs no lock.
                return receiver.execute(arguments, IDToSymbolNodeGen.getUncached());
            }

        }

        @GeneratedBy(ValueWrapperManager.ID2SymbolFunction.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Stays null until the first execute inserts it, and is only read once bit 0 of state_
             * is set.
             */
            @Node.Child private IDToSymbolNode unwrapIDNode_;

            /**
             * Bit 0 set means unwrapIDNode_ is ready. CompilationFinal lets compiled code treat
             * the value as a constant, so any change must first invalidate that code.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private final Class<? extends ValueWrapperManager.ID2SymbolFunction> receiverClass_;

            Cached(Object receiver) {
                this.receiverClass_ = ((ValueWrapperManager.ID2SymbolFunction) receiver).getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || ID2SymbolFunctionGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
        
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isExecutable(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // castExact with the remembered class lets the compiler treat the receiver as
                // exactly that type; accepts has already confirmed the class matches.
                return ((ValueWrapperManager.ID2SymbolFunction) (CompilerDirectives.castExact(receiver_, this.receiverClass_))).isExecutable();
            }

            @Override
            public Object execute(Object receiver_, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                ValueWrapperManager.ID2SymbolFunction receiver = (ValueWrapperManager.ID2SymbolFunction) (CompilerDirectives.castExact(receiver_, this.receiverClass_));
                int state = this.state_;
                // Fast path once the child node exists; every later call through this library
                // reuses it.
                if ((state & 0b1) != 0 /* is-active execute(ID2SymbolFunction, Object[]) */) {
                    return receiver.execute(arguments, unwrapIDNode_);
                }
                // Leaving compiled code before the state changes stops that code from relying on
                // the old, uninitialized state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, arguments);
            }

            /**
             * Runs under the node lock so two threads cannot both insert a child or race on
             * state_. The child is inserted before the volatile state bit is written, so a reader
             * that sees bit 0 finds the node in place.
             */
            private Object executeAndSpecialize(ValueWrapperManager.ID2SymbolFunction receiver, Object[] arguments) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    unwrapIDNode_ = super.insert((IDToSymbolNode.create()));
                    state |= 0b1 /* add-active execute(ID2SymbolFunction, Object[]) */;
                    this.state_ = state;
                    // The lock is dropped before calling into the receiver, so the conversion
                    // itself runs unlocked; clearing hasLock tells the finally block not to unlock
                    // a second time.
                    lock.unlock();
                    hasLock = false;
                    return receiver.execute(arguments, unwrapIDNode_);
                } finally {
                    // Still true only if creating or inserting the child threw, so the lock is
                    // released on that path too.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Zero means execute has never specialized; after the first call bit 0 is the only
                // possible state, so the cost is monomorphic.
                if (state_ == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
