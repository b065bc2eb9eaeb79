/*
 * Defines the core methods of BasicObject as nodes: negation, inequality, identity comparison,
 * object ids, instance_eval and instance_exec, method_missing, __send__ and allocation. Each node
 * picks a specialization from the runtime types of its arguments, so primitives, immutable values,
 * dynamic objects and foreign values each take their own path. Inequality calls == dynamically,
 * and instance_eval with a block hands over to InstanceExecNode. __send__ dispatches with private
 * access from the caller's frame. Ids of immutable objects live in one shared weak map guarded by
 * a lock, while dynamic objects keep theirs in an object property.
 */
package org.renvitia.core.basicobject;

import java.util.WeakHashMap;
import java.util.Map;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.kernel.EvalOperations;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.ImmutableRubyObject;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.ObjectIDOperations;
import org.renvitia.language.yield.CallBlockNode;

@CoreModule(value = "BasicObject", isClass = true)
public abstract class BasicObjectNodes {

    @CoreMethod(names = "!")
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class NotNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        /**
         * The result is the negation of the value's truthiness as BooleanCastNode computes it.
         */
        @Specialization
        protected boolean not(Object value,
                @Cached BooleanCastNode cast) {
            return !cast.executeToBoolean(value);
        }

    }

    @CoreMethod(names = "!=", required = 1)
    public abstract static class NotEqualNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode equalNode = DispatchNode.create();
        @Child private BooleanCastNode booleanCastNode = BooleanCastNode.create();

        /**
         * Calls the receiver's own == through dynamic dispatch with nil as the block, so a
         * user-defined == also changes !=; the answer is cast to boolean and negated.
         */
        @Specialization
        protected boolean equal(VirtualFrame frame, Object a, Object b) {
            return !booleanCastNode.executeToBoolean(equalNode.dispatch(frame, a, "==", nil, new Object[]{ b }));
        }

    }

    /**
     * equal? and BasicObject#==: the same object. Immediates are the same when they are equal.
     */
    @CoreMethod(names = { "equal?", "==" }, required = 1)
    public abstract static class ReferenceEqualNode extends CoreMethodArrayArgumentsNode {

        // Built with a null child, for callers that use executeReferenceEqual directly instead of
        // reading an argument node.
        public static ReferenceEqualNode create() {
            return BasicObjectNodesFactory.ReferenceEqualNodeFactory.create(null);
        }

        public abstract boolean executeReferenceEqual(Object a, Object b);

        @Specialization
        protected boolean equal(boolean a, boolean b) {
            return a == b;
        }

        @Specialization
        protected boolean equal(int a, int b) {
            return a == b;
        }

        @Specialization
        protected boolean equal(long a, long b) {
            return a == b;
        }

        @Specialization
        protected boolean equal(double a, double b) {
            // Compares raw bits rather than using ==: a NaN equals itself when the bits match,
            // while 0.0 and -0.0 differ because the sign bit is set only in -0.0.
            return Double.doubleToRawLongBits(a) == Double.doubleToRawLongBits(b);
        }

        @Specialization
        protected boolean equal(RubyDynamicObject a, RubyDynamicObject b) {
            return a == b;
        }

        // Two non-dynamic values of different classes give false unless both are Integer or Long;
        // e.g. Integer 1 and Double 1.0 give false.
        @Specialization(guards = {
                "isNotRubyDynamicObject(a)",
                "isNotRubyDynamicObject(b)",
                "!sameClass(a, b)",
                "isNotIntLong(a) || isNotIntLong(b)" })
        protected boolean equalIncompatiblePrimitiveTypes(Object a, Object b) {
            return false;
        }

        // With the classes equal, the last guard only excludes Integer, Long and Double, which the
        // primitive cases compare by value; everything else compares Java references.
        @Specialization(guards = {
                "isNotRubyDynamicObject(a)",
                "isNotRubyDynamicObject(b)",
                "sameClass(a, b)",
                "isNotIntLongDouble(a) || isNotIntLongDouble(b)" })
        protected boolean equalOtherSameClass(Object a, Object b) {
            return a == b;
        }

        // A dynamic object is never identical to a value that is not one; the next case covers the
        // same pair in reverse order.
        @Specialization(guards = "isNotRubyDynamicObject(a)")
        protected boolean equal(Object a, RubyDynamicObject b) {
            return false;
        }

        @Specialization(guards = "isNotRubyDynamicObject(b)")
        protected boolean equal(RubyDynamicObject a, Object b) {
            return false;
        }

        protected static boolean isNotRubyDynamicObject(Object value) {
            return !(value instanceof RubyDynamicObject);
        }

        protected static boolean sameClass(Object a, Object b) {
            return a.getClass() == b.getClass();
        }

        protected static boolean isNotIntLong(Object v) {
            return !(v instanceof Integer) && !(v instanceof Long);
        }

        protected static boolean isNotIntLongDouble(Object v) {
            return !(v instanceof Integer) && !(v instanceof Long) && !(v instanceof Double);
        }

    }

    /**
     * __id__: small integers and the immediates by a formula, other values by a number given once.
     */
    @GenerateUncached
    @ImportStatic(RubyGuards.class)
    @CoreMethod(names = "__id__")
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class ObjectIDNode extends RubyNode {

        public static ObjectIDNode create() {
            return BasicObjectNodesFactory.ObjectIDNodeFactory.create(null);
        }

        public static ObjectIDNode getUncached() {
            return BasicObjectNodesFactory.ObjectIDNodeFactory.getUncached();
        }

        public abstract Object execute(Object value);

        /**
         * Typed entry point: a dynamic object's id is always a long.
         */
        public abstract long execute(RubyDynamicObject value);

        @Specialization
        protected long objectIDNil(Nil nil) {
            return ObjectIDOperations.NIL;
        }

        /**
         * The boolean guard splits true and false, and each answers with a fixed
         * ObjectIDOperations constant.
         */
        @Specialization(guards = "value")
        protected long objectIDTrue(boolean value) {
            return ObjectIDOperations.TRUE;
        }

        @Specialization(guards = "!value")
        protected long objectIDFalse(boolean value) {
            return ObjectIDOperations.FALSE;
        }

        @Specialization
        protected long objectID(int value) {
            return ObjectIDOperations.smallFixnumToID(value);
        }

        /**
         * Tries the overflow-checking conversion first; on ArithmeticException the node rewrites
         * to objectIDLong, which handles large values too.
         */
        @Specialization(rewriteOn = ArithmeticException.class)
        protected long objectIDSmallFixnumOverflow(long value) throws ArithmeticException {
            return ObjectIDOperations.smallFixnumToIDOverflow(value);
        }

        @Specialization(replaces = "objectIDSmallFixnumOverflow")
        protected Object objectIDLong(long value,
                @Cached("createCountingProfile()") ConditionProfile smallProfile) {
            // The counting profile records how often values are small, and the large-value formula
            // is used only when the value is not a small fixnum.
            if (smallProfile.profile(ObjectIDOperations.isSmallFixnum(value))) {
                return ObjectIDOperations.smallFixnumToID(value);
            } else {
                return ObjectIDOperations.largeFixnumToID(value);
            }
        }

        @Specialization
        protected Object objectID(double value) {
            return ObjectIDOperations.floatToID(value);
        }

        /**
         * Nil is left to objectIDNil, which answers with a constant.
         */
        @Specialization(guards = "!isNil(object)")
        protected long objectIDImmutable(ImmutableRubyObject object,
                @CachedLanguage RubyLanguage language) {
            return immutableObjectID(object);
        }

        /**
         * Ids of Symbols and Bignums, given on first use. ImmutableRubyObject keeps the identity equals.
         */
        private static final Map<ImmutableRubyObject, Long> IMMUTABLE_OBJECT_IDS = new WeakHashMap<>();

        /**
         * Gets or assigns an id under the map's lock, so two threads asking about the same object
         * get one id. The WeakHashMap does not keep its keys alive, and lookups use
         * ImmutableRubyObject's equals and hashCode.
         */
        @TruffleBoundary
        public static long immutableObjectID(ImmutableRubyObject object) {
            synchronized (IMMUTABLE_OBJECT_IDS) {
                Long id = IMMUTABLE_OBJECT_IDS.get(object);
                if (id == null) {
                    id = ObjectIDOperations.nextImmutableObjectID();
                    IMMUTABLE_OBJECT_IDS.put(object, id);
                }
                return id;
            }
        }

        @Specialization(limit = "getCacheLimit()")
        protected long objectID(RubyDynamicObject object,
                @CachedLibrary("object") DynamicObjectLibrary objectLibrary,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Reads the OBJECT_ID property, with 0 meaning no id yet, and only then falls back to
            // ObjectIDOperations.getObjectID. The library cache is bounded by the
            // INSTANCE_VARIABLE_CACHE option.
            final long id = (long) objectLibrary.getOrDefault(object, RubyDynamicObject.OBJECT_ID, 0L);
            if (id != 0L) {
                return id;
            }
            return ObjectIDOperations.getObjectID(context, object);
        }

        @Specialization(guards = "isForeignObject(value)")
        protected long objectIDForeign(Object value) {
            // Foreign values take their identity hash code, widened to long.
            return identityHashCode(value);
        }

        /**
         * TruffleBoundary keeps this call out of compiled code.
         */
        @TruffleBoundary
        private static long identityHashCode(Object value) {
            return System.identityHashCode(value);
        }

        protected int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.INSTANCE_VARIABLE_CACHE;
        }

    }

    @CoreMethod(names = "initialize", needsSelf = false, visibility = Visibility.PRIVATE)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        /**
         * Declared with needsSelf = false, so it takes no arguments and just returns nil.
         */
        @Specialization
        protected Object initialize() {
            return nil;
        }

    }

    @CoreMethod(names = "instance_eval", needsBlock = true, optional = 3)
    public abstract static class InstanceEvalNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object instanceEval(
                VirtualFrame frame, Object receiver, RubyString string, RubyString fileName, int line,
                NotProvided block,
                @Cached ReadCallerFrameNode callerFrameNode,
                @Cached IndirectCallNode callNode) {
            // Reads the caller's frame and passes it on to EvalOperations.instanceEval, together
            // with the file name and line.
            final MaterializedFrame callerFrame = callerFrameNode.execute(frame);
            return EvalOperations.instanceEval(getContext(), callerFrame, receiver, string, fileName.getJavaString(),
                    line, callNode, this);
        }

        @Specialization
        protected Object instanceEval(
                VirtualFrame frame, Object receiver, RubyString string, RubyString fileName, NotProvided line,
                NotProvided block,
                @Cached ReadCallerFrameNode callerFrameNode,
                @Cached IndirectCallNode callNode) {
            final MaterializedFrame callerFrame = callerFrameNode.execute(frame);
            return EvalOperations.instanceEval(getContext(), callerFrame, receiver, string, fileName.getJavaString(),
                    1, callNode, this);
        }

        @Specialization
        protected Object instanceEval(
                VirtualFrame frame, Object receiver, RubyString string, NotProvided fileName, NotProvided line,
                NotProvided block,
                @Cached ReadCallerFrameNode callerFrameNode,
                @Cached IndirectCallNode callNode) {
            final MaterializedFrame callerFrame = callerFrameNode.execute(frame);
            return EvalOperations.instanceEval(getContext(), callerFrame, receiver, string, "(eval)", 1, callNode,
                    this);
        }

        @Specialization
        protected Object instanceEval(
                Object receiver, NotProvided string, NotProvided fileName, NotProvided line, RubyProc block,
                @Cached InstanceExecNode instanceExecNode) {
            // The block form goes to instance_exec and passes the receiver as the block's only
            // argument.
            return instanceExecNode.executeInstanceExec(receiver, new Object[]{ receiver }, block);
        }

    }

    @CoreMethod(names = "instance_exec", needsBlock = true, rest = true)
    public abstract static class InstanceExecNode extends CoreMethodArrayArgumentsNode {

        @Child private CallBlockNode callBlockNode = CallBlockNode.create();

        public static InstanceExecNode create() {
            return BasicObjectNodesFactory.InstanceExecNodeFactory.create(null);
        }

        abstract Object executeInstanceExec(Object self, Object[] args, RubyProc block);

        @Specialization
        protected Object instanceExec(Object receiver, Object[] arguments, RubyProc block) {
            // Runs the block with the receiver as self, in a public declaration context aimed at
            // the singleton class that keeps the block's refinements; the arguments pass through
            // unchanged.
            final DeclarationContext declarationContext = new DeclarationContext(Visibility.PUBLIC,
                    DeclarationContext.SINGLETON_CLASS).withRefinements(block.declarationContext);
            return callBlockNode.executeCallBlock(declarationContext, block, receiver, block.block, arguments);
        }

        @Specialization
        protected Object instanceExec(Object receiver, Object[] arguments, NotProvided block) {
            // Without a block, raises LocalJumpError.
            throw new RaiseException(getContext(), coreExceptions().localJumpError("no block given (yield)", this));
        }

    }

    @CoreMethod(names = "method_missing", needsBlock = true, rest = true, optional = 1, visibility = Visibility.PRIVATE)
    public abstract static class MethodMissingNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object methodMissingNoName(Object self, NotProvided name, Object[] args, NotProvided block) {
            // A call with no method name at all raises ArgumentError.
            throw new RaiseException(getContext(), coreExceptions().argumentError("no method name given", this));
        }

        @Specialization(guards = "wasProvided(name)")
        protected Object methodMissingNoBlock(Object self, Object name, Object[] args, NotProvided block) {
            throw methodMissing(self, name, args);
        }

        @Specialization(guards = "wasProvided(name)")
        protected Object methodMissingBlock(Object self, Object name, Object[] args, RubyProc block) {
            throw methodMissing(self, name, args);
        }

        @TruffleBoundary
        private RaiseException methodMissing(Object self, Object nameObject, Object[] args) {
            // Looks the name up on the receiver's metaclass. A defined private method gives the
            // private-method error, a protected one gives the protected error, and an absent or
            // undefined one gives NoMethodError. The exception is returned, and the callers throw
            // it.
            final String name = NameToJavaStringNode.getUncached().execute(nameObject);
            final RubyClass metaClass = coreLibrary().getMetaClass(self);
            final InternalMethod method = ModuleOperations.lookupMethod(metaClass, name);
            if (method != null && method.isDefined()) {
                if (method.getVisibility() == Visibility.PRIVATE) {
                    return new RaiseException(getContext(), coreExceptions().privateMethodError(name, self, args, this));
                } else if (method.getVisibility() == Visibility.PROTECTED) {
                    return new RaiseException(getContext(), coreExceptions().protectedMethodError(name, self, args,
                            this));
                }
            }
            return new RaiseException(getContext(), coreExceptions().noMethodErrorOnReceiver(name, self, args, this));
        }

    }

    @CoreMethod(names = "__send__", needsBlock = true, rest = true, required = 1)
    public abstract static class SendNode extends CoreMethodArrayArgumentsNode {

        /**
         * Created with DispatchNode.PRIVATE, so __send__ can reach private methods.
         */
        @Child private DispatchNode dispatchNode = DispatchNode.create(DispatchNode.PRIVATE);
        @Child private NameToJavaStringNode nameToJavaString = NameToJavaStringNode.create();

        @Specialization
        protected Object send(VirtualFrame frame, Object self, Object name, Object[] args, NotProvided block) {
            // Without a block, nil is passed as the block.
            return send(frame, self, name, args, (Object) nil);
        }

        @Specialization
        protected Object send(VirtualFrame frame, Object self, Object name, Object[] args, RubyProc block) {
            return send(frame, self, name, args, (Object) block);
        }

        /**
         * Dispatched from the caller's frame, so that the caller's refinements are seen.
         */
        private Object send(VirtualFrame frame, Object self, Object name, Object[] args, Object block) {
            // Falls back to the current frame when no Ruby caller frame is found.
            final MaterializedFrame callerFrame = ReadCallerFrameNode.getRubyCallerFrame();
            return dispatchNode.dispatch(callerFrame == null ? frame : callerFrame, self,
                    nameToJavaString.execute(name), block, args);
        }

    }

    @CoreMethod(names = "__allocate__", onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends UnaryCoreMethodNode {

        @Specialization
        protected RubyBasicObject allocate(RubyClass rubyClass,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // Builds a bare object from the class and its cached shape from AllocateHelperNode; no
            // initializer runs here.
            final RubyBasicObject object = new RubyBasicObject(rubyClass, allocateNode.getCachedShape(rubyClass));
            return object;
        }

    }

}
