/*
 * Each scope points to its enclosing one through parent, forming a chain from the innermost class
 * or module body outward. The chain ends at a null parent, and NONE is that null.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;

import org.renvitia.core.module.RubyModule;

/**
 * The nesting of `class` and `module` bodies around code, for constant lookup and `def`.
 */
public final class LexicalScope {

    public static final LexicalScope NONE = null;

    private final LexicalScope parent;
    /**
     * May start null and be set later through unsafeSetLiveModule; volatile makes that write
     * visible across threads, while CompilationFinal lets compiled code treat the value read as a
     * constant.
     */
    @CompilationFinal private volatile RubyModule liveModule;

    public LexicalScope(LexicalScope parent, RubyModule liveModule) {
        this.parent = parent;
        this.liveModule = liveModule;
    }

    public LexicalScope(LexicalScope parent) {
        this(parent, null);
    }

    public LexicalScope getParent() {
        return parent;
    }

    public RubyModule getLiveModule() {
        return liveModule;
    }

    public void unsafeSetLiveModule(RubyModule liveModule) {
        this.liveModule = liveModule;
    }

    @Override
    public String toString() {
        // Prints this module and then each enclosing one, each preceded by " :: ", innermost
        // first.
        return " :: " + liveModule + (parent == null ? "" : parent.toString());
    }

}
