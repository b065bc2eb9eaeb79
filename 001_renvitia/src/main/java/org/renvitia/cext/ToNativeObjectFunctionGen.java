/*
 * Lets ValueWrapperManager.ToNativeObjectFunction objects answer the Truffle interop messages
 * isExecutable and execute. The static block registers InteropLibraryExports when the class loads.
 * Truffle then asks that export for a Cached library per call site, or an Uncached one for
 * slow-path use. Both forward to the receiver's own isExecutable and execute methods and pass in
 * an InteropLibrary for the argument values. Cached creates that library lazily on the first
 * execute and keeps it as an adopted child node, guarded by a state bit.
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

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(value = ValueWrapperManager.ToNativeObjectFunction.class)
final class ToNativeObjectFunctionGen {

    private ToNativeObjectFunctionGen() {
    }

    /**
     * Resolved once per class. This factory is used only inside assertions, to check that
     * receivers do not also declare dynamic dispatch.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY = LibraryFactory.resolve(DynamicDispatchLibrary.class);
    /**
     * Supplies both the dispatched library that Cached stores and the uncached library that
     * Uncached passes to execute.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    static {
        // Registration runs during static initialization, so the export exists before Truffle
        // looks up InteropLibrary for the receiver class.
        LibraryExport.register(ValueWrapperManager.ToNativeObjectFunction.class, new InteropLibraryExports());
    }

    @GeneratedBy(value = ValueWrapperManager.ToNativeObjectFunction.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, ValueWrapperManager.ToNativeObjectFunction.class, false);
        }

        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof ValueWrapperManager.ToNativeObjectFunction;
            // Uncached keeps no per-site state, so a fresh instance needs no setup.
            InteropLibrary lib = new Uncached();
            return lib;
        }

        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof ValueWrapperManager.ToNativeObjectFunction;
            return new Cached();
        }

        @GeneratedBy(value = ValueWrapperManager.ToNativeObjectFunction.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Bit 0 is set once values has been stored. Being compilation-final, compiled code
             * treats it as a constant, so changing it requires invalidation first.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;
            @Node.Child private InteropLibrary values;

            protected Cached() {
            }

            @Override
            public boolean accepts(Object arg) {
                // Acceptance is a plain type test, since this export binds to exactly one receiver
                // class.
                assert !(arg instanceof ValueWrapperManager.ToNativeObjectFunction) || (DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(arg) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return arg instanceof ValueWrapperManager.ToNativeObjectFunction;
            }

            @Override
            public boolean isExecutable(Object arg0) {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                {
                    ValueWrapperManager.ToNativeObjectFunction arg0T = (ValueWrapperManager.ToNativeObjectFunction) arg0;
                    return arg0T.isExecutable();
                }
            }

            @Override
            public Object execute(Object arg0, Object... arg1) throws UnsupportedTypeException, ArityException, UnsupportedMessageException {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                {
                    ValueWrapperManager.ToNativeObjectFunction arg0T = (ValueWrapperManager.ToNativeObjectFunction) arg0;
                    // Fast path: once bit 0 is set and the child library exists, the call goes
                    // straight to the receiver. The null check covers a reader seeing the state
                    // before the field.
                    int state = state_0_;
                    if (state != 0) {
                        InteropLibrary valuesLibrary__ = this.values;
                        if (valuesLibrary__ != null) {
                            return arg0T.execute(arg1, valuesLibrary__);
                        }
                    }
                    // state_0_ and values are about to change, so compiled code that assumed the
                    // old state is discarded and execution continues in the interpreter.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arg0T, arg1);
                }
            }

            /**
             * For example, the first call sees state 0 and ends up here, which sets state to 1.
             * Every later call on this node takes the fast path above.
             */
            private long executeAndSpecialize(ValueWrapperManager.ToNativeObjectFunction arg0T, Object[] arg1) throws UnsupportedMessageException {
                int state = state_0_;
                // createDispatched(1) yields a library that specializes for one argument type and
                // handles others generically. insert adopts it as a child of this node so it can
                // be compiled with it.
                InteropLibrary valuesLibrary__ = (InteropLibrary) this.insert((InteropLibrary) INTEROP_LIBRARY.createDispatched(1));
                Objects.requireNonNull(valuesLibrary__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Makes sure the inserted library's own writes are visible before its reference is
                // published through values.
                VarHandle.storeStoreFence();
                values = valuesLibrary__;
                // The state bit is set only after values is stored, matching the order the fast
                // path reads them in.
                state_0_ = state | 0b1;
                return arg0T.execute(arg1, valuesLibrary__);
            }
        }

        @GeneratedBy(value = ValueWrapperManager.ToNativeObjectFunction.class)
        private static final class Uncached extends InteropLibrary {

            protected Uncached() {
            }

            @Override
            public boolean isAdoptable() {
                // Uncached instances are never inserted into a node tree, so one instance may be
                // used from anywhere.
                return false;
            }

            /**
             * These slow-path calls are kept out of partial evaluation.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object arg) {
                assert !(arg instanceof ValueWrapperManager.ToNativeObjectFunction) || (DYNAMIC_DISPATCH_LIBRARY.getUncached().dispatch(arg) == null) : "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return arg instanceof ValueWrapperManager.ToNativeObjectFunction;
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isExecutable(Object arg0) {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                {
                    ValueWrapperManager.ToNativeObjectFunction arg0T = (ValueWrapperManager.ToNativeObjectFunction) arg0;
                    return arg0T.isExecutable();
                }
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object execute(Object arg0, Object... arg1) throws UnsupportedMessageException {
                assert accepts(arg0) : "Invalid library usage. Library does not accept given receiver.";
                {
                    ValueWrapperManager.ToNativeObjectFunction arg0T = (ValueWrapperManager.ToNativeObjectFunction) arg0;
                    // With no cache to hold a library, the uncached InteropLibrary handles the
                    // argument values on each call.
                    return arg0T.execute(arg1, INTEROP_LIBRARY.getUncached());
                }
            }
        }
    }
}
