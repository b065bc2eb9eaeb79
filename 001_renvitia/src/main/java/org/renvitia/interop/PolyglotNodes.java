/*
 * Runs code of another installed language from Ruby, either as a code string (eval) or from a file
 * (eval_file). Both paths pick a language id, build a Source, hand it to the environment's
 * parsePublic and call the resulting CallTarget with no arguments, so the caller gets the foreign
 * code's result. eval keeps a per-node cache of parsed targets keyed by id and source text, so
 * repeating the same snippet skips parsing. A language that cannot be found becomes a Ruby
 * ArgumentError, and an IOException while reading a file becomes a Ruby IOError.
 */
package org.renvitia.interop;

import java.io.IOException;

import com.oracle.truffle.api.CallTarget;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.TruffleFile;
import com.oracle.truffle.api.TruffleLanguage.Env;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.DirectCallNode;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.source.Source;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringCachingGuards;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;

/**
 * Polyglot.eval and Polyglot.eval_file: code of any installed language, by its language id.
 */
@CoreModule("Polyglot")
public abstract class PolyglotNodes {

    @CoreMethod(names = "eval", onSingleton = true, needsSelf = false, required = 2)
    @ImportStatic({ StringCachingGuards.class })
    public abstract static class EvalNode extends CoreMethodArrayArgumentsNode {

        // Each cache entry keeps the id and source ropes from the first call and a DirectCallNode
        // built by parsing them once; a later call whose id and source ropes are equal by content
        // reuses that node without parsing. Up to getCacheLimit() distinct pairs are kept per
        // node.
        @Specialization(
                guards = {
                        "idEqualNode.execute(id.rope, cachedMimeType)",
                        "sourceEqualNode.execute(source.rope, cachedSource)" },
                limit = "getCacheLimit()")
        protected Object evalCached(RubyString id, RubyString source,
                @Cached("privatizeRope(id)") Rope cachedMimeType,
                @Cached("privatizeRope(source)") Rope cachedSource,
                @Cached("create(parse(id, source))") DirectCallNode callNode,
                @Cached RopeNodes.EqualNode idEqualNode,
                @Cached RopeNodes.EqualNode sourceEqualNode) {
            // No Ruby arguments are passed; the value the foreign code returns is the result of
            // the eval.
            return callNode.call(RubyNode.EMPTY_ARGUMENTS);
        }

        // When more pairs arrive than the limit allows, this replaces the cached entries and every
        // later call parses again before calling through an IndirectCallNode.
        @Specialization(replaces = "evalCached")
        protected Object evalUncached(RubyString id, RubyString source,
                @Cached IndirectCallNode callNode) {
            return callNode.call(parse(id, source), RubyNode.EMPTY_ARGUMENTS);
        }

        // The boundary keeps the language map lookup, Java string conversion and parsing out of
        // compiled code.
        @TruffleBoundary
        protected CallTarget parse(RubyString id, RubyString code) {
            final String language = id.getJavaString();
            final Env env = getContext().getEnv();
            // Checking the public languages first turns an unknown id into a Ruby error, e.g. id
            // "nope" raises ArgumentError "no language for id nope found".
            if (!env.getPublicLanguages().containsKey(language)) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "no language for id " + language + " found", this));
            }
            // "(eval)" is the name the parsed source carries.
            final Source source = Source.newBuilder(language, code.getJavaString(), "(eval)").build();
            return env.parsePublic(source);
        }

        // Read from the EVAL_CACHE option, so the limit is the same for every eval node of the
        // language.
        protected int getCacheLimit() {
            return RubyLanguage.getCurrentLanguage().options.EVAL_CACHE;
        }

    }

    /**
     * Polyglot.eval_file(path) finds the language from the file; Polyglot.eval_file(id, path) is told it.
     */
    @CoreMethod(names = "eval_file", onSingleton = true, needsSelf = false, required = 1, optional = 1)
    public abstract static class EvalFileNode extends CoreMethodArrayArgumentsNode {

        /**
         * One-argument form: the lone argument is the path, and a null id tells eval to detect the
         * language from the file.
         */
        @TruffleBoundary
        @Specialization
        protected Object evalFile(RubyString fileName, NotProvided id) {
            return eval(null, fileName.getJavaString());
        }

        /**
         * Two-argument form: the first argument is the language id and the second the path.
         */
        @TruffleBoundary
        @Specialization
        protected Object evalFile(RubyString id, RubyString fileName) {
            return eval(id.getJavaString(), fileName.getJavaString());
        }

        private Object eval(String id, String path) {
            final Env env = getContext().getEnv();
            try {
                // Resolving to the canonical file, and building the Source below, may throw
                // IOException, which the catch turns into a Ruby IOError.
                final TruffleFile file = env.getPublicTruffleFile(path).getCanonicalFile();
                // An explicit id always wins; Source.findLanguage returns null when the file gives
                // no known language, handled next.
                final String language = id != null ? id : Source.findLanguage(file);
                if (language == null) {
                    throw new RaiseException(getContext(), coreExceptions().argumentError(
                            "could not find the language of " + path, this));
                }
                final Source source = Source.newBuilder(language, file).build();
                // Parsed and called straight away with no arguments; no parse result is cached
                // here.
                return env.parsePublic(source).call();
            } catch (IOException e) {
                // e.toString() carries the exception class and message into the Ruby error text.
                throw new RaiseException(getContext(), coreExceptions().ioError(e.toString(), this));
            }
        }

    }

}
