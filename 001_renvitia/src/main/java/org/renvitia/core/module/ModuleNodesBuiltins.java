/*
 * Registers the core methods of Ruby's Module with the CoreMethodNodeManager, making one
 * addLazyCoreMethod call per node factory. Each call names its factory class with a string rather
 * than a class literal. A fixed set of options follows, and then one or more Ruby method names
 * that the factory implements. The calls do not depend on one another. setupPrimitives is a
 * separate entry point that takes the PrimitiveManager.
 */
package org.renvitia.core.module;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers Module's core methods, in the form of the generated …Builtins classes.
 */
public class ModuleNodesBuiltins {
    /**
     * Every call passes, in order: the binary name of a nested class of ModuleNodesFactory, the
     * module name "Module", a boolean, a Visibility, two booleans, a Split mode, two ints, a
     * boolean, a null and the Ruby names. Only the Visibility, the second boolean after it, the
     * two ints, the boolean after them and the names vary between entries. Every other argument is
     * the same in all entries, so a new entry should copy them.
     */
    public static void setup(CoreMethodNodeManager coreMethodManager) {
        // The '$' is Java's separator for a nested class in a binary name, so the string must
        // match the nested class in ModuleNodesFactory exactly. Because it is a string, the
        // compiler never checks it. Operator names such as ">=" and "<=>" are passed as plain
        // strings like any other method name.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$IsSuperclassOfOrEqualToNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, ">=");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$CompareNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=>");
        // The two ints change from entry to entry. For methods whose Ruby arity is well known,
        // they line up with it: alias_method takes two names (2, 0), the comparison operators take
        // one module (1, 0), and ancestors takes none (0, 0).
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AliasMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "alias_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AncestorsNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "ancestors");
        // These entries are registered PRIVATE: append_features, extend_object, initialize,
        // initialize_copy, included, module_function, prepend_features, public, private,
        // protected, remove_const, refine, using and __allocate__. Every other entry is PUBLIC.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AppendFeaturesNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "append_features");
        // attr is the first entry whose boolean after the two ints is true. Every such entry has
        // both ints at zero, and each corresponds to a Ruby method that accepts any number of
        // arguments. These are the attr family, class_exec, module_function, public, private,
        // protected, the class-method and constant visibility methods, remove_method and
        // undef_method.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AttrNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "attr");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AttrAccessorNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "attr_accessor");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AttrReaderNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "attr_reader");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AttrWriterNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "attr_writer");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AutoloadNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "autoload");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$IsAutoloadNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "autoload?");
        // class_eval and module_eval are both listed after the null, so both names get the same
        // node and settings. This is the only entry whose second int is 3, which matches the
        // optional string, file name and line that Ruby's class_eval accepts.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ClassEvalNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 3, false, null, "class_eval", "module_eval");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ClassVariableSetNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "class_variable_set");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ClassVariableGetNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "class_variable_get");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ClassVariablesNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "class_variables");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ClassVariableDefinedNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "class_variable_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ClassExecNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "class_exec", "module_exec");
        // Some entries carry a second int of 1, matching the one optional argument each of these
        // Ruby methods accepts beyond any required one. They are constants, const_defined?,
        // const_get, define_method, method_defined?, instance_methods, and the public, protected
        // and private instance_methods lists.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ConstantsNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "constants");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ConstDefinedNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "const_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ConstGetNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "const_get");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ConstMissingNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "const_missing");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ConstSetNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 2, 0, false, null, "const_set");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$DefineMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "define_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ExtendObjectNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "extend_object");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$InitializeNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, false, null, "initialize");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$InitializeCopyNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "initialize_copy");
        // One factory answers three hook names, all PRIVATE, so changing that node changes
        // included, extended and prepended together.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$IncludedNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "included", "extended", "prepended");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$IncludedModulesNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "included_modules");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$MethodDefinedNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 1, false, null, "method_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ModuleFunctionNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, true, null, "module_function");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$NameNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "name");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PrependFeaturesNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "prepend_features");
        // public and private, like protected further down, are registered PRIVATE, as in Ruby,
        // where they are called without an explicit receiver inside a module body.
        // public_class_method and private_class_method, by contrast, are PUBLIC.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PublicNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, true, null, "public");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PrivateNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, true, null, "private");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PublicClassMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "public_class_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PrivateClassMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "private_class_method");
        // Four entries have the second boolean after the Visibility set to true: nesting,
        // used_modules, used_refinements and __allocate__. All other entries leave it false.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$NestingNodeFactory", "Module", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "nesting");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PublicInstanceMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "public_instance_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PublicInstanceMethodsNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "public_instance_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ProtectedInstanceMethodsNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "protected_instance_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PrivateInstanceMethodsNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "private_instance_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PublicMethodDefinedNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "public_method_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ProtectedMethodDefinedNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "protected_method_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PrivateMethodDefinedNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "private_method_defined?");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$InstanceMethodsNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 1, false, null, "instance_methods");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$InstanceMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "instance_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PrivateConstantNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "private_constant");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$DeprecateConstantNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "deprecate_constant");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$PublicConstantNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "public_constant");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ProtectedNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, true, null, "protected");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$RemoveClassVariableNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "remove_class_variable");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$RemoveConstNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "remove_const");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$RemoveMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "remove_method");
        // to_s and inspect share one factory, so both give the same string for a module.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ToSNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_s", "inspect");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$UndefMethodNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, true, null, "undef_method");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$UsedModulesNodeFactory", "Module", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "used_modules");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$UsedRefinementsNodeFactory", "Module", true, Visibility.PUBLIC, false, true, Split.HEURISTIC, 0, 0, false, null, "used_refinements");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$RefineNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "refine");
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$ModuleUsingNodeFactory", "Module", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 1, 0, false, null, "using");
        // The name is registered exactly as written, with its surrounding underscores, since
        // methods are found by this string.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$AllocateNodeFactory", "Module", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__");
        // Adding a Module method means adding one more call here, together with a matching nested
        // factory class in ModuleNodesFactory.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.module.ModuleNodesFactory$IsSingletonClassNodeFactory", "Module", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "singleton_class?");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
    }
}
