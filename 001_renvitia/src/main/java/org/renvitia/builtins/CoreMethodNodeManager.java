/*
 * Defines core methods on Ruby modules lazily. addLazyCoreMethod finds or makes the module and
 * builds the arity and shared method info at once, but keeps only a supplier that builds the call
 * target from the factory class name on the method's first call. That call target reads self,
 * positional, rest, keyword and block arguments into child nodes, checks the arity first, and
 * passes Java exceptions from the method node to a translation node. loadNodeFactory and
 * createNode are also used by the primitive side, so their rules hold for primitives too.
 */
package org.renvitia.builtins;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.CoreLibrary;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.support.TypeNodesFactory.CheckFrozenNodeFactory;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.CheckArityNode;
import org.renvitia.language.arguments.MissingArgumentBehavior;
import org.renvitia.language.arguments.ReadBlockFromCurrentFrameArgumentsNode;
import org.renvitia.language.arguments.ReadKeywordAsOptionalNode;
import org.renvitia.language.arguments.ReadPreArgumentNode;
import org.renvitia.language.arguments.ReadRemainingArgumentsNode;
import org.renvitia.language.arguments.ReadSelfNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;
import org.renvitia.language.methods.TranslateExceptionNode;
import org.renvitia.language.methods.UnsupportedOperationBehavior;
import org.renvitia.parser.ArgumentDescriptor;

/**
 * Defines the core methods that the …Builtins classes register. The node of a method is made from
 * its factory on the first call.
 */
public final class CoreMethodNodeManager {

    private final RubyContext context;
    private final RubyLanguage language;

    public CoreMethodNodeManager(RubyContext context) {
        this.context = context;
        this.language = context.getLanguage();
    }

    public void addLazyCoreMethod(
            String nodeFactoryName,
            String moduleName,
            boolean isClass,
            Visibility visibility,
            boolean isModuleFunction,
            boolean onSingleton,
            Split split,
            int required,
            int optional,
            boolean rest,
            String keywordAsOptional,
            String... names) {
        // The module is found or made once, for all names of the method.
        final RubyModule module = getModule(moduleName, isClass);
        // A keyword read as an optional counts as one more optional argument. Example: required 1,
        // optional 1 and a keyword give Arity(1, 2, rest).
        final Arity arity = new Arity(required, optional + (keywordAsOptional == null ? 0 : 1), rest);
        for (String name : names) {
            // Each name gets its own method info, named after itself, so each alias reports its
            // own name.
            final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(
                    context.getCoreLibrary().sourceSection, null, arity, name, 0, name,
                    module.fields.getName(), ArgumentDescriptor.ANY);
            // Nothing is loaded here: the supplier defers loading the factory and building nodes
            // until the first call, and each name has its own supplier and so its own call target.
            final Supplier<RootCallTarget> callTargetSupplier = () -> createCallTarget(nodeFactoryName,
                    sharedMethodInfo, split, required, optional, rest, keywordAsOptional);
            addMethod(module, name, isModuleFunction, onSingleton, visibility, sharedMethodInfo,
                    callTargetSupplier);
        }
    }

    private void addMethod(RubyModule module, String name, boolean isModuleFunction, boolean onSingleton,
            Visibility visibility, SharedMethodInfo sharedMethodInfo, Supplier<RootCallTarget> callTargetSupplier) {
        final CoreLibrary coreLibrary = context.getCoreLibrary();
        // isModuleFunction takes precedence over onSingleton. The method becomes a private
        // instance method of the module and a public method of its singleton class, and the
        // visibility given is ignored. Otherwise onSingleton puts the method only on the singleton
        // class, with the visibility given.
        if (isModuleFunction) {
            addMethod(module, name, Visibility.PRIVATE, sharedMethodInfo, callTargetSupplier);
            addMethod(coreLibrary.getSingletonClass(module), name, Visibility.PUBLIC, sharedMethodInfo,
                    callTargetSupplier);
        } else if (onSingleton) {
            addMethod(coreLibrary.getSingletonClass(module), name, visibility, sharedMethodInfo, callTargetSupplier);
        } else {
            addMethod(module, name, visibility, sharedMethodInfo, callTargetSupplier);
        }
    }

    private void addMethod(RubyModule module, String name, Visibility visibility, SharedMethodInfo sharedMethodInfo,
            Supplier<RootCallTarget> callTargetSupplier) {
        module.fields.addMethod(context, null,
                InternalMethod.lazy(sharedMethodInfo, name, module, visibility, callTargetSupplier));
    }

    /**
     * The module of the name, such as "Truffle::Boot", made if missing; "main" is the singleton class of
     * the main object.
     */
    @TruffleBoundary
    private RubyModule getModule(String fullName, boolean isClass) {
        final CoreLibrary coreLibrary = context.getCoreLibrary();
        // "main" names no constant; it stands for the singleton class of the main object.
        if (fullName.equals("main")) {
            return coreLibrary.getSingletonClass(coreLibrary.mainObject);
        }
        RubyModule module = coreLibrary.objectClass;
        // Each segment is looked up in the module reached so far, starting at Object. Example:
        // "Truffle::CExt" reads Truffle from Object, then CExt from Truffle.
        final String[] names = fullName.split("::");
        for (int i = 0; i < names.length; i++) {
            final RubyConstant constant = module.fields.getConstant(names[i]);
            // An existing constant is used only when its value is a module; otherwise a new module
            // or class is made under that name.
            if (constant != null && constant.getValue() instanceof RubyModule) {
                module = (RubyModule) constant.getValue();
            } else if (i == names.length - 1 && isClass) {
                module = coreLibrary.createClass(module, coreLibrary.objectClass, names[i]);
            } else {
                module = coreLibrary.createModule(module, names[i]);
            }
        }
        return module;
    }

    @TruffleBoundary
    private RootCallTarget createCallTarget(String nodeFactoryName, SharedMethodInfo sharedMethodInfo, Split split,
            int required, int optional, boolean rest, String keywordAsOptional) {
        final NodeFactory<? extends RubyNode> nodeFactory = loadNodeFactory(nodeFactoryName);
        final CoreMethod annotation = nodeFactory.getNodeClass().getAnnotation(CoreMethod.class);
        // given counts the argument slots the method declares: required and optional, plus one for
        // rest and one for the keyword. Example: required 2 with rest gives 3.
        final int given = required + optional + (rest ? 1 : 0) + (keywordAsOptional == null ? 0 : 1);
        final int children = nodeFactory.getExecutionSignature().size();
        final boolean needsSelf;
        final boolean needsBlock;
        // A missing block reads as nil only when the annotation asks for it, and as NotProvided
        // otherwise.
        final Object noBlock = annotation != null && annotation.blockNilIfAbsent() ? Nil.INSTANCE
                : NotProvided.INSTANCE;
        if (annotation != null) {
            needsSelf = annotation.needsSelf();
            needsBlock = annotation.needsBlock();
        } else {
            // Without an annotation, spare children decide: one child more than given means self,
            // two more mean self and block. Example: given 2 and a factory with 4 children gives
            // both; with 3 children, self only.
            needsSelf = children > given;
            needsBlock = children > given + 1;
        }

        // The order here must match the node's children: self, the positional arguments, the rest
        // array, the keyword, then the block.
        final List<RubyNode> argumentsNodes = new ArrayList<>();
        if (needsSelf) {
            final RubyNode self = new ReadSelfNode();
            argumentsNodes.add(annotation != null && annotation.raiseIfFrozenSelf()
                    ? CheckFrozenNodeFactory.create(self)
                    : self);
        }
        for (int n = 0; n < required + optional; n++) {
            // A missing required argument raises at run time; a missing optional one reads as
            // NotProvided, which specializations can match on.
            argumentsNodes.add(new ReadPreArgumentNode(n,
                    n < required ? MissingArgumentBehavior.RUNTIME_ERROR : MissingArgumentBehavior.NOT_PROVIDED));
        }
        if (rest) {
            // The rest array starts after the positional slots, so it holds the arguments from
            // index required + optional onward.
            argumentsNodes.add(new ReadRemainingArgumentsNode(required + optional));
        }
        if (keywordAsOptional != null) {
            argumentsNodes.add(new ReadKeywordAsOptionalNode(required + optional, keywordAsOptional));
        }
        if (needsBlock) {
            argumentsNodes.add(new ReadBlockFromCurrentFrameArgumentsNode(noBlock));
        }
        final RubyNode methodNode = createNode(nodeFactory, argumentsNodes.toArray(RubyNode.EMPTY_ARRAY));
        // Arity is checked before any argument node runs, so a call with the wrong count raises
        // before anything is read.
        final RubyNode body = new CoreMethodBodyNode(new CheckArityNode(sharedMethodInfo.getArity()), methodNode);
        // Frame slots default to nil, and the root node takes the core library's source section.
        final RubyRootNode rootNode = new RubyRootNode(language, context.getCoreLibrary().sourceSection,
                new FrameDescriptor(Nil.INSTANCE), sharedMethodInfo, body, split);
        return Truffle.getRuntime().createCallTarget(rootNode);
    }

    @SuppressWarnings("unchecked")
    public static NodeFactory<? extends RubyNode> loadNodeFactory(String nodeFactoryName) {
        try {
            // The factory class must have a static getInstance method, as factories generated by
            // the Truffle DSL do. Any reflective failure (a missing class or method, or no access)
            // becomes UnsupportedOperationException, with the cause kept.
            final Class<?> factoryClass = Class.forName(nodeFactoryName);
            return (NodeFactory<? extends RubyNode>) factoryClass.getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException("cannot load the node factory " + nodeFactoryName, e);
        }
    }

    /**
     * Makes a node with its argument nodes, as one array or one by one as the factory takes them.
     */
    public static RubyNode createNode(NodeFactory<? extends RubyNode> nodeFactory, RubyNode[] argumentsNodes) {
        final List<List<Class<?>>> signatures = nodeFactory.getNodeSignatures();
        // Factories handled here have exactly one node signature; only the assertion checks it.
        assert signatures.size() == 1;
        final List<Class<?>> signature = signatures.get(0);
        // A node whose only child is a RubyNode[] gets the whole array as one argument.
        if (signature.size() == 1 && signature.get(0) == RubyNode[].class) {
            return nodeFactory.createNode(new Object[]{ argumentsNodes });
        } else {
            final Object[] arguments = new Object[signature.size()];
            // Otherwise the arguments fill the signature's slots in order: extra arguments are
            // dropped and missing slots stay null. Example: three slots and two arguments leave
            // the third slot null.
            System.arraycopy(argumentsNodes, 0, arguments, 0, Math.min(arguments.length, argumentsNodes.length));
            return nodeFactory.createNode(arguments);
        }
    }

    /**
     * Checks the arity, then runs the method node, translating the Java exceptions that escape it.
     */
    private static final class CoreMethodBodyNode extends RubyContextSourceNode {

        @Child private RubyNode checkArity;
        @Child private RubyNode methodNode;
        /**
         * Null until the first exception, and inserted only then, so a method that never throws
         * carries no translation node.
         */
        @Child private TranslateExceptionNode translateExceptionNode;

        CoreMethodBodyNode(RubyNode checkArity, RubyNode methodNode) {
            this.checkArity = checkArity;
            this.methodNode = methodNode;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            checkArity.doExecuteVoid(frame);
            try {
                return methodNode.execute(frame);
            } catch (Throwable t) {
                if (translateExceptionNode == null) {
                    // Compiled code is invalidated before the tree changes, since it must not keep
                    // running with a child it does not know.
                    transferToInterpreterAndInvalidate();
                    translateExceptionNode = insert(TranslateExceptionNode.create());
                }
                // Arguments that no specialization accepts become TypeError, the same as for
                // primitives.
                throw translateExceptionNode.executeTranslation(t, UnsupportedOperationBehavior.TYPE_ERROR);
            }
        }

    }

}
