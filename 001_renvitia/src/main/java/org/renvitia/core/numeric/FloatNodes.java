package org.renvitia.core.numeric;

public abstract class FloatNodes {

    public abstract static class NegNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:neg(double)*/ public double neg(double arg0) { throw new UnsupportedOperationException("neg"); }
}

    public abstract static class AddNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:add(double,long)*/ public org.renvitia.core.string.RubyString add(double arg0, long arg1) { throw new UnsupportedOperationException("add"); }
    /*SKEL:add(double,double)*/ public org.renvitia.core.string.RubyString add(double arg0, double arg1) { throw new UnsupportedOperationException("add"); }
    /*SKEL:add(double,RubyBignum)*/ public org.renvitia.core.string.RubyString add(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("add"); }
    /*SKEL:addCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object addCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("addCoerced"); }
}

    public abstract static class SubNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:sub(double,long)*/ public Object sub(double arg0, long arg1) { throw new UnsupportedOperationException("sub"); }
    /*SKEL:sub(double,double)*/ public Object sub(double arg0, double arg1) { throw new UnsupportedOperationException("sub"); }
    /*SKEL:sub(double,RubyBignum)*/ public Object sub(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("sub"); }
    /*SKEL:subCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object subCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("subCoerced"); }
}

    public abstract static class MulNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:mul(double,long)*/ public Object mul(double arg0, long arg1) { throw new UnsupportedOperationException("mul"); }
    /*SKEL:mul(double,double)*/ public Object mul(double arg0, double arg1) { throw new UnsupportedOperationException("mul"); }
    /*SKEL:mul(double,RubyBignum)*/ public Object mul(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("mul"); }
    /*SKEL:mulCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object mulCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("mulCoerced"); }
}

    public abstract static class PowNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:powCached(double,long,long)*/ public Object powCached(double arg0, long arg1, long arg2) { throw new UnsupportedOperationException("powCached"); }
    /*SKEL:pow(double,long)*/ public Object pow(double arg0, long arg1) { throw new UnsupportedOperationException("pow"); }
    /*SKEL:pow(VirtualFrame,double,double)*/ public Object pow(com.oracle.truffle.api.frame.VirtualFrame arg0, double arg1, double arg2) { throw new UnsupportedOperationException("pow"); }
    /*SKEL:pow(double,RubyBignum)*/ public Object pow(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("pow"); }
    /*SKEL:powCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object powCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("powCoerced"); }
}

    public abstract static class DivNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:div(double,long)*/ public Object div(double arg0, long arg1) { throw new UnsupportedOperationException("div"); }
    /*SKEL:div(double,double)*/ public Object div(double arg0, double arg1) { throw new UnsupportedOperationException("div"); }
    /*SKEL:div(double,RubyBignum)*/ public Object div(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("div"); }
    /*SKEL:divCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object divCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("divCoerced"); }
}

    public abstract static class ModNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeMod(double,double)*/ public abstract Object executeMod(double arguments0Value, double arguments1Value);
    /*SKEL:mod(double,double)*/ public Object mod(double arg0, double arg1) { throw new UnsupportedOperationException("mod"); }
    /*SKEL:modCoerced(double,double,DispatchNode,RubyLanguage)*/ public Object modCoerced(double arg0, double arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("modCoerced"); }
    /*SKEL:mod(double,long)*/ public Object mod(double arg0, long arg1) { throw new UnsupportedOperationException("mod"); }
    /*SKEL:mod(double,RubyBignum)*/ public Object mod(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("mod"); }
    /*SKEL:modCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object modCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("modCoerced"); }
    /*SKEL:create()*/ public static org.renvitia.core.numeric.FloatNodes.ModNode create() { throw new UnsupportedOperationException("create"); }
}

    public abstract static class DivModNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:divMod(double,long)*/ public Object divMod(double arg0, long arg1) { throw new UnsupportedOperationException("divMod"); }
    /*SKEL:divMod(double,double)*/ public Object divMod(double arg0, double arg1) { throw new UnsupportedOperationException("divMod"); }
    /*SKEL:divMod(double,RubyBignum)*/ public Object divMod(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("divMod"); }
    /*SKEL:divModCoerced(double,RubyDynamicObject,DispatchNode,RubyLanguage)*/ public Object divModCoerced(double arg0, org.renvitia.language.RubyDynamicObject arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("divModCoerced"); }
}

    public abstract static class LessNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:less(double,long)*/ public Object less(double arg0, long arg1) { throw new UnsupportedOperationException("less"); }
    /*SKEL:less(double,double)*/ public Object less(double arg0, double arg1) { throw new UnsupportedOperationException("less"); }
    /*SKEL:lessBignum(double,RubyBignum)*/ public Object lessBignum(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("lessBignum"); }
    /*SKEL:lessCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object lessCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("lessCoerced"); }
}

    public abstract static class LessEqualNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lessEqual(double,long)*/ public Object lessEqual(double arg0, long arg1) { throw new UnsupportedOperationException("lessEqual"); }
    /*SKEL:lessEqual(double,double)*/ public Object lessEqual(double arg0, double arg1) { throw new UnsupportedOperationException("lessEqual"); }
    /*SKEL:lessEqual(double,RubyBignum)*/ public Object lessEqual(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("lessEqual"); }
    /*SKEL:lessEqualCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object lessEqualCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("lessEqualCoerced"); }
}

    public abstract static class EqlNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:eql(double,double)*/ public boolean eql(double arg0, double arg1) { throw new UnsupportedOperationException("eql"); }
    /*SKEL:eqlGeneral(double,Object)*/ public boolean eqlGeneral(double arg0, Object arg1) { throw new UnsupportedOperationException("eqlGeneral"); }
}

    public abstract static class EqualNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:equal(double,long)*/ public boolean equal(double arg0, long arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(double,double)*/ public boolean equal(double arg0, double arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(double,RubyBignum)*/ public boolean equal(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("equal"); }
    /*SKEL:equal(VirtualFrame,double,Object)*/ public boolean equal(com.oracle.truffle.api.frame.VirtualFrame arg0, double arg1, Object arg2) { throw new UnsupportedOperationException("equal"); }
}

    public abstract static class CompareNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:compareFirstNaN(double,Object)*/ public Object compareFirstNaN(double arg0, Object arg1) { throw new UnsupportedOperationException("compareFirstNaN"); }
    /*SKEL:compareSecondNaN(Object,double)*/ public Object compareSecondNaN(Object arg0, double arg1) { throw new UnsupportedOperationException("compareSecondNaN"); }
    /*SKEL:compare(double,long)*/ public int compare(double arg0, long arg1) { throw new UnsupportedOperationException("compare"); }
    /*SKEL:compareInfinity(double,RubyBignum)*/ public Object compareInfinity(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("compareInfinity"); }
    /*SKEL:compareBignum(double,RubyBignum)*/ public Object compareBignum(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("compareBignum"); }
    /*SKEL:compare(double,double)*/ public int compare(double arg0, double arg1) { throw new UnsupportedOperationException("compare"); }
    /*SKEL:compare(double,RubyDynamicObject,DispatchNode)*/ public int compare(double arg0, org.renvitia.language.RubyDynamicObject arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("compare"); }
    /*SKEL:compare(double,Nil,DispatchNode)*/ public int compare(double arg0, org.renvitia.language.Nil arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("compare"); }
}

    public abstract static class GreaterEqualNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:greaterEqual(double,long)*/ public Object greaterEqual(double arg0, long arg1) { throw new UnsupportedOperationException("greaterEqual"); }
    /*SKEL:greaterEqual(double,double)*/ public Object greaterEqual(double arg0, double arg1) { throw new UnsupportedOperationException("greaterEqual"); }
    /*SKEL:greaterEqual(double,RubyBignum)*/ public Object greaterEqual(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("greaterEqual"); }
    /*SKEL:greaterEqualCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object greaterEqualCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("greaterEqualCoerced"); }
}

    public abstract static class GreaterNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:greater(double,long)*/ public Object greater(double arg0, long arg1) { throw new UnsupportedOperationException("greater"); }
    /*SKEL:greater(double,double)*/ public Object greater(double arg0, double arg1) { throw new UnsupportedOperationException("greater"); }
    /*SKEL:greater(double,RubyBignum)*/ public Object greater(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("greater"); }
    /*SKEL:greaterCoerced(double,Object,DispatchNode,RubyLanguage)*/ public Object greaterCoerced(double arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("greaterCoerced"); }
}

    public abstract static class AbsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:abs(double)*/ public double abs(double arg0) { throw new UnsupportedOperationException("abs"); }
}

    public abstract static class InfiniteNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:infinite(double)*/ public Object infinite(double arg0) { throw new UnsupportedOperationException("infinite"); }
}

    public abstract static class NaNNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:nan(double)*/ public boolean nan(double arg0) { throw new UnsupportedOperationException("nan"); }
}

    public abstract static class NextFloatNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:nextFloat(double)*/ public double nextFloat(double arg0) { throw new UnsupportedOperationException("nextFloat"); }
}

    public abstract static class PrevFloatNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:prevFloat(double)*/ public double prevFloat(double arg0) { throw new UnsupportedOperationException("prevFloat"); }
}

    public abstract static class FloatCeilPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:ceil(double)*/ public Object ceil(double arg0) { throw new UnsupportedOperationException("ceil"); }
}

    public abstract static class FloatCeilNDigitsPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:ceilNDigits(double,int)*/ public double ceilNDigits(double arg0, int arg1) { throw new UnsupportedOperationException("ceilNDigits"); }
}

    public abstract static class FloatFloorPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:floor(double)*/ public Object floor(double arg0) { throw new UnsupportedOperationException("floor"); }
}

    public abstract static class FloatFloorNDigitsPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:floorNDigits(double,int)*/ public double floorNDigits(double arg0, int arg1) { throw new UnsupportedOperationException("floorNDigits"); }
}

    public abstract static class FloatRoundEvenPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:roundFittingIntPositive(double)*/ public Object roundFittingIntPositive(double arg0) { throw new UnsupportedOperationException("roundFittingIntPositive"); }
    /*SKEL:roundFittingIntNegative(double)*/ public Object roundFittingIntNegative(double arg0) { throw new UnsupportedOperationException("roundFittingIntNegative"); }
    /*SKEL:roundFittingLongPositive(double)*/ public Object roundFittingLongPositive(double arg0) { throw new UnsupportedOperationException("roundFittingLongPositive"); }
    /*SKEL:roundFittingLongNegative(double)*/ public Object roundFittingLongNegative(double arg0) { throw new UnsupportedOperationException("roundFittingLongNegative"); }
    /*SKEL:roundPositive(double,FixnumOrBignumNode)*/ public Object roundPositive(double arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("roundPositive"); }
    /*SKEL:roundNegative(double,FixnumOrBignumNode)*/ public Object roundNegative(double arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("roundNegative"); }
}

    public abstract static class FloatRoundUpPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:roundFittingIntPositive(double)*/ public Object roundFittingIntPositive(double arg0) { throw new UnsupportedOperationException("roundFittingIntPositive"); }
    /*SKEL:roundFittingIntNegative(double)*/ public Object roundFittingIntNegative(double arg0) { throw new UnsupportedOperationException("roundFittingIntNegative"); }
    /*SKEL:roundFittingLongPositive(double)*/ public Object roundFittingLongPositive(double arg0) { throw new UnsupportedOperationException("roundFittingLongPositive"); }
    /*SKEL:roundFittingLongNegative(double)*/ public Object roundFittingLongNegative(double arg0) { throw new UnsupportedOperationException("roundFittingLongNegative"); }
    /*SKEL:roundPositive(double,FixnumOrBignumNode)*/ public Object roundPositive(double arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("roundPositive"); }
    /*SKEL:roundNegative(double,FixnumOrBignumNode)*/ public Object roundNegative(double arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("roundNegative"); }
}

    public abstract static class FloatRoundDownPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:roundFittingIntPositive(double)*/ public Object roundFittingIntPositive(double arg0) { throw new UnsupportedOperationException("roundFittingIntPositive"); }
    /*SKEL:roundFittingIntNegative(double)*/ public Object roundFittingIntNegative(double arg0) { throw new UnsupportedOperationException("roundFittingIntNegative"); }
    /*SKEL:roundFittingLongPositive(double)*/ public Object roundFittingLongPositive(double arg0) { throw new UnsupportedOperationException("roundFittingLongPositive"); }
    /*SKEL:roundFittingLongNegative(double)*/ public Object roundFittingLongNegative(double arg0) { throw new UnsupportedOperationException("roundFittingLongNegative"); }
    /*SKEL:roundPositive(double,FixnumOrBignumNode)*/ public Object roundPositive(double arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("roundPositive"); }
    /*SKEL:roundNegative(double,FixnumOrBignumNode)*/ public Object roundNegative(double arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("roundNegative"); }
}

    public abstract static class ToINode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:executeToI(double)*/ public abstract Object executeToI(double value);
    /*SKEL:toI(double,BranchProfile)*/ public Object toI(double arg0, com.oracle.truffle.api.profiles.BranchProfile arg1) { throw new UnsupportedOperationException("toI"); }
}

    public abstract static class ToFNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toF(double)*/ public double toF(double arg0) { throw new UnsupportedOperationException("toF"); }
}

    public abstract static class ToSNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:toS(double)*/ public org.renvitia.core.string.RubyString toS(double arg0) { throw new UnsupportedOperationException("toS"); }
}

    public abstract static class DToANode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:dToA(double)*/ public org.renvitia.core.array.RubyArray dToA(double arg0) { throw new UnsupportedOperationException("dToA"); }
}

    public abstract static class FloatRoundGuards {
        /*SKEL:fitsInInteger(double)*/ public static boolean fitsInInteger(double arg0) { throw new UnsupportedOperationException("fitsInInteger"); }
    /*SKEL:fitsInLong(double)*/ public static boolean fitsInLong(double arg0) { throw new UnsupportedOperationException("fitsInLong"); }
}
}
