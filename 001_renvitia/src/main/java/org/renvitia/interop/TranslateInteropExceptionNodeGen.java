/*
 * Routes an interop exception to the `handle` overload for its concrete type and passes in the
 * current RubyContext. The cached node keeps a bit set in specializationState that records which
 * exception types it has seen. `execute` tests those bits in a fixed order and falls into
 * `executeAndSpecialize` only when no active bit matches. `executeAndSpecialize` runs under the
 * node lock: it sets the matching bit, fills the context reference on first use, then calls
 * `handle`. A shared Uncached instance keeps no specialization state and checks the type on every
 * call.
 */
package org.renvitia.interop;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.ArityException;
import com.oracle.truffle.api.interop.InteropException;
import com.oracle.truffle.api.interop.InvalidArrayIndexException;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import org.renvitia.RubyContext;
import org.renvitia.RubyLanguage;

@GeneratedBy(TranslateInteropExceptionNode.class)
public final class TranslateInteropExceptionNodeGen extends TranslateInteropExceptionNode {

    /**
     * Shared by every getUncached caller; its only field is final and set at construction, so
     * sharing it needs no locking.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bits for the types seen so far: 0b1 UnsupportedMessageException, 0b10
     * InvalidArrayIndexException, 0b100 UnknownIdentifierException, 0b1000
     * UnsupportedTypeException, 0b10000 ArityException. Bits are only ever OR-ed in under the
     * lock, and the field is volatile so the unlocked read in execute sees them.
     */
    @CompilerDirectives.CompilationFinal private volatile int specializationState;
    /**
     * Filled on first specialization and then reused. The fast path reads it without a null check,
     * which holds because executeAndSpecialize sets this field before it sets any state bit.
     */
    @CompilerDirectives.CompilationFinal private TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference;

    private TranslateInteropExceptionNodeGen() {
    }

    @Override
    protected RuntimeException execute(InteropException exception, boolean advanceSourceSection, Object object,
            Object[] args) {
        // Read once into a local so every check in this call sees one value, even if another
        // thread adds bits meanwhile.
        int state = specializationState;
        if (state != 0) {
            // Each branch needs both its bit and a matching instanceof, so an exception whose bit
            // is not yet set falls through to the slow path. Example: with state 0b101, an
            // ArityException skips every branch, and executeAndSpecialize turns the state into
            // 0b10101.
            if ((state & 0b1l) != 0 /* is-active handle(UnsupportedMessageException, boolean, Object, Object[], RubyContext) */) {
                if (exception instanceof UnsupportedMessageException) {
                    UnsupportedMessageException fallbackException_ = (UnsupportedMessageException) exception;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                    RubyContext context__ = (RubyContext) rubyLanguageContextReference__.get();
                    return handle(fallbackException_, advanceSourceSection, object, args,
                            context__);
                }
            }
            if ((state & 0b10l) != 0 /* is-active handle(InvalidArrayIndexException, boolean, Object, Object[], RubyContext) */) {
                if (exception instanceof InvalidArrayIndexException) {
                    InvalidArrayIndexException fallbackException_1 = (InvalidArrayIndexException) exception;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__1 = this.rubyLanguageContextReference;
                    RubyContext context__1 = (RubyContext) rubyLanguageContextReference__1.get();
                    return handle(fallbackException_1, advanceSourceSection, object, args,
                            context__1);
                }
            }
            if ((state & 0b100l) != 0 /* is-active handle(UnknownIdentifierException, boolean, Object, Object[], RubyContext) */) {
                if (exception instanceof UnknownIdentifierException) {
                    UnknownIdentifierException fallbackException_2 = (UnknownIdentifierException) exception;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__2 = this.rubyLanguageContextReference;
                    RubyContext context__2 = (RubyContext) rubyLanguageContextReference__2.get();
                    return handle(fallbackException_2, advanceSourceSection, object, args,
                            context__2);
                }
            }
            if ((state & 0b1000l) != 0 /* is-active handle(UnsupportedTypeException, boolean, Object, Object[], RubyContext) */) {
                if (exception instanceof UnsupportedTypeException) {
                    UnsupportedTypeException fallbackException_3 = (UnsupportedTypeException) exception;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__3 = this.rubyLanguageContextReference;
                    RubyContext context__3 = (RubyContext) rubyLanguageContextReference__3.get();
                    return handle(fallbackException_3, advanceSourceSection, object, args,
                            context__3);
                }
            }
            if ((state & 0b10000l) != 0 /* is-active handle(ArityException, boolean, Object, Object[], RubyContext) */) {
                if (exception instanceof ArityException) {
                    ArityException fallbackException_4 = (ArityException) exception;
                    TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__4 = this.rubyLanguageContextReference;
                    RubyContext context__4 = (RubyContext) rubyLanguageContextReference__4.get();
                    return handle(fallbackException_4, advanceSourceSection, object, args, context__4);
                }
            }
        }
        // Reaching here means no active specialization matched, so compiled code that assumed the
        // old state is dropped before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(exception, advanceSourceSection, object, args);
    }

    /**
     * Picks the first matching type in the same order as execute, records its bit and dispatches.
     * Any other InteropException subtype raises UnsupportedSpecializationException and leaves the
     * state unchanged.
     */
    private RuntimeException executeAndSpecialize(InteropException exception, boolean advanceSourceSection,
            Object object, Object[] args) {
        // hasLock tells the finally block whether it still owes an unlock, because each successful
        // branch releases the lock early.
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Re-read under the lock so that bits added by another thread after the fast-path read
            // are kept when the new bit is OR-ed in.
            int state = specializationState;
            if (exception instanceof UnsupportedMessageException) {
                UnsupportedMessageException fallbackException = (UnsupportedMessageException) exception;
                RubyContext context;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                // Looked up once per node; later calls and the other branches reuse the stored
                // reference.
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                context = (RubyContext) rubyLanguageContextReference__.get();
                // The bit is published only after the context reference field is set, which the
                // unlocked fast path relies on.
                this.specializationState = state = state | 0b1;
                // Released before the call so handle runs without the node lock held, and hasLock
                // is cleared so the finally block does not unlock again.
                lock.unlock();
                hasLock = false;
                return handle(fallbackException, advanceSourceSection, object, args,
                        context);
            } else if (exception instanceof InvalidArrayIndexException) {
                InvalidArrayIndexException fallbackException = (InvalidArrayIndexException) exception;
                RubyContext context1;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                context1 = (RubyContext) rubyLanguageContextReference__.get();
                this.specializationState = state = state | 0b10;
                lock.unlock();
                hasLock = false;
                return handle(fallbackException, advanceSourceSection, object, args,
                        context1);
            } else if (exception instanceof UnknownIdentifierException) {
                UnknownIdentifierException fallbackException = (UnknownIdentifierException) exception;
                RubyContext context2;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                context2 = (RubyContext) rubyLanguageContextReference__.get();
                this.specializationState = state = state | 0b100;
                lock.unlock();
                hasLock = false;
                return handle(fallbackException, advanceSourceSection, object, args,
                        context2);
            } else if (exception instanceof UnsupportedTypeException) {
                UnsupportedTypeException fallbackException = (UnsupportedTypeException) exception;
                RubyContext context3;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                context3 = (RubyContext) rubyLanguageContextReference__.get();
                this.specializationState = state = state | 0b1000;
                lock.unlock();
                hasLock = false;
                return handle(fallbackException, advanceSourceSection, object, args,
                        context3);
            } else if (exception instanceof ArityException) {
                ArityException fallbackException = (ArityException) exception;
                RubyContext context4;
                TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference__ = this.rubyLanguageContextReference;
                if (rubyLanguageContextReference__ == null) {
                    this.rubyLanguageContextReference = rubyLanguageContextReference__ = super.lookupContextReference(RubyLanguage.class);
                }
                context4 = (RubyContext) rubyLanguageContextReference__.get();
                this.specializationState = state = state | 0b10000;
                lock.unlock();
                hasLock = false;
                return handle(fallbackException, advanceSourceSection, object, args, context4);
            } else {
                // No child nodes produced the four execute arguments, so each slot in the node
                // array is null.
                throw new UnsupportedSpecializationException(this,
                        new Node[] {null, null, null, null},
                        exception, advanceSourceSection, object, args);
            }
        } finally {
            // Unlocks only if no branch already did, that is on the throwing path or when
            // something fails before the early unlock.
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Zero bits means UNINITIALIZED, exactly one bit MONOMORPHIC, and more than one POLYMORPHIC.
     */
    @Override
    public NodeCost getCost() {
        int state = specializationState;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // state & (state - 1) clears the lowest set bit, so the result is zero only when one
            // bit is set. For example 0b100 & 0b011 = 0, while 0b110 & 0b101 = 0b100.
            if ((state & (state - 1)) == 0 /* is-single-active  */) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * Each call returns a new node with empty state, so specialization is tracked per node
     * instance.
     */
    public static TranslateInteropExceptionNode create() {
        return new TranslateInteropExceptionNodeGen();
    }

    /**
     * Returns the one shared Uncached instance instead of building a node.
     */
    public static TranslateInteropExceptionNode getUncached() {
        return UNCACHED;
    }

    /**
     * Checks the exception type on every call, in the same order as the cached node, and never
     * records state.
     */
    @GeneratedBy(TranslateInteropExceptionNode.class)
    private static final class Uncached extends TranslateInteropExceptionNode {

        /**
         * Resolved once when the shared instance is built; the context itself is fetched through
         * get on each call.
         */
        private final TruffleLanguage.ContextReference<RubyContext> rubyLanguageContextReference = lookupContextReference(RubyLanguage.class);

        /**
         * TruffleBoundary stops partial evaluation here, so this type dispatch is compiled as a
         * plain call.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        protected RuntimeException execute(InteropException exception, boolean advanceSourceSection, Object object,
                Object[] args) {
            if (exception instanceof UnsupportedMessageException) {
                UnsupportedMessageException fallbackException = (UnsupportedMessageException) exception;
                return handle(fallbackException, advanceSourceSection, object, args,
                        (RubyContext) rubyLanguageContextReference.get());
            } else if (exception instanceof InvalidArrayIndexException) {
                InvalidArrayIndexException fallbackException = (InvalidArrayIndexException) exception;
                return handle(fallbackException, advanceSourceSection, object, args,
                        (RubyContext) rubyLanguageContextReference.get());
            } else if (exception instanceof UnknownIdentifierException) {
                UnknownIdentifierException fallbackException = (UnknownIdentifierException) exception;
                return handle(fallbackException, advanceSourceSection, object, args,
                        (RubyContext) rubyLanguageContextReference.get());
            } else if (exception instanceof UnsupportedTypeException) {
                UnsupportedTypeException fallbackException = (UnsupportedTypeException) exception;
                return handle(fallbackException, advanceSourceSection, object, args,
                        (RubyContext) rubyLanguageContextReference.get());
            } else if (exception instanceof ArityException) {
                ArityException fallbackException = (ArityException) exception;
                return handle(fallbackException, advanceSourceSection, object, args,
                        (RubyContext) rubyLanguageContextReference.get());
            } else {
                // Same failure as the cached path, raised for an InteropException subtype outside
                // the five handled ones.
                throw new UnsupportedSpecializationException(this,
                        new Node[] {null, null, null, null},
                        exception, advanceSourceSection, object, args);
            }
        }

        @Override
        public NodeCost getCost() {
            // Always reports MEGAMORPHIC because it serves every handled type without caching any
            // of them.
            return NodeCost.MEGAMORPHIC;
        }

        @Override
        public boolean isAdoptable() {
            return false;
        }
    }
}
