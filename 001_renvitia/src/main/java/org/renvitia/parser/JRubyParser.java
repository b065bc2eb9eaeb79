/*
 * Builds one shared jruby-core runtime the first time it is needed, with native access, gems and
 * hard exit turned off, and parses Ruby source bytes with it into a jruby-core RootNode. Both
 * methods synchronize on the class, so the runtime is created only once and no two parses use it
 * at the same time. Before parsing, the local variables of enclosing scopes are turned into a
 * chain of static scopes, so the parser reads those names as variables.
 */
package org.renvitia.parser;

import java.nio.charset.StandardCharsets;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import org.jruby.Ruby;
import org.jruby.RubyInstanceConfig;
import org.jruby.ast.RootNode;
import org.jruby.parser.Parser;
import org.jruby.parser.ParserConfiguration;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.DynamicScope;

/**
 * The parser of jruby-core, which needs one runtime of its own, made on the first parse.
 */
public final class JRubyParser {

    /**
     * Null until the first getRuntime call, and never replaced after that; it is only read or
     * written under the class lock.
     */
    private static Ruby runtime;

    private static synchronized Ruby getRuntime() {
        if (runtime == null) {
            final RubyInstanceConfig config = new RubyInstanceConfig();
            config.setNativeEnabled(false);
            config.setDisableGems(true);
            config.setHardExit(false);
            runtime = Ruby.newInstance(config);
            // its warnings would go to the JVM's stderr, verbose-only ones ("unused literal ignored") included
            runtime.setWarningsEnabled(false);
        }
        return runtime;
    }

    /**
     * Parses the source. The local variables of enclosing scopes (an eval's binding), outermost first,
     * are known to the parser so that their names read as variables.
     *
     * @throws org.jruby.exceptions.RaiseException a SyntaxError, or another error of the parser's runtime
     */
    @TruffleBoundary
    public static synchronized RootNode parse(String file, byte[] content, int lineNumber,
            String[][] enclosingVariables) {
        final Ruby ruby = getRuntime();
        // The starting line number goes into the configuration; the two booleans and the runtime's
        // instance config are the same for every parse.
        final ParserConfiguration configuration = new ParserConfiguration(ruby, lineNumber, false, true,
                ruby.getInstanceConfig());
        // The outermost array of enclosing variables goes into a local scope with no parent, and
        // each later array gets a block scope nested in the one before.
        StaticScope scope = ruby.getStaticScopeFactory().newLocalScope(null);
        if (enclosingVariables != null) {
            for (int n = 0; n < enclosingVariables.length; n++) {
                if (n > 0) {
                    scope = ruby.getStaticScopeFactory().newBlockScope(scope);
                }
                for (String name : enclosingVariables[n]) {
                    // the parser's names are the bytes of the UTF-8 source, one char each
                    scope.addVariableThisScope(new String(name.getBytes(StandardCharsets.UTF_8),
                            StandardCharsets.ISO_8859_1));
                }
            }
            // The source itself gets one more block scope below all the enclosing ones; two
            // enclosing arrays give local, block, block. With no enclosing variables, only the
            // bare local scope is used.
            scope = ruby.getStaticScopeFactory().newBlockScope(scope);
        }
        // The parser looks up known variable names through this dynamic scope built over the
        // static chain.
        final DynamicScope dynamicScope = DynamicScope.newDynamicScope(scope);
        return (RootNode) new Parser(ruby).parse(file, content, dynamicScope, configuration);
    }

}
