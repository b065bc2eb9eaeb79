package org.renvitia.core.array;

public abstract class ArrayEnsureCapacityNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeEnsureCapacity(RubyArray,int)*/ public abstract boolean executeEnsureCapacity(org.renvitia.core.array.RubyArray array, int requiredCapacity);
    /*SKEL:create()*/ public static ArrayEnsureCapacityNode create() { return ArrayEnsureCapacityNodeGen.create(); }
    /*SKEL:ensureCapacityAndMakeMutable(RubyArray,int,ArrayStoreLibrary,ConditionProfile)*/ public boolean ensureCapacityAndMakeMutable(org.renvitia.core.array.RubyArray arg0, int arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("ensureCapacityAndMakeMutable"); }
    /*SKEL:ensureCapacity(RubyArray,int,ArrayStoreLibrary,ConditionProfile)*/ public boolean ensureCapacity(org.renvitia.core.array.RubyArray arg0, int arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("ensureCapacity"); }
}
