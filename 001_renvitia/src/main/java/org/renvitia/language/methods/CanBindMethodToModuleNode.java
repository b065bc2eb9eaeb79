package org.renvitia.language.methods;

public abstract class CanBindMethodToModuleNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:create()*/ public static CanBindMethodToModuleNode create() { return CanBindMethodToModuleNodeGen.create(); }
    /*SKEL:executeCanBindMethodToModule(InternalMethod,RubyModule)*/ public abstract boolean executeCanBindMethodToModule(org.renvitia.language.methods.InternalMethod method, org.renvitia.core.module.RubyModule target);
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:canBindMethodToCached(InternalMethod,RubyModule,RubyModule,RubyModule,boolean)*/ public boolean canBindMethodToCached(org.renvitia.language.methods.InternalMethod arg0, org.renvitia.core.module.RubyModule arg1, org.renvitia.core.module.RubyModule arg2, org.renvitia.core.module.RubyModule arg3, boolean arg4) { throw new UnsupportedOperationException("canBindMethodToCached"); }
    /*SKEL:canBindMethodToUncached(InternalMethod,RubyModule)*/ public boolean canBindMethodToUncached(org.renvitia.language.methods.InternalMethod arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("canBindMethodToUncached"); }
    /*SKEL:canBindMethodTo(InternalMethod,RubyModule)*/ public boolean canBindMethodTo(org.renvitia.language.methods.InternalMethod arg0, org.renvitia.core.module.RubyModule arg1) { throw new UnsupportedOperationException("canBindMethodTo"); }
}
