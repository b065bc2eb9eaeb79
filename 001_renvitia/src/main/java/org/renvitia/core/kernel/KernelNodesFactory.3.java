package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.Property;
import com.oracle.truffle.api.object.Shape;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.kernel.KernelNodes.CopyNode;
import org.renvitia.core.kernel.KernelNodes.KernelClassNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.ShapeCachingGuards;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    @GeneratedBy(KernelNodes.KernelClassNode.class)
    public static final class KernelClassNodeFactory implements NodeFactory<KernelClassNode> {

        private static final KernelClassNodeFactory KERNEL_CLASS_NODE_FACTORY_INSTANCE = new KernelClassNodeFactory();

        private KernelClassNodeFactory() {
        }

        @Override
        public Class<KernelClassNode> getNodeClass() {
            return KernelClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode[].class)
            );
        }

        @Override
        public KernelClassNode createNode(Object... arguments) {
            // A null argument is accepted and passed on as a null array.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create(((RubyNode[]) arguments[0]));
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelClassNode> getInstance() {
            return KERNEL_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static KernelClassNode create(RubyNode[] arguments) {
            return new KernelClassNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.KernelClassNode.class)
        public static final class KernelClassNodeGen extends KernelClassNode {

            @Child private RubyNode arguments0_;

            private KernelClassNodeGen(RubyNode[] arguments) {
                // Only the first element becomes the child. A null or empty array leaves the child
                // null, and later elements are ignored.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return this.getClass(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.CopyNode.class)
    public static final class CopyNodeFactory implements NodeFactory<CopyNode> {

        private static final CopyNodeFactory COPY_NODE_FACTORY_INSTANCE = new CopyNodeFactory();

        private CopyNodeFactory() {
        }

        @Override
        public Class<CopyNode> getNodeClass() {
            return CopyNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                RubyNode.class
            );
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                    RubyNode.class)
            );
        }

        @Override
        public CopyNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create(((RubyNode) arguments[0]));
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<CopyNode> getInstance() {
            return COPY_NODE_FACTORY_INSTANCE;
        }

        public static CopyNode create(RubyNode operand) {
            return new CopyNodeGen(operand);
        }

        @GeneratedBy(KernelNodes.CopyNode.class)
        public static final class CopyNodeGen extends CopyNode {

            @Child private RubyNode operand_;

            @CompilationFinal private volatile int state_;
            @CompilationFinal private volatile int exclude_;

            @Child private CopyCachedData copyCached_cache;

            private CopyNodeGen(RubyNode operand) {
                this.operand_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operand_;
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                // The volatile state is read once so every check in this call sees the same set of
                // active specializations.
                int state = this.state_;
                Object operandValue_ = this.operand_.execute(frameValue);
                // A value that is not a RubyDynamicObject skips every fast path and reaches
                // executeAndSpecialize, which throws UnsupportedSpecializationException.
                if (state != 0 /* only-active */ && (operandValue_ instanceof RubyDynamicObject)) {
                    RubyDynamicObject operandValue__ = (RubyDynamicObject) operandValue_;
                    if ((state & 0b1) /* is-active copyCached(0) */ != 0) {
                        // Each entry matches one exact shape; under @ExplodeLoop the walk unrolls
                        // into one shape comparison per cached entry.
                        for (CopyCachedData s1_ = this.copyCached_cache; s1_ != null; s1_ = s1_.next_) {
                            if (operandValue__.getShape() == s1_.cachedShape_) {
                                return this.copyCached(operandValue__, s1_.cachedShape_, s1_.properties_, s1_.writeFieldNodes_);
                            }
                        }
                    }
                    // This runs only when no cached shape matched and the updateShape guard holds
                    // for the object; the object is then handled by updateShapeAndCopy.
                    if ((state & 0b10) /* is-active updateShape(1) */ != 0 && ShapeCachingGuards.updateShape(operandValue__)) {
                        return this.updateShapeAndCopy(operandValue__);
                    }
                    if ((state & 0b100) /* is-active copyUncached(2) */ != 0) {
                        return this.copyUncached(operandValue__);
                    }
                }
                // No active specialization accepted the value, so compiled code is invalidated and
                // the node respecializes in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return this.executeAndSpecialize(operandValue_);
            }

            @Override
            @ExplodeLoop
            public RubyDynamicObject executeCopy(RubyDynamicObject operandValue) {
                int state = this.state_;
                // The mask 0b101 checks only copyCached and copyUncached. An object needing
                // updateShape falls through to executeAndSpecialize, which can still pick that
                // path.
                if ((state & 0b101) != 0 /* is-active copyCached(0) || copyUncached(2) */) {
                    if ((state & 0b1) /* is-active copyCached(0) */ != 0) {
                        for (CopyCachedData s1_ = this.copyCached_cache; s1_ != null; s1_ = s1_.next_) {
                            if (operandValue.getShape() == s1_.cachedShape_) {
                                return this.copyCached(operandValue, s1_.cachedShape_, s1_.properties_, s1_.writeFieldNodes_);
                            }
                        }
                    }
                    if ((state & 0b100) /* is-active copyUncached(2) */ != 0) {
                        return this.copyUncached(operandValue);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return (RubyDynamicObject) this.executeAndSpecialize(operandValue);
            }

            private Object executeAndSpecialize(Object operandValue) {
                // All changes to state_, exclude_ and the cache list happen under this lock so
                // concurrent executions do not add duplicate entries.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = this.state_;
                int exclude = this.exclude_;
                try {
                    if (!(operandValue instanceof RubyDynamicObject)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.operand_}, operandValue);
                    }
                    RubyDynamicObject operandValue_ = (RubyDynamicObject) operandValue;
                    if ((exclude & 0b1) /* is-not-excluded copyCached(0) */ == 0) {
                        int count1_ = 0;
                        CopyCachedData s1_ = this.copyCached_cache;
                        if ((state & 0b1) /* is-active copyCached(0) */ != 0) {
                            // count1_ ends as the number of entries walked, which is the cache
                            // size when nothing matched.
                            while (s1_ != null && operandValue_.getShape() != s1_.cachedShape_) {
                                s1_ = s1_.next_;
                                count1_++;
                            }
                        }
                        if (s1_ == null) {
                            Shape cachedShape__ = operandValue_.getShape();
                            // A new shape is cached only while the list holds fewer than
                            // getCacheLimit() entries. At the limit, s1_ stays null and the code
                            // moves on to the later specializations.
                            if (operandValue_.getShape() == cachedShape__ && count1_ < getCacheLimit()) {
                                // The new entry is put at the head, before the old list. Its
                                // fields are filled before it is published in copyCached_cache at
                                // line 231.
                                s1_ = this.insert(new CopyCachedData(this.copyCached_cache));
                                s1_.cachedShape_ = cachedShape__;
                                s1_.properties_ = getCopiedProperties(cachedShape__);
                                // insertAccessor adopts the write nodes as children of this entry.
                                s1_.writeFieldNodes_ = s1_.insertAccessor(createWriteFieldNodes(s1_.properties_));
                                this.copyCached_cache = s1_;
                                this.state_ = state = state | 0b1;
                            }
                        }
                        if (s1_ != null) {
                            // The lock is released before the copy runs. hasLock is cleared so the
                            // finally block does not unlock a second time.
                            lock.unlock();
                            hasLock = false;
                            return this.copyCached(operandValue_, s1_.cachedShape_, s1_.properties_, s1_.writeFieldNodes_);
                        }
                    }
                    if ((exclude & 0b10) /* is-not-excluded updateShape(1) */ == 0 && ShapeCachingGuards.updateShape(operandValue_)) {
                        this.state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return this.updateShapeAndCopy(operandValue_);
                    }
                    // Choosing copyUncached permanently excludes copyCached and updateShape. The
                    // cache is dropped and their bits are cleared: 0xfffffffc clears bits 0 and 1,
                    // so state 0b011 becomes 0b100.
                    this.exclude_ = exclude = exclude | 0b11;
                    this.copyCached_cache = null;
                    state = state & 0xfffffffc;
                    this.state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return this.copyUncached(operandValue_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if (state == 0 /* only-active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) is zero when at most one bit is set, for example 0b100 &
                    // 0b011 = 0. The node counts as monomorphic only if the cache also holds at
                    // most one entry.
                    if ((state & (state - 1)) /* is-single-active */ == 0) {
                        CopyCachedData s1_ = this.copyCached_cache;
                        if (s1_ == null || s1_.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(KernelNodes.CopyNode.class)
            private static final class CopyCachedData extends Node {

                @Child CopyCachedData next_;
                @CompilationFinal Shape cachedShape_;
                @CompilationFinal(dimensions = 1) Property[] properties_;
                @Children DynamicObjectLibrary[] writeFieldNodes_;

                CopyCachedData(CopyCachedData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                @SuppressWarnings({"unchecked", "unused"})
                <T extends Node> T[] insertAccessor(T[] node) {
                    return ((T[]) (super.insert(node)));
                }
            }

        }
    }
}
