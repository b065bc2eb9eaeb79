/*
 * Binds SystemCallError's core methods: a private singleton allocator, the errno reader, and a
 * primitive that replaces errno. The allocator makes an instance with nil message, cause and errno
 * and no backtrace. The reader and the setter work on the same public field, so a value set
 * through the primitive is what errno answers next.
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

@CoreModule(value = "SystemCallError", isClass = true)
public abstract class SystemCallErrorNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true,
            visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubySystemCallError allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            return new RubySystemCallError(rubyClass, rubyClass.instanceShape, nil, null, nil, nil);
        }

    }

    @CoreMethod(names = "errno")
    public abstract static class ErrnoNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object errno(RubySystemCallError self) {
            return self.errno;
        }

    }

    @Primitive(name = "exception_set_errno")
    public abstract static class ErrnoSetNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object setErrno(RubySystemCallError error, Object errno) {
            // Any object is accepted as errno, nil included; the primitive answers the value it
            // stored, not the error.
            error.errno = errno;
            return errno;
        }

    }

}
