/*
 * Converts each argument from another language into a Ruby value, answering a new array and
 * leaving the input unchanged. While calls arrive with few distinct lengths, it keeps one
 * ForeignToRubyNode per position for each length, so each position specializes on its own types.
 * Once more lengths appear than the INTEROP_CONVERT_CACHE option allows, a single shared node
 * converts every position. The uncached form serves callers outside a node tree.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.language.RubyBaseNode;

/**
 * Converts each argument of a call coming from another language.
 */
@GenerateUncached
public abstract class ForeignToRubyArgumentsNode extends RubyBaseNode {

    public static ForeignToRubyArgumentsNode create() {
        return ForeignToRubyArgumentsNodeGen.create();
    }

    public static ForeignToRubyArgumentsNode getUncached() {
        return ForeignToRubyArgumentsNodeGen.getUncached();
    }

    public abstract Object[] executeConvert(Object[] arguments);

    @ExplodeLoop
    @Specialization(guards = "arguments.length == cachedArgsLength", limit = "getLimit()")
    protected Object[] convertCached(Object[] arguments,
            @Cached("arguments.length") int cachedArgsLength,
            @Cached("foreignToRubyNodes(cachedArgsLength)") ForeignToRubyNode[] foreignToRubyNodes) {
        // ExplodeLoop can unroll this loop because cachedArgsLength is constant for each cached
        // instance.
        final Object[] converted = new Object[cachedArgsLength];
        for (int n = 0; n < cachedArgsLength; n++) {
            converted[n] = foreignToRubyNodes[n].executeConvert(arguments[n]);
        }
        return converted;
    }

    /**
     * Replacing convertCached drops every cached length. With a limit of 2, calls with 1 and 2
     * arguments are cached, and a third length of 3 sends every later call here.
     */
    @Specialization(replaces = "convertCached")
    protected Object[] convertUncached(Object[] arguments,
            @Cached ForeignToRubyNode foreignToRubyNode) {
        final Object[] converted = new Object[arguments.length];
        for (int n = 0; n < arguments.length; n++) {
            converted[n] = foreignToRubyNode.executeConvert(arguments[n]);
        }
        return converted;
    }

    /**
     * Each position gets a fresh node, so no position shares the type profile of another.
     */
    protected static ForeignToRubyNode[] foreignToRubyNodes(int size) {
        final ForeignToRubyNode[] nodes = new ForeignToRubyNode[size];
        for (int n = 0; n < size; n++) {
            nodes[n] = ForeignToRubyNode.create();
        }
        return nodes;
    }

    protected int getLimit() {
        return getLanguage().options.INTEROP_CONVERT_CACHE;
    }

}
