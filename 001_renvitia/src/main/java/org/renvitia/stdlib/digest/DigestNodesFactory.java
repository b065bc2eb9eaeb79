/*
 * Builds and registers the node factories for the digest built-ins. Ten nested factory classes
 * each hold a singleton and create one node class; that node class subclasses a DigestNodes node
 * and sends execute to its operation method. The five no-argument nodes, md5 through sha512, have
 * no children: they fetch a RubyLanguage through a language reference cached on first use and pass
 * it to the operation. The other five evaluate one or two RubyNode children, check their runtime
 * types and call update, reset, digest, digestLength or bubblebabble. Every node has a stateBits
 * field that starts at 0 and gets bit 0 set just before the first call to its operation; execute
 * takes its direct path only once that bit is set, and otherwise drops to the interpreter through
 * executeAndSpecialize.
 */
package org.renvitia.stdlib.digest;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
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
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.RubyNode;

/**
 * Container for the factory classes; it has no instances of its own, and callers reach the
 * factories through the nested classes or through getFactories.
 */
@GeneratedBy(DigestNodes.class)
public final class DigestNodesFactory {

    /**
     * Factory for the node whose operation is md5(language); it holds one shared instance and
     * builds nodes that take no child expressions.
     */
    @GeneratedBy(DigestNodes.MD5Node.class)
    public static final class MD5NodeFactory implements NodeFactory<DigestNodes.MD5Node> {

        /**
         * Created once when the class initialises, so every getInstance call returns this same
         * object.
         */
        private static final MD5NodeFactory MD5_NODE_FACTORY_INSTANCE = new MD5NodeFactory();

        /**
         * Node that answers md5(language) with the RubyLanguage found through its cached
         * reference, and specialises once on its first execution.
         */
        @GeneratedBy(DigestNodes.MD5Node.class)
        public static final class MD5NodeGen extends DigestNodes.MD5Node {

            /**
             * Holds 0 until the first executeAndSpecialize run and 1 after it; volatile makes the
             * write in executeAndSpecialize, done after the reference is stored, visible with that
             * reference to threads that later read it here.
             */
            @CompilationFinal private volatile int stateBits;
            /**
             * Null until executeAndSpecialize looks it up; execute only reads it after seeing a
             * nonzero stateBits, which is written after this field.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;

            private MD5NodeGen(RubyNode[] arguments) {
            }

            /**
             * Direct path when already specialised, slow path otherwise.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                // Reads the volatile field once into a local so the check and the reference read
                // below see one consistent state.
                int state = stateBits;
                // A nonzero state guarantees rubyLanguageReference was set first, so get() cannot
                // hit a null reference here.
                if (state != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    RubyLanguage language = languageReference__.get();
                    return md5(language);
                }
                // Invalidates any compiled code that assumed stateBits was 0, so it is recompiled
                // with the new state after executeAndSpecialize sets it.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Runs under the node's lock so that two threads specialising at once do not
             * interleave the reference lookup and the state write; the lock is released before md5
             * runs.
             */
            private RubyDigest executeAndSpecialize() {
                Lock lock = getLock();
                // Tracks whether the finally block still owns the lock, so it unlocks exactly
                // once.
                boolean hasLock = true;
                lock.lock();
                // Read after taking the lock, so the bit is ORed onto the latest state rather than
                // one read before waiting.
                int state = stateBits;
                try {
                    RubyLanguage language = null;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    // The lookup happens only on the first specialisation; a second thread that
                    // waited on the lock finds the field already filled and reuses it.
                    if (languageReference__ == null) {
                        this.rubyLanguageReference = languageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language = languageReference__.get();
                    // Written only after the reference is stored; reversing these two steps would
                    // let execute read a null reference on another thread.
                    this.stateBits = state = state | 0b1;
                    // The lock is dropped before the operation so that md5 runs without holding
                    // it; hasLock is cleared at once so the finally block does not unlock a second
                    // time.
                    lock.unlock();
                    hasLock = false;
                    return md5(language);
                } finally {
                    // Only reached with hasLock true if the lookup or get() threw before the
                    // explicit unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports UNINITIALIZED while stateBits is 0 and MONOMORPHIC once bit 0 is set, which
             * is the only other state this node can reach.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        /**
         * Private so the only instance is MD5_NODE_FACTORY_INSTANCE.
         */
        private MD5NodeFactory() {
        }

        @Override
        public Class<DigestNodes.MD5Node> getNodeClass() {
            return DigestNodes.MD5Node.class;
        }

        /**
         * Empty because this node evaluates no child expressions.
         */
        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        /**
         * One accepted constructor shape: a single RubyNode[] argument.
         */
        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Accepts exactly one argument that is null or a RubyNode[]; for example createNode(new
         * RubyNode[0]) or createNode((Object) null) builds a node, while createNode() or
         * createNode("x") throws IllegalArgumentException.
         */
        @Override
        public DigestNodes.MD5Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        /**
         * Returns the shared singleton rather than a new factory.
         */
        public static NodeFactory<DigestNodes.MD5Node> getInstance() {
            return MD5_NODE_FACTORY_INSTANCE;
        }

        /**
         * Each call builds a new, unspecialised node with stateBits 0.
         */
        public static DigestNodes.MD5Node create(RubyNode[] arguments) {
            return new MD5NodeGen(arguments);
        }

    }
    /**
     * Factory for the node whose operation is sha1(language); same shape as the md5 factory, with
     * no child expressions.
     */
    @GeneratedBy(DigestNodes.SHA1Node.class)
    public static final class SHA1NodeFactory implements NodeFactory<DigestNodes.SHA1Node> {

        /**
         * The single instance that getInstance hands out.
         */
        private static final SHA1NodeFactory SHA1_NODE_FACTORY_INSTANCE = new SHA1NodeFactory();

        /**
         * Node that answers sha1(language), caching the language reference on its first execution.
         */
        @GeneratedBy(DigestNodes.SHA1Node.class)
        public static final class SHA1NodeGen extends DigestNodes.SHA1Node {

            /**
             * 0 before the first specialisation, 1 after; the volatile write orders it after the
             * reference store below.
             */
            @CompilationFinal private volatile int stateBits;
            /**
             * Filled once in executeAndSpecialize and only read on the direct path after stateBits
             * is nonzero.
             */
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;

            private SHA1NodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // Nonzero state means the reference is already in place.
                if (state != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    RubyLanguage language = languageReference__.get();
                    return sha1(language);
                }
                // Drops compiled code built for the unspecialised state before changing stateBits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Takes the node lock for the lookup and state write, then releases it before calling
             * sha1.
             */
            private RubyDigest executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    RubyLanguage language = null;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    if (languageReference__ == null) {
                        // Only the first thread to get here performs the lookup; later ones find
                        // the cached reference.
                        this.rubyLanguageReference = languageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language = languageReference__.get();
                    // Ordered after the reference store so the direct path never sees state 1 with
                    // a null reference.
                    this.stateBits = state = state | 0b1;
                    // sha1 runs without the lock held.
                    lock.unlock();
                    hasLock = false;
                    return sha1(language);
                } finally {
                    // Covers an exception thrown before the explicit unlock.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED until bit 0 is set, then MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private SHA1NodeFactory() {
        }

        @Override
        public Class<DigestNodes.SHA1Node> getNodeClass() {
            return DigestNodes.SHA1Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // No child nodes are evaluated by this node.
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Same rule as the other factories: one argument, null or RubyNode[], otherwise
         * IllegalArgumentException.
         */
        @Override
        public DigestNodes.SHA1Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.SHA1Node> getInstance() {
            return SHA1_NODE_FACTORY_INSTANCE;
        }

        /**
         * Returns a fresh node in its unspecialised state.
         */
        public static DigestNodes.SHA1Node create(RubyNode[] arguments) {
            return new SHA1NodeGen(arguments);
        }

    }
    /**
     * Factory for the node whose operation is sha256(language), again with no child expressions.
     */
    @GeneratedBy(DigestNodes.SHA256Node.class)
    public static final class SHA256NodeFactory implements NodeFactory<DigestNodes.SHA256Node> {

        private static final SHA256NodeFactory SHA256_NODE_FACTORY_INSTANCE = new SHA256NodeFactory();

        /**
         * Node that answers sha256(language) through a lazily cached language reference.
         */
        @GeneratedBy(DigestNodes.SHA256Node.class)
        public static final class SHA256NodeGen extends DigestNodes.SHA256Node {

            /**
             * Single specialisation bit, volatile so the direct path sees the reference stored
             * before it.
             */
            @CompilationFinal private volatile int stateBits;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;

            private SHA256NodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // Taken only after executeAndSpecialize has stored the reference and set the bit.
                if (state != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    RubyLanguage language = languageReference__.get();
                    return sha256(language);
                }
                // Invalidates code compiled for the unspecialised state.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Lock, look up and cache the reference, set the bit, unlock, then call sha256 outside
             * the lock.
             */
            private RubyDigest executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    RubyLanguage language = null;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    if (languageReference__ == null) {
                        // A second thread that was waiting on the lock skips this lookup.
                        this.rubyLanguageReference = languageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language = languageReference__.get();
                    // Must follow the reference store, as in the other no-argument nodes.
                    this.stateBits = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return sha256(language);
                } finally {
                    // Unlocks only if the normal unlock above was not reached.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Two states only, so UNINITIALIZED or MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private SHA256NodeFactory() {
        }

        @Override
        public Class<DigestNodes.SHA256Node> getNodeClass() {
            return DigestNodes.SHA256Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Rejects any call that is not exactly one null or RubyNode[] argument.
         */
        @Override
        public DigestNodes.SHA256Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.SHA256Node> getInstance() {
            return SHA256_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.SHA256Node create(RubyNode[] arguments) {
            return new SHA256NodeGen(arguments);
        }

    }
    /**
     * Factory for the node whose operation is sha384(language), with no child expressions.
     */
    @GeneratedBy(DigestNodes.SHA384Node.class)
    public static final class SHA384NodeFactory implements NodeFactory<DigestNodes.SHA384Node> {

        private static final SHA384NodeFactory SHA384_NODE_FACTORY_INSTANCE = new SHA384NodeFactory();

        /**
         * Node that answers sha384(language) using a RubyLanguage reached through a cached
         * reference.
         */
        @GeneratedBy(DigestNodes.SHA384Node.class)
        public static final class SHA384NodeGen extends DigestNodes.SHA384Node {

            /**
             * 0 until specialised, then 1; written under the lock after the reference.
             */
            @CompilationFinal private volatile int stateBits;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;

            private SHA384NodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // With the bit set the cached reference is present, so no lookup is needed.
                if (state != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    RubyLanguage language = languageReference__.get();
                    return sha384(language);
                }
                // Switches to the interpreter and discards compiled code before specialising.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Specialises under the node lock and runs sha384 after releasing it.
             */
            private RubyDigest executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    RubyLanguage language = null;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    if (languageReference__ == null) {
                        // Lookup happens once per node; later specialisations reuse the cached
                        // value.
                        this.rubyLanguageReference = languageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language = languageReference__.get();
                    // Setting the bit last keeps the direct path from reading an unset reference.
                    this.stateBits = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return sha384(language);
                } finally {
                    // Reached with the lock still held only if something above threw.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * Reports MONOMORPHIC as soon as bit 0 is set.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private SHA384NodeFactory() {
        }

        @Override
        public Class<DigestNodes.SHA384Node> getNodeClass() {
            return DigestNodes.SHA384Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Builds a node only for a single null or RubyNode[] argument.
         */
        @Override
        public DigestNodes.SHA384Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.SHA384Node> getInstance() {
            return SHA384_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.SHA384Node create(RubyNode[] arguments) {
            return new SHA384NodeGen(arguments);
        }

    }
    /**
     * Factory for the node whose operation is sha512(language), with no child expressions.
     */
    @GeneratedBy(DigestNodes.SHA512Node.class)
    public static final class SHA512NodeFactory implements NodeFactory<DigestNodes.SHA512Node> {

        private static final SHA512NodeFactory SHA512_NODE_FACTORY_INSTANCE = new SHA512NodeFactory();

        /**
         * Node that answers sha512(language) via a RubyLanguage reference cached on first run.
         */
        @GeneratedBy(DigestNodes.SHA512Node.class)
        public static final class SHA512NodeGen extends DigestNodes.SHA512Node {

            /**
             * Specialisation bit; the volatile write comes after the reference store.
             */
            @CompilationFinal private volatile int stateBits;
            @CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference;

            private SHA512NodeGen(RubyNode[] arguments) {
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // Direct path, safe to read the reference once state is nonzero.
                if (state != 0) {
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    RubyLanguage language = languageReference__.get();
                    return sha512(language);
                }
                // Invalidates compiled code for state 0 before executeAndSpecialize writes the
                // bit.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize();
            }

            /**
             * Same lock-then-release sequence as the other no-argument nodes, with sha512 called
             * after the unlock.
             */
            private RubyDigest executeAndSpecialize() {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state = stateBits;
                try {
                    RubyLanguage language = null;
                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference__ = this.rubyLanguageReference;
                    if (languageReference__ == null) {
                        // Only the first specialising thread performs this lookup.
                        this.rubyLanguageReference = languageReference__ = super.lookupLanguageReference(RubyLanguage.class);
                    }
                    language = languageReference__.get();
                    // Bit written after the reference so the two are seen in that order.
                    this.stateBits = state = state | 0b1;
                    lock.unlock();
                    hasLock = false;
                    return sha512(language);
                } finally {
                    // Releases the lock on the exceptional path only.
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            /**
             * UNINITIALIZED or MONOMORPHIC, matching the single bit.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private SHA512NodeFactory() {
        }

        @Override
        public Class<DigestNodes.SHA512Node> getNodeClass() {
            return DigestNodes.SHA512Node.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList();
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * One argument of type RubyNode[] or null, otherwise IllegalArgumentException.
         */
        @Override
        public DigestNodes.SHA512Node createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.SHA512Node> getInstance() {
            return SHA512_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.SHA512Node create(RubyNode[] arguments) {
            return new SHA512NodeGen(arguments);
        }

    }
    /**
     * Factory for the node that evaluates two child expressions and calls update with a RubyDigest
     * and a RubyString.
     */
    @GeneratedBy(DigestNodes.UpdateNode.class)
    public static final class UpdateNodeFactory implements NodeFactory<DigestNodes.UpdateNode> {

        private static final UpdateNodeFactory UPDATE_NODE_FACTORY_INSTANCE = new UpdateNodeFactory();

        /**
         * Node whose execute evaluates both children and sends update(RubyDigest, RubyString) the
         * results when their types match.
         */
        @GeneratedBy(DigestNodes.UpdateNode.class)
        public static final class UpdateNodeGen extends DigestNodes.UpdateNode {

            /**
             * Child expression evaluated first; it must produce a RubyDigest.
             */
            @Child private RubyNode arguments0_;
            /**
             * Second child expression; it must produce a RubyString.
             */
            @Child private RubyNode arguments1_;

            /**
             * Bit 0 marks that update(RubyDigest, RubyString) has been activated; there is no
             * other specialisation, so 0 and 1 are the only values.
             */
            @CompilationFinal private int stateBits;

            /**
             * Missing entries leave a child null; execute needs both children present, so
             * arguments must hold at least two nodes.
             */
            private UpdateNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            }

            /**
             * Both children run on every call, first then second, before any type check, so their
             * side effects happen even when the types are wrong.
             */
            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                // Direct path only when the specialisation is active and the first value is a
                // RubyDigest and the second a RubyString; any other case falls through.
                if (state != 0 /* is-active update(RubyDigest, RubyString) */ && arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value = (RubyString) arguments1Value_;
                        return update(arguments0Value, arguments1Value);
                    }
                }
                // Reached when state is 0 or a value has the wrong type; the fallback either
                // activates the specialisation or throws.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            /**
             * Takes already computed values so the children are not executed twice; for example a
             * RubyDigest and a RubyString set bit 0 and return update's result, while a RubyDigest
             * paired with any non-RubyString value throws.
             */
            private RubyDigest executeAndSpecialize(Object arguments0Value_, Object arguments1Value_) {
                int state = stateBits;
                if (arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    if (arguments1Value_ instanceof RubyString) {
                        RubyString arguments1Value = (RubyString) arguments1Value_;
                        // Set before update runs, so the bit stays set even if update throws.
                        this.stateBits = state = state | 0b1; /* Activate specialization */
                        return update(arguments0Value, arguments1Value);
                    }
                }
                // Reports this node, both children and both values so the error can describe which
                // argument had an unsupported type.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value_, arguments1Value_);
            }

            /**
             * MONOMORPHIC once the single specialisation has been activated.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private UpdateNodeFactory() {
        }

        @Override
        public Class<DigestNodes.UpdateNode> getNodeClass() {
            return DigestNodes.UpdateNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // Two RubyNode children, in the order they are executed.
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Accepts only a single null or RubyNode[] argument; the array's contents are checked
         * later, when the node is constructed.
         */
        @Override
        public DigestNodes.UpdateNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.UpdateNode> getInstance() {
            return UPDATE_NODE_FACTORY_INSTANCE;
        }

        /**
         * Passes the child array straight to the node constructor, which takes its first two
         * entries.
         */
        public static DigestNodes.UpdateNode create(RubyNode[] arguments) {
            return new UpdateNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that evaluates one child and calls reset with a RubyDigest.
     */
    @GeneratedBy(DigestNodes.ResetNode.class)
    public static final class ResetNodeFactory implements NodeFactory<DigestNodes.ResetNode> {

        private static final ResetNodeFactory RESET_NODE_FACTORY_INSTANCE = new ResetNodeFactory();

        /**
         * Node that sends reset(RubyDigest) the value of its single child.
         */
        @GeneratedBy(DigestNodes.ResetNode.class)
        public static final class ResetNodeGen extends DigestNodes.ResetNode {

            /**
             * Must be non-null at execution, so arguments needs at least one entry.
             */
            @Child private RubyNode arguments0_;

            /**
             * Bit 0 is set when reset(RubyDigest) is activated.
             */
            @CompilationFinal private int stateBits;

            private ResetNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // The child is evaluated before the type check, every time.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Direct path needs both the active bit and a RubyDigest value; an active node
                // given another type still falls to the slow path.
                if (state != 0 /* is-active reset(RubyDigest) */ && arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    return reset(arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Passes the computed value so the child is not re-executed.
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Activates the only specialisation for a RubyDigest; any other value, including null,
             * throws UnsupportedSpecializationException.
             */
            private RubyDigest executeAndSpecialize(Object arguments0Value_) {
                int state = stateBits;
                if (arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    this.stateBits = state = state | 0b1; /* Activate specialization */
                    return reset(arguments0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
            }

            /**
             * Two possible states, so UNINITIALIZED or MONOMORPHIC.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private ResetNodeFactory() {
        }

        @Override
        public Class<DigestNodes.ResetNode> getNodeClass() {
            return DigestNodes.ResetNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // One RubyNode child.
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Single null or RubyNode[] argument, otherwise IllegalArgumentException.
         */
        @Override
        public DigestNodes.ResetNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.ResetNode> getInstance() {
            return RESET_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.ResetNode create(RubyNode[] arguments) {
            return new ResetNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that evaluates one child and calls digest with a RubyDigest, returning
     * a RubyString.
     */
    @GeneratedBy(DigestNodes.DigestNode.class)
    public static final class DigestNodeFactory implements NodeFactory<DigestNodes.DigestNode> {

        private static final DigestNodeFactory DIGEST_NODE_FACTORY_INSTANCE = new DigestNodeFactory();

        /**
         * Node that sends digest(RubyDigest) the value of its child.
         */
        @GeneratedBy(DigestNodes.DigestNode.class)
        public static final class DigestNodeGen extends DigestNodes.DigestNode {

            /**
             * The expression whose value must be a RubyDigest.
             */
            @Child private RubyNode arguments0_;

            @CompilationFinal private int stateBits;

            private DigestNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                // Evaluated before the state and type checks.
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both conditions are needed; a non-RubyDigest value leaves the direct path even
                // after activation.
                if (state != 0 /* is-active digest(RubyDigest) */ && arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    return digest(arguments0Value);
                }
                // Discards compiled code before the state may change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns the RubyString from digest after activating bit 0, or throws for any value
             * that is not a RubyDigest.
             */
            private RubyString executeAndSpecialize(Object arguments0Value_) {
                int state = stateBits;
                if (arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    this.stateBits = state = state | 0b1; /* Activate specialization */
                    return digest(arguments0Value);
                }
                // Carries the child and its value for the error report.
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
            }

            /**
             * MONOMORPHIC once digest has been activated.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private DigestNodeFactory() {
        }

        @Override
        public Class<DigestNodes.DigestNode> getNodeClass() {
            return DigestNodes.DigestNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Exactly one argument, null or RubyNode[].
         */
        @Override
        public DigestNodes.DigestNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.DigestNode> getInstance() {
            return DIGEST_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.DigestNode create(RubyNode[] arguments) {
            return new DigestNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that evaluates one child and calls digestLength with a RubyDigest.
     */
    @GeneratedBy(DigestNodes.DigestLengthNode.class)
    public static final class DigestLengthNodeFactory implements NodeFactory<DigestNodes.DigestLengthNode> {

        private static final DigestLengthNodeFactory DIGEST_LENGTH_NODE_FACTORY_INSTANCE = new DigestLengthNodeFactory();

        /**
         * Node that returns digestLength(RubyDigest) for its child's value.
         */
        @GeneratedBy(DigestNodes.DigestLengthNode.class)
        public static final class DigestLengthNodeGen extends DigestNodes.DigestLengthNode {

            /**
             * Expression producing the RubyDigest whose length is requested.
             */
            @Child private RubyNode arguments0_;

            @CompilationFinal private int stateBits;

            private DigestLengthNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // The int from digestLength is boxed to an Integer because execute returns Object.
                if (state != 0 /* is-active digestLength(RubyDigest) */ && arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    return digestLength(arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Slow path for state 0 or a value that is not a RubyDigest.
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Returns a primitive int, which execute boxes on return; a non-RubyDigest value
             * throws instead.
             */
            private int executeAndSpecialize(Object arguments0Value_) {
                int state = stateBits;
                if (arguments0Value_ instanceof RubyDigest) {
                    RubyDigest arguments0Value = (RubyDigest) arguments0Value_;
                    // Bit is set before digestLength runs.
                    this.stateBits = state = state | 0b1; /* Activate specialization */
                    return digestLength(arguments0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
            }

            /**
             * UNINITIALIZED until the first successful type match.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private DigestLengthNodeFactory() {
        }

        @Override
        public Class<DigestNodes.DigestLengthNode> getNodeClass() {
            return DigestNodes.DigestLengthNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * Rejects any argument list other than one null or RubyNode[].
         */
        @Override
        public DigestNodes.DigestLengthNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.DigestLengthNode> getInstance() {
            return DIGEST_LENGTH_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.DigestLengthNode create(RubyNode[] arguments) {
            return new DigestLengthNodeGen(arguments);
        }

    }
    /**
     * Factory for the node that evaluates one child and calls bubblebabble with a RubyString.
     */
    @GeneratedBy(DigestNodes.BubbleBabbleNode.class)
    public static final class BubbleBabbleNodeFactory implements NodeFactory<DigestNodes.BubbleBabbleNode> {

        private static final BubbleBabbleNodeFactory BUBBLE_BABBLE_NODE_FACTORY_INSTANCE = new BubbleBabbleNodeFactory();

        /**
         * Node that sends bubblebabble(RubyString) its child's value; unlike the other
         * single-child nodes it expects a RubyString, not a RubyDigest.
         */
        @GeneratedBy(DigestNodes.BubbleBabbleNode.class)
        public static final class BubbleBabbleNodeGen extends DigestNodes.BubbleBabbleNode {

            /**
             * Expression whose value must be a RubyString.
             */
            @Child private RubyNode arguments0_;

            @CompilationFinal private int stateBits;

            private BubbleBabbleNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = stateBits;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Active bit and a RubyString value are both required for the direct path.
                if (state != 0 /* is-active bubblebabble(RubyString) */ && arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value = (RubyString) arguments0Value_;
                    return bubblebabble(arguments0Value);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                // Reuses the value already computed above.
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Activates the specialisation for a RubyString and returns bubblebabble's result; a
             * RubyDigest or any other type throws here.
             */
            private RubyString executeAndSpecialize(Object arguments0Value_) {
                int state = stateBits;
                if (arguments0Value_ instanceof RubyString) {
                    RubyString arguments0Value = (RubyString) arguments0Value_;
                    this.stateBits = state = state | 0b1; /* Activate specialization */
                    return bubblebabble(arguments0Value);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value_);
            }

            /**
             * MONOMORPHIC after the first RubyString call.
             */
            @Override
            public NodeCost getCost() {
                int state = stateBits;
                if (state == 0b0) {
                    return NodeCost.UNINITIALIZED;
                }
                return NodeCost.MONOMORPHIC;
            }

        }

        private BubbleBabbleNodeFactory() {
        }

        @Override
        public Class<DigestNodes.BubbleBabbleNode> getNodeClass() {
            return DigestNodes.BubbleBabbleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                    Arrays.asList(
                            RubyNode[].class));
        }

        /**
         * One argument, null or RubyNode[], otherwise IllegalArgumentException.
         */
        @Override
        public DigestNodes.BubbleBabbleNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            }
            throw new IllegalArgumentException("Invalid create signature.");
        }

        public static NodeFactory<DigestNodes.BubbleBabbleNode> getInstance() {
            return BUBBLE_BABBLE_NODE_FACTORY_INSTANCE;
        }

        public static DigestNodes.BubbleBabbleNode create(RubyNode[] arguments) {
            return new BubbleBabbleNodeGen(arguments);
        }

    }

    /**
     * Returns the ten singletons in a fixed order: the five no-argument nodes, then update, reset,
     * digest, digestLength and bubblebabble. Arrays.asList gives a fixed-size list, so callers
     * cannot add or remove entries; each call builds a new list around the same instances.
     */
    public static List<NodeFactory<? extends CoreMethodArrayArgumentsNode>> getFactories() {
        return Arrays.asList(MD5NodeFactory.getInstance(),
                SHA1NodeFactory.getInstance(),
                SHA256NodeFactory.getInstance(),
                SHA384NodeFactory.getInstance(),
                SHA512NodeFactory.getInstance(),
                UpdateNodeFactory.getInstance(),
                ResetNodeFactory.getInstance(),
                DigestNodeFactory.getInstance(),
                DigestLengthNodeFactory.getInstance(),
                BubbleBabbleNodeFactory.getInstance());
    }

}
