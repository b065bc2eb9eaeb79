/*
 * Holds the mutable state of one Ruby module or class: its name, method table, constant table,
 * class variables, the modules included or prepended into it, and its refinements. Every method
 * change invalidates a per-module CyclicAssumption, so compiled code that assumed the table
 * unchanged is dropped. Every include or prepend anywhere bumps a global version and invalidates a
 * global assumption, and ancestors() rebuilds its cached lookup order lazily once that version has
 * moved. Naming flows downward: storing a module in a constant of a named module gives it a full
 * name, and then names the anonymous modules held in its own constants. Mutators check the frozen
 * state first, but only once the core library is loaded.
 */
package org.renvitia.core.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;
import com.oracle.truffle.api.utilities.CyclicAssumption;

import org.renvitia.RubyContext;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.methods.InternalMethod;

/**
 * What a module holds: its name, methods, constants, class variables and place in the hierarchy.
 */
public final class ModuleFields {

    /**
     * Changes whenever a module is included, prepended or a superclass set anywhere.
     */
    private static final CyclicAssumption HIERARCHY_UNMODIFIED = new CyclicAssumption("hierarchy unmodified");
    /**
     * Bumped by hierarchyChanged. Each instance compares its ancestorsVersion with this value, so
     * one include anywhere makes every cached ancestors array stale, not only the arrays of the
     * modules it affects.
     */
    private static final AtomicInteger HIERARCHY_VERSION = new AtomicInteger();

    /**
     * The module these fields belong to. It is used as the declaring module of stored methods, as
     * the receiver named in errors, and as its own entry in ancestors().
     */
    public final RubyModule rubyModule;
    private final SourceSection sourceSection;
    private final RubyModule lexicalParent;
    private final String givenBaseName;
    /**
     * Null while the module is anonymous; getName then builds a #<Class:0x…> or #<Module:0x…>
     * string on every call. The field is volatile because setFullName may run on a different
     * thread from the readers.
     */
    private volatile String name;
    /**
     * Set together with name by setFullName. Once it is true, nameModuleFromConstant never renames
     * the module, so the first naming through a constant wins.
     */
    private volatile boolean hasFullName;

    /**
     * Keyed by method name. undefMethod stores an undefined copy here instead of removing the
     * entry, so an entry can exist while the method counts as absent.
     */
    private final ConcurrentMap<String, InternalMethod> methods = new ConcurrentHashMap<>();
    /**
     * In the order of definition, which Module#constants shows.
     */
    private final Map<String, RubyConstant> constants = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * A missing key means the class variable is not set on this module. remove_class_variable
     * treats a null from remove as "not defined".
     */
    private final ConcurrentMap<String, Object> classVariables = new ConcurrentHashMap<>();

    /**
     * Most recently prepended first.
     */
    private final List<RubyModule> prepended = new ArrayList<>();
    /**
     * Most recently included first.
     */
    private final List<RubyModule> included = new ArrayList<>();

    /**
     * Owned by this module alone. newMethodsVersion invalidates it, and
     * getMethodsUnmodifiedAssumption hands out its current Assumption.
     */
    private final CyclicAssumption methodsUnmodifiedAssumption;

    /**
     * Last result of ancestors(). The array is shared by every caller, which is why AncestorsNode
     * copies it before wrapping it in a Ruby Array.
     */
    private volatile RubyModule[] ancestorsCache;
    /**
     * The HIERARCHY_VERSION that ancestorsCache was computed at. The counter starts at 0 and only
     * increments, so -1 forces a computation on the first call.
     */
    private volatile int ancestorsVersion = -1;

    /**
     * For a module with `refine` blocks: the refinements by refined module.
     */
    private final Map<RubyModule, RubyModule> refinements = new ConcurrentHashMap<>();

    /**
     * Only identity, source and lexical data are taken here. name stays null, so a new module is
     * anonymous until setFullName runs, and the included and prepended lists start empty.
     */
    public ModuleFields(RubyModule rubyModule, SourceSection sourceSection, RubyModule lexicalParent,
            String givenBaseName) {
        this.rubyModule = rubyModule;
        this.sourceSection = sourceSection;
        this.lexicalParent = lexicalParent;
        this.givenBaseName = givenBaseName;
        this.methodsUnmodifiedAssumption = new CyclicAssumption("methods unmodified");
    }

    // region Names
    public String getName() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same value even if setFullName runs concurrently.
        final String name = this.name;
        if (name == null) {
            return makeAnonymousName();
        }
        return name;
    }

    @TruffleBoundary
    private String makeAnonymousName() {
        // Singleton classes are RubyClass too, so they also get the "Class" form here.
        final String kind = rubyModule instanceof RubyClass ? "Class" : "Module";
        // Example: an anonymous class whose identity hash is 0x1b6d3586 yields
        // #<Class:0x1b6d3586>. The value is built fresh on each call and is stable for the
        // object's lifetime because identityHashCode does not change.
        return "#<" + kind + ":0x" + Long.toHexString(System.identityHashCode(rubyModule)) + ">";
    }

    /**
     * True only for the root Object class: no lexical parent, base name "Object", a class, and not
     * a singleton. Constants stored there get bare names, such as Foo rather than Object::Foo.
     */
    private boolean isObjectClass() {
        return lexicalParent == null && "Object".equals(givenBaseName) && rubyModule instanceof RubyClass &&
                !((RubyClass) rubyModule).isSingleton;
    }

    public boolean isAnonymous() {
        return name == null;
    }

    public String getGivenBaseName() {
        return givenBaseName;
    }

    public RubyModule getLexicalParent() {
        return lexicalParent;
    }

    public SourceSection getSourceSection() {
        return sourceSection;
    }

    /**
     * Gives the module its name once it is assigned to a constant of a named module.
     */
    @TruffleBoundary
    public void setFullName(String name) {
        // There is no hasFullName check here, so a second call overwrites the name.
        // nameModuleFromConstant is the only place that guards against renaming.
        this.name = name;
        this.hasFullName = true;
    }

    /**
     * Called on the holder of a constant with the module being stored. Example: with Foo named,
     * storing m as Foo's constant Bar names m "Foo::Bar". If m's own constants already hold an
     * anonymous module n under Baz, n then becomes "Foo::Bar::Baz". An anonymous holder names
     * nothing.
     */
    @TruffleBoundary
    private void nameModuleFromConstant(String constantName, RubyModule module) {
        // This early return also ends the recursion when constants form a cycle, because each
        // module is named before its own constants are visited.
        if (module.fields.hasFullName) {
            return;
        }
        // Object's constants become top-level names, with no "Object::" prefix.
        if (isObjectClass()) {
            module.fields.setFullName(constantName);
        } else if (hasFullName) {
            module.fields.setFullName(getName() + "::" + constantName);
        } else {
            // An anonymous holder cannot supply a prefix, so the module and its constants stay
            // unnamed until the holder itself is named.
            return;
        }
        // Name the anonymous modules held in the constants of the one just named.
        for (RubyConstant constant : module.fields.constants.values()) {
            // Autoload constants hold a file name, not a module, so they are skipped even when the
            // value happens to be a module.
            if (constant.getValue() instanceof RubyModule && !constant.isAutoload()) {
                // The recursion runs on module.fields, so the module just named becomes the holder
                // whose name prefixes the next level.
                module.fields.nameModuleFromConstant(constant.getName(), (RubyModule) constant.getValue());
            }
        }
    }
    // endregion

    // region Methods
    public InternalMethod getMethod(String name) {
        return methods.get(name);
    }

    public Iterable<InternalMethod> getMethods() {
        return methods.values();
    }

    /**
     * Returns the live concurrent map, not a copy, so changes made through it skip the frozen
     * check and the version bump.
     */
    public Map<String, InternalMethod> getMethodsMap() {
        return methods;
    }

    @TruffleBoundary
    public void addMethod(RubyContext context, Node currentNode, InternalMethod method) {
        // Callers must already have set this module as the declaring module, usually with
        // withDeclaringModule, before adding.
        assert method.getDeclaringModule() == rubyModule;
        // The frozen check comes before the put, so a frozen module's table is never changed.
        checkFrozen(context, currentNode);
        methods.put(method.getName(), method);
        // The bump follows the put, so code that re-reads after the invalidation finds the new
        // entry.
        newMethodsVersion();
        // The notification is skipped while the core library is still loading, and for undefined
        // markers stored by undefMethod.
        if (context.getCoreLibrary().isLoaded() && !method.isUndefined()) {
            context.getCoreLibrary().methodAdded(rubyModule, method.getName(), currentNode);
        }
    }

    /**
     * Removes the method from this module only. Answers whether there was one.
     */
    @TruffleBoundary
    public boolean removeMethod(String methodName) {
        // Touches only this module's own table. A method inherited from an ancestor stays
        // reachable, and an undefined marker counts as present, so removing it returns true and
        // re-exposes the inherited method.
        final InternalMethod method = methods.remove(methodName);
        if (method == null) {
            return false;
        }
        // Only an actual removal invalidates compiled code; a missing name leaves the assumption
        // valid.
        newMethodsVersion();
        return true;
    }

    /**
     * `undef_method`: hides the method from lookup in this module and its descendants.
     */
    @TruffleBoundary
    public void undefMethod(RubyContext context, Node currentNode, String methodName) {
        // The lookup spans the whole ancestor chain, so a method defined only in a superclass or
        // an included module can be undefined here.
        final InternalMethod method = ModuleOperations.lookupMethodUncached(rubyModule, methodName, null);
        // A name already undefined is treated like a missing one and raises NameError, so
        // undefining the same name twice fails the second time.
        if (method == null || method.isUndefined()) {
            throw new RaiseException(context, context.getCoreExceptions().nameErrorUndefinedMethod(
                    methodName, rubyModule, currentNode));
        }
        // Stores an undefined copy in this module rather than removing anything. The ancestor
        // keeps its method, and code in this document treats the undefined entry as "no method".
        addMethod(context, currentNode, method.withDeclaringModule(rubyModule).undefined());
    }

    public Assumption getMethodsUnmodifiedAssumption() {
        return methodsUnmodifiedAssumption.getAssumption();
    }

    @TruffleBoundary
    public void newMethodsVersion() {
        // Invalidating the cyclic assumption makes later getMethodsUnmodifiedAssumption calls
        // return a fresh Assumption. The module's name, or its anonymous form, is passed as the
        // invalidation message.
        methodsUnmodifiedAssumption.invalidate(getName());
    }
    // endregion

    // region Constants
    public RubyConstant getConstant(String name) {
        return constants.get(name);
    }

    public Iterable<RubyConstant> getConstants() {
        return constants.values();
    }

    @TruffleBoundary
    public RubyConstant setConstant(RubyContext context, Node currentNode, String name, Object value) {
        // Only module values trigger naming, and it runs before the constant is stored; other
        // values are stored unchanged.
        if (value instanceof RubyModule) {
            nameModuleFromConstant(name, (RubyModule) value);
        }
        // Returns the replaced constant only when it held a real value; a new name or a replaced
        // autoload entry gives null.
        return setConstantInternal(context, currentNode, name, value, false);
    }

    @TruffleBoundary
    public void setAutoloadConstant(RubyContext context, Node currentNode, String name, Object filename) {
        setConstantInternal(context, currentNode, name, filename, true);
    }

    private RubyConstant setConstantInternal(RubyContext context, Node currentNode, String name, Object value,
            boolean autoload) {
        checkFrozen(context, currentNode);
        // A null current node, as in internal calls, leaves the constant without a source section.
        final SourceSection sourceSection = currentNode == null ? null : currentNode.getEncapsulatingSourceSection();
        final RubyConstant previous = constants.get(name);
        // A redefined constant keeps its private and deprecated flags from the previous entry. The
        // autoload flag comes from the argument, so assigning a real value replaces an autoload
        // entry.
        final boolean isPrivate = previous != null && previous.isPrivate();
        final boolean isDeprecated = previous != null && previous.isDeprecated();
        final RubyConstant constant = new RubyConstant(rubyModule, name, value, isPrivate, autoload, isDeprecated,
                sourceSection);
        // Re-putting an existing key in a LinkedHashMap keeps its original position, so redefining
        // a constant does not move it in the order Module#constants reports.
        constants.put(name, constant);
        // Example: setting A to 1 and then to 2 returns the old A=1 constant. Setting it after
        // autoload :A returns null.
        return previous != null && !previous.isAutoload() ? previous : null;
    }

    @TruffleBoundary
    public RubyConstant removeConstant(RubyContext context, Node currentNode, String name) {
        checkFrozen(context, currentNode);
        // Returns the removed entry as it was, including undefined or autoload entries;
        // RemoveConstNode decides which of these count as "not defined".
        final RubyConstant constant = constants.remove(name);
        return constant;
    }

    @TruffleBoundary
    public void changeConstantVisibility(RubyContext context, Node currentNode, String name, boolean isPrivate) {
        // Only this module's own table is searched, so an inherited constant raises NameError
        // here.
        final RubyConstant constant = constants.get(name);
        if (constant == null) {
            throw new RaiseException(context, context.getCoreExceptions().nameErrorUninitializedConstant(
                    rubyModule, name, currentNode));
        }
        // Stores a new RubyConstant with only the private flag changed; value, autoload and
        // deprecation carry over through withPrivate.
        constants.put(name, constant.withPrivate(isPrivate));
    }

    @TruffleBoundary
    public void deprecateConstant(RubyContext context, Node currentNode, String name) {
        final RubyConstant constant = constants.get(name);
        if (constant == null) {
            throw new RaiseException(context, context.getCoreExceptions().nameErrorUninitializedConstant(
                    rubyModule, name, currentNode));
        }
        // As with visibility, the entry is replaced by a modified copy rather than changed in
        // place.
        constants.put(name, constant.withDeprecated());
    }
    // endregion

    // region Class variables
    public ConcurrentMap<String, Object> getClassVariables() {
        // Returns the live map. copyModule and RemoveClassVariableNode write to it directly, and
        // neither goes through addMethod-style version bumps.
        return classVariables;
    }
    // endregion

    // region Hierarchy
    @TruffleBoundary
    public void include(RubyContext context, Node currentNode, RubyModule module) {
        checkFrozen(context, currentNode);
        // includesModule(module, rubyModule) is true when this module is already among module's
        // ancestors. Example: after N includes M, calling M.include(N) raises "cyclic include
        // detected".
        if (ModuleOperations.includesModule(module, rubyModule)) {
            throw new RaiseException(context, context.getCoreExceptions().argumentError("cyclic include detected",
                    currentNode));
        }
        // The lock on this guards both lists against concurrent include and prepend and against
        // the copies taken in addModuleAncestors and getIncludedAndPrepended.
        synchronized (this) {
            // A module already present in either list is skipped, with no hierarchy change and no
            // error.
            if (included.contains(module) || prepended.contains(module)) {
                return;
            }
            // Index 0 keeps the list newest first: including A and then B gives [B, A], so B is
            // searched before A.
            included.add(0, module);
        }
        // Runs outside the lock. It makes every module's ancestors cache stale and invalidates the
        // global hierarchy assumption.
        hierarchyChanged();
    }

    @TruffleBoundary
    public void prepend(RubyContext context, Node currentNode, RubyModule module) {
        checkFrozen(context, currentNode);
        if (ModuleOperations.includesModule(module, rubyModule)) {
            throw new RaiseException(context, context.getCoreExceptions().argumentError("cyclic prepend detected",
                    currentNode));
        }
        synchronized (this) {
            // Only prepended is checked, so a module already included can still be prepended.
            if (prepended.contains(module)) {
                return;
            }
            // Same newest-first order as included: prepending P1 and then P2 gives [P2, P1], so P2
            // comes first in the ancestors.
            prepended.add(0, module);
        }
        hierarchyChanged();
    }

    public static void hierarchyChanged() {
        // The version is bumped before invalidating, so code that re-reads after the invalidation
        // and calls ancestors() sees the new version and recomputes.
        HIERARCHY_VERSION.incrementAndGet();
        HIERARCHY_UNMODIFIED.invalidate();
    }

    public static Assumption getHierarchyUnmodifiedAssumption() {
        return HIERARCHY_UNMODIFIED.getAssumption();
    }

    /**
     * The modules in lookup order: prepended modules, this module, included modules, then the
     * superclass and its ancestors.
     */
    public RubyModule[] ancestors() {
        // The version is read before computing and stored with the result. If the hierarchy
        // changes during the computation, the stored version is already behind, and the next call
        // recomputes.
        final int version = HIERARCHY_VERSION.get();
        RubyModule[] ancestors = ancestorsCache;
        // Two volatile fields are written separately; a reader that sees a mismatched pair just
        // recomputes.
        if (ancestors == null || ancestorsVersion != version) {
            ancestors = computeAncestors();
            ancestorsCache = ancestors;
            ancestorsVersion = version;
        }
        return ancestors;
    }

    @TruffleBoundary
    private RubyModule[] computeAncestors() {
        // The list is first built with duplicates, walking prepends, the module itself and
        // includes at each level of the superclass chain.
        final List<RubyModule> list = new ArrayList<>();
        addAncestors(list);
        // A module already in the ancestors of a superclass is only there, as include skips it.
        final Set<RubyModule> seen = new LinkedHashSet<>();
        // Walking from the end keeps each module at its last, deepest position. Example: C
        // includes K and its superclass B also includes K. The list [C, K, B, K, Object] becomes
        // [C, B, K, Object], so K sits only under B.
        for (int i = list.size() - 1; i >= 0; i--) {
            seen.add(list.get(i));
        }
        // The LinkedHashSet holds the kept modules deepest first; reversing restores lookup order.
        final List<RubyModule> result = new ArrayList<>(seen);
        Collections.reverse(result);
        return result.toArray(RubyModule.EMPTY_ARRAY);
    }

    /**
     * Recurses up the superclass chain. Each superclass adds its own prepends and includes around
     * itself, and a module has no superclass step.
     */
    private void addAncestors(List<RubyModule> list) {
        addModuleAncestors(list);
        // Singleton classes are RubyClass too, so their superclass chain is followed the same way.
        if (rubyModule instanceof RubyClass) {
            final RubyClass superclass = ((RubyClass) rubyModule).superclass;
            if (superclass != null) {
                superclass.fields.addAncestors(list);
            }
        }
    }

    /**
     * The module between the modules prepended and included into it: the ancestors of a module, or the
     * part of a class's ancestors before its superclass.
     */
    private void addModuleAncestors(List<RubyModule> list) {
        // The lists are copied under this module's lock, which is released before recursing. No
        // thread then holds two modules' locks at once, and the walk sees a consistent snapshot of
        // this module.
        final List<RubyModule> prependedCopy;
        final List<RubyModule> includedCopy;
        synchronized (this) {
            prependedCopy = new ArrayList<>(prepended);
            includedCopy = new ArrayList<>(included);
        }
        for (RubyModule module : prependedCopy) {
            module.fields.addModuleAncestors(list);
        }
        list.add(rubyModule);
        // Included modules follow the module itself, newest first, each expanded the same way.
        for (RubyModule module : includedCopy) {
            module.fields.addModuleAncestors(list);
        }
    }

    /**
     * The modules included or prepended into this one, most recent first.
     */
    @TruffleBoundary
    public synchronized List<RubyModule> getIncludedAndPrepended() {
        // Prepended modules first, then included ones, each newest first. copyModule walks this
        // list from its end to rebuild the same order.
        final List<RubyModule> modules = new ArrayList<>(prepended);
        modules.addAll(included);
        return modules;
    }
    // endregion

    // region Refinements
    public Map<RubyModule, RubyModule> getRefinements() {
        return refinements;
    }
    // endregion

    @TruffleBoundary
    public void checkFrozen(RubyContext context, Node currentNode) {
        // Before the core library exists or is loaded, nothing counts as frozen here, so methods
        // and constants can be stored during startup.
        if (context.getCoreLibrary() != null && context.getCoreLibrary().isLoaded() &&
                RubyLibrary.getUncached().isFrozen(rubyModule)) {
            throw new RaiseException(context, context.getCoreExceptions().frozenError(rubyModule, currentNode));
        }
    }

    @Override
    public String toString() {
        // Uses getName, so an anonymous module prints in its #<Module:0x…> form.
        return getName();
    }

}
