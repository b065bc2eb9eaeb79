/*
 * Implements the core methods of Ruby's Method class as Truffle nodes, each reading the receiver
 * and InternalMethod stored in a RubyMethod. Equality and hashing are static helpers that
 * UnboundMethodNodes also calls, with the origin module in place of the receiver. Calls go through
 * CallBoundMethodNode, both directly for call and from the lambdas that to_proc builds. to_proc
 * stores the Method object as self of a synthetic declaration frame, and
 * CallWithRubyMethodReceiverNode reads it back from there on every call. Two primitives mark a
 * method unimplemented or test for it, and allocation is refused.
 */
package org.renvitia.core.method;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.ProcOperations;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.methods.CallBoundMethodNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;
import org.renvitia.language.objects.AllocateHelperNode;

@CoreModule(value = "Method", isClass = true)
public abstract class MethodNodes {

    /**
     * Whether two methods are the same method, of the same module, bound to the same receiver.
     */
    public static boolean areInternalMethodEqual(InternalMethod a, InternalMethod b) {
        // The declaring modules must be identical. After that, either the shared info is the same
        // object or both have the same non-null original method, so two methods with null original
        // methods and different infos compare unequal.
        return a.getDeclaringModule() == b.getDeclaringModule() &&
                (a.getSharedMethodInfo() == b.getSharedMethodInfo() ||
                        a.getOriginalMethod() != null && a.getOriginalMethod() == b.getOriginalMethod());
    }

    /**
     * The hash of a method with the object it is bound to (the origin module, for an UnboundMethod), in
     * agreement with areInternalMethodEqual.
     */
    @TruffleBoundary
    public static long hashOf(Object boundTo, InternalMethod method) {
        // Integer, Long, Double and Boolean values hash by value and everything else by identity.
        // An Integer 5 goes through Long.hashCode(5L) and gives 5, the same as a Long 5, so equal
        // small numbers hash alike whichever box they arrive in.
        long h = boundTo instanceof Integer ? Long.hashCode((Integer) boundTo)
                : (boundTo instanceof Long || boundTo instanceof Double || boundTo instanceof Boolean)
                        ? boundTo.hashCode()
                        : System.identityHashCode(boundTo);
        // Module and shared info are mixed in by identity: with h = 5 and identity hashes m and s,
        // the result is (5 * 31 + m) * 31 + s, computed in long arithmetic.
        h = h * 31 + System.identityHashCode(method.getDeclaringModule());
        h = h * 31 + System.identityHashCode(method.getSharedMethodInfo());
        return h;
    }

    @CoreMethod(names = { "==", "eql?" }, required = 1)
    @ImportStatic(RubyGuards.class)
    public abstract static class EqualNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean equal(VirtualFrame frame, RubyMethod self, RubyMethod other,
                @Cached ReferenceEqualNode referenceEqualNode) {
            // Receivers are compared with ReferenceEqualNode first, and the method check runs only
            // when the receivers match.
            return referenceEqualNode.executeReferenceEqual(self.receiver, other.receiver) &&
                    areInternalMethodEqual(self.method, other.method);
        }

        // Any argument that is not a Method, an UnboundMethod included, is simply unequal rather
        // than an error.
        @Specialization(guards = "!isRubyMethod(other)")
        protected boolean equal(RubyMethod self, Object other) {
            return false;
        }

    }

    @CoreMethod(names = "arity")
    public abstract static class ArityNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int arity(RubyMethod method) {
            // Arity comes from the method's shared info, so every Method wrapping the same
            // definition reports the same number.
            return method.method.getSharedMethodInfo().getArity().getArityNumber();
        }

    }

    @CoreMethod(names = { "call", "[]", "===" }, needsBlock = true, rest = true)
    public abstract static class CallNode extends CoreMethodArrayArgumentsNode {

        @Child private CallBoundMethodNode callBoundMethodNode = CallBoundMethodNode.create();

        @Specialization
        protected Object call(VirtualFrame frame, RubyMethod method, Object[] arguments, Object block) {
            // An absent block arrives as NotProvided and is turned into nil, the value the call
            // machinery receives when no block is passed.
            return callBoundMethodNode.executeCallBoundMethod(method, arguments,
                    block == NotProvided.INSTANCE ? nil : block);
        }

    }

    @CoreMethod(names = "name")
    public abstract static class NameNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySymbol name(RubyMethod method) {
            return getSymbol(method.method.getName());
        }

    }

    @CoreMethod(names = "hash")
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected long hash(RubyMethod rubyMethod) {
            return hashOf(rubyMethod.receiver, rubyMethod.method);
        }

    }

    @CoreMethod(names = "owner")
    public abstract static class OwnerNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyModule owner(RubyMethod method) {
            return method.method.getDeclaringModule();
        }

    }

    @CoreMethod(names = "parameters")
    public abstract static class ParametersNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray parameters(RubyMethod method) {
            return ProcOperations.argumentDescriptorsToParameters(getContext(),
                    method.method.getSharedMethodInfo().getArgumentDescriptors(), true);
        }

    }

    @CoreMethod(names = "receiver")
    public abstract static class ReceiverNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object receiver(RubyMethod method) {
            return method.receiver;
        }

    }

    @CoreMethod(names = "source_location")
    public abstract static class SourceLocationNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object sourceLocation(RubyMethod method) {
            return ProcOperations.sourceLocation(getContext(), method.method.getSharedMethodInfo().getSourceSection());
        }

    }

    @CoreMethod(names = "super_method")
    public abstract static class SuperMethodNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object superMethod(RubyMethod method,
                @CachedLanguage RubyLanguage language) {
            // Lookup starts from the receiver's metaclass rather than from the declaring module,
            // so a receiver with a singleton class has that class taken into account.
            final RubyClass metaClass = coreLibrary().getMetaClass(method.receiver);
            final InternalMethod superMethod = ModuleOperations.lookupSuperMethod(method.method, metaClass)
                    .getMethod();
            // If there is no further definition, or it was undefined, the result is nil rather
            // than an error.
            if (superMethod == null || superMethod.isUndefined()) {
                return nil;
            }
            // The super method is bound to the same receiver, so calling it acts on the original
            // object.
            return new RubyMethod(coreLibrary().methodClass, coreLibrary().methodClass.instanceShape,
                    method.receiver, superMethod);
        }

    }

    @CoreMethod(names = "unbind")
    public abstract static class UnbindNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyUnboundMethod unbind(RubyMethod method,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            final RubyClass unboundMethodClass = coreLibrary().unboundMethodClass;
            // The declaring module becomes the origin, so an UnboundMethod made by unbind always
            // has an origin equal to its owner.
            return new RubyUnboundMethod(unboundMethodClass, allocateHelperNode.getCachedShape(unboundMethodClass),
                    method.method.getDeclaringModule(), method.method);
        }

    }

    /**
     * Method#to_proc: a lambda with the method's arity that calls the method.
     */
    @CoreMethod(names = "to_proc")
    public abstract static class ToProcNode extends CoreMethodArrayArgumentsNode {

        /**
         * The first level caches one proc per Method object identity, up to the lookup cache
         * limit, so repeated to_proc on the same Method returns the very same lambda.
         */
        @Specialization(guards = "methodObject == cachedMethodObject", limit = "getCacheLimit()")
        protected RubyProc toProcCached(RubyMethod methodObject,
                @Cached("methodObject") RubyMethod cachedMethodObject,
                @Cached("toProcUncached(cachedMethodObject)") RubyProc proc) {
            return proc;
        }

        /**
         * Once the identity cache overflows, caching is per InternalMethod instead. The call
         * target is reused, but each call builds a fresh proc around the current Method, since its
         * receiver may differ.
         */
        @Specialization(
                guards = "methodObject.method == cachedMethod",
                limit = "getCacheLimit()",
                replaces = "toProcCached")
        protected RubyProc toProcCachedTarget(RubyMethod methodObject,
                @Cached("methodObject.method") InternalMethod cachedMethod,
                @Cached("methodCallTarget(cachedMethod)") RootCallTarget callTarget) {
            return createProc(getContext(), callTarget, cachedMethod, methodObject);
        }

        /**
         * Megamorphic fallback that builds a new call target and a new proc on every call.
         */
        @Specialization(replaces = { "toProcCached", "toProcCachedTarget" })
        protected RubyProc toProcUncached(RubyMethod methodObject) {
            final InternalMethod method = methodObject.method;
            final RootCallTarget callTarget = methodCallTarget(method);
            return createProc(getContext(), callTarget, method, methodObject);
        }

        @TruffleBoundary
        private static RubyProc createProc(RubyContext context, RootCallTarget callTarget, InternalMethod method,
                RubyMethod methodObject) {
            // The declaration frame of the proc holds the Method object as self.
            final Object[] packedArgs = RubyArguments.pack(
                    null,
                    null,
                    method,
                    DeclarationContext.NONE,
                    null,
                    methodObject,
                    nil,
                    EMPTY_ARGUMENTS);
            // A fresh materialized frame carries the packed arguments, so the lambda's body can
            // later find the Method object through getDeclarationFrame.
            final MaterializedFrame declarationFrame = Truffle.getRuntime().createMaterializedFrame(packedArgs,
                    new FrameDescriptor(nil));
            final RubyClass procClass = context.getCoreLibrary().procClass;
            // The proc is a lambda and reuses the method's shared info, which is where its arity
            // and parameters come from. The same call target fills both call-target slots.
            return new RubyProc(
                    procClass,
                    procClass.instanceShape,
                    ProcType.LAMBDA,
                    method.getSharedMethodInfo(),
                    callTarget,
                    callTarget,
                    declarationFrame,
                    method,
                    nil,
                    null,
                    method.getDeclarationContext());
        }

        @TruffleBoundary
        protected RootCallTarget methodCallTarget(InternalMethod method) {
            final SharedMethodInfo info = method.getSharedMethodInfo();
            // Every such root has a CallWithRubyMethodReceiverNode body, which does not run the
            // method's own code but forwards to the Method stored in the declaration frame.
            final RubyRootNode rootNode = new RubyRootNode(getLanguage(), info.getSourceSection(),
                    new FrameDescriptor(nil), info, new CallWithRubyMethodReceiverNode(), Split.HEURISTIC);
            return Truffle.getRuntime().createCallTarget(rootNode);
        }

        protected int getCacheLimit() {
            // Both cached specializations share this limit from the language options.
            return getLanguage().options.METHOD_LOOKUP_CACHE;
        }

    }

    /**
     * The body of a Method#to_proc lambda: calls the Method its declaration frame holds as self.
     */
    private static final class CallWithRubyMethodReceiverNode extends RubyContextSourceNode {

        @Child private CallBoundMethodNode callBoundMethodNode = CallBoundMethodNode.create();

        @Override
        public Object execute(VirtualFrame frame) {
            // The proc's own frame links to the declaration frame built in createProc, whose self
            // slot holds the Method object cast below.
            final MaterializedFrame declarationFrame = RubyArguments.getDeclarationFrame(frame);
            final RubyMethod method = (RubyMethod) RubyArguments.getSelf(declarationFrame);
            // The arguments and block of the proc call pass straight through to the bound method.
            return callBoundMethodNode.executeCallBoundMethod(method, RubyArguments.getArguments(frame),
                    RubyArguments.getBlock(frame));
        }

    }

    /**
     * Makes a method raise NotImplementedError and respond_to? answer false for it.
     */
    @Primitive(name = "method_unimplement")
    public abstract static class MethodUnimplementNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean bound(RubyMethod boundMethod) {
            unimplement(boundMethod.method);
            return true;
        }

        @TruffleBoundary
        @Specialization
        protected boolean unbound(RubyUnboundMethod unboundMethod) {
            unimplement(unboundMethod.method);
            return true;
        }

        private void unimplement(InternalMethod method) {
            final RubyModule module = method.getDeclaringModule();
            // An unimplemented version of the method is registered on its declaring module, so the
            // change is made at module level rather than only on this Method object.
            module.fields.addMethod(getContext(), this, method.unimplemented());
        }

    }

    @Primitive(name = "method_unimplemented?")
    public abstract static class MethodIsUnimplementedNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean bound(RubyMethod boundMethod) {
            // Reads the flag from the InternalMethod held by this object, not from a fresh lookup
            // in the module.
            return boundMethod.method.isUnimplemented();
        }

        @Specialization
        protected boolean unbound(RubyUnboundMethod unboundMethod) {
            return unboundMethod.method.isUnimplemented();
        }

    }

    @CoreMethod(names = "__allocate__", onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyMethod allocate(RubyClass methodClass) {
            // Always raises a TypeError naming the class, so allocation never yields a Method
            // instance.
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    "allocator undefined for " + methodClass.fields.getName(),
                    this));
        }

    }

}
