package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.interop.ToJavaStringNode;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

/**
 * Holds one factory per KernelNodes node, each with the concrete node class that specializes on
 * the argument types seen at run time.
 */
@GeneratedBy(KernelNodes.class)
@SuppressWarnings({"unused", "cast", "unchecked", "unused", "cast", "unchecked", "rawtypes", "static-method", "deprecation"})
public final class KernelNodesFactory {

    @GeneratedBy(KernelNodes.ProtectedMethodsNode.class)
    public static final class ProtectedMethodsNodeFactory implements NodeFactory<KernelNodes.ProtectedMethodsNode> {

        /**
         * One shared factory; the private constructor keeps it the only instance.
         */
        private static final ProtectedMethodsNodeFactory PROTECTED_METHODS_NODE_FACTORY_INSTANCE = new ProtectedMethodsNodeFactory();

        private ProtectedMethodsNodeFactory() {
        }

        public Class<KernelNodes.ProtectedMethodsNode> getNodeClass() {
            return KernelNodes.ProtectedMethodsNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        public KernelNodes.ProtectedMethodsNode createNode(Object... arguments) {
            // Exactly two arguments, each a RubyNode or null, are accepted. Any other shape throws
            // IllegalArgumentException before a cast could fail.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.ProtectedMethodsNode> getInstance() {
            return PROTECTED_METHODS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ProtectedMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new ProtectedMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(KernelNodes.ProtectedMethodsNode.class)
        public static final class ProtectedMethodsNodeGen extends KernelNodes.ProtectedMethodsNode {

            @Child private RubyNode object_;
            @Child private RubyNode includeAncestors_;

            /**
             * Bit 0b1 is set once protectedMethods has run; zero means the node has not run yet.
             * CompilationFinal lets compiled code fold the checks below, which is why every write
             * to it follows a transfer to the interpreter.
             */
            @CompilationFinal private int state_;

            private ProtectedMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                // includeAncestors is wrapped in a boolean coercion, so its value should arrive as
                // a Boolean; anything else ends in UnsupportedSpecializationException.
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before any type check, so their side effects happen in the
                // same order on the fast and slow paths.
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state != 0 /* is-active protectedMethods(Object, boolean) */ && includeAncestorsValue_ instanceof Boolean) {
                    boolean includeAncestorsValue__ = (Boolean) includeAncestorsValue_;
                    return protectedMethods(objectValue_, includeAncestorsValue__);
                }
                // Deoptimizes before state_ changes: compiled code treated the field as a constant
                // and must be dropped, or it would keep using the old value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                int state = state_;
                if (includeAncestorsValue instanceof Boolean) {
                    boolean includeAncestorsValue_ = (Boolean) includeAncestorsValue;
                    // This node has a single case, so state_ only goes from 0 to 0b1 and never
                    // back.
                    state = state | 0b1 /* set-active protectedMethods(Object, boolean) */;
                    state_ = state;
                    return protectedMethods(objectValue, includeAncestorsValue_);
                }
                // Reached when the flag child returns something other than a Boolean.
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.PublicMethodNode.class)
    public static final class PublicMethodNodeFactory implements NodeFactory<KernelNodes.PublicMethodNode> {

        private static final PublicMethodNodeFactory PUBLIC_METHOD_NODE_FACTORY_INSTANCE = new PublicMethodNodeFactory();

        private PublicMethodNodeFactory() {
        }

        public Class<KernelNodes.PublicMethodNode> getNodeClass() {
            return KernelNodes.PublicMethodNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        public KernelNodes.PublicMethodNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.PublicMethodNode> getInstance() {
            return PUBLIC_METHOD_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.PublicMethodNode create(RubyNode receiver, RubyNode name) {
            return new PublicMethodNodeGen(receiver, name);
        }

        @GeneratedBy(KernelNodes.PublicMethodNode.class)
        public static final class PublicMethodNodeGen extends KernelNodes.PublicMethodNode {

            @Child private RubyNode receiver_;
            @Child private RubyNode name_;

            private PublicMethodNodeGen(RubyNode receiver, RubyNode name) {
                this.receiver_ = receiver;
                // The name is coerced to a string at construction, and publicMethod receives
                // whatever that child returns without a type check here.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object receiverValue_ = this.receiver_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                return publicMethod(frameValue, receiverValue_, nameValue_);
            }

            /**
             * This node keeps no specialization state, so its cost never changes.
             */
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.PublicMethodsNode.class)
    public static final class PublicMethodsNodeFactory implements NodeFactory<KernelNodes.PublicMethodsNode> {

        private static final PublicMethodsNodeFactory PUBLIC_METHODS_NODE_FACTORY_INSTANCE = new PublicMethodsNodeFactory();

        private PublicMethodsNodeFactory() {
        }

        public Class<KernelNodes.PublicMethodsNode> getNodeClass() {
            return KernelNodes.PublicMethodsNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        public KernelNodes.PublicMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.PublicMethodsNode> getInstance() {
            return PUBLIC_METHODS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.PublicMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new PublicMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(KernelNodes.PublicMethodsNode.class)
        public static final class PublicMethodsNodeGen extends KernelNodes.PublicMethodsNode {

            @Child private RubyNode object_;
            @Child private RubyNode includeAncestors_;

            @CompilationFinal private int state_;

            private PublicMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state != 0 /* is-active publicMethods(Object, boolean) */ && includeAncestorsValue_ instanceof Boolean) {
                    boolean includeAncestorsValue__ = (Boolean) includeAncestorsValue_;
                    return publicMethods(objectValue_, includeAncestorsValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                int state = state_;
                if (includeAncestorsValue instanceof Boolean) {
                    boolean includeAncestorsValue_ = (Boolean) includeAncestorsValue;
                    state = state | 0b1 /* set-active publicMethods(Object, boolean) */;
                    state_ = state;
                    return publicMethods(objectValue, includeAncestorsValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.PublicSendNode.class)
    public static final class PublicSendNodeFactory implements NodeFactory<KernelNodes.PublicSendNode> {

        private static final PublicSendNodeFactory PUBLIC_SEND_NODE_FACTORY_INSTANCE = new PublicSendNodeFactory();

        private PublicSendNodeFactory() {
        }

        public Class<KernelNodes.PublicSendNode> getNodeClass() {
            return KernelNodes.PublicSendNode.class;
        }

        /**
         * The node is built from one RubyNode array but executes four children, which is why the
         * execution signature and the node signature differ.
         */
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        public KernelNodes.PublicSendNode createNode(Object... arguments) {
            // Only a single RubyNode[] or null is accepted; passing the four nodes separately
            // throws IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.PublicSendNode> getInstance() {
            return PUBLIC_SEND_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.PublicSendNode create(RubyNode[] arguments) {
            return new PublicSendNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.PublicSendNode.class)
        public static final class PublicSendNodeGen extends KernelNodes.PublicSendNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * Bit 0b1 is the send-without-block case (block argument NotProvided) and 0b10 the
             * with-block case (block argument a RubyProc). Both are set once the node has seen
             * both kinds.
             */
            @CompilationFinal private int state_;

            /**
             * A missing entry leaves its child null, but execute calls all four children, so the
             * array needs at least four nodes. Entries past the fourth are ignored.
             */
            private PublicSendNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // Both cases need the third argument to be an Object[]. A failed check falls
                // through to specialize, which throws if the types still do not match.
                if (state != 0 /* is-active send */ && arguments2Value_ instanceof Object[]) {
                    Object[] arguments2Value__ = (Object[]) arguments2Value_;
                    if ((state & 0b1) != 0 /* is-active send without block */ && arguments3Value_ instanceof NotProvided) {
                        NotProvided arguments3Value__ = (NotProvided) arguments3Value_;
                        return send(frameValue, arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                    }
                    if ((state & 0b10) != 0 /* is-active send with block */ && arguments3Value_ instanceof RubyProc) {
                        RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                        return send(frameValue, arguments0Value_, arguments1Value_, arguments2Value__, arguments3Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state = state_;
                // The block argument picks the case. A block argument other than NotProvided or a
                // RubyProc, or a third argument that is not an array, throws
                // UnsupportedSpecializationException.
                if (arguments2Value instanceof Object[]) {
                    Object[] arguments2Value_ = (Object[]) arguments2Value;
                    if (arguments3Value instanceof NotProvided) {
                        NotProvided arguments3Value_ = (NotProvided) arguments3Value;
                        state = state | 0b1 /* set-active send without block */;
                        state_ = state;
                        return send(frameValue, arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                    }
                    if (arguments3Value instanceof RubyProc) {
                        RubyProc arguments3Value_ = (RubyProc) arguments3Value;
                        state = state | 0b10 /* set-active send with block */;
                        state_ = state;
                        return send(frameValue, arguments0Value, arguments1Value, arguments2Value_, arguments3Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so it is zero only when
                    // exactly one bit is set. For example, 0b10 & 0b01 = 0 gives MONOMORPHIC,
                    // while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.RespondToNode.class)
    public static final class RespondToNodeFactory implements NodeFactory<KernelNodes.RespondToNode> {

        private static final RespondToNodeFactory RESPOND_TO_NODE_FACTORY_INSTANCE = new RespondToNodeFactory();

        private RespondToNodeFactory() {
        }

        public Class<KernelNodes.RespondToNode> getNodeClass() {
            return KernelNodes.RespondToNode.class;
        }

        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        public KernelNodes.RespondToNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.RespondToNode> getInstance() {
            return RESPOND_TO_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.RespondToNode create(RubyNode object, RubyNode name, RubyNode includeProtectedAndPrivate) {
            return new RespondToNodeGen(object, name, includeProtectedAndPrivate);
        }

        @GeneratedBy(KernelNodes.RespondToNode.class)
        public static final class RespondToNodeGen extends KernelNodes.RespondToNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;
            @Child private RubyNode includeProtectedAndPrivate_;

            /**
             * Volatile because executeAndSpecialize writes it under the lock while the execute
             * paths read it without one. A thread that sees a bit also sees the child that was
             * stored before that bit was written.
             */
            @CompilationFinal private volatile int state_;
            @Child private ToJavaStringNode esRespondToString_toJavaString_;
            @Child private ToJavaStringNode esRespondToSymbol_toJavaString_;

            private RespondToNodeGen(RubyNode object, RubyNode name, RubyNode includeProtectedAndPrivate) {
                this.object_ = object;
                // The name is passed through unconverted; only a RubyString or a RubySymbol is
                // accepted when the node runs.
                this.name_ = name;
                this.includeProtectedAndPrivate_ = coerceToBoolean(includeProtectedAndPrivate);
            }

            @Override
            public boolean executeDoesRespondTo(VirtualFrame frameValue, Object objectValue, Object nameValue, boolean includeProtectedAndPrivateValue) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    if ((state & 0b11) != 0 /* is-active doesRespondToString || doesRespondToSymbol */) {
                        if ((state & 0b1) != 0 /* is-active doesRespondToString */ && nameValue instanceof RubyString) {
                            RubyString nameValue_ = (RubyString) nameValue;
                            return doesRespondToString(frameValue, objectValue, nameValue_, includeProtectedAndPrivateValue, this.esRespondToString_toJavaString_);
                        }
                        if ((state & 0b10) != 0 /* is-active doesRespondToSymbol */ && nameValue instanceof RubySymbol) {
                            RubySymbol nameValue_ = (RubySymbol) nameValue;
                            return doesRespondToSymbol(frameValue, objectValue, nameValue_, includeProtectedAndPrivateValue, this.esRespondToSymbol_toJavaString_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, objectValue, nameValue, includeProtectedAndPrivateValue);
            }

            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object includeProtectedAndPrivateValue_ = this.includeProtectedAndPrivate_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    // The flag is type-checked here because this path gets it from a child, not as
                    // a boolean parameter.
                    if ((state & 0b11) != 0 /* is-active doesRespondToString || doesRespondToSymbol */ && includeProtectedAndPrivateValue_ instanceof Boolean) {
                        boolean includeProtectedAndPrivateValue__ = (boolean) includeProtectedAndPrivateValue_;
                        if ((state & 0b1) != 0 /* is-active doesRespondToString */ && nameValue_ instanceof RubyString) {
                            RubyString nameValue__ = (RubyString) nameValue_;
                            return doesRespondToString(frameValue, objectValue_, nameValue__, includeProtectedAndPrivateValue__, this.esRespondToString_toJavaString_);
                        }
                        if ((state & 0b10) != 0 /* is-active doesRespondToSymbol */ && nameValue_ instanceof RubySymbol) {
                            RubySymbol nameValue__ = (RubySymbol) nameValue_;
                            return doesRespondToSymbol(frameValue, objectValue_, nameValue__, includeProtectedAndPrivateValue__, this.esRespondToSymbol_toJavaString_);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, objectValue_, nameValue_, includeProtectedAndPrivateValue_);
            }

            private boolean executeAndSpecialize(VirtualFrame frameValue, Object objectValue, Object nameValue, Object includeProtectedAndPrivateValue) {
                // The lock makes reading state_, inserting the child and storing the new state one
                // step. Two threads specializing at once therefore cannot lose each other's bit or
                // insert two nodes for the same case.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (includeProtectedAndPrivateValue instanceof Boolean) {
                        boolean includeProtectedAndPrivateValue_ = (boolean) includeProtectedAndPrivateValue;
                        if (nameValue instanceof RubyString) {
                            RubyString nameValue_ = (RubyString) nameValue;
                            {
                                // The child is created and inserted before its bit is set in
                                // state_. The fast path reads the field only after it sees the
                                // bit, so it never finds the field null.
                                ToJavaStringNode doesRespondToString__toJavaString_ = (ToJavaStringNode.create());
                                this.esRespondToString_toJavaString_ = (ToJavaStringNode) super.insert((doesRespondToString__toJavaString_));
                            }
                            state = state | 0b1 /* set-active doesRespondToString */;
                            state_ = state;
                            // The lock is released before the specialization runs, so it guards
                            // only the node's own change and is not held during the method lookup.
                            lock.unlock();
                            hasLock = false;
                            return doesRespondToString(frameValue, objectValue, nameValue_, includeProtectedAndPrivateValue_, this.esRespondToString_toJavaString_);
                        }
                        if (nameValue instanceof RubySymbol) {
                            RubySymbol nameValue_ = (RubySymbol) nameValue;
                            {
                                ToJavaStringNode doesRespondToSymbol__toJavaString_ = (ToJavaStringNode.create());
                                this.esRespondToSymbol_toJavaString_ = (ToJavaStringNode) super.insert((doesRespondToSymbol__toJavaString_));
                            }
                            state = state | 0b10 /* set-active doesRespondToSymbol */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return doesRespondToSymbol(frameValue, objectValue, nameValue_, includeProtectedAndPrivateValue_, this.esRespondToSymbol_toJavaString_);
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_, this.includeProtectedAndPrivate_}, objectValue, nameValue, includeProtectedAndPrivateValue);
                } finally {
                    // hasLock prevents a second unlock after the early releases above; unlocking a
                    // lock this thread no longer holds would throw.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
}
