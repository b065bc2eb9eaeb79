/*
 * Finds the Ruby singleton class for a value, dispatching on its runtime type: true, false, nil,
 * integer, long and double values (with implicit conversions), bignums, symbols, classes and other
 * dynamic objects. Each call walks an ordered list of type checks gated by bits in state_, and an
 * unseen case drops to executeAndSpecialize, which sets the bit under the node lock and calls the
 * matching SingletonClassNode method. Classes and instances first get identity-keyed caches. These
 * are swapped for a general path once a cache fills or cannot be built, and exclude_ records that
 * switch for good. Uncached offers the same dispatch with no state, for use outside a node tree.
 */
package org.renvitia.language.objects;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;
import org.renvitia.core.klass.RubyClass;
import org.renvitia.core.numeric.RubyBignum;
import org.renvitia.core.symbol.RubySymbol;
import org.renvitia.language.Nil;
import org.renvitia.language.RubyDynamicObject;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;
import org.renvitia.language.RubyTypesGen;

@GeneratedBy(SingletonClassNode.class)
public final class SingletonClassNodeGen extends SingletonClassNode {

    /**
     * One shared stateless instance serves every getUncached() call.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * The three source fields are plain storage behind the overridden accessors below, and nothing
     * else in this class reads them.
     */
    private int sourceCharIndex;
    private int sourceLength;
    private byte flags;
    /**
     * Child whose result is the input for execute(VirtualFrame). executeSingletonClass takes its
     * value directly and never runs it.
     */
    @Node.Child private RubyNode value_;

    /**
     * Bit set of active paths: bits 0–11 mark the true, false, nil, int, long, double, bignum,
     * symbol, class-cached, class-uncached, instance-cached and instance-uncached cases in that
     * order. Bits 12–14, 15–18 and 19–20 hold the implicit-conversion type codes for int, long and
     * double. Zero means nothing has run yet.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Bit 0 stops the class-cached path and bit 1 stops the instance-cached path. Once set, a bit
     * is never cleared, so a node that has gone general never builds that cache again.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude_;
    /**
     * Stays null until executeAndSpecialize first needs a context. Each fast-path branch reads it
     * without a null check, which holds because the reference is stored before the branch's state
     * bit is written.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_;
    /**
     * Head of a linked list of class-to-singleton-class entries. New entries are pushed at the
     * front, and the list becomes null once the uncached class path takes over.
     */
    @CompilerDirectives.CompilationFinal private SingletonClassClassCachedData singletonClassClassCached_cache;
    /**
     * Head of the list of object-to-singleton-class entries, kept like the class list above. It
     * becomes null when the instance-uncached path takes over.
     */
    @CompilerDirectives.CompilationFinal private SingletonClassInstanceCachedData singletonClassInstanceCached_cache;

    /**
     * Private, so create(RubyNode) is the way to build a cached node.
     */
    private SingletonClassNodeGen(RubyNode value) {
        this.value_ = value;
    }

    /**
     * These six overrides only store and return the source position and flag fields, with no
     * checks on their values.
     */
    @Override
    protected int getSourceCharIndex() {
        return sourceCharIndex;
    }

    @Override
    protected void setSourceCharIndex(int index) {
        sourceCharIndex = index;
    }

    @Override
    protected int getSourceLength() {
        return sourceLength;
    }

    @Override
    protected void setSourceLength(int length) {
        sourceLength = length;
    }

    @Override
    protected byte getFlags() {
        return flags;
    }

    @Override
    protected void setFlags(byte flags) {
        this.flags = flags;
    }

    @ExplodeLoop
    @Override
    public RubyClass executeSingletonClass(Object value) {
        // Read the volatile field once so every check in this call sees the same state.
        int state = state_;
        // The combined mask 0b11 skips the Boolean unboxing when neither true nor false has been
        // seen. If only the true bit is set and false arrives, neither inner branch matches and
        // control falls to respecialization.
        if ((state & 0b11) != 0 && value instanceof Boolean) {
            boolean value0_ = (boolean) value;
            if ((state & 0b1) != 0 && value0_) {
                TruffleLanguage.ContextReference<RubyContext> trueContextReference__ = this.rubyLanguageContextReference_;
                RubyContext trueContext__ = (RubyContext) trueContextReference__.get();
                return singletonClassTrue(value0_, trueContext__);
            }
            if ((state & 0b10) != 0 && !value0_) {
                TruffleLanguage.ContextReference<RubyContext> falseContextReference__ = this.rubyLanguageContextReference_;
                RubyContext falseContext__ = (RubyContext) falseContextReference__.get();
                return singletonClassFalse(value0_, falseContext__);
            }
        }
        if ((state & 0b100) != 0 && value instanceof Nil) {
            Nil value1_ = (Nil) value;
            TruffleLanguage.ContextReference<RubyContext> nilContextReference__ = this.rubyLanguageContextReference_;
            RubyContext nilContext__ = (RubyContext) nilContextReference__.get();
            return singletonClassNil(value1_, nilContext__);
        }
        // The 3-bit code at bits 12–14 tells isImplicitInteger and asImplicitInteger which source
        // types were accepted when this path was specialized. For example, if
        // specializeImplicitInteger returned 1, state holds 0x1000 and the shift yields 1 again. A
        // value of a type outside that code fails the check and respecializes.
        if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitInteger((state & 0b111000000000000) >>> 12, value)) {
            int value2_ = (int) RubyTypesGen.asImplicitInteger((state & 0b111000000000000) >>> 12, value);
            TruffleLanguage.ContextReference<RubyContext> integerContextReference__ = this.rubyLanguageContextReference_;
            RubyContext integerContext__ = (RubyContext) integerContextReference__.get();
            return singletonClass(value2_, integerContext__);
        }
        if ((state & 0b10000) != 0 && RubyTypesGen.isImplicitLong((state & 0b1111000000000000000) >>> 15, value)) {
            long value3_ = (long) RubyTypesGen.asImplicitLong((state & 0b1111000000000000000) >>> 15, value);
            TruffleLanguage.ContextReference<RubyContext> longContextReference__ = this.rubyLanguageContextReference_;
            RubyContext longContext__ = (RubyContext) longContextReference__.get();
            return singletonClass(value3_, longContext__);
        }
        if ((state & 0b100000) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110000000000000000000) >>> 19, value)) {
            double value4_ = (double) RubyTypesGen.asImplicitDouble((state & 0b110000000000000000000) >>> 19, value);
            TruffleLanguage.ContextReference<RubyContext> doubleContextReference__ = this.rubyLanguageContextReference_;
            RubyContext doubleContext__ = (RubyContext) doubleContextReference__.get();
            return singletonClass(value4_, doubleContext__);
        }
        if ((state & 0b1000000) != 0 && value instanceof RubyBignum) {
            RubyBignum value5_ = (RubyBignum) value;
            TruffleLanguage.ContextReference<RubyContext> bignumContextReference__ = this.rubyLanguageContextReference_;
            RubyContext bignumContext__ = (RubyContext) bignumContextReference__.get();
            return singletonClassBignum(value5_, bignumContext__);
        }
        if ((state & 0b10000000) != 0 && value instanceof RubySymbol) {
            RubySymbol value6_ = (RubySymbol) value;
            TruffleLanguage.ContextReference<RubyContext> symbolContextReference__ = this.rubyLanguageContextReference_;
            RubyContext symbolContext__ = (RubyContext) symbolContextReference__.get();
            return singletonClassSymbol(value6_, symbolContext__);
        }
        // The cached list is searched first, by reference identity. If no entry matches and the
        // uncached bit is also clear, execution continues to the later checks and finally
        // respecializes.
        if ((state & 0b1100000000) != 0 && value instanceof RubyClass) {
            RubyClass value7_ = (RubyClass) value;
            if ((state & 0b100000000) != 0) {
                SingletonClassClassCachedData s4_ = this.singletonClassClassCached_cache;
                // The cache holds at most getIdentityCacheLimit() entries, because
                // executeAndSpecialize stops adding entries at that count.
                while (s4_ != null) {
                    if ((value7_ == s4_.cachedClass_)) {
                        assert (s4_.cachedSingletonClass_ != null);
                        return singletonClassClassCached(value7_, s4_.cachedClass_, s4_.cachedSingletonClass_);
                    }
                    s4_ = s4_.next_;
                }
            }
            if ((state & 0b1000000000) != 0) {
                TruffleLanguage.ContextReference<RubyContext> classUncachedContextReference__ = this.rubyLanguageContextReference_;
                RubyContext classUncachedContext__ = (RubyContext) classUncachedContextReference__.get();
                return singletonClassClassUncached(value7_, classUncachedContext__);
            }
        }
        // The instance paths never take a RubyClass, because every cached entry and the uncached
        // guard both require !isRubyClass.
        if ((state & 0b110000000000) != 0 && value instanceof RubyDynamicObject) {
            RubyDynamicObject value8_ = (RubyDynamicObject) value;
            if ((state & 0b10000000000) != 0) {
                SingletonClassInstanceCachedData s9_ = this.singletonClassInstanceCached_cache;
                while (s9_ != null) {
                    if ((value8_ == s9_.cachedObject_)) {
                        assert (!RubyGuards.isRubyClass(s9_.cachedObject_));
                        return singletonClassInstanceCached(value8_, s9_.cachedObject_, s9_.cachedSingletonClass_);
                    }
                    s9_ = s9_.next_;
                }
            }
            // A class object that reaches here with only instance bits set fails this guard and
            // goes to executeAndSpecialize.
            if ((state & 0b100000000000) != 0 && !RubyGuards.isRubyClass(value8_)) {
                return singletonClassInstanceUncached(value8_);
            }
        }
        // Compiled code is discarded before specializing, because the state it was built from is
        // about to change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Same dispatch as executeSingletonClass, but the input comes from evaluating the value_ child
     * in this frame. The result is returned as Object, and a miss respecializes with the
     * already-evaluated value, so the child is never run twice.
     */
    @ExplodeLoop
    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_;
        // The child runs before the state checks. State read just before remains valid because
        // only this node's own specialization changes it.
        Object value0 = value_.execute(frameValue);
        if ((state & 0b11) != 0 && value0 instanceof Boolean) {
            boolean value1_ = (boolean) value0;
            if ((state & 0b1) != 0 && value1_) {
                TruffleLanguage.ContextReference<RubyContext> trueContextReference__ = this.rubyLanguageContextReference_;
                RubyContext trueContext__ = (RubyContext) trueContextReference__.get();
                return singletonClassTrue(value1_, trueContext__);
            }
            if ((state & 0b10) != 0 && !value1_) {
                TruffleLanguage.ContextReference<RubyContext> falseContextReference__ = this.rubyLanguageContextReference_;
                RubyContext falseContext__ = (RubyContext) falseContextReference__.get();
                return singletonClassFalse(value1_, falseContext__);
            }
        }
        if ((state & 0b100) != 0 && value0 instanceof Nil) {
            Nil value2_ = (Nil) value0;
            TruffleLanguage.ContextReference<RubyContext> nilContextReference__ = this.rubyLanguageContextReference_;
            RubyContext nilContext__ = (RubyContext) nilContextReference__.get();
            return singletonClassNil(value2_, nilContext__);
        }
        if ((state & 0b1000) != 0 && RubyTypesGen.isImplicitInteger((state & 0b111000000000000) >>> 12, value0)) {
            int value3_ = (int) RubyTypesGen.asImplicitInteger((state & 0b111000000000000) >>> 12, value0);
            TruffleLanguage.ContextReference<RubyContext> integerContextReference__ = this.rubyLanguageContextReference_;
            RubyContext integerContext__ = (RubyContext) integerContextReference__.get();
            return singletonClass(value3_, integerContext__);
        }
        if ((state & 0b10000) != 0 && RubyTypesGen.isImplicitLong((state & 0b1111000000000000000) >>> 15, value0)) {
            long value4_ = (long) RubyTypesGen.asImplicitLong((state & 0b1111000000000000000) >>> 15, value0);
            TruffleLanguage.ContextReference<RubyContext> longContextReference__ = this.rubyLanguageContextReference_;
            RubyContext longContext__ = (RubyContext) longContextReference__.get();
            return singletonClass(value4_, longContext__);
        }
        if ((state & 0b100000) != 0 && RubyTypesGen.isImplicitDouble((state & 0b110000000000000000000) >>> 19, value0)) {
            double value5_ = (double) RubyTypesGen.asImplicitDouble((state & 0b110000000000000000000) >>> 19, value0);
            TruffleLanguage.ContextReference<RubyContext> doubleContextReference__ = this.rubyLanguageContextReference_;
            RubyContext doubleContext__ = (RubyContext) doubleContextReference__.get();
            return singletonClass(value5_, doubleContext__);
        }
        if ((state & 0b1000000) != 0 && value0 instanceof RubyBignum) {
            RubyBignum value6_ = (RubyBignum) value0;
            TruffleLanguage.ContextReference<RubyContext> bignumContextReference__ = this.rubyLanguageContextReference_;
            RubyContext bignumContext__ = (RubyContext) bignumContextReference__.get();
            return singletonClassBignum(value6_, bignumContext__);
        }
        if ((state & 0b10000000) != 0 && value0 instanceof RubySymbol) {
            RubySymbol value7_ = (RubySymbol) value0;
            TruffleLanguage.ContextReference<RubyContext> symbolContextReference__ = this.rubyLanguageContextReference_;
            RubyContext symbolContext__ = (RubyContext) symbolContextReference__.get();
            return singletonClassSymbol(value7_, symbolContext__);
        }
        if ((state & 0b1100000000) != 0 && value0 instanceof RubyClass) {
            RubyClass value8_ = (RubyClass) value0;
            if ((state & 0b100000000) != 0) {
                SingletonClassClassCachedData s4_ = this.singletonClassClassCached_cache;
                while (s4_ != null) {
                    if ((value8_ == s4_.cachedClass_)) {
                        assert (s4_.cachedSingletonClass_ != null);
                        return singletonClassClassCached(value8_, s4_.cachedClass_, s4_.cachedSingletonClass_);
                    }
                    s4_ = s4_.next_;
                }
            }
            if ((state & 0b1000000000) != 0) {
                TruffleLanguage.ContextReference<RubyContext> classUncachedContextReference__ = this.rubyLanguageContextReference_;
                RubyContext classUncachedContext__ = (RubyContext) classUncachedContextReference__.get();
                return singletonClassClassUncached(value8_, classUncachedContext__);
            }
        }
        if ((state & 0b110000000000) != 0 && value0 instanceof RubyDynamicObject) {
            RubyDynamicObject value9_ = (RubyDynamicObject) value0;
            if ((state & 0b10000000000) != 0) {
                SingletonClassInstanceCachedData s9_ = this.singletonClassInstanceCached_cache;
                while (s9_ != null) {
                    if ((value9_ == s9_.cachedObject_)) {
                        assert (!RubyGuards.isRubyClass(s9_.cachedObject_));
                        return singletonClassInstanceCached(value9_, s9_.cachedObject_, s9_.cachedSingletonClass_);
                    }
                    s9_ = s9_.next_;
                }
            }
            if ((state & 0b100000000000) != 0 && !RubyGuards.isRubyClass(value9_)) {
                return singletonClassInstanceUncached(value9_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value0);
    }

    /**
     * Slow path, run under the node's lock. It picks the first case matching value in the same
     * order as the fast path, records it in state_ (and in exclude_ and the caches where needed),
     * and then calls the chosen method. Afterwards the fast path handles that type without coming
     * back here.
     */
    private RubyClass executeAndSpecialize(Object value) {
        Lock lock = getLock();
        // Each successful branch unlocks before calling the specialization, so user-level work
        // never runs under the lock. The flag tells the finally block whether an unlock is still
        // owed, which prevents unlocking twice.
        boolean hasLock = true;
        lock.lock();
        try {
            // State is reread inside the lock, so a concurrent specialization by another thread is
            // not lost when bits are OR-ed in.
            int state = state_;
            int exclude = exclude_;
            {
                if (value instanceof Boolean) {
                    boolean value0_ = (boolean) value;
                    if (value0_) {
                        TruffleLanguage.ContextReference<RubyContext> trueContextReference__ = this.rubyLanguageContextReference_;
                        // The context reference is looked up once and shared by all paths. Storing
                        // it before writing state_ lets the fast path rely on it whenever a bit is
                        // set.
                        if (trueContextReference__ == null) {
                            this.rubyLanguageContextReference_ = trueContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext trueContext__ = (RubyContext) trueContextReference__.get();
                        // Setting the bit before unlocking publishes the new path before the call.
                        // If the call throws, the bit stays set.
                        state_ = state = state | 0b1;
                        lock.unlock();
                        hasLock = false;
                        return singletonClassTrue(value0_, trueContext__);
                    }
                    if (!value0_) {
                        TruffleLanguage.ContextReference<RubyContext> falseContextReference__ = this.rubyLanguageContextReference_;
                        if (falseContextReference__ == null) {
                            this.rubyLanguageContextReference_ = falseContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext falseContext__ = (RubyContext) falseContextReference__.get();
                        state_ = state = state | 0b10;
                        lock.unlock();
                        hasLock = false;
                        return singletonClassFalse(value0_, falseContext__);
                    }
                }
                if (value instanceof Nil) {
                    Nil value1_ = (Nil) value;
                    TruffleLanguage.ContextReference<RubyContext> nilContextReference__ = this.rubyLanguageContextReference_;
                    if (nilContextReference__ == null) {
                        this.rubyLanguageContextReference_ = nilContextReference__ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext nilContext__ = (RubyContext) nilContextReference__.get();
                    state_ = state = state | 0b100;
                    lock.unlock();
                    hasLock = false;
                    return singletonClassNil(value1_, nilContext__);
                }
                {
                    // A zero return means no implicit integer conversion applies. A non-zero
                    // return is the type code kept in state and passed back to asImplicitInteger.
                    int value2_ = RubyTypesGen.specializeImplicitInteger(value);
                    if ((value2_) != 0) {
                        TruffleLanguage.ContextReference<RubyContext> integerContextReference__ = this.rubyLanguageContextReference_;
                        if (integerContextReference__ == null) {
                            this.rubyLanguageContextReference_ = integerContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext integerContext__ = (RubyContext) integerContextReference__.get();
                        // The code is OR-ed into its slot. A later value with a different accepted
                        // source type adds its code bits to the same slot, so the fast path
                        // accepts both.
                        state |= (value2_ << 12);
                        state_ = state = state | 0b1000;
                        lock.unlock();
                        hasLock = false;
                        return singletonClass(RubyTypesGen.asImplicitInteger(value2_, value), integerContext__);
                    }
                }
                {
                    int value3_ = RubyTypesGen.specializeImplicitLong(value);
                    if ((value3_) != 0) {
                        TruffleLanguage.ContextReference<RubyContext> longContextReference__ = this.rubyLanguageContextReference_;
                        if (longContextReference__ == null) {
                            this.rubyLanguageContextReference_ = longContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext longContext__ = (RubyContext) longContextReference__.get();
                        state |= (value3_ << 15);
                        state_ = state = state | 0b10000;
                        lock.unlock();
                        hasLock = false;
                        return singletonClass(RubyTypesGen.asImplicitLong(value3_, value), longContext__);
                    }
                }
                {
                    int value4_ = RubyTypesGen.specializeImplicitDouble(value);
                    if ((value4_) != 0) {
                        TruffleLanguage.ContextReference<RubyContext> doubleContextReference__ = this.rubyLanguageContextReference_;
                        if (doubleContextReference__ == null) {
                            this.rubyLanguageContextReference_ = doubleContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext doubleContext__ = (RubyContext) doubleContextReference__.get();
                        state |= (value4_ << 19);
                        state_ = state = state | 0b100000;
                        lock.unlock();
                        hasLock = false;
                        return singletonClass(RubyTypesGen.asImplicitDouble(value4_, value), doubleContext__);
                    }
                }
                if (value instanceof RubyBignum) {
                    RubyBignum value5_ = (RubyBignum) value;
                    TruffleLanguage.ContextReference<RubyContext> bignumContextReference__ = this.rubyLanguageContextReference_;
                    if (bignumContextReference__ == null) {
                        this.rubyLanguageContextReference_ = bignumContextReference__ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext bignumContext__ = (RubyContext) bignumContextReference__.get();
                    state_ = state = state | 0b1000000;
                    lock.unlock();
                    hasLock = false;
                    return singletonClassBignum(value5_, bignumContext__);
                }
                if (value instanceof RubySymbol) {
                    RubySymbol value6_ = (RubySymbol) value;
                    TruffleLanguage.ContextReference<RubyContext> symbolContextReference__ = this.rubyLanguageContextReference_;
                    if (symbolContextReference__ == null) {
                        this.rubyLanguageContextReference_ = symbolContextReference__ = super.lookupContextReference(RubyLanguage.class);
                    }
                    RubyContext symbolContext__ = (RubyContext) symbolContextReference__.get();
                    state_ = state = state | 0b10000000;
                    lock.unlock();
                    hasLock = false;
                    return singletonClassSymbol(value6_, symbolContext__);
                }
                {
                    if (value instanceof RubyClass) {
                        RubyClass value7_ = (RubyClass) value;
                        // Caching is tried only while exclude bit 0 is clear. After that, every
                        // class goes straight to the uncached path.
                        if ((exclude & 0b1) == 0) {
                            // The index counts entries walked, so when the search fails it equals
                            // the list length and can be compared with the limit.
                            int s4_idx_ = 0;
                            SingletonClassClassCachedData s4_cast = this.singletonClassClassCached_cache;
                            if ((state & 0b100000000) != 0) {
                                while (s4_cast != null) {
                                    if ((value7_ == s4_cast.cachedClass_)) {
                                        assert (s4_cast.cachedSingletonClass_ != null);
                                        break;
                                    }
                                    s4_cast = s4_cast.next_;
                                    s4_idx_++;
                                }
                            }
                            // No identity match, so try to add an entry. getSingletonClassOrNull
                            // returning null leaves s4_cast null, and the code then goes general
                            // even if the cache has room.
                            if (s4_cast == null) {
                                RubyClass value7cast8_ = (value7_);
                                RubyClass cachedSingletonClass__ = getSingletonClassOrNull(value7cast8_);
                                // With a limit of 2 and two classes already cached, a third
                                // distinct class walks both entries and ends with s4_idx_ == 2. No
                                // entry is added, and the node switches to the uncached class
                                // path.
                                if (cachedSingletonClass__ != null && s4_idx_ < getIdentityCacheLimit()) {
                                    // The new entry is pushed in front of the old head. This means
                                    // the most recently added class is checked first on the fast
                                    // path.
                                    s4_cast = new SingletonClassClassCachedData(this.singletonClassClassCached_cache);
                                    s4_cast.cachedClass_ = value7cast8_;
                                    s4_cast.cachedSingletonClass_ = cachedSingletonClass__;
                                    this.singletonClassClassCached_cache = s4_cast;
                                    state_ = state = state | 0b100000000;
                                }
                            }
                            // Either an existing entry matched or a new one was just added, so the
                            // class-cached path serves this call.
                            if (s4_cast != null) {
                                lock.unlock();
                                hasLock = false;
                                return singletonClassClassCached(value7_, s4_cast.cachedClass_, s4_cast.cachedSingletonClass_);
                            }
                        }
                        TruffleLanguage.ContextReference<RubyContext> classUncachedContextReference__ = this.rubyLanguageContextReference_;
                        if (classUncachedContextReference__ == null) {
                            this.rubyLanguageContextReference_ = classUncachedContextReference__ = super.lookupContextReference(RubyLanguage.class);
                        }
                        RubyContext classUncachedContext__ = (RubyContext) classUncachedContextReference__.get();
                        // Going general drops the whole class cache and clears its state bit.
                        // 0xfffffeff clears bit 8 alone, and the exclude bit keeps the cache from
                        // coming back.
                        exclude_ = exclude = exclude | 0b1;
                        singletonClassClassCached_cache = null;
                        state = state & 0xfffffeff;
                        state_ = state = state | 0b1000000000;
                        lock.unlock();
                        hasLock = false;
                        return singletonClassClassUncached(value7_, classUncachedContext__);
                    }
                    {
                        if (value instanceof RubyDynamicObject) {
                            RubyDynamicObject value8_ = (RubyDynamicObject) value;
                            // Mirrors the class case, using exclude bit 1 and the instance list.
                            // Here the guard is !isRubyClass instead of a non-null singleton
                            // class.
                            if ((exclude & 0b10) == 0) {
                                int s9_idx_ = 0;
                                SingletonClassInstanceCachedData s9_cast = this.singletonClassInstanceCached_cache;
                                if ((state & 0b10000000000) != 0) {
                                    while (s9_cast != null) {
                                        if ((value8_ == s9_cast.cachedObject_)) {
                                            assert (!RubyGuards.isRubyClass(s9_cast.cachedObject_));
                                            break;
                                        }
                                        s9_cast = s9_cast.next_;
                                        s9_idx_++;
                                    }
                                }
                                if (s9_cast == null) {
                                    RubyDynamicObject value8cast10_ = (value8_);
                                    // A class object fails this guard, adds no entry, and also
                                    // fails the uncached guard below, so it reaches the exception.
                                    if (!RubyGuards.isRubyClass(value8cast10_) && s9_idx_ < getIdentityCacheLimit()) {
                                        s9_cast = new SingletonClassInstanceCachedData(this.singletonClassInstanceCached_cache);
                                        s9_cast.cachedObject_ = value8cast10_;
                                        // The singleton class is computed once when the entry is
                                        // created, then reused for every later call with the same
                                        // object.
                                        s9_cast.cachedSingletonClass_ = getSingletonClassForInstance(value8_);
                                        this.singletonClassInstanceCached_cache = s9_cast;
                                        state_ = state = state | 0b10000000000;
                                    }
                                }
                                if (s9_cast != null) {
                                    lock.unlock();
                                    hasLock = false;
                                    return singletonClassInstanceCached(value8_, s9_cast.cachedObject_, s9_cast.cachedSingletonClass_);
                                }
                            }
                            // Going general clears the instance cache and its bit (0xfffffbff
                            // clears bit 10), then sets the uncached instance bit, for good.
                            if (!RubyGuards.isRubyClass(value8_)) {
                                exclude_ = exclude = exclude | 0b10;
                                singletonClassInstanceCached_cache = null;
                                state = state & 0xfffffbff;
                                state_ = state = state | 0b100000000000;
                                lock.unlock();
                                hasLock = false;
                                return singletonClassInstanceUncached(value8_);
                            }
                        }
                    }
                }
            }
            // Reached only when no case matched, for example a RubyDynamicObject that isRubyClass
            // reports as a class but that did not take the RubyClass branch. The exception carries
            // the child and the offending value.
            throw new UnsupportedSpecializationException(this, new Node[] {value_}, new Object[] {value});
        } finally {
            // Runs when a branch threw before releasing the lock, or when the unsupported case is
            // thrown.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Reports polymorphism from state and cache lengths. Only the 12 path bits are counted, not
     * the type-code slots.
     */
    @Override
    public NodeCost getCost() {
        int state = state_;
        // No path bit set means the node has never run.
        if ((state & 0b111111111111) == 0) {
            return NodeCost.UNINITIALIZED;
        } else if ((state & 0b111111111111 & (state & 0b111111111111) - 1) == 0) {
            SingletonClassClassCachedData s4_ = this.singletonClassClassCached_cache;
            SingletonClassInstanceCachedData s9_ = this.singletonClassInstanceCached_cache;
            // One active path still counts as polymorphic if either identity cache holds two or
            // more entries.
            if ((s4_ == null || s4_.next_ == null) && (s9_ == null || s9_.next_ == null)) {
                return NodeCost.MONOMORPHIC;
            }
        }
        return NodeCost.POLYMORPHIC;
    }

    /**
     * Builds a cached node around the child that produces the value.
     */
    public static SingletonClassNode create(RubyNode value) {
        return new SingletonClassNodeGen(value);
    }

    /**
     * Returns the shared node that dispatches without any state.
     */
    public static SingletonClassNode getUncached() {
        return UNCACHED;
    }

    /**
     * One entry in the class identity cache. Fields are written before the entry becomes the list
     * head, and they are not changed afterwards.
     */
    @GeneratedBy(SingletonClassNode.class)
    private static final class SingletonClassClassCachedData {

        /**
         * Link to the entry added before this one, or null at the tail.
         */
        @CompilerDirectives.CompilationFinal SingletonClassClassCachedData next_;
        @CompilerDirectives.CompilationFinal RubyClass cachedClass_;
        @CompilerDirectives.CompilationFinal RubyClass cachedSingletonClass_;

        SingletonClassClassCachedData(SingletonClassClassCachedData next_) {
            this.next_ = next_;
        }
    }

    /**
     * One entry in the instance identity cache, keyed by object reference and holding the
     * singleton class computed when it was added.
     */
    @GeneratedBy(SingletonClassNode.class)
    private static final class SingletonClassInstanceCachedData {

        @CompilerDirectives.CompilationFinal SingletonClassInstanceCachedData next_;
        @CompilerDirectives.CompilationFinal RubyDynamicObject cachedObject_;
        @CompilerDirectives.CompilationFinal RubyClass cachedSingletonClass_;

        SingletonClassInstanceCachedData(SingletonClassInstanceCachedData next_) {
            this.next_ = next_;
        }
    }

    /**
     * Stateless variant that repeats the specialization order with no caches and always takes the
     * general class and instance paths. It is meant for calls made outside an adopted node tree.
     */
    @GeneratedBy(SingletonClassNode.class)
    private static final class Uncached extends SingletonClassNode {

        /**
         * Looked up once, when the shared instance is created, and reused on every call.
         */
        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference_ = lookupContextReference(RubyLanguage.class);

        /**
         * This variant has no source position or flags, so all six accessors throw instead of
         * storing anything.
         */
        @Override
        protected int getSourceCharIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setSourceCharIndex(int index) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected int getSourceLength() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setSourceLength(int length) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected byte getFlags() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void setFlags(byte flags) {
            throw new UnsupportedOperationException();
        }


        /**
         * Marked as a boundary, so compiled callers call into it instead of inlining it. The type
         * checks run in the same order as the cached node, and no state is written.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public RubyClass executeSingletonClass(Object value) {
            {
                if (value instanceof Boolean) {
                    boolean value0_ = (boolean) value;
                    if (value0_) {
                        return singletonClassTrue(value0_, (RubyContext) rubyLanguageContextReference_.get());
                    }
                    if (!value0_) {
                        return singletonClassFalse(value0_, (RubyContext) rubyLanguageContextReference_.get());
                    }
                }
                if (value instanceof Nil) {
                    Nil value1_ = (Nil) value;
                    return singletonClassNil(value1_, (RubyContext) rubyLanguageContextReference_.get());
                }
                {
                    // The no-argument checks accept any implicit integer source without a recorded
                    // type code.
                    if (RubyTypesGen.isImplicitInteger(value)) {
                        int value2_ = RubyTypesGen.asImplicitInteger(value);
                        return singletonClass(value2_, (RubyContext) rubyLanguageContextReference_.get());
                    }
                }
                {
                    if (RubyTypesGen.isImplicitLong(value)) {
                        long value3_ = RubyTypesGen.asImplicitLong(value);
                        return singletonClass(value3_, (RubyContext) rubyLanguageContextReference_.get());
                    }
                }
                {
                    if (RubyTypesGen.isImplicitDouble(value)) {
                        double value4_ = RubyTypesGen.asImplicitDouble(value);
                        return singletonClass(value4_, (RubyContext) rubyLanguageContextReference_.get());
                    }
                }
                if (value instanceof RubyBignum) {
                    RubyBignum value5_ = (RubyBignum) value;
                    return singletonClassBignum(value5_, (RubyContext) rubyLanguageContextReference_.get());
                }
                if (value instanceof RubySymbol) {
                    RubySymbol value6_ = (RubySymbol) value;
                    return singletonClassSymbol(value6_, (RubyContext) rubyLanguageContextReference_.get());
                }
                // Every class takes the uncached class path, because nothing here is cached by
                // identity.
                if (value instanceof RubyClass) {
                    RubyClass value7_ = (RubyClass) value;
                    return singletonClassClassUncached(value7_, (RubyContext) rubyLanguageContextReference_.get());
                }
                if (value instanceof RubyDynamicObject) {
                    RubyDynamicObject value8_ = (RubyDynamicObject) value;
                    if (!RubyGuards.isRubyClass(value8_)) {
                        return singletonClassInstanceUncached(value8_);
                    }
                }
            }
            // The child array holds null because this variant has no child node.
            throw new UnsupportedSpecializationException(this, new Node[] {null}, new Object[] {value});
        }

        /**
         * A frame-based call cannot work here because there is no child to produce the value.
         * Callers must pass the value to executeSingletonClass.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            throw CompilerDirectives.shouldNotReachHere("This execute method cannot be used for uncached node versions as it requires child nodes to be present. Use an execute method that takes all arguments as parameters.");
        }

        @Override
        public NodeCost getCost() {
            return NodeCost.MEGAMORPHIC;
        }

        /**
         * Returning false keeps this shared instance from being adopted into a node tree, which
         * could otherwise happen to it in several places.
         */
        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}
