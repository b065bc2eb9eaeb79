/*
 * Registers each BasicObject node with the core method manager under its Ruby names, passing the
 * node's factory class name, owning module, visibility and argument counts that match the node's
 * annotations. Kernel's send, object_id and eql? reuse the same factories under other names.
 * setupPrimitives registers nothing.
 */
package org.renvitia.core.basicobject;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers BasicObject's core methods, in the form of the generated …Builtins classes.
 */
public class BasicObjectNodesBuiltins {
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // Factory names are Java binary names in which $ separates a nested class, so renaming a
        // node class means changing these strings too.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$NotNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "!");
        // The two counts after Split match the annotations: != has required = 1, and instance_eval
        // passes 0, 3 for optional = 3. Nodes declared with rest = true pass true right after the
        // counts.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$NotEqualNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "!=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$ReferenceEqualNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "equal?", "==");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$ObjectIDNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "__id__");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$InitializeNodeFactory", "BasicObject", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$InstanceEvalNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 3, false, null, "instance_eval");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$InstanceExecNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "instance_exec");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$MethodMissingNodeFactory", "BasicObject", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 1, true, null, "method_missing");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$SendNodeFactory", "BasicObject", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, true, null, "__send__");
        // Kernel#send and #object_id are __send__ and __id__ under the names Object has.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$SendNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, true, null, "send");
        // The third argument is false for Kernel and true for BasicObject, matching isClass = true
        // on BasicObject's @CoreModule.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$ObjectIDNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "object_id");
        // Kernel#eql? is equal? (Integer and Float define their own).
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$ReferenceEqualNodeFactory", "Kernel", false, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "eql?");
        // The only entry with true in the sixth position, matching onSingleton = true on
        // AllocateNode, so __allocate__ is defined on the class itself.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.basicobject.BasicObjectNodesFactory$AllocateNodeFactory", "BasicObject", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__");
    }

    /**
     * Empty: BasicObject has no primitives to register.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}
