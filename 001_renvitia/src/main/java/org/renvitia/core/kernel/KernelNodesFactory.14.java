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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    /**
     * The library factory is resolved once and shared by every node below. The create and
     * getUncached lookups go through it.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @GeneratedBy(KernelNodes.KernelTaintNode.class)
    public static final class KernelTaintNodeFactory implements NodeFactory<KernelNodes.KernelTaintNode> {

        private KernelTaintNodeFactory() {
        }

        @Override
        public Class<KernelNodes.KernelTaintNode> getNodeClass() {
            return KernelNodes.KernelTaintNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public KernelNodes.KernelTaintNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be a RubyNode array or null. A null or
            // empty array leaves the value child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * A single shared factory instance, since the constructor is private.
         */
        public static NodeFactory<KernelNodes.KernelTaintNode> getInstance() {
            return KERNEL_TAINT_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelTaintNode create(RubyNode[] arguments) {
            return new KernelTaintNodeGen(arguments);
        }

        private static final KernelTaintNodeFactory KERNEL_TAINT_NODE_FACTORY_INSTANCE = new KernelTaintNodeFactory();

        @GeneratedBy(KernelNodes.KernelTaintNode.class)
        public static final class KernelTaintNodeGen extends KernelNodes.KernelTaintNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Bit 0b01 means the cached library chain is in use and bit 0b10 means uncached
             * dispatch is in use. Zero means nothing has run yet, so the next call goes through
             * executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b01 is set once the cache limit is hit. After that the cached path is never
             * tried again, even if the chain would have room.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private Taint0Data taint0_cache;

            private KernelTaintNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * The loop over the cache chain is unrolled in compiled code. This relies on the chain
             * being fixed while compiled, which holds because any change goes through
             * transferToInterpreterAndInvalidate.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frame) {
                // The state is read once, before the child runs, so the whole dispatch below uses
                // one snapshot even if another thread specializes meanwhile.
                final int state = state_;
                Object val_ = this.arguments0_.execute(frame);
                if (state != 0 /* is-active */) {
                    if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                        Taint0Data s0_ = this.taint0_cache;
                        while (s0_ != null) {
                            // The first entry whose library accepts the value wins. Entries are
                            // prepended, so the newest receiver type is checked first.
                            if ((s0_.rubyLibrary_.accepts(val_))) {
                                return taint(val_, s0_.rubyLibrary_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached rubyLibrary */) {
                        return taint1Boundary(state, val_);
                    }
                }
                // No active path accepted the value. Deoptimize so the specialization change below
                // invalidates compiled code.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(val_);
            }

            /**
             * Uncached library lookup stays out of compiled code behind this boundary.
             */
            @CompilerDirectives.TruffleBoundary
            private Object taint1Boundary(int state, final Object val_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // This node is set as the encapsulating node while the uncached library runs, so
                // the library call is attributed to it. The previous node is restored in finally,
                // even if taint throws.
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                    return taint(val_, rubyLibrary__);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * All changes to state_, exclude_ and the cache happen under the node lock. The lock
             * is always released before taint runs, so Ruby code never executes while it is held.
             */
            private Object executeAndSpecialize(final Object val_) {
                Lock lock = getLock();
                // Tracks whether the lock is still held, so the outer finally unlocks exactly once
                // on every path, including exceptions.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                Object result;
                try {
                    if (exclude == 0) {
                        int cacheLength = 0;
                        Taint0Data existing = this.taint0_cache;
                        if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                            // The walk counts the entries that do not accept the value. When it
                            // reaches the end, cacheLength equals the chain length.
                            while (existing != null && !existing.rubyLibrary_.accepts(val_)) {
                                existing = existing.next_;
                                cacheLength++;
                            }
                        }
                        // A new entry is added only while the chain is below the library cache
                        // limit. For example, with a limit of 8 and 8 entries, this value goes to
                        // the uncached path instead.
                        if (existing == null && cacheLength < getRubyLibraryCacheLimit()) {
                            // The new entry links to the old head. It becomes the head only after
                            // its library child is inserted, so a reader never finds an entry
                            // without a library.
                            existing = super.insert(new Taint0Data(this.taint0_cache));
                            existing.rubyLibrary_ = existing.insertAccessor(RUBY_LIBRARY_.create(val_));
                            this.taint0_cache = existing;
                            state_ = state = state | 0b01 /* add-active cached rubyLibrary */;
                        }
                        if (existing != null) {
                            lock.unlock();
                            hasLock = false;
                            return taint(val_, existing.rubyLibrary_);
                        }
                    }
                    RubyLibrary rubyLibrary__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                        // Switching to uncached is one-way. The cached path is excluded, the chain
                        // is dropped and bit 0b01 is cleared before bit 0b10 is set. From then on
                        // execute never walks a chain.
                        this.exclude_ = exclude = exclude | 0b01 /* add-exclude cached rubyLibrary */;
                        this.taint0_cache = null;
                        // 0xfffffffe clears only bit 0 and leaves bit 1 and any higher bits as
                        // they were.
                        state = state & 0xfffffffe /* remove-active cached rubyLibrary */;
                        state_ = state = state | 0b10 /* add-active uncached rubyLibrary */;
                        lock.unlock();
                        hasLock = false;
                        result = taint(val_, rubyLibrary__);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return result;
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                // state & (state - 1) is zero only when at most one bit is set. For example, 0b10
                // & 0b01 = 0 is single, while 0b11 & 0b10 = 0b10 is not.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    Taint0Data s0_ = this.taint0_cache;
                    // One active path counts as monomorphic only if the chain holds at most one
                    // entry. With uncached alone the chain is null.
                    if (s0_ == null || ((s0_.next_) == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One link of the cached library chain. It is a node so the library it holds is
             * adopted into the tree.
             */
            @GeneratedBy(KernelNodes.KernelTaintNode.class)
            private static final class Taint0Data extends Node {

                @Node.Child Taint0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                Taint0Data(Taint0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps these helper nodes from being counted as separate specializations
                    // when cost is reported.
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.KernelIsTaintedNode.class)
    public static final class KernelIsTaintedNodeFactory implements NodeFactory<KernelNodes.KernelIsTaintedNode> {

        private KernelIsTaintedNodeFactory() {
        }

        @Override
        public Class<KernelNodes.KernelIsTaintedNode> getNodeClass() {
            return KernelNodes.KernelIsTaintedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        @Override
        public KernelNodes.KernelIsTaintedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.KernelIsTaintedNode> getInstance() {
            return KERNEL_IS_TAINTED_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.KernelIsTaintedNode create(RubyNode[] arguments) {
            return new KernelIsTaintedNodeGen(arguments);
        }

        private static final KernelIsTaintedNodeFactory KERNEL_IS_TAINTED_NODE_FACTORY_INSTANCE = new KernelIsTaintedNodeFactory();

        /**
         * This uses the same specialization scheme as KernelTaintNodeGen: a cached library chain
         * up to the cache limit, then a permanent switch to uncached lookup.
         */
        @GeneratedBy(KernelNodes.KernelIsTaintedNode.class)
        public static final class KernelIsTaintedNodeGen extends KernelNodes.KernelIsTaintedNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @Node.Child private IsTainted0Data isTainted0_cache;

            private KernelIsTaintedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frame) {
                // The state is read once before the child runs, so dispatch uses one consistent
                // snapshot.
                final int state = state_;
                Object val_ = this.arguments0_.execute(frame);
                if (state != 0 /* is-active */) {
                    if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                        IsTainted0Data s0_ = this.isTainted0_cache;
                        while (s0_ != null) {
                            if ((s0_.rubyLibrary_.accepts(val_))) {
                                return isTainted(val_, s0_.rubyLibrary_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active uncached rubyLibrary */) {
                        return isTainted1Boundary(state, val_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(val_);
            }

            @CompilerDirectives.TruffleBoundary
            private Object isTainted1Boundary(int state, final Object val_) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node encapsulatingNode_ = encapsulating_.set(this);
                try {
                    RubyLibrary rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                    return isTainted(val_, rubyLibrary__);
                } finally {
                    encapsulating_.set(encapsulatingNode_);
                }
            }

            /**
             * The lock protects the cache and state changes, and it is released before isTainted
             * runs. hasLock ensures exactly one unlock.
             */
            private boolean executeAndSpecialize(final Object val_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                boolean result;
                try {
                    if (exclude == 0) {
                        int cacheLength = 0;
                        IsTainted0Data existing = this.isTainted0_cache;
                        if ((state & 0b01) != 0 /* is-active cached rubyLibrary */) {
                            while (existing != null && !existing.rubyLibrary_.accepts(val_)) {
                                existing = existing.next_;
                                cacheLength++;
                            }
                        }
                        // The chain grows only below the cache limit. Otherwise the cached path is
                        // excluded for good.
                        if (existing == null && cacheLength < getRubyLibraryCacheLimit()) {
                            existing = super.insert(new IsTainted0Data(this.isTainted0_cache));
                            existing.rubyLibrary_ = existing.insertAccessor(RUBY_LIBRARY_.create(val_));
                            this.isTainted0_cache = existing;
                            state_ = state = state | 0b01 /* add-active cached rubyLibrary */;
                        }
                        if (existing != null) {
                            lock.unlock();
                            hasLock = false;
                            return isTainted(val_, existing.rubyLibrary_);
                        }
                    }
                    RubyLibrary rubyLibrary__ = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node encapsulatingNode_ = encapsulating_.set(this);
                    try {
                        rubyLibrary__ = RUBY_LIBRARY_.getUncached(val_);
                        // Switching is one-way: exclude cached, drop the chain, then activate
                        // uncached.
                        this.exclude_ = exclude = exclude | 0b01 /* add-exclude cached rubyLibrary */;
                        this.isTainted0_cache = null;
                        state = state & 0xfffffffe /* remove-active cached rubyLibrary */;
                        state_ = state = state | 0b10 /* add-active uncached rubyLibrary */;
                        lock.unlock();
                        hasLock = false;
                        result = isTainted(val_, rubyLibrary__);
                    } finally {
                        encapsulating_.set(encapsulatingNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                return result;
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                if (state == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                // At most one active bit and at most one chain entry give monomorphic.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    IsTainted0Data s0_ = this.isTainted0_cache;
                    if (s0_ == null || ((s0_.next_) == null)) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(KernelNodes.KernelIsTaintedNode.class)
            private static final class IsTainted0Data extends Node {

                @Node.Child IsTainted0Data next_;
                @Node.Child RubyLibrary rubyLibrary_;

                IsTainted0Data(IsTainted0Data next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert(node);
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.ToHexStringNode.class)
    public static final class ToHexStringNodeFactory implements NodeFactory<KernelNodes.ToHexStringNode> {

        private ToHexStringNodeFactory() {
        }

        @Override
        public Class<KernelNodes.ToHexStringNode> getNodeClass() {
            return KernelNodes.ToHexStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<java.util.List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode.class));
        }

        @Override
        public KernelNodes.ToHexStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public KernelNodes.ToHexStringNode getUncachedInstance() {
            return ToHexStringNodeGen.UNCACHED;
        }

        public static NodeFactory<KernelNodes.ToHexStringNode> getInstance() {
            return TO_HEX_STRING_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ToHexStringNode create(RubyNode value) {
            return new ToHexStringNodeGen(value);
        }

        public static KernelNodes.ToHexStringNode getUncached() {
            return ToHexStringNodeGen.UNCACHED;
        }

        private static final ToHexStringNodeFactory TO_HEX_STRING_NODE_FACTORY_INSTANCE = new ToHexStringNodeFactory();

        @GeneratedBy(KernelNodes.ToHexStringNode.class)
        public static final class ToHexStringNodeGen extends KernelNodes.ToHexStringNode {

            private static final Uncached UNCACHED = new Uncached();
            /**
             * Bits 0-2 mark active specializations for int, long and RubyBignum. Bits 3-5 hold the
             * implicit int conversion chosen, and bits 6-9 hold the implicit long conversion. Bits
             * are only ever added.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            private int sourceCharIndex;
            private int sourceLength;
            private byte flags;
            @Node.Child private RubyNode value_;

            private ToHexStringNodeGen(RubyNode value) {
                this.value_ = value;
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
            public String executeToHexString(Object value) {
                final int state = state_;
                // The recorded conversion is reused, so only the value kinds seen so far take this
                // fast path. Any other kind falls through to respecialize.
                if ((state & 0b1) != 0 /* is-active toHexString(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
                    int args = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
                    return toHexString(args);
                }
                if ((state & 0b10) != 0 /* is-active toHexString(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, value)) {
                    long args = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, value);
                    return toHexString(args);
                }
                if ((state & 0b100) != 0 /* is-active toHexString(RubyBignum) */ && value instanceof RubyBignum) {
                    RubyBignum args = (RubyBignum) value;
                    return toHexString(args);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value);
            }

            @Override
            public Object execute(VirtualFrame frame) {
                final int state = state_;
                Object value = this.value_.execute(frame);
                if ((state & 0b1) != 0 /* is-active toHexString(int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, value)) {
                    int args = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, value);
                    return toHexString(args);
                }
                if ((state & 0b10) != 0 /* is-active toHexString(long) */ && RubyTypesGen.isImplicitLong((state & 0b1111000000) >>> 6, value)) {
                    long args = RubyTypesGen.asImplicitLong((state & 0b1111000000) >>> 6, value);
                    return toHexString(args);
                }
                if ((state & 0b100) != 0 /* is-active toHexString(RubyBignum) */ && value instanceof RubyBignum) {
                    RubyBignum args = (RubyBignum) value;
                    return toHexString(args);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value);
            }

            /**
             * The order is int, then long, then RubyBignum. A value that fits an implicit int
             * therefore never activates the long path. Unlike the taint nodes, no lock is taken
             * here.
             */
            private String executeAndSpecialize(Object value) {
                int state = state_;
                int intCast;
                if ((intCast = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                    int args = RubyTypesGen.asImplicitInteger(intCast, value);
                    // The conversion code is shifted into bits 3-5. A code c is stored as c << 3
                    // and read back as (state & 0b111000) >>> 3.
                    state = state | (intCast << 3);
                    state_ = state = state | 0b1 /* add-active toHexString(int) */;
                    return toHexString(args);
                }
                int longCast;
                if ((longCast = RubyTypesGen.specializeImplicitLong(value)) != 0) {
                    long args = RubyTypesGen.asImplicitLong(longCast, value);
                    // The long conversion code goes into bits 6-9, above the int conversion bits.
                    state = state | (longCast << 6);
                    state_ = state = state | 0b10 /* add-active toHexString(long) */;
                    return toHexString(args);
                }
                if (value instanceof RubyBignum) {
                    RubyBignum s2_ = ((RubyBignum) value);
                    state_ = state = state | 0b100 /* add-active toHexString(RubyBignum) */;
                    return toHexString(s2_);
                }
                // Any value that is not an implicit int, implicit long or RubyBignum is rejected,
                // and the value child is reported as the failing child.
                throw new UnsupportedSpecializationException(this, new Node[] {this.value_}, value);
            }

            @Override
            public NodeCost getCost() {
                final int state = state_;
                // Only the low three bits count. The conversion bits above them would otherwise
                // make a single path look polymorphic.
                if ((state & 0b111) == 0 /* is-not-active */) {
                    return NodeCost.UNINITIALIZED;
                }
                if (((state & 0b111) & ((state & 0b111) - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * This is a shared stateless variant with no children and no source fields. The source
             * accessors throw because there is no per-node storage.
             */
            @GeneratedBy(KernelNodes.ToHexStringNode.class)
            private static final class Uncached extends KernelNodes.ToHexStringNode {

                @Override
                protected int getSourceCharIndex() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceCharIndex(int sourceCharIndex) {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected int getSourceLength() {
                    throw new UnsupportedOperationException();
                }

                @Override
                protected void setSourceLength(int sourceLength) {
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

                @CompilerDirectives.TruffleBoundary
                @Override
                public String executeToHexString(Object value) {
                    // Without cached conversion bits, every implicit conversion is checked on each
                    // call, in the same int, long, RubyBignum order.
                    if (RubyTypesGen.isImplicitInteger(value)) {
                        int args = RubyTypesGen.asImplicitInteger(value);
                        return toHexString(args);
                    }
                    if (RubyTypesGen.isImplicitLong(value)) {
                        long args = RubyTypesGen.asImplicitLong(value);
                        return toHexString(args);
                    }
                    if (value instanceof RubyBignum) {
                        RubyBignum args = (RubyBignum) value;
                        return toHexString(args);
                    }
                    // The child array holds null because this variant has no value child.
                    throw new UnsupportedSpecializationException(this, new Node[] {null}, value);
                }

                @Override
                public Object execute(VirtualFrame frame) {
                    throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.MEGAMORPHIC;
                }

                /**
                 * Not adoptable, so the single shared UNCACHED instance is never inserted into a
                 * tree and never gains a parent.
                 */
                @Override
                public boolean isAdoptable() {
                    return false;
                }

            }

        }
    }

}
