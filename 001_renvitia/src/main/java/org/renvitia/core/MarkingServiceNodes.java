/*
 * Provides nodes that reach the current thread's marking data cheaply and keep objects alive
 * through it. GetMarkerThreadLocalDataNode caches the data per Java thread, up to the THREAD_CACHE
 * limit, and falls back to the ThreadLocal lookup once that limit is passed. KeepAliveNode uses it
 * to add an object to the top frame of the calling thread's extension call stack.
 */
package org.renvitia.core;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.MarkingService.MarkerThreadLocalData;
import org.renvitia.language.RubyBaseNode;

public abstract class MarkingServiceNodes {

    /**
     * The marking data of the current thread, cached per thread.
     */
    @GenerateUncached
    public abstract static class GetMarkerThreadLocalDataNode extends RubyBaseNode {

        public static GetMarkerThreadLocalDataNode create() {
            return MarkingServiceNodesFactory.GetMarkerThreadLocalDataNodeGen.create();
        }

        public final MarkerThreadLocalData execute() {
            // Boolean.TRUE is just a value for the placeholder parameter; any object would do.
            return executeInternal(Boolean.TRUE);
        }

        /**
         * The argument is a placeholder: the thread guard needs a value to be evaluated on each call.
         */
        protected abstract MarkerThreadLocalData executeInternal(Object dummy);

        /**
         * One cached entry per thread that has run this node. The guard compares the current
         * thread with the cached one by identity on every call, so a thread only ever gets its own
         * data.
         */
        @Specialization(guards = "thread == currentJavaThread(dummy)", limit = "getCacheLimit()")
        protected MarkerThreadLocalData getDataOnKnownThread(Object dummy,
                @CachedContext(RubyLanguage.class) RubyContext context,
                @Cached("currentJavaThread(dummy)") Thread thread,
                @Cached("getData(dummy, context)") MarkerThreadLocalData data) {
            return data;
        }

        /**
         * Once more threads than the limit have run this node, the cached entries are dropped and
         * every call reads the ThreadLocal.
         */
        @Specialization(replaces = "getDataOnKnownThread")
        protected MarkerThreadLocalData getData(Object dummy,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            return context.getMarkingService().getThreadLocalData();
        }

        protected static Thread currentJavaThread(Object dummy) {
            return Thread.currentThread();
        }

        protected int getCacheLimit() {
            return getLanguage().options.THREAD_CACHE;
        }

    }

    /**
     * Keeps the object alive until the current extension call returns (see MarkingService).
     */
    @GenerateUncached
    public abstract static class KeepAliveNode extends RubyBaseNode {

        public static KeepAliveNode create() {
            return MarkingServiceNodesFactory.KeepAliveNodeGen.create();
        }

        public abstract void execute(Object object);

        @Specialization
        protected void keepObjectAlive(Object object,
                @Cached GetMarkerThreadLocalDataNode getThreadLocalDataNode) {
            // The object lands in the top frame of this thread's stack, so it is released when the
            // current extension call pops its frame, or at the next runAllMarkers if no call is
            // running.
            getThreadLocalDataNode.execute().keepObject(object);
        }

    }

}
