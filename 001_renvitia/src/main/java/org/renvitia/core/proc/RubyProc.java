/*
 * Represents a Ruby Proc as a RubyDynamicObject whose fields are all final. A Proc of another type
 * or class is therefore a new object, made by withType, that shares the original's frames and call
 * targets. Both call targets are kept, and one is chosen by type once, in the constructor. The
 * class also exports InteropLibrary messages so that foreign callers can execute the proc.
 */
package org.renvitia.core.proc;

import org.renvitia.language.yield.YieldNode;
import org.renvitia.interop.ForeignToRubyArgumentsNode;
import com.oracle.truffle.api.source.SourceSection;
import com.oracle.truffle.api.library.ExportMessage;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.ExportLibrary;
import com.oracle.truffle.api.object.Shape;

import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.control.FrameOnStackMarker;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.RubyDynamicObject;

/**
 * A Ruby Proc: a block with the frame it was declared in.
 */
@ExportLibrary(InteropLibrary.class)
public final class RubyProc extends RubyDynamicObject {

    /**
     * Set once; both isLambda and the callTarget choice read it.
     */
    public final ProcType type;
    public final SharedMethodInfo sharedMethodInfo;
    /**
     * Called as a proc: the arguments are destructured, and arity is not checked.
     */
    public final RootCallTarget callTargetForProc;
    /**
     * Called as a lambda: arity is checked, and return returns from it.
     */
    public final RootCallTarget callTargetForLambda;
    /**
     * The call target for the type.
     */
    public final RootCallTarget callTarget;
    /**
     * May be null, in which case Proc#binding raises ArgumentError.
     */
    public final MaterializedFrame declarationFrame;
    /**
     * The method the block was declared in, or null at the top level.
     */
    public final InternalMethod method;
    /**
     * The block of the frame the block was declared in, for yield inside the block.
     */
    public final Object block;
    /**
     * Whether the frame it returns from with return is still on the stack.
     */
    public final FrameOnStackMarker frameOnStackMarker;
    /**
     * Passed to CallBlockNode as the context the block body runs in.
     */
    public final DeclarationContext declarationContext;

    public RubyProc(
            RubyClass rubyClass,
            Shape shape,
            ProcType type,
            SharedMethodInfo sharedMethodInfo,
            RootCallTarget callTargetForProc,
            RootCallTarget callTargetForLambda,
            MaterializedFrame declarationFrame,
            InternalMethod method,
            Object block,
            FrameOnStackMarker frameOnStackMarker,
            DeclarationContext declarationContext) {
        super(rubyClass, shape);
        this.type = type;
        this.sharedMethodInfo = sharedMethodInfo;
        this.callTargetForProc = callTargetForProc;
        this.callTargetForLambda = callTargetForLambda;
        // Both targets are kept so that withType can change the type. This line fixes which one
        // callTarget is; for example, LAMBDA gives callTargetForLambda.
        this.callTarget = type == ProcType.LAMBDA ? callTargetForLambda : callTargetForProc;
        this.declarationFrame = declarationFrame;
        this.method = method;
        this.block = block;
        this.frameOnStackMarker = frameOnStackMarker;
        this.declarationContext = declarationContext;
    }

    /**
     * The same block with another type, as lambda(&proc) or define_method make.
     */
    public RubyProc withType(ProcType newType, RubyClass rubyClass, Shape shape) {
        // Everything except the class, shape and type is passed through, so the copy shares the
        // original's declaration frame and frame marker.
        return new RubyProc(rubyClass, shape, newType, sharedMethodInfo, callTargetForProc, callTargetForLambda,
                declarationFrame, method, block, frameOnStackMarker, declarationContext);
    }

    public boolean isLambda() {
        return type == ProcType.LAMBDA;
    }

    // region InteropLibrary messages
    @ExportMessage
    public boolean hasSourceLocation() {
        return true;
    }
    @ExportMessage
    public SourceSection getSourceLocation() {
        return sharedMethodInfo.getSourceSection();
    }
    @ExportMessage
    public boolean isExecutable() {
        return true;
    }
    /**
     * Foreign arguments are first converted to Ruby values, and the proc is then yielded to
     * through YieldNode with the converted array.
     */
    @ExportMessage
    public Object execute(Object[] arguments,
            @Cached YieldNode yieldNode,
            @Cached ForeignToRubyArgumentsNode foreignToRubyArgumentsNode) {
        return yieldNode.executeDispatchWithArrayArguments(this,
                foreignToRubyArgumentsNode.executeConvert(arguments));
    }
    // endregion

}
