package org.renvitia.core.format;

public abstract class FormatNode extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:getCost()*/ public abstract com.oracle.truffle.api.nodes.NodeCost getCost();
    /*SKEL:writeByte(VirtualFrame,byte)*/ public Object writeByte(com.oracle.truffle.api.frame.VirtualFrame arg0, byte arg1) { throw new UnsupportedOperationException("writeByte"); }
    /*SKEL:execute(VirtualFrame)*/ public Object execute(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("execute"); }
}
