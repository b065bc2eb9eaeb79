/*
 * Implements Proc's core methods and several primitives as Truffle nodes over RubyProc. The nodes
 * read a RubyProc's final fields and either answer from them or build a new RubyProc through
 * withType or the constructor. Calls go through CallBlockNode, with self taken from
 * YieldNode.getSelf. Proc.new with no block reads the caller's frame for a block and then
 * re-enters itself with that block.
 */
package org.renvitia.core.proc;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.MaterializedFrame;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.api.profiles.ConditionProfile;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.binding.BindingNodes;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.kernel.KernelNodes;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.symbol.SymbolNodes;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.ReadCallerFrameNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.locals.FindDeclarationVariableNodes.FindAndReadDeclarationVariableNode;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.LogicalClassNode;
import org.renvitia.language.yield.CallBlockNode;
import org.renvitia.language.yield.YieldNode;

@CoreModule(value = "Proc", isClass = true)
public abstract class ProcNodes {

    /**
     * The arguments of the current block as one value: nil, the one argument, or an Array.
     */
    @Primitive(name = "single_block_arg")
    public abstract static class SingleBlockArgNode extends PrimitiveArrayArgumentsNode {

        /**
         * For a block called with no arguments the result is nil; with (5) it is 5; with (1, 2) it
         * is a new Array [1, 2].
         */
        @Specialization
        protected Object singleBlockArg(VirtualFrame frame,
                @Cached ConditionProfile emptyArgsProfile,
                @Cached ConditionProfile singleArgProfile) {
            final int count = RubyArguments.getArgumentsCount(frame);
            if (emptyArgsProfile.profile(count == 0)) {
                return nil;
            } else if (singleArgProfile.profile(count == 1)) {
                return RubyArguments.getArgument(frame, 0);
            } else {
                return ArrayHelpers.createArray(getContext(), RubyArguments.getArguments(frame));
            }
        }

    }

    @CoreMethod(names = "arity")
    public abstract static class ArityNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int arity(RubyProc proc) {
            // Lambdas and procs read different numbers from the same Arity object, and the choice
            // depends only on the proc's type.
            if (proc.isLambda()) {
                return proc.sharedMethodInfo.getArity().getArityNumber();
            }
            return proc.sharedMethodInfo.getArity().getProcArityNumber();
        }

    }

    @CoreMethod(names = "source_location")
    public abstract static class SourceLocationNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object sourceLocation(RubyProc proc) {
            // The location comes from the SharedMethodInfo, so every Proc made from the same block
            // reports the same location.
            return ProcOperations.sourceLocation(getContext(), proc.sharedMethodInfo.getSourceSection());
        }

    }

    @CoreMethod(names = { "call", "[]", "yield" }, rest = true, needsBlock = true)
    public abstract static class CallNode extends CoreMethodArrayArgumentsNode {

        @Child private CallBlockNode callBlockNode = CallBlockNode.create();

        // Both specializations run the block with the proc's own declaration context and self.
        // When call receives no block, nil is passed as the block.
        @Specialization
        protected Object call(RubyProc proc, Object[] args, RubyProc block) {
            return callBlockNode.executeCallBlock(proc.declarationContext, proc, YieldNode.getSelf(proc), block,
                    args);
        }

        @Specialization
        protected Object call(RubyProc proc, Object[] args, NotProvided block) {
            return callBlockNode.executeCallBlock(proc.declarationContext, proc, YieldNode.getSelf(proc), nil,
                    args);
        }

    }

    @CoreMethod(names = { "dup", "clone" })
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class DupNode extends UnaryCoreMethodNode {

        @Child private LogicalClassNode logicalClassNode = LogicalClassNode.create();

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyProc dup(RubyProc proc,
                @Cached AllocateHelperNode allocateHelper,
                @CachedLanguage RubyLanguage language) {
            // The copy keeps the type and every other field of the original. It takes its class
            // from LogicalClassNode, plus that class's cached shape. dup and clone behave the same
            // way here.
            final RubyClass procClass = logicalClassNode.executeLogicalClass(proc);
            return proc.withType(proc.type, procClass, allocateHelper.getCachedShape(procClass));
        }

    }

    @CoreMethod(names = "lambda?")
    public abstract static class LambdaNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean lambda(RubyProc proc) {
            return proc.isLambda();
        }

    }

    @CoreMethod(names = "parameters")
    public abstract static class ParametersNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray parameters(RubyProc proc) {
            // Passing isLambda lets a proc's required parameters be reported as optional.
            return ProcOperations.argumentDescriptorsToParameters(getContext(),
                    proc.sharedMethodInfo.getArgumentDescriptors(), proc.isLambda());
        }

    }

    @CoreMethod(names = "binding")
    public abstract static class BindingNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyBinding binding(RubyProc proc) {
            // A Proc without a declaration frame cannot give a Binding, so ArgumentError is raised
            // instead.
            if (proc.declarationFrame == null) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "Can't create Binding from C level function",
                        this));
            }
            return BindingNodes.createBinding(getContext(), proc.declarationFrame,
                    proc.sharedMethodInfo.getSourceSection());
        }

    }

    /**
     * Proc.new: the block as a Proc of the class; a subclass runs its initialize.
     */
    @CoreMethod(names = "new", onSingleton = true, rest = true, needsBlock = true)
    public abstract static class ProcNewNode extends CoreMethodArrayArgumentsNode {

        public static ProcNewNode create() {
            return ProcNodesFactory.ProcNewNodeFactory.create(null);
        }

        public abstract RubyProc executeProcNew(VirtualFrame frame, RubyClass procClass, Object[] args, Object block);

        /**
         * Uses the block of the caller's method frame. If there is no caller frame, or that block
         * is nil, ArgumentError is raised. Otherwise the node recurses with the found block, which
         * then takes one of the RubyProc specializations below.
         */
        @Specialization
        protected RubyProc proc(VirtualFrame frame, RubyClass procClass, Object[] args, NotProvided block,
                @Cached FindAndReadDeclarationVariableNode readNode,
                @Cached ReadCallerFrameNode readCaller,
                @Cached ProcNewNode recurseNode) {
            final MaterializedFrame callerFrame = readCaller.execute(frame);
            final Object parentBlock = callerFrame == null ? nil : KernelNodes.getMethodFrameBlock(callerFrame);
            if (parentBlock == nil) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "tried to create Proc object without a block",
                        this));
            }
            return recurseNode.executeProcNew(frame, procClass, args, parentBlock);
        }

        /**
         * When the class is exactly Proc and the block still has Proc's instance shape, the block
         * itself is returned without a copy.
         */
        @Specialization(guards = { "procClass == getProcClass()", "block.getShape() == getProcShape()" })
        protected RubyProc procNormalOptimized(RubyClass procClass, Object[] args, RubyProc block) {
            return block;
        }

        /**
         * The block already has the requested class, so it is returned as is and initialize is not
         * called.
         */
        @Specialization(guards = "procClass == metaClass(block)")
        protected RubyProc procNormal(RubyClass procClass, Object[] args, RubyProc block) {
            return block;
        }

        /**
         * Handles a subclass, for example MyProc.new { } with class MyProc < Proc. The block is
         * copied with MyProc and its cached shape. initialize is then called on the copy with the
         * original block and the arguments. The copy must exist first, because it is the receiver
         * of initialize.
         */
        @Specialization(guards = "procClass != metaClass(block)")
        protected RubyProc procSpecial(RubyClass procClass, Object[] args, RubyProc block,
                @Cached AllocateHelperNode allocateHelper,
                @Cached DispatchNode initialize,
                @CachedLanguage RubyLanguage language) {
            final RubyProc proc = block.withType(block.type, procClass, allocateHelper.getCachedShape(procClass));
            initialize.callWithBlock(proc, "initialize", block, args);
            return proc;
        }

        protected RubyClass getProcClass() {
            return coreLibrary().procClass;
        }

        protected Shape getProcShape() {
            return coreLibrary().procClass.instanceShape;
        }

        protected RubyClass metaClass(RubyProc object) {
            return object.getMetaClass();
        }

    }

    /**
     * A Proc that runs the block but has the arity and parameters of the user's proc.
     */
    @Primitive(name = "proc_create_same_arity")
    public abstract static class ProcCreateSameArityNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected RubyProc createSameArityProc(RubyProc userProc, RubyProc block,
                @Cached AllocateHelperNode allocateHelper,
                @CachedLanguage RubyLanguage language) {
            final RubyClass procClass = coreLibrary().procClass;
            // The result always has class Proc. Its type and SharedMethodInfo come from userProc,
            // so arity and parameters match the user's proc; everything else comes from block. The
            // constructor picks block's proc or lambda call target according to userProc's type.
            // The frame marker is kept only for PROC; a lambda gets null.
            return new RubyProc(
                    procClass,
                    allocateHelper.getCachedShape(procClass),
                    userProc.type,
                    userProc.sharedMethodInfo,
                    block.callTargetForProc,
                    block.callTargetForLambda,
                    block.declarationFrame,
                    block.method,
                    block.block,
                    userProc.type == ProcType.PROC ? block.frameOnStackMarker : null,
                    block.declarationContext);
        }

    }

    /**
     * The Symbol of a Proc made by Symbol#to_proc, else nil.
     */
    @Primitive(name = "proc_symbol_to_proc_symbol")
    public abstract static class ProcSymbolToProcSymbolNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object symbolToProcSymbol(RubyProc proc) {
            // Checks whether the body of the root node behind callTarget is a SymbolProcNode. If
            // so, the Symbol comes from the name in the SharedMethodInfo.
            if (RubyRootNode.of(proc.callTarget).getBody() instanceof SymbolNodes.SymbolProcNode) {
                return getSymbol(proc.sharedMethodInfo.getName());
            }
            return nil;
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends UnaryCoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected RubyProc allocate(RubyClass rubyClass) {
            // Always raises TypeError naming the class.
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    "allocator undefined for " + rubyClass.fields.getName(),
                    this));
        }

    }

}
