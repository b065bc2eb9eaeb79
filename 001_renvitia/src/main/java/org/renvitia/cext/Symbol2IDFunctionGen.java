/*
 * Registers an InteropLibrary export for Symbol2IDFunction, so interop callers can ask whether it
 * is executable and execute it. Both exports bind to the receiver's exact class. Cached creates
 * its UnwrapNode and SymbolToIDNode children on the first execute and reuses them on later calls.
 * Uncached passes the shared uncached forms of those nodes on every call. Either way the work ends
 * in Symbol2IDFunction.execute with the argument array and the two nodes.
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

import org.renvitia.cext.ValueWrapperManager.Symbol2IDFunction;

@GeneratedBy(ValueWrapperManager.Symbol2IDFunction.class)
final class Symbol2IDFunctionGen {

    /**
     * Used only inside assertions, to check that an accepted receiver does not also declare
     * dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs when the class is loaded, so that library lookups for Symbol2IDFunction receivers
        // resolve to these exports.
        LibraryExport.register(ValueWrapperManager.Symbol2IDFunction.class, new InteropLibraryExports());
    }

    private Symbol2IDFunctionGen() {
    }

    @GeneratedBy(ValueWrapperManager.Symbol2IDFunction.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ValueWrapperManager.Symbol2IDFunction.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof Symbol2IDFunction;
            InteropLibrary lib = new Uncached(receiver_);
            return lib;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert receiver_ instanceof Symbol2IDFunction;
            return new Cached(receiver_);
        }

        @GeneratedBy(ValueWrapperManager.Symbol2IDFunction.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact receiver class captured at creation. accepts compares against it with ==, so a
             * subclass receiver is not accepted by this instance.
             */
            private final Class<? extends Symbol2IDFunction> receiverClass_;
            /**
             * Stays 0 until the children have been inserted, and becomes 1 after that. It is
             * volatile because executeAndSpecialize writes it under the lock while other threads
             * may read it without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private UnwrapNode unwrapNode_;
            @Node.Child private SymbolToIDNode symbolTOIDNode_;

            Cached(Object receiver_) {
                Symbol2IDFunction receiver = (Symbol2IDFunction) receiver_;
                receiverClass_ = (Class<? extends Symbol2IDFunction>) receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass_;
            }

            @Override
            public boolean isExecutable(Object receiver_) {
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                // castExact gives the compiler the precise receiver type, so the isExecutable call
                // can be bound directly.
                return CompilerDirectives.castExact(receiver_, receiverClass_).isExecutable();
            }

            @Override
            public Object execute(Object receieverOriginal_, Object... argumentsArray) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(receieverOriginal_) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();

                Symbol2IDFunction function = CompilerDirectives.castExact(receieverOriginal_, receiverClass_);

                int state = state_;
                // Fast path: once state_ is set, both children exist and are passed straight to
                // the function.
                if (state != 0) {
                    return function.execute(argumentsArray, unwrapNode_, symbolTOIDNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(function, argumentsArray);
            }

            /**
             * The node lock covers inserting the children and setting state_. It is released
             * before the function runs, so the Ruby-level work is not done while holding it.
             * hasLock tells the finally block whether an unlock is still owed, for example if
             * creating or inserting a child throws.
             */
            private Object executeAndSpecialize(Symbol2IDFunction function, Object[] argumentsArray) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    this.unwrapNode_ = super.insert((UnwrapNode.create()));
                    this.symbolTOIDNode_ = super.insert((SymbolToIDNodeGen.create()));
                    // state_ is written only after both children are stored, so a thread that
                    // reads the volatile nonzero state also sees the children.
                    this.state_ = state = state | 0b1 /* set-active execute(Object[], UnwrapNode, SymbolToIDNode) */;
                    lock.unlock();
                    hasLock = false;
                    return function.execute(argumentsArray, unwrapNode_, symbolTOIDNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // There is one specialization, so the only states are unused or monomorphic.
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

        @GeneratedBy(ValueWrapperManager.Symbol2IDFunction.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends Symbol2IDFunction> receiverClass_;

            Uncached(Object receiver) {
                // Records only the exact class; the receiver itself is not kept.
                receiverClass_ = (Class<? extends Symbol2IDFunction>) ((Symbol2IDFunction) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != receiverClass_ || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver_.getClass() == receiverClass_;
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
                assert accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((Symbol2IDFunction) receiver_).isExecutable();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receieverOriginal_, Object... argumentsArray) {
                assert accepts(receieverOriginal_) : "Invalid library usage. Library does not accept given receiver.";
                Symbol2IDFunction function = (Symbol2IDFunction) receieverOriginal_;
                // The shared uncached UnwrapNode and SymbolToIDNode keep no per-call profile or
                // cache.
                return function.execute(argumentsArray, UnwrapNodeGen.getUncached(), SymbolToIDNodeGen.getUncached());
            }
        }

    }

}
