package org.renvitia.core;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Factories for the one-argument MathNodes nodes. Each factory is a stateless singleton, and each
 * node class keeps its chosen paths in one int state field.
 */
@GeneratedBy(MathNodes.class)
public final class MathNodesFactory {

    @GeneratedBy(MathNodes.ASinNode.class)
    public static final class ASinNodeFactory implements NodeFactory<MathNodes.ASinNode> {

        /**
         * One shared instance per node type. The private constructor keeps this the only one.
         */
        private static final ASinNodeFactory A_SIN_NODE_FACTORY_INSTANCE = new MathNodesFactory.ASinNodeFactory();

        private ASinNodeFactory() {
        }

        @Override
        public Class<MathNodes.ASinNode> getNodeClass() {
            return MathNodes.ASinNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node evaluates exactly one child, which is stored in arguments0_.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MathNodes.ASinNode createNode(Object... arguments) {
            // Only one form is accepted: a single argument that is a RubyNode[] or null. A null
            // passes the instanceof test as null, and the constructor then leaves the child unset.
            // Any other shape or count throws.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.ASinNode> getInstance() {
            return A_SIN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ASinNode create(RubyNode[] arguments) {
            return new MathNodesFactory.ASinNodeFactory.ASinNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.ASinNode.class)
        public static final class ASinNodeGen extends MathNodes.ASinNode {

            /**
             * state_ is compilation-final, so compiled code treats it as a constant. Any change to
             * it has to be preceded by an invalidation.
             */
            @CompilerDirectives.CompilationFinal
            private int state_;
            @Node.Child
            private RubyNode arguments0_;

            private ASinNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves the child null.
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                int state = state_;
                Object argumentNode_ = arguments0_.execute(frame);
                // The active paths are tried in a fixed order: int, long, bignum, double, then
                // Object. The first path that matches wins. An int path only matches values whose
                // implicit kind is already among bits 5-7.
                if ((state & 0b1) != 0 /* is-active Integer(int) */ && (
                RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_)
                )) {
                    int argumentNode_int = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_);
                    return function(argumentNode_int);
                }
                {
                    // The 4-bit field at bits 8-11 limits the long path to source kinds seen
                    // before. A long value of a new kind falls through to respecialization.
                    if ((state & 0b10) != 0 /* is-active Long(long) */ && (
                    RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_)
                    )) {
                        long argumentNode_long = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_);
                        return function(argumentNode_long);
                    }
                    if ((state & 0b100) != 0 /* is-active RubyBignum(RubyBignum) */ && argumentNode_ instanceof RubyBignum) {
                        RubyBignum argumentNode_RubyBignum = (RubyBignum) argumentNode_;
                        return function(argumentNode_RubyBignum);
                    }
                    {
                        if ((state & 0b1000) != 0 /* is-active Double(double) */ && (
                        RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_)
                        )) {
                            double argumentNode_double = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_);
                            return function(argumentNode_double);
                        }
                        // The Object path is taken only when fallbackGuard_ confirms that no typed
                        // path should have claimed the value.
                        if ((state & 0b10000) != 0 /* is-active Object */ && fallbackGuard_(state, argumentNode_)) {
                            return function(argumentNode_);
                        }
                    }
                }
                // No active path matched, so the state must grow. Compiled code that assumed the
                // old state is discarded first, which keeps the compilation-final field
                // consistent.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            /**
             * Picks the first path that accepts the value, ORs its bits into state_, and computes
             * the result. Bits are only ever added, never cleared, so a node only moves from
             * uninitialized toward polymorphic.
             */
            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                {
                    int argumentNode_int;
                    // The specializeImplicit* calls return 0 when the value cannot be converted to
                    // that type. Otherwise they return the nonzero kind bits to record.
                    if ((argumentNode_int = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                        int argumentNode__ = RubyTypesGen.asImplicitInteger(argumentNode_int, argumentNodeValue);
                        // The kind is shifted into bits 5-7 next to the active bit. Kind values
                        // wider than 3 bits would spill into the long field.
                        this.state_ = state = state | argumentNode_int << 5 /* set-implicit-state Integer(int) */ | 0b1 /* set-active Integer(int) */;
                        return function(argumentNode__);
                    }
                }
                {
                    int argumentNode_long;
                    if ((argumentNode_long = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentNode__ = RubyTypesGen.asImplicitLong(argumentNode_long, argumentNodeValue);
                        // For example, a long kind of 0b0010 makes the state 0b0010 << 8 | 0b10 =
                        // 0b1000000010. Kind values wider than 4 bits would spill into the double
                        // field.
                        this.state_ = state = state | argumentNode_long << 8 /* set-implicit-state Long(long) */ | 0b10 /* set-active Long(long) */;
                        return function(argumentNode__);
                    }
                }
                // RubyBignum is matched by class alone, with no conversion kind to store.
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNode__ = (RubyBignum) argumentNodeValue;
                    this.state_ = state = state | 0b100 /* set-active RubyBignum(RubyBignum) */;
                    return function(argumentNode__);
                }
                {
                    int argumentNode_double;
                    if ((argumentNode_double = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                        double argumentNode__ = RubyTypesGen.asImplicitDouble(argumentNode_double, argumentNodeValue);
                        // The double kind must fit in 2 bits (12-13). Bits 14 and up are never
                        // read.
                        this.state_ = state = state | argumentNode_double << 12 /* set-implicit-state Double(double) */ | 0b1000 /* set-active Double(double) */;
                        return function(argumentNode__);
                    }
                }
                {
                    // This step is reached by any value no earlier step accepted, so the Object
                    // bit is set without a condition.
                    this.state_ = state = state | 0b10000 /* set-active Object */;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only the five active bits count toward cost. The kind fields are ignored.
                if ((state & 0b11111) == 0b00000) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) clears the lowest set bit, so a zero result means exactly one
                    // path is active. For example, 0b00100 & 0b00011 = 0 gives monomorphic, while
                    // 0b00101 & 0b00100 = 0b00100 gives polymorphic.
                    if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Returns true only if no typed path would accept the value. This test uses any
             * implicit conversion, not just the kinds recorded in state.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                // An implicit long of an unrecorded kind is sent to respecialization, so that the
                // long path widens rather than the value being handled as Object.
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                // When the bignum path is active, execute has already claimed bignums before this
                // guard runs. The check is only needed while that path is still off.
                if ((state & 0b100) == 0 /* is-not RubyBignum(RubyBignum) */ && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                // Double-convertible values are likewise kept off the Object path so the double
                // path can take them.
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Same factory shape as ASinNodeFactory, for MathNodes.ASinHNode.
     */
    @GeneratedBy(MathNodes.ASinHNode.class)
    public static final class ASinHNodeFactory implements NodeFactory<MathNodes.ASinHNode> {

        private static final ASinHNodeFactory A_SIN_H_NODE_FACTORY_INSTANCE = new MathNodesFactory.ASinHNodeFactory();

        private ASinHNodeFactory() {
        }

        @Override
        public Class<MathNodes.ASinHNode> getNodeClass() {
            return MathNodes.ASinHNode.class;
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
        public MathNodes.ASinHNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.ASinHNode> getInstance() {
            return A_SIN_H_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ASinHNode create(RubyNode[] arguments) {
            return new MathNodesFactory.ASinHNodeFactory.ASinHNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.ASinHNode.class)
        public static final class ASinHNodeGen extends MathNodes.ASinHNode {

            @CompilerDirectives.CompilationFinal
            private int state_;
            @Node.Child
            private RubyNode arguments0_;

            private ASinHNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                int state = state_;
                Object argumentNode_ = arguments0_.execute(frame);
                if ((state & 0b1) != 0 /* is-active Integer(int) */ && (
                RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_)
                )) {
                    int argumentNode_int = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_);
                    return function(argumentNode_int);
                }
                {
                    if ((state & 0b10) != 0 /* is-active Long(long) */ && (
                    RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_)
                    )) {
                        long argumentNode_long = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_);
                        return function(argumentNode_long);
                    }
                    if ((state & 0b100) != 0 /* is-active RubyBignum(RubyBignum) */ && argumentNode_ instanceof RubyBignum) {
                        RubyBignum argumentNode_RubyBignum = (RubyBignum) argumentNode_;
                        return function(argumentNode_RubyBignum);
                    }
                    {
                        if ((state & 0b1000) != 0 /* is-active Double(double) */ && (
                        RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_)
                        )) {
                            double argumentNode_double = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_);
                            return function(argumentNode_double);
                        }
                        if ((state & 0b10000) != 0 /* is-active Object */ && fallbackGuard_(state, argumentNode_)) {
                            return function(argumentNode_);
                        }
                    }
                }
                // Compiled code is invalidated before state_ changes, for the same reason as in
                // ASinNodeGen.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                {
                    int argumentNode_int;
                    if ((argumentNode_int = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                        int argumentNode__ = RubyTypesGen.asImplicitInteger(argumentNode_int, argumentNodeValue);
                        this.state_ = state = state | argumentNode_int << 5 /* set-implicit-state Integer(int) */ | 0b1 /* set-active Integer(int) */;
                        return function(argumentNode__);
                    }
                }
                {
                    int argumentNode_long;
                    if ((argumentNode_long = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentNode__ = RubyTypesGen.asImplicitLong(argumentNode_long, argumentNodeValue);
                        this.state_ = state = state | argumentNode_long << 8 /* set-implicit-state Long(long) */ | 0b10 /* set-active Long(long) */;
                        return function(argumentNode__);
                    }
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNode__ = (RubyBignum) argumentNodeValue;
                    this.state_ = state = state | 0b100 /* set-active RubyBignum(RubyBignum) */;
                    return function(argumentNode__);
                }
                {
                    int argumentNode_double;
                    if ((argumentNode_double = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                        double argumentNode__ = RubyTypesGen.asImplicitDouble(argumentNode_double, argumentNodeValue);
                        this.state_ = state = state | argumentNode_double << 12 /* set-implicit-state Double(double) */ | 0b1000 /* set-active Double(double) */;
                        return function(argumentNode__);
                    }
                }
                {
                    this.state_ = state = state | 0b10000 /* set-active Object */;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cost is read from the five active bits only.
                if ((state & 0b11111) == 0b00000) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single set bit means monomorphic, using the same x & (x - 1) test as in
                    // ASinNodeGen.
                    if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Excludes values a typed path should take, matching ASinNodeGen's guard.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not RubyBignum(RubyBignum) */ && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Same factory shape as ASinNodeFactory, for MathNodes.ATanNode.
     */
    @GeneratedBy(MathNodes.ATanNode.class)
    public static final class ATanNodeFactory implements NodeFactory<MathNodes.ATanNode> {

        private static final ATanNodeFactory A_TAN_NODE_FACTORY_INSTANCE = new MathNodesFactory.ATanNodeFactory();

        private ATanNodeFactory() {
        }

        @Override
        public Class<MathNodes.ATanNode> getNodeClass() {
            return MathNodes.ATanNode.class;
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
        public MathNodes.ATanNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<MathNodes.ATanNode> getInstance() {
            return A_TAN_NODE_FACTORY_INSTANCE;
        }

        public static MathNodes.ATanNode create(RubyNode[] arguments) {
            return new MathNodesFactory.ATanNodeFactory.ATanNodeGen(arguments);
        }

        @GeneratedBy(MathNodes.ATanNode.class)
        public static final class ATanNodeGen extends MathNodes.ATanNode {

            @CompilerDirectives.CompilationFinal
            private int state_;
            @Node.Child
            private RubyNode arguments0_;

            private ATanNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frame) {
                int state = state_;
                Object argumentNode_ = arguments0_.execute(frame);
                if ((state & 0b1) != 0 /* is-active Integer(int) */ && (
                RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_)
                )) {
                    int argumentNode_int = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5 /* extract-implicit-state Integer(int) */, argumentNode_);
                    return function(argumentNode_int);
                }
                {
                    if ((state & 0b10) != 0 /* is-active Long(long) */ && (
                    RubyTypesGen.isImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_)
                    )) {
                        long argumentNode_long = RubyTypesGen.asImplicitLong((state & 0b111100000000) >>> 8 /* extract-implicit-state Long(long) */, argumentNode_);
                        return function(argumentNode_long);
                    }
                    if ((state & 0b100) != 0 /* is-active RubyBignum(RubyBignum) */ && argumentNode_ instanceof RubyBignum) {
                        RubyBignum argumentNode_RubyBignum = (RubyBignum) argumentNode_;
                        return function(argumentNode_RubyBignum);
                    }
                    {
                        if ((state & 0b1000) != 0 /* is-active Double(double) */ && (
                        RubyTypesGen.isImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_)
                        )) {
                            double argumentNode_double = RubyTypesGen.asImplicitDouble((state & 0b11000000000000) >>> 12 /* extract-implicit-state Double(double) */, argumentNode_);
                            return function(argumentNode_double);
                        }
                        if ((state & 0b10000) != 0 /* is-active Object */ && fallbackGuard_(state, argumentNode_)) {
                            return function(argumentNode_);
                        }
                    }
                }
                // Compiled code is invalidated before state_ changes, for the same reason as in
                // ASinNodeGen.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNode_);
            }

            private double executeAndSpecialize(Object argumentNodeValue) {
                int state = state_;
                {
                    int argumentNode_int;
                    if ((argumentNode_int = RubyTypesGen.specializeImplicitInteger(argumentNodeValue)) != 0) {
                        int argumentNode__ = RubyTypesGen.asImplicitInteger(argumentNode_int, argumentNodeValue);
                        this.state_ = state = state | argumentNode_int << 5 /* set-implicit-state Integer(int) */ | 0b1 /* set-active Integer(int) */;
                        return function(argumentNode__);
                    }
                }
                {
                    int argumentNode_long;
                    if ((argumentNode_long = RubyTypesGen.specializeImplicitLong(argumentNodeValue)) != 0) {
                        long argumentNode__ = RubyTypesGen.asImplicitLong(argumentNode_long, argumentNodeValue);
                        this.state_ = state = state | argumentNode_long << 8 /* set-implicit-state Long(long) */ | 0b10 /* set-active Long(long) */;
                        return function(argumentNode__);
                    }
                }
                if (argumentNodeValue instanceof RubyBignum) {
                    RubyBignum argumentNode__ = (RubyBignum) argumentNodeValue;
                    this.state_ = state = state | 0b100 /* set-active RubyBignum(RubyBignum) */;
                    return function(argumentNode__);
                }
                {
                    int argumentNode_double;
                    if ((argumentNode_double = RubyTypesGen.specializeImplicitDouble(argumentNodeValue)) != 0) {
                        double argumentNode__ = RubyTypesGen.asImplicitDouble(argumentNode_double, argumentNodeValue);
                        this.state_ = state = state | argumentNode_double << 12 /* set-implicit-state Double(double) */ | 0b1000 /* set-active Double(double) */;
                        return function(argumentNode__);
                    }
                }
                {
                    this.state_ = state = state | 0b10000 /* set-active Object */;
                    return function(argumentNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Cost is read from the five active bits only.
                if ((state & 0b11111) == 0b00000) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single set bit means monomorphic, using the same x & (x - 1) test as in
                    // ASinNodeGen.
                    if ((state & 0b11111 & ((state & 0b11111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * Excludes values a typed path should take, matching ASinNodeGen's guard.
             */
            private static boolean fallbackGuard_(int state, Object argumentNodeValue) {
                if (RubyTypesGen.isImplicitLong(argumentNodeValue)) {
                    return false;
                }
                if ((state & 0b100) == 0 /* is-not RubyBignum(RubyBignum) */ && argumentNodeValue instanceof RubyBignum) {
                    return false;
                }
                if (RubyTypesGen.isImplicitDouble(argumentNodeValue)) {
                    return false;
                }
                return true;
            }
        }
    }
}
