package org.renvitia.core;

public abstract class GCNodes {

    public abstract static class GCStartPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:vmGCStart()*/ public Object vmGCStart() { throw new UnsupportedOperationException("vmGCStart"); }
}

    public abstract static class GCForce extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:force()*/ public Object force() { throw new UnsupportedOperationException("force"); }
}

    public abstract static class CountNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:count()*/ public int count() { throw new UnsupportedOperationException("count"); }
}

    public abstract static class TimeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:time()*/ public Object time() { throw new UnsupportedOperationException("time"); }
}
}
