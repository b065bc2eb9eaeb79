/*
 * Backs the Truffle::Graal module. always_split and never_split hand back the method, unbound
 * method or proc they are given, and copy_captured_locals returns its proc unchanged. The three
 * primitives ask CompilerDirectives whether they are in compiled code, and that test is false
 * while interpreting, so only compiled code can reach their raising branches. Those branches build
 * their exception inside a TruffleBoundary method, which keeps the error path out of compiled
 * code.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.PrimitiveNode;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * Truffle::Graal: hints and checks for the compiler. Without a compiler the code always runs in the
 * interpreter: the splitting hints change nothing, the compilation checks pass and a bailout is a no-op.
 */
@CoreModule("Truffle::Graal")
public abstract class TruffleGraalNodes {

    /**
     * Only RubyMethod, RubyUnboundMethod and RubyProc have specializations, so an argument of any
     * other type matches none. Each specialization returns the very object it received.
     */
    @CoreMethod(names = "always_split", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AlwaysSplitNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDynamicObject splitMethod(RubyMethod method) {
            return method;
        }

        @Specialization
        protected RubyDynamicObject splitUnboundMethod(RubyUnboundMethod method) {
            return method;
        }

        @Specialization
        protected RubyDynamicObject splitProc(RubyProc proc) {
            return proc;
        }

    }

    /**
     * Mirrors always_split case for case: it accepts the same three types and returns the same
     * object.
     */
    @CoreMethod(names = "never_split", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class NeverSplitNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyDynamicObject neverSplitMethod(RubyMethod method) {
            return method;
        }

        @Specialization
        protected RubyDynamicObject neverSplitUnboundMethod(RubyUnboundMethod method) {
            return method;
        }

        @Specialization
        protected RubyDynamicObject neverSplitProc(RubyProc proc) {
            return proc;
        }

    }

    /**
     * Captured locals are read from the declaration frame each time; the proc is given back as it is.
     */
    @CoreMethod(names = "copy_captured_locals", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class CopyCapturedLocalsNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyProc copyCapturedLocals(RubyProc proc) {
            return proc;
        }

    }

    /**
     * The argument is evaluated by the value child node, so the specialization receives the
     * finished value.
     */
    @Primitive(name = "assert_compilation_constant")
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class AssertCompilationConstantNode extends PrimitiveNode {

        @Specialization
        protected Object assertCompilationConstant(Object value) {
            // Both tests must hold for an error to be raised. While interpreting, inCompiledCode
            // is false and the value is returned whatever it is. In compiled code, a value the
            // compiler cannot treat as a constant raises a RuntimeError.
            if (CompilerDirectives.inCompiledCode() && !CompilerDirectives.isCompilationConstant(value)) {
                notConstantBoundary();
            }
            return value;
        }

        @TruffleBoundary
        private void notConstantBoundary() {
            // Raises a Ruby RuntimeError whose message names the primitive, built from the current
            // context and this node.
            throw new RaiseException(getContext(), coreExceptions().runtimeError(
                    "Truffle::Graal.assert_compilation_constant: value is not constant", this));
        }

    }

    @Primitive(name = "assert_not_compiled")
    public abstract static class AssertNotCompilationConstantNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object assertNotCompiled() {
            // Reaching this branch means the call site was compiled, which the primitive treats as
            // a failure; interpreted calls fall through and return nil.
            if (CompilerDirectives.inCompiledCode()) {
                compiledBoundary();
            }
            return nil;
        }

        @TruffleBoundary
        private void compiledBoundary() {
            throw new RaiseException(getContext(), coreExceptions().runtimeError(
                    "Truffle::Graal.assert_not_compiled: call to assert_not_compiled was compiled", this));
        }

    }

    @Primitive(name = "compiler_bailout")
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class BailoutNode extends PrimitiveNode {

        /**
         * Only a RubyString message has a specialization. The message is converted to a Java
         * string on every call, even while interpreting, where CompilerDirectives.bailout has no
         * effect. During compilation, the bailout stops compiling this code. Either way the method
         * returns nil.
         */
        @Specialization
        protected Object bailout(RubyString message,
                @Cached ToJavaStringNode toJavaStringNode) {
            CompilerDirectives.bailout(toJavaStringNode.executeToJavaString(message));
            return nil;
        }

    }

}
