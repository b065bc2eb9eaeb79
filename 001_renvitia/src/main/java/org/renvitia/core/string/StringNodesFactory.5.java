package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;

/**
 * Holds one factory per StringNodes node class. Each factory builds a subclass whose execute
 * evaluates the child nodes, picks a specialization from state_, and falls back to
 * executeAndSpecialize on a miss.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.ASCIIOnlyNode.class)
    public static final class ASCIIOnlyNodeFactory implements NodeFactory<StringNodes.ASCIIOnlyNode> {

        private ASCIIOnlyNodeFactory() {
        }

        @Override
        public Class<StringNodes.ASCIIOnlyNode> getNodeClass() {
            return StringNodes.ASCIIOnlyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.ASCIIOnlyNode createNode(java.lang.Object... arguments) {
            // A null array is accepted and leaves every child null. Anything other than a single
            // RubyNode[] or null raises IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.ASCIIOnlyNode> getInstance() {
            return A_S_C_I_I_ONLY_NODE_FACTORY_INSTANCE;
        }

        /**
         * There is one shared instance, and the private constructor makes getInstance the only way
         * to obtain the factory.
         */
        private static final ASCIIOnlyNodeFactory A_S_C_I_I_ONLY_NODE_FACTORY_INSTANCE = new ASCIIOnlyNodeFactory();

        public static StringNodes.ASCIIOnlyNode create(RubyNode[] arguments) {
            return new ASCIIOnlyNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ASCIIOnlyNode.class)
        public static final class ASCIIOnlyNodeGen extends StringNodes.ASCIIOnlyNode {

            @Node.Child private RubyNode arguments0_;

            /**
             * Bit 0b1 is set when the first RubyString arrives. It is volatile and written under
             * the lock because the fast path reads it without taking the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.CodeRangeNode codeRangeNode_;

            private ASCIIOnlyNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves this child null.
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    return asciiOnly(firstValue_, this.codeRangeNode_);
                }
                // A miss leaves compiled code, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstValue);
            }

            /**
             * Runs under the node lock. The lock is released before asciiOnly is called, and the
             * finally block unlocks only if that has not happened yet.
             */
            private boolean executeAndSpecialize(Object firstValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                try {
                    if (firstValue instanceof RubyString) {
                        RubyString firstValue_ = (RubyString) firstValue;
                        // The CodeRangeNode child is inserted before the state bit is written.
                        // Because state_ is volatile, a thread that reads the bit as set also sees
                        // the inserted child, and the fast path relies on this.
                        this.codeRangeNode_ = (RopeNodes.CodeRangeNode) super.insert(RopeNodes.CodeRangeNode.create());
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return asciiOnly(firstValue_, this.codeRangeNode_);
                    }
                    // A receiver that is not a RubyString fails here. No state bit is set, so the
                    // next call tries to specialize again.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_},
                            new Object[] {firstValue});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.BytesNode.class)
    public static final class BytesNodeFactory implements NodeFactory<StringNodes.BytesNode> {

        private BytesNodeFactory() {
        }

        @Override
        public Class<StringNodes.BytesNode> getNodeClass() {
            return StringNodes.BytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists one child per evaluated argument. The node signature below is instead the
            // single RubyNode[] that create takes, which is split into these two children.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.BytesNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.BytesNode> getInstance() {
            return BYTES_NODE_FACTORY_INSTANCE;
        }

        private static final BytesNodeFactory BYTES_NODE_FACTORY_INSTANCE = new BytesNodeFactory();

        public static StringNodes.BytesNode create(RubyNode[] arguments) {
            return new BytesNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.BytesNode.class)
        public static final class BytesNodeGen extends StringNodes.BytesNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private BytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
                // An array with fewer than two entries leaves this child null.
                this.arguments1_ = (arguments != null && 1 < arguments.length ? arguments[1] : null);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                Object secondValue = this.arguments1_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    // Bit 0b1 covers a call with no block (NotProvided), and bit 0b10 covers a
                    // RubyProc. Both bits may be set together, and getCost then reports
                    // POLYMORPHIC.
                    if ((state & 0b1) != 0 && secondValue instanceof NotProvided) {
                        NotProvided secondValue_ = (NotProvided) secondValue;
                        return bytes(frameValue, firstValue_, secondValue_);
                    }
                    if ((state & 0b10) != 0 && secondValue instanceof RubyProc) {
                        RubyProc secondValue_ = (RubyProc) secondValue;
                        return bytes(firstValue_, secondValue_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, firstValue, secondValue);
            }

            /**
             * Sets the bit for whichever kind of second argument arrived and dispatches to it. A
             * RubyString with any other second value, or a receiver that is not a RubyString,
             * raises UnsupportedSpecializationException.
             */
            private RubyDynamicObject executeAndSpecialize(VirtualFrame frameValue, Object firstValue,
                    Object secondValue) {
                int state = this.state_;
                if (firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    if (secondValue instanceof NotProvided) {
                        NotProvided secondValue_ = (NotProvided) secondValue;
                        this.state_ = state = state | 0b1;
                        return bytes(frameValue, firstValue_, secondValue_);
                    }
                    if (secondValue instanceof RubyProc) {
                        RubyProc secondValue_ = (RubyProc) secondValue;
                        this.state_ = state = state | 0b10;
                        return bytes(firstValue_, secondValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {firstValue, secondValue});
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so a zero result means
                    // exactly one specialization is active. For example, 0b10 & 0b01 = 0 gives
                    // MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ByteSizeNode.class)
    public static final class ByteSizeNodeFactory implements NodeFactory<StringNodes.ByteSizeNode> {

        private ByteSizeNodeFactory() {
        }

        @Override
        public Class<StringNodes.ByteSizeNode> getNodeClass() {
            return StringNodes.ByteSizeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.ByteSizeNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.ByteSizeNode> getInstance() {
            return BYTE_SIZE_NODE_FACTORY_INSTANCE;
        }

        private static final ByteSizeNodeFactory BYTE_SIZE_NODE_FACTORY_INSTANCE = new ByteSizeNodeFactory();

        public static StringNodes.ByteSizeNode create(RubyNode[] arguments) {
            return new ByteSizeNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.ByteSizeNode.class)
        public static final class ByteSizeNodeGen extends StringNodes.ByteSizeNode {

            @Node.Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ByteSizeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
            }

            @Override
            public int executeByteSize(RubyString firstValue_) {
                int state = this.state_;
                if (state != 0) {
                    return byteSize(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstValue_);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    return byteSize(firstValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstValue);
            }

            private int executeAndSpecialize(Object firstValue) {
                int state = this.state_;
                if (firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    this.state_ = state = state | 0b1;
                    return byteSize(firstValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_},
                        new Object[] {firstValue});
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.CaseCmpNode.class)
    public static final class CaseCmpNodeFactory implements NodeFactory<StringNodes.CaseCmpNode> {

        private CaseCmpNodeFactory() {
        }

        @Override
        public Class<StringNodes.CaseCmpNode> getNodeClass() {
            return StringNodes.CaseCmpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode.class, RubyNode.class})});
        }

        @Override
        public StringNodes.CaseCmpNode createNode(java.lang.Object... arguments) {
            // Takes two separate child nodes rather than an array, and either one may be null.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.CaseCmpNode> getInstance() {
            return CASE_CMP_NODE_FACTORY_INSTANCE;
        }

        private static final CaseCmpNodeFactory CASE_CMP_NODE_FACTORY_INSTANCE = new CaseCmpNodeFactory();

        public static StringNodes.CaseCmpNode create(RubyNode string, RubyNode other) {
            return new CaseCmpNodeGen(string, other);
        }

        @GeneratedBy(StringNodes.CaseCmpNode.class)
        public static final class CaseCmpNodeGen extends StringNodes.CaseCmpNode {

            @Node.Child private RubyNode string_;
            @Node.Child private RubyNode other_;

            @CompilerDirectives.CompilationFinal private int state_;

            private CaseCmpNodeGen(RubyNode string, RubyNode other) {
                this.string_ = string;
                // The other child is wrapped by coerceOtherToString at construction, so execute
                // reads the coerced value rather than the raw argument.
                this.other_ = coerceOtherToString(other);
            }

            @Override
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object stringValue = this.string_.execute(frameValue);
                Object otherValue = this.other_.execute(frameValue);
                if (state != 0 && stringValue instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) stringValue;
                    if (otherValue instanceof RubyString) {
                        RubyString otherValue_ = (RubyString) otherValue;
                        // The two guards are complements, so for two RubyStrings exactly one
                        // branch applies. The guard is evaluated again on each call, so a node
                        // that has seen both kinds keeps both bits and chooses per call.
                        if ((state & 0b1) != 0 && bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            return caseCmpSingleByte(stringValue_, otherValue_);
                        }
                        if ((state & 0b10) != 0 && !bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            return caseCmp(stringValue_, otherValue_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue, otherValue);
            }

            private Object executeAndSpecialize(Object stringValue, Object otherValue) {
                int state = this.state_;
                if (stringValue instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) stringValue;
                    if (otherValue instanceof RubyString) {
                        RubyString otherValue_ = (RubyString) otherValue;
                        if (bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            this.state_ = state = state | 0b1;
                            return caseCmpSingleByte(stringValue_, otherValue_);
                        }
                        // This is always true when reached, because the branch above returns
                        // otherwise. A value that is not a RubyString on either side falls through
                        // to the exception.
                        if (!bothSingleByteOptimizable(stringValue_, otherValue_)) {
                            this.state_ = state = state | 0b10;
                            return caseCmp(stringValue_, otherValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.other_},
                        new Object[] {stringValue, otherValue});
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(StringNodes.CountNode.class)
    public static final class CountNodeFactory implements NodeFactory<StringNodes.CountNode> {

        private CountNodeFactory() {
        }

        @Override
        public Class<StringNodes.CountNode> getNodeClass() {
            return StringNodes.CountNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public StringNodes.CountNode createNode(java.lang.Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<StringNodes.CountNode> getInstance() {
            return COUNT_NODE_FACTORY_INSTANCE;
        }

        private static final CountNodeFactory COUNT_NODE_FACTORY_INSTANCE = new CountNodeFactory();

        public static StringNodes.CountNode create(RubyNode[] arguments) {
            return new CountNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.CountNode.class)
        public static final class CountNodeGen extends StringNodes.CountNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;

            /**
             * state_ bit 0b1 means lengths are cached in count_cache, and bit 0b10 means countSlow
             * is in use. exclude_ bit 0b1 records that the cached form was abandoned. Both fields
             * are volatile and written only under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;
            @CompilerDirectives.CompilationFinal private CountData count_cache;

            private CountNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length ? arguments[0] : null);
                this.arguments1_ = (arguments != null && 1 < arguments.length ? arguments[1] : null);
            }

            @Override
            @ExplodeLoop
            public java.lang.Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstValue = this.arguments0_.execute(frameValue);
                Object secondValue = this.arguments1_.execute(frameValue);
                if (state != 0 && firstValue instanceof RubyString) {
                    RubyString firstValue_ = (RubyString) firstValue;
                    if (secondValue instanceof java.lang.Object[]) {
                        java.lang.Object[] secondValue_ = (java.lang.Object[]) secondValue;
                        if ((state & 0b1) != 0) {
                            CountData s0_ = this.count_cache;
                            // Walks the cached lengths. On a match, the cached size_ is passed
                            // instead of the array's own length, so count receives a
                            // compilation-final value. @ExplodeLoop unrolls this walk over the
                            // fixed chain.
                            while (s0_ != null) {
                                if ((secondValue_.length == s0_.size_)) {
                                    return count(frameValue, firstValue_, secondValue_, s0_.size_);
                                }
                                s0_ = s0_.next_;
                            }
                        }
                        // Reached when no cached length matched, or once the cache has been
                        // replaced by countSlow.
                        if ((state & 0b10) != 0) {
                            return countSlow(frameValue, firstValue_, secondValue_);
                        }
                    }
                }
                // A miss leaves compiled code before the state changes, so code built for the old
                // state is not kept.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, firstValue, secondValue);
            }

            private int executeAndSpecialize(VirtualFrame frameValue, Object firstValue, Object secondValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    int exclude = this.exclude_;
                    if (firstValue instanceof RubyString) {
                        RubyString firstValue_ = (RubyString) firstValue;
                        if (secondValue instanceof java.lang.Object[]) {
                            java.lang.Object[] secondValue_ = (java.lang.Object[]) secondValue;
                            // Once bit 0b1 of exclude_ is set, the cached form is never tried
                            // again for this node, and every later call takes the countSlow branch
                            // below.
                            if ((exclude == 0)) {
                                int cached_limit = 0;
                                CountData s0_ = this.count_cache;
                                if ((state & 0b1) != 0) {
                                    while (s0_ != null) {
                                        if ((secondValue_.length == s0_.size_)) {
                                            break;
                                        }
                                        s0_ = s0_.next_;
                                        cached_limit++;
                                    }
                                }
                                // A new cache entry is made only when no entry matches this length
                                // and fewer than getDefaultCacheLimit() entries were walked. For
                                // example, with a limit of 3 and lengths 1, 2 and 3 cached, a
                                // 4-element array walks 3 entries, cached_limit ends at 3, and the
                                // node switches to countSlow.
                                if (s0_ == null && cached_limit < getDefaultCacheLimit()) {
                                    // New entries go at the head of the chain, so the most
                                    // recently added length is checked first on the fast path. The
                                    // entry's size_ is filled in before count_cache points at it.
                                    s0_ = new CountData(this.count_cache);
                                    s0_.size_ = secondValue_.length;
                                    this.count_cache = s0_;
                                    this.state_ = state = state | 0b1;
                                }
                                if (s0_ != null) {
                                    // The lock is released before count runs, so the counting work
                                    // is not done while the node lock is held. hasLock stops the
                                    // finally block from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return count(frameValue, firstValue_, secondValue_, s0_.size_);
                                }
                            }
                            // Cache limit reached: switch to the uncached specialization for good.
                            this.exclude_ = exclude = exclude | 0b1;
                            // Dropping the chain and clearing bit 0b1 leaves 0b10 as the only
                            // state bit. The fast path then goes straight to countSlow, and
                            // getCost reports MONOMORPHIC.
                            this.count_cache = null;
                            state = state & ~0b1;
                            this.state_ = state = state | 0b10;
                            lock.unlock();
                            hasLock = false;
                            return countSlow(frameValue, firstValue_, secondValue_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this,
                            new Node[] {this.arguments0_, this.arguments1_}, new Object[] {firstValue, secondValue});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // One state bit is not enough for MONOMORPHIC here. Two or more cached lengths
                    // still make the node POLYMORPHIC.
                    if ((state & (state - 1)) == 0) {
                        CountData s0_ = this.count_cache;
                        if (s0_ == null || s0_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            /**
             * Forms a singly linked chain of cached argument lengths, bounded by
             * getDefaultCacheLimit().
             */
            @GeneratedBy(StringNodes.CountNode.class)
            private static final class CountData {

                /**
                 * size_ is the Object[] length this entry matches, and next_ links to the entry
                 * added before it.
                 */
                @CompilerDirectives.CompilationFinal CountData next_;

                CountData(CountData next_) {
                    this.next_ = next_;
                }

                @CompilerDirectives.CompilationFinal int size_;
            }

        }
    }

}
