package org.renvitia.stdlib.bigdecimal;

public abstract class BigDecimalCoreMethodNode {
    /*SKEL:isNormal(RubyBigDecimal)*/ public static boolean isNormal(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("isNormal"); }
    /*SKEL:isNormalZero(RubyBigDecimal)*/ public static boolean isNormalZero(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("isNormalZero"); }
    /*SKEL:isSpecial(RubyBigDecimal)*/ public static boolean isSpecial(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("isSpecial"); }
    /*SKEL:isNan(RubyBigDecimal)*/ public static boolean isNan(org.renvitia.stdlib.bigdecimal.RubyBigDecimal arg0) { throw new UnsupportedOperationException("isNan"); }
}
