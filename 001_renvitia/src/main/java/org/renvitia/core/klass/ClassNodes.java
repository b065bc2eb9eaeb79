/*
 * Implements Class's core methods plus two static helpers that split class creation into two
 * steps. Class.allocate (__allocate__) builds a class object with no superclass. Class#initialize
 * then validates the requested superclass, links the class and its singleton class under it, calls
 * the superclass's inherited hook and runs any block with the class as self. Between the two steps
 * the superclass field is null. initialize relies on this to refuse a second call, and superclass
 * reports it as "uninitialized class". For ordinary classes, Class#new dispatches __allocate__ and
 * then initialize on the result.
 */
package org.renvitia.core.klass;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.RubyContext;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.Visibility;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.yield.CallBlockNode;

@CoreModule(value = "Class", isClass = true)
public abstract class ClassNodes {

    /**
     * A class that Class.allocate made: its superclass comes with initialize.
     */
    @TruffleBoundary
    public static RubyClass createUninitializedRubyClass(RubyContext context, RubyClass classClass) {
        // The new class object uses the instance shape of Class itself, with a null superclass
        // until initializeRubyClass runs.
        final RubyClass rubyClass = new RubyClass(classClass, context.getCoreLibrary().classClass.instanceShape,
                context.getCoreLibrary().sourceSection, null, null, false, null, null, null);
        // Asking for the singleton class here gives every allocated class one from the start.
        // initializeRubyClass later re-parents it.
        context.getCoreLibrary().getSingletonClass(rubyClass);
        return rubyClass;
    }

    /**
     * Gives a class made by Class.allocate its superclass, the shape of its instances and the singleton
     * class of its superclass as the superclass of its singleton class.
     */
    @TruffleBoundary
    public static void initializeRubyClass(RubyContext context, RubyClass rubyClass, RubyClass superclass) {
        // The instance shape is copied so the new class's instances start with the same shape as
        // the superclass's.
        rubyClass.setSuperClass(superclass);
        rubyClass.instanceShape = superclass.instanceShape;
        // The singleton chain mirrors the class chain. For class C < A, C's singleton class gets
        // A's singleton class as its superclass, so A's class methods are found on C.
        context.getCoreLibrary().getSingletonClass(rubyClass)
                .setSuperClass(context.getCoreLibrary().getSingletonClass(superclass));
    }

    /**
     * Class#allocate: a new instance, without initialize.
     */
    @CoreMethod(names = "allocate")
    public abstract static class AllocateInstanceNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode allocateNode = DispatchNode.create();

        @Specialization
        protected Object newInstance(VirtualFrame frame, RubyClass rubyClass) {
            // Allocation goes through a dynamic dispatch of __allocate__, so each class's own
            // allocator is used.
            return allocateNode.call(rubyClass, "__allocate__");
        }

    }

    /**
     * Class#new: allocate, then initialize with the arguments and the block.
     */
    @CoreMethod(names = "new", needsBlock = true, rest = true)
    public abstract static class NewNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode allocateNode = DispatchNode.create();
        @Child private DispatchNode initialize = DispatchNode.create();

        @Specialization
        protected Object newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, NotProvided block) {
            // A missing block is turned into nil so that initialize always receives a block
            // argument.
            return newInstance(frame, rubyClass, args, (Object) nil);
        }

        @Specialization
        protected Object newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, RubyProc block) {
            return newInstance(frame, rubyClass, args, (Object) block);
        }

        private Object newInstance(VirtualFrame frame, RubyClass rubyClass, Object[] args, Object block) {
            // The instance is allocated first and initialize is then called on it with the block
            // and arguments. initialize's return value is ignored, and the allocated instance is
            // returned.
            final Object instance = allocateNode.call(rubyClass, "__allocate__");
            initialize.dispatch(frame, instance, "initialize", block, args);
            return instance;
        }

    }

    /**
     * Class#initialize(superclass = Object) { body }: for Class.new.
     */
    @CoreMethod(names = "initialize", optional = 1, needsBlock = true, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode inheritedNode = DispatchNode.create();
        @Child private CallBlockNode callBlockNode;

        @Specialization
        protected RubyClass initialize(RubyClass rubyClass, Object superclassObject, Object block) {
            final RubyClass superclass;
            // With no argument the superclass defaults to Object.
            if (superclassObject == NotProvided.INSTANCE) {
                superclass = coreLibrary().objectClass;
            } else if (superclassObject instanceof RubyClass) {
                superclass = (RubyClass) superclassObject;
            } else {
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "superclass must be a Class (" + coreExceptions().className(superclassObject) + " given)",
                        this));
            }
            // A non-null superclass means initialize already ran. BasicObject is checked
            // separately because it is initialized yet has no superclass.
            if (rubyClass.superclass != null || rubyClass == coreLibrary().basicObjectClass) {
                throw new RaiseException(getContext(), coreExceptions().typeError("already initialized class", this));
            }
            if (superclass.isSingleton) {
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "can't make subclass of singleton class",
                        this));
            }
            if (superclass == coreLibrary().classClass) {
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "can't make subclass of Class",
                        this));
            }
            // The hierarchy is linked before inherited is called, so the hook receives a class
            // with its superclass set. The block runs last, after the hook.
            initializeRubyClass(getContext(), rubyClass, superclass);
            inheritedNode.call(superclass, "inherited", rubyClass);
            if (block instanceof RubyProc) {
                classExec(rubyClass, (RubyProc) block);
            }
            return rubyClass;
        }

        private void classExec(RubyClass rubyClass, RubyProc block) {
            // The block-call node is inserted only the first time a block is given. Compiled code
            // is discarded first because the node tree changes.
            if (callBlockNode == null) {
                transferToInterpreterAndInvalidate();
                callBlockNode = insert(CallBlockNode.create());
            }
            // Using module(rubyClass) makes definitions in the block land on the new class, while
            // the block's own refinements are kept.
            final DeclarationContext declarationContext = DeclarationContext.module(rubyClass)
                    .withRefinements(block.declarationContext);
            // The block runs with the class as self and also receives it as its only argument.
            callBlockNode.executeCallBlock(declarationContext, block, rubyClass, block.block,
                    new Object[]{ rubyClass });
        }

    }

    @CoreMethod(names = "inherited", needsSelf = false, required = 1, visibility = Visibility.PRIVATE)
    public abstract static class InheritedNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object inherited(Object subclass) {
            // The default hook ignores the subclass and returns nil. It runs for every class
            // created through initialize.
            return nil;
        }

    }

    /**
     * Class#superclass: nil for BasicObject; a class Class.allocate made has none until initialize.
     */
    @CoreMethod(names = "superclass")
    public abstract static class SuperClassNode extends CoreMethodArrayArgumentsNode {

        /**
         * Up to CLASS_CACHE classes are cached with their superclass. Caching depends on the
         * superclass never changing once set, and initialize enforces this by rejecting a second
         * call. Uninitialized classes fail the null guard and go to the uncached path.
         */
        @Specialization(
                guards = { "rubyClass == cachedRubyClass", "cachedSuperclass != null" },
                limit = "getCacheLimit()")
        protected Object getSuperClass(RubyClass rubyClass,
                @Cached("rubyClass") RubyClass cachedRubyClass,
                @Cached("fastLookUp(cachedRubyClass)") Object cachedSuperclass) {
            return cachedSuperclass;
        }

        @Specialization(replaces = "getSuperClass")
        protected Object getSuperClassUncached(RubyClass rubyClass,
                @Cached BranchProfile errorProfile) {
            // A null result can only come from a class allocated but not initialized, and it
            // raises a TypeError.
            final Object superclass = fastLookUp(rubyClass);
            if (superclass != null) {
                return superclass;
            }
            errorProfile.enter();
            throw new RaiseException(getContext(), coreExceptions().typeError("uninitialized class", this));
        }

        protected Object fastLookUp(RubyClass rubyClass) {
            // BasicObject is the root, so it answers nil instead of its null field.
            if (rubyClass == coreLibrary().basicObjectClass) {
                return nil;
            }
            return rubyClass.superclass;
        }

        protected int getCacheLimit() {
            return getLanguage().options.CLASS_CACHE;
        }

    }

    /**
     * Class.allocate: a class with no superclass yet.
     */
    @CoreMethod(names = "__allocate__", onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateClassNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyClass allocate(RubyClass classClass) {
            // The receiver becomes the class of the new class object, but singleton classes cannot
            // be instantiated this way.
            if (classClass.isSingleton) {
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "can't create instance of singleton class",
                        this));
            }
            return createUninitializedRubyClass(getContext(), classClass);
        }

    }

}
