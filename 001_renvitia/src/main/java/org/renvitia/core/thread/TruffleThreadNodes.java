/*
 * Walks the Truffle call stack outward, skipping the innermost frame and any frame whose method
 * belongs to a listed module, and answers the special-variable storage of the first Ruby frame
 * left. The Ruby array of modules is first copied into a plain Object array, which each visited
 * frame is then checked against by identity; nil is answered when the stack runs out first.
 */
package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.library.CachedLibrary;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.methods.InternalMethod;

@CoreModule("Truffle::ThreadOperations")
public abstract class TruffleThreadNodes {

    /**
     * The special variables ($~, $_) of the first Ruby frame up the stack, past the caller, whose method is
     * not declared in one of the given modules: the frame of the Ruby code that called a core method
     * written in Ruby.
     */
    @CoreMethod(names = "ruby_caller_special_variables", onSingleton = true, required = 1)
    @ImportStatic(ArrayGuards.class)
    public abstract static class FindRubyCallerSpecialStorage extends CoreMethodArrayArgumentsNode {

        /**
         * The stack walk and frame materialization stay behind the boundary, out of partially
         * evaluated code; the store library is specialized per array storage strategy.
         */
        @TruffleBoundary
        @Specialization(limit = "storageStrategyLimit()")
        protected Object findRubyCaller(RubyArray modules,
                @CachedLibrary("modules.store") ArrayStoreLibrary stores,
                @Cached GetSpecialVariableStorage storageNode) {
            // Boxing elements 0 to size into an Object array lets the identity test ignore how the
            // array stores them.
            final Object[] moduleArray = stores.boxedCopyOfRange(modules.store, 0, modules.size);
            final MaterializedFrame frame = findCallerFrame(moduleArray);
            // iterateFrames answers null when every visited frame was passed over, e.g. when all
            // Ruby frames belong to listed modules.
            if (frame == null) {
                return nil;
            }
            return storageNode.execute(frame);
        }

        private static MaterializedFrame findCallerFrame(Object[] modules) {
            // A one-element array, because the lambda cannot assign a captured local; it makes the
            // walk skip the first frame visited, the innermost one.
            final boolean[] first = { true };
            return Truffle.getRuntime().iterateFrames((FrameInstance frameInstance) -> {
                if (first[0]) {
                    first[0] = false;
                    return null;
                }
                if (!(frameInstance.getCallTarget() instanceof RootCallTarget) ||
                        !(((RootCallTarget) frameInstance.getCallTarget())
                                .getRootNode() instanceof RubyRootNode)) {
                    return null;
                }
                final Frame frame = frameInstance.getFrame(FrameInstance.FrameAccess.MATERIALIZE);
                final InternalMethod method = RubyArguments.getMethod(frame);
                // Frames with no InternalMethod in their arguments are skipped like frames of
                // listed modules; returning null keeps the walk going.
                if (method == null || isDeclaredIn(method, modules)) {
                    return null;
                }
                return frame.materialize();
            });
        }

        private static boolean isDeclaredIn(InternalMethod method, Object[] modules) {
            for (Object module : modules) {
                // Compares by reference, so only the module objects in the array match, not their
                // subclasses.
                if (method.getDeclaringModule() == module) {
                    return true;
                }
            }
            return false;
        }

    }

}
