/*
 * Implements TrueClass's &, | and ^ with self fixed as true, so each result depends only on the
 * argument.
 */
package org.renvitia.core.bool;

import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.UnaryCoreMethodNode;
import org.renvitia.core.cast.BooleanCastNode;
import org.renvitia.language.RubyNode;

/**
 * true & x, true | x, true ^ x: self is true, so only the operand is a child.
 */
@CoreModule(value = "TrueClass", isClass = true)
public abstract class TrueClassNodes {

    @CoreMethod(names = "&", needsSelf = false, required = 1)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class AndNode extends UnaryCoreMethodNode {

        /**
         * true & x has the truth value that BooleanCastNode gives for x.
         */
        @Specialization
        protected boolean and(Object other,
                @Cached BooleanCastNode cast) {
            return cast.executeToBoolean(other);
        }

    }

    @CoreMethod(names = "|", needsSelf = false, required = 1)
    public abstract static class OrNode extends CoreMethodArrayArgumentsNode {

        /**
         * true | x is true whatever x is, so the argument is never looked at.
         */
        @Specialization
        protected boolean or(Object other) {
            return true;
        }

    }

    @CoreMethod(names = "^", needsSelf = false, required = 1)
    @NodeChild(value = "operand", type = RubyNode.class)
    public abstract static class XorNode extends UnaryCoreMethodNode {

        @Specialization
        protected boolean xor(Object other,
                @Cached BooleanCastNode cast) {
            // Negates the cast, so the result is true exactly when the argument casts to false.
            return !cast.executeToBoolean(other);
        }

    }

}
