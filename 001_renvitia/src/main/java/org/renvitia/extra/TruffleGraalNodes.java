package org.renvitia.extra;

public abstract class TruffleGraalNodes {

    public abstract static class AlwaysSplitNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class NeverSplitNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class CopyCapturedLocalsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class AssertCompilationConstantNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:assertCompilationConstant(Object)*/ public Object assertCompilationConstant(Object arg0) { throw new UnsupportedOperationException("assertCompilationConstant"); }
}

    public abstract static class AssertNotCompilationConstantNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
    }

    public abstract static class BailoutNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:bailout(RubyString,ToJavaStringNode)*/ public Object bailout(org.renvitia.core.string.RubyString arg0, org.renvitia.interop.ToJavaStringNode arg1) { throw new UnsupportedOperationException("bailout"); }
}
}
