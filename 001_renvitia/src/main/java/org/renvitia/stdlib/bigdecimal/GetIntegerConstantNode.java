/*
 * Resolves a named constant on a module through a cached lookup node and returns its value
 * converted to a Java int by ToIntNode. Callers pass only the module and the name, and the three
 * helper nodes are cached per node instance by the DSL.
 */
package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.constants.GetConstantNode;
import org.renvitia.language.constants.LookupConstantNode;

/**
 * The value of an Integer constant of a module or its ancestors, such as BigDecimal::ROUND_MODE.
 */
public abstract class GetIntegerConstantNode extends RubyContextNode {

    /**
     * Factory for the DSL-generated subclass, which callers use because this class is abstract.
     */
    public static GetIntegerConstantNode create() {
        return GetIntegerConstantNodeGen.create();
    }

    public abstract int executeGetIntegerConstant(RubyModule module, String name);

    protected LookupConstantNode createLookupConstantNode() {
        return LookupConstantNode.create(false);
    }

    @Specialization
    protected int doInteger(RubyModule module, String name,
            @Cached("createLookupConstantNode()") LookupConstantNode lookupConstantNode,
            @Cached GetConstantNode getConstantNode,
            @Cached ToIntNode toIntNode) {
        // A null first argument and false are passed through to the resolver as they are, and the
        // cached lookup node does the search.
        final Object value = getConstantNode.lookupAndResolveConstant(null, module, name, false,
                lookupConstantNode);
        return toIntNode.execute(value);
    }

}
