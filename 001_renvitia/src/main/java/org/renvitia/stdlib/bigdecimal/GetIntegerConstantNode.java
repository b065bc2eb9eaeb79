package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.constants.GetConstantNode;
import org.renvitia.language.constants.LookupConstantNode;
import org.renvitia.language.control.RaiseException;

/** The value of an Integer constant of a module, such as BigDecimal::ROUND_MODE. */
public abstract class GetIntegerConstantNode extends RubyContextNode {

    public static GetIntegerConstantNode create() {
        return GetIntegerConstantNodeGen.create();
    }

    public abstract int executeGetIntegerConstant(RubyModule module, String name);

    /** The constant is read from the module's own table, so no lookup node is made. */
    protected LookupConstantNode createLookupConstantNode() {
        return null;
    }

    @Specialization
    protected int doInteger(RubyModule module, String name,
            @Cached("createLookupConstantNode()") LookupConstantNode lookupConstantNode,
            @Cached GetConstantNode getConstantNode,
            @Cached ToIntNode toIntNode) {
        return toIntNode.execute(constantValue(module, name));
    }

    @TruffleBoundary
    private Object constantValue(RubyModule module, String name) {
        final RubyConstant constant = module.fields.getConstant(name);
        if (constant == null) {
            throw new RaiseException(getContext(),
                    coreExceptions().nameErrorUninitializedConstant(module, name, this));
        }
        return constant.getValue();
    }

}
