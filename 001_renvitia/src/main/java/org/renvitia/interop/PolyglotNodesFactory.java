/*
 * Builds the nodes behind Polyglot eval and eval_file and exposes each through a singleton
 * NodeFactory that getFactories lists. The eval node reads a mime type and a source, both
 * RubyString, and keeps a linked list of cache entries, each holding the two ropes it matched and
 * a DirectCallNode to the target from parse; a call whose ropes equal an entry's reuses that
 * target. Once an entry cannot be added, the node drops the list, excludes the cached case for
 * good and sends every later call through one IndirectCallNode to evalUncached. The eval_file node
 * only records which of its two argument shapes it has seen.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

@GeneratedBy(PolyglotNodes.class)
public final class PolyglotNodesFactory {

    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(EvalNodeFactory.getInstance(), EvalFileNodeFactory.getInstance());
    }

    @GeneratedBy(PolyglotNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<PolyglotNodes.EvalNode> {

        /**
         * One stateless instance; getInstance always returns it.
         */
        private static final EvalNodeFactory EVAL_NODE_FACTORY_INSTANCE = new EvalNodeFactory();

        private EvalNodeFactory() {
        }

        @Override
        public Class<PolyglotNodes.EvalNode> getNodeClass() {
            return PolyglotNodes.EvalNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode children are run per call, one for each argument.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PolyglotNodes.EvalNode createNode(Object... arguments) {
            // Accepts exactly one argument, a RubyNode[] or null; a null array leaves both child
            // fields null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PolyglotNodes.EvalNode> getInstance() {
            return EVAL_NODE_FACTORY_INSTANCE;
        }

        public static PolyglotNodes.EvalNode create(RubyNode[] arguments) {
            return new EvalNodeGen(arguments);
        }

        @GeneratedBy(PolyglotNodes.EvalNode.class)
        public static final class EvalNodeGen extends PolyglotNodes.EvalNode {

            @Node.Child private RubyNode arguments0Node_;
            @Node.Child private RubyNode arguments1Node_;
            /**
             * Read without the lock on the fast path and written only while executeAndSpecialize
             * holds it; volatile makes those writes visible to other threads. 0b1 marks evalCached
             * active, 0b10 evalUncached.
             */
            @CompilerDirectives.CompilationFinal private volatile int stateBits;
            /**
             * Bit 0b1 is set once evalCached is given up; it is never cleared, so the node stays
             * uncached from then on.
             */
            @CompilerDirectives.CompilationFinal private volatile int excludeBits;
            /**
             * Newest entry first; each new entry is put in front of the old head.
             */
            @Node.Child private PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData evalCachedHead;
            /**
             * Created only when the node switches to evalUncached and reused by every later
             * uncached call.
             */
            @Node.Child private IndirectCallNode evalUncachedCallNode;

            private EvalNodeGen(RubyNode[] arguments) {
                // Elements after index 1 are ignored; a shorter or null array leaves the missing
                // child null.
                this.arguments0Node_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1Node_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // Both arguments are evaluated before any type check, so their side effects happen
                // even when the call then specializes or fails.
                Object arguments0Value_ = this.arguments0Node_.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node_.execute(frameValue);
                // A zero state means nothing is specialized yet; both values must be RubyString
                // for either case to apply.
                if (state != 0 /* is-state_0 evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) || evalUncached(RubyString, RubyString, IndirectCallNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString rubyMimeType = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString source = (RubyString) arguments1Value_;
                        if ((state & 0b1) != 0 /* is-active evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */) {
                            PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData s1_ = evalCachedHead;
                            // Walks the list, whose length never exceeds the cache limit, and
                            // returns at the first entry whose mime type and source ropes both
                            // equal the current ones; @ExplodeLoop lets compiled code unroll this
                            // walk.
                            while (s1_ != null) {
                                if (s1_.idEqualNode_.execute(rubyMimeType.rope, s1_.cachedMimeType_)) {
                                    if (s1_.sourceEqualNode_.execute(source.rope, s1_.cachedSource_)) {
                                        {
                                            return evalCached(rubyMimeType, source, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.idEqualNode_, s1_.sourceEqualNode_);
                                        }
                                    }
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // Reached when no entry matched or the list is gone; once uncached is
                        // active it serves any pair of RubyStrings.
                        if ((state & 0b10) != 0 /* is-active evalUncached(RubyString, RubyString, IndirectCallNode) */) {
                            return evalUncached(rubyMimeType, source, evalUncachedCallNode);
                        }
                    }
                }
                // No active case fits, so compiled code is discarded and the choice is redone
                // under the lock.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // The lock serializes changes to the bits and the list between threads
                // specializing the same node.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                int exclude = excludeBits;
                int oldState = state;
                int oldExclude = exclude;
                // Snapshot taken before any change so the finally block can tell whether this call
                // widened the node; counting is skipped when nothing is specialized.
                int oldCacheCount = oldState == 0 ? 0 : countCaches();
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString rubyMimeType = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyString) {
                            RubyString source = (RubyString) arguments1Value;
                            // The cached case is tried only while not excluded; after the switch
                            // every call goes straight to the uncached block.
                            if ((exclude & 0b1) == 0 /* is-not-excluded evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */) {
                                int count0_ = 0;
                                PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData s1_ = evalCachedHead;
                                if ((state & 0b1) != 0 /* is-active evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */) {
                                    // On a miss the walk runs to the end, so count0_ ends equal to
                                    // the list length; on a hit it stops early and that entry is
                                    // used.
                                    while (s1_ != null) {
                                        if (s1_.idEqualNode_.execute(rubyMimeType.rope, s1_.cachedMimeType_)) {
                                            if (s1_.sourceEqualNode_.execute(source.rope, s1_.cachedSource_)) {
                                                break;
                                            }
                                        }
                                        s1_ = s1_.next_;
                                        count0_++;
                                    }
                                }
                                if (s1_ == null) {
                                    // A new entry keeps the rope returned by privatizeRope and
                                    // checks the live rope against it with fresh EqualNodes before
                                    // it is accepted.
                                    Rope cachedMimeType__ = StringCachingGuards.privatizeRope(rubyMimeType);
                                    RopeNodes.EqualNode idEqualNode__ = super.insert(RopeNodes.EqualNode.create());
                                    if (idEqualNode__.execute(rubyMimeType.rope, cachedMimeType__)) {
                                        Rope cachedSource__ = StringCachingGuards.privatizeRope(source);
                                        RopeNodes.EqualNode sourceEqualNode__ = super.insert(RopeNodes.EqualNode.create());
                                        if (sourceEqualNode__.execute(source.rope, cachedSource__)) {
                                            // With a limit of 2, a third distinct mime type and
                                            // source pair finds count0_ = 2, fails this test,
                                            // leaves s1_ null and falls through to the uncached
                                            // switch.
                                            if (count0_ < (getCacheLimit())) {
                                                s1_ = super.insert(new PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData(evalCachedHead));
                                                s1_.cachedMimeType_ = cachedMimeType__;
                                                s1_.cachedSource_ = cachedSource__;
                                                // parse runs once per new entry; the DirectCallNode
                                                // then fixes the call to that target for the entry's
                                                // ropes.
                                                s1_.callNode_ = s1_.insertAccessor(DirectCallNode.create(parse(rubyMimeType, source)));
                                                s1_.idEqualNode_ = s1_.insertAccessor((RopeNodes.EqualNode) (idEqualNode__));
                                                s1_.sourceEqualNode_ = s1_.insertAccessor((RopeNodes.EqualNode) (sourceEqualNode__));
                                                evalCachedHead = s1_;
                                                this.stateBits = state = state | 0b1 /* add-active evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                            }
                                        }
                                    }
                                }
                                if (s1_ != null) {
                                    // The lock is released before evaluating, so running the code
                                    // does not block other threads that specialize this node;
                                    // hasLock tells the finally block not to unlock again.
                                    lock.unlock();
                                    hasLock = false;
                                    return evalCached(rubyMimeType, source, s1_.cachedMimeType_, s1_.cachedSource_, s1_.callNode_, s1_.idEqualNode_, s1_.sourceEqualNode_);
                                }
                            }
                            {
                                // Reached when the cache limit is hit or a fresh guard failed: the
                                // list is dropped, cached is excluded and cleared, and uncached
                                // becomes the active case.
                                evalUncachedCallNode = super.insert(IndirectCallNode.create());
                                this.excludeBits = exclude = exclude | 0b1 /* exclude-active evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                evalCachedHead = null;
                                state = state & ~0b1 /* remove-active evalCached(RubyString, RubyString, Rope, Rope, DirectCallNode, RopeNodes.EqualNode, RopeNodes.EqualNode) */;
                                this.stateBits = state = state | 0b10 /* add-active evalUncached(RubyString, RubyString, IndirectCallNode) */;
                                lock.unlock();
                                hasLock = false;
                                return evalUncached(rubyMimeType, source, evalUncachedCallNode);
                            }
                        }
                    }
                    // Thrown when either value is not a RubyString; the children are passed to
                    // describe the failing call.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_, this.arguments1Node_}, arguments0Value, arguments1Value);
                } finally {
                    // Only an already specialized node reports; the first specialization of a
                    // fresh node is not treated as polymorphic growth.
                    if (oldState != 0 || oldExclude != 0) {
                        checkForPolymorphicSpecialize(oldState, oldExclude, oldCacheCount);
                    }
                    // Releases the lock if an exception, e.g. from parse or the throw above, left
                    // it held.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldExclude, int oldCacheCount) {
                int newState = stateBits;
                int newExclude = excludeBits;
                // Any bit that differs in state or exclude counts as a change of active cases.
                int typesDiff = (oldState ^ newState | oldExclude ^ newExclude);
                boolean isTypesChange = typesDiff != 0;
                boolean isCacheChange = false;
                // With the same cases active, a longer list still counts: going from one entry to
                // two reports.
                if (!isTypesChange) {
                    int cacheCount = countCaches();
                    isCacheChange = oldCacheCount < cacheCount;
                }
                if (isTypesChange || isCacheChange) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Length of the entry list; it is zero after the switch to uncached clears the list.
             */
            private int countCaches() {
                int count = 0;
                PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData s1_ = evalCachedHead;
                while (s1_ != null) {
                    count++;
                    s1_ = s1_.next_;
                }
                return count;
            }

            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // MONOMORPHIC needs exactly one active case and at most one cache entry;
                    // cached with two entries is POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        {
                            PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData s1_ = evalCachedHead;
                            if (s1_ == null || s1_.next_ == null) {
                                return NodeCost.MONOMORPHIC;
                            }
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * One cache entry, made a Node so its call and equality nodes are adopted as its
             * children, chained through next_.
             */
            @GeneratedBy(PolyglotNodes.EvalNode.class)
            private static final class EvalCachedData extends Node {

                @Node.Child PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData next_;
                /**
                 * Ropes stored for comparison; CompilationFinal lets compiled code treat them as
                 * constants.
                 */
                @CompilerDirectives.CompilationFinal Rope cachedMimeType_;
                @CompilerDirectives.CompilationFinal Rope cachedSource_;
                @Node.Child DirectCallNode callNode_;
                @Node.Child RopeNodes.EqualNode idEqualNode_;
                @Node.Child RopeNodes.EqualNode sourceEqualNode_;

                EvalCachedData(PolyglotNodesFactory.EvalNodeFactory.EvalNodeGen.EvalCachedData next_) {
                    this.next_ = next_;
                }

                /**
                 * Reports NONE so the entry does not count as a specialized node in cost reports.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected insert so the enclosing node can adopt children into
                    // this entry.
                    return super.insert(node);
                }

            }

        }

    }

    @GeneratedBy(PolyglotNodes.EvalFileNode.class)
    public static final class EvalFileNodeFactory implements NodeFactory<PolyglotNodes.EvalFileNode> {

        private static final EvalFileNodeFactory EVAL_FILE_NODE_FACTORY_INSTANCE = new EvalFileNodeFactory();

        private EvalFileNodeFactory() {
        }

        @Override
        public Class<PolyglotNodes.EvalFileNode> getNodeClass() {
            return PolyglotNodes.EvalFileNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PolyglotNodes.EvalFileNode createNode(Object... arguments) {
            // Same single-argument contract as the eval factory.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PolyglotNodes.EvalFileNode> getInstance() {
            return EVAL_FILE_NODE_FACTORY_INSTANCE;
        }

        public static PolyglotNodes.EvalFileNode create(RubyNode[] arguments) {
            return new EvalFileNodeGen(arguments);
        }

        @GeneratedBy(PolyglotNodes.EvalFileNode.class)
        public static final class EvalFileNodeGen extends PolyglotNodes.EvalFileNode {

            @Node.Child private RubyNode arguments0Node_;
            @Node.Child private RubyNode arguments1Node_;
            /**
             * Not volatile and set without a lock, unlike the eval node: 0b1 marks a NotProvided
             * second argument, 0b10 a RubyString one.
             */
            @CompilerDirectives.CompilationFinal private int stateBits;

            private EvalFileNodeGen(RubyNode[] arguments) {
                this.arguments0Node_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1Node_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                Object arguments0Value_ = this.arguments0Node_.execute(frameValue);
                Object arguments1Value_ = this.arguments1Node_.execute(frameValue);
                // A specialized shape is used only when the first value is a RubyString;
                // NotProvided is checked before RubyString.
                if (state != 0 /* is-state_0 evalFile(RubyString, NotProvided) || evalFile(RubyString, RubyString) */) {
                    if (arguments0Value_ instanceof RubyString) {
                        RubyString mimeTypeRubyString = (RubyString) arguments0Value_;
                        if ((state & 0b1) != 0 /* is-active evalFile(RubyString, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                            NotProvided unused = (NotProvided) arguments1Value_;
                            return evalFile(mimeTypeRubyString, unused);
                        }
                        if ((state & 0b10) != 0 /* is-active evalFile(RubyString, RubyString) */ && arguments1Value_ instanceof RubyString) {
                            RubyString mimeTypeRubyString1 = (RubyString) arguments1Value_;
                            return evalFile(mimeTypeRubyString, mimeTypeRubyString1);
                        }
                    }
                }
                // An unseen shape, so compiled code is discarded and the node specializes in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = stateBits;
                if (arguments0Value instanceof RubyString) {
                    RubyString mimeTypeRubyString = (RubyString) arguments0Value;
                    if (arguments1Value instanceof NotProvided) {
                        NotProvided unused = (NotProvided) arguments1Value;
                        this.stateBits = state = state | 0b1 /* add-active evalFile(RubyString, NotProvided) */;
                        return evalFile(mimeTypeRubyString, unused);
                    }
                    if (arguments1Value instanceof RubyString) {
                        RubyString mimeTypeRubyString1 = (RubyString) arguments1Value;
                        this.stateBits = state = state | 0b10 /* add-active evalFile(RubyString, RubyString) */;
                        return evalFile(mimeTypeRubyString, mimeTypeRubyString1);
                    }
                }
                // Thrown for a non-RubyString first value or a second value that is neither
                // NotProvided nor RubyString.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_, this.arguments1Node_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // One bit set gives MONOMORPHIC; having seen both shapes gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

    }

}
