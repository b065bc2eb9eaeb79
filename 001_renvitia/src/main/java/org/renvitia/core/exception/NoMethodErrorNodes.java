/*
 * Implements NoMethodError's allocator, an args reader and a primitive that assigns args. The
 * allocator leaves every field after the shape as nil or null. no_method_error_set_args stores
 * whatever object it is given, and args returns the last object stored, unchanged.
 */
package org.renvitia.core.exception;

import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Visibility;

@CoreModule(value = "NoMethodError", isClass = true)
public abstract class NoMethodErrorNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyNoMethodError allocateNoMethodError(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // Passes one more nil than the NameError allocator does. As there, every field starts
            // unset until a setter runs.
            return new RubyNoMethodError(rubyClass, rubyClass.instanceShape, nil, null, nil, null, nil, nil);
        }

    }

    @CoreMethod(names = "args")
    public abstract static class ArgsNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object args(RubyNoMethodError self) {
            return self.args;
        }

    }

    @Primitive(name = "no_method_error_set_args")
    public abstract static class ArgsSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setArgs(RubyNoMethodError error, Object args) {
            // There is no type check: any object, including nil, replaces the stored args and is
            // returned.
            error.args = args;
            return args;
        }

    }

}
