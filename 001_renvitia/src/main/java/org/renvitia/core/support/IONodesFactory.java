/*
 * Builds and specializes the executable nodes for nine node kinds declared in IONodes, with one
 * singleton factory per kind. Each factory checks the raw arguments given to createNode and builds
 * a node subclass that keeps its child nodes in fields. On each execute, a node evaluates its
 * children and takes a fast path when its state word is set and the values still match the
 * recorded types. Otherwise it leaves compiled code and runs executeAndSpecialize, which checks
 * the types, records them in the state word and calls the operation inherited from IONodes. Nodes
 * that must also create profiles, child nodes or a language reference do that under the node lock
 * and publish it through a volatile state write.
 */
package org.renvitia.core.support;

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
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.thread.GetCurrentRubyThreadNode;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Holds only nested factories and a lookup method, so it is never instantiated.
 */
@GeneratedBy(IONodes.class)
public final class IONodesFactory {

    /**
     * Returns the nine singleton factories in a fixed order. Arrays.asList gives a fixed-size
     * list, so callers can read it but cannot add or remove entries.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(AllocateNodeFactory.getInstance(), IOFDNodeFactory.getInstance(),
                IOSetFDNodeFactory.getInstance(), FileFNMatchPrimitiveNodeFactory.getInstance(),
                IOEnsureOpenPrimitiveNodeFactory.getInstance(), IOReadPolyglotNodeFactory.getInstance(),
                IOWritePolyglotNodeFactory.getInstance(), IOThreadBufferAllocateNodeFactory.getInstance(),
                IOThreadBufferFreeNodeFactory.getInstance());
    }

    /**
     * Factory for AllocateNode. It is the only factory here whose create method takes a single
     * RubyNode rather than a RubyNode array.
     */
    @GeneratedBy(IONodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<IONodes.AllocateNode> {

        /**
         * Single shared instance, handed out by getInstance. The private constructor below
         * prevents any other instance.
         */
        private static final AllocateNodeFactory INSTANCE = new AllocateNodeFactory();

        private AllocateNodeFactory() {
        }

        @Override
        public Class<IONodes.AllocateNode> getNodeClass() {
            return IONodes.AllocateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode is evaluated per execute: the operand that yields the class to allocate
            // from.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The node signature lists the constructor parameter types. Here it is one plain
            // RubyNode, which createNode must match exactly.
            return Arrays.asList(Arrays.asList(RubyNode.class));
        }

        @Override
        public IONodes.AllocateNode createNode(Object... arguments) {
            // Accepts exactly one argument, either null or a RubyNode. Any other count or type,
            // such as a RubyNode[] of length one, ends in IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode)) {
                return create((RubyNode) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.AllocateNode> getInstance() {
            return INSTANCE;
        }

        /**
         * Static entry point used by createNode. Callers that know the operand type can call it
         * directly and skip the reflective argument check.
         */
        public static IONodes.AllocateNode create(RubyNode operand) {
            return new AllocateNodeGen(operand);
        }

        @GeneratedBy(IONodes.AllocateNode.class)
        public static final class AllocateNodeGen extends IONodes.AllocateNode {

            /**
             * Child node that produces the class object. It is evaluated on every execute before
             * any type check.
             */
            @Node.Child private RubyNode operandNode_;

            /**
             * Bit 0 records that the RubyClass case has been seen. It is volatile because
             * executeAndSpecialize writes it under the lock after setting
             * DEFAULT_LANGUAGE_REFERENCE, and a fast-path reader that sees the bit must also see
             * that reference.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;
            /**
             * Lazily filled on the first specialization and never reset afterwards.
             * CompilationFinal lets compiled code treat it as a constant.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> DEFAULT_LANGUAGE_REFERENCE;

            private AllocateNodeGen(RubyNode operand) {

                this.operandNode_ = operand;
            }

            @Override
            public RubyNode getOperand() {
                return this.operandNode_;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                // The state is read once into a local so that all checks in this call see the same
                // value, even if another thread specializes at the same time.
                int state_0 = this.state_0_;
                // The operand is evaluated before the state check, so its value can be handed to
                // executeAndSpecialize without running the child a second time.
                Object operandNodeValue_ = this.operandNode_.execute(frameValue);
                if (state_0 != 0) {
                    if (operandNodeValue_ instanceof RubyClass) {
                        RubyClass operandNodeValue_1_ = (RubyClass) operandNodeValue_;
                        // A nonzero state means executeAndSpecialize already stored the reference
                        // before it set bit 0, so no null check is needed here.
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> languageReference__ = (this.DEFAULT_LANGUAGE_REFERENCE);
                        RubyLanguage language = (RubyLanguage) languageReference__.get();
                        return allocate(operandNodeValue_1_, language);
                    }
                }
                {
                    // Reaching here means either no specialization yet or an operand that is not a
                    // RubyClass. Compiled code is invalidated so it can be rebuilt with the new
                    // state.
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(operandNodeValue_);
                }
            }

            /**
             * Slow path. It holds the node lock while it sets up the language reference and the
             * state bit, so two threads specializing at once cannot interleave those writes.
             */
            private RubyIO executeAndSpecialize(Object operandNodeValue) {
                Lock lock = getLock();
                // Tracks whether the finally block still has to unlock, because the success path
                // releases the lock early.
                boolean hasLock = true;
                lock.lock();
                try {
                    // Re-read under the lock, because another thread may have changed the state
                    // since execute read it.
                    int state_0 = this.state_0_;
                    if (operandNodeValue instanceof RubyClass) {
                        RubyClass operand = (RubyClass) operandNodeValue;
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> languageReference__ = (this.DEFAULT_LANGUAGE_REFERENCE);
                        // Looks up the language reference only the first time; later
                        // specializations reuse the cached value.
                        if (languageReference__ == null) {
                            this.DEFAULT_LANGUAGE_REFERENCE = (languageReference__ = super.lookupLanguageReference(RubyLanguage.class));
                        }
                        RubyLanguage language = (RubyLanguage) languageReference__.get();
                        // Bit 0 is set only after the reference is stored. The volatile write
                        // publishes both to the fast path.
                        this.state_0_ = state_0 = state_0 | 0b1;
                        // The lock is released before allocate runs, so the operation itself never
                        // runs while the node lock is held.
                        lock.unlock();
                        hasLock = false;
                        return allocate(operand, language);
                    }
                    // Any value other than a RubyClass is rejected with the operand node and the
                    // value attached. The state is left unchanged, so a later RubyClass can still
                    // specialize the node.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.operandNode_}, operandNodeValue);
                } finally {
                    // Unlocks only on the paths that did not unlock already, which are the
                    // exception paths.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED until the first successful specialization and MONOMORPHIC
             * after it, since this node has a single case.
             */
            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOFDNode. Its constructor takes a RubyNode array from which only the first
     * element is used.
     */
    @GeneratedBy(IONodes.IOFDNode.class)
    public static final class IOFDNodeFactory implements NodeFactory<IONodes.IOFDNode> {

        private static final IOFDNodeFactory INSTANCE = new IOFDNodeFactory();

        private IOFDNodeFactory() {
        }

        @Override
        public Class<IONodes.IOFDNode> getNodeClass() {
            return IONodes.IOFDNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The constructor takes the whole argument array, while the execution signature above
            // lists the one child that is actually evaluated.
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IONodes.IOFDNode createNode(Object... arguments) {
            // Exactly one argument is allowed: a RubyNode array or null. Passing the nodes as
            // separate varargs fails with IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOFDNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOFDNode create(RubyNode[] arguments) {
            return new IOFDNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOFDNode.class)
        public static final class IOFDNodeGen extends IONodes.IOFDNode {

            /**
             * Taken from element 0 of the constructor array. It evaluates to the IO object whose
             * descriptor is read.
             */
            @Node.Child private RubyNode arguments0Node_;

            /**
             * Plain int rather than volatile, and specialization takes no lock, because the only
             * thing recorded is this one bit with no extra fields to publish.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            private IOFDNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                // Picks element 0 when the array exists and is non-empty. A null or empty array
                // leaves the field null.
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                // The value is computed once and reused by both the fast path and
                // executeAndSpecialize.
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                if (state_0 != 0) {
                    if (arguments0Node_value_ instanceof RubyIO) {
                        RubyIO arguments0Node_value = (RubyIO) arguments0Node_value_;
                        return fd(arguments0Node_value);
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_);
                }
            }

            /**
             * No lock is taken here, unlike the nodes that create profiles or child nodes. It sets
             * bit 0 and returns the int result of fd for a RubyIO argument.
             */
            private int executeAndSpecialize(Object arguments0Node_value) {
                int state_0 = this.state_0_;
                if (arguments0Node_value instanceof RubyIO) {
                    RubyIO arguments0Node_value_ = (RubyIO) arguments0Node_value;
                    this.state_0_ = state_0 = state_0 | 0b1;
                    return fd(arguments0Node_value_);
                }
                // Non-RubyIO values are rejected and the state stays as it was.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_}, arguments0Node_value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOSetFDNode, which evaluates two children: an IO object and a value that must
     * convert implicitly to int.
     */
    @GeneratedBy(IONodes.IOSetFDNode.class)
    public static final class IOSetFDNodeFactory implements NodeFactory<IONodes.IOSetFDNode> {

        private static final IOSetFDNodeFactory INSTANCE = new IOSetFDNodeFactory();

        private IOSetFDNodeFactory() {
        }

        @Override
        public Class<IONodes.IOSetFDNode> getNodeClass() {
            return IONodes.IOSetFDNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two entries, one per child read from positions 0 and 1 of the constructor array.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IONodes.IOSetFDNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOSetFDNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOSetFDNode create(RubyNode[] arguments) {
            return new IOSetFDNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOSetFDNode.class)
        public static final class IOSetFDNodeGen extends IONodes.IOSetFDNode {

            @Node.Child private RubyNode arguments0Node_;
            @Node.Child private RubyNode arguments1Node_;

            // bit 0: specialization active; bits 1-3: implicit integer cast of the second argument
            @CompilerDirectives.CompilationFinal private int state_0_;

            /**
             * Reads positions 0 and 1 of the array. A shorter array leaves the missing children
             * null.
             */
            private IOSetFDNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
                this.arguments1Node_ = ((arguments_ != null && 1 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[1]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                Object arguments1Node_value_ = this.arguments1Node_.execute(frameValue);
                // The fast path needs bit 0 plus a RubyIO first argument and a second argument of
                // the recorded implicit-integer kind. Failing any one of these drops to the slow
                // path.
                if ((state_0 & 0b1) != 0) {
                    if (arguments0Node_value_ instanceof RubyIO) {
                        RubyIO arguments0Node_value = (RubyIO) arguments0Node_value_;
                        // (state & 0b1110) >>> 1 recovers the conversion code stored in bits 1-3.
                        // For example, state 0b101 gives code 2, which is passed back to
                        // isImplicitInteger and asImplicitInteger.
                        if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, arguments1Node_value_)) {
                            int arguments1Node_value = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, arguments1Node_value_);
                            return fd(arguments0Node_value, arguments1Node_value);
                        }
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_, arguments1Node_value_);
                }
            }

            /**
             * Returns the RubyIO from fd. The second argument is accepted only if
             * specializeImplicitInteger reports a nonzero conversion code for it.
             */
            private RubyIO executeAndSpecialize(Object arguments0Node_value, Object arguments1Node_value) {
                int state_0 = this.state_0_;
                if (arguments0Node_value instanceof RubyIO) {
                    RubyIO arguments0Node_value_ = (RubyIO) arguments0Node_value;
                    // A zero code means the value has no implicit integer conversion, so the node
                    // falls through to the exception.
                    int arguments1Node_specializeImplicit_ = RubyTypesGen.specializeImplicitInteger(arguments1Node_value);
                    if (arguments1Node_specializeImplicit_ != 0) {
                        int fd_arguments1Node__ = RubyTypesGen.asImplicitInteger(arguments1Node_specializeImplicit_, arguments1Node_value);
                        // The code is shifted into bits 1-3 and bit 0 is set. With code 2, a fresh
                        // state becomes (2 << 1) | 1 = 0b101 = 5.
                        this.state_0_ = state_0 = state_0 | (arguments1Node_specializeImplicit_ << 1) | 0b1;
                        return fd(arguments0Node_value_, fd_arguments1Node__);
                    }
                }
                // Both argument nodes and both values are reported, so the error shows which
                // combination failed.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_, this.arguments1Node_}, arguments0Node_value, arguments1Node_value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for FileFNMatchPrimitiveNode. Its three children supply a path string, a pattern
     * string and integer flags.
     */
    @GeneratedBy(IONodes.FileFNMatchPrimitiveNode.class)
    public static final class FileFNMatchPrimitiveNodeFactory implements NodeFactory<IONodes.FileFNMatchPrimitiveNode> {

        private static final FileFNMatchPrimitiveNodeFactory INSTANCE = new FileFNMatchPrimitiveNodeFactory();

        private FileFNMatchPrimitiveNodeFactory() {
        }

        @Override
        public Class<IONodes.FileFNMatchPrimitiveNode> getNodeClass() {
            return IONodes.FileFNMatchPrimitiveNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Three children, evaluated in the order path, pattern, flags.
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        @Override
        public IONodes.FileFNMatchPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.FileFNMatchPrimitiveNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.FileFNMatchPrimitiveNode create(RubyNode[] arguments) {
            return new FileFNMatchPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(IONodes.FileFNMatchPrimitiveNode.class)
        public static final class FileFNMatchPrimitiveNodeGen extends IONodes.FileFNMatchPrimitiveNode {

            @Node.Child private RubyNode arguments0Node_;
            @Node.Child private RubyNode arguments1Node_;
            @Node.Child private RubyNode arguments2Node_;

            @CompilerDirectives.CompilationFinal private int state_0_;

            /**
             * Reads array positions 0 to 2 for path, pattern and flags. A shorter array leaves the
             * trailing children null.
             */
            private FileFNMatchPrimitiveNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
                this.arguments1Node_ = ((arguments_ != null && 1 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[1]) : null);
                this.arguments2Node_ = ((arguments_ != null && 2 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[2]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                // All three children are evaluated before any type test, so a side effect in any
                // of them happens even when the call then fails specialization.
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                Object arguments1Node_value_ = this.arguments1Node_.execute(frameValue);
                Object arguments2Node_value_ = this.arguments2Node_.execute(frameValue);
                if ((state_0 & 0b1) != 0) {
                    // The path and the pattern must both be RubyString. Only the flags use the
                    // recorded implicit-integer code.
                    if (arguments0Node_value_ instanceof RubyString) {
                        RubyString path = (RubyString) arguments0Node_value_;
                        if (arguments1Node_value_ instanceof RubyString) {
                            RubyString pattern = (RubyString) arguments1Node_value_;
                            // The flags conversion code sits in bits 1-3, the same layout as in
                            // IOSetFDNodeGen.
                            if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, arguments2Node_value_)) {
                                int flags = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, arguments2Node_value_);
                                return fnmatch(path, pattern, flags);
                            }
                        }
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_, arguments1Node_value_, arguments2Node_value_);
                }
            }

            /**
             * Slow path with no lock. It returns the boolean from fnmatch once both strings match
             * and the flags value has an implicit integer conversion.
             */
            private boolean executeAndSpecialize(Object arguments0Node_value, Object arguments1Node_value, Object arguments2Node_value) {
                int state_0 = this.state_0_;
                if (arguments0Node_value instanceof RubyString) {
                    RubyString path_ = (RubyString) arguments0Node_value;
                    if (arguments1Node_value instanceof RubyString) {
                        RubyString pattern_ = (RubyString) arguments1Node_value;
                        // Checked after both strings are confirmed, so a non-string path or
                        // pattern never causes a conversion code to be computed.
                        int arguments2Node_specializeImplicit_ = RubyTypesGen.specializeImplicitInteger(arguments2Node_value);
                        if (arguments2Node_specializeImplicit_ != 0) {
                            int flags_ = RubyTypesGen.asImplicitInteger(arguments2Node_specializeImplicit_, arguments2Node_value);
                            // For a flags conversion code of 1, a fresh state becomes (1 << 1) | 1
                            // = 0b11 = 3.
                            this.state_0_ = state_0 = state_0 | (arguments2Node_specializeImplicit_ << 1) | 0b1;
                            return fnmatch(path_, pattern_, flags_);
                        }
                    }
                }
                // All three argument nodes and values go into the exception, and the state is left
                // unchanged.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_, this.arguments1Node_, this.arguments2Node_}, arguments0Node_value, arguments1Node_value, arguments2Node_value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOEnsureOpenPrimitiveNode, which takes one IO child and also needs a branch
     * profile.
     */
    @GeneratedBy(IONodes.IOEnsureOpenPrimitiveNode.class)
    public static final class IOEnsureOpenPrimitiveNodeFactory implements NodeFactory<IONodes.IOEnsureOpenPrimitiveNode> {

        private static final IOEnsureOpenPrimitiveNodeFactory INSTANCE = new IOEnsureOpenPrimitiveNodeFactory();

        private IOEnsureOpenPrimitiveNodeFactory() {
        }

        @Override
        public Class<IONodes.IOEnsureOpenPrimitiveNode> getNodeClass() {
            return IONodes.IOEnsureOpenPrimitiveNode.class;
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
        public IONodes.IOEnsureOpenPrimitiveNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOEnsureOpenPrimitiveNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOEnsureOpenPrimitiveNode create(RubyNode[] arguments) {
            return new IOEnsureOpenPrimitiveNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOEnsureOpenPrimitiveNode.class)
        public static final class IOEnsureOpenPrimitiveNodeGen extends IONodes.IOEnsureOpenPrimitiveNode {

            @Node.Child private RubyNode arguments0Node_;

            /**
             * Volatile so that a thread which sees bit 0 also sees errorProfile, which is assigned
             * before the state under the lock.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;
            /**
             * Created once on first specialization and then passed to ensureOpen on every call.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile;

            private IOEnsureOpenPrimitiveNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                if (state_0 != 0) {
                    if (arguments0Node_value_ instanceof RubyIO) {
                        RubyIO arguments0Node_value = (RubyIO) arguments0Node_value_;
                        // The same profile instance is shared by all calls of this node.
                        return ensureOpen(arguments0Node_value, this.errorProfile);
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_);
                }
            }

            /**
             * Locked slow path. It creates the branch profile, sets bit 0 and then runs ensureOpen
             * without the lock.
             */
            private Object executeAndSpecialize(Object arguments0Node_value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = this.state_0_;
                    if (arguments0Node_value instanceof RubyIO) {
                        RubyIO arguments0Node_value_ = (RubyIO) arguments0Node_value;
                        // Created before bit 0 is set, so the fast path never passes a null
                        // profile.
                        this.errorProfile = BranchProfile.create();
                        this.state_0_ = state_0 = state_0 | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return ensureOpen(arguments0Node_value_, this.errorProfile);
                    }
                    // Rejects values that are not RubyIO, with the lock released in finally.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_}, arguments0Node_value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOReadPolyglotNode. Its single child must give an implicit integer, and the node
     * keeps a MakeStringNode for building the result.
     */
    @GeneratedBy(IONodes.IOReadPolyglotNode.class)
    public static final class IOReadPolyglotNodeFactory implements NodeFactory<IONodes.IOReadPolyglotNode> {

        private static final IOReadPolyglotNodeFactory INSTANCE = new IOReadPolyglotNodeFactory();

        private IOReadPolyglotNodeFactory() {
        }

        @Override
        public Class<IONodes.IOReadPolyglotNode> getNodeClass() {
            return IONodes.IOReadPolyglotNode.class;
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
        public IONodes.IOReadPolyglotNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOReadPolyglotNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOReadPolyglotNode create(RubyNode[] arguments) {
            return new IOReadPolyglotNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOReadPolyglotNode.class)
        public static final class IOReadPolyglotNodeGen extends IONodes.IOReadPolyglotNode {

            @Node.Child private RubyNode arguments0Node_;

            @CompilerDirectives.CompilationFinal private volatile int state_0_;
            /**
             * Created lazily on first specialization and passed to read on every call.
             */
            @Node.Child private StringNodes.MakeStringNode makeStringNode_;

            private IOReadPolyglotNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                if ((state_0 & 0b1) != 0) {
                    // Here the only argument is the converted one, so bits 1-3 hold its conversion
                    // code and there is no object type check.
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, arguments0Node_value_)) {
                        int arguments0Node_value = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, arguments0Node_value_);
                        return read(arguments0Node_value, this.makeStringNode_);
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_);
                }
            }

            /**
             * Locked slow path. It converts the argument, creates the MakeStringNode, records the
             * conversion code and calls read after unlocking.
             */
            private Object executeAndSpecialize(Object arguments0Node_value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = this.state_0_;
                    // A zero code means no implicit integer conversion exists, and the node goes
                    // straight to the exception.
                    int arguments0Node_specializeImplicit_ = RubyTypesGen.specializeImplicitInteger(arguments0Node_value);
                    if (arguments0Node_specializeImplicit_ != 0) {
                        int read_arguments0Node__ = RubyTypesGen.asImplicitInteger(arguments0Node_specializeImplicit_, arguments0Node_value);
                        // insert adopts the new node as a child of this one, which is needed
                        // before it can execute inside this tree.
                        this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        // The child node is stored before the volatile state write, so the fast
                        // path sees it once bit 0 is visible.
                        this.state_0_ = state_0 = state_0 | (arguments0Node_specializeImplicit_ << 1) | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return read(read_arguments0Node__, this.makeStringNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_}, arguments0Node_value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOWritePolyglotNode. Its children are an implicit-integer first argument and a
     * string second argument.
     */
    @GeneratedBy(IONodes.IOWritePolyglotNode.class)
    public static final class IOWritePolyglotNodeFactory implements NodeFactory<IONodes.IOWritePolyglotNode> {

        private static final IOWritePolyglotNodeFactory INSTANCE = new IOWritePolyglotNodeFactory();

        private IOWritePolyglotNodeFactory() {
        }

        @Override
        public Class<IONodes.IOWritePolyglotNode> getNodeClass() {
            return IONodes.IOWritePolyglotNode.class;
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
        public IONodes.IOWritePolyglotNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOWritePolyglotNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOWritePolyglotNode create(RubyNode[] arguments) {
            return new IOWritePolyglotNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOWritePolyglotNode.class)
        public static final class IOWritePolyglotNodeGen extends IONodes.IOWritePolyglotNode {

            @Node.Child private RubyNode arguments0Node_;
            @Node.Child private RubyNode arguments1Node_;

            /**
             * Not volatile and updated without a lock, since only the bits in this word change
             * during specialization.
             */
            @CompilerDirectives.CompilationFinal private int state_0_;

            private IOWritePolyglotNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
                this.arguments1Node_ = ((arguments_ != null && 1 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[1]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                Object arguments1Node_value_ = this.arguments1Node_.execute(frameValue);
                if ((state_0 & 0b1) != 0) {
                    // The integer is checked and converted before the string test. A later
                    // non-string second argument still drops to the slow path.
                    if (RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, arguments0Node_value_)) {
                        int arguments0Node_value = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, arguments0Node_value_);
                        if (arguments1Node_value_ instanceof RubyString) {
                            RubyString arguments1Node_value = (RubyString) arguments1Node_value_;
                            return write(arguments0Node_value, arguments1Node_value);
                        }
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_, arguments1Node_value_);
                }
            }

            /**
             * Returns the int from write. The state changes only when the first value converts and
             * the second is a RubyString.
             */
            private int executeAndSpecialize(Object arguments0Node_value, Object arguments1Node_value) {
                int state_0 = this.state_0_;
                // The conversion code is worked out first, but it is stored only after the string
                // check also passes.
                int arguments0Node_specializeImplicit_ = RubyTypesGen.specializeImplicitInteger(arguments0Node_value);
                if (arguments0Node_specializeImplicit_ != 0) {
                    int write_arguments0Node__ = RubyTypesGen.asImplicitInteger(arguments0Node_specializeImplicit_, arguments0Node_value);
                    if (arguments1Node_value instanceof RubyString) {
                        RubyString arguments1Node_value_ = (RubyString) arguments1Node_value;
                        // For a first-argument conversion code of 3, a fresh state becomes (3 <<
                        // 1) | 1 = 0b111 = 7.
                        this.state_0_ = state_0 = state_0 | (arguments0Node_specializeImplicit_ << 1) | 0b1;
                        return write(write_arguments0Node__, arguments1Node_value_);
                    }
                }
                // A failure on either argument leaves the state unchanged and reports both values.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_, this.arguments1Node_}, arguments0Node_value, arguments1Node_value);
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOThreadBufferAllocateNode. Its single child gives a size as an implicit long,
     * and the node keeps a thread lookup node, a condition profile and a language reference.
     */
    @GeneratedBy(IONodes.IOThreadBufferAllocateNode.class)
    public static final class IOThreadBufferAllocateNodeFactory implements NodeFactory<IONodes.IOThreadBufferAllocateNode> {

        private static final IOThreadBufferAllocateNodeFactory INSTANCE = new IOThreadBufferAllocateNodeFactory();

        private IOThreadBufferAllocateNodeFactory() {
        }

        @Override
        public Class<IONodes.IOThreadBufferAllocateNode> getNodeClass() {
            return IONodes.IOThreadBufferAllocateNode.class;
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
        public IONodes.IOThreadBufferAllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOThreadBufferAllocateNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOThreadBufferAllocateNode create(RubyNode[] arguments) {
            return new IOThreadBufferAllocateNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOThreadBufferAllocateNode.class)
        public static final class IOThreadBufferAllocateNodeGen extends IONodes.IOThreadBufferAllocateNode {

            @Node.Child private RubyNode arguments0Node_;

            /**
             * Volatile because four other fields are set under the lock before bit 0, and the fast
             * path depends on them being visible.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> DEFAULT_LANGUAGE_REFERENCE;
            /**
             * Child that finds the current thread. Inserted on first specialization and reused
             * afterwards.
             */
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode_;
            /**
             * Condition profile passed to getThreadBuffer, created once when the node specializes.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile sizeProf;

            private IOThreadBufferAllocateNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                if ((state_0 & 0b1) != 0) {
                    // Long conversion codes use four bits, 1-4, hence the mask 0b11110. For
                    // example, state 0b111 gives (7 & 0b11110) >>> 1 = 3.
                    if (RubyTypesGen.isImplicitLong((state_0 & 0b11110) >>> 1, arguments0Node_value_)) {
                        long size = RubyTypesGen.asImplicitLong((state_0 & 0b11110) >>> 1, arguments0Node_value_);
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> languageReference__ = (this.DEFAULT_LANGUAGE_REFERENCE);
                        RubyLanguage language = (RubyLanguage) languageReference__.get();
                        // Every value passed here was set before bit 0, so none of them is null on
                        // this path.
                        return getThreadBuffer(size, this.currentThreadNode_, this.sizeProf, language);
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_);
                }
            }

            /**
             * Locked slow path. It sets up the thread node, the profile and the language reference
             * in that order, then the state, and then calls getThreadBuffer without the lock.
             */
            private RubyPointer executeAndSpecialize(Object arguments0Node_value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = this.state_0_;
                    // This uses the long variants, unlike the integer codes in the other nodes. A
                    // zero code means the size cannot be converted.
                    int arguments0Node_specializeImplicit_ = RubyTypesGen.specializeImplicitLong(arguments0Node_value);
                    if (arguments0Node_specializeImplicit_ != 0) {
                        long getThreadBuffer_arguments0Node__ = RubyTypesGen.asImplicitLong(arguments0Node_specializeImplicit_, arguments0Node_value);
                        // The thread node and the profile are replaced on each entry to this
                        // method, not only the first.
                        this.currentThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                        this.sizeProf = ConditionProfile.create();
                        TruffleLanguage.LanguageReference<org.renvitia.RubyLanguage> languageReference__ = (this.DEFAULT_LANGUAGE_REFERENCE);
                        // The language reference is looked up only when it has not been cached, as
                        // in AllocateNodeGen.
                        if (languageReference__ == null) {
                            this.DEFAULT_LANGUAGE_REFERENCE = (languageReference__ = super.lookupLanguageReference(RubyLanguage.class));
                        }
                        RubyLanguage language = (RubyLanguage) languageReference__.get();
                        // The code is shifted into bits 1-4. With code 2 on a fresh node, the
                        // state becomes (2 << 1) | 1 = 5.
                        this.state_0_ = state_0 = state_0 | (arguments0Node_specializeImplicit_ << 1) | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return getThreadBuffer(getThreadBuffer_arguments0Node__, this.currentThreadNode_, this.sizeProf, language);
                    }
                    // A value with no implicit long conversion is rejected and the new helpers
                    // stay stored, but bit 0 is not set.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_}, arguments0Node_value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    /**
     * Factory for IOThreadBufferFreeNode. Its single child must give a RubyPointer, and the node
     * keeps a thread lookup node and a binary condition profile.
     */
    @GeneratedBy(IONodes.IOThreadBufferFreeNode.class)
    public static final class IOThreadBufferFreeNodeFactory implements NodeFactory<IONodes.IOThreadBufferFreeNode> {

        private static final IOThreadBufferFreeNodeFactory INSTANCE = new IOThreadBufferFreeNodeFactory();

        private IOThreadBufferFreeNodeFactory() {
        }

        @Override
        public Class<IONodes.IOThreadBufferFreeNode> getNodeClass() {
            return IONodes.IOThreadBufferFreeNode.class;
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
        public IONodes.IOThreadBufferFreeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<IONodes.IOThreadBufferFreeNode> getInstance() {
            return INSTANCE;
        }

        public static IONodes.IOThreadBufferFreeNode create(RubyNode[] arguments) {
            return new IOThreadBufferFreeNodeGen(arguments);
        }

        @GeneratedBy(IONodes.IOThreadBufferFreeNode.class)
        public static final class IOThreadBufferFreeNodeGen extends IONodes.IOThreadBufferFreeNode {

            @Node.Child private RubyNode arguments0Node_;

            /**
             * Volatile so the child node and profile written under the lock are visible once bit 0
             * is seen.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_0_;
            @Node.Child private GetCurrentRubyThreadNode currentThreadNode_;
            /**
             * Binary condition profile, set up on first specialization and passed on every call.
             */
            @CompilerDirectives.CompilationFinal private ConditionProfile freeProfile;

            private IOThreadBufferFreeNodeGen(RubyNode[] arguments) {

                Object arguments_ = arguments;
                this.arguments0Node_ = ((arguments_ != null && 0 < ((Object[]) arguments_).length) ? ((RubyNode) ((Object[]) arguments_)[0]) : null);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = this.state_0_;
                Object arguments0Node_value_ = this.arguments0Node_.execute(frameValue);
                if (state_0 != 0) {
                    // The only fast-path check is the RubyPointer type. The call goes to the
                    // superclass method named getThreadBuffer with the pointer, the thread node
                    // and the profile.
                    if (arguments0Node_value_ instanceof RubyPointer) {
                        RubyPointer pointer = (RubyPointer) arguments0Node_value_;
                        return getThreadBuffer(pointer, this.currentThreadNode_, this.freeProfile);
                    }
                }
                {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    return executeAndSpecialize(arguments0Node_value_);
                }
            }

            /**
             * Locked slow path. It inserts the thread node and creates the profile before setting
             * bit 0, then calls getThreadBuffer after unlocking.
             */
            private Object executeAndSpecialize(Object arguments0Node_value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state_0 = this.state_0_;
                    if (arguments0Node_value instanceof RubyPointer) {
                        RubyPointer pointer_ = (RubyPointer) arguments0Node_value;
                        this.currentThreadNode_ = super.insert(GetCurrentRubyThreadNode.create());
                        // createBinaryProfile is used here, while the allocate node uses
                        // ConditionProfile.create.
                        this.freeProfile = ConditionProfile.createBinaryProfile();
                        this.state_0_ = state_0 = state_0 | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return getThreadBuffer(pointer_, this.currentThreadNode_, this.freeProfile);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0Node_}, arguments0Node_value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = this.state_0_;
                // A single bit of state, so any nonzero value means the RubyPointer case is
                // active.
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

}
