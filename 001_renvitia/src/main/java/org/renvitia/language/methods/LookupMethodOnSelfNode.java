package org.renvitia.language.methods;

public abstract class LookupMethodOnSelfNode extends org.renvitia.language.RubyBaseNode {
    /*SKEL:create()*/ public static LookupMethodOnSelfNode create() { return LookupMethodOnSelfNodeGen.create(); }
    /*SKEL:lookupProtected(VirtualFrame,RubyException,String)*/ public Object lookupProtected(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.exception.RubyException arg1, String arg2) { throw new UnsupportedOperationException("lookupProtected"); }
    /*SKEL:lookupProtected(VirtualFrame,RubyArray,String)*/ public Object lookupProtected(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.array.RubyArray arg1, String arg2) { throw new UnsupportedOperationException("lookupProtected"); }
    /*SKEL:lookupIgnoringVisibility(VirtualFrame,Object,String)*/ public Object lookupIgnoringVisibility(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, String arg2) { throw new UnsupportedOperationException("lookupIgnoringVisibility"); }
    /*SKEL:lookupProtected(VirtualFrame,RubyString,String)*/ public Object lookupProtected(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.string.RubyString arg1, String arg2) { throw new UnsupportedOperationException("lookupProtected"); }
    /*SKEL:lookupProtected(VirtualFrame,RubyModule,String)*/ public Object lookupProtected(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.module.RubyModule arg1, String arg2) { throw new UnsupportedOperationException("lookupProtected"); }
    /*SKEL:lookupProtected(VirtualFrame,Object,String)*/ public Object lookupProtected(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, String arg2) { throw new UnsupportedOperationException("lookupProtected"); }
    /*SKEL:execute(Frame,Object,String,DispatchConfiguration)*/ protected abstract org.renvitia.language.methods.InternalMethod execute(com.oracle.truffle.api.frame.Frame frameValue, Object self, String name, org.renvitia.language.dispatch.DispatchConfiguration config);
    /*SKEL:doLookup(Frame,Object,String,DispatchConfiguration,MetaClassNode,LookupMethodNode)*/ public org.renvitia.language.methods.InternalMethod doLookup(com.oracle.truffle.api.frame.Frame arg0, Object arg1, String arg2, org.renvitia.language.dispatch.DispatchConfiguration arg3, org.renvitia.language.objects.MetaClassNode arg4, org.renvitia.language.methods.LookupMethodNode arg5) { throw new UnsupportedOperationException("doLookup"); }
}
