package org.renvitia.core;

public abstract class TruffleSystemNodes {

    public abstract static class InitEnvVarsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:envVars()*/ public Object envVars() { throw new UnsupportedOperationException("envVars"); }
}

    public abstract static class JavaGetEnv extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:javaGetEnv(RubyString,ToJavaStringNode,FromJavaStringNode,ConditionProfile)*/ public Object javaGetEnv(org.renvitia.core.string.RubyString arg0, org.renvitia.interop.ToJavaStringNode arg1, org.renvitia.interop.FromJavaStringNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("javaGetEnv"); }
}

    public abstract static class SetTruffleWorkingDirNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:setTruffleWorkingDir(RubyString)*/ public Object setTruffleWorkingDir(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("setTruffleWorkingDir"); }
}

    public abstract static class GetTruffleWorkingDirNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:getTruffleWorkingDir(MakeStringNode)*/ public org.renvitia.core.string.RubyString getTruffleWorkingDir(org.renvitia.core.string.StringNodes.MakeStringNode arg0) { throw new UnsupportedOperationException("getTruffleWorkingDir"); }
}

    public abstract static class GetJavaPropertyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:getJavaProperty(RubyString)*/ public Object getJavaProperty(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("getJavaProperty"); }
}

    public abstract static class HostCPUNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:hostCPU()*/ public Object hostCPU() { throw new UnsupportedOperationException("hostCPU"); }
}

    public abstract static class HostOSNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:hostOS()*/ public Object hostOS() { throw new UnsupportedOperationException("hostOS"); }
}

    public abstract static class SynchronizedPrimitiveNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:synchronize(RubyDynamicObject,RubyProc)*/ public Object synchronize(org.renvitia.language.RubyDynamicObject arg0, org.renvitia.core.proc.RubyProc arg1) { throw new UnsupportedOperationException("synchronize"); }
}

    public abstract static class LogNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:logCached(RubySymbol,RubyString,RubySymbol,Level)*/ public Object logCached(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.string.RubyString arg1, org.renvitia.core.symbol.RubySymbol arg2, java.util.logging.Level arg3) { throw new UnsupportedOperationException("logCached"); }
    /*SKEL:log(RubySymbol,RubyString)*/ public Object log(org.renvitia.core.symbol.RubySymbol arg0, org.renvitia.core.string.RubyString arg1) { throw new UnsupportedOperationException("log"); }
    /*SKEL:getLevel(RubySymbol)*/ public java.util.logging.Level getLevel(org.renvitia.core.symbol.RubySymbol arg0) { throw new UnsupportedOperationException("getLevel"); }
}

    public abstract static class SetProcessTitleNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:setProcessTitle(RubyString)*/ public org.renvitia.core.string.RubyString setProcessTitle(org.renvitia.core.string.RubyString arg0) { throw new UnsupportedOperationException("setProcessTitle"); }
}

    public abstract static class AvailableProcessorsNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:availableProcessors()*/ public Object availableProcessors() { throw new UnsupportedOperationException("availableProcessors"); }
}
}
