/*
 * On the first call, warnOnce logs the message if the WARN_NOT_OPTIMIZED option is set and then
 * throws Warned. rewriteOn makes the DSL catch that and switch the node for good to doNotWarn,
 * which replaces warnOnce. Each node instance therefore checks the option and warns at most once,
 * and later calls do nothing.
 */
package org.renvitia.language;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.CachedContext;
import com.oracle.truffle.api.dsl.GenerateUncached;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.nodes.ControlFlowException;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

/**
 * Warns once per node, when the option asks for it, that a method runs without optimization.
 */
@GenerateUncached
public abstract class NotOptimizedWarningNode extends RubyBaseNode {

    public static NotOptimizedWarningNode create() {
        return NotOptimizedWarningNodeGen.create();
    }

    public void warn(String message) {
        executeWarn(message);
    }

    protected abstract void executeWarn(String message);

    @Specialization(rewriteOn = Warned.class)
    protected void warnOnce(String message,
            @CachedContext(RubyLanguage.class) RubyContext context) throws Warned {
        if (context.getOptions().WARN_NOT_OPTIMIZED) {
            log(message);
        }
        // Thrown even when nothing was logged, so the option is read only on the first call.
        throw new Warned();
    }

    @Specialization(replaces = "warnOnce")
    protected void doNotWarn(String message) {
    }

    /**
     * Kept behind a boundary so the logger call stays out of compiled code.
     */
    @TruffleBoundary
    private static void log(String message) {
        RubyLanguage.LOGGER.warning(message);
    }

    /**
     * Used only to trigger the specialization rewrite, never to report an error.
     */
    protected static final class Warned extends ControlFlowException {
        private static final long serialVersionUID = 1L;
    }

}
