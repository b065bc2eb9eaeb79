package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.range.RubyLongRange;
import org.renvitia.core.range.RubyObjectRange;
import org.renvitia.core.regexp.RubyRegexp;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.arguments.ReadCallerStorageNode;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<StringNodes.GetIndexNode> {

        private GetIndexNodeFactory() {
        }

        @Override
        public StringNodes.GetIndexNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode[] or null. A null argument
            // reaches the constructor and leaves every child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<StringNodes.GetIndexNode> getNodeClass() {
            return StringNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // These are the three child values: receiver, index and optional length.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<StringNodes.GetIndexNode> getInstance() {
            return GetIndexNodeFactory.GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        /**
         * The factory holds no state, so one shared instance serves every caller.
         */
        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        public static StringNodes.GetIndexNode create(RubyNode[] arguments) {
            return new GetIndexNodeGen(arguments);
        }

        @GeneratedBy(StringNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends StringNodes.GetIndexNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            // Low 14 bits mark active specializations; higher bits hold the implicit cast types.
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @Child private SliceCapture0Data sliceCapture0_cache;
            @Child private SliceCaptureData sliceCapture_cache;
            @Child private Slice21Data slice21_cache;


            private GetIndexNodeGen(RubyNode[] arguments) {
                // A shorter or null array leaves the remaining children null. execute evaluates
                // all three children, so all three must be supplied.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so every guard below tests the same
                // snapshot, even if another thread specializes this node meanwhile.
                int state = state_;
                Object arguments0Value_;
                Object arguments1Value_;
                Object arguments2Value_;
                // All three children are evaluated up front, in order, before any guard is tested.
                arguments0Value_ = arguments0_.execute(frameValue);
                arguments1Value_ = arguments1_.execute(frameValue);
                arguments2Value_ = arguments2_.execute(frameValue);
                // Bits 0-13 each enable one specialization, in the order tried here: 0x1/0x2/0x4
                // index by int, long or other object; 0x8/0x10/0x20/0x40 slice with a length;
                // 0x80-0x400 the range kinds; 0x800/0x1000 regexp without and with a capture;
                // 0x2000 string. Above them sit cast ids: bits 14-16 int for the index, 17-20 long
                // for the index, 21-23 int for the length, 24-27 long for the length. A receiver
                // that is not a RubyString never matches and always goes to executeAndSpecialize.
                if ((state & 0x3fff) != 0 && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    if ((state & 0x7) != 0 && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if ((state & 0x1) != 0 && RubyTypesGen.isImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_)) {
                            int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_);
                            return getIndex(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x2) != 0 && RubyTypesGen.isImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_)) {
                            long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_);
                            return getIndex(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x4) != 0 && !RubyGuards.isRubyRange(arguments1Value_) && !RubyGuards.isRubyRegexp(arguments1Value_) && !RubyGuards.isRubyString(arguments1Value_)) {
                            return getIndex(arguments0Value__, arguments1Value_, arguments2Value__);
                        }
                    }
                    if ((state & 0x8) != 0 && RubyTypesGen.isImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0x1c000) >>> 14, arguments1Value_);
                        if (RubyTypesGen.isImplicitInteger((state & 0xe00000) >>> 21, arguments2Value_)) {
                            int arguments2Value__ = RubyTypesGen.asImplicitInteger((state & 0xe00000) >>> 21, arguments2Value_);
                            return slice(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                    }
                    // 0x30 is 0x10 | 0x20, the two long-index slices that take a length.
                    if ((state & 0x30) != 0 && RubyTypesGen.isImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_)) {
                        long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0x1e0000) >>> 17, arguments1Value_);
                        if ((state & 0x10) != 0 && RubyTypesGen.isImplicitLong((state & 0xf000000) >>> 24, arguments2Value_)) {
                            long arguments2Value__ = RubyTypesGen.asImplicitLong((state & 0xf000000) >>> 24, arguments2Value_);
                            return slice(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x20) != 0 && RubyGuards.wasProvided(arguments2Value_)) {
                            return slice(arguments0Value__, arguments1Value__, arguments2Value_);
                        }
                    }
                    if ((state & 0x40) != 0 && !RubyGuards.isRubyRange(arguments1Value_) && !RubyGuards.isRubyRegexp(arguments1Value_) && !RubyGuards.isRubyString(arguments1Value_) && RubyGuards.wasProvided(arguments2Value_)) {
                        return slice(arguments0Value__, arguments1Value_, arguments2Value_);
                    }
                    // 0xf80 covers 0x80 through 0x800, all of which require the length to be
                    // absent.
                    if ((state & 0xf80) != 0 && arguments2Value_ instanceof NotProvided) {
                        NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                        if ((state & 0x80) != 0 && arguments1Value_ instanceof RubyIntRange) {
                            RubyIntRange arguments1Value__ = (RubyIntRange) arguments1Value_;
                            return sliceIntegerRange(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        if ((state & 0x100) != 0 && arguments1Value_ instanceof RubyLongRange) {
                            RubyLongRange arguments1Value__ = (RubyLongRange) arguments1Value_;
                            return sliceLongRange(arguments0Value__, arguments1Value__, arguments2Value__);
                        }
                        // 0x600 is 0x200 | 0x400, the endless and bounded object-range forms.
                        if ((state & 0x600) != 0 && arguments1Value_ instanceof RubyObjectRange) {
                            RubyObjectRange arguments1Value__ = (RubyObjectRange) arguments1Value_;
                            if ((state & 0x200) != 0 && arguments1Value__.isEndless()) {
                                return sliceEndlessRange(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                            if ((state & 0x400) != 0 && arguments1Value__.isBounded()) {
                                return sliceObjectRange(arguments0Value__, arguments1Value__, arguments2Value__);
                            }
                        }
                        if ((state & 0x800) != 0 && arguments1Value_ instanceof RubyRegexp) {
                            RubyRegexp arguments1Value__ = (RubyRegexp) arguments1Value_;
                            SliceCapture0Data s12_ = sliceCapture0_cache;
                            if (s12_ != null) {
                                return sliceCapture0(frameValue, arguments0Value__, arguments1Value__, arguments2Value__, s12_.callNode_, s12_.readCallerNode_, s12_.unsetProfile_, s12_.sameThreadProfile_);
                            }
                        }
                    }
                    if ((state & 0x1000) != 0 && arguments1Value_ instanceof RubyRegexp) {
                        RubyRegexp arguments1Value__ = (RubyRegexp) arguments1Value_;
                        SliceCaptureData s13_ = sliceCapture_cache;
                        if (s13_ != null && RubyGuards.wasProvided(arguments2Value_)) {
                            return sliceCapture(frameValue, arguments0Value__, arguments1Value__, arguments2Value_, s13_.callNode_, s13_.readCallerStorageNode_, s13_.unsetProfile_, s13_.sameThreadProfile_);
                        }
                    }
                    if ((state & 0x2000) != 0 && arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        if (arguments2Value_ instanceof NotProvided) {
                            NotProvided arguments2Value__ = (NotProvided) arguments2Value_;
                            Slice21Data s14_ = slice21_cache;
                            if (s14_ != null) {
                                return slice2(arguments0Value__, arguments1Value__, arguments2Value__, s14_.includeNode_, s14_.booleanCastNode_, s14_.dupNode_);
                            }
                        }
                    }
                }
                // No active guard matched. Because state_ is compilation-final, compiled code that
                // assumed the old value must be invalidated before the state changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_);
            }

            /**
             * The checks run in the same order as the fast path in execute, and the first match
             * wins. An int index with no length therefore always takes 0x1 before 0x2 is
             * considered. State bits are only ever ORed in, never cleared, so once a
             * specialization is enabled it stays enabled.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (arguments0Value instanceof RubyString) {
                        RubyString arguments0Value_ = (RubyString) arguments0Value;
                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            int intCast1;
                            if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                                int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                                state |= (intCast1 << 14);
                                state_ = state = state | 0x1;
                                // The lock is released before the specialization body runs, so the
                                // body never executes under the lock. hasLock stops the finally
                                // block from releasing it a second time.
                                lock.unlock();
                                hasLock = false;
                                return getIndex(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            int longCast1;
                            if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                                long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                                state |= (longCast1 << 17);
                                state_ = state = state | 0x2;
                                lock.unlock();
                                hasLock = false;
                                return getIndex(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            // Ranges, regexps and strings are excluded so they reach their own
                            // specializations further down rather than this general index.
                            if (!RubyGuards.isRubyRange(arguments1Value) && !RubyGuards.isRubyRegexp(arguments1Value) && !RubyGuards.isRubyString(arguments1Value)) {
                                state_ = state = state | 0x4;
                                lock.unlock();
                                hasLock = false;
                                return getIndex(arguments0Value_, arguments1Value, arguments2Value_);
                            }

                        }

                        int intCast1;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                            int arguments1Value_ = RubyTypesGen.asImplicitInteger(intCast1, arguments1Value);
                            int intCast2;
                            if ((intCast2 = RubyTypesGen.specializeImplicitInteger(arguments2Value)) != 0) {
                                int arguments2Value_ = RubyTypesGen.asImplicitInteger(intCast2, arguments2Value);
                                // The index cast id shares bits 14-16 with the 0x1 specialization,
                                // so both read back the same accumulated set of index casts.
                                state |= (intCast1 << 14);
                                state |= (intCast2 << 21);
                                state_ = state = state | 0x8;
                                lock.unlock();
                                hasLock = false;
                                return slice(arguments0Value_, arguments1Value_, arguments2Value_);
                            }
                        }

                        int longCast1;
                        if ((longCast1 = RubyTypesGen.specializeImplicitLong(arguments1Value)) != 0) {
                            long arguments1Value_ = RubyTypesGen.asImplicitLong(longCast1, arguments1Value);
                            int longCast2;
                            if ((longCast2 = RubyTypesGen.specializeImplicitLong(arguments2Value)) != 0) {
                                long arguments2Value_ = RubyTypesGen.asImplicitLong(longCast2, arguments2Value);
                                // Bits 17-20 are shared by 0x2, 0x10 and 0x20, so a cast recorded
                                // by one of them also widens what the others accept.
                                state |= (longCast1 << 17);
                                state |= (longCast2 << 24);
                                state_ = state = state | 0x10;
                                lock.unlock();
                                hasLock = false;
                                return slice(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            if (RubyGuards.wasProvided(arguments2Value)) {
                                state |= (longCast1 << 17);
                                state_ = state = state | 0x20;
                                lock.unlock();
                                hasLock = false;
                                return slice(arguments0Value_, arguments1Value_, arguments2Value);
                            }

                        }

                        // This is reached when the length was given but the index and length did
                        // not both convert to int or both convert to long.
                        if (!RubyGuards.isRubyRange(arguments1Value) && !RubyGuards.isRubyRegexp(arguments1Value) && !RubyGuards.isRubyString(arguments1Value) && RubyGuards.wasProvided(arguments2Value)) {
                            state_ = state = state | 0x40;
                            lock.unlock();
                            hasLock = false;
                            return slice(arguments0Value_, arguments1Value, arguments2Value);
                        }

                        if (arguments2Value instanceof NotProvided) {
                            NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                            if (arguments1Value instanceof RubyIntRange) {
                                RubyIntRange arguments1Value_ = (RubyIntRange) arguments1Value;
                                state_ = state = state | 0x80;
                                lock.unlock();
                                hasLock = false;
                                return sliceIntegerRange(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            if (arguments1Value instanceof RubyLongRange) {
                                RubyLongRange arguments1Value_ = (RubyLongRange) arguments1Value;
                                state_ = state = state | 0x100;
                                lock.unlock();
                                hasLock = false;
                                return sliceLongRange(arguments0Value_, arguments1Value_, arguments2Value_);
                            }

                            if (arguments1Value instanceof RubyObjectRange) {
                                RubyObjectRange arguments1Value_ = (RubyObjectRange) arguments1Value;
                                if (arguments1Value_.isEndless()) {
                                    state_ = state = state | 0x200;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceEndlessRange(arguments0Value_, arguments1Value_, arguments2Value_);
                                }

                                // An object range that is neither endless nor bounded matches
                                // nothing further and ends in UnsupportedSpecializationException.
                                if (arguments1Value_.isBounded()) {
                                    state_ = state = state | 0x400;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceObjectRange(arguments0Value_, arguments1Value_, arguments2Value_);
                                }

                            }

                            if (arguments1Value instanceof RubyRegexp) {
                                RubyRegexp arguments1Value_ = (RubyRegexp) arguments1Value;
                                {
                                    // The holder is inserted into the tree first, so the nodes
                                    // added to it through insertAccessor get a parent chain back
                                    // to this node.
                                    SliceCapture0Data s12_ = super.insert(new SliceCapture0Data());
                                    s12_.callNode_ = s12_.insertAccessor((DispatchNode.create()));
                                    s12_.readCallerNode_ = s12_.insertAccessor((ReadCallerStorageNode.create()));
                                    s12_.unsetProfile_ = (ConditionProfile.create());
                                    s12_.sameThreadProfile_ = (ConditionProfile.create());
                                    // The cache is assigned before the volatile state_ write. A
                                    // thread that sees bit 0x800 therefore also sees the filled
                                    // holder, and the fast path still checks it for null.
                                    sliceCapture0_cache = s12_;
                                    state_ = state = state | 0x800;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceCapture0(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, s12_.callNode_, s12_.readCallerNode_, s12_.unsetProfile_, s12_.sameThreadProfile_);
                                }
                            }

                        }

                        if (arguments1Value instanceof RubyRegexp) {
                            RubyRegexp arguments1Value_ = (RubyRegexp) arguments1Value;
                            if (RubyGuards.wasProvided(arguments2Value)) {
                                {
                                    SliceCaptureData s13_ = super.insert(new SliceCaptureData());
                                    s13_.callNode_ = s13_.insertAccessor((DispatchNode.create()));
                                    s13_.readCallerStorageNode_ = s13_.insertAccessor((ReadCallerStorageNode.create()));
                                    s13_.unsetProfile_ = (ConditionProfile.create());
                                    s13_.sameThreadProfile_ = (ConditionProfile.create());
                                    sliceCapture_cache = s13_;
                                    state_ = state = state | 0x1000;
                                    lock.unlock();
                                    hasLock = false;
                                    return sliceCapture(frameValue, arguments0Value_, arguments1Value_, arguments2Value, s13_.callNode_, s13_.readCallerStorageNode_, s13_.unsetProfile_, s13_.sameThreadProfile_);
                                }
                            }
                        }

                        if (arguments1Value instanceof RubyString) {
                            RubyString arguments1Value_ = (RubyString) arguments1Value;
                            if (arguments2Value instanceof NotProvided) {
                                NotProvided arguments2Value_ = (NotProvided) arguments2Value;
                                {
                                    Slice21Data s14_ = super.insert(new Slice21Data());
                                    s14_.includeNode_ = s14_.insertAccessor((DispatchNode.create()));
                                    s14_.booleanCastNode_ = s14_.insertAccessor((BooleanCastNode.create()));
                                    s14_.dupNode_ = s14_.insertAccessor((DispatchNode.create()));
                                    slice21_cache = s14_;
                                    state_ = state = state | 0x2000;
                                    lock.unlock();
                                    hasLock = false;
                                    return slice2(arguments0Value_, arguments1Value_, arguments2Value_, s14_.includeNode_, s14_.booleanCastNode_, s14_.dupNode_);
                                }
                            }
                        }

                    }
                    // This is reached when the receiver is not a RubyString or when no guard
                    // combination fits the index and length.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0x3fff) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so the result is zero only when
                    // exactly one specialization is active. For example 0x8 & 0x7 == 0 is
                    // monomorphic, while 0x9 & 0x8 == 0x8 is polymorphic.
                    if (((state & 0x3fff) & ((state & 0x3fff) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(StringNodes.GetIndexNode.class)
            private static final class SliceCapture0Data extends Node {

                @Child DispatchNode callNode_;
                @Child ReadCallerStorageNode readCallerNode_;
                /**
                 * Profiles are not nodes, so they are marked compilation-final instead of being
                 * children.
                 */
                @CompilerDirectives.CompilationFinal ConditionProfile unsetProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile sameThreadProfile_;

                SliceCapture0Data() {
                }

                @Override
                public NodeCost getCost() {
                    // NONE keeps this holder from counting toward the cost of the enclosing node.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(StringNodes.GetIndexNode.class)
            private static final class SliceCaptureData extends Node {

                @Child DispatchNode callNode_;
                @Child ReadCallerStorageNode readCallerStorageNode_;
                @CompilerDirectives.CompilationFinal ConditionProfile unsetProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile sameThreadProfile_;

                SliceCaptureData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

            @GeneratedBy(StringNodes.GetIndexNode.class)
            private static final class Slice21Data extends Node {

                @Child DispatchNode includeNode_;
                @Child BooleanCastNode booleanCastNode_;
                @Child DispatchNode dupNode_;

                Slice21Data() {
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
