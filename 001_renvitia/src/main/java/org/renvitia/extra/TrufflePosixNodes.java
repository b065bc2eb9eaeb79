/*
 * Defines Truffle::POSIX.invalidate_env, a singleton method that takes one String, keeps no cache
 * and answers the same String unchanged.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.string.RubyString;

/**
 * Truffle::POSIX: what the interpreter caches of the process environment.
 */
@CoreModule("Truffle::POSIX")
public abstract class TrufflePosixNodes {

    /**
     * Told that the environment variable changed. Nothing caches environment variables here, so
     * there is nothing to drop; the name is given back.
     */
    @CoreMethod(names = "invalidate_env", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class InvalidateEnvNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString invalidate(RubyString envVar) {
            // Only a String argument matches this specialization, and the same object is returned
            // without copying.
            return envVar;
        }

    }

}
