package org.renvitia.core.array;

public abstract class ArrayAppendManyNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeAppendMany(RubyArray,RubyArray)*/ public abstract org.renvitia.core.array.RubyArray executeAppendMany(org.renvitia.core.array.RubyArray array, org.renvitia.core.array.RubyArray otherArray);
    /*SKEL:appendZero(RubyArray,RubyArray)*/ public org.renvitia.core.array.RubyArray appendZero(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1) { throw new UnsupportedOperationException("appendZero"); }
    /*SKEL:appendManySameType(RubyArray,RubyArray,ArrayStoreLibrary,ArrayStoreLibrary,ConditionProfile)*/ public org.renvitia.core.array.RubyArray appendManySameType(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("appendManySameType"); }
    /*SKEL:appendManyGeneralize(RubyArray,RubyArray,ArrayStoreLibrary,ArrayStoreLibrary)*/ public org.renvitia.core.array.RubyArray appendManyGeneralize(org.renvitia.core.array.RubyArray arg0, org.renvitia.core.array.RubyArray arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("appendManyGeneralize"); }
}
