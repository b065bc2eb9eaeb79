package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.ArrayGuards;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

/**
 * Node factories for the interop builtins. Each nested factory is a stateless singleton that
 * builds its node from a RubyNode[] of argument nodes. Each node records the cases it has taken in
 * the int bit set state_, and getCost reads that same set.
 */
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by every node here that needs an ArrayStoreLibrary; each node still
     * creates its own dispatched instance from it.
     */
    private static final LibraryFactory<ArrayStoreLibrary> ARRAY_STORE_LIBRARY_ = LibraryFactory.resolve(ArrayStoreLibrary.class);

    @GeneratedBy(InteropNodes.InteropJavaInstanceOfNode.class)
    public static final class InteropJavaInstanceOfNodeFactory implements NodeFactory<InteropNodes.InteropJavaInstanceOfNode> {

        @GeneratedBy(InteropNodes.InteropJavaInstanceOfNode.class)
        public static final class InteropJavaInstanceOfNodeGen extends InteropNodes.InteropJavaInstanceOfNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            /**
             * Bit 0b1 marks the Java-object case and 0b10 the non-Java-object case. Bits are only
             * ever added, never cleared. Unlike the other nodes here, this field is not volatile
             * and is changed without taking the lock; this node inserts no child nodes.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private InteropJavaInstanceOfNodeGen(RubyNode[] arguments) {
                // A null array, or one with too few entries, leaves the child null rather than
                // failing here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both arguments are evaluated before any guard is checked. Their values are
                // handed to executeAndSpecialize rather than evaluated again, so side effects
                // happen once per call whichever path runs.
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                Object secondArgumentValue = this.arguments1_.execute(frameValue);
                if (state != 0 /* is-active JavaInstanceOfJava(Object, Object) || JavaInstanceOfNotJava(Object, Object) */) {
                    if ((state & 0b1) != 0 /* is-active JavaInstanceOfJava(Object, Object) */) {
                        if (isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue)) {
                            return javaInstanceOfJava(firstArgumentValue, secondArgumentValue);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active JavaInstanceOfNotJava(Object, Object) */) {
                        if (!isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue)) {
                            return javaInstanceOfNotJava(firstArgumentValue, secondArgumentValue);
                        }
                    }
                }
                // Reaching here means no active case matched. Because state_ is compilation-final,
                // compiled code that assumed the current state is discarded before the state
                // changes.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue, secondArgumentValue);
            }

            /**
             * Tries the cases in the same order as execute, adds the bit of the one that matches
             * and runs it. Both cases need a Java class or interface as the second argument. Any
             * other second value throws UnsupportedSpecializationException and leaves state_
             * unchanged.
             */
            private boolean executeAndSpecialize(Object firstArgumentValue, Object secondArgumentValue) {
                int state = state_;
                if ((isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue))) {
                    state_ = state = state | 0b1 /* add-active JavaInstanceOfJava(Object, Object) */;
                    return javaInstanceOfJava(firstArgumentValue, secondArgumentValue);
                }
                // This guard is the complement of the previous one on the first argument. A node
                // that sees both Java and non-Java objects therefore ends up with both bits set.
                if ((!isJavaObject(firstArgumentValue) && isJavaClassOrInterface(secondArgumentValue))) {
                    state_ = state = state | 0b10 /* add-active JavaInstanceOfNotJava(Object, Object) */;
                    return javaInstanceOfNotJava(firstArgumentValue, secondArgumentValue);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, firstArgumentValue, secondArgumentValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private static final InteropJavaInstanceOfNodeFactory INTEROP_JAVA_INSTANCE_OF_NODE_FACTORY_INSTANCE = new InteropJavaInstanceOfNodeFactory();

        private InteropJavaInstanceOfNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropJavaInstanceOfNode> getNodeClass() {
            return InteropNodes.InteropJavaInstanceOfNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The order matches the children: the first entry is arguments0_ and the second is
            // arguments1_.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropJavaInstanceOfNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. A null array passes
            // through to the constructor, which then leaves the children null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropJavaInstanceOfNode> getInstance() {
            return INTEROP_JAVA_INSTANCE_OF_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropJavaInstanceOfNode create(RubyNode[] arguments) {
            return new InteropJavaInstanceOfNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropToJavaStringNode.class)
    public static final class InteropToJavaStringNodeFactory implements NodeFactory<InteropNodes.InteropToJavaStringNode> {

        @GeneratedBy(InteropNodes.InteropToJavaStringNode.class)
        public static final class InteropToJavaStringNodeGen extends InteropNodes.InteropToJavaStringNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * This field is volatile because it is written under the lock and read without it.
             * Once it is non-zero, toForeignNode_ has been set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private RubyToForeignNode toForeignNode_;

            private InteropToJavaStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                // Only one case exists, so any non-zero state means the child is ready.
                if (state != 0 /* is-state_0 toJavaString(Object, RubyToForeignNode) */) {
                    return toJavaString(firstArgumentValue, this.toForeignNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                // Child insertion and the state change are done under getLock(), so they are
                // serialized against other threads that fall through at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // The child is inserted before the state bit is written. The volatile write of
                    // state_ then makes the child visible to threads that read a non-zero state
                    // without the lock. Reversing the two would let such a thread call
                    // toJavaString with a null child.
                    this.toForeignNode_ = super.insert((org.renvitia.interop.RubyToForeignNode) (RubyToForeignNode.create()));
                    state_ = state = state | 0b1 /* set-state_0 toJavaString(Object, RubyToForeignNode) */;
                    // The lock is released before the case body runs, so the conversion never runs
                    // while holding it. The hasLock flag stops the finally block from unlocking a
                    // second time, and it still releases the lock if anything before this point
                    // throws.
                    lock.unlock();
                    hasLock = false;
                    return toJavaString(firstArgumentValue, this.toForeignNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private static final InteropToJavaStringNodeFactory INTEROP_TO_JAVA_STRING_NODE_FACTORY_INSTANCE = new InteropToJavaStringNodeFactory();

        private InteropToJavaStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropToJavaStringNode> getNodeClass() {
            return InteropNodes.InteropToJavaStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropToJavaStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropToJavaStringNode> getInstance() {
            return INTEROP_TO_JAVA_STRING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropToJavaStringNode create(RubyNode[] arguments) {
            return new InteropToJavaStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropFromJavaStringNode.class)
    public static final class InteropFromJavaStringNodeFactory implements NodeFactory<InteropNodes.InteropFromJavaStringNode> {

        @GeneratedBy(InteropNodes.InteropFromJavaStringNode.class)
        public static final class InteropFromJavaStringNodeGen extends InteropNodes.InteropFromJavaStringNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * This field is volatile because it is written under the lock and read without it. A
             * non-zero value means foreignToRubyNode_ is set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ForeignToRubyNode foreignToRubyNode_;

            private InteropFromJavaStringNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-state_0 fromJavaString(Object, ForeignToRubyNode) */) {
                    return fromJavaString(firstArgumentValue, this.foreignToRubyNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    // Same ordering as in InteropToJavaStringNodeGen: the child is set before the
                    // state bit is published.
                    this.foreignToRubyNode_ = super.insert((org.renvitia.interop.ForeignToRubyNode) (ForeignToRubyNode.create()));
                    state_ = state = state | 0b1 /* set-state_0 fromJavaString(Object, ForeignToRubyNode) */;
                    // The lock is released before fromJavaString runs; hasLock keeps the finally
                    // block from unlocking twice.
                    lock.unlock();
                    hasLock = false;
                    return fromJavaString(firstArgumentValue, this.foreignToRubyNode_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
        private static final InteropFromJavaStringNodeFactory INTEROP_FROM_JAVA_STRING_NODE_FACTORY_INSTANCE = new InteropFromJavaStringNodeFactory();

        private InteropFromJavaStringNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropFromJavaStringNode> getNodeClass() {
            return InteropNodes.InteropFromJavaStringNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropFromJavaStringNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropFromJavaStringNode> getInstance() {
            return INTEROP_FROM_JAVA_STRING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropFromJavaStringNode create(RubyNode[] arguments) {
            return new InteropFromJavaStringNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropToJavaArrayNode.class)
    public static final class InteropToJavaArrayNodeFactory implements NodeFactory<InteropNodes.InteropToJavaArrayNode> {

        @GeneratedBy(InteropNodes.InteropToJavaArrayNode.class)
        public static final class InteropToJavaArrayNodeGen extends InteropNodes.InteropToJavaArrayNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * This cached dispatched library is valid only while bit 0b1 of state_ is set.
             */
            @Node.Child private ArrayStoreLibrary toJavaArray_stores_;

            private InteropToJavaArrayNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active toJavaArray(RubyArray, ArrayStoreLibrary), coerce(Object) */) {
                    if ((state & 0b1) != 0 /* is-active toJavaArray(RubyArray, ArrayStoreLibrary) */ && firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        // The cached library covers a limited set of store kinds. A store it does
                        // not accept falls through to respecialization rather than being coerced.
                        if (this.toJavaArray_stores_.accepts(arrayValue.store)) {
                            return toJavaArray(arrayValue, this.toJavaArray_stores_);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active coerce(Object) */) {
                        // coerce is never used for a value that RubyGuards.isRubyArray accepts,
                        // even when the coerce bit is set.
                        if (!(RubyGuards.isRubyArray(firstArgumentValue))) {
                            return coerce(firstArgumentValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        {
                            // A fresh library is created that dispatches over up to
                            // ArrayGuards.storageStrategyLimit() store kinds. It is kept only if
                            // it accepts this array's store.
                            ArrayStoreLibrary arrayStores__ = super.insert((ArrayStoreLibrary) InteropNodesFactory.ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                            if (arrayStores__.accepts(arrayValue.store)) {
                                this.toJavaArray_stores_ = super.insert(arrayStores__);
                                // The child is stored before the bit is published, because execute
                                // reads toJavaArray_stores_ as soon as it sees the bit set.
                                state_ = state = state | 0b1 /* add-active toJavaArray(RubyArray, ArrayStoreLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                return toJavaArray(arrayValue, arrayStores__);
                            }
                        }
                    }
                    // An array that no toJavaArray case took ends here with
                    // UnsupportedSpecializationException, and the coerce bit is not added for it.
                    if (RubyGuards.isRubyArray(firstArgumentValue)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentValue);
                    }
                    // Any other value activates coerce. Once both bits are set, getCost reports
                    // POLYMORPHIC.
                    state_ = state = state | 0b10 /* add-active coerce(Object) */;
                    lock.unlock();
                    hasLock = false;
                    return coerce(firstArgumentValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private static final InteropToJavaArrayNodeFactory INTEROP_TO_JAVA_ARRAY_NODE_FACTORY_INSTANCE = new InteropToJavaArrayNodeFactory();

        private InteropToJavaArrayNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropToJavaArrayNode> getNodeClass() {
            return InteropNodes.InteropToJavaArrayNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropToJavaArrayNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropToJavaArrayNode> getInstance() {
            return INTEROP_TO_JAVA_ARRAY_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropToJavaArrayNode create(RubyNode[] arguments) {
            return new InteropToJavaArrayNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.InteropToJavaListNode.class)
    public static final class InteropToJavaListNodeFactory implements NodeFactory<InteropNodes.InteropToJavaListNode> {

        @GeneratedBy(InteropNodes.InteropToJavaListNode.class)
        public static final class InteropToJavaListNodeGen extends InteropNodes.InteropToJavaListNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * This cached dispatched library is valid only while bit 0b1 of state_ is set.
             */
            @Node.Child private ArrayStoreLibrary toJavaList_stores_;

            private InteropToJavaListNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object firstArgumentValue = this.arguments0_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active toJavaList(RubyArray, ArrayStoreLibrary), coerce(Object) */) {
                    if ((state & 0b1) != 0 /* is-active toJavaList(RubyArray, ArrayStoreLibrary) */ && firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        // Same rule as for arrays: a store the cached library rejects triggers
                        // respecialization, never coerce.
                        if (this.toJavaList_stores_.accepts(arrayValue.store)) {
                            return toJavaList(arrayValue, this.toJavaList_stores_);
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active coerce(Object) */) {
                        if (!(RubyGuards.isRubyArray(firstArgumentValue))) {
                            return coerce(firstArgumentValue);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(firstArgumentValue);
            }

            private Object executeAndSpecialize(Object firstArgumentValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (firstArgumentValue instanceof RubyArray) {
                        RubyArray arrayValue = (RubyArray) firstArgumentValue;
                        {
                            // A new dispatched library is kept only if it accepts this array's
                            // store, as in InteropToJavaArrayNodeGen.
                            ArrayStoreLibrary arrayStores__ = super.insert((ArrayStoreLibrary) InteropNodesFactory.ARRAY_STORE_LIBRARY_.createDispatched(ArrayGuards.storageStrategyLimit()));
                            if (arrayStores__.accepts(arrayValue.store)) {
                                this.toJavaList_stores_ = super.insert(arrayStores__);
                                // The child is stored before the bit, so execute never sees the
                                // bit with a null library.
                                state_ = state = state | 0b1 /* add-active toJavaList(RubyArray, ArrayStoreLibrary) */;
                                lock.unlock();
                                hasLock = false;
                                return toJavaList(arrayValue, arrayStores__);
                            }
                        }
                    }
                    // Arrays that no toJavaList case accepted fail here rather than being coerced.
                    if (RubyGuards.isRubyArray(firstArgumentValue)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, firstArgumentValue);
                    }
                    state_ = state = state | 0b10 /* add-active coerce(Object) */;
                    lock.unlock();
                    hasLock = false;
                    return coerce(firstArgumentValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & state - 1) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private static final InteropToJavaListNodeFactory INTEROP_TO_JAVA_LIST_NODE_FACTORY_INSTANCE = new InteropToJavaListNodeFactory();

        private InteropToJavaListNodeFactory() {
        }

        @Override
        public Class<InteropNodes.InteropToJavaListNode> getNodeClass() {
            return InteropNodes.InteropToJavaListNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.InteropToJavaListNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /** @return the singleton instance of this factory */
        public static NodeFactory<InteropNodes.InteropToJavaListNode> getInstance() {
            return INTEROP_TO_JAVA_LIST_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.InteropToJavaListNode create(RubyNode[] arguments) {
            return new InteropToJavaListNodeGen(arguments);
        }

    }

}
