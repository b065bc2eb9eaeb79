package org.renvitia.language.objects;

public abstract class DefineModuleNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:ctor(String)*/ public DefineModuleNode(String arg0) { }
    /*SKEL:defineModule(VirtualFrame,RubyModule)*/ public org.renvitia.core.module.RubyModule defineModule(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("defineModule"); }
    /*SKEL:defineModuleWrongParent(VirtualFrame,Object)*/ public org.renvitia.core.module.RubyModule defineModuleWrongParent(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1) { throw new UnsupportedOperationException("defineModuleWrongParent"); }
}
