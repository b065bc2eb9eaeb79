package org.renvitia.language.methods;

import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.BreakID;

/** A literal block `{ |args| body }` or `do … end`: a new Proc over the current frame. */
public final class BlockDefinitionNode extends RubyContextSourceNode {

    private final ProcType type;
    private final SharedMethodInfo sharedMethodInfo;
    private final RootCallTarget callTargetForProc;
    private final RootCallTarget callTargetForLambda;
    private final BreakID breakID;

    public BlockDefinitionNode(ProcType type, SharedMethodInfo sharedMethodInfo, RootCallTarget callTargetForProc,
            RootCallTarget callTargetForLambda, BreakID breakID) {
        this.type = type;
        this.sharedMethodInfo = sharedMethodInfo;
        this.callTargetForProc = callTargetForProc;
        this.callTargetForLambda = callTargetForLambda;
        this.breakID = breakID;
    }

    public BreakID getBreakID() {
        return breakID;
    }

    @Override
    public Object execute(VirtualFrame frame) {
        final RubyClass procClass = coreLibrary().procClass;
        return new RubyProc(
                procClass,
                procClass.instanceShape,
                type,
                sharedMethodInfo,
                callTargetForProc,
                callTargetForLambda,
                frame.materialize(),
                RubyArguments.getMethod(frame),
                RubyArguments.getBlock(frame),
                RubyArguments.getFrameOnStackMarker(frame),
                RubyArguments.getDeclarationContext(frame));
    }

}
