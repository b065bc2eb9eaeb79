package org.renvitia.language.objects.shared;

public abstract class SharedObjects {
    /*SKEL:isShared(RubyDynamicObject)*/ public static boolean isShared(org.renvitia.language.RubyDynamicObject arg0) { throw new UnsupportedOperationException("isShared"); }
}
