package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.SetByteNode.class)
    public static final class SetByteNodeFactory implements NodeFactory<StringNodes.SetByteNode> {

        private SetByteNodeFactory() {
        }

        @Override
        public StringNodes.SetByteNode createNode(Object... arguments) {
            // The factory accepts exactly three arguments. Each one must be a RubyNode or null,
            // and any other count or type is rejected with IllegalArgumentException.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SetByteNode> getNodeClass() {
            return StringNodes.SetByteNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public static StringNodes.SetByteNode create(RubyNode string, RubyNode index, RubyNode value) {
            return new SetByteNodeGen(string, index, value);
        }

        /**
         * A single shared factory instance is enough because the factory keeps no state.
         */
        private static final SetByteNodeFactory SET_BYTE_NODE_FACTORY_INSTANCE = new SetByteNodeFactory();

        public static NodeFactory<StringNodes.SetByteNode> getInstance() {
            return SET_BYTE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SetByteNode.class)
        public static final class SetByteNodeGen extends StringNodes.SetByteNode {

            @Node.Child private RubyNode string_;
            @Node.Child private RubyNode index_;
            @Node.Child private RubyNode value_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private ConditionProfile newRopeProfile_;

            private SetByteNodeGen(RubyNode string, RubyNode index, RubyNode value) {
                this.string_ = string;
                // The index and value children are wrapped by coerceIndexToInt and
                // coerceValueToInt from the parent class. The string child is kept exactly as
                // passed in.
                this.index_ = coerceIndexToInt(index);
                this.value_ = coerceValueToInt(value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object string__ = this.string_.execute(frameValue);
                Object index__ = this.index_.execute(frameValue);
                Object value__ = this.value_.execute(frameValue);
                // Bit 0 marks setByte as active. Bits 1 to 3 hold the implicit-integer cast code
                // chosen for the index, and bits 4 to 6 hold the code for the value. For example,
                // index code 2 and value code 1 give state 1 | (2 << 1) | (1 << 4) = 21, which is
                // 0b10101.
                if ((state & 0b1) != 0 /* is-active setByte(RubyString, int, int, ConditionProfile) */ && string__ instanceof RubyString) {
                    // string__ is already checked as a RubyString, so only the index and value
                    // casts remain to be checked.
                    RubyString string__2 = (RubyString) string__;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, index__)) {
                        int index_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, index__);
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, value__)) {
                            int value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, value__);
                            return setByte(string__2, index_, value_, this.newRopeProfile_);
                        }
                    }
                }
                // The cached state does not cover these operands. Compiled code built on the old
                // state is discarded before specializing, because the state is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string__, index__, value__);
            }

            @Override
            public int executeSetByte(RubyString string, int index, Object value) {
                int state = this.state_;
                // The index is already an int at this entry, but it still has to pass the cast
                // code recorded in state. Otherwise a call before specialization would read codes
                // of 0.
                if ((state & 0b1) != 0 /* is-active setByte(RubyString, int, int, ConditionProfile) */ && RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, index)) {
                    int index_ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, index);
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, value)) {
                        int value_ = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, value);
                        return setByte(string, index_, value_, this.newRopeProfile_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(string, index, value);
            }

            private int executeAndSpecialize(Object string, Object index, Object value) {
                // Specialization takes the node's lock and then re-reads state_, because another
                // thread may already have changed it after this thread left the fast path.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (string instanceof RubyString) {
                        RubyString string_ = (RubyString) string;
                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(index)) != 0) {
                            int index_ = RubyTypesGen.asImplicitInteger(intCast1, index);
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(value)) != 0) {
                                int value_ = RubyTypesGen.asImplicitInteger(intCast2, value);
                                this.newRopeProfile_ = ConditionProfile.create();
                                // A cast code must fit in three bits, 1 to 7, because the fast
                                // path reads it back through mask 0b1110 and any higher bit would
                                // run into the value field. A code of 0 never gets here, since 0
                                // means no implicit cast applies.
                                state = state | (intCast1 << 1);
                                state = state | (intCast2 << 4);
                                // The profile is assigned before the volatile state_ write. A
                                // thread that reads state_ and sees bit 0 set therefore also sees
                                // the profile that bit 0 stands for.
                                this.state_ = state = state | 0b1;
                                // The lock is released before setByte runs, so the operation
                                // itself never holds the lock. hasLock is cleared so the finally
                                // block does not unlock a second time.
                                lock.unlock();
                                hasLock = false;
                                return setByte(string_, index_, value_, this.newRopeProfile_);
                            }
                        }
                    }
                    // The operands reach this point only when the string is not a RubyString, or
                    // the index or value has no implicit integer cast. No bit is set, so the next
                    // call tries to specialize again.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.index_, this.value_}, string, index, value);
                } finally {
                    // On any exception thrown while the lock is held, including
                    // UnsupportedSpecializationException, the lock is released here.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // Bit 0 clear means setByte has never been specialized for this node.
                if ((state & 0b1) == 0 /* is-active setByte(RubyString, int, int, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(StringNodes.CheckIndexNode.class)
    public static final class CheckIndexNodeGen extends StringNodes.CheckIndexNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private ConditionProfile negativeIndexProfile_;
        @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

        private CheckIndexNodeGen() {
        }

        @Override
        public int executeCheck(int index, int length) {
            int state = this.state_;
            if ((state & 0b1) != 0 /* is-active checkIndex(int, int, ConditionProfile, BranchProfile) */) {
                return checkIndex(index, length, this.negativeIndexProfile_, this.errorProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(index, length);
        }

        private int executeAndSpecialize(int index, int length) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = this.state_;
                // checkIndex has no guards, so the first call always activates it. Both profiles
                // are created before bit 0 is published through the volatile state_.
                this.negativeIndexProfile_ = ConditionProfile.create();
                this.errorProfile_ = BranchProfile.create();
                this.state_ = state = state | 0b1;
                lock.unlock();
                hasLock = false;
                return checkIndex(index, length, this.negativeIndexProfile_, this.errorProfile_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if ((state & 0b1) == 0 /* is-active checkIndex(int, int, ConditionProfile, BranchProfile) */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static StringNodes.CheckIndexNode create() {
            return new CheckIndexNodeGen();
        }

    }
    @GeneratedBy(StringNodes.NormalizeIndexNode.class)
    public static final class NormalizeIndexNodeGen extends StringNodes.NormalizeIndexNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private ConditionProfile negativeIndexProfile_;

        private NormalizeIndexNodeGen() {
        }

        @Override
        public int executeNormalize(int index, int length) {
            int state = this.state_;
            if ((state & 0b1) != 0 /* is-active normalizeIndex(int, int, ConditionProfile) */) {
                return normalizeIndex(index, length, this.negativeIndexProfile_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(index, length);
        }

        private int executeAndSpecialize(int index, int length) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            try {
                int state = this.state_;
                // The first call always activates normalizeIndex. The profile is set before state_
                // is written, so the fast path never sees a null profile once bit 0 is set.
                this.negativeIndexProfile_ = ConditionProfile.create();
                this.state_ = state = state | 0b1;
                lock.unlock();
                hasLock = false;
                return normalizeIndex(index, length, this.negativeIndexProfile_);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = this.state_;
            if ((state & 0b1) == 0 /* is-active normalizeIndex(int, int, ConditionProfile) */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static StringNodes.NormalizeIndexNode create() {
            return new NormalizeIndexNodeGen();
        }

    }
    @GeneratedBy(StringNodes.SizeNode.class)
    public static final class SizeNodeFactory implements NodeFactory<StringNodes.SizeNode> {

        private SizeNodeFactory() {
        }

        @Override
        public StringNodes.SizeNode createNode(Object... arguments) {
            // The factory accepts exactly one argument, which must be a RubyNode array or null.
            // Extra children in that array are ignored by the node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SizeNode> getNodeClass() {
            return StringNodes.SizeNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // Construction takes one array of nodes, while execution evaluates only its first
            // entry as a single child.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static StringNodes.SizeNode create(RubyNode[] arguments) {
            return new SizeNodeGen(arguments);
        }

        private static final SizeNodeFactory SIZE_NODE_FACTORY_INSTANCE = new SizeNodeFactory();

        public static NodeFactory<StringNodes.SizeNode> getInstance() {
            return SIZE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SizeNode.class)
        public static final class SizeNodeGen extends StringNodes.SizeNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RopeNodes.CharacterLengthNode characterLengthNode_;

            private SizeNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null, and execute would then fail when
                // it evaluates that child.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                // Any non-zero state means size is active, because it is the only specialization
                // and uses bit 0.
                if (state != 0 /* is-active */ && (firstArgumentNodeValue_ instanceof RubyString)) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    return size(firstArgumentNodeValue__, this.characterLengthNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue_);
            }

            @Override
            public int execute(RubyString firstArgumentNodeValue0) {
                int state = this.state_;
                if (state != 0 /* is-active */) {
                    return size(firstArgumentNodeValue0, this.characterLengthNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue0);
            }

            private int executeAndSpecialize(Object firstArgumentNodeValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (firstArgumentNodeValue_ instanceof RubyString) {
                        RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                        // insert adopts the new CharacterLengthNode as a child of this node before
                        // state_ marks size as active.
                        this.characterLengthNode_ = super.insert((RopeNodes.CharacterLengthNode.create()));
                        this.state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return size(firstArgumentNodeValue__, this.characterLengthNode_);
                    }
                    // Only RubyString receivers are supported. Any other value fails here and
                    // leaves state_ unchanged.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentNodeValue_);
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
    @GeneratedBy(StringNodes.SqueezeBangNode.class)
    public static final class SqueezeBangNodeFactory implements NodeFactory<StringNodes.SqueezeBangNode> {

        private SqueezeBangNodeFactory() {
        }

        @Override
        public StringNodes.SqueezeBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SqueezeBangNode> getNodeClass() {
            return StringNodes.SqueezeBangNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Construction takes one array of nodes, while execution evaluates its first two
            // entries as the receiver and the argument list.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public static StringNodes.SqueezeBangNode create(RubyNode[] arguments) {
            return new SqueezeBangNodeGen(arguments);
        }

        private static final SqueezeBangNodeFactory SQUEEZE_BANG_NODE_FACTORY_INSTANCE = new SqueezeBangNodeFactory();

        public static NodeFactory<StringNodes.SqueezeBangNode> getInstance() {
            return SQUEEZE_BANG_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SqueezeBangNode.class)
        public static final class SqueezeBangNodeGen extends StringNodes.SqueezeBangNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ToStrNode squeezeBang_toStrNode_;

            private SqueezeBangNodeGen(RubyNode[] arguments) {
                // Missing entries in the array leave the matching child null rather than causing a
                // failure at construction.
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
                this.arguments1_ = (arguments != null && 1 < arguments.length) ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                Object secondArgumentNodeValue_ = this.arguments1_.execute(frameValue);
                // The second child must evaluate to an Object[] of arguments. A value of any other
                // type fails specialization.
                if (state != 0 /* is-active */ && (firstArgumentNodeValue_ instanceof RubyString) && (secondArgumentNodeValue_ instanceof Object[])) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    Object[] secondArgumentNodeValue__ = (Object[]) secondArgumentNodeValue_;
                    if ((state & 0b1) != 0 /* is-active squeezeBangEmptyString(RubyString, Object[]) */ && StringGuards.isEmpty(firstArgumentNodeValue__)) {
                        return squeezeBangEmptyString(firstArgumentNodeValue__, secondArgumentNodeValue__);
                    }
                    if ((state & 0b10) != 0 /* is-active squeezeBangZeroArgs(RubyString, Object[]) */ && !StringGuards.isEmpty(firstArgumentNodeValue__) && RubyGuards.noArguments(secondArgumentNodeValue__)) {
                        return squeezeBangZeroArgs(firstArgumentNodeValue__, secondArgumentNodeValue__);
                    }
                    // squeezeBang_toStrNode_ is non-null whenever bit 0b100 is set, because it is
                    // inserted before that bit is written.
                    if ((state & 0b100) != 0 /* is-active squeezeBang(VirtualFrame, RubyString, Object[], ToStrNode) */ && !StringGuards.isEmpty(firstArgumentNodeValue__) && !RubyGuards.noArguments(secondArgumentNodeValue__)) {
                        return squeezeBang(frameValue, firstArgumentNodeValue__, secondArgumentNodeValue__, this.squeezeBang_toStrNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, firstArgumentNodeValue_, secondArgumentNodeValue_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object firstArgumentNodeValue_, Object secondArgumentNodeValue_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (firstArgumentNodeValue_ instanceof RubyString) {
                        RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                        if (secondArgumentNodeValue_ instanceof Object[]) {
                            Object[] secondArgumentNodeValue__ = (Object[]) secondArgumentNodeValue_;
                            // The three guards do not overlap: an empty string, a non-empty string
                            // with no arguments, and a non-empty string with arguments. Each call
                            // matches exactly one of them. Calls with different inputs can set
                            // several bits over time, which makes the node polymorphic.
                            if (StringGuards.isEmpty(firstArgumentNodeValue__)) {
                                this.state_ = state = state | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return squeezeBangEmptyString(firstArgumentNodeValue__, secondArgumentNodeValue__);
                            }
                            if (!StringGuards.isEmpty(firstArgumentNodeValue__) && RubyGuards.noArguments(secondArgumentNodeValue__)) {
                                this.state_ = state = state | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return squeezeBangZeroArgs(firstArgumentNodeValue__, secondArgumentNodeValue__);
                            }
                            if (!StringGuards.isEmpty(firstArgumentNodeValue__) && !RubyGuards.noArguments(secondArgumentNodeValue__)) {
                                // The ToStrNode child is created and adopted only when the
                                // with-arguments case is first reached. The other two cases never
                                // read it.
                                this.squeezeBang_toStrNode_ = super.insert((ToStrNode.create()));
                                this.state_ = state = state | 0b100;
                                lock.unlock();
                                hasLock = false;
                                return squeezeBang(frameValue, firstArgumentNodeValue__, secondArgumentNodeValue__, this.squeezeBang_toStrNode_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstArgumentNodeValue_, secondArgumentNodeValue_);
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
                }
                // A power of two has exactly one bit set, so state & (state - 1) is zero only when
                // a single specialization is active. For example, 0b100 & 0b011 = 0 gives
                // MONOMORPHIC, while 0b101 & 0b100 = 0b100 gives POLYMORPHIC.
                if ((state & (state - 1)) == 0 /* is-single-active  */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
    @GeneratedBy(StringNodes.SuccBangNode.class)
    public static final class SuccBangNodeFactory implements NodeFactory<StringNodes.SuccBangNode> {

        private SuccBangNodeFactory() {
        }

        @Override
        public StringNodes.SuccBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.SuccBangNode> getNodeClass() {
            return StringNodes.SuccBangNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        public static StringNodes.SuccBangNode create(RubyNode[] arguments) {
            return new SuccBangNodeGen(arguments);
        }

        private static final SuccBangNodeFactory SUCC_BANG_NODE_FACTORY_INSTANCE = new SuccBangNodeFactory();

        public static NodeFactory<StringNodes.SuccBangNode> getInstance() {
            return SUCC_BANG_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.SuccBangNode.class)
        public static final class SuccBangNodeGen extends StringNodes.SuccBangNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private SuccBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = (arguments != null && 0 < arguments.length) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object firstArgumentNodeValue_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */ && (firstArgumentNodeValue_ instanceof RubyString)) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    return succBang(firstArgumentNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentNodeValue_);
            }

            private RubyString executeAndSpecialize(Object firstArgumentNodeValue_) {
                int state = this.state_;
                if (firstArgumentNodeValue_ instanceof RubyString) {
                    RubyString firstArgumentNodeValue__ = (RubyString) firstArgumentNodeValue_;
                    // SuccBangNodeGen has a single specialization, so setting bit 0 is the whole
                    // transition to MONOMORPHIC.
                    this.state_ = state = state | 0b1;
                    return succBang(firstArgumentNodeValue__);
                }
                // Only RubyString receivers reach succBang. Any other value fails here without
                // setting state.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentNodeValue_);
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
}
