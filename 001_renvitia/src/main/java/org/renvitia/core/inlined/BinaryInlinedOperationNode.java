package org.renvitia.core.inlined;

public abstract class BinaryInlinedOperationNode {
    /*SKEL:rewriteAndCall(VirtualFrame,Object,Object)*/ public Object rewriteAndCall(com.oracle.truffle.api.frame.VirtualFrame arg0, Object arg1, Object arg2) { throw new UnsupportedOperationException("rewriteAndCall"); }
    /*SKEL:getLeft()*/ protected abstract org.renvitia.language.RubyNode getLeft();
    /*SKEL:getRight()*/ protected abstract org.renvitia.language.RubyNode getRight();
    /*SKEL:assumptions*/ public com.oracle.truffle.api.Assumption[] assumptions;
    /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
}
