package org.renvitia.language.globals;

public abstract class ReadSimpleGlobalVariableNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(String)*/ public ReadSimpleGlobalVariableNode(String arg0) { }
    /*SKEL:execute()*/ public abstract Object execute();
    /*SKEL:create(Object)*/ public static ReadSimpleGlobalVariableNode create(Object arg0) { return ReadSimpleGlobalVariableNodeGen.create(arg0); }
    /*SKEL:readConstant(GlobalVariableStorage,Object)*/ public Object readConstant(org.renvitia.language.globals.GlobalVariableStorage arg0, Object arg1) { throw new UnsupportedOperationException("readConstant"); }
    /*SKEL:read(GlobalVariableStorage)*/ public Object read(org.renvitia.language.globals.GlobalVariableStorage arg0) { throw new UnsupportedOperationException("read"); }
}
