/*
 * Supplies the Truffle nodes behind the mutex core methods: allocate, lock, locked?, owned?,
 * try_lock, unlock, synchronize and sleep. Each nested factory is a stateless singleton
 * NodeFactory whose create methods wrap the given child nodes in a specializing subclass, and
 * getFactories hands out all eight in one list. On every call a node evaluates its children once;
 * if its state word marks it as specialized and the values have the expected types, it calls the
 * inherited operation directly. Otherwise it leaves compiled code, invalidates it, and runs
 * executeAndSpecialize. That method checks the types, creates any profile and current-thread
 * child, sets the state bit and makes the call, or throws UnsupportedSpecializationException when
 * a value has the wrong type. Six of the nodes do this under the node lock with a volatile state
 * field; the two predicate nodes create nothing and so use a plain field and no lock.
 */
package org.renvitia.core.mutex;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(MutexNodes.class)
public final class MutexNodesFactory {

    /**
     * Returns a new fixed-size list in this order: allocate, lock, locked?, owned?, try_lock,
     * unlock, synchronize, sleep. Each element is the shared singleton of its factory, so repeated
     * calls return the same factory objects in a fresh list.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), LockNodeFactory.getInstance(),
                        IsLockedNodeFactory.getInstance(), IsOwnedNodeFactory.getInstance(),
                        TryLockNodeFactory.getInstance(), UnlockNodeFactory.getInstance(),
                        SynchronizeNodeFactory.getInstance(), SleepNodeFactory.getInstance());
    }

    @GeneratedBy(MutexNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<MutexNodes.AllocateNode> {

        /**
         * One instance is enough because the factory keeps no state; getInstance always returns
         * this object.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public Class<MutexNodes.AllocateNode> getNodeClass() {
            return MutexNodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // At run time the node evaluates one child and passes its value to the specialization.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Although only one child is evaluated, creation takes a whole RubyNode array, and
            // only its first element is used.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MutexNodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument that is either null or a RubyNode array, and casts it
            // straight to the typed create. Any other count or type throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.AllocateNode create(org.renvitia.language.RubyNode[] arguments) {
            return new AllocateNodeFactory.AllocateNodeGen(arguments);
        }

        @GeneratedBy(MutexNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends MutexNodes.AllocateNode {

            /**
             * Bit 0 set means the RubyClass specialization is active, and 0 means not yet
             * specialized. The field is volatile so that a thread reading a nonzero value also
             * sees the language reference written before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Looked up once during the first specialization and then reused. CompilationFinal
             * lets compiled code treat it as a constant, so it must not change after the state bit
             * is set.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;
            @Node.Child private RubyNode argumentNode;

            private AllocateNodeGen(RubyNode[] arguments) {
                // Takes the first array element as the only child. A null or empty array leaves
                // argumentNode null.
                argumentNode = (RubyNode) (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the volatile state once into a local, so the check below and the dispatch
                // agree even if another thread specializes the node meanwhile.
                int specializationState = this.specializationState;
                // The child is evaluated before any check, so its side effects happen exactly once
                // whichever path follows. The value, not the child, is handed on to
                // executeAndSpecialize.
                Object argumentNodeValue_ = argumentNode.execute(frameValue);
                if (specializationState != 0) {
                    // Fast path: taken only when the node is already specialized and the value
                    // really is a RubyClass. Any other value falls through to specialization,
                    // which then throws.
                    if (argumentNodeValue_ instanceof RubyClass) {
                        RubyClass argumentNodeValue = (RubyClass) argumentNodeValue_;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue = this.languageReference;
                        RubyLanguage languageNodeValue = languageReferenceValue.get();
                        return allocate(argumentNodeValue, languageNodeValue);
                    }
                }
                // Leaves compiled code and discards it, so the code compiled next sees the new
                // state and the fresh fields.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            private RubyMutex executeAndSpecialize(Object argumentNodeValue) {
                // Node.getLock serializes specialization among threads sharing this node, so two
                // threads seeing state 0 cannot interleave their field writes.
                Lock lock = getLock();
                // Records whether this method still holds the lock. It is cleared once the lock is
                // released before the call, so the finally block unlocks only on the throwing path
                // and the lock is never released twice.
                boolean onSpecialization = true;
                lock.lock();
                try {
                    int specializationState = this.specializationState;
                    RubyLanguage languageNodeValue_;
                    if (argumentNodeValue instanceof RubyClass) {
                        RubyClass argumentNodeValue_ = (RubyClass) argumentNodeValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReferenceValue = this.languageReference;
                        // Only the first specialization does the lookup. A thread that waited on
                        // the lock after another finished finds the field set and reuses it.
                        if (languageReferenceValue == null) {
                            this.languageReference = languageReferenceValue = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        languageNodeValue_ = languageReferenceValue.get();
                        // The state is written after the language reference, and being volatile it
                        // publishes that field to any thread that later sees bit 0 in execute.
                        this.specializationState = specializationState |= 0b1;
                        if (onSpecialization) {
                            // The lock is released before allocate runs, so the operation itself
                            // never runs while holding the node lock.
                            lock.unlock();
                            onSpecialization = false;
                        }
                        return allocate(argumentNodeValue_, languageNodeValue_);
                    }
                    // Reached only when the value is not a RubyClass. The exception carries the
                    // child and the offending value, so the error can name the argument.
                    throw new UnsupportedSpecializationException(this, new Node[] { argumentNode }, new Object[] { argumentNodeValue });
                } finally {
                    if (onSpecialization) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Only one specialization exists, so any nonzero state means the node is
                // monomorphic; 0 means it has not yet seen a value.
                int specializationStateValue = this.specializationState;
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.LockNode.class)
    public static final class LockNodeFactory implements NodeFactory<MutexNodes.LockNode> {

        private static final LockNodeFactory LOCK_NODE_FACTORY_INSTANCE = new LockNodeFactory();

        private LockNodeFactory() {
        }

        @Override
        public Class<MutexNodes.LockNode> getNodeClass() {
            return MutexNodes.LockNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Unlike allocate, the lock family is created from a single operand node, not an
            // array.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MutexNodes.LockNode createNode(Object... arguments) {
            // Requires exactly one argument, null or a RubyNode; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.LockNode> getInstance() {
            return LOCK_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.LockNode create(org.renvitia.language.RubyNode operand) {
            return new LockNodeFactory.LockNodeGen(operand);
        }

        @GeneratedBy(MutexNodes.LockNode.class)
        public static final class LockNodeGen extends MutexNodes.LockNode {

            /**
             * Bit 0 alone marks the RubyMutex specialization. Being volatile, it publishes the
             * current-thread child and the profile written before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Branch profile created during specialization and passed to every lock call.
             * CompilationFinal, so compiled code uses the instance it saw at compile time.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            /**
             * Child node created only during specialization and adopted into the tree with insert;
             * lock receives it on every call.
             */
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode;
            @Node.Child private RubyNode operandNode;

            private LockNodeGen(RubyNode operand) {
                this.operandNode = (operand);
            }

            @Override
            public RubyNode getOperand() {
                return operandNode;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                // The operand is evaluated once, before the state check, and its value goes to
                // whichever path runs.
                Object operandNodeValue_ = operandNode.execute(frameValue);
                if (specializationState != 0) {
                    if (operandNodeValue_ instanceof RubyMutex) {
                        RubyMutex operandNodeValue = (RubyMutex) operandNodeValue_;
                        // Uses the cached child and profile. They are non-null here because they
                        // are written before the state bit that allowed this path.
                        return lock(operandNodeValue, this.currentThreadNode, this.errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Specializes using the value already computed, so the operand is not evaluated
                // twice.
                return executeAndSpecialize(operandNodeValue_);
            }

            private RubyMutex executeAndSpecialize(Object operandNodeValue) {
                Lock lock = getLock();
                boolean onSpecialization = true;
                lock.lock();
                try {
                    int specializationState = this.specializationState;
                    if (operandNodeValue instanceof RubyMutex) {
                        RubyMutex operandNodeValue_ = (RubyMutex) operandNodeValue;
                        // insert adopts the new node as a child of this one. If two threads both
                        // saw state 0, the second one to take the lock replaces the child and
                        // profile with fresh ones before calling lock.
                        this.currentThreadNode = super.insert(GetCurrentRubyThreadNode.create());
                        this.errorProfile = BranchProfile.create();
                        // The bit is set only after both the child and the profile exist, so the
                        // fast path never reads them unset.
                        this.specializationState = specializationState |= 0b1;
                        if (onSpecialization) {
                            // The node lock is dropped before calling lock, which can wait on the
                            // Ruby mutex. Holding it would keep other threads out of
                            // specialization on nodes sharing that lock for as long as the wait
                            // lasts.
                            lock.unlock();
                            onSpecialization = false;
                        }
                        return lock(operandNodeValue_, this.currentThreadNode, this.errorProfile);
                    }
                    // Reached only when the operand is not a RubyMutex; the exception lists the
                    // operand child and its value.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.operandNode }, new Object[] { operandNodeValue });
                } finally {
                    if (onSpecialization) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                // A state of 0 means the node has not run; with a single specialization any other
                // value means monomorphic.
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.IsLockedNode.class)
    public static final class IsLockedNodeFactory implements NodeFactory<MutexNodes.IsLockedNode> {

        private static final IsLockedNodeFactory IS_LOCKED_NODE_FACTORY_INSTANCE = new IsLockedNodeFactory();

        private IsLockedNodeFactory() {
        }

        @Override
        public Class<MutexNodes.IsLockedNode> getNodeClass() {
            return MutexNodes.IsLockedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MutexNodes.IsLockedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.IsLockedNode> getInstance() {
            return IS_LOCKED_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.IsLockedNode create(org.renvitia.language.RubyNode operand) {
            return new IsLockedNodeFactory.IsLockedNodeGen(operand);
        }

        @GeneratedBy(MutexNodes.IsLockedNode.class)
        public static final class IsLockedNodeGen extends MutexNodes.IsLockedNode {

            /**
             * Not volatile, and written without the node lock: specialization here creates no
             * children or profiles, so the only shared write is bit 0, and racing threads write
             * the same value.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;
            @Node.Child private RubyNode operandNode;

            private IsLockedNodeGen(RubyNode operand) {
                this.operandNode = (operand);
            }

            @Override
            public RubyNode getOperand() {
                return operandNode;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                // The operand is evaluated before the check, so it runs once per call.
                Object operandNodeValue_ = operandNode.execute(frameValue);
                if (specializationState != 0) {
                    if (operandNodeValue_ instanceof RubyMutex) {
                        RubyMutex operandNodeValue = (RubyMutex) operandNodeValue_;
                        // Returns the boolean from isLocked, boxed as the Object that execute must
                        // return.
                        return isLocked(operandNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandNodeValue_);
            }

            /**
             * No lock is taken, unlike the lock node, because nothing but the state bit needs
             * publishing.
             */
            private boolean executeAndSpecialize(Object operandNodeValue) {
                int specializationState = this.specializationState;
                if (operandNodeValue instanceof RubyMutex) {
                    RubyMutex operandNodeValue_ = (RubyMutex) operandNodeValue;
                    this.specializationState = specializationState |= 0b1;
                    return isLocked(operandNodeValue_);
                }
                // A value that is not a RubyMutex always ends here, whether or not the node was
                // already specialized.
                throw new UnsupportedSpecializationException(this, new Node[] { this.operandNode }, new Object[] { operandNodeValue });
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                // Zero means the node has not run; any set bit means monomorphic.
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.IsOwnedNode.class)
    public static final class IsOwnedNodeFactory implements NodeFactory<MutexNodes.IsOwnedNode> {

        private static final IsOwnedNodeFactory IS_OWNED_NODE_FACTORY_INSTANCE = new IsOwnedNodeFactory();

        private IsOwnedNodeFactory() {
        }

        @Override
        public Class<MutexNodes.IsOwnedNode> getNodeClass() {
            return MutexNodes.IsOwnedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MutexNodes.IsOwnedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.IsOwnedNode> getInstance() {
            return IS_OWNED_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.IsOwnedNode create(org.renvitia.language.RubyNode operand) {
            return new IsOwnedNodeFactory.IsOwnedNodeGen(operand);
        }

        @GeneratedBy(MutexNodes.IsOwnedNode.class)
        public static final class IsOwnedNodeGen extends MutexNodes.IsOwnedNode {

            /**
             * Plain int like the locked? node: the owned? check needs no child nodes, so no lock
             * or volatile publication is needed.
             */
            @CompilerDirectives.CompilationFinal private int specializationState;
            @Node.Child private RubyNode operandNode;

            private IsOwnedNodeGen(RubyNode operand) {
                this.operandNode = (operand);
            }

            @Override
            public RubyNode getOperand() {
                return operandNode;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                Object operandNodeValue_ = operandNode.execute(frameValue);
                if (specializationState != 0) {
                    if (operandNodeValue_ instanceof RubyMutex) {
                        RubyMutex operandNodeValue = (RubyMutex) operandNodeValue_;
                        // isOwned takes only the mutex. It gets no current-thread node here, so
                        // whatever owner comparison it does happens inside that inherited method.
                        return isOwned(operandNodeValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandNodeValue_);
            }

            private boolean executeAndSpecialize(Object operandNodeValue) {
                int specializationState = this.specializationState;
                if (operandNodeValue instanceof RubyMutex) {
                    RubyMutex operandNodeValue_ = (RubyMutex) operandNodeValue;
                    // Marks the node as specialized; the result of isOwned is returned without
                    // further state changes.
                    this.specializationState = specializationState |= 0b1;
                    return isOwned(operandNodeValue_);
                }
                // Non-mutex operands are rejected with both the operand child and the value
                // recorded.
                throw new UnsupportedSpecializationException(this, new Node[] { this.operandNode }, new Object[] { operandNodeValue });
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.TryLockNode.class)
    public static final class TryLockNodeFactory implements NodeFactory<MutexNodes.TryLockNode> {

        private static final TryLockNodeFactory TRY_LOCK_NODE_FACTORY_INSTANCE = new TryLockNodeFactory();

        private TryLockNodeFactory() {
        }

        @Override
        public Class<MutexNodes.TryLockNode> getNodeClass() {
            return MutexNodes.TryLockNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MutexNodes.TryLockNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.TryLockNode> getInstance() {
            return TRY_LOCK_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.TryLockNode create(org.renvitia.language.RubyNode operand) {
            return new TryLockNodeFactory.TryLockNodeGen(operand);
        }

        @GeneratedBy(MutexNodes.TryLockNode.class)
        public static final class TryLockNodeGen extends MutexNodes.TryLockNode {

            /**
             * Bit 0 marks the RubyMutex specialization. Volatile so that the current-thread child
             * and the condition profile written before it are visible on the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Condition profile handed to tryLock on every call. It is created once during
             * specialization and fixed for compiled code.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile heldByCurrentThreadProfile;
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode;
            @Node.Child private RubyNode operandNode;

            private TryLockNodeGen(RubyNode operand) {
                this.operandNode = (operand);
            }

            @Override
            public RubyNode getOperand() {
                return operandNode;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                Object operandNodeValue_ = operandNode.execute(frameValue);
                if (specializationState != 0) {
                    if (operandNodeValue_ instanceof RubyMutex) {
                        RubyMutex operandNodeValue = (RubyMutex) operandNodeValue_;
                        // Returns the boolean from tryLock, boxed as Object, using the cached
                        // child and profile.
                        return tryLock(operandNodeValue, this.currentThreadNode, this.heldByCurrentThreadProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandNodeValue_);
            }

            private boolean executeAndSpecialize(Object operandNodeValue) {
                Lock lock = getLock();
                boolean onSpecialization = true;
                lock.lock();
                try {
                    int specializationState = this.specializationState;
                    if (operandNodeValue instanceof RubyMutex) {
                        RubyMutex operandNodeValue_ = (RubyMutex) operandNodeValue;
                        // Both helpers are created under the node lock before the state bit is
                        // set, in the same order as for the lock node.
                        this.currentThreadNode = super.insert(GetCurrentRubyThreadNode.create());
                        this.heldByCurrentThreadProfile = ConditionProfile.create();
                        this.specializationState = specializationState |= 0b1;
                        if (onSpecialization) {
                            // Released before tryLock runs, so the node lock is not held during
                            // the mutex operation.
                            lock.unlock();
                            onSpecialization = false;
                        }
                        return tryLock(operandNodeValue_, this.currentThreadNode, this.heldByCurrentThreadProfile);
                    }
                    // Non-mutex operands are rejected; the exception carries the operand child and
                    // the value.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.operandNode }, new Object[] { operandNodeValue });
                } finally {
                    if (onSpecialization) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.UnlockNode.class)
    public static final class UnlockNodeFactory implements NodeFactory<MutexNodes.UnlockNode> {

        private static final UnlockNodeFactory UNLOCK_NODE_FACTORY_INSTANCE = new UnlockNodeFactory();

        private UnlockNodeFactory() {
        }

        @Override
        public Class<MutexNodes.UnlockNode> getNodeClass() {
            return MutexNodes.UnlockNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MutexNodes.UnlockNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.UnlockNode> getInstance() {
            return UNLOCK_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.UnlockNode create(org.renvitia.language.RubyNode operand) {
            return new UnlockNodeFactory.UnlockNodeGen(operand);
        }

        @GeneratedBy(MutexNodes.UnlockNode.class)
        public static final class UnlockNodeGen extends MutexNodes.UnlockNode {

            /**
             * Same layout as the lock node: bit 0 is the only specialization, and the volatile
             * write publishes the child and profile.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            /**
             * Branch profile passed to unlock on every call; CompilationFinal, so compiled code
             * keeps the instance it captured.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode;
            @Node.Child private RubyNode operandNode;

            private UnlockNodeGen(RubyNode operand) {
                this.operandNode = (operand);
            }

            @Override
            public RubyNode getOperand() {
                return operandNode;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                Object operandNodeValue_ = operandNode.execute(frameValue);
                if (specializationState != 0) {
                    if (operandNodeValue_ instanceof RubyMutex) {
                        RubyMutex operandNodeValue = (RubyMutex) operandNodeValue_;
                        // Calls unlock with the cached current-thread child and profile, which the
                        // earlier state write guarantees are set.
                        return unlock(operandNodeValue, this.currentThreadNode, this.errorProfile);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandNodeValue_);
            }

            private RubyMutex executeAndSpecialize(Object operandNodeValue) {
                Lock lock = getLock();
                boolean onSpecialization = true;
                lock.lock();
                try {
                    int specializationState = this.specializationState;
                    if (operandNodeValue instanceof RubyMutex) {
                        RubyMutex operandNodeValue_ = (RubyMutex) operandNodeValue;
                        // The child is adopted with insert before use; the profile follows, and
                        // then the state bit.
                        this.currentThreadNode = super.insert(GetCurrentRubyThreadNode.create());
                        this.errorProfile = BranchProfile.create();
                        this.specializationState = specializationState |= 0b1;
                        if (onSpecialization) {
                            // The node lock is released before unlock runs, so the mutex operation
                            // runs outside the node lock.
                            lock.unlock();
                            onSpecialization = false;
                        }
                        return unlock(operandNodeValue_, this.currentThreadNode, this.errorProfile);
                    }
                    // Reached only for non-mutex operands.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.operandNode }, new Object[] { operandNodeValue });
                } finally {
                    if (onSpecialization) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.SynchronizeNode.class)
    public static final class SynchronizeNodeFactory implements NodeFactory<MutexNodes.SynchronizeNode> {

        private static final SynchronizeNodeFactory SYNCHRONIZE_NODE_FACTORY_INSTANCE = new SynchronizeNodeFactory();

        private SynchronizeNodeFactory() {
        }

        @Override
        public Class<MutexNodes.SynchronizeNode> getNodeClass() {
            return MutexNodes.SynchronizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children are evaluated per call: the mutex first and the proc second.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Created from one RubyNode array, whose first two elements become the mutex and proc
            // children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MutexNodes.SynchronizeNode createNode(Object... arguments) {
            // Exactly one argument, null or a RubyNode array; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode[])) {
                return create((org.renvitia.language.RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.SynchronizeNode> getInstance() {
            return SYNCHRONIZE_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.SynchronizeNode create(org.renvitia.language.RubyNode[] arguments) {
            return new SynchronizeNodeFactory.SynchronizeNodeGen(arguments);
        }

        @GeneratedBy(MutexNodes.SynchronizeNode.class)
        public static final class SynchronizeNodeGen extends MutexNodes.SynchronizeNode {

            /**
             * Bit 0 means both values matched RubyMutex and RubyProc. Volatile so the child and
             * profile written before it are visible to the fast path.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode;
            @Node.Child private RubyNode mutexNode;
            @Node.Child private RubyNode procNode;

            private SynchronizeNodeGen(RubyNode[] arguments) {
                // Index 0 is the mutex and index 1 the proc. A null array, or one shorter than
                // two, leaves the missing child null.
                mutexNode = (RubyNode) (arguments != null && 0 < arguments.length ? arguments[0] : null);
                procNode = (RubyNode) (arguments != null && 1 < arguments.length ? arguments[1] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                // Both children run in order before any type check, so their side effects happen
                // once and in source order, even when specialization then fails.
                Object mutexNodeValue_ = mutexNode.execute(frameValue);
                Object procNodeValue_ = procNode.execute(frameValue);
                if (specializationState != 0) {
                    // Both checks must pass. A RubyMutex paired with any value that is not a
                    // RubyProc leaves the fast path and is rejected in executeAndSpecialize.
                    if (mutexNodeValue_ instanceof RubyMutex) {
                        RubyMutex mutexNodeValue = (RubyMutex) mutexNodeValue_;
                        if (procNodeValue_ instanceof RubyProc) {
                            RubyProc procNodeValue = (RubyProc) procNodeValue_;
                            // synchronize gets the mutex, the proc, the cached current-thread
                            // child and the error profile.
                            return synchronize(mutexNodeValue, procNodeValue, this.currentThreadNode, this.errorProfile);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Hands over both computed values so neither child is evaluated a second time.
                return executeAndSpecialize(mutexNodeValue_, procNodeValue_);
            }

            private Object executeAndSpecialize(Object mutexNodeValue, Object procNodeValue) {
                Lock lock = getLock();
                boolean onSpecialization = true;
                lock.lock();
                try {
                    int specializationState = this.specializationState;
                    if (mutexNodeValue instanceof RubyMutex) {
                        RubyMutex mutexNodeValue_ = (RubyMutex) mutexNodeValue;
                        if (procNodeValue instanceof RubyProc) {
                            RubyProc procNodeValue_ = (RubyProc) procNodeValue;
                            this.currentThreadNode = super.insert(GetCurrentRubyThreadNode.create());
                            this.errorProfile = BranchProfile.create();
                            // Set only after both helpers exist, so the fast path never reads them
                            // unset.
                            this.specializationState = specializationState |= 0b1;
                            if (onSpecialization) {
                                // The node lock is dropped before synchronize runs, because the
                                // call can wait on the mutex and also runs the proc.
                                lock.unlock();
                                onSpecialization = false;
                            }
                            return synchronize(mutexNodeValue_, procNodeValue_, this.currentThreadNode, this.errorProfile);
                        }
                    }
                    // Thrown when either value has the wrong type; the exception lists both
                    // children and both values, in order.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.mutexNode, this.procNode }, new Object[] { mutexNodeValue, procNodeValue });
                } finally {
                    if (onSpecialization) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                // Zero means the node has not run; with one specialization any other state means
                // monomorphic.
                if (specializationStateValue == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(MutexNodes.SleepNode.class)
    public static final class SleepNodeFactory implements NodeFactory<MutexNodes.SleepNode> {

        private static final SleepNodeFactory SLEEP_NODE_FACTORY_INSTANCE = new SleepNodeFactory();

        private SleepNodeFactory() {
        }

        @Override
        public Class<MutexNodes.SleepNode> getNodeClass() {
            return MutexNodes.SleepNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Unlike synchronize, sleep is created from two separate nodes, the mutex and the
            // duration.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public MutexNodes.SleepNode createNode(Object... arguments) {
            // Requires exactly two arguments, each null or a RubyNode, passed in the order mutex,
            // duration.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof org.renvitia.language.RubyNode) && (arguments[1] == null || arguments[1] instanceof org.renvitia.language.RubyNode)) {
                return create((org.renvitia.language.RubyNode) arguments[0], (org.renvitia.language.RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MutexNodes.SleepNode> getInstance() {
            return SLEEP_NODE_FACTORY_INSTANCE;
        }

        public static MutexNodes.SleepNode create(org.renvitia.language.RubyNode mutex, org.renvitia.language.RubyNode duration) {
            return new SleepNodeFactory.SleepNodeGen(mutex, duration);
        }

        @GeneratedBy(MutexNodes.SleepNode.class)
        public static final class SleepNodeGen extends MutexNodes.SleepNode {

            /**
             * Bit 0 marks the specialization, and bits 1 to 4 store the implicit long cast chosen
             * for the duration. Volatile so the child and profile written before it are visible.
             */
            @CompilerDirectives.CompilationFinal private volatile int specializationState;
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode;
            @Node.Child private RubyNode mutexNode;
            @Node.Child private RubyNode durationNode;

            private SleepNodeGen(RubyNode mutex, RubyNode duration) {
                this.mutexNode = (mutex);
                // The mutex child is stored as given, but the duration child is first passed
                // through the inherited coerceDuration, and whatever node that returns is the one
                // evaluated.
                this.durationNode = coerceDuration(duration);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.specializationState;
                Object mutexNodeValue_ = this.mutexNode.execute(frameValue);
                // The mutex and duration children are evaluated in that order before any check,
                // each exactly once per call.
                Object durationNodeValue_ = this.durationNode.execute(frameValue);
                // Only bit 0 is tested for whether the node is specialized; the cast bits are read
                // separately below.
                if ((specializationState & 0b1) != 0) {
                    if (mutexNodeValue_ instanceof RubyMutex) {
                        RubyMutex mutexNodeValue = (RubyMutex) mutexNodeValue_;
                        // bits 1-4 hold the implicit long cast chosen at specialization
                        if (RubyTypesGen.isImplicitLong((specializationState & 0b11110) >>> 1, durationNodeValue_)) {
                            // Converts with the same cast bits that passed the check just above.
                            // For example, a state of 7 (0b111) gives (7 & 0b11110) >>> 1 = 3 for
                            // both calls.
                            long durationNodeValue = RubyTypesGen.asImplicitLong((specializationState & 0b11110) >>> 1, durationNodeValue_);
                            return sleep(mutexNodeValue, durationNodeValue, this.currentThreadNode, this.errorProfile);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Any mismatch, whether in the mutex type or in the duration's convertibility,
                // comes here with both computed values.
                return executeAndSpecialize(mutexNodeValue_, durationNodeValue_);
            }

            private long executeAndSpecialize(Object mutexNodeValue, Object durationNodeValue) {
                Lock lock = getLock();
                boolean onSpecialization = true;
                lock.lock();
                try {
                    int specializationState = this.specializationState;
                    if (mutexNodeValue instanceof RubyMutex) {
                        RubyMutex mutexNodeValue_ = (RubyMutex) mutexNodeValue;
                        int longCast;
                        // A result of 0 means the duration cannot be converted to long under any
                        // implicit cast, and control falls through to the exception.
                        if ((longCast = RubyTypesGen.specializeImplicitLong(durationNodeValue)) != 0) {
                            long durationNodeValue_ = RubyTypesGen.asImplicitLong(longCast, durationNodeValue);
                            this.currentThreadNode = super.insert(GetCurrentRubyThreadNode.create());
                            this.errorProfile = BranchProfile.create();
                            // The cast is shifted into bits 1 to 4 and ORed with any bits already
                            // present. For a cast of 3 on a fresh node, this gives 0b110, and
                            // setting bit 0 on the next line makes it 0b111. Cast values must fit
                            // in four bits to survive the 0b11110 mask in execute.
                            specializationState |= longCast << 1;
                            this.specializationState = specializationState |= 0b1;
                            if (onSpecialization) {
                                // The node lock is released before sleep runs, since the call can
                                // wait for the whole duration.
                                lock.unlock();
                                onSpecialization = false;
                            }
                            // The result is sleep's long value, which executeAndSpecialize returns
                            // as declared and execute then boxes.
                            return sleep(mutexNodeValue_, durationNodeValue_, this.currentThreadNode, this.errorProfile);
                        }
                    }
                    // Thrown for a non-mutex first value or an unconvertible duration; both
                    // children and both values are recorded.
                    throw new UnsupportedSpecializationException(this, new Node[] { this.mutexNode, this.durationNode }, new Object[] { mutexNodeValue, durationNodeValue });
                } finally {
                    if (onSpecialization) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int specializationStateValue = this.specializationState;
                // Only bit 0 decides the cost, because cast bits are only ever written together
                // with bit 0.
                if ((specializationStateValue & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
