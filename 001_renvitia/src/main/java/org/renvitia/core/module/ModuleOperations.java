/*
 * Answers lookups over a module's ancestor chain, as returned by fields.ancestors(). It covers
 * method lookup (with refinements and super), constant lookup (plain, lexical and scoped),
 * listings of all methods and constants, and class-variable ownership. Method lookups collect a
 * Truffle Assumption for the hierarchy and for every module whose method table they read, so a
 * caller can cache the result until one of them is invalidated. The lexical constant lookup falls
 * through to lookupConstant, and the class-variable getter and setter both go through
 * findClassVariableOwner. The class keeps no state of its own; all data lives in each module's
 * ModuleFields.
 */
package org.renvitia.core.module;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;

/**
 * Lookups in the module hierarchy.
 */
public abstract class ModuleOperations {

    /**
     * The result of a method lookup, valid while all its assumptions hold.
     */
    public static final class MethodLookupResult {
        /**
         * The found method, or null when no searched module defines the name.
         */
        private final InternalMethod method;
        /**
         * Every assumption checked during the search, with the hierarchy one first. getAssumptions
         * hands out this same array, so all callers share it.
         */
        private final Assumption[] assumptions;

        public MethodLookupResult(InternalMethod method, Assumption[] assumptions) {
            this.method = method;
            this.assumptions = assumptions;
        }

        public InternalMethod getMethod() {
            return method;
        }

        public Assumption[] getAssumptions() {
            return assumptions;
        }
    }

    /**
     * The result of a constant lookup.
     */
    public static final class ConstantLookupResult {
        /**
         * Null when nothing matched; the lookups below never wrap an undefined constant.
         */
        private final RubyConstant constant;

        public ConstantLookupResult(RubyConstant constant) {
            this.constant = constant;
        }

        public RubyConstant getConstant() {
            return constant;
        }
    }

    /**
     * Methods that are private whatever visibility the frame gives.
     */
    @TruffleBoundary
    public static boolean isMethodPrivateFromName(String name) {
        // The comparisons are exact and case-sensitive. A null name throws NullPointerException
        // from equals.
        return name.equals("initialize") || name.equals("initialize_copy") || name.equals("initialize_clone") ||
                name.equals("initialize_dup") || name.equals("respond_to_missing?");
    }

    @TruffleBoundary
    public static boolean includesModule(RubyModule module, RubyModule other) {
        // An identity scan of the ancestor list, linear in its length. Whether a module counts as
        // including itself depends on ancestors() listing it.
        for (RubyModule ancestor : module.fields.ancestors()) {
            if (ancestor == other) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether instances of the module are kind_of? the other module.
     */
    public static boolean assignableTo(RubyModule thisModule, RubyModule otherModule) {
        return includesModule(thisModule, otherModule);
    }

    /**
     * Whether a method from the declaring module can be bound to an object of the class.
     */
    @TruffleBoundary
    public static boolean canBindMethodTo(InternalMethod method, RubyModule module) {
        // A method declared in a module that is not a class binds to anything, and so does one
        // with a null declaring module, since instanceof is false for null. A class's method needs
        // a class that has the declaring class among its ancestors. For example, a method of
        // Numeric binds to Integer but never to a plain module such as Kernel.
        final RubyModule origin = method.getDeclaringModule();
        if (!(origin instanceof RubyClass)) {
            return true;
        }
        return module instanceof RubyClass && assignableTo(module, origin);
    }

    // region Methods
    @TruffleBoundary
    public static InternalMethod lookupMethodUncached(RubyModule module, String name,
            DeclarationContext declarationContext) {
        // Runs the same search as lookupMethodCached but drops the assumptions, so the caller has
        // no way to notice later changes to the tables.
        return lookupMethodCached(module, name, declarationContext).getMethod();
    }

    @TruffleBoundary
    public static InternalMethod lookupMethod(RubyModule module, String name) {
        // Passes no declaration context, so refinements are never consulted.
        return lookupMethodCached(module, name, null).getMethod();
    }

    /**
     * Looks the method up in the ancestors, the refinements of the declaration context first. The
     * result holds an undefined method when `undef_method` hides it.
     */
    @TruffleBoundary
    public static MethodLookupResult lookupMethodCached(RubyModule module, String name,
            DeclarationContext declarationContext) {
        // The hierarchy assumption goes first, so every result depends on the hierarchy staying
        // unchanged as well as on each method table that was read.
        final List<Assumption> assumptions = new ArrayList<>();
        assumptions.add(ModuleFields.getHierarchyUnmodifiedAssumption());
        for (RubyModule ancestor : module.fields.ancestors()) {
            // An ancestor's active refinements are tried before the ancestor itself, so a refined
            // method shadows the ancestor's own.
            if (declarationContext != null && declarationContext.hasRefinements()) {
                final RubyModule[] refinements = declarationContext.getRefinementsFor(ancestor);
                if (refinements != null) {
                    for (RubyModule refinement : refinements) {
                        // The walk stops at the refined ancestor if it appears among the
                        // refinement's ancestors. That module is left to the outer loop, which
                        // searches it right after.
                        for (RubyModule refinementAncestor : refinement.fields.ancestors()) {
                            if (refinementAncestor == ancestor) {
                                break;
                            }
                            // The assumption is added before the table is read, so the result also
                            // depends on every table that was searched and missed.
                            assumptions.add(refinementAncestor.fields.getMethodsUnmodifiedAssumption());
                            final InternalMethod method = refinementAncestor.fields.getMethod(name);
                            if (method != null) {
                                return new MethodLookupResult(method, toArray(assumptions));
                            }
                        }
                    }
                }
            }
            // Example: with ancestors [C, Object, Kernel, BasicObject] and the name defined only
            // in Kernel, the search returns after three tables. It carries four assumptions: the
            // hierarchy, C, Object and Kernel.
            assumptions.add(ancestor.fields.getMethodsUnmodifiedAssumption());
            final InternalMethod method = ancestor.fields.getMethod(name);
            if (method != null) {
                return new MethodLookupResult(method, toArray(assumptions));
            }
        }
        // A miss still carries every assumption, so a caller can cache the absence until a method
        // is added somewhere along the chain.
        return new MethodLookupResult(null, toArray(assumptions));
    }

    /**
     * The method that `super` calls from a method of the declaring module; from a method of a refinement,
     * the refined module's own method first.
     */
    @TruffleBoundary
    public static MethodLookupResult lookupSuperMethod(InternalMethod currentMethod, RubyModule objectMetaClass) {
        // The search begins just after the declaring module in the receiver class's ancestors; the
        // continue skips the declaring module itself.
        final String name = currentMethod.getSharedMethodInfo().getName();
        final RubyModule declaringModule = currentMethod.getDeclaringModule();
        final RubyModule refinedModule = refinedModule(declaringModule);
        final List<Assumption> assumptions = new ArrayList<>();
        assumptions.add(ModuleFields.getHierarchyUnmodifiedAssumption());
        boolean foundDeclaringModule = false;
        for (RubyModule ancestor : objectMetaClass.fields.ancestors()) {
            if (ancestor == declaringModule) {
                foundDeclaringModule = true;
                continue;
            }
            // For a method in a refinement, reaching the refined module also starts the search,
            // and unlike the declaring module that module is searched, so super finds the original
            // method. Example: with ancestors [C, B, Object] and a refinement R of B, R is not in
            // the list; the flag turns on at B and B's own method is found. When the declaring
            // module is not a refinement, refinedModule is null and the flag never turns on here.
            // Once on, the flag stays on.
            foundDeclaringModule |= ancestor == refinedModule;
            if (foundDeclaringModule) {
                assumptions.add(ancestor.fields.getMethodsUnmodifiedAssumption());
                final InternalMethod method = ancestor.fields.getMethod(name);
                if (method != null) {
                    return new MethodLookupResult(method, toArray(assumptions));
                }
            }
        }
        // The method is null when the declaring module is never reached or nothing after it has
        // the name.
        return new MethodLookupResult(null, toArray(assumptions));
    }

    /**
     * The module that the module refines, if it is a refinement (made by `refine` in its lexical parent).
     */
    private static RubyModule refinedModule(RubyModule module) {
        // A refinement is recognised by finding it as a value in its lexical parent's refinements
        // map; the entry's key is the refined module. No lexical parent, or no matching value,
        // gives null.
        final RubyModule namespace = module.fields.getLexicalParent();
        if (namespace != null) {
            for (Map.Entry<RubyModule, RubyModule> refinement : namespace.fields.getRefinements().entrySet()) {
                if (refinement.getValue() == module) {
                    return refinement.getKey();
                }
            }
        }
        return null;
    }

    /**
     * The methods that instances of the module respond to, by name, the first found first.
     */
    @TruffleBoundary
    public static Map<String, InternalMethod> getAllMethods(RubyModule module) {
        // The LinkedHashMap keeps ancestor order, and putIfAbsent keeps the first method seen for
        // each name, so an override hides the versions further up.
        final Map<String, InternalMethod> methods = new LinkedHashMap<>();
        for (RubyModule ancestor : module.fields.ancestors()) {
            for (InternalMethod method : ancestor.fields.getMethods()) {
                methods.putIfAbsent(method.getName(), method);
            }
        }
        return methods;
    }
    // endregion

    // region Constants
    @TruffleBoundary
    public static ConstantLookupResult lookupConstant(RubyContext context, RubyModule module, String name) {
        // An undefined constant is skipped rather than ending the search, so a later ancestor's
        // definition still counts.
        for (RubyModule ancestor : module.fields.ancestors()) {
            final RubyConstant constant = ancestor.fields.getConstant(name);
            if (constant != null && !constant.isUndefined()) {
                return new ConstantLookupResult(constant);
            }
        }
        // Modules look in Object too, as classes do through their superclass.
        if (!(module instanceof RubyClass)) {
            final RubyClass objectClass = context.getCoreLibrary().objectClass;
            // This second pass over Object's ancestors runs only for non-classes, and only when
            // the first pass found nothing.
            for (RubyModule ancestor : objectClass.fields.ancestors()) {
                final RubyConstant constant = ancestor.fields.getConstant(name);
                if (constant != null && !constant.isUndefined()) {
                    return new ConstantLookupResult(constant);
                }
            }
        }
        return new ConstantLookupResult(null);
    }

    /**
     * `Name` in code: the lexical scopes first, then the ancestors of the innermost module.
     */
    @TruffleBoundary
    public static ConstantLookupResult lookupConstantWithLexicalScope(RubyContext context,
            LexicalScope lexicalScope, String name) {
        final RubyModule objectClass = context.getCoreLibrary().objectClass;
        LexicalScope scope = lexicalScope;
        // Each scope contributes only its own constants, not its ancestors'. The walk stops before
        // Object's scope, because Object is reached through lookupConstant below.
        while (scope != null && scope.getLiveModule() != objectClass) {
            final RubyConstant constant = scope.getLiveModule().fields.getConstant(name);
            if (constant != null && !constant.isUndefined()) {
                return new ConstantLookupResult(constant);
            }
            scope = scope.getParent();
        }
        // With no lexical scope, the ancestor search starts at Object. Example: inside module A;
        // class B, a name X defined only in A misses in B's scope and is found in A's scope.
        final RubyModule start = lexicalScope == null ? objectClass : lexicalScope.getLiveModule();
        return lookupConstant(context, start, name);
    }

    /**
     * `Module::Name`: the ancestors of the module only, and Object only for Object itself.
     */
    @TruffleBoundary
    public static ConstantLookupResult lookupScopedConstant(RubyContext context, RubyModule module, String name) {
        final RubyClass objectClass = context.getCoreLibrary().objectClass;
        for (RubyModule ancestor : module.fields.ancestors()) {
            // For any module but Object, the walk ends on reaching Object, so neither Object nor
            // anything after it is searched. For a class Foo, Foo::String misses, while
            // Object::String is found.
            if (ancestor == objectClass && module != objectClass) {
                break;
            }
            final RubyConstant constant = ancestor.fields.getConstant(name);
            if (constant != null && !constant.isUndefined()) {
                return new ConstantLookupResult(constant);
            }
        }
        return new ConstantLookupResult(null);
    }

    /**
     * The constants a module answers to `constants`: its own and its ancestors' but Object's.
     */
    @TruffleBoundary
    public static Map<String, RubyConstant> getAllConstants(RubyContext context, RubyModule module) {
        final Map<String, RubyConstant> constants = new LinkedHashMap<>();
        final RubyClass objectClass = context.getCoreLibrary().objectClass;
        for (RubyModule ancestor : module.fields.ancestors()) {
            // Uses the same cutoff at Object as lookupScopedConstant, and putIfAbsent keeps the
            // nearest definition of each name.
            if (ancestor == objectClass && module != objectClass) {
                break;
            }
            for (RubyConstant constant : ancestor.fields.getConstants()) {
                constants.putIfAbsent(constant.getName(), constant);
            }
        }
        return constants;
    }
    // endregion

    // region Class variables
    /**
     * The module among the ancestors that holds the class variable, or null.
     */
    @TruffleBoundary
    public static RubyModule findClassVariableOwner(RubyModule module, String name) {
        RubyModule start = module;
        // For a singleton class attached to a module, such as Foo's, the singleton's own table is
        // checked first. The search then continues from Foo's ancestors rather than the
        // singleton's, so class variables of Foo and its superclasses are visible.
        if (module instanceof RubyClass && ((RubyClass) module).isSingleton &&
                ((RubyClass) module).attached instanceof RubyModule) {
            if (module.fields.getClassVariables().containsKey(name)) {
                return module;
            }
            start = (RubyModule) ((RubyClass) module).attached;
        }
        for (RubyModule ancestor : start.fields.ancestors()) {
            if (ancestor.fields.getClassVariables().containsKey(name)) {
                return ancestor;
            }
        }
        return null;
    }

    @TruffleBoundary
    public static Object lookupClassVariable(RubyModule module, String name) {
        final RubyModule owner = findClassVariableOwner(module, name);
        // A null result means no ancestor holds the name.
        return owner == null ? null : owner.fields.getClassVariables().get(name);
    }

    @TruffleBoundary
    public static void setClassVariable(RubyModule module, String name, Object value) {
        // An existing owner anywhere up the chain is updated in place, so a subclass assigning @@x
        // that its superclass defines changes the superclass's value. Only a new name is stored on
        // the given module itself.
        final RubyModule owner = findClassVariableOwner(module, name);
        (owner == null ? module : owner).fields.getClassVariables().put(name, value);
    }
    // endregion

    private static Assumption[] toArray(List<Assumption> assumptions) {
        // The zero-length array lets toArray allocate one of exactly the right size.
        return assumptions.toArray(new Assumption[0]);
    }

}
