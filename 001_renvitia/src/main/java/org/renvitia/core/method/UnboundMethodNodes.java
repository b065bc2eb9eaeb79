package org.renvitia.core.method;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.proc.ProcOperations;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.methods.CanBindMethodToModuleNode;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Implements the core methods of Ruby's UnboundMethod class, reading the origin module and
 * InternalMethod of a RubyUnboundMethod. Equality and hashing reuse the helpers in MethodNodes
 * with the origin in place of a receiver. bind turns an UnboundMethod back into a RubyMethod after
 * checking the target object's metaclass. Each node declares its arguments as explicit NodeChild
 * children, one for self and one per required argument, which are evaluated before a
 * specialization is chosen.
 */
@CoreModule(value = "UnboundMethod", isClass = true)
public abstract class UnboundMethodNodes {

    @CoreMethod(names = { "==", "eql?" }, required = 1)
    @ImportStatic(RubyGuards.class)
    @NodeChild(value = "firstArgument", type = RubyNode.class)
    @NodeChild(value = "secondArgument", type = RubyNode.class)
    public abstract static class EqualNode extends CoreMethodNode {

        @Specialization
        protected boolean equal(RubyUnboundMethod self, RubyUnboundMethod other) {
            // Besides the method check, both must have the same origin module, so one definition
            // reached through two different origins compares unequal.
            return self.origin == other.origin && MethodNodes.areInternalMethodEqual(self.method, other.method);
        }

        // Any other argument, a bound Method included, compares unequal.
        @Specialization(guards = "!isRubyUnboundMethod(other)")
        protected boolean equal(RubyUnboundMethod self, Object other) {
            return false;
        }

    }

    @CoreMethod(names = "arity")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class ArityNode extends CoreMethodNode {

        @Specialization
        protected int arity(RubyUnboundMethod method) {
            // Uses the same arity source as Method#arity, so binding never changes the result.
            return method.method.getSharedMethodInfo().getArity().getArityNumber();
        }

    }

    /**
     * bind(object): a Method of the object, if the object is a kind of the method's class.
     */
    @CoreMethod(names = "bind", required = 1)
    @NodeChild(value = "firstArgument", type = RubyNode.class)
    @NodeChild(value = "secondArgument", type = RubyNode.class)
    public abstract static class BindNode extends CoreMethodNode {

        @Specialization
        protected RubyMethod bind(RubyUnboundMethod unboundMethod, Object object,
                @Cached MetaClassNode metaClassNode,
                @Cached CanBindMethodToModuleNode canBindMethodToModuleNode,
                @Cached BranchProfile errorProfile,
                @CachedLanguage RubyLanguage language) {
            // The check uses the metaclass rather than the plain class, so an object with a
            // singleton class is tested against that singleton chain.
            final RubyClass objectMetaClass = metaClassNode.execute(object);
            if (!canBindMethodToModuleNode.executeCanBindMethodToModule(unboundMethod.method, objectMetaClass)) {
                // The profile keeps the error path out of compiled code until a failing bind is
                // actually seen.
                errorProfile.enter();
                final RubyClass declaringModule = (RubyClass) unboundMethod.method.getDeclaringModule();
                // A method defined on a singleton class can only be bound to that class's object,
                // so it gets its own message instead of the general instance-of one.
                if (declaringModule.isSingleton) {
                    throw new RaiseException(getContext(), coreExceptions().typeError(
                            "singleton method called for a different object",
                            this));
                }
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "bind argument must be an instance of " + declaringModule.fields.getName(),
                        this));
            }
            // The new Method keeps the same InternalMethod with only the receiver new, and the
            // UnboundMethod's origin is dropped.
            return new RubyMethod(coreLibrary().methodClass, coreLibrary().methodClass.instanceShape, object,
                    unboundMethod.method);
        }

    }

    @CoreMethod(names = "hash")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class HashNode extends CoreMethodNode {

        @Specialization
        protected long hash(RubyUnboundMethod method) {
            // Hashes the origin module by identity in place of a receiver, matching the way
            // equality compares origins.
            return MethodNodes.hashOf(method.origin, method.method);
        }

    }

    @CoreMethod(names = "name")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class NameNode extends CoreMethodNode {

        @Specialization
        protected RubySymbol name(RubyUnboundMethod method) {
            return getSymbol(method.method.getName());
        }

    }

    /**
     * The module instance_method was called on.
     */
    @CoreMethod(names = "origin")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class OriginNode extends CoreMethodNode {

        @Specialization
        protected RubyModule origin(RubyUnboundMethod method) {
            return method.origin;
        }

    }

    @CoreMethod(names = "owner")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class OwnerNode extends CoreMethodNode {

        @Specialization
        protected RubyModule owner(RubyUnboundMethod method) {
            return method.method.getDeclaringModule();
        }

    }

    @CoreMethod(names = "parameters")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class ParametersNode extends CoreMethodNode {

        @Specialization
        protected RubyArray parameters(RubyUnboundMethod method) {
            // Passes true just as Method#parameters does, so both report the same parameter list
            // for one definition.
            return ProcOperations.argumentDescriptorsToParameters(getContext(),
                    method.method.getSharedMethodInfo().getArgumentDescriptors(), true);
        }

    }

    @CoreMethod(names = "source_location")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class SourceLocationNode extends CoreMethodNode {

        @Specialization
        protected Object sourceLocation(RubyUnboundMethod method) {
            // The source location comes from the shared info, the same as Method#source_location
            // for the same definition.
            return ProcOperations.sourceLocation(getContext(), method.method.getSharedMethodInfo().getSourceSection());
        }

    }

    @CoreMethod(names = "super_method")
    @NodeChild(value = "argument", type = RubyNode.class)
    public abstract static class SuperMethodNode extends CoreMethodNode {

        @TruffleBoundary
        @Specialization
        protected Object superMethod(RubyUnboundMethod method,
                @Cached AllocateHelperNode allocateHelperNode,
                @CachedLanguage RubyLanguage language) {
            // The super lookup starts from the origin, so the answer depends on the origin and not
            // only on the declaring module.
            final InternalMethod superMethod = ModuleOperations.lookupSuperMethod(method.method, method.origin)
                    .getMethod();
            // If there is no further definition, or it was undefined, the result is nil.
            if (superMethod == null || superMethod.isUndefined()) {
                return nil;
            }
            final RubyClass unboundMethodClass = coreLibrary().unboundMethodClass;
            // The result's origin is the super method's declaring module, so each further
            // super_method call starts its lookup from that owner.
            return new RubyUnboundMethod(unboundMethodClass, allocateHelperNode.getCachedShape(unboundMethodClass),
                    superMethod.getDeclaringModule(), superMethod);
        }

    }

    @CoreMethod(names = "__allocate__", onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object allocate(RubyClass rubyClass) {
            // Always raises a TypeError naming the class, so allocation never yields an
            // UnboundMethod.
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    "allocator undefined for " + rubyClass.fields.getName(),
                    this));
        }

    }

}
