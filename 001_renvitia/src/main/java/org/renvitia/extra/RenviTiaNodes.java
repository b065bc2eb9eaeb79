/*
 * Answers questions about the platform the interpreter runs on, each as a method on the RenviTia
 * singleton that needs no self. It reports the GraalVM home directory, whether the runtime can
 * compile, whether it is a native image, and whether an llvm language is present, and it also
 * offers a full memory fence. The nodes share no state and read the JVM, the Truffle runtime or
 * the language environment on each call.
 */
package org.renvitia.extra;

import java.lang.invoke.VarHandle;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;

import org.jcodings.specific.UTF8Encoding;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.language.NotProvided;

/**
 * The RenviTia module: what the interpreter runs on.
 */
@CoreModule("RenviTia")
public abstract class RenviTiaNodes {

    /**
     * The GraalVM home the interpreter runs in, or nil on another JVM.
     */
    @CoreMethod(names = "graalvm_home", onSingleton = true, needsSelf = false)
    public abstract static class GraalvmHomeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object graalvmHome(
                @Cached MakeStringNode makeStringNode) {
            // An unset and an empty org.graalvm.home property both give null here, so either way
            // the method returns nil and never an empty string.
            final String home = findHome();
            if (home == null) {
                return nil;
            }
            // The Java string is encoded as UTF-8 into a rope and made into a Ruby String, and
            // both optional arguments of the maker are left NotProvided.
            return makeStringNode.executeMake(RopeOperations.encodeRope(home, UTF8Encoding.INSTANCE),
                    NotProvided.INSTANCE, NotProvided.INSTANCE);
        }

        @TruffleBoundary
        private static String findHome() {
            final String home = System.getProperty("org.graalvm.home");
            return home == null || home.isEmpty() ? null : home;
        }

    }

    /**
     * Whether a compiler can compile Ruby code: false on a runtime that only interprets.
     */
    @CoreMethod(names = "jit?", onSingleton = true, needsSelf = false)
    public abstract static class GraalNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected static boolean isGraal() {
            // The answer rests only on the runtime's name: any name containing "Interpreted" gives
            // false, and every other name gives true.
            return !Truffle.getRuntime().getName().contains("Interpreted");
        }

    }

    @CoreMethod(names = "native?", onSingleton = true, needsSelf = false)
    public abstract static class NativeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isNative() {
            // TruffleOptions.AOT is a static flag that is true in an ahead-of-time native image,
            // so the answer is fixed for the whole process.
            return TruffleOptions.AOT;
        }

    }

    /**
     * Whether C extensions can be loaded: they need an LLVM bitcode interpreter, which is not here.
     */
    @CoreMethod(names = "cexts?", onSingleton = true, needsSelf = false)
    public abstract static class SulongNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isSulong() {
            // This is true only if a language with the id "llvm" is public in this context's
            // environment, so the result depends on the installed languages and not on this code.
            return getContext().getEnv().getPublicLanguages().containsKey("llvm");
        }

    }

    @CoreMethod(names = "full_memory_barrier", onSingleton = true, needsSelf = false)
    public abstract static class FullMemoryBarrierPrimitiveNode extends CoreMethodNode {

        @Specialization
        protected Object fullMemoryBarrier() {
            // VarHandle.fullFence stops loads and stores before the call from being reordered with
            // those after it, and then the method returns nil.
            VarHandle.fullFence();
            return nil;
        }

    }

}
