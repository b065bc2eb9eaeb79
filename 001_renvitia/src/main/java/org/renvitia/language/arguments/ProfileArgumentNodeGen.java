/*
 * Profiles the value produced by one child node. The first value seen of each kind is remembered
 * as a constant: a boolean, int, long or double value, or otherwise the exact class of an object.
 * Later matching values are passed with that constant to the matching ProfileArgumentNode
 * specialization. execute evaluates the child once and tries the live caches in a fixed order. On
 * a miss it drops to the interpreter, and executeAndSpecialize adds a cache under the node's lock.
 * A value that misses every cache makes the node settle for good on unprofiled.
 */
package org.renvitia.language.arguments;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;

import java.util.concurrent.locks.Lock;

import org.renvitia.language.NoImplicitCastsToLongGen;
import org.renvitia.language.RubyGuards;
import org.renvitia.language.RubyNode;

@GeneratedBy(ProfileArgumentNode.class)
public final class ProfileArgumentNodeGen extends ProfileArgumentNode {

    /**
     * The single expression being profiled; each execute call evaluates it exactly once, before
     * any cache check.
     */
    @Node.Child private RubyNode child_;

    /**
     * Bits 0–4 mark the boolean, int, long, double and class caches as live and bit 5 marks
     * unprofiled. Bits 6–8 hold the implicit-integer type code and bits 9–10 the implicit-double
     * type code used to convert the child value. It is written only under the lock, and readers
     * copy it into a local so one call sees a single snapshot.
     */
    @CompilerDirectives.CompilationFinal private volatile int state_;
    /**
     * Bits 0–4 rule caches out for good: executeAndSpecialize skips any cache whose bit is set,
     * and nothing here ever clears one.
     */
    @CompilerDirectives.CompilationFinal private volatile int exclude_;

    /**
     * One constant per cache, meaningful only while its state bit is set; each is written before
     * that bit is published.
     */
    @CompilerDirectives.CompilationFinal private boolean cacheBoolean_cachedValue_;
    @CompilerDirectives.CompilationFinal private int cacheInt_cachedValue_;
    @CompilerDirectives.CompilationFinal private long cacheLong_cachedValue_;
    @CompilerDirectives.CompilationFinal private double cacheDouble_cachedValue_;
    @CompilerDirectives.CompilationFinal private Class<?> cacheClass_cachedClass_;

    private ProfileArgumentNodeGen(RubyNode child) {
        this.child_ = child;
    }

    @Override
    protected RubyNode getChild() {
        return child_;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_ = this.state_;
        Object childValue_ = child_.execute(frameValue);
        // Caches are tried in the order boolean, int, long, double, class. A value of the right
        // kind but a different value does not match and falls through to the next check.
        if ((state_ & 0b1) != 0 /* is-active cacheBoolean(boolean, boolean) */ && childValue_ instanceof Boolean) {
            boolean childValue_boolean_ = (boolean) ((Boolean) childValue_);
            if (childValue_boolean_ == cacheBoolean_cachedValue_ /* guard cache(cachedValue) */) {
                return cacheBoolean(childValue_boolean_, cacheBoolean_cachedValue_ /* implicit-bind cache(cachedValue) */);
            }
        }
        // The int cache accepts any value the stored type code in bits 6–8 allows, converting it
        // to int before comparing it with the constant.
        if ((state_ & 0b10) != 0 /* is-active cacheInt(int, int) */ && NoImplicitCastsToLongGen.isImplicitInteger(((state_ & 0b111000000) >>> 6) /* extract-bits cache(imp-integer(type)) */, childValue_)) {
            int childValue_int_ = NoImplicitCastsToLongGen.asImplicitInteger(((state_ & 0b111000000) >>> 6) /* extract-bits cache(imp-integer(type)) */, childValue_);
            if (childValue_int_ == cacheInt_cachedValue_ /* guard cache(cachedValue) */) {
                return cacheInt(childValue_int_, cacheInt_cachedValue_ /* implicit-bind cache(cachedValue) */);
            }
        }
        if ((state_ & 0b100) != 0 /* is-active cacheLong(long, long) */ && childValue_ instanceof Long) {
            long childValue_long_ = (long) ((Long) childValue_);
            if (childValue_long_ == cacheLong_cachedValue_ /* guard cache(cachedValue) */) {
                return cacheLong(childValue_long_, cacheLong_cachedValue_ /* implicit-bind cache(cachedValue) */);
            }
        }
        if ((state_ & 0b1000) != 0 /* is-active cacheDouble(double, double) */ && NoImplicitCastsToLongGen.isImplicitDouble(((state_ & 0b11000000000) >>> 9) /* extract-bits cache(imp-double(type)) */, childValue_)) {
            double childValue_double_ = NoImplicitCastsToLongGen.asImplicitDouble(((state_ & 0b11000000000) >>> 9) /* extract-bits cache(imp-double(type)) */, childValue_);
            // Doubles are compared through exactCompare rather than ==, so equality follows that
            // helper's rule.
            if (ProfileArgumentNode.exactCompare(childValue_double_, cacheDouble_cachedValue_ /* guard cache(cachedValue) */)) {
                return cacheDouble(childValue_double_, cacheDouble_cachedValue_ /* implicit-bind cache(cachedValue) */);
            }
        }
        // One combined test skips both the class and the unprofiled checks when neither bit is
        // set. The class cache needs an exact getClass match, so a null value or a subclass
        // instance misses it.
        if ((state_ & 0b110000) != 0 /* is-active cacheClass(Object, Class) || unprofiled(Object) */) {
            if ((state_ & 0b10000) != 0 /* is-active cacheClass(Object, Class) */ && childValue_ != null && childValue_.getClass() == cacheClass_cachedClass_) {
                assert !(RubyGuards.isPrimitiveClass(cacheClass_cachedClass_));
                return cacheClass(childValue_, cacheClass_cachedClass_ /* implicit-bind cache(cachedClass) */);
            }
            if ((state_ & 0b100000) != 0 /* is-active unprofiled(Object) */) {
                return unprofiled(childValue_);
            }
        }
        // No live cache matched, so compiled code that assumed the current state is invalidated
        // before the state changes. The child value already computed is reused, so the child is
        // not run twice.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(childValue_);
    }

    private Object executeAndSpecialize(Object childValue_) {
        // Only one thread at a time can change the caches. hasLock tells the finally block whether
        // the lock was already released before a specialization was called.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state_ = this.state_;
            int exclude_ = this.exclude_;
            if ((exclude_ & 0b1) == 0  /* is-not-excluded cacheBoolean(boolean, boolean) */ && childValue_ instanceof Boolean) {
                boolean childValue_boolean_ = (boolean) ((Boolean) childValue_);
                {
                    // duplicateFound_ becomes true when the live cache already holds this value,
                    // or when this call installs it. An active cache holding a different value
                    // leaves it false, and control moves on to the next cache.
                    boolean duplicateFound_ = false;
                    if ((state_ & 0b1) != 0 /* is-active cacheBoolean(boolean, boolean) */) {
                        if (childValue_boolean_ == cacheBoolean_cachedValue_ /* guard cache(cachedValue) */) {
                            duplicateFound_ = true;
                        }
                    }
                    if (!duplicateFound_) {
                        if ((state_ & 0b1) == 0 /* is-not-active cacheBoolean(boolean, boolean) */) {
                            // The value is stored before the volatile state write, so a reader
                            // that sees the bit also sees the value.
                            this.cacheBoolean_cachedValue_ = childValue_boolean_;
                            state_ = state_ | 0b1 /* add-active cacheBoolean(boolean, boolean) */;
                            this.state_ = state_;
                            duplicateFound_ = true;
                        }
                    }
                    if (duplicateFound_) {
                        lock.unlock();
                        hasLock = false;
                        return cacheBoolean(childValue_boolean_, cacheBoolean_cachedValue_ /* implicit-bind cache(cachedValue) */);
                    }
                }
            }
            int type_;
            // type_ is the implicit-integer code for the value's Java type, and zero when the
            // value cannot be treated as an int.
            if ((exclude_ & 0b10) == 0  /* is-not-excluded cacheInt(int, int) */ && (type_ = NoImplicitCastsToLongGen.specializeImplicitInteger(childValue_)) != 0) {
                int childValue_int_ = NoImplicitCastsToLongGen.asImplicitInteger(type_, childValue_);
                {
                    boolean duplicateFound_ = false;
                    if ((state_ & 0b10) != 0 /* is-active cacheInt(int, int) */) {
                        if (childValue_int_ == cacheInt_cachedValue_ /* guard cache(cachedValue) */) {
                            duplicateFound_ = true;
                        }
                    }
                    if (!duplicateFound_) {
                        if ((state_ & 0b10) == 0 /* is-not-active cacheInt(int, int) */) {
                            this.cacheInt_cachedValue_ = childValue_int_;
                            state_ = state_ | type_ << 6 /* set-implicit-state cache(cachedValue) */;
                            state_ = state_ | 0b10 /* add-active cacheInt(int, int) */;
                            this.state_ = state_;
                            duplicateFound_ = true;
                        }
                    } else {
                        // On a matching int cache the new type code is OR-ed into bits 6–8 as
                        // well, so the recorded codes also cover this source type.
                        state_ = state_ | type_ << 6 /* set-implicit-state cache(cachedValue) */;
                        state_ = state_ | 0b10 /* add-active cacheInt(int, int) */;
                        this.state_ = state_;
                    }
                    if (duplicateFound_) {
                        lock.unlock();
                        hasLock = false;
                        return cacheInt(childValue_int_, cacheInt_cachedValue_ /* implicit-bind cache(cachedValue) */);
                    }
                }
            }
            if ((exclude_ & 0b100) == 0  /* is-not-excluded cacheLong(long, long) */ && childValue_ instanceof Long) {
                long childValue_long_ = (long) ((Long) childValue_);
                {
                    boolean duplicateFound_ = false;
                    if ((state_ & 0b100) != 0 /* is-active cacheLong(long, long) */) {
                        if (childValue_long_ == cacheLong_cachedValue_ /* guard cache(cachedValue) */) {
                            duplicateFound_ = true;
                        }
                    }
                    if (!duplicateFound_) {
                        if ((state_ & 0b100) == 0 /* is-not-active cacheLong(long, long) */) {
                            this.cacheLong_cachedValue_ = childValue_long_;
                            state_ = state_ | 0b100 /* add-active cacheLong(long, long) */;
                            this.state_ = state_;
                            duplicateFound_ = true;
                        }
                    }
                    if (duplicateFound_) {
                        lock.unlock();
                        hasLock = false;
                        return cacheLong(childValue_long_, cacheLong_cachedValue_ /* implicit-bind cache(cachedValue) */);
                    }
                }
            }
            int type_1;
            if ((exclude_ & 0b1000) == 0  /* is-not-excluded cacheDouble(double, double) */ && (type_1 = NoImplicitCastsToLongGen.specializeImplicitDouble(childValue_)) != 0) {
                double childValue_double_ = NoImplicitCastsToLongGen.asImplicitDouble(type_1, childValue_);
                {
                    boolean duplicateFound_ = false;
                    if ((state_ & 0b1000) != 0 /* is-active cacheDouble(double, double) */) {
                        if (ProfileArgumentNode.exactCompare(childValue_double_, cacheDouble_cachedValue_ /* guard cache(cachedValue) */)) {
                            duplicateFound_ = true;
                        }
                    }
                    if (!duplicateFound_) {
                        // A new double is cached only if exactCompare accepts it against itself. A
                        // value it rejects cannot become the constant and goes on to the class
                        // cache.
                        double cachedDouble__ = ((double) childValue_double_);
                        if (ProfileArgumentNode.exactCompare(childValue_double_, cachedDouble__)) {
                            if ((state_ & 0b1000) == 0 /* is-not-active cacheDouble(double, double) */) {
                                this.cacheDouble_cachedValue_ = cachedDouble__;
                                state_ = state_ | type_1 << 9 /* set-implicit-state cache(cachedValue) */;
                                state_ = state_ | 0b1000 /* add-active cacheDouble(double, double) */;
                                this.state_ = state_;
                                duplicateFound_ = true;
                            }
                        }
                    } else {
                        state_ = state_ | type_1 << 9 /* set-implicit-state cache(cachedValue) */;
                        state_ = state_ | 0b1000 /* add-active cacheDouble(double, double) */;
                        this.state_ = state_;
                    }
                    if (duplicateFound_) {
                        lock.unlock();
                        hasLock = false;
                        return cacheDouble(childValue_double_, cacheDouble_cachedValue_ /* implicit-bind cache(cachedValue) */);
                    }
                }
            }
            if ((exclude_ & 0b10000) == 0  /* is-not-excluded cacheClass(Object, Class) */) {
                {
                    boolean duplicateFound_ = false;
                    if ((state_ & 0b10000) != 0 /* is-active cacheClass(Object, Class) */) {
                        if (childValue_ != null && childValue_.getClass() == cacheClass_cachedClass_) {
                            assert !(RubyGuards.isPrimitiveClass(cacheClass_cachedClass_));
                            duplicateFound_ = true;
                        }
                    }
                    if (!duplicateFound_) {
                        // The class cache takes the value's exact class unless the value is null
                        // or RubyGuards.isPrimitiveClass rejects the class; the self-comparison
                        // that follows always holds.
                        if (childValue_ != null) {
                            Class<?> cachedClass__ = ((Class<?>) childValue_.getClass());
                            if (childValue_.getClass() == cachedClass__ && !(RubyGuards.isPrimitiveClass(cachedClass__))) {
                                if ((state_ & 0b10000) == 0 /* is-not-active cacheClass(Object, Class) */) {
                                    this.cacheClass_cachedClass_ = cachedClass__;
                                    this.state_ = state_ = state_ | 0b10000 /* add-active cacheClass(Object, Class) */;
                                    duplicateFound_ = true;
                                }
                            }
                        }
                    }
                    if (duplicateFound_) {
                        lock.unlock();
                        hasLock = false;
                        return cacheClass(childValue_, cacheClass_cachedClass_ /* implicit-bind cache(cachedClass) */);
                    }
                }
            }
            // Nothing fit, so all five caches are excluded, which also stops later misses from
            // ever re-entering them.
            this.exclude_ = exclude_ = exclude_ | 0b11111 /* add-exclude cacheBoolean(boolean, boolean), cacheInt(int, int), cacheLong(long, long), cacheDouble(double, double), cacheClass(Object, Class) */;
            // Bits 0–4 are cleared while the type codes stay and unprofiled is added. For example,
            // a state of 66 (int cache with type code 1 in bits 6–8) becomes 66 & 0xffffffe0 = 64,
            // then 64 | 32 = 96, so every later call goes straight to unprofiled.
            this.state_ = state_ = state_ & 0xffffffe0 /* remove-active cacheBoolean(boolean, boolean), cacheInt(int, int), cacheLong(long, long), cacheDouble(double, double), cacheClass(Object, Class) */ | 0b100000 /* add-active unprofiled(Object) */;
            lock.unlock();
            hasLock = false;
            return unprofiled(childValue_);
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * This is the only way to build the node, since the constructor is private; the given child
     * becomes the profiled expression.
     */
    public static ProfileArgumentNode create(RubyNode child) {
        return new ProfileArgumentNodeGen(child);
    }

}
