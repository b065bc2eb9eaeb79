package org.renvitia.cext;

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
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Node factories for the C extension string pointer, class allocation and debug primitives. Each
 * factory is a stateless singleton and each node class handles exactly one specialization.
 */
@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    @GeneratedBy(CExtNodes.StringPointerIsNativeNode.class)
    public static final class StringPointerIsNativeNodeFactory implements NodeFactory<CExtNodes.StringPointerIsNativeNode> {

        private StringPointerIsNativeNodeFactory() {
        }

        @Override
        public Class<CExtNodes.StringPointerIsNativeNode> getNodeClass() {
            return CExtNodes.StringPointerIsNativeNode.class;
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
        public CExtNodes.StringPointerIsNativeNode createNode(Object... arguments) {
            // Only one creation form is accepted: a single RubyNode[] (or null) holding the child
            // nodes in argument order. Anything else, including a bare RubyNode, is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.StringPointerIsNativeNode> getInstance() {
            return STRING_POINTER_IS_NATIVE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.StringPointerIsNativeNode create(RubyNode[] arguments) {
            return new StringPointerIsNativeNodeGen(arguments);
        }

        /**
         * Stateless, so one shared instance serves every caller of getInstance().
         */
        private static final StringPointerIsNativeNodeFactory STRING_POINTER_IS_NATIVE_NODE_FACTORY_INSTANCE = new StringPointerIsNativeNodeFactory();

        @GeneratedBy(CExtNodes.StringPointerIsNativeNode.class)
        public static final class StringPointerIsNativeNodeGen extends CExtNodes.StringPointerIsNativeNode {

            private @Node.Child RubyNode arguments0_;
            /**
             * Bit 0 set means isNative(RubyString) has been selected at least once. It is
             * compilation-final, so compiled code treats the value as a constant and must be
             * invalidated before it changes.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private StringPointerIsNativeNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null. The node is only usable once a
                // child is supplied here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                // The child is evaluated once, before any type check. On the slow path the already
                // computed value is handed over, so the child's side effects never run twice.
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active isNative(RubyString) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    return isNative(argument0Value);
                }
                // Reaching here means either the node is uninitialized or the value is not a
                // RubyString. Compiled code built on the old state must be discarded before state_
                // is written.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * No lock is taken here. The only change is OR-ing the same single bit, so concurrent
             * first calls reach the same state. Any non-RubyString value fails with the offending
             * value attached.
             */
            private boolean executeAndSpecialize(Object argument0Value_) {
                int state = this.state_;
                if (argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    state = state | 0b1 /* add-active isNative(RubyString) */;
                    this.state_ = state;
                    return isNative(argument0Value);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {argument0Value_});
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // With a single specialization, the cost is either uninitialized or monomorphic.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.StringPointerReadNode.class)
    public static final class StringPointerReadNodeFactory implements NodeFactory<CExtNodes.StringPointerReadNode> {

        private StringPointerReadNodeFactory() {
        }

        @Override
        public Class<CExtNodes.StringPointerReadNode> getNodeClass() {
            return CExtNodes.StringPointerReadNode.class;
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
        public CExtNodes.StringPointerReadNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.StringPointerReadNode> getInstance() {
            return STRING_POINTER_READ_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.StringPointerReadNode create(RubyNode[] arguments) {
            return new StringPointerReadNodeGen(arguments);
        }

        private static final StringPointerReadNodeFactory STRING_POINTER_READ_NODE_FACTORY_INSTANCE = new StringPointerReadNodeFactory();

        @GeneratedBy(CExtNodes.StringPointerReadNode.class)
        public static final class StringPointerReadNodeGen extends CExtNodes.StringPointerReadNode {

            private @Node.Child RubyNode arguments0_;
            private @Node.Child RubyNode arguments1_;
            /**
             * Bit layout of state_: bit 0 marks read(...) as active. Bits 1-3 hold the
             * implicit-integer type code for argument 1; for example, code 0b010 is stored as
             * 0b0100 and recovered by (state & 0b1110) >>> 1. The field is volatile because the
             * slow path writes it under the lock while the fast path reads it without one.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            /**
             * This holds the profiles and GetByteNode for read(...). It is published before
             * state_, so a fast path that sees bit 0 normally also sees this field.
             */
            private @Node.Child StringPointerReadNodeGen.ReadData read_cache;

            private StringPointerReadNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // The fast path applies only if the specialization is active, argument 0 is a
                // RubyString, and argument 1 is convertible by one of the integer source types
                // recorded in bits 1-3.
                if ((state & 0b1) != 0 /* is-active read(RubyString, int, ConditionProfile, ConditionProfile, GetByteNode) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, argument1Value_)) {
                        int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, argument1Value_);
                        StringPointerReadNodeGen.ReadData readCache_ = this.read_cache;
                        // This is a guard against a node whose state bits are visible but whose
                        // cache is not yet assigned. In that case it falls through to the locked
                        // slow path instead of dereferencing null.
                        if (readCache_ != null) {
                            return read(argument0Value, argument1Value, readCache_.nativeRopeProfile_, readCache_.inBoundsProfile_, readCache_.getByteNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_);
            }

            private Object executeAndSpecialize(Object argument0Value_, Object argument1Value_) {
                // The lock serialises specialization, because children are inserted into the tree
                // and several fields must be set together.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (argument0Value_ instanceof RubyString) {
                        RubyString argument0Value;
                        argument0Value = (RubyString) argument0Value_;
                        int argument1ValueInt_;
                        // specializeImplicitInteger returns 0 when the value cannot be used as an
                        // int. A non-zero result is the type code later stored in bits 1-3.
                        if ((argument1ValueInt_ = RubyTypesGen.specializeImplicitInteger(argument1Value_)) != 0) {
                            int argument1Value = RubyTypesGen.asImplicitInteger(argument1ValueInt_, argument1Value_);
                            // The holder is adopted into the tree first. Its own children are then
                            // adopted through insertAccessor, so GetByteNode gets ReadData as its
                            // parent.
                            StringPointerReadNodeGen.ReadData readCache_ = super.insert(new StringPointerReadNodeGen.ReadData());
                            readCache_.nativeRopeProfile_ = ConditionProfile.create();
                            readCache_.inBoundsProfile_ = ConditionProfile.create();
                            readCache_.getByteNode_ = readCache_.insertAccessor(RopeNodes.GetByteNode.create());
                            this.read_cache = readCache_;
                            // The new type code is OR-ed into the existing bits, so bits from
                            // earlier specializations are not cleared. Setting bit 0 last keeps
                            // the fast-path guard false until the cache and type bits are in
                            // place.
                            state = state | (argument1ValueInt_ << 1);
                            state = state | 0b1 /* add-active read(RubyString, int, ConditionProfile, ConditionProfile, GetByteNode) */;
                            this.state_ = state;
                            // The lock is released before read(...) runs, so the actual byte read
                            // never executes while holding it. hasLock stops the finally block
                            // from unlocking a second time.
                            lock.unlock();
                            hasLock = false;
                            return read(argument0Value, argument1Value, readCache_.nativeRopeProfile_, readCache_.inBoundsProfile_, readCache_.getByteNode_);
                        }
                    }
                    // Reached when argument 0 is not a RubyString or argument 1 has no int
                    // conversion. The exception carries both children and both values for error
                    // reporting.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, new Object[] {argument0Value_, argument1Value_});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active read(RubyString, int, ConditionProfile, ConditionProfile, GetByteNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

            @GeneratedBy(CExtNodes.StringPointerReadNode.class)
            private static final class ReadData extends Node {

                @CompilerDirectives.CompilationFinal ConditionProfile nativeRopeProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile inBoundsProfile_;
                @Node.Child RopeNodes.GetByteNode getByteNode_;

                ReadData() {
                }

                @Override
                public NodeCost getCost() {
                    // Reports NONE so this holder does not count as a separate polymorphism level
                    // in cost accounting.
                    return NodeCost.NONE;
                }

                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }
            }
        }
    }

    @GeneratedBy(CExtNodes.StringPointerWriteNode.class)
    public static final class StringPointerWriteNodeFactory implements NodeFactory<CExtNodes.StringPointerWriteNode> {

        private StringPointerWriteNodeFactory() {
        }

        @Override
        public Class<CExtNodes.StringPointerWriteNode> getNodeClass() {
            return CExtNodes.StringPointerWriteNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public CExtNodes.StringPointerWriteNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.StringPointerWriteNode> getInstance() {
            return STRING_POINTER_WRITE_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.StringPointerWriteNode create(RubyNode[] arguments) {
            return new StringPointerWriteNodeGen(arguments);
        }

        private static final StringPointerWriteNodeFactory STRING_POINTER_WRITE_NODE_FACTORY_INSTANCE = new StringPointerWriteNodeFactory();

        @GeneratedBy(CExtNodes.StringPointerWriteNode.class)
        public static final class StringPointerWriteNodeGen extends CExtNodes.StringPointerWriteNode {

            private @Node.Child RubyNode arguments0_;
            private @Node.Child RubyNode arguments1_;
            private @Node.Child RubyNode arguments2_;
            /**
             * Bit layout of state_: bit 0 marks write(...) as active. Bits 1-3 hold the integer
             * type code for argument 1, and bits 4-6 hold the code for argument 2. For example,
             * code 0b001 for argument 2 is stored as 0b0010000 and recovered by (state &
             * 0b1110000) >>> 4.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            private @CompilerDirectives.CompilationFinal ConditionProfile newRopeProfile_;
            private @Node.Child RopeNodes.SetByteNode setByteNode_;

            private StringPointerWriteNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                Object argument1Value_ = this.arguments1_.execute(frameValue);
                // All three children run before any type check. Their values are reused on the
                // slow path, so each child executes exactly once per call.
                Object argument2Value_ = this.arguments2_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active write(RubyString, int, int, ConditionProfile, SetByteNode) */ && argument0Value_ instanceof RubyString) {
                    RubyString argument0Value;
                    argument0Value = (RubyString) argument0Value_;
                    if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, argument1Value_)) {
                        int argument1Value = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, argument1Value_);
                        // Both integer arguments must match their own recorded source types. A
                        // mismatch in either one sends the call to the slow path.
                        if (RubyTypesGen.isImplicitInteger((state & 0b1110000) >>> 4, argument2Value_)) {
                            int argument2Value1 = RubyTypesGen.asImplicitInteger((state & 0b1110000) >>> 4, argument2Value_);
                            return write(argument0Value, argument1Value, argument2Value1, this.newRopeProfile_, this.setByteNode_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
            }

            /**
             * The int returned here is boxed when passed back through execute. Both paths return
             * write(...)'s result.
             */
            private int executeAndSpecialize(Object argument0Value_, Object argument1Value_, Object argument2Value_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    if (argument0Value_ instanceof RubyString) {
                        RubyString argument0Value;
                        argument0Value = (RubyString) argument0Value_;
                        int argument1ValueInt_;
                        if ((argument1ValueInt_ = RubyTypesGen.specializeImplicitInteger(argument1Value_)) != 0) {
                            int argument1Value = RubyTypesGen.asImplicitInteger(argument1ValueInt_, argument1Value_);
                            int argument2ValueInt_;
                            if ((argument2ValueInt_ = RubyTypesGen.specializeImplicitInteger(argument2Value_)) != 0) {
                                int argument2Value = RubyTypesGen.asImplicitInteger(argument2ValueInt_, argument2Value_);
                                // The profile and SetByteNode are replaced on every pass through
                                // this path. They are assigned before state_, so the fast path
                                // only reads them once bit 0 is published.
                                this.newRopeProfile_ = ConditionProfile.create();
                                this.setByteNode_ = super.insert(RopeNodes.SetByteNode.create());
                                state = state | (argument1ValueInt_ << 1);
                                // Argument 2's code is shifted past the three bits reserved for
                                // argument 1. Codes therefore must fit in three bits, or they
                                // would overlap.
                                state = state | (argument2ValueInt_ << 4);
                                state = state | 0b1 /* add-active write(RubyString, int, int, ConditionProfile, SetByteNode) */;
                                this.state_ = state;
                                // Unlocking before write(...) keeps the mutation outside the
                                // critical section. hasLock = false prevents the finally block
                                // from unlocking twice.
                                lock.unlock();
                                hasLock = false;
                                return write(argument0Value, argument1Value, argument2Value, this.newRopeProfile_, this.setByteNode_);
                            }
                        }
                    }
                    // Reached when argument 0 is not a RubyString or either integer argument has
                    // no int conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, new Object[] {argument0Value_, argument1Value_, argument2Value_});
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active write(RubyString, int, int, ConditionProfile, SetByteNode) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.ClassNewNode.class)
    public static final class ClassNewNodeFactory implements NodeFactory<CExtNodes.ClassNewNode> {

        private ClassNewNodeFactory() {
        }

        @Override
        public Class<CExtNodes.ClassNewNode> getNodeClass() {
            return CExtNodes.ClassNewNode.class;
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
        public CExtNodes.ClassNewNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.ClassNewNode> getInstance() {
            return CLASS_NEW_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.ClassNewNode create(RubyNode[] arguments) {
            return new ClassNewNodeGen(arguments);
        }

        private static final ClassNewNodeFactory CLASS_NEW_NODE_FACTORY_INSTANCE = new ClassNewNodeFactory();

        @GeneratedBy(CExtNodes.ClassNewNode.class)
        public static final class ClassNewNodeGen extends CExtNodes.ClassNewNode {

            private @Node.Child RubyNode arguments0_;
            /**
             * Bit 0 records that classNew(RubyClass) has been selected. It is only ever set once,
             * so no lock is used.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private ClassNewNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                RubyClass classNewValue;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                // The fast path applies only to RubyClass values. Anything else deoptimizes and is
                // re-checked on the slow path.
                if (state != 0 /* is-active classNew(RubyClass) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Value;
                    argument0Value = (RubyClass) argument0Value_;
                    classNewValue = classNew(argument0Value);
                    return classNewValue;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Marks the specialization active before calling classNew. A non-RubyClass argument
             * throws UnsupportedSpecializationException carrying that value.
             */
            private RubyClass executeAndSpecialize(Object argument0Value_) {
                int state = this.state_;
                RubyClass classNewValue;
                if (argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Value;
                    argument0Value = (RubyClass) argument0Value_;
                    state = state | 0b1 /* add-active classNew(RubyClass) */;
                    this.state_ = state;
                    classNewValue = classNew(argument0Value);
                    return classNewValue;
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {argument0Value_});
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(CExtNodes.DebugNode.class)
    public static final class DebugNodeFactory implements NodeFactory<CExtNodes.DebugNode> {

        private DebugNodeFactory() {
        }

        @Override
        public Class<CExtNodes.DebugNode> getNodeClass() {
            return CExtNodes.DebugNode.class;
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
        public CExtNodes.DebugNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<CExtNodes.DebugNode> getInstance() {
            return DEBUG_NODE_FACTORY_INSTANCE;
        }

        public static CExtNodes.DebugNode create(RubyNode[] arguments) {
            return new DebugNodeGen(arguments);
        }

        private static final DebugNodeFactory DEBUG_NODE_FACTORY_INSTANCE = new DebugNodeFactory();

        @GeneratedBy(CExtNodes.DebugNode.class)
        public static final class DebugNodeGen extends CExtNodes.DebugNode {

            private @Node.Child RubyNode arguments0_;
            /**
             * Bit 0 records that debug(Object[]) has been selected. No lock is needed because
             * nothing is inserted into the tree.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private DebugNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object debugValue;
                Object argument0Value_ = this.arguments0_.execute(frameValue);
                // Only a Java Object[] matches. Other values, including Ruby arrays, go to the
                // slow path and fail there.
                if (state != 0 /* is-active debug(Object[]) */ && argument0Value_ instanceof Object[]) {
                    Object[] argument0Value;
                    argument0Value = (Object[]) argument0Value_;
                    debugValue = debug(argument0Value);
                    return debugValue;
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Sets the single state bit, then calls debug. Any non-Object[] argument raises
             * UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(Object argument0Value_) {
                int state = this.state_;
                Object debugValue;
                if (argument0Value_ instanceof Object[]) {
                    Object[] argument0Value;
                    argument0Value = (Object[]) argument0Value_;
                    state = state | 0b1 /* add-active debug(Object[]) */;
                    this.state_ = state;
                    debugValue = debug(argument0Value);
                    return debugValue;
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, new Object[] {argument0Value_});
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
