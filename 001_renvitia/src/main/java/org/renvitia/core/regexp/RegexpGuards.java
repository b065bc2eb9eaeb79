package org.renvitia.core.regexp;

public abstract class RegexpGuards {
    /*SKEL:isSameRegexp(RubyRegexp,RubyRegexp)*/ public static boolean isSameRegexp(org.renvitia.core.regexp.RubyRegexp arg0, org.renvitia.core.regexp.RubyRegexp arg1) { throw new UnsupportedOperationException("isSameRegexp"); }
    /*SKEL:isRegexpLiteral(RubyRegexp)*/ public static boolean isRegexpLiteral(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("isRegexpLiteral"); }
    /*SKEL:isInitialized(RubyRegexp)*/ public static boolean isInitialized(org.renvitia.core.regexp.RubyRegexp arg0) { throw new UnsupportedOperationException("isInitialized"); }
}
