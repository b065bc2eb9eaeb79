package org.renvitia.core.rope;

public abstract class RopeNodes {

    public abstract static class SubstringNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:executeSubstring(Rope,int,int)*/ public abstract org.renvitia.core.rope.Rope executeSubstring(org.renvitia.core.rope.Rope arg0, int arg1, int arg2);
    /*SKEL:executeMake(Encoding,Rope,int,int)*/ public abstract org.renvitia.core.rope.Rope executeMake(org.jcodings.Encoding encoding, org.renvitia.core.rope.Rope base, int byteOffset, int byteLength);
    /*SKEL:executeCalculateAttributes(Encoding,byte[])*/ public abstract org.renvitia.core.string.StringAttributes executeCalculateAttributes(org.jcodings.Encoding encoding, byte[] bytes);
    /*SKEL:executeMake(byte[],Encoding,CodeRange,Object)*/ public abstract org.renvitia.core.rope.LeafRope executeMake(byte[] bytes, org.jcodings.Encoding encoding, org.renvitia.core.rope.CodeRange codeRange, Object characterLength);
    /*SKEL:executeWithEncoding(Rope,Encoding)*/ public abstract org.renvitia.core.rope.Rope executeWithEncoding(org.renvitia.core.rope.Rope rope, org.jcodings.Encoding encoding);
    /*SKEL:executeGetByte(Rope,int)*/ public abstract int executeGetByte(org.renvitia.core.rope.Rope rope, int index);
    /*SKEL:execute(Rope)*/ public abstract byte[] execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:execute(Rope,int)*/ public abstract byte execute(org.renvitia.core.rope.Rope rope, int index);
    /*SKEL:executeLength(Encoding,CodeRange,byte[],int,int,boolean)*/ protected abstract int executeLength(org.jcodings.Encoding encoding, org.renvitia.core.rope.CodeRange codeRange, byte[] bytes, int byteOffset, int end, boolean recoverable);
    /*SKEL:create()*/ public static SubstringNode create() { return org.renvitia.core.rope.RopeNodesFactory.SubstringNodeGen.create(); }
    /*SKEL:substringZeroBytes(Rope,int,int,MakeLeafRopeNode)*/ public org.renvitia.core.rope.Rope substringZeroBytes(org.renvitia.core.rope.Rope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg3) { throw new UnsupportedOperationException("substringZeroBytes"); }
    /*SKEL:substringOneByte(Rope,int,int,ConditionProfile,ConditionProfile,ConditionProfile,GetByteNode,WithEncodingNode)*/ public org.renvitia.core.rope.Rope substringOneByte(org.renvitia.core.rope.Rope arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.core.rope.RopeNodes.GetByteNode arg6, org.renvitia.core.rope.RopeNodes.WithEncodingNode arg7) { throw new UnsupportedOperationException("substringOneByte"); }
    /*SKEL:sameAsBase(Rope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.Rope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringSameAsBase(Rope,int,int)*/ public org.renvitia.core.rope.Rope substringSameAsBase(org.renvitia.core.rope.Rope arg0, int arg1, int arg2) { throw new UnsupportedOperationException("substringSameAsBase"); }
    /*SKEL:sameAsBase(LeafRope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.LeafRope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringLeafRope(LeafRope,int,int,MakeSubstringRopeNode)*/ public org.renvitia.core.rope.Rope substringLeafRope(org.renvitia.core.rope.LeafRope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode arg3) { throw new UnsupportedOperationException("substringLeafRope"); }
    /*SKEL:sameAsBase(SubstringRope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.SubstringRope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringSubstringRope(SubstringRope,int,int,MakeSubstringRopeNode)*/ public org.renvitia.core.rope.Rope substringSubstringRope(org.renvitia.core.rope.SubstringRope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode arg3) { throw new UnsupportedOperationException("substringSubstringRope"); }
    /*SKEL:sameAsBase(RepeatingRope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.RepeatingRope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringRepeatingRope(RepeatingRope,int,int,WithEncodingNode,MakeSubstringRopeNode,ConditionProfile)*/ public org.renvitia.core.rope.Rope substringRepeatingRope(org.renvitia.core.rope.RepeatingRope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.WithEncodingNode arg3, org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("substringRepeatingRope"); }
    /*SKEL:sameAsBase(LazyIntRope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.LazyIntRope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringLazyRope(LazyIntRope,int,int,MakeSubstringRopeNode)*/ public org.renvitia.core.rope.Rope substringLazyRope(org.renvitia.core.rope.LazyIntRope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode arg3) { throw new UnsupportedOperationException("substringLazyRope"); }
    /*SKEL:sameAsBase(NativeRope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.NativeRope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringNativeRope(NativeRope,int,int,MakeLeafRopeNode)*/ public org.renvitia.core.rope.Rope substringNativeRope(org.renvitia.core.rope.NativeRope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg3) { throw new UnsupportedOperationException("substringNativeRope"); }
    /*SKEL:sameAsBase(ConcatRope,int)*/ public boolean sameAsBase(org.renvitia.core.rope.ConcatRope arg0, int arg1) { throw new UnsupportedOperationException("sameAsBase"); }
    /*SKEL:substringConcatRope(ConcatRope,int,int,WithEncodingNode,MakeSubstringRopeNode,ConditionProfile)*/ public org.renvitia.core.rope.Rope substringConcatRope(org.renvitia.core.rope.ConcatRope arg0, int arg1, int arg2, org.renvitia.core.rope.RopeNodes.WithEncodingNode arg3, org.renvitia.core.rope.RopeNodes.MakeSubstringRopeNode arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("substringConcatRope"); }
    /*SKEL:getByteSubstringRope(SubstringRope,int,ConditionProfile,ByteSlowNode)*/ public int getByteSubstringRope(org.renvitia.core.rope.SubstringRope arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg3) { throw new UnsupportedOperationException("getByteSubstringRope"); }
    /*SKEL:getByteRepeatingRope(RepeatingRope,int,ConditionProfile,ByteSlowNode)*/ public int getByteRepeatingRope(org.renvitia.core.rope.RepeatingRope arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg3) { throw new UnsupportedOperationException("getByteRepeatingRope"); }
    /*SKEL:getByteConcatRope(ConcatRope,int,ConditionProfile,ConditionProfile,ConditionProfile,ByteSlowNode,ByteSlowNode)*/ public int getByteConcatRope(org.renvitia.core.rope.ConcatRope arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg5, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg6) { throw new UnsupportedOperationException("getByteConcatRope"); }
}

    public abstract static class MakeSubstringRopeNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static MakeSubstringRopeNode create() { return org.renvitia.core.rope.RopeNodesFactory.MakeSubstringRopeNodeGen.create(); }
    /*SKEL:executeMake(Encoding,Rope,int,int)*/ public abstract org.renvitia.core.rope.Rope executeMake(org.jcodings.Encoding encoding, org.renvitia.core.rope.Rope base, int byteOffset, int byteLength);
    /*SKEL:makeSubstring7Bit(Encoding,ManagedRope,int,int)*/ public org.renvitia.core.rope.Rope makeSubstring7Bit(org.jcodings.Encoding arg0, org.renvitia.core.rope.ManagedRope arg1, int arg2, int arg3) { throw new UnsupportedOperationException("makeSubstring7Bit"); }
    /*SKEL:makeSubstringNon7Bit(Encoding,ManagedRope,int,int,CalculateAttributesNode)*/ public org.renvitia.core.rope.Rope makeSubstringNon7Bit(org.jcodings.Encoding arg0, org.renvitia.core.rope.ManagedRope arg1, int arg2, int arg3, org.renvitia.core.rope.RopeNodes.CalculateAttributesNode arg4) { throw new UnsupportedOperationException("makeSubstringNon7Bit"); }
    /*SKEL:makeSubstringNativeRope(Encoding,NativeRope,int,int,ConditionProfile,AsciiOnlyNode,MakeLeafRopeNode)*/ public org.renvitia.core.rope.Rope makeSubstringNativeRope(org.jcodings.Encoding arg0, org.renvitia.core.rope.NativeRope arg1, int arg2, int arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.core.rope.RopeNodes.AsciiOnlyNode arg5, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg6) { throw new UnsupportedOperationException("makeSubstringNativeRope"); }
}

    public abstract static class CalculateAttributesNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:executeCalculateAttributes(Encoding,byte[])*/ public abstract org.renvitia.core.string.StringAttributes executeCalculateAttributes(org.jcodings.Encoding encoding, byte[] bytes);
    /*SKEL:calculateAttributesEmpty(Encoding,byte[],ConditionProfile)*/ public org.renvitia.core.string.StringAttributes calculateAttributesEmpty(org.jcodings.Encoding arg0, byte[] arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("calculateAttributesEmpty"); }
    /*SKEL:calculateAttributesBinaryString(Encoding,byte[],BranchProfile)*/ public org.renvitia.core.string.StringAttributes calculateAttributesBinaryString(org.jcodings.Encoding arg0, byte[] arg1, com.oracle.truffle.api.profiles.BranchProfile arg2) { throw new UnsupportedOperationException("calculateAttributesBinaryString"); }
    /*SKEL:calculateAttributesAsciiCompatible(Encoding,byte[])*/ public org.renvitia.core.string.StringAttributes calculateAttributesAsciiCompatible(org.jcodings.Encoding arg0, byte[] arg1) { throw new UnsupportedOperationException("calculateAttributesAsciiCompatible"); }

    public abstract static class NonAsciiCharException {
    }
    /*SKEL:calculateAttributesAsciiCompatibleGeneric(Encoding,byte[],CalculateCharacterLengthNode,ConditionProfile)*/ public org.renvitia.core.string.StringAttributes calculateAttributesAsciiCompatibleGeneric(org.jcodings.Encoding arg0, byte[] arg1, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("calculateAttributesAsciiCompatibleGeneric"); }
    /*SKEL:calculateAttributesGeneric(Encoding,byte[],CalculateCharacterLengthNode,ConditionProfile,ConditionProfile)*/ public org.renvitia.core.string.StringAttributes calculateAttributesGeneric(org.jcodings.Encoding arg0, byte[] arg1, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("calculateAttributesGeneric"); }
    /*SKEL:create()*/ public static CalculateAttributesNode create() { return org.renvitia.core.rope.RopeNodesFactory.CalculateAttributesNodeGen.create(); }
}

    public abstract static class ConcatNode extends org.renvitia.language.RubyContextNode {
    /*SKEL:isCodeRangeBroken(ManagedRope,ManagedRope)*/ public static boolean isCodeRangeBroken(org.renvitia.core.rope.ManagedRope arg0, org.renvitia.core.rope.ManagedRope arg1) { throw new UnsupportedOperationException("isCodeRangeBroken"); }
        /*SKEL:executeConcat(Rope,Rope,Encoding)*/ public abstract org.renvitia.core.rope.Rope executeConcat(org.renvitia.core.rope.Rope left, org.renvitia.core.rope.Rope right, org.jcodings.Encoding encoding);
    /*SKEL:concatNativeRopeLeft(NativeRope,Rope,Encoding,NativeToManagedNode,ConditionProfile)*/ public org.renvitia.core.rope.Rope concatNativeRopeLeft(org.renvitia.core.rope.NativeRope arg0, org.renvitia.core.rope.Rope arg1, org.jcodings.Encoding arg2, org.renvitia.core.rope.RopeNodes.NativeToManagedNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("concatNativeRopeLeft"); }
    /*SKEL:concatNativeRopeRight(Rope,NativeRope,Encoding,NativeToManagedNode,ConditionProfile)*/ public org.renvitia.core.rope.Rope concatNativeRopeRight(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.NativeRope arg1, org.jcodings.Encoding arg2, org.renvitia.core.rope.RopeNodes.NativeToManagedNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("concatNativeRopeRight"); }
    /*SKEL:concatLeftEmpty(Rope,ManagedRope,Encoding,WithEncodingNode)*/ public org.renvitia.core.rope.Rope concatLeftEmpty(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.ManagedRope arg1, org.jcodings.Encoding arg2, org.renvitia.core.rope.RopeNodes.WithEncodingNode arg3) { throw new UnsupportedOperationException("concatLeftEmpty"); }
    /*SKEL:concatRightEmpty(ManagedRope,Rope,Encoding,WithEncodingNode)*/ public org.renvitia.core.rope.Rope concatRightEmpty(org.renvitia.core.rope.ManagedRope arg0, org.renvitia.core.rope.Rope arg1, org.jcodings.Encoding arg2, org.renvitia.core.rope.RopeNodes.WithEncodingNode arg3) { throw new UnsupportedOperationException("concatRightEmpty"); }
    /*SKEL:concat(ManagedRope,ManagedRope,Encoding,ConditionProfile,ConditionProfile)*/ public org.renvitia.core.rope.Rope concat(org.renvitia.core.rope.ManagedRope arg0, org.renvitia.core.rope.ManagedRope arg1, org.jcodings.Encoding arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("concat"); }
    /*SKEL:concatCrBroken(ManagedRope,ManagedRope,Encoding,MakeLeafRopeNode,BytesNode,BytesNode)*/ public org.renvitia.core.rope.Rope concatCrBroken(org.renvitia.core.rope.ManagedRope arg0, org.renvitia.core.rope.ManagedRope arg1, org.jcodings.Encoding arg2, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg3, org.renvitia.core.rope.RopeNodes.BytesNode arg4, org.renvitia.core.rope.RopeNodes.BytesNode arg5) { throw new UnsupportedOperationException("concatCrBroken"); }
    /*SKEL:create()*/ public static ConcatNode create() { return org.renvitia.core.rope.RopeNodesFactory.ConcatNodeGen.create(); }
}

    public abstract static class MakeLeafRopeNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static MakeLeafRopeNode create() { return org.renvitia.core.rope.RopeNodesFactory.MakeLeafRopeNodeGen.create(); }
    /*SKEL:executeMake(byte[],Encoding,CodeRange,Object)*/ public abstract org.renvitia.core.rope.LeafRope executeMake(byte[] bytes, org.jcodings.Encoding encoding, org.renvitia.core.rope.CodeRange codeRange, Object characterLength);
    /*SKEL:isFixedWidth(Encoding)*/ public boolean isFixedWidth(org.jcodings.Encoding arg0) { throw new UnsupportedOperationException("isFixedWidth"); }
    /*SKEL:is7Bit(CodeRange)*/ public boolean is7Bit(org.renvitia.core.rope.CodeRange arg0) { throw new UnsupportedOperationException("is7Bit"); }
    /*SKEL:makeAsciiOnlyLeafRope(byte[],Encoding,CodeRange,Object)*/ public org.renvitia.core.rope.LeafRope makeAsciiOnlyLeafRope(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, Object arg3) { throw new UnsupportedOperationException("makeAsciiOnlyLeafRope"); }
    /*SKEL:isValid(CodeRange)*/ public boolean isValid(org.renvitia.core.rope.CodeRange arg0) { throw new UnsupportedOperationException("isValid"); }
    /*SKEL:makeValidLeafRopeWithCharacterLength(byte[],Encoding,CodeRange,int)*/ public org.renvitia.core.rope.LeafRope makeValidLeafRopeWithCharacterLength(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, int arg3) { throw new UnsupportedOperationException("makeValidLeafRopeWithCharacterLength"); }
    /*SKEL:makeValidLeafRopeFixedWidthEncoding(byte[],Encoding,CodeRange,NotProvided)*/ public org.renvitia.core.rope.LeafRope makeValidLeafRopeFixedWidthEncoding(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, org.renvitia.language.NotProvided arg3) { throw new UnsupportedOperationException("makeValidLeafRopeFixedWidthEncoding"); }
    /*SKEL:makeValidLeafRopeAsciiCompat(byte[],Encoding,CodeRange,NotProvided,BranchProfile,CalculateCharacterLengthNode)*/ public org.renvitia.core.rope.LeafRope makeValidLeafRopeAsciiCompat(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, org.renvitia.language.NotProvided arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode arg5) { throw new UnsupportedOperationException("makeValidLeafRopeAsciiCompat"); }
    /*SKEL:makeValidLeafRope(byte[],Encoding,CodeRange,NotProvided)*/ public org.renvitia.core.rope.LeafRope makeValidLeafRope(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, org.renvitia.language.NotProvided arg3) { throw new UnsupportedOperationException("makeValidLeafRope"); }
    /*SKEL:isBroken(CodeRange)*/ public boolean isBroken(org.renvitia.core.rope.CodeRange arg0) { throw new UnsupportedOperationException("isBroken"); }
    /*SKEL:makeInvalidLeafRope(byte[],Encoding,CodeRange,Object)*/ public org.renvitia.core.rope.LeafRope makeInvalidLeafRope(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, Object arg3) { throw new UnsupportedOperationException("makeInvalidLeafRope"); }
    /*SKEL:isUnknown(CodeRange)*/ public boolean isUnknown(org.renvitia.core.rope.CodeRange arg0) { throw new UnsupportedOperationException("isUnknown"); }
    /*SKEL:makeUnknownLeafRopeEmpty(byte[],Encoding,CodeRange,Object,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile)*/ public org.renvitia.core.rope.LeafRope makeUnknownLeafRopeEmpty(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, Object arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("makeUnknownLeafRopeEmpty"); }
    /*SKEL:makeUnknownLeafRopeGeneric(byte[],Encoding,CodeRange,Object,CalculateAttributesNode,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public org.renvitia.core.rope.LeafRope makeUnknownLeafRopeGeneric(byte[] arg0, org.jcodings.Encoding arg1, org.renvitia.core.rope.CodeRange arg2, Object arg3, org.renvitia.core.rope.RopeNodes.CalculateAttributesNode arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7, com.oracle.truffle.api.profiles.BranchProfile arg8) { throw new UnsupportedOperationException("makeUnknownLeafRopeGeneric"); }
}

    public abstract static class RepeatNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeRepeat(Rope,int)*/ public abstract org.renvitia.core.rope.Rope executeRepeat(org.renvitia.core.rope.Rope rope, int times);
    /*SKEL:create()*/ public static RepeatNode create() { return org.renvitia.core.rope.RopeNodesFactory.RepeatNodeGen.create(); }
    /*SKEL:repeatZero(Rope,int,WithEncodingNode)*/ public org.renvitia.core.rope.Rope repeatZero(org.renvitia.core.rope.Rope arg0, int arg1, org.renvitia.core.rope.RopeNodes.WithEncodingNode arg2) { throw new UnsupportedOperationException("repeatZero"); }
    /*SKEL:repeatOne(Rope,int)*/ public org.renvitia.core.rope.Rope repeatOne(org.renvitia.core.rope.Rope arg0, int arg1) { throw new UnsupportedOperationException("repeatOne"); }
    /*SKEL:multiplySingleByteString(Rope,int,MakeLeafRopeNode)*/ public org.renvitia.core.rope.Rope multiplySingleByteString(org.renvitia.core.rope.Rope arg0, int arg1, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg2) { throw new UnsupportedOperationException("multiplySingleByteString"); }
    /*SKEL:repeatManaged(ManagedRope,int)*/ public org.renvitia.core.rope.Rope repeatManaged(org.renvitia.core.rope.ManagedRope arg0, int arg1) { throw new UnsupportedOperationException("repeatManaged"); }
    /*SKEL:repeatNative(NativeRope,int,NativeToManagedNode)*/ public org.renvitia.core.rope.Rope repeatNative(org.renvitia.core.rope.NativeRope arg0, int arg1, org.renvitia.core.rope.RopeNodes.NativeToManagedNode arg2) { throw new UnsupportedOperationException("repeatNative"); }
}

    public abstract static class DebugPrintRopeNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeDebugPrint(Rope,int,boolean)*/ public abstract Object executeDebugPrint(org.renvitia.core.rope.Rope rope, int depth, boolean verbose);
    /*SKEL:debugPrintLeafRope(LeafRope,int,boolean)*/ public Object debugPrintLeafRope(org.renvitia.core.rope.LeafRope arg0, int arg1, boolean arg2) { throw new UnsupportedOperationException("debugPrintLeafRope"); }
    /*SKEL:debugPrintSubstringRope(SubstringRope,int,boolean)*/ public Object debugPrintSubstringRope(org.renvitia.core.rope.SubstringRope arg0, int arg1, boolean arg2) { throw new UnsupportedOperationException("debugPrintSubstringRope"); }
    /*SKEL:debugPrintConcatRope(ConcatRope,int,boolean)*/ public Object debugPrintConcatRope(org.renvitia.core.rope.ConcatRope arg0, int arg1, boolean arg2) { throw new UnsupportedOperationException("debugPrintConcatRope"); }
    /*SKEL:debugPrintRepeatingRope(RepeatingRope,int,boolean)*/ public Object debugPrintRepeatingRope(org.renvitia.core.rope.RepeatingRope arg0, int arg1, boolean arg2) { throw new UnsupportedOperationException("debugPrintRepeatingRope"); }
    /*SKEL:debugPrintLazyInt(LazyIntRope,int,boolean)*/ public Object debugPrintLazyInt(org.renvitia.core.rope.LazyIntRope arg0, int arg1, boolean arg2) { throw new UnsupportedOperationException("debugPrintLazyInt"); }
}

    public abstract static class WithEncodingNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static WithEncodingNode create() { return org.renvitia.core.rope.RopeNodesFactory.WithEncodingNodeGen.create(); }
    /*SKEL:executeWithEncoding(Rope,Encoding)*/ public abstract org.renvitia.core.rope.Rope executeWithEncoding(org.renvitia.core.rope.Rope rope, org.jcodings.Encoding encoding);
    /*SKEL:getCacheLimit()*/ public int getCacheLimit() { throw new UnsupportedOperationException("getCacheLimit"); }
    /*SKEL:withEncodingSameEncoding(Rope,Encoding)*/ public org.renvitia.core.rope.Rope withEncodingSameEncoding(org.renvitia.core.rope.Rope arg0, org.jcodings.Encoding arg1) { throw new UnsupportedOperationException("withEncodingSameEncoding"); }
    /*SKEL:nativeRopeWithEncoding(NativeRope,Encoding)*/ public org.renvitia.core.rope.Rope nativeRopeWithEncoding(org.renvitia.core.rope.NativeRope arg0, org.jcodings.Encoding arg1) { throw new UnsupportedOperationException("nativeRopeWithEncoding"); }
    /*SKEL:withEncodingAsciiCompatible(ManagedRope,Encoding,Object,ConditionProfile,ConditionProfile,ConditionProfile,BytesNode,MakeLeafRopeNode)*/ public org.renvitia.core.rope.Rope withEncodingAsciiCompatible(org.renvitia.core.rope.ManagedRope arg0, org.jcodings.Encoding arg1, Object arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, org.renvitia.core.rope.RopeNodes.BytesNode arg6, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg7) { throw new UnsupportedOperationException("withEncodingAsciiCompatible"); }
}

    public abstract static class GetByteNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static GetByteNode create() { return org.renvitia.core.rope.RopeNodesFactory.GetByteNodeGen.create(); }
    /*SKEL:executeGetByte(Rope,int)*/ public abstract int executeGetByte(org.renvitia.core.rope.Rope rope, int index);
    /*SKEL:getByte(Rope,int)*/ public int getByte(org.renvitia.core.rope.Rope arg0, int arg1) { throw new UnsupportedOperationException("getByte"); }
    /*SKEL:getByteSubstringRope(SubstringRope,int,ConditionProfile,ByteSlowNode)*/ public int getByteSubstringRope(org.renvitia.core.rope.SubstringRope arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg3) { throw new UnsupportedOperationException("getByteSubstringRope"); }
    /*SKEL:getByteRepeatingRope(RepeatingRope,int,ConditionProfile,ByteSlowNode)*/ public int getByteRepeatingRope(org.renvitia.core.rope.RepeatingRope arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg3) { throw new UnsupportedOperationException("getByteRepeatingRope"); }
    /*SKEL:getByteConcatRope(ConcatRope,int,ConditionProfile,ConditionProfile,ConditionProfile,ByteSlowNode,ByteSlowNode)*/ public int getByteConcatRope(org.renvitia.core.rope.ConcatRope arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg5, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg6) { throw new UnsupportedOperationException("getByteConcatRope"); }
}

    public abstract static class SetByteNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeSetByte(Rope,int,int)*/ public abstract org.renvitia.core.rope.Rope executeSetByte(org.renvitia.core.rope.Rope rope, int index, int value);
    /*SKEL:setByte(NativeRope,int,int)*/ public org.renvitia.core.rope.Rope setByte(org.renvitia.core.rope.NativeRope arg0, int arg1, int arg2) { throw new UnsupportedOperationException("setByte"); }
    /*SKEL:create()*/ public static SetByteNode create() { return org.renvitia.core.rope.RopeNodesFactory.SetByteNodeGen.create(); }
}

    public abstract static class GetCodePointNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeGetCodePoint(Rope,int)*/ public abstract int executeGetCodePoint(org.renvitia.core.rope.Rope rope, int index);
    /*SKEL:singleByteOptimizableNode*/ public boolean singleByteOptimizableNode;
    /*SKEL:create()*/ public static GetCodePointNode create() { return org.renvitia.core.rope.RopeNodesFactory.GetCodePointNodeGen.create(); }
    /*SKEL:getCodePointSingleByte(Rope,int,GetByteNode)*/ public int getCodePointSingleByte(org.renvitia.core.rope.Rope arg0, int arg1, org.renvitia.core.rope.RopeNodes.GetByteNode arg2) { throw new UnsupportedOperationException("getCodePointSingleByte"); }
    /*SKEL:getCodePointUTF8(Rope,int,GetByteNode,BytesNode,CodeRangeNode,GetActualEncodingNode,ConditionProfile,BranchProfile)*/ public int getCodePointUTF8(org.renvitia.core.rope.Rope arg0, int arg1, org.renvitia.core.rope.RopeNodes.GetByteNode arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7) { throw new UnsupportedOperationException("getCodePointUTF8"); }
    /*SKEL:getCodePointMultiByte(Rope,int,BranchProfile,BytesNode,CodeRangeNode,GetActualEncodingNode)*/ public int getCodePointMultiByte(org.renvitia.core.rope.Rope arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, org.renvitia.core.rope.RopeNodes.BytesNode arg3, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg4, org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode arg5) { throw new UnsupportedOperationException("getCodePointMultiByte"); }
}

    public abstract static class FlattenNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:executeFlatten(Rope)*/ public abstract org.renvitia.core.rope.LeafRope executeFlatten(org.renvitia.core.rope.Rope rope);
    /*SKEL:flattenLeafRope(LeafRope)*/ public org.renvitia.core.rope.LeafRope flattenLeafRope(org.renvitia.core.rope.LeafRope arg0) { throw new UnsupportedOperationException("flattenLeafRope"); }
    /*SKEL:flattenNativeRope(NativeRope,NativeToManagedNode)*/ public org.renvitia.core.rope.LeafRope flattenNativeRope(org.renvitia.core.rope.NativeRope arg0, org.renvitia.core.rope.RopeNodes.NativeToManagedNode arg1) { throw new UnsupportedOperationException("flattenNativeRope"); }
    /*SKEL:flattenNonLeafWithBytes(ManagedRope)*/ public org.renvitia.core.rope.LeafRope flattenNonLeafWithBytes(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("flattenNonLeafWithBytes"); }
    /*SKEL:flatten(ManagedRope)*/ public org.renvitia.core.rope.LeafRope flatten(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("flatten"); }
    /*SKEL:create()*/ public static FlattenNode create() { return org.renvitia.core.rope.RopeNodesFactory.FlattenNodeGen.create(); }
}

    public abstract static class EqualNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:create()*/ public static EqualNode create() { return org.renvitia.core.rope.RopeNodesFactory.EqualNodeGen.create(); }
    /*SKEL:execute(Rope,Rope)*/ public abstract boolean execute(org.renvitia.core.rope.Rope a, org.renvitia.core.rope.Rope b);
    /*SKEL:sameRopeEqual(Rope,Rope)*/ public boolean sameRopeEqual(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("sameRopeEqual"); }
    /*SKEL:ropesEqual(Rope,Rope,BranchProfile,BytesEqualNode)*/ public boolean ropesEqual(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, org.renvitia.core.rope.RopeNodes.BytesEqualNode arg3) { throw new UnsupportedOperationException("ropesEqual"); }
}

    public abstract static class BytesEqualNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Rope,Rope)*/ public abstract boolean execute(org.renvitia.core.rope.Rope a, org.renvitia.core.rope.Rope b);
    /*SKEL:getIdentityCacheLimit()*/ public int getIdentityCacheLimit() { throw new UnsupportedOperationException("getIdentityCacheLimit"); }
    /*SKEL:sameRopes(Rope,Rope)*/ public boolean sameRopes(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("sameRopes"); }
    /*SKEL:cachedRopes(Rope,Rope,Rope,Rope,boolean,boolean)*/ public boolean cachedRopes(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1, org.renvitia.core.rope.Rope arg2, org.renvitia.core.rope.Rope arg3, boolean arg4, boolean arg5) { throw new UnsupportedOperationException("cachedRopes"); }
    /*SKEL:sameByteArrays(Rope,Rope)*/ public boolean sameByteArrays(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("sameByteArrays"); }
    /*SKEL:characterEqual(Rope,Rope)*/ public boolean characterEqual(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("characterEqual"); }
    /*SKEL:fullRopeEqual(Rope,Rope,ConditionProfile,BranchProfile,BranchProfile,ConditionProfile,ConditionProfile,ConditionProfile,BytesNode,BytesNode)*/ public boolean fullRopeEqual(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7, org.renvitia.core.rope.RopeNodes.BytesNode arg8, org.renvitia.core.rope.RopeNodes.BytesNode arg9) { throw new UnsupportedOperationException("fullRopeEqual"); }
    /*SKEL:canBeCached(Rope,Rope)*/ public boolean canBeCached(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("canBeCached"); }
    /*SKEL:create()*/ public static org.renvitia.core.rope.RopeNodes.BytesEqualNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class BytesNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static org.renvitia.core.rope.RopeNodes.BytesNode create() { throw new UnsupportedOperationException("create"); }
    /*SKEL:execute(Rope)*/ public abstract byte[] execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:getBytesManaged(ManagedRope)*/ public byte[] getBytesManaged(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("getBytesManaged"); }
    /*SKEL:getBytesManagedAndFlatten(ManagedRope)*/ public byte[] getBytesManagedAndFlatten(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("getBytesManagedAndFlatten"); }
    /*SKEL:getBytesNative(NativeRope)*/ public byte[] getBytesNative(org.renvitia.core.rope.NativeRope arg0) { throw new UnsupportedOperationException("getBytesNative"); }
}

    public abstract static class ByteSlowNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static ByteSlowNode create() { return org.renvitia.core.rope.RopeNodesFactory.ByteSlowNodeGen.create(); }
    /*SKEL:execute(Rope,int)*/ public abstract byte execute(org.renvitia.core.rope.Rope rope, int index);
    /*SKEL:getByteFromSubString(SubstringRope,int,ByteSlowNode)*/ public byte getByteFromSubString(org.renvitia.core.rope.SubstringRope arg0, int arg1, org.renvitia.core.rope.RopeNodes.ByteSlowNode arg2) { throw new UnsupportedOperationException("getByteFromSubString"); }
    /*SKEL:fastByte(ManagedRope,int)*/ public byte fastByte(org.renvitia.core.rope.ManagedRope arg0, int arg1) { throw new UnsupportedOperationException("fastByte"); }
    /*SKEL:getByteFromNativeRope(NativeRope,int)*/ public byte getByteFromNativeRope(org.renvitia.core.rope.NativeRope arg0, int arg1) { throw new UnsupportedOperationException("getByteFromNativeRope"); }
    /*SKEL:getByteFromRope(ManagedRope,int)*/ public byte getByteFromRope(org.renvitia.core.rope.ManagedRope arg0, int arg1) { throw new UnsupportedOperationException("getByteFromRope"); }
}

    public abstract static class AsciiOnlyNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:execute(Rope)*/ public abstract boolean execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:asciiOnly(Rope,CodeRangeNode)*/ public boolean asciiOnly(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.RopeNodes.CodeRangeNode arg1) { throw new UnsupportedOperationException("asciiOnly"); }
    /*SKEL:create()*/ public static org.renvitia.core.rope.RopeNodes.AsciiOnlyNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class CodeRangeNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static CodeRangeNode create() { return org.renvitia.core.rope.RopeNodesFactory.CodeRangeNodeGen.create(); }
    /*SKEL:execute(Rope)*/ public abstract org.renvitia.core.rope.CodeRange execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:getCodeRangeManaged(ManagedRope)*/ public org.renvitia.core.rope.CodeRange getCodeRangeManaged(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("getCodeRangeManaged"); }
    /*SKEL:getCodeRangeNative(NativeRope,CalculateAttributesNode,ConditionProfile)*/ public org.renvitia.core.rope.CodeRange getCodeRangeNative(org.renvitia.core.rope.NativeRope arg0, org.renvitia.core.rope.RopeNodes.CalculateAttributesNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("getCodeRangeNative"); }
}

    public abstract static class HashNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Rope)*/ public abstract int execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:create()*/ public static org.renvitia.core.rope.RopeNodes.HashNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class CharacterLengthNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:create()*/ public static CharacterLengthNode create() { return org.renvitia.core.rope.RopeNodesFactory.CharacterLengthNodeGen.create(); }
    /*SKEL:execute(Rope)*/ public abstract int execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:getCharacterLengthManaged(ManagedRope)*/ public int getCharacterLengthManaged(org.renvitia.core.rope.ManagedRope arg0) { throw new UnsupportedOperationException("getCharacterLengthManaged"); }
    /*SKEL:getCharacterLengthNative(NativeRope,CalculateAttributesNode,ConditionProfile)*/ public int getCharacterLengthNative(org.renvitia.core.rope.NativeRope arg0, org.renvitia.core.rope.RopeNodes.CalculateAttributesNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("getCharacterLengthNative"); }
}

    public abstract static class SingleByteOptimizableNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Rope)*/ public abstract boolean execute(org.renvitia.core.rope.Rope rope);
    /*SKEL:isSingleByteOptimizable(Rope,AsciiOnlyNode,ConditionProfile)*/ public boolean isSingleByteOptimizable(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.RopeNodes.AsciiOnlyNode arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("isSingleByteOptimizable"); }
    /*SKEL:create()*/ public static SingleByteOptimizableNode create() { return org.renvitia.core.rope.RopeNodesFactory.SingleByteOptimizableNodeGen.create(); }
}

    public abstract static class AreComparableRopesNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:codeRangeNode*/ public Object codeRangeNode;
    /*SKEL:execute(Rope,Rope)*/ public abstract boolean execute(org.renvitia.core.rope.Rope a, org.renvitia.core.rope.Rope b);
    /*SKEL:create()*/ public static AreComparableRopesNode create() { return org.renvitia.core.rope.RopeNodesFactory.AreComparableRopesNodeGen.create(); }
    /*SKEL:sameEncoding(Rope,Rope)*/ public boolean sameEncoding(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("sameEncoding"); }
    /*SKEL:firstEmpty(Rope,Rope)*/ public boolean firstEmpty(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("firstEmpty"); }
    /*SKEL:secondEmpty(Rope,Rope)*/ public boolean secondEmpty(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("secondEmpty"); }
    /*SKEL:bothCR7bit(Rope,Rope)*/ public boolean bothCR7bit(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("bothCR7bit"); }
    /*SKEL:CR7bitASCII(Rope,Rope)*/ public boolean CR7bitASCII(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("CR7bitASCII"); }
    /*SKEL:ASCIICR7bit(Rope,Rope)*/ public boolean ASCIICR7bit(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("ASCIICR7bit"); }
    /*SKEL:notCompatible(Rope,Rope)*/ public boolean notCompatible(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1) { throw new UnsupportedOperationException("notCompatible"); }
}

    public abstract static class CalculateCharacterLengthNode extends org.renvitia.language.RubyBaseNode {
        /*SKEL:create()*/ public static CalculateCharacterLengthNode create() { return org.renvitia.core.rope.RopeNodesFactory.CalculateCharacterLengthNodeGen.create(); }
    /*SKEL:executeLength(Encoding,CodeRange,byte[],int,int,boolean)*/ protected abstract int executeLength(org.jcodings.Encoding encoding, org.renvitia.core.rope.CodeRange codeRange, byte[] bytes, int byteOffset, int end, boolean recoverable);
    /*SKEL:CR_7BIT*/ public static Object CR_7BIT;
    /*SKEL:CR_VALID*/ public static Object CR_VALID;
    /*SKEL:CR_BROKEN*/ public static Object CR_BROKEN;
    /*SKEL:CR_UNKNOWN*/ public static Object CR_UNKNOWN;
    /*SKEL:cr7Bit(Encoding,CodeRange,byte[],int,int,boolean)*/ public int cr7Bit(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5) { throw new UnsupportedOperationException("cr7Bit"); }
    /*SKEL:validUtf8(Encoding,CodeRange,byte[],int,int,boolean,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public int validUtf8(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5, com.oracle.truffle.api.profiles.BranchProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7, com.oracle.truffle.api.profiles.BranchProfile arg8, com.oracle.truffle.api.profiles.BranchProfile arg9) { throw new UnsupportedOperationException("validUtf8"); }
    /*SKEL:validAsciiCompatible(Encoding,CodeRange,byte[],int,int,boolean,ConditionProfile)*/ public int validAsciiCompatible(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("validAsciiCompatible"); }
    /*SKEL:validFixedWidth(Encoding,CodeRange,byte[],int,int,boolean)*/ public int validFixedWidth(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5) { throw new UnsupportedOperationException("validFixedWidth"); }
    /*SKEL:validGeneral(Encoding,CodeRange,byte[],int,int,boolean)*/ public int validGeneral(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5) { throw new UnsupportedOperationException("validGeneral"); }
    /*SKEL:brokenOrUnknownWithRecovery(Encoding,CodeRange,byte[],int,int,boolean,ConditionProfile,ConditionProfile)*/ public int brokenOrUnknownWithRecovery(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("brokenOrUnknownWithRecovery"); }
    /*SKEL:brokenOrUnknownWithoutRecovery(Encoding,CodeRange,byte[],int,int,boolean,ConditionProfile,ConditionProfile)*/ public int brokenOrUnknownWithoutRecovery(org.jcodings.Encoding arg0, org.renvitia.core.rope.CodeRange arg1, byte[] arg2, int arg3, int arg4, boolean arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("brokenOrUnknownWithoutRecovery"); }
}

    public abstract static class NativeToManagedNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:create()*/ public static NativeToManagedNode create() { return org.renvitia.core.rope.RopeNodesFactory.NativeToManagedNodeGen.create(); }
    /*SKEL:execute(NativeRope)*/ public abstract org.renvitia.core.rope.LeafRope execute(org.renvitia.core.rope.NativeRope rope);
    /*SKEL:nativeToManaged(NativeRope,BytesNode,MakeLeafRopeNode)*/ public org.renvitia.core.rope.LeafRope nativeToManaged(org.renvitia.core.rope.NativeRope arg0, org.renvitia.core.rope.RopeNodes.BytesNode arg1, org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode arg2) { throw new UnsupportedOperationException("nativeToManaged"); }
}

    public abstract static class CompareRopesNode extends org.renvitia.language.RubyContextNode {
        /*SKEL:execute(Rope,Rope)*/ public abstract int execute(org.renvitia.core.rope.Rope left, org.renvitia.core.rope.Rope right);
    /*SKEL:compareRopes(Rope,Rope,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,BytesNode,BytesNode,AreComparableRopesNode)*/ public int compareRopes(org.renvitia.core.rope.Rope arg0, org.renvitia.core.rope.Rope arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7, com.oracle.truffle.api.profiles.ConditionProfile arg8, org.renvitia.core.rope.RopeNodes.BytesNode arg9, org.renvitia.core.rope.RopeNodes.BytesNode arg10, org.renvitia.core.rope.RopeNodes.AreComparableRopesNode arg11) { throw new UnsupportedOperationException("compareRopes"); }
    /*SKEL:create()*/ public static CompareRopesNode create() { return org.renvitia.core.rope.RopeNodesFactory.CompareRopesNodeGen.create(); }
}
}
