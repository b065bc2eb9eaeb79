/*
 * Normalizes a block argument to a RubyProc or a Java null. A missing argument and nil both become
 * null, and a Proc passes through. Other types have no specialization, so the DSL rejects them.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;

/**
 * A block argument as a Proc, or null when there is none.
 */
@GenerateUncached
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ProcOrNullNode extends RubyContextSourceNode {

    public static ProcOrNullNode create() {
        // The node is childless, so the value must come through executeProcOrNull(Object).
        return ProcOrNullNodeGen.create(null);
    }

    public abstract RubyProc executeProcOrNull(Object proc);

    public abstract RubyProc executeProcOrNull(VirtualFrame frame);

    @Override
    public Object execute(VirtualFrame frame) {
        // The generic execute is routed through the typed one, so a call driven by a frame uses
        // the same specializations.
        return executeProcOrNull(frame);
    }

    @Specialization
    protected RubyProc doNotProvided(NotProvided proc) {
        return null;
    }

    @Specialization
    protected RubyProc doNil(Nil nil) {
        return null;
    }

    @Specialization
    protected RubyProc doProc(RubyProc proc) {
        return proc;
    }

}
