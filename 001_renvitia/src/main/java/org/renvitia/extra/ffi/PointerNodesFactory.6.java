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
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

/*
 * Generated factories and node classes for the pointer read and write nodes. Each node
 * converts its arguments with the implicit casts of RubyTypesGen and calls the
 * specialization declared in PointerNodes.
 */
@GeneratedBy(PointerNodes.class)
public final class PointerNodesFactory {

    @GeneratedBy(PointerNodes.PointerReadFloatNode.class)
    public static final class PointerReadFloatNodeFactory implements NodeFactory<PointerNodes.PointerReadFloatNode> {

        /**
         * Stateless singleton handed out by getInstance().
         */
        private static final PointerReadFloatNodeFactory POINTER_READ_FLOAT_NODE_FACTORY_INSTANCE = new PointerReadFloatNodeFactory();

        private PointerReadFloatNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerReadFloatNode> getNodeClass() {
            return PointerNodes.PointerReadFloatNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            // The only constructor shape is one RubyNode[] holding all children, while the
            // execution signature lists one RubyNode per evaluated argument.
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerReadFloatNode createNode(Object... arguments) {
            // A single null is accepted, and the constructor then leaves every child null. Any
            // other argument count or type is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerReadFloatNode> getInstance() {
            return POINTER_READ_FLOAT_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadFloatNode create(RubyNode[] arguments) {
            return new PointerReadFloatNodeFactory.PointerReadFloatNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadFloatNode.class)
        public static final class PointerReadFloatNodeGen extends PointerNodes.PointerReadFloatNode {

            @Child private RubyNode arguments0_;
            /**
             * Bit layout: bit 0 marks the single specialization as active, and bits 1-4 hold the
             * implicit-long cast code returned by RubyTypesGen.specializeImplicitLong. For
             * example, a cast code of 2 gives state 0b101, and the fast path recovers 2 with (5 &
             * 0b11110) >>> 1.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadFloatNodeGen(RubyNode[] arguments) {
                // A null or empty array leaves the child null rather than failing here.
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readFloat(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return this.readFloat(arguments0Value__);
                }
                // state_ is compilation-final, so compiled code has to be invalidated before
                // executeAndSpecialize changes it. Otherwise the compiled fast path would keep
                // using the old constant.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            /**
             * Runs in the interpreter only, after invalidation. It returns double, so execute
             * boxes the result to Object.
             */
            private double executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                int p0Long_implicitCacheLong_;
                // A return of 0 means the value has no implicit conversion to long, which ends in
                // UnsupportedSpecializationException naming the argument node and value.
                if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                    // Cast codes are ORed into the state and never cleared, so each new kind of
                    // argument widens the set the fast path accepts rather than replacing it.
                    state = state | p0Long_implicitCacheLong_ << 1;
                    this.state_ = state = state | 0b1 /* add-active readFloat(long) */;
                    return this.readFloat(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                // With one specialization, the active bit alone decides the cost: unset means
                // never specialized, set means monomorphic.
                if ((state & 0b1) == 0 /* is-not-active readFloat(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerReadDoubleNode.class)
    public static final class PointerReadDoubleNodeFactory implements NodeFactory<PointerNodes.PointerReadDoubleNode> {

        private static final PointerReadDoubleNodeFactory POINTER_READ_DOUBLE_NODE_FACTORY_INSTANCE = new PointerReadDoubleNodeFactory();

        private PointerReadDoubleNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerReadDoubleNode> getNodeClass() {
            return PointerNodes.PointerReadDoubleNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerReadDoubleNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerReadDoubleNode> getInstance() {
            return POINTER_READ_DOUBLE_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadDoubleNode create(RubyNode[] arguments) {
            return new PointerReadDoubleNodeFactory.PointerReadDoubleNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadDoubleNode.class)
        public static final class PointerReadDoubleNodeGen extends PointerNodes.PointerReadDoubleNode {

            @Child private RubyNode arguments0_;
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerReadDoubleNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readDouble(long) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    return this.readDouble(arguments0Value__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private double executeAndSpecialize(Object arguments0Value) {
                int state = this.state_;
                int p0Long_implicitCacheLong_;
                if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                    state = state | p0Long_implicitCacheLong_ << 1;
                    this.state_ = state = state | 0b1 /* add-active readDouble(long) */;
                    return this.readDouble(arguments0Value_);
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active readDouble(long) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerReadPointerNode.class)
    public static final class PointerReadPointerNodeFactory implements NodeFactory<PointerNodes.PointerReadPointerNode> {

        private static final PointerReadPointerNodeFactory POINTER_READ_POINTER_NODE_FACTORY_INSTANCE = new PointerReadPointerNodeFactory();

        private PointerReadPointerNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerReadPointerNode> getNodeClass() {
            return PointerNodes.PointerReadPointerNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerReadPointerNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerReadPointerNode> getInstance() {
            return POINTER_READ_POINTER_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerReadPointerNode create(RubyNode[] arguments) {
            return new PointerReadPointerNodeFactory.PointerReadPointerNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerReadPointerNode.class)
        public static final class PointerReadPointerNodeGen extends PointerNodes.PointerReadPointerNode {

            @Child private RubyNode arguments0_;
            /**
             * The state is volatile here and every change to it happens under getLock(), because
             * this node also lazily stores rubyLanguageReference_. The fast path reads that field
             * without a null check, so it must never see the active bit before the reference is
             * visible.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @CompilerDirectives.CompilationFinal private TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference_;

            private PointerReadPointerNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active readPointer(long, RubyLanguage) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__ = this.rubyLanguageReference_;
                    RubyLanguage language__ = rubyLanguageReference__.get();
                    return this.readPointer(arguments0Value__, language__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_);
            }

            private RubyPointer executeAndSpecialize(Object arguments0Value) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                try {
                    int state = this.state_;
                    RubyLanguage language__ = null;
                    int p0Long_implicitCacheLong_;
                    if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                        long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                        TruffleLanguage.LanguageReference<RubyLanguage> rubyLanguageReference__1 = this.rubyLanguageReference_;
                        if (rubyLanguageReference__1 == null) {
                            // The reference is looked up once, on first specialization, and kept
                            // for later executions of the fast path.
                            this.rubyLanguageReference_ = rubyLanguageReference__1 = super.lookupLanguageReference(RubyLanguage.class);
                        }
                        language__ = rubyLanguageReference__1.get();
                        state = state | p0Long_implicitCacheLong_ << 1;
                        // The active bit is written only after rubyLanguageReference_ has been
                        // stored. Reversing these two writes would let another thread take the
                        // fast path and call get() on a null reference.
                        this.state_ = state = state | 0b1 /* add-active readPointer(long, RubyLanguage) */;
                        // The lock is released before readPointer runs, so the memory read never
                        // executes while holding the node lock. hasLock is cleared so the finally
                        // block does not unlock a second time.
                        lock.unlock();
                        hasLock = false;
                        return this.readPointer(arguments0Value_, language__);
                    }
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active readPointer(long, RubyLanguage) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }

    @GeneratedBy(PointerNodes.PointerWriteCharNode.class)
    public static final class PointerWriteCharNodeFactory implements NodeFactory<PointerNodes.PointerWriteCharNode> {

        private static final PointerWriteCharNodeFactory POINTER_WRITE_CHAR_NODE_FACTORY_INSTANCE = new PointerWriteCharNodeFactory();

        private PointerWriteCharNodeFactory() {
        }

        @Override
        public Class<PointerNodes.PointerWriteCharNode> getNodeClass() {
            return PointerNodes.PointerWriteCharNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class, RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(Arrays.asList((Class<?>) RubyNode[].class));
        }

        @Override
        public PointerNodes.PointerWriteCharNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<PointerNodes.PointerWriteCharNode> getInstance() {
            return POINTER_WRITE_CHAR_NODE_FACTORY_INSTANCE;
        }

        public static PointerNodes.PointerWriteCharNode create(RubyNode[] arguments) {
            return new PointerWriteCharNodeFactory.PointerWriteCharNodeGen(arguments);
        }

        @GeneratedBy(PointerNodes.PointerWriteCharNode.class)
        public static final class PointerWriteCharNodeGen extends PointerNodes.PointerWriteCharNode {

            @Child private RubyNode arguments0_;
            @Child private RubyNode arguments1_;
            /**
             * Bit layout: bit 0 is the active flag, bits 1-4 the implicit-long cast code of the
             * address, and bits 5-7 the implicit-integer cast code of the value. An address code
             * of 1 and a value code of 2 give 1<<1 | 2<<5 | 1 = 0b1000011.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private PointerWriteCharNodeGen(RubyNode[] arguments) {
                this.arguments0_ = arguments != null && 0 < arguments.length ? (RubyNode) arguments[0] : null;
                // A one-element array sets only the address child and leaves the value child null.
                this.arguments1_ = arguments != null && 1 < arguments.length ? (RubyNode) arguments[1] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state = this.state_;
                Object arguments0Value_ = this.arguments0_.execute(frameValue);
                // Both children are executed before any type check, so both have run even when the
                // address turns out to be unconvertible.
                Object arguments1Value_ = this.arguments1_.execute(frameValue);
                if ((state & 0b1) != 0 /* is-active writeChar(long, int) */ && RubyTypesGen.isImplicitLong((state & 0b11110) >>> 1, arguments0Value_)) {
                    long arguments0Value__ = RubyTypesGen.asImplicitLong((state & 0b11110) >>> 1, arguments0Value_);
                    if (RubyTypesGen.isImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_)) {
                        int arguments1Value__ = RubyTypesGen.asImplicitInteger((state & 0b11100000) >>> 5, arguments1Value_);
                        // only values that fit in a signed byte take the fast path
                        if (-128 <= arguments1Value__ && arguments1Value__ <= 127) {
                            return this.writeChar(arguments0Value__, arguments1Value__);
                        }
                    }
                }
                // Also reached when the value is outside -128..127. executeAndSpecialize applies
                // the same range guard, so such a value, for example 200, throws
                // UnsupportedSpecializationException instead of being written.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(arguments0Value_, arguments1Value_);
            }

            private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
                int state = this.state_;
                int p0Long_implicitCacheLong_;
                if ((p0Long_implicitCacheLong_ = RubyTypesGen.specializeImplicitLong(arguments0Value)) != 0) {
                    long arguments0Value_ = RubyTypesGen.asImplicitLong(p0Long_implicitCacheLong_, arguments0Value);
                    int p1Int_implicitCacheLong_;
                    if ((p1Int_implicitCacheLong_ = RubyTypesGen.specializeImplicitInteger(arguments1Value)) != 0) {
                        int arguments1Value_ = RubyTypesGen.asImplicitInteger(p1Int_implicitCacheLong_, arguments1Value);
                        // The range guard is checked before any state bit is set, so an
                        // out-of-range value leaves the node uninitialized.
                        if (-128 <= arguments1Value_ && arguments1Value_ <= 127) {
                            state = state | p0Long_implicitCacheLong_ << 1;
                            state = state | p1Int_implicitCacheLong_ << 5;
                            this.state_ = state = state | 0b1 /* add-active writeChar(long, int) */;
                            return this.writeChar(arguments0Value_, arguments1Value_);
                        }
                    }
                }
                throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
            }

            @Override
            public NodeCost getCost() {
                int state = this.state_;
                if ((state & 0b1) == 0 /* is-not-active writeChar(long, int) */) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }
    }
}
