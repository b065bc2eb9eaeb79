package org.renvitia.core.array;

public abstract class ArrayGuards {
    /*SKEL:storageStrategyLimit()*/ public static int storageStrategyLimit() { throw new UnsupportedOperationException("storageStrategyLimit"); }
    /*SKEL:basicStore(Object)*/ public static boolean basicStore(Object arg0) { throw new UnsupportedOperationException("basicStore"); }
    /*SKEL:isEmptyArray(RubyArray)*/ public static boolean isEmptyArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("isEmptyArray"); }
    /*SKEL:isObjectArray(RubyArray)*/ public static boolean isObjectArray(org.renvitia.core.array.RubyArray arg0) { throw new UnsupportedOperationException("isObjectArray"); }
}
