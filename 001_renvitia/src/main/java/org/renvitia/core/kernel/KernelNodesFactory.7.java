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
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.support.TypeNodes;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.LogicalClassNode;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    /**
     * Resolved once and shared by both the cached path and the uncached path of
     * KernelFrozenNodeGen.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @GeneratedBy(KernelNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<KernelNodes.HashNode> {
        private HashNodeFactory() {
        }

        public Class<KernelNodes.HashNode> getNodeClass() {
            return KernelNodes.HashNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.HashNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. A null array leaves the
            // child null, and any other shape is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        /**
         * One shared factory instance is returned by every getInstance call.
         */
        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        @GeneratedBy(KernelNodes.HashNode.class)
        public static final class HashNodeGen extends KernelNodes.HashNode {

            @Child private RubyNode arguments0_;
            // Low 7 bits: active specializations; higher bits: implicit cast kinds for int, long and double
            @CompilerDirectives.CompilationFinal private int state_;

            private HashNodeGen(RubyNode[] arguments) {
                // A missing first element leaves the child null instead of throwing.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(Object arguments0Value) {
                int state = state_;
                // The int cast kind sits in bits 7 to 9 and is shifted back down before use. For
                // example, a cast kind of 2 is stored as 2 << 7 = 0x100, and (0x100 & 0x380) >>> 7
                // gives 2 again. Checks run int, long, double, then the rest, the same order
                // executeAndSpecialize uses, so a value is handled the same way before and after
                // specialization.
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x380) >>> 7, arguments0Value)) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger((state & 0x380) >>> 7, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                // The long cast kind takes four bits (10 to 13), read through mask 0x3c00.
                if ((state & 0b10) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c00) >>> 10, arguments0Value)) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong((state & 0x3c00) >>> 10, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                // The double cast kind takes two bits (14 and 15), read through mask 0xc000.
                if ((state & 0b100) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc000) >>> 14, arguments0Value)) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble((state & 0xc000) >>> 14, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000) != 0 && arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b10000) != 0 && arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    return this.hashBignum(arguments0Value_);
                }
                if ((state & 0b100000) != 0 && arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000000) != 0 && arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    // Bignums are also dynamic objects, and this guard keeps them out of the
                    // generic hash so they only reach hashBignum.
                    if (!(RubyGuards.isRubyBignum(arguments0Value_))) {
                        return this.hash(arguments0Value_);
                    }
                }
                // Reaching here means no active specialization accepted the value. state_ is
                // compilation-final, so compiled code that assumed the old state must be dropped
                // before it changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x380) >>> 7, arguments0Value)) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger((state & 0x380) >>> 7, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b10) != 0 && RubyTypesGen.isImplicitLong((state & 0x3c00) >>> 10, arguments0Value)) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong((state & 0x3c00) >>> 10, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b100) != 0 && RubyTypesGen.isImplicitDouble((state & 0xc000) >>> 14, arguments0Value)) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble((state & 0xc000) >>> 14, arguments0Value);
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000) != 0 && arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b10000) != 0 && arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    return this.hashBignum(arguments0Value_);
                }
                if ((state & 0b100000) != 0 && arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    return this.hash(arguments0Value_);
                }
                if ((state & 0b1000000) != 0 && arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (!(RubyGuards.isRubyBignum(arguments0Value_))) {
                        return this.hash(arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value);
            }

            /**
             * Tries the specializations in the fast path's order. It records the first match's
             * bit, and for numeric casts its cast kind, in state_ before computing the hash.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                int intCast0;
                if ((intCast0 = RubyTypesGen.specializeImplicitInteger(arguments0Value)) != 0) {
                    int arguments0Value_ = RubyTypesGen.asImplicitInteger(intCast0, arguments0Value);
                    state |= intCast0 << 7;
                    state_ = state = state | 0b1;
                    return this.hash(arguments0Value_);
                }
                int longCast0;
                if ((longCast0 = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(longCast0, arguments0Value);
                    state |= longCast0 << 10;
                    state_ = state = state | 0b10;
                    return this.hash(arguments0Value_);
                }
                int doubleCast0;
                if ((doubleCast0 = RubyTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
                    double arguments0Value_ = RubyTypesGen.asImplicitDouble(doubleCast0, arguments0Value);
                    state |= doubleCast0 << 14;
                    state_ = state = state | 0b100;
                    return this.hash(arguments0Value_);
                }
                if (arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    state_ = state = state | 0b1000;
                    return this.hash(arguments0Value_);
                }
                if (arguments0Value instanceof RubyBignum) {
                    RubyBignum arguments0Value_ = (RubyBignum) arguments0Value;
                    state_ = state = state | 0b10000;
                    return this.hashBignum(arguments0Value_);
                }
                if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state_ = state = state | 0b100000;
                    return this.hash(arguments0Value_);
                }
                if (arguments0Value instanceof RubyDynamicObject) {
                    RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                    if (!(RubyGuards.isRubyBignum(arguments0Value_))) {
                        state_ = state = state | 0b1000000;
                        return this.hash(arguments0Value_);
                    }
                }
                // Nothing matched, and state_ is left unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1111111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b1111111) & ((state & 0b1111111) - 1)) == 0) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelFrozenNode.class)
    public static final class KernelFrozenNodeFactory implements NodeFactory<KernelNodes.KernelFrozenNode> {

        private KernelFrozenNodeFactory() {
        }

        public Class<KernelNodes.KernelFrozenNode> getNodeClass() {
            return KernelNodes.KernelFrozenNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.KernelFrozenNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.KernelFrozenNode> getInstance() {
            return KERNEL_FROZEN_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelFrozenNode create(RubyNode[] arguments) {
            return new KernelFrozenNodeGen(arguments);
        }

        private static final KernelFrozenNodeFactory KERNEL_FROZEN_NODE_FACTORY_INSTANCE = new KernelFrozenNodeFactory();

        @GeneratedBy(KernelNodes.KernelFrozenNode.class)
        public static final class KernelFrozenNodeGen extends KernelNodes.KernelFrozenNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 marks the cached library list as active, and bit 0b10 marks the uncached
             * library as active. Both are volatile because they are read outside the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 set here means cached libraries are excluded for good, so no new
             * IsFrozen0Data entry is ever added again.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Child private IsFrozen0Data isFrozen0_cache;

            private KernelFrozenNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0) {
                    // Cached libraries
                    if ((state & 0b1) != 0) {
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        // The first entry whose library accepts the receiver wins. The list length
                        // is bounded by getRubyLibraryCacheLimit, which keeps the exploded loop
                        // finite.
                        while (s1_ != null) {
                            if (s1_.rubyLibrary_.accepts(arguments0Value_)) {
                                return this.isFrozen(arguments0Value_, s1_.rubyLibrary_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    // Uncached library
                    if ((state & 0b10) != 0) {
                        // Only reached when no cached entry accepted the receiver, or when the
                        // cached list was dropped.
                        return isFrozen1Boundary(state, arguments0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isFrozen1Boundary(int state, Object arguments0Value_) {
                // Sets this node as the encapsulating node while the uncached library runs, and
                // restores the previous one even if isFrozen throws.
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__1 = KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value_);
                    return this.isFrozen(arguments0Value_, rubyLibrary__1);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value) {
                // State, exclude and the cache list are only changed while holding this lock, so
                // concurrent specializations do not lose each other's entries.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                int oldState = state;
                int oldExclude = exclude;
                // The cache count is sampled before any change, so checkForPolymorphicSpecialize
                // can tell whether an entry was added.
                int oldCacheCount = state == 0 ? 0 : countCaches();
                try {
                    if (exclude == 0) {
                        int count10_ = 0;
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        if ((state & 0b1) != 0) {
                            // The list is walked again under the lock, because another thread may
                            // have added an accepting entry since the fast path ran. count10_ ends
                            // as the number of entries checked.
                            while (s1_ != null) {
                                if (s1_.rubyLibrary_.accepts(arguments0Value)) {
                                    break;
                                }
                                s1_ = s1_.next_;
                                count10_++;
                            }
                        }
                        // A new entry is only created while the list is below the cache limit. It
                        // is linked in front of the old head, so the newest library is tried
                        // first.
                        if (s1_ == null && count10_ < (getRubyLibraryCacheLimit())) {
                            s1_ = super.insert(new IsFrozen0Data(this.isFrozen0_cache));
                            s1_.rubyLibrary_ = s1_.insertAccessor(KernelNodesFactory.RUBY_LIBRARY_.create(arguments0Value));
                            this.isFrozen0_cache = s1_;
                            state_ = state = state | 0b1;
                        }
                        if (s1_ != null) {
                            // Unlocks before calling isFrozen so the call does not run under the
                            // lock. Clearing hasLock keeps the finally block from unlocking twice.
                            lock.unlock();
                            hasLock = false;
                            return this.isFrozen(arguments0Value, s1_.rubyLibrary_);
                        }
                    }
                    {
                        // Reached when the limit is hit or cached libraries are already excluded.
                        RubyLibrary rubyLibrary__1 = null;
                        {
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                rubyLibrary__1 = KernelNodesFactory.RUBY_LIBRARY_.getUncached(arguments0Value);
                                // Switch from the cached libraries to the uncached one
                                exclude_ = exclude = exclude | 0b1;
                                // Dropping the list and clearing bit 0b1 leaves 0b10 as the only
                                // active path, so later calls go straight to the uncached
                                // boundary.
                                this.isFrozen0_cache = null;
                                state &= ~(0b1);
                                state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return this.isFrozen(arguments0Value, rubyLibrary__1);
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                } finally {
                    // On the first specialization both old values are zero, so no polymorphism is
                    // reported.
                    if (oldState != 0 || oldExclude != 0) {
                        checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = state_;
                int newExclude = exclude_;
                // Reports when the active bits changed, the exclusion changed, or the cached list
                // grew.
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            private int countCaches() {
                int cacheCount = 0;
                IsFrozen0Data s1_ = this.isFrozen0_cache;
                while (s1_ != null) {
                    cacheCount++;
                    s1_ = s1_.next_;
                }
                return cacheCount;
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // One active bit plus at most one cached library counts as monomorphic. Two or
                    // more cached entries count as polymorphic even with a single bit set.
                    if ((state & (state - 1)) == 0) {
                        IsFrozen0Data s1_ = this.isFrozen0_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.KernelFrozenNode.class)
            private static final class IsFrozen0Data extends Node {

                @Child IsFrozen0Data next_;
                @Child RubyLibrary rubyLibrary_;

                IsFrozen0Data(IsFrozen0Data next_) {
                    this.next_ = next_;
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes insert so the library is adopted as a child of this entry, not of the
                 * outer node.
                 */
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }

    @GeneratedBy(KernelNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<KernelNodes.InitializeCopyNode> {
        private InitializeCopyNodeFactory() {
        }

        public Class<KernelNodes.InitializeCopyNode> getNodeClass() {
            return KernelNodes.InitializeCopyNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.InitializeCopyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        @GeneratedBy(KernelNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends KernelNodes.InitializeCopyNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit 0b1 marks the case where receiver and argument are the same reference. Bit 0b10
             * marks the case where they differ and uses the cached helper nodes.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private InitializeCopyData initializeCopy_cache;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0) {
                    // The same-object check runs first, so a differing-object call never reaches
                    // initializeCopySame.
                    if ((state & 0b1) != 0 && this.equalNode.executeReferenceEqual(arguments0Value_, arguments1Value_)) {
                        return this.initializeCopySame(arguments0Value_, arguments1Value_);
                    }
                    if ((state & 0b10) != 0) {
                        InitializeCopyData s1_ = this.initializeCopy_cache;
                        // Checks for a null cache before using it, since state_ and the cache are
                        // read without the lock.
                        if (s1_ != null) {
                            // The reference check is repeated here because bit 0b10 alone says
                            // nothing about the current pair.
                            if (!this.equalNode.executeReferenceEqual(arguments0Value_, arguments1Value_)) {
                                return this.initializeCopy(arguments0Value_, arguments1Value_, s1_.checkFrozenNode_, s1_.lhsClassNode_, s1_.rhsClassNode_, s1_.errorProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Marks the same-object case and runs it without creating the helper nodes.
                    if (this.equalNode.executeReferenceEqual(arguments0Value, arguments1Value)) {
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return this.initializeCopySame(arguments0Value, arguments1Value);
                    }
                    if (this.equalNode.executeReferenceEqual(arguments0Value, arguments1Value)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    }
                    {
                        // The frozen check, both class nodes and the error profile are created
                        // together and published before bit 0b10 is set. This way a reader that
                        // sees the bit also finds a filled cache.
                        InitializeCopyData s1_ = super.insert(new InitializeCopyData());
                        s1_.checkFrozenNode_ = s1_.insertAccessor(TypeNodes.CheckFrozenNode.create());
                        s1_.lhsClassNode_ = s1_.insertAccessor(LogicalClassNode.create());
                        s1_.rhsClassNode_ = s1_.insertAccessor(LogicalClassNode.create());
                        s1_.errorProfile_ = BranchProfile.create();
                        this.initializeCopy_cache = s1_;
                        this.state_ = state = state | 0b10;
                        // Unlocked before initializeCopy runs, so that call never holds the
                        // specialization lock.
                        lock.unlock();
                        hasLock = false;
                        return this.initializeCopy(arguments0Value, arguments1Value, s1_.checkFrozenNode_, s1_.lhsClassNode_, s1_.rhsClassNode_, s1_.errorProfile_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Exactly one of the two case bits means monomorphic, and both set means
                    // polymorphic.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.InitializeCopyNode.class)
            private static final class InitializeCopyData extends Node {

                @Child TypeNodes.CheckFrozenNode checkFrozenNode_;
                @Child LogicalClassNode lhsClassNode_;
                @Child LogicalClassNode rhsClassNode_;
                @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;

                /**
                 * Fields are filled in by executeAndSpecialize right after insertion, so an entry
                 * is never used while empty.
                 */
                InitializeCopyData() {
                }

                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes insert so the helper nodes are adopted by this data node.
                 */
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }
    }
}
