/*
 * Has one unconditional specialization: executeUsing passes the module straight to using, and
 * getCost always reports MONOMORPHIC because there is no state.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.module.RubyModule;

@GeneratedBy(UsingNode.class)
public final class UsingNodeGen extends UsingNode {

    private UsingNodeGen() {
    }

    @Override
    public void executeUsing(RubyModule module) {
        using(module);
    }

    @Override
    public NodeCost getCost() {
        return NodeCost.MONOMORPHIC;
    }

    public static UsingNode create() {
        return new UsingNodeGen();
    }
}
