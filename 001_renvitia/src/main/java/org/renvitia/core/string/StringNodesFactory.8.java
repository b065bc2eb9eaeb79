package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import org.renvitia.core.cast.ToStrNode;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.GetByteNode.class)
    public static final class GetByteNodeFactory implements NodeFactory<StringNodes.GetByteNode> {

        /**
         * Only one factory instance exists, handed out by getInstance. The constructor is private.
         */
        private static final GetByteNodeFactory GET_BYTE_NODE_FACTORY_INSTANCE = new GetByteNodeFactory();

        private GetByteNodeFactory() {
        }

        public Class<StringNodes.GetByteNode> getNodeClass() {
            return StringNodes.GetByteNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            // There are two RubyNode children, evaluated first then second.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            // Only one constructor shape exists, taking a single RubyNode[] of children.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.GetByteNode createNode(Object... arguments) {
            // Exactly one argument is accepted: a RubyNode[] or null. Anything else is rejected
            // before any cast.
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.GetByteNode> getInstance() {
            return GET_BYTE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.GetByteNode create(RubyNode[] arguments) {
            return new GetByteNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetByteNode.class)
        public static final class GetByteNodeGen extends StringNodes.GetByteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private ConditionProfile negativeIndexProfile_;
            @CompilationFinal private ConditionProfile indexOutOfBoundsProfile_;

            private GetByteNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the missing child null rather than throwing here.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                // State is read once into a local, so one call tests a single consistent snapshot
                // even if another thread specializes meanwhile.
                int state_0 = state_;
                // Both children are evaluated before any type check, and their values are passed
                // on to executeAndSpecialize. A respecialization therefore never evaluates an
                // argument twice.
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active getByte(RubyString, int, ConditionProfile, ConditionProfile) */) {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        // The same tag bits that were recorded when specializing select the
                        // integer conversion. A value of another implicit type fails this check
                        // and respecializes.
                        if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, second_)) {
                            int index = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, second_);
                            return getByte(firstString_, index, this.negativeIndexProfile_, this.indexOutOfBoundsProfile_);
                        }
                    }
                }
                // Compiled code that assumed the current state is discarded before the state is
                // changed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(first_, second_);
            }

            private Object executeAndSpecialize(Object first_, Object second_) {
                // Specialization runs under the node lock, so two threads cannot both rewrite
                // state and caches at once.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        int second_int;
                        // A zero tag means the second value has no implicit integer form, so the
                        // call falls through to the unsupported-specialization error.
                        if ((second_int = RubyTypesGen.specializeImplicitInteger(second_)) != 0) {
                            int index = RubyTypesGen.asImplicitInteger(second_int, second_);
                            this.negativeIndexProfile_ = ConditionProfile.create();
                            this.indexOutOfBoundsProfile_ = ConditionProfile.create();
                            // Bits 1-3 hold the implicit-integer tag that
                            // specializeImplicitInteger returned, and bit 0 marks the
                            // specialization active. For a tag of 2 the state becomes 0b101. Tag
                            // bits are ORed in and never cleared.
                            state_0 = state_0 | (second_int << 1) /* set-implicit-state getByte(RubyString, int, ConditionProfile, ConditionProfile) */;
                            // The volatile write to state_ comes after both profiles are stored,
                            // so a thread that reads the active bit here also sees non-null
                            // profiles.
                            this.state_ = state_0 | 0b1 /* set-active getByte(RubyString, int, ConditionProfile, ConditionProfile) */;
                            // The lock is released before the specialization body runs, so that
                            // body never executes under the node lock. hasLock stops the finally
                            // block from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return getByte(firstString_, index, this.negativeIndexProfile_, this.indexOutOfBoundsProfile_);
                        }
                    }
                    // Reached when the first value is not a RubyString or the second has no
                    // implicit integer form. The child nodes and values are passed along for the
                    // error report.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                // Bit 0 alone decides the cost. The type-tag bits do not add polymorphism here.
                if ((state_0 & 0b1) == 0 /* only-inactive getByte(RubyString, int, ConditionProfile, ConditionProfile) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.ForceEncodingNode.class)
    public static final class ForceEncodingNodeFactory implements NodeFactory<StringNodes.ForceEncodingNode> {

        private static final ForceEncodingNodeFactory FORCE_ENCODING_NODE_FACTORY_INSTANCE = new ForceEncodingNodeFactory();

        private ForceEncodingNodeFactory() {
        }

        public Class<StringNodes.ForceEncodingNode> getNodeClass() {
            return StringNodes.ForceEncodingNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.ForceEncodingNode createNode(Object... arguments) {
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.ForceEncodingNode> getInstance() {
            return FORCE_ENCODING_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.ForceEncodingNode create(RubyNode[] arguments) {
            return new ForceEncodingNodeGen(arguments);
        }

        /**
         * The low bits of state_ mark active specializations: 0b0001 string, 0b0010 encoding,
         * 0b0100 any other value.
         */
        @GeneratedBy(StringNodes.ForceEncodingNode.class)
        public static final class ForceEncodingNodeGen extends StringNodes.ForceEncodingNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private BranchProfile forceEncodingString_errorProfile_;
            @Child private ToStrNode forceEncoding_toStrNode_;
            @CompilationFinal private BranchProfile forceEncoding_errorProfile_;

            private ForceEncodingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                // Bits 0-2 each mark one specialization. The mask checks all four low bits, so any
                // active one enters this block.
                if ((state_0 & 0b1111) != 0) /* is-active */ {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if ((state_0 & 0b0001) != 0 /* is-active forceEncodingString(RubyString, RubyString, BranchProfile) */ && second_ instanceof RubyString) {
                            RubyString secondString_ = (RubyString) second_;
                            return forceEncodingString(firstString_, secondString_, this.forceEncodingString_errorProfile_);
                        }
                        if ((state_0 & 0b0010) != 0 /* is-active forceEncodingEncoding(RubyString, RubyEncoding) */ && second_ instanceof RubyEncoding) {
                            RubyEncoding secondEncoding_ = (RubyEncoding) second_;
                            return forceEncodingEncoding(firstString_, secondEncoding_);
                        }
                        // The guard excludes strings and encodings, so this case never overlaps
                        // the two above. All three may be active together.
                        if ((state_0 & 0b0100) != 0 /* is-active forceEncoding(VirtualFrame, RubyString, Object, ToStrNode, BranchProfile) */ && !(RubyGuards.isRubyString(second_) || RubyGuards.isRubyEncoding(second_))) {
                            return forceEncoding(frameValue, firstString_, second_, this.forceEncoding_toStrNode_, this.forceEncoding_errorProfile_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, first_, second_);
            }

            /**
             * Checks run in the same order as the fast path, so the first matching case is the one
             * recorded.
             */
            private RubyString executeAndSpecialize(VirtualFrame frameValue, Object first_, Object second_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyString) {
                            RubyString secondString_ = (RubyString) second_;
                            this.forceEncodingString_errorProfile_ = BranchProfile.create();
                            // Specializations accumulate: bits are ORed and never removed, so the
                            // node can go from monomorphic to polymorphic but never back.
                            state_0 = state_0 | 0b0001 /* add-active forceEncodingString(RubyString, RubyString, BranchProfile) */;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return forceEncodingString(firstString_, secondString_, this.forceEncodingString_errorProfile_);
                        }
                        if (second_ instanceof RubyEncoding) {
                            RubyEncoding secondEncoding_ = (RubyEncoding) second_;
                            state_0 = state_0 | 0b0010 /* add-active forceEncodingEncoding(RubyString, RubyEncoding) */;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return forceEncodingEncoding(firstString_, secondEncoding_);
                        }
                        // This must stay the last check. A RubyString or RubyEncoding second value
                        // is already handled by the two cases above.
                        if (!(RubyGuards.isRubyString(second_) || RubyGuards.isRubyEncoding(second_))) {
                            // The ToStrNode is adopted into the tree before the state publishes
                            // it. The fast path reads it only after seeing bit 0b0100.
                            this.forceEncoding_toStrNode_ = this.insert(ToStrNode.create());
                            this.forceEncoding_errorProfile_ = BranchProfile.create();
                            state_0 = state_0 | 0b0100 /* add-active forceEncoding(VirtualFrame, RubyString, Object, ToStrNode, BranchProfile) */;
                            this.state_ = state_0;
                            lock.unlock();
                            hasLock = false;
                            return forceEncoding(frameValue, firstString_, second_, this.forceEncoding_toStrNode_, this.forceEncoding_errorProfile_);
                        }
                    }
                    // Reached only when the first value is not a RubyString. Every second value
                    // matches one of the three guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                int state = state_0 & 0b1111;
                if (state == 0 /* only-inactive */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(StringNodes.EachCharNode.class)
    public static final class EachCharNodeFactory implements NodeFactory<StringNodes.EachCharNode> {

        private static final EachCharNodeFactory EACH_CHAR_NODE_FACTORY_INSTANCE = new EachCharNodeFactory();

        private EachCharNodeFactory() {
        }

        public Class<StringNodes.EachCharNode> getNodeClass() {
            return StringNodes.EachCharNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.EachCharNode createNode(Object... arguments) {
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.EachCharNode> getInstance() {
            return EACH_CHAR_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.EachCharNode create(RubyNode[] arguments) {
            return new EachCharNodeGen(arguments);
        }

        /**
         * A single specialization is used, with its helper nodes held in a lazily created
         * EachCharData.
         */
        @GeneratedBy(StringNodes.EachCharNode.class)
        public static final class EachCharNodeGen extends StringNodes.EachCharNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private EachCharData eachChar_cache;

            private EachCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active eachChar(RubyString, RubyProc, CalculateCharacterLengthNode, CodeRangeNode, AllocateHelperNode, RubyLanguage) */) {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            EachCharData eachCharCache_ = this.eachChar_cache;
                            // A null cache sends the call back through specialization even when
                            // the active bit is set.
                            if (eachCharCache_ != null) {
                                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                                // The language is fetched through the stored reference on every
                                // call, not captured at specialization time.
                                RubyLanguage rubyLanguage__ = (RubyLanguage) rubyLanguageReference__.get();
                                return eachChar(firstString_, secondProc_, eachCharCache_.calculateCharacterLengthNode_, eachCharCache_.codeRangeNode_, eachCharCache_.allocateHelperNode_, rubyLanguage__);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(first_, second_);
            }

            private RubyString executeAndSpecialize(Object first_, Object second_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    RubyLanguage rubyLanguage__shared = null;
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            // One EachCharData node holds all three helper children, so they are
                            // adopted together and published through a single field.
                            EachCharData eachCharCache_ = this.insert(new EachCharData());
                            eachCharCache_.calculateCharacterLengthNode_ = eachCharCache_.insertAccessor(RopeNodes.CalculateCharacterLengthNode.create());
                            eachCharCache_.codeRangeNode_ = eachCharCache_.insertAccessor(RopeNodes.CodeRangeNode.create());
                            eachCharCache_.allocateHelperNode_ = eachCharCache_.insertAccessor(AllocateHelperNode.create());
                            // The language reference is looked up once and kept. Each execution
                            // calls get() on it rather than keeping a RubyLanguage.
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            if (rubyLanguageReference__ == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            rubyLanguage__shared = (RubyLanguage) rubyLanguageReference__.get();
                            // The cache is stored before the state bit is set. The fast path still
                            // checks it for null and respecializes if it is absent.
                            this.eachChar_cache = eachCharCache_;
                            this.state_ = state_0 | 0b1 /* add-active eachChar(RubyString, RubyProc, CalculateCharacterLengthNode, CodeRangeNode, AllocateHelperNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return eachChar(firstString_, secondProc_, eachCharCache_.calculateCharacterLengthNode_, eachCharCache_.codeRangeNode_, eachCharCache_.allocateHelperNode_, rubyLanguage__shared);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0 /* only-inactive */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.EachCharNode.class)
            private static final class EachCharData extends Node {

                @Child RopeNodes.CalculateCharacterLengthNode calculateCharacterLengthNode_;
                @Child RopeNodes.CodeRangeNode codeRangeNode_;
                @Child AllocateHelperNode allocateHelperNode_;

                EachCharData() {
                }

                /**
                 * The holder node reports NONE, so cost reports count only the real helper nodes
                 * inside it.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * This generic wrapper over insert lets helper nodes be adopted with their own
                 * static type and makes this data node their parent.
                 */
                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert((Node) node);
                }

            }
        }
    }

    @GeneratedBy(StringNodes.EachByteNode.class)
    public static final class EachByteNodeFactory implements NodeFactory<StringNodes.EachByteNode> {

        private static final EachByteNodeFactory EACH_BYTE_NODE_FACTORY_INSTANCE = new EachByteNodeFactory();

        private EachByteNodeFactory() {
        }

        public Class<StringNodes.EachByteNode> getNodeClass() {
            return StringNodes.EachByteNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public StringNodes.EachByteNode createNode(Object... arguments) {
            if (arguments.length != 1 || !(arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) arguments[0]);
        }

        public static NodeFactory<StringNodes.EachByteNode> getInstance() {
            return EACH_BYTE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.EachByteNode create(RubyNode[] arguments) {
            return new EachByteNodeGen(arguments);
        }

        /**
         * A single specialization is used, with two BytesNode children and a profile held in a
         * lazily created EachByteData.
         */
        @GeneratedBy(StringNodes.EachByteNode.class)
        public static final class EachByteNodeGen extends StringNodes.EachByteNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilationFinal private volatile int state_;
            @Child private EachByteData eachByte_cache;

            private EachByteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object first_ = arguments0_.execute(frameValue);
                Object second_ = arguments1_.execute(frameValue);
                if ((state_0 & 0b1) != 0 /* is-active eachByte(RubyString, RubyProc, BytesNode, BytesNode, ConditionProfile) */) {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            EachByteData eachByteCache_ = this.eachByte_cache;
                            if (eachByteCache_ != null) {
                                return eachByte(firstString_, secondProc_, eachByteCache_.bytesNode_, eachByteCache_.updatedBytesNode_, eachByteCache_.ropeChangedProfile_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(first_, second_);
            }

            private RubyString executeAndSpecialize(Object first_, Object second_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (first_ instanceof RubyString) {
                        RubyString firstString_ = (RubyString) first_;
                        if (second_ instanceof RubyProc) {
                            RubyProc secondProc_ = (RubyProc) second_;
                            // The cache node is adopted under this node before its children are
                            // inserted into it. The children are then already in the tree when the
                            // cache is published.
                            EachByteData eachByteCache_ = this.insert(new EachByteData());
                            eachByteCache_.bytesNode_ = eachByteCache_.insertAccessor(RopeNodes.BytesNode.create());
                            // Two separate BytesNode instances are created, so each use site
                            // inside eachByte has its own node.
                            eachByteCache_.updatedBytesNode_ = eachByteCache_.insertAccessor(RopeNodes.BytesNode.create());
                            eachByteCache_.ropeChangedProfile_ = ConditionProfile.create();
                            // The cache field is written before the active bit, so a reader that
                            // sees the bit also sees the filled cache.
                            this.eachByte_cache = eachByteCache_;
                            this.state_ = state_0 | 0b1 /* add-active eachByte(RubyString, RubyProc, BytesNode, BytesNode, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return eachByte(firstString_, secondProc_, eachByteCache_.bytesNode_, eachByteCache_.updatedBytesNode_, eachByteCache_.ropeChangedProfile_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, first_, second_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0 /* only-inactive */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.EachByteNode.class)
            private static final class EachByteData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @Child RopeNodes.BytesNode updatedBytesNode_;
                @CompilationFinal ConditionProfile ropeChangedProfile_;

                EachByteData() {
                }

                /**
                 * The holder node reports NONE, so only its helper children count toward cost.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings("unchecked")
                <T extends Node> T insertAccessor(T node) {
                    return (T) insert((Node) node);
                }

            }
        }
    }
}
