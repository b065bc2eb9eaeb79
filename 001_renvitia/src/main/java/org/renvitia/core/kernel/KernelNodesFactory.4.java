package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.IsImmutableObjectNode;
import org.renvitia.language.objects.IsImmutableObjectNodeGen;

/**
 * The state_ bit layout used throughout: bits 0 to 8 mark active specializations (0b1 cached
 * clone, 0b10 uncached clone, then boolean, int, long, float, nil, bignum and symbol). Bits 9 to
 * 11 hold the implicit int cast, bits 12 to 15 the implicit long cast and bits 16 to 17 the
 * implicit double cast.
 */
@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {
    /**
     * Resolved once and shared by every node in this file, so each node does not repeat the
     * library lookup.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @GeneratedBy(KernelNodes.CloneNode.class)
    public static final class CloneNodeFactory implements NodeFactory<KernelNodes.CloneNode> {
        /**
         * Stateless singleton; getInstance always returns this same object.
         */
        private static final CloneNodeFactory CLONE_NODE_FACTORY_INSTANCE = new CloneNodeFactory();

        private CloneNodeFactory() {}

        @Override
        public Class<KernelNodes.CloneNode> getNodeClass() {
            return KernelNodes.CloneNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public KernelNodes.CloneNode createNode(Object... arguments) {
            // Each argument may be null or a RubyNode. Any other count or type is rejected rather
            // than cast.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.CloneNode> getInstance() {
            return CLONE_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.CloneNode create(RubyNode self, RubyNode freeze) {
            return new CloneNodeGen(self, freeze);
        }

        @GeneratedBy(KernelNodes.CloneNode.class)
        public static final class CloneNodeGen extends KernelNodes.CloneNode {

            @GeneratedBy(KernelNodes.CloneNode.class)
            private static final class Clone0Data extends Node {
                Clone0Data(Clone0Data next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    // A data holder, so it adds nothing to the cost reported by the owning node.
                    return NodeCost.NONE;
                }

                @CompilerDirectives.CompilationFinal
                ConditionProfile isSingletonProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile freezeProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isFrozenProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isRubyClass_;
                @Node.Child
                Clone0Data next_;
                @Node.Child
                org.renvitia.language.library.RubyLibrary rubyLibrary_;
                @Node.Child
                org.renvitia.language.library.RubyLibrary rubyLibraryFreeze_;
            }

            @GeneratedBy(KernelNodes.CloneNode.class)
            private static final class Clone1Data extends Node {
                Clone1Data() {
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @CompilerDirectives.CompilationFinal
                ConditionProfile isSingletonProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile freezeProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isFrozenProfile_;
                @CompilerDirectives.CompilationFinal
                ConditionProfile isRubyClass_;
                @Node.Child
                org.renvitia.language.library.RubyLibrary rubyLibraryFreeze_;
            }

            @Child private RubyNode self_;
            @Child private RubyNode freeze_;

            /**
             * The compiled code treats these as constants. Every change is made under the lock,
             * after transferToInterpreterAndInvalidate has discarded the compiled code that relied
             * on the old value.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0 set means the cached clone chain overflowed and is never rebuilt. Every later
             * RubyDynamicObject takes the uncached path.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private Clone0Data clone0_cache;
            @Child private Clone1Data clone1_cache;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneBoolean_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneInteger_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneLong_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneFloat_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneNil_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneBignum_freezeProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile cloneSymbol_freezeProfile_;

            private CloneNodeGen(RubyNode self, RubyNode freeze) {
                this.self_ = self;
                // freeze_ holds the node returned by coerceToBoolean, not the raw argument. Every
                // branch below still requires a Boolean value.
                this.freeze_ = coerceToBoolean(freeze);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // State is read once, so every check in this call tests the same snapshot even if
                // another thread specializes meanwhile.
                int state_ = this.state_;
                Object selfValue_ = self_.execute(frameValue);
                Object freezeValue_ = freeze_.execute(frameValue);
                // 0b111111111 covers all nine specializations. Each of them needs a Boolean freeze
                // value, so any other value goes straight to specialization.
                if ((state_ & 0b111111111) != 0 /* is-active clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) || cloneBoolean(boolean, boolean, ConditionProfile) || cloneInteger(int, boolean, ConditionProfile) || cloneLong(long, boolean, ConditionProfile) || cloneFloat(double, boolean, ConditionProfile) || cloneNil(Nil, boolean, ConditionProfile) || cloneBignum(RubyBignum, boolean, ConditionProfile) || cloneSymbol(RubySymbol, boolean, ConditionProfile) */
                        && freezeValue_ instanceof Boolean) {
                    boolean freezeValue__ = (boolean) freezeValue_;
                    // Bits 0 and 1 are the cached and uncached clone variants. They are never set
                    // together, because moving to the uncached variant clears bit 0.
                    if ((state_ & 0b11) != 0 /* is-active clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */
                            && selfValue_ instanceof RubyDynamicObject) {
                        RubyDynamicObject selfValue__ = (RubyDynamicObject) selfValue_;
                        if ((state_ & 0b1) != 0 /* is-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                            Clone0Data s1_ = clone0_cache;
                            while (s1_ != null) {
                                // accepts() is the cache key: the first entry whose library
                                // accepts the receiver is used. If none accepts it, the code falls
                                // through to the uncached variant or to specialization.
                                if (s1_.rubyLibrary_.accepts(selfValue__)) {
                                    return clone(selfValue__, freezeValue__, s1_.isSingletonProfile_, s1_.freezeProfile_, s1_.isFrozenProfile_, s1_.isRubyClass_, s1_.rubyLibrary_, s1_.rubyLibraryFreeze_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        if ((state_ & 0b10) != 0 /* is-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                            Clone1Data s2_ = clone1_cache;
                            if (s2_ != null) {
                                return clone1Boundary(state_, s2_, selfValue__, freezeValue__);
                            }
                        }
                    }
                    if ((state_ & 0b100) != 0 /* is-active cloneBoolean(boolean, boolean, ConditionProfile) */
                            && selfValue_ instanceof Boolean) {
                        boolean selfValue__ = (boolean) selfValue_;
                        return cloneBoolean(selfValue__, freezeValue__, this.cloneBoolean_freezeProfile_);
                    }
                    if ((state_ & 0b1000) != 0 /* is-active cloneInteger(int, boolean, ConditionProfile) */
                            && RubyTypesGen.isImplicitInteger((state_ & 0xe00) >>> 9, selfValue_)) {
                        int selfValue__ = RubyTypesGen.asImplicitInteger((state_ & 0xe00) >>> 9, selfValue_);
                        return cloneInteger(selfValue__, freezeValue__, this.cloneInteger_freezeProfile_);
                    }
                    if ((state_ & 0b10000) != 0 /* is-active cloneLong(long, boolean, ConditionProfile) */
                            && RubyTypesGen.isImplicitLong((state_ & 0xf000) >>> 12, selfValue_)) {
                        long selfValue__ = RubyTypesGen.asImplicitLong((state_ & 0xf000) >>> 12, selfValue_);
                        return cloneLong(selfValue__, freezeValue__, this.cloneLong_freezeProfile_);
                    }
                    if ((state_ & 0b100000) != 0 /* is-active cloneFloat(double, boolean, ConditionProfile) */
                            && RubyTypesGen.isImplicitDouble((state_ & 0x30000) >>> 16, selfValue_)) {
                        double selfValue__ = RubyTypesGen.asImplicitDouble((state_ & 0x30000) >>> 16, selfValue_);
                        return cloneFloat(selfValue__, freezeValue__, this.cloneFloat_freezeProfile_);
                    }
                    if ((state_ & 0b1000000) != 0 /* is-active cloneNil(Nil, boolean, ConditionProfile) */
                            && selfValue_ instanceof Nil) {
                        Nil selfValue__ = (Nil) selfValue_;
                        return cloneNil(selfValue__, freezeValue__, this.cloneNil_freezeProfile_);
                    }
                    if ((state_ & 0b10000000) != 0 /* is-active cloneBignum(RubyBignum, boolean, ConditionProfile) */
                            && selfValue_ instanceof RubyBignum) {
                        RubyBignum selfValue__ = (RubyBignum) selfValue_;
                        return cloneBignum(selfValue__, freezeValue__, this.cloneBignum_freezeProfile_);
                    }
                    if ((state_ & 0b100000000) != 0 /* is-active cloneSymbol(RubySymbol, boolean, ConditionProfile) */
                            && selfValue_ instanceof RubySymbol) {
                        RubySymbol selfValue__ = (RubySymbol) selfValue_;
                        return cloneSymbol(selfValue__, freezeValue__, this.cloneSymbol_freezeProfile_);
                    }
                }
                // Reached when no active specialization matches the values. Compiled code is
                // dropped before state_ changes, because that code assumed the old state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue_, freezeValue_);
            }

            /**
             * The uncached library lookup runs outside compiled code, behind this boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object clone1Boundary(int state_, Clone1Data s2_, RubyDynamicObject selfValue__, boolean freezeValue__) {
                {
                  // Makes this node the current location for the uncached library call. The
                  // previous node is restored in finally, even if clone throws.
                  Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                  try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached(selfValue__);
                    return clone(selfValue__, freezeValue__, s2_.isSingletonProfile_, s2_.freezeProfile_, s2_.isFrozenProfile_, s2_.isRubyClass_, rubyLibrary__, s2_.rubyLibraryFreeze_);
                  } finally {
                    EncapsulatingNodeReference.getCurrent().set(prev_);
                  }
                }
            }

            private Object executeAndSpecialize(Object selfValue, Object freezeValue) {
                // All state changes happen under the node lock. state_ and exclude_ are read again
                // because another thread may have specialized since execute read them.
                Lock lock_ = getLock();
                // Tracks whether the lock is still held, so that finally does not unlock a second
                // time after an early unlock.
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    if (freezeValue instanceof Boolean) {
                        boolean freezeValue_ = (boolean) freezeValue;
                        if (selfValue instanceof RubyDynamicObject) {
                            RubyDynamicObject selfValue_ = (RubyDynamicObject) selfValue;
                            // Once bit 0 of exclude_ is set, the cached chain is skipped for good
                            // and every receiver goes to the uncached variant below.
                            if ((exclude_ & 0b1) == 0 /* is-not-exclude clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                                int count1_ = 0;
                                Clone0Data s1_ = clone0_cache;
                                if ((state_ & 0b1) != 0 /* is-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */) {
                                    while (s1_ != null) {
                                        if (s1_.rubyLibrary_.accepts(selfValue_)) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                // No entry accepted the receiver. A new entry is added only while
                                // the chain is shorter than the cache limit. With limit 3 and
                                // three entries, count1_ is 3 and nothing is added.
                                if (s1_ == null) {
                                    if (count1_ < (getRubyLibraryCacheLimit())) {
                                        // The new entry points at the old head, so it becomes the
                                        // first one tried.
                                        s1_ = super.insert(new Clone0Data(clone0_cache));
                                        s1_.isSingletonProfile_ = ConditionProfile.create();
                                        s1_.freezeProfile_ = ConditionProfile.create();
                                        s1_.isFrozenProfile_ = ConditionProfile.create();
                                        s1_.isRubyClass_ = ConditionProfile.create();
                                        // Bound to this receiver, so later receivers match this
                                        // entry only if this library accepts them.
                                        s1_.rubyLibrary_ = s1_.insertAccessor(RUBY_LIBRARY_.create(selfValue_));
                                        // Not tied to the receiver. It dispatches on whatever it
                                        // is given, up to the cache limit.
                                        s1_.rubyLibraryFreeze_ = s1_.insertAccessor(RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit())));
                                        // The entry is published only after all its fields are
                                        // set, so a reader that finds it in the chain never sees
                                        // empty profiles or libraries.
                                        this.clone0_cache = s1_;
                                        state_ = state_ | 0b1 /* add-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */;
                                        this.state_ = state_;
                                    }
                                }
                                // Still null only when the chain is full, which falls through to
                                // the uncached variant.
                                if (s1_ != null) {
                                    // The lock is released before clone runs, so clone never
                                    // executes while holding the node lock.
                                    lock_.unlock();
                                    hasLock_ = false;
                                    return clone(selfValue_, freezeValue_, s1_.isSingletonProfile_, s1_.freezeProfile_, s1_.isFrozenProfile_, s1_.isRubyClass_, s1_.rubyLibrary_, s1_.rubyLibraryFreeze_);
                                }
                            }
                            // Reached when the cache is full or already excluded. This node is set
                            // as the current location so the uncached library call below can find
                            // it.
                            Node prev_ = EncapsulatingNodeReference.getCurrent().set(this);
                            try {
                                Clone1Data s2_ = super.insert(new Clone1Data());
                                s2_.isSingletonProfile_ = ConditionProfile.create();
                                s2_.freezeProfile_ = ConditionProfile.create();
                                s2_.isFrozenProfile_ = ConditionProfile.create();
                                s2_.isRubyClass_ = ConditionProfile.create();
                                RubyLibrary rubyLibrary__ = null;
                                // This uncached library serves only the current call and is not
                                // stored. clone1Boundary fetches it again on every later call.
                                rubyLibrary__ = RUBY_LIBRARY_.getUncached(selfValue_);
                                s2_.rubyLibraryFreeze_ = s2_.insertAccessor(RUBY_LIBRARY_.createDispatched((getRubyLibraryCacheLimit())));
                                clone1_cache = s2_;
                                // Excluding the cached variant and dropping its chain means that
                                // once this node falls back to uncached cloning, it stays that
                                // way.
                                this.exclude_ = exclude_ = exclude_ | 0b1 /* add-exclude clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */;
                                this.clone0_cache = null;
                                // 0xfffffffe clears bit 0 (cached clone) before bit 1 (uncached
                                // clone) is set, so the two are never active together.
                                this.state_ = state_ = state_ & 0xfffffffe /* remove-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */ | 0b10 /* add-state_0 clone(RubyDynamicObject, boolean, ConditionProfile, ConditionProfile, ConditionProfile, ConditionProfile, RubyLibrary, RubyLibrary) */;
                                lock_.unlock();
                                hasLock_ = false;
                                return clone(selfValue_, freezeValue_, s2_.isSingletonProfile_, s2_.freezeProfile_, s2_.isFrozenProfile_, s2_.isRubyClass_, rubyLibrary__, s2_.rubyLibraryFreeze_);
                            } finally {
                                EncapsulatingNodeReference.getCurrent().set(prev_);
                            }
                        }
                        if (selfValue instanceof Boolean) {
                            boolean selfValue_ = (boolean) selfValue;
                            this.cloneBoolean_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b100 /* add-state_0 cloneBoolean(boolean, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneBoolean(selfValue_, freezeValue_, this.cloneBoolean_freezeProfile_);
                        }
                        // Int, long and double are tried in the same order as in execute. A
                        // non-zero result is the cast kind that gets stored in state_.
                        int intCast0;
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(selfValue)) != 0) {
                            int selfValue_ = RubyTypesGen.asImplicitInteger(intCast0, selfValue);
                            this.cloneInteger_freezeProfile_ = ConditionProfile.create();
                            // The int cast kind goes into bits 9 to 11, next to the int
                            // specialization bit. For example, kind 1 with bit 0b1000 adds 0x208
                            // to state_.
                            this.state_ = state_ = state_ | intCast0 << 9 | 0b1000 /* add-state_0 cloneInteger(int, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneInteger(selfValue_, freezeValue_, this.cloneInteger_freezeProfile_);
                        }
                        int longCast0;
                        if ((longCast0 = RubyTypesGen.specializeImplicitLong(selfValue)) != 0) {
                            long selfValue_ = RubyTypesGen.asImplicitLong(longCast0, selfValue);
                            this.cloneLong_freezeProfile_ = ConditionProfile.create();
                            // The long cast kind goes into bits 12 to 15.
                            this.state_ = state_ = state_ | longCast0 << 12 | 0b10000 /* add-state_0 cloneLong(long, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneLong(selfValue_, freezeValue_, this.cloneLong_freezeProfile_);
                        }
                        int doubleCast0;
                        if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(selfValue)) != 0) {
                            double selfValue_ = RubyTypesGen.asImplicitDouble(doubleCast0, selfValue);
                            this.cloneFloat_freezeProfile_ = ConditionProfile.create();
                            // The double cast kind goes into bits 16 to 17.
                            this.state_ = state_ = state_ | doubleCast0 << 16 | 0b100000 /* add-state_0 cloneFloat(double, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneFloat(selfValue_, freezeValue_, this.cloneFloat_freezeProfile_);
                        }
                        if (selfValue instanceof Nil) {
                            Nil selfValue_ = (Nil) selfValue;
                            this.cloneNil_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b1000000 /* add-state_0 cloneNil(Nil, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneNil(selfValue_, freezeValue_, this.cloneNil_freezeProfile_);
                        }
                        if (selfValue instanceof RubyBignum) {
                            RubyBignum selfValue_ = (RubyBignum) selfValue;
                            this.cloneBignum_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b10000000 /* add-state_0 cloneBignum(RubyBignum, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneBignum(selfValue_, freezeValue_, this.cloneBignum_freezeProfile_);
                        }
                        if (selfValue instanceof RubySymbol) {
                            RubySymbol selfValue_ = (RubySymbol) selfValue;
                            this.cloneSymbol_freezeProfile_ = ConditionProfile.create();
                            this.state_ = state_ = state_ | 0b100000000 /* add-state_0 cloneSymbol(RubySymbol, boolean, ConditionProfile) */;
                            lock_.unlock();
                            hasLock_ = false;
                            return cloneSymbol(selfValue_, freezeValue_, this.cloneSymbol_freezeProfile_);
                        }
                    }
                    // Thrown when freeze is not a Boolean, or when self matches none of the
                    // handled types.
                    throw new UnsupportedSpecializationException(this, new Node[] {self_, freeze_}, selfValue, freezeValue);
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // 511 is 0b111111111, the nine specialization bits. The cast-kind bits above them
                // do not affect the cost.
                if ((state_ & 511) == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // at most one specialization is active
                if ((state_ & 511 & (state_ & 511) - 1) == 0) {
                    // x & (x - 1) is zero when at most one bit is set. For example, 0b100 & 0b011
                    // = 0. Even then, a cached clone chain with two or more entries counts as
                    // polymorphic.
                    Clone0Data s1_ = clone0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.DupNode.class)
    public static final class DupNodeFactory implements NodeFactory<KernelNodes.DupNode> {
        private static final DupNodeFactory DUP_NODE_FACTORY_INSTANCE = new DupNodeFactory();

        private DupNodeFactory() {}

        @Override
        public Class<KernelNodes.DupNode> getNodeClass() {
            return KernelNodes.DupNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        @Override
        public KernelNodes.DupNode createNode(Object... arguments) {
            // The single argument must be a RubyNode array or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.DupNode> getInstance() {
            return DUP_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.DupNode create(RubyNode[] arguments) {
            return new DupNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.DupNode.class)
        public static final class DupNodeGen extends KernelNodes.DupNode {

            @GeneratedBy(KernelNodes.DupNode.class)
            private static final class DupData extends Node {
                DupData() {
                }

                <T extends Node> T insertAccessor(T nodeValue) {
                    return super.insert(nodeValue);
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @Child IsImmutableObjectNode isImmutableObjectNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile immutableProfile_;
                @Child KernelNodes.CopyNode copyNode_;
                @Child DispatchNode initializeDupNode_;
            }

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private DupData dup_cache;

            private DupNodeGen(RubyNode[] arguments) {
                // Only the first argument node is used. Any further elements are ignored.
                this.arguments0_ = arguments == null || arguments.length <= 0 ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // There is only one specialization, so any non-zero state means dup_cache has been
                // filled.
                if (state_ != 0 /* is-state_0 dup(Object, IsImmutableObjectNode, ConditionProfile, CopyNode, DispatchNode) */) {
                    DupData s1_ = dup_cache;
                    if (s1_ != null) {
                        return dup(arguments0Value_, s1_.isImmutableObjectNode_, s1_.immutableProfile_, s1_.copyNode_, s1_.initializeDupNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock_ = getLock();
                boolean hasLock_ = true;
                lock_.lock();
                try {
                    int state_ = this.state_;
                    {
                        // Nothing is guarded here. Every value that reaches this point takes the
                        // single dup specialization.
                        DupData s1_ = super.insert(new DupData());
                        s1_.isImmutableObjectNode_ = s1_.insertAccessor(IsImmutableObjectNodeGen.create());
                        s1_.immutableProfile_ = ConditionProfile.create();
                        s1_.copyNode_ = s1_.insertAccessor(KernelNodes.CopyNode.create());
                        s1_.initializeDupNode_ = s1_.insertAccessor(DispatchNode.create());
                        // The cache is set before state_, so a thread that sees the state bit also
                        // finds dup_cache filled.
                        this.dup_cache = s1_;
                        this.state_ = state_ = state_ | 0b1 /* add-state_0 dup(Object, IsImmutableObjectNode, ConditionProfile, CopyNode, DispatchNode) */;
                        lock_.unlock();
                        hasLock_ = false;
                        return dup(arguments0Value, s1_.isImmutableObjectNode_, s1_.immutableProfile_, s1_.copyNode_, s1_.initializeDupNode_);
                    }
                } finally {
                    if (hasLock_) {
                        lock_.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // With a single specialization, the node is either uninitialized or monomorphic,
                // never polymorphic.
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(KernelNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<KernelNodes.EvalNode> {
        private static final EvalNodeFactory EVAL_NODE_FACTORY_INSTANCE = new EvalNodeFactory();

        private EvalNodeFactory() {}

        @Override
        public Class<KernelNodes.EvalNode> getNodeClass() {
            return KernelNodes.EvalNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class,
                    RubyNode.class);
        }

    }
}
