/*
 * Builds self-specializing nodes for Ruby Binding operations, from allocation and dup to testing,
 * reading and writing a local variable by name. Every nested factory is a singleton that validates
 * argument arrays and constructs its node, and getFactories returns all nine. Each node's execute
 * reads a state_ bitmask once and tries the active paths. On a miss it leaves compiled code and
 * calls executeAndSpecialize, which picks a path, sets its bit and may add a cache entry. Cached
 * paths key entries by name identity and frame descriptor, and switch to uncached paths through
 * exclude_ once getCacheLimit() is reached.
 */
package org.renvitia.core.binding;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleLanguage.ContextReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.binding.BindingNodes.AllocateNode;
import org.renvitia.core.binding.BindingNodes.CallerBindingNode;
import org.renvitia.core.binding.BindingNodes.DupNode;
import org.renvitia.core.binding.BindingNodes.LocalVariableDefinedNode;
import org.renvitia.core.binding.BindingNodes.LocalVariableGetNode;
import org.renvitia.core.binding.BindingNodes.LocalVariableSetNode;
import org.renvitia.core.binding.BindingNodes.LocalVariablesNode;
import org.renvitia.core.binding.BindingNodes.ReceiverNode;
import org.renvitia.core.binding.BindingNodes.SourceLocationNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.locals.FindDeclarationVariableNodes;
import org.renvitia.language.locals.FindDeclarationVariableNodes.FrameSlotAndDepth;
import org.renvitia.language.locals.FindDeclarationVariableNodesFactory;
import org.renvitia.language.locals.WriteFrameSlotNode;

/**
 * Holds one nested factory per node type of BindingNodes; the outer class itself has no fields and
 * only exposes getFactories.
 */
@GeneratedBy(BindingNodes.class)
public final class BindingNodesFactory {

    /**
     * Factory for AllocateNode, reachable only through the singleton from getInstance because the
     * constructor is private; create() is the direct, typed alternative to createNode.
     */
    @GeneratedBy(BindingNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Reports one constructor shape: a single RubyNode child, matching create(RubyNode).
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists the child whose value execute consumes, which here is the single operand.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is null or a RubyNode; a null operand is passed on
            // to the node unchanged, and any other count or type raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point that skips createNode's checks; the operand becomes the node's child.
         */
        public static AllocateNode create(
                final RubyNode operand) {
            return new AllocateNodeGen(
                    operand);
        }

        /**
         * Concrete AllocateNode with a single specialization for RubyClass operands; it takes no
         * lock because the only state change ORs in the same bit.
         */
        @GeneratedBy(BindingNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Child private RubyNode operand_;

            /**
             * Bit 0b1 means the RubyClass path has been taken, and zero means the node has never
             * run successfully, which getCost reports as UNINITIALIZED. Being compilation-final,
             * compiled code treats it as a constant, which is why every change first leaves
             * compiled code.
             */
            @CompilationFinal private int state_;

            private AllocateNodeGen(
                    final RubyNode operand) {

                operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            /**
             * Evaluates the operand on every call, then calls allocate directly only when the bit
             * is set and the value is a RubyClass; anything else drops to the interpreter and
             * executeAndSpecialize.
             */
            @Override
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object operandValue_ = operand_.execute(frameValue);

                if (state != 0 /* is-active */  && operandValue_ instanceof RubyClass) {
                    final RubyClass operandValue__ = (RubyClass) operandValue_;
                    return allocate(operandValue__);
                }
                // Invalidating before the state changes keeps compiled code from running on with a
                // stale constant state_.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Sets the bit and allocates for a RubyClass; any other value, including null, throws
             * UnsupportedSpecializationException naming the operand child and the value.
             */
            private Object executeAndSpecialize(
                    final Object operandValue) {
                int state = state_;

                if (operandValue instanceof RubyClass) {
                    final RubyClass operandValue_ = (RubyClass) operandValue;
                    state_ = state = state | 0b1 /* add-active   allocate(RubyClass) */ ;
                    return allocate(operandValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {operand_}, operandValue);
            }

            /**
             * With one specialization, a node that has run is always MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for CallerBindingNode, whose node evaluates no children; the RubyNode[] it is given
     * only fills the construction signature.
     */
    @GeneratedBy(BindingNodes.CallerBindingNode.class)
    public static final class CallerBindingNodeFactory implements NodeFactory<CallerBindingNode> {

        private static final CallerBindingNodeFactory CALLER_BINDING_NODE_FACTORY_INSTANCE = new CallerBindingNodeFactory();

        private CallerBindingNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty execution signature: execute evaluates nothing before calling binding with the
            // frame.
            return Arrays.asList();
        }

        @Override
        public Class<CallerBindingNode> getNodeClass() {
            return CallerBindingNode.class;
        }

        @Override
        public CallerBindingNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; the node does not store the array, so its contents
            // do not matter.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CallerBindingNode> getInstance() {
            return CALLER_BINDING_NODE_FACTORY_INSTANCE;
        }

        public static CallerBindingNode create(
                final RubyNode[] arguments) {
            return new CallerBindingNodeGen(
                    arguments);
        }

        @GeneratedBy(BindingNodes.CallerBindingNode.class)
        public static final class CallerBindingNodeGen extends CallerBindingNode {

            /**
             * Arguments are dropped; the node has no children and no state.
             */
            private CallerBindingNodeGen(
                    final RubyNode[] arguments) {
            }

            /**
             * Delegates straight to binding with the current frame, so there is nothing to
             * specialize and getCost is constant.
             */
            @Override
            public Object execute(
                    final VirtualFrame frameValue) {
                return binding(frameValue);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for DupNode, shaped like the AllocateNode factory but for a RubyBinding operand.
     */
    @GeneratedBy(BindingNodes.DupNode.class)
    public static final class DupNodeFactory implements NodeFactory<DupNode> {

        private static final DupNodeFactory DUP_NODE_FACTORY_INSTANCE = new DupNodeFactory();

        private DupNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public Class<DupNode> getNodeClass() {
            return DupNode.class;
        }

        @Override
        public DupNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DupNode> getInstance() {
            return DUP_NODE_FACTORY_INSTANCE;
        }

        public static DupNode create(
                final RubyNode operand) {
            return new DupNodeGen(
                    operand);
        }

        @GeneratedBy(BindingNodes.DupNode.class)
        public static final class DupNodeGen extends DupNode {

            @Child private RubyNode operand_;

            /**
             * Bit 0b1 is set once a RubyBinding operand has been duplicated; nothing clears it.
             */
            @CompilationFinal private int state_;

            private DupNodeGen(
                    final RubyNode operand) {

                operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            /**
             * Calls dup only when the bit is set and the operand is a RubyBinding; a non-binding
             * operand, even after specialization, goes through executeAndSpecialize and fails
             * there.
             */
            @Override
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object operandValue_ = operand_.execute(frameValue);

                if (state != 0 /* is-active */  && operandValue_ instanceof RubyBinding) {
                    final RubyBinding operandValue__ = (RubyBinding) operandValue_;
                    return dup(operandValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Typed as RubyBinding because it returns dup's result directly; it follows the same
             * lock-free bit setting as AllocateNodeGen.
             */
            private RubyBinding executeAndSpecialize(
                    final Object operandValue) {
                int state = state_;

                if (operandValue instanceof RubyBinding) {
                    final RubyBinding operandValue_ = (RubyBinding) operandValue;
                    state_ = state = state | 0b1 /* add-active     dup(RubyBinding) */ ;
                    return dup(operandValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {operand_}, operandValue);
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for LocalVariableDefinedNode; unlike the single-child factories it takes binding and
     * name children and also offers an uncached singleton.
     */
    @GeneratedBy(BindingNodes.LocalVariableDefinedNode.class)
    public static final class LocalVariableDefinedNodeFactory implements NodeFactory<LocalVariableDefinedNode> {

        private static final LocalVariableDefinedNodeFactory LOCAL_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE = new LocalVariableDefinedNodeFactory();

        private LocalVariableDefinedNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public Class<LocalVariableDefinedNode> getNodeClass() {
            return LocalVariableDefinedNode.class;
        }

        @Override
        public LocalVariableDefinedNode createNode(Object... arguments) {
            // Both arguments must be null or RubyNode, in binding-then-name order, because create
            // receives them positionally.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Returns the same shared Uncached instance as getUncached, for callers working through
         * the NodeFactory interface.
         */
        @Override
        public LocalVariableDefinedNode getUncachedInstance() {
            return LocalVariableDefinedNodeGen.UNCACHED;
        }

        public static NodeFactory<LocalVariableDefinedNode> getInstance() {
            return LOCAL_VARIABLE_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static LocalVariableDefinedNode create(
                final RubyNode binding,
                final RubyNode name) {
            return new LocalVariableDefinedNodeGen(
                    binding,
                    name);
        }

        public static LocalVariableDefinedNode getUncached() {
            return LocalVariableDefinedNodeGen.UNCACHED;
        }

        /**
         * Boolean-valued node over a binding and a name with three paths: a cache keyed by name
         * and frame descriptor, an uncached lookup, and a separate path for names
         * BindingNodes.isHiddenVariable accepts.
         */
        @GeneratedBy(BindingNodes.LocalVariableDefinedNode.class)
        public static final class LocalVariableDefinedNodeGen extends LocalVariableDefinedNode {

            /**
             * One uncached instance shared by every caller; it is never adopted into a tree.
             */
            private static final Uncached UNCACHED = new Uncached();

            /**
             * Source position and flag storage for this node; the uncached variant has none and
             * throws from these accessors.
             */
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode binding_;
            @Child private RubyNode name_;

            /**
             * Active-path bits: 0b1 cached lookup, 0b10 uncached lookup, 0b100 hidden-name path.
             * Volatile because executeAndSpecialize writes it under the lock while execute reads
             * it without one.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 records that the cached path was given up; once set, executeAndSpecialize
             * never builds cache entries again.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Filled on the first hidden-name specialization and reused afterwards; the fast path
             * relies on it being set before bit 0b100.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;
            /**
             * Head of a singly linked list of cache entries, newest first; new entries are
             * prepended, and the head becomes null when the node switches to the uncached path.
             */
            @CompilationFinal private LocalVariableDefinedCachedData localVariableDefinedCached_cache;

            private LocalVariableDefinedNodeGen(
                    final RubyNode binding,
                    final RubyNode name) {

                binding_ = binding;
                // The name child is wrapped by coerceToString before being stored, so name_ is
                // what execute evaluates, not the raw argument.
                name_ = coerceToString(name);
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            @Override
            @ExplodeLoop
            public Object execute(
                    final VirtualFrame frameValue) {

                // Read state_ once so every check in this call sees the same snapshot, even if
                // another thread specializes meanwhile.
                final int state = state_;

                // Both children are evaluated before any guard, binding first, so their side
                // effects happen exactly once per call whatever path is chosen.
                final Object bindingValue_ = binding_.execute(frameValue);
                final Object nameValue_ = name_.execute(frameValue);

                if (state != 0 /* is-active */  && bindingValue_ instanceof RubyBinding) {
                    final RubyBinding bindingValue__ = (RubyBinding) bindingValue_;
                    if (nameValue_ instanceof String) {
                        final String nameValue__ = (String) nameValue_;
                        // ExplodeLoop unrolls this walk in compiled code; the list grows only
                        // while its length is below getCacheLimit(), which bounds the unrolling.
                        if ((state & 0b1) != 0 /* is-active localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */) {
                            LocalVariableDefinedCachedData s1_ = localVariableDefinedCached_cache;
                            while (s1_ != null) {
                                // Names are matched by reference, so an equal String that is a
                                // different object misses here and gets its own entry in
                                // executeAndSpecialize.
                                if (nameValue__ == s1_.cachedName_ /* guard: identity comparison */) {
                                    assert !BindingNodes.isHiddenVariable(s1_.cachedName_);
                                    // An entry also applies only to bindings whose frame
                                    // descriptor is the very object cached with it; a binding with
                                    // another descriptor keeps walking.
                                    if (BindingNodes.getFrameDescriptor(bindingValue__) == s1_.descriptor_) {
                                        return localVariableDefinedCached(bindingValue__, nameValue__, s1_.cachedName_, s1_.descriptor_, s1_.cachedFrameSlot_);
                                    }
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // Reached when no cache entry matched; this path is active only after the
                        // node switched away from the cache.
                        if ((state & 0b10) != 0 /* is-active */  && (!BindingNodes.isHiddenVariable(nameValue__))) {
                            return localVariableDefinedUncached(bindingValue__, nameValue__);
                        }
                        // Hidden names never enter the cache; they use this path, which reads the
                        // context through the stored reference.
                        if ((state & 0b100) != 0 /* is-active */  && (BindingNodes.isHiddenVariable(nameValue__))) {
                            final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                            final RubyContext localVariableDefinedLastLine_context__ = rubyLanguageContextReference__.get();
                            return localVariableDefinedLastLine(bindingValue__, nameValue__, localVariableDefinedLastLine_context__);
                        }
                    }
                }
                // No active path fits, for example a non-binding value or a new name while
                // caching, so compiled code is dropped and the node respecializes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingValue_, nameValue_);
            }

            /**
             * Typed entry for callers that already hold a binding and name. It checks only the
             * cached and uncached bits, so hidden names and unmatched cases go through
             * executeAndSpecialize and its lock.
             */
            @Override
            @ExplodeLoop
            public boolean execute(
                    final RubyBinding bindingValue,
                    final String nameValue) {

                final int state = state_;

                if ((state & 0b11) != 0 /* is-active localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) || localVariableDefinedUncached(RubyBinding, String) */) {
                    if ((state & 0b1) != 0 /* is-active localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */) {
                        LocalVariableDefinedCachedData s1_ = localVariableDefinedCached_cache;
                        while (s1_ != null) {
                            if (nameValue == s1_.cachedName_ /* guard: identity comparison */) {
                                assert !BindingNodes.isHiddenVariable(s1_.cachedName_);
                                if (BindingNodes.getFrameDescriptor(bindingValue) == s1_.descriptor_) {
                                    return localVariableDefinedCached(bindingValue, nameValue, s1_.cachedName_, s1_.descriptor_, s1_.cachedFrameSlot_);
                                }
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active */  && (!BindingNodes.isHiddenVariable(nameValue))) {
                        return localVariableDefinedUncached(bindingValue, nameValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // executeAndSpecialize returns Object, so its result is unboxed here.
                return (boolean) executeAndSpecialize(bindingValue, nameValue);
            }

            /**
             * Slow path run under the node's lock so only one thread changes state_, exclude_ and
             * the cache at a time; it chooses, in order, a cache entry, the uncached lookup, or
             * the hidden-name path.
             */
            private Object executeAndSpecialize(
                    final Object bindingValue,
                    final Object nameValue) {
                final Lock lock = getLock();
                // hasLock tracks whether the finally block still owes an unlock, since each
                // successful branch releases the lock itself before calling its path.
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock: another thread may have added entries or excluded
                    // the cache after this call's fast path failed.
                    int state = state_;
                    final int exclude = exclude_;

                    if (bindingValue instanceof RubyBinding) {
                        final RubyBinding bindingValue_ = (RubyBinding) bindingValue;
                        if (nameValue instanceof String) {
                            final String nameValue_ = (String) nameValue;
                            // The cache is tried only while it has not been excluded.
                            if ((exclude & 0b1) == 0 /* is-not-exclude localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */) {
                                // count1_ ends as the number of entries walked, which equals the
                                // list length when nothing matched, and is compared against the
                                // limit.
                                int count1_ = 0;
                                LocalVariableDefinedCachedData s1_ = localVariableDefinedCached_cache;
                                if ((state & 0b1) != 0 /* is-active localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */) {
                                    while (s1_ != null) {
                                        if (nameValue_ == s1_.cachedName_ /* guard: identity comparison */) {
                                            assert !BindingNodes.isHiddenVariable(s1_.cachedName_);
                                            if (BindingNodes.getFrameDescriptor(bindingValue_) == s1_.descriptor_) {
                                                break;
                                            }
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                // No matching entry, so try to add one. Example: if
                                // getCacheLimit() returned 2 and two entries exist, count1_ is 2,
                                // no entry is added, s1_ stays null, and the node falls through to
                                // the uncached switch below.
                                if (s1_ == null) {
                                    // Check limit
                                    String cachedName__;
                                    FrameDescriptor descriptor__;
                                    cachedName__ = nameValue_;
                                    // Hidden names are never cached, so they skip entry creation
                                    // and reach the hidden-name path further down.
                                    if (!BindingNodes.isHiddenVariable(cachedName__)) {
                                        descriptor__ = BindingNodes.getFrameDescriptor(bindingValue_);
                                        if (BindingNodes.getFrameDescriptor(bindingValue_) == descriptor__) {
                                            if (count1_ < (getCacheLimit())) {
                                                // The new entry points at the current head, so it is
                                                // prepended.
                                                s1_ = new LocalVariableDefinedCachedData(localVariableDefinedCached_cache);
                                                s1_.cachedName_ = cachedName__;
                                                s1_.descriptor_ = descriptor__;
                                                // Resolves the name against the binding's frame
                                                // once; findFrameSlotOrNull may give null, and that
                                                // null is cached too and passed on to
                                                // localVariableDefinedCached.
                                                s1_.cachedFrameSlot_ = FindDeclarationVariableNodes.findFrameSlotOrNull(nameValue_, bindingValue_.getFrame());
                                                // Published as the new head only after its fields
                                                // are filled, and bit 0b1 is set after that.
                                                localVariableDefinedCached_cache = s1_;
                                                state = state_ = state | 0b1 /* add-active     localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */;
                                            }
                                        }
                                    }
                                }
                                // The lock is released before calling the path, and hasLock is
                                // cleared so the finally block does not unlock again.
                                if (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return localVariableDefinedCached(bindingValue_, nameValue_, s1_.cachedName_, s1_.descriptor_, s1_.cachedFrameSlot_);
                                }
                            }
                            // Cache unusable for a non-hidden name, whether the limit was reached
                            // or it was excluded earlier: exclude it for good, drop all entries
                            // and activate the uncached lookup, so later calls skip the cache
                            // walk.
                            if ((!BindingNodes.isHiddenVariable(nameValue_))) {
                                exclude_ = exclude | 0b1 /* add-exclude localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */;
                                localVariableDefinedCached_cache = null;
                                state = state_ = state & 0xfffffffe /* remove-active localVariableDefinedCached(RubyBinding, String, String, FrameDescriptor, FrameSlotAndDepth) */;
                                state = state_ = state | 0b10 /* add-active     localVariableDefinedUncached(RubyBinding, String) */;
                                lock.unlock();
                                hasLock = false;
                                return localVariableDefinedUncached(bindingValue_, nameValue_);
                            }
                            // Hidden-name path: the context reference is stored on first use so
                            // the fast path can read it without a lookup.
                            ContextReference<RubyContext> rubyLanguageContextReference__ = null;
                            RubyContext localVariableDefinedLastLine_context__ = null;
                            if ((BindingNodes.isHiddenVariable(nameValue_))) {
                                rubyLanguageContextReference__ = rubyLanguageContextReference_;
                                if (rubyLanguageContextReference__ == null) {
                                    rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                                }
                                localVariableDefinedLastLine_context__ = rubyLanguageContextReference__.get();
                                state = state_ = state | 0b100 /* add-active     localVariableDefinedLastLine(RubyBinding, String, RubyContext) */;
                                lock.unlock();
                                hasLock = false;
                                return localVariableDefinedLastLine(bindingValue_, nameValue_, localVariableDefinedLastLine_context__);
                            }
                        }
                    }
                    // Reached only when the binding value is not a RubyBinding or the name value
                    // is not a String.
                    throw new UnsupportedSpecializationException(this, new Node[] {binding_, name_}, bindingValue, nameValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED before any path runs; MONOMORPHIC when exactly one bit is set and the
             * cache holds at most one entry; POLYMORPHIC otherwise.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so it is zero only for a
                    // single bit: 0b100 & 0b011 is 0, while 0b101 & 0b100 is 0b100.
                    if ((state & state - 1) == 0 /* is-single-active */ ) {
                        final LocalVariableDefinedCachedData s1_ = localVariableDefinedCached_cache;
                        if ((s1_ == null || s1_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry: a name, the descriptor it was seen with and the slot found for it;
             * a plain object rather than a Node, because it holds no child nodes.
             */
            @GeneratedBy(BindingNodes.LocalVariableDefinedNode.class)
            private static final class LocalVariableDefinedCachedData {

                @CompilationFinal LocalVariableDefinedCachedData next_;
                @CompilationFinal String cachedName_;
                @CompilationFinal FrameDescriptor descriptor_;
                @CompilationFinal FrameSlotAndDepth cachedFrameSlot_;

                /**
                 * Takes the current head as next_, which is how entries are prepended.
                 */
                LocalVariableDefinedCachedData(LocalVariableDefinedCachedData next_) {
                    this.next_ = next_;
                }
            }

            /**
             * Tree-less variant for callers that pass binding and name directly; it keeps no cache
             * and chooses its path on every call.
             */
            @GeneratedBy(BindingNodes.LocalVariableDefinedNode.class)
            private static final class Uncached extends LocalVariableDefinedNode {

                /**
                 * Looked up once at construction and used for every hidden-name call.
                 */
                private final ContextReference<RubyContext> rubyLanguageContextReference_ = this.lookupContextReference(RubyLanguage.class);

                /**
                 * An uncached node has no source position of its own, so the position and flag
                 * accessors are unsupported.
                 */
                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                /**
                 * No child nodes exist to evaluate, so the frame-based entry is never valid here.
                 */
                @Override
                public Object execute(
                        final VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                /**
                 * TruffleBoundary keeps this body from being compiled into callers; it tests the
                 * name on each call and never records state.
                 */
                @Override
                @TruffleBoundary
                public boolean execute(
                        final RubyBinding bindingValue,
                        final String nameValue) {

                    if ((!BindingNodes.isHiddenVariable(nameValue))) {
                        return localVariableDefinedUncached(bindingValue, nameValue);
                    }
                    if ((BindingNodes.isHiddenVariable(nameValue))) {
                        final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                        final RubyContext localVariableDefinedLastLine_context__ = rubyLanguageContextReference__.get();
                        // The hidden-name path returns Object, so it is cast to Boolean before
                        // unboxing into the boolean result.
                        return (Boolean) localVariableDefinedLastLine(bindingValue, nameValue, localVariableDefinedLastLine_context__);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, bindingValue, nameValue);
                }

                /**
                 * Reported as MEGAMORPHIC since it handles every input without specializing.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * Not adoptable, so the one shared instance can serve many callers without being
                 * inserted into a tree.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }

        }
    }

    /**
     * Factory for LocalVariableGetNode, taking binding and name children and also offering an
     * uncached singleton.
     */
    @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
    public static final class LocalVariableGetNodeFactory implements NodeFactory<LocalVariableGetNode> {

        private static final LocalVariableGetNodeFactory LOCAL_VARIABLE_GET_NODE_FACTORY_INSTANCE = new LocalVariableGetNodeFactory();

        private LocalVariableGetNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public Class<LocalVariableGetNode> getNodeClass() {
            return LocalVariableGetNode.class;
        }

        @Override
        public LocalVariableGetNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public LocalVariableGetNode getUncachedInstance() {
            return LocalVariableGetNodeGen.UNCACHED;
        }

        public static NodeFactory<LocalVariableGetNode> getInstance() {
            return LOCAL_VARIABLE_GET_NODE_FACTORY_INSTANCE;
        }

        public static LocalVariableGetNode create(
                final RubyNode binding,
                final RubyNode name) {
            return new LocalVariableGetNodeGen(
                    binding,
                    name);
        }

        public static LocalVariableGetNode getUncached() {
            return LocalVariableGetNodeGen.UNCACHED;
        }

        /**
         * Node over a binding and a name with two paths chosen by BindingNodes.isHiddenVariable on
         * the name; unlike the defined and set nodes it keeps no per-name cache.
         */
        @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
        public static final class LocalVariableGetNodeGen extends LocalVariableGetNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode binding_;
            @Child private RubyNode name_;
            /**
             * Read helper child used on the non-hidden path; inserted by executeAndSpecialize and
             * passed into localVariableGet on each call.
             */
            @Child private FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode localVariableGet_readNode_;

            /**
             * Active-path bits: 0b1 for non-hidden names, 0b10 for hidden names; both may be set,
             * which getCost reports as POLYMORPHIC.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Context reference shared by both paths, filled on the first specialization of
             * either.
             */
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;

            private LocalVariableGetNodeGen(
                    final RubyNode binding,
                    final RubyNode name) {

                binding_ = binding;
                name_ = coerceToString(name);
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            /**
             * Typed entry used when binding and name are already evaluated; each active path is
             * still guarded by the hidden-name test, so a name of the other kind respecializes.
             */
            @Override
            public Object execute(
                    final RubyBinding bindingValue,
                    final String nameValue) {

                final int state = state_;

                if (state != 0) /* is-active */ {
                    if ((state & 0b1) != 0 /* is-active localVariableGet(RubyBinding, String, FindAndReadDeclarationVariableNode, RubyContext) */ && (!BindingNodes.isHiddenVariable(nameValue))) {
                        final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                        final RubyContext localVariableGet_context__ = rubyLanguageContextReference__.get();
                        return localVariableGet(bindingValue, nameValue, localVariableGet_readNode_, localVariableGet_context__);
                    }
                    if ((state & 0b10) != 0 /* is-active localVariableGetLastLine(RubyBinding, String, RubyContext) */ && (BindingNodes.isHiddenVariable(nameValue))) {
                        final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                        final RubyContext localVariableGetLastLine_context__ = rubyLanguageContextReference__.get();
                        return localVariableGetLastLine(bindingValue, nameValue, localVariableGetLastLine_context__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingValue, nameValue);
            }

            /**
             * Frame entry: evaluates binding then name, then dispatches like the typed entry once
             * both have the expected types.
             */
            @Override
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object bindingValue_ = binding_.execute(frameValue);
                final Object nameValue_ = name_.execute(frameValue);

                if (state != 0 /* is-active */  && bindingValue_ instanceof RubyBinding) {
                    final RubyBinding bindingValue__ = (RubyBinding) bindingValue_;
                    if (nameValue_ instanceof String) {
                        final String nameValue__ = (String) nameValue_;
                        if ((state & 0b1) != 0 /* is-active localVariableGet(RubyBinding, String, FindAndReadDeclarationVariableNode, RubyContext) */ && (!BindingNodes.isHiddenVariable(nameValue__))) {
                            final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                            final RubyContext localVariableGet_context__ = rubyLanguageContextReference__.get();
                            return localVariableGet(bindingValue__, nameValue__, localVariableGet_readNode_, localVariableGet_context__);
                        }
                        if ((state & 0b10) != 0 /* is-active localVariableGetLastLine(RubyBinding, String, RubyContext) */ && (BindingNodes.isHiddenVariable(nameValue__))) {
                            final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                            final RubyContext localVariableGetLastLine_context__ = rubyLanguageContextReference__.get();
                            return localVariableGetLastLine(bindingValue__, nameValue__, localVariableGetLastLine_context__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingValue_, nameValue_);
            }

            /**
             * Under the lock, picks the path by the hidden-name test, sets its bit and runs it
             * after unlocking; anything other than a RubyBinding with a String name throws.
             */
            private Object executeAndSpecialize(
                    final Object bindingValue,
                    final Object nameValue) {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;

                    if (bindingValue instanceof RubyBinding) {
                        final RubyBinding bindingValue_ = (RubyBinding) bindingValue;
                        if (nameValue instanceof String) {
                            final String nameValue_ = (String) nameValue;
                            ContextReference<RubyContext> rubyLanguageContextReference__ = null;
                            RubyContext localVariableGet_context__ = null;
                            if ((!BindingNodes.isHiddenVariable(nameValue_))) {
                                // insert adopts the new read node as this node's child before it
                                // is used, replacing any earlier one.
                                localVariableGet_readNode_ = this.insert(FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode.create());
                                rubyLanguageContextReference__ = rubyLanguageContextReference_;
                                // The context reference is looked up only once per node and kept
                                // for the fast path.
                                if (rubyLanguageContextReference__ == null) {
                                    rubyLanguageContextReference_ = rubyLanguageContextReference__ = this.lookupContextReference(RubyLanguage.class);
                                }
                                localVariableGet_context__ = rubyLanguageContextReference__.get();
                                state = state_ = state | 0b1 /* add-active     localVariableGet(RubyBinding, String, FindAndReadDeclarationVariableNode, RubyContext) */;
                                lock.unlock();
                                hasLock = false;
                                return localVariableGet(bindingValue_, nameValue_, localVariableGet_readNode_, localVariableGet_context__);
                            }
                            // Hidden names take this path; its bit can coexist with 0b1, so the
                            // fast path keeps testing the name.
                            ContextReference<RubyContext> rubyLanguageContextReference__1 = null;
                            RubyContext localVariableGetLastLine_context__ = null;
                            if ((BindingNodes.isHiddenVariable(nameValue_))) {
                                rubyLanguageContextReference__1 = rubyLanguageContextReference_;
                                if (rubyLanguageContextReference__1 == null) {
                                    rubyLanguageContextReference_ = rubyLanguageContextReference__1 = this.lookupContextReference(RubyLanguage.class);
                                }
                                localVariableGetLastLine_context__ = rubyLanguageContextReference__1.get();
                                state = state_ = state | 0b10 /* add-active     localVariableGetLastLine(RubyBinding, String, RubyContext) */;
                                lock.unlock();
                                hasLock = false;
                                return localVariableGetLastLine(bindingValue_, nameValue_, localVariableGetLastLine_context__);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {binding_, name_}, bindingValue, nameValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * No cache lists here, so cost depends only on how many bits are set.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & state - 1) == 0 /* is-single-active */ ) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Tree-less variant that decides the path from the name on each call and uses the
             * uncached read helper.
             */
            @GeneratedBy(BindingNodes.LocalVariableGetNode.class)
            private static final class Uncached extends LocalVariableGetNode {

                private final ContextReference<RubyContext> rubyLanguageContextReference_ = this.lookupContextReference(RubyLanguage.class);

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @TruffleBoundary
                public Object execute(
                        final RubyBinding bindingValue,
                        final String nameValue) {

                    if ((!BindingNodes.isHiddenVariable(nameValue))) {
                        // Passes the shared uncached read helper instead of a child node, since
                        // this node is never adopted.
                        return localVariableGet(bindingValue, nameValue, FindDeclarationVariableNodesFactory.FindAndReadDeclarationVariableNodeGen.getUncached(), rubyLanguageContextReference_.get());
                    }
                    if ((BindingNodes.isHiddenVariable(nameValue))) {
                        return localVariableGetLastLine(bindingValue, nameValue, rubyLanguageContextReference_.get());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null}, bindingValue, nameValue);
                }

                @Override
                public Object execute(
                        final VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }

        }
    }

    /**
     * Factory for LocalVariableSetNode, with binding, name and value children in that order, plus
     * an uncached singleton.
     */
    @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
    public static final class LocalVariableSetNodeFactory implements NodeFactory<LocalVariableSetNode> {

        private static final LocalVariableSetNodeFactory LOCAL_VARIABLE_SET_NODE_FACTORY_INSTANCE = new LocalVariableSetNodeFactory();

        private LocalVariableSetNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public Class<LocalVariableSetNode> getNodeClass() {
            return LocalVariableSetNode.class;
        }

        @Override
        public LocalVariableSetNode createNode(Object... arguments) {
            // Exactly three arguments, each null or a RubyNode; they map positionally to binding,
            // name and value.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        @Override
        public LocalVariableSetNode getUncachedInstance() {
            return LocalVariableSetNodeGen.UNCACHED;
        }

        public static NodeFactory<LocalVariableSetNode> getInstance() {
            return LOCAL_VARIABLE_SET_NODE_FACTORY_INSTANCE;
        }

        public static LocalVariableSetNode create(
                final RubyNode binding,
                final RubyNode name,
                final RubyNode value) {
            return new LocalVariableSetNodeGen(
                    binding,
                    name,
                    value);
        }

        public static LocalVariableSetNode getUncached() {
            return LocalVariableSetNodeGen.UNCACHED;
        }

        /**
         * Node that stores a value by name into a binding along four paths: an entry for a name
         * already in the frame, an entry for a name not yet present that carries a new descriptor,
         * an uncached write, and the hidden-name path.
         */
        @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
        public static final class LocalVariableSetNodeGen extends LocalVariableSetNode {

            private static final Uncached UNCACHED = new Uncached();

            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;

            @Child private RubyNode binding_;
            @Child private RubyNode name_;
            /**
             * Value child, evaluated last and passed unchanged to whichever path runs.
             */
            @Child private RubyNode value_;
            /**
             * Cache heads are child fields because entries are Nodes that own WriteFrameSlotNode
             * children; replacing or unlinking them needs the adoption steps used below.
             */
            @Child private LocalVariableSetCachedData localVariableSetCached_cache;
            @Child private LocalVariableSetNewCachedData localVariableSetNewCached_cache;

            /**
             * Active-path bits: 0b1 existing-slot cache, 0b10 new-slot cache, 0b100 uncached
             * write, 0b1000 hidden-name path.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bits 0b1 and 0b10 mark the two caches as given up; the code sets them together.
             */
            @CompilationFinal private volatile int exclude_;
            @CompilationFinal private ContextReference<RubyContext> rubyLanguageContextReference_;

            private LocalVariableSetNodeGen(
                    final RubyNode binding,
                    final RubyNode name,
                    final RubyNode value) {

                binding_ = binding;
                name_ = coerceToString(name);
                value_ = value;
            }

            @Override
            protected int getSourceCharIndex() {
                return sourceCharIndex;
            }

            @Override
            protected void setSourceCharIndex(int sourceCharIndex) {
                this.sourceCharIndex = sourceCharIndex;
            }

            @Override
            protected int getSourceLength() {
                return sourceLength;
            }

            @Override
            protected void setSourceLength(int sourceLength) {
                this.sourceLength = sourceLength;
            }

            @Override
            protected byte getFlags() {
                return flags;
            }

            @Override
            protected void setFlags(byte flags) {
                this.flags = flags;
            }

            /**
             * Typed entry: walks the existing-slot cache, then the new-slot cache, then the
             * uncached and hidden-name paths, with the same guards as executeAndSpecialize.
             */
            @Override
            @ExplodeLoop
            public Object execute(
                    final RubyBinding bindingValue,
                    final String nameValue,
                    final Object valueValue) {

                final int state = state_;

                if (state != 0) /* is-active */  {
                    if ((state & 0b1) != 0 /* is-active localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                        LocalVariableSetCachedData s1_ = localVariableSetCached_cache;
                        while (s1_ != null) {
                            // Each entry's descriptor version assumption is checked before its
                            // name, so any invalidated entry on the way, matching or not, is
                            // unlinked and the call respecializes.
                            if (!Assumption.isValidAssumption(s1_.assumption0_)) {
                                CompilerDirectives.transferToInterpreterAndInvalidate();
                                // Removal takes the node lock on its own; the respecialize call
                                // that follows takes it again.
                                this.removeLocalVariableSetCached_(s1_);
                                return executeAndSpecialize(bindingValue, nameValue, valueValue);
                            }
                            // The name by reference and the descriptor by identity select the
                            // entry; both must match.
                            if (nameValue == s1_.cachedName_ /* guard: identity comparison */) {
                                assert !BindingNodes.isHiddenVariable(s1_.cachedName_);
                                if (BindingNodes.getFrameDescriptor(bindingValue) == s1_.cachedFrameDescriptor_) {
                                    // Entries in this list are created only for names whose slot
                                    // was found, so the slot is never null here.
                                    assert s1_.cachedFrameSlot_ != null;
                                    return localVariableSetCached(bindingValue, nameValue, valueValue, s1_.cachedName_, s1_.cachedFrameDescriptor_, s1_.cachedFrameSlot_, s1_.writeLocalVariableNode_);
                                }
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // Second cache: names that had no slot when the entry was made, each carrying
                    // a prepared descriptor and slot for the new variable.
                    if ((state & 0b10) != 0 /* is-active localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                        LocalVariableSetNewCachedData s2_ = localVariableSetNewCached_cache;
                        while (s2_ != null) {
                            if (!Assumption.isValidAssumption(s2_.assumption0_)) {
                                CompilerDirectives.transferToInterpreterAndInvalidate();
                                this.removeLocalVariableSetNewCached_(s2_);
                                return executeAndSpecialize(bindingValue, nameValue, valueValue);
                            }
                            if (nameValue == s2_.cachedName_ /* guard: identity comparison */) {
                                assert !BindingNodes.isHiddenVariable(s2_.cachedName_);
                                if (BindingNodes.getFrameDescriptor(bindingValue) == s2_.cachedFrameDescriptor_) {
                                    // Entries here are created only when the slot lookup gave
                                    // null.
                                    assert s2_.cachedFrameSlot_ == null;
                                    return localVariableSetNewCached(bindingValue, nameValue, valueValue, s2_.cachedName_, s2_.cachedFrameDescriptor_, s2_.cachedFrameSlot_, s2_.newDescriptor_, s2_.newFrameSlot_, s2_.writeLocalVariableNode_);
                                }
                            }
                            s2_ = s2_.next_;
                        }
                    }
                    // The uncached write is active only after both caches were excluded.
                    if ((state & 0b100) != 0 /* is-active */  && (!BindingNodes.isHiddenVariable(nameValue))) {
                        return localVariableSetUncached(bindingValue, nameValue, valueValue);
                    }
                    if ((state & 0b1000) != 0 /* is-active */  && (BindingNodes.isHiddenVariable(nameValue))) {
                        final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                        final RubyContext localVariableSetLastLine_context__ = rubyLanguageContextReference__.get();
                        return localVariableSetLastLine(bindingValue, nameValue, valueValue, localVariableSetLastLine_context__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingValue, nameValue, valueValue);
            }

            /**
             * Frame entry: evaluates binding, name and value in that order, then dispatches like
             * the typed entry; the value is evaluated even when the binding check later fails.
             */
            @Override
            @ExplodeLoop
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object bindingValue_ = binding_.execute(frameValue);
                final Object nameValue_ = name_.execute(frameValue);
                final Object valueValue_ = value_.execute(frameValue);

                if (state != 0 /* is-active */  && bindingValue_ instanceof RubyBinding) {
                    final RubyBinding bindingValue__ = (RubyBinding) bindingValue_;
                    if (nameValue_ instanceof String) {
                        final String nameValue__ = (String) nameValue_;
                        if ((state & 0b1) != 0 /* is-active localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                            LocalVariableSetCachedData s1_ = localVariableSetCached_cache;
                            while (s1_ != null) {
                                if (!Assumption.isValidAssumption(s1_.assumption0_)) {
                                    CompilerDirectives.transferToInterpreterAndInvalidate();
                                    this.removeLocalVariableSetCached_(s1_);
                                    return executeAndSpecialize(bindingValue__, nameValue__, valueValue_);
                                }
                                if (nameValue__ == s1_.cachedName_ /* guard: identity comparison */) {
                                    assert !BindingNodes.isHiddenVariable(s1_.cachedName_);
                                    if (BindingNodes.getFrameDescriptor(bindingValue__) == s1_.cachedFrameDescriptor_) {
                                        assert s1_.cachedFrameSlot_ != null;
                                        return localVariableSetCached(bindingValue__, nameValue__, valueValue_, s1_.cachedName_, s1_.cachedFrameDescriptor_, s1_.cachedFrameSlot_, s1_.writeLocalVariableNode_);
                                    }
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state & 0b10) != 0 /* is-active localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                            LocalVariableSetNewCachedData s2_ = localVariableSetNewCached_cache;
                            while (s2_ != null) {
                                if (!Assumption.isValidAssumption(s2_.assumption0_)) {
                                    CompilerDirectives.transferToInterpreterAndInvalidate();
                                    this.removeLocalVariableSetNewCached_(s2_);
                                    return executeAndSpecialize(bindingValue__, nameValue__, valueValue_);
                                }
                                if (nameValue__ == s2_.cachedName_ /* guard: identity comparison */) {
                                    assert !BindingNodes.isHiddenVariable(s2_.cachedName_);
                                    if (BindingNodes.getFrameDescriptor(bindingValue__) == s2_.cachedFrameDescriptor_) {
                                        assert s2_.cachedFrameSlot_ == null;
                                        return localVariableSetNewCached(bindingValue__, nameValue__, valueValue_, s2_.cachedName_, s2_.cachedFrameDescriptor_, s2_.cachedFrameSlot_, s2_.newDescriptor_, s2_.newFrameSlot_, s2_.writeLocalVariableNode_);
                                    }
                                }
                                s2_ = s2_.next_;
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active */  && (!BindingNodes.isHiddenVariable(nameValue__))) {
                            return localVariableSetUncached(bindingValue__, nameValue__, valueValue_);
                        }
                        if ((state & 0b1000) != 0 /* is-active */  && (BindingNodes.isHiddenVariable(nameValue__))) {
                            final ContextReference<RubyContext> rubyLanguageContextReference__ = rubyLanguageContextReference_;
                            final RubyContext localVariableSetLastLine_context__ = rubyLanguageContextReference__.get();
                            return localVariableSetLastLine(bindingValue__, nameValue__, valueValue_, localVariableSetLastLine_context__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingValue_, nameValue_, valueValue_);
            }

            /**
             * Slow path under the node lock: reuse or add an existing-slot entry, else reuse or
             * add a new-slot entry, else switch to the uncached write, else use the hidden-name
             * path.
             */
            private Object executeAndSpecialize(
                    final Object bindingValue,
                    final Object nameValue,
                    final Object valueValue) {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    final int exclude = exclude_;

                    // Snapshot before any change, so the outer finally can tell whether this call
                    // widened the node's specialization.
                    final int oldState = state;
                    final int oldExclude = exclude;
                    // Counting is skipped when no path is active.
                    final int oldCacheCount = state == 0 ? 0 : countCaches();
                    try {
                        if (bindingValue instanceof RubyBinding) {
                            final RubyBinding bindingValue_ = (RubyBinding) bindingValue;
                            if (nameValue instanceof String) {
                                final String nameValue_ = (String) nameValue;
                                if ((exclude & 0b1) == 0 /* is-not-exclude localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                                    int count1_ = 0;
                                    LocalVariableSetCachedData s1_ = localVariableSetCached_cache;
                                    if ((state & 0b1) != 0 /* is-active localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                                        while (s1_ != null) {
                                            if (nameValue_ == s1_.cachedName_ /* guard: identity comparison */) {
                                                assert !BindingNodes.isHiddenVariable(s1_.cachedName_);
                                                if (BindingNodes.getFrameDescriptor(bindingValue_) == s1_.cachedFrameDescriptor_) {
                                                    assert s1_.cachedFrameSlot_ != null;
                                                    // An entry with an invalid version assumption is
                                                    // passed over, so the walk continues and may create
                                                    // a fresh entry for the same name and descriptor.
                                                    if (s1_.assumption0_ == null || Assumption.isValidAssumption(s1_.assumption0_)) {
                                                        break;
                                                    }
                                                }
                                            }
                                            s1_ = s1_.next_;
                                            count1_++;
                                        }
                                    }
                                    // Adding an existing-slot entry needs a non-hidden name, a
                                    // slot found in the binding's frame, a still-valid descriptor
                                    // version, and fewer than getCacheLimit() entries in this
                                    // list.
                                    if (s1_ == null) {
                                        // Check limit
                                        String cachedName__;
                                        FrameSlotAndDepth cachedFrameSlot__;
                                        FrameDescriptor cachedFrameDescriptor__;
                                        cachedName__ = nameValue_;
                                        if (!BindingNodes.isHiddenVariable(cachedName__)) {
                                            cachedFrameDescriptor__ = BindingNodes.getFrameDescriptor(bindingValue_);
                                            if (BindingNodes.getFrameDescriptor(bindingValue_) == cachedFrameDescriptor__) {
                                                cachedFrameSlot__ = FindDeclarationVariableNodes.findFrameSlotOrNull(nameValue_, bindingValue_.getFrame());
                                                if (cachedFrameSlot__ != null) {
                                                    // The descriptor's version assumption is stored with
                                                    // the entry; once it becomes invalid, the fast path
                                                    // unlinks the entry.
                                                    Assumption assumption0 = cachedFrameDescriptor__.getVersion();
                                                    if (Assumption.isValidAssumption(assumption0)) {
                                                        if (count1_ < (getCacheLimit())) {
                                                            // insert adopts the entry into this node, and
                                                            // insertAccessor then adopts the write node into the
                                                            // entry, so the write node's parent chain reaches
                                                            // this node.
                                                            s1_ = this.insert(new LocalVariableSetCachedData(localVariableSetCached_cache));
                                                            s1_.cachedName_ = cachedName__;
                                                            s1_.cachedFrameDescriptor_ = cachedFrameDescriptor__;
                                                            s1_.cachedFrameSlot_ = cachedFrameSlot__;
                                                            s1_.writeLocalVariableNode_ = s1_.insertAccessor(createWriteNode(cachedFrameSlot__));
                                                            s1_.assumption0_ = assumption0;
                                                            // Published as the new head after all fields are
                                                            // set; bit 0b1 follows.
                                                            localVariableSetCached_cache = s1_;
                                                            state = state_ = state | 0b1 /* add-active     localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A matching or new entry: unlock first, then write through
                                    // its cached slot and write node.
                                    if (s1_ != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return localVariableSetCached(bindingValue_, nameValue_, valueValue, s1_.cachedName_, s1_.cachedFrameDescriptor_, s1_.cachedFrameSlot_, s1_.writeLocalVariableNode_);
                                    }
                                }
                                // The existing-slot cache missed or is excluded; try the second
                                // cache, for names the frame does not contain yet.
                                if ((exclude & 0b10) == 0 /* is-not-exclude localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                                    int count2_ = 0;
                                    LocalVariableSetNewCachedData s2_ = localVariableSetNewCached_cache;
                                    if ((state & 0b10) != 0 /* is-active localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */) {
                                        while (s2_ != null) {
                                            if (nameValue_ == s2_.cachedName_ /* guard: identity comparison */) {
                                                assert !BindingNodes.isHiddenVariable(s2_.cachedName_);
                                                if (BindingNodes.getFrameDescriptor(bindingValue_) == s2_.cachedFrameDescriptor_) {
                                                    assert s2_.cachedFrameSlot_ == null;
                                                    if (s2_.assumption0_ == null || Assumption.isValidAssumption(s2_.assumption0_)) {
                                                        break;
                                                    }
                                                }
                                            }
                                            s2_ = s2_.next_;
                                            count2_++;
                                        }
                                    }
                                    if (s2_ == null) {
                                        // Check limit
                                        String cachedName__1;
                                        FrameSlotAndDepth cachedFrameSlot__1;
                                        FrameDescriptor cachedFrameDescriptor__1;
                                        cachedName__1 = nameValue_;
                                        if (!BindingNodes.isHiddenVariable(cachedName__1)) {
                                            cachedFrameDescriptor__1 = BindingNodes.getFrameDescriptor(bindingValue_);
                                            if (BindingNodes.getFrameDescriptor(bindingValue_) == cachedFrameDescriptor__1) {
                                                cachedFrameSlot__1 = FindDeclarationVariableNodes.findFrameSlotOrNull(nameValue_, bindingValue_.getFrame());
                                                // Only names with no slot in the binding's current
                                                // frame qualify for this cache.
                                                if (cachedFrameSlot__1 == null) {
                                                    Assumption assumption0 = cachedFrameDescriptor__1.getVersion();
                                                    if (Assumption.isValidAssumption(assumption0)) {
                                                        if (count2_ < (getCacheLimit())) {
                                                            s2_ = this.insert(new LocalVariableSetNewCachedData(localVariableSetNewCached_cache));
                                                            s2_.cachedName_ = cachedName__1;
                                                            s2_.cachedFrameDescriptor_ = cachedFrameDescriptor__1;
                                                            s2_.cachedFrameSlot_ = cachedFrameSlot__1;
                                                            // Builds a fresh descriptor for the name and locates
                                                            // the name's slot in it, so later calls reuse both
                                                            // instead of redoing the work.
                                                            s2_.newDescriptor_ = BindingNodes.newFrameDescriptor(nameValue_);
                                                            s2_.newFrameSlot_ = FindDeclarationVariableNodes.findFrameSlot(nameValue_, s2_.newDescriptor_);
                                                            // The write node is made for the slot in the new
                                                            // descriptor, not in the binding's original one.
                                                            s2_.writeLocalVariableNode_ = s2_.insertAccessor(createWriteNode(s2_.newFrameSlot_));
                                                            s2_.assumption0_ = assumption0;
                                                            localVariableSetNewCached_cache = s2_;
                                                            state = state_ = state | 0b10 /* add-active     localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (s2_ != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return localVariableSetNewCached(bindingValue_, nameValue_, valueValue, s2_.cachedName_, s2_.cachedFrameDescriptor_, s2_.cachedFrameSlot_, s2_.newDescriptor_, s2_.newFrameSlot_, s2_.writeLocalVariableNode_);
                                    }
                                }
                                // Neither cache produced an entry for a non-hidden name: exclude
                                // both, drop both lists and activate the uncached write. Example:
                                // with a limit of 1 and one existing-slot entry for name a, a call
                                // for b whose slot is found gets count1_ 1 and no entry, is
                                // skipped by the second cache because its slot is not null, and
                                // lands here.
                                if ((!BindingNodes.isHiddenVariable(nameValue_))) {
                                    exclude_ = exclude | 0b1 /* add-exclude localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */ | 0b10 /* add-exclude localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */;
                                    localVariableSetCached_cache = null;
                                    localVariableSetNewCached_cache = null;
                                    state = state_ = state & 0xfffffffc /* remove-active localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */;
                                    state = state_ = state | 0b100 /* add-active     localVariableSetUncached(RubyBinding, String, Object) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return localVariableSetUncached(bindingValue_, nameValue_, valueValue);
                                }
                                // Hidden names skip both caches and use the context reference,
                                // stored on first use.
                                ContextReference<RubyContext> rubyLanguageContextReference__2 = null;
                                RubyContext localVariableSetLastLine_context__ = null;
                                if ((BindingNodes.isHiddenVariable(nameValue_))) {
                                    rubyLanguageContextReference__2 = rubyLanguageContextReference_;
                                    if (rubyLanguageContextReference__2 == null) {
                                        rubyLanguageContextReference_ = rubyLanguageContextReference__2 = this.lookupContextReference(RubyLanguage.class);
                                    }
                                    localVariableSetLastLine_context__ = rubyLanguageContextReference__2.get();
                                    state = state_ = state | 0b1000 /* add-active     localVariableSetLastLine(RubyBinding, String, Object, RubyContext) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return localVariableSetLastLine(bindingValue_, nameValue_, valueValue, localVariableSetLastLine_context__);
                                }
                            }
                        }
                        // Only non-binding or non-String inputs reach this throw.
                        throw new UnsupportedSpecializationException(this, new Node[] {binding_, name_, value_}, bindingValue, nameValue, valueValue);
                    } finally {
                        // Runs whether the call returned or threw; a node that had already
                        // specialized reports any growth, while a first specialization reports
                        // nothing.
                        if (oldState != 0 || oldExclude != 0) {
                            checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports polymorphism when state or exclude bits changed or the cache count rose.
             * Example: oldState 0b1 and newState 0b11 differ, so the xor is nonzero and the report
             * fires; adding a second entry to one list with unchanged bits fires through the
             * count.
             */
            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                final int newState = state_;
                final int newExclude = exclude_;
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Counts entries across both lists by walking them; used only for the before-and-after
             * comparison.
             */
            private int countCaches() {
                int cacheCount = 0;
                LocalVariableSetCachedData s1_ = localVariableSetCached_cache;
                while (s1_ != null) {
                    cacheCount++;
                    s1_ = s1_.next_;
                }
                LocalVariableSetNewCachedData s2_ = localVariableSetNewCached_cache;
                while (s2_ != null) {
                    cacheCount++;
                    s2_ = s2_.next_;
                }
                return cacheCount;
            }

            /**
             * MONOMORPHIC needs one active bit and at most one entry in each list; more entries in
             * either list, or more bits, give POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & state - 1) == 0 /* is-single-active */ ) {
                        final LocalVariableSetCachedData s1_ = localVariableSetCached_cache;
                        final LocalVariableSetNewCachedData s2_ = localVariableSetNewCached_cache;
                        if ((s1_ == null || s1_.next_ == null) && (s2_ == null || s2_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Unlinks one entry under the lock, called from the fast path after the entry's
             * assumption failed; if another thread already removed it, the walk ends without a
             * change.
             */
            void removeLocalVariableSetCached_(Object s1_) {
                final Lock lock = getLock();
                lock.lock();
                try {
                    LocalVariableSetCachedData prev = null;
                    LocalVariableSetCachedData cur = localVariableSetCached_cache;
                    while (cur != null) {
                        if (cur == s1_) {
                            if (prev == null) {
                                localVariableSetCached_cache = cur.next_;
                                // The successor is now referenced from a different field, so
                                // adoptChildren re-parents it to its new holder.
                                this.adoptChildren();
                            } else {
                                prev.next_ = cur.next_;
                                prev.adoptChildren();
                            }
                            break;
                        }
                        prev = cur;
                        cur = cur.next_;
                    }
                    // Clearing bit 0b1 once the list is empty lets the fast path skip this cache
                    // entirely.
                    if (localVariableSetCached_cache == null) {
                        state_ = state_ & 0xfffffffe /* remove-active localVariableSetCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */;
                    }
                } finally {
                    lock.unlock();
                }
            }

            /**
             * Same unlinking as removeLocalVariableSetCached_, for the new-slot list and bit 0b10.
             */
            void removeLocalVariableSetNewCached_(Object s2_) {
                final Lock lock = getLock();
                lock.lock();
                try {
                    LocalVariableSetNewCachedData prev = null;
                    LocalVariableSetNewCachedData cur = localVariableSetNewCached_cache;
                    while (cur != null) {
                        if (cur == s2_) {
                            if (prev == null) {
                                localVariableSetNewCached_cache = cur.next_;
                                this.adoptChildren();
                            } else {
                                prev.next_ = cur.next_;
                                prev.adoptChildren();
                            }
                            break;
                        }
                        prev = cur;
                        cur = cur.next_;
                    }
                    if (localVariableSetNewCached_cache == null) {
                        state_ = state_ & 0xfffffffd /* remove-active localVariableSetNewCached(RubyBinding, String, Object, String, FrameDescriptor, FrameSlotAndDepth, FrameDescriptor, FrameSlotAndDepth, WriteFrameSlotNode) */;
                    }
                } finally {
                    lock.unlock();
                }
            }

            /**
             * Existing-slot entry; a Node so that its write node and the next entry are children
             * in the tree.
             */
            @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
            private static final class LocalVariableSetCachedData extends Node {

                @Child LocalVariableSetCachedData next_;
                @CompilationFinal String cachedName_;
                @CompilationFinal FrameDescriptor cachedFrameDescriptor_;
                @CompilationFinal FrameSlotAndDepth cachedFrameSlot_;
                /**
                 * Write node for the cached slot, adopted through insertAccessor.
                 */
                @Child WriteFrameSlotNode writeLocalVariableNode_;
                /**
                 * Descriptor version at creation; once invalid, the entry is removed on its next
                 * fast-path visit.
                 */
                @CompilationFinal Assumption assumption0_;

                LocalVariableSetCachedData(LocalVariableSetCachedData next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so that only the owning node's cost counts.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the owning node can adopt a write node into
                    // this entry.
                    return super.insert(node);
                }

            }

            /**
             * New-slot entry: keeps the original descriptor and null slot as its guard, plus the
             * descriptor and slot built for the new name.
             */
            @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
            private static final class LocalVariableSetNewCachedData extends Node {

                @Child LocalVariableSetNewCachedData next_;
                @CompilationFinal String cachedName_;
                @CompilationFinal FrameDescriptor cachedFrameDescriptor_;
                @CompilationFinal FrameSlotAndDepth cachedFrameSlot_;
                /**
                 * Descriptor from BindingNodes.newFrameDescriptor for the cached name, made once
                 * when the entry is added.
                 */
                @CompilationFinal FrameDescriptor newDescriptor_;
                /**
                 * Slot for the name inside newDescriptor_, which is where the write node writes.
                 */
                @CompilationFinal FrameSlotAndDepth newFrameSlot_;
                @Child WriteFrameSlotNode writeLocalVariableNode_;
                @CompilationFinal Assumption assumption0_;

                LocalVariableSetNewCachedData(LocalVariableSetNewCachedData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            /**
             * Tree-less set variant that picks the uncached write or the hidden-name path from the
             * name on each call, with no caches or exclusions.
             */
            @GeneratedBy(BindingNodes.LocalVariableSetNode.class)
            private static final class Uncached extends LocalVariableSetNode {

                private final ContextReference<RubyContext> rubyLanguageContextReference_ = this.lookupContextReference(RubyLanguage.class);

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int index) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int length) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected byte getFlags() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setFlags(byte flags) {
                    throw new UnsupportedOperationException();
                }

                @Override
                @TruffleBoundary
                public Object execute(
                        final RubyBinding bindingValue,
                        final String nameValue,
                        final Object valueValue) {

                    if ((!BindingNodes.isHiddenVariable(nameValue))) {
                        return localVariableSetUncached(bindingValue, nameValue, valueValue);
                    }
                    if ((BindingNodes.isHiddenVariable(nameValue))) {
                        // The context comes from the reference looked up when this instance was
                        // built.
                        return localVariableSetLastLine(bindingValue, nameValue, valueValue, rubyLanguageContextReference_.get());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, bindingValue, nameValue, valueValue);
                }

                @Override
                public Object execute(
                        final VirtualFrame frameValue) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }

        }
    }

    /**
     * Factory for LocalVariablesNode; it is built from a RubyNode array although only the first
     * element becomes a child.
     */
    @GeneratedBy(BindingNodes.LocalVariablesNode.class)
    public static final class LocalVariablesNodeFactory implements NodeFactory<LocalVariablesNode> {

        private static final LocalVariablesNodeFactory LOCAL_VARIABLES_NODE_FACTORY_INSTANCE = new LocalVariablesNodeFactory();

        private LocalVariablesNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Execution takes one RubyNode value, the first array element.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public Class<LocalVariablesNode> getNodeClass() {
            return LocalVariablesNode.class;
        }

        @Override
        public LocalVariablesNode createNode(Object... arguments) {
            // Accepts one argument that is a RubyNode[] or null; a null or empty array leaves the
            // node without a child.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<LocalVariablesNode> getInstance() {
            return LOCAL_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static LocalVariablesNode create(
                final RubyNode[] arguments) {
            return new LocalVariablesNodeGen(
                    arguments);
        }

        /**
         * Node that produces a RubyArray of names for a binding, caching the array per frame
         * descriptor while that descriptor's version stays valid.
         */
        @GeneratedBy(BindingNodes.LocalVariablesNode.class)
        public static final class LocalVariablesNodeGen extends LocalVariablesNode {

            /**
             * First element of the construction array, or null when the array is null or empty.
             */
            @Child private RubyNode arguments0_;

            /**
             * Active-path bits: 0b1 for the per-descriptor cache, 0b10 for listing names on every
             * call.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 marks the cache as given up, after which this node never caches names again.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * Entry list keyed by frame descriptor identity; each entry holds the names array
             * built when it was added.
             */
            @CompilationFinal private LocalVariablesCachedData localVariablesCached_cache;

            private LocalVariablesNodeGen(
                    final RubyNode[] arguments) {

                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Evaluates the child, then returns the cached names array of an entry whose
             * descriptor matches, else lists names through localVariables when that path is
             * active.
             */
            @Override
            @ExplodeLoop
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object arguments0Value_ = arguments0_.execute(frameValue);

                if (state != 0 /* is-active */  && arguments0Value_ instanceof RubyBinding) {
                    final RubyBinding arguments0Value__ = (RubyBinding) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */) {
                        LocalVariablesCachedData s0_ = localVariablesCached_cache;
                        while (s0_ != null) {
                            // An invalid version means the descriptor changed after the names were
                            // listed, so the entry is dropped and the node respecializes before
                            // any stale array is returned.
                            if (!Assumption.isValidAssumption(s0_.assumption0_)) {
                                CompilerDirectives.transferToInterpreterAndInvalidate();
                                this.removeLocalVariablesCached_(s0_);
                                return executeAndSpecialize(arguments0Value__);
                            }
                            // The same descriptor object means the cached names array is returned
                            // without listing again.
                            if (BindingNodes.getFrameDescriptor(arguments0Value__) == s0_.cachedFrameDescriptor_) {
                                return localVariablesCached(arguments0Value__, s0_.cachedFrameDescriptor_, s0_.names_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    // Listing on every call is active only after the cache was excluded.
                    if ((state & 0b10) != 0 /* is-active localVariables(RubyBinding) */) {
                        return localVariables(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Under the lock: reuse a valid matching entry, add one while under the limit,
             * otherwise exclude the cache and list names on every call.
             */
            private RubyArray executeAndSpecialize(
                    final Object arguments0Value) {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    final int exclude = exclude_;

                    if (arguments0Value instanceof RubyBinding) {
                        final RubyBinding arguments0Value_ = (RubyBinding) arguments0Value;
                        if ((exclude & 0b1) == 0 /* is-not-exclude localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */) {
                            int count0_ = 0;
                            LocalVariablesCachedData s0_ = localVariablesCached_cache;
                            if ((state & 0b1) != 0 /* is-active localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */) {
                                while (s0_ != null) {
                                    // A match needs both the same descriptor object and a
                                    // still-valid version.
                                    if (BindingNodes.getFrameDescriptor(arguments0Value_) == s0_.cachedFrameDescriptor_ && (s0_.assumption0_ == null || Assumption.isValidAssumption(s0_.assumption0_))) {
                                        break;
                                    }
                                    s0_ = s0_.next_;
                                    count0_++;
                                }
                            }
                            if (s0_ == null) {
                                // Check limit
                                FrameDescriptor cachedFrameDescriptor__;
                                cachedFrameDescriptor__ = BindingNodes.getFrameDescriptor(arguments0Value_);
                                if (BindingNodes.getFrameDescriptor(arguments0Value_) == cachedFrameDescriptor__) {
                                    Assumption assumption0 = cachedFrameDescriptor__.getVersion();
                                    if (Assumption.isValidAssumption(assumption0)) {
                                        // Example: with getCacheLimit() returning 3 and three
                                        // entries for other descriptors, count0_ is 3, no entry is
                                        // added, and the code falls to the exclusion below.
                                        if (count0_ < (getCacheLimit())) {
                                            s0_ = new LocalVariablesCachedData(localVariablesCached_cache);
                                            s0_.cachedFrameDescriptor_ = cachedFrameDescriptor__;
                                            // The names are listed once from the binding's current
                                            // frame and stored; later calls with this descriptor
                                            // get this same array.
                                            s0_.names_ = BindingNodes.LocalVariablesNode.listLocalVariables(getContext(), arguments0Value_.getFrame());
                                            s0_.assumption0_ = assumption0;
                                            localVariablesCached_cache = s0_;
                                            state = state_ = state | 0b1 /* add-active     localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */;
                                        }
                                    }
                                }
                            }
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return localVariablesCached(arguments0Value_, s0_.cachedFrameDescriptor_, s0_.names_);
                            }
                        }
                        // No usable entry: the cache is excluded permanently, emptied, and
                        // replaced by the path that lists names on every call.
                        exclude_ = exclude | 0b1 /* add-exclude localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */;
                        localVariablesCached_cache = null;
                        state = state_ = state & 0xfffffffe /* remove-active localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */;
                        state = state_ = state | 0b10 /* add-active     localVariables(RubyBinding) */;
                        lock.unlock();
                        hasLock = false;
                        return localVariables(arguments0Value_);
                    }
                    // Only a non-RubyBinding value reaches this throw.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & state - 1) == 0 /* is-single-active */ ) {
                        final LocalVariablesCachedData s0_ = localVariablesCached_cache;
                        if ((s0_ == null || s0_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Unlinks an entry whose assumption failed; entries here are plain objects, so no
             * re-adoption is needed, unlike the set node's lists.
             */
            void removeLocalVariablesCached_(Object s0_) {
                final Lock lock = getLock();
                lock.lock();
                try {
                    LocalVariablesCachedData prev = null;
                    LocalVariablesCachedData cur = localVariablesCached_cache;
                    while (cur != null) {
                        if (cur == s0_) {
                            if (prev == null) {
                                localVariablesCached_cache = cur.next_;
                            } else {
                                prev.next_ = cur.next_;
                            }
                            break;
                        }
                        prev = cur;
                        cur = cur.next_;
                    }
                    // Bit 0b1 is cleared when the last entry goes, so the fast path stops walking
                    // an empty list.
                    if (localVariablesCached_cache == null) {
                        state_ = state_ & 0xfffffffe /* remove-active localVariablesCached(RubyBinding, FrameDescriptor, RubyArray) */;
                    }
                } finally {
                    lock.unlock();
                }
            }

            /**
             * Cache entry: the descriptor key, the names array and the descriptor's version at
             * creation.
             */
            @GeneratedBy(BindingNodes.LocalVariablesNode.class)
            private static final class LocalVariablesCachedData {

                @CompilationFinal LocalVariablesCachedData next_;
                @CompilationFinal FrameDescriptor cachedFrameDescriptor_;
                @CompilationFinal RubyArray names_;
                @CompilationFinal Assumption assumption0_;

                LocalVariablesCachedData(LocalVariablesCachedData next_) {
                    this.next_ = next_;
                }
            }

        }
    }

    /**
     * Factory for ReceiverNode, with a single operand child.
     */
    @GeneratedBy(BindingNodes.ReceiverNode.class)
    public static final class ReceiverNodeFactory implements NodeFactory<ReceiverNode> {

        private static final ReceiverNodeFactory RECEIVER_NODE_FACTORY_INSTANCE = new ReceiverNodeFactory();

        private ReceiverNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public Class<ReceiverNode> getNodeClass() {
            return ReceiverNode.class;
        }

        @Override
        public ReceiverNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ReceiverNode> getInstance() {
            return RECEIVER_NODE_FACTORY_INSTANCE;
        }

        public static ReceiverNode create(
                final RubyNode operand) {
            return new ReceiverNodeGen(
                    operand);
        }

        /**
         * Single-path node: any RubyBinding operand goes to receiver, and the bit is set without
         * locking since the only change ORs in the same bit.
         */
        @GeneratedBy(BindingNodes.ReceiverNode.class)
        public static final class ReceiverNodeGen extends ReceiverNode {

            @Child private RubyNode operand_;

            @CompilationFinal private int state_;

            private ReceiverNodeGen(
                    final RubyNode operand) {

                operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            /**
             * The fast path needs the bit set and a RubyBinding value; otherwise the node
             * respecializes, which throws for non-bindings.
             */
            @Override
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object operandValue_ = operand_.execute(frameValue);

                if (state != 0 /* is-active */  && operandValue_ instanceof RubyBinding) {
                    final RubyBinding operandValue__ = (RubyBinding) operandValue_;
                    return receiver(operandValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            private Object executeAndSpecialize(
                    final Object operandValue) {
                int state = state_;

                if (operandValue instanceof RubyBinding) {
                    final RubyBinding operandValue_ = (RubyBinding) operandValue;
                    state_ = state = state | 0b1 /* add-active     receiver(RubyBinding) */ ;
                    return receiver(operandValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {operand_}, operandValue);
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for SourceLocationNode, with a single operand child.
     */
    @GeneratedBy(BindingNodes.SourceLocationNode.class)
    public static final class SourceLocationNodeFactory implements NodeFactory<SourceLocationNode> {

        private static final SourceLocationNodeFactory SOURCE_LOCATION_NODE_FACTORY_INSTANCE = new SourceLocationNodeFactory();

        private SourceLocationNodeFactory() {
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public Class<SourceLocationNode> getNodeClass() {
            return SourceLocationNode.class;
        }

        @Override
        public SourceLocationNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<SourceLocationNode> getInstance() {
            return SOURCE_LOCATION_NODE_FACTORY_INSTANCE;
        }

        public static SourceLocationNode create(
                final RubyNode operand) {
            return new SourceLocationNodeGen(
                    operand);
        }

        @GeneratedBy(BindingNodes.SourceLocationNode.class)
        public static final class SourceLocationNodeGen extends SourceLocationNode {

            @Child private RubyNode operand_;
            /**
             * String-building child created on first specialization and reused for every later
             * call.
             */
            @Child private MakeStringNode makeStringNode_;

            /**
             * Volatile and written under the lock, because specializing also inserts
             * makeStringNode_.
             */
            @CompilationFinal private volatile int state_;

            private SourceLocationNodeGen(
                    final RubyNode operand) {

                operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return operand_;
            }

            @Override
            public Object execute(
                    final VirtualFrame frameValue) {

                final int state = state_;

                final Object operandValue_ = operand_.execute(frameValue);

                // The bit is set only after makeStringNode_ is inserted, so the fast path never
                // passes a missing helper.
                if (state != 0 /* is-active */  && operandValue_ instanceof RubyBinding) {
                    final RubyBinding operandValue__ = (RubyBinding) operandValue_;
                    return sourceLocation(operandValue__, makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue_);
            }

            /**
             * Under the lock, inserts a MakeStringNode, sets the bit and runs sourceLocation after
             * unlocking; a non-binding throws UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(
                    final Object operandValue) {
                final Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;

                    if (operandValue instanceof RubyBinding) {
                        final RubyBinding operandValue_ = (RubyBinding) operandValue;
                        // insert adopts the helper so it is part of this node's tree before use.
                        makeStringNode_ = this.insert(MakeStringNode.create());
                        state = state_ = state | 0b1 /* add-active     sourceLocation(RubyBinding, MakeStringNode) */;
                        lock.unlock();
                        hasLock = false;
                        return sourceLocation(operandValue_, makeStringNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {operand_}, operandValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Returns the singleton of each of the nine factories in one fixed list, whose order differs
     * from the declaration order: it starts with dup and ends with allocate and caller binding.
     */
    public static List<NodeFactory<? extends RubyNode>> getFactories() {
        return Arrays.asList(DupNodeFactory.getInstance(), LocalVariableDefinedNodeFactory.getInstance(), LocalVariableGetNodeFactory.getInstance(), LocalVariableSetNodeFactory.getInstance(), LocalVariablesNodeFactory.getInstance(), ReceiverNodeFactory.getInstance(), SourceLocationNodeFactory.getInstance(), AllocateNodeFactory.getInstance(), CallerBindingNodeFactory.getInstance());
    }

}
