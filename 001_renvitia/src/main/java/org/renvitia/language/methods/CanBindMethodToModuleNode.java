/*
 * Answers whether a method may be bound to a module, caching the answer per pair of declaring
 * module and target so the check in ModuleOperations runs once per pair at a call site. Past the
 * cache limit, further pairs are checked on every call, alongside the cached entries, since the
 * uncached case does not replace them.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextNode;

/**
 * Whether a method can be bound to an object of a class (Method#unbind, UnboundMethod#bind).
 */
public abstract class CanBindMethodToModuleNode extends RubyContextNode {

    public static CanBindMethodToModuleNode create() {
        return CanBindMethodToModuleNodeGen.create();
    }

    public abstract boolean executeCanBindMethodToModule(InternalMethod method, RubyModule target);

    @Specialization(
            guards = { "method.getDeclaringModule() == declaringModule", "target == cachedModule" },
            limit = "getCacheLimit()")
    protected boolean canBindMethodToCached(InternalMethod method, RubyModule target,
            @Cached("method.getDeclaringModule()") RubyModule declaringModule,
            @Cached("target") RubyModule cachedModule,
            @Cached("canBindMethodTo(method, cachedModule)") boolean canBindMethodTo) {
        return canBindMethodTo;
    }

    @Specialization
    protected boolean canBindMethodToUncached(InternalMethod method, RubyModule target) {
        return canBindMethodTo(method, target);
    }

    protected static boolean canBindMethodTo(InternalMethod method, RubyModule module) {
        return ModuleOperations.canBindMethodTo(method, module);
    }

    protected int getCacheLimit() {
        return getDefaultCacheLimit();
    }

}
