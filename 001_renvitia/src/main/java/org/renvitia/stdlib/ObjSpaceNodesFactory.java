/*
 * Supplies the node factories for five ObjSpace builtins, along with the node classes that run
 * them. getFactories hands out each factory's single shared instance. Each createNode checks the
 * argument shape and passes it to create, which builds a node that keeps at most the first
 * argument node. MemsizeOf and AdjacentObjects evaluate that argument on every execute and
 * dispatch on its runtime type using the bits in state_, which record the cases already seen. On a
 * miss they leave compiled code, add a bit and handle the value. RootObjects and the two
 * allocation-trace nodes take no argument; they call their method directly and report a fixed
 * cost.
 */
package org.renvitia.stdlib;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.regexp.MatchDataNodes;
import org.renvitia.core.regexp.RubyMatchData;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.stdlib.ObjSpaceNodes.AdjacentObjectsNode;
import org.renvitia.stdlib.ObjSpaceNodes.MemsizeOfNode;
import org.renvitia.stdlib.ObjSpaceNodes.RootObjectsNode;
import org.renvitia.stdlib.ObjSpaceNodes.TraceAllocationsStartNode;
import org.renvitia.stdlib.ObjSpaceNodes.TraceAllocationsStopNode;

/**
 * Holds only static members and nested factory classes; nothing here keeps per-call state apart
 * from the state_ fields of the node instances.
 */
@GeneratedBy(ObjSpaceNodes.class)
public final class ObjSpaceNodesFactory {

    /**
     * Builds a fixed-order list of the five singleton factories (memsize, adjacent, root, trace
     * start, trace stop); the list is fixed-size, so callers cannot add or remove entries.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.<NodeFactory<? extends CoreMethodArrayArgumentsNode>> asList(
                MemsizeOfNodeFactory.getInstance(),
                AdjacentObjectsNodeFactory.getInstance(),
                RootObjectsNodeFactory.getInstance(),
                TraceAllocationsStartNodeFactory.getInstance(),
                TraceAllocationsStopNodeFactory.getInstance());
    }

    @GeneratedBy(ObjSpaceNodes.MemsizeOfNode.class)
    public static final class MemsizeOfNodeFactory implements NodeFactory<MemsizeOfNode> {

        @Override
        public MemsizeOfNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be null or a RubyNode[]. Null is cast and
            // passed on, so the node gets no child. Zero arguments, two arguments, or a single
            // String all throw IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<MemsizeOfNode> getNodeClass() {
            return MemsizeOfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Lists one RubyNode because the built node evaluates exactly one child, the object
            // whose size is asked for.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only accepted construction shape is a single RubyNode[]; this matches the check
            // in createNode.
            return Arrays.asList(
                    Arrays.asList(
                            (Class<?>) RubyNode[].class));
        }

        public static NodeFactory<MemsizeOfNode> getInstance() {
            return MEMSIZE_OF_NODE_FACTORY_INSTANCE;
        }

        /**
         * One shared factory instance; the private constructor below keeps it the only one, and
         * getInstance returns it.
         */
        private static final MemsizeOfNodeFactory MEMSIZE_OF_NODE_FACTORY_INSTANCE = new MemsizeOfNodeFactory();

        public static MemsizeOfNode create(RubyNode[] arguments) {
            // Always builds the specializing subclass, never the abstract MemsizeOfNode itself.
            return new MemsizeOfNodeFactory.MemsizeOfNodeGen(arguments);
        }

        private MemsizeOfNodeFactory() {
        }

        @GeneratedBy(ObjSpaceNodes.MemsizeOfNode.class)
        public static final class MemsizeOfNodeGen extends MemsizeOfNode {

            /**
             * Stays null until the first RubyMatchData reaches executeAndSpecialize. That method
             * inserts this child before it sets bit 0b1000, so the fast path never reads it while
             * it is null.
             */
            @Child private MatchDataNodes.ValuesNode matchDataValuesNode;
            @Child private RubyNode argumentNode_;
            /**
             * Bit set of the cases seen so far: 0b1 array, 0b10 hash, 0b100 string, 0b1000 match
             * data, 0b10000 other dynamic objects, 0b100000 any value that is not a
             * RubyDynamicObject. Bits are only added, never cleared. Because it is
             * compilation-final, compiled code treats it as a constant, which is why a miss must
             * invalidate first.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            private MemsizeOfNodeGen(RubyNode[] arguments) {
                // Only the first element is kept. A null or empty array leaves argumentNode_ null,
                // and execute calls it without a check.
                this.argumentNode_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads state_ once, so every test in this call sees the same snapshot even if
                // another thread adds bits meanwhile.
                int state = this.state_;
                // The argument is evaluated exactly once per call. The value is handed to
                // executeAndSpecialize on a miss so that it is not evaluated a second time.
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                // A value takes a branch only if that case's bit is already set. For example, with
                // state 0b101 a RubyHash fails the 0b10 test, passes the later tests by, and ends
                // up specializing.
                if ((state & 0b1) != 0 /* is-state_0 memsizeOfArray(RubyArray) */ && argumentNodeValue_ instanceof RubyArray) {
                    RubyArray argumentValue = (RubyArray) argumentNodeValue_;
                    return memsizeOfArray(argumentValue);
                }
                if ((state & 0b10) != 0 /* is-state_0 memsizeOfHash(RubyHash) */ && argumentNodeValue_ instanceof RubyHash) {
                    RubyHash argumentValue = (RubyHash) argumentNodeValue_;
                    return memsizeOfHash(argumentValue);
                }
                if ((state & 0b100) != 0 /* is-state_0 memsizeOfString(RubyString) */ && argumentNodeValue_ instanceof RubyString) {
                    RubyString argumentValue = (RubyString) argumentNodeValue_;
                    return memsizeOfString(argumentValue);
                }
                if ((state & 0b1000) != 0 /* is-state_0 memsizeOfMatchData(RubyMatchData, ValuesNode) */ && argumentNodeValue_ instanceof RubyMatchData) {
                    RubyMatchData argumentValue = (RubyMatchData) argumentNodeValue_;
                    return memsizeOfMatchData(argumentValue, this.matchDataValuesNode);
                }
                // The extra RubyGuards checks keep arrays, hashes, strings and match data out of
                // the plain-object case, so each of them is only ever sized by its own method.
                if ((state & 0b10000) != 0 /* is-state_0 memsizeOfObject(RubyDynamicObject) */ && argumentNodeValue_ instanceof RubyDynamicObject) {
                    RubyDynamicObject argumentValue = (RubyDynamicObject) argumentNodeValue_;
                    if (!RubyGuards.isRubyArray(argumentValue) && !RubyGuards.isRubyHash(argumentValue)
                                    && !RubyGuards.isRubyString(argumentValue) && !RubyGuards.isRubyMatchData(argumentValue)) {
                        return memsizeOfObject(argumentValue);
                    }
                }
                // The generic case is for values that are not RubyDynamicObject at all. These
                // never reach the typed branches above, since each typed branch needs a
                // RubyDynamicObject subtype.
                if ((state & 0b100000) != 0 /* is-state_0 memsize(Object) */ && !RubyGuards.isRubyDynamicObject(argumentNodeValue_)) {
                    return memsize(argumentNodeValue_);
                }
                // Bits are about to change, so any compiled code that assumed the old state_ is
                // discarded before specializing.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Under the node lock, re-runs the same type tests in the same order and ORs in the
             * bit of the first match. It unlocks before calling the size method, so that body runs
             * without the lock. The hasLock flag lets the finally block release the lock only when
             * an earlier step threw, such as the node insert or the unsupported-value exception.
             */
            private int executeAndSpecialize(Object argumentValue) {
                {
                    Lock lock = getLock();
                    boolean hasLock = true;
                    lock.lock();
                    // Read under the lock, so bits added by another thread are kept when this call
                    // ORs in its own.
                    int state = state_;
                    try {
                        if (argumentValue instanceof RubyArray) {
                            RubyArray argumentValue_ = (RubyArray) argumentValue;
                            this.state_ = state = state | 0b1 /* add-state_0 memsizeOfArray(RubyArray) */;
                            lock.unlock();
                            hasLock = false;
                            return memsizeOfArray(argumentValue_);
                        }
                        if (argumentValue instanceof RubyHash) {
                            RubyHash argumentValue_1 = (RubyHash) argumentValue;
                            this.state_ = state = state | 0b10 /* add-state_0 memsizeOfHash(RubyHash) */;
                            lock.unlock();
                            hasLock = false;
                            return memsizeOfHash(argumentValue_1);
                        }
                        if (argumentValue instanceof RubyString) {
                            RubyString argumentValue_2 = (RubyString) argumentValue;
                            this.state_ = state = state | 0b100 /* add-state_0 memsizeOfString(RubyString) */;
                            lock.unlock();
                            hasLock = false;
                            return memsizeOfString(argumentValue_2);
                        }
                        if (argumentValue instanceof RubyMatchData) {
                            RubyMatchData argumentValue_3 = (RubyMatchData) argumentValue;
                            // insert adopts the new ValuesNode as a child of this node before the
                            // bit is published, so readers that see 0b1000 also see the child.
                            this.matchDataValuesNode = super.insert((MatchDataNodes.ValuesNode.create()));
                            this.state_ = state = state | 0b1000 /* add-state_0 memsizeOfMatchData(RubyMatchData, ValuesNode) */;
                            lock.unlock();
                            hasLock = false;
                            return memsizeOfMatchData(argumentValue_3, this.matchDataValuesNode);
                        }
                        if (argumentValue instanceof RubyDynamicObject) {
                            RubyDynamicObject argumentValue_4 = (RubyDynamicObject) argumentValue;
                            if (!RubyGuards.isRubyArray(argumentValue_4) && !RubyGuards.isRubyHash(argumentValue_4) && !RubyGuards.isRubyString(argumentValue_4) && !RubyGuards.isRubyMatchData(argumentValue_4)) {
                                this.state_ = state = state | 0b10000 /* add-state_0 memsizeOfObject(RubyDynamicObject) */;
                                lock.unlock();
                                hasLock = false;
                                return memsizeOfObject(argumentValue_4);
                            }
                        }
                        // Reached only by a RubyDynamicObject that no branch above took. No bit is
                        // set, so each such value comes back here and throws again, reporting the
                        // argument node and the value.
                        if (RubyGuards.isRubyDynamicObject(argumentValue)) {
                            {
                                throw new UnsupportedSpecializationException(this, new Node[] {this.argumentNode_}, argumentValue);
                            }
                        }
                        // Every remaining value is not a RubyDynamicObject. Bit 0b100000 lets
                        // later calls with such values stay on the fast path.
                        this.state_ = state = state | 0b100000 /* add-state_0 memsize(Object) */;
                        lock.unlock();
                        hasLock = false;
                        return memsize(argumentValue);
                    } finally {
                        if (hasLock) {
                            lock.unlock();
                        }
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                // Cost follows from how many bits are set: zero means no case has run yet.
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one bit is set. 0b100 & 0b011 is 0, so monomorphic. 0b101 &
                    // 0b100 is 0b100, so polymorphic.
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }
    @GeneratedBy(ObjSpaceNodes.AdjacentObjectsNode.class)
    public static final class AdjacentObjectsNodeFactory implements NodeFactory<AdjacentObjectsNode> {

        @Override
        public AdjacentObjectsNode createNode(Object... arguments) {
            // Same shape check as the other factories: one argument, null or a RubyNode[], or
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<AdjacentObjectsNode> getNodeClass() {
            return AdjacentObjectsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child supplies the object whose neighbours are asked for.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            (Class<?>) RubyNode[].class));
        }

        public static NodeFactory<AdjacentObjectsNode> getInstance() {
            return ADJACENT_OBJECTS_NODE_FACTORY_INSTANCE;
        }

        private static final AdjacentObjectsNodeFactory ADJACENT_OBJECTS_NODE_FACTORY_INSTANCE = new AdjacentObjectsNodeFactory();

        public static AdjacentObjectsNode create(RubyNode[] arguments) {
            return new AdjacentObjectsNodeFactory.AdjacentObjectsNodeGen(arguments);
        }

        private AdjacentObjectsNodeFactory() {
        }

        @GeneratedBy(ObjSpaceNodes.AdjacentObjectsNode.class)
        public static final class AdjacentObjectsNodeGen extends AdjacentObjectsNode {

            @Child private RubyNode argumentNode_;
            /**
             * Two bits: 0b1 for RubyDynamicObject values and 0b10 for every other value, which
             * goes to the primitive case.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private AdjacentObjectsNodeGen(RubyNode[] arguments) {
                // Only the first argument node is kept; a null or empty array leaves the child
                // null.
                this.argumentNode_ = ((arguments != null && 0 < arguments.length) ? arguments[0] : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argumentNodeValue_ = this.argumentNode_.execute(frameValue);
                // Dynamic objects are checked first, so once bit 0b1 is set they never reach the
                // primitive case.
                if ((state & 0b1) != 0 /* is-state_0 adjacentObjects(RubyDynamicObject) */ && argumentNodeValue_ instanceof RubyDynamicObject) {
                    RubyDynamicObject argumentValue = (RubyDynamicObject) argumentNodeValue_;
                    return adjacentObjects(argumentValue);
                }
                // The fallback applies only when fallbackGuard_ agrees. With state 0b10 and a
                // RubyDynamicObject, bit 0b1 is unset and the value is dynamic, so the guard is
                // false and the call specializes, adding 0b1.
                if ((state & 0b10) != 0 /* is-state_0 adjacentObjectsPrimitive(Object) */ && fallbackGuard_(state, argumentNodeValue_)) {
                    return adjacentObjectsPrimitive(argumentNodeValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argumentNodeValue_);
            }

            /**
             * Picks the case by type alone, with no further guard. A RubyDynamicObject gets bit
             * 0b1; anything else, including null, gets bit 0b10 and the primitive method.
             */
            private Object executeAndSpecialize(Object argumentValue) {
                int state = state_;
                if (argumentValue instanceof RubyDynamicObject) {
                    RubyDynamicObject argumentValue_ = (RubyDynamicObject) argumentValue;
                    this.state_ = state = state | 0b1 /* add-state_0 adjacentObjects(RubyDynamicObject) */;
                    return adjacentObjects(argumentValue_);
                }
                {
                    this.state_ = state = state | 0b10 /* add-state_0 adjacentObjectsPrimitive(Object) */;
                    return adjacentObjectsPrimitive(argumentValue);

                }
            }

            @Override
            public NodeCost getCost() {
                // Same single-bit test as in MemsizeOfNodeGen: 0 is uninitialized, 0b1 or 0b10
                // alone is monomorphic, and 0b11 is polymorphic.
                int state = this.state_;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-state_0 */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

            /**
             * True when the dynamic-object bit is already set or the value is not a
             * RubyDynamicObject. It is false only for a dynamic object before its case exists,
             * which forces specialization instead of letting such an object take the primitive
             * method.
             */
            private static boolean fallbackGuard_(int state, Object argumentValue) {
                if (((state & 0b1) != 0 /* is-state_0 adjacentObjects(RubyDynamicObject) */ || !(argumentValue instanceof RubyDynamicObject))) {
                    return true;
                }
                return false;
            }

        }
    }
    @GeneratedBy(ObjSpaceNodes.RootObjectsNode.class)
    public static final class RootObjectsNodeFactory implements NodeFactory<RootObjectsNode> {

        @Override
        public RootObjectsNode createNode(Object... arguments) {
            // Checks the argument shape even though the built node ignores the array entirely.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<RootObjectsNode> getNodeClass() {
            return RootObjectsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // An empty execution signature: this node evaluates no child arguments.
            return Arrays.<Class<? extends Node>> asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            (Class<?>) RubyNode[].class));
        }

        public static NodeFactory<RootObjectsNode> getInstance() {
            return ROOT_OBJECTS_NODE_FACTORY_INSTANCE;
        }

        private static final RootObjectsNodeFactory ROOT_OBJECTS_NODE_FACTORY_INSTANCE = new RootObjectsNodeFactory();

        public static RootObjectsNode create(RubyNode[] arguments) {
            return new RootObjectsNodeFactory.RootObjectsNodeGen(arguments);
        }

        private RootObjectsNodeFactory() {
        }

        @GeneratedBy(ObjSpaceNodes.RootObjectsNode.class)
        public static final class RootObjectsNodeGen extends RootObjectsNode {

            /**
             * The argument array is accepted only to match the factory signature; nothing from it
             * is stored.
             */
            private RootObjectsNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // No dispatch and no state; every execute calls rootObjects directly.
                return rootObjects();
            }

            @Override
            public NodeCost getCost() {
                // Always monomorphic because there is only one path and no state_ to inspect.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    @GeneratedBy(ObjSpaceNodes.TraceAllocationsStartNode.class)
    public static final class TraceAllocationsStartNodeFactory implements NodeFactory<TraceAllocationsStartNode> {

        @Override
        public TraceAllocationsStartNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<TraceAllocationsStartNode> getNodeClass() {
            return TraceAllocationsStartNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // No children are evaluated, so the execution signature is empty.
            return Arrays.<Class<? extends Node>> asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            (Class<?>) RubyNode[].class));
        }

        public static NodeFactory<TraceAllocationsStartNode> getInstance() {
            return TRACE_ALLOCATIONS_START_NODE_FACTORY_INSTANCE;
        }

        private static final TraceAllocationsStartNodeFactory TRACE_ALLOCATIONS_START_NODE_FACTORY_INSTANCE = new TraceAllocationsStartNodeFactory();

        public static TraceAllocationsStartNode create(RubyNode[] arguments) {
            return new TraceAllocationsStartNodeFactory.TraceAllocationsStartNodeGen(arguments);
        }

        private TraceAllocationsStartNodeFactory() {
        }

        @GeneratedBy(ObjSpaceNodes.TraceAllocationsStartNode.class)
        public static final class TraceAllocationsStartNodeGen extends TraceAllocationsStartNode {

            /**
             * Arguments are ignored; the node keeps no fields.
             */
            private TraceAllocationsStartNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each execute simply calls traceAllocationsStart and returns whatever it gives
                // back.
                return traceAllocationsStart();
            }

            @Override
            public NodeCost getCost() {
                // A fixed cost, since there is a single path and no specialization state.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
    @GeneratedBy(ObjSpaceNodes.TraceAllocationsStopNode.class)
    public static final class TraceAllocationsStopNodeFactory implements NodeFactory<TraceAllocationsStopNode> {

        @Override
        public TraceAllocationsStopNode createNode(Object... arguments) {
            // The same one-argument check as the other factories; anything else throws
            // IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<TraceAllocationsStopNode> getNodeClass() {
            return TraceAllocationsStopNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // An empty execution signature, because stopping the trace takes no evaluated
            // arguments.
            return Arrays.<Class<? extends Node>> asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            (Class<?>) RubyNode[].class));
        }

        public static NodeFactory<TraceAllocationsStopNode> getInstance() {
            return TRACE_ALLOCATIONS_STOP_NODE_FACTORY_INSTANCE;
        }

        private static final TraceAllocationsStopNodeFactory TRACE_ALLOCATIONS_STOP_NODE_FACTORY_INSTANCE = new TraceAllocationsStopNodeFactory();

        public static TraceAllocationsStopNode create(RubyNode[] arguments) {
            return new TraceAllocationsStopNodeFactory.TraceAllocationsStopNodeGen(arguments);
        }

        private TraceAllocationsStopNodeFactory() {
        }

        @GeneratedBy(ObjSpaceNodes.TraceAllocationsStopNode.class)
        public static final class TraceAllocationsStopNodeGen extends TraceAllocationsStopNode {

            /**
             * Nothing is kept from the arguments, so null and an empty array behave the same.
             */
            private TraceAllocationsStopNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // Each execute calls traceAllocationsStop directly, with no type checks.
                return traceAllocationsStop();
            }

            @Override
            public NodeCost getCost() {
                // Reports monomorphic on every call, because nothing here varies between calls.
                return NodeCost.MONOMORPHIC;
            }

        }
    }
}
