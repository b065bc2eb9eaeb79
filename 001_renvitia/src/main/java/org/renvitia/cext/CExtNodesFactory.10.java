package org.renvitia.cext;

import com.oracle.truffle.api.CompilerDirectives;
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
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(CExtNodes.class)
public final class CExtNodesFactory {

    @GeneratedBy(CExtNodes.CaptureExceptionNode.class)
    public static final class CaptureExceptionNodeFactory implements NodeFactory<CExtNodes.CaptureExceptionNode> {

        private CaptureExceptionNodeFactory() {
        }

        @Override
        public CExtNodes.CaptureExceptionNode createNode(Object... arguments) {
            // Exactly one argument is accepted. It may be null, because casting null to RubyNode[]
            // succeeds and the constructor tolerates it.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.CaptureExceptionNode> getNodeClass() {
            return CExtNodes.CaptureExceptionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.CaptureExceptionNode> getInstance() {
            return CAPTURE_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        /**
         * This is the single shared instance. The private constructor keeps getInstance as the
         * only way to obtain the factory.
         */
        private static final CaptureExceptionNodeFactory CAPTURE_EXCEPTION_NODE_FACTORY_INSTANCE = new CaptureExceptionNodeFactory();

        public static CExtNodes.CaptureExceptionNode create(RubyNode[] arguments) {
            return new CaptureExceptionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.CaptureExceptionNode.class)
        public static final class CaptureExceptionNodeGen extends CExtNodes.CaptureExceptionNode {

            @Child private RubyNode arguments0_;

            /**
             * This is volatile because it is read without the lock in execute and written under
             * the lock in executeAndSpecialize. The write also publishes the profile fields.
             */
            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private BranchProfile exceptionProfile_;
            @CompilerDirectives.CompilationFinal private BranchProfile noExceptionProfile_;

            private CaptureExceptionNodeGen(RubyNode[] arguments) {
                // A null or empty arguments array leaves the child null, and execute then throws
                // NullPointerException on its first call. Only element 0 is used; extra elements
                // are ignored.
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // The fast path needs both the active bit and a RubyProc child value. Any other
                // value falls through to specialization, which throws for it.
                if (state_0 != 0 /* is-active executeWithProtect(RubyProc) */ && (childNodeValue_ instanceof RubyProc)) {
                    RubyProc childNodeValue__ = (RubyProc) childNodeValue_;
                    return executeWithProtect(childNodeValue__, this.exceptionProfile_, this.noExceptionProfile_);
                }
                // The specialization below rewrites @CompilationFinal fields. Compiled code that
                // folded their old values must be invalidated and execution must continue in the
                // interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                Lock lock = getLock();
                // This starts true because lock.lock() follows immediately. The finally block
                // relies on it to release the lock on every early exit, including the
                // unsupported-type throw.
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (!(childNodeValue instanceof RubyProc)) {
                        // A non-RubyProc value leaves state_ and the profiles untouched, so a
                        // later call with a RubyProc can still specialize.
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                    }
                    RubyProc childNodeValue_ = ((RubyProc) childNodeValue);
                    // Both profiles are assigned before the volatile write to state_ below. A
                    // thread that reads state_ != 0 in execute therefore also sees non-null
                    // profiles. Moving these lines after the state write could hand
                    // executeWithProtect null profiles.
                    this.exceptionProfile_ = BranchProfile.create();
                    this.noExceptionProfile_ = BranchProfile.create();
                    // Bit 0 is the only state bit this node uses. Once it is set, execute takes
                    // the fast path for every later RubyProc and never returns here for that type.
                    state_ = state_0 = state_0 | 0b1 /* add-active executeWithProtect(RubyProc) */;
                    // The lock is released before the proc runs. The guest code may run for a long
                    // time, or re-enter this node, and must not do so while holding the
                    // specialization lock.
                    lock.unlock();
                    // Clearing hasLock stops the finally block from unlocking a second time. That
                    // matters when executeWithProtect throws after the explicit unlock.
                    hasLock = false;
                    return executeWithProtect(childNodeValue_, this.exceptionProfile_, this.noExceptionProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                // The cost stays UNINITIALIZED until the first successful specialization. After
                // that there is only one specialization, so the node is MONOMORPHIC.
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(CExtNodes.RaiseExceptionNode.class)
    public static final class RaiseExceptionNodeFactory implements NodeFactory<CExtNodes.RaiseExceptionNode> {

        private RaiseExceptionNodeFactory() {
        }

        @Override
        public CExtNodes.RaiseExceptionNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.RaiseExceptionNode> getNodeClass() {
            return CExtNodes.RaiseExceptionNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.RaiseExceptionNode> getInstance() {
            return RAISE_EXCEPTION_NODE_FACTORY_INSTANCE;
        }

        private static final RaiseExceptionNodeFactory RAISE_EXCEPTION_NODE_FACTORY_INSTANCE = new RaiseExceptionNodeFactory();

        public static CExtNodes.RaiseExceptionNode create(RubyNode[] arguments) {
            return new RaiseExceptionNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.RaiseExceptionNode.class)
        public static final class RaiseExceptionNodeGen extends CExtNodes.RaiseExceptionNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private volatile int state_;

            @CompilerDirectives.CompilationFinal private ConditionProfile runtimeExceptionProfile_;
            @CompilerDirectives.CompilationFinal private ConditionProfile errorProfile_;

            private RaiseExceptionNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // Only a CapturedException child value reaches executeThrow. Any other value goes
                // to specialization and is rejected there.
                if (state_0 != 0 /* is-active executeThrow(CapturedException) */ && (childNodeValue_ instanceof CapturedException)) {
                    CapturedException childNodeValue__ = (CapturedException) childNodeValue_;
                    return executeThrow(childNodeValue__, this.runtimeExceptionProfile_, this.errorProfile_);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int state_0 = state_;
                try {
                    if (!(childNodeValue instanceof CapturedException)) {
                        throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                    }
                    CapturedException childNodeValue_ = ((CapturedException) childNodeValue);
                    // Both profiles are set before the volatile state write, with the same
                    // ordering rule as in CaptureExceptionNodeGen.
                    this.runtimeExceptionProfile_ = ConditionProfile.create();
                    this.errorProfile_ = ConditionProfile.create();
                    state_ = state_0 = state_0 | 0b1 /* add-active executeThrow(CapturedException) */;
                    // The lock is released before executeThrow runs, so the lock is never held
                    // while the exception propagates.
                    lock.unlock();
                    hasLock = false;
                    return executeThrow(childNodeValue_, this.runtimeExceptionProfile_, this.errorProfile_);
                } finally {
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if (state_0 == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_PNode.class)
    public static final class MBCLEN_NEEDMORE_PNodeFactory implements NodeFactory<CExtNodes.MBCLEN_NEEDMORE_PNode> {

        private MBCLEN_NEEDMORE_PNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_NEEDMORE_PNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_NEEDMORE_PNode> getNodeClass() {
            return CExtNodes.MBCLEN_NEEDMORE_PNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.MBCLEN_NEEDMORE_PNode> getInstance() {
            return M_B_C_L_E_N__N_E_E_D_M_O_R_E__P_NODE_FACTORY_INSTANCE;
        }

        private static final MBCLEN_NEEDMORE_PNodeFactory M_B_C_L_E_N__N_E_E_D_M_O_R_E__P_NODE_FACTORY_INSTANCE = new MBCLEN_NEEDMORE_PNodeFactory();

        public static CExtNodes.MBCLEN_NEEDMORE_PNode create(RubyNode[] arguments) {
            return new MBCLEN_NEEDMORE_PNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_PNode.class)
        public static final class MBCLEN_NEEDMORE_PNodeGen extends CExtNodes.MBCLEN_NEEDMORE_PNode {

            @Child private RubyNode arguments0_;

            /**
             * Bit 0 marks mbclenNeedMoreP(int) as active. Bits 1–3 hold the implicit-integer type
             * code.
             */
            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_NEEDMORE_PNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // Bits 1–3 carry the type code chosen at specialization. The same code must be
                // passed to both isImplicitInteger and asImplicitInteger so the check and the
                // conversion agree.
                if ((state_0 & 0b1) != 0 /* is-active mbclenNeedMoreP(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_)) {
                    int childNodeValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_);
                    return mbclenNeedMoreP(childNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                // Specialization here takes no lock, and state_ is a plain field. The new value is
                // written once, after the type code and the active bit are combined in a local.
                int state_0 = state_;
                int fallbackNext;
                // A result of 0 means no implicit integer conversion accepts the value. Any
                // non-zero result is the code that is stored in state_.
                if ((fallbackNext = RubyTypesGen.specializeImplicitInteger(childNodeValue)) != 0) {
                    int childNodeValue_ = RubyTypesGen.asImplicitInteger(fallbackNext, childNodeValue);
                    // The implicit-integer code returned above is stored in bits 1–3, next to the
                    // active bit. For example, a returned code of 2 gives 0b100 here, and 0b101
                    // (5) once bit 0 is added. execute later recovers (5 & 0b1110) >>> 1 = 2. A
                    // code must therefore fit in 3 bits.
                    state_0 = state_0 | (fallbackNext << 1);
                    state_ = state_0 = state_0 | 0b1 /* add-active mbclenNeedMoreP(int) */;
                    return mbclenNeedMoreP(childNodeValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                // Only bit 0 is tested, because bits 1–3 hold the type code and do not by
                // themselves mean the node is specialized.
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }

        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_LENNode.class)
    public static final class MBCLEN_NEEDMORE_LENNodeFactory implements NodeFactory<CExtNodes.MBCLEN_NEEDMORE_LENNode> {

        private MBCLEN_NEEDMORE_LENNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_NEEDMORE_LENNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_NEEDMORE_LENNode> getNodeClass() {
            return CExtNodes.MBCLEN_NEEDMORE_LENNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.MBCLEN_NEEDMORE_LENNode> getInstance() {
            return M_B_C_L_E_N__N_E_E_D_M_O_R_E__L_E_N_NODE_FACTORY_INSTANCE;
        }

        private static final MBCLEN_NEEDMORE_LENNodeFactory M_B_C_L_E_N__N_E_E_D_M_O_R_E__L_E_N_NODE_FACTORY_INSTANCE = new MBCLEN_NEEDMORE_LENNodeFactory();

        public static CExtNodes.MBCLEN_NEEDMORE_LENNode create(RubyNode[] arguments) {
            return new MBCLEN_NEEDMORE_LENNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_NEEDMORE_LENNode.class)
        public static final class MBCLEN_NEEDMORE_LENNodeGen extends CExtNodes.MBCLEN_NEEDMORE_LENNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_NEEDMORE_LENNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // This decodes the same bit layout as MBCLEN_NEEDMORE_PNodeGen: bit 0 is active
                // and bits 1–3 are the type code.
                if ((state_0 & 0b1) != 0 /* is-active mbclenNeedMoreLen(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_)) {
                    int childNodeValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_);
                    return mbclenNeedMoreLen(childNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                int state_0 = state_;
                int fallbackNext;
                if ((fallbackNext = RubyTypesGen.specializeImplicitInteger(childNodeValue)) != 0) {
                    int childNodeValue_ = RubyTypesGen.asImplicitInteger(fallbackNext, childNodeValue);
                    // For example, a code of 3 gives 0b110, and 0b111 once bit 0 is added.
                    state_0 = state_0 | (fallbackNext << 1);
                    state_ = state_0 = state_0 | 0b1 /* add-active mbclenNeedMoreLen(int) */;
                    return mbclenNeedMoreLen(childNodeValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

    @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_PNode.class)
    public static final class MBCLEN_CHARFOUND_PNodeFactory implements NodeFactory<CExtNodes.MBCLEN_CHARFOUND_PNode> {

        private MBCLEN_CHARFOUND_PNodeFactory() {
        }

        @Override
        public CExtNodes.MBCLEN_CHARFOUND_PNode createNode(Object... arguments) {
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        @Override
        public Class<CExtNodes.MBCLEN_CHARFOUND_PNode> getNodeClass() {
            return CExtNodes.MBCLEN_CHARFOUND_PNode.class;
        }

        @Override
        public List<Class<? extends Node>> getExecutionSignature() {
            return Arrays.asList(RubyNode.class);
        }

        @Override
        public List<List<Class<?>>> getNodeSignatures() {
            return Arrays.asList(
                Arrays.asList(RubyNode[].class));
        }

        public static NodeFactory<CExtNodes.MBCLEN_CHARFOUND_PNode> getInstance() {
            return M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__P_NODE_FACTORY_INSTANCE;
        }

        private static final MBCLEN_CHARFOUND_PNodeFactory M_B_C_L_E_N__C_H_A_R_F_O_U_N_D__P_NODE_FACTORY_INSTANCE = new MBCLEN_CHARFOUND_PNodeFactory();

        public static CExtNodes.MBCLEN_CHARFOUND_PNode create(RubyNode[] arguments) {
            return new MBCLEN_CHARFOUND_PNodeGen(arguments);
        }

        @GeneratedBy(CExtNodes.MBCLEN_CHARFOUND_PNode.class)
        public static final class MBCLEN_CHARFOUND_PNodeGen extends CExtNodes.MBCLEN_CHARFOUND_PNode {

            @Child private RubyNode arguments0_;

            @CompilerDirectives.CompilationFinal private int state_;

            private MBCLEN_CHARFOUND_PNodeGen(RubyNode[] arguments) {
                this.arguments0_ = ((arguments != null) && (0 < arguments.length)) ? arguments[0] : null;
            }

            @Override
            public Object execute(VirtualFrame frameValue) {
                int state_0 = state_;
                Object childNodeValue_ = this.arguments0_.execute(frameValue);
                // The type code taken from bits 1–3 selects the int conversion and must match the
                // code used when the node specialized.
                if ((state_0 & 0b1) != 0 /* is-active mbclenCharFoundP(int) */ && RubyTypesGen.isImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_)) {
                    int childNodeValue__ = RubyTypesGen.asImplicitInteger((state_0 & 0b1110) >>> 1, childNodeValue_);
                    return mbclenCharFoundP(childNodeValue__);
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(childNodeValue_);
            }

            private Object executeAndSpecialize(Object childNodeValue) {
                int state_0 = state_;
                int fallbackNext;
                if ((fallbackNext = RubyTypesGen.specializeImplicitInteger(childNodeValue)) != 0) {
                    int childNodeValue_ = RubyTypesGen.asImplicitInteger(fallbackNext, childNodeValue);
                    // The code is shifted past the active bit, so a code of 1 gives 0b010, and
                    // 0b011 with bit 0.
                    state_0 = state_0 | (fallbackNext << 1);
                    state_ = state_0 = state_0 | 0b1 /* add-active mbclenCharFoundP(int) */;
                    return mbclenCharFoundP(childNodeValue_);
                } else {
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, childNodeValue);
                }
            }

            @Override
            public NodeCost getCost() {
                int state_0 = state_;
                if ((state_0 & 0b1) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    return NodeCost.MONOMORPHIC;
                }
            }
        }

    }

}
