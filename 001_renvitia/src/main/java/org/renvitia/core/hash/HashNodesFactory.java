/*
 * Builds and runs the specializing nodes behind the hash operations declared in HashNodes. For
 * most operations a singleton NodeFactory checks a RubyNode[] argument and constructs a subclass
 * that evaluates its child nodes and then calls one of the HashNodes methods. Each subclass keeps
 * an int bitmask, state_, with one bit per specialization it has used. Its execute path tests the
 * set bits and their guards; on a miss it invalidates compiled code and calls
 * executeAndSpecialize, which picks the first matching specialization, adds that bit and runs it.
 * Subclasses that also create child nodes, profiles or a language reference hold the node's lock
 * while writing those fields.
 */
package org.renvitia.core.hash;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.collections.BiConsumerNode;
import org.renvitia.collections.BiFunctionNode;
import org.renvitia.core.array.ArrayBuilderNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.objects.shared.PropagateSharingNode;

/**
 * Holds one factory per operation plus three standalone node classes. The annotation ties them to
 * HashNodes, whose abstract node classes each nested class extends and whose methods they call.
 */
@GeneratedBy(HashNodes.class)
public final class HashNodesFactory {

    /**
     * Returns the 21 factory singletons in a fixed-size list from Arrays.asList, so callers cannot
     * add or remove entries. HashLookupOrExecuteDefaultNodeGen, InternalRehashNodeGen and
     * EachKeyValueNodeGen are not listed because they have no factory; they are obtained only
     * through their own static create methods.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(
            AllocateNodeFactory.getInstance(),
            ConstructNodeFactory.getInstance(),
            GetIndexNodeFactory.getInstance(),
            GetOrUndefinedNodeFactory.getInstance(),
            SetIndexNodeFactory.getInstance(),
            ClearNodeFactory.getInstance(),
            CompareByIdentityNodeFactory.getInstance(),
            IsCompareByIdentityNodeFactory.getInstance(),
            DefaultProcNodeFactory.getInstance(),
            DefaultValueNodeFactory.getInstance(),
            DeleteNodeFactory.getInstance(),
            EachNodeFactory.getInstance(),
            EmptyNodeFactory.getInstance(),
            InitializeNodeFactory.getInstance(),
            InitializeCopyNodeFactory.getInstance(),
            MapNodeFactory.getInstance(),
            SetDefaultProcNodeFactory.getInstance(),
            SetDefaultValueNodeFactory.getInstance(),
            ShiftNodeFactory.getInstance(),
            SizeNodeFactory.getInstance(),
            RehashNodeFactory.getInstance());
    }

    /**
     * Factory singleton for the allocation node. Like every factory here, it accepts exactly one
     * argument holding the child nodes and passes it to create.
     */
    @GeneratedBy(HashNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<HashNodes.AllocateNode> {

        @Override
        public HashNodes.AllocateNode createNode(Object... arguments) {
            // Rejects any call that does not pass exactly one argument that is either null or a
            // RubyNode[]. For example, createNode(new RubyNode[] {classNode}) passes, while
            // createNode(a, b) or createNode(classNode) throws IllegalArgumentException before any
            // node is built.
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.AllocateNode> getNodeClass() {
            return HashNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child is evaluated on each execute: the expression whose value must be
            // the RubyClass passed to allocate.
            return Arrays.asList(RubyNode.class);
        }

        /**
         * Describes the single construction shape, a RubyNode[] array, which is what createNode
         * checks for. The unchecked suppression covers the nested generic list built from class
         * literals.
         */
        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Sole instance, created when the class loads. The private constructor below keeps it
         * unique, so getInstance always returns this same object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        /**
         * Static creation path that createNode delegates to. It can also be called directly when
         * the child array is already typed.
         */
        public static HashNodes.AllocateNode create(RubyNode[] arguments) {
            return new HashNodesFactory.AllocateNodeFactory.AllocateNodeGen(arguments);
        }

        /**
         * Evaluates its one child, requires the value to be a RubyClass, and calls allocate with
         * that class and the current RubyLanguage.
         */
        @GeneratedBy(HashNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends HashNodes.AllocateNode {

            @Child private RubyNode arguments0_;

            /**
             * Stays zero until the first successful execution, after which bit 0b1 is set; no code
             * in this class clears it. It is volatile because executeAndSpecialize writes it under
             * the lock while execute reads it without the lock.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Language handle filled lazily, under the lock, the first time a specialization needs
             * it. The fast path reads it without a null check because the state bit is only set
             * after this field has been assigned.
             */
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;



            /**
             * Takes the first array slot as the only child. A null or empty array leaves
             * arguments0_ null.
             */
            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local, so the test below works on one snapshot even if
                // another thread specializes this node at the same moment.
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The fast path is taken only after a specialization has been recorded and the
                // value is again a RubyClass. Any other value, such as an Integer, goes to the
                // slow path and ends there in UnsupportedSpecializationException.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    {
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return allocate(arguments0Value__, language__);
                    }
                }
                // Throws away compiled code for this node and continues in the interpreter,
                // because the slow path writes compilation-final fields that compiled code treated
                // as constants.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Chooses the specialization under the node lock, records it in state_, and runs it.
             * The child's value arrives already evaluated, so the child is not executed a second
             * time.
             */
            private RubyHash executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // The lock keeps two threads from racing on the language reference and state
                // writes. hasLock records whether the finally block still has to unlock.
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (arguments0Value instanceof RubyClass) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // The reference is looked up at most once per node; later slow-path
                            // calls reuse the stored field.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = (RubyLanguage) rubyLanguageReference__.get();
                        // Setting the bit after the reference is stored is what allows execute to
                        // use rubyLanguageReference_ without checking it for null.
                        this.state_ = state = state | 0b1 /* add-active */;
                        // The lock is released before allocate runs, so it covers only this node's
                        // own field writes and not the allocation. Setting hasLock to false stops
                        // the finally block from unlocking a second time.
                        lock.unlock();
                        hasLock = false;
                        return allocate(arguments0Value_, language__);
                    }
                    // A non-RubyClass value matches no specialization. The exception carries the
                    // child node and the value, and the finally block releases the lock, which is
                    // still held at this point.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED before the first specialization and MONOMORPHIC afterwards,
             * because this node has only one specialization bit.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    /**
     * Factory for the two-child construction node; its argument checks and singleton handling
     * match AllocateNodeFactory.
     */
    @GeneratedBy(HashNodes.ConstructNode.class)
    public static final class ConstructNodeFactory implements NodeFactory<HashNodes.ConstructNode> {

        @Override
        public HashNodes.ConstructNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.ConstructNode> getNodeClass() {
            return HashNodes.ConstructNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated: the class value and the Object[] of entries.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.ConstructNode> getInstance() {
            return CONSTRUCT_NODE_FACTORY_INSTANCE;
        }

        private static final ConstructNodeFactory CONSTRUCT_NODE_FACTORY_INSTANCE = new ConstructNodeFactory();

        private ConstructNodeFactory() {
        }

        public static HashNodes.ConstructNode create(RubyNode[] arguments) {
            return new HashNodesFactory.ConstructNodeFactory.ConstructNodeGen(arguments);
        }

        /**
         * Builds a hash of a given RubyClass from an Object[]. It uses construct when
         * isSmallArrayOfPairs holds for that array and constructFallback otherwise, and both
         * specializations can be active on one node.
         */
        @GeneratedBy(HashNodes.ConstructNode.class)
        public static final class ConstructNodeGen extends HashNodes.ConstructNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Hashing helper used only by construct. It is inserted into the tree on the first
             * call that passes the small-pairs guard and reused after that.
             */
            @Child private HashingNodes.ToHashByHashCode construct_hashNode_;



            private ConstructNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both children are evaluated before any type test, so their side effects happen
                // once per execution whichever path is taken.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        // Bit 0b1 marks construct as active. The isSmallArrayOfPairs guard is
                        // checked again on every call because it depends on the array's contents
                        // and the language, not only on the array's type.
                        if ((state & 0b1) != 0 /* is-active construct(RubyClass, Object[], RubyLanguage, Node) */) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage construct_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            if (isSmallArrayOfPairs(arguments1Value__, construct_language__)) {
                                return construct(arguments0Value__, arguments1Value__, construct_language__, this.construct_hashNode_);
                            }
                        }
                        // Bit 0b10 marks constructFallback, whose guard is the negation of the one
                        // above, so for a given array and language only one of the two applies. A
                        // node that has seen arrays of both kinds tests the two bits in turn.
                        if ((state & 0b10) != 0 /* is-active constructFallback(RubyClass, Object[], RubyLanguage) */) {
                            {
                                LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                RubyLanguage constructFallback_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                if (!isSmallArrayOfPairs(arguments1Value__, constructFallback_language__)) {
                                    return constructFallback(arguments0Value__, arguments1Value__, constructFallback_language__);
                                }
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
                    if (arguments0Value instanceof RubyClass) {
                        RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                        if (arguments1Value instanceof Object[]) {
                            Object[] arguments1Value_ = (Object[]) arguments1Value;
                            {
                                // The language is fetched before the guard because
                                // isSmallArrayOfPairs takes it as an argument. The reference is
                                // looked up once and stored for the fast path.
                                RubyLanguage construct_language__ = null;
                                LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__2 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__2 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                construct_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                                if (isSmallArrayOfPairs(arguments1Value_, construct_language__)) {
                                    // The hashing node is created and adopted with insert before
                                    // the state bit is published, so a fast-path reader that sees
                                    // bit 0b1 also sees a non-null construct_hashNode_.
                                    this.construct_hashNode_ = super.insert((HashingNodes.ToHashByHashCode.create()));
                                    this.state_ = state = state | 0b1 /* add-active construct(RubyClass, Object[], RubyLanguage, Node) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return construct(arguments0Value_, arguments1Value_, construct_language__, this.construct_hashNode_);
                                }
                            }
                            {
                                RubyLanguage constructFallback_language__ = null;
                                LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__3 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__3 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                constructFallback_language__ = (RubyLanguage) rubyLanguageReference__3.get();
                                // Reached when the array fails the small-pairs test. No helper
                                // node is needed, so only the state bit and the language reference
                                // are written.
                                if (!isSmallArrayOfPairs(arguments1Value_, constructFallback_language__)) {
                                    this.state_ = state = state | 0b10 /* add-active constructFallback(RubyClass, Object[], RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return constructFallback(arguments0Value_, arguments1Value_, constructFallback_language__);
                                }
                            }
                        }
                    }
                    // Reached when the first value is not a RubyClass or the second is not an
                    // Object[]; both child nodes and both values are reported.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                // Clearing the lowest set bit and testing for zero detects exactly one active
                // specialization. For example, state 0b10 gives 0b10 & 0b01 = 0, which is
                // MONOMORPHIC, while 0b11 gives 0b11 & 0b10 = 0b10, which is POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Lookup node with no child expressions: callers pass the hash, the key and a BiFunctionNode
     * straight to executeGet. The node routes on the hash's storage kind as reported by
     * HashGuards: null, packed or bucket.
     */
    @GeneratedBy(HashNodes.HashLookupOrExecuteDefaultNode.class)
    public static final class HashLookupOrExecuteDefaultNodeGen extends HashNodes.HashLookupOrExecuteDefaultNode {

        @CompilationFinal private volatile int state_;
        /**
         * Helpers for the packed-array lookup. Both are created together the first time a packed
         * hash arrives.
         */
        @Child private LookupPackedEntryNode getPackedArray_lookupPackedEntryNode_;
        @Child private HashingNodes.ToHash getPackedArray_hashNode_;
        /**
         * Helpers for the bucket lookup: an entry finder, and a branch profile for the case where
         * the key is not found. Both are assigned before bit 0b100 is published.
         */
        @Child private LookupEntryNode getBuckets_lookupEntryNode_;
        @CompilationFinal private BranchProfile getBuckets_notInHashProfile_;

        private HashLookupOrExecuteDefaultNodeGen() {
        }

        @Override
        public Object executeGet(VirtualFrame frameValue, RubyHash arg0Value, Object arg1Value, BiFunctionNode arg2Value) {
            int state = state_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active getNull(RubyHash, Object, BiFunctionNode) */ && HashGuards.isNullHash(arg0Value)) {
                    return getNull(frameValue, arg0Value, arg1Value, arg2Value);
                }
                if ((state & 0b10) != 0 /* is-active getPackedArray(RubyHash, Object, BiFunctionNode, LookupPackedEntryNode, ToHash) */ && HashGuards.isPackedHash(arg0Value)) {
                    return getPackedArray(frameValue, arg0Value, arg1Value, arg2Value, this.getPackedArray_lookupPackedEntryNode_, this.getPackedArray_hashNode_);
                }
                if ((state & 0b100) != 0 /* is-active getBuckets(RubyHash, Object, BiFunctionNode, LookupEntryNode, BranchProfile) */ && HashGuards.isBucketHash(arg0Value)) {
                    return getBuckets(frameValue, arg0Value, arg1Value, arg2Value, this.getBuckets_lookupEntryNode_, this.getBuckets_notInHashProfile_);
                }
            }
            // There are no child nodes to evaluate again, so the slow path receives the same frame
            // and arguments the caller supplied.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arg0Value, arg1Value, arg2Value);
        }

        private Object executeAndSpecialize(VirtualFrame frameValue, RubyHash arg0Value, Object arg1Value, BiFunctionNode arg2Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                // The slow path tests storage kinds in the same order as the fast path, so a hash
                // is dispatched the same way on both paths.
                if (HashGuards.isNullHash(arg0Value)) {
                    this.state_ = state = state | 0b1 /* add-active getNull(RubyHash, Object, BiFunctionNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getNull(frameValue, arg0Value, arg1Value, arg2Value);
                }
                if (HashGuards.isPackedHash(arg0Value)) {
                    // The packed helpers are adopted with insert so they get this node as their
                    // parent, and both are stored before bit 0b10 is set.
                    this.getPackedArray_lookupPackedEntryNode_ = super.insert((LookupPackedEntryNode.create()));
                    this.getPackedArray_hashNode_ = super.insert((HashingNodes.ToHash.create()));
                    this.state_ = state = state | 0b10 /* add-active getPackedArray(RubyHash, Object, BiFunctionNode, LookupPackedEntryNode, ToHash) */;
                    lock.unlock();
                    hasLock = false;
                    return getPackedArray(frameValue, arg0Value, arg1Value, arg2Value, this.getPackedArray_lookupPackedEntryNode_, this.getPackedArray_hashNode_);
                }
                if (HashGuards.isBucketHash(arg0Value)) {
                    // LookupEntryNode is built with its constructor rather than a create method.
                    // The BranchProfile is a plain field, not a child node, so it is not inserted.
                    this.getBuckets_lookupEntryNode_ = super.insert((new LookupEntryNode()));
                    this.getBuckets_notInHashProfile_ = BranchProfile.create();
                    this.state_ = state = state | 0b100 /* add-active getBuckets(RubyHash, Object, BiFunctionNode, LookupEntryNode, BranchProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return getBuckets(frameValue, arg0Value, arg1Value, arg2Value, this.getBuckets_lookupEntryNode_, this.getBuckets_notInHashProfile_);
                }
                // Children are reported as null because this node has no child nodes that produce
                // its arguments. This point is reached only when a hash satisfies none of the
                // three storage guards.
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            }
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        /**
         * The only way to obtain this node, since it has no NodeFactory. Each new instance starts
         * with state 0.
         */
        public static HashNodes.HashLookupOrExecuteDefaultNode create() {
            return new HashLookupOrExecuteDefaultNodeGen();
        }

    }

    @GeneratedBy(HashNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<HashNodes.GetIndexNode> {

        @Override
        public HashNodes.GetIndexNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.GetIndexNode> getNodeClass() {
            return HashNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.GetIndexNode> getInstance() {
            return GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        private GetIndexNodeFactory() {
        }

        public static HashNodes.GetIndexNode create(RubyNode[] arguments) {
            return new HashNodesFactory.GetIndexNodeFactory.GetIndexNodeGen(arguments);
        }

        /**
         * Index-read node with two entry points: execute evaluates its two children, while
         * executeGet lets callers that already hold a RubyHash skip child evaluation. Both paths
         * end in the same get call.
         */
        @GeneratedBy(HashNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends HashNodes.GetIndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Not volatile and written without a lock: the only write ORs in a single bit, and no
             * other field has to become visible before it.
             */
            @CompilationFinal private int state_;



            private GetIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object executeGet(VirtualFrame frameValue, RubyHash arguments0Value, Object arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    return get(frameValue, arguments0Value, arguments1Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return get(frameValue, arguments0Value__, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * No lock is taken because the only write is the state bit, and concurrent first calls
             * all OR in the same bit. A receiver that is not a RubyHash, such as nil, raises
             * UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return get(frameValue, arguments0Value_, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.GetOrUndefinedNode.class)
    public static final class GetOrUndefinedNodeFactory implements NodeFactory<HashNodes.GetOrUndefinedNode> {

        @Override
        public HashNodes.GetOrUndefinedNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.GetOrUndefinedNode> getNodeClass() {
            return HashNodes.GetOrUndefinedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.GetOrUndefinedNode> getInstance() {
            return GET_OR_UNDEFINED_NODE_FACTORY_INSTANCE;
        }

        private static final GetOrUndefinedNodeFactory GET_OR_UNDEFINED_NODE_FACTORY_INSTANCE = new GetOrUndefinedNodeFactory();

        private GetOrUndefinedNodeFactory() {
        }

        public static HashNodes.GetOrUndefinedNode create(RubyNode[] arguments) {
            return new HashNodesFactory.GetOrUndefinedNodeFactory.GetOrUndefinedNodeGen(arguments);
        }

        /**
         * Same single-specialization shape as GetIndexNodeGen, but without a typed entry point.
         * The key is passed untouched, whatever its type, to getOrUndefined.
         */
        @GeneratedBy(HashNodes.GetOrUndefinedNode.class)
        public static final class GetOrUndefinedNodeGen extends HashNodes.GetOrUndefinedNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private int state_;



            private GetOrUndefinedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return getOrUndefined(frameValue, arguments0Value__, arguments1Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Any RubyHash activates the one specialization; the key is never type-tested here.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return getOrUndefined(frameValue, arguments0Value_, arguments1Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.SetIndexNode.class)
    public static final class SetIndexNodeFactory implements NodeFactory<HashNodes.SetIndexNode> {

        @Override
        public HashNodes.SetIndexNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.SetIndexNode> getNodeClass() {
            return HashNodes.SetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children are evaluated: the hash, the key and the value.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.SetIndexNode> getInstance() {
            return SET_INDEX_NODE_FACTORY_INSTANCE;
        }

        private static final SetIndexNodeFactory SET_INDEX_NODE_FACTORY_INSTANCE = new SetIndexNodeFactory();

        private SetIndexNodeFactory() {
        }

        public static HashNodes.SetIndexNode create(RubyNode[] arguments) {
            return new HashNodesFactory.SetIndexNodeFactory.SetIndexNodeGen(arguments);
        }

        /**
         * Assignment node whose three children are evaluated in order on every call. Only the
         * first child's value is type-checked; set receives the key and value as plain objects.
         */
        @GeneratedBy(HashNodes.SetIndexNode.class)
        public static final class SetIndexNodeGen extends HashNodes.SetIndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilationFinal private int state_;



            private SetIndexNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                // Unlike the read nodes, this path calls set without the frame, because set takes
                // only the three values.
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return set(arguments0Value__, arguments1Value_, arguments2Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return set(arguments0Value_, arguments1Value, arguments2Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<HashNodes.ClearNode> {

        @Override
        public HashNodes.ClearNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.ClearNode> getNodeClass() {
            return HashNodes.ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

        private ClearNodeFactory() {
        }

        public static HashNodes.ClearNode create(RubyNode[] arguments) {
            return new HashNodesFactory.ClearNodeFactory.ClearNodeGen(arguments);
        }

        /**
         * Clearing node that splits on null storage: emptyNull handles null hashes, and empty
         * handles every other storage kind.
         */
        @GeneratedBy(HashNodes.ClearNode.class)
        public static final class ClearNodeGen extends HashNodes.ClearNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;



            private ClearNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // The two guards are complementary, so once both bits are set every RubyHash
                    // takes the fast path.
                    if ((state & 0b1) != 0 /* is-active emptyNull(RubyHash) */ && HashGuards.isNullHash(arguments0Value__)) {
                        return emptyNull(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active empty(RubyHash) */ && !(HashGuards.isNullHash(arguments0Value__))) {
                        return empty(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyHash executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    // No lock is needed because neither specialization has helper nodes, so the
                    // state bit is the only shared write. The next test is the negation of this
                    // one, so every RubyHash matches one of the two.
                    if (HashGuards.isNullHash(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active emptyNull(RubyHash) */;
                        return emptyNull(arguments0Value_);
                    }
                    if (!(HashGuards.isNullHash(arguments0Value_))) {
                        this.state_ = state = state | 0b10 /* add-active empty(RubyHash) */;
                        return empty(arguments0Value_);
                    }
                }
                // Reached only when the child's value is not a RubyHash.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.CompareByIdentityNode.class)
    public static final class CompareByIdentityNodeFactory implements NodeFactory<HashNodes.CompareByIdentityNode> {

        @Override
        public HashNodes.CompareByIdentityNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.CompareByIdentityNode> getNodeClass() {
            return HashNodes.CompareByIdentityNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.CompareByIdentityNode> getInstance() {
            return COMPARE_BY_IDENTITY_NODE_FACTORY_INSTANCE;
        }

        private static final CompareByIdentityNodeFactory COMPARE_BY_IDENTITY_NODE_FACTORY_INSTANCE = new CompareByIdentityNodeFactory();

        private CompareByIdentityNodeFactory() {
        }

        public static HashNodes.CompareByIdentityNode create(RubyNode[] arguments) {
            return new HashNodesFactory.CompareByIdentityNodeFactory.CompareByIdentityNodeGen(arguments);
        }

        /**
         * Switches a hash to identity comparison. Hashes not yet in that mode go to
         * compareByIdentity with an InternalRehashNode; hashes already in it go to
         * alreadyCompareByIdentity.
         */
        @GeneratedBy(HashNodes.CompareByIdentityNode.class)
        public static final class CompareByIdentityNodeGen extends HashNodes.CompareByIdentityNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            /**
             * Rehash helper used only by the compareByIdentity branch; it is created on first use
             * and kept for later calls.
             */
            @Child private HashNodes.InternalRehashNode compareByIdentity_internalRehashNode_;



            private CompareByIdentityNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // The mode belongs to each hash instance, so the guard is evaluated again on
                    // every call. A node that has handled hashes in both modes keeps both bits.
                    if ((state & 0b1) != 0 /* is-active compareByIdentity(RubyHash, InternalRehashNode) */ && !(HashGuards.isCompareByIdentity(arguments0Value__))) {
                        return compareByIdentity(arguments0Value__, this.compareByIdentity_internalRehashNode_);
                    }
                    if ((state & 0b10) != 0 /* is-active alreadyCompareByIdentity(RubyHash) */ && HashGuards.isCompareByIdentity(arguments0Value__)) {
                        return alreadyCompareByIdentity(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyHash executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        if (!(HashGuards.isCompareByIdentity(arguments0Value_))) {
                            // The rehash node is adopted into the tree before bit 0b1 is
                            // published, so the fast path never passes a null helper.
                            this.compareByIdentity_internalRehashNode_ = super.insert((HashNodes.InternalRehashNode.create()));
                            this.state_ = state = state | 0b1 /* add-active compareByIdentity(RubyHash, InternalRehashNode) */;
                            lock.unlock();
                            hasLock = false;
                            return compareByIdentity(arguments0Value_, this.compareByIdentity_internalRehashNode_);
                        }
                        if (HashGuards.isCompareByIdentity(arguments0Value_)) {
                            this.state_ = state = state | 0b10 /* add-active alreadyCompareByIdentity(RubyHash) */;
                            lock.unlock();
                            hasLock = false;
                            return alreadyCompareByIdentity(arguments0Value_);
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
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.IsCompareByIdentityNode.class)
    public static final class IsCompareByIdentityNodeFactory implements NodeFactory<HashNodes.IsCompareByIdentityNode> {

        @Override
        public HashNodes.IsCompareByIdentityNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.IsCompareByIdentityNode> getNodeClass() {
            return HashNodes.IsCompareByIdentityNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.IsCompareByIdentityNode> getInstance() {
            return IS_COMPARE_BY_IDENTITY_NODE_FACTORY_INSTANCE;
        }

        private static final IsCompareByIdentityNodeFactory IS_COMPARE_BY_IDENTITY_NODE_FACTORY_INSTANCE = new IsCompareByIdentityNodeFactory();

        private IsCompareByIdentityNodeFactory() {
        }

        public static HashNodes.IsCompareByIdentityNode create(RubyNode[] arguments) {
            return new HashNodesFactory.IsCompareByIdentityNodeFactory.IsCompareByIdentityNodeGen(arguments);
        }

        /**
         * Query node with a single specialization that reports whether a RubyHash compares keys by
         * identity; any other receiver is unsupported.
         */
        @GeneratedBy(HashNodes.IsCompareByIdentityNode.class)
        public static final class IsCompareByIdentityNodeGen extends HashNodes.IsCompareByIdentityNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;



            private IsCompareByIdentityNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return compareByIdentity(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive boolean, which execute boxes into Object. No lock is taken
             * because only the state bit is written.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return compareByIdentity(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.DefaultProcNode.class)
    public static final class DefaultProcNodeFactory implements NodeFactory<HashNodes.DefaultProcNode> {

        @Override
        public HashNodes.DefaultProcNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.DefaultProcNode> getNodeClass() {
            return HashNodes.DefaultProcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.DefaultProcNode> getInstance() {
            return DEFAULT_PROC_NODE_FACTORY_INSTANCE;
        }

        private static final DefaultProcNodeFactory DEFAULT_PROC_NODE_FACTORY_INSTANCE = new DefaultProcNodeFactory();

        private DefaultProcNodeFactory() {
        }

        public static HashNodes.DefaultProcNode create(RubyNode[] arguments) {
            return new HashNodesFactory.DefaultProcNodeFactory.DefaultProcNodeGen(arguments);
        }

        /**
         * Reads the hash's default proc. One specialization covers every RubyHash and needs no
         * helper state.
         */
        @GeneratedBy(HashNodes.DefaultProcNode.class)
        public static final class DefaultProcNodeGen extends HashNodes.DefaultProcNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;



            private DefaultProcNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return defaultProc(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return defaultProc(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.DefaultValueNode.class)
    public static final class DefaultValueNodeFactory implements NodeFactory<HashNodes.DefaultValueNode> {

        @Override
        public HashNodes.DefaultValueNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.DefaultValueNode> getNodeClass() {
            return HashNodes.DefaultValueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.DefaultValueNode> getInstance() {
            return DEFAULT_VALUE_NODE_FACTORY_INSTANCE;
        }

        private static final DefaultValueNodeFactory DEFAULT_VALUE_NODE_FACTORY_INSTANCE = new DefaultValueNodeFactory();

        private DefaultValueNodeFactory() {
        }

        public static HashNodes.DefaultValueNode create(RubyNode[] arguments) {
            return new HashNodesFactory.DefaultValueNodeFactory.DefaultValueNodeGen(arguments);
        }

        /**
         * Reads the hash's default value, with the same structure as DefaultProcNodeGen: one bit,
         * no lock, and any RubyHash accepted.
         */
        @GeneratedBy(HashNodes.DefaultValueNode.class)
        public static final class DefaultValueNodeGen extends HashNodes.DefaultValueNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;



            private DefaultValueNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return defaultValue(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active */;
                    return defaultValue(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.DeleteNode.class)
    public static final class DeleteNodeFactory implements NodeFactory<HashNodes.DeleteNode> {

        @Override
        public HashNodes.DeleteNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.DeleteNode> getNodeClass() {
            return HashNodes.DeleteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children are evaluated: the hash, the key, and an optional block.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.DeleteNode> getInstance() {
            return DELETE_NODE_FACTORY_INSTANCE;
        }

        private static final DeleteNodeFactory DELETE_NODE_FACTORY_INSTANCE = new DeleteNodeFactory();

        private DeleteNodeFactory() {
        }

        public static HashNodes.DeleteNode create(RubyNode[] arguments) {
            return new HashNodesFactory.DeleteNodeFactory.DeleteNodeGen(arguments);
        }

        /**
         * Deletion node with three children: the hash, the key and an optional block, which is
         * either a NotProvided marker or a RubyProc. Null hashes get one of two deleteNull
         * overloads chosen by the block's type. Packed and bucket hashes use deletePackedArray or
         * delete, which take the block as any Object.
         */
        @GeneratedBy(HashNodes.DeleteNode.class)
        public static final class DeleteNodeGen extends HashNodes.DeleteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Condition profile passed to deletePackedArray. It is created once, when that
             * specialization is first activated, and is a plain field rather than a child node.
             */
            @CompilationFinal private ConditionProfile deletePackedArray_byIdentityProfile_;



            private DeleteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // The block's type and the null-storage guard must both hold. A RubyProc block
                    // on a null hash is handled by the bit 0b10 branch instead.
                    if ((state & 0b1) != 0 /* is-active deleteNull(RubyHash, Object, NotProvided) */ && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if (HashGuards.isNullHash(arguments0Value__)) {
                            return deleteNull(arguments0Value__, arguments1Value_, arguments2Value__);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active deleteNull(RubyHash, Object, RubyProc) */ && arguments2Value_ instanceof RubyProc) {
                        RubyProc arguments2Value__1 = (RubyProc) arguments2Value_;
                        if (HashGuards.isNullHash(arguments0Value__)) {
                            return deleteNull(arguments0Value__, arguments1Value_, arguments2Value__1);
                        }
                    }
                    // The mask 0b1100 covers bits 0b100 and 0b1000 together, so a node that has
                    // used only deleteNull skips both storage tests with one comparison.
                    if ((state & 0b1100) != 0 /* is-active deletePackedArray(RubyHash, Object, Object, ConditionProfile, RubyLanguage) || delete(RubyHash, Object, Object) */) {
                        if ((state & 0b100) != 0 /* is-active deletePackedArray(RubyHash, Object, Object, ConditionProfile, RubyLanguage) */ && HashGuards.isPackedHash(arguments0Value__)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage deletePackedArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return deletePackedArray(arguments0Value__, arguments1Value_, arguments2Value_, this.deletePackedArray_byIdentityProfile_, deletePackedArray_language__);
                        }
                        if ((state & 0b1000) != 0 /* is-active delete(RubyHash, Object, Object) */ && HashGuards.isBucketHash(arguments0Value__)) {
                            return delete(arguments0Value__, arguments1Value_, arguments2Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (HashGuards.isNullHash(arguments0Value_)) {
                                this.state_ = state = state | 0b1 /* add-active deleteNull(RubyHash, Object, NotProvided) */;
                                lock.unlock();
                                hasLock = false;
                                return deleteNull(arguments0Value_, arguments1Value, arguments2Value_);
                            }
                        }
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_1 = (RubyProc) arguments2Value;
                            if (HashGuards.isNullHash(arguments0Value_)) {
                                this.state_ = state = state | 0b10 /* add-active deleteNull(RubyHash, Object, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return deleteNull(arguments0Value_, arguments1Value, arguments2Value_1);
                            }
                        }
                        {
                            RubyLanguage deletePackedArray_language__ = null;
                            if (HashGuards.isPackedHash(arguments0Value_)) {
                                // The profile is created first, then the language is fetched, and
                                // both happen before the bit is set, so the fast path finds them
                                // ready once it sees 0b100.
                                this.deletePackedArray_byIdentityProfile_ = ConditionProfile.create();
                                LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__1 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                deletePackedArray_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                this.state_ = state = state | 0b100 /* add-active deletePackedArray(RubyHash, Object, Object, ConditionProfile, RubyLanguage) */;
                                lock.unlock();
                                hasLock = false;
                                return deletePackedArray(arguments0Value_, arguments1Value, arguments2Value, this.deletePackedArray_byIdentityProfile_, deletePackedArray_language__);
                            }
                        }
                        // Bucket deletion needs no helper, so only the bit is written before
                        // delete is called.
                        if (HashGuards.isBucketHash(arguments0Value_)) {
                            this.state_ = state = state | 0b1000 /* add-active delete(RubyHash, Object, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return delete(arguments0Value_, arguments1Value, arguments2Value);
                        }
                    }
                    // Among other cases, this is reached for a RubyHash whose block is neither
                    // NotProvided nor a RubyProc and whose storage is neither packed nor
                    // bucket-based.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.EachNode.class)
    public static final class EachNodeFactory implements NodeFactory<HashNodes.EachNode> {

        @Override
        public HashNodes.EachNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.EachNode> getNodeClass() {
            return HashNodes.EachNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.EachNode> getInstance() {
            return EACH_NODE_FACTORY_INSTANCE;
        }

        private static final EachNodeFactory EACH_NODE_FACTORY_INSTANCE = new EachNodeFactory();

        private EachNodeFactory() {
        }

        public static HashNodes.EachNode create(RubyNode[] arguments) {
            return new HashNodesFactory.EachNodeFactory.EachNodeGen(arguments);
        }

        /**
         * Iteration node that requires a RubyProc block. It routes by storage kind to eachNull,
         * eachPackedArray (which also takes the language) or eachBuckets, each returning a
         * RubyHash.
         */
        @GeneratedBy(HashNodes.EachNode.class)
        public static final class EachNodeGen extends HashNodes.EachNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;



            private EachNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // A missing block or a non-proc value makes all three specializations
                    // inapplicable, so such a call always reaches the slow path and fails there.
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        if ((state & 0b1) != 0 /* is-active eachNull(RubyHash, RubyProc) */ && HashGuards.isNullHash(arguments0Value__)) {
                            return eachNull(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active eachPackedArray(RubyHash, RubyProc, RubyLanguage) */ && HashGuards.isPackedHash(arguments0Value__)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage eachPackedArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return eachPackedArray(arguments0Value__, arguments1Value__, eachPackedArray_language__);
                        }
                        if ((state & 0b100) != 0 /* is-active eachBuckets(RubyHash, RubyProc) */ && HashGuards.isBucketHash(arguments0Value__)) {
                            return eachBuckets(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyHash executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // Guards are tried in the order null, packed, bucket; the first match
                            // wins, and only the language reference and the state bit are written
                            // under the lock.
                            if (HashGuards.isNullHash(arguments0Value_)) {
                                this.state_ = state = state | 0b1 /* add-active eachNull(RubyHash, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return eachNull(arguments0Value_, arguments1Value_);
                            }
                            {
                                RubyLanguage eachPackedArray_language__ = null;
                                if (HashGuards.isPackedHash(arguments0Value_)) {
                                    LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__1 == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    eachPackedArray_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                    this.state_ = state = state | 0b10 /* add-active eachPackedArray(RubyHash, RubyProc, RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return eachPackedArray(arguments0Value_, arguments1Value_, eachPackedArray_language__);
                                }
                            }
                            if (HashGuards.isBucketHash(arguments0Value_)) {
                                this.state_ = state = state | 0b100 /* add-active eachBuckets(RubyHash, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return eachBuckets(arguments0Value_, arguments1Value_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.EmptyNode.class)
    public static final class EmptyNodeFactory implements NodeFactory<HashNodes.EmptyNode> {

        @Override
        public HashNodes.EmptyNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.EmptyNode> getNodeClass() {
            return HashNodes.EmptyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.EmptyNode> getInstance() {
            return EMPTY_NODE_FACTORY_INSTANCE;
        }

        private static final EmptyNodeFactory EMPTY_NODE_FACTORY_INSTANCE = new EmptyNodeFactory();

        private EmptyNodeFactory() {
        }

        public static HashNodes.EmptyNode create(RubyNode[] arguments) {
            return new HashNodesFactory.EmptyNodeFactory.EmptyNodeGen(arguments);
        }

        /**
         * Emptiness test that splits on null storage. Null hashes use emptyNull, and every other
         * storage kind, bucket-based included, goes to emptyPackedArray because that
         * specialization's only guard is not-null.
         */
        @GeneratedBy(HashNodes.EmptyNode.class)
        public static final class EmptyNodeGen extends HashNodes.EmptyNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;



            private EmptyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active emptyNull(RubyHash) */ && HashGuards.isNullHash(arguments0Value__)) {
                        return emptyNull(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active emptyPackedArray(RubyHash) */ && !(HashGuards.isNullHash(arguments0Value__))) {
                        return emptyPackedArray(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive boolean. No lock is taken because neither path needs helper
             * state.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    if (HashGuards.isNullHash(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active emptyNull(RubyHash) */;
                        return emptyNull(arguments0Value_);
                    }
                    if (!(HashGuards.isNullHash(arguments0Value_))) {
                        this.state_ = state = state | 0b10 /* add-active emptyPackedArray(RubyHash) */;
                        return emptyPackedArray(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<HashNodes.InitializeNode> {

        @Override
        public HashNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.InitializeNode> getNodeClass() {
            return HashNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children are evaluated: the receiver, an optional default value and an
            // optional block.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        private InitializeNodeFactory() {
        }

        public static HashNodes.InitializeNode create(RubyNode[] arguments) {
            return new HashNodesFactory.InitializeNodeFactory.InitializeNodeGen(arguments);
        }

        /**
         * Hash initializer that receives a receiver, a default value and a block, the last two
         * possibly NotProvided. Its four specializations cover each pairing of default absent or
         * present with block absent or present. Bits 0b10 and 0b100 each own a separate
         * PropagateSharingNode.
         */
        @GeneratedBy(HashNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends HashNodes.InitializeNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            @CompilationFinal private volatile int state_;
            /**
             * Sharing helpers for the default-absent-with-block case and the
             * default-present-without-block case, respectively; each is created only when its
             * specialization is first used.
             */
            @Child private PropagateSharingNode initialize1_propagateSharingNode_;
            @Child private PropagateSharingNode initialize2_propagateSharingNode_;



            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // The mask 0b11 groups the two default-absent specializations, so one test
                    // covers both whenever the default is NotProvided.
                    if ((state & 0b11) != 0 /* is-active initialize(RubyHash, NotProvided, NotProvided) || initialize(RubyHash, NotProvided, RubyProc, PropagateSharingNode) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        if ((state & 0b1) != 0 /* is-active initialize(RubyHash, NotProvided, NotProvided) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            return initialize(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active initialize(RubyHash, NotProvided, RubyProc, PropagateSharingNode) */ && arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__1 = (RubyProc) arguments2Value_;
                            return initialize(arguments0Value__, arguments1Value__, arguments2Value__1, this.initialize1_propagateSharingNode_);
                        }
                    }
                    // The mask 0b1100 groups the two default-present specializations. Each one
                    // checks wasProvided on the default as well as the block's type.
                    if ((state & 0b1100) != 0 /* is-active initialize(RubyHash, Object, NotProvided, PropagateSharingNode) || initialize(RubyHash, Object, RubyProc) */) {
                        if ((state & 0b100) != 0 /* is-active initialize(RubyHash, Object, NotProvided, PropagateSharingNode) */ && arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__2 = (NotProvided) arguments2Value_;
                            if (RubyGuards.wasProvided(arguments1Value_)) {
                                return initialize(arguments0Value__, arguments1Value_, arguments2Value__2, this.initialize2_propagateSharingNode_);
                            }
                        }
                        if ((state & 0b1000) != 0 /* is-active initialize(RubyHash, Object, RubyProc) */ && arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__3 = (RubyProc) arguments2Value_;
                            if (RubyGuards.wasProvided(arguments1Value_)) {
                                return initialize(arguments0Value__, arguments1Value_, arguments2Value__3);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        // NotProvided for the default is tested first: a call with neither
                        // argument takes bit 0b1, and a call with only a block takes bit 0b10.
                        if (arguments1Value instanceof NotProvided) {
                            NotProvided arguments1Value_ = (NotProvided) arguments1Value;
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                this.state_ = state = state | 0b1 /* add-active initialize(RubyHash, NotProvided, NotProvided) */;
                                lock.unlock();
                                hasLock = false;
                                return initialize(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                            if (arguments2Value instanceof RubyProc) {
                                RubyProc arguments2Value_1 = (RubyProc) arguments2Value;
                                this.initialize1_propagateSharingNode_ = super.insert((PropagateSharingNode.create()));
                                this.state_ = state = state | 0b10 /* add-active initialize(RubyHash, NotProvided, RubyProc, PropagateSharingNode) */;
                                lock.unlock();
                                hasLock = false;
                                return initialize(arguments0Value_, arguments1Value_, arguments2Value_1, this.initialize1_propagateSharingNode_);
                            }
                        }
                        // Bit 0b100 covers a supplied default with no block. The default is
                        // forwarded along with its own sharing helper, which is inserted before
                        // the bit is set.
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (RubyGuards.wasProvided(arguments1Value)) {
                                this.initialize2_propagateSharingNode_ = super.insert((PropagateSharingNode.create()));
                                this.state_ = state = state | 0b100 /* add-active initialize(RubyHash, Object, NotProvided, PropagateSharingNode) */;
                                lock.unlock();
                                hasLock = false;
                                return initialize(arguments0Value_, arguments1Value, arguments2Value_, this.initialize2_propagateSharingNode_);
                            }
                        }
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_2 = (RubyProc) arguments2Value;
                            if (RubyGuards.wasProvided(arguments1Value)) {
                                this.state_ = state = state | 0b1000 /* add-active initialize(RubyHash, Object, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return initialize(arguments0Value_, arguments1Value, arguments2Value_2);
                            }
                        }
                    }
                    // Among other cases, this is reached when the block is any type other than
                    // NotProvided or RubyProc, or when the receiver is not a RubyHash.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<HashNodes.InitializeCopyNode> {

        @Override
        public HashNodes.InitializeCopyNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.InitializeCopyNode> getNodeClass() {
            return HashNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        private InitializeCopyNodeFactory() {
        }

        public static HashNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new HashNodesFactory.InitializeCopyNodeFactory.InitializeCopyNodeGen(arguments);
        }

        /**
         * Copy-and-replace node. When the source is a RubyHash it copies according to the source's
         * storage kind using replaceNull, replacePackedArray or replaceBuckets. Otherwise
         * replaceCoerce runs with a DispatchNode and a nested InitializeCopyNode.
         */
        @GeneratedBy(HashNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends HashNodes.InitializeCopyNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Helpers used only by replaceCoerce: a dispatch node and a second InitializeCopyNode,
             * created together the first time a non-hash source arrives.
             */
            @Child private DispatchNode replaceCoerce_coerceNode_;
            @Child private HashNodes.InitializeCopyNode replaceCoerce_initializeCopyNode_;



            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public RubyHash executeReplace(RubyHash arguments0Value, RubyHash arguments1Value) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    // The mask 0b111 groups the three hash-to-hash specializations, so a node that
                    // has only coerced skips all of them with one test.
                    if ((state & 0b111) != 0 /* is-active replaceNull(RubyHash, RubyHash) || replacePackedArray(RubyHash, RubyHash, RubyLanguage) || replaceBuckets(RubyHash, RubyHash) */) {
                        if ((state & 0b1) != 0 /* is-active replaceNull(RubyHash, RubyHash) */ && HashGuards.isNullHash(arguments1Value)) {
                            return replaceNull(arguments0Value, arguments1Value);
                        }
                        if ((state & 0b10) != 0 /* is-active replacePackedArray(RubyHash, RubyHash, RubyLanguage) */ && HashGuards.isPackedHash(arguments1Value)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage replacePackedArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return replacePackedArray(arguments0Value, arguments1Value, replacePackedArray_language__);
                        }
                        if ((state & 0b100) != 0 /* is-active replaceBuckets(RubyHash, RubyHash) */ && HashGuards.isBucketHash(arguments1Value)) {
                            return replaceBuckets(arguments0Value, arguments1Value);
                        }
                    }
                    // Mirrors the coerce branch in execute, which applies only when
                    // RubyGuards.isRubyHash rejects the source.
                    if ((state & 0b1000) != 0 /* is-active replaceCoerce(RubyHash, Object, RubyLanguage, DispatchNode, InitializeCopyNode) */ && !RubyGuards.isRubyHash(arguments1Value)) {
                        {
                            LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            RubyLanguage replaceCoerce_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            return replaceCoerce(arguments0Value, arguments1Value, replaceCoerce_language__, this.replaceCoerce_coerceNode_, this.replaceCoerce_initializeCopyNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // Two conditions must hold: one of the hash bits is set, and the source value
                    // is itself a RubyHash. Otherwise the coerce branch below is tried.
                    if ((state & 0b111) != 0 /* is-active replaceNull(RubyHash, RubyHash) || replacePackedArray(RubyHash, RubyHash, RubyLanguage) || replaceBuckets(RubyHash, RubyHash) */ && arguments1Value_ instanceof RubyHash) {
                        RubyHash arguments1Value__ = (RubyHash) arguments1Value_;
                        if ((state & 0b1) != 0 /* is-active replaceNull(RubyHash, RubyHash) */ && HashGuards.isNullHash(arguments1Value__)) {
                            return replaceNull(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active replacePackedArray(RubyHash, RubyHash, RubyLanguage) */ && HashGuards.isPackedHash(arguments1Value__)) {
                            {
                                LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                                RubyLanguage replacePackedArray_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                                return replacePackedArray(arguments0Value__, arguments1Value__, replacePackedArray_language__);
                            }
                        }
                        if ((state & 0b100) != 0 /* is-active replaceBuckets(RubyHash, RubyHash) */ && HashGuards.isBucketHash(arguments1Value__)) {
                            return replaceBuckets(arguments0Value__, arguments1Value__);
                        }
                    }
                    if ((state & 0b1000) != 0 /* is-active replaceCoerce(RubyHash, Object, RubyLanguage, DispatchNode, InitializeCopyNode) */ && !RubyGuards.isRubyHash(arguments1Value_)) {
                        {
                            LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                            RubyLanguage replaceCoerce_language__ = (RubyLanguage) rubyLanguageReference__3.get();
                            return replaceCoerce(arguments0Value__, arguments1Value_, replaceCoerce_language__, this.replaceCoerce_coerceNode_, this.replaceCoerce_initializeCopyNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyHash executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        // The storage kind is taken from the source, not the receiver; the
                        // receiver only has to be a RubyHash.
                        if (arguments1Value instanceof RubyHash) {
                            RubyHash arguments1Value_ = (RubyHash) arguments1Value;
                            if (HashGuards.isNullHash(arguments1Value_)) {
                                this.state_ = state = state | 0b1 /* add-active replaceNull(RubyHash, RubyHash) */;
                                lock.unlock();
                                hasLock = false;
                                return replaceNull(arguments0Value_, arguments1Value_);
                            }
                            {
                                RubyLanguage replacePackedArray_language__ = null;
                                if (HashGuards.isPackedHash(arguments1Value_)) {
                                    LanguageReference<RubyLanguage> rubyLanguageReference__4 = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__4 == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__4 = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    replacePackedArray_language__ = (RubyLanguage) rubyLanguageReference__4.get();
                                    this.state_ = state = state | 0b10 /* add-active replacePackedArray(RubyHash, RubyHash, RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return replacePackedArray(arguments0Value_, arguments1Value_, replacePackedArray_language__);
                                }
                            }
                            if (HashGuards.isBucketHash(arguments1Value_)) {
                                this.state_ = state = state | 0b100 /* add-active replaceBuckets(RubyHash, RubyHash) */;
                                lock.unlock();
                                hasLock = false;
                                return replaceBuckets(arguments0Value_, arguments1Value_);
                            }
                        }
                        {
                            RubyLanguage replaceCoerce_language__ = null;
                            // Coercion is chosen only when RubyGuards.isRubyHash rejects the
                            // source value; the language is fetched lazily, as in the other
                            // branches.
                            if (!RubyGuards.isRubyHash(arguments1Value)) {
                                LanguageReference<RubyLanguage> rubyLanguageReference__5 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__5 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__5 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                replaceCoerce_language__ = (RubyLanguage) rubyLanguageReference__5.get();
                                // Both helpers are adopted before bit 0b1000 is set, so the fast
                                // path never passes a null helper to replaceCoerce.
                                this.replaceCoerce_coerceNode_ = super.insert((DispatchNode.create()));
                                this.replaceCoerce_initializeCopyNode_ = super.insert((HashNodes.InitializeCopyNode.create()));
                                this.state_ = state = state | 0b1000 /* add-active replaceCoerce(RubyHash, Object, RubyLanguage, DispatchNode, InitializeCopyNode) */;
                                lock.unlock();
                                hasLock = false;
                                return replaceCoerce(arguments0Value_, arguments1Value, replaceCoerce_language__, this.replaceCoerce_coerceNode_, this.replaceCoerce_initializeCopyNode_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.MapNode.class)
    public static final class MapNodeFactory implements NodeFactory<HashNodes.MapNode> {

        @Override
        public HashNodes.MapNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.MapNode> getNodeClass() {
            return HashNodes.MapNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.MapNode> getInstance() {
            return MAP_NODE_FACTORY_INSTANCE;
        }

        private static final MapNodeFactory MAP_NODE_FACTORY_INSTANCE = new MapNodeFactory();

        private MapNodeFactory() {
        }

        public static HashNodes.MapNode create(RubyNode[] arguments) {
            return new HashNodesFactory.MapNodeFactory.MapNodeGen(arguments);
        }

        /**
         * Mapping node that returns a RubyArray. It requires a RubyProc block and has one
         * specialization each for null, packed and bucket hashes; the packed and bucket paths each
         * own a separate ArrayBuilderNode.
         */
        @GeneratedBy(HashNodes.MapNode.class)
        public static final class MapNodeGen extends HashNodes.MapNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Array builders for the packed and bucket paths, each created the first time its path
             * is taken.
             */
            @Child private ArrayBuilderNode mapPackedArray_arrayBuilderNode_;
            @Child private ArrayBuilderNode mapBuckets_arrayBuilderNode_;



            private MapNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        if ((state & 0b1) != 0 /* is-active mapNull(RubyHash, RubyProc) */ && HashGuards.isNullHash(arguments0Value__)) {
                            return mapNull(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active mapPackedArray(RubyHash, RubyProc, ArrayBuilderNode, RubyLanguage) */ && HashGuards.isPackedHash(arguments0Value__)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage mapPackedArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return mapPackedArray(arguments0Value__, arguments1Value__, this.mapPackedArray_arrayBuilderNode_, mapPackedArray_language__);
                        }
                        if ((state & 0b100) != 0 /* is-active mapBuckets(RubyHash, RubyProc, ArrayBuilderNode) */ && HashGuards.isBucketHash(arguments0Value__)) {
                            return mapBuckets(arguments0Value__, arguments1Value__, this.mapBuckets_arrayBuilderNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Uses the same guard order as execute: null first, then packed, then bucket. mapNull
             * needs no helper state.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            if (HashGuards.isNullHash(arguments0Value_)) {
                                this.state_ = state = state | 0b1 /* add-active mapNull(RubyHash, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return mapNull(arguments0Value_, arguments1Value_);
                            }
                            {
                                RubyLanguage mapPackedArray_language__ = null;
                                if (HashGuards.isPackedHash(arguments0Value_)) {
                                    // The builder is adopted first, then the language is fetched,
                                    // and only then is the bit set, so both are ready once bit
                                    // 0b10 becomes visible.
                                    this.mapPackedArray_arrayBuilderNode_ = super.insert((ArrayBuilderNode.create()));
                                    LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__1 == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    mapPackedArray_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                    this.state_ = state = state | 0b10 /* add-active mapPackedArray(RubyHash, RubyProc, ArrayBuilderNode, RubyLanguage) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return mapPackedArray(arguments0Value_, arguments1Value_, this.mapPackedArray_arrayBuilderNode_, mapPackedArray_language__);
                                }
                            }
                            if (HashGuards.isBucketHash(arguments0Value_)) {
                                this.mapBuckets_arrayBuilderNode_ = super.insert((ArrayBuilderNode.create()));
                                this.state_ = state = state | 0b100 /* add-active mapBuckets(RubyHash, RubyProc, ArrayBuilderNode) */;
                                lock.unlock();
                                hasLock = false;
                                return mapBuckets(arguments0Value_, arguments1Value_, this.mapBuckets_arrayBuilderNode_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.SetDefaultProcNode.class)
    public static final class SetDefaultProcNodeFactory implements NodeFactory<HashNodes.SetDefaultProcNode> {

        @Override
        public HashNodes.SetDefaultProcNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.SetDefaultProcNode> getNodeClass() {
            return HashNodes.SetDefaultProcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.SetDefaultProcNode> getInstance() {
            return SET_DEFAULT_PROC_NODE_FACTORY_INSTANCE;
        }

        private static final SetDefaultProcNodeFactory SET_DEFAULT_PROC_NODE_FACTORY_INSTANCE = new SetDefaultProcNodeFactory();

        private SetDefaultProcNodeFactory() {
        }

        public static HashNodes.SetDefaultProcNode create(RubyNode[] arguments) {
            return new HashNodesFactory.SetDefaultProcNodeFactory.SetDefaultProcNodeGen(arguments);
        }

        /**
         * Setter for the default proc that accepts either a RubyProc, which is also passed a
         * PropagateSharingNode, or nil, which uses the two-argument overload. Any other value is
         * unsupported.
         */
        @GeneratedBy(HashNodes.SetDefaultProcNode.class)
        public static final class SetDefaultProcNodeGen extends HashNodes.SetDefaultProcNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            /**
             * Sharing helper used only by the RubyProc branch; the nil branch needs none.
             */
            @Child private PropagateSharingNode setDefaultProc0_propagateSharingNode_;



            private SetDefaultProcNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // The argument's type alone selects the specialization: a RubyProc checks bit
                    // 0b1, and a Nil checks bit 0b10.
                    if ((state & 0b1) != 0 /* is-active setDefaultProc(RubyHash, RubyProc, PropagateSharingNode) */ && arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return setDefaultProc(arguments0Value__, arguments1Value__, this.setDefaultProc0_propagateSharingNode_);
                    }
                    if ((state & 0b10) != 0 /* is-active setDefaultProc(RubyHash, Nil) */ && arguments1Value_ instanceof Nil) {
                        Nil arguments1Value__1 = (Nil) arguments1Value_;
                        return setDefaultProc(arguments0Value__, arguments1Value__1);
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
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            this.setDefaultProc0_propagateSharingNode_ = super.insert((PropagateSharingNode.create()));
                            this.state_ = state = state | 0b1 /* add-active setDefaultProc(RubyHash, RubyProc, PropagateSharingNode) */;
                            lock.unlock();
                            hasLock = false;
                            return setDefaultProc(arguments0Value_, arguments1Value_, this.setDefaultProc0_propagateSharingNode_);
                        }
                        // A Nil value takes the overload without a sharing helper, so only the
                        // state bit is written under the lock.
                        if (arguments1Value instanceof Nil) {
                            Nil arguments1Value_1 = (Nil) arguments1Value;
                            this.state_ = state = state | 0b10 /* add-active setDefaultProc(RubyHash, Nil) */;
                            lock.unlock();
                            hasLock = false;
                            return setDefaultProc(arguments0Value_, arguments1Value_1);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.SetDefaultValueNode.class)
    public static final class SetDefaultValueNodeFactory implements NodeFactory<HashNodes.SetDefaultValueNode> {

        @Override
        public HashNodes.SetDefaultValueNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.SetDefaultValueNode> getNodeClass() {
            return HashNodes.SetDefaultValueNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.SetDefaultValueNode> getInstance() {
            return SET_DEFAULT_VALUE_NODE_FACTORY_INSTANCE;
        }

        private static final SetDefaultValueNodeFactory SET_DEFAULT_VALUE_NODE_FACTORY_INSTANCE = new SetDefaultValueNodeFactory();

        private SetDefaultValueNodeFactory() {
        }

        public static HashNodes.SetDefaultValueNode create(RubyNode[] arguments) {
            return new HashNodesFactory.SetDefaultValueNodeFactory.SetDefaultValueNodeGen(arguments);
        }

        /**
         * Setter for the default value. Any value is accepted for any RubyHash receiver, and a
         * PropagateSharingNode created on first use is passed to setDefault.
         */
        @GeneratedBy(HashNodes.SetDefaultValueNode.class)
        public static final class SetDefaultValueNodeGen extends HashNodes.SetDefaultValueNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @Child private PropagateSharingNode propagateSharingNode_;



            private SetDefaultValueNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    return setDefault(arguments0Value__, arguments1Value_, this.propagateSharingNode_);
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
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        // The sharing node is inserted before the bit is published. Unlike
                        // GetIndexNodeGen, this node takes the lock because it writes a child node
                        // field.
                        this.propagateSharingNode_ = super.insert((PropagateSharingNode.create()));
                        this.state_ = state = state | 0b1 /* add-active */;
                        lock.unlock();
                        hasLock = false;
                        return setDefault(arguments0Value_, arguments1Value, this.propagateSharingNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.ShiftNode.class)
    public static final class ShiftNodeFactory implements NodeFactory<HashNodes.ShiftNode> {

        @Override
        public HashNodes.ShiftNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.ShiftNode> getNodeClass() {
            return HashNodes.ShiftNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.ShiftNode> getInstance() {
            return SHIFT_NODE_FACTORY_INSTANCE;
        }

        private static final ShiftNodeFactory SHIFT_NODE_FACTORY_INSTANCE = new ShiftNodeFactory();

        private ShiftNodeFactory() {
        }

        public static HashNodes.ShiftNode create(RubyNode[] arguments) {
            return new HashNodesFactory.ShiftNodeFactory.ShiftNodeGen(arguments);
        }

        /**
         * Removes the first entry. Empty hashes go to shiftEmpty, non-empty packed hashes go to
         * shiftPackedArray along with the language, and non-empty bucket hashes go to
         * shiftBuckets.
         */
        @GeneratedBy(HashNodes.ShiftNode.class)
        public static final class ShiftNodeGen extends HashNodes.ShiftNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;



            private ShiftNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // Emptiness is tested first, and both later guards repeat its negation, so an
                    // empty hash never reaches the packed or bucket variants.
                    if ((state & 0b1) != 0 /* is-active shiftEmpty(RubyHash) */ && HashGuards.isEmptyHash(arguments0Value__)) {
                        return shiftEmpty(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active shiftPackedArray(RubyHash, RubyLanguage) */ && !(HashGuards.isEmptyHash(arguments0Value__)) && HashGuards.isPackedHash(arguments0Value__)) {
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage shiftPackedArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return shiftPackedArray(arguments0Value__, shiftPackedArray_language__);
                    }
                    if ((state & 0b100) != 0 /* is-active shiftBuckets(RubyHash) */ && !(HashGuards.isEmptyHash(arguments0Value__)) && HashGuards.isBucketHash(arguments0Value__)) {
                        return shiftBuckets(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        // For example, an empty hash first sets 0b1. Once the same node sees a
                        // non-empty packed hash, it adds 0b10, and getCost then reports
                        // POLYMORPHIC.
                        if (HashGuards.isEmptyHash(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-active shiftEmpty(RubyHash) */;
                            lock.unlock();
                            hasLock = false;
                            return shiftEmpty(arguments0Value_);
                        }
                        {
                            RubyLanguage shiftPackedArray_language__ = null;
                            if (!(HashGuards.isEmptyHash(arguments0Value_)) && HashGuards.isPackedHash(arguments0Value_)) {
                                LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__1 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                shiftPackedArray_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                                this.state_ = state = state | 0b10 /* add-active shiftPackedArray(RubyHash, RubyLanguage) */;
                                lock.unlock();
                                hasLock = false;
                                return shiftPackedArray(arguments0Value_, shiftPackedArray_language__);
                            }
                        }
                        // Reached only for a non-empty hash that is not packed; a non-empty hash
                        // that satisfies neither storage guard is unsupported.
                        if (!(HashGuards.isEmptyHash(arguments0Value_)) && HashGuards.isBucketHash(arguments0Value_)) {
                            this.state_ = state = state | 0b100 /* add-active shiftBuckets(RubyHash) */;
                            lock.unlock();
                            hasLock = false;
                            return shiftBuckets(arguments0Value_);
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
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(HashNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<HashNodes.SizeNode> {

        @Override
        public HashNodes.SizeNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.SizeNode> getNodeClass() {
            return HashNodes.SizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        private SizeNodeFactory() {
        }

        public static HashNodes.SizeNode create(RubyNode[] arguments) {
            return new HashNodesFactory.SizeNodeFactory.SizeNodeGen(arguments);
        }

        /**
         * Size query that splits on null storage: sizeNull for null hashes, and sizePackedArray
         * for all others, whatever their storage kind.
         */
        @GeneratedBy(HashNodes.SizeNode.class)
        public static final class SizeNodeGen extends HashNodes.SizeNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private int state_;



            private SizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active sizeNull(RubyHash) */ && HashGuards.isNullHash(arguments0Value__)) {
                        return sizeNull(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active sizePackedArray(RubyHash) */ && !(HashGuards.isNullHash(arguments0Value__))) {
                        return sizePackedArray(arguments0Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive int, which execute boxes. No lock is taken because only the
             * state bit changes.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyHash) {
                    RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                    if (HashGuards.isNullHash(arguments0Value_)) {
                        this.state_ = state = state | 0b1 /* add-active sizeNull(RubyHash) */;
                        return sizeNull(arguments0Value_);
                    }
                    if (!(HashGuards.isNullHash(arguments0Value_))) {
                        this.state_ = state = state | 0b10 /* add-active sizePackedArray(RubyHash) */;
                        return sizePackedArray(arguments0Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    /**
     * Rehash node with no children and no factory, obtained through create. It routes by storage
     * kind to rehashNull, rehashPackedArray or rehashBuckets.
     */
    @GeneratedBy(HashNodes.InternalRehashNode.class)
    public static final class InternalRehashNodeGen extends HashNodes.InternalRehashNode {

        @CompilationFinal private volatile int state_;
        @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
        /**
         * Separate condition profiles for the packed and bucket paths, each created when its path
         * is first specialized.
         */
        @CompilationFinal private ConditionProfile rehashPackedArray_byIdentityProfile_;
        @CompilationFinal private ConditionProfile rehashBuckets_byIdentityProfile_;

        private InternalRehashNodeGen() {
        }

        /**
         * The caller passes a RubyHash directly. With no children to evaluate, the fast path only
         * tests bits and storage guards.
         */
        @Override
        public RubyHash executeRehash(RubyHash arg0Value) {
            int state = state_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active rehashNull(RubyHash) */ && HashGuards.isNullHash(arg0Value)) {
                    return rehashNull(arg0Value);
                }
                if ((state & 0b10) != 0 /* is-active rehashPackedArray(RubyHash, ConditionProfile, RubyLanguage) */ && HashGuards.isPackedHash(arg0Value)) {
                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage rehashPackedArray_language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return rehashPackedArray(arg0Value, this.rehashPackedArray_byIdentityProfile_, rehashPackedArray_language__);
                }
                if ((state & 0b100) != 0 /* is-active rehashBuckets(RubyHash, ConditionProfile) */ && HashGuards.isBucketHash(arg0Value)) {
                    return rehashBuckets(arg0Value, this.rehashBuckets_byIdentityProfile_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value);
        }

        private RubyHash executeAndSpecialize(RubyHash arg0Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                if (HashGuards.isNullHash(arg0Value)) {
                    this.state_ = state = state | 0b1 /* add-active rehashNull(RubyHash) */;
                    lock.unlock();
                    hasLock = false;
                    return rehashNull(arg0Value);
                }
                {
                    RubyLanguage rehashPackedArray_language__ = null;
                    if (HashGuards.isPackedHash(arg0Value)) {
                        // The profile is created first, then the language is fetched lazily, and
                        // the bit is set last, so every field the fast path reads is ready before
                        // 0b10 is visible.
                        this.rehashPackedArray_byIdentityProfile_ = ConditionProfile.create();
                        LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                        if (rubyLanguageReference__1 == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        rehashPackedArray_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                        this.state_ = state = state | 0b10 /* add-active rehashPackedArray(RubyHash, ConditionProfile, RubyLanguage) */;
                        lock.unlock();
                        hasLock = false;
                        return rehashPackedArray(arg0Value, this.rehashPackedArray_byIdentityProfile_, rehashPackedArray_language__);
                    }
                }
                if (HashGuards.isBucketHash(arg0Value)) {
                    this.rehashBuckets_byIdentityProfile_ = ConditionProfile.create();
                    this.state_ = state = state | 0b100 /* add-active rehashBuckets(RubyHash, ConditionProfile) */;
                    lock.unlock();
                    hasLock = false;
                    return rehashBuckets(arg0Value, this.rehashBuckets_byIdentityProfile_);
                }
                // The child is reported as null because there are no child nodes. This point is
                // reached when the hash matches none of the storage guards.
                throw new UnsupportedSpecializationException(this, new Node[] {null}, arg0Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            }
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }

        public static HashNodes.InternalRehashNode create() {
            return new InternalRehashNodeGen();
        }

    }

    /**
     * Per-entry iteration helper called with a frame, a hash, a BiConsumerNode and an extra state
     * object. Packed hashes use an inline cache keyed on the hash's size, so each cached size
     * calls eachPackedArrayCached with a compilation-final size. Null and bucket hashes have plain
     * specializations.
     */
    @GeneratedBy(HashNodes.EachKeyValueNode.class)
    public static final class EachKeyValueNodeGen extends HashNodes.EachKeyValueNode {

        @CompilationFinal private volatile int state_;
        /**
         * Head of a singly linked list of cached sizes. New entries are prepended, so the most
         * recently added size is tested first.
         */
        @CompilationFinal private HashNodesFactory.EachKeyValueNodeGen.EachPackedArrayCachedData eachPackedArrayCached_cache;

        private EachKeyValueNodeGen() {
        }

        /**
         * ExplodeLoop unrolls the walk over the cache list during compilation. This works because
         * the links and sizes are compilation-final and the list length is capped by
         * getPackedHashLimit.
         */
        @Override
        @ExplodeLoop
        public Object executeEachKeyValue(VirtualFrame frameValue, RubyHash arg0Value, BiConsumerNode arg1Value, Object arg2Value) {
            int state = state_;
            if (state != 0 /* is-active */) {
                if ((state & 0b1) != 0 /* is-active eachNull(RubyHash, BiConsumerNode, Object) */ && HashGuards.isNullHash(arg0Value)) {
                    return eachNull(arg0Value, arg1Value, arg2Value);
                }
                if ((state & 0b10) != 0 /* is-active eachPackedArrayCached(RubyHash, BiConsumerNode, Object, int) */ && HashGuards.isPackedHash(arg0Value)) {
                    // For example, with cached sizes 3 then 1, a packed hash of size 1 fails the
                    // first comparison and matches the second. A hash of size 2 matches neither,
                    // moves on to the bucket test, and then goes to the slow path.
                    for (HashNodesFactory.EachKeyValueNodeGen.EachPackedArrayCachedData s2_ = this.eachPackedArrayCached_cache; s2_ != null; s2_ = s2_.next_) {
                        if (getSize(arg0Value) == s2_.cachedSize_) {
                            return eachPackedArrayCached(frameValue, arg0Value, arg1Value, arg2Value, s2_.cachedSize_);
                        }
                    }
                }
                if ((state & 0b100) != 0 /* is-active eachBuckets(RubyHash, BiConsumerNode, Object) */ && HashGuards.isBucketHash(arg0Value)) {
                    return eachBuckets(frameValue, arg0Value, arg1Value, arg2Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arg0Value, arg1Value, arg2Value);
        }

        private Object executeAndSpecialize(VirtualFrame frameValue, RubyHash arg0Value, BiConsumerNode arg1Value, Object arg2Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                if (HashGuards.isNullHash(arg0Value)) {
                    this.state_ = state = state | 0b1 /* add-active eachNull(RubyHash, BiConsumerNode, Object) */;
                    lock.unlock();
                    hasLock = false;
                    return eachNull(arg0Value, arg1Value, arg2Value);
                }
                // count2_ counts the entries walked, so when nothing matches it equals the list
                // length; that length is compared with the limit below.
                if (HashGuards.isPackedHash(arg0Value)) {
                    int count2_ = 0;
                    HashNodesFactory.EachKeyValueNodeGen.EachPackedArrayCachedData s2_ = this.eachPackedArrayCached_cache;
                    // The list is walked only if bit 0b10 is already set; before that the field is
                    // null and count2_ stays 0.
                    if ((state & 0b10) != 0 /* is-active eachPackedArrayCached(RubyHash, BiConsumerNode, Object, int) */) {
                        while (s2_ != null) {
                            if (getSize(arg0Value) == s2_.cachedSize_) {
                                break;
                            }
                            s2_ = s2_.next_;
                            count2_++;
                        }
                    }
                    // A new entry is built when no cached size matched and the list is still
                    // shorter than getPackedHashLimit(). For example, with a limit of 3 and sizes
                    // 1, 2 and 3 cached, a size-4 hash walks all three entries, count2_ becomes 3,
                    // the test 3 < 3 fails, and no entry is added.
                    if (s2_ == null) {
                        int cachedSize__ = getSize(arg0Value);
                        if (cachedSize__ == getSize(arg0Value) && count2_ < (getPackedHashLimit())) {
                            s2_ = new HashNodesFactory.EachKeyValueNodeGen.EachPackedArrayCachedData(this.eachPackedArrayCached_cache);
                            s2_.cachedSize_ = cachedSize__;
                            this.eachPackedArrayCached_cache = s2_;
                            this.state_ = state = state | 0b10 /* add-active eachPackedArrayCached(RubyHash, BiConsumerNode, Object, int) */;
                        }
                    }
                    // s2_ holds either the matched entry or the newly added one. When the cache is
                    // full and no size matched, s2_ stays null and control drops to the bucket
                    // test; if that test fails too, UnsupportedSpecializationException is thrown.
                    if (s2_ != null) {
                        lock.unlock();
                        hasLock = false;
                        return eachPackedArrayCached(frameValue, arg0Value, arg1Value, arg2Value, s2_.cachedSize_);
                    }
                }
                if (HashGuards.isBucketHash(arg0Value)) {
                    this.state_ = state = state | 0b100 /* add-active eachBuckets(RubyHash, BiConsumerNode, Object) */;
                    lock.unlock();
                    hasLock = false;
                    return eachBuckets(frameValue, arg0Value, arg1Value, arg2Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {null, null, null}, arg0Value, arg1Value, arg2Value);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            }
            // With one bit set, the node counts as MONOMORPHIC only if the cache holds at most one
            // size. Two or more cached sizes make it POLYMORPHIC even when 0b10 is the only bit
            // set.
            if ((state & (state - 1)) == 0 /* is-single-active */) {
                HashNodesFactory.EachKeyValueNodeGen.EachPackedArrayCachedData s2_ = this.eachPackedArrayCached_cache;
                if (s2_ == null || s2_.next_ == null) {
                    return NodeCost.MONOMORPHIC;
                }
            }
            return NodeCost.POLYMORPHIC;
        }

        public static HashNodes.EachKeyValueNode create() {
            return new EachKeyValueNodeGen();
        }

        /**
         * One cache entry: a packed-hash size this node has seen, plus a link to the entry that
         * was added before it.
         */
        @GeneratedBy(HashNodes.EachKeyValueNode.class)
        private static final class EachPackedArrayCachedData {

            @CompilationFinal EachPackedArrayCachedData next_;
            @CompilationFinal int cachedSize_;

            /**
             * Receives the current head, which is how new entries are prepended; the size is
             * assigned after construction and before the entry becomes the head.
             */
            EachPackedArrayCachedData(EachPackedArrayCachedData next_) {
                this.next_ = next_;
            }

        }
    }

    @GeneratedBy(HashNodes.RehashNode.class)
    public static final class RehashNodeFactory implements NodeFactory<HashNodes.RehashNode> {

        @Override
        public HashNodes.RehashNode createNode(Object... arguments) {
            if (arguments.length != 1 || (arguments[0] != null && !(arguments[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        @Override
        public Class<HashNodes.RehashNode> getNodeClass() {
            return HashNodes.RehashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<HashNodes.RehashNode> getInstance() {
            return REHASH_NODE_FACTORY_INSTANCE;
        }

        private static final RehashNodeFactory REHASH_NODE_FACTORY_INSTANCE = new RehashNodeFactory();

        private RehashNodeFactory() {
        }

        public static HashNodes.RehashNode create(RubyNode[] arguments) {
            return new HashNodesFactory.RehashNodeFactory.RehashNodeGen(arguments);
        }

        /**
         * Rehash entry point: identity-comparing hashes go to rehashIdentity with no helper, and
         * all others go to rehashNotIdentity with an InternalRehashNode child.
         */
        @GeneratedBy(HashNodes.RehashNode.class)
        public static final class RehashNodeGen extends HashNodes.RehashNode {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @Child private HashNodes.InternalRehashNode rehashNotIdentity_internalRehashNode_;



            private RehashNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && arguments0Value_ instanceof RubyHash) {
                    RubyHash arguments0Value__ = (RubyHash) arguments0Value_;
                    // The two guards are complementary, so once both bits are set every RubyHash
                    // stays on the fast path.
                    if ((state & 0b1) != 0 /* is-active rehashIdentity(RubyHash) */ && HashGuards.isCompareByIdentity(arguments0Value__)) {
                        return rehashIdentity(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active rehashNotIdentity(RubyHash, InternalRehashNode) */ && !(HashGuards.isCompareByIdentity(arguments0Value__))) {
                        return rehashNotIdentity(arguments0Value__, this.rehashNotIdentity_internalRehashNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyHash executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyHash) {
                        RubyHash arguments0Value_ = (RubyHash) arguments0Value;
                        if (HashGuards.isCompareByIdentity(arguments0Value_)) {
                            this.state_ = state = state | 0b1 /* add-active rehashIdentity(RubyHash) */;
                            lock.unlock();
                            hasLock = false;
                            return rehashIdentity(arguments0Value_);
                        }
                        if (!(HashGuards.isCompareByIdentity(arguments0Value_))) {
                            // The helper is created only for the non-identity case and is inserted
                            // before bit 0b10 is set, so the fast path never passes a null child.
                            this.rehashNotIdentity_internalRehashNode_ = super.insert((HashNodes.InternalRehashNode.create()));
                            this.state_ = state = state | 0b10 /* add-active rehashNotIdentity(RubyHash, InternalRehashNode) */;
                            lock.unlock();
                            hasLock = false;
                            return rehashNotIdentity(arguments0Value_, this.rehashNotIdentity_internalRehashNode_);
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
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                }
                if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

}
