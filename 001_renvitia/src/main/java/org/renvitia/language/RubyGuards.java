package org.renvitia.language;

public abstract class RubyGuards {
    /*SKEL:isRubyNumber(Object)*/ public static boolean isRubyNumber(Object arg0) { throw new UnsupportedOperationException("isRubyNumber"); }
    /*SKEL:isRubyBigDecimal(Object)*/ public static boolean isRubyBigDecimal(Object arg0) { throw new UnsupportedOperationException("isRubyBigDecimal"); }
    /*SKEL:isFinite(double)*/ public static boolean isFinite(double arg0) { throw new UnsupportedOperationException("isFinite"); }
    /*SKEL:isRubyBigDecimal(RubyDynamicObject)*/ public static boolean isRubyBigDecimal(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isRubyBigDecimal"); }
    /*SKEL:wasProvided(Object)*/ public static boolean wasProvided(Object arg0) { throw new UnsupportedOperationException("wasProvided"); }
    /*SKEL:isLong(Object)*/ public static boolean isLong(Object arg0) { throw new UnsupportedOperationException("isLong"); }
    /*SKEL:isNil(ImmutableRubyObject)*/ public static boolean isNil(org.renvitia.language.ImmutableRubyObject arg0) { throw new UnsupportedOperationException("isNil"); }
    /*SKEL:isForeignObject(Object)*/ public static boolean isForeignObject(Object arg0) { throw new UnsupportedOperationException("isForeignObject"); }
    /*SKEL:isForeignObject(RubyDynamicObject)*/ public static boolean isForeignObject(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isForeignObject"); }
    /*SKEL:isRubyBignum(RubyDynamicObject)*/ public static boolean isRubyBignum(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isRubyBignum"); }
    /*SKEL:isRubyArray(RubyDynamicObject)*/ public static boolean isRubyArray(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isRubyArray"); }
    /*SKEL:isRubyInteger(Object)*/ public static boolean isRubyInteger(Object arg0) { throw new UnsupportedOperationException("isRubyInteger"); }
    /*SKEL:isNil(Object)*/ public static boolean isNil(Object arg0) { throw new UnsupportedOperationException("isNil"); }
    /*SKEL:isRubyHash(RubyDynamicObject)*/ public static boolean isRubyHash(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isRubyHash"); }
    /*SKEL:fitsInInteger(long)*/ public static boolean fitsInInteger(long arg0) { throw new UnsupportedOperationException("fitsInInteger"); }
    /*SKEL:isBasicInteger(Object)*/ public static boolean isBasicInteger(Object arg0) { throw new UnsupportedOperationException("isBasicInteger"); }
    /*SKEL:isString(Object)*/ public static boolean isString(Object arg0) { throw new UnsupportedOperationException("isString"); }
    /*SKEL:isRubySymbol(Object)*/ public static boolean isRubySymbol(Object arg0) { throw new UnsupportedOperationException("isRubySymbol"); }
    /*SKEL:isRubyString(Object)*/ public static boolean isRubyString(Object arg0) { throw new UnsupportedOperationException("isRubyString"); }
    /*SKEL:noArguments(Object[])*/ public static boolean noArguments(Object[] arg0) { throw new UnsupportedOperationException("noArguments"); }
    /*SKEL:singleArgument(Object[])*/ public static boolean singleArgument(Object[] arg0) { throw new UnsupportedOperationException("singleArgument"); }
    /*SKEL:isRubyArray(Object)*/ public static boolean isRubyArray(Object arg0) { throw new UnsupportedOperationException("isRubyArray"); }
    /*SKEL:isDouble(Object)*/ public static boolean isDouble(Object arg0) { throw new UnsupportedOperationException("isDouble"); }
    /*SKEL:isRubyProc(Object)*/ public static boolean isRubyProc(Object arg0) { throw new UnsupportedOperationException("isRubyProc"); }
    /*SKEL:isRubyHash(RubyHash)*/ public static boolean isRubyHash(org.renvitia.core.hash.RubyHash arg0) { throw new UnsupportedOperationException("isRubyHash"); }
    /*SKEL:isRubyHash(Object)*/ public static boolean isRubyHash(Object arg0) { throw new UnsupportedOperationException("isRubyHash"); }
    /*SKEL:isRubyDynamicObject(Object)*/ public static boolean isRubyDynamicObject(Object arg0) { throw new UnsupportedOperationException("isRubyDynamicObject"); }
    /*SKEL:isRubyModule(Object)*/ public static boolean isRubyModule(Object arg0) { throw new UnsupportedOperationException("isRubyModule"); }
    /*SKEL:isRubyMethod(Object)*/ public static boolean isRubyMethod(Object arg0) { throw new UnsupportedOperationException("isRubyMethod"); }
    /*SKEL:isRubyUnboundMethod(Object)*/ public static boolean isRubyUnboundMethod(Object arg0) { throw new UnsupportedOperationException("isRubyUnboundMethod"); }
    /*SKEL:isRubyClass(RubyModule)*/ public static boolean isRubyClass(org.renvitia.core.module.RubyModule arg0) { throw new UnsupportedOperationException("isRubyClass"); }
    /*SKEL:isInteger(Object)*/ public static boolean isInteger(Object arg0) { throw new UnsupportedOperationException("isInteger"); }
    /*SKEL:isNaN(double)*/ public static boolean isNaN(double arg0) { throw new UnsupportedOperationException("isNaN"); }
    /*SKEL:isInfinity(double)*/ public static boolean isInfinity(double arg0) { throw new UnsupportedOperationException("isInfinity"); }
    /*SKEL:isPositive(double)*/ public static boolean isPositive(double arg0) { throw new UnsupportedOperationException("isPositive"); }
    /*SKEL:isIntRange(RubyRange)*/ public static boolean isIntRange(org.renvitia.core.range.RubyRange arg0) { throw new UnsupportedOperationException("isIntRange"); }
    /*SKEL:isIntOrLong(Object)*/ public static boolean isIntOrLong(Object arg0) { throw new UnsupportedOperationException("isIntOrLong"); }
    /*SKEL:isInteger(int)*/ public static boolean isInteger(int arg0) { throw new UnsupportedOperationException("isInteger"); }
    /*SKEL:isRubySymbol(int)*/ public static boolean isRubySymbol(int arg0) { throw new UnsupportedOperationException("isRubySymbol"); }
    /*SKEL:isRubyString(int)*/ public static boolean isRubyString(int arg0) { throw new UnsupportedOperationException("isRubyString"); }
    /*SKEL:isIntRange(int)*/ public static boolean isIntRange(int arg0) { throw new UnsupportedOperationException("isIntRange"); }
    /*SKEL:isIntRange(Object)*/ public static boolean isIntRange(Object arg0) { throw new UnsupportedOperationException("isIntRange"); }
    public static boolean isRubyMatchData(Object value) {
        return value instanceof org.renvitia.core.regexp.RubyMatchData;
    }
    /*SKEL:isRubyRange(Object)*/ public static boolean isRubyRange(Object arg0) { throw new UnsupportedOperationException("isRubyRange"); }
    public static boolean isRubyRegexp(Object value) {
        return value instanceof org.renvitia.core.regexp.RubyRegexp;
    }
    /*SKEL:isRubyEncoding(Object)*/ public static boolean isRubyEncoding(Object arg0) { throw new UnsupportedOperationException("isRubyEncoding"); }
    /*SKEL:isRubyArray(RubyArray)*/ public static boolean isRubyArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("isRubyArray"); }
    /*SKEL:isPrimitive(Object)*/ public static boolean isPrimitive(Object arg0) { throw new UnsupportedOperationException("isPrimitive"); }
    /*SKEL:isCharacter(Object)*/ public static boolean isCharacter(Object arg0) { throw new UnsupportedOperationException("isCharacter"); }
    /*SKEL:isRubySymbolOrString(Object)*/ public static boolean isRubySymbolOrString(Object arg0) { throw new UnsupportedOperationException("isRubySymbolOrString"); }
    /*SKEL:isPrimitiveClass(Object)*/ public static boolean isPrimitiveClass(Object arg0) { throw new UnsupportedOperationException("isPrimitiveClass"); }
    /*SKEL:isRubyClass(RubyDynamicObject)*/ public static boolean isRubyClass(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isRubyClass"); }
    /*SKEL:isRubyString(RubyDynamicObject)*/ public static boolean isRubyString(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isRubyString"); }
    public static boolean isRubyMatchData(org.renvitia.language.RubyDynamicObject value) {
        return value instanceof org.renvitia.core.regexp.RubyMatchData;
    }
    /*SKEL:isNegativeZero(double)*/ public static boolean isNegativeZero(double arg0) { throw new UnsupportedOperationException("isNegativeZero"); }
}
