package org.renvitia.core.format.convert;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.format.FormatNode;

@GeneratedBy(ToDoubleWithCoercionNode.class)
public final class ToDoubleWithCoercionNodeGen extends ToDoubleWithCoercionNode {

    @Child private FormatNode valueNode;

    private ToDoubleWithCoercionNodeGen(FormatNode value) {
        this.valueNode = value;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        Object value = valueNode.execute(frameValue);
        return toDouble(frameValue, value);
    }

    @Override
    public NodeCost getCost() {
        return NodeCost.MONOMORPHIC;
    }

    public static ToDoubleWithCoercionNode create(FormatNode value) {
        return new ToDoubleWithCoercionNodeGen(value);
    }

}
