/*
 * Implements the Symbol core methods: listing all symbols, identity equality, hashing, conversion
 * to String, to_proc, and an allocator that refuses. to_proc builds a lambda whose body is a
 * SymbolProcNode and caches it per symbol and refinement map, while HashNode caches the hash per
 * symbol. Equality and both caches rely on there being one symbol instance per name, so an
 * identity compare stands in for comparing names.
 */
package org.renvitia.core.symbol;

import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.proc.ProcType;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.Arity;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.SharedMethodInfo;
import org.renvitia.language.methods.Split;
import org.renvitia.parser.ArgumentDescriptor;

@CoreModule(value = "Symbol", isClass = true)
public abstract class SymbolNodes {

    @CoreMethod(names = "all_symbols", onSingleton = true, needsSelf = false)
    public abstract static class AllSymbolsNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object allSymbols() {
            // The result is a snapshot: symbols created later do not appear in the returned array.
            return ArrayHelpers.createArray(getContext(), getLanguage().symbolTable.allSymbols().toArray());
        }

    }

    @CoreMethod(names = { "==", "===", "eql?" }, required = 1)
    public abstract static class EqualNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean equal(RubySymbol symbol, Object other) {
            // Identity is enough because each name has a single symbol instance; any other kind of
            // object gives false.
            return symbol == other;
        }

    }

    @CoreMethod(names = "hash")
    public abstract static class HashNode extends CoreMethodArrayArgumentsNode {

        public static HashNode create() {
            return SymbolNodesFactory.HashNodeFactory.create(null);
        }

        public abstract long execute(RubySymbol symbol);

        /**
         * Holds up to four symbols per call site, each with its hash computed once by the uncached
         * case. isPreInitializing returns false here, so that guard never blocks caching.
         */
        @Specialization(
                guards = { "symbol == cachedSymbol", "!preInitializing" },
                limit = "getIdentityCacheLimit()")
        protected long hashCached(RubySymbol symbol,
                @Cached("isPreInitializing()") boolean preInitializing,
                @Cached("symbol") RubySymbol cachedSymbol,
                @Cached("hash(cachedSymbol)") long cachedHash) {
            return cachedHash;
        }

        @Specialization
        protected long hash(RubySymbol symbol) {
            // Passes the context's hashing seed in, so the result depends on that seed as well as
            // on the name.
            return symbol.computeHashCode(getContext().getHashing());
        }

        protected boolean isPreInitializing() {
            return false;
        }

        protected int getIdentityCacheLimit() {
            return 4;
        }

    }

    @CoreMethod(names = "to_proc")
    public abstract static class ToProcNode extends CoreMethodArrayArgumentsNode {

        public abstract RubyProc execute(VirtualFrame frame, RubySymbol symbol);

        /**
         * Keys the cache on both the symbol and the caller's refinement map because the lambda
         * captures those refinements; each new pair adds an entry, up to four.
         */
        @Specialization(
                guards = { "symbol == cachedSymbol", "getRefinements(frame) == cachedRefinements" },
                limit = "getIdentityCacheLimit()")
        protected RubyProc toProcCached(VirtualFrame frame, RubySymbol symbol,
                @Cached("symbol") RubySymbol cachedSymbol,
                @Cached("getRefinements(frame)") Map<RubyModule, RubyModule[]> cachedRefinements,
                @Cached("getOrCreateProc(getContext(), cachedRefinements, symbol)") RubyProc cachedProc) {
            // Repeated calls at one site with the same symbol and refinements return the very same
            // Proc object.
            return cachedProc;
        }

        @Specialization(replaces = "toProcCached")
        protected RubyProc toProcUncached(VirtualFrame frame, RubySymbol symbol) {
            // Past the limit, every call builds a fresh lambda and call target, because
            // getOrCreateProc creates them every time it runs.
            return getOrCreateProc(getContext(), getRefinements(frame), symbol);
        }

        /**
         * A lambda that sends the symbol to its first argument, with the rest and the block, and with the
         * refinements of the code that made it.
         */
        @TruffleBoundary
        public static RubyProc getOrCreateProc(RubyContext rubyContext, Map<RubyModule, RubyModule[]> refinements,
                RubySymbol symbol) {
            final RubyLanguage language = rubyContext.getLanguage();
            // The method is named after the symbol and shown as &: followed by the name, so
            // :upcase appears as &:upcase.
            final SharedMethodInfo sharedMethodInfo = new SharedMethodInfo(
                    rubyContext.getCoreLibrary().sourceSection,
                    null,
                    new Arity(1, 0, true),
                    symbol.getString(),
                    0,
                    "&:" + symbol.getString(),
                    "symbol",
                    ArgumentDescriptor.ANY);
            // The root gets a new FrameDescriptor, and its body is a SymbolProcNode for this
            // symbol's string.
            final RubyRootNode rootNode = new RubyRootNode(
                    language,
                    rubyContext.getCoreLibrary().sourceSection,
                    new FrameDescriptor(),
                    sharedMethodInfo,
                    new SymbolProcNode(symbol.getString()),
                    Split.HEURISTIC);
            // A separate call target is created for each lambda built.
            final RootCallTarget callTarget = Truffle.getRuntime().createCallTarget(rootNode);
            final RubyClass procClass = rubyContext.getCoreLibrary().procClass;
            // Builds a lambda whose self is the main object. Null refinements become
            // DeclarationContext.NONE; otherwise the refinements are wrapped in a public
            // DeclarationContext.
            return new RubyProc(
                    procClass,
                    procClass.instanceShape,
                    ProcType.LAMBDA,
                    sharedMethodInfo,
                    callTarget,
                    callTarget,
                    null,
                    null,
                    rubyContext.getCoreLibrary().mainObject,
                    null,
                    refinements == null ? DeclarationContext.NONE
                            : new DeclarationContext(Visibility.PUBLIC, null, refinements));
        }

        protected Map<RubyModule, RubyModule[]> getRefinements(VirtualFrame frame) {
            // A frame with no declaration context yields null refinements.
            final DeclarationContext declarationContext = RubyArguments.getDeclarationContext(frame);
            return declarationContext == null ? null : declarationContext.getRefinements();
        }

        protected int getIdentityCacheLimit() {
            return 4;
        }

    }

    /**
     * The body of a Symbol#to_proc lambda.
     */
    public static final class SymbolProcNode extends RubyContextSourceNode {

        private final String symbol;
        @Child private DispatchNode callNode = DispatchNode.create(DispatchNode.PUBLIC);

        public SymbolProcNode(String symbol) {
            this.symbol = symbol;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            // The first argument is the receiver. For example, calling the lambda of :upcase with
            // "a" sends upcase to "a" with no arguments, while calling it with no arguments raises
            // ArgumentError.
            final int count = RubyArguments.getArgumentsCount(frame);
            if (count < 1) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("no receiver given", this));
            }
            // The remaining arguments and the block are passed along; the dispatch is public, so
            // private methods are not reached the way a self call would reach them.
            return callNode.dispatch(frame, RubyArguments.getArgument(frame, 0), symbol, RubyArguments.getBlock(frame),
                    RubyArguments.getArguments(frame, 1));
        }

    }

    @CoreMethod(names = { "to_s", "name", "id2name" })
    public abstract static class ToSNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString toS(RubySymbol symbol,
                @Cached StringNodes.MakeStringNode makeStringNode) {
            // Builds the String from the symbol's rope rather than from its Java String.
            return makeStringNode.fromRope(symbol.getRope());
        }

    }

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AllocateNode extends CoreMethodNode {

        public abstract RubyNode getOperand();

        @Specialization
        protected Object allocate(RubyClass rubyClass) {
            // Symbols are created only through the symbol table, so allocation always raises
            // TypeError.
            throw new RaiseException(getContext(), coreExceptions().typeError(
                    "allocator undefined for Symbol", this));
        }

    }

}
