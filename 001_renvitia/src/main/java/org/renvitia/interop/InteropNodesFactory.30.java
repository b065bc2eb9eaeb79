package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.interop.InteropNodes.DispatchMissingNode;
import org.renvitia.interop.InteropNodes.EvalNode;
import org.renvitia.interop.InteropNodes.HasOtherLanguagesNode;
import org.renvitia.interop.InteropNodes.InteropEvalNFINode;
import org.renvitia.interop.InteropNodes.InteropIsJavaStringNode;
import org.renvitia.interop.InteropNodes.LanguagesNode;
import org.renvitia.language.RubyNode;

/**
 * Holds one NodeFactory per InteropNodes node. Each factory builds its node from a RubyNode[] of
 * argument nodes.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    @GeneratedBy(InteropNodes.LanguagesNode.class)
    public static final class LanguagesNodeFactory implements NodeFactory<LanguagesNode> {
        private LanguagesNodeFactory() {}

        @Override
        public Class<LanguagesNode> getNodeClass() {
            return LanguagesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // An empty list matches a node that evaluates no child nodes.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor signature, taking the argument nodes as a single RubyNode[].
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public LanguagesNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]; anything else
            // throws IllegalArgumentException. A null argument is passed on to create.
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.LanguagesNode> getInstance() {
            return LANGUAGES_NODE_FACTORY_INSTANCE;
        }

        /**
         * A single shared instance, reached through getInstance; the private constructor prevents
         * others.
         */
        private static final LanguagesNodeFactory LANGUAGES_NODE_FACTORY_INSTANCE = new LanguagesNodeFactory();

        public static LanguagesNode create(RubyNode[] arguments) {
            return new LanguagesNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.LanguagesNode.class)
        public static final class LanguagesNodeGen extends LanguagesNode {

            /**
             * This node has no children, so the argument array is ignored.
             */
            private LanguagesNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                return languages();
            }

            @Override
            public NodeCost getCost() {
                // No specializations and no state, so the cost never changes.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.HasOtherLanguagesNode.class)
    public static final class HasOtherLanguagesNodeFactory implements NodeFactory<HasOtherLanguagesNode> {
        private HasOtherLanguagesNodeFactory() {}

        @Override
        public Class<HasOtherLanguagesNode> getNodeClass() {
            return HasOtherLanguagesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public HasOtherLanguagesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.HasOtherLanguagesNode> getInstance() {
            return HAS_OTHER_LANGUAGES_NODE_FACTORY_INSTANCE;
        }

        private static final HasOtherLanguagesNodeFactory HAS_OTHER_LANGUAGES_NODE_FACTORY_INSTANCE = new HasOtherLanguagesNodeFactory();

        public static HasOtherLanguagesNode create(RubyNode[] arguments) {
            return new HasOtherLanguagesNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.HasOtherLanguagesNode.class)
        public static final class HasOtherLanguagesNodeGen extends HasOtherLanguagesNode {

            private HasOtherLanguagesNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                return hasOtherlanguages();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<EvalNode> {
        private EvalNodeFactory() {}

        @Override
        public Class<EvalNode> getNodeClass() {
            return EvalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The two RubyNode entries match the two children, arguments0_ and arguments1_, which
            // execute in that order.
            return Arrays.asList(
                    RubyNode.class,
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public EvalNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.EvalNode> getInstance() {
            return EVAL_NODE_FACTORY_INSTANCE;
        }

        private static final EvalNodeFactory EVAL_NODE_FACTORY_INSTANCE = new EvalNodeFactory();

        public static EvalNode create(RubyNode[] arguments) {
            return new EvalNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.EvalNode.class)
        public static final class EvalNodeGen extends EvalNode {

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;
            @Child private EvalCachedData evalCached_cache;
            @Child private IndirectCallNode evalUncached_callNode_;
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            private EvalNodeGen(RubyNode[] arguments) {
                // A null or shorter array leaves the corresponding child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // state_ is volatile and read once, so one snapshot drives the whole dispatch
                // below.
                int state = state_;
                // Both arguments are evaluated once, before any guard, and the same values are
                // handed to executeAndSpecialize. A respecialization therefore never evaluates
                // them twice.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Bit 0b1 means evalCached is active and 0b10 means evalUncached is active. Zero
                // means nothing is specialized yet.
                if (state != 0) /* Skip-next */  {
                    if ((arguments0Value_ instanceof RubyString)) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if ((arguments1Value_ instanceof RubyString)) {
                            RubyString arguments1Value__ = (RubyString) arguments1Value_;
                            if ((state & 0b1) != 0 /* is-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */) {
                                EvalCachedData s1_ = evalCached_cache;
                                while (s1_ != null) {
                                    // A cached entry applies only when both the mime type rope and
                                    // the source rope are equal to the ones stored in it.
                                    if ((s1_.mimeTypeEqualNode_.execute(arguments0Value__.rope, s1_.cachedMimeType_)) && (s1_.sourceEqualNode_.execute(arguments1Value__.rope, s1_.cachedSource_))) {
                                        return evalCached(arguments0Value__, arguments1Value__, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.mimeTypeEqualNode_, s1_.sourceEqualNode_);
                                    }
                                    s1_ = s1_.next_;
                                }
                            }
                            if ((state & 0b10) != 0 /* is-state_0 evalUncached(RubyString, RubyString, IndirectCallNode) */) {
                                return evalUncached(arguments0Value__, arguments1Value__, this.evalUncached_callNode_);
                            }
                        }
                    }
                }
                // Execution leaves compiled code and invalidates it before the node rewrites its
                // own state and children.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // State, exclude and the cache are re-read under the lock, because another thread
                // may have specialized this node after execute read state_.
                int state = state_;
                int exclude = exclude_;
                int oldState = state;
                int oldExclude = exclude;
                // The chain is walked only when some specialization is already active; an
                // uninitialized node counts as zero caches.
                int oldCacheCount = state == 0 ? 0 : countCaches();
                try {
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((arguments1Value instanceof RubyString)) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            // Once evalCached has been excluded, cache lookup and creation are
                            // skipped and every string pair goes straight to the uncached path.
                            if ((exclude) == 0) {
                                int count1_ = 0;
                                EvalCachedData s1_ = evalCached_cache;
                                if ((state & 0b1) != 0 /* is-state_0 evalCached(arguments0Value_, arguments1Value_, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.mimeTypeEqualNode_, s1_.sourceEqualNode_) */) {
                                    while (s1_ != null && (!(s1_.mimeTypeEqualNode_.execute(arguments0Value_.rope, s1_.cachedMimeType_)) || !(s1_.sourceEqualNode_.execute(arguments1Value_.rope, s1_.cachedSource_)))) {
                                        s1_ = s1_.next_;
                                        count1_++;
                                    }
                                }
                                if (s1_ == null) {
                                    Rope cachedMimeType__ = StringCachingGuards.privatizeRope(arguments0Value_);
                                    // The equality nodes are first adopted by this node so they
                                    // can run the guard. They are then adopted by the cache entry
                                    // through insertAccessor.
                                    RopeNodes.EqualNode mimeTypeEqualNode__ = super.insert(RopeNodes.EqualNode.create());
                                    // The equality guard is rechecked against the rope returned by
                                    // privatizeRope before an entry is kept. If it fails, no entry
                                    // is made and s1_ stays null, so the call falls to the
                                    // uncached path.
                                    if ((mimeTypeEqualNode__.execute(arguments0Value_.rope, cachedMimeType__))) {
                                        Rope cachedSource__ = StringCachingGuards.privatizeRope(arguments1Value_);
                                        RopeNodes.EqualNode sourceEqualNode__ = super.insert(RopeNodes.EqualNode.create());
                                        if ((sourceEqualNode__.execute(arguments1Value_.rope, cachedSource__))) {
                                            // When no entry matched, count1_ equals the chain
                                            // length. Once it reaches getCacheLimit(), no entry is
                                            // added and control falls to the uncached path. With a
                                            // limit of 3 and three entries, a fourth distinct pair
                                            // switches the node to uncached.
                                            if (count1_ < (getCacheLimit())) {
                                                s1_ = super.insert(new EvalCachedData(evalCached_cache));
                                                s1_.cachedMimeType_ = cachedMimeType__;
                                                s1_.cachedSource_ = cachedSource__;
                                                s1_.callNode_ = s1_.insertAccessor(DirectCallNode.create(parse(arguments0Value_, arguments1Value_)));
                                                s1_.mimeTypeEqualNode_ = s1_.insertAccessor(mimeTypeEqualNode__);
                                                s1_.sourceEqualNode_ = s1_.insertAccessor(sourceEqualNode__);
                                                evalCached_cache = s1_;
                                                 // The new entry is prepended and becomes the head,
                                                 // so the newest (mime type, source) pair is tried
                                                 // first on the next call.
                                                 state_ = state = state | 0b1 /* add-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                            }
                                        }
                                    }
                                }
                                if (s1_ != null) {
                                    // The lock is released before the cached call runs, and
                                    // hasLock is cleared so the finally block does not unlock a
                                    // second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return evalCached(arguments0Value_, arguments1Value_, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.mimeTypeEqualNode_, s1_.sourceEqualNode_);
                                }
                            }
                            {
                                // Switching to uncached is one-way: the exclude bit stops
                                // evalCached from being tried again, the chain is dropped, and bit
                                // 0 of state is cleared (0xfffffffe), leaving only 0b10.
                                this.evalUncached_callNode_ = super.insert(IndirectCallNode.create());
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                this.evalCached_cache = null;
                                state = state & 0xfffffffe /* remove-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                 state_ = state = state | 0b10 /* add-state_0 evalUncached(RubyString, RubyString, IndirectCallNode) */;
                                // The uncached call also runs without the lock. hasLock is cleared
                                // so the finally block skips its unlock.
                                lock.unlock();
                                hasLock = false;
                                return evalUncached(arguments0Value_, arguments1Value_, this.evalUncached_callNode_);
                            }
                        }
                    }
                    // Reached when either argument is not a RubyString. Both child nodes and both
                    // values go into the exception.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    // The first specialization of a fresh node is not reported. Later ones are
                    // passed on so growth in state, exclude or cache size can be reported.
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
                // Any flipped bit in state or exclude, or a longer cache chain than before, counts
                // as a polymorphic specialization.
                if ((oldState ^ newState) != 0 || (oldExclude ^ newExclude) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            private int countCaches() {
                int cacheCount = 0;
                EvalCachedData evalCached_cache__ = this.evalCached_cache;
                while (evalCached_cache__ != null) {
                    cacheCount++;
                    evalCached_cache__ = evalCached_cache__.next_;
                }
                return cacheCount;
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) /* Boolean: state-is-not-active state_0 */ {
                    return NodeCost.UNINITIALIZED;
                }
                // state & (state - 1) is zero only when exactly one bit is set. For example, 0b10
                // & 0b01 is 0, but 0b11 & 0b10 is 0b10. A single active specialization with at
                // most one cache entry reports MONOMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-state_0 */) /* Boolean: state-is-single-active state_0 */ {
                    EvalCachedData cache = this.evalCached_cache;
                    if (cache == null || cache.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            @GeneratedBy(InteropNodes.EvalNode.class)
            private static final class EvalCachedData extends Node {

                /**
                 * Compilation-final, so compiled code can treat the cached ropes as constants.
                 */
                @CompilationFinal Rope cachedMimeType_;
                @CompilationFinal Rope cachedSource_;
                @Child DirectCallNode callNode_;
                @Child RopeNodes.EqualNode mimeTypeEqualNode_;
                @Child RopeNodes.EqualNode sourceEqualNode_;
                @Child EvalCachedData next_;

                EvalCachedData(EvalCachedData next_) {
                    this.next_ = next_;
                }

                <T extends Node> T insertAccessor(T accessor) {
                        return super.insert((accessor));
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropEvalNFINode.class)
    public static final class InteropEvalNFINodeFactory implements NodeFactory<InteropEvalNFINode> {
        private InteropEvalNFINodeFactory() {}

        @Override
        public Class<InteropEvalNFINode> getNodeClass() {
            return InteropEvalNFINode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropEvalNFINode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropEvalNFINode> getInstance() {
            return INTEROP_EVAL_N_F_I_NODE_FACTORY_INSTANCE;
        }

        private static final InteropEvalNFINodeFactory INTEROP_EVAL_N_F_I_NODE_FACTORY_INSTANCE = new InteropEvalNFINodeFactory();

        public static InteropEvalNFINode create(RubyNode[] arguments) {
            return new InteropEvalNFINodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropEvalNFINode.class)
        public static final class InteropEvalNFINodeGen extends InteropEvalNFINode {

            @CompilationFinal private volatile int state_;
            @Child private IndirectCallNode callNode_;
            @Child private RubyNode arguments0_;

            private InteropEvalNFINodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // After specializing, a non-RubyString argument returns to executeAndSpecialize
                // and ends in UnsupportedSpecializationException.
                if (state != 0) /* Skip-next */  {
                    if ((arguments0Value_ instanceof RubyString)) {
                        RubyString arguments0Value__ = (RubyString) arguments0Value_;
                        if ((state & 0b1) != 0 /* is-state_0 evalNFI(RubyString, IndirectCallNode) */) {
                            return evalNFI(arguments0Value__, this.callNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Only one specialization exists. A RubyString installs an indirect call node and sets
             * bit 0b1; any other value throws.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((arguments0Value instanceof RubyString)) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        {
                            this.callNode_ = super.insert(IndirectCallNode.create());
                             state_ = state = state | 0b1 /* add-state_0 evalNFI(RubyString, IndirectCallNode) */;
                            // The lock is released before evalNFI runs, and hasLock is cleared so
                            // the finally block does not unlock again.
                            lock.unlock();
                            hasLock = false;
                            return evalNFI(arguments0Value_, this.callNode_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) /* Boolean: state-is-not-active state_0 */ {
                    return NodeCost.UNINITIALIZED;
                }
                // With one specialization, any active state is monomorphic.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.DispatchMissingNode.class)
    public static final class DispatchMissingNodeFactory implements NodeFactory<DispatchMissingNode> {
        private DispatchMissingNodeFactory() {}

        @Override
        public Class<DispatchMissingNode> getNodeClass() {
            return DispatchMissingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public DispatchMissingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.DispatchMissingNode> getInstance() {
            return DISPATCH_MISSING_NODE_FACTORY_INSTANCE;
        }

        private static final DispatchMissingNodeFactory DISPATCH_MISSING_NODE_FACTORY_INSTANCE = new DispatchMissingNodeFactory();

        public static DispatchMissingNode create(RubyNode[] arguments) {
            return new DispatchMissingNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.DispatchMissingNode.class)
        public static final class DispatchMissingNodeGen extends DispatchMissingNode {

            private DispatchMissingNodeGen(RubyNode[] arguments) {}

            @Override
            public Object execute(VirtualFrame frameValue) {
                return dispatchMissing();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(InteropNodes.InteropIsJavaStringNode.class)
    public static final class InteropIsJavaStringNodeFactory implements NodeFactory<InteropIsJavaStringNode> {
        private InteropIsJavaStringNodeFactory() {}

        @Override
        public Class<InteropIsJavaStringNode> getNodeClass() {
            return InteropIsJavaStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropIsJavaStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || RubyNode[] .class.isInstance(arguments[0]))) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.InteropIsJavaStringNode> getInstance() {
            return INTEROP_IS_JAVA_STRING_NODE_FACTORY_INSTANCE;
        }

        private static final InteropIsJavaStringNodeFactory INTEROP_IS_JAVA_STRING_NODE_FACTORY_INSTANCE = new InteropIsJavaStringNodeFactory();

        public static InteropIsJavaStringNode create(RubyNode[] arguments) {
            return new InteropIsJavaStringNodeGen(arguments);
        }

        @GeneratedBy(InteropNodes.InteropIsJavaStringNode.class)
        public static final class InteropIsJavaStringNodeGen extends InteropIsJavaStringNode {

            @Child private RubyNode arguments0_;

            private InteropIsJavaStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // No type check here: any value from the child is passed to isJavaString.
                return isJavaString(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}
