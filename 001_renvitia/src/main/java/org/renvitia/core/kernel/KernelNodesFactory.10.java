package org.renvitia.core.kernel;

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
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.proc.ProcNodes;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.MetaClassNode;

/**
 * Groups node factories and node classes for the Kernel built-ins. Each factory checks constructor
 * arguments, and each node class keeps its active cases in a state bit set.
 */
@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    @GeneratedBy(KernelNodes.MethodNode.class)
    public static final class MethodNodeFactory implements NodeFactory<KernelNodes.MethodNode> {

        /**
         * A single shared instance. The constructor is private, so getInstance is the only way to
         * obtain it.
         */
        private static final MethodNodeFactory METHOD_NODE_FACTORY_INSTANCE = new MethodNodeFactory();

        private MethodNodeFactory() {
        }

        @Override
        public Class<KernelNodes.MethodNode> getNodeClass() {
            return KernelNodes.MethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One entry for each child that execute evaluates, in evaluation order: receiver, then
            // name.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public KernelNodes.MethodNode createNode(Object... arguments) {
            // Exactly two arguments are accepted. Each may be null or a RubyNode, and any other
            // count or type is rejected.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.MethodNode> getInstance() {
            return METHOD_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.MethodNode create(RubyNode receiver, RubyNode name) {
            return new MethodNodeGen(receiver, name);
        }

        @GeneratedBy(KernelNodes.MethodNode.class)
        public static final class MethodNodeGen extends KernelNodes.MethodNode {

            @Node.Child private RubyNode receiver_;
            @Node.Child private RubyNode name_;

            private MethodNodeGen(RubyNode receiver, RubyNode name) {
                this.receiver_ = receiver;
                // The name child is wrapped with coerceToString, so method receives the coerced
                // value rather than the raw one.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The receiver is evaluated before the name, which fixes the order of any side
                // effects in the two child expressions.
                Object receiverValue_ = this.receiver_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                return method(frameValue, receiverValue_, nameValue_);
            }

            @Override
            public NodeCost getCost() {
                // There is no specialization state, so the cost is always reported as MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.GetMethodObjectNode.class)
    public static final class GetMethodObjectNodeGen extends KernelNodes.GetMethodObjectNode {

        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
        @CompilerDirectives.CompilationFinal private ConditionProfile notFoundProfile_;
        @CompilerDirectives.CompilationFinal private ConditionProfile respondToMissingProfile_;

        private GetMethodObjectNodeGen(boolean ignoreVisibility) {
            super(ignoreVisibility);
        }

        @Override
        public RubyMethod executeGetMethodObject(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
            int state = state_;
            // There is a single specialization, so any nonzero state means the profiles and
            // language reference are already set.
            if (state != 0 /* is-active */) {
                ConditionProfile notFoundProfile__ = this.notFoundProfile_;
                ConditionProfile respondToMissingProfile__ = this.respondToMissingProfile_;
                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                return method(frameValue, arg0Value, arg1Value, notFoundProfile__, respondToMissingProfile__, language__);
            } else {
                // The node is about to change, so compiled code that assumed the uninitialized
                // state is invalidated and execution continues in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arg0Value, arg1Value);
            }
        }

        /**
         * Slow path, run under the node lock. It creates the two profiles, caches the language
         * reference, marks the node active, and then calls method only after releasing the lock,
         * so the method body never runs while the lock is held.
         */
        private RubyMethod executeAndSpecialize(VirtualFrame frameValue, Object arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            RubyLanguage language__ = null;
            int state = state_;
            try {
                {
                    this.notFoundProfile_ = ConditionProfile.create();
                    this.respondToMissingProfile_ = ConditionProfile.create();
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    // The language reference is looked up once and kept. Later calls only call
                    // get() on the cached reference.
                    if (rubyLanguageReference__ == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = (RubyLanguage) rubyLanguageReference__.get();
                    state = state | 0b1 /* add-active */;
                    // The volatile state_ write comes after both profiles and the language
                    // reference are stored. The fast path in executeGetMethodObject reads state_
                    // before those fields, so a thread that sees a nonzero state also sees them
                    // set.
                    state_ = state;
                    ConditionProfile notFoundProfile__ = this.notFoundProfile_;
                    ConditionProfile respondToMissingProfile__ = this.respondToMissingProfile_;
                    // The lock is released before the call and hasLock is cleared, so the finally
                    // block never unlocks a second time. If anything before this point throws, the
                    // finally block still releases the lock.
                    lock.unlock();
                    hasLock = false;
                    return method(frameValue, arg0Value, arg1Value, notFoundProfile__, respondToMissingProfile__, language__);
                }
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            int state = state_;
            // A zero state means no call has specialized the node yet.
            if (state == 0 /* is-uninitialized */) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        public static KernelNodes.GetMethodObjectNode create(boolean ignoreVisibility) {
            return new GetMethodObjectNodeGen(ignoreVisibility);
        }
    }

    @GeneratedBy(KernelNodes.MethodsNode.class)
    public static final class MethodsNodeFactory implements NodeFactory<KernelNodes.MethodsNode> {

        private static final MethodsNodeFactory METHODS_NODE_FACTORY_INSTANCE = new MethodsNodeFactory();

        private MethodsNodeFactory() {
        }

        @Override
        public Class<KernelNodes.MethodsNode> getNodeClass() {
            return KernelNodes.MethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public KernelNodes.MethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.MethodsNode> getInstance() {
            return METHODS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.MethodsNode create(RubyNode object, RubyNode regular) {
            return new MethodsNodeGen(object, regular);
        }

        @GeneratedBy(KernelNodes.MethodsNode.class)
        public static final class MethodsNodeGen extends KernelNodes.MethodsNode {

            @Node.Child private RubyNode object_;
            @Node.Child private RubyNode regular_;
            /**
             * Volatile because the slow path writes it under the lock and the fast path reads it
             * without the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private MetaClassNode methodsRegular_metaClassNode_;
            @Node.Child private KernelNodes.SingletonMethodsNode methodsSingleton_singletonMethodsNode_;

            private MethodsNodeGen(RubyNode object, RubyNode regular) {
                this.object_ = object;
                // The second argument is wrapped with coerceToBoolean before it becomes a child.
                // The case dispatch below still checks for Boolean at runtime.
                this.regular_ = coerceToBoolean(regular);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object regularValue_ = this.regular_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if (regularValue_ instanceof Boolean) {
                        boolean regularValue__ = (boolean) regularValue_;
                        // Bit 0b1 marks the regular == true case and bit 0b10 marks the regular ==
                        // false case. Both can be set, and then each value takes its own case.
                        if ((state & 0b1) != 0 /* is-active regular == true */ && regularValue__) {
                            return methodsRegular(objectValue_, regularValue__, methodsRegular_metaClassNode_);
                        }
                        if ((state & 0b10) != 0 /* is-active regular == false */ && !regularValue__) {
                            return methodsSingleton(frameValue, objectValue_, regularValue__, methodsSingleton_singletonMethodsNode_);
                        }
                    }
                }
                // Reached when nothing is active yet, when the value is not a Boolean, or when the
                // case for this value has not been activated.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, objectValue_, regularValue_);
            }

            /**
             * Activates the case matching the Boolean value. Its child node is inserted into the
             * tree before the state bit is published, and the lock is released before the call.
             */
            private RubyArray executeAndSpecialize(VirtualFrame frameValue, Object objectValue, Object regularValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    if (regularValue instanceof Boolean) {
                        boolean regularValue_ = (boolean) regularValue;
                        if (regularValue_) {
                            // insert adopts the new MetaClassNode as a child of this node. It is
                            // created only when this branch first runs, because later calls with
                            // true stay on the fast path.
                            this.methodsRegular_metaClassNode_ = super.insert((MetaClassNode.create()));
                            state = state | 0b1 /* add-active regular == true */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return methodsRegular(objectValue, regularValue_, methodsRegular_metaClassNode_);
                        }
                        if (!regularValue_) {
                            this.methodsSingleton_singletonMethodsNode_ = super.insert((KernelNodes.SingletonMethodsNode.create()));
                            state = state | 0b10 /* add-active regular == false */;
                            state_ = state;
                            lock.unlock();
                            hasLock = false;
                            return methodsSingleton(frameValue, objectValue, regularValue_, methodsSingleton_singletonMethodsNode_);
                        }
                    }
                    // Only Boolean values have a case. Any other value, including null, ends here
                    // with the evaluated values attached to the exception.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.regular_}, objectValue, regularValue);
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
                } else if ((state & (state - 1)) == 0 /* is-single-active */) {
                    return NodeCost.MONOMORPHIC;
                } else {
                    return NodeCost.POLYMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(KernelNodes.IsNilNode.class)
    public static final class IsNilNodeFactory implements NodeFactory<KernelNodes.IsNilNode> {

        private static final IsNilNodeFactory IS_NIL_NODE_FACTORY_INSTANCE = new IsNilNodeFactory();

        private IsNilNodeFactory() {
        }

        @Override
        public Class<KernelNodes.IsNilNode> getNodeClass() {
            return KernelNodes.IsNilNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode[].class));
        }

        @Override
        public KernelNodes.IsNilNode createNode(Object... arguments) {
            // Exactly one argument is accepted, and it must be null or a RubyNode array. A single
            // RubyNode is rejected even though the execution signature lists one.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.IsNilNode> getInstance() {
            return IS_NIL_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.IsNilNode create(RubyNode[] arguments) {
            return new IsNilNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.IsNilNode.class)
        public static final class IsNilNodeGen extends KernelNodes.IsNilNode {

            /**
             * The argument nodes are not stored. isNil takes no evaluated values, which matches
             * the empty execution signature.
             */
            private IsNilNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                return isNil();
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.DebugPrintNode.class)
    public static final class DebugPrintNodeFactory implements NodeFactory<KernelNodes.DebugPrintNode> {

        private static final DebugPrintNodeFactory DEBUG_PRINT_NODE_FACTORY_INSTANCE = new DebugPrintNodeFactory();

        private DebugPrintNodeFactory() {
        }

        @Override
        public Class<KernelNodes.DebugPrintNode> getNodeClass() {
            return KernelNodes.DebugPrintNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node evaluates one child, taken from the first element of the RubyNode array in
            // the node signature.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode[].class));
        }

        @Override
        public KernelNodes.DebugPrintNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.DebugPrintNode> getInstance() {
            return DEBUG_PRINT_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.DebugPrintNode create(RubyNode[] arguments) {
            return new DebugPrintNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.DebugPrintNode.class)
        public static final class DebugPrintNodeGen extends KernelNodes.DebugPrintNode {

            @Node.Child private RubyNode arguments0_;

            private DebugPrintNodeGen(RubyNode[] arguments) {
                // Only the first element is kept. A null or empty array leaves arguments0_ null,
                // and execute then has no child to evaluate.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return p(frameValue, arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    @GeneratedBy(KernelNodes.PrivateMethodsNode.class)
    public static final class PrivateMethodsNodeFactory implements NodeFactory<KernelNodes.PrivateMethodsNode> {

        private static final PrivateMethodsNodeFactory PRIVATE_METHODS_NODE_FACTORY_INSTANCE = new PrivateMethodsNodeFactory();

        private PrivateMethodsNodeFactory() {
        }

        @Override
        public Class<KernelNodes.PrivateMethodsNode> getNodeClass() {
            return KernelNodes.PrivateMethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode.class,
                    RubyNode.class));
        }

        @Override
        public KernelNodes.PrivateMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.PrivateMethodsNode> getInstance() {
            return PRIVATE_METHODS_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.PrivateMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new PrivateMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(KernelNodes.PrivateMethodsNode.class)
        public static final class PrivateMethodsNodeGen extends KernelNodes.PrivateMethodsNode {

            @Node.Child private RubyNode object_;
            @Node.Child private RubyNode includeAncestors_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PrivateMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                // Once active, every Boolean value takes this path whatever its value. Only the
                // type is checked.
                if (state != 0 /* is-active */) {
                    if (includeAncestorsValue_ instanceof Boolean) {
                        boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                        return privateMethods(objectValue_, includeAncestorsValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            /**
             * No child node or profile is created here, so this only sets the active bit, without
             * taking the lock. Non-Boolean values throw instead of specializing.
             */
            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                int state = state_;
                if (includeAncestorsValue instanceof Boolean) {
                    boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                    state = state | 0b1 /* add-active */;
                    state_ = state;
                    return privateMethods(objectValue, includeAncestorsValue_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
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
    }

    @GeneratedBy(KernelNodes.ProcNode.class)
    public static final class ProcNodeFactory implements NodeFactory<KernelNodes.ProcNode> {

        private static final ProcNodeFactory PROC_NODE_FACTORY_INSTANCE = new ProcNodeFactory();

        private ProcNodeFactory() {
        }

        @Override
        public Class<KernelNodes.ProcNode> getNodeClass() {
            return KernelNodes.ProcNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>>asList(
                Arrays.<Class<?>>asList(
                    RubyNode[].class));
        }

        @Override
        public KernelNodes.ProcNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<KernelNodes.ProcNode> getInstance() {
            return PROC_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.ProcNode create(RubyNode[] arguments) {
            return new ProcNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.ProcNode.class)
        public static final class ProcNodeGen extends KernelNodes.ProcNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private ProcNodes.ProcNewNode procNewNode_;

            private ProcNodeGen(RubyNode[] arguments) {
                // Only the first element is used. A null or empty array leaves arguments0_ null,
                // so execute requires at least one element.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The argument is evaluated before the state check, so it runs exactly once on
                // either path.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    return proc(frameValue, arguments0Value_, procNewNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_);
            }

            /**
             * Inserts the single ProcNewNode child and then publishes the active state, both under
             * the lock. The proc call itself runs after the lock is released.
             */
            private RubyProc executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    // The child is inserted before state_ is written, so the fast path never reads
                    // a null procNewNode_ once it sees a nonzero state.
                    this.procNewNode_ = super.insert((ProcNodes.ProcNewNode.create()));
                    state = state | 0b1 /* add-active */;
                    state_ = state;
                    lock.unlock();
                    hasLock = false;
                    return proc(frameValue, arguments0Value, procNewNode_);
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
    }
}
