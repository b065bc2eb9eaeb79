package org.renvitia.core.time;

public abstract class TimeNodes {

    public abstract static class AllocateNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:allocate(RubyClass,RubyLanguage)*/ public org.renvitia.core.basicobject.RubyBasicObject allocate(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("allocate"); }
}

    public abstract static class InitializeCopyNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:initializeCopy(RubyTime,RubyTime)*/ public org.renvitia.core.exception.RubyException initializeCopy(org.renvitia.core.time.RubyTime arg0, org.renvitia.core.time.RubyTime arg1) { throw new UnsupportedOperationException("initializeCopy"); }
}

    public abstract static class LocalTimeNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:localtime(RubyTime,Nil,MakeStringNode)*/ public org.renvitia.core.time.RubyTime localtime(org.renvitia.core.time.RubyTime arg0, org.renvitia.language.Nil arg1, org.renvitia.core.string.StringNodes.MakeStringNode arg2) { throw new UnsupportedOperationException("localtime"); }
    /*SKEL:localtime(RubyTime,long)*/ public org.renvitia.core.time.RubyTime localtime(org.renvitia.core.time.RubyTime arg0, long arg1) { throw new UnsupportedOperationException("localtime"); }
}

    public abstract static class TimeAddNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:add(RubyTime,long,long)*/ public org.renvitia.core.string.RubyString add(org.renvitia.core.time.RubyTime arg0, long arg1, long arg2) { throw new UnsupportedOperationException("add"); }
}

    public abstract static class GmTimeNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:gmtime(RubyTime)*/ public org.renvitia.core.time.RubyTime gmtime(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("gmtime"); }
}

    public abstract static class TimeNowNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeNow(RubyClass,RubyLanguage)*/ public org.renvitia.core.time.RubyTime timeNow(org.renvitia.core.klass.RubyClass arg0, org.renvitia.RubyLanguage arg1) { throw new UnsupportedOperationException("timeNow"); }
}

    public abstract static class TimeAtPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:timeAt(RubyClass,long,int,RubyLanguage)*/ public org.renvitia.core.time.RubyTime timeAt(org.renvitia.core.klass.RubyClass arg0, long arg1, int arg2, org.renvitia.RubyLanguage arg3) { throw new UnsupportedOperationException("timeAt"); }
}

    public abstract static class TimeSecondsSinceEpochNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeSeconds(RubyTime)*/ public long timeSeconds(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeSeconds"); }
}

    public abstract static class TimeMicroSecondsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeUSec(RubyTime)*/ public int timeUSec(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeUSec"); }
}

    public abstract static class TimeNanoSecondsNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeNSec(RubyTime)*/ public int timeNSec(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeNSec"); }
}

    public abstract static class TimeSetNSecondsPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:timeSetNSeconds(RubyTime,int)*/ public long timeSetNSeconds(org.renvitia.core.time.RubyTime arg0, int arg1) { throw new UnsupportedOperationException("timeSetNSeconds"); }
}

    public abstract static class TimeUTCOffsetNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeUTCOffset(RubyTime)*/ public int timeUTCOffset(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeUTCOffset"); }
}

    public abstract static class TimeSecNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeSec(RubyTime)*/ public int timeSec(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeSec"); }
}

    public abstract static class TimeMinNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeMin(RubyTime)*/ public int timeMin(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeMin"); }
}

    public abstract static class TimeHourNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeHour(RubyTime)*/ public int timeHour(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeHour"); }
}

    public abstract static class TimeDayNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeDay(RubyTime)*/ public int timeDay(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeDay"); }
}

    public abstract static class TimeMonthNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeMonth(RubyTime)*/ public int timeMonth(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeMonth"); }
}

    public abstract static class TimeYearNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeYear(RubyTime)*/ public int timeYear(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeYear"); }
}

    public abstract static class TimeWeekDayNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeWeekDay(RubyTime)*/ public int timeWeekDay(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeWeekDay"); }
}

    public abstract static class TimeYearDayNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeYeayDay(RubyTime)*/ public int timeYeayDay(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeYeayDay"); }
}

    public abstract static class TimeIsDSTNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:timeIsDST(RubyTime)*/ public boolean timeIsDST(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeIsDST"); }
}

    public abstract static class IsUTCNode extends org.renvitia.builtins.CoreMethodArrayArgumentsNode {
        /*SKEL:isUTC(RubyTime)*/ public boolean isUTC(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("isUTC"); }
}

    public abstract static class TimeZoneNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:timeZone(RubyTime)*/ public Object timeZone(org.renvitia.core.time.RubyTime arg0) { throw new UnsupportedOperationException("timeZone"); }
}

    public abstract static class TimeStrftimePrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:timeStrftime(VirtualFrame,RubyTime,RubyString,Rope,List<Token>,EqualNode)*/ public org.renvitia.core.string.RubyString timeStrftime(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.time.RubyTime arg1, org.renvitia.core.string.RubyString arg2, org.renvitia.core.rope.Rope arg3, java.util.List<org.renvitia.core.time.RubyDateFormatter.Token> arg4, org.renvitia.core.rope.RopeNodes.EqualNode arg5) { throw new UnsupportedOperationException("timeStrftime"); }
    /*SKEL:timeStrftime(VirtualFrame,RubyTime,RubyString)*/ public org.renvitia.core.string.RubyString timeStrftime(com.oracle.truffle.api.frame.VirtualFrame arg0, org.renvitia.core.time.RubyTime arg1, org.renvitia.core.string.RubyString arg2) { throw new UnsupportedOperationException("timeStrftime"); }
    /*SKEL:compilePattern(Rope)*/ public java.util.List<org.renvitia.core.time.RubyDateFormatter.Token> compilePattern(org.renvitia.core.rope.Rope arg0) { throw new UnsupportedOperationException("compilePattern"); }
}

    public abstract static class TimeSFromArrayPrimitiveNode extends org.renvitia.builtins.PrimitiveArrayArgumentsNode {
        /*SKEL:timeSFromArray(RubyClass,int,int,int,int,int,int,int,int,boolean,Object,RubyLanguage)*/ public Object timeSFromArray(org.renvitia.core.klass.RubyClass arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, boolean arg9, Object arg10, org.renvitia.RubyLanguage arg11) { throw new UnsupportedOperationException("timeSFromArray"); }
    /*SKEL:timeSFromArrayFallback(RubyClass,Object,int,int,int,int,int,Object,int,boolean,Object)*/ public Object timeSFromArrayFallback(org.renvitia.core.klass.RubyClass arg0, Object arg1, int arg2, int arg3, int arg4, int arg5, int arg6, Object arg7, int arg8, boolean arg9, Object arg10) { throw new UnsupportedOperationException("timeSFromArrayFallback"); }
}
}
