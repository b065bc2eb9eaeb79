package org.renvitia.core.numeric;

public abstract class FixnumLowerNode extends org.renvitia.language.RubyContextSourceNode {
    /*SKEL:executeLower(Object)*/ public abstract Object executeLower(Object value0);
    /*SKEL:lower(int)*/ public Object lower(int arg0) { throw new UnsupportedOperationException("lower"); }
    /*SKEL:canLower(long)*/ public boolean canLower(long arg0) { throw new UnsupportedOperationException("canLower"); }
    /*SKEL:lower(long)*/ public Object lower(long arg0) { throw new UnsupportedOperationException("lower"); }
    /*SKEL:lowerFails(long)*/ public Object lowerFails(long arg0) { throw new UnsupportedOperationException("lowerFails"); }
    /*SKEL:passThrough(Object)*/ public Object passThrough(Object arg0) { throw new UnsupportedOperationException("passThrough"); }
}
