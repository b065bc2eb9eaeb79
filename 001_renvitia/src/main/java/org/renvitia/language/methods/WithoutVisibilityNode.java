/*
 * Returns the given declaration context with PUBLIC visibility. Each call site caches up to three
 * derived contexts, keyed by identity, and after that derives a new one on every call.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.language.RubyContextNode;
import org.renvitia.language.Visibility;

/**
 * The declaration context with the default visibility, for a body that must not inherit the
 * caller's `private`/`protected` section.
 */
public abstract class WithoutVisibilityNode extends RubyContextNode {

    public abstract DeclarationContext executeWithoutVisibility(DeclarationContext declarationContext);

    /**
     * Contexts are compared by reference; the derived context is computed once with uncached and
     * reused while the same instance keeps arriving.
     */
    @Specialization(guards = "declarationContext == cachedContext", limit = "3")
    protected DeclarationContext cached(DeclarationContext declarationContext,
            @Cached("declarationContext") DeclarationContext cachedContext,
            @Cached("uncached(cachedContext)") DeclarationContext without) {
        return without;
    }

    @Specialization(replaces = "cached")
    protected DeclarationContext uncached(DeclarationContext declarationContext) {
        return declarationContext.withVisibility(Visibility.PUBLIC);
    }

}
