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
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.support.RubyByteArray;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Each factory builds its node from a RubyNode[], and each node records its active specializations
 * in the bits of state_.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringFromByteArrayPrimitiveNode.class)
    public static final class StringFromByteArrayPrimitiveNodeFactory implements NodeFactory<StringNodes.StringFromByteArrayPrimitiveNode> {

        /**
         * There is one shared factory instance, reachable through getInstance. The constructor is
         * private, so no other instance is made.
         */
        private static final StringFromByteArrayPrimitiveNodeFactory STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringFromByteArrayPrimitiveNodeFactory();

        private StringFromByteArrayPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringFromByteArrayPrimitiveNode> getNodeClass() {
            return StringNodes.StringFromByteArrayPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // There are four child nodes, evaluated in this order before the specialization is
            // chosen.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is a single RubyNode[].
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringFromByteArrayPrimitiveNode createNode(Object... arguments) {
            // createNode accepts exactly one argument, which must be a RubyNode[] or null. Any
            // other shape is rejected rather than guessed at.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringFromByteArrayPrimitiveNode> getInstance() {
            return STRING_FROM_BYTE_ARRAY_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.StringFromByteArrayPrimitiveNode.class)
        public static final class StringFromByteArrayPrimitiveNodeGen extends StringNodes.StringFromByteArrayPrimitiveNode {

            /**
             * Compiled code treats this field as a constant. The volatile modifier orders its
             * reads and writes with the lock-guarded update in executeAndSpecialize.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private StringNodes.MakeStringNode makeStringNode_;

            private StringFromByteArrayPrimitiveNodeGen(RubyNode[] arguments) {
                // A null or short arguments array leaves the missing children null. No length
                // check is made here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All four children run first, in order, on every call. Their values are handed to
                // executeAndSpecialize, so a miss never evaluates an argument twice.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // bit 0: specialization active; bits 1-3 and 4-6: implicit integer casts of the start and length arguments
                if ((state & 0b1) != 0 && arguments0Value_ instanceof RubyByteArray) {
                    RubyByteArray arguments0Value__ = (RubyByteArray) arguments0Value_;
                    // The cast code stored at specialization is reused here. A value that needs a
                    // different conversion fails this guard and is handled by executeAndSpecialize
                    // instead.
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments1Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, arguments2Value_);
                            if (arguments3Value_ instanceof RubyEncoding) {
                                RubyEncoding arguments3Value__ = (RubyEncoding) arguments3Value_;
                                return stringFromByteArray(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, makeStringNode_);
                            }
                        }
                    }
                }
                // state_ is compilation-final, so compiled code that assumed the old state must be
                // invalidated before executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                // state_ is read again under the lock, because another thread may have specialized
                // since execute read it. New bits are ORed onto that fresh value.
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyByteArray) {
                        RubyByteArray arguments0Value_ = (RubyByteArray) arguments0Value;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                if (arguments3Value instanceof RubyEncoding) {
                                    RubyEncoding arguments3Value_ = (RubyEncoding) arguments3Value;
                                    // The child is inserted before state_ is written at 124, so a
                                    // thread that sees bit 0 set in execute also finds
                                    // makeStringNode_ non-null.
                                    this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                                    // Each non-zero cast code is packed beside bit 0. For example,
                                    // codes 1 and 2 give 0b10 | 0b100000 | 0b1 = 0b100011.
                                    state |= intCast1 << 1;
                                    state |= intCast2 << 4;
                                    // A single volatile write publishes the cast bits and the
                                    // active bit together. A reader never sees bit 0 without the
                                    // cast codes beside it.
                                    this.state_ = state |= 0b1;
                                    // The lock is released before the specialization runs, so
                                    // stringFromByteArray never executes while holding it.
                                    // Clearing hasLock stops the finally block from unlocking a
                                    // second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return stringFromByteArray(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, makeStringNode_);
                                }
                            }
                        }
                    }
                    // This throws if any argument misses its type or integer check. The finally
                    // block still releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only bit 0 counts toward the cost. The cast bits in 1-6 change how arguments are
                // converted, not how many specializations are active.
                if ((state & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        public static StringNodes.StringFromByteArrayPrimitiveNode create(RubyNode[] arguments) {
            return new StringFromByteArrayPrimitiveNodeFactory.StringFromByteArrayPrimitiveNodeGen(arguments);
        }

    }

    /**
     * This node has no children and takes its two strings as direct parameters from the caller.
     */
    @GeneratedBy(StringNodes.StringAppendNode.class)
    public static final class StringAppendNodeGen extends StringNodes.StringAppendNode {

        private StringAppendNodeGen() {
        }

        /**
         * Both parameters are already typed, so there are no guards, no state and no
         * respecialization. The call is delegated directly.
         */
        @Override
        public Rope executeStringAppend(RubyString arg0Value, RubyString arg1Value) {
            return stringAppend(arg0Value, arg1Value);
        }

        @Override
        public NodeCost getCost() {
            // With no specialization state, the cost is fixed.
            return NodeCost.MONOMORPHIC;
        }

        public static StringNodes.StringAppendNode create() {
            return new StringNodesFactory.StringAppendNodeGen();
        }

    }

    @GeneratedBy(StringNodes.StringToNullTerminatedByteArrayNode.class)
    public static final class StringToNullTerminatedByteArrayNodeFactory implements NodeFactory<StringNodes.StringToNullTerminatedByteArrayNode> {

        private static final StringToNullTerminatedByteArrayNodeFactory STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE = new StringToNullTerminatedByteArrayNodeFactory();

        private StringToNullTerminatedByteArrayNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringToNullTerminatedByteArrayNode> getNodeClass() {
            return StringNodes.StringToNullTerminatedByteArrayNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.StringToNullTerminatedByteArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringToNullTerminatedByteArrayNode> getInstance() {
            return STRING_TO_NULL_TERMINATED_BYTE_ARRAY_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.StringToNullTerminatedByteArrayNode.class)
        public static final class StringToNullTerminatedByteArrayNodeGen extends StringNodes.StringToNullTerminatedByteArrayNode {

            /**
             * Bit 0 marks the string specialization as active, and bit 1 marks the nil one.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RopeNodes.BytesNode stringToNullTerminatedByteArray_bytesNode_;

            private StringToNullTerminatedByteArrayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A RubyString is tested before nil. Each branch is taken only once its own bit
                // has been set, so both may be active at once.
                if ((state & 0b1) != 0 /* stringToNullTerminatedByteArray active */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return stringToNullTerminatedByteArray(arguments0Value__, stringToNullTerminatedByteArray_bytesNode_);
                }
                if ((state & 0b10) != 0 /* emptyString active */ && arguments0Value_ instanceof Nil) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return emptyString(arguments0Value__);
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
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        // The bytes node is inserted only on the string path and before state_ is
                        // written. The nil path never needs it.
                        this.stringToNullTerminatedByteArray_bytesNode_ = super.insert(RopeNodes.BytesNode.create());
                        this.state_ = state |= 0b1;
                        lock.unlock();
                        hasLock = false;
                        return stringToNullTerminatedByteArray(arguments0Value_, this.stringToNullTerminatedByteArray_bytesNode_);
                    }
                    // Anything that is neither a RubyString nor nil is rejected. Neither bit is
                    // set in that case, so the next call tries to specialize again.
                    if (!(arguments0Value instanceof Nil)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    // Reaching here means the value is nil, so the cast cannot fail.
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    this.state_ = state |= 0b10;
                    lock.unlock();
                    hasLock = false;
                    return emptyString(arguments0Value_);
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
                    // Clearing the lowest set bit leaves zero only when exactly one bit is set.
                    // 0b01 and 0b10 give MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* single specialization active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
        public static StringNodes.StringToNullTerminatedByteArrayNode create(RubyNode[] arguments) {
            return new StringToNullTerminatedByteArrayNodeFactory.StringToNullTerminatedByteArrayNodeGen(arguments);
        }

    }

    @GeneratedBy(StringNodes.InternNode.class)
    public static final class InternNodeFactory implements NodeFactory<StringNodes.InternNode> {

        private static final InternNodeFactory INTERN_NODE_FACTORY_INSTANCE = new InternNodeFactory();

        private InternNodeFactory() {
        }

        @Override
        public Class<StringNodes.InternNode> getNodeClass() {
            return StringNodes.InternNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.InternNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.InternNode> getInstance() {
            return INTERN_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.InternNode.class)
        public static final class InternNodeGen extends StringNodes.InternNode {

            /**
             * Unlike state_ in the two factories above, this field is not volatile.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            @Node.Child private RubyNode arguments0_;

            private InternNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // With one specialization, any non-zero state means internString is active.
                if (state != 0 && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return internString(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * This path takes no lock. It only sets bit 0 and inserts no child, so there is
             * nothing for a reader to see half-built.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    this.state_ = state |= 0b1;
                    return internString(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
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

        public static StringNodes.InternNode create(RubyNode[] arguments) {
            return new InternNodeFactory.InternNodeGen(arguments);
        }

    }

}
