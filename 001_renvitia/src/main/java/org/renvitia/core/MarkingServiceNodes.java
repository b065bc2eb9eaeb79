package org.renvitia.core;

public abstract class MarkingServiceNodes {

    public abstract static class GetMarkerThreadLocalDataNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:executeInternal(Object)*/ protected abstract org.renvitia.core.MarkingService.MarkerThreadLocalData executeInternal(Object rubyThread);
    /*SKEL:currentJavaThread(Object)*/ public Thread currentJavaThread(Object arg0) { throw new UnsupportedOperationException("currentJavaThread"); }
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:create()*/ public static GetMarkerThreadLocalDataNode create() { return org.renvitia.core.MarkingServiceNodesFactory.GetMarkerThreadLocalDataNodeGen.create(); }
    /*SKEL:execute(Object)*/ public abstract void execute(Object object);
    /*SKEL:getDataOnKnownThread(Object,RubyContext,Thread,MarkerThreadLocalData)*/ public org.renvitia.core.MarkingService.MarkerThreadLocalData getDataOnKnownThread(Object arg0, org.renvitia.RubyContext arg1, Thread arg2, org.renvitia.core.MarkingService.MarkerThreadLocalData arg3) { throw new UnsupportedOperationException("getDataOnKnownThread"); }
    /*SKEL:getData(Object,RubyContext)*/ public org.renvitia.core.MarkingService.MarkerThreadLocalData getData(Object arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("getData"); }
}

    public abstract static class KeepAliveNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:execute(Object)*/ public abstract void execute(Object object);
    /*SKEL:keepObjectAlive(Object,GetMarkerThreadLocalDataNode)*/ public Object keepObjectAlive(Object arg0, org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode arg1) { throw new UnsupportedOperationException("keepObjectAlive"); }
    /*SKEL:create()*/ public static KeepAliveNode create() { return org.renvitia.core.MarkingServiceNodesFactory.KeepAliveNodeGen.create(); }
}
}
