package org.renvitia.core.format.write;

public abstract class OutputNode extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:execute(VirtualFrame)*/ public Object execute(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("execute"); }
}
