package org.renvitia.collections;

public abstract class ConcurrentOperations {
    /*SKEL:getOrCompute(Map<Encoding,Regex>,Encoding,Function<Encoding,Regex>)*/ public static org.joni.Regex getOrCompute(java.util.Map<org.jcodings.Encoding,org.joni.Regex> arg0, org.jcodings.Encoding arg1, java.util.function.Function<org.jcodings.Encoding,org.joni.Regex> arg2) { throw new UnsupportedOperationException("getOrCompute"); }
}
