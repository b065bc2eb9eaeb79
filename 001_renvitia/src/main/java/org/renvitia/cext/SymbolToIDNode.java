/*
 * Computes the C-extension ID for a Symbol, the inverse of IDToSymbolNode. Operator Symbols get
 * their static long ID from IDToSymbolNode.staticID. Any other Symbol gets whatever WrapNode
 * produces for it.
 */
package org.renvitia.cext;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyBaseNode;

/**
 * The ID of a Symbol: its static ID if it is an operator (see IDToSymbolNode), else its VALUE.
 */
@GenerateUncached
public abstract class SymbolToIDNode extends RubyBaseNode {

    public static SymbolToIDNode create() {
        return SymbolToIDNodeGen.create();
    }

    public abstract Object execute(Object symbol);

    /**
     * Caches up to two Symbols by identity, each with its ID computed once when the entry is made.
     * A third distinct Symbol switches the node to getIDUncached for good.
     */
    @Specialization(guards = "symbol == cachedSymbol", limit = "2")
    protected Object getIDCached(RubySymbol symbol,
            @Cached WrapNode wrapNode,
            @Cached("symbol") RubySymbol cachedSymbol,
            @Cached("getID(cachedSymbol, wrapNode)") Object cachedID) {
        return cachedID;
    }

    @Specialization(replaces = "getIDCached")
    protected Object getIDUncached(RubySymbol symbol,
            @Cached WrapNode wrapNode,
            @Cached ConditionProfile staticSymbolProfile) {
        final long id = IDToSymbolNode.staticID(symbol.getString());
        // staticID uses 0 to mean no static ID; no static ID is 0, since both static ranges start
        // above it.
        if (staticSymbolProfile.profile(id != 0)) {
            return id;
        }
        return wrapNode.execute(symbol);
    }

    protected static Object getID(RubySymbol symbol, WrapNode wrapNode) {
        final long id = IDToSymbolNode.staticID(symbol.getString());
        return id != 0 ? (Object) id : wrapNode.execute(symbol);
    }

}
