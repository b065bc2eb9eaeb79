package org.renvitia.core.module;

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
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.ReadCallerFrameNode;

@GeneratedBy(ModuleNodes.class)
public final class ModuleNodesFactory {

    @GeneratedBy(ModuleNodes.GenerateAccessorNode.class)
    public static final class GenerateAccessorNodeGen extends ModuleNodes.GenerateAccessorNode {

        /**
         * Volatile because the fast path reads this flag without taking the lock, while
         * executeAndSpecialize writes it under the lock. Bit 0 set means the children and language
         * reference are ready.
         */
        @CompilerDirectives.CompilationFinal private volatile int state_;
        @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
        @Node.Child private NameToJavaStringNode nameToJavaStringNode_;
        @Node.Child private ReadCallerFrameNode readCallerFrame_;

        private GenerateAccessorNodeGen(boolean isGetter) {
            super(isGetter);
        }

        @Override
        public Object executeGenerateAccessor(VirtualFrame frameValue, RubyModule arg0Value, Object arg1Value) {
            int state = state_;
            // Any nonzero state means the single specialization is active. The first call always
            // takes the slow path, even for valid arguments.
            if (state != 0) {
                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                // get() runs on every fast-path call rather than the language being stored in a
                // field.
                RubyLanguage language__ = (RubyLanguage) rubyLanguageReference__.get();
                return generateAccessor(frameValue, arg0Value, arg1Value, nameToJavaStringNode_, readCallerFrame_, language__);
            }

            // The state field is compilation-final, so compiled code may have treated its zero
            // value as a constant. Compiled code must be invalidated before this node's children
            // and state change, or it would keep taking the uninitialized path.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arg0Value, arg1Value);
        }

        // Creates the child nodes and the language reference under the lock, then marks the node active.
        private Object executeAndSpecialize(VirtualFrame frameValue, RubyModule arg0Value, Object arg1Value) {
            Lock lock = getLock();
            boolean hasLock = true;
            lock.lock();
            int state = state_;
            try {
                RubyLanguage language__ = null;
                // Both children are inserted as new nodes here. This happens on every slow-path
                // entry, not only when the fields are still null.
                nameToJavaStringNode_ = (NameToJavaStringNode) super.insert(NameToJavaStringNode.create());
                readCallerFrame_ = (ReadCallerFrameNode) super.insert(ReadCallerFrameNode.create());
                TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                if (rubyLanguageReference__1 == null) {
                    // The language reference is looked up once and cached. Later calls reuse it
                    // and only call get() on it.
                    this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                }
                language__ = (RubyLanguage) rubyLanguageReference__1.get();
                state |= 0b1;
                // The state is published only after both children are inserted and the language
                // reference is set. The fast path reads those fields whenever it sees a nonzero
                // state, and the volatile write makes them visible to a thread that reads that
                // state.
                this.state_ = state;

                // The lock is released before generateAccessor runs, so it is not held while the
                // accessor work executes. Clearing hasLock keeps the finally block from unlocking
                // a second time, including when generateAccessor throws.
                lock.unlock();
                hasLock = false;
                return generateAccessor(frameValue, arg0Value, arg1Value, nameToJavaStringNode_, readCallerFrame_, language__);
            } finally {
                if (hasLock) {
                    lock.unlock();
                }
            }
        }

        @Override
        public NodeCost getCost() {
            // Only one specialization exists, so the cost is either UNINITIALIZED (state 0) or
            // MONOMORPHIC.
            int state = state_;
            if (state == 0) {
                return NodeCost.UNINITIALIZED;
            } else {
                return NodeCost.MONOMORPHIC;
            }
        }

        /**
         * The isGetter flag is passed straight to the superclass, and this factory method does not
         * read it.
         */
        public static ModuleNodes.GenerateAccessorNode create(boolean isGetter) {
            return new GenerateAccessorNodeGen(isGetter);
        }

    }

    @GeneratedBy(ModuleNodes.AttrNode.class)
    public static final class AttrNodeFactory implements NodeFactory<ModuleNodes.AttrNode> {

        /**
         * This is the one shared instance. The private constructor prevents others, and
         * getInstance always returns this one.
         */
        private static final AttrNodeFactory ATTR_NODE_FACTORY_INSTANCE = new AttrNodeFactory();

        private AttrNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrNode> getNodeClass() {
            return ModuleNodes.AttrNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node has two RubyNode children, whose values become the receiver and the
            // Object[] argument.
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // There is a single creation signature that takes one RubyNode[].
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either null or a RubyNode[]. Any other count or
            // type gets IllegalArgumentException.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrNode> getInstance() {
            return ATTR_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrNode create(RubyNode[] arguments) {
            return new AttrNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrNode.class)
        public static final class AttrNodeGen extends ModuleNodes.AttrNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrNodeGen(RubyNode[] arguments) {
                // Only the first two elements are used, and any extra ones are ignored. A null or
                // shorter array leaves the corresponding child null.
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children are evaluated exactly once, before any type check. On a miss, the
                // values already computed are handed to executeAndSpecialize, so child side
                // effects are not repeated.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // The fast path applies only after the bit is set and only when the receiver is a
                // RubyModule and the second value is an Object[]. Any other combination goes to
                // the slow path.
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attr(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * Sets bit 0 and calls attr when the receiver is a RubyModule and the second value is
             * an Object[]. For any other types the state is left unchanged and
             * UnsupportedSpecializationException is thrown with both children and both values, so
             * the next call also takes this path.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        // Setting the bit again is harmless: every write stores the same value.
                        this.state_ = state = state | 0b1;
                        return attr(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AttrAccessorNode.class)
    public static final class AttrAccessorNodeFactory implements NodeFactory<ModuleNodes.AttrAccessorNode> {

        private static final AttrAccessorNodeFactory ATTR_ACCESSOR_NODE_FACTORY_INSTANCE = new AttrAccessorNodeFactory();

        private AttrAccessorNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrAccessorNode> getNodeClass() {
            return ModuleNodes.AttrAccessorNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrAccessorNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrAccessorNode> getInstance() {
            return ATTR_ACCESSOR_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrAccessorNode create(RubyNode[] arguments) {
            return new AttrAccessorNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrAccessorNode.class)
        public static final class AttrAccessorNodeGen extends ModuleNodes.AttrAccessorNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrAccessorNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Same flow as attr: both children run once, and the bit must be set before the
                // fast path is used.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attrAccessor(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * On a type mismatch this throws without setting the bit. Otherwise it marks the node
             * active and calls attrAccessor.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        this.state_ = state = state | 0b1;
                        return attrAccessor(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AttrReaderNode.class)
    public static final class AttrReaderNodeFactory implements NodeFactory<ModuleNodes.AttrReaderNode> {

        private static final AttrReaderNodeFactory ATTR_READER_NODE_FACTORY_INSTANCE = new AttrReaderNodeFactory();

        private AttrReaderNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrReaderNode> getNodeClass() {
            return ModuleNodes.AttrReaderNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrReaderNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrReaderNode> getInstance() {
            return ATTR_READER_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrReaderNode create(RubyNode[] arguments) {
            return new AttrReaderNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrReaderNode.class)
        public static final class AttrReaderNodeGen extends ModuleNodes.AttrReaderNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrReaderNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Same flow as attr: both children run once, and the bit must be set before the
                // fast path is used.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attrReader(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * On a type mismatch this throws without setting the bit. Otherwise it marks the node
             * active and calls attrReader.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        this.state_ = state = state | 0b1;
                        return attrReader(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AttrWriterNode.class)
    public static final class AttrWriterNodeFactory implements NodeFactory<ModuleNodes.AttrWriterNode> {

        private static final AttrWriterNodeFactory ATTR_WRITER_NODE_FACTORY_INSTANCE = new AttrWriterNodeFactory();

        private AttrWriterNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AttrWriterNode> getNodeClass() {
            return ModuleNodes.AttrWriterNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode[].class})});
        }

        @Override
        public ModuleNodes.AttrWriterNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AttrWriterNode> getInstance() {
            return ATTR_WRITER_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AttrWriterNode create(RubyNode[] arguments) {
            return new AttrWriterNodeGen(arguments);
        }

        @GeneratedBy(ModuleNodes.AttrWriterNode.class)
        public static final class AttrWriterNodeGen extends ModuleNodes.AttrWriterNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AttrWriterNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Same flow as attr: both children run once, and the bit must be set before the
                // fast path is used.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if (state != 0 && arguments0Value_ instanceof RubyModule) {
                    RubyModule arguments0Value__ = (RubyModule) arguments0Value_;
                    if (arguments1Value_ instanceof Object[]) {
                        Object[] arguments1Value__ = (Object[]) arguments1Value_;
                        return attrWriter(frameValue, arguments0Value__, arguments1Value__);
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, arguments0Value_, arguments1Value_);
            }

            /**
             * On a type mismatch this throws without setting the bit. Otherwise it marks the node
             * active and calls attrWriter.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyModule) {
                    RubyModule arguments0Value_ = (RubyModule) arguments0Value;
                    if (arguments1Value instanceof Object[]) {
                        Object[] arguments1Value_ = (Object[]) arguments1Value;
                        this.state_ = state = state | 0b1;
                        return attrWriter(frameValue, arguments0Value_, arguments1Value_);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_},
                        new Object[] {arguments0Value, arguments1Value});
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

    @GeneratedBy(ModuleNodes.AutoloadNode.class)
    public static final class AutoloadNodeFactory implements NodeFactory<ModuleNodes.AutoloadNode> {

        private static final AutoloadNodeFactory AUTOLOAD_NODE_FACTORY_INSTANCE = new AutoloadNodeFactory();

        private AutoloadNodeFactory() {
        }

        @Override
        public Class<ModuleNodes.AutoloadNode> getNodeClass() {
            return ModuleNodes.AutoloadNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class});
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(new List[]{Arrays.asList(new Class[]{RubyNode.class, RubyNode.class, RubyNode.class})});
        }

        @Override
        public ModuleNodes.AutoloadNode createNode(Object... arguments) {
            // Exactly three arguments are accepted, each either null or a RubyNode, in the order
            // module, name, filename.
            if (arguments.length == 3 && (arguments[0] == null || arguments[0] instanceof RubyNode)
                    && (arguments[1] == null || arguments[1] instanceof RubyNode)
                    && (arguments[2] == null || arguments[2] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1], (RubyNode) arguments[2]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<ModuleNodes.AutoloadNode> getInstance() {
            return AUTOLOAD_NODE_FACTORY_INSTANCE;
        }

        public static ModuleNodes.AutoloadNode create(RubyNode module, RubyNode name, RubyNode filename) {
            return new AutoloadNodeGen(module, name, filename);
        }

        @GeneratedBy(ModuleNodes.AutoloadNode.class)
        public static final class AutoloadNodeGen extends ModuleNodes.AutoloadNode {

            @Node.Child private RubyNode module_;
            @Node.Child private RubyNode name_;
            @Node.Child private RubyNode filename_;
            @CompilerDirectives.CompilationFinal private int state_;

            private AutoloadNodeGen(RubyNode module, RubyNode name, RubyNode filename) {
                this.module_ = module;
                // The name and filename children are stored as returned by coerceNameToString and
                // coerceFilenameToPath. The module child is stored unchanged.
                this.name_ = coerceNameToString(name);
                this.filename_ = coerceFilenameToPath(filename);
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // All three children are evaluated in order (module, name, filename) before any
                // type check.
                Object moduleValue_ = this.module_.execute(frameValue);
                Object nameValue_ = this.name_.execute(frameValue);
                Object filenameValue_ = this.filename_.execute(frameValue);
                // The fast path requires a RubyModule, a java String name and a RubyString
                // filename. Any other combination falls to the slow path.
                if (state != 0 && moduleValue_ instanceof RubyModule) {
                    RubyModule moduleValue__ = (RubyModule) moduleValue_;
                    if (nameValue_ instanceof String) {
                        String nameValue__ = (String) nameValue_;
                        if (filenameValue_ instanceof RubyString) {
                            RubyString filenameValue__ = (RubyString) filenameValue_;
                            return autoload(moduleValue__, nameValue__, filenameValue__);
                        }
                    }
                }

                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(moduleValue_, nameValue_, filenameValue_);
            }

            /**
             * No frame is passed because autoload does not take one. On a type mismatch, all three
             * children and values go into the exception and the state stays zero.
             */
            private Object executeAndSpecialize(Object moduleValue, Object nameValue, Object filenameValue) {
                int state = state_;
                if (moduleValue instanceof RubyModule) {
                    RubyModule moduleValue_ = (RubyModule) moduleValue;
                    if (nameValue instanceof String) {
                        String nameValue_ = (String) nameValue;
                        if (filenameValue instanceof RubyString) {
                            RubyString filenameValue_ = (RubyString) filenameValue;
                            this.state_ = state = state | 0b1;
                            return autoload(moduleValue_, nameValue_, filenameValue_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.module_, this.name_, this.filename_},
                        new Object[] {moduleValue, nameValue, filenameValue});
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
