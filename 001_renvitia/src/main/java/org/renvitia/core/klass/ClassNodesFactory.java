/*
 * Supplies the node implementations and factories for six class-related core methods. Each nested
 * factory is a single shared instance that checks a lone RubyNode[] constant and builds a node.
 * That node evaluates its argument children, selects a handler on the superclass by runtime type,
 * and records each path it has taken as a bit in a state field. The first use of a path runs in
 * the interpreter through executeAndSpecialize, which sets the bit; later executions take only
 * recorded paths and invalidate compiled code on anything new. The superclass node also keeps a
 * lock-guarded linked cache keyed by class identity, which it abandons for an uncached path once a
 * lookup fails or the cache is full. getFactories hands out all six factories in a fixed order.
 */
package org.renvitia.core.klass;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.klass.ClassNodes.AllocateClassNode;
import org.renvitia.core.klass.ClassNodes.AllocateInstanceNode;
import org.renvitia.core.klass.ClassNodes.InheritedNode;
import org.renvitia.core.klass.ClassNodes.InitializeNode;
import org.renvitia.core.klass.ClassNodes.NewNode;
import org.renvitia.core.klass.ClassNodes.SuperClassNode;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;

/**
 * Groups the factories as static nested classes; it holds no state of its own, and all shared
 * objects live in the per-factory static fields.
 */
@GeneratedBy(ClassNodes.class)
public final class ClassNodesFactory {

    @GeneratedBy(ClassNodes.AllocateInstanceNode.class)
    public static final class AllocateInstanceNodeFactory implements NodeFactory<ClassNodes.AllocateInstanceNode> {

        /**
         * Shared factory returned by getInstance; the private constructor stops other code from
         * creating more.
         */
        private static final AllocateInstanceNodeFactory ALLOCATE_INSTANCE_NODE_FACTORY_INSTANCE = new AllocateInstanceNodeFactory();

        @GeneratedBy(ClassNodes.AllocateInstanceNode.class)
        public static final class AllocateInstanceNodeGen extends AllocateInstanceNode {

            /**
             * Bit 0b1 is set once a RubyClass argument has been handled; zero means no execution
             * has succeeded yet. Because the field is CompilationFinal, compiled code treats it as
             * a constant, so it only changes after the invalidation in execute.
             */
            @CompilationFinal private int state_0_;
            @Child private RubyNode argument0Node_;

            private AllocateInstanceNodeGen(RubyNode[] argumentNodes) {
                // A null or empty array leaves the child null, and elements past index 0 are
                // ignored; the other constructors below index their arrays the same way.
                this.argument0Node_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // The child is evaluated once, before the state check, so the fallback receives
                // the already computed value and never runs the child a second time.
                Object argument0Value_ = argument0Node_.execute(frameValue);
                // Both conditions must hold: on the very first call the state is still 0, so even
                // a RubyClass falls through to specialization.
                if (state_0 != 0 /* is-active newInstance(VirtualFrame, RubyClass) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    return this.newInstance(frameValue, argument0Cast_);
                }
                // Discards any compiled code for this node before the state is changed, so a
                // recompilation sees the new bit instead of deoptimizing repeatedly.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value_) {
                int state_0 = state_0_;
                if (argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    // The field and the local are updated together, so the state is recorded
                    // before newInstance runs and stays set even if that call throws.
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active newInstance(VirtualFrame, RubyClass) */;
                    return this.newInstance(frameValue, argument0Cast_);
                }
                // Any value that is not a RubyClass leaves the state unchanged and fails with the
                // child node and the offending value attached.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                // Reports UNINITIALIZED until the single path has been recorded, then MONOMORPHIC,
                // since there is only one bit.
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        private AllocateInstanceNodeFactory() {
        }

        @Override
        public Class<AllocateInstanceNode> getNodeClass() {
            return AllocateInstanceNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public AllocateInstanceNode createNode(Object... constants) {
            // Exactly one constant is required, and it may be null or a RubyNode[]; a null passes
            // both checks and produces a node whose children are all null.
            if (constants.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((constants[0] != null && !(constants[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) constants[0]);
        }

        /**
         * Returns the same shared factory each time.
         */
        public static NodeFactory<AllocateInstanceNode> getInstance() {
            return ALLOCATE_INSTANCE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Static shortcut that skips the checks in createNode.
         */
        public static AllocateInstanceNode create(RubyNode[] argumentNodes) {
            return new AllocateInstanceNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(ClassNodes.NewNode.class)
    public static final class NewNodeFactory implements NodeFactory<ClassNodes.NewNode> {

        private static final NewNodeFactory NEW_NODE_FACTORY_INSTANCE = new NewNodeFactory();

        @GeneratedBy(ClassNodes.NewNode.class)
        public static final class NewNodeGen extends NewNode {

            /**
             * Bit 0b1 records the NotProvided third-argument path and 0b10 records the RubyProc
             * path; both can be set, e.g. a call without a block followed by one with a block
             * leaves 0b11.
             */
            @CompilationFinal private int state_0_;
            @Child private RubyNode argument0Node_;
            @Child private RubyNode argument1Node_;
            @Child private RubyNode argument2Node_;

            /**
             * Children are taken positionally from slots 0 to 2; a shorter array leaves the
             * trailing children null.
             */
            private NewNodeGen(RubyNode[] argumentNodes) {
                this.argument0Node_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argument1Node_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
                this.argument2Node_ = argumentNodes == null || 2 >= argumentNodes.length ? null : argumentNodes[2];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                // All three children are evaluated in order before any type test, so their side
                // effects happen whichever path is taken.
                Object argument0Value_ = argument0Node_.execute(frameValue);
                Object argument1Value_ = argument1Node_.execute(frameValue);
                Object argument2Value_ = argument2Node_.execute(frameValue);
                // Shared guard: the receiver must be a RubyClass and the second value an Object[]
                // before either third-argument path is considered.
                if (state_0 != 0 /* is-active newInstance(VirtualFrame, RubyClass, Object[], NotProvided) || newInstance(VirtualFrame, RubyClass, Object[], RubyProc) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    if (argument1Value_ instanceof Object[]) {
                        Object[] argument1Cast_ = (Object[]) argument1Value_;
                        // The third value is matched against NotProvided first and RubyProc
                        // second; each check also needs its own bit, so a RubyProc seen while only
                        // 0b1 is set still goes to specialization.
                        if ((state_0 & 0b1) != 0 /* is-active newInstance(VirtualFrame, RubyClass, Object[], NotProvided) */ && argument2Value_ instanceof NotProvided) {
                            NotProvided argument2Cast_ = (NotProvided) argument2Value_;
                            return this.newInstance(frameValue, argument0Cast_, argument1Cast_, argument2Cast_);
                        }
                        if ((state_0 & 0b10) != 0 /* is-active newInstance(VirtualFrame, RubyClass, Object[], RubyProc) */ && argument2Value_ instanceof RubyProc) {
                            RubyProc argument2Cast_ = (RubyProc) argument2Value_;
                            return this.newInstance(frameValue, argument0Cast_, argument1Cast_, argument2Cast_);
                        }
                    }
                }
                // Reached for any unrecorded combination or for types outside both paths, e.g. a
                // non-array second value.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, argument0Value_, argument1Value_, argument2Value_);
            }

            private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value_, Object argument1Value_, Object argument2Value_) {
                int state_0 = state_0_;
                if (argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    if (argument1Value_ instanceof Object[]) {
                        Object[] argument1Cast_ = (Object[]) argument1Value_;
                        if (argument2Value_ instanceof NotProvided) {
                            NotProvided argument2Cast_ = (NotProvided) argument2Value_;
                            // Records the NotProvided path before dispatching; the RubyProc branch
                            // below does the same with 0b10.
                            this.state_0_ = state_0 = state_0 | 0b1 /* add-active newInstance(VirtualFrame, RubyClass, Object[], NotProvided) */;
                            return this.newInstance(frameValue, argument0Cast_, argument1Cast_, argument2Cast_);
                        }
                        if (argument2Value_ instanceof RubyProc) {
                            RubyProc argument2Cast_ = (RubyProc) argument2Value_;
                            this.state_0_ = state_0 = state_0 | 0b10 /* add-active newInstance(VirtualFrame, RubyClass, Object[], RubyProc) */;
                            return this.newInstance(frameValue, argument0Cast_, argument1Cast_, argument2Cast_);
                        }
                    }
                }
                // Any other combination, such as a null third value, fails with all three children
                // and values attached and leaves the state unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, argument0Value_, argument1Value_, argument2Value_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state & (state - 1) clears the lowest set bit, so the result is zero only
                    // when exactly one bit is set: 0b10 & 0b01 = 0 gives MONOMORPHIC, while 0b11 &
                    // 0b10 = 0b10 gives POLYMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
        private NewNodeFactory() {
        }

        @Override
        public Class<NewNode> getNodeClass() {
            return NewNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node signature is a single RubyNode[] parameter, matching what createNode
            // accepts.
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public NewNode createNode(Object... constants) {
            if (constants.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((constants[0] != null && !(constants[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) constants[0]);
        }

        public static NodeFactory<NewNode> getInstance() {
            return NEW_NODE_FACTORY_INSTANCE;
        }

        public static NewNode create(RubyNode[] argumentNodes) {
            return new NewNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(ClassNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<ClassNodes.InitializeNode> {

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        @GeneratedBy(ClassNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends InitializeNode {

            /**
             * Bit 0b1 is set once a RubyClass receiver has been handled; the second and third
             * arguments are never type-checked.
             */
            @CompilationFinal private int state_0_;
            @Child private RubyNode argument0Node_;
            @Child private RubyNode argument1Node_;
            @Child private RubyNode argument2Node_;

            private InitializeNodeGen(RubyNode[] argumentNodes) {
                this.argument0Node_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
                this.argument1Node_ = argumentNodes == null || 1 >= argumentNodes.length ? null : argumentNodes[1];
                this.argument2Node_ = argumentNodes == null || 2 >= argumentNodes.length ? null : argumentNodes[2];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argument0Value_ = argument0Node_.execute(frameValue);
                Object argument1Value_ = argument1Node_.execute(frameValue);
                Object argument2Value_ = argument2Node_.execute(frameValue);
                // Only the first value is tested; the other two are passed to initialize as plain
                // Objects, whatever their type.
                if (state_0 != 0 /* is-active initialize(RubyClass, Object, Object) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    return this.initialize(argument0Cast_, argument1Value_, argument2Value_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
            }

            /**
             * Returns RubyClass rather than Object because the recorded path is typed that way;
             * execute widens it to Object.
             */
            private RubyClass executeAndSpecialize(Object argument0Value_, Object argument1Value_, Object argument2Value_) {
                int state_0 = state_0_;
                if (argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active initialize(RubyClass, Object, Object) */;
                    return this.initialize(argument0Cast_, argument1Value_, argument2Value_);
                }
                // Only a receiver that is not a RubyClass can reach this exception; the other two
                // values are included for the report.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, argument0Value_, argument1Value_, argument2Value_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }
        private InitializeNodeFactory() {
        }

        @Override
        public Class<InitializeNode> getNodeClass() {
            return InitializeNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public InitializeNode createNode(Object... constants) {
            if (constants.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((constants[0] != null && !(constants[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) constants[0]);
        }

        public static NodeFactory<InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        public static InitializeNode create(RubyNode[] argumentNodes) {
            return new InitializeNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(ClassNodes.InheritedNode.class)
    public static final class InheritedNodeFactory implements NodeFactory<ClassNodes.InheritedNode> {

        private static final InheritedNodeFactory INHERITED_NODE_FACTORY_INSTANCE = new InheritedNodeFactory();

        @GeneratedBy(ClassNodes.InheritedNode.class)
        public static final class InheritedNodeGen extends InheritedNode {

            /**
             * This node has no state field, because its single path accepts any value.
             */
            @Child private RubyNode argument0Node_;

            private InheritedNodeGen(RubyNode[] argumentNodes) {
                this.argument0Node_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                Object argument0Value_ = argument0Node_.execute(frameValue);
                // Always dispatches straight to inherited with the untyped value, with no fallback
                // or invalidation.
                return this.inherited(argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                // Always MONOMORPHIC, since there is nothing left to specialize.
                return NodeCost.MONOMORPHIC;
            }

        }
        private InheritedNodeFactory() {
        }

        @Override
        public Class<InheritedNode> getNodeClass() {
            return InheritedNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public InheritedNode createNode(Object... constants) {
            if (constants.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((constants[0] != null && !(constants[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) constants[0]);
        }

        public static NodeFactory<InheritedNode> getInstance() {
            return INHERITED_NODE_FACTORY_INSTANCE;
        }

        public static InheritedNode create(RubyNode[] argumentNodes) {
            return new InheritedNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(ClassNodes.SuperClassNode.class)
    public static final class SuperClassNodeFactory implements NodeFactory<ClassNodes.SuperClassNode> {

        private static final SuperClassNodeFactory SUPER_CLASS_NODE_FACTORY_INSTANCE = new SuperClassNodeFactory();

        @GeneratedBy(ClassNodes.SuperClassNode.class)
        public static final class SuperClassNodeGen extends SuperClassNode {

            @Child private RubyNode argument0Node_;
            /**
             * Head of the identity-keyed cache of class to superclass pairs; new entries are
             * prepended, so the most recently added class is checked first.
             */
            @CompilationFinal private GetSuperClassData getSuperClassCache_cache;
            /**
             * Created only when the uncached path is turned on, and handed to
             * getSuperClassUncached on every later call.
             */
            @CompilationFinal private BranchProfile getSuperClassUncached_errorProfile_;

            /**
             * Bit 0b1 marks the cached path and 0b10 the uncached path. Adding 0b1 requires the
             * exclude bit to be clear, and switching to 0b10 sets that bit and clears 0b1, so
             * after any success the state is exactly one of the two. The field is volatile because
             * execute reads it without the lock that guards every write.
             */
            @CompilationFinal private volatile int state_0_;
            /**
             * Bit 0b1 permanently bars the cached path once the node has switched to uncached; the
             * field is never cleared again.
             */
            @CompilationFinal private volatile int exclude_;

            private SuperClassNodeGen(RubyNode[] argumentNodes) {
                // Only slot 0 is read, so extra elements are ignored.
                this.argument0Node_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
            }

            /**
             * ExplodeLoop unrolls the walk over the cache chain, which compiled code can treat as
             * fixed because every link is CompilationFinal.
             */
            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argument0Value_ = argument0Node_.execute(frameValue);
                if (state_0 != 0 /* is-active getSuperClass(RubyClass, RubyClass, Object) || getSuperClassUncached(RubyClass, BranchProfile) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active getSuperClass(RubyClass, RubyClass, Object) */) {
                        GetSuperClassData s0_ = this.getSuperClassCache_cache;
                        while (s0_ != null) {
                            // Compares by reference, so two distinct class objects never share an
                            // entry even if they compare equal in some other sense.
                            if ((argument0Cast_ == s0_.cachedRubyClass_)) {
                                // Entries are only built after fastLookUp returned a non-null
                                // value, so a null here points to a broken entry.
                                assert (s0_.cachedSuperclass_ != null);
                                return this.getSuperClass(argument0Cast_, s0_.cachedRubyClass_, s0_.cachedSuperclass_);
                            }
                            s0_ = s0_.next_;
                        }
                    }
                    // Checked after the cache walk; given the state rules above, this is reached
                    // only when the cache bit is already clear.
                    if ((state_0 & 0b10) != 0 /* is-active getSuperClassUncached(RubyClass, BranchProfile) */) {
                        return this.getSuperClassUncached(argument0Cast_, this.getSuperClassUncached_errorProfile_);
                    }
                }
                // A cache miss while only the cached path is active also lands here, so each new
                // class goes through the locked specialization below.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            private Object executeAndSpecialize(Object argument0Value_) {
                // The lock serializes specialization, so two threads cannot both prepend entries
                // or switch paths at the same time; hasLock tracks whether the finally block still
                // has to release it.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    // The state and exclusion bits are re-read under the lock because another
                    // thread may have specialized since execute read them.
                    int state_0 = state_0_;
                    int exclude = exclude_;
                    if (argument0Value_ instanceof RubyClass) {
                        RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                        if ((exclude & 0b1) == 0 /* is-not-excluded getSuperClass(RubyClass, RubyClass, Object) */) {
                            // Counts the entries walked before a miss and serves as the current
                            // cache size; it stays 0 when the cached path is not active.
                            int cache_threshold = 0;
                            GetSuperClassData s0_ = this.getSuperClassCache_cache;
                            if ((state_0 & 0b1) != 0 /* is-active getSuperClass(RubyClass, RubyClass, Object) */) {
                                while (s0_ != null) {
                                    if ((argument0Cast_ == s0_.cachedRubyClass_)) {
                                        assert (s0_.cachedSuperclass_ != null);
                                        break;
                                    }
                                    s0_ = s0_.next_;
                                    cache_threshold++;
                                }
                            }
                            // On a miss, the superclass is looked up once; a null result, or a
                            // cache that already holds getCacheLimit() entries, adds nothing. For
                            // example, with a limit of 3 and classes A, B and C cached, a fourth
                            // class D leaves cache_threshold at 3, which is not below 3, so the
                            // node falls through to the uncached switch.
                            if (s0_ == null) {
                                RubyClass cachedRubyClass__ = (argument0Cast_);
                                Object cachedSuperclass__ = this.fastLookUp(cachedRubyClass__);
                                if (cachedSuperclass__ != null && cache_threshold < getCacheLimit()) {
                                    // The new entry links to the current head and is fully filled
                                    // in before being published as the new head, so readers never
                                    // see a half-built entry.
                                    s0_ = new GetSuperClassData(getSuperClassCache_cache);
                                    s0_.cachedRubyClass_ = cachedRubyClass__;
                                    s0_.cachedSuperclass_ = cachedSuperclass__;
                                    this.getSuperClassCache_cache = s0_;
                                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active getSuperClass(RubyClass, RubyClass, Object) */;
                                }
                            }
                            // The lock is released before getSuperClass runs, so the call does not
                            // hold it; clearing hasLock stops the finally block from unlocking a
                            // second time.
                            if (s0_ != null) {
                                lock.unlock();
                                hasLock = false;
                                return getSuperClass(argument0Cast_, s0_.cachedRubyClass_, s0_.cachedSuperclass_);
                            }
                        }
                        // The profile is written before the volatile state write, so a thread in
                        // execute that reads the 0b10 bit is guaranteed by the Java memory model
                        // to see the profile.
                        this.getSuperClassUncached_errorProfile_ = BranchProfile.create();
                        // Sets exclusion and swaps the state bits in one step: 0xfffffffe clears
                        // bit 0b1 and the OR adds 0b10, e.g. a state of 0b1 becomes 0b10.
                        this.exclude_ = exclude = exclude | 0b1 /* add-excluded getSuperClass(RubyClass, RubyClass, Object) */;
                        this.state_0_ = state_0 = (state_0 & 0xfffffffe) | 0b10 /* remove-active getSuperClass(RubyClass, RubyClass, Object), add-active getSuperClassUncached(RubyClass, BranchProfile) */;
                        // Drops the chain, since execute no longer walks it once 0b1 is clear and
                        // getCost then counts it as empty.
                        this.getSuperClassCache_cache = null;
                        lock.unlock();
                        hasLock = false;
                        return getSuperClassUncached(argument0Cast_, this.getSuperClassUncached_errorProfile_);
                    }
                    // Non-RubyClass input leaves every field unchanged; the finally block still
                    // releases the lock because hasLock is true here.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // A single active bit is MONOMORPHIC only if the cache holds at most one
                    // entry. For example, the uncached path with a null cache is MONOMORPHIC,
                    // while the cached path holding classes A and B is POLYMORPHIC.
                    if ((state_0 & (state_0 - 1)) == 0 /* is-single-active  */) {
                        GetSuperClassData cache = this.getSuperClassCache_cache;
                        if (cache == null || cache.next_ == null) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(ClassNodes.SuperClassNode.class)
            private static final class GetSuperClassData {

                /**
                 * Fixed when the entry is created, so the order of the chain never changes
                 * afterward.
                 */
                @CompilationFinal GetSuperClassData next_;
                @CompilationFinal RubyClass cachedRubyClass_;
                @CompilationFinal Object cachedSuperclass_;

                GetSuperClassData(GetSuperClassData next_) {
                    this.next_ = next_;
                }

            }
        }
        private SuperClassNodeFactory() {
        }

        @Override
        public Class<SuperClassNode> getNodeClass() {
            return SuperClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public SuperClassNode createNode(Object... constants) {
            if (constants.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((constants[0] != null && !(constants[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) constants[0]);
        }

        public static NodeFactory<SuperClassNode> getInstance() {
            return SUPER_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static SuperClassNode create(RubyNode[] argumentNodes) {
            return new SuperClassNodeGen(argumentNodes);
        }

    }

    @GeneratedBy(ClassNodes.AllocateClassNode.class)
    public static final class AllocateClassNodeFactory implements NodeFactory<ClassNodes.AllocateClassNode> {

        private static final AllocateClassNodeFactory ALLOCATE_CLASS_NODE_FACTORY_INSTANCE = new AllocateClassNodeFactory();

        @GeneratedBy(ClassNodes.AllocateClassNode.class)
        public static final class AllocateClassNodeGen extends AllocateClassNode {

            /**
             * Bit 0b1 is set once a RubyClass receiver has been handled by allocate.
             */
            @CompilationFinal private int state_0_;
            @Child private RubyNode argument0Node_;

            private AllocateClassNodeGen(RubyNode[] argumentNodes) {
                this.argument0Node_ = argumentNodes == null || 0 >= argumentNodes.length ? null : argumentNodes[0];
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_0_;
                Object argument0Value_ = argument0Node_.execute(frameValue);
                // Same single-guard shape as the instance allocator, but allocate takes no frame.
                if (state_0 != 0 /* is-active allocate(RubyClass) */ && argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    return this.allocate(argument0Cast_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(argument0Value_);
            }

            /**
             * Returns RubyClass, the typed result of allocate, instead of Object.
             */
            private RubyClass executeAndSpecialize(Object argument0Value_) {
                int state_0 = state_0_;
                if (argument0Value_ instanceof RubyClass) {
                    RubyClass argument0Cast_ = (RubyClass) argument0Value_;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active allocate(RubyClass) */;
                    return this.allocate(argument0Cast_);
                }
                // Only a receiver that is not a RubyClass ends up here, and it leaves the state at
                // its previous value.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value_);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                }
                // Only one path exists, so any nonzero state reports MONOMORPHIC.
                return NodeCost.MONOMORPHIC;
            }

        }
        private AllocateClassNodeFactory() {
        }

        @Override
        public Class<AllocateClassNode> getNodeClass() {
            return AllocateClassNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(new Class<?>[] {RubyNode[].class}));
        }

        @Override
        public AllocateClassNode createNode(Object... constants) {
            if (constants.length != 1) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            if ((constants[0] != null && !(constants[0] instanceof RubyNode[]))) {
                throw new IllegalArgumentException("Invalid create signature.");
            }
            return create((RubyNode[]) constants[0]);
        }

        public static NodeFactory<AllocateClassNode> getInstance() {
            return ALLOCATE_CLASS_NODE_FACTORY_INSTANCE;
        }

        public static AllocateClassNode create(RubyNode[] argumentNodes) {
            return new AllocateClassNodeGen(argumentNodes);
        }

    }

    /**
     * Order is fixed: instance allocation, new, initialize, inherited, superclass, class
     * allocation. Arrays.asList returns a fixed-size list, so callers cannot add or remove
     * entries, and each entry is the same shared factory returned by getInstance.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(AllocateInstanceNodeFactory.getInstance(), NewNodeFactory.getInstance(), InitializeNodeFactory.getInstance(), InheritedNodeFactory.getInstance(), SuperClassNodeFactory.getInstance(), AllocateClassNodeFactory.getInstance());
    }

}
