package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Node factories for Kernel nodes. Each specialized node keeps its active specializations as bits
 * in state_ and rewrites itself on first use of a new case.
 */
@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    @GeneratedBy(KernelNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<KernelNodes.EvalNode> {

        @GeneratedBy(KernelNodes.EvalNode.class)
        public static final class EvalNodeGen extends KernelNodes.EvalNode {

            /**
             * One cached eval entry, linked through next_ so several cached entries can sit in a
             * chain. Its fields are CompilationFinal, so compiled code treats them as constants
             * until the node is invalidated.
             */
            @GeneratedBy(KernelNodes.EvalNode.class)
            private static final class EvalBindingAddsVarsCachedData extends Node {
                @Node.Child EvalBindingAddsVarsCachedData next_;
                @CompilerDirectives.CompilationFinal Rope cachedSource_;
                @CompilerDirectives.CompilationFinal Rope cachedFile_;
                @CompilerDirectives.CompilationFinal int cachedLine_;
                @CompilerDirectives.CompilationFinal FrameDescriptor bindingDescriptor_;
                @CompilerDirectives.CompilationFinal KernelNodes.EvalNode.RootNodeWrapper cachedRootNode_;
                @CompilerDirectives.CompilationFinal FrameDescriptor newBindingDescriptor_;
                @CompilerDirectives.CompilationFinal KernelNodes.EvalNode.RootNodeWrapper rootNodeToEval_;
                @CompilerDirectives.CompilationFinal RootCallTarget cachedCallTarget_;
                @Node.Child DirectCallNode callNode_;
                @Node.Child RopeNodes.EqualNode equalNode_;

                EvalBindingAddsVarsCachedData(EvalBindingAddsVarsCachedData next_) {
                    this.next_ = next_;
                }

                /**
                 * Entries report NONE so they do not add to the cost of the node that owns them.
                 */
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                   return (T) super.insert(node);
                }
            }

            @GeneratedBy(KernelNodes.EvalNode.class)
            private static final class EvalBindingNoAddsVarsCachedData extends Node {
                @Node.Child EvalBindingNoAddsVarsCachedData next_;
                @CompilerDirectives.CompilationFinal Rope cachedSource_;
                @CompilerDirectives.CompilationFinal Rope cachedFile_;
                @CompilerDirectives.CompilationFinal int cachedLine_;
                @CompilerDirectives.CompilationFinal FrameDescriptor bindingDescriptor_;
                @CompilerDirectives.CompilationFinal KernelNodes.EvalNode.RootNodeWrapper cachedRootNode_;
                @CompilerDirectives.CompilationFinal RootCallTarget cachedCallTarget_;
                @Node.Child DirectCallNode callNode_;
                @Node.Child RopeNodes.EqualNode equalNode_;

                EvalBindingNoAddsVarsCachedData(EvalBindingNoAddsVarsCachedData next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                   return (T) super.insert(node);
                }
            }
        }
    }
    /**
     * Resolved once and shared by every freeze node to create cached libraries and fetch uncached
     * ones.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @GeneratedBy(KernelNodes.KernelFreezeNode.class)
    public static final class KernelFreezeNodeFactory implements NodeFactory<KernelNodes.KernelFreezeNode> {

        /**
         * Stateless, so one shared instance serves every caller of getInstance.
         */
        private static final KernelFreezeNodeFactory KERNEL_FREEZE_NODE_FACTORY_INSTANCE = new KernelFreezeNodeFactory();

        private KernelFreezeNodeFactory() {
        }

        @Override
        public Class<KernelNodes.KernelFreezeNode> getNodeClass() {
            return KernelNodes.KernelFreezeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public KernelNodes.KernelFreezeNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode[]. Anything else, including
            // extra arguments, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.KernelFreezeNode> getInstance() {
            return KERNEL_FREEZE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelFreezeNode create(RubyNode[] arguments) {
            return new KernelFreezeNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.KernelFreezeNode.class)
        public static final class KernelFreezeNodeGen extends KernelNodes.KernelFreezeNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached non-dynamic chain is active and 0b10 the uncached
             * non-dynamic path. Bit 0b100 means the cached dynamic-object chain and 0b1000 the
             * uncached dynamic-object path.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 bars the cached non-dynamic chain and 0b10 the cached dynamic chain. Once
             * set, the bit is never cleared, so a replaced cache is never rebuilt.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private Freeze0Data freeze0_cache;
            @Node.Child private FreezeDynamicObject0Data freezeDynamicObject0_cache;
            @Node.Child private FreezeDynamicObject1Data freezeDynamicObject1_cache;

            private KernelFreezeNodeGen(RubyNode[] arguments) {
                // Only the first child is used. A null or empty array leaves arguments0_ null.
                this.arguments0_ = (((arguments != null) && (0 < arguments.length)) ? (arguments[0]) : null);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once so every check below sees the same snapshot.
                int state = this.state_;
                // The receiver is evaluated before any guard, so it is evaluated exactly once even
                // when the node respecializes.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    if ((state & 0b1) != 0) {
                        for (Freeze0Data freeze0Data = this.freeze0_cache; freeze0Data != null; freeze0Data = freeze0Data.next_) {
                            // Dynamic objects are excluded here; they go to the
                            // freezeDynamicObject specializations, which also consult the
                            // metaclass.
                            if (freeze0Data.rubyLibrary_.accepts(arguments0Value_) && !(RubyGuards.isRubyDynamicObject(arguments0Value_))) {
                                return freeze(arguments0Value_, freeze0Data.rubyLibrary_);
                            }
                        }
                    }
                    // No library check is needed here, because the uncached library is fetched for
                    // each value. It is only reached after the cached chain has been dropped.
                    if ((state & 0b10) != 0 && (!(RubyGuards.isRubyDynamicObject(arguments0Value_)))) {
                        return freeze1Boundary(state, arguments0Value_);
                    }
                    if ((state & 0b100) != 0) {
                        for (FreezeDynamicObject0Data freezeDynamicObject0Data = this.freezeDynamicObject0_cache; freezeDynamicObject0Data != null; freezeDynamicObject0Data = freezeDynamicObject0Data.next_) {
                            if (freezeDynamicObject0Data.rubyLibrary_.accepts(arguments0Value_) && RubyGuards.isRubyDynamicObject(arguments0Value_)) {
                                return freezeDynamicObject(arguments0Value_, freezeDynamicObject0Data.rubyLibrary_, freezeDynamicObject0Data.rubyLibraryMetaClass_, freezeDynamicObject0Data.singletonProfile_, freezeDynamicObject0Data.metaClassNode_);
                            }
                        }
                    }
                    if ((state & 0b1000) != 0) {
                        FreezeDynamicObject1Data freezeDynamicObject1Data = this.freezeDynamicObject1_cache;
                        if (freezeDynamicObject1Data != null && RubyGuards.isRubyDynamicObject(arguments0Value_)) {
                            return freezeDynamicObject1Boundary(state, freezeDynamicObject1Data, arguments0Value_);
                        }
                    }
                }
                // No active specialization matched, so compiled code is invalidated before the
                // node is rewritten.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * The uncached library lookup is kept out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object freeze1Boundary(int state, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulatingNode = EncapsulatingNodeReference.getCurrent();
                // Makes this node the encapsulating node while the uncached library runs, and
                // restores the previous one in finally even on exceptions.
                Node prevNode = encapsulatingNode.set(this);
                try {
                    RubyLibrary rubyLibrary1 = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return freeze(arguments0Value_, rubyLibrary1);
                } finally {
                    encapsulatingNode.set(prevNode);
                }
            }

            @CompilerDirectives.TruffleBoundary
            private Object freezeDynamicObject1Boundary(int state, FreezeDynamicObject1Data freezeDynamicObject1_cache, Object arguments0Value_) {
                EncapsulatingNodeReference encapsulatingNode = EncapsulatingNodeReference.getCurrent();
                Node prevNode = encapsulatingNode.set(this);
                try {
                    RubyLibrary rubyLibraryObject = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return freezeDynamicObject(arguments0Value_, rubyLibraryObject, freezeDynamicObject1_cache.rubyLibraryMetaClass_, freezeDynamicObject1_cache.singletonProfile_, freezeDynamicObject1_cache.metaClassNode_);
                } finally {
                    encapsulatingNode.set(prevNode);
                }
            }

            /**
             * Runs under the node lock so concurrent callers do not race on state_ or the cache
             * chains. The state and exclude bits are re-read under the lock because another thread
             * may have specialized first.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                try {
                    if ((exclude & 0b1) == 0) {
                        int count1_ = 0;
                        Freeze0Data freeze0Data = freeze0_cache;
                        if ((state & 0b1) != 0) {
                            // Walks the chain for an entry that accepts the value and counts the
                            // entries skipped. That count is compared with the cache limit.
                            while (freeze0Data != null && (!freeze0Data.rubyLibrary_.accepts(arguments0Value) || RubyGuards.isRubyDynamicObject(arguments0Value))) {
                                freeze0Data = freeze0Data.next_;
                                count1_++;
                            }
                        }
                        // A new entry is added only while the chain is below
                        // getRubyLibraryCacheLimit(). For example, with a limit of 3 and 3
                        // non-matching entries, the code falls through to the uncached path.
                        if (freeze0Data == null && (!(RubyGuards.isRubyDynamicObject(arguments0Value))) && count1_ < (getRubyLibraryCacheLimit())) {
                            // The new entry is prepended, pointing at the old head.
                            freeze0Data = super.insert(new Freeze0Data(this.freeze0_cache));
                            freeze0Data.rubyLibrary_ = freeze0Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value)));
                            this.freeze0_cache = freeze0Data;
                            this.state_ = state = state | 0b1;
                        }
                        if (freeze0Data != null) {
                            // The lock is released before freeze runs, so Ruby code reached from
                            // it does not run under the lock. Clearing hasLock keeps the finally
                            // block from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return freeze(arguments0Value, freeze0Data.rubyLibrary_);
                        }
                    }
                    {
                        RubyLibrary rubyLibrary1 = null;
                        EncapsulatingNodeReference encapsulatingNode = EncapsulatingNodeReference.getCurrent();
                        Node prevNode = encapsulatingNode.set(this);
                        try {
                            if ((!(RubyGuards.isRubyDynamicObject(arguments0Value)))) {
                                rubyLibrary1 = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                                // the uncached specialization replaces the cached one
                                this.exclude_ = exclude = exclude | 0b1;
                                // Dropping the chain and clearing bit 0b1 together with setting
                                // 0b10 keeps execute from consulting the discarded cache.
                                this.freeze0_cache = null;
                                state = state & ~0b1;
                                this.state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return freeze(arguments0Value, rubyLibrary1);
                            }
                        } finally {
                            encapsulatingNode.set(prevNode);
                        }
                    }
                    if ((exclude & 0b10) == 0) {
                        int count3_ = 0;
                        FreezeDynamicObject0Data freezeDynamicObject0Data = freezeDynamicObject0_cache;
                        if ((state & 0b100) != 0) {
                            // Same walk as above, but for dynamic objects. Entries are skipped
                            // unless their library accepts the value.
                            while (freezeDynamicObject0Data != null && (!freezeDynamicObject0Data.rubyLibrary_.accepts(arguments0Value) || !RubyGuards.isRubyDynamicObject(arguments0Value))) {
                                freezeDynamicObject0Data = freezeDynamicObject0Data.next_;
                                count3_++;
                            }
                        }
                        if (freezeDynamicObject0Data == null && (RubyGuards.isRubyDynamicObject(arguments0Value)) && count3_ < (getRubyLibraryCacheLimit())) {
                            freezeDynamicObject0Data = super.insert(new FreezeDynamicObject0Data(this.freezeDynamicObject0_cache));
                            freezeDynamicObject0Data.rubyLibrary_ = freezeDynamicObject0Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value)));
                            // This is a dispatched library with a limit of 1, for the metaclass.
                            freezeDynamicObject0Data.rubyLibraryMetaClass_ = freezeDynamicObject0Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.createDispatched(1)));
                            freezeDynamicObject0Data.singletonProfile_ = (ConditionProfile.create());
                            freezeDynamicObject0Data.metaClassNode_ = freezeDynamicObject0Data.insertAccessor(((MetaClassNode.create())));
                            this.freezeDynamicObject0_cache = freezeDynamicObject0Data;
                            this.state_ = state = state | 0b100;
                        }
                        if (freezeDynamicObject0Data != null) {
                            lock.unlock();
                            hasLock = false;
                            return freezeDynamicObject(arguments0Value, freezeDynamicObject0Data.rubyLibrary_, freezeDynamicObject0Data.rubyLibraryMetaClass_, freezeDynamicObject0Data.singletonProfile_, freezeDynamicObject0Data.metaClassNode_);
                        }
                    }
                    RubyLibrary rubyLibraryObject = null;
                    EncapsulatingNodeReference encapsulatingNode1 = EncapsulatingNodeReference.getCurrent();
                    Node prevNode1 = encapsulatingNode1.set(this);
                    try {
                        if ((RubyGuards.isRubyDynamicObject(arguments0Value))) {
                            // This is a single entry with no chain. It holds the metaclass
                            // helpers, while the receiver library is fetched uncached on each
                            // call.
                            FreezeDynamicObject1Data freezeDynamicObject1Data = super.insert(new FreezeDynamicObject1Data());
                            rubyLibraryObject = (RubyLibrary) KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                            freezeDynamicObject1Data.rubyLibraryMetaClass_ = freezeDynamicObject1Data.insertAccessor((KernelNodesFactory.RUBY_LIBRARY_.createDispatched(1)));
                            freezeDynamicObject1Data.singletonProfile_ = (ConditionProfile.create());
                            freezeDynamicObject1Data.metaClassNode_ = freezeDynamicObject1Data.insertAccessor(((MetaClassNode.create())));
                            this.freezeDynamicObject1_cache = freezeDynamicObject1Data;
                            // the uncached specialization replaces the cached one
                            this.exclude_ = exclude = exclude | 0b10;
                            this.freezeDynamicObject0_cache = null;
                            state = state & ~0b100;
                            this.state_ = state = state | 0b1000;
                            lock.unlock();
                            hasLock = false;
                            return freezeDynamicObject(arguments0Value, rubyLibraryObject, freezeDynamicObject1Data.rubyLibraryMetaClass_, freezeDynamicObject1Data.singletonProfile_, freezeDynamicObject1Data.metaClassNode_);
                        }
                    } finally {
                        encapsulatingNode1.set(prevNode1);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // This only unlocks on paths that did not already release the lock before
                    // calling into freeze.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int sIndex = state_;
                if (sIndex == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((sIndex & (sIndex - 1)) == 0) {
                    Freeze0Data f1 = freeze0_cache;
                    FreezeDynamicObject0Data f2 = freezeDynamicObject0_cache;
                    if (((f1 == null || f1.next_ == null)
                                    && (f2 == null || f2.next_ == null))) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(KernelNodes.KernelFreezeNode.class)
            private static final class Freeze0Data extends Node {

                @Node.Child Freeze0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                Freeze0Data(Freeze0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T newNode) {
                   return (T) super.insert(newNode);
                }

            }
            @GeneratedBy(KernelNodes.KernelFreezeNode.class)
            private static final class FreezeDynamicObject0Data extends Node {

                @Node.Child FreezeDynamicObject0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;
                @Node.Child RubyLibrary rubyLibraryMetaClass_;
                @CompilerDirectives.CompilationFinal ConditionProfile singletonProfile_;
                @Node.Child MetaClassNode metaClassNode_;

                FreezeDynamicObject0Data(FreezeDynamicObject0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T newNode) {
                   return (T) super.insert(newNode);
                }

            }
            /**
             * Has no next_, because the uncached dynamic path needs only one set of metaclass
             * helpers.
             */
            @GeneratedBy(KernelNodes.KernelFreezeNode.class)
            private static final class FreezeDynamicObject1Data extends Node {

                @Node.Child RubyLibrary rubyLibraryMetaClass_;
                @CompilerDirectives.CompilationFinal ConditionProfile singletonProfile_;
                @Node.Child MetaClassNode metaClassNode_;

                FreezeDynamicObject1Data() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T newNode) {
                   return (T) super.insert(newNode);
                }

            }
        }

    }

}
