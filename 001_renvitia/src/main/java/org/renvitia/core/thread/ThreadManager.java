package org.renvitia.core.thread;

import org.renvitia.RubyContext;
import org.renvitia.language.threadlocal.ThreadLocalGlobals;

/** The Ruby threads of a context and the state each Java thread running Ruby code has. */
public final class ThreadManager {

    private final RubyContext context;
    private final ThreadLocal<ThreadLocalGlobals> threadLocalGlobals = ThreadLocal.withInitial(ThreadLocalGlobals::new);

    public ThreadManager(RubyContext context) {
        this.context = context;
    }

    public void initialize() {
    }

    public void initializeThread(Thread thread) {
    }

    public void disposeThread(Thread thread) {
    }

    public void finalizeThreads() {
    }

    public ThreadLocalGlobals getCurrentThreadLocalGlobals() {
        return threadLocalGlobals.get();
    }

}
