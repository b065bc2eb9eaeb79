/*
 * Builds self-specializing Truffle AST nodes for kernel-level operations: at-exit registration,
 * file loading, global variable reads and writes, hooked variable definition, and access to
 * special variable storage for regexp matches and the last IO. Most nodes work the same way:
 * execute evaluates the child argument nodes, checks a bit in state_ and the argument types, and
 * on a match calls the inherited operation directly. Otherwise it drops to the interpreter and
 * executeAndSpecialize, which checks the types again, sets the bit, creates any cached helpers and
 * calls the operation, or throws UnsupportedSpecializationException. Singleton factories build
 * nodes through create or the reflective createNode, and getFactories lists them.
 * GetSpecialVariableStorage instead keeps one assumption-guarded frame-descriptor cache and
 * switches for good to slowPath once that cache cannot serve a call.
 */
package org.renvitia.core.kernel;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.core.kernel.TruffleKernelNodes.AtExitSystemNode;
import org.renvitia.core.kernel.TruffleKernelNodes.DefineHookedVariableInnerNode;
import org.renvitia.core.kernel.TruffleKernelNodes.GetCallerSpecialVariableStorage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetLastIO;
import org.renvitia.core.kernel.TruffleKernelNodes.GetProcSpecialVariableStorage;
import org.renvitia.core.kernel.TruffleKernelNodes.GetRegexpMatch;
import org.renvitia.core.kernel.TruffleKernelNodes.GetSpecialVariableStorage;
import org.renvitia.core.kernel.TruffleKernelNodes.LoadNode;
import org.renvitia.core.kernel.TruffleKernelNodes.ReadGlobalVariableNode;
import org.renvitia.core.kernel.TruffleKernelNodes.SetLastIO;
import org.renvitia.core.kernel.TruffleKernelNodes.SetRegexpMatch;
import org.renvitia.core.kernel.TruffleKernelNodes.WriteGlobalVariableNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.globals.ReadSimpleGlobalVariableNode;
import org.renvitia.language.globals.WriteSimpleGlobalVariableNode;
import org.renvitia.language.threadlocal.SpecialVariableStorage;

/**
 * Holder for one singleton NodeFactory per kernel node, plus the standalone
 * GetSpecialVariableStorageNodeGen that has no factory and is built only through its own static
 * create.
 */
@GeneratedBy(TruffleKernelNodes.class)
public final class TruffleKernelNodesFactory {

    /**
     * Factory for the at-exit node; nodes are built from one RubyNode[] holding the two argument
     * expressions.
     */
    @GeneratedBy(TruffleKernelNodes.AtExitSystemNode.class)
    public static final class AtExitSystemNodeFactory implements NodeFactory<AtExitSystemNode> {

        /**
         * Node whose single operation atExit needs a Boolean first value and a RubyProc second
         * value, and whose state_ records only whether that path has been taken once.
         */
        @GeneratedBy(TruffleKernelNodes.AtExitSystemNode.class)
        public static final class AtExitSystemNodeGen extends AtExitSystemNode {

            /**
             * Produces the first value, which must evaluate to a Boolean for atExit to run.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0 is set after the first successful type check and is never cleared. This node
             * updates the field without a lock and the field is not volatile, unlike the locked
             * nodes further down.
             */
            private @CompilationFinal int state_;

            /**
             * Array entries past its length, or a null array, leave the matching child null. For
             * example, a one-element array sets arguments0_ and leaves arguments1_ null.
             */
            private AtExitSystemNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            /**
             * Both children run on every call before any type check, so their side effects happen
             * even when the fast path is then rejected and specialization takes over with the
             * values already computed.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                // On the very first call state is 0, so this test fails even for well-typed values
                // and control goes through executeAndSpecialize once to set the bit.
                if (state != 0 /* is-active atExit(boolean, RubyProc) */ && arguments0Value_ instanceof Boolean) {
                    boolean arguments0Value__ = (boolean) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        return atExit(arguments0Value__, arguments1Value__);
                    }
                }
                // Invalidates any compiled code for this node before state_ changes, so compiled
                // code never runs on a stale view of the active bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Takes the values execute already computed, so the children are not evaluated a
             * second time. It repeats the Boolean and RubyProc checks because the fast path may
             * have failed on either type.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof Boolean) {
                    boolean arguments0Value_ = (boolean) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        // OR-ing keeps any bit already present; with one specialization this
                        // simply turns 0 into 1.
                        state = state | 0b1 /* add-active atExit(boolean, RubyProc) */;
                        state_ = state;
                        return atExit(arguments0Value_, arguments1Value_);
                    }
                }
                // Reached when either value has the wrong type, for example a non-Boolean first
                // value. The exception carries both child nodes and both values so the caller can
                // report what arrived.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * Reports UNINITIALIZED until the first successful specialization and MONOMORPHIC
             * after it, because only one path exists.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        /**
         * The only instance, since the constructor is private; getInstance hands it out.
         */
        private static final AtExitSystemNodeFactory AT_EXIT_SYSTEM_NODE_FACTORY_INSTANCE = new AtExitSystemNodeFactory();

        private AtExitSystemNodeFactory() {
        }

        @Override
        public Class<AtExitSystemNode> getNodeClass() {
            return AtExitSystemNode.class;
        }

        /**
         * Describes the one constructor shape: a single RubyNode[] parameter.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(RubyNode[].class));
        }

        /**
         * Lists the two child values that execute evaluates, in order.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode[]. Any other count or type, for
         * example two separate RubyNode values, throws IllegalArgumentException instead of
         * building a node.
         */
        @Override
        public AtExitSystemNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<AtExitSystemNode> getInstance() {
            return AT_EXIT_SYSTEM_NODE_FACTORY_INSTANCE;
        }

        /**
         * Direct, non-reflective way to build the node; the array is passed straight to the
         * constructor.
         */
        public static AtExitSystemNode create(RubyNode[] arguments) {
            return new AtExitSystemNodeGen(arguments);
        }

    }

    /**
     * Factory for the load node, built from two separate RubyNode arguments rather than an array.
     */
    @GeneratedBy(TruffleKernelNodes.LoadNode.class)
    public static final class LoadNodeFactory implements NodeFactory<LoadNode> {

        /**
         * Node that calls load with a RubyString file, a boolean wrap flag and an IndirectCallNode
         * created the first time it specializes.
         */
        @GeneratedBy(TruffleKernelNodes.LoadNode.class)
        public static final class LoadNodeGen extends LoadNode {

            @Child private RubyNode file_;
            @Child private RubyNode wrap_;
            /**
             * Stays null until executeAndSpecialize inserts it, and the fast path is only taken
             * after that point.
             */
            @Child private IndirectCallNode callNode_;

            /**
             * Volatile because execute reads it without the lock while executeAndSpecialize writes
             * it under the lock.
             */
            @CompilationFinal private volatile int state_;

            /**
             * The wrap child is stored as whatever the inherited coerceToBoolean returns for it,
             * not as the raw node passed in.
             */
            private LoadNodeGen(RubyNode file, RubyNode wrap) {
                file_ = file;
                wrap_ = coerceToBoolean(wrap);
            }


            /**
             * The fast path needs the active bit, a RubyString file value and a Boolean wrap
             * value, and it reuses the cached callNode_.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object fileValue_ = file_.execute(frameValue);
                Object wrapValue_ = wrap_.execute(frameValue);
                if (state != 0 /* is-active load(RubyString, boolean, IndirectCallNode) */ && fileValue_ instanceof RubyString) {
                    RubyString fileValue__ = (RubyString) fileValue_;
                    if (wrapValue_ instanceof Boolean) {
                        boolean wrapValue__ = (boolean) wrapValue_;
                        return load(fileValue__, wrapValue__, callNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(fileValue_, wrapValue_);
            }

            /**
             * All node-state changes happen while holding the node's lock. The lock is released
             * before load runs so the lock is not held during the load itself.
             */
            private boolean executeAndSpecialize(Object fileValue, Object wrapValue) {
                Lock lock = getLock();
                // Tracks whether this method still owns the lock, so the finally block unlocks
                // only on the paths that did not already release it, such as the throw.
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (fileValue instanceof RubyString) {
                        RubyString fileValue_ = (RubyString) fileValue;
                        if (wrapValue instanceof Boolean) {
                            boolean wrapValue_ = (boolean) wrapValue;
                            // insert adopts the new IndirectCallNode as a child of this node.
                            // Every pass through this branch inserts a fresh one, replacing any
                            // earlier instance.
                            callNode_ = super.insert(IndirectCallNode.create());
                            state = state | 0b1 /* add-active load(RubyString, boolean, IndirectCallNode) */;
                            // Written after callNode_, so a thread that reads the new state_ value
                            // through the volatile field also sees the inserted call node.
                            state_ = state;
                            // Unlocked before the call so load runs without the lock; hasLock is
                            // cleared next so finally does not unlock twice.
                            lock.unlock();
                            hasLock = false;
                            return load(fileValue_, wrapValue_, callNode_);
                        }
                    }
                    // Thrown for a non-RubyString file or a non-Boolean wrap value; the finally
                    // block then releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {file_, wrap_}, fileValue, wrapValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final LoadNodeFactory LOAD_NODE_FACTORY_INSTANCE = new LoadNodeFactory();

        private LoadNodeFactory() {
        }

        @Override
        public Class<LoadNode> getNodeClass() {
            return LoadNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Constructor shape: two separate RubyNode parameters, file then wrap.
            return Arrays.asList(
                        Arrays.asList(RubyNode.class,
                        RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                        RubyNode.class,
                        RubyNode.class);
        }

        @Override
        public LoadNode createNode(Object... arguments) {
            // Requires exactly two arguments, each null or a RubyNode; a single RubyNode[] is
            // rejected here, unlike the other factories.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<LoadNode> getInstance() {
            return LOAD_NODE_FACTORY_INSTANCE;
        }

        public static LoadNode create(RubyNode file, RubyNode wrap) {
            return new LoadNodeGen(file, wrap);
        }

    }

    /**
     * Factory for the global-variable write node, built from an array of two argument expressions.
     */
    @GeneratedBy(TruffleKernelNodes.WriteGlobalVariableNode.class)
    public static final class WriteGlobalVariableNodeFactory implements NodeFactory<WriteGlobalVariableNode> {

        /**
         * Node that caches one RubySymbol name together with a write node for it, and then serves
         * only that exact symbol object.
         */
        @GeneratedBy(TruffleKernelNodes.WriteGlobalVariableNode.class)
        public static final class WriteGlobalVariableNodeGen extends WriteGlobalVariableNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Child created for the cached name's string at specialization and reused for every
             * later write.
             */
            @Child private WriteSimpleGlobalVariableNode writeNode_;

            @CompilationFinal private volatile int state_;
            /**
             * The one symbol this node is bound to. The fast path compares it by reference, so a
             * different but equal-looking symbol object would not match.
             */
            @CompilationFinal private RubySymbol cachedName_;

            private WriteGlobalVariableNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            /**
             * The second value can be any Object; only the first value is type-checked and
             * compared with the cached name.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active write(RubySymbol, Object, RubySymbol, WriteSimpleGlobalVariableNode) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    // Reference equality, not equals, decides whether the cached write node
                    // applies.
                    if (arguments0Value__ == cachedName_) {
                        return write(arguments0Value__, arguments1Value_, cachedName_, writeNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Runs under the node's lock and either reuses the existing cache, creates the first
             * one, or throws.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubySymbol) {
                        RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                        {
                            // Set when another call has already cached this same symbol, for
                            // example a thread that specialized while this one waited on the lock,
                            // so the existing writeNode_ is reused.
                            boolean Write_duplicateFound_ = false;
                            if ((state & 0b1) != 0 /* is-active write(RubySymbol, Object, RubySymbol, WriteSimpleGlobalVariableNode) */) {
                                if (arguments0Value_ == cachedName_) {
                                    Write_duplicateFound_ = true;
                                }
                            }
                            // A cache is created only when no bit is active yet, so at most one
                            // name is ever cached. Example: the first call with :$a caches it; a
                            // later call with :$b finds state 1, creates nothing and reaches the
                            // throw below.
                            if (!Write_duplicateFound_ && (state & 0b11) == 0 /* only-active write(RubySymbol, Object, RubySymbol, WriteSimpleGlobalVariableNode) */) {
                                cachedName_ = arguments0Value_;
                                // Inserted as a child so the write node belongs to this node; it
                                // is keyed by the symbol's string.
                                writeNode_ = super.insert((WriteSimpleGlobalVariableNode.create(cachedName_.getString())));
                                state = state | 0b1 /* add-active write(RubySymbol, Object, RubySymbol, WriteSimpleGlobalVariableNode) */;
                                // Written after cachedName_ and writeNode_, so readers that see
                                // the new volatile state_ also see both cache fields.
                                state_ = state;
                                Write_duplicateFound_ = true;
                            }
                            if (Write_duplicateFound_) {
                                // The lock is dropped before write runs, and hasLock is cleared so
                                // finally skips its unlock.
                                lock.unlock();
                                hasLock = false;
                                return write(arguments0Value_, arguments1Value, cachedName_, writeNode_);
                            }
                        }
                    }
                    // Reached for a non-symbol first value or for a symbol different from the one
                    // already cached.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final WriteGlobalVariableNodeFactory WRITE_GLOBAL_VARIABLE_NODE_FACTORY_INSTANCE = new WriteGlobalVariableNodeFactory();

        private WriteGlobalVariableNodeFactory() {
        }

        @Override
        public Class<WriteGlobalVariableNode> getNodeClass() {
            return WriteGlobalVariableNode.class;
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
                        RubyNode.class);
        }

        @Override
        public WriteGlobalVariableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<WriteGlobalVariableNode> getInstance() {
            return WRITE_GLOBAL_VARIABLE_NODE_FACTORY_INSTANCE;
        }

        public static WriteGlobalVariableNode create(RubyNode[] arguments) {
            return new WriteGlobalVariableNodeGen(arguments);
        }

    }

    /**
     * Factory for the global-variable read node, built from an array holding one argument
     * expression.
     */
    @GeneratedBy(TruffleKernelNodes.ReadGlobalVariableNode.class)
    public static final class ReadGlobalVariableNodeFactory implements NodeFactory<ReadGlobalVariableNode> {

        /**
         * Read counterpart of the write node: binds to one RubySymbol and a
         * ReadSimpleGlobalVariableNode created for it.
         */
        @GeneratedBy(TruffleKernelNodes.ReadGlobalVariableNode.class)
        public static final class ReadGlobalVariableNodeGen extends ReadGlobalVariableNode {

            @Child private RubyNode arguments0_;
            @Child private ReadSimpleGlobalVariableNode readNode_;

            @CompilationFinal private volatile int state_;
            /**
             * Compared by reference on every fast-path call; it is set once, under the lock, the
             * first time a symbol arrives.
             */
            @CompilationFinal private RubySymbol cachedName_;

            private ReadGlobalVariableNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            /**
             * A matching symbol object goes straight to read with the cached read node; anything
             * else, including the first call, specializes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active read(RubySymbol, RubySymbol, ReadSimpleGlobalVariableNode) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    if (arguments0Value__ == cachedName_) {
                        return read(arguments0Value__, cachedName_, readNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same single-entry caching as the write node: reuse when the symbol matches, create
             * when nothing is active, otherwise throw.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubySymbol) {
                        RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                        {
                            boolean Read_duplicateFound_ = false;
                            if ((state & 0b1) != 0 /* is-active read(RubySymbol, RubySymbol, ReadSimpleGlobalVariableNode) */) {
                                if (arguments0Value_ == cachedName_) {
                                    Read_duplicateFound_ = true;
                                }
                            }
                            // The (state & 0b11) == 0 test allows a cache only while no bit is
                            // set. Once :$x is cached, a call with :$y cannot replace it.
                            if (!Read_duplicateFound_ && (state & 0b11) == 0 /* only-active read(RubySymbol, RubySymbol, ReadSimpleGlobalVariableNode) */) {
                                cachedName_ = arguments0Value_;
                                // Creates the read node from the symbol's string and adopts it as
                                // a child before state_ is published.
                                readNode_ = super.insert((ReadSimpleGlobalVariableNode.create(cachedName_.getString())));
                                state = state | 0b1 /* add-active read(RubySymbol, RubySymbol, ReadSimpleGlobalVariableNode) */;
                                state_ = state;
                                Read_duplicateFound_ = true;
                            }
                            if (Read_duplicateFound_) {
                                lock.unlock();
                                hasLock = false;
                                return read(arguments0Value_, cachedName_, readNode_);
                            }
                        }
                    }
                    // Thrown for a non-symbol value or a second distinct symbol; finally releases
                    // the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final ReadGlobalVariableNodeFactory READ_GLOBAL_VARIABLE_NODE_FACTORY_INSTANCE = new ReadGlobalVariableNodeFactory();

        private ReadGlobalVariableNodeFactory() {
        }

        @Override
        public Class<ReadGlobalVariableNode> getNodeClass() {
            return ReadGlobalVariableNode.class;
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
        public ReadGlobalVariableNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ReadGlobalVariableNode> getInstance() {
            return READ_GLOBAL_VARIABLE_NODE_FACTORY_INSTANCE;
        }

        public static ReadGlobalVariableNode create(RubyNode[] arguments) {
            return new ReadGlobalVariableNodeGen(arguments);
        }

    }

    /**
     * Factory for the hooked-variable definition node, built from an array of four argument
     * expressions.
     */
    @GeneratedBy(TruffleKernelNodes.DefineHookedVariableInnerNode.class)
    public static final class DefineHookedVariableInnerNodeFactory implements NodeFactory<DefineHookedVariableInnerNode> {

        /**
         * Node that passes a RubySymbol and three RubyProc values to defineHookedVariableInnerNode
         * once all four types match.
         */
        @GeneratedBy(TruffleKernelNodes.DefineHookedVariableInnerNode.class)
        public static final class DefineHookedVariableInnerNodeGen extends DefineHookedVariableInnerNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * One bit, updated without a lock and not volatile, the same as in the at-exit node.
             */
            private @CompilationFinal int state_;

            /**
             * Each child is filled only if the array is long enough. A three-element array, for
             * example, leaves arguments3_ null.
             */
            private DefineHookedVariableInnerNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }


            /**
             * All four children run before any check. The fast path then checks each type in turn
             * and drops to specialization on the first mismatch.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                if (state != 0 /* is-active defineHookedVariableInnerNode(RubySymbol, RubyProc, RubyProc, RubyProc) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        if (arguments2Value_ instanceof RubyProc) {
                            RubyProc arguments2Value__ = (RubyProc) arguments2Value_;
                            if (arguments3Value_ instanceof RubyProc) {
                                RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                                return defineHookedVariableInnerNode(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Repeats the four type checks on the values already computed; it never re-executes
             * the children.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state = state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    if (arguments1Value instanceof RubyProc) {
                        RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                        if (arguments2Value instanceof RubyProc) {
                            RubyProc arguments2Value_ = (RubyProc) arguments2Value;
                            if (arguments3Value instanceof RubyProc) {
                                RubyProc arguments3Value_ = (RubyProc) arguments3Value;
                                state = state | 0b1 /* add-active defineHookedVariableInnerNode(RubySymbol, RubyProc, RubyProc, RubyProc) */;
                                state_ = state;
                                return defineHookedVariableInnerNode(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
                            }
                        }
                    }
                }
                // Reports all four children and values when any one of them has the wrong type.
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final DefineHookedVariableInnerNodeFactory DEFINE_HOOKED_VARIABLE_INNER_NODE_FACTORY_INSTANCE = new DefineHookedVariableInnerNodeFactory();

        private DefineHookedVariableInnerNodeFactory() {
        }

        @Override
        public Class<DefineHookedVariableInnerNode> getNodeClass() {
            return DefineHookedVariableInnerNode.class;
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
                        RubyNode.class);
        }

        @Override
        public DefineHookedVariableInnerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<DefineHookedVariableInnerNode> getInstance() {
            return DEFINE_HOOKED_VARIABLE_INNER_NODE_FACTORY_INSTANCE;
        }

        public static DefineHookedVariableInnerNode create(RubyNode[] arguments) {
            return new DefineHookedVariableInnerNodeGen(arguments);
        }

    }

    /**
     * Node with no children that finds the special variable storage for the current frame, with no
     * factory of its own. It first tries a cache keyed on the frame's descriptor; once that cache
     * can no longer serve a call, it switches to slowPath for good.
     */
    @GeneratedBy(TruffleKernelNodes.GetSpecialVariableStorage.class)
    public static final class GetSpecialVariableStorageNodeGen extends GetSpecialVariableStorage {

        /**
         * Bit 0 marks the cached known-descriptor path as active and bit 1 marks slowPath as
         * active. After exclusion only bit 1 remains.
         */
        private @CompilationFinal volatile int state_;
        /**
         * Bit 0 set means the cached path is permanently ruled out and executeAndSpecialize goes
         * straight to slowPath.
         */
        private @CompilationFinal volatile int exclude_;
        /**
         * Single cache entry, non-null only while bit 0 of state_ is set; both removal paths clear
         * it.
         */
        private @CompilationFinal GetFromKnownFrameDescriptorData getFromKnownFrameDescriptor_cache;

        private GetSpecialVariableStorageNodeGen() {
        }


        /**
         * Tries the cached path first, then slowPath if bit 1 is active, and specializes when
         * neither applies.
         */
        @Override
        public SpecialVariableStorage execute(VirtualFrame frameValue) {
            int state = state_;
            if ((state & 0b1) != 0 /* is-exact-or-rewritten getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */) {
                GetFromKnownFrameDescriptorData s1_ = getFromKnownFrameDescriptor_cache;
                if (s1_ != null) {
                    // The declaration frame's version assumption was invalidated, so the cache is
                    // dropped and specialization runs again before the cached values could be
                    // used.
                    if (!Assumption.isValidAssumption(s1_.assumption0_)) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        removeGetFromKnownFrameDescriptor_(s1_);
                        return executeAndSpecialize(frameValue);
                    }
                    {
                        // Identity check: the cache serves only frames built from the exact
                        // FrameDescriptor seen at specialization.
                        if (frameValue.getFrameDescriptor() == s1_.descriptor_) {
                            return getFromKnownFrameDescriptor(frameValue, s1_.descriptor_, s1_.declarationFrameDepth_, s1_.declarationFrameDescriptor_, s1_.declarationFrameSlot_, s1_.frameAssumption_);
                        }
                    }
                }
            }
            // Reached when the cached path is inactive, its cache is null, or the current frame
            // has a different descriptor.
            if ((state & 0b10) != 0 /* is-exact-or-rewritten slowPath(VirtualFrame) */) {
                return slowPath(frameValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue);
        }

        /**
         * Under the lock it either reuses or creates the single cache entry, or excludes the
         * cached path and switches to slowPath.
         */
        private SpecialVariableStorage executeAndSpecialize(VirtualFrame frameValue) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            int exclude = exclude_;
            try {
                // Skips all cache work once exclusion has happened, so an excluded node never
                // rebuilds a cache.
                if ((exclude & 0b1) == 0 /* is-not-excluded getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */) {
                    {
                        GetFromKnownFrameDescriptorData s1_ = getFromKnownFrameDescriptor_cache;
                        boolean GetFromKnownFrameDescriptor_duplicateFound_ = false;
                        if ((state & 0b1) != 0 /* is-active getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */) {
                            // A cache that matches this frame's descriptor and still has a valid
                            // (or absent) assumption is reused, for example when another thread
                            // filled it first.
                            if (frameValue.getFrameDescriptor() == s1_.descriptor_ && (s1_.assumption0_ == null || Assumption.isValidAssumption(s1_.assumption0_))) {
                                GetFromKnownFrameDescriptor_duplicateFound_ = true;
                            }
                        }
                        if (!GetFromKnownFrameDescriptor_duplicateFound_) {
                            FrameDescriptor descriptor__ = frameValue.getFrameDescriptor();
                            if (frameValue.getFrameDescriptor() == descriptor__) {
                                // Depth, declaration descriptor and version are computed through
                                // inherited helpers on the current frame; the version assumption
                                // guards every later use of the cache.
                                int declarationFrameDepth__ = declarationDepth(frameValue);
                                FrameDescriptor declarationFrameDescriptor__ = declarationDescriptor(frameValue, declarationFrameDepth__);
                                Assumption frameAssumption__ = declarationFrameDescriptor__.getVersion();
                                {
                                    Assumption assumption0 = (frameAssumption__);
                                    // A version already invalid at this point is never cached, so
                                    // control falls to the exclusion step below.
                                    if (Assumption.isValidAssumption(assumption0)) {
                                        // Builds a cache only when none is active, keeping at most
                                        // one descriptor cached per node.
                                        if ((state & 0b1) == 0 /* only-active getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */) {
                                            s1_ = new GetFromKnownFrameDescriptorData();
                                            s1_.descriptor_ = descriptor__;
                                            s1_.declarationFrameDepth_ = declarationFrameDepth__;
                                            s1_.declarationFrameDescriptor_ = declarationFrameDescriptor__;
                                            // The slot is looked up once here, from the
                                            // declaration descriptor, and then reused on every
                                            // cached call.
                                            s1_.declarationFrameSlot_ = declarationSlot(declarationFrameDescriptor__);
                                            s1_.frameAssumption_ = frameAssumption__;
                                            // Holds the same Assumption as frameAssumption_; this
                                            // copy is the one execute checks before using the
                                            // cache.
                                            s1_.assumption0_ = assumption0;
                                            // The cache is stored before the volatile state_
                                            // write, so a thread that sees bit 0 through state_
                                            // also sees the filled cache.
                                            getFromKnownFrameDescriptor_cache = s1_;
                                            state = state | 0b1 /* add-active getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */;
                                            state_ = state;
                                            GetFromKnownFrameDescriptor_duplicateFound_ = true;
                                        }
                                    }
                                }
                            }
                        }
                        if (GetFromKnownFrameDescriptor_duplicateFound_) {
                            lock.unlock();
                            hasLock = false;
                            // Uses the fields of s1_, which is either the existing matching entry
                            // or the one just created.
                            return getFromKnownFrameDescriptor(frameValue, s1_.descriptor_, s1_.declarationFrameDepth_, s1_.declarationFrameDescriptor_, s1_.declarationFrameSlot_, s1_.frameAssumption_);
                        }
                    }
                }
                // Reached when the cache cannot serve this frame. Example: the first call caches
                // descriptor D1; a call with D2 finds bit 0 set and no match, so it sets exclude_
                // to 1, clears the cache and changes state from 0b01 to 0b10.
                exclude_ = exclude | 0b1 /* add-excluded getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */;
                getFromKnownFrameDescriptor_cache = null;
                // Masking with 0xfffffffe clears bit 0 and keeps the other bits; OR-ing 0b10 then
                // turns on slowPath.
                state = (state & 0xfffffffe /* remove-active getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */) | 0b10 /* add-active slowPath(VirtualFrame) */;
                state_ = state;
                // Released before slowPath runs so slowPath is not called while holding the lock.
                lock.unlock();
                hasLock = false;
                return slowPath(frameValue);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        /**
         * Counts how many paths are active rather than which ones are active.
         */
        @Override
        public NodeCost getCost() {
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else if ((state & (state - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            } else {
                return NodeCost.POLYMORPHIC;
            }
        }

        /**
         * Called from execute when the cached assumption is found invalid. It clears bit 0 and the
         * cache under the lock but leaves exclude_ alone, so the next specialization may build a
         * fresh cache.
         */
        void removeGetFromKnownFrameDescriptor_(Object cache) {
            Lock lock = getLock();
            lock.lock();
            try {
                state_ = state_ & 0xfffffffe /* remove-active getFromKnownFrameDescriptor(VirtualFrame, FrameDescriptor, int, FrameDescriptor, FrameSlot, Assumption) */;
                getFromKnownFrameDescriptor_cache = null;
            } finally {
                lock.unlock();
            }
        }

        /**
         * The only way to build this node; no RubyNode arguments are involved.
         */
        public static GetSpecialVariableStorage create() {
            return new GetSpecialVariableStorageNodeGen();
        }

        /**
         * Values captured once at specialization. All are read on every cached call, and none are
         * rewritten after the entry is published.
         */
        @GeneratedBy(TruffleKernelNodes.GetSpecialVariableStorage.class)
        private static final class GetFromKnownFrameDescriptorData {

            /**
             * The frame descriptor the cache is keyed on, compared by identity in execute.
             */
            @CompilationFinal FrameDescriptor descriptor_;
            /**
             * Depth of the declaration frame, computed by declarationDepth for the frame seen at
             * specialization.
             */
            @CompilationFinal int declarationFrameDepth_;
            @CompilationFinal FrameDescriptor declarationFrameDescriptor_;
            /**
             * Slot from declarationSlot for the cached declaration descriptor.
             */
            @CompilationFinal FrameSlot declarationFrameSlot_;
            @CompilationFinal Assumption frameAssumption_;
            @CompilationFinal Assumption assumption0_;

            GetFromKnownFrameDescriptorData() {
            }
        }

    }

    /**
     * Factory for the node that returns the caller's special variable storage. It accepts an array
     * to match the other factories, but the array is not used.
     */
    @GeneratedBy(TruffleKernelNodes.GetCallerSpecialVariableStorage.class)
    public static final class GetCallerSpecialVariableStorageFactory implements NodeFactory<GetCallerSpecialVariableStorage> {

        /**
         * Node with no children and no specialization state: execute always delegates to the
         * inherited storage(frame).
         */
        @GeneratedBy(TruffleKernelNodes.GetCallerSpecialVariableStorage.class)
        public static final class GetCallerSpecialVariableStorageNodeGen extends GetCallerSpecialVariableStorage {

            /**
             * The arguments array is accepted only for the shared create signature; nothing is
             * stored from it.
             */
            private GetCallerSpecialVariableStorageNodeGen(RubyNode[] arguments) {
            }


            @Override
            public Object execute(VirtualFrame frameValue) {
                return storage(frameValue);
            }

            /**
             * Always MONOMORPHIC because there is one path and no UNINITIALIZED phase.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }

        private static final GetCallerSpecialVariableStorageFactory GET_CALLER_SPECIAL_VARIABLE_STORAGE_FACTORY_INSTANCE = new GetCallerSpecialVariableStorageFactory();

        private GetCallerSpecialVariableStorageFactory() {
        }

        @Override
        public Class<GetCallerSpecialVariableStorage> getNodeClass() {
            return GetCallerSpecialVariableStorage.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                        Arrays.asList(RubyNode[].class));
        }

        /**
         * Empty because execute evaluates no child values; it reads only the frame.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                    );
        }

        @Override
        public GetCallerSpecialVariableStorage createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GetCallerSpecialVariableStorage> getInstance() {
            return GET_CALLER_SPECIAL_VARIABLE_STORAGE_FACTORY_INSTANCE;
        }

        public static GetCallerSpecialVariableStorage create(RubyNode[] arguments) {
            return new GetCallerSpecialVariableStorageNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that reads special variable storage through a RubyProc argument.
     */
    @GeneratedBy(TruffleKernelNodes.GetProcSpecialVariableStorage.class)
    public static final class GetProcSpecialVariableStorageFactory implements NodeFactory<GetProcSpecialVariableStorage> {

        /**
         * Node that needs its single child to produce a RubyProc and then passes both the frame
         * and the proc to storage.
         */
        @GeneratedBy(TruffleKernelNodes.GetProcSpecialVariableStorage.class)
        public static final class GetProcSpecialVariableStorageNodeGen extends GetProcSpecialVariableStorage {

            @Child private RubyNode arguments0_;

            /**
             * Single bit, set without a lock and not volatile, the same as the other unlocked
             * nodes in this class.
             */
            private @CompilationFinal int state_;

            private GetProcSpecialVariableStorageNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            /**
             * Any non-RubyProc value, or the first call, goes through executeAndSpecialize, which
             * throws on the wrong type.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active storage(VirtualFrame, RubyProc) */ && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return storage(frameValue, arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_);
            }

            /**
             * The frame is passed through so storage receives the same frame that execute was
             * given.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state = state | 0b1 /* add-active storage(VirtualFrame, RubyProc) */;
                    state_ = state;
                    return storage(frameValue, arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final GetProcSpecialVariableStorageFactory GET_PROC_SPECIAL_VARIABLE_STORAGE_FACTORY_INSTANCE = new GetProcSpecialVariableStorageFactory();

        private GetProcSpecialVariableStorageFactory() {
        }

        @Override
        public Class<GetProcSpecialVariableStorage> getNodeClass() {
            return GetProcSpecialVariableStorage.class;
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
        public GetProcSpecialVariableStorage createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GetProcSpecialVariableStorage> getInstance() {
            return GET_PROC_SPECIAL_VARIABLE_STORAGE_FACTORY_INSTANCE;
        }

        public static GetProcSpecialVariableStorage create(RubyNode[] arguments) {
            return new GetProcSpecialVariableStorageNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that stores a regexp match value into special variable storage.
     */
    @GeneratedBy(TruffleKernelNodes.SetRegexpMatch.class)
    public static final class SetRegexpMatchFactory implements NodeFactory<SetRegexpMatch> {

        /**
         * Node whose first value must be a SpecialVariableStorage; the second value, the match,
         * may be any Object and is not type-checked.
         */
        @GeneratedBy(TruffleKernelNodes.SetRegexpMatch.class)
        public static final class SetRegexpMatchNodeGen extends SetRegexpMatch {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            /**
             * Profiles created at specialization and passed to executeSetRegexpMatch on each call;
             * they stay null until then.
             */
            @CompilationFinal private ConditionProfile unsetProfile_;
            @CompilationFinal private ConditionProfile sameThreadProfile_;

            private SetRegexpMatchNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            /**
             * The fast path tests only the first value's type, since the second value is accepted
             * as is.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active executeSetRegexpMatch(SpecialVariableStorage, Object, ConditionProfile, ConditionProfile) */ && arguments0Value_ instanceof SpecialVariableStorage) {
                    SpecialVariableStorage arguments0Value__ = (SpecialVariableStorage) arguments0Value_;
                    return executeSetRegexpMatch(arguments0Value__, arguments1Value_, unsetProfile_, sameThreadProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Under the lock it creates both profiles, publishes the active bit, then releases the
             * lock before the store runs.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof SpecialVariableStorage) {
                        SpecialVariableStorage arguments0Value_ = (SpecialVariableStorage) arguments0Value;
                        // Each time this branch runs it creates new profiles, replacing any
                        // earlier ones, before state_ is written.
                        unsetProfile_ = (ConditionProfile.create());
                        sameThreadProfile_ = (ConditionProfile.create());
                        // The volatile write comes after both profile fields are set, so lock-free
                        // readers that see the bit also see the profiles.
                        state = state | 0b1 /* add-active executeSetRegexpMatch(SpecialVariableStorage, Object, ConditionProfile, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return executeSetRegexpMatch(arguments0Value_, arguments1Value, unsetProfile_, sameThreadProfile_);
                    }
                    // Only a non-SpecialVariableStorage first value reaches this throw.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final SetRegexpMatchFactory SET_REGEXP_MATCH_FACTORY_INSTANCE = new SetRegexpMatchFactory();

        private SetRegexpMatchFactory() {
        }

        @Override
        public Class<SetRegexpMatch> getNodeClass() {
            return SetRegexpMatch.class;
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
                        RubyNode.class);
        }

        @Override
        public SetRegexpMatch createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SetRegexpMatch> getInstance() {
            return SET_REGEXP_MATCH_FACTORY_INSTANCE;
        }

        public static SetRegexpMatch create(RubyNode[] arguments) {
            return new SetRegexpMatchNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that reads the regexp match back out of special variable storage.
     */
    @GeneratedBy(TruffleKernelNodes.GetRegexpMatch.class)
    public static final class GetRegexpMatchFactory implements NodeFactory<GetRegexpMatch> {

        /**
         * One-child node that passes the storage and two profiles to the inherited three-argument
         * executeSetRegexpMatch.
         */
        @GeneratedBy(TruffleKernelNodes.GetRegexpMatch.class)
        public static final class GetRegexpMatchNodeGen extends GetRegexpMatch {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile unsetProfile_;
            @CompilationFinal private ConditionProfile sameThreadProfile_;

            private GetRegexpMatchNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            /**
             * The fast path requires the active bit and a SpecialVariableStorage value; otherwise
             * it specializes.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active executeSetRegexpMatch(SpecialVariableStorage, ConditionProfile, ConditionProfile) */ && arguments0Value_ instanceof SpecialVariableStorage) {
                    SpecialVariableStorage arguments0Value__ = (SpecialVariableStorage) arguments0Value_;
                    return executeSetRegexpMatch(arguments0Value__, unsetProfile_, sameThreadProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same lock-then-publish pattern as the regexp store node, without a second value.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof SpecialVariableStorage) {
                        SpecialVariableStorage arguments0Value_ = (SpecialVariableStorage) arguments0Value;
                        // Profiles are created here and not in the constructor, so a node that
                        // never runs never allocates them.
                        unsetProfile_ = (ConditionProfile.create());
                        sameThreadProfile_ = (ConditionProfile.create());
                        state = state | 0b1 /* add-active executeSetRegexpMatch(SpecialVariableStorage, ConditionProfile, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return executeSetRegexpMatch(arguments0Value_, unsetProfile_, sameThreadProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final GetRegexpMatchFactory GET_REGEXP_MATCH_FACTORY_INSTANCE = new GetRegexpMatchFactory();

        private GetRegexpMatchFactory() {
        }

        @Override
        public Class<GetRegexpMatch> getNodeClass() {
            return GetRegexpMatch.class;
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
        public GetRegexpMatch createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GetRegexpMatch> getInstance() {
            return GET_REGEXP_MATCH_FACTORY_INSTANCE;
        }

        public static GetRegexpMatch create(RubyNode[] arguments) {
            return new GetRegexpMatchNodeGen(arguments);
        }

    }

    /**
     * Factory for the node that stores the last IO value into special variable storage.
     */
    @GeneratedBy(TruffleKernelNodes.SetLastIO.class)
    public static final class SetLastIOFactory implements NodeFactory<SetLastIO> {

        /**
         * Same shape as the regexp store node: a storage first value, an untyped second value and
         * two profiles passed to the inherited four-argument executeSetRegexpMatch.
         */
        @GeneratedBy(TruffleKernelNodes.SetLastIO.class)
        public static final class SetLastIONodeGen extends SetLastIO {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile unsetProfile_;
            @CompilationFinal private ConditionProfile sameThreadProfile_;

            private SetLastIONodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }


            /**
             * Both children run first; only the storage type of the first value decides between
             * the fast path and specialization.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                if (state != 0 /* is-active executeSetRegexpMatch(SpecialVariableStorage, Object, ConditionProfile, ConditionProfile) */ && arguments0Value_ instanceof SpecialVariableStorage) {
                    SpecialVariableStorage arguments0Value__ = (SpecialVariableStorage) arguments0Value_;
                    return executeSetRegexpMatch(arguments0Value__, arguments1Value_, unsetProfile_, sameThreadProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Creates the profiles and sets bit 0 under the lock, then calls the operation after
             * unlocking.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof SpecialVariableStorage) {
                        SpecialVariableStorage arguments0Value_ = (SpecialVariableStorage) arguments0Value;
                        unsetProfile_ = (ConditionProfile.create());
                        sameThreadProfile_ = (ConditionProfile.create());
                        state = state | 0b1 /* add-active executeSetRegexpMatch(SpecialVariableStorage, Object, ConditionProfile, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return executeSetRegexpMatch(arguments0Value_, arguments1Value, unsetProfile_, sameThreadProfile_);
                    }
                    // Thrown when the first value is not a SpecialVariableStorage; the finally
                    // block releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final SetLastIOFactory SET_LAST_I_O_FACTORY_INSTANCE = new SetLastIOFactory();

        private SetLastIOFactory() {
        }

        @Override
        public Class<SetLastIO> getNodeClass() {
            return SetLastIO.class;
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
                        RubyNode.class);
        }

        @Override
        public SetLastIO createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<SetLastIO> getInstance() {
            return SET_LAST_I_O_FACTORY_INSTANCE;
        }

        public static SetLastIO create(RubyNode[] arguments) {
            return new SetLastIONodeGen(arguments);
        }

    }

    /**
     * Factory for the node that reads the last IO value from special variable storage.
     */
    @GeneratedBy(TruffleKernelNodes.GetLastIO.class)
    public static final class GetLastIOFactory implements NodeFactory<GetLastIO> {

        /**
         * One-child node with the same structure as the regexp read node, calling the inherited
         * three-argument executeSetRegexpMatch with its own profiles.
         */
        @GeneratedBy(TruffleKernelNodes.GetLastIO.class)
        public static final class GetLastIONodeGen extends GetLastIO {

            @Child private RubyNode arguments0_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile unsetProfile_;
            @CompilationFinal private ConditionProfile sameThreadProfile_;

            private GetLastIONodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }


            /**
             * After the first successful call, every SpecialVariableStorage value takes the fast
             * path without locking.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 /* is-active executeSetRegexpMatch(SpecialVariableStorage, ConditionProfile, ConditionProfile) */ && arguments0Value_ instanceof SpecialVariableStorage) {
                    SpecialVariableStorage arguments0Value__ = (SpecialVariableStorage) arguments0Value_;
                    return executeSetRegexpMatch(arguments0Value__, unsetProfile_, sameThreadProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same pattern as the other storage readers: type check, profile creation, volatile
             * state publish, unlock, then call.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof SpecialVariableStorage) {
                        SpecialVariableStorage arguments0Value_ = (SpecialVariableStorage) arguments0Value;
                        unsetProfile_ = (ConditionProfile.create());
                        sameThreadProfile_ = (ConditionProfile.create());
                        state = state | 0b1 /* add-active executeSetRegexpMatch(SpecialVariableStorage, ConditionProfile, ConditionProfile) */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return executeSetRegexpMatch(arguments0Value_, unsetProfile_, sameThreadProfile_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private static final GetLastIOFactory GET_LAST_I_O_FACTORY_INSTANCE = new GetLastIOFactory();

        private GetLastIOFactory() {
        }

        @Override
        public Class<GetLastIO> getNodeClass() {
            return GetLastIO.class;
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
        public GetLastIO createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<GetLastIO> getInstance() {
            return GET_LAST_I_O_FACTORY_INSTANCE;
        }

        public static GetLastIO create(RubyNode[] arguments) {
            return new GetLastIONodeGen(arguments);
        }

    }

    /**
     * Returns the eleven singleton factories in a fixed order in a new fixed-size list on each
     * call. GetSpecialVariableStorageNodeGen is not included because it has no factory.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.<NodeFactory<? extends RubyContextSourceNode>>asList(AtExitSystemNodeFactory.getInstance(), LoadNodeFactory.getInstance(), WriteGlobalVariableNodeFactory.getInstance(), ReadGlobalVariableNodeFactory.getInstance(), DefineHookedVariableInnerNodeFactory.getInstance(), GetCallerSpecialVariableStorageFactory.getInstance(), GetProcSpecialVariableStorageFactory.getInstance(), SetRegexpMatchFactory.getInstance(), GetRegexpMatchFactory.getInstance(), SetLastIOFactory.getInstance(), GetLastIOFactory.getInstance());
    }

}
