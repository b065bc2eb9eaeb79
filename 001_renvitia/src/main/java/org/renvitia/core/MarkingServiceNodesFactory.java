/*
 * Provides two node kinds: one that finds the MarkerThreadLocalData for a Ruby thread, and one
 * that passes an object together with such a lookup node to keepObjectAlive. The lookup node first
 * tries a linked-list cache keyed by the Java thread that currentJavaThread returns, with at most
 * getCacheLimit entries. When a new entry cannot be added, it switches permanently to calling
 * getData on each call. Each node kind also has a shared Uncached instance that cannot be adopted,
 * reports MEGAMORPHIC, and calls getData or keepObjectAlive directly behind a TruffleBoundary; the
 * uncached KeepAliveNode pairs with the uncached lookup node.
 */
package org.renvitia.core;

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
import org.renvitia.core.MarkingService.MarkerThreadLocalData;
import org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode;
import org.renvitia.core.MarkingServiceNodes.KeepAliveNode;

@GeneratedBy(MarkingServiceNodes.class)
public final class MarkingServiceNodesFactory {

    @GeneratedBy(MarkingServiceNodes.GetMarkerThreadLocalDataNode.class)
    public static final class GetMarkerThreadLocalDataNodeGen extends GetMarkerThreadLocalDataNode {

        private static final Uncached UNCACHED = new Uncached();
        /**
         * Set lazily under the lock by executeAndSpecialize. The fast path reads it without a null
         * check because each state bit is published only after this reference has been assigned.
         */
        @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference;
        /**
         * Head of a singly linked list of thread and data entries. New entries are pushed at the
         * head, and the whole list is dropped once the generic getData case takes over.
         */
        @CompilationFinal private GetDataOnKnownThreadData getDataOnKnownThreadCache;
        /**
         * Bit 0 is the per-thread cache case and bit 1 is the generic getData case. Setting bit 1
         * clears bit 0, so at most one of them is set.
         */
        @CompilationFinal private volatile int specializationState;
        /**
         * Bit 0 set means the cache case is excluded for good, so every later slow-path call goes
         * straight to getData.
         */
        @CompilationFinal private volatile int excludeState;

        private GetMarkerThreadLocalDataNodeGen() {
            super();
        }

        @Override
        @ExplodeLoop
        protected MarkerThreadLocalData executeInternal(Object rubyThread) {
            int state = specializationState;
            if (state != 0 /* is-active */) {
                // Walks the cached entries and compares the current Java thread by identity; the
                // first match supplies the stored thread and data. With entries for T2 then T1, a
                // call on T1 checks T2 first and then hits T1.
                if ((state & 0b1) != 0 /* is-active getDataOnKnownThread(Object, RubyContext, Thread, MarkerThreadLocalData) */) {
                    GetDataOnKnownThreadData s1_ = getDataOnKnownThreadCache;
                    while (s1_ != null) {
                        if (s1_.thread == currentJavaThread(rubyThread)) {
                            ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference;
                            RubyContext rubyContext__ = contextReference_.get();
                            return getDataOnKnownThread(rubyThread, rubyContext__, s1_.thread, s1_.data);
                        }
                        s1_ = s1_.next;
                    }
                }
                // Generic case: no caching, getData runs on each call.
                if ((state & 0b10) != 0 /* is-active getData(Object, RubyContext) */) {
                    ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference;
                    RubyContext rubyContext_ = contextReference_.get();
                    return getData(rubyThread, rubyContext_);
                }
            }
            // A thread that is not in the cache, or the first call on this node, reaches this
            // point and specializes under the lock.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(rubyThread);
        }

        private MarkerThreadLocalData executeAndSpecialize(Object rubyThread) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                int exclude = excludeState;
                // The whole cached-case search is skipped once exclusion has been recorded.
                if (exclude == 0) {
                    RubyContext rubyContext_ = null;
                    int count0_ = 0;
                    GetDataOnKnownThreadData s1_ = getDataOnKnownThreadCache;
                    if ((state & 0b1) != 0 /* is-active getDataOnKnownThread(Object, RubyContext, Thread, MarkerThreadLocalData) */) {
                        // Re-scans the list under the lock and counts the entries passed in
                        // count0_. If a concurrent caller already added this thread, its entry is
                        // reused instead of being duplicated.
                        while (s1_ != null) {
                            if (s1_.thread == currentJavaThread(rubyThread)) {
                                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference;
                                if (contextReference_ == null) {
                                    this.rubyLanguageContextReference = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                                }
                                rubyContext_ = contextReference_.get();
                                break;
                            }
                            s1_ = s1_.next;
                            count0_ += 1;
                        }
                    }
                    if (s1_ == null) {
                        Thread thread_ = currentJavaThread(rubyThread);
                        // The guard reduces to thread_ == currentJavaThread(rubyThread), so the
                        // thread is looked up a second time and must be the same object.
                        if (!((!(thread_ == currentJavaThread(rubyThread))))) {
                            // An entry is added only while fewer than getCacheLimit entries exist.
                            // For example, with a limit of 3 and three entries cached, count0_ is
                            // 3, so a fourth thread falls through to the generic case.
                            if (!(count0_ >= (getCacheLimit()))) {
                                s1_ = new GetDataOnKnownThreadData(getDataOnKnownThreadCache);
                                ContextReference<RubyContext> contextReference_ = this.rubyLanguageContextReference;
                                if (contextReference_ == null) {
                                    this.rubyLanguageContextReference = contextReference_ = super.lookupContextReference(RubyLanguage.class);
                                }
                                rubyContext_ = contextReference_.get();
                                // getData runs once for the new thread and its result is stored,
                                // so later calls on that thread reuse it through
                                // getDataOnKnownThread.
                                MarkerThreadLocalData data__ = getData(rubyThread, rubyContext_);
                                s1_.thread = thread_;
                                s1_.data = data__;
                                // The new entry becomes the head only after its fields are filled,
                                // and the state bit is written after that, so readers never see a
                                // half-built entry.
                                getDataOnKnownThreadCache = s1_;
                                state = state | 0b1 /* add-active getDataOnKnownThread(Object, RubyContext, Thread, MarkerThreadLocalData) */;
                                this.specializationState = state;
                            }
                        }
                    }
                    // s1_ is non-null after either a cache hit or a new entry; it is null here
                    // when the limit was reached or the guard failed.
                    if (s1_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return getDataOnKnownThread(rubyThread, rubyContext_, s1_.thread, s1_.data);
                    }
                }
                RubyContext rubyContext_1 = null;
                ContextReference<RubyContext> contextReference__ = this.rubyLanguageContextReference;
                if (contextReference__ == null) {
                    this.rubyLanguageContextReference = contextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                rubyContext_1 = contextReference__.get();
                // Switches to the generic case: exclusion is recorded, the list is dropped so this
                // node no longer refers to cached threads or data, bit 0 is cleared and bit 1 is
                // set.
                excludeState = exclude | 0b1 /* add-active */;
                getDataOnKnownThreadCache = null;
                state = state & 0xfffffffe /* remove-active getDataOnKnownThread(Object, RubyContext, Thread, MarkerThreadLocalData) */;
                state = state | 0b10 /* add-active getData(Object, RubyContext) */;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                return getData(rubyThread, rubyContext_1);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = specializationState;
            if (state == 0 /* no-active */) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & (state - 1)) == 0 /* is-single-active */) {
                GetDataOnKnownThreadData s1_ = getDataOnKnownThreadCache;
                if ((s1_ == null || s1_.next == null)) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static GetMarkerThreadLocalDataNode create() {
            return new GetMarkerThreadLocalDataNodeGen();
        }

        public static GetMarkerThreadLocalDataNode getUncached() {
            return UNCACHED;
        }

        /**
         * One cache entry: a Java thread and the marker data fetched for it, linked to the entry
         * that was the head before it.
         */
        @GeneratedBy(MarkingServiceNodes.GetMarkerThreadLocalDataNode.class)
        private static final class GetDataOnKnownThreadData {

            @CompilationFinal GetDataOnKnownThreadData next;
            @CompilationFinal Thread thread;
            @CompilationFinal MarkerThreadLocalData data;

            GetDataOnKnownThreadData(GetDataOnKnownThreadData next) {
                this.next = next;
            }
        }

        @GeneratedBy(MarkingServiceNodes.GetMarkerThreadLocalDataNode.class)
        private static final class Uncached extends GetMarkerThreadLocalDataNode {

            /**
             * Looked up once when the shared uncached instance is built, and reused on every call.
             */
            private final ContextReference<RubyContext> rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);

            @Override
            @TruffleBoundary
            protected MarkerThreadLocalData executeInternal(Object rubyThread) {
                RubyContext rubyContext__ = rubyLanguageContextReference.get();
                return getData(rubyThread, rubyContext__);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            /**
             * The shared instance is never made a child of a tree, so one object can serve every
             * caller.
             */
            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }

    @GeneratedBy(MarkingServiceNodes.KeepAliveNode.class)
    public static final class KeepAliveNodeGen extends KeepAliveNode {

        private static final Uncached UNCACHED = new Uncached();
        /**
         * Created and adopted through insert on the first execute call; it stays null until bit 0
         * of specializationState is set.
         */
        @Child private GetMarkerThreadLocalDataNode getThreadLocalDataNode;
        @CompilationFinal private volatile int specializationState;

        private KeepAliveNodeGen() {
            super();
        }

        @Override
        public void execute(Object object) {
            int state = specializationState;
            if (state != 0 /* is-active */) {
                // Once active, every object goes to keepObjectAlive with the cached lookup child,
                // which keeps its own per-thread cache.
                keepObjectAlive(object, getThreadLocalDataNode);
                return;
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(object);
        }

        private void executeAndSpecialize(Object object) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = specializationState;
                // There is no guard on the object, so the first call always activates the single
                // case; the child is inserted under the lock before the state bit is published.
                this.getThreadLocalDataNode = super.insert(MarkingServiceNodes.GetMarkerThreadLocalDataNode.create());
                state = state | 0b1 /* add-active */;
                this.specializationState = state;
                lock.unlock();
                hasLock = false;
                // Runs after the lock is released, using the child that was just inserted.
                keepObjectAlive(object, this.getThreadLocalDataNode);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = specializationState;
            if (state == 0 /* no-active */) {
                return NodeCost.UNINITIALIZED;
            }
            return NodeCost.MONOMORPHIC;
        }

        public static KeepAliveNode create() {
            return new KeepAliveNodeGen();
        }

        public static KeepAliveNode getUncached() {
            return UNCACHED;
        }

        @GeneratedBy(MarkingServiceNodes.KeepAliveNode.class)
        private static final class Uncached extends KeepAliveNode {

            @Override
            @TruffleBoundary
            public void execute(Object object) {
                // Passes the shared uncached lookup node, so each thread lookup goes straight to
                // getData with no per-thread cache.
                keepObjectAlive(object, GetMarkerThreadLocalDataNodeGen.getUncached());
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MEGAMORPHIC;
            }

            @Override
            public boolean isAdoptable() {
                return false;
            }
        }
    }
}
