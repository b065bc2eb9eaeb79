/*
 * Evaluates a splat operand into an Array. nil follows the NilBehavior chosen at construction, and
 * an Array yields a new Array built from its elements. Any other value is sent the conversion
 * method, to_a or to_ary depending on useToAry, but only if it responds to it. Values without the
 * method, or whose method answers nil, are wrapped in a one-element Array. Any other non-Array
 * answer raises TypeError.
 */
package org.renvitia.core.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;

import org.renvitia.RubyLanguage;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyContextSourceNode;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.dispatch.InternalRespondToNode;

/**
 * `*value`: a copy of an Array, the result of to_a (or to_ary), or an Array of the value itself.
 */
@ImportStatic(RubyGuards.class)
@NodeChild(value = "child", type = RubyNode.class)
public abstract class SplatCastNode extends RubyContextSourceNode {

    /**
     * What `*nil` gives.
     */
    public enum NilBehavior {
        /**
         * *nil gives [].
         */
        EMPTY_ARRAY,
        /**
         * *nil gives [nil].
         */
        ARRAY_WITH_NIL,
        /**
         * *nil stays nil.
         */
        NIL,
        /**
         * splatNil treats this like EMPTY_ARRAY, so nil also gives [].
         */
        CONVERT
    }

    private final NilBehavior nilBehavior;
    private final String conversionMethod;

    @Child private InternalRespondToNode respondToConversion;
    @Child private ArrayToObjectArrayNode toObjectArrayNode = ArrayToObjectArrayNode.create();

    public SplatCastNode(RubyLanguage language, NilBehavior nilBehavior, boolean useToAry) {
        this.nilBehavior = nilBehavior;
        this.conversionMethod = useToAry ? "to_ary" : "to_a";
    }

    public abstract RubyNode getChild();

    @Specialization
    protected Object splatNil(VirtualFrame frame, Nil nil) {
        switch (nilBehavior) {
            case EMPTY_ARRAY:
            // CONVERT shares the EMPTY_ARRAY result, so the conversion method is never called for
            // nil.
            case CONVERT:
                return ArrayHelpers.createEmptyArray(getContext());
            case ARRAY_WITH_NIL:
                return ArrayHelpers.createArray(getContext(), new Object[]{ nil });
            case NIL:
                return nil;
            default:
                throw CompilerDirectives.shouldNotReachHere();
        }
    }

    @Specialization
    protected Object splat(VirtualFrame frame, RubyArray array) {
        // The result is built through createArray instead of returning the operand itself.
        return ArrayHelpers.createArray(getContext(), toObjectArrayNode.executeToObjectArray(array));
    }

    @Specialization(guards = { "!isNil(object)", "!isRubyArray(object)" })
    protected Object splat(VirtualFrame frame, Object object,
            @Cached DispatchNode toArrayNode) {
        if (respondToConversion == null) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            respondToConversion = insert(InternalRespondToNode.create());
        }
        // respond_to is checked first, so a value with no conversion method is wrapped rather than
        // raising. For example, *5 with no to_a gives [5].
        if (!respondToConversion.execute(frame, object, conversionMethod)) {
            return ArrayHelpers.createArray(getContext(), new Object[]{ object });
        }
        final Object array = toArrayNode.call(object, conversionMethod);
        if (array instanceof RubyArray) {
            // A converted Array is returned as given, unlike the RubyArray case, which builds a
            // new one.
            return array;
        } else if (array == nil) {
            // A nil answer means the value declines conversion, so it is wrapped just like a value
            // without the method.
            return ArrayHelpers.createArray(getContext(), new Object[]{ object });
        } else {
            throw new RaiseException(getContext(), coreExceptions().typeErrorCantConvertTo(
                    object, "Array", conversionMethod, array, this));
        }
    }

}
