package org.renvitia.core.kernel;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import java.util.concurrent.locks.Lock;
import org.renvitia.core.binding.RubyBinding;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(KernelNodes.class)
public final class KernelNodesFactory {

    @GeneratedBy(KernelNodes.EvalNode.class)
    public static final class EvalNodeFactory implements NodeFactory<KernelNodes.EvalNode> {

        private static final EvalNodeFactory EVAL_NODE_FACTORY_INSTANCE = new EvalNodeFactory();

        @Override
        public KernelNodes.EvalNode createNode(Object... arguments) {
            // Exactly one argument is accepted, either a RubyNode array or null. Any other shape
            // is rejected.
            if (arguments.length == 1 && (arguments[0] == null || arguments[0] instanceof RubyNode[])) {
                return create((RubyNode[]) arguments[0]);
            } else {
                throw new IllegalArgumentException("Invalid create signature.");
            }
        }

        public static NodeFactory<KernelNodes.EvalNode> getInstance() {
            return EVAL_NODE_FACTORY_INSTANCE;
        }

        public static KernelNodes.EvalNode create(RubyNode[] arguments) {
            return new EvalNodeGen(arguments);
        }

        @GeneratedBy(KernelNodes.EvalNode.class)
        public static final class EvalNodeGen extends KernelNodes.EvalNode {

            @Node.Child private RubyNode arguments0_;
            @Node.Child private RubyNode arguments1_;
            @Node.Child private RubyNode arguments2_;
            @Node.Child private RubyNode arguments3_;
            @Node.Child private RubyNode arguments4_;
            // bits 0-2: active specializations, bits 3-5: implicit integer cast used for the line
            @CompilerDirectives.CompilationFinal private volatile int state_;
            @Node.Child private EvalBindingNoAddsVarsCachedData evalBindingNoAddsVarsCached_cache;
            @Node.Child private EvalBindingAddsVarsCachedData evalBindingAddsVarsCached_cache;
            @Node.Child private IndirectCallNode evalBindingUncached_callNode_;

            private EvalNodeGen(RubyNode[] arguments) {
                // A null or short array leaves the remaining child slots null.
                this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
                this.arguments1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
                this.arguments2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
                this.arguments3_ = arguments != null && 3 < arguments.length ? arguments[3] : null;
                this.arguments4_ = arguments != null && 4 < arguments.length ? arguments[4] : null;
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue, Object bindingOrSelf, RubyString source, RubyBinding binding, RubyString file, int line) {
                int specializationState = this.state_;
                if ((specializationState & 0b111) != 0) {
                    // Bits 3-5 hold the implicit conversion code recorded for the line argument.
                    // For example, state 0b010001 means specialization 0b1 is active and
                    // conversion code 0b010 must accept the line value, or the call falls through
                    // to re-specialization.
                    if (RubyTypesGen.isImplicitInteger((specializationState & 0b111000) >>> 3, line)) {
                        int line_ = RubyTypesGen.asImplicitInteger((specializationState & 0b111000) >>> 3, line);
                        if ((specializationState & 0b1) != 0) {
                            for (EvalBindingNoAddsVarsCachedData c = this.evalBindingNoAddsVarsCached_cache; c != null; c = c.next_) {
                                // An entry matches on rope content equality of source and file
                                // plus the exact line number.
                                if (c.equalNode_.execute(source.rope, c.cachedSource_) && c.equalNode_.execute(file.rope, c.cachedFile_) && line_ == c.cachedLine_) {
                                    assert !assignsNewUserVariables(getDescriptor(c.cachedRootNode_));
                                    // Content equality alone is not enough: the binding's frame
                                    // descriptor must be the same object the entry was compiled
                                    // against.
                                    if (c.bindingDescriptor_ == getBindingDescriptor(binding)) {
                                        return evalBindingNoAddsVarsCached(bindingOrSelf, source, binding, file, line_, c.cachedSource_, c.cachedFile_, c.cachedLine_, c.bindingDescriptor_, c.cachedRootNode_, c.cachedCallTarget_, c.callNode_, c.equalNode_);
                                    }
                                }
                            }
                        }
                        if ((specializationState & 0b10) != 0) {
                            for (EvalBindingAddsVarsCachedData c1 = this.evalBindingAddsVarsCached_cache; c1 != null; c1 = c1.next_) {
                                if (c1.equalNode_.execute(source.rope, c1.cachedSource_) && c1.equalNode_.execute(file.rope, c1.cachedFile_) && line_ == c1.cachedLine_) {
                                    assert assignsNewUserVariables(getDescriptor(c1.cachedRootNode_));
                                    // An adds-vars entry keeps two roots: the first one assigns
                                    // new variables, while the one actually run does not.
                                    assert !assignsNewUserVariables(getDescriptor(c1.rootNodeToEval_));
                                    if (c1.bindingDescriptor_ == getBindingDescriptor(binding)) {
                                        return evalBindingAddsVarsCached(bindingOrSelf, source, binding, file, line_, c1.cachedSource_, c1.cachedFile_, c1.cachedLine_, c1.bindingDescriptor_, c1.cachedRootNode_, c1.newBindingDescriptor_, c1.rootNodeToEval_, c1.cachedCallTarget_, c1.callNode_, c1.equalNode_);
                                    }
                                }
                            }
                        }
                        // The uncached path is taken only after both caches have missed.
                        if ((specializationState & 0b100) != 0) {
                            return evalBindingUncached(bindingOrSelf, source, binding, file, line_, evalBindingUncached_callNode_);
                        }
                    }
                }
                // The state is about to change, so compiled code that relied on the old state is
                // invalidated before specializing in the interpreter.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingOrSelf, source, binding, file, line);
            }

            @ExplodeLoop
            @Override
            public Object execute(VirtualFrame frameValue) {
                int specializationState = this.state_;
                Object bindingOrSelf = this.arguments0_.execute(frameValue);
                Object source = this.arguments1_.execute(frameValue);
                Object binding = this.arguments2_.execute(frameValue);
                Object file = this.arguments3_.execute(frameValue);
                Object line = this.arguments4_.execute(frameValue);
                // The fast path needs every argument of its expected type and at least one active
                // specialization. Anything else goes through specialization under the lock.
                if ((specializationState & 0b111) != 0 && source instanceof RubyString) {
                    RubyString source_ = (RubyString) source;
                    if (binding instanceof RubyBinding) {
                        RubyBinding binding_ = (RubyBinding) binding;
                        if (file instanceof RubyString) {
                            RubyString file_ = (RubyString) file;
                            if (RubyTypesGen.isImplicitInteger((specializationState & 0b111000) >>> 3, line)) {
                                int line_ = RubyTypesGen.asImplicitInteger((specializationState & 0b111000) >>> 3, line);
                                if ((specializationState & 0b1) != 0) {
                                    for (EvalBindingNoAddsVarsCachedData c = this.evalBindingNoAddsVarsCached_cache; c != null; c = c.next_) {
                                        if (c.equalNode_.execute(source_.rope, c.cachedSource_) && c.equalNode_.execute(file_.rope, c.cachedFile_) && line_ == c.cachedLine_) {
                                            assert !assignsNewUserVariables(getDescriptor(c.cachedRootNode_));
                                            if (c.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                return evalBindingNoAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, c.cachedSource_, c.cachedFile_, c.cachedLine_, c.bindingDescriptor_, c.cachedRootNode_, c.cachedCallTarget_, c.callNode_, c.equalNode_);
                                            }
                                        }
                                    }
                                }
                                if ((specializationState & 0b10) != 0) {
                                    for (EvalBindingAddsVarsCachedData c1 = this.evalBindingAddsVarsCached_cache; c1 != null; c1 = c1.next_) {
                                        if (c1.equalNode_.execute(source_.rope, c1.cachedSource_) && c1.equalNode_.execute(file_.rope, c1.cachedFile_) && line_ == c1.cachedLine_) {
                                            assert assignsNewUserVariables(getDescriptor(c1.cachedRootNode_));
                                            assert !assignsNewUserVariables(getDescriptor(c1.rootNodeToEval_));
                                            if (c1.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                return evalBindingAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, c1.cachedSource_, c1.cachedFile_, c1.cachedLine_, c1.bindingDescriptor_, c1.cachedRootNode_, c1.newBindingDescriptor_, c1.rootNodeToEval_, c1.cachedCallTarget_, c1.callNode_, c1.equalNode_);
                                            }
                                        }
                                    }
                                }
                                if ((specializationState & 0b100) != 0) {
                                    return evalBindingUncached(bindingOrSelf, source_, binding_, file_, line_, evalBindingUncached_callNode_);
                                }
                            }
                        }
                    }
                }
                // Argument values already computed are passed on, so the child nodes are not
                // executed twice.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(bindingOrSelf, source, binding, file, line);
            }

            private Object executeAndSpecialize(Object bindingOrSelf, Object source, Object binding, Object file, Object line) {
                // Specialization runs under the node's lock, so concurrent callers cannot build or
                // link cache entries at the same time.
                Lock lock = getLock();
                boolean hasLock = true;
                lock.lock();
                int specializationState = this.state_;
                int oldSpecializationState = specializationState & 0b111;
                // Cache entries are counted only if the node was already specialized. This lets
                // the finally block detect growth.
                int oldCount = (specializationState != 0 ? countCaches() : 0);
                try {
                    if (source instanceof RubyString) {
                        RubyString source_ = (RubyString) source;
                        if (binding instanceof RubyBinding) {
                            RubyBinding binding_ = (RubyBinding) binding;
                            if (file instanceof RubyString) {
                                RubyString file_ = (RubyString) file;
                                int lineCast;
                                // A cast code of 0 means the line cannot be treated as an int. No
                                // specialization applies, and the method ends in
                                // UnsupportedSpecializationException.
                                if ((lineCast = RubyTypesGen.specializeImplicitInteger(line)) != 0) {
                                    int line_ = RubyTypesGen.asImplicitInteger(lineCast, line);
                                    int noAddsVarsCounter = 0;
                                    EvalBindingNoAddsVarsCachedData noAddsVars = this.evalBindingNoAddsVarsCached_cache;
                                    if ((specializationState & 0b1) != 0) {
                                        while (noAddsVars != null) {
                                            if (noAddsVars.equalNode_.execute(source_.rope, noAddsVars.cachedSource_) && noAddsVars.equalNode_.execute(file_.rope, noAddsVars.cachedFile_) && line_ == noAddsVars.cachedLine_) {
                                                assert !assignsNewUserVariables(getDescriptor(noAddsVars.cachedRootNode_));
                                                if (noAddsVars.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                    // Breaking leaves noAddsVars non-null, so the
                                                    // matching entry is reused instead of compiling
                                                    // again.
                                                    break;
                                                }
                                            }
                                            noAddsVars = noAddsVars.next_;
                                            noAddsVarsCounter++;
                                        }
                                    }
                                    if (noAddsVars == null) {
                                        Rope newSource = StringCachingGuards.privatizeRope(source_);
                                        // The equality node is adopted here and later moved into
                                        // the new entry, which then uses it for its own guard
                                        // checks.
                                        RopeNodes.EqualNode equalNode = this.insert(RopeNodes.EqualNode.create());
                                        // The privatized rope must still equal the original.
                                        // Otherwise no entry is built and the search moves on.
                                        if (equalNode.execute(source_.rope, newSource)) {
                                            Rope newFile = StringCachingGuards.privatizeRope(file_);
                                            if (equalNode.execute(file_.rope, newFile)) {
                                                int newLine = line_;
                                                KernelNodes.EvalNode.RootNodeWrapper newRootNode = compileSource(newSource, getBindingFrame(binding_), newFile, newLine);
                                                if (!assignsNewUserVariables(getDescriptor(newRootNode))) {
                                                    FrameDescriptor newBindingDescriptor = getBindingDescriptor(binding_);
                                                    // Nothing is cached once the list already holds
                                                    // getCacheLimit() entries. In that case noAddsVars
                                                    // stays null, and the adds-vars path or the uncached
                                                    // path is tried next.
                                                    if (newBindingDescriptor == getBindingDescriptor(binding_) && noAddsVarsCounter < getCacheLimit()) {
                                                        // The new entry is prepended: its constructor
                                                        // receives the old head as its next link, so the
                                                        // newest entry is checked first.
                                                        noAddsVars = this.insert(new EvalBindingNoAddsVarsCachedData(this.evalBindingNoAddsVarsCached_cache));
                                                        noAddsVars.cachedSource_ = newSource;
                                                        noAddsVars.cachedFile_ = newFile;
                                                        noAddsVars.cachedLine_ = newLine;
                                                        noAddsVars.bindingDescriptor_ = newBindingDescriptor;
                                                        noAddsVars.cachedRootNode_ = newRootNode;
                                                        noAddsVars.cachedCallTarget_ = createCallTarget(newRootNode);
                                                        noAddsVars.callNode_ = noAddsVars.insertAccessor(DirectCallNode.create(noAddsVars.cachedCallTarget_));
                                                        noAddsVars.equalNode_ = noAddsVars.insertAccessor(equalNode);
                                                        this.evalBindingNoAddsVarsCached_cache = noAddsVars;
                                                        // The conversion code that produced the int line is
                                                        // ORed into bits 3-5 so the fast paths accept the
                                                        // same input type later. It is set together with the
                                                        // specialization bit, never on its own.
                                                        specializationState |= lineCast << 3;
                                                        // The bit is written to the volatile state only
                                                        // after the new entry is fully filled and linked in
                                                        // as the list head.
                                                        this.state_ = specializationState |= 0b1;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // An existing entry matched. Setting the same bits again
                                        // is harmless and keeps the line cast recorded.
                                        specializationState |= lineCast << 3;
                                        this.state_ = specializationState |= 0b1;
                                    }
                                    // The lock is released before the evaluated code runs. hasLock
                                    // is cleared so the finally block does not unlock a second
                                    // time.
                                    if (noAddsVars != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return evalBindingNoAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, noAddsVars.cachedSource_, noAddsVars.cachedFile_, noAddsVars.cachedLine_, noAddsVars.bindingDescriptor_, noAddsVars.cachedRootNode_, noAddsVars.cachedCallTarget_, noAddsVars.callNode_, noAddsVars.equalNode_);
                                    }
                                    // This is reached only when no no-adds-vars entry matched and
                                    // none was created, for example because the code assigns new
                                    // variables or the limit was hit.
                                    int addsVarsCounter = 0;
                                    EvalBindingAddsVarsCachedData addsVars = this.evalBindingAddsVarsCached_cache;
                                    if ((specializationState & 0b10) != 0) {
                                        while (addsVars != null) {
                                            if (addsVars.equalNode_.execute(source_.rope, addsVars.cachedSource_) && addsVars.equalNode_.execute(file_.rope, addsVars.cachedFile_) && line_ == addsVars.cachedLine_) {
                                                assert assignsNewUserVariables(getDescriptor(addsVars.cachedRootNode_));
                                                assert !assignsNewUserVariables(getDescriptor(addsVars.rootNodeToEval_));
                                                if (addsVars.bindingDescriptor_ == getBindingDescriptor(binding_)) {
                                                    break;
                                                }
                                            }
                                            addsVars = addsVars.next_;
                                            addsVarsCounter++;
                                        }
                                    }
                                    if (addsVars == null) {
                                        Rope newSource1 = StringCachingGuards.privatizeRope(source_);
                                        RopeNodes.EqualNode equalNode1 = this.insert(RopeNodes.EqualNode.create());
                                        if (equalNode1.execute(source_.rope, newSource1)) {
                                            Rope newFile1 = StringCachingGuards.privatizeRope(file_);
                                            if (equalNode1.execute(file_.rope, newFile1)) {
                                                int newLine1 = line_;
                                                KernelNodes.EvalNode.RootNodeWrapper newRootNode1 = compileSource(newSource1, getBindingFrame(binding_), newFile1, newLine1);
                                                if (assignsNewUserVariables(getDescriptor(newRootNode1))) {
                                                    // The descriptor from the first compile is copied
                                                    // and the source is compiled again against that
                                                    // copy. The new variables are then already declared,
                                                    // so rootNodeToEval must not assign any new ones.
                                                    FrameDescriptor newBindingDescriptorCopy = getDescriptor(newRootNode1).copy();
                                                    KernelNodes.EvalNode.RootNodeWrapper rootNodeToEval = compileSource(newSource1, getBindingFrame(binding_), newBindingDescriptorCopy, newFile1, newLine1);
                                                    if (!assignsNewUserVariables(getDescriptor(rootNodeToEval))) {
                                                        FrameDescriptor newBindingDescriptor1 = getBindingDescriptor(binding_);
                                                        if (newBindingDescriptor1 == getBindingDescriptor(binding_) && addsVarsCounter < getCacheLimit()) {
                                                            addsVars = this.insert(new EvalBindingAddsVarsCachedData(this.evalBindingAddsVarsCached_cache));
                                                            addsVars.cachedSource_ = newSource1;
                                                            addsVars.cachedFile_ = newFile1;
                                                            addsVars.cachedLine_ = newLine1;
                                                            addsVars.bindingDescriptor_ = newBindingDescriptor1;
                                                            addsVars.cachedRootNode_ = newRootNode1;
                                                            addsVars.newBindingDescriptor_ = newBindingDescriptorCopy;
                                                            addsVars.rootNodeToEval_ = rootNodeToEval;
                                                            // The call target comes from rootNodeToEval, not
                                                            // from the first compiled root, which is kept only
                                                            // for the guard assertions.
                                                            addsVars.cachedCallTarget_ = createCallTarget(rootNodeToEval);
                                                            addsVars.callNode_ = addsVars.insertAccessor(DirectCallNode.create(addsVars.cachedCallTarget_));
                                                            addsVars.equalNode_ = addsVars.insertAccessor(equalNode1);
                                                            this.evalBindingAddsVarsCached_cache = addsVars;
                                                            specializationState |= lineCast << 3;
                                                            this.state_ = specializationState |= 0b10;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        specializationState |= lineCast << 3;
                                        this.state_ = specializationState |= 0b10;
                                    }
                                    if (addsVars != null) {
                                        lock.unlock();
                                        hasLock = false;
                                        return evalBindingAddsVarsCached(bindingOrSelf, source_, binding_, file_, line_, addsVars.cachedSource_, addsVars.cachedFile_, addsVars.cachedLine_, addsVars.bindingDescriptor_, addsVars.cachedRootNode_, addsVars.newBindingDescriptor_, addsVars.rootNodeToEval_, addsVars.cachedCallTarget_, addsVars.callNode_, addsVars.equalNode_);
                                    }
                                    // Reached only when no cached entry matched and none could be
                                    // added. The uncached bit is ORed in, so the cached bits stay
                                    // set and the fast paths still try both caches before it.
                                    this.evalBindingUncached_callNode_ = this.insert(IndirectCallNode.create());
                                    specializationState |= lineCast << 3;
                                    this.state_ = specializationState |= 0b100;
                                    lock.unlock();
                                    hasLock = false;
                                    return evalBindingUncached(bindingOrSelf, source_, binding_, file_, line_, evalBindingUncached_callNode_);
                                }
                            }
                        }
                    }
                    // Reached when source or file is not a RubyString, binding is not a
                    // RubyBinding, or line has no implicit int conversion.
                    throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_, this.arguments3_, this.arguments4_}, bindingOrSelf, source, binding, file, line);
                } finally {
                    // Polymorphism is reported only for nodes that were already specialized before
                    // this call. The first specialization is never reported.
                    if (oldSpecializationState != 0) {
                        checkForPolymorphicSpecialize(oldSpecializationState, oldCount);
                    }
                    if (hasLock) {
                        lock.unlock();
                    }
                }
            }

            private void checkForPolymorphicSpecialize(int oldState, int oldCacheCount) {
                int newState = this.state_ & 0b111;
                // A new specialization bit or a larger total entry count since the call began
                // counts as going polymorphic.
                if ((oldState ^ newState) != 0 || oldCacheCount < countCaches()) {
                    reportPolymorphicSpecialize();
                }
            }

            /**
             * Both cache lists are counted together, so growth in either one is noticed.
             */
            private int countCaches() {
                int cacheCount = 0;
                for (EvalBindingNoAddsVarsCachedData c = this.evalBindingNoAddsVarsCached_cache; c != null; c = c.next_) {
                    cacheCount++;
                }
                for (EvalBindingAddsVarsCachedData c1 = this.evalBindingAddsVarsCached_cache; c1 != null; c1 = c1.next_) {
                    cacheCount++;
                }
                return cacheCount;
            }

            @Override
            public NodeCost getCost() {
                int specializationState = this.state_;
                if ((specializationState & 0b111) == 0) {
                    return NodeCost.UNINITIALIZED;
                } else {
                    // The node is monomorphic only when at most one specialization bit is set and
                    // neither cache list has more than one entry.
                    if (Integer.bitCount(specializationState & 0b111) <= 1) {
                        EvalBindingNoAddsVarsCachedData noAddsVars_ = this.evalBindingNoAddsVarsCached_cache;
                        EvalBindingAddsVarsCachedData addsVars_ = this.evalBindingAddsVarsCached_cache;
                        if ((noAddsVars_ == null || noAddsVars_.next_ == null) && (addsVars_ == null || addsVars_.next_ == null)) {
                            return NodeCost.MONOMORPHIC;
                        }
                    }
                }
                return NodeCost.POLYMORPHIC;
            }

        }
    }
}
