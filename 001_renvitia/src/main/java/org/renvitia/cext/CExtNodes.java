/*
 * Implements the C extension interface on the Java side: core methods on the singleton class of
 * Truffle::CExt that C functions call back into, and primitives through which Ruby code calls C
 * functions. Calls into C go through a global ReentrantLock kept by ValueWrapperManager, and
 * through a per-thread extension call stack of blocks that rb_block_proc and the preserving-frame
 * methods read. The other groups convert integers, find constants and the calling Ruby frame,
 * expose Strings as native memory, answer encoding questions, wrap and unwrap handles, capture and
 * re-raise exceptions, and store what mark functions mark in a hidden property of the object that
 * owns them.
 */
package org.renvitia.cext;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.RootCallTarget;
import com.oracle.truffle.api.Truffle;
import com.oracle.truffle.api.dsl.Cached;
import com.oracle.truffle.api.dsl.CachedLanguage;
import com.oracle.truffle.api.dsl.CreateCast;
import com.oracle.truffle.api.dsl.GenerateNodeFactory;
import com.oracle.truffle.api.dsl.NodeChild;
import com.oracle.truffle.api.dsl.Specialization;
import com.oracle.truffle.api.frame.Frame;
import com.oracle.truffle.api.frame.FrameInstance;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.CachedLibrary;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.profiles.BranchProfile;
import com.oracle.truffle.api.profiles.ConditionProfile;
import com.oracle.truffle.api.source.SourceSection;

import org.jcodings.Config;
import org.jcodings.Encoding;
import org.jcodings.IntHolder;
import org.jcodings.specific.ASCIIEncoding;
import org.renvitia.RubyLanguage;
import org.renvitia.builtins.CoreMethod;
import org.renvitia.builtins.CoreMethodArrayArgumentsNode;
import org.renvitia.builtins.CoreMethodNode;
import org.renvitia.builtins.CoreModule;
import org.renvitia.builtins.Primitive;
import org.renvitia.builtins.PrimitiveArrayArgumentsNode;
import org.renvitia.cext.UnwrapNode.ToWrapperNode;
import org.renvitia.core.MarkingService.ExtensionCallStack;
import org.renvitia.core.MarkingServiceNodes.GetMarkerThreadLocalDataNode;
import org.renvitia.core.MarkingServiceNodes.KeepAliveNode;
import org.renvitia.core.array.ArrayHelpers;
import org.renvitia.core.array.ArrayToObjectArrayNode;
import org.renvitia.core.array.RubyArray;
import org.renvitia.core.cast.NameToJavaStringNode;
import org.renvitia.core.encoding.RubyEncoding;
import org.renvitia.core.exception.ErrnoErrorNode;
import org.renvitia.core.hash.HashingNodes.ToHashByHashCode;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.module.ModuleNodes;
import org.renvitia.core.module.ModuleNodes.ConstSetNode;
import org.renvitia.core.module.ModuleOperations;
import org.renvitia.core.module.RubyModule;
import org.renvitia.core.numeric.FixnumOrBignumNode;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.proc.RubyProc;
import org.renvitia.core.rope.CodeRange;
import org.renvitia.core.rope.NativeRope;
import org.renvitia.core.rope.Rope;
import org.renvitia.core.rope.RopeNodes.BytesNode;
import org.renvitia.core.rope.RopeNodes.CalculateCharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.CharacterLengthNode;
import org.renvitia.core.rope.RopeNodes.CodeRangeNode;
import org.renvitia.core.rope.RopeNodes.GetByteNode;
import org.renvitia.core.rope.RopeNodes.SetByteNode;
import org.renvitia.core.rope.RopeOperations;
import org.renvitia.core.string.RubyString;
import org.renvitia.core.string.StringOperations;
import org.renvitia.core.support.TypeNodes;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.extra.ffi.RubyPointer;
import org.renvitia.extra.ffi.UnsafeHolder;
import org.renvitia.interop.TranslateInteropExceptionNode;
import org.renvitia.language.RubyConstant;
import org.renvitia.language.RubyContextNode;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyRootNode;
import org.renvitia.language.Visibility;
import org.renvitia.language.arguments.RubyArguments;
import org.renvitia.language.control.BreakException;
import org.renvitia.language.control.BreakID;
import org.renvitia.language.control.RaiseException;
import org.renvitia.language.dispatch.DispatchNode;
import org.renvitia.language.methods.CallInternalMethodNode;
import org.renvitia.language.methods.DeclarationContext;
import org.renvitia.language.methods.InternalMethod;
import org.renvitia.language.objects.AllocateHelperNode;
import org.renvitia.language.objects.MetaClassNode;
import org.renvitia.language.objects.WriteObjectFieldNode;
import org.renvitia.language.yield.YieldNode;
import org.renvitia.parser.Identifiers;

import sun.misc.Unsafe;

/**
 * The functions of the C extension API that C code (see the stand-in host in stubs/) calls back into,
 * on Truffle::CExt, and the primitives the Ruby side of an extension calls C through.
 */
@CoreModule("Truffle::CExt")
public abstract class CExtNodes {

    /**
     * The hidden property of an object that holds what its mark function marked last.
     */
    public static final HiddenKey MARKED_OBJECTS = new HiddenKey("marked_objects");

    /**
     * The break of rb_iter_break_value: it ends the iteration the block of the C call belongs to.
     */
    public static final BreakID ITER_BREAK = new BreakID();

    // region Calls into C
    /**
     * Calls a C function holding the global lock, in a new extension frame that has the block.
     */
    @Primitive(name = "call_with_c_mutex_and_frame")
    public abstract static class CallCWithMuteAndFramexNode extends PrimitiveArrayArgumentsNode {

        /**
         * Made with a null child array because it is only called through execute with its own
         * values, never run as a child that reads arguments.
         */
        @Child private CallCWithMutexNode callCextNode = CExtNodesFactory.CallCWithMutexNodeFactory.create(null);

        @Specialization
        protected Object callCWithMutex(Object receiver, RubyArray argsArray, Object block,
                @Cached GetMarkerThreadLocalDataNode getDataNode) {
            // The block is pushed on this thread's extension call stack before the call and popped
            // in finally, so the stack stays balanced even when C raises; rb_block_proc reads the
            // top.
            final ExtensionCallStack extensionStack = getDataNode.execute().getExtensionCallStack();
            extensionStack.push(block);
            try {
                return callCextNode.execute(receiver, argsArray);
            } finally {
                extensionStack.pop();
            }
        }

    }

    /**
     * Calls a C function holding the global lock (taking it unless this thread holds it already).
     */
    @Primitive(name = "call_with_c_mutex")
    public abstract static class CallCWithMutexNode extends PrimitiveArrayArgumentsNode {

        public abstract Object execute(Object receiver, RubyArray argsArray);

        @Specialization(limit = "getCacheLimit()")
        protected Object callCWithMutex(Object receiver, RubyArray argsArray,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached ArrayToObjectArrayNode arrayToObjectArrayNode,
                @Cached TranslateInteropExceptionNode translateInteropExceptionNode,
                @Cached ConditionProfile ownedProfile) {
            // The Ruby Array becomes the Java argument array for the interop call.
            final Object[] args = arrayToObjectArrayNode.executeToObjectArray(argsArray);
            final ReentrantLock lock = ValueWrapperManager.get(getContext()).getCExtLock();
            // If this thread already holds the lock, as when C calls Ruby which calls C again, the
            // call goes ahead without locking, so these primitives never take a second hold.
            if (ownedProfile.profile(isHeldByCurrentThread(lock))) {
                return callC(receiver, args, receivers, translateInteropExceptionNode);
            }
            // The lock is taken before the try, so finally releases only a lock that was actually
            // taken.
            lock(lock);
            try {
                return callC(receiver, args, receivers, translateInteropExceptionNode);
            } finally {
                unlock(lock);
            }
        }

        /**
         * Bounds how many receivers the InteropLibrary specializes on before it turns generic.
         */
        protected int getCacheLimit() {
            return getLanguage().options.INTEROP_EXECUTE_CACHE;
        }

    }

    /**
     * Calls a C function without the global lock, releasing it meanwhile if this thread holds it.
     */
    @Primitive(name = "call_without_c_mutex")
    public abstract static class CallCWithoutMutexNode extends PrimitiveArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected Object callCWithoutMutex(Object receiver, RubyArray argsArray,
                @Cached ArrayToObjectArrayNode arrayToObjectArrayNode,
                @CachedLibrary("receiver") InteropLibrary receivers,
                @Cached TranslateInteropExceptionNode translateInteropExceptionNode,
                @Cached ConditionProfile ownedProfile) {
            final Object[] args = arrayToObjectArrayNode.executeToObjectArray(argsArray);
            final ReentrantLock lock = ValueWrapperManager.get(getContext()).getCExtLock();
            // The lock is released for the call only if this thread holds it, and taken back in
            // finally even when C raises. ReentrantLock.unlock drops a single hold, so other
            // threads can take the lock only when this was the only hold.
            if (ownedProfile.profile(isHeldByCurrentThread(lock))) {
                unlock(lock);
                try {
                    return callC(receiver, args, receivers, translateInteropExceptionNode);
                } finally {
                    lock(lock);
                }
            }
            // If the lock is not held, the C function is called as it is, and the lock is never
            // taken.
            return callC(receiver, args, receivers, translateInteropExceptionNode);
        }

        protected int getCacheLimit() {
            return getLanguage().options.INTEROP_EXECUTE_CACHE;
        }

    }

    private static Object callC(Object receiver, Object[] args, InteropLibrary receivers,
            TranslateInteropExceptionNode translateInteropExceptionNode) {
        try {
            // The receiver is run as an executable interop object; an InteropException, such as a
            // wrong argument count, becomes a Ruby exception.
            return receivers.execute(receiver, args);
        } catch (InteropException e) {
            throw translateInteropExceptionNode.execute(e);
        }
    }

    /**
     * The lock calls sit behind boundaries, so compiled code calls them rather than inlining
     * ReentrantLock.
     */
    @TruffleBoundary
    private static boolean isHeldByCurrentThread(ReentrantLock lock) {
        return lock.isHeldByCurrentThread();
    }

    @TruffleBoundary
    private static void lock(ReentrantLock lock) {
        lock.lock();
    }

    @TruffleBoundary
    private static void unlock(ReentrantLock lock) {
        lock.unlock();
    }
    // endregion

    // region Integers
    @CoreMethod(names = "rb_ulong2num", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ULong2NumNode extends CoreMethodArrayArgumentsNode {

        /**
         * 2^64, the amount by which a negative long falls short of its unsigned value.
         */
        private static final BigInteger TWO_POW_64 = BigInteger.ONE.shiftLeft(64);

        @Specialization
        protected Object ulong2num(long num,
                @Cached ConditionProfile positiveProfile) {
            // A non-negative long is its own value: an int when it fits, a long otherwise.
            if (positiveProfile.profile(num >= 0)) {
                return RubyGuards.fitsInInteger(num) ? (Object) (int) num : (Object) num;
            }
            // A negative long stands for an unsigned value of at least 2^63, which adding 2^64
            // gives. Example: -1 becomes 18446744073709551615.
            return unsigned(num);
        }

        @TruffleBoundary
        private static RubyBignum unsigned(long num) {
            return new RubyBignum(BigInteger.valueOf(num).add(TWO_POW_64));
        }

    }

    /**
     * The bytes of an Integer as rb_integer_pack lays them out: numWords words of wordLength bytes,
     * the most significant word first if mswFirst, the bytes of a word big-endian if bigEndian, the
     * two's complement if twosComplement (else the absolute value).
     */
    @CoreMethod(names = "rb_integer_bytes", onSingleton = true, needsSelf = false, required = 6)
    public abstract static class IntegerBytesNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray bytes(int num, int numWords, int wordLength, boolean mswFirst, boolean bigEndian,
                boolean twosComplement) {
            return bytes(BigInteger.valueOf(num), numWords, wordLength, mswFirst, bigEndian, twosComplement);
        }

        @Specialization
        protected RubyArray bytes(long num, int numWords, int wordLength, boolean mswFirst, boolean bigEndian,
                boolean twosComplement) {
            return bytes(BigInteger.valueOf(num), numWords, wordLength, mswFirst, bigEndian, twosComplement);
        }

        @Specialization
        protected RubyArray bytes(RubyBignum num, int numWords, int wordLength, boolean mswFirst,
                boolean bigEndian, boolean twosComplement) {
            return bytes(num.value, numWords, wordLength, mswFirst, bigEndian, twosComplement);
        }

        @TruffleBoundary
        private RubyArray bytes(BigInteger num, int numWords, int wordLength, boolean mswFirst, boolean bigEndian,
                boolean twosComplement) {
            // Without twosComplement the sign is dropped and only the magnitude is packed.
            final BigInteger value = twosComplement ? num : num.abs();
            // toByteArray is big-endian two's complement in the fewest bytes, so its last element
            // is the least significant byte.
            final byte[] bigEndianBytes = value.toByteArray();
            // Bytes beyond the value's own repeat its sign: 0xff for a negative value, 0
            // otherwise.
            final int fill = value.signum() < 0 ? 0xff : 0;
            final Object[] bytes = new Object[numWords * wordLength];
            for (int word = 0; word < numWords; word++) {
                for (int i = 0; i < wordLength; i++) {
                    // significance counts bytes from the least significant, so byte 0 of word 0 is
                    // the lowest.
                    final int significance = word * wordLength + i;
                    // source is that byte's place in the big-endian array; a negative source lies
                    // past the value and takes the fill. Bytes of the value beyond numWords *
                    // wordLength are not included.
                    final int source = bigEndianBytes.length - 1 - significance;
                    final int b = source >= 0 ? bigEndianBytes[source] & 0xff : fill;
                    // The word, then the byte within it, are placed by the two order flags.
                    // Example: 258 as one 4-byte word gives [2, 1, 0, 0] little-endian and [0, 0,
                    // 1, 2] big-endian.
                    final int wordIndex = mswFirst ? numWords - 1 - word : word;
                    final int byteIndex = bigEndian ? wordLength - 1 - i : i;
                    bytes[wordIndex * wordLength + byteIndex] = b;
                }
            }
            // Each element is an Integer from 0 to 255.
            return ArrayHelpers.createArray(getContext(), bytes);
        }

    }

    /**
     * The number of bits in the absolute value. Example: 0 gives 0; 255 and -255 give 8.
     */
    @CoreMethod(names = "rb_absint_bit_length", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class BignumAbsBitLengthNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int bitLength(int num) {
            return bitLength((long) num);
        }

        @Specialization
        protected int bitLength(long num) {
            // Long.MIN_VALUE has no positive long, so the bit length of its magnitude, 2^63, is
            // answered directly as 64.
            return num == Long.MIN_VALUE ? Long.SIZE : Long.SIZE - Long.numberOfLeadingZeros(Math.abs(num));
        }

        @TruffleBoundary
        @Specialization
        protected int bitLength(RubyBignum num) {
            return num.value.abs().bitLength();
        }

    }

    /**
     * The bits the value needs in two's complement, not counting the sign bit: for negative n, the
     * bits of ~n. Example: -1 gives 0, while -129 and 128 both give 8.
     */
    @CoreMethod(names = "rb_2scomp_bit_length", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class Bignum2sCompBitLengthNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int bitLength(int num) {
            return bitLength((long) num);
        }

        @Specialization
        protected int bitLength(long num) {
            return Long.SIZE - Long.numberOfLeadingZeros(num < 0 ? ~num : num);
        }

        @TruffleBoundary
        @Specialization
        protected int bitLength(RubyBignum num) {
            return num.value.bitLength();
        }

    }

    /**
     * 1 if the absolute value is a power of two, else 0.
     */
    @CoreMethod(names = "rb_int_singlebit_p", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IntSinglebitPPrimitiveNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int intSinglebitP(int num) {
            return intSinglebitP((long) num);
        }

        @Specialization
        protected int intSinglebitP(long num) {
            // Long.MIN_VALUE is -2^63, a power of two, so it is answered before Math.abs, which
            // cannot negate it. Example: 8 and -8 give 1; 12 and 0 give 0.
            return num != 0 && (num == Long.MIN_VALUE || Long.bitCount(Math.abs(num)) == 1) ? 1 : 0;
        }

        @TruffleBoundary
        @Specialization
        protected int intSinglebitP(RubyBignum num) {
            return num.value.abs().bitCount() == 1 ? 1 : 0;
        }

    }

    /**
     * Converts a finite double to an Integer with FixnumOrBignumNode.normalizeDouble.
     */
    @CoreMethod(names = "rb_dbl2big", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class DBL2BIGNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object dbl2big(double num,
                @Cached BranchProfile errorProfile) {
            // NaN and the two infinities have no Integer, so they raise FloatDomainError with
            // "NaN", "Infinity" or "-Infinity" as the message.
            if (Double.isNaN(num) || Double.isInfinite(num)) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().floatDomainError(floatToString(num), this));
            }
            return FixnumOrBignumNode.normalizeDouble(num);
        }

        private static String floatToString(double num) {
            return Double.isNaN(num) ? "NaN" : num > 0 ? "Infinity" : "-Infinity";
        }

    }

    /**
     * Narrows a long to an int, raising RangeError when the value is out of int range.
     */
    @CoreMethod(names = "rb_long2int", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class Long2Int extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int long2fix(int num) {
            return num;
        }

        @Specialization(guards = "fitsIntoInteger(num)")
        protected int long2fixInRange(long num) {
            return (int) num;
        }

        @Specialization(guards = "!fitsIntoInteger(num)")
        protected int long2fixOutOfRange(long num) {
            throw new RaiseException(getContext(), coreExceptions().rangeError(
                    "integer " + num + " too " + (num < 0 ? "small" : "big") + " to convert to `int'", this));
        }

        protected static boolean fitsIntoInteger(long num) {
            // The value fits when the narrowing cast keeps it. Example: 2147483648 casts to
            // -2147483648, so it raises "integer 2147483648 too big to convert to `int'".
            return num == (int) num;
        }

    }
    // endregion

    // region Objects, classes and constants
    @CoreMethod(names = "rb_class_of", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RBClassOfNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyClass rb_class_of(Object object,
                @Cached MetaClassNode metaClassNode) {
            return metaClassNode.execute(object);
        }

    }

    @CoreMethod(names = "rb_check_frozen", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class CheckFrozenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean rb_check_frozen(Object object,
                @Cached TypeNodes.CheckFrozenNode raiseIfFrozenNode) {
            // Returns true only when the check did not raise.
            raiseIfFrozenNode.execute(object);
            return true;
        }

    }

    @CoreMethod(names = "rb_hash", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbHashNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int rbHash(Object object,
                @Cached ToHashByHashCode toHashByHashCode) {
            // The hash as an int, taken from ToHashByHashCode.
            return toHashByHashCode.execute(object);
        }

    }

    /**
     * The constant in the module, its ancestors and (for a module) Object, as Module#const_get.
     */
    @GenerateNodeFactory
    @CoreMethod(names = "rb_const_get", onSingleton = true, needsSelf = false, required = 2)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class RbConstGetNode extends CoreMethodNode {

        /**
         * The name child is converted to a Java String before the specialization sees it.
         */
        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object rbConstGet(RubyModule module, String name) {
            // lookupConstant also searches beyond the module's ancestors, as its javadoc says; the
            // result goes through constantValue.
            return constantValue(module, name,
                    ModuleOperations.lookupConstant(getContext(), module, name).getConstant(), this);
        }

    }

    /**
     * The constant in the module and its ancestors only, as Module::Name.
     */
    @GenerateNodeFactory
    @CoreMethod(names = "rb_const_get_from", onSingleton = true, needsSelf = false, required = 2)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    public abstract static class RbConstGetFromNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object rbConstGetFrom(RubyModule module, String name) {
            return constantValue(module, name,
                    ModuleOperations.lookupScopedConstant(getContext(), module, name).getConstant(), this);
        }

    }

    /**
     * The value of a constant found, const_get for an autoload one, and const_missing for none.
     */
    private static Object constantValue(RubyModule module, String name, RubyConstant constant, RubyNode node) {
        // Uncached dispatch, because this runs behind boundaries and is shared by different nodes.
        final DispatchNode dispatchNode = DispatchNode.getUncached();
        // With no constant, const_missing is called with the name as a Symbol, and its result is
        // answered (it may raise instead).
        if (constant == null) {
            return dispatchNode.call(module, "const_missing", RubyLanguage.getCurrentLanguage().getSymbol(name));
        } else if (constant.isAutoload()) {
            return dispatchNode.call(module, "const_get", RubyLanguage.getCurrentLanguage().getSymbol(name));
        }
        return constant.getValue();
    }

    @GenerateNodeFactory
    @CoreMethod(names = "rb_const_set", onSingleton = true, needsSelf = false, required = 3)
    @NodeChild(value = "module", type = RubyNode.class)
    @NodeChild(value = "name", type = RubyNode.class)
    @NodeChild(value = "value", type = RubyNode.class)
    public abstract static class RbConstSetNode extends CoreMethodNode {

        @CreateCast("name")
        protected RubyNode coerceToString(RubyNode name) {
            return NameToJavaStringNode.create(name);
        }

        @TruffleBoundary
        @Specialization
        protected Object rbConstSet(RubyModule module, String name, Object value,
                @Cached ConstSetNode constSetNode) {
            // The value is set directly in the module's fields and is answered back.
            module.fields.setConstant(getContext(), this, name, value);
            return value;
        }

    }

    /**
     * Makes the method a module function of the module, as Module#module_function(name).
     */
    @CoreMethod(names = "cext_module_function", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class CextModuleFunctionNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode moduleFunctionNode = DispatchNode.create();

        @Specialization
        protected RubyModule cextModuleFunction(VirtualFrame frame, RubyModule module, RubySymbol name) {
            // Dispatches module_function, so Ruby's own method does the work; the module is
            // answered.
            moduleFunctionNode.call(module, "module_function", name);
            return module;
        }

    }

    /**
     * Whether the default visibility in the Ruby code that called C is the given one (:public,
     * :private, :protected or :module_function).
     */
    @CoreMethod(names = "cext_caller_visibility?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class CallerFrameVisibilityNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean checkCallerVisibility(RubySymbol visibility) {
            // Blocks and top-level code count as callers here; with no Ruby frame at all the
            // answer is false.
            final Frame frame = getCallerFrame(false);
            if (frame == null) {
                return false;
            }
            // A visibility set in the declaration context wins; null means it is searched for in
            // the declaration frame.
            Visibility callerVisibility = RubyArguments.getDeclarationContext(frame).visibility;
            if (callerVisibility == null) {
                callerVisibility = DeclarationContext.findVisibility(RubyArguments.getDeclarationFrame(frame));
            }
            // The enum name in lower case is compared with the Symbol's text. Example: PRIVATE
            // against :private gives true.
            return callerVisibility != null && callerVisibility.name().toLowerCase().equals(visibility.getString());
        }

    }

    /**
     * Creates a class, as Class.new(superclass).
     */
    @CoreMethod(names = "rb_class_new", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class ClassNewNode extends CoreMethodArrayArgumentsNode {

        @Child private DispatchNode newNode = DispatchNode.create();

        @Specialization
        protected RubyClass classNew(RubyClass superclass) {
            // Dispatches new on Class, so the class is made as Class.new would make it in Ruby.
            return (RubyClass) newNode.call(coreLibrary().classClass, "new", superclass);
        }

    }

    /**
     * Calls the superclass method of the Ruby method that called C, with these arguments.
     */
    @CoreMethod(names = "rb_call_super", onSingleton = true, needsSelf = false, rest = true)
    public abstract static class CallSuperNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object callSuper(VirtualFrame frame, Object[] arguments) {
            return callSuperOfCaller(arguments);
        }

        @TruffleBoundary
        private Object callSuperOfCaller(Object[] arguments) {
            // methodsOnly is true, so the frame found is that of a method, skipping blocks and
            // other frames whose method name starts with "<".
            final Frame callerFrame = getCallerFrame(true);
            final InternalMethod method = callerFrame == null ? null : RubyArguments.getMethod(callerFrame);
            final Object self = callerFrame == null ? nil : RubyArguments.getSelf(callerFrame);
            // The super method is searched from the caller's method in the metaclass of its self.
            final InternalMethod superMethod = method == null ? null
                    : ModuleOperations.lookupSuperMethod(method, coreLibrary().getMetaClass(self)).getMethod();
            // No caller frame or method, no super method, or an undefined one, all raise
            // NoMethodError.
            if (superMethod == null || superMethod.isUndefined()) {
                // Without a caller method the error names rb_call_super itself.
                final String name = method == null ? "rb_call_super" : method.getName();
                throw new RaiseException(getContext(), coreExceptions().noMethodError(
                        "super: no superclass method `" + name + "' for " + coreExceptions().inspectReceiver(self),
                        self, name, arguments, this));
            }
            // The super method runs with the caller's self, its own declaration context, no block
            // (nil), and the arguments given to rb_call_super.
            return CallInternalMethodNode.getUncached().execute(superMethod, RubyArguments.pack(null, null,
                    superMethod, superMethod.getDeclarationContext(), null, self, nil, arguments));
        }

    }

    /**
     * The name of the Ruby method that called C, as a Symbol, or nil.
     */
    @CoreMethod(names = "rb_frame_this_func", onSingleton = true, needsSelf = false, rest = true)
    public abstract static class FrameThisFunctionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object frameThisFunc(VirtualFrame frame, Object[] arguments) {
            // The rest arguments are not used; the answer is nil when no method frame is found.
            final String name = callerMethodName();
            return name == null ? nil : getSymbol(name);
        }

        @TruffleBoundary
        private static String callerMethodName() {
            final Frame callerFrame = getCallerFrame(true);
            final InternalMethod method = callerFrame == null ? null : RubyArguments.getMethod(callerFrame);
            return method == null ? null : method.getName();
        }

    }

    /**
     * The innermost frame of Ruby code (a method of the program if methodsOnly), or null. The core
     * methods on the stack, the host and the C functions it runs have no such frame.
     */
    @TruffleBoundary
    static Frame getCallerFrame(boolean methodsOnly) {
        // iterateFrames stops at the first frame for which the visitor answers non-null and
        // returns that value, or null after the last frame.
        return Truffle.getRuntime().iterateFrames(frameInstance -> {
            final RootCallTarget callTarget = (RootCallTarget) frameInstance.getCallTarget();
            // Frames of other languages and internal root nodes are skipped.
            if (!(callTarget.getRootNode() instanceof RubyRootNode) || callTarget.getRootNode().isInternal()) {
                return null;
            }
            final Frame frame = frameInstance.getFrame(FrameInstance.FrameAccess.READ_ONLY);
            final InternalMethod method = RubyArguments.getMethod(frame);
            // Frames of builtin methods, such as the core method now running, are skipped, and
            // with methodsOnly so are frames whose method name starts with "<".
            if (method == null || method.isBuiltIn() || (methodsOnly && method.getName().startsWith("<"))) {
                return null;
            }
            return frame;
        });
    }

    /**
     * The file of the Ruby code that called C, as a String.
     */
    @CoreMethod(names = "rb_sourcefile", onSingleton = true, needsSelf = false)
    public abstract static class SourceFileNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected RubyString sourceFile() {
            final SourceSection section = getCallerSourceSection();
            // Prefers the source's path and falls back to its name when it has none; with no Ruby
            // caller the String is empty.
            final String file = section == null ? "" : section.getSource().getPath() != null
                    ? section.getSource().getPath()
                    : section.getSource().getName();
            return StringOperations.createUTF8String(getContext(), file);
        }

    }

    /**
     * The line of the Ruby code that called C.
     */
    @CoreMethod(names = "rb_sourceline", onSingleton = true, needsSelf = false)
    public abstract static class SourceLineNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int sourceLine() {
            final SourceSection section = getCallerSourceSection();
            // With no Ruby caller the line is 0.
            return section == null ? 0 : section.getStartLine();
        }

    }

    @TruffleBoundary
    private static SourceSection getCallerSourceSection() {
        // Uses each frame's call node, the place a call was made, and answers the first such place
        // whose section is available and whose source is not internal.
        return Truffle.getRuntime().iterateFrames(frameInstance -> {
            final Node callNode = frameInstance.getCallNode();
            final SourceSection section = callNode == null ? null : callNode.getEncapsulatingSourceSection();
            if (section == null || !section.isAvailable() || section.getSource().isInternal()) {
                return null;
            }
            return section;
        });
    }

    @CoreMethod(names = "rb_iter_break_value", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IterBreakValueNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object iterBreakValue(Object value) {
            // Always throws; the BreakException carries the shared ITER_BREAK id and the value.
            throw new BreakException(ITER_BREAK, value);
        }

    }

    /**
     * The block of the current call into C as a Proc.
     */
    @CoreMethod(names = "rb_block_proc", onSingleton = true, needsSelf = false)
    public abstract static class BlockProcNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyProc blockProc(
                @Cached GetMarkerThreadLocalDataNode getDataNode) {
            // The top of this thread's extension call stack, pushed by call_with_c_mutex_and_frame
            // or rb_tr_push_preserving_frame.
            final Object block = getDataNode.execute().getExtensionCallStack().getBlock();
            // Anything on the stack other than a Proc raises ArgumentError.
            if (!(block instanceof RubyProc)) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "tried to create Proc object without a block", this));
            }
            return (RubyProc) block;
        }

    }

    /**
     * Prints its arguments to the error output, for debugging C code.
     */
    @CoreMethod(names = "rb_tr_debug", onSingleton = true, needsSelf = false, rest = true)
    public abstract static class DebugNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object debug(Object[] objects) {
            final DispatchNode inspectNode = DispatchNode.getUncached();
            final StringBuilder builder = new StringBuilder();
            for (Object object : objects) {
                // Each inspect result goes on its own line.
                builder.append(inspectNode.call(object, "inspect")).append('\n');
            }
            print(builder.toString());
            return nil;
        }

        private void print(String text) {
            try {
                // Writes straight to the environment's error stream rather than through $stderr,
                // and flushes at once; an IOException becomes IOError.
                getContext().getEnv().err().write(text.getBytes(StandardCharsets.UTF_8));
                getContext().getEnv().err().flush();
            } catch (IOException e) {
                throw new RaiseException(getContext(), coreExceptions().ioError(e.getMessage(), this));
            }
        }

    }

    @CoreMethod(names = "rb_syserr_fail", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbSysErrFail extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object rbSysErrFail(int errno, RubyString message,
                @Cached ErrnoErrorNode errnoErrorNode) {
            // Always raises, with the Errno exception that ErrnoErrorNode builds for the number
            // and message.
            throw new RaiseException(getContext(), errnoErrorNode.execute(errno, message));
        }

    }

    @CoreMethod(names = "rb_thread_check_ints", onSingleton = true, needsSelf = false)
    public abstract static class CheckThreadInterrupt extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object checkInts() {
            // Gives the thread manager a point to act on pending interrupts of this thread; nil is
            // answered when nothing interrupts.
            getContext().getThreadManager().poll(this);
            return nil;
        }

    }
    // endregion

    // region IDs
    @CoreMethod(names = "rb_is_instance_id", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsInstanceIdNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isInstanceId(RubySymbol symbol) {
            // True when the Symbol's text is a valid instance variable name.
            return Identifiers.isValidInstanceVariableName(symbol.getString());
        }

    }

    @CoreMethod(names = "rb_is_const_id", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsConstIdNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isConstId(RubySymbol symbol) {
            return ModuleNodes.isValidConstantName(symbol.getString());
        }

    }

    @CoreMethod(names = "rb_is_class_id", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class IsClassVariableIdNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean isClassVariableId(RubySymbol symbol) {
            final String name = symbol.getString();
            // A class variable name is "@@" plus an instance variable name; dropping one "@"
            // reuses that check. Example: "@@count" tests "@count" and passes; "@count" fails the
            // prefix test.
            return name.startsWith("@@") && Identifiers.isValidInstanceVariableName(name.substring(1));
        }

    }

    /**
     * The Symbol of the name; every name has one here.
     */
    @CoreMethod(names = "rb_check_symbol_cstr", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbCheckSymbolCStrNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object checkSymbolCStr(RubyString name) {
            // Always answers a Symbol, made through the language's symbol table if it did not
            // exist.
            return getLanguage().getSymbol(name.rope);
        }

    }
    // endregion

    // region Strings as native memory
    /**
     * Moves the bytes of a String to native memory (if they are not there yet).
     */
    public abstract static class StringToNativeNode extends RubyContextNode {

        public static StringToNativeNode create() {
            return CExtNodesFactory.StringToNativeNodeGen.create();
        }

        public abstract NativeRope executeToNative(RubyString string);

        @Specialization
        protected NativeRope toNative(RubyString string,
                @Cached ConditionProfile convertProfile,
                @Cached BytesNode bytesNode,
                @Cached CharacterLengthNode characterLengthNode,
                @Cached CodeRangeNode codeRangeNode) {
            final Rope currentRope = string.rope;
            // A String that is already native gives back the same NativeRope without a copy, so
            // repeated calls share one memory.
            if (convertProfile.profile(currentRope instanceof NativeRope)) {
                return (NativeRope) currentRope;
            }
            // Copies exactly byteLength bytes and keeps the encoding, character length and code
            // range, so none of them has to be worked out again.
            final NativeRope nativeRope = new NativeRope(
                    copy(bytesNode.execute(currentRope), currentRope.byteLength()),
                    currentRope.byteLength(),
                    currentRope.encoding,
                    characterLengthNode.execute(currentRope),
                    codeRangeNode.execute(currentRope));
            // The String itself now holds the native rope, so later changes through C and through
            // Ruby see the same bytes.
            string.setRope(nativeRope);
            return nativeRope;
        }

        @TruffleBoundary
        private static byte[] copy(byte[] bytes, int length) {
            return Arrays.copyOf(bytes, length);
        }

    }

    @CoreMethod(names = "string_pointer_size", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class StringPointerSizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int size(RubyString string) {
            // The byte length of the current rope, not the capacity of any native memory.
            return string.rope.byteLength();
        }

    }

    /**
     * Moves the String to native memory and answers the address of its bytes.
     */
    @CoreMethod(names = "string_pointer_to_native", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class StringPointerToNativeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected long toNative(RubyString string,
                @Cached StringToNativeNode stringToNativeNode) {
            // The String is made native first, so the address belongs to the memory the String now
            // holds.
            return ValueWrapperManager.get(getContext())
                    .getNativeStringAddress(stringToNativeNode.executeToNative(string));
        }

    }

    /**
     * A Truffle::FFI::Pointer to the bytes of a String made native, with a NUL after them. The memory of a
     * native String stays on the Java heap in this runtime, where a pointer cannot read it, so the pointer
     * has a native copy of those bytes, freed when the pointer is collected.
     */
    @CoreMethod(names = "string_to_ffi_pointer", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class StringToPointerNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyPointer toNative(RubyString string,
                @Cached StringToNativeNode stringToNativeNode,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            // Made native first, so the bytes copied are those C sees.
            final NativeRope rope = stringToNativeNode.executeToNative(string);
            final RubyClass pointerClass = coreLibrary().truffleFFIPointerClass;
            // The pointer gets its own copy, with byteLength as its size and the NUL not counted;
            // writes through the pointer and changes to the String do not reach each other.
            final RubyPointer pointer = new RubyPointer(pointerClass, allocateNode.getCachedShape(pointerClass),
                    copyToNative(rope.getMemory(), rope.byteLength()), rope.byteLength());
            // Autorelease frees the native copy when the pointer is collected.
            pointer.enableAutorelease();
            return pointer;
        }

        @TruffleBoundary
        private static long copyToNative(byte[] bytes, int length) {
            // One byte more than the String for the NUL terminator. Example: "abc" takes 4 bytes,
            // the last one 0.
            final long address = UnsafeHolder.UNSAFE.allocateMemory(length + 1);
            UnsafeHolder.UNSAFE.copyMemory(bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, null, address, length);
            UnsafeHolder.UNSAFE.putByte(address + length, (byte) 0);
            return address;
        }

    }

    @CoreMethod(names = "string_pointer_is_native?", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class StringPointerIsNativeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected boolean isNative(RubyString string) {
            // True only once something has made the String native.
            return string.rope instanceof NativeRope;
        }

    }

    /**
     * The byte at the index, as C reads it through the pointer: 0 at the end of the String.
     */
    @CoreMethod(names = "string_pointer_read", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class StringPointerReadNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object read(RubyString string, int index,
                @Cached ConditionProfile nativeRopeProfile,
                @Cached ConditionProfile inBoundsProfile,
                @Cached GetByteNode getByteNode) {
            final Rope rope = string.rope;
            // For a native String the bound is the length of its memory, which can exceed the
            // String's byte length.
            if (nativeRopeProfile.profile(rope instanceof NativeRope)) {
                final byte[] memory = ((NativeRope) rope).getMemory();
                if (inBoundsProfile.profile(index >= 0 && index < memory.length)) {
                    // Masking with 0xff gives 0 to 255 rather than a signed byte.
                    return memory[index] & 0xff;
                }
            } else if (inBoundsProfile.profile(index >= 0 && index < rope.byteLength())) {
                return getByteNode.executeGetByte(rope, index);
            }
            // The slot just past the end reads as 0, the NUL terminator C expects. Example: for a
            // non-native "ab", index 2 gives 0, while index 3 or -1 raises IndexError.
            if (index == rope.byteLength()) {
                return 0;
            }
            throw new RaiseException(getContext(), coreExceptions().indexError(
                    "index " + index + " outside of the string's memory", this));
        }

    }

    /**
     * Writes a byte at the index, as C writes through the pointer.
     */
    @CoreMethod(names = "string_pointer_write", onSingleton = true, needsSelf = false, required = 3)
    public abstract static class StringPointerWriteNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int write(RubyString string, int index, int value,
                @Cached ConditionProfile newRopeProfile,
                @Cached SetByteNode setByteNode) {
            final Rope rope = string.rope;
            // A non-native String in range gets a new rope with the byte changed from SetByteNode,
            // and stays non-native.
            if (newRopeProfile.profile(!(rope instanceof NativeRope)) && index >= 0 && index < rope.byteLength()) {
                string.setRope(setByteNode.executeSetByte(rope, index, value));
            } else if (rope instanceof NativeRope && index >= 0 && index < ((NativeRope) rope).getMemory().length) {
                ((NativeRope) rope).set(index, value);
            } else {
                // Anything else raises IndexError, including the index just past the end of a
                // non-native String; unlike reads, writes have no NUL slot.
                throw new RaiseException(getContext(), coreExceptions().indexError(
                        "index " + index + " outside of the string's memory", this));
            }
            return value;
        }

    }

    /**
     * A native String of length NUL bytes (binary), for C to fill.
     */
    @CoreMethod(names = "rb_str_new_nul", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbStrNewNulNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString rbStrNewNul(int byteLength) {
            // Every byte is 0, so the String is 7-bit and its character count equals its byte
            // count; ASCIIEncoding is the binary encoding.
            final NativeRope rope = new NativeRope(new byte[byteLength], byteLength, ASCIIEncoding.INSTANCE,
                    byteLength, CodeRange.CR_7BIT);
            return StringOperations.createString(getContext(), rope);
        }

    }

    /**
     * How many bytes the native memory of the String holds.
     */
    @CoreMethod(names = "rb_str_capacity", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbStrCapacityNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected long capacity(RubyString string,
                @Cached StringToNativeNode stringToNativeNode) {
            // Made native first, so the answer is the length of the memory C will see, which may
            // exceed the String's byte length.
            return stringToNativeNode.executeToNative(string).getMemory().length;
        }

    }

    /**
     * Sets the length of the String in its native memory, which grows if it is too short, and ends the
     * String there with a NUL byte if the memory has room for it.
     */
    @CoreMethod(names = "rb_str_set_len", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbStrSetLenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString strSetLen(RubyString string, int newByteLength,
                @Cached StringToNativeNode stringToNativeNode) {
            // The String is made native first, and the resized rope takes the new length.
            final NativeRope rope = stringToNativeNode.executeToNative(string).resize(newByteLength);
            // A NUL is written only when the memory has a byte past the new length. Example:
            // memory of 16 bytes and length 5 sets byte 5 to 0; memory of 5 bytes and length 5
            // writes nothing.
            if (newByteLength < rope.getMemory().length) {
                rope.set(newByteLength, 0);
            }
            string.setRope(rope);
            return string;
        }

    }

    /**
     * Gives the String a native memory of exactly the new length, keeping the bytes that fit.
     */
    @CoreMethod(names = "rb_str_resize", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbStrResizeNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString rbStrResize(RubyString string, int newByteLength,
                @Cached StringToNativeNode stringToNativeNode) {
            final NativeRope rope = stringToNativeNode.executeToNative(string);
            // copyOf cuts or pads with zero bytes to exactly the new length. Example: "hello"
            // resized to 3 gives "hel"; resized to 8 it gives "hello" plus three NUL bytes. The
            // character length -1 and CR_UNKNOWN mark both as not known.
            string.setRope(new NativeRope(copyOf(rope.getMemory(), newByteLength), newByteLength, rope.encoding,
                    -1, CodeRange.CR_UNKNOWN));
            return string;
        }

        @TruffleBoundary
        private static byte[] copyOf(byte[] memory, int length) {
            return Arrays.copyOf(memory, length);
        }

    }

    /**
     * Native code changed the bytes: the String works out its code range again.
     */
    @CoreMethod(names = "rb_enc_coderange_clear", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbEncCodeRangeClear extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyString clearCodeRange(RubyString string,
                @Cached StringToNativeNode stringToNativeNode) {
            // The String is made native before its code range is cleared, so the clear applies to
            // the rope whose memory C writes.
            stringToNativeNode.executeToNative(string).clearCodeRange();
            return string;
        }

    }
    // endregion

    // region Encodings
    @CoreMethod(names = "rb_enc_codelen", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class CodeToMbcLenNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected int codeToMbcLen(int code, RubyEncoding encoding) {
            final int length = encoding.encoding.codeToMbcLength(code);
            // A length of zero or less means the encoding cannot encode the code. Example: a
            // rejected code 255 gives "invalid codepoint 0xff in" followed by the encoding.
            if (length <= 0) {
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "invalid codepoint 0x" + Integer.toHexString(code) + " in " + encoding.encoding, this));
            }
            return length;
        }

    }

    /**
     * [byte length, code point] of the first character of the String in the encoding.
     */
    @CoreMethod(names = "rb_enc_codepoint_len", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbEncCodePointLenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected RubyArray rbEncCodePointLen(RubyString string, RubyEncoding encoding,
                @Cached BytesNode bytesNode,
                @Cached CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached CodeRangeNode codeRangeNode,
                @Cached ConditionProfile sameEncodingProfile,
                @Cached BranchProfile errorProfile) {
            final Rope rope = string.rope;
            final byte[] bytes = bytesNode.execute(rope);
            // The rope's known code range holds only in its own encoding; for another encoding
            // CR_UNKNOWN makes the length come from the bytes.
            final CodeRange codeRange = sameEncodingProfile.profile(rope.encoding == encoding.encoding)
                    ? codeRangeNode.execute(rope)
                    : CodeRange.CR_UNKNOWN;
            final int length = calculateCharacterLengthNode.characterLength(encoding.encoding, codeRange, bytes, 0,
                    rope.byteLength());
            // A length of zero or less means the first character is broken or incomplete, and
            // raises ArgumentError.
            if (length <= 0) {
                errorProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().argumentError(
                        "invalid byte sequence in " + encoding.encoding, this));
            }
            final int codePoint = mbcToCode(encoding.encoding, bytes, 0, length);
            // Example: "é" in UTF-8 gives [2, 233].
            return ArrayHelpers.createArray(getContext(), new int[]{ length, codePoint }, 2);
        }

    }

    @TruffleBoundary
    private static int mbcToCode(Encoding encoding, byte[] bytes, int start, int end) {
        return encoding.mbcToCode(bytes, start, end);
    }

    @CoreMethod(names = "rb_enc_isalnum", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbEncIsAlNumNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean rbEncIsAlNum(int code, RubyEncoding encoding) {
            return encoding.encoding.isAlnum(code);
        }

    }

    @CoreMethod(names = "rb_enc_isspace", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbEncIsSpaceNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected boolean rbEncIsSpace(int code, RubyEncoding encoding) {
            return encoding.encoding.isSpace(code);
        }

    }

    /**
     * Case folds the character at p (a pointer into the String) in the encoding, tells C how far p
     * moves by calling writeP(p, bytes consumed), and answers the folded character as a String.
     */
    @CoreMethod(names = "rb_enc_mbc_case_fold", onSingleton = true, needsSelf = false, required = 5)
    public abstract static class RbTrMbcCaseFoldNode extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "getCacheLimit()")
        protected Object rbTrEncMbcCaseFold(RubyEncoding encoding, int flags, RubyString string, Object writeP,
                Object p,
                @CachedLibrary("writeP") InteropLibrary receivers,
                @Cached AllocateHelperNode allocateNode,
                @Cached TranslateInteropExceptionNode translateInteropExceptionNode,
                @CachedLanguage RubyLanguage language) {
            // The fold starts at the first byte of the String's bytes; p is only passed back to C
            // through writeP.
            final byte[] bytes = string.rope.getBytes();
            // The buffer is sized for the longest output one character can fold to.
            final byte[] to = new byte[Config.ENC_MBC_CASE_FOLD_MAXLEN];
            // The holder starts at 0, and after the fold it holds the position just past the bytes
            // that were consumed.
            final IntHolder intHolder = new IntHolder();
            final int resultLength = caseFold(encoding.encoding, flags, bytes, intHolder, to);
            try {
                // C is told how far to move its pointer before the result is built; a failing
                // interop call becomes a Ruby exception, and nothing is answered.
                receivers.execute(writeP, p, intHolder.value);
            } catch (InteropException e) {
                throw translateInteropExceptionNode.execute(e);
            }
            // A new String of the folded bytes in the same encoding, with its code range unknown.
            final RubyString result = new RubyString(coreLibrary().stringClass,
                    allocateNode.getCachedShape(coreLibrary().stringClass), false, false,
                    RopeOperations.create(Arrays.copyOf(to, resultLength), encoding.encoding, CodeRange.CR_UNKNOWN));
            return result;
        }

        @TruffleBoundary
        private static int caseFold(Encoding encoding, int flags, byte[] bytes, IntHolder intHolder,
                byte[] to) {
            return encoding.mbcCaseFold(flags, bytes, intHolder, bytes.length, to);
        }

        /**
         * Bounds how many writeP receivers the InteropLibrary specializes on.
         */
        protected int getCacheLimit() {
            return getLanguage().options.DISPATCH_CACHE;
        }

    }

    /**
     * The character of the code point in the encoding, as a String.
     */
    @CoreMethod(names = "rb_enc_mbcput", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class RbTrMbcPutNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object rbTrEncMbcPut(RubyEncoding encoding, int code,
                @Cached AllocateHelperNode allocateNode,
                @CachedLanguage RubyLanguage language) {
            final RubyString result = new RubyString(coreLibrary().stringClass,
                    allocateNode.getCachedShape(coreLibrary().stringClass), false, false,
                    RopeOperations.create(codeToMbc(encoding.encoding, code), encoding.encoding, CodeRange.CR_UNKNOWN));
            return result;
        }

        @TruffleBoundary
        private static byte[] codeToMbc(Encoding encoding, int code) {
            // A buffer of maxLength bytes holds any one character; codeToMbc answers how many
            // bytes it wrote, and the copy keeps only those. Example: 233 in UTF-8 gives two
            // bytes.
            final byte[] bytes = new byte[encoding.maxLength()];
            final int length = encoding.codeToMbc(code, bytes, 0);
            return Arrays.copyOf(bytes, length);
        }

    }

    @CoreMethod(names = "rb_enc_mbmaxlen", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbEncMaxLenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object rbEncMaxLen(RubyEncoding encoding) {
            // The most bytes one character takes in the encoding, 4 for UTF-8.
            return encoding.encoding.maxLength();
        }

    }

    @CoreMethod(names = "rb_enc_mbminlen", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RbEncMinLenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object rbEncMinLen(RubyEncoding encoding) {
            // The fewest bytes one character takes, 1 for UTF-8 and 2 for UTF-16.
            return encoding.encoding.minLength();
        }

    }

    /**
     * The byte length of the character from p to e, the minimum length of the encoding for a broken
     * one (at most e - p).
     */
    @CoreMethod(names = "rb_enc_mbclen", onSingleton = true, needsSelf = false, required = 4)
    public abstract static class RbEncMbLenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object rbEncMbLen(RubyEncoding encoding, RubyString string, int p, int e,
                @Cached CodeRangeNode codeRangeNode,
                @Cached ConditionProfile sameEncodingProfile) {
            final Rope rope = string.rope;
            final CodeRange codeRange = sameEncodingProfile.profile(rope.encoding == encoding.encoding)
                    ? codeRangeNode.execute(rope)
                    : CodeRange.CR_UNKNOWN;
            return mbLen(encoding.encoding, codeRange, rope.getBytes(), p, e);
        }

        @TruffleBoundary
        private static int mbLen(Encoding encoding, CodeRange codeRange, byte[] bytes, int p, int e) {
            // A positive length that fits between p and e is a whole character and is answered as
            // it is.
            final int length = encoding.length(bytes, p, e);
            if (length > 0 && length <= e - p) {
                return length;
            }
            // Otherwise the encoding's minimum length is answered, but never more than the bytes
            // left. Example: UTF-8 with only the byte 0xC3 between p and e gives min(1, 1) = 1.
            return Math.min(encoding.minLength(), e - p);
        }

    }

    /**
     * The start of the character that the byte at p belongs to.
     */
    @CoreMethod(names = "rb_enc_left_char_head", onSingleton = true, needsSelf = false, required = 5)
    public abstract static class RbEncLeftCharHeadNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object rbEncLeftCharHead(RubyEncoding encoding, RubyString string, int start, int p, int end) {
            // Example: UTF-8 "aé" is the bytes 61 C3 A9; with start 0 and p 2 the answer is 1.
            return encoding.encoding.leftAdjustCharHead(string.rope.getBytes(), start, p, end);
        }

    }

    /**
     * The code point of the first character of the String, whose bytes end at end.
     */
    @CoreMethod(names = "rb_enc_mbc_to_codepoint", onSingleton = true, needsSelf = false, required = 3)
    public abstract static class RbEncMbcToCodepointNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int rbEncMbcToCodepoint(RubyEncoding encoding, RubyString string, int end) {
            // Decodes from byte 0, with end as the limit.
            return mbcToCode(encoding.encoding, string.rope.getBytes(), 0, end);
        }

    }

    /**
     * The precise length of the character from p to e, in the encoding the MBCLEN_* macros read: n
     * for a character of n bytes, -1 - n when n more bytes are needed, -1 for a broken one.
     */
    @CoreMethod(names = "rb_enc_precise_mbclen", onSingleton = true, needsSelf = false, required = 4)
    public abstract static class RbEncPreciseMbclenNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected int rbEncPreciseMbclen(RubyEncoding encoding, RubyString string, int p, int end,
                @Cached CalculateCharacterLengthNode calculateCharacterLengthNode,
                @Cached ConditionProfile sameEncodingProfile) {
            final Rope rope = string.rope;
            // The rope's code range describes the whole rope in its own encoding, so it is used
            // only when the range asked for is the whole string in that encoding. Example:
            // starting at p = 1 could begin in the middle of a character.
            final boolean wholeString = p == 0 && end == rope.byteLength();
            final CodeRange codeRange = sameEncodingProfile.profile(rope.encoding == encoding.encoding && wholeString)
                    ? rope.getCodeRange()
                    : CodeRange.CR_UNKNOWN;
            return calculateCharacterLengthNode.characterLength(encoding.encoding, codeRange, rope.getBytes(), p,
                    end);
        }

    }

    @CoreMethod(names = "MBCLEN_NEEDMORE_P", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class MBCLEN_NEEDMORE_PNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object mbclenNeedMoreP(int r) {
            // Any value below -1 means more bytes are needed. Example: -3 gives true; -1, a broken
            // character, gives false.
            return r < -1;
        }

    }

    @CoreMethod(names = "MBCLEN_NEEDMORE_LEN", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class MBCLEN_NEEDMORE_LENNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object mbclenNeedMoreLen(int r) {
            // Undoes the -1 - n encoding. Example: -3 gives 2.
            return -1 - r;
        }

    }

    @CoreMethod(names = "MBCLEN_CHARFOUND_P", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class MBCLEN_CHARFOUND_PNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object mbclenCharFoundP(int r) {
            // Only a positive value is a found character; 0 and every negative value give false.
            return 0 < r;
        }

    }

    @CoreMethod(names = "MBCLEN_CHARFOUND_LEN", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class MBCLEN_CHARFOUND_LENNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object mbclenCharFoundLen(int r) {
            // For a found character the value is its length.
            return r;
        }

    }
    // endregion

    // region Handles
    @CoreMethod(names = "rb_tr_wrap", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class WrapValueNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object wrapInt(Object value,
                @Cached WrapNode wrapNode) {
            // Answers the handle that C holds for the Ruby value.
            return wrapNode.execute(value);
        }

    }

    @CoreMethod(names = "rb_tr_unwrap", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class UnwrapValueNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object unwrap(Object value,
                @Cached BranchProfile exceptionProfile,
                @Cached UnwrapNode unwrapNode) {
            // Null means the value is not a handle this runtime knows, so it raises RuntimeError
            // with the value in the message.
            final Object object = unwrapNode.execute(value);
            if (object == null) {
                exceptionProfile.enter();
                throw new RaiseException(getContext(), coreExceptions().runtimeError(
                        "cannot unwrap " + value, this));
            }
            return object;
        }

    }

    /**
     * This method and the four after it answer function objects kept by ValueWrapperManager (wrap,
     * unwrap, ID to Symbol, Symbol to ID, and the native-object test), so that C can hold and call
     * them.
     */
    @CoreMethod(names = "rb_tr_wrap_function", onSingleton = true, needsSelf = false)
    public abstract static class WrapperFunctionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object wrapFunction() {
            return ValueWrapperManager.get(getContext()).wrapperFunction;
        }

    }

    @CoreMethod(names = "rb_tr_unwrap_function", onSingleton = true, needsSelf = false)
    public abstract static class UnwrapperFunctionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object unwrapFunction() {
            return ValueWrapperManager.get(getContext()).unwrapperFunction;
        }

    }

    @CoreMethod(names = "rb_tr_id2sym_function", onSingleton = true, needsSelf = false)
    public abstract static class UnwrapperIDFunctionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object unwrapFunction() {
            return ValueWrapperManager.get(getContext()).id2SymbolFunction;
        }

    }

    @CoreMethod(names = "rb_tr_sym2id_function", onSingleton = true, needsSelf = false)
    public abstract static class Sym2IDFunctionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object unwrapFunction() {
            return ValueWrapperManager.get(getContext()).symbol2IDFunction;
        }

    }

    @CoreMethod(names = "rb_tr_is_native_object_function", onSingleton = true, needsSelf = false)
    public abstract static class IsNativeObjectFunctionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object isNativeObjectFunction() {
            return ValueWrapperManager.get(getContext()).isNativeObjectFunction;
        }

    }
    // endregion

    // region Protected calls
    /**
     * Calls the block and answers nil, or a CapturedException if it raised (or left otherwise).
     */
    @CoreMethod(names = "capture_exception", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class CaptureExceptionNode extends CoreMethodArrayArgumentsNode {

        @Child private YieldNode yieldNode = YieldNode.create();

        @Specialization
        protected Object executeWithProtect(RubyProc block,
                @Cached BranchProfile exceptionProfile,
                @Cached BranchProfile noExceptionProfile) {
            // The block is called with no arguments. Every Throwable is caught, so breaks, throws
            // and Java errors are held as well, until raise_exception sends them on.
            try {
                yieldNode.executeDispatch(block);
            } catch (Throwable e) {
                exceptionProfile.enter();
                return new CapturedException(e);
            }
            noExceptionProfile.enter();
            return nil;
        }

    }

    /**
     * Raises again an exception captured by capture_exception.
     */
    @CoreMethod(names = "raise_exception", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class RaiseExceptionNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object executeThrow(CapturedException captured,
                @Cached ConditionProfile runtimeExceptionProfile,
                @Cached ConditionProfile errorProfile) {
            final Throwable e = captured.getException();
            // The same object is thrown again: unchecked exceptions and errors as they are, so
            // control-flow exceptions keep their meaning. A checked Throwable is wrapped in
            // RuntimeException, since this method cannot declare it.
            if (runtimeExceptionProfile.profile(e instanceof RuntimeException)) {
                throw (RuntimeException) e;
            } else if (errorProfile.profile(e instanceof Error)) {
                throw (Error) e;
            } else {
                throw new RuntimeException(e);
            }
        }

    }
    // endregion

    // region Marking
    /**
     * Starts the list of what the mark function of the object marks, on this thread.
     */
    @CoreMethod(names = "rb_tr_new_mark_list", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class NewMarkerList extends CoreMethodArrayArgumentsNode {

        @Specialization(limit = "getDynamicObjectCacheLimit()")
        protected Object createNewMarkList(RubyDynamicObject object,
                @CachedLibrary("object") DynamicObjectLibrary objectLibrary) {
            // The list the object's last mark produced, or null if it has none; its length, or 0,
            // goes to startMarkList.
            final Object[] previous = (Object[]) objectLibrary.getOrDefault(object, MARKED_OBJECTS, null);
            ValueWrapperManager.get(getContext()).startMarkList(previous == null ? 0 : previous.length);
            return nil;
        }

        /**
         * Bounds how many object shapes the DynamicObjectLibrary specializes on.
         */
        protected int getDynamicObjectCacheLimit() {
            return getLanguage().options.INSTANCE_VARIABLE_CACHE;
        }

    }

    /**
     * rb_gc_mark: the object of the VALUE goes on the current mark list.
     */
    @CoreMethod(names = "rb_gc_mark", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class AddToMarkList extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object addToMarkList(Object value,
                @Cached BranchProfile noExceptionProfile,
                @Cached ToWrapperNode toWrapperNode) {
            // Values that have no wrapper are ignored; nil is answered either way.
            final ValueWrapper wrapper = toWrapperNode.execute(value);
            if (wrapper != null) {
                noExceptionProfile.enter();
                ValueWrapperManager.get(getContext()).addToMarkList(wrapper);
            }
            return nil;
        }

    }

    /**
     * RB_GC_GUARD: the object of the VALUE stays alive until the current call into C returns.
     */
    @CoreMethod(names = "rb_gc_guard", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class GCGuardNode extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object addToMarkList(Object value,
                @Cached KeepAliveNode keepAliveNode,
                @Cached BranchProfile noExceptionProfile,
                @Cached ToWrapperNode toWrapperNode) {
            // Only values with a wrapper are kept alive; the others are ignored.
            final ValueWrapper wrapper = toWrapperNode.execute(value);
            if (wrapper != null) {
                noExceptionProfile.enter();
                keepAliveNode.execute(wrapper);
            }
            return nil;
        }

    }

    /**
     * Ends the mark list: the object holds what its mark function marked, until it marks again.
     */
    @CoreMethod(names = "rb_tr_set_mark_list", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class SetMarkList extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object setMarkList(RubyDynamicObject object,
                @Cached WriteObjectFieldNode writeMarkedNode) {
            // The finished list replaces the hidden property, so what the previous mark held stays
            // reachable only if it was marked again. It belongs after rb_tr_new_mark_list and the
            // rb_gc_mark calls of the same mark.
            writeMarkedNode.execute(object, MARKED_OBJECTS, ValueWrapperManager.get(getContext()).finishMarkList());
            return nil;
        }

    }

    /**
     * Registers the marker of an object: marking (GC.start) calls it with the object.
     */
    @CoreMethod(names = "rb_tr_create_mark_function", onSingleton = true, needsSelf = false, required = 2)
    public abstract static class CreateMarkerNode extends CoreMethodArrayArgumentsNode {

        @TruffleBoundary
        @Specialization
        protected Object createMarker(RubyDynamicObject object, RubyProc marker) {
            // The marker Proc is called with the owner through an uncached yield, because marking
            // calls it outside any node.
            getContext().getMarkingService().addMarker(object,
                    owner -> YieldNode.getUncached().executeDispatch(marker, owner));
            return nil;
        }

    }

    /**
     * Enters a call into C that has the block: objects kept alive in it live until it is popped.
     */
    @CoreMethod(names = "rb_tr_push_preserving_frame", onSingleton = true, needsSelf = false, required = 1)
    public abstract static class PushPreservingFrame extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object pushFrame(RubyProc block,
                @Cached GetMarkerThreadLocalDataNode getDataNode) {
            // Must be paired with rb_tr_pop_preserving_frame; call_with_c_mutex_and_frame does
            // both, popping in finally.
            getDataNode.execute().getExtensionCallStack().push(block);
            return nil;
        }

    }

    @CoreMethod(names = "rb_tr_pop_preserving_frame", onSingleton = true, needsSelf = false)
    public abstract static class PopPreservingFrame extends CoreMethodArrayArgumentsNode {

        @Specialization
        protected Object popFrame(
                @Cached GetMarkerThreadLocalDataNode getDataNode) {
            // Pops whatever is on top, so an unpaired pop would remove the block of another call
            // into C.
            getDataNode.execute().getExtensionCallStack().pop();
            return nil;
        }

    }
    // endregion

}
