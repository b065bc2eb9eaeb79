/*
 * Implements Kernel's core methods, plus the primitives that core Ruby code calls for feature
 * loading, eval and hex ids. Each nested node is a Truffle DSL node whose specializations are
 * chosen by argument type, with caches bounded by language options. Name arguments are usually
 * cast to Java Strings by a @CreateCast before any specialization runs. Nodes that only sometimes
 * need a dispatch or helper insert it lazily, deoptimizing once on first use. The shared helpers
 * at the end list method names, find the block of a method frame, find the calling Ruby method and
 * validate instance variable names. Several nodes reuse one another; for example, clone and dup
 * both go through CopyNode.
 */
package org.renvitia.core.kernel;

import java.io.PrintStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.GenerateNodeFactory;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.FrameInstanceVisitor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Property;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.jcodings.specific.UTF8Encoding;
import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.basicobject.BasicObjectNodes.ObjectIDNode;
import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.core.binding.BindingNodes;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.BooleanCastWithDefaultNodeGen;
import org.renvitia.core.cast.DurationToMillisecondsNodeGen;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.format.BytesResult;
import org.renvitia.core.format.FormatExceptionTranslator;
import org.renvitia.core.format.exceptions.FormatException;
import org.renvitia.core.format.exceptions.InvalidFormatException;
import org.renvitia.core.format.printf.PrintfCompiler;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.ProcNodes.ProcNewNode;
import org.renvitia.core.proc.ProcOperations;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.support.TypeNodes.CheckFrozenNode;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.core.thread.RubyBacktraceLocation;
import org.renvitia.core.tracepoint.RubyTracePoint;
import org.renvitia.core.tracepoint.TracePointManager;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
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
import org.renvitia.language.dispatch.InternalRespondToNode;
import org.renvitia.language.dispatch.RubyCallNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.loader.RequireNode;
import org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.BlockDefinitionNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;
import org.renvitia.language.objects.CheckIVarNameNode;
import org.renvitia.language.objects.IsANode;
import org.renvitia.language.objects.IsImmutableObjectNode;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.objects.PropagateTaintNode;
import org.renvitia.language.objects.ShapeCachingGuards;
import org.renvitia.language.objects.SingletonClassNode;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.YieldNode;
import org.renvitia.parser.ArgumentDescriptor;
import org.renvitia.parser.Identifiers;

@CoreModule("Kernel")
public abstract class KernelNodes {

    /**
     * equal? or ==: what === and case/when use.
     */
    @Primitive(name = "object_same_or_equal")
    public abstract static class SameOrEqualNode extends PrimitiveArrayArgumentsNode {

        /**
         * areEqual creates this node on first use, together with booleanCastNode; both stay null
         * for as long as every comparison is decided by identity.
         */
        @Child private DispatchNode equalNode;
        @Child private BooleanCastNode booleanCastNode;

        /**
         * No child node is given, so this node is driven only through executeSameOrEqual by the
         * nodes that own it.
         */
        public static SameOrEqualNode create() {
            return KernelNodesFactory.SameOrEqualNodeFactory.create(null);
        }

        public abstract boolean executeSameOrEqual(Object a, Object b);

        @Specialization
        protected boolean sameOrEqual(Object a, Object b,
                @Cached ReferenceEqualNode referenceEqualNode) {
            // Identity is checked first, so an object matches itself in === and case/when even
            // when its == answers false, and no == call is made for it.
            if (referenceEqualNode.executeReferenceEqual(a, b)) {
                return true;
            }
            return areEqual(a, b);
        }

        private boolean areEqual(Object left, Object right) {
            if (equalNode == null) {
                // The first comparison that identity does not decide deoptimizes once, so that the
                // inserted nodes become part of the compiled tree.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                equalNode = insert(DispatchNode.create());
                booleanCastNode = insert(BooleanCastNode.create());
            }
            // Any truthy result from == counts as equal, as BooleanCastNode decides.
            return booleanCastNode.executeToBoolean(equalNode.call(left, "==", right));
        }

    }

    @CoreMethod(names = "===", required = 1)
    public abstract static class CaseCompareNode extends CoreMethodArrayArgumentsNode {

        @Child private SameOrEqualNode sameOrEqualNode = SameOrEqualNode.create();

        @Specialization
        protected boolean caseCmp(Object a, Object b) {
            // === on a plain object is identity or ==, so x === x is true without == ever being
            // called.
            return sameOrEqualNode.executeSameOrEqual(a, b);
        }

    }

    /**
     * equal? or eql?: how Hash compares keys.
     */
    public abstract static class SameOrEqlNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode eqlNode;
        @Child private BooleanCastNode booleanCastNode;

        public abstract boolean executeSameOrEql(Object a, Object b);

        @Specialization
        protected boolean sameOrEql(Object a, Object b,
                @Cached ReferenceEqualNode referenceEqualNode) {
            // Uses the same identity shortcut as SameOrEqualNode, so a key finds itself even when
            // its eql? answers false.
            if (referenceEqualNode.executeReferenceEqual(a, b)) {
                return true;
            }
            // Inserted when the first pair is not identical, deoptimizing once.
            if (eqlNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                eqlNode = insert(DispatchNode.create());
                booleanCastNode = insert(BooleanCastNode.create());
            }
            // eql? is stricter than == for Hash keys; its result goes through the same boolean
            // cast.
            return booleanCastNode.executeToBoolean(eqlNode.call(a, "eql?", b));
        }

    }

    /**
     * The file a feature of require names, or nil.
     */
    @Primitive(name = "find_file")
    public abstract static class FindFileNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object findFile(RubyString featureString,
                @Cached BranchProfile notFoundProfile,
                @Cached MakeStringNode makeStringNode) {
            // The String is converted and handed to the String specialization, which shares the
            // profile and the make node with this one.
            return findFileString(featureString.getJavaString(), notFoundProfile, makeStringNode);
        }

        @Specialization
        protected Object findFileString(String featureString,
                @Cached BranchProfile notFoundProfile,
                @Cached MakeStringNode makeStringNode) {
            // The feature loader answers null when the feature is not found, and that becomes nil.
            final String expandedPath = findFeature(featureString);
            if (expandedPath == null) {
                notFoundProfile.enter();
                return nil;
            }
            // The path becomes a UTF-8 String whose code range is left unknown rather than scanned
            // here.
            return makeStringNode.executeMake(expandedPath, UTF8Encoding.INSTANCE, CodeRange.CR_UNKNOWN);
        }

        @TruffleBoundary
        private String findFeature(String feature) {
            return getContext().getFeatureLoader().findFeature(feature);
        }

    }

    /**
     * The path of a feature relative to the file of the Ruby code that calls require_relative.
     */
    @Primitive(name = "get_caller_path")
    public abstract static class GetCallerPathNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString getCallerPath(RubyString feature,
                @Cached MakeStringNode makeStringNode) {
            // The feature loader resolves the feature against the calling file, and the result
            // comes back as a UTF-8 String.
            final String path = getContext().getFeatureLoader().callerRelativePath(feature.getJavaString());
            return makeStringNode.executeMake(path, UTF8Encoding.INSTANCE, CodeRange.CR_UNKNOWN);
        }

    }

    @Primitive(name = "load_feature")
    public abstract static class LoadFeatureNode extends PrimitiveArrayArgumentsNode {

        @Child private RequireNode requireNode = RequireNode.create();

        @Specialization
        protected boolean loadFeature(RubyString featureString, RubyString expandedPathString) {
            // Both paths are passed as Java Strings, and the boolean answer is whatever
            // RequireNode returns.
            return requireNode.executeRequire(featureString.getJavaString(), expandedPathString.getJavaString());
        }

    }

    @CoreMethod(names = "<=>", required = 1)
    public abstract static class CompareNode extends CoreMethodArrayArgumentsNode {

        @Child private SameOrEqualNode sameOrEqualNode = SameOrEqualNode.create();

        @Specialization
        protected Object compare(Object self, Object other) {
            // Only equality is known here: an object compared with itself, or with anything its ==
            // accepts, gives 0. Every other pair gives nil, never -1 or 1.
            if (sameOrEqualNode.executeSameOrEqual(self, other)) {
                return 0;
            }
            return nil;
        }

    }

    /**
     * The Binding of the frame that called binding.
     */
    @CoreMethod(names = "binding", isModuleFunction = true, needsSelf = false)
    public abstract static class BindingNode extends CoreMethodArrayArgumentsNode {

        @Child private ReadCallerFrameNode callerFrameNode = ReadCallerFrameNode.create();

        @Specialization
        protected RubyBinding binding(VirtualFrame frame) {
            // The frame read is the caller's, because binding must capture the code that called
            // it, not this core method.
            final MaterializedFrame callerFrame = callerFrameNode.execute(frame);
            // When no caller frame can be read there is nothing to bind, so a RuntimeError is
            // raised.
            if (callerFrame == null) {
                throw new RaiseException(getContext(), coreExceptions().runtimeError(
                        "Cannot create Binding from this frame",
                        this));
            }
            // The Binding records this call's source section together with the caller's frame.
            return BindingNodes.createBinding(getContext(), callerFrame, getEncapsulatingSourceSection());
        }

    }

    /**
     * Whether the method that called block_given? got a block; from a block, the method around it.
     */
    @CoreMethod(names = { "block_given?", "iterator?" }, isModuleFunction = true, needsSelf = false)
    public abstract static class BlockGivenNode extends CoreMethodArrayArgumentsNode {

        @Child private ReadCallerFrameNode callerFrameNode = ReadCallerFrameNode.create();

        @Specialization
        protected boolean blockGiven(VirtualFrame frame,
                @Cached FindAndReadDeclarationVariableNode readNode,
                @Cached ConditionProfile blockProfile) {
            final MaterializedFrame callerFrame = callerFrameNode.execute(frame);
            // With no caller frame, there is no method that could have received a block.
            if (callerFrame == null) {
                return false;
            }
            // getMethodFrameBlock climbs the declaration frames, so in a block inside def m the
            // answer is about m's block, not about the block's own block.
            return blockProfile.profile(getMethodFrameBlock(callerFrame) != nil);
        }

    }

    /**
     * The name the caller's method was called by (an alias gives its own name).
     */
    @CoreMethod(names = "__callee__", isModuleFunction = true, needsSelf = false)
    public abstract static class CalleeNameNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object calleeName() {
            // Frames are walked down to the first Ruby method below this core method; see
            // getCallerMethod.
            final InternalMethod method = getCallerMethod();
            // getName follows the alias, unlike the getOriginalName that __method__ uses: after
            // alias bar foo, calling bar gives :bar here. Top-level, class-body and eval frames
            // give nil.
            return isMethod(method) ? getSymbol(method.getName()) : nil;
        }

    }

    @Primitive(name = "canonicalize_path")
    public abstract static class CanonicalizePathNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString canonicalPath(RubyString string,
                @Cached MakeStringNode makeStringNode) {
            // The feature loader canonicalizes the path, and the answer is a new UTF-8 String.
            final String canonical = getContext().getFeatureLoader().canonicalize(string.getJavaString());
            return makeStringNode.executeMake(canonical, UTF8Encoding.INSTANCE, CodeRange.CR_UNKNOWN);
        }

    }

    /**
     * The Thread::Backtrace::Location objects of the callers, skipping `omit` of them.
     */
    @Primitive(name = "kernel_caller_locations")
    public abstract static class CallerLocationsNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object callerLocations(int omit, NotProvided length) {
            // A missing length is passed on as -1.
            return callerLocations(omit, -1);
        }

        @TruffleBoundary
        @Specialization
        protected Object callerLocations(int omit, int length) {
            // Frames of internal sources (the core prelude) are not counted: omit 0 starts with the frame of the
            // first non-internal method on the stack.
            final List<RubyBacktraceLocation> locations = RubyBacktraceLocation.capture(getContext(), this, omit,
                    length);
            // The captured locations are copied into a new Array.
            return ArrayHelpers.createArray(getContext(), locations.toArray());
        }

    }

    @CoreMethod(names = "class")
    public abstract static class KernelClassNode extends CoreMethodArrayArgumentsNode {

        @Child private LogicalClassNode classNode = LogicalClassNode.create();

        @Specialization
        protected RubyClass getClass(Object self) {
            return classNode.executeLogicalClass(self);
        }

    }

    /**
     * A new object of the class of the object, with its instance variables (the first step of dup and
     * clone; initialize_copy does the rest).
     */
    @ImportStatic(ShapeCachingGuards.class)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class CopyNode extends RubyContextSourceNode {

        /**
         * Allocation is a dynamic call of __allocate__ on the logical class, so a class that
         * overrides __allocate__ still controls how its copies are made.
         */
        @Child private DispatchNode allocateNode = DispatchNode.create();

        public static CopyNode create() {
            // Built without an operand child, so CopyNode is driven only through executeCopy, by
            // clone and dup.
            return KernelNodesFactory.CopyNodeFactory.create(null);
        }

        public abstract RubyNode getOperand();

        public abstract RubyDynamicObject executeCopy(RubyDynamicObject object);

        /**
         * For each shape, the list of copied properties and one write library per property are
         * cached. ExplodeLoop unrolls the loop because the array is constant for a cache entry. Up
         * to INSTANCE_VARIABLE_CACHE shapes are cached before copyUncached takes over.
         */
        @ExplodeLoop
        @Specialization(guards = "object.getShape() == cachedShape", limit = "getCacheLimit()")
        protected RubyDynamicObject copyCached(RubyDynamicObject object,
                @Cached("object.getShape()") Shape cachedShape,
                @Cached(value = "getCopiedProperties(cachedShape)", dimensions = 1) Property[] properties,
                @Cached("createWriteFieldNodes(properties)") DynamicObjectLibrary[] writeFieldNodes) {
            // The copy is allocated before any instance variable is written, so it starts empty
            // and gains the properties in the order of the cached list.
            final RubyDynamicObject newObject = allocate(object);
            for (int i = 0; i < properties.length; i++) {
                final Property property = properties[i];
                // Reading with cachedShape is valid because the guard proved the object has
                // exactly that shape.
                writeFieldNodes[i].put(newObject, property.getKey(), property.get(object, cachedShape));
            }
            return newObject;
        }

        /**
         * When updateShape reports that the object's shape was updated, the copy starts again
         * through executeCopy, so the cached specialization can match the new shape.
         */
        @Specialization(guards = "updateShape(object)")
        protected RubyDynamicObject updateShapeAndCopy(RubyDynamicObject object) {
            return executeCopy(object);
        }

        /**
         * Once more shapes have been seen than the cache allows, both cached forms are dropped and
         * each copy reads the shape's property list anew.
         */
        @Specialization(replaces = { "copyCached", "updateShapeAndCopy" })
        protected RubyDynamicObject copyUncached(RubyDynamicObject object) {
            final RubyDynamicObject newObject = allocate(object);
            copyInstanceVariables(object, newObject);
            return newObject;
        }

        private RubyDynamicObject allocate(RubyDynamicObject object) {
            // The value returned by __allocate__ is cast to RubyDynamicObject.
            return (RubyDynamicObject) allocateNode.call(object.getLogicalClass(), "__allocate__");
        }

        /**
         * Instance variables only: hidden fields such as frozen and the object id are not copied.
         */
        @TruffleBoundary
        protected static Property[] getCopiedProperties(Shape shape) {
            // For an object with @a, @b and some hidden non-String keys, the result has exactly
            // two properties.
            final List<Property> copiedProperties = new ArrayList<>();
            for (Property property : shape.getPropertyList()) {
                if (property.getKey() instanceof String) {
                    copiedProperties.add(property);
                }
            }
            return copiedProperties.toArray(new Property[0]);
        }

        /**
         * Creates one dispatched DynamicObjectLibrary per property, each with a cache of one,
         * matched index for index with the properties array, because each one always writes the
         * same key.
         */
        protected static DynamicObjectLibrary[] createWriteFieldNodes(Property[] properties) {
            final DynamicObjectLibrary[] nodes = new DynamicObjectLibrary[properties.length];
            for (int i = 0; i < properties.length; i++) {
                nodes[i] = DynamicObjectLibrary.getFactory().createDispatched(1);
            }
            return nodes;
        }

        @TruffleBoundary
        private static void copyInstanceVariables(RubyDynamicObject from, RubyDynamicObject to) {
            // The uncached library and a fresh property list serve every shape without any
            // caching.
            final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
            for (Property property : getCopiedProperties(from.getShape())) {
                objectLibrary.put(to, property.getKey(), property.get(from, from.getShape()));
            }
        }

        protected int getCacheLimit() {
            // The same option bounds both this shape cache and the instance variable reads in
            // InstanceVariableGetNode.
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }

    }

    @CoreMethod(names = "clone", keywordAsOptional = "freeze")
    @NodeChild(value = "self", type = RubyNode.class)
    @NodeChild(value = "freeze", type = RubyNode.class)
    public abstract static class CloneNode extends CoreMethodNode {

        /**
         * Shared with dup. It copies the class and instance variables only; clone adds the
         * singleton class, initialize_clone and the frozen state.
         */
        @Child private CopyNode copyNode = CopyNode.create();
        @Child private DispatchNode initializeCloneNode = DispatchNode.create();
        /**
         * Inserted only when a cloned object has a singleton class.
         */
        @Child private SingletonClassNode singletonClassNode;

        @CreateCast("freeze")
        protected RubyNode coerceToBoolean(RubyNode freeze) {
            // freeze: defaults to true, so clone and clone(freeze: true) keep a frozen original's
            // state, while clone(freeze: false) never freezes the copy.
            return BooleanCastWithDefaultNodeGen.create(true, freeze);
        }

        /**
         * rubyLibrary is cached on the original. rubyLibraryFreeze is a separate cache because it
         * acts on the new object, whose class may differ in library dispatch.
         */
        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected Object clone(RubyDynamicObject object, boolean freeze,
                @Cached ConditionProfile isSingletonProfile,
                @Cached ConditionProfile freezeProfile,
                @Cached ConditionProfile isFrozenProfile,
                @Cached ConditionProfile isRubyClass,
                @CachedLibrary("object") RubyLibrary rubyLibrary,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibraryFreeze) {
            // The steps run in this order: copy, singleton methods, initialize_clone, freeze,
            // superclass.
            final RubyDynamicObject newObject = copyNode.executeCopy(object);

            // Copy the singleton class, with its methods.
            final RubyClass selfMetaClass = object.getMetaClass();
            // Only a singleton class holds per-object methods, so the clone gets its own singleton
            // class with copies of each of those methods.
            if (isSingletonProfile.profile(selfMetaClass.isSingleton)) {
                final RubyClass newObjectMetaClass = executeSingletonClass(newObject);
                copyMethods(selfMetaClass, newObjectMetaClass);
            }

            // initialize_clone runs before the clone can be frozen, so initialize_copy may still
            // write to the copy of a frozen object.
            initializeCloneNode.call(newObject, "initialize_clone", object);

            // Freezing needs both the freeze flag and a frozen original. A frozen String clones
            // frozen; an unfrozen one clones unfrozen, even with freeze: true.
            if (freezeProfile.profile(freeze) && isFrozenProfile.profile(rubyLibrary.isFrozen(object))) {
                rubyLibraryFreeze.freeze(newObject);
            }

            // A cloned class is given the original's superclass explicitly.
            if (isRubyClass.profile(object instanceof RubyClass)) {
                ((RubyClass) newObject).setSuperClass(((RubyClass) object).superclass);
            }

            return newObject;
        }

        /**
         * Immediate values are their own clone. They cannot be unfrozen, so freeze: false raises
         * ArgumentError, as for 1.clone(freeze: false).
         */
        @Specialization
        protected Object cloneBoolean(boolean self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        @Specialization
        protected Object cloneInteger(int self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        @Specialization
        protected Object cloneLong(long self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        @Specialization
        protected Object cloneFloat(double self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        @Specialization
        protected Object cloneNil(Nil self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        /**
         * Bignums take the same path: they are returned, not copied.
         */
        @Specialization
        protected Object cloneBignum(RubyBignum self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        @Specialization
        protected Object cloneSymbol(RubySymbol self, boolean freeze,
                @Cached ConditionProfile freezeProfile) {
            if (freezeProfile.profile(!freeze)) {
                raiseCantUnfreezeError(self);
            }
            return self;
        }

        private void raiseCantUnfreezeError(Object self) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "can't unfreeze " + coreExceptions().className(self),
                    this));
        }

        private RubyClass executeSingletonClass(RubyDynamicObject newObject) {
            // Created lazily and deoptimizes once, because most cloned objects have no singleton
            // class.
            if (singletonClassNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                singletonClassNode = insert(SingletonClassNode.create());
            }
            return singletonClassNode.executeSingletonClass(newObject);
        }

        @TruffleBoundary
        private void copyMethods(RubyClass from, RubyClass to) {
            // withDeclaringModule makes each copied method belong to the new singleton class
            // instead of the original's.
            for (InternalMethod method : from.fields.getMethods()) {
                to.fields.addMethod(getContext(), this, method.withDeclaringModule(to));
            }
        }

        protected int getRubyLibraryCacheLimit() {
            // Bounds both RubyLibrary caches of clone.
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "dup")
    public abstract static class DupNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object dup(Object self,
                @Cached IsImmutableObjectNode isImmutableObjectNode,
                @Cached ConditionProfile immutableProfile,
                @Cached CopyNode copyNode,
                @Cached DispatchNode initializeDupNode) {
            // Immutable values, and anything that is not a RubyDynamicObject, are returned as they
            // are: 1.dup is 1.
            if (immutableProfile.profile(isImmutableObjectNode.execute(self) || !(self instanceof RubyDynamicObject))) {
                return self;
            }
            // Unlike clone, dup copies no singleton methods and never freezes; initialize_dup
            // receives the copy and the original.
            final RubyDynamicObject newObject = copyNode.executeCopy((RubyDynamicObject) self);
            initializeDupNode.call(newObject, "initialize_dup", self);
            return newObject;
        }

    }

    /**
     * Code in a String run in a Binding, as Kernel#eval and Binding#eval do. New local variables stay in
     * the Binding.
     */
    @ImportStatic({ StringCachingGuards.class, StringOperations.class })
    @ReportPolymorphism
    @Primitive(name = "kernel_eval")
    public abstract static class EvalNode extends PrimitiveArrayArgumentsNode {

        /**
         * A root node in a form that a @Cached value can hold.
         */
        protected static class RootNodeWrapper {
            private final RubyRootNode rootNode;

            public RootNodeWrapper(RubyRootNode rootNode) {
                this.rootNode = rootNode;
            }

            public RubyRootNode getRootNode() {
                return rootNode;
            }
        }

        public abstract Object execute(VirtualFrame frame, Object target, RubyString source, RubyBinding binding,
                RubyString file, int line);

        // The code sees the variables of the Binding. When it assigns new variables, it is compiled a
        // second time against a new frame for the Binding that holds them, so they outlive the call.

        @Specialization(
                guards = {
                        "equalNode.execute(source.rope, cachedSource)",
                        "equalNode.execute(file.rope, cachedFile)",
                        "line == cachedLine",
                        "!assignsNewUserVariables(getDescriptor(cachedRootNode))",
                        "bindingDescriptor == getBindingDescriptor(binding)" },
                limit = "getCacheLimit()")
        protected Object evalBindingNoAddsVarsCached(
                Object target, RubyString source, RubyBinding binding, RubyString file, int line,
                @Cached("privatizeRope(source)") Rope cachedSource,
                @Cached("privatizeRope(file)") Rope cachedFile,
                @Cached("line") int cachedLine,
                @Cached("getBindingDescriptor(binding)") FrameDescriptor bindingDescriptor,
                @Cached("compileSource(cachedSource, getBindingFrame(binding), cachedFile, line)") RootNodeWrapper cachedRootNode,
                @Cached("createCallTarget(cachedRootNode)") RootCallTarget cachedCallTarget,
                @Cached("create(cachedCallTarget)") DirectCallNode callNode,
                @Cached RopeNodes.EqualNode equalNode) {
            // A cache hit with no new variables runs the parsed code directly in the Binding's
            // current frame, which the descriptor guard has proved is laid out as it was at
            // compile time.
            final MaterializedFrame parentFrame = binding.getFrame();
            return callNode.call(evalArguments(parentFrame, target));
        }

        // The first compile found new variables, so its descriptor is copied and the code is
        // compiled again for a frame with that layout. The guard on rootNodeToEval checks that the
        // second compile adds nothing further.
        @Specialization(
                guards = {
                        "equalNode.execute(source.rope, cachedSource)",
                        "equalNode.execute(file.rope, cachedFile)",
                        "line == cachedLine",
                        "assignsNewUserVariables(getDescriptor(cachedRootNode))",
                        "!assignsNewUserVariables(getDescriptor(rootNodeToEval))",
                        "bindingDescriptor == getBindingDescriptor(binding)" },
                limit = "getCacheLimit()")
        protected Object evalBindingAddsVarsCached(
                Object target, RubyString source, RubyBinding binding, RubyString file, int line,
                @Cached("privatizeRope(source)") Rope cachedSource,
                @Cached("privatizeRope(file)") Rope cachedFile,
                @Cached("line") int cachedLine,
                @Cached("getBindingDescriptor(binding)") FrameDescriptor bindingDescriptor,
                @Cached("compileSource(cachedSource, getBindingFrame(binding), cachedFile, line)") RootNodeWrapper cachedRootNode,
                @Cached("getDescriptor(cachedRootNode).copy()") FrameDescriptor newBindingDescriptor,
                @Cached("compileSource(cachedSource, getBindingFrame(binding), newBindingDescriptor, cachedFile, line)") RootNodeWrapper rootNodeToEval,
                @Cached("createCallTarget(rootNodeToEval)") RootCallTarget cachedCallTarget,
                @Cached("create(cachedCallTarget)") DirectCallNode callNode,
                @Cached RopeNodes.EqualNode equalNode) {
            // Each call puts a fresh frame holding the new variables on top of the Binding's frame
            // and points the Binding at it, so binding.eval('x = 1') followed by binding.eval('x')
            // sees x.
            final MaterializedFrame parentFrame = BindingNodes.newFrame(binding.getFrame(), newBindingDescriptor);
            binding.setFrame(parentFrame);
            return callNode.call(evalArguments(parentFrame, target));
        }

        // Past EVAL_CACHE entries, every call parses once, and a second time if the code adds
        // variables, then calls through an indirect node.
        @Specialization(replaces = { "evalBindingNoAddsVarsCached", "evalBindingAddsVarsCached" })
        protected Object evalBindingUncached(Object target, RubyString source, RubyBinding binding, RubyString file,
                int line,
                @Cached IndirectCallNode callNode) {
            final RootNodeWrapper rootNode = compileSource(source.rope, getBindingFrame(binding), file.rope, line);
            final MaterializedFrame parentFrame;
            final RootCallTarget callTarget;
            // This is the same decision the cached forms make, made here on every call.
            if (assignsNewUserVariables(getDescriptor(rootNode))) {
                final FrameDescriptor newDescriptor = getDescriptor(rootNode).copy();
                final RootNodeWrapper rootNodeToEval = compileSource(source.rope, getBindingFrame(binding),
                        newDescriptor, file.rope, line);
                parentFrame = BindingNodes.newFrame(binding.getFrame(), newDescriptor);
                binding.setFrame(parentFrame);
                callTarget = createCallTarget(rootNodeToEval);
            } else {
                parentFrame = binding.getFrame();
                callTarget = createCallTarget(rootNode);
            }
            return callNode.call(callTarget, evalArguments(parentFrame, target));
        }

        // The Binding's frame acts as the declaration frame and supplies the method, declaration
        // context and block. Only self comes from target, and no arguments are passed.
        private static Object[] evalArguments(MaterializedFrame parentFrame, Object target) {
            return RubyArguments.pack(
                    parentFrame,
                    null,
                    RubyArguments.getMethod(parentFrame),
                    RubyArguments.getDeclarationContext(parentFrame),
                    null,
                    target,
                    RubyArguments.getBlock(parentFrame),
                    EMPTY_ARGUMENTS);
        }

        protected FrameDescriptor getBindingDescriptor(RubyBinding binding) {
            // The cache guards compare this descriptor by identity, not by contents.
            return BindingNodes.getFrameDescriptor(binding);
        }

        protected MaterializedFrame getBindingFrame(RubyBinding binding) {
            return binding.getFrame();
        }

        protected FrameDescriptor getDescriptor(RootNodeWrapper rootNode) {
            return rootNode.getRootNode().getFrameDescriptor();
        }

        @TruffleBoundary
        protected static boolean assignsNewUserVariables(FrameDescriptor descriptor) {
            // Only slots named by Strings that BindingNodes does not mark hidden count. Slots with
            // identifiers that are not Strings are skipped as well.
            for (FrameSlot slot : descriptor.getSlots()) {
                if (slot.getIdentifier() instanceof String &&
                        !BindingNodes.isHiddenVariable((String) slot.getIdentifier())) {
                    return true;
                }
            }
            return false;
        }

        protected RootNodeWrapper compileSource(Rope sourceText, MaterializedFrame parentFrame, Rope file, int line) {
            // With no extra descriptor, the code is parsed directly against the Binding's frame.
            return compileSource(sourceText, parentFrame, null, file, line);
        }

        /**
         * With a descriptor, the code is compiled for a frame of that descriptor inside the parent frame.
         */
        @TruffleBoundary
        protected RootNodeWrapper compileSource(Rope sourceText, MaterializedFrame parentFrame,
                FrameDescriptor additionalVariables, Rope file, int line) {
            // With extra variables, the parser sees a frame of that layout nested in the parent,
            // so the variables the first compile declared now resolve to that frame instead of to
            // the code's own.
            final MaterializedFrame frame = additionalVariables == null ? parentFrame
                    : BindingNodes.newFrame(parentFrame, additionalVariables);
            // The cached rope becomes a String again because EvalOperations.parse takes one.
            final RubyString code = StringOperations.createString(getContext(), sourceText);
            // No lexical scope is given, so parse uses the lexical scope of the frame's method.
            final RubyRootNode rootNode = EvalOperations.parse(getContext(), frame, code,
                    RopeOperations.decodeRope(file), line, null, this);
            return new RootNodeWrapper(rootNode);
        }

        protected RootCallTarget createCallTarget(RootNodeWrapper rootNode) {
            return Truffle.getRuntime().createCallTarget(rootNode.getRootNode());
        }

        protected int getCacheLimit() {
            // EVAL_CACHE bounds each of the two cached specializations separately.
            return getLanguage().options.EVAL_CACHE;
        }

    }

    @CoreMethod(names = "freeze")
    @ImportStatic(RubyGuards.class)
    public abstract static class KernelFreezeNode extends CoreMethodArrayArgumentsNode {

        /**
         * Values that are not RubyDynamicObjects have no singleton class to consider, so they are
         * frozen through the library alone.
         */
        @Specialization(guards = "!isRubyDynamicObject(self)", limit = "getRubyLibraryCacheLimit()")
        protected Object freeze(Object self,
                @CachedLibrary("self") RubyLibrary rubyLibrary) {
            rubyLibrary.freeze(self);
            return self;
        }

        /**
         * A frozen object has a frozen singleton class.
         */
        @Specialization(guards = "isRubyDynamicObject(self)", limit = "getRubyLibraryCacheLimit()")
        protected Object freezeDynamicObject(Object self,
                @CachedLibrary("self") RubyLibrary rubyLibrary,
                @CachedLibrary(limit = "1") RubyLibrary rubyLibraryMetaClass,
                @Cached ConditionProfile singletonProfile,
                @Cached MetaClassNode metaClassNode) {
            final RubyClass metaClass = metaClassNode.execute(self);
            // Only a singleton class attached to this very object is frozen with it; a shared
            // class, or another object's singleton class, is left alone.
            if (singletonProfile.profile(metaClass.isSingleton && metaClass.attached == self)) {
                // A singleton class that is already frozen is not frozen again.
                if (!rubyLibraryMetaClass.isFrozen(metaClass)) {
                    rubyLibraryMetaClass.freeze(metaClass);
                }
            }
            // The object itself is frozen after its singleton class.
            rubyLibrary.freeze(self);
            return self;
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "hash")
    @ImportStatic(RubyGuards.class)
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        /**
         * Mixed into the hashes of nil and of objects that are hashed by id.
         */
        private static final long CLASS_SALT = 55927484707L;

        /**
         * Inserted the first time an object is hashed by id.
         */
        @Child private ObjectIDNode objectIDNode;

        public abstract Object execute(Object value);

        @Specialization
        protected long hash(int value) {
            // An int and a long of equal value hash alike: 5 and 5L both give mix(5).
            return mix(value);
        }

        @Specialization
        protected long hash(long value) {
            return mix(value);
        }

        @Specialization
        protected long hash(double value) {
            // Raw bits tell 0.0 from -0.0, whose sign bit is set, so the two hash differently.
            return mix(Double.doubleToRawLongBits(value));
        }

        @Specialization
        protected long hash(boolean value) {
            // true and false each map to a fixed number before mixing.
            return mix(value ? 1231 : 1237);
        }

        @Specialization
        protected long hashBignum(RubyBignum value) {
            // Bignums hash by value through BigInteger.hashCode, so equal Bignums hash alike.
            return mix(hashCode(value.value));
        }

        @Specialization
        protected long hash(Nil value) {
            return mix(CLASS_SALT);
        }

        /**
         * The guard keeps Bignums, which are also RubyDynamicObjects, out of the id-based path so
         * that they hash by value.
         */
        @Specialization(guards = "!isRubyBignum(self)")
        protected long hash(RubyDynamicObject self) {
            if (objectIDNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                objectIDNode = insert(ObjectIDNode.create());
            }
            // Other objects hash by identity: their object id, xored with the salt.
            return mix(objectIDNode.execute(self) ^ CLASS_SALT);
        }

        @TruffleBoundary
        private static int hashCode(BigInteger value) {
            return value.hashCode();
        }

        private static long mix(long value) {
            // The multiply spreads the input's bits upward, and the xor folds the high half of the
            // product back into the low half.
            long h = value * 0x9E3779B97F4A7C15L;
            h ^= h >>> 32;
            return h;
        }

    }

    @CoreMethod(names = "frozen?")
    public abstract static class KernelFrozenNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected boolean isFrozen(Object self,
                @CachedLibrary("self") RubyLibrary rubyLibrary) {
            // The frozen state comes from the RubyLibrary for whatever kind of value the receiver
            // is.
            return rubyLibrary.isFrozen(self);
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "initialize_copy", required = 1)
    public abstract static class InitializeCopyNode extends CoreMethodArrayArgumentsNode {

        @Child protected ReferenceEqualNode equalNode = ReferenceEqualNode.create();

        @Specialization(guards = "equalNode.executeReferenceEqual(self, from)")
        protected Object initializeCopySame(Object self, Object from) {
            // x.send(:initialize_copy, x) does nothing and returns x.
            return self;
        }

        @Specialization(guards = "!equalNode.executeReferenceEqual(self, from)")
        protected Object initializeCopy(Object self, Object from,
                @Cached CheckFrozenNode checkFrozenNode,
                @Cached LogicalClassNode lhsClassNode,
                @Cached LogicalClassNode rhsClassNode,
                @Cached BranchProfile errorProfile) {
            // A frozen receiver raises before the classes are compared.
            checkFrozenNode.execute(self);
            // The logical classes must be identical, so passing an Array to a String's
            // initialize_copy raises TypeError, and so does passing a subclass instance to its
            // parent class's initialize_copy.
            if (lhsClassNode.executeLogicalClass(self) != rhsClassNode.executeLogicalClass(from)) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().typeError(
                        "initialize_copy should take same class object",
                        this));
            }
            // No state is copied here; on the clone and dup paths, CopyNode has already copied the
            // instance variables.
            return self;
        }

    }

    @CoreMethod(names = { "initialize_dup", "initialize_clone" }, required = 1)
    public abstract static class InitializeDupCloneNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode initializeCopyNode = DispatchNode.create();

        @Specialization
        protected Object initializeDup(VirtualFrame frame, RubyDynamicObject self, RubyDynamicObject from) {
            // Both hooks forward to initialize_copy with the original as the only argument and no
            // block, so overriding initialize_copy covers both dup and clone.
            return initializeCopyNode.dispatch(frame, self, "initialize_copy", nil, new Object[]{ from });
        }

    }

    @CoreMethod(names = "instance_of?", required = 1)
    public abstract static class InstanceOfNode extends CoreMethodArrayArgumentsNode {

        @Child private LogicalClassNode classNode = LogicalClassNode.create();

        @Specialization
        protected boolean instanceOf(Object self, RubyModule rubyClass) {
            // Matches the exact class only, not ancestors: 1.instance_of?(Integer) is true, while
            // 1.instance_of?(Numeric) is false.
            return classNode.executeLogicalClass(self) == rubyClass;
        }

    }

    @CoreMethod(names = "instance_variable_defined?", required = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class InstanceVariableDefinedNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            // Symbol and String names are turned into Java Strings before any specialization runs.
            return NameToJavaStringNode.create(name);
        }

        /**
         * Immediate values have no instance variables, so these specializations answer false
         * without looking at the name.
         */
        @Specialization
        protected boolean isInstanceVariableDefinedBoolean(boolean object, String name) {
            return false;
        }

        @Specialization
        protected boolean isInstanceVariableDefinedInt(int object, String name) {
            return false;
        }

        @Specialization
        protected boolean isInstanceVariableDefinedLong(long object, String name) {
            return false;
        }

        @Specialization
        protected boolean isInstanceVariableDefinedDouble(double object, String name) {
            return false;
        }

        @Specialization
        protected boolean isInstanceVariableDefinedNil(Nil object, String name) {
            return false;
        }

        @Specialization
        protected boolean isInstanceVariableDefinedSymbolOrNil(RubySymbol object, String name) {
            return false;
        }

        @TruffleBoundary
        @Specialization
        protected boolean isInstanceVariableDefined(RubyDynamicObject object, String name) {
            // An invalid name raises NameError before the shape is asked.
            checkIVarName(getContext(), object, name, this);
            // Defined means present in the shape, even when the stored value is nil.
            return object.getShape().hasProperty(name);
        }

    }

    @CoreMethod(names = "instance_variable_get", required = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class InstanceVariableGetNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceName(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected Object instanceVariableGetSymbol(RubyDynamicObject object, String name,
                @Cached CheckIVarNameNode checkIVarNameNode,
                @CachedLibrary(limit = "getDynamicObjectCacheLimit()") DynamicObjectLibrary objectLibrary) {
            // The name is validated first, so an invalid name raises instead of reading.
            checkIVarNameNode.execute(object, name);
            // An unset variable reads as nil, as it does in Ruby code.
            return objectLibrary.getOrDefault(object, name, nil);
        }

        protected int getDynamicObjectCacheLimit() {
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }

    }

    @CoreMethod(names = "instance_variable_set", raiseIfFrozenSelf = true, required = 2)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class InstanceVariableSetNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceName(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected Object instanceVariableSet(RubyDynamicObject object, String name, Object value,
                @Cached CheckIVarNameNode checkIVarNameNode,
                @Cached WriteObjectFieldNode writeNode) {
            checkIVarNameNode.execute(object, name);
            writeNode.execute(object, name, value);
            // The assigned value is the result, as with @x = value.
            return value;
        }

    }

    @CoreMethod(names = "remove_instance_variable", raiseIfFrozenSelf = true, required = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class RemoveInstanceVariableNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object removeInstanceVariable(RubyDynamicObject object, String name) {
            checkIVarName(getContext(), object, name, this);
            final DynamicObjectLibrary objectLibrary = DynamicObjectLibrary.getUncached();
            // A null default tells an absent variable apart from one that holds nil.
            final Object value = objectLibrary.getOrDefault(object, name, null);
            // Removing an absent variable raises a NameError that names it.
            if (value == null || !objectLibrary.removeKey(object, name)) {
                throw new RaiseException(getContext(), coreExceptions().nameError(
                        "instance variable " + name + " not defined",
                        object,
                        name,
                        this));
            }
            // Answers the value the variable held.
            return value;
        }

    }

    @CoreMethod(names = "instance_variables")
    public abstract static class InstanceVariablesNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray instanceVariables(Object self) {
            // Immediates have no instance variables, so they give an empty Array.
            if (!(self instanceof RubyDynamicObject)) {
                return ArrayHelpers.createEmptyArray(getContext());
            }
            final List<Object> names = new ArrayList<>();
            // Only String-keyed properties are instance variables; they are listed as Symbols, in
            // the order of the shape's property list.
            for (Property property : ((RubyDynamicObject) self).getShape().getPropertyList()) {
                if (property.getKey() instanceof String) {
                    names.add(getSymbol((String) property.getKey()));
                }
            }
            return ArrayHelpers.createArray(getContext(), names.toArray());
        }

    }

    @CoreMethod(names = { "is_a?", "kind_of?" }, required = 1)
    @ImportStatic(RubyGuards.class)
    public abstract static class KernelIsANode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isA(Object self, RubyModule module,
                @Cached IsANode isANode) {
            return isANode.executeIsA(self, module);
        }

        // A non-module argument, as in 1.is_a?(3), raises TypeError.
        @Specialization(guards = "!isRubyModule(module)")
        protected boolean isATypeError(Object self, Object module) {
            throw new RaiseException(getContext(), coreExceptions().typeError("class or module required", this));
        }

    }

    @CoreMethod(names = "lambda", isModuleFunction = true, needsSelf = false, needsBlock = true)
    public abstract static class LambdaNode extends CoreMethodArrayArgumentsNode {

        /**
         * lambda called without a block raises ArgumentError.
         */
        @Specialization
        protected RubyProc lambda(NotProvided block,
                @Cached FindAndReadDeclarationVariableNode readNode) {
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "tried to create Proc object without a block",
                    this));
        }

        @Specialization(guards = "isLiteralBlock(block)")
        protected RubyProc lambdaFromBlock(RubyProc block) {
            // A literal block is turned into a lambda.
            return ProcOperations.createLambdaFromBlock(getContext(), block);
        }

        @Specialization(guards = "!isLiteralBlock(block)")
        protected RubyProc lambdaFromExistingProc(RubyProc block) {
            // A Proc passed with & is returned unchanged, so lambda(&pr) keeps whatever kind pr
            // already is.
            return block;
        }

        /**
         * Whether the call to lambda has a literal block, not &proc.
         */
        @TruffleBoundary
        protected boolean isLiteralBlock(RubyProc block) {
            // The call node in the caller is the node that called lambda; its nearest RubyCallNode
            // ancestor holds the block argument as it was written.
            final Node callNode = Truffle.getRuntime().getCallerFrame().getCallNode();
            for (Node node = callNode; node != null; node = node.getParent()) {
                if (node instanceof RubyCallNode) {
                    // A BlockDefinitionNode means a literal do...end or { } block; an &expression
                    // arrives as a different node.
                    return ((RubyCallNode) node).getParameters().getBlock() instanceof BlockDefinitionNode;
                }
            }
            // When no RubyCallNode encloses the call node, the block is treated as literal.
            return true;
        }

    }

    /**
     * The name the caller's method was defined with.
     */
    @CoreMethod(names = "__method__", isModuleFunction = true, needsSelf = false)
    public abstract static class MethodNameNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object methodName() {
            final InternalMethod method = getCallerMethod();
            // Aliases are ignored here; CalleeNameNode uses getName instead.
            return isMethod(method) ? getSymbol(method.getOriginalName()) : nil;
        }

    }

    @CoreMethod(names = "method", required = 1)
    @NodeChild(value = "receiver", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class MethodNode extends CoreMethodNode {

        /**
         * Passing true means private and protected methods are found too, unlike with
         * public_method.
         */
        @Child private GetMethodObjectNode getMethodObjectNode = GetMethodObjectNode.create(true);

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected Object method(VirtualFrame frame, Object self, Object name) {
            // The name has already been cast to a Java String by coerceToString.
            return getMethodObjectNode.executeGetMethodObject(frame, self, name);
        }

    }

    /**
     * A Method object for a method of the receiver; respond_to_missing? can supply one that calls
     * method_missing.
     */
    public abstract static class GetMethodObjectNode extends RubyContextNode {

        /**
         * When false, lookup treats non-public methods as absent.
         */
        private final boolean ignoreVisibility;

        /**
         * PRIVATE_RETURN_MISSING reaches a private respond_to_missing? and reports one that is
         * missing as DispatchNode.MISSING, which the result is compared against.
         */
        @Child private DispatchNode respondToMissingNode = DispatchNode.create(DispatchNode.PRIVATE_RETURN_MISSING);
        @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();
        @Child private MetaClassNode metaClassNode = MetaClassNode.create();

        public GetMethodObjectNode(boolean ignoreVisibility) {
            this.ignoreVisibility = ignoreVisibility;
        }

        public static GetMethodObjectNode create(boolean ignoreVisibility) {
            return KernelNodesFactory.GetMethodObjectNodeGen.create(ignoreVisibility);
        }

        public abstract RubyMethod executeGetMethodObject(VirtualFrame frame, Object self, Object name);

        @Specialization
        protected RubyMethod method(VirtualFrame frame, Object self, Object name,
                @Cached ConditionProfile notFoundProfile,
                @Cached ConditionProfile respondToMissingProfile,
                @CachedLanguage RubyLanguage language) {
            // Callers pass the name already cast to a Java String.
            final String normalizedName = (String) name;
            final RubyClass metaClass = metaClassNode.execute(self);
            final InternalMethod method = lookup(metaClass, normalizedName);

            // A missing method still yields a Method when respond_to_missing?(name, include_all)
            // says so; include_all mirrors ignoreVisibility.
            if (notFoundProfile.profile(method == null)) {
                final Object respondToMissing = respondToMissingNode.call(self, "respond_to_missing?",
                        getSymbol(normalizedName), ignoreVisibility);
                if (respondToMissingProfile.profile(respondToMissing != DispatchNode.MISSING &&
                        booleanCastNode.executeToBoolean(respondToMissing))) {
                    // That Method wraps a synthetic method that forwards its calls to
                    // method_missing.
                    return new RubyMethod(coreLibrary().methodClass, coreLibrary().methodClass.instanceShape, self,
                            methodMissingMethod(metaClass, normalizedName));
                }
                // Otherwise a NameError for an undefined method is raised, naming the logical
                // class.
                throw new RaiseException(getContext(), coreExceptions().nameErrorUndefinedMethod(
                        normalizedName,
                        coreLibrary().getLogicalClass(self),
                        this));
            }

            return new RubyMethod(coreLibrary().methodClass, coreLibrary().methodClass.instanceShape, self, method);
        }

        @TruffleBoundary
        private InternalMethod lookup(RubyClass metaClass, String name) {
            final InternalMethod method = ModuleOperations.lookupMethod(metaClass, name);
            // An undef'd entry counts as absent, so method(:x) raises after undef_method :x.
            if (method == null || method.isUndefined()) {
                return null;
            }
            // Non-public methods count as absent for public_method, so obj.public_method(:puts)
            // finds the private Kernel#puts and raises.
            if (!ignoreVisibility && method.getVisibility() != Visibility.PUBLIC) {
                return null;
            }
            return method;
        }

        /**
         * A method that calls method_missing with the name.
         */
        @TruffleBoundary
        private InternalMethod methodMissingMethod(RubyClass metaClass, String name) {
            // Accepts any arity and carries the wanted name, so the Method reports that name.
            final SharedMethodInfo info = new SharedMethodInfo(
                    coreLibrary().sourceSection,
                    null,
                    Arity.ANY_ARGUMENTS,
                    name,
                    0,
                    name,
                    "method_missing",
                    ArgumentDescriptor.ANY);
            // The body is a CallMethodMissingWithStaticName with the name fixed in it, and each
            // Method made this way gets its own new call target.
            final RubyRootNode rootNode = new RubyRootNode(getLanguage(), coreLibrary().sourceSection,
                    new FrameDescriptor(nil), info, new CallMethodMissingWithStaticName(name), Split.HEURISTIC);
            final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
            // Declared public on the receiver's metaclass, with no lexical scope and no
            // declaration context.
            return new InternalMethod(info, null, DeclarationContext.NONE, name, metaClass, Visibility.PUBLIC,
                    callTarget);
        }

    }

    /**
     * The body of a method that respond_to_missing? gave: method_missing(name, *args, &block).
     */
    private static final class CallMethodMissingWithStaticName extends RubyContextSourceNode {

        /**
         * Fixed when the Method object is made, so every call reports this name.
         */
        private final String methodName;
        /**
         * PRIVATE dispatch, so a private method_missing is reached.
         */
        @Child private DispatchNode methodMissing = DispatchNode.create(DispatchNode.PRIVATE);

        private CallMethodMissingWithStaticName(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            final Object[] originalArguments = RubyArguments.getArguments(frame);
            // One slot more for the name: m.call(1, 2) becomes method_missing(:name, 1, 2).
            final Object[] newArguments = new Object[originalArguments.length + 1];
            newArguments[0] = getSymbol(methodName);
            System.arraycopy(originalArguments, 0, newArguments, 1, originalArguments.length);
            // The block given to the Method call is passed through unchanged.
            return methodMissing.callWithBlock(RubyArguments.getSelf(frame), "method_missing",
                    RubyArguments.getBlock(frame), newArguments);
        }

    }

    @CoreMethod(names = "methods", optional = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "regular", type = RubyNode.class)
    public abstract static class MethodsNode extends CoreMethodNode {

        @CreateCast("regular")
        protected RubyNode coerceToBoolean(RubyNode regular) {
            // methods called with no argument means methods(true).
            return BooleanCastWithDefaultNodeGen.create(true, regular);
        }

        @TruffleBoundary
        @Specialization(guards = "regular")
        protected RubyArray methodsRegular(Object self, boolean regular,
                @Cached MetaClassNode metaClassNode) {
            final RubyModule metaClass = metaClassNode.execute(self);
            // methods(true) lists public and protected methods, ancestors included.
            return methodNames(getContext(), metaClass, true, Visibility.PUBLIC, Visibility.PROTECTED);
        }

        @Specialization(guards = "!regular")
        protected RubyArray methodsSingleton(VirtualFrame frame, Object self, boolean regular,
                @Cached SingletonMethodsNode singletonMethodsNode) {
            // methods(false) is singleton_methods(false): only the singleton class's own methods.
            return singletonMethodsNode.executeSingletonMethods(frame, self, false);
        }

    }

    @CoreMethod(names = "nil?", needsSelf = false)
    public abstract static class IsNilNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isNil() {
            // The receiver is not even passed in; this Kernel version always answers false.
            return false;
        }

    }

    /**
     * p: writes what inspect returns, then a newline, to standard output.
     */
    @CoreMethod(names = "p", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class DebugPrintNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode inspectNode = DispatchNode.create();
        /**
         * Needed only when inspect returns something other than a String; it is inserted then,
         * together with kernelToSNode.
         */
        @Child private DispatchNode toSNode;
        @Child private ToSNode kernelToSNode;

        @Specialization
        protected Object p(VirtualFrame frame, Object value) {
            // p returns its argument unchanged.
            write(inspect(value));
            return value;
        }

        private RubyString inspect(Object value) {
            final Object inspected = inspectNode.call(value, "inspect");
            // The usual case is that inspect returned a String.
            if (inspected instanceof RubyString) {
                return (RubyString) inspected;
            }
            if (toSNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                toSNode = insert(DispatchNode.create());
                kernelToSNode = insert(ToSNode.create());
            }
            // A non-String returned by inspect is converted with to_s. If that is not a String
            // either, the Kernel#to_s form #<Class:0x...> is printed.
            final Object string = toSNode.call(inspected, "to_s");
            if (string instanceof RubyString) {
                return (RubyString) string;
            }
            return kernelToSNode.executeToS(inspected);
        }

        @TruffleBoundary
        private void write(RubyString string) {
            final PrintStream out = getContext().getOutStream();
            // The String's bytes are written as they are, without transcoding, followed by a
            // newline, and the stream is flushed so the output appears at once.
            final byte[] bytes = string.rope.getBytes();
            out.write(bytes, 0, bytes.length);
            out.write('\n');
            out.flush();
        }

    }

    @CoreMethod(names = "private_methods", optional = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "includeAncestors", type = RubyNode.class)
    public abstract static class PrivateMethodsNode extends CoreMethodNode {

        @Child private MetaClassNode metaClassNode = MetaClassNode.create();

        @CreateCast("includeAncestors")
        protected RubyNode coerceToBoolean(RubyNode includeAncestors) {
            // Defaults to true: ancestors are included unless false is passed.
            return BooleanCastWithDefaultNodeGen.create(true, includeAncestors);
        }

        @TruffleBoundary
        @Specialization
        protected RubyArray privateMethods(Object self, boolean includeAncestors) {
            // Lists only the PRIVATE methods of the metaclass, with its ancestors when asked.
            return methodNames(getContext(), metaClassNode.execute(self), includeAncestors, Visibility.PRIVATE);
        }

    }

    @GenerateNodeFactory
    @CoreMethod(names = "protected_methods", optional = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "includeAncestors", type = RubyNode.class)
    public abstract static class ProtectedMethodsNode extends CoreMethodNode {

        @Child private MetaClassNode metaClassNode = MetaClassNode.create();

        @CreateCast("includeAncestors")
        protected RubyNode coerceToBoolean(RubyNode includeAncestors) {
            return BooleanCastWithDefaultNodeGen.create(true, includeAncestors);
        }

        @TruffleBoundary
        @Specialization
        protected RubyArray protectedMethods(Object self, boolean includeAncestors) {
            // Lists only the PROTECTED methods, with the same ancestor switch.
            return methodNames(getContext(), metaClassNode.execute(self), includeAncestors, Visibility.PROTECTED);
        }

    }

    @GenerateNodeFactory
    @CoreMethod(names = "public_methods", optional = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "includeAncestors", type = RubyNode.class)
    public abstract static class PublicMethodsNode extends CoreMethodNode {

        @Child private MetaClassNode metaClassNode = MetaClassNode.create();

        @CreateCast("includeAncestors")
        protected RubyNode coerceToBoolean(RubyNode includeAncestors) {
            return BooleanCastWithDefaultNodeGen.create(true, includeAncestors);
        }

        @TruffleBoundary
        @Specialization
        protected RubyArray publicMethods(Object self, boolean includeAncestors) {
            // Lists only the PUBLIC methods, with the same ancestor switch.
            return methodNames(getContext(), metaClassNode.execute(self), includeAncestors, Visibility.PUBLIC);
        }

    }

    @GenerateNodeFactory
    @CoreMethod(names = "public_method", required = 1)
    @NodeChild(value = "receiver", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class PublicMethodNode extends CoreMethodNode {

        /**
         * Passing false means only public methods are found, so private ones raise NameError as if
         * they were undefined.
         */
        @Child private GetMethodObjectNode getMethodObjectNode = GetMethodObjectNode.create(false);

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected RubyMethod publicMethod(VirtualFrame frame, Object self, Object name) {
            return getMethodObjectNode.executeGetMethodObject(frame, self, name);
        }

    }

    /**
     * public_send: like __send__, but private and protected methods are not called. Dispatched from the
     * caller's frame, so that the caller's refinements are seen.
     */
    @CoreMethod(names = "public_send", needsBlock = true, required = 1, rest = true)
    public abstract static class PublicSendNode extends CoreMethodArrayArgumentsNode {

        /**
         * PUBLIC dispatch does not call private or protected methods.
         */
        @Child private DispatchNode dispatchNode = DispatchNode.create(DispatchNode.PUBLIC);
        @Child private NameToJavaStringNode nameToJavaString = NameToJavaStringNode.create();

        @Specialization
        protected Object send(VirtualFrame frame, Object self, Object name, Object[] args, NotProvided block) {
            // A missing block is passed on as nil.
            return send(frame, self, name, args, (Object) nil);
        }

        @Specialization
        protected Object send(VirtualFrame frame, Object self, Object name, Object[] args, RubyProc block) {
            return send(frame, self, name, args, (Object) block);
        }

        private Object send(VirtualFrame frame, Object self, Object name, Object[] args, Object block) {
            // When there is a caller Ruby frame, the dispatch runs from it, so the call behaves as
            // if written there; otherwise this node's own frame is used.
            final MaterializedFrame callerFrame = ReadCallerFrameNode.getRubyCallerFrame();
            // The name may be a Symbol or a String, and it is converted to a Java String on every
            // call.
            return dispatchNode.dispatch(callerFrame == null ? frame : callerFrame, self,
                    nameToJavaString.execute(name), block, args);
        }

    }

    @CoreMethod(names = "proc", isModuleFunction = true, needsSelf = false, needsBlock = true)
    public abstract static class ProcNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyProc proc(VirtualFrame frame, Object block,
                @Cached ProcNewNode procNewNode) {
            // proc is Proc.new called with the given block and no arguments.
            return procNewNode.executeProcNew(frame, coreLibrary().procClass, EMPTY_ARGUMENTS, block);
        }

    }

    @GenerateNodeFactory
    /**
     * respond_to?(name, include_all = false): a method of the name, else what respond_to_missing? says.
     */
    @CoreMethod(names = "respond_to?", required = 1, optional = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "includeProtectedAndPrivate", type = RubyNode.class)
    @ImportStatic(RubyGuards.class)
    public abstract static class RespondToNode extends CoreMethodNode {

        /**
         * Three respond checks are kept: public only, any visibility, and whether
         * respond_to_missing? exists at all.
         */
        @Child private InternalRespondToNode dispatch = InternalRespondToNode.create(InternalRespondToNode.PUBLIC);
        @Child private InternalRespondToNode dispatchIgnoreVisibility = InternalRespondToNode.create();
        @Child private InternalRespondToNode dispatchRespondToMissing = InternalRespondToNode.create();
        @Child private DispatchNode respondToMissingNode = DispatchNode.create();
        @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();
        private final ConditionProfile ignoreVisibilityProfile = ConditionProfile.create();
        private final ConditionProfile isTrueProfile = ConditionProfile.create();
        private final ConditionProfile respondToMissingProfile = ConditionProfile.create();

        @CreateCast("includeProtectedAndPrivate")
        protected RubyNode coerceToBoolean(RubyNode includeProtectedAndPrivate) {
            // include_all defaults to false.
            return BooleanCastWithDefaultNodeGen.create(false, includeProtectedAndPrivate);
        }

        @Specialization(guards = "isRubySymbolOrString(name)")
        protected boolean doesRespondToString(VirtualFrame frame, Object object, Object name,
                boolean includeProtectedAndPrivate,
                @Cached ToJavaStringNode toJavaString) {
            // The guard ensures a Symbol or String, which becomes a Java String here.
            final String methodName = toJavaString.executeToJavaString(name);
            final boolean ret;
            // With include_all true, private and protected methods count as well.
            if (ignoreVisibilityProfile.profile(includeProtectedAndPrivate)) {
                ret = dispatchIgnoreVisibility.execute(frame, object, methodName);
            } else {
                ret = dispatch.execute(frame, object, methodName);
            }

            // Only when no method matches is respond_to_missing? asked, and only if the object has
            // one; it gets the name as a Symbol and include_all.
            if (isTrueProfile.profile(ret)) {
                return true;
            } else if (respondToMissingProfile.profile(
                    dispatchRespondToMissing.execute(frame, object, "respond_to_missing?"))) {
                return booleanCastNode.executeToBoolean(respondToMissingNode.call(object, "respond_to_missing?",
                        toSymbol(name), includeProtectedAndPrivate));
            } else {
                return false;
            }
        }

        /**
         * Names that are neither Symbol nor String raise TypeError, so respond_to?(1) fails.
         */
        @Specialization(guards = "!isRubySymbolOrString(name)")
        protected boolean doesRespondToNotString(Object object, Object name, boolean includeProtectedAndPrivate) {
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    coreExceptions().inspect(name) + " is not a symbol nor a string",
                    this));
        }

        private Object toSymbol(Object name) {
            // A String name is interned as a Symbol from its rope.
            return name instanceof RubySymbol ? name : getLanguage().getSymbol(((RubyString) name).rope);
        }

    }

    @CoreMethod(names = "respond_to_missing?", required = 2)
    public abstract static class RespondToMissingNode extends CoreMethodArrayArgumentsNode {

        /**
         * The default respond_to_missing? answers false for String and Symbol names and ignores
         * its third argument.
         */
        @Specialization
        protected boolean doesRespondToMissingString(Object object, RubyString name, Object unusedIncludeAll) {
            return false;
        }

        @Specialization
        protected boolean doesRespondToMissingSymbol(Object object, RubySymbol name, Object unusedIncludeAll) {
            return false;
        }

    }

    /**
     * set_trace_func(proc): the proc is called with (event, file, line, id, binding, classname) at each
     * line, call and return; nil stops it.
     */
    @CoreMethod(names = "set_trace_func", isModuleFunction = true, needsSelf = false, required = 1)
    public abstract static class SetTraceFuncNode extends CoreMethodArrayArgumentsNode {

        /**
         * The events the trace point is enabled for.
         */
        private static final String[] EVENTS = { "line", "call", "return", "class", "end", "raise" };
        /**
         * Holds at most one trace function per context. Weak keys let a context be collected, and
         * the map is locked on each access.
         */
        private static final Map<RubyContext, RubyTracePoint> TRACE_FUNCS = new WeakHashMap<>();

        @TruffleBoundary
        @Specialization
        protected Object setTraceFunc(Nil traceFunc) {
            // set_trace_func(nil) disables the current trace function, if any, and returns nil.
            stopTraceFunc();
            return nil;
        }

        @TruffleBoundary
        @Specialization
        protected Object setTraceFunc(RubyProc traceFunc) {
            // A new trace function replaces the previous one rather than running alongside it.
            stopTraceFunc();
            final RubyClass tracePointClass = coreLibrary().tracePointClass;
            final RubyTracePoint tracePoint = new RubyTracePoint(tracePointClass, tracePointClass.instanceShape);
            tracePoint.events = EVENTS;
            tracePoint.proc = createTraceFuncCaller(traceFunc);
            // Recorded before enabling, so that a later call can find it and disable it.
            synchronized (TRACE_FUNCS) {
                TRACE_FUNCS.put(getContext(), tracePoint);
            }
            TracePointManager.get(getContext()).enable(tracePoint);
            // Returns the proc it was given.
            return traceFunc;
        }

        private void stopTraceFunc() {
            final RubyTracePoint previous;
            synchronized (TRACE_FUNCS) {
                // Removed under the lock, then disabled outside it.
                previous = TRACE_FUNCS.remove(getContext());
            }
            if (previous != null) {
                TracePointManager.get(getContext()).disable(previous);
            }
        }

        /**
         * The proc the trace point calls: it gives the trace func the arguments set_trace_func promises.
         */
        private RubyProc createTraceFuncCaller(RubyProc traceFunc) {
            // Takes one required argument, because the trace point passes itself as that argument.
            final SharedMethodInfo info = new SharedMethodInfo(
                    coreLibrary().sourceSection,
                    null,
                    Arity.ONE_REQUIRED,
                    "set_trace_func",
                    0,
                    "set_trace_func",
                    "set_trace_func",
                    ArgumentDescriptor.ANY);
            final RubyRootNode rootNode = new RubyRootNode(getLanguage(), coreLibrary().sourceSection,
                    new FrameDescriptor(nil), info, new CallTraceFuncNode(traceFunc), Split.NEVER);
            final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
            final RubyClass procClass = coreLibrary().procClass;
            // A lambda Proc with the synthetic root as both of its call targets and no declaration
            // frame.
            return new RubyProc(procClass, procClass.instanceShape, ProcType.LAMBDA, info,
                    callTarget, callTarget, null, null, nil, null, DeclarationContext.NONE);
        }

    }

    private static final class CallTraceFuncNode extends RubyContextSourceNode {

        /**
         * The user's proc, called for every event.
         */
        private final RubyProc traceFunc;
        @Child private CallBlockNode callBlockNode = CallBlockNode.create();

        private CallTraceFuncNode(RubyProc traceFunc) {
            this.traceFunc = traceFunc;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // Argument 0 is the trace point whose event is being reported.
            final RubyTracePoint tracePoint = (RubyTracePoint) RubyArguments.getArgument(frame, 0);
            final Object[] arguments = traceFuncArguments(tracePoint);
            // The user's proc runs with its own self and declaration context, and with no block.
            return callBlockNode.executeCallBlock(traceFunc.declarationContext, traceFunc,
                    YieldNode.getSelf(traceFunc), nil, arguments);
        }

        @TruffleBoundary
        private Object[] traceFuncArguments(RubyTracePoint tracePoint) {
            final RubyContext context = getContext();
            final String event = tracePoint.event.getString();
            // With no frame the binding is nil; otherwise it is a new Binding of the traced frame.
            final Object binding = tracePoint.frame == null ? nil
                    : BindingNodes.createBinding(context, tracePoint.frame, null);
            // nil when the event has no method name.
            final Object methodName = tracePoint.methodName == null ? nil : getSymbol(tracePoint.methodName);
            final Object self = tracePoint.self;
            // The order matches set_trace_func: event, file, line, method id, binding and class
            // name, for example ('line', 'a.rb', 3, :m, binding, Foo). The class is the logical
            // class of self, or nil.
            return new Object[]{
                    StringOperations.createUTF8String(context, event),
                    StringOperations.createUTF8String(context, tracePoint.path),
                    tracePoint.line,
                    methodName,
                    binding,
                    self == null ? nil : context.getCoreLibrary().getLogicalClass(self) };
        }

    }

    @CoreMethod(names = "singleton_class")
    public abstract static class SingletonClassMethodNode extends CoreMethodArrayArgumentsNode {

        @Child private SingletonClassNode singletonClassNode = SingletonClassNode.create();

        public abstract RubyClass executeSingletonClass(Object self);

        @Specialization
        protected RubyClass singletonClass(Object self) {
            return singletonClassNode.executeSingletonClass(self);
        }

    }

    @CoreMethod(names = "singleton_method", required = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class SingletonMethodNode extends CoreMethodNode {

        @Child private MetaClassNode metaClassNode = MetaClassNode.create();

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization
        protected RubyMethod singletonMethod(Object object, String name,
                @Cached BranchProfile errorProfile,
                @Cached ConditionProfile singletonProfile,
                @Cached ConditionProfile methodProfile,
                @CachedLanguage RubyLanguage language) {
            final RubyClass metaClass = metaClassNode.execute(object);

            // Only the object's own singleton class table is searched, without ancestors, so
            // methods from extended modules are not found.
            if (singletonProfile.profile(metaClass.isSingleton)) {
                final InternalMethod method = getMethod(metaClass, name);
                // An undef'd entry counts as missing.
                if (methodProfile.profile(method != null && !method.isUndefined())) {
                    return new RubyMethod(coreLibrary().methodClass, coreLibrary().methodClass.instanceShape, object,
                            method);
                }
            }

            errorProfile.enter();
            // Raises a NameError whose message is undefined singleton method `name' for the
            // inspected receiver.
            throw new RaiseException(getContext(), coreExceptions().nameError(
                    undefinedSingletonMethod(name, object),
                    object,
                    name,
                    this));
        }

        @TruffleBoundary
        private static InternalMethod getMethod(RubyClass metaClass, String name) {
            return metaClass.fields.getMethod(name);
        }

        @TruffleBoundary
        private String undefinedSingletonMethod(String name, Object object) {
            return "undefined singleton method `" + name + "' for " + coreExceptions().inspectReceiver(object);
        }

    }

    @CoreMethod(names = "singleton_methods", optional = 1)
    @NodeChild(value = "object", type = RubyNode.class)
    @NodeChild(value = "includeAncestors", type = RubyNode.class)
    public abstract static class SingletonMethodsNode extends CoreMethodNode {

        public static SingletonMethodsNode create() {
            // Built without children, so that MethodsNode can drive it through
            // executeSingletonMethods.
            return KernelNodesFactory.SingletonMethodsNodeFactory.create(null, null);
        }

        public abstract RubyArray executeSingletonMethods(VirtualFrame frame, Object self, boolean includeAncestors);

        @CreateCast("includeAncestors")
        protected RubyNode coerceToBoolean(RubyNode includeAncestors) {
            return BooleanCastWithDefaultNodeGen.create(true, includeAncestors);
        }

        /**
         * The methods of the singleton class, and with ancestors those of the modules it extends.
         */
        @TruffleBoundary
        @Specialization
        protected RubyArray singletonMethods(Object self, boolean includeAncestors,
                @Cached MetaClassNode metaClassNode) {
            final RubyClass metaClass = metaClassNode.execute(self);
            // Without a singleton class there are no singleton methods, so the answer is an empty
            // Array.
            if (!metaClass.isSingleton) {
                return ArrayHelpers.createEmptyArray(getContext());
            }
            final List<Object> names = new ArrayList<>();
            // The walk starts at the singleton class and runs until the first class that is not a
            // singleton class. With includeAncestors false it stops after the singleton class
            // itself, so modules added with extend count only when includeAncestors is true.
            for (RubyModule module : metaClass.fields.ancestors()) {
                if (module instanceof RubyClass && !((RubyClass) module).isSingleton) {
                    break;
                }
                if (module != metaClass && !includeAncestors) {
                    break;
                }
                for (InternalMethod method : module.fields.getMethods()) {
                    final Object symbol = getSymbol(method.getName());
                    // Keeps defined, non-private methods, each name once: a method in both the
                    // singleton class and an extended module is listed once, from the singleton
                    // class.
                    if (method.isDefined() && method.getVisibility() != Visibility.PRIVATE &&
                            !names.contains(symbol)) {
                        names.add(symbol);
                    }
                }
            }
            return ArrayHelpers.createArray(getContext(), names.toArray());
        }

    }

    @CoreMethod(names = "sleep", isModuleFunction = true, needsSelf = false, optional = 1)
    @NodeChild(value = "duration", type = RubyNode.class)
    public abstract static class SleepNode extends CoreMethodNode {

        @CreateCast("duration")
        protected RubyNode coerceDuration(RubyNode duration) {
            // The duration arrives as milliseconds from DurationToMillisecondsNodeGen.
            return DurationToMillisecondsNodeGen.create(false, duration);
        }

        @Specialization
        protected long sleep(long durationInMillis,
                @Cached GetCurrentRubyThreadNode getCurrentRubyThreadNode,
                @Cached BranchProfile errorProfile) {
            // A negative duration raises ArgumentError.
            if (durationInMillis < 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "time interval must be positive",
                        this));
            }
            // The thread manager answers how long was actually slept, in milliseconds.
            final long slept = getContext().getThreadManager().sleep(durationInMillis, this);
            // The result is rounded to whole seconds: 1499 ms gives 1 and 1500 ms gives 2.
            return Math.round(slept / 1000.0);
        }

    }

    /**
     * format/sprintf: a format compiled once per format string into a call target.
     */
    @CoreMethod(names = { "format", "sprintf" }, isModuleFunction = true, needsSelf = false, required = 1, rest = true)
    @ImportStatic({ StringCachingGuards.class, StringOperations.class })
    @ReportPolymorphism
    public abstract static class SprintfNode extends CoreMethodArrayArgumentsNode {

        // Inserted by finishFormat on first use.
        @Child private MakeStringNode makeStringNode;
        private final BranchProfile exceptionProfile = BranchProfile.create();
        private final ConditionProfile resizeProfile = ConditionProfile.create();

        // One compiled target is cached per distinct format bytes and $DEBUG state, so flipping
        // $DEBUG selects a different entry, because the compiled code depends on that state.
        @Specialization(
                guards = {
                        "equalNode.execute(format.rope, cachedFormat)",
                        "isDebug(frame) == cachedIsDebug" },
                limit = "getRubyLibraryCacheLimit()")
        protected RubyString formatCached(VirtualFrame frame, RubyString format, Object[] arguments,
                @Cached("isDebug(frame)") boolean cachedIsDebug,
                @Cached("privatizeRope(format)") Rope cachedFormat,
                @Cached("cachedFormat.byteLength()") int cachedFormatLength,
                @Cached("create(compileFormat(format, arguments, isDebug(frame)))") DirectCallNode callPackNode,
                @Cached RopeNodes.EqualNode equalNode,
                @CachedLibrary("format") RubyLibrary rubyLibrary) {
            final BytesResult result;
            try {
                // The compiled target takes the arguments and their count, and it returns the
                // bytes with their length, encoding and code range.
                result = (BytesResult) callPackNode.call(new Object[]{ arguments, arguments.length });
            } catch (FormatException e) {
                exceptionProfile.enter();
                // Errors raised while formatting are turned into Ruby exceptions.
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
            return finishFormat(result);
        }

        // Past the cache limit, the format is compiled on every call and called indirectly.
        @Specialization(replaces = "formatCached")
        protected RubyString formatUncached(VirtualFrame frame, RubyString format, Object[] arguments,
                @Cached IndirectCallNode callPackNode,
                @CachedLibrary(limit = "getRubyLibraryCacheLimit()") RubyLibrary rubyLibrary) {
            final BytesResult result;
            try {
                result = (BytesResult) callPackNode.call(compileFormat(format, arguments, isDebug(frame)),
                        new Object[]{ arguments, arguments.length });
            } catch (FormatException e) {
                exceptionProfile.enter();
                throw FormatExceptionTranslator.translate(getContext(), this, e);
            }
            return finishFormat(result);
        }

        private RubyString finishFormat(BytesResult result) {
            byte[] bytes = result.getOutput();
            // The output buffer may be longer than the output: a 32-byte buffer holding 5 bytes is
            // trimmed to those 5.
            if (resizeProfile.profile(bytes.length != result.getOutputLength())) {
                bytes = Arrays.copyOf(bytes, result.getOutputLength());
            }
            if (makeStringNode == null) {
                CompilerDirectives.transferToInterpreterAndInvalidate();
                makeStringNode = insert(MakeStringNode.create());
            }
            // The encoding and code range are taken from the formatting result.
            return makeStringNode.executeMake(bytes, result.getEncoding().getEncoding(), result.getStringCodeRange());
        }

        @TruffleBoundary
        protected CallTarget compileFormat(RubyString format, Object[] arguments, Object isDebug) {
            try {
                // An invalid format string is reported at compile time as an ArgumentError.
                return new PrintfCompiler(getLanguage()).compile(format.rope, arguments, (boolean) isDebug);
            } catch (InvalidFormatException e) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(e.getMessage(), this));
            }
        }

        /**
         * $DEBUG: with it, a format that does not use all its arguments raises.
         */
        protected boolean isDebug(VirtualFrame frame) {
            return isDebug();
        }

        @TruffleBoundary
        private boolean isDebug() {
            final Object debug = getContext().getGlobalVariables().getStorage("$DEBUG").getValue();
            // $DEBUG counts as on unless it is nil, unset or false, so $DEBUG = 0 counts as on.
            return debug != nil && debug != null && !(debug instanceof Boolean && !((Boolean) debug));
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "global_variables", isModuleFunction = true, needsSelf = false)
    public abstract static class KernelGlobalVariablesNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyArray globalVariables() {
            final List<Object> names = new ArrayList<>();
            // Every name in the global variable table, as a Symbol.
            for (String name : getContext().getGlobalVariables().keys()) {
                names.add(getSymbol(name));
            }
            return ArrayHelpers.createArray(getContext(), names.toArray());
        }

    }

    @CoreMethod(names = "taint")
    public abstract static class KernelTaintNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected Object taint(Object object,
                @CachedLibrary("object") RubyLibrary rubyLibrary) {
            // Tainting returns the receiver itself.
            rubyLibrary.taint(object);
            return object;
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    @CoreMethod(names = "tainted?")
    public abstract static class KernelIsTaintedNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected boolean isTainted(Object object,
                @CachedLibrary("object") RubyLibrary rubyLibrary) {
            return rubyLibrary.isTainted(object);
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    /**
     * An Integer in hexadecimal, as Kernel#to_s shows object ids.
     */
    @GenerateUncached
    @Primitive(name = "kernel_to_hex")
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class ToHexStringNode extends RubyNode {

        public static ToHexStringNode create() {
            return KernelNodesFactory.ToHexStringNodeFactory.create(null);
        }

        public static ToHexStringNode getUncached() {
            return KernelNodesFactory.ToHexStringNodeFactory.getUncached();
        }

        public abstract String executeToHexString(Object value);

        @Specialization
        protected String toHexString(int value) {
            // ints widen to long and share its formatting.
            return toHexString((long) value);
        }

        @TruffleBoundary
        @Specialization
        protected String toHexString(long value) {
            // Negative longs print as unsigned two's complement: -1 gives ffffffffffffffff.
            return Long.toHexString(value);
        }

        @TruffleBoundary
        @Specialization
        protected String toHexString(RubyBignum value) {
            // BigInteger prints a sign, so a negative Bignum starts with -.
            return value.value.toString(16);
        }

    }

    /**
     * Kernel#to_s and #inspect: #<ClassName:0xid>.
     */
    @GenerateUncached
    @CoreMethod(names = { "to_s", "inspect" })
    @NodeChild(value = "self", type = RubyNode.class)
    public abstract static class ToSNode extends RubyNode {

        public static ToSNode create() {
            return KernelNodesFactory.ToSNodeFactory.create(null);
        }

        public static ToSNode getUncached() {
            return KernelNodesFactory.ToSNodeFactory.getUncached();
        }

        public abstract RubyString executeToS(Object self);

        @Specialization
        protected RubyString toS(Object self,
                @Cached LogicalClassNode classNode,
                @Cached MakeStringNode makeStringNode,
                @Cached ObjectIDNode objectIDNode,
                @Cached ToHexStringNode toHexStringNode,
                @Cached PropagateTaintNode propagateTaintNode) {
            // The class name comes from the logical class.
            final String className = classNode.executeLogicalClass(self).fields.getName();
            final Object id = objectIDNode.execute(self);
            final String hexID = toHexStringNode.executeToHexString(id);
            // An object of class Foo with object id 8 gives #<Foo:0x8>.
            final RubyString string = makeStringNode.executeMake(
                    concat("#<", className, ":0x", hexID, ">"),
                    UTF8Encoding.INSTANCE,
                    CodeRange.CR_UNKNOWN);
            propagateTaintNode.executePropagate(self, string);
            return string;
        }

        @TruffleBoundary
        private static String concat(String... parts) {
            return String.join("", parts);
        }

    }

    @CoreMethod(names = "untaint")
    public abstract static class UntaintNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "getRubyLibraryCacheLimit()")
        protected Object untaint(Object object,
                @CachedLibrary("object") RubyLibrary rubyLibrary) {
            rubyLibrary.untaint(object);
            return object;
        }

        protected int getRubyLibraryCacheLimit() {
            return getLanguage().options.RUBY_LIBRARY_CACHE;
        }

    }

    // region Helpers
    /**
     * The names of the methods of the module (and its ancestors) of the visibilities, as Symbols, each
     * name once, the first found wins.
     */
    @TruffleBoundary
    public static RubyArray methodNames(RubyContext context, RubyModule module, boolean includeAncestors,
            Visibility... visibilities) {
        final Map<String, InternalMethod> methods;
        // With ancestors, ModuleOperations.getAllMethods supplies the map; without them, it is a
        // copy of the module's own method map, in that map's order.
        if (includeAncestors) {
            methods = ModuleOperations.getAllMethods(module);
        } else {
            methods = new LinkedHashMap<>(module.fields.getMethodsMap());
        }
        final List<Object> names = new ArrayList<>();
        for (InternalMethod method : methods.values()) {
            // Undefined entries and other visibilities are dropped; for example, private_methods
            // passes only PRIVATE, and methods passes PUBLIC and PROTECTED.
            if (method.isDefined() && Arrays.asList(visibilities).contains(method.getVisibility())) {
                names.add(context.getSymbol(method.getName()));
            }
        }
        return ArrayHelpers.createArray(context, names.toArray());
    }

    /**
     * The block of the method whose frame, or the frame of a block in it, this is.
     */
    public static Object getMethodFrameBlock(Frame frame) {
        Frame methodFrame = frame;
        // A block's frame links to its declaration frame, and the loop stops at the frame without
        // one, which is the method's own frame.
        while (RubyArguments.getDeclarationFrame(methodFrame) != null) {
            methodFrame = RubyArguments.getDeclarationFrame(methodFrame);
        }
        // The block found there is nil when the method received none.
        return RubyArguments.getBlock(methodFrame);
    }

    /**
     * The method of the Ruby code that called the current core method.
     */
    @TruffleBoundary
    public static InternalMethod getCallerMethod() {
        // iterateFrames stops at the first frame for which the visitor answers non-null.
        return Truffle.getRuntime().iterateFrames(new FrameInstanceVisitor<InternalMethod>() {
            private boolean skippedCurrent = false;

            @Override
            public InternalMethod visitFrame(FrameInstance frameInstance) {
                // The first frame visited is the current core method's own frame, and it is
                // skipped.
                if (!skippedCurrent) {
                    skippedCurrent = true;
                    return null;
                }
                final Frame frame = frameInstance.getFrame(FrameInstance.FrameAccess.READ_ONLY);
                // Frames with fewer arguments than a Ruby call packs are not Ruby frames, so they
                // are passed over.
                if (frame.getArguments().length < RubyArguments.RUNTIME_ARGUMENT_COUNT) {
                    return null;
                }
                // A Ruby frame's method ends the walk, while a null method lets it go on.
                return RubyArguments.getMethod(frame);
            }
        });
    }

    /**
     * A method of the program: not the top level, a class body or an eval.
     */
    private static boolean isMethod(InternalMethod method) {
        // Names beginning with < and the name eval, which EvalOperations gives its synthetic
        // methods, are not methods, so __method__ and __callee__ answer nil there.
        return method != null && !method.getName().startsWith("<") && !method.getName().equals("eval");
    }

    @TruffleBoundary
    public static void checkIVarName(RubyContext context, Object object, String name, Node currentNode) {
        // A rejected name raises NameError before any read or write.
        if (!Identifiers.isValidInstanceVariableName(name)) {
            throw new RaiseException(context, context.getCoreExceptions().nameErrorInstanceNameNotAllowable(
                    name,
                    object,
                    currentNode));
        }
    }
    // endregion

}
