/*
 * Implements the Ruby Module class's built-in methods as Truffle DSL nodes, with one nested node
 * class per method or group of aliases, each annotated with @CoreMethod to give its Ruby names,
 * argument counts and visibility. Most nodes coerce their arguments with @CreateCast (names to
 * Java strings, optional flags to booleans defaulting to true) and then read or change
 * ModuleFields: methods, constants, class variables, the included and prepended modules, and the
 * ancestors() lookup order. Nodes that depend on the caller, such as visibility defaults, eval,
 * define_method, nesting and refinements, read the caller frame or its DeclarationContext. Shared
 * helpers at the end validate constant and class variable names, look up constants, and build
 * UnboundMethod objects.
 */
package org.renvitia.core.module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ValueProfile;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.BooleanCastWithDefaultNodeGen;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.ToPathNodeGen;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.cast.ToStringOrSymbolNodeGen;
import org.renvitia.core.kernel.EvalOperations;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.method.RubyUnboundMethod;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.LexicalScope;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.CanBindMethodToModuleNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.UsingNode;
import org.renvitia.language.methods.Split;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.SingletonClassNode;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.parser.ArgumentDescriptor;
import org.renvitia.parser.ArgumentType;
import org.renvitia.parser.Identifiers;

/**
 * The nested node classes are abstract; the Truffle DSL generates the concrete classes, such as
 * the ModuleNodesFactory types named below, and picks a specialization from the runtime argument
 * types.
 */
@CoreModule(value = "Module", isClass = true)
public abstract class ModuleNodes {

    /**
     * Module#>=: whether the other module is the module or one of its descendants; nil if unrelated.
     */
    @CoreMethod(names = ">=", required = 1)
    @ImportStatic(RubyGuards.class)
    public abstract static class IsSuperclassOfOrEqualToNode extends CoreMethodArrayArgumentsNode {

        public abstract Object executeIsSuperclassOfOrEqualTo(VirtualFrame frame, RubyModule self, Object other);

        @TruffleBoundary
        @Specialization
        protected Object isSuperclassOfOrEqualTo(RubyModule self, RubyModule other) {
            // Both directions are tested. The result is true when self is other or one of other's
            // ancestors, false when other is one of self's ancestors, and nil when they are
            // unrelated. Example: Comparable >= Integer is true, Integer >= Comparable is false,
            // and String >= Integer is nil.
            if (self == other || ModuleOperations.includesModule(other, self)) {
                return true;
            }
            if (ModuleOperations.includesModule(self, other)) {
                return false;
            }
            return nil;
        }

        /**
         * A non-module argument raises TypeError here, whereas <=> answers nil for the same input.
         */
        @Specialization(guards = "!isRubyModule(other)")
        protected Object isSuperclassOfOrEqualToOther(RubyModule self, Object other) {
            throw new RaiseException(getContext(), coreExceptions().typeError("compared with non class/module", this));
        }

    }

    @CoreMethod(names = "<=>", required = 1)
    @ImportStatic(RubyGuards.class)
    public abstract static class CompareNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object compare(RubyModule self, RubyModule other) {
            // Returns 0 for the same module, -1 when other is an ancestor of self, 1 when self is
            // an ancestor of other, and nil otherwise. Example: Integer <=> Comparable is -1.
            if (self == other) {
                return 0;
            }
            if (ModuleOperations.includesModule(self, other)) {
                return -1;
            }
            if (ModuleOperations.includesModule(other, self)) {
                return 1;
            }
            return nil;
        }

        /**
         * Any non-module argument yields nil rather than an error.
         */
        @Specialization(guards = "!isRubyModule(other)")
        protected Object compareOther(RubyModule self, Object other) {
            return nil;
        }

    }

    @CoreMethod(names = "alias_method", required = 2, raiseIfFrozenSelf = true)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "newName", type = RubyNode.class)
    @NodeChild(value = "oldName", type = RubyNode.class)
    public abstract static class AliasMethodNode extends CoreMethodNode {

        /**
         * Both names arrive as Java strings, so a Symbol or a String name reaches aliasMethod the
         * same way.
         */
        @CreateCast("newName")
        protected RubyNode coerceNewNameToString(RubyNode newName) {
            return NameToJavaStringNode.create(newName);
        }

        @CreateCast("oldName")
        protected RubyNode coerceOldNameToString(RubyNode oldName) {
            return NameToJavaStringNode.create(oldName);
        }

        @TruffleBoundary
        @Specialization
        protected RubyModule aliasMethod(RubyModule module, String newName, String oldName,
                @Cached BranchProfile errorProfile) {
            // The old name is looked up through the whole ancestor chain, so an inherited method
            // can be aliased. An undefined marker counts as missing.
            final InternalMethod method = ModuleOperations.lookupMethod(module, oldName);
            if (method == null || method.isUndefined()) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().nameErrorUndefinedMethod(
                        oldName,
                        module,
                        this));
            }
            // Stored in the receiver under the new name, with the receiver as declaring module. A
            // later def of the old name replaces only the old name's entry, so the alias keeps the
            // method found now.
            module.fields.addMethod(getContext(), this, method.withName(newName).withDeclaringModule(module));
            return module;
        }

    }

    @CoreMethod(names = "ancestors")
    @NodeChild(value = "module", type = RubyNode.class)
    public abstract static class AncestorsNode extends CoreMethodNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray ancestors(RubyModule module) {
            // ancestors() returns the shared cached array, so it is copied before wrapping.
            // Otherwise changes to the Ruby Array would corrupt the cache. The copy is also typed
            // Object[] as the array store needs.
            final RubyModule[] ancestors = module.fields.ancestors();
            return ArrayHelpers.createArray(getContext(), Arrays.copyOf(ancestors, ancestors.length,
                    Object[].class));
        }

    }

    /**
     * append_features(base): the module is included into base (Module#include calls it).
     */
    @CoreMethod(names = "append_features", required = 1, visibility = Visibility.PRIVATE)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "other", type = RubyNode.class)
    public abstract static class AppendFeaturesNode extends CoreMethodNode {

        /**
         * features is the receiver, the module being included, and target is the including module.
         */
        @Specialization
        protected Object appendFeatures(RubyModule features, RubyModule target,
                @Cached BranchProfile errorProfile) {
            // Only modules can be included, so a class receiver raises TypeError naming Module.
            if (features instanceof RubyClass) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(
                        features,
                        "Module",
                        this));
            }
            // Cycle checks, duplicate skipping and the hierarchy invalidation all happen inside
            // include.
            target.fields.include(getContext(), this, features);
            return nil;
        }

    }

    /**
     * Defines an attribute reader or writer method in the module.
     */
    public abstract static class GenerateAccessorNode extends RubyContextNode {

        /**
         * True builds a reader named after the attribute; false builds a writer named name=.
         */
        private final boolean isGetter;

        public GenerateAccessorNode(boolean isGetter) {
            this.isGetter = isGetter;
        }

        public abstract Object executeGenerateAccessor(VirtualFrame frame, RubyModule module, Object name);

        @Specialization
        protected Object generateAccessor(VirtualFrame frame, RubyModule module, Object nameObject,
                @Cached NameToJavaStringNode nameToJavaStringNode,
                @Cached ReadCallerFrameNode readCallerFrame,
                @CachedLanguage RubyLanguage language) {
            final String name = nameToJavaStringNode.execute(nameObject);
            // The caller frame supplies the default visibility set by a bare private or protected
            // earlier in the same body. With no caller frame, accessors are public.
            final MaterializedFrame callerFrame = readCallerFrame.execute(frame);
            final Visibility visibility = callerFrame == null ? Visibility.PUBLIC
                    : DeclarationContext.findVisibility(callerFrame);
            // A module_function default becomes public, so accessors are never copied to the
            // singleton class by this path.
            createAccessor(module, name, visibility == Visibility.MODULE_FUNCTION ? Visibility.PUBLIC : visibility);
            return nil;
        }

        @TruffleBoundary
        private void createAccessor(RubyModule module, String name, Visibility visibility) {
            // The name is validated before anything is built, so an invalid name defines nothing.
            if (!isValidLocalName(name)) {
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "invalid attribute name `" + name + "'",
                        module,
                        name,
                        this));
            }
            // Example: attr_writer :size builds a method named size= that writes @size, and
            // attr_reader :size builds size, which reads @size.
            final String ivar = "@" + name;
            final String accessorName = isGetter ? name : name + "=";
            final SourceSection sourceSection = getEncapsulatingSourceSection();
            // The node's own source section is used when present, with the core library's section
            // as fallback. A reader takes no arguments; a writer takes one anonymous required
            // argument.
            final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(
                    sourceSection == null ? coreLibrary().sourceSection : sourceSection,
                    null,
                    isGetter ? Arity.NO_ARGUMENTS : Arity.ONE_REQUIRED,
                    accessorName,
                    0,
                    accessorName,
                    isGetter ? "attr_reader" : "attr_writer",
                    isGetter ? ArgumentDescriptor.EMPTY
                            : new ArgumentDescriptor[]{ new ArgumentDescriptor(ArgumentType.anonreq, null) });
            // The body node alone does the work; it checks its own argument count, since it runs
            // as the whole method.
            final RubyNode body = isGetter ? new AttrReaderBodyNode(ivar) : new AttrWriterBodyNode(ivar);
            // Each accessor gets its own root node and call target, so two accessors never share a
            // body.
            final RubyRootNode rootNode = new RubyRootNode(getLanguage(), sharedMethodInfo.getSourceSection(),
                    new FrameDescriptor(nil), sharedMethodInfo, body, Split.HEURISTIC);
            final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
            final InternalMethod method = new InternalMethod(sharedMethodInfo, null,
                    DeclarationContext.module(module), accessorName, module, visibility, callTarget);
            // Going through addMethod applies the frozen check and invalidates the module's method
            // assumption.
            module.fields.addMethod(getContext(), this, method);
        }

        /**
         * The first character must be a letter, an underscore or above 127, and the rest letters,
         * digits, underscores or above 127. Examples: foo_1 and Foo pass; 1foo, foo? and the empty
         * string fail.
         */
        private static boolean isValidLocalName(String name) {
            if (name.isEmpty()) {
                return false;
            }
            final char first = name.charAt(0);
            if (!(Character.isLetter(first) || first == '_' || first > 127)) {
                return false;
            }
            for (int i = 1; i < name.length(); i++) {
                final char c = name.charAt(i);
                if (!(Character.isLetterOrDigit(c) || c == '_' || c > 127)) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * The body of an attribute reader: the instance variable, or nil.
     */
    private static final class AttrReaderBodyNode extends RubyContextSourceNode {

        private final String ivar;
        /**
         * Dispatched with the INSTANCE_VARIABLE_CACHE limit, so the library can cache several
         * object shapes before going generic.
         */
        @Child private DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getFactory().createDispatched(
                RubyLanguage.getCurrentLanguage().options.INSTANCE_VARIABLE_CACHE);

        AttrReaderBodyNode(String ivar) {
            this.ivar = ivar;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The body runs as the whole method, so it enforces zero arguments itself and raises
            // ArgumentError with the given and expected counts.
            checkArity(frame, 0);
            final Object self = RubyArguments.getSelf(frame);
            // A self that is not a RubyDynamicObject has no instance variable storage here and
            // always reads nil.
            if (self instanceof RubyDynamicObject) {
                // getOrDefault returns nil for an unset variable without creating it.
                return objectLibrary.getOrDefault((RubyDynamicObject) self, ivar, nil);
            }
            return nil;
        }

        /**
         * Compares the frame's argument count with expected and raises ArgumentError carrying both
         * numbers, such as given 2, expected 0.
         */
        void checkArity(VirtualFrame frame, int expected) {
            final int given = RubyArguments.getArgumentsCount(frame);
            if (given != expected) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(given, expected, this));
            }
        }

    }

    /**
     * The body of an attribute writer: sets the instance variable unless the object is frozen.
     */
    private static final class AttrWriterBodyNode extends RubyContextSourceNode {

        private final String ivar;
        @Child private WriteObjectFieldNode writeNode = WriteObjectFieldNode.create();
        @Child private RubyLibrary rubyLibrary = RubyLibrary.getFactory().createDispatched(
                RubyLanguage.getCurrentLanguage().options.RUBY_LIBRARY_CACHE);

        AttrWriterBodyNode(String ivar) {
            this.ivar = ivar;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            final int given = RubyArguments.getArgumentsCount(frame);
            // The writer needs exactly one argument; 0 or 2 raise ArgumentError before anything is
            // written.
            if (given != 1) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(given, 1, this));
            }
            final Object self = RubyArguments.getSelf(frame);
            final Object value = RubyArguments.getArgument(frame, 0);
            // Both a frozen receiver and one without instance variable storage raise FrozenError,
            // and the check comes before the write, so nothing changes in either case.
            if (rubyLibrary.isFrozen(self) || !(self instanceof RubyDynamicObject)) {
                throw new RaiseException(getContext(), coreExceptions().frozenError(self, this));
            }
            writeNode.execute((RubyDynamicObject) self, ivar, value);
            // Returns the assigned value, not the receiver.
            return value;
        }

    }

    /**
     * attr(name, ...): readers; attr(name, true) also a writer (an old form).
     */
    @CoreMethod(names = "attr", rest = true)
    public abstract static class AttrNode extends CoreMethodArrayArgumentsNode {

        /**
         * Both generators are created up front because the Boolean form can ask for a writer on
         * any call.
         */
        @Child private GenerateAccessorNode generateGetterNode = ModuleNodesFactory.GenerateAccessorNodeGen.create(true);
        @Child private GenerateAccessorNode generateSetterNode = ModuleNodesFactory.GenerateAccessorNodeGen.create(false);

        @Specialization
        protected Object attr(VirtualFrame frame, RubyModule module, Object[] names) {
            final boolean setter;
            // Only the exact two-argument form with a Boolean second argument is the flag form.
            // attr(:a, true) defines a and a=; attr(:a, false) defines only a; attr(:a, :b)
            // defines two readers.
            if (names.length == 2 && names[1] instanceof Boolean) {
                setter = (boolean) names[1];
                // The Boolean is dropped so the loop never tries to use it as a name.
                names = new Object[]{ names[0] };
            } else {
                setter = false;
            }
            for (Object name : names) {
                generateGetterNode.executeGenerateAccessor(frame, module, name);
                if (setter) {
                    generateSetterNode.executeGenerateAccessor(frame, module, name);
                }
            }
            return nil;
        }

    }

    @CoreMethod(names = "attr_accessor", rest = true)
    public abstract static class AttrAccessorNode extends CoreMethodArrayArgumentsNode {

        @Child private GenerateAccessorNode generateGetterNode = ModuleNodesFactory.GenerateAccessorNodeGen.create(true);
        @Child private GenerateAccessorNode generateSetterNode = ModuleNodesFactory.GenerateAccessorNodeGen.create(false);

        @Specialization
        protected Object attrAccessor(VirtualFrame frame, RubyModule module, Object[] names) {
            // Reader and then writer per name, so attr_accessor :a, :b defines a, a=, b, b= in
            // that order. An invalid name raises midway and leaves earlier accessors defined.
            for (Object name : names) {
                generateGetterNode.executeGenerateAccessor(frame, module, name);
                generateSetterNode.executeGenerateAccessor(frame, module, name);
            }
            return nil;
        }

    }

    @CoreMethod(names = "attr_reader", rest = true)
    public abstract static class AttrReaderNode extends CoreMethodArrayArgumentsNode {

        @Child private GenerateAccessorNode generateGetterNode = ModuleNodesFactory.GenerateAccessorNodeGen.create(true);

        @Specialization
        protected Object attrReader(VirtualFrame frame, RubyModule module, Object[] names) {
            // Each name is converted and validated inside the generator. An invalid name stops the
            // loop, and names before it stay defined.
            for (Object name : names) {
                generateGetterNode.executeGenerateAccessor(frame, module, name);
            }
            return nil;
        }

    }

    @CoreMethod(names = "attr_writer", rest = true)
    public abstract static class AttrWriterNode extends CoreMethodArrayArgumentsNode {

        @Child private GenerateAccessorNode generateSetterNode = ModuleNodesFactory.GenerateAccessorNodeGen.create(false);

        @Specialization
        protected Object attrWriter(VirtualFrame frame, RubyModule module, Object[] names) {
            // Same flow as attr_reader, but each name yields only the name= writer.
            for (Object name : names) {
                generateSetterNode.executeGenerateAccessor(frame, module, name);
            }
            return nil;
        }

    }

    @CoreMethod(names = "autoload", required = 2)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "filename", type = RubyNode.class)
    public abstract static class AutoloadNode extends CoreMethodNode {

        /**
         * The constant name is taken as a Java string; the file name is converted separately,
         * through a path conversion.
         */
        @CreateCast("name")
        protected RubyNode coerceNameToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @CreateCast("filename")
        protected RubyNode coerceFilenameToPath(RubyNode filename) {
            return ToPathNodeGen.create(filename);
        }

        @TruffleBoundary
        @Specialization
        protected Object autoload(RubyModule module, String name, RubyString filename) {
            // The name is checked before the file name, so an invalid name raises NameError even
            // when the file name is also empty.
            if (!isValidConstantName(name)) {
                throw new RaiseException(getContext(), coreExceptions().nameErrorWrongConstantName(name, this));
            }
            // Measured in bytes of the rope, so any non-empty path passes, whatever its encoding.
            if (filename.rope.byteLength() == 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("empty file name", this));
            }
            // Only this module's own table is consulted, so a constant of the same name in an
            // ancestor does not block the autoload.
            final RubyConstant existing = module.fields.getConstant(name);
            // An existing real value or an earlier autoload keeps priority; a second autoload for
            // the same name is silently ignored. An undefined entry is replaced.
            if (existing == null || existing.isUndefined()) {
                module.fields.setAutoloadConstant(getContext(), this, name, filename);
            }
            return nil;
        }

    }

    @CoreMethod(names = "autoload?", required = 1)
    public abstract static class IsAutoloadNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object isAutoloadSymbol(RubyModule module, RubySymbol name) {
            return isAutoload(module, name.getString());
        }

        @Specialization
        protected Object isAutoloadString(RubyModule module, RubyString name) {
            return isAutoload(module, name.getJavaString());
        }

        @TruffleBoundary
        private Object isAutoload(RubyModule module, String name) {
            // Lookup goes through ModuleOperations.lookupConstant rather than the module's own
            // table, unlike AutoloadNode, which checks only its own table.
            final RubyConstant constant = ModuleOperations.lookupConstant(getContext(), module, name).getConstant();
            if (constant != null && constant.isAutoload()) {
                // For an autoload entry the stored value is the file name, so that is what
                // autoload? returns; a constant with a real value gives nil.
                return constant.getValue();
            }
            return nil;
        }

    }

    /**
     * class_eval/module_eval: a String run with the module as self and definee, or a block.
     */
    @CoreMethod(names = { "class_eval", "module_eval" }, optional = 3, needsBlock = true)
    @ImportStatic(RubyGuards.class)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "code", type = RubyNode.class)
    @NodeChild(value = "file", type = RubyNode.class)
    @NodeChild(value = "line", type = RubyNode.class)
    @NodeChild(value = "block", type = RubyNode.class)
    public abstract static class ClassEvalNode extends CoreMethodNode {

        // The caller's frame is passed to EvalOperations.classEval for string code; the block
        // forms do not read it.
        @Child private ReadCallerFrameNode readCallerFrameNode = ReadCallerFrameNode.create();
        // Created lazily on the first non-String code or file argument, then reused.
        @Child private ToStrNode toStrNode;

        @Specialization
        protected Object classEval(VirtualFrame frame, RubyModule module, RubyString code, NotProvided file,
                NotProvided line, NotProvided block,
                @Cached IndirectCallNode callNode) {
            return classEvalSource(frame, module, code, "(eval)", 1, callNode);
        }

        @Specialization
        protected Object classEval(VirtualFrame frame, RubyModule module, RubyString code, RubyString file,
                NotProvided line, NotProvided block,
                @Cached IndirectCallNode callNode) {
            return classEvalSource(frame, module, code, file.getJavaString(), 1, callNode);
        }

        @Specialization
        protected Object classEval(VirtualFrame frame, RubyModule module, RubyString code, RubyString file, int line,
                NotProvided block,
                @Cached IndirectCallNode callNode) {
            return classEvalSource(frame, module, code, file.getJavaString(), line, callNode);
        }

        @Specialization(guards = "wasProvided(code)")
        protected Object classEval(VirtualFrame frame, RubyModule module, Object code, NotProvided file,
                NotProvided line, NotProvided block,
                @Cached IndirectCallNode callNode) {
            // Non-String code is converted through to_str first; the file then defaults to
            // "(eval)".
            return classEvalSource(frame, module, toStr(code), "(eval)", 1, callNode);
        }

        @Specialization(guards = "wasProvided(file)")
        protected Object classEval(VirtualFrame frame, RubyModule module, RubyString code, Object file,
                NotProvided line, NotProvided block,
                @Cached IndirectCallNode callNode) {
            // A non-String file name is converted through to_str while the code must already be a
            // String.
            return classEvalSource(frame, module, code, toStr(file).getJavaString(), 1, callNode);
        }

        // The block form runs through ClassExecNode with the module as the only block argument, so
        // module_eval { |m| } receives the module.
        @Specialization
        protected Object classEval(RubyModule module, NotProvided code, NotProvided file, NotProvided line,
                RubyProc block,
                @Cached ClassExecNode classExecNode) {
            return classExecNode.executeClassExec(module, new Object[]{ module }, block);
        }

        @Specialization
        protected Object classEval(RubyModule module, NotProvided code, NotProvided file, NotProvided line,
                NotProvided block) {
            // Neither code nor a block: raises ArgumentError for having no arguments.
            throw new RaiseException(getContext(), coreExceptions().argumentError(0, 1, 2, this));
        }

        // Code and a block together raise ArgumentError; a String can't be combined with a block.
        @Specialization(guards = "wasProvided(code)")
        protected Object classEval(RubyModule module, Object code, NotProvided file, NotProvided line,
                RubyProc block) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(1, 0, this));
        }

        private Object classEvalSource(VirtualFrame frame, RubyModule module, RubyString code, String file, int line,
                IndirectCallNode callNode) {
            final MaterializedFrame callerFrame = readCallerFrameNode.execute(frame);
            return EvalOperations.classEval(getContext(), callerFrame, module, code, file, line, callNode, this);
        }

        private RubyString toStr(Object object) {
            // Truffle pattern: leave compiled code before inserting a child, so compiled code is
            // never left using the null field.
            if (toStrNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                toStrNode = insert(ToStrNode.create());
            }
            return toStrNode.executeToStr(object);
        }

    }

    @CoreMethod(names = "class_variable_set", required = 2, raiseIfFrozenSelf = true)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class ClassVariableSetNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object setClassVariable(RubyModule module, String name, Object value) {
            // The name must look like @@name before anything is written.
            checkClassVariableName(getContext(), name, module, this);
            // Returns the value assigned rather than the module.
            ModuleOperations.setClassVariable(module, name, value);
            return value;
        }

    }

    @CoreMethod(names = "class_variable_get", required = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class ClassVariableGetNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object getClassVariable(RubyModule module, String name) {
            checkClassVariableName(getContext(), name, module, this);
            // A null result means the variable is set nowhere that the lookup reaches, which
            // raises NameError.
            final Object value = ModuleOperations.lookupClassVariable(module, name);
            if (value == null) {
                throw new RaiseException(getContext(), coreExceptions().nameErrorUninitializedClassVariable(
                        module,
                        name,
                        this));
            }
            return value;
        }

    }

    @CoreMethod(names = "class_variables")
    public abstract static class ClassVariablesNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray getClassVariables(RubyModule module) {
            // Names are gathered in ancestor lookup order, and each symbol is added once. Within
            // one module the order follows ConcurrentHashMap iteration, which is not definition
            // order.
            final List<Object> names = new ArrayList<>();
            for (RubyModule ancestor : module.fields.ancestors()) {
                for (String name : ancestor.fields.getClassVariables().keySet()) {
                    final Object symbol = getSymbol(name);
                    // The linear contains check makes the cost grow with the square of the number
                    // of names; the result is deduplicated by symbol equality.
                    if (!names.contains(symbol)) {
                        names.add(symbol);
                    }
                }
            }
            return ArrayHelpers.createArray(getContext(), names.toArray());
        }

    }

    @CoreMethod(names = "class_variable_defined?", required = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class ClassVariableDefinedNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected boolean isClassVariableDefinedString(RubyModule module, String name) {
            checkClassVariableName(getContext(), name, module, this);
            // Same name check as class_variable_get, but a missing variable gives false instead of
            // raising.
            return ModuleOperations.lookupClassVariable(module, name) != null;
        }

    }

    /**
     * class_exec/module_exec: the block with the module as self and as the definee of def.
     */
    @CoreMethod(names = { "class_exec", "module_exec" }, rest = true, needsBlock = true)
    public abstract static class ClassExecNode extends CoreMethodArrayArgumentsNode {

        // One block caller serves every call; the declaration context is passed per call.
        @Child private CallBlockNode callBlockNode = CallBlockNode.create();

        public static ClassExecNode create() {
            // Created with no argument nodes; InitializeNode and ClassEvalNode call
            // executeClassExec directly with values they already have.
            return ModuleNodesFactory.ClassExecNodeFactory.create(null);
        }

        abstract Object executeClassExec(RubyModule self, Object[] args, RubyProc block);

        @Specialization
        protected Object classExec(RubyModule self, Object[] args, RubyProc block) {
            // The module becomes the definee for def inside the block, and the block's own
            // refinements carry over, so refinements active where the block was written stay
            // active inside it.
            final DeclarationContext declarationContext = DeclarationContext.module(self)
                    .withRefinements(block.declarationContext);
            // The module is passed as self and the caller's arguments become the block arguments.
            // Example: module_exec(1, 2) { |a, b| } receives 1 and 2.
            return callBlockNode.executeCallBlock(declarationContext, block, self, block.block, args);
        }

        @Specialization
        protected Object classExec(RubyModule self, Object[] args, NotProvided block) {
            // class_exec and module_exec need a block; calling without one raises.
            throw new RaiseException(getContext(), coreExceptions().noBlockGiven(this));
        }

    }

    @CoreMethod(names = "constants", optional = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "inherit", type = RubyNode.class)
    public abstract static class ConstantsNode extends CoreMethodNode {

        @CreateCast("inherit")
        protected RubyNode coerceToBoolean(RubyNode inherit) {
            // inherit defaults to true when the argument is omitted.
            return BooleanCastWithDefaultNodeGen.create(true, inherit);
        }

        @TruffleBoundary
        @Specialization
        protected RubyArray constants(RubyModule module, boolean inherit) {
            // With inherit, the values of getAllConstants are used; without it, only this module's
            // own constants, in definition order.
            final Iterable<RubyConstant> constants = inherit
                    ? ModuleOperations.getAllConstants(getContext(), module).values()
                    : module.fields.getConstants();
            final List<Object> names = new ArrayList<>();
            for (RubyConstant constant : constants) {
                // Private and undefined constants are left out; autoload entries that are not yet
                // loaded are still listed.
                if (!constant.isPrivate() && !constant.isUndefined()) {
                    names.add(getSymbol(constant.getName()));
                }
            }
            return ArrayHelpers.createArray(getContext(), names.toArray());
        }

    }

    @CoreMethod(names = "const_defined?", required = 1, optional = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "inherit", type = RubyNode.class)
    public abstract static class ConstDefinedNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @CreateCast("inherit")
        protected RubyNode coerceToBoolean(RubyNode inherit) {
            return BooleanCastWithDefaultNodeGen.create(true, inherit);
        }

        @TruffleBoundary
        @Specialization
        protected boolean isConstDefined(RubyModule module, String fullName, boolean inherit) {
            RubyModule current = module;
            // The -1 limit keeps trailing empty parts. "::Foo::Bar" splits to ["", "Foo", "Bar"];
            // "Foo::" splits to ["Foo", ""], whose empty last part then fails the name check.
            final String[] names = fullName.split("::", -1);
            for (int i = 0; i < names.length; i++) {
                final String name = names[i];
                // A leading "::" starts the walk at Object. A lone empty string has one part and
                // is not treated as a prefix, so it reaches validation and raises.
                if (i == 0 && name.isEmpty() && names.length > 1) {
                    current = coreLibrary().objectClass;
                    continue;
                }
                // An invalid part raises NameError naming the full string rather than just the
                // failing part.
                if (!isValidConstantName(name)) {
                    throw new RaiseException(getContext(), coreExceptions().nameErrorWrongConstantName(fullName,
                            this));
                }
                // Every part uses the same inherit flag. Autoload entries are counted as defined,
                // since findConstant only filters undefined ones.
                final RubyConstant constant = findConstant(getContext(), current, name, inherit);
                if (constant == null) {
                    return false;
                }
                // Every part but the last must hold a module; any other value makes the answer
                // false instead of an error.
                if (i < names.length - 1) {
                    if (!(constant.getValue() instanceof RubyModule)) {
                        return false;
                    }
                    current = (RubyModule) constant.getValue();
                }
            }
            return true;
        }

    }

    @CoreMethod(names = "const_get", required = 1, optional = 1)
    @ImportStatic({ StringCachingGuards.class, StringOperations.class })
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "inherit", type = RubyNode.class)
    public abstract static class ConstGetNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToSymbolOrString(RubyNode name) {
            // Names stay a Symbol or a String, so the specializations below can cache String names
            // by their rope.
            return ToStringOrSymbolNodeGen.create(name);
        }

        @CreateCast("inherit")
        protected RubyNode coerceToBoolean(RubyNode inherit) {
            return BooleanCastWithDefaultNodeGen.create(true, inherit);
        }

        // Symbols skip the :: splitting that String names get, and go straight to the single-name
        // lookup.
        @Specialization(guards = "inherit")
        protected Object getConstant(RubyModule module, RubySymbol name, boolean inherit) {
            return getConstant(module, name.getString(), true);
        }

        @Specialization(guards = "!inherit")
        protected Object getConstantNoInherit(RubyModule module, RubySymbol name, boolean inherit) {
            return getConstant(module, name.getString(), false);
        }

        // Caches, per distinct String rope up to the CONSTANT_CACHE limit, its Java string and
        // whether it contains "::". Scoped names never match here. Beyond the limit,
        // getConstantString replaces this specialization.
        @Specialization(
                guards = { "inherit", "equalNode.execute(name.rope, cachedRope)", "!scoped" },
                limit = "getLimit()")
        protected Object getConstantStringCached(RubyModule module, RubyString name, boolean inherit,
                @Cached("privatizeRope(name)") Rope cachedRope,
                @Cached("getString(name)") String cachedString,
                @Cached RopeNodes.EqualNode equalNode,
                @Cached("isScoped(cachedString)") boolean scoped) {
            return getConstant(module, cachedString, true);
        }

        // The uncached path converts the rope to a Java string on every call.
        @Specialization(guards = { "inherit", "!isScoped(name)" }, replaces = "getConstantStringCached")
        protected Object getConstantString(RubyModule module, RubyString name, boolean inherit) {
            return getConstant(module, name.getJavaString(), true);
        }

        // With inherit false only the module's own table is consulted, via findConstant.
        @Specialization(guards = { "!inherit", "!isScoped(name)" })
        protected Object getConstantNoInheritString(RubyModule module, RubyString name, boolean inherit) {
            return getConstant(module, name.getJavaString(), false);
        }

        // Walks "A::B::C" part by part, each through getConstant, so autoload and const_missing
        // apply at every step. A leading "::" starts at Object.
        @TruffleBoundary
        @Specialization(guards = "isScoped(name)")
        protected Object getConstantScoped(RubyModule module, RubyString name, boolean inherit) {
            final String fullName = name.getJavaString();
            Object current = module;
            final String[] names = fullName.split("::", -1);
            for (int i = 0; i < names.length; i++) {
                if (i == 0 && names[i].isEmpty()) {
                    current = coreLibrary().objectClass;
                    continue;
                }
                // Example: with Foo = 1, "Foo::Bar" raises TypeError "Foo::Bar does not refer to
                // class/module" before Bar is looked up.
                if (!(current instanceof RubyModule)) {
                    throw new RaiseException(getContext(), coreExceptions().typeError(
                            fullName + " does not refer to class/module",
                            this));
                }
                current = getConstant((RubyModule) current, names[i], inherit);
            }
            return current;
        }

        @TruffleBoundary
        private Object getConstant(RubyModule module, String name, boolean inherit) {
            if (!isValidConstantName(name)) {
                throw new RaiseException(getContext(), coreExceptions().nameErrorWrongConstantName(name, this));
            }
            RubyConstant constant = findConstant(getContext(), module, name, inherit);
            if (constant != null && constant.isAutoload()) {
                // Load the file, then look again.
                DispatchNode.getUncached().call(coreLibrary().mainObject, "require", constant.getValue());
                constant = findConstant(getContext(), module, name, inherit);
            }
            // If the name is still missing, or still an autoload entry after the require,
            // const_missing is called with the name as a Symbol and its result is returned.
            if (constant == null || constant.isAutoload()) {
                return DispatchNode.getUncached().call(module, "const_missing", getSymbol(name));
            }
            return constant.getValue();
        }

        protected static boolean isScoped(RubyString name) {
            return isScoped(name.getJavaString());
        }

        @TruffleBoundary
        protected static boolean isScoped(String name) {
            // Example: "Foo::Bar" is scoped and "Foo" is not.
            return name.contains("::");
        }

        protected int getLimit() {
            // The same options value bounds the cached String specialization of const_get.
            return getLanguage().options.CONSTANT_CACHE;
        }

    }

    @CoreMethod(names = "const_missing", required = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class ConstMissingNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected Object constMissing(RubyModule module, String name) {
            // The default const_missing always raises NameError for an uninitialized constant.
            throw new RaiseException(getContext(), coreExceptions().nameErrorUninitializedConstant(module, name, this));
        }

    }

    @CoreMethod(names = "const_set", required = 2)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class ConstSetNode extends CoreMethodNode {

        public static ConstSetNode create() {
            // Created with null argument nodes for callers that invoke the node with values they
            // already have.
            return ModuleNodesFactory.ConstSetNodeFactory.create(null, null, null);
        }

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object setConstant(RubyModule module, String name, Object value) {
            // Example: Foo.const_set(:Bar, Module.new) names the new module "Foo::Bar" if Foo is
            // named; const_set("bar", 1) raises NameError.
            if (!isValidConstantName(name)) {
                throw new RaiseException(getContext(), coreExceptions().nameErrorWrongConstantName(name, this));
            }
            module.fields.setConstant(getContext(), this, name, value);
            // Returns the assigned value, whatever the previous value of the constant was.
            return value;
        }

    }

    /**
     * define_method(name, proc_or_method) or define_method(name) { block }.
     */
    @CoreMethod(names = "define_method", required = 1, optional = 1, needsBlock = true)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "proc", type = RubyNode.class)
    @NodeChild(value = "block", type = RubyNode.class)
    public abstract static class DefineMethodNode extends CoreMethodNode {

        /**
         * Read only by the proc and UnboundMethod forms, which take their visibility from the
         * caller.
         */
        @Child private ReadCallerFrameNode readCallerFrame = ReadCallerFrameNode.create();

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected RubySymbol defineMethod(RubyModule module, String name, NotProvided proc, NotProvided block) {
            // Neither a proc nor a block: raises ArgumentError.
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "tried to create Proc object without a block",
                    this));
        }

        @Specialization
        protected RubySymbol defineMethodBlock(VirtualFrame frame, RubyModule module, String name,
                NotProvided proc, RubyProc block) {
            // A block is handled exactly like an explicit proc argument.
            return defineMethodProc(frame, module, name, block, NotProvided.INSTANCE);
        }

        @Specialization
        protected RubySymbol defineMethodProc(VirtualFrame frame, RubyModule module, String name, RubyProc proc,
                NotProvided block) {
            // The caller frame decides the method's visibility in addMethod.
            final MaterializedFrame callerFrame = readCallerFrame.execute(frame);
            return defineMethod(module, name, proc, callerFrame);
        }

        @TruffleBoundary
        @Specialization
        protected RubySymbol defineMethodMethod(RubyModule module, String name, RubyMethod methodObject,
                NotProvided block,
                @Cached CanBindMethodToModuleNode canBindMethodToModuleNode) {
            final InternalMethod method = methodObject.method;
            // Refuses to bind a method to an unrelated module. A method declared in a singleton
            // class gets its own message; any other declaring module is named in the message.
            if (!canBindMethodToModuleNode.executeCanBindMethodToModule(method, module)) {
                final RubyModule declaringModule = method.getDeclaringModule();
                if (declaringModule instanceof RubyClass && ((RubyClass) declaringModule).isSingleton) {
                    throw new RaiseException(getContext(), coreExceptions().typeError(
                            "can't bind singleton method to a different class",
                            this));
                } else {
                    throw new RaiseException(getContext(), coreExceptions().typeError(
                            "bind argument must be a subclass of " + declaringModule.fields.getName(),
                            this));
                }
            }
            // The 3-argument addMethod skips the caller-frame step, so a Method object keeps its
            // own visibility.
            return addMethod(module, name, method);
        }

        @TruffleBoundary
        @Specialization
        protected RubySymbol defineMethod(VirtualFrame frame, RubyModule module, String name,
                RubyUnboundMethod method, NotProvided block) {
            final MaterializedFrame callerFrame = readCallerFrame.execute(frame);
            final RubyModule origin = method.origin;
            // Binding is checked against the method's declaring rules, but the error names the
            // UnboundMethod's origin module.
            if (!ModuleOperations.canBindMethodTo(method.method, module)) {
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "bind argument must be a subclass of " + origin.fields.getName(),
                        this));
            }
            // Unlike the Method form, this one applies the caller's default visibility.
            return addMethod(module, name, method.method, callerFrame);
        }

        @TruffleBoundary
        private RubySymbol defineMethod(RubyModule module, String name, RubyProc proc,
                MaterializedFrame callerFrame) {
            // The new method calls the proc through callTargetForLambda, so the block is invoked
            // the way its lambda form would be.
            final RootCallTarget callTargetForLambda = proc.callTargetForLambda;
            final SharedMethodInfo info = proc.sharedMethodInfo.forDefineMethod(name);
            final RubyNode body = new CallMethodWithLambdaBody(proc, callTargetForLambda);
            final RubyRootNode newRootNode = new RubyRootNode(getLanguage(), info.getSourceSection(),
                    new FrameDescriptor(nil), info, body, Split.HEURISTIC);
            final RootCallTarget newCallTarget = Truffle.getRuntime().createCallTarget(newRootNode);
            // The method starts public; addMethod then sets the visibility read from the caller
            // frame.
            final InternalMethod method = new InternalMethod(
                    info,
                    info.getLexicalScope(),
                    proc.declarationContext == null ? DeclarationContext.NONE : proc.declarationContext,
                    name,
                    module,
                    Visibility.PUBLIC,
                    newCallTarget);
            return addMethod(module, name, method, callerFrame);
        }

        private RubySymbol addMethod(RubyModule module, String name, InternalMethod method,
                MaterializedFrame callerFrame) {
            // As in MRI, the caller's default visibility counts only in the body of the module itself.
            final Visibility visibility = callerFrame == null || RubyArguments.getSelf(callerFrame) != module
                    ? Visibility.PUBLIC
                    : DeclarationContext.findVisibility(callerFrame);
            // Neither module_function mode nor an undefined marker can be a method's visibility
            // here, so both become public.
            final InternalMethod newMethod = method.withVisibility(
                    visibility == Visibility.MODULE_FUNCTION || visibility == Visibility.UNDEFINED
                            ? Visibility.PUBLIC
                            : visibility);
            return addMethod(module, name, newMethod);
        }

        private RubySymbol addMethod(RubyModule module, String name, InternalMethod method) {
            // Renamed and redeclared on the receiver; the name is returned as a Symbol.
            module.fields.addMethod(getContext(), this, method.withName(name).withDeclaringModule(module));
            return getSymbol(name);
        }

    }

    /**
     * The body of a method define_method made from a block: the block as a lambda, with the method's
     * self and arguments.
     */
    private static final class CallMethodWithLambdaBody extends RubyContextSourceNode {

        private final RubyProc proc;
        @Child private DirectCallNode callNode;

        CallMethodWithLambdaBody(RubyProc proc, RootCallTarget lambdaCallTarget) {
            this.proc = proc;
            this.callNode = DirectCallNode.create(lambdaCallTarget);
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The outer frame is the proc's declaration frame, so the block still sees its
            // captured locals. Self, block and arguments come from the method call, so self is the
            // method's receiver, not the self captured where the block was written.
            final Object[] arguments = RubyArguments.pack(
                    proc.declarationFrame,
                    null,
                    RubyArguments.getMethod(frame),
                    RubyArguments.getDeclarationContext(frame),
                    null,
                    RubyArguments.getSelf(frame),
                    RubyArguments.getBlock(frame),
                    RubyArguments.getArguments(frame));
            // A DirectCallNode to the single lambda target lets Truffle inline the block body into
            // the method.
            return callNode.call(arguments);
        }

    }

    @CoreMethod(names = "extend_object", required = 1, visibility = Visibility.PRIVATE)
    public abstract static class ExtendObjectNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyModule extendObject(RubyModule module, Object object,
                @Cached BranchProfile errorProfile) {
            // Only modules can extend an object; a class receiver raises TypeError.
            if (module instanceof RubyClass) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(
                        module,
                        "Module",
                        this));
            }
            // The object's singleton class is fetched or created, and the module is included into
            // it.
            SingletonClassNode.getUncached().executeSingletonClass(object).fields.include(getContext(), this, module);
            return module;
        }

    }

    @CoreMethod(names = "initialize", needsBlock = true, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        /**
         * Created only when Module.new gets a block.
         */
        @Child private ClassExecNode classExecNode;

        public abstract RubyModule executeInitialize(RubyModule module, Object block);

        @Specialization
        protected RubyModule initialize(RubyModule module, NotProvided block) {
            // Module.new with no block returns the new module unchanged.
            return module;
        }

        @Specialization
        protected RubyModule initialize(RubyModule module, RubyProc block) {
            if (classExecNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                classExecNode = insert(ClassExecNode.create());
            }
            // The block runs as the module's body with the module as self and argument; the
            // block's value is discarded.
            classExecNode.executeClassExec(module, new Object[]{ module }, block);
            return module;
        }

    }

    /**
     * The copy of a module (clone and dup) gets the methods, constants and modules of the original.
     */
    @CoreMethod(names = "initialize_copy", required = 1, visibility = Visibility.PRIVATE)
    @ImportStatic(RubyGuards.class)
    @NodeChild(value = "receiver", type = RubyNode.class)
    @NodeChild(value = "original", type = RubyNode.class)
    public abstract static class InitializeCopyNode extends CoreMethodNode {

        /**
         * Both the copy and the original must be plain modules; class copies go to
         * initializeCopyClass.
         */
        @Specialization(guards = { "!isRubyClass(self)", "!isRubyClass(from)" })
        protected Object initializeCopyModule(RubyModule self, RubyModule from) {
            copyModule(self, from);
            return nil;
        }

        @Specialization
        protected Object initializeCopyClass(RubyClass self, RubyClass from,
                @Cached BranchProfile errorProfile) {
            // BasicObject and singleton classes cannot be copied; both raise TypeError before
            // anything is changed.
            if (from == coreLibrary().basicObjectClass) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeError("can't copy the root class", this));
            } else if (from.isSingleton) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeError("can't copy singleton class", this));
            }
            copyClass(self, from);
            return nil;
        }

        @TruffleBoundary
        private void copyModule(RubyModule self, RubyModule from) {
            // Each method is redeclared on the copy, which invalidates the copy's method
            // assumption once per method.
            for (InternalMethod method : from.fields.getMethods()) {
                self.fields.addMethod(getContext(), this, method.withDeclaringModule(self));
            }
            for (RubyConstant constant : from.fields.getConstants()) {
                // Goes through setConstant, so anonymous module values get named under the copy
                // when the copy is already named.
                self.fields.setConstant(getContext(), this, constant.getName(), constant.getValue());
            }
            for (Map.Entry<String, Object> entry : from.fields.getClassVariables().entrySet()) {
                // Values are shared, not duplicated: both modules hold the same objects.
                self.fields.getClassVariables().put(entry.getKey(), entry.getValue());
            }
            final List<RubyModule> modules = from.fields.getIncludedAndPrepended();
            // Walking from the end includes the oldest module first. Since include puts each at
            // the front, the copy ends in the original's newest-first order; prepended modules
            // also go through include here.
            for (int i = modules.size() - 1; i >= 0; i--) {
                self.fields.include(getContext(), this, modules.get(i));
            }
        }

        @TruffleBoundary
        private void copyClass(RubyClass self, RubyClass from) {
            copyModule(self, from);
            // The copy shares the original's superclass and instance shape.
            self.setSuperClass(from.superclass);
            self.instanceShape = from.instanceShape;
            final RubyClass fromMetaClass = from.getMetaClass();
            final RubyClass selfMetaClass = coreLibrary().getSingletonClass(self);
            // The copy's singleton class inherits from the singleton class of the original's
            // superclass, or from Class when there is no superclass, so class methods resolve
            // along the same chain.
            selfMetaClass.setSuperClass(from.superclass == null ? coreLibrary().classClass
                    : coreLibrary().getSingletonClass(from.superclass));
            // Singleton methods are copied only when the original has a real singleton class.
            if (fromMetaClass.isSingleton) {
                for (InternalMethod method : fromMetaClass.fields.getMethods()) {
                    selfMetaClass.fields.addMethod(getContext(), this, method.withDeclaringModule(selfMetaClass));
                }
            }
        }

    }

    @CoreMethod(names = { "included", "extended", "prepended" }, needsSelf = false, required = 1, visibility = Visibility.PRIVATE)
    public abstract static class IncludedNode extends CoreMethodArrayArgumentsNode {

        // needsSelf is false, so the one argument is the including or extending object. These
        // hooks do nothing and return nil.
        @Specialization
        protected Object included(Object subclass) {
            return nil;
        }

    }

    @CoreMethod(names = "included_modules")
    @NodeChild(value = "module", type = RubyNode.class)
    public abstract static class IncludedModulesNode extends CoreMethodNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray includedModules(RubyModule module) {
            // Every non-class ancestor is kept in lookup order; for a module receiver that
            // includes the receiver itself at the front.
            final List<Object> modules = new ArrayList<>();
            for (RubyModule ancestor : module.fields.ancestors()) {
                if (!(ancestor instanceof RubyClass)) {
                    modules.add(ancestor);
                }
            }
            return ArrayHelpers.createArray(getContext(), modules.toArray());
        }

    }

    @CoreMethod(names = "method_defined?", required = 1, optional = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "inherit", type = RubyNode.class)
    public abstract static class MethodDefinedNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @CreateCast("inherit")
        protected RubyNode coerceToBoolean(RubyNode inherit) {
            return BooleanCastWithDefaultNodeGen.create(true, inherit);
        }

        @TruffleBoundary
        @Specialization
        protected boolean isMethodDefined(RubyModule module, String name, boolean inherit) {
            // With inherit the whole chain is searched; without it only the receiver's own table.
            final InternalMethod method = inherit ? ModuleOperations.lookupMethod(module, name)
                    : module.fields.getMethod(name);
            // Public and protected methods count; private ones and undefined markers do not.
            return method != null && !method.isUndefined() && method.getVisibility() != Visibility.PRIVATE;
        }

    }

    /**
     * module_function: without names, later defs are module functions; with names, those methods are
     * copied to the singleton class as public and made private in the module.
     */
    @CoreMethod(names = "module_function", rest = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "methods", type = RubyNode.class)
    public abstract static class ModuleFunctionNode extends CoreMethodNode {

        /**
         * module_function shares the visibility logic, with MODULE_FUNCTION as its mode.
         */
        @Child private SetVisibilityNode setVisibilityNode = ModuleNodesFactory.SetVisibilityNodeGen.create(
                Visibility.MODULE_FUNCTION);

        @Specialization
        protected RubyModule moduleFunction(VirtualFrame frame, RubyModule module, Object[] names,
                @Cached BranchProfile errorProfile) {
            // Classes are refused before any visibility changes.
            if (module instanceof RubyClass) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "module_function must be called for modules",
                        this));
            }
            return setVisibilityNode.executeSetVisibility(frame, module, names);
        }

    }

    @CoreMethod(names = "name")
    @NodeChild(value = "module", type = RubyNode.class)
    public abstract static class NameNode extends CoreMethodNode {

        @Specialization
        protected Object name(RubyModule module,
                @Cached("createIdentityProfile()") ValueProfile fieldsProfile) {
            // The identity profile lets compiled code treat the fields object as a constant when a
            // call site always sees the same module.
            final ModuleFields fields = fieldsProfile.profile(module.fields);
            if (fields.isAnonymous()) {
                // Anonymous modules have no name, so name returns nil rather than the
                // #<Module:0x…> form used by to_s.
                return nil;
            }
            return makeName(fields);
        }

        @TruffleBoundary
        private Object makeName(ModuleFields fields) {
            // Each call builds a new frozen UTF-8 String.
            final RubyString name = StringOperations.createUTF8String(getContext(), fields.getName());
            RubyLibrary.getUncached().freeze(name);
            return name;
        }

    }

    @CoreMethod(names = "prepend_features", required = 1, visibility = Visibility.PRIVATE)
    public abstract static class PrependFeaturesNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object prependFeatures(RubyModule features, RubyModule target,
                @Cached BranchProfile errorProfile) {
            // Same rule as append_features: only modules can be prepended.
            if (features instanceof RubyClass) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(
                        features,
                        "Module",
                        this));
            }
            // Cycle checks and duplicate skipping happen inside prepend; a module already
            // prepended is ignored.
            target.fields.prepend(getContext(), this, features);
            return nil;
        }

    }

    @CoreMethod(names = "public", rest = true, visibility = Visibility.PRIVATE)
    public abstract static class PublicNode extends CoreMethodArrayArgumentsNode {

        @Child private SetVisibilityNode setVisibilityNode = ModuleNodesFactory.SetVisibilityNodeGen.create(
                Visibility.PUBLIC);

        public abstract RubyModule executePublic(VirtualFrame frame, RubyModule module, Object[] args);

        @Specialization
        protected RubyModule doPublic(VirtualFrame frame, RubyModule module, Object[] names) {
            // With no names this sets the caller's default visibility; with names it changes those
            // methods.
            return setVisibilityNode.executeSetVisibility(frame, module, names);
        }

    }

    @CoreMethod(names = "private", rest = true, visibility = Visibility.PRIVATE)
    public abstract static class PrivateNode extends CoreMethodArrayArgumentsNode {

        @Child private SetVisibilityNode setVisibilityNode = ModuleNodesFactory.SetVisibilityNodeGen.create(
                Visibility.PRIVATE);

        public abstract RubyModule executePrivate(VirtualFrame frame, RubyModule module, Object[] args);

        @Specialization
        protected RubyModule doPrivate(VirtualFrame frame, RubyModule module, Object[] names) {
            // Same flow as public, with private as the visibility.
            return setVisibilityNode.executeSetVisibility(frame, module, names);
        }

    }

    @CoreMethod(names = "public_class_method", rest = true)
    public abstract static class PublicClassMethodNode extends CoreMethodArrayArgumentsNode {

        @Child private SetMethodVisibilityNode setMethodVisibilityNode = ModuleNodesFactory.SetMethodVisibilityNodeGen
                .create(Visibility.PUBLIC);

        @Specialization
        protected RubyModule publicClassMethod(VirtualFrame frame, RubyModule module, Object[] names) {
            // The singleton class is fetched, or created, once per call. Each name is then looked
            // up from it, so class methods inherited from a superclass can be changed too; the
            // change is stored in this singleton class.
            final RubyClass singletonClass = getSingletonClass(module);
            for (Object name : names) {
                setMethodVisibilityNode.executeSetMethodVisibility(frame, singletonClass, name);
            }
            return module;
        }

        @TruffleBoundary
        private RubyClass getSingletonClass(RubyModule module) {
            return coreLibrary().getSingletonClass(module);
        }

    }

    @CoreMethod(names = "private_class_method", rest = true)
    public abstract static class PrivateClassMethodNode extends CoreMethodArrayArgumentsNode {

        @Child private SetMethodVisibilityNode setMethodVisibilityNode = ModuleNodesFactory.SetMethodVisibilityNodeGen
                .create(Visibility.PRIVATE);

        @Specialization
        protected RubyModule privateClassMethod(VirtualFrame frame, RubyModule module, Object[] names) {
            final RubyClass singletonClass = getSingletonClass(module);
            for (Object name : names) {
                // Same as public_class_method but with private; a missing name raises NameError
                // after earlier names were already changed.
                setMethodVisibilityNode.executeSetMethodVisibility(frame, singletonClass, name);
            }
            return module;
        }

        @TruffleBoundary
        private RubyClass getSingletonClass(RubyModule module) {
            return coreLibrary().getSingletonClass(module);
        }

    }

    /**
     * Module.nesting: the modules of the lexical scope of the caller, innermost first.
     */
    @CoreMethod(names = "nesting", onSingleton = true, needsSelf = false)
    public abstract static class NestingNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray nesting() {
            final List<Object> modules = new ArrayList<>();
            // Uses the lexical scope of the calling method, not the scope of this node; with no
            // caller method the result is empty.
            final InternalMethod method = KernelNodes.getCallerMethod();
            LexicalScope lexicalScope = method == null ? null : method.getLexicalScope();
            final RubyClass objectClass = coreLibrary().objectClass;
            while (lexicalScope != null) {
                final RubyModule enclosing = lexicalScope.getLiveModule();
                // The walk stops at Object, so the top-level scope is never listed. Example:
                // inside module A; class B; the result is [A::B, A].
                if (enclosing == objectClass) {
                    break;
                }
                modules.add(enclosing);
                lexicalScope = lexicalScope.getParent();
            }
            return ArrayHelpers.createArray(getContext(), modules.toArray());
        }

    }

    @CoreMethod(names = "public_instance_method", required = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class PublicInstanceMethodNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected RubyUnboundMethod publicInstanceMethod(RubyModule module, String name,
                @Cached AllocateHelperNode allocateHelperNode,
                @Cached BranchProfile errorProfile,
                @CachedLanguage RubyLanguage language) {
            // The lookup spans ancestors; an undefined marker counts as missing and raises
            // NameError.
            final InternalMethod method = ModuleOperations.lookupMethod(module, name);
            if (method == null || method.isUndefined()) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().nameErrorUndefinedMethod(name, module, this));
            } else if (method.getVisibility() != Visibility.PUBLIC) {
                errorProfile.enter();
                // Example message: method `foo' for class `Foo' is private. The visibility enum
                // name is lower-cased for the message.
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "method `" + name + "' for " + kind(module) + " `" + module.fields.getName() + "' is " +
                                method.getVisibility().name().toLowerCase(),
                        module,
                        name,
                        this));
            }
            // The UnboundMethod records the receiver module as its origin, which may differ from
            // the module that declares the method.
            return createUnboundMethod(module, method, allocateHelperNode);
        }

    }

    /**
     * instance_methods and the like: the names of the methods of a visibility.
     */
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "includeAncestors", type = RubyNode.class)
    public abstract static class AbstractInstanceMethodsNode extends CoreMethodNode {

        /**
         * The one visibility whose method names the subclass lists.
         */
        private final Visibility visibility;

        public AbstractInstanceMethodsNode(Visibility visibility) {
            this.visibility = visibility;
        }

        @CreateCast("includeAncestors")
        protected RubyNode coerceToBoolean(RubyNode includeAncestors) {
            return BooleanCastWithDefaultNodeGen.create(true, includeAncestors);
        }

        @TruffleBoundary
        @Specialization
        protected RubyArray getInstanceMethods(RubyModule module, boolean includeAncestors) {
            // includeAncestors defaults to true through the cast above.
            return KernelNodes.methodNames(getContext(), module, includeAncestors, visibility);
        }

    }

    @CoreMethod(names = "public_instance_methods", optional = 1)
    public abstract static class PublicInstanceMethodsNode extends AbstractInstanceMethodsNode {

        public PublicInstanceMethodsNode() {
            super(Visibility.PUBLIC);
        }

    }

    @CoreMethod(names = "protected_instance_methods", optional = 1)
    public abstract static class ProtectedInstanceMethodsNode extends AbstractInstanceMethodsNode {

        public ProtectedInstanceMethodsNode() {
            super(Visibility.PROTECTED);
        }

    }

    @CoreMethod(names = "private_instance_methods", optional = 1)
    public abstract static class PrivateInstanceMethodsNode extends AbstractInstanceMethodsNode {

        public PrivateInstanceMethodsNode() {
            super(Visibility.PRIVATE);
        }

    }

    /**
     * public_method_defined? and the like.
     */
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class AbstractMethodDefinedNode extends CoreMethodNode {

        private final Visibility visibility;

        public AbstractMethodDefinedNode(Visibility visibility) {
            this.visibility = visibility;
        }

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected boolean isMethodDefined(RubyModule module, String name) {
            // The lookup always includes ancestors; there is no inherit argument here.
            final InternalMethod method = ModuleOperations.lookupMethod(module, name);
            // The visibility must match exactly; undefined markers never count.
            return method != null && !method.isUndefined() && method.getVisibility() == visibility;
        }

    }

    @CoreMethod(names = "public_method_defined?", required = 1)
    public abstract static class PublicMethodDefinedNode extends AbstractMethodDefinedNode {

        public PublicMethodDefinedNode() {
            super(Visibility.PUBLIC);
        }

    }

    @CoreMethod(names = "protected_method_defined?", required = 1)
    public abstract static class ProtectedMethodDefinedNode extends AbstractMethodDefinedNode {

        public ProtectedMethodDefinedNode() {
            super(Visibility.PROTECTED);
        }

    }

    @CoreMethod(names = "private_method_defined?", required = 1)
    public abstract static class PrivateMethodDefinedNode extends AbstractMethodDefinedNode {

        public PrivateMethodDefinedNode() {
            super(Visibility.PRIVATE);
        }

    }

    @CoreMethod(names = "instance_methods", optional = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "includeAncestors", type = RubyNode.class)
    public abstract static class InstanceMethodsNode extends CoreMethodNode {

        @CreateCast("includeAncestors")
        protected RubyNode coerceToBoolean(RubyNode includeAncestors) {
            return BooleanCastWithDefaultNodeGen.create(true, includeAncestors);
        }

        @TruffleBoundary
        @Specialization
        protected RubyArray instanceMethods(RubyModule module, boolean includeAncestors) {
            // Lists public and protected names together, but not private ones.
            return KernelNodes.methodNames(getContext(), module, includeAncestors, Visibility.PUBLIC,
                    Visibility.PROTECTED);
        }

    }

    @CoreMethod(names = "instance_method", required = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class InstanceMethodNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected RubyUnboundMethod instanceMethod(RubyModule module, String name,
                @Cached AllocateHelperNode allocateHelperNode,
                @Cached BranchProfile errorProfile,
                @CachedLanguage RubyLanguage language) {
            // Unlike public_instance_method, any visibility is accepted; only a missing or
            // undefined method raises.
            final InternalMethod method = ModuleOperations.lookupMethod(module, name);
            if (method == null || method.isUndefined()) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().nameErrorUndefinedMethod(name, module, this));
            }
            return createUnboundMethod(module, method, allocateHelperNode);
        }

    }

    @CoreMethod(names = "private_constant", rest = true)
    public abstract static class PrivateConstantNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyModule privateConstant(RubyModule module, Object[] args) {
            for (Object arg : args) {
                // The uncached conversion is used because this runs behind a TruffleBoundary.
                final String name = NameToJavaStringNode.getUncached().execute(arg);
                // Each name must be an own constant of the receiver. A missing one raises
                // NameError after the earlier names were already made private.
                module.fields.changeConstantVisibility(getContext(), this, name, true);
            }
            return module;
        }

    }

    @CoreMethod(names = "deprecate_constant", rest = true, raiseIfFrozenSelf = true)
    public abstract static class DeprecateConstantNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyModule deprecateConstant(RubyModule module, Object[] args) {
            for (Object arg : args) {
                final String name = NameToJavaStringNode.getUncached().execute(arg);
                // A missing name raises NameError, leaving earlier names deprecated.
                module.fields.deprecateConstant(getContext(), this, name);
            }
            return module;
        }

    }

    @CoreMethod(names = "public_constant", rest = true)
    public abstract static class PublicConstantNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyModule publicConstant(RubyModule module, Object[] args) {
            for (Object arg : args) {
                final String name = NameToJavaStringNode.getUncached().execute(arg);
                // Same flow as private_constant, with the private flag cleared instead of set.
                module.fields.changeConstantVisibility(getContext(), this, name, false);
            }
            return module;
        }

    }

    @CoreMethod(names = "protected", rest = true, visibility = Visibility.PRIVATE)
    public abstract static class ProtectedNode extends CoreMethodArrayArgumentsNode {

        @Child private SetVisibilityNode setVisibilityNode = ModuleNodesFactory.SetVisibilityNodeGen.create(
                Visibility.PROTECTED);

        @Specialization
        protected RubyModule doProtected(VirtualFrame frame, RubyModule module, Object[] names) {
            // Same flow as public and private, with protected as the visibility.
            return setVisibilityNode.executeSetVisibility(frame, module, names);
        }

    }

    @CoreMethod(names = "remove_class_variable", required = 1)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class RemoveClassVariableNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object removeClassVariableString(RubyModule module, String name) {
            // The name is validated before the frozen check, so a bad name raises NameError even
            // on a frozen module.
            checkClassVariableName(getContext(), name, module, this);
            module.fields.checkFrozen(getContext(), this);
            // Only the receiver's own map is touched; a class variable inherited from an ancestor
            // is not removed and raises NameError.
            final Object value = module.fields.getClassVariables().remove(name);
            if (value == null) {
                // Example: class variable @@x not defined for Foo.
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "class variable " + name + " not defined for " + module.fields.getName(),
                        module,
                        name,
                        this));
            }
            return value;
        }

    }

    @CoreMethod(names = "remove_const", required = 1, visibility = Visibility.PRIVATE)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class RemoveConstNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object removeConstant(RubyModule module, String name) {
            // The entry is removed before it is inspected, so an undefined entry is gone even
            // though NameError is raised.
            final RubyConstant oldConstant = module.fields.removeConstant(getContext(), this, name);
            if (oldConstant == null || oldConstant.isUndefined()) {
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "constant " + module.fields.getName() + "::" + name + " not defined",
                        module,
                        name,
                        this));
            }
            // Removing an autoload entry returns nil rather than its file name.
            return oldConstant.isAutoload() ? nil : oldConstant.getValue();
        }

    }

    @CoreMethod(names = "remove_method", rest = true, raiseIfFrozenSelf = true)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "names", type = RubyNode.class)
    public abstract static class RemoveMethodNode extends CoreMethodNode {

        /**
         * One conversion node serves every name in the list.
         */
        @Child private NameToJavaStringNode nameToJavaStringNode = NameToJavaStringNode.create();

        @Specialization
        protected RubyModule removeMethods(RubyModule module, Object[] names) {
            // Names are removed in order; the first missing name raises and leaves earlier
            // removals in place.
            for (Object name : names) {
                removeMethod(module, nameToJavaStringNode.execute(name));
            }
            return module;
        }

        @TruffleBoundary
        private void removeMethod(RubyModule module, String name) {
            // Checked per name, in addition to the raiseIfFrozenSelf check on the call.
            module.fields.checkFrozen(getContext(), this);
            // Only the receiver's own table is considered, so an inherited method raises
            // NameError.
            if (!module.fields.removeMethod(name)) {
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "method `" + name + "' not defined in " + module.fields.getName(),
                        module,
                        name,
                        this));
            }
        }

    }

    @CoreMethod(names = { "to_s", "inspect" })
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString toS(RubyModule module) {
            final String name;
            // Singleton classes print as #<Class:X>, where X is the attached object's text.
            if (module instanceof RubyClass && ((RubyClass) module).isSingleton) {
                final RubyDynamicObject attached = ((RubyClass) module).attached;
                // A module attached object recurses, so a singleton of a singleton gives
                // #<Class:#<Class:Foo>>. Any other object uses Kernel#to_s, as in
                // #<Class:#<Object:0x…>>.
                final String attachedName = attached instanceof RubyModule
                        ? toS((RubyModule) attached).getJavaString()
                        : KernelNodes.ToSNode.getUncached().executeToS(attached).getJavaString();
                name = "#<Class:" + attachedName + ">";
            } else {
                // Named modules print their full name; anonymous ones print the #<Module:0x…> form
                // from getName.
                name = module.fields.getName();
            }
            return StringOperations.createUTF8String(getContext(), name);
        }

    }

    @CoreMethod(names = "undef_method", rest = true, raiseIfFrozenSelf = true)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "names", type = RubyNode.class)
    public abstract static class UndefMethodNode extends CoreMethodNode {

        @Specialization
        protected RubyModule undefMethods(RubyModule module, Object[] names,
                @Cached NameToJavaStringNode nameToJavaStringNode) {
            for (Object name : names) {
                // Each name is undefined in turn; a missing name raises and earlier names stay
                // undefined.
                undefMethod(module, nameToJavaStringNode.execute(name));
            }
            return module;
        }

        /**
         * The undef keyword: one name.
         */
        @Specialization
        protected RubyModule undefKeyword(RubyModule module, RubySymbol name) {
            // The undef keyword passes a Symbol, which matches this specialization rather than the
            // list form.
            undefMethod(module, name.getString());
            return module;
        }

        @TruffleBoundary
        private void undefMethod(RubyModule module, String name) {
            // The method may be inherited; an undefined entry is stored in the receiver itself.
            module.fields.undefMethod(getContext(), this, name);
        }

    }

    @CoreMethod(names = "used_modules", onSingleton = true, needsSelf = false)
    public abstract static class UsedModulesNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object usedModules() {
            final List<Object> modules = new ArrayList<>();
            // The refinements of the caller's frame: `using` adds them there
            final MaterializedFrame callerFrame = ReadCallerFrameNode.getRubyCallerFrame();
            final DeclarationContext declarationContext = callerFrame == null ? null
                    : RubyArguments.getDeclarationContext(callerFrame);
            if (declarationContext != null) {
                // Every refinement active in the caller's declaration context is visited.
                for (RubyModule[] refinements : declarationContext.getRefinements().values()) {
                    for (RubyModule refinement : refinements) {
                        // Each refinement is reported by its lexical parent, and each parent
                        // appears once; a refinement with no lexical parent is skipped.
                        final RubyModule namespace = refinement.fields.getLexicalParent();
                        if (namespace != null && !modules.contains(namespace)) {
                            modules.add(namespace);
                        }
                    }
                }
            }
            return ArrayHelpers.createArray(getContext(), modules.toArray());
        }

    }

    @CoreMethod(names = "used_refinements", onSingleton = true, needsSelf = false)
    public abstract static class UsedRefinementsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object usedRefinements() {
            final List<Object> refinements = new ArrayList<>();
            final MaterializedFrame callerFrame = ReadCallerFrameNode.getRubyCallerFrame();
            final DeclarationContext declarationContext = callerFrame == null ? null
                    : RubyArguments.getDeclarationContext(callerFrame);
            if (declarationContext != null) {
                for (RubyModule[] modules : declarationContext.getRefinements().values()) {
                    for (RubyModule refinement : modules) {
                        // Unlike used_modules, every refinement is listed, with no deduplication.
                        refinements.add(refinement);
                    }
                }
            }
            return ArrayHelpers.createArray(getContext(), refinements.toArray());
        }

    }

    /**
     * public/private/protected/module_function: with no names, the visibility of later defs in the
     * caller's frame; with names, of those methods.
     */
    public abstract static class SetVisibilityNode extends RubyContextNode {

        /**
         * The mode this node applies, whether as the frame default or to named methods.
         */
        private final Visibility visibility;

        @Child private SetMethodVisibilityNode setMethodVisibilityNode;
        @Child private ReadCallerFrameNode readCallerFrameNode = ReadCallerFrameNode.create();

        public SetVisibilityNode(Visibility visibility) {
            this.visibility = visibility;
            // Built eagerly, since any call with names needs it.
            this.setMethodVisibilityNode = ModuleNodesFactory.SetMethodVisibilityNodeGen.create(visibility);
        }

        public abstract RubyModule executeSetVisibility(VirtualFrame frame, RubyModule module, Object[] arguments);

        @Specialization
        protected RubyModule setVisibility(VirtualFrame frame, RubyModule module, Object[] names) {
            // A bare call changes the caller frame's default for later defs; with no caller frame
            // it does nothing.
            if (names.length == 0) {
                final MaterializedFrame callerFrame = readCallerFrameNode.execute(frame);
                if (callerFrame != null) {
                    DeclarationContext.setCurrentVisibility(callerFrame, visibility);
                }
            } else {
                for (Object name : names) {
                    // Each named method is looked up and changed in turn; a missing name raises
                    // after earlier ones were changed.
                    setMethodVisibilityNode.executeSetMethodVisibility(frame, module, name);
                }
            }
            return module;
        }

    }

    public abstract static class SetMethodVisibilityNode extends RubyContextNode {

        private final Visibility visibility;

        @Child private NameToJavaStringNode nameToJavaStringNode = NameToJavaStringNode.create();

        public SetMethodVisibilityNode(Visibility visibility) {
            this.visibility = visibility;
        }

        public abstract void executeSetMethodVisibility(VirtualFrame frame, RubyModule module, Object name);

        @Specialization
        protected void setMethodVisibility(RubyModule module, Object name,
                @Cached BranchProfile errorProfile) {
            // Converted here so the behind-boundary helper receives a Java string.
            final String methodName = nameToJavaStringNode.execute(name);
            setMethodVisibility(module, methodName, errorProfile);
        }

        @TruffleBoundary
        private void setMethodVisibility(RubyModule module, String methodName, BranchProfile errorProfile) {
            // The lookup spans ancestors, so an inherited method can have its visibility changed.
            final InternalMethod method = ModuleOperations.lookupMethod(module, methodName);
            if (method == null || method.isUndefined()) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().nameErrorUndefinedMethod(
                        methodName,
                        module,
                        this));
            }

            if (visibility == Visibility.MODULE_FUNCTION) {
                // A copy in the singleton class, public; the method itself becomes private.
                final RubyClass singletonClass = coreLibrary().getSingletonClass(module);
                // A public copy goes into the singleton class and a private copy into the module,
                // so M.foo works while foo stays private for instances.
                singletonClass.fields.addMethod(getContext(), this, method.withDeclaringModule(singletonClass)
                        .withVisibility(Visibility.PUBLIC));
                module.fields.addMethod(getContext(), this, method.withDeclaringModule(module)
                        .withVisibility(Visibility.PRIVATE));
            } else if (method.getVisibility() != visibility) {
                // The copy is stored in the receiver, so making an inherited method private
                // shadows it here while the ancestor keeps its own visibility.
                module.fields.addMethod(getContext(), this, method.withDeclaringModule(module)
                        .withVisibility(visibility));
            }
        }

    }

    /**
     * refine(module) { }: a refinement of the module, whose methods `using` activates.
     */
    @CoreMethod(names = "refine", needsBlock = true, required = 1, visibility = Visibility.PRIVATE)
    @ImportStatic(RubyGuards.class)
    public abstract static class RefineNode extends CoreMethodArrayArgumentsNode {

        @Child private CallBlockNode callBlockNode = CallBlockNode.create();

        @Specialization
        protected RubyModule refine(RubyModule self, Object moduleToRefine, NotProvided block) {
            // refine needs a block; without one it raises ArgumentError.
            throw new RaiseException(getContext(), coreExceptions().argumentError("no block given", this));
        }

        @Specialization(guards = "!isRubyModule(moduleToRefine)")
        protected RubyModule refineNotModule(RubyModule self, Object moduleToRefine, RubyProc block) {
            // A non-module target raises TypeError naming "Class or Module".
            throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(
                    moduleToRefine,
                    "Class or Module",
                    this));
        }

        @Specialization
        protected RubyModule refine(RubyModule namespace, RubyModule moduleToRefine, RubyProc block) {
            // Refining the same module twice from one namespace reuses the same refinement, so
            // later refine blocks add to it.
            final RubyModule refinement = getRefinement(namespace, moduleToRefine);
            // The block runs with the refinement as definee; the block's own refinements carry
            // over, and the new refinement is added so methods inside see each other refined.
            final DeclarationContext declarationContext = DeclarationContext.module(refinement)
                    .withRefinements(block.declarationContext)
                    .withRefinement(moduleToRefine, refinement);
            callBlockNode.executeCallBlock(declarationContext, block, refinement, block.block,
                    new Object[]{ refinement });
            return refinement;
        }

        @TruffleBoundary
        private RubyModule getRefinement(RubyModule namespace, RubyModule moduleToRefine) {
            // computeIfAbsent on the concurrent map creates each refinement once, even when
            // several threads refine at the same time.
            return namespace.fields.getRefinements().computeIfAbsent(moduleToRefine,
                    refined -> coreLibrary().createModule(namespace, null));
        }

    }

    /**
     * Module#using: the refinements of the module in the rest of the caller's frame.
     */
    @CoreMethod(names = "using", required = 1, visibility = Visibility.PRIVATE)
    public abstract static class ModuleUsingNode extends CoreMethodArrayArgumentsNode {

        @Child private UsingNode usingNode = UsingNode.create();

        @Specialization
        protected RubyModule moduleUsing(RubyModule self, RubyModule refinementModule) {
            // Returns the receiver; the refinements are applied by the UsingNode.
            usingNode.executeUsing(refinementModule);
            return self;
        }

    }

    @CoreMethod(names = "__allocate__", onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyModule allocate(RubyClass rubyClass) {
            // Builds an anonymous module with Module's instance shape and no lexical parent or
            // name, so it stays unnamed until it is stored in a named constant.
            return new RubyModule(rubyClass, coreLibrary().moduleClass.instanceShape, getEncapsulatingSourceSection(),
                    null, null);
        }

    }

    @CoreMethod(names = "singleton_class?")
    @ImportStatic(RubyGuards.class)
    public abstract static class IsSingletonClassNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "!isRubyClass(module)")
        protected Object doModule(RubyModule module) {
            // A plain module is never a singleton class.
            return false;
        }

        @Specialization
        protected Object doClass(RubyClass rubyClass) {
            return rubyClass.isSingleton;
        }

    }

    // region Helpers
    private static String kind(RubyModule module) {
        // Used in messages such as method `foo' for class `Foo' is private.
        return module instanceof RubyClass ? "class" : "module";
    }

    private static RubyUnboundMethod createUnboundMethod(RubyModule module, InternalMethod method,
            AllocateHelperNode allocateHelperNode) {
        final RubyClass unboundMethodClass = RubyLanguage.getCurrentContext().getCoreLibrary().unboundMethodClass;
        // The receiver module is stored as the origin, which may differ from the declaring module
        // when the method was found in an ancestor.
        return new RubyUnboundMethod(unboundMethodClass, allocateHelperNode.getCachedShape(unboundMethodClass),
                module, method);
    }

    /**
     * A constant of the module, of its ancestors too when inherit (and Object's for a module).
     */
    @TruffleBoundary
    static RubyConstant findConstant(RubyContext context, RubyModule module, String name, boolean inherit) {
        final RubyConstant constant;
        if (inherit) {
            constant = ModuleOperations.lookupConstant(context, module, name).getConstant();
        } else {
            constant = module.fields.getConstant(name);
        }
        // Undefined entries count as missing; autoload entries are returned as they are, and
        // callers decide whether to load them.
        return constant == null || constant.isUndefined() ? null : constant;
    }

    /**
     * An upper case letter, then word characters.
     */
    @TruffleBoundary
    public static boolean isValidConstantName(String name) {
        // The first code point must be upper case in Unicode terms. Later characters may be
        // letters, digits, underscores or any char above 127. Examples: Foo_1 passes; foo, Foo?
        // and Foo::Bar fail.
        if (name.isEmpty() || !Character.isUpperCase(name.codePointAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            final char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c > 127)) {
                return false;
            }
        }
        return true;
    }

    @TruffleBoundary
    static void checkClassVariableName(RubyContext context, String name, Object receiver,
            Node currentNode) {
        // The name must start with @@, and the rest after dropping one @ must be a valid instance
        // variable name. Example: @@x checks @x.
        if (!name.startsWith("@@") || !Identifiers.isValidInstanceVariableName(name.substring(1))) {
            throw new RaiseException(context, context.getCoreExceptions().nameError(
                    "`" + name + "' is not allowed as a class variable name",
                    receiver,
                    name,
                    currentNode));
        }
    }
    // endregion

}
