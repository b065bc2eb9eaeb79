// CheckStyle: start generated
package org.renvitia.language.library;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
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

/**
 * Registers RubyLibrary with the Truffle library runtime and builds its dispatch nodes. It covers
 * default-export lookup by receiver class, cached dispatch chains bounded by a limit, uncached
 * dispatch, reflection proxies and delegates. All message objects and the single INSTANCE are
 * created in static fields before the static block registers them.
 */
@GeneratedBy(RubyLibrary.class)
final class RubyLibraryGen extends LibraryFactory<RubyLibrary> {

    /**
     * With initialize set to false, this lookup does not run RubyLibrary's static initializer,
     * which in turn resolves the library's factory.
     */
    private static final Class<RubyLibrary> LIBRARY_CLASS = RubyLibraryGen.lazyLibraryClass();
    /**
     * Each message carries a fixed index from 0 to 4 in declaration order. genericDispatch,
     * createMessageBitSet and the Delegate's isDelegated checks all use these numbers, so they
     * must stay in step.
     */
    private static final Message FREEZE = new MessageImpl("freeze", 0, void.class, Object.class);
    private static final Message IS_FROZEN = new MessageImpl("isFrozen", 1, boolean.class, Object.class);
    private static final Message IS_TAINTED = new MessageImpl("isTainted", 2, boolean.class, Object.class);
    private static final Message TAINT = new MessageImpl("taint", 3, void.class, Object.class);
    private static final Message UNTAINT = new MessageImpl("untaint", 4, void.class, Object.class);
    /**
     * This must be declared after the messages, because the constructor lists them and static
     * fields initialize in textual order.
     */
    private static final RubyLibraryGen INSTANCE = new RubyLibraryGen();
    /**
     * The default export's libraries use this to ask a receiver which export class it dispatches
     * to.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    static  {
        // The default export is registered before the factory itself. Both are keyed by the
        // library class loaded above.
        LibraryExport.register(RubyLibraryGen.LIBRARY_CLASS, new Default());
        LibraryFactory.register(RubyLibraryGen.LIBRARY_CLASS, INSTANCE);
    }

    private RubyLibraryGen() {
        // The message list is unmodifiable and in index order, so each message's position in the
        // list equals its MessageImpl.index.
        super(RubyLibraryGen.LIBRARY_CLASS, Collections.unmodifiableList(Arrays.asList(RubyLibraryGen.FREEZE, RubyLibraryGen.IS_FROZEN, RubyLibraryGen.IS_TAINTED, RubyLibraryGen.TAINT, RubyLibraryGen.UNTAINT)));
    }

    @Override
    protected Class<?> getDefaultClass(Object receiver) {
        // The four boxed types map to their default exports by instanceof, checked in this order.
        // For example, an Integer 5 selects IntegerRubyLibrary, while a String or null falls
        // through to RubyLibrary, whose own method bodies then apply.
        if (receiver instanceof Boolean) {
            return BooleanRubyLibrary.class;
        } else if (receiver instanceof Integer) {
            return IntegerRubyLibrary.class;
        } else if (receiver instanceof Long) {
            return LongRubyLibrary.class;
        } else if (receiver instanceof Double) {
            return DoubleRubyLibrary.class;
        } else {
            return RubyLibrary.class;
        }
    }

    @Override
    protected RubyLibrary createProxy(ReflectionLibrary library) {
        // The wrapper turns each RubyLibrary call into a reflective send of the matching message
        // object.
        return new Proxy(library);
    }

    @Override
    protected FinalBitSet createMessageBitSet(Message... messages) {
        // A bit is set at each given message's index. Every message passed must be a MessageImpl
        // of this library, or the cast throws.
        BitSet bitSet = new BitSet(2);
        for (Message message : messages) {
            bitSet.set(((MessageImpl) message).index);
        }
        return FinalBitSet.valueOf(bitSet);
    }

    @Override
    protected RubyLibrary createDelegate(RubyLibrary delegateLibrary) {
        return new Delegate(delegateLibrary);
    }

    @Override
    protected Object genericDispatch(Library originalLib, Object receiver, Message message, Object[] args, int offset) throws Exception {
        // args holds the arguments after the receiver, starting at offset. Every message here
        // takes only the receiver, so getParameterCount() - 1 is 0. For example, a call with
        // args.length 3 and offset 3 passes, while args.length 4 with offset 3 throws.
        RubyLibrary lib = (RubyLibrary) originalLib;
        MessageImpl messageImpl = (MessageImpl) message;
        if (messageImpl.getParameterCount() - 1 != args.length - offset) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new IllegalArgumentException("Invalid number of arguments.");
        }
        // Void messages answer null, and the boolean queries come back boxed as Boolean.
        switch (messageImpl.index) {
            case 0 :
                lib.freeze(receiver);
                return null;
            case 1 :
                return lib.isFrozen(receiver);
            case 2 :
                return lib.isTainted(receiver);
            case 3 :
                lib.taint(receiver);
                return null;
            case 4 :
                lib.untaint(receiver);
                return null;
        }
        // Only an index outside 0 to 4 gets here. It is reported as an abstract method, after
        // leaving compiled code.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        throw new AbstractMethodError(message.toString());
    }

    @Override
    protected RubyLibrary createDispatchImpl(int limit) {
        // A cached dispatch starts empty, with no library and no next link. Only this head node
        // keeps the limit, and the chain grows on the first calls through specialize.
        return new CachedDispatchFirst(null, null, limit);
    }

    @Override
    protected RubyLibrary createUncachedDispatch() {
        // This keeps no state and looks up the uncached library for each receiver on every call.
        return new UncachedDispatch();
    }

    @SuppressWarnings("unchecked")
    private static Class<RubyLibrary> lazyLibraryClass() {
        try {
            return (Class<RubyLibrary>) Class.forName("org.renvitia.language.library.RubyLibrary", false, RubyLibraryGen.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // The library class lives in the same package and class loader, so failing to find it
            // is treated as unreachable.
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }

    /**
     * This is the export for receivers whose default class resolves to RubyLibrary. Its libraries
     * first ask DynamicDispatchLibrary which export the receiver dispatches to, then run
     * RubyLibrary's own method bodies.
     */
    @GeneratedBy(RubyLibrary.class)
    private static final class Default extends LibraryExport<RubyLibrary> {

        private Default() {
            super(RubyLibrary.class, Object.class, false);
        }

        @Override
        protected RubyLibrary createUncached(Object receiver) {
            // Each receiver gets its own library instance, in both the cached and uncached forms,
            // with the dispatch target fixed at construction.
            RubyLibrary uncached = new Uncached(receiver);
            return uncached;
        }

        @Override
        protected RubyLibrary createCached(Object receiver) {
            return new Cached(receiver);
        }

        @GeneratedBy(RubyLibrary.class)
        private static final class Cached extends RubyLibrary {

            @Child private DynamicDispatchLibrary dynamicDispatch_;
            private final Class<?> dynamicDispatchTarget_;

            protected Cached(Object receiver) {
                // The dispatch library is inserted as a child so it is adopted into this node's
                // tree. The target class is computed once through the uncached dispatch library
                // and kept for this library's lifetime.
                this.dynamicDispatch_ = insert(DYNAMIC_DISPATCH_LIBRARY_.create(receiver));
                this.dynamicDispatchTarget_ = DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver).dispatch(receiver);
            }

            @Override
            public boolean accepts(Object receiver) {
                // A receiver is accepted only while it dispatches to the same class seen at
                // creation. A receiver with another dispatch target needs another cached library.
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == dynamicDispatchTarget_;
            }

            @Override
            public void freeze(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // The receiver is narrowed by the dispatch library's cast before RubyLibrary's own
                // body runs; the same holds for the other messages below.
                super.freeze((dynamicDispatch_.cast(receiver)));
                return;
            }

            @Override
            public boolean isFrozen(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isFrozen((dynamicDispatch_.cast(receiver)));
            }

            @Override
            public boolean isTainted(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isTainted((dynamicDispatch_.cast(receiver)));
            }

            @Override
            public void taint(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.taint((dynamicDispatch_.cast(receiver)));
                return;
            }

            @Override
            public void untaint(Object receiver) {
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.untaint((dynamicDispatch_.cast(receiver)));
                return;
            }

        }
        @GeneratedBy(RubyLibrary.class)
        private static final class Uncached extends RubyLibrary {

            @Child private DynamicDispatchLibrary dynamicDispatch_;
            private final Class<?> dynamicDispatchTarget_;

            protected Uncached(Object receiver) {
                // The uncached dispatch library is held as a plain reference rather than inserted,
                // matching this library's refusal to be adopted.
                this.dynamicDispatch_ = DYNAMIC_DISPATCH_LIBRARY_.getUncached(receiver);
                this.dynamicDispatchTarget_ = dynamicDispatch_.dispatch(receiver);
            }

            @Override
            @TruffleBoundary
            public boolean accepts(Object receiver) {
                return dynamicDispatch_.accepts(receiver) && dynamicDispatch_.dispatch(receiver) == dynamicDispatchTarget_;
            }

            /**
             * Answering false means this node is never adopted into a tree, so it is used without
             * a parent.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @TruffleBoundary
            @Override
            public void freeze(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // Unlike the cached form, this passes the receiver on without a cast.
                super.freeze(receiver);
                return;
            }

            @TruffleBoundary
            @Override
            public boolean isFrozen(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isFrozen(receiver);
            }

            @TruffleBoundary
            @Override
            public boolean isTainted(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return super.isTainted(receiver);
            }

            @TruffleBoundary
            @Override
            public void taint(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.taint(receiver);
                return;
            }

            @TruffleBoundary
            @Override
            public void untaint(Object receiver) {
                // declared: true
                assert this.accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                super.untaint(receiver);
                return;
            }

        }
    }
    @GeneratedBy(RubyLibrary.class)
    private static class MessageImpl extends Message {

        /**
         * This is the message's position in the library's message list. The switch in
         * genericDispatch, the bit set and the delegate checks all rely on it.
         */
        final int index;

        MessageImpl(String name, int index, Class<?> returnType, Class<?>... parameters) {
            // The message is registered under the library class together with its name, return
            // type and parameter types. The single parameter is the receiver, typed Object.
            super(RubyLibraryGen.LIBRARY_CLASS, name, returnType, parameters);
            this.index = index;
        }

    }
    /**
     * Adapts RubyLibrary calls to ReflectionLibrary sends of the same message objects, so the
     * receiver decides through reflection how to answer.
     */
    @GeneratedBy(RubyLibrary.class)
    private static final class Proxy extends RubyLibrary {

        @Child private ReflectionLibrary lib;

        Proxy(ReflectionLibrary lib) {
            this.lib = lib;
        }

        @Override
        public void freeze(Object receiver_) {
            try {
                lib.send(receiver_, RubyLibraryGen.FREEZE);
                return;
            } catch (RuntimeException e_) {
                throw e_;
            } catch (Exception e_) {
                throw CompilerDirectives.shouldNotReachHere(e_);
            }
        }

        @Override
        public boolean isFrozen(Object receiver_) {
            try {
                // The reflective result is unboxed to boolean; a result that is not a Boolean
                // fails the cast.
                return (boolean) lib.send(receiver_, RubyLibraryGen.IS_FROZEN);
            } catch (RuntimeException e_) {
                throw e_;
            } catch (Exception e_) {
                throw CompilerDirectives.shouldNotReachHere(e_);
            }
        }

        @Override
        public boolean isTainted(Object receiver_) {
            try {
                return (boolean) lib.send(receiver_, RubyLibraryGen.IS_TAINTED);
            } catch (RuntimeException e_) {
                throw e_;
            } catch (Exception e_) {
                throw CompilerDirectives.shouldNotReachHere(e_);
            }
        }

        @Override
        public void taint(Object receiver_) {
            try {
                lib.send(receiver_, RubyLibraryGen.TAINT);
                return;
            } catch (RuntimeException e_) {
                throw e_;
            } catch (Exception e_) {
                throw CompilerDirectives.shouldNotReachHere(e_);
            }
        }

        @Override
        public void untaint(Object receiver_) {
            try {
                lib.send(receiver_, RubyLibraryGen.UNTAINT);
                return;
            } catch (RuntimeException e_) {
                throw e_;
            } catch (Exception e_) {
                throw CompilerDirectives.shouldNotReachHere(e_);
            }
        }

        @Override
        public boolean accepts(Object receiver_) {
            // Acceptance is left entirely to the reflection library.
            return lib.accepts(receiver_);
        }

    }
    /**
     * Wraps a library that may forward some messages to another object. For each message,
     * isDelegated with that message's index chooses between forwarding and calling the wrapped
     * library directly.
     */
    @GeneratedBy(RubyLibrary.class)
    private static final class Delegate extends RubyLibrary {

        @Child private RubyLibrary delegateLibrary;

        Delegate(RubyLibrary delegateLibrary) {
            this.delegateLibrary = delegateLibrary;
        }

        @Override
        public void freeze(Object receiver_) {
            if (LibraryFactory.isDelegated(delegateLibrary, 0)) {
                // The receiver is swapped for the delegate object read from it. The call then goes
                // to the library for that delegate, not to the wrapped library.
                Object delegate = LibraryFactory.readDelegate(this.delegateLibrary, receiver_);
                LibraryFactory.getDelegateLibrary(this.delegateLibrary, delegate).freeze(delegate);
                return;
            } else {
                this.delegateLibrary.freeze(receiver_);
                return;
            }
        }

        @Override
        public boolean isFrozen(Object receiver_) {
            if (LibraryFactory.isDelegated(delegateLibrary, 1)) {
                Object delegate = LibraryFactory.readDelegate(this.delegateLibrary, receiver_);
                return LibraryFactory.getDelegateLibrary(this.delegateLibrary, delegate).isFrozen(delegate);
            } else {
                return this.delegateLibrary.isFrozen(receiver_);
            }
        }

        @Override
        public boolean isTainted(Object receiver_) {
            if (LibraryFactory.isDelegated(delegateLibrary, 2)) {
                Object delegate = LibraryFactory.readDelegate(this.delegateLibrary, receiver_);
                return LibraryFactory.getDelegateLibrary(this.delegateLibrary, delegate).isTainted(delegate);
            } else {
                return this.delegateLibrary.isTainted(receiver_);
            }
        }

        @Override
        public void taint(Object receiver_) {
            if (LibraryFactory.isDelegated(delegateLibrary, 3)) {
                Object delegate = LibraryFactory.readDelegate(this.delegateLibrary, receiver_);
                LibraryFactory.getDelegateLibrary(this.delegateLibrary, delegate).taint(delegate);
                return;
            } else {
                this.delegateLibrary.taint(receiver_);
                return;
            }
        }

        @Override
        public void untaint(Object receiver_) {
            if (LibraryFactory.isDelegated(delegateLibrary, 4)) {
                Object delegate = LibraryFactory.readDelegate(this.delegateLibrary, receiver_);
                LibraryFactory.getDelegateLibrary(this.delegateLibrary, delegate).untaint(delegate);
                return;
            } else {
                this.delegateLibrary.untaint(receiver_);
                return;
            }
        }

        @Override
        public boolean accepts(Object receiver_) {
            return delegateLibrary.accepts(receiver_);
        }

        @Override
        public NodeCost getCost() {
            // The wrapper adds no cost of its own, and adoptability follows the wrapped library.
            return NodeCost.NONE;
        }

        @Override
        public boolean isAdoptable() {
            return this.delegateLibrary.isAdoptable();
        }

    }
    /**
     * This fallback is installed at the head once a cached chain reaches its limit. It accepts
     * every receiver and performs each call through that receiver's uncached library.
     */
    @GeneratedBy(RubyLibrary.class)
    private static final class CachedToUncachedDispatch extends RubyLibrary {

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @TruffleBoundary
        @Override
        public void freeze(Object receiver_) {
            // The node must sit in a tree under a root node, because the encapsulating node is
            // taken from getParent().
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            // The parent becomes the encapsulating node for the length of the uncached call, so
            // the call is attributed to this place in the tree. The previous value is restored in
            // finally even when the call throws; the other messages below follow the same pattern.
            Node prev_ = encapsulating_.set(getParent());
            try {
                // The uncached library is looked up anew for each receiver, which is why any
                // receiver can be handled here.
                INSTANCE.getUncached(receiver_).freeze(receiver_);
                return;
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        @Override
        public boolean isFrozen(Object receiver_) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).isFrozen(receiver_);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        @Override
        public boolean isTainted(Object receiver_) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                return INSTANCE.getUncached(receiver_).isTainted(receiver_);
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        @Override
        public void taint(Object receiver_) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                INSTANCE.getUncached(receiver_).taint(receiver_);
                return;
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @TruffleBoundary
        @Override
        public void untaint(Object receiver_) {
            assert getRootNode() != null : "Invalid libray usage. Cached library must be adopted by a RootNode before it is executed.";
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node prev_ = encapsulating_.set(getParent());
            try {
                INSTANCE.getUncached(receiver_).untaint(receiver_);
                return;
            } finally {
                encapsulating_.set(prev_);
            }
        }

        @Override
        public boolean accepts(Object receiver_) {
            // Every receiver is accepted, because each call resolves its own library.
            return true;
        }

    }
    /**
     * This serves callers that hold no cached node. Each message looks up INSTANCE.getUncached for
     * the receiver on every call.
     */
    @GeneratedBy(RubyLibrary.class)
    private static final class UncachedDispatch extends RubyLibrary {

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        @TruffleBoundary
        @Override
        public void freeze(Object receiver_) {
            INSTANCE.getUncached(receiver_).freeze(receiver_);
            return;
        }

        @TruffleBoundary
        @Override
        public boolean isFrozen(Object receiver_) {
            return INSTANCE.getUncached(receiver_).isFrozen(receiver_);
        }

        @TruffleBoundary
        @Override
        public boolean isTainted(Object receiver_) {
            return INSTANCE.getUncached(receiver_).isTainted(receiver_);
        }

        @TruffleBoundary
        @Override
        public void taint(Object receiver_) {
            INSTANCE.getUncached(receiver_).taint(receiver_);
            return;
        }

        @TruffleBoundary
        @Override
        public void untaint(Object receiver_) {
            INSTANCE.getUncached(receiver_).untaint(receiver_);
            return;
        }

        @TruffleBoundary
        @Override
        public boolean accepts(Object receiver_) {
            return true;
        }

        /**
         * Because it is not adoptable, one instance can serve without a parent node.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }

    }
    /**
     * These are the links after the head. specialize runs on the head, where the limit is stored,
     * so a link is never asked for it.
     */
    @GeneratedBy(RubyLibrary.class)
    private static final class CachedDispatchNext extends CachedDispatch {

        CachedDispatchNext(RubyLibrary library, CachedDispatch next) {
            super(library, next);
        }

        @Override
        int getLimit() {
            throw CompilerDirectives.shouldNotReachHere();
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.NONE;
        }

    }
    @GeneratedBy(RubyLibrary.class)
    private static final class CachedDispatchFirst extends CachedDispatch {

        /**
         * This is the most cached libraries the chain may hold before the head switches to the
         * uncached fallback.
         */
        private final int limit_;

        CachedDispatchFirst(RubyLibrary library, CachedDispatch next, int limit_) {
            super(library, next);
            this.limit_ = limit_;
        }

        @Override
        int getLimit() {
            return this.limit_;
        }

        @Override
        public NodeCost getCost() {
            // Once the head holds the uncached fallback, the whole chain counts as megamorphic.
            if (this.library instanceof CachedToUncachedDispatch) {
                return NodeCost.MEGAMORPHIC;
            }
            // Only links holding a library are counted. For example, the count is 0 before the
            // first call, 1 after it, and 2 after a second kind of receiver.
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
    @GeneratedBy(RubyLibrary.class)
    private abstract static class CachedDispatch extends RubyLibrary {

        /**
         * library is null only in a fresh head. next points to the older links, because each new
         * cached library is placed right behind the head.
         */
        @Child RubyLibrary library;
        @Child CachedDispatch next;

        CachedDispatch(RubyLibrary library, CachedDispatch next) {
            this.library = library;
            this.next = next;
        }

        abstract int getLimit();

        @ExplodeLoop
        @Override
        public void freeze(Object receiver_) {
            // The outer loop tries the chain again once specialize has changed it.
            do {
                CachedDispatch current = this;
                do {
                    RubyLibrary thisLibrary = current.library;
                    // The head's library is tried first, then the links from the most recently
                    // added to the oldest. The first one that accepts the receiver handles the
                    // call.
                    if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                        thisLibrary.freeze(receiver_);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                // No library accepted the receiver, so the code leaves compiled code and
                // invalidates it before changing the tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver_);
            } while (true);
        }

        @ExplodeLoop
        @Override
        public boolean isFrozen(Object receiver_) {
            do {
                CachedDispatch current = this;
                do {
                    RubyLibrary thisLibrary = current.library;
                    if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                        return thisLibrary.isFrozen(receiver_);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver_);
            } while (true);
        }

        @ExplodeLoop
        @Override
        public boolean isTainted(Object receiver_) {
            do {
                CachedDispatch current = this;
                do {
                    RubyLibrary thisLibrary = current.library;
                    if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                        return thisLibrary.isTainted(receiver_);
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver_);
            } while (true);
        }

        @ExplodeLoop
        @Override
        public void taint(Object receiver_) {
            do {
                CachedDispatch current = this;
                do {
                    RubyLibrary thisLibrary = current.library;
                    if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                        thisLibrary.taint(receiver_);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver_);
            } while (true);
        }

        @ExplodeLoop
        @Override
        public void untaint(Object receiver_) {
            do {
                CachedDispatch current = this;
                do {
                    RubyLibrary thisLibrary = current.library;
                    if (thisLibrary != null && thisLibrary.accepts(receiver_)) {
                        thisLibrary.untaint(receiver_);
                        return;
                    }
                    current = current.next;
                } while (current != null);
                CompilerDirectives.transferToInterpreterAndInvalidate();
                specialize(receiver_);
            } while (true);
        }

        /**
         * The chain as a whole accepts any receiver, because misses are handled by specializing.
         */
        @Override
        public boolean accepts(Object receiver_) {
            return true;
        }

        /**
         * Called after a miss, this grows the chain by one library for each new kind of receiver
         * until the limit. After that, it swaps in the uncached fallback for all receivers.
         */
        private void specialize(Object receiver_) {
            CachedDispatch current = this;
            RubyLibrary thisLibrary = current.library;
            // The very first call fills the empty head without taking the lock.
            if (thisLibrary == null) {
                this.library = insert(INSTANCE.create(receiver_));
            } else {
                // The lock serializes tree changes with other threads. The chain is walked again
                // under the lock, because another thread may already have added a library that
                // accepts this receiver; in that case nothing changes.
                Lock lock = getLock();
                lock.lock();
                try {
                    int count = 0;
                    do {
                        RubyLibrary currentLibrary = current.library;
                        if (currentLibrary != null && currentLibrary.accepts(receiver_)) {
                            return;
                        }
                        count++;
                        current = current.next;
                    } while (current != null);
                    // Example with limit 3: the head plus two links gives a count of 3. A fourth
                    // kind of receiver therefore replaces the head's library with the fallback and
                    // drops every link. At count 2, a new link is added instead.
                    if (count >= getLimit()) {
                        this.library = insert(new CachedToUncachedDispatch());
                        this.next = null;
                    } else {
                        // The new link goes directly after the head and points to the previous
                        // links, so later walks try it before the older ones.
                        this.next = insert(new CachedDispatchNext(INSTANCE.create(receiver_), next));
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

    }
}
