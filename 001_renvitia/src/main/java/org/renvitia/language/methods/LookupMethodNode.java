/*
 * Finds the method that a call on an object of a given metaclass would reach, then filters it by
 * visibility. Lookups from frames without refinements are cached per metaclass, name and
 * configuration, with each entry held by the assumptions of its lookup result. Any other lookup,
 * and every lookup once the cache overflows, goes to ModuleOperations with the frame's declaration
 * context. The visibility check runs on every call because protected access depends on the
 * caller's self.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.ModuleOperations.MethodLookupResult;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.dispatch.DispatchConfiguration;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Looks a method up in a metaclass, with the visibility rules of the dispatch configuration and the
 * refinements of the caller. Answers null when there is none, or none visible.
 */
@ReportPolymorphism
@GenerateUncached
public abstract class LookupMethodNode extends RubyBaseNode {

    public static LookupMethodNode create() {
        return LookupMethodNodeGen.create();
    }

    public static LookupMethodNode getUncached() {
        return LookupMethodNodeGen.getUncached();
    }

    public abstract InternalMethod execute(Frame frame, RubyClass metaClass, String name,
            DispatchConfiguration config);

    @Specialization(
            guards = {
                    "metaClass == cachedMetaClass",
                    "name == cachedName",
                    "config == cachedConfig",
                    "!hasRefinements(frame)" },
            assumptions = "methodLookupResult.getAssumptions()",
            limit = "getCacheLimit()")
    protected InternalMethod lookupMethodCached(Frame frame, RubyClass metaClass, String name,
            DispatchConfiguration config,
            @Cached("metaClass") RubyClass cachedMetaClass,
            @Cached("name") String cachedName,
            @Cached("config") DispatchConfiguration cachedConfig,
            @Cached("lookupCached(cachedMetaClass, cachedName)") MethodLookupResult methodLookupResult) {
        return visible(frame, methodLookupResult.getMethod(), config);
    }

    @Specialization(replaces = "lookupMethodCached")
    protected InternalMethod lookupMethodUncached(Frame frame, RubyClass metaClass, String name,
            DispatchConfiguration config) {
        final InternalMethod method = ModuleOperations.lookupMethodCached(metaClass, name,
                frame == null ? null : RubyArguments.getDeclarationContext(frame)).getMethod();
        return visible(frame, method, config);
    }

    protected static MethodLookupResult lookupCached(RubyClass metaClass, String name) {
        return ModuleOperations.lookupMethodCached(metaClass, name, null);
    }

    protected static boolean hasRefinements(Frame frame) {
        return frame != null && RubyArguments.getDeclarationContext(frame) != null &&
                RubyArguments.getDeclarationContext(frame).hasRefinements();
    }

    private static InternalMethod visible(Frame frame, InternalMethod method, DispatchConfiguration config) {
        // Null and undefined entries are passed back untouched, so the caller sees an undefined
        // entry as such rather than as absent.
        if (method == null || method.isUndefined() || config.ignoreVisibility) {
            return method;
        }
        final Visibility visibility = method.getVisibility();
        if (config.onlyLookupPublic) {
            return visibility == Visibility.PUBLIC ? method : null;
        }
        switch (visibility) {
            case PUBLIC:
                return method;
            case PROTECTED:
                // Without a frame there is no self to test, so protected methods are allowed.
                if (frame == null) {
                    return method;
                }
                final Object self = RubyArguments.getSelf(frame);
                final RubyClass selfClass = MetaClassNode.getUncached().execute(self);
                // A protected method stays visible only when ModuleOperations.assignableTo accepts
                // the metaclass of the caller's self for the declaring module; self is read from
                // the frame on every call.
                return ModuleOperations.assignableTo(selfClass, method.getDeclaringModule()) ? method : null;
            default:
                // Any other visibility, such as private, is hidden unless ignoreVisibility is set.
                return null;
        }
    }

    protected int getCacheLimit() {
        return RubyLanguage.getCurrentLanguage().options.METHOD_LOOKUP_CACHE;
    }

}
