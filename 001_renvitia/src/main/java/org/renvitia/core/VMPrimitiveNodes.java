/*
 * Primitives for control flow, reflection, signals, configuration, random bytes and hashing.
 * vm_throw raises a ThrowException carrying a tag and a value. vm_catch runs its block and returns
 * that value only when the tag is the same object, letting other throws pass to an outer catch.
 * VMConfiguration rebuilds the configuration map on each read, for both the item and the section
 * primitive. Hashing takes three calls: vm_hash_start seeds with the context's hashing value,
 * vm_hash_update folds in each further value and vm_hash_end mixes the result, with every argument
 * first reduced to a long.
 */
package org.renvitia.core;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import org.jcodings.specific.ASCIIEncoding;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.core.basicobject.BasicObjectNodes.ReferenceEqualNode;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.cast.ToRubyIntegerNode;
import org.renvitia.core.exception.RubyException;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.method.RubyMethod;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringNodes.MakeStringNode;
import org.renvitia.core.string.StringOperations;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.control.ExitException;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.control.ThrowException;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.methods.LookupMethodOnSelfNode;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.yield.YieldNode;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * The primitives of the VM itself: catch and throw, exit, raise, method lookup, configuration,
 * hashing.
 */
@CoreModule(value = "VMPrimitiveNodes", isClass = true)
public abstract class VMPrimitiveNodes {

    @Primitive(name = "vm_catch")
    public abstract static class CatchNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object doCatch(Object tag, RubyProc block,
                @Cached BranchProfile catchProfile,
                @Cached("createBinaryProfile()") ConditionProfile matchProfile,
                @Cached ReferenceEqualNode referenceEqualNode,
                @Cached YieldNode dispatchNode) {
            try {
                // The block receives the tag as its argument, so code inside it can throw to this
                // catch.
                return dispatchNode.executeDispatch(block, tag);
            } catch (ThrowException e) {
                catchProfile.enter();
                // Tags match by reference, not by ==. Two equal but distinct strings do not match,
                // so a throw with a copy of the tag passes through this catch.
                if (matchProfile.profile(referenceEqualNode.executeReferenceEqual(e.getTag(), tag))) {
                    return e.getValue();
                } else {
                    // A throw for another tag is rethrown unchanged. With an inner catch of a
                    // inside an outer catch of b, throwing b skips the inner catch and returns at
                    // b.
                    throw e;
                }
            }
        }
    }

    /**
     * Leaves the program with the status, without running ensure clauses or at_exit handlers.
     */
    @Primitive(name = "vm_exit", lowerFixnum = 0)
    public abstract static class VMExitNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object vmExit(int status) {
            // The status travels in the ExitException, so this node never returns a value.
            throw new ExitException(status);
        }
    }

    /**
     * Yields each module the object was extended with: the modules included in its singleton class.
     */
    @Primitive(name = "vm_extended_modules")
    public abstract static class VMExtendedModulesNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object vmExtendedModules(Object object, RubyProc block,
                @Cached MetaClassNode metaClassNode,
                @Cached YieldNode yieldNode,
                @Cached("createBinaryProfile()") ConditionProfile isSingletonProfile) {
            final RubyClass metaClass = metaClassNode.execute(object);
            // Only a singleton class holds modules added to this one object. An object without one
            // has been extended with nothing, so the block is never called and nil is answered.
            if (isSingletonProfile.profile(metaClass.isSingleton)) {
                for (RubyModule included : includedModules(metaClass)) {
                    yieldNode.executeDispatch(block, included);
                }
            }
            return nil;
        }

        @TruffleBoundary
        private static Iterable<RubyModule> includedModules(RubyClass singletonClass) {
            // Yields prepended modules as well as included ones, in the order the singleton
            // class's fields give them.
            return singletonClass.fields.getIncludedAndPrepended();
        }
    }

    /**
     * Whether the method is a core method that the program has not redefined.
     */
    @Primitive(name = "vm_method_is_basic")
    public abstract static class VMMethodIsBasicNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected boolean vmMethodIsBasic(RubyMethod rubyMethod) {
            // Decided only from the wrapped internal method; the receiver the Method is bound to
            // plays no part.
            return rubyMethod.method.isBuiltIn();
        }
    }

    /**
     * The Method of that name the receiver would call, ignoring visibility, or nil.
     */
    @Primitive(name = "vm_method_lookup")
    public abstract static class VMMethodLookupNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object vmMethodLookup(VirtualFrame frame, Object receiver, Object name,
                @Cached NameToJavaStringNode nameToJavaStringNode,
                @Cached LookupMethodOnSelfNode lookupMethodNode,
                @CachedLanguage RubyLanguage language) {
            final String methodName = nameToJavaStringNode.execute(name);
            final InternalMethod method = lookupMethodNode.lookupIgnoringVisibility(frame, receiver, methodName);
            // An undefined method entry answers nil, the same as a name with no method at all.
            if (method == null || method.isUndefined()) {
                return nil;
            }
            final RubyClass methodClass = coreLibrary().methodClass;
            // A new Method object is made on each call, bound to the receiver and using the core
            // Method class's instance shape.
            return new RubyMethod(methodClass, methodClass.instanceShape, receiver, method);
        }
    }

    /**
     * Raises the exception; an exception raised again keeps the backtrace of its first raise.
     */
    @Primitive(name = "vm_raise_exception")
    public abstract static class VMRaiseExceptionNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object vmRaiseException(RubyException exception,
                @Cached("createBinaryProfile()") ConditionProfile reRaiseProfile) {
            // On a re-raise, a backtrace that already records a raise is kept, and the new
            // RaiseException is thrown at that backtrace's location rather than at this node.
            if (reRaiseProfile.profile(exception.backtrace != null && exception.backtrace.getRaiseException() != null)) {
                throw new RaiseException(getContext(), exception, exception.backtrace.getLocation());
            }
            // Any other backtrace is dropped, so the RaiseException built next takes this node as
            // its location.
            exception.backtrace = null;
            throw new RaiseException(getContext(), exception, this);
        }
    }

    /**
     * Unwinds to the vm_catch of the tag, with the value.
     */
    @Primitive(name = "vm_throw")
    public abstract static class ThrowNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object doThrow(Object tag, Object value) {
            // Nothing is matched here. The exception travels up until a vm_catch holding the same
            // tag object returns the value, so a throw with no matching catch propagates past
            // every catch.
            throw new ThrowException(tag, value);
        }
    }

    /**
     * Installs a handler for a signal: "DEFAULT" or "SYSTEM_DEFAULT" restores the default, a Proc is
     * called when the signal arrives. Answers whether the signal could be handled.
     */
    @Primitive(name = "vm_watch_signal")
    public abstract static class VMWatchSignalNode extends PrimitiveArrayArgumentsNode {

        /**
         * Takes any action given as a String. Only DEFAULT, SYSTEM_DEFAULT and IGNORE change
         * anything; any other string answers false and leaves the handler untouched.
         */
        @TruffleBoundary
        @Specialization(guards = "isRubyString(action)")
        protected boolean restoreDefault(RubyString signalName, RubyString action) {
            final String actionString = action.getJavaString();
            final String signal = signalName.getJavaString();
            try {
                // DEFAULT and SYSTEM_DEFAULT both install SIG_DFL, so the two behave the same.
                if (actionString.equals("DEFAULT") || actionString.equals("SYSTEM_DEFAULT")) {
                    Signal.handle(new Signal(signal), SignalHandler.SIG_DFL);
                } else if (actionString.equals("IGNORE")) {
                    Signal.handle(new Signal(signal), SignalHandler.SIG_IGN);
                } else {
                    return false;
                }
                return true;
            } catch (IllegalArgumentException e) {
                // sun.misc.Signal reports a signal name or handler it rejects with
                // IllegalArgumentException, and that case answers false instead of raising.
                return false;
            }
        }

        @TruffleBoundary
        @Specialization
        protected boolean watchSignalProc(RubyString signalName, RubyProc action) {
            final RubyContext context = getContext();
            try {
                // The handler only starts a new thread from the context's environment, and that
                // thread yields the signal number to the proc through an uncached YieldNode. The
                // signal-dispatch thread therefore returns at once, and each arrival of the signal
                // runs the proc on its own thread.
                Signal.handle(new Signal(signalName.getJavaString()), signal -> {
                    final Thread thread = context.getEnv().createThread(
                            () -> YieldNode.getUncached().executeDispatch(action, signal.getNumber()));
                    thread.start();
                });
                // True means only that the handler was installed; the proc runs later, once for
                // each signal.
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        /**
         * Guard for the String specialization; a Proc action goes to watchSignalProc instead.
         */
        protected static boolean isRubyString(Object value) {
            return RubyGuards.isRubyString(value);
        }
    }

    /**
     * A value of the configuration (what RbConfig holds), or nil.
     */
    @Primitive(name = "vm_get_config_item")
    public abstract static class VMGetConfigItemNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object get(RubyString key) {
            // The whole configuration map is built for this one lookup, and an unknown key answers
            // nil.
            final String value = VMConfiguration.get(getContext()).get(key.getJavaString());
            return value == null ? nil : StringOperations.createUTF8String(getContext(), value);
        }
    }

    /**
     * Yields the key and value of each configuration item whose key starts with the section.
     */
    @Primitive(name = "vm_get_config_section")
    public abstract static class VMGetConfigSectionNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected Object getSection(RubyString section, RubyProc block,
                @Cached MakeStringNode makeStringNode,
                @Cached YieldNode yieldNode) {
            final String prefix = section.getJavaString();
            for (Map.Entry<String, String> entry : entries(getContext())) {
                // The prefix match is case-sensitive and on the raw key. A section of "lib" yields
                // "libdir", and an empty section yields every item in the map's insertion order.
                if (entry.getKey().startsWith(prefix)) {
                    // The key and the value are passed as two fresh UTF-8 strings in one call.
                    yieldNode.executeDispatch(block,
                            StringOperations.createUTF8String(getContext(), entry.getKey()),
                            StringOperations.createUTF8String(getContext(), entry.getValue()));
                }
            }
            return nil;
        }

        @TruffleBoundary
        private static Iterable<Map.Entry<String, String>> entries(RubyContext context) {
            return VMConfiguration.get(context).entrySet();
        }
    }

    /**
     * Makes the object an instance of the class, as allocate and dup need for the objects they make.
     */
    @Primitive(name = "vm_set_class")
    public abstract static class VMSetClassNode extends PrimitiveArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyDynamicObject setClass(RubyDynamicObject object, RubyClass rubyClass) {
            object.setMetaClass(rubyClass);
            // The object's class is changed in place, and the same object is answered, not a copy.
            return object;
        }
    }

    @Primitive(name = "vm_dev_urandom_bytes", lowerFixnum = 0)
    public abstract static class VMDevUrandomBytes extends PrimitiveArrayArgumentsNode {

        /**
         * One generator is shared by every node of this kind.
         */
        private static final SecureRandom RANDOM = new SecureRandom();

        /**
         * A count of zero gives an empty string.
         */
        @Specialization(guards = "count >= 0")
        protected RubyString readRandomBytes(int count,
                @Cached MakeStringNode makeStringNode) {
            final byte[] bytes = randomBytes(count);
            // The bytes are binary (ASCIIEncoding), and their code range is left unknown rather
            // than assumed.
            return StringOperations.createString(getContext(),
                    RopeOperations.create(bytes, ASCIIEncoding.INSTANCE, CodeRange.CR_UNKNOWN));
        }

        @Specialization(guards = "count < 0")
        protected RubyString negativeCount(int count) {
            // The guard sends negative counts here before any array is allocated, because new
            // byte[count] would throw NegativeArraySizeException for them.
            throw new RaiseException(getContext(), coreExceptions().argumentError(
                    "negative string size (or size too big): " + count, this));
        }

        @TruffleBoundary
        private static byte[] randomBytes(int count) {
            final byte[] bytes = new byte[count];
            RANDOM.nextBytes(bytes);
            return bytes;
        }
    }

    // region Hashing: start with a value, update with more, end to get the hash of them all.
    @Primitive(name = "vm_hash_start")
    public abstract static class VMHashStartNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected long startHash(long value) {
            // The context's hashing value seeds the hash, so the result depends on the context as
            // well as on the value.
            return Hashing.start(getContext().getHashing(), value);
        }

        @Specialization
        protected long startHashBigNum(RubyBignum value) {
            // A Bignum is reduced to BigInteger.hashCode, an int widened to long, before seeding.
            // Two Bignums with equal hashCodes therefore start the same hash.
            return Hashing.start(getContext().getHashing(), BigIntegerHash.hash(value.value));
        }

        @Specialization(guards = "!isRubyNumber(value)")
        protected Object startHashNotNumber(Object value,
                @Cached ToRubyIntegerNode toRubyInteger,
                @Cached("createBinaryProfile()") ConditionProfile isIntegerProfile,
                @Cached("createBinaryProfile()") ConditionProfile isLongProfile,
                @Cached("createBinaryProfile()") ConditionProfile isBignumProfile) {
            // Any other object is converted with to_int first, and the result takes the matching
            // path above. An object whose to_int is 5 starts the same hash as 5.
            final Object integer = toRubyInteger.execute(value);
            if (isIntegerProfile.profile(integer instanceof Integer)) {
                // The int is widened to long, so 5 as an int and 5 as a long give the same hash.
                return startHash((int) integer);
            } else if (isLongProfile.profile(integer instanceof Long)) {
                return startHash((long) integer);
            } else if (isBignumProfile.profile(integer instanceof RubyBignum)) {
                return startHashBigNum((RubyBignum) integer);
            } else {
                // Reached only if the conversion answers something other than an Integer, a Long
                // or a RubyBignum.
                throw new IllegalStateException("to_int did not give an Integer");
            }
        }

        protected static boolean isRubyNumber(Object value) {
            return RubyGuards.isRubyNumber(value);
        }
    }

    @Primitive(name = "vm_hash_update")
    public abstract static class VMHashUpdateNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected long updateHash(long hash, long value) {
            // The running hash must be the long returned by vm_hash_start or by an earlier update.
            return Hashing.update(hash, value);
        }

        @Specialization
        protected long updateHash(long hash, RubyBignum value) {
            // Uses the same Bignum reduction as vm_hash_start.
            return Hashing.update(hash, BigIntegerHash.hash(value.value));
        }

        @Specialization(guards = "!isRubyNumber(value)")
        protected Object updateHash(long hash, Object value,
                @Cached ToRubyIntegerNode toRubyInteger,
                @Cached("createBinaryProfile()") ConditionProfile isIntegerProfile,
                @Cached("createBinaryProfile()") ConditionProfile isLongProfile,
                @Cached("createBinaryProfile()") ConditionProfile isBignumProfile) {
            // Mirrors startHashNotNumber: the value is converted with to_int and the result is
            // folded into the running hash.
            final Object integer = toRubyInteger.execute(value);
            if (isIntegerProfile.profile(integer instanceof Integer)) {
                return updateHash(hash, (int) integer);
            } else if (isLongProfile.profile(integer instanceof Long)) {
                return updateHash(hash, (long) integer);
            } else if (isBignumProfile.profile(integer instanceof RubyBignum)) {
                return updateHash(hash, (RubyBignum) integer);
            } else {
                throw new IllegalStateException("to_int did not give an Integer");
            }
        }

        protected static boolean isRubyNumber(Object value) {
            return RubyGuards.isRubyNumber(value);
        }
    }

    @Primitive(name = "vm_hash_end")
    public abstract static class VMHashEndNode extends PrimitiveArrayArgumentsNode {

        @Specialization
        protected long endHash(long hash) {
            // Call once after the last update. Hashing the values a then b is
            // end(update(start(seed, a), b)).
            return Hashing.end(hash);
        }
    }
    // endregion

    /**
     * The configuration of the build (RbConfig::CONFIG).
     */
    private static final class VMConfiguration {

        /**
         * Built anew on every call, so each read sees the current home and system properties. The
         * LinkedHashMap keeps insertion order, and vm_get_config_section yields items in that
         * order.
         */
        @TruffleBoundary
        static Map<String, String> get(RubyContext context) {
            final Map<String, String> config = new LinkedHashMap<>();
            // With no home, prefix is the empty string and bindir and libdir become "/bin" and
            // "/lib".
            final String home = context.getRubyHome() == null ? "" : context.getRubyHome();
            config.put("ruby_version", RubyLanguage.RUBY_VERSION);
            config.put("RUBY_PROGRAM_VERSION", RubyLanguage.RUBY_VERSION);
            config.put("RUBY_ENGINE", RubyLanguage.ENGINE);
            config.put("ruby_install_name", RubyLanguage.ENGINE);
            config.put("RUBY_INSTALL_NAME", RubyLanguage.ENGINE);
            config.put("prefix", home);
            config.put("bindir", home + "/bin");
            config.put("libdir", home + "/lib");
            // Unlike host_os in Truffle::System, this is only the lowercased OS name, so "Mac OS
            // X" stays "mac os x" here.
            config.put("host_os", System.getProperty("os.name").toLowerCase());
            // The architecture is likewise raw: "amd64" is not renamed to "x86_64" here.
            config.put("host_cpu", System.getProperty("os.arch"));
            // Executables get no extension and loadable libraries use "so", whatever the host.
            config.put("EXEEXT", "");
            config.put("DLEXT", "so");
            return config;
        }
    }

    /**
     * A hash of a sequence of longs, seeded per context.
     */
    private static final class Hashing {

        /**
         * Every step multiplies by this constant. All the arithmetic is on long and wraps on
         * overflow.
         */
        private static final long MULTIPLIER = 0xc6a4a7935bd1e995L;

        static long start(long seed, long value) {
            // Starting is the same as updating the seed with the first value, so the seed plays
            // the part of the running hash.
            return update(seed, value);
        }

        static long update(long hash, long value) {
            // The value is scrambled on its own before it touches the hash: multiply, xor its top
            // 17 bits into the bottom, multiply again.
            long k = value * MULTIPLIER;
            k ^= k >>> 47;
            k *= MULTIPLIER;
            // Each update multiplies everything folded in so far, so earlier values pass through
            // more multiplications than later ones.
            return (hash ^ k) * MULTIPLIER;
        }

        /**
         * The shift-xor, multiply, shift-xor steps carry the high bits of the running hash down
         * into the low bits.
         */
        static long end(long hash) {
            long h = hash;
            h ^= h >>> 47;
            h *= MULTIPLIER;
            h ^= h >>> 47;
            return h;
        }
    }

    private static final class BigIntegerHash {
        @TruffleBoundary
        static long hash(BigInteger value) {
            // A Bignum contributes only 32 bits, its BigInteger.hashCode, to the hash.
            return value.hashCode();
        }
    }

}
