/*
 * Defines the layout of every Ruby call's Object[] and gives typed accessors on it. pack builds
 * the array, and the getters read a fixed slot or offset the user index by RUNTIME_ARGUMENT_COUNT.
 * The Frame overloads read frame.getArguments() and the array overloads read a packed array
 * directly, so both always agree. Every argument-reading node depends on these slot positions.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.MaterializedFrame;

import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Nil;
import org.renvitia.language.control.FrameOnStackMarker;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;

/**
 * The layout of the arguments of every Ruby call: seven runtime slots, then the user arguments.
 */
public final class RubyArguments {

    private static final int DECLARATION_FRAME = 0;
    /**
     * Holds either a caller frame or some other value; getCallerFrame tells the two apart by type.
     */
    private static final int CALLER_FRAME_OR_VARIABLES = 1;
    private static final int METHOD = 2;
    private static final int DECLARATION_CONTEXT = 3;
    private static final int FRAME_ON_STACK_MARKER = 4;
    private static final int SELF = 5;
    private static final int BLOCK = 6;
    /**
     * User arguments start at this offset. A call with 2 arguments packs 9 entries, with the first
     * user argument at index 7.
     */
    public static final int RUNTIME_ARGUMENT_COUNT = 7;

    public static Object[] pack(
            MaterializedFrame declarationFrame,
            Object callerFrameOrVariables,
            InternalMethod method,
            DeclarationContext declarationContext,
            FrameOnStackMarker frameOnStackMarker,
            Object self,
            Object block,
            Object[] arguments) {
        // The block slot holds only nil or a Proc. ReadBlockFromCurrentFrameArgumentsNode relies
        // on this when it tests for nil by identity.
        assert block == Nil.INSTANCE || block instanceof RubyProc : block;
        final Object[] packed = new Object[RUNTIME_ARGUMENT_COUNT + arguments.length];
        packed[DECLARATION_FRAME] = declarationFrame;
        packed[CALLER_FRAME_OR_VARIABLES] = callerFrameOrVariables;
        packed[METHOD] = method;
        packed[DECLARATION_CONTEXT] = declarationContext;
        packed[FRAME_ON_STACK_MARKER] = frameOnStackMarker;
        packed[SELF] = self;
        packed[BLOCK] = block;
        // The user arguments are copied, so later changes to the caller's array do not reach the
        // callee.
        System.arraycopy(arguments, 0, packed, RUNTIME_ARGUMENT_COUNT, arguments.length);
        return packed;
    }

    public static MaterializedFrame getDeclarationFrame(Frame frame) {
        return getDeclarationFrame(frame.getArguments());
    }

    public static MaterializedFrame getDeclarationFrame(Object[] args) {
        return (MaterializedFrame) args[DECLARATION_FRAME];
    }

    public static MaterializedFrame getCallerFrame(Frame frame) {
        final Object value = frame.getArguments()[CALLER_FRAME_OR_VARIABLES];
        // Anything that is not a frame, including null, reads as no caller frame, which sends
        // ReadCallerFrameNode to the stack.
        return value instanceof MaterializedFrame ? (MaterializedFrame) value : null;
    }

    public static InternalMethod getMethod(Frame frame) {
        return getMethod(frame.getArguments());
    }

    public static InternalMethod getMethod(Object[] args) {
        return (InternalMethod) args[METHOD];
    }

    public static DeclarationContext getDeclarationContext(Frame frame) {
        return getDeclarationContext(frame.getArguments());
    }

    public static DeclarationContext getDeclarationContext(Object[] args) {
        return (DeclarationContext) args[DECLARATION_CONTEXT];
    }

    public static void setDeclarationContext(Frame frame, DeclarationContext declarationContext) {
        // Writes into the frame's own arguments array, so every later read of this frame's
        // declaration context sees the change.
        frame.getArguments()[DECLARATION_CONTEXT] = declarationContext;
    }

    public static FrameOnStackMarker getFrameOnStackMarker(Frame frame) {
        return getFrameOnStackMarker(frame.getArguments());
    }

    public static FrameOnStackMarker getFrameOnStackMarker(Object[] args) {
        return (FrameOnStackMarker) args[FRAME_ON_STACK_MARKER];
    }

    public static Object getSelf(Frame frame) {
        return getSelf(frame.getArguments());
    }

    public static Object getSelf(Object[] args) {
        return args[SELF];
    }

    /**
     * The block, or nil when none was given.
     */
    public static Object getBlock(Frame frame) {
        return getBlock(frame.getArguments());
    }

    public static Object getBlock(Object[] args) {
        return args[BLOCK];
    }

    public static int getArgumentsCount(Frame frame) {
        return getArgumentsCount(frame.getArguments());
    }

    public static int getArgumentsCount(Object[] args) {
        return args.length - RUNTIME_ARGUMENT_COUNT;
    }

    public static Object getArgument(Frame frame, int index) {
        return getArgument(frame.getArguments(), index);
    }

    public static Object getArgument(Object[] args, int index) {
        // There is no check against getArgumentsCount, so an index at or past it fails with an
        // array index error; callers compare with the count first.
        return args[RUNTIME_ARGUMENT_COUNT + index];
    }

    public static Object[] getArguments(Frame frame) {
        return getArguments(frame.getArguments());
    }

    public static Object[] getArguments(Object[] args) {
        final Object[] arguments = new Object[args.length - RUNTIME_ARGUMENT_COUNT];
        System.arraycopy(args, RUNTIME_ARGUMENT_COUNT, arguments, 0, arguments.length);
        return arguments;
    }

    public static Object[] getArguments(Frame frame, int start) {
        final Object[] args = frame.getArguments();
        // max keeps a start past the end from producing a negative size. For example, start 3 with
        // 2 arguments gives 0.
        final int count = Math.max(0, args.length - RUNTIME_ARGUMENT_COUNT - start);
        if (count == 0) {
            // Returns the shared empty array instead of a copy, so callers must not write into the
            // result.
            return RubyNode.EMPTY_ARGUMENTS;
        }
        final Object[] arguments = new Object[count];
        System.arraycopy(args, RUNTIME_ARGUMENT_COUNT + start, arguments, 0, count);
        return arguments;
    }

    /**
     * The frame in which a block or method was declared, {@code depth} levels out.
     */
    public static Frame getDeclarationFrame(Frame topFrame, int depth) {
        // depth must be a compilation constant so the loop can unroll. Depth 0 returns topFrame,
        // and depth 2 follows the declaration frame slot twice.
        CompilerAsserts.partialEvaluationConstant(depth);
        Frame frame = topFrame;
        for (int n = 0; n < depth; n++) {
            frame = getDeclarationFrame(frame);
        }
        return frame;
    }

}
