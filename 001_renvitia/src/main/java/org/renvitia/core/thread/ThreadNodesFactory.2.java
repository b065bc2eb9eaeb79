package org.renvitia.core.thread;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;
import org.renvitia.language.objects.AllocateHelperNode;

/**
 * Holds one factory and one node class per thread builtin. Each node keeps a state_ word whose bit
 * 0b1 is set only after its specialization has first run, and 0 means uninitialized.
 */
@GeneratedBy(ThreadNodes.class)
public final class ThreadNodesFactory {

    @GeneratedBy(ThreadNodes.CurrentNode.class)
    public static final class CurrentNodeFactory implements NodeFactory<ThreadNodes.CurrentNode> {


        private CurrentNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.CurrentNode> getNodeClass() {
            return ThreadNodes.CurrentNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Empty because current reads no child values.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // One constructor shape, a single RubyNode[] holding the child argument nodes.
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.CurrentNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. The explicit null test is
            // needed because instanceof is false for null. Any other shape throws
            // IllegalArgumentException.
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.CurrentNode> getInstance() {
            // The shared instance returned here is built once at class initialization. The
            // constructor is private, so no other instance exists.
            return CURRENT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Thin entry point that skips the argument-shape checks of createNode.
         */
        public static ThreadNodes.CurrentNode create(RubyNode[] arguments) {
            return new CurrentNodeGen(arguments);
        }

        private static final CurrentNodeFactory CURRENT_NODE_FACTORY_INSTANCE = new CurrentNodeFactory();

        @GeneratedBy(ThreadNodes.CurrentNode.class)
        public static final class CurrentNodeGen extends ThreadNodes.CurrentNode {

            /**
             * Volatile because executeAndSpecialize writes it under the node lock after inserting
             * the child. A reader that sees a nonzero state also sees getCurrentRubyThreadNode_
             * assigned.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private GetCurrentRubyThreadNode getCurrentRubyThreadNode_;

            /**
             * Takes no child values, so the arguments array is ignored and may be null.
             */
            private CurrentNodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The fast path relies on state != 0 meaning the child was already inserted.
                // Clearing the bit without also clearing the child, or the reverse, breaks that
                // pairing.
                if (state != 0) {
                    return current(getCurrentRubyThreadNode_);
                } else  {
                        // state_ is CompilationFinal, so compiled code must be invalidated before
                        // it changes. Otherwise compiled code would keep the old constant.
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize();
                }
            }

            private RubyThread executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                // The child is inserted before the state bit is published, so a concurrent
                // fast-path reader never sees state 1 with a null child.
                try {
                    this.getCurrentRubyThreadNode_ = super.insert((GetCurrentRubyThreadNode.create()));
                    state_ = state = state | 0b1;
                    // The lock is released before current runs, so Ruby-level work never executes
                    // while the node lock is held. hasLock is cleared so the finally block does
                    // not unlock a second time.
                    lock.unlock();
                    hasLock = false;
                    return current(getCurrentRubyThreadNode_);
                } finally {
                    // Only reached with the lock still held when insert or create throws before
                    // the explicit unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Reports UNINITIALIZED until the first successful execution, then MONOMORPHIC,
                // since there is only one specialization.
                if (state == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }
    }

    @GeneratedBy(ThreadNodes.GroupNode.class)
    public static final class GroupNodeFactory implements NodeFactory<ThreadNodes.GroupNode> {


        private GroupNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.GroupNode> getNodeClass() {
            return ThreadNodes.GroupNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One child node, whose value must be a RubyThread.
            return Arrays.asList(
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.GroupNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.GroupNode> getInstance() {
            return GROUP_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.GroupNode create(RubyNode[] arguments) {
            return new GroupNodeGen(arguments);
        }

        private static final GroupNodeFactory GROUP_NODE_FACTORY_INSTANCE = new GroupNodeFactory();

        @GeneratedBy(ThreadNodes.GroupNode.class)
        public static final class GroupNodeGen extends ThreadNodes.GroupNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Not volatile and no lock is taken, because specializing writes only this bit and no
             * child or cached field.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private GroupNodeGen(RubyNode[] arguments) {
                    // A null or empty array leaves arguments0_ null, and execute then fails on the
                    // first call.
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // The child is always evaluated before the type check, so its side effects happen
                // even when the value is rejected.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // A non-RubyThread value reaches the slow path even after specialization. It
                // throws there and invalidates compiled code again each time.
                if (state != 0 && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    return group(arguments0Value__);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_);
                }
            }

            private Object executeAndSpecialize(Object arguments0Value_) {
                int state = state_;
                if ((arguments0Value_ instanceof RubyThread)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    state_ = state = state | 0b1;
                    return group(arguments0Value__);
                }
                // The bit stays unchanged on failure, so a node that has only seen bad values
                // still reports UNINITIALIZED.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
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

    @GeneratedBy(ThreadNodes.KillNode.class)
    public static final class KillNodeFactory implements NodeFactory<ThreadNodes.KillNode> {


        private KillNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.KillNode> getNodeClass() {
            return ThreadNodes.KillNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.KillNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.KillNode> getInstance() {
            return KILL_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.KillNode create(RubyNode[] arguments) {
            return new KillNodeGen(arguments);
        }

        private static final KillNodeFactory KILL_NODE_FACTORY_INSTANCE = new KillNodeFactory();

        @GeneratedBy(ThreadNodes.KillNode.class)
        public static final class KillNodeGen extends ThreadNodes.KillNode {

            @Node.Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private KillNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                // Same rule as GroupNode: the fast path needs both the state bit and a RubyThread
                // value.
                if (state != 0 && (arguments0Value_ instanceof RubyThread)) {
                    RubyThread other = (RubyThread) arguments0Value_;
                    return kill(other);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_);
                }
            }

            private RubyThread executeAndSpecialize(Object arguments0Value_) {
                int state = state_;
                if ((arguments0Value_ instanceof RubyThread)) {
                    RubyThread other = (RubyThread) arguments0Value_;
                    state_ = state = state | 0b1;
                    return kill(other);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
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

    @GeneratedBy(ThreadNodes.HandleInterruptNode.class)
    public static final class HandleInterruptNodeFactory implements NodeFactory<ThreadNodes.HandleInterruptNode> {


        private HandleInterruptNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.HandleInterruptNode> getNodeClass() {
            return ThreadNodes.HandleInterruptNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Four children, expected in order as a RubyThread, a RubyClass, a RubySymbol and a
            // RubyProc.
            return Arrays.asList(
                           RubyNode.class,
                           RubyNode.class,
                           RubyNode.class,
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.HandleInterruptNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.HandleInterruptNode> getInstance() {
            return HANDLE_INTERRUPT_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.HandleInterruptNode create(RubyNode[] arguments) {
            return new HandleInterruptNodeGen(arguments);
        }

        private static final HandleInterruptNodeFactory HANDLE_INTERRUPT_NODE_FACTORY_INSTANCE = new HandleInterruptNodeFactory();

        @GeneratedBy(ThreadNodes.HandleInterruptNode.class)
        public static final class HandleInterruptNodeGen extends ThreadNodes.HandleInterruptNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            /**
             * Volatile and written under the lock, because the language reference is cached
             * alongside the bit.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private HandleInterruptNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                    arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                    arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                    arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All four children run in order 0 to 3 before any type is checked, so each
                // child's effects happen even if a later value fails the check.
                Object arguments0Value_ = arguments0_.execute(frameValue);
                Object arguments1Value_ = arguments1_.execute(frameValue);
                Object arguments2Value_ = arguments2_.execute(frameValue);
                Object arguments3Value_ = arguments3_.execute(frameValue);
                if (state != 0 && (arguments0Value_ instanceof RubyThread) && (arguments1Value_ instanceof RubyClass) && (arguments2Value_ instanceof RubySymbol) && (arguments3Value_ instanceof RubyProc)) {
                    RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                    RubyClass arguments1Value__ = (RubyClass) arguments1Value_;
                    RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                    RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                    // There is no null check here. rubyLanguageReference_ is assigned before the
                    // state bit is set, so a nonzero state implies it is present.
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return handleInterrupt(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, language__);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
                }
            }

            /**
             * All four types must match. Any mismatch throws with all four child nodes and values,
             * leaving state and the cached reference unchanged unless they were already set.
             */
            private Object executeAndSpecialize(Object arguments0Value_, Object arguments1Value_, Object arguments2Value_, Object arguments3Value_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    if ((arguments0Value_ instanceof RubyThread)) {
                        RubyThread arguments0Value__ = (RubyThread) arguments0Value_;
                        if ((arguments1Value_ instanceof RubyClass)) {
                            RubyClass arguments1Value__ = (RubyClass) arguments1Value_;
                            if ((arguments2Value_ instanceof RubySymbol)) {
                                RubySymbol arguments2Value__ = (RubySymbol) arguments2Value_;
                                if ((arguments3Value_ instanceof RubyProc)) {
                                    RubyProc arguments3Value__ = (RubyProc) arguments3Value_;
                                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference_;
                                    // The reference is looked up once and reused. Later
                                    // specializations under the lock find it already set.
                                    if (rubyLanguageReference_ == null) {
                                        this.rubyLanguageReference_ = rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                                    }
                                    language__ = rubyLanguageReference_.get();
                                    state_ = state = state | 0b1;
                                    // Unlocked before handleInterrupt, because that call runs the
                                    // Ruby block and may take arbitrary time or re-enter this
                                    // node.
                                    lock.unlock();
                                    hasLock = false;
                                    return handleInterrupt(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, language__);
                                }
                            }
                        }
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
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

    @GeneratedBy(ThreadNodes.ThreadAllocateNode.class)
    public static final class ThreadAllocateNodeFactory implements NodeFactory<ThreadNodes.ThreadAllocateNode> {


        private ThreadAllocateNodeFactory() {
        }

        @Override
        public Class<ThreadNodes.ThreadAllocateNode> getNodeClass() {
            return ThreadNodes.ThreadAllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(
                           RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(
                       RubyNode[].class));
        }

        @Override
        public ThreadNodes.ThreadAllocateNode createNode(Object... arguments) {
            if (arguments.length == 1) {
                if ((arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                    return create((RubyNode[]) arguments[0]);
                }
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ThreadNodes.ThreadAllocateNode> getInstance() {
            return THREAD_ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static ThreadNodes.ThreadAllocateNode create(RubyNode[] arguments) {
            return new ThreadAllocateNodeGen(arguments);
        }

        private static final ThreadAllocateNodeFactory THREAD_ALLOCATE_NODE_FACTORY_INSTANCE = new ThreadAllocateNodeFactory();

        @GeneratedBy(ThreadNodes.ThreadAllocateNode.class)
        public static final class ThreadAllocateNodeGen extends ThreadNodes.ThreadAllocateNode {

            @Node.Child private RubyNode arguments0_;
            /**
             * Guards both allocateNode_ and rubyLanguageReference_. Both are written before the
             * bit under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            @Node.Child private AllocateHelperNode allocateNode_;

            private ThreadAllocateNodeGen(RubyNode[] arguments) {
                    arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = arguments0_.execute(frameValue);
                if (state != 0 && (arguments0Value_ instanceof RubyClass)) {
                    RubyClass rubyClass = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    // allocateNode_ and the language reference are both non-null here, because
                    // both were set before state became nonzero.
                    return allocate(rubyClass, allocateNode_, language__);
                } else  {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        return executeAndSpecialize(arguments0Value_);
                }
            }

            private RubyThread executeAndSpecialize(Object arguments0Value_) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = state_;
                try {
                    RubyLanguage language__ = null;
                    // The type is checked before anything is inserted. A rejected value leaves no
                    // child, no cached reference and state 0.
                    if (!((arguments0Value_ instanceof RubyClass))) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
                    }
                    RubyClass rubyClass = (RubyClass) arguments0Value_;
                    // Replaced on every slow-path entry. After the first success, that happens
                    // only when a non-RubyClass value fails and a later call specializes again.
                    this.allocateNode_ = super.insert((AllocateHelperNode.create()));
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_ = this.rubyLanguageReference_;
                    if (rubyLanguageReference_ == null) {
                        this.rubyLanguageReference_ = rubyLanguageReference_ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language__ = rubyLanguageReference_.get();
                    state_ = state = state | 0b1;
                    // Released before allocate runs, for the same reason as in CurrentNodeGen. The
                    // hasLock flag keeps the finally block from unlocking twice.
                    lock.unlock();
                    hasLock = false;
                    return allocate(rubyClass, allocateNode_, language__);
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
