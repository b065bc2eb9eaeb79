/*
 * Supplies the nodes that find the per-thread HandleThreadData for a ValueWrapper and that
 * allocate a handle for it. GetHandleBlockHolderNodeGen keeps one cache entry per Java thread in a
 * linked list until getCacheLimit() is reached. Once that limit is hit, it drops the cache
 * permanently and calls getBlockHolder on every execution. AllocateHandleNodeGen, on its first
 * run, inserts a GetHandleBlockHolderNode child and passes it to allocateHandleOnKnownThread on
 * each call. Each node class also has an uncached singleton that keeps no specialization state.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

/**
 * Groups the specializing node classes for ValueWrapperManager; it has no instances or state of
 * its own.
 */
@GeneratedBy(ValueWrapperManager.class)
public final class ValueWrapperManagerFactory {

    /**
     * One cache entry mapping a Java thread to the HandleThreadData found for it; entries form a
     * singly linked list through next_, newest first, and their fields are compilation-final so
     * compiled code can treat them as constants.
     */
    @GeneratedBy(ValueWrapperManager.GetHandleBlockHolderNode.class)
    private static final class GetHolderOnKnownThreadData {

        @CompilationFinal GetHolderOnKnownThreadData next_;
        @CompilationFinal Thread cachedThread;
        @CompilationFinal ValueWrapperManager.HandleThreadData threadData;

        GetHolderOnKnownThreadData(GetHolderOnKnownThreadData next_) {
            this.next_ = next_;
        }

    }

    @GeneratedBy(ValueWrapperManager.GetHandleBlockHolderNode.class)
    public static final class GetHandleBlockHolderNodeGen extends ValueWrapperManager.GetHandleBlockHolderNode {

        private static final Uncached UNCACHED = new Uncached();

        /**
         * Bit 0 means the per-thread cache is active, bit 1 means the uncached getBlockHolder path
         * is active; zero means the node has never run.
         */
        @CompilationFinal private volatile int stateBits;
        /**
         * Bit 0 is set once the per-thread cache overflows, and it is never cleared afterwards, so
         * the cache is not rebuilt.
         */
        @CompilationFinal private volatile int excludeBits;
        /**
         * Looked up lazily on the first specialization, then reused by the fast path.
         */
        @CompilationFinal private ContextReference<RubyContext> contextReference;
        /**
         * Head of the per-thread list; set to null when the cache is excluded.
         */
        @CompilationFinal private GetHolderOnKnownThreadData holderOnKnownThreadCache;

        private GetHandleBlockHolderNodeGen() {
        }

        /**
         * Fast path: walks the cached threads looking for the one that currentJavaThread reports
         * for this value and reuses its stored HandleThreadData, otherwise uses getBlockHolder if
         * that path is active; anything else goes to specialization.
         */
        @Override
        @ExplodeLoop
        public ValueWrapperManager.HandleThreadData execute(ValueWrapper value) {
            int state_0 = stateBits;
            if (state_0 != 0 /* is-non-empty */) {
                if ((state_0 & 0b1) /* is-active getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */ != 0) {
                    GetHolderOnKnownThreadData s1_ = holderOnKnownThreadCache;
                    while (s1_ != null) {
                        // Threads are compared by identity, so each entry matches exactly one
                        // thread.
                        if (s1_.cachedThread == ValueWrapperManager.GetHandleBlockHolderNode.currentJavaThread(value))
                        {
                            ContextReference<RubyContext> contextReference_ = this.contextReference;
                            RubyContext context__ = (RubyContext) contextReference_.get();
                            return getHolderOnKnownThread(value, context__, s1_.cachedThread, s1_.threadData);
                        }
                        s1_ = s1_.next_;
                    }
                }
                if ((state_0 & 0b10) /* is-active getBlockHolder(ValueWrapper, RubyContext) */ != 0) {
                    ContextReference<RubyContext> contextReference_ = this.contextReference;
                    RubyContext context = (RubyContext) contextReference_.get();
                    return getBlockHolder(value, context);
                }
            }
            // A miss invalidates compiled code so the node can be respecialized in the
            // interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * Runs under the node lock so that concurrent threads cannot both change stateBits and the
         * cache list at the same moment.
         */
        private ValueWrapperManager.HandleThreadData executeAndSpecialize(ValueWrapper value) {
            Lock lock = getLock();
            // Tracks whether the finally block still has to unlock, so the lock is released once
            // on every path, including when an exception is thrown.
            boolean hasLock = true;
            lock.lock();
            int state_0 = stateBits;
            int exclude = excludeBits;
            try {
                RubyContext context = null;
                if (exclude == 0 /* is-not-exclude getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */) {
                    {
                        GetHolderOnKnownThreadData s1_ = holderOnKnownThreadCache;
                        // Counts the entries passed over, which equals the list length when no
                        // entry matches; this is compared with getCacheLimit() below.
                        int count = 0;
                        if ((state_0 & 0b1) /* is-active getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */ != 0) {
                            while (s1_ != null) {
                                if (s1_.cachedThread == ValueWrapperManager.GetHandleBlockHolderNode.currentJavaThread(value))
                                {
                                    if (contextReference == null) {
                                        contextReference = super.lookupContextReference(RubyLanguage.class);
                                    }
                                    context = contextReference.get();
                                    break;
                                }
                                s1_ = s1_.next_;
                                count++;
                            }
                        }
                        // No entry for the current thread, so a new one is added if the list is
                        // still under the limit.
                        if (s1_ == null /* is-not-found */) {
                            Thread cachedThread = ValueWrapperManager.GetHandleBlockHolderNode.currentJavaThread(value);
                            if (cachedThread == ValueWrapperManager.GetHandleBlockHolderNode.currentJavaThread(value)
                                    && count < getCacheLimit() /* is-under-limit getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */)
                            {
                                // The new entry is prepended, with the old head as its next_.
                                s1_ = new GetHolderOnKnownThreadData(holderOnKnownThreadCache);
                                if (contextReference == null) {
                                    contextReference = super.lookupContextReference(RubyLanguage.class);
                                }
                                context = contextReference.get();
                                s1_.cachedThread = cachedThread;
                                // The thread's HandleThreadData is computed once here and reused
                                // by every later hit for that thread.
                                s1_.threadData = getBlockHolder(value, context);
                                holderOnKnownThreadCache = s1_;
                                // The entry is filled and linked before the volatile stateBits
                                // write, so a reader that sees bit 0 finds a complete list.
                                stateBits = state_0 = state_0 | 0b1 /* add-active getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */;
                            }
                        }
                        if (s1_ != null /* is-found */) {
                            // The lock is released before the specialization runs, so that work is
                            // not done while holding the lock.
                            lock.unlock();
                            hasLock = false;
                            return getHolderOnKnownThread(value, context, s1_.cachedThread, s1_.threadData);
                        }
                    }
                }
                // Reached only when the cache is already excluded, or when the list is full and
                // this thread is not in it.
                RubyContext context_ = null;
                if (contextReference == null) {
                    contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                context_ = contextReference.get();
                // For example, with a limit of 2 and entries for threads A and B, a call from
                // thread C gives count 2, which fails the count < 2 test and reaches here; from
                // then on every call takes getBlockHolder.
                excludeBits = exclude = exclude | 0b1 /* exclude getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */;
                holderOnKnownThreadCache = null;
                // Clearing bit 0 and setting bit 1 turns 0b01 into 0b10, so the fast path no
                // longer walks the list.
                state_0 = state_0 & 0xfffffffe /* remove-active getHolderOnKnownThread(ValueWrapper, RubyContext, Thread, HandleThreadData) */;
                stateBits = state_0 = state_0 | 0b10 /* add-active getBlockHolder(ValueWrapper, RubyContext) */;
                lock.unlock();
                hasLock = false;
                return getBlockHolder(value, context_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Reports how specialized the node is: UNINITIALIZED before any run, MONOMORPHIC with one
         * active path and at most one cache entry, otherwise POLYMORPHIC.
         */
        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                // state & (state - 1) is zero only when a single bit is set; for example 0b10 &
                // 0b01 is 0, while 0b11 & 0b10 is 0b10.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    GetHolderOnKnownThreadData holderOnKnownThreadCache__ = this.holderOnKnownThreadCache;
                    if ((holderOnKnownThreadCache__ == null || holderOnKnownThreadCache__.next_ == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }

        public static ValueWrapperManager.GetHandleBlockHolderNode create() {
            return new GetHandleBlockHolderNodeGen();
        }

        public static ValueWrapperManager.GetHandleBlockHolderNode getUncached() {
            return UNCACHED;
        }

        /**
         * Shared singleton for calls outside a node tree; it always uses getBlockHolder and caches
         * no threads.
         */
        @GeneratedBy(ValueWrapperManager.GetHandleBlockHolderNode.class)
        private static final class Uncached extends ValueWrapperManager.GetHandleBlockHolderNode {

            private final ContextReference<RubyContext> contextReference;

            Uncached() {
                // The context reference is taken once at construction, because this instance has
                // no lazy specialization step.
                this.contextReference = super.lookupContextReference(RubyLanguage.class);
            }

            @TruffleBoundary
            @Override
            public ValueWrapperManager.HandleThreadData execute(ValueWrapper value) {
                {
                    RubyContext context = (RubyContext) contextReference.get();
                    return getBlockHolder(value, context);
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false keeps the singleton from being adopted into a tree, so it can be
             * shared.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }

    /**
     * Node that allocates a handle for a ValueWrapper using a GetHandleBlockHolderNode child that
     * is created on first use.
     */
    @GeneratedBy(ValueWrapperManager.AllocateHandleNode.class)
    public static final class AllocateHandleNodeGen extends ValueWrapperManager.AllocateHandleNode {

        private static final Uncached UNCACHED = new Uncached();

        @CompilationFinal private volatile int stateBits;
        @CompilationFinal private ContextReference<RubyContext> contextReference;
        /**
         * Set by the first specialization; the fast path relies on stateBits being non-zero only
         * after this child has been inserted.
         */
        @Child private ValueWrapperManager.GetHandleBlockHolderNode getBlockHolderNode;

        private AllocateHandleNodeGen() {
        }

        /**
         * After the first run the only path calls allocateHandleOnKnownThread with the stored
         * child, so the only check needed is whether the state is non-zero.
         */
        @Override
        public long execute(ValueWrapper value) {
            int state_0 = stateBits;
            if (state_0 != 0 /* is-non-empty */) {
                ContextReference<RubyContext> contextReference_ = this.contextReference;
                RubyContext context = (RubyContext) contextReference_.get();
                return allocateHandleOnKnownThread(value, context, getBlockHolderNode);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(value);
        }

        /**
         * The first run looks up the context, creates and inserts the child, and marks the node
         * active, all under the node lock.
         */
        private long executeAndSpecialize(ValueWrapper value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state_0 = stateBits;
            try {
                RubyContext context = null;
                if (contextReference == null) {
                    contextReference = super.lookupContextReference(RubyLanguage.class);
                }
                context = contextReference.get();
                // insert adopts the child into this node's tree, so it can specialize and
                // invalidate like any other child.
                this.getBlockHolderNode = super.insert(ValueWrapperManager.GetHandleBlockHolderNode.create());
                // stateBits is written after the child is stored, so the fast path never sees an
                // active state with a null child.
                stateBits = state_0 = state_0 | 0b1 /* add-active allocateHandleOnKnownThread(ValueWrapper, RubyContext, GetHandleBlockHolderNode) */;
                lock.unlock();
                hasLock = false;
                return allocateHandleOnKnownThread(value, context, getBlockHolderNode);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = stateBits;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static ValueWrapperManager.AllocateHandleNode create() {
            return new AllocateHandleNodeGen();
        }

        public static ValueWrapperManager.AllocateHandleNode getUncached() {
            return UNCACHED;
        }

        /**
         * Shared singleton that holds no child node, for calls outside a node tree.
         */
        @GeneratedBy(ValueWrapperManager.AllocateHandleNode.class)
        private static final class Uncached extends ValueWrapperManager.AllocateHandleNode {

            private final ContextReference<RubyContext> contextReference;

            Uncached() {
                this.contextReference = super.lookupContextReference(RubyLanguage.class);
            }

            @TruffleBoundary
            @Override
            public long execute(ValueWrapper value) {
                {
                    RubyContext context = (RubyContext) contextReference.get();
                    // Passes the uncached block-holder node, so handle allocation never touches
                    // the per-thread cache.
                    return allocateHandleOnKnownThread(value, context, GetHandleBlockHolderNodeGen.getUncached());
                }
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * Returning false keeps the singleton from being adopted into a tree, so it can be
             * shared.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }

        }

    }

}
