/*
 * Implements the Binding class's core methods and the caller_binding primitive over a RubyBinding
 * that holds one materialized frame. Reads and writes find a variable by walking from the
 * binding's frame outward through its declaration frames. A write to a name found nowhere builds a
 * one-slot frame around the current one and swaps it into the binding with setFrame. The
 * descriptor of the binding's frame is the key of every cached specialization, so that swap sends
 * the next call to a different cache entry. Hidden names are refused, except that get and set send
 * `$_` to the frame's special variable storage.
 */
package org.renvitia.core.binding;

import java.util.ArrayList;
import java.util.List;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.source.SourceSection;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.ProcOperations;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.locals.FindDeclarationVariableNodes;
import org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode;
import org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth;
import org.renvitia.language.locals.WriteFrameSlotNode;
import org.renvitia.language.locals.WriteFrameSlotNodeGen;
import org.renvitia.language.threadlocal.SpecialVariableStorage;
import org.renvitia.parser.TranslatorEnvironment;

/**
 * A Binding holds a frame; a variable it defines anew goes into a new frame whose declaration frame is
 * the old one, so that the frames of the program keep their descriptors.
 */
@CoreModule(value = "Binding", isClass = true)
public abstract class BindingNodes {

    /**
     * The name of the last-line variable `$_`, which the special variable storage holds.
     */
    private static final String LAST_LINE = "$_";

    /**
     * Wraps the given frame with the core library's Binding class and its instance shape. Callers
     * with no source section pass null, as caller_binding does.
     */
    public static RubyBinding createBinding(RubyContext context, MaterializedFrame frame, SourceSection sourceSection) {
        final RubyClass bindingClass = context.getCoreLibrary().bindingClass;
        return new RubyBinding(bindingClass, bindingClass.instanceShape, frame, sourceSection);
    }

    /**
     * A frame of the descriptor inside the parent frame, with the parent's self, method and block.
     */
    @TruffleBoundary
    public static MaterializedFrame newFrame(MaterializedFrame parent, FrameDescriptor descriptor) {
        // The parent goes in first, as the frame that declaration-frame lookups from the new frame
        // reach next, so every variable of the old frame stays visible. Self, method, declaration
        // context and block are copied from the parent, so receiver still gives the same object
        // after a new variable is defined.
        final Object[] arguments = RubyArguments.pack(
                parent,
                null,
                RubyArguments.getMethod(parent),
                RubyArguments.getDeclarationContext(parent),
                null,
                RubyArguments.getSelf(parent),
                RubyArguments.getBlock(parent),
                RubyNode.EMPTY_ARGUMENTS);
        // The frame is materialized because the binding keeps it after the current call has
        // returned.
        return Truffle.getRuntime().createMaterializedFrame(arguments, descriptor);
    }

    /**
     * Variables whose names the program cannot write as local variables.
     */
    public static boolean isHiddenVariable(String name) {
        // isEmpty is tested first, so charAt(0) never runs on an empty name, and an empty name
        // counts as hidden. For example "$_" and "*x" are hidden and "x" is not.
        return name.isEmpty() || name.charAt(0) == '$' || name.charAt(0) == '%' || name.charAt(0) == '*';
    }

    @TruffleBoundary
    public static FrameDescriptor newFrameDescriptor(String name) {
        // Each call makes a fresh descriptor with exactly one slot, named after the variable about
        // to be defined.
        final FrameDescriptor descriptor = TranslatorEnvironment.newFrameDescriptor();
        descriptor.addFrameSlot(name);
        return descriptor;
    }

    public static FrameDescriptor getFrameDescriptor(RubyBinding binding) {
        // Specializations compare this result by identity. After setFrame installs a new frame,
        // the same binding gives a different descriptor and no longer matches entries cached for
        // the old one.
        return binding.getFrame().getFrameDescriptor();
    }

    /**
     * NameError for the name of a hidden variable, which a program cannot write as a local variable.
     */
    private static RaiseException badLocalVariableName(RubyContext context, RubyBinding binding, String name,
            Node currentNode) {
        // Returns the exception rather than throwing it, so each caller writes throw itself and
        // the compiler sees that the path ends there.
        return new RaiseException(context, context.getCoreExceptions().nameError(
                "Bad local variable name",
                binding,
                name,
                currentNode));
    }

    @CoreMethod(names = "__allocate__", onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyBinding allocate(RubyClass rubyClass) {
            // Always raises TypeError, so Ruby code cannot get a Binding through allocation.
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    "allocator undefined for Binding",
                    this));
        }

    }

    /**
     * The Binding of the frame that called the Ruby method that uses the primitive.
     */
    @Primitive(name = "caller_binding")
    public abstract static class CallerBindingNode extends PrimitiveArrayArgumentsNode {

        /**
         * Reads the frame of the method that called the current method. The null check below
         * covers the case where no such frame can be had, and that case raises RuntimeError.
         */
        @Child private ReadCallerFrameNode callerFrameNode = ReadCallerFrameNode.create();

        @Specialization
        protected RubyBinding binding(VirtualFrame frame) {
            final MaterializedFrame callerFrame = callerFrameNode.execute(frame);
            if (callerFrame == null) {
                throw new RaiseException(getContext(), coreExceptions().runtimeError(
                        "Cannot create Binding from this frame",
                        this));
            }
            // No source section is known here, so source_location on this binding works from null.
            return createBinding(getContext(), callerFrame, null);
        }

    }

    @CoreMethod(names = { "dup", "clone" })
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class DupNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyBinding dup(RubyBinding binding) {
            // dup and clone share this code. The copy keeps the original's logical class and
            // source section and shares its frame object. Writes to existing variables therefore
            // show through both bindings, but a variable that one of them defines later lands in a
            // new frame that only that binding points at.
            final RubyClass bindingClass = binding.getLogicalClass();
            return new RubyBinding(bindingClass, bindingClass.instanceShape, binding.getFrame(),
                    binding.sourceSection);
        }

    }

    @GenerateUncached
    @ImportStatic({ BindingNodes.class, FindDeclarationVariableNodes.class })
    @CoreMethod(names = "local_variable_defined?", required = 1)
    @NodeChild(value = "binding", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class LocalVariableDefinedNode extends RubyNode {

        // The children are null because this form is called directly through execute, with the
        // name already a Java String.
        public static LocalVariableDefinedNode create() {
            return BindingNodesFactory.LocalVariableDefinedNodeFactory.create(null, null);
        }

        public abstract boolean execute(RubyBinding binding, String name);

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            // Converts the name argument to a Java String before specialization, so the guards
            // below work on Strings.
            return NameToJavaStringNode.create(name);
        }

        // Caches one answer per name and frame descriptor. name == cachedName tests identity, so
        // an equal String that is a different object takes another cache entry. The descriptor
        // version assumption drops an entry when that descriptor gains slots. Once BIND_CACHE
        // entries exist, the uncached form replaces them all.
        @Specialization(
                guards = {
                        "name == cachedName",
                        "!isHiddenVariable(cachedName)",
                        "getFrameDescriptor(binding) == descriptor" },
                assumptions = "descriptor.getVersion()",
                limit = "getCacheLimit()")
        protected boolean localVariableDefinedCached(RubyBinding binding, String name,
                @Cached("name") String cachedName,
                @Cached("getFrameDescriptor(binding)") FrameDescriptor descriptor,
                @Cached("findFrameSlotOrNull(name, binding.getFrame())") FrameSlotAndDepth cachedFrameSlot) {
            // The slot was looked up once, when the entry was made. A non-null result means the
            // name is declared in the frame or in one of its declaration frames.
            return cachedFrameSlot != null;
        }

        @TruffleBoundary
        @Specialization(guards = "!isHiddenVariable(name)", replaces = "localVariableDefinedCached")
        protected boolean localVariableDefinedUncached(RubyBinding binding, String name) {
            // Walks the frame chain on every call, with no cache.
            return FindDeclarationVariableNodes.findFrameSlotOrNull(name, binding.getFrame()) != null;
        }

        @Specialization(guards = "isHiddenVariable(name)")
        protected Object localVariableDefinedLastLine(RubyBinding binding, String name,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Every hidden name raises NameError here, `$_` included, unlike in local_variable_get
            // and local_variable_set.
            throw badLocalVariableName(context, binding, name, this);
        }

        protected int getCacheLimit() {
            // BIND_CACHE bounds the cached entries per node before the uncached specialization
            // takes over.
            return RubyLanguage.getCurrentLanguage().options.BIND_CACHE;
        }

    }

    @GenerateUncached
    @ImportStatic(BindingNodes.class)
    @CoreMethod(names = "local_variable_get", required = 1)
    @NodeChild(value = "binding", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class LocalVariableGetNode extends RubyNode {

        public static LocalVariableGetNode create() {
            return BindingNodesFactory.LocalVariableGetNodeFactory.create(null, null);
        }

        public abstract Object execute(RubyBinding binding, String name);

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @Specialization(guards = "!isHiddenVariable(name)")
        protected Object localVariableGet(RubyBinding binding, String name,
                @Cached FindAndReadDeclarationVariableNode readNode,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // The read node searches outward from the binding's current frame, and a null result
            // is treated as "no frame declares this name".
            final Object result = readNode.execute(binding.getFrame(), name, null);
            if (result == null) {
                // An undefined name raises NameError carrying the binding and the name, with the
                // binding's string form in the message.
                throw new RaiseException(context, context.getCoreExceptions().nameError(
                        "local variable `" + name + "' is not defined for " + binding,
                        binding,
                        name,
                        this));
            }
            return result;
        }

        @Specialization(guards = "isHiddenVariable(name)")
        protected Object localVariableGetLastLine(RubyBinding binding, String name,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Of the hidden names only `$_` can be read; any other, such as "*a", raises
            // NameError.
            if (!name.equals(LAST_LINE)) {
                throw badLocalVariableName(context, binding, name, this);
            }
            // `$_` lives in the special variable storage of the binding's current frame, not in a
            // frame slot.
            return SpecialVariableStorage.getOrCreate(binding.getFrame()).getLastLine();
        }

    }

    /**
     * Besides writing the value, defining a new name replaces the binding's frame, so a later call
     * on the same binding sees a different descriptor.
     */
    @GenerateUncached
    @ImportStatic({ BindingNodes.class, FindDeclarationVariableNodes.class })
    @CoreMethod(names = "local_variable_set", required = 2)
    @NodeChild(value = "binding", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class LocalVariableSetNode extends RubyNode {

        public static LocalVariableSetNode create() {
            return BindingNodesFactory.LocalVariableSetNodeFactory.create(null, null, null);
        }

        public abstract Object execute(RubyBinding binding, String name, Object value);

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        // Handles a name already declared somewhere in the chain. The slot and its depth are found
        // once, and the write node built for that slot is reused. The guard cachedFrameSlot !=
        // null keeps this entry apart from the next one, which defines a new variable.
        @Specialization(
                guards = {
                        "name == cachedName",
                        "!isHiddenVariable(cachedName)",
                        "getFrameDescriptor(binding) == cachedFrameDescriptor",
                        "cachedFrameSlot != null" },
                assumptions = "cachedFrameDescriptor.getVersion()",
                limit = "getCacheLimit()")
        protected Object localVariableSetCached(RubyBinding binding, String name, Object value,
                @Cached("name") String cachedName,
                @Cached("getFrameDescriptor(binding)") FrameDescriptor cachedFrameDescriptor,
                @Cached("findFrameSlotOrNull(name, binding.getFrame())") FrameSlotAndDepth cachedFrameSlot,
                @Cached("createWriteNode(cachedFrameSlot)") WriteFrameSlotNode writeLocalVariableNode) {
            // The slot belongs to the frame that is cachedFrameSlot.depth steps outward from the
            // binding's frame, so the write goes there rather than into the binding's own frame.
            final Frame frame = RubyArguments.getDeclarationFrame(binding.getFrame(), cachedFrameSlot.depth);
            writeLocalVariableNode.executeWrite(frame, value);
            return value;
        }

        // Handles a name found nowhere in the chain. One new one-slot descriptor is made per cache
        // entry and shared by every call that hits that entry.
        @Specialization(
                guards = {
                        "name == cachedName",
                        "!isHiddenVariable(cachedName)",
                        "getFrameDescriptor(binding) == cachedFrameDescriptor",
                        "cachedFrameSlot == null" },
                assumptions = "cachedFrameDescriptor.getVersion()",
                limit = "getCacheLimit()")
        protected Object localVariableSetNewCached(RubyBinding binding, String name, Object value,
                @Cached("name") String cachedName,
                @Cached("getFrameDescriptor(binding)") FrameDescriptor cachedFrameDescriptor,
                @Cached("findFrameSlotOrNull(name, binding.getFrame())") FrameSlotAndDepth cachedFrameSlot,
                @Cached("newFrameDescriptor(name)") FrameDescriptor newDescriptor,
                @Cached("findFrameSlot(name, newDescriptor)") FrameSlotAndDepth newFrameSlot,
                @Cached("createWriteNode(newFrameSlot)") WriteFrameSlotNode writeLocalVariableNode) {
            // The order matters: the new frame wraps the current one, the binding switches to it,
            // and then the value goes into its only slot. Trace: a binding on frame F with
            // descriptor D gets local_variable_set(:x, 1). x is not found, so frame N with the
            // cached descriptor X wraps F and becomes the binding's frame. A second set of :x now
            // sees descriptor X and misses this entry. A new entry then finds x in N itself and
            // takes the existing-variable path.
            final MaterializedFrame frame = newFrame(binding.getFrame(), newDescriptor);
            binding.setFrame(frame);
            writeLocalVariableNode.executeWrite(frame, value);
            return value;
        }

        @TruffleBoundary
        @Specialization(
                guards = "!isHiddenVariable(name)",
                replaces = { "localVariableSetCached", "localVariableSetNewCached" })
        protected Object localVariableSetUncached(RubyBinding binding, String name, Object value) {
            // Makes the same two-way choice as the cached forms, but decides it on every call.
            final FrameSlotAndDepth frameSlot = FindDeclarationVariableNodes.findFrameSlotOrNull(name,
                    binding.getFrame());
            final MaterializedFrame frame;
            final FrameSlot slot;
            if (frameSlot != null) {
                // The declaration frame is materialized so that both branches hold a
                // MaterializedFrame to write through setObject.
                frame = RubyArguments.getDeclarationFrame(binding.getFrame(), frameSlot.depth).materialize();
                slot = frameSlot.slot;
            } else {
                // Unlike the cached form, this makes a fresh descriptor every time, so no two new
                // frames share one.
                final FrameDescriptor newDescriptor = newFrameDescriptor(name);
                frame = newFrame(binding.getFrame(), newDescriptor);
                binding.setFrame(frame);
                slot = newDescriptor.findFrameSlot(name);
            }
            // Stores the value as an Object into the slot, whichever branch found it.
            frame.setObject(slot, value);
            return value;
        }

        @Specialization(guards = "isHiddenVariable(name)")
        protected Object localVariableSetLastLine(RubyBinding binding, String name, Object value,
                @CachedContext(RubyLanguage.class) RubyContext context) {
            // Of the hidden names only `$_` is writable; any other raises NameError.
            if (!name.equals(LAST_LINE)) {
                throw badLocalVariableName(context, binding, name, this);
            }
            SpecialVariableStorage.getOrCreate(binding.getFrame()).setLastLine(value);
            return value;
        }

        protected WriteFrameSlotNode createWriteNode(FrameSlotAndDepth frameSlot) {
            // The write node is bound to the slot only, and the frame comes with each executeWrite
            // call. That is why the existing-variable path can aim it at a declaration frame.
            return WriteFrameSlotNodeGen.create(frameSlot.slot);
        }

        protected int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.BIND_CACHE;
        }

    }

    @CoreMethod(names = "local_variables")
    @ImportStatic(BindingNodes.class)
    public abstract static class LocalVariablesNode extends CoreMethodArrayArgumentsNode {

        /**
         * Caches the name list per descriptor, and the descriptor version assumption drops it when
         * slots are added.
         */
        @Specialization(
                guards = "getFrameDescriptor(binding) == cachedFrameDescriptor",
                assumptions = "cachedFrameDescriptor.getVersion()",
                limit = "getCacheLimit()")
        protected RubyArray localVariablesCached(RubyBinding binding,
                @Cached("getFrameDescriptor(binding)") FrameDescriptor cachedFrameDescriptor,
                @Cached("listLocalVariables(getContext(), binding.getFrame())") RubyArray names) {
            // Hands out a copy, so a caller that changes the returned Array cannot change the
            // cached one.
            return copy(names);
        }

        @Specialization(replaces = "localVariablesCached")
        protected RubyArray localVariables(RubyBinding binding) {
            // Builds a fresh list on every call.
            return listLocalVariables(getContext(), binding.getFrame());
        }

        @TruffleBoundary
        private RubyArray copy(RubyArray names) {
            // Clones the backing Object[] and keeps the size, so the copy has the same elements
            // but its own storage.
            return ArrayHelpers.createArray(getContext(), ((Object[]) names.store).clone(), names.size);
        }

        /**
         * The variables of the frame and the frames around it, the innermost first, each name once.
         */
        @TruffleBoundary
        public static RubyArray listLocalVariables(RubyContext context, MaterializedFrame frame) {
            final List<Object> names = new ArrayList<>();
            Frame current = frame;
            // The loop ends when a frame has no declaration frame. Names become symbols before the
            // duplicate check, so a name declared both inside and outside appears once, at its
            // inner position. Example: inner slots a and b with outer slots b and c give [:a, :b,
            // :c].
            while (current != null) {
                for (FrameSlot slot : current.getFrameDescriptor().getSlots()) {
                    // Slots whose identifier is not a String, and slots with hidden names such as
                    // `$_`, are left out.
                    if (slot.getIdentifier() instanceof String &&
                            !isHiddenVariable((String) slot.getIdentifier())) {
                        final Object name = context.getSymbol((String) slot.getIdentifier());
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }
                }
                current = RubyArguments.getDeclarationFrame(current);
            }
            return ArrayHelpers.createArray(context, names.toArray());
        }

        protected int getCacheLimit() {
            return getLanguage().options.BIND_CACHE;
        }

    }

    @CoreMethod(names = "receiver")
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class ReceiverNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object receiver(RubyBinding binding) {
            // self is read from the frame's arguments. newFrame copies self from its parent, so
            // defining a variable does not change the receiver.
            return RubyArguments.getSelf(binding.getFrame());
        }

    }

    @CoreMethod(names = "source_location")
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class SourceLocationNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object sourceLocation(RubyBinding binding,
                @Cached MakeStringNode makeStringNode) {
            // The source section is null for bindings made by caller_binding.
            return ProcOperations.sourceLocation(getContext(), binding.sourceSection);
        }

    }

}
