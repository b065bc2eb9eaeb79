/*
 * Defines the RenviTia::AtomicReference methods as Truffle DSL nodes over the value field of a
 * RubyAtomicReference. allocate makes an instance holding nil, and initialize optionally stores a
 * first value. get, set and get_and_set read or write that field directly. compare_and_set picks a
 * specialization by the expected value: an equality-based retry loop when isPrimitive holds, and a
 * single exchange otherwise. Both paths end in the same boundary method.
 */
package org.renvitia.extra;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.ImportStatic;
import com.oracle.truffle.api.dsl.Specialization;

import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.language.Nil;
import org.renvitia.language.NotProvided;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.Visibility;

@CoreModule(value = "RenviTia::AtomicReference", isClass = true)
public abstract class AtomicReferenceNodes {

    @CoreMethod(names = { "__allocate__", "__layout_allocate__" }, onSingleton = true, visibility = Visibility.PRIVATE)
    public abstract static class AllocateNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyAtomicReference allocate(RubyClass rubyClass,
                @CachedLanguage RubyLanguage language) {
            // Every new reference starts at nil, which is why initialize needs no store when given
            // nil or nothing.
            return new RubyAtomicReference(rubyClass, rubyClass.instanceShape, nil);
        }

    }

    @CoreMethod(names = "initialize", optional = 1, visibility = Visibility.PRIVATE)
    @ImportStatic(RubyGuards.class)
    public abstract static class InitializeNode extends CoreMethodArrayArgumentsNode {

        /**
         * The three guards are disjoint: no argument and nil both keep the nil set by allocate,
         * and only a provided non-nil value is stored.
         */
        @Specialization
        protected RubyAtomicReference initializeNoValue(RubyAtomicReference self, NotProvided value) {
            return self;
        }

        @Specialization
        protected RubyAtomicReference initializeNil(RubyAtomicReference self, Nil value) {
            return self;
        }

        @Specialization(guards = { "!isNil(value)", "wasProvided(value)" })
        protected RubyAtomicReference initializeWithValue(RubyAtomicReference self, Object value) {
            self.value.set(value);
            return self;
        }

    }

    @CoreMethod(names = "get")
    public abstract static class GetNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object get(RubyAtomicReference self) {
            return self.value.get();
        }

    }

    @CoreMethod(names = "set", required = 1)
    public abstract static class SetNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object set(RubyAtomicReference self, Object value) {
            self.value.set(value);
            // Answers the value just stored, not the previous one; get_and_set is the call that
            // returns the old value.
            return value;
        }

    }

    @CoreMethod(names = "get_and_set", required = 1)
    public abstract static class GetAndSetNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object getAndSet(RubyAtomicReference self, Object value) {
            return self.value.getAndSet(value);
        }

    }

    /**
     * Replaces the value if it is the expected one: the same object, or for Integers, Floats, true and
     * false an equal value (they have no identity).
     */
    @CoreMethod(names = "compare_and_set", required = 2)
    @ImportStatic(RubyGuards.class)
    public abstract static class CompareAndSetReferenceNode extends CoreMethodArrayArgumentsNode {

        @Specialization(guards = "isPrimitive(expectedValue)")
        protected boolean compareAndSetPrimitive(RubyAtomicReference self, Object expectedValue, Object newValue,
                @Cached ReferenceEqualNode equalNode) {
            // Loops only while the stored value still equals expectedValue. If another thread
            // stores something unequal between the read and the exchange, the next pass sees it
            // and answers false.
            while (true) {
                final Object currentValue = self.value.get();
                if (!equalNode.executeReferenceEqual(expectedValue, currentValue)) {
                    return false;
                }
                // The exchange is given currentValue, the object just read, rather than
                // expectedValue, so it is made against the exact object stored and not against an
                // equal but separate one.
                if (compareAndSet(self, currentValue, newValue)) {
                    return true;
                }
            }
        }

        @Specialization(guards = "!isPrimitive(expectedValue)")
        protected boolean compareAndSetReference(RubyAtomicReference self, Object expectedValue, Object newValue) {
            // Non-primitive values are matched by the exchange itself in a single attempt with no
            // loop; a failed exchange answers false.
            return compareAndSet(self, expectedValue, newValue);
        }

        /**
         * Kept behind a TruffleBoundary, so compiled code calls this method rather than inlining
         * the exchange.
         */
        @TruffleBoundary
        private static boolean compareAndSet(RubyAtomicReference self, Object expectedValue, Object newValue) {
            return self.value.compareAndSet(expectedValue, newValue);
        }

    }

}
