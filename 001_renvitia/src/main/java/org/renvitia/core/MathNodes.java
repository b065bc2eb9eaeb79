package org.renvitia.core;

public abstract class MathNodes {

    public abstract static class ACosNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ACosHNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ASinNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ASinHNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ATanNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ATan2Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int,int)*/ public double function(int arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,long)*/ public double function(int arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,RubyBignum)*/ public double function(int arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,double)*/ public double function(int arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,int)*/ public double function(long arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,long)*/ public double function(long arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,RubyBignum)*/ public double function(long arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,double)*/ public double function(long arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,int)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,long)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,double)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,int)*/ public double function(double arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,long)*/ public double function(double arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,RubyBignum)*/ public double function(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,double)*/ public double function(double arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object,Object)*/ public double function(Object arg0, Object arg1) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ATanHNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class CbRtNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class CosNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class CosHNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ErfNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ErfcNode extends org.renvitia.builtins.CoreMethodNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class ExpNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class FrExpNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:frexp(double)*/ public Object frexp(double arg0) { throw new UnsupportedOperationException("frexp"); }
    /*SKEL:frexp(Object)*/ public Object frexp(Object arg0) { throw new UnsupportedOperationException("frexp"); }
}

    public abstract static class GammaNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class HypotNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:function(int,int)*/ public double function(int arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,long)*/ public double function(int arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,RubyBignum)*/ public double function(int arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,double)*/ public double function(int arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,int)*/ public double function(long arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,long)*/ public double function(long arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,RubyBignum)*/ public double function(long arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,double)*/ public double function(long arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,int)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,long)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,double)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,int)*/ public double function(double arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,long)*/ public double function(double arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,RubyBignum)*/ public double function(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,double)*/ public double function(double arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object,Object)*/ public double function(Object arg0, Object arg1) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class LdexpNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:ldexp(double,int)*/ public Object ldexp(double arg0, int arg1) { throw new UnsupportedOperationException("ldexp"); }
    /*SKEL:ldexp(Object,Object)*/ public Object ldexp(Object arg0, Object arg1) { throw new UnsupportedOperationException("ldexp"); }
}

    public abstract static class LGammaNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:lgamma(int)*/ public org.renvitia.core.array.RubyArray lgamma(int arg0) { throw new UnsupportedOperationException("lgamma"); }
    /*SKEL:lgamma(long)*/ public org.renvitia.core.array.RubyArray lgamma(long arg0) { throw new UnsupportedOperationException("lgamma"); }
    /*SKEL:lgamma(RubyBignum)*/ public org.renvitia.core.array.RubyArray lgamma(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("lgamma"); }
    /*SKEL:lgamma(double)*/ public org.renvitia.core.array.RubyArray lgamma(double arg0) { throw new UnsupportedOperationException("lgamma"); }
    /*SKEL:lgamma(Object)*/ public org.renvitia.core.array.RubyArray lgamma(Object arg0) { throw new UnsupportedOperationException("lgamma"); }
}

    public abstract static class LogNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int,int)*/ public double function(int arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,long)*/ public double function(int arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,RubyBignum)*/ public double function(int arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,double)*/ public double function(int arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,int)*/ public double function(long arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,long)*/ public double function(long arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,RubyBignum)*/ public double function(long arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,double)*/ public double function(long arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,int)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,long)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,double)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,int)*/ public double function(double arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,long)*/ public double function(double arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,RubyBignum)*/ public double function(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,double)*/ public double function(double arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,NotProvided)*/ public double function(int arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,NotProvided)*/ public double function(long arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,NotProvided)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,NotProvided)*/ public double function(double arg0, org.renvitia.language.NotProvided arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object,NotProvided,ToFNode)*/ public double function(Object arg0, org.renvitia.language.NotProvided arg1, org.renvitia.core.cast.ToFNode arg2) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object,Object)*/ public double function(Object arg0, Object arg1) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class Log10Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class Log2Node extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class MinNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:min(int,int,ConditionProfile)*/ public Object min(int arg0, int arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("min"); }
    /*SKEL:min(long,long,ConditionProfile)*/ public Object min(long arg0, long arg1, com.oracle.truffle.api.profiles.ConditionProfile arg2) { throw new UnsupportedOperationException("min"); }
}

    public abstract static class SinNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class SinHNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class TanNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
    }

    public abstract static class TanHNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class SqrtNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class SimpleMonadicMathNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:function(int)*/ public double function(int arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long)*/ public double function(long arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double)*/ public double function(double arg0) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object)*/ public double function(Object arg0) { throw new UnsupportedOperationException("function"); }
}

    public abstract static class SimpleDyadicMathNode extends org.renvitia.language.RubyContextSourceNode {
        /*SKEL:function(int,int)*/ public double function(int arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,long)*/ public double function(int arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,RubyBignum)*/ public double function(int arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(int,double)*/ public double function(int arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,int)*/ public double function(long arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,long)*/ public double function(long arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,RubyBignum)*/ public double function(long arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(long,double)*/ public double function(long arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,int)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,long)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,RubyBignum)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(RubyBignum,double)*/ public double function(org.renvitia.core.numeric.RubyBignum arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,int)*/ public double function(double arg0, int arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,long)*/ public double function(double arg0, long arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,RubyBignum)*/ public double function(double arg0, org.renvitia.core.numeric.RubyBignum arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(double,double)*/ public double function(double arg0, double arg1) { throw new UnsupportedOperationException("function"); }
    /*SKEL:function(Object,Object)*/ public double function(Object arg0, Object arg1) { throw new UnsupportedOperationException("function"); }
}
}
