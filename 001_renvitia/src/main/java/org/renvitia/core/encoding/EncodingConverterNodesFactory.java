/*
 * Builds the executable nodes behind the encoding-converter built-ins, with one nested factory per
 * operation whose node subclass evaluates its argument child nodes and then calls the matching
 * specialization method inherited from its parent node class. Each node keeps an int state_ whose
 * low bits record which specializations have been activated and whose higher 3-bit fields record
 * the implicit-integer conversion codes seen for int parameters. The execute fast path checks the
 * active bits and the runtime types of the evaluated arguments. On a miss it deoptimizes and calls
 * executeAndSpecialize, which sets bits and calls the specialization, or throws
 * UnsupportedSpecializationException when no specialization fits. Nodes that must also create a
 * cached child or profile do this under the node lock and write state_ only after that object
 * exists, so a reader that sees a nonzero state always finds it set. getCost reports
 * UNINITIALIZED, MONOMORPHIC or POLYMORPHIC from the active bits alone.
 */
package org.renvitia.core.encoding;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.profiles.BranchProfile;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.hash.RubyHash;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Serves only as a container for the nested factories and the static getFactories list; it has no
 * fields or instances of its own.
 */
@GeneratedBy(EncodingConverterNodes.class)
public final class EncodingConverterNodesFactory {

    /**
     * Lists all nine factory singletons in a fixed order, so a caller registering built-ins from
     * this list receives every operation exactly once; the list comes from Arrays.asList and is
     * fixed-size.
     */
    public static List<NodeFactory<? extends RubyContextSourceNode>> getFactories() {
        return Arrays.asList(InitializeNodeFactory.getInstance(), AllocateNodeFactory.getInstance(), TranscodersFromEncodingNodeFactory.getInstance(), PrimitiveConvertNodeFactory.getInstance(), EncodingConverterPutbackNodeFactory.getInstance(), EncodingConverterLastErrorNodeFactory.getInstance(), EncodingConverterErrinfoNodeFactory.getInstance(), EncodingConverterReplacementNodeFactory.getInstance(), EncodingConverterSetReplacementNodeFactory.getInstance());
    }

    /**
     * Factory for the four-argument initialize node; like every factory below it is a stateless
     * singleton that the static create method bypasses when the caller already has a typed array.
     */
    @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
    public static final class InitializeNodeFactory implements NodeFactory<EncodingConverterNodes.InitializeNode> {

        /**
         * Accepts exactly one vararg, which must be a RubyNode[] or null; any other count or type
         * raises IllegalArgumentException instead of reaching the constructor.
         */
        @Override
        public EncodingConverterNodes.InitializeNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.InitializeNode> getNodeClass() {
            return EncodingConverterNodes.InitializeNode.class;
        }

        /**
         * Reports four RubyNode children, matching the four argument fields the node evaluates in
         * order on each execute.
         */
        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        /**
         * The single accepted constructor shape is one RubyNode[] argument, which is what
         * createNode checks for.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        /**
         * Private so that the static instance below stays the only factory object.
         */
        private InitializeNodeFactory() {
        }

        private static final InitializeNodeFactory INITIALIZE_NODE_FACTORY_INSTANCE = new InitializeNodeFactory();

        public static NodeFactory<EncodingConverterNodes.InitializeNode> getInstance() {
            return INITIALIZE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point used directly by callers that already hold the argument array,
         * skipping the vararg checks of createNode.
         */
        public static EncodingConverterNodes.InitializeNode create(RubyNode[] arguments) {
            return new InitializeNodeGen(arguments);
        }

        /**
         * Node for initialize; its only specialization needs a converter, two encodings and an
         * implicitly convertible integer, and any other combination ends in
         * UnsupportedSpecializationException.
         */
        @GeneratedBy(EncodingConverterNodes.InitializeNode.class)
        public static final class InitializeNodeGen extends EncodingConverterNodes.InitializeNode {

            /**
             * Children are filled from argument indexes 0 to 3; these fields are annotated as AST
             * children so the node tree adopts them.
             */
            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;

            /**
             * Bit 0 marks the initialize specialization as active; bits 1 to 3 hold the
             * implicit-integer code recorded for the fourth argument, and nothing else is stored
             * here.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            /**
             * A null array or one shorter than four leaves the missing children null; extra
             * entries beyond index 3 are ignored.
             */
            private InitializeNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
                this.arguments2_ = arguments == null || 2 >= arguments.length ? null : arguments[2];
                this.arguments3_ = arguments == null || 3 >= arguments.length ? null : arguments[3];
            }

            /**
             * Evaluates all four children left to right before any type check, so their side
             * effects happen even when the call later fails to specialize.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                // Fast path is taken only after specialization has set bit 0 and every argument
                // still has the type seen then; the fourth argument is tested with the recorded
                // conversion code rather than a fresh lookup.
                if ((state & 0b1) != 0 /* is-active initialize(RubyEncodingConverter, RubyEncoding, RubyEncoding, int) */ && arguments0Value_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value__ = (RubyEncodingConverter) arguments0Value_;
                    if (arguments1Value_ instanceof RubyEncoding) {
                        RubyEncoding arguments1Value__ = (RubyEncoding) arguments1Value_;
                        if (arguments2Value_ instanceof RubyEncoding) {
                            RubyEncoding arguments2Value__ = (RubyEncoding) arguments2Value_;
                            // The code stored in bits 1 to 3 is shifted down and handed to
                            // RubyTypesGen, so only the integer representations already recorded
                            // are accepted on the fast path.
                            if (RubyTypesGen.isImplicitInteger((state & 0b1110) >>> 1, arguments3Value_)) {
                                int arguments3Value__ = RubyTypesGen.asImplicitInteger((state & 0b1110) >>> 1, arguments3Value_);
                                return initialize(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__);
                            }
                        }
                    }
                }
                // Leaving compiled code here invalidates it, so the new state_ written during
                // specialization is picked up when the node is compiled again.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_);
            }

            /**
             * Slow path that rechecks the arguments from scratch, records what it saw in state_
             * and then performs the call; it runs without a lock because it creates no cached
             * objects.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value_ = (RubyEncodingConverter) arguments0Value;
                    if (arguments1Value instanceof RubyEncoding) {
                        RubyEncoding arguments1Value_ = (RubyEncoding) arguments1Value;
                        if (arguments2Value instanceof RubyEncoding) {
                            RubyEncoding arguments2Value_ = (RubyEncoding) arguments2Value;
                            int arguments3Value_;
                            // specializeImplicitInteger returns zero when the value cannot be used
                            // as an int, and a nonzero code otherwise; that code drives both the
                            // state bits and the later conversion.
                            if ((arguments3Value_ = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0 /* is-implicit-integer arguments3Value */) {
                                // The code is ORed into bits 1 to 3, so for example a code of 1
                                // with an empty state gives 0b10, and after bit 0 is added state_
                                // becomes 0b11, which execute later reads back as (0b11 & 0b1110)
                                // >>> 1 = 1.
                                state = state | (arguments3Value_ << 1) /* set-implicit-state 3 arguments3Value */;
                                // state_ is written before calling initialize, so the recorded
                                // specialization stays active even if initialize itself throws.
                                this.state_ = state = state | 0b1 /* add-active-initialize-RubyEncodingConverter.RubyEncoding.RubyEncoding.int */;
                                return initialize(arguments0Value_, arguments1Value_, arguments2Value_, RubyTypesGen.asImplicitInteger(arguments3Value_, arguments3Value));
                            }
                        }
                    }
                }
                // Reached for any mismatch in type or integer convertibility; state_ is left
                // unchanged, so the next call tries to specialize again.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value);
            }

            /**
             * With a single specialization the cost can only be UNINITIALIZED before the first
             * successful call or MONOMORPHIC afterwards.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* only-active initialize(RubyEncodingConverter, RubyEncoding, RubyEncoding, int) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the allocate node, which takes one class argument and needs the language
     * instance as an extra input.
     */
    @GeneratedBy(EncodingConverterNodes.AllocateNode.class)
    public static final class AllocateNodeFactory implements NodeFactory<EncodingConverterNodes.AllocateNode> {

        @Override
        public EncodingConverterNodes.AllocateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.AllocateNode> getNodeClass() {
            return EncodingConverterNodes.AllocateNode.class;
        }

        /**
         * One child, the class being instantiated.
         */
        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private AllocateNodeFactory() {
        }

        private static final AllocateNodeFactory ALLOCATE_NODE_FACTORY_INSTANCE = new AllocateNodeFactory();

        public static NodeFactory<EncodingConverterNodes.AllocateNode> getInstance() {
            return ALLOCATE_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.AllocateNode create(RubyNode[] arguments) {
            return new AllocateNodeGen(arguments);
        }

        /**
         * Node for allocate; the language reference is looked up once and cached, and the receiver
         * must be a RubyClass.
         */
        @GeneratedBy(EncodingConverterNodes.AllocateNode.class)
        public static final class AllocateNodeGen extends EncodingConverterNodes.AllocateNode {

            @Child private RubyNode arguments0_;

            /**
             * Volatile because it is written under the node lock in executeAndSpecialize and read
             * without the lock in execute; bit 0 is the only bit used.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Filled lazily on the first specialization; execute assumes it is already set
             * whenever state_ is nonzero.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private AllocateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Fast path fetches the language from the cached reference on every call rather than
             * caching the language object itself.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // A nonzero state guarantees that rubyLanguageReference_ was assigned, because
                // executeAndSpecialize stores the reference before it writes state_.
                if (state != 0 /* is-active allocate(RubyClass, RubyLanguage) */ && arguments0Value_ instanceof RubyClass) {
                    RubyClass arguments0Value__ = (RubyClass) arguments0Value_;
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ =  this.rubyLanguageReference_;
                    RubyLanguage language__ =  rubyLanguageReference__.get();
                    return allocate(arguments0Value__, language__);
                }
                // Deoptimize so that a changed state is compiled again; a non-class argument
                // reaches the slow path and then the exception there.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Takes the node lock so that concurrent first calls do not race on the lazy reference
             * lookup and the state write; the lock is released before allocate runs.
             */
            private RubyEncodingConverter executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyLanguage language__ = null;
                    RubyClass arguments0Value_;
                    if (arguments0Value instanceof RubyClass) {
                        arguments0Value_ = (RubyClass) arguments0Value;
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ =  this.rubyLanguageReference_;
                        // Looked up only once; later specializations reuse the same reference, so
                        // the lookup cost is paid on the first call only.
                        if (rubyLanguageReference__ == null) {
                            this.rubyLanguageReference_ = rubyLanguageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ =  rubyLanguageReference__.get();
                        // Writing state_ after the reference is assigned keeps the invariant the
                        // fast path depends on; reversing these two steps could let execute
                        // dereference a null reference.
                        this.state_ = state = state | 0b1 /* add-active-allocate-RubyClass.RubyLanguage */;
                        // The lock is dropped before allocate so that allocation, which may run
                        // arbitrary runtime code, does not hold the node lock; hasLock records
                        // this so finally does not unlock twice.
                        lock.unlock();
                        hasLock = false;
                        return allocate(arguments0Value_, language__);
                    }
                    // Thrown while the lock is still held; the finally block releases it because
                    // hasLock is still true on this path.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    // Unlocks only on paths that did not already release the lock, which here
                    // means the exception path.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Same rule as the other single-specialization nodes: UNINITIALIZED until the first
             * successful call, then MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active allocate(RubyClass, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the node that searches transcoders from a symbol naming an encoding.
     */
    @GeneratedBy(EncodingConverterNodes.TranscodersFromEncodingNode.class)
    public static final class TranscodersFromEncodingNodeFactory implements NodeFactory<EncodingConverterNodes.TranscodersFromEncodingNode> {

        @Override
        public EncodingConverterNodes.TranscodersFromEncodingNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.TranscodersFromEncodingNode> getNodeClass() {
            return EncodingConverterNodes.TranscodersFromEncodingNode.class;
        }

        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private TranscodersFromEncodingNodeFactory() {
        }

        private static final TranscodersFromEncodingNodeFactory TRANSCODERS_FROM_ENCODING_NODE_FACTORY_INSTANCE = new TranscodersFromEncodingNodeFactory();

        public static NodeFactory<EncodingConverterNodes.TranscodersFromEncodingNode> getInstance() {
            return TRANSCODERS_FROM_ENCODING_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.TranscodersFromEncodingNode create(RubyNode[] arguments) {
            return new TranscodersFromEncodingNodeGen(arguments);
        }

        /**
         * Node whose only specialization takes a RubySymbol; it creates no cached objects, so it
         * specializes without locking.
         */
        @GeneratedBy(EncodingConverterNodes.TranscodersFromEncodingNode.class)
        public static final class TranscodersFromEncodingNodeGen extends EncodingConverterNodes.TranscodersFromEncodingNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 marks search(RubySymbol) as active; no conversion codes are needed because the
             * argument is not an integer.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private TranscodersFromEncodingNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Calls search directly when the specialization is active and the argument is still a
             * symbol; any other value falls through to the slow path.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active search(RubySymbol) */ && arguments0Value_ instanceof RubySymbol) {
                    RubySymbol arguments0Value__ = (RubySymbol) arguments0Value_;
                    return search(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 and calls search; a non-symbol argument leaves the state unchanged and
             * raises UnsupportedSpecializationException.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubySymbol) {
                    RubySymbol arguments0Value_ = (RubySymbol) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active-search-RubySymbol */;
                    return search(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED before the first symbol arrives, MONOMORPHIC afterwards.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active search(RubySymbol) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the primitive-convert node, the most complex of these, with six arguments and
     * three specializations.
     */
    @GeneratedBy(EncodingConverterNodes.PrimitiveConvertNode.class)
    public static final class PrimitiveConvertNodeFactory implements NodeFactory<EncodingConverterNodes.PrimitiveConvertNode> {

        @Override
        public EncodingConverterNodes.PrimitiveConvertNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.PrimitiveConvertNode> getNodeClass() {
            return EncodingConverterNodes.PrimitiveConvertNode.class;
        }

        /**
         * Six children: converter, source, destination, two integer arguments, and a final
         * argument that is either a hash or an integer.
         */
        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private PrimitiveConvertNodeFactory() {
        }

        private static final PrimitiveConvertNodeFactory PRIMITIVE_CONVERT_NODE_FACTORY_INSTANCE = new PrimitiveConvertNodeFactory();

        public static NodeFactory<EncodingConverterNodes.PrimitiveConvertNode> getInstance() {
            return PRIMITIVE_CONVERT_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.PrimitiveConvertNode create(RubyNode[] arguments) {
            return new PrimitiveConvertNodeGen(arguments);
        }

        /**
         * Node with three specializations sharing a converter first argument, a string third
         * argument and integer fourth and fifth arguments; they differ in the source and the sixth
         * argument.
         */
        @GeneratedBy(EncodingConverterNodes.PrimitiveConvertNode.class)
        public static final class PrimitiveConvertNodeGen extends EncodingConverterNodes.PrimitiveConvertNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;
            @Child private RubyNode arguments3_;
            @Child private RubyNode arguments4_;
            @Child private RubyNode arguments5_;

            /**
             * Bits 0 to 2 mark the active specializations (hash options, nil source, string source
             * with integer options); bits 3 to 5, 6 to 8 and 9 to 11 hold the conversion codes for
             * arguments 3, 4 and 5.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PrimitiveConvertNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
                this.arguments2_ = arguments == null || 2 >= arguments.length ? null : arguments[2];
                this.arguments3_ = arguments == null || 3 >= arguments.length ? null : arguments[3];
                this.arguments4_ = arguments == null || 4 >= arguments.length ? null : arguments[4];
                this.arguments5_ = arguments == null || 5 >= arguments.length ? null : arguments[5];
            }

            /**
             * All six children are evaluated before dispatch, so evaluation order and side effects
             * do not depend on which specialization is later chosen.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                Object arguments2Value_ = this.arguments2_.execute(frameValue);
                Object arguments3Value_ = this.arguments3_.execute(frameValue);
                Object arguments4Value_ = this.arguments4_.execute(frameValue);
                Object arguments5Value_ = this.arguments5_.execute(frameValue);
                // The checks common to all three specializations run once here, so a mismatch in
                // the converter, destination or either integer argument skips all three and goes
                // straight to the slow path.
                if ((state & 0b111) != 0 /* is-active encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, RubyHash) || primitiveConvertNilSource(RubyEncodingConverter, Nil, RubyString, int, int, int) || encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, int) */ && arguments0Value_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value__ = (RubyEncodingConverter) arguments0Value_;
                    if (arguments2Value_ instanceof RubyString) {
                        RubyString arguments2Value__ = (RubyString) arguments2Value_;
                        if (RubyTypesGen.isImplicitInteger((state & 0b111000) >>> 3, arguments3Value_)) {
                            int arguments3Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000) >>> 3, arguments3Value_);
                            if (RubyTypesGen.isImplicitInteger((state & 0b111000000) >>> 6, arguments4Value_)) {
                                int arguments4Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000) >>> 6, arguments4Value_);
                                // The hash specialization is tried first and needs a string
                                // source; if the sixth argument is not a hash, control falls on to
                                // the integer-option group instead of failing.
                                if ((state & 0b1) != 0 /* is-active encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, RubyHash) */ && arguments1Value_ instanceof RubyString) {
                                    RubyString arguments1Value__ = (RubyString) arguments1Value_;
                                    if (arguments5Value_ instanceof RubyHash) {
                                        RubyHash arguments5Value__ = (RubyHash) arguments5Value_;
                                        return encodingConverterPrimitiveConvert(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, arguments5Value__);
                                    }
                                }
                                // Bits 1 and 2 share the integer sixth argument, so its conversion
                                // is checked once before choosing between a nil and a string
                                // source.
                                if ((state & 0b110) != 0 /* is-active primitiveConvertNilSource(RubyEncodingConverter, Nil, RubyString, int, int, int) || encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, int) */ && RubyTypesGen.isImplicitInteger((state & 0b111000000000) >>> 9, arguments5Value_)) {
                                    int arguments5Value__ = RubyTypesGen.asImplicitInteger((state & 0b111000000000) >>> 9, arguments5Value_);
                                    // A nil source goes only to primitiveConvertNilSource, and
                                    // only when the sixth argument is an integer; nil with a hash
                                    // sixth argument is never accepted.
                                    if ((state & 0b10) != 0 /* is-active primitiveConvertNilSource(RubyEncodingConverter, Nil, RubyString, int, int, int) */ && arguments1Value_ instanceof Nil) {
                                        Nil arguments1Value__ = (Nil) arguments1Value_;
                                        return primitiveConvertNilSource(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, arguments5Value__);
                                    }
                                    // String source with integer options; the hash variant above
                                    // has already been ruled out by the time this check runs.
                                    if ((state & 0b100) != 0 /* is-active encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, int) */ && arguments1Value_ instanceof RubyString) {
                                        RubyString arguments1Value__ = (RubyString) arguments1Value_;
                                        return encodingConverterPrimitiveConvert(arguments0Value__, arguments1Value__, arguments2Value__, arguments3Value__, arguments4Value__, arguments5Value__);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whenever no active specialization matched, including a matching
                // combination whose bit has not yet been set.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_, arguments3Value_, arguments4Value_, arguments5Value_);
            }

            /**
             * Tries the specializations in the same priority as execute (hash, then nil source,
             * then string source) and activates the first one that fits; no lock is needed because
             * no cached object is created.
             */
            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value, Object arguments3Value, Object arguments4Value, Object arguments5Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value_ = (RubyEncodingConverter) arguments0Value;
                    if (arguments2Value instanceof RubyString) {
                        RubyString arguments2Value_ = (RubyString) arguments2Value;
                        int arguments3Value_;
                        // Arguments 3 and 4 must both convert to int before any specialization is
                        // considered, so a non-integer here ends in the exception regardless of
                        // the other arguments.
                        if ((arguments3Value_ = RubyTypesGen.specializeImplicitInteger(arguments3Value)) != 0 /* is-implicit-integer arguments3Value */) {
                            int arguments4Value_;
                            if ((arguments4Value_ = RubyTypesGen.specializeImplicitInteger(arguments4Value)) != 0 /* is-implicit-integer arguments4Value */) {
                                // The hash path needs both a string source and a hash sixth
                                // argument; failing either one falls through to the integer checks
                                // below.
                                if (arguments1Value instanceof RubyString) {
                                    RubyString arguments1Value_ = (RubyString) arguments1Value;
                                    if (arguments5Value instanceof RubyHash) {
                                        RubyHash arguments5Value_ = (RubyHash) arguments5Value;
                                        // Only the codes for arguments 3 and 4 are recorded here
                                        // because the sixth argument is a hash; bits 9 to 11 stay
                                        // as they were.
                                        state = state | (arguments3Value_ << 3) /* set-implicit-state 3 arguments3Value */ | (arguments4Value_ << 6) /* set-implicit-state 4 arguments4Value */;
                                        this.state_ = state = state | 0b1 /* add-active-encodingConverterPrimitiveConvert-RubyEncodingConverter.RubyString.RubyString.int.int.RubyHash */;
                                        return encodingConverterPrimitiveConvert(arguments0Value_, arguments1Value_, arguments2Value_, RubyTypesGen.asImplicitInteger(arguments3Value_, arguments3Value), RubyTypesGen.asImplicitInteger(arguments4Value_, arguments4Value), arguments5Value_);
                                    }
                                }
                                // Reached when the source is not a string or the sixth argument is
                                // not a hash; for example a nil source with an integer sixth
                                // argument continues here.
                                int arguments5Value_;
                                if ((arguments5Value_ = RubyTypesGen.specializeImplicitInteger(arguments5Value)) != 0 /* is-implicit-integer arguments5Value */) {
                                    // Records all three integer codes and bit 1; since codes are
                                    // ORed in, a later activation can add code bits but never
                                    // clears ones set earlier.
                                    if (arguments1Value instanceof Nil) {
                                        Nil arguments1Value_ = (Nil) arguments1Value;
                                        state = state | (arguments3Value_ << 3) /* set-implicit-state 3 arguments3Value */ | (arguments4Value_ << 6) /* set-implicit-state 4 arguments4Value */ | (arguments5Value_ << 9) /* set-implicit-state 5 arguments5Value */;
                                        this.state_ = state = state | 0b10 /* add-active-primitiveConvertNilSource-RubyEncodingConverter.Nil.RubyString.int.int.int */;
                                        return primitiveConvertNilSource(arguments0Value_, arguments1Value_, arguments2Value_, RubyTypesGen.asImplicitInteger(arguments3Value_, arguments3Value), RubyTypesGen.asImplicitInteger(arguments4Value_, arguments4Value), RubyTypesGen.asImplicitInteger(arguments5Value_, arguments5Value));
                                    } else if (arguments1Value instanceof RubyString) {
                                        RubyString arguments1Value_ = (RubyString) arguments1Value;
                                        state = state | (arguments3Value_ << 3) /* set-implicit-state 3 arguments3Value */ | (arguments4Value_ << 6) /* set-implicit-state 4 arguments4Value */ | (arguments5Value_ << 9) /* set-implicit-state 5 arguments5Value */;
                                        this.state_ = state = state | 0b100 /* add-active-encodingConverterPrimitiveConvert-RubyEncodingConverter.RubyString.RubyString.int.int.int */;
                                        return encodingConverterPrimitiveConvert(arguments0Value_, arguments1Value_, arguments2Value_, RubyTypesGen.asImplicitInteger(arguments3Value_, arguments3Value), RubyTypesGen.asImplicitInteger(arguments4Value_, arguments4Value), RubyTypesGen.asImplicitInteger(arguments5Value_, arguments5Value));
                                    }
                                }
                            }
                        }
                    }
                }
                // Raised for a non-converter first argument, a non-string destination, non-integer
                // fourth or fifth arguments, or a source and sixth argument pair none of the three
                // accepts.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_, this.arguments5_}, arguments0Value, arguments1Value, arguments2Value, arguments3Value, arguments4Value, arguments5Value);
            }

            /**
             * Derives the cost from bits 0 to 2 only, ignoring the conversion codes in the higher
             * bits.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0 /* only-active encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, RubyHash) || primitiveConvertNilSource(RubyEncodingConverter, Nil, RubyString, int, int, int) || encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1 & 0b111)) == 0 /* only-active encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, RubyHash) || primitiveConvertNilSource(RubyEncodingConverter, Nil, RubyString, int, int, int) || encodingConverterPrimitiveConvert(RubyEncodingConverter, RubyString, RubyString, int, int, int) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Factory for the putback node, whose second argument is an optional count.
     */
    @GeneratedBy(EncodingConverterNodes.EncodingConverterPutbackNode.class)
    public static final class EncodingConverterPutbackNodeFactory implements NodeFactory<EncodingConverterNodes.EncodingConverterPutbackNode> {

        @Override
        public EncodingConverterNodes.EncodingConverterPutbackNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.EncodingConverterPutbackNode> getNodeClass() {
            return EncodingConverterNodes.EncodingConverterPutbackNode.class;
        }

        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private EncodingConverterPutbackNodeFactory() {
        }

        private static final EncodingConverterPutbackNodeFactory ENCODING_CONVERTER_PUTBACK_NODE_FACTORY_INSTANCE = new EncodingConverterPutbackNodeFactory();

        public static NodeFactory<EncodingConverterNodes.EncodingConverterPutbackNode> getInstance() {
            return ENCODING_CONVERTER_PUTBACK_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.EncodingConverterPutbackNode create(RubyNode[] arguments) {
            return new EncodingConverterPutbackNodeGen(arguments);
        }

        /**
         * Node with two specializations for the second argument: an implicit integer or
         * NotProvided when the caller omitted it.
         */
        @GeneratedBy(EncodingConverterNodes.EncodingConverterPutbackNode.class)
        public static final class EncodingConverterPutbackNodeGen extends EncodingConverterNodes.EncodingConverterPutbackNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0 marks the integer variant and bit 1 the NotProvided variant; bits 2 to 4 hold
             * the conversion code for the second argument.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private EncodingConverterPutbackNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
                this.arguments1_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            }

            /**
             * Both children are evaluated first; then the integer variant is checked before the
             * NotProvided one.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b11) != 0 /* is-active encodingConverterPutback(RubyEncodingConverter, int) || encodingConverterPutback(RubyEncodingConverter, NotProvided) */ && arguments0Value_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value__ = (RubyEncodingConverter) arguments0Value_;
                    // Uses the code recorded in bits 2 to 4, so an integer representation not seen
                    // during specialization is sent to the slow path.
                    if ((state & 0b1) != 0 /* is-active encodingConverterPutback(RubyEncodingConverter, int) */ && RubyTypesGen.isImplicitInteger((state & 0b11100) >>> 2, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100) >>> 2, arguments1Value_);
                        return encodingConverterPutback(arguments0Value__, arguments1Value__);
                    }
                    // An omitted count matches here without any conversion because NotProvided
                    // carries no value.
                    if ((state & 0b10) != 0 /* is-active encodingConverterPutback(RubyEncodingConverter, NotProvided) */ && arguments1Value_ instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value_;
                        return encodingConverterPutback(arguments0Value__, arguments1Value__);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Integer conversion is tried before the NotProvided check, and the first match
             * decides which bit is set; both can be active on the same node.
             */
            private RubyString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value_ = (RubyEncodingConverter) arguments0Value;
                    int arguments1Value_;
                    if ((arguments1Value_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0 /* is-implicit-integer arguments1Value */) {
                        // A code of 2 with an empty state, for example, becomes 2 << 2 = 0b1000,
                        // and adding bit 0 gives 0b1001, which execute decodes as (0b1001 &
                        // 0b11100) >>> 2 = 2.
                        state = state | (arguments1Value_ << 2) /* set-implicit-state 1 arguments1Value */;
                        this.state_ = state = state | 0b1 /* add-active-encodingConverterPutback-RubyEncodingConverter.int */;
                        return encodingConverterPutback(arguments0Value_, RubyTypesGen.asImplicitInteger(arguments1Value_, arguments1Value));
                    } else if (arguments1Value instanceof NotProvided) {
                        NotProvided arguments1Value__ = (NotProvided) arguments1Value;
                        this.state_ = state = state | 0b10 /* add-active-encodingConverterPutback-RubyEncodingConverter.NotProvided */;
                        return encodingConverterPutback(arguments0Value_, arguments1Value__);
                    }
                }
                // Raised for a non-converter first argument or a second argument that is neither
                // convertible to int nor NotProvided.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            /**
             * POLYMORPHIC once both bits 0 and 1 are set, using the same single-bit test as the
             * primitive-convert node restricted to mask 0b11.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b11) == 0 /* only-active encodingConverterPutback(RubyEncodingConverter, int) || encodingConverterPutback(RubyEncodingConverter, NotProvided) */) {
                    return NodeCost.UNINITIALIZED;
                } else if ((state & (state - 1 & 0b11)) == 0 /* only-active encodingConverterPutback(RubyEncodingConverter, int) || encodingConverterPutback(RubyEncodingConverter, NotProvided) */) {
                    return NodeCost.MONOMORPHIC;
                }
                return NodeCost.POLYMORPHIC;
            }
        }
    }

    /**
     * Factory for the last-error node, which needs a cached string-building child.
     */
    @GeneratedBy(EncodingConverterNodes.EncodingConverterLastErrorNode.class)
    public static final class EncodingConverterLastErrorNodeFactory implements NodeFactory<EncodingConverterNodes.EncodingConverterLastErrorNode> {

        @Override
        public EncodingConverterNodes.EncodingConverterLastErrorNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.EncodingConverterLastErrorNode> getNodeClass() {
            return EncodingConverterNodes.EncodingConverterLastErrorNode.class;
        }

        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private EncodingConverterLastErrorNodeFactory() {
        }

        private static final EncodingConverterLastErrorNodeFactory ENCODING_CONVERTER_LAST_ERROR_NODE_FACTORY_INSTANCE = new EncodingConverterLastErrorNodeFactory();

        public static NodeFactory<EncodingConverterNodes.EncodingConverterLastErrorNode> getInstance() {
            return ENCODING_CONVERTER_LAST_ERROR_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.EncodingConverterLastErrorNode create(RubyNode[] arguments) {
            return new EncodingConverterLastErrorNodeGen(arguments);
        }

        /**
         * Node whose only specialization takes a converter and a MakeStringNode that is created
         * once on the first call and reused afterwards.
         */
        @GeneratedBy(EncodingConverterNodes.EncodingConverterLastErrorNode.class)
        public static final class EncodingConverterLastErrorNodeGen extends EncodingConverterNodes.EncodingConverterLastErrorNode {

            @Child private RubyNode arguments0_;

            /**
             * Volatile because it is set under the lock and read without it; the fast path relies
             * on makeStringNode_ being assigned before this becomes nonzero.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Stays null until the first successful specialization inserts it as a child of this
             * node.
             */
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private EncodingConverterLastErrorNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Passes the cached child straight to the specialization on the fast path; a
             * non-converter argument goes to the slow path.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active encodingConverterLastError(RubyEncodingConverter, MakeStringNode) */ && arguments0Value_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value__ = (RubyEncodingConverter) arguments0Value_;
                    // makeStringNode_ is non-null here because executeAndSpecialize inserts it
                    // before it writes state_.
                    return encodingConverterLastError(arguments0Value__, makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Locks so that two threads specializing at once do not each insert a MakeStringNode;
             * the lock is released before the specialization runs.
             */
            private Object executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyEncodingConverter arguments0Value_;
                    if (arguments0Value instanceof RubyEncodingConverter) {
                        arguments0Value_ = (RubyEncodingConverter) arguments0Value;
                        // insert adopts the new node into this tree, so it is a proper child
                        // rather than a detached node.
                        this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        this.state_ = state = state | 0b1 /* add-active-encodingConverterLastError-RubyEncodingConverter.MakeStringNode */;
                        // Unlocked before the specialization so that string creation does not run
                        // under the node lock; hasLock stops the finally block from unlocking a
                        // second time.
                        lock.unlock();
                        hasLock = false;
                        return encodingConverterLastError(arguments0Value_, this.makeStringNode_);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until the child has been created and bit 0 set, MONOMORPHIC
             * afterwards.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active encodingConverterLastError(RubyEncodingConverter, MakeStringNode) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the errinfo node, built the same way as the last-error factory with a single
     * converter child.
     */
    @GeneratedBy(EncodingConverterNodes.EncodingConverterErrinfoNode.class)
    public static final class EncodingConverterErrinfoNodeFactory implements NodeFactory<EncodingConverterNodes.EncodingConverterErrinfoNode> {

        @Override
        public EncodingConverterNodes.EncodingConverterErrinfoNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.EncodingConverterErrinfoNode> getNodeClass() {
            return EncodingConverterNodes.EncodingConverterErrinfoNode.class;
        }

        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private EncodingConverterErrinfoNodeFactory() {
        }

        private static final EncodingConverterErrinfoNodeFactory ENCODING_CONVERTER_ERRINFO_NODE_FACTORY_INSTANCE = new EncodingConverterErrinfoNodeFactory();

        public static NodeFactory<EncodingConverterNodes.EncodingConverterErrinfoNode> getInstance() {
            return ENCODING_CONVERTER_ERRINFO_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.EncodingConverterErrinfoNode create(RubyNode[] arguments) {
            return new EncodingConverterErrinfoNodeGen(arguments);
        }

        /**
         * Node with one specialization that takes a converter and a cached MakeStringNode, created
         * under the lock on the first call.
         */
        @GeneratedBy(EncodingConverterNodes.EncodingConverterErrinfoNode.class)
        public static final class EncodingConverterErrinfoNodeGen extends EncodingConverterNodes.EncodingConverterErrinfoNode {

            @Child private RubyNode arguments0_;

            /**
             * Read without the lock in execute and written under it in executeAndSpecialize; a
             * nonzero value means makeStringNode_ has been inserted.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Child private StringNodes.MakeStringNode makeStringNode_;

            private EncodingConverterErrinfoNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Passes the converter and the cached MakeStringNode to the parent's
             * encodingConverterLastError method whenever bit 0 is set.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active encodingConverterLastError(RubyEncodingConverter, MakeStringNode) */ && arguments0Value_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value__ = (RubyEncodingConverter) arguments0Value_;
                    return encodingConverterLastError(arguments0Value__, makeStringNode_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Same locking order as the last-error node: insert the child, set state_, unlock,
             * then call; the result type here is RubyArray.
             */
            private RubyArray executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyEncodingConverter arguments0Value_;
                    if (arguments0Value instanceof RubyEncodingConverter) {
                        arguments0Value_ = (RubyEncodingConverter) arguments0Value;
                        // A new child is created only on this path, and because state_ becomes
                        // nonzero right after, later calls take the fast path and never reach this
                        // line again unless the argument type changes.
                        this.makeStringNode_ = super.insert(StringNodes.MakeStringNode.create());
                        this.state_ = state = state | 0b1 /* add-active-encodingConverterLastError-RubyEncodingConverter.MakeStringNode */;
                        lock.unlock();
                        hasLock = false;
                        return encodingConverterLastError(arguments0Value_, this.makeStringNode_);
                    }
                    // Thrown with the lock still held; the finally block releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active encodingConverterLastError(RubyEncodingConverter, MakeStringNode) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the node that reads a converter's replacement string.
     */
    @GeneratedBy(EncodingConverterNodes.EncodingConverterReplacementNode.class)
    public static final class EncodingConverterReplacementNodeFactory implements NodeFactory<EncodingConverterNodes.EncodingConverterReplacementNode> {

        @Override
        public EncodingConverterNodes.EncodingConverterReplacementNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.EncodingConverterReplacementNode> getNodeClass() {
            return EncodingConverterNodes.EncodingConverterReplacementNode.class;
        }

        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode[].class));
        }

        private EncodingConverterReplacementNodeFactory() {
        }

        private static final EncodingConverterReplacementNodeFactory ENCODING_CONVERTER_REPLACEMENT_NODE_FACTORY_INSTANCE = new EncodingConverterReplacementNodeFactory();

        public static NodeFactory<EncodingConverterNodes.EncodingConverterReplacementNode> getInstance() {
            return ENCODING_CONVERTER_REPLACEMENT_NODE_FACTORY_INSTANCE;
        }

        public static EncodingConverterNodes.EncodingConverterReplacementNode create(RubyNode[] arguments) {
            return new EncodingConverterReplacementNodeGen(arguments);
        }

        /**
         * Node with one lock-free specialization, since getReplacement needs no cached child or
         * profile.
         */
        @GeneratedBy(EncodingConverterNodes.EncodingConverterReplacementNode.class)
        public static final class EncodingConverterReplacementNodeGen extends EncodingConverterNodes.EncodingConverterReplacementNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private EncodingConverterReplacementNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            }

            /**
             * Calls getReplacement directly while bit 0 is set and the argument is a converter.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if (state != 0 /* is-active getReplacement(RubyEncodingConverter) */ && arguments0Value_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value__ = (RubyEncodingConverter) arguments0Value_;
                    return getReplacement(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Sets bit 0 and calls getReplacement; any other argument type raises the exception
             * and leaves state_ at zero.
             */
            private RubyString executeAndSpecialize(Object arguments0Value) {
                int state = state_;
                if (arguments0Value instanceof RubyEncodingConverter) {
                    RubyEncodingConverter arguments0Value_ = (RubyEncodingConverter) arguments0Value;
                    this.state_ = state = state | 0b1 /* add-active-getReplacement-RubyEncodingConverter */;
                    return getReplacement(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            /**
             * UNINITIALIZED before the first converter arrives, MONOMORPHIC afterwards.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active getReplacement(RubyEncodingConverter) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }

    /**
     * Factory for the set-replacement node, the only one here built from two named child nodes
     * instead of an argument array.
     */
    @GeneratedBy(EncodingConverterNodes.EncodingConverterSetReplacementNode.class)
    public static final class EncodingConverterSetReplacementNodeFactory implements NodeFactory<EncodingConverterNodes.EncodingConverterSetReplacementNode> {

        /**
         * Expects exactly two varargs, each a RubyNode or null, in the order converter then
         * replacement.
         */
        @Override
        public EncodingConverterNodes.EncodingConverterSetReplacementNode createNode(Object... arguments) {
            if (arguments.length == 2 && (arguments[0] == null || arguments[0] instanceof RubyNode) && (arguments[1] == null || arguments[1] instanceof RubyNode)) {
                return create((RubyNode) arguments[0], (RubyNode) arguments[1]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<EncodingConverterNodes.EncodingConverterSetReplacementNode> getNodeClass() {
            return EncodingConverterNodes.EncodingConverterSetReplacementNode.class;
        }

        @Override
        public List<Class<? extends com.oracle.truffle.api.nodes.Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        /**
         * The constructor shape is two separate RubyNode parameters, matching what createNode
         * checks.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList(RubyNode.class, RubyNode.class));
        }

        private EncodingConverterSetReplacementNodeFactory() {
        }

        private static final EncodingConverterSetReplacementNodeFactory ENCODING_CONVERTER_SET_REPLACEMENT_NODE_FACTORY_INSTANCE = new EncodingConverterSetReplacementNodeFactory();

        public static NodeFactory<EncodingConverterNodes.EncodingConverterSetReplacementNode> getInstance() {
            return ENCODING_CONVERTER_SET_REPLACEMENT_NODE_FACTORY_INSTANCE;
        }

        /**
         * Typed entry point; the replacement child passed here is wrapped by the coercion step in
         * the constructor before it is stored.
         */
        public static EncodingConverterNodes.EncodingConverterSetReplacementNode create(RubyNode encodingConverter, RubyNode replacement) {
            return new EncodingConverterSetReplacementNodeGen(encodingConverter, replacement);
        }

        /**
         * Node that stores a string replacement into a converter, using a branch profile and a
         * bytes node that are created once on the first call.
         */
        @GeneratedBy(EncodingConverterNodes.EncodingConverterSetReplacementNode.class)
        public static final class EncodingConverterSetReplacementNodeGen extends EncodingConverterNodes.EncodingConverterSetReplacementNode {

            @Child private RubyNode encodingConverter_;
            @Child private RubyNode replacement_;

            /**
             * Volatile because it is written under the lock and read without it; nonzero means
             * both errorProfile_ and bytesNode_ have been set.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            /**
             * Created together with bytesNode_ on the first specialization and passed to
             * setReplacement on every call.
             */
            @CompilerDirectives.CompilationFinal private BranchProfile errorProfile_;
            /**
             * Child that setReplacement receives on each call; inserted into the tree under the
             * lock.
             */
            @Child private RopeNodes.BytesNode bytesNode_;

            /**
             * The replacement child is passed through coerceReplacementToString from the parent
             * class, so the node stored and later executed is whatever that method returns, not
             * the raw argument node.
             */
            private EncodingConverterSetReplacementNodeGen(RubyNode encodingConverter, RubyNode replacement) {
                this.encodingConverter_ = encodingConverter;
                this.replacement_ = coerceReplacementToString(replacement);
            }

            /**
             * Evaluates the converter child before the replacement child; both must match their
             * types before the cached profile and bytes node are used.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object encodingConverterValue_ = this.encodingConverter_.execute(frameValue);
                Object replacementValue_ = this.replacement_.execute(frameValue);
                // Requires a RubyString replacement; with the coercion in the constructor, the
                // fast path expects the coerced child to yield a string.
                if (state != 0 /* is-active setReplacement(RubyEncodingConverter, RubyString, BranchProfile, BytesNode) */ && encodingConverterValue_ instanceof RubyEncodingConverter) {
                    RubyEncodingConverter encodingConverterValue__ = (RubyEncodingConverter) encodingConverterValue_;
                    if (replacementValue_ instanceof RubyString) {
                        RubyString replacementValue__ = (RubyString) replacementValue_;
                        return setReplacement(encodingConverterValue__, replacementValue__, errorProfile_, bytesNode_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(encodingConverterValue_, replacementValue_);
            }

            /**
             * Under the lock, creates the profile and the bytes node, then sets state_, and
             * releases the lock before calling setReplacement so the write itself does not run
             * under the lock.
             */
            private RubyString executeAndSpecialize(Object encodingConverterValue, Object replacementValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    RubyEncodingConverter encodingConverterValue_;
                    RubyString replacementValue_;
                    if (encodingConverterValue instanceof RubyEncodingConverter) {
                        encodingConverterValue_ = (RubyEncodingConverter) encodingConverterValue;
                        if (replacementValue instanceof RubyString) {
                            replacementValue_ = (RubyString) replacementValue;
                            // Both cached objects must exist before state_ changes, because
                            // execute uses them as soon as it sees bit 0 without taking the lock.
                            this.errorProfile_ = BranchProfile.create();
                            this.bytesNode_ = super.insert(RopeNodes.BytesNode.create());
                            this.state_ = state = state | 0b1 /* add-active-setReplacement-RubyEncodingConverter.RubyString.BranchProfile.BytesNode */;
                            // Released before setReplacement runs; hasLock prevents a second
                            // unlock in finally if setReplacement throws.
                            lock.unlock();
                            hasLock = false;
                            return setReplacement(encodingConverterValue_, replacementValue_, this.errorProfile_, this.bytesNode_);
                        }
                    }
                    // Raised when the converter or the replacement has the wrong type, with the
                    // lock still held until finally releases it.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.encodingConverter_, this.replacement_}, encodingConverterValue, replacementValue);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until the first successful call sets bit 0, then MONOMORPHIC, since
             * there is only one specialization.
             */
            @Override
            public NodeCost getCost() {
                int state = state_;
                if (state == 0 /* only-active setReplacement(RubyEncodingConverter, RubyString, BranchProfile, BytesNode) */) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }
        }
    }
}
