/*
 * Maps a Symbol, a Java String or a Ruby String to the Symbol the context holds for it. Up to the
 * cache limit, each distinct String seen is kept with its Symbol, so later calls skip the lookup.
 * Beyond the limit, the uncached specialisations look the Symbol up on every call.
 * @GenerateUncached also provides a shared node instance for code that has no node tree of its
 * own.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyBaseNode;

/**
 * A Symbol, or the Symbol of a Java or Ruby String.
 */
@GenerateUncached
public abstract class ToSymbolNode extends RubyBaseNode {

    public static ToSymbolNode create() {
        return ToSymbolNodeGen.create();
    }

    public static ToSymbolNode getUncached() {
        return ToSymbolNodeGen.getUncached();
    }

    public abstract RubySymbol execute(Object object);

    @Specialization
    protected RubySymbol toSymbolSymbol(RubySymbol symbol) {
        return symbol;
    }

    /**
     * The guard compares Java Strings with ==, that is, by identity. An equal but separate String
     * instance therefore takes its own cache entry.
     */
    @Specialization(guards = "str == cachedStr", limit = "getCacheLimit()")
    protected RubySymbol toSymbolJavaString(String str,
            @Cached("str") String cachedStr,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached("context.getSymbol(cachedStr)") RubySymbol rubySymbol) {
        return rubySymbol;
    }

    /**
     * Once the limit is passed, this replaces the cached variant and drops its entries.
     */
    @Specialization(replaces = "toSymbolJavaString")
    protected RubySymbol toSymbolJavaStringUncached(String str,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getSymbol(str);
    }

    /**
     * Ropes are compared by content through EqualNode, so Ruby Strings with equal ropes share one
     * entry.
     */
    @Specialization(guards = "equals.execute(str.rope, cachedRope)", limit = "getCacheLimit()")
    protected RubySymbol toSymbolRubyString(RubyString str,
            @Cached("str.rope") Rope cachedRope,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached RopeNodes.EqualNode equals,
            @Cached("context.getSymbol(cachedRope)") RubySymbol rubySymbol) {
        return rubySymbol;
    }

    @Specialization(replaces = "toSymbolRubyString")
    protected RubySymbol toSymbolRubyStringUncached(RubyString str,
            @CachedContext(RubyLanguage.class) RubyContext context) {
        return context.getSymbol(str.rope);
    }

    /**
     * The limit is the DEFAULT_CACHE language option, shared by both cached specialisations.
     */
    protected int getCacheLimit() {
        return getLanguage().options.DEFAULT_CACHE;
    }

}
