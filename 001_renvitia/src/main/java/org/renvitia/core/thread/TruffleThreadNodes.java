package org.renvitia.core.thread;

public abstract class TruffleThreadNodes {

    public abstract static class FindRubyCallerSpecialStorage extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:findRubyCaller(RubyArray,ArrayStoreLibrary,GetSpecialVariableStorage)*/ public Object findRubyCaller(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.library.ArrayStoreLibrary arg1, org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage arg2) { throw new UnsupportedOperationException("findRubyCaller"); }
}
}
