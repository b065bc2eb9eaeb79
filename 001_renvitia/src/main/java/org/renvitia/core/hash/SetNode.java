package org.renvitia.core.hash;

public abstract class SetNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:executeSet(RubyHash,Object,Object,boolean)*/ public abstract Object executeSet(org.renvitia.core.hash.RubyHash hashValue, Object key, Object value, boolean byIdentity);
    /*SKEL:setBuckets(RubyHash,Object,Object,boolean,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object setBuckets(org.renvitia.core.hash.RubyHash arg0, Object arg1, Object arg2, boolean arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("setBuckets"); }
    /*SKEL:setNull(RubyHash,Object,Object,boolean,RubyLanguage)*/ public Object setNull(org.renvitia.core.hash.RubyHash arg0, Object arg1, Object arg2, boolean arg3, org.renvitia.RubyLanguage arg4) { throw new UnsupportedOperationException("setNull"); }
    /*SKEL:setPackedArray(RubyHash,Object,Object,boolean,ConditionProfile,RubyLanguage)*/ public Object setPackedArray(org.renvitia.core.hash.RubyHash arg0, Object arg1, Object arg2, boolean arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.RubyLanguage arg5) { throw new UnsupportedOperationException("setPackedArray"); }
}
