package org.renvitia.language.locals;

public abstract class WriteFrameSlotNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:ctor(FrameSlot)*/ public WriteFrameSlotNode(com.oracle.truffle.api.frame.FrameSlot arg0) { }
    /*SKEL:executeWrite(Frame,Object)*/ public abstract Object executeWrite(com.oracle.truffle.api.frame.Frame frameValue, Object v);
    /*SKEL:checkBooleanKind(Frame)*/ public boolean checkBooleanKind(com.oracle.truffle.api.frame.Frame arg0) { throw new UnsupportedOperationException("checkBooleanKind"); }
    /*SKEL:writeBoolean(Frame,boolean)*/ public Object writeBoolean(com.oracle.truffle.api.frame.Frame arg0, boolean arg1) { throw new UnsupportedOperationException("writeBoolean"); }
    /*SKEL:checkIntegerKind(Frame)*/ public boolean checkIntegerKind(com.oracle.truffle.api.frame.Frame arg0) { throw new UnsupportedOperationException("checkIntegerKind"); }
    /*SKEL:writeInteger(Frame,int)*/ public Object writeInteger(com.oracle.truffle.api.frame.Frame arg0, int arg1) { throw new UnsupportedOperationException("writeInteger"); }
    /*SKEL:checkLongKind(Frame)*/ public boolean checkLongKind(com.oracle.truffle.api.frame.Frame arg0) { throw new UnsupportedOperationException("checkLongKind"); }
    /*SKEL:writeLong(Frame,long)*/ public Object writeLong(com.oracle.truffle.api.frame.Frame arg0, long arg1) { throw new UnsupportedOperationException("writeLong"); }
    /*SKEL:checkDoubleKind(Frame)*/ public boolean checkDoubleKind(com.oracle.truffle.api.frame.Frame arg0) { throw new UnsupportedOperationException("checkDoubleKind"); }
    /*SKEL:writeDouble(Frame,double)*/ public Object writeDouble(com.oracle.truffle.api.frame.Frame arg0, double arg1) { throw new UnsupportedOperationException("writeDouble"); }
    /*SKEL:checkObjectKind(Frame)*/ public boolean checkObjectKind(com.oracle.truffle.api.frame.Frame arg0) { throw new UnsupportedOperationException("checkObjectKind"); }
    /*SKEL:writeObject(Frame,Object)*/ public Object writeObject(com.oracle.truffle.api.frame.Frame arg0, Object arg1) { throw new UnsupportedOperationException("writeObject"); }
}
