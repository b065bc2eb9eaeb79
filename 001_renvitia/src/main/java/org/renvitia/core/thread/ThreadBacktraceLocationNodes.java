package org.renvitia.core.thread;

public abstract class ThreadBacktraceLocationNodes {

    public abstract static class AbsolutePathNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:absolutePath(RubyBacktraceLocation,MakeStringNode)*/ public Object absolutePath(org.renvitia.core.thread.RubyBacktraceLocation arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("absolutePath"); }
}

    public abstract static class PathNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:path(RubyBacktraceLocation,MakeStringNode)*/ public org.renvitia.core.string.RubyString path(org.renvitia.core.thread.RubyBacktraceLocation arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("path"); }
}

    public abstract static class LabelNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:label(RubyBacktraceLocation,MakeStringNode)*/ public org.renvitia.core.string.RubyString label(org.renvitia.core.thread.RubyBacktraceLocation arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("label"); }
}

    public abstract static class BaseLabelNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:label(RubyBacktraceLocation,MakeStringNode)*/ public org.renvitia.core.string.RubyString label(org.renvitia.core.thread.RubyBacktraceLocation arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("label"); }
}

    public abstract static class LinenoNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:lineno(RubyBacktraceLocation)*/ public int lineno(org.renvitia.core.thread.RubyBacktraceLocation arg0) { throw new UnsupportedOperationException("lineno"); }
}

    public abstract static class ToSNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:getOperand()*/ public abstract org.renvitia.language.RubyNode getOperand();
    /*SKEL:toS(RubyBacktraceLocation)*/ public org.renvitia.core.string.RubyString toS(org.renvitia.core.thread.RubyBacktraceLocation arg0) { throw new UnsupportedOperationException("toS"); }
}
}
