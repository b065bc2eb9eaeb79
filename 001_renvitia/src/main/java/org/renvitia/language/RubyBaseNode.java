/*
 * Every accessor goes through RubyLanguage's current context or language instead of a stored
 * field, so nodes hold no context reference. The type system and the static RubyGuards named here
 * apply to every DSL subclass. nil is offered as a constant that guards and return values can use
 * directly.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.TypeSystemReference;
import com.oracle.truffle.api.nodes.Node;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.CoreLibrary;
import org.renvitia.core.exception.CoreExceptions;
import org.renvitia.core.symbol.RubySymbol;

/**
 * The base of every node: the language, the context and the core library, from any node.
 */
@TypeSystemReference(RubyTypes.class)
@ImportStatic(RubyGuards.class)
public abstract class RubyBaseNode extends Node {

    public static final Nil nil = Nil.INSTANCE;

    protected RubyContext getContext() {
        return RubyLanguage.getCurrentContext();
    }

    protected RubyLanguage getLanguage() {
        return RubyLanguage.getCurrentLanguage();
    }

    protected CoreLibrary coreLibrary() {
        return getContext().getCoreLibrary();
    }

    protected CoreExceptions coreExceptions() {
        return getContext().getCoreExceptions();
    }

    protected RubySymbol getSymbol(String name) {
        return getLanguage().getSymbol(name);
    }

    /**
     * Read again from the current language's options on every call.
     */
    protected int getDefaultCacheLimit() {
        return RubyLanguage.getCurrentLanguage().options.DEFAULT_CACHE;
    }

    /**
     * A static wrapper so subclasses and static helpers can drop compiled code and return to the
     * interpreter.
     */
    protected static void transferToInterpreterAndInvalidate() {
        CompilerDirectives.transferToInterpreterAndInvalidate();
    }

}
