package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.kernel.KernelNodes.KernelGlobalVariablesNode;
import org.renvitia.core.kernel.KernelNodes.SleepNode;
import org.renvitia.core.kernel.KernelNodes.SprintfNode;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes.EqualNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.library.RubyLibrary;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_ = LibraryFactory.resolve(RubyLibrary.class);

    @GeneratedBy(KernelNodes.SleepNode.class)
    public static final class SleepNodeFactory implements NodeFactory<SleepNode> {

        private static final SleepNodeFactory SLEEP_NODE_FACTORY_INSTANCE = new SleepNodeFactory();

        private SleepNodeFactory() {
        }

        public Class<SleepNode> getNodeClass() {
            return SleepNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        public SleepNode createNode(Object... arguments) {
            // A null single argument is accepted and becomes a null duration child.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SleepNode> getInstance() {
            return SLEEP_NODE_FACTORY_INSTANCE;
        }

        public static SleepNode create(RubyNode duration) {
            return new SleepNodeGen(duration);
        }

        @GeneratedBy(KernelNodes.SleepNode.class)
        public static final class SleepNodeGen extends SleepNode {

            @Child private RubyNode duration_;

            @CompilationFinal private volatile int state_;

            @Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;
            @CompilationFinal private BranchProfile errorProfile_;

            private SleepNodeGen(RubyNode duration) {
                this.duration_ = coerceDuration(duration);
            }

            public Object execute(VirtualFrame frameValue) {
                    int state = state_;
                    Object durationValue_ = this.duration_.execute(frameValue);
                    // Bit 0 marks the implicit-long path as active. Bits 1 to 4 hold the cast
                    // kinds recorded by specializeImplicitLong. A value that none of the recorded
                    // kinds can convert falls through to respecialization.
                    if ((state & 0b1) != 0 /* only-active durationImplicitLong */ && org.renvitia.language.RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1 /* extract-bits durationImplicitLong */, durationValue_)) {
                        long durationValue__;
                        durationValue__ = (long) org.renvitia.language.RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1 /* extract-bits durationImplicitLong */, durationValue_);
                        return sleep(durationValue__, this.getCurrentRubyThreadNode_, this.errorProfile_);
                    }
                    // Compiled code built on the current state cannot handle this value, so it is
                    // thrown away before the state is widened under the lock.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(durationValue_);
            }

            /**
             * The lock guards the changes to state_ and the child nodes. It is released before
             * sleep runs, so a long sleep never keeps other threads from specializing this node.
             * hasLock stops the finally block from unlocking a second time.
             */
            private long executeAndSpecialize(Object durationValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    long durationValue_;
                    int durationImplicitLong1;
                    durationImplicitLong1 = org.renvitia.language.RubyTypesGen.specializeImplicitLong(durationValue);
                    // Zero means no implicit conversion to long exists for this value. The
                    // exception names the duration child and the rejected value.
                    if (durationImplicitLong1 == 0) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.duration_}, durationValue);
                    }
                    durationValue_ = (long) org.renvitia.language.RubyTypesGen.asImplicitLong(durationImplicitLong1, durationValue);
                    {
                        // The children are in place before state_ is written. Once the fast path
                        // sees bit 0, it never reads a null thread node or profile.
                        getCurrentRubyThreadNode_ = (GetCurrentRubyThreadNode) super.insert((GetCurrentRubyThreadNode.create()));
                        this.errorProfile_ = BranchProfile.create();
                    }
                    // Kinds are ORed into bits 1 to 4, so a node that first saw cast kind 0b10 has
                    // state 0b101. A second kind adds its bits instead of replacing the first.
                    state = state | (durationImplicitLong1 << 1 /* implicit-cast-state durationImplicitLong */) /* set-implicit-state durationImplicitLong */;
                    state = state | 0b1 /* add-implicit-state durationImplicitLong */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return sleep(durationValue_, getCurrentRubyThreadNode_, errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 is checked, so a node that has accepted several cast kinds still
                // reports MONOMORPHIC.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.SprintfNode.class)
    public static final class SprintfNodeFactory implements NodeFactory<SprintfNode> {

        private static final SprintfNodeFactory SPRINTF_NODE_FACTORY_INSTANCE = new SprintfNodeFactory();

        private SprintfNodeFactory() {
        }

        public Class<SprintfNode> getNodeClass() {
            return SprintfNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public SprintfNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SprintfNode> getInstance() {
            return SPRINTF_NODE_FACTORY_INSTANCE;
        }

        public static SprintfNode create(RubyNode[] arguments) {
            return new SprintfNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.SprintfNode.class)
        public static final class SprintfNodeGen extends SprintfNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * state_ bit 0b1 means cached-format entries are active. Bit 0b10 means uncached with
             * a per-receiver library is active. Bit 0b100 means fully uncached is active. exclude_
             * bits 0b1 and 0b10 mark the first two as replaced, and they are never re-added after
             * that.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private FormatCachedData formatCached_cache;
            @Child private FormatUncached0Data formatUncached0_cache;
            @Child private IndirectCallNode formatUncached1_callPackNode_;

            private SprintfNodeGen(RubyNode[] arguments) {
                // Only the first two entries are used. A null or short array leaves the missing
                // child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                    int state = state_;
                    Object arguments0Value_ = this.arguments0_.execute(frameValue);
                    Object arguments1Value_ = this.arguments1_.execute(frameValue);
                    // A zero state means nothing is specialized yet, so every check is skipped.
                    if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyString) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if (arguments1Value_ instanceof Object[]) {
                            Object[] arguments1Value__ = (Object[]) arguments1Value_;
                            if ((state & 0b1) != 0 /* is-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */) {
                                for (FormatCachedData s1_ = formatCached_cache; s1_ != null; s1_ = s1_.next_) {
                                    // An entry matches only if its library accepts the string, the
                                    // string's rope equals the cached format, and the debug flag
                                    // matches the one the format was compiled under.
                                    if (s1_.rubyLibrary_.accepts((arguments0Value__)) && s1_.equalNode_.execute(arguments0Value__.rope , s1_.cachedFormat_)  && (isDebug(frameValue) == s1_.cachedIsDebug_)) {
                                        return formatCached(frameValue, arguments0Value__, arguments1Value__, s1_.cachedIsDebug_, s1_.cachedFormat_, s1_.cachedFormatLength_, s1_.callPackNode_, s1_.equalNode_, s1_.rubyLibrary_);
                                    }
                                }
                            }
                            if ((state & 0b10) != 0 /* is-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */) {
                                for (FormatUncached0Data s2_ = formatUncached0_cache; s2_ != null; s2_ = s2_.next_) {
                                    if (s2_.rubyLibrary_.accepts((arguments0Value__))) {
                                        return formatUncached(frameValue, arguments0Value__, arguments1Value__, s2_.callPackNode_, s2_.rubyLibrary_);
                                    }
                                }
                            }
                            // The uncached library is not adopted into the tree. This node is set
                            // as the encapsulating node so calls through it are attributed here.
                            // The previous node is restored even if formatting throws.
                            if ((state & 0b100) != 0 /* is-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */) {
                                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                                Node prev_ = encapsulating_.set(this);
                                try {
                                    RubyLibrary formatUncached1_rubyLibrary__ = RUBY_LIBRARY_.getUncached();
                                    return formatUncached(frameValue, arguments0Value__, arguments1Value__, formatUncached1_callPackNode_, formatUncached1_rubyLibrary__);
                                } finally {
                                    encapsulating_.set(prev_);
                                }
                            }
                        }
                    }
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int oldState = state;
                    int oldExclude = exclude;
                    // Walking both lists is skipped on first specialization, because no caches can
                    // exist yet.
                    int oldCacheCount = (oldState == 0) ? 0 : countCaches();
                    try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            // Once cached entries have been replaced by a more general path, this
                            // check keeps new ones from being created.
                            if ((exclude & 0b1 /* is-not-exploded formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary)*/) == 0) {
                                int count1_ = 0;
                                FormatCachedData s1_ = formatCached_cache;
                                if ((state & 0b1) != 0 /* is-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */) {
                                    while (s1_ != null) {
                                        // This is the same guard as the fast path. count1_ ends as
                                        // the number of entries walked and is compared against the
                                        // cache limit.
                                        if (s1_.rubyLibrary_.accepts((arguments0Value_)) && s1_.equalNode_.execute(arguments0Value_.rope , s1_.cachedFormat_)  && (isDebug(frameValue) == s1_.cachedIsDebug_)) {
                                            break;
                                        }
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // Implicit privatize
                                    Rope cachedFormat__ = StringCachingGuards.privatizeRope(arguments0Value_);
                                    EqualNode equalNode__ = super.insert(EqualNode.create());
                                    // The guard is re-checked against the value about to be
                                    // cached. If it fails, no entry is made and the next
                                    // specialization is tried.
                                    if (equalNode__.execute(arguments0Value_.rope , cachedFormat__)) {
                                        boolean cachedIsDebug__ = isDebug(frameValue);
                                        // Check limit with duplicate cached value
                                        if (isDebug(frameValue) == cachedIsDebug__ && count1_ < (getRubyLibraryCacheLimit())) {
                                            // The new entry is prepended and becomes the list
                                            // head.
                                            s1_ = super.insert(new FormatCachedData(formatCached_cache));
                                            s1_.cachedIsDebug_ = cachedIsDebug__;
                                            s1_.cachedFormat_ = cachedFormat__;
                                            s1_.cachedFormatLength_ = cachedFormat__.byteLength();
                                            // The format is compiled once per entry, using the
                                            // current arguments and debug flag. Later hits reuse
                                            // the direct call target.
                                            s1_.callPackNode_ = s1_.insertAccessor((DirectCallNode.create(compileFormat(arguments0Value_, arguments1Value_, isDebug(frameValue)))));
                                            s1_.equalNode_ = s1_.insertAccessor(equalNode__);
                                            s1_.rubyLibrary_ = s1_.insertAccessor((RUBY_LIBRARY_.create(arguments0Value_)));
                                            // The head is stored before the state bit is
                                            // published, so a reader that sees bit 0 finds the
                                            // entry.
                                            formatCached_cache = s1_;
                                            state = state | 0b1 /* add-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */;
                                            state_ = state;
                                        }
                                    }
                                }
                                // The lock is dropped before formatting, so formatting code that
                                // reaches this node again can specialize without deadlocking.
                                if  (s1_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return formatCached(frameValue, arguments0Value_, arguments1Value_, s1_.cachedIsDebug_, s1_.cachedFormat_, s1_.cachedFormatLength_, s1_.callPackNode_, s1_.equalNode_, s1_.rubyLibrary_);
                                }
                            }
                            if ((exclude & 0b10 /* is-not-exploded formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary)*/) == 0) {
                                int count2_ = 0;
                                FormatUncached0Data s2_ = formatUncached0_cache;
                                if ((state & 0b10) != 0 /* is-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */) {
                                    while (s2_ != null) {
                                        if (s2_.rubyLibrary_.accepts((arguments0Value_))) {
                                            break;
                                        }
                                        s2_ = s2_.next_;
                                        count2_++;
                                    }
                                }
                                if (s2_ == null) {
                                    // Check limit with duplicate cached value
                                    if (count2_ < (getRubyLibraryCacheLimit())) {
                                        // The same limit applies here. Entries are keyed only on
                                        // library acceptance, not on the format string.
                                        s2_ = super.insert(new FormatUncached0Data(formatUncached0_cache));
                                        s2_.callPackNode_ = s2_.insertAccessor((IndirectCallNode.create()));
                                        s2_.rubyLibrary_ = s2_.insertAccessor((RUBY_LIBRARY_.create(arguments0Value_)));
                                        formatUncached0_cache = s2_;
                                        // Moving to this path discards the cached-format
                                        // specialization. It is excluded, its list is cleared, and
                                        // bit 0 is removed with mask 0xfffffffe.
                                        exclude = exclude | 0b1 /* add-exploded formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary)*/;
                                        exclude_ = exclude;
                                        formatCached_cache = null;
                                        state = (state & 0xfffffffe /* remove-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */);
                                        state = state | 0b10 /* add-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */;
                                        state_ = state;
                                    }
                                }
                                if  (s2_ != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return formatUncached(frameValue, arguments0Value_, arguments1Value_, s2_.callPackNode_, s2_.rubyLibrary_);
                                }
                            }
                            // This is the last resort for a RubyString with an Object[]. It has no
                            // guard, so it always succeeds once reached.
                            RubyLibrary formatUncached1_rubyLibrary__ = null;
                            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                {
                                    {
                                        formatUncached1_callPackNode_ = (IndirectCallNode) super.insert((IndirectCallNode.create()));
                                        formatUncached1_rubyLibrary__ = (RUBY_LIBRARY_.getUncached());
                                        exclude = exclude | 0b1 /* add-exploded formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary)*/;
                                        exclude = exclude | 0b10 /* add-exploded formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary)*/;
                                        exclude_ = exclude;
                                        formatCached_cache = null;
                                        formatUncached0_cache = null;
                                        // Together the masks clear bits 0 and 1. Both lists are
                                        // already null, so only bit 0b100 remains of the format
                                        // paths.
                                        state = (state & 0xfffffffc /* remove-active formatCached(VirtualFrame, RubyString, Object[], boolean, Rope, int, DirectCallNode, EqualNode, RubyLibrary) */ & 0xfffffffd /* remove-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */);
                                        state = state | 0b100 /* add-active formatUncached(VirtualFrame, RubyString, Object[], IndirectCallNode, RubyLibrary) */;
                                        state_ = state;
                                        lock.unlock();
                                        hasLock = false;
                                        return formatUncached(frameValue, arguments0Value_, arguments1Value_, formatUncached1_callPackNode_, formatUncached1_rubyLibrary__);
                                    }
                                }
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // This is reached only when the first value is not a RubyString or the second
                    // is not an Object[].
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                    } finally {
                        // Only nodes that were already specialized before this call are checked. A
                        // first specialization is never reported as polymorphic.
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
             * A change is reported when any state or exclude bit changed, or when either list
             * grew. For example, going from one cached entry to two with unchanged bits still
             * counts.
             */
            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = state_;
                int newExclude = exclude_;
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || (oldCacheCount < countCaches())) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * This counts the entries in both lists. The fully uncached path holds no entries and
             * adds nothing.
             */
            private int countCaches() {
                int cacheCount = 0;
                FormatCachedData s1_ = formatCached_cache;
                while (s1_ != null) {
                    cacheCount++;
                    s1_ = s1_.next_;
                }
                FormatUncached0Data s2_ = formatUncached0_cache;
                while (s2_ != null) {
                    cacheCount++;
                    s2_ = s2_.next_;
                }
                return cacheCount;
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0   /* is-single-active */ ) {
                    FormatCachedData s1_ = formatCached_cache;
                    FormatUncached0Data s2_ = formatUncached0_cache;
                    // With one path active, the node is monomorphic only if that path's list holds
                    // at most one entry.
                    if (s1_ == null || s1_.next_ == null) {
                        if (s2_ == null || s2_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * This is one entry of the cached-format list, linked through next_. Its fields are
             * written under the lock before the entry becomes the list head, and are not changed
             * after that.
             */
            @GeneratedBy(KernelNodes.SprintfNode.class)
            private static final class FormatCachedData extends Node {

                @Child FormatCachedData next_;
                @CompilationFinal boolean cachedIsDebug_;
                @CompilationFinal Rope cachedFormat_;
                @CompilationFinal int cachedFormatLength_;
                @Child DirectCallNode callPackNode_;
                @Child EqualNode equalNode_;
                @Child RubyLibrary rubyLibrary_;

                FormatCachedData(FormatCachedData next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE, so cost is decided only by the owning node's getCost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes insert so the owning node can adopt child nodes under the entry
                    // instead of under itself.
                    return super.insert(node);
                }

            }
            @GeneratedBy(KernelNodes.SprintfNode.class)
            private static final class FormatUncached0Data extends Node {

                @Child FormatUncached0Data next_;
                @Child IndirectCallNode callPackNode_;
                @Child RubyLibrary rubyLibrary_;

                FormatUncached0Data(FormatUncached0Data next) {
                    this.next_ = next;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

    }
    @GeneratedBy(KernelNodes.KernelGlobalVariablesNode.class)
    public static final class KernelGlobalVariablesNodeFactory implements NodeFactory<KernelGlobalVariablesNode> {

        private static final KernelGlobalVariablesNodeFactory KERNEL_GLOBAL_VARIABLES_NODE_FACTORY_INSTANCE = new KernelGlobalVariablesNodeFactory();

        private KernelGlobalVariablesNodeFactory() {
        }

        public Class<KernelGlobalVariablesNode> getNodeClass() {
            return KernelGlobalVariablesNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // This node has no child nodes. The constructor ignores the argument array.
            return Arrays.asList();
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelGlobalVariablesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelGlobalVariablesNode> getInstance() {
            return KERNEL_GLOBAL_VARIABLES_NODE_FACTORY_INSTANCE;
        }

        public static KernelGlobalVariablesNode create(RubyNode[] arguments) {
            return new KernelGlobalVariablesNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.KernelGlobalVariablesNode.class)
        public static final class KernelGlobalVariablesNodeGen extends KernelGlobalVariablesNode {

            private KernelGlobalVariablesNodeGen(RubyNode[] arguments_) {
            }

            public Object execute(VirtualFrame frameValue) {
                    return this.globalVariables();
            }

            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
