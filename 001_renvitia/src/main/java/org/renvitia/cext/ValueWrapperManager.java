package org.renvitia.cext;

public abstract class ValueWrapperManager {

    public abstract static class GetHandleBlockHolderNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:execute(ValueWrapper)*/ public abstract org.renvitia.cext.ValueWrapperManager.HandleThreadData execute(org.renvitia.cext.ValueWrapper value);
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:getHolderOnKnownThread(ValueWrapper,RubyContext,Thread,HandleThreadData)*/ public org.renvitia.cext.ValueWrapperManager.HandleThreadData getHolderOnKnownThread(org.renvitia.cext.ValueWrapper arg0, org.renvitia.RubyContext arg1, Thread arg2, HandleThreadData arg3) { throw new UnsupportedOperationException("getHolderOnKnownThread"); }
    /*SKEL:getBlockHolder(ValueWrapper,RubyContext)*/ public org.renvitia.cext.ValueWrapperManager.HandleThreadData getBlockHolder(org.renvitia.cext.ValueWrapper arg0, org.renvitia.RubyContext arg1) { throw new UnsupportedOperationException("getBlockHolder"); }
    /*SKEL:create()*/ public static GetHandleBlockHolderNode create() { return org.renvitia.cext.ValueWrapperManagerFactory.GetHandleBlockHolderNodeGen.create(); }
    /*SKEL:currentJavaThread(ValueWrapper)*/ public static Thread currentJavaThread(org.renvitia.cext.ValueWrapper arg0) { throw new UnsupportedOperationException("currentJavaThread"); }
}

    public abstract static class AllocateHandleNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:execute(ValueWrapper)*/ public abstract long execute(org.renvitia.cext.ValueWrapper value);
    /*SKEL:allocateHandleOnKnownThread(ValueWrapper,RubyContext,GetHandleBlockHolderNode)*/ public long allocateHandleOnKnownThread(org.renvitia.cext.ValueWrapper arg0, org.renvitia.RubyContext arg1, org.renvitia.cext.ValueWrapperManager.GetHandleBlockHolderNode arg2) { throw new UnsupportedOperationException("allocateHandleOnKnownThread"); }
    /*SKEL:create()*/ public static AllocateHandleNode create() { return org.renvitia.cext.ValueWrapperManagerFactory.AllocateHandleNodeGen.create(); }
}

    public abstract static class ID2SymbolFunction {
        /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],IDToSymbolNode)*/ public Object execute(Object[] arg0, org.renvitia.cext.IDToSymbolNode arg1) { throw new UnsupportedOperationException("execute"); }
}

    public abstract static class IsNativeObjectFunction {
        /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],IsNativeObjectNode)*/ public Object execute(Object[] arg0, org.renvitia.cext.IsNativeObjectNode arg1) { throw new UnsupportedOperationException("execute"); }
}

    public abstract static class Symbol2IDFunction {
        /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],UnwrapNode,SymbolToIDNode)*/ public Object execute(Object[] arg0, org.renvitia.cext.UnwrapNode arg1, org.renvitia.cext.SymbolToIDNode arg2) { throw new UnsupportedOperationException("execute"); }
}

    public abstract static class UnwrapperFunction {
        /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],UnwrapNode)*/ public Object execute(Object[] arg0, org.renvitia.cext.UnwrapNode arg1) { throw new UnsupportedOperationException("execute"); }
}

    public abstract static class HandleThreadData {
    }

    public abstract static class WrapperFunction {
        /*SKEL:isExecutable()*/ public boolean isExecutable() { throw new UnsupportedOperationException("isExecutable"); }
    /*SKEL:execute(Object[],WrapNode)*/ public Object execute(Object[] arg0, org.renvitia.cext.WrapNode arg1) { throw new UnsupportedOperationException("execute"); }
}
    /*SKEL:isMallocAligned(long)*/ public static boolean isMallocAligned(long arg0) { throw new UnsupportedOperationException("isMallocAligned"); }
    /*SKEL:isWrapper(Object)*/ public static boolean isWrapper(Object arg0) { throw new UnsupportedOperationException("isWrapper"); }
    /*SKEL:isTaggedLong(long)*/ public static boolean isTaggedLong(long arg0) { throw new UnsupportedOperationException("isTaggedLong"); }
    /*SKEL:isTaggedObject(long)*/ public static boolean isTaggedObject(long arg0) { throw new UnsupportedOperationException("isTaggedObject"); }
}
