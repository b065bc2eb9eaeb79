package org.renvitia.core.format.write.bytes;

public abstract class WriteUTF8CharacterNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:writeSingleByte(VirtualFrame,long,ConditionProfile)*/ public Object writeSingleByte(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("writeSingleByte"); }
    /*SKEL:writeTwoBytes(VirtualFrame,long,ConditionProfile)*/ public Object writeTwoBytes(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("writeTwoBytes"); }
    /*SKEL:writeThreeBytes(VirtualFrame,long,ConditionProfile)*/ public Object writeThreeBytes(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("writeThreeBytes"); }
    /*SKEL:writeFourBytes(VirtualFrame,long,ConditionProfile)*/ public Object writeFourBytes(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("writeFourBytes"); }
    /*SKEL:writeFiveBytes(VirtualFrame,long,ConditionProfile)*/ public Object writeFiveBytes(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("writeFiveBytes"); }
    /*SKEL:writeSixBytes(VirtualFrame,long,ConditionProfile)*/ public Object writeSixBytes(com.oracle.truffle.api.frame.VirtualFrame arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("writeSixBytes"); }
    /*SKEL:writeNegative(long)*/ public Object writeNegative(long arg0) { throw new UnsupportedOperationException("writeNegative"); }
    /*SKEL:writeOutOfRange(long)*/ public Object writeOutOfRange(long arg0) { throw new UnsupportedOperationException("writeOutOfRange"); }
}
