package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringToInumPrimitiveNode.class)
    public static final class StringToInumPrimitiveNodeFactory implements NodeFactory<StringNodes.StringToInumPrimitiveNode> {

        private StringToInumPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringToInumPrimitiveNode> getNodeClass() {
            return StringNodes.StringToInumPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four child nodes are evaluated for each call, in the order given to create.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringToInumPrimitiveNode createNode(Object... arguments) {
            // A null array is accepted and passed through. The constructor treats it as having no
            // children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringToInumPrimitiveNode> getInstance() {
            return STRING_TO_INUM_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        /**
         * There is a single shared factory instance, and the private constructor prevents any
         * others.
         */
        private static final StringToInumPrimitiveNodeFactory STRING_TO_INUM_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringToInumPrimitiveNodeFactory();

        public static StringNodes.StringToInumPrimitiveNode create(RubyNode[] arguments) {
            return new StringToInumPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringToInumPrimitiveNode.class)
        public static final class StringToInumPrimitiveNodeGen extends StringNodes.StringToInumPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private StringToInumData stringToInum_cache;

            private StringToInumPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing children null, and execute then fails
                // when it calls them. The primitive expects exactly four arguments.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Every child is evaluated exactly once, in order, before any type check. The slow
                // path gets these values instead of running the children again, so side effects
                // never repeat.
                Object argument0Value_ = arguments0_.execute(frameValue);
                Object argument1Value_ = arguments1_.execute(frameValue);
                Object argument2Value_ = arguments2_.execute(frameValue);
                Object argument3Value_ = arguments3_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active stringToInum(RubyString, int, boolean, boolean, FixnumOrBignumNode, BytesNode, BranchProfile) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value = (RubyString) argument0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, argument1Value_)) {
                        int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, argument1Value_);
                        if (argument2Value_ instanceof Boolean) {
                            boolean argument2Value = (boolean) argument2Value_;
                            if (argument3Value_ instanceof Boolean) {
                                boolean argument3Value = (boolean) argument3Value_;
                                StringToInumData stringToInumCache_ = this.stringToInum_cache;
                                // The cache is checked as well as the active bit, because the two
                                // are separate fields read at different times.
                                if (stringToInumCache_ != null) {
                                    return stringToInum(argument0Value, argument1Value, argument2Value, argument3Value, stringToInumCache_.fixnumOrBignumNode_, stringToInumCache_.bytesNode_, stringToInumCache_.exceptionProfile_);
                                }
                            }
                        }
                    }
                }
                // The node's state is about to change, so compiled code that assumed the old state
                // is dropped and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_, argument3Value_);
            }

            private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value, Object argument3Value) {
                // The lock is shared through the node tree, so concurrent first calls build the
                // cache only once per specialization pass.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    {
                        int stringToInum_argument_1_value1_;
                        if (argument0Value instanceof RubyString) {
                            RubyString argument0Value_ = (RubyString) argument0Value;
                            // A zero result means argument 1 has no implicit conversion to int.
                            // That combination falls through to the exception below and sets no
                            // state bits.
                            if ((stringToInum_argument_1_value1_ = RubyTypesGen.specializeImplicitInteger(argument1Value)) != 0) {
                                int argument1Value_ = RubyTypesGen.asImplicitInteger(stringToInum_argument_1_value1_, argument1Value);
                                if (argument2Value instanceof Boolean) {
                                    boolean argument2Value_ = (boolean) argument2Value;
                                    if (argument3Value instanceof Boolean) {
                                        boolean argument3Value_ = (boolean) argument3Value;
                                        // The cache and all three of its parts are built before
                                        // the field is assigned and before state_ is published. A
                                        // reader that sees the active bit therefore finds a
                                        // complete cache.
                                        StringToInumData stringToInumCache_ = this.insert(new StringToInumData());
                                        stringToInumCache_.fixnumOrBignumNode_ = stringToInumCache_.insertAccessor(new FixnumOrBignumNode());
                                        stringToInumCache_.bytesNode_ = stringToInumCache_.insertAccessor(RopeNodes.BytesNode.create());
                                        stringToInumCache_.exceptionProfile_ = BranchProfile.create();
                                        this.stringToInum_cache = stringToInumCache_;
                                        // Bits 1 to 3 of state_ keep the implicit-integer type id
                                        // of argument 1, shifted up past the active bit at bit 0.
                                        // The fast path reads it back with (state & 0b1110) >>> 1.
                                        // The mask with 0xffffffff leaves an int unchanged.
                                        state = (state | (stringToInum_argument_1_value1_ << 1)) & 0xffffffff /* sparse active-state */;
                                        state |= 0b1 /* add-active stringToInum(RubyString, int, boolean, boolean, FixnumOrBignumNode, BytesNode, BranchProfile) */;
                                        // state_ is volatile and written last, so the cache stores
                                        // above become visible before the new state does.
                                        state_ = state;
                                        // The lock is released before stringToInum runs so the
                                        // call is never made while holding it. Clearing hasLock
                                        // keeps the finally block from unlocking a second time.
                                        lock.unlock();
                                        hasLock = false;
                                        return stringToInum(argument0Value_, argument1Value_, argument2Value_, argument3Value_, stringToInumCache_.fixnumOrBignumNode_, stringToInumCache_.bytesNode_, stringToInumCache_.exceptionProfile_);
                                    }
                                }
                            }
                        }
                    }

                    // There is no generic fallback. Any other argument types fail here, and state_
                    // stays as it was, so a later call retries specialization.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_, arguments3_}, argument0Value, argument1Value, argument2Value, argument3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the active bit decides the cost. The type bits in 1 to 3 do not matter
                // here.
                if ((state & 0b1) == 0 /* is-not stringToInum(RubyString, int, boolean, boolean, FixnumOrBignumNode, BytesNode, BranchProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.StringToInumPrimitiveNode.class)
            private static final class StringToInumData extends Node {

                @Child FixnumOrBignumNode fixnumOrBignumNode_;
                @Child RopeNodes.BytesNode bytesNode_;
                /**
                 * The profile object is fixed once set, so compiled code can fold it as a
                 * constant.
                 */
                @CompilerDirectives.CompilationFinal BranchProfile exceptionProfile_;

                StringToInumData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // This exposes the protected insert so the outer node can adopt children under
                    // this holder rather than under itself.
                    return super.insert(node);
                }

            }
        }

    }

    @GeneratedBy(StringNodes.StringByteAppendPrimitiveNode.class)
    public static final class StringByteAppendPrimitiveNodeFactory implements NodeFactory<StringNodes.StringByteAppendPrimitiveNode> {

        private StringByteAppendPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringByteAppendPrimitiveNode> getNodeClass() {
            return StringNodes.StringByteAppendPrimitiveNode.class;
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
        public StringNodes.StringByteAppendPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringByteAppendPrimitiveNode> getInstance() {
            return STRING_BYTE_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        private static final StringByteAppendPrimitiveNodeFactory STRING_BYTE_APPEND_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringByteAppendPrimitiveNodeFactory();

        public static StringNodes.StringByteAppendPrimitiveNode create(RubyNode[] arguments) {
            return new StringByteAppendPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringByteAppendPrimitiveNode.class)
        public static final class StringByteAppendPrimitiveNodeGen extends StringNodes.StringByteAppendPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private int state_;

            private StringByteAppendPrimitiveNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object argument0Value_ = arguments0_.execute(frameValue);
                Object argument1Value_ = arguments1_.execute(frameValue);
                // With a single specialization, any nonzero state means it is active.
                if (state != 0 /* is-active */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value = (RubyString) argument0Value_;
                    if (argument1Value_ instanceof RubyString) {
                        RubyString argument1Value = (RubyString) argument1Value_;
                        return stringByteAppend(argument0Value, argument1Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            /**
             * Either both arguments are RubyString or the call fails, so the return type is
             * narrowed to RubyString.
             */
            private RubyString executeAndSpecialize(Object argument0Value, Object argument1Value) {
                int state = state_;
                if (argument0Value instanceof RubyString) {
                    RubyString argument0Value_ = (RubyString) argument0Value;
                    if (argument1Value instanceof RubyString) {
                        RubyString argument1Value_ = (RubyString) argument1Value;
                        // This path takes no lock and state_ is not volatile. Every write only
                        // sets bit 0, so threads that specialize at the same time store the same
                        // value.
                        state |= 0b1 /* add-active stringByteAppend(RubyString, RubyString) */;
                        state_ = state;
                        return stringByteAppend(argument0Value_, argument1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, argument0Value, argument1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-state_0 stringByteAppend(RubyString, RubyString) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
}
