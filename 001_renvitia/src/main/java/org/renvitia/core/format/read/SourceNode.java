package org.renvitia.core.format.read;

public abstract class SourceNode extends com.oracle.truffle.api.nodes.Node {
    /*SKEL:execute(VirtualFrame)*/ public Object execute(com.oracle.truffle.api.frame.VirtualFrame arg0) { throw new UnsupportedOperationException("execute"); }
}
