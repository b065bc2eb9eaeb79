/*
 * Registers the type-inspection, instance-variable, conversion and check primitives by name with
 * the primitive manager. Each name is paired with the binary name, as a string, of a nested
 * factory class in TypeNodesFactory. The classes are named only as strings here, so this code
 * holds no direct reference to them. Only setupPrimitives registers anything; setup for core
 * methods is empty.
 */
package org.renvitia.core.support;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;

public class TypeNodesBuiltins {

    /**
     * Adds nothing for this group, so calling it has no effect on the core method manager.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        // The factory names use the binary form, with $ before each nested class. A renamed or
        // moved factory breaks only this string, not the compile.
        primitiveManager.addLazyPrimitive("is_a?",
                "org.renvitia.core.support.TypeNodesFactory$ObjectKindOfNodeFactory");
        primitiveManager.addLazyPrimitive("respond_to?",
                "org.renvitia.core.support.TypeNodesFactory$ObjectRespondToNodeFactory");
        primitiveManager.addLazyPrimitive("class",
                "org.renvitia.core.support.TypeNodesFactory$ObjectClassNodeFactory");
        primitiveManager.addLazyPrimitive("metaclass",
                "org.renvitia.core.support.TypeNodesFactory$MetaClassPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("singleton_class",
                "org.renvitia.core.support.TypeNodesFactory$SingletonClassPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("equal?",
                "org.renvitia.core.support.TypeNodesFactory$ObjectEqualNodeFactory");

        // Freezing and the frozen query are registered as a pair under separate names.
        primitiveManager.addLazyPrimitive("freeze",
                "org.renvitia.core.support.TypeNodesFactory$FreezePrimitiveFactory");
        primitiveManager.addLazyPrimitive("frozen?",
                "org.renvitia.core.support.TypeNodesFactory$IsFrozenPrimitiveFactory");

        // Identity and truth tests on a value, each mapped to its own factory.
        primitiveManager.addLazyPrimitive("immediate_value?",
                "org.renvitia.core.support.TypeNodesFactory$IsImmediateValueNodeFactory");
        primitiveManager.addLazyPrimitive("nil?", "org.renvitia.core.support.TypeNodesFactory$IsNilNodeFactory");
        primitiveManager.addLazyPrimitive("boolean_or_nil?",
                "org.renvitia.core.support.TypeNodesFactory$IsBooleanOrNilNodeFactory");
        primitiveManager.addLazyPrimitive("true?", "org.renvitia.core.support.TypeNodesFactory$IsTrueFactory");
        primitiveManager.addLazyPrimitive("false?", "org.renvitia.core.support.TypeNodesFactory$IsFalseFactory");

        // Ordinary instance variables and hidden variables each get parallel list/defined/get/set
        // names; hidden ones also get a create entry.
        primitiveManager.addLazyPrimitive("object_ivars",
                "org.renvitia.core.support.TypeNodesFactory$ObjectInstanceVariablesNodeFactory");
        primitiveManager.addLazyPrimitive("object_ivar_defined?",
                "org.renvitia.core.support.TypeNodesFactory$ObjectIVarIsDefinedNodeFactory");
        primitiveManager.addLazyPrimitive("object_ivar_get",
                "org.renvitia.core.support.TypeNodesFactory$ObjectIVarGetPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("object_ivar_set",
                "org.renvitia.core.support.TypeNodesFactory$ObjectIVarSetPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("object_hidden_var_create",
                "org.renvitia.core.support.TypeNodesFactory$ObjectHiddenVarCreateNodeFactory");
        primitiveManager.addLazyPrimitive("object_hidden_var_defined?",
                "org.renvitia.core.support.TypeNodesFactory$ObjectHiddenVarDefinedNodeFactory");
        primitiveManager.addLazyPrimitive("object_hidden_var_get",
                "org.renvitia.core.support.TypeNodesFactory$ObjectHiddenVarGetNodeFactory");
        primitiveManager.addLazyPrimitive("object_hidden_var_set",
                "org.renvitia.core.support.TypeNodesFactory$ObjectHiddenVarSetNodeFactory");
        // Maps the rb_any_to_s name onto the object-to-string factory.
        primitiveManager.addLazyPrimitive("rb_any_to_s",
                "org.renvitia.core.support.TypeNodesFactory$ObjectToSNodeFactory");

        // A single entry maps module_name to its factory.
        primitiveManager.addLazyPrimitive("module_name",
                "org.renvitia.core.support.TypeNodesFactory$ModuleNameNodeFactory");

        // Numeric conversion primitives keep the rb_ names as written, each bound to a separate
        // factory.
        primitiveManager.addLazyPrimitive("rb_num2long",
                "org.renvitia.core.support.TypeNodesFactory$RbNum2LongPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("rb_num2int",
                "org.renvitia.core.support.TypeNodesFactory$RbNum2IntPrimitiveNodeFactory");
        primitiveManager.addLazyPrimitive("rb_to_int",
                "org.renvitia.core.support.TypeNodesFactory$RbToIntNodeFactory");

        // These primitives are named as checks on frozen state, string mutability and real
        // numbers.
        primitiveManager.addLazyPrimitive("check_frozen",
                "org.renvitia.core.support.TypeNodesFactory$CheckFrozenNodeFactory");
        primitiveManager.addLazyPrimitive("check_mutable_string",
                "org.renvitia.core.support.TypeNodesFactory$CheckMutableStringNodeFactory");
        primitiveManager.addLazyPrimitive("check_real?",
                "org.renvitia.core.support.TypeNodesFactory$CheckRealNodeFactory");

        // The last two cover the undefined test and the as_boolean conversion.
        primitiveManager.addLazyPrimitive("undefined?",
                "org.renvitia.core.support.TypeNodesFactory$IsUndefinedNodeFactory");
        primitiveManager.addLazyPrimitive("as_boolean",
                "org.renvitia.core.support.TypeNodesFactory$AsBooleanNodeFactory");
    }

}
