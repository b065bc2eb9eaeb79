package org.renvitia.core.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.RubyNode;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.ConstantsNode.class)
    public static final class ConstantsNodeFactory implements NodeFactory<ModuleNodes.ConstantsNode> {

        /**
         * This is the single shared factory instance, and the constructor is private so no other
         * instance exists.
         */
        private static final ConstantsNodeFactory CONSTANTS_NODE_FACTORY_INSTANCE = new ConstantsNodeFactory();

        private ConstantsNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstantsNode> getNodeClass() {
            return ModuleNodes.ConstantsNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // This lists one signature with two RubyNode children, in the order module then
            // inherit.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstantsNode createNode(Object... arguments) {
            // The arity must match exactly, and each argument must be a RubyNode or null. Anything
            // else raises IllegalArgumentException instead of a ClassCastException from the casts.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstantsNode> getInstance() {
            return CONSTANTS_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstantsNode create(RubyNode module, RubyNode inherit) {
            return new ConstantsNodeGen(module, inherit);
        }

        @GeneratedBy(ModuleNodes.ConstantsNode.class)
        public static final class ConstantsNodeGen extends ModuleNodes.ConstantsNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode inherit_;

            /**
             * state_ is 0 until the first successful call and 0b1 afterwards. There is a single
             * specialization and no path clears the bit.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private ConstantsNodeGen(RubyNode module, RubyNode inherit) {
                this.module_ = module;
                // inherit is wrapped by coerceToBoolean, and the specialization only accepts a
                // Boolean value from it.
                this.inherit_ = coerceToBoolean(inherit);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object inheritValue_ = this.inherit_.execute(frameValue);
                // Every child is executed exactly once, before the state check. On fallback the
                // values already computed are passed on, so a child is never evaluated twice.
                if (state_ != 0 /* is-active ConstantsNode(RubyModule, boolean) */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (inheritValue_ instanceof Boolean) {
                        boolean inheritValue__ = (boolean) inheritValue_;
                        return constants(moduleValue__, inheritValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, inheritValue_);
            }

            private RubyArray executeAndSpecialize(Object moduleValue, Object inheritValue) {
                int state_ = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (inheritValue instanceof Boolean) {
                        boolean inheritValue_ = (boolean) inheritValue;
                        // No lock is used here. The only transition is from 0 to 0b1, so
                        // concurrent writers can only store the same value.
                        state_ = state_ | 0b1 /* add-active ConstantsNode(RubyModule, boolean) */;
                        this.state_ = state_;
                        return constants(moduleValue_, inheritValue_);
                    }
                }
                // The exception carries the child nodes and the values they produced, so the
                // report names the inputs that matched no specialization.
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.inherit_}, moduleValue, inheritValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                // UNINITIALIZED means the node has never completed a call. With one
                // specialization, any set bit means MONOMORPHIC.
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.ConstDefinedNode.class)
    public static final class ConstDefinedNodeFactory implements NodeFactory<ModuleNodes.ConstDefinedNode> {

        private static final ConstDefinedNodeFactory CONST_DEFINED_NODE_FACTORY_INSTANCE = new ConstDefinedNodeFactory();

        private ConstDefinedNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstDefinedNode> getNodeClass() {
            return ModuleNodes.ConstDefinedNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // This lists one signature with three RubyNode children, in the order module, name,
            // inherit.
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstDefinedNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstDefinedNode> getInstance() {
            return CONST_DEFINED_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstDefinedNode create(RubyNode module, RubyNode name, RubyNode inherit) {
            return new ConstDefinedNodeGen(module, name, inherit);
        }

        @GeneratedBy(ModuleNodes.ConstDefinedNode.class)
        public static final class ConstDefinedNodeGen extends ModuleNodes.ConstDefinedNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode inherit_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ConstDefinedNodeGen(RubyNode module, RubyNode name, RubyNode inherit) {
                this.module_ = module;
                // name is wrapped by coerceToString, and the specialization only accepts a Java
                // String from it.
                this.name_ = coerceToString(name);
                this.inherit_ = coerceToBoolean(inherit);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object inheritValue_ = this.inherit_.execute(frameValue);
                if (state_ != 0 /* is-active ConstDefinedNode(RubyModule, String, boolean) */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        if (inheritValue_ instanceof Boolean) {
                            boolean inheritValue__ = (boolean) inheritValue_;
                            return isConstDefined(moduleValue__, nameValue__, inheritValue__);
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, inheritValue_);
            }

            /**
             * This has the same flow as execute() but records the specialization before calling
             * isConstDefined. Inputs that cannot be handled raise instead of returning false.
             */
            private boolean executeAndSpecialize(Object moduleValue, Object nameValue, Object inheritValue) {
                int state_ = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        if (inheritValue instanceof Boolean) {
                            boolean inheritValue_ = (boolean) inheritValue;
                            state_ = state_ | 0b1 /* add-active ConstDefinedNode(RubyModule, String, boolean) */;
                            this.state_ = state_;
                            return isConstDefined(moduleValue_, nameValue_, inheritValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.inherit_}, moduleValue, nameValue, inheritValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(ModuleNodes.ConstGetNode.class)
    public static final class ConstGetNodeFactory implements NodeFactory<ModuleNodes.ConstGetNode> {

        private static final ConstGetNodeFactory CONST_GET_NODE_FACTORY_INSTANCE = new ConstGetNodeFactory();

        private ConstGetNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstGetNode> getNodeClass() {
            return ModuleNodes.ConstGetNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstGetNode createNode(Object... arguments) {
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode) && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstGetNode> getInstance() {
            return CONST_GET_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstGetNode create(RubyNode module, RubyNode name, RubyNode inherit) {
            return new ConstGetNodeGen(module, name, inherit);
        }

        @GeneratedBy(ModuleNodes.ConstGetNode.class)
        public static final class ConstGetNodeGen extends ModuleNodes.ConstGetNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode inherit_;

            /**
             * These fields are volatile because execute() and getCost() read them without the
             * lock, while executeAndSpecialize() writes them under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            /**
             * This is the head of the linked list of cached string names. It is null until the
             * first entry is added and again after line 423 drops the cache.
             */
            @Node.Child private GetConstantStringCachedData getConstantStringCached_cache;

            private ConstGetNodeGen(RubyNode module, RubyNode name, RubyNode inherit) {
                this.module_ = module;
                // name is wrapped by coerceToSymbolOrString. The specializations then split on
                // RubySymbol versus RubyString.
                this.name_ = coerceToSymbolOrString(name);
                this.inherit_ = coerceToBoolean(inherit);
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object inheritValue_ = this.inherit_.execute(frameValue);
                // These are the state_ bits for ConstGetNode. 0b1 is symbol with inherit, 0b10 is
                // symbol without inherit, 0b100 is cached string with inherit, 0b1000 is uncached
                // string with inherit, 0b10000 is string without inherit, and 0b100000 is a scoped
                // string. A call that matches no active bit falls back to executeAndSpecialize.
                if (state_ != 0 /* is-active any ConstGetNode specialization */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (inheritValue_ instanceof Boolean) {
                        boolean inheritValue__ = (boolean) inheritValue_;
                        // The mask 0b11 covers both symbol specializations. Bits 0b1 and 0b10 are
                        // then split by the inherit flag.
                        if ((state_ & 0b11) != 0 /* is-active ConstGetNode(RubyModule, RubySymbol, boolean) || ConstGetNode(RubyModule, RubySymbol, boolean) */
                                && nameValue_ instanceof RubySymbol) {
                            RubySymbol nameValue__ = (RubySymbol) nameValue_;
                            if ((state_ & 0b1) != 0 /* is-active ConstGetNode(RubyModule, RubySymbol, boolean) */
                                    && (inheritValue__)) {
                                return getConstant(moduleValue__, nameValue__, inheritValue__);
                            }
                            if ((state_ & 0b10) != 0 /* is-active ConstGetNode(RubyModule, RubySymbol, boolean) */
                                    && (!inheritValue__)) {
                                return getConstantNoInherit(moduleValue__, nameValue__, inheritValue__);
                            }
                        }
                        // The mask 0b111100 covers the four string specializations. The cached one
                        // is tried first, then the uncached ones in the same order as in
                        // executeAndSpecialize.
                        if ((state_ & 0b111100) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) || ConstGetNode(RubyModule, RubyString, boolean) || ConstGetNode(RubyModule, RubyString, boolean) || ConstGetNode(RubyModule, RubyString, boolean) */
                                && nameValue_ instanceof RubyString) {
                            RubyString nameValue__ = (RubyString) nameValue_;
                            if ((state_ & 0b100) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (inheritValue__)) {
                                // The list head is read into a local once, so the walk sees one
                                // consistent chain even if specialization prepends an entry or
                                // drops the list meanwhile. The first entry whose rope is equal to
                                // the name wins.
                                GetConstantStringCachedData s2_ = getConstantStringCached_cache;
                                if (s2_ != null) {
                                    if (s2_.equalNode_.execute(nameValue__.rope, s2_.cachedRope_)) {
                                        // Entries are created only for names that are not scoped
                                        // (line 403), so a matched entry never has scoped_ set.
                                        assert (!s2_.scoped_);
                                        return getConstantStringCached(moduleValue__, nameValue__, inheritValue__, s2_.cachedRope_, s2_.cachedString_, s2_.equalNode_, s2_.scoped_);
                                    }
                                    s2_ = s2_.next_;
                                    while (s2_ != null) {
                                        if (s2_.equalNode_.execute(nameValue__.rope, s2_.cachedRope_)) {
                                            assert (!s2_.scoped_);
                                            return getConstantStringCached(moduleValue__, nameValue__, inheritValue__, s2_.cachedRope_, s2_.cachedString_, s2_.equalNode_, s2_.scoped_);
                                        }
                                        s2_ = s2_.next_;
                                    }
                                }
                            }
                            if ((state_ & 0b1000) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (inheritValue__) && (!isScoped(nameValue__))) {
                                return getConstantString(moduleValue__, nameValue__, inheritValue__);
                            }
                            if ((state_ & 0b10000) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (!inheritValue__) && (!isScoped(nameValue__))) {
                                return getConstantNoInheritString(moduleValue__, nameValue__, inheritValue__);
                            }
                            if ((state_ & 0b100000) != 0 /* is-active ConstGetNode(RubyModule, RubyString, boolean) */
                                    && (isScoped(nameValue__))) {
                                return getConstantScoped(moduleValue__, nameValue__, inheritValue__);
                            }
                        }
                    }
                }
                // The node state is about to change, so compiled code that assumed the current
                // state_ is invalidated before running in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, inheritValue_);
            }

            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object inheritValue) {
                // The lock makes concurrent specializations of this node take turns. Without it,
                // two threads could each prepend an entry or overwrite each other's bits.
                Lock lock = getLock();
                // hasLock records whether the lock was already released. The specialization body
                // runs after unlock(), so the lock is held only while state_, exclude_ and the
                // cache are changed, and the finally block must not unlock a second time.
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_ = this.state_;
                    int exclude_ = this.exclude_;
                    if (moduleValue instanceof RubyModule) {
                        RubyModule moduleValue_ = (RubyModule) moduleValue;
                        if (inheritValue instanceof Boolean) {
                            boolean inheritValue_ = (boolean) inheritValue;
                            if (nameValue instanceof RubySymbol) {
                                RubySymbol nameValue_ = (RubySymbol) nameValue;
                                if (inheritValue_) {
                                    state_ = state_ | 0b1 /* add-active ConstGetNode(RubyModule, RubySymbol, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstant(moduleValue_, nameValue_, inheritValue_);
                                }
                                if (!inheritValue_) {
                                    state_ = state_ | 0b10 /* add-active ConstGetNode(RubyModule, RubySymbol, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantNoInherit(moduleValue_, nameValue_, inheritValue_);
                                }
                            }
                            if (nameValue instanceof RubyString) {
                                RubyString nameValue_ = (RubyString) nameValue;
                                // exclude_ bit 0b1 is set once the uncached string path (line 421)
                                // has replaced the cache. From then on this branch is skipped and
                                // no entry is searched or added.
                                if (exclude_ == 0 /* && ConstGetNode(RubyModule, RubyString, boolean) */ && inheritValue_) {
                                    // count4_ ends as the number of entries walked without a
                                    // match, which is the full list length when none matched. Line
                                    // 403 compares it with getLimit().
                                    int count4_ = 0;
                                    GetConstantStringCachedData s2_ = getConstantStringCached_cache;
                                    // The list is searched only while bit 0b100 is set. After line
                                    // 424 clears it, the list has also been dropped.
                                    if ((state_ & 0b100) != 0 /* Activated ConstGetNode(RubyModule, RubyString, boolean) */) {
                                        while (s2_ != null) {
                                            if (s2_.equalNode_.execute(nameValue_.rope, s2_.cachedRope_)) {
                                                assert (!s2_.scoped_);
                                                break;
                                            }
                                            s2_ = s2_.next_;
                                            count4_++;
                                        }
                                    }
                                    if (s2_ == null) {
                                        // The cache keeps the rope from privatizeRope, not the
                                        // caller's rope, together with its Java string. Later
                                        // calls compare against that kept rope.
                                        Rope cachedRope__ = StringCachingGuards.privatizeRope(nameValue_);
                                        RopeNodes.EqualNode equalNode__ = super.insert(RopeNodes.EqualNode.create());
                                        // The guard is checked against the rope that will be
                                        // stored. An entry is only created when the name that
                                        // triggers it would also match it on the fast path.
                                        if (equalNode__.execute(nameValue_.rope, cachedRope__)) {
                                            String cachedString__ = nameValue_.getJavaString();
                                            boolean scoped__ = isScoped(cachedString__);
                                            // Scoped names never get a cache entry, and neither
                                            // does a new name once count4_ reaches getLimit().
                                            // With a limit of 3, a fourth distinct name finds no
                                            // entry and falls through to line 421, which discards
                                            // the three cached entries.
                                            if (!scoped__ && count4_ < getLimit()) {
                                                // The new entry is prepended, and the previous head
                                                // becomes its next_. Every field is filled before
                                                // line 409 publishes it as the head.
                                                s2_ = super.insert(new GetConstantStringCachedData(getConstantStringCached_cache));
                                                s2_.cachedRope_ = cachedRope__;
                                                s2_.cachedString_ = cachedString__;
                                                s2_.equalNode_ = s2_.insertAccessor((equalNode__));
                                                s2_.scoped_ = scoped__;
                                                getConstantStringCached_cache = s2_;
                                                state_ = state_ | 0b100 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                                this.state_ = state_;
                                            }
                                        }
                                    }
                                    if (s2_ != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return getConstantStringCached(moduleValue_, nameValue_, inheritValue_, s2_.cachedRope_, s2_.cachedString_, s2_.equalNode_, s2_.scoped_);
                                    }
                                }
                                // This takes over from the string cache. It sets exclude bit 0b1,
                                // drops the whole cache list and clears bit 0b100 (0xfffffffb is
                                // every bit but 0b100), then sets 0b1000. After this, no name
                                // passed with inherit=true is cached again at this node, even if
                                // the list was short.
                                if (inheritValue_ && !isScoped(nameValue_)) {
                                    this.exclude_ = exclude_ | 0b1 /* remove-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.getConstantStringCached_cache = null;
                                    state_ = state_ & 0xfffffffb /* remove-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    state_ = state_ | 0b1000 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantString(moduleValue_, nameValue_, inheritValue_);
                                }
                                if (!inheritValue_ && !isScoped(nameValue_)) {
                                    state_ = state_ | 0b10000 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantNoInheritString(moduleValue_, nameValue_, inheritValue_);
                                }
                                // Any scoped string, with either inherit value, goes to
                                // getConstantScoped. The earlier string branches all require a
                                // name that is not scoped.
                                if (isScoped(nameValue_)) {
                                    state_ = state_ | 0b100000 /* add-active ConstGetNode(RubyModule, RubyString, boolean) */;
                                    this.state_ = state_;
                                    lock.unlock();
                                    hasLock = false;
                                    return getConstantScoped(moduleValue_, nameValue_, inheritValue_);
                                }
                            }
                        }
                    }
                    // This is reached when the module is not a RubyModule, inherit is not a
                    // Boolean, or the name is neither a RubySymbol nor a RubyString.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.inherit_}, moduleValue, nameValue, inheritValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // state_ & (state_ - 1) is zero only when exactly one bit is set. For example,
                    // 0b100 & 0b011 = 0 is a single specialization, while 0b101 & 0b100 = 0b100
                    // means two. It is monomorphic only if the string cache also holds at most one
                    // entry.
                    if ((state_ & (state_ - 1)) == 0 /* is-single-active */) {
                        GetConstantStringCachedData s2_ = getConstantStringCached_cache;
                        if ((s2_ == null || s2_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

            @GeneratedBy(ModuleNodes.ConstGetNode.class)
            private static final class GetConstantStringCachedData extends Node {

                @Node.Child GetConstantStringCachedData next_;
                @CompilerDirectives.CompilationFinal Rope cachedRope_;
                @CompilerDirectives.CompilationFinal String cachedString_;
                @Node.Child RopeNodes.EqualNode equalNode_;
                @CompilerDirectives.CompilationFinal boolean scoped_;

                GetConstantStringCachedData(GetConstantStringCachedData next_) {
                    this.next_ = next_;
                }

                @Override
                public NodeCost getCost() {
                    // Entries report NONE so they add nothing to the cost; the enclosing node
                    // accounts for the cache in its own getCost().
                    return NodeCost.NONE;
                }

                /* Lets the enclosing node adopt a child under this cache entry. */
                @SuppressWarnings({"unchecked", "unused"})
                <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }
        }

    }

    @GeneratedBy(ModuleNodes.ConstMissingNode.class)
    public static final class ConstMissingNodeFactory implements NodeFactory<ModuleNodes.ConstMissingNode> {

        private static final ConstMissingNodeFactory CONST_MISSING_NODE_FACTORY_INSTANCE = new ConstMissingNodeFactory();

        private ConstMissingNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.ConstMissingNode> getNodeClass() {
            return ModuleNodes.ConstMissingNode.class;
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public ModuleNodes.ConstMissingNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<ModuleNodes.ConstMissingNode> getInstance() {
            return CONST_MISSING_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.ConstMissingNode create(RubyNode module, RubyNode name) {
            return new ConstMissingNodeGen(module, name);
        }

        @GeneratedBy(ModuleNodes.ConstMissingNode.class)
        public static final class ConstMissingNodeGen extends ModuleNodes.ConstMissingNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ConstMissingNodeGen(RubyNode module, RubyNode name) {
                this.module_ = module;
                this.name_ = coerceToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_ = this.state_;
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                if (state_ != 0 /* is-active ConstMissingNode(RubyModule, String) */
                        && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        return constMissing(moduleValue__, nameValue__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_);
            }

            /**
             * The only state change is setting bit 0b1. After that, the fast path in execute()
             * handles every RubyModule and String pair.
             */
            private Object executeAndSpecialize(Object moduleValue, Object nameValue) {
                int state_ = this.state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        state_ = state_ | 0b1 /* add-active ConstMissingNode(RubyModule, String) */;
                        this.state_ = state_;
                        return constMissing(moduleValue_, nameValue_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_}, moduleValue, nameValue);
            }

            @Override
            public NodeCost getCost() {
                int state_ = this.state_;
                if (state_ == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }
}
