package org.renvitia.stdlib.bigdecimal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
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
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;

@GeneratedBy(BigDecimalNodes.class)
public final class BigDecimalNodesFactory {

    @GeneratedBy(BigDecimalNodes.SubOpNode.class)
    public static final class SubOpNodeFactory implements NodeFactory<BigDecimalNodes.SubOpNode> {

        /**
         * Single shared factory returned by getInstance. The private constructor prevents any
         * other instance.
         */
        private static final SubOpNodeFactory SUB_OP_NODE_FACTORY_INSTANCE = new SubOpNodeFactory();

        private SubOpNodeFactory() {
        }

        @GeneratedBy(BigDecimalNodes.SubOpNode.class)
        public static final class SubOpNodeGen extends BigDecimalNodes.SubOpNode {

            @Node.Child
            private RubyNode a_;
            @Node.Child
            private RubyNode b_;
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @CompilerDirectives.CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child
            private DispatchNode subCoerced_redoCoerced_;

            private SubOpNodeGen(RubyNode a, RubyNode b) {
                this.a_ = a;
                // b goes through coerceB before it becomes a child, while a is stored as given.
                this.b_ = coerceB(b);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so every check in this call sees the same
                // bits, even if another thread adds a specialization meanwhile.
                int state_ = this.state_;
                // Both operands are always evaluated left to right before any state check,
                // including on the path that specializes.
                Object a__ = a_.execute(frameValue);
                Object b__ = b_.execute(frameValue);
                // Zero means no specialization has run yet, so every call goes to
                // executeAndSpecialize until one is activated.
                if (state_ != 0 /* is-active */) {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        // sub and subSpecial both need b to be a RubyBigDecimal and have opposite
                        // isNormal guards, so at most one of them matches for a given pair.
                        if ((state_ & 0b11) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal) || subSpecial(RubyBigDecimal, RubyBigDecimal) */) {
                            if (b__ instanceof RubyBigDecimal) {
                                RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                                if ((state_ & 0b1) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal) */ && (BigDecimalCoreMethodNode.isNormal(a___)) && (BigDecimalCoreMethodNode.isNormal(b__1))) {
                                    return sub(a___, b__1);
                                }
                                if ((state_ & 0b10) != 0 /* is-active subSpecial(RubyBigDecimal, RubyBigDecimal) */ && ((!BigDecimalCoreMethodNode.isNormal(a___)) || (!BigDecimalCoreMethodNode.isNormal(b__1)))) {
                                    return subSpecial(a___, b__1);
                                }
                            }
                        }
                        // subCoerced covers every b that is not a RubyBigDecimal and reuses the
                        // dispatch node created when the specialization was first activated.
                        if ((state_ & 0b100) != 0 /* is-active subCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */ && (!(RubyGuards.isRubyBigDecimal(b__)))) {
                            RubyLanguage subCoerced_language__ = (RubyLanguage)this.rubyLanguageReference_.get();
                            return subCoerced(a___, b__, this.subCoerced_redoCoerced_, subCoerced_language__);
                        }
                    }
                }
                // state_ is compilation-final, so compiled code that assumed the old state is
                // invalidated before executeAndSpecialize changes it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a__, b__);
            }

            private Object executeAndSpecialize(Object a__, Object b__) {
                // Specialization is serialized by the node's lock, and the state is read again
                // under the lock so that bits set by another thread are kept.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state_;
                try {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        if (b__ instanceof RubyBigDecimal) {
                            RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                            // The two isNormal guards are complements, so a pair of RubyBigDecimal
                            // values always returns from one of these two branches.
                            if (BigDecimalCoreMethodNode.isNormal(a___) && BigDecimalCoreMethodNode.isNormal(b__1)) {
                                // The new bit is written before unlocking, and the specialization
                                // runs outside the lock. Clearing hasLock stops the finally block
                                // from unlocking a second time.
                                this.state_ = state_ = state_ | 0b1 /* add-active sub(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return sub(a___, b__1);
                            }
                            if (!BigDecimalCoreMethodNode.isNormal(a___) || !BigDecimalCoreMethodNode.isNormal(b__1)) {
                                this.state_ = state_ = state_ | 0b10 /* add-active subSpecial(RubyBigDecimal, RubyBigDecimal) */;
                                lock.unlock();
                                hasLock = false;
                                return subSpecial(a___, b__1);
                            }
                        }
                        // The language stays null unless the subCoerced branch below is taken.
                        RubyLanguage subCoerced_language__ = null;
                        if (!(RubyGuards.isRubyBigDecimal(b__))) {
                            // The dispatch node is inserted as a child before the state bit is
                            // set, so the fast path never reads this field before it is assigned.
                            this.subCoerced_redoCoerced_ = (DispatchNode) super.insert(DispatchNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                            // the language reference is looked up lazily on first use
                            if (rubyLanguageReference__1 == null) {
                                this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                            }
                            subCoerced_language__ = (RubyLanguage)rubyLanguageReference__1.get();
                            this.state_ = state_ = state_ | 0b100 /* add-active subCoerced(RubyBigDecimal, Object, DispatchNode, RubyLanguage) */;
                            lock.unlock();
                            hasLock = false;
                            return subCoerced(a___, b__, this.subCoerced_redoCoerced_, subCoerced_language__);
                        }
                    }
                    // This is reached when a is not a RubyBigDecimal. Both children and both
                    // values are passed to the exception for reporting.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_}, a__, b__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                // An unset state means no specialization has run yet.
                if (state_ == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Clearing the lowest set bit with state_ & (state_ - 1) leaves zero only when
                    // exactly one specialization is active. For example, 0b100 & 0b011 is 0, which
                    // is monomorphic, while 0b101 & 0b100 is 0b100, which is polymorphic.
                    if ((((state_ & (state_ - 1)) /* is-single-active  */)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

        @Override
        public Class<BigDecimalNodes.SubOpNode> getNodeClass() {
            return BigDecimalNodes.SubOpNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode.class, RubyNode.class})});
        }

        @Override
        public BigDecimalNodes.SubOpNode createNode(Object... arguments) {
            // Null elements pass this check because casting null to RubyNode succeeds. A wrong
            // count or element type is rejected.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.SubOpNode> getInstance() {
            return SUB_OP_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.SubOpNode create(RubyNode a, RubyNode b) {
            return new SubOpNodeFactory.SubOpNodeGen(a, b);
        }

    }
    @GeneratedBy(BigDecimalNodes.SubNode.class)
    public static final class SubNodeFactory implements NodeFactory<BigDecimalNodes.SubNode> {

        private static final SubNodeFactory SUB_NODE_FACTORY_INSTANCE = new SubNodeFactory();

        private SubNodeFactory() {
        }

        @GeneratedBy(BigDecimalNodes.SubNode.class)
        public static final class SubNodeGen extends BigDecimalNodes.SubNode {

            @Node.Child
            private RubyNode a_;
            @Node.Child
            private RubyNode b_;
            @Node.Child
            private RubyNode precision_;
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @Node.Child
            private DispatchNode subCoerced_redoCoerced_;

            private SubNodeGen(RubyNode a, RubyNode b, RubyNode precision) {
                this.a_ = a;
                // As in SubOpNode, only b passes through coerceB, and a and precision are stored
                // as given.
                this.b_ = coerceB(b);
                this.precision_ = precision;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object a__ = a_.execute(frameValue);
                Object b__ = b_.execute(frameValue);
                Object precision__ = precision_.execute(frameValue);
                // Only the low three bits mark active specializations, because the bits above them
                // describe precision. A state holding only type bits still counts as
                // unspecialized.
                if ((state_ & 0b111) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */) {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        // Bits 3 to 5 record which implicit integer forms precision has taken so
                        // far. A precision value of an unrecorded form fails this test and goes
                        // back through specialization.
                        if (RubyTypesGen.isImplicitInteger((state_ & 0b111000) >>> 3 /* extract-implicit-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precision__)) {
                            int precision___ = RubyTypesGen.asImplicitInteger((state_ & 0b111000) >>> 3 /* extract-implicit-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */, precision__);
                            if ((state_ & 0b11) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) */) {
                                if (b__ instanceof RubyBigDecimal) {
                                    RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                                    if ((state_ & 0b1) != 0 /* is-active sub(RubyBigDecimal, RubyBigDecimal, int) */ && (BigDecimalCoreMethodNode.isNormal(a___)) && (BigDecimalCoreMethodNode.isNormal(b__1))) {
                                        return sub(a___, b__1, precision___);
                                    }
                                    if ((state_ & 0b10) != 0 /* is-active subSpecial(RubyBigDecimal, RubyBigDecimal, int) */ && ((!BigDecimalCoreMethodNode.isNormal(a___)) || (!BigDecimalCoreMethodNode.isNormal(b__1)))) {
                                        return subSpecial(a___, b__1, precision___);
                                    }
                                }
                            }
                            if ((state_ & 0b100) != 0 /* is-active subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ && (!(RubyGuards.isRubyBigDecimal(b__)))) {
                                return subCoerced(a___, b__, precision___, subCoerced_redoCoerced_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(a__, b__, precision__);
            }

            private Object executeAndSpecialize(Object a__, Object b__, Object precision__) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state_;
                try {
                    if (a__ instanceof RubyBigDecimal) {
                        RubyBigDecimal a___ = (RubyBigDecimal) a__;
                        int precision__int;
                        // A zero result means precision has no implicit integer form, so no
                        // specialization can apply and the call ends in
                        // UnsupportedSpecializationException.
                        if ((precision__int = RubyTypesGen.specializeImplicitInteger(precision__)) != 0 /* is-not-implicit-Object */) {
                            int precision___ = RubyTypesGen.asImplicitInteger(precision__int, precision__);
                            if (b__ instanceof RubyBigDecimal) {
                                RubyBigDecimal b__1 = (RubyBigDecimal) b__;
                                if (BigDecimalCoreMethodNode.isNormal(a___) && BigDecimalCoreMethodNode.isNormal(b__1)) {
                                    // The precision type bits are ORed in next to the
                                    // specialization bit, so forms accepted on earlier calls stay
                                    // accepted rather than being replaced.
                                    this.state_ = state_ = state_ | (precision__int << 3) /* set-implicit-state sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ | 0b1 /* add-active sub(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return sub(a___, b__1, precision___);
                                }
                                if (!BigDecimalCoreMethodNode.isNormal(a___) || !BigDecimalCoreMethodNode.isNormal(b__1)) {
                                    this.state_ = state_ = state_ | (precision__int << 3) /* set-implicit-state sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ | 0b10 /* add-active subSpecial(RubyBigDecimal, RubyBigDecimal, int) */;
                                    lock.unlock();
                                    hasLock = false;
                                    return subSpecial(a___, b__1, precision___);
                                }
                            }
                            if (!(RubyGuards.isRubyBigDecimal(b__))) {
                                // Unlike SubOpNode, subCoerced here needs no language, only the
                                // dispatch node and the converted precision.
                                this.subCoerced_redoCoerced_ = (DispatchNode) super.insert(DispatchNode.create());
                                this.state_ = state_ = state_ | (precision__int << 3) /* set-implicit-state sub(RubyBigDecimal, RubyBigDecimal, int) || subSpecial(RubyBigDecimal, RubyBigDecimal, int) || subCoerced(RubyBigDecimal, Object, int, DispatchNode) */ | 0b100 /* add-active subCoerced(RubyBigDecimal, Object, int, DispatchNode) */;
                                lock.unlock();
                                hasLock = false;
                                return subCoerced(a___, b__, precision___, this.subCoerced_redoCoerced_);
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.a_, this.b_, this.precision_}, a__, b__, precision__);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                // Zero in the low three bits means no specialization is active, whatever type bits
                // are set.
                if ((state_ & 0b111) == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Bits 3 and up hold the implicit type of precision, so only the low three
                    // bits are counted. For example, state 0b011001 masks to 0b001, which is
                    // monomorphic.
                    if ((((state_ & 0b111 & ((state_ & 0b111) - 1)) /* is-single-active  */)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

        @Override
        public Class<BigDecimalNodes.SubNode> getNodeClass() {
            return BigDecimalNodes.SubNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode.class, RubyNode.class, RubyNode.class})});
        }

        @Override
        public BigDecimalNodes.SubNode createNode(Object... arguments) {
            // The same rule applies with three arguments: each must be null or a RubyNode.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.SubNode> getInstance() {
            return SUB_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.SubNode create(RubyNode a, RubyNode b, RubyNode precision) {
            return new SubNodeFactory.SubNodeGen(a, b, precision);
        }

    }
    @GeneratedBy(BigDecimalNodes.NegNode.class)
    public static final class NegNodeFactory implements NodeFactory<BigDecimalNodes.NegNode> {

        private static final NegNodeFactory NEG_NODE_FACTORY_INSTANCE = new NegNodeFactory();

        private NegNodeFactory() {
        }

        @GeneratedBy(BigDecimalNodes.NegNode.class)
        public static final class NegNodeGen extends BigDecimalNodes.NegNode {

            @Node.Child
            private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal
            private volatile int state_;
            @CompilerDirectives.CompilationFinal
            private NegSpecialData negSpecial_cache;

            /**
             * Holds the condition profiles used by negSpecial for the NaN, negative zero and
             * infinity branches.
             */
            @GeneratedBy(BigDecimalNodes.NegNode.class)
            private static final class NegSpecialData {

                @CompilerDirectives.CompilationFinal ConditionProfile nanProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile negZeroProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile infProfile_;

                NegSpecialData() {
                }

            }
            private NegNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves arguments0_ null, and any elements after the first
                // are ignored.
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state_ != 0 /* is-active */) {
                    if (arguments0Value_ instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value__ = (RubyBigDecimal) arguments0Value_;
                        if ((state_ & 0b111) != 0 /* is-active negNormal(RubyBigDecimal) || negNormalZero(RubyBigDecimal) || negSpecial(RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                            // The three negation guards split every RubyBigDecimal into normal
                            // non-zero, normal zero and not normal, so exactly one of them
                            // applies.
                            if ((state_ & 0b1) != 0 /* is-active negNormal(RubyBigDecimal) */ && (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && (!(BigDecimalCoreMethodNode.isNormalZero(arguments0Value__)))) {
                                return negNormal(arguments0Value__);
                            }
                            if ((state_ & 0b10) != 0 /* is-active negNormalZero(RubyBigDecimal) */ && (BigDecimalCoreMethodNode.isNormal(arguments0Value__)) && (BigDecimalCoreMethodNode.isNormalZero(arguments0Value__))) {
                                return negNormalZero(arguments0Value__);
                            }
                            if ((state_ & 0b100) != 0 /* is-active negSpecial(RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile) */) {
                                NegSpecialData s3_ = this.negSpecial_cache;
                                // The cache is checked for null as well as the state bit, so a
                                // call that sees bit 0b100 before the profiles are visible falls
                                // through to specialization.
                                if (s3_ != null && (!(BigDecimalCoreMethodNode.isNormal(arguments0Value__)))) {
                                    return negSpecial(arguments0Value__, s3_.nanProfile_, s3_.negZeroProfile_, s3_.infProfile_);
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_ = this.state_;
                try {
                    if (arguments0Value instanceof RubyBigDecimal) {
                        RubyBigDecimal arguments0Value_ = (RubyBigDecimal) arguments0Value;
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_) && !(BigDecimalCoreMethodNode.isNormalZero(arguments0Value_))) {
                            this.state_ = state_ = state_ | 0b1 /* add-active negNormal(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return negNormal(arguments0Value_);
                        }
                        if (BigDecimalCoreMethodNode.isNormal(arguments0Value_) && BigDecimalCoreMethodNode.isNormalZero(arguments0Value_)) {
                            this.state_ = state_ = state_ | 0b10 /* add-active negNormalZero(RubyBigDecimal) */;
                            lock.unlock();
                            hasLock = false;
                            return negNormalZero(arguments0Value_);
                        }
                        if (!BigDecimalCoreMethodNode.isNormal(arguments0Value_)) {
                            // The three condition profiles are created once, when negSpecial is
                            // first activated, and the same instances are used on every later
                            // call.
                            NegSpecialData s3_ = new NegSpecialData();
                            s3_.nanProfile_ = ConditionProfile.create();
                            s3_.negZeroProfile_ = ConditionProfile.create();
                            s3_.infProfile_ = ConditionProfile.create();
                            // The cache is published before the state bit, which matches the order
                            // checked on the fast path.
                            this.negSpecial_cache = s3_;
                            this.state_ = state_ = state_ | 0b100 /* add-active negSpecial(RubyBigDecimal, ConditionProfile, ConditionProfile, ConditionProfile) */;
                            lock.unlock();
                            hasLock = false;
                            return negSpecial(arguments0Value_, s3_.nanProfile_, s3_.negZeroProfile_, s3_.infProfile_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0 /* is-uninitialized */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((((state_ & (state_ - 1)) /* is-single-active  */)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }

        @Override
        public Class<BigDecimalNodes.NegNode> getNodeClass() {
            return BigDecimalNodes.NegNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[] {RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node is built from a RubyNode array even though it runs with a single RubyNode
            // child, so the two signatures differ.
            return Arrays.asList(new List[] {Arrays.asList(new Class[] {RubyNode[].class})});
        }

        @Override
        public BigDecimalNodes.NegNode createNode(Object... arguments) {
            // A null array is accepted here and passed to the constructor, which then leaves the
            // child null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<BigDecimalNodes.NegNode> getInstance() {
            return NEG_NODE_FACTORY_INSTANCE;
        }

        public static BigDecimalNodes.NegNode create(RubyNode[] arguments) {
            return new NegNodeFactory.NegNodeGen(arguments);
        }

    }

}
