package org.renvitia.stdlib.bigdecimal;

public abstract class GetIntegerConstantNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static GetIntegerConstantNode create() { return GetIntegerConstantNodeGen.create(); }
    /*SKEL:executeGetIntegerConstant(RubyModule,String)*/ public abstract int executeGetIntegerConstant(org.renvitia.core.module.RubyModule module, String name);
    /*SKEL:createLookupConstantNode()*/ public Object createLookupConstantNode() { throw new UnsupportedOperationException("createLookupConstantNode"); }
    /*SKEL:doInteger(RubyModule,String,LookupConstantNode,GetConstantNode,ToIntNode)*/ public int doInteger(org.renvitia.core.module.RubyModule arg0, String arg1, org.renvitia.language.constants.LookupConstantNode arg2, org.renvitia.language.constants.GetConstantNode arg3, org.renvitia.core.cast.ToIntNode arg4) { throw new UnsupportedOperationException("doInteger"); }
}
