/*
 * Activates a module's refinements by rewriting the declaration context stored in a caller's
 * frame, so later code running in that frame resolves calls with them. The frame is found by
 * walking the stack to the first non-internal Ruby root, which skips the core method itself. Both
 * using and isCalledFromTopLevel rely on that same search. Each refinement is layered onto the
 * existing context one at a time.
 */
package org.renvitia.language.methods;

import java.util.Map;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.nodes.RootNode;

import org.renvitia.core.module.RubyModule;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * `using Module`: activates the refinements of the module in the rest of the calling code: the frame
 * of the caller of the core method that runs this.
 */
public abstract class UsingNode extends RubyContextNode {

    public static UsingNode create() {
        return UsingNodeGen.create();
    }

    public abstract void executeUsing(RubyModule module);

    @TruffleBoundary
    @Specialization
    protected void using(RubyModule module) {
        final Frame callerFrame = findCallerFrame();
        // With no user-level Ruby frame on the stack there is nowhere to activate refinements, so
        // the call does nothing.
        if (callerFrame == null) {
            return;
        }
        DeclarationContext declarationContext = RubyArguments.getDeclarationContext(callerFrame);
        // A frame without a declaration context starts from NONE instead of failing.
        if (declarationContext == null) {
            declarationContext = DeclarationContext.NONE;
        }
        // Each entry pairs a refined module with its refinement and is added to the context in
        // turn.
        for (Map.Entry<RubyModule, RubyModule> refinement : module.fields.getRefinements().entrySet()) {
            declarationContext = declarationContext.withRefinement(refinement.getKey(), refinement.getValue());
        }
        // Writing back into the live frame is what makes the activation visible to the rest of
        // that code, which is why the search below asks for READ_WRITE access.
        RubyArguments.setDeclarationContext(callerFrame, declarationContext);
    }

    /**
     * Whether the calling code is the top level of a file rather than a method.
     */
    @TruffleBoundary
    public boolean isCalledFromTopLevel() {
        final Frame callerFrame = findCallerFrame();
        return callerFrame == null || RubyArguments.getMethod(callerFrame).getName().equals("<main>");
    }

    private static Frame findCallerFrame() {
        // iterateFrames stops at the first non-null result, so this returns the innermost frame
        // whose root is a non-internal RubyRootNode, or null if there is none.
        return Truffle.getRuntime().iterateFrames(frameInstance -> {
            final CallTarget callTarget = frameInstance.getCallTarget();
            final RootNode rootNode = callTarget instanceof RootCallTarget
                    ? ((RootCallTarget) callTarget).getRootNode()
                    : null;
            return rootNode instanceof RubyRootNode && !rootNode.isInternal()
                    ? frameInstance.getFrame(FrameInstance.FrameAccess.READ_WRITE)
                    : null;
        });
    }

}
