package org.renvitia.language.globals;

public abstract class WriteSimpleGlobalVariableNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(String)*/ public WriteSimpleGlobalVariableNode(String arg0) { }
    /*SKEL:execute(Object)*/ public abstract Object execute(Object valueValue);
    /*SKEL:referenceEqualNode*/ public boolean referenceEqualNode;
    /*SKEL:create(Object)*/ public static WriteSimpleGlobalVariableNode create(Object arg0) { return WriteSimpleGlobalVariableNodeGen.create(arg0); }
    /*SKEL:writeTryToKeepConstant(Object,GlobalVariableStorage,Object)*/ public Object writeTryToKeepConstant(Object arg0, org.renvitia.language.globals.GlobalVariableStorage arg1, Object arg2) { throw new UnsupportedOperationException("writeTryToKeepConstant"); }
    /*SKEL:writeAssumeConstant(Object,GlobalVariableStorage)*/ public Object writeAssumeConstant(Object arg0, org.renvitia.language.globals.GlobalVariableStorage arg1) { throw new UnsupportedOperationException("writeAssumeConstant"); }
    /*SKEL:write(Object,GlobalVariableStorage)*/ public int write(Object arg0, org.renvitia.language.globals.GlobalVariableStorage arg1) { throw new UnsupportedOperationException("write"); }
}
