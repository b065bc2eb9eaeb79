package org.renvitia.stdlib.bigdecimal;

public abstract class BigDecimalNodes {

    public abstract static class NewNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:newBigDecimal(Object,NotProvided,boolean)*/ public org.renvitia.stdlib.bigdecimal.RubyBigDecimal newBigDecimal(Object arg0, org.renvitia.language.NotProvided arg1, boolean arg2) { throw new UnsupportedOperationException("newBigDecimal"); }
    /*SKEL:newBigDecimal(Object,int,boolean)*/ public org.renvitia.stdlib.bigdecimal.RubyBigDecimal newBigDecimal(Object arg0, int arg1, boolean arg2) { throw new UnsupportedOperationException("newBigDecimal"); }
}

    public abstract static class AddOpNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:add(RubyBigDecimal,RubyBigDecimal)*/ public org.renvitia.core.string.RubyString add(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("add"); }
    /*SKEL:addSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object addSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("addSpecial"); }
    /*SKEL:addCoerced(RubyBigDecimal,Object,DispatchNode,RubyLanguage)*/ public Object addCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("addCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class AddNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:add(RubyBigDecimal,RubyBigDecimal,int)*/ public org.renvitia.core.string.RubyString add(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("add"); }
    /*SKEL:addSpecial(RubyBigDecimal,RubyBigDecimal,int)*/ public Object addSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("addSpecial"); }
    /*SKEL:addCoerced(RubyBigDecimal,Object,int,DispatchNode)*/ public Object addCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, int arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("addCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class SubOpNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:sub(RubyBigDecimal,RubyBigDecimal)*/ public Object sub(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("sub"); }
    /*SKEL:subSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object subSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("subSpecial"); }
    /*SKEL:subCoerced(RubyBigDecimal,Object,DispatchNode,RubyLanguage)*/ public Object subCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("subCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class SubNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:sub(RubyBigDecimal,RubyBigDecimal,int)*/ public Object sub(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("sub"); }
    /*SKEL:subSpecial(RubyBigDecimal,RubyBigDecimal,int)*/ public Object subSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("subSpecial"); }
    /*SKEL:subCoerced(RubyBigDecimal,Object,int,DispatchNode)*/ public Object subCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, int arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("subCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class NegNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:negNormal(RubyBigDecimal)*/ public Object negNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("negNormal"); }
    /*SKEL:negNormalZero(RubyBigDecimal)*/ public Object negNormalZero(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("negNormalZero"); }
    /*SKEL:negSpecial(RubyBigDecimal,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object negSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("negSpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class MultOpNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:mult(RubyBigDecimal,RubyBigDecimal)*/ public Object mult(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("mult"); }
    /*SKEL:multNormalSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object multNormalSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("multNormalSpecial"); }
    /*SKEL:multSpecialNormal(RubyBigDecimal,RubyBigDecimal)*/ public Object multSpecialNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("multSpecialNormal"); }
    /*SKEL:multSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object multSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("multSpecial"); }
    /*SKEL:multCoerced(RubyBigDecimal,Object,DispatchNode,RubyLanguage)*/ public Object multCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("multCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class MultNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:mult(RubyBigDecimal,RubyBigDecimal,int)*/ public Object mult(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("mult"); }
    /*SKEL:multNormalSpecial(RubyBigDecimal,RubyBigDecimal,int)*/ public Object multNormalSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("multNormalSpecial"); }
    /*SKEL:multSpecialNormal(RubyBigDecimal,RubyBigDecimal,int)*/ public Object multSpecialNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("multSpecialNormal"); }
    /*SKEL:multSpecial(RubyBigDecimal,RubyBigDecimal,int)*/ public Object multSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("multSpecial"); }
    /*SKEL:multCoerced(RubyBigDecimal,Object,int,DispatchNode)*/ public Object multCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, int arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("multCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class DivOpNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:div(RubyBigDecimal,RubyBigDecimal)*/ public Object div(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("div"); }
    /*SKEL:divNormalSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object divNormalSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("divNormalSpecial"); }
    /*SKEL:divSpecialNormal(RubyBigDecimal,RubyBigDecimal)*/ public Object divSpecialNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("divSpecialNormal"); }
    /*SKEL:divSpecialSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object divSpecialSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("divSpecialSpecial"); }
    /*SKEL:divCoerced(RubyBigDecimal,Object,DispatchNode,RubyLanguage)*/ public Object divCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("divCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class DivNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:div(RubyBigDecimal,RubyBigDecimal,NotProvided,ConditionProfile,DispatchNode)*/ public Object div(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, org.renvitia.language.NotProvided arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, org.renvitia.language.dispatch.DispatchNode arg4) { throw new UnsupportedOperationException("div"); }
    /*SKEL:div(RubyBigDecimal,RubyBigDecimal,int,ConditionProfile)*/ public Object div(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3) { throw new UnsupportedOperationException("div"); }
    /*SKEL:divNormalSpecial(RubyBigDecimal,RubyBigDecimal,NotProvided,ConditionProfile,ConditionProfile)*/ public Object divNormalSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, org.renvitia.language.NotProvided arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("divNormalSpecial"); }
    /*SKEL:divNormalSpecial(RubyBigDecimal,RubyBigDecimal,int)*/ public Object divNormalSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("divNormalSpecial"); }
    /*SKEL:divSpecialNormal(RubyBigDecimal,RubyBigDecimal,NotProvided,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object divSpecialNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, org.renvitia.language.NotProvided arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("divSpecialNormal"); }
    /*SKEL:divSpecialNormal(RubyBigDecimal,RubyBigDecimal,int)*/ public Object divSpecialNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("divSpecialNormal"); }
    /*SKEL:divSpecialSpecial(RubyBigDecimal,RubyBigDecimal,NotProvided,ConditionProfile,ConditionProfile)*/ public Object divSpecialSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, org.renvitia.language.NotProvided arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4) { throw new UnsupportedOperationException("divSpecialSpecial"); }
    /*SKEL:divSpecialSpecial(RubyBigDecimal,RubyBigDecimal,int)*/ public Object divSpecialSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, int arg2) { throw new UnsupportedOperationException("divSpecialSpecial"); }
    /*SKEL:divCoerced(RubyBigDecimal,Object,NotProvided,DispatchNode)*/ public Object divCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.NotProvided arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("divCoerced"); }
    /*SKEL:divCoerced(RubyBigDecimal,Object,int,DispatchNode)*/ public Object divCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, int arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("divCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class DivModNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:divmod(RubyBigDecimal,RubyBigDecimal)*/ public Object divmod(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("divmod"); }
    /*SKEL:divmodZeroDividend(RubyBigDecimal,RubyBigDecimal)*/ public Object divmodZeroDividend(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("divmodZeroDividend"); }
    /*SKEL:divmodZeroDivisor(RubyBigDecimal,RubyBigDecimal)*/ public Object divmodZeroDivisor(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("divmodZeroDivisor"); }
    /*SKEL:divmodSpecial(RubyBigDecimal,RubyBigDecimal,DispatchNode,IntegerCastNode,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object divmodSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, org.renvitia.language.dispatch.DispatchNode arg2, org.renvitia.core.cast.IntegerCastNode arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6, com.oracle.truffle.api.profiles.ConditionProfile arg7) { throw new UnsupportedOperationException("divmodSpecial"); }
    /*SKEL:divmodCoerced(RubyBigDecimal,Object,DispatchNode)*/ public Object divmodCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("divmodCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class RemainderNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:remainder(RubyBigDecimal,RubyBigDecimal)*/ public Object remainder(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("remainder"); }
    /*SKEL:remainderZero(RubyBigDecimal,RubyBigDecimal)*/ public Object remainderZero(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("remainderZero"); }
    /*SKEL:remainderSpecial(RubyBigDecimal,RubyBigDecimal,ConditionProfile)*/ public Object remainderSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("remainderSpecial"); }
    /*SKEL:remainderCoerced(RubyBigDecimal,Object,DispatchNode)*/ public Object remainderCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("remainderCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class ModuloNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:modulo(RubyBigDecimal,RubyBigDecimal)*/ public Object modulo(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("modulo"); }
    /*SKEL:moduloZero(RubyBigDecimal,RubyBigDecimal)*/ public Object moduloZero(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("moduloZero"); }
    /*SKEL:moduloSpecial(RubyBigDecimal,RubyBigDecimal,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object moduloSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5, com.oracle.truffle.api.profiles.ConditionProfile arg6) { throw new UnsupportedOperationException("moduloSpecial"); }
    /*SKEL:moduloCoerced(RubyBigDecimal,Object,DispatchNode)*/ public Object moduloCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.dispatch.DispatchNode arg2) { throw new UnsupportedOperationException("moduloCoerced"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class PowerNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:executePower(Object,Object,Object)*/ public abstract Object executePower(Object arguments0Value, Object arguments1Value, Object arguments2Value);
    /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:power(RubyBigDecimal,int,NotProvided)*/ public Object power(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("power"); }
    /*SKEL:power(RubyBigDecimal,int,int,ConditionProfile,ConditionProfile,ConditionProfile)*/ public Object power(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, int arg2, com.oracle.truffle.api.profiles.ConditionProfile arg3, com.oracle.truffle.api.profiles.ConditionProfile arg4, com.oracle.truffle.api.profiles.ConditionProfile arg5) { throw new UnsupportedOperationException("power"); }
    /*SKEL:power(RubyBigDecimal,int,Object,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public Object power(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, Object arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6) { throw new UnsupportedOperationException("power"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class SqrtNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:executeSqrt(RubyBigDecimal,int)*/ public abstract Object executeSqrt(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arguments0Value_, int arguments1Value);
    /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:sqrtNegativePrecision(RubyBigDecimal,int)*/ public Object sqrtNegativePrecision(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1) { throw new UnsupportedOperationException("sqrtNegativePrecision"); }
    /*SKEL:sqrtZeroPrecision(RubyBigDecimal,int)*/ public Object sqrtZeroPrecision(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1) { throw new UnsupportedOperationException("sqrtZeroPrecision"); }
    /*SKEL:sqrt(RubyBigDecimal,int,ConditionProfile)*/ public Object sqrt(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("sqrt"); }
    /*SKEL:sqrtSpecial(RubyBigDecimal,int,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public Object sqrtSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.BranchProfile arg5) { throw new UnsupportedOperationException("sqrtSpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class CompareNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:coerceB(RubyNode)*/ public org.renvitia.language.RubyNode coerceB(org.renvitia.language.RubyNode arg0) { throw new UnsupportedOperationException("coerceB"); }
    /*SKEL:compare(RubyBigDecimal,long)*/ public int compare(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, long arg1) { throw new UnsupportedOperationException("compare"); }
    /*SKEL:compareFinite(RubyBigDecimal,double)*/ public Object compareFinite(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, double arg1) { throw new UnsupportedOperationException("compareFinite"); }
    /*SKEL:compareNotFinite(RubyBigDecimal,double)*/ public Object compareNotFinite(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, double arg1) { throw new UnsupportedOperationException("compareNotFinite"); }
    /*SKEL:compare(RubyBigDecimal,RubyBignum)*/ public int compare(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("compare"); }
    /*SKEL:compareNormal(RubyBigDecimal,RubyBigDecimal)*/ public Object compareNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("compareNormal"); }
    /*SKEL:compareSpecial(RubyBigDecimal,long)*/ public Object compareSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, long arg1) { throw new UnsupportedOperationException("compareSpecial"); }
    /*SKEL:compareSpecialFinite(RubyBigDecimal,double)*/ public Object compareSpecialFinite(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, double arg1) { throw new UnsupportedOperationException("compareSpecialFinite"); }
    /*SKEL:compareSpecialInfinite(RubyBigDecimal,double)*/ public Object compareSpecialInfinite(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, double arg1) { throw new UnsupportedOperationException("compareSpecialInfinite"); }
    /*SKEL:compareSpecialBignum(RubyBigDecimal,RubyBignum)*/ public Object compareSpecialBignum(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("compareSpecialBignum"); }
    /*SKEL:compareSpecialNan(RubyBigDecimal,RubyBigDecimal)*/ public Object compareSpecialNan(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("compareSpecialNan"); }
    /*SKEL:compareSpecial(RubyBigDecimal,RubyBigDecimal)*/ public Object compareSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg1) { throw new UnsupportedOperationException("compareSpecial"); }
    /*SKEL:compareCoerced(RubyBigDecimal,RubyDynamicObject)*/ public Object compareCoerced(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.language.RubyDynamicObject arg1) { throw new UnsupportedOperationException("compareCoerced"); }
    /*SKEL:compareCoercedFallback(Object,Object)*/ public Object compareCoercedFallback(Object arg0, Object arg1) { throw new UnsupportedOperationException("compareCoercedFallback"); }
}

    public abstract static class ZeroNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:zeroNormal(RubyBigDecimal)*/ public boolean zeroNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("zeroNormal"); }
    /*SKEL:zeroSpecial(RubyBigDecimal)*/ public boolean zeroSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("zeroSpecial"); }
}

    public abstract static class SignNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:signNormalZero(RubyBigDecimal)*/ public int signNormalZero(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("signNormalZero"); }
    /*SKEL:signNormal(RubyBigDecimal,ConditionProfile)*/ public int signNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, com.oracle.truffle.api.profiles.ConditionProfile arg1) { throw new UnsupportedOperationException("signNormal"); }
    /*SKEL:signSpecial(RubyBigDecimal)*/ public int signSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("signSpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class NanNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:nanNormal(RubyBigDecimal)*/ public boolean nanNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("nanNormal"); }
    /*SKEL:nanSpecial(RubyBigDecimal)*/ public boolean nanSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("nanSpecial"); }
}

    public abstract static class ExponentNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:exponent(RubyBigDecimal)*/ public Object exponent(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("exponent"); }
    /*SKEL:exponentZero(RubyBigDecimal)*/ public Object exponentZero(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("exponentZero"); }
    /*SKEL:exponentSpecial(RubyBigDecimal)*/ public Object exponentSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("exponentSpecial"); }
}

    public abstract static class AbsNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:absNormal(RubyBigDecimal)*/ public Object absNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("absNormal"); }
    /*SKEL:absSpecial(RubyBigDecimal,BranchProfile,BranchProfile,BranchProfile)*/ public Object absSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.BranchProfile arg3) { throw new UnsupportedOperationException("absSpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class RoundNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:round(RubyBigDecimal,NotProvided,NotProvided,FixnumOrBignumNode)*/ public Object round(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2, org.renvitia.core.numeric.FixnumOrBignumNode arg3) { throw new UnsupportedOperationException("round"); }
    /*SKEL:round(RubyBigDecimal,int,NotProvided)*/ public Object round(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("round"); }
    /*SKEL:round(RubyBigDecimal,int,RubySymbol,DispatchNode)*/ public Object round(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, org.renvitia.core.symbol.RubySymbol arg2, org.renvitia.language.dispatch.DispatchNode arg3) { throw new UnsupportedOperationException("round"); }
    /*SKEL:round(RubyBigDecimal,int,int)*/ public Object round(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, int arg1, int arg2) { throw new UnsupportedOperationException("round"); }
    /*SKEL:roundSpecial(RubyBigDecimal,NotProvided,NotProvided,FixnumOrBignumNode,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public Object roundSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.language.NotProvided arg1, org.renvitia.language.NotProvided arg2, org.renvitia.core.numeric.FixnumOrBignumNode arg3, com.oracle.truffle.api.profiles.BranchProfile arg4, com.oracle.truffle.api.profiles.BranchProfile arg5, com.oracle.truffle.api.profiles.BranchProfile arg6, com.oracle.truffle.api.profiles.BranchProfile arg7) { throw new UnsupportedOperationException("roundSpecial"); }
    /*SKEL:roundSpecial(RubyBigDecimal,Object,Object)*/ public Object roundSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("roundSpecial"); }
    /*SKEL:roundSpecial(RubyBigDecimal,Object,NotProvided)*/ public Object roundSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, Object arg1, org.renvitia.language.NotProvided arg2) { throw new UnsupportedOperationException("roundSpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class FiniteNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
}

    public abstract static class InfiniteNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
}

    public abstract static class PrecsNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
}

    public abstract static class ToFNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class ToRNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:toR(RubyBigDecimal,FixnumOrBignumNode,FixnumOrBignumNode)*/ public Object toR(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1, org.renvitia.core.numeric.FixnumOrBignumNode arg2) { throw new UnsupportedOperationException("toR"); }
    /*SKEL:toRSpecial(RubyBigDecimal,BranchProfile,BranchProfile,BranchProfile,BranchProfile)*/ public Object toRSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, com.oracle.truffle.api.profiles.BranchProfile arg1, com.oracle.truffle.api.profiles.BranchProfile arg2, com.oracle.truffle.api.profiles.BranchProfile arg3, com.oracle.truffle.api.profiles.BranchProfile arg4) { throw new UnsupportedOperationException("toRSpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class UnscaledNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:unscaled(RubyBigDecimal)*/ public Object unscaled(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("unscaled"); }
    /*SKEL:unscaledSpecial(RubyBigDecimal)*/ public Object unscaledSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("unscaledSpecial"); }
}

    public abstract static class ToINode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:toINormal(RubyBigDecimal,FixnumOrBignumNode)*/ public Object toINormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0, org.renvitia.core.numeric.FixnumOrBignumNode arg1) { throw new UnsupportedOperationException("toINormal"); }
    /*SKEL:toISpecial(RubyBigDecimal)*/ public Object toISpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("toISpecial"); }
    /*SKEL:getLock()*/ public java.util.concurrent.locks.Lock getLock() { throw new UnsupportedOperationException("getLock"); }
}

    public abstract static class HashNode extends org.renvitia.stdlib.bigdecimal.BigDecimalCoreMethodNode {
        /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:hashNormal(RubyBigDecimal)*/ public Object hashNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("hashNormal"); }
    /*SKEL:hashSpecial(RubyBigDecimal)*/ public Object hashSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("hashSpecial"); }
}
}
