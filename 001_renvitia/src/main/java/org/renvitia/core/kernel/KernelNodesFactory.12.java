package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.MetaClassNode;

// Generated node factories and their execution nodes for several Kernel operations,
// including respond-to-missing checks, trace function setup, and singleton class,
// method and methods lookups.
@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    /**
     * Factory for KernelNodes.RespondToMissingNode. The constructor is private, so getInstance
     * returns the one shared instance.
     */
    @GeneratedBy(KernelNodes.RespondToMissingNode.class)
    public static final class RespondToMissingNodeFactory implements NodeFactory<KernelNodes.RespondToMissingNode> {

        private RespondToMissingNodeFactory() {
        }

        @Override
        public Class<KernelNodes.RespondToMissingNode> getNodeClass() {
            return KernelNodes.RespondToMissingNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node executes three child values but is built from a single RubyNode[], as
            // getNodeSignatures shows.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public KernelNodes.RespondToMissingNode createNode(Object... arguments) {
            // Accepts exactly one argument, which must be a RubyNode[] or null. Anything else is
            // rejected with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.RespondToMissingNode> getInstance() {
            return RESPOND_TO_MISSING_NODE_FACTORY_INSTANCE;
        }
        private static final RespondToMissingNodeFactory RESPOND_TO_MISSING_NODE_FACTORY_INSTANCE = new RespondToMissingNodeFactory();

        public static KernelNodes.RespondToMissingNode create(RubyNode[] arguments) {
            return new RespondToMissingNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.RespondToMissingNode.class)
        public static final class RespondToMissingNodeGen extends KernelNodes.RespondToMissingNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * One bit per specialization: 0b1 for a RubyString name, 0b10 for a RubySymbol name.
             * It is written without a lock and is not volatile.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private RespondToMissingNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the remaining children null. Entries past index 2
                // are ignored.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated before any state check. Each one runs exactly
                // once per call, even when the call falls through to executeAndSpecialize, which
                // reuses these values.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                if (state != 0 /* is-active */) {
                    if ((state & 0b1) != 0 /* is-String_Object_doesRespondToMissingString_SINGLE */ && arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                        return doesRespondToMissingString(arguments0Value_, arguments1Value__, arguments2Value_);
                    }
                    if ((state & 0b10) != 0 /* is-Symbol_Object_doesRespondToMissingSymbol_SINGLE */ && arguments1Value_ instanceof RubySymbol) {
                        RubySymbol arguments1Value__ = (RubySymbol) arguments1Value_;
                        return doesRespondToMissingSymbol(arguments0Value_, arguments1Value__, arguments2Value_);
                    }
                }
                // state_ is compilation-final, so compiled code is invalidated here before
                // executeAndSpecialize changes it. Without this, compiled code would keep running
                // against the old set of specializations.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
                int state = state_;
                // RubyString is tested before RubySymbol. Any other type for the second argument
                // raises UnsupportedSpecializationException, carrying the three children and their
                // values.
                if (arguments1Value instanceof RubyString) {
                    RubyString arguments1Value_ = (RubyString) arguments1Value;
                    // State bits accumulate. Once both a RubyString and a RubySymbol have been
                    // seen, both checks stay active in execute, and getCost reports POLYMORPHIC.
                    state_ = state = state | 0b1 /* add-active-String_Object_doesRespondToMissingString_SINGLE */;
                    return doesRespondToMissingString(arguments0Value, arguments1Value_, arguments2Value);
                }
                if (arguments1Value instanceof RubySymbol) {
                    RubySymbol arguments1Value_ = (RubySymbol) arguments1Value;
                    state_ = state = state | 0b10 /* add-active-Symbol_Object_doesRespondToMissingSymbol_SINGLE */;
                    return doesRespondToMissingSymbol(arguments0Value, arguments1Value_, arguments2Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
            }


            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one specialization bit is set. For example 0b10 & 0b01 = 0
                    // gives MONOMORPHIC, while 0b11 & 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state & (state - 1)) == 0 /* is-single-active */) {
                        return NodeCost.MONOMORPHIC;
                    } else {
                        return NodeCost.POLYMORPHIC;
                    }
                }
            }

        }
    }

    @GeneratedBy(KernelNodes.SetTraceFuncNode.class)
    public static final class SetTraceFuncNodeFactory implements NodeFactory<KernelNodes.SetTraceFuncNode> {

        private SetTraceFuncNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SetTraceFuncNode> getNodeClass() {
            return KernelNodes.SetTraceFuncNode.class;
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
        public KernelNodes.SetTraceFuncNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SetTraceFuncNode> getInstance() {
            return SET_TRACE_FUNC_NODE_FACTORY_INSTANCE;
        }
        private static final SetTraceFuncNodeFactory SET_TRACE_FUNC_NODE_FACTORY_INSTANCE = new SetTraceFuncNodeFactory();

        public static KernelNodes.SetTraceFuncNode create(RubyNode[] arguments) {
            return new SetTraceFuncNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.SetTraceFuncNode.class)
        public static final class SetTraceFuncNodeGen extends KernelNodes.SetTraceFuncNode {

            @Child private RubyNode arguments0_;

            /**
             * One bit per specialization: 0b1 for Nil, 0b10 for RubyProc.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private SetTraceFuncNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // There is no separate is-active test here; each bit check alone decides the fast
                // path. A value that is neither Nil nor RubyProc, or one whose bit is not yet set,
                // falls through to specialization.
                if ((state & 0b1) != 0 /* is-Nil_setTraceFunc_SINGLE */ && arguments0Value_ instanceof Nil) {
                    Nil arguments0Value__ = (Nil) arguments0Value_;
                    return setTraceFunc(arguments0Value__);
                }
                if ((state & 0b10) != 0 /* is-RubyProc_setTraceFunc_SINGLE */ && arguments0Value_ instanceof RubyProc) {
                    RubyProc arguments0Value__ = (RubyProc) arguments0Value_;
                    return setTraceFunc(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                // Nil sets bit 0b1 and RubyProc sets bit 0b10. Any other value raises
                // UnsupportedSpecializationException without changing state_.
                if (arguments0Value instanceof Nil) {
                    Nil arguments0Value_ = (Nil) arguments0Value;
                    state_ = state = state | 0b1 /* add-active-Nil_setTraceFunc_SINGLE */;
                    return setTraceFunc(arguments0Value_);
                }
                if (arguments0Value instanceof RubyProc) {
                    RubyProc arguments0Value_ = (RubyProc) arguments0Value;
                    state_ = state = state | 0b10 /* add-active-RubyProc_setTraceFunc_SINGLE */;
                    return setTraceFunc(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }


            @Override
            public NodeCost getCost() {
                int state = state_;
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

    @GeneratedBy(KernelNodes.SingletonClassMethodNode.class)
    public static final class SingletonClassMethodNodeFactory implements NodeFactory<KernelNodes.SingletonClassMethodNode> {

        private SingletonClassMethodNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SingletonClassMethodNode> getNodeClass() {
            return KernelNodes.SingletonClassMethodNode.class;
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
        public KernelNodes.SingletonClassMethodNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SingletonClassMethodNode> getInstance() {
            return SINGLETON_CLASS_METHOD_NODE_FACTORY_INSTANCE;
        }
        private static final SingletonClassMethodNodeFactory SINGLETON_CLASS_METHOD_NODE_FACTORY_INSTANCE = new SingletonClassMethodNodeFactory();

        public static KernelNodes.SingletonClassMethodNode create(RubyNode[] arguments) {
            return new SingletonClassMethodNodeGen(arguments);
        }

        /**
         * There is a single unconditional specialization, so this node keeps no state field.
         */
        @GeneratedBy(KernelNodes.SingletonClassMethodNode.class)
        public static final class SingletonClassMethodNodeGen extends KernelNodes.SingletonClassMethodNode {

            @Child private RubyNode arguments0_;

            private SingletonClassMethodNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public RubyClass executeSingletonClass(Object arguments0Value) {
                return singletonClass(arguments0Value);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                return singletonClass(arguments0Value_);
            }

            @Override
            public NodeCost getCost() {
                // With only one unconditional specialization, the node is always reported as
                // MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

        }
    }

    @GeneratedBy(KernelNodes.SingletonMethodNode.class)
    public static final class SingletonMethodNodeFactory implements NodeFactory<KernelNodes.SingletonMethodNode> {

        private SingletonMethodNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SingletonMethodNode> getNodeClass() {
            return KernelNodes.SingletonMethodNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public KernelNodes.SingletonMethodNode createNode(Object... arguments) {
            // Accepts exactly two arguments, each a RubyNode or null, in the order object, name.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SingletonMethodNode> getInstance() {
            return SINGLETON_METHOD_NODE_FACTORY_INSTANCE;
        }
        private static final SingletonMethodNodeFactory SINGLETON_METHOD_NODE_FACTORY_INSTANCE = new SingletonMethodNodeFactory();

        public static KernelNodes.SingletonMethodNode create(RubyNode object, RubyNode name) {
            return new SingletonMethodNodeGen(object, name);
        }

        @GeneratedBy(KernelNodes.SingletonMethodNode.class)
        public static final class SingletonMethodNodeGen extends KernelNodes.SingletonMethodNode {

            @Child private RubyNode object_;
            @Child private RubyNode name_;

            /**
             * Only bit 0b1 is used. It is volatile because it is written under the lock and read
             * without it.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            private @CompilerDirectives.CompilationFinal TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            private @CompilerDirectives.CompilationFinal SingletonMethodData singletonMethod_cache;

            private SingletonMethodNodeGen(RubyNode object, RubyNode name) {
                this.object_ = object;
                // The name child is wrapped by coerceToString. execute still requires the value it
                // produces to be a String.
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                // The fast path needs the active bit, a String name and an installed cache. If any
                // of these is missing, the call deoptimizes and specializes.
                if (state != 0 /* is-active */ && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    SingletonMethodData s1_ = this.singletonMethod_cache;
                    if (s1_ != null) {
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        RubyLanguage language__ = rubyLanguageReference__.get();
                        return singletonMethod(objectValue_, nameValue__, s1_.errorProfile_, s1_.singletonProfile_, s1_.methodProfile_, language__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, nameValue_);
            }

            private RubyMethod executeAndSpecialize(Object objectValue, Object nameValue) {
                // Specialization runs under the node lock and state_ is volatile, so concurrent
                // first calls on different threads install the cache and state one at a time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLanguage language__ = null;
                    // A non-String name is rejected before any state changes. The finally block
                    // releases the lock on this path.
                    if (!(nameValue instanceof String)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.name_}, objectValue, nameValue);
                    }
                    String nameValue_ = (String) nameValue;
                    {
                        // Each pass through here creates fresh profiles and replaces any previous
                        // cache. The state bit stays 0b1 because there is only one specialization.
                        SingletonMethodData s1_ = new SingletonMethodData();
                        s1_.errorProfile_ = BranchProfile.create();
                        s1_.singletonProfile_ = ConditionProfile.create();
                        s1_.methodProfile_ = ConditionProfile.create();
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                        if (rubyLanguageReference__ == null) {
                            // The language reference is looked up once and kept for later calls
                            // and for the fast path in execute.
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = rubyLanguageReference__.get();
                        // The cache is stored before the volatile state_ write, so a thread that
                        // reads a nonzero state_ in execute also sees the cache. execute still
                        // checks the cache for null before using it.
                        this.singletonMethod_cache = s1_;
                        state = state | 0b1 /* add-active-String_Object_singletonMethod_SINGLETON_METHOD_CACHE */;
                        state_ = state;
                        // The lock is released before the specialization body runs, so
                        // singletonMethod executes without holding it. hasLock then tells the
                        // finally block not to unlock a second time.
                        lock.unlock();
                        hasLock = false;
                        return singletonMethod(objectValue, nameValue_, s1_.errorProfile_, s1_.singletonProfile_, s1_.methodProfile_, language__);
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // Only one specialization exists, so any nonzero state reports MONOMORPHIC.
                    return NodeCost.MONOMORPHIC;
                }
            }

            /**
             * Holds the three profiles of the singletonMethod specialization. They are created
             * together in executeAndSpecialize and read together in execute.
             */
            @GeneratedBy(KernelNodes.SingletonMethodNode.class)
            private static final class SingletonMethodData {

                @CompilerDirectives.CompilationFinal BranchProfile errorProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile singletonProfile_;
                @CompilerDirectives.CompilationFinal ConditionProfile methodProfile_;

                SingletonMethodData() {
                }
            }
        }
    }

    @GeneratedBy(KernelNodes.SingletonMethodsNode.class)
    public static final class SingletonMethodsNodeFactory implements NodeFactory<KernelNodes.SingletonMethodsNode> {

        private SingletonMethodsNodeFactory() {
        }

        @Override
        public Class<KernelNodes.SingletonMethodsNode> getNodeClass() {
            return KernelNodes.SingletonMethodsNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public KernelNodes.SingletonMethodsNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }

        }

        public static NodeFactory<KernelNodes.SingletonMethodsNode> getInstance() {
            return SINGLETON_METHODS_NODE_FACTORY_INSTANCE;
        }
        private static final SingletonMethodsNodeFactory SINGLETON_METHODS_NODE_FACTORY_INSTANCE = new SingletonMethodsNodeFactory();

        public static KernelNodes.SingletonMethodsNode create(RubyNode object, RubyNode includeAncestors) {
            return new SingletonMethodsNodeGen(object, includeAncestors);
        }

        @GeneratedBy(KernelNodes.SingletonMethodsNode.class)
        public static final class SingletonMethodsNodeGen extends KernelNodes.SingletonMethodsNode {

            @Child private RubyNode object_;
            @Child private RubyNode includeAncestors_;

            /**
             * Only bit 0b1 is used. It marks that metaClassNode_ has been inserted.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            @Child private MetaClassNode metaClassNode_;

            private SingletonMethodsNodeGen(RubyNode object, RubyNode includeAncestors) {
                this.object_ = object;
                // The flag child is wrapped by coerceToBoolean. execute still requires the value
                // it produces to be a Boolean.
                this.includeAncestors_ = coerceToBoolean(includeAncestors);
            }

            @Override
            public RubyArray executeSingletonMethods(VirtualFrame frameValue, Object objectValue, boolean includeAncestorsValue) {
                int state = state_;
                if (state != 0 /* is-active */) {
                    return singletonMethods(objectValue, includeAncestorsValue, this.metaClassNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue, includeAncestorsValue);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object objectValue_ = this.object_.execute(frameValue);
                Object includeAncestorsValue_ = this.includeAncestors_.execute(frameValue);
                if (state != 0 /* is-active */ && includeAncestorsValue_ instanceof Boolean) {
                    boolean includeAncestorsValue__ = (boolean) includeAncestorsValue_;
                    return singletonMethods(objectValue_, includeAncestorsValue__, this.metaClassNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(objectValue_, includeAncestorsValue_);
            }

            private RubyArray executeAndSpecialize(Object objectValue, Object includeAncestorsValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (!(includeAncestorsValue instanceof Boolean)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.object_, this.includeAncestors_}, objectValue, includeAncestorsValue);
                    }
                    boolean includeAncestorsValue_ = (boolean) includeAncestorsValue;
                    {
                        // insert adopts the MetaClassNode as a child of this node. It is created
                        // under the lock and assigned before the state bit is set, so the fast
                        // paths only read it after it is present.
                        this.metaClassNode_ = super.insert((MetaClassNode.create()));
                        state = state | 0b1 /* add-active-Object_boolean_singletonMethods_MONOMORPHIC */;
                        state_ = state;
                        lock.unlock();
                        hasLock = false;
                        return singletonMethods(objectValue, includeAncestorsValue_, this.metaClassNode_);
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
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
