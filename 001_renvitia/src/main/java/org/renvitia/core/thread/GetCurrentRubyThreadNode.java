package org.renvitia.core.thread;

public abstract class GetCurrentRubyThreadNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static GetCurrentRubyThreadNode create() { return GetCurrentRubyThreadNodeGen.create(); }
    /*SKEL:executeInternal(Object)*/ protected abstract org.renvitia.core.thread.RubyThread executeInternal(Object rubyContext);
    /*SKEL:getCurrentJavaThread(Object)*/ public Thread getCurrentJavaThread(Object arg0) { throw new UnsupportedOperationException("getCurrentJavaThread"); }
    /*SKEL:getRubyThreadUncached(Object)*/ public org.renvitia.core.thread.RubyThread getRubyThreadUncached(Object arg0) { throw new UnsupportedOperationException("getRubyThreadUncached"); }
    /*SKEL:getCurrentRubyThread(Object)*/ public org.renvitia.core.thread.RubyThread getCurrentRubyThread(Object arg0) { throw new UnsupportedOperationException("getCurrentRubyThread"); }
    /*SKEL:isPreInitializing()*/ public boolean isPreInitializing() { throw new UnsupportedOperationException("isPreInitializing"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:hasThread(Object,RubyFiber)*/ public boolean hasThread(Object arg0, org.renvitia.core.fiber.RubyFiber arg1) { throw new UnsupportedOperationException("hasThread"); }
    /*SKEL:getRubyThreadCached(Object,boolean,Thread,RubyThread,RubyFiber)*/ public org.renvitia.core.thread.RubyThread getRubyThreadCached(Object arg0, boolean arg1, Thread arg2, org.renvitia.core.thread.RubyThread arg3, org.renvitia.core.fiber.RubyFiber arg4) { throw new UnsupportedOperationException("getRubyThreadCached"); }
    /*SKEL:getCurrentFiber(RubyThread)*/ public org.renvitia.core.fiber.RubyFiber getCurrentFiber(org.renvitia.core.thread.RubyThread arg0) { throw new UnsupportedOperationException("getCurrentFiber"); }
}
