package org.renvitia.core.string;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage.LanguageReference;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.RopeNodes.RepeatNode;
import org.renvitia.core.string.StringNodes.AddNode;
import org.renvitia.core.string.StringNodes.AllocateNode;
import org.renvitia.core.string.StringNodes.MulNode;
import org.renvitia.core.string.StringNodes.StringAppendNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.objects.AllocateHelperNode;

@GeneratedBy(StringNodes.class)
public final class StringNodesFactory {

    @GeneratedBy(StringNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<AllocateNode> {

        /**
         * One shared factory instance; getInstance always returns it.
         */
        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        @GeneratedBy(StringNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends AllocateNode {

            @Child private RubyNode arguments0_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private AllocateHelperNode allocateHelperNode_;

            private AllocateNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null. Only the first element is used
                // and any extra elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // state_ is read once into a local so the guard is checked against one snapshot
                // even if another thread specializes the node meanwhile.
                int state = state_;
                // The child is executed before any guard, so it runs exactly once per call. Its
                // value is handed to executeAndSpecialize instead of being evaluated again.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active allocate(RubyClass, AllocateHelperNode, RubyLanguage) */ && ((arguments0Value_ instanceof RubyClass))) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                    return allocate(arguments0Value__, this.allocateHelperNode_, language__);
                }
                // Leaves compiled code and invalidates it, so the node is recompiled with the new
                // state after specialization.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyString executeAndSpecialize(Object arguments0Value) {
                // Specialization is serialized on the node lock. state is read again under the
                // lock because another thread may have changed it since execute read it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if (!((arguments0Value instanceof RubyClass))) {
                        // Any receiver that is not a RubyClass is rejected, and the exception
                        // names arguments0_ and the value it produced.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                    }
                    RubyClass arguments0Value_ = (RubyClass) arguments0Value;
                    // The helper is adopted with insert so it becomes a child of this node before
                    // state_ announces that it is ready.
                    this.allocateHelperNode_ = super.insert(AllocateHelperNode.create());
                    LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                    // The language reference is looked up only once and then reused by every later
                    // execution.
                    if (rubyLanguageReference__1 == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = (RubyLanguage) rubyLanguageReference__1.get();
                    // Publishing the active bit after the helper and language are set is what lets
                    // execute skip the null checks.
                    this.state_ = state = state | 0b1 /* set-active allocate(RubyClass, AllocateHelperNode, RubyLanguage) */;
                    // The lock is released before allocate runs, so the lock is not held while the
                    // Ruby-level work is done. hasLock stops the finally block from unlocking a
                    // second time.
                    lock.unlock();
                    hasLock = false;
                    return allocate(arguments0Value_, this.allocateHelperNode_, language__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // No bit set means nothing has been specialized yet. With a single specialization,
                // any other state is MONOMORPHIC.
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private AllocateNodeFactory() {
        }

        @Override
        public Class<AllocateNode> getNodeClass() {
            return AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Execution signature: one child node whose value is the class being allocated.
            return Arrays.asList(
                        RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape accepted by createNode is a single RubyNode array.
            return Arrays.asList(
                    Arrays.asList(
                        RubyNode[].class));
        }

        @Override
        public AllocateNode createNode(Object... arguments) {
            // A null element is accepted as the array and passed on to create unchanged.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

    }
    @GeneratedBy(StringNodes.AddNode.class)
    public static final class AddNodeFactory implements NodeFactory<AddNode> {

        private static final AddNodeFactory ADD_NODE_FACTORY_INSTANCE = new AddNodeFactory();

        @GeneratedBy(StringNodes.AddNode.class)
        public static final class AddNodeGen extends AddNode {

            @Child private RubyNode string_;
            @Child private RubyNode other_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private StringAppendNode stringAppendNode_;
            @Child private AllocateHelperNode allocateHelperNode_;

            private AddNodeGen(RubyNode string, RubyNode other) {
                this.string_ = string;
                // other is wrapped by coerceOtherToString when the node is built. This conversion
                // happens before execute, which only accepts a RubyString here.
                this.other_ = coerceOtherToString(other);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object otherValue_ = this.other_.execute(frameValue);
                // Both operands must be RubyString. A mismatch on either one falls through to
                // executeAndSpecialize, which throws for it.
                if (state != 0 /* is-active add(RubyString, RubyString, StringAppendNode, AllocateHelperNode, RubyLanguage) */ && ((stringValue_ instanceof RubyString))) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if (((otherValue_ instanceof RubyString))) {
                        RubyString otherValue__ = (RubyString) otherValue_;
                        LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                        return add(stringValue__, otherValue__, this.stringAppendNode_, this.allocateHelperNode_, language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, otherValue_);
            }

            private RubyString executeAndSpecialize(Object stringValue, Object otherValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if ((stringValue instanceof RubyString)) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        if ((otherValue instanceof RubyString)) {
                            RubyString otherValue_ = (RubyString) otherValue;
                            // Both helper nodes are inserted before the state bit is set, so the
                            // fast path can pass them to add without checking for null.
                            this.stringAppendNode_ = super.insert(StringAppendNode.create());
                            this.allocateHelperNode_ = super.insert(AllocateHelperNode.create());
                            LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            this.state_ = state = state | 0b1 /* set-active add(RubyString, RubyString, StringAppendNode, AllocateHelperNode, RubyLanguage) */;
                            // The lock is released before add runs, as in AllocateNodeGen.
                            lock.unlock();
                            hasLock = false;
                            return add(stringValue_, otherValue_, this.stringAppendNode_, this.allocateHelperNode_, language__);
                        }
                    }
                    // Reached when either operand is not a RubyString. Both children and both
                    // values are reported.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.other_}, stringValue, otherValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private AddNodeFactory() {
        }

        @Override
        public Class<AddNode> getNodeClass() {
            return AddNode.class;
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

        @Override
        public AddNode createNode(Object... arguments) {
            // Either argument may be null; a null is passed through to create as a null child.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<AddNode> getInstance() {
            return ADD_NODE_FACTORY_INSTANCE;
        }

        public static AddNode create(RubyNode string, RubyNode other) {
            return new AddNodeGen(string, other);
        }

    }
    @GeneratedBy(StringNodes.MulNode.class)
    public static final class MulNodeFactory implements NodeFactory<MulNode> {

        private static final MulNodeFactory MUL_NODE_FACTORY_INSTANCE = new MulNodeFactory();

        @GeneratedBy(StringNodes.MulNode.class)
        public static final class MulNodeGen extends MulNode {

            @Child private RubyNode string_;
            @Child private RubyNode times_;
            @CompilationFinal private volatile int state_;
            @CompilationFinal private LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Child private RepeatNode multiply_repeatNode_;
            @CompilationFinal private BranchProfile multiply_tooBigProfile_;
            @Child private RepeatNode multiplyEmpty_repeatNode_;

            private MulNodeGen(RubyNode string, RubyNode times) {
                this.string_ = string;
                // times is wrapped by coerceToInteger when the node is built, so the implicit int
                // and long checks see its coerced result.
                this.times_ = coerceToInteger(times);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object stringValue_ = this.string_.execute(frameValue);
                Object timesValue_ = this.times_.execute(frameValue);
                // Bits 0 to 4 of state_ mark which specializations are active. Bits 5 to 7 hold
                // the implicit int cast chosen for timesValue, shared by multiplyZero and
                // multiply, and bits 8 to 11 hold the implicit long cast, shared by the other
                // three. The guards are tried in the same order as in executeAndSpecialize, so a
                // value takes the same branch here as it did when the branch was activated.
                if ((state & 0b11111) != 0 /* is-active multiplyZero(RubyString, int, RubyLanguage) || multiplyTimesNegative(RubyString, long) || multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) || multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) || multiplyNonEmpty(RubyString, long) */ && ((stringValue_ instanceof RubyString))) {
                    RubyString stringValue__ = (RubyString) stringValue_;
                    if ((state & 0b1) != 0 /* is-active multiplyZero(RubyString, int, RubyLanguage) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiplyZero(RubyString, int, RubyLanguage) */, timesValue_)) {
                        int timesValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiplyZero(RubyString, int, RubyLanguage) */, timesValue_);
                        if ((timesValue__ == 0)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                            RubyLanguage multiplyZero_language__ = (RubyLanguage) rubyLanguageReference__.get();
                            return multiplyZero(stringValue__, timesValue__, multiplyZero_language__);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active multiplyTimesNegative(RubyString, long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyTimesNegative(RubyString, long) */, timesValue_)) {
                        long timesValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyTimesNegative(RubyString, long) */, timesValue_);
                        // Checked as a long, so any negative value that fits a long reaches
                        // multiplyTimesNegative.
                        if ((timesValue__ < 0)) {
                            return multiplyTimesNegative(stringValue__, timesValue__);
                        }
                    }
                    if ((state & 0b100) != 0 /* is-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */ && RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */, timesValue_)) {
                        int timesValue__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */, timesValue_);
                        if ((timesValue__ > 0) && !(StringGuards.isEmpty(stringValue__))) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            RubyLanguage multiply_language__ = (RubyLanguage) rubyLanguageReference__1.get();
                            return multiply(stringValue__, timesValue__, this.multiply_repeatNode_, this.multiply_tooBigProfile_, multiply_language__);
                        }
                    }
                    // The long conversion is shared by multiplyEmpty and multiplyNonEmpty, so it
                    // is extracted once before their two guards, which split on whether the string
                    // is empty.
                    if ((state & 0b11000) != 0 /* is-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) || multiplyNonEmpty(RubyString, long) */ && RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */, timesValue_)) {
                        long timesValue__ = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */, timesValue_);
                        if ((state & 0b1000) != 0 /* is-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */ && (timesValue__ > 0) && StringGuards.isEmpty(stringValue__)) {
                            LanguageReference<RubyLanguage> rubyLanguageReference__2 = this.rubyLanguageReference_;
                            RubyLanguage multiplyEmpty_language__ = (RubyLanguage) rubyLanguageReference__2.get();
                            return multiplyEmpty(stringValue__, timesValue__, this.multiplyEmpty_repeatNode_, multiplyEmpty_language__);
                        }
                        if ((state & 0b10000) != 0 /* is-active multiplyNonEmpty(RubyString, long) */ && (timesValue__ > 0) && !(StringGuards.isEmpty(stringValue__))) {
                            return multiplyNonEmpty(stringValue__, timesValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(stringValue_, timesValue_);
            }

            private RubyString executeAndSpecialize(Object stringValue, Object timesValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if ((stringValue instanceof RubyString)) {
                        RubyString stringValue_ = (RubyString) stringValue;
                        int longCast;
                        RubyLanguage multiplyZero_language__ = null;
                        int intCast0;
                        // Zero is tested first and only as an int, so a times of 0 always reaches
                        // multiplyZero and never the negative or positive branches.
                        if ((intCast0 = RubyTypesGen.specializeImplicitInteger(timesValue)) != 0) {
                            int timesValue_ = RubyTypesGen.asImplicitInteger(intCast0, timesValue);
                            if ((timesValue_ == 0)) {
                                LanguageReference<RubyLanguage> rubyLanguageReference__3 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__3 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__3 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                multiplyZero_language__ = (RubyLanguage) rubyLanguageReference__3.get();
                                // Checkstyle: stop
                                state = state | (intCast0 << 5 /* implicit-cast-action implicit-cast(int) multiplyZero(RubyString, int, RubyLanguage) */ );
                                // Local state and state_ are updated together, so the cast bits
                                // and the activation bit become visible in a single volatile
                                // write.
                                this.state_ = state = state | 0b1 /* set-active multiplyZero(RubyString, int, RubyLanguage) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyZero(stringValue_, timesValue_, multiplyZero_language__);
                            }
                        }
                        // The same long cast code is recorded for the negative, empty and
                        // non-empty branches. They share bits 8 to 11, so they must agree on one
                        // conversion.
                        if ((longCast = RubyTypesGen.specializeImplicitLong(timesValue)) != 0) {
                            long timesValue_ = RubyTypesGen.asImplicitLong(longCast, timesValue);
                            if ((timesValue_ < 0)) {
                                // Checkstyle: stop
                                state = state | (longCast << 8 /* implicit-cast-action implicit-cast(long) multiplyTimesNegative(RubyString, long) */ );
                                this.state_ = state = state | 0b10 /* set-active multiplyTimesNegative(RubyString, long) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyTimesNegative(stringValue_, timesValue_);
                            }
                        }
                        // A positive int times on a non-empty string takes multiply, with its
                        // RepeatNode and too-big profile. Only values that pass the long check but
                        // not this int check, such as 2^31, fall through to multiplyNonEmpty.
                        int intCast1;
                        RubyLanguage multiply_language__ = null;
                        if ((intCast1 = RubyTypesGen.specializeImplicitInteger(timesValue)) != 0) {
                            int timesValue_ = RubyTypesGen.asImplicitInteger(intCast1, timesValue);
                            if ((timesValue_ > 0) && !(StringGuards.isEmpty(stringValue_))) {
                                this.multiply_repeatNode_ = super.insert(RepeatNode.create());
                                // The profile is stored in a CompilationFinal field, and it is
                                // created only when this branch is first activated.
                                this.multiply_tooBigProfile_ = BranchProfile.create();
                                LanguageReference<RubyLanguage> rubyLanguageReference__4 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__4 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__4 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                multiply_language__ = (RubyLanguage) rubyLanguageReference__4.get();
                                // Checkstyle: stop
                                state = state | (intCast1 << 5 /* implicit-cast-action implicit-cast(int) multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */ );
                                this.state_ = state = state | 0b100 /* set-active multiply(RubyString, int, RepeatNode, BranchProfile, RubyLanguage) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiply(stringValue_, timesValue_, this.multiply_repeatNode_, this.multiply_tooBigProfile_, multiply_language__);
                            }
                        }
                        // The long cast is specialized again rather than reusing longCast, because
                        // longCast may be unset or come from a check whose guard failed.
                        if ((longCast = RubyTypesGen.specializeImplicitLong(timesValue)) != 0) {
                            long timesValue_ = RubyTypesGen.asImplicitLong(longCast, timesValue);
                            RubyLanguage multiplyEmpty_language__ = null;
                            if ((timesValue_ > 0) && StringGuards.isEmpty(stringValue_)) {
                                this.multiplyEmpty_repeatNode_ = super.insert(RepeatNode.create());
                                LanguageReference<RubyLanguage> rubyLanguageReference__5 = this.rubyLanguageReference_;
                                if (rubyLanguageReference__5 == null) {
                                    this.rubyLanguageReference_ = rubyLanguageReference__5 = super.lookupLanguageReference(RubyLanguage.class);
                                }
                                multiplyEmpty_language__ = (RubyLanguage) rubyLanguageReference__5.get();
                                // Checkstyle: stop
                                state = state | (longCast << 8 /* implicit-cast-action implicit-cast(long) multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */ );
                                // state_ is written after the RepeatNode and language reference
                                // are stored, so a thread that sees the new bit on the fast path
                                // finds those fields already set.
                                this.state_ = state = state | 0b1000 /* set-active multiplyEmpty(RubyString, long, RepeatNode, RubyLanguage) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyEmpty(stringValue_, timesValue_, this.multiplyEmpty_repeatNode_, multiplyEmpty_language__);
                            }
                            if ((timesValue_ > 0) && !(StringGuards.isEmpty(stringValue_))) {
                                // Checkstyle: stop
                                state = state | (longCast << 8 /* implicit-cast-action implicit-cast(long) multiplyNonEmpty(RubyString, long) */ );
                                this.state_ = state = state | 0b10000 /* set-active multiplyNonEmpty(RubyString, long) */;
                                // Checkstyle: resume
                                lock.unlock();
                                hasLock = false;
                                return multiplyNonEmpty(stringValue_, timesValue_);
                            }
                        }
                    }
                    // Reached when the string is not a RubyString, or when times matches none of
                    // the zero, negative or positive guards.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.string_, this.times_}, stringValue, timesValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the low five activation bits count here. The cast bits above them are set
                // only together with an activation bit.
                if ((state & 0b11111) == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else if (((state & 0b11111) & ((state & 0b11111) - 1)) == 0 /* is-monomorphic */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private MulNodeFactory() {
        }

        @Override
        public Class<MulNode> getNodeClass() {
            return MulNode.class;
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

        @Override
        public MulNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MulNode> getInstance() {
            return MUL_NODE_FACTORY_INSTANCE;
        }

        public static MulNode create(RubyNode string, RubyNode times) {
            return new MulNodeGen(string, times);
        }

    }
}
