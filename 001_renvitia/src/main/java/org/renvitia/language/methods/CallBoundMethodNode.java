/*
 * Invokes the method held by a Method object on the receiver it was bound to. The block becomes a
 * proc, is packed with the receiver and the method's own declaration context into a frame argument
 * array, and is handed to CallInternalMethodNode, which runs the method's call target.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.core.cast.ProcOrNullNode;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.arguments.RubyArguments;

/**
 * Calls the method of a Method object on its receiver.
 */
@GenerateUncached
public abstract class CallBoundMethodNode extends RubyBaseNode {

    public static CallBoundMethodNode create() {
        return CallBoundMethodNodeGen.create();
    }

    public abstract Object executeCallBoundMethod(RubyMethod method, Object[] arguments, Object block);

    @Specialization
    protected Object call(RubyMethod method, Object[] arguments, Object block,
            @Cached ProcOrNullNode procOrNullNode,
            @Cached CallInternalMethodNode callInternalMethodNode) {
        final InternalMethod internalMethod = method.method;
        final RubyProc proc = procOrNullNode.executeProcOrNull(block);
        // The method's declaration context goes into the frame, so visibility and definee inside
        // the body follow where the method was declared. A missing proc is stored as nil, never as
        // null.
        final Object[] frameArguments = RubyArguments.pack(
                null,
                null,
                internalMethod,
                internalMethod.getDeclarationContext(),
                null,
                method.receiver,
                proc == null ? Nil.INSTANCE : proc,
                arguments);
        return callInternalMethodNode.execute(internalMethod, frameArguments);
    }

}
