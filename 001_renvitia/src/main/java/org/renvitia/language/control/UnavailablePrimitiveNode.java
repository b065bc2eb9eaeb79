package org.renvitia.language.control;

import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;

import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/** `Primitive.name(…)` of a primitive that no Builtins registers or whose node cannot be loaded: the
 * arguments run, then NotImplementedError. (At translation it would stop the whole file.) */
public final class UnavailablePrimitiveNode extends RubyContextSourceNode {

    private final String name;
    @Children private final RubyNode[] arguments;

    public UnavailablePrimitiveNode(String name, RubyNode[] arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frame) {
        for (RubyNode argument : arguments) {
            argument.doExecuteVoid(frame);
        }
        throw new RaiseException(getContext(),
                coreExceptions().notImplementedError("primitive " + name + " is not available", this));
    }

}
