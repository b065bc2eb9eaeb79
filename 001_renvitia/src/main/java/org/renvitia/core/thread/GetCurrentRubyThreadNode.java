/*
 * Answers the RubyThread of the running Java thread as a Truffle DSL node. The cached
 * specialization keys on the identity of the Java thread and stores the Ruby thread and its
 * current fiber at caching time. Its guards recheck the Java thread and whether that fiber's Ruby
 * thread is still alive. Once more Java threads arrive than the cache limit allows, the uncached
 * specialization replaces every cached entry and asks the thread manager on each call.
 */
package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.core.fiber.RubyFiber;
import org.renvitia.language.RubyContextNode;

/**
 * The Ruby thread of the current Java thread, cached per Java thread: a Java thread runs one fiber, and
 * a fiber belongs to one Ruby thread, for its whole life.
 */
public abstract class GetCurrentRubyThreadNode extends RubyContextNode {

    public static GetCurrentRubyThreadNode create() {
        return GetCurrentRubyThreadNodeGen.create();
    }

    public final RubyThread execute() {
        return executeInternal(getContext());
    }

    protected abstract RubyThread executeInternal(Object rubyContext);

    /**
     * Each cached instance covers one Java thread. When all guards fail, a new instance is added
     * until getCacheLimit is reached; after that the uncached version takes over for good.
     */
    @Specialization(
            guards = { "getCurrentJavaThread(rubyContext) == cachedJavaThread", "hasThread(rubyContext, cachedFiber)" },
            limit = "getCacheLimit()")
    protected RubyThread getRubyThreadCached(Object rubyContext,
            @Cached("isPreInitializing()") boolean preInitializing,
            @Cached("getCurrentJavaThread(rubyContext)") Thread cachedJavaThread,
            @Cached("getCurrentRubyThread(rubyContext)") RubyThread cachedRubyThread,
            @Cached("getCurrentFiber(cachedRubyThread)") RubyFiber cachedFiber) {
        return cachedRubyThread;
    }

    @Specialization(replaces = "getRubyThreadCached")
    protected RubyThread getRubyThreadUncached(Object rubyContext) {
        // Gives the same answer as the cached path, but goes through the thread manager every
        // time.
        return getCurrentRubyThread(rubyContext);
    }

    @TruffleBoundary
    protected static Thread getCurrentJavaThread(Object rubyContext) {
        return Thread.currentThread();
    }

    @TruffleBoundary
    protected static RubyThread getCurrentRubyThread(Object rubyContext) {
        return ((RubyContext) rubyContext).getThreadManager().getCurrentThread();
    }

    protected static RubyFiber getCurrentFiber(RubyThread thread) {
        return thread.fiberManager.getCurrentFiber();
    }

    /**
     * Whether the fiber cached for this Java thread still runs for a live Ruby thread.
     */
    protected static boolean hasThread(Object rubyContext, RubyFiber fiber) {
        // A null fiber never matches, so a thread with no current fiber at caching time is looked
        // up again rather than answered from the cache.
        return fiber != null && fiber.rubyThread.status != ThreadStatus.DEAD;
    }

    protected static boolean isPreInitializing() {
        return false;
    }

    protected int getCacheLimit() {
        // Bounds how many Java threads one node caches; the value comes from the THREAD_CACHE
        // language option.
        return getLanguage().options.THREAD_CACHE;
    }

}
