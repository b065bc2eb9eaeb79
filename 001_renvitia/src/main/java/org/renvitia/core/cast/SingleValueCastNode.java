/*
 * Collapses an argument array into one value. No elements give nil, one element gives that
 * element, and more give a new Ruby Array holding them.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyGuards;

/**
 * The values a block or `yield` gives as one value: nil, the value, or an Array of them.
 */
@ImportStatic(RubyGuards.class)
public abstract class SingleValueCastNode extends RubyContextNode {

    public static SingleValueCastNode create() {
        return SingleValueCastNodeGen.create();
    }

    public abstract Object executeSingleValue(Object[] args);

    @Specialization(guards = "noArguments(args)")
    protected Object castNil(Object[] args) {
        return nil;
    }

    @Specialization(guards = "singleArgument(args)")
    protected Object castSingle(Object[] args) {
        return args[0];
    }

    @Specialization(guards = { "!noArguments(args)", "!singleArgument(args)" })
    protected Object castMany(Object[] args) {
        // Cloning keeps the new Array independent of args, so later writes to the argument array
        // don't show in it; [1, 2] becomes a two-element Array.
        return ArrayHelpers.createArray(getContext(), args.clone());
    }

}
