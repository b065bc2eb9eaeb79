package org.renvitia.language.methods;

public abstract class AddMethodNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(boolean)*/ public AddMethodNode(boolean arg0) { }
    /*SKEL:executeAddMethod(RubyModule,InternalMethod,Visibility)*/ public abstract void executeAddMethod(org.renvitia.core.module.RubyModule module, org.renvitia.language.methods.InternalMethod method, org.renvitia.language.Visibility visibility);
    /*SKEL:addMethod(RubyModule,InternalMethod,Visibility)*/ public Object addMethod(org.renvitia.core.module.RubyModule arg0, org.renvitia.language.methods.InternalMethod arg1, org.renvitia.language.Visibility arg2) { throw new UnsupportedOperationException("addMethod"); }
}
