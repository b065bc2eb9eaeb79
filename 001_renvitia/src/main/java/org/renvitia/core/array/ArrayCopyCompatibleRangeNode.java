package org.renvitia.core.array;

public abstract class ArrayCopyCompatibleRangeNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:execute(RubyArray,RubyArray,int,int,int)*/ public abstract void execute(org.renvitia.core.array.RubyArray dest, org.renvitia.core.array.RubyArray src, int srcStart, int length, int destStart);
    /*SKEL:noopGuard(RubyArray,RubyArray,int,int,int)*/ public boolean noopGuard(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, int arg2, int arg3, int arg4) { throw new UnsupportedOperationException("noopGuard"); }
    /*SKEL:noop(RubyArray,RubyArray,int,int,int)*/ public Object noop(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, int arg2, int arg3, int arg4) { throw new UnsupportedOperationException("noop"); }
}
