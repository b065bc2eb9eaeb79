package org.renvitia.extra;

public abstract class RenviTiaNodes {

    public abstract static class GraalvmHomeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:graalvmHome(MakeStringNode)*/ public Object graalvmHome(org.renvitia.core.string.StringNodes.MakeStringNode arg0) { throw new UnsupportedOperationException("graalvmHome"); }
}

    public abstract static class GraalNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isGraal()*/ public static Object isGraal() { throw new UnsupportedOperationException("isGraal"); }
}

    public abstract static class NativeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isNative()*/ public boolean isNative() { throw new UnsupportedOperationException("isNative"); }
}

    public abstract static class SulongNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isSulong()*/ public Object isSulong() { throw new UnsupportedOperationException("isSulong"); }
}

    public abstract static class FullMemoryBarrierPrimitiveNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:fullMemoryBarrier()*/ public Object fullMemoryBarrier() { throw new UnsupportedOperationException("fullMemoryBarrier"); }
}
}
