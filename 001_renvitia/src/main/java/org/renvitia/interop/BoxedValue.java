package org.renvitia.interop;

public abstract class BoxedValue {
    /*SKEL:send(Message,Object[])*/ public Object send(com.oracle.truffle.api.library.Message arg0, Object[] arg1) { throw new UnsupportedOperationException("send"); }
}
