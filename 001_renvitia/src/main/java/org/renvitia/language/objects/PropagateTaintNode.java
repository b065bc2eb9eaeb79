/*
 * Copies the taint flag from one value to another through RubyLibrary, using a separate cached
 * library for each value, up to the configured limit.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.library.RubyLibrary;

/**
 * Taints the result when the source is tainted.
 */
@GenerateUncached
public abstract class PropagateTaintNode extends RubyBaseNode {

    public static PropagateTaintNode create() {
        return PropagateTaintNodeGen.create();
    }

    public abstract void executePropagate(Object source, Object target);

    @Specialization(limit = "getRubyLibraryCacheLimit()")
    protected void propagate(Object source, Object target,
            @CachedLibrary("source") RubyLibrary rubyLibrarySource,
            @CachedLibrary("target") RubyLibrary rubyLibraryTarget) {
        // Only ever adds taint: an untainted source leaves the target exactly as it was, even if
        // the target is tainted.
        if (rubyLibrarySource.isTainted(source)) {
            rubyLibraryTarget.taint(target);
        }
    }

    protected int getRubyLibraryCacheLimit() {
        return getLanguage().options.RUBY_LIBRARY_CACHE;
    }

}
