/*
 * Computes the block for a `&value` argument. nil (no block) and Procs pass through. A Symbol's
 * Proc is built once and kept in the node while Symbol#to_proc stays unredefined. Any other value,
 * and every Symbol once that cache gives way, gets to_proc called, which must answer a Proc. The
 * Symbol's Proc is built with the refinements of the calling frame's declaration context.
 */
package org.renvitia.core.cast;

import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;

import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.core.symbol.SymbolNodes;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;

/**
 * `&value` in a call: nil, a Proc, the Proc of a Symbol, or what to_proc answers.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class ToProcNode extends RubyContextSourceNode {

    @Specialization
    protected Nil doNil(Nil nil) {
        return nil;
    }

    @Specialization
    protected RubyProc doRubyProc(RubyProc proc) {
        return proc;
    }

    // While Symbol#to_proc is not redefined, `&:sym` gives the same Proc every time.
    @Specialization(
            guards = "symbol == cachedSymbol",
            assumptions = "getLanguage().coreMethodAssumptions.symbolToProcAssumption",
            limit = "1")
    protected RubyProc doRubySymbolASTInlined(VirtualFrame frame, RubySymbol symbol,
            @Cached("symbol") RubySymbol cachedSymbol,
            @Cached("getProcForSymbol(getRefinements(frame), cachedSymbol)") RubyProc cachedProc) {
        // The Proc was built once, with the refinements of the frame seen when this specialisation
        // was created. It is returned for every later call with the same Symbol.
        return cachedProc;
    }

    /**
     * Because this replaces the Symbol case, the cached Proc is dropped once a second Symbol or
     * another object arrives. From then on, every Symbol takes the to_proc dispatch below.
     */
    @Specialization(guards = { "!isNil(object)", "!isRubyProc(object)" }, replaces = "doRubySymbolASTInlined")
    protected RubyProc doObject(VirtualFrame frame, Object object,
            @Cached DispatchNode toProc,
            @Cached BranchProfile errorProfile) {
        final Object coerced;
        try {
            // nil is passed as the block and EMPTY_ARGUMENTS as the arguments, so to_proc receives
            // neither.
            coerced = toProc.dispatch(frame, object, "to_proc", nil, EMPTY_ARGUMENTS);
        } catch (RaiseException e) {
            errorProfile.enter();
            // Any NoMethodError from the dispatch is reported as a wrong-argument-type TypeError.
            // This covers an object that lacks to_proc. Any other exception propagates unchanged.
            if (e.getException().getLogicalClass() == coreLibrary().noMethodErrorClass) {
                throw new RaiseException(getContext(), coreExceptions().typeErrorWrongArgumentType(
                        object, "Proc", this));
            }
            throw e;
        }
        // A to_proc that answers anything else, such as a String, raises the bad-coercion
        // TypeError naming to_proc.
        if (coerced instanceof RubyProc) {
            return (RubyProc) coerced;
        }
        errorProfile.enter();
        throw new RaiseException(getContext(), coreExceptions().typeErrorBadCoercion(
                object, "Proc", "to_proc", coerced, this));
    }

    /**
     * Reads the refinements from the declaration context held in the frame's arguments. Only the
     * cached Symbol specialisation uses it.
     */
    protected static Map<RubyModule, RubyModule[]> getRefinements(VirtualFrame frame) {
        return RubyArguments.getDeclarationContext(frame).getRefinements();
    }

    /**
     * Kept behind a TruffleBoundary, so this lookup is never compiled. It runs only when the
     * cached Symbol specialisation is set up.
     */
    @TruffleBoundary
    protected RubyProc getProcForSymbol(Map<RubyModule, RubyModule[]> refinements, RubySymbol symbol) {
        return SymbolNodes.ToProcNode.getOrCreateProc(getContext(), refinements, symbol);
    }

}
