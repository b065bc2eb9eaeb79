package org.renvitia.extra.ffi;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.MakeLeafRopeNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.extra.ffi.PointerNodes.PointerReadBytesNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadCharNode;
import org.renvitia.extra.ffi.PointerNodes.PointerReadUCharNode;
import org.renvitia.extra.ffi.PointerNodes.PointerWriteBytesNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Holds one singleton NodeFactory per pointer node. Each factory builds a node subclass that
 * evaluates its argument children, converts their values and calls the matching operation in
 * PointerNodes.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerReadBytesNode.class)
    public static final class PointerReadBytesNodeFactory implements NodeFactory<PointerReadBytesNode> {

        /**
         * Factories keep no state, so one shared instance serves every getInstance call.
         */
        private static final PointerReadBytesNodeFactory POINTER_READ_BYTES_NODE_FACTORY_INSTANCE = new PointerReadBytesNodeFactory();

        private PointerReadBytesNodeFactory() {
        }

        @Override
        public Class<PointerReadBytesNode> getNodeClass() {
            return PointerReadBytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The first child yields the long and the second the int passed to readBytes.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only accepted construction shape is a single array of argument children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerReadBytesNode createNode(Object... arguments) {
            // Accepts exactly one argument that is a RubyNode[] or null. Any other shape,
            // including a bare RubyNode, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerReadBytesNode> getInstance() {
            return POINTER_READ_BYTES_NODE_FACTORY_INSTANCE;
        }
        public static PointerReadBytesNode create(RubyNode[] arguments) {
            return new PointerReadBytesNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadBytesNode.class)
        public static final class PointerReadBytesNodeGen extends PointerReadBytesNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0 is set once readBytes is active. Bits 1-4 hold the implicit-long type codes
             * seen for the first argument, and bits 5-7 the implicit-int codes for the second. For
             * example, 0b00100101 gives first-argument code 2 and second-argument code 1.
             */
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference_;
            @Child private ReadBytesData readBytes_cache;

            private PointerReadBytesNodeGen(RubyNode[] arguments) {
                // Missing entries leave a child null, and entries past the second are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once so every check below sees the same snapshot.
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The fast path needs both the active bit and the first value's type among the
                // recorded long codes. Shifting the masked bits down recovers the code set, e.g.
                // (0b00100101 & 0b11110) >>> 1 = 2.
                if ((state_ & 0b1) != 0 /* is-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state_ & 0b11100000) >>> 5, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b11100000) >>> 5, arguments1Value_);
                        ReadBytesData s1_ = this.readBytes_cache;
                        // The cache is checked again because the active bit alone is not read
                        // together with the field.
                        if (s1_ != null) {
                            LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            org.renvitia.RubyLanguage language__ = rubyLanguageReference__.get();
                            return readBytes(arguments0Value__, arguments1Value__, s1_.zeroProfile_, s1_.makeLeafRopeNode_, s1_.allocateNode_, language__);
                        }
                    }
                }
                // Any miss deoptimizes before rewriting, so compiled code never keeps running
                // against a state_ it was not built for.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // Specializing inserts child nodes and changes state_, so it runs under the node
                // tree lock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    {
                        int typeInt = 0;
                        if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                            {
                                int typeInt1 = 0;
                                if ((typeInt1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                    int arguments1Value_ = RubyTypesGen.asImplicitInteger(typeInt1, arguments1Value);
                                    // The profile and child nodes are attached to the holder
                                    // before it is published through readBytes_cache.
                                    ReadBytesData s1_ = super.insert(new ReadBytesData());
                                    s1_.zeroProfile_ = ConditionProfile.create();
                                    s1_.makeLeafRopeNode_ = s1_.insertAccessor(RopeNodes.MakeLeafRopeNode.create());
                                    s1_.allocateNode_ = s1_.insertAccessor(AllocateHelperNode.create());
                                    LanguageReference<org.renvitia.RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                    if (rubyLanguageReference__ == null) {
                                        // The language reference is looked up once, on first
                                        // specialization, and reused for the node's lifetime.
                                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(org.renvitia.RubyLanguage.class);
                                    }
                                    org.renvitia.RubyLanguage language__ = rubyLanguageReference__.get();
                                    // The cache is stored before the volatile write of state_
                                    // below. A reader that sees bit 0 set therefore also sees the
                                    // filled cache.
                                    this.readBytes_cache = s1_;
                                    // Codes are ORed into the existing bits rather than replacing
                                    // them. Every source type seen on earlier specializations
                                    // stays accepted.
                                    state_ = state_ | (typeInt << 1) /* set-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */;
                                    state_ = state_ | (typeInt1 << 5) /* merge-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */;
                                    this.state_ = state_ = state_ | 0b1 /* add-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */;
                                    // The lock is released before the operation runs, so readBytes
                                    // never executes while holding it. Clearing hasLock stops the
                                    // finally block from unlocking a second time.
                                    lock.unlock();
                                    hasLock = false;
                                    return readBytes(arguments0Value_, arguments1Value_, s1_.zeroProfile_, s1_.makeLeafRopeNode_, s1_.allocateNode_, language__);
                                }
                            }
                        }
                    }
                    // Reached when the first value has no implicit conversion to long or the
                    // second none to int.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // There is only one specialization, so the node is either uninitialized or
                // monomorphic.
                if ((state_ & 0b1) == 0 /* is-not-active readBytes(long, int, ConditionProfile, MakeLeafRopeNode, AllocateHelperNode, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Groups the per-node profile and helper nodes so they are created together and
             * published through one field.
             */
            @GeneratedBy(PointerNodes.PointerReadBytesNode.class)
            private static final class ReadBytesData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile zeroProfile_;
                @Child MakeLeafRopeNode makeLeafRopeNode_;
                @Child AllocateHelperNode allocateNode_;

                ReadBytesData() {
                }

                @Override
                public NodeCost getCost() {
                    // The holder reports no cost of its own, so it does not change the cost of the
                    // node that owns it.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes insert so the outer node can adopt the helpers as children of this
                    // holder.
                    return super.insert(node);
                }

            }
        }

    }
    @GeneratedBy(PointerNodes.PointerWriteBytesNode.class)
    public static final class PointerWriteBytesNodeFactory implements NodeFactory<PointerWriteBytesNode> {

        private static final PointerWriteBytesNodeFactory POINTER_WRITE_BYTES_NODE_FACTORY_INSTANCE = new PointerWriteBytesNodeFactory();

        private PointerWriteBytesNodeFactory() {
        }

        @Override
        public Class<PointerWriteBytesNode> getNodeClass() {
            return PointerWriteBytesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The four children yield a long, a RubyString and two ints, in that order.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerWriteBytesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerWriteBytesNode> getInstance() {
            return POINTER_WRITE_BYTES_NODE_FACTORY_INSTANCE;
        }
        public static PointerWriteBytesNode create(RubyNode[] arguments) {
            return new PointerWriteBytesNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteBytesNode.class)
        public static final class PointerWriteBytesNodeGen extends PointerWriteBytesNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * Bit 0 marks writeBytes active. Bits 1-4 hold long codes for the first argument, bits
             * 5-7 int codes for the third, and bits 8-10 int codes for the fourth.
             */
            @CompilationFinal private volatile int state_;
            @Child private BytesNode bytesNode_;

            private PointerWriteBytesNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                if ((state_ & 0b1) != 0 /* is-active writeBytes(long, RubyString, int, int, BytesNode) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    // The second value must be a RubyString instance. null or any other type falls
                    // through to specialization, which throws.
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b11100000) >>> 5, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b11100000) >>> 5, arguments2Value_);
                            // The fourth argument's codes sit three bits above the third's, e.g.
                            // state 0b00100100101 gives code 1 for both.
                            if (RubyTypesGen.isImplicitInteger((state_ & 0b11100000000) >>> 8, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state_ & 0b11100000000) >>> 8, arguments3Value_);
                                return writeBytes(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, this.bytesNode_);
                            }
                        }
                    }
                }
                // A mismatch on any of the four values discards compiled code before
                // respecializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    {
                        int typeInt = 0;
                        if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                            long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                            if (arguments1Value instanceof RubyString) {
                                RubyString arguments1Value_ = (RubyString) arguments1Value;
                                {
                                    int typeInt1 = 0;
                                    if ((typeInt1 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                        int arguments2Value_ = RubyTypesGen.asImplicitInteger(typeInt1, arguments2Value);
                                        {
                                            int typeInt2 = 0;
                                            if ((typeInt2 = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0) {
                                                int arguments3Value_ = RubyTypesGen.asImplicitInteger(typeInt2, arguments3Value);
                                                // The bytes helper is inserted while the lock is
                                                // held and before state_ is published.
                                                this.bytesNode_ = super.insert(BytesNode.create());
                                                state_ = state_ | (typeInt << 1) /* set-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                state_ = state_ | (typeInt1 << 5) /* merge-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                state_ = state_ | (typeInt2 << 8) /* merge-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                // This volatile write is the last step, so a
                                                // fast-path reader that sees bit 0 also sees
                                                // bytesNode_.
                                                this.state_ = state_ = state_ | 0b1 /* add-active writeBytes(long, RubyString, int, int, BytesNode) */;
                                                // The lock is released before writeBytes runs, and
                                                // hasLock keeps finally from unlocking again.
                                                lock.unlock();
                                                hasLock = false;
                                                return writeBytes(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, bytesNode_);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Thrown when the first value is not convertible to long, the second is not a
                    // RubyString, or either int argument has no conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active writeBytes(long, RubyString, int, int, BytesNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
    @GeneratedBy(PointerNodes.PointerReadCharNode.class)
    public static final class PointerReadCharNodeFactory implements NodeFactory<PointerReadCharNode> {

        private static final PointerReadCharNodeFactory POINTER_READ_CHAR_NODE_FACTORY_INSTANCE = new PointerReadCharNodeFactory();

        private PointerReadCharNodeFactory() {
        }

        @Override
        public Class<PointerReadCharNode> getNodeClass() {
            return PointerReadCharNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single child yields the long passed to readCharSigned.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerReadCharNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerReadCharNode> getInstance() {
            return POINTER_READ_CHAR_NODE_FACTORY_INSTANCE;
        }
        public static PointerReadCharNode create(RubyNode[] arguments) {
            return new PointerReadCharNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadCharNode.class)
        public static final class PointerReadCharNodeGen extends PointerReadCharNode {

            @Child private RubyNode arguments0_;

            /**
             * Unlike the byte nodes, state_ is not volatile and specialization takes no lock. This
             * path inserts no children and only ORs bits into state_.
             */
            @CompilationFinal private int state_;

            private PointerReadCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bit 0 marks readCharSigned active, and bits 1-4 hold the long codes seen for the
                // argument.
                if ((state_ & 0b1) != 0 /* is-active readCharSigned(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    return readCharSigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state_ = this.state_;
                {
                    int typeInt = 0;
                    // Only values with an implicit conversion to long can activate the node.
                    // Others fall through to the exception below.
                    if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                        state_ = state_ | (typeInt << 1) /* set-active readCharSigned(long) */;
                        // Codes from earlier calls stay set, so a value of any previously seen
                        // source type keeps the fast path.
                        this.state_ = state_ = state_ | 0b1 /* add-active readCharSigned(long) */;
                        return readCharSigned(arguments0Value_);
                    }
                }
                // Thrown when the value has no implicit conversion to long.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active readCharSigned(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerReadUCharNode.class)
    public static final class PointerReadUCharNodeFactory implements NodeFactory<PointerReadUCharNode> {

        private static final PointerReadUCharNodeFactory POINTER_READ_U_CHAR_NODE_FACTORY_INSTANCE = new PointerReadUCharNodeFactory();

        private PointerReadUCharNodeFactory() {
        }

        @Override
        public Class<PointerReadUCharNode> getNodeClass() {
            return PointerReadUCharNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // A single child yields the long passed to readCharUnsigned.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public PointerReadUCharNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<PointerReadUCharNode> getInstance() {
            return POINTER_READ_U_CHAR_NODE_FACTORY_INSTANCE;
        }
        public static PointerReadUCharNode create(RubyNode[] arguments) {
            return new PointerReadUCharNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadUCharNode.class)
        public static final class PointerReadUCharNodeGen extends PointerReadUCharNode {

            @Child private RubyNode arguments0_;

            /**
             * As with the signed variant, specialization only ORs bits and inserts no children, so
             * no lock or volatile field is used.
             */
            @CompilationFinal private int state_;

            private PointerReadUCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Bit 0 marks readCharUnsigned active, and bits 1-4 hold the long codes seen for
                // the argument.
                if ((state_ & 0b1) != 0 /* is-active readCharUnsigned(long) */ && RubyTypesGen.isImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state_ & 0b11110) >>> 1, arguments0Value_);
                    return readCharUnsigned(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private int executeAndSpecialize(Object arguments0Value) {
                int state_ = this.state_;
                {
                    int typeInt = 0;
                    if ((typeInt = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(typeInt, arguments0Value);
                        state_ = state_ | (typeInt << 1) /* set-active readCharUnsigned(long) */;
                        // Codes accumulate across calls. The node only leaves the fast path for a
                        // source type it has not seen.
                        this.state_ = state_ = state_ | 0b1 /* add-active readCharUnsigned(long) */;
                        return readCharUnsigned(arguments0Value_);
                    }
                }
                // Thrown when the value has no implicit conversion to long.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if ((state_ & 0b1) == 0 /* is-not-active readCharUnsigned(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
