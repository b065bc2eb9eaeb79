package org.renvitia.language.methods;

import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.RubyArguments;

/** `using Module`: activates the refinements of the module in the rest of the calling code: the frame
 * of the caller of the core method that runs this. */
public abstract class UsingNode extends RubyContextNode {

    public static UsingNode create() {
        return UsingNodeGen.create();
    }

    public abstract void executeUsing(RubyModule module);

    @TruffleBoundary
    @Specialization
    protected void using(RubyModule module) {
        final Frame callerFrame = Truffle.getRuntime().iterateFrames(frameInstance -> {
            final boolean isRubyCode = frameInstance.getCallTarget() instanceof com.oracle.truffle.api.RootCallTarget &&
                    ((com.oracle.truffle.api.RootCallTarget) frameInstance.getCallTarget())
                            .getRootNode() instanceof RubyRootNode &&
                    !((RubyRootNode) ((com.oracle.truffle.api.RootCallTarget) frameInstance.getCallTarget())
                            .getRootNode()).getSharedMethodInfo().getSourceSection().getSource().isInternal();
            return isRubyCode ? frameInstance.getFrame(FrameInstance.FrameAccess.READ_WRITE) : null;
        });
        if (callerFrame == null) {
            return;
        }
        DeclarationContext declarationContext = RubyArguments.getDeclarationContext(callerFrame);
        for (Map.Entry<RubyModule, RubyModule> refinement : module.fields.getRefinements().entrySet()) {
            declarationContext = declarationContext.withRefinement(refinement.getKey(), refinement.getValue());
        }
        RubyArguments.setDeclarationContext(callerFrame, declarationContext);
    }

}
