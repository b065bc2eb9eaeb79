package org.renvitia.core.array;

public abstract class ArrayEachIteratorNode extends org.renvitia.language.RubyContextNode {

    public abstract static class ArrayElementConsumerNode {
    }
    /*SKEL:execute(RubyArray,RubyProc,int,ArrayEachIteratorNode.ArrayElementConsumerNode)*/ public abstract org.renvitia.core.array.RubyArray execute(org.renvitia.core.array.RubyArray arg0Value, org.renvitia.core.proc.RubyProc arg1Value, int arg2Value, org.renvitia.core.array.ArrayEachIteratorNode.ArrayElementConsumerNode arg3Value);
    /*SKEL:iterateOne(RubyArray,RubyProc,int,ArrayElementConsumerNode,ArrayStoreLibrary)*/ public org.renvitia.core.array.RubyArray iterateOne(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.proc.RubyProc arg1, int arg2, org.renvitia.core.array.ArrayEachIteratorNode.ArrayElementConsumerNode arg3, org.renvitia.core.array.library.ArrayStoreLibrary arg4) { throw new UnsupportedOperationException("iterateOne"); }
    /*SKEL:iterateMany(RubyArray,RubyProc,int,ArrayElementConsumerNode,ArrayStoreLibrary,LoopConditionProfile,ConditionProfile)*/ public org.renvitia.core.array.RubyArray iterateMany(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.proc.RubyProc arg1, int arg2, org.renvitia.core.array.ArrayEachIteratorNode.ArrayElementConsumerNode arg3, org.renvitia.core.array.library.ArrayStoreLibrary arg4, com.oracle.truffle.api.profiles.LoopConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("iterateMany"); }
}
