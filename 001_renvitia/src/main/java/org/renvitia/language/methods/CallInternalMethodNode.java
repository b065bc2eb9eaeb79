/*
 * Runs an InternalMethod's call target with an argument array that is already packed. Each call
 * site keeps up to DISPATCH_CACHE direct calls keyed by call target, each valid only while its
 * declaring module's methods are unmodified. Once that limit is passed, the cached entries are
 * dropped and every call goes through one IndirectCallNode.
 */
package org.renvitia.language.methods;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.ReportPolymorphism;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;

import org.renvitia.RubyLanguage;
import org.renvitia.language.RubyBaseNode;
import org.renvitia.language.RubyRootNode;

/**
 * Calls an InternalMethod with arguments packed by RubyArguments.
 */
@ReportPolymorphism
@GenerateUncached
public abstract class CallInternalMethodNode extends RubyBaseNode {

    public static CallInternalMethodNode create() {
        return CallInternalMethodNodeGen.create();
    }

    public static CallInternalMethodNode getUncached() {
        return CallInternalMethodNodeGen.getUncached();
    }

    public abstract Object execute(InternalMethod method, Object[] args);

    /**
     * The guard compares call targets by identity. Two InternalMethod objects that return the same
     * target share one entry, and the module assumption is taken from the first of them seen here.
     */
    @Specialization(
            guards = "method.getCallTarget() == cachedCallTarget",
            assumptions = "getModuleAssumption(cachedMethod)",
            limit = "getCacheLimit()")
    protected Object callMethodCached(InternalMethod method, Object[] args,
            @Cached("method.getCallTarget()") RootCallTarget cachedCallTarget,
            @Cached("method") InternalMethod cachedMethod,
            @Cached("createCall(cachedMethod.getName(), cachedCallTarget)") DirectCallNode callNode) {
        return callNode.call(args);
    }

    @Specialization(replaces = "callMethodCached")
    protected Object callMethodUncached(InternalMethod method, Object[] args,
            @Cached IndirectCallNode indirectCallNode) {
        return indirectCallNode.call(method.getCallTarget(), args);
    }

    protected Assumption getModuleAssumption(InternalMethod method) {
        return method.getDeclaringModule().fields.getMethodsUnmodifiedAssumption();
    }

    protected int getCacheLimit() {
        return RubyLanguage.getCurrentLanguage().options.DISPATCH_CACHE;
    }

    protected DirectCallNode createCall(String methodName, RootCallTarget callTarget) {
        final DirectCallNode callNode = DirectCallNode.create(callTarget);
        final RubyRootNode rootNode = RubyRootNode.of(callTarget);
        // A root that asks always to be split gets a cloned call target for this site, so its
        // profiles are not shared with other callers.
        if (rootNode.getSplit() == Split.ALWAYS) {
            callNode.cloneCallTarget();
        }
        return callNode;
    }

}
