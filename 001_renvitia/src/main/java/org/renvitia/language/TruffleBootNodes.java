package org.renvitia.language;

public abstract class TruffleBootNodes {

    public abstract static class RubyHomeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:rubyHome()*/ public Object rubyHome() { throw new UnsupportedOperationException("rubyHome"); }
}

    public abstract static class ForceContextNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:forceContext()*/ public Object forceContext() { throw new UnsupportedOperationException("forceContext"); }
}

    public abstract static class IsPreinitializingNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isPreinitializingContext()*/ public Object isPreinitializingContext() { throw new UnsupportedOperationException("isPreinitializingContext"); }
}

    public abstract static class WasPreinitializedNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:wasPreinitializedContext()*/ public Object wasPreinitializedContext() { throw new UnsupportedOperationException("wasPreinitializedContext"); }
}

    public abstract static class MainNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:main(RubyString,RubyString)*/ public int main(org.renvitia.core.string.RubyString arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("main"); }
}

    public abstract static class OriginalArgvNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:originalArgv()*/ public Object originalArgv() { throw new UnsupportedOperationException("originalArgv"); }
}

    public abstract static class ExtraLoadPathsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:extraLoadPaths()*/ public Object extraLoadPaths() { throw new UnsupportedOperationException("extraLoadPaths"); }
}

    public abstract static class SourceOfCallerNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sourceOfCaller()*/ public Object sourceOfCaller() { throw new UnsupportedOperationException("sourceOfCaller"); }
}

    public abstract static class InnerCheckSyntaxNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:innerCheckSyntax(RubySource)*/ public Object innerCheckSyntax(org.renvitia.parser.RubySource arg0) { throw new UnsupportedOperationException("innerCheckSyntax"); }
}

    public abstract static class GetOptionNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getOption(RubyString)*/ public Object getOption(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getOption"); }
}

    public abstract static class PrintTimeMetricNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:printTimeMetric(RubySymbol)*/ public Object printTimeMetric(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("printTimeMetric"); }
}

    public abstract static class SingleThreadedNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:singleThreaded()*/ public Object singleThreaded() { throw new UnsupportedOperationException("singleThreaded"); }
}

    public abstract static class ToolchainExecutableNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toolchainExecutable(RubySymbol,MakeStringNode)*/ public Object toolchainExecutable(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("toolchainExecutable"); }
}

    public abstract static class ToolchainPathsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toolchainPaths(RubySymbol,MakeStringNode)*/ public Object toolchainPaths(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.string.StringNodes.MakeStringNode arg1) { throw new UnsupportedOperationException("toolchainPaths"); }
}
}
