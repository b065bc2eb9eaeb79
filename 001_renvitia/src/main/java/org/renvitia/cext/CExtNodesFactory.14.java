package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.MarkingServiceNodes;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.WriteObjectFieldNode;

/**
 * Node factories and specializing node implementations for the C extension nodes.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {
    
    /**
     * The library factory is resolved once and shared by every node in this class.
     */
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);
    
    @GeneratedBy(CExtNodes.UnwrapValueNode.class)
    public static final class UnwrapValueNodeFactory implements NodeFactory<CExtNodes.UnwrapValueNode> {
        
        private UnwrapValueNodeFactory() {
        }
        
        @Override
        public CExtNodes.UnwrapValueNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode[]. Anything
            // else, including a bare RubyNode, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.UnwrapValueNode> getNodeClass() {
            return CExtNodes.UnwrapValueNode.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // This declares a single child evaluated by execute, matching arguments0_.
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        /**
         * There is one stateless factory instance, and all callers share it.
         */
        private static final UnwrapValueNodeFactory UNWRAP_VALUE_NODE_FACTORY_INSTANCE = new UnwrapValueNodeFactory();
        
        public static NodeFactory<CExtNodes.UnwrapValueNode> getInstance() {
            return UNWRAP_VALUE_NODE_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.UnwrapValueNode create(RubyNode[] arguments) {
            return new UnwrapValueNodeGen(arguments);
        }
        
        /**
         * This class calls unwrap value node.
         *
         */
        @GeneratedBy(CExtNodes.UnwrapValueNode.class)
        public static final class UnwrapValueNodeGen extends CExtNodes.UnwrapValueNode {
            
            @Child private RubyNode arguments0_;
            /**
             * Zero means uninitialised, and bit 0b1 means the single specialization is active. The
             * field is volatile so that execute can read it without taking the lock.
             */
            @CompilationFinal private volatile int state_;
            
            @CompilationFinal private BranchProfile exceptionProfile_;
            @Child private UnwrapNode unwrapNode_;
            
            private UnwrapValueNodeGen(RubyNode[] arguments) {
                // Only the first element is used, and extra elements are ignored. A null or empty
                // array leaves the child null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active unwrapValue(Object, BranchProfile, UnwrapNode) */) {
                    return unwrap(arguments0Value_, exceptionProfile_, unwrapNode_);
                }
                // No specialization is active yet. Invalidating before the first specialization
                // keeps compiled code from depending on the uninitialised state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                // All specialization changes happen under the node lock, so two threads cannot
                // install competing children at the same time.
                lock.lock();
                int state = state_;
                try {
                    // The profile and the child are created once, on the first call. Later calls
                    // reuse them while state_ stays nonzero.
                    this.exceptionProfile_ = BranchProfile.create();
                    this.unwrapNode_ = (UnwrapNode) super.insert((UnwrapNode.create()));
                    state = state | 0b1 /* add-active unwrapValue(Object, BranchProfile, UnwrapNode) */;
                    
                    // state_ is volatile and written after the profile and child are set, so a
                    // thread that reads a nonzero state also sees both fields initialised.
                    state_ = state;
                    // The lock is released before the specialization runs, so Ruby code called
                    // from it never holds the node lock. hasLock stops the finally block from
                    // unlocking twice if that call throws.
                    lock.unlock();
                    hasLock = false;
                    return unwrap(arguments0Value, exceptionProfile_, unwrapNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                // state & (state - 1) is zero only when exactly one bit is set. For example, 0b1 &
                // 0b0 = 0 gives MONOMORPHIC, but 0b11 & 0b10 = 0b10 does not. Only bit 0b1 is ever
                // set here, so an initialised node always reports MONOMORPHIC.
                if ((state & (state - 0b1)) == 0 /* is-exact unwrapValue(Object, BranchProfile, UnwrapNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }
        
    @GeneratedBy(CExtNodes.NewMarkerList.class)
    public static final class NewMarkerListFactory implements NodeFactory<CExtNodes.NewMarkerList> {
        
        private NewMarkerListFactory() {
        }
        
        @Override
        public CExtNodes.NewMarkerList createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.NewMarkerList> getNodeClass() {
            return CExtNodes.NewMarkerList.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final NewMarkerListFactory NEW_MARKER_LIST_FACTORY_INSTANCE = new NewMarkerListFactory();
        
        public static NodeFactory<CExtNodes.NewMarkerList> getInstance() {
            return NEW_MARKER_LIST_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.NewMarkerList create(RubyNode[] arguments) {
            return new NewMarkerListNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.NewMarkerList.class)
        public static final class NewMarkerListNodeGen extends CExtNodes.NewMarkerList {
            
            @Child private RubyNode arguments0_;
            /**
             * Bit 0b1 means the cached-library path is active, and bit 0b10 means the uncached
             * path is active. Both can be set only for a moment, because exclusion clears 0b1.
             */
            @CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 set means the cached specialization may never be used again. This field is
             * only read and written under the node lock.
             */
            @CompilationFinal private volatile int exclude_;
            /**
             * This is the head of a singly linked list of per-shape libraries, newest first. It is
             * null until the first cached call and again after exclusion.
             */
            @Child private CreateNewMarkList0Data createNewMarkList0_cache;
            
            private NewMarkerListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                        if ((state & 0b1) != 0 /* is-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */) {
                            CreateNewMarkList0Data s1_ = createNewMarkList0_cache;
                            // Each entry's library accepts a limited set of objects. If no entry
                            // accepts this one, the loop ends and the node falls through to
                            // respecialize.
                            while (s1_ != null) {
                                if (s1_.objectLibrary_.accepts(arguments0Value__)) {
                                    return createNewMarkList(arguments0Value__, s1_.objectLibrary_);
                                }
                                s1_ = s1_.next_;
                            }
                        }
                        // Bit 0b10 handles any RubyDynamicObject without a cache, so once it is
                        // active this path always returns for such objects.
                        if ((state & 0b10) != 0 /* is-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */) {
                            return createNewMarkList1Boundary(state, arguments0Value__);
                        }
                    }
                }
                // Reached with a value that is not a RubyDynamicObject, or with a cache miss.
                // Invalidation discards compiled code so it is recompiled against the new state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }
            
            /**
             * The uncached library lookup runs behind a boundary so compiled code does not inline
             * it.
             */
            @TruffleBoundary
            private Object createNewMarkList1Boundary(int state, RubyDynamicObject arguments0Value__) {
                // The library is looked up again on every call, because this path keeps no
                // per-shape state.
                DynamicObjectLibrary createNewMarkList1_objectLibrary__ = (DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value__));
                return createNewMarkList(arguments0Value__, createNewMarkList1_objectLibrary__);
            }
            
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                int exclude = exclude_;
                try {
                    {
                        // Only RubyDynamicObject arguments are supported, and any other value
                        // fails here with the offending child node attached.
                        if (!(arguments0Value instanceof RubyDynamicObject)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        // After exclusion the cached path is skipped entirely, and every new call
                        // uses the uncached library.
                        if (exclude == 0 /* is-not-excluded */) {
                            int count1_ = 0;
                            CreateNewMarkList0Data s1_ = this.createNewMarkList0_cache;
                            if ((state & 0b1) != 0 /* is-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */) {
                                // The list is walked only while bit 0b1 is set. Otherwise s1_ may
                                // be a stale or null head, and count1_ stays 0.
                                while (s1_ != null && !s1_.objectLibrary_.accepts(arguments0Value_)) {
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // count1_ is the number of entries already walked without a match.
                                // At the limit no entry is added and s1_ stays null, so control
                                // falls to the uncached path. With a limit of 3 and three entries
                                // that each reject the object, the fourth shape switches the node
                                // to uncached.
                                if (count1_ < (getDynamicObjectCacheLimit())) {
                                    // The new entry is put at the head of the list, with the
                                    // previous head as its next_, so older entries stay reachable.
                                    s1_ = new CreateNewMarkList0Data(createNewMarkList0_cache);
                                    // The library is created for this object's shape and adopted
                                    // by the entry, not by the outer node.
                                    s1_.objectLibrary_ = s1_.insertAccessor((DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.create(arguments0Value_)));
                                    // The entry must be adopted by this node before it is
                                    // published, so its children have a parent when execute
                                    // reaches them.
                                    this.createNewMarkList0_cache = s1_ = super.insert(s1_);
                                    state = state | 0b1 /* add-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                                    state_ = state;
                                }
                            }
                            // s1_ is null here only when the cache limit was reached, and then
                            // control continues to the uncached block.
                            if (s1_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return createNewMarkList(arguments0Value_, s1_.objectLibrary_);
                            }
                        }
                        {
                            DynamicObjectLibrary createNewMarkList1_objectLibrary__ = null;
                            createNewMarkList1_objectLibrary__ = (DynamicObjectLibrary) (DYNAMIC_OBJECT_LIBRARY_.getUncached(arguments0Value_));
                            // Once the inline cache is full, this bit makes the node stop growing
                            // it for good; later calls skip straight to the uncached library, even
                            // for shapes a dropped entry used to accept.
                            this.exclude_ = exclude = exclude | 0b1 /* add-excluded createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                            // The cached list is dropped so it is no longer held, and bit 0b1 is
                            // cleared below so execute never walks a null list.
                            this.createNewMarkList0_cache = null;
                            // The mask 0xfffffffe clears only bit 0. For example, state 0b01
                            // becomes 0b00, and the next line makes it 0b10.
                            state = state & 0xfffffffe /* remove-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                            state = state | 0b10 /* add-active createNewMarkList(RubyDynamicObject, DynamicObjectLibrary) */;
                            // State is published only after exclude_ and the cache are written, so
                            // a thread that sees 0b10 also sees the cache already cleared.
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return createNewMarkList(arguments0Value_, createNewMarkList1_objectLibrary__);
                        }
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations and the size of the library cache.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                // A single active bit is not enough. The node also needs at most one cache entry,
                // so two cached shapes report POLYMORPHIC. With only bit 0b10 set the cache is
                // null, and the result is MONOMORPHIC.
                if ((state & (state - 0b1)) == 0 /* is-single */) {
                    CreateNewMarkList0Data s1_ = this.createNewMarkList0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }
            
            @GeneratedBy(CExtNodes.NewMarkerList.class)
            private static final class CreateNewMarkList0Data extends Node {
                
                /**
                 * next_ is a child node, so the whole chain stays adopted under the first entry.
                 */
                @Child CreateNewMarkList0Data next_;
                @Child DynamicObjectLibrary objectLibrary_;
                
                CreateNewMarkList0Data(CreateNewMarkList0Data next_) {
                    this.next_ = next_;
                }
                
                @Override
                public NodeCost getCost() {
                    // The holder reports no cost of its own, so only the outer node's cost is
                    // counted.
                    return NodeCost.NONE;
                }
                
                <T extends Node> T insertAccessor(T node) {
                    // This exposes insert to the enclosing node so it can adopt the library as a
                    // child of this entry.
                    return super.insert(node);
                }
                
            }
        }
    }
        
    @GeneratedBy(CExtNodes.AddToMarkList.class)
    public static final class AddToMarkListFactory implements NodeFactory<CExtNodes.AddToMarkList> {
        
        private AddToMarkListFactory() {
        }
        
        @Override
        public CExtNodes.AddToMarkList createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.AddToMarkList> getNodeClass() {
            return CExtNodes.AddToMarkList.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final AddToMarkListFactory ADD_TO_MARK_LIST_FACTORY_INSTANCE = new AddToMarkListFactory();
        
        public static NodeFactory<CExtNodes.AddToMarkList> getInstance() {
            return ADD_TO_MARK_LIST_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.AddToMarkList create(RubyNode[] arguments) {
            return new AddToMarkListNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.AddToMarkList.class)
        public static final class AddToMarkListNodeGen extends CExtNodes.AddToMarkList {
            
            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            
            @CompilationFinal private BranchProfile noExceptionProfile_;
            @Child private UnwrapNode.ToWrapperNode toWrapperNode_;
            
            private AddToMarkListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active addToMarkList(Object, BranchProfile, ToWrapperNode) */) {
                    return addToMarkList(arguments0Value_, noExceptionProfile_, toWrapperNode_);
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
                    this.noExceptionProfile_ = BranchProfile.create();
                    this.toWrapperNode_ = (UnwrapNode.ToWrapperNode) super.insert((UnwrapNode.ToWrapperNode.create()));
                    state = state | 0b1 /* add-active addToMarkList(Object, BranchProfile, ToWrapperNode) */;
                    
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return addToMarkList(arguments0Value, noExceptionProfile_, toWrapperNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                if ((state & (state - 0b1)) == 0 /* is-exact addToMarkList(Object, BranchProfile, ToWrapperNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }
        
    @GeneratedBy(CExtNodes.GCGuardNode.class)
    public static final class GCGuardNodeFactory implements NodeFactory<CExtNodes.GCGuardNode> {
        
        private GCGuardNodeFactory() {
        }
        
        @Override
        public CExtNodes.GCGuardNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.GCGuardNode> getNodeClass() {
            return CExtNodes.GCGuardNode.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final GCGuardNodeFactory G_C_GUARD_NODE_FACTORY_INSTANCE = new GCGuardNodeFactory();
        
        public static NodeFactory<CExtNodes.GCGuardNode> getInstance() {
            return G_C_GUARD_NODE_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.GCGuardNode create(RubyNode[] arguments) {
            return new GCGuardNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.GCGuardNode.class)
        public static final class GCGuardNodeGen extends CExtNodes.GCGuardNode {
            
            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            
            @Child private AddToMarkListData addToMarkList_cache;
            
            private GCGuardNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active addToMarkList(Object, KeepAliveNode, BranchProfile, ToWrapperNode) */) {
                    AddToMarkListData s1_ = addToMarkList_cache;
                    // The null check covers a thread that reads the new state before the cache
                    // field becomes visible to it.
                    if (s1_ != null) {
                        return addToMarkList(arguments0Value_, s1_.keepAliveNode_, s1_.noExceptionProfile_, s1_.toWrapperNode_);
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
                    {
                        // The holder is filled completely before it is assigned to the cache
                        // field, and state_ is written last. Readers therefore never see a
                        // half-built holder.
                        AddToMarkListData s1_ = super.insert(new AddToMarkListData());
                        s1_.keepAliveNode_ = s1_.insertAccessor((MarkingServiceNodes.KeepAliveNode.create()));
                        s1_.noExceptionProfile_ = BranchProfile.create();
                        s1_.toWrapperNode_ = s1_.insertAccessor((UnwrapNode.ToWrapperNode.create()));
                        // Every respecialization builds a new holder and replaces the old one, so
                        // at most one holder is ever held.
                        this.addToMarkList_cache = s1_;
                        state = state | 0b1 /* add-active addToMarkList(Object, KeepAliveNode, BranchProfile, ToWrapperNode) */;
                        
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return addToMarkList(arguments0Value, s1_.keepAliveNode_, s1_.noExceptionProfile_, s1_.toWrapperNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                if ((state & (state - 0b1)) == 0 /* is-exact addToMarkList(Object, KeepAliveNode, BranchProfile, ToWrapperNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
            
            @GeneratedBy(CExtNodes.GCGuardNode.class)
            private static final class AddToMarkListData extends Node {
                
                @Child MarkingServiceNodes.KeepAliveNode keepAliveNode_;
                @CompilationFinal BranchProfile noExceptionProfile_;
                @Child UnwrapNode.ToWrapperNode toWrapperNode_;
                
                AddToMarkListData() {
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
        
    @GeneratedBy(CExtNodes.SetMarkList.class)
    public static final class SetMarkListFactory implements NodeFactory<CExtNodes.SetMarkList> {
        
        private SetMarkListFactory() {
        }
        
        @Override
        public CExtNodes.SetMarkList createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }
        
        @Override
        public Class<CExtNodes.SetMarkList> getNodeClass() {
            return CExtNodes.SetMarkList.class;
        }
        
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }
        
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }
        
        private static final SetMarkListFactory SET_MARK_LIST_FACTORY_INSTANCE = new SetMarkListFactory();
        
        public static NodeFactory<CExtNodes.SetMarkList> getInstance() {
            return SET_MARK_LIST_FACTORY_INSTANCE;
        }
        
        public static CExtNodes.SetMarkList create(RubyNode[] arguments) {
            return new SetMarkListNodeGen(arguments);
        }
        
        @GeneratedBy(CExtNodes.SetMarkList.class)
        public static final class SetMarkListNodeGen extends CExtNodes.SetMarkList {
            
            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            
            @Child private WriteObjectFieldNode writeMarkedNode_;
            
            private SetMarkListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }
            
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active setMarkList(RubyDynamicObject, WriteObjectFieldNode) */) {
                    // A value that is not a RubyDynamicObject falls through to
                    // executeAndSpecialize, which throws UnsupportedSpecializationException.
                    if (arguments0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject arguments0Value__ = (RubyDynamicObject) arguments0Value_;
                        return setMarkList(arguments0Value__, writeMarkedNode_);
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
                    {
                        if (!(arguments0Value instanceof RubyDynamicObject)) {
                            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                        }
                        RubyDynamicObject arguments0Value_ = (RubyDynamicObject) arguments0Value;
                        // Each pass through here installs a fresh field writer that replaces the
                        // previous child.
                        this.writeMarkedNode_ = super.insert((WriteObjectFieldNode.create()));
                        state = state | 0b1 /* add-active setMarkList(RubyDynamicObject, WriteObjectFieldNode) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return setMarkList(arguments0Value_, writeMarkedNode_);
                    }
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
                
            }
            
            /**
             * Reports the node cost from the active specializations.
             *
             */
            public NodeCost getCost() {
                int state = state_;
                if (state == 0)
                    return NodeCost.UNINITIALIZED;
                if ((state & (state - 0b1)) == 0 /* is-exact setMarkList(RubyDynamicObject, WriteObjectFieldNode) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }
        
}
