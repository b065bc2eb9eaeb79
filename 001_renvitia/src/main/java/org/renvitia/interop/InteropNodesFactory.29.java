package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

// Node factories and generated node classes for the array element existence check, the export and
// import nodes, and the MIME type support check.
@GeneratedBy(InteropNodes.class)
public final class InteropNodesFactory {

    /**
     * Resolved once and shared by every node that creates cached or uncached libraries.
     */
    private static final com.oracle.truffle.api.library.LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = com.oracle.truffle.api.library.LibraryFactory.resolve(InteropLibrary.class);

    @GeneratedBy(InteropNodes.IsArrayElementExistingNode.class)
    public static final class IsArrayElementExistingNodeFactory implements NodeFactory<InteropNodes.IsArrayElementExistingNode> {

        /**
         * A single shared factory instance, returned by getInstance. The private constructor
         * prevents creating others.
         */
        private static final IsArrayElementExistingNodeFactory IS_ARRAY_ELEMENT_EXISTING_NODE_FACTORY_INSTANCE = new IsArrayElementExistingNodeFactory();

        /**
         * Implements the array element existence check for a receiver and a long index. Each
         * receiver gets its own cached InteropLibrary until the cache limit is reached; after
         * that, the check uses the uncached library. Bit 0b1 of state_ marks the cached
         * specialization, 0b10 the uncached one, and bits 2 to 5 record the accepted types of the
         * second argument.
         */
        @GeneratedBy(InteropNodes.IsArrayElementExistingNode.class)
        public static final class IsArrayElementExistingNodeGen extends InteropNodes.IsArrayElementExistingNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Bit 0b1 is set once the cached specialization has been given up. It is never cleared
             * in this class.
             */
            @CompilerDirectives.CompilationFinal private volatile int exclude_;

            @Child private IsArrayElementExisting0Data isArrayElementExisting0_cache;

            /**
             * A null or short array leaves the missing children null. The frame-based execute then
             * fails on them, while execute(Object, long) does not use them.
             */
            private IsArrayElementExistingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            @ExplodeLoop
            public boolean execute(Object arguments0Value, long arguments1Value) {
                int state = state_;
                // Runs the fast path only if some specialization is active and the second
                // argument's type has already been recorded in bits 2 to 5. A second argument of a
                // type not yet seen falls through and triggers respecialization, even when a
                // library is already cached.
                if ((state & 0b11) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value)) {
                    long arguments1Value_ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value);
                    if ((state & 0b1) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                        IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                        // Walks the cached libraries and uses the first one that accepts the
                        // receiver. If none accepts it, the receiver falls through to the uncached
                        // check or to respecialization.
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value) )) {
                                return isArrayElementExisting(arguments0Value, arguments1Value_, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */) {
                        return isArrayElementExisting1Boundary(state, arguments0Value, arguments1Value_);
                    }
                }
                // Discards compiled code for this node before changing its state, because the
                // compiled fast path relies on state_ being fixed.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value, arguments1Value);
            }

            /**
             * Uncached library calls stay behind a boundary so compiled code does not try to
             * inline them. This node is set as the encapsulating node for the duration of the
             * call, so the uncached library can report it as the current location. The finally
             * block restores the previous node even if the call throws.
             */
            @CompilerDirectives.TruffleBoundary
            private boolean isArrayElementExisting1Boundary(int state, Object arguments0Value, long arguments1Value_) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementExisting1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                    return isArrayElementExisting(arguments0Value, arguments1Value_, isArrayElementExisting1_receivers__);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            @Override
            @ExplodeLoop
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = (Object) arguments0_.execute(frameValue);
                Object arguments1Value_ = (Object) arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary) */ && RubyTypesGen.isImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value_)) {
                    long arguments1Value__ = RubyTypesGen.asImplicitLong((state & 0b111100) >>> 2 /* extract-active-arguments1 */, arguments1Value_);
                    if ((state & 0b1) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                        IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                        while (s1_ != null) {
                            if ((s1_.receivers_.accepts(arguments0Value_) )) {
                                return isArrayElementExisting(arguments0Value_, arguments1Value__, s1_.receivers_);
                            }
                            s1_ = s1_.next_;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */) {
                        return isArrayElementExisting1Boundary0(state, arguments0Value_, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Same as isArrayElementExisting1Boundary, but returns Object for the frame-based
             * execute.
             */
            @CompilerDirectives.TruffleBoundary
            private Object isArrayElementExisting1Boundary0(int state, Object arguments0Value_, long arguments1Value__) {
                com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    InteropLibrary isArrayElementExisting1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value_));
                    return (isArrayElementExisting(arguments0Value_, arguments1Value__, isArrayElementExisting1_receivers__));
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                // All changes to state_, exclude_ and the cache chain happen under the node lock,
                // so two threads cannot grow the chain or flip bits at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int exclude = exclude_;
                    int isImplicitLong1 = RubyTypesGen.specializeImplicitLong(arguments1Value);
                    if (isImplicitLong1 != 0) {
                        long arguments1Value_ = RubyTypesGen.asImplicitLong(isImplicitLong1, arguments1Value);
                        if ((exclude & 0b1) == 0 /* is-not-exclude isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                            int count1_ = 0;
                            IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                            if ((state & 0b1) != 0 /* is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */) {
                                // Looks for a cached library that already accepts the receiver.
                                // count1_ counts the entries passed, which is the chain length
                                // when none matches.
                                while (s1_ != null) {
                                    if ((s1_.receivers_.accepts(arguments0Value) )) {
                                        break;
                                    }
                                    s1_ = s1_.next_;
                                    count1_++;
                                }
                            }
                            if (s1_ == null) {
                                // Caps the chain length at getCacheLimit(). With a limit of 3,
                                // three distinct receivers get entries, and a fourth moves the
                                // node to the uncached path below.
                                if (count1_ < (getCacheLimit())) {
                                    // The new entry links to the old head and then becomes the
                                    // head, so the most recently added receiver is checked first.
                                    // insert adopts it as a child of this node.
                                    s1_ = super.insert(new IsArrayElementExisting0Data(isArrayElementExisting0_cache));
                                    s1_.receivers_ = s1_.insertAccessor((INTEROP_LIBRARY_.create(arguments0Value)));
                                    isArrayElementExisting0_cache = s1_;
                                    // The type-check code is shifted into bits 2 to 5 and ORed in,
                                    // so these bits collect every source type accepted so far. For
                                    // example, a code of 0b11 becomes 0b1100.
                                    state = state | (isImplicitLong1 /* typeCheck */ << 2 /* add-active-arguments1 */) /* current is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                    // The state is written only after the new entry has been
                                    // published as the cache head. A reader that sees bit 0b1
                                    // therefore also finds the entry. state_ is volatile so that
                                    // this order holds across threads.
                                    state_ = state = state | 0b1 /* add-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                }
                            } else {
                                // A cached entry already accepts this receiver, so only the second
                                // argument's type bits may be new.
                                state = state | (isImplicitLong1 /* typeCheck */ << 2 /* add-active-arguments1 */) /* current is-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                state_ = state = state | 0b1 /* add-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                            }
                            if (s1_ != null) {
                                // The lock is released before the operation runs, so the interop
                                // call never executes while holding it. hasLock stops the finally
                                // block from unlocking a second time.
                                lock.unlock();
                                hasLock = false;
                                return (isArrayElementExisting(arguments0Value, arguments1Value_, s1_.receivers_));
                            }
                        }
                        {
                            InteropLibrary isArrayElementExisting1_receivers__ = null;
                            com.oracle.truffle.api.nodes.EncapsulatingNodeReference encapsulating_ = com.oracle.truffle.api.nodes.EncapsulatingNodeReference.getCurrent();
                            Node prev_ = encapsulating_.set(this);
                            try {
                                isArrayElementExisting1_receivers__ = (INTEROP_LIBRARY_.getUncached(arguments0Value));
                                // The limit is exceeded from here on. The exclude bit stops any
                                // further cached entries, the cached chain is dropped, and bit 0b1
                                // is cleared. After that, every receiver goes through the uncached
                                // library.
                                this.exclude_ = exclude = exclude | 0b1 /* add-exclude isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                this.isArrayElementExisting0_cache = null;
                                state = state & 0xfffffffe /* remove-active isArrayElementExisting(Object, long, InteropLibrary.LIMIT) */;
                                state = state | (isImplicitLong1 /* typeCheck */ << 2 /* add-active-arguments1 */) /* current is-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */;
                                state_ = state = state | 0b10 /* add-active isArrayElementExisting(Object, long, InteropLibrary.UNCACHED) */;
                                lock.unlock();
                                hasLock = false;
                                return (isArrayElementExisting(arguments0Value, arguments1Value_, isArrayElementExisting1_receivers__));
                            } finally {
                                encapsulating_.set(prev_);
                            }
                        }
                    }
                    // Reached only when the second argument cannot be treated as a long, because
                    // specializeImplicitLong returned 0. No specialization accepts it.
                    throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // The expression x & (x - 1) is zero when at most one bit is set. For example,
                // 0b10 & 0b01 = 0 counts as single, while 0b11 & 0b10 = 0b10 does not. A single
                // active specialization counts as monomorphic only with no chain, or with a chain
                // of one entry.
                if ((state & 0b11) == 0 /* is-not-active isArrayElementExisting(Object, long, InteropLibrary) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & 0b11 & ((state & 0b11) - 1)) == 0 /* is-single-active isArrayElementExisting(Object, long, InteropLibrary) */) {
                    IsArrayElementExisting0Data s1_ = isArrayElementExisting0_cache;
                    if (s1_ == null || s1_.next_ == null) {
                        return NodeCost.MONOMORPHIC;
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

            /**
             * One link in the chain of cached libraries, each one bound to the receivers it
             * accepts.
             */
            @GeneratedBy(InteropNodes.IsArrayElementExistingNode.class)
            private static final class IsArrayElementExisting0Data extends Node {

                @Child IsArrayElementExisting0Data next_;
                @Child InteropLibrary receivers_;

                IsArrayElementExisting0Data(IsArrayElementExisting0Data next_) {
                    this.next_ = next_;
                }

                /**
                 * A holder only, so its cost is accounted for by the parent node.
                 */
                @Override
                public NodeCost getCost() {
                    return NodeCost.NONE;
                }

                /**
                 * Exposes the protected insert so the parent can adopt the library node into this
                 * holder.
                 */
                @SuppressWarnings({"unchecked", "unused"})
                final <T extends Node> T insertAccessor(T node) {
                    return super.insert(node);
                }

            }

        }

        private IsArrayElementExistingNodeFactory() {
        }

        @Override
        public Class<InteropNodes.IsArrayElementExistingNode> getNodeClass() {
            return InteropNodes.IsArrayElementExistingNode.class;
        }

        /**
         * Lists one child type per evaluated child. getNodeSignatures lists the constructor
         * parameter types instead, which here is a single RubyNode[].
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public InteropNodes.IsArrayElementExistingNode createNode(Object... arguments) {
            // Accepts exactly one argument, either a RubyNode[] or null. Any other shape is
            // rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return new IsArrayElementExistingNodeGen((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.IsArrayElementExistingNode> getInstance() {
            return IS_ARRAY_ELEMENT_EXISTING_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.IsArrayElementExistingNode create(RubyNode[] arguments) {
            return new IsArrayElementExistingNodeGen(arguments);
        }

    }

    @GeneratedBy(InteropNodes.ExportWithoutConversionNode.class)
    public static final class ExportWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ExportWithoutConversionNode> {

        private static final ExportWithoutConversionNodeFactory EXPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ExportWithoutConversionNodeFactory();

        /**
         * Exports an object under a name that must evaluate to a java.lang.String. Any other name
         * value throws UnsupportedSpecializationException.
         */
        @GeneratedBy(InteropNodes.ExportWithoutConversionNode.class)
        public static final class ExportWithoutConversionNodeGen extends InteropNodes.ExportWithoutConversionNode {

            @Child private RubyNode name_;
            @Child private RubyNode object_;

            @CompilerDirectives.CompilationFinal private int state_;

            private ExportWithoutConversionNodeGen(RubyNode name, RubyNode object) {
                // The name child is wrapped by coerceNameToString before it is stored.
                this.name_ = coerceNameToString(name);
                this.object_ = object;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object nameValue_ = name_.execute(frameValue);
                Object objectValue_ = object_.execute(frameValue);
                if (state != 0 /* is-active export(String, Object) */
                        && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    return export(nameValue__, objectValue_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(nameValue_, objectValue_);
            }

            /**
             * No lock is taken here. The only change is setting one bit, and threads that race to
             * set it write the same value.
             */
            private Object executeAndSpecialize(Object nameValue, Object objectValue) {
                int state = state_;
                if (nameValue instanceof String) {
                    String nameValue_ = (String) nameValue;
                    state_ = state = state | 0b1 /* add-active export(String, Object) */;
                    return export(nameValue_, objectValue);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {name_, object_}, nameValue, objectValue);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active export(String, Object)  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ExportWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ExportWithoutConversionNode> getNodeClass() {
            return InteropNodes.ExportWithoutConversionNode.class;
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
        public InteropNodes.ExportWithoutConversionNode createNode(Object... arguments) {
            // Requires exactly two arguments, each a RubyNode or null.
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return new ExportWithoutConversionNodeGen((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.ExportWithoutConversionNode> getInstance() {
            return EXPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ExportWithoutConversionNode create(RubyNode name, RubyNode object) {
            return new ExportWithoutConversionNodeGen(name, object);
        }

    }

    @GeneratedBy(InteropNodes.ImportWithoutConversionNode.class)
    public static final class ImportWithoutConversionNodeFactory implements NodeFactory<InteropNodes.ImportWithoutConversionNode> {

        private static final ImportWithoutConversionNodeFactory IMPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE = new ImportWithoutConversionNodeFactory();

        /**
         * Imports an object by String name. A branch profile for the error path is created when
         * the node first specializes.
         */
        @GeneratedBy(InteropNodes.ImportWithoutConversionNode.class)
        public static final class ImportWithoutConversionNodeGen extends InteropNodes.ImportWithoutConversionNode {

            @Child private RubyNode name_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;

            private ImportWithoutConversionNodeGen(RubyNode name) {
                this.name_ = coerceNameToString(name);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object nameValue_ = name_.execute(frameValue);
                if (state != 0 /* is-active importObject(String, BranchProfile) */
                        && nameValue_ instanceof String) {
                    String nameValue__ = (String) nameValue_;
                    return importObject(nameValue__, errorProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(nameValue_);
            }

            private Object executeAndSpecialize(Object nameValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        // The profile is stored before the volatile state write. A thread that
                        // sees the active bit therefore sees a non-null profile.
                        this.errorProfile_ = BranchProfile.create();
                        state_ = state = state | 0b1 /* add-active importObject(String, BranchProfile) */;
                        // Unlocks before importObject runs, so the lookup does not happen under
                        // the node lock.
                        lock.unlock();
                        hasLock = false;
                        return importObject(nameValue_, errorProfile_);
                    }
                    // Thrown when the name does not evaluate to a String. The finally block then
                    // releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {name_}, nameValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active importObject(String, BranchProfile)  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private ImportWithoutConversionNodeFactory() {
        }

        @Override
        public Class<InteropNodes.ImportWithoutConversionNode> getNodeClass() {
            return InteropNodes.ImportWithoutConversionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public InteropNodes.ImportWithoutConversionNode createNode(Object... arguments) {
            // Requires exactly one argument, a RubyNode or null.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return new ImportWithoutConversionNodeGen((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.ImportWithoutConversionNode> getInstance() {
            return IMPORT_WITHOUT_CONVERSION_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.ImportWithoutConversionNode create(RubyNode name) {
            return new ImportWithoutConversionNodeGen(name);
        }

    }

    @GeneratedBy(InteropNodes.MimeTypeSupportedNode.class)
    public static final class MimeTypeSupportedNodeFactory implements NodeFactory<InteropNodes.MimeTypeSupportedNode> {

        private static final MimeTypeSupportedNodeFactory MIME_TYPE_SUPPORTED_NODE_FACTORY_INSTANCE = new MimeTypeSupportedNodeFactory();

        /**
         * Answers whether a MIME type is supported. The argument must be a RubyString; anything
         * else throws UnsupportedSpecializationException.
         */
        @GeneratedBy(InteropNodes.MimeTypeSupportedNode.class)
        public static final class MimeTypeSupportedNodeGen extends InteropNodes.MimeTypeSupportedNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private MimeTypeSupportedNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = (Object) arguments0_.execute(frameValue);
                if (state != 0 /* is-active isMimeTypeSupported(RubyString) */
                        && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value__ = (RubyString) arguments0Value_;
                    return isMimeTypeSupported(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Unlocked like the export node, since specializing only sets a single bit.
             */
            private boolean executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyString) {
                    RubyString arguments0Value_ = (RubyString) arguments0Value;
                    state_ = state = state | 0b1 /* add-active isMimeTypeSupported(RubyString) */;
                    return (isMimeTypeSupported(arguments0Value_));
                }
                throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* is-not-active isMimeTypeSupported(RubyString)  */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

        private MimeTypeSupportedNodeFactory() {
        }

        @Override
        public Class<InteropNodes.MimeTypeSupportedNode> getNodeClass() {
            return InteropNodes.MimeTypeSupportedNode.class;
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
        public InteropNodes.MimeTypeSupportedNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return new MimeTypeSupportedNodeGen((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<InteropNodes.MimeTypeSupportedNode> getInstance() {
            return MIME_TYPE_SUPPORTED_NODE_FACTORY_INSTANCE;
        }

        public static InteropNodes.MimeTypeSupportedNode create(RubyNode[] arguments) {
            return new MimeTypeSupportedNodeGen(arguments);
        }

    }
}
