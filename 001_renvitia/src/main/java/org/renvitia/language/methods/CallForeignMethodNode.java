package org.renvitia.language.methods;

public abstract class CallForeignMethodNode extends org.renvitia.language.RubyBaseNode {

    public static CallForeignMethodNode create() {
        return CallForeignMethodNodeGen.create();
    }

    public static CallForeignMethodNode getUncached() {
        return CallForeignMethodNodeGen.getUncached();
    }

    /*SKEL:execute(Object,String,Object,Object[])*/ public abstract Object execute(Object receiver, String name, Object block, Object[] args);
    /*SKEL:call(Object,String,Object,Object[],OutgoingForeignCallNode,TranslateExceptionNode,ConditionProfile,BranchProfile)*/ public Object call(Object arg0, String arg1, Object arg2, Object[] arg3, org.renvitia.interop.OutgoingForeignCallNode arg4, org.renvitia.language.methods.TranslateExceptionNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7) { throw new UnsupportedOperationException("call"); }
}
