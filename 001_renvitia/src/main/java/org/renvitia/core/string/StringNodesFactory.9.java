package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Holds the factory classes for several specialized string nodes. Each factory
 * exposes its node class, the execution and node signatures, and a generated node that
 * caches specializations and executes them, falling back to specialization on first use.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.HashNode.class)
    public static final class HashNodeFactory implements NodeFactory<StringNodes.HashNode> {

        private HashNodeFactory() {
        }

        @Override
        public Class<StringNodes.HashNode> getNodeClass() {
            return StringNodes.HashNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Nodes are built from a single RubyNode[] holding the argument children, while the
            // execution signature above lists the children themselves.
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.HashNode createNode(Object... arguments) {
            // A null array is accepted here. The constructor then leaves every argument child
            // null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.HashNode> getInstance() {
            return HASH_NODE_FACTORY_INSTANCE;
        }

        /**
         * Single shared factory instance. The private constructor prevents others.
         */
        private static final HashNodeFactory HASH_NODE_FACTORY_INSTANCE = new HashNodeFactory();

        public static StringNodes.HashNode create(RubyNode[] arguments) {
            return new HashNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.HashNode.class)
        public static final class HashNodeGen extends StringNodes.HashNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.HashNode hashNode_;

            private HashNodeGen(RubyNode[] arguments) {
                // A null or too-short array leaves this child null instead of failing.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            /**
             * Direct entry for callers that already hold the string. The child argument node is
             * not evaluated here.
             */
            @Override
            public long execute(RubyString rubyString0) {
                // The state is read once into a local so every guard in this call sees the same
                // snapshot, even if another thread specializes concurrently.
                int state = state_;
                if (state != 0) {
                    return hash(rubyString0, hashNode_);
                }
                // Reached only while no specialization is active. Invalidating here discards
                // compiled code that assumed this branch was never taken, before the state
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(rubyString0);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                // A non-RubyString value never reaches hash(). It drops to executeAndSpecialize,
                // which throws UnsupportedSpecializationException.
                if (state != 0 /* is-active hash(RubyString, org.renvitia.core.rope.RopeNodes.HashNode) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    return hash(rubyString0, hashNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            /**
             * Slow path, run while holding the node's lock. It rejects anything but a RubyString,
             * creates the rope hash child once, marks the single specialization active and then
             * runs it.
             */
            private long executeAndSpecialize(Object value0) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (!(value0 instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, value0);
                    }
                    RubyString rubyString0 = (RubyString) value0;
                    this.hashNode_ = super.insert(RopeNodes.HashNode.create());
                    // The child is inserted before its bit is published in the volatile state. A
                    // thread that sees state != 0 on the fast path therefore always finds
                    // hashNode_ already set.
                    this.state_ = state = state | 0b1 /* add-active hash(RubyString, org.renvitia.core.rope.RopeNodes.HashNode) */;
                    // The lock is released before the specialization runs, so hashing happens
                    // without holding it. hasLock is cleared so the finally block does not unlock
                    // a second time.
                    lock.unlock();
                    hasLock = false;
                    return hash(rubyString0, hashNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Zero means no specialization has run yet.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<StringNodes.InitializeNode> {

        private InitializeNodeFactory() {
        }

        @Override
        public Class<StringNodes.InitializeNode> getNodeClass() {
            return StringNodes.InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children in order: the receiver, then the two initialize arguments.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        public static StringNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends StringNodes.InitializeNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ToStrNode initialize1_toStrNode_;

            private InitializeNodeGen(RubyNode[] arguments) {
                // Each child is taken by position. Indexes past the array's length stay null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                Object value1 = arguments1_.execute(frameValue);
                Object value2 = arguments2_.execute(frameValue);
                if (state != 0 /* is-active initialize(RubyString, Object, Object) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    // The 0b11 mask covers both Java-String specializations, so they share one
                    // instanceof String test. Bit 0b1 then needs an encoding and bit 0b10 needs
                    // nil as the third argument.
                    if ((state & 0b11) != 0 /* is-active initializeJavaString(RubyString, String, RubyEncoding), initializeJavaStringNoEncoding(RubyString, String, Nil) */ && value1 instanceof String) {
                        String javaString1 = (String) value1;
                        if ((state & 0b1) != 0 /* is-active initializeJavaString(RubyString, String, RubyEncoding) */ && value2 instanceof RubyEncoding) {
                            RubyEncoding encoding2 = (RubyEncoding) value2;
                            return initializeJavaString(rubyString0, javaString1, encoding2);
                        }
                        if ((state & 0b10) != 0 /* is-active initializeJavaStringNoEncoding(RubyString, String, Nil) */ && value2 instanceof Nil) {
                            Nil nil2 = (Nil) value2;
                            return initializeJavaStringNoEncoding(rubyString0, javaString1, nil2);
                        }
                    }
                    // The 0b1100 mask covers both specializations that take a non-Java-String
                    // second argument. The RubyString case is tried before the ToStrNode
                    // conversion.
                    if ((state & 0b1100) != 0 /* is-active initialize(RubyString, RubyString, Object), initialize(VirtualFrame, RubyString, Object, Object, ToStrNode) */) {
                        if ((state & 0b100) != 0 /* is-active initialize(RubyString, RubyString, Object) */ && value1 instanceof RubyString) {
                            RubyString rubyString1 = (RubyString) value1;
                            return initialize(rubyString0, rubyString1, value2);
                        }
                        // This guard excludes RubyString and String, so the ToStrNode conversion
                        // never handles values that the cases above accept directly.
                        if ((state & 0b1000) != 0 /* is-active initialize(VirtualFrame, RubyString, Object, Object, ToStrNode) */ && !RubyGuards.isRubyString(value1) && !RubyGuards.isString(value1)) {
                            return initialize(frameValue, rubyString0, value1, value2, this.initialize1_toStrNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, value0, value1, value2);
            }

            /**
             * Holds the lock while choosing a specialization. The lock is released before running
             * it, as in the hash node.
             */
            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object value0, Object value1, Object value2) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // Guards are tried in the same order as the fast path: Java String with
                    // encoding, Java String with nil, RubyString, then any other value. Each match
                    // sets only its own bit, so several bits can accumulate and the node becomes
                    // polymorphic.
                    if (value0 instanceof RubyString) {
                        RubyString rubyString0 = (RubyString) value0;
                        if (value1 instanceof String) {
                            String javaString1 = (String) value1;
                            if (value2 instanceof RubyEncoding) {
                                RubyEncoding encoding2 = (RubyEncoding) value2;
                                this.state_ = state = state | 0b1 /* add-active initializeJavaString(RubyString, String, RubyEncoding) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeJavaString(rubyString0, javaString1, encoding2);
                            }
                            if (value2 instanceof Nil) {
                                Nil nil2 = (Nil) value2;
                                this.state_ = state = state | 0b10 /* add-active initializeJavaStringNoEncoding(RubyString, String, Nil) */;
                                lock.unlock();
                                hasLock = false;
                                return initializeJavaStringNoEncoding(rubyString0, javaString1, nil2);
                            }
                        }
                        if (value1 instanceof RubyString) {
                            RubyString rubyString1 = (RubyString) value1;
                            this.state_ = state = state | 0b100 /* add-active initialize(RubyString, RubyString, Object) */;
                            lock.unlock();
                            hasLock = false;
                            return initialize(rubyString0, rubyString1, value2);
                        }
                        if (!RubyGuards.isRubyString(value1) && !RubyGuards.isString(value1)) {
                            // Only the conversion specialization needs a child node. It is adopted
                            // into the tree before bit 0b1000 is published.
                            this.initialize1_toStrNode_ = super.insert(ToStrNode.create());
                            this.state_ = state = state | 0b1000 /* add-active initialize(VirtualFrame, RubyString, Object, Object, ToStrNode) */;
                            lock.unlock();
                            hasLock = false;
                            return initialize(frameValue, rubyString0, value1, value2, this.initialize1_toStrNode_);
                        }
                    }
                    // Reached when the receiver is not a RubyString or no guard matches the
                    // argument types. The error lists all three child nodes and values.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, value0, value1, value2);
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
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization is active. For example, 0b100 & 0b011 == 0 gives
                    // MONOMORPHIC, while 0b101 & 0b100 != 0 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.GetCodeRangeNode.class)
    public static final class GetCodeRangeNodeFactory implements NodeFactory<StringNodes.GetCodeRangeNode> {

        private GetCodeRangeNodeFactory() {
        }

        @Override
        public Class<StringNodes.GetCodeRangeNode> getNodeClass() {
            return StringNodes.GetCodeRangeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.GetCodeRangeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.GetCodeRangeNode> getInstance() {
            return GET_CODE_RANGE_NODE_FACTORY_INSTANCE;
        }

        private static final GetCodeRangeNodeFactory GET_CODE_RANGE_NODE_FACTORY_INSTANCE = new GetCodeRangeNodeFactory();

        public static StringNodes.GetCodeRangeNode create(RubyNode[] arguments) {
            return new GetCodeRangeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetCodeRangeNode.class)
        public static final class GetCodeRangeNodeGen extends StringNodes.GetCodeRangeNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;

            private GetCodeRangeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getCodeRange(RubyString, org.renvitia.core.rope.RopeNodes.CodeRangeNode) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    return getCodeRange(rubyString0, codeRangeNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            private int executeAndSpecialize(Object value0) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (!(value0 instanceof RubyString)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, value0);
                    }
                    RubyString rubyString0 = (RubyString) value0;
                    // The code-range child is inserted before bit 0b1 is published, so the fast
                    // path never reads a null codeRangeNode_.
                    this.codeRangeNode_ = super.insert(RopeNodes.CodeRangeNode.create());
                    this.state_ = state = state | 0b1 /* add-active getCodeRange(RubyString, org.renvitia.core.rope.RopeNodes.CodeRangeNode) */;
                    lock.unlock();
                    hasLock = false;
                    return getCodeRange(rubyString0, codeRangeNode_);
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
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(StringNodes.GetRopeNode.class)
    public static final class GetRopeNodeFactory implements NodeFactory<StringNodes.GetRopeNode> {

        private GetRopeNodeFactory() {
        }

        @Override
        public Class<StringNodes.GetRopeNode> getNodeClass() {
            return StringNodes.GetRopeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.GetRopeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.GetRopeNode> getInstance() {
            return GET_ROPE_NODE_FACTORY_INSTANCE;
        }

        private static final GetRopeNodeFactory GET_ROPE_NODE_FACTORY_INSTANCE = new GetRopeNodeFactory();

        public static StringNodes.GetRopeNode create(RubyNode[] arguments) {
            return new GetRopeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetRopeNode.class)
        public static final class GetRopeNodeGen extends StringNodes.GetRopeNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * This state is neither volatile nor guarded by the lock, unlike the other nodes. No
             * child node is created here, so specializing only ORs in bit 0b1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private GetRopeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object value0 = arguments0_.execute(frameValue);
                if (state != 0 /* is-active getRope(RubyString) */ && value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    return getRope(rubyString0);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(value0);
            }

            /**
             * Specializes without locking: it sets the single bit and reads the rope straight from
             * the string.
             */
            private Rope executeAndSpecialize(Object value0) {
                int state = state_;
                if (value0 instanceof RubyString) {
                    RubyString rubyString0 = (RubyString) value0;
                    this.state_ = state = state | 0b1 /* add-active getRope(RubyString) */;
                    return getRope(rubyString0);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, value0);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
    }

}
