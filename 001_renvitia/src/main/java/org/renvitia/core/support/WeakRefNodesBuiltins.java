/*
 * Registers the two WeakRef primitives by name and factory class; WeakRef has no core methods of
 * its own here, so setup is empty.
 */
package org.renvitia.core.support;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;

public class WeakRefNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // The names are the same as the @Primitive names on the nodes in WeakRefNodes.
        primitiveManager.addLazyPrimitive("weakref_object", "org.renvitia.core.support.WeakRefNodesFactory$WeakRefObjectPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("weakref_set_object", "org.renvitia.core.support.WeakRefNodesFactory$WeakRefSetObjectPrimitiveNodeFactory");
    }

}
