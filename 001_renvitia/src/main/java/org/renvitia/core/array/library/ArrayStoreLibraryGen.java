/*
 * Builds the dispatch machinery for the twenty-four ArrayStoreLibrary messages: message
 * descriptors, a factory registered with Truffle's LibraryFactory, and node classes that send each
 * call to the right implementation for a receiver. Cached call sites get a CachedDispatchFirst
 * chain that adds one cached library per new kind of receiver until a limit is reached, then
 * switches to CachedToUncachedDispatch. Uncached call sites use UncachedDispatch, which looks up a
 * library on every call. The Default export, registered for receiver class Object, ties each
 * library instance to one dynamic dispatch class and either runs an inherited message body or
 * throws AbstractMethodError. Proxy adapts a ReflectionLibrary, Delegate forwards to a wrapped
 * library, and genericDispatch serves reflective sends by message index.
 */
package org.renvitia.core.array.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.utilities.FinalBitSet;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.concurrent.locks.Lock;

@GeneratedBy(ArrayStoreLibrary.class)
final class ArrayStoreLibraryGen extends LibraryFactory<ArrayStoreLibrary> {

    /**
     * Must be initialized before every MessageImpl below: each MessageImpl constructor passes
     * LIBRARY_CLASS to Message. If this field were declared lower, those messages would be built
     * while it is still null.
     */
    private static final Class<ArrayStoreLibrary> LIBRARY_CLASS = lazyLibraryClass();
    /**
     * Each descriptor holds a name, the index used by genericDispatch, createMessageBitSet and
     * Delegate, the return type, and the parameter types with the receiver first. READ takes the
     * receiver and an int index and returns Object, so its parameter count is 2.
     */
    private static final Message READ = new MessageImpl("read", 0, Object.class, Object.class, Integer.TYPE);
    /**
     * The index given here must match this message's case in genericDispatch and the number
     * Delegate passes to isDelegated. ACCEPTS_VALUE is 1 in all three places, and a mismatch would
     * route calls to the wrong method.
     */
    private static final Message ACCEPTS_VALUE = new MessageImpl("acceptsValue", 1, boolean.class, Object.class,
            Object.class);
    private static final Message ACCEPTS_ALL_VALUES = new MessageImpl("acceptsAllValues", 2, boolean.class,
            Object.class, Object.class);
    private static final Message IS_MUTABLE = new MessageImpl("isMutable", 3, boolean.class, Object.class);
    private static final Message IS_NATIVE = new MessageImpl("isNative", 4, boolean.class, Object.class);
    private static final Message IS_PRIMITIVE = new MessageImpl("isPrimitive", 5, boolean.class, Object.class);
    private static final Message TO_STRING = new MessageImpl("toString", 6, String.class, Object.class);
    /**
     * WRITE declares three parameters (receiver, int index, value), so genericDispatch expects two
     * arguments after the offset. Because the return type is void, the reflective path yields
     * null.
     */
    private static final Message WRITE = new MessageImpl("write", 7, void.class, Object.class, Integer.TYPE,
            Object.class);
    /**
     * CAPACITY returns a primitive int, so Proxy unboxes the reflective result and genericDispatch
     * boxes it back into an Integer.
     */
    private static final Message CAPACITY = new MessageImpl("capacity", 8, Integer.TYPE, Object.class);
    private static final Message EXPAND = new MessageImpl("expand", 9, Object.class, Object.class, Integer.TYPE);
    private static final Message EXTRACT_RANGE = new MessageImpl("extractRange", 10, Object.class, Object.class,
            Integer.TYPE, Integer.TYPE);
    private static final Message BOXED_COPY_OF_RANGE = new MessageImpl("boxedCopyOfRange", 11, Object[].class,
            Object.class, Integer.TYPE, Integer.TYPE);
    /**
     * COPY_CONTENTS has the longest signature, with five parameters. A reflective send must
     * therefore pass exactly four arguments: source start, destination store, destination start
     * and length.
     */
    private static final Message COPY_CONTENTS = new MessageImpl("copyContents", 12, void.class, Object.class,
            Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    private static final Message CLEAR = new MessageImpl("clear", 13, void.class, Object.class, Integer.TYPE,
            Integer.TYPE);
    private static final Message FILL = new MessageImpl("fill", 14, void.class, Object.class, Integer.TYPE,
            Integer.TYPE, Object.class);
    private static final Message TO_JAVA_ARRAY_COPY = new MessageImpl("toJavaArrayCopy", 15, Object.class,
            Object.class, Integer.TYPE);
    private static final Message SORT = new MessageImpl("sort", 16, void.class, Object.class, Integer.TYPE);
    /**
     * GET_ITERABLE is declared with the raw Iterable class because a Class object cannot carry the
     * Object type argument. Proxy casts the result back to Iterable<Object>.
     */
    private static final Message GET_ITERABLE = new MessageImpl("getIterable", 17, Iterable.class, Object.class,
            Integer.TYPE, Integer.TYPE);
    /**
     * GENERALIZE_FOR_VALUE and GENERALIZE_FOR_STORE share one signature, returning an
     * ArrayAllocator and taking the receiver plus one Object. They differ only in name and index,
     * 18 and 19.
     */
    private static final Message GENERALIZE_FOR_VALUE = new MessageImpl("generalizeForValue", 18,
            ArrayStoreLibrary.ArrayAllocator.class, Object.class, Object.class);
    private static final Message GENERALIZE_FOR_STORE = new MessageImpl("generalizeForStore", 19,
            ArrayStoreLibrary.ArrayAllocator.class, Object.class, Object.class);
    /**
     * ALLOCATE_FOR_NEW_VALUE and ALLOCATE_FOR_NEW_STORE also share a signature: receiver, one
     * Object and an int length, returning Object.
     */
    private static final Message ALLOCATE_FOR_NEW_VALUE = new MessageImpl("allocateForNewValue", 20, Object.class,
            Object.class, Object.class, Integer.TYPE);
    private static final Message ALLOCATE_FOR_NEW_STORE = new MessageImpl("allocateForNewStore", 21, Object.class,
            Object.class, Object.class, Integer.TYPE);
    private static final Message ALLOCATOR = new MessageImpl("allocator", 22, ArrayStoreLibrary.ArrayAllocator.class,
            Object.class);
    /**
     * IS_DEFAULT_VALUE has the last index, 23. Adding a message after it means extending the
     * constructor list, the genericDispatch switch and every dispatch class below.
     */
    private static final Message IS_DEFAULT_VALUE = new MessageImpl("isDefaultValue", 23, boolean.class, Object.class,
            Object.class);
    /**
     * Built after all twenty-four messages because its constructor lists them; declared any
     * earlier, it would capture null entries. Dispatch nodes call INSTANCE.getUncached and
     * INSTANCE.create to find the library for a receiver.
     */
    private static final ArrayStoreLibraryGen INSTANCE = new ArrayStoreLibraryGen();
    /**
     * Resolved once and shared by the Default export's Cached and Uncached classes, which use it
     * to compute each receiver's dynamic dispatch class.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Runs during class initialization, after INSTANCE and the messages exist. The Default
        // export is registered first, then the factory itself, both under the same library class.
        LibraryExport.register(LIBRARY_CLASS, new Default());

        LibraryFactory.register(LIBRARY_CLASS, INSTANCE);
    }

    /**
     * Passes the messages to the superclass in index order, so a message's position in the list
     * equals its MessageImpl index. The list is wrapped as unmodifiable, so it cannot change after
     * construction.
     */
    private ArrayStoreLibraryGen() {
        super(LIBRARY_CLASS, Collections.unmodifiableList(Arrays.asList(
                READ,
                ACCEPTS_VALUE,
                ACCEPTS_ALL_VALUES,
                IS_MUTABLE,
                IS_NATIVE,
                IS_PRIMITIVE,
                TO_STRING,
                WRITE,
                CAPACITY,
                EXPAND,
                EXTRACT_RANGE,
                BOXED_COPY_OF_RANGE,
                COPY_CONTENTS,
                CLEAR,
                FILL,
                TO_JAVA_ARRAY_COPY,
                SORT,
                GET_ITERABLE,
                GENERALIZE_FOR_VALUE,
                GENERALIZE_FOR_STORE,
                ALLOCATE_FOR_NEW_VALUE,
                ALLOCATE_FOR_NEW_STORE,
                ALLOCATOR,
                IS_DEFAULT_VALUE)));
    }

    /**
     * Maps plain Java arrays to the store class whose export serves them: int[] to
     * IntegerArrayStore, long[] to LongArrayStore, double[] to DoubleArrayStore, and any reference
     * array such as String[] to ObjectArrayStore. Any other receiver, including null (which fails
     * every instanceof), returns the library class itself.
     */
    @Override
    protected Class<?> getDefaultClass(Object receiver) {
        if (receiver instanceof int[]) {
            return IntegerArrayStore.class;
        }
        if (receiver instanceof long[]) {
            return LongArrayStore.class;
        }
        if (receiver instanceof double[]) {
            return DoubleArrayStore.class;
        }
        // Primitive arrays are never Object[], so the three checks above do not overlap with this
        // one. This check catches every reference array type, including nested arrays such as
        // int[][].
        if (receiver instanceof Object[]) {
            return ObjectArrayStore.class;
        }
        return ArrayStoreLibrary.class;
    }

    /**
     * Lets a ReflectionLibrary stand in for an ArrayStoreLibrary. Each message on the returned
     * Proxy becomes a reflective send of the matching descriptor.
     */
    @Override
    protected ArrayStoreLibrary createProxy(ReflectionLibrary library) {
        return new Proxy(library);
    }

    /**
     * Sets one bit at the index of each given message; for example, ACCEPTS_VALUE and WRITE set
     * bits 1 and 7. A BitSet grows past its initial size hint, so every index up to 23 fits, and
     * the result is frozen as a FinalBitSet.
     */
    @Override
    protected FinalBitSet createMessageBitSet(Message... messages) {
        BitSet bs = new BitSet(2);
        for (Message m : messages) {
            // The cast to MessageImpl assumes every message passed in comes from this factory. A
            // Message from another library would throw ClassCastException here.
            bs.set(((MessageImpl) m).index);
        }
        return FinalBitSet.valueOf(bs);
    }

    /**
     * Wraps a library in a Delegate, which decides per message whether to forward to a delegate
     * object read from the receiver or to call the wrapped library directly.
     */
    @Override
    protected ArrayStoreLibrary createDelegate(ArrayStoreLibrary delegateLibrary) {
        return new Delegate(delegateLibrary);
    }

    /**
     * Entry point for reflective sends. args holds the message arguments from offset onward,
     * without the receiver. The count check subtracts one for the receiver: for EXTRACT_RANGE,
     * declared (Object, int, int), with offset 1, args must have length 3. int parameters are cast
     * from boxed values, so a wrong type throws ClassCastException and a null throws
     * NullPointerException on unboxing.
     */
    @Override
    protected Object genericDispatch(Library originalLib, Object receiver, Message message, Object[] args, int offset) throws Exception {
        ArrayStoreLibrary lib = (ArrayStoreLibrary) originalLib;
        MessageImpl messageImpl = (MessageImpl) message;
        // On a wrong count, compiled code is invalidated before throwing, so the error path runs
        // in the interpreter and does not stay in the fast path.
        if (messageImpl.getParameterCount() - 1 != args.length - offset) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new IllegalArgumentException("Invalid number of arguments.");
        }
        // The five void messages (write, copyContents, clear, fill, sort) return null, so every
        // case yields an Object for the reflective caller.
        switch (messageImpl.index) {
            case 0:
                return lib.read(receiver, (Integer) args[offset]);
            case 1:
                return lib.acceptsValue(receiver, args[offset]);
            case 2:
                return lib.acceptsAllValues(receiver, args[offset]);
            case 3:
                return lib.isMutable(receiver);
            case 4:
                return lib.isNative(receiver);
            case 5:
                return lib.isPrimitive(receiver);
            case 6:
                return lib.toString(receiver);
            case 7:
                lib.write(receiver, (Integer) args[offset], args[offset + 1]);
                return null;
            case 8:
                return lib.capacity(receiver);
            case 9:
                return lib.expand(receiver, (Integer) args[offset]);
            case 10:
                return lib.extractRange(receiver, (Integer) args[offset], (Integer) args[offset + 1]);
            case 11:
                return lib.boxedCopyOfRange(receiver, (Integer) args[offset], (Integer) args[offset + 1]);
            case 12:
                lib.copyContents(receiver, (Integer) args[offset], args[offset + 1], (Integer) args[offset + 2], (Integer) args[offset + 3]);
                return null;
            case 13:
                lib.clear(receiver, (Integer) args[offset], (Integer) args[offset + 1]);
                return null;
            case 14:
                lib.fill(receiver, (Integer) args[offset], (Integer) args[offset + 1], args[offset + 2]);
                return null;
            case 15:
                return lib.toJavaArrayCopy(receiver, (Integer) args[offset]);
            case 16:
                lib.sort(receiver, (Integer) args[offset]);
                return null;
            case 17:
                return lib.getIterable(receiver, (Integer) args[offset], (Integer) args[offset + 1]);
            case 18:
                return lib.generalizeForValue(receiver, args[offset]);
            case 19:
                return lib.generalizeForStore(receiver, args[offset]);
            case 20:
                return lib.allocateForNewValue(receiver, args[offset], (Integer) args[offset + 1]);
            case 21:
                return lib.allocateForNewStore(receiver, args[offset], (Integer) args[offset + 1]);
            case 22:
                return lib.allocator(receiver);
            case 23:
                return lib.isDefaultValue(receiver, args[offset]);
        }
        // Reached only for a MessageImpl index with no case. Indices 0 through 23 are all covered
        // above, so only a message added without a new case lands here.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new AbstractMethodError(message.toString());
    }

    /**
     * Creates the head of an empty cached chain with no library and no next node, so the first
     * call on any receiver runs specialize. limit caps how many receiver kinds the chain caches
     * before it switches to the uncached path.
     */
    @Override
    protected ArrayStoreLibrary createDispatchImpl(int limit) {
        return new CachedDispatchFirst(null, null, limit);
    }

    /**
     * Returns a fresh node that holds no per-receiver state and looks up the uncached library
     * again on every call.
     */
    @Override
    protected ArrayStoreLibrary createUncachedDispatch() {
        return new UncachedDispatch();
    }

    /**
     * Loads ArrayStoreLibrary by name with initialize set to false, so the lookup does not run
     * that class's static initializers while this factory is still initializing. A missing class
     * is turned into an internal error rather than a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<ArrayStoreLibrary> lazyLibraryClass() {
        try {
            return (Class<ArrayStoreLibrary>) Class
                    .forName("org.renvitia.core.array.library.ArrayStoreLibrary", false, ArrayStoreLibraryGen.class.getClassLoader()); // NOI18N
        } catch (ClassNotFoundException e) {
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }

    /**
     * Export for receiver class Object. It creates library instances whose accepts check binds
     * each one to the dynamic dispatch class of the receiver it was made for.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class Default extends LibraryExport<ArrayStoreLibrary> {

        private Default() {
            super(ArrayStoreLibrary.class, Object.class, false);
        }

        /**
         * Builds an Uncached instance, which resolves its dispatch class eagerly in its
         * constructor.
         */
        @Override
        protected ArrayStoreLibrary createUncached(Object receiver) {
            ArrayStoreLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        /**
         * Builds a Cached instance; its DynamicDispatchLibrary child is inserted so it joins the
         * node tree of whatever adopts this library.
         */
        @Override
        protected ArrayStoreLibrary createCached(Object receiver) {
            return new Cached(receiver);
        }

        /**
         * Holds an adopted DynamicDispatchLibrary child and the dispatch class seen at creation.
         * acceptsValue, acceptsAllValues, isMutable, isNative, isPrimitive, write, extractRange,
         * clear, fill and sort run the ArrayStoreLibrary body on the cast receiver. The other
         * fourteen messages throw AbstractMethodError.
         */
        @GeneratedBy(ArrayStoreLibrary.class)
        private static final class Cached extends ArrayStoreLibrary {

            /**
             * The class that dispatch returned for the receiver this node was made for. accepts
             * compares against it by reference identity.
             */
            private final Class<?> dynamicDispatchTarget;
            @Node.Child private DynamicDispatchLibrary dynamicDispatch;

            /**
             * The child is created as a cached library and inserted. The target class is computed
             * once through an uncached library, because it is only needed at this moment.
             */
            Cached(Object receiver) {
                this.dynamicDispatch = insert((DynamicDispatchLibrary) ArrayStoreLibraryGen.DYNAMIC_DISPATCH_LIBRARY_.create(receiver));
                this.dynamicDispatchTarget = ((DynamicDispatchLibrary) ArrayStoreLibraryGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver)).dispatch(receiver);
            }

            /**
             * The child must accept the receiver before dispatch is called on it, and the dispatch
             * class must be the recorded one. Two receivers whose dispatch classes differ are
             * never both accepted by one Cached node.
             */
            @Override
            public boolean accepts(Object receiver) {
                return this.dynamicDispatch.accepts(receiver) && dynamicDispatch.dispatch(receiver) == dynamicDispatchTarget;
            }

            /**
             * Throws AbstractMethodError for any receiver, and the TruffleBoundary keeps this path
             * out of compiled code. The assert only runs when Java assertions are on, so callers
             * must check accepts themselves.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * After the assertion-only accepts check, passes the receiver through
             * dynamicDispatch.cast and runs the inherited body. The value argument is passed
             * unchanged.
             */
            @Override
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.acceptsValue(dynamicDispatch.cast(receiver), value);
            }

            /**
             * Same shape as acceptsValue: only the receiver goes through the cast, and otherStore
             * is forwarded as given.
             */
            @Override
            public boolean acceptsAllValues(Object receiver, Object otherStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.acceptsAllValues(dynamicDispatch.cast(receiver), otherStore);
            }

            /**
             * Answers through the inherited body on the cast receiver without changing any field
             * of this node.
             */
            @Override
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isMutable(dynamicDispatch.cast(receiver));
            }

            /**
             * Same pattern as isMutable: cast the receiver and run the inherited body.
             */
            @Override
            public boolean isNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isNative(dynamicDispatch.cast(receiver));
            }

            /**
             * Same pattern again; the cast lets the inherited body work on the receiver as the
             * dispatch library presents it.
             */
            @Override
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isPrimitive(dynamicDispatch.cast(receiver));
            }

            /**
             * This is the library message that takes a receiver, not the no-argument
             * Object.toString. It throws AbstractMethodError for any accepted receiver.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Forwards the cast receiver, index and value to the inherited body. This node itself
             * checks neither the index nor the value.
             */
            @Override
            public void write(Object receiver, int index, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.write(dynamicDispatch.cast(receiver), index, value);
            }

            /**
             * Throws AbstractMethodError under a TruffleBoundary, like every message here that has
             * no inherited body to run.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * The capacity argument is never read before the throw; expand has no Default
             * behaviour.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * start and end are passed to the inherited body untouched; this node does no range
             * checks of its own.
             */
            @Override
            public Object extractRange(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.extractRange(dynamicDispatch.cast(receiver), start, end);
            }

            /**
             * Throws before start or length is read, so out-of-range values make no difference on
             * this path.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws without inspecting dest, so the destination store's kind plays no part here.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Forwards start and length to the inherited body with the cast receiver; the bounds
             * it accepts are decided there.
             */
            @Override
            public void clear(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.clear(dynamicDispatch.cast(receiver), start, length);
            }

            /**
             * Forwards start, length and value with the cast receiver. Nothing here checks the
             * value against the receiver's element kind.
             */
            @Override
            public void fill(Object receiver, int start, int length, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.fill(dynamicDispatch.cast(receiver), start, length, value);
            }

            /**
             * Throws AbstractMethodError; the length argument is ignored.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Runs the inherited sort body on the cast receiver with size unchanged.
             */
            @Override
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.sort(dynamicDispatch.cast(receiver), size);
            }

            /**
             * Throws before any iterable is built, so no result object exists to escape on this
             * path.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError, so no ArrayAllocator is ever produced through this
             * export.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws like generalizeForValue; newStore is never read.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError before newValue or length is used.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewValue(Object receiver, Object newValue, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError before newStore or length is used.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewStore(Object receiver, Object newStore, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; this export offers no allocator for the receiver.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError, so no boolean answer is given through this export.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

        }

        /**
         * Uncached variant of the export. It keeps an uncached DynamicDispatchLibrary and the
         * dispatch class found at construction, and it runs each inherited body on the receiver as
         * given rather than on a cast receiver.
         */
        @GeneratedBy(ArrayStoreLibrary.class)
        private static final class Uncached extends ArrayStoreLibrary {

            private final Class<?> dynamicDispatchTarget;
            @Node.Child private DynamicDispatchLibrary dynamicDispatch;

            /**
             * Both fields are set eagerly from the uncached dispatch library, so construction
             * already calls dispatch on the receiver.
             */
            Uncached(Object receiver) {
                this.dynamicDispatch = ArrayStoreLibraryGen.DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver);
                this.dynamicDispatchTarget = dynamicDispatch.dispatch(receiver);
            }

            /**
             * Same two-part test as Cached.accepts, but under a TruffleBoundary because the
             * uncached dispatch library is not meant to be compiled into the caller.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                return this.dynamicDispatch.accepts(receiver) && dynamicDispatch.dispatch(receiver) == dynamicDispatchTarget;
            }

            /**
             * Returns false so this instance is never adopted into a node tree; it serves every
             * caller as a shared object.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            /**
             * Reported as megamorphic because it serves any accepted receiver through uncached
             * lookups.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Throws AbstractMethodError under a TruffleBoundary, matching Cached.read.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object read(Object receiver, int index) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Unlike Cached, the receiver is passed to the inherited body without a dynamic
             * dispatch cast.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean acceptsValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.acceptsValue(receiver, value);
            }

            /**
             * Forwards receiver and otherStore unchanged to the inherited body.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean acceptsAllValues(Object receiver, Object otherStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.acceptsAllValues(receiver, otherStore);
            }

            /**
             * Inherited body on the uncast receiver, kept behind a TruffleBoundary.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMutable(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isMutable(receiver);
            }

            /**
             * Same as isMutable: inherited body, uncast receiver, behind a boundary.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isNative(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isNative(receiver);
            }

            /**
             * Same pattern for isPrimitive.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isPrimitive(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isPrimitive(receiver);
            }

            /**
             * Library toString message, not Object.toString; it throws AbstractMethodError.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public String toString(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Passes index and value straight to the inherited body with the uncast receiver.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public void write(Object receiver, int index, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.write(receiver, index, value);
            }

            /**
             * Throws AbstractMethodError; no capacity is known through this export.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public int capacity(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws before the capacity argument is read.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object expand(Object receiver, int capacity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Forwards start and end unchanged; bounds are handled, if at all, by the inherited
             * body.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object extractRange(Object receiver, int start, int end) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.extractRange(receiver, start, end);
            }

            /**
             * Throws AbstractMethodError before any array is allocated.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; dest is not inspected.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Forwards start and length to the inherited clear body.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public void clear(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.clear(receiver, start, length);
            }

            /**
             * Forwards start, length and value to the inherited fill body.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public void fill(Object receiver, int start, int length, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.fill(receiver, start, length, value);
            }

            /**
             * Throws AbstractMethodError; no Java array is produced.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toJavaArrayCopy(Object receiver, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Runs the inherited sort body with the given size.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public void sort(Object receiver, int size) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.sort(receiver, size);
            }

            /**
             * Throws AbstractMethodError; no iterable is built.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Iterable<Object> getIterable(Object receiver, int start, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; no allocator is chosen for newValue.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; no allocator is chosen for newStore.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; nothing is allocated.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewValue(Object receiver, Object newValue, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; nothing is allocated.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public Object allocateForNewStore(Object receiver, Object newStore, int length) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; no allocator is returned.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

            /**
             * Throws AbstractMethodError; the value is not compared.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isDefaultValue(Object receiver, Object value) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                {
                    throw new AbstractMethodError();
                }
            }

        }

    }

    /**
     * Adds a zero-based index to Message. The index is the one key that genericDispatch,
     * createMessageBitSet and Delegate use to tell messages apart.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static class MessageImpl extends Message {

        /**
         * Fixed at construction; it must stay unique across the twenty-four messages and equal the
         * message's position in the factory's list.
         */
        final int index;

        MessageImpl(String name, int index, Class<?> returnClass, Class<?>... parameterTypes) {
            super(ArrayStoreLibraryGen.LIBRARY_CLASS, name, returnClass, parameterTypes);
            this.index = index;
        }
    }

    /**
     * Turns every library message into a ReflectionLibrary send of the matching descriptor, with
     * the int arguments autoboxed. Primitive results are unboxed from the returned Object, so a
     * null result throws NullPointerException and a value of the wrong type throws
     * ClassCastException.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class Proxy extends ArrayStoreLibrary {

        /**
         * The reflective library all sends go through. Its accepts answer is reused unchanged by
         * this proxy.
         */
        @Node.Child private ReflectionLibrary lib;

        Proxy(ReflectionLibrary lib) {
            this.lib = lib;
        }

        /**
         * RuntimeExceptions from send pass through as they are. A checked exception is turned into
         * an internal error, because read declares no checked exceptions.
         */
        @Override
        public Object read(Object receiver, int index) {
            try {
                return this.lib.send(receiver, READ, index);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * The boxed Boolean from send is cast and unboxed; the exception handling is the same as
         * in read.
         */
        @Override
        public boolean acceptsValue(Object receiver, Object value) {
            try {
                return (boolean) this.lib.send(receiver, ACCEPTS_VALUE, value);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends otherStore as the single argument after the receiver, matching
         * ACCEPTS_ALL_VALUES's declared parameters.
         */
        @Override
        public boolean acceptsAllValues(Object receiver, Object otherStore) {
            try {
                return (boolean) this.lib.send(receiver, ACCEPTS_ALL_VALUES, otherStore);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends with no extra arguments, since IS_MUTABLE declares only the receiver.
         */
        @Override
        public boolean isMutable(Object receiver) {
            try {
                return (boolean) this.lib.send(receiver, IS_MUTABLE);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Same as isMutable, for the IS_NATIVE descriptor.
         */
        @Override
        public boolean isNative(Object receiver) {
            try {
                return (boolean) this.lib.send(receiver, IS_NATIVE);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Same as isMutable, for the IS_PRIMITIVE descriptor.
         */
        @Override
        public boolean isPrimitive(Object receiver) {
            try {
                return (boolean) this.lib.send(receiver, IS_PRIMITIVE);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * The result is cast to String; a null result passes through as null, because no unboxing
         * happens here.
         */
        @Override
        public String toString(Object receiver) {
            try {
                return (String) this.lib.send(receiver, TO_STRING);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * The result of send is discarded, since write is void; index is boxed to an Integer for
         * the varargs call.
         */
        @Override
        public void write(Object receiver, int index, Object value) {
            try {
                this.lib.send(receiver, WRITE, index, value);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * The cast of the Object result to int unboxes an Integer; a Long or any other type throws
         * ClassCastException.
         */
        @Override
        public int capacity(Object receiver) {
            try {
                return (int) this.lib.send(receiver, CAPACITY);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Returns whatever object the reflective send yields, without casting it, because expand
         * returns Object.
         */
        @Override
        public Object expand(Object receiver, int capacity) {
            try {
                return this.lib.send(receiver, EXPAND, capacity);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends start and end in declared order; swapping them would reach the receiver swapped.
         */
        @Override
        public Object extractRange(Object receiver, int start, int end) {
            try {
                return this.lib.send(receiver, EXTRACT_RANGE, start, end);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Casts the result to Object[]; a primitive array returned by the receiver would throw
         * ClassCastException.
         */
        @Override
        public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
            try {
                return (Object[]) this.lib.send(receiver, BOXED_COPY_OF_RANGE, start, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends all four arguments in declared order, matching the four arguments genericDispatch
         * expects for COPY_CONTENTS.
         */
        @Override
        public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
            try {
                this.lib.send(receiver, COPY_CONTENTS, srcStart, dest, destStart, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Void message: only exceptions from send reach the caller.
         */
        @Override
        public void clear(Object receiver, int start, int length) {
            try {
                this.lib.send(receiver, CLEAR, start, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends start, length and value in declared order, with the void result discarded.
         */
        @Override
        public void fill(Object receiver, int start, int length, Object value) {
            try {
                this.lib.send(receiver, FILL, start, length, value);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Returns the reflective result uncast, since toJavaArrayCopy is declared to return
         * Object.
         */
        @Override
        public Object toJavaArrayCopy(Object receiver, int length) {
            try {
                return this.lib.send(receiver, TO_JAVA_ARRAY_COPY, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends size as the single argument; the result is discarded.
         */
        @Override
        public void sort(Object receiver, int size) {
            try {
                this.lib.send(receiver, SORT, size);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * The cast to Iterable<Object> is unchecked: the element type is not verified until
         * elements are used.
         */
        @Override
        public Iterable<Object> getIterable(Object receiver, int start, int length) {
            try {
                return (Iterable<Object>) this.lib.send(receiver, GET_ITERABLE, start, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Casts the result to ArrayAllocator; any other type throws ClassCastException.
         */
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
            try {
                return (ArrayStoreLibrary.ArrayAllocator) this.lib.send(receiver, GENERALIZE_FOR_VALUE, newValue);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Same cast and exception handling as generalizeForValue, with newStore as the argument.
         */
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
            try {
                return (ArrayStoreLibrary.ArrayAllocator) this.lib.send(receiver, GENERALIZE_FOR_STORE, newStore);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends newValue and length in declared order and returns the result uncast.
         */
        @Override
        public Object allocateForNewValue(Object receiver, Object newValue, int length) {
            try {
                return this.lib.send(receiver, ALLOCATE_FOR_NEW_VALUE, newValue, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Sends newStore and length in declared order and returns the result uncast.
         */
        @Override
        public Object allocateForNewStore(Object receiver, Object newStore, int length) {
            try {
                return this.lib.send(receiver, ALLOCATE_FOR_NEW_STORE, newStore, length);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Casts the result to ArrayAllocator; no arguments follow the receiver.
         */
        @Override
        public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
            try {
                return (ArrayStoreLibrary.ArrayAllocator) this.lib.send(receiver, ALLOCATOR);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * Unboxes the Boolean result; a null result throws NullPointerException.
         */
        @Override
        public boolean isDefaultValue(Object receiver, Object value) {
            try {
                return (boolean) this.lib.send(receiver, IS_DEFAULT_VALUE, value);
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw CompilerDirectives.shouldNotReachHere(ex);
            }
        }

        /**
         * The proxy accepts exactly what the reflective library accepts.
         */
        @Override
        public boolean accepts(Object receiver) {
            return this.lib.accepts(receiver);
        }

    }

    /**
     * Wraps a library and decides per message, by index, whether to forward to a delegate object
     * read from the receiver or to call the wrapped library with the original receiver. The index
     * passed to isDelegated must equal that message's MessageImpl index.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class Delegate extends ArrayStoreLibrary {

        /**
         * The library this node forwards to; it also supplies the delegation setup that
         * isDelegated and readDelegate consult.
         */
        @Node.Child private ArrayStoreLibrary delegateLibrary;

        Delegate(ArrayStoreLibrary delegateLibrary) {
            this.delegateLibrary = delegateLibrary;
        }

        /**
         * If message 0 is delegated, the delegate is read from the receiver and read is sent to
         * the library for that delegate object. Otherwise the wrapped library handles the original
         * receiver.
         */
        @Override
        public Object read(Object receiver, int index) {
            if (isDelegated(this.delegateLibrary, 0)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).read(delegate, index);
            } else {
                return this.delegateLibrary.read(receiver, index);
            }
        }

        /**
         * Index 1; in the delegated case the library returned by getDelegateLibrary receives the
         * delegate object in place of the receiver, and value is passed unchanged.
         */
        @Override
        public boolean acceptsValue(Object receiver, Object value) {
            if (isDelegated(this.delegateLibrary, 1)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).acceptsValue(delegate, value);
            } else {
                return this.delegateLibrary.acceptsValue(receiver, value);
            }
        }

        /**
         * Index 2; only the receiver is replaced by its delegate, while otherStore is passed as
         * given.
         */
        @Override
        public boolean acceptsAllValues(Object receiver, Object otherStore) {
            if (isDelegated(this.delegateLibrary, 2)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).acceptsAllValues(delegate, otherStore);
            } else {
                return this.delegateLibrary.acceptsAllValues(receiver, otherStore);
            }
        }

        /**
         * Index 3; the answer comes from the delegate's library when delegated, otherwise from the
         * wrapped library.
         */
        @Override
        public boolean isMutable(Object receiver) {
            if (isDelegated(this.delegateLibrary, 3)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).isMutable(delegate);
            } else {
                return this.delegateLibrary.isMutable(receiver);
            }
        }

        /**
         * Index 4, same two-way choice as isMutable.
         */
        @Override
        public boolean isNative(Object receiver) {
            if (isDelegated(this.delegateLibrary, 4)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).isNative(delegate);
            } else {
                return this.delegateLibrary.isNative(receiver);
            }
        }

        /**
         * Index 5, same two-way choice as isMutable.
         */
        @Override
        public boolean isPrimitive(Object receiver) {
            if (isDelegated(this.delegateLibrary, 5)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).isPrimitive(delegate);
            } else {
                return this.delegateLibrary.isPrimitive(receiver);
            }
        }

        /**
         * Index 6; the library toString message, routed like the others, not Object.toString.
         */
        @Override
        public String toString(Object receiver) {
            if (isDelegated(this.delegateLibrary, 6)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).toString(delegate);
            } else {
                return this.delegateLibrary.toString(receiver);
            }
        }

        /**
         * Index 7; when delegated, the write lands on the delegate object rather than on the
         * receiver itself.
         */
        @Override
        public void write(Object receiver, int index, Object value) {
            if (isDelegated(this.delegateLibrary, 7)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                getDelegateLibrary(this.delegateLibrary, delegate).write(delegate, index, value);
            } else {
                this.delegateLibrary.write(receiver, index, value);
            }
        }

        /**
         * Index 8; the capacity reported is the delegate's when delegated.
         */
        @Override
        public int capacity(Object receiver) {
            if (isDelegated(this.delegateLibrary, 8)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).capacity(delegate);
            } else {
                return this.delegateLibrary.capacity(receiver);
            }
        }

        /**
         * Index 9; when delegated, the object returned is whatever the delegate's library returns
         * for the delegate.
         */
        @Override
        public Object expand(Object receiver, int capacity) {
            if (isDelegated(this.delegateLibrary, 9)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).expand(delegate, capacity);
            } else {
                return this.delegateLibrary.expand(receiver, capacity);
            }
        }

        /**
         * Index 10; start and end pass through unchanged on both paths.
         */
        @Override
        public Object extractRange(Object receiver, int start, int end) {
            if (isDelegated(this.delegateLibrary, 10)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).extractRange(delegate, start, end);
            } else {
                return this.delegateLibrary.extractRange(receiver, start, end);
            }
        }

        /**
         * Index 11; the boxed copy is taken from the delegate when delegated.
         */
        @Override
        public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
            if (isDelegated(this.delegateLibrary, 11)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).boxedCopyOfRange(delegate, start, length);
            } else {
                return this.delegateLibrary.boxedCopyOfRange(receiver, start, length);
            }
        }

        /**
         * Index 12; only the source receiver is swapped for its delegate, and dest goes through as
         * given.
         */
        @Override
        public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
            if (isDelegated(this.delegateLibrary, 12)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                getDelegateLibrary(this.delegateLibrary, delegate).copyContents(delegate, srcStart, dest, destStart, length);
            } else {
                this.delegateLibrary.copyContents(receiver, srcStart, dest, destStart, length);
            }
        }

        /**
         * Index 13; clearing affects the delegate object when delegated.
         */
        @Override
        public void clear(Object receiver, int start, int length) {
            if (isDelegated(this.delegateLibrary, 13)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                getDelegateLibrary(this.delegateLibrary, delegate).clear(delegate, start, length);
            } else {
                this.delegateLibrary.clear(receiver, start, length);
            }
        }

        /**
         * Index 14; fill writes into the delegate object when delegated.
         */
        @Override
        public void fill(Object receiver, int start, int length, Object value) {
            if (isDelegated(this.delegateLibrary, 14)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                getDelegateLibrary(this.delegateLibrary, delegate).fill(delegate, start, length, value);
            } else {
                this.delegateLibrary.fill(receiver, start, length, value);
            }
        }

        /**
         * Index 15; the Java array copy comes from the delegate when delegated.
         */
        @Override
        public Object toJavaArrayCopy(Object receiver, int length) {
            if (isDelegated(this.delegateLibrary, 15)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).toJavaArrayCopy(delegate, length);
            } else {
                return this.delegateLibrary.toJavaArrayCopy(receiver, length);
            }
        }

        /**
         * Index 16; the delegate object is what gets sorted when delegated.
         */
        @Override
        public void sort(Object receiver, int size) {
            if (isDelegated(this.delegateLibrary, 16)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                getDelegateLibrary(this.delegateLibrary, delegate).sort(delegate, size);
            } else {
                this.delegateLibrary.sort(receiver, size);
            }
        }

        /**
         * Index 17; the iterable is built over the delegate when delegated.
         */
        @Override
        public Iterable<Object> getIterable(Object receiver, int start, int length) {
            if (isDelegated(this.delegateLibrary, 17)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).getIterable(delegate, start, length);
            } else {
                return this.delegateLibrary.getIterable(receiver, start, length);
            }
        }

        /**
         * Index 18; newValue is passed unchanged to whichever library is chosen.
         */
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
            if (isDelegated(this.delegateLibrary, 18)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).generalizeForValue(delegate, newValue);
            } else {
                return this.delegateLibrary.generalizeForValue(receiver, newValue);
            }
        }

        /**
         * Index 19; newStore is passed unchanged to whichever library is chosen.
         */
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
            if (isDelegated(this.delegateLibrary, 19)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).generalizeForStore(delegate, newStore);
            } else {
                return this.delegateLibrary.generalizeForStore(receiver, newStore);
            }
        }

        /**
         * Index 20; newValue and length pass through on both paths.
         */
        @Override
        public Object allocateForNewValue(Object receiver, Object newValue, int length) {
            if (isDelegated(this.delegateLibrary, 20)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).allocateForNewValue(delegate, newValue, length);
            } else {
                return this.delegateLibrary.allocateForNewValue(receiver, newValue, length);
            }
        }

        /**
         * Index 21; newStore and length pass through on both paths.
         */
        @Override
        public Object allocateForNewStore(Object receiver, Object newStore, int length) {
            if (isDelegated(this.delegateLibrary, 21)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).allocateForNewStore(delegate, newStore, length);
            } else {
                return this.delegateLibrary.allocateForNewStore(receiver, newStore, length);
            }
        }

        /**
         * Index 22; the allocator reported is the delegate's when delegated.
         */
        @Override
        public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
            if (isDelegated(this.delegateLibrary, 22)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).allocator(delegate);
            } else {
                return this.delegateLibrary.allocator(receiver);
            }
        }

        /**
         * Index 23; the value is tested against the delegate when delegated.
         */
        @Override
        public boolean isDefaultValue(Object receiver, Object value) {
            if (isDelegated(this.delegateLibrary, 23)) {
                Object delegate = readDelegate(this.delegateLibrary, receiver);
                return getDelegateLibrary(this.delegateLibrary, delegate).isDefaultValue(delegate, value);
            } else {
                return this.delegateLibrary.isDefaultValue(receiver, value);
            }
        }

        /**
         * Acceptance is decided entirely by the wrapped library, even for messages that forward to
         * a delegate.
         */
        @Override
        public boolean accepts(Object receiver) {
            return this.delegateLibrary.accepts(receiver);
        }

        /**
         * Reports no cost of its own, because it only forwards.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

        /**
         * Adoptable exactly when the wrapped library is, so wrapping an unadoptable library does
         * not make it adoptable.
         */
        @Override
        public boolean isAdoptable() {
            return this.delegateLibrary.isAdoptable();
        }
    }

    /**
     * Installed at the head of a cached chain once the limit is reached. Each message looks up the
     * uncached library for the receiver behind a TruffleBoundary, with the encapsulating node set
     * to this node's parent for the duration of the call.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class CachedToUncachedDispatch extends ArrayStoreLibrary {

        CachedToUncachedDispatch() {
        }

        /**
         * Sets the current encapsulating node to this node's parent so work done inside the
         * uncached call is attributed to the call site. The finally block restores the previous
         * node even if read throws. The assert requires the chain to be adopted under a RootNode
         * first.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object read(Object receiver, int index) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).read(receiver, index);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Same bracket as read: set the encapsulating node, perform the uncached lookup and call,
         * and restore the previous node in finally.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean acceptsValue(Object receiver, Object value) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).acceptsValue(receiver, value);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Uncached lookup for the receiver; otherStore is forwarded as given, and the
         * encapsulating node is restored in finally.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean acceptsAllValues(Object receiver, Object otherStore) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).acceptsAllValues(receiver, otherStore);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * One getUncached lookup per call; nothing is cached between calls on this path.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isMutable(Object receiver) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isMutable(receiver);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Same bracket as isMutable, for isNative.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isNative(Object receiver) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isNative(receiver);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Same bracket as isMutable, for isPrimitive.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isPrimitive(Object receiver) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isPrimitive(receiver);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Library toString routed through the uncached lookup; the previous encapsulating node is
         * restored in finally.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public String toString(Object receiver) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).toString(receiver);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * The explicit return inside try still runs the finally block, so the encapsulating node
         * is restored after the write.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void write(Object receiver, int index, Object value) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).write(receiver, index, value);
                return;
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * The capacity comes from the library that getUncached returns for this receiver.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public int capacity(Object receiver) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).capacity(receiver);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * The object expand returns is passed back as is; the encapsulating node is restored
         * afterwards.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object expand(Object receiver, int capacity) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).expand(receiver, capacity);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * start and end are forwarded unchanged to the uncached library.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object extractRange(Object receiver, int start, int end) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).extractRange(receiver, start, end);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Forwards start and length; finally restores the encapsulating node whether or not the
         * copy succeeds.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).boxedCopyOfRange(receiver, start, length);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Void call followed by return; finally still restores the encapsulating node.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).copyContents(receiver, srcStart, dest, destStart, length);
                return;
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Void call; the encapsulating node is restored in finally.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void clear(Object receiver, int start, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).clear(receiver, start, length);
                return;
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Void call forwarding start, length and value; the encapsulating node is restored in
         * finally.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void fill(Object receiver, int start, int length, Object value) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).fill(receiver, start, length, value);
                return;
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Forwards length to the uncached library and returns its Java array copy.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object toJavaArrayCopy(Object receiver, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).toJavaArrayCopy(receiver, length);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Void call forwarding size; the encapsulating node is restored in finally.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void sort(Object receiver, int size) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).sort(receiver, size);
                return;
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * The returned iterable is created inside the boundary, but it is used by the caller after
         * the encapsulating node has been restored.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Iterable<Object> getIterable(Object receiver, int start, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).getIterable(receiver, start, length);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Uncached lookup, then generalizeForValue with newValue unchanged.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).generalizeForValue(receiver, newValue);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Uncached lookup, then generalizeForStore with newStore unchanged.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).generalizeForStore(receiver, newStore);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Forwards newValue and length through the uncached lookup.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object allocateForNewValue(Object receiver, Object newValue, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).allocateForNewValue(receiver, newValue, length);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Forwards newStore and length through the uncached lookup.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object allocateForNewStore(Object receiver, Object newStore, int length) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).allocateForNewStore(receiver, newStore, length);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * The allocator comes from the uncached library for the receiver.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).allocator(receiver);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Forwards value through the uncached lookup and returns its answer.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isDefaultValue(Object receiver, Object value) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            Node encapsulatingNode = EncapsulatingNodeReference.getCurrent().set(this.getParent());
            try {
                return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isDefaultValue(receiver, value);
            } finally {
                EncapsulatingNodeReference.getCurrent().set(encapsulatingNode);
            }
        }

        /**
         * Accepts every receiver, which is why a chain headed by this node never specializes
         * again.
         */
        @Override
        public boolean accepts(Object receiver) {
            return true;
        }

        /**
         * Megamorphic, because every receiver kind takes the uncached path.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }
    }

    /**
     * Stateless dispatcher for uncached use. Each message looks up the uncached library for the
     * receiver on every call, without setting an encapsulating node.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class UncachedDispatch extends ArrayStoreLibrary {

        UncachedDispatch() {
        }

        /**
         * getUncached is called on each invocation, so receivers of different kinds can alternate
         * freely through one instance.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object read(Object receiver, int index) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).read(receiver, index);
        }

        /**
         * Same per-call lookup as read, for acceptsValue.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean acceptsValue(Object receiver, Object value) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).acceptsValue(receiver, value);
        }

        /**
         * Same per-call lookup, forwarding otherStore unchanged.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean acceptsAllValues(Object receiver, Object otherStore) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).acceptsAllValues(receiver, otherStore);
        }

        /**
         * Per-call lookup, then isMutable on the library found.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isMutable(Object receiver) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isMutable(receiver);
        }

        /**
         * Per-call lookup, then isNative on the library found.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isNative(Object receiver) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isNative(receiver);
        }

        /**
         * Per-call lookup, then isPrimitive on the library found.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isPrimitive(Object receiver) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isPrimitive(receiver);
        }

        /**
         * Per-call lookup for the library toString message.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public String toString(Object receiver) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).toString(receiver);
        }

        /**
         * Per-call lookup, then the void write.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void write(Object receiver, int index, Object value) {
            ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).write(receiver, index, value);
        }

        /**
         * Per-call lookup, then capacity.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public int capacity(Object receiver) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).capacity(receiver);
        }

        /**
         * Per-call lookup, then expand with the given capacity.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object expand(Object receiver, int capacity) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).expand(receiver, capacity);
        }

        /**
         * Per-call lookup, then extractRange with start and end unchanged.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object extractRange(Object receiver, int start, int end) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).extractRange(receiver, start, end);
        }

        /**
         * Per-call lookup, then boxedCopyOfRange with start and length unchanged.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).boxedCopyOfRange(receiver, start, length);
        }

        /**
         * Per-call lookup, then copyContents with all four extra arguments unchanged.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
            ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).copyContents(receiver, srcStart, dest, destStart, length);
        }

        /**
         * Per-call lookup, then clear.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void clear(Object receiver, int start, int length) {
            ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).clear(receiver, start, length);
        }

        /**
         * Per-call lookup, then fill.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void fill(Object receiver, int start, int length, Object value) {
            ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).fill(receiver, start, length, value);
        }

        /**
         * Per-call lookup, then toJavaArrayCopy.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object toJavaArrayCopy(Object receiver, int length) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).toJavaArrayCopy(receiver, length);
        }

        /**
         * Per-call lookup, then sort.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public void sort(Object receiver, int size) {
            ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).sort(receiver, size);
        }

        /**
         * Per-call lookup, then getIterable.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Iterable<Object> getIterable(Object receiver, int start, int length) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).getIterable(receiver, start, length);
        }

        /**
         * Per-call lookup, then generalizeForValue.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).generalizeForValue(receiver, newValue);
        }

        /**
         * Per-call lookup, then generalizeForStore.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).generalizeForStore(receiver, newStore);
        }

        /**
         * Per-call lookup, then allocateForNewValue.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object allocateForNewValue(Object receiver, Object newValue, int length) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).allocateForNewValue(receiver, newValue, length);
        }

        /**
         * Per-call lookup, then allocateForNewStore.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public Object allocateForNewStore(Object receiver, Object newStore, int length) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).allocateForNewStore(receiver, newStore, length);
        }

        /**
         * Per-call lookup, then allocator.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).allocator(receiver);
        }

        /**
         * Per-call lookup, then isDefaultValue.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean isDefaultValue(Object receiver, Object value) {
            return ArrayStoreLibraryGen.INSTANCE.getUncached(receiver).isDefaultValue(receiver, value);
        }

        /**
         * Accepts any receiver, since each call finds its own library.
         */
        @CompilerDirectives.TruffleBoundary
        @Override
        public boolean accepts(Object receiver) {
            return true;
        }

        /**
         * Not adoptable, so one instance can serve many call sites without joining any node tree.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

        /**
         * Megamorphic, because no receiver kind is cached.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }
    }

    /**
     * Head node of a cached chain; it alone stores the limit that specialize consults.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class CachedDispatchFirst extends CachedDispatch {

        /**
         * Maximum number of cached libraries in the chain. Once that many exist and a new receiver
         * kind arrives, the head switches to the uncached path.
         */
        private final int limit;

        CachedDispatchFirst(ArrayStoreLibrary library, CachedDispatch next, int limit) {
            super(library, next);
            this.limit = limit;
        }

        @Override
        int getLimit() {
            return this.limit;
        }

        /**
         * Megamorphic once the head holds a CachedToUncachedDispatch. Otherwise it counts the
         * non-null libraries along the chain and lets NodeCost.fromCount turn that count into a
         * cost; a fresh chain whose head library is still null counts 0.
         */
        @Override
        public NodeCost getCost() {
            if (this.library instanceof ArrayStoreLibraryGen.CachedToUncachedDispatch) {
                return NodeCost.MEGAMORPHIC;
            }
            CachedDispatch current = this;
            int count = 0;
            do {
                if (current.library != null) {
                    count++;
                }
                current = current.next;
            } while (current != null);
            return NodeCost.fromCount(count);
        }

    }

    /**
     * A non-head link of the chain that only carries one cached library and the link after it.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private static final class CachedDispatchNext extends CachedDispatch {

        CachedDispatchNext(ArrayStoreLibrary library, CachedDispatch next) {
            super(library, next);
        }

        /**
         * Not meant to be consulted on a non-head link; specialize reads the limit from the node
         * it runs on, which is the head when callers use the node from createDispatchImpl.
         */
        @Override
        int getLimit() {
            throw CompilerDirectives.shouldNotReachHere();
        }

        /**
         * Reports no cost of its own, because the head already counts this link's library.
         */
        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }

    /**
     * Base of the cached chain: a singly linked list of cached libraries, searched in order for
     * one that accepts the receiver. A miss invalidates compiled code, calls specialize to extend
     * the chain or switch to the uncached path, and then retries the search.
     */
    @GeneratedBy(ArrayStoreLibrary.class)
    private abstract static class CachedDispatch extends ArrayStoreLibrary {

        /**
         * The library cached in this link. It is null only in the head of a chain that has not
         * handled any receiver yet.
         */
        @Node.Child ArrayStoreLibrary library;
        /**
         * The next link, or null at the end of the chain. specialize inserts new links right after
         * the head.
         */
        @Node.Child CachedDispatch next;

        CachedDispatch(ArrayStoreLibrary library, CachedDispatch next) {
            this.library = library;
            this.next = next;
        }

        abstract int getLimit();

        /**
         * The outer loop retries after specialize changes the chain; the inner loop returns from
         * the first library that accepts the receiver. ExplodeLoop unrolls the walk in compiled
         * code, so compiled code matches the chain's length at compilation time.
         */
        @ExplodeLoop
        @Override
        public Object read(Object receiver, int index) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    // A null library stops the walk: that marks the empty head of a fresh chain,
                    // so the lookup is treated as a miss.
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.read(receiver, index);
                    }
                    current = current.next;
                } while (current != null);
                // Leaves compiled code and invalidates it before the chain is changed, so the next
                // compilation sees the new chain.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same search-then-specialize loop as read; value is forwarded to the first library that
         * accepts the receiver.
         */
        @ExplodeLoop
        @Override
        public boolean acceptsValue(Object receiver, Object value) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.acceptsValue(receiver, value);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop; otherStore reaches the accepting library unchanged.
         */
        @ExplodeLoop
        @Override
        public boolean acceptsAllValues(Object receiver, Object otherStore) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.acceptsAllValues(receiver, otherStore);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's isMutable answer.
         */
        @ExplodeLoop
        @Override
        public boolean isMutable(Object receiver) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.isMutable(receiver);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's isNative answer.
         */
        @ExplodeLoop
        @Override
        public boolean isNative(Object receiver) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.isNative(receiver);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's isPrimitive answer.
         */
        @ExplodeLoop
        @Override
        public boolean isPrimitive(Object receiver) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.isPrimitive(receiver);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop for the library toString message.
         */
        @ExplodeLoop
        @Override
        public String toString(Object receiver) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.toString(receiver);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop; because write is void, the method returns right after the accepting library's
         * write.
         */
        @ExplodeLoop
        @Override
        public void write(Object receiver, int index, Object value) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        thisLibrary.write(receiver, index, value);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's capacity.
         */
        @ExplodeLoop
        @Override
        public int capacity(Object receiver) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.capacity(receiver);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop; the expanded result from the accepting library is returned as is.
         */
        @ExplodeLoop
        @Override
        public Object expand(Object receiver, int capacity) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.expand(receiver, capacity);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, forwarding start and end unchanged.
         */
        @ExplodeLoop
        @Override
        public Object extractRange(Object receiver, int start, int end) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.extractRange(receiver, start, end);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, forwarding start and length unchanged.
         */
        @ExplodeLoop
        @Override
        public Object[] boxedCopyOfRange(Object receiver, int start, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.boxedCopyOfRange(receiver, start, length);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop; only the source receiver decides which cached library runs, and dest plays no
         * part in the choice.
         */
        @ExplodeLoop
        @Override
        public void copyContents(Object receiver, int srcStart, Object dest, int destStart, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        thisLibrary.copyContents(receiver, srcStart, dest, destStart, length);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning after the void clear.
         */
        @ExplodeLoop
        @Override
        public void clear(Object receiver, int start, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        thisLibrary.clear(receiver, start, length);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning after the void fill.
         */
        @ExplodeLoop
        @Override
        public void fill(Object receiver, int start, int length, Object value) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        thisLibrary.fill(receiver, start, length, value);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's Java array copy.
         */
        @ExplodeLoop
        @Override
        public Object toJavaArrayCopy(Object receiver, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.toJavaArrayCopy(receiver, length);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning after the void sort.
         */
        @ExplodeLoop
        @Override
        public void sort(Object receiver, int size) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        thisLibrary.sort(receiver, size);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's iterable.
         */
        @ExplodeLoop
        @Override
        public Iterable<Object> getIterable(Object receiver, int start, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.getIterable(receiver, start, length);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop; the library is chosen by receiver only, never by newValue.
         */
        @ExplodeLoop
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForValue(Object receiver, Object newValue) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.generalizeForValue(receiver, newValue);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop; the library is chosen by receiver only, never by newStore.
         */
        @ExplodeLoop
        @Override
        public ArrayStoreLibrary.ArrayAllocator generalizeForStore(Object receiver, Object newStore) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.generalizeForStore(receiver, newStore);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, forwarding newValue and length.
         */
        @ExplodeLoop
        @Override
        public Object allocateForNewValue(Object receiver, Object newValue, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.allocateForNewValue(receiver, newValue, length);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, forwarding newStore and length.
         */
        @ExplodeLoop
        @Override
        public Object allocateForNewStore(Object receiver, Object newStore, int length) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.allocateForNewStore(receiver, newStore, length);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's allocator.
         */
        @ExplodeLoop
        @Override
        public ArrayStoreLibrary.ArrayAllocator allocator(Object receiver) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.allocator(receiver);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * Same loop, returning the accepting library's isDefaultValue answer.
         */
        @ExplodeLoop
        @Override
        public boolean isDefaultValue(Object receiver, Object value) {
            do {
                CachedDispatch current = this;
                ArrayStoreLibrary thisLibrary;
                do {
                    if ((thisLibrary = current.library) == null) {
                        break;
                    } else if (thisLibrary.accepts(receiver)) {
                        return thisLibrary.isDefaultValue(receiver, value);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver);
            } while (true);
        }

        /**
         * The chain as a whole accepts every receiver, because a miss grows the chain or switches
         * it to the uncached path.
         */
        @Override
        public boolean accepts(Object receiver) {
            return true;
        }

        /**
         * Grows or replaces the chain for a receiver no cached library accepted. With limit 3,
         * receivers of kinds A, B, C, D give head[A], then head[A]->[B], then head[A]->[C]->[B];
         * for D the count is 3, which is not below the limit, so the head becomes a
         * CachedToUncachedDispatch with no next link.
         */
        private void specialize(Object receiver) {
            int count = 0;
            CachedDispatch current = this;
            ArrayStoreLibrary thisLibrary;
            // An empty head gets its first library without taking the lock; a non-empty chain is
            // changed only while holding the node lock.
            if ((thisLibrary = current.library) != null) {
                Lock lock = getLock();
                lock.lock();
                try {
                    // Walks the chain again under the lock, because another thread may already
                    // have added a library for this receiver. In that case the method returns and
                    // the caller's retry finds it.
                    do {
                        ArrayStoreLibrary currentLibrary;
                        if ((currentLibrary = current.library) == null) {
                            break;
                        } else if (currentLibrary.accepts(receiver)) {
                            return;
                        }
                        // Counts the libraries that were checked and did not accept; this is the
                        // number compared against the limit.
                        count++;
                        current = current.next;
                    } while (current != null);
                    // Uses getLimit on this node, which on a head returns the limit passed to
                    // createDispatchImpl.
                    if (count >= getLimit()) {
                        // Replaces the head's library with a dispatcher that accepts everything
                        // and drops every other link, so no further specialization happens at this
                        // call site.
                        this.library = insert(new CachedToUncachedDispatch());
                        this.next = null;
                    } else {
                        // Inserts the new link directly after the head, ahead of the former second
                        // link, so the head's own library stays first in the search.
                        this.next = insert(new CachedDispatchNext(ArrayStoreLibraryGen.INSTANCE.create(receiver), next));
                    }
                } finally {
                    lock.unlock();
                }
            } else {
                // First specialization: the head's empty slot receives a cached library created
                // for this receiver.
                this.library = insert(ArrayStoreLibraryGen.INSTANCE.create(receiver));
            }
        }
    }
}
