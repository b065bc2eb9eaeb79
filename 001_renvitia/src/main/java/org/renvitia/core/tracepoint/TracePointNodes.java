package org.renvitia.core.tracepoint;

public abstract class TracePointNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class InitializeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:initialize(RubyTracePoint,RubyArray,RubyProc,ArrayToObjectArrayNode,RubyLanguage)*/ public org.renvitia.core.exception.RubyException initialize(org.renvitia.core.tracepoint.RubyTracePoint arg0, org.renvitia.core.array.RubyArray arg1, org.renvitia.core.proc.RubyProc arg2, org.renvitia.core.array.ArrayToObjectArrayNode arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("initialize"); }
}

    public abstract static class EnableNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:enable(RubyTracePoint,NotProvided)*/ public Object enable(org.renvitia.core.tracepoint.RubyTracePoint arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("enable"); }
    /*SKEL:enable(RubyTracePoint,RubyProc)*/ public Object enable(org.renvitia.core.tracepoint.RubyTracePoint arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("enable"); }
}

    public abstract static class DisableNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:disable(RubyTracePoint,NotProvided)*/ public Object disable(org.renvitia.core.tracepoint.RubyTracePoint arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("disable"); }
    /*SKEL:disable(RubyTracePoint,RubyProc)*/ public Object disable(org.renvitia.core.tracepoint.RubyTracePoint arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("disable"); }
}

    public abstract static class EnabledNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:enabled(RubyTracePoint)*/ public boolean enabled(org.renvitia.core.tracepoint.RubyTracePoint arg0) { throw new UnsupportedOperationException("enabled"); }
}

    public abstract static class EventNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:event(RubyTracePoint)*/ public org.renvitia.core.symbol.RubySymbol event(org.renvitia.core.tracepoint.RubyTracePoint arg0) { throw new UnsupportedOperationException("event"); }
}

    public abstract static class PathNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:path(RubyTracePoint)*/ public org.renvitia.core.string.RubyString path(org.renvitia.core.tracepoint.RubyTracePoint arg0) { throw new UnsupportedOperationException("path"); }
}

    public abstract static class LineNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:line(RubyTracePoint)*/ public int line(org.renvitia.core.tracepoint.RubyTracePoint arg0) { throw new UnsupportedOperationException("line"); }
}

    public abstract static class BindingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:binding(RubyTracePoint)*/ public org.renvitia.core.binding.RubyBinding binding(org.renvitia.core.tracepoint.RubyTracePoint arg0) { throw new UnsupportedOperationException("binding"); }
}

    public abstract static class MethodIDNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:methodId(RubyTracePoint,MakeStringNode)*/ public org.renvitia.core.string.RubyString methodId(org.renvitia.core.tracepoint.RubyTracePoint arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("methodId"); }
}

    public abstract static class SelfNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:self(RubyTracePoint)*/ public Object self(org.renvitia.core.tracepoint.RubyTracePoint arg0) { throw new UnsupportedOperationException("self"); }
}
}
