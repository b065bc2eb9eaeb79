package org.renvitia.interop;

public abstract class ProxyForeignObject {
    /*SKEL:delegate*/ public Object delegate;
    /*SKEL:send(Message,Object[],DispatchNode,ForeignToRubyArgumentsNode,ReflectionLibrary,RubyLanguage)*/ public Object send(com.oracle.truffle.api.library.Message arg0, Object[] arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.interop.ForeignToRubyArgumentsNode arg3, com.oracle.truffle.api.library.ReflectionLibrary arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("send"); }
}
