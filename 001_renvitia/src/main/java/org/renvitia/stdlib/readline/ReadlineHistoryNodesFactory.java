/*
 * Builds the AST nodes for a readline history module's nine core methods: push, pop, shift,
 * length, clear, each, index get and set, and delete-at. Each nested factory turns its constructor
 * arguments into one node class and exposes a single shared instance, and getFactories gathers all
 * nine. At run time a node evaluates its child nodes and checks the values against the types
 * recorded in its state_ bitmask. If they match, it calls the inherited operation directly; if
 * not, it drops to the interpreter, records the specialization and may insert a RubyLibrary built
 * from the shared RUBY_LIBRARY_FACTORY before calling the operation.
 */
package org.renvitia.stdlib.readline;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.core.basicobject.RubyBasicObject;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.library.RubyLibrary;

/**
 * Holds only static nested factories and one shared library factory, so it is never instantiated;
 * callers reach the nodes through getFactories or through a factory's getInstance and create
 * methods.
 */
@GeneratedBy(ReadlineHistoryNodes.class)
public final class ReadlineHistoryNodesFactory {

    /**
     * Builds push nodes, which take a receiver child and an items child, both supplied in one
     * RubyNode array.
     */
    @GeneratedBy(ReadlineHistoryNodes.PushNode.class)
    public static final class PushNodeFactory implements NodeFactory<ReadlineHistoryNodes.PushNode> {

        private PushNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.PushNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode array or null; null is passed
            // through, and the constructor then leaves both children null. For example,
            // createNode(new RubyNode[]{a, b}) yields a node with self a and items b, while
            // createNode(a, b) has length 2 and throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.PushNode> getNodeClass() {
            return ReadlineHistoryNodes.PushNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two child node types are listed because execute evaluates exactly two children,
            // receiver first and items second.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only accepted construction shape is a single RubyNode array, matching the check
            // in createNode.
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        /**
         * Every caller gets the same stateless factory object, so handing it out repeatedly costs
         * nothing.
         */
        public static NodeFactory<ReadlineHistoryNodes.PushNode> getInstance() {
            return PUSH_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.PushNode.class)
        public static final class PushNodeGen extends ReadlineHistoryNodes.PushNode {

            /**
             * Bit 0 is set once push(RubyBasicObject, Object[]) has run through
             * executeAndSpecialize; CompilationFinal lets compiled code treat the value as a
             * constant, which is why it is only changed after transferToInterpreterAndInvalidate.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode selfNode_;
            @Child private RubyNode itemsNode_;

            private PushNodeGen(RubyNode[] arguments) {
                // Entries beyond the array's length stay null; execute calls both children
                // unconditionally, so the array must hold two non-null nodes before the node first
                // runs.
                this.selfNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.itemsNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // Both children are evaluated before any type check, and the resulting values are
                // handed to executeAndSpecialize, so a fallback never re-runs a child and its side
                // effects happen once per call.
                Object selfValue = this.selfNode_.execute(frameValue);
                Object itemsValue = this.itemsNode_.execute(frameValue);
                // Fast path: the state bit must be set and the receiver must be a RubyBasicObject;
                // if either fails, control falls through to specialization.
                if (state_ != 0 /* is-active push(RubyBasicObject, Object[]) */ && selfValue instanceof RubyBasicObject) {
                    RubyBasicObject selfValue_ = (RubyBasicObject) selfValue;
                    // An items value that is not an Object[] also falls through, even after the
                    // state bit is set, and reaches the throw in executeAndSpecialize.
                    if (itemsValue instanceof Object[]) {
                        Object[] itemsValue_ = (Object[]) itemsValue;
                        return push(selfValue_, itemsValue_);
                    }
                }
                // Any compiled code that assumed the old state_ is discarded before state_ can
                // change, and the rest of this call runs in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue, itemsValue);
            }

            /**
             * Repeats the type checks on the already computed values; push has a single
             * specialization, so a match simply sets bit 0 and later calls take the fast path.
             * This node adds no library child and takes no lock.
             */
            private RubyBasicObject executeAndSpecialize(Object selfValue, Object itemsValue) {
                int state_ = this.state_;
                if (selfValue instanceof RubyBasicObject) {
                    RubyBasicObject selfValue_ = (RubyBasicObject) selfValue;
                    if (itemsValue instanceof Object[]) {
                        Object[] itemsValue_ = (Object[]) itemsValue;
                        this.state_ = state_ = state_ | 0b1 /* add-active push(RubyBasicObject, Object[]) */;
                        return push(selfValue_, itemsValue_);
                    }
                }
                // Reached when the receiver is not a RubyBasicObject or items is not an Object[];
                // the exception carries both children and both values so the error can report what
                // was passed.
                throw new UnsupportedSpecializationException(this, new Node[] {this.selfNode_, this.itemsNode_}, selfValue, itemsValue);
            }

            /**
             * Reports UNINITIALIZED until the first successful push sets bit 0, and MONOMORPHIC
             * after that, since only one specialization exists.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        /**
         * Both createNode and direct callers use this entry point; the array is handed to the node
         * constructor unchanged.
         */
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.PushNode create(RubyNode[] arguments) {
            return new PushNodeGen(arguments);
        }


        /**
         * The singleton is created when the class is initialized and returned by getInstance.
         */
        private static final PushNodeFactory PUSH_NODE_FACTORY_INSTANCE = new PushNodeFactory();

    }
    /**
     * Builds pop nodes, which read no child values and act through a RubyLibrary child added on
     * first execution.
     */
    @GeneratedBy(ReadlineHistoryNodes.PopNode.class)
    public static final class PopNodeFactory implements NodeFactory<ReadlineHistoryNodes.PopNode> {

        private PopNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.PopNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.PopNode> getNodeClass() {
            return ReadlineHistoryNodes.PopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The list is empty because pop evaluates no child nodes; the operation takes only the
            // library.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.PopNode> getInstance() {
            return POP_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.PopNode.class)
        public static final class PopNodeGen extends ReadlineHistoryNodes.PopNode {

            /**
             * Bit 0 records that the library child has been inserted. The field is volatile, so a
             * thread that sees the bit also sees the rubyLibrary write made before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stays null until executeAndSpecialize inserts it; the fast path reads it only when
             * bit 0 is set.
             */
            @Child private RubyLibrary rubyLibrary;

            /**
             * The argument array is ignored because pop has no children.
             */
            private PopNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // Once bit 0 is set, every call goes straight to pop with the inserted library,
                // with no type checks because there are no inputs.
                if (state_ != 0 /* is-active pop(RubyLibrary) */) {
                    return pop(this.rubyLibrary);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Runs under the node's lock so two threads specializing at once insert the library
             * under mutual exclusion. The library is created with the cache limit from
             * getRubyLibraryCacheLimit and adopted through insert before state_ is written, so the
             * bit never becomes visible ahead of its library. The lock is released before pop
             * runs, so the operation itself runs outside the lock.
             */
            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    this.rubyLibrary = super.insert(ReadlineHistoryNodesFactory.RUBY_LIBRARY_FACTORY.createDispatched(this.getRubyLibraryCacheLimit()));
                    this.state_ = state_ = state_ | 0b1 /* add-active pop(RubyLibrary) */;
                    lock.unlock();
                    // Clearing the flag keeps the finally block from unlocking a second time; if
                    // createDispatched or insert throws first, the flag is still true and finally
                    // releases the lock.
                    hasLock = false;
                    return pop(this.rubyLibrary);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until the library has been inserted, MONOMORPHIC afterwards.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        /**
         * Ignores the contents of the array, as the constructor does.
         */
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.PopNode create(RubyNode[] arguments) {
            return new PopNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final PopNodeFactory POP_NODE_FACTORY_INSTANCE = new PopNodeFactory();

    }
    /**
     * Builds shift nodes; like pop, they take no children and run through a RubyLibrary inserted
     * on first use.
     */
    @GeneratedBy(ReadlineHistoryNodes.ShiftNode.class)
    public static final class ShiftNodeFactory implements NodeFactory<ReadlineHistoryNodes.ShiftNode> {

        private ShiftNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.ShiftNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.ShiftNode> getNodeClass() {
            return ReadlineHistoryNodes.ShiftNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because shift evaluates no child nodes.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.ShiftNode> getInstance() {
            return SHIFT_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.ShiftNode.class)
        public static final class ShiftNodeGen extends ReadlineHistoryNodes.ShiftNode {

            /**
             * Bit 0 records that rubyLibrary has been inserted; as with pop, the volatile write
             * publishes the library set just before it.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyLibrary rubyLibrary;

            /**
             * The arguments are discarded because shift has no children.
             */
            private ShiftNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // After the first call, shift is invoked directly with the stored library.
                if (state_ != 0 /* is-active shift(RubyLibrary) */) {
                    return shift(this.rubyLibrary);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Uses the same order as the pop node: lock, create and insert the dispatched library,
             * set bit 0, unlock, then call shift outside the lock.
             */
            private Object executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    this.rubyLibrary = super.insert(ReadlineHistoryNodesFactory.RUBY_LIBRARY_FACTORY.createDispatched(this.getRubyLibraryCacheLimit()));
                    this.state_ = state_ = state_ | 0b1 /* add-active shift(RubyLibrary) */;
                    lock.unlock();
                    // Prevents a double unlock in finally; an exception thrown before this point
                    // leaves hasLock true, so the lock is still released.
                    hasLock = false;
                    return shift(this.rubyLibrary);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until specialization has run once, MONOMORPHIC afterwards.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.ShiftNode create(RubyNode[] arguments) {
            return new ShiftNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final ShiftNodeFactory SHIFT_NODE_FACTORY_INSTANCE = new ShiftNodeFactory();

    }
    /**
     * Builds length nodes, which have no children, no state and no library; execute simply calls
     * length.
     */
    @GeneratedBy(ReadlineHistoryNodes.LengthNode.class)
    public static final class LengthNodeFactory implements NodeFactory<ReadlineHistoryNodes.LengthNode> {

        private LengthNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.LengthNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.LengthNode> getNodeClass() {
            return ReadlineHistoryNodes.LengthNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.LengthNode> getInstance() {
            return LENGTH_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.LengthNode.class)
        public static final class LengthNodeGen extends ReadlineHistoryNodes.LengthNode {

            /**
             * The argument array is ignored because length reads no child values.
             */
            private LengthNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return length();
            }

            /**
             * Always MONOMORPHIC, since there is no specialization to go through.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.LengthNode create(RubyNode[] arguments) {
            return new LengthNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final LengthNodeFactory LENGTH_NODE_FACTORY_INSTANCE = new LengthNodeFactory();

    }
    /**
     * Builds clear nodes, which, like length nodes, have no children or state and call clear
     * directly.
     */
    @GeneratedBy(ReadlineHistoryNodes.ClearNode.class)
    public static final class ClearNodeFactory implements NodeFactory<ReadlineHistoryNodes.ClearNode> {

        private ClearNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.ClearNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.ClearNode> getNodeClass() {
            return ReadlineHistoryNodes.ClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.ClearNode> getInstance() {
            return CLEAR_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.ClearNode.class)
        public static final class ClearNodeGen extends ReadlineHistoryNodes.ClearNode {

            /**
             * Arguments are ignored because clear takes no inputs.
             */
            private ClearNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return clear();
            }

            /**
             * Fixed at MONOMORPHIC because the node never changes shape.
             */
            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.ClearNode create(RubyNode[] arguments) {
            return new ClearNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final ClearNodeFactory CLEAR_NODE_FACTORY_INSTANCE = new ClearNodeFactory();

    }
    /**
     * Builds each nodes, which evaluate a receiver and a block child and iterate through a
     * RubyLibrary inserted on first use.
     */
    @GeneratedBy(ReadlineHistoryNodes.EachNode.class)
    public static final class EachNodeFactory implements NodeFactory<ReadlineHistoryNodes.EachNode> {

        private EachNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.EachNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.EachNode> getNodeClass() {
            return ReadlineHistoryNodes.EachNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two children: the receiver first and the block second, matching the constructor's
            // indices 0 and 1.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.EachNode> getInstance() {
            return EACH_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.EachNode.class)
        public static final class EachNodeGen extends ReadlineHistoryNodes.EachNode {

            /**
             * Bit 0 records that each(RubyBasicObject, RubyProc, RubyLibrary) is active and that
             * rubyLibrary has been set; volatile publishes the library along with the bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode selfNode_;
            @Child private RubyLibrary rubyLibrary;
            @Child private RubyNode blockNode_;

            private EachNodeGen(RubyNode[] arguments) {
                // As with push, missing array entries leave children null, and execute calls both,
                // so two nodes must be supplied.
                this.selfNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.blockNode_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                // The receiver and the block are both evaluated once, before the type checks, and
                // their values are reused if the call falls back.
                Object selfValue = this.selfNode_.execute(frameValue);
                Object blockValue = this.blockNode_.execute(frameValue);
                // Fast path requires the state bit, a RubyBasicObject receiver and a RubyProc
                // block; for example, a nil block value (not a RubyProc) falls through and ends in
                // UnsupportedSpecializationException.
                if (state_ != 0 /* is-active each(RubyBasicObject, RubyProc, RubyLibrary) */ && selfValue instanceof RubyBasicObject) {
                    RubyBasicObject selfValue_ = (RubyBasicObject) selfValue;
                    if (blockValue instanceof RubyProc) {
                        RubyProc blockValue_ = (RubyProc) blockValue;
                        return each(selfValue_, blockValue_, this.rubyLibrary);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(selfValue, blockValue);
            }

            /**
             * Type checks happen while the lock is held; only when both match is the dispatched
             * library inserted and the bit set, and the lock is dropped before each runs.
             */
            private RubyBasicObject executeAndSpecialize(Object selfValue, Object blockValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    if (selfValue instanceof RubyBasicObject) {
                        RubyBasicObject selfValue_ = (RubyBasicObject) selfValue;
                        if (blockValue instanceof RubyProc) {
                            RubyProc blockValue_ = (RubyProc) blockValue;
                            this.rubyLibrary = super.insert(ReadlineHistoryNodesFactory.RUBY_LIBRARY_FACTORY.createDispatched(this.getRubyLibraryCacheLimit()));
                            this.state_ = state_ = state_ | 0b1 /* add-active each(RubyBasicObject, RubyProc, RubyLibrary) */;
                            lock.unlock();
                            // From here on, finally will not unlock, because the lock was released
                            // just above.
                            hasLock = false;
                            return each(selfValue_, blockValue_, this.rubyLibrary);
                        }
                    }
                    // Thrown with the lock still held; finally releases it because hasLock is
                    // true.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.selfNode_, this.blockNode_}, selfValue, blockValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until a receiver and block of the right types have been seen once.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.EachNode create(RubyNode[] arguments) {
            return new EachNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final EachNodeFactory EACH_NODE_FACTORY_INSTANCE = new EachNodeFactory();

    }
    /**
     * Builds index-read nodes, which take one index child, convert its value to an int and read
     * through a RubyLibrary.
     */
    @GeneratedBy(ReadlineHistoryNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<ReadlineHistoryNodes.GetIndexNode> {

        private GetIndexNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.GetIndexNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.GetIndexNode> getNodeClass() {
            return ReadlineHistoryNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child: the index.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.GetIndexNode> getInstance() {
            return GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends ReadlineHistoryNodes.GetIndexNode {

            /**
             * Bit 0 marks getIndex(int, RubyLibrary) active, and bits 1 to 3 hold the code from
             * specializeImplicitInteger that says how the index value becomes an int. For example,
             * a code of 2 gives state (2 << 1) | 1 = 0b101.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode indexNode_;
            @Child private RubyLibrary rubyLibrary;

            private GetIndexNodeGen(RubyNode[] arguments) {
                // Only element 0 is used; a null or empty array leaves the index child null, and
                // execute then fails when it evaluates the child.
                this.indexNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object indexValue = this.indexNode_.execute(frameValue);
                // Extracts the stored conversion code, for example (0b101 & 0b1110) >>> 1 = 2, and
                // accepts the value only if it fits that code, so an index of a different
                // representation falls back to specialization.
                if ((state_ & 0b1) != 0 /* is-active getIndex(int, RubyLibrary) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1, indexValue)) {
                    int indexValue_ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1, indexValue);
                    return getIndex(indexValue_, this.rubyLibrary);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(indexValue);
            }

            /**
             * Under the lock, asks RubyTypesGen for a conversion code; a nonzero code means the
             * value can be read as an int, while zero means it cannot and leads to the throw.
             */
            private Object executeAndSpecialize(Object indexValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int indexNode__index__int_cast0;
                    if ((indexNode__index__int_cast0 = RubyTypesGen.specializeImplicitInteger(indexValue)) != 0) {
                        int indexValue_ = RubyTypesGen.asImplicitInteger(indexNode__index__int_cast0, indexValue);
                        this.rubyLibrary = super.insert(ReadlineHistoryNodesFactory.RUBY_LIBRARY_FACTORY.createDispatched(this.getRubyLibraryCacheLimit()));
                        // The code is shifted past bit 0 and merged into state_ before the active
                        // bit is written, so a single volatile write publishes both.
                        state_ = state_ | (indexNode__index__int_cast0) << 1 /* set-implicit-cast-implicitInteger getIndex(int, RubyLibrary) */;
                        this.state_ = state_ = state_ | 0b1 /* add-active getIndex(int, RubyLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        // Runs after the lock is released; the int was derived with the same code
                        // that was just stored, so later fast-path calls convert the same way.
                        return getIndex(indexValue_, this.rubyLibrary);
                    }
                    // Reached when the index value has no implicit int conversion; finally
                    // releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.indexNode_}, indexValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only bit 0 matters here; the conversion bits do not change the reported cost.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* only-active getIndex(int, RubyLibrary) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.GetIndexNode create(RubyNode[] arguments) {
            return new GetIndexNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

    }
    /**
     * Builds index-write nodes; unlike the other factories, it takes the index and line children
     * as two separate RubyNode arguments.
     */
    @GeneratedBy(ReadlineHistoryNodes.SetIndexNode.class)
    public static final class SetIndexNodeFactory implements NodeFactory<ReadlineHistoryNodes.SetIndexNode> {

        private SetIndexNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.SetIndexNode createNode(Object... arguments) {
            // Requires exactly two arguments, each a RubyNode or null; an array or any other count
            // is rejected with IllegalArgumentException.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.SetIndexNode> getNodeClass() {
            return ReadlineHistoryNodes.SetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Matches createNode: one constructor shape with two RubyNode parameters.
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode.class, (Class<?>) RubyNode.class));
        }

        public static NodeFactory<ReadlineHistoryNodes.SetIndexNode> getInstance() {
            return SET_INDEX_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.SetIndexNode.class)
        public static final class SetIndexNodeGen extends ReadlineHistoryNodes.SetIndexNode {

            /**
             * Same layout as the index-read node, bit 0 for active and bits 1 to 3 for the int
             * conversion code, but not volatile, and no library child is used.
             */
            @CompilerDirectives.CompilationFinal private int state_;
            @Child private RubyNode indexNode_;
            @Child private RubyNode lineNode_;

            private SetIndexNodeGen(RubyNode index, RubyNode line) {
                // The children stored here are the nodes returned by the inherited
                // coerceIndexToInt and coerceLineToJavaString, not the raw arguments, so execute
                // sees the values those nodes produce.
                this.indexNode_ = super.coerceIndexToInt(index);
                this.lineNode_ = super.coerceLineToJavaString(line);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object indexValue = this.indexNode_.execute(frameValue);
                Object lineValue = this.lineNode_.execute(frameValue);
                // The fast path needs the stored conversion code to accept the index and,
                // separately, the line value to be a java.lang.String.
                if ((state_ & 0b1) != 0 /* is-active setIndex(int, String) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1, indexValue)) {
                    int indexValue_ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1, indexValue);
                    // A matching index with a non-String line still falls through and ends in the
                    // exception below.
                    if (lineValue instanceof String) {
                        String lineValue_ = (String) lineValue;
                        return setIndex(indexValue_, lineValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(indexValue, lineValue);
            }

            /**
             * Sets the conversion bits and the active bit, then calls setIndex; no lock is taken
             * and no library is inserted on this path.
             */
            private Object executeAndSpecialize(Object indexValue, Object lineValue) {
                int state_ = this.state_;
                int indexNode__index__int_cast0;
                if ((indexNode__index__int_cast0 = RubyTypesGen.specializeImplicitInteger(indexValue)) != 0) {
                    int indexValue_ = RubyTypesGen.asImplicitInteger(indexNode__index__int_cast0, indexValue);
                    if (lineValue instanceof String) {
                        String lineValue_ = (String) lineValue;
                        state_ = state_ | (indexNode__index__int_cast0) << 1 /* set-implicit-cast-implicitInteger setIndex(int, String) */;
                        this.state_ = state_ = state_ | 0b1 /* add-active setIndex(int, String) */;
                        return setIndex(indexValue_, lineValue_);
                    }
                }
                // Thrown when the index has no implicit int conversion or the line is not a
                // String, with both children and values attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.indexNode_, this.lineNode_}, indexValue, lineValue);
            }

            /**
             * UNINITIALIZED until bit 0 is set by the first accepted call.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* only-active setIndex(int, String) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        /**
         * The two children are passed to the constructor, which wraps them through the superclass
         * coercion methods.
         */
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.SetIndexNode create(RubyNode index, RubyNode line) {
            return new SetIndexNodeGen(index, line);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final SetIndexNodeFactory SET_INDEX_NODE_FACTORY_INSTANCE = new SetIndexNodeFactory();

    }
    /**
     * Builds delete-at nodes, which convert one index child to an int and delete through a
     * RubyLibrary; state handling follows the index-read node.
     */
    @GeneratedBy(ReadlineHistoryNodes.DeleteAtNode.class)
    public static final class DeleteAtNodeFactory implements NodeFactory<ReadlineHistoryNodes.DeleteAtNode> {

        private DeleteAtNodeFactory() {
        }

        @Override
        public ReadlineHistoryNodes.DeleteAtNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReadlineHistoryNodes.DeleteAtNode> getNodeClass() {
            return ReadlineHistoryNodes.DeleteAtNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child: the index to delete at.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        public static NodeFactory<ReadlineHistoryNodes.DeleteAtNode> getInstance() {
            return DELETE_AT_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(ReadlineHistoryNodes.DeleteAtNode.class)
        public static final class DeleteAtNodeGen extends ReadlineHistoryNodes.DeleteAtNode {

            /**
             * Bit 0 marks deleteAt(int, RubyLibrary) active and bits 1 to 3 hold the implicit int
             * conversion code; volatile publishes the library with them.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private RubyNode indexNode_;
            @Child private RubyLibrary rubyLibrary;

            private DeleteAtNodeGen(RubyNode[] arguments) {
                // Only element 0 is taken; without it the child is null and the first execute
                // fails.
                this.indexNode_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object indexValue = this.indexNode_.execute(frameValue);
                // The stored conversion code is reused, so an index of another representation is
                // converted again under the lock before deleteAt runs.
                if ((state_ & 0b1) != 0 /* is-active deleteAt(int, RubyLibrary) */ && RubyTypesGen.isImplicitInteger((state_ & 0b1110) >>> 1, indexValue)) {
                    int indexValue_ = RubyTypesGen.asImplicitInteger((state_ & 0b1110) >>> 1, indexValue);
                    return deleteAt(indexValue_, this.rubyLibrary);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(indexValue);
            }

            /**
             * Under the lock: find the conversion, insert the dispatched library, merge the
             * conversion code and active bit into state_, unlock, then call deleteAt.
             */
            private Object executeAndSpecialize(Object indexValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int indexNode__index__int_cast0;
                    if ((indexNode__index__int_cast0 = RubyTypesGen.specializeImplicitInteger(indexValue)) != 0) {
                        int indexValue_ = RubyTypesGen.asImplicitInteger(indexNode__index__int_cast0, indexValue);
                        this.rubyLibrary = super.insert(ReadlineHistoryNodesFactory.RUBY_LIBRARY_FACTORY.createDispatched(this.getRubyLibraryCacheLimit()));
                        state_ = state_ | (indexNode__index__int_cast0) << 1 /* set-implicit-cast-implicitInteger deleteAt(int, RubyLibrary) */;
                        this.state_ = state_ = state_ | 0b1 /* add-active deleteAt(int, RubyLibrary) */;
                        lock.unlock();
                        hasLock = false;
                        return deleteAt(indexValue_, this.rubyLibrary);
                    }
                    // An index without an int conversion ends here, and finally releases the
                    // still-held lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.indexNode_}, indexValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Only the active bit decides the cost.
             */
            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* only-active deleteAt(int, RubyLibrary) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
        @SuppressWarnings("unused")
        public static ReadlineHistoryNodes.DeleteAtNode create(RubyNode[] arguments) {
            return new DeleteAtNodeGen(arguments);
        }


        /**
         * Singleton returned by getInstance.
         */
        private static final DeleteAtNodeFactory DELETE_AT_NODE_FACTORY_INSTANCE = new DeleteAtNodeFactory();

    }
    /**
     * Resolved once when the class is initialized and shared by the pop, shift, each, index-read
     * and delete-at nodes, each of which calls createDispatched with its own cache limit.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY_FACTORY = LibraryFactory.resolve(RubyLibrary.class);
    /**
     * Returns the nine singletons in a fixed order; a fresh list is built on each call, but the
     * factory objects in it are always the same.
     */
    public static List<NodeFactory<? extends CoreMethodNode>> getFactories() {
        return Arrays.asList(PushNodeFactory.getInstance(), PopNodeFactory.getInstance(), ShiftNodeFactory.getInstance(), LengthNodeFactory.getInstance(), ClearNodeFactory.getInstance(), EachNodeFactory.getInstance(), GetIndexNodeFactory.getInstance(), SetIndexNodeFactory.getInstance(), DeleteAtNodeFactory.getInstance());
    }

}
