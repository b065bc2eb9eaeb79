/*
 * Lets Ruby subclasses of Truffle::CustomRandomizer be allocated as RubyCustomRandomizer objects.
 */
package org.renvitia.core.support;

import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.RubyNode;
import org.renvitia.language.Visibility;

/**
 * Truffle::CustomRandomizer: subclasses give genrand_int32 and get the randomizer primitives.
 */
@CoreModule(value = "Truffle::CustomRandomizer", isClass = true)
public abstract class CustomRandomizerNodes {

    @NodeChild(value = "argumentNodes", type = RubyNode[].class)
    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodNode {

        // Uses the instance shape of the class being allocated, so each subclass gets objects of
        // its own shape. Nothing beyond class and shape is set here; the random bits come later
        // from genrand_int32.
        @Specialization
        protected RubyCustomRandomizer randomizerAllocate(RubyClass randomizerClass) {
            return new RubyCustomRandomizer(randomizerClass, randomizerClass.instanceShape);
        }

    }

}
