/*
 * Adds an internal method to a module with a given visibility by passing the call straight to
 * addMethod, keeping the ignoreNameVisibility flag given to create.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.nodes.NodeCost;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.Visibility;

@GeneratedBy(AddMethodNode.class)
@SuppressWarnings("unused")
public final class AddMethodNodeGen extends AddMethodNode {

    private AddMethodNodeGen(boolean ignoreNameVisibility) {
        super(ignoreNameVisibility);
    }

    @Override
    public void executeAddMethod(RubyModule module, InternalMethod method, Visibility visibility) {
        addMethod(module, method, visibility);
    }

    @Override
    public NodeCost getCost() {
        // There are no alternative paths to choose between, so the node always reports a single
        // specialization.
        return NodeCost.MONOMORPHIC;
    }

    public static AddMethodNode create(boolean ignoreNameVisibility) {
        return new AddMethodNodeGen(ignoreNameVisibility);
    }

}
