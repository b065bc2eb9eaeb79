/*
 * Invokes a RubyProc's call target with frame arguments built by packArguments, which may spread a
 * single Array argument over the block's parameters. It is a Truffle DSL node. callBlockCached
 * keeps one DirectCallNode per distinct call target, up to the YIELD_CACHE limit from
 * LanguageOptions. Past that limit, callBlockUncached replaces every cached entry and calls
 * through one IndirectCallNode. YieldNode calls it with the block's own self and declaration
 * context, and getUncached gives a version that runs without being adopted into a node tree.
 */
package org.renvitia.language.yield;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.array.library.ArrayStoreLibrary;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.Split;

/**
 * Calls a block with a self, a block of its own and arguments.
 */
@ReportPolymorphism
@GenerateUncached
@ImportStatic(CallBlockNode.class)
public abstract class CallBlockNode extends RubyBaseNode {

    public static CallBlockNode create() {
        return CallBlockNodeGen.create();
    }

    public static CallBlockNode getUncached() {
        return CallBlockNodeGen.getUncached();
    }

    public abstract Object executeCallBlock(DeclarationContext declarationContext, RubyProc block, Object self,
            Object blockArgument, Object[] args);

    /**
     * The guard compares call targets, not RubyProc objects, so any proc whose callTarget is
     * identical hits the same entry. With YIELD_CACHE at 8, a ninth distinct target reaching this
     * node switches it to callBlockUncached.
     */
    @Specialization(guards = "getBlockCallTarget(block) == cachedCallTarget", limit = "getCacheLimit()")
    protected Object callBlockCached(
            DeclarationContext declarationContext,
            RubyProc block,
            Object self,
            Object blockArgument,
            Object[] args,
            @CachedContext(RubyLanguage.class) RubyContext context,
            @Cached("getBlockCallTarget(block)") RootCallTarget cachedCallTarget,
            @Cached("createBlockCallNode(context, block, cachedCallTarget)") DirectCallNode callNode) {
        final Object[] frameArguments = packArguments(declarationContext, block, self, blockArgument, args);
        return callNode.call(frameArguments);
    }

    /**
     * Because it replaces callBlockCached, once taken the node drops its direct call nodes, and
     * every later call goes through the single IndirectCallNode whatever its target.
     */
    @Specialization(replaces = "callBlockCached")
    protected Object callBlockUncached(
            DeclarationContext declarationContext,
            RubyProc block,
            Object self,
            Object blockArgument,
            Object[] args,
            @Cached IndirectCallNode callNode) {
        final Object[] frameArguments = packArguments(declarationContext, block, self, blockArgument, args);
        return callNode.call(getBlockCallTarget(block), frameArguments);
    }

    private static Object[] packArguments(DeclarationContext declarationContext, RubyProc block, Object self,
            Object blockArgument, Object[] arguments) {
        // Destructuring applies only to a non-lambda given exactly one argument that is a
        // RubyArray, and only when shouldDestructure accepts the arity; a lambda always keeps the
        // Array as one argument. For example, `|a, b|` given [1, 2] receives 1 and 2, while `|a|`
        // given [1, 2] receives the Array.
        if (arguments.length == 1 && !block.isLambda() && arguments[0] instanceof RubyArray &&
                shouldDestructure(block.sharedMethodInfo.getArity())) {
            arguments = toObjectArray((RubyArray) arguments[0]);
        }
        // The packed frame arguments carry the proc's declaration frame, its method and
        // frame-on-stack marker, then the given declaration context, self and blockArgument, then
        // the arguments, spread or not.
        return RubyArguments.pack(
                block.declarationFrame,
                null,
                block.method,
                declarationContext,
                block.frameOnStackMarker,
                self,
                blockArgument,
                arguments);
    }

    /**
     * A proc given one Array spreads it over its parameters when it has required, optional or keyword
     * ones, but not when it has just one required parameter (`|a|`).
     */
    private static boolean shouldDestructure(Arity arity) {
        // `|a, b|` has preRequired 2, so onlyOne is false, and required 2 > 0 gives true. `|a|`
        // makes onlyOne true and gives false. `|a = 1|` is not onlyOne, and hasOptional gives
        // true. `|*r|` has no required, optional or keyword parameter and gives false, so a
        // yielded [1, 2] stays one argument.
        final boolean onlyOne = arity.getPreRequired() == 1 && arity.getPostRequired() == 0 &&
                !arity.hasOptional() && !arity.hasRest() && !arity.acceptsKeywords();
        return !onlyOne && (arity.getRequired() > 0 || arity.hasOptional() || arity.acceptsKeywords());
    }

    /**
     * The uncached ArrayStoreLibrary call sits behind a TruffleBoundary so it stays out of
     * compiled code. It answers the first array.size elements of the store, boxed, as an Object[].
     */
    @TruffleBoundary
    private static Object[] toObjectArray(RubyArray array) {
        return ArrayStoreLibrary.getUncached().boxedCopyOfRange(array.store, 0, array.size);
    }

    public static RootCallTarget getBlockCallTarget(RubyProc block) {
        return block.callTarget;
    }

    protected DirectCallNode createBlockCallNode(RubyContext context, RubyProc block, RootCallTarget callTarget) {
        final DirectCallNode callNode = DirectCallNode.create(callTarget);
        // When the block's root node asks for Split.ALWAYS, cloneCallTarget gives this call site a
        // copy of the target of its own, so its profiles are not shared with other sites. Any
        // other Split value keeps the shared target.
        if (RubyRootNode.of(callTarget).getSplit() == Split.ALWAYS) {
            callNode.cloneCallTarget();
        }
        return callNode;
    }

    protected int getCacheLimit() {
        // Read from the current language, so every context of the language uses the same limit;
        // LanguageOptions copies it from the default-cache option.
        return RubyLanguage.getCurrentLanguage().options.YIELD_CACHE;
    }

}
