package org.renvitia.extra.ffi;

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
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/**
 * Node factories for the pointer primitives: each one builds a node that runs its argument
 * children and then sends the values to the matching specialization.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerClearNode.class)
    public static final class PointerClearNodeFactory implements NodeFactory<PointerNodes.PointerClearNode> {

        private PointerClearNodeFactory() {
        }

        @Override
        public PointerNodes.PointerClearNode createNode(Object... arguments) {
            // Only one creation form is accepted: a single argument that is a RubyNode array or
            // null. Any other shape is rejected here rather than failing later inside the node.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerClearNode> getNodeClass() {
            return PointerNodes.PointerClearNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            // The node runs two child nodes, the pointer and the long argument, so two entries are
            // listed.
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        /**
         * There is one shared factory instance because the factory holds no per-node state.
         */
        public static NodeFactory<PointerNodes.PointerClearNode> getInstance() {
            return POINTER_CLEAR_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerClearNode create(RubyNode[] arguments) {
            return new PointerClearNodeGen(arguments);
        }

        private static final PointerClearNodeFactory POINTER_CLEAR_NODE_FACTORY_INSTANCE = new PointerClearNodeFactory();

        @GeneratedBy(PointerNodes.PointerClearNode.class)
        public static final class PointerClearNodeGen extends PointerNodes.PointerClearNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bit 0 means clear(RubyPointer, long) is active. Bits 1-4 hold the implicit-long type
             * code recorded for the second argument.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            /**
             * A null or short array leaves the missing children null.
             */
            private PointerClearNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                // Both children run before any guard is checked, so each argument expression is
                // evaluated exactly once. The fallback gets these values and does not run the
                // children again.
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b1) != 0) /* is-active clear(RubyPointer, long) */ {
                    if (arg0Value_ instanceof RubyPointer) {
                        RubyPointer arg0Value = (RubyPointer) arg0Value_;
                        // The stored type code is reused on the fast path. For example, state
                        // 0b101 gives (0b101 & 0b11110) >>> 1 = 2, the code recorded on the first
                        // call.
                        if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arg1Value_)) {
                            long arg1Value = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arg1Value_);
                            return clear(arg0Value, arg1Value);
                        }
                    }
                }
                // State is about to change, so compiled code that assumed the old state is dropped
                // before the slow path runs.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private RubyPointer executeAndSpecialize(Object arg0Value, Object arg1Value) {
                int state = state_;
                if (arg0Value instanceof RubyPointer) {
                    RubyPointer arg0Value1 = (RubyPointer) arg0Value;
                    int arg1Value_;
                    // A zero code means the value cannot be taken as a long. In that case no state
                    // is written and the call ends in UnsupportedSpecializationException.
                    if ((arg1Value_ = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                        long arg1Value1 = RubyTypesGen.asImplicitLong(arg1Value_, arg1Value);
                        // Bits are only ever OR'd in and never cleared, so a specialization stays
                        // active once seen. The active bit is set together with the type code.
                        this.state_ = state = state | (arg1Value_ << 1) | 0b1;
                        return clear(arg0Value1, arg1Value1);
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arg0Value, arg1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                // Only one specialization exists, so the node is either not yet specialized or
                // monomorphic.
                if ((state & 0b1) == 0 /* only-active clear(RubyPointer, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerCopyMemoryNode.class)
    public static final class PointerCopyMemoryNodeFactory implements NodeFactory<PointerNodes.PointerCopyMemoryNode> {

        private PointerCopyMemoryNodeFactory() {
        }

        @Override
        public PointerNodes.PointerCopyMemoryNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerCopyMemoryNode> getNodeClass() {
            return PointerNodes.PointerCopyMemoryNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerCopyMemoryNode> getInstance() {
            return POINTER_COPY_MEMORY_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerCopyMemoryNode create(RubyNode[] arguments) {
            return new PointerCopyMemoryNodeGen(arguments);
        }

        private static final PointerCopyMemoryNodeFactory POINTER_COPY_MEMORY_NODE_FACTORY_INSTANCE = new PointerCopyMemoryNodeFactory();

        @GeneratedBy(PointerNodes.PointerCopyMemoryNode.class)
        public static final class PointerCopyMemoryNodeGen extends PointerNodes.PointerCopyMemoryNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            @Child private RubyNode arguments2_;

            /**
             * Bit 0 means copyMemory is active. Bits 1-4, 5-8 and 9-12 hold the implicit-long type
             * codes of arguments 0, 1 and 2. For example, codes 1, 2, 1 give state 1 | 1<<1 | 2<<5
             * | 1<<9 = 0b1001000011.
             */
            private @CompilerDirectives.CompilationFinal int state_;

            private PointerCopyMemoryNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
                arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                // All three children run first, so their side effects happen once whether the fast
                // or the slow path is taken.
                Object arg2Value_ = arguments2_.execute(frameValue);
                if ((state & 0b1) != 0) /* is-active copyMemory(long, long, long) */ {
                    if (RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arg0Value_);
                        if (RubyTypesGen.isImplicitLong((state & 0b111100000) >>> 5, arg1Value_)) {
                            long arg1Value = RubyTypesGen.asImplicitLong((state & 0b111100000) >>> 5, arg1Value_);
                            if (RubyTypesGen.isImplicitLong((state & 0b1111000000000) >>> 9, arg2Value_)) {
                                long arg2Value = RubyTypesGen.asImplicitLong((state & 0b1111000000000) >>> 9, arg2Value_);
                                return copyMemory(arg0Value, arg1Value, arg2Value);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_, arg2Value_);
            }

            private Object executeAndSpecialize(Object arg0Value, Object arg1Value, Object arg2Value) {
                int state = state_;
                int arg0Value_;
                if ((arg0Value_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                    long arg0Value1 = RubyTypesGen.asImplicitLong(arg0Value_, arg0Value);
                    int arg1Value_;
                    if ((arg1Value_ = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                        long arg1Value1 = RubyTypesGen.asImplicitLong(arg1Value_, arg1Value);
                        int arg2Value_;
                        if ((arg2Value_ = RubyTypesGen.specializeImplicitLong(arg2Value)) != 0) {
                            long arg2Value1 = RubyTypesGen.asImplicitLong(arg2Value_, arg2Value);
                            // All three type codes and the active bit are stored in one write, and
                            // only after every argument has converted.
                            this.state_ = state = state | (arg0Value_ << 1) | (arg1Value_ << 5) | (arg2Value_
                                    << 9) | 0b1;
                            return copyMemory(arg0Value1, arg1Value1, arg2Value1);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arg0Value,
                        arg1Value, arg2Value);
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b1) == 0 /* only-active copyMemory(long, long, long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerReadStringToNullNode.class)
    public static final class PointerReadStringToNullNodeFactory implements NodeFactory<PointerNodes.PointerReadStringToNullNode> {

        private PointerReadStringToNullNodeFactory() {
        }

        @Override
        public PointerNodes.PointerReadStringToNullNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<PointerNodes.PointerReadStringToNullNode> getNodeClass() {
            return PointerNodes.PointerReadStringToNullNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.<Class<? extends Node>> asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.<List<Class<?>>> asList(Arrays.<Class<?>> asList(RubyNode[].class));
        }

        public static NodeFactory<PointerNodes.PointerReadStringToNullNode> getInstance() {
            return POINTER_READ_STRING_TO_NULL_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadStringToNullNode create(RubyNode[] arguments) {
            return new PointerReadStringToNullNodeGen(arguments);
        }

        private static final PointerReadStringToNullNodeFactory POINTER_READ_STRING_TO_NULL_NODE_FACTORY_INSTANCE = new PointerReadStringToNullNodeFactory();

        @GeneratedBy(PointerNodes.PointerReadStringToNullNode.class)
        public static final class PointerReadStringToNullNodeGen extends PointerNodes.PointerReadStringToNullNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;

            /**
             * Bits 0-2 mark the three specializations: readNullPointer, readStringToNull with a
             * long length, and readStringToNull with nil. Bits 3-6 hold the type code of argument
             * 0 and bits 7-10 that of argument 1. The field is volatile because the slow path
             * updates it under a lock while other threads may read it without one.
             */
            private @CompilerDirectives.CompilationFinal volatile int state_;
            /**
             * The language reference is looked up on first use in the slow path and cached. All
             * three specializations share it.
             */
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;
            /**
             * Each readStringToNull variant has its own MakeLeafRopeNode child, so the long case
             * and the nil case never share one.
             */
            @Child private RopeNodes.MakeLeafRopeNode readStringToNull0_makeLeafRopeNode_;
            @Child private RopeNodes.MakeLeafRopeNode readStringToNull1_makeLeafRopeNode_;

            private PointerReadStringToNullNodeGen(RubyNode[] arguments) {
                arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
                arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = state_;
                Object arg0Value_ = arguments0_.execute(frameValue);
                Object arg1Value_ = arguments1_.execute(frameValue);
                if ((state & 0b111) != 0) /* is-active */ {
                    if (RubyTypesGen.isImplicitLong((state & 0b1111000) >>> 3, arg0Value_)) {
                        long arg0Value = RubyTypesGen.asImplicitLong((state & 0b1111000) >>> 3, arg0Value_);
                        // Argument 1's type bits are only meaningful when one of the two
                        // long-argument specializations (bits 0 or 1) is active.
                        if ((state & 0b11) != 0 && RubyTypesGen.isImplicitLong((state & 0b11110000000) >>> 7, arg1Value_)) {
                            long arg1Value = RubyTypesGen.asImplicitLong((state & 0b11110000000) >>> 7, arg1Value_);
                            if ((state & 0b1) != 0 /* is-active readNullPointer(long, long, RubyLanguage) */) {
                                // Among long arguments, the value picks the specialization: 0 goes
                                // to readNullPointer and any other value goes to readStringToNull.
                                if (arg1Value == 0) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                                    RubyLanguage language0 = (RubyLanguage) languageReference_.get();
                                    return readNullPointer(arg0Value, arg1Value, language0);
                                }
                            }
                            if ((state & 0b10) != 0 /* is-active readStringToNull(long, long, MakeLeafRopeNode, RubyLanguage) */) {
                                if (arg1Value != 0) {
                                    TruffleLanguage.LanguageReference<RubyLanguage> languageReference_1 = this.rubyLanguageReference_;
                                    RubyLanguage language1 = (RubyLanguage) languageReference_1.get();
                                    return readStringToNull(arg0Value, arg1Value, readStringToNull0_makeLeafRopeNode_, language1);
                                }
                            }
                        }
                        // The nil variant is reached when argument 1 did not match as a long. It
                        // still needs argument 0 to be an implicit long.
                        if ((state & 0b100) != 0 /* is-active readStringToNull(long, Nil, MakeLeafRopeNode, RubyLanguage) */) {
                            if (arg1Value_ instanceof Nil) {
                                Nil arg1Value = (Nil) arg1Value_;
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_2 = this.rubyLanguageReference_;
                                RubyLanguage language2 = (RubyLanguage) languageReference_2.get();
                                return readStringToNull(arg0Value, arg1Value, readStringToNull1_makeLeafRopeNode_, language2);
                            }
                        }
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arg0Value_, arg1Value_);
            }

            private RubyString executeAndSpecialize(Object arg0Value, Object arg1Value) {
                // Specializing takes the node's lock so that concurrent first calls do not race on
                // state_ and the inserted children.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = state_;
                    int arg0Value_;
                    if ((arg0Value_ = RubyTypesGen.specializeImplicitLong(arg0Value)) != 0) {
                        long arg0Value1 = RubyTypesGen.asImplicitLong(arg0Value_, arg0Value);
                        int arg1Value_;
                        if ((arg1Value_ = RubyTypesGen.specializeImplicitLong(arg1Value)) != 0) {
                            long arg1Value1 = RubyTypesGen.asImplicitLong(arg1Value_, arg1Value);
                            RubyLanguage language0 = null;
                            if (arg1Value1 == 0) {
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_ = this.rubyLanguageReference_;
                                if (languageReference_ == null) {
                                    this.rubyLanguageReference_ = (lookupLanguageReference(RubyLanguage.class));
                                    languageReference_ = this.rubyLanguageReference_;
                                }
                                language0 = (RubyLanguage) languageReference_.get();
                                // The lock is released before the specialization is called, so the
                                // actual read never runs while holding it. hasLock stops the
                                // finally block from unlocking a second time.
                                this.state_ = state = state | (arg0Value_ << 3) | (arg1Value_ << 7) | 0b1;
                                lock.unlock();
                                hasLock = false;
                                return readNullPointer(arg0Value1, arg1Value1, language0);
                            }
                            RubyLanguage language1 = null;
                            if (arg1Value1 != 0) {
                                // insert adopts the new child into this node before it is used.
                                this.readStringToNull0_makeLeafRopeNode_ = (RopeNodes.MakeLeafRopeNode) this
                                        .insert(RopeNodes.MakeLeafRopeNode.create());
                                TruffleLanguage.LanguageReference<RubyLanguage> languageReference_1 = this.rubyLanguageReference_;
                                if (languageReference_1 == null) {
                                    this.rubyLanguageReference_ = (lookupLanguageReference(RubyLanguage.class));
                                    languageReference_1 = this.rubyLanguageReference_;
                                }
                                language1 = (RubyLanguage) languageReference_1.get();
                                this.state_ = state = state | (arg0Value_ << 3) | (arg1Value_ << 7) | 0b10;
                                lock.unlock();
                                hasLock = false;
                                return readStringToNull(arg0Value1, arg1Value1, readStringToNull0_makeLeafRopeNode_, language1);
                            }
                        }
                        RubyLanguage language2 = null;
                        if (arg1Value instanceof Nil) {
                            Nil arg1Value1 = (Nil) arg1Value;
                            this.readStringToNull1_makeLeafRopeNode_ = (RopeNodes.MakeLeafRopeNode) this
                                    .insert(RopeNodes.MakeLeafRopeNode.create());
                            TruffleLanguage.LanguageReference<RubyLanguage> languageReference_2 = this.rubyLanguageReference_;
                            if (languageReference_2 == null) {
                                this.rubyLanguageReference_ = (lookupLanguageReference(RubyLanguage.class));
                                languageReference_2 = this.rubyLanguageReference_;
                            }
                            language2 = (RubyLanguage) languageReference_2.get();
                            // Only argument 0's type code is recorded here, because argument 1 is
                            // nil and not a long.
                            this.state_ = state = state | (arg0Value_ << 3) | 0b100;
                            lock.unlock();
                            hasLock = false;
                            return readStringToNull(arg0Value1, arg1Value1, readStringToNull1_makeLeafRopeNode_, language2);
                        }
                    }
                    // Reached when argument 0 is not an implicit long, or argument 1 is neither an
                    // implicit long nor nil. The finally block then releases the lock.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arg0Value, arg1Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = state_;
                if ((state & 0b111) == 0 /* no specialization active */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // x & (x - 1) is zero only when a single bit is set. For example, 0b100 &
                    // 0b011 = 0 gives monomorphic, while 0b011 & 0b010 = 0b010 gives polymorphic.
                    if (((state & 0b111) & ((state & 0b111) - 1)) == 0) {
                        return NodeCost.MONOMORPHIC;
                    }
                    return NodeCost.POLYMORPHIC;
                }
            }

        }
    }
}
