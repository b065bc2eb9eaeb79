/*
 * Registers the Ruby-visible methods of Float with a CoreMethodNodeManager, and a set of named
 * float primitives with a PrimitiveManager. Each entry names its node factory as a string holding
 * a fully qualified class name, so this file has no compile-time link to the factory classes. A
 * misspelled name therefore still compiles. setup and setupPrimitives are independent static
 * methods; each fills only the manager passed to it and keeps no state.
 */
package org.renvitia.core.numeric;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

public class FloatNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {

        // The trailing strings are the Ruby method names. The count after Split.HEURISTIC is 0 for
        // the unary -@ here and 1 for binary operators such as + below.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$NegNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "-@");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$AddNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "+");

        // "-" and "-@" are different names bound to different factories, so binary minus and
        // negation stay separate.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$SubNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "-");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$MulNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "*");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$PowNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "**");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$DivNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "/");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$ModNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "%");

        // divmod takes the same single count as the arithmetic operators.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$DivModNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "divmod");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$LessNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$LessEqualNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=");

        // eql? has its own factory, apart from the one behind == and ===.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$EqlNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "eql?");

        // Both names share one factory, so == and === behave the same way; abs/magnitude,
        // to_i/to_int and to_s/inspect below are paired in the same way.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$EqualNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "==", "===");

        // <=> has its own factory; the four ordering operators around it each have their own
        // factory as well.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$CompareNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, "<=>");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$GreaterEqualNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, ">=");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$GreaterNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 1, 0, false, null, ">");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$AbsNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "abs", "magnitude");

        // infinite? and nan? below pass a count of 0, like the other methods that take no
        // argument.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$InfiniteNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "infinite?");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$NaNNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "nan?");

        // next_float and prev_float each map to their own factory with a count of 0.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$NextFloatNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "next_float");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$PrevFloatNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "prev_float");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$ToINodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_i", "to_int");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$ToFNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_f");

        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$ToSNodeFactory", "Float", true, Visibility.PUBLIC, false, false, Split.HEURISTIC, 0, 0, false, null, "to_s", "inspect");

        // dtoa is the only entry with Visibility.PRIVATE; every other entry here is PUBLIC.
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.numeric.FloatNodesFactory$DToANodeFactory", "Float", true, Visibility.PRIVATE, false, false, Split.HEURISTIC, 0, 0, false, null, "dtoa");
    }

    /**
     * Primitive entries pass only a name and a factory class string, with no count or visibility.
     */
    public static void setupPrimitives(PrimitiveManager primitiveManager) {

        // Ceil and floor each have a plain form and an _ndigits form, and each form is bound to a
        // different factory.
        primitiveManager.addLazyPrimitive("float_ceil", "org.renvitia.core.numeric.FloatNodesFactory$FloatCeilPrimitiveNodeFactory");

        primitiveManager.addLazyPrimitive("float_ceil_ndigits", "org.renvitia.core.numeric.FloatNodesFactory$FloatCeilNDigitsPrimitiveNodeFactory");

        primitiveManager.addLazyPrimitive("float_floor", "org.renvitia.core.numeric.FloatNodesFactory$FloatFloorPrimitiveNodeFactory");

        primitiveManager.addLazyPrimitive("float_floor_ndigits", "org.renvitia.core.numeric.FloatNodesFactory$FloatFloorNDigitsPrimitiveNodeFactory");

        // Each of the three rounding modes, up, even and down, is registered as a separate
        // primitive with its own factory.
        primitiveManager.addLazyPrimitive("float_round_up", "org.renvitia.core.numeric.FloatNodesFactory$FloatRoundUpPrimitiveNodeFactory");

        primitiveManager.addLazyPrimitive("float_round_even", "org.renvitia.core.numeric.FloatNodesFactory$FloatRoundEvenPrimitiveNodeFactory");

        primitiveManager.addLazyPrimitive("float_round_down", "org.renvitia.core.numeric.FloatNodesFactory$FloatRoundDownPrimitiveNodeFactory");

    }
}
