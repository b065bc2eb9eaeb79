/*
 * Exports the Truffle InteropLibrary messages isExecutable and execute for
 * ValueWrapperManager.UnwrapperFunction receivers, and registers the export when the class loads.
 * It hands out two library forms. The cached form lives in an AST and adopts a single UnwrapNode
 * child on its first execute. The uncached form cannot be adopted and passes the shared uncached
 * UnwrapNode on each call. Both forms accept only receivers of the exact runtime class they were
 * created for, and forward each message to the receiver's own method.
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

@GeneratedBy(ValueWrapperManager.UnwrapperFunction.class)
final class UnwrapperFunctionGen {

    /**
     * Used only inside assertions, to check that an accepted receiver does not also dispatch
     * dynamically.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs once, when this class is initialized; the private constructor below keeps the class
        // itself from being instantiated.
        LibraryExport.register(ValueWrapperManager.UnwrapperFunction.class, new InteropLibraryExports());
    }

    private UnwrapperFunctionGen() {
    }

    @GeneratedBy(ValueWrapperManager.UnwrapperFunction.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ValueWrapperManager.UnwrapperFunction.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            // Checked only when assertions are enabled; otherwise a wrong receiver fails with a
            // ClassCastException in the Uncached constructor.
            assert receiver instanceof ValueWrapperManager.UnwrapperFunction;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof ValueWrapperManager.UnwrapperFunction;
            return new Cached(receiver);
        }

        @GeneratedBy(ValueWrapperManager.UnwrapperFunction.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Taken from the first receiver; accepts compares classes by identity, so an instance
             * of a subclass needs its own library instance.
             */
            private final Class<? extends ValueWrapperManager.UnwrapperFunction> receiverClass;
            /**
             * Bit 0 is set once unwrapNode has been inserted, and 0 means uninitialized. Compiled
             * code may fold this field as a constant, which is why every change goes through the
             * invalidating slow path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state;
            @Node.Child private UnwrapNode unwrapNode;

            Cached(Object receiver) {
                ValueWrapperManager.UnwrapperFunction unwrapper = (ValueWrapperManager.UnwrapperFunction) receiver;
                this.receiverClass = unwrapper.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass ||
                        DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null :
                        "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // Requires an exact class match rather than instanceof, which lets castExact below
                // skip a type check.
                return receiver.getClass() == receiverClass;
            }

            @Override
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return CompilerDirectives.castExact(receiver, receiverClass).isExecutable();
            }

            @Override
            public Object execute(Object receiver, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                ValueWrapperManager.UnwrapperFunction unwrapper = CompilerDirectives.castExact(receiver, receiverClass);
                int state = this.state;
                // Any nonzero state means unwrapNode is already in place, so the fast path runs
                // without further checks.
                if (state != 0) {
                    return unwrapper.execute(arguments, unwrapNode);
                } else {
                    // Compiled code that assumed state was 0 is discarded before the field is
                    // changed.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(unwrapper, arguments);
                }

            }

            private Object executeAndSpecialize(ValueWrapperManager.UnwrapperFunction unwrapper, Object[] arguments) {
                // Taken so that node insertion and the state update do not race with other threads
                // specializing the same library.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state;

                try {
                    unwrapNode = super.insert(UnwrapNode.create());
                    // Written after unwrapNode is stored, so a thread whose volatile read sees bit
                    // 0 also sees the inserted child.
                    this.state = state = state | 0b1;
                    // Released before the receiver runs, so the receiver's execute does not hold
                    // the lock; hasLock then keeps finally from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return unwrapper.execute(arguments, unwrapNode);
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
                return state == 0 ? NodeCost.UNINITIALIZED : NodeCost.MONOMORPHIC;
            }
        }

        @GeneratedBy(ValueWrapperManager.UnwrapperFunction.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends ValueWrapperManager.UnwrapperFunction> receiverClass;

            Uncached(Object receiver) {
                this.receiverClass = ((ValueWrapperManager.UnwrapperFunction) receiver).getClass();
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
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapperManager.UnwrapperFunction) receiver).isExecutable();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver, Object... arguments) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ValueWrapperManager.UnwrapperFunction unwrapper = (ValueWrapperManager.UnwrapperFunction) receiver;
                // No child node is kept; each call hands over the shared uncached UnwrapNode.
                return unwrapper.execute(arguments, UnwrapNodeGen.getUncached());
            }
        }
    }
}
