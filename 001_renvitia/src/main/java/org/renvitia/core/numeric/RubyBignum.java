package org.renvitia.core.numeric;

import org.renvitia.language.ImmutableRubyObject;

public final class RubyBignum extends ImmutableRubyObject {
    /*SKEL:hasMetaObject()*/ public boolean hasMetaObject() { throw new UnsupportedOperationException("hasMetaObject"); }
    /*SKEL:getMetaObject(RubyContext)*/ public org.renvitia.core.klass.RubyClass getMetaObject(org.renvitia.RubyContext arg0) { throw new UnsupportedOperationException("getMetaObject"); }
}
