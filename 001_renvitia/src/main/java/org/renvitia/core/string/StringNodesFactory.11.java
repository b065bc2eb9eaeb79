package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.encoding.EncodingNodes.GetActualEncodingNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.GetCodePointNode;
import org.renvitia.core.string.StringNodes.OrdNode;
import org.renvitia.core.string.StringNodes.ReplaceNode;
import org.renvitia.core.string.StringNodes.RstripBangNode;
import org.renvitia.core.string.StringNodes.ScrubNode;
import org.renvitia.language.RubyNode;

/**
 * Holds one factory per string node. Each factory builds the node from a child array or from
 * explicit children, and reports the signatures the node can be built and run with.
 */
@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.OrdNode.class)
    public static final class OrdNodeFactory implements NodeFactory<OrdNode> {

        private OrdNodeFactory() {
        }

        /**
         * Accepts exactly one argument, either a RubyNode array or null. Any other count or type
         * is rejected with IllegalArgumentException rather than a failed cast.
         */
        @Override
        public OrdNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<OrdNode> getNodeClass() {
            return OrdNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        /**
         * The node is built from a single RubyNode array, while the execution signature lists the
         * single child taken out of that array.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static OrdNode create(RubyNode[] arguments) {
            return new OrdNodeGen(arguments);
        }

        /**
         * Always returns the same shared instance; the private constructor prevents any other
         * instance from being created.
         */
        public static NodeFactory<OrdNode> getInstance() {
            return ORD_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.OrdNode.class)
        public static final class OrdNodeGen extends OrdNode {

            /**
             * The only child read by execute. It is taken from index 0 of the construction array.
             */
            @Child private RubyNode arguments0_;

            /**
             * Bit set of specializations seen so far: 0b1 for the empty case and 0b10 for the
             * non-empty case. Bits are only ever added, never cleared. The field is volatile so a
             * reader that sees a bit also sees the child node stored before that bit was set.
             */
            @CompilationFinal private volatile int state_;

            @Child private GetCodePointNode ord_getCodePointNode_;

            private OrdNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. Extra array entries are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A zero state means no path has been taken yet, so the type test is skipped. Each
                // set bit only records that its path was seen. The guard is checked again against
                // the current value, because an empty and a non-empty string can reach the same
                // node.
                if ((state != 0) /* is-state_0 ordEmpty(RubyString) || ord(RubyString, GetCodePointNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0b1) != 0 /* is-active-ordEmpty(RubyString) */ && (StringGuards.isEmpty(arguments0Value__))) {
                        return ordEmpty(arguments0Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active-ord(RubyString, GetCodePointNode) */ && (!StringGuards.isEmpty(arguments0Value__))) {
                        return ord(arguments0Value__, ord_getCodePointNode_);
                    }
                }
                // Reached when no active path fits the value. Compiled code is left and
                // invalidated, so that the widened state is compiled again on a later run.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Picks a path for the value, records its bit, then runs it. State is read again after
             * taking the lock, so two threads that specialize at once both add bits to the latest
             * value instead of overwriting each other.
             */
            private int executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((StringGuards.isEmpty(arguments0Value_))) {
                            // The empty case needs no child node, so only the bit is set.
                            this.state_ = state = state | 0b1 /* add-active-ordEmpty(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return ordEmpty(arguments0Value_);
                        }
                        if ((!StringGuards.isEmpty(arguments0Value_))) {
                            // The child is inserted before its bit is set. Any thread that sees
                            // 0b10 then finds the node already in place.
                            this.ord_getCodePointNode_ = this.insert(GetCodePointNode.create());
                            this.state_ = state = state | 0b10 /* add-active-ord(RubyString, GetCodePointNode) */;
                            // The lock is released before the operation runs, so the string work
                            // is not done while holding it. hasLock is cleared so finally does not
                            // unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return ord(arguments0Value_, ord_getCodePointNode_);
                        }
                    }
                    // Reached for any value that is not a RubyString, such as nil or an Integer,
                    // since every path requires a string.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * State 0 is uninitialized. state & (state - 1) clears the lowest set bit, so a result
             * of 0 means exactly one bit is set. For example 0b10 & 0b01 = 0 gives MONOMORPHIC,
             * while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final OrdNodeFactory ORD_NODE_FACTORY_INSTANCE = new OrdNodeFactory();
    }

    @GeneratedBy(StringNodes.ReplaceNode.class)
    public static final class ReplaceNodeFactory implements NodeFactory<ReplaceNode> {

        private ReplaceNodeFactory() {
        }

        @Override
        public ReplaceNode createNode(Object... arguments) {
            // Takes exactly two arguments, each a RubyNode or null, passed as the string child and
            // the other child in that order.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ReplaceNode> getNodeClass() {
            return ReplaceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        /**
         * The other child is wrapped by coerceOtherToString in the constructor, so callers pass
         * the raw argument node.
         */
        public static ReplaceNode create(RubyNode string, RubyNode other) {
            return new ReplaceNodeGen(string, other);
        }

        public static NodeFactory<ReplaceNode> getInstance() {
            return REPLACE_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.ReplaceNode.class)
        public static final class ReplaceNodeGen extends ReplaceNode {

            @Child private RubyNode string_;
            @Child private RubyNode other_;

            @CompilationFinal private int state_;

            private ReplaceNodeGen(RubyNode string, RubyNode other) {
                this.string_ = string;
                // The coercion runs once, at construction, not on every execute.
                this.other_ = coerceOtherToString(other);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object otherValue_ = this.other_.execute(frameValue);
                if ((state != 0) /* is-state_0 replaceStringIsSameAsOther(RubyString, RubyString) || replace(RubyString, RubyString) */ && stringValue_ instanceof RubyString) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if (otherValue_ instanceof RubyString) {
                        RubyString otherValue__ = (RubyString) otherValue_;
                        // This is an identity comparison, not a content comparison. A string
                        // replaced with itself takes its own path, and an equal but distinct
                        // string takes the general path.
                        if ((state & 0b1) != 0 /* is-active-replaceStringIsSameAsOther(RubyString, RubyString) */ && (stringValue__ == otherValue__)) {
                            return replaceStringIsSameAsOther(stringValue__, otherValue__);
                        }
                        if ((state & 0b10) != 0 /* is-active-replace(RubyString, RubyString) */ && (stringValue__ != otherValue__)) {
                            return replace(stringValue__, otherValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, otherValue_);
            }

            /**
             * Unlike the other nodes in this file, this method takes no lock, and its state_ field
             * is not volatile.
             */
            private RubyString executeAndSpecialize(Object stringValue, Object otherValue) {
                int state = state_;
                if (stringValue instanceof RubyString) {
                    RubyString stringValue_ = (RubyString) stringValue;
                    if (otherValue instanceof RubyString) {
                        RubyString otherValue_ = (RubyString) otherValue;
                        if ((stringValue_ == otherValue_)) {
                            this.state_ = state = state | 0b1 /* add-active-replaceStringIsSameAsOther(RubyString, RubyString) */;
                            return replaceStringIsSameAsOther(stringValue_, otherValue_);
                        }
                        if ((stringValue_ != otherValue_)) {
                            // The general replace path needs no child node or profile, so setting
                            // the bit is the only change to the node.
                            this.state_ = state = state | 0b10 /* add-active-replace(RubyString, RubyString) */;
                            return replace(stringValue_, otherValue_);
                        }
                    }
                }
                // Thrown when either value is not a RubyString. The exception carries both
                // children and both values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.other_}, stringValue, otherValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final ReplaceNodeFactory REPLACE_NODE_FACTORY_INSTANCE = new ReplaceNodeFactory();
    }

    @GeneratedBy(StringNodes.RstripBangNode.class)
    public static final class RstripBangNodeFactory implements NodeFactory<RstripBangNode> {

        private RstripBangNodeFactory() {
        }

        @Override
        public RstripBangNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RstripBangNode> getNodeClass() {
            return RstripBangNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static RstripBangNode create(RubyNode[] arguments) {
            return new RstripBangNodeGen(arguments);
        }

        public static NodeFactory<RstripBangNode> getInstance() {
            return RSTRIP_BANG_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.RstripBangNode.class)
        public static final class RstripBangNodeGen extends RstripBangNode {

            @Child private RubyNode arguments0_;

            /**
             * Bits: 0b1 for the empty string, 0b10 for single-byte-optimizable, 0b100 for the
             * general encoding-aware path.
             */
            @CompilationFinal private volatile int state_;

            /**
             * Created only when the single-byte path is first taken, and left null until then.
             */
            @Child private BytesNode rstripBangSingleByte_bytesNode_;
            @CompilationFinal private ConditionProfile rstripBangSingleByte_noopProfile_;

            /**
             * Created only when the general path is first taken, and left null until then.
             */
            @Child private GetActualEncodingNode rstripBang_getActualEncodingNode_;
            @CompilationFinal private ConditionProfile rstripBang_dummyEncodingProfile_;

            private RstripBangNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state != 0) /* is-state_0 rstripBangEmptyString(RubyString) || rstripBangSingleByte(RubyString, BytesNode, ConditionProfile) || rstripBang(RubyString, GetActualEncodingNode, ConditionProfile) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    // The three guards are mutually exclusive. Every RubyString matches exactly
                    // one of them, so the order of these checks does not change which path is
                    // chosen.
                    if ((state & 0b1) != 0 /* is-active-rstripBangEmptyString(RubyString) */ && (StringGuards.isEmpty(arguments0Value__))) {
                        return rstripBangEmptyString(arguments0Value__);
                    }
                    // Whether a string is single-byte-optimizable is evaluated through
                    // singleByteOptimizableNode on every call, since the same node can see strings
                    // in different encodings.
                    if ((state & 0b10) != 0 /* is-active-rstripBangSingleByte(RubyString, BytesNode, ConditionProfile) */ && (!StringGuards.isEmpty(arguments0Value__)) && (StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode))) {
                        return rstripBangSingleByte(arguments0Value__, rstripBangSingleByte_bytesNode_, rstripBangSingleByte_noopProfile_);
                    }
                    if ((state & 0b100) != 0 /* is-active-rstripBang(RubyString, GetActualEncodingNode, ConditionProfile) */ && (!StringGuards.isEmpty(arguments0Value__)) && (!StringGuards.isSingleByteOptimizable(arguments0Value__, singleByteOptimizableNode))) {
                        return rstripBang(arguments0Value__, rstripBang_getActualEncodingNode_, rstripBang_dummyEncodingProfile_);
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
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if ((StringGuards.isEmpty(arguments0Value_))) {
                            this.state_ = state = state | 0b1 /* add-active-rstripBangEmptyString(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return rstripBangEmptyString(arguments0Value_);
                        }
                        if ((!StringGuards.isEmpty(arguments0Value_)) && (StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode))) {
                            // The child node and the profile are both stored before the 0b10 bit
                            // is published. The fast path reads them without any null check.
                            this.rstripBangSingleByte_bytesNode_ = this.insert(BytesNode.create());
                            this.rstripBangSingleByte_noopProfile_ = ConditionProfile.create();
                            this.state_ = state = state | 0b10 /* add-active-rstripBangSingleByte(RubyString, BytesNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return rstripBangSingleByte(arguments0Value_, rstripBangSingleByte_bytesNode_, rstripBangSingleByte_noopProfile_);
                        }
                        if ((!StringGuards.isEmpty(arguments0Value_)) && (!StringGuards.isSingleByteOptimizable(arguments0Value_, singleByteOptimizableNode))) {
                            // GetActualEncodingNode and the dummy encoding profile are stored
                            // before 0b100 is published, for the same reason.
                            this.rstripBang_getActualEncodingNode_ = this.insert(GetActualEncodingNode.create());
                            this.rstripBang_dummyEncodingProfile_ = ConditionProfile.create();
                            this.state_ = state = state | 0b100 /* add-active-rstripBang(RubyString, GetActualEncodingNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return rstripBang(arguments0Value_, rstripBang_getActualEncodingNode_, rstripBang_dummyEncodingProfile_);
                        }
                    }
                    // Only a non-string reaches this point. Every RubyString satisfies one of the
                    // three guards above.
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final RstripBangNodeFactory RSTRIP_BANG_NODE_FACTORY_INSTANCE = new RstripBangNodeFactory();
    }

    @GeneratedBy(StringNodes.ScrubNode.class)
    public static final class ScrubNodeFactory implements NodeFactory<ScrubNode> {

        private ScrubNodeFactory() {
        }

        @Override
        public ScrubNode createNode(Object... arguments) {
            // Takes exactly one argument: a RubyNode array or null, from which the first two
            // entries become the children.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<ScrubNode> getNodeClass() {
            return ScrubNode.class;
        }

        /**
         * Two children are executed, while the node is built from a single RubyNode array.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class));
        }

        public static ScrubNode create(RubyNode[] arguments) {
            return new ScrubNodeGen(arguments);
        }

        public static NodeFactory<ScrubNode> getInstance() {
            return SCRUB_NODE_FACTORY_INSTANCE;
        }

        @GeneratedBy(StringNodes.ScrubNode.class)
        public static final class ScrubNodeGen extends ScrubNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits: 0b1 for an ASCII-compatible encoding, 0b10 for an ASCII-incompatible encoding.
             * Both bits apply only to strings whose code range is broken.
             */
            @CompilationFinal private volatile int state_;

            @Child private CalculateCharacterLengthNode scrubAsciiIncompatible_calculateCharacterLengthNode_;

            private ScrubNodeGen(RubyNode[] arguments) {
                // Missing entries leave a child null. For example, a one-element array leaves
                // arguments1_ null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Both paths require a RubyString with a broken code range and a RubyProc. A
                // string whose code range is not broken, or a block that is not a RubyProc, never
                // matches here.
                if ((state != 0) /* is-state_0 scrubAsciiCompat(RubyString, RubyProc) || scrubAsciiIncompatible(RubyString, RubyProc, CalculateCharacterLengthNode) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if (arguments1Value_ instanceof RubyProc) {
                        RubyProc arguments1Value__ = (RubyProc) arguments1Value_;
                        // The code range is read through codeRangeNode each time, because the same
                        // node may see both valid and broken strings.
                        if ((state & 0b1) != 0 /* is-active-scrubAsciiCompat(RubyString, RubyProc) */ && (StringGuards.isBrokenCodeRange(arguments0Value__, codeRangeNode)) && (StringGuards.isAsciiCompatible(arguments0Value__))) {
                            return scrubAsciiCompat(arguments0Value__, arguments1Value__);
                        }
                        if ((state & 0b10) != 0 /* is-active-scrubAsciiIncompatible(RubyString, RubyProc, CalculateCharacterLengthNode) */ && (StringGuards.isBrokenCodeRange(arguments0Value__, codeRangeNode)) && (!StringGuards.isAsciiCompatible(arguments0Value__))) {
                            return scrubAsciiIncompatible(arguments0Value__, arguments1Value__, scrubAsciiIncompatible_calculateCharacterLengthNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments1Value instanceof RubyProc) {
                            RubyProc arguments1Value_ = (RubyProc) arguments1Value;
                            // The ASCII-compatible path needs no child node, so only its bit is
                            // set.
                            if ((StringGuards.isBrokenCodeRange(arguments0Value_, codeRangeNode)) && (StringGuards.isAsciiCompatible(arguments0Value_))) {
                                this.state_ = state = state | 0b1 /* add-active-scrubAsciiCompat(RubyString, RubyProc) */;
                                lock.unlock();
                                hasLock = false;
                                return scrubAsciiCompat(arguments0Value_, arguments1Value_);
                            }
                            if ((StringGuards.isBrokenCodeRange(arguments0Value_, codeRangeNode)) && (!StringGuards.isAsciiCompatible(arguments0Value_))) {
                                // CalculateCharacterLengthNode is needed only when the encoding is
                                // not ASCII-compatible. It is inserted before 0b10 is set.
                                this.scrubAsciiIncompatible_calculateCharacterLengthNode_ = this.insert(CalculateCharacterLengthNode.create());
                                this.state_ = state = state | 0b10 /* add-active-scrubAsciiIncompatible(RubyString, RubyProc, CalculateCharacterLengthNode) */;
                                lock.unlock();
                                hasLock = false;
                                return scrubAsciiIncompatible(arguments0Value_, arguments1Value_, scrubAsciiIncompatible_calculateCharacterLengthNode_);
                            }
                        }
                    }
                    // Thrown for a non-string, for a non-RubyProc second value, and for a string
                    // whose code range is not broken.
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }

        private static final ScrubNodeFactory SCRUB_NODE_FACTORY_INSTANCE = new ScrubNodeFactory();
    }

}
