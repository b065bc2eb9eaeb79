/*
 * Each string names a node factory generated from RandomizerNodes, so renaming a node class or a
 * primitive there means changing the matching string here. setup gives Random its private
 * singleton allocator under two names, and setupPrimitives ties each randomizer_* name to its
 * factory.
 */
package org.renvitia.core.support;

import org.renvitia.builtins.CoreMethodNodeManager;
import org.renvitia.builtins.PrimitiveManager;
import org.renvitia.language.Visibility;
import org.renvitia.language.methods.Split;

/**
 * Registers the allocator of Random and the randomizer primitives.
 */
public class RandomizerNodesBuiltins {

    public static void setup(CoreMethodNodeManager coreMethodManager) {
        coreMethodManager.addLazyCoreMethod("org.renvitia.core.support.RandomizerNodesFactory$AllocateNodeFactory", "Random", true, Visibility.PRIVATE, false, true, Split.HEURISTIC, 0, 0, false, null, "__allocate__", "__layout_allocate__");
    }

    public static void setupPrimitives(PrimitiveManager primitiveManager) {
        primitiveManager.addLazyPrimitive("randomizer_seed", "org.renvitia.core.support.RandomizerNodesFactory$RandomizerSeedNodeFactory");
        primitiveManager.addLazyPrimitive("randomizer_set_seed", "org.renvitia.core.support.RandomizerNodesFactory$RandomizerSetSeedNodeFactory");
        primitiveManager.addLazyPrimitive("randomizer_rand_float", "org.renvitia.core.support.RandomizerNodesFactory$RandomFloatNodeFactory");
        // One factory serves every specialization of randomizer_rand_int, whether max is an int, a
        // long or a Bignum.
        primitiveManager.addLazyPrimitive("randomizer_rand_int", "org.renvitia.core.support.RandomizerNodesFactory$RandomIntNodeFactory");
        primitiveManager.addLazyPrimitive("randomizer_gen_seed", "org.renvitia.core.support.RandomizerNodesFactory$RandomizerGenSeedNodeFactory");
        primitiveManager.addLazyPrimitive("randomizer_bytes", "org.renvitia.core.support.RandomizerNodesFactory$RandomizerBytesPrimitiveNodeFactory");
    }
}
