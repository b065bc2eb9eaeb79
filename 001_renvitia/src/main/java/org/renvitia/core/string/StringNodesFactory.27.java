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
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
    public static final class StringRindexPrimitiveNodeFactory implements NodeFactory<StringNodes.StringRindexPrimitiveNode> {

        /**
         * A stateless singleton, shared by every caller of getInstance.
         */
        private static final StringRindexPrimitiveNodeFactory STRING_RINDEX_PRIMITIVE_NODE_FACTORY_INSTANCE = new StringRindexPrimitiveNodeFactory();

        private StringRindexPrimitiveNodeFactory() {
        }

        @Override
        public Class<StringNodes.StringRindexPrimitiveNode> getNodeClass() {
            return StringNodes.StringRindexPrimitiveNode.class;
        }

        @Override
        public List<List< Class<?> >> getNodeSignatures() {
            // There is one create signature, which takes a single RubyNode array.
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class)
                );
        }

        @Override
        public List< Class<? extends Node>> getExecutionSignature() {
            // The node has three child expressions: the receiver string, the pattern string and
            // the integer start position.
            return Arrays.asList(
                RubyNode.class,
                RubyNode.class,
                RubyNode.class);
        }

        @Override
        public StringNodes.StringRindexPrimitiveNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be either a RubyNode array or null. A null
            // array leaves all three children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<StringNodes.StringRindexPrimitiveNode> getInstance() {
            return STRING_RINDEX_PRIMITIVE_NODE_FACTORY_INSTANCE;
        }

        public static StringNodes.StringRindexPrimitiveNode create(RubyNode[] arguments) {
            return new StringRindexPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
        public static final class StringRindexPrimitiveNodeGen extends StringNodes.StringRindexPrimitiveNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            /**
             * Bit layout: bits 0 to 4 mark the active specializations (empty, single-byte,
             * multi-byte, broken, general, in that order). Bits 5 to 7 record which implicit
             * integer source types the third argument has been seen as. Zero means nothing is
             * specialized yet.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private StringRindexSingleBytePatternData stringRindexSingleBytePattern_cache;

            @Node.Child private StringRindexMultiBytePatternData stringRindexMultiBytePattern_cache;
            @Node.Child private StringRindexData stringRindex_cache;

            private StringRindexPrimitiveNodeGen(RubyNode[] arguments) {
                // Entries missing from a short or null array leave the matching child null.
                // Entries beyond the third are ignored.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
                this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame gen_frameValue) {
                int gen_state = this.state_;
                // All three children are evaluated exactly once, before any guard. The same values
                // are handed to executeAndSpecialize, so a respecialization never re-runs child
                // side effects.
                Object gen_arguments0Value_ = this.arguments0_.execute(gen_frameValue);
                Object gen_arguments1Value_ = this.arguments1_.execute(gen_frameValue);
                Object gen_arguments2Value_ = this.arguments2_.execute(gen_frameValue);
                // With no active bit set, nothing can match, and control goes straight to
                // specialization.
                if ((gen_state & 0b11111) != 0 /* is-active any specialization */ && gen_arguments0Value_ instanceof RubyString) {
                    RubyString gen_arguments0Value__ = (RubyString) gen_arguments0Value_;
                    if (gen_arguments1Value_ instanceof RubyString) {
                        RubyString gen_arguments1Value__ = (RubyString) gen_arguments1Value_;
                        // Only source types already recorded in bits 5 to 7 are accepted here. A
                        // third argument of a type not yet seen fails this check and falls through
                        // to respecialization, which ORs its cast bit in.
                        if (RubyTypesGen.isImplicitInteger((gen_state & 0b1110_0000) >>> 5 /* implicit-cast members */, gen_arguments2Value_)) {
                            int gen_arguments2Value__ = RubyTypesGen.asImplicitInteger((gen_state & 0b1110_0000) >>> 5 /* implicit-cast members */, gen_arguments2Value_);
                            if ((gen_state & 0b1) != 0 /* is-active stringRindexEmptyPattern */ && StringGuards.isEmpty(gen_arguments1Value__)) {
                                return stringRindexEmptyPattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__);
                            }
                            // Active specializations are tried in the same order
                            // executeAndSpecialize adds them, and the first whose guards pass
                            // wins. The empty-pattern case therefore takes precedence over the
                            // later cases whenever it is active.
                            if ((gen_state & 0b10) != 0 /* is-active stringRindexSingleBytePattern */) {
                                StringRindexSingleBytePatternData s2_ = this.stringRindexSingleBytePattern_cache;
                                if (s2_ != null && StringGuards.isSingleByteString(gen_arguments1Value__) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value__, gen_arguments1Value__, this.singleByteNode)) {
                                    return stringRindexSingleBytePattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__, s2_.bytesNode_, s2_.startTooLargeProfile_, s2_.matchFoundProfile_, s2_.noMatchProfile_);
                                }
                            }
                            if ((gen_state & 0b100) != 0 /* is-active stringRindexMultiBytePattern */) {
                                StringRindexMultiBytePatternData s3_ = this.stringRindexMultiBytePattern_cache;
                                if (s3_ != null && !StringGuards.isEmpty(gen_arguments1Value__) && !StringGuards.isSingleByteString(gen_arguments1Value__) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value__, gen_arguments1Value__, this.singleByteNode)) {
                                    return stringRindexMultiBytePattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__, s3_.bytesNode_, s3_.startOutOfBoundsProfile_, s3_.startTooCloseToEndProfile_, s3_.matchFoundProfile_, s3_.noMatchProfile_);
                                }
                            }
                            if ((gen_state & 0b1000) != 0 /* is-active stringRindexBrokenPattern */ && StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode)) {
                                return stringRindexBrokenPattern(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__);
                            }
                            if ((gen_state & 0b10000) != 0 /* is-active stringRindex */) {
                                StringRindexData s5_ = this.stringRindex_cache;
                                if (s5_ != null && !StringGuards.isBrokenCodeRange(gen_arguments1Value__, this.codeRangeNode) && !(StringGuards.canMemcmp(gen_arguments0Value__, gen_arguments1Value__, this.singleByteNode))) {
                                    return stringRindex(gen_arguments0Value__, gen_arguments1Value__, gen_arguments2Value__, s5_.stringBytes_, s5_.patternBytes_, s5_.patternGetByteNode_, s5_.stringGetByteNode_);
                                }
                            }
                        }
                    }
                }
                // Reaching this line means the compiled code made an assumption that no longer
                // holds. Compilation is invalidated because state_ is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_);
            }

            private Object executeAndSpecialize(Object gen_arguments0Value, Object gen_arguments1Value, Object gen_arguments2Value) {
                final Lock lock = getLock();
                // This flag tracks whether this thread still holds the lock, so that every exit
                // path unlocks exactly once.
                boolean hasLock = true;
                lock.lock();
                try {
                    int gen_state = this.state_;
                    if (gen_arguments0Value instanceof RubyString) {
                        RubyString gen_arguments0Value_ = (RubyString) gen_arguments0Value;
                        if (gen_arguments1Value instanceof RubyString) {
                            RubyString gen_arguments1Value_ = (RubyString) gen_arguments1Value;
                            int gen_intCast2;
                            // A return of zero means the third argument is not an implicit
                            // integer, and the call ends in UnsupportedSpecializationException.
                            // Any nonzero value is the cast's type bits, which are stored in
                            // state_ shifted left by 5.
                            if ((gen_intCast2 = RubyTypesGen.specializeImplicitInteger(gen_arguments2Value)) != 0 /* is-implicit-integer arguments2Value */) {
                                int gen_arguments2Value_ = RubyTypesGen.asImplicitInteger(gen_intCast2, gen_arguments2Value);
                                if (StringGuards.isEmpty(gen_arguments1Value_)) {
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b1 /* add-active stringRindexEmptyPattern */;
                                    // The lock is released before the specialization body runs, so
                                    // Ruby-level work never happens under the node lock. Clearing
                                    // hasLock stops the finally block from unlocking a second
                                    // time.
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexEmptyPattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_);
                                } else if (StringGuards.isSingleByteString(gen_arguments1Value_) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value_, gen_arguments1Value_, this.singleByteNode)) {
                                    // The data node is adopted into the tree before its own
                                    // children are inserted through it. This gives those children
                                    // a parent before they are first executed.
                                    StringRindexSingleBytePatternData s2_ = super.insert(new StringRindexSingleBytePatternData());
                                    s2_.bytesNode_ = s2_.insertAccessor(RopeNodes.BytesNode.create());
                                    s2_.startTooLargeProfile_ = BranchProfile.create();
                                    s2_.matchFoundProfile_ = BranchProfile.create();
                                    s2_.noMatchProfile_ = BranchProfile.create();
                                    // The cache field is written before the volatile write to
                                    // state_. A thread that reads the new state bit therefore also
                                    // sees the filled cache. The null check in execute still
                                    // guards against an unset cache.
                                    this.stringRindexSingleBytePattern_cache = s2_;
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b10 /* add-active stringRindexSingleBytePattern */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexSingleBytePattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_, s2_.bytesNode_, s2_.startTooLargeProfile_, s2_.matchFoundProfile_, s2_.noMatchProfile_);
                                } else if (!StringGuards.isEmpty(gen_arguments1Value_) && !StringGuards.isSingleByteString(gen_arguments1Value_) && !(StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) && StringGuards.canMemcmp(gen_arguments0Value_, gen_arguments1Value_, this.singleByteNode)) {
                                    StringRindexMultiBytePatternData s3_ = super.insert(new StringRindexMultiBytePatternData());
                                    s3_.bytesNode_ = s3_.insertAccessor(RopeNodes.BytesNode.create());
                                    s3_.startOutOfBoundsProfile_ = BranchProfile.create();
                                    s3_.startTooCloseToEndProfile_ = BranchProfile.create();
                                    s3_.matchFoundProfile_ = BranchProfile.create();
                                    s3_.noMatchProfile_ = BranchProfile.create();
                                    this.stringRindexMultiBytePattern_cache = s3_;
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b100 /* add-active stringRindexMultiBytePattern */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexMultiBytePattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_, s3_.bytesNode_, s3_.startOutOfBoundsProfile_, s3_.startTooCloseToEndProfile_, s3_.matchFoundProfile_, s3_.noMatchProfile_);
                                } else if (StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) {
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b1000 /* add-active stringRindexBrokenPattern */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindexBrokenPattern(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_);
                                } else if (!(StringGuards.isBrokenCodeRange(gen_arguments1Value_, this.codeRangeNode)) && !(StringGuards.canMemcmp(gen_arguments0Value_, gen_arguments1Value_, this.singleByteNode))) {
                                    StringRindexData s5_ = super.insert(new StringRindexData());
                                    s5_.stringBytes_ = s5_.insertAccessor(RopeNodes.BytesNode.create());
                                    s5_.patternBytes_ = s5_.insertAccessor(RopeNodes.BytesNode.create());
                                    s5_.patternGetByteNode_ = s5_.insertAccessor(RopeNodes.GetByteNode.create());
                                    s5_.stringGetByteNode_ = s5_.insertAccessor(RopeNodes.GetByteNode.create());
                                    this.stringRindex_cache = s5_;
                                    gen_state |= gen_intCast2 << 5 /* set-implicit-cast arguments2Value */;
                                    this.state_ = gen_state = gen_state | 0b10000 /* add-active stringRindex */;
                                    lock.unlock();
                                    hasLock = false;
                                    return stringRindex(gen_arguments0Value_, gen_arguments1Value_, gen_arguments2Value_, s5_.stringBytes_, s5_.patternBytes_, s5_.patternGetByteNode_, s5_.stringGetByteNode_);
                                }
                            }
                        }
                    }
                    // This is reached when the receiver or pattern is not a RubyString, when the
                    // third argument is not an implicit integer, or when no guard matched. State
                    // is left unchanged in that case.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, gen_arguments0Value, gen_arguments1Value, gen_arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int gen_state = this.state_;
                if ((gen_state & 0b11111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one bit is set. For example, 0b100 & 0b011 == 0 is monomorphic, and
                    // 0b110 & 0b101 == 0b100 is polymorphic.
                    if ((gen_state & 0b11111 & ((gen_state & 0b11111) - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Holds the per-specialization children and profiles, created once when the
             * specialization is first activated.
             */
            @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
            private static final class StringRindexSingleBytePatternData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                /**
                 * Profiles are compilation-final. They are assigned only during specialization and
                 * never replaced afterwards.
                 */
                @CompilerDirectives.CompilationFinal BranchProfile startTooLargeProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile matchFoundProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile noMatchProfile_;
                StringRindexSingleBytePatternData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reporting NONE keeps this holder from counting toward the cost of the tree.
                    // The enclosing node reports the real cost.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Exposes the protected Node.insert so the enclosing node can adopt children
                    // under this holder.
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
            private static final class StringRindexMultiBytePatternData extends Node {

                @Child RopeNodes.BytesNode bytesNode_;
                @CompilerDirectives.CompilationFinal BranchProfile startOutOfBoundsProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile startTooCloseToEndProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile matchFoundProfile_;
                @CompilerDirectives.CompilationFinal BranchProfile noMatchProfile_;
                StringRindexMultiBytePatternData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
            @GeneratedBy(StringNodes.StringRindexPrimitiveNode.class)
            private static final class StringRindexData extends Node {

                @Child RopeNodes.BytesNode stringBytes_;
                @Child RopeNodes.BytesNode patternBytes_;
                @Child RopeNodes.GetByteNode patternGetByteNode_;
                @Child RopeNodes.GetByteNode stringGetByteNode_;
                StringRindexData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

    }

}
