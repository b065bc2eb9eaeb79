/*
 * Implements NameError's allocator, its name and receiver readers, and two primitives that assign
 * those fields. The allocator leaves the fields unset and the setter primitives fill them in. The
 * readers return whatever was last stored, so a reader called before its setter sees the
 * allocator's value.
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
import org.renvitia.language.control.RaiseException;

@CoreModule(value = "NameError", isClass = true)
public abstract class NameErrorNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyNameError allocateNameError(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // Every field after the shape starts as nil or null. Only the setter primitives below
            // give name and receiver other values.
            return new RubyNameError(rubyClass, rubyClass.instanceShape, nil, null, nil, null, nil);
        }

    }

    @CoreMethod(names = "name")
    public abstract static class NameNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object name(RubyNameError self) {
            return self.name;
        }

    }

    @CoreMethod(names = "receiver")
    public abstract static class ReceiverNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object receiver(RubyNameError self) {
            // Null means no receiver was ever stored, and it raises ArgumentError. A receiver that
            // was set to nil is returned as nil.
            if (self.receiver == null) {
                throw new RaiseException(getContext(), coreExceptions().argumentError("no receiver is available", this));
            }
            return self.receiver;
        }

    }

    @Primitive(name = "name_error_set_name")
    public abstract static class NameSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setName(RubyNameError error, Object name) {
            // Any object is accepted and stored as is, and the assigned value is returned. The
            // receiver setter works the same way.
            error.name = name;
            return name;
        }

    }

    @Primitive(name = "name_error_set_receiver")
    public abstract static class ReceiverSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setReceiver(RubyNameError error, Object receiver) {
            error.receiver = receiver;
            return receiver;
        }

    }

}
