/*
 * Builds and runs the nodes behind the MatchData primitives. Each nested factory is a stateless
 * singleton NodeFactory that checks its construction arguments and wraps them in a node subclass.
 * Each node's execute(VirtualFrame) evaluates its children, then reads an int specializationState
 * bitmask to go straight to a specialization it has seen before. A miss calls
 * transferToInterpreterAndInvalidate and then executeAndSpecialize, which tests the guards in a
 * fixed order, ORs in the chosen bit (and any implicit-integer cast code) and calls the
 * specialization. Nodes that install profiles, helper nodes, caches or a language reference do so
 * under getLock() with a volatile state field, and the rest only OR bits into a plain field;
 * getCost reads the same bits.
 */
package org.renvitia.core.regexp;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.joni.NameEntry;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayIndexNodes;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.IntegerCastNode;
import org.renvitia.core.cast.ToIntNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.range.RubyIntRange;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.library.RubyLibrary;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Groups one factory per MatchData node class. RUBY_LIBRARY is the single shared static resource
 * here, and in this class only ValuesNodeGen uses it.
 */
@GeneratedBy(MatchDataNodes.class)
public final class MatchDataNodesFactory {

    /**
     * Resolved once when the class is loaded. createDispatched on it later yields a library node
     * that selects an implementation per receiver, up to a cache limit.
     */
    private static final LibraryFactory<RubyLibrary> RUBY_LIBRARY = LibraryFactory.resolve(RubyLibrary.class);

    /**
     * Returns the 17 factory singletons in a fixed-size list backed by the array, so add or remove
     * throws UnsupportedOperationException. The raw NodeFactory[] makes this an unchecked
     * conversion, and the element type comes only from the declared return type.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(new NodeFactory[]{MatchDataCreateSingleGroupNodeFactory.getInstance(),
                MatchDataCreateNodeFactory.getInstance(), GetIndexNodeFactory.getInstance(),
                BeginNodeFactory.getInstance(), ValuesNodeFactory.getInstance(), CapturesNodeFactory.getInstance(),
                EndNodeFactory.getInstance(), ByteBeginNodeFactory.getInstance(), ByteEndNodeFactory.getInstance(),
                LengthNodeFactory.getInstance(), PreMatchNodeFactory.getInstance(), PostMatchNodeFactory.getInstance(),
                ToANodeFactory.getInstance(), RegexpNodeFactory.getInstance(),
                InternalAllocateNodeFactory.getInstance(), InitializeCopyNodeFactory.getInstance(),
                GetSourceNodeFactory.getInstance()});
    }

    /**
     * Builds the two-child node for begin. getExecutionSignature lists the two child nodes that
     * execute evaluates. getNodeSignatures says the only accepted construction shape is one
     * RubyNode[] holding those children.
     */
    @GeneratedBy(MatchDataNodes.BeginNode.class)
    public static final class BeginNodeFactory implements NodeFactory<MatchDataNodes.BeginNode> {

        /**
         * Created eagerly at class load. The factory has no mutable fields, so every caller of
         * getInstance receives this same object.
         */
        private static final BeginNodeFactory BEGIN_NODE_FACTORY_INSTANCE = new BeginNodeFactory();

        /**
         * Private, so getInstance is the only way to reach a factory.
         */
        private BeginNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.BeginNode> getNodeClass() {
            return MatchDataNodes.BeginNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Each entry stands for one child evaluated by execute: the match data first, then the
            // index.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One signature made of a single RubyNode[] parameter. createNode enforces the same
            // shape at run time.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.BeginNode createNode(Object... arguments) {
            // Accepts exactly one argument that is either a RubyNode[] or null. A null array
            // reaches the constructor and leaves both children null. Any other shape throws
            // IllegalArgumentException, for example two loose RubyNode arguments, or a RubyNode[]
            // wrapped in a further array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        /**
         * Returns the shared singleton. It is also what getFactories puts into its list.
         */
        public static NodeFactory<MatchDataNodes.BeginNode> getInstance() {
            return BEGIN_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry that skips createNode's argument check. The constructor fills only the
         * children that the array actually holds.
         */
        public static MatchDataNodes.BeginNode create(RubyNode[] arguments) {
            return new BeginNodeGen(arguments);
        }

        /**
         * Node for begin. child0 must be a RubyMatchData and child1 must convert to an int. Bit 0
         * selects begin, used when inBounds holds for the index. Bit 1 selects beginError, used
         * when it does not. Bits 2..4 (mask 28) keep the cast code that RubyTypesGen reported for
         * child1.
         */
        @GeneratedBy(MatchDataNodes.BeginNode.class)
        public static final class BeginNodeGen extends MatchDataNodes.BeginNode {

            /**
             * Both children run on every execute, child0 first. On a miss their values go to
             * executeAndSpecialize, so neither child is evaluated twice in one call.
             */
            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;

            @CompilationFinal
            private int specializationState;

            private BeginNodeGen(RubyNode[] arguments) {
                // A child is read only when the array is long enough. For example, a one-element
                // array sets child0 and leaves child1 null.
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                // Mask 3 asks whether begin or beginError is active. Both inBounds branches are
                // tested again on each call, because the same node can see an in-bounds index on
                // one call and an out-of-bounds index on the next.
                if ((specializationState_ & 3) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        // (state & 28) >>> 2 recovers the stored cast code. For example, state 5
                        // (binary 101) gives code 1 with begin active. A value that the recorded
                        // code does not accept falls through and respecializes.
                        if (RubyTypesGen.isImplicitInteger((specializationState_ & 28) >>> 2, execute_child1Value_)) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 28) >>> 2, execute_child1Value_);
                            // If only bit 1 is set and the index is in bounds, neither branch
                            // returns. The call then reaches executeAndSpecialize, which also sets
                            // bit 0.
                            if ((specializationState_ & 1) != 0 && (inBounds(child0Value_, child1Value_))) {
                                return begin(child0Value_, child1Value_);
                            }
                            if ((specializationState_ & 2) != 0 && (!inBounds(child0Value_, child1Value_))) {
                                return beginError(child0Value_, child1Value_);
                            }
                        }
                    }
                }
                // Every miss leaves compiled code and continues in the interpreter, because the
                // state is about to change and code compiled for the old state would be stale.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_);
            }

            /**
             * Tests the guards in the same order as the fast path. A RubyMatchData receiver with
             * an index for which specializeImplicitInteger returns a nonzero code is the only
             * accepted input. inBounds and its negation together cover every int, so only a wrong
             * receiver type or a non-integer index reaches the exception.
             */
            private Object executeAndSpecialize(Object child0Value, Object child1Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    int child1Value_cast;
                    if ((child1Value_cast = RubyTypesGen.specializeImplicitInteger(child1Value)) != 0) {
                        int child1Value_ = RubyTypesGen.asImplicitInteger(child1Value_cast, child1Value);
                        if (inBounds(child0Value_, child1Value_)) {
                            // Example: from state 0 with cast code 2, an in-bounds call stores 2
                            // << 2 | 1 = 9. A later out-of-bounds call stores 9 | 8 | 2 = 11,
                            // leaving both specializations active.
                            this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 2 | 1;
                            return begin(child0Value_, child1Value_);
                        }
                        if (!inBounds(child0Value_, child1Value_)) {
                            this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 2 | 2;
                            return beginError(child0Value_, child1Value_);
                        }
                    }
                }
                // Passes this node, both child nodes and the evaluated values, so the error can
                // name the argument types that matched no specialization.
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1}, child0Value, child1Value);
            }

            @Override
            public NodeCost getCost() {
                // Only bits 0 and 1 count; the cast-code bits are masked away. x & (x - 1) clears
                // the lowest set bit, so it is zero when exactly one bit is set. State 9 gives 1 &
                // 0 = 0, which is MONOMORPHIC. State 11 gives 3 & 2 = 2, which is POLYMORPHIC.
                int state = this.specializationState;
                if ((state & 3) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 3 & (state & 3) - 1) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Same construction contract as BeginNodeFactory: one RubyNode[] holding the match data child
     * and the index child.
     */
    @GeneratedBy(MatchDataNodes.ByteBeginNode.class)
    public static final class ByteBeginNodeFactory implements NodeFactory<MatchDataNodes.ByteBeginNode> {

        /**
         * Eager singleton with no mutable fields, handed out by getInstance.
         */
        private static final ByteBeginNodeFactory BYTE_BEGIN_NODE_FACTORY_INSTANCE = new ByteBeginNodeFactory();

        private ByteBeginNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.ByteBeginNode> getNodeClass() {
            return MatchDataNodes.ByteBeginNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.ByteBeginNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null and rejects every other argument shape with
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.ByteBeginNode> getInstance() {
            return BYTE_BEGIN_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.ByteBeginNode create(RubyNode[] arguments) {
            return new ByteBeginNodeGen(arguments);
        }

        /**
         * Node for byteBegin, which has a single specialization guarded by inBounds. Bit 0 marks
         * it active, and bits 1..3 (mask 14) hold the cast code of the index. No specialization
         * exists here for an index that fails inBounds, so such a call ends in
         * UnsupportedSpecializationException.
         */
        @GeneratedBy(MatchDataNodes.ByteBeginNode.class)
        public static final class ByteBeginNodeGen extends MatchDataNodes.ByteBeginNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;

            /**
             * Example: cast code 1 gives state 1 << 1 | 1 = 3, and (3 & 14) >>> 1 reads code 1
             * back.
             */
            @CompilationFinal
            private int specializationState;

            private ByteBeginNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                // Only bit 0 can be set, so this single test decides whether the fast path is
                // tried at all.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        if (RubyTypesGen.isImplicitInteger((specializationState_ & 14) >>> 1, execute_child1Value_)) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 14) >>> 1, execute_child1Value_);
                            // An out-of-bounds index on a node that is already specialized still
                            // drops to executeAndSpecialize. That method also finds no match for
                            // it and throws.
                            if ((inBounds(child0Value_, child1Value_))) {
                                return byteBegin(child0Value_, child1Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_);
            }

            /**
             * Accepts only a RubyMatchData receiver with an integer-convertible index that passes
             * inBounds. Everything else throws without changing the state.
             */
            private Object executeAndSpecialize(Object child0Value, Object child1Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    int child1Value_cast;
                    if ((child1Value_cast = RubyTypesGen.specializeImplicitInteger(child1Value)) != 0) {
                        int child1Value_ = RubyTypesGen.asImplicitInteger(child1Value_cast, child1Value);
                        if (inBounds(child0Value_, child1Value_)) {
                            // OR keeps any cast code recorded earlier, so values of several
                            // integer-convertible types can share the fast path afterwards.
                            this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 1 | 1;
                            return byteBegin(child0Value_, child1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1}, child0Value, child1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // With only one specialization, the node is never POLYMORPHIC. Bit 0 clear reports
                // UNINITIALIZED, and bit 0 set reports MONOMORPHIC.
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
    /**
     * Same construction contract as BeginNodeFactory, for the byteEnd node.
     */
    @GeneratedBy(MatchDataNodes.ByteEndNode.class)
    public static final class ByteEndNodeFactory implements NodeFactory<MatchDataNodes.ByteEndNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final ByteEndNodeFactory BYTE_END_NODE_FACTORY_INSTANCE = new ByteEndNodeFactory();

        private ByteEndNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.ByteEndNode> getNodeClass() {
            return MatchDataNodes.ByteEndNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.ByteEndNode createNode(Object... arguments) {
            // Only a single RubyNode[] or null is accepted; other shapes throw
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.ByteEndNode> getInstance() {
            return BYTE_END_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.ByteEndNode create(RubyNode[] arguments) {
            return new ByteEndNodeGen(arguments);
        }

        /**
         * Uses the same layout as ByteBeginNodeGen, with byteEnd as the only specialization. Bit 0
         * means active and bits 1..3 hold the index cast code. An index failing inBounds has no
         * branch and ends in UnsupportedSpecializationException.
         */
        @GeneratedBy(MatchDataNodes.ByteEndNode.class)
        public static final class ByteEndNodeGen extends MatchDataNodes.ByteEndNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;

            @CompilationFinal
            private int specializationState;

            private ByteEndNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                // Bit 0 is the only specialization bit, so any nonzero value in bits 1..3 always
                // comes with it.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        if (RubyTypesGen.isImplicitInteger((specializationState_ & 14) >>> 1, execute_child1Value_)) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 14) >>> 1, execute_child1Value_);
                            // Same inBounds guard that executeAndSpecialize used, checked again
                            // per call because the index changes between calls.
                            if ((inBounds(child0Value_, child1Value_))) {
                                return byteEnd(child0Value_, child1Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_);
            }

            private Object executeAndSpecialize(Object child0Value, Object child1Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    int child1Value_cast;
                    if ((child1Value_cast = RubyTypesGen.specializeImplicitInteger(child1Value)) != 0) {
                        int child1Value_ = RubyTypesGen.asImplicitInteger(child1Value_cast, child1Value);
                        if (inBounds(child0Value_, child1Value_)) {
                            // Example: index cast code 2 stores 2 << 1 | 1 = 5, and (5 & 14) >>> 1
                            // = 2 on the next call.
                            this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 1 | 1;
                            return byteEnd(child0Value_, child1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1}, child0Value, child1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // Can only report UNINITIALIZED or MONOMORPHIC, because bit 0 is the sole
                // specialization.
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
    /**
     * Builds the single-child node that turns a match data into a RubyArray. Only the first
     * element of the RubyNode[] is used.
     */
    @GeneratedBy(MatchDataNodes.CapturesNode.class)
    public static final class CapturesNodeFactory implements NodeFactory<MatchDataNodes.CapturesNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final CapturesNodeFactory CAPTURES_NODE_FACTORY_INSTANCE = new CapturesNodeFactory();

        private CapturesNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.CapturesNode> getNodeClass() {
            return MatchDataNodes.CapturesNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry, for the match data child.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.CapturesNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.CapturesNode> getInstance() {
            return CAPTURES_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.CapturesNode create(RubyNode[] arguments) {
            return new CapturesNodeGen(arguments);
        }

        /**
         * One specialization on RubyMatchData, which calls toA.
         */
        @GeneratedBy(MatchDataNodes.CapturesNode.class)
        public static final class CapturesNodeGen extends MatchDataNodes.CapturesNode {

            @Child
            private RubyNode child0;

            @CompilationFinal
            private int specializationState;

            private CapturesNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                // Bit 0 set only records that a match data was seen before. The instanceof test
                // still runs on each call because the current value may be of another type.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        return toA(child0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            /**
             * Sets bit 0 for any RubyMatchData; any other value throws
             * UnsupportedSpecializationException and leaves the state unchanged.
             */
            private RubyArray executeAndSpecialize(Object child0Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    // & 0xfffffffe | 1 clears bit 0 and then sets it again. Other bits stay as
                    // they were, so the net effect is the same as | 1.
                    this.specializationState = specializationState_ = specializationState_ & 0xfffffffe | 1;
                    return toA(child0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // Tests the whole int rather than a mask. Only bit 0 is ever set, so the state is
                // 0 or 1 and the result is UNINITIALIZED or MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Same construction contract as BeginNodeFactory, for the end node.
     */
    @GeneratedBy(MatchDataNodes.EndNode.class)
    public static final class EndNodeFactory implements NodeFactory<MatchDataNodes.EndNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final EndNodeFactory END_NODE_FACTORY_INSTANCE = new EndNodeFactory();

        private EndNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.EndNode> getNodeClass() {
            return MatchDataNodes.EndNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.EndNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; any other argument list throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.EndNode> getInstance() {
            return END_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.EndNode create(RubyNode[] arguments) {
            return new EndNodeGen(arguments);
        }

        /**
         * Same layout as BeginNodeGen, with end and endError. Bit 0 means in bounds, bit 1 means
         * out of bounds, and bits 2..4 hold the index cast code. Both bits can be set at once.
         */
        @GeneratedBy(MatchDataNodes.EndNode.class)
        public static final class EndNodeGen extends MatchDataNodes.EndNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;

            @CompilationFinal
            private int specializationState;

            private EndNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                // Mask 3 covers end and endError. The cast code is decoded once, then used for
                // both.
                if ((specializationState_ & 3) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        if (RubyTypesGen.isImplicitInteger((specializationState_ & 28) >>> 2, execute_child1Value_)) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 28) >>> 2, execute_child1Value_);
                            // Checked before the error branch. If both bits are set, an in-bounds
                            // index always takes end and an out-of-bounds one takes endError.
                            if ((specializationState_ & 1) != 0 && (inBounds(child0Value_, child1Value_))) {
                                return end(child0Value_, child1Value_);
                            }
                            if ((specializationState_ & 2) != 0 && (!inBounds(child0Value_, child1Value_))) {
                                return endError(child0Value_, child1Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_);
            }

            /**
             * Sets bit 0 or bit 1 according to inBounds, so any RubyMatchData with an
             * integer-convertible index specializes. Only other types reach the exception.
             */
            private Object executeAndSpecialize(Object child0Value, Object child1Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    int child1Value_cast;
                    if ((child1Value_cast = RubyTypesGen.specializeImplicitInteger(child1Value)) != 0) {
                        int child1Value_ = RubyTypesGen.asImplicitInteger(child1Value_cast, child1Value);
                        if (inBounds(child0Value_, child1Value_)) {
                            // Example: index cast code 1 and an in-bounds call give 1 << 2 | 1 =
                            // 5. An out-of-bounds call later makes it 5 | 4 | 2 = 7.
                            this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 2 | 1;
                            return end(child0Value_, child1Value_);
                        }
                        if (!inBounds(child0Value_, child1Value_)) {
                            this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 2 | 2;
                            return endError(child0Value_, child1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1}, child0Value, child1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // State 5 gives 1 & 0 = 0, which is MONOMORPHIC. State 7 gives 3 & 2 = 2, which is
                // POLYMORPHIC. The cast-code bits above bit 1 are ignored.
                if ((state & 3) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 3 & (state & 3) - 1) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Builds the three-child node for indexing a match data. Its children are the receiver, the
     * index and a second argument that is either NotProvided or an integer length.
     */
    @GeneratedBy(MatchDataNodes.GetIndexNode.class)
    public static final class GetIndexNodeFactory implements NodeFactory<MatchDataNodes.GetIndexNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final GetIndexNodeFactory GET_INDEX_NODE_FACTORY_INSTANCE = new GetIndexNodeFactory();

        private GetIndexNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.GetIndexNode> getNodeClass() {
            return MatchDataNodes.GetIndexNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three entries: receiver, index and the optional second argument, evaluated in that
            // order.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.GetIndexNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; any other shape throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.GetIndexNode> getInstance() {
            return GET_INDEX_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.GetIndexNode create(RubyNode[] arguments) {
            return new GetIndexNodeGen(arguments);
        }

        /**
         * Dispatches on the index and second argument. Bit 0 means integer index with NotProvided,
         * bit 1 integer index with integer length, bit 2 cached symbol, bit 3 uncached symbol, bit
         * 4 string, bit 5 coerce through ToIntNode, bit 6 RubyIntRange. Bits 7..9 (mask 896) and
         * 10..12 (mask 7168) hold the cast codes of the index and the length. Specializing
         * installs profiles, caches or child nodes, so it runs under the node lock.
         */
        @GeneratedBy(MatchDataNodes.GetIndexNode.class)
        public static final class GetIndexNodeGen extends MatchDataNodes.GetIndexNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;
            @Child
            private RubyNode child2;

            /**
             * Volatile because executeAndSpecialize writes caches and then this field under the
             * lock, while execute reads it without the lock. Each cache is stored before its bit,
             * so a reader that sees the bit also sees the data the bit depends on.
             */
            @CompilationFinal
            private volatile int specializationState;

            /**
             * Looked up lazily by the first specialization that needs it and never reset. Fast
             * paths read it without a null check, because bit 0 is set only after it is assigned.
             */
            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            /**
             * The three profiles for bit 0 are held in one object, so a reader sees all of them or
             * none. Each new bit-0 specialization replaces the holder with a new one.
             */
            @CompilationFinal
            private GetIndex0Data getIndex0Cache;

            /**
             * Profile used only by the integer-length specialization (bit 1). It is created when
             * that bit is first set.
             */
            @CompilationFinal
            private ConditionProfile getIndex1NormalizedIndexProfile;

            /**
             * Head of a singly linked list of regexp/symbol entries, limited to three. New entries
             * are pushed in front of the old head.
             */
            @CompilationFinal
            private GetIndexSymbolSingleMatchData getIndexSymbolSingleMatchCache;

            /**
             * Inserted as a child only when bit 5 is first set, and null before that.
             */
            @Child
            private ToIntNode getIndexCoerceToIntNode;

            private GetIndexNodeGen(RubyNode[] arguments) {
                // Reads only as many children as the array holds; missing ones stay null.
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
                this.child2 = arguments == null || 2 >= arguments.length ? null : (RubyNode) arguments[2];
            }

            /**
             * Typed entry for callers that already hold an int index and a NotProvided length.
             * Only bit 0 and bit 5 (mask 33) can fit such a call. Any other state goes to
             * executeAndSpecialize with the same values boxed.
             */
            @Override
            protected Object executeGetIndex(Object child0Value, int child1Value, NotProvided child2Value) {
                int specializationState_ = this.specializationState;
                if ((specializationState_ & 33) != 0) {
                    if (child0Value instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                        // The int parameter is boxed to be checked against the index cast code in
                        // bits 7..9, the same check the frame entry uses.
                        if ((specializationState_ & 1) != 0 && RubyTypesGen.isImplicitInteger((specializationState_ & 896) >>> 7, child1Value)) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 896) >>> 7, child1Value);
                            // Read into a local once, so the null check and the field reads all
                            // use the same holder even if another thread replaces it.
                            GetIndex0Data s1_ = this.getIndex0Cache;
                            if (s1_ != null) {
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                return getIndex(child0Value_, child1Value_, child2Value, s1_.normalizedIndexProfile, s1_.indexOutOfBoundsProfile, s1_.hasValueProfile, languageReference_.get());
                            }
                        }
                        // The coerce branch keeps its full four-part guard on this typed path too,
                        // so it applies only to values that guard accepts.
                        if ((specializationState_ & 32) != 0 && (!(RubyGuards.isInteger(child1Value))) && (!(RubyGuards.isRubySymbol(child1Value))) && (!(RubyGuards.isRubyString(child1Value))) && (!(RubyGuards.isIntRange(child1Value)))) {
                            return getIndexCoerce(child0Value_, child1Value, child2Value, this.getIndexCoerceToIntNode);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(child0Value, child1Value, child2Value);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                // All three children are evaluated before any test. Mask 127 covers bits 0..6, the
                // specialization bits, so the cast-code bits above them are ignored when deciding
                // whether anything is active.
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                Object execute_child2Value_ = this.child2.execute(frameValue);
                if ((specializationState_ & 127) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        // Mask 3 groups the two integer-index specializations, so the index cast
                        // is decoded once for both.
                        if ((specializationState_ & 3) != 0 && RubyTypesGen.isImplicitInteger((specializationState_ & 896) >>> 7, execute_child1Value_)) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 896) >>> 7, execute_child1Value_);
                            // Bit 0 requires the second argument to be the NotProvided marker. If
                            // the holder is still null, the call falls through to the later
                            // branches and then respecializes.
                            if ((specializationState_ & 1) != 0 && (execute_child2Value_ instanceof NotProvided)) {
                                NotProvided child2Value_ = (NotProvided) execute_child2Value_;
                                GetIndex0Data s1_ = this.getIndex0Cache;
                                if (s1_ != null) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                    return getIndex(child0Value_, child1Value_, child2Value_, s1_.normalizedIndexProfile, s1_.indexOutOfBoundsProfile, s1_.hasValueProfile, languageReference_.get());
                                }
                            }
                            // An integer length uses its own cast code from bits 10..12. For
                            // example, length code 1 means bit 10 (value 1024) is set.
                            if ((specializationState_ & 2) != 0 && RubyTypesGen.isImplicitInteger((specializationState_ & 7168) >>> 10, execute_child2Value_)) {
                                int child2Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 7168) >>> 10, execute_child2Value_);
                                return getIndex(child0Value_, child1Value_, child2Value_, this.getIndex1NormalizedIndexProfile);
                            }
                        }
                        // Mask 124 covers bits 2..6. Every specialization in that range requires
                        // the second argument to be NotProvided, so that check is done once here.
                        if ((specializationState_ & 124) != 0 && (execute_child2Value_ instanceof NotProvided)) {
                            NotProvided child2Value_ = (NotProvided) execute_child2Value_;
                            // Mask 12 covers the cached and the uncached symbol specializations,
                            // so a symbol index is detected once for both.
                            if ((specializationState_ & 12) != 0 && (execute_child1Value_ instanceof RubySymbol)) {
                                RubySymbol child1Value_ = (RubySymbol) execute_child1Value_;
                                if ((specializationState_ & 4) != 0) {
                                    GetIndexSymbolSingleMatchData s6_ = this.getIndexSymbolSingleMatchCache;
                                    // Searches up to three entries. A hit needs the same regexp
                                    // object, returned by getRegexp, and the same symbol object.
                                    // Both are compared by identity. For example, two match data
                                    // from one regexp asking for the same name share one entry.
                                    while (s6_ != null) {
                                        assert (s6_.name != null);
                                        if ((getRegexp(child0Value_) == s6_.regexp && s6_.cachedIndex == child1Value_)) {
                                            return getIndexSymbolSingleMatch(child0Value_, child1Value_, child2Value_, s6_.cachedIndex, s6_.regexp, s6_.name, s6_.backRefs, s6_.backRefIndex);
                                        }
                                        s6_ = s6_.next_;
                                    }
                                }
                                // Reached on a cache miss once the generic symbol path is active.
                                // If only bit 2 is set, a miss respecializes instead, which may
                                // add an entry.
                                if ((specializationState_ & 8) != 0) {
                                    return getIndexSymbol(child0Value_, child1Value_, child2Value_);
                                }
                            }
                            if ((specializationState_ & 16) != 0 && (execute_child1Value_ instanceof RubyString)) {
                                RubyString child1Value_ = (RubyString) execute_child1Value_;
                                return getIndexString(child0Value_, child1Value_, child2Value_);
                            }
                            // The coerce guard rejects integers, symbols, strings and int ranges,
                            // so it cannot claim an index that the branches for bits 3, 4 or 6
                            // handle.
                            if ((specializationState_ & 32) != 0 && (!(RubyGuards.isInteger(execute_child1Value_))) && (!(RubyGuards.isRubySymbol(execute_child1Value_))) && (!(RubyGuards.isRubyString(execute_child1Value_))) && (!(RubyGuards.isIntRange(execute_child1Value_)))) {
                                return getIndexCoerce(child0Value_, execute_child1Value_, child2Value_, this.getIndexCoerceToIntNode);
                            }
                            // The last branch. Because coerce rejects int ranges, an int range
                            // always reaches this branch once bit 6 is set.
                            if ((specializationState_ & 64) != 0 && (execute_child1Value_ instanceof RubyIntRange)) {
                                RubyIntRange child1Value_ = (RubyIntRange) execute_child1Value_;
                                return getIndex(child0Value_, child1Value_, child2Value_);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_, execute_child2Value_);
            }

            /**
             * Decides and installs under the node lock, so two threads specializing the same node
             * cannot interleave their cache writes. hasLock records an early release, so finally
             * unlocks exactly once, including when UnsupportedSpecializationException is thrown.
             */
            private Object executeAndSpecialize(Object child0Value, Object child1Value, Object child2Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (child0Value instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                        int child1Value_cast;
                        // An integer-convertible index is settled in this block first. When it
                        // fits neither integer specialization, control falls past the block and
                        // the checks below reject it.
                        if ((child1Value_cast = RubyTypesGen.specializeImplicitInteger(child1Value)) != 0) {
                            int child1Value_ = RubyTypesGen.asImplicitInteger(child1Value_cast, child1Value);
                            if (child2Value instanceof NotProvided) {
                                NotProvided child2Value_ = (NotProvided) child2Value;
                                // Builds a new holder with three new profiles. It replaces any
                                // holder an earlier pass installed.
                                GetIndex0Data s1_ = new GetIndex0Data();
                                s1_.normalizedIndexProfile = ConditionProfile.create();
                                s1_.indexOutOfBoundsProfile = ConditionProfile.create();
                                s1_.hasValueProfile = ConditionProfile.create();
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                // Looked up only once; later specializations reuse the stored
                                // reference.
                                if (languageReference_ == null) {
                                    this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                                }
                                // The holder is stored before the state bit, so the volatile write
                                // of specializationState also publishes it.
                                this.getIndex0Cache = s1_;
                                this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 7 | 1;
                                // The lock is released before the specialization runs, so getIndex
                                // executes without this node's lock held.
                                lock.unlock();
                                hasLock = false;
                                return getIndex(child0Value_, child1Value_, child2Value_, s1_.normalizedIndexProfile, s1_.indexOutOfBoundsProfile, s1_.hasValueProfile, languageReference_.get());
                            }
                            int child2Value_cast;
                            // A second argument that is not NotProvided must also convert to an
                            // int. Otherwise control leaves this block, fails the NotProvided test
                            // below and throws.
                            if ((child2Value_cast = RubyTypesGen.specializeImplicitInteger(child2Value)) != 0) {
                                int child2Value_ = RubyTypesGen.asImplicitInteger(child2Value_cast, child2Value);
                                this.getIndex1NormalizedIndexProfile = ConditionProfile.create();
                                // Example: index code 1 and length code 1 store 1 << 7 | 1 << 10 |
                                // 2 = 128 + 1024 + 2 = 1154.
                                this.specializationState = specializationState_ = specializationState_ | child1Value_cast << 7 | child2Value_cast << 10 | 2;
                                lock.unlock();
                                hasLock = false;
                                return getIndex(child0Value_, child1Value_, child2Value_, this.getIndex1NormalizedIndexProfile);
                            }
                        }
                        // All remaining specializations need NotProvided as the second argument.
                        // An integer index never reaches them: with NotProvided it already
                        // returned above, and otherwise this test fails.
                        if (child2Value instanceof NotProvided) {
                            NotProvided child2Value_ = (NotProvided) child2Value;
                            if (child1Value instanceof RubySymbol) {
                                RubySymbol child1Value_ = (RubySymbol) child1Value;
                                // Counts the entries passed over during the search, so after a
                                // full miss it equals the list length.
                                int s6_size = 0;
                                GetIndexSymbolSingleMatchData s6_root = this.getIndexSymbolSingleMatchCache;
                                GetIndexSymbolSingleMatchData s6_cur = s6_root;
                                // Without bit 2, the cache has never been filled, so the list is
                                // empty and s6_cur stays null.
                                if ((specializationState_ & 4) != 0) {
                                    while (s6_cur != null) {
                                        assert (s6_cur.name != null);
                                        // Same identity key as the fast path: regexp object and
                                        // symbol object.
                                        if ((getRegexp(child0Value_) == s6_cur.regexp && s6_cur.cachedIndex == child1Value_)) {
                                            break;
                                        }
                                        s6_cur = s6_cur.next_;
                                        s6_size++;
                                    }
                                }
                                if (s6_cur == null) {
                                    // The regexp is fetched once to look up the name entry. Before
                                    // caching, it is compared again with a fresh getRegexp. An
                                    // entry is added only when the symbol names a group, meaning
                                    // findNameEntry returned non-null.
                                    RubyRegexp regexp = getRegexp(child0Value_);
                                    NameEntry entry = findNameEntry(regexp, child1Value_);
                                    // caches at most three regexp/symbol pairs
                                    if (entry != null && getRegexp(child0Value_) == regexp && s6_size < 3) {
                                        // The new entry points at the old head and becomes the new
                                        // head. Example: with pairs for two names cached, s6_size
                                        // is 2 and a third pair is added. A fourth distinct pair
                                        // finds s6_size 3 and goes to the generic path.
                                        s6_cur = new GetIndexSymbolSingleMatchData(s6_root);
                                        s6_cur.cachedIndex = child1Value_;
                                        s6_cur.regexp = regexp;
                                        s6_cur.name = entry;
                                        // numBackRefs and backRefIndex are computed once from the
                                        // entry here. Cache hits then pass the stored ints instead
                                        // of working them out again.
                                        s6_cur.backRefs = numBackRefs(entry);
                                        s6_cur.backRefIndex = backRefIndex(entry);
                                        this.getIndexSymbolSingleMatchCache = s6_cur;
                                        this.specializationState = specializationState_ = specializationState_ | 4;
                                    }
                                }
                                // Non-null either from a hit found in the search or from the entry
                                // just added. Both cases run the cached specialization without the
                                // lock.
                                if (s6_cur != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return getIndexSymbolSingleMatch(child0Value_, child1Value_, child2Value_, s6_cur.cachedIndex, s6_cur.regexp, s6_cur.name, s6_cur.backRefs, s6_cur.backRefIndex);
                                }
                                // Unknown names, a regexp that changed between the two getRegexp
                                // calls, and a full cache all end up here. Setting bit 3 leaves
                                // bit 2 and the list in place, so later calls still try the cache
                                // first.
                                this.specializationState = specializationState_ = specializationState_ | 8;
                                lock.unlock();
                                hasLock = false;
                                return getIndexSymbol(child0Value_, child1Value_, child2Value_);
                            }
                            if (child1Value instanceof RubyString) {
                                RubyString child1Value_ = (RubyString) child1Value;
                                // A string index gets bit 4 with no cached state of its own.
                                this.specializationState = specializationState_ = specializationState_ | 16;
                                lock.unlock();
                                hasLock = false;
                                return getIndexString(child0Value_, child1Value_, child2Value_);
                            }
                            if ((!(RubyGuards.isInteger(child1Value))) && (!(RubyGuards.isRubySymbol(child1Value))) && (!(RubyGuards.isRubyString(child1Value))) && (!(RubyGuards.isIntRange(child1Value)))) {
                                // insert makes this node the ToIntNode's parent. It happens before
                                // bit 5 is published, so readers that see the bit find the child.
                                this.getIndexCoerceToIntNode = this.insert(ToIntNode.create());
                                this.specializationState = specializationState_ = specializationState_ | 32;
                                lock.unlock();
                                hasLock = false;
                                return getIndexCoerce(child0Value_, child1Value, child2Value_, this.getIndexCoerceToIntNode);
                            }
                            if (child1Value instanceof RubyIntRange) {
                                RubyIntRange child1Value_ = (RubyIntRange) child1Value;
                                // A RubyIntRange index sets bit 6 and needs no cached state.
                                this.specializationState = specializationState_ = specializationState_ | 64;
                                lock.unlock();
                                hasLock = false;
                                return getIndex(child0Value_, child1Value_, child2Value_);
                            }
                        }
                    }
                    // Reached for a receiver that is not a RubyMatchData, or for argument pairs no
                    // guard accepts, such as an integer index with a length that is neither
                    // NotProvided nor integer.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1, this.child2}, child0Value, child1Value, child2Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Bits 0..6 decide. A single active bit still counts as POLYMORPHIC when the
                // symbol cache holds two or more entries. For example, state 4 with two cached
                // pairs reports POLYMORPHIC, and with one pair MONOMORPHIC.
                int state = this.specializationState;
                if ((state & 127) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & 127 & (state & 127) - 1) == 0 /* is-single-active */) {
                        GetIndexSymbolSingleMatchData s6_ = this.getIndexSymbolSingleMatchCache;
                        if (s6_ == null || s6_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        } else {
                            return NodeCost.POLYMORPHIC;
                        }
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * Plain holder, not a Node, because it carries only profiles. Its three fields are
             * filled before the holder is stored in getIndex0Cache.
             */
            @GeneratedBy(MatchDataNodes.GetIndexNode.class)
            private static final class GetIndex0Data {

                /**
                 * Passed to getIndex together with the other two profiles on every bit-0 call.
                 */
                @CompilationFinal
                ConditionProfile normalizedIndexProfile;
                @CompilationFinal
                ConditionProfile indexOutOfBoundsProfile;
                @CompilationFinal
                ConditionProfile hasValueProfile;

                private GetIndex0Data() {
                }
            }
            /**
             * One cache entry keyed by the identity of a regexp and a symbol. name is the
             * NameEntry found for that symbol, and every search asserts it is non-null.
             */
            @GeneratedBy(MatchDataNodes.GetIndexNode.class)
            private static final class GetIndexSymbolSingleMatchData {

                /**
                 * Link to the next older entry, or null at the tail. Fixed when the entry is
                 * created.
                 */
                @CompilationFinal
                GetIndexSymbolSingleMatchData next_;

                @CompilationFinal
                RubySymbol cachedIndex;
                @CompilationFinal
                RubyRegexp regexp;
                @CompilationFinal
                NameEntry name;
                /**
                 * Number of back references for the name, taken from numBackRefs when the entry is
                 * built.
                 */
                @CompilationFinal
                int backRefs;
                /**
                 * Index taken from backRefIndex when the entry is built and passed as is to
                 * getIndexSymbolSingleMatch.
                 */
                @CompilationFinal
                int backRefIndex;

                /**
                 * Takes the current head, so the new entry is prepended.
                 */
                private GetIndexSymbolSingleMatchData(GetIndexSymbolSingleMatchData next_) {
                    this.next_ = next_;
                }
            }
        }
    }
    /**
     * Builds the single-child node that returns a match data's source string.
     */
    @GeneratedBy(MatchDataNodes.GetSourceNode.class)
    public static final class GetSourceNodeFactory implements NodeFactory<MatchDataNodes.GetSourceNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final GetSourceNodeFactory GET_SOURCE_NODE_FACTORY_INSTANCE = new GetSourceNodeFactory();

        private GetSourceNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.GetSourceNode> getNodeClass() {
            return MatchDataNodes.GetSourceNode.class;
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
        public MatchDataNodes.GetSourceNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; anything else throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.GetSourceNode> getInstance() {
            return GET_SOURCE_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.GetSourceNode create(RubyNode[] arguments) {
            return new GetSourceNodeGen(arguments);
        }

        /**
         * One specialization on RubyMatchData, which calls getSource. It caches nothing, so the
         * state is a plain int.
         */
        @GeneratedBy(MatchDataNodes.GetSourceNode.class)
        public static final class GetSourceNodeGen extends MatchDataNodes.GetSourceNode {

            @Child
            private RubyNode child0;

            @CompilationFinal
            private int specializationState;

            private GetSourceNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                // Bit 0 only shows the specialization was installed; the instanceof test still
                // filters the current value.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        return getSource(child0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private RubyString executeAndSpecialize(Object child0Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    // Clears and then sets bit 0, which in effect only sets it.
                    this.specializationState = specializationState_ = specializationState_ & 0xfffffffe | 1;
                    return getSource(child0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // The state can only be 0 or 1, so the result is UNINITIALIZED or MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Builds the two-child node for initializeCopy: the match data being filled, and the object to
     * copy from.
     */
    @GeneratedBy(MatchDataNodes.InitializeCopyNode.class)
    public static final class InitializeCopyNodeFactory implements NodeFactory<MatchDataNodes.InitializeCopyNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final InitializeCopyNodeFactory INITIALIZE_COPY_NODE_FACTORY_INSTANCE = new InitializeCopyNodeFactory();

        private InitializeCopyNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.InitializeCopyNode> getNodeClass() {
            return MatchDataNodes.InitializeCopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.InitializeCopyNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.InitializeCopyNode> getInstance() {
            return INITIALIZE_COPY_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.InitializeCopyNode create(RubyNode[] arguments) {
            return new InitializeCopyNodeGen(arguments);
        }

        /**
         * Both specializations need a RubyMatchData receiver. Bit 0 handles a RubyMatchData
         * source. Bit 1 handles a source for which RubyGuards.isRubyMatchData is false. Both bits
         * can be active at once, giving state 3.
         */
        @GeneratedBy(MatchDataNodes.InitializeCopyNode.class)
        public static final class InitializeCopyNodeGen extends MatchDataNodes.InitializeCopyNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;

            @CompilationFinal
            private int specializationState;

            private InitializeCopyNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                // Mask 3 covers both specializations, so the receiver's type is checked once for
                // either.
                if ((specializationState_ & 3) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        // Tried before bit 1, so when both bits are set a RubyMatchData source
                        // uses the typed overload.
                        if ((specializationState_ & 1) != 0 && (execute_child1Value_ instanceof RubyMatchData)) {
                            RubyMatchData child1Value_ = (RubyMatchData) execute_child1Value_;
                            return initializeCopy(child0Value_, child1Value_);
                        }
                        // Passes the untyped source to the Object overload of initializeCopy.
                        if ((specializationState_ & 2) != 0 && (!(RubyGuards.isRubyMatchData(execute_child1Value_)))) {
                            return initializeCopy(child0Value_, execute_child1Value_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_);
            }

            private RubyMatchData executeAndSpecialize(Object child0Value, Object child1Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    // The same order as the fast path: the RubyMatchData source is tested first
                    // and the negated guard second.
                    if (child1Value instanceof RubyMatchData) {
                        RubyMatchData child1Value_ = (RubyMatchData) child1Value;
                        this.specializationState = specializationState_ = specializationState_ | 1;
                        return initializeCopy(child0Value_, child1Value_);
                    }
                    if (!RubyGuards.isRubyMatchData(child1Value)) {
                        this.specializationState = specializationState_ = specializationState_ | 2;
                        return initializeCopy(child0Value_, child1Value);
                    }
                }
                // Reached when the receiver is not a RubyMatchData, or when the source passes
                // neither test.
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1}, child0Value, child1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // State 1 or 2 is MONOMORPHIC. State 3 gives 3 & 2 = 2 and is POLYMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Unlike the other factories, this node takes a single RubyNode operand rather than an array.
     * createNode therefore checks for RubyNode, and getNodeSignatures lists RubyNode.class.
     */
    @GeneratedBy(MatchDataNodes.InternalAllocateNode.class)
    public static final class InternalAllocateNodeFactory implements NodeFactory<MatchDataNodes.InternalAllocateNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final InternalAllocateNodeFactory INTERNAL_ALLOCATE_NODE_FACTORY_INSTANCE = new InternalAllocateNodeFactory();

        private InternalAllocateNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.InternalAllocateNode> getNodeClass() {
            return MatchDataNodes.InternalAllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public MatchDataNodes.InternalAllocateNode createNode(Object... arguments) {
            // Accepts one RubyNode or null. Passing a RubyNode[] here throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.InternalAllocateNode> getInstance() {
            return INTERNAL_ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * The operand is stored as it is given, including null.
         */
        public static MatchDataNodes.InternalAllocateNode create(RubyNode operand) {
            return new InternalAllocateNodeGen(operand);
        }

        /**
         * Allocates a match data for a RubyClass operand. It uses an AllocateHelperNode and the
         * language instance, both obtained on first specialization.
         */
        @GeneratedBy(MatchDataNodes.InternalAllocateNode.class)
        public static final class InternalAllocateNodeGen extends MatchDataNodes.InternalAllocateNode {

            @Child
            private RubyNode operand;

            /**
             * Volatile because the helper node and language reference are installed under the lock
             * before this field is written, and execute reads it without the lock.
             */
            @CompilationFinal
            private volatile int specializationState;

            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            /**
             * Created and inserted when bit 0 is first set. The fast path reads it without a null
             * check, because the bit is published after it.
             */
            @Child
            private AllocateHelperNode allocateNode;

            private InternalAllocateNodeGen(RubyNode operand) {
                this.operand = operand;
            }

            /**
             * Exposes the operand child to callers that work on the operand directly.
             */
            @Override
            public RubyNode getOperand() {
                return this.operand;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object operandValue = this.operand.execute(frameValue);
                // The fast path is tried only after bit 0 is set, which guarantees the language
                // reference is present.
                if ((specializationState_ & 1) != 0) {
                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        return allocate(operandValue_, this.allocateNode, languageReference_.get());
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(operandValue);
            }

            private RubyMatchData executeAndSpecialize(Object operandValue) {
                // Holds the node lock while installing the helper and reference. hasLock makes
                // finally unlock only when no early release happened.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (operandValue instanceof RubyClass) {
                        RubyClass operandValue_ = (RubyClass) operandValue;
                        // insert gives the helper this node as parent before the bit is published.
                        this.allocateNode = super.insert(AllocateHelperNode.create());
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        if (languageReference_ == null) {
                            this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                        }
                        // Published last, after both allocateNode and languageReference are
                        // written.
                        this.specializationState = specializationState_ = specializationState_ & 0xfffffffe | 1;
                        // Released before allocate runs, so the allocation itself happens without
                        // this node's lock.
                        lock.unlock();
                        hasLock = false;
                        return allocate(operandValue_, this.allocateNode, languageReference_.get());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.operand}, operandValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // The state is 0 or 1, giving UNINITIALIZED or MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Builds the single-child node that returns a match data's length.
     */
    @GeneratedBy(MatchDataNodes.LengthNode.class)
    public static final class LengthNodeFactory implements NodeFactory<MatchDataNodes.LengthNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final LengthNodeFactory LENGTH_NODE_FACTORY_INSTANCE = new LengthNodeFactory();

        private LengthNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.LengthNode> getNodeClass() {
            return MatchDataNodes.LengthNode.class;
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
        public MatchDataNodes.LengthNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.LengthNode> getInstance() {
            return LENGTH_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.LengthNode create(RubyNode[] arguments) {
            return new LengthNodeGen(arguments);
        }

        /**
         * One specialization on RubyMatchData, which calls length. executeAndSpecialize returns a
         * primitive int, which execute boxes as an Object.
         */
        @GeneratedBy(MatchDataNodes.LengthNode.class)
        public static final class LengthNodeGen extends MatchDataNodes.LengthNode {

            @Child
            private RubyNode child0;

            @CompilationFinal
            private int specializationState;

            private LengthNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                // Bit 0 set still needs the instanceof test, because the state records history,
                // not the type of this call's value.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        return length(child0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private int executeAndSpecialize(Object child0Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    // In effect sets bit 0 and leaves the other bits as they were.
                    this.specializationState = specializationState_ = specializationState_ & 0xfffffffe | 1;
                    return length(child0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // The state is 0 or 1, giving UNINITIALIZED or MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Builds the four-child create node. Its children must evaluate to a RubyDynamicObject, a
     * RubyString and two RubyArray values.
     */
    @GeneratedBy(MatchDataNodes.MatchDataCreateNode.class)
    public static final class MatchDataCreateNodeFactory implements NodeFactory<MatchDataNodes.MatchDataCreateNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final MatchDataCreateNodeFactory MATCH_DATA_CREATE_NODE_FACTORY_INSTANCE = new MatchDataCreateNodeFactory();

        private MatchDataCreateNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.MatchDataCreateNode> getNodeClass() {
            return MatchDataNodes.MatchDataCreateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.MatchDataCreateNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.MatchDataCreateNode> getInstance() {
            return MATCH_DATA_CREATE_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.MatchDataCreateNode create(RubyNode[] arguments) {
            return new MatchDataCreateNodeGen(arguments);
        }

        @GeneratedBy(MatchDataNodes.MatchDataCreateNode.class)
        public static final class MatchDataCreateNodeGen extends MatchDataNodes.MatchDataCreateNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;
            @Child
            private RubyNode child2;
            @Child
            private RubyNode child3;

            /**
             * Volatile because createCache and languageReference are written under the lock before
             * this field, and execute reads them without the lock.
             */
            @CompilationFinal
            private volatile int specializationState;

            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            /**
             * Holds readNode, integerCastNode and allocateNode as children of its own. It is null
             * until the first specialization.
             */
            @Child
            private CreateData createCache;

            private MatchDataCreateNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
                this.child2 = arguments == null || 2 >= arguments.length ? null : (RubyNode) arguments[2];
                // Each of the four children is read only if the array holds it; the rest stay
                // null.
                this.child3 = arguments == null || 3 >= arguments.length ? null : (RubyNode) arguments[3];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                Object execute_child2Value_ = this.child2.execute(frameValue);
                Object execute_child3Value_ = this.child3.execute(frameValue);
                // Any nonzero state means the single specialization is active. All four type
                // checks still run on every call.
                if (specializationState_ != 0) {
                    if (execute_child0Value_ instanceof RubyDynamicObject) {
                        RubyDynamicObject child0Value_ = (RubyDynamicObject) execute_child0Value_;
                        if (execute_child1Value_ instanceof RubyString) {
                            RubyString child1Value_ = (RubyString) execute_child1Value_;
                            if (execute_child2Value_ instanceof RubyArray) {
                                RubyArray child2Value_ = (RubyArray) execute_child2Value_;
                                if (execute_child3Value_ instanceof RubyArray) {
                                    RubyArray child3Value_ = (RubyArray) execute_child3Value_;
                                    // Read once into a local, so the three helpers all come from
                                    // the same holder.
                                    CreateData s1_ = this.createCache;
                                    if (s1_ != null) {
                                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                        return create(child0Value_, child1Value_, child2Value_, child3Value_, s1_.readNode, s1_.integerCastNode, s1_.allocateNode, languageReference_.get());
                                    }
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_, execute_child2Value_, execute_child3Value_);
            }

            private Object executeAndSpecialize(Object child0Value, Object child1Value, Object child2Value, Object child3Value) {
                // Holds the node lock while building the helpers. hasLock ensures finally unlocks
                // only if no early release happened.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (child0Value instanceof RubyDynamicObject) {
                        RubyDynamicObject child0Value_ = (RubyDynamicObject) child0Value;
                        if (child1Value instanceof RubyString) {
                            RubyString child1Value_ = (RubyString) child1Value;
                            if (child2Value instanceof RubyArray) {
                                RubyArray child2Value_ = (RubyArray) child2Value;
                                if (child3Value instanceof RubyArray) {
                                    RubyArray child3Value_ = (RubyArray) child3Value;
                                    // CreateData is inserted first, so its parent is this node.
                                    // Each helper is then inserted into CreateData through
                                    // insertAccessor, making the helpers grandchildren of this
                                    // node.
                                    CreateData s1_ = super.insert(new CreateData());
                                    s1_.readNode = s1_.insertAccessor(ArrayIndexNodes.ReadNormalizedNode.create());
                                    s1_.integerCastNode = s1_.insertAccessor(IntegerCastNode.create());
                                    s1_.allocateNode = s1_.insertAccessor(AllocateHelperNode.create());
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                    if (languageReference_ == null) {
                                        this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    // The fully filled holder is stored before bit 0, so the
                                    // volatile state write publishes all three helpers at once.
                                    this.createCache = s1_;
                                    this.specializationState = specializationState_ = specializationState_ | 1;
                                    // Released before create runs, so the helpers do their work
                                    // without this node's lock.
                                    lock.unlock();
                                    hasLock = false;
                                    return create(child0Value_, child1Value_, child2Value_, child3Value_, s1_.readNode, s1_.integerCastNode, s1_.allocateNode, languageReference_.get());
                                }
                            }
                        }
                    }
                    // Reached when any of the four values has the wrong type. The exception lists
                    // all four child nodes and values.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1, this.child2, this.child3}, child0Value, child1Value, child2Value, child3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // A single specialization, so any nonzero state reports MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(MatchDataNodes.MatchDataCreateNode.class)
            private static final class CreateData extends Node {

                @Child
                ArrayIndexNodes.ReadNormalizedNode readNode;
                @Child
                IntegerCastNode integerCastNode;
                @Child
                AllocateHelperNode allocateNode;

                CreateData() {
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    // Node.insert is protected. This package-private wrapper lets the enclosing
                    // node insert children into the holder.
                    return super.insert(node);
                }
            }
        }
    }
    /**
     * Builds the four-child node that creates a match data for a single group from two RubyString
     * values and two integer-convertible values.
     */
    @GeneratedBy(MatchDataNodes.MatchDataCreateSingleGroupNode.class)
    public static final class MatchDataCreateSingleGroupNodeFactory implements NodeFactory<MatchDataNodes.MatchDataCreateSingleGroupNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final MatchDataCreateSingleGroupNodeFactory MATCH_DATA_CREATE_SINGLE_GROUP_NODE_FACTORY_INSTANCE = new MatchDataCreateSingleGroupNodeFactory();

        private MatchDataCreateSingleGroupNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.MatchDataCreateSingleGroupNode> getNodeClass() {
            return MatchDataNodes.MatchDataCreateSingleGroupNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public MatchDataNodes.MatchDataCreateSingleGroupNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.MatchDataCreateSingleGroupNode> getInstance() {
            return MATCH_DATA_CREATE_SINGLE_GROUP_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.MatchDataCreateSingleGroupNode create(RubyNode[] arguments) {
            return new MatchDataCreateSingleGroupNodeGen(arguments);
        }

        /**
         * Bit 0 marks the single specialization. Bits 1..3 (mask 14) hold the third child's cast
         * code, and bits 4..6 (mask 112) hold the fourth child's. Both integer values are
         * converted with their own recorded code.
         */
        @GeneratedBy(MatchDataNodes.MatchDataCreateSingleGroupNode.class)
        public static final class MatchDataCreateSingleGroupNodeGen extends MatchDataNodes.MatchDataCreateSingleGroupNode {

            @Child
            private RubyNode child0;
            @Child
            private RubyNode child1;
            @Child
            private RubyNode child2;
            @Child
            private RubyNode child3;

            /**
             * Volatile because allocateNode and languageReference are installed under the lock
             * before the state is written.
             */
            @CompilationFinal
            private volatile int specializationState;

            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            /**
             * Created and inserted on the first specialization. The fast path reads it only after
             * bit 0 is visible.
             */
            @Child
            private AllocateHelperNode allocateNode;

            private MatchDataCreateSingleGroupNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
                this.child1 = arguments == null || 1 >= arguments.length ? null : (RubyNode) arguments[1];
                this.child2 = arguments == null || 2 >= arguments.length ? null : (RubyNode) arguments[2];
                this.child3 = arguments == null || 3 >= arguments.length ? null : (RubyNode) arguments[3];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                Object execute_child1Value_ = this.child1.execute(frameValue);
                Object execute_child2Value_ = this.child2.execute(frameValue);
                Object execute_child3Value_ = this.child3.execute(frameValue);
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyString) {
                        RubyString child0Value_ = (RubyString) execute_child0Value_;
                        if (execute_child1Value_ instanceof RubyString) {
                            RubyString child1Value_ = (RubyString) execute_child1Value_;
                            // Each integer argument is checked against its own stored code. A
                            // value of a type that code does not accept respecializes, and its
                            // code is ORed in.
                            if (RubyTypesGen.isImplicitInteger((specializationState_ & 14) >>> 1, execute_child2Value_)) {
                                int child2Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 14) >>> 1, execute_child2Value_);
                                if (RubyTypesGen.isImplicitInteger((specializationState_ & 112) >>> 4, execute_child3Value_)) {
                                    int child3Value_ = RubyTypesGen.asImplicitInteger((specializationState_ & 112) >>> 4, execute_child3Value_);
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                    return create(child0Value_, child1Value_, child2Value_, child3Value_, this.allocateNode, languageReference_.get());
                                }
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_, execute_child1Value_, execute_child2Value_, execute_child3Value_);
            }

            private Object executeAndSpecialize(Object child0Value, Object child1Value, Object child2Value, Object child3Value) {
                // Takes the node lock for the installation. hasLock lets finally release it only
                // when it is still held.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (child0Value instanceof RubyString) {
                        RubyString child0Value_ = (RubyString) child0Value;
                        if (child1Value instanceof RubyString) {
                            RubyString child1Value_ = (RubyString) child1Value;
                            int child2Value_cast;
                            if ((child2Value_cast = RubyTypesGen.specializeImplicitInteger(child2Value)) != 0) {
                                int child2Value_ = RubyTypesGen.asImplicitInteger(child2Value_cast, child2Value);
                                int child3Value_cast;
                                if ((child3Value_cast = RubyTypesGen.specializeImplicitInteger(child3Value)) != 0) {
                                    int child3Value_ = RubyTypesGen.asImplicitInteger(child3Value_cast, child3Value);
                                    // insert gives the allocation helper this node as parent
                                    // before any state bit shows it.
                                    this.allocateNode = super.insert(AllocateHelperNode.create());
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                                    if (languageReference_ == null) {
                                        this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    // Example: codes 1 and 2 give 1 << 1 | 2 << 4 | 1 = 2 + 32 + 1
                                    // = 35. Then (35 & 14) >>> 1 = 1 and (35 & 112) >>> 4 = 2 read
                                    // the codes back.
                                    this.specializationState = specializationState_ = specializationState_ | child2Value_cast << 1 | child3Value_cast << 4 | 1;
                                    // Released before create runs, so the allocation happens
                                    // without this node's lock.
                                    lock.unlock();
                                    hasLock = false;
                                    return create(child0Value_, child1Value_, child2Value_, child3Value_, this.allocateNode, languageReference_.get());
                                }
                            }
                        }
                    }
                    // Reached when either string argument has the wrong type, or when either
                    // integer argument has no cast code.
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0, this.child1, this.child2, this.child3}, child0Value, child1Value, child2Value, child3Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // Only bit 0 decides, because the cast-code bits sit above it. The result is
                // UNINITIALIZED or MONOMORPHIC.
                if ((state & 1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
    /**
     * Builds the single-child node that returns the text after the match.
     */
    @GeneratedBy(MatchDataNodes.PostMatchNode.class)
    public static final class PostMatchNodeFactory implements NodeFactory<MatchDataNodes.PostMatchNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final PostMatchNodeFactory POST_MATCH_NODE_FACTORY_INSTANCE = new PostMatchNodeFactory();

        private PostMatchNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.PostMatchNode> getNodeClass() {
            return MatchDataNodes.PostMatchNode.class;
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
        public MatchDataNodes.PostMatchNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.PostMatchNode> getInstance() {
            return POST_MATCH_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.PostMatchNode create(RubyNode[] arguments) {
            return new PostMatchNodeGen(arguments);
        }

        /**
         * Has two entries. execute(VirtualFrame) evaluates child0. execute(RubyMatchData) serves
         * callers that already hold a match data. Both share the state and the language reference
         * looked up on first use.
         */
        @GeneratedBy(MatchDataNodes.PostMatchNode.class)
        public static final class PostMatchNodeGen extends MatchDataNodes.PostMatchNode {

            @Child
            private RubyNode child0;

            /**
             * Volatile because languageReference is written under the lock before this field, and
             * both entries read it without the lock.
             */
            @CompilationFinal
            private volatile int specializationState;

            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            private PostMatchNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            /**
             * The parameter is already typed, so only the state is tested. The language reference
             * it reads is always set before the state becomes nonzero.
             */
            @Override
            public RubyString execute(RubyMatchData child0Value) {
                int specializationState_ = this.specializationState;
                if (specializationState_ != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                    return postMatch(child0Value, languageReference_.get());
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(child0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                // On the frame path, the value still needs its instanceof test even when bit 0 is
                // set.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        return postMatch(child0Value_, languageReference_.get());
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private RubyString executeAndSpecialize(Object child0Value) {
                // Holds the node lock just long enough to look up and store the language reference
                // and set bit 0.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (child0Value instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        if (languageReference_ == null) {
                            this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                        }
                        // Written after languageReference, so the volatile write publishes the
                        // reference to both entries.
                        this.specializationState = specializationState_ = specializationState_ | 1;
                        // Released before postMatch runs, so it executes without this node's lock.
                        lock.unlock();
                        hasLock = false;
                        return postMatch(child0Value_, languageReference_.get());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // A single specialization, so any nonzero state is MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
    /**
     * Builds the single-child node that returns the text before the match.
     */
    @GeneratedBy(MatchDataNodes.PreMatchNode.class)
    public static final class PreMatchNodeFactory implements NodeFactory<MatchDataNodes.PreMatchNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final PreMatchNodeFactory PRE_MATCH_NODE_FACTORY_INSTANCE = new PreMatchNodeFactory();

        private PreMatchNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.PreMatchNode> getNodeClass() {
            return MatchDataNodes.PreMatchNode.class;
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
        public MatchDataNodes.PreMatchNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.PreMatchNode> getInstance() {
            return PRE_MATCH_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.PreMatchNode create(RubyNode[] arguments) {
            return new PreMatchNodeGen(arguments);
        }

        /**
         * Has the same two entries as PostMatchNodeGen, calling preMatch. They share one state bit
         * and the language reference looked up on first use.
         */
        @GeneratedBy(MatchDataNodes.PreMatchNode.class)
        public static final class PreMatchNodeGen extends MatchDataNodes.PreMatchNode {

            @Child
            private RubyNode child0;

            /**
             * Volatile because the language reference is stored under the lock before this field,
             * and readers do not take the lock.
             */
            @CompilationFinal
            private volatile int specializationState;

            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            private PreMatchNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            /**
             * Typed entry that skips the instanceof test. It relies on the state being nonzero
             * only after languageReference is set.
             */
            @Override
            public RubyString execute(RubyMatchData child0Value) {
                int specializationState_ = this.specializationState;
                if (specializationState_ != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                    return preMatch(child0Value, languageReference_.get());
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(child0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        return preMatch(child0Value_, languageReference_.get());
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private RubyString executeAndSpecialize(Object child0Value) {
                // Takes the node lock for the one-time lookup. hasLock keeps finally from
                // unlocking twice.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (child0Value instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        if (languageReference_ == null) {
                            this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                        }
                        // Published after the language reference is stored.
                        this.specializationState = specializationState_ = specializationState_ | 1;
                        // Released before preMatch runs.
                        lock.unlock();
                        hasLock = false;
                        return preMatch(child0Value_, languageReference_.get());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // A single specialization, so any nonzero state is MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
    /**
     * Builds the single-child node that returns the RubyRegexp for a match data.
     */
    @GeneratedBy(MatchDataNodes.RegexpNode.class)
    public static final class RegexpNodeFactory implements NodeFactory<MatchDataNodes.RegexpNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final RegexpNodeFactory REGEXP_NODE_FACTORY_INSTANCE = new RegexpNodeFactory();

        private RegexpNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.RegexpNode> getNodeClass() {
            return MatchDataNodes.RegexpNode.class;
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
        public MatchDataNodes.RegexpNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.RegexpNode> getInstance() {
            return REGEXP_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.RegexpNode create(RubyNode[] arguments) {
            return new RegexpNodeGen(arguments);
        }

        /**
         * On specialization, creates a ConditionProfile and a DispatchNode named stringToRegexp,
         * and passes both to regexp on every call. Two entries share them: execute(VirtualFrame)
         * and executeGetRegexp.
         */
        @GeneratedBy(MatchDataNodes.RegexpNode.class)
        public static final class RegexpNodeGen extends MatchDataNodes.RegexpNode {

            @Child
            private RubyNode child0;

            /**
             * Volatile because profile and stringToRegexp are written under the lock before this
             * field.
             */
            @CompilationFinal
            private volatile int specializationState;

            /**
             * Created once on specialization and passed unchanged to every regexp call afterwards.
             */
            @CompilationFinal
            private ConditionProfile profile;

            /**
             * Inserted as a child, so the dispatch node becomes part of the tree and is adopted by
             * this node.
             */
            @Child
            private DispatchNode stringToRegexp;

            private RegexpNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            /**
             * Typed entry for callers that already hold a match data. It tests only the state,
             * because the parameter type already meets the guard.
             */
            @Override
            public RubyRegexp executeGetRegexp(RubyMatchData child0Value) {
                int specializationState_ = this.specializationState;
                if (specializationState_ != 0) {
                    return regexp(child0Value, this.profile, this.stringToRegexp);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(child0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        return regexp(child0Value_, this.profile, this.stringToRegexp);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private RubyRegexp executeAndSpecialize(Object child0Value) {
                // Takes the node lock while creating the profile and dispatch node. hasLock
                // ensures a single unlock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if ((child0Value instanceof RubyMatchData)) {
                        RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                        this.profile = ConditionProfile.create();
                        this.stringToRegexp = super.insert(DispatchNode.create());
                        // Published after both the profile and the dispatch node are stored.
                        this.specializationState = specializationState_ = specializationState_ | 1;
                        // Released before regexp runs, so the dispatch it may perform happens
                        // without this node's lock.
                        lock.unlock();
                        hasLock = false;
                        return regexp(child0Value_, this.profile, this.stringToRegexp);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // A single specialization, so any nonzero state is MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
    /**
     * Builds the single-child node that converts a match data to a RubyArray with toA.
     */
    @GeneratedBy(MatchDataNodes.ToANode.class)
    public static final class ToANodeFactory implements NodeFactory<MatchDataNodes.ToANode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final ToANodeFactory TO_A_NODE_FACTORY_INSTANCE = new ToANodeFactory();

        private ToANodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.ToANode> getNodeClass() {
            return MatchDataNodes.ToANode.class;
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
        public MatchDataNodes.ToANode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.ToANode> getInstance() {
            return TO_A_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.ToANode create(RubyNode[] arguments) {
            return new ToANodeGen(arguments);
        }

        /**
         * One specialization on RubyMatchData. It caches nothing, so the state is a plain int.
         */
        @GeneratedBy(MatchDataNodes.ToANode.class)
        public static final class ToANodeGen extends MatchDataNodes.ToANode {

            @Child
            private RubyNode child0;

            @CompilationFinal
            private int specializationState;

            private ToANodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                // Bit 0 set still needs the instanceof test for the current value.
                if ((specializationState_ & 1) != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        return toA(child0Value_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private RubyArray executeAndSpecialize(Object child0Value) {
                int specializationState_ = this.specializationState;
                if (child0Value instanceof RubyMatchData) {
                    RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                    // In effect sets bit 0 and keeps the other bits unchanged.
                    this.specializationState = specializationState_ = specializationState_ & 0xfffffffe | 1;
                    return toA(child0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // The state is 0 or 1, giving UNINITIALIZED or MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }
        }
    }
    /**
     * Builds the single-child node that returns the values of a match data as an Object[].
     */
    @GeneratedBy(MatchDataNodes.ValuesNode.class)
    public static final class ValuesNodeFactory implements NodeFactory<MatchDataNodes.ValuesNode> {

        /**
         * Eager singleton with no mutable fields.
         */
        private static final ValuesNodeFactory VALUES_NODE_FACTORY_INSTANCE = new ValuesNodeFactory();

        private ValuesNodeFactory() {
        }

        @Override
        public Class<MatchDataNodes.ValuesNode> getNodeClass() {
            return MatchDataNodes.ValuesNode.class;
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
        public MatchDataNodes.ValuesNode createNode(Object... arguments) {
            // Accepts one RubyNode[] or null; other shapes throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<MatchDataNodes.ValuesNode> getInstance() {
            return VALUES_NODE_FACTORY_INSTANCE;
        }

        public static MatchDataNodes.ValuesNode create(RubyNode[] arguments) {
            return new ValuesNodeGen(arguments);
        }

        /**
         * Calls getValuesSlow with a RubyLibrary node dispatched from RUBY_LIBRARY and the
         * language instance. Both are installed on first specialization and shared by the typed
         * entry and the frame entry.
         */
        @GeneratedBy(MatchDataNodes.ValuesNode.class)
        public static final class ValuesNodeGen extends MatchDataNodes.ValuesNode {

            @Child
            private RubyNode child0;

            /**
             * Volatile because rubyLibrary and languageReference are stored under the lock before
             * this field.
             */
            @CompilationFinal
            private volatile int specializationState;

            @CompilationFinal
            private TruffleLanguage.LanguageReference<RubyLanguage> languageReference;

            /**
             * Dispatched library node with a per-receiver cache bounded by
             * getRubyLibraryCacheLimit(). It is null until the first specialization.
             */
            @Child
            private RubyLibrary rubyLibrary;

            private ValuesNodeGen(RubyNode[] arguments) {
                this.child0 = arguments == null || 0 >= arguments.length ? null : (RubyNode) arguments[0];
            }

            /**
             * Reads the field directly, since it is tested only once. A nonzero value means
             * rubyLibrary and languageReference are already set.
             */
            @Override
            public Object[] execute(RubyMatchData child0Value) {
                if (this.specializationState != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                    return getValuesSlow(child0Value, this.rubyLibrary, languageReference_.get());
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(child0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState_ = this.specializationState;
                Object execute_child0Value_ = this.child0.execute(frameValue);
                // Any nonzero state means the single specialization is active; the instanceof test
                // still filters the current value.
                if (specializationState_ != 0) {
                    if (execute_child0Value_ instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) execute_child0Value_;
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        return getValuesSlow(child0Value_, this.rubyLibrary, languageReference_.get());
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(execute_child0Value_);
            }

            private Object[] executeAndSpecialize(Object child0Value) {
                // Holds the node lock while creating the library node and looking up the language.
                // hasLock limits finally to one unlock.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int specializationState_ = this.specializationState;
                    if (child0Value instanceof RubyMatchData) {
                        RubyMatchData child0Value_ = (RubyMatchData) child0Value;
                        // createDispatched builds a library node that selects an implementation
                        // per receiver, up to the given limit. insert adopts it as a child of this
                        // node.
                        this.rubyLibrary = super.insert(RUBY_LIBRARY.createDispatched(getRubyLibraryCacheLimit()));
                        TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.languageReference;
                        if (languageReference_ == null) {
                            this.languageReference = languageReference_ = this.lookupLanguageReference(RubyLanguage.class);
                        }
                        // Written after both installations above, so a reader that sees the bit
                        // finds the library and the reference.
                        this.specializationState = specializationState_ | 1;
                        // Released before getValuesSlow runs, so the library calls it makes happen
                        // without this node's lock.
                        lock.unlock();
                        hasLock = false;
                        return getValuesSlow(child0Value_, this.rubyLibrary, languageReference_.get());
                    }
                    throw new UnsupportedSpecializationException(this, new Node[]{this.child0}, child0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.specializationState;
                // A single specialization, so any nonzero state is MONOMORPHIC.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }
}
