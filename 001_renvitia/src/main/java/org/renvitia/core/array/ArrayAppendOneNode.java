package org.renvitia.core.array;

public abstract class ArrayAppendOneNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:executeAppendOne(RubyArray,Object)*/ public abstract org.renvitia.core.array.RubyArray executeAppendOne(org.renvitia.core.array.RubyArray arrayValue, Object valueValue);
    /*SKEL:create()*/ public static ArrayAppendOneNode create() { return ArrayAppendOneNodeGen.create(); }
    /*SKEL:appendOneSameType(RubyArray,Object,ArrayStoreLibrary,ConditionProfile)*/ public org.renvitia.core.array.RubyArray appendOneSameType(org.renvitia.core.array.RubyArray arg0, Object arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("appendOneSameType"); }
    /*SKEL:appendOneGeneralizeNonMutable(RubyArray,Object,ArrayStoreLibrary,ArrayStoreLibrary)*/ public org.renvitia.core.array.RubyArray appendOneGeneralizeNonMutable(org.renvitia.core.array.RubyArray arg0, Object arg1, org.renvitia.core.array.library.ArrayStoreLibrary arg2, org.renvitia.core.array.library.ArrayStoreLibrary arg3) { throw new UnsupportedOperationException("appendOneGeneralizeNonMutable"); }
}
