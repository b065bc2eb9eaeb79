/*
 * Exports InteropLibrary messages for ValueWrapperManager.WrapperFunction receivers, and the
 * static initializer at the end registers the export. There are two implementations. The cached
 * one creates and adopts a WrapNode child on its first execute. The uncached one uses the shared
 * uncached WrapNode every time. Both accept only receivers whose runtime class is exactly the
 * class of the receiver they were built for, and both pass isExecutable and execute on to the
 * receiver, handing execute the argument array and a wrap node.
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

@GeneratedBy(ValueWrapperManager.WrapperFunction.class)
@SuppressWarnings("javadoc")
final class WrapperFunctionGen {

    private WrapperFunctionGen() {
    }

    /**
     * Resolved once and used only inside the accepts assertions, to confirm that a receiver of the
     * exported class does not also send its messages through DynamicDispatchLibrary.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    @GeneratedBy(ValueWrapperManager.WrapperFunction.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ValueWrapperManager.WrapperFunction.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof ValueWrapperManager.WrapperFunction;
            InteropLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof ValueWrapperManager.WrapperFunction;
            return new Cached(receiver);
        }

        @GeneratedBy(ValueWrapperManager.WrapperFunction.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Exact runtime class taken from the creating receiver. accepts compares class
             * identity, so a subclass instance is rejected, and castExact lets compiled code
             * assume this exact type.
             */
            private final Class<? extends ValueWrapperManager.WrapperFunction> receiverClass;
            /**
             * Zero means no WrapNode has been inserted yet, and bit 0 set means wrapNode is in
             * place. Compiled code treats this field as a constant, so it may only change after
             * transferToInterpreterAndInvalidate has thrown away that code.
             */
            @CompilerDirectives.CompilationFinal private volatile int cacheState;
            @Node.Child private WrapNode wrapNode;

            Cached(Object originalReceiver) {
                ValueWrapperManager.WrapperFunction receiver = (ValueWrapperManager.WrapperFunction) originalReceiver;
                this.receiverClass = receiver.getClass();
            }

            @Override
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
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
                ValueWrapperManager.WrapperFunction wrapperFunction = CompilerDirectives.castExact(receiver, receiverClass);
                // Read once into a local so the zero test uses a single snapshot of the volatile
                // field.
                int state = cacheState;
                if (state == 0) {
                    // Compiled code assumed the state was still zero, so execution drops back to
                    // the interpreter and that code is invalidated before the node is specialized.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(wrapperFunction, arguments);
                }
                return wrapperFunction.execute(arguments, wrapNode);
            }

            /**
             * Runs only in the interpreter, under the library's lock. The lock is released before
             * the receiver runs, so the call itself never holds it. hasLock tells the finally
             * block whether an unlock is still owed, which is only the case if creating or
             * inserting the WrapNode throws.
             */
            private Object executeAndSpecialize(ValueWrapperManager.WrapperFunction wrapperFunction, Object[] arguments) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = cacheState;
                try {
                    {
                        // insert adopts the new WrapNode as a child of this library node, giving
                        // it a parent in the node tree before it is used.
                        this.wrapNode = super.insert((WrapNode.create()));
                        state |= 0b1 /* add cached state bit */;
                        cacheState = state;
                        lock.unlock();
                        hasLock = false;
                        return wrapperFunction.execute(arguments, wrapNode);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Reports UNINITIALIZED until the first execute has inserted the wrap node, and
                // MONOMORPHIC after that.
                int state = cacheState;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        @GeneratedBy(ValueWrapperManager.WrapperFunction.class)
        private static final class Uncached extends InteropLibrary {

            /**
             * Same exact-class rule as the cached variant, but with no node state to keep.
             */
            private final Class<? extends ValueWrapperManager.WrapperFunction> receiverClass;

            Uncached(Object receiver) {
                this.receiverClass = ((ValueWrapperManager.WrapperFunction) receiver).getClass();
            }

            @Override
            @CompilerDirectives.TruffleBoundary
            public boolean accepts(Object receiver) {
                assert receiver.getClass() != receiverClass || DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(receiver) == null : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver.getClass() == receiverClass;
            }

            /**
             * Uncached instances are never placed in a node tree, so adoption is refused.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * TruffleBoundary stops the compiler from inlining these uncached paths into compiled
             * code.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isExecutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((ValueWrapperManager.WrapperFunction)receiver).isExecutable();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object receiver, Object... arguments) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                ValueWrapperManager.WrapperFunction wrapperFunction = (ValueWrapperManager.WrapperFunction) receiver;
                // No child can be inserted here, so the shared uncached WrapNode is passed in its
                // place.
                return wrapperFunction.execute(arguments, WrapNodeGen.getUncached());
            }

        }

    }

    static {
        // Runs when this class is initialized and links the export to WrapperFunction receivers.
        LibraryExport.register(ValueWrapperManager.WrapperFunction.class, new InteropLibraryExports());
    }

}
