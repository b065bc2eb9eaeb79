/*
 * Connects HashStoreLibrary's eleven hash-store messages to the Truffle library machinery: it
 * declares each message with a numeric id and signature, registers a fallback export for any
 * Object receiver, and builds the nodes that route a call to a concrete implementation. A call
 * site gets either a cached dispatch chain (CachedDispatchFirst, which grows one entry per new
 * receiver kind until its limit and then collapses to CachedToUncachedDispatch) or
 * UncachedDispatch, which looks up an uncached library on every call. Proxy sends messages
 * reflectively, Delegate forwards per message to a wrapped library or to a delegate object, and
 * genericDispatch maps a Message plus an argument array onto the typed methods. Message ids 0 to
 * 10 are shared by the declarations, genericDispatch's switch and Delegate's isDelegated checks,
 * so all three must change together.
 */
package org.renvitia.core.hash.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.Library;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.utilities.FinalBitSet;

import java.lang.invoke.MethodHandles;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.collections.PEBiFunction;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.hash.library.HashStoreLibrary.EachEntryCallback;

@GeneratedBy(HashStoreLibrary.class)
final class HashStoreLibraryGen extends LibraryFactory<HashStoreLibrary> {
    /**
     * Loaded with Class.forName and initialize set to false, so naming the library class here does
     * not run HashStoreLibrary's static initializer while this class is still initializing; every
     * MessageImpl below reads this field, so it must be declared first.
     */
    private static final Class<HashStoreLibrary> LIBRARY_CLASS = lazyLibraryClass();
    /**
     * Each message takes its name, an id that must equal its position in the constructor's list
     * and its case in genericDispatch, the return type, then the parameter types with the receiver
     * (Object) first. For example SET returns boolean and has five parameters: receiver, RubyHash,
     * key, value and byIdentity.
     */
    private static final Message LOOKUP_OR_DEFAULT = new MessageImpl("lookupOrDefault", 0, false, Object.class, Object.class, Frame.class, RubyHash.class, Object.class, PEBiFunction.class);
    private static final Message SET = new MessageImpl("set", 1, false, boolean.class, Object.class, RubyHash.class, Object.class, Object.class, boolean.class);
    private static final Message CLEAR = new MessageImpl("clear", 2, false, void.class, Object.class, RubyHash.class);
    private static final Message DELETE = new MessageImpl("delete", 3, false, Object.class, Object.class, RubyHash.class, Object.class);
    private static final Message DELETE_LAST = new MessageImpl("deleteLast", 4, false, Object.class, Object.class, RubyHash.class, Object.class);
    private static final Message EACH_ENTRY = new MessageImpl("eachEntry", 5, false, Object.class, Object.class, RubyHash.class, EachEntryCallback.class, Object.class);
    private static final Message EACH_ENTRY_SAFE = new MessageImpl("eachEntrySafe", 6, false, Object.class, Object.class, RubyHash.class, EachEntryCallback.class, Object.class);
    private static final Message REPLACE = new MessageImpl("replace", 7, false, void.class, Object.class, RubyHash.class, RubyHash.class);
    private static final Message SHIFT = new MessageImpl("shift", 8, false, RubyArray.class, Object.class, RubyHash.class);
    private static final Message REHASH = new MessageImpl("rehash", 9, false, void.class, Object.class, RubyHash.class);
    private static final Message VERIFY = new MessageImpl("verify", 10, false, boolean.class, Object.class, RubyHash.class);
    /**
     * The single factory instance; dispatch nodes below call INSTANCE.create for cached entries
     * and INSTANCE.getUncached for uncached lookups, and the static block registers it for
     * LIBRARY_CLASS.
     */
    private static final HashStoreLibraryGen INSTANCE = new HashStoreLibraryGen();
    /**
     * Resolved once and shared by Default.Cached and Default.Uncached, which use it to find the
     * class a receiver dynamically dispatches to.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static {
        // Registers Default as the export for Object receivers, so any receiver without its own
        // export still resolves to a library (one that mostly throws AbstractMethodError), and
        // then makes INSTANCE the factory for HashStoreLibrary.
        LibraryExport.register(LIBRARY_CLASS, new LibraryExport[]{new Default()});
        LibraryFactory.register(LIBRARY_CLASS, INSTANCE);
    }

    private HashStoreLibraryGen() {
        // The list order must match the ids given to the messages, since the base factory and
        // createMessageBitSet identify messages by id.
        super(LIBRARY_CLASS, List.of(LOOKUP_OR_DEFAULT, SET, CLEAR, DELETE, DELETE_LAST, EACH_ENTRY, EACH_ENTRY_SAFE, REPLACE, SHIFT, REHASH, VERIFY));
    }

    /**
     * Chooses the library class used for a receiver's default export: any Object[] receiver maps
     * to PackedHashStoreLibrary, every other receiver to HashStoreLibrary itself.
     */
    protected Class<?> getDefaultClass(Object receiver) {
        if (receiver instanceof Object[]) {
            return PackedHashStoreLibrary.class;
        }
        return HashStoreLibrary.class;
    }

    protected MethodHandles.Lookup getLookup() {
        return MethodHandles.lookup();
    }

    protected HashStoreLibrary createProxy(ReflectionLibrary library) {
        return new Proxy(library);
    }

    /**
     * Sets one bit per message id; BitSet grows past its initial size as needed, so passing SET
     * and CLEAR yields bits 1 and 2 set and all others clear.
     */
    protected FinalBitSet createMessageBitSet(Message... messages) {
        BitSet bitSet = new BitSet(2);
        for (Message message : messages) {
            bitSet.set(message.getId());
        }
        return FinalBitSet.valueOf(bitSet);
    }

    protected HashStoreLibrary createDelegate(HashStoreLibrary delegateLibrary) {
        return new Delegate(delegateLibrary);
    }

    /**
     * Reflective entry point: picks the typed method by message id and unpacks arguments starting
     * at offset, in the same order as the message's parameters after the receiver. Void messages
     * (clear, replace, rehash) return null.
     */
    protected Object genericDispatch(Library originalLib, Object receiver, Message message, Object[] args, int offset) throws Exception {
        final HashStoreLibrary lib = (HashStoreLibrary) originalLib;
        // getParameterCount includes the receiver, hence the minus one. For SET it is 5, so args
        // must hold exactly 4 entries after offset; any other count leaves compiled code and
        // throws IllegalArgumentException before any cast is tried.
        if (message.getParameterCount() - 1 != args.length - offset) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new IllegalArgumentException("Invalid number of arguments.");
        }
        switch (message.getId()) {
            case 0:
                return lib.lookupOrDefault(receiver, (Frame) args[offset], (RubyHash) args[offset + 1], args[offset + 2], (PEBiFunction) args[offset + 3]);
            case 1:
                // The boolean byIdentity arrives boxed, so it is cast to Boolean and unboxed; a
                // null in that slot would throw NullPointerException on unboxing.
                return lib.set(receiver, (RubyHash) args[offset], args[offset + 1], args[offset + 2], (Boolean) args[offset + 3]);
            case 2:
                lib.clear(receiver, (RubyHash) args[offset]);
                return null;
            case 3:
                return lib.delete(receiver, (RubyHash) args[offset], args[offset + 1]);
            case 4:
                return lib.deleteLast(receiver, (RubyHash) args[offset], args[offset + 1]);
            case 5:
                return lib.eachEntry(receiver, (RubyHash) args[offset], (EachEntryCallback) args[offset + 1], args[offset + 2]);
            case 6:
                return lib.eachEntrySafe(receiver, (RubyHash) args[offset], (EachEntryCallback) args[offset + 1], args[offset + 2]);
            case 7:
                lib.replace(receiver, (RubyHash) args[offset], (RubyHash) args[offset + 1]);
                return null;
            case 8:
                return lib.shift(receiver, (RubyHash) args[offset]);
            case 9:
                lib.rehash(receiver, (RubyHash) args[offset]);
                return null;
            case 10:
                return lib.verify(receiver, (RubyHash) args[offset]);
        }
        // Reached only for an id outside 0 to 10, that is a message this library does not declare.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new AbstractMethodError(message.toString());
    }

    protected HashStoreLibrary createDispatchImpl(int limit) {
        // Starts a cached chain with an empty head (null library and no next); the first call on
        // the chain fills the head through specialize, and limit caps how many entries it may
        // hold.
        return new CachedDispatchFirst(null, null, limit);
    }

    /**
     * A fresh UncachedDispatch per call; it keeps no state, looking up the uncached library for
     * each receiver on every call.
     */
    protected HashStoreLibrary createUncachedDispatch() {
        return new UncachedDispatch();
    }

    @SuppressWarnings("unchecked")
    private static Class<HashStoreLibrary> lazyLibraryClass() {
        try {
            return (Class<HashStoreLibrary>) Class.forName("org.renvitia.core.hash.library.HashStoreLibrary", false, HashStoreLibraryGen.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // A missing library class is treated as impossible rather than reported to the caller,
            // since this class's own messages already refer to HashStoreLibrary.
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static final class Default extends LibraryExport<HashStoreLibrary> {
        private Default() {
            super(HashStoreLibrary.class, Object.class, false, false, 0);
        }

        protected HashStoreLibrary createUncached(Object receiver) {
            // Each call builds a new Uncached bound to the dispatch target of this receiver.
            HashStoreLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        protected HashStoreLibrary createCached(Object receiver) {
            return new Cached(receiver);
        }

        @GeneratedBy(HashStoreLibrary.class)
        private static final class Cached extends HashStoreLibrary {
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;
            /**
             * Captured once in the constructor and compared by identity in accepts; it never
             * changes afterwards.
             */
            private final Class<?> dynamicDispatchTarget_;

            protected Cached(Object receiver) {
                // The child node is adopted through insert, while the target is computed with the
                // uncached dynamic dispatch library so the constructor does not need an adopted
                // node to read it.
                this.dynamicDispatch_ = insert(DYNAMIC_DISPATCH_LIBRARY_.create(receiver));
                this.dynamicDispatchTarget_ = DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver).dispatch(receiver);
            }

            public boolean accepts(Object receiver) {
                // Two receivers with the same dynamic dispatch class share this library; a
                // receiver whose dispatch target differs is rejected, so a dispatch chain builds a
                // separate entry for it.
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == dynamicDispatchTarget_;
            }

            public Object lookupOrDefault(Object receiver, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The error path leaves compiled code before throwing; this message has no
                // TruffleBoundary, unlike the other throwing messages below.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public boolean set(Object receiver, RubyHash hash, Object key, Object value, boolean byIdentity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The assert runs only with assertions enabled; the AbstractMethodError is thrown
                // either way.
                throw new AbstractMethodError();
            }

            public void clear(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The only message with behavior in this class: the receiver is first cast to its
                // dispatch type through the child node, then HashStoreLibrary's own clear runs.
                super.clear(dynamicDispatch_.cast(receiver), hash);
            }

            @TruffleBoundary
            public Object delete(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public Object deleteLast(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public Object eachEntry(Object receiver, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public Object eachEntrySafe(Object receiver, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public void replace(Object receiver, RubyHash hash, RubyHash dest) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public RubyArray shift(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public void rehash(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }
        }

        @GeneratedBy(HashStoreLibrary.class)
        @DenyReplace
        private static final class Uncached extends HashStoreLibrary implements UnadoptableNode {
            @Node.Child
            private DynamicDispatchLibrary dynamicDispatch_;
            private final Class<?> dynamicDispatchTarget_;

            protected Uncached(Object receiver) {
                // Uses the uncached dynamic dispatch library, since an unadoptable node cannot own
                // an inserted child.
                this.dynamicDispatch_ = DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver);
                this.dynamicDispatchTarget_ = dynamicDispatch_.dispatch(receiver);
            }

            @TruffleBoundary
            public boolean accepts(Object receiver) {
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == dynamicDispatchTarget_;
            }

            /**
             * As in Cached, this message throws AbstractMethodError after leaving compiled code;
             * only clear below does any work.
             */
            public Object lookupOrDefault(Object receiver, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                CompilerDirectives.transferToInterpreterAndInvalidate();
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public boolean set(Object receiver, RubyHash hash, Object key, Object value, boolean byIdentity) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public void clear(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Unlike Cached.clear, the receiver is passed through without a cast.
                super.clear(receiver, hash);
            }

            @TruffleBoundary
            public Object delete(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public Object deleteLast(Object receiver, RubyHash hash, Object key) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public Object eachEntry(Object receiver, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public Object eachEntrySafe(Object receiver, RubyHash hash, EachEntryCallback callback, Object state) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public void replace(Object receiver, RubyHash hash, RubyHash dest) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public RubyArray shift(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public void rehash(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }

            @TruffleBoundary
            public boolean verify(Object receiver, RubyHash hash) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                throw new AbstractMethodError();
            }
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static class MessageImpl extends Message {
        MessageImpl(String name, int index, boolean deprecated, Class<?> returnType, Class<?>... parameters) {
            super(LIBRARY_CLASS, name, index, deprecated, returnType, parameters);
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static final class Proxy extends HashStoreLibrary {
        @Node.Child
        private ReflectionLibrary lib;

        Proxy(ReflectionLibrary lib) {
            this.lib = lib;
        }

        public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
            try {
                return lib.send(receiver_, LOOKUP_OR_DEFAULT, new Object[]{frame, hash, key, defaultNode});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
            try {
                // The result is cast to boolean, so a send that returns null or a non-Boolean
                // fails here with a runtime exception that the first catch rethrows.
                return (boolean) lib.send(receiver_, SET, new Object[]{hash, key, value, byIdentity});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public void clear(Object receiver_, RubyHash hash) {
            try {
                lib.send(receiver_, CLEAR, new Object[]{hash});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public Object delete(Object receiver_, RubyHash hash, Object key) {
            try {
                return lib.send(receiver_, DELETE, new Object[]{hash, key});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
            try {
                return lib.send(receiver_, DELETE_LAST, new Object[]{hash, key});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            try {
                return lib.send(receiver_, EACH_ENTRY, new Object[]{hash, callback, state});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            try {
                return lib.send(receiver_, EACH_ENTRY_SAFE, new Object[]{hash, callback, state});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public void replace(Object receiver_, RubyHash hash, RubyHash dest) {
            try {
                lib.send(receiver_, REPLACE, new Object[]{hash, dest});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public RubyArray shift(Object receiver_, RubyHash hash) {
            try {
                // A send result that is not a RubyArray fails with ClassCastException here, passed
                // on by the RuntimeException catch.
                return (RubyArray) lib.send(receiver_, SHIFT, new Object[]{hash});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public void rehash(Object receiver_, RubyHash hash) {
            try {
                lib.send(receiver_, REHASH, new Object[]{hash});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public boolean verify(Object receiver_, RubyHash hash) {
            try {
                return (boolean) lib.send(receiver_, VERIFY, new Object[]{hash});
            } catch (RuntimeException ex_) {
                throw ex_;
            } catch (Exception ex_) {
                throw CompilerDirectives.shouldNotReachHere(ex_);
            }
        }

        public boolean accepts(Object receiver_) {
            // Acceptance is decided entirely by the reflection library.
            return lib.accepts(receiver_);
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static final class Delegate extends HashStoreLibrary {
        @Node.Child
        private HashStoreLibrary delegateLibrary;

        Delegate(HashStoreLibrary delegateLibrary) {
            this.delegateLibrary = delegateLibrary;
        }

        public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
            if (isDelegated(delegateLibrary, 0)) {
                // The delegate object is read from the receiver and a library for it is obtained
                // each time, so the delegate may be of a different kind than the receiver.
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).lookupOrDefault(delegate_, frame, hash, key, defaultNode);
            } else {
                return delegateLibrary.lookupOrDefault(receiver_, frame, hash, key, defaultNode);
            }
        }

        public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
            if (isDelegated(delegateLibrary, 1)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).set(delegate_, hash, key, value, byIdentity);
            } else {
                return delegateLibrary.set(receiver_, hash, key, value, byIdentity);
            }
        }

        public void clear(Object receiver_, RubyHash hash) {
            if (isDelegated(delegateLibrary, 2)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                getDelegateLibrary(delegateLibrary, delegate_).clear(delegate_, hash);
            } else {
                delegateLibrary.clear(receiver_, hash);
            }
        }

        public Object delete(Object receiver_, RubyHash hash, Object key) {
            if (isDelegated(delegateLibrary, 3)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).delete(delegate_, hash, key);
            } else {
                return delegateLibrary.delete(receiver_, hash, key);
            }
        }

        public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
            if (isDelegated(delegateLibrary, 4)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).deleteLast(delegate_, hash, key);
            } else {
                return delegateLibrary.deleteLast(receiver_, hash, key);
            }
        }

        public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            if (isDelegated(delegateLibrary, 5)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).eachEntry(delegate_, hash, callback, state);
            } else {
                return delegateLibrary.eachEntry(receiver_, hash, callback, state);
            }
        }

        public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            if (isDelegated(delegateLibrary, 6)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).eachEntrySafe(delegate_, hash, callback, state);
            } else {
                return delegateLibrary.eachEntrySafe(receiver_, hash, callback, state);
            }
        }

        public void replace(Object receiver_, RubyHash hash, RubyHash dest) {
            if (isDelegated(delegateLibrary, 7)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                getDelegateLibrary(delegateLibrary, delegate_).replace(delegate_, hash, dest);
            } else {
                delegateLibrary.replace(receiver_, hash, dest);
            }
        }

        public RubyArray shift(Object receiver_, RubyHash hash) {
            if (isDelegated(delegateLibrary, 8)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).shift(delegate_, hash);
            } else {
                return delegateLibrary.shift(receiver_, hash);
            }
        }

        public void rehash(Object receiver_, RubyHash hash) {
            if (isDelegated(delegateLibrary, 9)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                getDelegateLibrary(delegateLibrary, delegate_).rehash(delegate_, hash);
            } else {
                delegateLibrary.rehash(receiver_, hash);
            }
        }

        public boolean verify(Object receiver_, RubyHash hash) {
            if (isDelegated(delegateLibrary, 10)) {
                Object delegate_ = readDelegate(delegateLibrary, receiver_);
                return getDelegateLibrary(delegateLibrary, delegate_).verify(delegate_, hash);
            } else {
                return delegateLibrary.verify(receiver_, hash);
            }
        }

        public boolean accepts(Object receiver_) {
            // Acceptance and adoptability both follow the wrapped library, so the wrapper is
            // cached under the same conditions as it.
            return delegateLibrary.accepts(receiver_);
        }

        public boolean isAdoptable() {
            return delegateLibrary.isAdoptable();
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static final class CachedToUncachedDispatch extends HashStoreLibrary {
        public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
            // Must sit in an adopted tree, because getParent below supplies the encapsulating
            // node.
            assert assertAdopted(this);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The parent is set as the encapsulating node while the uncached library runs, so code
            // reached from there sees this call site as its location; finally restores the
            // previous node even when the call throws.
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).lookupOrDefault(receiver_, frame, hash, key, defaultNode);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
            // The TruffleBoundary keeps the per-call uncached lookup out of compiled code;
            // lookupOrDefault above, which takes a Frame and has no boundary, leaves compiled code
            // instead.
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).set(receiver_, hash, key, value, byIdentity);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public void clear(Object receiver_, RubyHash hash) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                INSTANCE.getUncached(receiver_).clear(receiver_, hash);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public Object delete(Object receiver_, RubyHash hash, Object key) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).delete(receiver_, hash, key);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).deleteLast(receiver_, hash, key);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).eachEntry(receiver_, hash, callback, state);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).eachEntrySafe(receiver_, hash, callback, state);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public void replace(Object receiver_, RubyHash hash, RubyHash dest) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                INSTANCE.getUncached(receiver_).replace(receiver_, hash, dest);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public RubyArray shift(Object receiver_, RubyHash hash) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).shift(receiver_, hash);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public void rehash(Object receiver_, RubyHash hash) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                INSTANCE.getUncached(receiver_).rehash(receiver_, hash);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        public boolean verify(Object receiver_, RubyHash hash) {
            assert assertAdopted(this);
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).verify(receiver_, hash);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        public boolean accepts(Object receiver_) {
            // Accepting every receiver lets this entry stand alone in the chain, where specialize
            // places it with next set to null.
            return true;
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    @DenyReplace
    private static final class UncachedDispatch extends HashStoreLibrary implements UnadoptableNode {
        public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
            // The only message here without TruffleBoundary, so it deoptimizes before the uncached
            // lookup.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return INSTANCE.getUncached(receiver_).lookupOrDefault(receiver_, frame, hash, key, defaultNode);
        }

        @TruffleBoundary
        public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
            return INSTANCE.getUncached(receiver_).set(receiver_, hash, key, value, byIdentity);
        }

        @TruffleBoundary
        public void clear(Object receiver_, RubyHash hash) {
            INSTANCE.getUncached(receiver_).clear(receiver_, hash);
        }

        @TruffleBoundary
        public Object delete(Object receiver_, RubyHash hash, Object key) {
            return INSTANCE.getUncached(receiver_).delete(receiver_, hash, key);
        }

        @TruffleBoundary
        public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
            return INSTANCE.getUncached(receiver_).deleteLast(receiver_, hash, key);
        }

        @TruffleBoundary
        public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            return INSTANCE.getUncached(receiver_).eachEntry(receiver_, hash, callback, state);
        }

        @TruffleBoundary
        public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            return INSTANCE.getUncached(receiver_).eachEntrySafe(receiver_, hash, callback, state);
        }

        @TruffleBoundary
        public void replace(Object receiver_, RubyHash hash, RubyHash dest) {
            INSTANCE.getUncached(receiver_).replace(receiver_, hash, dest);
        }

        @TruffleBoundary
        public RubyArray shift(Object receiver_, RubyHash hash) {
            return INSTANCE.getUncached(receiver_).shift(receiver_, hash);
        }

        @TruffleBoundary
        public void rehash(Object receiver_, RubyHash hash) {
            INSTANCE.getUncached(receiver_).rehash(receiver_, hash);
        }

        @TruffleBoundary
        public boolean verify(Object receiver_, RubyHash hash) {
            return INSTANCE.getUncached(receiver_).verify(receiver_, hash);
        }

        @TruffleBoundary
        public boolean accepts(Object receiver_) {
            // Accepts everything because the real choice of library happens per call inside each
            // message.
            return true;
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static final class CachedDispatchNext extends CachedDispatch {
        CachedDispatchNext(HashStoreLibrary library, CachedDispatch next) {
            super(library, next);
        }

        int getLimit() {
            throw CompilerDirectives.shouldNotReachHere();
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private static final class CachedDispatchFirst extends CachedDispatch {
        private final int limit_;

        CachedDispatchFirst(HashStoreLibrary library, CachedDispatch next, int limit_) {
            super(library, next);
            this.limit_ = limit_;
        }

        int getLimit() {
            return limit_;
        }
    }

    @GeneratedBy(HashStoreLibrary.class)
    private abstract static class CachedDispatch extends HashStoreLibrary {
        @Node.Child
        HashStoreLibrary library;
        @Node.Child
        CachedDispatch next;

        CachedDispatch(HashStoreLibrary library, CachedDispatch next) {
            this.library = library;
            this.next = next;
        }

        abstract int getLimit();

        /**
         * ExplodeLoop unrolls the walk for the chain length seen at compile time, so compiled code
         * becomes a fixed sequence of accepts checks.
         */
        @ExplodeLoop
        public Object lookupOrDefault(Object receiver_, Frame frame, RubyHash hash, Object key, PEBiFunction defaultNode) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                // The null check covers the empty head of a chain that has not specialized yet.
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.lookupOrDefault(receiver_, frame, hash, key, defaultNode);
                }
                current = current.next;
            } while (current != null);
            // A receiver no entry accepts invalidates compiled code, extends the chain, then calls
            // this method again; the retry finds the new entry, the entry another thread added, or
            // CachedToUncachedDispatch, which accepts everything.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return lookupOrDefault(receiver_, frame, hash, key, defaultNode);
        }

        @ExplodeLoop
        public boolean set(Object receiver_, RubyHash hash, Object key, Object value, boolean byIdentity) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.set(receiver_, hash, key, value, byIdentity);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return set(receiver_, hash, key, value, byIdentity);
        }

        @ExplodeLoop
        public void clear(Object receiver_, RubyHash hash) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    // Void messages return right after the matching library runs, so the
                    // specialize path below is reached only on a miss.
                    thisLibrary.clear(receiver_, hash);
                    return;
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            clear(receiver_, hash);
        }

        @ExplodeLoop
        public Object delete(Object receiver_, RubyHash hash, Object key) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.delete(receiver_, hash, key);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return delete(receiver_, hash, key);
        }

        @ExplodeLoop
        public Object deleteLast(Object receiver_, RubyHash hash, Object key) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.deleteLast(receiver_, hash, key);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return deleteLast(receiver_, hash, key);
        }

        @ExplodeLoop
        public Object eachEntry(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.eachEntry(receiver_, hash, callback, state);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return eachEntry(receiver_, hash, callback, state);
        }

        @ExplodeLoop
        public Object eachEntrySafe(Object receiver_, RubyHash hash, EachEntryCallback callback, Object state) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.eachEntrySafe(receiver_, hash, callback, state);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return eachEntrySafe(receiver_, hash, callback, state);
        }

        @ExplodeLoop
        public void replace(Object receiver_, RubyHash hash, RubyHash dest) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    thisLibrary.replace(receiver_, hash, dest);
                    return;
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            replace(receiver_, hash, dest);
        }

        @ExplodeLoop
        public RubyArray shift(Object receiver_, RubyHash hash) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.shift(receiver_, hash);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return shift(receiver_, hash);
        }

        @ExplodeLoop
        public void rehash(Object receiver_, RubyHash hash) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    thisLibrary.rehash(receiver_, hash);
                    return;
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            rehash(receiver_, hash);
        }

        @ExplodeLoop
        public boolean verify(Object receiver_, RubyHash hash) {
            CachedDispatch current = this;
            do {
                final HashStoreLibrary thisLibrary = current.library;
                if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                    return thisLibrary.verify(receiver_, hash);
                }
                current = current.next;
            } while (current != null);
            CompilerDirectives.transferToInterpreterAndInvalidate();
            specialize(receiver_);
            return verify(receiver_, hash);
        }

        public boolean accepts(Object receiver_) {
            // The chain itself claims every receiver, because a miss is handled by growing the
            // chain rather than by rejecting.
            return true;
        }

        /**
         * Runs under the AST lock from getLock so two threads missing at once cannot both grow the
         * chain. With limit 2: receiver A fills the empty head; receiver B scans one entry (count
         * 1 < 2) and adds one entry after the head; receiver C scans two entries (count 2 >= 2)
         * and the head's library becomes CachedToUncachedDispatch with next dropped.
         */
        private void specialize(Object receiver_) {
            Lock lock = getLock();
            lock.lock();
            try {
                CachedDispatch current = this;
                final HashStoreLibrary thisLibrary = current.library;
                // An empty head means no call has specialized yet, so the head takes the library
                // created for this receiver and no entry is added.
                if (thisLibrary == null) {
                    library = insert(INSTANCE.create(receiver_));
                    return;
                }
                int count = 0;
                do {
                    final HashStoreLibrary currentLibrary = current.library;
                    // Rechecked under the lock, since another thread may have created the library
                    // we need while we waited.
                    if (currentLibrary != null && currentLibrary.accepts(receiver_)) {
                        // another thread might have created the library we
                        // need while we were waiting on the lock
                        return;
                    }
                    // count ends as the number of entries already in the chain, head included.
                    count++;
                    current = current.next;
                } while (current != null);
                // At or past the limit the whole chain is replaced by a single catch-all entry;
                // the libraries cached before are dropped with next, and later misses no longer
                // occur.
                if (count >= getLimit()) {
                    library = insert(new CachedToUncachedDispatch());
                    next = null;
                    return;
                }
                CachedDispatch node = this;
                // The new entry takes the head's current next, so it sits right after the head and
                // the chain runs head, newest, then older entries; insert adopts it before it is
                // linked in.
                node = insert(new CachedDispatchNext(INSTANCE.create(receiver_), node.next));
                next = node;
            } finally {
                lock.unlock();
            }
        }
    }
}
