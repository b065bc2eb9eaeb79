/*
 * Makes ValueWrapperManager.IsNativeObjectFunction callable through Truffle interop by registering
 * an InteropLibrary export when this class is initialized. The export answers isExecutable from
 * the receiver, and on execute it passes the arguments to the receiver together with an
 * IsNativeObjectNode. The uncached library supplies the node from
 * IsNativeObjectNodeGen.getUncached() on each call. The cached library builds one child node on
 * its first execute under the node lock, then marks it ready in state_ for all later calls. Both
 * accept only receivers whose runtime class equals the remembered one.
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

@GeneratedBy(ValueWrapperManager.IsNativeObjectFunction.class)
final class IsNativeObjectFunctionGen {

    /**
     * Used only by the assertions in the accepts methods.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private IsNativeObjectFunctionGen() {
    }

    static {
        // Registering in the static initializer makes the export available as soon as this class
        // has been loaded.
        LibraryExport.register(ValueWrapperManager.IsNativeObjectFunction.class, new IsNativeObjectFunctionGen.InteropLibraryExports());
    }

    @GeneratedBy(ValueWrapperManager.IsNativeObjectFunction.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            // false marks a regular export bound to IsNativeObjectFunction, not a default export.
            super(InteropLibrary.class, ValueWrapperManager.IsNativeObjectFunction.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver_) {
            assert receiver_ instanceof ValueWrapperManager.IsNativeObjectFunction;
            InteropLibrary uncached = new IsNativeObjectFunctionGen.InteropLibraryExports.Uncached(receiver_);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver_) {
            assert receiver_ instanceof ValueWrapperManager.IsNativeObjectFunction;
            return new IsNativeObjectFunctionGen.InteropLibraryExports.Cached(receiver_);
        }

        @GeneratedBy(ValueWrapperManager.IsNativeObjectFunction.class)
        private static final class Uncached extends InteropLibrary {

            private final Class<? extends ValueWrapperManager.IsNativeObjectFunction> receiverClass_;

            Uncached(Object receiver_) {
                this.receiverClass_ = ((ValueWrapperManager.IsNativeObjectFunction) receiver_).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver_) {
                // Assertion-only check that an accepted receiver does not also declare dynamic
                // dispatch.
                assert receiver_.getClass() != this.receiverClass_ || IsNativeObjectFunctionGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
        
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isAdoptable() {
                // Returns false because this instance is used without a parent node, unlike
                // Cached, which asserts that it has been adopted.
                return false;
            }

            @Override
            public NodeCost getCost() {
                // Reported as megamorphic because one instance serves any receiver of the class
                // without specializing.
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean isExecutable(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapperManager.IsNativeObjectFunction) (receiver_)).isExecutable();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public Object execute(Object receiver_, Object... arguments) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                ValueWrapperManager.IsNativeObjectFunction receiver = (ValueWrapperManager.IsNativeObjectFunction) (receiver_);
                // Every call uses the uncached IsNativeObjectNode, so this path never specializes
                // and keeps no state.
                return receiver.execute(arguments, IsNativeObjectNodeGen.getUncached());
            }

        }

        @GeneratedBy(ValueWrapperManager.IsNativeObjectFunction.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Created lazily by executeAndSpecialize, and null until bit 0 of state_ is set.
             */
            @Node.Child private IsNativeObjectNode isNativeObjectNode_;

            /**
             * Only bit 0 is used: it is set once isNativeObjectNode_ has been inserted, and it is
             * never cleared here.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private final Class<? extends ValueWrapperManager.IsNativeObjectFunction> receiverClass_;

            Cached(Object receiver) {
                this.receiverClass_ = ((ValueWrapperManager.IsNativeObjectFunction) receiver).getClass();
            }

            @Override
            public boolean accepts(Object receiver_) {
                assert receiver_.getClass() != this.receiverClass_ || IsNativeObjectFunctionGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver_) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
        
                return receiver_.getClass() == this.receiverClass_;
            }

            @Override
            public boolean isExecutable(Object receiver_) {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                // A cached library must be adopted by a parent node before use; this is checked
                // only when assertions are enabled.
                assert this.assertAdopted();
                return ((ValueWrapperManager.IsNativeObjectFunction) (CompilerDirectives.castExact(receiver_, this.receiverClass_))).isExecutable();
            }

            @Override
            public Object execute(Object receiver_, Object... arguments) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert this.accepts(receiver_) : "Invalid library usage. Library does not accept given receiver.";
                assert this.assertAdopted();
                // castExact tells the compiler that the receiver has exactly the remembered class,
                // which accepts has already checked.
                ValueWrapperManager.IsNativeObjectFunction receiver = (ValueWrapperManager.IsNativeObjectFunction) (CompilerDirectives.castExact(receiver_, this.receiverClass_));
                int state = this.state_;
                // Once the child exists, execution goes straight to the receiver without touching
                // the lock.
                if ((state & 0b1) != 0 /* is-active execute(IsNativeObjectFunction, Object[]) */) {
                    return receiver.execute(arguments, isNativeObjectNode_);
                }
                // The first call must leave compiled code before state_ changes, because compiled
                // code treats state_ as a constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(receiver, arguments);
            }

            private Object executeAndSpecialize(ValueWrapperManager.IsNativeObjectFunction receiver, Object[] arguments) {
                // The node lock keeps two threads from inserting separate children. The state bit
                // is written after the insert, so a reader never sees the bit without the child.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    isNativeObjectNode_ = super.insert((IsNativeObjectNodeGen.create()));
                    state |= 0b1 /* add-active execute(IsNativeObjectFunction, Object[]) */;
                    this.state_ = state;
                    // Unlocking before the receiver call means the actual work runs without
                    // holding the lock; hasLock records this so the finally block does not unlock
                    // again.
                    lock.unlock();
                    hasLock = false;
                    return receiver.execute(arguments, isNativeObjectNode_);
                } finally {
                    // True only if an exception happened before the unlock above, such as from
                    // IsNativeObjectNodeGen.create or insert.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // Example: a fresh library with state_ 0 reports UNINITIALIZED; after one execute
                // state_ is 0b1 and it reports MONOMORPHIC.
                if (state_ == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
